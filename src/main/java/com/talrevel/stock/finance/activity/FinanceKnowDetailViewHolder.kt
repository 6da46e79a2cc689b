/*
 * Builds the detail screen's view tree in code, with no XML layout. A full-size FrameLayout stacks
 * three layers in the order they are added: a SmartRefreshLayout that wraps a VerticalViewPager, a
 * back button at the top-start corner, and a full-screen hint overlay. The overlay dims the screen
 * and shows a centred "double-tap to like" prompt with an icon above the text. It starts GONE. The
 * five views are exposed as read-only properties so the owner can attach listeners, adapters and
 * visibility changes.
 */
package com.talrevel.stock.finance.activity

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import com.talrevel.stock.R
import com.talrevel.stock.ui.component.VerticalViewPager.VerticalViewPager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import androidx.core.content.ContextCompat
import util3.DensityUtils
class FinanceKnowDetailViewHolder(context: Context) {
    val rootLayout: FrameLayout
    val refreshLayout: SmartRefreshLayout
    val viewPager: VerticalViewPager
    val backButton: ImageButton
    val likeHintLayout: FrameLayout

    init {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        // FrameLayout draws later children above earlier ones, so the order of addView calls below
        // decides which layer lies on top: pager, then back button, then hint overlay.
        rootLayout = FrameLayout(context)

        refreshLayout = SmartRefreshLayout(context)
        rootLayout.addView(refreshLayout, params)

        viewPager = VerticalViewPager(context)
        // The pager goes in as the refresh layout's content instead of being added directly, so
        // the refresh header and footer wrap the pager.
        refreshLayout.setRefreshContent(viewPager)

        backButton = ImageButton(context).apply {
            background = null
            setImageResource(R.drawable.titlebar_white_lefterbackicon)
            setPadding(DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0)
        }
        // No gravity is given, so the button sits at the top-start corner. Its height comes from
        // the shared title-bar dimension so it lines up with a standard title bar.
        rootLayout.addView(
            backButton,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                context.resources.getDimensionPixelSize(com.tordevik.trade.R.dimen.main_title_height)
            )
        )

        val hintTextView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.white))
            textSize = 22f
            text = "双击屏幕点赞"
            compoundDrawablePadding = DensityUtils.dp2px(19)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, ContextCompat.getDrawable(context, R.drawable.fk_dianzan_zhiyin), null, null
            )
            gravity = Gravity.CENTER
        }

        likeHintLayout = FrameLayout(context)
        likeHintLayout.addView(
            hintTextView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        // The overlay is half-transparent black and starts GONE. While hidden it takes no space
        // and gets no touches, so the pager underneath keeps working until the overlay is shown.
        likeHintLayout.setBackgroundColor(Color.parseColor("#80000000"))
        likeHintLayout.visibility = View.GONE
        rootLayout.addView(likeHintLayout, params)
    }
}
