/*
 * Holds a row view and caches its child views by id in a SparseArray, so each id is looked up with
 * findViewById only once. The setters cast the found view to the needed type and change one
 * property. Each setter returns the holder, so calls can be chained.
 */
package com.talrevel.stock.ui.component.lrecyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/** A holder that finds its child views by id once and sets them by id. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null result is stored too, so an id missing from the row is searched again on every
        // call, and the setters then fail with a NullPointerException.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the result
        // is assigned.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, int textRes) {
        TextView view = getView(viewId);
        view.setText(textRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** Size in sp. */
    public BaseViewHolder setTextSize(int viewId, float size) {
        TextView view = getView(viewId);
        view.setTextSize(size);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they take no space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide ties the load to the view's lifecycle and puts the image into that same view.
        Glide.with(view).load(url).into(view);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
