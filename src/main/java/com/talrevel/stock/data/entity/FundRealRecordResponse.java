/*
 * Carries a fund trade-record response: two lists of FundRealCompoundData rows plus a type string,
 * alongside what FundBaseResponse holds.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 基金实时交易记录
 */

public class FundRealRecordResponse extends FundBaseResponse {

    private String type;

    public List<FundRealCompoundData> getCashList() {
        return cashList;
    }

    public void setCashList(List<FundRealCompoundData> cashList) {
        this.cashList = cashList;
    }

    public List<FundRealCompoundData> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<FundRealCompoundData> recordList) {
        this.recordList = recordList;
    }

    public String getType() {
        return type;
    }



    public void setType(String type) {
        this.type = type;
    }

    /**
     * JSON key dealing fills cashList and dealremark fills recordList; each stays null when its
     * key is missing.
     */
    @SerializedName("dealing")
    private List<FundRealCompoundData> cashList;
    @SerializedName("dealremark")
    private List<FundRealCompoundData> recordList;

    /**
     * listType 1 always gives "1"; any other value returns the stored type.
     */
    public String getType(int listType) {
        if (listType == 1) {
            return "1";
        }
        return type;
    }
}
