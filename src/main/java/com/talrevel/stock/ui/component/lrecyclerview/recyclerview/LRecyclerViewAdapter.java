/*
 * Puts extra fixed rows around another adapter's rows and translates positions in both directions
 * by getHeaderViewsCount(). Each fixed row (refresh header, added header, added footer) gets its
 * own view type, is served by a FixedHolder that is never bound, and is excluded from click
 * handling. The inner adapter's change events come back through an observer registered in the
 * constructor and are re-announced at shifted positions. Under a GridLayoutManager or
 * StaggeredGridLayoutManager, fixed rows are stretched across the full row width. Header and
 * footer lists are mutated only on the main thread through the add/remove methods, each of which
 * refreshes the whole list.
 */
package com.talrevel.stock.ui.component.lrecyclerview.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talrevel.stock.ui.component.lrecyclerview.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with rows around it: the pull-to-refresh header of an LRecyclerView
 * (row 0), the added header views, the wrapped adapter's rows, then the added footer views.
 * Changes the wrapped adapter reports are passed on at their shifted positions.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of row 0 while a refresh header is set. Header views use 10002 plus their index
     * and footers use 20002 plus their index, so the third header view is 10004 and the first
     * footer is 20002.
     */
    static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_HEADER_BASE = 10002;
    private static final int TYPE_FOOTER_BASE = 20002;

    /**
     * Supplies every row between headers and footers; positions handed to it are this adapter's
     * positions minus getHeaderViewsCount().
     */
    private final RecyclerView.Adapter innerAdapter;
    private View refreshHeader;
    /**
     * Kept in display order; the add methods refuse null and duplicates, so each view appears at
     * most once.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Re-announces the inner adapter's changes in this adapter's coordinates. For example, with a
     * refresh header and two header views, an inner insert at 0 is announced at 3.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is not shifted and forwarded; the whole list is refreshed instead.
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Without this registration, changes in the inner adapter would never reach the
        // RecyclerView through this wrapper.
        innerAdapter.registerAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    /** Set by LRecyclerView: its pull-to-refresh header becomes row 0. */
    void setRefreshHeader(View header) {
        // Setting the same view again does nothing, so no needless full refresh.
        if (refreshHeader == header) return;
        refreshHeader = header;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void addHeaderView(View view) {
        // Null or an already added view is ignored.
        if (view == null || headerViews.contains(view)) return;
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (view == null || footerViews.contains(view)) return;
        footerViews.add(view);
        notifyDataSetChanged();
    }

    /** Removes every added header view. */
    public void removeHeaderView() {
        if (headerViews.isEmpty()) return;
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        // remove returns true only if the view was present, so an unknown view causes no refresh.
        if (headerViews.remove(view)) notifyDataSetChanged();
    }

    /** Removes every added footer view. */
    public void removeFooterView() {
        if (footerViews.isEmpty()) return;
        footerViews.clear();
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerViews.isEmpty() ? null : headerViews.get(0);
    }

    /** The first added footer view, or null. */
    public View getFooterView() {
        return footerViews.isEmpty() ? null : footerViews.get(0);
    }

    public List<View> getFooterViews() {
        // Returns the field itself, not a copy.
        return footerViews;
    }

    /** The number of rows before the wrapped adapter's rows (refresh header and header views). */
    public int getHeaderViewsCount() {
        // For example, a refresh header plus two header views gives 3, so inner row 0 is shown at
        // position 3.
        return (refreshHeader != null ? 1 : 0) + headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public boolean isRefreshHeader(int position) {
        return refreshHeader != null && position == 0;
    }

    public boolean isHeader(int position) {
        // Counts the refresh header as a header too.
        return position >= 0 && position < getHeaderViewsCount();
    }

    public boolean isFooter(int position) {
        // With 3 header rows, 5 inner rows and 2 footers, positions 8 and 9 are footers.
        return position >= getHeaderViewsCount() + innerAdapter.getItemCount() && position < getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isRefreshHeader(position)) return TYPE_REFRESH_HEADER;
        int headers = getHeaderViewsCount();
        // Subtracts the refresh header slot so the first added header is type 10002 whether or not
        // a refresh header is set; with one, position 1 gives 10002 and position 2 gives 10003.
        if (position < headers) return TYPE_HEADER_BASE + position - (refreshHeader != null ? 1 : 0);
        int inner = position - headers;
        // Inner rows keep the inner adapter's own view types unchanged.
        if (inner < innerAdapter.getItemCount()) return innerAdapter.getItemViewType(inner);
        // Index among footers added to the base; with 5 inner rows and 3 headers, position 8 gives
        // inner 5 and type 20002.
        return TYPE_FOOTER_BASE + inner - innerAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Fixed rows report NO_ID; inner rows report the inner adapter's id at the shifted index.
        int inner = position - getHeaderViewsCount();
        if (inner >= 0 && inner < innerAdapter.getItemCount()) return innerAdapter.getItemId(inner);
        return RecyclerView.NO_ID;
    }

    private static View detached(View view) {
        // A view can have only one parent, so it is taken out of any previous RecyclerView row
        // before a new holder adopts it.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null) {
            // A view without layout params gets full width and its content height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type is honoured only while a refresh header is set; otherwise it falls through to
        // the other checks.
        if (viewType == TYPE_REFRESH_HEADER && refreshHeader != null) {
            return new FixedHolder(detached(refreshHeader));
        }
        int h = viewType - TYPE_HEADER_BASE;
        // The upper bound keeps footer types out of the header branch.
        if (h >= 0 && h < headerViews.size() && viewType < TYPE_FOOTER_BASE) {
            return new FixedHolder(detached(headerViews.get(h)));
        }
        int f = viewType - TYPE_FOOTER_BASE;
        if (f >= 0 && f < footerViews.size()) {
            return new FixedHolder(detached(footerViews.get(f)));
        }
        // Any type that is not a fixed row belongs to the inner adapter, which creates its holder.
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Fixed rows already hold their finished view, so there is nothing to bind.
        if (holder instanceof FixedHolder) return;
        final int inner = position - getHeaderViewsCount();
        innerAdapter.onBindViewHolder(holder, inner);
        // Click listeners are installed after the inner bind on every bind.
        bindClicks(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FixedHolder) return;
        innerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount(), payloads);
        bindClicks(holder);
    }

    /**
     * Replaces the item view's click and long-click listeners on every bind. With no listener set,
     * nothing is installed, so a listener set later only reaches rows bound after that.
     */
    private void bindClicks(final RecyclerView.ViewHolder holder) {
        if (onItemClickListener == null) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so inserts or header changes since
                // binding are taken into account. A holder no longer in the adapter reports -1,
                // which the range check drops.
                int pos = holder.getAdapterPosition() - getHeaderViewsCount();
                if (onItemClickListener != null && pos >= 0 && pos < innerAdapter.getItemCount()) {
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition() - getHeaderViewsCount();
                if (onItemClickListener != null && pos >= 0 && pos < innerAdapter.getItemCount()) {
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FixedHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid a fixed row spans every column instead of one cell.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        // Only inner holders are passed on, since the inner adapter never created the fixed ones.
        innerAdapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Detach events for fixed rows are not forwarded.
        if (!(holder instanceof FixedHolder)) innerAdapter.onViewDetachedFromWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Fixed holders are not recyclable, so recycling events are forwarded only for inner
        // holders.
        if (!(holder instanceof FixedHolder)) innerAdapter.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The current lookup is kept so inner rows still get the sizes it gives them.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers take the whole row width.
                    if (isHeader(position) || isFooter(position)) return grid.getSpanCount();
                    // Inner rows are asked of the previous lookup at their inner index; with 2
                    // header rows, position 2 asks for inner position 0.
                    return old == null ? 1 : old.getSpanSize(position - getHeaderViewsCount());
                }
            });
        }
        // Runs after the grid lookup is replaced, so any lookup the inner adapter installs here is
        // set last.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only the inner adapter is notified; the replaced span lookup stays on the grid.
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** Holder of a refresh header, header or footer row. */
    static class FixedHolder extends RecyclerView.ViewHolder {
        /**
         * Holds one fixed view for a fixed row.
         */
        FixedHolder(View itemView) {
            super(itemView);
            // Not recyclable, so the holder never enters the shared pool where it could be handed
            // to another row.
            setIsRecyclable(false);
        }
    }
}
