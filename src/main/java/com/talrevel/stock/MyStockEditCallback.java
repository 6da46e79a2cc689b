/*
 * Casts a network result to MyStockTitle.Info and hands it to
 * MyStockEditActivity.dispatchTitleInfo for the held activity; isFirst defers to
 * ResultUtil.isCacheFirst.
 */
package com.talrevel.stock;

import com.talrevel.stock.data.entity.kotlinData.MyStockTitle;

import network.NetRequest;
import app.network.ResultUtil;

public final class MyStockEditCallback implements NetRequest.ResultCallback {
    public final MyStockEditActivity activity;

    public MyStockEditCallback(MyStockEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // Any other result type throws ClassCastException at this cast.
        MyStockEditActivity.dispatchTitleInfo(activity, (MyStockTitle.Info) result);
    }
}
