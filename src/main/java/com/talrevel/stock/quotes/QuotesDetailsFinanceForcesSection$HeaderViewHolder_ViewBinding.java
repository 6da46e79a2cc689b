/*
 * Fills the six view fields of a HeaderViewHolder from its layout and empties them on unbind. The
 * holder's own constructor relies on this lookup having run, because it changes the arrow,
 * subtitle and divider right after binding.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class QuotesDetailsFinanceForcesSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private QuotesDetailsFinanceForcesSection.HeaderViewHolder target;

  public QuotesDetailsFinanceForcesSection$HeaderViewHolder_ViewBinding(QuotesDetailsFinanceForcesSection.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // divider and line are kept as plain View, so only their presence is checked. The others are
    // also cast to their widget class and fail if the class does not match.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvHeaderFinanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_finance_title, "field 'tvHeaderFinanceTitle'", TextView.class);
    target.tvHeaderFinanceSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_header_finance_subtitle, "field 'tvHeaderFinanceSubtitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivHeaderArrow = Utils.findRequiredViewAsType(source, R.id.iv_header_arrow, "field 'ivHeaderArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuotesDetailsFinanceForcesSection.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of nulling the fields twice.
    this.target = null;

    target.layoutHeader = null;
    target.divider = null;
    target.tvHeaderFinanceTitle = null;
    target.tvHeaderFinanceSubtitle = null;
    target.line = null;
    target.ivHeaderArrow = null;
  }
}
