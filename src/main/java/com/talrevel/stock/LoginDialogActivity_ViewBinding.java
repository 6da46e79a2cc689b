/*
 * Connects LoginDialogActivity's fields and click handlers to views found under a given root view,
 * and later disconnects them. The constructor looks up each required view by ID, casts it to the
 * field's type, and attaches debounced listeners that forward clicks on the close icon and login
 * button to closePage and loginBtn. The two clickable views are kept in fields so unbind can
 * remove their listeners after clearing the activity's fields. unbind may run only once per
 * binding.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.thirdlogin.ThirdLoginView;

public class LoginDialogActivity_ViewBinding implements Unbinder {
  private LoginDialogActivity target;

  private View closeView;
  private View loginView;


  public LoginDialogActivity_ViewBinding(LoginDialogActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, and the description names the field and method so the
    // failure points at what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeBtn' and method 'closePage'");
    target.closeBtn = Utils.castView(view, R.id.iv_close, "field 'closeBtn'", ImageView.class);
    // Kept so unbind can detach this listener after the target's fields are cleared.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage();
      }
    });
    target.showTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'showTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'loginBtn'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginBtn();
      }
    });
    target.thirdLoginView = Utils.findRequiredViewAsType(source, R.id.thirdLoginView, "field 'thirdLoginView'", ThirdLoginView.class);
  }

  @Override
  public void unbind() {
    LoginDialogActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.showTitle = null;
    target.loginBtn = null;
    target.thirdLoginView = null;

    // Detaching listeners drops their references to the target, so later clicks no longer reach
    // the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
