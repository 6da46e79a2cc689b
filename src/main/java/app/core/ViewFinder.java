/*
 * Looks up Android views by id in two ways. An instance caches each findViewById result from one
 * root view in a SparseArray. The static helpers search only below a root's direct children. The
 * static find, findView, findChildView and findRequiredView all delegate to findChildViewById, so
 * they share its null-on-miss behaviour.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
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

    public <T extends View> T findView(int id) {
        // A miss is cached as null too, and a null from the cache triggers a fresh findViewById,
        // so an absent view is searched again on every call until it exists.
        View v = views.get(id);
        if(v == null) {
            v = view.findViewById(id);
            views.put(id, v);
        }
        // Unchecked cast: a wrong T only fails later, where the caller uses the result as that
        // type.
        return (T) v;
    }

    /**
     * The view with the id below rootView's children (rootView itself is not matched), or null.
     * This is the lookup that the generated view bindings use for each of their views.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        // A non-ViewGroup has no children to search.
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById on each child also matches the child itself, so the first match in
            // child order wins.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return (T) found;
        }
        return null;
    }

    public static <T extends View> T find(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    /**
     * Like the other aliases, this returns null on a miss rather than failing.
     */
    public static <T extends View> T findRequiredView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
