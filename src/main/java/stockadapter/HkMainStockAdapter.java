/*
 * Binds a market stock row: market icon, name, code, unsigned latest price and change rate, with a
 * plain look in place of skin colors when skinning is off.
 */
package stockadapter;


import com.talrevel.stock.R;
import android.graphics.Color;

import com.hz.hkus.entity.MarketStock;
import com.hz.hkus.widget.supert.SuperButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.StockFormatter;
import androidx.core.content.ContextCompat;
import util3.DensityUtils;

public class HkMainStockAdapter extends BaseQuickAdapter<MarketStock, BaseViewHolder> {

    /**
     * Fixed per adapter; the no-argument constructor sets it to true.
     */
    private boolean useSkin;

    public HkMainStockAdapter() {
        this(true);
    }


    public HkMainStockAdapter(boolean useSkin) {
        super(LayoutIds.item_market_hk_main_stock);
        this.useSkin = useSkin;
    }

    @Override
    protected void convert(BaseViewHolder holder, MarketStock item) {
        SuperButton stockType = (SuperButton) holder.getView(ViewIds.stock_type);
        DensityUtils.setMarketIcon(item.getMarket(), stockType);
        holder.setText(ViewIds.stock_name, item.getStockname());
        holder.setText(ViewIds.stock_code, item.getStockcode());
        holder.setText(ViewIds.stock_lastest_price, StockFormatter.stripSign(item.getNowv()));
        holder.setText(ViewIds.stock_today_date, item.getUpdatedownrate());

        // Price and rate share one color derived from the change rate, not from the price itself.
        int colorForValue = StockFormatter.colorForValue(item.getUpdatedownrate());
        holder.setTextColor(ViewIds.stock_lastest_price, colorForValue);
        holder.setTextColor(ViewIds.stock_today_date, colorForValue);

        // Only this path overrides the name color and divider background; since useSkin never
        // changes after construction, every row of one adapter gets the same treatment. mContext
        // is the base adapter's context.
        if (!useSkin) {
            int color = ContextCompat.getColor(mContext, R.color.market_tab_select_color_no_skin);
            holder.setTextColor(ViewIds.stock_name, color);
            holder.setBackgroundColor(ViewIds.line, Color.parseColor("#F4F5F6"));
        }
    }
}
