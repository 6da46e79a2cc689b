@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import kotlin.LazyThreadSafetyMode
import kotlin.UnsafeLazyImpl

/**
 * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer]
 * and the thread-safety [mode].
 *
 * If the initialization of a value throws an exception, it will attempt to reinitialize the value at next access.
 *
 * In [LazyThreadSafetyMode.SYNCHRONIZED] mode the returned instance uses itself to synchronize on. Do not synchronize
 * from external code on the returned instance as it may cause accidental deadlock. Also see the [SynchronizedLazyImpl]
 * implementation.
 */
fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
    when (mode) {
        // SYNCHRONIZED runs the initializer under a lock, so at most one thread executes it at a
        // time.
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        // PUBLICATION lets several threads run the initializer at once; the first value stored is
        // the one every caller gets.
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
        // NONE uses the standard library's implementation, which does no synchronization.
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }

/**
 * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer].
 *
 * The returned instance uses itself to synchronize on. Do not synchronize from external code on
 * the returned instance as it may cause accidental deadlock. Also see the [SynchronizedLazyImpl] implementation.
 */
fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
