/*
 * Header row for the stock-user list. getItemType returns 0 for every header, while item_type
 * separately records the type of the rows below it, so one header class serves every section.
 */
package com.hz.hkus.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section header of the stock-user page.
 */
public class StockUserHeaderEntity implements MultiItemEntity {
    private int item_type;
    private String title;
    private boolean hasMore;
    /**
     * The spelling hasSeperateLine is part of the accessor names isHasSeperateLine and
     * setHasSeperateLine, so renaming the field means renaming them too.
     */
    private boolean hasSeperateLine;

    /**
     * Leaves title null, both flags false and item_type 0.
     */
    public StockUserHeaderEntity() {
    }

    /** item_type is the type of the section's rows (2/5 derivative headers open the derivatives page). */
    public StockUserHeaderEntity(String title, boolean hasMore, int item_type, boolean hasSeperateLine) {
        this.title = title;
        this.hasMore = hasMore;
        this.item_type = item_type;
        this.hasSeperateLine = hasSeperateLine;
    }

    /** Headers are row type 0 of StockDetailBottomOfUserAdapter. */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Not the adapter row type, which is getItemType.
     */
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
