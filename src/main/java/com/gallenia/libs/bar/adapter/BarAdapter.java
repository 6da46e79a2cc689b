/*
 * Base adapter that writes data into a Bar's existing item views. notifyDataSetChanged updates
 * only the first min(item count, data count) views and adds or removes none.
 */
package com.gallenia.libs.bar.adapter;

import android.view.View;

import com.gallenia.libs.bar.Bar;

public abstract class BarAdapter {

    private Bar mBar;

    public BarAdapter(Bar bar) {
        this.mBar = bar;
    }

    public abstract int getDataCount();

    public abstract Object getDataItem(int position);

    public abstract void updateItemView(int position, View view);

    public void notifyDataSetChanged() {
        int min = Math.min(mBar.getItemCount(), getDataCount());
        for (int i = 0; i < min; i++) {
            updateItemView(i, mBar.getItem(i).getItemView());
        }
    }
}
