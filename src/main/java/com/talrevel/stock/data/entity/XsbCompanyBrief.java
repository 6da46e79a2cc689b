package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Brief of a NEEQ (new third board) company: name, listing date, tier, report date and its
 * financial figures in titled groups.
 */
public class XsbCompanyBrief {

    private String comabbr;
    private String listingdate;
    private String groups;
    private String reportdate;
    private List<Financial> financialList;

    public String getComabbr() {
        return comabbr;
    }

    public String getListingdate() {
        return listingdate;
    }

    public String getGroups() {
        return groups;
    }

    public String getReportdate() {
        return reportdate;
    }

    public List<Financial> getFinancialList() {
        return financialList;
    }

    /**
     * One titled group of financial figures.
     */
    public static class Financial {

        private String title;
        private List<KeyValue> list;

        public String getTitle() {
            return title;
        }

        public List<KeyValue> getList() {
            return list;
        }
    }

    /**
     * One figure: caption and value.
     */
    public static class KeyValue {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
