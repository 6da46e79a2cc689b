/*
 * Binds the activity_articlelist layout. inflate builds the tree and passes its root to bind. bind
 * requires a RecyclerView under articleRecyclerView and a SmartRefreshLayout under refreshLayout,
 * and throws naming the first one that is absent. The root is kept as a LinearLayout and returned
 * by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ArticleListBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ArticleListBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView articleRecyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.articleRecyclerView = articleRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to the parent afterwards, so bind always gets the layout's own
    // root. A true flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_articlelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, articleRecyclerView first, so if both views are missing the
    // error names only articleRecyclerView.
    missingId: {
      id = R.id.articleRecyclerView;
      RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after both lookups succeed and throws
      // ClassCastException for any other root type.
      return new ArticleListBinding((LinearLayout) rootView, articleRecyclerView, refreshLayout);
    }
    // Resolves the failed id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
