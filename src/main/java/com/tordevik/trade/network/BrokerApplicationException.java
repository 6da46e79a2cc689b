package com.tordevik.trade.network;

/**
 * A broker request failed for a reason other than a timeout.
 */
public class BrokerApplicationException extends Exception {

    public BrokerApplicationException(String message) {
        super(message);
    }
}
