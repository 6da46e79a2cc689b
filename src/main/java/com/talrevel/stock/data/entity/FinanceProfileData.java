/*
 * Holds one row name of a statement name list and its title flag, both as plain strings set and
 * read without parsing.
 */
package com.talrevel.stock.data.entity;

/**
 * 财务报表的行名（namelist 的一项）
 */
public class FinanceProfileData {
    private String name; // 名称
    private String istitle; // "1" 为分组标题

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIstitle() {
        return istitle;
    }

    public void setIstitle(String istitle) {
        this.istitle = istitle;
    }
}
