/*
 * Holds one parsed quote record: the record type and message, price fields kept as the strings
 * received, tick records and order-book rows. parseStockData creates it and fills only the fields
 * its record type carries, leaving the rest null. The two lists start empty and parsing replaces
 * them only with non-empty ones. Subscription calls also use it just to pass a stock code and
 * market type.
 */
package quote;

import com.talrevel.stock.data.entity.TradePositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 这支股票实体内的数据包含股票的分笔等等东西
 */
public class QuoteStockData {
    /**
     * Record type from field 0: -1 to 2 are message records and 101 to 106 are quote layouts. It
     * stays 0 when parsing fails before it is set or when the type is unlisted.
     */
    private int code;
    /**
     * Message text, set only for types -1 to 2.
     */
    private String msg;
    private ArrayList<QuoteStockData> datas;
    private String stockCode; // 股票号码
    /**
     * Holds the numeric market type when building subscriptions, which marketCode maps. After
     * parsing it holds the record's own market field, which parseStockData compares with US and
     * HK.
     */
    private String stockMarket; // 股票市场
    private String stockTime; // 股票时间
    private String newPrice; // 现价
    private String volume; // 成交量
    private String amount; // 成交额
    private String turnoverRate; // 换手率
    private String extra;
    private String openPrice; // 开盘价
    private String lowestPrice; // 最低价
    /**
     * High price; set by types 101, 103 and 104.
     */
    private String highestPrice;
    private String yesterdayPrice; // 昨收
    private String updown; //涨跌额
    private String updownRate; //涨幅
    private String commission; // 委买委卖买单数量
    /**
     * spread, limitDown, dayRange and remark are set only by type 106.
     */
    private String spread; // 价差
    /**
     * Set together with sellRatio by types 104 and 105, and only when both parts are non-empty.
     */
    private String buyRatio; //买方比
    private String sellRatio; //卖方比
    private String limitDown; // 跌幅
    private String dayRange; // 振幅
    private String remark;
    /**
     * parseStockData sets none of the fields from here to outer; they change only through their
     * setters.
     */
    private String innerCode; // 内部代码
    private String isShowQuotationInfo; // 是否显示盘前盘后
    private String quotationPrice; // 盘前盘后价
    private String quotationUpdownRate; // 盘前盘后涨幅
    private String inner; // 内盘
    private String outer; // 外盘
    /**
     * Ticks from type 104, in received order, with back-to-back repeats of day volume dropped.
     */
    private List<TradePositionData> detailsList = new ArrayList<>();
    /**
     * Order-book rows from types 104 and 105. For 104 outside US and HK, each row holds one price
     * and volume, with asks reversed above bids. Otherwise each row holds one level's index, bid
     * and ask.
     */
    private List<TradePositionData> fiveList = new ArrayList<>();

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setLimitDown(String limitDown) {
        this.limitDown = limitDown;
    }

    public void setDayRange(String dayRange) {
        this.dayRange = dayRange;
    }

    public void setSellRatio(String sellRatio) {
        this.sellRatio = sellRatio;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public void setStockTime(String stockTime) {
        this.stockTime = stockTime;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
    }

    public void setUpdownRate(String updownRate) {
        this.updownRate = updownRate;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setYesterdayPrice(String yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public String getCommission() {
        return commission;
    }

    public String getBuyRatio() {
        return buyRatio;
    }

    /**
     * 0 also results from an unlisted or unparsable record, not only from a type-0 message.
     */
    public int getCode() {

        return code;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * object.
     */
    public List<TradePositionData> getDetailsList() {
        return detailsList;
    }

    public List<TradePositionData> getFiveList() {
        return fiveList;
    }

    public String getHighestPrice() {
        return highestPrice;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpread() {
        return spread;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getExtra() {
        return extra;
    }

    public String getLimitDown() {
        return limitDown;
    }

    public String getDayRange() {
        return dayRange;
    }

    public String getSellRatio() {
        return sellRatio;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public String getStockTime() {
        return stockTime;
    }

    public String getUpdown() {
        return updown;
    }

    public String getUpdownRate() {
        return updownRate;
    }


    /**
     * Covers the fields parsed for types -1 to 105 plus both lists. The type 106 fields and the
     * fields parsing never sets are left out.
     */
    @Override
    public String toString() {
        return "QuoteStockData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", datas=" + datas +
                ", stockCode='" + stockCode + '\'' +
                ", stockMarket='" + stockMarket + '\'' +
                ", stockTime='" + stockTime + '\'' +
                ", newPirce='" + newPrice + '\'' +
                ", volume='" + volume + '\'' +
                ", openPrice='" + openPrice + '\'' +
                ", lowestPrice='" + lowestPrice + '\'' +
                ", highestPirce='" + highestPrice + '\'' +
                ", yesterdayPirce='" + yesterdayPrice + '\'' +
                ", updown='" + updown + '\'' +
                ", updownRate='" + updownRate + '\'' +
                ", detailsList=" + detailsList +
                ", fiveList=" + fiveList +
                ", buyratio='" + buyRatio + '\'' +
                ", sellratio='" + sellRatio + '\'' +
                '}';
    }

    public String getAmount() {
        return amount;
    }

    public String getVolume() {
        return volume;
    }

    public void setBuyRatio(String buyRatio) {
        this.buyRatio = buyRatio;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Keeps the given list by reference; passing null makes getDetailsList return null instead of
     * the empty default.
     */
    public void setDetailsList(List<TradePositionData> detailsList) {
        this.detailsList = detailsList;
    }

    /**
     * Same reference rule as setDetailsList; parseStockData calls this only with a non-empty list.
     */
    public void setFiveList(List<TradePositionData> fiveList) {
        this.fiveList = fiveList;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getIsShowQuotationInfo() {
        return isShowQuotationInfo;
    }

    public void setIsShowQuotationInfo(String isShowQuotationInfo) {
        this.isShowQuotationInfo = isShowQuotationInfo;
    }

    public String getQuotationPrice() {
        return quotationPrice;
    }

    public void setQuotationPrice(String quotationPrice) {
        this.quotationPrice = quotationPrice;
    }

    public String getQuotationUpdownRate() {
        return quotationUpdownRate;
    }

    public void setQuotationUpdownRate(String quotationUpdownRate) {
        this.quotationUpdownRate = quotationUpdownRate;
    }

    public String getInner() {
        return inner;
    }

    public void setInner(String inner) {
        this.inner = inner;
    }

    public String getOuter() {
        return outer;
    }

    public void setOuter(String outer) {
        this.outer = outer;
    }
}
