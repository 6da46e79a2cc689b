/*
 * Shows a paged news list for one security, with pull-to-refresh, load-more paging and an optional
 * sticky market header. The market code decides which request ID requestNews sends, and
 * updateViewData and responseErrorCallBack act only on those seven IDs. pageIndex is shared state:
 * refresh and first load reset it to 1, load-more raises it before the request, a failed request
 * steps it back, and showNewsList uses it to choose between replacing and appending rows.
 * firstLoad stays true until the first reply is shown, so resume and network reconnection keep
 * retrying until then.
 */
package com.talrevel.stock.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.NewsParser;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.NewsData;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.detail.MarketStickyHeader;
import com.talrevel.stock.detail.StockDataCallback;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder;
import com.talrevel.stock.ui.component.LoadMoreFooterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import ui.refresh.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public class OuterNewsFragment extends BaseFragment2 implements StockDataCallback {

    public static OuterNewsFragment newInstance(final String code, String market, boolean showTop) {
        OuterNewsFragment outerNewsFragment = new OuterNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("innerCode", code);
        bundle.putString("stockMarket", market);
        bundle.putBoolean("isShowTopView", showTop);
        outerNewsFragment.setArguments(bundle);
        return outerNewsFragment;

    }

    private String stockMarket = "";
    private String innerCode;
    /**
     * The page last requested, starting at 1.
     */
    private int pageIndex = 1;

    @BindView(R.id.refreshHeader)
    ClassicsHeader refreshHeader;
    @BindView(R.id.stickyMarketHeader)
    MarketStickyHeader stickyMarketHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private NewsAdapter newsAdapter;

    private boolean showTopView = true;

    /**
     * Stays true until showNewsList first runs; controls the initial load on resume and on
     * reconnection.
     */
    private boolean firstLoad = true;

    /**
     * Records whether the RecyclerView's top margin has been set to the sticky header's height.
     */
    private boolean stickyTopMarginSet = false;


    /**
     * A new market and code replace the current ones. A request is sent at once only if the
     * fragment has already been shown; otherwise the next requestNews call uses the new values.
     */
    @Override
    public void onContextChanged(ActivityRequestContext reqCtx) {
        if (reqCtx != null) {
            stockMarket = reqCtx.getStockMark();
            innerCode = reqCtx.getInnerCode();

            if (hasFirstVisible()) {
                requestData();
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_outer_news_fragment;
    }


    /**
     * Reads the values newInstance stored. With no arguments the field defaults stay: an empty
     * market, a null code and the header shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            innerCode = getArguments().getString("innerCode");
            stockMarket = getArguments().getString("stockMarket");
            showTopView = getArguments().getBoolean("isShowTopView");
        }
    }


    /**
     * View setup runs on first visibility because it needs the bound views.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initRefresh();
    }


    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // A request is sent only on resumes before any reply has been shown; later resumes keep
        // the current rows.
        getTipsHelper().showLoading(firstLoad, true);
        if (firstLoad) {
            pageIndex = 1;
            requestNews(pageIndex);
        }
    }

    private void initRefresh() {
        // Pull-to-refresh restarts at page 1 and turns load-more back on, since loadMoreEnd may
        // have turned it off.
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestNews(pageIndex);
                newsAdapter.setEnableLoadMore(true);
            }
        });
        // The header is hidden when the caller asked for no top view, but onDataChanged still
        // updates it.
        if (stickyMarketHeader != null && !showTopView) {
            stickyMarketHeader.setVisibility(View.GONE);
        }
        initRecyclerView();
    }


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows arrive through showNewsList.
        newsAdapter = new NewsAdapter(R.layout.layout_out_new_item, null);
        recyclerView.setAdapter(newsAdapter);
        RecyclerView.ItemDecoration dividerItemDecoration = new ItemDecorationBuilder(getContext()).useSkinDivider().build();
        recyclerView.addItemDecoration(dividerItemDecoration);

        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            onNewsItemClick(adapter, view, position);
        });

        newsAdapter.setEnableLoadMore(true);
        newsAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more asks for the next page, and the reply is matched to that page through
        // pageIndex.
        newsAdapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        }, recyclerView);

        // Turns load-more off when the rows do not fill the RecyclerView.
        newsAdapter.disableLoadMoreIfNotFullPage();

        setTipView(recyclerView);
    }

    /**
     * Opens the tapped article as a web page using its id, link, title and time. The label and the
     * value 16 are the same for every item.
     */
    private static void onNewsItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsData item = (NewsData) adapter.getData().get(position);
        String newsid = item.getNewsId();
        String type = "新闻";
        WebPageLauncher.openNewsContentWithTime(newsid, type, 16, item.getCurl(), item.getNewsTitle(), item.getNewsTime());
    }

    /**
     * Pre-increment: with pageIndex at 2, this requests page 3 and leaves pageIndex at 3.
     */
    private void loadNextPage() {
        requestNews(++pageIndex);
    }

    @Override
    public void onNetWorkChange(boolean isNetWorkConnected) {
        super.onNetWorkChange(isNetWorkConnected);
        // Reconnecting before the first reply retries page 1. Any other network change just ends a
        // running refresh as failed.
        if (firstLoad && isNetWorkConnected) {
            getTipsHelper().showLoading(firstLoad, true);
            pageIndex = 1;
            requestNews(pageIndex);
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void responseErrorCallBack(int requestId, Exception e) {
        super.responseErrorCallBack(requestId, e);
        // These are the seven IDs that requestNews can send.
        if (requestId == 33 || requestId == 644
                || requestId == 643
                || requestId == 642
                || requestId == 141
                || requestId == 158
                || requestId == 193
        ) {

            if (newsAdapter != null && newsAdapter.getData().isEmpty()) {
                getTipsHelper().showEmpty();
            }

            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
            }

            // Undoes the load-more increment so the same page is asked for again. For example, a
            // failed page 3 leaves pageIndex at 2, and the next load-more requests page 3 again.
            if (pageIndex > 1) {
                pageIndex--;
            }

            if (newsAdapter != null) {
                // Releases the load-more footer so another attempt can start.
                newsAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Only replies to the IDs that requestNews sends are parsed. parseData gets showNewsList as
     * the callback for the parsed list.
     */
    @Override
    public void updateViewData(int requestId, String result, String errorString) {

        if (requestId == 33 || requestId == 644
                || requestId == 643
                || requestId == 642
                || requestId == 141
                || requestId == 158
                || requestId == 193) {
            // 数据解析
            parseData(NewsParser.parseNewsList(result), list -> showNewsList(list));


        }


    }

    /**
     * Page 1 replaces all rows and ends the refresh. Later pages append their rows, and an empty
     * later page marks the end so load-more stops; for example, page 4 with no rows ends paging.
     */
    private void showNewsList(List<NewsData> list) {
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(true);
            newsAdapter.setNewData(list);
        } else {
            if (list.size() > 0) {
                newsAdapter.loadMoreComplete();
                newsAdapter.addData(list);
            } else {
                newsAdapter.loadMoreEnd(true);
            }
        }


        // The empty or content view follows the adapter's total row count, not just this page.
        if (newsAdapter.getData().size() == 0) {
            getTipsHelper(recyclerView).showEmpty();
        } else {
            getTipsHelper(recyclerView).showContent();
        }
        firstLoad = false;

    }

    /**
     * Maps the market code to a request ID and, for some markets, an itype. For example, "10"
     * gives 642 with itype 2, "7" gives 193, and any code not listed keeps 33 with no itype. Every
     * request carries code, page and a page size of 20.
     */
    private void requestNews(int page) {

        int requestId = 33;
        int itype = -1;

        // request id and news type depend on the market
        switch (stockMarket) {
            case "3":
            case "4":
            case "22":
                requestId = 642;
                itype = 1;
                break;
            case "5":
            case "17":
            case "18":
            case "21":
                requestId = 158;
                break;
            case "6":
            case "8":
                requestId = 643;
                break;
            case "7":
                requestId = 193;
                break;
            case "10":
            case "11":
                requestId = 642;
                itype = 2;
                break;
            case "12":
            case "13":
                requestId = 642;
                itype = 3;
                break;
            case "14":
                requestId = 141;
                break;
            default:
                break;
        }

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(requestId);

        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));
        keyValueDatas.add(new KeyValueData("page", page));
        keyValueDatas.add(new KeyValueData("pagesize", 20));
        // itype is sent only for the markets that set it.
        if (itype != -1) {
            keyValueDatas.add(new KeyValueData("itype", itype));
        }

        requestContext.setKeyValueDatas(keyValueDatas);
        requestContext.setFragmentRequest(true);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Each data update refreshes the sticky header. The RecyclerView is then pushed below the
     * header by its measured height, on the first update and whenever the stock name shown
     * changes.
     */
    @Override
    public void onDataChanged(IEntityData dynaData) {
        if (dynaData != null && stickyMarketHeader != null) {
            stickyMarketHeader.setMarketImages(dynaData.getStockImageIcon());
            stickyMarketHeader.updateStock(true, dynaData);
            stickyMarketHeader.bindPlateClick(stockMarket, dynaData);
            if (!stickyTopMarginSet ||
                    stickyMarketHeader.getStickyStockName() == null || !stickyMarketHeader.getStickyStockName().equals(dynaData.stockName())) {
                // The cast assumes the RecyclerView's parent is a FrameLayout. getMeasuredHeight
                // returns 0 if the header has not been measured yet.
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                ((FrameLayout.LayoutParams) layoutParams).topMargin = stickyMarketHeader.getMeasuredHeight();
                recyclerView.setLayoutParams(layoutParams);
                stickyTopMarginSet = true;
            }

        }
    }


    /**
     * Binds each NewsData's title and time to layout_out_new_item.
     */
    private class NewsAdapter extends BaseQuickAdapter<NewsData, BaseViewHolder> {

        public NewsAdapter(int resId, List<NewsData> data) {
            super(resId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsData item) {

            helper.setText(R.id.tv_title, item.getNewsTitle());
            helper.setText(R.id.tv_time, item.getNewsTime());

        }
    }
}
