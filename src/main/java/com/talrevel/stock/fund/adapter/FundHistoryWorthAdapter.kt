/*
 * Lists a fund's historical net worth as rows built in code, each a horizontal LinearLayout with
 * three equal-weight text cells whose ids come from LayoutUtils.viewId with tvLeft, tvCenter and
 * tvRight. convert is empty, so every row shows the same fixed date in all three cells, colored
 * NC1, whatever BaseFundInfo it holds. The layout id 0 given to the base class goes unused because
 * getItemView builds the view itself. Each view gets its size in steps: MarginLayoutParams first,
 * then LinearLayout.LayoutParams with weight 1.
 */
package com.talrevel.stock.fund.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.BaseFundInfo
import com.talrevel.stock.fund.util.layout.LayoutUtils
import androidx.core.content.ContextCompat
/**
 * [历史净值适配器]: 条目视图由代码构建，显示固定的占位文本
 */
class FundHistoryWorthAdapter : BaseQuickAdapter<BaseFundInfo, BaseViewHolder>(0) {

    /**
     * Left empty, so rows never reflect the bound item.
     */
    override fun convert(holder: BaseViewHolder, item: BaseFundInfo?) {
    }

    /**
     * Builds a new view tree on every call without reading layoutResId or parent; the returned
     * LinearLayout is the row itself.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        return LinearLayout(mContext).apply {
            // Example: a rowWidth of 0 or -1 is kept as is, while 360 becomes dp(360); the height
            // reads 0 because a new LinearLayout has no params yet, and the next assignment
            // replaces it.
            layoutParams = ViewGroup.MarginLayoutParams(
                LayoutUtils.rowWidth().let {
                    if (it > 0) {
                        LayoutUtils.dp(it)
                    } else {
                        it
                    }
                },
                layoutParams?.height ?: 0
            )


            // The height is fixed at dp(44), whatever the width turned out to be.
            layoutParams =
                ViewGroup.MarginLayoutParams(
                    layoutParams?.width ?: 0,
                    LayoutUtils.dp(
                        44
                    )
                )

            // Adds 15 dp of padding on the left and right and keeps the current top and bottom
            // padding.
            setPadding(
                LayoutUtils.dp(
                    15
                ), paddingTop,
                LayoutUtils.dp(
                    15
                ), paddingBottom
            )

            // rowGravity positions the cells within the row.
            gravity = LayoutUtils.rowGravity()

            addView(TextView(context).apply {
                id = LayoutUtils.viewId("tvLeft")
                // A width of 0 is what weight 1 later turns into an equal third of the row; a new
                // TextView has no params, so the height starts at 0.
                layoutParams =
                    ViewGroup.MarginLayoutParams(
                        0,
                        layoutParams?.height ?: 0
                    )

                // cellHeight follows the same rule as rowWidth: only a positive value is scaled
                // through dp.
                layoutParams = ViewGroup.MarginLayoutParams(
                    layoutParams?.width ?: 0, LayoutUtils.cellHeight().let {
                        if (it > 0) {
                            LayoutUtils.dp(it)
                        } else {
                            it
                        }
                    }
                )
                // Rebuilds the params as LinearLayout.LayoutParams so weight takes effect; the
                // gravity lookup yields -1 because the TextView still holds MarginLayoutParams.
                layoutParams =
                    LinearLayout.LayoutParams(
                        layoutParams.width,
                        layoutParams.height
                    ).apply {
                        this.gravity =
                            (layoutParams as? LinearLayout.LayoutParams)?.gravity
                                ?: -1
                        weight = 1f
                    }

                text = "2020-08-06"
                setTextColor(
                    ContextCompat.getColor(
                        context, R.color.NC1
                    )
                )

                // The float overload of setTextSize reads the size as sp.
                setTextSize(14f)

                // Keeps the current typeface and applies only the style from
                // LayoutUtils.textStyle.
                setTypeface(
                    typeface, LayoutUtils.textStyle()
                )
            })



            addView(TextView(context).apply {
                id = LayoutUtils.viewId("tvCenter")
                layoutParams =
                    ViewGroup.MarginLayoutParams(
                        0,
                        layoutParams?.height ?: 0
                    )

                layoutParams = ViewGroup.MarginLayoutParams(
                    layoutParams?.width ?: 0, LayoutUtils.cellHeight().let {
                        if (it > 0) {
                            LayoutUtils.dp(it)
                        } else {
                            it
                        }
                    }
                )

                // Sets the center cell's text gravity; the left cell keeps the default.
                gravity = LayoutUtils.cellGravity()

                layoutParams =
                    LinearLayout.LayoutParams(
                        layoutParams.width,
                        layoutParams.height
                    ).apply {
                        this.gravity =
                            (layoutParams as? LinearLayout.LayoutParams)?.gravity
                                ?: -1
                        weight = 1f
                    }

                text = "2020-08-06"

                setTextColor(
                    ContextCompat.getColor(
                        context, R.color.NC1
                    )
                )

                setTextSize(14f)

                setTypeface(
                    typeface, LayoutUtils.textStyle()
                )
            })


            addView(TextView(context).apply {
                // The third cell is built the same way as the other two, so the three weights of 1
                // split the width evenly.
                id = LayoutUtils.viewId("tvRight")
                layoutParams =
                    ViewGroup.MarginLayoutParams(0, layoutParams?.height ?: 0)

                layoutParams = ViewGroup.MarginLayoutParams(
                    layoutParams?.width ?: 0, LayoutUtils.cellHeight().let {
                        if (it > 0) {
                            LayoutUtils.dp(it)
                        } else {
                            it
                        }
                    }
                )

                layoutParams =
                    LinearLayout.LayoutParams(
                        layoutParams.width, layoutParams.height
                    ).apply {
                        this.gravity =
                            (layoutParams as? LinearLayout.LayoutParams)?.gravity ?: -1
                        weight = 1f
                    }

                // Set after the params here but before them in the center cell; text gravity does
                // not depend on the layout params, so the result is the same.
                gravity = LayoutUtils.cellGravity()

                text = "2020-08-06"
                setTextColor(
                    ContextCompat.getColor(
                        context, R.color.NC1
                    )
                )

                setTextSize(14f)

                // All three cells share this style, so changing textStyle changes every column
                // together.
                setTypeface(
                    typeface, LayoutUtils.textStyle()
                )
            })
        }
    }

}
