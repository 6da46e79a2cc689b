/*
 * A mutable record of one strategy call: every field has a matching getter and setter, so it can
 * be filled field by field as well as read. Times and prices are kept as text, and status and
 * direction are plain ints. StockInfo nests the stock the call refers to, with its own getters and
 * setters.
 */
package com.talrevel.stock.chatroom.model.entity;

/**
 * One buy or sell call of a live-room strategy, as the room's strategy list and messages carry it.
 */
public class StrategyEntity {
    /**
     * Both ints default to 0 until set. This class gives their values no meaning.
     */
    private int status;
    private int direction;
    private String callId;
    private String addTime;
    /**
     * Kept as a string beside addTime. The two are stored separately, so nothing here keeps them
     * in step.
     */
    private String addTimeExt;
    private String sellingTimeExt;
    /**
     * Prices, position and profit are strings, so no rounding or arithmetic happens here. A caller
     * that compares them must parse them first.
     */
    private String openingPrice;
    private String exitPrice;
    private String position;
    private String targetProfitPrice;
    private String stopLossPrice;
    private String profitAndLoss;
    private String reason;
    /**
     * Stays null until setStockInfo is called, so readers must check it before reading the stock's
     * code or name.
     */
    private StockInfo stockInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTimeExt() {
        return addTimeExt;
    }

    public void setAddTimeExt(String addTimeExt) {
        this.addTimeExt = addTimeExt;
    }

    public String getSellingTimeExt() {
        return sellingTimeExt;
    }

    public void setSellingTimeExt(String sellingTimeExt) {
        this.sellingTimeExt = sellingTimeExt;
    }

    public String getOpeningPrice() {
        return openingPrice;
    }

    public void setOpeningPrice(String openingPrice) {
        this.openingPrice = openingPrice;
    }

    public String getExitPrice() {
        return exitPrice;
    }

    public void setExitPrice(String exitPrice) {
        this.exitPrice = exitPrice;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTargetProfitPrice() {
        return targetProfitPrice;
    }

    public void setTargetProfitPrice(String targetProfitPrice) {
        this.targetProfitPrice = targetProfitPrice;
    }

    public String getStopLossPrice() {
        return stopLossPrice;
    }

    public void setStopLossPrice(String stopLossPrice) {
        this.stopLossPrice = stopLossPrice;
    }

    public String getProfitAndLoss() {
        return profitAndLoss;
    }

    public void setProfitAndLoss(String profitAndLoss) {
        this.profitAndLoss = profitAndLoss;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public StockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Identifies the stock by an inner code, a stock code, a name and a market, all stored as
     * text.
     */
    public static class StockInfo {
        private String innerCode;
        private String stockCode;
        private String stockName;
        private String market;

        public String getInnerCode() {
            return innerCode;
        }

        public void setInnerCode(String innerCode) {
            this.innerCode = innerCode;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }
    }
}
