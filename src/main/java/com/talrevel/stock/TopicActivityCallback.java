package com.talrevel.stock;

import com.talrevel.stock.data.entity.TaskInfoData;

import network.NetRequest;
import app.network.ResultUtil;

/**
 * Carries the taskType fixed at construction to dispatchTaskToast with the TaskInfoData result.
 * Other result types fail the cast.
 */
public final class TopicActivityCallback implements NetRequest.ResultCallback {
    public final TopicActivity activity;
    public final int taskType;

    public TopicActivityCallback(TopicActivity activity, int taskType) {
        this.activity = activity;
        this.taskType = taskType;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        TopicActivity.dispatchTaskToast(activity, taskType, (TaskInfoData) result);
    }
}
