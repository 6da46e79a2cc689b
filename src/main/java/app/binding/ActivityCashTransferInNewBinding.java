/*
 * Holds typed references to the views of one inflated layout so callers reach them without
 * repeated lookups. The inflate overloads build the tree from
 * R.layout.activity_cash_transfer_in_new and pass its root to bind. bind looks up the 25 child IDs
 * in field order and hands the results to the private constructor. A lookup that yields null stops
 * the chain and raises a NullPointerException naming that ID, so a binding object exists only when
 * every lookup succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

// View binding for the layout activity_cash_transfer_in_new.xml,
// inside androidx.constraintlayout.widget.ConstraintLayout.
public final class ActivityCashTransferInNewBinding {
  /**
   * Root of the bound tree: the same view object bind received, cast to ConstraintLayout, and
   * exposed read-only through getRoot.
   */
  private final ConstraintLayout rootView;

  public final ImageView addNewCardImg;

  public final ConstraintLayout addNewCardLayout;

  public final TextView addNewCardText;

  public final TextView addNewCardTips;

  public final View bankDivider;

  public final ImageView bankIcon;

  public final ShapeConstraintLayout bankLayout;

  public final TextView bankName;

  public final TextView bankTips;

  public final ShapeButton buyBtn;

  public final TextView buyTag;

  public final TextView changeCardBtn;

  public final TextView changePayType;

  public final TextView companyTips;

  /**
   * editMoney is typed as EditText, so callers can read and watch its text without casting.
   */
  public final EditText editMoney;

  public final TextView errorTips;

  public final ImageView fundIcon;

  public final TextView fundName;

  public final TextView kuaiyingbao;

  public final NestedScrollView nestedScrollView;

  /**
   * quickBuyItemsLayout is a RadioGroup, so the group itself keeps at most one of its child radio
   * buttons checked.
   */
  public final RadioGroup quickBuyItemsLayout;

  public final ShapeConstraintLayout secondLayout;

  public final ImageView tag1;

  public final TextView title1;

  public final ShapeConstraintLayout topLayout;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * in bind one for one: many parameters share a type (TextView, ImageView,
   * ShapeConstraintLayout), so a swap would compile silently and put the wrong view in a field.
   */
  private ActivityCashTransferInNewBinding(ConstraintLayout rootView, ImageView addNewCardImg,
      ConstraintLayout addNewCardLayout, TextView addNewCardText, TextView addNewCardTips,
      View bankDivider, ImageView bankIcon, ShapeConstraintLayout bankLayout, TextView bankName,
      TextView bankTips, ShapeButton buyBtn, TextView buyTag, TextView changeCardBtn,
      TextView changePayType, TextView companyTips, EditText editMoney, TextView errorTips,
      ImageView fundIcon, TextView fundName, TextView kuaiyingbao, NestedScrollView nestedScrollView,
      RadioGroup quickBuyItemsLayout, ShapeConstraintLayout secondLayout, ImageView tag1,
      TextView title1, ShapeConstraintLayout topLayout) {
    this.rootView = rootView;
    this.addNewCardImg = addNewCardImg;
    this.addNewCardLayout = addNewCardLayout;
    this.addNewCardText = addNewCardText;
    this.addNewCardTips = addNewCardTips;
    this.bankDivider = bankDivider;
    this.bankIcon = bankIcon;
    this.bankLayout = bankLayout;
    this.bankName = bankName;
    this.bankTips = bankTips;
    this.buyBtn = buyBtn;
    this.buyTag = buyTag;
    this.changeCardBtn = changeCardBtn;
    this.changePayType = changePayType;
    this.companyTips = companyTips;
    this.editMoney = editMoney;
    this.errorTips = errorTips;
    this.fundIcon = fundIcon;
    this.fundName = fundName;
    this.kuaiyingbao = kuaiyingbao;
    this.nestedScrollView = nestedScrollView;
    this.quickBuyItemsLayout = quickBuyItemsLayout;
    this.secondLayout = secondLayout;
    this.tag1 = tag1;
    this.title1 = title1;
    this.topLayout = topLayout;
  }

  /**
   * Returns the top-level view, the one a caller displays or adds to a container.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Inflate a new view hierarchy from the specified layout resource.
  public static ActivityCashTransferInNewBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so at inflate time the inflater has no container to build layout
    // params for the root; whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  // Inflate a new view hierarchy from the specified layout resource.
  public static ActivityCashTransferInNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent still
    // supplies layout params for the root, and adding the view by hand below makes inflate return
    // the layout root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_cash_transfer_in_new, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Bind a view tree that has already been inflated from the layout resource.
  public static ActivityCashTransferInNewBinding bind(View rootView) {
    // Set before each lookup so the failure path after the block can report exactly which view was
    // absent.
    int id;
    // Labeled block: each break skips the constructor call and falls through to the throw after
    // the block; reaching the return means every lookup succeeded.
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if both bankIcon and
      // editMoney are absent, only bankIcon is reported.
      id = R.id.addNewCardImg;
      ImageView addNewCardImg = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (addNewCardImg == null) {
        break missingId;
      }

      id = R.id.addNewCardLayout;
      ConstraintLayout addNewCardLayout = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (addNewCardLayout == null) {
        break missingId;
      }

      id = R.id.addNewCardText;
      TextView addNewCardText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (addNewCardText == null) {
        break missingId;
      }

      id = R.id.addNewCardTips;
      TextView addNewCardTips = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (addNewCardTips == null) {
        break missingId;
      }

      id = R.id.bankDivider;
      // bankDivider needs no cast because its field is a plain View.
      View bankDivider = ViewFinder.findRequiredView(rootView, id);
      if (bankDivider == null) {
        break missingId;
      }

      id = R.id.bankIcon;
      ImageView bankIcon = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (bankIcon == null) {
        break missingId;
      }

      id = R.id.bankLayout;
      // Each cast assumes the layout declares this ID with a matching type. A mismatched type
      // throws ClassCastException here rather than the missing-view NullPointerException.
      ShapeConstraintLayout bankLayout = (ShapeConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (bankLayout == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bankTips;
      TextView bankTips = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (bankTips == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      ShapeButton buyBtn = (ShapeButton) ViewFinder.findRequiredView(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.buyTag;
      TextView buyTag = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (buyTag == null) {
        break missingId;
      }

      id = R.id.changeCardBtn;
      TextView changeCardBtn = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (changeCardBtn == null) {
        break missingId;
      }

      id = R.id.changePayType;
      TextView changePayType = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (changePayType == null) {
        break missingId;
      }

      id = R.id.companyTips;
      TextView companyTips = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (companyTips == null) {
        break missingId;
      }

      id = R.id.editMoney;
      EditText editMoney = (EditText) ViewFinder.findRequiredView(rootView, id);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.errorTips;
      TextView errorTips = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.fundIcon;
      ImageView fundIcon = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (fundIcon == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.kuaiyingbao;
      TextView kuaiyingbao = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (kuaiyingbao == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findRequiredView(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.quickBuyItemsLayout;
      RadioGroup quickBuyItemsLayout = (RadioGroup) ViewFinder.findRequiredView(rootView, id);
      if (quickBuyItemsLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      ShapeConstraintLayout secondLayout = (ShapeConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.tag1;
      ImageView tag1 = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ShapeConstraintLayout topLayout = (ShapeConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child lookup has passed, so a
      // tree whose root has another type fails with ClassCastException at this point.
      return new ActivityCashTransferInNewBinding((ConstraintLayout) rootView, addNewCardImg,
          addNewCardLayout, addNewCardText, addNewCardTips, bankDivider, bankIcon, bankLayout,
          bankName, bankTips, buyBtn, buyTag, changeCardBtn, changePayType, companyTips, editMoney,
          errorTips, fundIcon, fundName, kuaiyingbao, nestedScrollView, quickBuyItemsLayout,
          secondLayout, tag1, title1, topLayout);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing topLayout
    // yields a name ending in :id/topLayout, which makes the message readable instead of showing a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
