/*
 * Lets a caller configure a PageCallbacks in a builder-style block, then registers one
 * OnPageChangeListener that forwards each ViewPager event to the matching lambda.
 */
package com.talrevel.stock.fund.util

import androidx.viewpager.widget.ViewPager

/**
 * 简化[ViewPager]添加[ViewPager.OnPageChangeListener]的方法
 */
fun ViewPager.addPageCallbacks(action: PageCallbacks.() -> Unit) {
    val pageCallbacks = PageCallbacks()
    action(pageCallbacks)
    // Each call adds another listener and none is removed here, so repeated calls forward every
    // event more than once.
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            pageCallbacks.pageScrollStateListener?.invoke(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            pageCallbacks.pageScrolledListener?.invoke(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            pageCallbacks.pageSelectedListener?.invoke(position)
        }
    })
}
