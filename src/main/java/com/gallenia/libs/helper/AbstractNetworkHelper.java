/*
 * Adapts INetworkHelper for subclasses that need a target view: each interface callback forwards
 * to its matching abstract on* hook and passes the view stored at construction. Subclasses
 * implement only the five hooks. The view is passed on exactly as given, including null.
 */
package com.gallenia.libs.helper;

import android.view.View;

import com.gallenia.libs.network.INetworkHelper;

public abstract class AbstractNetworkHelper implements INetworkHelper{
    protected View mView = null;

    public AbstractNetworkHelper(View view) {
        mView = view;
    }

    @Override
    public void requestStart() {
        onRequestStart(mView);
    }

    @Override
    public void requestFinish() {
        onRequestFinish(mView);
    }

    @Override
    public void requestFailure() {
        onRequestFailure(mView);
    }

    @Override
    public void decodeFailure() {
        onDecodeFailure(mView);
    }

    @Override
    public void requestSuccess() {
        onRequestSuccess(mView);
    }

    public View getView() {
        return mView;
    }

    public abstract void onDecodeFailure(View view);
    public abstract void onRequestStart(View view);
    public abstract void onRequestFinish(View view);
    public abstract void onRequestFailure(View view);
    public abstract void onRequestSuccess(View view);

}
