package com.tordevik.trade.data.request;

/**
 * One broker request: the subclass builds the query or body for its request ID, the network layer
 * stores the raw answer (and the header state) here, and getData turns it into what the screen
 * reads.
 */
public abstract class BrokerDataPackage {

    protected int requestID;
    protected byte[] tempData;
    protected int state;

    public BrokerDataPackage() {
    }

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public byte[] getTempData() {
        return tempData;
    }

    public void setTempData(byte[] tempData) {
        this.tempData = tempData;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Header layout of the answer: 0 none, 1 length, 2 length and state, 3 length, total and state.
     */
    public abstract int headerSize();

    /**
     * "GET" or "POST".
     */
    public abstract String getRequestMethod();

    public abstract String getRequestData();

    public abstract Object getData() throws Exception;
}
