/*
 * Connects the six view fields of the section header holder to the header's views and releases
 * them on unbind. divider and line are fetched as plain View, so only their presence is checked.
 * The other four are also checked against their declared widget types. unbind drops the target
 * first, so a second call throws.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class QuotesDetailsFinanceSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private QuotesDetailsFinanceSection.HeaderViewHolder target;

  public QuotesDetailsFinanceSection$HeaderViewHolder_ViewBinding(
      QuotesDetailsFinanceSection.HeaderViewHolder target, View source) {
    this.target = target;

    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // Plain lookup: the id must exist, but no type check or cast is made.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvHeaderFinanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_finance_title, "field 'tvHeaderFinanceTitle'", TextView.class);
    target.tvHeaderFinanceSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_header_finance_subtitle, "field 'tvHeaderFinanceSubtitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivHeaderArrow = Utils.findRequiredViewAsType(source, R.id.iv_header_arrow, "field 'ivHeaderArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuotesDetailsFinanceSection.HeaderViewHolder target = this.target;
    // Once cleared, the target is null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeader = null;
    target.divider = null;
    target.tvHeaderFinanceTitle = null;
    target.tvHeaderFinanceSubtitle = null;
    target.line = null;
    target.ivHeaderArrow = null;
  }
}
