package com.talrevel.stock.activity.basic;

import com.talrevel.stock.data.resolver.impl.StockDataContext;

import result.ResultHandler;
import app.network.ResultUtil;

public final class StockDataCallback implements ResultHandler.ResultCallback {
    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object context) {
        SystemBasicSubActivity.openStock((StockDataContext) context);
    }
}
