/*
 * Connects StrategyRankActivity's eight annotated view fields to the views found by id in the root
 * view, and clears them on unbind.
 */
package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class StrategyRankActivity_ViewBinding implements Unbinder {
  private StrategyRankActivity target;

  public StrategyRankActivity_ViewBinding(StrategyRankActivity target, View source) {
    this.target = target;

    target.mGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mGoBack'", RelativeLayout.class);
    target.mTab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'mTab1'", RadioButton.class);
    target.mTab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'mTab2'", RadioButton.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", RadioGroup.class);
    // buyBtn is declared as a plain View, so it is looked up without a type check, unlike the
    // other seven fields.
    target.buyBtn = Utils.findRequiredView(source, R.id.buyBtn, "field 'buyBtn'");
    target.mServicBtn = Utils.findRequiredViewAsType(source, R.id.servicBtn, "field 'mServicBtn'", RelativeLayout.class);
    target.mBuyText1 = Utils.findRequiredViewAsType(source, R.id.buyText1, "field 'mBuyText1'", TextView.class);
    target.mBuyText2 = Utils.findRequiredViewAsType(source, R.id.buyText2, "field 'mBuyText2'", TextView.class);
  }

  @Override
  public void unbind() {
    StrategyRankActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBack = null;
    target.mTab1 = null;
    target.mTab2 = null;
    target.mTabs = null;
    target.buyBtn = null;
    target.mServicBtn = null;
    target.mBuyText1 = null;
    target.mBuyText2 = null;
  }
}
