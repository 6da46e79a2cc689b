package typeref;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.core.lang.reflect.ActualTypeMapperPool;

import func.FunctionExceptionWrapper;

import java.lang.reflect.Type;

/**
 * Holds a type and passes it to ActualTypeMapperPool.a each time call runs; nothing is cached.
 */
public final class TypeSupplier implements Func0 {

    public final Type type;

    public TypeSupplier(Type type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        return ActualTypeMapperPool.a(type);
    }

    @Override
    public Object callWithRuntimeException() {
        return FunctionExceptionWrapper.callWithRuntimeException(this);
    }
}
