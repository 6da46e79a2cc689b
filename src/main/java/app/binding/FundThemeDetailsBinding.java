/*
 * Inflates or binds the fund theme details layout and exposes its fourteen child views as final
 * fields, alongside a private LinearLayout root. Both inflate overloads end in bind. bind looks up
 * each child by id under the root and stops at the first one that is absent, throwing a
 * NullPointerException that names it. If every child is found, it passes all the views to the
 * private constructor. The object holds no other state, so it reflects only the view tree it was
 * bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.ExpandableLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class FundThemeDetailsBinding {
  /**
   * Kept private and reached through getRoot; it is the same view passed to bind, cast to
   * LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView changeArrow;

  public final TextView changeRankType;

  public final RadioButton day;

  public final ExpandableLayout fundTypeLayout;

  public final RadioButton month;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final FlexboxLayout selectTypeLayout;

  public final RadioButton since;

  public final RadioButton sixMonth;

  public final RadioButton threeMonth;

  public final TextView title;

  public final RadioButton week;

  public final RadioButton year;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after its
   * null check has succeeded.
   */
  private FundThemeDetailsBinding(LinearLayout rootView, ImageView changeArrow,
      TextView changeRankType, RadioButton day, ExpandableLayout fundTypeLayout, RadioButton month,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, FlexboxLayout selectTypeLayout,
      RadioButton since, RadioButton sixMonth, RadioButton threeMonth, TextView title,
      RadioButton week, RadioButton year) {
    this.rootView = rootView;
    this.changeArrow = changeArrow;
    this.changeRankType = changeRankType;
    this.day = day;
    this.fundTypeLayout = fundTypeLayout;
    this.month = month;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.selectTypeLayout = selectTypeLayout;
    this.since = since;
    this.sixMonth = sixMonth;
    this.threeMonth = threeMonth;
    this.title = title;
    this.week = week;
    this.year = year;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FundThemeDetailsBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout params from a
    // container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static FundThemeDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only to build layout params and
    // returns the layout's own root for bind. Attaching is done by addView below, which throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_fundtheme_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FundThemeDetailsBinding bind(View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each null check breaks out of this labelled block with id still holding the failed lookup,
    // which skips the return. Reaching the code after the block therefore means a required view
    // was absent. For example, if both day and month are missing, id is R.id.day when the block
    // exits, because day is checked first.
    missingId: {
      id = R.id.changeArrow;
      ImageView changeArrow = (ImageView) ViewFinder.find(rootView, id);
      if (changeArrow == null) {
        break missingId;
      }

      id = R.id.changeRankType;
      TextView changeRankType = (TextView) ViewFinder.find(rootView, id);
      if (changeRankType == null) {
        break missingId;
      }

      id = R.id.day;
      RadioButton day = (RadioButton) ViewFinder.find(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.fundTypeLayout;
      ExpandableLayout fundTypeLayout = (ExpandableLayout) ViewFinder.find(rootView, id);
      if (fundTypeLayout == null) {
        break missingId;
      }

      id = R.id.month;
      RadioButton month = (RadioButton) ViewFinder.find(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.find(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.selectTypeLayout;
      FlexboxLayout selectTypeLayout = (FlexboxLayout) ViewFinder.find(rootView, id);
      if (selectTypeLayout == null) {
        break missingId;
      }

      id = R.id.since;
      RadioButton since = (RadioButton) ViewFinder.find(rootView, id);
      if (since == null) {
        break missingId;
      }

      id = R.id.sixMonth;
      RadioButton sixMonth = (RadioButton) ViewFinder.find(rootView, id);
      if (sixMonth == null) {
        break missingId;
      }

      id = R.id.threeMonth;
      RadioButton threeMonth = (RadioButton) ViewFinder.find(rootView, id);
      if (threeMonth == null) {
        break missingId;
      }

      // Fully qualified, but it names the same R class as the import, so this is the same id as
      // R.id.title.
      id = com.talrevel.stock.R.id.title;
      TextView title = (TextView) ViewFinder.find(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.week;
      RadioButton week = (RadioButton) ViewFinder.find(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.year;
      RadioButton year = (RadioButton) ViewFinder.find(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new FundThemeDetailsBinding((LinearLayout) rootView, changeArrow, changeRankType, day,
          fundTypeLayout, month, recyclerView, refreshLayout, selectTypeLayout, since, sixMonth,
          threeMonth, title, week, year);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. An id
    // absent from the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
