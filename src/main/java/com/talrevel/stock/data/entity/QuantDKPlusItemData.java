/*
 * Holds one entry's data as plain mutable fields, with a getter and setter for each, and
 * implements the adapter library's MultiItemEntity so instances can be handed to a multi-type list
 * adapter. Several fields are lists of this same class, so one instance can act as a container
 * whose children are further instances carrying the same full set of fields. Two fields hold whole
 * response objects beside the flat text fields. No method computes anything: every accessor reads
 * or writes one field, and the only fixed value is the item type returned to the adapter.
 */
package com.talrevel.stock.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here validates or converts: prices, rates, dates and counts are stored and returned as
 * the strings they were set with, so any parsing or formatting happens in the caller.
 */
public class QuantDKPlusItemData implements MultiItemEntity {
    /**
     * Holds a whole response object beside the flat fields; it is null until setKlineResponse is
     * called, and the getter returns that same reference.
     */
    private StraddleTrendKlineResponse klineResponse;
    /**
     * Second embedded response object, written only by setMarkResponse and read by
     * getMarkResponse; it is likewise null when never set.
     */
    private QuantDKHomePlusResponse markResponse;
    /**
     * Plain int with no bounds check, so it reads 0 until setIndex is called and may hold any
     * value a caller stores.
     */
    private int index;
    /**
     * Because the field name starts with "is", its accessors are isShowChart and setShowChart
     * rather than getIsShowChart; a new instance reports false.
     */
    private boolean isShowChart;
    private String appbackground;
    private String bottomtext;
    private String bottomurl;
    private String color;
    private String courseid;
    private String coursename;
    private String daynum;
    private String defaulthisdate;
    private String dnum;
    private String durationtext;
    private String enddate;
    private String enddatetime;
    private String endtime;
    /**
     * Self-typed list: each element is another instance with the full field set, so nesting can go
     * as deep as the data supplies. The setter keeps the given list reference instead of copying
     * it, so later changes to that list show through the getter.
     */
    private List<QuantDKPlusItemData> hispool;
    private String holdingdays;
    private String hisdate;
    /**
     * Declared as the concrete ArrayList type, unlike the other lists here, so setHisdates
     * requires an ArrayList and getHisdates returns one.
     */
    private ArrayList<String> hisdates;
    private String hisdesc;
    private String islock;
    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 are stored unchanged; an
     * unset field reads 0.
     */
    private int isuserstock; //是否为自选股，0否，1是
    private String knum;
    private String strength;
    private String rankname;
    private String market;
    /**
     * Primitive int, so an absent value cannot be told apart from an explicit 0.
     */
    private int minboundaryid;
    private String mobile;
    private String name;
    /**
     * Like hispool and todaypooldata, holds nested instances of this class; it is null until set,
     * so readers need a null check before iterating.
     */
    private List<QuantDKPlusItemData> pooldata;
    private String price;
    private String profit;
    private String profitremindtext;
    private String promotiondesc;
    private String promotionkey;
    private String promotiontitle;
    private String innercode;
    private String stockcode;
    private String remindtext;
    private String selecetdate;
    private String selectedprice;
    private String selectedtime;
    private String strategyremindtext;
    private String signdate;
    private String startdate;
    private String startdatetime;
    private String starttime;
    /**
     * No check limits the value to the listed codes, and a new instance starts at 0, the first of
     * them.
     */
    private int status;//0待签约 1持仓（运行中）2平仓 3已到期 4历史(已结束)
    private String stockname;
    /**
     * Its elements are KeyValueData, making this the one list here that does not nest this class.
     */
    private List<KeyValueData> taginfos;
    private String tagname;
    private String tel;
    private String text;
    private String textformat;
    private String title;
    private String todaydesc;
    private List<QuantDKPlusItemData> todaypooldata;
    private String type;
    private String typename;
    private String userid;
    private String username;
    /**
     * Distinct from updownrate below, although the names differ only in letter case. Each has its
     * own getter and setter (getUpDownRate and getUpdownrate), and setting one leaves the other
     * untouched.
     */
    private String upDownRate;
    private String updownrate;
    private String updatetext;
    /**
     * Like status and isuserstock, an int flag with no range check that defaults to 0 when never
     * set.
     */
    private int trialstatus; // 试用状态，0非试用，1试用;
    /**
     * Its accessors follow the "is" prefix pattern, isEmpty and setEmpty; the flag is false by
     * default.
     */
    private boolean isEmpty;
    private String industryname;
    private String industryid;
    /**
     * Fourth self-typed list, stored and returned by reference in the same way as pooldata and
     * hispool.
     */
    private List<QuantDKPlusItemData> dkherorankdata;

