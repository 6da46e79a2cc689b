package subscriber;

import com.teldavan.library.network.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * A disposable observer of one API answer: onSuccess with the value, onFailure with the error
 * turned into an ApiException.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(ApiException e);

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(ApiException.handleException(e));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
