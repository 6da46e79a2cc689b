/*
 * Holds a payment's outcome as four mutable strings: paystatus plus the title, content and phone
 * text of the dialog. The status is text, not a number, so callers compare it as a string, and
 * every field stays null until set.
 */
package com.talrevel.stock.data.entity;

/**
 * The result of a payment: status and the dialog text to show.
 */
public class PayResultData {
    private String paystatus;
    private String title;
    private String content;
    private String telphone;

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
