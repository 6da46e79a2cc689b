/*
 * Shows a stock's share-capital and shareholder profile. On create it builds the views, attaches
 * three fragments and queues request 590 with the stock code. When the reply arrives with status
 * "success", it is parsed and passed to showProfileData. That method picks five sections of the
 * response by type "1" to "5": type 1 fills a horizontally scrolling table whose first row becomes
 * the fixed header, type 2 fills a three-column list and an optional trend line chart, and types 3
 * to 5 go to the three fragments. Pull-down refresh sends the same request again.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ProfileItemData;
import com.talrevel.stock.data.entity.ProfileUniteResponse;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.ui.component.MHorizonScrollView;
import com.talrevel.stock.ui.component.ProfileTrendLineChart;

import app.color.QuoteFormatter;
import trade.ProfileShareholderFragment;
import util3.StringUtils2;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ProfileShareholderActivity extends SystemBasicScrollActivity {

    ProfileUniteResponse     response;
    MHorizonScrollView       horizonScrollView;
    LinearLayout             hScrollLayout;
    LinearLayout             riseDownContainer;
    LinearLayout             lineChartContainer;
    TextView                 headerText0, headerText1, headerText2, headerText3, columnTitle1, columnTitle2,
            chartTips;
    ImageView                scrollRightArrow;
    View                     typeOneLayout, typeTwoLayout;
    LayoutInflater           inflater;
    /**
     * Rows of the type 1 section, replaced rather than appended to on each successful response.
     */
    List<ProfileItemData>    itemList  = new ArrayList<>();
    /**
     * Rows of the type 2 section, with the section's title row placed at index 0 by
     * showProfileData.
     */
    List<String[]>           tableRows = new ArrayList<>();
    FrameLayout              fragmentContainer1, fragmentContainer2, fragmentContainer3;
    ProfileShareholderFragment           fragment1, fragment2, fragment3;
    /**
     * Inner code taken from the initial request in initData and sent under the "code" key, so it
     * must be set before loadShareholderData runs.
     */
    String                   stockCode;

    /**
     * Queues request 590 with the single key "code"; the reply comes back through updateViewData
     * under the same ID.
     */
    private void loadShareholderData() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("code", stockCode));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(590);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * On finger lift, asks the scroll view to check where it stopped; returning false leaves the
     * event unconsumed, so normal scrolling still happens.
     */
    private boolean onHorizonTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            horizonScrollView.startScrollCheck();
        }
        return false;
    }

    /**
     * Rebuilds the three-column list. Index 0 is the title row and gets the header background and
     * text colour. Later rows get a white background, and their third column is coloured by the
     * sign of its percentage text. An empty list returns before clearing, so the previous rows
     * stay on screen. Each row array needs at least three entries.
     */
    private void fillThreeColumnRows(List<String[]> dataList) {
        if (StringUtils2.isEmptyList(dataList)) {
            return;
        }
        riseDownContainer.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            String[] rowData = dataList.get(i);
            View view = inflater.inflate(R.layout.profile_column_three_item, null);
            View layout = view.findViewById(R.id.itemLayout);
            TextView tvTab0 = (TextView) view.findViewById(R.id.tv_tab0);
            TextView tvTab1 = (TextView) view.findViewById(R.id.tv_tab1);
            TextView tvTab2 = (TextView) view.findViewById(R.id.tv_tab2);
            if (i == 0) {
                layout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
                tvTab0.setTextColor(getResColor(R.color.C4));
                tvTab1.setTextColor(getResColor(R.color.C4));
                tvTab2.setTextColor(getResColor(R.color.C4));
            } else {
                layout.setBackgroundColor(getResColor(R.color.white));
                tvTab0.setTextColor(getResColor(R.color.C1));
                tvTab1.setTextColor(getResColor(R.color.C1));
                tvTab2.setTextColor(QuoteFormatter.getPercentSignColor(rowData[2]));
            }
            tvTab0.setText(rowData[0]);
            tvTab1.setText(rowData[1]);
            tvTab2.setText(rowData[2]);
            riseDownContainer.addView(view);
        }
    }

    /**
     * Row 0 supplies the four fixed header texts, and each later row becomes one item appended to
     * hScrollLayout, so a list of five gives four items. The right arrow starts hidden when the
     * list, header included, has at most three entries. After that, the scroll-stop callbacks hide
     * it at the end and show it at the start or middle. Every row array needs at least four
     * entries.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void fillShareholderTable(List<ProfileItemData> dataList) {
        if (StringUtils2.isEmptyList(dataList)) {
            return;
        }
        if (dataList.size() <= 3) {
            scrollRightArrow.setVisibility(View.GONE);
        } else {
            scrollRightArrow.setVisibility(View.VISIBLE);
        }
        horizonScrollView.setOnTouchListener((view, event) -> onHorizonTouch(view, event));
        horizonScrollView.setOnScrollStopListener(new MHorizonScrollView.OnScrollStopListener() {
            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onScrollAtStart() {
                scrollRightArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollAtEnd() {
                scrollRightArrow.setVisibility(View.GONE);
            }

            @Override
            public void onScrollInMiddle() {
                scrollRightArrow.setVisibility(View.VISIBLE);
            }
        });
        ProfileItemData itemData0 = dataList.get(0);
        String[] rowData0 = itemData0.getRow();
        headerText0.setText(rowData0[0]);
        headerText1.setText(rowData0[1]);
        headerText2.setText(rowData0[2]);
        headerText3.setText(rowData0[3]);
        // Cleared first so that a refresh does not stack duplicate items.
        hScrollLayout.removeAllViews();
        // Starts at 1 because row 0 has already gone into the fixed header.
        for (int i = 1; i < dataList.size(); i++) {
            ProfileItemData itemData = dataList.get(i);
            String[] rowData = itemData.getRow();
            View view = inflater.inflate(R.layout.profile_shareholder_header_item, null);
            TextView space = new TextView(this);
            space.setWidth(DeviceInfo.dpToPx(10.0F, this));
            TextView tvTab0 = (TextView) view.findViewById(R.id.tv_tab0);
            TextView tvTab1 = (TextView) view.findViewById(R.id.tv_tab1);
            TextView tvTab2 = (TextView) view.findViewById(R.id.tv_tab2);
            TextView tvTab3 = (TextView) view.findViewById(R.id.tv_tab3);
            tvTab0.setText(rowData[0]);
            tvTab1.setText(rowData[1]);
            tvTab2.setText(rowData[2]);
            tvTab3.setText(rowData[3]);
            hScrollLayout.addView(view);
        }
    }

    /**
     * A missing response or an empty list returns early and leaves the page hidden; otherwise the
     * scroll view is revealed and each section is looked up by its type.
     */
    private void showProfileData(ProfileUniteResponse myresponse) {
        if (myresponse == null) return;
        List<ProfileItemData> dataList = myresponse.getList();
        if (StringUtils2.isEmptyList(dataList)) return;
        scrollView.setVisibility(View.VISIBLE);
        ProfileItemData shareholderData = myresponse.getDataFromType("1",
                myresponse.getList());
        ProfileItemData trendData = myresponse.getDataFromType("2", myresponse.getList());
        ProfileItemData top10Data = myresponse.getDataFromType("3", myresponse.getList());
        ProfileItemData top10HoldData = myresponse.getDataFromType("4", myresponse.getList());
        ProfileItemData top10CircleHoldData = myresponse.getDataFromType("5", myresponse.getList());
        columnTitle1.setText(shareholderData.getName());
        columnTitle2.setText(trendData.getName());
        itemList = shareholderData.getList();
        tableRows = trendData.getTablelist();
        // The title row is inserted only when data rows exist, so fillThreeColumnRows styles it as
        // the header. With no rows the list stays empty and the old list is left on screen.
        if (!StringUtils2.isEmptyList(tableRows)) {
            tableRows.add(0, trendData.getTabletitle());
        }
        fillShareholderTable(itemList);
        fillThreeColumnRows(tableRows);
        List chartlist = trendData.getChartlist();
        // The chart is rebuilt from scratch each time; without chart data the previous chart and
        // unit text remain.
        if (!StringUtils2.isEmptyList(chartlist)) {
            lineChartContainer.removeAllViews();
            ProfileTrendLineChart lineChart = new ProfileTrendLineChart(this, 1);
            lineChart.setData(chartlist, false);
            chartTips.setText(trendData.getChartunit());
            lineChartContainer.addView(lineChart);
        }
        fragment1.bindProfileData(top10Data);
        fragment2.bindProfileData(top10HoldData);
        fragment3.bindProfileData(top10CircleHoldData);
        // A section is hidden when either its name or its type is empty, even though its rows were
        // filled above.
        if (!StringUtils2.isEmpty(shareholderData.getName()) && !StringUtils2.isEmpty(shareholderData.getType())) {
            typeOneLayout.setVisibility(View.VISIBLE);
        } else {
            typeOneLayout.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(trendData.getName()) && !StringUtils2.isEmpty(trendData.getType())) {
            typeTwoLayout.setVisibility(View.VISIBLE);
        } else {
            typeTwoLayout.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(top10Data.getName()) && !StringUtils2.isEmpty(top10Data.getType())) {
            fragmentContainer1.setVisibility(View.VISIBLE);
        } else {
            fragmentContainer1.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(top10HoldData.getName()) && !StringUtils2.isEmpty(top10HoldData.getType())) {
            fragmentContainer2.setVisibility(View.VISIBLE);
        } else {
            fragmentContainer2.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(top10CircleHoldData.getName()) && !StringUtils2.isEmpty(top10CircleHoldData.getType())) {
            fragmentContainer3.setVisibility(View.VISIBLE);
        } else {
            fragmentContainer3.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the content until data arrives and titles the page from the initial request. It then
     * attaches three fragments, created with indexes 1 to 3, to their containers.
     * commitAllowingStateLoss lets each commit proceed even after state has been saved. The
     * fragment fields must be set here before any response reaches showProfileData.
     */
    private void initData() {
        scrollView.setVisibility(View.GONE);
        scrollRightArrow.setVisibility(View.GONE);
        titleNameView.setText(initRequest.getStockName() + "-股本股东");
        stockCode = initRequest.getInnerCode();
        fragmentContainer1 = findViewById(R.id.fragment_container1);
        fragment1 = ProfileShareholderFragment.newInstance(1);
        fragmentContainer2 = findViewById(R.id.fragment_container2);
        fragment2 = ProfileShareholderFragment.newInstance(2);
        fragmentContainer3 = findViewById(R.id.fragment_container3);
        fragment3 = ProfileShareholderFragment.newInstance(3);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container1, fragment1).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container2, fragment2).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container3, fragment3).commitAllowingStateLoss();
    }

    /**
     * Inflates the content layout into the base scroll view before any lookup, because every view
     * used here lives in that layout. It runs before any row exists, so the tv_tab lookups bind to
     * the header cells and not to row cells that reuse the same IDs.
     */
    private void initView() {
        inflater = LayoutInflater.from(this);
        scrollView.addView(inflater.inflate(R.layout.profile_shareholder_content, null));
        headerText0 = findViewById(R.id.tv_tab0);
        headerText1 = findViewById(R.id.tv_tab1);
        headerText2 = findViewById(R.id.tv_tab2);
        headerText3 = findViewById(R.id.tv_tab3);
        columnTitle1 = findViewById(R.id.tv_column_title1);
        columnTitle2 = findViewById(R.id.tv_column_title2);
        chartTips = findViewById(R.id.tvProfileLineTips);
        horizonScrollView = findViewById(R.id.horizonLayout);
        hScrollLayout = findViewById(R.id.hScrollView);
        riseDownContainer = findViewById(R.id.list_risedown_container);
        lineChartContainer = findViewById(R.id.profileLineLayout);
        scrollRightArrow = findViewById(R.id.scrollRight);
        typeOneLayout = findViewById(R.id.type1Layout);
        typeTwoLayout = findViewById(R.id.type2Layout);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.finacial_scroll_base);
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void refreshData() {
        loadShareholderData();
    }

    /**
     * Handles only request 590. It ends the loading and pull-to-refresh states, parses the JSON,
     * and keeps and shows the response only when the status is "success"; a null parse or any
     * other status leaves the page as it was.
     */
    @Override
    protected void updateViewData(int mRequsetID, String jsonString) {
        super.updateViewData(mRequsetID, jsonString);
        setEnd();
        if (mRequsetID == 590) {
            setEnd();
            refreshComplete();
            ProfileUniteResponse response = JsonParser.parse(jsonString, ProfileUniteResponse.class);
            if (response == null) {
                return;
            }
            if ("success".equals(response.getStatus())) {
                this.response = response;
                showProfileData(this.response);
            }
        }
    }

    /**
     * The order matters: views must exist before initData hides them, and stockCode must be set by
     * initData before refreshData sends it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }

}
