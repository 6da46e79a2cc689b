/*
 * Static Java entry points that forward to LazyKtKt.lazy. One passes an explicit
 * LazyThreadSafetyMode, and the other uses the single-argument overload.
 */
package app.lazy;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/**
 * Java entry points of the lazy functions in LazyKt.kt.
 */
public final class LazyFactory {

    private LazyFactory() {
    }

    public static <T> Lazy<T> lazyWithMode(LazyThreadSafetyMode mode, Function0<? extends T> initializerListener) {
        return LazyKtKt.lazy(mode, initializerListener);
    }

    public static <T> Lazy<T> lazyDefault(Function0<? extends T> initializerListener) {
        return LazyKtKt.lazy(initializerListener);
    }
}
