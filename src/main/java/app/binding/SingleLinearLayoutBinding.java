/*
 * Binds one LinearLayout with no child lookup, storing the given root both as the private rootView
 * and as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class SingleLinearLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private SingleLinearLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static SingleLinearLayoutBinding bind(@NonNull View rootView) {
    // Rejects a null root with an exception naming the parameter. The casts below then require a
    // LinearLayout, or throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    return new SingleLinearLayoutBinding((LinearLayout) rootView,
      (LinearLayout) rootView);
  }
}
