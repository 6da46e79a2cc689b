/*
 * Holds the detail page of a linked pair of stocks: a contact number, the current linkage signal,
 * the pair itself, purchase and user state, each stock's past pairings, and a day-by-day
 * comparison of their changes. It extends FundBaseResponse and nests four holder types: Signal,
 * Coupling, HistoryData and StockRate. Purchase and user state reuse the nested types of
 * QuantServiceHomeNewResponse, so a change to those types changes both responses. Nothing here
 * computes anything: every member is a getter or a setter.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 数字量化联动详情（请求 541）
 */
public class QuantServiceData extends FundBaseResponse {
    private String tel; // 电话
    private String telext; // 电话说明
    private Signal signal; // 联动信号
    private Coupling coupling; // 联动组合
    /**
     * Same type as the home response's purchase info, so status codes read the same way in both
     * places.
     */
    private QuantServiceHomeNewResponse.PurchaseInfo purchaseinfo; // 购买信息
    private QuantServiceHomeNewResponse.UserViewModel userviewmodel; // 用户信息
    /**
     * Both history lists share HistoryData; only the field they sit in tells the main stock's rows
     * from the linked stock's.
     */
    private List<HistoryData> couplinghistory; // 主股票的历史组合
    private List<HistoryData> relationhistory; // 联动股票的历史组合
    /**
     * Each StockRate row gives one date's change for both stocks, matching the coupling/relation
     * naming of Coupling.
     */
    private List<StockRate> chglist; // 涨跌幅对比

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTelext() {
        return telext;
    }

    public void setTelext(String telext) {
        this.telext = telext;
    }

    public Signal getSignal() {
        return signal;
    }

    public void setSignal(Signal signal) {
        this.signal = signal;
    }

    public Coupling getCoupling() {
        return coupling;
    }

    public void setCoupling(Coupling coupling) {
        this.coupling = coupling;
    }

    public QuantServiceHomeNewResponse.PurchaseInfo getPurchaseinfo() {
        return purchaseinfo;
    }

    public void setPurchaseinfo(QuantServiceHomeNewResponse.PurchaseInfo purchaseinfo) {
        this.purchaseinfo = purchaseinfo;
    }

    public QuantServiceHomeNewResponse.UserViewModel getUserviewmodel() {
        return userviewmodel;
    }

    public void setUserviewmodel(QuantServiceHomeNewResponse.UserViewModel userviewmodel) {
        this.userviewmodel = userviewmodel;
    }

    public List<HistoryData> getCouplinghistory() {
        return couplinghistory;
    }

    public void setCouplinghistory(List<HistoryData> couplinghistory) {
        this.couplinghistory = couplinghistory;
    }

    public List<HistoryData> getRelationhistory() {
        return relationhistory;
    }

    public void setRelationhistory(List<HistoryData> relationhistory) {
        this.relationhistory = relationhistory;
    }

    public List<StockRate> getChglist() {
        return chglist;
    }

    public void setChglist(List<StockRate> chglist) {
        this.chglist = chglist;
    }

    /**
     * The current linkage signal. The step and both angles are ints, so unset values read 0; the
     * rating fields are text.
     */
    public static class Signal {
        private int signalstep; // 信号阶段
        /**
         * Each point is a String array whose length nothing here enforces, so code reading a given
         * index must check the array length first.
         */
        private List<String[]> signalpointlist; // 信号关键点
        private int couplingangle; // 联动角度
        /**
         * No comment of its own; it pairs with couplingangle, one angle per side of the pair.
         */
        private int relationangle;
        private String text; // 联动文字
        private String evaluaterank; // 评级
        private String evaluatetext; // 评价

        public int getSignalstep() {
            return signalstep;
        }

        public void setSignalstep(int signalstep) {
            this.signalstep = signalstep;
        }

        public List<String[]> getSignalpointlist() {
            return signalpointlist;
        }

        public void setSignalpointlist(List<String[]> signalpointlist) {
            this.signalpointlist = signalpointlist;
        }

        public int getCouplingangle() {
            return couplingangle;
        }

        public void setCouplingangle(int couplingangle) {
            this.couplingangle = couplingangle;
        }

        public int getRelationangle() {
            return relationangle;
        }

        public void setRelationangle(int relationangle) {
            this.relationangle = relationangle;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getEvaluaterank() {
            return evaluaterank;
        }

        public void setEvaluaterank(String evaluaterank) {
            this.evaluaterank = evaluaterank;
        }

        public String getEvaluatetext() {
            return evaluatetext;
        }

        public void setEvaluatetext(String evaluatetext) {
            this.evaluatetext = evaluatetext;
        }
    }

