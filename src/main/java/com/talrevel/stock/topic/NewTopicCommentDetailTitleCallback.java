/*
 * Network result callback that casts each result to a String and passes it to
 * NewTopicCommentDetailActivity.onFirstPageRequested, together with its stored activity.
 * ResultUtil.isCacheFirst supplies the cache-first flag.
 */
package com.talrevel.stock.topic;

import network.NetRequest;
import app.network.ResultUtil;

public final class NewTopicCommentDetailTitleCallback implements NetRequest.ResultCallback {
    public final NewTopicCommentDetailActivity activity;

    public NewTopicCommentDetailTitleCallback(NewTopicCommentDetailActivity newTopicCommentDetailActivity) {
        this.activity = newTopicCommentDetailActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // A result that is not a String throws a ClassCastException here, so the activity method
        // is not called.
        NewTopicCommentDetailActivity.onFirstPageRequested(this.activity, (String) obj);
    }
}
