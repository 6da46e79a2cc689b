/*
 * Mutable holder for one topic or theme card: an int id, descriptive strings, fund identifiers and
 * a yieldInfo list of KeyValueData, each passed straight through its getter and setter.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A fund topic or theme card with its yield figures.
 */
public class FundTopicData {
    /**
     * id is a primitive int, so an unset id reads 0, while fid is a separate string identifier
     * that reads null when unset.
     */
    private int id;
    private String type;
    private String name;
    private String typename;
    /**
     * pName and pNameCode keep a lower-case p after get (getpName) but an upper-case P after set
     * (setPName), so callers must use these exact names.
     */
    private String pName;
    private String pNameCode;
    private String fundcode;
    private String innercode;
    private String market;
    private String fid;
    /**
     * yieldInfo is null until set, and its getter returns the stored list itself, so changes made
     * through it show in this card.
     */
    private List<KeyValueData> yieldInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getpName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public String getpNameCode() {
        return pNameCode;
    }

    public void setPNameCode(String pNameCode) {
        this.pNameCode = pNameCode;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public List<KeyValueData> getYieldInfo() {
        return yieldInfo;
    }

    public void setYieldInfo(List<KeyValueData> yieldInfo) {
        this.yieldInfo = yieldInfo;
    }
}
