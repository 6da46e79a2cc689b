/*
 * Carries a network result to an IndexOptStockDetailActivity: onResult casts it to
 * QuantTacticsDetailResponse and hands it to applyDetail with the held activity, while isFirst
 * defers to ResultUtil.isCacheFirst.
 */
package com.talrevel.stock;

import com.talrevel.stock.data.entity.QuantTacticsDetailResponse;

import network.NetRequest;
import app.network.ResultUtil;

public final class IndexOptStockDetailCallback implements NetRequest.ResultCallback {
    public final IndexOptStockDetailActivity activity;

    public IndexOptStockDetailCallback(IndexOptStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        IndexOptStockDetailActivity.applyDetail(activity, (QuantTacticsDetailResponse) result);
    }
}
