/*
 * Builds a titled page with an optional header and a SmartRefreshLayout around a RecyclerView.
 * onCreate goes through BaseActivity to initView, which wires the views and adapter and then
 * starts the first loadData. A pull to refresh calls loadData again. Each load subscribes to
 * createRequest(0) on the io scheduler. The answer comes back on the main thread, where its list
 * replaces the adapter's data before the whole answer reaches bindData. Only one request observer
 * is kept; a new load or onDestroy disposes the previous one.
 */
package com.hz.hkus.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hz.hkus.AppResources;
import com.hz.hkus.entity.RefreshListInterface;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * A page with a title, an optional header and a pull-to-refresh list. Each load asks createRequest
 * for the first page, puts its list (RefreshListInterface.getList) into the adapter and hands the
 * whole answer to bindData.
 */
public abstract class BaseRefreshActivity<A extends BaseQuickAdapter, M extends RefreshListInterface> extends BaseActivity
        implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    protected TextView titleText;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected A mAdapter;
    /**
     * The observer of the request in flight, kept so it can be disposed.
     */
    private DisposableObserver<M> observer;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.hkus_activity_base_refresh;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleText = findViewById(AppResources.IdRes.titleName);
        View back = findViewById(AppResources.IdRes.titleBack);
        // The back button is optional in the layout; when present it closes the page.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        recyclerView = findViewById(AppResources.IdRes.recycler_view);
        refreshLayout = findViewById(AppResources.IdRes.smartRefresh);
        View header = createHeaderView();
        LinearLayout headLayout = findViewById(AppResources.IdRes.head_layout);
        // A header is added only when a subclass supplies one and the layout has the head
        // container.
        if (header != null && headLayout != null) {
            headLayout.addView(header);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Only pull-to-refresh is enabled; the list always shows the first page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // The loading, error and no-network states cover the refresh layout, and a retry from them
        // calls loadData.
        initStateView(refreshLayout);
        showLoading();
        loadData();
    }

    protected abstract Observable<M> createRequest(int pageIndex);

    protected abstract A createAdapter();

    protected abstract void bindData(M bean);

    protected View createHeaderView() {
        return null;
    }

    protected int getPageSize() {
        return 20;
    }

    @Override
    protected void loadData() {
        // Always asks for page 0. A null request returns without loading, so any loading state
        // already shown stays up.
        Observable<M> request = createRequest(0);
        if (request == null) {
            return;
        }
        // Disposes the previous request, so a slow earlier answer cannot overwrite the newer one.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        observer = new DisposableObserver<M>() {
            @Override
            public void onNext(M data) {
                showContent();
                refreshLayout.finishRefresh();
                // A null answer clears the adapter, and bindData still receives the null.
                List list = data == null ? null : data.getList();
                mAdapter.setNewData(list);
                bindData(data);
            }

            @Override
            public void onError(Throwable e) {
                // A failed load shows the error state and stops the refresh spinner; the adapter
                // keeps its old rows.
                showError();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {
            }
        };
        // The request runs on the io scheduler and its results come back on the main thread, where
        // the views are touched.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops callbacks from reaching views after the page is destroyed.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        super.onDestroy();
    }
}
