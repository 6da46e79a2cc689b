/*
 * Wraps a view tree whose root is a ShapeConstraintLayout holding a title, a RecyclerView and a
 * text view. bind is the only way to create an instance, so the caller must already hold a tree
 * inflated from the matching layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

// View binding for the bank recommendation layout (bankRecommandTitle,
// recommandBankListRecyclerView, seeBankCardLimit) inside
// com.allen.library.shape.ShapeConstraintLayout.
public final class BankRecommandBinding {
  private final ShapeConstraintLayout rootView;

  public final TextView bankRecommandTitle;

  public final ShapeConstraintLayout container;

  public final RecyclerView recommandBankListRecyclerView;

  public final TextView seeBankCardLimit;

  /**
   * container and rootView receive the same object from bind.
   */
  private BankRecommandBinding(ShapeConstraintLayout rootView, TextView bankRecommandTitle,
      ShapeConstraintLayout container, RecyclerView recommandBankListRecyclerView,
      TextView seeBankCardLimit) {
    this.rootView = rootView;
    this.bankRecommandTitle = bankRecommandTitle;
    this.container = container;
    this.recommandBankListRecyclerView = recommandBankListRecyclerView;
    this.seeBankCardLimit = seeBankCardLimit;
  }

  // Bind a view tree that has already been inflated from the layout resource.
  public static BankRecommandBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bankRecommandTitle;
      TextView bankRecommandTitle = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (bankRecommandTitle == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as container. This step cannot hit the missing-view
      // path, though a root of another type throws ClassCastException.
      ShapeConstraintLayout container = (ShapeConstraintLayout) rootView;

      id = R.id.recommandBankListRecyclerView;
      RecyclerView recommandBankListRecyclerView = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
      if (recommandBankListRecyclerView == null) {
        break missingId;
      }

      // Last lookup; a null here reports seeBankCardLimit.
      id = R.id.seeBankCardLimit;
      TextView seeBankCardLimit = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (seeBankCardLimit == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container.
      return new BankRecommandBinding((ShapeConstraintLayout) rootView, bankRecommandTitle, container,
          recommandBankListRecyclerView, seeBankCardLimit);
    }
    // id holds the last ID assigned, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
