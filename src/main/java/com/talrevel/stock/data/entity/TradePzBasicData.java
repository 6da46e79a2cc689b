/*
 * Holds one account id string with a plain getter and setter.
 */
package com.talrevel.stock.data.entity;

public class TradePzBasicData {

    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
