/*
 * Casts a network result to Boolean and passes it, with the held LoginNewActivity, to
 * dispatchSignResult; isFirst defers to ResultUtil.isCacheFirst.
 */
package com.talrevel.stock;

import network.NetRequest;
import app.network.ResultUtil;

public final class LoginNewCallback implements NetRequest.ResultCallback {
    public final LoginNewActivity activity;

    public LoginNewCallback(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // A non-Boolean result throws ClassCastException here.
        LoginNewActivity.dispatchSignResult(activity, (Boolean) result);
    }
}
