/*
 * Passes each network result, cast to String, to StockDetailFragment.reportEventPublic; a
 * non-String result throws ClassCastException. isFirst defers to ResultUtil.
 */
package com.talrevel.stock.detail;

import app.network.RxHttp;
import app.network.ResultUtil;

/**
 * 股票详情结果回调
 */
public final class StockDetailResultCallback implements RxHttp.ResultCallback {

    @Override
    public final void onResult(Object result) {
        String resultStr = (String) result;
        StockDetailFragment.reportEventPublic(resultStr);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}
