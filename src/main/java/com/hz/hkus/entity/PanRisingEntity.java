/*
 * Paged response of MarketStock rows with an int extype.
 */
package com.hz.hkus.entity;

import java.util.List;

/**
 * A pre/after-market rising row.
 */
public class PanRisingEntity implements RefreshListInterface {
    private int extype;
    private List<MarketStock> list;

    /**
     * Narrows RefreshListInterface's List<?> to List<MarketStock>; list has no setter in this
     * class.
     */
    @Override
    public List<MarketStock> getList() {
        return list;
    }

    public int getExtype() {
        return extype;
    }

    public void setExtype(int extype) {
        this.extype = extype;
    }
}
