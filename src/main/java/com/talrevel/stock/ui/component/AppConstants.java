package com.talrevel.stock.ui.component;

import com.talrevel.stock.data.entity.TaskData;

/** App-wide state the Mine tab reads: the daily sign-in task (an empty task, id 0, until set). */
public class AppConstants {
    public static TaskData signTask = new TaskData();
}
