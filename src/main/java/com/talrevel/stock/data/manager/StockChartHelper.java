/*
 * Holds static and instance routines that style MPAndroidChart pie, line, bar and horizontal bar
 * charts, and that turn domain entity lists into chart entries. A style routine sets up
 * interaction, axes and legends. A bind routine then builds Entry lists, installs axis formatters
 * that map x positions back to each row's date text, and either creates data sets or refills the
 * ones the chart already holds. Several routines read the global MyApplication.SKIN_MODE to pick
 * night-mode colors. The three ChartConfigurable methods are instance methods, so callers reach
 * them through the lazily created singleton.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FinanceF10TableData;
import com.talrevel.stock.data.entity.FinanceInstitutionalRating;
import com.talrevel.stock.data.entity.OuterProfileIndicator;
import com.talrevel.stock.data.entity.QuantTacticsItem;
import com.talrevel.stock.data.entity.QuotesDetailsFinanceData;
import com.talrevel.stock.data.entity.RTChartData;
import com.talrevel.stock.data.entity.YieldChartResponse;
import com.talrevel.stock.ui.component.CircleImageView;
import com.teldavan.library.data.model.HKUSStrategyChartData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import config.ChartConfigurable;
import androidx.core.content.ContextCompat;
import util3.StringUtils2;

/**
 * Every routine except the three interface overrides is static. The only state is the singleton
 * reference, so chart settings live on the chart objects passed in, not here.
 */
public class StockChartHelper implements ChartConfigurable {
    /**
     * Created on first use by getInstance and then reused for the process lifetime.
     */
    private static StockChartHelper instance;

    /**
     * Parses each row's text value into its numeric value field on the same objects it was given,
     * then returns a new list of the rows that parsed, largest value first. When
     * StringUtils2.isEmpty reports the input empty, the result is null instead of an empty list,
     * so callers must check for null. bindPieChart draws only the first rows of the list it gets,
     * so this ordering decides which rows get slices.
     */
    public static List<FinanceF10TableData> sortByValueDesc(List<FinanceF10TableData> diagram) {
        if (StringUtils2.isEmpty(diagram)) {
            return null;
        }
        List<FinanceF10TableData> newList = new ArrayList<>();
        int i = 0;
        try {
            while (i < diagram.size()) {
                FinanceF10TableData data = diagram.get(i);
                ++i;
                try {
                    // The "非数字" marker is charted as 0, so such rows stay in the list and sort
                    // below every positive value. A row whose getVal() is null throws here and is
                    // dropped like any unparsable row.
                    if (data.getVal().equals("非数字")) {
                        data.setValue(0);
                    } else {
                        // Percent signs are removed before parsing, so "35.20%" becomes 35.2 and
                        // "-4%" becomes -4.
                        data.setValue(Float.parseFloat(data.getVal().replace("%", "")));
                    }
                } catch (Exception parseException) {
                    continue;
                }
                newList.add(data);
            }

            // Descending order: the sign of the difference is tested rather than cast to int, so a
            // gap of 0.3 still orders the rows. For example, 5.5 against 5.2 gives 0.3 > 0, so the
            // comparator returns -1 and 5.5 comes first. Equal values return 0, and
            // Collections.sort is stable, so ties keep their input order.
            Collections.sort(newList, new Comparator<FinanceF10TableData>() {
                @Override
                public int compare(FinanceF10TableData o1, FinanceF10TableData o2) {

                    if (o1.getValue() - o2.getValue() > 0) {

                        return -1;

                    } else if ((o1.getValue() - o2.getValue()) < 0) {

                        return 1;

                    } else {

                        return 0;

                    }


                }
            });
        } catch (Exception localException) {
        }
        // A row whose value fails to parse is left out, and the remaining rows are still sorted.
        return newList;
    }


    /**
     * Synchronized, so two threads calling it for the first time cannot create two instances.
     */
    public static synchronized StockChartHelper getInstance() {
        if (instance == null)
            instance = new StockChartHelper();
        return instance;
    }

    /**
     * Empty or null text gives 0 instead of an exception. Any other text goes to Float.valueOf,
     * which throws NumberFormatException on non-numeric text, and that exception reaches the
     * caller.
     */
    private static float parseFloatOrZero(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        return Float.valueOf(value);
    }

