package com.talrevel.stock.pick.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hz.hkus.entity.DiscoveryHomeEntity;
import com.hz.hkus.entity.StrategyEntity;
import com.hz.hkus.entity.StrategyStock;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.pick.adapter.DiscoveryHKUSSmartStockAdapter;
import com.teldavan.library.network.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiProvider;
import app.discovery.DiscoveryHkusBaseFragment;
import app.network2.ApiCallback;
import app.util.CommonUtils;

/**
 * The HK/US smart-pick page of the stock-pick pager: new listings, today's stocks and the
 * strategies with their picked stocks, from the discovery home data. Taps are handled by
 * DiscoveryHkusBaseFragment's listeners; the user-interaction rows are shown by
 * DiscoveyUserInteractionFragment instead.
 */
public class DiscoveryHKUSSmartStockFragment extends DiscoveryHkusBaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /** The adapter holds this same list, so it is changed in place. */
    private final List<MultiItemEntity> items = new ArrayList<>();

    private boolean firstLoad = true;

    public static DiscoveryHKUSSmartStockFragment newInstance() {
        return new DiscoveryHKUSSmartStockFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recyclerview;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> requestData());
        adapter = new DiscoveryHKUSSmartStockAdapter(items);
        // 12 spans: a full row is 12, today-stock cards take 4 and IPO cards their own span size.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 12));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        setTipView(recyclerView);
        getTipsHelper().showLoadingWithSkin(true, true);
        requestData();
    }

    @Override
    public void updateViewData(int action, String stockcode, String stockname) {
    }

    @Override
    public void requestData() {
        ApiProvider.getStrategyApi().getInteractionList().enqueue(new ApiCallback<DiscoveryHomeEntity>(firstLoad) {
            @Override
            public void onError(ApiException apiException) {
                if (getTipsHelper() != null) {
                    getTipsHelper().hideLoading();
                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(DiscoveryHomeEntity data) {
                bindHomeData(data);
                if (getTipsHelper() != null) {
                    getTipsHelper().hideLoading();
                }
                refreshLayout.finishRefresh();
            }
        });
        firstLoad = false;
    }

    private void bindHomeData(DiscoveryHomeEntity data) {
        setHomeData(data);
        items.clear();
        // A single listing takes the whole row (type 2), otherwise two per row (type 1).
        List<DiscoveryHomeEntity.DiscoveryIpoStock> ipoList = data.getIpolist();
        if (!CommonUtils.isListEmpty(ipoList)) {
            int span = ipoList.size() == 1 ? 12 : 6;
            for (int i = 0; i < ipoList.size(); i++) {
                items.add(ipoList.get(i).setSpanSize(span).setParentPosition(i));
            }
        }
        List<DiscoveryHomeEntity.HotStockWrapper> hotStocks = data.getHotstock();
        if (!CommonUtils.isListEmpty(hotStocks)) {
            for (DiscoveryHomeEntity.HotStockWrapper wrapper : hotStocks) {
                if (!CommonUtils.isListEmpty(wrapper.getLists())) {
                    items.addAll(wrapper.getLists());
                }
            }
        }
        // Each strategy row is followed by its stocks; the last stock is the footer row.
        List<StrategyEntity> strategies = data.getStrategyForNGW();
        if (!CommonUtils.isListEmpty(strategies)) {
            for (int i = 0; i < strategies.size(); i++) {
                StrategyEntity strategy = strategies.get(i);
                strategy.setParentPosition(i + 1);
                items.add(strategy);
                List<StrategyStock> stocks = strategy.getStatsList();
                if (!CommonUtils.isListEmpty(stocks)) {
                    items.addAll(stocks.subList(0, stocks.size() - 1));
                    items.add(stocks.get(stocks.size() - 1).setFooter(true));
                }
                strategy.setIsTopPadding(i == 0 || CommonUtils.isListEmpty(strategies.get(i - 1).getStatsList()));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
