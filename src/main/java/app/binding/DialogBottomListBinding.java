/*
 * Gathers the views of the dialog_bottom_common_list layout into one object with typed public
 * final fields. inflate builds the tree, may add it to a parent, and passes the root to bind. bind
 * resolves each required child by ID and then calls the private constructor, so an instance exists
 * only once every lookup has succeeded.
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

public final class DialogBottomListBinding {
  /**
   * Returned by getRoot and the same object as container, since bind casts the one inflated root
   * to LinearLayout for both; a root of another type throws ClassCastException before any child is
   * checked.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SuperButton cancelBtn;

  @NonNull
  public final SuperButton confirmBtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final SuperButton topBg;

  @NonNull
  public final View topDividerLine;

  private DialogBottomListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull SuperButton cancelBtn, @NonNull SuperButton confirmBtn,
      @NonNull TextView dialogTitle, @NonNull RecyclerView recyclerView, @NonNull View spaceView,
      @NonNull SuperButton topBg, @NonNull View topDividerLine) {
    this.rootView = rootView;
    this.container = container;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.dialogTitle = dialogTitle;
    this.recyclerView = recyclerView;
    this.spaceView = spaceView;
    this.topBg = topBg;
    this.topDividerLine = topDividerLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the new root itself rather
    // than the parent, which is what bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_bottom_common_list, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    LinearLayout container = (LinearLayout) rootView;
    int id;
    // id is assigned before each lookup, so when one returns null the break leaves the block with
    // id still naming the absent view; a layout without confirmBtn passes the cancelBtn check,
    // breaks at the second one, and the message ends in id/confirmBtn.
    missingId: {
      id = R.id.cancelBtn;
      SuperButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      SuperButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      return new DialogBottomListBinding((LinearLayout) rootView, container, cancelBtn, confirmBtn,
          dialogTitle, recyclerView, spaceView, topBg, topDividerLine);
    }
    // getResourceName gives the package:type/entry form, so the message names both package and ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
