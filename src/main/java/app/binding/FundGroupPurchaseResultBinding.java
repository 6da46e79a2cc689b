/*
 * Binds the activity_fundgroup_purchase_result layout: two TextViews, a LinearLayout and two
 * included timeline rows, each wrapped by TimelineItemBinding. Either inflate overload builds the
 * view tree and hands its root to bind. bind resolves the ids in a fixed order, wraps each include
 * as soon as it is found, and either returns a fully populated binding or throws on the first id
 * it cannot find. All fields are final, so a binding never points at a different view after
 * creation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class FundGroupPurchaseResultBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView doneValue;

  @NonNull
  public final TextView fundName;

  /**
   * status1Layout and status2Layout share the TimelineItemBinding type, and each include gets its
   * own binding; because the constructor takes them positionally, swapping the two arguments would
   * still compile.
   */
  @NonNull
  public final TimelineItemBinding status1Layout;

  @NonNull
  public final TimelineItemBinding status2Layout;

  @NonNull
  public final LinearLayout stepLayout;

  private FundGroupPurchaseResultBinding(@NonNull LinearLayout root, @NonNull TextView doneValue,
      @NonNull TextView fundName, @NonNull TimelineItemBinding status1Layout,
      @NonNull TimelineItemBinding status2Layout, @NonNull LinearLayout stepLayout) {
    this.root = root;
    this.doneValue = doneValue;
    this.fundName = fundName;
    this.status1Layout = status1Layout;
    this.status2Layout = status2Layout;
    this.stepLayout = stepLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FundGroupPurchaseResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no LayoutParams from a container until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundGroupPurchaseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root; attaching is done by hand below,
    // so the same root reaches bind either way. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fundgroup_purchase_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundGroupPurchaseResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.doneValue;
      TextView doneValue = (TextView) ViewFinder.findChildView(rootView, R.id.doneValue);
      if (doneValue == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = (TextView) ViewFinder.findChildView(rootView, R.id.fundName);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.status1Layout;
      View status1Layout = ViewFinder.findChildView(rootView, R.id.status1Layout);
      if (status1Layout == null) {
        break missingId;
      }
      // Bound right after its view is found, so an exception from TimelineItemBinding.bind
      // surfaces before status2Layout and stepLayout are checked.
      TimelineItemBinding binding_status1Layout = TimelineItemBinding.bind(status1Layout);

      id = R.id.status2Layout;
      View status2Layout = ViewFinder.findChildView(rootView, R.id.status2Layout);
      if (status2Layout == null) {
        break missingId;
      }
      TimelineItemBinding binding_status2Layout = TimelineItemBinding.bind(status2Layout);

      id = R.id.stepLayout;
      LinearLayout stepLayout = (LinearLayout) ViewFinder.findChildView(rootView, R.id.stepLayout);
      if (stepLayout == null) {
        break missingId;
      }

      // rootView is cast only here, after all five child lookups, so a root that is not a
      // LinearLayout fails with ClassCastException only once every child id was found.
      return new FundGroupPurchaseResultBinding((LinearLayout) rootView, doneValue, fundName,
          binding_status1Layout, binding_status2Layout, stepLayout);
    }
    // Reached only through a break, with id set to the first lookup that returned null;
    // getResourceName gives the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
