/*
 * Shows a stock's key indicators: a header with three metric tabs, a period drop-down and a trend
 * line chart, above a three-column table of date, value and rise. A tab change, every drop-down
 * message except -2, and each pull-down refresh queue request 587 with the inner code and whatever
 * kpiType and reportType hold at that moment. updateViewData parses the reply as
 * ProfileUniteResponse, and showIndicatorData fills the table from the first tablelist entry and
 * the chart from the first chartlist entry. The header stays hidden until the first successful
 * reply.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ProfileItemData;
import com.talrevel.stock.data.entity.ProfileUniteResponse;
import com.talrevel.stock.ui.component.DropDownPopup;
import com.talrevel.stock.ui.component.ProfileTabTitleView;
import com.talrevel.stock.ui.component.ProfileTrendLineChart;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.StringUtils2;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileKeyIndicatorActivity extends SystemBasicRecyclerActivity {
    @Override
    protected void setLayout() {
        setContentView(R.layout.profile_recycler_list);
    }


    //kpitype 1 每股收益 2 营业收入 3 净利润
    int kpiType = 1;

    /**
     * Sent as "rtype". The handler sets 3 for drop-down entry 0 and 4 for entry 1, and the
     * starting value of 3 matches the starting periodIndex of 0.
     */
    int reportType = 3;

    String stockInnerCode;
    ProfileUniteResponse unitResponse;
    List<ProfileItemData> tableRows;
    ProfileItemData chartItem;
    /**
     * Labels for the menu text and the drop-down; periodIndex picks the shown label and is passed
     * to DropDownPopup as the current choice.
     */
    private final String[] periodNames = {"按单季度", "按年季度"};
    private int periodIndex = 0;
    /**
     * Inflated in initView and added as the list header in initData, so initView must run first;
     * tabTitleView, trendLineChart and the other header widgets below are looked up inside it.
     */
    View headerView;
    ProfileTabTitleView tabTitleView;
    ProfileTrendLineChart trendLineChart;
    private TextView profileTipsText;
    private TextView menuRightText;
    View chartLayout;
    View noDataLayout;

    /**
     * In initData both arrows get bounds equal to their minimum size, because
     * TextView.setCompoundDrawables needs drawables whose bounds are already set.
     */
    private Drawable downArrowDrawable;
    private Drawable upArrowDrawable;
    IndicatorAdapter indicatorAdapter;

    @SuppressLint("NewApi")
    private void initData() {
        titleNameView.setText(initRequest.getStockName() + "-关键指标");
        stockInnerCode = initRequest.getInnerCode();
        downArrowDrawable = getResources().getDrawable(R.drawable.xiala_jiaobiao_down);
        upArrowDrawable = getResources().getDrawable(R.drawable.xiala_jiaobiao_up);
        if (downArrowDrawable != null) {
            downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());
        }
        if (upArrowDrawable != null) {
            upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());
        }
        menuRightText.setCompoundDrawables(null, null, downArrowDrawable, null);
        menuRightText.setText(periodNames[periodIndex]);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        indicatorAdapter = new IndicatorAdapter(this);

        adapter = new LRecyclerViewAdapter(indicatorAdapter);
        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        recyclerView.setLoadMoreEnabled(false);
        adapter.addHeaderView(headerView);
        // Tab positions 0, 1 and 2 map to kpiType 1, 2 and 3, and each selection sends a new
        // request at once; any other position leaves kpiType unchanged but still sends a request.
        tabTitleView.setTabs(Arrays.asList("每股收益", "营业收入", "净利润"), 0, new ProfileTabTitleView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                if (position == 0) {
                    kpiType = 1;
                } else if (position == 1) {
                    kpiType = 2;
                } else if (position == 2) {
                    kpiType = 3;
                }
                requestIndicatorData();
            }
        });
        menuRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow turns up while the popup is open, and the handler turns it back down
                // on every message it gets from the popup.
                menuRightText.setCompoundDrawables(null, null, upArrowDrawable, null);
                new DropDownPopup(1, ProfileKeyIndicatorActivity.this, menuRightText, handler, periodNames, periodIndex).show();
            }
        });
        // Hidden until showIndicatorData handles a successful reply, so the tabs and chart do not
        // show while the first request is pending.
        headerView.setVisibility(View.GONE);
    }

    private void initView() {
        titleNameView.setVisibility(View.VISIBLE);
        headerView = LayoutInflater.from(this).inflate(R.layout.profile_key_indicator_header, null);
        tabTitleView = headerView.findViewById(R.id.pptTabView);
        trendLineChart = headerView.findViewById(R.id.profileLineChart);
        profileTipsText = headerView.findViewById(R.id.tvProfileLineTips);
        menuRightText = headerView.findViewById(R.id.tv_menu_right);
        chartLayout = headerView.findViewById(R.id.chartLayout);
        noDataLayout = headerView.findViewById(R.id.no_data_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView creates the header widgets that initData configures, and refreshData needs the
        // inner code that initData stores, so these three calls must stay in this order.
        initView();
        initData();
        refreshData();
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void itemClick(int pos) {
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void refreshData() {
        requestIndicatorData();
    }

    // receives the result of the period drop-down; -2 only resets the arrow
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the index picked in the drop-down. For what = 1, periodIndex becomes 1,
            // reportType becomes 4 and the label becomes the second name; then the arrow is reset
            // and a request is sent. For what = -1 nothing changes, but the arrow is still reset
            // and the request is sent again with the current values.
            switch (msg.what) {
                case 0:
                    periodIndex = 0;
                    reportType = 3;
                    menuRightText.setText(periodNames[msg.what]);
                    break;
                case 1:
                    periodIndex = 1;
                    reportType = 4;
                    menuRightText.setText(periodNames[msg.what]);
                    break;
                case 2:
                    periodIndex = 2;
                    reportType = 3;
                    menuRightText.setText(periodNames[msg.what]);
                    break;
                case -1:
                    break;
                case -2:
                    menuRightText.setCompoundDrawables(null, null, downArrowDrawable, null);
                    return;
            }
            menuRightText.setCompoundDrawables(null, null, downArrowDrawable, null);
            requestIndicatorData();
        }
    };

    /**
     * @param requestID    请求的id
     * @param responseData 返回的报文
     */
    @Override
    protected void updateViewData(final int requestID, final String responseData) {
        super.updateViewData(requestID, responseData);
        setEnd();
        switch (requestID) {
            case 587:
                setEnd();
                // refreshComplete is called before the body is parsed, so the pull-down refresh is
                // completed even when parsing yields null or the status is not success.
                refreshComplete();
                // A null result returns early and a non-success status is ignored; in both cases
                // the table, the chart and the header keep their earlier state.
                ProfileUniteResponse response = JsonParser.fromJson(responseData, ProfileUniteResponse.class);
                if (response == null) {
                    return;
                }
                if ("success".equals(response.getStatus())) {
                    unitResponse = response;
                    showIndicatorData(unitResponse);
                }
                break;
        }
    }

    /**
     * A new parameter list is built on each call, so the request carries kpiType and reportType as
     * they are at call time; the reply comes back through updateViewData under the same id 587.
     */
    private void requestIndicatorData() {
        List<KeyValueData> parmsList = new ArrayList<>();
        parmsList.add(new KeyValueData("code", stockInnerCode));
        parmsList.add(new KeyValueData("kpitype", kpiType));
        parmsList.add(new KeyValueData("rtype", reportType));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(587);
        activityRequestContext.setKeyValueDatas(parmsList);
        addRequestToRequestCache(activityRequestContext);
    }

    private void showIndicatorData(ProfileUniteResponse response) {
        if (response == null) {
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        if (!StringUtils2.isEmpty(response.getTablelist())) {
            ProfileItemData itemData = response.getTablelist().get(0);
            if (!StringUtils2.isEmpty(itemData.getList())) {
                // tableRows is the same list object the response holds, so the title rows are
                // inserted straight into the response's data.
                tableRows = response.getTablelist().get(0).getList();
                // the title row goes in front of the data rows
                if (!StringUtils2.isEmpty(tableRows)) {
                    tableRows.addAll(0, response.getTablelist().get(0).getTitlelist());
                }
                // With one title row and three data rows, the adapter receives four items with the
                // title at position 0, which onBindViewHolder colours as the header. An empty
                // tablelist, or a first entry with an empty list, leaves the earlier table in
                // place.
                indicatorAdapter.setDataList(tableRows);
            }
        }
        if (!StringUtils2.isEmpty(response.getChartlist())) {
            // Each chart point becomes a {date, value} pair, kept in the order the reply lists
            // them, and the chart entry's currency text goes into the tips label.
            chartItem = response.getChartlist().get(0);
            List<String[]> strings = new ArrayList<>();
            for (ProfileItemData profileItemData : chartItem.getList()) {
                strings.add(new String[]{profileItemData.getDate(), profileItemData.getValue()});
            }
            profileTipsText.setText(chartItem.getCurrency());
            trendLineChart.setData(strings, false);
        }
    }


    /**
     * Holds the row layout and the three text cells from profile_column_three_item, which the
     * adapter fills with date, value and rise.
     */
    class IndicatorViewHolder extends RecyclerView.ViewHolder {

        final View itemView;

        View itemLayout;

        TextView column0Text;

        TextView column1Text;

        TextView column2Text;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemLayout = itemView.findViewById(R.id.itemLayout);
            column0Text = itemView.findViewById(R.id.tv_tab0);
            column1Text = itemView.findViewById(R.id.tv_tab1);
            column2Text = itemView.findViewById(R.id.tv_tab2);
        }
    }

    private class IndicatorAdapter extends RecyclerListBaseAdapter {


        public IndicatorAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows here are ProfileItemData rather than String[]; the title entries taken from
            // getTitlelist are read through the same getters.
            ProfileItemData mData = (ProfileItemData) mDataList.get(position);
            final IndicatorViewHolder mHolder = (IndicatorViewHolder) holder;
            // the first row is the title row
            if (position == 0) {
                // Unlike the striped dividend list, only position 0 gets the C18 background, and
                // every other row is white.
                mHolder.itemLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
                mHolder.column0Text.setTextColor(getResColor(R.color.C4));
                mHolder.column1Text.setTextColor(getResColor(R.color.C4));
                mHolder.column2Text.setTextColor(getResColor(R.color.C4));
            } else {
                mHolder.itemLayout.setBackgroundColor(getResColor(R.color.white));
                mHolder.column0Text.setTextColor(getResColor(R.color.C1));
                mHolder.column1Text.setTextColor(getResColor(R.color.C1));
                mHolder.column2Text.setTextColor(getResColor(R.color.C1));
            }
            mHolder.column0Text.setText(mData.getDate());
            mHolder.column1Text.setText(mData.getValue());
            mHolder.column2Text.setText(mData.getRise());

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent but not attached, because RecyclerView
            // attaches it when the row is laid out.
            return new IndicatorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.profile_column_three_item, parent, false));
        }

    }

}
