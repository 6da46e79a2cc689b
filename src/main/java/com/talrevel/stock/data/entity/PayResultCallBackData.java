package com.talrevel.stock.data.entity;

/**
 * The payment result handed to a PayResultCallBack.
 */
public class PayResultCallBackData {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
