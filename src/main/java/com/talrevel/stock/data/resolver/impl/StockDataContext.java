/*
 * Holds one row of a quote list as mutable string and int fields that Gson fills from JSON, and
 * implements Serializable so rows can go through Java serialization. Most fields match their JSON
 * keys by field name. A few carry @SerializedName so one class can read keys that differ between
 * responses, such as "nowpx" or "newPrice" for the latest price. Identity for equals and hashCode
 * rests only on fundCode and stockName. Sets and de-duplicating lists therefore treat rows with
 * the same code and name as one entry, however their other fields differ.
 */
package com.talrevel.stock.data.resolver.impl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 行情列表通用数据实体类
 */

public class StockDataContext implements Serializable{

    /**
     * Prices, rates and volumes are all kept as strings. The server's formatting is preserved, and
     * no number parsing or range checking happens in this class.
     */
    private String uspx;

    private String usupdownrate;            //  美股涨跌幅

    private String value;
    private String cantrade;

    private String liTotalValueTrade;
    private String desc;
    private String reason;
    /**
     * Int fields such as this default to 0 when their JSON key is absent, while string fields stay
     * null. Callers cannot tell a real 0 from a missing value.
     */
    private int hsListType;

    /**
     * Read from and written as "innercode" only; the Java field name is never used as a JSON key.
     */
    @SerializedName("innercode")
    private String innerCode;
    private int sorttype;
    private String date;

    private String beforetradingstatus;
    private String openStatus;
    private String tradingCode;
    private String fiveraiserate;         //五日涨幅

    private String delay;//延时标签

    private String title;

    private String platetype;
    private String boardname;
    private String platecode;

    private String plateid;
    private String fid;
    private String seltype;
    private String title10;
    private String title11;
    private int stocktype;
    private String premiumpx;              //溢价
    /**
     * Without an annotation Gson matches this field by its exact name "qRatio", case included.
     */
    private String qRatio;                 //量比
    private String amplitude;               //振幅
    private String itemTitle;
    private String itemTitle1;
    private String alertlevel;             //预警级别
    private String iconUrl;
    private String nightIconUrl;
    private String hupdownrate;
    private String conceptName;
    private String hnowv;
    private String url;
    private int dir;
    private String peRatio;                 //市盈率（动）
    private String uspqphshow;
    private String totalValue;                //市值

    private String platename;
    private String showData;
    private String showName;
    private String conceptIndex;
    private String type;
    /**
     * Gson writes this field as "updownrate" and, when reading, accepts either "updownrate" or
     * "changeRate". After one round trip through Gson, JSON that arrived as "changeRate" comes
     * back out as "updownrate".
     */
    @SerializedName(alternate = "changeRate", value = "updownrate")
    private String changeRate;           //涨幅
    private String changeRateShow;
    private String note;
    private String raiseRate;
    private String itemTitle2;

    private String riseFall;
    /**
     * Written as "fundCode" and read from "fundCode" or "fundcode". It is one of the two values
     * equals and hashCode depend on.
     */
    @SerializedName(alternate = "fundcode", value = "fundCode")
    private String fundCode;              //股票代码
    private String preClose;
    /**
     * Written as "nowpx" and read from "nowpx" or "newPrice". The Java name therefore differs from
     * the key Gson produces.
     */
    @SerializedName(alternate = "newPrice", value = "nowpx")
    private String newPrice;              //最新价
    private String title20;
    private String title21;

    /**
     * Mapped only to "stockname", so a key spelled "stockName" is not read into this field. This
     * is the second value that equality depends on.
     */
    @SerializedName("stockname")
    private String stockName;            //股票名称

    private String fundtype;            //基金类型

    private String selid;
    private String industryId;          //行业id
    /**
     * Read from and written as "market"; no JSON key "stockMarket" is used.
     */
    @SerializedName("market")
    private String stockMarket;
    private String industrySubriseFallRate; //行业二级  涨跌幅
    private String industrySubNewPrice;     //行业二级 最新价
    private String industrySubstockName;//行业二级  名称
    private String industryIndex;
    private String industryName;
    private String turnoverRate;          //换手率
    private int isggt;
    private int iszb;
    private int isNewsStock;                //表示为新股:0:非新股，1-新股
    private String suspend;

    private int rankmarket;
    private int block;

    private String liTotalVolumeTrade;

    // 股票代码与名称都相同时视为同一条数据
    @Override
    public boolean equals(Object obj) {
        // A null argument gives false, and so does any object that is not a StockDataContext, via
        // the instanceof test below.
        if(obj == null){
            return  false;
        }
        boolean result = false;
        if(obj instanceof StockDataContext){
            // Both rows need a non-null, equal fundCode and stockName. For example, two rows with
            // code "600000" and name "A" are equal even when their prices differ. A null code or
            // name on either side makes the result false.
            if(this.getFundCode() != null && ((StockDataContext) obj).getFundCode() != null && this.getFundCode().equals(((StockDataContext) obj).getFundCode())){
                if(this.getStockName() != null && ((StockDataContext) obj).getStockName() != null && this.getStockName().equals(((StockDataContext) obj).getStockName())){
                    result = true;
                }
            }
        }
        return result;
    }

