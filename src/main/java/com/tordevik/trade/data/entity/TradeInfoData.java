package com.tordevik.trade.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Maximum order (18): usable funds and the amount that can be bought or sold.
 */
public class TradeInfoData extends TradeBasicData {
    private String enableFund;
    @SerializedName("enable_bs_amount")
    private String enableBSAmount;

    public String getEnableFund() {
        return enableFund;
    }

    public void setEnableFund(String enableFund) {
        this.enableFund = enableFund;
    }

    public String getEnableBSAmount() {
        return enableBSAmount;
    }

    public void setEnableBSAmount(String enableBSAmount) {
        this.enableBSAmount = enableBSAmount;
    }
}
