/*
 * Binds the views of one inflated layout into a holder of typed, non-null references, so callers
 * read fields instead of looking views up. inflate creates the layout and hands its root to bind.
 * bind resolves ten child ids in a fixed order and builds the holder only if each is found;
 * otherwise it throws. Instances are immutable after construction and hold no state beyond the
 * view references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class BottomFundDetailsBinding {
  /**
   * Root of the bound layout. bind casts the given view to LinearLayout, so binding a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperButton addZixuan;

  @NonNull
  public final SuperButton buyBtn;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final SuperButton scheduleBtn;

  @NonNull
  public final SuperButton sellBtn;

  @NonNull
  public final TextView stopBuyBtn;

  @NonNull
  public final View stopDivider;

  @NonNull
  public final View stopFollowDivider;

  @NonNull
  public final LinearLayout stopPurchaseBtn;

  @NonNull
  public final TextView stopReason;

  private BottomFundDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull SuperButton addZixuan, @NonNull SuperButton buyBtn, @NonNull TextView followBtn,
      @NonNull SuperButton scheduleBtn, @NonNull SuperButton sellBtn,
      @NonNull TextView stopBuyBtn, @NonNull View stopDivider, @NonNull View stopFollowDivider,
      @NonNull LinearLayout stopPurchaseBtn, @NonNull TextView stopReason) {
    this.rootView = rootView;
    this.addZixuan = addZixuan;
    this.buyBtn = buyBtn;
    this.followBtn = followBtn;
    this.scheduleBtn = scheduleBtn;
    this.sellBtn = sellBtn;
    this.stopBuyBtn = stopBuyBtn;
    this.stopDivider = stopDivider;
    this.stopFollowDivider = stopFollowDivider;
    this.stopPurchaseBtn = stopPurchaseBtn;
    this.stopReason = stopReason;
  }

  @NonNull
  public static BottomFundDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can use it to create layout
    // params for the root without adding it. Adding happens below, and only when asked.
    View root = inflater.inflate(R.layout.bottom_funddetails_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomFundDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Leaving this block by break skips the return and reaches the throw below; finishing it
    // returns the binding.
    missingId: {
      id = R.id.addZixuan;
      // A null result counts as missing. A view with this id of another type fails the cast with
      // ClassCastException instead.
      SuperButton addZixuan = (SuperButton) ViewFinder.findView(rootView, R.id.addZixuan);
      if (addZixuan == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      SuperButton buyBtn = (SuperButton) ViewFinder.findView(rootView, R.id.buyBtn);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.followBtn;
      TextView followBtn = (TextView) ViewFinder.findView(rootView, R.id.followBtn);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.scheduleBtn;
      SuperButton scheduleBtn = (SuperButton) ViewFinder.findView(rootView, R.id.scheduleBtn);
      if (scheduleBtn == null) {
        break missingId;
      }

      id = R.id.sellBtn;
      SuperButton sellBtn = (SuperButton) ViewFinder.findView(rootView, R.id.sellBtn);
      if (sellBtn == null) {
        break missingId;
      }

      id = R.id.stopBuyBtn;
      TextView stopBuyBtn = (TextView) ViewFinder.findView(rootView, R.id.stopBuyBtn);
      if (stopBuyBtn == null) {
        break missingId;
      }

      id = R.id.stopDivider;
      View stopDivider = ViewFinder.findView(rootView, R.id.stopDivider);
      if (stopDivider == null) {
        break missingId;
      }

      id = R.id.stopFollowDivider;
      View stopFollowDivider = ViewFinder.findView(rootView, R.id.stopFollowDivider);
      if (stopFollowDivider == null) {
        break missingId;
      }

      id = R.id.stopPurchaseBtn;
      LinearLayout stopPurchaseBtn = (LinearLayout) ViewFinder.findView(rootView, R.id.stopPurchaseBtn);
      if (stopPurchaseBtn == null) {
        break missingId;
      }

      id = R.id.stopReason;
      TextView stopReason = (TextView) ViewFinder.findView(rootView, R.id.stopReason);
      if (stopReason == null) {
        break missingId;
      }

      // Reached only once all ten lookups have returned non-null views.
      return new BottomFundDetailsBinding((LinearLayout) rootView, addZixuan, buyBtn, followBtn,
          scheduleBtn, sellBtn, stopBuyBtn, stopDivider, stopFollowDivider, stopPurchaseBtn,
          stopReason);
    }
    // getResourceName gives the full package:type/entry name for the id. Because lookups stop at
    // the first null, if both buyBtn and sellBtn are absent the message names buyBtn only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
