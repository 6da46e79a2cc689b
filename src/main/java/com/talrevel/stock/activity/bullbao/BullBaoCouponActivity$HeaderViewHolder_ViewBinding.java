/*
 * Connects the three views of the coupon page's header to the fields of
 * BullBaoCouponActivity.HeaderViewHolder when constructed, and clears them again in unbind.
 */
package com.talrevel.stock.activity.bullbao;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class BullBaoCouponActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private BullBaoCouponActivity.HeaderViewHolder target;

  public BullBaoCouponActivity$HeaderViewHolder_ViewBinding(BullBaoCouponActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only the header view passed as source. A missing id makes the call
    // throw, and the quoted field description appears in its message.
    target.rootHeaderView = Utils.findRequiredView(source, R.id.rootHeaderView, "field 'rootHeaderView'");
    target.ll_validcoupon_layout = Utils.findRequiredViewAsType(source, R.id.ll_validcoupon_layout, "field 'll_validcoupon_layout'", LinearLayout.class);
    target.see_more_layout = Utils.findRequiredView(source, R.id.see_more_layout, "field 'see_more_layout'");
  }

  @Override
  public void unbind() {
    BullBaoCouponActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootHeaderView = null;
    target.ll_validcoupon_layout = null;
    target.see_more_layout = null;
  }
}
