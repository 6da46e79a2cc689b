/*
 * Turns one inflated layout into a holder object whose final fields point at seventeen of its
 * child views. The title bar among them is stored as its own nested binding rather than as a raw
 * view. inflate produces the view tree without attaching it, adds it to a parent on request, and
 * always finishes in bind. bind looks each child up by resource ID in a fixed sequence and returns
 * a holder only after all lookups succeed. Otherwise it throws an exception naming the first ID
 * that had no view.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.DrawableTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FundTradePositionPrivateListBinding
{
    /**
     * Typed ConstraintLayout because bind casts the given root to it; getRootView returns this
     * same object.
     */
    private final ConstraintLayout rootView;

    /**
     * A Barrier draws nothing itself, yet bind still requires it to be present, like any other
     * child.
     */
    public final Barrier barrier;

    public final RecyclerView fundRecyclerView;

    /**
     * 查看历史
     */
    public final DrawableTextView goHistory;

    public final DrawableTextView goHopeRecord;
    public final TextView listTitle;

    /**
     * Holds the nested binding made from the mainTitleLayout view, not the view itself.
     */
    public final QuoteTitleBarBinding mainTitleLayout;

    public final NestedScrollView nestedScrollView;

    /**
     * 盈亏明细
     */
    public final DrawableTextView profitDetailsBtn;

    public final SmartRefreshLayout refreshLayout;

    /**
     * 排序
     */
    public final TextView sortByTextView;

    public final TextView tag1;

    public final TextView tag2;
    public final ImageView topBg;

    public final TextView totalSumTag;

    public final TextView tvTotalSum;

    public final TextView value1;

    public final TextView value2;

    /**
     * Only bind calls this, storing each argument unchanged; the title bar arrives as its
     * already-built nested binding.
     */
    private FundTradePositionPrivateListBinding(ConstraintLayout rootView, Barrier barrier,
        RecyclerView fundRecyclerView, DrawableTextView goHistory, DrawableTextView goHopeRecord,
        TextView listTitle, QuoteTitleBarBinding mainTitleLayout, NestedScrollView nestedScrollView,
        DrawableTextView profitDetailsBtn, SmartRefreshLayout refreshLayout,
        TextView sortByTextView, TextView tag1, TextView tag2, ImageView topBg,
        TextView totalSumTag, TextView tvTotalSum, TextView value1, TextView value2)
    {
        this.rootView = rootView;
        this.barrier = barrier;
        this.fundRecyclerView = fundRecyclerView;
        this.goHistory = goHistory;
        this.goHopeRecord = goHopeRecord;
        this.listTitle = listTitle;
        this.mainTitleLayout = mainTitleLayout;
        this.nestedScrollView = nestedScrollView;
        this.profitDetailsBtn = profitDetailsBtn;
        this.refreshLayout = refreshLayout;
        this.sortByTextView = sortByTextView;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.topBg = topBg;
        this.totalSumTag = totalSumTag;
        this.tvTotalSum = tvTotalSum;
        this.value1 = value1;
        this.value2 = value2;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Seventeen lookups are nested so each runs only when all earlier ones succeeded, and id is
     * overwritten just before each lookup. If barrier, fundRecyclerView and go_history are found
     * but go_hope_record is not, control drops out of the block with id equal to
     * R.id.go_hope_record, and the exception names that ID even if later views are missing too.
     */
    public static FundTradePositionPrivateListBinding bind(View rootView) {
        int id;
          missingId:
        {
            id = R.id.barrier;
            // Barrier is checked first, so a root that is not a ViewGroup fails here, with the
            // message naming barrier, because findChildViewById returns null for such a root.
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier);
            if (barrier != null) {
                id = R.id.fundRecyclerView;
                RecyclerView fundRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.fundRecyclerView);
                if (fundRecyclerView != null) {
                    // Resource IDs go_history and go_hope_record map to the fields goHistory and
                    // goHopeRecord; id must hold the resource constant, not anything derived from
                    // the field name.
                    id = R.id.go_history;
                    DrawableTextView goHistory = (DrawableTextView) ViewBindings.findChildViewById(rootView, R.id.go_history);
                    if (goHistory != null) {
                        id = R.id.go_hope_record;
                        DrawableTextView goHopeRecord = (DrawableTextView) ViewBindings.findChildViewById(rootView, R.id.go_hope_record);
                        if (goHopeRecord != null) {
                            id = R.id.listTitle;
                            TextView listTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.listTitle);
                            if (listTitle != null) {
                                id = R.id.mainTitleLayout;
                                // Found as a plain View and converted on the next line; the stored
                                // field is the resulting binding.
                                View mainTitleLayout = ViewBindings.findChildViewById(rootView, R.id.mainTitleLayout);
                                if (mainTitleLayout != null) {
                                    // Bound immediately, before the later lookups, so an exception
                                    // from this nested bind escapes directly and none of the
                                    // following views are checked.
                                    QuoteTitleBarBinding binding_mainTitleLayout = QuoteTitleBarBinding.bind(mainTitleLayout);
                                    id = R.id.nestedScrollView;
                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.nestedScrollView);
                                    if (nestedScrollView != null) {
                                        id = R.id.profitDetailsBtn;
                                        DrawableTextView profitDetailsBtn = (DrawableTextView) ViewBindings.findChildViewById(rootView, R.id.profitDetailsBtn);
                                        if (profitDetailsBtn != null) {
                                            id = R.id.refreshLayout;
                                            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
                                            if (refreshLayout != null) {
                                                id = R.id.sortByTextView;
                                                TextView sortByTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.sortByTextView);
                                                if (sortByTextView != null) {
                                                    id = R.id.tag1;
                                                    TextView tag1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tag1);
                                                    if (tag1 != null) {
                                                        id = R.id.tag2;
                                                        TextView tag2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tag2);
                                                        if (tag2 != null) {
                                                            id = R.id.topBg;
                                                            ImageView topBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.topBg);
                                                            if (topBg != null) {
                                                                id = R.id.totalSumTag;
                                                                TextView totalSumTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.totalSumTag);
                                                                if (totalSumTag != null) {
                                                                    id = R.id.tv_total_sum;
                                                                    // tv_total_sum is another snake_case ID whose view
                                                                    // is stored under the camelCase field tvTotalSum.
                                                                    TextView tvTotalSum = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_total_sum);
                                                                    if (tvTotalSum != null) {
                                                                        id = R.id.value1;
                                                                        TextView value1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.value1);
                                                                        if (value1 != null) {
                                                                            id = R.id.value2;
                                                                            TextView value2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.value2);
                                                                            // value2 is the last lookup; passing this check
                                                                            // means every directly looked-up view is non-null.
                                                                            if (value2 != null) {
                                                                                // The root is cast to ConstraintLayout here, so a
                                                                                // root of any other type throws ClassCastException
                                                                                // even after every child was found.
                                                                                return new FundTradePositionPrivateListBinding((ConstraintLayout) rootView,
                                                                                    barrier, fundRecyclerView, goHistory, goHopeRecord, listTitle, binding_mainTitleLayout,
                                                                                    nestedScrollView, profitDetailsBtn, refreshLayout, sortByTextView, tag1, tag2, topBg,
                                                                                    totalSumTag, tvTotalSum, value1, value2);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the recorded id into
        // its package:type/entry form, for example ending in id/tv_total_sum when that view was
        // the first one absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static FundTradePositionPrivateListBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    public static FundTradePositionPrivateListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here, so inflate returns the layout root itself, with params
        // generated from parent when one is given, rather than the parent.
        View view = inflater.inflate(R.layout.activity_fundtrade_position_private_list, parent, false);
        // Because attachment is done by hand, parent must be non-null whenever attachToParent is
        // true, or addView fails.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
