/*
 * Base RecyclerView holder that caches the item view's Context at construction, so subclasses can
 * use it without asking the view again.
 */
package app.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ContextViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public ContextViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

}
