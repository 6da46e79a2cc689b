/*
 * Spaces items of a staggered grid RecyclerView, converting a dp value to pixels on each layout
 * pass. Every item gets the spacing below it, and items in odd-indexed spans also get it on the
 * left, so even-indexed spans sit flush.
 */
package com.talrevel.stock.finance.dialog;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The no-argument constructor leaves this at 0, giving no offsets.
     */
    private int spacing;//指定间隔dp值
    private Context context;

    public StaggeredDividerItemDecoration() {
    }

    public StaggeredDividerItemDecoration(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Requires StaggeredGridLayoutManager params; another layout manager's params throw
        // ClassCastException.
        StaggeredGridLayoutManager.LayoutParams param = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        int column = param.getSpanIndex();//列索引

        DisplayMetrics displayMetrics = parent.getContext().getResources().getDisplayMetrics();
        int convertedValue =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, displayMetrics);
        // Example: spacing 8 at density 2 gives 16 px; span 0 gets left 0, span 1 left 16, both
        // bottom 16. Only parity is checked, so a third span is flush again.
        if ((column % 2) == 0){
            outRect.left=0;
        }else {
            outRect.left=convertedValue;
        }
        //瀑布流列上下间隔
        outRect.bottom = convertedValue;
    }
}
