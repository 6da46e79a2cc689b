/*
 * Binds the views of the activity_fund_cash_trade_details layout to typed final fields, so callers
 * reach them without their own findViewById calls. Both inflate methods inflate the layout, attach
 * it to a parent only on request, and end in bind. Callers can also hand bind a root that was
 * inflated elsewhere. bind resolves the 36 child views one at a time in a fixed order. It then
 * either builds an instance holding every one of them or throws, naming the first ID it could not
 * find.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, through the private constructor, so a caller holding one can rely
 * on every public view field being non-null. The fields are final and are not reassigned after
 * construction.
 */
public final class FundCashTradeDetailsBinding {
   /**
    * Takes the root and each looked-up child in the same order that bind passes them. Both
    * argument lists are long runs of TextViews of the same type, so swapping two arguments here or
    * in bind would still compile and would wire the wrong views, for example name2 landing in
    * name3.
    */
   private FundCashTradeDetailsBinding(LinearLayout rootView, Barrier barrier, View bottomLine,
      ConstraintLayout buyTimeLineLayout, ConstraintLayout commonDetailsLayout, View divider1,
      View divider2, ImageView dot1, ImageView dot2, ImageView dot3, TextView leftValue,
      TextView name1, TextView name2, TextView name3, TextView name4, TextView name5, TextView name6,
      TextView name7, TextView name8, SmartRefreshLayout refreshLayout, TextView tag1,
      TextView tag2, TextView tag3, TextView tag4, TextView tag5, TextView tag6, TextView tag7,
      TextView tag8, TextView title1, TextView title2, TextView title3,
      RecyclerView tradeDetailsRecyclerView, ConstraintLayout telrovanDetailsLayout,
      TextView typeName, TextView typeNameTag, TextView typeNameTelrovanTag,
      TextView typeTelrovanName) {
    // These are plain stores with no checks; non-null holds because bind breaks out and throws
    // before reaching this constructor whenever a lookup fails.
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomLine = bottomLine;
    this.buyTimeLineLayout = buyTimeLineLayout;
    this.commonDetailsLayout = commonDetailsLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.leftValue = leftValue;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.name4 = name4;
    this.name5 = name5;
    this.name6 = name6;
    this.name7 = name7;
    this.name8 = name8;
    this.refreshLayout = refreshLayout;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.tag5 = tag5;
    this.tag6 = tag6;
    this.tag7 = tag7;
    this.tag8 = tag8;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.tradeDetailsRecyclerView = tradeDetailsRecyclerView;
    this.telrovanDetailsLayout = telrovanDetailsLayout;
    this.typeName = typeName;
    this.typeNameTag = typeNameTag;
    this.typeNameTelrovanTag = typeNameTelrovanTag;
    this.typeTelrovanName = typeTelrovanName;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received, already cast to LinearLayout; this is the view to put
    // on screen or add to a hierarchy.
    return rootView;
  }

