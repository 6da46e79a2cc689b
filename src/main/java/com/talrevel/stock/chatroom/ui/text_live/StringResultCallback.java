/*
 * Logs each network result, cast to String, through LivePlayFragment.logDebug; whether the cache
 * comes first is left to ResultUtil.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class StringResultCallback implements RxHttp.ResultCallback {


    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        LivePlayFragment.logDebug((String) result);
    }
}
