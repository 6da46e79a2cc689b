/*
 * Wraps a table in two levels, list then ListData, so the rows are reached through
 * getList().getList().
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * F10 详情表格：第 0 行是列名，其后是数据行
 */
public class F10DetailData {
    private ListData list;

    public ListData getList() {
        return list;
    }

    public void setList(ListData list) {
        this.list = list;
    }

    public static class ListData {
        /**
         * Rows may differ in length; nothing here checks that each row matches the header row.
         */
        private List<List<String>> list;

        public List<List<String>> getList() {
            return list;
        }

        public void setList(List<List<String>> list) {
            this.list = list;
        }
    }
}
