package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A finance report of an A-share stock: row names and the value columns.
 */
public class FinanceAStockDetailsResponse {
    private int type;
    private List<FundTableData> namelist;
    private List<FundTableData> vallist;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<FundTableData> getNamelist() {
        return namelist;
    }

    public void setNamelist(List<FundTableData> namelist) {
        this.namelist = namelist;
    }

    public List<FundTableData> getVallist() {
        return vallist;
    }

    public void setVallist(List<FundTableData> vallist) {
        this.vallist = vallist;
    }
}
