/*
 * Attaches the three view fields of the report row holder to its row and detaches them on unbind.
 * Each lookup throws if its id is missing or has the wrong type, and unbind throws when called a
 * second time.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class QuotesDetailsFinanceSection$ReportItemViewHolder_ViewBinding implements Unbinder {
  private QuotesDetailsFinanceSection.ReportItemViewHolder target;

  public QuotesDetailsFinanceSection$ReportItemViewHolder_ViewBinding(
      QuotesDetailsFinanceSection.ReportItemViewHolder target, View source) {
    this.target = target;

    // The report row expects view_layout to be a RelativeLayout, whereas the chart row binds the
    // same id as a LinearLayout.
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
    target.tvReportFinanceName = Utils.findRequiredViewAsType(source, R.id.tv_report_finance_name, "field 'tvReportFinanceName'", TextView.class);
    target.tvReportFinanceVal = Utils.findRequiredViewAsType(source, R.id.tv_report_finance_val, "field 'tvReportFinanceVal'", TextView.class);
  }

  @Override
  public void unbind() {
    QuotesDetailsFinanceSection.ReportItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLayout = null;
    target.tvReportFinanceName = null;
    target.tvReportFinanceVal = null;
  }
}
