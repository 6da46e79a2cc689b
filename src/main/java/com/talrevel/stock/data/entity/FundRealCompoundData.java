/*
 * Holds one row of fund trading, holding or record data as Gson fills it from JSON, and hands each
 * value back through plain accessors. Most fields are Strings returned exactly as received;
 * nothing here parses or validates numbers, dates or flags. Three getters fall back to a sibling
 * field when their own is empty: status name to status, fund name to group name, and deal time to
 * date. The one-argument constructor builds a placeholder row marked through dateType. Rows can
 * nest through fixAllots, tableData, hotCombineDatas and the inner Skip object.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean;

import util3.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization of a row reaches every non-transient
 * field, so any field type added here must be serializable as well for that to succeed.
 */
public class FundRealCompoundData implements Serializable {
    /**
     * Set by the one-argument constructor together with the dateType marker; in other rows it
     * stays null unless the JSON carries a hint key.
     */
    private String hint;

    private String addincome;
    private String type;
    private String code;
    private String status;
    private String confirmedvol;
    private String amount;
    /**
     * The in- and out-prefixed codes, names, inner codes and markets describe two funds side by
     * side; they are returned unchanged, and nothing here checks them against each other.
     */
    private String infundcode;
    private String infundname;
    private String ininnercode;
    private String inmarket;
    private String outfundcode;
    private String outfundname;
    private String outinnercode;
    private String outmarket;
    private String value;
    private String delegateID;
    private String transactioncfmdate;
    /**
     * Filled from the JSON key listid; the annotation is needed because the field's casing differs
     * and Gson matches names exactly by default.
     */
    @SerializedName("listid")
    private String listID;
    private String nav;
    private String market;
    private String appsheetserialdate;
    private String appsheetserialno;
    private String money;
    private String date;
    private String day;
    private String buyplanno;
    private String sumamount;
    /**
     * Primitive, so it reads 0 when the JSON omits it and in rows built by either constructor.
     */
    private int listType;
    private String dealT;
    private String addincomerate;
    private String confirmedamount;
    private String name;
    private String fundcode;
    private String assets;

    private String fundname;
    /**
     * Filled from the JSON key badges; stays null rather than empty when that key is absent.
     */
    @SerializedName("badges")
    private List<FundPostionAllBean.Badges> badgeList;
    private String groupid;
    private String groupname;

    private String stock;
    private String yestincome;
    private String floatprofit;
    /**
     * With Gson's default naming, the JSON key must carry the same underscore; the accessor names
     * keep it as well.
     */
    private String totalfundmarketvalue_mode1;

    private String updatetime;

    private String innercode;

    private String dealv;
    private String dealtime;

    private String iscantrans;
    private String totalTradeTimes;

    private String nextday;
    private String typename;
    private String statusname;

    private String assetsname;
    private String stockname;
    private String alertlevel;
    private String stockcode;
    private String income;
    private String incomename;

    /**
     * Primitive, so a missing key reads as false, the same as an explicit false.
     */
    private boolean hasHistory;
    private String reason;
    private String last_fundvol;
    private String time;
    private String isrevoke;
    private String url;
    private String holdingperiod;
    private String fundtype;
    private String posvalue;
    private String accountID;
    private String userID;
    private String position;
    private String clearanceTime;
    private String text;
    private String dateType;
    private String desc;
    private String tano;
    private String tarfundcode;
    private String yieldUrl;
    /**
     * The capitalised name means Gson's default mapping expects the JSON key Info exactly; getInfo
     * and setInfo reach it under lower-case accessor names.
     */
    private String Info;
    private List<String> tags;
    private String tarfundname;

    private String target;
    private String rate;
    private String tarinnercode;
    private String tarmarket;

    private String subTitle;
    /**
     * Separate from stockcode: the two fields differ only in case, so Gson fills each from its own
     * JSON key, and getStockcode and getStockCode can return different values. The same holds for
     * stockName and stockname.
     */
    private String stockCode;
    private String stockName;
    private String strategyCode;//策略编码

