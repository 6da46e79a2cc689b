package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Discover search results (request 309) for the query q: matching users and stocks.
 */
public class FindSearchResponse {

    private String q;
    private List<FindGeniusData> users;
    private List<SearchResponse.SearchData> stocks;

    public String getQ() {
        return q;
    }

    public List<FindGeniusData> getUsers() {
        return users;
    }

    public List<SearchResponse.SearchData> getStocks() {
        return stocks;
    }
}
