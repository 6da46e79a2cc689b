package com.talrevel.stock.fragment.trade;

/** EventBus event: the user logged out. */
public class LogoutEvent {
    private final long time = System.currentTimeMillis();

    public LogoutEvent() {
    }

    /** When the event was created (millis). */
    public long getTime() {
        return time;
    }
}
