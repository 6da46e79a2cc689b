/*
 * Fills an ETF grid cell with an icon picked only by the cell's position; the item data itself is
 * not read.
 */
package stockadapter;

import com.hz.hkus.entity.MarketStock;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

public class UsHotEtfAdapter extends BaseQuickAdapter<MarketStock, BaseViewHolder> {

    public UsHotEtfAdapter() {
        super(LayoutIds.item_us_hot_etf_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketStock item) {
        // getAdapterPosition returns -1 when the holder has no position, and that value falls to
        // the default icon.
        int position = helper.getAdapterPosition();
        helper.setImageResource(ViewIds.etf_type_image_new, this.getEtfIconRes(position));
    }

    /**
     * Positions 0 to 5 each get their own icon, so position 2 gives home_icon_etf3, while every
     * position from 6 on shares home_icon_etf.
     */
    private int getEtfIconRes(int position) {
        switch (position) {
            case 0:
                return DrawableIds.home_icon_etf1;
            case 1:
                return DrawableIds.home_icon_etf2;
            case 2:
                return DrawableIds.home_icon_etf3;
            case 3:
                return DrawableIds.home_icon_etf4;
            case 4:
                return DrawableIds.home_icon_etf5;
            case 5:
                return DrawableIds.home_icon_etf6;
            default:
               return DrawableIds.home_icon_etf;

        }
    }
}
