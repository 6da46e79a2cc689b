/*
 * Supplies the pinyin engine returned by hutool's PinyinFactory.create, calling it afresh each
 * time.
 */
package app.pinyin;

import cn.hutool.core.lang.func.Func0;
import cn.hutool.extra.pinyin.engine.PinyinFactory;

import func.FunctionExceptionWrapper;

public final class PinyinSupplier implements Func0 {
    @Override
    public final Object call() {
        return PinyinFactory.create();
    }

    @Override
    public Object callWithRuntimeException() {
        // Delegates to FunctionExceptionWrapper and passes itself as the function to call.
        return FunctionExceptionWrapper.callWithRuntimeException(this);
    }
}
