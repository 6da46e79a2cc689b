/*
 * Binds the activity_fundgroup_position_details layout to three title text views, a position
 * RecyclerView and a SmartRefreshLayout. inflate creates the tree without attaching it, optionally
 * adds it to the parent, and hands the root to bind. bind checks the five ids in a fixed order and
 * throws a NullPointerException naming the first one it cannot find.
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

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FundGroupPositionBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * title1 to title3 are found under ids posiotnListTitle1 to posiotnListTitle3, and error
   * messages use those id names, not the field names.
   */
  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final RecyclerView positionRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FundGroupPositionBinding(@NonNull LinearLayout root, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3,
      @NonNull RecyclerView positionRecyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.positionRecyclerView = positionRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FundGroupPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundGroupPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand afterwards, so the returned binding wraps the layout
    // root even when it is added to a parent. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_fundgroup_position_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundGroupPositionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so after a break it names the lookup that failed.
    // Example: with all three titles present but no positionRecyclerView, the message ends with
    // the positionRecyclerView entry name.
    missingId: {
      id = R.id.posiotnListTitle1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.posiotnListTitle3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.positionRecyclerView;
      RecyclerView positionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (positionRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All five lookups have succeeded here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new FundGroupPositionBinding((LinearLayout) rootView, title1, title2, title3,
          positionRecyclerView, refreshLayout);
    }
    // Builds the message from the resource name of the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
