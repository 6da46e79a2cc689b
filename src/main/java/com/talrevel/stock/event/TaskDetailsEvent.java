package com.talrevel.stock.event;

import com.talrevel.stock.data.entity.TaskDetails;

/** EventBus event: task details (e.g. a delivery address) were submitted. */
public class TaskDetailsEvent {
    private final TaskDetails task;

    public TaskDetailsEvent(TaskDetails task) {
        this.task = task;
    }

    public TaskDetails getTask() {
        return task;
    }
}
