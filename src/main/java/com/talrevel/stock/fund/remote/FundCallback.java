package com.talrevel.stock.fund.remote;

import com.teldavan.library.network.exception.ApiException;

import java.lang.reflect.Type;

import app.request2.ApiStringCallback;

/**
 * Response callback of the fund requests: the body is parsed into {@code type} (or {@code clazz}) and handed
 * to {@link #onSuccess}; any failure arrives once as an {@link ApiException} in {@link #onError(ApiException)}
 * (which by default calls {@link #onFailure}).
 */
public abstract class FundCallback<T> extends ApiStringCallback<T> {

    public FundCallback() {
        super();
    }

    @SuppressWarnings("unchecked")
    public FundCallback(Type type, Class<?> clazz) {
        super(type, (Class<T>) clazz);
    }

    @Override
    public void onApiError(ApiException e) {
        onError(e);
    }

    /** The request failed; calls {@link #onFailure} unless overridden. */
    public void onError(ApiException e) {
        onFailure(e);
    }

    public void onFailure(ApiException e) {
    }
}
