/*
 * Forwards an HTTP reply to LiveCourseController.onRemindResponse along with the owner, index and
 * mode fixed at construction, and lets ResultUtil decide whether cached data comes first.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import com.talrevel.stock.data.entity.BaseDataResponse;

import network.HttpRequester;
import app.network.ResultUtil;

public final class ResultCallback implements HttpRequester.RequestCallback {
    public final LiveCourseController owner;
    public final int index;
    public final int mode;

    public ResultCallback(LiveCourseController owner, int index, int mode) {
        this.owner = owner;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object data) {
        // Every reply is cast to BaseDataResponse; any other type throws ClassCastException.
        LiveCourseController.onRemindResponse(owner, index, mode, (BaseDataResponse) data);
    }
}
