/*
 * Carries F10 tables as FinanceF10Item blocks, on top of the fields inherited from
 * FundBaseResponse. It holds three named blocks plus a list of typed blocks. Callers reach a typed
 * block either through the whole list or through the index lookup, which checks bounds itself.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 公司概况 / 股东研究的 F10 数据（请求 443）
 */
public class FinanceF10Response extends FundBaseResponse {
    private FinanceF10Item topData; // 顶部表格
    private FinanceF10Item pieData; // 饼图
    private FinanceF10Item bottomData; // 底部表格
    private List<FinanceF10Item> typeData; // 分类表格，按下标取

    public FinanceF10Item getTopData() {
        return topData;
    }

    public void setTopData(FinanceF10Item topData) {
        this.topData = topData;
    }

    public FinanceF10Item getPieData() {
        return pieData;
    }

    public void setPieData(FinanceF10Item pieData) {
        this.pieData = pieData;
    }

    public FinanceF10Item getBottomData() {
        return bottomData;
    }

    public void setBottomData(FinanceF10Item bottomData) {
        this.bottomData = bottomData;
    }

    public List<FinanceF10Item> getTypeData() {
        return typeData;
    }

    public void setTypeData(List<FinanceF10Item> typeData) {
        this.typeData = typeData;
    }

    /** The table at index, or null when there is none. */
    public FinanceF10Item getTypeData(int index) {
        // A null list, a negative index or an index at or past the size all return null instead of
        // throwing. With three tables, index 2 returns the last one and index 3 returns null.
        if (typeData == null || index < 0 || index >= typeData.size()) {
            return null;
        }
        return typeData.get(index);
    }
}
