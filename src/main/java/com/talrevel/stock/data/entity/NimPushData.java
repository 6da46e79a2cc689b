package com.talrevel.stock.data.entity;

/** An IM push in a room; type "3" announces another live (touserId/toliveId) of curliveId's teacher. */
public class NimPushData {
    private String type;
    private String curliveId;
    private String touserId;
    private String toliveId;

    public String getType() {
        return type;
    }

    public String getCurliveId() {
        return curliveId;
    }

    public String getTouserId() {
        return touserId;
    }

    public String getToliveId() {
        return toliveId;
    }
}
