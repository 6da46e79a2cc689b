package app.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.request2.ApiStringCallback;

/**
 * A string-result callback that hands the parsed value to onResult and any failure, unconverted,
 * to onFailure (which does nothing unless overridden). RxHttp.request takes it through
 * toStringCallback(): its onResult(T) and the string callback's onResult(String) cannot stand in
 * one class.
 */
public abstract class ResultCallback<T> {

    private Type type;
    private Class<T> classType;

    public ResultCallback() {
    }

    public ResultCallback(Type type, Class<T> classType) {
        this.type = type;
        this.classType = classType;
    }

    public abstract void onResult(T result);

    public void onFailure(Throwable error) {
    }

    /**
     * The parser of the answer: the given type or class, else the subclass's type argument
     * (new ResultCallback<Foo>() {}).
     */
    ApiStringCallback<T> toStringCallback() {
        Type parseType = type;
        if (parseType == null && classType == null) {
            parseType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return new ApiStringCallback<T>(parseType, classType) {
            @Override
            public void onSuccess(T data) {
                ResultCallback.this.onResult(data);
            }

            @Override
            public void onError(Throwable throwable) {
                ResultCallback.this.onFailure(throwable);
            }
        };
    }
}
