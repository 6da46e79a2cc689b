/*
 * Gathers the views of the dialog_choose_payment layout, which has a single cancel button and a
 * payment list, into one object with typed public final fields. inflate builds the tree, may add
 * it to a parent, and hands the root to bind, which checks each required child by ID before
 * calling the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;

public final class DialogChoosePaymentBinding {
  /**
   * Exposed through getRoot; bind casts the same root to LinearLayout for container as well, so
   * both fields refer to one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SuperButton cancelBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView paymentRecyclerView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final SuperButton topBg;

  @NonNull
  public final View topDividerLine;

  private DialogChoosePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull SuperButton cancelBtn,
      @NonNull TextView dialogTitle, @NonNull RecyclerView paymentRecyclerView,
      @NonNull View spaceView, @NonNull SuperButton topBg, @NonNull View topDividerLine) {
    this.rootView = rootView;
    this.container = container;
    this.cancelBtn = cancelBtn;
    this.dialogTitle = dialogTitle;
    this.paymentRecyclerView = paymentRecyclerView;
    this.spaceView = spaceView;
    this.topBg = topBg;
    this.topDividerLine = topDividerLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new layout root instead of parent, so bind
    // receives the view whose children it searches.
    View root = inflater.inflate(R.layout.dialog_choose_payment, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePaymentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    LinearLayout container = (LinearLayout) rootView;
    int id;
    // id is set ahead of every lookup, so at a break it still holds the ID that came back null; if
    // only paymentRecyclerView is absent, the cancelBtn and dialogTitle checks pass, the third
    // breaks, and the message names id/paymentRecyclerView.
    missingId: {
      id = R.id.cancelBtn;
      SuperButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.paymentRecyclerView;
      RecyclerView paymentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentRecyclerView == null) {
        break missingId;
      }

      id = R.id.spaceView;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.topBg;
      SuperButton topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.topDividerLine;
      View topDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (topDividerLine == null) {
        break missingId;
      }

      return new DialogChoosePaymentBinding((LinearLayout) rootView, container, cancelBtn, dialogTitle,
          paymentRecyclerView, spaceView, topBg, topDividerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
