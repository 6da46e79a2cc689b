/*
 * Describes one task or card entry read from JSON. Twelve fields take capitalized keys through
 * SerializedName, while the rest use their own field names. The object only stores what was read:
 * its getters and setters pass values through unchanged, and appskip holds a single ADLinkData
 * reference.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

public class TaskDetails {

    @SerializedName("Address")
    private String address;
    @SerializedName("CardName")
    private String cardName;
    @SerializedName("CardType")
    private String cardType;
    /**
     * Read through isValid() and written through setValid(), not setIsValid; an absent key leaves
     * it false.
     */
    @SerializedName("IsValid")
    private boolean isValid;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Name")
    private String name;
    /**
     * Only Remark also takes a lowercase alternate key, "remark"; each other annotated field
     * matches its capitalized key alone.
     */
    @SerializedName(value = "Remark", alternate = "remark")
    private String remark;
    @SerializedName("Time")
    private String time;
    @SerializedName("TimePrefix")
    private String timePrefix;
    /**
     * Type is text here, not a number, so compare it as a string.
     */
    @SerializedName("Type")
    private String type;
    @SerializedName("ValidText")
    private String validText;
    /**
     * Kept as text, so any arithmetic needs parsing by the caller.
     */
    @SerializedName("Worth")
    private String worth;

    /**
     * These fields have no annotation, so Gson looks for keys spelled exactly as the field names,
     * such as "backgroundimg" and "viewline1".
     */
    private String backgroundimg;
    /**
     * The view and right line fields are independent: two view lines and three right lines, none
     * derived from another.
     */
    private String viewline1;
    private String rightline1;
    private String viewline2;
    private String rightline2;
    private String rightline3;
    /**
     * An int, so a missing kitstatus reads 0.
     */
    private int kitstatus;
    /**
     * Left null when the payload has no appskip object.
     */
    private ADLinkData appskip;


    public String getAddress() {
        return address;
    }

    /**
     * Returns the held ADLinkData itself, so changes made to it show through this object.
     */
    public ADLinkData getAppskip() {
        return appskip;
    }

    public String getBackgroundimg() {
        return backgroundimg;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public int getKitstatus() {
        return kitstatus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getRightline1() {
        return rightline1;
    }

    public String getRightline2() {
        return rightline2;
    }

    public String getRightline3() {
        return rightline3;
    }

    public String getTime() {
        return time;
    }

    public String getTimePrefix() {
        return timePrefix;
    }

    public String getType() {
        return type;
    }

    public String getValidText() {
        return validText;
    }

    public String getViewline1() {
        return viewline1;
    }

    public String getViewline2() {
        return viewline2;
    }

    public String getWorth() {
        return worth;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppskip(ADLinkData appskip) {
        this.appskip = appskip;
    }

    public void setBackgroundimg(String backgroundimg) {
        this.backgroundimg = backgroundimg;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setKitstatus(int kitstatus) {
        this.kitstatus = kitstatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRightline1(String rightline1) {
        this.rightline1 = rightline1;
    }

    public void setRightline2(String rightline2) {
        this.rightline2 = rightline2;
    }

    public void setRightline3(String rightline3) {
        this.rightline3 = rightline3;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimePrefix(String timePrefix) {
        this.timePrefix = timePrefix;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public void setValidText(String validText) {
        this.validText = validText;
    }

    public void setViewline1(String viewline1) {
        this.viewline1 = viewline1;
    }

    public void setViewline2(String viewline2) {
        this.viewline2 = viewline2;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }
}
