/*
 * Holds one detail section of finance data as Gson reads it: paging and type ints, naming strings,
 * target-value strings, holder figures, and several shapes of row lists. Instances are filled by
 * reflection or through the setters and read through the getters; nothing is computed here beyond
 * text, equality and hashing. Equality and the hash code cover the same thirty fields declared in
 * this class, yet every field is mutable. Every figure other than page, pagesize and type is kept
 * as a String, so callers parse it themselves and must cope with null.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Extends GroupBean so an instance can stand wherever that group type is expected; equality below
 * does not call super.equals, so only the fields declared in this class decide it.
 */
public class FinanceInfoDetailData extends QuotesDetailsFinanceData.GroupBean {

    private String tradingcode;
    private String stockname;
    private String title;
    /**
     * page, pagesize and type are primitives, so a response that omits them leaves 0 rather than
     * null, and code can't tell a missing value from a real zero.
     */
    private int page;
    private int pagesize;
    private int type;
    private String subtitle;
    private String rateitem;
    private String targetavg;
    private String targethigh;
    private String targetlow;
    private String nowv;
    private String num;
    private String totalshare;
    private String mainholder;
    private List<FinanceF10TableData> list;

    /**
     * The annotation binds this field to the JSON key list, giving each row as raw strings rather
     * than as FinanceF10TableData objects.
     */
    @SerializedName("list")
    private List<List<String>> listString;

    /**
     * Capitalised field name with no annotation: Gson matches it by field name, so the incoming
     * key must use this exact spelling and case unless the Gson instance applies a naming policy.
     */
    private List<List<String>> MainHolderList;

    private List<FinanceInstitutionalRating> institutionalRating;

    /**
     * targetNowv and targetNum have setters but no getters; inside this class they are read only
     * by equals and hashCode, directly through the fields.
     */
    private String targetNowv;

    private String targetNum;

    private String currency;
    private String unit;
    private List<String> optionlist;
    private String perval;
    private String nowval;
    //最高目标价区间
    private String hightargetval;
    //最低目标价区间
    private String lowtargetval;
    private String message;
    private String score;



    public String getCurrency() {
        return currency;
    }

    public String getHightargetval() {
        return hightargetval;
    }

    public List<FinanceInstitutionalRating> getInstitutionalRating() {
        return institutionalRating;
    }

    public List<FinanceF10TableData> getList() {
        return list;
    }

    public List<List<String>> getListString() {
        return listString;
    }

    public String getLowtargetval() {
        return lowtargetval;
    }

    public List<List<String>> getMainHolderList() {
        return MainHolderList;
    }

    public String getMainholder() {
        return mainholder;
    }

    public String getMessage() {
        return message;
    }

    public String getNowv() {
        return nowv;
    }

    public String getNowval() {
        return nowval;
    }

    public String getNum() {
        return num;
    }

