/*
 * Collects the twenty-eight child views of the fund-group sell screen into final, typed fields so
 * screen code can read and update them directly. A caller either inflates the layout resource
 * through inflate, or wraps a root it already has through bind. Both paths end in bind, which
 * checks that each child is present before the private constructor runs, so a binding never holds
 * a partial set of views. The root must be a ConstraintLayout, which is the type getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.talrevel.stock.R;

import app.core.ViewFinder;

/**
 * All state is set once in the constructor; an instance carries no behaviour beyond its view
 * references and getRoot.
 */
public final class FundGroupInvestmentSellBinding {
  /**
   * The same view that bind searched; screen code typically passes getRoot to a content or
   * container call to show the layout.
   */
  private final ConstraintLayout rootView;

  public final ShapeLinearLayout bankLayout;

  public final TextView buyTag;

  public final TextView companyInfo;

  public final View divider3;

  public final ShapeConstraintLayout fundLayout;

  public final TextView fundName;

  /**
   * Editable text field; its getText returns the user's current input, so any numeric parsing and
   * range checks happen in screen code, not here.
   */
  public final EditText inputNumEditText;

  public final LinearLayout investmentTopLayout;

  public final ConstraintLayout layout2;

  public final TextView maxPercentText;

  public final TextView minPercentText;

  public final NestedScrollView nestedScrollView;

  public final TextView percentTag;

  public final TextView percentTip1;

  /**
   * Typed as SeekBar, so it takes user drags and reports changes through a
   * SeekBar.OnSeekBarChangeListener; its range comes from the layout or from setMax, not from this
   * class.
   */
  public final SeekBar progressBar;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, which
   * overrides visibility set on those member views one by one.
   */
  public final Group progressGroup;

  public final TextView sellAllBtn;

  public final ShapeButton sellBtn;

  public final TextView sellRate;

  public final RecyclerView sharesRecyclerView;

  public final ImageView tag1;

  /**
   * 时间轴
   */
  public final RecyclerView timeLineRecyclerView;

  public final TextView tipTitle;

  public final TextView tips;

  public final ShapeConstraintLayout tipsLayout;

  public final TextView title1;

  public final TextView tradeRules;

  /**
   * 提示信息
   */
  public final TextView warnTips;

