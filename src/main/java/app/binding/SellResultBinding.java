/*
 * Gives typed access to the views of the activity_sell_result layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind. bind looks up five required
 * children by id and stores them through the private constructor. A null lookup ends in a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrevel.stock.R;

import app.core.ViewFinder;

public final class SellResultBinding {
    private final LinearLayout rootView;

    public final TextView account;

    public final View divider;

    public final TextView doneValue;

    public final TextView fundName;

    public final LinearLayout stepLayout;

    private SellResultBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
        @NonNull View divider, @NonNull TextView doneValue, @NonNull TextView fundName,
        @NonNull LinearLayout stepLayout) {
        this.rootView = rootView;
        this.account = account;
        this.divider = divider;
        this.doneValue = doneValue;
        this.fundName = fundName;
        this.stepLayout = stepLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SellResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.account;
            TextView account = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (account == null) {
                break missingId;
            }

            // The divider field is looked up under the id divier; the lookup must use the id
            // exactly as it appears in the layout for the view to be found.
            id = R.id.divier;
            View divider = ViewFinder.findRequiredView(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.doneValue;
            TextView doneValue = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (doneValue == null) {
                break missingId;
            }

            id = R.id.fundName;
            TextView fundName = (TextView) ViewFinder.findRequiredView(rootView, id);
            if (fundName == null) {
                break missingId;
            }

            id = R.id.stepLayout;
            LinearLayout stepLayout = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
            if (stepLayout == null) {
                break missingId;
            }

            // The root cast happens after all five lookups, so a root of another class fails with
            // ClassCastException only once the children are known to exist.
            return new SellResultBinding((LinearLayout) rootView, account, divider, doneValue,
                    fundName, stepLayout);
        }
        // id still holds the last id set before the break, so the message names the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes no parent and no attaching, so the root comes back detached and its layout params are
     * not built from any parent.
     */
    @NonNull
    public static SellResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SellResultBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params for that
        // parent without adding it. addView then attaches it only when requested, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_sell_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
