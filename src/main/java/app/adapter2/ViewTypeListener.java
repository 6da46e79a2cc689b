/*
 * Supplies the holder class for each position, plus the raw HolderBindListener callback.
 */
package app.adapter2;

public interface ViewTypeListener extends HolderBindListener {
    Class<? extends ItemViewHolder> viewHolderAtPosition(int position);
}
