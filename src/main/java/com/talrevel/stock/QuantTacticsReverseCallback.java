/*
 * Casts a network result to QuantTacticsListResponse and hands it to
 * QuantTacticsReverseActivity.deliverListResponse for the held activity; isFirst defers to
 * ResultUtil.isCacheFirst.
 */
package com.talrevel.stock;

import com.talrevel.stock.data.entity.QuantTacticsListResponse;

import network.NetRequest;
import app.network.ResultUtil;

public final class QuantTacticsReverseCallback implements NetRequest.ResultCallback {
    public final QuantTacticsReverseActivity activity;

    public QuantTacticsReverseCallback(QuantTacticsReverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // Other result types throw ClassCastException here.
        QuantTacticsReverseActivity.deliverListResponse(activity, (QuantTacticsListResponse) result);
    }
}