    public List<String> getOptionlist() {
        return optionlist;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getPerval() {
        return perval;
    }

    public String getRateitem() {
        return rateitem;
    }

    public String getScore() {
        return score;
    }

    public String getStockname() {
        return stockname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTargetavg() {
        return targetavg;
    }

    public String getTargethigh() {
        return targethigh;
    }

    public String getTargetlow() {
        return targetlow;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalshare() {
        return totalshare;
    }

    public String getTradingcode() {
        return tradingcode;
    }

    public int getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHightargetval(String hightargetval) {
        this.hightargetval = hightargetval;
    }

    public void setInstitutionalRating(List<FinanceInstitutionalRating> institutionalRating) {
        this.institutionalRating = institutionalRating;
    }

    public void setList(List<FinanceF10TableData> list) {
        this.list = list;
    }

    public void setListString(List<List<String>> listString) {
        this.listString = listString;
    }

    public void setLowtargetval(String lowtargetval) {
        this.lowtargetval = lowtargetval;
    }

    public void setMainHolderList(List<List<String>> mainHolderList) {
        this.MainHolderList = mainHolderList;
    }

    public void setMainholder(String mainholder) {
        this.mainholder = mainholder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNowv(String nowv) {
        this.nowv = nowv;
    }

    public void setNowval(String nowval) {
        this.nowval = nowval;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOptionlist(List<String> optionlist) {
        this.optionlist = optionlist;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setPerval(String perval) {
        this.perval = perval;
    }

    public void setRateitem(String rateitem) {
        this.rateitem = rateitem;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTargetavg(String targetavg) {
        this.targetavg = targetavg;
    }

    public void setTargethigh(String targethigh) {
        this.targethigh = targethigh;
    }

    public void setTargetlow(String targetlow) {
        this.targetlow = targetlow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalshare(String totalshare) {
        this.totalshare = totalshare;
    }

    public void setTradingcode(String tradingcode) {
        this.tradingcode = tradingcode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Prints the naming, paging, target and holder strings plus list, listString and optionlist;
     * targetNowv, targetNum, currency, unit, perval, nowval, both target-range bounds, message,
     * score, MainHolderList and institutionalRating are left out, so two instances that print
     * alike can still be unequal.
     */
    @Override
    public String toString() {
        return "FinanceInfoDetailData{" +
                "tradingcode='" + tradingcode + '\'' +
                ", stockname='" + stockname + '\'' +
                ", title='" + title + '\'' +
                ", page=" + page +
                ", pagesize=" + pagesize +
                ", type=" + type +
                ", subtitle='" + subtitle + '\'' +
                ", rateitem='" + rateitem + '\'' +
                ", targetavg='" + targetavg + '\'' +
                ", targethigh='" + targethigh + '\'' +
                ", targetlow='" + targetlow + '\'' +
                ", nowv='" + nowv + '\'' +
                ", num='" + num + '\'' +
                ", totalshare='" + totalshare + '\'' +
                ", mainholder='" + mainholder + '\'' +
                ", list=" + list +
                ", listString=" + listString +
                ", optionlist=" + optionlist +
                '}';
    }

    public void setTargetNowv(String targetNowv) {
        this.targetNowv = targetNowv;
    }

    public void setTargetNum(String targetNum) {
        this.targetNum = targetNum;
    }

    /**
     * Compares all thirty fields declared here, ints with == and everything else with
     * Objects.equals, so two nulls match and null never equals a non-null value. Lists compare
     * element by element in order, so row equality depends on the equals of FinanceF10TableData,
     * FinanceInstitutionalRating and the nested string lists.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of any subclass is never equal to a
        // plain FinanceInfoDetailData, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        FinanceInfoDetailData that = (FinanceInfoDetailData) o;
        // The int checks come first and && short-circuits, so pairs that differ in page, pagesize
        // or type stop before any string or list is compared.
        return getPage() == that.getPage() &&
                getPagesize() == that.getPagesize() &&
                getType() == that.getType() &&
                Objects.equals(getTradingcode(), that.getTradingcode()) &&
                Objects.equals(getStockname(), that.getStockname()) &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getSubtitle(), that.getSubtitle()) &&
                Objects.equals(getRateitem(), that.getRateitem()) &&
                Objects.equals(getTargetavg(), that.getTargetavg()) &&
                Objects.equals(getTargethigh(), that.getTargethigh()) &&
                Objects.equals(getTargetlow(), that.getTargetlow()) &&
                Objects.equals(getNowv(), that.getNowv()) &&
                Objects.equals(getNum(), that.getNum()) &&
                Objects.equals(targetNowv, that.targetNowv) &&
                Objects.equals(targetNum, that.targetNum) &&
                Objects.equals(getCurrency(), that.getCurrency()) &&
                Objects.equals(getPerval(), that.getPerval()) &&
                Objects.equals(getNowval(), that.getNowval()) &&
                Objects.equals(getHightargetval(), that.getHightargetval()) &&
                Objects.equals(getLowtargetval(), that.getLowtargetval()) &&
                Objects.equals(getMessage(), that.getMessage()) &&
                Objects.equals(getScore(), that.getScore()) &&
                Objects.equals(getUnit(), that.getUnit()) &&
                Objects.equals(getTotalshare(), that.getTotalshare()) &&
                Objects.equals(getMainholder(), that.getMainholder()) &&
                Objects.equals(getList(), that.getList()) &&
                Objects.equals(getMainHolderList(), that.getMainHolderList()) &&
                Objects.equals(getListString(), that.getListString()) &&
                Objects.equals(getOptionlist(), that.getOptionlist()) &&
                Objects.equals(getInstitutionalRating(), that.getInstitutionalRating());
    }

    /**
     * Hashes exactly the fields equals compares, so equal instances get equal hashes; because
     * every field has a setter, changing one after the object is put in a HashSet or used as a
     * HashMap key leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getTradingcode(), getStockname(), getTitle(), getPage(), getPagesize(), getType(), getSubtitle(), getRateitem(), getTargetavg(), getTargethigh(), getTargetlow(), getNowv(), getNum(), targetNowv, targetNum, getCurrency(), getPerval(), getNowval(), getHightargetval(), getLowtargetval(), getMessage(), getScore(), getUnit(), getTotalshare(), getMainholder(), getList(), getMainHolderList(), getListString(), getOptionlist(), getInstitutionalRating());
    }
}
