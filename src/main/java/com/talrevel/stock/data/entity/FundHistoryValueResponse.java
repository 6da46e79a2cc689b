package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Historical net values of a fund (request 359): the three column titles and one row a day.
 */
public class FundHistoryValueResponse {
    private List<String> titleData;
    private List<FundHistoryValueData> historyValueList;

    public List<String> getTitleData() {
        return titleData;
    }

    public List<FundHistoryValueData> getHistoryValueList() {
        return historyValueList;
    }
}
