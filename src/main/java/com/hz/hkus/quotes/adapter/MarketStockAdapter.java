/*
 * Binds a stock row into a sortable adapter: a market badge, name, code, formatted price, and a
 * change rate that also sets the color of the price and rate texts. The useSkin flag, fixed at
 * construction, decides whether the name color and divider color are also overridden.
 */
package com.hz.hkus.quotes.adapter;

import android.graphics.Color;
import androidx.core.content.ContextCompat;

import com.hz.hkus.AppResources;
import util3.DensityUtils;
import com.hz.hkus.entity.MarketStock;
import com.hz.hkus.quotes.base.BaseSortQuickAdapter;
import com.hz.hkus.widget.supert.SuperButton;
import com.teldavan.library.utils.NumberUtils;
import com.chad.library.adapter.base.BaseViewHolder;

public class MarketStockAdapter extends BaseSortQuickAdapter<MarketStock, BaseViewHolder> {

    /**
     * When false, convertItem overrides the name color and the divider background on every row.
     */
    private boolean useSkin;

    public MarketStockAdapter() {
        // The no-argument constructor uses skinning, so those overrides are not applied.
        this(true);
    }

    public MarketStockAdapter(boolean useSkin) {
        super(AppResources.LayoutRes.item_market_hk_main_stock);
        this.useSkin = useSkin;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketStock item) {
        convertItem(helper, item);
    }

    protected void convertItem(BaseViewHolder holder, MarketStock entity) {
        // The market value decides how the SuperButton badge in the stock_type view is styled.
        DensityUtils.setMarketIcon(entity.getMarket(), (SuperButton) holder.getView(AppResources.IdRes.stock_type));

        holder.setText(AppResources.IdRes.stock_name, entity.getStockname());
        holder.setText(AppResources.IdRes.stock_code, entity.getStockcode());
        holder.setText(AppResources.IdRes.stock_lastest_price, NumberUtils.formatPrice(entity.getNowv()));
        // The change rate is written into the stock_today_date view.
        holder.setText(AppResources.IdRes.stock_today_date, entity.getUpdatedownrate());
        // A single color derived from the rate is applied to both the price and the rate text.
        int color = NumberUtils.getRateColor(entity.getUpdatedownrate());
        holder.setTextColor(AppResources.IdRes.stock_lastest_price, color);
        holder.setTextColor(AppResources.IdRes.stock_today_date, color);
        // With useSkin true, this method does not set the name color or the divider background.
        if (!useSkin) {
            holder.setTextColor(AppResources.IdRes.stock_name, ContextCompat.getColor(mContext, AppResources.ColorRes.market_tab_select_color_no_skin));
            holder.setBackgroundColor(AppResources.IdRes.line, Color.parseColor("#F4F5F6"));
        }
    }
}
