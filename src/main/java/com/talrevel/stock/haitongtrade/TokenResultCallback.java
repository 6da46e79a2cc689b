/*
 * RxHttp result callback carrying a TokenFinish; each result is cast to HaitongData and passed
 * with it to applyHaitongAuthResult, and ResultUtil decides cache-first.
 */
package com.talrevel.stock.haitongtrade;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class TokenResultCallback implements RxHttp.ResultCallback {
    public final TokenFinish tokenFinish;

    public TokenResultCallback(TokenFinish tokenFinish) {
        this.tokenFinish = tokenFinish;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object o) {
        HaiTongManager.applyHaitongAuthResult(tokenFinish, (HaitongData) o);
    }
}
