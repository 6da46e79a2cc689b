package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The pending orders of a fund account.
 */
public class FundDelegateListResponse {
    private List<FundRealCompoundData> delegateList;

    public List<FundRealCompoundData> getDelegateList() {
        return delegateList;
    }

    public void setDelegateList(List<FundRealCompoundData> delegateList) {
        this.delegateList = delegateList;
    }
}
