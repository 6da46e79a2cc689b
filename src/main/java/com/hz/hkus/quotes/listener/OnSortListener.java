package com.hz.hkus.quotes.listener;

/**
 * Told when the user asks to sort a list by a column.
 */
public interface OnSortListener {

    void onSortBy(int type, boolean desc);
}
