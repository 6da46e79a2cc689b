/*
 * Wires the two text views of a SubscribeFragment.HeaderViewHolder from its inflated header layout
 * by id, and on unbind forgets the holder and sets both fields back to null.
 */
package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class SubscribeFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private SubscribeFragment.HeaderViewHolder target;

  public SubscribeFragment$HeaderViewHolder_ViewBinding(SubscribeFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mProductTitleTv = Utils.findRequiredViewAsType(source, R.id.productTitleTv, "field 'mProductTitleTv'", TextView.class);
    target.mProductInfoTv = Utils.findRequiredViewAsType(source, R.id.productInfoTv, "field 'mProductInfoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscribeFragment.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductTitleTv = null;
    target.mProductInfoTv = null;
  }
}
