/*
 * Butter Knife binding that assigns the depth fragment's recyclerView from the inflated layout and
 * sets it back to null on unbind.
 */
package com.talrevel.stock.activity.main.fragment.find.depth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class FindDepthFragment_ViewBinding implements Unbinder {

    private FindDepthFragment target;

    public FindDepthFragment_ViewBinding(FindDepthFragment target, View source) {
        this.target = target;

        // Fails with an exception when the id is missing or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FindDepthFragment target = this.target;
        // Unbinding twice throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
