package com.tordevik.trade.event;

/** EventBus (sticky) event: the user logged in to the current broker. */
public class BrokerLoginEvent {
    public BrokerLoginEvent() {
    }
}
