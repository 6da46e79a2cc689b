/*
 * Models a finance statement in three nested levels. The top level holds the stock name, remarks,
 * tab ids and a list of report periods. Each period holds a title and a list of rows. Rows
 * implement MultiItemEntity, so a multi-type list adapter can choose a layout from each row's
 * type. All levels have getters only.
 */
package com.talrevel.stock.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A finance statement of a stock: its report periods, each with the statement rows.
 */
public class FinanceReportDetail {
    private String stockname;
    private String remarks;
    /**
     * Tab ids are held as a list of Integer, kept in the order received.
     */
    private List<Integer> tablist;
    private List<ReportDate> list;

    public String getStockname() {
        return stockname;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<Integer> getTablist() {
        return tablist;
    }

    public List<ReportDate> getList() {
        return list;
    }

    public static class ReportDate {
        private String title;
        private List<ReportDateDetail> list;

        public String getTitle() {
            return title;
        }

        public List<ReportDateDetail> getList() {
            return list;
        }

        /** One row: its name, value and year-on-year change; type is the row style (0 to 3). */
        public static class ReportDateDetail implements MultiItemEntity {
            private String name;
            private String val;
            private String dt;
            private int type;

            public String getName() {
                return name;
            }

            public String getVal() {
                return val;
            }

            public String getDt() {
                return dt;
            }

            @Override
            public int getItemType() {
                // The row style is read straight from the int type field, so a row whose type was
                // never set reports 0.
                return type;
            }
        }
    }
}
