package com.talrevel.stock.data.entity;

public class TradeCommentsResponse {
}
