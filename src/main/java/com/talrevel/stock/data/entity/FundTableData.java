/*
 * Mutable holder for one table or schedule row that carries several row shapes in a single class:
 * a key/value pair, a name/val pair, a list of cell strings, and nested child rows of the same
 * type. Most fields have plain getters and setters; status and statusDesc have only getters, so
 * nothing here sets them. Fields such as firstExchDate, tradePeriod and the protocol fields sit
 * beside the generic ones and stay null when a row does not use them.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A row of a fund table or schedule view: key/value or name/val, row cells, and nested rows.
 */
public class FundTableData {
    private String text;
    private String url;
    private String key;
    private String value;
    private String name;
    /**
     * name/val form a second pair independent of key/value; setting one pair leaves the other
     * null.
     */
    private String val;
    private String tab;
    /**
     * index and status are primitive ints, so unset values read 0, unlike the string fields, which
     * read null.
     */
    private int index;
    private List<String> row;
    private int status;
    private String statusDesc;
    /**
     * list nests rows of this same type, so a table can hold sub-rows to any depth; it is null
     * until set.
     */
    private List<FundTableData> list;
    private String firstExchDate;
    private String tradePeriod;
    private String protocolFixDay;
    private String protocolPeriodUnit;
    private String fixAllotText;


    public FundTableData() {
    }

    /**
     * Builds a key/value row; every other field keeps its default, null for strings and 0 for the
     * ints.
     */
    public FundTableData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<String> getRow() {
        return row;
    }

    public void setRow(List<String> row) {
        this.row = row;
    }

    public List<FundTableData> getList() {
        return list;
    }

    public void setList(List<FundTableData> list) {
        this.list = list;
    }

    public String getFirstExchDate() {
        return firstExchDate;
    }

    public void setFirstExchDate(String firstExchDate) {
        this.firstExchDate = firstExchDate;
    }

    public String getTradePeriod() {
        return tradePeriod;
    }

    public void setTradePeriod(String tradePeriod) {
        this.tradePeriod = tradePeriod;
    }

    public String getProtocolFixDay() {
        return protocolFixDay;
    }

    public void setProtocolFixDay(String protocolFixDay) {
        this.protocolFixDay = protocolFixDay;
    }

    public String getProtocolPeriodUnit() {
        return protocolPeriodUnit;
    }

    public void setProtocolPeriodUnit(String protocolPeriodUnit) {
        this.protocolPeriodUnit = protocolPeriodUnit;
    }

    public String getFixAllotText() {
        return fixAllotText;
    }

    public void setFixAllotText(String fixAllotText) {
        this.fixAllotText = fixAllotText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /** Id of the row's record (a schedule trade opens its details by it). */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
