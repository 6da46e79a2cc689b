/*
 * Network result callback that keeps no activity. Its NewTopicLikePeopleData result goes straight
 * to the static NewTopicActivity.showLikeError.
 */
package com.talrevel.stock.topic;

import com.talrevel.stock.data.entity.kotlinData.NewTopicLikePeopleData;

import network.NetRequest;
import app.network.ResultUtil;

public final class NewTopicLikePeopleCallback implements NetRequest.ResultCallback {
    public NewTopicLikePeopleCallback() {
    }

    @Override
    public boolean isFirst() {
        // The cache-first choice is left to ResultUtil, as in the other topic callbacks.
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        NewTopicActivity.showLikeError((NewTopicLikePeopleData) result);
    }
}
