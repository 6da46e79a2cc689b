/*
 * Network result callback that casts each result to NewTopicData and passes it to
 * NewTopicCommentDetailActivity.onTopicDataLoaded, together with the activity given at
 * construction. ResultUtil.isCacheFirst decides whether cached data is served first.
 */
package com.talrevel.stock.topic;

import com.talrevel.stock.data.entity.kotlinData.NewTopicData;

import network.NetRequest;
import app.network.ResultUtil;

public final class NewTopicCommentDetailDataCallback implements NetRequest.ResultCallback {
    public final NewTopicCommentDetailActivity activity;

    public NewTopicCommentDetailDataCallback(NewTopicCommentDetailActivity newTopicCommentDetailActivity) {
        this.activity = newTopicCommentDetailActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // A result of any other type fails this cast with a ClassCastException before the activity
        // is reached.
        NewTopicCommentDetailActivity.onTopicDataLoaded(this.activity, (NewTopicData) obj);
    }
}
