/*
 * Passes each network result, cast to String, to SubscribeStockDetailFragment.logQuote; a
 * non-String result throws ClassCastException. isFirst defers to ResultUtil.
 */
package com.talrevel.stock.detail;

import app.network.RxHttp;
import app.network.ResultUtil;

/**
 * 订阅结果回调
 */
public final class SubscribeResultCallback implements RxHttp.ResultCallback {

    @Override
    public final void onResult(Object result) {
        String resultStr = (String) result;
        SubscribeStockDetailFragment.logQuote(resultStr);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}
