/*
 * Shows a company detail screen in a pull-to-refresh scroll view with three sections: a two-column
 * top table, a pie chart with its own legend, and a four-column bottom table. onCreate inflates
 * the content into scrollView, configures the chart, sets the title bar and queues request 442
 * with the stock code. A pull-down refresh sends the same request again. When reply 442 arrives,
 * updateViewData ends the refresh state, parses the reply into f10Data and fills the sections in
 * order. Each fill method reads only f10Data and its own views, clearing and refilling its
 * container.
 */
package com.talrevel.stock;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FinanceF10Response;
import com.talrevel.stock.data.entity.FundTableData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.ui.component.CircleImageView;

import json2.FundManagerParser;
import util3.DensityUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.PieData;

/**
 * 公司详情：
 * 1. 头部：以表格的形式展示；
 * 2. 图表：以饼图、圆点和文字的形式展示占比；
 * 3. 底部：以表格的形式展示
 */
public class FinanceCompanyDetailActivity extends SystemBasicScrollActivity implements View.OnClickListener {
    private View backBtn, shareBtn;
    private TextView titleName, titleRight;

    private ImageView rightIcon;
    private LinearLayout topContainer, bottomContainer;
    private PieChart pieChart;
    private LinearLayout pieLayout, pieLegendContainer;
    TextView topTitle, bottomTitle, pieTitle;
    View bottomLine;
    /**
     * Created in initView and used by every fill method, so initView must run before any reply is
     * handled.
     */
    private LayoutInflater inflater;
    /**
     * The latest parsed reply. It is replaced only when parsing succeeds.
     */
    FinanceF10Response f10Data;

