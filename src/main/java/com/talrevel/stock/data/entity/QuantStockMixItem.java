/*
 * One stock row shared by the signal lists, the history records and the linkage views of the quant
 * service. It holds identity, industry, price and change values, a linkage index, a direction, a
 * date and a per-day count. Two more fields group history rows by date. Every field is a String
 * with a plain getter and setter.
 */
package com.talrevel.stock.data.entity;

/**
 * 数字量化的股票条目（信号列表、历史记录、联动组合）
 */
public class QuantStockMixItem {
    private String stockname;
    private String stockcode;
    private String innercode;
    private String market;
    private String industryname; // 行业名称
    private String price;
    /**
     * Text here but an int in QuantServiceData.Coupling, so moving a value between the two needs
     * conversion.
     */
    private String relationindex; // 联动指数
    private String relationinnercode; // 联动股票 innercode
    /**
     * Both change fields are strings, so sorting or colouring by sign needs parsing, and a null
     * must be handled.
     */
    private String chg; // 涨跌幅
    private String closingdatechg; // 收盘涨跌幅
    /**
     * No values are defined in this class; any text is stored as given.
     */
    private String direction; // 方向
    private String date;
    /**
     * A String; callers must parse it, and null stays possible.
     */
    private String count; // 当日条数
    /**
     * Per the comments, these two are local marks rather than received values; nothing here fills
     * them, so they stay null until code elsewhere calls their setters.
     */
    private String hisListDate; // 列表分组日期（本地标记）
    /**
     * A size kept as text, so a grouped list must parse it; a missing value is null, not zero.
     */
    private String hisListSize; // 分组条数（本地标记）

    public String getStockname() {
        return stockname;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public String getStockcode() {
        return stockcode;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getIndustryname() {
        return industryname;
    }

    public void setIndustryname(String industryname) {
        this.industryname = industryname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRelationindex() {
        return relationindex;
    }

    public void setRelationindex(String relationindex) {
        this.relationindex = relationindex;
    }

    public String getRelationinnercode() {
        return relationinnercode;
    }

    public void setRelationinnercode(String relationinnercode) {
        this.relationinnercode = relationinnercode;
    }

    public String getChg() {
        return chg;
    }

    public void setChg(String chg) {
        this.chg = chg;
    }

    public String getClosingdatechg() {
        return closingdatechg;
    }

    public void setClosingdatechg(String closingdatechg) {
        this.closingdatechg = closingdatechg;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getHisListDate() {
        return hisListDate;
    }

    public void setHisListDate(String hisListDate) {
        this.hisListDate = hisListDate;
    }

    public String getHisListSize() {
        return hisListSize;
    }

    public void setHisListSize(String hisListSize) {
        this.hisListSize = hisListSize;
    }
}
