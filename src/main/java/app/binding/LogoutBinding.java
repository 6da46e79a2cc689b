/*
 * Inflates or binds the logout layout, checks that six child views exist, and holds them as final
 * fields next to a private LinearLayout root. The inflate overloads build the view tree and hand
 * it to bind. bind looks up the children one by one and either returns a binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.shape.ShapeButton;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.CountdownTextView;

import app.core.ViewFinder;

public final class LogoutBinding {
  private final LinearLayout rootView;

  public final TextView btnGetCode;

  public final EditText codeEdit;

  public final CountdownTextView countdownProgress;

  public final TextView mobileText;

  public final ShapeButton submitBtn;

  public final TextView tips;

  private LogoutBinding(LinearLayout rootView, TextView btnGetCode, EditText codeEdit,
      CountdownTextView countdownProgress, TextView mobileText, ShapeButton submitBtn,
      TextView tips) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.codeEdit = codeEdit;
    this.countdownProgress = countdownProgress;
    this.mobileText = mobileText;
    this.submitBtn = submitBtn;
    this.tips = tips;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static LogoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LogoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root rather than the parent. The
    // addView below throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LogoutBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // The lookup order decides which id is reported. If codeEdit and tips are both missing, the
    // message names codeEdit, because it is tried second and the block exits there.
    missingId: {
      // The field is btnGetCode but the id is btn_getCode, so renaming one does not rename the
      // other.
      id = R.id.btn_getCode;
      TextView btnGetCode = (TextView) ViewFinder.find(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      EditText codeEdit = (EditText) ViewFinder.find(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.countdownProgress;
      CountdownTextView countdownProgress = (CountdownTextView) ViewFinder.find(rootView, id);
      if (countdownProgress == null) {
        break missingId;
      }

      id = R.id.mobileText;
      TextView mobileText = (TextView) ViewFinder.find(rootView, id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      ShapeButton submitBtn = (ShapeButton) ViewFinder.find(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = (TextView) ViewFinder.find(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The unchecked root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new LogoutBinding((LinearLayout) rootView, btnGetCode, codeEdit, countdownProgress,
          mobileText, submitBtn, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
