/*
 * Binds a ConstraintLayout block of two dividers, an XEditText and four text views to final
 * fields. There is no inflate, so callers pass an already inflated root to bind. bind looks the
 * seven children up in a fixed order and either returns the binding or throws a
 * NullPointerException naming the first id it did not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.talrevel.stock.R;
import com.xw.repo.XEditText;

public final class IdCardInfoBinding {
    private final ConstraintLayout rootView;

    public final View divider2;

    public final View divider3;

    public final XEditText etIdNum;

    public final TextView idEndTime;

    public final TextView tips;

    public final TextView tvIdEndTime;

    public final TextView tvIdNum;

    private IdCardInfoBinding(ConstraintLayout rootView, View divider2, View divider3,
                              XEditText etIdNum, TextView idEndTime, TextView tips,
                              TextView tvIdEndTime, TextView tvIdNum) {
        this.rootView = rootView;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.etIdNum = etIdNum;
        this.idEndTime = idEndTime;
        this.tips = tips;
        this.tvIdEndTime = tvIdEndTime;
        this.tvIdNum = tvIdNum;
    }

    /**
     * rootView must be the layout's root; the ConstraintLayout cast happens only at the end, after
     * all seven lookups succeed.
     */
    public static IdCardInfoBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // A null lookup breaks out to the throw. For example, a root that has both dividers but no
        // et_idnum fails after two lookups, and the message names et_idnum.
        missingId: {
            id = R.id.divider2;
            // The dividers are fetched as plain View, so any view class under these ids is
            // accepted.
            View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider2);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider3);
            if (divider3 == null) {
                break missingId;
            }

            // Layout ids here are snake_case (et_idnum, tv_idEndTime, tv_idNum) while the fields
            // are camelCase, so renaming the id or the field needs this line changed to match.
            id = R.id.et_idnum;
            XEditText etIdNum = (XEditText) ViewBindings.findChildViewById(rootView, R.id.et_idnum);
            if (etIdNum == null) {
                break missingId;
            }

            id = R.id.idEndTime;
            TextView idEndTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.idEndTime);
            if (idEndTime == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = (TextView) ViewBindings.findChildViewById(rootView, R.id.tips);
            if (tips == null) {
                break missingId;
            }

            id = R.id.tv_idEndTime;
            TextView tvIdEndTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_idEndTime);
            if (tvIdEndTime == null) {
                break missingId;
            }

            id = R.id.tv_idNum;
            TextView tvIdNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_idNum);
            if (tvIdNum == null) {
                break missingId;
            }

            // A root of another type fails here with ClassCastException, only after all children
            // were found.
            return new IdCardInfoBinding((ConstraintLayout) rootView, divider2, divider3, etIdNum, idEndTime,
                tips, tvIdEndTime, tvIdNum);
        }
        // The message names the id left by the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
