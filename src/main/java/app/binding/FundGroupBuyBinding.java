/*
 * Holds direct references to the views of the layout inflated from activity_fundgroup_buy, so
 * callers do not have to look views up by id again. The inflate overloads create the view tree
 * from that layout resource and pass its root to bind. bind fetches each required view by id,
 * checks it for null, and only then calls the private constructor with all of them. A missing view
 * stops the lookups at that point and throws a NullPointerException naming the resource. Every
 * field of a built instance therefore holds a view, and getRoot returns the top ConstraintLayout
 * for use as screen content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewFinder;

/**
 * The private constructor means instances come only from bind, whether called directly or through
 * inflate. The public final fields give callers typed views with no casts of their own.
 */
public final class FundGroupBuyBinding {
  /**
   * Top view of the inflated tree, reached only through getRoot. bind gets it by casting the View
   * it was handed, so the layout's root element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView avaliableMoney;

  @NonNull
  public final TextView bankCarLimitTips;

  @NonNull
  public final LinearLayout bankCardLinmitTipsLayout;

  /**
   * The field's type is what bind casts to. If the layout element under this id changes class,
   * this declaration has to change with it, or binding fails with ClassCastException.
   */
  @NonNull
  public final CheckBox bankCheckBox;

  @NonNull
  public final ConstraintLayout bankLayout;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final RecyclerView buyDetailsFundRecyclerView;

  @NonNull
  public final TextView buyTag;

  @NonNull
  public final TextView buyTag1;

  @NonNull
  public final TextView changePayType;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView detailsTitle;

  /**
   * Declared as plain View, so bind stores the lookup result without a cast and accepts any view
   * class under this id. divider2 to divider4 and shadowLine work the same way.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView fundCode;

  @NonNull
  public final TextView fundName;

  @NonNull
  public final TextView fundNameTag;

  @NonNull
  public final TextView goBankCardLimitList;

  /**
   * Declared as EditText, so bind's cast throws ClassCastException if the layout gives this id to
   * a plain TextView instead.
   */
  @NonNull
  public final EditText inputNumEditText;

  @NonNull
  public final ImageView largeTransferIcon;

  @NonNull
  public final ConstraintLayout largeTransferLayout;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final ConstraintLayout layout4;

