/*
 * Describes one entry of the interactionlist in DayTradeData, with stock identity, quantity,
 * leverage, direction and top flags, and text fields. It also holds two local values, index and
 * rank, that are not mapped from JSON. It reports item type 5 so it gets its own row in a
 * multi-type adapter, and StockGroupItem holds one of these as its group entry.
 */
package app.market.dayTrade;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TradeStockItem implements MultiItemEntity {
    @SerializedName("stockCode")
    @Expose
    private String stockCode;
    @SerializedName("stockName")
    @Expose
    private String stockName;
    /**
     * Several keys are capitalised, namely Qty, SureMoney and Leverage, and must match the JSON
     * case exactly for Gson to fill them.
     */
    @SerializedName("Qty")
    @Expose
    private int quantity;
    @SerializedName("SureMoney")
    @Expose
    private String sureMoney;
    @SerializedName("updatetime")
    @Expose
    private String updateTime;
    @SerializedName("sortId")
    @Expose
    private String sortId;
    @SerializedName("bscontent")
    @Expose
    private String bsContent;
    @SerializedName("updown")
    @Expose
    private String upDown;
    @SerializedName("innerCode")
    @Expose
    private String innerCode;
    @SerializedName("detailedMarket")
    @Expose
    private String detailedMarket;
    @SerializedName("updownRate")
    @Expose
    private String upDownRate;
    @SerializedName("Leverage")
    @Expose
    private String leverage;
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * isShort and isTop arrive as ints, not booleans, and getShortFlag and getTopFlag return them
     * unchanged.
     */
    @SerializedName("isShort")
    @Expose
    private int shortFlag;
    @SerializedName("isTop")
    @Expose
    private int topFlag;
    @SerializedName("bstype")
    @Expose
    private String bsType;

    /**
     * A value of -1 marks an item that has not been given an index, and setIndex overwrites it.
     * rank has no such marker and starts at 0.
     */
    private int index = -1;
    private int rank;

    public String getBsContent() {
        return bsContent;
    }

    public String getBsType() {
        return bsType;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public int getShortFlag() {
        return shortFlag;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public String getLeverage() {
        return leverage;
    }

    @Override
    public int getItemType() {
        return 5;
    }

    public int getRank() {
        return rank;
    }

    public int getIndex() {
        return index;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSortId() {
        return sortId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getSureMoney() {
        return sureMoney;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpDown() {
        return upDown;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public String getUserId() {
        return userId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Returns this so the call can be chained; for example, new TradeStockItem().setIndex(2) can
     * be passed straight to any code that expects a TradeStockItem.
     */
    public TradeStockItem setIndex(int index) {
        this.index = index;
        return this;
    }
}
