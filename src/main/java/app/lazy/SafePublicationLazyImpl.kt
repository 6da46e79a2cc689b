@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.InitializedLazyImpl

/**
 * Threads may race to run the initializer. The compare-and-set keeps only the first stored value.
 * If the initializer throws, d stays unset and the next access tries again.
 */
internal class SafePublicationLazyImpl<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile private var initializer: (() -> T)? = initializer
    @Volatile private var d: Any? = UninitializedValue

    // final field is required to enable safe publication of constructed instance
    private val lock = UninitializedValue

    override val value: T
        get() {
            val _v1 = d
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // The volatile field is read once, so it cannot turn null between the check and the
            // call.
            val initializerValue = initializer
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                val newValue = initializerValue()
                if (valueUpdater.compareAndSet(this, UninitializedValue, newValue)) {
                    // Only the thread whose value was stored clears the initializer. That releases
                    // whatever the initializer captured.
                    initializer = null
                    return newValue
                }
            }
            // Reaching here means another thread already stored the winning value in d.
            @Suppress("UNCHECKED_CAST")
            return d as T
        }

    override fun isInitialized(): Boolean = d !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    // Serialized as an already initialized lazy value.
    private fun writeReplace(): Any = InitializedLazyImpl(value)

    companion object {
        private val valueUpdater = AtomicReferenceFieldUpdater.newUpdater(
            SafePublicationLazyImpl::class.java,
            Any::class.java,
            "d"
        )
    }
}
