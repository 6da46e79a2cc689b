/*
 * Coupon record filled by Gson, extending ADLinkData. Every field is a string except CourseIDList,
 * which is a list of strings. Four fields read JSON keys that differ from their names through
 * @SerializedName, and two of them also accept a lowercase alternate key. Accessors pass values
 * through unchanged, except getStateName and getUnitName, which substitute fixed labels when the
 * stored value is empty.
 */
package com.talrevel.stock.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description: 优惠券汇总字段
 * @Package: com.talrevel.stock.data.entity
 */
public class CouponItemData extends ADLinkData {

    private String CollectionTime;
    /**
     * Filled from "couponvalue"; getCost and setCost keep the Java name, so code and payload use
     * different words for the same value.
     */
    @SerializedName("couponvalue")
    private String Cost;
    private String CouponCode;
    private String CouponID;
    private String CouponType;
    private List<String> CourseIDList;
    private String CourseName;
    private String Days;
    private String EndTime;
    /**
     * Filled from "ruledesc".
     */
    @SerializedName("ruledesc")
    private String LargeDes;
    private String LowerCost;
    private String OrderID;
    /**
     * Accepts either "StateName" or lowercase "statename" when reading; when writing, Gson uses
     * only "StateName".
     */
    @SerializedName(value = "StateName", alternate = "statename")
    private String StateName;
    @SerializedName(value = "UnitName", alternate = "unitname")
    private String UnitName;
    private String UseTime;
    private String UserCashID;
    /**
     * Filled from "expiredtime"; the value stays a raw string and is never parsed into a date
     * here.
     */
    @SerializedName("expiredtime")
    private String ValidityTime;
    private String WeChatCode;

    public String getCollectionTime() {
        return CollectionTime;
    }

    public String getCost() {
        return Cost;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public String getCouponID() {
        return CouponID;
    }

    public String getCouponType() {
        return CouponType;
    }

    public List<String> getCourseIDList() {
        return CourseIDList;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getDays() {
        return Days;
    }

    public String getLargeDes() {
        return LargeDes;
    }

    public String getLowerCost() {
        return LowerCost;
    }

    public String getOrderID() {
        return OrderID;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either yields "立即使用". A value of " "
     * is not empty and is returned as is. The stored field itself is never changed.
     */
    public String getStateName() {
        if (TextUtils.isEmpty(StateName)) {
            return "立即使用";
        } else {
            return StateName;
        }

    }

    /**
     * Same rule as getStateName: null or "" gives "元", and anything else, including whitespace, is
     * returned unchanged.
     */
    public String getUnitName() {
        if (TextUtils.isEmpty(UnitName)) {
            return "元";
        } else {
            return UnitName;
        }

    }

    public String getUseTime() {
        return UseTime;
    }

    public String getUserCashID() {
        return UserCashID;
    }

    public String getValidityTime() {
        return ValidityTime;
    }

    public String getWeChatCode() {
        return WeChatCode;
    }

    public void setCollectionTime(String CollectionTime) {
        this.CollectionTime = CollectionTime;
    }

    public void setCost(String Cost) {
        this.Cost = Cost;
    }

    public void setCouponCode(String CouponCode) {
        this.CouponCode = CouponCode;
    }

    public void setCouponID(String CouponID) {
        this.CouponID = CouponID;
    }

    public void setCouponType(String CouponType) {
        this.CouponType = CouponType;
    }

    public void setCourseIDList(List<String> CourseIDList) {
        this.CourseIDList = CourseIDList;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public void setDays(String Days) {
        this.Days = Days;
    }

    public void setLargeDes(String LargeDes) {
        this.LargeDes = LargeDes;
    }

    public void setLowerCost(String LowerCost) {
        this.LowerCost = LowerCost;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    /**
     * Stores the raw value; setting "" here still reads back as the default label through
     * getStateName.
     */
    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public void setUnitName(String UnitName) {
        this.UnitName = UnitName;
    }

    public void setUseTime(String UseTime) {
        this.UseTime = UseTime;
    }

    public void setUserCashID(String UserCashID) {
        this.UserCashID = UserCashID;
    }

    public void setValidityTime(String ValidityTime) {
        this.ValidityTime = ValidityTime;
    }

    public void setWeChatCode(String WeChatCode) {
        this.WeChatCode = WeChatCode;
    }
}
