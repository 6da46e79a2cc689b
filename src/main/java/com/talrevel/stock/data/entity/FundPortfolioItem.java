/*
 * Read-only holder for one portfolio list entry; the shown code never assigns its fields, so each
 * getter returns null unless they are set from outside.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 模拟基金组合列表的一项：名称、id 和两组指标（名称-值）
 */
public class FundPortfolioItem {
    private String fID;
    private String title;
    private List<FindFundKeyValueData> dicInfo;

    public String getfID() {
        return fID;
    }

    public String getTitle() {
        return title;
    }

    public List<FindFundKeyValueData> getDicInfo() {
        return dicInfo;
    }
}