    // 与 equals 保持一致，仅由股票代码与名称决定
    @Override
    public int hashCode() {
        // Combines the two hashes with the usual multiplier 31 and counts a null as 0. Rows that
        // equals accepts always have non-null, equal code and name, so they always get the same
        // hash.
        int result = fundCode != null ? fundCode.hashCode() : 0;
        result = 31 * result + (stockName != null ? stockName.hashCode() : 0);
        return result;
    }

    /**
     * The accessors from here on read or write a single field with no defaults, copies or checks.
     * A key missing from the JSON surfaces as null for strings or 0 for ints.
     */
    public String getAlertlevel() {
        return alertlevel;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public String getBeforetradingstatus() {
        return beforetradingstatus;
    }

    public int getBlock() {
        return block;
    }

    public String getBoardname() {
        return boardname;
    }

    public String getCantrade() {
        return cantrade;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public String getChangeRateShow() {
        return changeRateShow;
    }

    public String getConceptIndex() {
        return conceptIndex;
    }

    public String getConceptName() {
        return conceptName;
    }

    public String getDate() {
        return date;
    }

    public String getDelay() {
        return delay;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Reads detailMarket, which is declared further down among the setters. Gson matches fields by
     * name, so where it is declared does not matter.
     */
    public String getDetailMarket() {
        return detailMarket;
    }

    public int getDir() {
        return dir;
    }

    public String getFid() {
        return fid;
    }

    public String getFiveraiserate() {
        return fiveraiserate;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getFundtype() {
        return fundtype;
    }

    public String getHnowv() {
        return hnowv;
    }

    public int getHsListType() {
        return hsListType;
    }

    public String getHupdownrate() {
        return hupdownrate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryIndex() {
        return industryIndex;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getIndustrySubNewPrice() {
        return industrySubNewPrice;
    }

    public String getIndustrySubriseFallRate() {
        return industrySubriseFallRate;
    }

    public String getIndustrySubstockName() {
        return industrySubstockName;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public int getIsNewsStock() {
        return isNewsStock;
    }

    public int getIsggt() {
        return isggt;
    }

    public int getIszb() {
        return iszb;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemTitle1() {
        return itemTitle1;
    }

    public String getItemTitle2() {
        return itemTitle2;
    }

    public String getLiTotalValueTrade() {
        return liTotalValueTrade;
    }

    public String getLiTotalVolumeTrade() {
        return liTotalVolumeTrade;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getNightIconUrl() {
        return nightIconUrl;
    }

    public String getNote() {
        return note;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getPeRatio() {
        return peRatio;
    }

    public String getPlatecode() {
        return platecode;
    }

    public String getPlateid() {
        return plateid;
    }

    public String getPlatename() {
        return platename;
    }

    public String getPlatetype() {
        return platetype;
    }

    public String getPreClose() {
        return preClose;
    }

    public String getPremiumpx() {
        return premiumpx;
    }

    public String getRaiseRate() {
        return raiseRate;
    }

    public int getRankmarket() {
        return rankmarket;
    }

    public String getReason() {
        return reason;
    }

    public String getRiseFall() {
        return riseFall;
    }

    /**
     * The accessor is spelled SelType while the field is seltype. Gson uses the field, so the JSON
     * key is "seltype".
     */
    public String getSelType() {
        return seltype;
    }

    public String getSelid() {
        return selid;
    }

    public String getShowData() {
        return showData;
    }

    public String getShowName() {
        return showName;
    }

    public int getSorttype() {
        return sorttype;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public String getStockName() {
        return stockName;
    }

    public int getStocktype() {
        return stocktype;
    }

    public String getSuspend() {
        return suspend;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle10() {
        return title10;
    }

    public String getTitle11() {
        return title11;
    }

    public String getTitle20() {
        return title20;
    }

    public String getTitle21() {
        return title21;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public String getTradingCode() {
        return tradingCode;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUspqphshow() {
        return uspqphshow;
    }

    public String getUspx() {
        return uspx;
    }

    public String getUsupdownrate() {
        return usupdownrate;
    }

    public String getValue() {
        return value;
    }

    public String getqRatio() {
        return qRatio;
    }


    /**
     * An ordinary JSON-by-name field like the others, mapped from the key "detailMarket".
     */
    private String detailMarket;

    /**
     * Gson sets fields directly by reflection, not through these setters. Setters accept any value
     * including null, so code that renders prices and rates must cope with null or non-numeric
     * strings.
     */
    public void setAlertlevel(String alertlevel) {
        this.alertlevel = alertlevel;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public void setBeforetradingstatus(String beforetradingstatus) {
        this.beforetradingstatus = beforetradingstatus;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public void setBoardname(String boardname) {
        this.boardname = boardname;
    }

    public void setCantrade(String cantrade) {
        this.cantrade = cantrade;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public void setChangeRateShow(String changeRateShow) {
        this.changeRateShow = changeRateShow;
    }

    public void setConceptIndex(String conceptIndex) {
        this.conceptIndex = conceptIndex;
    }

    public void setConceptName(String conceptName) {
        this.conceptName = conceptName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailMarket(String detailMarket) {
        this.detailMarket = detailMarket;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFiveraiserate(String fiveraiserate) {
        this.fiveraiserate = fiveraiserate;
    }

    /**
     * Changing fundCode changes equals and hashCode. A row must not be changed this way while it
     * sits in a HashSet or serves as a HashMap key, or later lookups will miss it.
     */
    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setFundtype(String fundtype) {
        this.fundtype = fundtype;
    }

    public void setHnowv(String hnowv) {
        this.hnowv = hnowv;
    }

    public void setHsListType(int hsListType) {
        this.hsListType = hsListType;
    }

    public void setHupdownrate(String hupdownrate) {
        this.hupdownrate = hupdownrate;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setIndustryIndex(String industryIndex) {
        this.industryIndex = industryIndex;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIndustrySubNewPrice(String industrySubNewPrice) {
        this.industrySubNewPrice = industrySubNewPrice;
    }

    public void setIndustrySubriseFallRate(String industrySubriseFallRate) {
        this.industrySubriseFallRate = industrySubriseFallRate;
    }

    public void setIndustrySubstockName(String industrySubstockName) {
        this.industrySubstockName = industrySubstockName;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setIsNewsStock(int isNewsStock) {
        this.isNewsStock = isNewsStock;
    }

    public void setIsggt(int isggt) {
        this.isggt = isggt;
    }

    public void setIszb(int iszb) {
        this.iszb = iszb;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemTitle1(String itemTitle1) {
        this.itemTitle1 = itemTitle1;
    }

    public void setItemTitle2(String itemTitle2) {
        this.itemTitle2 = itemTitle2;
    }

    public void setLiTotalValueTrade(String liTotalValueTrade) {
        this.liTotalValueTrade = liTotalValueTrade;
    }

    public void setLiTotalVolumeTrade(String liTotalVolumeTrade) {
        this.liTotalVolumeTrade = liTotalVolumeTrade;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public void setNightIconUrl(String nightIconUrl) {
        this.nightIconUrl = nightIconUrl;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public void setPeRatio(String peRatio) {
        this.peRatio = peRatio;
    }

    public void setPlatecode(String platecode) {
        this.platecode = platecode;
    }

    public void setPlateid(String plateid) {
        this.plateid = plateid;
    }

    public void setPlatename(String platename) {
        this.platename = platename;
    }

    public void setPlatetype(String platetype) {
        this.platetype = platetype;
    }

    public void setPreClose(String preClose) {
        this.preClose = preClose;
    }

    public void setPremiumpx(String premiumpx) {
        this.premiumpx = premiumpx;
    }

    public void setRaiseRate(String raiseRate) {
        this.raiseRate = raiseRate;
    }

    public void setRankmarket(int rankmarket) {
        this.rankmarket = rankmarket;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRiseFall(String riseFall) {
        this.riseFall = riseFall;
    }

    public void setSelType(String seltype) {
        this.seltype = seltype;
    }

    public void setSelid(String selid) {
        this.selid = selid;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSorttype(int sorttype) {
        this.sorttype = sorttype;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    /**
     * Like setFundCode, this changes equality and the hash, so the same rule about hashed
     * collections applies.
     */
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStocktype(int stocktype) {
        this.stocktype = stocktype;
    }

    public void setSuspend(String suspend) {
        this.suspend = suspend;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle10(String title10) {
        this.title10 = title10;
    }

    public void setTitle11(String title11) {
        this.title11 = title11;
    }

    public void setTitle20(String title20) {
        this.title20 = title20;
    }

    public void setTitle21(String title21) {
        this.title21 = title21;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public void setTradingCode(String tradingCode) {
        this.tradingCode = tradingCode;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUspqphshow(String uspqphshow) {
        this.uspqphshow = uspqphshow;
    }

    public void setUspx(String uspx) {
        this.uspx = uspx;
    }

    public void setUsupdownrate(String usupdownrate) {
        this.usupdownrate = usupdownrate;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setqRatio(String qRatio) {
        this.qRatio = qRatio;
    }

    /** The stock code (the same field as fundCode). */
    public String getStockCode() {
        return fundCode;
    }

    /**
     * Writes the same field as setFundCode, so it changes equality and the hash as well.
     */
    public void setStockCode(String stockCode) {
        this.fundCode = stockCode;
    }

    /** Subscription (issue) date of a new stock. */
    private String purchasedate;
    /** Exchange type of a broker new-stock entry. */
    private String exchangeType;
    /** Display name of the market (broker new-stock entries). */
    private String stockMarketName;

    public String getPurchasedate() {
        return purchasedate;
    }

    public void setPurchasedate(String purchasedate) {
        this.purchasedate = purchasedate;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getStockMarketName() {
        return stockMarketName;
    }

    public void setStockMarketName(String stockMarketName) {
        this.stockMarketName = stockMarketName;
    }
}
