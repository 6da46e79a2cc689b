/*
 * Builds a company profile screen inside a scroll view from one server response. onCreate inflates
 * the content and finds its views, reads the stock code and name from initRequest, then queues
 * request 589 with that code; pull-down refresh queues it again. When the reply arrives,
 * updateViewData parses it and bindProfileResponse picks sections by type: type "3" becomes a
 * tabbed block of pie charts with tables, type "1" a two-column key/value list, and type "2" a
 * four-column table. The scroll view stays hidden until a reply with a non-empty section list is
 * bound.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ProfileItemData;
import com.talrevel.stock.data.entity.ProfileUniteResponse;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.ProfileTabTitleView;

import json2.JsonParser;

import util3.StringUtils2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.PieData;

public class ProfileCompanyActivity extends SystemBasicScrollActivity{

    TextView titleView1;
    LinearLayout listContainer1;
    TextView titleView3;
    LinearLayout listContainer3;
    View firstContainer;
    View thirdContainer;

    /**
     * Stock code from initRequest, sent as the "code" parameter of every profile request, so it
     * must be set before refreshData runs.
     */
    String innerCode;

    LinearLayout secondContainer;
    LinearLayout outerSecondContainer;
    ProfileTabTitleView outerTabView;
    TextView outerTitleView;

    /**
     * Section of type "1", shown in firstContainer as a two-column list.
     */
    ProfileItemData profileItem1;
    /**
     * Section of type "2", not "3", shown in thirdContainer as a four-column table.
     */
    ProfileItemData profileItem2;


    /**
     * Shared inflater for all row layouts. It is created in initView, so none of the add methods
     * may run before that.
     */
    LayoutInflater inflater;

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
        requestProfile();
    }

    private void requestProfile() {

        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("code", innerCode));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(589);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }



    /**
     * Loading and refresh indicators are stopped for every reply, before the request ID is
     * checked. Only request 589 is parsed, and a reply that JsonParser cannot turn into a
     * ProfileUniteResponse leaves the screen unchanged.
     */
    @Override
    protected void updateViewData(int requestId, String jsonString) {
        super.updateViewData(requestId, jsonString);
        setEnd();
        refreshComplete();

        if (requestId == 589) {//公司资料
            ProfileUniteResponse response = JsonParser.fromJson(jsonString, ProfileUniteResponse.class);
            if (response == null)
                return;
            bindProfileResponse(response);
        }
    }

    /**
     * Fills a container with one key/value row per item, striping backgrounds by index: even rows
     * get C18, odd rows white. An empty list returns before removeAllViews, so the container keeps
     * its earlier rows.
     */
    private void addColumnTwoItems(List<ProfileItemData> columnTwoItems, LinearLayout listContainer) {
        if (StringUtils2.isEmptyList(columnTwoItems))
            return;
        listContainer.removeAllViews();
        for (int i = 0; i < columnTwoItems.size(); i ++) {
            ProfileItemData data = columnTwoItems.get(i);
            View itemView = inflater.inflate(R.layout.profile_column_two_item, null);

            View itemLayout = itemView.findViewById(R.id.itemLayout);
            TextView tv_key = (TextView) itemView.findViewById(R.id.tv_key);
            TextView tv_value = (TextView) itemView.findViewById(R.id.tv_value);

            if (i % 2 == 0)
                itemLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
            else
                itemLayout.setBackgroundColor(getResColor(R.color.white));

            tv_key.setText(data.getName());
            tv_value.setText(data.getVal());
            listContainer.addView(itemView);
        }

    }


    /**
     * Fills a container with three-column rows built from string arrays. Row 0 is treated as the
     * header and gets text color C4; the rest get C1. Each array must hold at least three
     * elements. As with the other add methods, an empty list leaves the old rows in place.
     */
    private void addOperateItems(List<String[]> list, LinearLayout listOperate4) {
        if (StringUtils2.isEmptyList(list))
            return;
        listOperate4.removeAllViews();
        for (int i = 0; i < list.size(); i ++) {
            String[] data = list.get(i);
            View itemView = inflater.inflate(R.layout.profile_company_operate_item, null);

            View itemLayout = itemView.findViewById(R.id.itemLayout);
            TextView tv_tab0 = (TextView) itemView.findViewById(R.id.tv_tab0);
            TextView tv_tab1 = (TextView) itemView.findViewById(R.id.tv_tab1);
            TextView tv_tab2 = (TextView) itemView.findViewById(R.id.tv_tab2);

            if (i % 2 == 0)
                itemLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
            else
                itemLayout.setBackgroundColor(getResColor(R.color.white));

            if (i == 0) {
                tv_tab0.setTextColor(getResColor(R.color.C4));
                tv_tab1.setTextColor(getResColor(R.color.C4));
                tv_tab2.setTextColor(getResColor(R.color.C4));
            }else {
                tv_tab0.setTextColor(getResColor(R.color.C1));
                tv_tab1.setTextColor(getResColor(R.color.C1));
                tv_tab2.setTextColor(getResColor(R.color.C1));
            }

            tv_tab0.setText(data[0]);
            tv_tab1.setText(data[1]);
            tv_tab2.setText(data[2]);
            listOperate4.addView(itemView);
        }

    }


    /**
     * Follows the same rules as addOperateItems but with four columns taken from each item's
     * getRow(), which must hold at least four values. Row 0 is styled as the header.
     */
    private void addColumnFourItems(List<ProfileItemData> columnFourItems, LinearLayout listContainer) {
        if (StringUtils2.isEmptyList(columnFourItems))
            return;
        listContainer.removeAllViews();
        for (int i = 0; i < columnFourItems.size(); i ++) {
            ProfileItemData data = columnFourItems.get(i);
            View itemView = inflater.inflate(R.layout.profile_column_four_item, null);

            View itemLayout = itemView.findViewById(R.id.itemLayout);
            TextView tv_tab0 = (TextView) itemView.findViewById(R.id.tv_tab0);
            TextView tv_tab1 = (TextView) itemView.findViewById(R.id.tv_tab1);
            TextView tv_tab2 = (TextView) itemView.findViewById(R.id.tv_tab2);
            TextView tv_tab3 = (TextView) itemView.findViewById(R.id.tv_tab3);

            if (i % 2 == 0)
                itemLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.C18));
            else
                itemLayout.setBackgroundColor(getResColor(R.color.white));

            if (i == 0) {
                tv_tab0.setTextColor(getResColor(R.color.C4));
                tv_tab1.setTextColor(getResColor(R.color.C4));
                tv_tab2.setTextColor(getResColor(R.color.C4));
                tv_tab3.setTextColor(getResColor(R.color.C4));
            }else {
                tv_tab0.setTextColor(getResColor(R.color.C1));
                tv_tab1.setTextColor(getResColor(R.color.C1));
                tv_tab2.setTextColor(getResColor(R.color.C1));
                tv_tab3.setTextColor(getResColor(R.color.C1));
            }

            tv_tab0.setText(data.getRow()[0]);
            tv_tab1.setText(data.getRow()[1]);
            tv_tab2.setText(data.getRow()[2]);
            tv_tab3.setText(data.getRow()[3]);
            listContainer.addView(itemView);
        }

    }



    /**
     * Rebuilds secondContainer with one block per category of the selected tab. Each block gets a
     * subtitle, a pie chart, a legend and a table through bindPieChart. A null category still adds
     * an empty block, so the spacer logic stays in step with the list size.
     */
    private void addMainBusinessItems(String tabTitle, LinearLayout secondContainer, List<ProfileItemData> infoList) {

        if (StringUtils2.isEmptyList(infoList))
            return;

        secondContainer.removeAllViews();
        for (int i = 0; i < infoList.size(); i ++) {
            ProfileItemData data = infoList.get(i);
            View itemView =inflater.inflate(R.layout.item_profile_company_main_bussiness, null);

            TextView tvSubtitle = (TextView) itemView.findViewById(R.id.tvSubtitle);
            LinearLayout pieContainer = (LinearLayout) itemView.findViewById(R.id.pieContainer);
            TextView tvPieTitle = (TextView) itemView.findViewById(R.id.tvPieTitle);
            PieChart pie_chart = (PieChart) itemView.findViewById(R.id.pie_chart);
            LinearLayout pie_legend = (LinearLayout) itemView.findViewById(R.id.pie_legend);
            LinearLayout list_container2 = (LinearLayout) itemView.findViewById(R.id.list_container2);
            View anchor_blank = itemView.findViewById(R.id.anchor_blank);


            //最后一项不显示间隔
            if (i < (infoList.size() - 1))
                anchor_blank.setVisibility(View.VISIBLE);
            else
                anchor_blank.setVisibility(View.GONE);


            if (data != null) {
                StockChartHelper.applyPieChartDefaults(pie_chart);

                tvSubtitle.setText(MessageFormat.format("{0}", data.getCtype()));
                bindPieChart(tabTitle, data, list_container2, pie_chart, pie_legend, pieContainer, tvPieTitle);
            }
            secondContainer.addView(itemView);
        }

    }



    /**
     * Returns with the scroll view still hidden when the response has no sections. The tabbed
     * block is driven by type "3" only when its infolist is non-empty; otherwise both the tab bar
     * and its container are hidden.
     */
    private void bindProfileResponse(ProfileUniteResponse response) {

        if (StringUtils2.isEmptyList(response.getList()))
            return;

        scrollView.setVisibility(View.VISIBLE);

        ProfileItemData profileData3 = response.getDataFromType("3", response.getList());
        if (profileData3 != null && !StringUtils2.isEmptyList(profileData3.getInfolist())) {//外层有TabLayout

            // A one-element array, so the anonymous tab listener can update the selected index; a
            // plain local variable would have to be effectively final.
            final int[] selectedTabPosition = {0};
            outerTabView.setVisibility(View.VISIBLE);
            outerSecondContainer.setVisibility(View.VISIBLE);

            outerTitleView.setText(profileData3.getName());

            List<String> tabTitles = new ArrayList<>();
            for (ProfileItemData itemData : profileData3.getInfolist()) {
                tabTitles.add(itemData.getTitle());
            }

            // Selecting a tab rebuilds secondContainer from that tab's categories, and the tab
            // title is reused as the pie chart title. For example, tapping the second tab reads
            // infolist index 1 for both.
            outerTabView.setTabs(tabTitles, 0, new ProfileTabTitleView.OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {
                    selectedTabPosition[0] = position;
                    addMainBusinessItems(profileData3.getInfolist().get(position).getTitle(), secondContainer, profileData3.getInfolist().get(position).getCategories());
                }
            });

            // Draws the initially selected tab (index 0) right away, so the block is filled before
            // any tap.
            addMainBusinessItems(profileData3.getInfolist().get(selectedTabPosition[0]).getTitle(), secondContainer, profileData3.getInfolist().get(0).getCategories());

        }else {//无TabLayout
            outerTabView.setVisibility(View.GONE);
            outerSecondContainer.setVisibility(View.GONE);
        }


        //专栏1
        profileItem1 = response.getDataFromType("1", response.getList());
        //专栏3
        profileItem2 = response.getDataFromType("2", response.getList());


        // Titles and containers are set independently, so a response may show either column
        // section, both, or neither.
        if (profileItem1 != null)
            titleView1.setText(profileItem1.getName());
        if (profileItem2 != null)
            titleView3.setText(profileItem2.getName());

        if (profileItem1 != null) {
            firstContainer.setVisibility(View.VISIBLE);
            addColumnTwoItems(profileItem1.getList(), listContainer1);
        }else {
            firstContainer.setVisibility(View.GONE);
        }

        if (profileItem2 != null) {
            thirdContainer.setVisibility(View.VISIBLE);
            addColumnFourItems(profileItem2.getList(), listContainer3);
        }else {
            thirdContainer.setVisibility(View.GONE);
        }

    }
    /**
     * Hides the scroll view until data is bound and reads the code and display name from
     * initRequest. It must run before refreshData, which sends innerCode.
     */
    private void initData() {
        scrollView.setVisibility(View.GONE);
        innerCode = initRequest.getInnerCode();
        titleNameView.setText(initRequest.getStockName() + "-公司资料");
    }

    /**
     * The profile content layout is added to the scroll view first, because every findViewById
     * below looks up views inside that inflated layout.
     */
    private void initView() {
        inflater = LayoutInflater.from(this);
        scrollView.addView(LayoutInflater.from(this).inflate(R.layout.profile_company_content, null));
        titleView1 = (TextView) findViewById(R.id.tv_column_title1);
        listContainer1 = (LinearLayout) findViewById(R.id.list_container1);
        titleView3 = (TextView) findViewById(R.id.tv_column_title3);
        listContainer3 = (LinearLayout) findViewById(R.id.list_container3);
        firstContainer = findViewById(R.id.first_container);
        thirdContainer = findViewById(R.id.third_container);
        secondContainer = (LinearLayout) findViewById(R.id.second_container);
        outerSecondContainer = (LinearLayout) findViewById(R.id.outer_second_container);
        outerTabView = (ProfileTabTitleView) findViewById(R.id.outer_pptTabView);
        outerTitleView = (TextView) findViewById(R.id.tvOuterTitle);
    }

    /**
     * Order matters: initView creates the inflater and finds the views, initData sets innerCode,
     * and only then does refreshData queue the request.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        refreshData();
    }
    /**
     * Fills one category block. The table gets the category's title row followed by its rows, and
     * the pie chart gets one slice and one legend row per chartlist entry. The chart and legend
     * are cleared first, so rebinding the same views after a tab change does not add to the old
     * slices.
     */
    private void bindPieChart(String title, ProfileItemData itemData, LinearLayout list_container, PieChart pie_chart, LinearLayout pie_legend, LinearLayout pieContainer, TextView tvPieTitle) {

        List<String[]> datalist = new ArrayList<>();
        datalist.addAll(itemData.getTablelist());
        // The title array is inserted at index 0 so that addOperateItems styles it as the header
        // row.
        datalist.add(0, itemData.getTabletitle());
        addOperateItems(datalist, list_container);

        //图表
        pie_chart.clear();
        pie_legend.removeAllViews();
        StockChartHelper.applyPieChartDefaults(pie_chart);
        pieContainer.setVisibility(View.VISIBLE);
        tvPieTitle.setText(title);
        // Ten slice colors. Slice i uses color i % 10, so an eleventh entry reuses the first color
        // and a twelfth the second.
        int[] color = {
                Color.parseColor("#3f92d6"), Color.parseColor("#f9c854"), Color.parseColor("#ab9ce5"), Color.parseColor("#e9b5dd"),
                Color.parseColor("#8FBAF9"), Color.parseColor("#4B6DB4"), Color.parseColor("#EA74DD"), Color.parseColor("#B247CF"),
                Color.parseColor("#FF8F23"),Color.parseColor("#12B0E7")
        };

        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> pieEntrys = new ArrayList<PieEntry>();

        List<String[]> list = new ArrayList<>();
        list.addAll(itemData.getChartlist());

        // Length in characters of the longest legend name, skipping empty names; it picks one font
        // size for the whole legend. For example, names of 6 and 9 characters give 9, so every
        // legend row uses size 10 rather than 12.
        int maxWidth = 0;
        for (int i = 0; i < list.size(); i ++) {
            String[] strings = list.get(i);
            String name = strings[0];

            if (StringUtils2.isEmptyText(name))
                continue;
            int nameLength = name.length();
            if (nameLength > maxWidth)
                maxWidth = nameLength;
        }


        for (int i = 0; i < list.size(); i ++) {
            String[] data = list.get(i);
            String chartRatio = data[1];
            String getcRatio = "0";
            // Trailing non-digits, such as a percent sign, are stripped before parsing: "12.5%"
            // becomes "12.5". Text with no trailing digit, such as "--", is stripped to empty and
            // then replaced by "0". What remains must be a plain decimal for Float.parseFloat.
            if (!StringUtils2.isEmptyText(chartRatio))
                getcRatio = chartRatio.replaceAll("[^\\d]+$", "");
            if (getcRatio.isEmpty())
                getcRatio = "0";

            // The test is written as not greater than 0.5, so any value at or below 0.5 is raised.
            // Only the slice size changes: "0.2%" draws a 0.5 slice while its legend row still
            // shows "0.2%".
            float ratio = Float.parseFloat(getcRatio);
            //占比值容错处理，过小的值按0.5显示
            if (!(ratio > 0.50f))
                ratio = 0.50f;
            pieEntrys.add(new PieEntry(ratio));

            int colorSelector = i % 10;
            colors.add(color[colorSelector]);

            View convertView = inflater.inflate(R.layout.profile_home_pie_item, null);
            CircleImageView iv_legend_icon = (CircleImageView) convertView.findViewById(R.id.iv_legend_icon);
            TextView tv_legend_name = (TextView) convertView.findViewById(R.id.tv_legend_name);
            TextView tv_legend_ratio = (TextView) convertView.findViewById(R.id.tv_legend_ratio);
            iv_legend_icon.setImageDrawable(new ColorDrawable(color[colorSelector]));
            tv_legend_name.setText(data[0]);
            if(maxWidth>=8){
                tv_legend_name.setTextSize(10);
                tv_legend_ratio.setTextSize(10);
            }else{
                tv_legend_name.setTextSize(12);
                tv_legend_ratio.setTextSize(12);
            }

            tv_legend_ratio.setText(data[1]);
            pie_legend.addView(convertView);
        }

        // Slices are drawn without value labels, since the legend rows built above carry the names
        // and the original ratio text. highlightValues(null) clears any selection left from an
        // earlier binding before the redraw.
        PieDataSet dataSet = new PieDataSet(pieEntrys, "");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(1f);
        dataSet.setAutomaticallyDisableSliceSpacing(true);
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        pie_chart.setData(new PieData(dataSet));
        pie_chart.highlightValues(null);
        pie_chart.invalidate();
    }
}
