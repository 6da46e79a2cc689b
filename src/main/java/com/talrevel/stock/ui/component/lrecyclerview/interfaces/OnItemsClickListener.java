/*
 * Single-callback click listener given the clicked view and its position.
 */
package com.talrevel.stock.ui.component.lrecyclerview.interfaces;

import android.view.View;

public interface OnItemsClickListener {
    void onItemClick(View view, int position);
}
