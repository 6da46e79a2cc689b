/*
 * Builds a list whose rows and header are split into one fixed leading column plus a horizontal
 * strip holding every other column. An IColumnsFactory supplies the ColumnData entries and the
 * cell views. ColumnsAdapter.createView builds each row, and doBindHeader fills the header group
 * given to bindHeader. Both read the same lazily filled column list and split the width with the
 * same arithmetic, so header cells line up with row cells. Header scrolling is forwarded to
 * scrollHorizontalTo, and notifyColumnsSetChanged rebuilds the header and rows when the factory's
 * columns change. setColumnsFactory must be called before the header's first pre-draw with a
 * nonzero width.
 */
package com.gallenia.libs.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.gallenia.libs.page.Page;
import com.gallenia.libs.tangram.adapter.CommonAdapter;
import com.gallenia.libs.widget.FixedListView;
import com.gallenia.libs.widget.scroll.ObserveredHorizontalScrollView;
import com.gallenia.libs.widget.scroll.OnHorizontalScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自定义可左右滑动的列表视图类
 **/
public class DIYListView extends FixedListView {

    //////////////////////////////////////////////////////////////////////////

    /**
     * 定义列属性接口
     */
    public static abstract class IColumnsFactory
    {

        /**
         * 初始化列标头
         * @param colData
         * @return 返回生成的列标头控件
         */
        public abstract View initScrollHeaders(final ColumnData colData);

        /**
         * 初始化行列
         * @param colData
         * @return 返回生成的行列控件
        */
        public abstract View initScrollColumns(final ColumnData colData);

        /**
         * 定义可见的列的数量，为0时表示所有列都可见
         * @return 可以被无左右滑动、完全展示出来的列的数量
         **/
        public abstract int visiableColumnCount();

        /**
         * 定义列固定区域的宽度，单位为像素，为0时表示固定区域与可滑动区域等宽（假定可见列数量visiableColumnCount()>0，否则所有列等宽）
         * @return 第一列的宽度；它会占据水平列表的第一格，无左右滑动功能，总是可见的。通常用于展示一些关键数据
        */
        public int fixedAreaWidth()
        {
            // Returning 0 selects the equal-width branch in createView and doBindHeader, so the
            // fixed column gets the same width as each scrolling column.
            return 0;
        }

        /**
         * 生成列数据，用来指定每一列的名称以及关联的索引键名
         * @param lstColDatas 列数据记录列表
         */
        public abstract void generateColumnDatas(List<ColumnData> lstColDatas);

        /**
         * 生成列标头，默认为调用initScrollHeaders()
         * @param colData
         * @return 返回生成的列标头控件
         **/
        public View generateFixedHeader(final ColumnData colData)
        {
            // By default the fixed column's header comes from the same factory method as the
            // scrolling headers, so all header cells look alike unless this is overridden.
            return initScrollHeaders(colData);
        }

        /**
         * 生成固定列，默认为调用initScrollColumns()
         * @param colData
         * @return 返回生成的固定列标头控件
         **/
        public View generateFixedColumn(final ColumnData colData)
        {
            // By default the fixed row cell is built like any scrolling cell; override this to
            // give column 0 a different view.
            return initScrollColumns(colData);
        }


    }

    //////////////////////////////////////////////////////////////////////////

    /**
     * 列数据结构
     *
     */
    public static class ColumnData
    {
        /**
         * 构造函数
         */
        public ColumnData()
        {}

        /**
         * Tags keep their insertion order and never hold duplicates, and the order matters because
         * equals compares tags position by position.
         */
        private List<String> mLstColumnTags = new ArrayList<String>(); // 该列关联的键索引名列表
        private String mColumnName = ""; // 该列的名称
        /**
         * Rewritten to the column's position in the shared list on every createView and
         * doBindHeader pass, so factory callbacks can read it.
         */
        private int mColumnIndex = 0; // 当前列的序号

        public void addColumnTag(String colTag)
        {
            // Re-adding an existing tag is ignored and keeps its first position, so adding "a",
            // "b", "a" leaves ["a", "b"].
            if(mLstColumnTags.contains(colTag))
            {
                return;
            }

            mLstColumnTags.add(colTag);
        }

