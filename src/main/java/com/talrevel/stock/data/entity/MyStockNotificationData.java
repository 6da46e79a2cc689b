package com.talrevel.stock.data.entity;

/**
 * Watchlist notification (request 651).
 */
public class MyStockNotificationData {
}
