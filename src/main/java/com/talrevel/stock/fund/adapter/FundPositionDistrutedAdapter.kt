/*
 * Shows fund position rows whose whole view tree is built in code instead of inflated from a
 * layout. The adapter passes layout id 0, and getItemView returns a ConstraintLayout with four
 * TextViews. A name and a code are stacked on the left, and two centred columns sit to their
 * right. All text, colours and sizes are fixed when the view is created. convert ignores the item,
 * so every row looks the same whatever data is submitted.
 */
package com.talrevel.stock.fund.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.BaseFundInfo
import com.talrevel.stock.fund.util.layout.applyConstraint
import com.talrevel.stock.fund.util.layout.bottomToBottomOf
import com.talrevel.stock.fund.util.layout.defaultHeight
import com.talrevel.stock.fund.util.layout.defaultWidth
import com.talrevel.stock.fund.util.layout.dpToPx
import com.talrevel.stock.fund.util.layout.endToEndOf
import com.talrevel.stock.fund.util.layout.endToStartOf
import com.talrevel.stock.fund.util.layout.horizontalWeight
import com.talrevel.stock.fund.util.layout.idFor
import com.talrevel.stock.fund.util.layout.parentReference
import com.talrevel.stock.fund.util.layout.startToEndOf
import com.talrevel.stock.fund.util.layout.startToStartOf
import com.talrevel.stock.fund.util.layout.textGravity
import com.talrevel.stock.fund.util.layout.textStyle
import com.talrevel.stock.fund.util.layout.topToBottomOf
import com.talrevel.stock.fund.util.layout.topToTopOf
import androidx.core.content.ContextCompat
/**
 * 基金持仓配置
 */
