/*
 * Shows a refreshable list of US stock IPO entries fetched from the server, and opens a stock's
 * page when a row is tapped. Loading starts when the fragment is first visible or when the list is
 * pulled to refresh. Both paths go through requestData, which queues a request with ID 581 and
 * this class's tag. The response comes back through updateViewData, which parses the JSON into
 * UsStockIPOData, gives the entries to the inner adapter and shows or hides the empty-state view.
 * The adapter's click handler calls addStockToList, which navigates only when the entry has an
 * inner code.
 */
package com.talrevel.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.UsStockIPOData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnRefreshListener;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import json2.JsonParser;
import util3.StringUtils2;

public class UsNewStockListFragment extends BaseFragment2 implements OnRefreshListener {

    /**
     * Set on the outgoing request and checked in updateViewData, so responses with another tag are
     * not parsed as the IPO list.
     */
    private static final String TAG = "UsNewStockListFragment";

    @BindView(R.id.title_column)
    LinearLayout titleColumn;

    @BindView(R.id.dataListView)
    LRecyclerView mRecyclerView;

    private View emptyView;

    private StockIpoAdapter adapter;

    /**
     * The plain adapter is wrapped in LRecyclerViewAdapter before it is set on the LRecyclerView.
     * The field keeps the inner adapter so that updateViewData and the click handler can reach the
     * rows.
     */
    private void initAdapter() {
        adapter = new StockIpoAdapter();
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }

    private void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.emptyDataLayout);
    }

    /**
     * Must run after view binding, because mRecyclerView is injected by the binder. Registering
     * this fragment as the refresh listener is what sends pull-to-refresh into onRefresh.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // setOverScrollMode exists from API 9 on, so the call is guarded; OVER_SCROLL_NEVER
        // removes the overscroll effect.
        if (StringUtils2.getSdkInt() >= 9) {
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        mRecyclerView.getDrawingCache(false);
        mRecyclerView.setVerticalFadingEdgeEnabled(false);
        mRecyclerView.setOnRefreshListener(this);
    }

    /**
     * The arguments bundle is empty, so no state is passed in at creation.
     */
    public static UsNewStockListFragment newInstance() {
        Bundle args = new Bundle();
        UsNewStockListFragment fragment = new UsNewStockListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fixed query (type 0, sortType 1, sortName "Data") and hands it to the base class.
     * The base class marks it as a fragment request and forwards it to the host activity.
     */
    private void requestIpoList() {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(581);
        List<KeyValueData> requestParams = new ArrayList<>();
        requestParams.add(new KeyValueData("type", 0));
        requestParams.add(new KeyValueData("sortType", 1));
        requestParams.add(new KeyValueData("sortName", "Data"));
        request.setKeyValueDatas(requestParams);
        request.setTag(TAG);
        addRequestToRequestCache(request);
    }

    /**
     * An empty inner code returns silently. Any exception from reading the bean or navigating is
     * printed, not thrown, so one bad row does not break the click. The stock type code passed to
     * the navigator is derived from the market string.
     */
    public void addStockToList(final UsStockIPOData.StockInfoBean bean) {
        try {
            String stockName = bean.getName();
            String stockCode = bean.getSymbol();
            String innerCode = bean.getInnerCode();//内联码
            String market = bean.getMarket();

            if (StringUtils2.isEmpty(innerCode)) return;
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(market), innerCode, stockCode, stockName, market);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_us_new_stock_list;
    }

    /**
     * The recycler is configured before its adapter is set. The empty view is looked up last so
     * that updateViewData can toggle it.
     */
    @Override
    protected void initView(View rootView) {
        initRecyclerView();
        initAdapter();
        initEmptyView(rootView);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        requestData();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        requestIpoList();
    }

    @Override
    public void updateViewData(int requestId, String result, String tag) {

        // Called first so that the pull-to-refresh indicator stops for every response, including
        // ones meant for other requests.
        mRecyclerView.refreshComplete();
        // Both the ID and the tag must match before the result is treated as the IPO list.
        if (requestId == 581 && TAG.equals(tag)) {

            UsStockIPOData ipoData = JsonParser.fromJson(result, UsStockIPOData.class);
            // A null parse result or a missing stockInfo list leaves the previous rows in place.
            if (ipoData != null) {
                List<UsStockIPOData.StockInfoBean> bean = ipoData.getStockInfo();
                if (bean != null) {
                    adapter.replaceStocks(bean);
                    mRecyclerView.refreshComplete();
                }
            }
        }
        // Runs for every response, so the empty view follows the rows currently held. For example,
        // a first response with an empty stockInfo list leaves 0 items and shows the empty view. A
        // later response whose parse gives null keeps the old rows and hides it.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds its own list; replaceStocks copies the given entries into it, so later changes to the
     * caller's list do not change the rows.
     */
    private class StockIpoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private ArrayList<UsStockIPOData.StockInfoBean> stocks;

        StockIpoAdapter() {
            stocks = new ArrayList<>();
        }

        public UsStockIPOData.StockInfoBean getStock(int position) {
            return stocks.get(position);
        }

        /**
         * The list must not be null, because addAll would throw. notifyDataSetChanged then redraws
         * every row.
         */
        public void replaceStocks(List<UsStockIPOData.StockInfoBean> list) {
            stocks.clear();
            stocks.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return stocks.size();
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

            UsStockIPOData.StockInfoBean item = stocks.get(position);
            holder.setText(R.id.tv_stock_name, item.getName());
            holder.setText(R.id.tv_stock_symbol, item.getSymbol());
            holder.setText(R.id.tv_stock_price, item.getPrice());
            holder.setText(R.id.tv_stock_amount, item.getShares());
            holder.setText(R.id.tv_ipo_date, item.getDate());
            // The click looks up the entry through the outer adapter field by the position bound
            // here. Entries without a market show a toast instead of opening a page.
            holder.setOnClickListener(R.id.title_column, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UsStockIPOData.StockInfoBean stockInfoBean = adapter.getStock(position);
                    if (stockInfoBean.hasMarket()) {
                        addStockToList(stockInfoBean);
                    } else {
                        ToastTool.initToast(getActivity());
                        ToastTool.showToast("暂无股票相关数据");
                    }
                }
            });
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_us_stock_ipo_item, parent, false);
            return new BaseViewHolder(view);
        }
    }
}
