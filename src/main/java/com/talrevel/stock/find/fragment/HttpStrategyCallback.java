/*
 * Adapts a network result callback so that a strategy submit response is cast to HttpStrategyData
 * and handed to DownloadGuideDialog.handleSubmitResult together with the dialog it was built for.
 */
package com.talrevel.stock.find.fragment;

import com.talrevel.stock.data.entity.HttpStrategyData;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class HttpStrategyCallback implements RxHttp.ResultCallback {
    public final DownloadGuideDialog dialog;

    public HttpStrategyCallback(DownloadGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean isFirst() {
        // Leaves the cache-first decision to ResultUtil, passing this callback.
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // Any result that is not an HttpStrategyData fails here with a ClassCastException.
        DownloadGuideDialog.handleSubmitResult(this.dialog, (HttpStrategyData) obj);
    }
}
