/*
 * Flat response holding course text fields, a score, a text field, five unread-count strings and a
 * coupon list, each set by field name. It extends BaseDataResponse with BullBaoItemData as the
 * type argument and implements java.io.Serializable, so the object can go through Java
 * serialization.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 获取牛点数相关数据返回
 */
public class BullBaoResponse extends BaseDataResponse<BullBaoItemData> implements java.io.Serializable {
    /**
     * courseName : 宝典名称
     * isValid : 1
     * description : 描述
     * validityTime : 截止时间有效期
     * payOutUrl : 去获取 1：搜牛牛用的,2：浏览器
     * openUrl : 去宝典首页
     */
	private String courseName;
	/**
	 * score is a string: parse it before any numeric comparison, and expect null when the key is
	 * absent.
	 */
	private String score;
	private String isValid;
	private String description;
	private String validityTime;
	private String payOutUrl;
	private String openUrl;
	private String text;

	/**
	 * unreadtotal is its own value and is not computed from the four other unread counts; nothing
	 * here keeps it equal to their sum.
	 */
	private String unreadtotal;
	private String unreadfollower;
	private String unreadcontest;
	private String unreadmessage;
	private String unreadnotice;

	/**
	 * Java serialization of this object also writes the list, which fails at runtime if the list
	 * or any element in it is not Serializable.
	 */
	private List<CouponItemData> couponlist;

	public List<CouponItemData> getCouponlist() {
		return couponlist;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getDescription() {
		return description;
	}

	public String getIsValid() {
		return isValid;
	}

	public String getOpenUrl() {
		return openUrl;
	}

	public String getPayOutUrl() {
		return payOutUrl;
	}

	public String getScore() {
		return score;
	}

	public String getText() {
		return text;
	}

	public String getUnreadcontest() {
		return unreadcontest;
	}

	public String getUnreadfollower() {
		return unreadfollower;
	}

	public String getUnreadmessage() {
		return unreadmessage;
	}

	public String getUnreadnotice() {
		return unreadnotice;
	}

	public String getUnreadtotal() {
		return unreadtotal;
	}

	public String getValidityTime() {
		return validityTime;
	}

	public void setCouponlist(List<CouponItemData> couponlist) {
		this.couponlist = couponlist;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public void setPayOutUrl(String payOutUrl) {
		this.payOutUrl = payOutUrl;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUnreadcontest(String unreadcontest) {
		this.unreadcontest = unreadcontest;
	}

	public void setUnreadfollower(String unreadfollower) {
		this.unreadfollower = unreadfollower;
	}

	public void setUnreadmessage(String unreadmessage) {
		this.unreadmessage = unreadmessage;
	}

	public void setUnreadnotice(String unreadnotice) {
		this.unreadnotice = unreadnotice;
	}

	public void setUnreadtotal(String unreadtotal) {
		this.unreadtotal = unreadtotal;
	}

	public void setValidityTime(String validityTime) {
		this.validityTime = validityTime;
	}
}
