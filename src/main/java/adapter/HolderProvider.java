/*
 * Contract for supplying an item count, a view-type count, the holder class at each position, and
 * a holder instance for a given class.
 */
package adapter;

import app.recycler.MultiTypeViewHolder;

public interface HolderProvider {
    int getItemCount();

    MultiTypeViewHolder getViewHolder(Class<? extends MultiTypeViewHolder> holderType);

    int getViewTypeCount();

    Class<? extends MultiTypeViewHolder> viewHolderAtPosition(int position);
}
