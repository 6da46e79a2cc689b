/*
 * Shows a paged list of ranked stock rows for the one type string passed to newInstance, and lets
 * the user add a row's stock through a per-row icon. onFirstVisible builds the adapter, registers
 * a broadcast receiver and queues request 641 for page 1. Replies arrive as RequestResultEvent on
 * the main thread through EventBus, which is registered only between onStart and onStop. One
 * handler serves both the page replies (641) and the add-stock reply (30). pendingInnerCode
 * carries the code of the tapped row from the icon click to that reply, and both the add replies
 * and the broadcasts rewrite the matching rows' isStock flag.
 */
package com.talrevel.stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.event.StockStateEvent;
import com.talrevel.stock.event.RequestResultEvent;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.QuantReverseItemData;
import com.talrevel.stock.data.entity.QuantReverseResponse;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;
import com.talrevel.stock.image.basic.ColorResolver;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuantReverseTabFragment extends BaseLazyLoadRecyclerListFragment {
    /**
     * Sent with each page request and compared with the type echoed in each response, so replies
     * meant for another tab's type are ignored.
     */
    private String pageType;
    /**
     * 1-based page number. requestFirstPage resets it to 1 and loadMoreData increments it before
     * each further request. The reply handler reads it to decide whether to replace the list or
     * append to it.
     */
    private int pageIndex;

    private QuantReverseAdapter listAdapter;
    /**
     * Decides whether more pages exist: page 1 with fewer rows than this, or a later page with any
     * count other than exactly this, ends paging. For example, 20 rows keeps load-more on and 13
     * turns it off.
     */
    private int pageSize = 20;
    private TextView loadMoreView;
    /**
     * Set only by updateLoadMoreState; while false, tapping the load-more text does nothing.
     */
    boolean hasMore = true;
    /**
     * Inner code of the row whose add icon was tapped most recently; it is read when the
     * request-30 reply arrives to mark that row. It stays set after the reply.
     */
    String pendingInnerCode;
    StockChangeReceiver stockChangeReceiver;
    View noDataLayout;

    /**
     * The type is stored in the arguments under "pageType" and read back in onCreate, so it
     * survives the fragment being re-created.
     */
    public static QuantReverseTabFragment newInstance(String param1) {
        QuantReverseTabFragment fragment = new QuantReverseTabFragment();
        Bundle args = new Bundle();
        args.putString("pageType", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getString("pageType");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.reverse_fragment;
    }

    @Override
    protected void handleItemClick(int position) {
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        recyclerView.setFocusableInTouchMode(false);
        listAdapter = new QuantReverseAdapter(rootView.getContext());
        // The RecyclerView gets the wrapper; list data changes still go through listAdapter and
        // its notify calls.
        adapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // Scroll-triggered loading is off, so further pages load only through the loadMoreTv
        // click.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        loadMoreView = (TextView) rootView.findViewById(R.id.loadMoreTv);
        loadMoreView.setOnClickListener(view -> {
            onLoadMoreClick(view);
        });
        noDataLayout = getView().findViewById(R.id.no_data_layout);
        // Listens for ACTION_MY_STOCK_UI so rows follow stock changes broadcast elsewhere; the
        // receiver stays registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_MY_STOCK_UI");
        stockChangeReceiver = new StockChangeReceiver();
        getActivity().registerReceiver(stockChangeReceiver, intentFilter);
        // Queued only after listAdapter and the views exist, because the reply handler writes into
        // them.
        requestFirstPage();

        disablePullRefresh();
    }

    private void onLoadMoreClick(View view) {
        if (hasMore) {
            loadMoreData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While stopped, no RequestResultEvent reaches this fragment, so a reply that arrives then
        // is not applied.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // The null check and reset prevent unregistering twice, or unregistering when
        // onFirstVisible never registered the receiver.
        if (stockChangeReceiver != null) {
            getActivity().unregisterReceiver(stockChangeReceiver);
            stockChangeReceiver = null;
        }
        super.onDestroy();
    }

    private void requestFirstPage() {
        pageIndex = 1;
        requestPage();
    }

    /**
     * Builds request 641 from the token, the current pageIndex, pageSize and pageType and queues
     * it through the base class; the reply is handled in onUpdateData.
     */
    private void requestPage() {
        List<KeyValueData> keys = new ArrayList<KeyValueData>();
        keys.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keys.add(new KeyValueData("pageIndex", pageIndex));
        keys.add(new KeyValueData("pageSize", pageSize));
        keys.add(new KeyValueData("type", pageType));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(641);
        requestContext.setKeyValueDatas(keys);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void refreshData() {
        completeLoading();
        disableLoadMore();
        onRequestFinished();
    }

    @Override
    protected void loadMoreData() {
        pageIndex++;
        requestPage();
    }

    @Override
    public void updateViewData(int requestId, String result, String jsonStr) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(RequestResultEvent event) {
        // The loading state ends for every event, including ones for other request ids or other
        // tabs.
        disableLoadMore();
        onRequestFinished();
        // Request 30 is the add call made from a row's icon with that id.
        if (event.getRequestId() == 30) {
            CommonData data = JsonResolver.parseCommonData(event.getResult());
            if (data == null) {
                return;
            }
            if (data.isSuccessBoo()) {
                // A success with no tapped row, or before the list exists, is dropped.
                if (pendingInnerCode == null || listAdapter == null) {
                    return;
                }
                OptionalStockManager.markOptional(pendingInnerCode, 0);
                ToastTool.showToast("已添加至自选");
                // Every row whose inner code matches is marked as added, not only the first.
                for (Object o : listAdapter.getDataList()) {
                    if (pendingInnerCode.equals(((QuantReverseItemData) o).getInnerCode())) {
                        ((QuantReverseItemData) o).setIsStock("1");
                    }
                }
                listAdapter.notifyDataSetChanged();
            } else {
                ToastTool.showToast(data.getInfo());
            }
        } else {
            // Any other id is parsed as a page response. Because every subscribed tab receives the
            // same events, it is used only when the id is 641 and its type equals this tab's
            // pageType.
            QuantReverseResponse quantReverseResponse = JsonResolver.parse(event.getResult(), QuantReverseResponse.class);
            if (quantReverseResponse == null) {
                return;

            }
            if (pageType.equals(quantReverseResponse.getType()) && event.getRequestId() == 641) {
                // Page 1 replaces the whole list; an empty result shows the no-data layout in
                // place of the list.
                if (pageIndex == 1) {
                    List<QuantReverseItemData> dataList = quantReverseResponse.getRankList();
                    if (StringUtils2.isEmpty(dataList)) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // For example, 13 rows on page 1 means there are no further pages, while
                        // exactly 20 leaves load-more on.
                        if (dataList.size() < pageSize) {
                            updateLoadMoreState(false);
                        } else {
                            updateLoadMoreState(true);
                        }
                        noDataLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        listAdapter.setDataList(dataList);
                    }
                } else {
                    // Later pages are appended. Only a page of exactly pageSize rows keeps
                    // load-more on, so a final page of exactly 20 leads to one more request, which
                    // ends paging when it returns fewer rows.
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (quantReverseResponse.getRankList().size() == pageSize) {
                        updateLoadMoreState(true);
                    } else {
                        updateLoadMoreState(false);
                    }
                    listAdapter.addAll(quantReverseResponse.getRankList());
                }
            }
        }
    }

    /**
     * Turns the broadcast's innerCode and isOptional extras into a StockStateEvent and applies it
     * directly, on the main thread where onReceive runs.
     */
    private class StockChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String innerCode = intent.getExtras().getString("innerCode");
            boolean isOptional = intent.getExtras().getBoolean("isOptional");
            StockStateEvent event = new StockStateEvent(isOptional, innerCode);
            onStockStateChanged(event);
        }
    }

    /**
     * Sets isStock to "1" or "0" on every row with a matching inner code, then redraws all rows;
     * TextUtils.equals also counts two nulls as equal.
     */
    public void onStockStateChanged(StockStateEvent event) {

        for (Object o : listAdapter.getDataList()) {
            if (TextUtils.equals(event.getInnerCode(), ((QuantReverseItemData) o).getInnerCode())) {
                if (event.isOptional()) {
                    ((QuantReverseItemData) o).setIsStock("1");
                } else {
                    ((QuantReverseItemData) o).setIsStock("0");
                }
            }
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The text is made visible in both cases; only its wording and hasMore differ.
     */
    private void updateLoadMoreState(boolean state) {
        hasMore = state;
        loadMoreView.setVisibility(View.VISIBLE);
        if (state) {
            loadMoreView.setText("点击加载更多");
        } else {
            loadMoreView.setText("没有更多数据");
        }
    }

    /**
     * Binds ranked rows; the first row also shows the title layout and anchor line, so the column
     * header scrolls with the list.
     */
    private class QuantReverseAdapter extends RecyclerListBaseAdapter<QuantReverseItemData> {
        QuantReverseAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuantReverseAdapter.QuantReverseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_quant_reverse_tab, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final QuantReverseItemData item = mDataList.get(position);
            final QuantReverseAdapter.QuantReverseViewHolder viewHolder = (QuantReverseAdapter.QuantReverseViewHolder) holder;
            if (position == 0) {
                viewHolder.titleLayout.setVisibility(View.VISIBLE);
                viewHolder.anchorLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleLayout.setVisibility(View.GONE);
                viewHolder.anchorLine.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(item.getStockName());
            viewHolder.codeView.setText(item.getStockCode());
            viewHolder.priceView.setText(item.getNowPx());
            viewHolder.ratioView.setText(item.getRatio());
            // Price and ratio colours follow the ratio when present, else the layout defaults.
            if (!StringUtils2.isEmpty(item.getRatio())) {
                viewHolder.priceView.setTextColor(ColorResolver.getRatioColor(item.getRatio()));
                viewHolder.ratioView.setTextColor(ColorResolver.getRatioColor(item.getRatio()));
            } else {
                viewHolder.priceView.setTextColor(viewHolder.defaultPriceColors);
                viewHolder.ratioView.setTextColor(viewHolder.defaultRatioColors);
            }

            // "1" means the stock is already added and shows the added icon; any other value shows
            // the add icon.
            if ("1".equals(item.getIsStock())) {
                viewHolder.selectIcon.setImageResource(R.drawable.fanzhuan_added);
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.fanzhuan_add);
            }
            viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only rows that are not yet added start a request. The code is remembered so
                    // the request-30 reply can mark this row.
                    if (!"1".equals(item.getIsStock())) {
                        pendingInnerCode = item.getInnerCode();
                        // The stored auto_rank preference is passed along with the add request.
                        int autoRank = SharedPreferencesManager.getInt2(baseActivity, "auto_rank");
                        PushSettings.checkPush(baseActivity, 3);
                        OptionalStockManager.addOptionalStock(baseActivity, 30, item.getInnerCode(), item.getMarket(), autoRank, "");
                    }
                }
            });
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows without a market open nothing.
                    if (!StringUtils2.isEmpty(item.getMarket())) {
                        StockNavigator.moveToStock(MarketTypeResolver.resolve(item.getMarket()), item.getInnerCode(), item.getStockCode(), item.getStockName(), item.getMarket());
                    }
                }
            });
        }

        /**
         * The default colours are captured once at creation, so a recycled holder that was given
         * ratio colours can be reset when a row has no ratio.
         */
        class QuantReverseViewHolder extends RecyclerView.ViewHolder {
            final View rowView;
            TextView nameView;
            TextView codeView;
            TextView priceView;
            TextView ratioView;
            ImageView selectIcon;
            View titleLayout;
            View itemLayout;
            View anchorLine;
            ColorStateList defaultPriceColors;
            ColorStateList defaultRatioColors;

            public QuantReverseViewHolder(View itemView) {
                super(itemView);
                this.rowView = itemView;
                this.titleLayout = itemView.findViewById(com.talrevel.stock.R.id.titleLayout);
                this.itemLayout = itemView.findViewById(R.id.itemLayout);
                this.anchorLine = itemView.findViewById(R.id.anchor_line);
                this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
                this.codeView = (TextView) itemView.findViewById(R.id.tv_code);
                this.priceView = (TextView) itemView.findViewById(R.id.tv_price);
                this.ratioView = (TextView) itemView.findViewById(R.id.tv_updownrate);
                this.defaultPriceColors = this.priceView.getTextColors();
                this.defaultRatioColors = this.ratioView.getTextColors();
                this.selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            }
        }
    }

}
