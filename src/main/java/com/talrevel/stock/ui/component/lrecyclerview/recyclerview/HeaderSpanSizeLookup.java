package com.talrevel.stock.ui.component.lrecyclerview.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

/** In a grid, header and footer rows take the whole width; content rows one cell. */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final LRecyclerViewAdapter adapter;
    private final int spanSize;

    public HeaderSpanSizeLookup(LRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) || adapter.isFooter(position) ? spanSize : 1;
    }
}
