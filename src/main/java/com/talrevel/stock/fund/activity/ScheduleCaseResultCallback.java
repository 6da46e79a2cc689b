/*
 * Holds a ScheduleCaseActivity set at construction; onResult casts the untyped result to Boolean
 * and passes it with that activity to the static notifyVerified. isFirst is
 * ResultUtil.isCacheFirst(this).
 */
package com.talrevel.stock.fund.activity;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class ScheduleCaseResultCallback implements RxHttp.ResultCallback {
    public final ScheduleCaseActivity activity;

    public ScheduleCaseResultCallback(ScheduleCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        com.talrevel.stock.fund.activity.ScheduleCaseActivity.notifyVerified(activity, (Boolean) obj);
    }
}
