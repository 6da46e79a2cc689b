/*
 * Binds an item layout with a ConstraintLayout root, exposed as container, holding a dot view,
 * three text views and an EditText. There is no inflate; callers pass an inflated root to bind.
 * bind looks up the five children in order and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;

public final class ValuePercentItemBinding {
    private final ConstraintLayout rootView;

    public final View dot;

    public final ConstraintLayout container;

    public final TextView editTag;

    public final TextView errorInfo;

    public final TextView fundTypeName;

    public final EditText valuePercentEditText;

    private ValuePercentItemBinding(ConstraintLayout rootView, View dot, ConstraintLayout container,
                                    TextView editTag, TextView errorInfo, TextView fundTypeName,
                                    EditText valuePercentEditText) {
        this.rootView = rootView;
        this.dot = dot;
        this.container = container;
        this.editTag = editTag;
        this.errorInfo = errorInfo;
        this.fundTypeName = fundTypeName;
        this.valuePercentEditText = valuePercentEditText;
    }

    public static ValuePercentItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // For example, if fundTypeName is missing, dot, editTag and error_info are found and the
        // message names fundTypeName.
        missingId: {
            id = R.id.dot;
            View dot = ViewBindings.findChildViewById(rootView, R.id.dot);
            if (dot == null) {
                break missingId;
            }

            // The root cast sits after the dot lookup, so a missing dot is reported before a wrong
            // root type. Past this point, a non-ConstraintLayout root fails with
            // ClassCastException before the remaining lookups.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.editTag;
            TextView editTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.editTag);
            if (editTag == null) {
                break missingId;
            }

            // The id is error_info while the field is errorInfo, so renaming either needs this
            // line changed to match.
            id = R.id.error_info;
            TextView errorInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.error_info);
            if (errorInfo == null) {
                break missingId;
            }

            id = R.id.fundTypeName;
            TextView fundTypeName = (TextView) ViewBindings.findChildViewById(rootView, R.id.fundTypeName);
            if (fundTypeName == null) {
                break missingId;
            }

            id = R.id.valuePercentEditText;
            EditText valuePercentEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.valuePercentEditText);
            if (valuePercentEditText == null) {
                break missingId;
            }

            // container and rootView are the same root object.
            return new ValuePercentItemBinding((ConstraintLayout) rootView, dot, container, editTag, errorInfo,
                fundTypeName, valuePercentEditText);
        }
        // getResourceName turns the id left by the failed lookup into its package:type/name form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
