package com.talrevel.stock.data.manager;

import app.network.ResultUtil;
import app.network.RxHttp;

import com.talrevel.stock.data.entity.kotlinData.VivoResopnse;

/**
 * Callback for an RxHttp request that passes each VivoResopnse, with the listener given at
 * construction, to ImageLoadCallback.
 */
public final class UserLoginEvent implements RxHttp.ResultCallback<VivoResopnse> {

    public final ImageLoadCallback.VivoResultListener listener;

    public UserLoginEvent(ImageLoadCallback.VivoResultListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(VivoResopnse resultBody) {
        ImageLoadCallback.onVivoResult(UserLoginEvent.this.listener, resultBody);
    }

}
