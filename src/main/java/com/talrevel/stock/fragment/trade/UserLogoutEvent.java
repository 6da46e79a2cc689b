package com.talrevel.stock.fragment.trade;

/** EventBus event: the user logged out. */
public class UserLogoutEvent {
    private final long time = System.currentTimeMillis();

    public UserLogoutEvent() {
    }

    /** When the event was created (millis). */
    public long getTime() {
        return time;
    }
}
