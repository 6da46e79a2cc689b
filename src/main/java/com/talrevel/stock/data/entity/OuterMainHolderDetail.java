package com.talrevel.stock.data.entity;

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
        public List EquityChange;
        public List MainHolder;
        public static class MainHolderBean {
        public String date;
        public List list;
}
    }
}
