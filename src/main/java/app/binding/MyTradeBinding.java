/*
 * Binds the five child views of the activity_my_trade layout, whose root must be a LinearLayout,
 * into final fields. Both inflate methods inflate without attaching, add the root to the given
 * parent only when asked, and then call bind. bind looks up each view in order and throws, naming
 * the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

/**
 * Built only through bind, so every public view field is non-null; the root is kept in a private
 * field.
 */
public final class MyTradeBinding {
   private MyTradeBinding(LinearLayout rootView, FrameLayout flContent, ImageView ivAdd,
      ImageView ivSearch, RelativeLayout titleLayout, TextView tvTitle) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivAdd = ivAdd;
    this.ivSearch = ivSearch;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static MyTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says. If attachToParent is true and parent is
    // null, the call throws at addView.
    View root = inflater.inflate(R.layout.activity_my_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, R.id.flContent);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, R.id.ivAdd);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, R.id.ivSearch);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied or inflated root is not a LinearLayout.
      return new MyTradeBinding((LinearLayout) rootView, flContent, ivAdd, ivSearch, titleLayout,
          tvTitle);
    }
    // For example, a layout that has flContent and ivAdd but lacks ivSearch arrives here with id
    // set to R.id.ivSearch, and the message ends in id/ivSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvTitle;
}
