/*
 * Request callback that casts each result to ScorePurchaseData and hands it, with the owning
 * dialog, to BullBaoTipsDialog.handlePurchase, while isFirst leaves the cache-first decision to
 * ResultUtil.
 */
package com.talrevel.stock.ui.component;

import com.talrevel.stock.data.entity.ScorePurchaseData;

import network.RequestManager;
import app.network.ResultUtil;

public final class ScorePurchaseCallback implements RequestManager.ResultCallback {
    public final BullBaoTipsDialog owner;

    public ScorePurchaseCallback(BullBaoTipsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        BullBaoTipsDialog.handlePurchase(owner, (ScorePurchaseData) result);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}
