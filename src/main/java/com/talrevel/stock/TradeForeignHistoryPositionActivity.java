/*
 * Shows a paged list of historical foreign-market positions, choosing its request ID and its
 * labels from ForeignTradeManager.openAccountFlag. onCreate sets up the list and adapter, then
 * sends the first request. Pull-down resets pageNo to 1 and pull-up raises it, and both then call
 * refreshData, which queues a request for the current page. updateViewData receives the response
 * and either replaces historyList (page 1) or appends to it (later pages), then notifies the
 * adapter. HistoryPositionAdapter reads historyList directly and binds each record into a cached
 * PositionViewHolder, with taps wired to the position-details screen and the stock's quote page.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.ResponseParser3;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.ForeignHistoryPositionDetailsData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.ForeignTradeManager;

import app.color.QuoteFormatter;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史持仓
 */

public class TradeForeignHistoryPositionActivity extends SystemBasicListActivity {

    /**
     * Created in initData and notified through setHistoryList after every successful response.
     */
    private HistoryPositionAdapter adapter;
    private TextView emptyView;

    /**
     * Written by updateViewData and read by the adapter on every getCount and getView call; it is
     * null until the first response arrives, and stays null if page 1 parses to null.
     */
    private List<ForeignHistoryPositionDetailsData> historyList;

    /**
     * Page sent with each request; pullUpRefresh raises it before asking, and updateViewData
     * lowers it again when a later page fails, so a failed page 3 leaves it at 2 and the next
     * pull-up asks for 3 again.
     */
    private int pageNo = 1;

    /**
     * initView and initData must run before refreshData, so that emptyView and the adapter exist
     * before any response is handled.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

    /**
     * Left empty because rows respond through the click listeners that getView attaches to their
     * inner layouts.
     */
    @Override
    protected void itemClick(int index) {
    }

    @Override
    protected void pullDownRefresh() {
        // Page 1 makes updateViewData replace historyList instead of appending to it.
        pageNo = 1;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        pageNo++;
        refreshData();
    }

