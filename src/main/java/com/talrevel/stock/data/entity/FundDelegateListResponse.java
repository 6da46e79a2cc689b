/*
 * Wraps one list of FundCompoundData pending-order rows. The setter stores the given list itself,
 * and the field stays null until assigned.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.FundCompoundData;

import java.util.List;

/**
 * The pending orders of a fund account.
 */
public class FundDelegateListResponse {
    private List<FundCompoundData> delegateList;

    public List<FundCompoundData> getDelegateList() {
        return delegateList;
    }

    public void setDelegateList(List<FundCompoundData> delegateList) {
        this.delegateList = delegateList;
    }
}
