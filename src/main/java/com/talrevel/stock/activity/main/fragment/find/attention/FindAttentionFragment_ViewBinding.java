/*
 * Butter Knife binding that sets the fragment's recyclerView from the inflated layout and clears
 * it again on unbind.
 */
package com.talrevel.stock.activity.main.fragment.find.attention;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class FindAttentionFragment_ViewBinding implements Unbinder {

    private FindAttentionFragment target;

    public FindAttentionFragment_ViewBinding(FindAttentionFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FindAttentionFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
