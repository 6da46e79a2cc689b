/*
 * Brings the fixed-column and scrolling-column layout of DIYListView to a recycler-based list,
 * reusing its IColumnsFactory and ColumnData types. ColumnsAdapter.createView and doBindHeader
 * share one lazily filled column list and divide the width the same way. Column 0 goes into a
 * fixed cell, and the rest go into a horizontal LinearLayout. Unlike the list version, header
 * cells sit directly in the header group without a scroll view of their own, and the header is
 * built only once this view itself has a nonzero measured width.
 */
package com.gallenia.libs.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.gallenia.libs.page.Page;
import com.gallenia.libs.widget.list.DIYListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自定义可左右滑动的列表视图类
 */
public class DIYRecyclerView extends FixedRecyclerView {

    //////////////////////////////////////////////////////////////////////////

    private ViewGroup mFixedHeaderView = null;
    /**
     * The same factory type as DIYListView. While it is null, rows use the plain layout and no
     * header is built.
     */
    protected DIYListView.IColumnsFactory mColumnsFactory = null;
    /**
     * Shared by createView and doBindHeader. The first of them to run fills it, and
     * notifyColumnsSetChanged swaps its contents in place.
     */
    private List<DIYListView.ColumnData> mLstColumnDatas = new ArrayList<DIYListView.ColumnData>();

    /**
     * 重定义列表的适配器，使得能够在初始化每一项时自动增加列；此外它还具备列数变化时重新绑定列的功能
     */
    public class ColumnsAdapter extends RecyclerAdapter {

        public ColumnsAdapter(Context context, List<Map<String, Object>> data, List<Integer> resource)
        {
            super(context, data, resource);
        }

        public ColumnsAdapter(Page page, List<Map<String, Object>> data, List<AdapterItem> items)
        {
            super(page, data, items);
        }

        @Override
        public View createView(Context viewContext, int position)
        {
            if(mColumnsFactory == null)
            {
                // Rows here are built from a position alone, with no layout ID, and fall back to
                // the base view when there is no factory.
                return super.createView(viewContext, position);
            }

            int fixedAreaWidth = mColumnsFactory.fixedAreaWidth();

            // 生成列数据
            if(mLstColumnDatas.size() == 0)
            {
                // Generated once while empty, so every row built afterwards reuses the same column
                // definitions.
                mColumnsFactory.generateColumnDatas(mLstColumnDatas);
            }

            // 设置每一列的序号
            final int nCountColumns = mLstColumnDatas.size();
            if(nCountColumns == 0)
            {
                return super.createView(viewContext, position);
            }
            for(int i = 0; i < nCountColumns; i++)
            {
                mLstColumnDatas.get(i).setColumnIndex(i);
            }

            // 初始化固定区域
            ViewGroup vgRowView = (ViewGroup) super.createView(viewContext, position);
            View fixColView = mColumnsFactory.generateFixedColumn(mLstColumnDatas.get(0));
            // The base row must be a ViewGroup that takes LinearLayout.LayoutParams. The fixed
            // cell is its first child.
            vgRowView.addView(fixColView);

            // 获取行列可见数量
            int nColsTotalVisible = Math.min(nCountColumns, mColumnsFactory.visiableColumnCount());

            // 获取列组件区域的最大宽度
            int nWidth = getMeasuredWidth();

            // A zero width from the recycler itself falls back to the header group's width, so
            // rows built before measurement still get usable columns.
            if(nWidth == 0 && mFixedHeaderView != null)
            {
                nWidth = mFixedHeaderView.getMeasuredWidth();
            }

            nWidth = nWidth - vgRowView.getPaddingLeft() - vgRowView.getPaddingRight();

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
                // Example: 1000 pixels of content, a fixed width of 250 and 4 visible columns give
                // (1000 - 250) / 3 = 250 per scrolling column.
                nColWidth = (nWidth - fixedAreaWidth) / Math.max(nColsTotalVisible - 1, 1);
            }

