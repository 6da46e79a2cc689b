package com.tordevik.trade.chart;

/**
 * Data of one volume bar: the price before it and the price of its minute, so the bar can be
 * coloured by the change.
 */
public class VolBarEntry {

    private float prePrice;
    private float currentPrice;

    public VolBarEntry(float prePrice, float currentPrice) {
        this.prePrice = prePrice;
        this.currentPrice = currentPrice;
    }

    public float getPrePrice() {
        return prePrice;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }
}
