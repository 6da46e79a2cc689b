/*
 * Holds one node of quant-strategy data as Gson reads it from JSON, and the same class serves as a
 * strategy, a stock in a pool, a profit point or a display row. Because its list fields hold this
 * same type, one response tree can carry strategies, their stock pools and their profit series
 * without separate classes. Prices, rates and dates are kept as the strings received, so parsing
 * and formatting are left to callers. Only getters and setters touch the fields, and nothing here
 * validates, copies or derives values; fields missing from the JSON stay null, 0 or false.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Java supplies the implicit no-argument one; if field defaults are
 * ever added as initializers, keep a no-argument constructor so that Gson runs them.
 */
public class QuantTacticsItem {

    private String id;
    private String title;
    private String subtitle;
    /**
     * Nesting is only as deep as the JSON sends. An item in this list is a full QuantTacticsItem,
     * and its own list fields stay null unless the payload nests them.
     */
    private List<QuantTacticsItem> hotStrategys;
    /**
     * Numeric values such as this price are typed as String. Gson's string adapter also accepts a
     * JSON number here and stores its text form, so 12.5 arrives as "12.5". Callers must parse
     * before any arithmetic and must handle null or non-numeric text themselves.
     */
    private String lastPx;
    private String raiseUp;
    private String raiseRate;
    private String maxRaiseUp;
    private String price;
    private String exchange;
    private String market;
    private String symbol;
    private String name;
    /**
     * Gson fills this nested object by matching the key klineResponse and leaves it null when the
     * key is absent.
     */
    private QuantTacticsKLineResponse klineResponse;

    //计算区间涨跌幅
    private String date;
    private String breakDate;
    private String breakPrice;
    private String upDownRate;
    /**
     * With no SerializedName, the lower-case field name is itself the JSON key; renaming the field
     * to camel case would stop Gson from filling it.
     */
    private String highestupdownrate;

    //用于区间收益、股票池列表显示
    @SerializedName(value = "stockPool",alternate = "stocks")
    private List<QuantTacticsItem> stockPool;
    /**
     * stockPool above reads either "stockPool" or "stocks", while historyStocks, dayStocks and
     * list each match only their own names. The four getters return the stored list itself, not a
     * copy, so a caller that edits a returned list changes this item.
     */
    private List<QuantTacticsItem> historyStocks;
    private List<QuantTacticsItem> dayStocks;
    private List<QuantTacticsItem> list;

    /**
     * With Gson's default naming, the JSON key must be the full field name, e.g. "isShowList", not
     * "showList". The setters below drop the is prefix, but Gson writes fields directly and does
     * not call them. A missing key leaves the flag false.
     */
    private boolean isShowList;
    private boolean isShowTitle;
    private boolean isShowChart;
    private boolean isShowDesc;

    private String bannerUrl;
    private QuantTacticsKline kbar;

    /**
     * Gson accepts either spelling on read and writes only the first, so serializing and reading
     * back keeps "stockCode". If one object carries both keys, the one read last is kept.
     */
    @SerializedName(value = "stockCode",alternate = "stockcode")
    private String stockCode;
    @SerializedName(value = "innerCode",alternate = "innercode")
    private String innerCode;
    private String innerId;

    @SerializedName(value = "stockName",alternate = "stockname")
    private String stockName;
    private String status;

    /**
     * selectedDate and selectedPrice follow the same rule, but their alternates drop the "ed":
     * "selectdate" and "selectprice". A payload that uses "selecteddate" therefore fills neither
     * field.
     */
    @SerializedName(value = "selectedDate",alternate = "selectdate")
    private String selectedDate;

    @SerializedName(value = "selectedPrice",alternate = "selectprice")
    private String selectedPrice;

    private List<String> tags;

    private String profitDate;
    private String profit;

    /**
     * Declared as int, so Gson takes a JSON number or a numeric string here. A missing key gives
     * 0, while non-numeric text makes Gson throw JsonSyntaxException and fail the whole parse.
     */
    @SerializedName(value = "isSubscribe",alternate = "issubscribe")
    private int isSubscribe;

