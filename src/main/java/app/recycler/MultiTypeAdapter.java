/*
 * Adapts a list to a RecyclerView whose rows may use different holder classes, chosen per position
 * by the HolderProvider. getItemViewType gives each class an int view type the first time it is
 * seen, and createViewHolder maps that int back to the class so the provider can build the holder.
 * Created holders are kept in a set, and recycleView removes from it after releasing the holder
 * stored in a view's tag.
 */
package app.recycler;

import app.adapter.ItemHolder;
import app.adapter.ViewRecycler;

import adapter.HolderProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * adapter for recyclerView
 */

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<MultiTypeViewHolder> implements ViewRecycler {
    protected final Context context;
    private final LayoutInflater inflater;
    private final List<T> items;
    private final HolderProvider viewHolderFactory;
    private final Map<Class<?>, Integer> viewTypeMap;
    private Set<Object> viewHolders;

    public MultiTypeAdapter(Context context, List<T> items, HolderProvider viewHolderFactory) {
        this.context = context;
        this.items = items;
        this.viewHolderFactory = viewHolderFactory;
        this.inflater = LayoutInflater.from(context);
        // viewHolderFactory must already be assigned here, because getViewTypeCount reads it to
        // size the map.
        this.viewTypeMap = new HashMap<Class<?>, Integer>(getViewTypeCount());
        this.viewHolders = new HashSet<Object>();
    }

    @Override
    public void recycleView(View target) {
        if (target == null) return;

        ItemHolder oldHolder = (ItemHolder) target.getTag();
        if (oldHolder != null) {
            oldHolder.release();
            viewHolders.remove(oldHolder);
        }
    }

    @Override
    public void onBindViewHolder(MultiTypeViewHolder holder, int position) {
        holder.setPosition(position);
        try {
            // Any RuntimeException from bindData is caught and dropped, and the row keeps whatever
            // the holder showed before.
            holder.bindData(getItem(position));
        }catch (RuntimeException ignore){

        }
    }

    @Override
    public MultiTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultiTypeViewHolder holder = createViewHolder(viewType);
        int colorRes = viewHolderFactory.getItemCount();
        holder.itemView.setBackgroundColor(colorRes);
        holder.onViewCreated();
        viewHolders.add(holder);
        return holder;
    }

    public MultiTypeViewHolder createViewHolder(int viewType) {
        MultiTypeViewHolder holder = null;
        try {
            Class<? extends MultiTypeViewHolder> itemClass = null;
            // Reverse lookup by a linear scan of the map; if no class holds this type, itemClass
            // stays null and null is passed to the provider.
            if (viewTypeMap.containsValue(viewType)) {
                for (Map.Entry<Class<?>, Integer> entry : viewTypeMap.entrySet()) {
                    if (entry.getValue() == viewType) {
                        itemClass = (Class<? extends MultiTypeViewHolder>) entry.getKey();
                        break;
                    }
                }
            }
            holder = viewHolderFactory.getViewHolder(itemClass);
            holder.setAdapter(this);
        } catch (Exception e) {
            // If the factory throws, the error is rethrown with its cause.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return holder;
    }

    public int getCount() {
        return getItemCount();
    }

    public T getItem(int i) {
        // An index past the end returns null: with 3 items, getItem(3) gives null.
        return i < getCount() ? items.get(i) : null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = viewHolderFactory.viewHolderAtPosition(position);
        if (viewTypeMap.containsKey(clazz)) {
            return viewTypeMap.get(clazz);
        } else {
            // New classes get the next free number: with a limit of 2, the first class seen gets
            // 0, the second 1, and any later class gets 0, the same type as the first.
            int size = viewTypeMap.size();
            if (size < getViewTypeCount()) {
                viewTypeMap.put(clazz, size);
                return size;
            } else {
                return 0;
            }
        }
    }

    public int getViewTypeCount() {
        return viewHolderFactory.getViewTypeCount();
    }
}
