/*
 * Holds one coupon record as six strings. The same shape serves a listed coupon and a redeem
 * result, so fields a reply omits stay null.
 */
package com.talrevel.stock.data.entity;

/**
 * A course coupon, or the result of redeeming one.
 */
public class CouponData {
    private String id;
    private String code;
    /**
     * This is its own field, unrelated to CommonData's info, since this class does not extend
     * CommonData.
     */
    private String message;
    private String cost;
    /**
     * usestatus and cost are text, so compare or parse them as strings.
     */
    private String usestatus;
    private String showtext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getUsestatus() {
        return usestatus;
    }

    public void setUsestatus(String usestatus) {
        this.usestatus = usestatus;
    }

    public String getShowtext() {
        return showtext;
    }

    public void setShowtext(String showtext) {
        this.showtext = showtext;
    }
}
