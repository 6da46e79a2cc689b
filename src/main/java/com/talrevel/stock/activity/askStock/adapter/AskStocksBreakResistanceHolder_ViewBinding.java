/*
 * Attaches the @BindView fields of AskStocksBreakResistanceHolder to views found in the inflated
 * row, and detaches them again on unbind. The constructor assigns each of the twelve fields;
 * unbind nulls the same twelve fields and drops the holder reference, so it can run only once.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;

public class AskStocksBreakResistanceHolder_ViewBinding implements Unbinder {
  private AskStocksBreakResistanceHolder target;

  public AskStocksBreakResistanceHolder_ViewBinding(AskStocksBreakResistanceHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it; the quoted field name is used
    // in the error it throws when the view is missing or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", NoScrollRecyclerView.class);
    target.recommend_tv_1 = Utils.findRequiredViewAsType(source, R.id.recommend_tv_1, "field 'recommend_tv_1'", TextView.class);
    target.recommend_tv_2 = Utils.findRequiredViewAsType(source, R.id.recommend_tv_2, "field 'recommend_tv_2'", TextView.class);
    target.recommend_inner_layout = Utils.findRequiredViewAsType(source, R.id.recommend_inner_layout, "field 'recommend_inner_layout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.title, "field 'mTitle'", TextView.class);
    target.mAnalyzeType = Utils.findRequiredViewAsType(source, R.id.analyzeType, "field 'mAnalyzeType'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", TextView.class);
    target.mTab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'mTab1'", TextView.class);
    target.mTab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'mTab2'", TextView.class);
    target.mTab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'mTab3'", TextView.class);
    target.mTab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'mTab4'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AskStocksBreakResistanceHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are cleared, so this binding no longer
    // keeps the holder reachable.
    this.target = null;

    target.mRecyclerView = null;
    target.recommend_tv_1 = null;
    target.recommend_tv_2 = null;
    target.recommend_inner_layout = null;
    target.mTitle = null;
    target.mAnalyzeType = null;
    target.mRate = null;
    target.mTab1 = null;
    target.mTab2 = null;
    target.mTab3 = null;
    target.mTab4 = null;
    target.mMore = null;
  }
}
