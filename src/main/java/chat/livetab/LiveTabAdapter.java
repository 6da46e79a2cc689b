/*
 * Adapts a list of ListItem rows to a RecyclerView, mixing the live tab holders with chat message
 * holders. View types are not the ListItem codes. They are small indexes, one per holder class,
 * assigned the first time a position needs that class and kept in typeIndexes. onCreateViewHolder
 * maps an index back to its class and asks ViewHolderFactory to build the holder. setItems keeps
 * the given list itself and does not notify the view.
 */
package chat.livetab;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.MultiTypeViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiveTabAdapter extends RecyclerView.Adapter {

    private List<ListItem> items;
    /**
     * Maps each holder class to its view type index. It grows up to getViewTypeCount entries and
     * is never cleared, so an index stays tied to its class for the adapter's life.
     */
    private final Map<Class<?>, Integer> typeIndexes = new HashMap<>(getViewTypeCount());

    public List<ListItem> getItems() {
        return items;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }

        return items.size();
    }

    @Override
    public long getItemId(int position) {
        ListItem item = items.get(position);

        // Returns the type code as the id, so rows of the same type share an id.
        return item.getType();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends RecyclerView.ViewHolder> clazz = ViewHolderFactory.getViewHolderClass(items.get(position));

        if (typeIndexes.containsKey(clazz)) {
            return typeIndexes.get(clazz);
        }

        // view type indexes are handed out per holder class on first use
        int count = typeIndexes.size();
        int typeCount = getViewTypeCount();

        // Once every slot is taken, any further new class gets type 0. onCreateViewHolder then
        // builds whichever class owns index 0.
        if (count < typeCount) {
            typeIndexes.put(clazz, count);
            return count;
        }

        return 0;
    }

    public int getViewTypeCount() {
        return ViewHolderFactory.getTypeCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Live tab holders take the whole ListItem. Any other holder is cast to
        // MultiTypeViewHolder and receives only the payload.
        if (holder instanceof ItemViewHolder) {
            ListItem item = items.get(position);
            ((ItemViewHolder) holder).bind(item);
        } else {
            MultiTypeViewHolder mtHolder = (MultiTypeViewHolder) holder;
            ListItem item = items.get(position);
            mtHolder.bind(item.getData());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        try {
            // look up the holder class registered for this view type
            Class<? extends RecyclerView.ViewHolder> clazz = null;
            // The map holds at most getViewTypeCount entries, so the scan is short. If nothing
            // matches, clazz stays null and ViewHolderFactory hands it to
            // MessageViewHolderFactory.
            if (typeIndexes.containsValue(viewType)) {
                Iterator<Map.Entry<Class<?>, Integer>> iterator = typeIndexes.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Class<?>, Integer> next = iterator.next();
                    if (next.getValue() == viewType) {
                        clazz = (Class<? extends RecyclerView.ViewHolder>) next.getKey();
                        break;
                    }
                }
            }

            holder = ViewHolderFactory.createViewHolder(clazz, parent);

            if (holder instanceof MultiTypeViewHolder) {
                MultiTypeViewHolder mtHolder = (MultiTypeViewHolder) holder;
                // Message holders get refresh once at creation, before any bind.
                mtHolder.refresh();
            }
        } catch (Exception e) {
            // A failure before the holder exists is rethrown with its cause. A failed refresh
            // keeps the created holder.
            if (holder == null) {
                throw new IllegalStateException("Could not create view holder for type " + viewType, e);
            }
            e.printStackTrace();
        }

        return holder;
    }
}
