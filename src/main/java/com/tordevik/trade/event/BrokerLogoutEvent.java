package com.tordevik.trade.event;

/** EventBus event: the trade session with a broker ended. */
public class BrokerLogoutEvent {
    private final String brokerId;

    public BrokerLogoutEvent() {
        this(null);
    }

    public BrokerLogoutEvent(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerId() {
        return brokerId;
    }
}
