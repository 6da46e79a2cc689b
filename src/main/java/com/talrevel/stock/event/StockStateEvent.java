/*
 * Both values are fixed at construction, so one event always describes a single stock's watchlist
 * state at the moment it was sent.
 */
package com.talrevel.stock.event;

/**
 * 个股的自选状态变化：innerCode 是否在自选中
 */
public class StockStateEvent {
    private final boolean optional;
    private final String innerCode;

    public StockStateEvent(boolean optional, String innerCode) {
        this.optional = optional;
        this.innerCode = innerCode;
    }

    public boolean isOptional() {
        return optional;
    }

    public String getInnerCode() {
        return innerCode;
    }
}
