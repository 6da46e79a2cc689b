/*
 * Holds one order's values plus two local flags, send and showAnim. Every field has a getter and
 * setter that store and return values unchanged, and no method checks status, amounts or times, so
 * any validation falls to the code that reads them.
 */
package com.talrevel.stock.data.entity;

/**
 * A course order shown in the message center.
 */
public class MessageOrderData {
    /**
     * orderstatus is an int and reads 0 when never set; this class defines no constants for its
     * values.
     */
    private int orderstatus;
    private String orderid;
    private String ordernum;
    private String coursename;
    /**
     * cost and price are separate Strings; nothing here parses them or computes one from the
     * other.
     */
    private String cost;
    private String price;
    private String term;
    /**
     * createtime, paytime, endtime and closetime are Strings with no format check, so ordering
     * them as text works only if every value uses the same fixed-width format.
     */
    private String createtime;
    private String paytime;
    private String endtime;
    private String closetime;
    /**
     * send and showAnim default to false and change only through their setters; nothing in this
     * class resets them.
     */
    private boolean send;
    private boolean showAnim;

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getClosetime() {
        return closetime;
    }

    public void setClosetime(String closetime) {
        this.closetime = closetime;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}
