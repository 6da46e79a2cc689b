/*
 * Estimates one stock's profit for the day from yesterday's price, the latest price and today's
 * individual buy and sell fills. Today's buys gain from their own price to the latest price, and
 * today's sells gain from yesterday's price to their own price. Shares held from before gain the
 * whole move between the two prices, and getAllProfit adds the three parts. The fill lists are
 * created in the constructor and only ever grow.
 */
package com.tordevik.trade.data.entity;

import java.util.ArrayList;
import java.util.List;

public class ProfitEntity {
    private List<OP> todayBuyOp;
    private List<OP> todaySellOp;
    private String stockCode;
    /**
     * This total includes today's buys, which getBeforeBuyProfit subtracts to get the amount held
     * from before.
     */
    private long AllBuyAmount;
    private double yesterdayPrice;
    private double newPrice;

    public void addTodayBuyOp(double price, long amount) {
        todayBuyOp.add(new OP(price, amount));
    }

    public void addTodaySellOp(double price, long amount) {
        todaySellOp.add(new OP(price, amount));
    }

    public long getAllBuyAmount() {
        return AllBuyAmount;
    }

    public double getAllProfit() {
        return getTodayBuyProfit() + getTodaySellProfit() + getBeforeBuyProfit();
    }

    public double getBeforeBuyProfit() {
        long todayAmount = 0;
        for (OP op : todayBuyOp) {
            todayAmount += op.amount;
        }
        // Example: a total of 1000 with 300 bought today leaves 700, and a move from 10.0 to 10.5
        // gives 350.
        return (AllBuyAmount - todayAmount) * (newPrice - yesterdayPrice);
    }

    public double getNewPrice() {
        return newPrice;
    }

    public String getStockCode() {
        return stockCode;
    }

    public double getTodayBuyProfit() {
        double buyProfit = 0;

        for (OP op : todayBuyOp) {
            // Example: 300 bought at 10.2 with a latest price of 10.5 adds 90.
            buyProfit += (newPrice - op.price) * op.amount;
        }

        return buyProfit;
    }


    public double getTodaySellProfit() {
        double sellProfit = 0;

        for (OP op : todaySellOp) {
            // Example: 200 sold at 10.3 against yesterday's 10.0 adds 60.
            sellProfit += (op.price - yesterdayPrice) * op.amount;
        }

        return sellProfit;
    }

    public double getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setAllBuyAmount(long allBuyAmount) {
        AllBuyAmount = allBuyAmount;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public void addTodayBuyOp(OP op) {
        // Stores the given OP object itself, so later setter calls on it change this entity's
        // results.
        this.todayBuyOp.add(op);
    }

    public void addTodaySellOp(OP op) {
        this.todaySellOp.add(op);
    }

    public ProfitEntity(){
        todayBuyOp = new ArrayList<>();
        todaySellOp = new ArrayList<>();

    }

    public static class OP {
        private double price;
        private long amount;
        public OP(double price, long amount){
            this.price = price;
            this.amount = amount;
        }

        public long getAmount() {
            return amount;
        }

        public double getPrice() {
            return price;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
