/*
 * Binds a ShapeConstraintLayout root holding an EditText, an ImageView and three text views, which
 * bind looks up in a fixed order. inflate creates the tree from R.layout.layout_recommand_manager
 * and hands it to bind; any absent ID aborts with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class LayoutRecommandManagerBinding {
  /**
   * Set from the object bind received; this type offers no getter for it.
   */
  private final ShapeConstraintLayout rootView;

  public final TextView errorInfo;

  public final EditText managerCodeEdit;

  public final TextView managerName;

  public final TextView recommand;

  public final ImageView tagInfo;

  private LayoutRecommandManagerBinding(ShapeConstraintLayout rootView, TextView errorInfo,
      EditText managerCodeEdit, TextView managerName, TextView recommand, ImageView tagInfo) {
    this.rootView = rootView;
    this.errorInfo = errorInfo;
    this.managerCodeEdit = managerCodeEdit;
    this.managerName = managerName;
    this.recommand = recommand;
    this.tagInfo = tagInfo;
  }

  public static LayoutRecommandManagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_recommand_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutRecommandManagerBinding bind(View rootView) {
    int id;
    missingId: {
      // The resource IDs error_info and tag_info use underscores while their fields are camelCase,
      // so searching the layout for the field name will not find these entries.
      id = R.id.error_info;
      TextView errorInfo = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.managerCodeEdit;
      EditText managerCodeEdit = (EditText) ViewFinder.findRequiredView(rootView, id);
      if (managerCodeEdit == null) {
        break missingId;
      }

      id = R.id.managerName;
      TextView managerName = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (managerName == null) {
        break missingId;
      }

      id = R.id.recommand;
      TextView recommand = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (recommand == null) {
        break missingId;
      }

      id = R.id.tag_info;
      ImageView tagInfo = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (tagInfo == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout; otherwise this cast throws ClassCastException
      // after all lookups pass.
      return new LayoutRecommandManagerBinding((ShapeConstraintLayout) rootView, errorInfo, managerCodeEdit,
          managerName, recommand, tagInfo);
    }
    // id still holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
