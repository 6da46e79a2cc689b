/*
 * Wraps the views of the dialog_choose_shares_card layout in typed final fields, so callers reach
 * its buttons, title texts, tip text and payment list without repeated lookups. inflate builds the
 * view tree detached, attaches it to parent on request, then hands it to bind. bind casts the
 * root, looks up each child by id in a fixed order, and either returns a populated instance or
 * throws naming the first id it could not find. Instances keep their references for life, since
 * every field is final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;

public final class DialogChooseSharesCardBinding {
    private final LinearLayout rootView;

    /**
     * The same object as rootView: bind casts the root once and passes that object in twice, so
     * container and getRoot() return one LinearLayout.
     */
    public final LinearLayout container;

    public final SuperButton cancelBtn;

    public final TextView dialogTitle;

    public final TextView dialogTitleTips;

    public final RecyclerView paymentRecyclerView;

    public final View spaceView;

    public final SuperButton sureBtn;

    public final TextView tip1;

    public final SuperButton topBg;

    public final View topDividerLine;

    private DialogChooseSharesCardBinding(LinearLayout rootView, LinearLayout container,
                                          SuperButton cancelBtn, TextView dialogTitle,
                                          TextView dialogTitleTips, RecyclerView paymentRecyclerView,
                                          View spaceView, SuperButton sureBtn, TextView tip1,
                                          SuperButton topBg, View topDividerLine) {
        this.rootView = rootView;
        this.container = container;
        this.cancelBtn = cancelBtn;
        this.dialogTitle = dialogTitle;
        this.dialogTitleTips = dialogTitleTips;
        this.paymentRecyclerView = paymentRecyclerView;
        this.spaceView = spaceView;
        this.sureBtn = sureBtn;
        this.tip1 = tip1;
        this.topBg = topBg;
        this.topDividerLine = topDividerLine;
    }

    /**
     * Requires rootView to be a LinearLayout with every listed id among its children. The root
     * cast runs before the block, so a root of another type fails with ClassCastException before
     * any id is checked.
     */
    public static DialogChooseSharesCardBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        LinearLayout container = (LinearLayout) rootView;
        int id;
        // Any lookup that returns null breaks out of this block, skipping the return and reaching
        // the throw with id still set to that lookup's resource. For example, if tip1 is absent,
        // the six views before it are found, id is R.id.tip1, and the message names tip1.
        missingId: {
            id = R.id.cancelBtn;
            // Each cast assumes the layout declares this id on that view class; a view of another
            // class fails with ClassCastException, not with the missing-id error.
            SuperButton cancelBtn = (SuperButton) ViewBindings.findChildViewById(rootView, R.id.cancelBtn);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialogTitle);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.dialogTitleTips;
            TextView dialogTitleTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialogTitleTips);
            if (dialogTitleTips == null) {
                break missingId;
            }

            id = R.id.paymentRecyclerView;
            RecyclerView paymentRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.paymentRecyclerView);
            if (paymentRecyclerView == null) {
                break missingId;
            }

            id = R.id.spaceView;
            View spaceView = ViewBindings.findChildViewById(rootView, R.id.spaceView);
            if (spaceView == null) {
                break missingId;
            }

            id = R.id.sureBtn;
            SuperButton sureBtn = (SuperButton) ViewBindings.findChildViewById(rootView, R.id.sureBtn);
            if (sureBtn == null) {
                break missingId;
            }

            id = R.id.tip1;
            TextView tip1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tip1);
            if (tip1 == null) {
                break missingId;
            }

            id = R.id.topBg;
            SuperButton topBg = (SuperButton) ViewBindings.findChildViewById(rootView, R.id.topBg);
            if (topBg == null) {
                break missingId;
            }

            id = R.id.topDividerLine;
            View topDividerLine = ViewBindings.findChildViewById(rootView, R.id.topDividerLine);
            if (topDividerLine == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded.
            return new DialogChooseSharesCardBinding((LinearLayout) rootView, container, cancelBtn, dialogTitle,
                dialogTitleTips, paymentRecyclerView, spaceView, sureBtn, tip1, topBg, topDividerLine);
        }
        // Turns the numeric id into its full package:type/name resource name, so the exception
        // names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passing false to the inflater makes it return the layout's own root rather than parent,
     * which bind needs, while a non-null parent still supplies layout params. Attaching is done by
     * addView, so parent must be non-null when attachToParent is true.
     */
    public static DialogChooseSharesCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_choose_shares_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
