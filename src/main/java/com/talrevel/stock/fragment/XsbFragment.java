/*
 * Shows a ranking list of stock quotes that refreshes while the fragment is resumed.
 * onFragmentResume sets pageState to 4 and sends request 154; onFragmentPause sets it back to -1,
 * which blocks requests and discards responses. When stockList is empty the first response is
 * shown at once; later ones are applied after a 300 ms delay on the UI thread. Each non-empty
 * response is saved to the local quote cache, which onFirstVisible reads back when there is no
 * network. Rows that carry an item title also act as section headers that open
 * StockRankingActivity.
 */
package com.talrevel.stock.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.StockRankingActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.data.resolver.impl.StockDataParser;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.QuoteActivityCache;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import com.talrevel.stock.image.basic.ColorResolver;
import util3.StringUtils2;
import util3.NetworkUtils;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 排行榜的股价
 */

public class XsbFragment extends BaseLazyLoadRecyclerListFragment{
    private XsbRankingAdapter adapter11;
    LinearLayoutManager layoutManager = null;
    /**
     * Read from the "type" argument, which defaults to 0 when absent. It is sent only as the
     * request tag.
     */
    private int listType = 0;

    /**
     * Replaced by every parsed response, and may become null when the map has no "listData".
     * getItemCount treats null as zero rows.
     */
    private List<StockDataContext> stockList = new ArrayList<>();
    /**
     * -1 while paused and 4 while resumed. requestQuotes, updateViewData and onQuotesLoaded all
     * return early on -1.
     */
    private int pageState = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerfragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        adapter11 = new XsbRankingAdapter();
        recyclerView.setFocusableInTouchMode(false);
        adapter = new LRecyclerViewAdapter(adapter11);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreEnabled(false);
        bindItemClickListener(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // Bundle.getInt returns 0 when the key is missing.
            listType = bundle.getInt("type");
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        setTipView(recyclerView);
        getTipsHelper().showLoading(true, true);
        loadCachedQuotes();
    }

