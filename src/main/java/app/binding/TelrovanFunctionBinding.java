/*
 * Binds the activity_trisectioln_function_details layout, rooted at a ConstraintLayout, to typed
 * references. bind looks up twelve children by id in a fixed order. Two of them,
 * functionCardLayout and titleLayout, are found as plain views and wrapped at once in nested
 * FunctionInfoItemBinding and TitleBarBinding objects. inflate builds the tree detached,
 * optionally adds it to a parent, and passes the root to bind, which throws naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TelrovanFunctionBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView avatarShape;

  /**
   * Typed only as View, so any view class under bottomSpace is accepted.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView buyBtn;

  /**
   * Nested binding built from the view found under id functionCardLayout.
   */
  @NonNull
  public final FunctionInfoItemBinding functionCardLayout;

  /**
   * Unlike in MyTabBinding, the refresh layout here is a child found by id, not the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView target;

  @NonNull
  public final TextView targetTag;

  @NonNull
  public final TitleBarBinding titleLayout;

  @NonNull
  public final RecyclerView typeRecyclerView;

  @NonNull
  public final CircleImageView userImg;

  @NonNull
  public final TextView userName;

  /**
   * Argument order must match the call in bind; several parameters share TextView, so a swap would
   * still compile.
   */
  private TelrovanFunctionBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView avatarShape, @NonNull View bottomSpace, @NonNull TextView buyBtn,
      @NonNull FunctionInfoItemBinding functionCardLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView settingTitle,
      @NonNull TextView target, @NonNull TextView targetTag, @NonNull TitleBarBinding titleLayout,
      @NonNull RecyclerView typeRecyclerView, @NonNull CircleImageView userImg,
      @NonNull TextView userName) {
    this.root = root;
    this.avatarShape = avatarShape;
    this.bottomSpace = bottomSpace;
    this.buyBtn = buyBtn;
    this.functionCardLayout = functionCardLayout;
    this.refreshLayout = refreshLayout;
    this.settingTitle = settingTitle;
    this.target = target;
    this.targetTag = targetTag;
    this.titleLayout = titleLayout;
    this.typeRecyclerView = typeRecyclerView;
    this.userImg = userImg;
    this.userName = userName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TelrovanFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelrovanFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then optionally attaches, so bind gets the layout root in both cases.
    // Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_trisectioln_function_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelrovanFunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id tracks the current lookup so the throw below can name it. Example: if buyBtn is absent,
    // the block exits right after the third lookup, and neither nested binding is created.
    missingId: {
      id = R.id.avatarShape;
      ImageView avatarShape = ViewBindings.findChildViewById(rootView, id);
      if (avatarShape == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.functionCardLayout;
      // Looked up as a plain View because its binding is built from it next; a missing id breaks
      // out before FunctionInfoItemBinding.bind is called.
      View functionCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionCardLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups, so this nested bind runs even if a later child such as
      // userName turns out to be missing.
      FunctionInfoItemBinding binding_functionCardLayout = FunctionInfoItemBinding.bind(functionCardLayout);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.targetTag;
      TextView targetTag = ViewBindings.findChildViewById(rootView, id);
      if (targetTag == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title bar binding is created right after its container is found, ahead of the
      // typeRecyclerView, userImg and userName checks.
      TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

      id = R.id.typeRecyclerView;
      RecyclerView typeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (typeRecyclerView == null) {
        break missingId;
      }

      id = R.id.userImg;
      CircleImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new TelrovanFunctionBinding((ConstraintLayout) rootView, avatarShape, bottomSpace,
          buyBtn, binding_functionCardLayout, refreshLayout, settingTitle, target, targetTag,
          binding_titleLayout, typeRecyclerView, userImg, userName);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
