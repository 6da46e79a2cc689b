/*
 * Represents one position in a list. It is built in one of three ways: by Gson from a JSON row,
 * through the no-arg constructor that marks the item type as 1, or directly through the long
 * constructor. Prices, amounts and flags are kept as strings as sent; only isShow and showMenu are
 * booleans. compareTo orders instances by floating income, parsing floatIncome as a number and
 * placing blank values first, so a list of them can be passed to Collections.sort. isShort turns
 * the isshort string into a Boolean.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Comparable is used as a raw type, so the compiler accepts any argument to compareTo and the type
 * is checked only by the cast inside it.
 */
public class PositionStock extends TradeStock implements Comparable {

    /**
     * The "NowUnitPrice" key fills newPrice. The separate nowUnitPrice field has no annotation and
     * is matched only by its own field name.
     */
    @SerializedName("NowUnitPrice")
    private String newPrice;
    /**
     * The per-share cost comes from the "UnitPrice" key.
     */
    @SerializedName("UnitPrice")
    private String perStockCost;
    @SerializedName("PlanID")
    private String planID;
    @SerializedName("AccountID")
    private String accountId;
    @SerializedName("StockCode")
    private String stockCode;
    @SerializedName("ContestId")
    private String contestId;
    @SerializedName("InnerCode")
    private String innerCode;
    @SerializedName("ActionAmount")
    private String actionAmount;
    @SerializedName("Position")
    private String position;
    @SerializedName("BtnText")
    private String btnText;

    private String marketType;
    private String updownFlag;
    private String beforetradingstatus;
    /**
     * No method or constructor here assigns stockType or positionRadio. They stay null unless a
     * reflective reader such as Gson fills them by these names.
     */
    private String stockType;
    private String positionRadio;
    @SerializedName("CourseType")
    private String courseType;
    @SerializedName("CourseID")
    private String courseID;

    /**
     * Bound to the "Market" key, while the getter and setter use the name stockMarket.
     */
    @SerializedName("Market")
    private String stockMarket;
    @SerializedName("UserID")
    private String userId;
    @SerializedName("ContestName")
    private String contestName;
    @SerializedName("ListID")
    private String listId;
    @SerializedName("StockName")
    private String stockName;
    @SerializedName("LastTradingTime")
    private String lastTradingTime;

    /**
     * Read through isShow and written through setShow. It stays false when the key is absent.
     */
    @SerializedName("IsShow")
    private boolean isShow;
    /**
     * UI menu state that is not bound to JSON. Both constructors leave it false until setShowMenu
     * changes it.
     */
    private boolean showMenu;
    @SerializedName("Comment")
    private String comment;

    @SerializedName("FirstTradingTime")
    private String firstTradingTime;
    @SerializedName("PlanInfo")
    private String planInfo;
    @SerializedName("TotalPrice")
    private String totalPrice;
    @SerializedName("MarketTotalPrice")
    private String marketTotalPrice;
    /**
     * Not bound to "NowUnitPrice". It is set only through setNowUnitPrice or the long constructor.
     */
    private String nowUnitPrice;
    @SerializedName("TodaySellAmount")
    private String todaySellAmount; //今日可卖过持有


    @SerializedName("FloatIncome")
    private String floatIncome;
    @SerializedName("FloatYield")
    private String floatYield;
    /**
     * Kept as the raw string from "isDelay". Unlike isshort it has no default value and no boolean
     * accessor.
     */
    @SerializedName("isDelay")
    private String isDelay;  //延时交易,0为不是，1为延时
    /**
     * Defaults to "0" so that isShort answers false when the JSON has no "isshort" key. The
     * initializer survives Gson parsing because Gson builds the object through the no-arg
     * constructor by default.
     */
    private String isshort="0"; //是否按照空买，空卖

    /**
     * Gson uses this constructor by default, so rows it deserializes also get item type 1.
     */
    public PositionStock() {
        showMenu =false;

        // Passes 1 to the setItemType inherited from TradeStock. The long constructor does not
        // make this call.
        setItemType(1);
    }

