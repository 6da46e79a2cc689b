package com.talrevel.stock.ui.component.lrecyclerview.interfaces;

/** Called when the list is scrolled to its last row. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
