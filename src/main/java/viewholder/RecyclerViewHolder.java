package viewholder;

import android.view.View;

import adapter.SparseViewHolder;

/**
 * The name the chat-room lists use for the view-caching holder.
 */
public class RecyclerViewHolder extends SparseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
