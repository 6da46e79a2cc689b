/*
 * Caches a row's child views by id so that each findViewById runs once per row, and offers chained
 * setters that look views up through that cache. The holder ties itself to the row through the
 * view tag, which is how CommonAdapter finds it again.
 */
package adapter;

import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The views of one ListView row, found by id once and kept in the row's tag.
 */
public class CommonViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public CommonViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // A cached lookup skips the tree walk. The cast to V is unchecked, so asking for the wrong
        // view type fails at the caller's assignment.
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public CommonViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    /** Text size in sp. */
    public CommonViewHolder setTextSize(int id, float size) {
        TextView view = getView(id);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public CommonViewHolder setVisible(int id, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
