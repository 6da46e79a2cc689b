/*
 * Pins the nearest section header (an item whose view type equals viewType) to the top of a
 * RecyclerView and can draw dividers between items. On each getItemOffsets call it tracks the
 * current adapter, whose observer drops the cached header on any data change. onDraw rebuilds a
 * detached copy of the header when the section at the first visible position changes, and clips
 * the canvas so items stay below it. onDrawOver then draws that copy, shifted up by
 * stickyTranslationY as the next header arrives. Header taps go through an OnItemTouchListener
 * placed at the front of the RecyclerView's touch listeners and are forwarded to an
 * ItemActionListener.
 */
package pinnedsection;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnItemTouchListener;
import com.oushangfeng.pinnedsectionitemdecoration.listener.OnHeaderClickListener;

import androidx.core.content.ContextCompat;
import dividers.DividerDrawer;
import app.listener.ItemActionListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 吸顶装饰类，可以在有多个类型的带有Section的RecyclerView中让section吸顶
 *  1.使用时需要在RecyclerView中添加本类的实例进去
 *  2.viewType（注册View的类型），只针对单种type，多类型的请再设计
 *  3.headerClickable、headerCallback配合使用，把section的View的事件监听
 *  4.childIds设置section子的事件列表
 */


public class PinnedSectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Receives header click and long-click events. Without it no touch listener is created.
     */
    private ItemActionListener headerCallback;
    private OnItemTouchListener headerTouchListener;
    /**
     * headerTop to headerBottom are the pinned header's layout bounds inside the RecyclerView,
     * computed in updateHeader from padding, margin and measured size.
     */
    private int headerTop;
    private int headerLeft;
    private int headerRight;
    private int headerBottom;
    /**
     * The one item view type treated as a section header; isHeaderType compares against it.
     */
    private int viewType;
    private boolean headerClickable;

    /**
     * Header Id of section's children
     */
    private int[] childIds;

    private Drawable divider;
    /**
     * Add divider
     */
    private boolean drawDivider;

    /**
     * Divider drawable resource
     */
    private int dividerRes;

    /**
     * Disable sticky
     */
    private boolean stickyDisabled;

    /**
     * Clip bounds captured in onDraw and reused in onDrawOver with a different top.
     */
    private Rect headerRect;

    /**
     * 0 while the pinned header sits still. It differs from 0 while the next section header
     * overlaps the pinned area.
     */
    private int stickyTranslationY;
    /**
     * Computed in updateHeader on every onDraw.
     */
    private int firstVisiblePosition;


    /**
     * A ViewHolder view created and bound outside the RecyclerView's own children. It is null
     * until built and after resetHeader.
     */
    private View headerView;
    private RecyclerView.Adapter adapter;


    private RecyclerView recyclerView;
    /**
     * Adapter position of the pinned header, or -1 when none is cached.
     */
    private int headerPosition = -1;
    private int paddingTop, paddingLeft;
    private int headerCount;
    private int marginTop, marginLeft, marginRight, marginBottom;
    /**
     * Kept so it can be unregistered from the old adapter when the adapter changes.
     */
    private RecyclerView.AdapterDataObserver dataObserver;

    /**
     * Runs on every getItemOffsets call. It only does work when the RecyclerView's adapter differs
     * from the cached one: it then drops the cached header, unregisters the old observer and
     * registers a new one.
     */
    private void attachAdapter(RecyclerView recyclerView) {
        // 当前没有recyclerView | recyclerView不是当前recyclerView
        if (this.recyclerView != recyclerView) {
            // 更新需要处理的recyclerView
            this.recyclerView = recyclerView;
        }

        // 当前没有adapter | adapter 和 recyclerView 内的不匹配
        if (this.adapter != recyclerView.getAdapter()) {
            // 重置索引 & header
            this.headerView = null;
            // -1 differs from any real header position, so updateHeader rebuilds on the next draw.
            this.headerPosition = -1;

            if (this.adapter != null && this.dataObserver != null) {
                this.adapter.unregisterAdapterDataObserver(this.dataObserver);
            }

            // 更新要处理的adapter
            this.adapter = recyclerView.getAdapter();

            // 注册更新监听事件
            this.dataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {

                    super.onChanged();
                    // 重置header
                    resetHeader();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    // 重置header
                    resetHeader();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    // 重置header
                    resetHeader();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    // 重置header
                    resetHeader();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    // 重置header
                    resetHeader();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    super.onItemRangeChanged(positionStart, itemCount, payload);
                    resetHeader();
                }
            };
            // Every change type below calls resetHeader, so the pinned copy is rebound with fresh
            // data on the next onDraw.
            adapter.registerAdapterDataObserver(this.dataObserver);
        }
    }


    /**
     * 更新头部的信息
     * 1. View内容
     * 2. View布局
     * 3. Header触摸监听
     *
     * @param recyclerView
     */
    private void updateHeader(RecyclerView recyclerView) {
        // 没有适配器, 返回
        if (adapter == null) {
            // With no adapter yet (before any getItemOffsets call), nothing can be pinned.
            return;
        }
        // 第一个可见位置
        this.firstVisiblePosition = findFirstVisiblePosition(recyclerView.getLayoutManager());
        // 可视位置所在组 Header 的某个位置
        int headerPosition = findHeaderPosition(firstVisiblePosition);

        // 可视位置有 Header
        if (headerPosition >= 0 && this.headerPosition != headerPosition) {
            // 记录头部所在位置
            this.headerPosition = headerPosition;
            // 获取位置 viewType
            int headerType = adapter.getItemViewType(this.headerPosition);
            // 根据 viewType 创建 ViewHolder
            RecyclerView.ViewHolder headerViewHolder = adapter.createViewHolder(recyclerView, headerType);
            // 绑定 ViewHolder
            adapter.bindViewHolder(headerViewHolder, this.headerPosition);
            // 获取 ViewHolder 的 View
            this.headerView = headerViewHolder.itemView;

            // 获取布局信息
            ViewGroup.LayoutParams layoutParams = this.headerView.getLayoutParams();

            // A freshly created item view may have no layout params. Full width and wrap-content
            // height are assumed then.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(layoutParams);
            }
            // 高度模式
            int heightMode = View.MeasureSpec.getMode(layoutParams.height);
            // 高度大小
            int heightSize = View.MeasureSpec.getSize(layoutParams.height);
            if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                heightMode = View.MeasureSpec.EXACTLY;
            }

            // Padding is read on each rebuild, so padding changes only take effect when a new
            // header is built.
            this.paddingLeft = recyclerView.getPaddingLeft();
            int paddingRight = recyclerView.getPaddingRight();
            this.paddingTop = recyclerView.getPaddingTop();
            int paddingBottom = recyclerView.getPaddingBottom();

            // Margins are only updated for MarginLayoutParams; otherwise the values from an
            // earlier header stay in the fields.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;

                this.marginLeft = marginParams.leftMargin;
                this.marginTop = marginParams.topMargin;
                this.marginRight = marginParams.rightMargin;
                this.marginBottom = marginParams.bottomMargin;
            }
            // 测量 Header View
            heightSize = Math.min(heightSize, recyclerView.getHeight() - this.paddingTop - paddingBottom);

            // Example: list width 1080, no padding, margins 16 each side gives an exact width of
            // 1048.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth() - this.paddingLeft - paddingRight - this.marginLeft - this.marginRight, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);

            headerView.measure(widthMeasureSpec, heightMeasureSpec);

            // The header is laid out at the list's top-left inside padding and margin, not at its
            // real item position; onDrawOver adds any vertical shift.
            this.headerLeft = this.paddingLeft + this.marginLeft;
            this.headerRight = this.headerLeft + this.headerView.getMeasuredWidth();

            this.headerTop = this.paddingTop + this.marginTop;
            this.headerBottom = this.headerTop + this.headerView.getMeasuredHeight();

            // 布局 Header View
            this.headerView.layout(this.headerLeft, this.headerTop, this.headerRight, this.headerBottom);
            // The touch listener is created only once and only when a callback exists.
            if (this.headerTouchListener == null && this.headerCallback != null) {
                this.headerTouchListener = new OnItemTouchListener(recyclerView.getContext());
                try {
                    // getDeclaredField searches only the runtime class. For a RecyclerView
                    // subclass the field is not found, and the catch falls back to the public
                    // method.
                    Field field = recyclerView.getClass().getDeclaredField("mOnItemTouchListeners");
                    field.setAccessible(true);
                    ArrayList<RecyclerView.OnItemTouchListener> mOnItemTouchListeners = (ArrayList<RecyclerView.OnItemTouchListener>) field.get(recyclerView);
                    // Index 0 lets the header listener see touches before listeners added earlier;
                    // the fallback appends instead.
                    mOnItemTouchListeners.add(0, this.headerTouchListener);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    recyclerView.addOnItemTouchListener(this.headerTouchListener);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    recyclerView.addOnItemTouchListener(this.headerTouchListener);
                }

                final ItemActionListener callback = this.headerCallback;
                this.headerTouchListener.setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View view, int id, int position) {
                        callback.onItemClick(view, id, position);
                    }

                    @Override
                    public void onHeaderLongClick(View view, int id, int position) {
                        callback.onItemLongClick(view, id, position);
                    }
                });
                this.headerTouchListener.disableHeaderClick(this.headerClickable);
                // Id -1 registers the whole header as a click area.
                this.headerTouchListener.setClickBounds(-1, this.headerView);
            }

            // Bounds are re-registered on each rebuild because a new header view is created each
            // time.
            if (this.headerCallback != null) {
                this.headerTouchListener.setClickBounds(-1, this.headerView);
                // 更新子项 View
                if (this.headerCallback != null && this.childIds != null && this.childIds.length > 0) {

                    int[] ids = this.childIds;
                    int idCount = ids.length;

                    for (int index = 0; index < idCount; ++index) {
                        int childId = ids[index];
                        View childView = this.headerView.findViewById(childId);
                        // Only visible child views get their own click areas.
                        if (childView != null && childView.getVisibility() == View.VISIBLE) {
                            this.headerTouchListener.setClickBounds(childId, childView);
                        }
                    }
                }
                this.headerTouchListener.setHeaderPosition(this.headerPosition - this.headerCount);
            }
        }
    }


    /**
     * Clips to the padded area without save/restore, so the clip remains for the rest of this
     * canvas draw.
     */
    private void drawDividers(Canvas c, RecyclerView recyclerView) {
        if (this.adapter == null) {
            return;
        }
        // 裁剪到内边距区域
        c.clipRect(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getWidth() - recyclerView.getPaddingRight(), recyclerView.getHeight() - recyclerView.getPaddingBottom());
        int spanCount;
        View childAt;
        RecyclerView.LayoutParams layoutParams;
        int position;

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 子项数目
            int childCount = recyclerView.getChildCount();
            // 每行数目
            spanCount = getSpanCount2(recyclerView);

            for (int i = 0; i < childCount; ++i) {
                // 子项
                childAt = recyclerView.getChildAt(i);
                // LayoutParams
                layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                // childView所在位置索引
                position = recyclerView.getChildAdapterPosition(childAt);

                // Header View
                if (this.isHeaderType(this.adapter.getItemViewType(position))) {
                    DividerDrawer.drawBottomDivider(c, this.divider, childAt, layoutParams);
                } else {
                    // 行头
                    if (this.isRowStart(recyclerView, position, spanCount)) {
                        DividerDrawer.drawLeftDivider(c, this.divider,  childAt, layoutParams);
                    }
                    DividerDrawer.drawTopDivider(c, this.divider, childAt, layoutParams);
                    DividerDrawer.drawRightDivider(c, this.divider, childAt, layoutParams);
                }
            }

        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int childCount = recyclerView.getChildCount();
            for (position = 0; position < childCount; ++position) {
                childAt = recyclerView.getChildAt(position);
                layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                DividerDrawer.drawBottomDivider(c, this.divider, childAt, layoutParams);
            }
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int childCount = recyclerView.getChildCount();
            for (position = 0; position < childCount; ++position) {
                childAt = recyclerView.getChildAt(position);
                layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                if (this.isHeaderView(recyclerView, childAt)) {
                    DividerDrawer.drawBottomDivider(c, this.divider, childAt, layoutParams);
                } else {
                    DividerDrawer.drawLeftDivider(c, this.divider, childAt, layoutParams);
                    DividerDrawer.drawTopDivider(c, this.divider, childAt, layoutParams);
                    DividerDrawer.drawRightDivider(c, this.divider, childAt, layoutParams);
                }
            }
        }

    }

    /**
     * Returns 0 for other layout managers. A result of -1 (nothing visible) makes
     * findHeaderPosition return -1, so nothing is pinned.
     */
    private int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int position = 0;

        // 支持网格布局和线性布局
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            position = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            position = linearLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // 瀑布流布局管理器
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // 列数目
            int staggeredSpanCount = staggeredGridLayoutManager.getSpanCount();
            // 创建可用列数组
            int[] firstVisiblePositions = new int[staggeredSpanCount];
            // 填充可用位置索引
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
            // Starts at the maximum so the loop keeps the smallest per-span value. Example: spans
            // report [7, 5], giving 5.
            position = Integer.MAX_VALUE;

            // 遍历效验最小索引
            for (int i = 0; i < staggeredSpanCount; ++i) {
                position = Math.min(firstVisiblePositions[i], position);
            }
        }

        return position;
    }

    /**
     * Cost grows with the distance scanned. Example: headers at 0 and 6, start at 9, returns 6.
     */
    private int findHeaderPosition(int firstAvailablePosition) {
        /**
         * 当前位置从可视索引头部递减，遇到第一个Section(Section本身)则返回该索引，不存在则返回-1
         */
        for (int i = firstAvailablePosition; i >= 0; --i) {
            int viewHolderType = this.adapter.getItemViewType(i);
            if (this.isHeaderType(viewHolderType)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns -1 when the layout manager has no spans.
     */
    private int getSpanCount2(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * The position is counted from the item after its section header and taken modulo spanCount,
     * as if each item fills one span. Example: header at 6, spanCount 3: positions 7 and 10 start
     * rows, position 8 does not. Items with no header before them return false.
     */
    private boolean isRowStart(RecyclerView recyclerView, int position, int spanCount) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 找到所属Section头部的位置
            int i = this.findHeaderPosition(position);

            // 子ItemView所在位置索引
            int contentPosition = position;
            // 计算相对标头的位置
            int righPosition = contentPosition - (i + 1);
            // 取模判断是否是行首
            return i >= 0 && righPosition % spanCount == 0;
        } else {
            return false;
        }
    }

    /**
     * A view with no adapter position, such as one being removed, counts as not a header.
     */
    private boolean isHeaderView(RecyclerView recyclerView, View view) {
        // 获取视图所在位置
        int adapterPosition = recyclerView.getChildAdapterPosition(view);
        // 无效位置返回 false
        if (adapterPosition == -1) {
            return false;
        } else {
            // 获取位置的 ViewType
            int viewHolderType = this.adapter.getItemViewType(adapterPosition);
            // 根据 ViewType 判断（获取当前正在使用的 ViewType 即 headerType）
            return this.isHeaderType(viewHolderType);
        }
    }

    /**
     * The parameter is compared as a view type, despite its name.
     */
    private boolean isHeaderType(int position) {
        return this.viewType == position;
    }

    /**
     * Forces updateHeader to rebuild and rebind the header on the next onDraw.
     */
    private void resetHeader() {
        this.headerPosition = -1;
        this.headerView = null;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Called per child during layout, which is where adapter tracking happens even when
        // dividers are off.
        attachAdapter(parent);
        if (!this.drawDivider) {
            return;
        }
        if (this.divider == null) {
            // The drawable is loaded on first use, from dividerRes if set and otherwise from the
            // default in PinnedSectionRes.
            this.divider = ContextCompat.getDrawable(parent.getContext(), this.dividerRes != 0 ? this.dividerRes : PinnedSectionRes.divider);
        }

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if (!this.isHeaderView(parent, view)) {
                int spanCount = this.getSpanCount2(parent);
                int position = parent.getChildAdapterPosition(view);
                if (this.isRowStart(parent, position, spanCount)) {
                    // Grid content items that start a row reserve divider width on both sides; the
                    // others reserve only the right side. All content items reserve divider height
                    // below.
                    outRect.set(this.divider.getIntrinsicWidth(), 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
                } else {
                    outRect.set(0, 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
                }
            } else {
                outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            if (this.isHeaderView(parent, view)) {
                outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            } else {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Only items in the first staggered span reserve a left gap.
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.set(this.divider.getIntrinsicWidth(), 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
                } else {
                    outRect.set(0, 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
                }
            }
        }


    }

    /**
     * Runs before items are drawn. It refreshes the header, then, when pinning, leaves a clip
     * whose top is the pinned header's bottom so items never draw under it.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        this.updateHeader(parent);
        if (!this.stickyDisabled && this.headerView != null && this.firstVisiblePosition >= this.headerPosition) {
            this.headerRect = c.getClipBounds();
            int translatedHeaderBottom = this.headerView.getTop() + this.headerView.getHeight();
            // Probes the child just below the pinned header at the horizontal centre, to see
            // whether the next section header is pushing in.
            View childUnder = parent.findChildViewUnder((float) (c.getWidth() / 2), (float) (translatedHeaderBottom + 1));
            if (this.isHeaderView(parent, childUnder)) {
                // Example: paddingTop 0, marginTop 0, header height 100, next header top at 80
                // gives -20. The pinned header is drawn from -20 to 80 and the item clip starts at
                // 80.
                this.stickyTranslationY = childUnder.getTop() - (this.paddingTop + this.headerView.getHeight() + this.marginTop);
                this.headerRect.top = childUnder.getTop();
            } else {
                this.stickyTranslationY = 0;
                this.headerRect.top = translatedHeaderBottom;
            }

            c.clipRect(this.headerRect);
        }

        if (this.drawDivider) {
            this.drawDividers(c, parent);
        }

    }

    /**
     * Runs after items are drawn. It paints the cached header over them, using the headerRect and
     * offset set in onDraw.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!this.stickyDisabled && this.headerView != null && this.firstVisiblePosition >= this.headerPosition) {
            c.save();
            if (this.headerTouchListener != null) {
                // Keeps the touch listener's view of the header in step with where it is drawn.
                this.headerTouchListener.setTranslateY(this.stickyTranslationY);
            }

            // Moves the clip top back to the header's resting top, so a header shifted upward is
            // cut off at the padding edge.
            this.headerRect.top = this.paddingTop + this.marginTop;
            c.clipRect(this.headerRect, Region.Op.INTERSECT);
            c.translate((float) (this.paddingLeft + this.marginLeft), (float) (this.stickyTranslationY + this.paddingTop + this.marginTop));
            this.headerView.draw(c);
            c.restore();
        } else if (this.headerTouchListener != null) {
            // When no header is pinned, the touch listener gets an offset of -1000 instead of the
            // sticky offset.
            this.headerTouchListener.setTranslateY(-1000);
        }

    }


    private PinnedSectionDecoration(Builder builder) {
        this.drawDivider = builder.clickable;
        this.headerCallback = builder.headerCallback;
        this.dividerRes = builder.drawDivider;
        this.childIds = builder.dividerRes;
        this.headerClickable = builder.childIds;
        this.viewType = builder.viewType;
    }

    /**
     * Only the view type and header callback can be set here; every other setting keeps its Java
     * default.
     */
    public static class Builder {
        private int viewType;
        private boolean clickable;
        private boolean childIds;
        private int drawDivider;
        private int[] dividerRes;
        private ItemActionListener headerCallback;

        public Builder(int viewType) {
            this.viewType = viewType;
        }


        public Builder setHeaderCallback(ItemActionListener callback) {
            this.headerCallback = callback;
            return this;
        }

        public PinnedSectionDecoration build() {
            return new PinnedSectionDecoration(this);
        }
    }


}
