/*
 * Shows a paged list of newly issued stocks open for subscription, fetched 20 rows at a time
 * through request 702 and drawn by an inner adapter. onFirstVisible builds the list, wires
 * pull-to-refresh and load-more, and asks for page 1. onRefresh restarts at page 1, load-more
 * advances pageNo, and onFragmentResume reloads only when nothing is loaded. Every response passes
 * through updateViewData, which replaces rows for page 1 and appends them for later pages, so the
 * shared pageNo field must match the page last requested. Tapping a row opens that stock, and
 * tapping subTitle3 explains the per-lot profit measure.
 */
package com.talrevel.stock.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.SubNewStockData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder;
import com.talrevel.stock.ui.component.LoadMoreFooterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import json2.JsonParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import ui.refresh.OnRefreshListener2;
import util3.StringUtils2;

/**
 * Description: 打新股
 */
public class SubNewStockFragment extends BaseFragment2 implements OnRefreshListener2 {
    @BindView(R.id.stickHeader)
    ConstraintLayout stickHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.subTitle3)
    TextView subTitle3;

    /**
     * Holds only the most recently received page, not every loaded row. onFragmentResume reloads
     * from page 1 only when no rows are loaded.
     */
    List<SubNewStockData.StockData> stockList = new ArrayList<>();
    /**
     * Created in onFirstVisible and null until then, which is why onFragmentResume tests it before
     * reading its data.
     */
    private SubNewStockAdapter adapter;

    /**
     * Page last requested, starting at 1; updateViewData reads it to choose between replacing and
     * appending rows, and rolls it back when a later page fails.
     */
    private int pageNo = 1;


    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static SubNewStockFragment newInstance() {

        Bundle args = new Bundle();
        SubNewStockFragment fragment = new SubNewStockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subnew_stock;
    }

    /**
     * Reloads only while no rows are loaded, so returning to a filled list keeps its rows and
     * scroll position.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (StringUtils2.isEmpty(stockList) && (adapter == null || adapter.getData().isEmpty())) {
            pageNo = 1;
            loadPage(1);
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        RecyclerView.ItemDecoration itemDecoration = new ItemDecorationBuilder(getContext()).build();
        recyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new SubNewStockAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more is bound to recyclerView, and each trigger requests the page after pageNo.
        adapter.setOnLoadMoreListener(()->{
            loadNextPage();
        },recyclerView);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh calls onRefresh on this fragment, which restarts at page 1.
        refreshLayout.setOnRefreshListener(this);
        setTipView(recyclerView);
        // The loading tip stays until updateViewData hides it for a non-empty page or replaces it
        // with the empty tip when no rows exist.
        getTipsHelper().showLoading(true);
        loadPage(1);

        subTitle3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the left-aligned help text: subscription unit per market (1000 shares in
                // Shanghai, 500 in Shenzhen including ChiNext) and profit per winning lot,
                // (current price − issue price) × unit before the board opens, (opening-day high −
                // issue price) × unit after.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("衡量打新收益的指标:").append("\n").append("\n");
                stringBuilder.append("沪市申购(中签)单位：1000股").append("\n");
                stringBuilder.append("深市(含创业板)申购(中签)单位:500股").append("\n").append("\n");
                stringBuilder.append("每中一签获利:").append("\n");
                stringBuilder.append("开板前:(股票当前价-发行价)*申购单位").append("\n");
                stringBuilder.append("开板后:(开板日最高价-发行价)*申购单位");

                CustomDialog customDialog = new CustomDialog(  baseActivity,
                        new CustomDialog.Builder(new Handler(), false, "每中一签获利",
                                new SpannableString(stringBuilder.toString()))
                                .alignLeft(true));
                customDialog.show();
            }
        });
    }

    /**
     * Advances before requesting, so after page 1 the next trigger asks for page 2; updateViewData
     * undoes the step if that page fails to parse.
     */
    private void loadNextPage() {
        pageNo++;
        loadPage(pageNo);
    }

    /**
     * The parameter shadows the field, so callers set the field first to keep updateViewData in
     * step. The request carries the user token, a fixed page size of 20 and the page index, and
     * its answer comes back to updateViewData under ID 702.
     */
    public void loadPage(int pageNo) {
        super.requestData();
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(702);
        List<KeyValueData> parameter = new ArrayList<>();
        parameter.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        parameter.add(new KeyValueData("pageSize", 20));
        parameter.add(new KeyValueData("pageIndex", pageNo));
        requestContext.setKeyValueDatas(parameter);
        addRequestToRequestCache(requestContext);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes updateViewData replace the rows instead of appending to them.
        pageNo=1;
        loadPage(pageNo);
    }


    @Override
    public void updateViewData(int requestId, String response, String tag) {
        // An empty or absent list ends load-more. If nothing has been loaded at all, the empty tip
        // is shown. A response that fails to parse leaves the current rows untouched; a failed
        // load-more page is marked failed so it can be requested again.
        if (requestId == 702) {
            refreshLayout.finishRefresh();
            SubNewStockData subNewStockData = JsonParser.parse(response, SubNewStockData.class);
            if (subNewStockData  != null) {
                stockList = subNewStockData.getList();
                if (!StringUtils2.isEmpty(stockList)) {
                    if (getTipsHelper() != null) {
                        getTipsHelper().hideTips();
                    }
                    // Example: page 3 arrives while pageNo is 3, so its rows join the end; after a
                    // refresh pageNo is 1, so page 1 replaces everything.
                    if (pageNo > 1) {
                        adapter.loadMoreComplete();
                        adapter.addData(stockList);
                    } else {
                        adapter.replaceData(stockList);
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd(false);
                }
                if (adapter.getData()
                        .isEmpty()) {
                    getTipsHelper().showEmpty();
                }
            } else if (pageNo > 1) {
                // Example: if page 3 fails to parse, pageNo drops back to 2 and the retry through
                // loadNextPage asks for page 3 again. A failed page 1 changes nothing.
                pageNo--;
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * Renders one row per StockData from item_subnew_stock; each bind also stores the item as the
     * row's tag for StockClickListener.
     */
    private class SubNewStockAdapter extends BaseQuickAdapter<SubNewStockData.StockData, BaseViewHolder> {

        public SubNewStockAdapter() {
            super(R.layout.item_subnew_stock);
        }

        @Override
        protected void convert(BaseViewHolder helper,
                               SubNewStockData.StockData item) {
            helper.setText(R.id.stockName, item.getStockname());
            helper.setText(R.id.tv_stock_code, item.getTradingcode());
            helper.setText(R.id.tv_value2, item.getListingprice());
            helper.setText(R.id.tv_value2_date, item.getListingdate());
            helper.setText(R.id.tv_value3, item.getProfitpershare());
            helper.setText(R.id.tv_value4, item.getConsecutivedays());
            // Open-limit flag 0 shows the state label; any other value hides it.
            if (item.getIsopenlimit() == 0) {
                helper.setVisible(R.id.tv_value4_state, true);
            } else {
                helper.setGone(R.id.tv_value4_state, false);
            }

            TextView tv_market_img = helper.getView(R.id.tv_market_img);
            // Badge colour: htmarket "0" picks C13, while "1" and any other value, null included,
            // keep C12.
            int color=R.color.C12;
            if ("1".equals(item.getHtmarket())) {
                color = R.color.C12;
            } else if ("0".equals(item.getHtmarket())) {
                color = R.color.C13;
            }
            // The badge background must be a GradientDrawable or the casts below throw; its text
            // and 1-pixel outline take the market colour over a transparent fill.
            tv_market_img.setTextColor(baseActivity.getResColor(color));
            ((GradientDrawable) tv_market_img.getBackground()).setStroke(1, baseActivity.getResColor(color));
            ((GradientDrawable) tv_market_img.getBackground()).setColor(baseActivity.getResColor(com.tordevik.trade.R.color.transparent));
            ((GradientDrawable) tv_market_img.getBackground()).setCornerRadius(1);
            tv_market_img.setText(item.getMarket());

            // The tag is reset on every bind, so a recycled row view always carries its current
            // item.
            helper.itemView.setTag(item);
            helper.itemView.setOnClickListener(new StockClickListener());
        }
    }


    /**
     * Reads the StockData that convert stored as the row's tag and opens its detail screen,
     * deriving the type code from the stock's market.
     */
    private class StockClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            SubNewStockData.StockData stock = (SubNewStockData.StockData) v.getTag();
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stock.getStockmarket()), stock.getInnercode(), stock.getTradingcode(), stock.getStockname(), stock.getStockmarket());
        }
    }
}
