// Stand-in for a sticky-header RecyclerView library (com.headers.recyclerview), which no registry
// serves: an adapter whose rows fall into groups that share one header.
package com.headers.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderAdapter<VH extends RecyclerView.ViewHolder> {
    /** The group of a row; rows with the same id share one header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
