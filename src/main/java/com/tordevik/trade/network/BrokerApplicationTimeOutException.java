package com.tordevik.trade.network;

/**
 * A broker request timed out.
 */
public class BrokerApplicationTimeOutException extends Exception {

    public BrokerApplicationTimeOutException(String message) {
        super(message);
    }
}
