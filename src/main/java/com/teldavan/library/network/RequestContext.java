/*
 * Carries the parameters of one network request as a mutable, serializable bean: a request ID,
 * usually passed to the constructor, plus many optional fields exposed through plain getters and
 * setters with no checks. Callers create an instance, set only the fields their request needs and
 * hand it on; MashupActivity, for one, sets just the ID and passes the object to its presenter.
 * Unset reference fields stay null and numeric and boolean fields stay 0 or false, except isdlp,
 * which starts as "1". Two setters write the same auto field, and the device ID setter is spelled
 * differently from its getter.
 */
package com.teldavan.library.network;

import java.io.Serializable;
import java.util.Map;

/**
 * All state lives in plain fields with no equals, hashCode or toString override, so two instances
 * with equal fields are still different objects.
 */
public class RequestContext implements Serializable {
    /**
     * Fixed at 1 so that serialized instances stay readable by this class; changing it makes
     * earlier serialized forms fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Set by the one-argument constructor or by setRequestID; it stays 0 when the no-argument
     * constructor is used and no setter follows.
     */
    private int requestID;
    private int type;
    private String fundAccount; //资金帐号
    private int page;
    private int pageSize;
    /**
     * Serialized with the rest of the object, so the map and every value placed in it must be
     * serializable, or writing the object throws NotSerializableException.
     */
    private Map<String, Object> valueMap;
    private String stockCode;

    private String stockMark;

    private String market;
    private String stockName;
    private String tradeToken;
    private int capability;

    private String packType;
    private String tick;
    private String version;
    private int sortType;
    private int riseType;

    private String niuguToken;

    private String userToken;

    private String deviceID;

    /**
     * The only field with a non-default starting value; a fresh instance reports "1" here until
     * setIsdlp changes it.
     */
    private String isdlp = "1";
    private String followNum;
    private String earnrate;
    private String lossrate;

    private String leverage;
    private String followIsShort;
    private String symbol;
    private String quantity;
    private String isshort;
    private String expireMinutes;
    private boolean HGTOrSGT;
    private String newPrice;
    private String tradepwd;
    private int strictDevice;

    private int start;
    private int end;
    private String time;
    private int step;
    private int timeType;

    private String bsType;
    private String orderNumber;
    private String startDate;
    private String flowno;

    private String innerCode;

    private String isdlpclose;

    private int auto;
    private String orderType;
    private String price;
    private int buySellType;

    private String s;

    /**
     * Leaves every field at its default, so requestID is 0 until it is set.
     */
    public RequestContext(){
    }

    public RequestContext(int requestID){
        this.requestID = requestID;
    }

    /**
     * Static accessor for the constant, so it always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns the value last written by either setAuto or setUserTradeType.
     */
    public int getAuto() {
        return auto;
    }

    public String getBsType() {
        return bsType;
    }

    public int getBuySellType() {
        return buySellType;
    }

    public int getCapability() {
        return capability;
    }

    /**
     * Paired with setDeviceId, whose spelling differs in case, so code or tools that look up the
     * setter by property name must use that spelling.
     */
    public String getDeviceID() {
        return deviceID;
    }

    public String getEarnrate() {
        return earnrate;
    }

    public int getEnd() {
        return end;
    }

    public String getExpireMinutes() {
        return expireMinutes;
    }

    public String getFlowno() {
        return flowno;
    }

    public String getFollowIsShort() {
        return followIsShort;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getIsdlp() {
        return isdlp;
    }

    public String getIsdlpclose() {
        return isdlpclose;
    }

    public String getIsshort() {
        return isshort;
    }

    public String getLeverage() {
        return leverage;
    }

    public String getLossrate() {
        return lossrate;
    }

    public String getMarket() {
        return market;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getNiuguToken() {
        return niuguToken;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPackType() {
        return packType;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * Returns the ID from the constructor or from setRequestID; for the request MashupActivity
     * builds, this is 28.
     */
    public int getRequestID() {
        return requestID;
    }

    public int getRiseType() {
        return riseType;
    }

    public String getS() {
        return s;
    }

    public int getSortType() {
        return sortType;
    }

    public int getStart() {
        return start;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStep() {
        return step;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockMark() {
        return stockMark;
    }

    public String getStockName() {
        return stockName;
    }

    public int getStrictDevice() {
        return strictDevice;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTick() {
        return tick;
    }

    public String getTime() {
        return time;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getTradeToken() {
        return tradeToken;
    }

    public String getTradepwd() {
        return tradepwd;
    }

    public int getType() {
        return type;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by the caller show in this
     * object.
     */
    public Map<String, Object> getValueMap() {
        return valueMap;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Boolean getter with the is prefix; it is false unless setHGTOrSGT has set it.
     */
    public boolean isHGTOrSGT() {
        return HGTOrSGT;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public void setBuySellType(int buySellType) {
        this.buySellType = buySellType;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public void setDeviceId(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setEarnrate(String earnrate) {
        this.earnrate = earnrate;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setExpireMinutes(String expireMinutes) {
        this.expireMinutes = expireMinutes;
    }

    public void setFlowno(String flowno) {
        this.flowno = flowno;
    }

    public void setFollowIsShort(String followIsShort) {
        this.followIsShort = followIsShort;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public void setHGTOrSGT(boolean HGTOrSGT) {
        this.HGTOrSGT = HGTOrSGT;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    /**
     * Replaces the "1" default; passing null leaves the field null.
     */
    public void setIsdlp(String isdlp) {
        this.isdlp = isdlp;
    }

    public void setIsdlpclose(String isdlpclose) {
        this.isdlpclose = isdlpclose;
    }

    public void setIsshort(String isshort) {
        this.isshort = isshort;
    }

    public void setLeverage(String leverage) {
        this.leverage = leverage;
    }

    public void setLossrate(String lossrate) {
        this.lossrate = lossrate;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public void setNiuguToken(String niuguToken) {
        this.niuguToken = niuguToken;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Stores the size as given, so zero or negative values are accepted unchanged.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Lets the ID be changed after construction, overriding the constructor argument.
     */
    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public void setRiseType(int riseType) {
        this.riseType = riseType;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStockCode(String stockCode) {
        this.stockCode  = stockCode;
    }

    public void setStockMark(String stockMark) {
        this.stockMark = stockMark;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStrictDevice(int strictDevice) {
        this.strictDevice = strictDevice;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }

    public void setTime(String time) {
        this.time = time;
    }
    /**
     * Stores timeType as given, with no range check; it defaults to 0.
     */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }

    public void setTradepwd(String tradepwd) {
        this.tradepwd = tradepwd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Writes the same auto field as setAuto, so whichever of the two runs last wins.
     */
    public void setUserTradeType(int auto) {
        this.auto = auto;
    }

    /**
     * Stores the caller's map by reference; null is accepted and is returned as null by
     * getValueMap.
     */
    public void setValueMap(Map<String, Object> valueMap) {
        this.valueMap = valueMap;
    }

    /**
     * Sets a request field only and is unrelated to serialVersionUID.
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