    /**
     * Orders ascending by floatIncome read as a number, so "-3" comes before "10" and "12.5" is
     * accepted. Null or empty values sort before all others. An argument that is not a
     * PositionStock throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {

        String other = ((PositionStock)o).getFloatIncome();
        boolean thisMissing = floatIncome == null || floatIncome.trim().isEmpty();
        boolean otherMissing = other == null || other.trim().isEmpty();
        // The check trims first, so whitespace-only strings count as missing. For example, ""
        // against "  " gives 0, null against "5" gives -1, and "5" against null gives 1.
        if (thisMissing || otherMissing) {
            return thisMissing == otherMissing ? 0 : (thisMissing ? -1 : 1);
        }
        // Both sides are trimmed and parsed to double, so " 10 " against "-3" gives
        // Double.compare(10.0, -3.0) = 1. A non-numeric value such as "abc" makes parseDouble
        // throw NumberFormatException.
        return Double.compare(Double.parseDouble(floatIncome.trim()), Double.parseDouble(other.trim()));

    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getPerStockCost() {
        return perStockCost;
    }

    public void setPerStockCost(String perStockCost) {
        this.perStockCost = perStockCost;
    }

    public String getFirstTradingTime() {
        return firstTradingTime;
    }

    public void setFirstTradingTime(String firstTradingTime) {
        this.firstTradingTime = firstTradingTime;
    }

    public String getPlanInfo() {
        return planInfo;
    }

    public void setPlanInfo(String planInfo) {
        this.planInfo = planInfo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMarketTotalPrice() {
        return marketTotalPrice;
    }

    public void setMarketTotalPrice(String marketTotalPrice) {
        this.marketTotalPrice = marketTotalPrice;
    }

    public String getNowUnitPrice() {
        return nowUnitPrice;
    }

    public void setNowUnitPrice(String nowUnitPrice) {
        this.nowUnitPrice = nowUnitPrice;
    }

    public String getTodaySellAmount() {
        return todaySellAmount;
    }

    public void setTodaySellAmount(String todaySellAmount) {
        this.todaySellAmount = todaySellAmount;
    }



    public void setFloatIncome(String floatIncome) {
        this.floatIncome = floatIncome;
    }

    public void setFloatYield(String floatYield) {
        this.floatYield = floatYield;
    }


    public String getFloatIncome() {
        return floatIncome;
    }


    public String getFloatYield() {
        return floatYield;
    }

    public void setPlanID(String planID) {
        this.planID = planID;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public void setActionAmount(String actionAmount) {
        this.actionAmount = actionAmount;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLastTradingTime() {
        return lastTradingTime;
    }

    public void setLastTradingTime(String lastTradingTime) {
        this.lastTradingTime = lastTradingTime;
    }

    public String getPlanID() {
        return planID;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getContestId() {
        return contestId;
    }

    public String getActionAmount() {
        return actionAmount;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }


    public String getStockMarket() {
        return stockMarket;
    }

    /**
     * The parameter is named market, but the value is stored in stockMarket, the field filled from
     * "Market".
     */
    public void setStockMarket(String market) {
        this.stockMarket = market;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getUpdownFlag() {
        return updownFlag;
    }

    public void setUpdownFlag(String updownFlag) {
        this.updownFlag = updownFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContestName() {
        return contestName;
    }

    public void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }


    @Override
    public String toString() {
        // Prints only floatIncome and floatYield, with no separator between them. For example, "5"
        // and "2" print as PositionStock{floatIncome='5'floatYield='2'}.
        return "PositionStock{" +
                "floatIncome='" + floatIncome + '\'' +
                "floatYield='" + floatYield + '\'' +
                '}';
    }


    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBeforetradingstatus() {
        return beforetradingstatus;
    }

    public void setBeforetradingstatus(String beforetradingstatus) {
        this.beforetradingstatus = beforetradingstatus;
    }

    public String getIsDelay() {
        return isDelay;
    }

    public void setIsDelay(String isDelay) {
        this.isDelay = isDelay;
    }

    public boolean isShowMenu() {
        return showMenu;
    }

    public void setIsshort(String isshort) {
        this.isshort = isshort;
    }

    /**
     * Only the exact string "1" yields true, while "0", "true" or any other value yields false. A
     * null passed to setIsshort or to the long constructor makes the equals call throw
     * NullPointerException.
     */
    public Boolean isShort() {
       return isshort.equals("1")?true:false;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    /**
     * Arguments are assigned by position, and nearly all 29 are Strings, so a swapped pair
     * compiles without complaint and callers must keep this exact order. It does not call
     * setItemType. It leaves position, comment, isDelay, beforetradingstatus, stockType,
     * positionRadio and showMenu at their defaults.
     */
    public PositionStock(String accountId, String actionAmount, String btnText, String courseType, String courseID, String contestId, String contestName, String firstTradingTime, String floatIncome, String floatYield, String innerCode, String planID, String planInfo, String stockCode, String stockName, String stockMarket,String lastTradingTime, String listId, String marketTotalPrice, String todaySellAmount, String totalPrice, String userId, String perStockCost, String newPrice, String marketType, String updownFlag, String nowUnitPrice, boolean isShow,String isshort) {
        this.accountId = accountId;
        this.actionAmount = actionAmount;
        this.btnText = btnText;
        this.courseType = courseType;
        this.courseID = courseID;
        this.contestId = contestId;
        this.contestName = contestName;
        this.firstTradingTime = firstTradingTime;
        this.floatIncome = floatIncome;
        this.floatYield = floatYield;
        this.innerCode = innerCode;
        this.planID = planID;
        this.planInfo = planInfo;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.stockMarket = stockMarket;
        this.lastTradingTime = lastTradingTime;
        this.listId = listId;
        this.marketTotalPrice = marketTotalPrice;
        this.todaySellAmount = todaySellAmount;
        this.totalPrice = totalPrice;
        this.userId = userId;
        this.perStockCost = perStockCost;
        this.newPrice = newPrice;
        this.marketType = marketType;
        this.updownFlag = updownFlag;
        this.nowUnitPrice = nowUnitPrice;
        this.isShow = isShow;
        // Overwrites the "0" default, because the field initializer runs before this body.
        this.isshort=isshort;
    }

    public String getStockType() {
        return stockType;
    }

    public String getPositionRadio() {
        return positionRadio;
    }
}
