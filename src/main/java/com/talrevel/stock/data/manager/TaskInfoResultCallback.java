/*
 * Keeps a task id across an asynchronous task-info request and passes it with the returned data to
 * AppNavigator.showTaskResult; isFirst keeps the interface default.
 */
package com.talrevel.stock.data.manager;

import com.talrevel.stock.data.entity.TaskInfoData;

import app.network.RxHttp;

public final class TaskInfoResultCallback implements RxHttp.ResultCallback<TaskInfoData> {
    public final int taskId;
    public TaskInfoResultCallback(int taskId) {
        this.taskId = taskId;
    }
    @Override
    public boolean isFirst() {
        return RxHttp.ResultCallback.super.isFirst();
    }

    @Override
    public final void onResult(TaskInfoData value) {
        AppNavigator.showTaskResult(taskId, value);
    }
}
