package com.talrevel.stock.ui.component.lrecyclerview.interfaces;

import android.view.View;

/** Clicks on content rows; position is the row's index in the wrapped adapter. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
