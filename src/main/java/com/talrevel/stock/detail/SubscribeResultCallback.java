package com.talrevel.stock.detail;

import network.NetRequester;
import app.network.ResultUtil;

/**
 * 订阅结果回调
 */
public final class SubscribeResultCallback implements NetRequester.ResultCallback {

    @Override
    public final void onResult(Object result) {
        // The result is cast to String, and any other type throws ClassCastException.
        String resultStr = (String) result;
        SubscribeStockDetailFragment.logQuote(resultStr);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.defaultIsFirst(this);
    }
}
