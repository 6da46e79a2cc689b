package com.talrevel.stock.fragment.trade;

/** EventBus event: the user logged in. */
public class LoginEvent {
    private final long time = System.currentTimeMillis();

    public LoginEvent() {
    }

    /** When the event was created (millis). */
    public long getTime() {
        return time;
    }
}
