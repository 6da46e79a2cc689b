/*
 * Holds one stock or sector row shared by several market responses, which name the same value with
 * different keys. The SerializedName annotations let Gson fill one field from any key listed for
 * it, so stock, industry and concept rows all decode into this class. Quote values are kept as
 * strings and need parsing before use; only subtype is an int. Getters and setters store and
 * return values unchanged.
 */
package com.hz.hkus.entity;

import com.google.gson.annotations.SerializedName;

public class MarketStock {

    private String nowv;
    /**
     * Filled from "market" or "detailmarket". hotdetailedmarket is a separate field, and neither
     * of those keys fills it.
     */
    @SerializedName(value = "market", alternate = "detailmarket")
    private String market;
    /**
     * A "topstock" key also fills this field, so callers read the same getter whichever key the
     * response used.
     */
    @SerializedName(value = "hotcodename", alternate = "topstock")
    private String hotcodename;
    /**
     * Filled from "updatedownrate", "updownrate" or "reservedvalue". If one object holds several
     * of these, Gson keeps the last one it reads. exupdownrate, preupdownrate, rangupdownrate and
     * hotcodeupdownrate remain separate fields.
     */
    @SerializedName(value = "updatedownrate", alternate = {"updownrate", "reservedvalue"})
    private String updatedownrate;
    private String hotdetailedmarket;
    private String innercode;
    /**
     * Any of "plateid", "conceptid" or "industryid" fills it. It is a String here, although
     * HotlistsBean.plateid is an int, so compare as text or convert first.
     */
    @SerializedName(value = "plateid", alternate = {"conceptid", "industryid"})
    private String plateid;
    /**
     * Paired with plateid: "conceptname" or "industryname" also fill it, so concept and industry
     * rows both expose their name through getPlatename.
     */
    @SerializedName(value = "platename", alternate = {"conceptname", "industryname"})
    private String platename;
    private String hotcodeupdownrate;
    private String hotinnercode;
    private String seltype;
    /**
     * The only int field, so a missing key leaves 0, while missing string fields stay null.
     */
    private int subtype;
    private String longrecreason;
    private String rangtitle;
    private String title;
    private String subtypename;

    /**
     * These fields have no annotation. Gson fills each one only from a JSON key spelled exactly
     * like the field.
     */
    private String lastpx;
    private String subtitle;
    private String url;
    private String introinfo;
    private String preupdownrate;
    private String selectvalue;
    private String curvol;
    private String exupdownrate;
    private String selid;
    private String rangupdownrate;
    private String hotcode;
    private String hotcodeprice;
    private String shortrecreason;
    private String preclose;
    private String stockname;
    private String stockcode;

    public String getCurvol() {
        return curvol;
    }

    public String getExupdownrate() {
        return exupdownrate;
    }

    public String getHotcode() {
        return hotcode;
    }

    public String getHotcodename() {
        return hotcodename;
    }

    public String getHotcodeprice() {
        return hotcodeprice;
    }

    public String getHotcodeupdownrate() {
        return hotcodeupdownrate;
    }

    public String getHotdetailedmarket() {
        return hotdetailedmarket;
    }

    public String getHotinnercode() {
        return hotinnercode;
    }

    public String getInnercode() {
        return innercode;
    }

    public String getIntroinfo() {
        return introinfo;
    }

    public String getLastpx() {
        return lastpx;
    }

    public String getLongrecreason() {
        return longrecreason;
    }

    public String getMarket() {
        return market;
    }

    public String getNowv() {
        return nowv;
    }

    public String getPlateid() {
        return plateid;
    }

    public String getPlatename() {
        return platename;
    }

    public String getPreclose() {
        return preclose;
    }

    public String getPreupdownrate() {
        return preupdownrate;
    }

    public String getRangtitle() {
        return rangtitle;
    }

    public String getRangupdownrate() {
        return rangupdownrate;
    }

    public String getSelectvalue() {
        return selectvalue;
    }

    public String getSelid() {
        return selid;
    }

    public String getSeltype() {
        return seltype;
    }

    public String getShortrecreason() {
        return shortrecreason;
    }

    public String getStockcode() {
        return stockcode;
    }

    public String getStockname() {
        return stockname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSubtype() {
        return subtype;
    }

    public String getSubtypename() {
        return subtypename;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdatedownrate() {
        return updatedownrate;
    }

    public String getUrl() {
        return url;
    }

    public void setCurvol(String curvol) {
        this.curvol = curvol;
    }

    public void setExupdownrate(String exupdownrate) {
        this.exupdownrate = exupdownrate;
    }

    public void setHotcode(String hotcode) {
        this.hotcode = hotcode;
    }

    public void setHotcodename(String hotcodename) {
        this.hotcodename = hotcodename;
    }

    public void setHotcodeprice(String hotcodeprice) {
        this.hotcodeprice = hotcodeprice;
    }

    public void setHotcodeupdownrate(String hotcodeupdownrate) {
        this.hotcodeupdownrate = hotcodeupdownrate;
    }

    public void setHotdetailedmarket(String hotdetailedmarket) {
        this.hotdetailedmarket = hotdetailedmarket;
    }

    public void setHotinnercode(String hotinnercode) {
        this.hotinnercode = hotinnercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public void setIntroinfo(String introinfo) {
        this.introinfo = introinfo;
    }

    public void setLastpx(String lastpx) {
        this.lastpx = lastpx;
    }

    public void setLongrecreason(String longrecreason) {
        this.longrecreason = longrecreason;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setNowv(String nowv) {
        this.nowv = nowv;
    }

    public void setPlateid(String plateid) {
        this.plateid = plateid;
    }

    public void setPlatename(String platename) {
        this.platename = platename;
    }

    public void setPreclose(String preclose) {
        this.preclose = preclose;
    }

    public void setPreupdownrate(String preupdownrate) {
        this.preupdownrate = preupdownrate;
    }

    public void setRangtitle(String rangtitle) {
        this.rangtitle = rangtitle;
    }

    public void setRangupdownrate(String rangupdownrate) {
        this.rangupdownrate = rangupdownrate;
    }

    public void setSelectvalue(String selectvalue) {
        this.selectvalue = selectvalue;
    }

    public void setSelid(String selid) {
        this.selid = selid;
    }

    public void setSeltype(String seltype) {
        this.seltype = seltype;
    }

    public void setShortrecreason(String shortrecreason) {
        this.shortrecreason = shortrecreason;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public void setSubtypename(String subtypename) {
        this.subtypename = subtypename;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedownrate(String updatedownrate) {
        this.updatedownrate = updatedownrate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
