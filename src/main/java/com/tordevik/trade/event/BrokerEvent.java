package com.tordevik.trade.event;

/** EventBus event: a broker was chosen (shows the broker dialog for it). */
public class BrokerEvent {
    private final String brokerId;

    public BrokerEvent(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerId() {
        return brokerId;
    }
}
