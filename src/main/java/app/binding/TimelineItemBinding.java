/*
 * Wraps an already-inflated timeline row made of a dot, a status and a time text, and lines above
 * and below it; bind requires all five children by ID and then casts the root for both rootView
 * and container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class TimelineItemBinding {
  /**
   * No getter returns this field; container refers to the same root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final View topLine;

  @NonNull
  public final ConstraintLayout container;

  private TimelineItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView dot, @NonNull TextView status, @NonNull TextView time,
      @NonNull View topLine, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.dot = dot;
    this.status = status;
    this.time = time;
    this.topLine = topLine;
    this.container = container;
  }

  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is set before each lookup, so a break leaves the absent ID in it; a row lacking only
    // topLine passes four checks and breaks at the fifth.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this lookup behaves
      // like the others.
      id = com.talrevel.stock.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Cast after every lookup succeeds, so missing children are reported before a
      // non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new TimelineItemBinding((ConstraintLayout) rootView, bottomLine, dot, status, time,
          topLine, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
