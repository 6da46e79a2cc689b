package com.talrevel.stock.ui.component.lrecyclerview.interfaces;

/** Called when the list is pulled down far enough and released. */
public interface OnRefreshListener {
    void onRefresh();
}
