/*
 * Serves one page per ShortVideoBean to a ViewPager, reusing page views through a small pool.
 * instantiateItem takes a pooled view, or builds a new ViewHolder when the pool is empty, binds
 * the bean, and queues a preload of the video keyed by position. destroyItem removes the view,
 * cancels that preload and returns the view to the pool. The ViewHolder rides on each view's tag,
 * so pooled views can be bound again without any lookup.
 */
package com.talrevel.stock.finance.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.PagerAdapter

import com.talrevel.stock.data.entity.ShortVideoBean
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.ui.component.player.FinanceKnowControlView

import app.imagecache.VideoCacheManager

class FinanceKnowVideoAdapter(private val videos: List<ShortVideoBean>?) : PagerAdapter() {

    /**
     * Holds page views that destroyItem detached. instantiateItem takes them back first-in,
     * first-out before it creates new ones.
     */
    private val recycledViews: MutableList<View> = ArrayList()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)

        // The pager only calls this for positions below getCount, so videos is non-null whenever a
        // page exists.
        val bean = videos!![position]
        VideoCacheManager.getInstance(container.context).removePreloadTask(bean.videoDownloadUrl)

        recycledViews.add(view)
    }

    override fun getCount(): Int {
        // A null list counts as zero pages, so instantiateItem and destroyItem are never called
        // for it.
        return videos?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val holder: ViewHolder
        val view: View
        if (recycledViews.size > 0) {
            view = recycledViews[0]
            recycledViews.removeAt(0)
            // Pooled views always carry their ViewHolder in the tag, because the ViewHolder init
            // sets layout.tag = this.
            holder = view.tag as ViewHolder
        } else {
            ViewHolder(context).let {
                holder = it
                view = it.layout
            }
        }

        val bean = videos!![position]
        VideoCacheManager.getInstance(context).addPreloadTask(bean.videoDownloadUrl, position)
        // setData is called twice with different argument types: once with the whole bean and once
        // with its headInfo. The main title bar is then hidden on every bind.
        holder.coverGroup.setData(bean)
        holder.coverGroup.setData(bean.headInfo)
        holder.coverGroup.mainTitleLayout.visibility = View.GONE
        holder.position = position
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so the key matches a
        // view by identity.
        return view === o
    }

    class ViewHolder constructor(context: Context) {
        @JvmField
        var layout: FrameLayout
        lateinit var coverGroup: FinanceKnowControlView
        @JvmField
        var position: Int = 0

        init {
            layout = FrameLayout(context)
            // Positive values from matchParent are treated as dp and converted to pixels, while
            // non-positive values such as layout constants pass through unchanged. The second
            // MarginLayoutParams keeps the width chosen in the first step and sets the height, so
            // both dimensions end up taken from matchParent.
            layout.let {
                val w1 = LayoutUtils.matchParent()
                val ww = if (w1 > 0) LayoutUtils.dp2px(w1) else w1
                val hh = it.layoutParams?.height ?: 0
                val params = ViewGroup.MarginLayoutParams(ww, hh)
                it.layoutParams = params
                val h1 = LayoutUtils.matchParent()
                val ww1 = it.layoutParams?.width ?: 0
                val hh1 = if (h1 > 0) LayoutUtils.dp2px(h1) else h1
                val params1 = ViewGroup.MarginLayoutParams(ww1, hh1)
                it.layoutParams = params1
            }
            coverGroup = FinanceKnowControlView(context)
            // Uses the same two-step sizing as the layout above. The first step sets the width,
            // and the second keeps that width and replaces the height.
            coverGroup.let {
                val w1 = LayoutUtils.matchParent()
                val w2 = if (w1 > 0) LayoutUtils.dp2px(w1) else w1
                val h1 = it.layoutParams?.height ?: 0
                val params1 = ViewGroup.MarginLayoutParams(w2, h1)
                it.layoutParams = params1
                val h2 = LayoutUtils.matchParent()
                val h3 = it.layoutParams?.width ?: 0
                val w3 = if (h2 > 0) LayoutUtils.dp2px(h2) else h2
                val params2 = ViewGroup.MarginLayoutParams(h3, w3)
                it.layoutParams = params2
            }
            layout.addView(coverGroup)
            layout.tag = this
        }

    }
}
