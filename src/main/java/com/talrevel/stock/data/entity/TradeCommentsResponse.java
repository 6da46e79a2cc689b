package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A page of comments on a trade.
 */
public class TradeCommentsResponse {

    private String minBoundaryId;
    private List<TradeCommentData> data;

    public String getMinBoundaryId() {
        return minBoundaryId;
    }

    public List<TradeCommentData> getData() {
        return data;
    }
}
