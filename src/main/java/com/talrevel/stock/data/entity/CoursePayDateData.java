/*
 * Holds one price option as seventeen text fields, each with a plain getter and setter and no
 * checks, defaults or derived values. Nothing here links the fields: setting one discount field
 * changes no other field. Values that may hold numbers stay strings, so callers must parse them
 * themselves. Any field never set reads back as null.
 */
package com.talrevel.stock.data.entity;

/**
 * A price option (period) of a course at checkout.
 */
public class CoursePayDateData {
    /**
     * qid and courseid are both kept as text, so compare them with equals rather than by numeric
     * value; "007" and "7" are different ids here.
     */
    private String qid;
    private String courseid;
    /**
     * date and selcycle are stored exactly as given; no parsing or format check happens on set.
     */
    private String date;
    private String selcycle;
    private String selectType;
    private String tag;
    private String shorttag;
    private String unit;
    private String qcost;
    private String iprice;
    private String discount;
    private String idiscount;
    private String discountstate;
    /**
     * isDiscount and isfirst are strings, not booleans, so a flag test is a text comparison and
     * null matches no value.
     */
    private String isDiscount;
    private String isfirst;
    /**
     * The two picture fields are independent; either may be null while the other is set.
     */
    private String discountpic1;
    private String discountpic2;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSelcycle() {
        return selcycle;
    }

    public void setSelcycle(String selcycle) {
        this.selcycle = selcycle;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getShorttag() {
        return shorttag;
    }

    public void setShorttag(String shorttag) {
        this.shorttag = shorttag;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getQcost() {
        return qcost;
    }

    public void setQcost(String qcost) {
        this.qcost = qcost;
    }

    public String getIprice() {
        return iprice;
    }

    public void setIprice(String iprice) {
        this.iprice = iprice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIdiscount() {
        return idiscount;
    }

    public void setIdiscount(String idiscount) {
        this.idiscount = idiscount;
    }

    public String getDiscountstate() {
        return discountstate;
    }

    public void setDiscountstate(String discountstate) {
        this.discountstate = discountstate;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getIsfirst() {
        return isfirst;
    }

    public void setIsfirst(String isfirst) {
        this.isfirst = isfirst;
    }

    public String getDiscountpic1() {
        return discountpic1;
    }

    public void setDiscountpic1(String discountpic1) {
        this.discountpic1 = discountpic1;
    }

    public String getDiscountpic2() {
        return discountpic2;
    }

    public void setDiscountpic2(String discountpic2) {
        this.discountpic2 = discountpic2;
    }
}
