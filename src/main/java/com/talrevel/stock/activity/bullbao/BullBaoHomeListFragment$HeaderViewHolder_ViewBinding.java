/*
 * Binds each view field of the fragment's header holder to the view with the matching id inside a
 * root view, and clears those fields again on unbind. The constructor does every lookup at once,
 * so a header layout that lacks any of the twelve ids, or holds a view of another type under one,
 * fails when binding rather than on later use. Unbind may run only once, and it nulls the same
 * twelve fields so the holder no longer keeps the views.
 */
package com.talrevel.stock.activity.bullbao;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.ui.component.NoTransViewPager;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;

public class BullBaoHomeListFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Unbind sets it to null, which is how a second unbind call is detected.
   */
  private BullBaoHomeListFragment.HeaderViewHolder target;

  /**
   * Receives the header root that the fragment inflated. Each lookup searches the subtree under
   * source and casts to the requested class. The quoted field name only feeds the error message
   * when an id is missing.
   */
  public BullBaoHomeListFragment$HeaderViewHolder_ViewBinding(
      BullBaoHomeListFragment.HeaderViewHolder target, View source) {
    this.target = target;

    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.xbtnSign = Utils.findRequiredViewAsType(source, R.id.xbtnSign, "field 'xbtnSign'", SuperButton.class);
    target.tv_left1 = Utils.findRequiredViewAsType(source, R.id.tv_left1, "field 'tv_left1'", TextView.class);
    target.tv_left2 = Utils.findRequiredViewAsType(source, R.id.tv_left2, "field 'tv_left2'", TextView.class);
    target.tv_right1 = Utils.findRequiredViewAsType(source, R.id.tv_right1, "field 'tv_right1'", TextView.class);
    target.tv_right2 = Utils.findRequiredViewAsType(source, R.id.tv_right2, "field 'tv_right2'", TextView.class);
    target.tv_sign_tips = Utils.findRequiredViewAsType(source, R.id.tv_sign_tips, "field 'tv_sign_tips'", TextView.class);
    target.signRecyclerView = Utils.findRequiredViewAsType(source, R.id.signRecyclerView, "field 'signRecyclerView'", RecyclerView.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", TabSegment.class);
    target.bottomPager = Utils.findRequiredViewAsType(source, R.id.bottomPager, "field 'bottomPager'", NoTransViewPager.class);
    target.invite_friends_btn = Utils.findRequiredViewAsType(source, R.id.invite_friends_btn, "field 'invite_friends_btn'", SuperButton.class);
    target.bannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.bannerRecyclerView, "field 'bannerRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BullBaoHomeListFragment.HeaderViewHolder target = this.target;
    // A repeated unbind throws instead of silently doing nothing, because target was already
    // nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_username = null;
    target.xbtnSign = null;
    target.tv_left1 = null;
    target.tv_left2 = null;
    target.tv_right1 = null;
    target.tv_right2 = null;
    target.tv_sign_tips = null;
    target.signRecyclerView = null;
    target.tabSegment = null;
    target.bottomPager = null;
    target.invite_friends_btn = null;
    target.bannerRecyclerView = null;
  }
}
