package com.talrevel.stock.data.entity;

/**
 * A strategy editing page: the result envelope and the system tags and styles to pick from.
 */
public class HttpStrategyData {
    private boolean success;
    private String message;
    private CreateStrategySysData data;
    private CreateStrategySysData sysData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CreateStrategySysData getData() {
        return data;
    }

    public void setData(CreateStrategySysData data) {
        this.data = data;
    }

    public CreateStrategySysData getSysData() {
        return sysData;
    }

    public void setSysData(CreateStrategySysData sysData) {
        this.sysData = sysData;
    }
}
