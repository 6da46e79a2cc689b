/*
 * Carries the pool-dialog decision: a close-tip flag as text, a dialog id, and the dialog content
 * as an ADLinkData, each with a plain getter and setter.
 */
package com.talrevel.stock.data.entity;

/**
 * 牛股池弹窗判断（请求 818）
 */
public class DKDialogData {
    private String closetip; // "0" 时展示弹窗
    private String layerid; // 弹窗 id
    private ADLinkData detail; // 弹窗内容

    public String getClosetip() {
        return closetip;
    }

    public void setClosetip(String closetip) {
        this.closetip = closetip;
    }

    public String getLayerid() {
        return layerid;
    }

    public void setLayerid(String layerid) {
        this.layerid = layerid;
    }

    /**
     * Returns null when no content was set.
     */
    public ADLinkData getDetail() {
        return detail;
    }

    public void setDetail(ADLinkData detail) {
        this.detail = detail;
    }
}
