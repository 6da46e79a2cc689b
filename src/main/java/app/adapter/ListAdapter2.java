/*
 * Adapter whose row views carry an ItemHolder as their tag. getView always goes through bindView
 * with isEmptyView true, so each call reuses the convert view, sets the holder's position, binds
 * that row's item and records the holder in activeHolders. recycleView releases the tagged holder
 * and drops it from that set. getCount treats a null item list as empty.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListAdapter2<T> extends BaseAdapter implements ViewRecycler {

    private List<T> items;
    /**
     * Holders bound to views in use; being a set, rebinding the same holder records it once.
     */
    private Set<Object> activeHolders = new HashSet<Object>();

    @Override
    public void recycleView(View view) {
        if (view == null) return;

        ItemHolder holder = (ItemHolder) view.getTag();
        if (holder == null) return;
        holder.release();
        activeHolders.remove(holder);

    }

    public View bindView(int position, View convertView, ViewGroup parent, boolean isEmptyView) {

        View view;
        if (convertView == null) {
            view = createView(position);
        } else {
            view = convertView;
        }

        ItemHolder holder;
        Object tag = view.getTag();
        // The tag is cast directly, so every view reaching here must already carry an ItemHolder.
        holder = (ItemHolder) tag;

        holder.setPosition(position);

        if (isEmptyView) {
            // A failing bind is swallowed so one bad row cannot break the list; the holder is
            // still recorded as active.
            try {
                T item = getItem(position);
                holder.bind(item);
            } catch (RuntimeException ex) {
                // 绑定失败时忽略
            }
        }
        activeHolders.add(holder);
        return view;
    }

    public View createView(int position) {
        try {
            throw null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        throw null;
    }

    @Override
    public int getItemViewType(int position) {
        final int count = getViewTypeCount();
        if (count != 1) {
            throw null;
        }
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        throw null;

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end give null rather than throwing, e.g. with 3 items position
        // 3 returns null.
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, true);
    }
}
