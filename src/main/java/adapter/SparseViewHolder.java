/*
 * A view holder that caches child views of its item view by id, so repeated lookups of a present
 * id skip findViewById.
 */
package adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SparseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public SparseViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A missing id stores null, which this check treats as a miss, so absent views are
        // searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so a caller expecting the wrong view type gets a
        // ClassCastException at its own call site.
        return (T) view;
    }
}
