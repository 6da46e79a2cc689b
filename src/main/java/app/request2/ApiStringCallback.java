/*
 * Turns a raw string response from RxHttp into a typed value for a subclass's onSuccess. An empty
 * response, and any throw from parsing or from onSuccess, goes to onError. onError converts the
 * throwable with ApiException.handleException and passes it to onApiError, which does nothing
 * unless overridden. The target type comes from the constructor or, failing that, from the
 * subclass's generic argument.
 */
package app.request2;

import android.text.TextUtils;

import com.teldavan.library.network.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.network.ResultUtil;
import app.network.RxHttp;

public abstract class ApiStringCallback<T> implements RxHttp.ResultCallback<String>, RxHttp.ErrorCallback {

    private Type type;
    private Class<T> classType;

    public ApiStringCallback() {

    }

    @SuppressWarnings("unchecked")
    public ApiStringCallback(Type type, Class<?> classType) {
        this.type = type;
        // Unchecked cast; a mismatch between classType and T only surfaces when the parsed value
        // is used.
        this.classType = (Class<T>) classType;
    }

    public abstract void onSuccess(T data);

    public T parseResponse(String json) throws Throwable {
        if(type == null) {
            if(classType != null) {
                return new ResponseParser<T>(classType).parse(json);
            }
            // Falls back to the first type argument of the direct superclass; for example, new
            // ApiStringCallback<Foo>(){} resolves Foo once and keeps it in type. A raw subclass
            // has no ParameterizedType, so the cast throws, and onResult routes that to onError.
            Type superClass = getClass().getGenericSuperclass();
            type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        }
        return new ResponseParser<T>(type).parse(json);
    }

    public void onApiError(ApiException e) {

    }

    @Override
    public void onResult(String result) {
        try {
            if(TextUtils.isEmpty(result)) {
                onError(new NullPointerException("response is null"));
            } else {
                // A throw from onSuccess itself is caught below too and reported like a parse
                // failure.
                onSuccess(parseResponse(result));
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public void onError(Throwable throwable) {
        ApiException e = ApiException.handleException(throwable);
        onApiError(e);
    }
}
