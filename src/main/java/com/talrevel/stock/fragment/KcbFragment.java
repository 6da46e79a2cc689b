/*
 * Shows a short ranking list split into a rising group and a falling group, fetched with request
 * ID 825 and drawn through the inner StockRankAdapter. visibleState gates the whole flow:
 * onFragmentResume sets it to 4 and sends the request, while onFragmentPause and resetIfSameType
 * set it to -1, which makes requestRanking, updateViewData and showRanking return early.
 * showRanking parses a reply into rise5 and decline5, joins them into stockList and saves the raw
 * reply as a cache keyed by request ID and class name. When the network is down and the list is
 * empty, loadCache replays that saved reply through updateViewData.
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
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.StockListRankingData;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.QuoteActivityCache;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import com.talrevel.stock.image.basic.ColorResolver;
import util3.StringUtils2;
import util3.NetworkUtils;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 科创板
 */
public class KcbFragment extends BaseLazyLoadRecyclerListFragment {
    LinearLayoutManager layoutManager = null;

    /**
     * Adapter that draws stockList; initView wraps it in an LRecyclerViewAdapter, and showRanking
     * notifies it after each parse.
     */
    private StockRankAdapter adapter6 = null;

    /**
     * 列表数据
     */
    private List<StockDataContext> stockList = new ArrayList<>();

    /**
     * 页面的状态
     */
    private int visibleState = -1;

    /**
     * 这个页面的类型
     */
    private int type = 0;

    /**
     * 涨幅榜集合
     */
    private List<StockDataContext> rise5 = new ArrayList<>();

    /**
     * 下跌榜集合
     */
    private List<StockDataContext> decline5 = new ArrayList<>();

    /**
     * The position is stored as the "type" argument, read back in onCreate and compared in
     * resetIfSameType.
     */
    public static KcbFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        KcbFragment rankFragment = new KcbFragment();
        bundle.putInt("type", position);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter6 = new StockRankAdapter();
        recyclerView.setFocusableInTouchMode(false);
        adapter = new LRecyclerViewAdapter(adapter6);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more is off; the list is filled only by the ranking request, and loadMoreData does
        // nothing.
        recyclerView.setLoadMoreEnabled(false);
        bindItemClickListener(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        // The loading tip is shown before any data exists; it is hidden when a reply arrives or
        // the request fails.
        setTipView(recyclerView);
        getTipsHelper().showLoading(true, true);
        // Only the cache is read here; the network request is sent from onFragmentResume once
        // visibleState is set.
        loadCache();
    }

