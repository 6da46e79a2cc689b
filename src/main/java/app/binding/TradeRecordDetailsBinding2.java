/*
 * Wraps the views of a trade record details layout in typed final fields so callers can fill in
 * labels, values and a list without looking up views themselves. The inflate overloads build the
 * tree and pass its root to bind(), which looks up each required child in a fixed order. Most
 * children are TextViews that come in pairs, a *Tag label next to its value. bind() returns the
 * finished binding, or throws naming the first ID it could not find. One lookup takes its ID from
 * a different R class than the rest.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;

import app.core.ViewFinder;

/**
 * Immutable holder: the private constructor sets every final field once, and only bind() calls it.
 */
public final class TradeRecordDetailsBinding2 {
  /**
   * Private and exposed through getRoot(), so callers can read the root but cannot replace it.
   */
  private final LinearLayout rootView;

  public final View bottomDividerLine;

  public final TextView buyAmount;

  public final TextView buyAmountTag;

  public final TextView buyFundName;

  public final TextView buyFundNameTag;

  public final TextView buyTime;

  public final TextView buyTimeTag;

  public final TextView confirmAmount;

  public final TextView confirmAmountTag;

  public final TextView confirmTime;

  public final TextView confirmTimeTag;

  /**
   * This field is filled from the fundsDeatilsLayout ID, so its name and the layout ID differ by
   * spelling.
   */
  public final ConstraintLayout fundsDetailsLayout;

  public final TextView needConfirmTag;

  public final TextView orderNo;

  public final TextView orderNoTag;

  public final TextView title2;

  public final TextView titleTag1;

  public final TextView titleTag3;

  public final TextView titleTag4;

  public final View topDividerLine1;

  public final View topDividerLine2;

  public final TextView totalFee;

  public final TextView totalFeeTag;

  public final RecyclerView tradeDetailsRecyclerView;

  public final TextView tradeType;

  public final TextView tradeTypeTag;

