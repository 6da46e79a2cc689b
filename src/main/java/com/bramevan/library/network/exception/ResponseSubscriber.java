package com.bramevan.library.network.exception;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer whose failures arrive as {@link ResponeThrowable}: onError(Throwable) maps the failure
 * and calls {@link #onError(ResponeThrowable)}, which by default hands it to {@link #onFailure}.
 * Subclasses override whichever of the two they need; completion does nothing by default.
 */
public abstract class ResponseSubscriber<T> extends DisposableObserver<T> {

    @Override
    public final void onError(Throwable e) {
        onError(ResponeThrowable.from(e));
    }

    public void onError(ResponeThrowable e) {
        onFailure(e);
    }

    public void onFailure(ResponeThrowable e) {
    }

    @Override
    public void onComplete() {
    }
}
