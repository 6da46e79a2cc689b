/*
 * Binds the fixed set of views of one detail item on a ConstraintLayout root: three barriers, a
 * divider, a date text, a group, and four title/value text pairs. bind is the only entry point. It
 * looks up fourteen ids in order and builds the holder once all are found, so each instance is
 * complete and its fields never change afterwards. The missing-view path reports the first id that
 * failed.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class ItemFundDetailBinding {
  /**
   * Set from the view passed to bind; no accessor for it is declared here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Group are ConstraintLayout helper views, yet bind checks them like any other
   * child, and their absence also throws.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nextDate;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so setting it
   * changes those views together.
   */
  @NonNull
  public final Group pauseGroup;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  private ItemFundDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull Barrier barrier3, @NonNull View divider,
      @NonNull TextView nextDate, @NonNull Group pauseGroup, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3, @NonNull TextView title4,
      @NonNull TextView value1, @NonNull TextView value2, @NonNull TextView value3,
      @NonNull TextView value4) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.divider = divider;
    this.nextDate = nextDate;
    this.pauseGroup = pauseGroup;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
  }

  @NonNull
  public static ItemFundDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is read only on the failure path.
    int id;
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = (Barrier) ViewFinder.findView(rootView, R.id.barrier1);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = (Barrier) ViewFinder.findView(rootView, R.id.barrier2);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = (Barrier) ViewFinder.findView(rootView, R.id.barrier3);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.divider;
      // Bound as a plain View, so any view type with this id is accepted without a cast.
      View divider = ViewFinder.findView(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nextDate;
      TextView nextDate = (TextView) ViewFinder.findView(rootView, R.id.nextDate);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.pauseGroup;
      Group pauseGroup = (Group) ViewFinder.findView(rootView, R.id.pauseGroup);
      if (pauseGroup == null) {
        break missingId;
      }

      // Titles are looked up before values, so when title2 and value1 are both absent, title2 is
      // the one reported.
      id = R.id.title1;
      TextView title1 = (TextView) ViewFinder.findView(rootView, R.id.title1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = (TextView) ViewFinder.findView(rootView, R.id.title2);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = (TextView) ViewFinder.findView(rootView, R.id.title3);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = (TextView) ViewFinder.findView(rootView, R.id.title4);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.value1;
      TextView value1 = (TextView) ViewFinder.findView(rootView, R.id.value1);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = (TextView) ViewFinder.findView(rootView, R.id.value2);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      TextView value3 = (TextView) ViewFinder.findView(rootView, R.id.value3);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.value4;
      TextView value4 = (TextView) ViewFinder.findView(rootView, R.id.value4);
      if (value4 == null) {
        break missingId;
      }

      // The argument order must match the constructor, titles 1 to 4 then values 1 to 4. The types
      // alone would not catch a swapped pair of TextViews.
      return new ItemFundDetailBinding((ConstraintLayout) rootView, barrier1, barrier2, barrier3,
          divider, nextDate, pauseGroup, title1, title2, title3, title4, value1, value2, value3,
          value4);
    }
    // Resolves the recorded id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
