/*
 * Extends the fund response base with a stock's inner code and a list of K-line items read from
 * timedata.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 数字量化个股分时/K线数据
 */
public class StraddleTrendKlineResponse extends FundBaseResponse {
    private String innercode;
    /**
     * Null until set; the getter hands back the list itself.
     */
    private List<KLItemData> timedata;

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public List<KLItemData> getTimedata() {
        return timedata;
    }

    public void setTimedata(List<KLItemData> timedata) {
        this.timedata = timedata;
    }
}
