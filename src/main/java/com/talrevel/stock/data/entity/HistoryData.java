/*
 * A single mutable record of thirty-one fields with a getter and a setter each. It covers an error
 * pair, stock identity, transaction and delegate prices and amounts, new-stock fields, position
 * and ratio fields, and a group of snake_case business fields. It holds no logic: setters store
 * values as given and getters return them unchanged, so any parsing, formatting or validation
 * happens in callers. Only errorNo is a number; every other field is a String that stays null
 * until set.
 */
package com.talrevel.stock.data.entity;

public class HistoryData {
    /**
     * errorNo is a primitive int, so a record where it was never set reports 0, while errorInfo
     * stays null in the same case.
     */
    private int errorNo;
    private String errorInfo;
    private String stockName;
    private String stockCode;
    /**
     * typeText and type are separate fields, and setting one leaves the other unchanged, so code
     * that builds a record by hand must set both if both are read.
     */
    private String typeText;
    /**
     * Prices, amounts and fee are text, not numbers; callers parse them and must handle null and
     * non-numeric strings, since nothing here checks them.
     */
    private String totalPrice;
    private String transactionUnitPrice;
    /**
     * historyTime, addTime and addDate are three independent strings; none is derived from
     * another, so a record may hold any mix of them.
     */
    private String historyTime;
    private String transactionAmount;
    private String fee;
    private String innerCode;
    private String stockMarket;
    private String addTime;
    private String type;
    /**
     * delegateUnitPrice and delegateAmount are kept apart from transactionUnitPrice and
     * transactionAmount, and nothing here relates the delegate values to the transaction values.
     */
    private String delegateUnitPrice;
    private String delegateAmount;
    private String stateName;
    /**
     * newStockNo, newStockNum, secAccount, marketName and newStockPrice sit on the same record as
     * the trade fields, so a record may leave either group null.
     */
    private String newStockNo;
    private String newStockNum;
    private String secAccount;
    private String marketName;
    private String newStockPrice;
    private String position;
    /**
     * shareRatio and profitRatio are kept as text, and no range or format is enforced here.
     */
    private String shareRatio;
    private String profitRatio;
    /**
     * The snake_case fields keep their underscores in the accessor names as well, as in
     * getBusiness_status, so renaming such a field also means renaming the accessors that callers
     * use.
     */
    private String business_status;
    private String occur_amount;
    /**
     * assign_no is a string, so leading zeros or non-digit characters are kept exactly as given.
     */
    private String assign_no;
    private String stock_type;
    private String addDate;
    private String business_name;

    public int getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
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

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTransactionUnitPrice() {
        return transactionUnitPrice;
    }

    public void setTransactionUnitPrice(String transactionUnitPrice) {
        this.transactionUnitPrice = transactionUnitPrice;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDelegateUnitPrice() {
        return delegateUnitPrice;
    }

    public void setDelegateUnitPrice(String delegateUnitPrice) {
        this.delegateUnitPrice = delegateUnitPrice;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getNewStockNo() {
        return newStockNo;
    }

    public void setNewStockNo(String newStockNo) {
        this.newStockNo = newStockNo;
    }

    public String getNewStockNum() {
        return newStockNum;
    }

    public void setNewStockNum(String newStockNum) {
        this.newStockNum = newStockNum;
    }

    public String getSecAccount() {
        return secAccount;
    }

    public void setSecAccount(String secAccount) {
        this.secAccount = secAccount;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getNewStockPrice() {
        return newStockPrice;
    }

    public void setNewStockPrice(String newStockPrice) {
        this.newStockPrice = newStockPrice;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getShareRatio() {
        return shareRatio;
    }

    public void setShareRatio(String shareRatio) {
        this.shareRatio = shareRatio;
    }

    public String getProfitRatio() {
        return profitRatio;
    }

    public void setProfitRatio(String profitRatio) {
        this.profitRatio = profitRatio;
    }

    public String getBusiness_status() {
        return business_status;
    }

    public void setBusiness_status(String business_status) {
        this.business_status = business_status;
    }

    public String getOccur_amount() {
        return occur_amount;
    }

    public void setOccur_amount(String occur_amount) {
        this.occur_amount = occur_amount;
    }

    public String getAssign_no() {
        return assign_no;
    }

    public void setAssign_no(String assign_no) {
        this.assign_no = assign_no;
    }

    public String getStock_type() {
        return stock_type;
    }

    public void setStock_type(String stock_type) {
        this.stock_type = stock_type;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }
}
