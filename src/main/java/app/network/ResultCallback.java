package app.network;

import java.lang.reflect.Type;

import app.request2.ApiStringCallback;

/**
 * A string-result callback that hands the parsed value to onResult and any failure, unconverted,
 * to onFailure (which does nothing unless overridden).
 */
public abstract class ResultCallback<T> extends ApiStringCallback<T> {

    public ResultCallback() {
    }

    public ResultCallback(Type type, Class<T> classType) {
        super(type, classType);
    }

    public abstract void onResult(T result);

    public void onFailure(Throwable error) {
    }

    @Override
    public void onSuccess(T data) {
        onResult(data);
    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable);
    }
}
