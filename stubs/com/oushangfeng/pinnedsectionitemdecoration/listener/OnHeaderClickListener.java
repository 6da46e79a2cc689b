// Stand-in for PinnedSectionItemDecoration (com.oushangfeng), which no registry serves: told of a
// tap or long press on a pinned header or one of its child views (id -1 for the header itself).
package com.oushangfeng.pinnedsectionitemdecoration.listener;

import android.view.View;

public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
