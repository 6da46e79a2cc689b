/*
 * Carries an ad link record across the asynchronous request made by AdLinkManager.requestDkInfo
 * and hands it, with the returned entrance data, to AdLinkManager.handleDkResult.
 */
package com.talrevel.stock.data.manager;

import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.EntranceData;

import app.network.RxHttp;

public final class AdLinkResultCallback implements RxHttp.ResultCallback<EntranceData> {
    public final ADLinkData adLinkData;
    public AdLinkResultCallback(ADLinkData data) {
        adLinkData = data;
    }

    /**
     * Keeps the interface's default isFirst behaviour.
     */
    @Override
    public boolean isFirst() {
        return RxHttp.ResultCallback.super.isFirst();
    }

    @Override
    public final void onResult(EntranceData value) {
        AdLinkManager.handleDkResult(adLinkData, value);
    }
}
