/*
 * Base row holder: subclasses find their views in onViewCreated and fill them in bindData, while
 * the adapter hands in itself and the bound position before each bind; refresh reruns the view
 * setup, and bind calls bindData directly.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MultiTypeViewHolder extends RecyclerView.ViewHolder {
    protected MultiTypeAdapter adapter;
    protected int position;

    public MultiTypeViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void onViewCreated();

    protected abstract void bindData(Object data);

    protected <T extends View> T findView(int id) {
        return itemView.findViewById(id);
    }

    public void refresh() {
        onViewCreated();
    }

    public void bind(Object data) {
        bindData(data);
    }

    protected void setAdapter(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    protected void setPosition(int position) {
        this.position = position;
    }
}
