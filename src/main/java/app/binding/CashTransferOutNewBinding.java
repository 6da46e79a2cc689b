/*
 * Holds typed references to the views of the activity_cash_transfer_out_new layout, so callers
 * reach them through fields instead of repeated lookups. Both inflate methods end in bind, which
 * also accepts a tree that is already inflated. bind looks up each required child by id in a fixed
 * order and builds an instance only when all of them are found. The first missing view stops the
 * lookups and raises a NullPointerException that names its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.talrevel.stock.R;

public final class CashTransferOutNewBinding {
  /**
   * The top of the bound tree. bind casts the view it receives to ConstraintLayout only after
   * every lookup succeeds, so a root of another type fails with ClassCastException at that point.
   */
  private final ConstraintLayout rootView;

  public final TextView allBtn;

  public final ShapeLinearLayout bankLayout;

  public final TextView buyTag;

  public final ConstraintLayout check1Layout;

  public final ConstraintLayout check2Layout;

  public final CheckBox checkBox1;

  public final CheckBox checkBox2;

  public final TextView checkText1;

  public final TextView checkText2;

  public final TextView checkTextTips1;

  public final TextView checkTextTips2;

  public final TextView companyTips;

  public final EditText editMoney;

  public final TextView errorTips;

  public final ImageView fundIcon;

  public final TextView fundName;

  public final TextView helpInfo;

  public final TextView kuaiyingbao;

  public final TextView outTypeTag;

  public final ShapeConstraintLayout secondLayout;

  public final ShapeButton sellBtn;

  public final ImageView tag1;

  public final ShapeConstraintLayout thirdLayout;

  public final TextView title1;

  public final ShapeConstraintLayout topLayout;

  /**
   * Private, so instances come only from bind, which passes non-null views. The constructor just
   * stores the references and checks nothing itself.
   */
  private CashTransferOutNewBinding(ConstraintLayout rootView, TextView allBtn,
      ShapeLinearLayout bankLayout, TextView buyTag,
      ConstraintLayout check1Layout, ConstraintLayout check2Layout,
      CheckBox checkBox1, CheckBox checkBox2, TextView checkText1,
      TextView checkText2, TextView checkTextTips1,
      TextView checkTextTips2, TextView companyTips,
      EditText editMoney, TextView errorTips, ImageView fundIcon,
      TextView fundName, TextView helpInfo, TextView kuaiyingbao,
      TextView outTypeTag, ShapeConstraintLayout secondLayout,
      ShapeButton sellBtn, ImageView tag1,
      ShapeConstraintLayout thirdLayout, TextView title1,
      ShapeConstraintLayout topLayout) {
    this.rootView = rootView;
    this.allBtn = allBtn;
    this.bankLayout = bankLayout;
    this.buyTag = buyTag;
    this.check1Layout = check1Layout;
    this.check2Layout = check2Layout;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkText1 = checkText1;
    this.checkText2 = checkText2;
    this.checkTextTips1 = checkTextTips1;
    this.checkTextTips2 = checkTextTips2;
    this.companyTips = companyTips;
    this.editMoney = editMoney;
    this.errorTips = errorTips;
    this.fundIcon = fundIcon;
    this.fundName = fundName;
    this.helpInfo = helpInfo;
    this.kuaiyingbao = kuaiyingbao;
    this.outTypeTag = outTypeTag;
    this.secondLayout = secondLayout;
    this.sellBtn = sellBtn;
    this.tag1 = tag1;
    this.thirdLayout = thirdLayout;
    this.title1 = title1;
    this.topLayout = topLayout;
  }

  /**
   * Returns the same object that was passed to bind, typed as ConstraintLayout; all the public
   * fields are views inside this tree.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to build LayoutParams from, and
   * the caller must add the returned root to a hierarchy itself.
   */
  public static CashTransferOutNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false. With true it would return the parent instead of the layout's
   * own top view, and bind would then search and cast the wrong view. The parent is still used for
   * the root's LayoutParams. If attachToParent is true, parent must be non-null or addView throws.
   */
  public static CashTransferOutNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cash_transfer_out_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView in the listed order and stops at the first null. For example, if
   * allBtn and bankLayout are found but buyTag is absent, id ends as R.id.buyTag and only that
   * name reaches the message.
   */
  public static CashTransferOutNewBinding bind(View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor call and landing
    // on the error path with id still set.
    missingId: {
      id = R.id.allBtn;
      TextView allBtn = ViewBindings.findChildViewById(rootView, R.id.allBtn);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.bankLayout;
      ShapeLinearLayout bankLayout = ViewBindings.findChildViewById(rootView, R.id.bankLayout);
      if (bankLayout == null) {
        break missingId;
      }

      id = R.id.buyTag;
      TextView buyTag = ViewBindings.findChildViewById(rootView, R.id.buyTag);
      if (buyTag == null) {
        break missingId;
      }

      id = R.id.check1Layout;
      ConstraintLayout check1Layout = ViewBindings.findChildViewById(rootView, R.id.check1Layout);
      if (check1Layout == null) {
        break missingId;
      }

      id = R.id.check2Layout;
      ConstraintLayout check2Layout = ViewBindings.findChildViewById(rootView, R.id.check2Layout);
      if (check2Layout == null) {
        break missingId;
      }

      id = R.id.checkBox1;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, R.id.checkBox1);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, R.id.checkBox2);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkText1;
      TextView checkText1 = ViewBindings.findChildViewById(rootView, R.id.checkText1);
      if (checkText1 == null) {
        break missingId;
      }

      id = R.id.checkText2;
      TextView checkText2 = ViewBindings.findChildViewById(rootView, R.id.checkText2);
      if (checkText2 == null) {
        break missingId;
      }

      id = R.id.checkTextTips1;
      TextView checkTextTips1 = ViewBindings.findChildViewById(rootView, R.id.checkTextTips1);
      if (checkTextTips1 == null) {
        break missingId;
      }

      // The field checkTextTips2 is filled from the resource id checklTextTips2, so the layout
      // must keep that exact id or binding fails here.
      id = R.id.checklTextTips2;
      TextView checkTextTips2 = ViewBindings.findChildViewById(rootView, R.id.checklTextTips2);
      if (checkTextTips2 == null) {
        break missingId;
      }

      id = R.id.companyTips;
      TextView companyTips = ViewBindings.findChildViewById(rootView, R.id.companyTips);
      if (companyTips == null) {
        break missingId;
      }

      id = R.id.editMoney;
      EditText editMoney = ViewBindings.findChildViewById(rootView, R.id.editMoney);
      if (editMoney == null) {
        break missingId;
      }

      id = R.id.errorTips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, R.id.errorTips);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.fundIcon;
      ImageView fundIcon = ViewBindings.findChildViewById(rootView, R.id.fundIcon);
      if (fundIcon == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = ViewBindings.findChildViewById(rootView, R.id.fundName);
      if (fundName == null) {
        break missingId;
      }

      id = R.id.helpInfo;
      TextView helpInfo = ViewBindings.findChildViewById(rootView, R.id.helpInfo);
      if (helpInfo == null) {
        break missingId;
      }

      id = R.id.kuaiyingbao;
      TextView kuaiyingbao = ViewBindings.findChildViewById(rootView, R.id.kuaiyingbao);
      if (kuaiyingbao == null) {
        break missingId;
      }

      id = R.id.outTypeTag;
      TextView outTypeTag = ViewBindings.findChildViewById(rootView, R.id.outTypeTag);
      if (outTypeTag == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      ShapeConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, R.id.secondLayout);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.sellBtn;
      ShapeButton sellBtn = ViewBindings.findChildViewById(rootView, R.id.sellBtn);
      if (sellBtn == null) {
        break missingId;
      }

      id = R.id.tag1;
      ImageView tag1 = ViewBindings.findChildViewById(rootView, R.id.tag1);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      ShapeConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, R.id.thirdLayout);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, R.id.title1);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ShapeConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.topLayout);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null; the root cast is the one
      // check no lookup covers.
      return new CashTransferOutNewBinding((ConstraintLayout) rootView, allBtn, bankLayout, buyTag,
          check1Layout, check2Layout, checkBox1, checkBox2, checkText1, checkText2, checkTextTips1,
          checkTextTips2, companyTips, editMoney, errorTips, fundIcon, fundName, helpInfo,
          kuaiyingbao, outTypeTag, secondLayout, sellBtn, tag1, thirdLayout, title1, topLayout);
    }
    // Reached only through a break, so id is the first id whose lookup returned null;
    // getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause; a bad layout fails when binding,
    // not later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
