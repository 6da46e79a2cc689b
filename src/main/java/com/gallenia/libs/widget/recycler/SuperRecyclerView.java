/*
 * Shows a vertically scrolling list or grid with optional header and footer views, and draws
 * dividers between items through one item decoration. All three constructors build a
 * GridLayoutManager whose span count follows mNumColumns, and attach a DividerGirdItem. One column
 * selects list mode, where dividers are mDividerHeight tall and sit above each data row except the
 * first. With more columns, getItemOffsets spreads the horizontal and vertical spaces over the
 * cells, and onDrawOver paints the divider drawable into those gaps. Header and footer counts come
 * from OptimizedRecyclerView and split layout positions into header, data and footer ranges.
 */
package com.gallenia.libs.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SuperRecyclerView extends OptimizedRecyclerView {
    
    /**
     * Span count of the layout manager and the divisor in every row and column calculation of the
     * decoration, so it must stay at least 1; the value 1 switches to list mode.
     */
    private int mNumColumns = 1;
    protected GridLayoutManager mLayoutManager = null;
    /**
     * A single decoration both reserves the gaps and paints the dividers; the space setters below
     * forward to it.
     */
    private DividerGirdItem mDividerGirdItem = null;

    /**
     * Painted into the gaps in both modes; while it is null nothing is drawn, but getItemOffsets
     * still reserves the space.
     */
    private Drawable mDividerDrawable = null;
    /**
     * Read only in list mode; grid mode uses the decoration's horizontal and vertical spaces
     * instead.
     */
    private int mDividerHeight = 0;
    /**
     * When a flag is off, that header or footer edge gets no offset and no divider; both flags
     * also have no effect while there are no data items.
     */
    private boolean mHeaderDividersEnabled = true;
    private boolean mFooterDividersEnabled = true;

    /**
     * Inset the vertical grid lines from the top and bottom of each cell, so a line can be shorter
     * than its row.
     */
    private int mVerticalSpacePaddingTop=0;
    private int mVerticalSpacePaddingBottom=0;

    public SuperRecyclerView(Context context) {
        super(context);
        init();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // Vertical scrolling is allowed only while the inherited isSupportInnerScroll() returns
        // true.
        mLayoutManager = new GridLayoutManager(getContext(),mNumColumns){
            @Override
            public boolean canScrollVertically() {
                if(!isSupportInnerScroll()) return false;
                return super.canScrollVertically();
            }
        };
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(mLayoutManager);
        mDividerGirdItem = new DividerGirdItem();
        // Registered once here; later setters change this instance instead of adding another
        // decoration.
        addItemDecoration(mDividerGirdItem);
    }

    /**
     * Not static, so it reads the outer view's divider fields, column count, adapter and header
     * and footer lists directly.
     */
    class DividerGirdItem extends RecyclerView.ItemDecoration {

        /**
         * Gap between grid columns in pixels, used by getItemOffsets and drawVerticalLine.
         */
        private int mDvHorizontalSpace;

        private int mDvVerticalSpace;

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            // Drawing after the children puts the dividers on top of item content, inside the
            // empty space getItemOffsets reserved.
            if(isListMode()){
                drawHorizontalDivider(c,parent);
            }else{
                drawHorizontalLine(c,parent,state);
                drawVerticalLine(c,parent,state);
            }
        }

        /**
         * Paints a band mDvVerticalSpace tall across each visible child's width: below headers,
         * above footers, and below data cells outside the last data row.
         */
        public void drawHorizontalLine(Canvas c, RecyclerView parent, RecyclerView.State state){
            if(mDividerDrawable==null) return;
            final int childCount = parent.getChildCount();
            int itemCount = getAdapter().getItemCount();

            OptimizedRecyclerView rv = (OptimizedRecyclerView)parent;
            final int headerCount = rv.getHeaderViewsCount();
            final int footerCount = rv.getFooterViewsCount();
            int dataItemCount =itemCount - headerCount - footerCount;
            // Ceiling division: 7 data items in 3 columns give 2 full rows plus one partial row,
            // so rowCount is 3.
            int rowCount = dataItemCount% mNumColumns ==0?
                    dataItemCount/ mNumColumns : dataItemCount/ mNumColumns +1;
            for (int i = 0; i <childCount;i++){
                final View child = parent.getChildAt(i);
                int adapterPosition = getChildLayoutPosition(child);
                int row = (adapterPosition - headerCount)/ mNumColumns;
                RecyclerView.LayoutParams lp =(RecyclerView.LayoutParams)child.getLayoutParams();
                final int left = child.getLeft();
                final int right = child.getRight();
                int top=0;
                int bottom=0;
                // Positions 0 to headerCount-1 are headers; with 10 items, 1 header and 1 footer,
                // data spans 1 to 8 and position 9 is the footer.
                if(adapterPosition<=headerCount -1){
                    if(isHeaderDividersEnabled()&&dataItemCount>0){
                        top = child.getBottom()+lp.bottomMargin;
                        bottom = top + mDvVerticalSpace;
                    }else{
                        continue;
                    }
                } else if(adapterPosition>itemCount-1-footerCount){
                    if(isFooterDividersEnabled()&&dataItemCount>0){
                        top = child.getTop()-mDvVerticalSpace;
                        bottom = child.getTop();
                    }else{
                        continue;
                    }
                } else {
                    // The last row borders the grid's bottom edge, so it gets no band below.
                    if(row ==rowCount-1){
                        continue;
                    }
                    top = child.getBottom()+lp.bottomMargin;
                    bottom = top + mDvVerticalSpace;
                }

                mDividerDrawable.setBounds(left, top, right, bottom);
                mDividerDrawable.draw(c);
            }
        }

        /**
         * Paints a band mDvHorizontalSpace wide to the right of each visible data cell.
         */
        public void drawVerticalLine(Canvas c, RecyclerView parent, RecyclerView.State state){
            if(mDividerDrawable==null) return;
            int childCount = parent.getChildCount();
            for(int i = 0; i < childCount; i++){
                final View child = parent.getChildAt(i);
                // Header and footer views are found by membership in the inherited lists, not by
                // position.
                if(mFooterViews.contains(child) || mHeaderViews.contains(child)) continue;
                // The last column borders the grid edge, so it gets no line on its right.
                int column = (getChildLayoutPosition(child) - ((OptimizedRecyclerView)parent).getHeaderViewsCount()) % mNumColumns;
                if(column == mNumColumns - 1) continue;
                RecyclerView.LayoutParams lp =(RecyclerView.LayoutParams)child.getLayoutParams();
                final int left = child.getRight() + lp.rightMargin;
                final int right = left + mDvHorizontalSpace;

                final int top = child.getTop()+mVerticalSpacePaddingTop;
                final int bottom = child.getBottom()-mVerticalSpacePaddingBottom;
                mDividerDrawable.setBounds(left, top, right, bottom);
                mDividerDrawable.draw(c);
            }
        }

        /**
         * List-mode counterpart; each band is mDividerHeight tall and spans the child plus its
         * horizontal margins.
         */
        private void drawHorizontalDivider(Canvas c, RecyclerView parent) {
            if(mDividerHeight<=0||mDividerDrawable==null) return;
            final int childCount = parent.getChildCount();

            OptimizedRecyclerView rv = (OptimizedRecyclerView)parent;
            final int headerCount = rv.getHeaderViewsCount();
            final int footerCount = rv.getFooterViewsCount();

            final int total = getAdapter().getItemCount();
            int dataItemCount =total - headerCount - footerCount;
                for (int i = 0; i <childCount;i++){
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp =(RecyclerView.LayoutParams)child.getLayoutParams();
                int position = getChildLayoutPosition(child);
                final int left = child.getLeft() - lp.leftMargin;
                final int right = child.getRight() + lp.rightMargin;
                int top=0;
                int bottom=0;
                if(position<=headerCount -1){
                    if(isHeaderDividersEnabled()&&dataItemCount>0){
                        // Here top ends up below bottom, and setBounds takes bottom as the upper
                        // edge, so the band runs from the header's bottom down by mDividerHeight.
                        bottom = child.getBottom();
                        top = bottom + mDividerHeight;
                    }else{
                        continue;
                    }
                } else if(position>total-1-footerCount){
                    if(isFooterDividersEnabled()&&dataItemCount>0){
                        top = child.getTop();
                        // Footers and data rows get the band directly above the child, from
                        // getTop()-mDividerHeight to getTop().
                        bottom = child.getTop() - mDividerHeight;
                    }else{
                        continue;
                    }
                }else {
                    int row = (position - headerCount) / mNumColumns;
                    // The first data row has no divider above it, matching its zero top offset in
                    // getItemOffsets.
                    if(row == 0){
                        continue;
                    }
                    top = child.getTop();
                    bottom = child.getTop() - mDividerHeight;
                }
                mDividerDrawable.setBounds(left, bottom, right, top);
                mDividerDrawable.draw(c);
            }
        }

        /**
         * Reserves space around each child, and the draw methods paint into these gaps, so
         * changing one side means changing the matching draw method too.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            OptimizedRecyclerView rv = (OptimizedRecyclerView)parent;
            final int headerCount = rv.getHeaderViewsCount();
            final int total = getAdapter().getItemCount();
            final int footerCount = rv.getFooterViewsCount();
            int dataItemCount =total - headerCount - footerCount;
            int rowCount = dataItemCount% mNumColumns ==0?dataItemCount/ mNumColumns : dataItemCount/ mNumColumns +1;
            if(isListMode()){
                int adapterPosition = getChildLayoutPosition(view);
                if(adapterPosition<=headerCount -1){
                    if(isHeaderDividersEnabled()&&dataItemCount>0){
                        // A header reserves room only below itself and a footer only above, so the
                        // divider sits on the side facing the data.
                        outRect.set(0,0,0,mDividerHeight);
                    }else{
                        outRect.set(0,0,0,0);
                    }
                } else if(adapterPosition>total-1-footerCount){
                    if(isFooterDividersEnabled()&&dataItemCount>0){
                        outRect.set(0,mDividerHeight,0,0);
                    }else{
                        outRect.set(0,0,0,0);
                    }
                }else {
                    int row = (adapterPosition - headerCount) / mNumColumns;
                    // Every data row but the first reserves mDividerHeight above itself, giving
                    // one divider between each pair of rows.
                    int top=row ==0?0:mDividerHeight;
                    outRect.set(0,top,0,0);
                }

            }else{
                // spread the spacing so that every cell ends up with the same content size
                int offsetH=mDvHorizontalSpace*(mNumColumns -1)/ mNumColumns;
                int itemCount = rowCount;
                if(isHeaderDividersEnabled()&&dataItemCount>0){
                    itemCount=itemCount+headerCount;
                }
                if(isFooterDividersEnabled()&&dataItemCount>0){
                    itemCount=itemCount+footerCount;
                }

                // Vertical space is spread over data rows the same way, while enabled header and
                // footer views get the full space. With space 10 and 5 rows, offsetV is 8. The
                // int casts below truncate, so with fractions the gaps can come out a pixel short.
                float offsetV=(rowCount-1)*(float)mDvVerticalSpace/rowCount;
                int adapterPosition = getChildLayoutPosition(view);

                if(adapterPosition<=headerCount -1){
                    if(isHeaderDividersEnabled()&&dataItemCount>0){
                        outRect.set(0,0,0,mDvVerticalSpace);
                    }else{
                        outRect.set(0,0,0,0);
                    }
                } else if(adapterPosition>total-1-footerCount){
                    if(isFooterDividersEnabled()&&dataItemCount>0){
                        outRect.set(0,mDvVerticalSpace,0,0);
                    }else{
                        outRect.set(0,0,0,0);
                    }
                }else {
                    int position = adapterPosition - headerCount;
                    int column = position %mNumColumns;
                    int left;
                    int right;
                    // Column 0 keeps its left edge flush and the last column its right, and each
                    // column's left plus right equals offsetH. With space 12 and 3 columns,
                    // offsetH is 8: column 0 gets 0 and 8, column 1 gets 4 and 4, column 2 gets 8
                    // and 0, so each gap between neighbours is 12. offsetH truncates, so with
                    // space 10 it is 6.
                    if(column==0){
                        left=0;
                        right=offsetH;
                    }else if(column==mNumColumns-1){
                        left=offsetH;
                        right=0;
                    }else{
                        left=(mDvHorizontalSpace-offsetH)*column;
                        right=offsetH*(column+1)-mDvHorizontalSpace*column;
                    }

                    int top=0;
                    int bottom = 0;
                    int row = position / mNumColumns;
                    // Rows follow the same split: with space 10 and 5 rows, row 0 gets 0 and 8,
                    // row 1 gets 2 and 6, and row 4 gets 8 and 0. A single row takes this first
                    // branch with offsetV 0.
                    if(row==0){
                        top = 0;
                        bottom = (int)offsetV;
                    }else if(row==rowCount-1){
                        top=(int)offsetV;
                        bottom=0;
                    }else{
                        top=(int)((mDvVerticalSpace-offsetV)*row);
                        bottom=(int)(offsetV*(row+1)-mDvVerticalSpace*row);
                    }
                    outRect.set(left, top, right, bottom);
                }
            }
        }

        public void setVerticalSpace(int verticalSpace){
            this.mDvVerticalSpace=verticalSpace;
        }

        public int getVerticalSpace(){
            return mDvVerticalSpace;
        }

        public void setHorizontalSpace(int horizontalSpace){
            this.mDvHorizontalSpace=horizontalSpace;
        }

        public int getHorizontalSpace(){
            return mDvHorizontalSpace;
        }
    }

    /**
     * One column switches both offsets and drawing to the mDividerHeight path.
     */
    private boolean isListMode(){
        return mNumColumns==1;
    }

    public int getHorizontalSpace() {
        return mDividerGirdItem.getHorizontalSpace();
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    public int getVerticalSpace() {
        return mDividerGirdItem.getVerticalSpace();
    }

    public boolean isFooterDividersEnabled() {
        return mFooterDividersEnabled;
    }

    public boolean isHeaderDividersEnabled() {
        return mHeaderDividersEnabled;
    }

    public void setDivider(Drawable divider) {
        this.mDividerDrawable = divider;
    }

    /**
     * Replaces any drawable passed to setDivider with a solid color.
     */
    public void setDividerColor(int color){
        mDividerDrawable = new ColorDrawable(color);
    }

    public void setDividerHeight(int dividerHeight) {
        this.mDividerHeight = dividerHeight;
    }

    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        this.mFooterDividersEnabled = footerDividersEnabled;
    }

    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        this.mHeaderDividersEnabled = headerDividersEnabled;
    }

    /**
     * Forwards to the decoration; nothing here requests a layout, so the new gap appears on the
     * next layout pass.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        mDividerGirdItem.setHorizontalSpace(horizontalSpace);
    }

    /**
     * Updating the layout manager only on a real change keeps its span count equal to the
     * mNumColumns the decoration divides by.
     */
    public void setNumColumns(int numColumns) {
        if(numColumns != mNumColumns){
            mNumColumns = numColumns;
            mLayoutManager.setSpanCount(mNumColumns);
        }
    }

    public void setVerticalSpace(int verticalSpace) {
        mDividerGirdItem.setVerticalSpace(verticalSpace);
    }

    /**
     * Used only by drawVerticalLine, together with the top padding below.
     */
    public void setVerticalSpacePaddingBottom(int verticalSpacePaddingBottom) {
        mVerticalSpacePaddingBottom = verticalSpacePaddingBottom;
    }

    public void setVerticalSpacePaddingTop(int verticalSpacePaddingTop) {
        mVerticalSpacePaddingTop = verticalSpacePaddingTop;
    }
}
