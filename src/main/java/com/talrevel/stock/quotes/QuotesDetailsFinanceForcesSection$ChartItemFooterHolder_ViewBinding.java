/*
 * Connects a ChartItemFooterHolder to the views inside its footer layout. The constructor looks up
 * each view by id in source and stores it in one of the holder's fields, and unbind clears those
 * fields again. The holder keeps its target only until unbind runs.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.talrevel.stock.R;

public class QuotesDetailsFinanceForcesSection$ChartItemFooterHolder_ViewBinding implements Unbinder {
  private QuotesDetailsFinanceForcesSection.ChartItemFooterHolder target;

  public QuotesDetailsFinanceForcesSection$ChartItemFooterHolder_ViewBinding(
      QuotesDetailsFinanceForcesSection.ChartItemFooterHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout without the forecast chart fails here rather than later.
    target.mForecastChart = Utils.findRequiredViewAsType(source, R.id.forecastChart, "field 'mForecastChart'", LineChart.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    target.mLegendTruth = Utils.findRequiredView(source, R.id.legend_truth, "field 'mLegendTruth'");
    target.mTvLegendTruth = Utils.findRequiredViewAsType(source, R.id.tv_legend_truth, "field 'mTvLegendTruth'", TextView.class);
    target.mLegendForecast = Utils.findRequiredView(source, R.id.legend_forecast, "field 'mLegendForecast'");
  }

  @Override
  public void unbind() {
    QuotesDetailsFinanceForcesSection.ChartItemFooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForecastChart = null;
    target.tvCurrency = null;
    target.mLegendTruth = null;
    target.mTvLegendTruth = null;
    target.mLegendForecast = null;
  }
}
