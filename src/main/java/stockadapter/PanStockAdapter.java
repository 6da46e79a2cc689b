/*
 * Binds a market stock row with latest and previous-close prices and two change rates, labelling
 * every row through setMarketLabel with the fixed value "7" whatever the item's market.
 */
package stockadapter;

import android.widget.TextView;

import com.hz.hkus.entity.MarketStock;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.StockFormatter;

public class PanStockAdapter extends BaseQuickAdapter<MarketStock, BaseViewHolder> {

    public PanStockAdapter() {
        super(LayoutIds.item_market_pan_stock);
    }

    @Override
    protected void convert(BaseViewHolder holder, MarketStock item) {
        StockFormatter.setMarketLabel("7", (TextView) holder.getView(ViewIds.stock_type));
        holder.setText(ViewIds.stock_name, item.getStockname());
        holder.setText(ViewIds.stock_code, item.getStockcode());
        // Both prices drop their sign for display.
        holder.setText(ViewIds.stock_lastest_price, StockFormatter.stripSign(item.getLastpx()));
        holder.setText(ViewIds.stock_selected_price, StockFormatter.stripSign(item.getPreclose()));
        holder.setText(ViewIds.stock_today_date, item.getExupdownrate());
        holder.setText(ViewIds.stock_total_rate, item.getPreupdownrate());

        // Only the latest price and the ex change rate are colored, both from the ex rate; the
        // previous close and the previous rate keep the layout's colors.
        holder.setTextColor(ViewIds.stock_lastest_price, StockFormatter.colorForValue(item.getExupdownrate()));
        holder.setTextColor(ViewIds.stock_today_date, StockFormatter.colorForValue(item.getExupdownrate()));
    }
}
