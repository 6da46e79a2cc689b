/*
 * Holds one payment method as three mutable strings: the type code, an image address and the label
 * text. The type is a string, so callers match it as text.
 */
package com.talrevel.stock.data.entity;

/**
 * A payment method offered at checkout.
 */
public class PayWayData {
    private String type;
    private String payimg;
    private String paytext;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayimg() {
        return payimg;
    }

    public void setPayimg(String payimg) {
        this.payimg = payimg;
    }

    public String getPaytext() {
        return paytext;
    }

    public void setPaytext(String paytext) {
        this.paytext = paytext;
    }
}
