/*
 * Holds the state of the DK stock-pool page: the upgrade-check flag and its text, whether the
 * bottom bar shows and its button labels, a text that blocks sharing, check-in progress and its
 * notice, and the expiry notice. It extends FundBaseResponse and adds only getter/setter pairs
 * with no logic. Every field is a String, so an unset value stays null, and numeric-looking values
 * stay text for the caller to parse.
 */
package com.talrevel.stock.data.entity;

/**
 * 牛股池（DK）活动状态（请求 735 / 732）：签到、到期提示、底部按钮、升级提醒
 */
public class QuantDkActiveResponse extends FundBaseResponse {
    /**
     * Held as text like every flag here, so a missing value is null and matches neither "1" nor
     * "2"; comparing with the constant first avoids a null dereference.
     */
    private String alertMore; // "1"/"2" 时检查升级
    private String alertContent; // 升级检查的自定义内容
    private String bottomstatus; // "1" 显示底部栏
    /**
     * Per its comment, only whether the text is empty matters, so an empty string and null both
     * leave sharing allowed.
     */
    private String hassharetxt; // 非空时不能分享，提示该文字
    private String leftbigtext; // 左按钮主文字
    private String rightbigtext; // 右按钮主文字
    private String rightsmalltext; // 按钮小字
    /**
     * The comment names only 0 and 1, but the field takes any text, so other codes pass through
     * unchanged.
     */
    private String signstatus; // 签到类型 0 连续3天 1 连续7天
    /**
     * The count is a String: the caller must parse it and handle null or non-numeric text.
     */
    private String signcount; // 已签到天数
    private String signalert; // 签到提示内容
    private String tipmess; // 签到提示标题
    private String endtip; // 到期标题
    private String endtxt; // 到期内容

    public String getAlertMore() {
        return alertMore;
    }

    public void setAlertMore(String alertMore) {
        this.alertMore = alertMore;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    public String getBottomstatus() {
        return bottomstatus;
    }

    public void setBottomstatus(String bottomstatus) {
        this.bottomstatus = bottomstatus;
    }

    public String getHassharetxt() {
        return hassharetxt;
    }

    public void setHassharetxt(String hassharetxt) {
        this.hassharetxt = hassharetxt;
    }

    public String getLeftbigtext() {
        return leftbigtext;
    }

    public void setLeftbigtext(String leftbigtext) {
        this.leftbigtext = leftbigtext;
    }

    public String getRightbigtext() {
        return rightbigtext;
    }

    public void setRightbigtext(String rightbigtext) {
        this.rightbigtext = rightbigtext;
    }

    public String getRightsmalltext() {
        return rightsmalltext;
    }

    public void setRightsmalltext(String rightsmalltext) {
        this.rightsmalltext = rightsmalltext;
    }

    public String getSignstatus() {
        return signstatus;
    }

    public void setSignstatus(String signstatus) {
        this.signstatus = signstatus;
    }

    public String getSigncount() {
        return signcount;
    }

    public void setSigncount(String signcount) {
        this.signcount = signcount;
    }

    public String getSignalert() {
        return signalert;
    }

    public void setSignalert(String signalert) {
        this.signalert = signalert;
    }

    public String getTipmess() {
        return tipmess;
    }

    public void setTipmess(String tipmess) {
        this.tipmess = tipmess;
    }

    public String getEndtip() {
        return endtip;
    }

    public void setEndtip(String endtip) {
        this.endtip = endtip;
    }

    public String getEndtxt() {
        return endtxt;
    }

    public void setEndtxt(String endtxt) {
        this.endtxt = endtxt;
    }
}
