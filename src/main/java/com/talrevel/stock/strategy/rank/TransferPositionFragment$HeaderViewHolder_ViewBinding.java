/*
 * Binds the header row holder's two TextViews to the views with those ids inside the given row
 * view, and sets both fields back to null on unbind.
 */
package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class TransferPositionFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private TransferPositionFragment.HeaderViewHolder target;

  public TransferPositionFragment$HeaderViewHolder_ViewBinding(TransferPositionFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mProductTitleTv = Utils.findRequiredViewAsType(source, R.id.productTitleTv, "field 'mProductTitleTv'", TextView.class);
    target.mProductInfoTv = Utils.findRequiredViewAsType(source, R.id.productInfoTv, "field 'mProductInfoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferPositionFragment.HeaderViewHolder target = this.target;
    // Clearing target below makes a second unbind fail here, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductTitleTv = null;
    target.mProductInfoTv = null;
  }
}
