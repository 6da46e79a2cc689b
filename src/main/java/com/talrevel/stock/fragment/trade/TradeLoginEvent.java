package com.talrevel.stock.fragment.trade;

/** EventBus event: the user logged in. */
public class TradeLoginEvent {
    private final long time = System.currentTimeMillis();

    public TradeLoginEvent() {
    }

    /** When the event was created (millis). */
    public long getTime() {
        return time;
    }
}
