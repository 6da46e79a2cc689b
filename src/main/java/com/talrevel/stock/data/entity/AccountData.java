/*
 * One flat type serves both kinds of account, so for any instance only part of the fields may be
 * filled. All values are strings except the single int flag, and there are no setters or
 * constructors. Fields keep their null or 0 defaults unless filled from outside the class, and
 * callers must check for null before parsing any amount.
 */
package com.talrevel.stock.data.entity;

/**
 * A trade account: the simulated account's owner, assets and yields, and a broker account's
 * market, currency, assets and enabled balance/amount.
 */
public class AccountData {

    /**
     * From userID through lastTradeTime are the simulated account's owner, asset and yield fields.
     */
    private String userID;
    private String userName;
    private String logoPhotoUrl;
    private String titleName;
    private String slogan;
    private String beginDate;
    private String ranked;
    private String totalAssets;
    /**
     * Spelled avaliableAsset, and getAvaliableAsset keeps the same spelling.
     */
    private String avaliableAsset;
    private String todayProfit;
    /**
     * equityStr and yieldView are stored as ready-made strings; nothing here derives them from the
     * asset fields.
     */
    private String equityStr;
    private String yieldView;
    private String monthYield;
    /**
     * mYield and yYield are read through getmYield and getyYield, whose names follow the field
     * names letter for letter.
     */
    private String mYield;
    private String yYield;
    private String winRatio;
    private String avgHoldingDay;
    private String monthTradeNumber;
    private String firstTradeTime;
    private String lastTradeTime;
    /**
     * The only int field, defaulting to 0. This class gives its values no meaning.
     */
    private int isBuyCeLueJinBang;
    /**
     * From marketType onward are the broker account's fields: market, currency, asset, market
     * value and the enabled balance and amount.
     */
    private String marketType;
    private String moneyType;
    private String asset;
    private String marketValue;
    private String enableBalance;
    /**
     * Kept as a string like enableBalance. Any comparison of the two needs parsing first.
     */
    private String enableAmount;

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogoPhotoUrl() {
        return logoPhotoUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getRanked() {
        return ranked;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public String getAvaliableAsset() {
        return avaliableAsset;
    }

    public String getTodayProfit() {
        return todayProfit;
    }

    public String getEquityStr() {
        return equityStr;
    }

    public String getYieldView() {
        return yieldView;
    }

    public String getMonthYield() {
        return monthYield;
    }

    public String getmYield() {
        return mYield;
    }

    public String getyYield() {
        return yYield;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public String getAvgHoldingDay() {
        return avgHoldingDay;
    }

    public String getMonthTradeNumber() {
        return monthTradeNumber;
    }

    public String getFirstTradeTime() {
        return firstTradeTime;
    }

    public String getLastTradeTime() {
        return lastTradeTime;
    }

    public int getIsBuyCeLueJinBang() {
        return isBuyCeLueJinBang;
    }

    public String getMarketType() {
        return marketType;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getAsset() {
        return asset;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public String getEnableBalance() {
        return enableBalance;
    }

    public String getEnableAmount() {
        return enableAmount;
    }
}
