/*
 * Fills one row per RankingStock from a single layout: market label, name, code, maximum yield,
 * minimum margin and rate. QuoteFormatter sets the label and colors the yield and rate by their
 * value.
 */
package com.talrevel.stock.fragment.daytrade.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;

import app.color.QuoteFormatter;
import app.market.dayTrade.RankingStock;

public class MarketDayTradeStockAdapter extends BaseQuickAdapter<RankingStock, BaseViewHolder> {

    public MarketDayTradeStockAdapter() {
        super(R.layout.item_market_day_trade_stock);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingStock item) {
        TextView stockTypeView = helper.getView(R.id.stock_type);
        QuoteFormatter.setMarketLabel(item.getDetailedMarket(), stockTypeView);

        helper.setText(R.id.stock_name, item.getStockName());
        TextView stockNameView = helper.getView(R.id.stock_name);
        // Text size is recomputed on every bind from the name, so a recycled row never keeps a
        // previous row's size.
        stockNameView.setTextSize(QuoteFormatter.getAdaptiveSizeByLength(item.getStockName(), 12, 16, 5));

        helper.setText(R.id.stock_code, item.getStockCode());

        // Some ids carry other fields: stock_lastest_price shows the max yield and
        // stock_today_date shows the minimum margin.
        helper.setText(R.id.stock_lastest_price, item.getMaxYield());
        helper.setTextColor(R.id.stock_lastest_price, QuoteFormatter.getChangeColorSkin(item.getMaxYield()));

        helper.setText(R.id.stock_today_date, item.getMinSureMoney());

        helper.setText(R.id.stock_today_right, item.getUpDownRate());
        helper.setTextColor(R.id.stock_today_right, QuoteFormatter.getChangeColorSkin(item.getUpDownRate()));
    }
}
