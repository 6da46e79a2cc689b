/*
 * Holds the follow-buy answer as a mutable object: an int result with a message, minbpx as text, a
 * list of FundRealCompoundData funds and a list of FundBankInfoData cards.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The follow-buy page of a fund portfolio: result, funds, bank cards and the minimum amount.
 */
public class FundFollowResponse {
    private int result;
    private String message;
    /**
     * minbpx is kept as a String, so it must be parsed before any numeric comparison. result,
     * being an int, reads 0 until assigned.
     */
    private String minbpx;
    private List<FundRealCompoundData> list;
    private List<FundBankInfoData> bankData;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMinbpx() {
        return minbpx;
    }

    public void setMinbpx(String minbpx) {
        this.minbpx = minbpx;
    }

    public List<FundRealCompoundData> getList() {
        return list;
    }

    public void setList(List<FundRealCompoundData> list) {
        this.list = list;
    }

    public List<FundBankInfoData> getBankData() {
        return bankData;
    }

    public void setBankData(List<FundBankInfoData> bankData) {
        this.bankData = bankData;
    }
}
