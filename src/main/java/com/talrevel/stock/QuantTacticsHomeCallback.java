/*
 * Connects a list request made by a QuantTacticsHomeActivity to that activity's static result
 * handler, with isFirst deferring to ResultUtil.isCacheFirst for this callback.
 */
package com.talrevel.stock;

import com.talrevel.stock.data.entity.QuantTacticsListResponse;

import network.NetRequest;
import app.network.ResultUtil;

/**
 * Passes the refresh flag fixed at request time to deliverListResult, together with the
 * QuantTacticsListResponse result.
 */
public final class QuantTacticsHomeCallback implements NetRequest.ResultCallback {
    public final QuantTacticsHomeActivity activity;
    public final boolean refresh;

    public QuantTacticsHomeCallback(QuantTacticsHomeActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // A result of any type other than QuantTacticsListResponse throws ClassCastException here,
        // while a null result passes the cast unchanged.
        QuantTacticsHomeActivity.deliverListResult(activity, refresh, (QuantTacticsListResponse) result);
    }
}
