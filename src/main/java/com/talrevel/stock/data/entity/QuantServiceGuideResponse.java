/*
 * Holds a service or product guide response over FundBaseResponse. It carries service identity,
 * contact and share texts, purchase state flags, and lists for pay options, stocks, related
 * products, coupons and durations. Every member is a plain field with a getter and setter, so
 * values arrive exactly as set and nothing is checked or derived.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 公服通用
 * 产品banner信息
 */

public class QuantServiceGuideResponse extends FundBaseResponse {

    private String serviceid ;  //服务id

    /**
     * hasvalidcash, isBuy, isfirstBuy and isExpire are Strings whose meaning rests on the text
     * "1", so callers compare strings. A null or any other text falls outside those meanings.
     */
    private String hasvalidcash ;  // 是否有可用优惠券
    /**
     * courseId and serviceid are independent Strings, and neither is checked against the other.
     */
    private String courseId ;  //数字策略牛id
    private String servicetel ;  //服务电话
    private String clmobile ;  //服务电话老师手机号
    private String sharetitle ;  //分享标题
    private String sharecontent ;  //分享内容
    private String shareurl ;  //分享链接
    /**
     * trialStatus and status are primitive ints, so an unset value reads 0. For status that is
     * neither of the two listed states, while for trialStatus it matches the already-tried value.
     */
    private int trialStatus ;  //试用状态 1是可以试用 0是已经试用过
    private int status ;  //老师状态 1 服务中 2 服务过期
    private String updateTime ;
    /**
     * relValue is a String, so any price arithmetic needs parsing by the caller.
     */
    private String relValue ;  //价格
    private String isBuy ;  //1表示可以购买或者续费
    private String isfirstBuy ;  //1表示第一次弹出支付界面
    private String isExpire ;  //1表示已过期
    private String servicename ;    //服务名称
    private String btnText ;    //按钮文案
    private String btnValidTime ;    //延长有效期按钮文案
    private String bottomInfo ;  //底部类型


    /**
     * choosepay and coursepriceData use PayWayData and CoursePayDateData, while the stock, product
     * and coupon lists all use QuantStockMixItem. Each list getter returns the stored list itself.
     */
    private List<PayWayData> choosepay ;  //支付方式
    private List<QuantStockMixItem> StockListData ;// 股票列表
    private List<QuantStockMixItem> StockLineList ;// 股票动态
    private List<QuantStockMixItem> RelationData ;// 产品列表

    private List<QuantStockMixItem> usercashData ;// 优惠券列表
    private List<CoursePayDateData> coursepriceData ;// 时长列表

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getBtnValidTime() {
        return btnValidTime;
    }

    public void setBtnValidTime(String btnValidTime) {
        this.btnValidTime = btnValidTime;
    }


    public String getBottomInfo() {
        return bottomInfo;
    }

    public void setBottomInfo(String bottomInfo) {
        this.bottomInfo = bottomInfo;
    }


    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }



    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getHasvalidcash() {
        return hasvalidcash;
    }

    public void setHasvalidcash(String hasvalidcash) {
        this.hasvalidcash = hasvalidcash;
    }

    public String getIsfirstBuy() {
        return isfirstBuy;
    }

    public void setIsfirstBuy(String isfirstBuy) {
        this.isfirstBuy = isfirstBuy;
    }

    public String getServicetel() {
        return servicetel;
    }

    public void setServicetel(String servicetel) {
        this.servicetel = servicetel;
    }

    public String getClmobile() {
        return clmobile;
    }

    public void setClmobile(String clmobile) {
        this.clmobile = clmobile;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * The field is trialStatus but the accessors are getTrialstatus and setTrialstatus. JavaBeans
     * tools therefore see a property named trialstatus, while tools mapping fields directly see
     * trialStatus.
     */
    public int getTrialstatus() {
        return trialStatus;
    }

    public void setTrialstatus(int trialstatus) {
        this.trialStatus = trialstatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<CoursePayDateData> getCoursepriceData() {
        return coursepriceData;
    }

    public void setCoursepriceData(List<CoursePayDateData> coursepriceData) {
        this.coursepriceData = coursepriceData;
    }

    public String getRelValue() {
        return relValue;
    }

    public void setRelValue(String relValue) {
        this.relValue = relValue;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public List<PayWayData> getChoosepay() {
        return choosepay;
    }

    public void setChoosepay(List<PayWayData> choosepay) {
        this.choosepay = choosepay;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }
    /**
     * StockListData, StockLineList and RelationData start with capitals, so their setters assign
     * without this. Their bean properties are stockListData, stockLineList and relationData.
     */
    public List<QuantStockMixItem> getStockListData() {
        return StockListData;
    }

    public void setStockListData(List<QuantStockMixItem> stockListData) {
        StockListData = stockListData;
    }

    public List<QuantStockMixItem> getStockLineList() {
        return StockLineList;
    }

    public void setStockLineList(List<QuantStockMixItem> stockLineList) {
        StockLineList = stockLineList;
    }

    public List<QuantStockMixItem> getRelationData() {
        return RelationData;
    }

    public void setRelationData(List<QuantStockMixItem> relationData) {
        RelationData = relationData;
    }

    public List<QuantStockMixItem> getUsercashData() {
        return usercashData;
    }

    public void setUsercashData(List<QuantStockMixItem> usercashData) {
        this.usercashData = usercashData;
    }
}