    private String strategecopy;
    private String shortdesc;

    /**
     * Both series are lists of this same type, so every point has all fields of the class; which
     * of them a point fills is decided by the payload alone.
     */
    private List<QuantTacticsItem> strategyProfit;//!< 跟踪策略的收益走势
    private List<QuantTacticsItem> csi300Profit;//!< 中证300在策略同期的收盘数据

    private String strategyName;
    private String returnRate;  //策略收益率
    private String annualReturnRate;  //年化收益率
    @SerializedName(value = "winRate",alternate = "winrate")
    private String winRate;   //胜率

    private String highestUpRate;     //最高上涨幅度

    private List<QuantTacticsItem> strategyList;
    /**
     * Like unlocktype, islock, isNew and needShowAll, type is a bare int code that this class
     * never interprets. Since 0 is both the default for a missing key and a value that can be
     * sent, absence cannot be told apart from 0.
     */
    private int type;

    /**
     * selectItems holds this same item type again, and no link to stockPool or list is kept here,
     * so keeping these lists consistent is up to callers.
     */
    private List<QuantTacticsItem> selectItems;

    private int isNew;

    private String analyzeType;
    private int unlocktype;
    private String unlockgourl;
    private int islock;
    private String outline;
    private String description;
    private String content;
    private String strategyId;
    private int needShowAll; //是否需要展示更多内容 /展示样式
    private int rowNum;
    private String day;
    /**
     * index and rowNum are plain ints with no bounds check, so nothing here keeps them within the
     * size of any list they may refer to.
     */
    private int index;

    public String getAnalyzeType() {
        return analyzeType;
    }

