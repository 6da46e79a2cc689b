/*
 * Collects the subscribed strategies from the technical and financial lists into one list and
 * shows it. requestData clears the shared list and requests both lists one after the other.
 * collect appends each result's subscribed strategies, and show copies the list into the adapter
 * once both lists have completed. An error in either request stops the stream, so show is not
 * called: the adapter keeps its old rows and the refresh ends as failed.
 */
package com.talrevel.stock.pick.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.hkus.entity.JsonEntity;
import com.hz.hkus.entity.StrategyEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment;
import com.talrevel.stock.pick.activity.StrategyDetailActivity;
import com.talrevel.stock.pick.adapter.MineStrategyAdapter;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiProvider;
import app.http.CachingApiClient;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The HK/US page of "my picks": the strategies the user has subscribed to, from both strategy
 * lists (technical 0 and financial 1), shown with MineStrategyAdapter. A tap opens the strategy.
 */
public class MineChooseStockFragment extends BaseLazyLoadFragment {

    /**
     * Each list is requested from offset 0 with this page size, so only the first 20 strategies of
     * each list are examined.
     */
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private MineStrategyAdapter adapter;
    /**
     * Filled across both responses, so it must be cleared before each new request.
     */
    private final List<StrategyEntity> subscribed = new ArrayList<>();

    public static MineChooseStockFragment newInstance() {
        return new MineChooseStockFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recyclerview;
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> requestData());
        adapter = new MineStrategyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Tapping a child view and tapping the row both open the same strategy.
        adapter.setOnItemChildClickListener((a, view, position) -> openStrategy(position));
        adapter.setOnItemClickListener((a, view, position) -> openStrategy(position));
    }

    /**
     * The first load waits until the page first becomes visible.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        requestData();
    }

    private void openStrategy(int position) {
        StrategyEntity strategy = adapter.getItem(position);
        if (strategy != null) {
            StrategyDetailActivity.startActivity(getContext(), strategy.getStrategyId());
        }
    }

    @Override
    public void requestData() {
        subscribed.clear();
        // concat subscribes to the financial list only after the technical list completes, so
        // technical strategies come first in the result.
        Disposable d = Observable.concat(
                ApiProvider.getStrategyApi().getStrategyStocks(0, 0, PAGE_SIZE),
                ApiProvider.getStrategyApi().getStrategyStocks(1, 0, PAGE_SIZE))
                .compose(CachingApiClient.<JsonEntity<List<StrategyEntity>>>applySchedulers())
                .subscribe(this::collect, e -> {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                }, this::show);
        // Kept with the fragment's other subscriptions in mDisposables.
        mDisposables.add(d);
    }

    private void collect(JsonEntity<List<StrategyEntity>> page) {
        if (page == null || page.getData() == null) {
            return;
        }
        for (StrategyEntity strategy : page.getData()) {
            // Only entries whose flag is exactly 1 are kept; for example, a page of five with two
            // subscribed adds two.
            if (strategy.getIsSubscribed() == 1) {
                subscribed.add(strategy);
            }
        }
    }

    private void show() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // A copy is passed so that the next clear() does not empty the list the adapter is
        // showing.
        adapter.setNewData(new ArrayList<>(subscribed));
    }
}
