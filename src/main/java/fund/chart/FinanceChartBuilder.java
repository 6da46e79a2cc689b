/*
 * Configures an MPAndroidChart CombinedChart to show a per-period finance series as bars, a line,
 * or both. setupChart is the only public entry: it styles the chart and axes from
 * MyApplication.SKIN_MODE, then chooses the layers from the market check in
 * StockMarketUtils.isShOrSzType and from chartType. buildBarData and buildLineData turn the list
 * into datasets where each item's list index is its x value, and formatDateLabel prints each
 * item's date under its slot. The x range of -0.5 to size-0.5 and the bar grouping both depend on
 * that index-as-x layout.
 */
package fund.chart;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.QuotesDetailsFinanceData;
import com.talrevel.stock.data.manager.StockMarketUtils;

import com.github.mikephil.charting.utils.ViewPortHandler;

import util3.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class FinanceChartBuilder extends ChartColors {
    /**
     * Builds a single line series with one point per list item at x = index. With needSlop false
     * the line is an unfilled overlay drawn below the bar tops; with needSlop true it is a filled
     * line with value labels.
     */
    private static LineData buildLineData(List<QuotesDetailsFinanceData.ListBean> smallList, int color, boolean needSlop) {

        // 初始化LineData
        LineData lineData = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();


        for (int i = 0; i < smallList.size(); i++) {
            float val = smallList.get(i).value;
            if (!needSlop) {
                // Subtracting three tenths leaves 70% of the value, e.g. 100 becomes 70 and -20
                // becomes -14. This keeps the overlay point inside its bar instead of on the bar
                // top, where it would cover the bar's value label.
                val = val - (val / 10 * 3);
            }

            // Using the index as x lines each point up with the bar and the axis label built from
            // the same index.
            entries.add(new Entry(i, val));
        }

        // 为 LineData 添加 LineDataSet
        LineDataSet lineDataSet = new LineDataSet(entries, "Line DataSet");
        // Only the standalone line (needSlop true) gets an area fill and value labels; the overlay
        // variant stays bare so it does not hide the bar labels.
        lineDataSet.setDrawFilled(needSlop);
        lineDataSet.setDrawValues(needSlop);


        lineDataSet.setHighLightColor(Color.parseColor("#666666"));


        lineDataSet.setColor(color);

        // 折线的宽度
        lineDataSet.setLineWidth(2f);

        // 折线点的颜色
        lineDataSet.setCircleColor(color);

        // 折线点的半径
        lineDataSet.setCircleRadius(6f);

        // 填充圆孔半径
        lineDataSet.setCircleHoleRadius(3f);

        //hightlight 颜色
        lineDataSet.setFillColor(color);

        // 模型
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);


        lineDataSet.setValueTextSize(  12);

        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    /**
     * Builds one bar series from value, plus a second series from value1 when isShowTowData is
     * true. Bars are colored by the sign of each value, and each series gets its own value label
     * format.
     */
    private static BarData buildBarData(List<QuotesDetailsFinanceData.ListBean> list, boolean isShowTowData) {

        // 为BarChart设置数据
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<BarEntry> barEntries1 = new ArrayList<>();

        List<Integer> colors = new ArrayList<>();
        int redColorUpper = Color.parseColor("#458cf5");
        int greenColorValue = Color.parseColor("#42c591");

        for (int i = 0; i < list.size(); i++) {
            QuotesDetailsFinanceData.ListBean listBean = list.get(i);
            barEntries.add(new BarEntry(i, listBean.value));
            // Zero counts as non-negative, so 0 and 5 both get #458cf5 while -3 gets #42c591. The
            // list is indexed like the entries, so colors[i] belongs to bar i.
            colors.add(listBean.value >= 0 ? redColorUpper : greenColorValue);

            if (isShowTowData) {
                // value1 is read only in the two-series case; otherwise it is ignored.
                barEntries1.add(new BarEntry(i, listBean.value1));
            }
        }


        BarDataSet dataSet = new BarDataSet(barEntries, "Values");
        // The anonymous formatter captures isShowTowData, so one class serves both layouts: one
        // optional decimal when two series are shown, a fixed two decimals otherwise.
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                if (isShowTowData) {
                    return String.valueOf(NumberUtil.formatFloat(value, "####.#"));
                }

                // A fixed locale keeps the decimal separator the same whatever the device locale,
                // and %.2f always prints exactly two decimals.
                return String.format(Locale.CHINA, "%.2f", NumberUtil.formatFloat(value, "0.00"));

            }
        });

        // Bars are filled with alpha 105 of 255 and so are semi-transparent, while the value text
        // uses the same colors at full opacity.
        dataSet.setColors(colors, 105);
        dataSet.setValueTextColors(colors);
        // Alpha 1 of 255 makes the highlight overlay almost invisible.
        dataSet.setHighLightAlpha(1);
        dataSet.setValueTextColors(colors);

        List<IBarDataSet>
                dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        if (isShowTowData) {
            BarDataSet dataSet1 = new BarDataSet(barEntries1, "Values1");
            dataSet1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    // The second series is always labeled through NumberUtil.roundToOneDecimal,
                    // independent of the first series' formatter.
                    return String.valueOf(NumberUtil.roundToOneDecimal(value));

                }
            });
            // Every bar of the second series has one color at the same alpha as the first,
            // whatever the sign of value1.
            dataSet1.setColor(greenColorValue, 105);

            dataSet1.setHighLightColor(greenColorValue);
            dataSet1.setHighLightAlpha(1);
            dataSet1.setValueTextColor(greenColorValue);
            dataSets.add(dataSet1);
        }

        // 创建BarData并将dataSet添加到数据集中
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(12f);
        // A single series uses width 0.5, so the bar at x = i spans i-0.25 to i+0.25 and sits
        // centered on its label.
        barData.setBarWidth(0.5f);
        if (isShowTowData) {
            // With two series, each group is 2 × (0.35 + 0.05) + 0.2 = 1.0 wide. Starting at -0.5,
            // group i therefore fills -0.5+i to 0.5+i, exactly the slot the x axis gives index i.
            // Changing any of these three numbers breaks that alignment.
            barData.setBarWidth(0.35f);
            barData.groupBars(-0.5f, 0.2f, 0.05f);
        }

        return barData;
    }


    /**
     * Applies styling, axes and data to the chart in one pass and ends with animation and a
     * redraw. Axis minimum and maximum are set before the data, and the data is replaced on every
     * call.
     */
    @SuppressLint("Range")
    public static void setupChart(CombinedChart combinedChart, List<QuotesDetailsFinanceData.ListBean> list, String stockMarket, int chartType) {

        //自定义数据
        combinedChart.setNoDataText("暂无数据");
        combinedChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));
        combinedChart.setDrawBorders(true);

        String backgroundColor = "#FAFCFE";
        String lineColor = "#E7EAED";
        // Any nonzero skin mode switches to the dark background and a black border; only 0 keeps
        // the light colors.
        if (MyApplication.SKIN_MODE != 0) {
            backgroundColor = "#1A1D26";
            lineColor = "#000000";
        }
        combinedChart.setBorderColor(Color.parseColor(lineColor));


        // Fixed offsets in pixels turn off automatic offset calculation. The 100 at the bottom
        // reserves room for the date labels, and the zero sides let the bars reach the edges.
        combinedChart.setViewPortOffsets(0f, 0f, 0f, 100f);
        combinedChart.setScaleEnabled(false);
        // 设置柱状图的顶部显示数值
        combinedChart.setDrawValueAboveBar(true);
        combinedChart.setDrawGridBackground(true);
        combinedChart.setCalculateBoundsY(false);
        combinedChart.setGridBackgroundColor(Color.parseColor(backgroundColor));
        combinedChart.setCalculateBoundsY(false);

        // With touch disabled, the chart is display only and never reacts to taps or drags.
        combinedChart.setTouchEnabled(false);

        // Bars are drawn first, so the line always paints on top of them.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE});

        combinedChart.getLegend().setEnabled(false);

        combinedChart.getDescription().setEnabled(false);

        combinedChart.setCalculateBoundsY(false);
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setTextSize(12f);
        xAxis.setGranularity(1);
        xAxis.setLabelCount(list.size()); // 设置X轴标签的数量
        // For 4 items the axis runs from -0.5 to 3.5. Each index then has a one-unit slot with its
        // label centered at the integer, and the first and last bars are not cut in half.
        xAxis.setAxisMinimum(-0.5f);

        xAxis.setAxisMaximum(list.size() - 0.5f);
        // The lambda captures list, so labels are read from this same list whenever the axis is
        // drawn.
        xAxis.setValueFormatter((value, axis) -> formatDateLabel(list, value, axis));


        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // Leaves 20% headroom above and below the data so value labels drawn above the bars stay
        // inside the chart.
        leftAxis.setSpaceTop(20);
        leftAxis.setSpaceBottom(20);


        // Both extremes start at 0. If no value is negative, minValue stays 0, and an empty list
        // also leaves it 0.
        float maxValue = 0;
        float minValue = 0;
        for (int i = 0; i < list.size(); i++) {
            QuotesDetailsFinanceData.ListBean listBean = list.get(i);
            float val = listBean.value;
            if (val > maxValue) {
                maxValue = val;
            }
            if (val < minValue) {
                minValue = val;
            }
        }

        // With no negative values, the axis is pinned at 0 so bars grow up from the baseline.
        // Otherwise the minimum is computed from the data plus the 20% bottom space.
        if (minValue >= 0) {
            leftAxis.setAxisMinimum(0f);
        }

        CombinedData iCombinedData = new CombinedData();

        // Markets that pass this check always get a zero line; the layers then depend only on
        // chartType.
        if (StockMarketUtils.isShOrSzType(stockMarket)) {

            leftAxis.setDrawZeroLine(true);

            // Skin mode 1 uses colorTextDark; every other mode, light skin included, uses #1A1D26.
            if (MyApplication.SKIN_MODE == 1) {
                leftAxis.setZeroLineColor(colorTextDark);
            } else {
                leftAxis.setZeroLineColor(Color.parseColor("#1A1D26"));
            }
            leftAxis.setZeroLineWidth(0.5f);


            switch (chartType) {
                // Types 0 and 1 render the same way here: sign-colored bars with the 70% line in
                // the same blue over them.
                case 0: {

                    YAxis rightAxis = combinedChart.getAxisRight();
                    rightAxis.setEnabled(false);

                    BarData barData1 = buildBarData(list, false);
                    LineData lineData1 = buildLineData(list, Color.parseColor("#458cf5"), false);

                    iCombinedData.setData(barData1);
                    iCombinedData.setData(lineData1);
                }
                break;
                case 1: {

                    YAxis rightAxis = combinedChart.getAxisRight();
                    rightAxis.setEnabled(false);

                    BarData barData1 = buildBarData(list, false);
                    LineData lineData1 = buildLineData(list, Color.parseColor("#458cf5"), false);

                    iCombinedData.setData(barData1);
                    iCombinedData.setData(lineData1);
                }
                break;
                // Types 2 and 3 are also identical: a filled line with value labels and no bars,
                // with the right axis showing values. Any chartType outside 0 to 3 adds no data in
                // this branch.
                case 2: {
                    YAxis rightAxis = combinedChart.getAxisRight();
                    rightAxis.setEnabled(true);

                    int col = 5;
                    // Passing true forces exactly 5 evenly spaced labels, even if the values come
                    // out as uneven numbers.
                    rightAxis.setLabelCount(col, true);

                    rightAxis.setDrawLabels(true);
                    rightAxis.setDrawAxisLine(false);
                    rightAxis.setDrawGridLines(false);
                    rightAxis.setTextColor(Color.LTGRAY);
                    rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

                    LineData lineData1 = buildLineData(list, Color.parseColor("#458cf5"), true);
                    iCombinedData.setData(lineData1);
                }
                break;

                case 3: {
                    YAxis rightAxis = combinedChart.getAxisRight();
                    rightAxis.setEnabled(true);
                    rightAxis.setLabelCount(5, true);

                    rightAxis.setDrawLabels(true);
                    rightAxis.setDrawAxisLine(false);
                    rightAxis.setDrawGridLines(false);
                    rightAxis.setTextColor(Color.LTGRAY);
                    rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

                    LineData lineData1 = buildLineData(list, Color.parseColor("#458cf5"), true);
                    iCombinedData.setData(lineData1);
                }

                break;
            }


        } else {
            YAxis rightAxis = combinedChart.getAxisRight();
            rightAxis.setEnabled(false);

            // Outside the checked markets, only type 1 builds the grouped two-series bars; every
            // other type uses a single bar series.
            BarData barData1 = buildBarData(list, chartType == 1
            );
            iCombinedData.setData(barData1);


            if (chartType != 1) { // 第二种情况不显示折线图
                // The zero line is set only together with the orange overlay line, so the
                // grouped-bar layout gets neither.
                leftAxis.setDrawZeroLine(true);

                if (MyApplication.SKIN_MODE == 1) {
                    leftAxis.setZeroLineColor(colorTextDark);
                } else {
                    leftAxis.setZeroLineColor(Color.parseColor("#1A1D26"));
                }
                leftAxis.setZeroLineWidth(0.5f);


                LineData lineData = buildLineData(list, Color.parseColor("#ffaa41"), false);
                iCombinedData.setData(lineData);

            }

        }

        // 为 CombinedChart 设置 CombinedData
        combinedChart.setData(iCombinedData);

        // 为 CombinedChart 设置动画
        combinedChart.animateY(500);

        // Forces a redraw so the new data and settings show at once.
        combinedChart.invalidate();
    }


    /**
     * Maps an axis position to the date of the item at that index, returning an empty label at -1
     * and at size.
     */
    private static String formatDateLabel(List<QuotesDetailsFinanceData.ListBean>
                                                  list, float value, AxisBase axis) {

        String label = "";
        if (value != -1 && value != list.size()) {

            // 处理偏移后的数据，保证在有效范围内
            int originalIndex = (int) value;
            // The cast truncates toward zero and the clamp keeps the index in range. For 4 items,
            // 2.0 gives index 2, 3.7 gives 3, and -0.5 gives 0.
            originalIndex = Math.min(Math.max(originalIndex, 0), list.size() - 1);

            label = list.get(originalIndex).date;
        }

        return label;
    }
}
