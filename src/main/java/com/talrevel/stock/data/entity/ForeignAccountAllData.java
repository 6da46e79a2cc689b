/*
 * Holds one account snapshot as a flat bean on top of TradeForeignBasicData: a three-by-three grid
 * of title and value strings, account figures kept as strings, several typed lists and an ADData
 * list, each behind a plain getter and setter. No method computes, converts or validates anything;
 * every getter returns the stored field and every setter overwrites it. What a caller reads before
 * any setter runs depends on the field: most lists start as empty ArrayLists but ad starts null,
 * and a few strings start as "" while the rest start null.
 */
package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so the field initializers below run through the implicit no-argument
 * constructor on every new instance.
 */
public class ForeignAccountAllData extends TradeForeignBasicData{
    /**
     * The nine titleRC fields pair with the nine valueRC fields by matching digits, for example
     * title23 with value23. Nothing in the class ties a title to its value, so filling one cell
     * means calling both setters, and adding a cell means a new field and accessor pair on each
     * side.
     */
    private String title11;
    private String title12;
    private String title13;
    private String title21;
    private String title22;
    private String title23;
    private String title31;
    private String title32;
    private String title33;
    /**
     * Values are kept as raw strings, so any number format, sign or currency mark passes through
     * exactly as set, and nothing checks that the text is numeric.
     */
    private String value11;
    private String value12;
    private String value13;
    private String value21;
    private String value22;
    private String value23;
    private String value31;
    private String value32;
    private String value33;

    private String liquidityTip;
    /**
     * Starts at 0, so an instance whose setter was never called cannot be told apart from one
     * explicitly set to zero.
     */
    private int executedOrdCount;
    /**
     * Starts as "" rather than null, so getIsFirstTrade returns an empty string on a fresh
     * instance; setIsFirstTrade still accepts null, and the getter then returns null.
     */
    private String isFirstTrade="";
    private String fundAccount;
    private String availableFund;
    private String buyingPower;
    /**
     * The upper-case names carry into getMM/setMM and getIM/setIM; under JavaBeans introspection a
     * name whose first two letters are capitals is left unchanged, so these properties are named
     * MM and IM.
     */
    private String MM;
    private String IM;
    private String excessLiquidity;
    private String closemsg;
    /**
     * historyCount is independent of historyList: setting a list of five items leaves historyCount
     * at whatever was last set, so callers must update both.
     */
    private int historyCount;
    private String closeTitle;
    private String groupTitle;
    private String userTip;
    private String userTipUrl;
    /**
     * Like the other amounts here, these are strings; no code in the class derives totalValue,
     * netValue or the market values from one another.
     */
    private String loanamt;
    private String amount;
    private String interest;
    private String totalValue;
    private String marketValue;
    private String marketValueCommon;
    /**
     * marketValueCommon and marketValueShort sit beside marketValue with no enforced relation, so
     * setting the two parts does not change marketValue.
     */
    private String marketValueShort;

    /**
     * These accessors sit between field blocks; placement has no effect on behaviour, since field
     * initializers still run in textual order and none of them reads another field.
     */
    public String getMarketValueCommon() {
        return marketValueCommon;
    }

    public void setMarketValueCommon(String marketValueCommon) {
        this.marketValueCommon = marketValueCommon;
    }

    public String getMarketValueShort() {
        return marketValueShort;
    }

    public void setMarketValueShort(String marketValueShort) {
        this.marketValueShort = marketValueShort;
    }

    private String netValue;
    private String canWithDraw;
    private String totalProfit;
    private String totalProfitRate;
    private String todayProfit;
    private String currency;
    private String moneytype;
    private String availableValue;
    private String brokerName;
    /**
     * Each list with an initializer gets its own new empty ArrayList per instance, so a fresh
     * object returns a non-null, empty list that callers can add to directly; the setters can
     * still replace it with null.
     */
    private List<GivePositionListBean> givePositionList=new ArrayList<>();
    private List<EntrustStock> entrustList=new ArrayList<>();
    private List<PositionStock> positionList=new ArrayList<>();
    private List<ConditionStock> conditionList=new ArrayList<>();
    private List<DTSStockData> dlplist=new ArrayList<>();
    private List<HistoryData> historyList=new ArrayList<>();
    private List<AccessData> accessList=new ArrayList<>();
    /**
     * Unlike the lists around it, ad has no initializer, so getAd returns null until setAd is
     * called.
     */
    private List<ADData> ad;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String fundStatusUrl;
    private String accountStateUrl;
    private String accountDetailsUrl;
    private String accountStateName;
    private String accountStateType;
    private String buyProwerTip;
    /**
     * tipUrl, text and imgUrl default to "" like isFirstTrade, while the other URL and string
     * fields default to null.
     */
    private String tipUrl="";
    private List<AssetBottomData> assetList=new ArrayList<>();
    private String safeLeveUrl;
    private String text="";
    private String imgUrl="";

