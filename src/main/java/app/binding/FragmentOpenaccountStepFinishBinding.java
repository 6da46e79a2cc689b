/*
 * Binds R.layout.fragment_openaccount_step_finish, whose root is a NestedScrollView, to typed
 * fields that include a RecommandManagerView. The single inflate overload takes a parent, which
 * may be null only when attachToParent is false, and delegates to bind. bind checks seven child
 * IDs in order and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.RecommandManagerView;

import app.core.ViewFinder;

// View binding for the layout fragment_openaccount_step_finish.xml,
// inside androidx.core.widget.NestedScrollView.
public final class FragmentOpenaccountStepFinishBinding {
  private final NestedScrollView rootView;

  public final ImageView img1;

  /**
   * container is the same object as rootView, not a separate child.
   */
  public final NestedScrollView container;

  public final SuperButton nextBtn;

  public final RecommandManagerView recommandView;

  public final TextView text1;

  public final TextView text2;

  public final TextView text3;

  public final ConstraintLayout topLayout;

  private FragmentOpenaccountStepFinishBinding(NestedScrollView rootView, ImageView img1,
      NestedScrollView container, SuperButton nextBtn, RecommandManagerView recommandView,
      TextView text1, TextView text2, TextView text3, ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.img1 = img1;
    this.container = container;
    this.nextBtn = nextBtn;
    this.recommandView = recommandView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.topLayout = topLayout;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentOpenaccountStepFinishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, then added by hand when
    // requested.
    View root = inflater.inflate(R.layout.fragment_openaccount_step_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOpenaccountStepFinishBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.img1;
      ImageView img1 = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      // The root is reused as container without a lookup, so a root that is not a NestedScrollView
      // throws ClassCastException here, before the remaining children are checked.
      NestedScrollView container = (NestedScrollView) rootView;

      id = R.id.nextBtn;
      SuperButton nextBtn = (SuperButton) ViewFinder.findRequiredView(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.recommandView;
      // recommandView has a custom view type, so this cast requires the layout to declare that
      // class for this ID.
      RecommandManagerView recommandView = (RecommandManagerView) ViewFinder.findRequiredView(rootView, id);
      if (recommandView == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported R, so this resolves to the same ID
      // as R.id.text2.
      id = com.talrevel.stock.R.id.text2;
      TextView text2 = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new FragmentOpenaccountStepFinishBinding((NestedScrollView) rootView, img1, container,
          nextBtn, recommandView, text1, text2, text3, topLayout);
    }
    // Reports the resource name of the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
