/*
 * Links FullVideoActivity's view fields and click methods to the views under a root view. The
 * constructor looks up each id, casts the view to the field's type and attaches a debouncing click
 * listener that calls the matching activity method. The views that have listeners are kept so that
 * unbind can detach the listeners and clear every reference. unbind works only once; after that,
 * target is null and a second call throws IllegalStateException.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.VideoPlayerViewBox;

public class FullVideoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also makes it the flag that stops a second unbind.
   */
  private FullVideoActivity target;

  /**
   * This and the other view fields are kept only so unbind can remove their click listeners.
   */
  private View closeView;

  private View shareView;

  private View replayView;

  private View share1View;

  private View askView;

  private View fullScreenView;

  /**
   * Every listed id must exist under source; a lookup throws when a view is missing, and its
   * description string names the field or method that needed it.
   */
  public FullVideoActivity_ViewBinding(final FullVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'close'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap runs
    // close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'share'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.replay, "field 'mReplay' and method 'replay'");
    target.mReplay = Utils.castView(view, R.id.replay, "field 'mReplay'", TextView.class);
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replay();
      }
    });
    view = Utils.findRequiredView(source, R.id.share1, "field 'mShare1' and method 'share1'");
    target.mShare1 = Utils.castView(view, R.id.share1, "field 'mShare1'", TextView.class);
    share1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share1();
      }
    });
    view = Utils.findRequiredView(source, R.id.askButton, "field 'mAskButton' and method 'ask'");
    target.mAskButton = Utils.castView(view, R.id.askButton, "field 'mAskButton'", Button.class);
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ask();
      }
    });
    // These two views have no click bindings, so they are looked up and cast in one step and not
    // kept.
    target.mVideoBox = Utils.findRequiredViewAsType(source, R.id.videoBox, "field 'mVideoBox'", VideoPlayerViewBox.class);
    target.mCompleteLayout = Utils.findRequiredViewAsType(source, R.id.completeLayout, "field 'mCompleteLayout'", FrameLayout.class);
    // fullScreenImg has no field in the activity, only the rotateScreen click binding.
    view = Utils.findRequiredView(source, R.id.fullScreenImg, "method 'rotateScreen'");
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotateScreen();
      }
    });
  }

  @Override
  public void unbind() {
    FullVideoActivity target = this.target;
    // target is read into a local before it is nulled, so the fields below are still cleared on
    // that activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mShare = null;
    target.mReplay = null;
    target.mShare1 = null;
    target.mAskButton = null;
    target.mVideoBox = null;
    target.mCompleteLayout = null;

    // Removing the listeners stops their inner classes from holding the activity after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    replayView.setOnClickListener(null);
    replayView = null;
    share1View.setOnClickListener(null);
    share1View = null;
    askView.setOnClickListener(null);
    askView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
  }
}