    /**
     * The getter keeps the is prefix inside a get name for a String field, so bean tools see a
     * property called isFirstTrade rather than firstTrade.
     */
    public String getIsFirstTrade() {
        return isFirstTrade;
    }

    public void setIsFirstTrade(String isFirstTrade) {
        this.isFirstTrade = isFirstTrade;
    }

    public String getBuyingPower() {
        return buyingPower;
    }

    public void setBuyingPower(String buyingPower) {
        this.buyingPower = buyingPower;
    }


    /**
     * The accessor names repeat the field spelling buyProwerTip, so a rename must change the field
     * and both accessors together.
     */
    public String getBuyProwerTip() {
        return buyProwerTip;
    }

    public void setBuyProwerTip(String buyProwerTip) {
        this.buyProwerTip = buyProwerTip;
    }

    public String getAccountStateType() {
        return accountStateType;
    }

    public void setAccountStateType(String accountStateType) {
        this.accountStateType = accountStateType;
    }

    public String getAccountStateName() {
        return accountStateName;
    }

    public void setAccountStateName(String accountStateName) {
        this.accountStateName = accountStateName;
    }

    public String getAccountStateUrl() {
        return accountStateUrl;
    }

    public void setAccountStateUrl(String accountStateUrl) {
        this.accountStateUrl = accountStateUrl;
    }

    public String getAccountDetailsUrl() {
        return accountDetailsUrl;
    }

    public void setAccountDetailsUrl(String accountDetailsUrl) {
        this.accountDetailsUrl = accountDetailsUrl;
    }

    public String getFundStatusUrl() {
        return fundStatusUrl;
    }

