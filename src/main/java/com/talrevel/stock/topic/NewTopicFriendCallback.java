/*
 * Network result callback that passes three things to NewTopicActivity.onRelationLoaded: the
 * activity and friend list captured at construction, and the FriendData result.
 * ResultUtil.isCacheFirst decides the cache-first flag.
 */
package com.talrevel.stock.topic;

import com.talrevel.stock.data.entity.FriendData;

import java.util.ArrayList;

import network.NetRequest;
import app.network.ResultUtil;

public final class NewTopicFriendCallback implements NetRequest.ResultCallback {
    public final NewTopicActivity activity;
    /**
     * Holds the caller's list object itself, not a copy. Any change the caller makes to that list
     * later is seen when a result arrives.
     */
    public final ArrayList friends;

    public NewTopicFriendCallback(NewTopicActivity newTopicActivity, ArrayList arrayList) {
        this.activity = newTopicActivity;
        this.friends = arrayList;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        NewTopicActivity.onRelationLoaded(this.activity, this.friends, (FriendData) result);
    }
}
