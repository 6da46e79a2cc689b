package app.lazy;

import kotlin.LazyThreadSafetyMode;

import functions.Function0;

public final class LazyFactory extends LazyJvmKt {

    public static Lazy lazyWithMode(LazyThreadSafetyMode mode, Function0 initializerListener) {
        return LazyInit.lazy(mode, initializerListener);
    }

    public static Lazy lazyDefault(Function0 initializerListener) {
        return LazyInit.lazy(initializerListener);
    }
}
