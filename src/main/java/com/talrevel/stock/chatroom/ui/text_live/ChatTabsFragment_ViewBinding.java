/*
 * Looks up ten views of a ChatTabsFragment layout by resource id and stores them in the fragment's
 * fields, then sets those fields back to null on unbind. Every lookup is a required one, so the
 * constructor needs a view that already contains all ten ids, and unbind may run only once per
 * binding.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.view.ScrollControlViewPager;

public class ChatTabsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private ChatTabsFragment target;

  public ChatTabsFragment_ViewBinding(ChatTabsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from source or the view has a
    // different type, so a single missing view stops the whole binding.
    target.mChatHeaderDivider = Utils.findRequiredViewAsType(source, R.id.chat_header_divider, "field 'mChatHeaderDivider'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.tabContent = Utils.findRequiredViewAsType(source, R.id.tabContent, "field 'tabContent'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollControlViewPager.class);
    target.topBannerView = Utils.findRequiredViewAsType(source, R.id.topBannerView, "field 'topBannerView'", ConstraintLayout.class);
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.bannerImageView, "field 'bannerImageView'", ImageView.class);
    target.closeAdBtn = Utils.findRequiredViewAsType(source, R.id.closeAdBtn, "field 'closeAdBtn'", ImageView.class);
    target.bottomAdLayout = Utils.findRequiredViewAsType(source, R.id.bottomAdLayout, "field 'bottomAdLayout'", FrameLayout.class);
    target.bottomAdImage = Utils.findRequiredViewAsType(source, R.id.bottomAdImage, "field 'bottomAdImage'", ImageView.class);
    target.closeBottomAdImage = Utils.findRequiredViewAsType(source, R.id.closeBottomAdImage, "field 'closeBottomAdImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatTabsFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the fragment object itself
    // lives on.
    target.mChatHeaderDivider = null;
    target.mTabLayout = null;
    target.tabContent = null;
    target.viewPager = null;
    target.topBannerView = null;
    target.bannerImageView = null;
    target.closeAdBtn = null;
    target.bottomAdLayout = null;
    target.bottomAdImage = null;
    target.closeBottomAdImage = null;
  }
}
