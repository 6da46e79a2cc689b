/*
 * Configures and fills MPAndroidChart bar and pie charts from a quote's fund-flow data. The three
 * setup methods apply fixed styling that the show methods do not reapply. Each show method builds
 * entries and colors from QuotesDetailsFundData or its lists, assigns the data and invalidates the
 * chart. Both bar layouts share applyBarChartDefaults and format value labels through
 * FlowValueFormatter. The daily chart labels its x axis through DateAxisFormatter over the same
 * lists it plots. Axis colors follow the global MyApplication.SKIN_MODE and the colorTextDark and
 * colorBorderLight values inherited from ChartColors.
 */
package fund.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.QuotesDetailsFundData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import com.github.mikephil.charting.components.AxisBase;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;

import com.github.mikephil.charting.formatter.PercentFormatter;

/**
 * 资金流向图表模块
 *
 * 封装"资金流向"图表渲染（条形+饼图）。
 */
public class FundFlowCharts extends ChartColors {

	/**
	 * Holds one pie slice's raw amount and fill color until showFundFlowPie turns it into a
	 * percentage entry.
	 */
	private static class FlowSlice {
		private float value;
		private int color;
		private String label;

		FlowSlice(float value, int color) {
			this.value = value;
			this.color = color;
		}

		FlowSlice(float value, int color, String label) {
			this.value = value;
			this.color = color;
			this.label = label;
		}

		public int getColor() {
			return color;
		}

		public float getValue() {
			return value;
		}
	}

	/**
	 * Adds up the raw slice amounts; an empty list yields 0, which showFundFlowPie handles as the
	 * no-data case.
	 */
	private static float sumValues(List<FlowSlice> list) {
		float sum = 0;
		for (int i = 0; i < list.size(); i++) {
			sum += list.get(i).getValue();
		}
		return sum;
	}

