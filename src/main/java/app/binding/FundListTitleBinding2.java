/*
 * Wraps an already-inflated row of three title TextViews; bind looks up each title by ID under the
 * given root and builds an instance only when all three exist.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class FundListTitleBinding2 {
  /**
   * No getter returns this field; callers reach the same root through container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fundListTitle1;

  @NonNull
  public final TextView fundListTitle2;

  @NonNull
  public final TextView fundListTitle3;

  @NonNull
  public final ConstraintLayout container;

  private FundListTitleBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView fundListTitle1, @NonNull TextView fundListTitle2,
      @NonNull TextView fundListTitle3, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.fundListTitle1 = fundListTitle1;
    this.fundListTitle2 = fundListTitle2;
    this.fundListTitle3 = fundListTitle3;
    this.container = container;
  }

  @NonNull
  public static FundListTitleBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Because id is assigned before each lookup, a break leaves it holding the missing ID; with
    // fund_list_title2 absent the first check passes and the second breaks.
    missingId: {
      id = R.id.fund_list_title1;
      TextView fundListTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (fundListTitle1 == null) {
        break missingId;
      }

      id = R.id.fund_list_title2;
      TextView fundListTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (fundListTitle2 == null) {
        break missingId;
      }

      id = R.id.fund_list_title3;
      TextView fundListTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (fundListTitle3 == null) {
        break missingId;
      }

      // This cast runs only after the three lookups succeed, so an absent title is reported before
      // a root that is not a ConstraintLayout raises ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new FundListTitleBinding2((ConstraintLayout) rootView, fundListTitle1, fundListTitle2,
          fundListTitle3, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
