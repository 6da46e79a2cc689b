package com.talrevel.stock.data.entity;

/**
 * Reply to the version check (796): code 200 carries the latest release in data.
 */
public class VersionCheckResponse {

    private int code;

    private UpdateSoftData data;

    public int getCode() {
        return code;
    }

    public UpdateSoftData getData() {
        return data;
    }
}
