/*
 * Wraps an already-inflated block of three percentage tags, each made of a ConstraintLayout, a
 * name TextView, a percent TextView and a plain View, together with a horizontal LinearLayout and
 * three further views. bind looks up sixteen children by ID in a fixed order and builds the
 * instance only when every one is present. The root has no getter; container is the same object.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class PercentTagsBinding {
  /**
   * Private and only assigned in the constructor; container holds the same ConstraintLayout for
   * outside access.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout horizontalPercentLayout;

  /**
   * The tag1, tag2 and tag3 field groups follow one pattern: a layout, its name text, its percent
   * text and a View, each resolved under its own ID.
   */
  @NonNull
  public final ConstraintLayout tag1Layout;

  @NonNull
  public final TextView tag1Name;

  @NonNull
  public final TextView tag1Percent;

  @NonNull
  public final View tag1View;

  @NonNull
  public final ConstraintLayout tag2Layout;

  @NonNull
  public final TextView tag2Name;

  @NonNull
  public final TextView tag2Percent;

  @NonNull
  public final View tag2View;

  @NonNull
  public final ConstraintLayout tag3Layout;

  @NonNull
  public final TextView tag3Name;

  @NonNull
  public final TextView tag3Percent;

  @NonNull
  public final View tag3View;

  /**
   * Cast from the same root as rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Argument order must match the order used by bind's call below, since several parameters share
   * the types TextView, View and ConstraintLayout and a swap would still compile.
   */
  private PercentTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout horizontalPercentLayout, @NonNull ConstraintLayout tag1Layout,
      @NonNull TextView tag1Name, @NonNull TextView tag1Percent, @NonNull View tag1View,
      @NonNull ConstraintLayout tag2Layout, @NonNull TextView tag2Name,
      @NonNull TextView tag2Percent, @NonNull View tag2View, @NonNull ConstraintLayout tag3Layout,
      @NonNull TextView tag3Name, @NonNull TextView tag3Percent, @NonNull View tag3View,
      @NonNull ConstraintLayout container, @NonNull View view1, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.horizontalPercentLayout = horizontalPercentLayout;
    this.tag1Layout = tag1Layout;
    this.tag1Name = tag1Name;
    this.tag1Percent = tag1Percent;
    this.tag1View = tag1View;
    this.tag2Layout = tag2Layout;
    this.tag2Name = tag2Name;
    this.tag2Percent = tag2Percent;
    this.tag2View = tag2View;
    this.tag3Layout = tag3Layout;
    this.tag3Name = tag3Name;
    this.tag3Percent = tag3Percent;
    this.tag3View = tag3View;
    this.container = container;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @NonNull
  public static PercentTagsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id takes each ID just before its lookup, so after a break it names the first absent view; if
    // only tag2Percent were missing, seven checks would pass, the eighth would break, and the
    // message would name id/tag2Percent.
    missingId: {
      id = R.id.horizontalPercentLayout;
      LinearLayout horizontalPercentLayout = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPercentLayout == null) {
        break missingId;
      }

      id = R.id.tag1Layout;
      ConstraintLayout tag1Layout = ViewBindings.findChildViewById(rootView, id);
      if (tag1Layout == null) {
        break missingId;
      }

      id = R.id.tag1Name;
      TextView tag1Name = ViewBindings.findChildViewById(rootView, id);
      if (tag1Name == null) {
        break missingId;
      }

      id = R.id.tag1Percent;
      TextView tag1Percent = ViewBindings.findChildViewById(rootView, id);
      if (tag1Percent == null) {
        break missingId;
      }

      id = R.id.tag1View;
      View tag1View = ViewBindings.findChildViewById(rootView, id);
      if (tag1View == null) {
        break missingId;
      }

      id = R.id.tag2Layout;
      ConstraintLayout tag2Layout = ViewBindings.findChildViewById(rootView, id);
      if (tag2Layout == null) {
        break missingId;
      }

      id = R.id.tag2Name;
      TextView tag2Name = ViewBindings.findChildViewById(rootView, id);
      if (tag2Name == null) {
        break missingId;
      }

      id = R.id.tag2Percent;
      TextView tag2Percent = ViewBindings.findChildViewById(rootView, id);
      if (tag2Percent == null) {
        break missingId;
      }

      id = R.id.tag2View;
      View tag2View = ViewBindings.findChildViewById(rootView, id);
      if (tag2View == null) {
        break missingId;
      }

      id = R.id.tag3Layout;
      ConstraintLayout tag3Layout = ViewBindings.findChildViewById(rootView, id);
      if (tag3Layout == null) {
        break missingId;
      }

      id = R.id.tag3Name;
      TextView tag3Name = ViewBindings.findChildViewById(rootView, id);
      if (tag3Name == null) {
        break missingId;
      }

      id = R.id.tag3Percent;
      TextView tag3Percent = ViewBindings.findChildViewById(rootView, id);
      if (tag3Percent == null) {
        break missingId;
      }

      id = R.id.tag3View;
      View tag3View = ViewBindings.findChildViewById(rootView, id);
      if (tag3View == null) {
        break missingId;
      }

      // The root cast sits between the tag lookups and the view1 to view3 lookups, so a root that
      // is not a ConstraintLayout throws ClassCastException after all tag views are found but
      // before view1, view2 and view3 are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new PercentTagsBinding((ConstraintLayout) rootView, horizontalPercentLayout, tag1Layout,
          tag1Name, tag1Percent, tag1View, tag2Layout, tag2Name, tag2Percent, tag2View, tag3Layout,
          tag3Name, tag3Percent, tag3View, container, view1, view2, view3);
    }
    // getResourceName gives the package:type/entry name of the ID left in id, which completes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
