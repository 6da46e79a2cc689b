package com.hz.hkus.entity;

/**
 * A pre/after-market rising row.
 */
public class PanRisingEntity {
    private int extype;

    public int getExtype() {
        return extype;
    }

    public void setExtype(int extype) {
        this.extype = extype;
    }
}
