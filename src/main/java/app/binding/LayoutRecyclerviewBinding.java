/*
 * Wraps R.layout.layout_recyclerview, whose root is itself the RecyclerView. bind therefore does
 * no lookups, and rootView and recyclerView point to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;

public final class LayoutRecyclerviewBinding {
    private final RecyclerView rootView;

    public final RecyclerView recyclerView;

    private LayoutRecyclerviewBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static LayoutRecyclerviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutRecyclerviewBinding bind(View rootView) {
        // Casting null succeeds in Java. Without this check, bind would return a binding whose
        // fields are both null instead of failing.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RecyclerView recyclerView = (RecyclerView) rootView;

        return new LayoutRecyclerviewBinding((RecyclerView) rootView, recyclerView);
    }
}
