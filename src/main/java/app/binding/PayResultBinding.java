/*
 * Binds layout_payresult_new, a LinearLayout-rooted screen, to twenty-three public child fields:
 * TextViews, SuperButton and ShapeButton controls, shape containers, a status ImageView, two
 * RecyclerViews and two plain divider Views. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up the ids in alphabetical order and casts each to its
 * declared class. It stops at the first null result by breaking out of a labeled block to a
 * NullPointerException naming that id. No nested bindings are built: every field is a view
 * returned by ViewFinder under the root, and the object holds only these final references.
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
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

/**
 * 支付结果
 */
public final class PayResultBinding {
  /**
   * Private, so the root is reached through getRoot; bind casts it to LinearLayout, so a layout
   * with a different root class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ShapeConstraintLayout accountLayout;

  /**
   * Typed SuperButton, so the view under bottomBg must be that class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SuperButton bottomBg;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ShapeConstraintLayout contentLayout;

  @NonNull
  public final TextView contentTitle;

  /**
   * copyNameBtn and copyNumBtn are both SuperButton and reach the constructor positionally, so
   * swapping them in bind would compile without complaint.
   */
  @NonNull
  public final SuperButton copyNameBtn;

  @NonNull
  public final SuperButton copyNumBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView failureText;

  /**
   * The openAccount values and their Tag labels are separate TextView fields, and each needs its
   * own id in the layout for bind to succeed.
   */
  @NonNull
  public final TextView openAccountBank;

  @NonNull
  public final TextView openAccountName;

  @NonNull
  public final TextView openAccountNameTag;

  @NonNull
  public final TextView openAccountNum;

  @NonNull
  public final TextView openAccountNumTag;

  /**
   * processRecyclerView and tradeInfoRecyclerView are independent lists; the binding sets neither
   * an adapter nor a layout manager on them.
   */
  @NonNull
  public final RecyclerView processRecyclerView;

  @NonNull
  public final TextView resultState;

  @NonNull
  public final TextView resultTime;

  /**
   * retryBtn and scheduleTips are ShapeButton, a different class from the SuperButton fields
   * above; changing a view in the layout between the two classes breaks its cast in bind.
   */
  @NonNull
  public final ShapeButton retryBtn;

  @NonNull
  public final ShapeButton scheduleTips;

  @NonNull
  public final ImageView statusImg;

  @NonNull
  public final ShapeLinearLayout timeLineLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final RecyclerView tradeInfoRecyclerView;

