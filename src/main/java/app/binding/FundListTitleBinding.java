/*
 * Binds three title TextViews inside a ConstraintLayout root. There is no inflate here, so callers
 * must supply a root that is already inflated. bind throws on the first missing title, checking
 * them in the order 1, 2, 3.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class FundListTitleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fundListTitle1;

  @NonNull
  public final TextView fundListTitle2;

  @NonNull
  public final TextView fundListTitle3;

  /**
   * Not a child lookup: bind fills it with the root itself, so container and rootView refer to the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  private FundListTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fundListTitle1, @NonNull TextView fundListTitle2,
      @NonNull TextView fundListTitle3, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.fundListTitle1 = fundListTitle1;
    this.fundListTitle2 = fundListTitle2;
    this.fundListTitle3 = fundListTitle3;
    this.container = container;
  }

  @NonNull
  public static FundListTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fund_list_title1;
      TextView fundListTitle1 = (TextView) ViewFinder.findView(rootView, R.id.fund_list_title1);
      if (fundListTitle1 == null) {
        break missingId;
      }

      id = R.id.fund_list_title2;
      TextView fundListTitle2 = (TextView) ViewFinder.findView(rootView, R.id.fund_list_title2);
      if (fundListTitle2 == null) {
        break missingId;
      }

      id = R.id.fund_list_title3;
      TextView fundListTitle3 = (TextView) ViewFinder.findView(rootView, R.id.fund_list_title3);
      if (fundListTitle3 == null) {
        break missingId;
      }

      // The root is not looked up by id, so this step cannot break. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new FundListTitleBinding((ConstraintLayout) rootView, fundListTitle1, fundListTitle2,
          fundListTitle3, container);
    }
    // Only the three title ids can be reported, since id is never set for the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
