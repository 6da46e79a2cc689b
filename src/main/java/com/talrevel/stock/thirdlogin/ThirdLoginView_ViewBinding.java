/*
 * Fills the ThirdLoginView's button, tip and divider fields from its inflated content and clears
 * them in unbind. A lookup throws when an id is missing or has the wrong type, and unbind throws
 * if it is called a second time.
 */
package com.talrevel.stock.thirdlogin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class ThirdLoginView_ViewBinding implements Unbinder {
  private ThirdLoginView target;

  /**
   * The view binds to itself, so target and source are the same object here.
   */
  public ThirdLoginView_ViewBinding(ThirdLoginView target, View source) {
    this.target = target;

    target.qqLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_qq, "field 'qqLoginBtn'", ImageView.class);
    target.weiboLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_weibo, "field 'weiboLoginBtn'", ImageView.class);
    target.wxLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_wx, "field 'wxLoginBtn'", ImageView.class);
    target.miLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_xiaomi, "field 'miLoginBtn'", ImageView.class);
    target.hwLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_huawei, "field 'hwLoginBtn'", ImageView.class);
    target.tv_thirdlogin_tips = Utils.findRequiredViewAsType(source, R.id.tv_thirdlogin_tips, "field 'tv_thirdlogin_tips'", TextView.class);
    // The dividers are found as plain View, so only their presence is checked.
    target.dividerLeft = Utils.findRequiredView(source, R.id.dividerLeft, "field 'dividerLeft'");
    target.dividerRight = Utils.findRequiredView(source, R.id.dividerRight, "field 'dividerRight'");
  }

  @Override
  public void unbind() {
    ThirdLoginView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are nulled.
    this.target = null;

    target.qqLoginBtn = null;
    target.weiboLoginBtn = null;
    target.wxLoginBtn = null;
    target.miLoginBtn = null;
    target.hwLoginBtn = null;
    target.tv_thirdlogin_tips = null;
    target.dividerLeft = null;
    target.dividerRight = null;
  }
}
