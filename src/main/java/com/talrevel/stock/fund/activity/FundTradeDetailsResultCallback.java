/*
 * Keeps the FundTradeDetailsActivity given at construction and, on an RxHttp result, casts it to
 * Boolean and calls the static onCancelResult with that activity; isFirst comes from
 * ResultUtil.isCacheFirst.
 */
package com.talrevel.stock.fund.activity;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class FundTradeDetailsResultCallback implements RxHttp.ResultCallback {
    public final FundTradeDetailsActivity activity;

    public FundTradeDetailsResultCallback(FundTradeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        com.talrevel.stock.fund.activity.FundTradeDetailsActivity.onCancelResult(activity, (Boolean) result);
    }
}