  @NonNull
  public static FundCashTradeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's own layout attributes have no parent to
    // build LayoutParams from; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundCashTradeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false even when attaching, so a non-null parent only supplies
    // LayoutParams and the explicit addView below does the attaching. Inflating with true would
    // return the parent instead of the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_fund_cash_trade_details, parent, false);
    // If attachToParent is true and parent is null, the call reaches parent.addView and throws
    // NullPointerException, so the flag only works with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FundCashTradeDetailsBinding bind(@NonNull View rootView) {
    // id records the resource ID being looked up. Each step sets it before its lookup so that,
    // after a break out of the labeled block, it names the view that failed rather than the last
    // one found.
    int id;
    // Any null lookup breaks out of this block, which skips the constructor and falls through to
    // the throw below; the only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.barrier;
      // Lookups run in the listed order and stop at the first miss, so a layout lacking both dot2
      // and tag5 reports only dot2. A view that has the right ID but a different class fails with
      // ClassCastException at the assignment, not with the missing-view message.
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, R.id.bottomLine);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.buyTimeLineLayout;
      ConstraintLayout buyTimeLineLayout = ViewBindings.findChildViewById(rootView, R.id.buyTimeLineLayout);
      if (buyTimeLineLayout == null) {
        break missingId;
      }

      id = R.id.commonDetailsLayout;
      ConstraintLayout commonDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.commonDetailsLayout);
      if (commonDetailsLayout == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, R.id.dot1);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, R.id.dot2);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, R.id.dot3);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.leftValue;
      TextView leftValue = ViewBindings.findChildViewById(rootView, R.id.leftValue);
      if (leftValue == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, R.id.name1);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, R.id.name2);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, R.id.name3);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.name4;
      TextView name4 = ViewBindings.findChildViewById(rootView, R.id.name4);
      if (name4 == null) {
        break missingId;
      }

      id = R.id.name5;
      TextView name5 = ViewBindings.findChildViewById(rootView, R.id.name5);
      if (name5 == null) {
        break missingId;
      }

      id = R.id.name6;
      TextView name6 = ViewBindings.findChildViewById(rootView, R.id.name6);
      if (name6 == null) {
        break missingId;
      }

      id = R.id.name7;
      TextView name7 = ViewBindings.findChildViewById(rootView, R.id.name7);
      if (name7 == null) {
        break missingId;
      }

      id = R.id.name8;
      TextView name8 = ViewBindings.findChildViewById(rootView, R.id.name8);
      if (name8 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The layout must declare this view as SmartRefreshLayout or a subclass, or the assignment
      // fails with ClassCastException.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = ViewBindings.findChildViewById(rootView, R.id.tag1);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = ViewBindings.findChildViewById(rootView, R.id.tag2);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      TextView tag3 = ViewBindings.findChildViewById(rootView, R.id.tag3);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.tag4;
      TextView tag4 = ViewBindings.findChildViewById(rootView, R.id.tag4);
      if (tag4 == null) {
        break missingId;
      }

      id = R.id.tag5;
      TextView tag5 = ViewBindings.findChildViewById(rootView, R.id.tag5);
      if (tag5 == null) {
        break missingId;
      }

      id = R.id.tag6;
      TextView tag6 = ViewBindings.findChildViewById(rootView, R.id.tag6);
      if (tag6 == null) {
        break missingId;
      }

      id = R.id.tag7;
      TextView tag7 = ViewBindings.findChildViewById(rootView, R.id.tag7);
      if (tag7 == null) {
        break missingId;
      }

      id = R.id.tag8;
      TextView tag8 = ViewBindings.findChildViewById(rootView, R.id.tag8);
      if (tag8 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, R.id.title1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, R.id.title2);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, R.id.title3);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.tradeDetailsRecyclerView;
      RecyclerView tradeDetailsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.tradeDetailsRecyclerView);
      if (tradeDetailsRecyclerView == null) {
        break missingId;
      }

      // The resource ID is spelled telrovanDeatilsLayout while the field is
      // telrovanDetailsLayout. The layout XML must keep the ID exactly as written here, or this
      // lookup fails.
      id = R.id.telrovanDeatilsLayout;
      ConstraintLayout telrovanDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.telrovanDeatilsLayout);
      if (telrovanDetailsLayout == null) {
        break missingId;
      }

      id = R.id.typeName;
      TextView typeName = ViewBindings.findChildViewById(rootView, R.id.typeName);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.typeNameTag;
      TextView typeNameTag = ViewBindings.findChildViewById(rootView, R.id.typeNameTag);
      if (typeNameTag == null) {
        break missingId;
      }

      id = R.id.typeNameTelrovanTag;
      TextView typeNameTelrovanTag = ViewBindings.findChildViewById(rootView, R.id.typeNameTelrovanTag);
      if (typeNameTelrovanTag == null) {
        break missingId;
      }

      id = R.id.typeTelrovanName;
      TextView typeTelrovanName = ViewBindings.findChildViewById(rootView, R.id.typeTelrovanName);
      if (typeTelrovanName == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeed. The cast requires the root itself to be a
      // LinearLayout; for any other root type it throws ClassCastException here, after every child
      // lookup has already run.
      return new FundCashTradeDetailsBinding((LinearLayout) rootView, barrier, bottomLine,
          buyTimeLineLayout, commonDetailsLayout, divider1, divider2, dot1, dot2, dot3, leftValue,
          name1, name2, name3, name4, name5, name6, name7, name8, refreshLayout, tag1, tag2, tag3,
          tag4, tag5, tag6, tag7, tag8, title1, title2, title3, tradeDetailsRecyclerView,
          telrovanDetailsLayout, typeName, typeNameTag, typeNameTelrovanTag, typeTelrovanName);
    }
    // getResourceName turns the recorded numeric ID into its full package:type/entry name; for
    // example, a miss on title2 yields a message ending in id/title2.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a null from ever being stored in a field declared
    // non-null, so the problem shows up at bind time and not on first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Typed as LinearLayout because bind casts the root before construction; it is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Barrier draws nothing itself and only positions against the views it
   * references; it is held here like any other view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout buyTimeLineLayout;

  @NonNull
  public final ConstraintLayout commonDetailsLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final TextView leftValue;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView name4;

  @NonNull
  public final TextView name5;

  @NonNull
  public final TextView name6;

  @NonNull
  public final TextView name7;

  @NonNull
  public final TextView name8;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView tag3;

  @NonNull
  public final TextView tag4;

  @NonNull
  public final TextView tag5;

  @NonNull
  public final TextView tag6;

  @NonNull
  public final TextView tag7;

  @NonNull
  public final TextView tag8;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * The binding only provides the reference; a RecyclerView shows no items until the caller sets a
   * layout manager and an adapter on it.
   */
  @NonNull
  public final RecyclerView tradeDetailsRecyclerView;

  @NonNull
  public final ConstraintLayout telrovanDetailsLayout;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final TextView typeNameTag;

  @NonNull
  public final TextView typeNameTelrovanTag;

  /**
   * This is the last of the 36 view fields. Adding a view means adding a matching field,
   * constructor parameter, assignment and lookup step in bind, all kept in the same relative
   * order.
   */
  @NonNull
  public final TextView typeTelrovanName;
}
