package com.talrevel.stock.data.entity;

/**
 * The trade tab's virtual HK account and foreign account ids.
 */
public class TradeTabResponse {

    private String accountID;
    private String waipanAccountID;

    public String getAccountID() {
        return accountID;
    }

    public String getWaipanAccountID() {
        return waipanAccountID;
    }
}
