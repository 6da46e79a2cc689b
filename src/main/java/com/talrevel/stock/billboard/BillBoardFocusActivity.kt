/*
 * Shows a paged, sortable list of focus stocks for one date and tag, and opens a stock's detail
 * screen when a row is tapped. onCreate reads the date and tag from the start request, builds the
 * header and the list, then loads page 1. Pull-to-refresh, a header click and a new calendar date
 * also reload page 1, while scrolling to the end loads the next page. Every load goes through
 * requestBillboardList, and updateViewData replaces or extends the adapter's data depending on the
 * shared pageIndex field. onClick, updateSortArrow and resetSortArrows keep the sortOrder field
 * and the header arrows in step.
 */
package com.talrevel.stock.billboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.BillBoardForce
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.talrevel.stock.ui.component.calendar.CustomDate
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import json2.JsonParser
import kotterknife.bindView
import app.ui2.StatusBarHelper

/**
 * The activity is its own click listener for the three sortable headers, its own pull-to-refresh
 * listener and its own load-more listener, so all of those callbacks land in the methods below.
 */
class BillBoardFocusActivity : SystemBasicSubActivity(), View.OnClickListener, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private val titleBack by bindView<ImageButton>(R.id.titleBack)
    private val titleName by bindView<TextView>(R.id.titleName)
    private val rightDateChoose by bindView<TextView>(R.id.rightDateChoose)
    private val stockName by bindView<TextView>(R.id.stockName)
    private val buyNum by bindView<TextView>(R.id.buyNum)
    private val fundCount by bindView<TextView>(R.id.fundCount)
    private val plateOfCirculate by bindView<TextView>(R.id.plateOfCirculate)
    private val dividerBottomLine by bindView<View>(R.id.dividerBottomLine)
    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)

    private lateinit var recyclerAdapter: BillBoardFocusDetailAdapter
    /**
     * Date sent as searchDate and shown in the title bar. It is set from the start request and
     * replaced by onDateSelected.
     */
    private var startDate = ""
    /**
     * Holds one of the SORT_ORDER_* codes and is sent as sortOrder with each request. It is -1
     * until a header is clicked, and goes back to -1 after a date change.
     */
    private var sortOrder = DEFAULT_SORT_ORDER
    /**
     * Sent as tagId; stays -1 when the activity starts without a request context.
     */
    private var tagId = -1
    /**
     * Page of the last request sent. refreshData sets it to 1 and onLoadMoreRequested increments
     * it, and updateViewData reads it to choose between replacing and appending.
     */
    private var pageIndex = 1
    companion object {
        const val REQUEST_USER_TOKEN = "usertoken"
        const val REQUEST_PAGE_NUM = "pageIndex"
        const val REQUEST_PAGE_SIZE = "pageSize"
        const val REQUEST_SEARCH_DATE = "searchDate"
        const val REQUEST_SORT_TAG_ID = "tagId"
        const val REQUEST_SORT_ORDER = "sortOrder"

        /**
         * Each column owns one pair of codes, odd for descending and even for ascending, and
         * onClick flips between the two codes of a pair.
         */
        const val SORT_ORDER_BUY_INVERTED_ORDER = 1//买入金额降序
        const val SORT_ORDER_BUY_ORDER = 2//买入金额升序
        const val SORT_ORDER_FUNDCOUNT_INVERTED_ORDER = 3//净买入降序
        const val SORT_ORDER_FUNDCOUNT_ORDER = 4//净买入升序
        const val SORT_ORDER_CIRCULATE_INVERTED_ORDER = 5//流通盘降序
        const val SORT_ORDER_CIRCULATE_ORDER = 6//流通盘升序
        const val DEFAULT_SORT_ORDER = -1//默认
    }

    override fun setLayout() {
        setContentView(R.layout.activity_bill_board_focus)
    }

    override fun onClick(v: View?) {
        // Each header toggles between descending and ascending; a click on another header starts at descending
        when (v?.id) {
            // Starting from -1, the first click sets 1 with the fall arrow and clears the other
            // headers. The second click sets 2 with the rise arrow, and the third sets 1 again.
            R.id.buyNum -> {
                if ((sortOrder == SORT_ORDER_BUY_INVERTED_ORDER || sortOrder == SORT_ORDER_BUY_ORDER) && sortOrder != DEFAULT_SORT_ORDER) {
                    if (sortOrder == SORT_ORDER_BUY_INVERTED_ORDER) {
                        sortOrder = SORT_ORDER_BUY_ORDER
                        updateSortArrow(buyNum, 1, false)
                    } else if (sortOrder == SORT_ORDER_BUY_ORDER) {
                        sortOrder = SORT_ORDER_BUY_INVERTED_ORDER
                        updateSortArrow(buyNum, 2, false)
                    } else {
                        sortOrder = DEFAULT_SORT_ORDER
                        updateSortArrow(buyNum, 0, false)
                    }
                } else {
                    sortOrder = SORT_ORDER_BUY_INVERTED_ORDER
                    updateSortArrow(buyNum, 2, true)
                }
            }
            // Switching here from, for example, code 2 sets 3, and clearOthers resets the buy
            // arrow, so only one header shows a direction at a time.
            R.id.fundCount -> {
                if ((sortOrder == SORT_ORDER_FUNDCOUNT_INVERTED_ORDER || sortOrder == SORT_ORDER_FUNDCOUNT_ORDER) && sortOrder != DEFAULT_SORT_ORDER) {
                    if (sortOrder == SORT_ORDER_FUNDCOUNT_INVERTED_ORDER) {
                        sortOrder = SORT_ORDER_FUNDCOUNT_ORDER
                        updateSortArrow(fundCount, 1, false)
                    } else if (sortOrder == SORT_ORDER_FUNDCOUNT_ORDER) {
                        sortOrder = SORT_ORDER_FUNDCOUNT_INVERTED_ORDER
                        updateSortArrow(fundCount, 2, false)
                    } else {
                        sortOrder = DEFAULT_SORT_ORDER
                        updateSortArrow(fundCount, 0, false)
                    }
                } else {
                    sortOrder = SORT_ORDER_FUNDCOUNT_INVERTED_ORDER
                    updateSortArrow(fundCount, 2, true)
                }
            }
            R.id.plateOfCirculate -> {
                if ((sortOrder == SORT_ORDER_CIRCULATE_INVERTED_ORDER || sortOrder == SORT_ORDER_CIRCULATE_ORDER) && sortOrder != DEFAULT_SORT_ORDER) {
                    if (sortOrder == SORT_ORDER_CIRCULATE_INVERTED_ORDER) {
                        sortOrder = SORT_ORDER_CIRCULATE_ORDER
                        updateSortArrow(plateOfCirculate, 1, false)
                    } else if (sortOrder == SORT_ORDER_CIRCULATE_ORDER) {
                        sortOrder = SORT_ORDER_CIRCULATE_INVERTED_ORDER
                        updateSortArrow(plateOfCirculate, 2, false)
                    } else {
                        sortOrder = DEFAULT_SORT_ORDER
                        updateSortArrow(plateOfCirculate, 0, false)
                    }
                } else {
                    sortOrder = SORT_ORDER_CIRCULATE_INVERTED_ORDER
                    updateSortArrow(plateOfCirculate, 2, true)
                }
            }

        }
        // Every click that reaches this point, whichever header it came from, reloads from page 1
        // with the new sortOrder.
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBar(this)
        // When the start request is absent, startDate and tagId keep their initial values; a null
        // start date is also turned into the empty string.
        initRequest?.let {
            startDate = it.getStartDate() ?: ""
            tagId = it.intTag
        }
        initView()
    }

    private fun initView() {
        titleBack.setOnClickListener {
            finish()
        }
        titleName.text = "重点关注"
        rightDateChoose.setOnClickListener {
            showCalendar()
        }
        // Shows the start date before any calendar choice has been made.
        rightDateChoose.text = startDate
        bindHeaderViews()
        refreshLayout.setOnRefreshListener(this)
        // initRecyclerView must run before refreshData, because updateViewData writes to the
        // lateinit recyclerAdapter.
        initRecyclerView()
        refreshData()
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeaderViews() {
        stockName.text = "股票代码"
        buyNum.text = "买入"
        fundCount.text = "净买入"
        plateOfCirculate.text = "流通盘\n占比"
        dividerBottomLine.visibility = View.VISIBLE
        // The activity handles these clicks in onClick, which tells the headers apart by view id.
        buyNum.setOnClickListener(this)
        fundCount.setOnClickListener(this)
        plateOfCirculate.setOnClickListener(this)
        // Starts all three headers on the neutral arrow, matching the default sortOrder of -1.
        resetSortArrows()
    }


    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerAdapter = BillBoardFocusDetailAdapter()
        // BaseQuickAdapter calls onLoadMoreRequested when the list is scrolled to its end, and the
        // footer view is shown while that page loads.
        recyclerAdapter.setOnLoadMoreListener(this, recyclerView)
        recyclerAdapter.setLoadMoreView(LoadMoreFooterView())
        // The cast matches the adapter's item type, so every position maps to a StockAttend.
        recyclerAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as BillBoardForce.StockAttendInfo.StockAttend
            openStockDetail(item)
        }
        recyclerView.adapter = recyclerAdapter
        recyclerView.addItemDecoration(ItemDecorationBuilder(this).build())
    }

    private fun openStockDetail(item: BillBoardForce.StockAttendInfo.StockAttend) {
        // Passes the list's current date, together with the stock's code, name and id, to the
        // detail screen.
        val initRequest = ActivityRequestContext()
        initRequest.startDate = startDate
        initRequest.stockCode = item.stockCode
        initRequest.stockName = item.stockName
        initRequest.id = item.id
        moveNextActivity(BillboardRealStockDetailActivity::class.java, initRequest)
    }

    override fun refreshData() {
        // Resetting to 1 makes updateViewData replace the list rather than append to it.
        pageIndex = 1
        requestBillboardList(pageIndex, sortOrder)
    }

    /**
     * sortOrder here is the parameter; callers pass in the field of the same name.
     */
    private fun requestBillboardList(pageNo: Int, sortOrder: Int) {
        val request = ActivityRequestContext()
        // updateViewData matches replies on this same id, 705.
        request.setRequestID(705)
        // Pages hold 20 rows. The sort code is sent unchanged, including -1 for the default order.
        request.keyValueDatas = listOf(
            KeyValueData(REQUEST_USER_TOKEN, UserManager.getUserToken()),
            KeyValueData(REQUEST_PAGE_NUM, pageNo),
            KeyValueData(REQUEST_PAGE_SIZE, 20),
            KeyValueData(REQUEST_SEARCH_DATE, startDate),
            KeyValueData(REQUEST_SORT_TAG_ID, tagId),
            KeyValueData(REQUEST_SORT_ORDER, sortOrder)
        )
        addRequestToRequestCache(request)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMoreRequested() {
        // Incremented before the request so that updateViewData sees a page above 1 and appends;
        // for example, after page 1 the next call asks for page 2.
        pageIndex += 1
        requestBillboardList(pageIndex, sortOrder)
    }

    override fun updateViewData(requestId: Int, result: String?) {
        super.updateViewData(requestId, result)
        when (requestId) {
            705 -> {
                val billBoardForce = JsonParser.parse(result, BillBoardForce::class.java)
                val data: List<BillBoardForce.StockAttendInfo.StockAttend> =
                    billBoardForce.stockAttendInfo.stockAttendList
                // The branch follows the value of the pageIndex field when the reply arrives;
                // refreshData and onLoadMoreRequested set that field before sending.
                if (pageIndex == 1) {
                    recyclerAdapter.setNewData(data)
                    refreshLayout.finishRefresh()
                    // Turns load-more off when the first page does not fill the screen, so a short
                    // first page does not trigger onLoadMoreRequested.
                    recyclerAdapter.disableLoadMoreIfNotFullPage()
                    if (data.isEmpty()) {
                        recyclerAdapter.setEmptyView(R.layout.ngw_tips_empty, recyclerView)
                    }
                } else {
                    // A later page ends loading only when it comes back empty; a short non-empty
                    // page still completes. With 45 rows, pages 1 to 3 return 20, 20 and 5, and
                    // page 4 returns empty and calls loadMoreEnd.
                    if (data.isEmpty()) {
                        recyclerAdapter.loadMoreEnd()
                    } else {
                        recyclerAdapter.addData(data)
                        recyclerAdapter.loadMoreComplete()
                    }
                }
            }

        }

    }


    private fun showCalendar() {
        val calendarDialogFragment = CalendarDialogFragment.newInstance(startDate)
        // The position argument from the calendar is ignored; only the chosen date is used.
        calendarDialogFragment.setCalendarDateClickListener { date, position -> onDateSelected(date) }
        calendarDialogFragment.show(supportFragmentManager, "canlendar")
    }

    private fun onDateSelected(date: CustomDate) {
        startDate = date.dateString
        rightDateChoose.text = startDate
        // A new date puts the sort back to default and resets all arrows before reloading page 1;
        // tagId is kept.
        sortOrder = DEFAULT_SORT_ORDER
        resetSortArrows()
        refreshData()
    }

    private fun resetSortArrows() {
        // Places the neutral arrow at the end side of each header, replacing any direction arrow.
        buyNum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.default_arrow), null)
        fundCount.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.default_arrow), null)
        plateOfCirculate.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.default_arrow), null)
    }

    // type: 0 default arrow, 1 rise arrow, 2 fall arrow
    private fun updateSortArrow(textView: TextView, type: Int, clearOthers: Boolean) {
        // clearOthers resets all three headers first, so the arrow set below is the only
        // directional one.
        if (clearOthers) {
            resetSortArrows()
        }
        // Any type outside 0 to 2 leaves the drawable unchanged.
        when (type) {
            0 -> {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.default_arrow), null)
            }
            1 -> {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.rise_img), null)
            }
            2 -> {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.fall_img), null)
            }
            else -> {
                // nothing
            }
        }
    }

}
