/*
 * RxHttp result callback whose cache-first answer comes from ResultUtil for this instance and
 * which casts each result to StockDataContext and passes it to
 * SystemBasicSubActivity.navigateToStock.
 */
package com.talrevel.stock.activity.basic;

import com.talrevel.stock.data.resolver.impl.StockDataContext;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class StockDataCallback implements RxHttp.ResultCallback {
    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object context) {
        // A result of any other type makes this cast throw ClassCastException.
        SystemBasicSubActivity.navigateToStock((StockDataContext) context);
    }
}
