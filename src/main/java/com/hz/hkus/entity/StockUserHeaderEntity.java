package com.hz.hkus.entity;

/**
 * A section header of the stock-user page.
 */
public class StockUserHeaderEntity {
    private int item_type;
    private String title;
    private boolean hasMore;
    private boolean hasSeperateLine;

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasSeperateLine() {
        return hasSeperateLine;
    }

    public void setHasSeperateLine(boolean hasSeperateLine) {
        this.hasSeperateLine = hasSeperateLine;
    }
}
