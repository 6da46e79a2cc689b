/*
 * Wraps a list of ad link entries as one list row, and its fixed item type of -1 lets a multi-type
 * adapter give the whole group its own layout.
 */
package app.market.dayTrade;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrevel.stock.data.entity.ADLinkData;

import java.util.List;

public class AdLinkGroup implements MultiItemEntity {
    private List<ADLinkData> links;

    public AdLinkGroup(List<ADLinkData> links) {
        this.links = links;
    }

    public List<ADLinkData> getLinks() {
        return links;
    }

    @Override
    public int getItemType() {
        return -1;
    }
}
