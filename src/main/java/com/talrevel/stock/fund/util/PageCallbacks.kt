/*
 * Holds optional ViewPager listener lambdas that addPageCallbacks forwards page events to; a
 * listener left null makes that event a no-op.
 */
package com.talrevel.stock.fund.util

/**
 *
 *  用于向ViewPager添加一系列的页面状态变化的回调
 */
class PageCallbacks {
    var pageScrollStateListener: ((state: Int) -> Unit)? = null
        private set

    var pageScrolledListener: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null
        private set

    var pageSelectedListener: ((position: Int) -> Unit)? = null

    fun onPageSelected(listener: (position: Int) -> Unit) {
        pageSelectedListener = listener
    }
}
