/*
 * Binds the seven child views of the dialog_fund_group_investment_risk layout, whose root is a
 * ShapeConstraintLayout, to final fields: two ShapeButtons, a CheckBox, a divider and three text
 * views. inflate creates the tree without attaching it, optionally adds it to parent, and passes
 * it to bind. bind looks each id up in declaration order and either builds the instance or throws
 * a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

public final class DialogFundRiskBinding {
    private final ShapeConstraintLayout rootView;

    public final ShapeButton cancelBtn;

    public final TextView content;

    public final ShapeButton continueBtn;

    public final View divider;

    public final CheckBox readCheckBox;

    public final TextView title;

    public final TextView viewDetails;

    private DialogFundRiskBinding(ShapeConstraintLayout rootView, ShapeButton cancelBtn,
                                  TextView content, ShapeButton continueBtn, View divider,
                                  CheckBox readCheckBox, TextView title, TextView viewDetails) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.content = content;
        this.continueBtn = continueBtn;
        this.divider = divider;
        this.readCheckBox = readCheckBox;
        this.title = title;
        this.viewDetails = viewDetails;
    }

    /**
     * Unlike bindings that cast first, this one casts the root to ShapeConstraintLayout only in
     * the return, so a missing child is reported before a wrong root type would be.
     */
    public static DialogFundRiskBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // A null lookup breaks here to the throw, with id holding that lookup's resource. For
        // example, a layout lacking readCheckBox gets past four lookups and fails naming
        // readCheckBox.
        missingId: {
            id = R.id.cancelBtn;
            ShapeButton cancelBtn = (ShapeButton) ViewBindings.findChildViewById(rootView, R.id.cancelBtn);
            if (cancelBtn == null) {
                break missingId;
            }

            // Written fully qualified, but this is the same class as the imported R, so the id
            // comes from the same place as the other lookups.
            id = com.talrevel.stock.R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, com.talrevel.stock.R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.continueBtn;
            ShapeButton continueBtn = (ShapeButton) ViewBindings.findChildViewById(rootView, R.id.continueBtn);
            if (continueBtn == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
            if (divider == null) {
                break missingId;
            }

            id = R.id.readCheckBox;
            CheckBox readCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.readCheckBox);
            if (readCheckBox == null) {
                break missingId;
            }

            id = com.talrevel.stock.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, com.talrevel.stock.R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.viewDetails;
            TextView viewDetails = (TextView) ViewBindings.findChildViewById(rootView, R.id.viewDetails);
            if (viewDetails == null) {
                break missingId;
            }

            // Only reached once all seven views were found.
            return new DialogFundRiskBinding((ShapeConstraintLayout) rootView, cancelBtn, content, continueBtn,
                divider, readCheckBox, title, viewDetails);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogFundRiskBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout name differs from the class name; passing false keeps the returned view the
        // layout's own root, and addView below needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.dialog_fund_group_investment_risk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ShapeConstraintLayout getRoot() {
        return rootView;
    }
}