    private double enableShares; //可用份额
    private String isInvestment;

    /**
     * Child rows of this same type, so a row can carry nested rows, each with its own fields and
     * possibly its own fixAllots.
     */
    private List<FundRealCompoundData> fixAllots;
    private Skip detailSkip;
    /**
     * Package-private, so classes in this package can read and write it directly as well as
     * through getTableData and setTableData.
     */
    FundTableData tableData;
    /**
     * Filled from the JSON key datas; it is a list of FundTableData, separate from the single
     * tableData field.
     */
    @SerializedName("datas")
    private List<FundTableData> hotCombineDatas;
    //无数据时的提示文本
    public FundRealCompoundData(String hint) {
        this.hint = hint;
        // Marks the row as a placeholder. getDateType and getDataType both return this value, and
        // every other field keeps its default.
        dateType = "nullDataType";
    }

    /**
     * Leaves hint and dateType null, so rows built this way or by Gson carry no placeholder marker
     * unless one is set later.
     */
    public FundRealCompoundData() {

    }


    public String getDateType() {
        return dateType;
    }

    /**
     * Reads the same dateType field as getDateType; setDateType writes it for both.
     */
    public String getDataType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getDelegateID() {
        return delegateID;
    }

    public void setDelegateID(String delegateID) {
        this.delegateID = delegateID;
    }

