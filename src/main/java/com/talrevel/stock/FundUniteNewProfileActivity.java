/*
 * Shows a fund group's profile screen. A list header holds total assets, yesterday's and
 * accumulated income and a line chart, and below it are rows built from three lists returned by a
 * "getgroupinfo" request. onResume and pull-down both call refreshData, which queues request 342
 * with the group id taken from the intent extra. updateViewData parses the reply, and bindHomeData
 * replaces the lists, fills the header and rebuilds the chart. ProfileAdapter lays the three lists
 * end to end (delegate rows, then position rows, then cleared-stock rows), but only position rows
 * are filled with data.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FundChartData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundUniteHomeResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.FundActionParser;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.FundLineProfitChart;
import com.talrevel.stock.ui.component.TopViewPopup;

import json2.ResponseParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FundUniteNewProfileActivity extends SystemBasicListActivity implements OnClickListener{

    private LayoutInflater inflater;

    private RelativeLayout floatLayout, titleLayout, titleBackButton, titleShareButton;

    private ImageView rightImage, titleImage;

    private TextView assetsText, yestIncomeText, addIncomeText;
    private TextView chartLabel1, chartLabel2;
    private View chartColorView1,chartColorView2;

    private TextView rightText, bottomLeftText, bottomRightText;

    private TextView titleText;

    /**
     * Popup built over the title bar and float layout in initData; onDestroy dismisses it if it
     * was created.
     */
    private TopViewPopup floatController;

    private View headerView;

    private View bottomLayout;

    private LinearLayout chartContainer;

    /**
     * chartData and timeData are both assigned from getTimeData in bindHomeData; only chartData is
     * rewritten and drawn in the shown code.
     */
    private List<FundChartData> chartData;

    /**
     * Fund group passed in by the caller; its name fills the title and its group id is sent with
     * every request.
     */
    private FundRealCompoundData fundData;

    private List<FundChartData> timeData;

    private ProfileAdapter adapter;

    /**
     * The three row lists start empty in initData and are replaced wholesale by the response lists
     * in bindHomeData.
     */
    private List<FundRealCompoundData> positionList;


    private List<FundRealCompoundData> delegateList;


    private List<FundRealCompoundData> clearStockList;
    /**
     * Placeholder row added to positionList only when all three lists are empty; click handling
     * compares against it by reference.
     */
    private FundRealCompoundData emptyData;
    private boolean active = true;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initView must run first, because initData configures the views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (floatController != null) {
            floatController.dismissPopup();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground re-requests the group data, so the screen reflects
        // changes made elsewhere.
        refreshData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }


    @Override
    protected void setLayout() {

        setContentView(R.layout.fund_real_home);
    }

    private void initView() {
        rightImage=(ImageView) findViewById(R.id.iv_right);
        titleImage=(ImageView) findViewById(R.id.titleImg);

        titleLayout = (RelativeLayout) findViewById(R.id.fund_title_layout);
        titleBackButton = (RelativeLayout) findViewById(R.id.fund_titleBackBtn);
        titleText = (TextView) findViewById(R.id.tv_titleName);
        rightText = (TextView) findViewById(R.id.tv_titleRight);
        titleShareButton = (RelativeLayout) findViewById(R.id.fund_titleShareBtn);
        floatLayout = (RelativeLayout) findViewById(R.id.floatLayout);

        bottomLayout = findViewById(R.id.bottomLayout);
        bottomLeftText = (TextView) findViewById(R.id.tv_bottom_left);
        bottomRightText = (TextView) findViewById(R.id.tv_bottom_right);

        inflater = LayoutInflater.from(this);
        // Inflated with no parent; it becomes a list header in initData, so its views scroll with
        // the rows.
        headerView = inflater.inflate(R.layout.header_fund_unite_new_profile, null);
        chartContainer= (LinearLayout)headerView.findViewById(R.id.chart_container);
        assetsText = (TextView) headerView.findViewById(R.id.tv_sum_assets);
        yestIncomeText = (TextView) headerView.findViewById(R.id.tv_tab_value1);
        addIncomeText = (TextView) headerView.findViewById(R.id.tv_tab_value3);
        chartColorView1 =headerView.findViewById(R.id.unite_chart_color1);
        chartColorView2 =headerView.findViewById(R.id.unite_chart_color2);

        chartLabel1 =(TextView)headerView.findViewById(R.id.iv_unite_chart1);
        chartLabel2 =(TextView)headerView.findViewById(R.id.iv_unite_chart2);

        titleBackButton.setOnClickListener(this);
        titleShareButton.setOnClickListener(this);
        bottomLeftText.setOnClickListener(this);
        bottomRightText.setOnClickListener(this);
    }

    private void initData() {

        // The caller must put a FundRealCompoundData under "serializable"; getName and getGroupid
        // are later called on it without a null check.
        fundData = (FundRealCompoundData) getIntent().getSerializableExtra("serializable");
        rightImage.setVisibility(View.GONE);
        rightText.setText("详情");
        rightText.setTextColor(getResColor(R.color.color_banner_blue));
        rightText.setVisibility(View.VISIBLE);
        titleShareButton.setVisibility(View.VISIBLE);

        titleText.setText(fundData.getName());
        // With the bottom bar hidden, its two buttons cannot be tapped, although they keep their
        // click listeners.
        bottomLayout.setVisibility(View.GONE);

        listView.setVerticalFadingEdgeEnabled(false);
        listView.setCacheColorHint(getResColor(com.tordevik.trade.R.color.transparent));
        listView.setDivider(null);

        titleImage.setVisibility(View.GONE);

        positionList = new ArrayList<FundRealCompoundData>();
        delegateList = new ArrayList<FundRealCompoundData>();
        clearStockList = new ArrayList<FundRealCompoundData>();


        View footerLoadingView = findViewById(R.id.pull_to_load_footer_content);
        footerLoadingView.setBackgroundColor(getResColor(R.color.color_fund_bg));

        headerView.setVisibility(View.VISIBLE);
        // The header is added before setAdapter, the order older ListView versions require for
        // headers to appear.
        listView.addHeaderView(headerView);
        adapter = new ProfileAdapter();
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the list's own scrolling and pull
                // handling.
                return false;
            }
        });

        floatController = new TopViewPopup(this, titleLayout, floatLayout, 1);
    }

    /**
     * The three count helpers return 0 for a null list, so getCount and getItemViewType never
     * dereference null.
     */
    private int getDelegateCount() {
        if (delegateList != null) {
            return delegateList.size();
        }
        return 0;
    }

    private int getClearStockCount(){
        if(clearStockList != null){
            return clearStockList.size();
        }
        return 0;
    }

    private int getPositionCount() {
        if (positionList != null) {
            return positionList.size();
        }
        return 0;
    }

    /**
     * Holders for the row being bound, set in getView and used by the bind call right after; they
     * carry no state between rows.
     */
    private DelegateHolder delegateHolder;

    private HistoryHolder historyHolder;

    private TableHolder tableHolder;


    private void initDelegateHolder(DelegateHolder holder, View view) {
        holder.titleContainer = (LinearLayout) view.findViewById(R.id.title_container);
    }

    private void initHistoryHolder(HistoryHolder holder, View view) {
        holder.dataContainer = view.findViewById(R.id.data_container);
    }

    private void initTableHolder(TableHolder holder, View view) {
        holder.numTextLayout = view.findViewById(com.tordevik.trade.R.id.numTextLayout);
        holder.tableLine = view.findViewById(R.id.table_line);
        holder.middleText = (TextView) view.findViewById(R.id.tv_table_middle);
        holder.leftText = (TextView) view.findViewById(R.id.tv_table_left);
        holder.rightText = (TextView) view.findViewById(R.id.tv_table_right);
    }

    private class DelegateHolder {

        LinearLayout titleContainer;
    }

    private class HistoryHolder {
        View dataContainer;
    }

    private class TableHolder {
        View numTextLayout;
        View tableLine;
        TextView middleText, leftText, rightText;
    }

    class ProfileAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Rows are the three lists laid end to end; the list header is not counted here
            // because ListView adds it itself.
            return getDelegateCount() + getPositionCount() + getClearStockCount();
        }

        @Override
        public Object getItem(int position) {

            // Items are not exposed through the adapter; binding reads the lists directly by
            // index.
            return null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }


        // 可以返回3种类型view

        @Override
        public int getItemViewType(int position) {

            // Ranges are consecutive: with 2 delegates, 3 positions and 1 cleared row, positions
            // 0–1 give type 0, 2–4 give type 1 and 5 gives type 2. With no delegates,
            // delegateCount - 1 is -1, so position 0 falls into the position range.
            int delegateCount = getDelegateCount();// 委托列表的条目
            int positionCount = getPositionCount(); // 持仓列表的条目
            int clearCount = getClearStockCount(); // 历史持仓列表的条目             
            if (position <= delegateCount - 1) {
                return 0;
            } else if (position >= delegateCount && position <= delegateCount + positionCount - 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType returns, so ListView keeps
            // a separate recycle pool per type.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int type = getItemViewType(position);
            // A fresh view inflates the layout for its type and stores a new holder as its tag. A
            // recycled view reuses that tag, relying on ListView passing a convertView of the same
            // type.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        convertView = inflater.inflate(R.layout.item_fund_real_home_delegate, null);
                        delegateHolder = new DelegateHolder();
                        initDelegateHolder(delegateHolder, convertView);
                        convertView.setTag(delegateHolder);
                        break;

                    case 1:
                        convertView = inflater.inflate(R.layout.item_select_table_small, null);
                        tableHolder = new TableHolder();
                        initTableHolder(tableHolder, convertView);
                        convertView.setTag(tableHolder);
                        break;

                    case 2:
                        convertView = inflater.inflate(R.layout.item_fund_real_home_history, null);
                        historyHolder = new HistoryHolder();
                        initHistoryHolder(historyHolder, convertView);
                        convertView.setTag(historyHolder);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        delegateHolder = (DelegateHolder) convertView.getTag();
                        break;

                    case 1:
                        tableHolder = (TableHolder) convertView.getTag();
                        break;

                    case 2:
                        historyHolder = (HistoryHolder) convertView.getTag();
                        break;
                }
            }

            // Binding runs for both new and recycled views, so every visible field is reset for
            // the current row.
            switch (type) {
                case 0:
                    bindDelegateItem(delegateHolder, position);
                    break;

                case 1:
                    bindTableItem(tableHolder, position);
                    break;

                case 2:
                    bindHistoryItem(historyHolder, position);
                    break;
            }
            return convertView;
        }
    }

    private void bindDelegateItem(DelegateHolder holder, int position) {
    }

    private void bindTableItem(TableHolder holder, int i) {

        // Converts the adapter index to a positionList index: with 2 delegate rows, adapter index
        // 3 becomes position 1.
        int position = i - getDelegateCount();

        final FundRealCompoundData item = positionList.get(position);

        // The number header layout appears only on the first position row, and the separator line
        // is hidden on the last one, so the block draws as one table.
        if (position == 0) {
            holder.numTextLayout.setVisibility(View.VISIBLE);
        } else {
            holder.numTextLayout.setVisibility(View.GONE);
        }
        if (position == positionList.size() - 1) {
            holder.tableLine.setVisibility(View.GONE);
        } else {

            holder.tableLine.setVisibility(View.VISIBLE);
        }

        // Visibilities are set explicitly because a recycled row may come from another state.
        holder.middleText.setVisibility(View.GONE);
        holder.leftText.setVisibility(View.VISIBLE);
        holder.rightText.setVisibility(View.VISIBLE);

        holder.leftText.setTextColor(getResColor(R.color.fund_operate_blue));
        holder.leftText.setText(item.getName());
        holder.rightText.setTextColor(getResColor(R.color.fund_operate_blue));
        holder.rightText.setText(item.getPosition());

        holder.numTextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.leftText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "no records" placeholder has no market or code to open, so taps on it do
                // nothing.
                if (item == emptyData) {
                    return;
                }
                // The market is mapped to a type code so AppNavigator can choose the fund or stock
                // detail screen.
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(item.getMarket()), item.getInnerCode(), item.getStockcode(), item.getStockname(),item.getMarket());
            }
        });
    }

    private void bindHistoryItem(HistoryHolder holder, int i) {

    }

    @Override
    protected void refreshData() {

        // 请求头部数据
        requestGroupInfo();
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {

    }

    /**
     * Sends the group id under key "item". The request is only queued here; its reply is handled
     * in updateViewData, which matches it by the "getgroupinfo" action.
     */
    private void requestGroupInfo() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("item", fundData.getGroupid()));


        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(342);
        requestContext.setId("getgroupinfo");
        requestContext.setKeyValueDatas(keyValueDatas);

        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void itemClick(int position) {

    }

    private void bindHomeData(FundUniteHomeResponse mFundData) {
        // Runs on every successful reply, so header texts, lists and chart are overwritten each
        // refresh.
        assetsText.setText(mFundData.getAssets());

        delegateList = mFundData.getDelegateList();
        positionList = mFundData.getPositionList();
        clearStockList = mFundData.getClearStockList();

        String yestincome=mFundData.getYestincome();
        String addincome=mFundData.getAddincome();
        yestIncomeText.setText(yestincome);
        addIncomeText.setText(addincome);
        // When all three lists are empty, one placeholder row is added so the list shows "暂无持仓记录",
        // and setEnd is called because there is nothing to load.
        if ((positionList.size()+clearStockList.size()) + delegateList.size() == 0) {
            pullListView.setVisibility(View.VISIBLE);
            emptyData = new FundRealCompoundData("暂无持仓记录");
            positionList.add(emptyData);
            setEnd();

        } else {
            pullListView.setVisibility(View.VISIBLE);
        }
        // Rebuilds rows from the newly assigned lists; counts are re-read from them on the next
        // layout.
        adapter.notifyDataSetChanged();

        timeData = mFundData.getTimeData();
        chartData = mFundData.getTimeData();
        if(!StringUtils2.isEmptyList(chartData)) {
            // 去掉时间部分和年份，日期显示为 月-日
            Iterator<FundChartData> iterator =  chartData.iterator();
            while(iterator.hasNext()) {
                FundChartData fundChartData =iterator.next();
                // Only entries with both a date and a value are rewritten; others keep their
                // original date text.
                if(!StringUtils2.isEmpty(fundChartData.getDate()) && !StringUtils2.isEmpty(fundChartData.getValue())) {
                    // The first pattern drops a whitespace-prefixed hh:mm:ss part. The second
                    // drops a four-digit year followed by a slash, and the last turns the
                    // remaining slash into a dash, so year/month/day hh:mm:ss becomes month-day.
                    String dateStr = fundChartData.getDate().replaceAll("\\s+\\d+:\\d+:\\d+", "");
                    dateStr = dateStr.replaceAll("\\d{4}/", "");
                    dateStr = dateStr.replace("/", "-");
                    fundChartData.setDate(dateStr);
                }
            }
            // A line needs at least two points, so with fewer the previous chart, if any, stays in
            // place.
            if(chartData != null && chartData.size() >= 2){
                // Reverses the response order in place before drawing.
                Collections.reverse(chartData);
                // Chart height is fixed at 185 dp converted to pixels: at density 2.0 that gives
                // 370 px.
                chartContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(DeviceInfo.displayMetrics.density * 185.0F)));
                FundLineProfitChart unitLine = new FundLineProfitChart(this);
                unitLine.setData(chartData,false);
                // Old chart views are removed so repeated refreshes do not stack charts.
                chartContainer.removeAllViews();
                chartContainer.addView(unitLine);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fund_titleBackBtn:
                finish();
                break;


            case R.id.fund_titleShareBtn:
                // Opens the group's virtual home through FundNavigator, passing the literal
                // "userId" and the group id.
                FundNavigator.openVirtualHomeIfLogin(null,"userId",fundData.getGroupid());
                break;

            case R.id.tv_bottom_left:
                // Both bottom buttons open the same operate screen for this group, with mode 1 or
                // 2.
                FundNavigator.openUniteOperate(fundData,1);
                break;

            case R.id.tv_bottom_right:
                FundNavigator.openUniteOperate(fundData,2);
                break;

            default:
                break;
        }
    }

    @Override
    public void updateViewData(int requestId, String result) {
        super.updateViewData(requestId, result);
        // The action name is read from the raw reply, so both group info and group assets replies
        // are bound the same way.
        String action = FundActionParser.parseAction(result);

        if ("getgroupinfo".equals(action) || "getgroupassets".equals(action)) {
            FundUniteHomeResponse model = ResponseParser.parseFundUniteHomeResponse(result);
            // Unparseable replies are ignored silently, leaving the previous data on screen.
            if (model == null) {
                return;
            }
            // Only a result of 1 counts as success; any other value shows the server message in a
            // dialog and keeps the old data.
            if (model.getResult() == 1) {
                // 请求成功
                bindHomeData(model);
                adapter.notifyDataSetChanged();
                setEnd();
            } else {
                new CustomDialog(this, 0, null, false, "", model.getMessage()).show(); // 显示请求错误的时候的提示信息
            }
        }
    }






}
