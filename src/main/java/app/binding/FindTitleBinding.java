/*
 * Binds the children of a title view, whose root must be a ConstraintLayout, into final fields. It
 * is built through bind from a view that was already inflated, as FindFragmentBinding does with
 * its included title. bind checks eight child ids in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class FindTitleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind stores the root cast to ConstraintLayout in both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final ImageView searchBarBtn;

  @NonNull
  public final TextView searchTitleText;

  @NonNull
  public final TextView slogan;

  @NonNull
  public final TextView timeLoginBtn;

  @NonNull
  public final ImageView timeTitle;

  @NonNull
  public final TextView titleInfoRedDot;

  @NonNull
  public final ImageView titleMessageImg;

  private FindTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull LinearLayout loginLayout, @NonNull ImageView searchBarBtn,
      @NonNull TextView searchTitleText, @NonNull TextView slogan, @NonNull TextView timeLoginBtn,
      @NonNull ImageView timeTitle, @NonNull TextView titleInfoRedDot,
      @NonNull ImageView titleMessageImg) {
    this.rootView = rootView;
    this.container = container;
    this.loginLayout = loginLayout;
    this.searchBarBtn = searchBarBtn;
    this.searchTitleText = searchTitleText;
    this.slogan = slogan;
    this.timeLoginBtn = timeLoginBtn;
    this.timeTitle = timeTitle;
    this.titleInfoRedDot = titleInfoRedDot;
    this.titleMessageImg = titleMessageImg;
  }

  @NonNull
  public static FindTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Casting here, before any lookup, means a root that is not a ConstraintLayout fails with
      // ClassCastException rather than a missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // ViewBindings.findChildViewById searches the root's children, so these ids must belong to
      // descendants, not to the root itself.
      id = R.id.loginLayout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.searchBarBtn;
      ImageView searchBarBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBarBtn == null) {
        break missingId;
      }

      id = R.id.searchTitleText;
      TextView searchTitleText = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleText == null) {
        break missingId;
      }

      id = R.id.slogan;
      TextView slogan = ViewBindings.findChildViewById(rootView, id);
      if (slogan == null) {
        break missingId;
      }

      id = R.id.timeLoginBtn;
      TextView timeLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (timeLoginBtn == null) {
        break missingId;
      }

      id = R.id.time_title;
      ImageView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.title_info_redDot;
      TextView titleInfoRedDot = ViewBindings.findChildViewById(rootView, id);
      if (titleInfoRedDot == null) {
        break missingId;
      }

      id = R.id.titleMessageImg;
      ImageView titleMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageImg == null) {
        break missingId;
      }

      return new FindTitleBinding((ConstraintLayout) rootView, container, loginLayout, searchBarBtn,
          searchTitleText, slogan, timeLoginBtn, timeTitle, titleInfoRedDot, titleMessageImg);
    }
    // Only reached through a break, when id holds the first absent view's id. For example, it
    // holds R.id.slogan if loginLayout, searchBarBtn and searchTitleText were found but slogan was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
