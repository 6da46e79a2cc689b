/*
 * RxHttp result callback whose cache-first choice is made by ResultUtil; each result is cast to
 * StockDataContext and handed to HaiTongManager.moveStockFromContext.
 */
package com.talrevel.stock.haitongtrade;

import com.talrevel.stock.data.resolver.impl.StockDataContext;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class StockDataResultCallback implements RxHttp.ResultCallback {
    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object o) {
        HaiTongManager.moveStockFromContext((StockDataContext) o);
    }

}
