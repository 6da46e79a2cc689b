/*
 * A generic RecyclerView adapter that creates holders by reflection and lets an ItemBinder choose
 * the holder class for each position. getItemViewType asks the binder for a class and maps each
 * new class to the next integer. onCreateViewHolder turns that integer back into the class and
 * calls its (Context, ViewGroup) constructor, then gives the holder the adapter and click listener
 * and runs initViews. On bind, the holder's own bindData runs first and the binder's bind runs
 * second, both with the item from getItem.
 */
package com.talrevel.stock.fragment.trade.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RcyAdapter<T> extends RecyclerView.Adapter {


    protected final Context context;
    private List<T> items;
    /**
     * Filled only by getItemViewType, which RecyclerView calls for a type before
     * onCreateViewHolder needs it.
     */
    private final Map<Class<?>, Integer> viewTypes;

    private final ItemBinder binder;

    private View.OnClickListener itemClickListener;

    public RcyAdapter(Context context, List<T> items, ItemBinder binder, View.OnClickListener itemClickListener) {
        this.context = context;
        this.binder = binder;
        this.items = items;
        this.itemClickListener = itemClickListener;
        viewTypes = new HashMap<>();
    }

    public RcyAdapter(Context context, ItemBinder binder, View.OnClickListener itemClickListener) {
        this(context, null, binder, itemClickListener);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * Order matters here: initViews runs after the listener is set and before any bind, so
     * bindData finds its views ready.
     */
    public RcyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final RcyViewHolder holder = instantiateViewHolder(parent, viewType);
        holder.setAdapter(this);
        holder.setEventListener(itemClickListener);
        holder.initViews();
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((RcyViewHolder) holder, i);
    }

    public void bindViewHolder(RcyViewHolder holder, int position) {
        holder.setPosition(position);
        try {
            // The binder runs after bindData, so it can change what the holder just set. A
            // RuntimeException from either is printed, and the row stays partly bound.
            holder.bindData(getItem(position));
            binder.bind(holder, getItem(position), position);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the holder class registered for the view type through its (Context, ViewGroup) constructor.
     */
    public RcyViewHolder instantiateViewHolder(ViewGroup parent, int viewType) {
        RcyViewHolder holder = null;
        try {
            Class<?> holderClazz = null;
            // Reverse lookup by scanning the entries. If no class matches, the failure is caught
            // below and null is returned.
            if (viewTypes.containsValue(viewType)) {
                for (Map.Entry<Class<?>, Integer> temp : viewTypes.entrySet()) {
                    if (temp.getValue() == viewType) {
                        holderClazz = temp.getKey();
                        break;
                    }
                }
            }
            Constructor constructor = holderClazz.getDeclaredConstructor(Context.class, ViewGroup.class);
            constructor.setAccessible(true);
            holder = (RcyViewHolder) constructor.newInstance(context, parent);
            holder.setAdapter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    /**
     * Positions at or past the end give null, which the holders treat as nothing to bind.
     */
    public T getItem(int position) {
        return position < getItemCount() ? items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = binder.getHolderClass(position);
        if (viewTypes.containsKey(clazz)) {
            return viewTypes.get(clazz);
        } else {
            // Types are numbered in the order the classes are first seen: the first class gets 0,
            // the second gets 1, and so on.
            int type = viewTypes.size();
            viewTypes.put(clazz, type);
            return type;
        }
    }

    /**
     * Does not notify the view, so the new list appears only after the caller calls one of the
     * notify methods.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

}
