/*
 * Maps a JSON response onto Java objects with Gson, and each @SerializedName names the JSON key
 * that its field is read from and written to. The top level carries position, delegate and
 * cleared-stock lists with their totals as strings, account data, a pie-chart block and an
 * activity icon block, and the inner classes hold the nested objects. Fields without the
 * annotation bind under their own Java names with Gson's default naming. Getters and setters only
 * read and write fields, and nothing computes or checks values.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 虚拟交易返回的数据
 */
public class TradeVirtualResponse {
    /**
     * The annotation pins the JSON key, so renaming this Java field leaves the wire format
     * unchanged; the same holds for every annotated field here.
     */
    @SerializedName("ceLueJinBangContent")
    private String ceLueJinBangContent;//虚拟盘的活动相关的广告内容
    /**
     * Reads and writes the JSON key "activity", not "simIcon", and the object it holds is the
     * SimIcon inner class below.
     */
    @SerializedName("activity")
    private SimIcon simIcon;//模拟盘的活动广告对象

    @SerializedName("ceLueJinBangUrl")
    private String ceLueJinBangUrl;//虚拟盘的活动相关的广告的跳转Url
    /**
     * Package-private and bound to the key stockListData; it stays null when that key is absent
     * from the JSON.
     */
    @SerializedName("stockListData")
    List<PositionStock> stockList;
    /**
     * The total arrives as text and is stored as is; nothing here compares it with the size of
     * stockList.
     */
    @SerializedName("stockListTotal")
    private String stockListTotal;
    @SerializedName("delegateData")
    List<EntrustStock> delegateList;
    @SerializedName("clearStockListData")
    List<ClearStock> historyList;
    /**
     * Not computed from historyList: it is the String read from clearStockListTotal, and it can
     * differ from historyList.size().
     */
    @SerializedName("clearStockListTotal")
    String historyListSize;
    /**
     * Has no annotation, so Gson binds it under its own name, accountData, with the default naming
     * policy.
     */
    List<AccountData> accountData;

    /**
     * The one-letter key p carries the pie-chart object described by PieChartData.
     */
    @SerializedName("p")
    PieChartData pieChartData;
    @SerializedName("position")
    String position;
    @SerializedName("totalAssets")
    String totalAssets;
    @SerializedName("totalMarketAssets")
    String totalMarketAssets;
    /**
     * Has no annotation, so under the default naming policy the key is StrategyName with a capital
     * S; setStrategyName assigns it without this because the parameter differs in case.
     */
    private String StrategyName;


    public PieChartData getPieChartData() {
        return pieChartData;
    }

    public void setPieChartData(PieChartData pieChartData) {
        this.pieChartData = pieChartData;
    }

    public String getStockListTotal() {
        return stockListTotal;
    }

    public void setStockListTotal(String stockListTotal) {
        this.stockListTotal = stockListTotal;
    }

    public String getCeLueJinBangContent() {
        return ceLueJinBangContent;
    }

    public void setCeLueJinBangContent(String ceLueJinBangContent) {
        this.ceLueJinBangContent = ceLueJinBangContent;
    }

    public String getCeLueJinBangUrl() {
        return ceLueJinBangUrl;
    }

    public void setCeLueJinBangUrl(String ceLueJinBangUrl) {
        this.ceLueJinBangUrl = ceLueJinBangUrl;
    }

    public SimIcon getSimIcon() {
        return simIcon;
    }

    public void setSimIcon(SimIcon simIcon) {
        this.simIcon = simIcon;
    }

    public String getHistoryListSize() {
        return historyListSize;
    }

    public void setHistoryListSize(String historyListSize) {
        this.historyListSize = historyListSize;
    }

    public List<PositionStock> getStockList() {
        return stockList;
    }

    public void setStockList(List<PositionStock> stockList) {
        this.stockList = stockList;
    }

    public List<EntrustStock> getDelegateList() {
        return delegateList;
    }

    public void setDelegateList(List<EntrustStock> delegateList) {
        this.delegateList = delegateList;
    }

    public List<ClearStock> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<ClearStock> historyList) {
        this.historyList = historyList;
    }

    public List<AccountData> getAccountData() {
        return accountData;
    }

    public void setAccountData(List<AccountData> accountData) {
        this.accountData = accountData;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getTotalMarketAssets() {
        return totalMarketAssets;
    }

    public void setTotalMarketAssets(String totalMarketAssets) {
        this.totalMarketAssets = totalMarketAssets;
    }

    public String getStrategyName() {
        return StrategyName;
    }

    public void setStrategyName(String strategyName) {
        StrategyName = strategyName;
    }

    /**
     * A non-static inner class, so code that builds one directly needs an enclosing instance, as
     * in response.new PieChartData(). Its JSON keys are capitalized, and its position is
     * independent of the outer position field.
     */
    public class PieChartData
    {
        @SerializedName("NumText")
        String numText;
        @SerializedName("Title")
        String title;
        @SerializedName("Text")
        String text;
        @SerializedName("Position")
        String position;
        /**
         * Each entry is a StockData, and the list is null when the Datas key is absent.
         */
        @SerializedName("Datas")
        List<StockData> datas;

        public String getNumText() {
            return numText;
        }

        public void setNumText(String numText) {
            this.numText = numText;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public List<StockData> getDatas() {
            return datas;
        }

        public void setDatas(List<StockData> datas) {
            this.datas = datas;
        }
    }
    /**
     * Also a non-static inner class; every one of its seven values, the codes included, is a
     * String, so no numeric parsing or padding happens here.
     */
    public class StockData
    {
        @SerializedName("Title")
        String title;
        @SerializedName("Position")
        String position;
        @SerializedName("Market")
        String market;
        @SerializedName("StockName")
        String stockName;
        @SerializedName("StockCode")
        String stockCode;
        @SerializedName("InnerCode")
        String innerCode;
        @SerializedName("ListID")
        String listID;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getInnerCode() {
            return innerCode;
        }

        public void setInnerCode(String innerCode) {
            this.innerCode = innerCode;
        }

        public String getListID() {
            return listID;
        }

        public void setListID(String listID) {
            this.listID = listID;
        }
    }

    /**
     * Its fields carry no annotation, so they bind to the keys iconUrl, isShow and tipUrl by name;
     * isShow is a String rather than a boolean, so callers compare its text.
     */
    public class SimIcon {
        private String iconUrl;//icon的地址
        private String isShow;//是否展示
        private String tipUrl;//图标的跳转地址

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getTipUrl() {
            return tipUrl;
        }

        public void setTipUrl(String tipUrl) {
            this.tipUrl = tipUrl;
        }
    }

}
