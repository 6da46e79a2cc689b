/*
 * Network result callback that passes its key and the response cast to QuantDKShortResponse to
 * QuantNavigator.shareDkTrend; ResultUtil.isCacheFirst decides whether a cached result is
 * delivered first.
 */
package com.talrevel.stock.data.manager;

import network.HttpRequester;
import app.network.ResultUtil;
import com.talrevel.stock.data.entity.QuantDKShortResponse;

public final class QuantDkShortCallback implements HttpRequester.ResultCallback {

    public final String key;

    public QuantDkShortCallback(String key) {
        this.key = key;
    }

    @Override // network.HttpRequester.ResultCallback
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override // network.HttpRequester.ResultCallback
    public final void onResult(Object result) {
        QuantNavigator.shareDkTrend(this.key, (QuantDKShortResponse) result);
    }

}
