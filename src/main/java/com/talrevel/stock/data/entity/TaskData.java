package com.talrevel.stock.data.entity;

/** One task of the user's task list (sign-in and other reward tasks). */
public class TaskData {
    private int taskId;

    public int getTaskId() {
        return taskId;
    }
}
