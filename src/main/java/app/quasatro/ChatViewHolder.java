/*
 * Base chat-row holder, generic over the item type. Subclasses find their child views in bindViews
 * and fill them in bind. The position (-1 until set) and a click listener are stored for their
 * use.
 */
package app.quasatro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChatViewHolder<T> extends RecyclerView.ViewHolder {

    protected int position = -1;

    protected View.OnClickListener clickListener;

    public ChatViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindViews();

    public abstract void bind(T t);

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.clickListener = listener;
    }
}
