/*
 * Shows a user's watch-list of stocks as a list with a column-header row. onResume and pull-down
 * both call loadStockList. updateViewData handles responses coded 32 and 47: it parses the stock
 * list and passes it to setStockList, which swaps the list the adapter reads and redraws. The
 * adapter adds one header row, so list row n shows stockList entry n-1, and sortMode picks what
 * the third column shows. refreshData copies the current list into OptionalStockManager and opens
 * MyStockEditActivity for this userId.
 */
package com.talrevel.stock;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import json2.CalendarParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import app.color.QuoteFormatter;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MyStockActivity extends SystemBasicListActivity {


    //自选股的列表
    private List<StockDataContext> stockList = new ArrayList<>();
    /**
     * Column labels: indices 0 to 2 fill the header row, and index 3 or 4 replaces index 2 when
     * sortMode is 1 or 2.
     */
    private String[] headerTitles = new String[]{"名称代码", "最新价", "涨跌幅", "涨跌额", "总市值"};
    private StockListAdapter adapter;
    private String userId;

    //排序模式，0：名称和涨跌幅  1：名称和涨跌额 2：名称和总市值
    private int sortMode = 0;


    /**
     * Requests this user's watch-list with the fixed arguments 1 and false; pullDownRefresh and
     * onResume both call it.
     */
    private void loadStockList() {
        AppNavigator.openMyStock(userId, 1, false);

    }

    @Override
    protected void setLayout() {

        layoutId = R.layout.common_list;
        setContentView(layoutId);
    }

    /**
     * List position 0 is the header row, so a data row maps to stockList index position-1; tapping
     * position 3 opens the quote for stockList.get(2). Taps on the header, or on an empty list, do
     * nothing.
     */
    @Override
    protected void itemClick(int position) {
        if (stockList.size() > 0) {
            if (position > 0){
                MarketTypeHelper.openStockQuote(stockList.get(position - 1));
            }
        }

    }

    @Override
    protected void pullDownRefresh() {
        loadStockList();
    }

    @Override
    protected void pullUpRefresh() {

    }

    /**
     * The edit screen gets the list through the static OptionalStockManager.stockList, so it is
     * cleared and refilled before the move; request id -1 and the viewed userId go with it.
     */
    @Override
    protected void refreshData() {
        OptionalStockManager.stockList.clear();
        OptionalStockManager.stockList.addAll(stockList);
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(-1);
        activityRequestContext.setUserId(userId);
        moveNextActivity(MyStockEditActivity.class, activityRequestContext);
    }

    /**
     * userId has to be read from initRequest before isCurrentUser can pick between the "Ta的" and
     * "我的" titles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        titleNameView.setText("Ta的自选股");
        userId = initRequest.getUserId();
        if (UserSession.isCurrentUser(userId)) {
            titleNameView.setText("我的自选股");
        }
        titleSearchBtn.setVisibility(View.GONE);
        titleRefreshBtn.setVisibility(View.GONE);
        adapter = new StockListAdapter(this);
        listView.setAdapter(adapter);
        // Scroll loading is turned off, which fits the empty pullUpRefresh; only pull-down
        // reloads.
        pullListView.setScrollLoadEnabled(false);
        emptyTextView.setText("暂无自选股");

    }

    /**
     * Reloads on every return to the screen, so changes made in the edit screen show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadStockList();
    }


    /**
     * Caches one row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public final class StockItemHolder {
        LinearLayout stockNameLayout;
        LinearLayout stockItemLayout;
        TextView typeImg;
        TextView stockName;
        TextView stockCode;
        TextView newPrice;
        TextView changeRate;
        ImageView delayImg;
    }


    /**
     * Reads stockList and sortMode from the activity directly. It has no copy of its own, so
     * setStockList and the sort listener only need to call notifyDataSetChanged.
     */
    private class StockListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public StockListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // One extra row for the header, so an empty list still shows one row.
            return stockList.size() + 1;
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        /**
         * A recycled view may have been a header or a data row, so each branch sets row height,
         * background, text sizes, typefaces and visibilities itself rather than relying on what
         * the view held before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StockItemHolder holder = null;
            if (convertView == null) {
                holder = new StockItemHolder();
                convertView = inflater.inflate(R.layout.stockitem, null);
                holder.stockNameLayout = (LinearLayout) convertView.findViewById(R.id.stockNameLayout);
                holder.stockItemLayout = (LinearLayout) convertView.findViewById(R.id.stockItemLayout);
                holder.typeImg = (TextView) convertView.findViewById(R.id.typeImg);
                holder.stockName = (TextView) convertView.findViewById(R.id.stockName);
                holder.stockCode = (TextView) convertView.findViewById(R.id.stockCode);
                holder.newPrice = (TextView) convertView.findViewById(R.id.newPrice);
                holder.changeRate = (TextView) convertView.findViewById(R.id.changeRate);
                holder.delayImg = (ImageView) convertView.findViewById(R.id.delayImg);
                convertView.setTag(holder);
            } else {
                holder = (StockItemHolder) convertView.getTag();

            }

            if (position == 0) {
                holder.stockItemLayout.setBackgroundColor(getResColor(R.color.color_sub_title_bg));
                // The header row height comes from a dimension in another package's R class; data
                // rows use quote_stock_item_height instead.
                holder.stockItemLayout.getLayoutParams().height = getDpi(com.tordevik.trade.R.dimen.sub_tool_title_height);
                holder.stockCode.setVisibility(View.GONE);
                holder.typeImg.setVisibility(View.INVISIBLE);
                holder.delayImg.setVisibility(View.GONE);

                holder.stockName.setTextSize(14f);
                holder.stockName.setTypeface(null, Typeface.NORMAL);
                holder.stockName.setText(headerTitles[0]);


                holder.newPrice.setTextSize(14f);
                holder.newPrice.setTypeface(null, Typeface.NORMAL);
                holder.newPrice.setText(headerTitles[1]);

                holder.changeRate.setTextSize(14f);
                holder.changeRate.setTypeface(null, Typeface.NORMAL);
                holder.changeRate.setText(headerTitles[2]);
                holder.changeRate.setTextColor(getResColor(R.color.color_first_text));
                // The header's third label follows sortMode, matching the values the data rows
                // show: 1 shows 涨跌额, 2 shows 总市值, and anything else keeps 涨跌幅.
                if (sortMode == 1) {
                    holder.changeRate.setText(headerTitles[3]);
                } else if (sortMode == 2) {
                    holder.changeRate.setText(headerTitles[4]);
                }

            } else {
                holder.stockItemLayout.setBackgroundResource(R.drawable.functionselector);
                holder.stockItemLayout.getLayoutParams().height = getDpi(R.dimen.quote_stock_item_height);
                holder.stockCode.setVisibility(View.VISIBLE);

                // position-1 skips the header; the header branch above handles position 0.
                StockDataContext stockVo = stockList.get(position - 1);
                MarketTypeHelper.bindMarketTag(stockVo.getStockMarket(), holder.typeImg, MyStockActivity.this);

                holder.stockName.setTextSize(16f);
                holder.stockCode.setTextSize(12f);
                holder.stockName.setText(stockVo.getStockName());
                holder.stockCode.setText(stockVo.getFundCode());
                holder.newPrice.setTextSize(18f);
                holder.newPrice.setText(QuoteFormatter.formatPrice(stockVo.getNewPrice()));
                holder.newPrice.setTypeface(null, Typeface.BOLD);
                holder.changeRate.setTextSize(18f);
                // Text colour comes from the change-rate text for every sortMode, even when the
                // column shows rise/fall or total value.
                holder.changeRate.setTextColor(QuoteFormatter.getColorByText(stockVo.getChangeRateShow()));
                holder.changeRate.setTypeface(null, Typeface.BOLD);

                // The default 16sp is reduced for names longer than six characters: a
                // seven-character name gets 14sp, while a six-character one stays at 16sp.
                if (stockVo.getStockName().length() > 6) {
                    holder.stockName.setTextSize(14f);
                } else {
                    holder.stockName.setTextSize(16f);
                }

                // sortMode 1 shows getRiseFall, 2 shows getTotalValue, and any other value shows
                // the change rate, with nullToDash standing in for a missing value.
                if (sortMode == 1) {
                    holder.changeRate.setText(stockVo.getRiseFall());
                } else if (sortMode == 2) {
                    holder.changeRate.setText(stockVo.getTotalValue());
                } else {
                    holder.changeRate.setTextColor(QuoteFormatter.getColorByText(stockVo.getChangeRateShow()));
                    holder.changeRate.setText(QuoteFormatter.nullToDash(stockVo.getChangeRateShow()));
                }

                // The delay icon shows only when delay is exactly "1"; an empty value or any other
                // value hides it.
                if (!StringUtils2.isEmpty(stockVo.getDelay())) {
                    if ("1".equals(stockVo.getDelay())) {
                        holder.delayImg.setVisibility(View.VISIBLE);
                    } else {
                        holder.delayImg.setVisibility(View.GONE);
                    }
                } else {
                    holder.delayImg.setVisibility(View.GONE);
                }

            }
            return convertView;
        }

    }


    /**
     * Keeps the given list object itself as the adapter's source and redraws, then calls the base
     * class's setList.
     */
    public void setStockList(List<StockDataContext> newStockList) {
        stockList = newStockList;
        adapter.notifyDataSetChanged();
        setList();



    }


    /**
     * A view tagged 0 is ignored. Any other tag cycles sortMode 0→1→2→0 and redraws the rows, so
     * the header labels and third column change together. The view's tag must hold an Integer for
     * the cast to work.
     */
    View.OnClickListener sortClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int tag = (Integer) v.getTag();
            if (tag != 0) {
                sortMode = sortMode + 1;
                if (sortMode > 2) {
                    sortMode = 0;
                }
                adapter.notifyDataSetChanged();
            }

        }
    };


    /**
     * Only code 32 stops the refresh spinner, except for an empty result, which stops it for
     * either code. A null parse result keeps the old list and only calls setList. An empty list
     * replaces the data and shows the empty view. A parse exception leaves the data as it was,
     * stopping the spinner for code 32 only.
     */
    @Override
    public void updateViewData(int what, String result) {
        super.updateViewData(what, result);
        if (what == 32 || what == 47) {
            try {
                List<StockDataContext> newStockList = CalendarParser.parseStockList(what, result);
                showEmptyView(false);
                if (what == 32) {
                    stopRefresh("0");
                }
                if (newStockList == null) {
                    setList();
                } else {
                    if (newStockList.size() <= 0) {
                        setStockList(newStockList);
                        stopRefresh("0");
                        showEmptyView(true);
                    } else {
                        setStockList(newStockList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (what == 32) {
                    stopRefresh("0");
                }

            }
        }

    }

}