    /**
     * Draws at most the first four rows as slices, in list order, and inflates one legend row per
     * slice into ll_legend. Values are read as percentages of a whole of 100, and any shortfall
     * becomes one extra unlabeled slice. Legend rows are appended to whatever ll_legend already
     * contains. The chart's own legend is hidden by the pie style routines, so these inflated rows
     * are the only legend. A null list returns before anything is drawn.
     */
    public static void bindPieChart(PieChart mPieChart, LinearLayout ll_legend, Context context, List<FinanceF10TableData> list) {
        if (list == null) return;
        // Five colors: indexes 0 to 3 color the drawn rows and their legend dots, and index 4
        // colors the remainder slice. PieDataSet takes colors by entry position, so slice i always
        // matches legend row i.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#4B6DB4"));
        colors.add(Color.parseColor("#FFB000"));
        colors.add(Color.parseColor("#A38AF2"));
        colors.add(Color.parseColor("#458CF5"));
        colors.add(Color.parseColor("#FFD066"));
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        // Each drawn row's value is subtracted from 100. With values 40, 25, 15 and 10 the
        // remainder is 10, and it becomes a fifth slice in the fifth color. If the rows add up to
        // 100 or more, no remainder slice is added.
        float remainder = 100;
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < list.size() && i < 4; i++) {
            FinanceF10TableData entity = list.get(i);
            remainder -= entity.getValue();
            yVals1.add(new PieEntry(entity.getValue()));
            View view = inflater.inflate(R.layout.item_astock_f10_pie_legend, null);
            CircleImageView imageView = view.findViewById(R.id.iv_legend_icon);
            TextView tv_legend_name = view.findViewById(R.id.tv_legend_name);
            TextView tv_legend_ratio = view.findViewById(R.id.tv_legend_ratio);
            // The legend dot uses the same color index as the slice just added, which keeps the
            // dot and the slice matched.
            imageView.setImageDrawable(new ColorDrawable(colors.get(i)));
            tv_legend_name.setText(entity.getKey());
            // The ratio text is the raw getVal string, percent sign included, not the parsed
            // float, so the legend shows exactly what the source supplied.
            tv_legend_ratio.setText(entity.getVal());
            ll_legend.addView(view);
        }
        if (remainder > 0) {
            yVals1.add(new PieEntry(remainder));
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(1f);
        dataSet.setColors(colors);
        // Slice values are not drawn on the pie, because the legend rows already show each ratio.
        dataSet.setDrawValues(false);
        PieData pieData = new PieData(dataSet);
        mPieChart.setData(pieData);
        // Passing null clears any previous highlight before the new data is drawn.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * Sets a 28% center hole with a fully transparent surrounding ring and hides slice labels and
     * the built-in legend. It applies the same settings as applyPieChartDefaults. The Y animation
     * starts here, so it plays when the style is applied.
     */
    public static void applyPieChartStyle(PieChart pieChart) {
        pieChart.getDescription().setEnabled(false);
        pieChart.setNoDataText("暂未更新相关数据");
        pieChart.setNoDataTextColor(Color.BLACK);
        pieChart.setExtraOffsets(0f, 0, 0f, 10f);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(28f);
        pieChart.setTransparentCircleRadius(31f);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setDrawEntryLabels(false);

        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Styles the chart first and then binds data. The bind step reads the left-axis minimum after
     * setData, and that minimum already includes the 20% top and bottom spacing that the style
     * step sets.
     */
    public static void setupFinanceLineChart(Context context, LineChart chart,
                                              QuotesDetailsFinanceData.GroupBean data) {
        styleFinanceLineChart(context, chart);
        bindFinanceLineData(data, chart);
    }

    /**
     * Charts an "actual" series as a solid line and a "mean" series as a dashed line, with each
     * kept row at its own x slot. Rows where both fields are empty are dropped first, so the x
     * index is the position among kept rows, not in data.list. A row with only one field still
     * holds its slot and adds a point to just one series. Fields are parsed with parseFloatOrZero,
     * so non-numeric text throws.
     */
    public static void bindFinanceLineData(QuotesDetailsFinanceData.GroupBean data, LineChart lineChart) {
        List<QuotesDetailsFinanceData.ListBean> datas = new ArrayList<>();
        for (int i = 0; i < data.list.size(); i++) {
            String actual = data.list.get(i).actual;
            String exMean = data.list.get(i).mean;
            if (TextUtils.isEmpty(actual) && TextUtils.isEmpty(exMean)) {

            } else {
                datas.add(data.list.get(i));
            }
        }
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelCount(datas.size());
        // The axis runs half a slot past the first and last index, so edge points are not drawn on
        // the chart border. With 4 kept rows the range is -0.5 to 3.5 with 4 labels.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(datas.size() - 0.5f);
        ArrayList<Entry> actualYEntryList = new ArrayList<>();
        ArrayList<Entry> meanYEntryList = new ArrayList<>();
        float max = 0;
        float min = 0;
        for (int i = 0; i < datas.size(); i++) {
            QuotesDetailsFinanceData.ListBean bean = datas.get(i);
            if (!TextUtils.isEmpty(datas.get(i).actual)) {
                actualYEntryList.add(new Entry(i, parseFloatOrZero((datas.get(i).actual))));
                if (parseFloatOrZero((bean.actual)) > max)
                    max = parseFloatOrZero((datas.get(i).actual));
                if (parseFloatOrZero((bean.actual)) < min)
                    min = parseFloatOrZero((datas.get(i).actual));
            }
            if (!TextUtils.isEmpty(datas.get(i).mean)) {
                meanYEntryList.add(new Entry(i, parseFloatOrZero(bean.mean)));
                if (parseFloatOrZero((bean.mean)) > max)
                    max = parseFloatOrZero((datas.get(i).mean));
                if (parseFloatOrZero((bean.mean)) < min)
                    min = parseFloatOrZero((datas.get(i).mean));
            }
        }

        // Only positions from 0 up to, but not including, the last index plus one half get a date.
        // The index is truncated and clamped into the list. With 4 rows, 2.0 gives row 2's date,
        // while 3.5 and -0.5 give an empty string.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axis) {

                if (v >= 0 && v < datas.size() - 0.5f) {
                    int size = datas.size() - 1;
                    return datas.get(Math.min(Math.max((int) v, 0), size)).date;
                } else {
                    return "";
                }


            }
        });
        LineDataSet set1, set2;
        set1 = new LineDataSet(actualYEntryList, "actualY");
        set1.setColor(ContextCompat.getColor(lineChart.getContext(), R.color.C13));
        set1.setCircleColor(ContextCompat.getColor(lineChart.getContext(), R.color.C13));
        set1.setLineWidth(1f);
        set1.setCircleRadius(4f);
        set1.setCircleHoleRadius(3f);
        set1.setDrawCircleHole(true);

