/*
 * Keeps a request context and a FundCashHomeNewActivity from construction and forwards them, with
 * the RxHttp result, to the static launchTransferIn; isFirst is answered by
 * ResultUtil.isCacheFirst for this callback.
 */
package com.talrevel.stock.fund.activity;

import com.talrevel.stock.activity.basic.ActivityRequestContext;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class FundCashHomeNewSecondCallback implements RxHttp.ResultCallback {
    public final ActivityRequestContext requestContext;
    public final FundCashHomeNewActivity activity;

    public FundCashHomeNewSecondCallback(ActivityRequestContext requestContext, FundCashHomeNewActivity activity) {
        this.requestContext = requestContext;
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // Any non-Boolean result fails this cast with ClassCastException.
        com.talrevel.stock.fund.activity.FundCashHomeNewActivity.launchTransferIn(requestContext, activity, (Boolean) obj);
    }
}
