/*
 * Bridges a network result to an AStockNoticeListActivity: onResult casts it to ANoticeListData
 * and passes it to deliverNotices with the held activity and the page index fixed at construction.
 */
package com.talrevel.stock;

import com.talrevel.stock.data.entity.ANoticeListData;

import network.NetRequest;
import app.network.ResultUtil;

public final class AStockNoticeListCallback implements NetRequest.ResultCallback {
    public final AStockNoticeListActivity activity;
    public final int pageIndex;

    public AStockNoticeListCallback(AStockNoticeListActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // A result of another type throws ClassCastException at this cast.
        AStockNoticeListActivity.deliverNotices(activity, pageIndex, (ANoticeListData) result);
    }
}
