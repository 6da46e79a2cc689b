/*
 * Fills a grid of ETF cells with an icon chosen from the cell's adapter position; the MarketStock
 * item itself is not read.
 */
package com.hz.hkus.quotes.adapter;

import com.hz.hkus.AppResources;
import com.hz.hkus.entity.MarketStock;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HotETFGridAdapter extends BaseQuickAdapter<MarketStock, BaseViewHolder> {
    public HotETFGridAdapter() {
        super(AppResources.LayoutRes.item_us_hot_etf_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketStock item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder holder, MarketStock entity) {
        // The icon depends only on the position, so the same position always shows the same icon
        // whatever item is bound there.
        holder.setImageResource(AppResources.IdRes.etf_type_image_new, getEtfIconRes(holder.getAdapterPosition()));
    }

    /**
     * The argument is the adapter position: positions 0 to 5 map to six distinct icons, and every
     * other position, including a negative one, gets the default icon.
     */
    private int getEtfIconRes(int type) {
        int res;
        switch (type) {
            case 0:
                res = AppResources.DrawableRes.home_icon_etf1;
                break;
            case 1:
                res = AppResources.DrawableRes.home_icon_etf2;
                break;
            case 2:
                res = AppResources.DrawableRes.home_icon_etf3;
                break;
            case 3:
                res = AppResources.DrawableRes.home_icon_etf4;
                break;
            case 4:
                res = AppResources.DrawableRes.home_icon_etf5;
                break;
            case 5:
                res = AppResources.DrawableRes.home_icon_etf6;
                break;
            default:
                res = AppResources.DrawableRes.home_icon_etf;
                break;
        }
        return res;
    }
}