  /**
   * Twenty-four parameters, root first and then the children in the same alphabetical order as the
   * lookups in bind; ten are TextView, so order mistakes compile and go unnoticed.
   */
  private PayResultBinding(@NonNull LinearLayout root,
      @NonNull ShapeConstraintLayout accountLayout, @NonNull SuperButton bottomBg,
      @NonNull View bottomDivider, @NonNull ShapeConstraintLayout contentLayout,
      @NonNull TextView contentTitle, @NonNull SuperButton copyNameBtn,
      @NonNull SuperButton copyNumBtn, @NonNull View divider, @NonNull TextView failureText,
      @NonNull TextView openAccountBank, @NonNull TextView openAccountName,
      @NonNull TextView openAccountNameTag, @NonNull TextView openAccountNum,
      @NonNull TextView openAccountNumTag, @NonNull RecyclerView processRecyclerView,
      @NonNull TextView resultState, @NonNull TextView resultTime, @NonNull ShapeButton retryBtn,
      @NonNull ShapeButton scheduleTips, @NonNull ImageView statusImg,
      @NonNull ShapeLinearLayout timeLineLayout, @NonNull TextView title1,
      @NonNull RecyclerView tradeInfoRecyclerView) {
    this.root = root;
    this.accountLayout = accountLayout;
    this.bottomBg = bottomBg;
    this.bottomDivider = bottomDivider;
    this.contentLayout = contentLayout;
    this.contentTitle = contentTitle;
    this.copyNameBtn = copyNameBtn;
    this.copyNumBtn = copyNumBtn;
    this.divider = divider;
    this.failureText = failureText;
    this.openAccountBank = openAccountBank;
    this.openAccountName = openAccountName;
    this.openAccountNameTag = openAccountNameTag;
    this.openAccountNum = openAccountNum;
    this.openAccountNumTag = openAccountNumTag;
    this.processRecyclerView = processRecyclerView;
    this.resultState = resultState;
    this.resultTime = resultTime;
    this.retryBtn = retryBtn;
    this.scheduleTips = scheduleTips;
    this.statusImg = statusImg;
    this.timeLineLayout = timeLineLayout;
    this.title1 = title1;
    this.tradeInfoRecyclerView = tradeInfoRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no LayoutParams from a container until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; any
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_payresult_new, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Each step sets id, looks up, casts and tests for null; adding a view needs a field, a
    // constructor parameter and a step here, all in matching order.
    missingId: {
      id = R.id.accountLayout;
      // The cast runs before the null test, and a null reference casts without error, so a missing
      // view still reaches the break rather than a ClassCastException.
      ShapeConstraintLayout accountLayout = (ShapeConstraintLayout) ViewFinder.findChildView(rootView, R.id.accountLayout);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.bottomBg;
      SuperButton bottomBg = (SuperButton) ViewFinder.findChildView(rootView, R.id.bottomBg);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewFinder.findChildView(rootView, R.id.bottomDivider);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ShapeConstraintLayout contentLayout = (ShapeConstraintLayout) ViewFinder.findChildView(rootView, R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = (TextView) ViewFinder.findChildView(rootView, R.id.contentTitle);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.copyNameBtn;
      SuperButton copyNameBtn = (SuperButton) ViewFinder.findChildView(rootView, R.id.copyNameBtn);
      if (copyNameBtn == null) {
        break missingId;
      }

      id = R.id.copyNumBtn;
      SuperButton copyNumBtn = (SuperButton) ViewFinder.findChildView(rootView, R.id.copyNumBtn);
      if (copyNumBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildView(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.failureText;
      TextView failureText = (TextView) ViewFinder.findChildView(rootView, R.id.failureText);
      if (failureText == null) {
        break missingId;
      }

      id = R.id.openAccountBank;
      TextView openAccountBank = (TextView) ViewFinder.findChildView(rootView, R.id.openAccountBank);
      if (openAccountBank == null) {
        break missingId;
      }

      id = R.id.openAccountName;
      TextView openAccountName = (TextView) ViewFinder.findChildView(rootView, R.id.openAccountName);
      if (openAccountName == null) {
        break missingId;
      }

      id = R.id.openAccountNameTag;
      TextView openAccountNameTag = (TextView) ViewFinder.findChildView(rootView, R.id.openAccountNameTag);
      if (openAccountNameTag == null) {
        break missingId;
      }

      id = R.id.openAccountNum;
      TextView openAccountNum = (TextView) ViewFinder.findChildView(rootView, R.id.openAccountNum);
      if (openAccountNum == null) {
        break missingId;
      }

      id = R.id.openAccountNumTag;
      TextView openAccountNumTag = (TextView) ViewFinder.findChildView(rootView, R.id.openAccountNumTag);
      if (openAccountNumTag == null) {
        break missingId;
      }

      id = R.id.processRecyclerView;
      RecyclerView processRecyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.processRecyclerView);
      if (processRecyclerView == null) {
        break missingId;
      }

      id = R.id.resultState;
      TextView resultState = (TextView) ViewFinder.findChildView(rootView, R.id.resultState);
      if (resultState == null) {
        break missingId;
      }

      id = R.id.resultTime;
      TextView resultTime = (TextView) ViewFinder.findChildView(rootView, R.id.resultTime);
      if (resultTime == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      ShapeButton retryBtn = (ShapeButton) ViewFinder.findChildView(rootView, R.id.retryBtn);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.scheduleTips;
      ShapeButton scheduleTips = (ShapeButton) ViewFinder.findChildView(rootView, R.id.scheduleTips);
      if (scheduleTips == null) {
        break missingId;
      }

      id = R.id.statusImg;
      ImageView statusImg = (ImageView) ViewFinder.findChildView(rootView, R.id.statusImg);
      if (statusImg == null) {
        break missingId;
      }

      id = R.id.timeLineLayout;
      ShapeLinearLayout timeLineLayout = (ShapeLinearLayout) ViewFinder.findChildView(rootView, R.id.timeLineLayout);
      if (timeLineLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = (TextView) ViewFinder.findChildView(rootView, R.id.title1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.tradeInfoRecyclerView;
      RecyclerView tradeInfoRecyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.tradeInfoRecyclerView);
      if (tradeInfoRecyclerView == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned views; the LinearLayout cast of
      // rootView is the last check made.
      return new PayResultBinding((LinearLayout) rootView, accountLayout, bottomBg, bottomDivider,
          contentLayout, contentTitle, copyNameBtn, copyNumBtn, divider, failureText, openAccountBank,
          openAccountName, openAccountNameTag, openAccountNum, openAccountNumTag, processRecyclerView,
          resultState, resultTime, retryBtn, scheduleTips, statusImg, timeLineLayout, title1,
          tradeInfoRecyclerView);
    }
    // Only a break lands here; id holds the first id with no view, and getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
