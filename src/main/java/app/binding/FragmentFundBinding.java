/*
 * Holds typed references to the views of the fragment_fund layout, whose root is itself a
 * SmartRefreshLayout. inflate builds the tree and passes the root to bind. bind looks up each
 * required child by id in a fixed order, wraps the two included title rows in their own nested
 * bindings, and hands everything to the private constructor. The root appears twice in the result:
 * as the private rootLayout returned by getRoot, and as the public refreshLayout field. If any
 * required child is absent, bind throws with that child's resource name instead of returning a
 * partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.ViewFinder;

public final class FragmentFundBinding {
    public final RecyclerView bannerRecyclerView;

    public final TextView customTel;

    public final View dividerGroup;

    public final View dividerLine1;

    public final View dividerLine2;

    public final View dividerLine3;

    public final View dividerView1;

    public final View dividerView2;

    public final View dividerView3;

    public final ConstraintLayout footerLayout;

    public final TextView footerTip1;

    public final TextView footerTip2;

    public final TextView footerTip3;

    public final TextView footerTip4;

    public final ConstraintLayout fundCompanyLayout;

    public final RecyclerView fundCompanyRecyclerView;

    public final TextView fundList2Title1;

    public final TextView fundList2Title2;

    public final TextView fundList2Title3;

    public final RecyclerView indexRecyclerView;

    /**
     * Nested binding for the included row found under R.id.item_title1, built with
     * FundListTitleBinding.
     */
    public final FundListTitleBinding itemTitle1;

    /**
     * Nested binding for the row found under R.id.item_title3. It is built with
     * FundListTitleBinding2, a different binding type from itemTitle1.
     */
    public final FundListTitleBinding2 itemTitle3;

    public final RecyclerView list1RecyclerView;

    public final RecyclerView list2RecyclerView;

    public final RecyclerView list3RecyclerView;

    public final RecyclerView menuRecyclerView;

    public final TextView moreCompany;

    public final TextView moreRanking;

    public final RadioGroup rgFundType;

    public final TextView subTitle1;

    public final TextView subTitle2;

    public final TextView title1;

    public final TextView title2;

    public final TextView title3;

    public final TextView title4;

    public final ImageView titleEndShadow;

    public final HorizontalScrollView typeScrollView;

    /**
     * The root view as passed to bind. refreshLayout below refers to the same object.
     */
    private final SmartRefreshLayout rootLayout;

    /**
     * Not looked up by id. bind sets it from the root itself, so it never points at a child of the
     * layout.
     */
    public final SmartRefreshLayout refreshLayout;

    /**
     * Private, so instances come only from bind. refreshLayout sits between moreRanking and
     * rgFundType here, matching the call in bind. Many parameters share a type, so a reordered
     * argument would still compile but bind the wrong view.
     */
    private FragmentFundBinding(SmartRefreshLayout rootView, RecyclerView bannerRecyclerView,
            TextView customTel, View dividerGroup, View dividerLine1, View dividerLine2,
            View dividerLine3, View dividerView1, View dividerView2, View dividerView3,
            ConstraintLayout footerLayout, TextView footerTip1, TextView footerTip2,
            TextView footerTip3, TextView footerTip4, ConstraintLayout fundCompanyLayout,
            RecyclerView fundCompanyRecyclerView, TextView fundList2Title1, TextView fundList2Title2,
            TextView fundList2Title3, RecyclerView indexRecyclerView, FundListTitleBinding itemTitle1,
            FundListTitleBinding2 itemTitle3, RecyclerView list1RecyclerView,
            RecyclerView list2RecyclerView, RecyclerView list3RecyclerView,
            RecyclerView menuRecyclerView, TextView moreCompany, TextView moreRanking,
            SmartRefreshLayout refreshLayout, RadioGroup rgFundType, TextView subTitle1,
            TextView subTitle2, TextView title1, TextView title2, TextView title3, TextView title4,
            ImageView titleEndShadow, HorizontalScrollView typeScrollView) {
        this.rootLayout = rootView;
        this.bannerRecyclerView = bannerRecyclerView;
        this.customTel = customTel;
        this.dividerGroup = dividerGroup;
        this.dividerLine1 = dividerLine1;
        this.dividerLine2 = dividerLine2;
        this.dividerLine3 = dividerLine3;
        this.dividerView1 = dividerView1;
        this.dividerView2 = dividerView2;
        this.dividerView3 = dividerView3;
        this.footerLayout = footerLayout;
        this.footerTip1 = footerTip1;
        this.footerTip2 = footerTip2;
        this.footerTip3 = footerTip3;
        this.footerTip4 = footerTip4;
        this.fundCompanyLayout = fundCompanyLayout;
        this.fundCompanyRecyclerView = fundCompanyRecyclerView;
        this.fundList2Title1 = fundList2Title1;
        this.fundList2Title2 = fundList2Title2;
        this.fundList2Title3 = fundList2Title3;
        this.indexRecyclerView = indexRecyclerView;
        this.itemTitle1 = itemTitle1;
        this.itemTitle3 = itemTitle3;
        this.list1RecyclerView = list1RecyclerView;
        this.list2RecyclerView = list2RecyclerView;
        this.list3RecyclerView = list3RecyclerView;
        this.menuRecyclerView = menuRecyclerView;
        this.moreCompany = moreCompany;
        this.moreRanking = moreRanking;
        this.refreshLayout = refreshLayout;
        this.rgFundType = rgFundType;
        this.subTitle1 = subTitle1;
        this.subTitle2 = subTitle2;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.titleEndShadow = titleEndShadow;
        this.typeScrollView = typeScrollView;
    }

    /**
     * Returns the root as a SmartRefreshLayout, the same object held in refreshLayout.
     */
    public SmartRefreshLayout getRoot() {
        return rootLayout;
    }

    /**
     * Takes an explicit parent, which may be null only when attachToParent is false, since addView
     * is called on it otherwise.
     */
    public static FragmentFundBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false at inflation, because inflating with attach returns the parent
        // rather than the new view. A non-null parent still lets the root's layout attributes
        // become layout parameters.
        View root = inflater.inflate(R.layout.fragment_fund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated top view whether or not it was attached.
        return bind(root);
    }

    /**
     * id lives outside the labeled block so that after any break it still names the lookup that
     * failed. Lookups run in the order below, so when two views are missing only the earlier one
     * is reported.
     */
    public static FragmentFundBinding bind(View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by its id.
        int id;
        // Falling out of this block means some lookup failed. For example, with footerTip3 absent
        // and everything before it present, the break leaves id at R.id.footerTip3, and the code
        // after the block turns that into a resource name for the message.
        missingId: {
            id = R.id.bannerRecyclerView;
            RecyclerView bannerRecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (bannerRecyclerView == null) {
                break missingId;
            }

            id = R.id.customTel;
            TextView customTel = ViewFinder.findChildViewById(rootView, id);
            if (customTel == null) {
                break missingId;
            }

            id = R.id.dividerGroup;
            View dividerGroup = ViewFinder.findChildViewById(rootView, id);
            if (dividerGroup == null) {
                break missingId;
            }

            id = R.id.dividerLine1;
            View dividerLine1 = ViewFinder.findChildViewById(rootView, id);
            if (dividerLine1 == null) {
                break missingId;
            }

            id = R.id.dividerLine2;
            View dividerLine2 = ViewFinder.findChildViewById(rootView, id);
            if (dividerLine2 == null) {
                break missingId;
            }

            id = R.id.dividerLine3;
            View dividerLine3 = ViewFinder.findChildViewById(rootView, id);
            if (dividerLine3 == null) {
                break missingId;
            }

            // The ids here are spelled divierView1 to divierView3, while the locals and fields are
            // dividerView1 to dividerView3. The lookup must use the id names exactly as the R
            // class declares them.
            id = R.id.divierView1;
            View dividerView1 = ViewFinder.findChildViewById(rootView, id);
            if (dividerView1 == null) {
                break missingId;
            }

            id = R.id.divierView2;
            View dividerView2 = ViewFinder.findChildViewById(rootView, id);
            if (dividerView2 == null) {
                break missingId;
            }

            id = R.id.divierView3;
            View dividerView3 = ViewFinder.findChildViewById(rootView, id);
            if (dividerView3 == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            ConstraintLayout footerLayout = ViewFinder.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.footerTip1;
            TextView footerTip1 = ViewFinder.findChildViewById(rootView, id);
            if (footerTip1 == null) {
                break missingId;
            }

            id = R.id.footerTip2;
            TextView footerTip2 = ViewFinder.findChildViewById(rootView, id);
            if (footerTip2 == null) {
                break missingId;
            }

            id = R.id.footerTip3;
            TextView footerTip3 = ViewFinder.findChildViewById(rootView, id);
            if (footerTip3 == null) {
                break missingId;
            }

            id = R.id.footerTip4;
            TextView footerTip4 = ViewFinder.findChildViewById(rootView, id);
            if (footerTip4 == null) {
                break missingId;
            }

            id = R.id.fundCompanyLayout;
            ConstraintLayout fundCompanyLayout = ViewFinder.findChildViewById(rootView, id);
            if (fundCompanyLayout == null) {
                break missingId;
            }

            id = R.id.fundCompanyRecyclerView;
            RecyclerView fundCompanyRecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (fundCompanyRecyclerView == null) {
                break missingId;
            }

            // Ids in this stretch use underscores, fund_list2_title1 to fund_list2_title3, while
            // the matching fields are camel case. The pairing between them is fixed only by this
            // method.
            id = R.id.fund_list2_title1;
            TextView fundList2Title1 = ViewFinder.findChildViewById(rootView, id);
            if (fundList2Title1 == null) {
                break missingId;
            }

            id = R.id.fund_list2_title2;
            TextView fundList2Title2 = ViewFinder.findChildViewById(rootView, id);
            if (fundList2Title2 == null) {
                break missingId;
            }

            id = R.id.fund_list2_title3;
            TextView fundList2Title3 = ViewFinder.findChildViewById(rootView, id);
            if (fundList2Title3 == null) {
                break missingId;
            }

            id = R.id.indexRecyclerView;
            RecyclerView indexRecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (indexRecyclerView == null) {
                break missingId;
            }

            // Included layouts are found as plain Views and then handed to their own binding
            // class, which resolves the children inside. A missing include root is reported here
            // under item_title1, before the inner bind runs.
            id = R.id.item_title1;
            View itemTitle1View = ViewFinder.findChildViewById(rootView, id);
            if (itemTitle1View == null) {
                break missingId;
            }
            FundListTitleBinding itemTitle1 = FundListTitleBinding.bind(itemTitle1View);

            // item_title3 is bound with FundListTitleBinding2, not FundListTitleBinding, so the
            // two included rows go through different binding types.
            id = R.id.item_title3;
            View itemTitle3View = ViewFinder.findChildViewById(rootView, id);
            if (itemTitle3View == null) {
                break missingId;
            }
            FundListTitleBinding2 itemTitle3 = FundListTitleBinding2.bind(itemTitle3View);

            id = R.id.list1RecyclerView;
            RecyclerView list1RecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (list1RecyclerView == null) {
                break missingId;
            }

            id = R.id.list2RecyclerView;
            RecyclerView list2RecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (list2RecyclerView == null) {
                break missingId;
            }

            id = R.id.list3RecyclerView;
            RecyclerView list3RecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (list3RecyclerView == null) {
                break missingId;
            }

            id = R.id.menuRecyclerView;
            RecyclerView menuRecyclerView = ViewFinder.findChildViewById(rootView, id);
            if (menuRecyclerView == null) {
                break missingId;
            }

            id = R.id.moreCompany;
            TextView moreCompany = ViewFinder.findChildViewById(rootView, id);
            if (moreCompany == null) {
                break missingId;
            }

            id = R.id.moreRanking;
            TextView moreRanking = ViewFinder.findChildViewById(rootView, id);
            if (moreRanking == null) {
                break missingId;
            }

            // refreshLayout is the root itself, cast instead of looked up, so this step never
            // breaks out. A root that is not a SmartRefreshLayout throws ClassCastException here,
            // after the earlier lookups have already succeeded.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            // rg_fund_type is another underscore id, bound to the camel-case field rgFundType.
            id = R.id.rg_fund_type;
            RadioGroup rgFundType = ViewFinder.findChildViewById(rootView, id);
            if (rgFundType == null) {
                break missingId;
            }

            id = R.id.subTitle1;
            TextView subTitle1 = ViewFinder.findChildViewById(rootView, id);
            if (subTitle1 == null) {
                break missingId;
            }

            id = R.id.subTitle2;
            TextView subTitle2 = ViewFinder.findChildViewById(rootView, id);
            if (subTitle2 == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = ViewFinder.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewFinder.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.title3;
            TextView title3 = ViewFinder.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            id = R.id.title4;
            TextView title4 = ViewFinder.findChildViewById(rootView, id);
            if (title4 == null) {
                break missingId;
            }

            id = R.id.titleEndShadow;
            ImageView titleEndShadow = ViewFinder.findChildViewById(rootView, id);
            if (titleEndShadow == null) {
                break missingId;
            }

            id = R.id.typeScrollView;
            HorizontalScrollView typeScrollView = ViewFinder.findChildViewById(rootView, id);
            if (typeScrollView == null) {
                break missingId;
            }

            // The root is cast again for the rootLayout slot, so rootLayout and refreshLayout end
            // up as the same object.
            return new FragmentFundBinding((SmartRefreshLayout) rootView, bannerRecyclerView,
                    customTel, dividerGroup, dividerLine1, dividerLine2, dividerLine3, dividerView1,
                    dividerView2, dividerView3, footerLayout, footerTip1, footerTip2, footerTip3,
                    footerTip4, fundCompanyLayout, fundCompanyRecyclerView, fundList2Title1,
                    fundList2Title2, fundList2Title3, indexRecyclerView, itemTitle1, itemTitle3,
                    list1RecyclerView, list2RecyclerView, list3RecyclerView, menuRecyclerView,
                    moreCompany, moreRanking, refreshLayout, rgFundType, subTitle1, subTitle2,
                    title1, title2, title3, title4, titleEndShadow, typeScrollView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // identifies the missing view by its layout id.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception leaves bind, and so inflate, without a result, so no binding object exists
        // for a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
