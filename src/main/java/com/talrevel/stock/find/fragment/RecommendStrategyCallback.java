/*
 * Adapts a network result callback so that a recommended-strategy response is cast to
 * RecommendStrategyData and passed to DownloadGuideDialog.handleRecommendResult with the dialog it
 * holds.
 */
package com.talrevel.stock.find.fragment;

import com.talrevel.stock.data.entity.RecommendStrategyData;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class RecommendStrategyCallback implements RxHttp.ResultCallback {
    public final DownloadGuideDialog dialog;

    public RecommendStrategyCallback(DownloadGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean isFirst() {
        // Leaves the cache-first decision to ResultUtil, passing this callback.
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // A result of any other type fails here with a ClassCastException.
        DownloadGuideDialog.handleRecommendResult(this.dialog, (RecommendStrategyData) obj);
    }
}
