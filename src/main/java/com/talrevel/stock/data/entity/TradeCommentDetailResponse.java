/*
 * Carries one trade comment in commentInfo and a page of its replies in replyList, both as
 * TradeCommentData. minBoundaryId sits outside Data, beside them, and every member is read through
 * getters only.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A trade comment (commentInfo) with a page of its replies.
 */
public class TradeCommentDetailResponse {

    private String minBoundaryId;
    private Data data;

    public String getMinBoundaryId() {
        return minBoundaryId;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private TradeCommentData commentInfo;
        private List<TradeCommentData> replyList;

        public TradeCommentData getCommentInfo() {
            return commentInfo;
        }

        public List<TradeCommentData> getReplyList() {
            return replyList;
        }
    }
}
