/*
 * Shows short videos in a two-column staggered grid, in one of two modes picked by the "isMainTab"
 * argument. In main-tab mode the list sits in a pull-to-refresh layout with paging. Otherwise a
 * section shows at most two items, plus a footer that opens FinanceKnowActivity. initView picks
 * the recycler view and the visible containers, and onFirstVisible depends on that recyclerView
 * being set. onFirstVisible wires the adapter, EventBus and listeners and runs the first load.
 * After that, refresh, later resumes and TradeTabPlaceholder events reset pageIndex to 1 and call
 * loadData. Load-more steps pageIndex up, and a failed request steps it back.
 */
package com.talrevel.stock.activity.main.fragment.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.main.FinanceKnowActivity;
import com.talrevel.stock.activity.main.fragment.find.adapter.FinanceKnowAdapter;
import com.talrevel.stock.data.entity.ShortVideoBean;
import com.talrevel.stock.finance.activity.FinanceKnowVerticalDetailActivity;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fragment.trade.TradeTabPlaceholder;
import com.teldavan.library.data.model.ResultBean;
import com.teldavan.library.network.exception.ApiException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.http.ApiObserver;
import app.imagecache.ShortVideoCache;
import app.imagecache.VideoCacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import io.reactivex.disposables.Disposable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ui.refresh.OnRefreshLoadMoreListener;

import util3.StringUtils2;

import org.greenrobot.eventbus.ThreadMode;

public class FinanceKnowFragment extends BaseFragment2 implements OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.footerText)
    TextView footerText;
    @BindView(R.id.partLayout)
    ConstraintLayout partLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Created in onFirstVisible, so it is null until the fragment first becomes visible.
     */
    private FinanceKnowAdapter adapter;
    private VideoCacheManager videoPreloader;
    RecyclerView recyclerView;

    /**
     * Read from the arguments in both initView and onFirstVisible; stays false when the fragment
     * has no arguments.
     */
    private boolean mainTab = false;

    /**
     * 1-based number of the most recently requested page, shared by onLoadMore, onRefresh,
     * onFragmentResume, the event handler and the error callback.
     */
    private int pageIndex = 1;

    /**
     * Uses the fragment's adapter rather than the parameter; i is the clicked position, and the
     * detail activity receives only that index, which points into the list just stored in
     * ShortVideoCache.
     */
    private  void onVideoItemClick(BaseQuickAdapter adapter, View view, int i) {

        ShortVideoBean shortVideoBean = this.adapter.getItem(i);
        videoPreloader.preload(shortVideoBean.videoDownloadUrl, i);
        ShortVideoCache.getInstance().setVideoList(this.adapter.getData());

        // view is the clicked item's root, so the cover ImageView found here is the one shown in
        // that cell.
        ImageView ivCover = view.findViewById(R.id.articel_image);
        ShortVideoCache.getInstance().captureCover(ivCover, shortVideoBean.coverImgUrl);
        FinanceKnowVerticalDetailActivity.startActivity(getContext(), i);
    }

    private void onFooterClick(View view) {

        baseActivity.moveNextActivity(FinanceKnowActivity.class, null);
    }

    public static FinanceKnowFragment newInstance(boolean isMainTab) {
        Bundle args = new Bundle();
        FinanceKnowFragment fragment = new FinanceKnowFragment();
        args.putBoolean("isMainTab",isMainTab);
        fragment.setArguments(args);
        // Lazy inflation is requested only for the main-tab instance.
        fragment.setInflateLazy(isMainTab);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance_know;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (getArguments()!=null){
            mainTab = getArguments().getBoolean("isMainTab");
        }
        // The two modes use different recycler view ids; the refresh layout is shown only in
        // main-tab mode, and the part layout and scroll view only in the other.
        if (mainTab){
            recyclerView = view.findViewById(R.id.recycler_view);
            refreshLayout.setVisibility(View.VISIBLE);
            partLayout.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.GONE);
        }else {
            recyclerView = view.findViewById(R.id.recyclerView);
            refreshLayout.setVisibility(View.GONE);
            partLayout.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        if (getArguments()!=null){
            mainTab = getArguments().getBoolean("isMainTab");
        }
        // In the non-main mode the footer keeps its layout visibility and acts as a link to the
        // full list.
        if (mainTab){
            footerText.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);

        adapter = new FinanceKnowAdapter();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between the two columns to
        // close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, i) -> onVideoItemClick(adapter, view, i));
        videoPreloader = VideoCacheManager.getInstance(getContext());

        loadData();

        footerText.setOnClickListener(view -> onFooterClick(view));

    }

    @Override
    public void onFragmentResume(boolean isFirstVisible) {
        super.onFragmentResume(isFirstVisible);

        // On the first visible resume, onFirstVisible has already loaded page 1, so only later
        // resumes reload it.
        if(!isFirstVisible){
            pageIndex=1;
            loadData();
        }
    }


    private void loadData() {
        // The page number is captured at request time, so the callbacks use the page that was
        // requested even if the field has changed by the time they run.
        final int requestPage = pageIndex;
        ShortVideoCache.getInstance().loadVideos(requestPage, new ApiObserver<ResultBean<List<ShortVideoBean>>>(requestPage) {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean<List<ShortVideoBean>> t) {
                // A null result leaves the list and the refresh indicators as they were.
                if (t == null) return;

                // Page 1 replaces the data; outside the main tab it is cut to the first two items,
                // so a 20-item page shows only items 0 and 1.
                if(requestPage==1){
                    if (!mainTab && t.data.size() > 2){
                        adapter.setNewData(t.data.subList(0,2));
                    }else {
                        adapter.setNewData(t.data());
                    }
                }else {
                    // Later pages are appended, and an empty page marks the end of loading more.
                    adapter.addData(t.data());
                    if (StringUtils2.isEmpty(t.data())) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }


                // a page holds 20 items; fewer means the last page was reached
                refreshLayout.setNoMoreData(StringUtils2.isEmpty(t.data()) || t.data().size() < 20);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onApiError(ApiException e) {
                // Rolls back a failed load-more. If page 3 was requested and fails while pageIndex
                // is still 3, it returns to 2, so the next load-more asks for page 3 again. If a
                // refresh has meanwhile reset pageIndex, or page 1 failed, it is left alone.
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex--;
                }
                // Both indicators are finished as failed, since either a refresh or a load-more
                // may have started the request.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Steps to the next page before loading; onApiError undoes the step if the request fails.
        ++pageIndex;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex=1;
        loadData();
    }

    /**
     * Called on the main thread by EventBus; a TradeTabPlaceholder event reloads the list from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortVideoChangeEvent(TradeTabPlaceholder event) {
        pageIndex=1;
        loadData();
    }

}
