package com.talrevel.stock.data.entity;

/**
 * A level of the order book on the foreign buy page.
 */
public class TradeForeignAskData {

    private String askp;

    public String getAskp() {
        return askp;
    }
}