        /**
         * 判断两个列数据是否相同
         * @param obj
         * @return
         */
        public boolean equals(ColumnData obj)
        {
            // This overloads rather than overrides Object.equals, so it is chosen only where the
            // argument's static type is ColumnData, as in notifyColumnsSetChanged. The name and
            // count check runs first, which keeps the index loop below within both lists.
            if(!mColumnName.equals(obj.getColumnName()) || getTagCount() != obj.getTagCount())
            {
                return false;
            }

            List<String> lstTags = obj.getColumnTags();
            for(int i = 0; i < getTagCount(); i++)
            {
                if(!mLstColumnTags.get(i).equals(lstTags.get(i)))
                {
                    return false;
                }
            }

            return true;
        }

        /**
         * 设置列的索引值
         * @param nColumnIndex
         */
        public void setColumnIndex(int nColumnIndex)
        {
            mColumnIndex = nColumnIndex;
        }

        /**
         * 指定获取列的索引值
         * @return
         */
        public int getColumnIndex()
        {
            return mColumnIndex;
        }

        /**
         * 返回列数据名称
         * @param
         * @return
         */
        public String getColumnName()
        {
            return mColumnName;
        }

        /**
         * 设置列数据名称
         * @param name
         */
        public void setColumnName(String name)
        {
            mColumnName = name;
        }

        /**
         * 返回列数据键名，等同于getColumnTag(0)
         * @return 列数据表格中关联的键索引名字符串
         */
        public String getColumnTag()
        {
            return getColumnTag(0);
        }

        /**
         * 根据序号获取列标签
         * @param nIndex
         * @return
         */
        public String getColumnTag(int nIndex)
        {
            // An out-of-range index yields "" instead of throwing, so getColumnTag() on a column
            // with no tags returns "".
            if(mLstColumnTags.size() > nIndex)
            {
                return mLstColumnTags.get(nIndex);
            }
            return "";
        }

        /**
         * 获取所有的列标签
         * @return
         */
        public List<String> getColumnTags()
        {
            // Returns the backing list itself, so changes made through it bypass addColumnTag's
            // duplicate check.
            return mLstColumnTags;
        }

        /**
         * 获取列标签数量
         * @return
         */
        public int getTagCount()
        {
            return mLstColumnTags.size();
        }

    }

    //////////////////////////////////////////////////////////////////////////

    private ViewGroup mFixedHeaderView = null;
    /**
     * Read by the adapter and the header code on every build; while it is null, rows use the plain
     * layout and the header is not built.
     */
    protected IColumnsFactory mColumnsFactory = null;
    /**
     * Shared between ColumnsAdapter and doBindHeader. Whichever runs first fills it from the
     * factory, and notifyColumnsSetChanged replaces its contents in place.
     */
    private List<ColumnData> mLstColumnDatas = new ArrayList<ColumnData>();

    /**
     * 重定义列表的适配器，使得能够在初始化每一项时自动增加列；此外它还具备列数变化时重新绑定列的功能
     */
    public class ColumnsAdapter extends CommonAdapter {

        public ColumnsAdapter(Context context, List<Map<String, Object>> data, List<Integer> resource)
        {
            super(context, data, resource);
        }

        public ColumnsAdapter(Page page, List<Map<String, Object>> data, List<AdapterItem> items)
        {
            super(page, data, items);
        }

