/*
 * Forwards a String network result to the static Splash.passThrough; the callback holds no
 * activity or other state.
 */
package com.talrevel.stock;

import network.NetRequest;
import app.network.ResultUtil;

public final class SplashCallback implements NetRequest.ResultCallback {

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        Splash.passThrough((String) result);
    }
}
