/*
 * Shows one stock's intraday price and volume charts, a five-level quote list and a trade-detail
 * list, and reports chart selections and price taps to a QuoteListener. onViewCreated finds the
 * views and configures them in order, and the views stay null until it has run. refreshViews turns
 * each time-data reply into the shared rtVals, avgVals, volVals and timeDataList and pushes them
 * into both charts. Highlights on either chart are mirrored onto the other and passed through
 * updateMaker, which reads timeDataList and preClose back out. refreshTradeDetail fills the quote
 * and detail lists, and clear resets every list, chart and header.
 */
package com.tordevik.trade.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordevik.trade.R;
import com.tordevik.trade.chart.CustomBarLineChartTouchListener;
import com.tordevik.trade.chart.VolBarEntry;
import com.tordevik.trade.data.entity.ImageUtil;
import com.tordevik.trade.data.entity.QuoteEntity;
import com.tordevik.trade.data.entity.QuoteFiveEntity;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.ui.component.BrokerPullToRefreshListView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuoteDetailFragment extends Fragment {

    /**
     * Volume chart under the price chart. Both charts share the same 0–240 x range, so one x value
     * means the same row in each.
     */
    private CombinedChart volChartView;
    private LineChart chartView;
    private RecyclerView fiveRecyclerView;
    private ListView listView;
    private TextView emptyView;
    private View headerView;

    /**
     * Price series, one Entry per timeDataList row with x equal to the row index. refreshViews
     * rebuilds it on each reply.
     */
    List<Entry> rtVals = new ArrayList<>();//分时
    /**
     * Running-average series. Its first point can be missing, so its indexes may lag its x values
     * by one.
     */
    List<Entry> avgVals = new ArrayList<>();//均线
    List<BarEntry> volVals = new ArrayList<>();//成交量
    /**
     * Previous close as the raw string from the last refreshViews. updateMaker parses it to work
     * out the change ratio.
     */
    private String preClose;
    /**
     * Decimal places taken from the previous close. It scales the raw prices and rounds the values
     * that updateMaker reports.
     */
    int precisionCount = 2;//精度数

    /**
     * Time rows in x order. updateMaker maps a highlighted x back to a row by using x as the list
     * index.
     */
    List<QuoteEntity.DataEntity> timeDataList = new ArrayList<>();

    private BrokerPullToRefreshListView pullListView;
    private RadioGroup radioGroup;
    private DetailsAdapter detailsAdapter;
    private FiveQuoteAdapter mFiveAdapter;
    /**
     * Receives selection, cleared-selection and price-tap events. Every call site checks it for
     * null, so the fragment works without one.
     */
    private QuoteListener mQuoteListener;

    private void initChartListener() {
        // A touch on the price chart finds the volume bar at the same pixel x, highlights it, then
        // reports the x through updateMaker.
        chartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The bar is looked up by the highlight's pixel x rather than its data index. The
                // two charts have different offsets, so only the screen position lines the two
                // highlights up.
                Highlight highlightByTouchPoint = volChartView.getHighlightByTouchPoint(h.getXPx(), 5f);
                volChartView.highlightValues(new Highlight[]{highlightByTouchPoint});
                updateMaker(e.getX());
            }

            @Override
            public void onNothingSelected() {
                // Clearing one chart's highlight also clears the other's, so the two never
                // disagree.
                volChartView.highlightValue(null);
                if (mQuoteListener != null) {
                    mQuoteListener.onNothingSelected();
                }
            }
        });
        volChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Same pixel mapping in the other direction, from a volume bar to the price line,
                // so a highlight started on either chart shows on both.
                Highlight highlightByTouchPoint = chartView.getHighlightByTouchPoint(h.getXPx(), 0f);
                Highlight[] highlights = {highlightByTouchPoint};
                chartView.highlightValues(highlights);
                updateMaker(e.getX());
            }

            @Override
            public void onNothingSelected() {
                chartView.highlightValue(null);
                if (mQuoteListener != null) {
                    mQuoteListener.onNothingSelected();
                }
            }
        });
    }

    /**
     * Sets up the price chart's look and fixed x axis. The y bounds are left to refreshPriceChart,
     * which sets them per reply.
     */
    private void initChartPrice() {
        // Touches are handed to a listener built with both charts, while scaling is turned off
        // just below. Dragging is the only gesture left, and it moves the highlight.
        chartView.setOnTouchListener(new CustomBarLineChartTouchListener(chartView, volChartView));
        chartView.getDescription().setEnabled(false);
        chartView.setScaleEnabled(false);
        chartView.setDrawBorders(false);
        chartView.setDragEnabled(true);
        chartView.setScaleYEnabled(false);
        chartView.setMinOffset(0);
        chartView.setExtraOffsets(0f, 0f, 0f, 5f);
        chartView.getLegend().setEnabled(false);

        XAxis xAxis = chartView.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.C4));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forcing exactly 3 labels over the range 0–240 puts them at 0, 120 and 240. Those are the
        // only values the formatter below names, and any other value gets an empty label.
        xAxis.setLabelCount(3, true);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(240);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                switch ((int) (value)) {
                    case 0:
                        return "9:30";
                    case 120:
                        return "11:30/13:00";
                    case 240:
                        return "15:00";
                    default:
                        return "";
                }
            }
        });

        // Vertical line at x 120, the point the formatter labels as the midday break.
        LimitLine line = new LimitLine(120);
        line.setLineColor(getResources().getColor(R.color.C7));
        line.setLineWidth(0.5f);
        xAxis.addLimitLine(line);

        YAxis axisLeft = chartView.getAxisLeft();
        // Two forced labels on a y axis put text only at the minimum and maximum that
        // refreshPriceChart sets.
        axisLeft.setLabelCount(2, true);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setAxisLineColor(getResources().getColor(R.color.C7));
        axisLeft.setAxisLineWidth(0.5f);

        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        YAxis axisRight = chartView.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setLabelCount(2, true);
        axisRight.setDrawLabels(true);
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        // Right axis shows the percent spread. A bound of 3.0 prints as "3.0%" because the float
        // is joined to the sign as it is.
        axisRight.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return value + "%";
            }
        });

    }

    /**
     * Sets up the volume chart with the same fixed x range as the price chart and an unlabelled y
     * axis that starts at 0.
     */
    private void initChartVolume() {
        volChartView.setOnTouchListener(new CustomBarLineChartTouchListener(volChartView, chartView));
        volChartView.setScaleEnabled(false);
        volChartView.setDrawBorders(false);
        volChartView.setDragEnabled(true);
        volChartView.setScaleYEnabled(false);
        volChartView.setBorderColor(getResources().getColor(R.color.C7));
        volChartView.getDescription().setEnabled(false);
        volChartView.setHardwareAccelerationEnabled(false);
        volChartView.setMinOffset(0);
        volChartView.setExtraOffsets(0, 0, 0, 0);
        // All-zero viewport offsets let the bars fill the whole view.
        volChartView.setViewPortOffsets(0, 0, 0, 0);
        volChartView.getLegend().setEnabled(false);
        //让X轴的显示范围和线图表一致，因为是同一个数据源
        AxisBase xAxis = volChartView.getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(240);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        YAxis axisLeft = volChartView.getAxisLeft();
        // Bars grow from 0 with no bottom padding, so a zero-volume slot draws nothing.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setLabelCount(2, true);
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(true);//是否绘制轴线
        axisLeft.setAxisLineWidth(0.5f);//设置轴线宽度
        axisLeft.setAxisLineColor(getResources().getColor(R.color.C7));//设置轴线颜色
        axisLeft.setSpaceBottom(0f);

        volChartView.getAxisRight().setEnabled(false);
    }

    /**
     * Attaches the five-level adapter and a decoration that spaces the rows and draws one divider
     * line.
     */
    private void initFiveQuote() {
        mFiveAdapter = new FiveQuoteAdapter();
        fiveRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        fiveRecyclerView.setAdapter(mFiveAdapter);
        fiveRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Drawable mDrawable = new ColorDrawable(getResources().getColor(R.color.C7));

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing is chosen by adapter position. Position 4, the fifth row, gets 62 px
                // below it and every other row gets 20 px. The extra gap leaves room for the
                // divider.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = lp.getViewLayoutPosition();
                if (position == 4) {
                    outRect.bottom = 62;
                } else {
                    outRect.bottom = 20;
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // The divider is drawn under the fifth attached child, roughly in the middle of
                // its 62 px gap at bottom+29 to bottom+30. With fewer than five children nothing
                // is drawn.
                if (parent.getChildCount() < 5) {
                    return;
                }
                View view = parent.getChildAt(4);
                mDrawable.setBounds(0, view.getBottom() + 29, view.getRight(), view.getBottom() + 30);
                mDrawable.draw(c);
            }
        });
    }

    /**
     * Takes the inner ListView out of the pull-to-refresh wrapper and styles it. Pull-to-load is
     * off and loading on scroll is on, until setTradeEmptyView turns it off.
     */
    private void initTradeDetail() {
        pullListView.postInvalidate();
        listView = pullListView.getRefreshableView();
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setSelector(R.color.color_white);
        listView.setDivider(null);
        listView.setDividerHeight(5);
        listView.setBackgroundColor(getResources().getColor(R.color.color_white));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setVerticalScrollBarEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.getDrawingCache(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);

        pullListView.setPullLoadEnabled(false);//禁止上拉刷新
        pullListView.setScrollLoadEnabled(true);//允许滚动到底自动加载更多
        pullListView.setLastUpdatedLabel("");
        //手指未抬起时禁止父视图拦截触摸事件，抬起后恢复
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent scrollView = pullListView.getParent();
                if (scrollView == null) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the ListView's own scrolling and clicks untouched. Only
                // the parent's interception is toggled.
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows, the column header or the empty view, report a negative id from the
                // list, so taps on them are ignored here.
                if (mQuoteListener == null ||
                        parent.getAdapter() == null ||
                        parent.getAdapter().isEmpty() ||
                        id < 0) {
                    return;
                }

                // getItemAtPosition counts header rows, so position maps to the right transaction
                // even with a header present.
                QuoteFiveEntity.TransactionEntity item = (QuoteFiveEntity.TransactionEntity) parent.getItemAtPosition(position);
                mQuoteListener.onSelectPrice(ImageUtil.getValue(item.getPrice(), ""));
            }
        });

    }


    /**
     * Builds the average line on the left axis with highlighting off. Taps therefore always land
     * on the price series, the one whose value updateMaker reads by index.
     */
    private LineDataSet refreshAvg(List<Entry> values) {
        LineDataSet mLineDataSet = new LineDataSet(values, "均线");
        mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        //设置折线的大小
        mLineDataSet.setLineWidth(0.8f);
        mLineDataSet.setDrawCircles(false);
        //设置曲线值的文字是否显示
        mLineDataSet.setDrawValues(false);
        //设置折线的颜色
        mLineDataSet.setColor(getResources().getColor(R.color.C15));
        //平滑曲线
        mLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        mLineDataSet.setHighlightEnabled(false);

        return mLineDataSet;
    }

    /**
     * Sets the left-axis bounds around the previous close and the right-axis percent bounds, then
     * loads or updates the two line series. With an offset of 0, meaning every price equals the
     * close or no row parsed, a fixed 0.01 is used for the left bounds.
     */
    private void refreshPriceChart(List<Entry> datayValueList, List<Entry> avgList, BigDecimal previousClose, double maxOffsetValue) {
        AxisBase leftAxis = chartView.getAxisLeft(); //左侧Y轴
        AxisBase rightAxis = chartView.getAxisRight();//右侧Y轴
        if (maxOffsetValue != 0) {
            leftAxis.setAxisMinimum(BrokerCommonUtils.sub(previousClose.doubleValue(), maxOffsetValue).floatValue());
            leftAxis.setAxisMaximum(BrokerCommonUtils.add(previousClose.doubleValue(), maxOffsetValue).floatValue());
        } else {
            leftAxis.setAxisMinimum(BrokerCommonUtils.sub(previousClose.doubleValue(), 0.01d).floatValue());
            leftAxis.setAxisMaximum(BrokerCommonUtils.add(previousClose.doubleValue(), 0.01d).floatValue());
        }
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // new BigDecimal(float) keeps the float's binary expansion, so the value is
                // rounded half-up to two places before printing. For example 9.7f becomes "9.70".
                BigDecimal sclaeValue = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
                return sclaeValue.toString();
            }
        });
        // Limit lines would pile up over repeated refreshes, so the old previous-close line is
        // removed before a new one is added.
        leftAxis.removeAllLimitLines();
        LimitLine line = new LimitLine(previousClose.floatValue());
        line.enableDashedLine(4f, 3f, 0f);
        line.setLineColor(getResources().getColor(R.color.C15_P));
        line.setLineWidth(0.5f);

        leftAxis.addLimitLine(line);

        // Percent bound from maxOffsetValue relative to the previous close, at scale 4, times 100.
        // It is used as a symmetric ± range so the percent axis mirrors the price axis around the
        // close.
        double percentValue = BrokerCommonUtils.multiply(BrokerCommonUtils.divide(maxOffsetValue, previousClose.doubleValue(), 4), 100.0);
        rightAxis.setAxisMaximum(Float.parseFloat("" + percentValue));
        rightAxis.setAxisMinimum(Float.parseFloat("" + percentValue) * (-1));

        // The axes are updated even when there is nothing to plot. Only the data step is skipped
        // when either series is empty.
        if (datayValueList.size() == 0 || avgList.size() == 0) {
            return;
        }

        LineData lineData = chartView.getData();
        if (lineData != null) {
            // Index 0 is taken as the price series and index 1 as the average series. The else
            // branch below creates them in that order, and a missing set is added rather than
            // replaced.
            LineDataSet set = (LineDataSet) chartView.getData().getDataSetByIndex(0);
            if (set == null) {
                lineData.addDataSet(refreshRt(datayValueList));
            } else {
                set.setValues(datayValueList);
            }

            set = (LineDataSet) chartView.getData().getDataSetByIndex(1);
            if (set == null) {
                lineData.addDataSet(refreshAvg(avgList));
            } else {
                set.setValues(avgList);
            }
            lineData.notifyDataChanged();
            chartView.notifyDataSetChanged();
            chartView.invalidate();

        } else {
            LineDataSet mLineDataSet = refreshRt(datayValueList);
            LineDataSet mLineDataSet2 = null;
            // The average series is only added on first load when prices moved. A reply where
            // every price equals the close leaves a single series, and updateMaker then reports
            // zeros.
            if (maxOffsetValue > 0) {
                mLineDataSet2 = refreshAvg(avgList);
            }
            LineData mLineData = new LineData();
            mLineData.addDataSet(mLineDataSet);
            if (mLineDataSet2 != null) {
                mLineData.addDataSet(mLineDataSet2);
            }
            chartView.setData(mLineData);
            // The one-second x animation plays only when the chart is first given data, not on
            // later updates.
            chartView.animateX(1000);
        }
    }

    /**
     * Builds the filled price line on the left axis. Highlighting stays on, so touches select this
     * series.
     */
    private LineDataSet refreshRt(List<Entry> values) {
        LineDataSet mLineDataSet = new LineDataSet(values, "分时");
        mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        //设置折线的大小
        mLineDataSet.setLineWidth(0.8f);
        mLineDataSet.setDrawCircles(false);
        //设置曲线值的文字是否显示
        mLineDataSet.setDrawValues(false);
        //设置lineChart是否显示阴影区域
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setFillColor(748260);//阴影区域颜色
        // 设置填充线的透明度
        mLineDataSet.setFillAlpha(25);
        //设置折线的颜色
        mLineDataSet.setColor(getResources().getColor(R.color.C13));
        //平滑曲线
        mLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        mLineDataSet.setHighLightColor(getResources().getColor(R.color.C1));
        mLineDataSet.setHighlightLineWidth(0.7f);
        return mLineDataSet;
    }

    /**
     * Replaces the volume chart's data with one bar set. An empty list leaves the previous bars on
     * screen.
     */
    private void refreshVolChart(List<BarEntry> volList) {
        if (!volList.isEmpty()) {
            BarDataSet barDataSet = new BarDataSet(volList, "成交量");
            barDataSet.setHighLightAlpha(255);
            barDataSet.setDrawValues(false);//是否显示柱值
            barDataSet.setHighlightEnabled(true);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            // getResources needs the fragment attached, so highlight and bar colours are only set
            // while isAdded() is true.
            if (isAdded()) {
                barDataSet.setHighLightColor(getResources().getColor(R.color.C1));
            }

            List<Integer> list = new ArrayList<Integer>();
            if (isAdded()) {
                list.add(getResources().getColor(R.color.C12)); //群集的第一颜色
                list.add(getResources().getColor(R.color.C14)); //群集的第二颜色
                list.add(getResources().getColor(R.color.C3)); //群集的第三颜色
                barDataSet.setColors(list);
            }

            BarData barData = new BarData(barDataSet);
            barData.setBarWidth(0.3f);
            CombinedData combinedData = new CombinedData();
            combinedData.setData(barData);

            volChartView.setData(combinedData);
            volChartView.invalidate();
        }
    }

    /**
     * Swaps the column header for a centred "no data" row as tall as the list, and stops
     * scroll-loading.
     */
    private void setTradeEmptyView() {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
        }

        emptyView.setText("暂无数据");
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, pullListView.getHeight());
        emptyView.setLayoutParams(params);
        emptyView.setGravity(Gravity.CENTER);

        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }

        // A ListView header is only added when none is present, so repeated calls never stack two
        // empty rows.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(emptyView);
        }

        pullListView.setScrollLoadEnabled(false);
    }

    /**
     * Turns a highlighted x into time text, price, average and percent change for the listener. A
     * non-numeric preClose is caught and reported as nothing.
     */
    private void updateMaker(float index) {
        try {
            if (mQuoteListener != null) {
                int idx = (int) index;
                // x values are row indexes into timeDataList, so an x outside the list has no time
                // and nothing is reported.
                if(!(idx >= 0 &&  idx < timeDataList.size()))return;

                String time = timeDataList.get(idx).getTimes();
                String xDes = "";
                // Strings shorter than 12 characters give an empty label. Otherwise characters 4–5
                // and 6–7 are joined with '-', then a space, then 8–9 and 10–11 joined with ':'.
                if (!TextUtils.isEmpty(time) && time.length() >= 12) {
                    xDes = time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                            + time.substring(8, 10) + ":" + time.substring(10, 12);
                }

                BigDecimal rtValue = new BigDecimal(0).setScale(precisionCount, BigDecimal.ROUND_HALF_UP);
                BigDecimal avgValue = new BigDecimal(0).setScale(precisionCount, BigDecimal.ROUND_HALF_UP);

                // Both values default to 0 at the given precision. They are only filled when both
                // series exist.
                if (chartView.getData().getDataSetCount() >= 2) {
                    LineDataSet chartSet = (LineDataSet) chartView.getData().getDataSetByIndex(0); //rt
                    // Price entries sit at index equal to x only if no row was skipped while
                    // parsing. The x check keeps a shifted list from reporting the wrong slot.
                    if (chartSet.getEntryCount() > index) {
                        Entry e = chartSet.getEntryForIndex((int) index);
                        if (e != null && e.getX() == index) {
                            rtValue = new BigDecimal(e.getY()).setScale(precisionCount, BigDecimal.ROUND_HALF_UP);
                        }
                    }

                    chartSet = (LineDataSet) chartView.getData().getDataSetByIndex(1); //avg
                    // The average series may lack x 0, so it is looked up by x value, not index.
                    // The exact-x check rejects a nearest neighbour.
                    Entry entry = chartSet.getEntryForXValue(index, 0f);
                    if (entry != null && entry.getX() == index) {
                        avgValue = new BigDecimal(entry.getY()).setScale(precisionCount, BigDecimal.ROUND_HALF_UP);
                    }
                }

                double fluctuateValue = BrokerCommonUtils.sub(rtValue.doubleValue(), Double.parseDouble(preClose));

                // Change as a percent of the previous close, rounded half-up to precisionCount
                // places before it is sent to the listener.
                double ratioValue = fluctuateValue / Double.parseDouble(preClose) * 100;

                BigDecimal ratio = new BigDecimal(ratioValue).setScale(precisionCount, BigDecimal.ROUND_HALF_UP);
                mQuoteListener.onValueSelected(xDes, rtValue.toString(), avgValue.toString(), ratio);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties every data list, both charts and both adapters, and takes either header row off the
     * list. Each view is null-checked, so this can run before onViewCreated.
     */
    public void clear() {
        avgVals.clear();
        rtVals.clear();
        volVals.clear();
        timeDataList.clear();

        if (chartView != null) {
            chartView.clear();
        }

        if (volChartView != null) {
            volChartView.clear();
        }

        if (mFiveAdapter != null) {
            // A null list makes getItemCount return 0, so the five-level list shows no rows.
            mFiveAdapter.setFiveEntities(null);
            mFiveAdapter.notifyDataSetChanged();
        }

        if (detailsAdapter != null) {
            detailsAdapter.setDetailsList(null);
        }

        if (listView != null) {
            if (headerView != null) {
                listView.removeHeaderView(headerView);
            }

            if (emptyView != null) {
                listView.removeHeaderView(emptyView);
            }
        }
    }

    public QuoteListener getQuoteListener() {
        return mQuoteListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each chart stops scrolling while it shows a highlight, so a drag moves the highlight
        // instead of the chart. Returning false lets the chart's own touch handling still run.
        chartView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (chartView.getHighlighted() != null && chartView.getHighlighted().length > 0) {
                    // 提示文字显示时
                    chartView.disableScroll();
                } else {
                    chartView.enableScroll();
                }
                return false;
            }
        });

        volChartView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (volChartView.getHighlighted() != null && volChartView.getHighlighted().length > 0) {
                    // 提示文字显示时
                    volChartView.disableScroll();
                } else {
                    volChartView.enableScroll();
                }
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates. The child views are looked up in onViewCreated.
        return inflater.inflate(R.layout.b_quote_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chartView = view.findViewById(R.id.chartView);
        volChartView = view.findViewById(R.id.volChartView);
        fiveRecyclerView = view.findViewById(R.id.fiveRecyclerView);
        pullListView = view.findViewById(R.id.detailListView);
        radioGroup = view.findViewById(R.id.radioGroup);

        // The radio group switches between the five-level list and the trade-detail list. Any
        // checked id other than the five-level button shows the details.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.fiveButton) {
                    pullListView.setVisibility(View.GONE);
                    fiveRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    fiveRecyclerView.setVisibility(View.GONE);
                    pullListView.setVisibility(View.VISIBLE);
                }
            }
        });

        // initChartListener runs last because both charts must already be set up. initTradeDetail
        // must run before any refreshTradeDetail call, since it assigns listView.
        initChartPrice();
        initFiveQuote();
        initTradeDetail();
        initChartVolume();
        initChartListener();
    }

    /**
     * Hands over the list as given and redraws. Call it only after onViewCreated, which creates
     * mFiveAdapter.
     */
    public void refreshFiveQuote(List<QuoteFiveEntity.FiveEntity> fiveEntities) {
        mFiveAdapter.setFiveEntities(fiveEntities);
        mFiveAdapter.notifyDataSetChanged();
    }

    /**
     * Always refreshes the five-level list. The isAdded parameter, not Fragment.isAdded, picks the
     * detail path. On the first call the adapter is created and the list shows data or the empty
     * row. Later calls only redraw when isInitData is set. When isAdded is false, new rows go
     * through the private overload, which ignores empty lists.
     */
    public void refreshTradeDetail(QuoteFiveEntity quoteFiveEntity, boolean isAdded, boolean isInitData) {
        if (quoteFiveEntity == null) {
            return;
        }

        refreshFiveQuote(quoteFiveEntity.getFiveEntities());

        List<QuoteFiveEntity.TransactionEntity> detailsList = quoteFiveEntity.getTransaction();

        if (isAdded) {
            if (detailsAdapter == null) {
                detailsAdapter = new DetailsAdapter(detailsList);
                listView.setAdapter(detailsAdapter);
                if (detailsList != null && !detailsList.isEmpty()) {
                    refreshTradeDetail(detailsList);
                } else {
                    setTradeEmptyView();
                }
            } else {
                if (isInitData) {
                    if (detailsList != null && !detailsList.isEmpty()) {
                        refreshTradeDetail(detailsList);
                    } else {
                        setTradeEmptyView();
                    }
                }
            }
        } else {
            refreshTradeDetail(detailsList);
        }
    }

    /**
     * Rebuilds the price, average and volume series from one reply and redraws both charts.
     * Replies with no stock code are dropped.
     */
    public void refreshViews(QuoteEntity data) {
        if (data == null || TextUtils.isEmpty(data.getStockcode())) {
            return;
        }

        // While both charts report a touch mode other than 0, the reply is skipped so the
        // highlight is not redrawn under the finger.
        if (chartView.getOnTouchListener().getTouchMode() != 0
                && volChartView.getOnTouchListener().getTouchMode() != 0) {
            return;
        }

        precisionCount = BrokerCommonUtils.getPrecisionCount(data.getPreclose());
        preClose = data.getPreclose();
        rtVals.clear();
        avgVals.clear();
        volVals.clear();

        double maxOffsetValue = 0;

        BigDecimal totalVol = new BigDecimal(0);
        BigDecimal totalValue = new BigDecimal(0);
        List<QuoteEntity.DataEntity> timeData = data.getTimedata();
        if (timeData != null) {
            timeDataList.clear();
            timeDataList.addAll(timeData);
            // Reversing puts the rows in x order, so index i in timeDataList matches x i in every
            // series. updateMaker relies on this when it maps a highlight back to a time. A reply
            // without time data keeps the rows already in x order.
            Collections.reverse(timeDataList);
        }
        // Price of the row before each slot, starting from the previous close. Each volume bar is
        // tagged with it and with its own price.
        float previousPrice = new BigDecimal(data.getPreclose()).floatValue();
        // When timedata is null, the rows already in timeDataList are rebuilt from their raw
        // values using the new precision and previous close.
        for (int i = 0; i < timeDataList.size(); i++) {
            try {
                QuoteEntity.DataEntity mDataEntity = timeDataList.get(i);
                BigDecimal turnoverValue = new BigDecimal(mDataEntity.getCurvalue());
                BigDecimal volValue = new BigDecimal(mDataEntity.getCurvol());
                BigDecimal curpValue = new BigDecimal(mDataEntity.getCurp());

                // Raw price integers are scaled by 10^precisionCount. For example "1234" at
                // precision 2 becomes 12.34.
                BigDecimal priceValue = curpValue.divide(new BigDecimal(Math.pow(10, precisionCount)), precisionCount, BigDecimal.ROUND_HALF_UP);

                totalValue = totalValue.add(turnoverValue);
                totalVol = totalVol.add(volValue);

                BigDecimal avgValue = new BigDecimal(0);
                if (totalVol.doubleValue() != 0) {
                    // Running average is total turnover over total volume to six places. Slots
                    // before any volume keep 0.
                    avgValue = totalValue.divide(totalVol, 6, BigDecimal.ROUND_HALF_UP);
                }

                // A zero average is left out only at x 0. Later zeros are still plotted, so the
                // average line never starts at 0.
                if (i != 0 || avgValue.floatValue() != 0f) {
                    avgVals.add(new Entry(i, avgValue.floatValue()));
                }

                rtVals.add(new Entry(i, priceValue.floatValue()));
                // Bar height comes from the row's curvalue cut to a long, not from curvol.
                volVals.add(new BarEntry(i, turnoverValue.longValue(), new VolBarEntry(previousPrice, priceValue.floatValue())));

                double v = Math.abs(BrokerCommonUtils.sub(Double.valueOf(priceValue.doubleValue()),
                        Double.valueOf(Double.parseDouble(data.getPreclose()))).doubleValue());
                // maxOffsetValue ends as the largest absolute gap between any parsed price and the
                // previous close. Prices of 10.20 and 9.70 around a close of 10.00 give 0.30.
                maxOffsetValue = Math.max(v, maxOffsetValue);

                previousPrice = priceValue.floatValue();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        refreshVolChart(volVals);
        refreshPriceChart(rtVals, avgVals, new BigDecimal(data.getPreclose()), maxOffsetValue);
    }


    public void setQuoteListener(QuoteListener quoteListener) {
        mQuoteListener = quoteListener;
    }

    /**
     * Shows the given transactions under the column header. A null or empty list leaves the
     * current rows as they are.
     */
    private void refreshTradeDetail(List<QuoteFiveEntity.TransactionEntity> transactionEntities) {
        if (transactionEntities == null || transactionEntities.isEmpty()) {
            return;
        }

        if (detailsAdapter == null) {
            detailsAdapter = new DetailsAdapter(transactionEntities);
        }

        if (emptyView != null) {
            listView.removeHeaderView(emptyView);
        }

        // The column header is inflated again whenever no header remains, for example after clear
        // or setTradeEmptyView removed it.
        if (listView.getHeaderViewsCount() == 0) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_five_details, null);
            listView.addHeaderView(headerView);
        }

        detailsAdapter.setDetailsList(transactionEntities);
        // The adapter is set again, not just notified, so the list picks up the header added just
        // above.
        listView.setAdapter(detailsAdapter);
        detailsAdapter.notifyDataSetChanged();
    }


    /**
     * RecyclerView adapter over the five-level rows. A null list counts as empty, so binding only
     * happens when the list holds rows.
     */
    class FiveQuoteAdapter extends RecyclerView.Adapter<FiveHolder> {
        private List<QuoteFiveEntity.FiveEntity> mFiveEntities;

        @Override
        public FiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.broker_tradeinfoitem, parent, false));
        }

        @Override
        public void onBindViewHolder(FiveHolder holder, int position) {
            holder.setViews(mFiveEntities.get(position));
        }

        @Override
        public int getItemCount() {
            return mFiveEntities == null ? 0 : mFiveEntities.size();
        }

        public List<QuoteFiveEntity.FiveEntity> getFiveEntities() {
            return mFiveEntities;
        }

        public void setFiveEntities(List<QuoteFiveEntity.FiveEntity> fiveEntities) {
            mFiveEntities = fiveEntities;
        }
    }

    class FiveHolder extends RecyclerView.ViewHolder {
        private TextView labelTv;//买1 卖1
        private TextView priceTv;//价格
        private TextView volTv;//成交量

        public FiveHolder(View itemView) {
            super(itemView);
            labelTv = itemView.findViewById(R.id.tradeName);
            priceTv = itemView.findViewById(R.id.tradePrice);
            volTv = itemView.findViewById(R.id.tradeVol);
        }

        /**
         * Fills one row and sets its click to send the row's price to the listener. The listener
         * is read at click time, so a later setQuoteListener still applies.
         */
        public void setViews(QuoteFiveEntity.FiveEntity fiveEntity) {
            labelTv.setText(fiveEntity.getLabel());
            priceTv.setText(ImageUtil.getValue(fiveEntity.getPrice(), ""));
            volTv.setText(fiveEntity.getVol());

            priceTv.setTextColor(ImageUtil.getColor(fiveEntity.getPrice()));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQuoteListener != null) {
                        mQuoteListener.onSelectPrice(ImageUtil.getValue(fiveEntity.getPrice(), ""));
                    }
                }
            });
        }
    }

    /**
     * ListView adapter over transaction rows. Row views are reused through a ViewHolder stored in
     * each view's tag.
     */
    static class DetailsAdapter extends BaseAdapter {

        List<QuoteFiveEntity.TransactionEntity> detailsList;
        ViewHolder holder = null;

        public DetailsAdapter(List<QuoteFiveEntity.TransactionEntity> detailsList) {
            this.detailsList = detailsList;
        }

        @Override
        public int getCount() {
            return detailsList == null ? 0 : detailsList.size();
        }

        @Override
        public Object getItem(int position) {
            return detailsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position. Header rows get a negative id from the list, which the
            // item-click check relies on.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detailfiveitem, null);
                holder.tradeRlayout = convertView.findViewById(R.id.tradeRlayout);
                holder.tradeTime = convertView.findViewById(R.id.tradeName);
                holder.tradePrice = convertView.findViewById(R.id.tradePrice);
                holder.tradeVol = convertView.findViewById(R.id.tradeVol);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (detailsList != null && !detailsList.isEmpty()) {
                QuoteFiveEntity.TransactionEntity transactionEntity = detailsList.get(position);
                if (transactionEntity != null) {
                    holder.tradeTime.setText(transactionEntity.getTime());
                    // Every '+' and '-' is removed from the price text. A '-' anywhere in the
                    // string is removed too, not only a leading sign.
                    holder.tradePrice.setText(transactionEntity.getPrice().replace("+", "").replace("-", ""));
                    holder.tradeVol.setText(transactionEntity.getVol());

                    // Volume colour follows the row's side: "B", "S", or anything else, null
                    // included, gets the neutral colour.
                    if ("B".equals(transactionEntity.getBs())) {
                        holder.tradeVol.setTextColor(parent.getResources().getColor(R.color.C12));
                    } else if ("S".equals(transactionEntity.getBs())) {
                        holder.tradeVol.setTextColor(parent.getResources().getColor(R.color.C14));
                    } else {
                        holder.tradeVol.setTextColor(parent.getResources().getColor(R.color.C4));
                    }
                }
            }
            return convertView;
        }


        public void setDetailsList(List<QuoteFiveEntity.TransactionEntity> detailsList) {
            this.detailsList = detailsList;
        }

        static class ViewHolder {
            RelativeLayout tradeRlayout;
            TextView tradeTime;
            TextView tradePrice;
            TextView tradeVol;
        }
    }

    /**
     * Callbacks for the host. onValueSelected gets the formatted time, the price and average as
     * strings at the current precision, and the percent change.
     */
    public interface QuoteListener {
        void onValueSelected(String des, String rtValue, String avgValue, BigDecimal ratio);

        void onSelectPrice(String Price);

        void onNothingSelected();
    }
}
