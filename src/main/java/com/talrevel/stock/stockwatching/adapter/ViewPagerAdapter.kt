/*
 * Shows a fixed list of prebuilt views as pages. instantiateItem attaches views[position] and
 * returns that same view as the page key, so isViewFromObject is a plain identity check and
 * destroyItem only detaches it. Page count follows views, and a position past the end of titles
 * gives a null title.
 */
package com.talrevel.stock.stockwatching.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages made of ready views, one title per page.
 */
class ViewPagerAdapter(private val titles: Array<String>, private val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
