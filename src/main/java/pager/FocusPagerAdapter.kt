/*
 * Splits a flat list of stock entries into fixed-size pages and serves each page as a freshly
 * built view. setData replaces both the pages and the date string that every page receives, then
 * notifies the pager. The pager then calls instantiateItem for each position it shows and
 * destroyItem when a page leaves.
 */
package pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.talrevel.stock.billboard.BillBoardFocusPager
import com.talrevel.stock.data.entity.kotlinData.BillBoardForce

/**
 * Pages of the billboard focus list, five stocks a page, each page a [BillBoardFocusPager] of the
 * given type (1 龙虎分析, otherwise 席位分析).
 */
class FocusPagerAdapter(private val type: Int) : PagerAdapter() {
    private var pages: List<List<BillBoardForce.StockAttendInfo.StockAttend>> = emptyList()
    private var searchDate: String = ""

    fun setData(list: List<BillBoardForce.StockAttendInfo.StockAttend>?, searchDate: String?) {
        // chunked keeps order and leaves a shorter last page, so 12 entries give pages of 5, 5 and
        // 2. A null list gives no pages and a count of 0.
        pages = list.orEmpty().chunked(PAGE_SIZE)
        this.searchDate = searchDate.orEmpty()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    /**
     * instantiateItem returns the page view itself as the key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = BillBoardFocusPager(container.context, type, searchDate)
        page.setData(pages[position])
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /** New data rebuilds every page. */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    companion object {
        private const val PAGE_SIZE = 5
    }
}
