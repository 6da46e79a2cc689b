/*
 * Binds the 31 child views of the activtiy_trade_record_details layout to final fields typed as
 * TextView, View, ConstraintLayout, RecyclerView or the SuperButton library widget. The inflate
 * methods inflate the layout, attach it to a parent only on request, and pass the root to bind;
 * bind also accepts a root inflated elsewhere. bind resolves the views in a fixed order and
 * records the current ID so the first failed lookup is reported by name. Only when every lookup
 * succeeds does it build an instance. One lookup takes its ID from another module's R class rather
 * than this module's.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;

/**
 * Only bind creates instances, so every public view field is non-null and final once an object
 * exists.
 */
public final class TradeRecordDetailsBinding {
   /**
    * The parameter order must match the argument order in bind exactly. Most parameters are
    * TextViews, so two swapped arguments would compile and put, for example, buyAmount's view into
    * buyAmountTag.
    */
   private TradeRecordDetailsBinding(LinearLayout rootView, View bottomDividerLine,
      TextView buyAccount, TextView buyAccountTag, TextView buyAmount, TextView buyAmountError,
      TextView buyAmountTag, TextView buyFundName, TextView buyFundNameTag, TextView buyTime,
      TextView buyTimeTag, SuperButton cancelOrder, TextView confirmAmount,
      TextView confirmAmountTag, TextView confirmFinishTime, TextView confirmFinishTimeTag,
      ConstraintLayout fundsDetailsLayout, TextView needConfirmTag, TextView orderNo,
      TextView orderNoTag, TextView title2, TextView titleTag1, TextView titleTag2,
      TextView titleTag3, TextView titleTag4, View topDividerLine1, View topDividerLine2,
      TextView totalFee, TextView totalFeeTag, RecyclerView tradeDetailsRecyclerView,
      TextView tradeType, TextView tradeTypeTag) {
    // These are plain stores without checks; bind has already rejected any null before calling
    // here.
    this.rootView = rootView;
    this.bottomDividerLine = bottomDividerLine;
    this.buyAccount = buyAccount;
    this.buyAccountTag = buyAccountTag;
    this.buyAmount = buyAmount;
    this.buyAmountError = buyAmountError;
    this.buyAmountTag = buyAmountTag;
    this.buyFundName = buyFundName;
    this.buyFundNameTag = buyFundNameTag;
    this.buyTime = buyTime;
    this.buyTimeTag = buyTimeTag;
    this.cancelOrder = cancelOrder;
    this.confirmAmount = confirmAmount;
    this.confirmAmountTag = confirmAmountTag;
    this.confirmFinishTime = confirmFinishTime;
    this.confirmFinishTimeTag = confirmFinishTimeTag;
    this.fundsDetailsLayout = fundsDetailsLayout;
    this.needConfirmTag = needConfirmTag;
    this.orderNo = orderNo;
    this.orderNoTag = orderNoTag;
    this.title2 = title2;
    this.titleTag1 = titleTag1;
    this.titleTag2 = titleTag2;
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

  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received and cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static TradeRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot form LayoutParams; the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name is spelled activtiy_trade_record_details, and this reference must
    // match the resource file name exactly for R.layout to contain it. Passing false keeps inflate
    // returning the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activtiy_trade_record_details, parent, false);
    // If attachToParent is true and parent is null, the call throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeRecordDetailsBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so the throw after the labeled block can name the
    // view that was not found.
    int id;
    // Every failed lookup breaks out of this block to the throw below; the return at its end is
    // the only way out with a result.
    missingId: {
      id = R.id.bottomDividerLine;
      // Checks start here and run top to bottom, stopping at the first miss. For example, if both
      // orderNo and totalFee are absent, only orderNo is reported.
      View bottomDividerLine = ViewBindings.findChildViewById(rootView, R.id.bottomDividerLine);
      if (bottomDividerLine == null) {
        break missingId;
      }

      id = R.id.buyAccount;
      TextView buyAccount = ViewBindings.findChildViewById(rootView, R.id.buyAccount);
      if (buyAccount == null) {
        break missingId;
      }

      id = R.id.buyAccountTag;
      TextView buyAccountTag = ViewBindings.findChildViewById(rootView, R.id.buyAccountTag);
      if (buyAccountTag == null) {
        break missingId;
      }

      id = R.id.buyAmount;
      TextView buyAmount = ViewBindings.findChildViewById(rootView, R.id.buyAmount);
      if (buyAmount == null) {
        break missingId;
      }

      id = R.id.buyAmountError;
      TextView buyAmountError = ViewBindings.findChildViewById(rootView, R.id.buyAmountError);
      if (buyAmountError == null) {
        break missingId;
      }

      id = R.id.buyAmountTag;
      TextView buyAmountTag = ViewBindings.findChildViewById(rootView, R.id.buyAmountTag);
      if (buyAmountTag == null) {
        break missingId;
      }

      id = R.id.buyFundName;
      TextView buyFundName = ViewBindings.findChildViewById(rootView, R.id.buyFundName);
      if (buyFundName == null) {
        break missingId;
      }

      id = R.id.buyFundNameTag;
      TextView buyFundNameTag = ViewBindings.findChildViewById(rootView, R.id.buyFundNameTag);
      if (buyFundNameTag == null) {
        break missingId;
      }

      // This view is matched by com.tordevik.trade.R.id.buyTime rather than by this app's R. The
      // layout's buy-time view must resolve to that ID, or binding stops here.
      id = com.tordevik.trade.R.id.buyTime;
      TextView buyTime = ViewBindings.findChildViewById(rootView, com.tordevik.trade.R.id.buyTime);
      if (buyTime == null) {
        break missingId;
      }

      id = R.id.buyTimeTag;
      TextView buyTimeTag = ViewBindings.findChildViewById(rootView, R.id.buyTimeTag);
      if (buyTimeTag == null) {
        break missingId;
      }

      id = R.id.cancelOrder;
      // SuperButton comes from a library; the layout must declare this view as that class or a
      // subclass, or the assignment throws ClassCastException.
      SuperButton cancelOrder = ViewBindings.findChildViewById(rootView, R.id.cancelOrder);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.confirmAmount;
      TextView confirmAmount = ViewBindings.findChildViewById(rootView, R.id.confirmAmount);
      if (confirmAmount == null) {
        break missingId;
      }

      id = R.id.confirmAmountTag;
      TextView confirmAmountTag = ViewBindings.findChildViewById(rootView, R.id.confirmAmountTag);
      if (confirmAmountTag == null) {
        break missingId;
      }

      id = R.id.confirmFinishTime;
      TextView confirmFinishTime = ViewBindings.findChildViewById(rootView, R.id.confirmFinishTime);
      if (confirmFinishTime == null) {
        break missingId;
      }

      id = R.id.confirmFinishTimeTag;
      TextView confirmFinishTimeTag = ViewBindings.findChildViewById(rootView, R.id.confirmFinishTimeTag);
      if (confirmFinishTimeTag == null) {
        break missingId;
      }

      id = R.id.fundsDeatilsLayout;
      // The layout ID is spelled fundsDeatilsLayout while the field is fundsDetailsLayout. The
      // lookup uses the layout's spelling, so renaming the ID in the layout without changing this
      // reference breaks this step.
      ConstraintLayout fundsDetailsLayout = ViewBindings.findChildViewById(rootView, R.id.fundsDeatilsLayout);
      if (fundsDetailsLayout == null) {
        break missingId;
      }

      id = R.id.needConfirmTag;
      TextView needConfirmTag = ViewBindings.findChildViewById(rootView, R.id.needConfirmTag);
      if (needConfirmTag == null) {
        break missingId;
      }

      id = R.id.orderNo;
      TextView orderNo = ViewBindings.findChildViewById(rootView, R.id.orderNo);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.orderNoTag;
      TextView orderNoTag = ViewBindings.findChildViewById(rootView, R.id.orderNoTag);
      if (orderNoTag == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, R.id.title2);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.titleTag1;
      TextView titleTag1 = ViewBindings.findChildViewById(rootView, R.id.titleTag1);
      if (titleTag1 == null) {
        break missingId;
      }

      id = R.id.titleTag2;
      TextView titleTag2 = ViewBindings.findChildViewById(rootView, R.id.titleTag2);
      if (titleTag2 == null) {
        break missingId;
      }

      id = R.id.titleTag3;
      TextView titleTag3 = ViewBindings.findChildViewById(rootView, R.id.titleTag3);
      if (titleTag3 == null) {
        break missingId;
      }

      id = R.id.titleTag4;
      TextView titleTag4 = ViewBindings.findChildViewById(rootView, R.id.titleTag4);
      if (titleTag4 == null) {
        break missingId;
      }

      id = R.id.topDividerLine1;
      View topDividerLine1 = ViewBindings.findChildViewById(rootView, R.id.topDividerLine1);
      if (topDividerLine1 == null) {
        break missingId;
      }

      id = R.id.topDividerLine2;
      View topDividerLine2 = ViewBindings.findChildViewById(rootView, R.id.topDividerLine2);
      if (topDividerLine2 == null) {
        break missingId;
      }

      id = R.id.totalFee;
      TextView totalFee = ViewBindings.findChildViewById(rootView, R.id.totalFee);
      if (totalFee == null) {
        break missingId;
      }

      id = R.id.totalFeeTag;
      TextView totalFeeTag = ViewBindings.findChildViewById(rootView, R.id.totalFeeTag);
      if (totalFeeTag == null) {
        break missingId;
      }

      id = R.id.tradeDetailsRecyclerView;
      RecyclerView tradeDetailsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.tradeDetailsRecyclerView);
      if (tradeDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tradeType;
      TextView tradeType = ViewBindings.findChildViewById(rootView, R.id.tradeType);
      if (tradeType == null) {
        break missingId;
      }

      id = R.id.tradeTypeTag;
      TextView tradeTypeTag = ViewBindings.findChildViewById(rootView, R.id.tradeTypeTag);
      if (tradeTypeTag == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed. The LinearLayout cast throws ClassCastException
      // if the root is of another type, after every child lookup has already run.
      return new TradeRecordDetailsBinding((LinearLayout) rootView, bottomDividerLine, buyAccount,
          buyAccountTag, buyAmount, buyAmountError, buyAmountTag, buyFundName, buyFundNameTag,
          buyTime, buyTimeTag, cancelOrder, confirmAmount, confirmAmountTag, confirmFinishTime,
          confirmFinishTimeTag, fundsDetailsLayout, needConfirmTag, orderNo, orderNoTag, title2,
          titleTag1, titleTag2, titleTag3, titleTag4, topDividerLine1, topDividerLine2, totalFee,
          totalFeeTag, tradeDetailsRecyclerView, tradeType, tradeTypeTag);
    }
    // getResourceName turns the recorded ID into its package:type/entry form. For a miss at the
    // buyTime step, the name comes from the other module's R package, not this module's.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps a null out of every field declared non-null, so the problem shows
    // up now and not on first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomDividerLine;

  @NonNull
  public final TextView buyAccount;

  @NonNull
  public final TextView buyAccountTag;

  @NonNull
  public final TextView buyAmount;

  @NonNull
  public final TextView buyAmountError;

  @NonNull
  public final TextView buyAmountTag;

  @NonNull
  public final TextView buyFundName;

  @NonNull
  public final TextView buyFundNameTag;

  /**
   * Filled from the lookup keyed by the other module's buyTime ID, unlike the other fields, which
   * use this module's R.
   */
  @NonNull
  public final TextView buyTime;

  @NonNull
  public final TextView buyTimeTag;

  @NonNull
  public final SuperButton cancelOrder;

  @NonNull
  public final TextView confirmAmount;

  @NonNull
  public final TextView confirmAmountTag;

  @NonNull
  public final TextView confirmFinishTime;

  @NonNull
  public final TextView confirmFinishTimeTag;

  @NonNull
  public final ConstraintLayout fundsDetailsLayout;

  @NonNull
  public final TextView needConfirmTag;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView orderNoTag;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView titleTag1;

  @NonNull
  public final TextView titleTag2;

  @NonNull
  public final TextView titleTag3;

  @NonNull
  public final TextView titleTag4;

  @NonNull
  public final View topDividerLine1;

  @NonNull
  public final View topDividerLine2;

  @NonNull
  public final TextView totalFee;

  @NonNull
  public final TextView totalFeeTag;

  /**
   * The binding only hands over the reference; the caller must set a layout manager and an adapter
   * before any rows appear.
   */
  @NonNull
  public final RecyclerView tradeDetailsRecyclerView;

  @NonNull
  public final TextView tradeType;

  /**
   * This is the last of the 31 view fields. A new view needs a field, a constructor parameter, an
   * assignment and a lookup step in bind, all in matching order.
   */
  @NonNull
  public final TextView tradeTypeTag;
}
