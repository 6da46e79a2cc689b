/*
 * Carries only a selection flag that starts false, and reports item type 11 so a multi-type
 * adapter can give it its own row layout.
 */
package app.market.dayTrade;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SelectableItem implements MultiItemEntity {
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
