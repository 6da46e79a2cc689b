/*
 * Collects a shareholder summary: three string fields set through setters and a list of
 * ShareholderElement entries grown one at a time.
 */
package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：股东信息体
 */

public class ShareholderData {

    private String astock;
    private String date;
    private String toltalstock;

    // 股东列表
    private List<ShareholderElement> shareholderList = new ArrayList<>();

    /**
     * The list is created with the object and has no setter, so it is never null;
     * getShareholderList returns this same list, so changes made through it show up here.
     */
    public void addShareholderList(ShareholderElement shareholderElement) {
        this.shareholderList.add(shareholderElement);
    }

    public String getAstock() {
        return astock;
    }

    public String getDate() {
        return date;
    }

    public List<ShareholderElement> getShareholderList() {
        return shareholderList;
    }

    public String getToltalstock() {
        return toltalstock;
    }

    public void setAstock(String astock) {
        this.astock = astock;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setToltalstock(String toltalstock) {
        this.toltalstock = toltalstock;
    }
    
    
}
