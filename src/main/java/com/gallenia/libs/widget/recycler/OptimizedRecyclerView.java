/*
 * Wraps the caller's adapter so that header views come before its items and footer views come
 * after them, and keeps an optional empty view in step with the item count. setAdapter registers
 * an observer on the caller's adapter. The observer shifts each range notification by the header
 * count before passing it to the wrapper, and re-checks the empty view when rows are added,
 * removed or fully changed. Touch, scroll and refresh calls go to an optional RefreshHelper when
 * one is set, and otherwise fall through to RecyclerView. When scrolling stops with the last row
 * visible, the autoload listener fires; click, long-click and selector settings are applied as
 * rows are bound.
 */
package com.gallenia.libs.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gallenia.libs.helper.RefreshHelper;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.compat.IVirtualChild;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.PageStyleI;
import com.gallenia.libs.widget.RefreshListView;
import com.gallenia.libs.widget.list.IListable;
import com.gallenia.libs.widget.scroll.IRefreshScrollAdapter;
import com.gallenia.libs.widget.scroll.IScrollable;
import com.gallenia.libs.widget.scroll.OnRefreshListener;
import com.gallenia.libs.widget.scroll.OnVerticalScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持下拉刷新、上拉加载更多，头部、尾部等样式的{@link RecyclerView}。
 * 可通过{@link #setAdapter(Adapter)}方法，设置通用的列表适配器。
 */
public abstract class OptimizedRecyclerView extends RecyclerView
        implements AttrInterface, PageStyleI, IRefreshScrollAdapter, IVirtualChild, IScrollable, INetworkHelper, IListable {

    // 真实Adapter
    private Adapter mInnerAdapter;
    // 外层包装WrapAdapter
    private Adapter mWrapAdapter;
    /**
     * Placeholder shown while the real adapter is missing or has no items; updateEmptyStatus
     * toggles it together with this list's own visibility.
     */
    private View mEmptyView = null;
    /**
     * Only stored here and handed back by getMoreView; nothing in this class lays it out.
     */
    private View mMoreView = null;

    /** 头部视图集合 */
    protected ArrayList<View> mHeaderViews = new ArrayList<View>();
    /** 底部视图集合 */
    protected ArrayList<View> mFooterViews = new ArrayList<View>();

    /** 当前滑动位置 */
    private float mLastY = -1;

    /** 自动加载回调 */
    private RefreshListView.OnAutoloadListener mAutoloadListener = null;
    /** item背景资源 */
    private int mItemSelector = 0;
    /** item点击回调 */
    private AdapterView.OnItemClickListener mItemClickListener = null;
    /** item长按回调 */
    private AdapterView.OnItemLongClickListener mItemLongClickListener = null;
    /**
     * Optional; every refresh-related method checks it for null, so without a helper those calls
     * do nothing.
     */
    private RefreshHelper mRefreshHelper;
    /**
     * A null listener is dropped in addOnVerticalScrollListener, so this list holds only non-null
     * entries.
     */
    private List<OnVerticalScrollListener> mLstScrollListeners = new ArrayList<>();
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Filled in init from the platform ViewConfiguration, so it is scaled for the device density.
     */
    private int mTouchSlop = 0;

    public OptimizedRecyclerView(Context context) {
        super(context);
        init();
    }

    public OptimizedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OptimizedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Reads element 0 before looping, so the array must have at least one entry; the span arrays
     * built in getLastVisiblePosition have one entry per span.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Same contract as findMax, returning the smallest value; for example, span positions [3, 2]
     * give 2.
     */
    private int findMin(int[] lastPositions) {
        int min = lastPositions[0];
        for (int value : lastPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Called by every constructor, so the touch slop is set however the view is inflated or
     * created.
     */
    private void init() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Defaults to true; setScroll changes it and isSupportInnerScroll reports it.
     */
    private boolean mIsScroll = true;

    /**
     * 更新Empty View状态
     */
    private void updateEmptyStatus() {
        // Only the real adapter's count counts here, so headers or footers alone still leave the
        // list "empty".
        boolean isEmpty = mInnerAdapter == null || mInnerAdapter.getItemCount() == 0;
        if (isEmpty) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
                // With an empty view and headers present, both stay visible so the headers are not
                // hidden along with the list; with no headers the list is set GONE and only the
                // empty view shows.
                if (getHeaderViewsCount() > 0) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            } else {
                // Without an empty view the list always stays visible, even with no items.
                setVisibility(View.VISIBLE);
            }
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * The wrapper reads this list on each query, so a footer added here appears at the next rebind
     * of the wrapped adapter.
     */
    public void addFooterView(View view) {
        if (mFooterViews.contains(view)) {
            // 同一个view只添加一次
            return;
        }
        mFooterViews.add(view);
    }

    /**
     * Header positions in the wrapped adapter follow the order of addition: the first header added
     * is position 0.
     */
    public void addHeaderView(View view) {
        if (mHeaderViews.contains(view)) {
            // 同一个view只添加一次
            return;
        }
        mHeaderViews.add(view);
    }

    @Override
    public void addOnRefreshListener(OnRefreshListener listener) {
        if (mRefreshHelper != null) {
            mRefreshHelper.addOnRefreshListener(listener);
        }
    }

    @Override
    public void addOnVerticalScrollListener(OnVerticalScrollListener listener) {
        if (listener == null) {
            return;
        }

        mLstScrollListeners.add(listener);
    }

    /**
     * Advances the helper's scroll animation before RecyclerView's own, so the header offset and
     * the list settle on the same frame.
     */
    @Override
    public void computeScroll() {
        if (mRefreshHelper != null) {
            mRefreshHelper.computeScroll();
        }

        super.computeScroll();
    }

    @Override
    public void decodeFailure() {
    }

    /**
     * super runs first, so RecyclerView always sees the event; the helper may then report it as
     * consumed and force a true result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);

        if (mRefreshHelper != null && mRefreshHelper.dispatchTouchEvent(ev)) {
            return true;
        }

        return ret;
    }

    /**
     * Searches only headers and then footers, and returns the first match; if none matches, the
     * last lookup's null is returned, so rows from the real adapter are not searched.
     */
    @Override
    public View findView(int id) {
        View view = null;
        for (int index = 0; index < mHeaderViews.size(); index++) {
            view = mHeaderViews.get(index).findViewById(id);
            if (view != null) {
                return view;
            }
        }

        for (int index = 0; index < mFooterViews.size(); index++) {
            view = mFooterViews.get(index).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return view;
    }

    /**
     * Same search order as findView(int), matching on view tag instead of id.
     */
    @Override
    public View findView(Object tag) {
        View view = null;
        for (int index = 0; index < mHeaderViews.size(); index++) {
            view = mHeaderViews.get(index).findViewWithTag(tag);
            if (view != null) {
                return view;
            }
        }

        for (int index = 0; index < mFooterViews.size(); index++) {
            view = mFooterViews.get(index).findViewWithTag(tag);
            if (view != null) {
                return view;
            }
        }
        return view;
    }

    /**
     * Unlike findView, falls back to this view's own hierarchy when no header or footer holds the
     * id.
     */
    public View findViewById2(int id) {
        View view = null;
        for (int index = 0; index < mHeaderViews.size(); index++) {
            view = mHeaderViews.get(index).findViewById(id);
            if (view != null) {
                return view;
            }
        }

        for (int index = 0; index < mFooterViews.size(); index++) {
            view = mFooterViews.get(index).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return findViewById(id);
    }

    /**
     * Positions are in the wrapped adapter, so they include headers. Any layout manager that is
     * neither grid nor staggered is cast to LinearLayoutManager.
     */
    public int getFirstVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        int firstVisibleItemPosition = 0;
        if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] firstVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
            // A staggered layout reports one first position per span; the smallest is the first
            // visible row overall.
            firstVisibleItemPosition = findMin(firstVisibleItemPositions);
        } else {
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return firstVisibleItemPosition;
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /**
     * Returns the live list itself, so callers that change it change the headers the wrapper
     * reads.
     */
    public List<View> getHeaderViews() {
        return mHeaderViews;
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    /**
     * Also counts in wrapped positions, so footers are included; onScrollStateChanged compares it
     * with the wrapped item count.
     */
    public int getLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();

        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
            // The largest per-span last position is the last visible row overall.
            lastVisibleItemPosition = findMax(lastVisibleItemPositions);
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        return lastVisibleItemPosition;
    }

    @Override
    public View getMoreView() {
        return mMoreView;
    }

    /**
     * 获取真实的Adapter。
     */
    public Adapter getRealAdapter() {
        return mInnerAdapter;
    }

    protected boolean isSupportInnerScroll() {
        return mIsScroll;
    }

    @Override
    public boolean isVisiable(View view) {
        return false;
    }

    /**
     * A background resource wins over a background colour when a style has both; the colour
     * defaults to 0 when it cannot be read.
     */
    @Override
    public void onApplyStyle(StyleDescriber style) {
        if (style == null) {
            return;
        }
        if (style.hasAttr("backgroundResource")) {
            int resId = style.getAttrByResource(getContext(), "backgroundResource");
            setBackgroundResource(resId);
        } else if (style.hasAttr("backgroundColor")) {
            int iColor = style.getAttrByColor(getContext(), "backgroundColor", 0);
            setBackgroundColor(iColor);
        }

        if (style.hasAttr("listSelector")) {
            // The selector is only stored here; it reaches rows as their background when they are
            // next bound.
            setSelector(style.getAttrByResource(getContext(), "listSelector"));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so pointer events of multi-touch gestures arrive as distinct
        // values and match none of the cases below.
        final int action = ev.getAction();
        Tracer.V("ZYL", "Parent onInterceptTouchEvent:" +action);

        switch (action) {
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float y = ev.getY();
            }
        }

        // While the refresh header is pulled out and the list is at scroll 0, the gesture is taken
        // from children so this view's own onTouchEvent keeps receiving it.
        if (mRefreshHelper != null && mRefreshHelper.getHeaderOffset() != 0) {
            if (getScrollY() == 0) {
                return true;
            }
        }

        // Lifting or cancelling the gesture lets the helper put the header back even when a child
        // was handling the touch.
        if (mRefreshHelper != null && (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)) {
            mRefreshHelper.resetHeaderView();
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onRefreshFinished() {
        if (mRefreshHelper != null) {
            mRefreshHelper.onRefreshFinished();
        }
    }

    /**
     * Fires only on reaching IDLE, so autoload runs once per settled scroll rather than on every
     * frame. getAdapter returns the wrapper, so with two footers the last visible row must be the
     * last footer.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (mAutoloadListener != null) {
                if (getLastVisiblePosition() == (getAdapter().getItemCount() - 1)) {
                    if (mAutoloadListener != null) {
                        mAutoloadListener.onAutoload();
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    /**
     * mLastY holds -1 between gestures; the first event of a gesture seeds it from the raw screen
     * Y.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:

                // Raw coordinates are used so the delta is not affected by the list's own movement
                // while scrolling.
                final float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing on up or cancel mirrors onInterceptTouchEvent, so the header is reset
                // whichever path sees the end of the gesture.
                mLastY = -1; // 手指抬起，重置mLastY
                if (mRefreshHelper != null) {
                    mRefreshHelper.resetHeaderView();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 删除尾部视图。
     *
     * @param view 视图
     * @return {@code true}代表删除成功，{@code false}代表不存在。
     */
    public boolean removeFooterView(View view) {
        // Only the footer list changes; rows already laid out stay until the wrapped adapter is
        // rebound.
        return mFooterViews.remove(view);
    }

    /**
     * 删除头部视图。
     *
     * @param view 视图
     * @return {@code true}代表删除成功，{@code false}代表不存在。
     */
    public boolean removeHeaderView(View view) {
        return mHeaderViews.remove(view);
    }

    @Override
    public void requestFailure() {
    }

    /**
     * Only the finish callback of the network interface has an effect: it ends the refresh state.
     * The other request callbacks do nothing.
     */
    @Override
    public void requestFinish() {
        onRefreshFinished();
    }

    @Override
    public void requestStart() {
    }

    @Override
    public void requestSuccess() {
    }

    @Override
    public void resetScroll() {
    }

    @Override
    public void scrollTo(View view) {
    }

    @Override
    public void scrollToBottom() {

    }


    @Override
    public void scrollToTop() {
    }

    /**
     * The observer is removed from the old adapter first, so the old adapter can no longer notify
     * this list after it is replaced.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        // Each non-null adapter gets a new wrapper. With null, super keeps the previous wrapper,
        // which then reads mInnerAdapter as null and shows only headers and footers.
        if (adapter != null) {
            mWrapAdapter = new HeaderAndFooterAdapter();
            super.setAdapter(mWrapAdapter);
            mInnerAdapter.registerAdapterDataObserver(mDataObserver);
        }
        // Runs for null as well, so clearing the adapter brings the empty view back.
        updateEmptyStatus();
    }

    /**
     * 设置"数据为空"等占位视图。
     *
     * @param view 视图
     */
    public void setEmptyView(View view) {
        mEmptyView = view;
        updateEmptyStatus();
    }

    /**
     * 设置加载更多视图。
     *
     * @param view View
     */
    public void setMoreView(View view) {
        mMoreView = view;
    }

    @Override
    public void setOnAutoloadListener(RefreshListView.OnAutoloadListener listener) {
        mAutoloadListener = listener;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        if (mRefreshHelper != null) {
            mRefreshHelper.setRefreshEnabled(enabled);
        }
    }

    public void setRefreshHelper(RefreshHelper helper) {
        mRefreshHelper = helper;
    }

    @Override
    public void setRefreshTransformer(RefreshHelper.RefreshTransformer transformer) {
        if (mRefreshHelper != null) {
            mRefreshHelper.setRefreshTransformer(transformer);
        }
    }

    /**
     * Turning inner scrolling off also marks the size as fixed and turns off nested scrolling, so
     * an enclosing scroll parent drives the motion.
     */
    @Override
    public void setScroll(boolean needScroll) {
        mIsScroll = needScroll;
        if (mIsScroll) {
            setHasFixedSize(false);
            setNestedScrollingEnabled(true);
        } else {
            setHasFixedSize(true);
            setNestedScrollingEnabled(false);
        }
    }

    /**
     * Applied with setBackgroundResource to each bound row; the default 0 clears the row
     * background.
     */
    public void setSelector(int selector) {
        mItemSelector = selector;
    }

    @Override
    public void smoothScrollTo(View view) {

    }

    /**
     * 更新刷新时间。
     */
    public void updateRefreshDate(String date) {
        // Same effect as updateSubTitle: both pass the text to the helper's subtitle.
        if (mRefreshHelper != null) {
            mRefreshHelper.updateSubTitle(date);
        }
    }

    @Override
    public void updateSubTitle(String date) {
        if (mRefreshHelper != null) {
            mRefreshHelper.updateSubTitle(date);
        }
    }

    /**
     * Field initialisers run before any constructor body, so the observer exists before setAdapter
     * can register it.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Full data changes and range inserts or removals re-evaluate the empty view.
            updateEmptyStatus();
            // Range notifications are forwarded with inner positions shifted by the header count.
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // A range change keeps the item count, so the empty state is not re-checked here; for
            // example, with 2 headers an inner change at 0 becomes wrapped position 2.
            mWrapAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyStatus();
            // With 2 headers, inserting 3 inner items at 0 notifies wrapped positions 2 to 4.
            mWrapAdapter.notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends are shifted by the header count, and the move is passed on as a single
            // notifyItemMoved call.
            mWrapAdapter.notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyStatus();
            // Checks the empty state before passing on the removal, so removing the last item
            // shows the empty view.
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
        }
    };


    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;
    private int mTouchState = TOUCH_STATE_REST;

    /********************************* 以下为HeaderAndFooterAdapter *********************************/
    private class HeaderAndFooterAdapter extends Adapter<ViewHolder> {
        /**
         * Header类型值基数
         */
        private static final int TYPE_HEADER = 1000;
        /**
         * Footer类型值基数
         */
        private static final int TYPE_FOOTER = 2000;
        /**
         * 内部Adapter默认类型值
         */
        private static final int TYPE_NORMAL = 0;

        /**
         * Plain holder for header and footer views, which are built by the caller and never bound
         * by the inner adapter.
         */
        private class NormalViewHolder extends ViewHolder {

            public NormalViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Total is headers, then inner items, then footers, so wrapped position p maps to inner
         * position p minus the header count.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            if (mInnerAdapter != null) {
                count = mHeaderViews.size() + mFooterViews.size() + mInnerAdapter.getItemCount();
            } else {
                count = mHeaderViews.size() + mFooterViews.size();
            }
            return count;
        }

        @Override
        public long getItemId(int position) {
            // Headers and footers have no stable id and report NO_ID; content rows take the inner
            // adapter's id.
            long id = RecyclerView.NO_ID;
            if (mInnerAdapter != null && position >= mHeaderViews.size()) {
                int adjustPosition = position - mHeaderViews.size();
                if (adjustPosition < mInnerAdapter.getItemCount()) {
                    id = mInnerAdapter.getItemId(adjustPosition);
                }
            }
            return id;
        }

        @Override
        public int getItemViewType(int position) {

            // Each header gets its own type; with two headers, positions 0 and 1 give 1000 and
            // 1001, and onCreateViewHolder maps that back to the list index.
            if (isHeader(position)) {
                return TYPE_HEADER + position;
            }

            if (isFooter(position)) {
                // Footers are numbered from the end. With 2 headers, 5 items and 2 footers, the
                // count is 9, so position 7 gives 2000 + 2 - 2 = 2000 and position 8 gives 2001.
                return TYPE_FOOTER + mFooterViews.size() - (getItemCount() - position);
            }

            position -= mHeaderViews.size();
            int type = TYPE_NORMAL;

            if (mInnerAdapter != null && position < mInnerAdapter.getItemCount()) {
                type = mInnerAdapter.getItemViewType(position);
            }

            return type;
        }

        public boolean isFooter(int position) {
            // With a count of 9 and 2 footers, only positions 7 and 8 pass.
            return position < getItemCount() && position >= getItemCount() - mFooterViews.size();
        }

        public boolean isHeader(int position) {
            return position >= 0 && position < mHeaderViews.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            // The span lookup is installed only when a GridLayoutManager is already set at attach
            // time, and it replaces any lookup set before. With 3 spans, headers and footers take
            // all 3 and content rows take 1.
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        int spanSize = (isHeader(position) || isFooter(position)) ?
                                gridManager.getSpanCount() : 1;
                        return spanSize;
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Runs on every bind, headers and footers included, so the selector replaces any
            // background those views had.
            holder.itemView.setBackgroundResource(mItemSelector);
            if (mItemClickListener != null) {

                // Content rows always get the wrapper's click listener; headers and footers get it
                // only if they have no click listener yet, so their own handlers are kept.
                if (!(isHeader(position) || isFooter(position)) || !holder.itemView.hasOnClickListeners()) {
                    holder.itemView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int clickPosition = holder.getAdapterPosition();
                            if (mItemClickListener != null && clickPosition != RecyclerView.NO_POSITION) {
                                // The position passed on is the current wrapped position, so it
                                // includes the header count. The parent argument is always null.
                                mItemClickListener.onItemClick(null, v, clickPosition, 0);
                            }
                        }
                    });
                }
            }

            if (mItemLongClickListener != null) {
                // Set on every row, headers and footers included. Unlike the click path, it passes
                // the position captured at bind time rather than reading the holder's current
                // position.
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        boolean ret = false;

                        if (mItemLongClickListener != null) {
                            ret = mItemLongClickListener.onItemLongClick(null, v, position, 0);
                        }

                        return ret;
                    }
                });
            }

            // Header views are passed in ready-made, so the inner adapter never binds them;
            // footers fall through, but their adjusted position is at or past the inner count, so
            // they are skipped too.
            if (isHeader(position)) {
                return;
            }
            int adjPosition = position - mHeaderViews.size();
            int adapterCount = 0;
            if (mInnerAdapter != null) {
                adapterCount = mInnerAdapter.getItemCount();
                if (adjPosition < adapterCount) {
                    mInnerAdapter.onBindViewHolder(holder, adjPosition);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Footer types are checked first because they are 2000 and up and would also pass the
            // header test. An inner view type of 1000 or more would be sent to these branches, so
            // inner types stay below 1000.
            if (mFooterViews.size() > 0 && viewType >= TYPE_FOOTER) {
                return new NormalViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
            }

            if (mHeaderViews.size() > 0 && viewType >= TYPE_HEADER) {
                return new NormalViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
            }
            // Any type below the header base goes to the inner adapter. The inner adapter must be
            // non-null here, because only its rows produce such types.
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Staggered grids have no span lookup, so headers and footers are made full width when
            // their view is attached.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && (isHeader(holder.getLayoutPosition()) || isFooter(holder.getLayoutPosition()))) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }
}
