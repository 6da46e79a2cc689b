/*
 * Binds the twenty-one child views of the pay screen's FrameLayout root to final, typed fields.
 * Callers build an instance with inflate, which inflates the layout and then calls bind, or with
 * bind on an existing root. bind confirms every child is present before constructing, and throws
 * with the resource name of the first absent one. There is no parent-free inflate overload here,
 * so callers always pass a parent, which may be null, and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

/**
 * A private constructor and final fields keep every instance fully resolved and unchanged after
 * bind returns.
 */
public final class NiuBaoPayBinding {
  /**
   * Returned as-is by getRoot; it must be the FrameLayout that bind was given.
   */
  private final FrameLayout rootView;

  /**
   * CheckBox, so screen code reads the user's choice through isChecked and reacts through
   * setOnCheckedChangeListener.
   */
  public final CheckBox agreeCheckBox;

  public final LinearLayout agreeLayout;

  public final TextView agreeText;

  /**
   * 删除手机号码
   */
  public final TextView clearPhone;

  /**
   * 兑换
   */
  public final TextView exchangeBtn;

  public final CheckBox payWay;

  public final LinearLayout payWayLayout;

  public final TextView payWayTitle;

  /**
   * 输入手机号码
   */
  public final EditText phoneNum;

  public final TextView productLabel;

  public final RecyclerView productRecyclerView;

  public final TextView protocolTv;

  public final SmartRefreshLayout refreshLayout;

  /**
   * getCheckedRadioButtonId returns the id of the checked button, or -1 when none is checked.
   * Comparing it with riskLow.getId(), riskMiddle.getId() or riskHigh.getId() tells which level is
   * chosen.
   */
  public final RadioGroup riskGroup;

  public final RadioButton riskHigh;

  public final View riskHint;

  public final RelativeLayout riskLayout;

  public final View riskLine;

  public final RadioButton riskLow;

  public final RadioButton riskMiddle;

  public final TextView text2;

  /**
   * Positional parameters with repeated types, seven TextView, two CheckBox and three RadioButton
   * among them. A reordering in bind's call compiles but mixes up fields, so keep this list, the
   * assignments and that call aligned.
   */
  private NiuBaoPayBinding(FrameLayout rootView, CheckBox agreeCheckBox, LinearLayout agreeLayout,
      TextView agreeText, TextView clearPhone, TextView exchangeBtn, CheckBox payWay,
      LinearLayout payWayLayout, TextView payWayTitle, EditText phoneNum, TextView productLabel,
      RecyclerView productRecyclerView, TextView protocolTv, SmartRefreshLayout refreshLayout,
      RadioGroup riskGroup, RadioButton riskHigh, View riskHint, RelativeLayout riskLayout,
      View riskLine, RadioButton riskLow, RadioButton riskMiddle, TextView text2) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeLayout = agreeLayout;
    this.agreeText = agreeText;
    this.clearPhone = clearPhone;
    this.exchangeBtn = exchangeBtn;
    this.payWay = payWay;
    this.payWayLayout = payWayLayout;
    this.payWayTitle = payWayTitle;
    this.phoneNum = phoneNum;
    this.productLabel = productLabel;
    this.productRecyclerView = productRecyclerView;
    this.protocolTv = protocolTv;
    this.refreshLayout = refreshLayout;
    this.riskGroup = riskGroup;
    this.riskHigh = riskHigh;
    this.riskHint = riskHint;
    this.riskLayout = riskLayout;
    this.riskLine = riskLine;
    this.riskLow = riskLow;
    this.riskMiddle = riskMiddle;
    this.text2 = text2;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null root. The lookups run in declaration order and stop at the first null, so
   * only the earliest absent view is named even when several are missing.
   */
  public static NiuBaoPayBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break here leaves id set to the failed lookup and skips the return, which is the only
    // normal exit from the block.
    missingId: {
      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = ViewFinder.find(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }
      id = R.id.agreeLayout;
      LinearLayout agreeLayout = ViewFinder.find(rootView, id);
      if (agreeLayout == null) {
        break missingId;
      }
      id = R.id.agreeText;
      TextView agreeText = ViewFinder.find(rootView, id);
      if (agreeText == null) {
        break missingId;
      }
      id = R.id.clearPhone;
      TextView clearPhone = ViewFinder.find(rootView, id);
      if (clearPhone == null) {
        break missingId;
      }
      id = R.id.exchangeBtn;
      TextView exchangeBtn = ViewFinder.find(rootView, id);
      if (exchangeBtn == null) {
        break missingId;
      }
      id = R.id.payWay;
      CheckBox payWay = ViewFinder.find(rootView, id);
      if (payWay == null) {
        break missingId;
      }
      // The resource entry is snake_case while the field is camelCase, so a missing view here is
      // reported as id/pay_way_layout, not as payWayLayout.
      id = R.id.pay_way_layout;
      LinearLayout payWayLayout = ViewFinder.find(rootView, id);
      if (payWayLayout == null) {
        break missingId;
      }
      id = R.id.pay_way_title;
      TextView payWayTitle = ViewFinder.find(rootView, id);
      if (payWayTitle == null) {
        break missingId;
      }
      id = R.id.phoneNum;
      EditText phoneNum = ViewFinder.find(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }
      id = R.id.productLabel;
      TextView productLabel = ViewFinder.find(rootView, id);
      if (productLabel == null) {
        break missingId;
      }
      id = R.id.productRecyclerView;
      RecyclerView productRecyclerView = ViewFinder.find(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }
      id = R.id.protocolTv;
      TextView protocolTv = ViewFinder.find(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewFinder.find(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.riskGroup;
      RadioGroup riskGroup = ViewFinder.find(rootView, id);
      if (riskGroup == null) {
        break missingId;
      }
      id = R.id.riskHigh;
      RadioButton riskHigh = ViewFinder.find(rootView, id);
      if (riskHigh == null) {
        break missingId;
      }
      id = R.id.riskHint;
      View riskHint = ViewFinder.find(rootView, id);
      if (riskHint == null) {
        break missingId;
      }
      id = R.id.riskLayout;
      RelativeLayout riskLayout = ViewFinder.find(rootView, id);
      if (riskLayout == null) {
        break missingId;
      }
      id = R.id.riskLine;
      View riskLine = ViewFinder.find(rootView, id);
      if (riskLine == null) {
        break missingId;
      }
      id = R.id.riskLow;
      RadioButton riskLow = ViewFinder.find(rootView, id);
      if (riskLow == null) {
        break missingId;
      }
      id = R.id.riskMiddle;
      RadioButton riskMiddle = ViewFinder.find(rootView, id);
      if (riskMiddle == null) {
        break missingId;
      }
      id = com.talrevel.stock.R.id.text2;
      TextView text2 = ViewFinder.find(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException even after all twenty-one lookups succeed.
      return new NiuBaoPayBinding((FrameLayout) rootView, agreeCheckBox, agreeLayout, agreeText,
          clearPhone, exchangeBtn, payWay, payWayLayout, payWayTitle, phoneNum, productLabel,
          productRecyclerView, protocolTv, refreshLayout, riskGroup, riskHigh, riskHint, riskLayout,
          riskLine, riskLow, riskMiddle, text2);
    }
    // getResourceName maps the integer id back to package:id/entry for the message. It throws
    // Resources.NotFoundException if the id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NiuBaoPayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the view returned is the layout root, not the parent, and it
    // is the right view for bind. The parent is used only to generate layout params, and it may be
    // null here.
    View root = inflater.inflate(R.layout.niu_bao_pay, parent, false);
    // With this flag true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
