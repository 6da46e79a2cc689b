/*
 * Holds one response with an error number and text, account and quantity values, two buttons, two
 * heads, four titles and four values, and a list of StocklistBean rows. Most members only get or
 * set a field; supportMargin and supportSort turn the string flags canMargin and canShort into
 * booleans. Quantities, rates and prices are all kept as strings, so turning them into numbers is
 * the caller's job.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class FinancingData {

    /**
     * An int, so it reads 0 until set.
     */
    private int error_no;
    /**
     * Unlike button1 and button2, btnbuy and btnsell have no default and stay null until set.
     */
    private String btnbuy;
    private String btnsell;

    public String getBtnbuy() {
        return btnbuy;
    }

    public String getBtnsell() {
        return btnsell;
    }

    public int getError_no() {
        return error_no;
    }

    public void setBtnbuy(String btnbuy) {
        this.btnbuy = btnbuy;
    }

    public void setBtnsell(String btnsell) {
        this.btnsell = btnsell;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    private String error_info;

    private int fundAccount;
    /**
     * button1 and button2 start as "", so their getters return an empty string rather than null
     * until set.
     */
    private String button1 = "";
    private String button2 = "";
    private String canMargin;
    private String canShort;
    private String imr;
    /**
     * Kept apart from canShort; supportSort reads canShort, never this field.
     */
    private String isShort;
    private String maxQuantity;
    private String maxQuantityNoLoan;
    private String pageTitle;
    /**
     * Kept as a string like the other quantities, so the caller must parse it.
     */
    private String hasPosQty;//有货数

    public String getHead1() {
        return head1;
    }

    public String getHead2() {
        return head2;
    }

    /**
     * Both heads start as "", so getHead1 and getHead2 never return null unless a setter passes
     * null.
     */
    private String head1 = "";
    private String head2 = "";

    public String getButton1() {
        return button1;
    }

    public String getButton2() {
        return button2;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getTitle4() {
        return title4;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }

    /**
     * All four titles and all four values start as "", so their getters return an empty string
     * until set.
     */
    private String title1 = "";
    private String title2 = "";
    private String title3 = "";
    private String title4 = "";

    private String value1 = "";
    private String value2 = "";
    private String value3 = "";
    private String value4 = "";

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public void setHead1(String head1) {
        this.head1 = head1;
    }

    public void setHead2(String head2) {
        this.head2 = head2;
    }

    public String getHasPosQty() {
        return hasPosQty;
    }

    public void setHasPosQty(String hasPosQty) {
        this.hasPosQty = hasPosQty;
    }

    public String getImr() {
        return imr;
    }

    public void setImr(String imr) {
        this.imr = imr;
    }

    private String buyingPower;

    public String getBuyingPower() {
        return buyingPower;
    }

    public void setBuyingPower(String buyingPower) {
        this.buyingPower = buyingPower;
    }

    /**
     * True only when canMargin is exactly "1". Calling equals on the literal avoids a
     * NullPointerException, so null, "0", "true" or " 1" all give false.
     */
    public boolean supportMargin() {
        return "1".equals(canMargin);
    }

    /**
     * Applies the same test to canShort: "1" gives true, while null or any other text gives false.
     */
    public boolean supportSort() {
        return "1".equals(canShort);
    }

    /**
     * No default, so getStocklist returns null until set; it returns the stored list itself.
     */
    private List<StocklistBean> stocklist;
    public List<StocklistBean> getStocklist() {
        return stocklist;
    }

    public void setStocklist(List<StocklistBean> stocklist) {
        this.stocklist = stocklist;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    /**
     * An int, unlike the other numeric values here, and 0 until set.
     */
    public int getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(int fundAccount) {
        this.fundAccount = fundAccount;
    }

    public String getCanMargin() {
        return canMargin;
    }

    public void setCanMargin(String canMargin) {
        this.canMargin = canMargin;
    }

    public String getCanShort() {
        return canShort;
    }

    public void setCanShort(String canShort) {
        this.canShort = canShort;
    }


    public String getIsShort() {
        return isShort;
    }

    public void setIsShort(String isShort) {
        this.isShort = isShort;
    }

    public String getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(String maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getMaxQuantityNoLoan() {
        return maxQuantityNoLoan;
    }

    public void setMaxQuantityNoLoan(String maxQuantityNoLoan) {
        this.maxQuantityNoLoan = maxQuantityNoLoan;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }


    /**
     * Static nested, so rows can be built without a FinancingData. Every field, including nowv and
     * updownrate, is a string with no checks, so callers parse and validate them.
     */
    public static class StocklistBean {

        private String feerate;
        private String immratio;
        private String innercode;
        private String market;
        private String nowv;
        private String stockcode;
        private String stockname;
        private String updownrate;

        public String getFeerate() {
            return feerate;
        }

        public void setFeerate(String feerate) {
            this.feerate = feerate;
        }

        public String getImmratio() {
            return immratio;
        }

        public void setImmratio(String immratio) {
            this.immratio = immratio;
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

        public String getNowv() {
            return nowv;
        }

        public void setNowv(String nowv) {
            this.nowv = nowv;
        }

        public String getStockcode() {
            return stockcode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public void setStockname(String stockname) {
            this.stockname = stockname;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }
    }
}
