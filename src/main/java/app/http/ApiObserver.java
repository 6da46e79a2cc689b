/*
 * Base RxJava observer that passes each item to onSuccess and turns both stream errors and
 * exceptions thrown inside onSuccess into an ApiException for onApiError, which does nothing
 * unless overridden. The code field is set only by the int constructor. Subscription and
 * completion are ignored.
 */
package app.http;

import com.teldavan.library.network.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiObserver<T> implements Observer<T> {

    protected int code;

    public abstract void onSuccess(T data);

    public void onApiError(ApiException exception) {
    }

    @Override
    public void onSubscribe(Disposable d) {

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
        ApiException apiException = ApiException.handleException(e);
        onApiError(apiException);
    }

    @Override
    public void onComplete() {

    }


    public ApiObserver() {

    }

    public ApiObserver(int code) {
        this.code = code;
    }
}
