/*
 * Binds the fund-flow fragment's views to its fields and routes taps on the tips icon to the
 * fragment's onClick. The constructor looks up each view in the source view by id, stores it on
 * the target fragment, and keeps a private handle on the tips icon. unbind must run once after
 * construction: it nulls every bound field and detaches the click listener through the saved
 * handle. A second unbind call throws, because the target reference is cleared on the first call.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.talrevel.stock.R;

public class QuotesDetailsFundFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private QuotesDetailsFundFragment target;

  /**
   * Kept apart from the fragment field so unbind can still remove the listener after it has nulled
   * target.ivFundTips.
   */
  private View ivFundTipsView;

  public QuotesDetailsFundFragment_ViewBinding(final QuotesDetailsFundFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing from
    // the layout or has another view type, so a layout change breaks binding here rather than
    // later.
    target.tvFundUnits = Utils.findRequiredViewAsType(source, R.id.tv_fund_units, "field 'tvFundUnits'", TextView.class);
    target.tvFiveUnits = Utils.findRequiredViewAsType(source, R.id.tv_five_units, "field 'tvFiveUnits'", TextView.class);
    // Fetched as a plain View first because the same view is both a field and a click source; it
    // is cast to ImageView separately on the next line.
    view = Utils.findRequiredView(source, R.id.iv_fund_tips, "field 'ivFundTips' and method 'onClick'");
    target.ivFundTips = Utils.castView(view, R.id.iv_fund_tips, "field 'ivFundTips'", ImageView.class);
    ivFundTipsView = view;
    // The debouncing listener collapses rapid repeat taps into one call to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
    target.barChartIn = Utils.findRequiredViewAsType(source, R.id.bar_chart_in, "field 'barChartIn'", BarChart.class);
    target.barChartOut = Utils.findRequiredViewAsType(source, R.id.bar_chart_out, "field 'barChartOut'", BarChart.class);
    target.tvFundIn = Utils.findRequiredViewAsType(source, R.id.tv_fund_in, "field 'tvFundIn'", TextView.class);
    target.tvFundStr = Utils.findRequiredViewAsType(source, R.id.tv_fund_str, "field 'tvFundStr'", TextView.class);
    target.tvFundOut = Utils.findRequiredViewAsType(source, R.id.tv_fund_out, "field 'tvFundOut'", TextView.class);
    target.tvFiveFundOut = Utils.findRequiredViewAsType(source, R.id.tv_five_date_fund_out, "field 'tvFiveFundOut'", TextView.class);
    target.barChartFiveBay = Utils.findRequiredViewAsType(source, R.id.bar_chart_five_bay, "field 'barChartFiveBay'", BarChart.class);
    target.pieChartLengend = Utils.findRequiredViewAsType(source, R.id.pie_chart_lengend, "field 'pieChartLengend'", RelativeLayout.class);
    target.day5FundLayout = Utils.findRequiredViewAsType(source, R.id.day5_fund_layout, "field 'day5FundLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuotesDetailsFundFragment target = this.target;
    // A second unbind call fails here instead of dereferencing a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFundUnits = null;
    target.tvFiveUnits = null;
    target.ivFundTips = null;
    target.pieChart = null;
    target.barChartIn = null;
    target.barChartOut = null;
    target.tvFundIn = null;
    target.tvFundStr = null;
    target.tvFundOut = null;
    target.tvFiveFundOut = null;
    target.barChartFiveBay = null;
    target.pieChartLengend = null;
    target.day5FundLayout = null;

    // Removes the listener, which captured the fragment, so the icon no longer holds a reference
    // to the fragment once bindings are cleared.
    ivFundTipsView.setOnClickListener(null);
    ivFundTipsView = null;
  }
}
