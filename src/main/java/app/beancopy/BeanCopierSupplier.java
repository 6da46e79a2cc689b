package app.beancopy;

import cn.hutool.core.lang.func.Func0;
import net.sf.cglib.beans.BeanCopier;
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
     * Nothing is built when the object is built. Each call() creates the copier BeanCopierCache
     * would cache for these arguments (a converter is used when one is given);
     * callWithRuntimeException is Func0's default, which wraps a failure of call().
     */
    @Override
    public final Object call() {
        return BeanCopier.create(sourceClass, targetClass, converter != null);
    }

}
