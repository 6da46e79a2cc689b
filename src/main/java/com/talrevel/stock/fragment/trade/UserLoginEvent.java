package com.talrevel.stock.fragment.trade;

/** EventBus event: the user logged in. */
public class UserLoginEvent {
    private final long time = System.currentTimeMillis();

    public UserLoginEvent() {
    }

    /** When the event was created (millis). */
    public long getTime() {
        return time;
    }
}
