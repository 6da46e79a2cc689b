/*
 * Binds the activity_bankcard_list layout into one object whose public fields give typed access to
 * a RecyclerView, a TextView, a SmartRefreshLayout and the included title bar wrapped as a
 * QuoteTitleBarBinding. Both inflate overloads end in bind, which looks up each id under the root
 * and stops at the first lookup that returns null, throwing a NullPointerException that names that
 * id. When every lookup succeeds, bind passes the views to the private constructor, and the fields
 * never change after that.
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

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class BankCardListBinding {
  /**
   * Private, so callers reach the root through getRoot; bind casts it to LinearLayout, so a layout
   * whose root is another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView bankRecyclerView;

  @NonNull
  public final TextView callCustomerService;

  /**
   * Holds a binding rather than a View: bind wraps the included view through
   * QuoteTitleBarBinding.bind before storing it.
   */
  @NonNull
  public final QuoteTitleBarBinding mainTitleLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private BankCardListBinding(@NonNull LinearLayout root, @NonNull RecyclerView bankRecyclerView,
      @NonNull TextView callCustomerService, @NonNull QuoteTitleBarBinding mainTitleLayout,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.bankRecyclerView = bankRecyclerView;
    this.callCustomerService = callCustomerService;
    this.mainTitleLayout = mainTitleLayout;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BankCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater generates no LayoutParams for the root until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // and bind gets the right view; a non-null parent still supplies LayoutParams. With
    // attachToParent true and parent null, the addView call below throws.
    View root = inflater.inflate(R.layout.activity_bankcard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bankRecyclerView;
      RecyclerView bankRecyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.bankRecyclerView);
      if (bankRecyclerView == null) {
        break missingId;
      }

      id = R.id.callCustomerService;
      TextView callCustomerService = (TextView) ViewFinder.findChildView(rootView, R.id.callCustomerService);
      if (callCustomerService == null) {
        break missingId;
      }

      id = R.id.mainTitleLayout;
      View mainTitleLayout = ViewFinder.findChildView(rootView, R.id.mainTitleLayout);
      if (mainTitleLayout == null) {
        break missingId;
      }
      // Built as soon as its view is found, so an exception from QuoteTitleBarBinding.bind
      // surfaces before refreshLayout is checked.
      QuoteTitleBarBinding binding_mainTitleLayout = QuoteTitleBarBinding.bind(mainTitleLayout);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildView(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      return new BankCardListBinding((LinearLayout) rootView, bankRecyclerView, callCustomerService,
          binding_mainTitleLayout, refreshLayout);
    }
    // Reached only through a break; id then holds the first id whose lookup returned null, and
    // getResourceName turns it into a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
