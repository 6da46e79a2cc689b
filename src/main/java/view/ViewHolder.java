/*
 * Keeps a list row's root view, the context taken from that view and the row position, plus an
 * int-keyed sparse array of views.
 */
package view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class ViewHolder{

    public final View view;
    public Context context;
    private final SparseArray<View> views;
    private int position;

    public ViewHolder(View itemView, int position) {
        view = itemView;
        views = new SparseArray<>();
        this.position = position;
        context = itemView.getContext();
    }
}
