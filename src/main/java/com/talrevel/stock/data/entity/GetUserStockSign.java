package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Marks of the watchlist stocks (held, margin, short sell, price alert, event), the smart-sort
 * flag and the banners of the watchlist page.
 */
public class GetUserStockSign {
    private int issort;
    private ADLinkData banner;
    private ADLinkData popbanner;
    private List<ListBean> list;

    public int getIssort() {
        return issort;
    }

    public ADLinkData getBanner() {
        return banner;
    }

    public ADLinkData getPopbanner() {
        return popbanner;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** The marks of one stock; two marks are equal when their inner codes are. */
    public class ListBean {
        private String innercode;
        private String eventid;
        /** 1 or 2: the kind of tag shown. */
        private int stocktype;
        /** 1 held, 0 watched only. */
        private int sign;
        private int ismargin;
        private int isshortsell;
        private int haspricewarn;

        public String getInnercode() {
            return innercode;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public String getEventid() {
            return eventid;
        }

        public int getStocktype() {
            return stocktype;
        }

        public int getSign() {
            return sign;
        }

        public int getIsmargin() {
            return ismargin;
        }

        public int getIsshortsell() {
            return isshortsell;
        }

        public int getHaspricewarn() {
            return haspricewarn;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListBean)) return false;
            String other = ((ListBean) o).innercode;
            return innercode == null ? other == null : innercode.equals(other);
        }

        @Override
        public int hashCode() {
            return innercode == null ? 0 : innercode.hashCode();
        }
    }
}
