/*
 * Binds each view field of the chart row holder to its view in the row and later clears those
 * fields. The constructor looks up eight views by resource id with Butter Knife's required
 * lookups, which throw with the quoted field name when an id is absent or the view has another
 * type. unbind nulls the same eight fields and may succeed only once.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.CircleImageView;

public class QuotesDetailsFinanceSection$ChartItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are bound; a non-null value means the bindings are still live, and unbind
   * sets it to null.
   */
  private QuotesDetailsFinanceSection.ChartItemViewHolder target;

  public QuotesDetailsFinanceSection$ChartItemViewHolder_ViewBinding(
      QuotesDetailsFinanceSection.ChartItemViewHolder target, View source) {
    this.target = target;

    target.tvChartFinanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_chart_finance_title, "field 'tvChartFinanceTitle'", TextView.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", LinearLayout.class);
    target.ivLegendIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_legend_icon1, "field 'ivLegendIcon1'", CircleImageView.class);
    target.tvLegendName1 = Utils.findRequiredViewAsType(source, R.id.tv_legend_name1, "field 'tvLegendName1'", TextView.class);
    target.ivLegendIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_legend_icon2, "field 'ivLegendIcon2'", CircleImageView.class);
    target.tvLegendName2 = Utils.findRequiredViewAsType(source, R.id.tv_legend_name2, "field 'tvLegendName2'", TextView.class);
    target.viewLegend = Utils.findRequiredViewAsType(source, R.id.view_legend, "field 'viewLegend'", RelativeLayout.class);
    target.combinedChart = Utils.findRequiredViewAsType(source, R.id.combined_chart, "field 'combinedChart'", CombinedChart.class);
  }

  @Override
  public void unbind() {
    QuotesDetailsFinanceSection.ChartItemViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChartFinanceTitle = null;
    target.viewLayout = null;
    target.ivLegendIcon1 = null;
    target.tvLegendName1 = null;
    target.ivLegendIcon2 = null;
    target.tvLegendName2 = null;
    target.viewLegend = null;
    target.combinedChart = null;
  }
}
