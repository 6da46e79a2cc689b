/*
 * Network result callback that passes the code and name captured at construction, together with
 * the response cast to QuantDKShortResponse, to QuantNavigator.shareDkTrendWithUrl;
 * ResultUtil.isCacheFirst sets cache-first behaviour.
 */
package com.talrevel.stock.data.manager;

import network.HttpRequester;
import app.network.ResultUtil;
import com.talrevel.stock.data.entity.QuantDKShortResponse;

public final class QuantDkPairCallback implements HttpRequester.ResultCallback {

    public final String code;

    public final String name;

    public QuantDkPairCallback(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override // network.HttpRequester.ResultCallback
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override // network.HttpRequester.ResultCallback
    public final void onResult(Object result) {
        String pairCode = this.code;
        // A result of any other type makes the cast throw ClassCastException.
        QuantNavigator.shareDkTrendWithUrl(pairCode, this.name, (QuantDKShortResponse) result);
    }

}
