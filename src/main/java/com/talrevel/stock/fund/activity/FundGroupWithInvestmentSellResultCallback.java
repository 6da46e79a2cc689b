/*
 * Stateless Boolean-typed callback: onResult passes the value straight to
 * FundGroupWithInvestmentSellActivity.relay, and isFirst returns ResultUtil.isCacheFirst for this
 * instance.
 */
package com.talrevel.stock.fund.activity;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class FundGroupWithInvestmentSellResultCallback implements RxHttp.ResultCallback<Boolean> {
    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Boolean obj) {
        com.talrevel.stock.fund.activity.FundGroupWithInvestmentSellActivity.relay(obj);
    }
}
