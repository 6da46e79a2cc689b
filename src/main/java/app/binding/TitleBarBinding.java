/*
 * Wraps an already-inflated title bar made of a back button, a title, a share button, left and
 * right tag/value texts and a right text. bind looks up eight children by ID, casts the root once
 * for rootView and container, and constructs the instance only when all lookups succeed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class TitleBarBinding {
  /**
   * Private with no getter; the public container field exposes the same root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView leftTag;

  @NonNull
  public final TextView leftValue;

  @NonNull
  public final TextView rightTag;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView rightValue;

  @NonNull
  public final ImageButton shareBtn;

  @NonNull
  public final ImageButton titleBack;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleView;

  private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView leftTag,
      @NonNull TextView leftValue, @NonNull TextView rightTag, @NonNull TextView rightText,
      @NonNull TextView rightValue, @NonNull ImageButton shareBtn,
      @NonNull ImageButton titleBack, @NonNull ConstraintLayout container,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.leftTag = leftTag;
    this.leftValue = leftValue;
    this.rightTag = rightTag;
    this.rightText = rightText;
    this.rightValue = rightValue;
    this.shareBtn = shareBtn;
    this.titleBack = titleBack;
    this.container = container;
    this.titleView = titleView;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every lookup first writes its ID to id, so a break leaves id on the absent view; a bar with
    // all but shareBtn passes five checks and breaks at the sixth.
    missingId: {
      id = R.id.leftTag;
      TextView leftTag = ViewBindings.findChildViewById(rootView, id);
      if (leftTag == null) {
        break missingId;
      }

      id = R.id.leftValue;
      TextView leftValue = ViewBindings.findChildViewById(rootView, id);
      if (leftValue == null) {
        break missingId;
      }

      id = R.id.rightTag;
      TextView rightTag = ViewBindings.findChildViewById(rootView, id);
      if (rightTag == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.rightValue;
      TextView rightValue = ViewBindings.findChildViewById(rootView, id);
      if (rightValue == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      // This and the titleBack lookup throw ClassCastException, not the missing-view message, if
      // the view found under the ID is not an ImageButton.
      ImageButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.titleBack;
      ImageButton titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      // The root is cast between the titleBack and titleView lookups, so a non-ConstraintLayout
      // root throws ClassCastException before titleView is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new TitleBarBinding((ConstraintLayout) rootView, leftTag, leftValue, rightTag,
          rightText, rightValue, shareBtn, titleBack, container, titleView);
    }
    // The message appends the package:type/entry name from getResourceName for the ID still held
    // in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
