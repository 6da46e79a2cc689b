/*
 * Adapts an RxHttp response for EditMyStrategyActivity: onResult casts the untyped result to
 * HttpStrategyData and passes it, with the activity given at construction, to the static
 * deliverSaveResult. isFirst defers to ResultUtil.isCacheFirst.
 */
package com.talrevel.stock.fund.activity;

import com.talrevel.stock.data.entity.HttpStrategyData;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class EditMyStrategyResultCallback implements RxHttp.ResultCallback {
    public final EditMyStrategyActivity activity;

    public EditMyStrategyResultCallback(EditMyStrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        com.talrevel.stock.fund.activity.EditMyStrategyActivity.deliverSaveResult(activity, (HttpStrategyData) obj);
    }
}
