/*
 * An entry made either from data or locally. The three-argument constructor sets a name, a link
 * and a drawable resource id, and the remaining fields have only getters.
 */
package com.talrevel.stock.data.entity;

/**
 * An operation entry of the HK/US trade page (icon, name, link).
 */
public class AccessData {

    private String name;
    private String imgUrl;
    /**
     * 0 unless set by the three-argument constructor. imgUrl is a separate way to give an icon.
     */
    private int resId;
    private String itemurl;
    private String lastUpdateTime;
    private String isdlp;

    public AccessData() {
    }

    /**
     * Leaves imgUrl, lastUpdateTime and isdlp null.
     */
    public AccessData(String name, String itemurl, int resId) {
        this.name = name;
        this.itemurl = itemurl;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getResId() {
        return resId;
    }

    public String getItemurl() {
        return itemurl;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getIsdlp() {
        return isdlp;
    }
}
