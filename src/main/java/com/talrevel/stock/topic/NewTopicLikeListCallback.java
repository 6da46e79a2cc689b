/*
 * Network result callback that casts each result to NewTopicLikePeopleData and passes it to
 * NewTopicActivity.onLikePeopleLoaded, together with its stored activity. ResultUtil.isCacheFirst
 * supplies the cache-first flag.
 */
package com.talrevel.stock.topic;

import com.talrevel.stock.data.entity.kotlinData.NewTopicLikePeopleData;

import network.NetRequest;
import app.network.ResultUtil;

public final class NewTopicLikeListCallback implements NetRequest.ResultCallback {
    public final NewTopicActivity activity;

    public NewTopicLikeListCallback(NewTopicActivity newTopicActivity) {
        this.activity = newTopicActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // A result of another type fails this cast with a ClassCastException.
        NewTopicActivity.onLikePeopleLoaded(this.activity, (NewTopicLikePeopleData) result);
    }
}
