/*
 * Extends TradeBasicData, so a login answer carries the error number and message next to the two
 * tokens. Each token stays null until it is set.
 */
package com.tordevik.trade.data.entity;

/**
 * Login answer (10, 31): the broker's query and trade tokens.
 */
public class BrokerLoginData extends TradeBasicData {
    private String queryToken;
    private String tradeToken;

    public String getQueryToken() {
        return queryToken;
    }

    public void setQueryToken(String queryToken) {
        this.queryToken = queryToken;
    }

    public String getTradeToken() {
        return tradeToken;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }
}
