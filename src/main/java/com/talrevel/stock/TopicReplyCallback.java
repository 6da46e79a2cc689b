/*
 * Casts a network result to TaskInfoData and passes it with the held TopicReplyActivity to
 * showTaskInfo; isFirst defers to ResultUtil.isCacheFirst.
 */
package com.talrevel.stock;

import com.talrevel.stock.data.entity.TaskInfoData;

import network.NetRequest;
import app.network.ResultUtil;

public final class TopicReplyCallback implements NetRequest.ResultCallback {
    public final TopicReplyActivity activity;

    public TopicReplyCallback(TopicReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // A result of another type throws ClassCastException at this cast.
        TopicReplyActivity.showTaskInfo(activity, (TaskInfoData) result);
    }
}
