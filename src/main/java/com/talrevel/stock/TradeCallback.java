package com.talrevel.stock;

import com.talrevel.stock.data.resolver.impl.StockDataContext;

import network.NetRequest;
import app.network.ResultUtil;

/**
 * Sends a StockDataContext result to TradeActivity.onStockDataLoaded for the held activity. Other types
 * fail the cast.
 */
public final class TradeCallback implements NetRequest.ResultCallback {
    public final TradeActivity activity;

    public TradeCallback(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        TradeActivity.onStockDataLoaded(activity, (StockDataContext) result);
    }
}
