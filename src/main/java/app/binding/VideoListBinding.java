/*
 * Inflates or binds the video list layout, keeping a refresh container, a horizontal scroller, a
 * list and a radio group as final fields under a private LinearLayout root. Both inflate overloads
 * end in bind. bind checks the four ids in order and either returns the binding or throws a
 * NullPointerException with the resource name of the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class VideoListBinding {
  private final LinearLayout rootView;

  public final SmartRefreshLayout refreshLayout;

  public final HorizontalScrollView typeScrollView;

  public final RecyclerView videoRecyclerView;

  public final RadioGroup videoTypeGroup;

  private VideoListBinding(LinearLayout rootView, SmartRefreshLayout refreshLayout,
      HorizontalScrollView typeScrollView, RecyclerView videoRecyclerView,
      RadioGroup videoTypeGroup) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.typeScrollView = typeScrollView;
    this.videoRecyclerView = videoRecyclerView;
    this.videoTypeGroup = videoTypeGroup;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static VideoListBinding inflate(LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static VideoListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; addView below throws if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoListBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // If refreshLayout is present but typeScrollView and videoRecyclerView are both missing, the
    // block exits after the second lookup and the message names typeScrollView.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.typeScrollView;
      HorizontalScrollView typeScrollView = (HorizontalScrollView) ViewFinder.find(rootView, id);
      if (typeScrollView == null) {
        break missingId;
      }

      id = R.id.videoRecyclerView;
      RecyclerView videoRecyclerView = (RecyclerView) ViewFinder.find(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      id = R.id.videoTypeGroup;
      RadioGroup videoTypeGroup = (RadioGroup) ViewFinder.find(rootView, id);
      if (videoTypeGroup == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root cast is unchecked and throws
      // ClassCastException for a non-LinearLayout root.
      return new VideoListBinding((LinearLayout) rootView, refreshLayout, typeScrollView,
          videoRecyclerView, videoTypeGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
