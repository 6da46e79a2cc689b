/*
 * Maps holder classes to integer view types on demand. getItemViewType asks the ViewTypeListener
 * for the holder class at a position, and hands out the next free integer the first time a class
 * appears. onCreateViewHolder reverse-looks-up that class, builds it reflectively, then wires in
 * the adapter, the click listener and setupView. Binding sets the position, calls bindData, then
 * the listener's onHolderBind. Creation depends on the viewTypes map filled by getItemViewType, so
 * it only resolves types that method has already returned.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    /* Fields */

    private List<T> items;
    protected final Context context;

    private final ViewTypeListener typeListener;
    private final Map<Class<?>, Integer> viewTypes;
    private View.OnClickListener clickListener;

    public MultiTypeAdapter(Context context, ViewTypeListener typeListener, View.OnClickListener clickListener) {
        this(context, null, typeListener, clickListener);
    }

    public MultiTypeAdapter(Context context, List<T> items, ViewTypeListener typeListener, View.OnClickListener clickListener) {
        this.context = context;
        this.typeListener = typeListener;
        this.items = items;
        this.clickListener = clickListener;

        viewTypes = new HashMap<>();
    }

    // Looks up the holder class registered for the view type and builds it via its (Context, ViewGroup) constructor
    public ItemViewHolder instantiateViewHolder(ViewGroup parent, int type) {
        try {
            Class<? extends ItemViewHolder> viewHolderClass = null;
            if (viewTypes.containsValue(type)) {
                for (Map.Entry<Class<?>, Integer> entry : viewTypes.entrySet()) {
                    // The stored Integer is unboxed for the comparison with the int type.
                    if (entry.getValue() == type) {
                        viewHolderClass = (Class<? extends ItemViewHolder>) entry.getKey();
                        break;
                    }
                }
            }
            // When no class matched, viewHolderClass is still null here, so this throws and the
            // method returns null.
            Constructor<? extends ItemViewHolder> constructor = viewHolderClass.getDeclaredConstructor(Context.class, ViewGroup.class);
            // Allows holder subclasses whose constructor is private or package-private.
            constructor.setAccessible(true);
            ItemViewHolder viewHolder = constructor.newInstance(context, parent);
            viewHolder.setAdapter(this);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Set before bindData so the subclass can use isFirst, isLast and the other position
        // helpers while binding.
        holder.setPosition(position);
        try {
            holder.bindData(getItem(position));
            // Only RuntimeExceptions are caught and printed; the row then stays partly bound.
            typeListener.onHolderBind(holder, getItem(position), position);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ItemViewHolder h = instantiateViewHolder(parent, type);
        h.setAdapter(this);
        h.setEventListener(clickListener);
        h.setupView();
        return h;
    }

    /**
     * Replaces the list without notifying; callers must request a refresh themselves.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        // Positions at or past the count yield null instead of throwing.
        if (position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends ItemViewHolder> viewHolderClass = typeListener.viewHolderAtPosition(position);

        if (viewTypes.containsKey(viewHolderClass)) {
            return viewTypes.get(viewHolderClass);
        }

        // Classes are never removed, so the size is the next unused number: the first class seen
        // gets 0, the next new class gets 1.
        int type = viewTypes.size();
        viewTypes.put(viewHolderClass, type);

        return type;
    }
}
