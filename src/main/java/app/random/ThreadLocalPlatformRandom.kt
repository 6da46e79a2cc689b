/*
 * Gives each thread its own java.util.Random, created on that thread's first implStorage read.
 */
package app.random

class ThreadLocalPlatformRandom : PlatformRandom() {
    // One java.util.Random per thread
    private val localRandom = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    override val implStorage: java.util.Random
        get() = localRandom.get()
}
