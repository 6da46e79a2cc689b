/*
 * Wraps the views of the financial_find_pass layout in one object, so callers reach them as typed
 * fields instead of repeating lookups. Callers can use either inflate method, which always ends in
 * bind. They can also pass an already inflated root straight to bind. bind checks each required
 * view for null before the private constructor runs, so every public field is non-null once an
 * instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.CountdownTextView;

import app.core.ViewFinder;

public final class FinancialFindPassBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountdownTextView countdownLeftProgress;

  @NonNull
  public final Button getCodeBtn;

  @NonNull
  public final EditText idCard;

  @NonNull
  public final TextView mobileTip;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final EditText verifyCode;

  /**
   * Arguments are matched by position only. Two Buttons and two EditTexts share a type, so a
   * reordered call still compiles but silently swaps views between fields. bind is the only caller
   * and must pass them in this order.
   */
  private FinancialFindPassBinding(@NonNull LinearLayout rootView,
      @NonNull CountdownTextView countdownLeftProgress, @NonNull Button getCodeBtn,
      @NonNull EditText idCard, @NonNull TextView mobileTip, @NonNull Button submitBtn,
      @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.countdownLeftProgress = countdownLeftProgress;
    this.getCodeBtn = getCodeBtn;
    this.idCard = idCard;
    this.mobileTip = mobileTip;
    this.submitBtn = submitBtn;
    this.verifyCode = verifyCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialFindPassBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and false keeps it
    // detached. The caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialFindPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so the returned View is the layout root that
    // bind expects. The parent, when given, only supplies layout params. Attaching is done by hand
    // below, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.financial_find_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialFindPassBinding bind(@NonNull View rootView) {
    // Every lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.countdown_left_progress;
      CountdownTextView countdownLeftProgress = (CountdownTextView) ViewFinder.find(rootView, R.id.countdown_left_progress);
      if (countdownLeftProgress == null) {
        break missingId;
      }

      id = R.id.getCodeBtn;
      Button getCodeBtn = (Button) ViewFinder.find(rootView, R.id.getCodeBtn);
      if (getCodeBtn == null) {
        break missingId;
      }

      id = R.id.idCard;
      EditText idCard = (EditText) ViewFinder.find(rootView, R.id.idCard);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.mobileTip;
      TextView mobileTip = (TextView) ViewFinder.find(rootView, R.id.mobileTip);
      if (mobileTip == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = (Button) ViewFinder.find(rootView, R.id.submitBtn);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      EditText verifyCode = (EditText) ViewFinder.find(rootView, R.id.verifyCode);
      if (verifyCode == null) {
        break missingId;
      }

      // This cast assumes the layout's root element is a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FinancialFindPassBinding((LinearLayout) rootView, countdownLeftProgress, getCodeBtn,
          idCard, mobileTip, submitBtn, verifyCode);
    }
    // Reached only through a break, so id holds the first lookup that failed, and later views are
    // never checked. getResourceName gives the package:type/name form. For example, a missing
    // verifyCode produces a message ending in ":id/verifyCode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