    public void setFundStatusUrl(String fundStatusUrl) {
        this.fundStatusUrl = fundStatusUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSafeLeveUrl() {
        return safeLeveUrl;
    }

    public void setSafeLeveUrl(String safeLeveUrl) {
        this.safeLeveUrl = safeLeveUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing the result changes this object.
     */
    public List<AssetBottomData> getAssetList() {
        return assetList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here; passing null discards the default empty list.
     */
    public void setAssetList(List<AssetBottomData> assetList) {
        this.assetList = assetList;
    }

    public String getTipUrl() {
        return tipUrl;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }

    public List<GivePositionListBean> getGivePositionList() {
        return givePositionList;
    }

    public void setGivePositionList(List<GivePositionListBean> givePositionList) {
        this.givePositionList = givePositionList;
    }

    /**
     * May return null, because ad is only ever set through setAd.
     */
    public List<ADData> getAd() {
        return ad;
    }

    public void setAd(List<ADData> ad) {
        this.ad = ad;
    }

    public List<AccessData> getAccessList() {
        return accessList;
    }

    public void setAccessList(List<AccessData> accessList) {
        this.accessList = accessList;
    }

    public String getTitle11() {
        return title11;
    }

    public void setTitle11(String title11) {
        this.title11 = title11;
    }

    public String getTitle12() {
        return title12;
    }

    public void setTitle12(String title12) {
        this.title12 = title12;
    }

    public String getTitle13() {
        return title13;
    }

    public void setTitle13(String title13) {
        this.title13 = title13;
    }

    public String getTitle21() {
        return title21;
    }

    public void setTitle21(String title21) {
        this.title21 = title21;
    }

    public String getTitle22() {
        return title22;
    }

    public void setTitle22(String title22) {
        this.title22 = title22;
    }

    public String getTitle23() {
        return title23;
    }

    public void setTitle23(String title23) {
        this.title23 = title23;
    }

    public String getTitle31() {
        return title31;
    }

    public void setTitle31(String title31) {
        this.title31 = title31;
    }

    public String getTitle32() {
        return title32;
    }

    public void setTitle32(String title32) {
        this.title32 = title32;
    }

    public String getTitle33() {
        return title33;
    }

    public void setTitle33(String title33) {
        this.title33 = title33;
    }

    public String getValue11() {
        return value11;
    }

    public void setValue11(String value11) {
        this.value11 = value11;
    }

    public String getValue12() {
        return value12;
    }

    public void setValue12(String value12) {
        this.value12 = value12;
    }

    public String getValue13() {
        return value13;
    }

    public void setValue13(String value13) {
        this.value13 = value13;
    }

    public String getValue21() {
        return value21;
    }

    public void setValue21(String value21) {
        this.value21 = value21;
    }

    public String getValue22() {
        return value22;
    }

    public void setValue22(String value22) {
        this.value22 = value22;
    }

    public String getValue23() {
        return value23;
    }

    public void setValue23(String value23) {
        this.value23 = value23;
    }

    public String getValue31() {
        return value31;
    }

    public void setValue31(String value31) {
        this.value31 = value31;
    }

    public String getValue32() {
        return value32;
    }

    public void setValue32(String value32) {
        this.value32 = value32;
    }

    public String getValue33() {
        return value33;
    }

    public void setValue33(String value33) {
        this.value33 = value33;
    }

    public String getLiquidityTip() {
        return liquidityTip;
    }

    public void setLiquidityTip(String liquidityTip) {
        this.liquidityTip = liquidityTip;
    }

    /**
     * Returns 0 until setExecutedOrdCount is called.
     */
    public int getExecutedOrdCount() {
        return executedOrdCount;
    }

    public void setExecutedOrdCount(int executedOrdCount) {
        this.executedOrdCount = executedOrdCount;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getAvailableFund() {
        return availableFund;
    }

    public void setAvailableFund(String availableFund) {
        this.availableFund = availableFund;
    }

    public String getMM() {
        return MM;
    }

    public void setMM(String MM) {
        this.MM = MM;
    }

    public String getIM() {
        return IM;
    }

    public void setIM(String IM) {
        this.IM = IM;
    }

    public String getExcessLiquidity() {
        return excessLiquidity;
    }

    public void setExcessLiquidity(String excessLiquidity) {
        this.excessLiquidity = excessLiquidity;
    }

    public String getClosemsg() {
        return closemsg;
    }

    public void setClosemsg(String closemsg) {
        this.closemsg = closemsg;
    }

    /**
     * The value comes only from setHistoryCount; it is not derived from getHistoryList().size().
     */
    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    public String getCloseTitle() {
        return closeTitle;
    }

    public void setCloseTitle(String closeTitle) {
        this.closeTitle = closeTitle;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getUserTip() {
        return userTip;
    }

    public void setUserTip(String userTip) {
        this.userTip = userTip;
    }

    public String getUserTipUrl() {
        return userTipUrl;
    }

    public void setUserTipUrl(String userTipUrl) {
        this.userTipUrl = userTipUrl;
    }

    public String getLoanamt() {
        return loanamt;
    }

    public void setLoanamt(String loanamt) {
        this.loanamt = loanamt;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getNetValue() {
        return netValue;
    }

    public void setNetValue(String netValue) {
        this.netValue = netValue;
    }

    public String getCanWithDraw() {
        return canWithDraw;
    }

    public void setCanWithDraw(String canWithDraw) {
        this.canWithDraw = canWithDraw;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getTotalProfitRate() {
        return totalProfitRate;
    }

    public void setTotalProfitRate(String totalProfitRate) {
        this.totalProfitRate = totalProfitRate;
    }

    public String getTodayProfit() {
        return todayProfit;
    }

    public void setTodayProfit(String todayProfit) {
        this.todayProfit = todayProfit;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMoneytype() {
        return moneytype;
    }

    public void setMoneytype(String moneytype) {
        this.moneytype = moneytype;
    }

    public String getAvailableValue() {
        return availableValue;
    }

    public void setAvailableValue(String availableValue) {
        this.availableValue = availableValue;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    /**
     * Like every list getter in this class, this returns the stored reference, so the caller
     * shares the list with this object.
     */
    public List<EntrustStock> getEntrustList() {
        return entrustList;
    }

    public void setEntrustList(List<EntrustStock> entrustList) {
        this.entrustList = entrustList;
    }

    public List<PositionStock> getPositionList() {
        return positionList;
    }

    /**
     * Replacing the list drops the reference to the old one; a caller still holding the old list
     * keeps its items, but they no longer show through getPositionList.
     */
    public void setPositionList(List<PositionStock> positionList) {
        this.positionList = positionList;
    }

    public List<ConditionStock> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<ConditionStock> conditionList) {
        this.conditionList = conditionList;
    }

    public List<DTSStockData> getDlplist() {
        return dlplist;
    }

    public void setDlplist(List<DTSStockData> dlplist) {
        this.dlplist = dlplist;
    }

    public List<HistoryData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryData> historyList) {
        this.historyList = historyList;
    }

    /**
     * ADData is a static nested class, so it can be created as new ForeignAccountAllData.ADData()
     * without an outer instance. Its five public String fields have no accessors, start null, and
     * are read and written directly.
     */
    public static class ADData{
        public String buttontext;
        public String jumptype;
        public String jumpurl;
        public String jumpcontent;
        public String icontext;
    }
}
