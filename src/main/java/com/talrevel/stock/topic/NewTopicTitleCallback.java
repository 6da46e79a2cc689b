/*
 * Network result callback that passes its String result, with the stored activity, to the like
 * handler. ResultUtil.isCacheFirst supplies the cache-first flag.
 */
package com.talrevel.stock.topic;

import network.NetRequest;
import app.network.ResultUtil;

/**
 * A String result goes to NewTopicActivity.onLikeResponse. NewTopicTextCallback sends its result
 * to onUnlikeResponse.
 */
public final class NewTopicTitleCallback implements NetRequest.ResultCallback {
    public final NewTopicActivity activity;

    public NewTopicTitleCallback(NewTopicActivity newTopicActivity) {
        this.activity = newTopicActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // A result that is not a String throws a ClassCastException here, so onLikeResponse is not
        // called.
        NewTopicActivity.onLikeResponse(this.activity, (String) result);
    }
}