    /**
     * The linked pair. By name, the fields come as two parallel sets with the same suffixes
     * (stockname, stockcode, innercode, market, price, chg): one with the coupling prefix and one
     * with the relation prefix. Industry id and name appear once for the pair.
     */
    public static class Coupling {
        /**
         * An int here, whereas HistoryData and QuantStockMixItem keep the same name as a String,
         * so copying between them needs parsing or formatting.
         */
        private int relationindex; // 联动指数
        private String couplingstockname;
        private String couplingstockcode;
        private String couplinginnercode;
        private String couplingmarket;
        /**
         * Price and change are text, as on the relation side; parse before any sums.
         */
        private String couplingprice;
        private String couplingchg;
        private String relationstockname;
        private String relationstockcode;
        private String relationinnercode;
        private String relationmarket;
        private String relationprice;
        private String relationchg;
        private String industryid;
        private String industryname;

        public int getRelationindex() {
            return relationindex;
        }

        public void setRelationindex(int relationindex) {
            this.relationindex = relationindex;
        }

        public String getCouplingstockname() {
            return couplingstockname;
        }

        public void setCouplingstockname(String couplingstockname) {
            this.couplingstockname = couplingstockname;
        }

        public String getCouplingstockcode() {
            return couplingstockcode;
        }

        public void setCouplingstockcode(String couplingstockcode) {
            this.couplingstockcode = couplingstockcode;
        }

        public String getCouplinginnercode() {
            return couplinginnercode;
        }

        public void setCouplinginnercode(String couplinginnercode) {
            this.couplinginnercode = couplinginnercode;
        }

        public String getCouplingmarket() {
            return couplingmarket;
        }

        public void setCouplingmarket(String couplingmarket) {
            this.couplingmarket = couplingmarket;
        }

        public String getCouplingprice() {
            return couplingprice;
        }

        public void setCouplingprice(String couplingprice) {
            this.couplingprice = couplingprice;
        }

        public String getCouplingchg() {
            return couplingchg;
        }

        public void setCouplingchg(String couplingchg) {
            this.couplingchg = couplingchg;
        }

        public String getRelationstockname() {
            return relationstockname;
        }

        public void setRelationstockname(String relationstockname) {
            this.relationstockname = relationstockname;
        }

        public String getRelationstockcode() {
            return relationstockcode;
        }

        public void setRelationstockcode(String relationstockcode) {
            this.relationstockcode = relationstockcode;
        }

        public String getRelationinnercode() {
            return relationinnercode;
        }

        public void setRelationinnercode(String relationinnercode) {
            this.relationinnercode = relationinnercode;
        }

        public String getRelationmarket() {
            return relationmarket;
        }

        public void setRelationmarket(String relationmarket) {
            this.relationmarket = relationmarket;
        }

        public String getRelationprice() {
            return relationprice;
        }

        public void setRelationprice(String relationprice) {
            this.relationprice = relationprice;
        }

        public String getRelationchg() {
            return relationchg;
        }

        public void setRelationchg(String relationchg) {
            this.relationchg = relationchg;
        }

        public String getIndustryid() {
            return industryid;
        }

        public void setIndustryid(String industryid) {
            this.industryid = industryid;
        }

        public String getIndustryname() {
            return industryname;
        }

        public void setIndustryname(String industryname) {
            this.industryname = industryname;
        }
    }

    /**
     * One past pairing: both stock names, a yield, the index, start and end dates and a duration.
     * All are strings, including the index and the day count.
     */
    public static class HistoryData {
        private String couplingstockname;
        private String relationstockname;
        private String yield; // 最大收益
        private String relationindex;
        private String startdate;
        private String enddate;
        /**
         * A String, so a duration must be parsed before any date arithmetic; a null or non-numeric
         * value must be handled by the caller.
         */
        private String couplingdays; // 持续天数

        public String getCouplingstockname() {
            return couplingstockname;
        }

        public void setCouplingstockname(String couplingstockname) {
            this.couplingstockname = couplingstockname;
        }

        public String getRelationstockname() {
            return relationstockname;
        }

        public void setRelationstockname(String relationstockname) {
            this.relationstockname = relationstockname;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }

        public String getRelationindex() {
            return relationindex;
        }

        public void setRelationindex(String relationindex) {
            this.relationindex = relationindex;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getCouplingdays() {
            return couplingdays;
        }

        public void setCouplingdays(String couplingdays) {
            this.couplingdays = couplingdays;
        }
    }

    /**
     * One comparison row. The date and both changes are text; the order of rows is whatever the
     * list holds, since nothing here sorts them.
     */
    public static class StockRate {
        private String date;
        private String couplingchg;
        private String relationchg;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getCouplingchg() {
            return couplingchg;
        }

        public void setCouplingchg(String couplingchg) {
            this.couplingchg = couplingchg;
        }

        public String getRelationchg() {
            return relationchg;
        }

        public void setRelationchg(String relationchg) {
            this.relationchg = relationchg;
        }
    }
}
