package com.talrevel.stock.data.entity;

/**
 * The key indicators of a HK/US stock's profile.
 */
public class OuterProfileIndicator {
    public KeyIndicatorBean keyindicator;

    public KeyIndicatorBean getKeyindicator() {
        return keyindicator;
    }

    public void setKeyindicator(KeyIndicatorBean keyindicator) {
        this.keyindicator = keyindicator;
    }

    public static class KeyIndicatorBean {
        public boolean netMargin;
        public boolean perShareDiviend;
        public boolean businessValue;
        public boolean netincaftxord;
        public boolean epsbasic;
        public boolean sales;
        public String stockname;

        public static class KeyIndicatorListBean {

        public static class ListBean {
        }
    }
    }
}
