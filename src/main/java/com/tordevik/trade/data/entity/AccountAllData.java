/*
 * Holds one account answer and extends TradeBasicData, so the error number and message travel with
 * it. Every field is only stored and returned; nothing here computes or checks a value. A field
 * the answer left out therefore stays null, or 0 for can_shengou_count. Money values such as
 * totalProfit are kept as text, so a caller must parse them before doing arithmetic. One object
 * carries whichever of the five lists a query filled, and the rest stay null.
 */
package com.tordevik.trade.data.entity;

import com.talrevel.stock.data.entity.AccountData;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.HistoryData;
import com.talrevel.stock.data.entity.PositionStock;
import java.util.List;

/**
 * Account answer: assets (13), the lists of a query (positions, orders, history) and the per-market amounts (26).
 */
public class AccountAllData extends TradeBasicData {
    private String brokerName;
    private String totalProfit;
    private String update;
    /**
     * A plain int, so an absent value reads as 0, where the text fields read as null.
     */
    private int can_shengou_count;
    /**
     * The list getters and setters pass the reference through with no copy, so editing a returned
     * list changes this object's data.
     */
    private List<AccountData> accountList;
    private List<PositionStock> positionList;
    private List<EntrustStock> entrustList;
    private List<HistoryData> historyList;
    private List<NewStockData> newStockList;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public int getCan_shengou_count() {
        return can_shengou_count;
    }

    public void setCan_shengou_count(int can_shengou_count) {
        this.can_shengou_count = can_shengou_count;
    }

    public List<AccountData> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountData> accountList) {
        this.accountList = accountList;
    }

    public List<PositionStock> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<PositionStock> positionList) {
        this.positionList = positionList;
    }

    public List<EntrustStock> getEntrustList() {
        return entrustList;
    }

    public void setEntrustList(List<EntrustStock> entrustList) {
        this.entrustList = entrustList;
    }

    public List<HistoryData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryData> historyList) {
        this.historyList = historyList;
    }

    public List<NewStockData> getNewStockList() {
        return newStockList;
    }

    public void setNewStockList(List<NewStockData> newStockList) {
        this.newStockList = newStockList;
    }
}
