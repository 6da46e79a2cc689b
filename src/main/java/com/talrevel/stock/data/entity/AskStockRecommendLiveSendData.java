package com.talrevel.stock.data.entity;

/** A live room put into the message being typed: its id and text, and where its alias stands in the input (low..high). */
public class AskStockRecommendLiveSendData {
    private String liveId;
    private String liveText;
    private String userId;
    private int low;
    private int high;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveText() {
        return liveText;
    }

    public void setLiveText(String liveText) {
        this.liveText = liveText;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }
}
