package app.beancopy;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.extra.cglib.BeanCopierCache;

import func.FunctionExceptionWrapper;
import net.sf.cglib.core.Converter;

// Deferred call into BeanCopierCache for the given source class, target class and converter.
public final class BeanCopierSupplier implements Func0 {
    public final Class sourceClass;
    public final Class targetClass;
    public final Converter converter;

    public BeanCopierSupplier(Class sourceClass, Class targetClass, Converter converter) {
        this.sourceClass = sourceClass;
        this.targetClass = targetClass;
        this.converter = converter;
    }

    /**
     * Nothing is looked up when the object is built. Each call() repeats the BeanCopierCache call
     * with the stored arguments.
     */
    @Override
    public final Object call() {
        return BeanCopierCache.a(sourceClass, targetClass, converter);
    }

    @Override
    public Object callWithRuntimeException() {
        // Hands this supplier to FunctionExceptionWrapper rather than calling call() directly.
        return FunctionExceptionWrapper.callWithRuntimeException(this);
    }

}
