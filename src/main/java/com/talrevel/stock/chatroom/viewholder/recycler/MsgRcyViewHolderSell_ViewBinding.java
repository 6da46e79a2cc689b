/*
 * Wires a MsgRcyViewHolderSell to its layout. The constructor looks up fourteen child views in the
 * given source view by resource id and stores them in the holder's fields: twelve are cast to
 * TextView and two are kept as plain View. unbind reverses this by nulling each of those fields
 * and dropping the target, so it can run only once per binding.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class MsgRcyViewHolderSell_ViewBinding implements Unbinder {
    private MsgRcyViewHolderSell target;

    /**
     * Every lookup is required. If an id is absent from source, or a TextView id points at another
     * view type, Utils throws with the quoted field name in its message, and construction stops
     * part way.
     */
    public MsgRcyViewHolderSell_ViewBinding(MsgRcyViewHolderSell target, View source) {
        this.target = target;

        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        target.mText2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text2, "field 'mText2'", TextView.class);
        target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
        target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
        target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
        target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
        target.mText7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'mText7'", TextView.class);
        target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'mValue1'", TextView.class);
        target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'mValue2'", TextView.class);
        target.mValue3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'mValue3'", TextView.class);
        target.mValue4 = Utils.findRequiredViewAsType(source, R.id.value4, "field 'mValue4'", TextView.class);
        target.mValue5 = Utils.findRequiredViewAsType(source, R.id.value5, "field 'mValue5'", TextView.class);
        target.mLayout1 = Utils.findRequiredView(source, com.tordevik.trade.R.id.layout1, "field 'mLayout1'");
        target.mLayout2 = Utils.findRequiredView(source, R.id.layout2, "field 'mLayout2'");
    }

    @Override
    public void unbind() {
        MsgRcyViewHolderSell target = this.target;
        // The target is copied to a local and this.target is cleared before the fields are nulled.
        // A second unbind then finds null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText1 = null;
        target.mText2 = null;
        target.mText3 = null;
        target.mText4 = null;
        target.mText5 = null;
        target.mText6 = null;
        target.mText7 = null;
        target.mValue1 = null;
        target.mValue2 = null;
        target.mValue3 = null;
        target.mValue4 = null;
        target.mValue5 = null;
        target.mLayout1 = null;
        target.mLayout2 = null;
    }
}