            // 设置固定列宽度
            fixColView.setLayoutParams(new LinearLayout.LayoutParams(nFixedWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 初始化行列区域（可滑动）
            LinearLayout.LayoutParams scrollParam = new LinearLayout.LayoutParams(nColWidth * (nCountColumns - 1), LinearLayout.LayoutParams.WRAP_CONTENT);
            // Its width is nColWidth times n-1 columns, so with 5 columns of 250 the strip is 1000
            // pixels wide.
            LinearLayout scrollColLayout = new LinearLayout(viewContext);
            scrollColLayout.setLayoutParams(scrollParam);
            scrollColLayout.setGravity(Gravity.CENTER_VERTICAL);
            scrollColLayout.setOrientation(LinearLayout.HORIZONTAL);
            vgRowView.addView(scrollColLayout);

            // 生成列
            for (int i = 1; i < nCountColumns; i++) {

                View colView = mColumnsFactory.initScrollColumns(mLstColumnDatas.get(i));
                // Factory cells that carry layout params must use LinearLayout.LayoutParams, or
                // this cast fails.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colView.getLayoutParams();
                if(lp == null)
                {
                    lp = new LinearLayout.LayoutParams(nColWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    colView.setLayoutParams(lp);
                }
                else
                {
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
                // When no rebind is forced and no columns exist yet, generation is left to the
                // next createView.
                if(bRebind || mLstColumnDatas.size() > 0)
                {
                    List<DIYListView.ColumnData> lstColumnDatas = new ArrayList<DIYListView.ColumnData>();
                    mColumnsFactory.generateColumnDatas(lstColumnDatas);
                    if(bRebind || mLstColumnDatas.size() != lstColumnDatas.size())
                    {
                        bColsChanged = true;
                    }
                    else
                    {
                        for(int i = 0; i < mLstColumnDatas.size(); i++)
                        {
                            if(!mLstColumnDatas.get(i).equals(lstColumnDatas.get(i)))
                            {
                                bColsChanged = true;
                                break;
                            }
                        }
                    }

                    if(bColsChanged)
                    {
                        mLstColumnDatas.clear();
                        mLstColumnDatas.addAll(lstColumnDatas);
                        // 重新制作HeaderView
                        doBindHeader();
                    }
                }
            }

            if(bColsChanged)
            {
                // Changed columns re-attach the adapter so rows are built again through
                // createView. Unchanged columns only refresh their data.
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
            notifyColumnsSetChanged(false);
        }

    }

    //////////////////////////////////////////////////////////////////////////

    public DIYRecyclerView(Context context)
    {
        super(context);
    }

    public DIYRecyclerView(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DIYRecyclerView(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 重新绑定列标头
     */
    private void doBindHeader()
    {
        // Without both the header group and the factory, the header is not rebuilt.
        if(mFixedHeaderView == null || mColumnsFactory == null)
        {
            return;
        }

        // 移除原有的列头布局集合
        int nWidth = getMeasuredWidth();
        // The width is taken before clearing, preferring the recycler's own measurement.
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
        // Here the strip is added straight into the header group as child 1, so header cells do
        // not scroll by themselves.
        mFixedHeaderView.addView(scrollColLayout);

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
                lp.width = (nColWidth - lp.leftMargin - lp.rightMargin);
            }

            scrollColLayout.addView(headerView);
        }

        // Receives the strip itself, where the list version passes a wrapping scroll view.
        rebuildHeader(scrollColLayout);
    }

    /**
     * 构造（初始化）列标头
     *
     * @param headerViewGroup
     */
    public void bindHeader(ViewGroup headerViewGroup)
    {
        mFixedHeaderView = headerViewGroup;
        // Unlike the list version, only the recycler's own width is checked, so the header waits
        // until the recycler itself has been measured.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // 获取控件的宽度
                if (getMeasuredWidth() > 0) {
                    // The listener is removed after this first build even if no factory was set,
                    // so the factory must be set beforehand.
                    doBindHeader();
                    // 获取完控件的宽度后,一定要释放掉这个监听，不然后面会一直回调的
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }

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
            // Child 1 is the header strip added by doBindHeader, or null if the header has not
            // been built yet.
            rebuildHeader((ViewGroup) mFixedHeaderView.getChildAt(1));
        }
    }

    /**
     * 设置列设置工厂类
     * @param columnsFactory
     */
    public void setColumnsFactory(DIYListView.IColumnsFactory columnsFactory)
    {
        // Set this before bindHeader's first pre-draw and before rows are created, or both use the
        // plain layout.
        this.mColumnsFactory = columnsFactory;
    }

}
