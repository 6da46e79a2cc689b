/*
 * Network result callback that casts each result to UserData and passes it to
 * NewTopicActivity.onRelationUpdated, together with the activity given at construction.
 * ResultUtil.isCacheFirst decides the cache-first flag.
 */
package com.talrevel.stock.topic;

import com.talrevel.stock.data.entity.UserData;

import network.NetRequest;
import app.network.ResultUtil;

public final class NewTopicUserCallback implements NetRequest.ResultCallback {
    public final NewTopicActivity activity;

    public NewTopicUserCallback(NewTopicActivity newTopicActivity) {
        this.activity = newTopicActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // A result of another type fails this cast with a ClassCastException.
        NewTopicActivity.onRelationUpdated(this.activity, (UserData) result);
    }
}