    /**
     * Flag 0 uses request 236 and flag 1 uses request 244, the same two codes that updateViewData
     * accepts; for any other flag value no request ID is set here.
     */
    @Override
    protected void refreshData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        if (ForeignTradeManager.openAccountFlag == 0) {
            requestContext.setRequestID(236);
        } else if (ForeignTradeManager.openAccountFlag == 1) {
            requestContext.setRequestID(244);
        }
        // Carries the page chosen by the pull handlers, so the server returns only that slice.
        requestContext.setCurPage(pageNo);
        requestContext.setStockMark("");
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.base_listview);
    }

    private void initView() {
        emptyView = (TextView) findViewById(R.id.emptyview);
    }

    /**
     * The title prefix follows the same flag as the request ID: 实盘 for 0 and 模拟 for 1.
     */
    private void initData() {
        if (ForeignTradeManager.openAccountFlag == 0) {
            titleNameView.setText("实盘-历史持仓");
        } else if (ForeignTradeManager.openAccountFlag == 1) {
            titleNameView.setText("模拟-历史持仓");
        }
        listView.setDivider(getBasicDrawable(R.drawable.divider_color));
        listView.setBackgroundColor(getResColor(R.color.color_main_bg));
        // ListView takes this value in pixels, so the gap between cards is 10 px whatever the
        // screen density.
        listView.setDividerHeight(10);
        adapter = new HistoryPositionAdapter(this);
        listView.setAdapter(adapter);

    }

    /**
     * The adapter holds no copy of the data, so notifying it makes it re-read historyList.
     */
    public void setHistoryList() {
        setList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles only the two history request codes; any other code passes to the base class alone.
     */
    @Override
    protected void updateViewData(final int reqCode, String result) {
        super.updateViewData(reqCode, result);
        if (reqCode == 244 || reqCode == 236) {
            // Hidden first so that it reappears only when page 1 comes back empty.
            emptyView.setVisibility(View.GONE);
            // When the error handler reports that it handled the response, nothing is parsed and
            // any page advance is undone.
            if (ForeignTradeManager.handleErrorResponse(ResponseParser3.parseResponse(result),
                    TradeForeignHistoryPositionActivity.this, null)) {
                if (pageNo > 1) {
                    pageNo--;
                }
                return;
            }
            List<ForeignHistoryPositionDetailsData> list = ResponseParser3.parseForeignHistoryPositionList(result);
            // A null or empty page marks the end of the list, whether it is the first page or a
            // later one.
            if (list == null || list.size() == 0) {
                setEnd();
            }

            if (pageNo > 1) {
                // historyList can still be null here if page 1 parsed to null, so it is created
                // before appending.
                if (historyList==null){
                    historyList=new ArrayList<>();
                }
                if (list != null) {
                    historyList.addAll(list);
                }
            } else {
                if (list == null || list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("暂无记录");
                }
                setStart();
                // The parsed list is assigned as is, even when null; getCount then reports zero
                // rows.
                historyList = list;
            }
            setHistoryList();
        }
    }


    /**
     * Holds the views of one inflated row, found once and kept as the row's tag so recycled rows
     * skip findViewById.
     */
    public final class PositionViewHolder {
        private TextView stockName;// 股票名称
        private TextView stockCode;// 股票代码
        private TextView isdlpTxt;
        private ImageView marketNull;
        private TextView profitTip;// 盈亏or收益
        private TextView profit;// 盈亏
        private TextView value1;// 开仓天数
        private TextView tip2;// 卖出 or 平仓
        private TextView value2;// 卖出均价，沽空时为买入均价
        private TextView tip3;// 收益 or 盈亏
        private TextView value3;// 盈亏百分比 or 盈亏
        private TextView tip4;// 买入 or 沽空
        private TextView value4;// 买入均价，沽空时为卖出均价
        private TextView value5;// 开仓时间
        private TextView value6; // 平仓时间
        private LinearLayout detailsLayout; // 持仓详情跳转
        private RelativeLayout stockLayout;// 股票详情
        private TextView marketImg;// 标签
    }

    private class HistoryPositionAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public HistoryPositionAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * A null historyList counts as an empty list.
         */
        @Override
        public int getCount() {
            if (historyList != null)
                return historyList.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PositionViewHolder holder;
            // Inflates a new row only when there is no recycled view; a recycled row keeps the old
            // holder, so every field below is set on both branches to clear the previous record's
            // values.
            if (convertView == null) {
                holder = new PositionViewHolder();
                convertView = mInflater.inflate(R.layout.item_foreign_virtual_history_position, null);
                holder.stockLayout = (RelativeLayout) convertView.findViewById(R.id.stockLayout);
                holder.marketImg = (TextView) convertView.findViewById(R.id.marketImg);
                holder.stockName = (TextView) convertView.findViewById(R.id.stockName);
                holder.stockCode = (TextView) convertView.findViewById(R.id.stockCode);
                holder.isdlpTxt = (TextView) convertView.findViewById(R.id.isdlpTxt);
                holder.profitTip = (TextView) convertView.findViewById(R.id.profitTip);
                holder.profit = (TextView) convertView.findViewById(R.id.profit);
                holder.tip2 = (TextView) convertView.findViewById(R.id.tip2);
                holder.tip3 = (TextView) convertView.findViewById(R.id.tip3);
                holder.tip4 = (TextView) convertView.findViewById(R.id.tip4);
                holder.value1 = (TextView) convertView.findViewById(R.id.value1);
                holder.value2 = (TextView) convertView.findViewById(R.id.value2);
                holder.value2 = (TextView) convertView.findViewById(R.id.value2);
                holder.value3 = (TextView) convertView.findViewById(R.id.value3);
                holder.value4 = (TextView) convertView.findViewById(R.id.value4);
                holder.value5 = (TextView) convertView.findViewById(R.id.value5);
                holder.value6 = (TextView) convertView.findViewById(R.id.value6);
                holder.marketNull = (ImageView) convertView.findViewById(R.id.marketNull);
                holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.detailsLayout);
                convertView.setTag(holder);
            } else {
                holder = (PositionViewHolder) convertView.getTag();
            }
            // position is below getCount, so historyList is non-null and the index is valid here.
            final ForeignHistoryPositionDetailsData item = historyList.get(position);
            if (item != null) {
                QuoteFormatter.setMarketLabel(item.getMarket(),holder.marketImg);
                holder.stockName.setText(item.getStockName());
                // Font size shrinks with name length, and the code text follows it: a 10-char name
                // gets 17sp, 20 gets 15sp, 30 gets 13sp and 40 gets 12sp; getStockName must be
                // non-null for these length checks.
                if (item.getStockName().length() > 35) {
                    holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.stockCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else if (item.getStockName().length() > 25) {
                    holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    holder.stockCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }else if (item.getStockName().length() > 15){
                    holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.stockCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }else {
                    holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    holder.stockCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
                // The symbol is shown in brackets after the name, as in "(ABC)".
                holder.stockCode.setText("(" + item.getSymbol() + ")");

                // Only the exact string "1" shows the tag; null or any other value hides it.
                if ("1".equals(item.getIsdlp())) {
                    holder.isdlpTxt.setVisibility(View.VISIBLE);
                } else {
                    holder.isdlpTxt.setVisibility(View.GONE);
                }
                // A short position flips the trade labels: the first column reads 平仓 instead of
                // 卖出, and the second reads 沽空 instead of 买入.
                holder.marketNull.setVisibility(item.isShort() ? View.VISIBLE : View.GONE);
                holder.tip2.setText(item.isShort() ? "平仓" : "卖出");
                holder.tip4.setText(item.isShort() ? "沽空" : "买入");

                // Flag 0 (real account) labels the large figure 盈亏 and the small one 收益; any other
                // flag swaps the two labels.
                holder.profitTip.setText(ForeignTradeManager.openAccountFlag == 0 ? "盈亏" : "收益");
                holder.tip3.setText(ForeignTradeManager.openAccountFlag == 0 ? "收益" : "盈亏");

                // 盈亏and盈亏比例 or 收益and收益比例
                String tempProfit = ForeignTradeManager.openAccountFlag == 0 ? item.getProfit() : item.getProfitPercent();
                // With flag 0 the large figure is the profit amount and value3 is the percentage;
                // otherwise the percentage takes the large slot and the amount moves to value3.
                String tempProfitPercent = ForeignTradeManager.openAccountFlag == 0 ? item.getProfitPercent() : item.getProfit();
                if (!StringUtils2.isEmpty(tempProfit)) {
                    holder.profit.setText(tempProfit.replace("+", ""));
                    if (!StringUtils2.isEmpty(tempProfit)){
                        // The size depends on length before the plus is removed: "+12345.67" (9
                        // chars) gets 26, 10 or more chars get 22, and 8 or fewer get 30.
                        if(tempProfit.length()>=9){
                            if(tempProfit.length()>=10){
                                holder.profit.setTextSize(22f);
                            }else{
                                holder.profit.setTextSize(26f);
                            }
                        }else{
                            holder.profit.setTextSize(30f);

                        }

                    }

                    holder.profit.setTextColor(QuoteFormatter.getColorByText(tempProfit));
                } else {
                    holder.profit.setText("");
                }

                if (!StringUtils2.isEmpty(tempProfitPercent)) {
                    holder.value3.setText(tempProfitPercent.replace("+", ""));
                    holder.value3.setTextColor(QuoteFormatter.getColorByText(tempProfitPercent));
                } else {
                    holder.value3.setText("");
                }

                if (!StringUtils2.isEmpty(item.getPosDay())) {
                    holder.value1.setText(item.getPosDay());
                } else {
                    holder.value1.setText("");
                }

                // Which price appears depends on isShort, but whether any price appears depends
                // only on getAvgBuyPrice being non-empty.
                if (!StringUtils2.isEmpty(item.getAvgBuyPrice())) {
                    holder.value4.setText(item.isShort() ?  item.getAvgSellPrice() : item.getAvgBuyPrice());
                } else {
                    holder.value4.setText("");
                }

                // Mirrors the value4 choice: a short row shows the average buy price under 平仓,
                // gated on the sell price being non-empty.
                if (!StringUtils2.isEmpty(item.getAvgSellPrice())) {
                    holder.value2.setText(item.isShort() ? item.getAvgBuyPrice() :item.getAvgSellPrice());
                } else {
                    holder.value2.setText("");
                }

                if (!StringUtils2.isEmpty(item.getOpenDate())) {
                    holder.value5.setText(item.getOpenDate());
                } else {
                    holder.value5.setText("");
                }

                // value6 holds the close date and value5 the open date; an empty date clears the
                // text so no stale value remains.
                if (!StringUtils2.isEmpty(item.getCleanDate())) {
                    holder.value6.setText(item.getCleanDate());
                } else {
                    holder.value6.setText("");
                }

                // 持仓明细
                holder.detailsLayout.setVisibility(View.VISIBLE);
                // The listener is rebound on every bind and captures this row's final item, so a
                // recycled row always opens the record it now shows.
                holder.detailsLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String transID = item.getTransID();
                        ActivityRequestContext context = new ActivityRequestContext();
                        context.setId(transID);
                        // The details screen is opened with type 1 and the record's trans ID and
                        // isdlp value.
                        context.setType(1);
                        context.setIsdlp(item.getIsdlp());
                        moveNextActivity(TradeForeignHistoryPositionDetailsActivity.class, context);
                    }
                });


                holder.stockLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The stock type code is derived from the detailed market, which is passed
                        // along with the inner code, symbol and name.
                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getDetailedMarket()),
                                item.getInnerCode(), item.getSymbol(), item.getStockName(),item.getDetailedMarket());
                    }
                });

            }

            // The same view goes back whether it was inflated or recycled; a null item leaves its
            // old values in place.
            return convertView;
        }

    }


}
