/*
 * Holds managercount as a String, with a getter and no setter.
 */
package com.talrevel.stock.data.entity;

/**
 * 基金经理信息，managercount 为经理人数
 */
public class FundManageData {
    private String managercount;

    public String getManagercount() {
        return managercount;
    }
}
