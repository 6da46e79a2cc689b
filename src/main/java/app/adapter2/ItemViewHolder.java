/*
 * Base holder for MultiTypeAdapter rows: the adapter injects itself and the current position, then
 * calls setupView once at creation and bindData on every bind. The isFirst, isLast and "of type"
 * helpers compare neighbouring view types through the adapter. For that reason, they work only
 * after setAdapter and setPosition have run.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    /* Fields */

    protected int position;
    protected Context context;
    protected MultiTypeAdapter adapter;
    protected View.OnClickListener clickListener;

    /* Constructor */

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    /* Protected Methods */

    protected int resolveColor(int color) {
        return itemView.getResources()
                .getColor(color);
    }

    /* Public Methods */

    public boolean isFirst() {
        return position == 0;
    }

    public boolean isFirstOfType() {

        if (isFirst()) {
            return true;
        }

        // Reaching this line means position is above 0, so position - 1 is a valid index.
        return adapter.getItemViewType(position) != adapter.getItemViewType(position - 1);
    }

    public boolean isLast() {
        return position == (adapter.getItemCount() - 1);
    }

    public boolean isLastOfType() {

        if (isLast()) {
            return true;
        }

        // Reaching this line means the row is not last, so position + 1 is within the item count.
        return adapter.getItemViewType(position) != adapter.getItemViewType(position + 1);
    }

    /* Setters */

    protected void setAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    protected void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stored for subclasses to attach to their own views; the adapter passes the same listener to
     * every holder it creates.
     */
    public void setEventListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /* Abstract Methods */

    protected abstract void setupView();

    protected abstract void bindData(T item);

}
