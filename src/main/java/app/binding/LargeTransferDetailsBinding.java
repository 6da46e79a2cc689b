/*
 * Holds typed references to the views of the activity_large_transfer_details layout, so callers
 * can reach them without repeated lookups. Control runs from either inflate overload into
 * LayoutInflater, optionally attaches the result to a parent, then hands the root to bind. bind
 * looks up each required id through ViewFinder.find in a fixed order and passes the results to the
 * private constructor. If any lookup yields null, no instance is built and bind throws a
 * NullPointerException that names the resource of the first missing id. Every field is final, so a
 * binding always points at the same views it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class LargeTransferDetailsBinding {
  /**
   * Private, exposed only through getRoot; it is the same view object handed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ConstraintLayout Barrier; it is only stored here, and what it is placed against is defined in
   * the layout file.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * SuperButton comes from an external widget library and is bound as that exact type, so the view
   * in the layout must be a SuperButton or a subclass for bind's cast to succeed.
   */
  @NonNull
  public final SuperButton bottomBg;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View bottomDividerLine;

  /**
   * A ConstraintLayout Group, whose visibility and elevation settings apply to the views it
   * references; the members are set in the layout, not in this class.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final TextView bottomName5;

  @NonNull
  public final TextView bottomName6;

  @NonNull
  public final TextView bottomTag5;

  @NonNull
  public final TextView bottomTag6;

  @NonNull
  public final TextView bottomTips;

  @NonNull
  public final TextView callCustomerService;

  @NonNull
  public final SuperButton cancelOrder;

  @NonNull
  public final SuperButton copyNameBtn;

  @NonNull
  public final SuperButton copyNumBtn;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final TextView errorInfo;

  @NonNull
  public final ConstraintLayout fundBankLayout;

  @NonNull
  public final ConstraintLayout fundsDeatilsLayout;

  /**
   * Another ConstraintLayout Group; like bottomGroup, changing it affects its referenced views
   * together.
   */
  @NonNull
  public final Group middleGroup;

  @NonNull
  public final TextView middleName1;

  @NonNull
  public final TextView middleName2;

  @NonNull
  public final TextView middleName3;

  @NonNull
  public final TextView middleName4;

  @NonNull
  public final TextView middleName5;

  @NonNull
  public final TextView middleStatusText;

  @NonNull
  public final TextView middleTag1;

  @NonNull
  public final TextView middleTag2;

  @NonNull
  public final TextView middleTag3;

  @NonNull
  public final TextView middleTag4;

  @NonNull
  public final TextView middleTag5;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView name4;

  @NonNull
  public final TextView name5;

  @NonNull
  public final TextView name6;

  @NonNull
  public final TextView name7;

  @NonNull
  public final TextView name8;

  @NonNull
  public final TextView openAccountBank;

  @NonNull
  public final TextView openAccountName;

  @NonNull
  public final TextView openAccountNameTag;

  @NonNull
  public final TextView openAccountNum;

  @NonNull
  public final TextView openAccountNumTag;

  /**
   * SmartRefreshLayout from an external library; no listener or state is set on it here, so
   * callers must configure refresh behaviour themselves.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView statusText1;

  @NonNull
  public final TextView statusText2;

  @NonNull
  public final TextView statusTextBottom;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView tag3;

  @NonNull
  public final TextView tag4;

  @NonNull
  public final TextView tag5;

  @NonNull
  public final TextView tag6;

  @NonNull
  public final TextView tag7;

  @NonNull
  public final TextView tag8;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView titleTag1;

  @NonNull
  public final TextView titleTag2;

  @NonNull
  public final TextView titleTag3;

  @NonNull
  public final TextView titleTag4;

  /**
   * Only the view reference is stored; no adapter or layout manager is attached by this class, so
   * callers must supply both before it shows rows.
   */
  @NonNull
  public final RecyclerView tradeDetailsRecyclerView;

  @NonNull
  public final TextView transferBottomName1;

  @NonNull
  public final TextView transferBottomName2;

  @NonNull
  public final TextView transferBottomName3;

  @NonNull
  public final TextView transferBottomName4;

  @NonNull
  public final TextView transferBottomTag1;

  @NonNull
  public final TextView transferBottomTag2;

  @NonNull
  public final TextView transferBottomTag3;

  @NonNull
  public final TextView transferBottomTag4;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final TextView typeNameTag;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there. All arguments are positional and most share the TextView type, so a swapped
   * pair would still compile; this parameter order must stay in step with the call at the end of
   * bind.
   */
  private LargeTransferDetailsBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull SuperButton bottomBg, @NonNull View bottomDivider, @NonNull View bottomDividerLine,
      @NonNull Group bottomGroup, @NonNull TextView bottomName5, @NonNull TextView bottomName6,
      @NonNull TextView bottomTag5, @NonNull TextView bottomTag6, @NonNull TextView bottomTips,
      @NonNull TextView callCustomerService, @NonNull SuperButton cancelOrder,
      @NonNull SuperButton copyNameBtn, @NonNull SuperButton copyNumBtn, @NonNull View divider1,
      @NonNull View divider2, @NonNull View dividerMiddle, @NonNull TextView errorInfo,
      @NonNull ConstraintLayout fundBankLayout, @NonNull ConstraintLayout fundsDeatilsLayout,
      @NonNull Group middleGroup, @NonNull TextView middleName1, @NonNull TextView middleName2,
      @NonNull TextView middleName3, @NonNull TextView middleName4, @NonNull TextView middleName5,
      @NonNull TextView middleStatusText, @NonNull TextView middleTag1,
      @NonNull TextView middleTag2, @NonNull TextView middleTag3, @NonNull TextView middleTag4,
      @NonNull TextView middleTag5, @NonNull TextView name1, @NonNull TextView name2,
      @NonNull TextView name3, @NonNull TextView name4, @NonNull TextView name5,
      @NonNull TextView name6, @NonNull TextView name7, @NonNull TextView name8,
      @NonNull TextView openAccountBank, @NonNull TextView openAccountName,
      @NonNull TextView openAccountNameTag, @NonNull TextView openAccountNum,
      @NonNull TextView openAccountNumTag, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView statusText1, @NonNull TextView statusText2,
      @NonNull TextView statusTextBottom, @NonNull TextView tag1, @NonNull TextView tag2,
      @NonNull TextView tag3, @NonNull TextView tag4, @NonNull TextView tag5, @NonNull TextView tag6,
      @NonNull TextView tag7, @NonNull TextView tag8, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView titleTag1, @NonNull TextView titleTag2,
      @NonNull TextView titleTag3, @NonNull TextView titleTag4,
      @NonNull RecyclerView tradeDetailsRecyclerView, @NonNull TextView transferBottomName1,
      @NonNull TextView transferBottomName2, @NonNull TextView transferBottomName3,
      @NonNull TextView transferBottomName4, @NonNull TextView transferBottomTag1,
      @NonNull TextView transferBottomTag2, @NonNull TextView transferBottomTag3,
      @NonNull TextView transferBottomTag4, @NonNull TextView typeName,
      @NonNull TextView typeNameTag) {
    // Plain assignments with no checks or copies; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomBg = bottomBg;
    this.bottomDivider = bottomDivider;
    this.bottomDividerLine = bottomDividerLine;
    this.bottomGroup = bottomGroup;
    this.bottomName5 = bottomName5;
    this.bottomName6 = bottomName6;
    this.bottomTag5 = bottomTag5;
    this.bottomTag6 = bottomTag6;
    this.bottomTips = bottomTips;
    this.callCustomerService = callCustomerService;
    this.cancelOrder = cancelOrder;
    this.copyNameBtn = copyNameBtn;
    this.copyNumBtn = copyNumBtn;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dividerMiddle = dividerMiddle;
    this.errorInfo = errorInfo;
    this.fundBankLayout = fundBankLayout;
    this.fundsDeatilsLayout = fundsDeatilsLayout;
    this.middleGroup = middleGroup;
    this.middleName1 = middleName1;
    this.middleName2 = middleName2;
    this.middleName3 = middleName3;
    this.middleName4 = middleName4;
    this.middleName5 = middleName5;
    this.middleStatusText = middleStatusText;
    this.middleTag1 = middleTag1;
    this.middleTag2 = middleTag2;
    this.middleTag3 = middleTag3;
    this.middleTag4 = middleTag4;
    this.middleTag5 = middleTag5;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.name4 = name4;
    this.name5 = name5;
    this.name6 = name6;
    this.name7 = name7;
    this.name8 = name8;
    this.openAccountBank = openAccountBank;
    this.openAccountName = openAccountName;
    this.openAccountNameTag = openAccountNameTag;
    this.openAccountNum = openAccountNum;
    this.openAccountNumTag = openAccountNumTag;
    this.refreshLayout = refreshLayout;
    this.statusText1 = statusText1;
    this.statusText2 = statusText2;
    this.statusTextBottom = statusTextBottom;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.tag5 = tag5;
    this.tag6 = tag6;
    this.tag7 = tag7;
    this.tag8 = tag8;
    this.title1 = title1;
    this.title2 = title2;
    this.titleTag1 = titleTag1;
    this.titleTag2 = titleTag2;
    this.titleTag3 = titleTag3;
    this.titleTag4 = titleTag4;
    this.tradeDetailsRecyclerView = tradeDetailsRecyclerView;
    this.transferBottomName1 = transferBottomName1;
    this.transferBottomName2 = transferBottomName2;
    this.transferBottomName3 = transferBottomName3;
    this.transferBottomName4 = transferBottomName4;
    this.transferBottomTag1 = transferBottomTag1;
    this.transferBottomTag2 = transferBottomTag2;
    this.transferBottomTag3 = transferBottomTag3;
    this.transferBottomTag4 = transferBottomTag4;
    this.typeName = typeName;
    this.typeNameTag = typeNameTag;
  }

  /**
   * Returns the LinearLayout that bind received, the view a caller adds to a window or container.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so LayoutInflater has no parent from which to
   * build layout params for the root view.
   */
  @NonNull
  public static LargeTransferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since the code calls
   * addView on it directly and a null parent makes that call throw a NullPointerException.
   */
  @NonNull
  public static LargeTransferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false even when a parent is given: the parent is still
    // used to create suitable layout params for the root, while the attaching step is done by hand
    // just below.
    View root = inflater.inflate(R.layout.activity_large_transfer_details, parent, false);
    if (attachToParent) {
      // Manual attachment happens before bind, so a missing-view failure in bind leaves the
      // inflated root already added to the parent.
      parent.addView(root);
    }
    // The inflated root is bound directly; bind then requires it to be a LinearLayout containing
    // every id looked up below.
    return bind(root);
  }

  /**
   * Preconditions: rootView must be a LinearLayout, or the cast at the return throws
   * ClassCastException, and each id below must resolve to a view of the matching type. The lookups
   * run in the fixed order written here, and the first one that yields null ends the search, so
   * only that id is reported.
   */
  @NonNull
  public static LargeTransferDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed, which the error message after the block reads.
    int id;
    // Labeled block used as a forward jump: each failed check breaks out past the return, so the
    // code after the block runs only when a lookup came back null.
    missingId: {
      id = R.id.barrier;
      // The cast is applied before the null check; casting null yields null, so a missing view
      // still reaches the check, but a view of another type throws ClassCastException here instead
      // of producing the missing-view message.
      Barrier barrier = (Barrier) ViewFinder.find(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottomBg;
      SuperButton bottomBg = (SuperButton) ViewFinder.find(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      // Fields typed as plain View need no cast, so any view type with this id is accepted.
      View bottomDivider = ViewFinder.find(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottomDividerLine;
      View bottomDividerLine = ViewFinder.find(rootView, id);
      if (bottomDividerLine == null) {
        break missingId;
      }

      // Group lookups follow the same rule as views: a null result counts as missing and aborts
      // binding.
      id = R.id.bottomGroup;
      Group bottomGroup = (Group) ViewFinder.find(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.bottomName5;
      TextView bottomName5 = (TextView) ViewFinder.find(rootView, id);
      if (bottomName5 == null) {
        break missingId;
      }

      id = R.id.bottomName6;
      TextView bottomName6 = (TextView) ViewFinder.find(rootView, id);
      if (bottomName6 == null) {
        break missingId;
      }

      id = R.id.bottomTag5;
      TextView bottomTag5 = (TextView) ViewFinder.find(rootView, id);
      if (bottomTag5 == null) {
        break missingId;
      }

      id = R.id.bottomTag6;
      TextView bottomTag6 = (TextView) ViewFinder.find(rootView, id);
      if (bottomTag6 == null) {
        break missingId;
      }

      id = R.id.bottomTips;
      TextView bottomTips = (TextView) ViewFinder.find(rootView, id);
      if (bottomTips == null) {
        break missingId;
      }

      id = R.id.callCustomerService;
      TextView callCustomerService = (TextView) ViewFinder.find(rootView, id);
      if (callCustomerService == null) {
        break missingId;
      }

      id = R.id.cancelOrder;
      SuperButton cancelOrder = (SuperButton) ViewFinder.find(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.copyNameBtn;
      SuperButton copyNameBtn = (SuperButton) ViewFinder.find(rootView, id);
      if (copyNameBtn == null) {
        break missingId;
      }

      id = R.id.copyNumBtn;
      SuperButton copyNumBtn = (SuperButton) ViewFinder.find(rootView, id);
      if (copyNumBtn == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewFinder.find(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewFinder.find(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dividerMiddle;
      View dividerMiddle = ViewFinder.find(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.errorInfo;
      TextView errorInfo = (TextView) ViewFinder.find(rootView, id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.fundBankLayout;
      // The cast requires the view with this id to be a ConstraintLayout or a subclass of it.
      ConstraintLayout fundBankLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (fundBankLayout == null) {
        break missingId;
      }

      id = R.id.fundsDeatilsLayout;
      // The id name is used exactly as declared in the layout's R class; renaming it in the layout
      // breaks compilation here rather than at runtime.
      ConstraintLayout fundsDeatilsLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
      if (fundsDeatilsLayout == null) {
        break missingId;
      }

      id = R.id.middleGroup;
      Group middleGroup = (Group) ViewFinder.find(rootView, id);
      if (middleGroup == null) {
        break missingId;
      }

      id = R.id.middleName1;
      TextView middleName1 = (TextView) ViewFinder.find(rootView, id);
      if (middleName1 == null) {
        break missingId;
      }

      id = R.id.middleName2;
      TextView middleName2 = (TextView) ViewFinder.find(rootView, id);
      if (middleName2 == null) {
        break missingId;
      }

      id = R.id.middleName3;
      TextView middleName3 = (TextView) ViewFinder.find(rootView, id);
      if (middleName3 == null) {
        break missingId;
      }

      id = R.id.middleName4;
      TextView middleName4 = (TextView) ViewFinder.find(rootView, id);
      if (middleName4 == null) {
        break missingId;
      }

      id = R.id.middleName5;
      TextView middleName5 = (TextView) ViewFinder.find(rootView, id);
      if (middleName5 == null) {
        break missingId;
      }

      id = R.id.middleStatusText;
      TextView middleStatusText = (TextView) ViewFinder.find(rootView, id);
      if (middleStatusText == null) {
        break missingId;
      }

      id = R.id.middleTag1;
      TextView middleTag1 = (TextView) ViewFinder.find(rootView, id);
      if (middleTag1 == null) {
        break missingId;
      }

      id = R.id.middleTag2;
      TextView middleTag2 = (TextView) ViewFinder.find(rootView, id);
      if (middleTag2 == null) {
        break missingId;
      }

      id = R.id.middleTag3;
      TextView middleTag3 = (TextView) ViewFinder.find(rootView, id);
      if (middleTag3 == null) {
        break missingId;
      }

      id = R.id.middleTag4;
      TextView middleTag4 = (TextView) ViewFinder.find(rootView, id);
      if (middleTag4 == null) {
        break missingId;
      }

      id = R.id.middleTag5;
      TextView middleTag5 = (TextView) ViewFinder.find(rootView, id);
      if (middleTag5 == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = (TextView) ViewFinder.find(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = (TextView) ViewFinder.find(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = (TextView) ViewFinder.find(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.name4;
      TextView name4 = (TextView) ViewFinder.find(rootView, id);
      if (name4 == null) {
        break missingId;
      }

      id = R.id.name5;
      TextView name5 = (TextView) ViewFinder.find(rootView, id);
      if (name5 == null) {
        break missingId;
      }

      id = R.id.name6;
      TextView name6 = (TextView) ViewFinder.find(rootView, id);
      if (name6 == null) {
        break missingId;
      }

      id = R.id.name7;
      TextView name7 = (TextView) ViewFinder.find(rootView, id);
      if (name7 == null) {
        break missingId;
      }

      id = R.id.name8;
      TextView name8 = (TextView) ViewFinder.find(rootView, id);
      if (name8 == null) {
        break missingId;
      }

      id = R.id.openAccountBank;
      TextView openAccountBank = (TextView) ViewFinder.find(rootView, id);
      if (openAccountBank == null) {
        break missingId;
      }

      id = R.id.openAccountName;
      TextView openAccountName = (TextView) ViewFinder.find(rootView, id);
      if (openAccountName == null) {
        break missingId;
      }

      id = R.id.openAccountNameTag;
      TextView openAccountNameTag = (TextView) ViewFinder.find(rootView, id);
      if (openAccountNameTag == null) {
        break missingId;
      }

      id = R.id.openAccountNum;
      TextView openAccountNum = (TextView) ViewFinder.find(rootView, id);
      if (openAccountNum == null) {
        break missingId;
      }

      id = R.id.openAccountNumTag;
      TextView openAccountNumTag = (TextView) ViewFinder.find(rootView, id);
      if (openAccountNumTag == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The cast requires this id to be the SmartRefreshLayout type from the external library.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusText1;
      TextView statusText1 = (TextView) ViewFinder.find(rootView, id);
      if (statusText1 == null) {
        break missingId;
      }

      id = R.id.statusText2;
      TextView statusText2 = (TextView) ViewFinder.find(rootView, id);
      if (statusText2 == null) {
        break missingId;
      }

      id = R.id.statusTextBottom;
      TextView statusTextBottom = (TextView) ViewFinder.find(rootView, id);
      if (statusTextBottom == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = (TextView) ViewFinder.find(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = (TextView) ViewFinder.find(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      TextView tag3 = (TextView) ViewFinder.find(rootView, id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.tag4;
      TextView tag4 = (TextView) ViewFinder.find(rootView, id);
      if (tag4 == null) {
        break missingId;
      }

      id = R.id.tag5;
      TextView tag5 = (TextView) ViewFinder.find(rootView, id);
      if (tag5 == null) {
        break missingId;
      }

      id = R.id.tag6;
      TextView tag6 = (TextView) ViewFinder.find(rootView, id);
      if (tag6 == null) {
        break missingId;
      }

      id = R.id.tag7;
      TextView tag7 = (TextView) ViewFinder.find(rootView, id);
      if (tag7 == null) {
        break missingId;
      }

      id = R.id.tag8;
      TextView tag8 = (TextView) ViewFinder.find(rootView, id);
      if (tag8 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = (TextView) ViewFinder.find(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = (TextView) ViewFinder.find(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.titleTag1;
      TextView titleTag1 = (TextView) ViewFinder.find(rootView, id);
      if (titleTag1 == null) {
        break missingId;
      }

      id = R.id.titleTag2;
      TextView titleTag2 = (TextView) ViewFinder.find(rootView, id);
      if (titleTag2 == null) {
        break missingId;
      }

      id = R.id.titleTag3;
      TextView titleTag3 = (TextView) ViewFinder.find(rootView, id);
      if (titleTag3 == null) {
        break missingId;
      }

      id = R.id.titleTag4;
      TextView titleTag4 = (TextView) ViewFinder.find(rootView, id);
      if (titleTag4 == null) {
        break missingId;
      }

      id = R.id.tradeDetailsRecyclerView;
      // A RecyclerView subclass passes this cast; any other view type fails with
      // ClassCastException.
      RecyclerView tradeDetailsRecyclerView = (RecyclerView) ViewFinder.find(rootView, id);
      if (tradeDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.transferBottomName1;
      TextView transferBottomName1 = (TextView) ViewFinder.find(rootView, id);
      if (transferBottomName1 == null) {
        break missingId;
      }

      id = R.id.transferBottomName2;
      TextView transferBottomName2 = (TextView) ViewFinder.find(rootView, id);
      if (transferBottomName2 == null) {
        break missingId;
      }

      id = R.id.transferBottomName3;
      TextView transferBottomName3 = (TextView) ViewFinder.find(rootView, id);
      if (transferBottomName3 == null) {
        break missingId;
      }

      id = R.id.transferBottomName4;
      TextView transferBottomName4 = (TextView) ViewFinder.find(rootView, id);
      if (transferBottomName4 == null) {
        break missingId;
      }

      id = R.id.transferBottomTag1;
      TextView transferBottomTag1 = (TextView) ViewFinder.find(rootView, id);
      if (transferBottomTag1 == null) {
        break missingId;
      }

      id = R.id.transferBottomTag2;
      TextView transferBottomTag2 = (TextView) ViewFinder.find(rootView, id);
      if (transferBottomTag2 == null) {
        break missingId;
      }

      id = R.id.transferBottomTag3;
      TextView transferBottomTag3 = (TextView) ViewFinder.find(rootView, id);
      if (transferBottomTag3 == null) {
        break missingId;
      }

      id = R.id.transferBottomTag4;
      TextView transferBottomTag4 = (TextView) ViewFinder.find(rootView, id);
      if (transferBottomTag4 == null) {
        break missingId;
      }

      id = R.id.typeName;
      TextView typeName = (TextView) ViewFinder.find(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.typeNameTag;
      // Last lookup in the chain; getting past its check means every required view was found and
      // the return below is reached.
      TextView typeNameTag = (TextView) ViewFinder.find(rootView, id);
      if (typeNameTag == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups, so a root of another type
      // fails only once every child was found. The argument order must match the constructor
      // exactly.
      return new LargeTransferDetailsBinding((LinearLayout) rootView, barrier, bottomBg,
          bottomDivider, bottomDividerLine, bottomGroup, bottomName5, bottomName6, bottomTag5,
          bottomTag6, bottomTips, callCustomerService, cancelOrder, copyNameBtn, copyNumBtn,
          divider1, divider2, dividerMiddle, errorInfo, fundBankLayout, fundsDeatilsLayout,
          middleGroup, middleName1, middleName2, middleName3, middleName4, middleName5,
          middleStatusText, middleTag1, middleTag2, middleTag3, middleTag4, middleTag5, name1, name2,
          name3, name4, name5, name6, name7, name8, openAccountBank, openAccountName,
          openAccountNameTag, openAccountNum, openAccountNumTag, refreshLayout, statusText1,
          statusText2, statusTextBottom, tag1, tag2, tag3, tag4, tag5, tag6, tag7, tag8, title1,
          title2, titleTag1, titleTag2, titleTag3, titleTag4, tradeDetailsRecyclerView,
          transferBottomName1, transferBottomName2, transferBottomName3, transferBottomName4,
          transferBottomTag1, transferBottomTag2, transferBottomTag3, transferBottomTag4, typeName,
          typeNameTag);
    }
    // Reached only through a break, with id set to the failed lookup. Example: if the name3 lookup
    // returns null, id is still R.id.name3 and getResourceName yields a name of the form
    // package:id/name3. The local String named missingId does not clash with the label, since Java
    // keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with a NullPointerException carrying the resource name, so callers
    // see the failing id rather than a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
