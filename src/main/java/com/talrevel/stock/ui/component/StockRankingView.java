/*
 * A LinearLayout that keeps its hosting SystemBasicActivity and an inflater, and offers a click
 * listener for stock rows. The constructors throw ClassCastException for any other kind of
 * context.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

public class StockRankingView extends LinearLayout {
	private int rankingType = 0;
	private int sortType = 0;
	private LayoutInflater inflater;
	SystemBasicActivity activity;

	public StockRankingView(Context context) {
		super(context);
		activity = (SystemBasicActivity) context;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public StockRankingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (SystemBasicActivity) context;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public StockRankingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (SystemBasicActivity) context;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Expects the clicked view's tag to be a StockDataContext and ignores views without a tag. It
	 * opens the stock or fund through AppNavigator, using the type code that StockMarketUtils
	 * derives from the market.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			StockDataContext model = (StockDataContext) v.getTag();
			if (model == null) {
				return;
			}
			AppNavigator.openFundOrStock(
					StockMarketUtils.getStockTypeCode(model.getStockMarket()),
					model.getInnerCode(), model.getFundCode(),
					model.getStockName(), model.getStockMarket());
		}
	};
}
