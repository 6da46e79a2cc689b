/*
 * Holds one deal row as fifteen text fields with accessors and no logic. It does not extend
 * TradeBasicData, so it has no error number of its own, and unlike BrokerTransferFlowData it is
 * not Serializable. Nothing marks whether a row is a plain deal or a repo deal: both kinds share
 * one set of fields. Fields of the other kind are simply left unset, null unless something sets
 * them.
 */
package com.tordevik.trade.data.entity;

/**
 * One deal behind a position (33): price, amount and time of the trade, and for a bond repo its
 * term, yield and due date.
 */
public class BrokerStockSpecData {
    private String stock_code;
    private String stock_name;
    /**
     * The direction is stored as the answer gave it; its value is never checked.
     */
    private String entrust_bs;
    /**
     * Price, amount and balance are strings, so totals over several deals need parsing first, and
     * the caller must handle a null or empty value.
     */
    private String business_price;
    private String business_amount;
    private String business_balance;
    private String business_time;
    /**
     * init_date and due_date are plain text with no date type or check, so comparing them relies
     * on the answer's own format.
     */
    private String init_date;
    private String due_date;
    private String term;
    /**
     * The yield and income are text like the rest; any percent sign or rounding is whatever the
     * answer sent.
     */
    private String annual_yield;
    private String income_balance;
    private String market_value;
    private String profit_ratio;
    private String total_fee;

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getEntrust_bs() {
        return entrust_bs;
    }

    public void setEntrust_bs(String entrust_bs) {
        this.entrust_bs = entrust_bs;
    }

    public String getBusiness_price() {
        return business_price;
    }

    public void setBusiness_price(String business_price) {
        this.business_price = business_price;
    }

    public String getBusiness_amount() {
        return business_amount;
    }

    public void setBusiness_amount(String business_amount) {
        this.business_amount = business_amount;
    }

    public String getBusiness_balance() {
        return business_balance;
    }

    public void setBusiness_balance(String business_balance) {
        this.business_balance = business_balance;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public String getInit_date() {
        return init_date;
    }

    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getAnnual_yield() {
        return annual_yield;
    }

    public void setAnnual_yield(String annual_yield) {
        this.annual_yield = annual_yield;
    }

    public String getIncome_balance() {
        return income_balance;
    }

    public void setIncome_balance(String income_balance) {
        this.income_balance = income_balance;
    }

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public String getProfit_ratio() {
        return profit_ratio;
    }

    public void setProfit_ratio(String profit_ratio) {
        this.profit_ratio = profit_ratio;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