    /**
     * Reads the cache only when offline and nothing is loaded yet. The cache entry is keyed by
     * request 154 and this class's name, the same key onQuotesLoaded saves under.
     */
    private void loadCachedQuotes(){
        if (!NetworkUtils.isNetworkConnected() && StringUtils2.isEmpty(stockList)){
            try{
                QuoteActivityCache quoteActivityCache = DaoUtil.getQuoteActivityInstance().getQuoteCache(154, getClass().getName());
                if (quoteActivityCache != null){
                    // The cached text goes through updateViewData like a live response. The same
                    // visibility and pageState checks therefore apply, and the cache is shown only
                    // once the fragment counts as resumed.
                    updateViewData(154, quoteActivityCache.getData(), "");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        pageState = 4;
        requestQuotes();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        pageState = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void refreshData() {
        // Has no effect while paused, because requestQuotes returns while pageState is -1.
        requestQuotes();
    }

    @Override
    protected void handleItemClick(int position) {
        // position indexes stockList directly and relies on it matching the adapter positions.
        if (stockList == null || stockList.size() == 0)
            return;
        StockDataContext stock = stockList.get(position);
        if (stock == null) return;
        StockNavigator.openStockDetail(MarketTypeResolver.resolve(stock.getStockMarket()), stock.getInnerCode(), stock.getStockCode(), stock.getStockName(), stock.getStockMarket());
    }


    @Override
    protected void loadMoreData() {

    }

    public void requestQuotes() {
        // Returns while paused, so no request leaves a background page.
        if (pageState == -1)   return;
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(154);
        requestContext.setStockType(0);
        requestContext.setStockMark("4");
        requestContext.setType(0);
        requestContext.setSortType(1);
        requestContext.setSort(15);
        // The request always asks for stock mark "4", type 0, sort type 1 and sort 15. Only the
        // tag varies, and it holds listType as a string.
        requestContext.setTag(String.valueOf(listType));
        addRequestToRequestCache(requestContext);
    }

    @Override
    public void updateViewData(final int requestID, final String response, String url) {
        // Drops responses when the fragment is hidden or paused.
        if (!isVisible()||pageState == -1)   return;
        if (requestID == 154){

            if (getTipsHelper() != null) {
                getTipsHelper().hideLoading();
            }

            // With no rows yet, the response is applied at once. Otherwise it waits 300 ms first.
            if (StringUtils2.isEmpty(stockList)) {
                onQuotesLoaded(requestID, response);
            } else {
                // The Timer fires once and cancels itself to end its thread. Because the task runs
                // off the main thread, the update is posted with runOnUiThread.
                final Timer handler = new Timer();
                handler.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.cancel();
                        // If the activity has gone by the time the delay ends, the response is
                        // dropped.
                        if (baseActivity != null)
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onQuotesLoaded(requestID, response);
                                }
                            });
                    }
                }, 300);
            }

        }
    }

    /**
     * Checks pageState again because the fragment may have been paused during the 300 ms delay. A
     * null parse result leaves stockList and the adapter unchanged.
     */
    private void onQuotesLoaded(int requestID, String response) {
        if (pageState == -1)   return;
        completeLoading();
        Map<String, List<StockDataContext>> res = StockDataParser.parseRankingMap(requestID, response);
        if (res == null) return;
        stockList = res.get("listData");
        // Only a non-empty list overwrites the offline cache, so an empty response never replaces
        // the last good data.
        if (stockList != null && stockList.size() > 0) {
            //缓存数据
            DaoUtil.getQuoteActivityInstance().saveQuoteCache(154, getClass().getName(), response);
            if (pageState != -1) {
                adapter11.notifyDataSetChanged();
            }
        } else {
            adapter11.notifyDataSetChanged();
        }
    }

    private class XsbRankingAdapter extends RecyclerListBaseAdapter<StockDataContext> {
        private LayoutInflater inflater = LayoutInflater.from(baseActivity);

        public XsbRankingAdapter() {
            super();
        }

        @Override
        public long getItemId(int position) {
            return position - 1;
        }

        @Override
        public int getItemCount() {
            // Counts only the raw list; the header and footer of the wrapping LRecyclerViewAdapter
            // are not included.
            return stockList == null ? 0 : stockList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = new XsbItemViewHolder(inflater.inflate(R.layout.item_xsb_new, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRow((XsbItemViewHolder) holder, position);
        }



        private void bindRow(XsbItemViewHolder holder, final int position) {
            // Hides the divider line on the last row. The check that follows can show it again
            // when a next row exists.
            if (position == stockList.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
            if (stockList == null || stockList.size() <= 0) return;
            final StockDataContext stock = stockList.get(position);
            // When the next row starts a new section, meaning it has an item title, and this row
            // is not the first, the thin line is swapped for the larger dividerView gap.
            if (stockList.size() > position + 1){
                StockDataContext preStock1 = stockList.get(position + 1);
                if (!StringUtils2.isEmpty(preStock1.getItemTitle()) && position != 0) {
                    holder.dividerLine.setVisibility(View.GONE);
                    holder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.GONE);
                }
            }
            final int stockType = stock.getStocktype();
            if (!StringUtils2.isEmpty(stock.getItemTitle())) {
                holder.titleItemLayout.setVisibility(View.VISIBLE);
                holder.headerTitleText.setText(stock.getItemTitle());//title
            } else {
                holder.titleItemLayout.setVisibility(View.GONE);
            }
            holder.nameCodeText.setText(stock.getStockName());
            holder.codeText.setText(stock.getStockCode());
            holder.priceText.setText(ColorResolver.formatPrice(stock.getNewPrice()));
            holder.showDataText.setText(stock.getShowData());

            // The size depends on the change-rate length even though the text shown is showData.
            // For example, "+123.456%" has 9 characters and gets 14; "-12.34%" gets 18.
            if (stock.getChangeRate().length() > 8) {
                holder.showDataText.setTextSize(14);
            }else {
                holder.showDataText.setTextSize(18);
            }
            // Price and shown value both take their color from showData, so they always match.
            holder.priceText.setTextColor(ColorResolver.colorFor(stock.getShowData()));
            holder.showDataText.setTextColor(ColorResolver.colorFor(stock.getShowData()));

            // Only the section-title area is clickable here. Taps on the row itself go through the
            // base class to handleItemClick.
            holder.titleItemLayout.setOnClickListener(v -> openRanking(stockType, stock, v));
        }

        /**
         * Builds a full ranking request from the tapped section's sort type. sortType is 1 unless
         * the sort is 15, where it follows getDir(): 1 when dir is 1, else 0. The rankingIndex set
         * from the sort type is always replaced below.
         */
        private void openRanking(int stockType, StockDataContext stock, View v){
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(154);
            requestContext.setStockType(stockType);
            requestContext.setStockMark("4");
            requestContext.setType(1);
            requestContext.setSortType(1);
            requestContext.setSort(stock.getSorttype());
            requestContext.setRankingIndex(stock.getSorttype());


            if (requestContext.getSort() == 15) {
                if (stock.getDir() == 1) {
                    requestContext.setSortType(1);
                } else {
                    requestContext.setSortType(0);
                }
            }

            // Final rankingIndex: sort 4 gives 6, 6 gives 7, 25 gives 4, and anything else gives
            // 3. For sort 6 the first branch sets 3 and the next check then replaces it with 7.
            if (stock.getSorttype() == 4) {
                requestContext.setRankingIndex(6);
            }else {
                requestContext.setRankingIndex(3);
            }

            if (stock.getSorttype() == 6) {
                requestContext.setRankingIndex(7);
            }

            if (stock.getSorttype() == 25) {
                requestContext.setRankingIndex(4);
            }

            // The section title becomes the title of the ranking screen.
            requestContext.setMainTitleName(stock.getItemTitle());
            baseActivity.moveNextActivity(StockRankingActivity.class, requestContext);
        }

        class XsbItemViewHolder extends RecyclerView.ViewHolder {
            LinearLayout titleItemLayout;
            TextView nameCodeText;
            TextView priceText;
            TextView showDataText;
            TextView codeText;
            View dividerView;
            View dividerLine;
            TextView headerTitleText;

            public XsbItemViewHolder(View itemView) {
                super(itemView);
                bindViews(this, itemView);
            }

            /**
             * Looks up every view once per holder so bindRow can set them on each recycle without
             * searching again.
             */
            private void bindViews(XsbItemViewHolder holder, View itemView) {
                holder.nameCodeText = (TextView) itemView.findViewById(R.id.name_code_tv);
                holder.priceText = (TextView) itemView.findViewById(R.id.best_new_price_tv);

                holder.showDataText = (TextView) itemView.findViewById(R.id.up_down_value_tv);
                holder.codeText = (TextView) itemView.findViewById(R.id.code_value_tv);

                holder.dividerLine = itemView.findViewById(R.id.dividerLine);
                holder.dividerView = itemView.findViewById(R.id.dividerView);
                holder.headerTitleText = (TextView) itemView.findViewById(R.id.tv_header_title);
                holder.titleItemLayout = (LinearLayout) itemView.findViewById(R.id.titleItemLayout);
            }
        }

    }
}