    @Override
    protected void setLayout() {
        setContentView(R.layout.fund_scroll_base);
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected boolean hasNetworkUnavailableLayout() {
        return true;
    }

    /**
     * Sends one parameter, "code" from initRequest, under request ID 442, the only ID
     * updateViewData handles.
     */
    private void requestCompanyDetail() {
        ActivityRequestContext atr = new ActivityRequestContext();
        List<KeyValueData> keyValueDataList = new ArrayList<KeyValueData>();
        KeyValueData data = new KeyValueData("code", initRequest.getInnerCode());
        keyValueDataList.add(data);
        atr.setRequestID(442);
        atr.setKeyValueDatas(keyValueDataList);
        addRequestToRequestCache(atr);
    }

    /**
     * 按照接口字段填充底部表格
     */
    private void fillBottomTable() {
        if (f10Data != null) {
            if (f10Data.getBottomData() == null) {
                return;
            }
            bottomTitle.setText(f10Data.getBottomData().getName());
            if (StringUtils2.isEmpty(f10Data.getBottomData().getList())) {
                bottomContainer.setVisibility(View.GONE);
                bottomTitle.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                return;
            }
            bottomContainer.removeAllViews();
            for (int i = 0; i < f10Data.getBottomData().getList().size(); i++) {
                FundTableData tableData = f10Data.getBottomData().getList().get(i);
                LinearLayout itemLayout = (LinearLayout)inflater.inflate(R.layout.item_finance_company_bottom, null);
                // 交错背景色
                if (i % 2 == 0) {
                    // Rows 0, 2, 4… get a light tint and odd rows keep the layout's own
                    // background.
                    itemLayout.setBackgroundColor(Color.parseColor("#f9fbfd"));
                }
                TextView tv_left1 = (TextView) itemLayout.findViewById(R.id.tv_left1);
                TextView tv_left2 = (TextView) itemLayout.findViewById(R.id.tv_left2);
                TextView tv_right1 = (TextView) itemLayout.findViewById(R.id.tv_right1);
                TextView tv_right2 = (TextView) itemLayout.findViewById(R.id.tv_right2);
                // 表头行处理
                if (i == 0) {
                    tv_left1.setTextColor(getResColor(R.color.color_gray_text));
                    tv_left2.setTextColor(getResColor(R.color.color_gray_text));
                    tv_right1.setTextColor(getResColor(R.color.color_gray_text));
                    tv_right2.setTextColor(getResColor(R.color.color_gray_text));
                    // setTextSize(float) takes sp, so 30px is converted to sp to render 30 pixels
                    // on any density.
                    tv_left1.setTextSize(DensityUtils.pxToSp(tv_left1.getContext(), 30));
                    tv_left2.setTextSize(DensityUtils.pxToSp(tv_left1.getContext(), 30));
                    tv_right1.setTextSize(DensityUtils.pxToSp(tv_left1.getContext(), 30));
                    tv_right2.setTextSize(DensityUtils.pxToSp(tv_left1.getContext(), 30));
                }
                // 按顺序设置每列，不够四列就预留
                if (!StringUtils2.isEmpty(tableData.getRow()) && tableData.getRow().size() >= 4) {
                    // A row with only three cells fills none of the four columns, not just the
                    // first three.
                    tv_left1.setText(tableData.getRow().get(0));
                    tv_left2.setText(tableData.getRow().get(1));
                    tv_right1.setText(tableData.getRow().get(2));
                    tv_right2.setText(tableData.getRow().get(3));
                }
                bottomContainer.addView(itemLayout);
            }
        } else {
            bottomContainer.setVisibility(View.GONE);
            bottomTitle.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * 按照接口字段填充占比饼图
     */
    private void fillPieChart() {
        if (f10Data != null) {
            if (f10Data.getPieData() == null) {
                return;
            }
            pieTitle.setText(f10Data.getPieData().getName());
            List<FundTableData> pieListData = f10Data.getPieData().getList();
            // 显示饼图区域
            pieLayout.setVisibility(View.VISIBLE);
            // 饼图颜色
            int[] pieChartColor = { Color.parseColor("#3f92d6"), Color.parseColor("#f9c854"),
                    Color.parseColor("#ab9ce5"), Color.parseColor("#e9b5dd") };
            ArrayList<Integer> pieLegendColor = new ArrayList<>();
            ArrayList<PieEntry> entries = new ArrayList<>();
            pieLegendContainer.removeAllViews();
            for (int i = 0; i < pieListData.size(); i++) {
                // row中第一个字段为名称，第二个字段为占比
                ArrayList<String> pieRow = (ArrayList<String>) pieListData.get(i).getRow();
                // The second cell is a percentage with "%" stripped, so "35.2%" becomes 35.2f. A
                // value that is still not a number is drawn as a zero slice.
                float ratio;
                try {
                    ratio = Float.parseFloat(pieRow.get(1).replace("%", ""));
                } catch (NumberFormatException e) {
                    ratio = 0f;
                }
                entries.add(new PieEntry(ratio));
                // The slice and its legend dot take the color at the same index, so each legend
                // row matches its slice. The palette repeats when there are more rows than colors.
                pieLegendColor.add(pieChartColor[i % pieChartColor.length]);

                View itemLayout = inflater.inflate(R.layout.item_astock_f10_pie_legend, null);
                CircleImageView iv_legend_icon = (CircleImageView) itemLayout.findViewById(R.id.iv_legend_icon);
                TextView tv_legend_name = (TextView) itemLayout.findViewById(R.id.tv_legend_name);
                TextView tv_legend_ratio = (TextView) itemLayout.findViewById(R.id.tv_legend_ratio);
                iv_legend_icon.setImageDrawable(new ColorDrawable(pieChartColor[i % pieChartColor.length]));
                tv_legend_name.setText(pieRow.get(0));
                // The legend shows the raw cell text, "%" included, while the slice uses the
                // parsed number.
                tv_legend_ratio.setText(pieRow.get(1));
                pieLegendContainer.addView(itemLayout);
            }

            PieDataSet dataSet = new PieDataSet(entries, "");
            // Slices get a 1px gap and a 1px highlight shift. Automatic disabling drops the gap
            // when a slice is too small to show it.
            dataSet.setSliceSpace(1f);
            dataSet.setSelectionShift(1f);
            dataSet.setAutomaticallyDisableSliceSpacing(true);
            // 添加颜色
            dataSet.setColors(pieLegendColor);

            // Values are not drawn on the slices because the legend rows already show them.
            dataSet.setDrawValues(false);
            PieData pieData = new PieData(dataSet);

            pieChart.setData(pieData);
            // Clears any highlight left from earlier data, then redraws with the new data.
            pieChart.highlightValues(null);
            pieChart.invalidate();
        }
    }

    /**
     * 按照接口字段填充顶部表格
     */
    private void fillTopTable() {
        if (f10Data != null) {
            if (f10Data.getTopData() == null) {
                return;
            }
            topTitle.setText(f10Data.getTopData().getName());
            if (StringUtils2.isEmpty(f10Data.getTopData().getList())) {
                return;
            }
            topContainer.removeAllViews();
            for (int i = 0; i < f10Data.getTopData().getList().size(); i++) {
                FundTableData tableData = f10Data.getTopData().getList().get(i);
                LinearLayout itemLayout = (LinearLayout)inflater.inflate(R.layout.item_finance_company_top, null);
                // 交错背景色
                if (i % 2 == 0) {
                    itemLayout.setBackgroundColor(Color.parseColor("#f9fbfd"));
                }
                TextView tv_left1 = (TextView) itemLayout.findViewById(R.id.tv_left1);
                TextView tv_left2 = (TextView) itemLayout.findViewById(R.id.tv_left2);
                tv_left1.setText(tableData.getName());
                tv_left2.setText(tableData.getVal());
                topContainer.addView(itemLayout);
            }
        }
    }

    /**
     * Each section returns early on its own when its part of the reply is null, so the other
     * sections still fill.
     */
    private void fillAllSections() {
        fillTopTable();
        fillPieChart();
        fillBottomTable();
    }

    /**
     * Sets a fixed title, hides the right-hand text and icon, and shows the share button.
     */
    private void initData() {
        titleName.setText("公司详情");
        titleRight.setText("");
        rightIcon.setVisibility(View.GONE);
        shareBtn.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.GONE);
    }

    private void initView() {
        backBtn = findViewById(R.id.fund_titleBackBtn);
        shareBtn = findViewById(R.id.fund_titleShareBtn);
        titleName = (TextView) findViewById(R.id.tv_titleName);
        titleRight = (TextView) findViewById(R.id.tv_titleRight);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        inflater = LayoutInflater.from(this);
        // The content is added to scrollView before the lookups below, because those ids are only
        // reachable once the content is attached to the activity's view tree.
        LinearLayout view = (LinearLayout)inflater.inflate(R.layout.finance_company_detail_content, null);
        scrollView.addView(view);
        topContainer = (LinearLayout)findViewById(R.id.list_top_container);
        bottomContainer = (LinearLayout)findViewById(R.id.list_bottom_container);
        pieLayout = (LinearLayout)findViewById(R.id.pie_layout);
        pieChart = (PieChart)findViewById(R.id.pie_chart);
        pieLegendContainer = (LinearLayout)findViewById(R.id.pie_legend);
        topTitle = (TextView) findViewById(R.id.tv_top_title);
        pieTitle = (TextView) findViewById(R.id.tv_pie_title);
        bottomTitle = (TextView) findViewById(R.id.tv_bottom_title);
        bottomLine = findViewById(R.id.line_bottom);

        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        // Turns off the chart description. The no-data text shows until setData receives entries.
        pieChart.getDescription().setEnabled(false);
        //设置没有数据时的文本
        pieChart.setNoDataText("暂未更新相关数据");
        //设置没有数据时文本的颜色
        pieChart.setNoDataTextColor(Color.BLACK);
        pieChart.setExtraOffsets(0.f, 10.f, 0.f, 10.f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        //设置不能旋转
        pieChart.setRotationEnabled(false);
        //设置点击某个区域不突出，设置后点击区域不会有放大效果
        pieChart.setHighlightPerTapEnabled(false);
        // Reveals the chart vertically over 1400 ms with an ease-in-out curve.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        //不绘制中心圆
        pieChart.setDrawHoleEnabled(false);
        //不绘制扇区标签
        pieChart.setDrawEntryLabels(false);
        // 不显示图例
        pieChart.getLegend().setEnabled(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views come first because initData and the request path rely on the fields they set.
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void refreshData() {
        requestCompanyDetail();
    }

    @Override
    public void onClick(View v) {
        // The back and share buttons both close the activity.
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                finish();
                break;
            case R.id.fund_titleShareBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void updateViewData(int unm, final String txt) {
        super.updateViewData(unm, txt);
        if (442 == unm) {
            setEnd();
            refreshComplete();
            FinanceF10Response data = FundManagerParser.parseF10(txt);
            if (data == null) {
                return;
            }
            f10Data = data;
            fillAllSections();
        }
    }
}
