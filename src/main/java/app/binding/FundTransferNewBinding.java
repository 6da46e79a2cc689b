/*
 * Binds the views of the activity_fund_transfer_new layout to typed, non-null fields for a
 * fund-transfer screen. The inflate overloads inflate that layout and then call bind, or a caller
 * can pass an existing root to bind directly. bind looks up the views one by one in a fixed order
 * and stops at the first one that is null. It then throws a NullPointerException that names the
 * missing id, so no instance is ever built with a hole in it. One field, rootLayout, is not looked
 * up at all. It is the root view itself, so the constructor receives that object twice.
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
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class FundTransferNewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView companyInfo;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as plain View, so whatever widget carries this id in the layout is accepted without a
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText editMoney;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final ShapeButton fundNameTag1;

  @NonNull
  public final ShapeButton fundNameTag2;

  /**
   * Not found by id. bind fills it with the root itself, so it and getRoot always return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RadioGroup quickSellLayout;

  @NonNull
  public final CheckBox readCheckBox;

  @NonNull
  public final TextView targetFundName;

  @NonNull
  public final RecyclerView timeLineRecyclerView;

  @NonNull
  public final ShapeConstraintLayout tradeLayout;

  @NonNull
  public final TextView transferAllBtn;

  @NonNull
  public final SuperButton transferBtn;

  @NonNull
  public final TextView transferFundName;

  @NonNull
  public final ImageView transferImg;

  @NonNull
  public final TextView transferRate;

  @NonNull
  public final ImageView transferRateQuestImg;

  @NonNull
  public final TextView transferTag;

  @NonNull
  public final ShapeConstraintLayout transferTopLayout;

  /**
   * Every parameter is positional, and many share a type (nine TextViews, two ShapeButtons, two
   * ImageViews). Reordering the list here or in bind still compiles but binds views to the wrong
   * names. Keep both in step.
   */
  private FundTransferNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementText, @NonNull LinearLayout checkBoxLayout,
      @NonNull TextView companyInfo, @NonNull ConstraintLayout contentLayout, @NonNull View divider,
      @NonNull EditText editMoney, @NonNull TextView errorTips, @NonNull ShapeButton fundNameTag1,
      @NonNull ShapeButton fundNameTag2, @NonNull ConstraintLayout rootLayout,
      @NonNull RadioGroup quickSellLayout, @NonNull CheckBox readCheckBox,
      @NonNull TextView targetFundName, @NonNull RecyclerView timeLineRecyclerView,
      @NonNull ShapeConstraintLayout tradeLayout, @NonNull TextView transferAllBtn,
      @NonNull SuperButton transferBtn, @NonNull TextView transferFundName,
      @NonNull ImageView transferImg, @NonNull TextView transferRate,
      @NonNull ImageView transferRateQuestImg, @NonNull TextView transferTag,
      @NonNull ShapeConstraintLayout transferTopLayout) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.checkBoxLayout = checkBoxLayout;
    this.companyInfo = companyInfo;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.editMoney = editMoney;
    this.errorTips = errorTips;
    this.fundNameTag1 = fundNameTag1;
    this.fundNameTag2 = fundNameTag2;
    this.rootLayout = rootLayout;
    this.quickSellLayout = quickSellLayout;
    this.readCheckBox = readCheckBox;
    this.targetFundName = targetFundName;
    this.timeLineRecyclerView = timeLineRecyclerView;
    this.tradeLayout = tradeLayout;
    this.transferAllBtn = transferAllBtn;
    this.transferBtn = transferBtn;
    this.transferFundName = transferFundName;
    this.transferImg = transferImg;
    this.transferRate = transferRate;
    this.transferRateQuestImg = transferRateQuestImg;
    this.transferTag = transferTag;
    this.transferTopLayout = transferTopLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundTransferNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params and stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundTransferNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so the returned View is the layout root, not the
    // parent. Attaching happens below by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fund_transfer_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundTransferNewBinding bind(@NonNull View rootView) {
    // Every lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block. That skips the constructor call and
    // falls through to the error path with id still holding the failing id.
    missingId: {
      id = R.id.agreementText;
      TextView agreementText = (TextView) ViewFinder.find(rootView, R.id.agreementText);
      if (agreementText == null) {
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

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.find(rootView, R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed because the field is a plain View. A view of any class with this id
      // passes, as long as it exists.
      View divider = ViewFinder.find(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editMoney;
      EditText editMoney = (EditText) ViewFinder.find(rootView, R.id.editMoney);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.errorTips;
      TextView errorTips = (TextView) ViewFinder.find(rootView, R.id.errorTips);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.fundNameTag1;
      // Both tag fields expect ShapeButton. If the layout gives either id a different widget
      // class, the cast throws ClassCastException before the null check runs.
      ShapeButton fundNameTag1 = (ShapeButton) ViewFinder.find(rootView, R.id.fundNameTag1);
      if (fundNameTag1 == null) {
        break missingId;
      }

      id = R.id.fundNameTag2;
      ShapeButton fundNameTag2 = (ShapeButton) ViewFinder.find(rootView, R.id.fundNameTag2);
      if (fundNameTag2 == null) {
        break missingId;
      }

      // No id is assigned before this line, because the root is already known to exist and cannot
      // fail a null check. If it is not a ConstraintLayout, the cast throws ClassCastException,
      // not the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.quickSellLayout;
      // Cast to RadioGroup, so callers can listen for checked changes on it directly. A layout
      // that uses another container class for this id fails on the cast.
      RadioGroup quickSellLayout = (RadioGroup) ViewFinder.find(rootView, R.id.quickSellLayout);
      if (quickSellLayout == null) {
        break missingId;
      }

      id = R.id.readCheckBox;
      CheckBox readCheckBox = (CheckBox) ViewFinder.find(rootView, R.id.readCheckBox);
      if (readCheckBox == null) {
        break missingId;
      }

      id = R.id.targetFundName;
      TextView targetFundName = (TextView) ViewFinder.find(rootView, R.id.targetFundName);
      if (targetFundName == null) {
        break missingId;
      }

      id = R.id.timeLineRecyclerView;
      // The RecyclerView is only found here. It gets no adapter or layout manager from this class,
      // so the screen using the binding must set them before anything shows.
      RecyclerView timeLineRecyclerView = (RecyclerView) ViewFinder.find(rootView, R.id.timeLineRecyclerView);
      if (timeLineRecyclerView == null) {
        break missingId;
      }

      id = R.id.tradeLayout;
      ShapeConstraintLayout tradeLayout = (ShapeConstraintLayout) ViewFinder.find(rootView, R.id.tradeLayout);
      if (tradeLayout == null) {
        break missingId;
      }

      id = R.id.transferAllBtn;
      TextView transferAllBtn = (TextView) ViewFinder.find(rootView, R.id.transferAllBtn);
      if (transferAllBtn == null) {
        break missingId;
      }

      id = R.id.transferBtn;
      // Typed as the library's SuperButton rather than a platform Button. The layout must declare
      // that exact class (or a subclass) for this cast to hold.
      SuperButton transferBtn = (SuperButton) ViewFinder.find(rootView, R.id.transferBtn);
      if (transferBtn == null) {
        break missingId;
      }

      id = R.id.transferFundName;
      TextView transferFundName = (TextView) ViewFinder.find(rootView, R.id.transferFundName);
      if (transferFundName == null) {
        break missingId;
      }

      id = R.id.transferImg;
      ImageView transferImg = (ImageView) ViewFinder.find(rootView, R.id.transferImg);
      if (transferImg == null) {
        break missingId;
      }

      id = R.id.transferRate;
      TextView transferRate = (TextView) ViewFinder.find(rootView, R.id.transferRate);
      if (transferRate == null) {
        break missingId;
      }

      id = R.id.transferRateQuestImg;
      ImageView transferRateQuestImg = (ImageView) ViewFinder.find(rootView, R.id.transferRateQuestImg);
      if (transferRateQuestImg == null) {
        break missingId;
      }

      id = R.id.transferTag;
      TextView transferTag = (TextView) ViewFinder.find(rootView, R.id.transferTag);
      if (transferTag == null) {
        break missingId;
      }

      id = R.id.transferTopLayout;
      // This is the last lookup. Reaching the constructor means every checked view was found.
      ShapeConstraintLayout transferTopLayout = (ShapeConstraintLayout) ViewFinder.find(rootView, R.id.transferTopLayout);
      if (transferTopLayout == null) {
        break missingId;
      }

      // The root is cast again and also passed as rootLayout, so the first argument and rootLayout
      // are the same object. The argument order must match the constructor's parameter list
      // exactly.
      return new FundTransferNewBinding((ConstraintLayout) rootView, agreementText, checkBoxLayout,
          companyInfo, contentLayout, divider, editMoney, errorTips, fundNameTag1, fundNameTag2,
          rootLayout, quickSellLayout, readCheckBox, targetFundName, timeLineRecyclerView,
          tradeLayout, transferAllBtn, transferBtn, transferFundName, transferImg, transferRate,
          transferRateQuestImg, transferTag, transferTopLayout);
    }
    // getResourceName turns the recorded int id into package:type/name form. For example, a
    // missing editMoney gives a message ending in ":id/editMoney", which points straight at the
    // layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
