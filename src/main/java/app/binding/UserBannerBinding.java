/*
 * Wraps an already-inflated user banner with a name, an info text and an image; bind requires
 * those three children by ID and shares the cast root between rootView and container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class UserBannerBinding {
  /**
   * No getter returns it; container is the same object and is set from a cast made before any
   * lookup, so a wrong root type throws ClassCastException first.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView bannerRightImg;

  @NonNull
  public final TextView userInfoText;

  @NonNull
  public final TextView userName;

  private UserBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView bannerRightImg,
      @NonNull TextView userInfoText, @NonNull TextView userName) {
    this.rootView = rootView;
    this.container = container;
    this.bannerRightImg = bannerRightImg;
    this.userInfoText = userInfoText;
    this.userName = userName;
  }

  @NonNull
  public static UserBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    ConstraintLayout container = (ConstraintLayout) rootView;
    int id;
    // id is set before each lookup so a break keeps the absent ID; a banner missing only userName
    // passes two checks and breaks at the third.
    missingId: {
      id = R.id.bannerRightImg;
      ImageView bannerRightImg = ViewBindings.findChildViewById(rootView, id);
      if (bannerRightImg == null) {
        break missingId;
      }

      id = R.id.userInfoText;
      TextView userInfoText = ViewBindings.findChildViewById(rootView, id);
      if (userInfoText == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new UserBannerBinding((ConstraintLayout) rootView, container, bannerRightImg, userInfoText,
          userName);
    }
    // getResourceName yields the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
