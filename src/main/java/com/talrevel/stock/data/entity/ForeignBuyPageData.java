/*
 * Carries the data behind a foreign-market order screen as plain mutable fields: quote and symbol
 * details, quantity limits, money and fee figures, button captions, prompts and warnings, help
 * links, buy and sell lists, a day-trade section and the waipan fields. Nothing is parsed,
 * validated or derived here. Each getter returns its field as stored and each setter replaces it,
 * so calls can come in any order. Numbers are kept as strings and any reference field can be null,
 * which callers must handle before parsing or display. The ten day-trade fields from mktprice to
 * fundinurl are the only ones with no setter.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * There is no explicit constructor, so a new instance has all reference fields null, isSHGT at -1
 * and needConfirm false until something fills them. No field carries a naming annotation, so any
 * mapper that binds by field name matches these names exactly as spelled, including the unusual
 * ones.
 */
public class ForeignBuyPageData extends TradeForeignBasicData {
    private String af;
    /**
     * amount, like the other figures below, is text as received, with no rounding, scale or
     * currency attached; comparing two such values as strings gives wrong answers, for example
     * "999" sorts after "1000.5".
     */
    private String amount;
    private String bsName;
    /**
     * bsType is kept apart from conditionbstype; setting one of the plain order fields never
     * changes its condition* counterpart.
     */
    private String bsType;
    /**
     * Each button caption is independent; a null caption stays null here and does not fall back to
     * btnName or another title.
     */
    private String btn1title;
    private String btn2title;
    private String btnName;
    private String btnconfirmtitle;
    /**
     * buyingPower, cash and financingAmount are separate figures; none is computed from another or
     * from the quantity limits, so they can disagree and each must be read from its own field.
     */
    private String buyingPower;
    private String buyname;
    private String buyqty;
    private String buytitle;
    private String cash;
    /**
     * The condition* fields form their own set of name, type, price and quantity values with earn
     * and loss messages, held alongside, not in place of, bsName, bsType and qty.
     */
    private String conditionEarnMsg;
    private String conditionLossMsg;
    private String conditionbsname;
    private String conditionbstype;
    private String conditionprice;
    private String conditionqty;
    private String currency;
    private String feeRateTitle;
    private String feeRateValue;
    private String financingAmount;
    /**
     * Link strings such as fundtypeurl, helpurl and helpurlcondition are stored unchecked; an
     * empty or null link is kept as given.
     */
    private String fundtypeurl;
    private String helpurl;
    private String helpurlcondition;
    private String imr;
    private String imrnote;
    private String innerCode;
    private String isshort;
    private String lastPrice;
    private String lifeType;
    private String lots;
    private String market;
    /**
     * Seven maximum-quantity strings cover the plain, odd, loan, buy and sell cases; none is
     * derived from another, so code must pick the one matching the order being built rather than
     * assume they agree.
     */
    private String maxOddQuantity;
    private String maxOddQuantityWithLoan;
    private String maxQtyBuy;
    private String maxQtyLoanBuy;
    private String maxQtySell;
    private String maxQuantity;
    private String maxQuantityWithLoan;
    /**
     * The warning and tip strings here and further down are display text only; this class attaches
     * no condition to when each one applies.
     */
    private String mktordwarning;
    private String networkTip;
    private String note;
    private String notemargin;
    private String oddwarning;
    private String prepostwarning;
    /**
     * priceStep and priceType are passed through unparsed; any snapping of an entered price to the
     * step is left to callers.
     */
    private String priceStep;
    private String priceType;
    private String qty;
    private String sellname;
    private String shortbuymsg;
    private String shortmsg;
    private String stockName;
    private String suspend;
    private String symbol;
    private String thisOrderCosefee;
    private String updownPirce;
    private String updownRate;
    private String warning;
    private String warningconfirm;
    /**
     * Starts at -1, so a value that was never supplied reads as -1 rather than 0; checks on this
     * flag need to treat -1 as its own case, distinct from 0 or 1.
     */
    private int isSHGT = -1;
    /**
     * The getter returns this list itself with no copy, and null unless a list was assigned, so
     * callers should null-check it, and any change they make shows up in this object.
     */
    private List<TradeForeignAskData> buyList;
    // Day-trade (日内融) buy page
    private String mktprice;
    private String leverage;
    /**
     * clossLossRateList and qtyList hold ready-made strings and are returned as the stored lists,
     * so an absent list reads as null, not as an empty list.
     */
    private List<String> clossLossRateList;
    private List<String> qtyList;
    private String closeTime;
    private String autoCloseRemind;
    private String confirmmsg;
    /**
     * A primitive, so an absent value reads as false and never as null; callers cannot tell a
     * value that was not sent from an explicit false.
     */
    private boolean needConfirm;
    private String transactionCostsRate;
    private String fundinurl;
    /**
     * Unlike the day-trade fields just above it, sellList has a setter; it pairs with buyList and
     * is shared by reference in the same way.
     */
    private List<TradeForeignAskData> sellList;

