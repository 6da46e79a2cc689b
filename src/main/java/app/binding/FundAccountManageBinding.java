/*
 * Gives typed access to the views of the layout R.layout.activity_fund_account_manage. A caller
 * either inflates that layout through one of the two inflate overloads, both of which end in bind,
 * or passes an already inflated root straight to bind. bind looks up each required child in a
 * fixed order and throws at the first one that is absent, naming it by resource name. Only when
 * all twenty-two children are found does it call the private constructor. No field is reassigned
 * after that, so an instance stays tied to the one root it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class FundAccountManageBinding {
  /**
   * Private and exposed only through getRoot; bind casts whatever root it receives to
   * ConstraintLayout before storing it here.
   */
  private final ConstraintLayout rootView;

  public final ImageView arrow1;

  public final ImageView arrow2;

  public final ImageView arrow3;

  public final ImageView arrow4;

  public final ImageView arrow5;

  public final ImageView arrow6;

  public final View divider1;

  public final View divider2;

  public final View divider3;

  public final ConstraintLayout item1Layout;

  public final ConstraintLayout item2Layout;

  public final ConstraintLayout item3Layout;

  public final ConstraintLayout item4Layout;

  public final ConstraintLayout item5Layout;

  public final ConstraintLayout item6Layout;

  public final SmartRefreshLayout refreshLayout;

  public final TextView status1;

  public final TextView status2;

  public final TextView status3;

  public final TextView status4;

  public final TextView tel;

  public final TextView tips1;

  /**
   * Private, so bind is the only way to build an instance, and it passes each argument only after
   * finding it non-null. The argument order must match the call at the end of bind, because many
   * parameters share a type (six ImageViews, six ConstraintLayouts) and a swapped pair would still
   * compile.
   */
  private FundAccountManageBinding(ConstraintLayout rootView, ImageView arrow1,
      ImageView arrow2, ImageView arrow3, ImageView arrow4,
      ImageView arrow5, ImageView arrow6, View divider1,
      View divider2, View divider3, ConstraintLayout item1Layout,
      ConstraintLayout item2Layout, ConstraintLayout item3Layout,
      ConstraintLayout item4Layout, ConstraintLayout item5Layout,
      ConstraintLayout item6Layout, SmartRefreshLayout refreshLayout,
      TextView status1, TextView status2, TextView status3,
      TextView status4, TextView tel, TextView tips1) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.arrow4 = arrow4;
    this.arrow5 = arrow5;
    this.arrow6 = arrow6;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.item1Layout = item1Layout;
    this.item2Layout = item2Layout;
    this.item3Layout = item3Layout;
    this.item4Layout = item4Layout;
    this.item5Layout = item5Layout;
    this.item6Layout = item6Layout;
    this.refreshLayout = refreshLayout;
    this.status1 = status1;
    this.status2 = status2;
    this.status3 = status3;
    this.status4 = status4;
    this.tel = tel;
    this.tips1 = tips1;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout parameters from a parent and the caller
   * must place it.
   */
  public static FundAccountManageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FundAccountManageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and attaching is done by hand below. With true,
    // inflate would return the parent rather than the layout root, and bind needs the layout root.
    // A non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_fund_account_manage, parent, false);
    // attachToParent true requires a non-null parent; the one-argument overload passes null
    // together with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FundAccountManageBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any missing view leaves this labeled block with break, which skips the return and falls
    // through to the throw below. Lookups run top to bottom, so if several views are absent only
    // the first in this order is reported. For example, if arrow1 through arrow6 are found but
    // divider1 is not, id still holds R.id.divider1 at the break and the message names divider1.
    missingId: {
      id = R.id.arrow1;
      // A view found under this id but of a different class fails this cast with
      // ClassCastException, not with the missing-view message.
      ImageView arrow1 = (ImageView) ViewFinder.find(rootView, R.id.arrow1);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = (ImageView) ViewFinder.find(rootView, R.id.arrow2);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow3;
      ImageView arrow3 = (ImageView) ViewFinder.find(rootView, R.id.arrow3);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.arrow4;
      ImageView arrow4 = (ImageView) ViewFinder.find(rootView, R.id.arrow4);
      if (arrow4 == null) {
        break missingId;
      }

      id = R.id.arrow5;
      ImageView arrow5 = (ImageView) ViewFinder.find(rootView, R.id.arrow5);
      if (arrow5 == null) {
        break missingId;
      }

      id = R.id.arrow6;
      ImageView arrow6 = (ImageView) ViewFinder.find(rootView, R.id.arrow6);
      if (arrow6 == null) {
        break missingId;
      }

      id = R.id.divider1;
      // The divider lookups keep the plain View type with no cast, so any view class is accepted
      // under these ids.
      View divider1 = ViewFinder.find(rootView, R.id.divider1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewFinder.find(rootView, R.id.divider2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewFinder.find(rootView, R.id.divider3);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.item1Layout;
      ConstraintLayout item1Layout = (ConstraintLayout) ViewFinder.find(rootView, R.id.item1Layout);
      if (item1Layout == null) {
        break missingId;
      }

      id = R.id.item2Layout;
      ConstraintLayout item2Layout = (ConstraintLayout) ViewFinder.find(rootView, R.id.item2Layout);
      if (item2Layout == null) {
        break missingId;
      }

      id = R.id.item3Layout;
      ConstraintLayout item3Layout = (ConstraintLayout) ViewFinder.find(rootView, R.id.item3Layout);
      if (item3Layout == null) {
        break missingId;
      }

      id = R.id.item4Layout;
      ConstraintLayout item4Layout = (ConstraintLayout) ViewFinder.find(rootView, R.id.item4Layout);
      if (item4Layout == null) {
        break missingId;
      }

      id = R.id.item5Layout;
      ConstraintLayout item5Layout = (ConstraintLayout) ViewFinder.find(rootView, R.id.item5Layout);
      if (item5Layout == null) {
        break missingId;
      }

      id = R.id.item6Layout;
      ConstraintLayout item6Layout = (ConstraintLayout) ViewFinder.find(rootView, R.id.item6Layout);
      if (item6Layout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status1;
      TextView status1 = (TextView) ViewFinder.find(rootView, R.id.status1);
      if (status1 == null) {
        break missingId;
      }

      id = R.id.status2;
      TextView status2 = (TextView) ViewFinder.find(rootView, R.id.status2);
      if (status2 == null) {
        break missingId;
      }

      id = R.id.status3;
      TextView status3 = (TextView) ViewFinder.find(rootView, R.id.status3);
      if (status3 == null) {
        break missingId;
      }

      id = R.id.status4;
      TextView status4 = (TextView) ViewFinder.find(rootView, R.id.status4);
      if (status4 == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView tel = (TextView) ViewFinder.find(rootView, R.id.tel);
      if (tel == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = (TextView) ViewFinder.find(rootView, R.id.tips1);
      if (tips1 == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The root cast throws ClassCastException
      // if the layout's top-level view is not a ConstraintLayout.
      return new FundAccountManageBinding((ConstraintLayout) rootView, arrow1, arrow2, arrow3,
          arrow4, arrow5, arrow6, divider1, divider2, divider3, item1Layout, item2Layout,
          item3Layout, item4Layout, item5Layout, item6Layout, refreshLayout, status1, status2,
          status3, status4, tel, tips1);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, resolved through
    // the root view's resources, so the message names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here is caught, so bind never returns a partly filled binding; the caller gets
    // either all fields set or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