        set1.setDrawValues(true);
        set1.setValueTextSize(10f);
        set1.disableDashedLine();
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), R.color.C13));
        // Point values print with two decimals, so 1.5 shows as "1.50" and 12.345 shows as
        // "12.35".
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry e, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format(Locale.CHINESE, "%.2f", value);
            }
        });

        set2 = new LineDataSet(meanYEntryList, "meanY");
        set2.setColor(ContextCompat.getColor(lineChart.getContext(), R.color.C15));
        set2.setCircleColor(ContextCompat.getColor(lineChart.getContext(), R.color.C15));
        set2.setLineWidth(1f);
        // A dash of 10 followed by a gap of 10, with no phase offset, tells the mean series apart
        // from the solid actual series.
        set2.enableDashedLine(10f, 10f, 0f);
        set2.setCircleRadius(3f);
        set2.setCircleHoleRadius(2f);
        set2.setDrawCircleHole(true);

        set2.setDrawValues(true);
        set2.setValueTextSize(10f);
        set2.setDrawVerticalHighlightIndicator(true);
        set2.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), R.color.C15));
        set2.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry e, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format(Locale.CHINESE, "%.2f", value);
            }
        });

        LineData lineData = new LineData();
        lineData.addDataSet(set1);
        // The actual series is always added, even with no points. The mean series is added only
        // when at least one row had a mean.
        if (!meanYEntryList.isEmpty())
            lineData.addDataSet(set2);
        lineChart.setData(lineData);
        // setData recalculates the axis range, so this minimum is the bottom edge of the plotted
        // range. A limit line at that value draws a thin baseline there, colored for the current
        // skin mode.
        float zeroPrice = lineChart.getAxisLeft().getAxisMinimum();
        LimitLine zeroLine = new LimitLine(zeroPrice);
        if (MyApplication.SKIN_MODE == 1) {
            zeroLine.setLineColor(ContextCompat.getColor(lineChart.getContext(), R.color.line_divider_line_color_skin_night));
        } else {
            zeroLine.setLineColor(ContextCompat.getColor(lineChart.getContext(), R.color.C7));
        }
        zeroLine.setLineWidth(0.5f);
        // Existing limit lines are removed first, so binding the same chart again replaces the
        // baseline instead of stacking lines.
        lineChart.getAxisLeft().removeAllLimitLines();
        lineChart.getAxisLeft().addLimitLine(zeroLine);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();


    }


    /**
     * Makes the chart fully non-interactive. It shows only bottom x labels and hides every part of
     * the left axis except its range. The 20% top and bottom spacing leaves room above and below
     * the drawn point values.
     */
    private static void styleFinanceLineChart(Context context, LineChart chart) {
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDescription(null);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setScrollContainer(false);
        chart.setHardwareAccelerationEnabled(true);
        chart.setDragDecelerationEnabled(false);
        chart.setClipValuesToContent(true);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        if (MyApplication.SKIN_MODE == 1) {
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.C4));
        } else {
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.C4));
        }
        xAxis.setTextSize(10f);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLabels(false);
        yAxis.setDrawZeroLine(false);
        yAxis.setSpaceTop(20f);
        yAxis.setSpaceBottom(20f);
        chart.getAxisRight().setEnabled(false);
    }

    /**
     * A null chart is ignored. Touch stays on, so taps can still highlight points, but drag, scale
     * and double-tap zoom are off. The right axis is disabled, so the settings made on it
     * afterwards take effect only if something enables it later.
     */
    public static void styleBasicLineChart(LineChart mLineChart) {
        if (mLineChart == null) {
            return;
        }
        Context context = mLineChart.getContext();

        // 交互控制
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);

        // 图形描述
        mLineChart.setDescription(null);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(Color.parseColor("#000000"));

        // 图例隐藏
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);

        // x轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(ContextCompat.getColor(context, R.color.C19));
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.C19));
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.C4));
        // Passing true forces exactly four evenly spaced x labels from the axis minimum to its
        // maximum, whatever the data spacing.
        xAxis.setLabelCount(4, true);
        xAxis.setTextSize(10f);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisMinimum(0f);

        // Y轴左第一根Y轴
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setLabelCount(5);
        yAxis.enableGridDashedLine(5, 5, 0);
        yAxis.setGridColor(ContextCompat.getColor(context, R.color.C19));
        yAxis.setGranularityEnabled(true);
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        // With granularity enabled, left-axis labels are never closer together than 0.05, which
        // stops repeated labels over a very flat range.
        yAxis.setGranularity(0.05f);
        yAxis.setTextColor(ContextCompat.getColor(context, R.color.C4));
        yAxis.setTextSize(10f);

        // Y轴右第二根Y轴
        YAxis yAxis2 = mLineChart.getAxisRight();
        yAxis2.setEnabled(false);
        yAxis2.setLabelCount(6, true);
        yAxis2.setDrawAxisLine(false);
        yAxis2.setAxisLineColor(Color.TRANSPARENT);
        yAxis2.setTextColor(ContextCompat.getColor(context, R.color.C4));
        yAxis2.setTextSize(10f);
    }


    /**
     * Builds a strategy series and a baseline series from the same list, both at index i, with x
     * labels taken from each row's date. rootView acts as an empty-state view: it is shown and the
     * method returns when there are no strategy points, and hidden otherwise. Because both series
     * come from the same list, the empty case is exactly an empty lines list. In that case the
     * chart keeps whatever data it had before.
     */
    public static void bindStrategyChart(LineChart lineChart, List<HKUSStrategyChartData.DataBean.LinesBean> lines, final View rootView) {
        if (rootView == null) {
            return;
        }

        Context mContext = rootView.getContext();

        final ArrayList<Entry> strategyYVals = new ArrayList<>();
        final ArrayList<Entry> baseYVals = new ArrayList<>();
        final ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            baseYVals.add(new Entry(i, lines.get(i).getBaseEtfPercent()));
            dates.add(lines.get(i).getDate());
        }
        final XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // Each label parses the row's date with the long pattern and prints only the
            // yyyy-MM-dd part. Text that does not match gives an empty label instead of an
            // exception.
            SimpleDateFormat n = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
            SimpleDateFormat m = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                try {
                    Date date = n.parse(dates.get((int) value));
                    s = m.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return s;
            }
        });
        for (int i = 0; i < lines.size(); i++) {
            strategyYVals.add(new Entry(i, lines.get(i).getStrategyPercent()));
        }
        // The visibility change happens before any data is set, so the empty-state view is already
        // correct even on the early return.
        if (strategyYVals.isEmpty()) {
            rootView.setVisibility(View.VISIBLE);
            return;
        } else {
            rootView.setVisibility(View.GONE);
        }
        YAxis yAxis = lineChart.getAxisLeft();
        // Values are printed as they are, with two decimals and a percent sign, so 3.456 shows as
        // "3.46%". They are not multiplied by 100 the way bindQuantTacticsChart's labels are.
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format(Locale.CHINESE, "%.2f", value) + "%";
            }
        });
        yAxis.setGridColor(Color.parseColor("#FFe2e9f1"));
        yAxis.setGridLineWidth(0.5f);
        yAxis.enableGridDashedLine(20f, 10f, 1f);
        LineDataSet strategySet = new LineDataSet(strategyYVals, "比例");
        strategySet.setAxisDependency(YAxis.AxisDependency.LEFT);
        strategySet.setDrawValues(false);
        strategySet.setColor(ContextCompat.getColor(mContext, R.color.C13));
        strategySet.setDrawFilled(true);
        // A drawable fill is used from API level 18 on, and older devices get a flat fill color
        // instead.
        if (Utils.getSDKInt() >= 18) {
            strategySet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.strategy_chart_line_backgroud));
        } else {
            strategySet.setFillColor(Color.parseColor("#FFf2f6fe"));
        }
        // Cubic Bezier mode draws a smoothed curve through the points instead of straight
        // segments.
        strategySet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        strategySet.setHighlightEnabled(false);
        strategySet.setDrawCircles(false);
        strategySet.setDrawHorizontalHighlightIndicator(true);
        strategySet.setCircleColor(ContextCompat.getColor(mContext, R.color.C13));
        strategySet.setCircleRadius(3f);

        LineDataSet baseSet = new LineDataSet(baseYVals, "S&P500");
        baseSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        baseSet.setDrawValues(false);
        baseSet.setDrawCircles(false);
        baseSet.setColor(ContextCompat.getColor(mContext, R.color.C4));
        baseSet.setHighlightEnabled(false);

        lineChart.getAxisRight();

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(strategySet);
        dataSets.add(baseSet);

        if (dataSets.isEmpty()) {
            lineChart.setData(null);
        }

        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);

        lineChart.invalidate();

    }

    /**
     * Styles and binds a single indicator series in one call. A point is added only for a row with
     * non-empty value text, but its x is the row's own position, so skipped rows leave gaps. One
     * row and several rows get different axis layouts, so a lone point is centered instead of
     * resting on the border.
     */
    public static void bindKeyIndicatorChart(Context mContext, LineChart lineChart, List<OuterProfileIndicator.KeyIndicatorBean.KeyIndicatorListBean.ListBean> pointDatas, View view) {
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDescription(null);
        lineChart.setScrollContainer(false);
        lineChart.setHardwareAccelerationEnabled(true);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setBorderWidth(0.3f);
        lineChart.setBorderColor(Color.parseColor("#66dae1ef"));
        lineChart.setExtraOffsets(10f, 0f, 20f, 20f);
        lineChart.getLegend().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        // The dashed pattern is stored even though x grid lines start off; the later branches turn
        // them on when there are several points.
        xAxis.enableGridDashedLine(5f, 5f, 0f);
        xAxis.setGridColor(Color.parseColor("#dae1ef"));
        xAxis.setGridLineWidth(0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.C4));
        xAxis.setTextSize(10f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setLabelOverride(true, " ");

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.enableGridDashedLine(5f, 5f, 0f);
        yAxis.setGridColor(Color.parseColor("#dae1ef"));
        yAxis.setDrawLabels(true);
        yAxis.setGridLineWidth(0.5f);
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(ContextCompat.getColor(mContext, R.color.C4));
        yAxis.setTextSize(10f);

        lineChart.getAxisRight().setEnabled(false);

        // Left-axis labels show two decimals, for example 0.1 as "0.10".
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format(Locale.CHINESE, "%.2f", value);
            }
        });

        LineDataSet set1;
        ArrayList<Entry> actualYEntryList = new ArrayList<>();
        float max = 0;
        float min = 0;
        for (int i = 0; i < pointDatas.size(); i++) {
            OuterProfileIndicator.KeyIndicatorBean.KeyIndicatorListBean.ListBean bean = pointDatas.get(i);
            if (!TextUtils.isEmpty(pointDatas.get(i).value)) {
                actualYEntryList.add(new Entry(i, parseFloatOrZero((pointDatas.get(i).value))));
                if (parseFloatOrZero((bean.value)) > max)
                    max = parseFloatOrZero((pointDatas.get(i).value));
                if (parseFloatOrZero((bean.value)) < min)
                    min = parseFloatOrZero((pointDatas.get(i).value));
            }
        }

        // The formatter closes over the same list that the entries came from, so label i always
        // belongs to entry i.
        xAxis.setValueFormatter((v, axis) -> formatIndicatorDate(pointDatas, v, axis));

        set1 = new LineDataSet(actualYEntryList, "actualY");
        set1.setColor(ContextCompat.getColor(lineChart.getContext(), R.color.C13));
        set1.setCircleColor(ContextCompat.getColor(lineChart.getContext(), R.color.C13));
        set1.setLineWidth(1f);
        set1.setCircleRadius(4f);
        set1.setCircleHoleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        // The fill color has no alpha byte of its own. The drawn alpha comes from setFillAlpha(25)
        // out of 255, which gives a faint tint under the line.
        set1.setFillColor(0x568cee);
        set1.setFillAlpha(25);
        LineData data = new LineData();
        data.addDataSet(set1);
        // For one row, the x axis spans -1 to 1 and three forced labels fall at -1, 0 and 1, with
        // the point in the middle. When the y maximum equals the y minimum, a value of 5 gives a
        // range of 0 to 5, a value of -3 gives -3 to 0, and a value of 0 gives 0 to 10.
        if (pointDatas.size() == 1) {
            xAxis.setAxisMinimum(-1f);
            xAxis.setAxisMaximum(1f);
            xAxis.setLabelCount(3, true);
            float YMax = set1.getYMax();
            float YMin = set1.getYMin();
            float supplementary = 10f;
            // a single value gets an axis range that includes zero
            if (YMax == YMin) {
                if (YMax < 0) {
                    YMax = 0f;
                } else if (YMax > 0) {
                    YMin = 0f;
                } else {
                    YMax = YMin + supplementary;
                }
            }
            yAxis.setAxisMaximum(YMax);
            yAxis.setAxisMinimum(YMin);
            yAxis.setDrawAxisLine(true);
            yAxis.setLabelCount(6, true);
            lineChart.setDrawBorders(true);
            xAxis.setDrawGridLines(false);

        } else {
            xAxis.setDrawGridLines(true);
            yAxis.setDrawAxisLine(true);
            lineChart.setDrawBorders(true);
            yAxis.setLabelCount(6, true);
            // With n rows, forcing n labels over 0 to n-1 puts one label exactly on each point.
            // With 5 rows, labels sit at 0, 1, 2, 3 and 4.
            xAxis.setLabelCount(pointDatas.size(), true);
            xAxis.setAxisMinimum(0.0f);
            xAxis.setAxisMaximum(pointDatas.size() - 1);
        }
        lineChart.setData(data);

        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Turns off every gesture and highlight and all y axes. Bars grow from a left-axis minimum of
     * 0, and x labels sit at the bottom in a color chosen by skin mode. The legend is configured
     * but disabled.
     */
    public static void styleBarChart(BarChart mBarChart) {
        // 交互控制
        mBarChart.setTouchEnabled(false);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setHighlightPerTapEnabled(false);
        mBarChart.setHighlightPerDragEnabled(false);
        mBarChart.getDescription().setEnabled(false);
        // Value labels are drawn only while fewer than 40 entries are visible.
        mBarChart.setMaxVisibleValueCount(40);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setHighlightFullBarEnabled(false);

        // 左侧Y轴
        YAxis leftAxis = mBarChart.getAxisLeft();
        // A minimum of 0 keeps bars measured from zero even though the axis itself is hidden.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);

        // 右侧Y轴
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        // X轴
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        if (MyApplication.SKIN_MODE == 1) {
            xAxis.setTextColor(Color.WHITE);
        } else {
            xAxis.setTextColor(Color.parseColor("#7384a3"));
        }
        xAxis.disableGridDashedLine();

        // 图例
        Legend l = mBarChart.getLegend();
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setFormToTextSpace(6f);
    }

    /**
     * Applies the same pie settings as applyPieChartStyle: no description, no rotation or tap
     * highlight, a 28% white hole, an invisible transparent ring, no slice labels and no legend.
     */
    public static void applyPieChartDefaults(PieChart mPieChart) {
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setNoDataText("暂未更新相关数据");
        mPieChart.setNoDataTextColor(Color.BLACK);
        mPieChart.setExtraOffsets(0f, 0, 0f, 10f);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(false);
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleRadius(28f);
        mPieChart.setTransparentCircleRadius(31f);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(0);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setDrawEntryLabels(false);

        mPieChart.getLegend().setEnabled(false);
    }

    /**
     * Follows the layout of styleBasicLineChart with thinner lines: the axis line is 0.5 wide and
     * the dashed y grid is 0.25 wide. The left axis asks for six labels instead of five and sets
     * no explicit granularity step. A null chart is ignored.
     */
    public static void styleCompactLineChart(LineChart mChart) {
        if (mChart == null) {
            return;
        }
        Context context = mChart.getContext();

        // 交互控制
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // 图形描述
        mChart.setDescription(null);
        mChart.setNoDataText("暂无数据");
        mChart.setNoDataTextColor(Color.parseColor("#000000"));

        // 图例隐藏
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        // x轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(ContextCompat.getColor(context, R.color.C19));
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.C19));
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.C4));
        // Forces four evenly spaced x labels from 0 to the data maximum, no matter how many points
        // there are.
        xAxis.setLabelCount(4, true);
        xAxis.setTextSize(10f);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisMinimum(0f);

        // Y轴左第一根Y轴
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setLabelCount(6);
        yAxis.enableGridDashedLine(5, 5, 0);
        yAxis.setGridColor(ContextCompat.getColor(context, R.color.C19));
        yAxis.setGridLineWidth(0.25f);
        yAxis.setGranularityEnabled(true);
        yAxis.setAxisLineColor(Color.TRANSPARENT);
        yAxis.setTextColor(ContextCompat.getColor(context, R.color.C4));
        yAxis.setTextSize(10f);
        yAxis.setAxisLineWidth(0.5f);

        // Y轴右第二根Y轴
        YAxis yAxis1 = mChart.getAxisRight();
        yAxis1.setEnabled(false);
        yAxis1.setLabelCount(6, true);
        yAxis1.setDrawAxisLine(false);
        yAxis1.setAxisLineColor(Color.TRANSPARENT);
        yAxis1.setTextColor(ContextCompat.getColor(context, R.color.C4));
        yAxis1.setTextSize(10f);
    }

    /**
     * Draws a baseline series from stocks and a strategy series from strategy, each at its list
     * index. The x labels come from the stocks dates only. The caller supplies the y range, which
     * is padded outward by 1%. view is the empty-state view: shown with an early return when
     * strategy is empty, hidden otherwise. Each profit string must parse as a float, or
     * Float.parseFloat throws to the caller.
     */
    public static void bindQuantTacticsChart(LineChart lineChart, float maxYData, float minYData, List<QuantTacticsItem> stocks, List<QuantTacticsItem> strategy, View view) {
        if (view == null) {
            return;
        }
        Context mContext = view.getContext();
        ArrayList<Entry> baseYVals = new ArrayList<>();
        ArrayList<Entry> strategyYVals = new ArrayList<>();
        final ArrayList<String> dates = new ArrayList<>();

        for (int i = 0; i < stocks.size(); i++) {
            baseYVals.add(new Entry(i, Float.parseFloat(stocks.get(i).getProfit())));
            dates.add(stocks.get(i).getProfitDate());
        }
        final XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // Turns a yyyyMMdd date into yyyy/MM/dd. An empty date list, a failed parse or any
            // other exception gives an empty label.
            SimpleDateFormat n = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            SimpleDateFormat m = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                try {
                    if (!StringUtils2.isEmpty(dates)) {
                        Date date = n.parse(dates.get((int) value));
                        s = m.format(date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return s;
            }
        });
        for (int i = 0; i < strategy.size(); i++) {
            strategyYVals.add(new Entry(i, Float.parseFloat(strategy.get(i).getProfit())));
        }
        if (strategyYVals.isEmpty()) {
            view.setVisibility(View.VISIBLE);
            return;
        } else {
            view.setVisibility(View.GONE);
        }

        YAxis yAxis = lineChart.getAxisLeft();
        // The minimum moves 1% away from the data, e.g. -0.2 becomes -0.202. Scaling by 1.01
        // moves a positive maximum outward by 1%.
        yAxis.setAxisMinimum(minYData - Math.abs(minYData) * 0.01f);
        yAxis.setAxisMaximum(maxYData * 1.01f);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis values are fractions shown as whole percents, so 0.153 shows as "15%" and
                // -0.046 as "-5%".
                return String.format(Locale.CHINESE, "%.0f", value * 100) + "%";
            }
        });
        yAxis.setGridColor(Color.parseColor("#FFe2e9f1"));
        yAxis.setGridLineWidth(1f);
        yAxis.enableGridDashedLine(20f, 10f, 1f);


        YAxis yAxis1 = lineChart.getAxisRight();
        yAxis1.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format(Locale.CHINESE, "%.1f", value);
            }
        });
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Each series is added only when its source list is non-empty. A chart with strategy rows
        // but no stock rows shows the strategy line alone.
        if (!StringUtils2.isEmpty(stocks)) {
            LineDataSet baseSet = new LineDataSet(baseYVals, "S&P500");
            baseSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            baseSet.setDrawValues(false);
            baseSet.setDrawCircles(false);
            baseSet.setColor(ContextCompat.getColor(mContext, R.color.C4));
            baseSet.setHighlightEnabled(false);
            dataSets.add(baseSet);
        }
        if (!StringUtils2.isEmpty(strategy)) {
            LineDataSet strategySet = new LineDataSet(strategyYVals, "比例");
            strategySet.setAxisDependency(YAxis.AxisDependency.LEFT);
            strategySet.setDrawValues(false);
            strategySet.setColor(ContextCompat.getColor(mContext, R.color.C13));
            strategySet.setDrawFilled(true);
            if (Utils.getSDKInt() >= 18) {
                strategySet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.quant_chart_line_backgroud));
            } else {
                strategySet.setFillColor(Color.parseColor("#FFf2f6fe"));
            }
            strategySet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            strategySet.setHighlightEnabled(false);


            strategySet.setPointBitmap(BitmapFactory.decodeResource(WebPageLauncher.activity.getResources(), R.drawable.tactics_tupo_sy));
            strategySet.setDrawCircles(false);
            strategySet.setCircleColor(ContextCompat.getColor(mContext, R.color.C13));
            strategySet.setCircleRadius(3f);
            strategySet.setDrawHorizontalHighlightIndicator(true);

            dataSets.add(strategySet);
        }

        // dataSets is built above, and a LineData is made and set right after this check, even
        // when the list is empty.
        if (dataSets.isEmpty()) {
            lineChart.setData(null);
        }

        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);

        lineChart.invalidate();
    }


    /**
     * Sets up a non-interactive intraday chart with dashed grids, labels drawn inside the plot
     * area, and a zero line on the left axis. The x axis is fixed at 0 to 240, whatever data is
     * bound later.
     */
    public static void styleIntradayChart(LineChart mLineChart) {
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));
        mLineChart.setTouchEnabled(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(false);
        mLineChart.setPinchZoom(true);
        mLineChart.setBackgroundColor(Color.WHITE);

        mLineChart.getLegend().setEnabled(false);

        XAxis x = mLineChart.getXAxis();
        x.setTextSize(10f);
        x.setTextColor(0xFF666666);
        x.setDrawAxisLine(true);
        x.setDrawGridLines(true);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Five forced labels over 0 to 240 land at 0, 60, 120, 180 and 240. These are exactly the
        // cases the formatter below maps to clock times, and any other position gives an empty
        // label.
        x.setLabelCount(5, true);
        x.setAxisMinimum(0);
        x.setAxisMaximum(240);
        x.enableGridDashedLine(8f, 3f, 0f);
        x.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float index, AxisBase axis) {
                switch ((int) index) {
                    case 0:
                        return "9:30";
                    case 60:
                        return "10:30";
                    case 120:
                        return "13:00";
                    case 180:
                        return "14:00";
                    case 240:
                        return "15:00";
                    default:
                        return "";
                }

            }
        });

        YAxis y = mLineChart.getAxisLeft();
        y.setTextColor(0xFF666666);
        y.setTextSize(10f);
        y.setDrawZeroLine(true);
        y.setZeroLineColor(0xffffb000);
        y.setEnabled(true);
        y.setDrawGridLines(false);
        y.setDrawAxisLine(true);
        y.setDrawLabels(true);
        y.setGridColor(0xffe8e8e8);
        y.setGridLineWidth(1f);
        y.enableGridDashedLine(8f, 3f, 0f);
        y.setLabelCount(3, true);
        y.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        YAxis yr = mLineChart.getAxisRight();
        yr.setTextColor(0xFF666666);
        yr.setTextSize(10f);
        yr.setDrawZeroLine(false);
        yr.setEnabled(true);
        yr.setDrawGridLines(false);
        yr.setDrawAxisLine(true);
        yr.setDrawLabels(true);
        yr.setGridColor(0xffe8e8e8);
        yr.setGridLineWidth(1f);
        yr.enableGridDashedLine(8f, 3f, 0f);
        // Two forced labels put right-axis text only at the bottom and top of the range.
        yr.setLabelCount(2, true);
        yr.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yr.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The raw float is joined to "%", so 1.5 shows as "1.5%". There is no rounding, so
                // long fractions print in full.
                return value + "%";
            }
        });
    }

    /**
     * Styles the chart, then plots two series as relative change from their first row, with each
     * row's parsed date in epoch milliseconds as x. Both series use the right axis, and the left
     * axis is hidden. When the chart already has data, the first two data sets are refilled;
     * otherwise they are created and animated. A null or empty list returns after styling, so the
     * previous data stays.
     */
    public static void bindYieldChart(LineChart mLineChart, List<YieldChartResponse.TimeData> timeData) {
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));
        mLineChart.setTouchEnabled(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(false);
        mLineChart.setPinchZoom(true);
        mLineChart.setBackgroundColor(0x00ffffff);

        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormToTextSpace(15f);
        legend.setTextSize(10f);
        legend.setTextColor(0xffa8acb0);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        XAxis x = mLineChart.getXAxis();
        x.setTextSize(10f);
        x.setTextColor(0xff96a5b2);
        x.setDrawAxisLine(false);
        x.setDrawGridLines(false);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setLabelCount(2, true);
        x.setAvoidFirstLastClipping(true);

        // x values are epoch milliseconds stored as floats. The float's printed form goes through
        // BigDecimal, and longValue drops any fraction before the value is formatted as yy/MM/dd.
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd");
        x.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
                String date = format.format(new Date(bigDecimal.longValue()));
                return date;
            }
        });

        mLineChart.getAxisLeft().setEnabled(false);
        YAxis yr = mLineChart.getAxisRight();
        yr.setTextColor(0xff96a5b2);
        yr.setTextSize(10f);
        yr.setDrawZeroLine(false);
        yr.setEnabled(true);
        yr.setDrawGridLines(false);
        yr.setDrawAxisLine(true);
        yr.setDrawLabels(true);
        yr.setGridColor(0xffe2e9f2);
        yr.setGridLineWidth(1f);
        yr.enableGridDashedLine(8f, 3f, 0f);
        yr.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) return "0%";
                // Fractions become percents with at most two decimals and no trailing zeros, so
                // 0.0525 shows as "5.25%" and 0.05 as "5%".
                return new BigDecimal("" + value).multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%";
            }
        });
        List<Entry> values = new ArrayList<>();

        List<Entry> values1 = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        if (timeData == null || timeData.size() == 0) {
            return;
        }
        // Every point is measured against this first row, so the first point of each series is
        // always 0.
        YieldChartResponse.TimeData start = timeData.get(0);

        // each point is the relative change against the first entry
        for (YieldChartResponse.TimeData data : timeData) {
            try {
                Date date = simpleDateFormat.parse(data.getDate());
                // The date must match yyyyMMdd. A row that fails to parse, or fails any conversion
                // below, is skipped by the catch and does not appear in either series.
                float time = date.getTime();
                // (current - first) / first, to four decimals. With a first value of 200 and a
                // current value of 230, the result is 30 / 200 = 0.15, which the right axis shows
                // as "15%". If the first value is zero, divide throws ArithmeticException and the
                // catch skips every row.
                float value = new BigDecimal(data.getValue()).subtract(new BigDecimal(start.getValue())).divide(new BigDecimal(start.getValue()), 4, RoundingMode.HALF_UP).setScale(4, RoundingMode.HALF_UP).floatValue();
                float value1 = new BigDecimal(data.getValue1()).subtract(new BigDecimal(start.getValue1())).divide(new BigDecimal(start.getValue1()), 4, RoundingMode.HALF_UP).setScale(4, RoundingMode.HALF_UP).floatValue();
                values1.add(new Entry(time, value1));
                values.add(new Entry(time, value));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Data set 0 takes the value1 series and data set 1 takes the value series. This matches
        // the creation order in the else branch, so the colors stay tied to the same series across
        // refreshes.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set1.setValues(values1);
            set2.setValues(values);

            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet mLineDataSet = new LineDataSet(values1, "沪深300");
            mLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            mLineDataSet.setColor(0xff2593ef);
            mLineDataSet.setLineWidth(1f);
            mLineDataSet.setDrawCircles(false);
            mLineDataSet.setDrawValues(false);

            LineDataSet mLineDataSet2 = new LineDataSet(values, "A股组合");
            mLineDataSet2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            mLineDataSet2.setColor(0xfff26c4f);
            mLineDataSet2.setLineWidth(1f);
            mLineDataSet2.setDrawCircles(false);
            mLineDataSet2.setDrawValues(false);

            LineData data = new LineData(mLineDataSet, mLineDataSet2);

            mLineChart.setData(data);
            // The animation runs only when the data sets are first created, not on later refills.
            mLineChart.animateX(1000);
        }

    }

    /**
     * Builds a label from the row's date text: its first four characters, a space, then the rest,
     * so an eight-character date prints as four characters, a space and four characters. The cast
     * to int truncates toward zero, so in the single-row layout -0.5 through 0.99 all give the
     * only row. -1 and 1 fail the range check and give an empty label. The text must be at least
     * four characters long, or substring throws.
     */
    private static String formatIndicatorDate(List list, float value, AxisBase axis) {
        if (list.size() == 1 && ((int) value) == 0) {
            String year = ((OuterProfileIndicator.KeyIndicatorBean.KeyIndicatorListBean.ListBean) list.get((0))).date.substring(0,4);
            String md = ((OuterProfileIndicator.KeyIndicatorBean.KeyIndicatorListBean.ListBean) list.get((0))).date;
            return year + " " + md.substring(4, md.length());
        } else if (value >= 0 && value < list.size()) {
            String year = ((OuterProfileIndicator.KeyIndicatorBean.KeyIndicatorListBean.ListBean) list.get(((int) value))).date.substring(0,4);
            String md = ((OuterProfileIndicator.KeyIndicatorBean.KeyIndicatorListBean.ListBean) list.get(((int) value))).date;
            return year + " " + md.substring(4, md.length());
        } else {
            return "";
        }
    }

    /**
     * Turns each rating item into one stacked bar with five fixed slots, one per rating name,
     * holding that rating's count. Rating names not listed below are ignored, and a repeated name
     * in one item overwrites the earlier count. The x labels come from each item's date, and bar
     * width grows with the number of items.
     */
    public static void bindInstitutionalRatingChart(BarChart mChart, Context mContext, List<FinanceInstitutionalRating> mFinanceInstitutionalRatingDatas) {
        mChart.getXAxis().setLabelCount(mFinanceInstitutionalRatingDatas.size(), false);
        int[] mColors = new int[]{Color.parseColor("#ffb000"),
                Color.parseColor("#ffcf66"), Color.parseColor("#d7d7d7"),
                Color.parseColor("#8fb9f9"), Color.parseColor("#448cf5")};
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        final List<String> dates = new ArrayList<>();
        for (int i = 0; i < mFinanceInstitutionalRatingDatas.size(); i++) {
            dates.add(mFinanceInstitutionalRatingDatas.get(i).getDate());
            // The slots start at 0, so a rating with no record adds an empty segment. The
            // formatter below hides its zero label.
            final float[] vals = new float[5];
            for (int j = 0; j < mFinanceInstitutionalRatingDatas.get(i).getList().size(); j++) {
                String rate = mFinanceInstitutionalRatingDatas.get(i).getList().get(j).getRate();
                int TargetValue = mFinanceInstitutionalRatingDatas.get(i).getList().get(j).getTargetValue();

                // Slot order runs 卖出, 减持, 中性, 增持, 买入, and the mColors array is in the same order,
                // so slot k always uses color k.
                if ("卖出".equals(rate)) {
                    vals[0] = TargetValue;
                } else if ("减持".equals(rate)) {
                    vals[1] = TargetValue;
                } else if ("中性".equals(rate)) {
                    vals[2] = TargetValue;
                } else if ("增持".equals(rate)) {
                    vals[3] = TargetValue;
                } else if ("买入".equals(rate)) {
                    vals[4] = TargetValue;
                }


            }
            // Passing a float array makes a stacked BarEntry; the null is the entry's data object.
            yVals1.add(new BarEntry(i, vals, null));

        }

        XAxis xAxis = mChart.getXAxis();
        if (dates.size() < 4) {
            xAxis.setLabelCount(dates.size(), false);
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // Each label parses the item's date as yyyy/MM and prints it as yyyy-MM. Text that
            // does not match gives an empty label.
            SimpleDateFormat n = new SimpleDateFormat("yyyy/MM", Locale.CHINA);
            SimpleDateFormat m = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                try {
                    Date date = n.parse(dates.get((int) value));
                    s = m.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return s;
            }
        });

        // Refilling the existing set keeps the colors and formatter from its first creation. Only
        // the values and the bar width change.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            // The width is 0.15 per item, so 4 items give 0.6 and 2 items give 0.3 of each x unit.
            mChart.getData().setBarWidth((float) (0.15 * mFinanceInstitutionalRatingDatas.size()));
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);
            set1.setColors(mColors);
            set1.setVisible(true);
            if (MyApplication.SKIN_MODE == 1) {
                set1.setValueTextColor(Color.WHITE);
            } else {
                set1.setValueTextColor(Color.parseColor("#2a4159"));
            }

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setBarWidth((float) (0.15 * mFinanceInstitutionalRatingDatas.size()));
            data.setValueTextSize(9f);
            data.setValueFormatter(new IValueFormatter() {
                private DecimalFormat mFormat = new DecimalFormat(
                        "###,###,###,##0");

                @Override
                public String getFormattedValue(float value, Entry e, int dataSetIndex,
                                       ViewPortHandler viewPortHandler) {
                    // Zero segments get no label, and other values get thousands separators with
                    // no decimals, so 1234 shows as "1,234".
                    if ((int) value == 0) {
                        return "";
                    }
                    return mFormat.format(value) + "";
                }
            });
            // Coming after the set-level color above, this call sets every data set's value text
            // to white in both skin modes.
            data.setValueTextColor(Color.WHITE);

            mChart.setData(data);
        }


        // Fit bars pads the x range by half a bar width on each side, so the first and last bars
        // are not clipped.
        mChart.setFitBars(true);
        mChart.invalidate();
    }

    /**
     * Drag is on and scaling is off, so the chart can only be panned. Auto-scaling fits the y
     * range to the points in view as the chart scrolls.
     */
    public static void styleScrollableLineChart(LineChart mChart) {
        // 交互控制
        mChart.setSwapByViewPager(true);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // 图形描述
        mChart.setDescription(null);
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setScrollContainer(true);
        mChart.setHardwareAccelerationEnabled(true);
        mChart.setDragDecelerationEnabled(false);
        mChart.setClipValuesToContent(true);

        // 图例隐藏
        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Does nothing unless both the data and its point list are non-null. Points are reversed, so
     * the last input element becomes x = 1, and the x index counts every point, including failed
     * ones. A price series and a running average series are built, and the left axis is centered
     * on preclose with half-width incr, the largest distance any price reached from it. The right
     * axis gets a matching span on both sides of zero.
     */
    public static void bindRealtimeChart(LineChart mChart, RTChartData mTrendData) {
        if (mTrendData != null && mTrendData.getTimedata() != null) {
            YAxis leftAxis = mChart.getAxisLeft();
            YAxis rightAxis = mChart.getAxisRight();
            List<Entry> timeEntryList = new ArrayList<>();
            List<Entry> timeDataList = new ArrayList<>();

            //分时均线计算
            BigDecimal sumCurValue = new BigDecimal(0);
            BigDecimal sumCurvol = new BigDecimal(0);
            // The reverse works on a copy, so the order of the caller's list is left unchanged.
            List<RTChartData.PointData> mData = new ArrayList<>();
            mData.addAll(mTrendData.getTimedata());
            Collections.reverse(mData);
            int index = 0;
            double incr = 0.0;
            for (RTChartData.PointData node : mData) {
                index++;
                try {
                    String curvalue = node.getCurvalue();
                    BigDecimal decimalCurValue = new BigDecimal(curvalue);
                    String curvol = node.getCurvol();
                    BigDecimal decimalCurvol = new BigDecimal(curvol);
                    sumCurValue = sumCurValue.add(decimalCurValue);
                    sumCurvol = sumCurvol.add(decimalCurvol);
                    // The average is cumulative curvalue divided by cumulative curvol, to two
                    // decimals. After points of (1000, 100) and (2000, 150) the sums are 3000 and
                    // 250, so the average is 12.00. While the volume sum is still zero, the
                    // average stays 0.
                    BigDecimal avg = new BigDecimal(0);
                    if (sumCurvol.doubleValue() != 0) {
                        avg = sumCurValue.divide(sumCurvol, 2, BigDecimal.ROUND_HALF_UP);
                    }
                    timeDataList.add(new Entry(index, avg.floatValue()));

                    // The price is curp passed through StringUtils2.divide with 100 and 2
                    // decimals, and incr keeps the largest absolute gap between that price and
                    // preclose seen so far.
                    timeEntryList.add(new Entry(index, ((float) StringUtils2.divide(Double.parseDouble(node.getCurp()),100,2))));
                    incr = Math.max(Math.abs(StringUtils2.subtract(StringUtils2.divide(Double.parseDouble(node.getCurp()),100,2),Double.parseDouble(mTrendData.getPreclose())).doubleValue()), incr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String preclose = mTrendData.getPreclose();
            // preclose must be numeric text here, because this BigDecimal is built outside the try
            // block.
            BigDecimal decimalPreClose = new BigDecimal(preclose);
            // When no price moved away from preclose, a fixed margin of 0.01 on each side still
            // gives the axis a non-zero range.
            if (incr != 0) {
                double minValue = StringUtils2.subtract(decimalPreClose.doubleValue(),incr).floatValue();
                leftAxis.setAxisMinimum(((float) minValue));
                double maxValue = StringUtils2.add(decimalPreClose.doubleValue(),incr).floatValue();
                leftAxis.setAxisMaximum(((float) maxValue));
            } else {
                float min = StringUtils2.subtract(decimalPreClose.doubleValue(),0.01).floatValue();
                leftAxis.setAxisMinimum((min));
                float max = StringUtils2.add(decimalPreClose.doubleValue(),0.01).floatValue();
                leftAxis.setAxisMaximum((max));
            }
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Left-axis labels are rounded half-up to two decimals.
                    return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                }
            });

            // The right-axis limit is derived from incr and preclose through StringUtils2, and the
            // axis is set to plus and minus that value, so zero lines up with preclose on the left
            // axis.
            double rightMaxValue = StringUtils2.multiply(StringUtils2.divide(incr,decimalPreClose.doubleValue(),4),100);
            rightAxis.setAxisMaximum(Float.parseFloat("" + rightMaxValue));
            rightAxis.setAxisMinimum(Float.parseFloat("" + rightMaxValue) * -1f);

            // The axis ranges are set even when no points survive, and only the data is left
            // untouched.
            if (timeEntryList.size() == 0 || timeDataList.size() == 0) {
                return;
            }

            // Reuse needs at least two data sets, because both the price and average sets are
            // refilled. A chart that was built with only the price set goes through the else
            // branch and is rebuilt.
            if (
                    mChart.getData() != null &&
                            mChart.getData().getDataSetCount() > 1) {
                LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
                set1.setValues(timeEntryList);
                set2.setValues(timeDataList);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet mLineDataSet = new LineDataSet(timeEntryList, "分时");
                mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                mLineDataSet.setColor(0xff458cf5);
                mLineDataSet.setLineWidth(1f);
                mLineDataSet.setDrawCircles(false);
                mLineDataSet.setDrawValues(false);
                mLineDataSet.setDrawFilled(true);
                // The fill color has no alpha byte; setFillAlpha(25) sets the drawn alpha for the
                // fill.
                mLineDataSet.setFillColor(0x0b6ae4);
                mLineDataSet.setFillAlpha(25);
                mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                LineDataSet mLineDataSet2 = null;
                // The average line is created and added only when some price moved away from
                // preclose. With incr at 0, the chart holds just the price set.
                if (incr > 0) {
                    mLineDataSet2 = new LineDataSet(timeDataList, "均线");
                    mLineDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
                    mLineDataSet2.setColor(0xffffB000);
                    mLineDataSet2.setLineWidth(1f);
                    mLineDataSet2.setDrawCircles(false);
                    mLineDataSet2.setDrawValues(false);
                    mLineDataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                }

                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(mLineDataSet);

                if (incr > 0) {
                    dataSets.add(mLineDataSet2);
                }

                LineData data = new LineData(dataSets);

                mChart.setData(data);
                mChart.animateX(1000);
            }
        }
    }


    /**
     * Instance method through ChartConfigurable, reached via getInstance(). Zero viewport and
     * extra offsets let the bars fill the whole view. The no-data text color comes from the
     * activity's resources.
     */
    @Override
    public void styleHorizontalBarChart(HorizontalBarChart mChart, SystemBasicActivity activity) {
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setNoDataText("数据加载中...");
        mChart.setNoDataTextSize(12f);
        mChart.setNoDataTextColor(activity.getResColor(R.color.color_standard_black));
        mChart.getDescription().setEnabled(false);
        mChart.setViewPortOffsets(0, 0, 0, 0);

        mChart.setMaxVisibleValueCount(1000);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setBorderWidth(0.5f);
        mChart.setExtraOffsets(0f, 0f, 0f, 0f);
    }


    /**
     * Lays out a horizontal bar chart whose category axis has named slots at 0, 10, 20 and 30.
     * This matches bindF10BarChart, which puts row i at x = i * 10.
     */
    @Override
    public void styleTargetPriceChart(HorizontalBarChart mChart) {
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);

        mChart.getDescription().setEnabled(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(true);
        xl.setDrawAxisLine(false);
        // A granularity of 10 keeps category labels on multiples of 10, where the formatter has
        // names.
        xl.setGranularity(10f);

        // Row 0 is labeled lowest target price, row 1 highest target price, row 2 current price
        // and row 3 average target price. Any other position prints its raw float, for example
        // "40.0".
        xl.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index == 0) {
                    return "最低目标价";
                } else if (10 == index) {
                    return "最高目标价";
                } else if (20 == index) {
                    return "当前价";
                } else if (30 == index) {
                    return "目标均价";
                } else {
                    return String.valueOf(value);
                }
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);

        // In night mode, the axis text turns white and the axis lines get the dark color given
        // here. Otherwise, two different gray-blue text colors are used and the axis line colors
        // are left as they are.
        if (MyApplication.SKIN_MODE == 1) {
            xl.setTextColor(Color.WHITE);
            rightAxis.setTextColor(Color.WHITE);
            xl.setAxisLineColor(Color.parseColor("#12141C"));
            rightAxis.setAxisLineColor(Color.parseColor("#12141C"));
        } else {
            xl.setTextColor(Color.parseColor("#8997A5"));
            rightAxis.setTextColor(Color.parseColor("#52668C"));
        }
        rightAxis.setAxisMinimum(0f);

        mChart.setFitBars(true);
        mChart.animateY(2500);

        mChart.getLegend().setEnabled(false);
    }

    /**
     * Each row becomes one bar at x = i * 10, so it lines up with the named slots from
     * styleTargetPriceChart. Text flagged by StringUtils2.isInvalidNumber is charted as 0. Empty
     * text is skipped and leaves a gap at its slot, and any other text must parse as a float or
     * parseFloat throws. When the chart already has a data set, only its values are replaced.
     */
    @Override
    public void bindF10BarChart(List<FinanceF10TableData> mData, HorizontalBarChart mChart) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < mData.size(); i++) {
            String s = mData.get(i).getVal();
            if (StringUtils2.isInvalidNumber(s)){
                s="0";
            }
            if (!TextUtils.isEmpty(s)) {
                float val = Float.parseFloat(s);
                yVals1.add(new BarEntry(i * 10f, val, null));
            }
        }


        // Colors follow entry order, so the third bar, the current-price row, is amber and the
        // others are blue.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#458CF5"));
        colors.add(Color.parseColor("#458CF5"));
        colors.add(Color.parseColor("#FFB000"));
        colors.add(Color.parseColor("#458CF5"));


        BarDataSet set1;

        if (
                mChart.getData() != null &&
                        mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);
            set1.setColors(colors);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueFormatter(new IValueFormatter() {
                                                @Override
                                                public String getFormattedValue(float value, Entry e, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                                    // Bar labels always show two decimals, so 12.3 shows
                                                    // as "12.30".
                                                    return new DecimalFormat("#0.00").format(value);
                                                }
                                            });
            data.setValueTextSize(10f);
            if (MyApplication.SKIN_MODE == 1) {
                data.setValueTextColor(Color.WHITE);
            } else {
                data.setValueTextColor(Color.parseColor("#52668C"));
            }

            // Bars are 7 units wide on a slot spacing of 10, which leaves a gap of 3 between
            // neighbors.
            data.setBarWidth(7f);

            mChart.setData(data);


        }
    }

}
