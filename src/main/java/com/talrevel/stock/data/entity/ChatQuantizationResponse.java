package com.talrevel.stock.data.entity;

public class ChatQuantizationResponse {

    public static class QuantizationTitle {
    }

    public static class QuantizationStock {
    }
}
