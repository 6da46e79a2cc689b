/*
 * Binds an item layout whose ShapeConstraintLayout root is exposed as container, along with three
 * text views and a nested tag group. There is no inflate here, so callers inflate the layout
 * themselves and pass its root to bind. bind casts the root first, then looks up each child and
 * throws naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeConstraintLayout;
import com.talrevel.stock.R;

public final class FunctionInfoItemBinding {
    private final ShapeConstraintLayout rootView;

    public final ShapeConstraintLayout container;

    public final TextView functionInfo;

    public final TextView functionName;

    public final TextView goDetailsBtn;

    public final PercentTagsBinding tagTotal;

    private FunctionInfoItemBinding(ShapeConstraintLayout rootView, ShapeConstraintLayout container,
                                    TextView functionInfo, TextView functionName, TextView goDetailsBtn,
                                    PercentTagsBinding tagTotal) {
        this.rootView = rootView;
        this.container = container;
        this.functionInfo = functionInfo;
        this.functionName = functionName;
        this.goDetailsBtn = goDetailsBtn;
        this.tagTotal = tagTotal;
    }

    /**
     * The root cast happens before any lookup, so a root of another type fails with
     * ClassCastException even if every child is present.
     */
    public static FunctionInfoItemBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        ShapeConstraintLayout container = (ShapeConstraintLayout) rootView;
        int id;
        // A null lookup jumps past the return to the throw, e.g. a missing goDetailsBtn leaves id
        // at R.id.goDetailsBtn after two successful lookups.
        missingId: {
            id = R.id.functionInfo;
            TextView functionInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.functionInfo);
            if (functionInfo == null) {
                break missingId;
            }

            id = R.id.functionName;
            TextView functionName = (TextView) ViewBindings.findChildViewById(rootView, R.id.functionName);
            if (functionName == null) {
                break missingId;
            }

            id = R.id.goDetailsBtn;
            TextView goDetailsBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.goDetailsBtn);
            if (goDetailsBtn == null) {
                break missingId;
            }

            // The tag group is looked up as a plain View under tagTotalLayout, and a null here is
            // reported like any other missing child.
            id = R.id.tagTotalLayout;
            View tagTotalLayout = ViewBindings.findChildViewById(rootView, R.id.tagTotalLayout);
            if (tagTotalLayout == null) {
                break missingId;
            }
            // The found view is handed to PercentTagsBinding.bind to build the nested binding
            // stored in tagTotal; this runs only after the null check above.
            PercentTagsBinding tagTotal = PercentTagsBinding.bind(tagTotalLayout);

            // container and rootView are the same root object.
            return new FunctionInfoItemBinding((ShapeConstraintLayout) rootView, container, functionInfo, functionName,
                goDetailsBtn, tagTotal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
