package com.talrevel.stock.data.entity;

/**
 * Told how a payment ended: a result code (0 = paid) and what came with it.
 */
public interface PayResultCallBack {
    void onResult(int code, Object data);
}
