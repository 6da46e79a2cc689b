/*
 * Holds no state; onResult hands each result, uncast, to the static FundBuyActivity.passThrough,
 * and isFirst asks ResultUtil.isCacheFirst about this instance.
 */
package com.talrevel.stock.fund.activity;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class FundBuyResultCallback implements RxHttp.ResultCallback {
    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        com.talrevel.stock.fund.activity.FundBuyActivity.passThrough(obj);
    }
}
