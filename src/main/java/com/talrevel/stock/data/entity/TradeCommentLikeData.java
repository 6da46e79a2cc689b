package com.talrevel.stock.data.entity;

public class TradeCommentLikeData {

    public static class User {
    }
}