    public String getAnnualReturnRate() {
        return annualReturnRate;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBreakDate() {
        return breakDate;
    }

    public String getBreakPrice() {
        return breakPrice;
    }

    public String getContent() {
        return content;
    }

    public List<QuantTacticsItem> getCsi300Profit() {
        return csi300Profit;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public List<QuantTacticsItem> getDayStocks() {
        return dayStocks;
    }

    public String getDescription() {
        return description;
    }

    public String getExchange() {
        return exchange;
    }

    public String getHighestUpRate() {
        return highestUpRate;
    }

    public String getHighestupdownrate() {
        return highestupdownrate;
    }

    public List<QuantTacticsItem> getHistoryStocks() {
        return historyStocks;
    }

    public List<QuantTacticsItem> getHotStrategys() {
        return hotStrategys;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getInnerId() {
        return innerId;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public int getIslock() {
        return islock;
    }

    public QuantTacticsKline getKbar() {
        return kbar;
    }

    public QuantTacticsKLineResponse getKlineResponse() {
        return klineResponse;
    }

    public String getLastPx() {
        return lastPx;
    }

    public List<QuantTacticsItem> getList() {
        return list;
    }

    public String getMarket() {
        return market;
    }

    public String getMaxRaiseUp() {
        return maxRaiseUp;
    }

    public String getName() {
        return name;
    }

    public int getNeedShowAll() {
        return needShowAll;
    }

    public String getOutline() {
        return outline;
    }

    public String getPrice() {
        return price;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitDate() {
        return profitDate;
    }

    public String getRaiseRate() {
        return raiseRate;
    }

    public String getRaiseUp() {
        return raiseUp;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public int getRowNum() {
        return rowNum;
    }

    public List<QuantTacticsItem> getSelectItems() {
        return selectItems;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getSelectedPrice() {
        return selectedPrice;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public String getStatus() {
        return status;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public List<QuantTacticsItem> getStockPool() {
        return stockPool;
    }

    public String getStrategecopy() {
        return strategecopy;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public List<QuantTacticsItem> getStrategyList() {
        return strategyList;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public List<QuantTacticsItem> getStrategyProfit() {
        return strategyProfit;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSymbol() {
        return symbol;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUnlockgourl() {
        return unlockgourl;
    }

    public int getUnlocktype() {
        return unlocktype;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public String getWinRate() {
        return winRate;
    }

    /**
     * The accessor pair isShowChart/setShowChart gives a JavaBeans property named showChart, not
     * isShowChart. That only matters to tools that map by accessors; Gson maps by field name.
     */
    public boolean isShowChart() {
        return isShowChart;
    }

    public boolean isShowDesc() {
        return isShowDesc;
    }

    public boolean isShowList() {
        return isShowList;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    /**
     * The setters only assign and do no checks, so a value set here replaces whatever Gson read,
     * including with null.
     */
    public void setAnalyzeType(String analyzeType) {
        this.analyzeType = analyzeType;
    }

    public void setAnnualReturnRate(String annualReturnRate) {
        this.annualReturnRate = annualReturnRate;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBreakDate(String breakDate) {
        this.breakDate = breakDate;
    }

    public void setBreakPrice(String breakPrice) {
        this.breakPrice = breakPrice;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCsi300Profit(List<QuantTacticsItem> csi300Profit) {
        this.csi300Profit = csi300Profit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDayStocks(List<QuantTacticsItem> dayStocks) {
        this.dayStocks = dayStocks;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setHighestUpRate(String highestUpRate) {
        this.highestUpRate = highestUpRate;
    }

    public void setHighestupdownrate(String highestupdownrate) {
        this.highestupdownrate = highestupdownrate;
    }

    public void setHistoryStocks(List<QuantTacticsItem> historyStocks) {
        this.historyStocks = historyStocks;
    }

    public void setHotStrategys(List<QuantTacticsItem> hotStrategys) {
        this.hotStrategys = hotStrategys;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setInnerId(String innerId) {
        this.innerId = innerId;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setIslock(int islock) {
        this.islock = islock;
    }

    public void setKbar(QuantTacticsKline kbar) {
        this.kbar = kbar;
    }

    public void setKlineResponse(QuantTacticsKLineResponse klineResponse) {
        this.klineResponse = klineResponse;
    }

    public void setLastPx(String lastPx) {
        this.lastPx = lastPx;
    }

    public void setList(List<QuantTacticsItem> list) {
        this.list = list;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMaxRaiseUp(String maxRaiseUp) {
        this.maxRaiseUp = maxRaiseUp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedShowAll(int needShowAll) {
        this.needShowAll = needShowAll;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProfitDate(String profitDate) {
        this.profitDate = profitDate;
    }

    public void setRaiseRate(String raiseRate) {
        this.raiseRate = raiseRate;
    }

    public void setRaiseUp(String raiseUp) {
        this.raiseUp = raiseUp;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public void setSelectItems(List<QuantTacticsItem> selectItems) {
        this.selectItems = selectItems;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setSelectedPrice(String selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    public void setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
    }

    /**
     * This setter and the three below write their is-prefixed fields directly. A renamed field
     * needs its getter and setter updated by hand, as nothing else links them.
     */
    public void setShowChart(boolean showChart) {
        isShowChart = showChart;
    }

    public void setShowDesc(boolean showDesc) {
        isShowDesc = showDesc;
    }

    public void setShowList(boolean showList) {
        isShowList = showList;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockPool(List<QuantTacticsItem> stockPool) {
        this.stockPool = stockPool;
    }

    public void setStrategecopy(String strategecopy) {
        this.strategecopy = strategecopy;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyList(List<QuantTacticsItem> strategyList) {
        this.strategyList = strategyList;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setStrategyProfit(List<QuantTacticsItem> strategyProfit) {
        this.strategyProfit = strategyProfit;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getTags; the other list setters behave the same way.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnlockgourl(String unlockgourl) {
        this.unlockgourl = unlockgourl;
    }

    public void setUnlocktype(int unlocktype) {
        this.unlocktype = unlocktype;
    }

    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }

    /**
     * winRate is the last field with a setter. Each String setter accepts null, and a later
     * serialization then leaves that key out under Gson's default settings.
     */
    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }
}
