/*
 * Binds the fragment_my_tab layout, whose top-level view is a SmartRefreshLayout, to typed
 * references for its child views. Only the three-argument inflate exists, so callers must always
 * say whether to attach to a parent. bind looks up nineteen children by id in a fixed order and
 * throws naming the first one that is missing. The refresh layout is not looked up, because it is
 * the root view itself. As a result, getRoot and the refreshLayout field return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.NestedObservableScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MyTabBinding {
  /**
   * The layout's top view; the same object as refreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout root;

  @NonNull
  public final TextView aboutUsTv;

  @NonNull
  public final CircleImageView avatarImg;

  @NonNull
  public final ImageView avatarShape;

  @NonNull
  public final ConvenientBanner bannerView;

  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final ConstraintLayout iconLayout;

  @NonNull
  public final RecyclerView iconRecyclerView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView msgBtn;

  @NonNull
  public final ImageView myPageArrow;

  @NonNull
  public final ConstraintLayout myTitleLayout;

  @NonNull
  public final TextView quiteBtn;

  /**
   * Identical to root; bind takes it from the root view instead of looking it up by id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found under id scroll_view, so error messages use that spelling.
   */
  @NonNull
  public final NestedObservableScrollView scrollView;

  @NonNull
  public final TextView serviceTv;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final TextView sloganTv;

  /**
   * Found under id title_info_redDot; a missing-view message names that id, not this field.
   */
  @NonNull
  public final TextView titleInfoRedDot;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView userName;

  /**
   * Parameter order must match the argument list in bind exactly, because several parameters share
   * a type and a swap would compile. root and refreshLayout receive the same view.
   */
  private MyTabBinding(@NonNull SmartRefreshLayout root, @NonNull TextView aboutUsTv,
      @NonNull CircleImageView avatarImg, @NonNull ImageView avatarShape,
      @NonNull ConvenientBanner bannerView, @NonNull TextView feedbackTv,
      @NonNull ConstraintLayout iconLayout, @NonNull RecyclerView iconRecyclerView,
      @NonNull LinearLayout itemLayout, @NonNull ImageView msgBtn, @NonNull ImageView myPageArrow,
      @NonNull ConstraintLayout myTitleLayout, @NonNull TextView quiteBtn,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull NestedObservableScrollView scrollView,
      @NonNull TextView serviceTv, @NonNull TextView settingTv, @NonNull TextView sloganTv,
      @NonNull TextView titleInfoRedDot, @NonNull ImageView topBg, @NonNull TextView userName) {
    this.root = root;
    this.aboutUsTv = aboutUsTv;
    this.avatarImg = avatarImg;
    this.avatarShape = avatarShape;
    this.bannerView = bannerView;
    this.feedbackTv = feedbackTv;
    this.iconLayout = iconLayout;
    this.iconRecyclerView = iconRecyclerView;
    this.itemLayout = itemLayout;
    this.msgBtn = msgBtn;
    this.myPageArrow = myPageArrow;
    this.myTitleLayout = myTitleLayout;
    this.quiteBtn = quiteBtn;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.serviceTv = serviceTv;
    this.settingTv = settingTv;
    this.sloganTv = sloganTv;
    this.titleInfoRedDot = titleInfoRedDot;
    this.topBg = topBg;
    this.userName = userName;
  }

  @NonNull
  public SmartRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches manually afterwards, so bind always gets the
    // SmartRefreshLayout root. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_my_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id set to the failing id, and only a full
    // pass reaches the return. Example: if every view through myPageArrow exists but myTitleLayout
    // does not, the thrown message names myTitleLayout.
    missingId: {
      id = R.id.aboutUsTv;
      TextView aboutUsTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsTv == null) {
        break missingId;
      }

      id = R.id.avatarImg;
      CircleImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.avatarShape;
      ImageView avatarShape = ViewBindings.findChildViewById(rootView, id);
      if (avatarShape == null) {
        break missingId;
      }

      id = R.id.bannerView;
      ConvenientBanner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.feedbackTv;
      TextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTv == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      ConstraintLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.iconRecyclerView;
      RecyclerView iconRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (iconRecyclerView == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.msgBtn;
      ImageView msgBtn = ViewBindings.findChildViewById(rootView, id);
      if (msgBtn == null) {
        break missingId;
      }

      id = R.id.myPageArrow;
      ImageView myPageArrow = ViewBindings.findChildViewById(rootView, id);
      if (myPageArrow == null) {
        break missingId;
      }

      id = R.id.myTitleLayout;
      ConstraintLayout myTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (myTitleLayout == null) {
        break missingId;
      }

      id = R.id.quiteBtn;
      TextView quiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (quiteBtn == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only below the root and the refresh
      // layout is the root. id is not updated for this step, so a root of the wrong type fails
      // with ClassCastException rather than a missing-view error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The id is scroll_view while the field is scrollView, so the error message uses the id
      // name.
      id = R.id.scroll_view;
      NestedObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.serviceTv;
      TextView serviceTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceTv == null) {
        break missingId;
      }

      id = R.id.settingTv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.sloganTv;
      TextView sloganTv = ViewBindings.findChildViewById(rootView, id);
      if (sloganTv == null) {
        break missingId;
      }

      // The id title_info_redDot maps to the field titleInfoRedDot; its absence reports the id
      // name.
      id = R.id.title_info_redDot;
      TextView titleInfoRedDot = ViewBindings.findChildViewById(rootView, id);
      if (titleInfoRedDot == null) {
        break missingId;
      }

      id = R.id.topBg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Casts rootView again for the root field, so root and refreshLayout are the same object.
      // Reached only after all nineteen lookups succeed.
      return new MyTabBinding((SmartRefreshLayout) rootView, aboutUsTv, avatarImg, avatarShape,
          bannerView, feedbackTv, iconLayout, iconRecyclerView, itemLayout, msgBtn, myPageArrow,
          myTitleLayout, quiteBtn, refreshLayout, scrollView, serviceTv, settingTv, sloganTv,
          titleInfoRedDot, topBg, userName);
    }
    // Resolves the failed id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
