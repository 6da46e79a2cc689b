/*
 * Binds one MarketStock per list row into the item_market_pan_stock layout, writing its name,
 * code, two prices and two rate strings into fixed text views. convert hands each row to
 * bindStock, which subclasses can override to change the binding.
 */
package com.hz.hkus.quotes.adapter;

import android.widget.TextView;

import com.hz.hkus.AppResources;
import com.hz.hkus.entity.MarketStock;
import com.teldavan.library.utils.StockUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PanRisingAdapter extends BaseQuickAdapter<MarketStock, BaseViewHolder> {
    public PanRisingAdapter() {
        super(AppResources.LayoutRes.item_market_pan_stock);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketStock marketStock) {
        bindStock(helper, marketStock);
    }

    protected void bindStock(BaseViewHolder helper, MarketStock stock) {
        TextView view = (TextView) helper.getView(AppResources.IdRes.stock_type);
        // Every row gets the same fixed type label, whatever stock it holds.
        StockUtils.setStockTypeLabel("7", view);
        helper.setText(AppResources.IdRes.stock_name, stock.getStockname());
        helper.setText(AppResources.IdRes.stock_code, stock.getStockcode());
        // Only the two price values pass through safeText; the rate strings are set as they
        // arrive.
        helper.setText(AppResources.IdRes.stock_lastest_price, StockUtils.safeText(stock.getLastpx()));
        helper.setText(AppResources.IdRes.stock_selected_price, StockUtils.safeText(stock.getPreclose()));
        helper.setText(AppResources.IdRes.stock_today_date, stock.getExupdownrate());
        helper.setText(AppResources.IdRes.stock_total_rate, stock.getPreupdownrate());
        // Both the latest price and the stock_today_date view take their color from the
        // exupdownrate string, so they always change color together.
        helper.setTextColor(AppResources.IdRes.stock_lastest_price, StockUtils.getTextColor(stock.getExupdownrate()));
        helper.setTextColor(AppResources.IdRes.stock_today_date, StockUtils.getTextColor(stock.getExupdownrate()));
    }
}
