/*
 * Fills BullBaoHomeListFragment's fields for the title bar, list, pull-to-refresh, ad tip and
 * bottom ad from the view passed as source. unbind sets every one of those thirteen fields back to
 * null. Lookups given a class also cast the view to that type, so an id that points at a different
 * widget fails here rather than at first use. Any missing id throws, and the quoted field name
 * appears in the message.
 */
package com.talrevel.stock.activity.bullbao;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BullBaoHomeListFragment_ViewBinding implements Unbinder {
  private BullBaoHomeListFragment target;

  public BullBaoHomeListFragment_ViewBinding(BullBaoHomeListFragment target, View source) {
    this.target = target;

    target.mainTitleLayout = Utils.findRequiredView(source, R.id.mainTitleLayout, "field 'mainTitleLayout'");
    target.titleBackBtn = Utils.findRequiredView(source, R.id.titleBackBtn, "field 'titleBackBtn'");
    target.titleShareBtn = Utils.findRequiredView(source, R.id.titleShareBtn, "field 'titleShareBtn'");
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.titleShareImg = Utils.findRequiredViewAsType(source, R.id.titleShareImg, "field 'titleShareImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_ad_tips = Utils.findRequiredViewAsType(source, R.id.tv_ad_tips, "field 'tv_ad_tips'", TextView.class);
    // The field tv_ad_layout is filled from the id ad_tips_layout, so renaming either side must
    // keep this pairing. It is held as a plain View, not a TextView.
    target.tv_ad_layout = Utils.findRequiredView(source, R.id.ad_tips_layout, "field 'tv_ad_layout'");
    target.ad_tips_close = Utils.findRequiredViewAsType(source, R.id.ad_tips_close, "field 'ad_tips_close'", ImageView.class);
    target.bottomAdLayout = Utils.findRequiredViewAsType(source, R.id.bottomAdLayout, "field 'bottomAdLayout'", FrameLayout.class);
    target.bottomAdImage = Utils.findRequiredViewAsType(source, R.id.bottomAdImage, "field 'bottomAdImage'", ImageView.class);
    target.closeBottomAdImage = Utils.findRequiredViewAsType(source, R.id.closeBottomAdImage, "field 'closeBottomAdImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local lets the field be nulled before the views are released. A
    // second call then reaches the null check and throws.
    BullBaoHomeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTitleLayout = null;
    target.titleBackBtn = null;
    target.titleShareBtn = null;
    target.titleName = null;
    target.titleShareImg = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_ad_tips = null;
    target.tv_ad_layout = null;
    target.ad_tips_close = null;
    target.bottomAdLayout = null;
    target.bottomAdImage = null;
    target.closeBottomAdImage = null;
  }
}
