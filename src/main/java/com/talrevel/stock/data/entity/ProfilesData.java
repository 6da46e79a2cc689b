/*
 * Plain holder for a company profile: string fields for founding and issue details, shareholders
 * and industry, plus a list of DividendElement entries. The dividend list only grows through
 * addDividendList, and no setter replaces it.
 */
package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

public class ProfilesData {
    private String lots;
    private String pulishDate; // 成立日期
    private String companyName; // 企业名称
    /**
     * Stored as the string given, with no conversion to boolean here.
     */
    private String hkshare; // 是否港股
    private String totalshares; // 总股份
    private String mainholder; // 主要股东
    private String industry; // 行业
    private String pulishStockNum; // 发行股数
    private String pulishStockPrice; // 每股发行价
    private String representative; // 法定代表人

    /**
     * Starts empty and no method of this class reassigns it, so getDividendList returns a non-null
     * list.
     */
    private List<DividendElement> dividendList = new ArrayList<DividendElement>();

    /**
     * Appends in call order and accepts duplicates and null elements, as ArrayList.add does.
     */
    public void addDividendList(DividendElement element) {
        this.dividendList.add(element);
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes also change this object.
     */
    public List<DividendElement> getDividendList() {
        return dividendList;
    }

    public String getHkshare() {
        return hkshare;
    }

    public String getIndustry() {
        return industry;
    }

    public String getLots() {
        return lots;
    }

    public String getMainholder() {
        return mainholder;
    }

    public String getPulishDate() {
        return pulishDate;
    }

    public String getPulishStockNum() {
        return pulishStockNum;
    }

    public String getPulishStockPrice() {
        return pulishStockPrice;
    }

    public String getRepresentative() {
        return representative;
    }

    public String getTotalshares() {
        return totalshares;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHkshare(String hkshare) {
        this.hkshare = hkshare;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setLots(String lots) {
        this.lots = lots;
    }

    public void setMainholder(String mainholder) {
        this.mainholder = mainholder;
    }

    public void setPulishDate(String pulishDate) {
        this.pulishDate = pulishDate;
    }

    public void setPulishStockNum(String pulishStockNum) {
        this.pulishStockNum = pulishStockNum;
    }

    public void setPulishStockPrice(String pulishStockPrice) {
        this.pulishStockPrice = pulishStockPrice;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }

    public void setTotalshares(String totalshares) {
        this.totalshares = totalshares;
    }
}