  /**
   * Arguments are matched by position. Many share a type, including fifteen TextView, two
   * ShapeConstraintLayout and two RecyclerView. Swapping two of them in bind's call compiles
   * cleanly but leaves the wrong widget in a field, so this list, the assignments below and that
   * call must stay in the same order.
   */
  private FundGroupInvestmentSellBinding(ConstraintLayout rootView, ShapeLinearLayout bankLayout,
      TextView buyTag, TextView companyInfo, View divider3, ShapeConstraintLayout fundLayout,
      TextView fundName, EditText inputNumEditText, LinearLayout investmentTopLayout,
      ConstraintLayout layout2, TextView maxPercentText, TextView minPercentText,
      NestedScrollView nestedScrollView, TextView percentTag, TextView percentTip1,
      SeekBar progressBar, Group progressGroup, TextView sellAllBtn, ShapeButton sellBtn,
      TextView sellRate, RecyclerView sharesRecyclerView, ImageView tag1,
      RecyclerView timeLineRecyclerView, TextView tipTitle, TextView tips,
      ShapeConstraintLayout tipsLayout, TextView title1, TextView tradeRules, TextView warnTips) {
    this.rootView = rootView;
    this.bankLayout = bankLayout;
    this.buyTag = buyTag;
    this.companyInfo = companyInfo;
    this.divider3 = divider3;
    this.fundLayout = fundLayout;
    this.fundName = fundName;
    this.inputNumEditText = inputNumEditText;
    this.investmentTopLayout = investmentTopLayout;
    this.layout2 = layout2;
    this.maxPercentText = maxPercentText;
    this.minPercentText = minPercentText;
    this.nestedScrollView = nestedScrollView;
    this.percentTag = percentTag;
    this.percentTip1 = percentTip1;
    this.progressBar = progressBar;
    this.progressGroup = progressGroup;
    this.sellAllBtn = sellAllBtn;
    this.sellBtn = sellBtn;
    this.sellRate = sellRate;
    this.sharesRecyclerView = sharesRecyclerView;
    this.tag1 = tag1;
    this.timeLineRecyclerView = timeLineRecyclerView;
    this.tipTitle = tipTitle;
    this.tips = tips;
    this.tipsLayout = tipsLayout;
    this.title1 = title1;
    this.tradeRules = tradeRules;
    this.warnTips = warnTips;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null root. The twenty-eight lookups run in declaration order, and the first
   * null ends the search. For example, if sellBtn and tradeRules are both absent, only sellBtn is
   * reported, since it is checked earlier. A root that passes every lookup but is not a
   * ConstraintLayout fails at the cast with ClassCastException.
   */
  public static FundGroupInvestmentSellBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this label with id set to the failing identifier; the
    // normal path leaves through the return at its end.
    missingId: {
      id = R.id.bankLayout;
      ShapeLinearLayout bankLayout = ViewFinder.find(rootView, id);
      if (bankLayout == null) {
        break missingId;
      }
      id = R.id.buyTag;
      TextView buyTag = ViewFinder.find(rootView, id);
      if (buyTag == null) {
        break missingId;
      }
      id = R.id.companyInfo;
      TextView companyInfo = ViewFinder.find(rootView, id);
      if (companyInfo == null) {
        break missingId;
      }
      id = R.id.divider3;
      View divider3 = ViewFinder.find(rootView, id);
      if (divider3 == null) {
        break missingId;
      }
      id = R.id.fundLayout;
      ShapeConstraintLayout fundLayout = ViewFinder.find(rootView, id);
      if (fundLayout == null) {
        break missingId;
      }
      id = R.id.fundName;
      TextView fundName = ViewFinder.find(rootView, id);
      if (fundName == null) {
        break missingId;
      }
      id = R.id.inputNumEditText;
      EditText inputNumEditText = ViewFinder.find(rootView, id);
      if (inputNumEditText == null) {
        break missingId;
      }
      id = R.id.investmentTopLayout;
      LinearLayout investmentTopLayout = ViewFinder.find(rootView, id);
      if (investmentTopLayout == null) {
        break missingId;
      }
      id = R.id.layout2;
      ConstraintLayout layout2 = ViewFinder.find(rootView, id);
      if (layout2 == null) {
        break missingId;
      }
      id = R.id.maxPercentText;
      TextView maxPercentText = ViewFinder.find(rootView, id);
      if (maxPercentText == null) {
        break missingId;
      }
      id = R.id.minPercentText;
      TextView minPercentText = ViewFinder.find(rootView, id);
      if (minPercentText == null) {
        break missingId;
      }
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewFinder.find(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.percentTag;
      TextView percentTag = ViewFinder.find(rootView, id);
      if (percentTag == null) {
        break missingId;
      }
      id = R.id.percentTip1;
      TextView percentTip1 = ViewFinder.find(rootView, id);
      if (percentTip1 == null) {
        break missingId;
      }
      id = R.id.progressBar;
      SeekBar progressBar = ViewFinder.find(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.progressGroup;
      Group progressGroup = ViewFinder.find(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }
      id = R.id.sellAllBtn;
      TextView sellAllBtn = ViewFinder.find(rootView, id);
      if (sellAllBtn == null) {
        break missingId;
      }
      id = R.id.sellBtn;
      ShapeButton sellBtn = ViewFinder.find(rootView, id);
      if (sellBtn == null) {
        break missingId;
      }
      id = R.id.sellRate;
      TextView sellRate = ViewFinder.find(rootView, id);
      if (sellRate == null) {
        break missingId;
      }
      id = R.id.sharesRecyclerView;
      RecyclerView sharesRecyclerView = ViewFinder.find(rootView, id);
      if (sharesRecyclerView == null) {
        break missingId;
      }
      id = R.id.tag1;
      ImageView tag1 = ViewFinder.find(rootView, id);
      if (tag1 == null) {
        break missingId;
      }
      id = R.id.timeLineRecyclerView;
      RecyclerView timeLineRecyclerView = ViewFinder.find(rootView, id);
      if (timeLineRecyclerView == null) {
        break missingId;
      }
      id = R.id.tipTitle;
      TextView tipTitle = ViewFinder.find(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }
      id = R.id.tips;
      TextView tips = ViewFinder.find(rootView, id);
      if (tips == null) {
        break missingId;
      }
      id = R.id.tipsLayout;
      ShapeConstraintLayout tipsLayout = ViewFinder.find(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }
      id = R.id.title1;
      TextView title1 = ViewFinder.find(rootView, id);
      if (title1 == null) {
        break missingId;
      }
      id = R.id.tradeRules;
      TextView tradeRules = ViewFinder.find(rootView, id);
      if (tradeRules == null) {
        break missingId;
      }
      id = R.id.warnTips;
      TextView warnTips = ViewFinder.find(rootView, id);
      if (warnTips == null) {
        break missingId;
      }
      // Runs only after all twenty-eight views were found, so each constructor argument is
      // non-null.
      return new FundGroupInvestmentSellBinding((ConstraintLayout) rootView, bankLayout, buyTag,
          companyInfo, divider3, fundLayout, fundName, inputNumEditText, investmentTopLayout,
          layout2, maxPercentText, minPercentText, nestedScrollView, percentTag, percentTip1,
          progressBar, progressGroup, sellAllBtn, sellBtn, sellRate, sharesRecyclerView, tag1,
          timeLineRecyclerView, tipTitle, tips, tipsLayout, title1, tradeRules, warnTips);
    }
    // The resource name, in the form package:id/entry, makes the message readable. A missing
    // warnTips gives text ending in id/warnTips, where the raw integer would not identify the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No parent is supplied, so the root receives no container layout params and is left unattached.
   */
  public static FundGroupInvestmentSellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FundGroupInvestmentSellBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind must search and cast. With
    // true, inflate would return the parent and the cast to ConstraintLayout would fail. The
    // parent is passed only so that layout params are generated for the root.
    View root = inflater.inflate(R.layout.fundgroup_investment_sell, parent, false);
    // Attachment is done here by hand; a true flag with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
