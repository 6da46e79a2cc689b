/*
 * Wraps the views of the new topic screen layout in typed final fields, including two included
 * sub-layouts that each get their own binding object. Either inflate overload builds the view tree
 * and passes its root to bind(). bind() looks up each required child in order, wraps the included
 * roots through their binding classes, and builds the instance. If any lookup comes back null, it
 * throws instead, naming the first ID that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.keybord.DispatchLinearLayout;
import com.talrevel.stock.keybord.SoftKeyboard;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * Holds the views of R.layout.activity_new_topic, including two included layouts bound through
 * their own binding classes. Field names differ from the layout IDs, for example clShowComment
 * becomes commentBar and ivBack becomes titleBackBtn. That mapping exists only in the argument
 * order of the constructor call in bind().
 */
public final class NewTopicBinding {
  /**
   * The whole screen hangs from a LinearLayout root, which bind() casts to that type.
   */
  private final LinearLayout rootView;

  /**
   * A nested binding for the included share bar, not a plain view. Its own child views are reached
   * through this object.
   */
  public final ShareBarBinding topicBottom;

  public final ConstraintLayout commentBar;

  /**
   * Both this field and dispatchLayout are DispatchLinearLayout. One comes from the content ID and
   * the other from the title ID.
   */
  public final DispatchLinearLayout contentLayout;

  public final DispatchLinearLayout dispatchLayout;

  public final ImageView userLogo;

  public final ImageView titleBackBtn;

  public final ImageView likeImg;

  public final ImageView shareImg;

  public final ImageView favoriteImg;

  /**
   * A nested binding for the included empty-state layout, built from the llEmpty view.
   */
  public final EmptyDataBinding emptyLayout;

  public final RelativeLayout mainTitleLayout;

  public final SmartRefreshLayout refresh;

  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  public final SoftKeyboard skBoard;

  public final TextView userName;

  public final TextView commentInput;

  public final TextView replyCount;

  public final TextView followBtn;

  public final TextView noMoreData;

  public final TextView likeCount;

  /**
   * Parameter names match neither the layout IDs nor the field names, and the assignments below
   * are the only link between them. For example, titleLayout is stored in dispatchLayout and
   * starImage in favoriteImg.
   */
  private NewTopicBinding(LinearLayout rootView, ShareBarBinding shareLayout,
      ConstraintLayout showCommentLayout, DispatchLinearLayout contentLayout,
      DispatchLinearLayout titleLayout, ImageView authorImage, ImageView backImage,
      ImageView likeImage, ImageView shareImage, ImageView starImage, EmptyDataBinding emptyLayout,
      RelativeLayout mainTitleLayout, SmartRefreshLayout refreshLayout,
      RecyclerView contentRecycler, NestedScrollView scroller, SoftKeyboard keyboard,
      TextView authorText, TextView commentText, TextView commentNumText, TextView followText,
      TextView noMoreText, TextView likeText) {
    this.rootView = rootView;
    this.topicBottom = shareLayout;
    this.commentBar = showCommentLayout;
    this.contentLayout = contentLayout;
    // The title container goes into dispatchLayout, not into a field named for the title. Swapping
    // it with contentLayout in the call in bind() would still compile, because both have the same
    // type.
    this.dispatchLayout = titleLayout;
    this.userLogo = authorImage;
    this.titleBackBtn = backImage;
    this.likeImg = likeImage;
    this.shareImg = shareImage;
    this.favoriteImg = starImage;
    this.emptyLayout = emptyLayout;
    this.mainTitleLayout = mainTitleLayout;
    this.refresh = refreshLayout;
    this.recyclerView = contentRecycler;
    this.scrollView = scroller;
    this.skBoard = keyboard;
    this.userName = authorText;
    this.commentInput = commentText;
    this.replyCount = commentNumText;
    this.followBtn = followText;
    this.noMoreData = noMoreText;
    this.likeCount = likeText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, for use as an activity content view or anywhere
   * the caller adds the root itself.
   */
  public static NewTopicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewTopicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only shapes the layout parameters.
    // Attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_new_topic, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in the order written. Only the first missing ID is reported, and lookups after
   * it never run.
   */
  public static NewTopicBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves the block with id set to the failed lookup, skipping the return and reaching
    // the throw.
    missingId: {
      id = R.id.clShare;
      View clShare = ViewFinder.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding class, so that class decides which
      // of its children are required.
      ShareBarBinding shareLayout = ShareBarBinding.bind(clShare);

      id = R.id.clShowComment;
      ConstraintLayout clShowComment = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (clShowComment == null) {
        break missingId;
      }

      id = R.id.dllContent;
      DispatchLinearLayout dllContent = (DispatchLinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (dllContent == null) {
        break missingId;
      }

      id = R.id.dllTitle;
      DispatchLinearLayout dllTitle = (DispatchLinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (dllTitle == null) {
        break missingId;
      }

      id = R.id.ivAuthor;
      ImageView ivAuthor = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      View llEmpty = ViewFinder.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      // Built only after the null check above, so EmptyDataBinding.bind always receives a view
      // that exists.
      EmptyDataBinding emptyLayout = EmptyDataBinding.bind(llEmpty);

      id = R.id.mainTitleLayout;
      RelativeLayout mainTitleLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (mainTitleLayout == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = (SmartRefreshLayout) ViewFinder.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.scroller;
      NestedScrollView scroller = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.skBoard;
      SoftKeyboard skBoard = (SoftKeyboard) ViewFinder.findChildViewById(rootView, id);
      if (skBoard == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvHaveNoMore;
      TextView tvHaveNoMore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvHaveNoMore == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is what maps each ID to its
      // field: tvHaveNoMore becomes noMoreData and tvLike becomes likeCount.
      return new NewTopicBinding((LinearLayout) rootView, shareLayout, clShowComment, dllContent,
          dllTitle, ivAuthor, ivBack, ivLike, ivShare, ivStar, emptyLayout, mainTitleLayout, refresh,
          rvContent, scroller, skBoard, tvAuthor, tvComment, tvCommentNum, tvFollow, tvHaveNoMore,
          tvLike);
    }
    // getResourceName gives the package:type/name form of the failed ID, so the message shows a
    // readable name such as an id entry ending in /tvLike.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
