/*
 * Binds activity_telrovan_buy_details to sixteen public fields: TextViews, a CheckBox, a
 * SuperButton, a ShapeButton, shape and linear containers, a SmartRefreshLayout, a RecyclerView
 * and a nested FunctionInfoItemBinding. Both inflate overloads build the tree without letting the
 * inflater attach it, then hand the root to bind. bind resolves ids in alphabetical order and
 * builds the nested binding as soon as its view is found. It either returns the populated binding
 * or throws a NullPointerException naming the first id with no view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * Binding for activity_telrovan_buy_details. Unlike the LinearLayout bindings above, its root is
 * a ConstraintLayout, and functionCardLayout is an include exposed as FunctionInfoItemBinding.
 */
public final class TelrovanBuyDetailsBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView agreementText;

  /**
   * The field and its id share the spelling amoountTitle, next to amountValue; keep both in step
   * if either is renamed.
   */
  @NonNull
  public final TextView amoountTitle;

  @NonNull
  public final TextView amountValue;

  /**
   * bottomSpace and divider are plain Views, so bind does no cast and accepts any view class under
   * those ids.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final ShapeConstraintLayout buyAmountLayout;

  @NonNull
  public final SuperButton buyBtn;

  /**
   * Cast to LinearLayout in bind, so the view under checkBoxLayout must be that class or a
   * subclass.
   */
  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final TextView confirmDate;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView feeTag;

  @NonNull
  public final TextView feeText;

  /**
   * A binding, not a View: bind wraps the view found under functionCardLayout through
   * FunctionInfoItemBinding.bind.
   */
  @NonNull
  public final FunctionInfoItemBinding functionCardLayout;

  @NonNull
  public final CheckBox readCheckBox;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed ShapeButton, so bind throws ClassCastException if the layout puts another class under
   * topLineView.
   */
  @NonNull
  public final ShapeButton topLineView;

  @NonNull
  public final RecyclerView typeRecyclerView;

  /**
   * Parameters are positional in the same alphabetical order as the lookups in bind; seven are
   * TextView, so an order slip compiles and binds the wrong view.
   */
  private TelrovanBuyDetailsBinding(@NonNull ConstraintLayout root,
      @NonNull TextView agreementText, @NonNull TextView amoountTitle, @NonNull TextView amountValue,
      @NonNull View bottomSpace, @NonNull ShapeConstraintLayout buyAmountLayout,
      @NonNull SuperButton buyBtn, @NonNull LinearLayout checkBoxLayout,
      @NonNull TextView confirmDate, @NonNull View divider, @NonNull TextView feeTag,
      @NonNull TextView feeText, @NonNull FunctionInfoItemBinding functionCardLayout,
      @NonNull CheckBox readCheckBox, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ShapeButton topLineView, @NonNull RecyclerView typeRecyclerView) {
    this.root = root;
    this.agreementText = agreementText;
    this.amoountTitle = amoountTitle;
    this.amountValue = amountValue;
    this.bottomSpace = bottomSpace;
    this.buyAmountLayout = buyAmountLayout;
    this.buyBtn = buyBtn;
    this.checkBoxLayout = checkBoxLayout;
    this.confirmDate = confirmDate;
    this.divider = divider;
    this.feeTag = feeTag;
    this.feeText = feeText;
    this.functionCardLayout = functionCardLayout;
    this.readCheckBox = readCheckBox;
    this.refreshLayout = refreshLayout;
    this.topLineView = topLineView;
    this.typeRecyclerView = typeRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TelrovanBuyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root gets no LayoutParams from a container until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelrovanBuyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which is what bind
    // expects, rather than the parent.
    View root = inflater.inflate(R.layout.activity_telrovan_buy_details, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelrovanBuyDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.agreementText;
      TextView agreementText = (TextView) ViewFinder.findChildView(rootView, R.id.agreementText);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.amoountTitle;
      TextView amoountTitle = (TextView) ViewFinder.findChildView(rootView, R.id.amoountTitle);
      if (amoountTitle == null) {
        break missingId;
      }

      id = R.id.amountValue;
      TextView amountValue = (TextView) ViewFinder.findChildView(rootView, R.id.amountValue);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      View bottomSpace = ViewFinder.findChildView(rootView, R.id.bottomSpace);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.buyAmountLayout;
      ShapeConstraintLayout buyAmountLayout = (ShapeConstraintLayout) ViewFinder.findChildView(rootView, R.id.buyAmountLayout);
      if (buyAmountLayout == null) {
        break missingId;
      }

      id = R.id.buyBtn;
      SuperButton buyBtn = (SuperButton) ViewFinder.findChildView(rootView, R.id.buyBtn);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      LinearLayout checkBoxLayout = (LinearLayout) ViewFinder.findChildView(rootView, R.id.checkBoxLayout);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.confirmDate;
      TextView confirmDate = (TextView) ViewFinder.findChildView(rootView, R.id.confirmDate);
      if (confirmDate == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildView(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feeTag;
      TextView feeTag = (TextView) ViewFinder.findChildView(rootView, R.id.feeTag);
      if (feeTag == null) {
        break missingId;
      }

      id = R.id.feeText;
      TextView feeText = (TextView) ViewFinder.findChildView(rootView, R.id.feeText);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.functionCardLayout;
      View functionCardLayout = ViewFinder.findChildView(rootView, R.id.functionCardLayout);
      if (functionCardLayout == null) {
        break missingId;
      }
      // Built right after its view is found, so an exception from FunctionInfoItemBinding.bind
      // surfaces before readCheckBox and the later ids are checked.
      FunctionInfoItemBinding binding_functionCardLayout = FunctionInfoItemBinding.bind(functionCardLayout);

      id = R.id.readCheckBox;
      CheckBox readCheckBox = (CheckBox) ViewFinder.findChildView(rootView, R.id.readCheckBox);
      if (readCheckBox == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildView(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topLineView;
      ShapeButton topLineView = (ShapeButton) ViewFinder.findChildView(rootView, R.id.topLineView);
      if (topLineView == null) {
        break missingId;
      }

      id = R.id.typeRecyclerView;
      RecyclerView typeRecyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.typeRecyclerView);
      if (typeRecyclerView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found views; the ConstraintLayout cast of rootView
      // is the last check.
      return new TelrovanBuyDetailsBinding((ConstraintLayout) rootView, agreementText, amoountTitle,
          amountValue, bottomSpace, buyAmountLayout, buyBtn, checkBoxLayout, confirmDate, divider,
          feeTag, feeText, binding_functionCardLayout, readCheckBox, refreshLayout, topLineView,
          typeRecyclerView);
    }
    // Only a break reaches this point; id then holds the first id whose lookup returned null,
    // turned into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
