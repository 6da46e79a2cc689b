/*
 * Shows the discovery user-interaction feed in a pull-to-refresh list drawn by
 * DiscoveryHKUSSmartStockAdapter. initView wires the adapter to the items list, shows a loading
 * tip and sends the first request; each pull-to-refresh calls requestData again. A successful
 * response is flattened into items and the adapter is told to redraw. The list holds an optional
 * top entry carrying reversed kline data, followed by the ordinary interaction entries. Success
 * and error both hide the loading tip and end the refresh animation.
 */
package com.talrevel.stock.pick.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrevel.stock.R;
import com.hz.hkus.entity.DiscoveryChartEntity;
import com.hz.hkus.entity.DiscoveryHomeEntity;
import com.hz.hkus.entity.StockUserInteractionListEntity;
import com.talrevel.stock.pick.adapter.DiscoveryHKUSSmartStockAdapter;
import com.teldavan.library.network.exception.ApiException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.discovery.DiscoveryHkusBaseFragment;

import app.network2.ApiCallback;

import app.api.ApiProvider;

import app.util.CommonUtils;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DiscoveyUserInteractionFragment extends DiscoveryHkusBaseFragment implements OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    public static DiscoveyUserInteractionFragment newInstance() {
        return new DiscoveyUserInteractionFragment();
    }

    /**
     * This list is handed to the adapter in initView. bindHomeData clears and refills this same
     * instance before notifying the adapter.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    /**
     * The first requestData call passes true to its callback, and every later call passes false.
     */
    private boolean firstLoad = true;

    /**
     * Existing rows are cleared first, so each refresh replaces the contents instead of appending
     * duplicates.
     */
    private void bindHomeData(DiscoveryHomeEntity data) {
        setHomeData(data);
        items.clear();
        StockUserInteractionListEntity userInteractionTop = data.getInteractionTop();
        if (userInteractionTop != null) {
            List<DiscoveryChartEntity> chart = data.getKline();
            if (!CommonUtils.isListEmpty(chart)) {
                // The kline list returned by getKline is reversed in place before it becomes the
                // top entry's chart data, so points [a, b, c] are charted as [c, b, a].
                Collections.reverse(chart);
                userInteractionTop.setLineData(chart);
            }
            // Whatever setBest returns is added as the first row, above the regular entries.
            items.add(userInteractionTop.setBest(true));
        }
        // getInteractionList must not return null, because ArrayList.addAll throws
        // NullPointerException on a null collection.
        items.addAll(data.getInteractionList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recyclerview;
    }

    @Override
    protected void initView(View rootView) {
        refreshLayout.setOnRefreshListener(this);
        // The adapter is created before it is set and given listeners. requestData runs last, so
        // the response always finds an adapter to notify.
        adapter = new DiscoveryHKUSSmartStockAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        setTipView(recyclerView);
        // The loading tip shown here is hidden by whichever callback runs.
        getTipsHelper().showLoadingWithSkin(true, true);
        requestData();
    }

    @Override
    public void updateViewData(int action, String stockcode, String stockname) {

    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        requestData();
    }

    @Override
    public void requestData() {
        ApiProvider.getStrategyApi().getInteractionList().enqueue(new ApiCallback<DiscoveryHomeEntity>(firstLoad) {
            @Override
            public void onError(ApiException apiException) {
                // The tips helper is null-checked. The refresh layout is finished in either case,
                // which stops the spinner after a failed pull.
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
        // The flag flips as soon as the call is queued, not when it completes. A refresh started
        // before the first response therefore already passes false.
        firstLoad = false;
    }
}
