/*
 * Network result callback that casts the response to BullBaoResponse and passes it, with the
 * request type and activity captured at construction, to QuantNavigator.showSignResult;
 * ResultUtil.isCacheFirst decides whether a cached result comes first.
 */
package com.talrevel.stock.data.manager;

import androidx.fragment.app.FragmentActivity;

import network.HttpRequester;
import app.network.ResultUtil;
import com.talrevel.stock.data.entity.BullBaoResponse;

public final class BullBaoCallback implements HttpRequester.ResultCallback {

    public final int requestType;
    public final FragmentActivity activity;

    public BullBaoCallback(int requestType, FragmentActivity activity) {
        this.requestType = requestType;
        this.activity = activity;
    }

    @Override // network.HttpRequester.ResultCallback
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override // network.HttpRequester.ResultCallback
    public final void onResult(Object result) {
        // The cast throws ClassCastException if the result is of any other type.
        QuantNavigator.showSignResult(this.requestType, this.activity, (BullBaoResponse) result);
    }

}
