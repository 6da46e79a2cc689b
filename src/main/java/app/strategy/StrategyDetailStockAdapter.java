/*
 * Binds strategy stocks into rows showing name, code, pick price and current price; the mode
 * decides what the rate columns show. In mode 1 total return and today's change appear in separate
 * columns. Any other mode hides the total column and puts total return in the today column.
 * Colours come from the sign of the matching rate text.
 */
package app.strategy;

import com.talrevel.stock.R;
import com.hz.hkus.entity.StrategyStock;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.rate.RateFormatter;
import app.color.QuoteFormatter;

public class StrategyDetailStockAdapter extends BaseQuickAdapter<StrategyStock, BaseViewHolder> {

    /**
     * Starts at 0, so rows use the non-1 branch until setMode(1) is called.
     */
    private int mode;

    public StrategyDetailStockAdapter() {
        super(R.layout.item_strategy_detail_stock);
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyStock item) {

        helper.setText(R.id.stock_name, item.getStockName());
        helper.setText(R.id.stock_code, item.getStockCode());

        helper.setText(R.id.stock_selected_price, item.getPickPrice());
        helper.setText(R.id.stock_lastest_price, item.getNowPrice());

        if (mode == 1) {
            helper.setVisible(R.id.stock_total_rate, true);
            // Colours the latest price by the up/down rate here; the other branch colours it by
            // today's return rate.
            helper.setTextColor(R.id.stock_lastest_price, QuoteFormatter.getColorByText(item.getUpDownRate()));

            helper.setText(R.id.stock_total_rate, RateFormatter.formatRate(item.getTotalReturnRate()));
            helper.setTextColor(R.id.stock_total_rate, QuoteFormatter.getColorByText(item.getTotalReturnRate()));

            helper.setText(R.id.stock_today_date, RateFormatter.formatRate(item.getUpDownRate()));
            helper.setTextColor(R.id.stock_today_date, QuoteFormatter.getColorByText(item.getUpDownRate()));
        } else {
            // Only visibility changes here, so the total-rate view keeps any text set while the
            // holder was last bound in mode 1.
            helper.setVisible(R.id.stock_total_rate, false);
            helper.setText(R.id.stock_today_date, RateFormatter.formatRate(item.getTotalReturnRate()));
            helper.setTextColor(R.id.stock_lastest_price, QuoteFormatter.getColorByText(item.getTodayReturnRate()));
            helper.setTextColor(R.id.stock_today_date, QuoteFormatter.getColorByText(item.getTotalReturnRate()));
        }

    }

    /**
     * Changing the mode does not rebind rows already shown; a refresh is needed for it to take
     * effect.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
