/*
 * Casts a network result to String and passes it with the held StockRankingAStockActivity to
 * dispatchRankData; isFirst defers to ResultUtil.isCacheFirst.
 */
package com.talrevel.stock;

import network.NetRequest;
import app.network.ResultUtil;

public final class StockRankingAStockCallback implements NetRequest.ResultCallback {
    public final StockRankingAStockActivity activity;

    public StockRankingAStockCallback(StockRankingAStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // Non-String results throw ClassCastException here.
        StockRankingAStockActivity.dispatchRankData(activity, (String) result);
    }
}
