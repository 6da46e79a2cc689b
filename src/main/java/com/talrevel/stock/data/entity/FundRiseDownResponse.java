package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The rows of a fund rise/fall ranking (requests 430 and 431).
 */
public class FundRiseDownResponse {
    private List<FundRankingData> list;

    public List<FundRankingData> getList() {
        return list;
    }
}
