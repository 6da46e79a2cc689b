/*
 * Holds one mutable row of an F10 table: a key with its text value, a separate float value and an
 * expanded flag, set through setters or the two-argument constructor.
 */
package com.talrevel.stock.data.entity;

/**
 * A row of an F10 finance table.
 */
public class FinanceF10TableData {
    private String key;
    private String val;
    /**
     * Numeric value kept apart from the text val; nothing here derives one from the other.
     */
    private float value;
    private boolean expanded;

    public FinanceF10TableData() {
    }

    /**
     * Sets only key and val, so value stays 0 and expanded stays false until their setters run.
     */
    public FinanceF10TableData(String key, String val) {
        this.key = key;
        this.val = val;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