    public String getAppbackground() {
        return appbackground;
    }

    public String getBottomtext() {
        return bottomtext;
    }

    public String getBottomurl() {
        return bottomurl;
    }

    public String getColor() {
        return color;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getDaynum() {
        return daynum;
    }

    public String getDefaulthisdate() {
        return defaulthisdate;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this item's contents
     * too.
     */
    public List<QuantDKPlusItemData> getDkherorankdata() {
        return dkherorankdata;
    }

    public String getDnum() {
        return dnum;
    }

    public String getDurationtext() {
        return durationtext;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getEnddatetime() {
        return enddatetime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getHisdate() {
        return hisdate;
    }

    /**
     * Returns the stored ArrayList reference, or null if setHisdates was never called.
     */
    public ArrayList<String> getHisdates() {
        return hisdates;
    }

    public String getHisdesc() {
        return hisdesc;
    }

    public List<QuantDKPlusItemData> getHispool() {
        return hispool;
    }

    public String getHoldingdays() {
        return holdingdays;
    }

    public int getIndex() {
        return index;
    }

    public String getIndustryid() {
        return industryid;
    }

    public String getIndustryname() {
        return industryname;
    }

    public String getInnercode() {
        return innercode;
    }

    public String getIslock() {
        return islock;
    }

    public int getIsuserstock() {
        return isuserstock;
    }

    /**
     * Returns 0 whatever the other fields hold, so the adapter sees every instance as the same
     * view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public StraddleTrendKlineResponse getKlineResponse() {
        return klineResponse;
    }

    public String getKnum() {
        return knum;
    }

    public QuantDKHomePlusResponse getMarkResponse() {
        return markResponse;
    }

    public String getMarket() {
        return market;
    }

    public int getMinboundaryid() {
        return minboundaryid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public List<QuantDKPlusItemData> getPooldata() {
        return pooldata;
    }

    /**
     * Returns the price exactly as it was set, as a String; no numeric form is kept alongside it.
     */
    public String getPrice() {
        return price;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitremindtext() {
        return profitremindtext;
    }

    public String getPromotiondesc() {
        return promotiondesc;
    }

    public String getPromotionkey() {
        return promotionkey;
    }

    public String getPromotiontitle() {
        return promotiontitle;
    }

    public String getRankname() {
        return rankname;
    }

    public String getRemindtext() {
        return remindtext;
    }

    public String getSelecetdate() {
        return selecetdate;
    }

    public String getSelectedprice() {
        return selectedprice;
    }

    public String getSelectedtime() {
        return selectedtime;
    }

    public String getSigndate() {
        return signdate;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getStartdatetime() {
        return startdatetime;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public String getStockcode() {
        return stockcode;
    }

    public String getStockname() {
        return stockname;
    }

    public String getStrategyremindtext() {
        return strategyremindtext;
    }

    public String getStrength() {
        return strength;
    }

    public List<KeyValueData> getTaginfos() {
        return taginfos;
    }

    public String getTagname() {
        return tagname;
    }

    public String getTel() {
        return tel;
    }

    public String getText() {
        return text;
    }

    public String getTextformat() {
        return textformat;
    }

    public String getTitle() {
        return title;
    }

    public String getTodaydesc() {
        return todaydesc;
    }

    public List<QuantDKPlusItemData> getTodaypooldata() {
        return todaypooldata;
    }

    public int getTrialstatus() {
        return trialstatus;
    }

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public String getUpdatetext() {
        return updatetext;
    }

    public String getUpdownrate() {
        return updownrate;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Reads the flag that only setEmpty changes; it says nothing about whether the list fields are
     * null or empty.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isShowChart() {
        return isShowChart;
    }

    public void setAppbackground(String appbackground) {
        this.appbackground = appbackground;
    }

    public void setBottomtext(String bottomtext) {
        this.bottomtext = bottomtext;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public void setDaynum(String daynum) {
        this.daynum = daynum;
    }

    public void setDefaulthisdate(String defaulthisdate) {
        this.defaulthisdate = defaulthisdate;
    }

    public void setDkherorankdata(List<QuantDKPlusItemData> dkherorankdata) {
        this.dkherorankdata = dkherorankdata;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public void setDurationtext(String durationtext) {
        this.durationtext = durationtext;
    }

    /**
     * Named setEmpty rather than setIsEmpty to pair with the isEmpty getter; it writes the flag
     * only and leaves every list field as it was.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setEnddatetime(String enddatetime) {
        this.enddatetime = enddatetime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setHisdate(String hisdate) {
        this.hisdate = hisdate;
    }

    public void setHisdates(ArrayList<String> hisdates) {
        this.hisdates = hisdates;
    }

    public void setHisdesc(String hisdesc) {
        this.hisdesc = hisdesc;
    }

    public void setHispool(List<QuantDKPlusItemData> hispool) {
        this.hispool = hispool;
    }

    public void setHoldingdays(String holdingdays) {
        this.holdingdays = holdingdays;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
    }

    public void setIndustryname(String industryname) {
        this.industryname = industryname;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public void setIsuserstock(int isuserstock) {
        this.isuserstock = isuserstock;
    }

    public void setKlineResponse(StraddleTrendKlineResponse klineResponse) {
        this.klineResponse = klineResponse;
    }

    public void setKnum(String knum) {
        this.knum = knum;
    }

    public void setMarkResponse(QuantDKHomePlusResponse markResponse) {
        this.markResponse = markResponse;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMinboundaryid(int minboundaryid) {
        this.minboundaryid = minboundaryid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list reference directly, so the item and the caller share one list
     * afterwards.
     */
    public void setPooldata(List<QuantDKPlusItemData> pooldata) {
        this.pooldata = pooldata;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProfitremindtext(String profitremindtext) {
        this.profitremindtext = profitremindtext;
    }

    public void setPromotiondesc(String promotiondesc) {
        this.promotiondesc = promotiondesc;
    }

    public void setPromotionkey(String promotionkey) {
        this.promotionkey = promotionkey;
    }

    public void setPromotiontitle(String promotiontitle) {
        this.promotiontitle = promotiontitle;
    }

    public void setRankname(String rankname) {
        this.rankname = rankname;
    }

    public void setRemindtext(String remindtext) {
        this.remindtext = remindtext;
    }

    public void setSelecetdate(String selecetdate) {
        this.selecetdate = selecetdate;
    }

    public void setSelectedprice(String selectedprice) {
        this.selectedprice = selectedprice;
    }

    public void setSelectedtime(String selectedtime) {
        this.selectedtime = selectedtime;
    }

    /**
     * Pairs with isShowChart; this setter is the only code here that changes the flag.
     */
    public void setShowChart(boolean showChart) {
        isShowChart = showChart;
    }

    public void setSigndate(String signdate) {
        this.signdate = signdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setStartdatetime(String startdatetime) {
        this.startdatetime = startdatetime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    /**
     * Accepts any int, including values outside the codes listed on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public void setStrategyremindtext(String strategyremindtext) {
        this.strategyremindtext = strategyremindtext;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public void setTaginfos(List<KeyValueData> taginfos) {
        this.taginfos = taginfos;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextformat(String textformat) {
        this.textformat = textformat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodaydesc(String todaydesc) {
        this.todaydesc = todaydesc;
    }

    public void setTodaypooldata(List<QuantDKPlusItemData> todaypooldata) {
        this.todaypooldata = todaypooldata;
    }

    public void setTrialstatus(int trialstatus) {
        this.trialstatus = trialstatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    /**
     * Writes only the camel-case upDownRate field; setUpdownrate writes the lower-case one.
     */
    public void setUpDownRate(String upDownRate) {
        this.upDownRate = upDownRate;
    }

    public void setUpdatetext(String updatetext) {
        this.updatetext = updatetext;
    }

    public void setUpdownrate(String updownrate) {
        this.updownrate = updownrate;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Public static int constants with the values 1 and 2, distinct from each other and from the 0
     * that getItemType returns.
     */
    public static final int _QUANT_DK_HISTORY = 1;
    public static final int _QUANT_DK_CURRENT = 2;

}
