/*
 * Holds a market payload parsed by Gson: show and open flags, two trading-amount strings, a title
 * and URL, a count, an up flag, and three lists of ranked symbols, user entries and titles. Most
 * flags are strings returned as received; only isup is an int, and getIsup turns it into a
 * boolean. The symbol and user lists are read through getters whose names differ from their
 * fields, so the field and setter names, not the getter names, match the JSON keys. All three
 * lists stay null when their keys are absent.
 */
package com.teldavan.library.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.res3.DrawableIds;

/**
 * Market 流动性池数据
 */
public class MashupDLP {

    /**
     * Stored as a string, like the two open flags below, and no getter converts any of them, so a
     * check must compare text such as "1" rather than an int.
     */
    private String isshow;//是否需要显示 港股美股流动性池数据  0是不需要显示 1是需要显示
    private String isHKOpen;//港股是否交易 0=休市 1=开市
    private String isUSOpen;//美股是否交易 0=休市 1=开市

    private String title;
    private String hktrading;//港股交易额
    private String ustrading;//美股交易额
    private String dlpurl;
    private int isup;
    private int count;

    /**
     * Read through getTradeRankList, but Gson fills it from the symbolList key.
     */
    private List<TradeRankList> symbolList;
    /**
     * Read through getUserRankList, but filled from the itemlist key.
     */
    private List<UserRankList> itemlist;
    private List<String> titlelist;


    public int getCount() {
        return count;
    }

    public String getDlpurl() {
        return dlpurl;
    }

    public String getHktrading() {
        return hktrading;
    }

    public String getIsHKOpen() {
        return isHKOpen;
    }

    public String getIsUSOpen() {
        return isUSOpen;
    }

    public String getIsshow() {
        return isshow;
    }

    /**
     * Only isup == 1 gives true. The default 0 when the key is absent, and any other value such as
     * 2 or -1, gives false.
     */
    public boolean getIsup() {
        return isup == 1;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTitlelist() {
        return titlelist;
    }

    public List<TradeRankList> getTradeRankList() {
        return symbolList;
    }

    public List<UserRankList> getUserRankList() {
        return itemlist;
    }

    public String getUstrading() {
        return ustrading;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDlpurl(String dlpurl) {
        this.dlpurl = dlpurl;
    }

    public void setHktrading(String hktrading) {
        this.hktrading = hktrading;
    }

    public void setIsHKOpen(String isHKOpen) {
        this.isHKOpen = isHKOpen;
    }

    public void setIsUSOpen(String isUSOpen) {
        this.isUSOpen = isUSOpen;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public void setIsup(int isup) {
        this.isup = isup;
    }

    public void setItemlist(List<UserRankList> itemlist) {
        this.itemlist = itemlist;
    }

    public void setSymbolList(List<TradeRankList> symbolList) {
        this.symbolList = symbolList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlelist(List<String> titlelist) {
        this.titlelist = titlelist;
    }

    public void setUstrading(String ustrading) {
        this.ustrading = ustrading;
    }

    /**
     * One ranked symbol. Every value, prices and rates included, stays a string, so a rate such as
     * -0.6410% keeps its percent sign and must be parsed by whoever reads it.
     */
    public static class TradeRankList {

        /**
         * DayMaxIncome : 0.070155900
         * innercode : 170039
         * stockname : 金蝶国际
         * amplitude : 82
         * market : HK
         * updownrate : -0.6410%
         * stockcode : 0268
         * symbol : HK.00268
         * lastPrice : 2.630
         * 5updownrate : 0.070778561
         * isUSOpen : 0  //美股是否交易 0=休市 1=开市
         */

        private String DayMaxIncome;
        private String innercode;
        private String stockname;
        private String amplitude;
        private String market;
        private String updownrate;
        private String stockcode;
        private String symbol;
        private String lastPrice;
        /**
         * A Java field cannot start with a digit, so this annotation maps the 5updownrate key onto
         * updownrate5.
         */
        @SerializedName("5updownrate")
        private String updownrate5;
        /**
         * A per-row copy of the open flag, kept apart from the parent's isUSOpen; both are
         * strings.
         */
        private String isUSOpen;

        public String getAmplitude() {
            return amplitude;
        }

        public String getDayMaxIncome() {
            return DayMaxIncome;
        }

        public String getInnercode() {
            return innercode;
        }

        public String getIsUSOpen() {
            return isUSOpen;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public String getMarket() {
            return market;
        }

        public String getStockcode() {
            return stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public String getUpdownrate5() {
            return updownrate5;
        }

        public void setAmplitude(String amplitude) {
            this.amplitude = amplitude;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment targets the field without needing this.
         */
        public void setDayMaxIncome(String dayMaxIncome) {
            DayMaxIncome = dayMaxIncome;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public void setIsUSOpen(String isUSOpen) {
            this.isUSOpen = isUSOpen;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }

        public void setUpdownrate5(String updownrate5) {
            this.updownrate5 = updownrate5;
        }
    }

    /**
     * One entry of itemlist. It pairs an image path with the dk flag, which getDkImage maps to a
     * drawable.
     */
    public static class UserRankList {

        /**
         * dk : 0
         * imgurl : image2/2018-10-29/1540805650635.jpg
         */

        private int dk;
        private String imgurl;

        public int getDk() {
            return dk;
        }

        /**
         * Maps dk to a DrawableIds resource id. dk = 1 picks rineibao_lable_many, while 0 (the
         * sample value and the default when absent) or any other value picks rineibao_lable_blank.
         */
        public int getDkImage() {
            if (dk == 1) {
                return DrawableIds.rineibao_lable_many;
            } else {
                return DrawableIds.rineibao_lable_blank;
            }
        }

        /**
         * Returned as received; the sample value is a relative path with no host part.
         */
        public String getImgurl() {
            return imgurl;
        }


        public void setDk(int dk) {
            this.dk = dk;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
