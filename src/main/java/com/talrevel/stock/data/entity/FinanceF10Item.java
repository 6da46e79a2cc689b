/*
 * Holds one F10 table block for callers to fill through setters and read back through getters. The
 * title, column names and row list are stored exactly as given, with no checks, so any of them can
 * be null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * F10 的一个表格块：标题、列名和行
 */
public class FinanceF10Item {
    private String name; // 表格标题
    private List<String> titles; // 列名
    private List<FundTableData> list; // 行

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public List<FundTableData> getList() {
        return list;
    }

    public void setList(List<FundTableData> list) {
        this.list = list;
    }
}
