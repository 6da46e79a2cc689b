/*
 * Connects the views of the fund-buy layout to typed final fields, so callers reach each widget
 * without looking it up again. Both inflate overloads inflate the layout resource and pass its
 * root to bind. bind fetches every required descendant by id in a fixed order and hands them all
 * to the private constructor. The object holds no state beyond these references, and all of them
 * point into the one view tree returned by getRoot(). If a required view cannot be found,
 * construction stops with an exception naming its resource id, so a returned binding has every
 * field set.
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
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

/**
 * Instances come only from bind, since the constructor is private. Each public field is fixed at
 * construction and never reassigned.
 */
public final class ActivityFundBuyNewBinding {
  /**
   * Top view of the tree, typed as ConstraintLayout because bind casts the given root to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addNewCardImg;

  @NonNull
  public final ConstraintLayout addNewCardLayout;

  @NonNull
  public final TextView addNewCardText;

  @NonNull
  public final TextView addNewCardTips;

  @NonNull
  public final TextView agreementText;

  /**
   * Typed as plain View, so bind accepts a view of any class at this id without a cast failure.
   */
  @NonNull
  public final View bankDivider;

  @NonNull
  public final ImageView bankImg;

  @NonNull
  public final ShapeConstraintLayout bankLayout;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView bankTips;

