package com.tordevik.trade.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Phone registration answer (29): the ID to verify the code against.
 */
public class BrokerRegisterData extends TradeBasicData {
    @SerializedName("verify_id")
    private String verifyID;

    public String getVerifyID() {
        return verifyID;
    }

    public void setVerifyID(String verifyID) {
        this.verifyID = verifyID;
    }
}
