/*
 * Holds the reply of a pay request as mutable strings: a status code and message, the bill number,
 * pay type and order info, and an alert of type, title, content and phone. PayWXWayBillData
 * repeats every field but carries orderInfo as a list of WeChat fields instead of one string.
 */
package com.talrevel.stock.data.entity;

/**
 * A payment order as the pay request returns it, or the alert the server sends instead.
 */
public class PayURLData {
    private String code;
    private String message;
    private String billno;
    private String payType;
    /**
     * Stored and returned unchanged as a single string; nothing here parses it.
     */
    private String orderInfo;
    /**
     * Four alert strings kept apart from code and message; nothing here ties alertType to which of
     * the others are filled.
     */
    private String alertType;
    private String alertTitle;
    private String alertContent;
    private String alertTel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    public String getAlertTel() {
        return alertTel;
    }

    public void setAlertTel(String alertTel) {
        this.alertTel = alertTel;
    }
}