  /**
   * Typed as the library's SuperButton, so the view at this id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SuperButton buyBtn;

  @NonNull
  public final TextView buyTag;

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
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final EditText editMoney;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final ShapeConstraintLayout fundLayout;

  @NonNull
  public final TextView fundName;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final ShapeConstraintLayout layout2;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadioGroup quickBuyLayout;

  @NonNull
  public final CheckBox readCheckBox;

  @NonNull
  public final ImageView tag1;

  @NonNull
  public final TextView title1;

  @NonNull
  public final ShapeConstraintLayout topLayout;

  @NonNull
  public final TextView tradeRules;

  /**
   * Only stores references that bind has already checked for null. The parameter order must match
   * the call in bind, because many parameters share a type and a swap would still compile.
   */
  private ActivityFundBuyNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addNewCardImg, @NonNull ConstraintLayout addNewCardLayout,
      @NonNull TextView addNewCardText, @NonNull TextView addNewCardTips,
      @NonNull TextView agreementText, @NonNull View bankDivider, @NonNull ImageView bankImg,
      @NonNull ShapeConstraintLayout bankLayout, @NonNull TextView bankName,
      @NonNull TextView bankTips, @NonNull SuperButton buyBtn, @NonNull TextView buyTag,
      @NonNull TextView buyTips, @NonNull TextView changeCardBtn, @NonNull TextView changePayType,
      @NonNull TextView chargeBtn, @NonNull LinearLayout checkBoxLayout,
      @NonNull TextView companyInfo, @NonNull View divider, @NonNull View divider1,
      @NonNull EditText editMoney, @NonNull TextView errorTips,
      @NonNull ShapeConstraintLayout fundLayout, @NonNull TextView fundName,
      @NonNull ConstraintLayout innerLayout, @NonNull ShapeConstraintLayout layout2,
      @NonNull NestedScrollView nestedScrollView, @NonNull RadioGroup quickBuyLayout,
      @NonNull CheckBox readCheckBox, @NonNull ImageView tag1, @NonNull TextView title1,
      @NonNull ShapeConstraintLayout topLayout, @NonNull TextView tradeRules) {
    this.rootView = rootView;
    this.addNewCardImg = addNewCardImg;
    this.addNewCardLayout = addNewCardLayout;
    this.addNewCardText = addNewCardText;
    this.addNewCardTips = addNewCardTips;
    this.agreementText = agreementText;
    this.bankDivider = bankDivider;
    this.bankImg = bankImg;
    this.bankLayout = bankLayout;
    this.bankName = bankName;
    this.bankTips = bankTips;
    this.buyBtn = buyBtn;
    this.buyTag = buyTag;
    this.buyTips = buyTips;
    this.changeCardBtn = changeCardBtn;
    this.changePayType = changePayType;
    this.chargeBtn = chargeBtn;
    this.checkBoxLayout = checkBoxLayout;
    this.companyInfo = companyInfo;
    this.divider = divider;
    this.divider1 = divider1;
    this.editMoney = editMoney;
    this.errorTips = errorTips;
    this.fundLayout = fundLayout;
    this.fundName = fundName;
    this.innerLayout = innerLayout;
    this.layout2 = layout2;
    this.nestedScrollView = nestedScrollView;
    this.quickBuyLayout = quickBuyLayout;
    this.readCheckBox = readCheckBox;
    this.tag1 = tag1;
    this.title1 = title1;
    this.topLayout = topLayout;
    this.tradeRules = tradeRules;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that innerLayout holds.
    return rootView;
  }

  @NonNull
  public static ActivityFundBuyNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundBuyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root itself and not the
    // parent. The parent, if given, only supplies layout params, and attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.activity_fund_buy_new, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundBuyNewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // break missingId skips the return and lands on the throw after the block. Reaching that code
    // therefore means one lookup came back null, and id still names it.
    missingId: {
      id = R.id.addNewCardImg;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. Its generic result is cast to the declared type at this assignment, so a view of
      // another class throws ClassCastException instead of breaking out.
      ImageView addNewCardImg = ViewBindings.findChildViewById(rootView, id);
      if (addNewCardImg == null) {
        break missingId;
      }

      id = R.id.addNewCardLayout;
      ConstraintLayout addNewCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (addNewCardLayout == null) {
        break missingId;
      }

      id = R.id.addNewCardText;
      TextView addNewCardText = ViewBindings.findChildViewById(rootView, id);
      if (addNewCardText == null) {
        break missingId;
      }

      id = R.id.addNewCardTips;
      TextView addNewCardTips = ViewBindings.findChildViewById(rootView, id);
      if (addNewCardTips == null) {
        break missingId;
      }

      id = R.id.agreementText;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.bankDivider;
      View bankDivider = ViewBindings.findChildViewById(rootView, id);
      if (bankDivider == null) {
        break missingId;
      }

      id = R.id.bankImg;
      ImageView bankImg = ViewBindings.findChildViewById(rootView, id);
      if (bankImg == null) {
        break missingId;
      }

      id = R.id.bankLayout;
      ShapeConstraintLayout bankLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankLayout == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bankTips;
      TextView bankTips = ViewBindings.findChildViewById(rootView, id);
      if (bankTips == null) {
        break missingId;
      }

      // Example: if every view up to bankTips is found but buyBtn is not, id holds R.id.buyBtn at
      // the break, and the message names buyBtn. Any later views are never checked.
      id = R.id.buyBtn;
      SuperButton buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.buyTag;
      TextView buyTag = ViewBindings.findChildViewById(rootView, id);
      if (buyTag == null) {
        break missingId;
      }

      id = R.id.buyTips;
      TextView buyTips = ViewBindings.findChildViewById(rootView, id);
      if (buyTips == null) {
        break missingId;
      }

      id = R.id.changeCardBtn;
      TextView changeCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeCardBtn == null) {
        break missingId;
      }

      id = R.id.changePayType;
      TextView changePayType = ViewBindings.findChildViewById(rootView, id);
      if (changePayType == null) {
        break missingId;
      }

      id = R.id.chargeBtn;
      TextView chargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (chargeBtn == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.companyInfo;
      TextView companyInfo = ViewBindings.findChildViewById(rootView, id);
      if (companyInfo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.editMoney;
      EditText editMoney = ViewBindings.findChildViewById(rootView, id);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.errorTips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.fundLayout;
      ShapeConstraintLayout fundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundLayout == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      // The root is cast, not searched for, and id is left unchanged. A root of the wrong type
      // therefore fails here with ClassCastException rather than with the missing-view message.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = R.id.layout2;
      ShapeConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.quickBuyLayout;
      RadioGroup quickBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickBuyLayout == null) {
        break missingId;
      }

      id = R.id.readCheckBox;
      CheckBox readCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (readCheckBox == null) {
        break missingId;
      }

      id = R.id.tag1;
      ImageView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ShapeConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tradeRules;
      TextView tradeRules = ViewBindings.findChildViewById(rootView, id);
      if (tradeRules == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, so rootView
      // and innerLayout refer to the same object.
      return new ActivityFundBuyNewBinding((ConstraintLayout) rootView, addNewCardImg,
          addNewCardLayout, addNewCardText, addNewCardTips, agreementText, bankDivider, bankImg,
          bankLayout, bankName, bankTips, buyBtn, buyTag, buyTips, changeCardBtn, changePayType,
          chargeBtn, checkBoxLayout, companyInfo, divider, divider1, editMoney, errorTips,
          fundLayout, fundName, innerLayout, layout2, nestedScrollView, quickBuyLayout, readCheckBox,
          tag1, title1, topLayout, tradeRules);
    }
    // Turns the numeric id of the first missing view into its full resource name, of the form
    // package:type/entry. getResourceName throws Resources.NotFoundException if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The type is NullPointerException even though nothing was dereferenced. Only the first
    // missing view in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
