/*
 * Holds a profile's indicators as public fields: six tabs of one shared shape plus the stock name.
 * Values are strings, so any chart or sum must parse them first, and a tab that was not filled is
 * null.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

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
        public KeyIndicatorListBean netMargin;
        public KeyIndicatorListBean perShareDiviend;
        public KeyIndicatorListBean businessValue;
        public KeyIndicatorListBean netincaftxord;
        public KeyIndicatorListBean epsbasic;
        public KeyIndicatorListBean sales;
        public String stockname;

        /** One indicator tab: its title, currency unit and yearly values. */
        public static class KeyIndicatorListBean {
            public String title;
            public String currency;
            public List<ListBean> list;

            /**
             * One dated point of a tab; date and value stay strings, so a value "1.25" must be
             * parsed to 1.25 before plotting.
             */
            public static class ListBean {
                public String date;
                public String value;
                /** Year-on-year change. */
                public String tb;
            }
        }
    }
}
