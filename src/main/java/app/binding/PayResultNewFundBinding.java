/*
 * Binds activity_payresult_newfund, a LinearLayout with two text views and a nested LinearLayout,
 * to final fields. inflate builds the tree, attaches it on request and passes it to bind. bind
 * finds the three children in order and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class PayResultNewFundBinding {
    private final LinearLayout rootView;

    public final TextView doneValue;

    public final TextView fundName;

    public final LinearLayout stepLayout;

    private PayResultNewFundBinding(LinearLayout rootView, TextView doneValue, TextView fundName,
                                    LinearLayout stepLayout) {
        this.rootView = rootView;
        this.doneValue = doneValue;
        this.fundName = fundName;
        this.stepLayout = stepLayout;
    }

    public static PayResultNewFundBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // For example, if stepLayout is absent, doneValue and fundName are found, id ends as
        // R.id.stepLayout and the message names stepLayout.
        missingId: {
            id = R.id.doneValue;
            TextView doneValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.doneValue);
            if (doneValue == null) {
                break missingId;
            }

            id = R.id.fundName;
            TextView fundName = (TextView) ViewBindings.findChildViewById(rootView, R.id.fundName);
            if (fundName == null) {
                break missingId;
            }

            id = R.id.stepLayout;
            // stepLayout must be a LinearLayout; another view class under this id throws
            // ClassCastException rather than the missing-id error.
            LinearLayout stepLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.stepLayout);
            if (stepLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all three children were found.
            return new PayResultNewFundBinding((LinearLayout) rootView, doneValue, fundName, stepLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * One-argument form: no parent, so the root is never attached and gets no parent layout
     * params.
     */
    public static PayResultNewFundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PayResultNewFundBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root; addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_payresult_newfund, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
