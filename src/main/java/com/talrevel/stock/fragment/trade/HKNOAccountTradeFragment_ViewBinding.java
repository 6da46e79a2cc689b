/*
 * ButterKnife binding that sets the fragment's mScrollView from the scroll_container view and
 * clears it on unbind. Calling unbind a second time throws IllegalStateException, because the
 * first call has already set target to null.
 */
package com.talrevel.stock.fragment.trade;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class HKNOAccountTradeFragment_ViewBinding implements Unbinder {
  private HKNOAccountTradeFragment target;

  public HKNOAccountTradeFragment_ViewBinding(HKNOAccountTradeFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    HKNOAccountTradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
  }
}
