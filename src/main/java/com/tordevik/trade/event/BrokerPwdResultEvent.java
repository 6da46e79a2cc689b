package com.tordevik.trade.event;

/** EventBus event: result of the trade password check. */
public class BrokerPwdResultEvent {
    private final boolean right;

    public BrokerPwdResultEvent(boolean right) {
        this.right = right;
    }

    /** True when the password was accepted. */
    public boolean isRight() {
        return right;
    }
}
