/*
 * Holds one decoded discovery-home response: flag ints and link strings, plus nested lists that
 * feed list screens through the nested types. DiscoveryIpoStock and DiscoveryTodayStock implement
 * MultiItemEntity, so a multi-type RecyclerView adapter can mix them in one list and pick a layout
 * from getItemType. The outer object only stores and returns references. No getter copies, filters
 * or null-checks, so a key missing from the response leaves its field null, or 0 for an int.
 * HotStockWrapper adds one level of nesting, so the hot-stock rows sit inside each wrapper's lists
 * rather than in hotstock itself.
 */
package com.hz.hkus.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;

import java.util.List;

public class DiscoveryHomeEntity {

    private String depositUrl;
    /**
     * isOpen, hasLevel and isMoney are kept as raw ints. The class gives their values no meaning,
     * so callers decide which numbers count as set.
     */
    private int isOpen;
    private int hasLevel;
    /**
     * interactionTop has the same type as the list items but is a separate field. Nothing here
     * adds it to interactionList or removes it from there.
     */
    private List<StockUserInteractionListEntity> interactionList;
    private StockUserInteractionListEntity interactionTop;
    private String interactiontitle;

    private String openUrl;

    private List<DiscoveryChartEntity> kline;
    /**
     * Each element wraps its own list, so the stock rows are two levels down, as in
     * hotstock.get(i).getLists().
     */
    private List<HotStockWrapper> hotstock;

    /**
     * Kept as an untyped Gson JsonObject rather than a model class. Its keys are not fixed here,
     * so readers must look them up by name and handle absent ones.
     */
    private JsonObject ngwBanner;
    private List<DiscoveryIpoStock> ipolist;
    private String ipourl;
    private int isMoney;
    private List<StrategyEntity> strategyForNGW;

    public String getDepositUrl() {
        return depositUrl;
    }

    public int getHasLevel() {
        return hasLevel;
    }

    public List<HotStockWrapper> getHotstock() {
        return hotstock;
    }

    public List<StockUserInteractionListEntity> getInteractionList() {
        return interactionList;
    }

    public StockUserInteractionListEntity getInteractionTop() {
        return interactionTop;
    }

    public String getInteractiontitle() {
        return interactiontitle;
    }

    public List<DiscoveryIpoStock> getIpolist() {
        return ipolist;
    }

    public String getIpourl() {
        return ipourl;
    }

