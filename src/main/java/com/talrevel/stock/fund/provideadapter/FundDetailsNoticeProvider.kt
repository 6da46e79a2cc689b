/*
 * Renders the announcements card of the fund details list (view type 3). convert shows the "公告"
 * title and binds the F10 item's f10List to a nested NewsAdapter that lists each notice's title
 * and date, with an empty view a third of the screen tall. Tapping a notice goes through
 * openNotice to AppNavigator.openNewsContentWithTime. Tapping the title opens
 * FragmentContainerActivity with type 1 and the fund code.
 */
package com.talrevel.stock.fund.provideadapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.kotlinData.FundF10Data
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.fund.activity.FragmentContainerActivity
import com.talrevel.stock.fund.util.dpToPxInt
import androidx.core.content.ContextCompat
class FundDetailsNoticeProvider(private val fundCode: String) : BaseItemProvider<FundF10Data.F10, BaseViewHolder>() {

    override fun viewType(): Int = 3

    override fun layout(): Int = R.layout.item_funddetails_f10_info

    /**
     * Rebuilds the layout manager, adapter and listeners on every bind; helper is asserted
     * non-null.
     */
    override fun convert(helper: BaseViewHolder?, item: FundF10Data.F10?, position: Int) {
        helper!!.setVisible(R.id.topSpaceView, true)
        helper.setVisible(R.id.title, true)
        helper.setText(R.id.title, "公告")
        val rv = helper.getView<RecyclerView>(R.id.itemRecyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.NC9))
        val adapter = NewsAdapter()
        rv.adapter = adapter
        adapter.setNewData(item?.f10List)
        adapter.setOnItemClickListener { _, _, position ->
            openNotice(position, adapter)
        }
        adapter.emptyView = createEmptyView(rv, "暂无数据", R.drawable.empty_data_img, DeviceInfo.screenHeight / 3)

        val titleView: TextView? = helper.getView(R.id.title)
        titleView?.setOnClickListener {
            val intent = ActivityRequestContext().apply {
                title = "公告"
                // Type 1 separates this request from the distribution card's, which sends type 2
                // to the same activity.
                type = 1
                stockCode = this@FundDetailsNoticeProvider.fundCode
            }
            (mContext as SystemBasicActivity).moveNextActivity(FragmentContainerActivity::class.java, intent)
        }

    }

    /**
     * Looks up the tapped notice by position in the adapter's current data. It passes the notice's
     * id, url, title and date on, together with the fixed "公告" label and 17. Nothing happens when
     * the list is empty, and every element is assumed to be a Notice.
     */
    fun openNotice(position: Int, newsAdapter: NewsAdapter) {
        if (newsAdapter.data.size > 0) {
            val n = newsAdapter.data[position] as FundF10Data.Notice
            val i = n.id
            AppNavigator.openNewsContentWithTime(i, "公告", 17, n.url, n.title, n.date)
        }

    }

    /**
     * Shared empty-view builder: -1 for imgRes picks the default image, and -1 for height gives
     * the screen height minus 45 dp.
     */
    fun createEmptyView(rv: RecyclerView, text: String, imgRes: Int, height: Int): View {
        val inflater = (mContext as SystemBasicActivity).layoutInflater
        val view = inflater.inflate(R.layout.ngw_list_empty, rv, false)
        val emptyImg = view.findViewById<ImageView>(R.id.emptyImg)
        val posDes = view.findViewById<TextView>(R.id.description)
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.NC9))
        if (imgRes != -1) {
            emptyImg.setImageResource(imgRes)
        } else {
            emptyImg.setImageResource(R.drawable.empty_data_img)
        }
        posDes.text = text
        val lp = view.layoutParams
        lp.width = DeviceInfo.screenWidth
        if (height != -1) {
            lp.height = height
        } else {
            lp.height = DeviceInfo.screenHeight - dpToPxInt(45)
        }
        return view
    }

    /**
     * Every element must be a FundF10Data.Notice, or the cast in convert fails.
     */
    inner class NewsAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.newsitem) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            val n = item as FundF10Data.Notice
            helper.setText(R.id.newsTitle, n.title)
            helper.setText(R.id.newsTime, n.date)
        }
    }
}
