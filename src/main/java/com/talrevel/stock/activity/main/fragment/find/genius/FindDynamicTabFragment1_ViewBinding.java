/*
 * Binds R.id.recyclerView from the inflated view into FindDynamicTabFragment1.recyclerView and
 * clears that field again on unbind.
 */
package com.talrevel.stock.activity.main.fragment.find.genius;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class FindDynamicTabFragment1_ViewBinding implements Unbinder {
    private FindDynamicTabFragment1 target;

    public FindDynamicTabFragment1_ViewBinding(FindDynamicTabFragment1 target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FindDynamicTabFragment1 target = this.target;
        // unbind works only once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
