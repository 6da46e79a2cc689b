package app.chatroom2;

import app.network.ResultUtil;
import app.network.RxHttp;

/**
 * Passes request results to AuthFragment.handleResult, which drops them, and leaves the
 * cache-first choice to ResultUtil.
 */
public final class AuthResultListener implements RxHttp.ResultCallback {
    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        AuthFragment.handleResult(result);
    }
}
