package com.talrevel.stock.data.entity;

import java.util.List;

/** Push settings reply: "success" status, the quiet-hours window and one switch per push type. */
public class PushSettingsUniteResponse {
    private String status;
    private String pushStartTime;
    private String pushEndTime;
    private List<KeyValueData> list;

    public String getStatus() {
        return status;
    }

    public String getPushStartTime() {
        return pushStartTime;
    }

    public String getPushEndTime() {
        return pushEndTime;
    }

    public List<KeyValueData> getList() {
        return list;
    }
}
