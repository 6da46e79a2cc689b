package observer;

import com.teldavan.library.network.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * A disposable observer of one API call: each value goes to {@link #onSuccess} (which by default
 * hands it to {@link #onResult}); a failure is mapped to an {@link ApiException} and goes to
 * {@link #onApiError}, then by default to {@link #onFailure} and {@link #onError(ApiException)}.
 * Callers override whichever of these names they use. Completion does nothing.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    protected int code;

    public ApiObserver() {
    }

    public ApiObserver(int code) {
        this.code = code;
    }

    public void onSuccess(T data) {
        onResult(data);
    }

    public void onResult(T data) {
    }

    public void onApiError(ApiException e) {
        onFailure(e);
    }

    public void onFailure(ApiException e) {
        onError(e);
    }

    public void onError(ApiException e) {
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
            onApiError(ApiException.handleException(e));
        }
    }

    @Override
    public void onError(Throwable e) {
        onApiError(e instanceof ApiException ? (ApiException) e : ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
