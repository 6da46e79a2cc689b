/*
 * A single brief entry with three text fields, itemName, name and value, each held and returned
 * unchanged by plain getters and setters. Nothing is formatted or checked here.
 */
package com.talrevel.stock.data.entity;

/**
 * A labelled value of a warrant brief.
 */
public class WarrantsBrief {
    private String itemName;
    private String name;
    private String value;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
