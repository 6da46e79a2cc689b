/*
 * Shows hot ETFs in two parts: a three-column grid of ETF categories on top, and below it two
 * swipeable lists, the first for the rise ranking and the second for the fall ranking, all inside
 * a pull-to-refresh layout. initView builds both list pages through createTabView, which also
 * stores their adapters, and then calls loadData. loadData fetches one page using pageIndex and
 * pageSize. bindData replaces the grid every time, and it replaces or appends the two lists
 * depending on whether pageIndex is 0. Refresh resets pageIndex to 0, load-more increments it, and
 * a failed request undoes the increment.
 */
package com.hz.hkus.quotes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiProvider;
import app.api.RetryTransformers;
import observer.ApiObserver;
import app.res.LayoutIds;
import app.res.ViewIds;
import com.hz.hkus.manager.AppManager;
import stockadapter.HkMainStockAdapter;
import stockadapter.UsHotEtfAdapter;
import app.util.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.hz.hkus.base.BaseActivity;
import com.hz.hkus.entity.CommonTabEntity;
import com.hz.hkus.entity.MarketETFEntity;
import com.hz.hkus.entity.MarketETFInnerEntity;
import com.hz.hkus.entity.MarketETFInnerList;
import com.hz.hkus.entity.MarketInnerStockEntity;
import com.hz.hkus.entity.MarketStock;
import com.hz.hkus.entity.simple.SimpleOnTabSelectListener;
import com.hz.hkus.entity.simple.SimpleViewPagerAdapter;
import com.hz.hkus.quotes.view.SortHeaderViewHolder;
import com.teldavan.library.network.exception.ApiException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//美股页面的热门ETF
public class HotUSETFActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    private ImageButton backButton;
    private TextView introButton;
    private RecyclerView recyclerView;
    private CommonTabLayout commonTabLayout;
    private ViewPager contentPager;
    private SmartRefreshLayout refreshLayout;
    private TextView briefInfoView;

    private UsHotEtfAdapter stockAdapter;
    /**
     * Set by createTabView(0) and createTabView(1); bindData writes to them, so both pages must be
     * built before the first response arrives.
     */
    private HkMainStockAdapter upListAdapter;
    private HkMainStockAdapter downListAdapter;

    private int pageIndex = 0;// 分页：初次请求 or 重新加载 为0 上拉加载 +1
    private int pageSize = 100;// 每页条数

    public static void startActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, HotUSETFActivity.class);
        fromContext.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_us_hot_etf;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        backButton = findViewById(ViewIds.titleBack);
        backButton.setOnClickListener(this);
        introButton = findViewById(ViewIds.introduction_btn);
        introButton.setOnClickListener(this);

        recyclerView = findViewById(ViewIds.gridRecyclerview);
        commonTabLayout = findViewById(ViewIds.common_tab);
        contentPager = findViewById(ViewIds.viewpager);
        refreshLayout = findViewById(ViewIds.smartRefreshLayout);
        briefInfoView = findViewById(ViewIds.briefinfo_tv);

        // Both pull-down refresh and pull-up load-more call back into this activity's onRefresh
        // and onLoadMore.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        stockAdapter = new UsHotEtfAdapter();
        stockAdapter.setOnItemClickListener((adapter, view, position) -> {
            onEtfItemClick(adapter, view, position);
        });

        recyclerView.setFocusableInTouchMode(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(stockAdapter);

        // Tab order matches page order: index 0 is the rise list and index 1 the fall list, built
        // by createTabView(0) and createTabView(1).
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CommonTabEntity("涨幅榜"));
        tabEntities.add(new CommonTabEntity("跌幅榜"));
        commonTabLayout.setTabData(tabEntities);

        List<View> views = new ArrayList<>();
        views.add(createTabView(0));
        views.add(createTabView(1));
        SimpleViewPagerAdapter simpleViewPagerAdapter = new SimpleViewPagerAdapter(views);
        contentPager.setAdapter(simpleViewPagerAdapter);

        // These two listeners keep tab and page in step: selecting a tab moves the pager, and
        // swiping the pager moves the tab.
        commonTabLayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                contentPager.setCurrentItem(position);
            }
        });

        contentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                commonTabLayout.setCurrentTab(i);
            }
        });


        // The loading state covers the refresh layout until loadData's observer shows content or
        // an error.
        initStateView(refreshLayout);

        showLoading();

        loadData();

    }

    @Override
    protected void loadData() {

        // The first two arguments are fixed; only pageIndex changes between calls, with pageSize
        // rows per page.
        ApiProvider.getMarketApi()
                .getMarketEtfs(7, 0, pageIndex, pageSize)
                .compose(RetryTransformers.subscribeIoObserveMain())
                .subscribe(new ApiObserver<MarketETFEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 1009 shows the network-error state; any other code shows the
                        // generic error state.
                        if (1009 == e.getCode()) {
                            showNetworkError();
                        } else {
                            showError();
                        }
                        // Undoes the load-more step. For example, onLoadMore moved pageIndex from
                        // 0 to 1 and the call failed, so it goes back to 0 and the next load-more
                        // asks for page 1 again. A failed refresh stays at 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        // Both the refresh and load-more indicators are stopped, whichever one
                        // started the request.
                        finishRefresh();
                    }

                    @Override
                    public void onSuccess(MarketETFEntity marketETFEntity) {
                        showContent();
                        finishRefresh();
                        bindData(marketETFEntity);
                    }
                });
    }

    /**
     * Grid data comes from the first typelists entry and is replaced on every page, not appended.
     * Lists come from the first hotlists entry: lists[0] feeds the rise list, and lists[1], if
     * present, feeds the fall list. For pageIndex 0 they replace the shown rows; for pageIndex 2,
     * say, the new rows are appended after pages 0 and 1.
     */
    private void bindData(MarketETFEntity data) {
        if (data == null) {
            return;
        }
        List<MarketInnerStockEntity> typelists = data.getTypelists();
        if (!CommonUtils.isListEmpty(typelists)) {
            stockAdapter.setNewData(typelists.get(0).getList());
        }

        List<MarketETFInnerEntity> hotlists = data.getHotlists();
        if (CommonUtils.isListEmpty(hotlists)) {
            return;
        }

        MarketETFInnerEntity hotEntity = hotlists.get(0);
        // The brief info text is updated on every response that has a hot list, including
        // load-more pages.
        briefInfoView.setText(hotEntity.getBriefinfo());

        List<MarketETFInnerList> listsBeans = hotEntity.getLists();
        if (CommonUtils.isListEmpty(listsBeans)) {
            return;
        }
        if (pageIndex == 0) {
            upListAdapter.setNewData(listsBeans.get(0).getLists());
        } else {
            upListAdapter.addData(listsBeans.get(0).getLists());
        }

        if (listsBeans.size() > 1) {
            if (pageIndex == 0) {
                downListAdapter.setNewData(listsBeans.get(1).getLists());
            } else {
                downListAdapter.addData(listsBeans.get(1).getLists());
            }
        }
    }

    /**
     * Builds one page: a RecyclerView with a linear layout, its own HkMainStockAdapter, a click
     * handler and a sort header view. Type 0 stores the adapter as upListAdapter and any other
     * value as downListAdapter, which bindData later writes to.
     */
    protected View createTabView(int type) {
        // Inflated without a parent; SimpleViewPagerAdapter adds it to the pager when the page is
        // instantiated.
        RecyclerView mRecyclerView = (RecyclerView) LayoutInflater.from(this).inflate(LayoutIds.recycle_view, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        HkMainStockAdapter hkUsMainStockAdapter;
        if (type == 0) {
            hkUsMainStockAdapter = new HkMainStockAdapter(false);
            upListAdapter = hkUsMainStockAdapter;
        } else {
            hkUsMainStockAdapter = new HkMainStockAdapter(false);
            downListAdapter = hkUsMainStockAdapter;
        }
        hkUsMainStockAdapter.setOnItemClickListener((adapter, view, position) -> onStockItemClick(adapter, view, position));

        hkUsMainStockAdapter.bindToRecyclerView(mRecyclerView);
        SortHeaderViewHolder vh = new SortHeaderViewHolder(this);
        hkUsMainStockAdapter.addHeaderView(vh.createView());
        return mRecyclerView;
    }

    /**
     * Reads the row from whichever adapter was clicked, so both lists share this handler; the item
     * is cast to MarketStock.
     */
    private static void onStockItemClick(BaseQuickAdapter adapter, View view, int position) {
        MarketStock item = (MarketStock) adapter.getItem(position);
        AppManager.getInstance().openStockDetail(item.getStockcode(), item.getMarket(), item.getStockname(),
                item.getInnercode(), item.getSeltype(),item.getSelid());
    }

    private void onEtfItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppManager.getInstance().openEtfSubtype(stockAdapter.getItem(position).getSubtype());
    }

    /**
     * Dispatches by view id: the back button closes the page, and the introduction button opens
     * the ETF introduction web page.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.titleBack) {
            finish();
        } else if (id == ViewIds.introduction_btn) {
            AppManager.getInstance().openUrl("https://h5.broker.example/multipage/introduce-ETF/index.html#/");
        }
    }

    /**
     * Advances to the next page; onError rolls this back if the request fails.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        loadData();
    }

    /**
     * Returns to page 0, so bindData replaces the lists instead of appending to them.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 0;
        loadData();
    }

    protected void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
