/*
 * Binds the views of a topic detail screen: a title bar, a refreshable scroller with a content
 * list, like and comment controls, and keyboard-related containers. inflate creates the layout
 * from its resource and passes the root to bind. bind resolves sixteen ids in a fixed order and
 * either returns a holder whose every field is non-null or throws NullPointerException naming the
 * first id it could not resolve. getRoot returns the same LinearLayout that bind was given, for
 * the caller to place on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.keybord.DispatchLinearLayout;
import com.talrevel.stock.keybord.SoftKeyboard;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class NewTopicDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clShowComment;

  /**
   * dllContent and dllTitle share the type DispatchLinearLayout, so the cast cannot tell them
   * apart; only the id decides which field gets which view.
   */
  @NonNull
  public final DispatchLinearLayout dllContent;

  @NonNull
  public final DispatchLinearLayout dllTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final RelativeLayout mainTitleLayout;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final NestedScrollView scroller;

  /**
   * Typed as SoftKeyboard from this app's keybord package. The cast in bind throws if the view
   * under this id is another type.
   */
  @NonNull
  public final SoftKeyboard skBoard;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvHaveNoMore;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvTitle;

  private NewTopicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clShowComment, @NonNull DispatchLinearLayout dllContent,
      @NonNull DispatchLinearLayout dllTitle, @NonNull ImageView ivBack, @NonNull ImageView ivLike,
      @NonNull ImageView ivStar, @NonNull RelativeLayout mainTitleLayout,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvContent,
      @NonNull NestedScrollView scroller, @NonNull SoftKeyboard skBoard,
      @NonNull TextView tvComment, @NonNull TextView tvCommentNum, @NonNull TextView tvHaveNoMore,
      @NonNull TextView tvLike, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clShowComment = clShowComment;
    this.dllContent = dllContent;
    this.dllTitle = dllTitle;
    this.ivBack = ivBack;
    this.ivLike = ivLike;
    this.ivStar = ivStar;
    this.mainTitleLayout = mainTitleLayout;
    this.refresh = refresh;
    this.rvContent = rvContent;
    this.scroller = scroller;
    this.skBoard = skBoard;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvHaveNoMore = tvHaveNoMore;
    this.tvLike = tvLike;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind was called with, unchanged.
    return rootView;
  }

  @NonNull
  public static NewTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build the root's layout params from
    // it without adding it; the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_new_topic_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTopicDetailBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so on the failure path it holds the id of the first null
    // result.
    int id;
    missingId: {
      id = R.id.clShowComment;
      // Lookups run in the declared order. A null stops the rest, so later views are never
      // resolved when an earlier one is missing.
      ConstraintLayout clShowComment = (ConstraintLayout) ViewFinder.findView(rootView, R.id.clShowComment);
      if (clShowComment == null) {
        break missingId;
      }

      id = R.id.dllContent;
      DispatchLinearLayout dllContent = (DispatchLinearLayout) ViewFinder.findView(rootView, R.id.dllContent);
      if (dllContent == null) {
        break missingId;
      }

      id = R.id.dllTitle;
      DispatchLinearLayout dllTitle = (DispatchLinearLayout) ViewFinder.findView(rootView, R.id.dllTitle);
      if (dllTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewFinder.findView(rootView, R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = (ImageView) ViewFinder.findView(rootView, R.id.ivLike);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = (ImageView) ViewFinder.findView(rootView, R.id.ivStar);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.mainTitleLayout;
      RelativeLayout mainTitleLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.mainTitleLayout);
      if (mainTitleLayout == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = (SmartRefreshLayout) ViewFinder.findView(rootView, R.id.refresh);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = (RecyclerView) ViewFinder.findView(rootView, R.id.rvContent);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.scroller;
      NestedScrollView scroller = (NestedScrollView) ViewFinder.findView(rootView, R.id.scroller);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.skBoard;
      // A view with this id that is not a SoftKeyboard ends bind with ClassCastException rather
      // than the missing-view message.
      SoftKeyboard skBoard = (SoftKeyboard) ViewFinder.findView(rootView, R.id.skBoard);
      if (skBoard == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewFinder.findView(rootView, R.id.tvComment);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = (TextView) ViewFinder.findView(rootView, R.id.tvCommentNum);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvHaveNoMore;
      TextView tvHaveNoMore = (TextView) ViewFinder.findView(rootView, R.id.tvHaveNoMore);
      if (tvHaveNoMore == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = (TextView) ViewFinder.findView(rootView, R.id.tvLike);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments are positional: dllContent comes before dllTitle, and the five TextViews follow
      // in declared order. Swapping same-typed ones would compile but bind the wrong views.
      return new NewTopicDetailBinding((LinearLayout) rootView, clShowComment, dllContent, dllTitle,
          ivBack, ivLike, ivStar, mainTitleLayout, refresh, rvContent, scroller, skBoard, tvComment,
          tvCommentNum, tvHaveNoMore, tvLike, tvTitle);
    }
    // Example: with tvLike absent, fourteen lookups pass and id holds R.id.tvLike. The message is
    // the fixed prefix plus that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
