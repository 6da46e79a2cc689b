package com.talrevel.stock.chatroom.ui.text_live;

import com.talrevel.stock.data.entity.TaskInfoData;

import app.network.ResultUtil;
import app.network.RxHttp;

/**
 * Forwards a result to LivePlayFragment.handleTaskCallback with the index given at construction.
 * The result must be a TaskInfoData or the cast throws.
 */
public final class TaskResultCallback implements RxHttp.ResultCallback {
    public final LivePlayFragment host;
    public final int index;

    public TaskResultCallback(LivePlayFragment host,
                       int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onResult(Object result) {
        LivePlayFragment.handleTaskCallback(host, index, (TaskInfoData) result);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

}
