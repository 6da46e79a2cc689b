/*
 * Holds one new share row as getter-only fields: identity, market, date, issue and business
 * values, all Strings except type. There are no setters and no logic, so every value is read
 * exactly as stored and may be null.
 */
package com.talrevel.stock.data.entity;

/**
 * One new share (IPO) of the new-stock calendar (request 149 lists them under "list"; request 151
 * gives one with its issue details). type picks the row's column captions (0-4); a non-empty
 * firstTitle starts a section.
 */
public class NewStockCalendar {

    private String secuabbr;
    private String tradingcode;
    private String stockcode;
    private String innercode;
    /**
     * detailmarket, market and htmarket are three separate market Strings; nothing here derives
     * one from another.
     */
    private String detailmarket;
    private String market;
    private String htmarket;
    /**
     * type is an int, so a row without it reads 0, which is also a valid caption set; an absent
     * type cannot be told apart from type 0.
     */
    private int type;
    /**
     * A null firstTitle and an empty one both mean no section start, so test for null as well as
     * length zero.
     */
    private String firstTitle;
    private String purchasecode;
    /**
     * purchasedate, lotpubdate and listingdate are unparsed Strings, so comparing them needs a
     * shared format.
     */
    private String purchasedate;
    private String lotpubdate;
    /**
     * lotrate and lotnum are Strings too; parse them before any arithmetic.
     */
    private String lotrate;
    private String lotnum;
    private String listingdate;
    /**
     * issuingprice and issuingpx are distinct fields; this class does not relate them, and neither
     * falls back to the other when null.
     */
    private String issuingprice;
    private String issuingpx;
    private String issuingpe;
    private String issuingamount;
    private String onlineissuingamount;
    private String purchaselimit;
    private String valuelimit;
    private String mainbusiness;

    public String getSecuabbr() {
        return secuabbr;
    }

    public String getTradingcode() {
        return tradingcode;
    }

    public String getStockcode() {
        return stockcode;
    }

    public String getInnercode() {
        return innercode;
    }

    public String getDetailmarket() {
        return detailmarket;
    }

    public String getMarket() {
        return market;
    }

    public String getHtmarket() {
        return htmarket;
    }

    public int getType() {
        return type;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public String getPurchasecode() {
        return purchasecode;
    }

    public String getPurchasedate() {
        return purchasedate;
    }

    public String getLotpubdate() {
        return lotpubdate;
    }

    public String getLotrate() {
        return lotrate;
    }

    public String getLotnum() {
        return lotnum;
    }

    public String getListingdate() {
        return listingdate;
    }

    public String getIssuingprice() {
        return issuingprice;
    }

    public String getIssuingpx() {
        return issuingpx;
    }

    public String getIssuingpe() {
        return issuingpe;
    }

    public String getIssuingamount() {
        return issuingamount;
    }

    public String getOnlineissuingamount() {
        return onlineissuingamount;
    }

    public String getPurchaselimit() {
        return purchaselimit;
    }

    public String getValuelimit() {
        return valuelimit;
    }

    public String getMainbusiness() {
        return mainbusiness;
    }
}
