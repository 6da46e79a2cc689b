package com.talrevel.stock.data.manager;

import app.network.ResultUtil;
import app.network.RxHttp;

import com.talrevel.stock.data.entity.kotlinData.VivoResopnse;

/**
 * Callback for an RxHttp request that passes each VivoResopnse, with the listener given at
 * construction, to VivoResultRelay.
 */
public final class UserLoginEvent implements RxHttp.ResultCallback<VivoResopnse> {

    public final VivoResultRelay.VivoResultListener listener;

    public UserLoginEvent(VivoResultRelay.VivoResultListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(VivoResopnse resultBody) {
        VivoResultRelay.onVivoResult(UserLoginEvent.this.listener, resultBody);
    }

}
