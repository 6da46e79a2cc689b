package typeref;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.core.lang.reflect.ActualTypeMapperPool;

import java.lang.reflect.Type;

/**
 * Holds a type and passes it to ActualTypeMapperPool.get each time call runs (the pool caches the type map).
 */
public final class TypeSupplier implements Func0 {

    public final Type type;

    public TypeSupplier(Type type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        return ActualTypeMapperPool.get(type);
    }
}
