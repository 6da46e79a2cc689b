/*
 * Binds each recommended stock's name, price and change rate into the add-stock layout, coloring
 * both the price and the rate from the rate.
 */
package com.talrevel.stock.mystock;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.HotStockData;

import app.color.QuoteFormatter;

public class RecommendStockAdapter extends BaseQuickAdapter<HotStockData.Stock, BaseViewHolder> {

	public RecommendStockAdapter() {
		super(R.layout.item_add_stock_stock_view);
	}

	@Override
	protected void convert(BaseViewHolder helper, HotStockData.Stock item) {
		helper.setText(R.id.stock_name, item.getStockname());
		helper.setText(R.id.stock_price, item.getPrice());
		helper.setText(R.id.stock_updownrate, item.getRate());
		// The price color comes from the rate string, not the price, so both fields always share
		// the same up/down color.
		helper.setTextColor(R.id.stock_price,
				QuoteFormatter.getChangeColorSkin(item.getRate()));
		helper.setTextColor(R.id.stock_updownrate,
				QuoteFormatter.getChangeColorSkin(item.getRate()));
	}
}
