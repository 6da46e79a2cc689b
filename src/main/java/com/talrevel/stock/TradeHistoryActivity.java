/*
 * Shows a list of cleared stock positions with a fixed row of column titles on top. The adapter
 * reports one more row than clearList holds: position 0 is the title row, and position n shows
 * clearList entry n-1. Rows arrive only through setClearList, which swaps the list, notifies the
 * adapter and calls setList. None of the overridden refresh, pull or reply hooks fetch data.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ClearStock;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class TradeHistoryActivity extends SystemBasicListActivity {
    /**
     * Must stay non-null: getCount calls size on it, and setClearList stores whatever list it is
     * given.
     */
    private List<ClearStock> clearList = new ArrayList<ClearStock>();
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // listView comes from the base class and has to be available once super.onCreate returns.
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.tradehistory);
    }

    private class HistoryAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public HistoryAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra row for the titles: an empty clearList still shows the header, and 3
            // entries give 4 rows.
            return clearList.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            HistoryItemHolder holder;
            if (convertView == null) {
                holder = new HistoryItemHolder();
                v = inflater.inflate(R.layout.tradedataitem, null);
                holder.timeLayout=(RelativeLayout)v.findViewById(R.id.timeLayout);
                holder.stockNameLayout = (LinearLayout) v.findViewById(R.id.stockNameLayout);
                holder.stockItemLayout=(LinearLayout)v.findViewById(R.id.stockItemLayout);
                holder.stockName = (TextView) v.findViewById(R.id.stockName);
                holder.stockCode = (TextView) v.findViewById(R.id.stockCode);
                holder.income = (TextView) v.findViewById(R.id.data1);
                holder.buyAmount = (TextView) v.findViewById(R.id.data2);
                holder.firstTradingTime = (TextView) v.findViewById(R.id.data3);
                holder.yieldRatio = (TextView) v.findViewById(R.id.data11);
                holder.sellAmount = (TextView) v.findViewById(R.id.data22);
                holder.lastTradingTime = (TextView) v.findViewById(R.id.data33);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (HistoryItemHolder) v.getTag();
            }

            // Reset on every bind: the time header stays hidden and the three second-line cells
            // stay visible.
            holder.timeLayout.setVisibility(View.GONE);
            holder.yieldRatio.setVisibility(View.VISIBLE);
            holder.sellAmount.setVisibility(View.VISIBLE);
            holder.lastTradingTime.setVisibility(View.VISIBLE);

            // Title row: column labels for stock name, cumulative profit and loss, profit ratio,
            // total buy and sell amounts, and start and end time, on the sub-title background with
            // the stock code hidden.
            if (position == 0) {
                holder.stockItemLayout.setBackgroundColor(getResColor(R.color
                        .color_sub_title_bg));
                // The title height comes from the trade module's resources (com.tordevik.trade.R),
                // while the data rows take their height from this package's R.
                holder.stockItemLayout.getLayoutParams().height= getDpi(com.tordevik.trade.R.dimen
                        .sub_tool_title_height);
                holder.stockCode.setVisibility(View.GONE);
                holder.stockName.setTextSize(14);
                holder.stockName.setText("股票名称");
                holder.income.setTextColor(getResColor(R.color.color_main_quote_info));
                holder.income.setTextSize(14);
                holder.income.setText("累计盈亏");
                holder.yieldRatio.setTextColor(getResColor(R.color.color_main_quote_info));
                holder.yieldRatio.setTextSize(14);
                holder.yieldRatio.setText("盈亏比例");
                holder.buyAmount.setTextColor(getResColor(R.color.color_main_quote_info));
                holder.buyAmount.setTextSize(14);
                holder.sellAmount.setTextColor(getResColor(R.color.color_main_quote_info));
                holder.sellAmount.setTextSize(14);
                holder.buyAmount.setText("买入总金额");
                holder.sellAmount.setText("卖出总金额");
                holder.firstTradingTime.setTextColor(getResColor(R.color.color_main_quote_info));
                holder.firstTradingTime.setTextSize(14);
                holder.lastTradingTime.setTextColor(getResColor(R.color.color_main_quote_info));
                holder.lastTradingTime.setTextSize(14);
                holder.firstTradingTime.setText("开始时间");
                holder.lastTradingTime.setText("结束时间");
            } else {
                holder.stockItemLayout.setBackgroundResource(R.drawable.functionselector);
                holder.stockItemLayout.getLayoutParams().height=getDpi(R.dimen.quote_stock_item_height);
                holder.stockCode.setVisibility(View.VISIBLE);
                // Shifted by one because position 0 is the title row, so position 1 shows entry 0.
                ClearStock c = clearList.get(position - 1);
                holder.stockName.setTextSize(16);
                holder.stockCode.setTextSize(12);
                holder.stockName.setText(c.getStockName());
                holder.stockCode.setText(c.getStockCode());
                holder.income.setTextSize(14);
                holder.income.setText(c.getIncome());
                holder.yieldRatio.setTextSize(14);
                holder.yieldRatio.setText(c.getYield());
                holder.buyAmount.setTextSize(14);
                holder.sellAmount.setTextSize(14);
                holder.buyAmount.setText(c.getBuyAmountOfSettlement());
                holder.sellAmount.setText(c.getSellAmountOfSettlement());
                holder.firstTradingTime.setTextSize(14);
                holder.lastTradingTime.setTextSize(14);
                holder.firstTradingTime.setText(c.getFirstTradingTime());
                holder.lastTradingTime.setText(c.getLastTradingTime());
            }
            return v;
        }

    }

    /**
     * 每行的控件类
     */
    public final class HistoryItemHolder {
        RelativeLayout timeLayout;
        LinearLayout stockNameLayout;
        LinearLayout stockItemLayout;
        TextView stockName;
        TextView stockCode;
        TextView income;
        TextView yieldRatio;
        TextView buyAmount;
        TextView sellAmount;
        TextView firstTradingTime;
        TextView lastTradingTime;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Pull-down, pull-up, refresh and reply handling do nothing here; the list changes only
     * through setClearList.
     */
    @Override
    protected void pullDownRefresh() {
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void updateViewData(int requestID, String result) {
    }

    /**
     * Stores the given list reference itself and redraws; a null list would make getCount throw on
     * its next call.
     */
    public void setClearList(List<ClearStock> list) {
        this.clearList = list;
        adapter.notifyDataSetChanged();
        setList();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void itemClick(int position) {
    }

}
