package app.core;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewFinder {

    private final View view;
    private final SparseArray<View> views;

    public ViewFinder(View view) {
        this.view = view;
        this.views = new SparseArray<>();
    }

    public TextView findTextView(int id){
        return findView(id);
    }

    /**
     * Caches each lookup by id. A missing view is stored as null, so the next call runs
     * findViewById again.
     */
    public <T extends View> T findView(int id) {
        View v = views.get(id);
        if(v == null) {
            v = view.findViewById(id);
            views.put(id, v);
        }
        // This is an unchecked cast, so a wrong T only fails as a ClassCastException at the
        // caller.
        return (T) v;
    }

}
