/*
 * Connects an OrderViewHolder to the views of one inflated order row through ButterKnife. The
 * constructor looks up the view for each annotated field inside the given source view, and unbind
 * drops those references again. ButterKnife.bind(this, itemView) in OrderViewHolder reaches this
 * class, so the fields and ids here must match the @BindView fields there.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public final class ServiceCenterActivity$OrderViewHolder_ViewBinding implements Unbinder {
    private ServiceCenterActivity.OrderViewHolder target;

    public ServiceCenterActivity$OrderViewHolder_ViewBinding(ServiceCenterActivity.OrderViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if the row layout lacks the id, ButterKnife throws an error
        // that quotes the field name. A new field in the holder therefore needs a matching view id
        // in the layout.
        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        target.mText2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text2, "field 'mText2'", TextView.class);
        target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
        target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
        // The dividers are bound as plain View, so no cast is made for them.
        target.mDivider1 = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
        target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
        target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
        target.mText7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'mText7'", TextView.class);
        target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
        target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
        target.time = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceCenterActivity.OrderViewHolder target = this.target;
        if (target != null) {
            // Clearing target first means a second call to unbind lands in the else branch below.
            this.target = null;

            target.mText1 = null;
            target.mText2 = null;
            target.mText3 = null;
            target.mText4 = null;
            target.mDivider1 = null;
            target.mText5 = null;
            target.mText6 = null;
            target.mText7 = null;
            target.mDivider2 = null;
            target.mButton1 = null;
            target.time = null;
        } else {
            // Unbinding twice is treated as a caller error, not ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