  /**
   * Most parameters are TextViews, so swapping two in the call in bind(), for example buyTime and
   * buyTimeTag, would compile and silently cross the label and the value.
   */
  private TradeRecordDetailsBinding2(LinearLayout rootView, View bottomDividerLine,
      TextView buyAmount, TextView buyAmountTag, TextView buyFundName, TextView buyFundNameTag,
      TextView buyTime, TextView buyTimeTag, TextView confirmAmount, TextView confirmAmountTag,
      TextView confirmTime, TextView confirmTimeTag, ConstraintLayout fundsDetailsLayout,
      TextView needConfirmTag, TextView orderNo, TextView orderNoTag, TextView title2,
      TextView titleTag1, TextView titleTag3, TextView titleTag4, View topDividerLine1,
      View topDividerLine2, TextView totalFee, TextView totalFeeTag,
      RecyclerView tradeDetailsRecyclerView, TextView tradeType, TextView tradeTypeTag) {
    this.rootView = rootView;
    this.bottomDividerLine = bottomDividerLine;
    this.buyAmount = buyAmount;
    this.buyAmountTag = buyAmountTag;
    this.buyFundName = buyFundName;
    this.buyFundNameTag = buyFundNameTag;
    this.buyTime = buyTime;
    this.buyTimeTag = buyTimeTag;
    this.confirmAmount = confirmAmount;
    this.confirmAmountTag = confirmAmountTag;
    this.confirmTime = confirmTime;
    this.confirmTimeTag = confirmTimeTag;
    this.fundsDetailsLayout = fundsDetailsLayout;
    this.needConfirmTag = needConfirmTag;
    this.orderNo = orderNo;
    this.orderNoTag = orderNoTag;
    this.title2 = title2;
    this.titleTag1 = titleTag1;
    this.titleTag3 = titleTag3;
    this.titleTag4 = titleTag4;
    this.topDividerLine1 = topDividerLine1;
    this.topDividerLine2 = topDividerLine2;
    this.totalFee = totalFee;
    this.totalFeeTag = totalFeeTag;
    this.tradeDetailsRecyclerView = tradeDetailsRecyclerView;
    this.tradeType = tradeType;
    this.tradeTypeTag = tradeTypeTag;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The caller adds the root to a window or
   * container.
   */
  public static TradeRecordDetailsBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TradeRecordDetailsBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a non-null parent only supplies layout parameters. Attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activtiy_trade_record_details_fenhong, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first null, so later missing IDs are not reported in
   * the same run.
   */
  public static TradeRecordDetailsBinding2 bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each break skips the constructor call and reaches the throw, with id holding the ID that was
    // just tried.
    missingId: {
      id = R.id.bottomDividerLine;
      View bottomDividerLine = ViewFinder.findChildViewById(rootView, id);
      if (bottomDividerLine == null) {
        break missingId;
      }

      id = R.id.buyAmount;
      TextView buyAmount = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (buyAmount == null) {
        break missingId;
      }

      id = R.id.buyAmountTag;
      TextView buyAmountTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (buyAmountTag == null) {
        break missingId;
      }

      id = R.id.buyFundName;
      TextView buyFundName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (buyFundName == null) {
        break missingId;
      }

      id = R.id.buyFundNameTag;
      TextView buyFundNameTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (buyFundNameTag == null) {
        break missingId;
      }

      // This ID is taken from com.tordevik.trade.R rather than the app's R. The layout must use that
      // same ID for the buy-time view.
      id = com.tordevik.trade.R.id.buyTime;
      TextView buyTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (buyTime == null) {
        break missingId;
      }

      id = R.id.buyTimeTag;
      TextView buyTimeTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (buyTimeTag == null) {
        break missingId;
      }

      id = R.id.confirmAmount;
      TextView confirmAmount = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (confirmAmount == null) {
        break missingId;
      }

      id = R.id.confirmAmountTag;
      TextView confirmAmountTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (confirmAmountTag == null) {
        break missingId;
      }

      id = R.id.confirmTime;
      TextView confirmTime = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (confirmTime == null) {
        break missingId;
      }

      id = R.id.confirmTimeTag;
      TextView confirmTimeTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (confirmTimeTag == null) {
        break missingId;
      }

      // The local and the ID keep the layout's spelling, and the constructor stores the view in
      // the fundsDetailsLayout field.
      id = R.id.fundsDeatilsLayout;
      ConstraintLayout fundsDeatilsLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (fundsDeatilsLayout == null) {
        break missingId;
      }

      id = R.id.needConfirmTag;
      TextView needConfirmTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (needConfirmTag == null) {
        break missingId;
      }

      id = R.id.orderNo;
      TextView orderNo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.orderNoTag;
      TextView orderNoTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (orderNoTag == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.titleTag1;
      TextView titleTag1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleTag1 == null) {
        break missingId;
      }

      id = R.id.titleTag3;
      TextView titleTag3 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleTag3 == null) {
        break missingId;
      }

      id = R.id.titleTag4;
      TextView titleTag4 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleTag4 == null) {
        break missingId;
      }

      id = R.id.topDividerLine1;
      View topDividerLine1 = ViewFinder.findChildViewById(rootView, id);
      if (topDividerLine1 == null) {
        break missingId;
      }

      id = R.id.topDividerLine2;
      View topDividerLine2 = ViewFinder.findChildViewById(rootView, id);
      if (topDividerLine2 == null) {
        break missingId;
      }

      id = R.id.totalFee;
      TextView totalFee = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (totalFee == null) {
        break missingId;
      }

      id = R.id.totalFeeTag;
      TextView totalFeeTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (totalFeeTag == null) {
        break missingId;
      }

      // The list view is only looked up here. Setting its adapter and layout manager is left to
      // whoever uses the binding.
      id = R.id.tradeDetailsRecyclerView;
      RecyclerView tradeDetailsRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (tradeDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tradeType;
      TextView tradeType = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tradeType == null) {
        break missingId;
      }

      id = R.id.tradeTypeTag;
      TextView tradeTypeTag = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tradeTypeTag == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException. Arguments must
      // stay in constructor order, because that order alone maps each view to its field.
      return new TradeRecordDetailsBinding2((LinearLayout) rootView, bottomDividerLine, buyAmount,
          buyAmountTag, buyFundName, buyFundNameTag, buyTime, buyTimeTag, confirmAmount,
          confirmAmountTag, confirmTime, confirmTimeTag, fundsDeatilsLayout, needConfirmTag,
          orderNo, orderNoTag, title2, titleTag1, titleTag3, titleTag4, topDividerLine1,
          topDividerLine2, totalFee, totalFeeTag, tradeDetailsRecyclerView, tradeType, tradeTypeTag);
    }
    // getResourceName resolves the failed ID to its package:type/name form. For the buy-time view,
    // that name comes from the other R class's package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
