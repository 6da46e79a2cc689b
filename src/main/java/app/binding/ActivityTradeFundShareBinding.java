/*
 * Binds the views of the activity_trade_fund_share layout to typed, final fields. Either inflate
 * overload builds the tree from that layout and passes it to bind. bind fetches each required
 * child by id in a fixed order, casts it, and on success hands everything to the private
 * constructor. Two fields are not plain lookups: rootLayout is the root view itself, and the title
 * area is wrapped in a nested TitleLayoutBinding built from the view with the titleLayout id. If
 * any lookup returns null, bind throws with the name of the first missing id, so a returned
 * binding never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class ActivityTradeFundShareBinding {
  /**
   * Same object as rootLayout; both refer to the view passed to bind.
   */
  private final ConstraintLayout rootView;

  public final TextView circleBtn;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout fundLayout;

  public final TextView holdFundTitleTag;

  /**
   * Not looked up by id; bind fills it with the root view cast to ConstraintLayout, so it is the
   * same object getRoot returns.
   */
  public final ConstraintLayout rootLayout;

  /**
   * Filled from the id myholder_tag, whose spelling differs from this field's name.
   */
  public final TextView myholderTag;

  public final TextView qqBtn;

  public final TextView qzoneBtn;

  public final NestedScrollView scrollView;

  public final ImageView shadows;

  public final TextView shareFundName;

  public final ConstraintLayout shareImgLayout;

  public final ShapeConstraintLayout shareLayout;

  public final TextView shareTag;

  public final ShapeConstraintLayout sharedLayout;

  public final TextView sharedTag;

  public final ImageView showImg;

  public final TextView showRate;

  public final ConstraintLayout showShareLayout;

  public final TextView showSharedTag;

  public final TextView showTag;

  public final TextView showText;

  public final TextView sinaBtn;

  public final View space1;

  public final View space2;

  /**
   * Holds a nested binding rather than the raw view; callers reach the title's child views through
   * it.
   */
  public final TitleLayoutBinding titleLayoutBinding;

  public final ImageView topBg;

  public final TextView weixinBtn;

  /**
   * Arguments are positional and many share a type (TextView, ConstraintLayout), so the call in
   * bind must keep this exact order; a swap still compiles but wires fields to the wrong views.
   */
  private ActivityTradeFundShareBinding(ConstraintLayout rootView, TextView circleBtn,
      ConstraintLayout contentLayout, ConstraintLayout fundLayout, TextView holdFundTitleTag,
      ConstraintLayout rootLayout, TextView myholderTag, TextView qqBtn, TextView qzoneBtn,
      NestedScrollView scrollView, ImageView shadows, TextView shareFundName,
      ConstraintLayout shareImgLayout, ShapeConstraintLayout shareLayout, TextView shareTag,
      ShapeConstraintLayout sharedLayout, TextView sharedTag, ImageView showImg, TextView showRate,
      ConstraintLayout showShareLayout, TextView showSharedTag, TextView showTag, TextView showText,
      TextView sinaBtn, View space1, View space2, TitleLayoutBinding titleLayoutBinding,
      ImageView topBg, TextView weixinBtn) {
    this.rootView = rootView;
    this.circleBtn = circleBtn;
    this.contentLayout = contentLayout;
    this.fundLayout = fundLayout;
    this.holdFundTitleTag = holdFundTitleTag;
    this.rootLayout = rootLayout;
    this.myholderTag = myholderTag;
    this.qqBtn = qqBtn;
    this.qzoneBtn = qzoneBtn;
    this.scrollView = scrollView;
    this.shadows = shadows;
    this.shareFundName = shareFundName;
    this.shareImgLayout = shareImgLayout;
    this.shareLayout = shareLayout;
    this.shareTag = shareTag;
    this.sharedLayout = sharedLayout;
    this.sharedTag = sharedTag;
    this.showImg = showImg;
    this.showRate = showRate;
    this.showShareLayout = showShareLayout;
    this.showSharedTag = showSharedTag;
    this.showTag = showTag;
    this.showText = showText;
    this.sinaBtn = sinaBtn;
    this.space1 = space1;
    this.space2 = space2;
    this.titleLayoutBinding = titleLayoutBinding;
    this.topBg = topBg;
    this.weixinBtn = weixinBtn;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTradeFundShareBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityTradeFundShareBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent. The parent, when given, still supplies layout params, and attaching happens below
    // only on request.
    View root = inflater.inflate(R.layout.activity_trade_fund_share, parent, false);
    // attachToParent true with a null parent makes parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTradeFundShareBinding bind(View rootView) {

    // Updated before each lookup, so after a break it still holds the id that failed; with several
    // absent views, only the first in this order is reported.
    int id;
    missingId: {
      id = R.id.circleBtn;
      TextView circleBtn = (TextView) ViewFinder.findView(rootView, id);
      if (circleBtn == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fundLayout;
      ConstraintLayout fundLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (fundLayout == null) {
        break missingId;
      }

      id = R.id.holdFundTitleTag;
      TextView holdFundTitleTag = (TextView) ViewFinder.findView(rootView, id);
      if (holdFundTitleTag == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself fills rootLayout. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it does so before the
      // remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.myholder_tag;
      TextView myholderTag = (TextView) ViewFinder.findView(rootView, id);
      if (myholderTag == null) {
        break missingId;
      }

      id = R.id.qqBtn;
      TextView qqBtn = (TextView) ViewFinder.findView(rootView, id);
      if (qqBtn == null) {
        break missingId;
      }

      id = R.id.qzoneBtn;
      TextView qzoneBtn = (TextView) ViewFinder.findView(rootView, id);
      if (qzoneBtn == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shadows;
      ImageView shadows = (ImageView) ViewFinder.findView(rootView, id);
      if (shadows == null) {
        break missingId;
      }

      id = R.id.shareFundName;
      TextView shareFundName = (TextView) ViewFinder.findView(rootView, id);
      if (shareFundName == null) {
        break missingId;
      }

      id = R.id.shareImgLayout;
      ConstraintLayout shareImgLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (shareImgLayout == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      ShapeConstraintLayout shareLayout = (ShapeConstraintLayout) ViewFinder.findView(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.shareTag;
      TextView shareTag = (TextView) ViewFinder.findView(rootView, id);
      if (shareTag == null) {
        break missingId;
      }

      id = R.id.sharedLayout;
      ShapeConstraintLayout sharedLayout = (ShapeConstraintLayout) ViewFinder.findView(rootView, id);
      if (sharedLayout == null) {
        break missingId;
      }

      id = R.id.sharedTag;
      TextView sharedTag = (TextView) ViewFinder.findView(rootView, id);
      if (sharedTag == null) {
        break missingId;
      }

      id = R.id.showImg;
      ImageView showImg = (ImageView) ViewFinder.findView(rootView, id);
      if (showImg == null) {
        break missingId;
      }

      id = R.id.showRate;
      TextView showRate = (TextView) ViewFinder.findView(rootView, id);
      if (showRate == null) {
        break missingId;
      }

      id = R.id.showShareLayout;
      ConstraintLayout showShareLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (showShareLayout == null) {
        break missingId;
      }

      id = R.id.showSharedTag;
      TextView showSharedTag = (TextView) ViewFinder.findView(rootView, id);
      if (showSharedTag == null) {
        break missingId;
      }

      id = R.id.showTag;
      TextView showTag = (TextView) ViewFinder.findView(rootView, id);
      if (showTag == null) {
        break missingId;
      }

      id = R.id.showText;
      TextView showText = (TextView) ViewFinder.findView(rootView, id);
      if (showText == null) {
        break missingId;
      }

      id = R.id.sinaBtn;
      TextView sinaBtn = (TextView) ViewFinder.findView(rootView, id);
      if (sinaBtn == null) {
        break missingId;
      }

      id = R.id.space1;
      View space1 = ViewFinder.findView(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      View space2 = ViewFinder.findView(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Found as a plain View; its concrete type is not checked here because only
      // TitleLayoutBinding.bind uses it.
      View titleLayout = ViewFinder.findView(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never receives null.
      TitleLayoutBinding titleLayoutBinding = TitleLayoutBinding.bind(titleLayout);

      id = R.id.topBg;
      ImageView topBg = (ImageView) ViewFinder.findView(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.weixinBtn;
      TextView weixinBtn = (TextView) ViewFinder.findView(rootView, id);
      if (weixinBtn == null) {
        break missingId;
      }

      // This root cast repeats the one made for rootLayout, so by this point it cannot fail.
      return new ActivityTradeFundShareBinding((ConstraintLayout) rootView, circleBtn, contentLayout, fundLayout, holdFundTitleTag, rootLayout, myholderTag, qqBtn, qzoneBtn, scrollView, shadows, shareFundName, shareImgLayout, shareLayout, shareTag, sharedLayout, sharedTag, showImg, showRate, showShareLayout, showSharedTag, showTag, showText, sinaBtn, space1, space2, titleLayoutBinding, topBg, weixinBtn);
    }
    // Reached only via a break; getResourceName maps the numeric id to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never have to null-check the binding they get
    // back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
