/*
 * Adds grid gaps by splitting the spacing between each item's left and right offsets by column. As
 * a result, every cell gets the same total horizontal offset, and each gap between adjacent
 * columns adds up to spacing.
 */
package app.pager2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int, // 列数
    private val spacing: Int, // 间隔(像素)
    private val includeEdge: Boolean // 是否包含边缘
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position: Int = parent.getChildAdapterPosition(view) // 当前item的位置
        // For example, with spanCount 3 and spacing 30 including edges, the columns get left/right
        // offsets of 30/10, 20/20 and 10/30. Each inner gap is therefore 10+20=30.
        val column = position % spanCount // 当前item的列数

        if (includeEdge) {
            // 包含边缘，设置左右间距
            outRect.left = spacing - column * spacing / spanCount // 公式:左间距 = 间距 - 列号 * 间距 / 总列数
            outRect.right = (column + 1) * spacing / spanCount  // 右间距 = (列号+1) * 间距 / 总列数

            // 第一行需要设置顶部间距
            if (position < spanCount) {
                outRect.top = spacing
            }
            // 所有item都设置底部间距
            outRect.bottom = spacing
        } else {
            // 不包含边缘
            outRect.left = column * spacing / spanCount
            // Without edges, the same numbers give 0/20, 10/10 and 20/0, so the outer edges stay
            // flush. The integer divisions can drop remainders when spacing is not a multiple of
            // spanCount.
            outRect.right = spacing - (column + 1) * spacing / spanCount

            // 第一行不需要设置顶部间距
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }

}
