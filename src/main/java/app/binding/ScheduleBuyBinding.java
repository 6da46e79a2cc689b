/*
 * Binds the views of the activity_schedule_buy_new layout to typed, non-null fields for a
 * scheduled-buy screen. Either inflate method inflates that layout and calls bind, or bind can
 * wrap a root the caller already holds. bind looks up each view in a fixed order and records the
 * id before every lookup. The first null result aborts with a NullPointerException naming that id.
 * All ids come from this module's R, except dateText, so the layout and two resource sets must
 * agree for binding to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class ScheduleBuyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageView bankImg;

  @NonNull
  public final ShapeConstraintLayout bankLayout;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView bankTips;

  @NonNull
  public final TextView buyTips;

  @NonNull
  public final TextView changeCardBtn;

  @NonNull
  public final TextView changePayType;

  @NonNull
  public final TextView chargeBtn;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView companyInfo;

  @NonNull
  public final TextView dateText;

  /**
   * A plain View field, so the divider may be any widget class in the layout.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ShapeConstraintLayout fundLayout;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final EditText inputNumEditText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ShapeConstraintLayout periodLayout;

  @NonNull
  public final TextView periodTextTip;

  @NonNull
  public final RadioGroup quickBuyLayout;

  @NonNull
  public final CheckBox readCheckBox;

  @NonNull
  public final SuperButton submitBtn;

  /**
   * tag1 and tag2 differ in type: tag1 must be a TextView and tag2 an ImageView. Swapping the
   * widgets in the layout makes the casts in bind throw ClassCastException.
   */
  @NonNull
  public final TextView tag1;

  @NonNull
  public final ImageView tag2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView tradeRules;

  @NonNull
  public final TextView tradeTips;

  @NonNull
  public final TextView warnTips;

  /**
   * There are thirty positional parameters, most of them TextView. A reordered argument list
   * compiles without complaint but puts views in the wrong fields, so this list and the call at
   * the end of bind must change together.
   */
  private ScheduleBuyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreementText,
      @NonNull ImageView bankImg, @NonNull ShapeConstraintLayout bankLayout,
      @NonNull TextView bankName, @NonNull TextView bankTips, @NonNull TextView buyTips,
      @NonNull TextView changeCardBtn, @NonNull TextView changePayType, @NonNull TextView chargeBtn,
      @NonNull LinearLayout checkBoxLayout, @NonNull TextView companyInfo,
      @NonNull TextView dateText, @NonNull View divider, @NonNull ShapeConstraintLayout fundLayout,
      @NonNull TextView fundName, @NonNull ConstraintLayout inputLayout,
      @NonNull EditText inputNumEditText, @NonNull NestedScrollView nestedScrollView,
      @NonNull ShapeConstraintLayout periodLayout, @NonNull TextView periodTextTip,
      @NonNull RadioGroup quickBuyLayout, @NonNull CheckBox readCheckBox,
      @NonNull SuperButton submitBtn, @NonNull TextView tag1, @NonNull ImageView tag2,
      @NonNull TextView title1, @NonNull TextView tradeRules, @NonNull TextView tradeTips,
      @NonNull TextView warnTips) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.bankImg = bankImg;
    this.bankLayout = bankLayout;
    this.bankName = bankName;
    this.bankTips = bankTips;
    this.buyTips = buyTips;
    this.changeCardBtn = changeCardBtn;
    this.changePayType = changePayType;
    this.chargeBtn = chargeBtn;
    this.checkBoxLayout = checkBoxLayout;
    this.companyInfo = companyInfo;
    this.dateText = dateText;
    this.divider = divider;
    this.fundLayout = fundLayout;
    this.fundName = fundName;
    this.inputLayout = inputLayout;
    this.inputNumEditText = inputNumEditText;
    this.nestedScrollView = nestedScrollView;
    this.periodLayout = periodLayout;
    this.periodTextTip = periodTextTip;
    this.quickBuyLayout = quickBuyLayout;
    this.readCheckBox = readCheckBox;
    this.submitBtn = submitBtn;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.title1 = title1;
    this.tradeRules = tradeRules;
    this.tradeTips = tradeTips;
    this.warnTips = warnTips;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller gets a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is the layout's own root view, which bind
    // casts and wraps. With attachToParent true, the parent must be non-null because it is added
    // to by hand.
    View root = inflater.inflate(R.layout.activity_schedule_buy_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleBuyBinding bind(@NonNull View rootView) {
    // Every lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break in this labelled block jumps past the constructor call to the error path. The id
    // variable still holds the lookup that failed.
    missingId: {
      id = R.id.agreementText;
      TextView agreementText = (TextView) ViewFinder.find(rootView, R.id.agreementText);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.bankImg;
      ImageView bankImg = (ImageView) ViewFinder.find(rootView, R.id.bankImg);
      if (bankImg == null) {
        break missingId;
      }

      id = R.id.bankLayout;
      ShapeConstraintLayout bankLayout = (ShapeConstraintLayout) ViewFinder.find(rootView, R.id.bankLayout);
      if (bankLayout == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = (TextView) ViewFinder.find(rootView, R.id.bankName);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bankTips;
      TextView bankTips = (TextView) ViewFinder.find(rootView, R.id.bankTips);
      if (bankTips == null) {
        break missingId;
      }

      id = R.id.buyTips;
      TextView buyTips = (TextView) ViewFinder.find(rootView, R.id.buyTips);
      if (buyTips == null) {
        break missingId;
      }

      id = R.id.changeCardBtn;
      TextView changeCardBtn = (TextView) ViewFinder.find(rootView, R.id.changeCardBtn);
      if (changeCardBtn == null) {
        break missingId;
      }

      id = R.id.changePayType;
      TextView changePayType = (TextView) ViewFinder.find(rootView, R.id.changePayType);
      if (changePayType == null) {
        break missingId;
      }

      id = R.id.chargeBtn;
      TextView chargeBtn = (TextView) ViewFinder.find(rootView, R.id.chargeBtn);
      if (chargeBtn == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = (LinearLayout) ViewFinder.find(rootView, R.id.checkBoxLayout);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.companyInfo;
      TextView companyInfo = (TextView) ViewFinder.find(rootView, R.id.companyInfo);
      if (companyInfo == null) {
        break missingId;
      }

      // dateText is the only id read from com.tordevik.trade.R instead of this module's R. Renaming
      // or removing it in that resource set breaks this lookup, and the failure message names it
      // through the same id.
      id = com.tordevik.trade.R.id.dateText;
      // If this id resolves but the layout's view under it is not a TextView, the cast fails with
      // ClassCastException instead of the missing-view path.
      TextView dateText = (TextView) ViewFinder.find(rootView, com.tordevik.trade.R.id.dateText);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain View without a cast, so only its presence is checked, not its class.
      View divider = ViewFinder.find(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fundLayout;
      ShapeConstraintLayout fundLayout = (ShapeConstraintLayout) ViewFinder.find(rootView, R.id.fundLayout);
      if (fundLayout == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = (TextView) ViewFinder.find(rootView, R.id.fundName);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      ConstraintLayout inputLayout = (ConstraintLayout) ViewFinder.find(rootView, R.id.inputLayout);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputNumEditText;
      EditText inputNumEditText = (EditText) ViewFinder.find(rootView, R.id.inputNumEditText);
      if (inputNumEditText == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The NestedScrollView is looked up like any child. Only its type cast and null check matter
      // here; nothing about scrolling is set up by the binding.
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(rootView, R.id.nestedScrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.periodLayout;
      ShapeConstraintLayout periodLayout = (ShapeConstraintLayout) ViewFinder.find(rootView, R.id.periodLayout);
      if (periodLayout == null) {
        break missingId;
      }

      id = R.id.periodTextTip;
      TextView periodTextTip = (TextView) ViewFinder.find(rootView, R.id.periodTextTip);
      if (periodTextTip == null) {
        break missingId;
      }

      id = R.id.quickBuyLayout;
      // The quick-buy options are expected under a RadioGroup, so callers can read or react to the
      // checked option through this field.
      RadioGroup quickBuyLayout = (RadioGroup) ViewFinder.find(rootView, R.id.quickBuyLayout);
      if (quickBuyLayout == null) {
        break missingId;
      }

      id = R.id.readCheckBox;
      CheckBox readCheckBox = (CheckBox) ViewFinder.find(rootView, R.id.readCheckBox);
      if (readCheckBox == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      // The submit button is the library SuperButton, not a platform Button. The layout must use
      // that class or a subclass for the cast to succeed.
      SuperButton submitBtn = (SuperButton) ViewFinder.find(rootView, R.id.submitBtn);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = (TextView) ViewFinder.find(rootView, R.id.tag1);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      ImageView tag2 = (ImageView) ViewFinder.find(rootView, R.id.tag2);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = (TextView) ViewFinder.find(rootView, R.id.title1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.tradeRules;
      TextView tradeRules = (TextView) ViewFinder.find(rootView, R.id.tradeRules);
      if (tradeRules == null) {
        break missingId;
      }

      id = R.id.tradeTips;
      TextView tradeTips = (TextView) ViewFinder.find(rootView, R.id.tradeTips);
      if (tradeTips == null) {
        break missingId;
      }

      id = R.id.warnTips;
      // This is the last check in the chain. Getting past it means every checked view was found,
      // and construction below cannot fail on nulls.
      TextView warnTips = (TextView) ViewFinder.find(rootView, R.id.warnTips);
      if (warnTips == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout once more for the private field. Every argument
      // follows the constructor's parameter order one-for-one.
      return new ScheduleBuyBinding((ConstraintLayout) rootView, agreementText, bankImg, bankLayout,
          bankName, bankTips, buyTips, changeCardBtn, changePayType, chargeBtn, checkBoxLayout,
          companyInfo, dateText, divider, fundLayout, fundName, inputLayout, inputNumEditText,
          nestedScrollView, periodLayout, periodTextTip, quickBuyLayout, readCheckBox, submitBtn,
          tag1, tag2, title1, tradeRules, tradeTips, warnTips);
    }
    // Only reachable through a break, so this reports the first missing view and never a later
    // one. For example, if both bankImg and warnTips are absent, the message names only bankImg,
    // in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
