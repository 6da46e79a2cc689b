package com.talrevel.stock.chatroom.viewholder.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gydx.fundbull.R;

/**
 * ButterKnife binding for MsgRcyViewHolderSell. The constructor fills the holder's view fields
 * from source, and unbind() clears them so the holder no longer holds the view tree.
 */
public class MsgRcyViewHolderSell_ViewBinding implements Unbinder {
    private MsgRcyViewHolderSell target;

    public MsgRcyViewHolderSell_ViewBinding(MsgRcyViewHolderSell target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a TextView. The quoted field
        // name only labels that error message.
        target.mText1 = Utils.findRequiredViewAsType(source, R.ViewIds.text1, "field 'mText1'", TextView.class);
        target.mText2 = Utils.findRequiredViewAsType(source, butterknife.R.id.text2, "field 'mText2'", TextView.class);
        target.mText3 = Utils.findRequiredViewAsType(source, R.ViewIds.text3, "field 'mText3'", TextView.class);
        target.mText4 = Utils.findRequiredViewAsType(source, R.ViewIds.text4, "field 'mText4'", TextView.class);
        target.mText5 = Utils.findRequiredViewAsType(source, R.ViewIds.text5, "field 'mText5'", TextView.class);
        target.mText6 = Utils.findRequiredViewAsType(source, R.ViewIds.text6, "field 'mText6'", TextView.class);
        target.mText7 = Utils.findRequiredViewAsType(source, R.ViewIds.text7, "field 'mText7'", TextView.class);
        target.mValue1 = Utils.findRequiredViewAsType(source, R.ViewIds.value1, "field 'mValue1'", TextView.class);
        target.mValue2 = Utils.findRequiredViewAsType(source, R.ViewIds.value2, "field 'mValue2'", TextView.class);
        target.mValue3 = Utils.findRequiredViewAsType(source, R.ViewIds.value3, "field 'mValue3'", TextView.class);
        target.mValue4 = Utils.findRequiredViewAsType(source, R.ViewIds.value4, "field 'mValue4'", TextView.class);
        target.mValue5 = Utils.findRequiredViewAsType(source, R.ViewIds.value5, "field 'mValue5'", TextView.class);
        // The two layout fields are bound as plain Views, so they get no type cast.
        target.mLayout1 = Utils.findRequiredView(source, com.tordevik.trade.R.ViewIds.layout1, "field 'mLayout1'");
        target.mLayout2 = Utils.findRequiredView(source, R.ViewIds.layout2, "field 'mLayout2'");
    }

    @Override
    public void unbind() {
        MsgRcyViewHolderSell target = this.target;
        // Unbinding works once only. target is nulled first, so a second call throws.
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
