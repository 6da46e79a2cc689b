/*
 * Shows a strategy's picked stocks as collapsible groups, one group per date or day, each
 * expanding into clickable stock rows. refreshData picks the source from strategyId. Ids "19" to
 * "22" go through loadTacticsList, which calls HttpRequester with QuantTacticsReverseCallback;
 * list replies reach applyListResponse through deliverListResponse. Any other id goes through
 * loadTacticsDetail, whose 602 reply is read in updateViewData from its historyStocks. Both paths
 * put the groups into the shared items field and into groupAdapter. Tapping a group flips its
 * showList flag and rebinds every row.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantTacticsDetailResponse;
import com.talrevel.stock.data.entity.QuantTacticsItem;
import com.talrevel.stock.data.entity.QuantTacticsListResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.StringUtils2;
import app.color.QuoteFormatter;
import json2.JsonParser;
import network.HttpRequester;

import java.util.ArrayList;
import java.util.List;

public class QuantTacticsReverseActivity extends SystemBasicRecyclerActivity {
    View emptyView;
    LayoutInflater inflater;
    /**
     * Replaced wholesale by each accepted reply; toggleItem indexes into it by adapter position,
     * so it must hold the same entries in the same order as the adapter's data list.
     */
    List<QuantTacticsItem> items;
    /**
     * Copied from initRequest in initData and used by refreshData, isListStrategy and the list
     * request parameters.
     */
    String strategyId;
    private TacticsGroupAdapter groupAdapter;

    class DateViewHolder extends RecyclerView.ViewHolder {
        ImageView arrowImage;
        LinearLayout listContainer;
        View itemLayout;
        final View rootView;
        TextView timeText;

        public DateViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.itemLayout = view.findViewById(R.id.itemLayout);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            this.arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
            this.listContainer = (LinearLayout) view.findViewById(R.id.list_container);
        }
    }

    private class TacticsGroupAdapter extends RecyclerListBaseAdapter {
        public TacticsGroupAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Flips the flag through the items entry at position i, reading the old value from the
         * bound item, then notifyDataSetChanged rebinds every group so arrows and containers are
         * redrawn.
         */
        private void toggleItem(int i, QuantTacticsItem item, View view) {
            QuantTacticsReverseActivity.this.items.get(i).setShowList(!item.isShowList());
            QuantTacticsReverseActivity.this.groupAdapter.notifyDataSetChanged();
        }

        /**
         * Groups from list strategies show getDate and fill their container with
         * fillHistoryStocks; the others show getDay and use fillDayStocks. When isShowList is true
         * the container is hidden with the open arrow; when false it is shown with the close arrow
         * and refilled.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            QuantTacticsItem item = (QuantTacticsItem) this.mDataList.get(i);
            DateViewHolder dateViewHolder = (DateViewHolder) viewHolder;
            if (QuantTacticsReverseActivity.this.isListStrategy(QuantTacticsReverseActivity.this.strategyId)) {
                dateViewHolder.timeText.setText(item.getDate());
                if (item.isShowList()) {
                    dateViewHolder.arrowImage.setImageResource(R.drawable.tactics_open_arrows);
                    dateViewHolder.listContainer.setVisibility(View.GONE);
                } else {
                    dateViewHolder.arrowImage.setImageResource(R.drawable.tactics_close_arrows);
                    dateViewHolder.listContainer.setVisibility(View.VISIBLE);
                    QuantTacticsReverseActivity.this.fillHistoryStocks(item.getList(), dateViewHolder.listContainer);
                }
            } else {
                dateViewHolder.timeText.setText(item.getDay());
                if (item.isShowList()) {
                    dateViewHolder.arrowImage.setImageResource(R.drawable.tactics_open_arrows);
                    dateViewHolder.listContainer.setVisibility(View.GONE);
                } else {
                    dateViewHolder.arrowImage.setImageResource(R.drawable.tactics_close_arrows);
                    dateViewHolder.listContainer.setVisibility(View.VISIBLE);
                    QuantTacticsReverseActivity.this.fillDayStocks(item.getDayStocks(), dateViewHolder.listContainer);
                }
            }
            // The listener captures this bind's position and item; since every toggle rebinds all
            // rows, the captured values are refreshed each time.
            dateViewHolder.itemLayout.setOnClickListener(v -> toggleItem(i, item, v));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new DateViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.quant_tactics_reverse_item, viewGroup, false));
        }
    }

    /**
     * Static entry point that passes a list reply into the private applyListResponse of the given
     * activity.
     */
    public static void deliverListResponse(QuantTacticsReverseActivity activity, QuantTacticsListResponse body) {
        activity.applyListResponse(body);
    }

    @SuppressLint("NewApi")
    private void initData() {
        // Sets strategyId before onCreate calls refreshData, which branches on it.
        this.titleNameView.setText(this.initRequest.getTitle());
        this.strategyId = this.initRequest.getId();
        this.recyclerView.setFocusableInTouchMode(false);
        this.recyclerView.setHasFixedSize(false);
        this.groupAdapter = new TacticsGroupAdapter(this);
        // The group adapter is wrapped in LRecyclerViewAdapter, and the wrapper is what the
        // RecyclerView holds.
        this.adapter = new LRecyclerViewAdapter(this.groupAdapter);
        setupItemClickListener(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        // Load-more is turned off, which matches the empty pullUpRefresh; all data arrives in one
        // reply.
        this.recyclerView.setLoadMoreEnabled(false);
    }

    private void initView() {
        this.inflater = LayoutInflater.from(this);
        this.emptyView = findViewById(R.id.emptyDataLayout);
        this.mainTitleLayout.setBackgroundResource(R.color.quant_tactics_title_bg);
        this.titleBackBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        this.titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        this.talkBtn.setVisibility(View.GONE);
        this.mainTitleLine.setVisibility(View.GONE);
        this.titleNameView.setTextColor(Color.WHITE);
        this.titleNameView.setTextSize(16.0f);
        this.titleNameView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the user token and strategyId to the list request chosen by id: "19" uses 761, "20"
     * uses 767, "21" uses 764, and anything else uses 758. Since refreshData only calls this for
     * "19" to "22", the fallback serves "22".
     */
    private void loadTacticsList() {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        params.add(new KeyValueData("strategyId", this.strategyId));
        int requestId;
        if ("19".equals(this.strategyId)) {
            requestId = 761;
        } else if ("20".equals(this.strategyId)) {
            requestId = 767;
        } else if ("21".equals(this.strategyId)) {
            requestId = 764;
        } else {
            // "22" and any other id
            requestId = 758;
        }
        HttpRequester.request(requestId, params, QuantTacticsListResponse.class, new QuantTacticsReverseCallback(this));
    }

    private void loadTacticsDetail() {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("strategyId", this.strategyId));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(602);
        requestContext.setKeyValueDatas(params);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Exactly the four string ids "19", "20", "21" and "22" take the list path; a null id is
     * false, so it goes to the detail request.
     */
    private boolean isListStrategy(String strategyId) {
        return "19".equals(strategyId) || "20".equals(strategyId) || "21".equals(strategyId) || "22".equals(strategyId);
    }

    /**
     * setEnd and refreshComplete run before the null check, so they run even for a null reply. A
     * null reply leaves the previous items and adapter data in place. An empty list only swaps in
     * the empty view and does not reset the adapter data.
     */
    private void applyListResponse(QuantTacticsListResponse response) {
        setEnd();
        refreshComplete();
        if (response == null) {
            return;
        }
        this.items = response.getData();
        if (!StringUtils2.isListEmpty(this.items)) {
            this.groupAdapter.setDataList(this.items);
            showEmptyView(false);
        } else {
            showEmptyView(true);
        }
    }

    /**
     * Builds rows for day groups from name, symbol, max rise and price; on a null or empty list it
     * returns before removeAllViews, so a reused holder keeps its earlier rows.
     */
    private void fillDayStocks(List<QuantTacticsItem> stocks, LinearLayout container) {
        if (!StringUtils2.isListEmpty(stocks)) {
            container.removeAllViews();
            for (int index = 0; index < stocks.size(); index++) {
                final QuantTacticsItem item = stocks.get(index);
                View row = this.inflater.inflate(R.layout.quant_tactics_reverse_inner_item, null);
                View clickLayout = row.findViewById(R.id.itemLayout);
                TextView nameText = (TextView) row.findViewById(R.id.tv_tab0);
                TextView codeText = (TextView) row.findViewById(R.id.tv_tab1);
                TextView rateValue = (TextView) row.findViewById(R.id.tv_tab2);
                TextView rateLabel = (TextView) row.findViewById(R.id.tv_tab3);
                TextView priceValue = (TextView) row.findViewById(R.id.tv_tab4);
                TextView priceLabel = (TextView) row.findViewById(R.id.tv_tab5);
                nameText.setText(item.getName());
                codeText.setText(item.getSymbol());
                // The rise value's colour comes from QuoteFormatter using the same string that is
                // shown.
                rateValue.setTextColor(QuoteFormatter.getPercentSignColor(item.getMaxRaiseUp()));
                rateValue.setText(item.getMaxRaiseUp());
                rateLabel.setText("突破后最高涨幅");
                priceValue.setText(item.getPrice());
                priceLabel.setText("入选价格");
                // Day rows always open the quote with market "1", while history rows pass each
                // item's own market.
                clickLayout.setOnClickListener(v -> AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode("1"), item.getInnerCode(), item.getSymbol(), item.getName(), "1"));
                container.addView(row);
            }
        }
    }

    /**
     * Same row layout as fillDayStocks, filled instead from stock name, code, profit and selected
     * price, and opening the quote with item.getMarket() for both the type code and the market
     * argument.
     */
    private void fillHistoryStocks(List<QuantTacticsItem> stocks, LinearLayout container) {
        if (!StringUtils2.isListEmpty(stocks)) {
            container.removeAllViews();
            for (int index = 0; index < stocks.size(); index++) {
                final QuantTacticsItem item = stocks.get(index);
                View row = this.inflater.inflate(R.layout.quant_tactics_reverse_inner_item, null);
                View clickLayout = row.findViewById(R.id.itemLayout);
                TextView nameText = (TextView) row.findViewById(R.id.tv_tab0);
                TextView codeText = (TextView) row.findViewById(R.id.tv_tab1);
                TextView rateValue = (TextView) row.findViewById(R.id.tv_tab2);
                TextView rateLabel = (TextView) row.findViewById(R.id.tv_tab3);
                TextView priceValue = (TextView) row.findViewById(R.id.tv_tab4);
                TextView priceLabel = (TextView) row.findViewById(R.id.tv_tab5);
                nameText.setText(item.getStockName());
                codeText.setText(item.getStockCode());
                rateValue.setTextColor(QuoteFormatter.getPercentSignColor(item.getProfit()));
                rateValue.setText(item.getProfit());
                rateLabel.setText("累计收益率");
                priceValue.setText(item.getSelectedPrice());
                priceLabel.setText("入选价格");
                clickLayout.setOnClickListener(v -> AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket()));
                container.addView(row);
            }
        }
    }

    @Override
    protected void itemClick(int i) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void refreshData() {
        if (isListStrategy(this.strategyId)) {
            loadTacticsList();
        } else {
            loadTacticsDetail();
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.profile_recycler_list);
    }

    /**
     * Shows either the empty layout or the list, never both; if emptyDataLayout was not found it
     * does nothing, so the list keeps its visibility.
     */
    @Override
    public void showEmptyView(boolean isEmpty) {
        View emptyView = this.emptyView;
        if (emptyView == null) {
            return;
        }
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateViewData(int requestedChartType, String json) {
        super.updateViewData(requestedChartType, json);
        // setEnd runs for every request id; the 602 branch then repeats it with refreshComplete
        // before parsing.
        setEnd();
        if (requestedChartType == 602) {
            setEnd();
            refreshComplete();
            QuantTacticsDetailResponse response = JsonParser.fromJson(json, QuantTacticsDetailResponse.class);
            // A null reply or null data leaves the current groups shown; otherwise the groups are
            // the reply's historyStocks.
            if (response == null || response.getData() == null) {
                return;
            }
            this.items = response.getData().getHistoryStocks();
            if (!StringUtils2.isListEmpty(this.items)) {
                this.groupAdapter.setDataList(this.items);
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }
        }
    }
}
