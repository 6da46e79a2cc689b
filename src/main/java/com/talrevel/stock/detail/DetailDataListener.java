/*
 * Declares the two callbacks through which new detail data and a new request context are handed to
 * an implementer.
 */
package com.talrevel.stock.detail;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.IEntityData;

/**
 * 上下文、行情数据更新回调
 */
public interface DetailDataListener {
    /**
     * SubscribeStockDetailActivity passes the value on to its pages after the first that implement
     * StockDataCallback.
     */
    void setCurDetailData(IEntityData detailData);
    void updateRequestContext(ActivityRequestContext requestContext);
}
