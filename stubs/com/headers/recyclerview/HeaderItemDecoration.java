// Stand-in for a sticky-header RecyclerView library (com.headers.recyclerview), which no registry
// serves: puts each group's header above its first row and keeps the current group's header
// pinned at the top while the list scrolls.
package com.headers.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final HeaderAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public HeaderItemDecoration(HeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the built headers, so they are built and bound again from the data. */
    public void invalidateHeaders() {
        headers.clear();
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View view = holder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int heightSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && startsGroup(position)) {
            outRect.top = header(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) return;
        View header = header(parent, position);
        int top = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && childPosition < adapter.getItemCount() && startsGroup(childPosition)) {
                int nextHeaderTop = child.getTop() - header(parent, childPosition).getHeight();
                if (nextHeaderTop < header.getHeight()) top = nextHeaderTop - header.getHeight();
                break;
            }
        }
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }
}
