package com.talrevel.stock.data.entity;

/** The reply to opening a red packet (request 348). */
public class RedPacketsDialogData {
    private String result;
    private String isOpen;
    private String tips;

    public String getResult() {
        return result;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getTips() {
        return tips;
    }
}
