/*
 * Boolean-typed callback holding the ScheduleBuyActivity from its constructor; onResult passes
 * activity and value to the static bindTradeHandler without a cast, and isFirst defers to
 * ResultUtil.isCacheFirst.
 */
package com.talrevel.stock.fund.activity;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class ScheduleBuyResultCallback implements RxHttp.ResultCallback<Boolean> {
    public final ScheduleBuyActivity activity;

    public ScheduleBuyResultCallback(ScheduleBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Boolean obj) {
        com.talrevel.stock.fund.activity.ScheduleBuyActivity.bindTradeHandler(activity, obj);
    }
}
