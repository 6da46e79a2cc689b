/*
 * Holds a value computed on first read of value, with callers that find no value serialized on a
 * lock so that only one runs the initializer at a time. After a call succeeds, the initializer
 * reference is dropped and later reads return the stored result without locking. Serialization
 * writes the object as an already initialized lazy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import java.io.Serializable
import kotlin.InitializedLazyImpl

internal class SynchronizedLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = UninitializedValue
    // final field is required to enable safe publication of constructed instance
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // Checks again inside the lock, so a thread that waited here while another finished
            // sees the stored value and skips the initializer. If the initializer throws, _value
            // and initializer stay unchanged and the next read tries again.
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    // Serialized as an already initialized lazy value.
    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
