/*
 * Binds the views of the layout inflated from activity_select_area in the same way. inflate
 * creates the view tree and bind fetches each required view by id. bind throws a
 * NullPointerException naming the first view that is missing, and otherwise builds an instance
 * whose final fields all hold views. getRoot returns the top ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewFinder;

import com.allen.library.shape.ShapeConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;

public final class SelectAreaBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView areaRecyclerView;

  @NonNull
  public final ImageView closePageBtn;

  /**
   * Typed as ShapeConstraintLayout, so the layout element with this id must be that class or
   * bind's cast fails with ClassCastException.
   */
  @NonNull
  public final ShapeConstraintLayout mainLayout;

  @NonNull
  public final TabLayout tabsLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDivider;

  private SelectAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView areaRecyclerView,
      @NonNull ImageView closePageBtn,
      @NonNull ShapeConstraintLayout mainLayout,
      @NonNull TabLayout tabsLayout,
      @NonNull TextView title,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.areaRecyclerView = areaRecyclerView;
    this.closePageBtn = closePageBtn;
    this.mainLayout = mainLayout;
    this.tabsLayout = tabsLayout;
    this.title = title;
    this.topDivider = topDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as inflate in FundGroupBuyBinding: parent only supplies layout params, and
    // attaching is done here when asked. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAreaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups run in field-name order, and id tracks the current one so that a break leaves it set
    // to the missing view for the message below.
    missingId: {
      id = R.id.areaRecyclerView;
      RecyclerView areaRecyclerView = (RecyclerView) ViewFinder.find(rootView, id);
      if (areaRecyclerView == null) {
        break missingId;
      }

      id = R.id.closePageBtn;
      ImageView closePageBtn = (ImageView) ViewFinder.find(rootView, id);
      if (closePageBtn == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ShapeConstraintLayout mainLayout = (ShapeConstraintLayout) ViewFinder.find(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      TabLayout tabsLayout = (TabLayout) ViewFinder.find(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      // The fully qualified name refers to the same R class as the import, so this id is the same
      // as a plain R.id.title.
      id = com.talrevel.stock.R.id.title;
      TextView title = (TextView) ViewFinder.find(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topDivider;
      // No cast because topDivider is declared as a plain View.
      View topDivider = ViewFinder.find(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // even after all children were found.
      return new SelectAreaBinding((ConstraintLayout) rootView, areaRecyclerView, closePageBtn,
          mainLayout, tabsLayout, title, topDivider);
    }
    // Example: a layout lacking tabsLayout passes the first three checks, breaks with id equal to
    // R.id.tabsLayout, and produces a message ending in id/tabsLayout. title and topDivider are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