    /**
     * waipanAccountID and waipanOpenUrl are plain strings with no emptiness check, so a blank id
     * is stored as is.
     */
    private String waipanAccountID;
    private String waipanOpenUrl;

    public String getAf() {
        return af;
    }

    public String getAmount() {
        return amount;
    }

    public String getBsName() {
        return bsName;
    }

    public String getBsType() {
        return bsType;
    }

    public String getBtn1title() {
        return btn1title;
    }

    public String getBtn2title() {
        return btn2title;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getBtnconfirmtitle() {
        return btnconfirmtitle;
    }

    public String getBuyingPower() {
        return buyingPower;
    }

    public String getBuyname() {
        return buyname;
    }

    public String getBuyqty() {
        return buyqty;
    }

    public String getBuytitle() {
        return buytitle;
    }

    public String getCash() {
        return cash;
    }

    public String getConditionEarnMsg() {
        return conditionEarnMsg;
    }

    public String getConditionLossMsg() {
        return conditionLossMsg;
    }

    public String getConditionbsname() {
        return conditionbsname;
    }

    public String getConditionbstype() {
        return conditionbstype;
    }

    public String getConditionprice() {
        return conditionprice;
    }

    public String getConditionqty() {
        return conditionqty;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFeeRateTitle() {
        return feeRateTitle;
    }

    public String getFeeRateValue() {
        return feeRateValue;
    }

    public String getFinancingAmount() {
        return financingAmount;
    }

    public String getFundtypeurl() {
        return fundtypeurl;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public String getHelpurlcondition() {
        return helpurlcondition;
    }

    public String getImr() {
        return imr;
    }

    public String getImrnote() {
        return imrnote;
    }

    public String getInnerCode() {
        return innerCode;
    }

    /**
     * Returns -1 when setIsSHGT was never called and no value was otherwise assigned.
     */
    public int getIsSHGT() {
        return isSHGT;
    }

    public String getIsshort() {
        return isshort;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getLifeType() {
        return lifeType;
    }

    public String getLots() {
        return lots;
    }

    public String getMarket() {
        return market;
    }

    public String getMaxOddQuantity() {
        return maxOddQuantity;
    }

    public String getMaxOddQuantityWithLoan() {
        return maxOddQuantityWithLoan;
    }

    public String getMaxQtyBuy() {
        return maxQtyBuy;
    }

    public String getMaxQtyLoanBuy() {
        return maxQtyLoanBuy;
    }

    public String getMaxQtySell() {
        return maxQtySell;
    }

    public String getMaxQuantity() {
        return maxQuantity;
    }

    public String getMaxQuantityWithLoan() {
        return maxQuantityWithLoan;
    }

    public String getMktordwarning() {
        return mktordwarning;
    }

    public String getNetworkTip() {
        return networkTip;
    }

    public String getNote() {
        return note;
    }

    public String getNotemargin() {
        return notemargin;
    }

    public String getOddwarning() {
        return oddwarning;
    }

    public String getPrepostwarning() {
        return prepostwarning;
    }

    public String getPriceStep() {
        return priceStep;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getQty() {
        return qty;
    }

    public String getSellname() {
        return sellname;
    }

    public String getShortbuymsg() {
        return shortbuymsg;
    }

    public String getShortmsg() {
        return shortmsg;
    }

    public String getStockName() {
        return stockName;
    }

    public String getSuspend() {
        return suspend;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getThisOrderCosefee() {
        return thisOrderCosefee;
    }

    public String getUpdownPirce() {
        return updownPirce;
    }

    public String getUpdownRate() {
        return updownRate;
    }

    public String getWarning() {
        return warning;
    }

    public String getWarningconfirm() {
        return warningconfirm;
    }

    public void setAf(String af) {
        this.af = af;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBsName(String bsName) {
        this.bsName = bsName;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public void setBtn1title(String btn1title) {
        this.btn1title = btn1title;
    }

    public void setBtn2title(String btn2title) {
        this.btn2title = btn2title;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public void setBtnconfirmtitle(String btnconfirmtitle) {
        this.btnconfirmtitle = btnconfirmtitle;
    }

    public void setBuyingPower(String buyingPower) {
        this.buyingPower = buyingPower;
    }

    public void setBuyname(String buyname) {
        this.buyname = buyname;
    }

    public void setBuyqty(String buyqty) {
        this.buyqty = buyqty;
    }

    public void setBuytitle(String buytitle) {
        this.buytitle = buytitle;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setConditionEarnMsg(String conditionEarnMsg) {
        this.conditionEarnMsg = conditionEarnMsg;
    }

    public void setConditionLossMsg(String conditionLossMsg) {
        this.conditionLossMsg = conditionLossMsg;
    }

    public void setConditionbsname(String conditionbsname) {
        this.conditionbsname = conditionbsname;
    }

    public void setConditionbstype(String conditionbstype) {
        this.conditionbstype = conditionbstype;
    }

    public void setConditionprice(String conditionprice) {
        this.conditionprice = conditionprice;
    }

    public void setConditionqty(String conditionqty) {
        this.conditionqty = conditionqty;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFeeRateTitle(String feeRateTitle) {
        this.feeRateTitle = feeRateTitle;
    }

    public void setFeeRateValue(String feeRateValue) {
        this.feeRateValue = feeRateValue;
    }

    public void setFinancingAmount(String financingAmount) {
        this.financingAmount = financingAmount;
    }

    public void setFundtypeurl(String fundtypeurl) {
        this.fundtypeurl = fundtypeurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public void setHelpurlcondition(String helpurlcondition) {
        this.helpurlcondition = helpurlcondition;
    }

    public void setImr(String imr) {
        this.imr = imr;
    }

    public void setImrnote(String imrnote) {
        this.imrnote = imrnote;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    /**
     * Any int is accepted, including -1, which then cannot be told apart from the unset default.
     */
    public void setIsSHGT(int isSHGT) {
        this.isSHGT = isSHGT;
    }

    public void setIsshort(String isshort) {
        this.isshort = isshort;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLifeType(String lifeType) {
        this.lifeType = lifeType;
    }

    public void setLots(String lots) {
        this.lots = lots;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMaxOddQuantity(String maxOddQuantity) {
        this.maxOddQuantity = maxOddQuantity;
    }

    public void setMaxOddQuantityWithLoan(String maxOddQuantityWithLoan) {
        this.maxOddQuantityWithLoan = maxOddQuantityWithLoan;
    }

    public void setMaxQtyBuy(String maxQtyBuy) {
        this.maxQtyBuy = maxQtyBuy;
    }

    public void setMaxQtyLoanBuy(String maxQtyLoanBuy) {
        this.maxQtyLoanBuy = maxQtyLoanBuy;
    }

    public void setMaxQtySell(String maxQtySell) {
        this.maxQtySell = maxQtySell;
    }

    public void setMaxQuantity(String maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setMaxQuantityWithLoan(String maxQuantityWithLoan) {
        this.maxQuantityWithLoan = maxQuantityWithLoan;
    }

    public void setMktordwarning(String mktordwarning) {
        this.mktordwarning = mktordwarning;
    }

    public void setNetworkTip(String networkTip) {
        this.networkTip = networkTip;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNotemargin(String notemargin) {
        this.notemargin = notemargin;
    }

    public void setOddwarning(String oddwarning) {
        this.oddwarning = oddwarning;
    }

    public void setPrepostwarning(String prepostwarning) {
        this.prepostwarning = prepostwarning;
    }

    public void setPriceStep(String priceStep) {
        this.priceStep = priceStep;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setSellname(String sellname) {
        this.sellname = sellname;
    }

    public void setShortbuymsg(String shortbuymsg) {
        this.shortbuymsg = shortbuymsg;
    }

    public void setShortmsg(String shortmsg) {
        this.shortmsg = shortmsg;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setSuspend(String suspend) {
        this.suspend = suspend;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setThisOrderCosefee(String thisOrderCosefee) {
        this.thisOrderCosefee = thisOrderCosefee;
    }

    public void setUpdownPirce(String updownPirce) {
        this.updownPirce = updownPirce;
    }

    public void setUpdownRate(String updownRate) {
        this.updownRate = updownRate;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public void setWarningconfirm(String warningconfirm) {
        this.warningconfirm = warningconfirm;
    }

    public List<TradeForeignAskData> getBuyList() {
        return buyList;
    }

    /**
     * Stores the caller's list itself, so later edits by the caller also change this object's
     * buyList, and passing null clears it.
     */
    public void setBuyList(List<TradeForeignAskData> buyList) {
        this.buyList = buyList;
    }

    public List<TradeForeignAskData> getSellList() {
        return sellList;
    }

    /**
     * Same sharing as setBuyList: the list is held by reference, not copied.
     */
    public void setSellList(List<TradeForeignAskData> sellList) {
        this.sellList = sellList;
    }

    public String getWaipanAccountID() {
        return waipanAccountID;
    }

    public void setWaipanAccountID(String waipanAccountID) {
        this.waipanAccountID = waipanAccountID;
    }

    public String getWaipanOpenUrl() {
        return waipanOpenUrl;
    }

    public void setWaipanOpenUrl(String waipanOpenUrl) {
        this.waipanOpenUrl = waipanOpenUrl;
    }


    public String getMktprice() {
        return mktprice;
    }

    public String getLeverage() {
        return leverage;
    }

    /**
     * Returns the stored list or null; the list is not copied, so removing items from it changes
     * this object.
     */
    public List<String> getClossLossRateList() {
        return clossLossRateList;
    }

    public List<String> getQtyList() {
        return qtyList;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getAutoCloseRemind() {
        return autoCloseRemind;
    }

    public String getConfirmmsg() {
        return confirmmsg;
    }

    /**
     * Named with get rather than is; returns false when no value was ever assigned, since the
     * field has no setter here.
     */
    public boolean getNeedConfirm() {
        return needConfirm;
    }

    public String getTransactionCostsRate() {
        return transactionCostsRate;
    }

    /**
     * Last of the setter-less day-trade accessors; returns null unless the field was filled
     * directly.
     */
    public String getFundinurl() {
        return fundinurl;
    }
}
