/*
 * Gives callers typed, final-field access to eight child views of one inflated layout, so the
 * views are looked up once instead of at each use. Both inflate overloads inflate the layout
 * unattached, add it to a parent only when asked, and hand the root to bind. bind checks the
 * children by ID in a fixed order and builds an instance only if every lookup returns a view.
 * Otherwise it throws before any instance exists, so each looked-up view field of a built instance
 * is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.ViewFinder;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.ExpandableLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AllTradeRecordBinding
{
    /**
     * Exposed only through getRootView; it is typed LinearLayout because bind casts the passed
     * root to that type.
     */
    private final LinearLayout rootView;

    public final ImageView detailsArrow;

    public final ConstraintLayout layout;

    public final RecyclerView recordRecyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final FlexboxLayout selectTypeLayout;

    public final TabLayout tabsLayout;

    /**
     * Declared as a plain View, so any view type carrying this ID satisfies bind without a cast.
     */
    public final View thirdTabBtn;

    public final ExpandableLayout typesLayout;

    private AllTradeRecordBinding(LinearLayout rootView, ImageView detailsArrow,
        ConstraintLayout layout, RecyclerView recordRecyclerView, SmartRefreshLayout refreshLayout,
        FlexboxLayout selectTypeLayout, TabLayout tabsLayout, View thirdTabBtn,
        ExpandableLayout typesLayout)
    {
        this.rootView = rootView;
        this.detailsArrow = detailsArrow;
        this.layout = layout;
        this.recordRecyclerView = recordRecyclerView;
        this.refreshLayout = refreshLayout;
        this.selectTypeLayout = selectTypeLayout;
        this.tabsLayout = tabsLayout;
        this.thirdTabBtn = thirdTabBtn;
        this.typesLayout = typesLayout;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Each lookup sits inside the previous one's non-null check, and id is set just before each
     * lookup. Control therefore leaves the block at the first missing view with id still naming
     * it. For example, if detailsArrow and layout are found but recordRecyclerView is not, the
     * throw reports recordRecyclerView even if later views are missing too.
     */
    public static AllTradeRecordBinding bind(View rootView) {
        int id;
          missingId:
        {
            id = R.id.detailsArrow;
            // A null result is the only failure this method checks for; the cast assumes the
            // layout gives this ID to an ImageView.
            ImageView detailsArrow = (ImageView) ViewFinder.findChildViewById(rootView, R.id.detailsArrow);
            if (detailsArrow != null) {
                id = R.id.layout;
                ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.layout);
                if (layout != null) {
                    id = R.id.recordRecyclerView;
                    RecyclerView recordRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recordRecyclerView);
                    if (recordRecyclerView != null) {
                        id = R.id.refreshLayout;
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(rootView, R.id.refreshLayout);
                        if (refreshLayout != null) {
                            id = R.id.selectTypeLayout;
                            FlexboxLayout selectTypeLayout = (FlexboxLayout) ViewFinder.findChildViewById(rootView, R.id.selectTypeLayout);
                            if (selectTypeLayout != null) {
                                id = R.id.tabsLayout;
                                TabLayout tabsLayout = (TabLayout) ViewFinder.findChildViewById(rootView, R.id.tabsLayout);
                                if (tabsLayout != null) {
                                    id = R.id.thirdTabBtn;
                                    View thirdTabBtn = ViewFinder.findChildViewById(rootView, R.id.thirdTabBtn);
                                    if (thirdTabBtn != null) {
                                        id = R.id.typesLayout;
                                        ExpandableLayout typesLayout = (ExpandableLayout) ViewFinder.findChildViewById(rootView, R.id.typesLayout);
                                        if (typesLayout != null) {
                                            // The root itself must be a LinearLayout; any other
                                            // type fails here with a ClassCastException, not the
                                            // missing-view message.
                                            return new AllTradeRecordBinding((LinearLayout) rootView, detailsArrow,
                                                layout, recordRecyclerView, refreshLayout, selectTypeLayout, tabsLayout,
                                                thirdTabBtn, typesLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded numeric ID
        // into its readable package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static AllTradeRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AllTradeRecordBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachment false makes inflate return the layout's own root, with
        // layout params generated from parent, which is the view bind needs.
        View view = inflater.inflate(R.layout.activtiy_all_trade_record, parent, false);
        // Attaching is done by hand here, so parent must be non-null whenever attachToParent is
        // true, or addView fails.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
