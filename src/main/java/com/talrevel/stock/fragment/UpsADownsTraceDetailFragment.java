/*
 * Shows one rising or falling stock list, chosen by listType, fetched whole through request 647
 * and ordered by the server as the order field asks. onFirstVisible reads the list type, sets the
 * starting order and arrow icon, builds the list and sends the first request; pull-to-refresh and
 * taps on the rate header request it again, the header first flipping the order. Responses are
 * matched by request ID and a tag equal to listType, so each fragment ignores answers for another
 * list type, and each accepted list replaces the rows and passes its update time to the host
 * activity.
 */
package com.talrevel.stock.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.UpsADownsTraceDetailActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.UpDownTraceDetailData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import json2.JsonParser;
import app.color.QuoteFormatter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Description:涨跌追踪列表
 */
public class UpsADownsTraceDetailFragment extends BaseFragment2 implements OnRefreshListener {
    @BindView(R.id.stickHeader)
    LinearLayout stickHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.upDownRate)
    TextView upDownRate;


    private TraceDetailAdapter adapter;

    /**
     * Set in newInstance and read again from the arguments in onFirstVisible, since only the
     * arguments survive the fragment being recreated.
     */
    private int listType;
    /**
     * Host screen, cast in onFirstVisible; the host must be an UpsADownsTraceDetailActivity or the
     * cast throws.
     */
    private UpsADownsTraceDetailActivity activity;

    /**
     * 0为升序，1为降序
     */
    public int order = 1;

    public static UpsADownsTraceDetailFragment newInstance(int listType) {
        UpsADownsTraceDetailFragment fragment = new UpsADownsTraceDetailFragment();
        Bundle args = new Bundle();
        args.putInt("LIST_TYPE", listType);
        fragment.setArguments(args);
        fragment.listType = listType;
        return fragment;
    }

    /**
     * Toggles between 0 and 1; any other value falls back to 1, descending.
     */
    private int flipOrder(int order) {
        switch (order) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * Passes the current order, which sortBy flips: descending 1 becomes ascending 0 and back
     * again.
     */
    @OnClick({R.id.upDownRate})
    public void onViewClicked() {
        sortBy(order);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ups_downs_trace_detail;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        this.activity = (UpsADownsTraceDetailActivity) getActivity();

        listType = getArguments().getInt("LIST_TYPE");
        // List type 2 starts ascending with the rise arrow; any other type keeps the default
        // descending order and the fall arrow.
        if (listType == 2) {
            upDownRate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.rise_img), null);
            order = 0;
        } else {
            upDownRate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.fall_img), null);
        }
        RecyclerView.ItemDecoration itemDecoration = new ItemDecorationBuilder(getContext()).setOrientation(1).build();
        recyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new UpsADownsTraceDetailFragment.TraceDetailAdapter();
        // Paging is off because each response carries the whole list.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position)->{
            onItemClicked(adapter,view,position);
        });

        refreshLayout.setOnRefreshListener(this);
        setTipView(recyclerView);
        getTipsHelper().showLoadingState(true, true);
        requestData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Asks for the list directly, skipping the base class's requestData step that requestData
        // runs first.
        requestTraceList();
    }


    @Override
    public void requestData() {
        super.requestData();
        requestTraceList();
    }

    /**
     * Sends the list type and the current sort order; the tag carries listType so updateViewData
     * can tell this fragment's answer from one for another type.
     */
    private void requestTraceList() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(647);
        List<KeyValueData> parameter = new ArrayList<>(3);
        parameter.add(new KeyValueData("type", listType));
        parameter.add(new KeyValueData("order", order));
        requestContext.setTag(String.valueOf(listType));
        requestContext.setKeyValueDatas(parameter);
        requestContext.setFragmentRequest(true);
        addRequestToRequestCache(requestContext);
    }


    @Override
    public void updateViewData(int requestId, String response, String tag) {
        if (requestId == 647 && (String.valueOf(listType)).equals(tag)) {
            refreshLayout.finishRefresh();
            UpDownTraceDetailData traceDetailData = JsonParser.parse(response, UpDownTraceDetailData.class);
            // A response that fails to parse or has no data leaves the current rows in place, and
            // the empty tip shows only if none are loaded.
            if (traceDetailData != null && traceDetailData.data != null) {
                if (getTipsHelper() != null) {
                    getTipsHelper().hideTips();
                }
                List<UpDownTraceDetailData.StocksBean.ListBean> listBeans = traceDetailData.data.list;
                adapter.replaceData(listBeans);
                updateRefreshTime(traceDetailData);

            }
            if (adapter.getData()
                    .isEmpty()) {
                getTipsHelper().showEmpty();
            }
        }
    }

    private void updateRefreshTime(UpDownTraceDetailData traceDetailData) {
        String time = traceDetailData.data.updatetime;
        // Skipped until onFirstVisible has cast the host activity.
        if (activity != null) {
            activity.setRefreshTime(time);

        }
    }

    private void updateRateIcon(int lastTime) {
        // Order 0 shows the rise arrow; 1 and any other value show the fall arrow.
        switch (lastTime) {
            case 0:
                upDownRate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.rise_img), null);
                break;
            case 1:
                upDownRate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.fall_img), null);
                break;
            default:
                upDownRate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.fall_img), null);
        }
    }

    private void sortBy(int order) {
        // Stores the flipped order before requesting, because requestTraceList reads the field.
        // Example: order 1 flips to 0, the arrow turns to rise and the list is fetched ascending.
        this.order = flipOrder(order);
        updateRateIcon(this.order);
        requestData();
    }


    /**
     * Static, so it holds no reference to the fragment; price and rate text are both coloured from
     * ratedisplay through QuoteFormatter.
     */
    private static class TraceDetailAdapter extends BaseQuickAdapter<UpDownTraceDetailData.StocksBean.ListBean, BaseViewHolder> {
        public TraceDetailAdapter() {
            super(R.layout.layout_detail_trace_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, UpDownTraceDetailData.StocksBean.ListBean trace) {
            helper.setText(R.id.stockName, trace.stockname);
            helper.setText(R.id.stockCode, trace.stockcode);
            helper.setTextColor(R.id.newPrice, QuoteFormatter.getRateColor(trace.ratedisplay));
            helper.setTextColor(R.id.stockrate, QuoteFormatter.getRateColor(trace.ratedisplay));
            helper.setText(R.id.newPrice, QuoteFormatter.formatPrice(trace.price));
            helper.setText(R.id.stockrate, QuoteFormatter.formatRate(trace.ratedisplay, false));

        }
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        UpDownTraceDetailData.StocksBean.ListBean entity = (UpDownTraceDetailData.StocksBean.ListBean) adapter.getItem(position);
        // Null items are skipped, so a position without an item opens nothing.
        if (entity!=null) {
            openStockDetail(entity);
        }

    }

    private void openStockDetail(UpDownTraceDetailData.StocksBean.ListBean entity) {
        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(entity.market), entity.innercode, entity.stockcode, entity.stockname, entity.market);
    }
}