class FundPositionDistrutedAdapter : BaseQuickAdapter<BaseFundInfo, BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder, item: BaseFundInfo?) {
        // The row content is fixed in getItemView; nothing is bound here
    }

    /**
     * Every call ignores layoutResId and builds a new ConstraintLayout tree. Each child's
     * constraints name its siblings by the string keys passed to idFor ("topLeftText",
     * "centerText", "rightText"). Renaming one key means changing every reference to it, including
     * the ones in sibling views declared later.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        // The apply block sets layout params, padding and children in order. Each layoutParams
        // assignment builds a new MarginLayoutParams and copies back the dimension it does not
        // change. A view with no params yet falls back to 0 for the missing dimension.
        val constraintLayout = ConstraintLayout(mContext).apply {
            // Positive sizes are dp values; non-positive ones are LayoutParams constants kept as they are
            this.layoutParams =
                ViewGroup.MarginLayoutParams(
                    defaultWidth().let { if (it > 0) it.dpToPx() else it },
                    this.layoutParams?.height ?: 0
                )
            // This second assignment reads back the width set just above. The width therefore
            // survives while the height is replaced with defaultHeight() through the same dp rule.
            this.layoutParams =
                ViewGroup.MarginLayoutParams(
                    this.layoutParams?.width ?: 0,
                    defaultHeight().let { if (it > 0) it.dpToPx() else it }
                )
            // Padding is set in two calls, 15dp on the sides here and 10dp top and bottom below.
            // Each call passes the current values for the pair it does not change, so neither call
            // overwrites the other.
            setPadding(
                15.dpToPx(),
                paddingTop,
                15.dpToPx(),
                paddingBottom,
            )

            setPadding(
                paddingLeft,
                10.dpToPx(),
                paddingRight,
                10.dpToPx(),
            )


            // The top-left name text is the first link of a horizontal chain that runs from the
            // parent start through centerText to rightText.
            addView(TextView(context).apply {
                this.layoutParams =
                    ViewGroup.MarginLayoutParams(
                        this.layoutParams?.width ?: 0,
                        defaultHeight().let { if (it > 0) it.dpToPx() else it }
                    )
                // Width 0 lets the chain weights size the column. With weights 2.5, 1 and 1, a
                // 330px content width splits into about 183px, 73px and 73px.
                this.layoutParams =
                    ViewGroup.MarginLayoutParams(0, this.layoutParams?.height ?: 0)
                this.layoutParams = this.layoutParams.applyConstraint {
                    horizontalWeight(2.5f)
                }
                id = idFor("topLeftText")
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.startToStartOf(parentReference())
                }
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.topToTopOf(parentReference())
                }
                this.layoutParams = this.layoutParams.applyConstraint {
                    // This end constraint names "centerText" before that view is added. Together
                    // with centerText's startToEndOf("topLeftText"), it forms the two-way link
                    // that makes the views a chain.
                    this.endToStartOf("centerText")
                }

                setTextColor(ContextCompat.getColor(context, R.color.NC1))
                textSize = 14f
                text = "嘉实深证基本面"
            })

            // The code line under the name has no horizontal constraint of its own. It is tied
            // only to topLeftText above it and the parent bottom, with a 6dp top margin.
            addView(TextView(context).apply {
                this.layoutParams =
                    ViewGroup.MarginLayoutParams(
                        defaultHeight().let { if (it > 0) it.dpToPx() else it },
                        this.layoutParams?.height ?: 0
                    )
                this.layoutParams =
                    ViewGroup.MarginLayoutParams(
                        this.layoutParams?.width ?: 0,
                        defaultHeight().let { if (it > 0) it.dpToPx() else it }
                    )
                this.id = idFor("bottomLeftText")
                this.layoutParams = this.layoutParams.applyConstraint {
                    topToBottomOf("topLeftText")
                }
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.bottomToBottomOf(parentReference())
                }
                setTextColor(ContextCompat.getColor(context, R.color.NC4))
                textSize = 12f
                (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 6.dpToPx()
                // Both the typeface style here and the gravity on the other columns come from the
                // layout helpers textStyle() and textGravity().
                setTypeface(typeface, textStyle())
                text = "070023"
            })
            // The centre column is constrained to the parent top and bottom, not to the left
            // texts. It is therefore centred vertically across the height of both left lines.
            addView(TextView(context).apply {
                this.layoutParams =
                    ViewGroup.MarginLayoutParams(
                        this.layoutParams?.width ?: 0,
                        defaultHeight().let { if (it > 0) it.dpToPx() else it }
                    )
                this.layoutParams =
                    ViewGroup.MarginLayoutParams(0, this.layoutParams?.height ?: 0)
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.horizontalWeight(1f)
                }
                id = idFor("centerText")
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.topToTopOf(parentReference())
                }
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.bottomToBottomOf(parentReference())
                }
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.startToEndOf("topLeftText")
                }
                this.layoutParams = this.layoutParams.applyConstraint {
                    // This link and rightText's startToEndOf("centerText") join the last two links
                    // of the chain.
                    this.endToStartOf("rightText")
                }

                setTextColor(ContextCompat.getColor(context, R.color.NC1))
                textSize = 14f
                setTypeface(typeface, textStyle())
                text = "持仓占比"
                this.gravity = textGravity()
            })
            // The right column closes the chain at the parent end. It is the only view coloured
            // with a literal hex value instead of a colour resource.
            addView(TextView(context).apply {
                this.layoutParams =
                    ViewGroup.MarginLayoutParams(
                        this.layoutParams?.width ?: 0,
                        defaultHeight().let { if (it > 0) it.dpToPx() else it }
                    )
                this.layoutParams =
                    ViewGroup.MarginLayoutParams(0, this.layoutParams?.height ?: 0)
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.horizontalWeight(1f)
                }
                id = idFor("rightText")
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.topToTopOf(parentReference())
                }
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.bottomToBottomOf(parentReference())
                }
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.endToEndOf(parentReference())
                }
                this.layoutParams = this.layoutParams.applyConstraint {
                    this.startToEndOf("centerText")
                }
                setTextColor(Color.parseColor("#FF6633"))
                textSize = 14f
                setTypeface(typeface, textStyle())
                text = "收益率"
                this.gravity = textGravity()
            })
        }
        // The returned layout becomes the item view of the new holder. Because convert binds
        // nothing, this text is what every row shows.
        return constraintLayout
    }

}
