/*
 * Mutable holder for one ranking row, covering both fund rows (name, code, inner code, market, net
 * value, rates) and industry rows (industry id and name, index name). Every text field is a string
 * stored as given, while index is an int that defaults to 0. The list field holds child rows of
 * the same type, so a row can nest further rows to any depth.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A fund or industry row of the fund rankings.
 */
public class FundRankingData {
    private String fundname;
    private String fundcode;
    private String innercode;
    private String market;
    private String industryid;
    private String industryname;
    private String indexname;
    private String date;
    private String value;
    private String netvalue;
    private String rate;
    private String riserate;
    /**
     * shengourate, like rate and riserate, is kept as text; the class does no numeric parsing, so
     * formats such as a percent sign pass through unchanged.
     */
    private String shengourate;
    /**
     * index is a primitive int, so an unset index reads 0 and cannot be told apart from a real 0.
     */
    private int index;
    /**
     * list is recursive: a row may carry child rows, and the getter returns the stored list
     * itself, so changes made through it show in this row; it is null until set.
     */
    private List<FundRankingData> list;

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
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

    public String getIndustryid() {
        return industryid;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
    }

    public String getIndustryname() {
        return industryname;
    }

    public void setIndustryname(String industryname) {
        this.industryname = industryname;
    }

    public String getIndexname() {
        return indexname;
    }

    public void setIndexname(String indexname) {
        this.indexname = indexname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNetvalue() {
        return netvalue;
    }

    public void setNetvalue(String netvalue) {
        this.netvalue = netvalue;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRiserate() {
        return riserate;
    }

    public void setRiserate(String riserate) {
        this.riserate = riserate;
    }

    public String getShengourate() {
        return shengourate;
    }

    public void setShengourate(String shengourate) {
        this.shengourate = shengourate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<FundRankingData> getList() {
        return list;
    }

    public void setList(List<FundRankingData> list) {
        this.list = list;
    }
}