  /**
   * Bound like any other child here. Whether it is the scrolling container of the other views
   * depends on the layout, not on this class.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final ImageView payTypeIcon;

  @NonNull
  public final TextView payTypeName;

  @NonNull
  public final TextView payTypeTips1;

  @NonNull
  public final TextView payTypeTips2;

  @NonNull
  public final CheckBox readCheckBox;

  @NonNull
  public final ImageView recommandImg;

  @NonNull
  public final View shadowLine;

  @NonNull
  public final ImageView tag1;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final CheckBox transferCheckBox;

  @NonNull
  public final TextView transferInfo;

  @NonNull
  public final TextView transferName;

  @NonNull
  public final TextView transferTips;

  @NonNull
  public final TextView warnTips;

  /**
   * Called only from bind, after every argument has passed its null check. It only stores
   * references and does not touch the views' state.
   */
  private FundGroupBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementText,
      @NonNull TextView avaliableMoney,
      @NonNull TextView bankCarLimitTips,
      @NonNull LinearLayout bankCardLinmitTipsLayout,
      @NonNull CheckBox bankCheckBox,
      @NonNull ConstraintLayout bankLayout,
      @NonNull TextView buyBtn,
      @NonNull RecyclerView buyDetailsFundRecyclerView,
      @NonNull TextView buyTag,
      @NonNull TextView buyTag1,
      @NonNull TextView changePayType,
      @NonNull LinearLayout checkBoxLayout,
      @NonNull TextView companyText,
      @NonNull TextView detailsTitle,
      @NonNull View divider1,
      @NonNull View divider2,
      @NonNull View divider3,
      @NonNull View divider4,
      @NonNull TextView fundCode,
      @NonNull TextView fundName,
      @NonNull TextView fundNameTag,
      @NonNull TextView goBankCardLimitList,
      @NonNull EditText inputNumEditText,
      @NonNull ImageView largeTransferIcon,
      @NonNull ConstraintLayout largeTransferLayout,
      @NonNull ConstraintLayout layout2,
      @NonNull ConstraintLayout layout3,
      @NonNull ConstraintLayout layout4,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout payLayout,
      @NonNull ImageView payTypeIcon,
      @NonNull TextView payTypeName,
      @NonNull TextView payTypeTips1,
      @NonNull TextView payTypeTips2,
      @NonNull CheckBox readCheckBox,
      @NonNull ImageView recommandImg,
      @NonNull View shadowLine,
      @NonNull ImageView tag1,
      @NonNull TextView tips,
      @NonNull TextView title1,
      @NonNull TextView title2,
      @NonNull TextView title3,
      @NonNull CheckBox transferCheckBox,
      @NonNull TextView transferInfo,
      @NonNull TextView transferName,
      @NonNull TextView transferTips,
      @NonNull TextView warnTips) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.avaliableMoney = avaliableMoney;
    this.bankCarLimitTips = bankCarLimitTips;
    this.bankCardLinmitTipsLayout = bankCardLinmitTipsLayout;
    this.bankCheckBox = bankCheckBox;
    this.bankLayout = bankLayout;
    this.buyBtn = buyBtn;
    this.buyDetailsFundRecyclerView = buyDetailsFundRecyclerView;
    this.buyTag = buyTag;
    this.buyTag1 = buyTag1;
    this.changePayType = changePayType;
    this.checkBoxLayout = checkBoxLayout;
    this.companyText = companyText;
    this.detailsTitle = detailsTitle;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.fundCode = fundCode;
    this.fundName = fundName;
    this.fundNameTag = fundNameTag;
    this.goBankCardLimitList = goBankCardLimitList;
    this.inputNumEditText = inputNumEditText;
    this.largeTransferIcon = largeTransferIcon;
    this.largeTransferLayout = largeTransferLayout;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.nestedScrollView = nestedScrollView;
    this.payLayout = payLayout;
    this.payTypeIcon = payTypeIcon;
    this.payTypeName = payTypeName;
    this.payTypeTips1 = payTypeTips1;
    this.payTypeTips2 = payTypeTips2;
    this.readCheckBox = readCheckBox;
    this.recommandImg = recommandImg;
    this.shadowLine = shadowLine;
    this.tag1 = tag1;
    this.tips = tips;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.transferCheckBox = transferCheckBox;
    this.transferInfo = transferInfo;
    this.transferName = transferName;
    this.transferTips = transferTips;
    this.warnTips = warnTips;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so for example
   * setContentView(binding.getRoot()) shows the whole inflated tree with these fields pointing
   * into it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout params declared on the root element and
   * nothing is attached. This suits a root that its caller will place itself.
   */
  @NonNull
  public static FundGroupBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false to LayoutInflater lets the parent create layout
   * params for the root while leaving the attaching to this method. When attachToParent is true,
   * parent is dereferenced, so it must be non-null then.
   */
  @NonNull
  public static FundGroupBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.talrevel.stock.R.layout.activity_fundgroup_buy, parent, false);
    // The root is added before bind runs. If bind then throws because a view is missing, the root
    // is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has already been inflated, not just one from inflate. rootView
   * itself must be a ConstraintLayout, because it is cast to one after all child lookups succeed.
   */
  @NonNull
  public static FundGroupBuyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A break leaves this labelled block and skips the return below, so the return runs only if
    // every lookup succeeds. After a break, id still holds the id of the view that was not found,
    // which the code after the block uses.
    missingId: {
      id = com.talrevel.stock.R.id.agreementText;
      // Each found view is cast to its field type as it is fetched. A view of the wrong class
      // therefore throws ClassCastException here rather than producing the missing-view message.
      TextView agreementText = (TextView) ViewFinder.find(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // Lookups run in the alphabetical order of the field names, the same order as the
      // constructor parameters. Only the first missing id is ever reported.
      id = com.talrevel.stock.R.id.avaliableMoney;
      TextView avaliableMoney = (TextView) ViewFinder.find(rootView, id);
      if (avaliableMoney == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.bankCarLimitTips;
      TextView bankCarLimitTips = (TextView) ViewFinder.find(rootView, id);
      if (bankCarLimitTips == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.bankCardLinmitTipsLayout;
      LinearLayout bankCardLinmitTipsLayout = (LinearLayout) ViewFinder.find(rootView, id);
      if (bankCardLinmitTipsLayout == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.bankCheckBox;
      CheckBox bankCheckBox = (CheckBox) ViewFinder.find(rootView, id);
      if (bankCheckBox == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.bankLayout;
      ConstraintLayout bankLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (bankLayout == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.buyBtn;
      TextView buyBtn = (TextView) ViewFinder.find(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.buyDetailsFundRecyclerView;
      RecyclerView buyDetailsFundRecyclerView = (RecyclerView) ViewFinder.find(rootView, id);
      if (buyDetailsFundRecyclerView == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.buyTag;
      TextView buyTag = (TextView) ViewFinder.find(rootView, id);
      if (buyTag == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.buyTag1;
      TextView buyTag1 = (TextView) ViewFinder.find(rootView, id);
      if (buyTag1 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.changePayType;
      TextView changePayType = (TextView) ViewFinder.find(rootView, id);
      if (changePayType == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = (LinearLayout) ViewFinder.find(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.companyText;
      TextView companyText = (TextView) ViewFinder.find(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.detailsTitle;
      TextView detailsTitle = (TextView) ViewFinder.find(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.divider1;
      // No cast because the field is a plain View.
      View divider1 = ViewFinder.find(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.divider2;
      View divider2 = ViewFinder.find(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.divider3;
      View divider3 = ViewFinder.find(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.divider4;
      View divider4 = ViewFinder.find(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.fundCode;
      TextView fundCode = (TextView) ViewFinder.find(rootView, id);
      if (fundCode == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.fundName;
      TextView fundName = (TextView) ViewFinder.find(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.fundNameTag;
      TextView fundNameTag = (TextView) ViewFinder.find(rootView, id);
      if (fundNameTag == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.goBankCardLimitList;
      TextView goBankCardLimitList = (TextView) ViewFinder.find(rootView, id);
      if (goBankCardLimitList == null) {
        break missingId;
      }

      // Example: if the layout had no inputNumEditText, the checks from agreementText through
      // goBankCardLimitList pass and this check breaks out with id set to R.id.inputNumEditText.
      // The ids from largeTransferIcon onward are never looked up.
      id = com.talrevel.stock.R.id.inputNumEditText;
      EditText inputNumEditText = (EditText) ViewFinder.find(rootView, id);
      if (inputNumEditText == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.largeTransferIcon;
      ImageView largeTransferIcon = (ImageView) ViewFinder.find(rootView, id);
      if (largeTransferIcon == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.largeTransferLayout;
      ConstraintLayout largeTransferLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (largeTransferLayout == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.layout2;
      ConstraintLayout layout2 = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.layout3;
      ConstraintLayout layout3 = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.layout4;
      ConstraintLayout layout4 = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.payLayout;
      ConstraintLayout payLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.payTypeIcon;
      ImageView payTypeIcon = (ImageView) ViewFinder.find(rootView, id);
      if (payTypeIcon == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.payTypeName;
      TextView payTypeName = (TextView) ViewFinder.find(rootView, id);
      if (payTypeName == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.payTypeTips1;
      TextView payTypeTips1 = (TextView) ViewFinder.find(rootView, id);
      if (payTypeTips1 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.payTypeTips2;
      TextView payTypeTips2 = (TextView) ViewFinder.find(rootView, id);
      if (payTypeTips2 == null) {
        break missingId;
      }

      // The lookup only binds the CheckBox. Its checked state is whatever the layout declares
      // until the caller changes it.
      id = com.talrevel.stock.R.id.readCheckBox;
      CheckBox readCheckBox = (CheckBox) ViewFinder.find(rootView, id);
      if (readCheckBox == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.recommandImg;
      ImageView recommandImg = (ImageView) ViewFinder.find(rootView, id);
      if (recommandImg == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.shadowLine;
      View shadowLine = ViewFinder.find(rootView, id);
      if (shadowLine == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.tag1;
      ImageView tag1 = (ImageView) ViewFinder.find(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.tips;
      TextView tips = (TextView) ViewFinder.find(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.title1;
      TextView title1 = (TextView) ViewFinder.find(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.title2;
      TextView title2 = (TextView) ViewFinder.find(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.title3;
      TextView title3 = (TextView) ViewFinder.find(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.transferCheckBox;
      CheckBox transferCheckBox = (CheckBox) ViewFinder.find(rootView, id);
      if (transferCheckBox == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.transferInfo;
      TextView transferInfo = (TextView) ViewFinder.find(rootView, id);
      if (transferInfo == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.transferName;
      TextView transferName = (TextView) ViewFinder.find(rootView, id);
      if (transferName == null) {
        break missingId;
      }

      id = com.talrevel.stock.R.id.transferTips;
      TextView transferTips = (TextView) ViewFinder.find(rootView, id);
      if (transferTips == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every child argument handed to the constructor below is
      // non-null.
      id = com.talrevel.stock.R.id.warnTips;
      TextView warnTips = (TextView) ViewFinder.find(rootView, id);
      if (warnTips == null) {
        break missingId;
      }

      // The root is cast only after all child checks. A root that is not a ConstraintLayout throws
      // ClassCastException even when every child was found.
      return new FundGroupBuyBinding((ConstraintLayout) rootView, agreementText, avaliableMoney,
          bankCarLimitTips, bankCardLinmitTipsLayout, bankCheckBox, bankLayout, buyBtn,
          buyDetailsFundRecyclerView, buyTag, buyTag1, changePayType, checkBoxLayout, companyText,
          detailsTitle, divider1, divider2, divider3, divider4, fundCode, fundName, fundNameTag,
          goBankCardLimitList, inputNumEditText, largeTransferIcon, largeTransferLayout, layout2,
          layout3, layout4, nestedScrollView, payLayout, payTypeIcon, payTypeName, payTypeTips1,
          payTypeTips2, readCheckBox, recommandImg, shadowLine, tag1, tips, title1, title2, title3,
          transferCheckBox, transferInfo, transferName, transferTips, warnTips);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:type/entry, to give a readable message. It throws Resources.NotFoundException
    // instead if these resources do not know the id. The String can reuse the name missingId
    // because labels and local variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException. For example, a layout lacking warnTips
    // produces a message ending in id/warnTips. Callers that bind views from a different layout
    // must be ready for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