        @Override
        public View createView(Context viewContext, int position, int layoutID)
        {
            // Without a factory the row is the base adapter's layout, with no columns added.
            if(mColumnsFactory == null)
            {
                return super.createView(viewContext, position, layoutID);
            }

            int fixedAreaWidth = mColumnsFactory.fixedAreaWidth();

            // 生成列数据
            if(mLstColumnDatas.size() == 0)
            {
                // The factory is asked only while the list is empty, so later rows reuse the same
                // columns until notifyColumnsSetChanged replaces them.
                mColumnsFactory.generateColumnDatas(mLstColumnDatas);
            }

            // 设置每一列的序号
            final int nCountColumns = mLstColumnDatas.size();
            if(nCountColumns == 0)
            {
                // If the factory produced no columns, the row falls back to the plain layout, so
                // later steps can rely on column 0 existing.
                return super.createView(viewContext, position, layoutID);
            }
            for(int i = 0; i < nCountColumns; i++)
            {
                // Indices are renumbered from list position before any cell is built, so factory
                // callbacks see 0 for the fixed column and 1..n-1 for the strip.
                mLstColumnDatas.get(i).setColumnIndex(i);
            }

            // 初始化固定区域
            ViewGroup vgRowView = (ViewGroup) super.createView(viewContext, position, layoutID);
            // Column 0 is always the fixed column and columns 1..n-1 go into the scrolling strip.
            View fixColView = mColumnsFactory.generateFixedColumn(mLstColumnDatas.get(0));
            // The inflated root must be a ViewGroup and takes LinearLayout.LayoutParams for its
            // children. The fixed cell becomes its first child and the strip its second.
            vgRowView.addView(fixColView);

            // 获取行列可见数量
            int nColsTotalVisible = Math.min(nCountColumns, mColumnsFactory.visiableColumnCount());

            // 获取列组件区域的最大宽度
            int nWidth = getMeasuredWidth();

            if(nWidth == 0 && mFixedHeaderView != null)
            {
                // Before the list itself is measured, the header group's width stands in, so early
                // rows still get real column widths.
                nWidth = mFixedHeaderView.getMeasuredWidth();
            }

            // Row padding is removed first so the columns fill only the content area, e.g. 1080
            // wide with 20 padding on each side leaves 1040.
            nWidth = nWidth - vgRowView.getPaddingLeft() - vgRowView.getPaddingRight();

            // 获取每一列的宽度
            if(nColsTotalVisible <= 0)
            {
                // Zero or a negative count means every column fits on screen without scrolling.
                nColsTotalVisible = nCountColumns;
            }

            int nColWidth = 0;
            int nFixedWidth = 0;

            if(fixedAreaWidth <= 0)
            {
                //  所有区域等宽
                nColWidth = nWidth / nColsTotalVisible;
                // Example: 1080 pixels, 4 columns, 3 visible gives 1080 / 3 = 360 for every
                // column, the fixed one included.
                nFixedWidth = nColWidth;
            }
            else
            {
                // 用于展示可横向滑动内容的列固定宽度
                nFixedWidth = fixedAreaWidth;
                // The fixed column counts as one of the visible columns, so the rest share what
                // remains. With 1080 pixels, a fixed width of 300 and 3 visible, each column is
                // (1080 - 300) / 2 = 390. The max(…, 1) keeps the divisor at least 1 when only one
                // column is visible.
                nColWidth = (nWidth - fixedAreaWidth) / Math.max(nColsTotalVisible - 1, 1);
            }

            // 设置固定列宽度
            fixColView.setLayoutParams(new LinearLayout.LayoutParams(nFixedWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 初始化行列区域（可滑动）
            LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(nColWidth * (nCountColumns - 1), LinearLayout.LayoutParams.WRAP_CONTENT);
            // The strip is as wide as all n-1 scrolling columns together, e.g. 360 * 3 = 1080 for
            // 4 columns, and so may be wider than the screen.
            LinearLayout scrollColLayout = new LinearLayout(viewContext);
            scrollColLayout.setLayoutParams(scrollParam);
            scrollColLayout.setGravity(Gravity.CENTER_VERTICAL);
            scrollColLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Added after the fixed cell, so the strip is the row's second child.
            vgRowView.addView(scrollColLayout);

            // 生成列
            for (int i = 1; i < nCountColumns; i++) {

                View colView = mColumnsFactory.initScrollColumns(mLstColumnDatas.get(i));
                // A factory that sets layout params on its cells must use
                // LinearLayout.LayoutParams, or this cast throws.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colView.getLayoutParams();
                if(lp == null)
                {
                    lp = new LinearLayout.LayoutParams(nColWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    colView.setLayoutParams(lp);
                }
                else
                {
                    // Existing params keep their margins, and the width shrinks so width plus
                    // margins still equals one column, e.g. 360 - 10 - 10 = 340.
                    lp.width = (nColWidth - lp.leftMargin - lp.rightMargin);
                }

                scrollColLayout.addView(colView);
            }

            return vgRowView;
        }


        /**
         * 通知列集合发生变化
         * @param bRebind 强制重新绑定列
         */
        @Override
        public void notifyColumnsSetChanged(boolean bRebind)
        {
            // 判断列集合是否已发生变化了
            boolean bColsChanged = false;
            if(mColumnsFactory != null)
            {
                // When nothing has been generated yet and no rebind is forced, comparison is
                // skipped and createView generates the columns lazily.
                if(bRebind || mLstColumnDatas.size() > 0)
                {
                    List<ColumnData> lstColumnDatas = new ArrayList<ColumnData>();
                    // Columns are generated into a fresh list so they can be compared with the
                    // current ones before anything is replaced.
                    mColumnsFactory.generateColumnDatas(lstColumnDatas);
                    if(bRebind || mLstColumnDatas.size() != lstColumnDatas.size())
                    {
                        bColsChanged = true;
                    }
                    else
                    {
                        for(int i = 0; i < mLstColumnDatas.size(); i++)
                        {
                            // Uses ColumnData's own overload, so columns match only by name plus
                            // tags in the same order.
                            if(!mLstColumnDatas.get(i).equals(lstColumnDatas.get(i)))
                            {
                                bColsChanged = true;
                                break;
                            }
                        }
                    }

                    if(bColsChanged)
                    {
                        // The contents are replaced in place because the adapter and header code
                        // hold this same list object.
                        mLstColumnDatas.clear();
                        mLstColumnDatas.addAll(lstColumnDatas);
                        // 重新制作HeaderView
                        doBindHeader();
                    }
                }
            }

            if(bColsChanged)
            {
                // When the columns differ, the adapter is set again instead of only notified, so
                // rows are built again through createView with the new layout. Otherwise the
                // existing rows just refresh their data.
                setAdapter(this);
            }
            else
            {
                notifyDataSetChanged();
            }
        }

        @Override
        public void notifyColumnsSetChanged()
        {
            // The unforced variant rebuilds only when the factory's columns actually differ from
            // the current ones.
            notifyColumnsSetChanged(false);
        }

    }

    //////////////////////////////////////////////////////////////////////////

    public DIYListView(Context context)
    {
        super(context);
    }

    public DIYListView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DIYListView(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 重新绑定列标头
     */
    private void doBindHeader()
    {
        // Both the header group and the factory are needed; without them the header is left as it
        // is.
        if(mFixedHeaderView == null || mColumnsFactory == null)
        {
            return;
        }

        // 移除原有的列头布局集合
        int nWidth = getMeasuredWidth();
        // The width is read before the old children are removed, falling back to the header
        // group's own width when the list has not been measured yet.
        if(nWidth == 0)
        {
            nWidth = mFixedHeaderView.getMeasuredWidth();
        }
        mFixedHeaderView.removeAllViews();

        // 获取固定列区域宽度
        int fixedAreaWidth = mColumnsFactory.fixedAreaWidth();

        // 生成列数据
        if(mLstColumnDatas.size() == 0)
        {
            // Columns are generated lazily the same way as in createView, so whichever runs first
            // fills the shared list.
            mColumnsFactory.generateColumnDatas(mLstColumnDatas);
        }

        final int nCountColumns = mLstColumnDatas.size();
        // 检查列的数量有效性
        if(nCountColumns == 0)
        {
            return;
        }
        // 设置每一列的序号
        for(int i = 0; i < nCountColumns; i++)
        {
            mLstColumnDatas.get(i).setColumnIndex(i);
        }

        // 初始化固定区域
        View fixedHeaderView = mColumnsFactory.generateFixedHeader(mLstColumnDatas.get(0));
        // The fixed header becomes child 0 of the header group, matching the fixed cell's place in
        // each row.
        mFixedHeaderView.addView(fixedHeaderView);

        // 获取行列可见数量
        int nColsTotalVisible = Math.min(nCountColumns, mColumnsFactory.visiableColumnCount());

        // 获取结构列宽度
        nWidth = nWidth - mFixedHeaderView.getPaddingLeft() - mFixedHeaderView.getPaddingRight();
        // 获取每一列的宽度
        if(nColsTotalVisible <= 0)
        {
            nColsTotalVisible = nCountColumns;
        }

        int nColWidth = 0;
        int nFixedWidth = 0;

        if(fixedAreaWidth <= 0)
        {
            //  所有区域等宽
            nColWidth = nWidth / nColsTotalVisible;
            nFixedWidth = nColWidth;
        }
        else
        {
            // 用于展示可横向滑动内容的列固定宽度
            nFixedWidth = fixedAreaWidth;
            // This uses the same split as createView, but the padding removed here is the header
            // group's own, so header and row cells line up only when that padding matches the
            // rows'.
            nColWidth = (nWidth - fixedAreaWidth) / Math.max(nColsTotalVisible - 1, 1);
        }

        // 设置固定列宽度
        fixedHeaderView.setLayoutParams(new LinearLayout.LayoutParams(nFixedWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 初始化行列区域（可滑动）
        LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout scrollColLayout = new LinearLayout(getContext());
        scrollColLayout.setLayoutParams(scrollParam);
        scrollColLayout.setGravity(Gravity.CENTER_VERTICAL);
        scrollColLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 包装一个HorizontalScrollView，使列头可以横向滚动，并将滚动同步给列表
        ObserveredHorizontalScrollView hsView = new ObserveredHorizontalScrollView(getContext());
        // Unlike a row's strip, which is sized to all its columns, the header scroll view fills
        // the rest of the header. Its content then scrolls within that space.
        hsView.setLayoutParams(scrollParam);
        hsView.setHorizontalScrollBarEnabled(false); // 不显示横向滑动条
        hsView.setOnHorizontalScrollListener(new OnHorizontalScrollListener() {
            @Override
            public void onScrollChanged(int old, int curr)
            {
                // Each horizontal scroll of the header hands its new offset to scrollHorizontalTo,
                // which keeps the rows in step with the header.
                scrollHorizontalTo(curr);
            }
        });
        hsView.addView(scrollColLayout);
        // Added second, so the scroll view is the header group's child 1, which is what
        // onSizeChanged passes to rebuildHeader.
        mFixedHeaderView.addView(hsView);

        // 生成列头
        for (int i = 1; i < nCountColumns; i++)
        {
            View headerView = mColumnsFactory.initScrollHeaders(mLstColumnDatas.get(i));

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
            if(lp == null)
            {
                lp = new LinearLayout.LayoutParams(nColWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(lp);
            }
            else
            {
                // Header cells with existing params are sized exactly as row cells are, so margins
                // never widen a column.
                lp.width = (nColWidth - lp.leftMargin - lp.rightMargin);
            }

            scrollColLayout.addView(headerView);
        }

        // Receives the wrapping scroll view, not the inner strip.
        rebuildHeader(hsView);
    }

    /**
     * 构造（初始化）列标头
     *
     * @param headerViewGroup
     */
    public void bindHeader(ViewGroup headerViewGroup)
    {
        mFixedHeaderView = headerViewGroup;
        // Binding waits for a pre-draw pass, because before layout both widths are 0 and every
        // column width would come out as 0.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int nWidth = getMeasuredWidth();
                if (nWidth == 0 && mFixedHeaderView != null) {
                    nWidth = mFixedHeaderView.getMeasuredWidth();
                }
                // 获取控件的宽度
                if (nWidth > 0) {
                    // If no factory is set yet, doBindHeader returns early but the listener is
                    // still removed, so the header stays empty until notifyColumnsSetChanged
                    // rebuilds it.
                    doBindHeader();
                    // 获取完控件的宽度后,一定要释放掉这个监听，不然后面会一直回调的
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }

                // Returning true lets the current frame draw, whether or not the header was built
                // on this pass.
                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh)
    {
        super.onSizeChanged(w, h, ow, oh);
        if(mFixedHeaderView != null)
        {
            // Child 1 is the header scroll view added by doBindHeader. Before the header has been
            // built, getChildAt returns null here.
            rebuildHeader((ViewGroup) mFixedHeaderView.getChildAt(1));
        }
    }

    /**
     * 设置列设置工厂类
     * @param columnsFactory
     */
    public void setColumnsFactory(IColumnsFactory columnsFactory)
    {
        // Must be called before the first pre-draw after bindHeader, and before rows are created,
        // for the columns to appear.
        this.mColumnsFactory = columnsFactory;
    }

}
