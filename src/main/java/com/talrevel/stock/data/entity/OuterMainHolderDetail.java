/*
 * Wraps shareholder data in one public MainholderBean whose fields are also public, so callers can
 * read them directly. EquityChange nests lists three levels deep, and each MainHolder entry pairs
 * a date with a table of string rows.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The main shareholders of a HK/US stock.
 */
public class OuterMainHolderDetail {
    public MainholderBean mainholder;

    public MainholderBean getMainholder() {
        return mainholder;
    }

    public void setMainholder(MainholderBean mainholder) {
        this.mainholder = mainholder;
    }

    public static class MainholderBean {
        public List<List<List<String>>> EquityChange;
        public List<MainHolderBean> MainHolder;
        public static class MainHolderBean {
        public String date;
        public List<List<String>> list;
}
    }
}
