/*
 * Holds seven values, six strings and one int, in a mutable bean with a plain getter and setter
 * for each and no checks or other logic.
 */
package com.talrevel.stock.data.entity;

public class ForceLogoutData {

    private String content;
    private String customMobile;
    private String imei;
    /**
     * An int, so a new instance holds 0 here until it is set, while each string field starts as
     * null.
     */
    private int isSetPassword;
    private String text;
    private String type;
    private String userMobile;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomMobile() {
        return customMobile;
    }

    public void setCustomMobile(String customMobile) {
        this.customMobile = customMobile;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
