/*
 * Bridges an RxHttp result callback to a LiveCourseController. The cache-first decision is
 * delegated to ResultUtil, and each result goes to the controller's static onListLoaded.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import com.talrevel.stock.data.entity.LivePreviewData;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class LivePreviewCallback implements RxHttp.ResultCallback {
    public final LiveCourseController controller;

    public LivePreviewCallback(LiveCourseController liveCourseController) {
        this.controller = liveCourseController;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        // The cast requires a LivePreviewData result; any other type throws ClassCastException
        // here.
        LiveCourseController.onListLoaded(this.controller, (LivePreviewData) result);
    }
}
