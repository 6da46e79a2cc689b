/*
 * Binds the activity_fundgroup_investmentcase layout to a date RecyclerView and a
 * SmartRefreshLayout under a LinearLayout root. inflate builds the tree detached, optionally adds
 * it to a parent, and passes the root to bind. bind requires both children and throws naming the
 * first one that is missing.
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

public final class InvestmentCaseBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView dateRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private InvestmentCaseBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView dateRecyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.dateRecyclerView = dateRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InvestmentCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvestmentCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds to the parent only if asked, so bind always receives the
    // inflated root. Asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_fundgroup_investmentcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvestmentCaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // dateRecyclerView is checked before refreshLayout, so when both are absent only
    // dateRecyclerView is reported.
    missingId: {
      id = R.id.dateRecyclerView;
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout, and it runs only after
      // both children are found.
      return new InvestmentCaseBinding((LinearLayout) rootView, dateRecyclerView, refreshLayout);
    }
    // Converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
