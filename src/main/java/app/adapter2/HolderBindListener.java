/*
 * Callback invoked after a holder binds an item, given holder, item and position.
 */
package app.adapter2;

public interface HolderBindListener<T> {
    void onHolderBind(ItemViewHolder<T> holder, T item, int position);
}
