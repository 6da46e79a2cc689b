/*
 * Callback pair for a changed request context and for newly arrived entity data.
 */
package com.talrevel.stock.detail;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.IEntityData;

public interface StockDataCallback {
    void onContextChanged(ActivityRequestContext context);

    void onDataChanged(IEntityData data);
}
