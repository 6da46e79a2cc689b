/*
 * Represents a plain text row whose item type is fixed at 0 by the constructor, since no setter
 * changes itemType afterwards.
 */
package app.market.dayTrade;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextItem implements MultiItemEntity {
    private String text;
    private int count;
    private int itemType;

    public TextItem(String text, int count) {
        this.text = text;
        this.count = count;
        this.itemType = 0;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
