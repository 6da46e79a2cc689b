/*
 * Holds the outcome of placing a fund order: an int result, a message and the delegateID of the
 * new order.
 */
package com.talrevel.stock.data.entity;

/**
 * The result of placing a fund order.
 */
public class FundDelegateAddResponse {
    /**
     * Being an int, result reads 0 until assigned.
     */
    private int result;
    private String message;
    private String delegateID;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDelegateID() {
        return delegateID;
    }

    public void setDelegateID(String delegateID) {
        this.delegateID = delegateID;
    }
}
