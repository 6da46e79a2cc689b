/*
 * Gives typed access to the views of R.layout.activity_telrovan_create_function: a RecyclerView,
 * three ShapeButtons, and several labels and containers. inflate creates the tree and delegates to
 * bind. bind fetches 14 child views by ID in field order and passes them to the private
 * constructor. The first ID whose lookup returns null becomes a NullPointerException carrying its
 * resource name, so every child field of a returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

// View binding for the telrovan create function page layout
// activity_telrovan_create_function.xml, inside androidx.constraintlayout.widget.ConstraintLayout.
public final class ActivityTelrovanCreateFunctionBinding {
  /**
   * The same object that was passed to bind; returned by getRoot.
   */
  private final ConstraintLayout rootView;

  public final TextView addFundBtn;

  public final TextView averageBtn;

  public final LinearLayout bottomLayout;

  public final RecyclerView fundPoolRecyclerView;

  /**
   * lastBtn, nextBtn and typeView share the ShapeButton type, and several fields share TextView,
   * so the compiler cannot catch them being swapped in the constructor call.
   */
  public final ShapeButton lastBtn;

  public final ShapeButton nextBtn;

  public final ShapeConstraintLayout percentLayout;

  public final TextView pickFundNum;

  public final TextView pickFundNumTag1;

  public final TextView pickFundNumTag2;

  public final TextView productInfo;

  public final LinearLayout topStepLayout;

  public final TextView typeDescription;

  public final ShapeButton typeView;

  /**
   * Private: instances come only from bind, which has already rejected every null child.
   */
  private ActivityTelrovanCreateFunctionBinding(ConstraintLayout rootView, TextView addFundBtn,
      TextView averageBtn, LinearLayout bottomLayout, RecyclerView fundPoolRecyclerView,
      ShapeButton lastBtn, ShapeButton nextBtn, ShapeConstraintLayout percentLayout,
      TextView pickFundNum, TextView pickFundNumTag1, TextView pickFundNumTag2, TextView productInfo,
      LinearLayout topStepLayout, TextView typeDescription, ShapeButton typeView) {
    this.rootView = rootView;
    this.addFundBtn = addFundBtn;
    this.averageBtn = averageBtn;
    this.bottomLayout = bottomLayout;
    this.fundPoolRecyclerView = fundPoolRecyclerView;
    this.lastBtn = lastBtn;
    this.nextBtn = nextBtn;
    this.percentLayout = percentLayout;
    this.pickFundNum = pickFundNum;
    this.pickFundNumTag1 = pickFundNumTag1;
    this.pickFundNumTag2 = pickFundNumTag2;
    this.productInfo = productInfo;
    this.topStepLayout = topStepLayout;
    this.typeDescription = typeDescription;
    this.typeView = typeView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Inflate a new view hierarchy from the specified layout resource.
  public static ActivityTelrovanCreateFunctionBinding inflate(LayoutInflater inflater) {
    // Null parent: the root gets no layout params from a container at inflate time.
    return inflate(inflater, null, false);
  }

  // Inflate a new view hierarchy from the specified layout resource.
  public static ActivityTelrovanCreateFunctionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; attaching by hand
    // below still leaves the root with parent-derived layout params.
    View root = inflater.inflate(R.layout.activity_telrovan_create_function, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  // Bind a view tree that has already been inflated from the layout resource.
  public static ActivityTelrovanCreateFunctionBinding bind(View rootView) {
    // Updated before each lookup so the throw after the block can name the failing ID.
    int id;
    // A break exits to the throw after the block. The block's last statement returns, so falling
    // off its end never happens.
    missingId: {
      id = R.id.addFundBtn;
      TextView addFundBtn = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (addFundBtn == null) {
        break missingId;
      }

      id = R.id.averageBtn;
      TextView averageBtn = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (averageBtn == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.fundPoolRecyclerView;
      // fundPoolRecyclerView must be declared as a RecyclerView in the layout, or this cast fails
      // with ClassCastException.
      RecyclerView fundPoolRecyclerView = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
      if (fundPoolRecyclerView == null) {
        break missingId;
      }

      id = R.id.lastBtn;
      ShapeButton lastBtn = (ShapeButton) ViewFinder.findRequiredView(rootView, id);
      if (lastBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ShapeButton nextBtn = (ShapeButton) ViewFinder.findRequiredView(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.percentLayout;
      ShapeConstraintLayout percentLayout = (ShapeConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (percentLayout == null) {
        break missingId;
      }

      id = R.id.pickFundNum;
      TextView pickFundNum = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (pickFundNum == null) {
        break missingId;
      }

      // pickFundNumTag1 and pickFundNumTag2 are separate IDs; each is checked on its own, and
      // either one missing aborts binding.
      id = R.id.pickFundNumTag1;
      TextView pickFundNumTag1 = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (pickFundNumTag1 == null) {
        break missingId;
      }

      id = R.id.pickFundNumTag2;
      TextView pickFundNumTag2 = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (pickFundNumTag2 == null) {
        break missingId;
      }

      id = R.id.productInfo;
      TextView productInfo = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      id = R.id.topStepLayout;
      LinearLayout topStepLayout = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
      if (topStepLayout == null) {
        break missingId;
      }

      id = R.id.typeDescription;
      TextView typeDescription = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (typeDescription == null) {
        break missingId;
      }

      id = R.id.typeView;
      ShapeButton typeView = (ShapeButton) ViewFinder.findRequiredView(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all 14 lookups pass; a root of another
      // type then throws ClassCastException.
      return new ActivityTelrovanCreateFunctionBinding((ConstraintLayout) rootView, addFundBtn,
          averageBtn, bottomLayout, fundPoolRecyclerView, lastBtn, nextBtn, percentLayout,
          pickFundNum, pickFundNumTag1, pickFundNumTag2, productInfo, topStepLayout, typeDescription,
          typeView);
    }
    // Turns the numeric ID into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
