/*
 * Holds a fee-comparison reply: a title plus table rows, which Gson reads from the JSON key datas
 * into feeList; common response fields come from FundBaseResponse.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 基金费用对比:
 */
public class FundFeeResponse extends FundBaseResponse {
    private String title;
    @SerializedName("datas")
    private List<FundTableData> feeList;

    public List<FundTableData> getFeeList() {
        return feeList;
    }

    public String getTitle() {
        return title;
    }

    public void setFeeList(List<FundTableData> feeList) {
        this.feeList = feeList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