    public int getIsMoney() {
        return isMoney;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public List<DiscoveryChartEntity> getKline() {
        return kline;
    }

    public JsonObject getNgwBanner() {
        return ngwBanner;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public List<StrategyEntity> getStrategyForNGW() {
        return strategyForNGW;
    }

    public void setDepositUrl(String depositUrl) {
        this.depositUrl = depositUrl;
    }

    public void setHasLevel(int hasLevel) {
        this.hasLevel = hasLevel;
    }

    public void setHotstock(List<HotStockWrapper> hotstock) {
        this.hotstock = hotstock;
    }

    public void setInteractionList(List<StockUserInteractionListEntity> interactionList) {
        this.interactionList = interactionList;
    }

    public void setInteractionTop(StockUserInteractionListEntity interactionTop) {
        this.interactionTop = interactionTop;
    }

    public void setInteractiontitle(String interactiontitle) {
        this.interactiontitle = interactiontitle;
    }

    public void setIpolist(List<DiscoveryIpoStock> ipolist) {
        this.ipolist = ipolist;
    }

    public void setIpourl(String ipourl) {
        this.ipourl = ipourl;
    }

    public void setIsMoney(int isMoney) {
        this.isMoney = isMoney;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setKline(List<DiscoveryChartEntity> kline) {
        this.kline = kline;
    }

    public void setNgwBanner(JsonObject ngwBanner) {
        this.ngwBanner = ngwBanner;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setStrategyForNGW(List<StrategyEntity> strategyForNGW) {
        this.strategyForNGW = strategyForNGW;
    }

    /**
     * One IPO row for a multi-type adapter. Its view type follows spanSize, which a caller may
     * change after parsing through the chaining setter.
     */
    public static class DiscoveryIpoStock implements MultiItemEntity {

        /**
         * These are the only two values getItemType can return, so an adapter showing these rows
         * needs a layout for each.
         */
        public static final int ITEM_TYPE = 1;
        public static final int ITEM_TYPE_ONE = 2;

        /**
         * All dates and URLs are plain strings; nothing here parses or checks them.
         */
        private String IPODate;
        private String innerCode;
        private String market;
        private int spanSize;
        private String stockCode;
        private String stockName;

        private String endDate;
        private String subscribeUrl;
        private String descUrl;


        public String getDescUrl() {
            return descUrl;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getIPODate() {
            return IPODate;
        }

        public String getInnerCode() {
            return innerCode;
        }

        @Override
        public int getItemType() {
            // Example: spanSize 12 gives ITEM_TYPE_ONE (2). Any other value gives ITEM_TYPE (1),
            // including the default 0 when no span was set. The type an adapter sees follows
            // whichever span was set last.
            return spanSize == 12 ? ITEM_TYPE_ONE : ITEM_TYPE;
        }

        public String getMarket() {
            return market;
        }

        /**
         * Starts at -1 and changes only through setParentPosition, so -1 means no position has
         * been assigned yet.
         */
        private int parentPosition = -1;

        public int getParentPosition() {
            return parentPosition;
        }

        public int getSpanSize() {
            return spanSize;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getSubscribeUrl() {
            return subscribeUrl;
        }

        public void setDescUrl(String descUrl) {
            this.descUrl = descUrl;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setIPODate(String IPODate) {
            this.IPODate = IPODate;
        }

        public void setInnerCode(String innerCode) {
            this.innerCode = innerCode;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        /**
         * Returns this so calls can chain, e.g. stock.setParentPosition(3).setSpanSize(12). The
         * other setters return void and cannot be chained.
         */
        public DiscoveryIpoStock setParentPosition(int parentPosition) {
            this.parentPosition = parentPosition;
            return this;
        }

        /**
         * Also returns this. Because getItemType reads spanSize, this call is what moves the row
         * between the two item types.
         */
        public DiscoveryIpoStock setSpanSize(int spanSize) {
            this.spanSize = spanSize;
            return this;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setSubscribeUrl(String subscribeUrl) {
            this.subscribeUrl = subscribeUrl;
        }

    }

    /**
     * Matches a response in which each hot-stock group is an object holding a lists array, not a
     * bare array.
     */
    public static class HotStockWrapper {

        private List<DiscoveryTodayStock> lists;

        public List<DiscoveryTodayStock> getLists() {
            return lists;
        }

        public void setLists(List<DiscoveryTodayStock> lists) {
            this.lists = lists;
        }
    }

    /**
     * A hot-stock row that reports one fixed adapter type, whatever its fields hold.
     */
    public static class DiscoveryTodayStock implements MultiItemEntity {

        /**
         * Its value, 4, differs from both IPO types (1 and 2), so both kinds can share one adapter
         * without their types clashing.
         */
        public static final int ITEM_TYPE = 4;

        /**
         * Every field is a string, including prices and rates such as nowv and updownrate. Callers
         * must parse them before any arithmetic and handle text that is not numeric.
         */
        private String industry;
        private String innercode;
        private String introinfo;
        private String longrecreason;
        private String market;
        private String nowv;
        private String rangtitle;
        private String rangupdownrate;
        private String shortrecreason;
        private String stockcode;
        private String stockname;
        private String symbol;
        private String updown;
        private String updownrate;

        public String getIndustry() {
            return industry;
        }

        public String getInnercode() {
            return innercode;
        }

        public String getIntroinfo() {
            return introinfo;
        }

        @Override
        public int getItemType() {
            // Ignores all fields, so every instance reports 4.
            return ITEM_TYPE;
        }

        public String getLongrecreason() {
            return longrecreason;
        }

        public String getMarket() {
            return market;
        }

        public String getNowv() {
            return nowv;
        }

        public String getRangtitle() {
            return rangtitle;
        }

        public String getRangupdownrate() {
            return rangupdownrate;
        }

        public String getShortrecreason() {
            return shortrecreason;
        }

        public String getStockcode() {
            return stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getUpdown() {
            return updown;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public void setIntroinfo(String introinfo) {
            this.introinfo = introinfo;
        }

        public void setLongrecreason(String longrecreason) {
            this.longrecreason = longrecreason;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setNowv(String nowv) {
            this.nowv = nowv;
        }

        public void setRangtitle(String rangtitle) {
            this.rangtitle = rangtitle;
        }

        public void setRangupdownrate(String rangupdownrate) {
            this.rangupdownrate = rangupdownrate;
        }

        public void setShortrecreason(String shortrecreason) {
            this.shortrecreason = shortrecreason;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUpdown(String updown) {
            this.updown = updown;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }


    }

}
