/*
 * Carries a request context and a FundCashHomeNewActivity fixed at construction and, when RxHttp
 * reports a result, passes both with the result to the static launchTransferOut. isFirst is
 * decided by ResultUtil.isCacheFirst for this callback.
 */
package com.talrevel.stock.fund.activity;

import com.talrevel.stock.activity.basic.ActivityRequestContext;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class FundCashHomeNewFirstCallback implements RxHttp.ResultCallback {
    public final ActivityRequestContext requestContext;
    public final FundCashHomeNewActivity activity;

    public FundCashHomeNewFirstCallback(ActivityRequestContext requestContext, FundCashHomeNewActivity activity) {
        this.requestContext = requestContext;
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // The cast accepts only a Boolean or null; any other type throws ClassCastException.
        com.talrevel.stock.fund.activity.FundCashHomeNewActivity.launchTransferOut(requestContext, activity, (Boolean) obj);
    }
}