    private void loadCache() {
        // The cache is used only when offline and nothing is shown yet, so rows already on screen
        // are never replaced by stored data.
        if (!NetworkUtils.isNetworkAvailable() && StringUtils2.isEmpty(stockList)) {
            try {
                // Cache entries are keyed by request ID 825 and this class's name, the same key
                // showRanking saves under.
                final QuoteActivityCache quoteActivityCache = DaoUtil.getQuoteActivityInstance()
                        .getQuoteCache(825, getClass().getName());
                if (quoteActivityCache != null) {
                    // The stored reply goes through updateViewData like a live one, so it is
                    // dropped while the fragment is not visible or visibleState is -1.
                    updateViewData(825, quoteActivityCache.getData(), "");
                }
            } catch (Exception e) {
                // Any failure reading the cache is only logged, and the loading view stays as it
                // is.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // 4 marks the page as shown; any value other than -1 lets requests and replies through.
        visibleState = 4;

        requestRanking();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // With -1, later requests are skipped and late replies are ignored while the page is
        // hidden.
        visibleState = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void refreshData() {
        // Pull-to-refresh reuses requestRanking, so nothing is sent while visibleState is -1.
        requestRanking();
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerfragment;
    }

    @Override
    protected void handleItemClick(int position) {
        // Positions index stockList directly, with the rising rows first and the falling rows
        // after them.
        if (null == stockList || stockList.size() == 0) {
            return;
        }
        StockDataContext data = stockList.get(position);
        if (data == null) {
            return;
        }
        // The market type is resolved from the stock's market value, then passed with inner code,
        // code, name and market to open the stock's page.
        StockNavigator.moveToStock(MarketTypeResolver.resolve(data.getStockMarket()), data.getInnerCode(), data.getStockCode(),
                data.getStockName(), data.getStockMarket());
    }

    /**
     * 请求涨跌幅数据
     */
    public void requestRanking() {
        // 处于隐藏的状态下，不需要请求
        if (visibleState == -1) {
            return;
        }

        // The parameters ask for five rows (limit 5) of block 7 with type 1 and sort 15;
        // showRanking reads list1 of the reply as the rising group and list0 as the falling group.
        List<KeyValueData> keyValues = new ArrayList<KeyValueData>();
        ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(825);
        context.setTag("0");
        context.setFragmentRequest(true);

        keyValues.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyValues.add(new KeyValueData("block", 7));
        keyValues.add(new KeyValueData("type", 1));
        keyValues.add(new KeyValueData("sort", 15));
        keyValues.add(new KeyValueData("limit", 5));

        context.setKeyValueDatas(keyValues);
        // The request is queued through the base class; replies for ID 825 are handled in
        // updateViewData and failures in onRequestFailed.
        addRequestToRequestCache(context);
    }

    /**
     * 请求超时
     */
    public void onRequestFailed(int requestID) {
        if (requestID == 825) {
            // The UI work is posted to the main thread because it touches views and shows a toast.
            baseActivity.runOnUiThread(() -> showTimeoutToast());
        }
    }

    private void showTimeoutToast() {
        // Ends any pull-to-refresh and hides the loading tip, then falls back to the cache when
        // nothing is shown yet.
        completeLoading();
        if (getTipsHelper() != null) {
            getTipsHelper().hideLoading();
        }
        if (StringUtils2.isEmpty(stockList)) {
            loadCache();
        }
        ToastTool.showToast("网络请求超时，请稍后再试");
    }


    /**
     * 更新股票涨跌幅信息
     *
     * @param requestID
     * @param content
     */
    @Override
    public void updateViewData(final int requestID, final String content, String extra) {
        // Replies are ignored when the fragment is not visible or marked hidden, so showRanking
        // never runs for a hidden page.
        if (!this.isVisible()) {
            return;
        }
        if (visibleState == -1) {
            return;
        }
        if (requestID == 825) {
            if (getTipsHelper() != null) {
                getTipsHelper().hideLoading();
            }
            // The first fill is drawn at once; when rows are already shown, the redraw waits 300
            // ms on a one-shot Timer and is then posted back to the UI thread.
            if (StringUtils2.isEmpty(stockList)) {
                showRanking(requestID, content);
            } else {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling inside the task ends the Timer's background thread after this
                        // single run.
                        timer.cancel();
                        // The activity is checked again because it may be gone by the time the
                        // delay ends.
                        if (baseActivity != null) {
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showRanking(requestID, content);
                                }
                            });
                        }
                    }
                }, 300);
            }

        }
    }

    private void showRanking(final int requestID, final String content) {
        if (visibleState == -1) {
            return;
        }
        completeLoading();
        StockListRankingData entity = JsonResolver.parse(content, StockListRankingData.class);

        // bindItem uses rise5.size() to find where the falling header goes, so rise5 must hold the
        // same rows that lead stockList.
        rise5 = entity.getList1();
        decline5 = entity.getList0();

        // stockList is cleared and refilled in place because the adapter reads this same list
        // object.
        stockList.clear();
        stockList.addAll(rise5);
        stockList.addAll(decline5);

        // Only a reply with at least one row is saved, so an empty reply does not overwrite the
        // last cache.
        if (null != stockList && stockList.size() > 0) {
            //保存数据
            DaoUtil.getQuoteActivityInstance().saveQuoteCache(
                    825, getClass().getName(), content);
        }
        if (visibleState != -1) {
            adapter6.notifyDataSetChanged();
        }
    }

    /**
     * 设置当前的状态
     *
     * @param state
     */
    public void setVisibleState(final int state) {
        // Lets the host set the state directly: -1 blocks requests and replies, and any other
        // value allows them.
        this.visibleState = state;
    }

    /**
     * 类型相同时，置为隐藏状态
     *
     * @param type
     */
    public void resetIfSameType(int type) {
        // Only a fragment whose "type" argument equals the given value is hidden; the others keep
        // their state.
        if (this.type == type) {
            this.visibleState = -1;
        }
    }

    /**
     * Holds no data of its own; it reads the outer stockList and rise5 directly.
     */
    private class StockRankAdapter extends RecyclerListBaseAdapter<StockDataContext> {
        /**
         * 信息渲染时的上下文
         */
        private LayoutInflater inflater = null;

        public StockRankAdapter() {
            // The adapter is built in initView, so baseActivity must already be set when this
            // runs.
            inflater = LayoutInflater.from(baseActivity);
        }

        /**
         * 获取列表的条目
         */
        @Override
        public int getItemCount() {
            if (stockList == null) {
                return 0;
            }
            return stockList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new StockRankAdapter.StockItemHolder(inflater.inflate(R.layout.item_xsb_new, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
            StockItemHolder holder = (StockItemHolder) holder1;
            bindItem(holder, position);
        }

        class StockItemHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView priceText;
            public TextView changeRateText;
            public TextView codeText;
            public TextView headerTitle;
            public View dividerLine;
            public View dividerView;
            public LinearLayout titleLayout;
            public TextView newStockTag;

            public StockItemHolder(View itemView) {
                super(itemView);
                bindViews(this, itemView);
            }

            private void bindViews(StockItemHolder holder, final View rootView) {
                holder.nameText = (TextView) rootView.findViewById(R.id.name_code_tv);
                holder.priceText = (TextView) rootView.findViewById(R.id.best_new_price_tv);
                holder.changeRateText = (TextView) rootView.findViewById(R.id.up_down_value_tv);
                holder.codeText = rootView.findViewById(R.id.code_value_tv);
                holder.dividerLine = rootView.findViewById(R.id.dividerLine);
                holder.dividerView = rootView.findViewById(R.id.dividerView);
                holder.headerTitle = rootView.findViewById(R.id.tv_header_title);
                holder.titleLayout = rootView.findViewById(R.id.titleItemLayout);
                holder.newStockTag = rootView.findViewById(R.id.stock_new_img);
            }
        }

        /*
         * 绑定个股信息的条目
         */
        private void bindItem(final StockItemHolder holder, final int position) {
            // The last row hides its divider line, since nothing follows it.
            if (position == stockList.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }

            if (stockList == null || stockList.size() <= 0) {
                return;
            }

            StockDataContext data = stockList.get(position);

            // Header rows are the first row of each group. For example, with five risers, row 0
            // gets the rising header and row 5, the first faller, gets the falling header; both
            // hide the divider line.
            if (position == 0 || position == rise5.size()) {
                holder.dividerLine.setVisibility(View.GONE);
                holder.titleLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.headerTitle.setText("涨幅榜");
                } else {
                    holder.headerTitle.setText("跌幅榜");
                }
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }

            // The last riser shows the wider dividerView as the gap between the groups. Every
            // other row keeps the thin dividerLine as set above.
            if (position == rise5.size() - 1) {
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }

            holder.nameText.setText(data.getStockName());
            holder.codeText.setText(data.getStockCode());
            holder.priceText.setText(ColorResolver.formatPrice(data.getNewPrice()));
            holder.changeRateText.setText(data.getChangeRate());

            // Change text longer than eight characters drops from size 18 to size 14.
            if (data.getChangeRate().length() > 8) {
                holder.changeRateText.setTextSize(14);
            } else {
                holder.changeRateText.setTextSize(18);
            }

            // Price and change rate share one colour, chosen from the change rate.
            holder.priceText.setTextColor(ColorResolver.getChangeColor(data.getChangeRate()));
            holder.changeRateText.setTextColor(ColorResolver.getChangeColor(data.getChangeRate()));
            setTag(data.getStocktype(), holder.newStockTag);
            // 添加“查看更多”的监听
            holder.titleLayout.setOnClickListener(v -> openRankingList(position, v));
        }

        /**
         * Opens the full ranking screen with request ID 737 for rows 0 to 100. Position 0 asks for
         * type 1 and sort type 1 under the rising title, and any other position asks for type 0
         * under the falling title. Only header rows show titleLayout, so the positions that reach
         * here are 0 and rise5.size().
         */
        private void openRankingList(final int position, final View rootView) {
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(737);
            List<KeyValueData> keyValues = new ArrayList<KeyValueData>();
            if (position == 0) {
                requestContext.setSortType(1);
                keyValues.add(new KeyValueData("type", 1));
                requestContext.setMainTitleName("涨幅榜");
            } else {
                requestContext.setSortType(0);
                keyValues.add(new KeyValueData("type", 0));
                requestContext.setMainTitleName("跌幅榜");
            }
            keyValues.add(new KeyValueData("usertoken", UserManager.getUserToken()));
            keyValues.add(new KeyValueData("block", 7));
            keyValues.add(new KeyValueData("sort", 15));
            keyValues.add(new KeyValueData("start", 0));
            keyValues.add(new KeyValueData("end", 100));
            requestContext.setRankingIndex(2);
            requestContext.setKeyValueDatas(keyValues);
            baseActivity.moveNextActivity(StockRankingActivity.class, requestContext);
        }

        /**
         * 判断是否为新股
         */
        private void setTag(int stockType, TextView newStockTag) {
            // Type 1 shows a 新股 tag on colour C12, type 2 shows a 次新 tag on C15, and any other
            // value hides the tag, which also clears it on a reused holder.
            switch (stockType) {
                case 1:
                    newStockTag.setBackgroundColor(baseActivity.getResColor(R.color.C12));
                    newStockTag.setText("新股");
                    newStockTag.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    newStockTag.setBackgroundColor(baseActivity.getResColor(R.color.C15));
                    newStockTag.setText("次新");
                    newStockTag.setVisibility(View.VISIBLE);
                    break;
                default:
                    newStockTag.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public long getItemId(int position) {
            return position - 1;
        }

    }
}
