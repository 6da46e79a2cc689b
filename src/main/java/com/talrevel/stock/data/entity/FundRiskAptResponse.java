/*
 * Holds the risk-test question list; the setter stores the list as given, so null stays null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The risk test questions.
 */
public class FundRiskAptResponse {
    private List<FundTestInfoData> testList;

    public List<FundTestInfoData> getTestList() {
        return testList;
    }

    public void setTestList(List<FundTestInfoData> testList) {
        this.testList = testList;
    }
}
