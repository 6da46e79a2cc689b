/*
 * Network result callback that passes its String result, with the stored activity, to the unlike
 * handler. ResultUtil.isCacheFirst supplies the cache-first flag.
 */
package com.talrevel.stock.topic;

import network.NetRequest;
import app.network.ResultUtil;

/**
 * A String result goes to NewTopicActivity.onUnlikeResponse. NewTopicTitleCallback sends its
 * result to onLikeResponse.
 */
public final class NewTopicTextCallback implements NetRequest.ResultCallback {
    public final NewTopicActivity activity;

    public NewTopicTextCallback(NewTopicActivity newTopicActivity) {
        this.activity = newTopicActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // A result that is not a String throws a ClassCastException here, so onUnlikeResponse is
        // not called.
        NewTopicActivity.onUnlikeResponse(this.activity, (String) result);
    }
}
