/*
 * Gives typed access to the views of R.layout.activity_fundgroup_sell_result, whose root must be a
 * LinearLayout. Both inflate paths end in bind. bind checks fourteen child IDs one after another
 * and turns each of the three timeline includes into a TimelineItemBinding. It throws a
 * NullPointerException naming the first ID it cannot find, so a returned instance has no null
 * field. The class keeps no state beyond these final references, and callers read or set the views
 * directly through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class FundGroupSellResultBinding {
    /**
     * Root view as cast in bind; reached from outside only through getRoot.
     */
    private final LinearLayout rootView;

    public final TextView account;

    /**
     * Filled from the view with ID R.id.divier. The field name and the resource ID are spelled
     * differently, so a search for this view in the layout must use that ID spelling.
     */
    public final View divider;

    /**
     * Filled from the view with ID R.id.divier1, spelled the same way as the ID behind divider.
     */
    public final View divider1;

    public final TextView doneValue;

    public final TextView fundName;

    public final RecyclerView fundRecyclerView;

    public final ConstraintLayout fundsLayout;

    public final TextView listTitle1;

    public final TextView listTitle2;

    /**
     * The three status fields are separate TimelineItemBinding instances over three includes. Each
     * is bound from its own view, in the order 1, 2, 3.
     */
    public final TimelineItemBinding status1Layout;

    public final TimelineItemBinding status2Layout;

    public final TimelineItemBinding status3Layout;

    public final ConstraintLayout stepLayout;

    public final TextView title1;

    private FundGroupSellResultBinding(LinearLayout rootView, TextView account, View divider,
            View divider1, TextView doneValue, TextView fundName, RecyclerView fundRecyclerView,
            ConstraintLayout fundsLayout, TextView listTitle1, TextView listTitle2,
            TimelineItemBinding status1Layout, TimelineItemBinding status2Layout,
            TimelineItemBinding status3Layout, ConstraintLayout stepLayout, TextView title1) {
        this.rootView = rootView;
        this.account = account;
        this.divider = divider;
        this.divider1 = divider1;
        this.doneValue = doneValue;
        this.fundName = fundName;
        this.fundRecyclerView = fundRecyclerView;
        this.fundsLayout = fundsLayout;
        this.listTitle1 = listTitle1;
        this.listTitle2 = listTitle2;
        this.status1Layout = status1Layout;
        this.status2Layout = status2Layout;
        this.status3Layout = status3Layout;
        this.stepLayout = stepLayout;
        this.title1 = title1;
    }

    /**
     * Returns the LinearLayout that bind received. When inflate was called without attaching, this
     * is the view the caller must add to a hierarchy.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attachment, so the caller gets a detached root.
     */
    public static FundGroupSellResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FundGroupSellResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot must stay false. With true, inflate would return the parent instead of the
        // layout's root, and bind would then search and cast the wrong view. When attachToParent
        // is true the root is added explicitly, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_fundgroup_sell_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each nesting level sets id before its lookup, so a null result leaves the labeled block with
     * id naming the absent view. For example, if every view up to listTitle2 exists but
     * status1Layout does not, id ends as R.id.status1Layout and no TimelineItemBinding has been
     * built. Casts to a mismatched type throw ClassCastException rather than reaching the message
     * below.
     */
    public static FundGroupSellResultBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.account;
            TextView account = (TextView) ViewFinder.findChildView(rootView, R.id.account);
            if (account != null) {
                id = R.id.divier;
                View divider = ViewFinder.findChildView(rootView, R.id.divier);
                if (divider != null) {
                    id = R.id.divier1;
                    View divider1 = ViewFinder.findChildView(rootView, R.id.divier1);
                    if (divider1 != null) {
                        id = R.id.doneValue;
                        TextView doneValue = (TextView) ViewFinder.findChildView(rootView, R.id.doneValue);
                        if (doneValue != null) {
                            id = R.id.fundName;
                            TextView fundName = (TextView) ViewFinder.findChildView(rootView, R.id.fundName);
                            if (fundName != null) {
                                id = R.id.fundRecyclerView;
                                RecyclerView fundRecyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.fundRecyclerView);
                                if (fundRecyclerView != null) {
                                    id = R.id.fundsLayout;
                                    ConstraintLayout fundsLayout = (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.fundsLayout);
                                    if (fundsLayout != null) {
                                        id = R.id.listTitle1;
                                        TextView listTitle1 = (TextView) ViewFinder.findChildView(rootView, R.id.listTitle1);
                                        if (listTitle1 != null) {
                                            id = R.id.listTitle2;
                                            TextView listTitle2 = (TextView) ViewFinder.findChildView(rootView, R.id.listTitle2);
                                            if (listTitle2 != null) {
                                                id = R.id.status1Layout;
                                                View status1Layout = ViewFinder.findChildView(rootView, R.id.status1Layout);
                                                if (status1Layout != null) {
                                                    // Bound as soon as its view is found and before
                                                    // status2Layout is checked. A failure inside this
                                                    // call therefore surfaces ahead of any later missing
                                                    // ID.
                                                    TimelineItemBinding binding_status1Layout = TimelineItemBinding.bind(status1Layout);

                                                    id = R.id.status2Layout;
                                                    View status2Layout = ViewFinder.findChildView(rootView, R.id.status2Layout);
                                                    if (status2Layout != null) {
                                                        TimelineItemBinding binding_status2Layout = TimelineItemBinding.bind(status2Layout);

                                                        id = R.id.status3Layout;
                                                        View status3Layout = ViewFinder.findChildView(rootView, R.id.status3Layout);
                                                        if (status3Layout != null) {
                                                            TimelineItemBinding binding_status3Layout = TimelineItemBinding.bind(status3Layout);

                                                            id = R.id.stepLayout;
                                                            ConstraintLayout stepLayout = (ConstraintLayout) ViewFinder.findChildView(rootView, R.id.stepLayout);
                                                            if (stepLayout != null) {
                                                                id = R.id.title1;
                                                                TextView title1 = (TextView) ViewFinder.findChildView(rootView, R.id.title1);
                                                                if (title1 != null) {
                                                                    // The root is cast only here, after every lookup
                                                                    // succeeded. A root that is not a LinearLayout
                                                                    // passes all fourteen lookups and only then fails
                                                                    // with ClassCastException.
                                                                    return new FundGroupSellResultBinding((LinearLayout) rootView, account, divider, divider1, doneValue, fundName, fundRecyclerView, fundsLayout, listTitle1, listTitle2, binding_status1Layout, binding_status2Layout, binding_status3Layout, stepLayout, title1);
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
        // id still holds the last ID assigned, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
