/*
 * Binds an already-inflated share bar view, rooted at a LinearLayout, to typed references. It
 * offers only bind, with no inflate or getRoot, so callers must supply a view built elsewhere.
 * bind looks up thirteen children in a fixed order and throws naming the first missing id. The
 * constructor then stores each child under a field name that differs from its id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class ShareBarBinding {
  /**
   * Held privately with no getter; the same view is exposed publicly as bottomContent.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView shareMoments;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView likeImgBig;

  /**
   * The root view itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout bottomContent;

  @NonNull
  public final LinearLayout shareGroup;

  @NonNull
  public final ImageView shareQq;

  @NonNull
  public final ImageView shareCopy;

  @NonNull
  public final ImageView shareWeibo;

  @NonNull
  public final TextView commentHint;

  @NonNull
  public final TextView commentTab;

  @NonNull
  public final TextView likeHint;

  @NonNull
  public final TextView likeTab;

  @NonNull
  public final ImageView shareWechat;

  /**
   * Parameters carry id-based names and are stored under different field names: circleBtn becomes
   * shareMoments, downloadBtn becomes shareImage, qzoneBtn becomes shareCopy, and weixinBtn
   * becomes shareWechat. The argument order in bind must match this list, since many parameters
   * share a type.
   */
  private ShareBarBinding(@NonNull LinearLayout root, @NonNull ImageView circleBtn,
      @NonNull View divider, @NonNull ImageView downloadBtn, @NonNull ImageView ivLikeBig,
      @NonNull LinearLayout shareBarLayout, @NonNull LinearLayout shareLayout,
      @NonNull ImageView qqBtn, @NonNull ImageView qzoneBtn, @NonNull ImageView sinaBtn,
      @NonNull TextView commentHint, @NonNull TextView commentTitle, @NonNull TextView likeBigText,
      @NonNull TextView supportTitle, @NonNull ImageView weixinBtn) {
    this.root = root;
    this.shareMoments = circleBtn;
    this.divider = divider;
    this.shareImage = downloadBtn;
    this.likeImgBig = ivLikeBig;
    this.bottomContent = shareBarLayout;
    this.shareGroup = shareLayout;
    this.shareQq = qqBtn;
    this.shareCopy = qzoneBtn;
    this.shareWeibo = sinaBtn;
    this.commentHint = commentHint;
    this.commentTab = commentTitle;
    this.likeHint = likeBigText;
    this.likeTab = supportTitle;
    this.shareWechat = weixinBtn;
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static ShareBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.circleBtn;
      ImageView circleBtn = ViewBindings.findChildViewById(rootView, id);
      if (circleBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      ImageView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.ivLikeBig;
      ImageView ivLikeBig = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeBig == null) {
        break missingId;
      }

      // The bar layout is the root itself, cast without a lookup because findChildViewById does
      // not match the root. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout shareBarLayout = (LinearLayout) rootView;

      // The field shareGroup maps to id llShare, so missing-view errors name llShare.
      id = R.id.llShare;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.qqBtn;
      ImageView qqBtn = ViewBindings.findChildViewById(rootView, id);
      if (qqBtn == null) {
        break missingId;
      }

      id = R.id.qzoneBtn;
      ImageView qzoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (qzoneBtn == null) {
        break missingId;
      }

      id = R.id.sinaBtn;
      ImageView sinaBtn = ViewBindings.findChildViewById(rootView, id);
      if (sinaBtn == null) {
        break missingId;
      }

      // commentHint is found under id textView10, so a missing-view error names textView10 rather
      // than commentHint.
      id = R.id.textView10;
      TextView commentHint = ViewBindings.findChildViewById(rootView, id);
      if (commentHint == null) {
        break missingId;
      }

      // commentTitle is stored as commentTab, and the later tvLikeBig and tvSupportTitle views
      // become likeHint and likeTab.
      id = R.id.tvCommentTitle;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.tvLikeBig;
      TextView likeBigText = ViewBindings.findChildViewById(rootView, id);
      if (likeBigText == null) {
        break missingId;
      }

      id = R.id.tvSupportTitle;
      TextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.weixinBtn;
      ImageView weixinBtn = ViewBindings.findChildViewById(rootView, id);
      if (weixinBtn == null) {
        break missingId;
      }

      // rootView is cast again for root, so root and bottomContent hold the same object.
      return new ShareBarBinding((LinearLayout) rootView, circleBtn, divider, downloadBtn, ivLikeBig,
          shareBarLayout, shareLayout, qqBtn, qzoneBtn, sinaBtn, commentHint, commentTitle,
          likeBigText, supportTitle, weixinBtn);
    }
    // Names the failed id by resource name; only the first missing view of the thirteen is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
