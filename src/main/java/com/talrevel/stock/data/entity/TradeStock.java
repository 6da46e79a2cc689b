package com.talrevel.stock.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Base of a row in the trade lists; the item type tells the row kind (0 order, 1 position,
 * 2 condition order, 4 day-trade position).
 */
public class TradeStock implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
