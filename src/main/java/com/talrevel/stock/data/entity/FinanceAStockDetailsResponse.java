package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A finance report of an A-share stock: row names and the value columns.
 */
public class FinanceAStockDetailsResponse {
    private int type;
    private List<FinanceProfileData> namelist;
    private List<ValueColumn> vallist;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<FinanceProfileData> getNamelist() {
        return namelist;
    }

    public void setNamelist(List<FinanceProfileData> namelist) {
        this.namelist = namelist;
    }

    public List<ValueColumn> getVallist() {
        return vallist;
    }

    public void setVallist(List<ValueColumn> vallist) {
        this.vallist = vallist;
    }

    /** One report period: its tab title and the cells; list[0] is the period label, list[i] the value of row name i. */
    public static class ValueColumn {
        private String tab;
        private List<String> list;

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
