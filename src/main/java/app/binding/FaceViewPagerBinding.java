/*
 * Wraps a view tree whose root is a LinearLayout that holds a ViewPager and an index strip. bind
 * casts the root, then resolves the two children by id in a fixed order. It either returns an
 * instance holding all four references or throws an exception naming the first id it could not
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;

public final class FaceViewPagerBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ViewPager faceViewPager;

  @NonNull
  public final LinearLayout msgFaceIndexView;

  /**
   * Only bind calls this, and it passes the same root object for both rootLayout and
   * containerLayout.
   */
  private FaceViewPagerBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout containerLayout, @NonNull ViewPager faceViewPager,
      @NonNull LinearLayout msgFaceIndexView) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.faceViewPager = faceViewPager;
    this.msgFaceIndexView = msgFaceIndexView;
  }

  @NonNull
  public static FaceViewPagerBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      // The root doubles as containerLayout, so a root that is not a LinearLayout fails here with
      // ClassCastException, before any lookup runs.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.face_viewpager;
      ViewPager faceViewPager = (ViewPager) app.core.ViewFinder.findRequiredView(rootView, id);
      if (faceViewPager == null) {
        break missingId;
      }

      id = R.id.msg_face_index_view;
      LinearLayout msgFaceIndexView = (LinearLayout) app.core.ViewFinder.findRequiredView(rootView, id);
      if (msgFaceIndexView == null) {
        break missingId;
      }

      return new FaceViewPagerBinding((LinearLayout) rootView, containerLayout, faceViewPager,
          msgFaceIndexView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
