/*
 * Routes a network result to IndexOptStockDetailActivity.applyKLine, casting it to
 * QuantTacticsKLineResponse and passing it with the held activity and the klinePeriod fixed at
 * construction; isFirst defers to ResultUtil.isCacheFirst.
 */
package com.talrevel.stock;

import com.talrevel.stock.data.entity.QuantTacticsKLineResponse;

import network.NetRequest;
import app.network.ResultUtil;

public final class IndexOptStockKLineCallback implements NetRequest.ResultCallback {
    public final IndexOptStockDetailActivity activity;
    public final int klinePeriod;

    public IndexOptStockKLineCallback(IndexOptStockDetailActivity activity, int klinePeriod) {
        this.activity = activity;
        this.klinePeriod = klinePeriod;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // A result of any other type throws ClassCastException at this cast.
        IndexOptStockDetailActivity.applyKLine(activity, klinePeriod, (QuantTacticsKLineResponse) result);
    }
}
