/*
 * Shows stock service notices as a paged list grouped under date headers, with a sticky header
 * above the list that shows the date of the group on screen. onCreate calls initData to wire the
 * title button, the pull-to-refresh, load-more and item clicks, and then starts a refresh.
 * refreshData queues request 273 for the current pageIndex, and updateViewData receives the reply.
 * The reply is parsed into sections, and buildSections adds a header wherever the date part
 * changes. Page 1 replaces the list and later pages are appended. pageIndex is shared state: a
 * refresh resets it to 1, load-more increments it, and a failed later page decrements it.
 */
package com.talrevel.stock

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.MessageData
import com.talrevel.stock.data.entity.kotlinData.StockNoticeSection
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.ui.component.stickyitemdecoration.StickyHeadContainer
import com.talrevel.stock.ui.component.stickyitemdecoration.StickyItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import json2.MessageParser
import util3.DateUtil
import util3.StringUtils2
import kotterknife.bindView
import java.util.Calendar

class StockNoticeActivity : SystemBasicSubActivity() {

    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private val stickyHeaderView by bindView<TextView>(R.id.timeHeader)
    private val shc by bindView<StickyHeadContainer>(R.id.shc)
    private val titleRightBtn by bindView<TextView>(R.id.titleRightBtn)

    private lateinit var stockNoticeAdapter: StockNoticeAdapter

    /**
     * Page number sent with the next request. buildSections also reads it to decide whether
     * grouping starts fresh or continues from the last entry of noticeList.
     */
    private var pageIndex = 1
    private val stickyHeaderHeight = 1080 + 12
    private val relationId = 11
    private val requestType = 3

    // 股票服务提醒消息
    private var noticeList = ArrayList<StockNoticeSection>()


    /**
     * Replaces the whole list for page 1. noticeList is reassigned here because buildSections
     * reads noticeList.last() to carry the date grouping into later pages.
     */
    private fun setNotices(list: ArrayList<StockNoticeSection>) {
        this.noticeList = buildSections(list, pageIndex)
        stockNoticeAdapter.setNewData(noticeList)
        refreshLayout.finishRefresh(true)
        stockNoticeAdapter.disableLoadMoreIfNotFullPage()

    }

    private fun appendNotices(list: ArrayList<StockNoticeSection>) {
        stockNoticeAdapter.addData(buildSections(list,pageIndex))
        stockNoticeAdapter.loadMoreComplete()
    }

    /**
     * Returns an empty input unchanged. Otherwise it puts a header before each run of messages
     * that share a date part. For example, times "MM-dd HH:mm" on day A, day A and day B give
     * header A, message, message, header B, message. Messages with an empty time are dropped by
     * the loop.
     */
    private fun buildSections(list: ArrayList<StockNoticeSection>,pageIndex:Int): ArrayList<StockNoticeSection> {
        if (list.isEmpty()) {
            return list
        }
        val sectionList = ArrayList<StockNoticeSection>()

        //保存上一次的时间之用
        var lastTime = ""
        //当第一次加载之初
        if (pageIndex == 1) {
            // 第一个item就是头
            if (list[0].isHeader) {
                lastTime = list[0].header
                sectionList.add(list[0])
            } else {
                if (!StringUtils2.isEmpty(list[0].t.getGetTime())) {
                    list[0].t.getGetTime().replace(Regex("\\s+\\d+:\\d+"), "")
                    lastTime = stripTime(list[0].t.getGetTime())
                }
                sectionList.add(StockNoticeSection(true, lastTime))
            }
            //多次加载之下
        } else {
            //上次列表的最后一个要么是头，要么是消息
            lastTime = if(noticeList.last().isHeader){
                noticeList.last().header
            } else{
                stripTime(noticeList.last().t.getGetTime())
            }
        }
        list.forEachIndexed { index, section ->
            if (section.isHeader) {
                sectionList.add(section)
                lastTime = stripTime(list[index].t.getGetTime())
            } else {
                if (!StringUtils2.isEmpty(section.t.getGetTime())) {
                    if (lastTime == stripTime(section.t.getGetTime())) {
                        sectionList.add(section)
                    } else {
                        lastTime = stripTime(list[index].t.getGetTime())
                        sectionList.add(StockNoticeSection(true, lastTime))
                        sectionList.add(section)
                    }
                }
            }
        }
        return sectionList
    }

    /**
     * Removes whitespace followed by hour:minute, so "MM-dd HH:mm" becomes "MM-dd", the key used
     * to compare dates.
     */
    private fun stripTime(getTimeStr: String): String {
        return getTimeStr.replace(Regex("\\s+\\d+:\\d+"), "")
    }

    private fun initData() {
        initRequest?.let {
            titleNameView.text = it.title
        }
        titleRightBtn.visibility = View.VISIBLE
        titleRightBtn.text = "管理"
        titleRightBtn.setOnClickListener {
            moveNextActivity(UserAlertListActivity::class.java, null)
        }
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            refreshData()
        }

        recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            //绑定回调
            shc.setDataCallback { position ->
                val sectionEntity = stockNoticeAdapter.data[position] as StockNoticeSection
                stickyHeaderView.text = formatHeaderDate(sectionEntity.header)
            }
            it.addItemDecoration(StickyItemDecoration(shc, stickyHeaderHeight))
        }

        recyclerView.let {
            stockNoticeAdapter =
                StockNoticeAdapter(R.layout.item_stock_notice, R.layout.layout_stock_notice_header, noticeList)
            it.adapter = stockNoticeAdapter
            // pageIndex is incremented before the request so refreshData asks for the next page.
            // onRequestErrorCallBack undoes this on failure.
            stockNoticeAdapter.setOnLoadMoreListener({
                pageIndex++
                refreshData()
            }, recyclerView)

            //********** click
            stockNoticeAdapter.setOnItemClickListener { adapter, _, position ->
                val selectedItem = adapter.getItem(position) as StockNoticeSection
                // Entries whose t is null do nothing on click.
                selectedItem.t?.let {
                    openLinkedStock(it)
                }
            }
        }
    }

    /**
     * The header holds no year, so the current year and a dash are put in front of it before
     * DateUtil.isToday checks it. A match shows "今天" and anything else shows the header unchanged.
     */
    private fun formatHeaderDate(date: String):String{
        val year = Calendar.getInstance()[Calendar.YEAR]
        val sb = StringBuilder(date)
        sb.insert(0,"-")
        sb.insert(0,year)
       return if(DateUtil.isToday(sb.toString())){
            "今天"
        }else{
            date
        }
    }


    private fun openLinkedStock(data: MessageData) {
        // Only linkifyType 0 opens a fund or stock page. Other types and missing links are
        // ignored.
        if (data.linkfy != null && data.linkfy!!.linkifyType == 0) {
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(data.linkfy!!.market.toString()),
                data.linkfy!!.innerCode,
                data.linkfy!!.stockCode,
                data.linkfy!!.stockName,
                data.linkfy!!.market.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.translatedStatusBar()
        this.setStatusBarPaddingAndHeight(mainTitleLayout)
        hasNetworkUnavailableLayout()
        initData()
        // The refresh listener set in initData resets pageIndex to 1 and loads the first page.
        refreshLayout.autoRefresh()
    }


    override fun setLayout() {
        setContentView(R.layout.activity_stock_notice)
    }


    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)

        when (isConnected) {
            true -> {
                // A reconnect reloads only when nothing is shown yet, so a loaded list is not
                // reset.
                if (this.stockNoticeAdapter.data.isEmpty()) {
                    refreshData()
                }
            }
            false -> {}
        }
    }


    override fun hasNetworkUnavailableLayout(): Boolean {
        return true
    }

    override fun onRequestErrorCallBack(requestID: Int, errorObj: Exception?) {
        super.onRequestErrorCallBack(requestID, errorObj)
        // After a failed list request on a later page, pageIndex rolls back so the next load-more
        // asks for the same page again. A failed first page only ends the refresh as failed.
        if (requestID == 273) {
            if (pageIndex > 1) {
                pageIndex--
                stockNoticeAdapter.loadMoreFail()
            } else {
                refreshLayout.finishRefresh(false)
            }
        }
        // The error tip appears only when the adapter has no items, so a failure leaves a loaded
        // list visible.
        if (stockNoticeAdapter.itemCount < 1 && tipsHelper != null) {
            tipsHelper.showError("网络异常")
        }
    }

    override fun refreshData() {
        // The reply comes back to updateViewData or onRequestErrorCallBack under requestID 273,
        // which is how both callbacks pick it out.
        var context = ActivityRequestContext()
        context.requestID = 273
        context.curPage = pageIndex
        context.relationId = relationId.toString()
        context.type = requestType

        this.addRequestToRequestCache(context)
    }


    override fun updateViewData(requestID: Int, status: String) {
        super.updateViewData(requestID, status)

        when (requestID) {
            273 -> {
                tipsHelper?.hideLoadingFailed()
                val list = MessageParser.parseMessageList(status)
                val sectionList = ArrayList<StockNoticeSection>()
                list.forEach {
                    sectionList.add(StockNoticeSection(it))
                }
                // An empty reply still goes through setNotices or appendNotices. An empty first
                // page then gets the empty view, and any empty page ends load-more.
                if(pageIndex > 1){
                    appendNotices(sectionList)
                }else{
                    setNotices(sectionList)
                }
                if (sectionList.size <= 0) {
                    if (pageIndex == 1) {
                        stockNoticeAdapter.setEmptyView(R.layout.ngw_tips_empty, recyclerView)
                    }
                    stockNoticeAdapter.loadMoreEnd()
                }

            }
        }
    }

    private inner class StockNoticeAdapter(layoutResId: Int, sectionHeadResId: Int, noticeList: ArrayList<StockNoticeSection>)
        : BaseSectionQuickAdapter<StockNoticeSection, BaseViewHolder>(layoutResId, sectionHeadResId, noticeList) {

        override fun convert(helper: BaseViewHolder, item: StockNoticeSection) {
            val data = item.t
            helper.setText(R.id.remindTitle, data.title)
            helper.setText(R.id.remindText, data.msgContent)
            // Position 1 is the first message after the opening header, so its upper timeline
            // segment is hidden and every other message shows it.
            if (1 == helper.adapterPosition) {
                helper.setGone(R.id.topTimeLine, false)
            } else {
                helper.setGone(R.id.topTimeLine, true)
            }

            //是否展示分割的时间文字
            if (!data.isShowTime) {
                if (!StringUtils2.isEmpty(data.getTime)) {
                    helper.setText(R.id.tvSplitTime, data.getTime.replace(Regex("\\d+-\\d+\\s"), ""))
                }
            } else {
                helper.setText(R.id.tvSplitTime, data.getTime.replace(Regex("\\d+-\\d+\\s"), ""))
            }
        }

        /**
         * Header rows show the stored date part, or "今天" when it matches the current day.
         */
        override fun convertHead(helper: BaseViewHolder, item: StockNoticeSection) {
            val sectionData = item.header
            helper.setText(R.id.stickyHeaderView, formatHeaderDate(sectionData))
        }
    }
}
