/*
 * Stateless Boolean callback: onResult gives the value to ScheduleBuyActivity.noopObject with no
 * activity instance involved; isFirst uses ResultUtil.isCacheFirst.
 */
package com.talrevel.stock.fund.activity;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class ScheduleBuyStaticResultCallback implements RxHttp.ResultCallback<Boolean> {
    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Boolean obj) {
        com.talrevel.stock.fund.activity.ScheduleBuyActivity.noopObject(obj);
    }
}
