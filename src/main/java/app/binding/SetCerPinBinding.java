/*
 * Binds the views of a form layout on a ConstraintLayout root. The form has a code entry field
 * with a countdown view, two numeric entry fields with visibility toggle images, titles, a commit
 * button and a warning area. inflate builds the layout and delegates to bind, which resolves
 * twenty-two ids in order and throws on the first missing one; getRoot hands back the root. Every
 * field is final and set once by the private constructor, which bind calls here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.allen.library.shape.ShapeButton;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.CountdownTextView;

import app.core.ViewFinder;

public final class SetCerPinBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final ShapeButton commitBtn;

  @NonNull
  public final EditText confirmNumPwd;

  /**
   * Typed as the app's CountdownTextView. bind casts to it, so a plain TextView under this id
   * fails with ClassCastException.
   */
  @NonNull
  public final CountdownTextView countdownProgress;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final EditText firstNumPwd;

  @NonNull
  public final TextView getCodeText;

  @NonNull
  public final TextView pwd1Title;

  @NonNull
  public final TextView pwd2Title;

  @NonNull
  public final TextView pwd3Title;

  /**
   * resetGroup and showAllGroup are ConstraintLayout Groups; each one controls the visibility of
   * the views it references.
   */
  @NonNull
  public final Group resetGroup;

  @NonNull
  public final Group showAllGroup;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final ImageView topImg;

  @NonNull
  public final TextView topText;

  @NonNull
  public final ImageView visibleEyeImg1;

  @NonNull
  public final ImageView visibleEyeImg2;

  /**
   * A child container found by id, unlike rootView, which is the view bind receives.
   */
  @NonNull
  public final ConstraintLayout warnLayout;

  private SetCerPinBinding(@NonNull ConstraintLayout rootView, @NonNull EditText codeEdit,
      @NonNull ShapeButton commitBtn, @NonNull EditText confirmNumPwd,
      @NonNull CountdownTextView countdownProgress, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull EditText firstNumPwd, @NonNull TextView getCodeText,
      @NonNull TextView pwd1Title, @NonNull TextView pwd2Title, @NonNull TextView pwd3Title,
      @NonNull Group resetGroup, @NonNull Group showAllGroup, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView title1, @NonNull ImageView topImg,
      @NonNull TextView topText, @NonNull ImageView visibleEyeImg1,
      @NonNull ImageView visibleEyeImg2, @NonNull ConstraintLayout warnLayout) {
    this.rootView = rootView;
    this.codeEdit = codeEdit;
    this.commitBtn = commitBtn;
    this.confirmNumPwd = confirmNumPwd;
    this.countdownProgress = countdownProgress;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.firstNumPwd = firstNumPwd;
    this.getCodeText = getCodeText;
    this.pwd1Title = pwd1Title;
    this.pwd2Title = pwd2Title;
    this.pwd3Title = pwd3Title;
    this.resetGroup = resetGroup;
    this.showAllGroup = showAllGroup;
    this.text1 = text1;
    this.text2 = text2;
    this.title1 = title1;
    this.topImg = topImg;
    this.topText = topText;
    this.visibleEyeImg1 = visibleEyeImg1;
    this.visibleEyeImg2 = visibleEyeImg2;
    this.warnLayout = warnLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Same object bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static SetCerPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetCerPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens in the next
    // step, so a null parent is accepted when attachToParent is false.
    View root = inflater.inflate(R.layout.set_cer_pin, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetCerPinBinding bind(@NonNull View rootView) {
    // Updated before each of the twenty-two lookups, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.codeEdit;
      EditText codeEdit = (EditText) ViewFinder.findView(rootView, R.id.codeEdit);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.commitBtn;
      ShapeButton commitBtn = (ShapeButton) ViewFinder.findView(rootView, R.id.commitBtn);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.confirmNumPwd;
      EditText confirmNumPwd = (EditText) ViewFinder.findView(rootView, R.id.confirmNumPwd);
      if (confirmNumPwd == null) {
        break missingId;
      }

      id = R.id.countdownProgress;
      CountdownTextView countdownProgress = (CountdownTextView) ViewFinder.findView(rootView, R.id.countdownProgress);
      if (countdownProgress == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Dividers are bound as plain View with no cast, so any view type under these ids is
      // accepted.
      View divider1 = ViewFinder.findView(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewFinder.findView(rootView, R.id.divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewFinder.findView(rootView, R.id.divider3);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.firstNumPwd;
      EditText firstNumPwd = (EditText) ViewFinder.findView(rootView, R.id.firstNumPwd);
      if (firstNumPwd == null) {
        break missingId;
      }

      id = R.id.getCodeText;
      TextView getCodeText = (TextView) ViewFinder.findView(rootView, R.id.getCodeText);
      if (getCodeText == null) {
        break missingId;
      }

      id = R.id.pwd1Title;
      TextView pwd1Title = (TextView) ViewFinder.findView(rootView, R.id.pwd1Title);
      if (pwd1Title == null) {
        break missingId;
      }

      id = R.id.pwd2Title;
      TextView pwd2Title = (TextView) ViewFinder.findView(rootView, R.id.pwd2Title);
      if (pwd2Title == null) {
        break missingId;
      }

      id = R.id.pwd3Title;
      TextView pwd3Title = (TextView) ViewFinder.findView(rootView, R.id.pwd3Title);
      if (pwd3Title == null) {
        break missingId;
      }

      id = R.id.resetGroup;
      Group resetGroup = (Group) ViewFinder.findView(rootView, R.id.resetGroup);
      if (resetGroup == null) {
        break missingId;
      }

      id = R.id.showAllGroup;
      Group showAllGroup = (Group) ViewFinder.findView(rootView, R.id.showAllGroup);
      if (showAllGroup == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = (TextView) ViewFinder.findView(rootView, R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this is the same id
      // constant as R.id.text2.
      id = com.talrevel.stock.R.id.text2;
      TextView text2 = (TextView) ViewFinder.findView(rootView, com.talrevel.stock.R.id.text2);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = (TextView) ViewFinder.findView(rootView, R.id.title1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.topImg;
      ImageView topImg = (ImageView) ViewFinder.findView(rootView, R.id.topImg);
      if (topImg == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = (TextView) ViewFinder.findView(rootView, R.id.topText);
      if (topText == null) {
        break missingId;
      }

      id = R.id.visibleEyeImg1;
      ImageView visibleEyeImg1 = (ImageView) ViewFinder.findView(rootView, R.id.visibleEyeImg1);
      if (visibleEyeImg1 == null) {
        break missingId;
      }

      id = R.id.visibleEyeImg2;
      ImageView visibleEyeImg2 = (ImageView) ViewFinder.findView(rootView, R.id.visibleEyeImg2);
      if (visibleEyeImg2 == null) {
        break missingId;
      }

      id = R.id.warnLayout;
      ConstraintLayout warnLayout = (ConstraintLayout) ViewFinder.findView(rootView, R.id.warnLayout);
      if (warnLayout == null) {
        break missingId;
      }

      // There are twenty-two positional arguments after the root. Many share the TextView,
      // EditText or ImageView types, so their order must match the constructor exactly; otherwise
      // fields get the wrong views with no error.
      return new SetCerPinBinding((ConstraintLayout) rootView, codeEdit, commitBtn, confirmNumPwd,
          countdownProgress, divider1, divider2, divider3, firstNumPwd, getCodeText, pwd1Title,
          pwd2Title, pwd3Title, resetGroup, showAllGroup, text1, text2, title1, topImg, topText,
          visibleEyeImg1, visibleEyeImg2, warnLayout);
    }
    // Example: if codeEdit is present but commitBtn is not, id is R.id.commitBtn and confirmNumPwd
    // and later views are never looked up. The exception names commitBtn's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
