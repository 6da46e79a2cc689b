package com.talrevel.stock.data.entity;

public class PositionResponse {

    public static class PositionUserInfo {
    }
}
