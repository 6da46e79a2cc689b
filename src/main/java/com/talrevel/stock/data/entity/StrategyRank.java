/*
 * Models a ranking response: a title, link, yield caption and a list of DataEntity rows, on top of
 * whatever FundBaseResponse holds. Each row is a wide record of strategy, user and stock fields,
 * mostly kept as strings. Rows can nest, since FamousData holds one more row and DayInitsAsstes
 * holds a list of rows. A row also acts as a chart point through its lowercase logDay and yield
 * fields, which are separate from the capitalized Yield field returned by getYield.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import chart.DataPoint;

/**
 * Most field names are capitalized to match payload keys such as "Title" and "IsBuy". Renaming one
 * without adding a SerializedName changes the key Gson looks for.
 */
public class StrategyRank extends FundBaseResponse {

    /**
     * Kept as text rather than a boolean, so callers compare the string itself.
     */
    private String IsBuy;
    private String Title;
    /**
     * Unlike its siblings, relation is lowercase, so its payload key is "relation".
     */
    private String relation;
    private String Url;
    private String YieldTitle;
    /**
     * Null when the payload lacks the key; getData hands back this same list, not a copy.
     */
    private List<DataEntity> Data;

    public String getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(String IsBuy) {
        this.IsBuy = IsBuy;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getYieldTitle() {
        return YieldTitle;
    }

    public void setYieldTitle(String YieldTitle) {
        this.YieldTitle = YieldTitle;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * One class serves every row shape in this response. Fields absent from a given payload stay
     * null, or 0 for IsCeLueJinBang.
     */
    public static class DataEntity implements DataPoint {

        private String Title;
        /**
         * Accepts five spellings of the list id key, so payloads that differ only in letter case
         * all fill the same field.
         */
        @SerializedName(value = "ListID", alternate = {"listID", "ListId", "listId", "listid"})
        private String ListID;
        /**
         * IsWatch and IsTip are strings, not booleans, so checks have to compare their text.
         */
        private String IsWatch;
        private String IsTip;
        private String WinRatio;
        private String MonthTradeNumber;
        private String MonthYield;
        private String AvgHoldingDay;
        private String UserName;
        private String LogoPhotoUrl;
        private String TradeMessage;
        private String Market;
        /**
         * Yield and the lowercase yield below are different fields. getYield and setYield touch
         * only Yield, and no accessor exists for yield, so the chart value comes solely from a
         * lowercase "yield" key in the payload.
         */
        private String Yield;
        private String YieldUrl;
        // chart point fields
        private String logDay;
        private String yield;
        /**
         * Stored as an int, so a missing key reads as 0.
         */
        private int IsCeLueJinBang;

        public int getIsCeLueJinBang() {
            return IsCeLueJinBang;
        }

        public void setIsCeLueJinBang(int isCeLueJinBang) {
            IsCeLueJinBang = isCeLueJinBang;
        }

        public String getLogDay() {
            return logDay;
        }

        public void setLogDay(String logDay) {
            this.logDay = logDay;
        }

        public String getYield() {
            return Yield;
        }

        public void setYield(String Yield) {
            this.Yield = Yield;
        }

        private List<LindDataEntity> LineData;
        private String InnerCode;
        private String StockCode;
        private String StockName;
        /**
         * Accepts three other casings besides "UserID" for the user id key.
         */
        @SerializedName(value = "UserID", alternate = {"userID", "userId", "userid"})
        private String UserID;
        private String StockNumber;
        private String Slogan;
        /**
         * A list of rows of this same type, so each entry can in turn carry its own nested rows
         * and chart fields.
         */
        private List<DataEntity> DayInitsAsstes;

        public String getInnerCode() {
            return InnerCode;
        }

        public void setInnerCode(String innerCode) {
            InnerCode = innerCode;
        }

        public String getWinRatio() {
            return WinRatio;
        }

        public void setWinRatio(String WinRatio) {
            this.WinRatio = WinRatio;
        }

        public String getListID() {
            return ListID;
        }

        public void setListID(String listID) {
            ListID = listID;
        }

        public String getYieldUrl() {
            return YieldUrl;
        }

        public void setYieldUrl(String yieldUrl) {
            YieldUrl = yieldUrl;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getStockCode() {
            return StockCode;
        }

        public void setStockCode(String StockCode) {
            this.StockCode = StockCode;
        }

        public String getStockName() {
            return StockName;
        }

        public void setStockName(String StockName) {
            this.StockName = StockName;
        }

        public String getStockNumber() {
            return StockNumber;
        }

        public void setStockNumber(String StockNumber) {
            this.StockNumber = StockNumber;
        }

        public String getIsWatch() {
            return IsWatch;
        }

        public void setIsWatch(String IsWatch) {
            this.IsWatch = IsWatch;
        }

        public String getIsTip() {
            return IsTip;
        }

        public void setIsTip(String IsTip) {
            this.IsTip = IsTip;
        }

        public String getMonthTradeNumber() {
            return MonthTradeNumber;
        }

        public void setMonthTradeNumber(String MonthTradeNumber) {
            this.MonthTradeNumber = MonthTradeNumber;
        }

        public String getMonthYield() {
            return MonthYield;
        }

        public void setMonthYield(String MonthYield) {
            this.MonthYield = MonthYield;
        }

        public String getAvgHoldingDay() {
            return AvgHoldingDay;
        }

        public void setAvgHoldingDay(String AvgHoldingDay) {
            this.AvgHoldingDay = AvgHoldingDay;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getLogoPhotoUrl() {
            return LogoPhotoUrl;
        }

        public void setLogoPhotoUrl(String LogoPhotoUrl) {
            this.LogoPhotoUrl = LogoPhotoUrl;
        }

        public List<DataEntity> getDayInitsAsstes() {
            return DayInitsAsstes;
        }

        public void setDayInitsAsstes(List<DataEntity> DayInitsAsstes) {
            this.DayInitsAsstes = DayInitsAsstes;
        }

        public String getTradeMessage() {
            return TradeMessage;
        }

        public void setTradeMessage(String TradeMessage) {
            this.TradeMessage = TradeMessage;
        }

        public String getMarket() {
            return Market;
        }

        public void setMarket(String Market) {
            this.Market = Market;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public List<LindDataEntity> getLineData() {
            return LineData;
        }

        public void setLineData(List<LindDataEntity> LineData) {
            this.LineData = LineData;
        }

        public DataEntity getFamousData() {
            return FamousData;
        }

        public void setFamousData(DataEntity FamousData) {
            this.FamousData = FamousData;
        }

        /**
         * A single nested row of the same type, declared after its accessors; Gson matches it by
         * name wherever it sits in the class.
         */
        private DataEntity FamousData;
        /**
         * Dic holds KeyValueData entries as an ordered list, so repeated keys are kept side by
         * side rather than merged.
         */
        private List<KeyValueData> Dic;

        public List<KeyValueData> getDic() {
            return Dic;
        }

        public void setDic(List<KeyValueData> dic) {
            Dic = dic;
        }

        private String FansCount;
        private String TradeType;
        private String TradeTime;
        private String AccountID;
        private String SubTitle;

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public String getAccountID() {
            return AccountID;
        }

        public void setAccountID(String accountID) {
            AccountID = accountID;
        }

        public String getFansCount() {
            return FansCount;
        }

        public void setFansCount(String FansCount) {
            this.FansCount = FansCount;
        }

        public String getTradeType() {
            return TradeType;
        }

        public void setTradeType(String TradeType) {
            this.TradeType = TradeType;
        }

        public String getTradeTime() {
            return TradeTime;
        }

        public void setTradeTime(String TradeTime) {
            this.TradeTime = TradeTime;
        }

        /**
         * Returns logDay unparsed as the x value.
         */
        @Override
        public String xValue() {
            return logDay;
        }

        /**
         * Parses the lowercase yield on every call, never Yield. For yield "12.5" it returns
         * 12.5f, while a null value, as when only "Yield" was sent, throws NullPointerException.
         */
        @Override
        public float yValue() {
            return Float.parseFloat(yield);
        }

        /**
         * Always 0 for rows.
         */
        public int flagValue() {
            return 0;
        }
    }
}