    public String getUserID() {
        return userID;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Falls back to the raw status whenever StringUtils2.isEmpty reports statusname as empty, so a
     * row with status "1" and no statusname yields "1". The result is still null if status is
     * unset as well.
     */
    public String getStatusname() {
        if (StringUtils2.isEmpty(statusname)) {
            return status;
        }
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTano() {
        return tano;
    }

    public void setTano(String tano) {
        this.tano = tano;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }


    public String getIsrevoke() {
        return isrevoke;
    }

    public void setIsrevoke(String isrevoke) {
        this.isrevoke = isrevoke;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getHoldingperiod() {
        return holdingperiod;
    }

    public void setHoldingperiod(String holdingperiod) {
        this.holdingperiod = holdingperiod;
    }

    public String getFundtype() {
        return fundtype;
    }

    public void setFundtype(String fundtype) {
        this.fundtype = fundtype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIscantrans() {
        return iscantrans;
    }

    public void setIscantrans(String iscantrans) {
        this.iscantrans = iscantrans;
    }

    public String getTotalTradeTimes() {
        return totalTradeTimes;
    }

    public void setTotalTradeTimes(String totalTradeTimes) {
        this.totalTradeTimes = totalTradeTimes;
    }

    public String getPosvalue() {
        return posvalue;
    }

    public void setPosvalue(String posvalue) {
        this.posvalue = posvalue;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getClearanceTime() {
        return clearanceTime;
    }

    public void setClearanceTime(String clearanceTime) {
        this.clearanceTime = clearanceTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTarfundcode() {
        return tarfundcode;
    }

    public void setTarfundcode(String tarfundcode) {
        this.tarfundcode = tarfundcode;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getInfo() {
        return Info;
    }

    /**
     * Assigns the capitalised field Info; because the parameter name differs in case, no this
     * qualifier is needed.
     */
    public void setInfo(String info) {
        Info = info;
    }

    public String getTarfundname() {
        return tarfundname;
    }

    public void setTarfundname(String tarfundname) {
        this.tarfundname = tarfundname;
    }

    public String getIncomename() {
        return incomename;
    }

    public void setIncomename(String incomename) {
        this.incomename = incomename;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getTarinnercode() {
        return tarinnercode;
    }

    public void setTarinnercode(String tarinnercode) {
        this.tarinnercode = tarinnercode;
    }

    public String getTarmarket() {
        return tarmarket;
    }

    public void setTarmarket(String tarmarket) {
        this.tarmarket = tarmarket;
    }

    public Skip getDetailSkip() {
        return detailSkip;
    }

    public void setDetailSkip(Skip detailSkip) {
        this.detailSkip = detailSkip;
    }

    public String getAppsheetserialno() {
        return appsheetserialno;
    }

    public void setAppsheetserialno(String appsheetserialno) {
        this.appsheetserialno = appsheetserialno;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getYestincome() {
        return yestincome;
    }

    public void setYestincome(String yestincome) {
        this.yestincome = yestincome;
    }

    public String getFloatprofit() {
        return floatprofit;
    }

    public void setFloatprofit(String floatprofit) {
        this.floatprofit = floatprofit;
    }

    public String getTotalfundmarketvalue_mode1() {
        return totalfundmarketvalue_mode1;
    }

    public void setTotalfundmarketvalue_mode1(String totalfundmarketvalue_mode1) {
        this.totalfundmarketvalue_mode1 = totalfundmarketvalue_mode1;
    }

    //基金代码
    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    /**
     * Returns groupname when fundname is empty, so a group row with only groupname set still shows
     * a name. setFundname stores only fundname, and getGroupname stays unaffected.
     */
    public String getFundname() {
        if (StringUtils2.isEmpty(fundname)) {
            return groupname;
        }
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getGroupid() {
        return groupid;
    }

    public List<FundPostionAllBean.Badges> getBadgeList() {
        return badgeList;
    }

    public void setBadgeList(List<FundPostionAllBean.Badges> badgeList) {
        this.badgeList = badgeList;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfirmedvol() {
        return confirmedvol;
    }

    public void setConfirmedvol(String confirmedvol) {
        this.confirmedvol = confirmedvol;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getBuyplanno() {
        return buyplanno;
    }

    public void setBuyplanno(String buyplanno) {
        this.buyplanno = buyplanno;
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public String getDealT() {
        return dealT;
    }

    public void setDealT(String dealT) {
        this.dealT = dealT;
    }

    public String getAddincomerate() {
        return addincomerate;
    }

    public void setAddincomerate(String addincomerate) {
        this.addincomerate = addincomerate;
    }

    public String getAddincome() {
        return addincome;
    }

    public void setAddincome(String addincome) {
        this.addincome = addincome;
    }

    public String getConfirmedamount() {
        return confirmedamount;
    }

    public void setConfirmedamount(String confirmedamount) {
        this.confirmedamount = confirmedamount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSumamount() {
        return sumamount;
    }

    public void setSumamount(String sumamount) {
        this.sumamount = sumamount;
    }

    public String getAppsheetserialdate() {
        return appsheetserialdate;
    }

    public void setAppsheetserialdate(String appsheetserialdate) {
        this.appsheetserialdate = appsheetserialdate;
    }

    public String getInfundcode() {
        return infundcode;
    }

    public void setInfundcode(String infundcode) {
        this.infundcode = infundcode;
    }

    public String getInfundname() {
        return infundname;
    }

    public void setInfundname(String infundname) {
        this.infundname = infundname;
    }

    public String getIninnercode() {
        return ininnercode;
    }

    public void setIninnercode(String ininnercode) {
        this.ininnercode = ininnercode;
    }

    public String getInmarket() {
        return inmarket;
    }

    public void setInmarket(String inmarket) {
        this.inmarket = inmarket;
    }

    public String getOutfundcode() {
        return outfundcode;
    }

    public void setOutfundcode(String outfundcode) {
        this.outfundcode = outfundcode;
    }

    public String getOutfundname() {
        return outfundname;
    }

    public void setOutfundname(String outfundname) {
        this.outfundname = outfundname;
    }

    public String getOutinnercode() {
        return outinnercode;
    }

    public void setOutinnercode(String outinnercode) {
        this.outinnercode = outinnercode;
    }

    public String getOutmarket() {
        return outmarket;
    }

    public void setOutmarket(String outmarket) {
        this.outmarket = outmarket;
    }

    public String getAssetsname() {
        return assetsname;
    }

    public void setAssetsname(String assetsname) {
        this.assetsname = assetsname;
    }

    public String getStockname() {
        return stockname;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public String getAlertlevel() {
        return alertlevel;
    }

    public void setAlertlevel(String alertlevel) {
        this.alertlevel = alertlevel;
    }

    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * The same innercode field is also reached by getInnerCode and setInnerCode; Gson fills it
     * only from the key innercode.
     */
    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public String getDealv() {
        return dealv;
    }

    public void setDealv(String dealv) {
        this.dealv = dealv;
    }

    /**
     * Returns date when dealtime is empty, so a row with only date set still yields a time string.
     * The two fields keep separate values, and setDealtime never touches date.
     */
    public String getDealtime() {
        if (StringUtils2.isEmpty(dealtime)) {
            return date;
        }
        return dealtime;
    }

    public void setDealtime(String dealtime) {
        this.dealtime = dealtime;
    }

    public List<FundTableData> getHotCombineDatas() {
        return hotCombineDatas;
    }

    public void setHotCombineDatas(List<FundTableData> hotCombineDatas) {
        this.hotCombineDatas = hotCombineDatas;
    }

    public List<FundRealCompoundData> getFixAllots() {
        return fixAllots;
    }

    public void setFixAllots(List<FundRealCompoundData> fixAllots) {
        this.fixAllots = fixAllots;
    }


    public String getTransactioncfmdate() {
        return transactioncfmdate;
    }

    public void setTransactioncfmdate(String transactioncfmdate) {
        this.transactioncfmdate = transactioncfmdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getYieldUrl() {
        return yieldUrl;
    }

    public void setYieldUrl(String yieldUrl) {
        this.yieldUrl = yieldUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStrategyCode() {
        return strategyCode;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    /**
     * Returns 0.0 when the JSON carried no enableShares, which cannot be told apart from a real
     * zero.
     */
    public double getEnableShares() {
        return enableShares;
    }

    public void setEnableShares(double enableShares) {
        this.enableShares = enableShares;
    }

    public String getIsInvestment() {
        return isInvestment;
    }

    public void setIsInvestment(String isInvestment) {
        this.isInvestment = isInvestment;
    }

    public String getLast_fundvol() {
        return last_fundvol;
    }

    public void setLast_fundvol(String last_fundvol) {
        this.last_fundvol = last_fundvol;
    }

    // "卖出" maps to "2", everything else to "1"
    public String getTypeFromName() {
        // Only an exact match on the first string returns "2"; the second test and the final
        // return both give "1", so a null or unknown typename also yields "1".
        if ("\u5356\u51fa".equals(typename)) {
            return "2";
        } else if ("\u4e70\u5165".equals(typename)) {
            return "1";
        }
        return "1";
    }

    public FundTableData getTableData() {
        return tableData;
    }

    public void setTableData(FundTableData tableData) {
        this.tableData = tableData;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    /**
     * Alias of getInnercode over the same field; setInnerCode likewise overwrites whatever
     * setInnercode stored.
     */
    public String getInnerCode() {
        return innercode;
    }

    public void setInnerCode(String innerCode) {
        this.innercode = innerCode;
    }

    public String getListID() {
        return listID;
    }

    public void setListID(String listID) {
        this.listID = listID;
    }

    public String getNextday() {
        return nextday;
    }

    public void setNextday(String nextday) {
        this.nextday = nextday;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Non-static inner class, so Java serialization of a Skip also writes any enclosing
     * FundRealCompoundData it refers to. skipUrl and type come straight from the JSON, and type is
     * 0 when absent.
     */
    public class Skip implements Serializable {
        private String skipUrl;
        private int type;

        public String getSkipUrl() {
            return skipUrl;
        }

        public int getType() {
            return type;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