	/**
	 * Styling shared by both bar layouts: transparent background, no description or legend, and no
	 * touch or scaling. Values are drawn above bars, and grey placeholder text shows while no data
	 * is set.
	 */
	private static void applyBarChartDefaults(BarChart mBarChart) {
		mBarChart.setBackgroundColor(Color.TRANSPARENT);
		mBarChart.setExtraOffsets(0, 20f, 0, 20f);
		mBarChart.getDescription().setEnabled(false);
		mBarChart.setNoDataText("暂无数据");
		mBarChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));
		mBarChart.setScaleEnabled(false);
		mBarChart.setDrawValueAboveBar(true);
		mBarChart.setDrawBarShadow(false);
		mBarChart.setDrawGridBackground(false);
		mBarChart.setHighlightFullBarEnabled(false);
		mBarChart.setTouchEnabled(false);
		mBarChart.getLegend().setEnabled(false);
	}

	/**
	 * Prepares the bucket chart for the bars at x 0..3 that showFundFlowBars builds. Labels come
	 * from formatBucketLabel, and granularity 1 keeps the axis from asking for fractional
	 * positions between buckets. Text is white only when SKIN_MODE is 1.
	 */
	public static void setupSingleBarChart(BarChart mBarChart) {
		applyBarChartDefaults(mBarChart);

		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		if (MyApplication.SKIN_MODE == 1) {
			xAxis.setTextColor(Color.WHITE);
			xAxis.setAxisLineColor(colorTextDark);
		} else {
			xAxis.setTextColor(Color.BLACK);
			xAxis.setAxisLineColor(colorBorderLight);
		}
		xAxis.setTextSize(11f);
		xAxis.setLabelCount(4);
		xAxis.setGranularity(1f);
		xAxis.setValueFormatter((v, axis) -> formatBucketLabel(v, axis));

		YAxis leftAxis = mBarChart.getAxisLeft();
		leftAxis.setDrawLabels(false);
		leftAxis.setSpaceTop(20f);
		leftAxis.setSpaceBottom(20f);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(false);
		leftAxis.setDrawZeroLine(false);
		// Bars start at zero, and showFundFlowBars sets the top for each data set.
		leftAxis.setAxisMinimum(0f);

		mBarChart.getAxisRight().setEnabled(false);
	}

	/**
	 * Prepares a bar chart that may hold negative values, with a 0.5-wide zero line as the
	 * baseline. No x formatter is set here; showDailyFlowBars installs DateAxisFormatter when it
	 * sets data.
	 */
	public static void setupAxisBarChart(BarChart mBarChart) {
		applyBarChartDefaults(mBarChart);

		XAxis xAxis = mBarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		// Text is black only for SKIN_MODE 0, but the line colors below switch on SKIN_MODE 1. Any
		// other mode therefore gets white text with the light-theme line colors.
		if (MyApplication.SKIN_MODE == 0) {
			xAxis.setTextColor(Color.BLACK);
		} else {
			xAxis.setTextColor(Color.WHITE);
		}
		xAxis.setTextSize(12f);
		xAxis.setLabelCount(5);

		YAxis leftAxis = mBarChart.getAxisLeft();
		leftAxis.setDrawLabels(false);
		leftAxis.setSpaceTop(20f);
		leftAxis.setSpaceBottom(20f);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(false);
		leftAxis.setDrawZeroLine(true);
		if (MyApplication.SKIN_MODE == 1) {
			int borderColor = colorTextDark;
			leftAxis.setZeroLineColor(borderColor);
			xAxis.setAxisLineColor(borderColor);
		} else {
			int borderColor = colorBorderLight;
			xAxis.setAxisLineColor(borderColor);
			leftAxis.setZeroLineColor(borderColor);
		}
		leftAxis.setZeroLineWidth(0.5f);

		mBarChart.getAxisRight().setEnabled(false);
	}

	/**
	 * Donut styling. showFundFlowPie computes the percentages itself, so the chart's own percent
	 * mode stays off. Rotation and tap highlighting are disabled, and entry labels stay hidden
	 * until showFundFlowPie turns them on.
	 */
	public static void setupPieChart(PieChart mPieChart) {
		mPieChart.setUsePercentValues(false);
		mPieChart.getDescription().setEnabled(false);
		mPieChart.setNoDataText("暂无数据");
		mPieChart.setNoDataTextColor(Color.parseColor("#c7c7c7"));
		mPieChart.getLegend().setEnabled(false);

		mPieChart.setExtraOffsets(40, 15, 40, 20);

		mPieChart.setDragDecelerationFrictionCoef(0.95f);
		mPieChart.setRotationEnabled(false);
		mPieChart.setHighlightPerTapEnabled(false);

		mPieChart.setDrawEntryLabels(false);
		mPieChart.setEntryLabelColor(Color.WHITE);
		mPieChart.setEntryLabelTextSize(10f);
		mPieChart.setDrawHoleEnabled(true);
		mPieChart.setHoleRadius(38f);
		mPieChart.setHoleColor(Color.WHITE);
		mPieChart.setTransparentCircleRadius(30f);
		mPieChart.setTransparentCircleColor(Color.WHITE);
		mPieChart.setTransparentCircleAlpha(105);

		mPieChart.setDrawCenterText(true);
		mPieChart.setDrawSlicesUnderHole(true);
		mPieChart.setCenterText("资金\n流向");
		mPieChart.setCenterTextSize(13f);
		mPieChart.setCenterTextColor(Color.BLACK);
	}

	/**
	 * Maps x positions 0..3 to the four order-size labels, largest first, in the same order as the
	 * entries in showFundFlowBars. The float is truncated, so 1.0 gives the second label.
	 */
	private static String formatBucketLabel(float value, AxisBase axis) {
		String[] labels = new String[] { "超大单", "大单", "中单", "小单" };
		int idx = (int) value;
		return labels[idx];
	}

	/**
	 * Plots either the four inflow or the four outflow amounts, with the largest bucket at x 0;
	 * isIn picks both the values and the color family.
	 */
	public static void showFundFlowBars(BarChart mBarChart, QuotesDetailsFundData fundModel, boolean isIn) {
		ArrayList<Integer> colors = new ArrayList<>();
		ArrayList<BarEntry> entries = new ArrayList<>();
		entries.add(new BarEntry(0, isIn ? fundModel.superbigin : fundModel.superbigout));
		entries.add(new BarEntry(1, isIn ? fundModel.bigin : fundModel.bigout));
		entries.add(new BarEntry(2, isIn ? fundModel.midin : fundModel.midout));
		entries.add(new BarEntry(3, isIn ? fundModel.smallin : fundModel.smallout));

		colors.add(Color.parseColor(isIn ? "#ff7b7f" : "#57dad2"));
		colors.add(Color.parseColor(isIn ? "#ff4c51" : "#33c8bf"));
		colors.add(Color.parseColor(isIn ? "#ff7c2d" : "#5fdfac"));
		colors.add(Color.parseColor(isIn ? "#fa9a60" : "#22bb7a"));

		// The y-axis top is the largest of all eight in and out amounts, not just the four shown.
		// The in chart and the out chart for the same data therefore share one scale. Example: in
		// amounts 5, 3, 2, 1 and out amounts 8, 4, 1, 1 give a maximum of 8 for both.
		ArrayList<Float> temp = new ArrayList<>();
		temp.add(fundModel.superbigin);
		temp.add(fundModel.superbigout);
		temp.add(fundModel.bigin);
		temp.add(fundModel.bigout);
		temp.add(fundModel.midin);
		temp.add(fundModel.midout);
		temp.add(fundModel.smallin);
		temp.add(fundModel.smallout);
		mBarChart.getAxisLeft().setAxisMaximum(Collections.max(temp));

		BarDataSet set = new BarDataSet(entries, "Values");
		set.setColors(colors);
		// Each value label takes the color of its own bar.
		set.setValueTextColors(colors);

		set.setValueFormatter(new FlowValueFormatter());

		BarData data = new BarData(set);
		data.setValueTextSize(11f);
		data.setBarWidth(0.6f);
		mBarChart.setData(data);
		mBarChart.invalidate();
	}

	/**
	 * Plots exactly five daily bars, from list when showDetail is true or from hislist otherwise.
	 * Only the chosen list must be non-null; a null chart or a null chosen list leaves the chart
	 * untouched.
	 */
	public static void showDailyFlowBars(BarChart mBarChart, List<QuotesDetailsFundData.HislistBean> hislist,
										 List<QuotesDetailsFundData.ListBean> list, boolean showDetail) {
		if (mBarChart == null) {
			return;
		}

		if (showDetail && list == null) {
			return;
		}
		if (!showDetail && hislist == null) {
			return;
		}

		List<Integer> colors = new ArrayList<Integer>();

		int red = Color.parseColor("#ff4c51");
		int green = Color.parseColor("#22bb72");

		// Tracks the most negative plotted value and stays 0 when every value is non-negative.
		float minValue = 0;

		ArrayList<BarEntry> entries = new ArrayList<>();
		// Positions past the list size still get a zero bar, so the axis always spans five slots.
		// Its bar and label color is 0, which Android treats as fully transparent. Items past the
		// fifth are ignored.
		for (int i = 0; i < 5; i++) {
			if (showDetail) {
				if (list.size() > i) {
					entries.add(new BarEntry(i, list.get(i).getVal()));
					// Zero counts as positive and takes the red color.
					colors.add(list.get(i).getVal() >= 0 ? red : green);

					if (list.get(i).getVal() < minValue)
						minValue = list.get(i).getVal();
				} else {
					entries.add(new BarEntry(i, 0));
					colors.add(0);
				}
			} else {
				if (hislist.size() > i) {
					entries.add(new BarEntry(i, hislist.get(i).outvalue));
					colors.add(hislist.get(i).outvalue >= 0 ? red : green);

					if (hislist.get(i).outvalue < minValue)
						minValue = hislist.get(i).outvalue;
				} else {
					entries.add(new BarEntry(i, 0));
					colors.add(0);
				}
			}
		}

		// With any bar negative the minimum goes back to automatic, so an earlier 0 does not cut
		// those bars off.
		if (minValue >= 0) {
			mBarChart.getAxisLeft().setAxisMinimum(0f);
		} else {
			mBarChart.getAxisLeft().resetAxisMinimum();
		}
		// The formatter holds the same lists, so the label at x i is the date of item i.
		mBarChart.getXAxis().setValueFormatter(new DateAxisFormatter(showDetail, hislist, list));

		BarDataSet set = new BarDataSet(entries, "Values");
		set.setColors(colors);
		set.setValueTextColors(colors);

		set.setValueFormatter(new FlowValueFormatter());

		BarData data = new BarData(set);
		// The x-axis line is turned off for this data, even though setupAxisBarChart enables it.
		mBarChart.getXAxis().setDrawAxisLine(false);

		data.setValueTextSize(12f);
		data.setBarWidth(0.45f);
		mBarChart.setData(data);
		mBarChart.invalidate();
	}

	/**
	 * Builds a donut of percentages. It uses eight in/out size buckets when isNetFlow is false, or
	 * four main-force and retail in/out slices when true. Each value is its slice's share of the
	 * total of all slices, times 100, and PercentFormatter adds the percent sign.
	 */
	public static void showFundFlowPie(PieChart mPieChart, QuotesDetailsFundData fundModel, boolean isNetFlow) {
		List<FlowSlice> slices = new ArrayList<>();
		if (!isNetFlow) {
			slices.add(new FlowSlice(fundModel.superbigin, Color.parseColor("#ff7b7f")));
			slices.add(new FlowSlice(fundModel.bigin, Color.parseColor("#ff4c51")));
			slices.add(new FlowSlice(fundModel.midin, Color.parseColor("#ff7c2d")));
			slices.add(new FlowSlice(fundModel.smallin, Color.parseColor("#fa9a60")));

			slices.add(new FlowSlice(fundModel.smallout, Color.parseColor("#22bb7a")));
			slices.add(new FlowSlice(fundModel.midout, Color.parseColor("#5fdfac")));
			slices.add(new FlowSlice(fundModel.bigout, Color.parseColor("#33c8bf")));
			slices.add(new FlowSlice(fundModel.superbigout, Color.parseColor("#57dad2")));
		} else {
			slices.add(new FlowSlice(fundModel.mainforcein, Color.parseColor("#FE4247"), "主力流入"));
			slices.add(new FlowSlice(fundModel.privateinvestin, Color.parseColor("#ffb000"), "散户流入"));

			slices.add(new FlowSlice(fundModel.mainforceout, Color.parseColor("#00a93b"), "主力流出"));
			slices.add(new FlowSlice(fundModel.privateinvestout, Color.parseColor("#54D9A1"), "散户流出"));
		}

		float total = sumValues(slices);
		ArrayList<PieEntry> entries = new ArrayList<>();
		ArrayList<Integer> colors = new ArrayList<>();

		// 占比不超过 3% 的分块只在主力/散户模式下显示
		for (FlowSlice slice : slices) {
			// Example: with a total of 200, a slice of 5 becomes 2.5 and is dropped in bucket
			// mode. The remaining slices keep their shares of the full 200, so the shown labels
			// need not add up to 100.
			float value = slice.getValue() / total * 100;
			if (value > 3) {
				entries.add(new PieEntry(value));
				colors.add(slice.getColor());
			} else {
				if (isNetFlow) {
					entries.add(new PieEntry(value));
					colors.add(slice.getColor());
				}
			}
		}

		// A zero or negative total replaces everything the loop built with one grey slice of 100
		// and swaps the centre text. This also discards the non-finite values the division above
		// yields when the total is 0.
		if (total <= 0) {
			entries = new ArrayList<>();
			entries.add(new PieEntry(100, false));
			colors = new ArrayList<>();
			colors.add(Color.parseColor("#c7c7c7"));
			mPieChart.setCenterText("暂无\n数据");
		}

		PieDataSet set = new PieDataSet(entries, "");
		set.setSliceSpace(1f);
		set.setSelectionShift(1f);
		set.setColors(colors);
		set.setValueLinePart1Length(0.8f);
		set.setValueLinePart2Length(0.8f);
		set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		PieData data = new PieData(set);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);

		mPieChart.setDrawEntryLabels(true);
		mPieChart.setEntryLabelTextSize(11f);

		mPieChart.setData(data);
		// Clears any highlight left over from earlier data.
		mPieChart.highlightValues(null);
		mPieChart.invalidate();
	}

	/**
	 * Labels the daily bar chart's x axis with the date of the item at each position, reading
	 * whichever list showDetail selects.
	 */
	private static class DateAxisFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
		private boolean showDetail;
		private List<QuotesDetailsFundData.HislistBean> hislist;
		private List<QuotesDetailsFundData.ListBean> list;

		public DateAxisFormatter(boolean showDetail, List<QuotesDetailsFundData.HislistBean> hislist,
								 List<QuotesDetailsFundData.ListBean> list) {
			this.showDetail = showDetail;
			this.hislist = hislist;
			this.list = list;
		}

		@Override
		public String getFormattedValue(float value, AxisBase axis) {
			String strDate = "";
			if (showDetail) {
				// Positions at or past the list size, including the padding slots, get an empty
				// label. A negative position passes this check, is clamped to 0 and shows the
				// first date. A null item or a null or empty date also yields an empty label.
				if (list.size() > (int) value) {
					int safeIndex = (int) value;
					safeIndex = Math.min(Math.max(safeIndex, 0), list.size() - 1);
					strDate = list.get(safeIndex) != null ? list.get(safeIndex).getDate() : "";
					if (strDate == null || strDate.length() == 0) {
						strDate = "";
					}
				}
			} else {
				if (hislist.size() > (int) value) {
					int safeIndex = (int) value;
					safeIndex = Math.min(Math.max(safeIndex, 0), hislist.size() - 1);
					strDate = hislist.get(safeIndex) != null ? hislist.get(safeIndex).getDate() : "";
					if (strDate == null || strDate.length() == 0) {
						strDate = "";
					}
				}
			}
			return strDate;
		}
	}

	/**
	 * Formats bar value labels. Zero prints as 0.00, and any other value whose String.valueOf form
	 * has six or more characters is rounded to a whole number. Example: 12.5 stays 12.5, 1234.56
	 * becomes 1235 and -123.4 becomes -123.
	 */
	private static class FlowValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {
		@Override
		public String getFormattedValue(float v, Entry entry, int pos, com.github.mikephil.charting.utils.ViewPortHandler handler) {
			if (v == 0) {
				return new DecimalFormat("0.00").format(v);
			}
			// The length counts the sign and the decimal point, which is why -123.4, at six
			// characters, is rounded.
			String temp = String.valueOf(v);
			if (temp.length() >= 6) {
				temp = String.valueOf(Math.round(v));
			} else {
				temp = String.valueOf(v);
			}
			return temp;
		}
	}
}
