/*
 * Carries the details of a refund or after-sale order for one course as plain String fields on top
 * of BaseResponseEntity. Each getter returns its field as stored, and each setter replaces it with
 * no check or conversion. Prices, times and flags therefore stay as text, and parsing or comparing
 * them is left to the code that reads this object.
 */
package com.talrevel.stock.data.entity;

public class AfterSaleOrderInfoEntity extends BaseResponseEntity {

    private String applycontent;//申请说明
    private String bottomtext;//底部辅助说明
    /**
     * Kept as a String, so the amount keeps whatever format the source sent. Doing arithmetic
     * means parsing it first, which fails on null or non-numeric text.
     */
    private String cost;//课程价格
    private String courseid;
    private String courselogo;//课程图片
    private String coursename;//课程名称
    private String doneendtime;//退款时间
    private String endtime;//课程截止时间
    /**
     * A String rather than a boolean, so callers must compare it against the exact text the source
     * sends.
     */
    private String isbuycheck;//是否在课程满意度考察期
    private String listno;//订单编号
    private String orderid;//退款id
    private String paytime;
    private String servicetel;//客服电话
    private String servicetype;//退款状态
    private String statuslogo;//退款结果图片logo
    private String statustime;//订单过程时间
    private String statustip;//订单退款过程
    /**
     * Like the other time fields, it is plain text. Comparing it with endtime or doneendtime needs
     * both values parsed in the same format first.
     */
    private String systemtime;
    private String toptext;//顶部辅助说明

    /**
     * Getters return null for any field that was never set.
     */
    public String getApplycontent() {
        return applycontent;
    }

    public String getBottomtext() {
        return bottomtext;
    }

    public String getCost() {
        return cost;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getCourselogo() {
        return courselogo;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getDoneendtime() {
        return doneendtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getIsbuycheck() {
        return isbuycheck;
    }

    public String getListno() {
        return listno;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getServicetel() {
        return servicetel;
    }

    public String getServicetype() {
        return servicetype;
    }

    public String getStatuslogo() {
        return statuslogo;
    }

    public String getStatustime() {
        return statustime;
    }

    public String getStatustip() {
        return statustip;
    }

    public String getSystemtime() {
        return systemtime;
    }

    public String getToptext() {
        return toptext;
    }

    /**
     * Setters accept null and empty strings alike, and they overwrite the field without checking
     * it.
     */
    public void setApplycontent(String applycontent) {
        this.applycontent = applycontent;
    }

    public void setBottomtext(String bottomtext) {
        this.bottomtext = bottomtext;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setCourselogo(String courselogo) {
        this.courselogo = courselogo;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public void setDoneendtime(String doneendtime) {
        this.doneendtime = doneendtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setIsbuycheck(String isbuycheck) {
        this.isbuycheck = isbuycheck;
    }

    public void setListno(String listno) {
        this.listno = listno;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setServicetel(String servicetel) {
        this.servicetel = servicetel;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public void setStatuslogo(String statuslogo) {
        this.statuslogo = statuslogo;
    }

    public void setStatustime(String statustime) {
        this.statustime = statustime;
    }

    public void setStatustip(String statustip) {
        this.statustip = statustip;
    }

    public void setSystemtime(String systemtime) {
        this.systemtime = systemtime;
    }

    public void setToptext(String toptext) {
        this.toptext = toptext;
    }
}
