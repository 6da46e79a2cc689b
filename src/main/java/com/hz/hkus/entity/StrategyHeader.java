package com.hz.hkus.entity;

/**
 * A section header row of the strategy list.
 */
public class StrategyHeader {
    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
