/*
 * Shows a paged list of sales areas loaded with request 706, with three header labels that change
 * the sort order sent to the server and a date label that opens a date picker. onCreate takes the
 * start date from initRequest, initView wires the listeners, and every reload goes through
 * refreshData, which sets currentPage back to 1 before queuing the request. Responses arrive in
 * updateViewData, which replaces the list when currentPage is 1 and appends otherwise. This makes
 * currentPage and sortOrder the state that requests and responses share. Tapping a row opens the
 * detail screen for that entry.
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
import com.talrevel.stock.data.entity.kotlinData.BillBoardSellList
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.talrevel.stock.ui.component.calendar.CustomDate
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import json2.JsonParser
import kotterknife.bindView
import app.ui2.StatusBarHelper

class BillBoardSalesRankActivity: SystemBasicSubActivity(),
    OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Holds the parameter keys for request 706 and the sortOrder codes sent to the server; codes 1
     * to 6 give a down and an up order for each of the three sortable columns, with the down code
     * always the lower number of the pair.
     */
    companion object {
        const val REQUEST_SEARCH_DATE = "searchDate"
        const val REQUEST_PAGE_SIZE = "pageSize"
        const val REQUEST_PAGE_INDEX = "pageIndex"
        const val REQUEST_SORT_ORDER = "sortOrder"
        const val REQUEST_USER_TOKEN = "usertoken"
        //-1表示无顺序
        const val DEFAULT_SORT_ORDER = -1
        const val SORT_ORDER_BY_BUY_DOWN = 1
        const val SORT_ORDER_BY_BUY_UP = 2
        const val SORT_ORDER_BY_FUNND_COUNT_UP = 6
        const val SORT_ORDER_BY_RATE_DOWN = 3
        const val SORT_ORDER_BY_RATE_UP = 4
        const val SORT_ORDER_BY_FUNND_COUNT_DOWN = 5
    }

    private val titleBack: ImageButton by bindView(R.id.titleBack)
    private val titleName: TextView by bindView(R.id.titleName)
    private val rightDateChoose:TextView by bindView(R.id.rightDateChoose)

    private val stockName: TextView by bindView(R.id.stockName)
    private val fundCount: TextView by bindView(R.id.fundCount)
    private val incomeRate: TextView by bindView(R.id.incomeRate)
    private val successRate: TextView by bindView(R.id.successRate)
    private val dividerBottomLine: View by bindView(R.id.dividerBottomLine)

    private val recyclerView: RecyclerView by bindView(R.id.recyclerView)
    private val refreshLayout:SmartRefreshLayout by bindView(R.id.refreshLayout)
    private lateinit var recyclerAdapter: BillBoardSellListAdapter

    /**
     * Date string sent as the search date; it is empty when initRequest has no start date, and
     * applyDate replaces it with the picked date.
     */
    private var selectedDate = ""
    /**
     * Page number of the latest request; updateViewData reads it to choose between replacing and
     * appending rows, so it must be set before each request is queued.
     */
    private var currentPage = 1
    /**
     * Holds one of the SORT_ORDER codes, or DEFAULT_SORT_ORDER when no header is active; onClick
     * and applyDate change it, and requestSellList reads it.
     */
    private var sortOrder = DEFAULT_SORT_ORDER

    override fun setLayout() {
        setContentView(R.layout.activity_billboard_sell_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setup(this)
        // Falls back to an empty string when there is no request or no start date, so both the
        // date label and the request get an empty date.
        selectedDate = if (initRequest!=null && initRequest.startDate!=null)
            initRequest.startDate else ""
        initView()
    }

    private fun initView() {
        titleBack.setOnClickListener { finish() }
        titleName.text = "营业部排行"
        rightDateChoose.setOnClickListener {
            showDatePicker()
        }
        rightDateChoose.text = selectedDate
        initFilterViews()
        initRecyclerView()
        refreshLayout.setOnRefreshListener(this)
        // initRecyclerView has to run before this first load, because updateViewData uses the
        // lateinit recyclerAdapter.
        refreshData()
    }

    @SuppressLint("SetTextI18n")
    private fun initFilterViews() {
        stockName.text = "营业部"
        fundCount.text = "资金规模"
        incomeRate.text = "3日跟买\n收益率"
        successRate.text = "3日跟买\n成功率"
        dividerBottomLine.visibility = View.VISIBLE

        // Only these three headers get the click listener, so onClick only handles their ids;
        // stockName stays a plain label.
        fundCount.setOnClickListener(this)
        incomeRate.setOnClickListener(this)
        successRate.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerAdapter = BillBoardSellListAdapter()
        recyclerAdapter.apply {
            // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
            setOnLoadMoreListener(this@BillBoardSalesRankActivity, recyclerView)
            setLoadMoreView(LoadMoreFooterView())
            setOnItemClickListener { adapter, view, position ->
                val sellAreaItem = adapter.getItem(position) as BillBoardSellList.SellAreaInfo.SellArea
                openSellAreaDetail(sellAreaItem)
            }
        }
        recyclerView.adapter = recyclerAdapter
        recyclerView.addItemDecoration(ItemDecorationBuilder(this).build())
    }

    /**跳转到营业部详情**/
    private fun openSellAreaDetail(sellAreaInfo: BillBoardSellList.SellAreaInfo.SellArea) {
        // Opens the detail screen with the row's id as a string, its name in stockName and intTag
        // set to 1.
        moveNextActivity(
            BillBoardSalesDetailActivity::class.java,
            ActivityRequestContext().apply {
                intTag = 1
                id = sellAreaInfo.id.toString()
                stockName = sellAreaInfo.name
            })
    }

    override fun refreshData() {
        // Every reload starts again from page 1 with the current sortOrder, so header taps, date
        // changes and pull-to-refresh all restart paging.
        currentPage = 1
        requestSellList(currentPage, sortOrder)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMoreRequested() {
        // The pre-increment means updateViewData already sees the new page when the response comes
        // back; after page 1, the first load-more asks for page 2 and its rows are appended.
        requestSellList(++currentPage, sortOrder)
    }

    private fun requestSellList(page: Int, sortOrder: Int) {
        addRequestToRequestCache(ActivityRequestContext().apply {
            requestID = 706
            keyValueDatas = listOf(
                KeyValueData(REQUEST_PAGE_INDEX, page),
                KeyValueData(REQUEST_SEARCH_DATE, selectedDate),
                KeyValueData(REQUEST_PAGE_SIZE, 30),
                KeyValueData(REQUEST_USER_TOKEN, UserSession.getUserToken()),
                KeyValueData(REQUEST_SORT_ORDER, if (sortOrder == DEFAULT_SORT_ORDER) SORT_ORDER_BY_FUNND_COUNT_DOWN else sortOrder)
            )
        })
    }

    override fun updateViewData(requestId: Int, result: String?) {
        super.updateViewData(requestId, result)
        when (requestId) {
            706 -> {
                val billBoardSellList = JsonParser.fromJson(result, BillBoardSellList::class.java)
                // currentPage decides the mode, not anything in the response: page 1 replaces the
                // whole list, and later pages append to it.
                if (currentPage == 1) {
                    if (billBoardSellList.sellAreaInfo.sellAreaList.isEmpty())
                        // An empty first page shows the empty layout, but the refresh still
                        // finishes and the empty list is still set.
                        recyclerAdapter.setEmptyView(R.layout.ngw_tips_empty)
                    refreshLayout.finishRefresh(true)
                    recyclerAdapter.setNewData(billBoardSellList.sellAreaInfo.sellAreaList)
                    // Turns load-more off when the first page does not fill the screen, so a short
                    // list does not ask for page 2.
                    recyclerAdapter.disableLoadMoreIfNotFullPage()
                } else {
                    if (billBoardSellList.sellAreaInfo.sellAreaList.isEmpty()) {
                        // An empty later page marks the end so no more pages are requested;
                        // currentPage stays at the number of that empty page until the next
                        // refreshData.
                        recyclerAdapter.loadMoreEnd()
                    } else {
                        // loadMoreComplete lets the adapter request the next page again once more
                        // scrolling reaches the end.
                        recyclerAdapter.loadMoreComplete()
                        recyclerAdapter.addData(billBoardSellList.sellAreaInfo.sellAreaList)
                    }
                }
            }
        }
    }

    private fun showDatePicker() {
        // The dialog opens on the current selectedDate, and a clicked date is passed on to
        // applyDate.
        val calendarDialogFragment = CalendarDialogFragment.newInstance(selectedDate)
        calendarDialogFragment.setCalendarDateClickListener { date, endTime ->
            applyDate(date, endTime)
        }
        calendarDialogFragment.show(supportFragmentManager, "canlendar")
    }

    private fun applyDate(date: CustomDate, startTime: String) {
        this.selectedDate = date.dateString
        rightDateChoose.text = selectedDate
        // A new date clears any header sort and reloads from page 1, so both the order and the
        // paging start over.
        sortOrder = DEFAULT_SORT_ORDER //重置排序状态
        // With reset true, all three headers get the default arrow back; passing fundCount with
        // status 0 only repeats that for one header.
        updateSortArrows(fundCount, 0, true)
        refreshData()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fundCount -> {
                // A header that is already active switches between its up and down codes.
                // Otherwise it becomes active in its down order, and reset clears the arrows on
                // the other headers. Example: from DEFAULT, fundCount goes to 5 with the falling
                // arrow, then to 6 with the rising arrow, then back to 5.
                if (sortOrder == SORT_ORDER_BY_FUNND_COUNT_UP
                    || sortOrder == SORT_ORDER_BY_FUNND_COUNT_DOWN) {
                    if (sortOrder != DEFAULT_SORT_ORDER) {
                        when(sortOrder) {
                            SORT_ORDER_BY_FUNND_COUNT_UP -> {
                                sortOrder = SORT_ORDER_BY_FUNND_COUNT_DOWN
                                updateSortArrows(fundCount, 2, false)
                            }
                            SORT_ORDER_BY_FUNND_COUNT_DOWN -> {
                                sortOrder = SORT_ORDER_BY_FUNND_COUNT_UP
                                updateSortArrows(fundCount, 1, false)
                            }
                            else -> {
                                sortOrder = DEFAULT_SORT_ORDER
                                updateSortArrows(fundCount, 0, false)
                            }
                        }
                    }
                } else {
                    sortOrder = SORT_ORDER_BY_FUNND_COUNT_DOWN
                    updateSortArrows(fundCount, 2, true)
                }
            }
            R.id.incomeRate -> {
                if (sortOrder == SORT_ORDER_BY_RATE_UP
                    || sortOrder == SORT_ORDER_BY_RATE_DOWN) {
                    if (sortOrder != DEFAULT_SORT_ORDER) {
                        when(sortOrder) {
                            SORT_ORDER_BY_RATE_UP -> {
                                sortOrder = SORT_ORDER_BY_RATE_DOWN
                                updateSortArrows(incomeRate, 2, false)
                            }
                            SORT_ORDER_BY_RATE_DOWN -> {
                                sortOrder = SORT_ORDER_BY_RATE_UP
                                updateSortArrows(incomeRate, 1, false)
                            }
                            else -> {
                                sortOrder = DEFAULT_SORT_ORDER
                                updateSortArrows(incomeRate, 0, false)
                            }
                        }
                    }
                } else {
                    sortOrder = SORT_ORDER_BY_RATE_DOWN
                    updateSortArrows(incomeRate, 2, true)
                }
            }
            R.id.successRate -> {
                // The first tap here sets SORT_ORDER_BY_BUY_DOWN (1) with the falling arrow; the
                // next tap sets SORT_ORDER_BY_BUY_UP (2) with the rising arrow.
                if (sortOrder == SORT_ORDER_BY_BUY_DOWN
                    || sortOrder == SORT_ORDER_BY_BUY_UP) {
                    if (sortOrder != DEFAULT_SORT_ORDER) {
                        when(sortOrder) {
                            SORT_ORDER_BY_BUY_DOWN -> {
                                sortOrder = SORT_ORDER_BY_BUY_UP
                                updateSortArrows(successRate, 1, false)
                            }
                            SORT_ORDER_BY_BUY_UP -> {
                                sortOrder = SORT_ORDER_BY_BUY_DOWN
                                updateSortArrows(successRate, 2, false)
                            }
                            else -> {
                                sortOrder = DEFAULT_SORT_ORDER
                                updateSortArrows(successRate, 0, false)
                            }
                        }
                    }
                } else {
                    sortOrder = SORT_ORDER_BY_BUY_DOWN
                    updateSortArrows(successRate, 2, true)
                }
            }
        }
        // Every header tap reloads page 1 with the new sortOrder.
        refreshData()
    }

    //sortStatus：0-默认箭头，1-上升箭头，2-下降箭头
    private fun updateSortArrows(view: TextView, sortStatus: Int, reset: Boolean) {
        // With reset, all three headers first go back to the default arrow, so only the tapped
        // column shows a direction. Without reset only view changes, which is enough when the same
        // column stays active.
        if (reset) {
            fundCount.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this, R.drawable.default_arrow), null)
            incomeRate.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this, R.drawable.default_arrow), null)
            successRate.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this, R.drawable.default_arrow), null)
        }
        // Status 1 shows the rising arrow, 2 the falling arrow and 0 the default arrow; any other
        // value leaves view's drawable as it was.
        when(sortStatus) {
            1 -> {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.rise_img), null)
            }
            2 -> {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.fall_img), null)
            }
            0 -> {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.default_arrow), null)
            }
        }
    }
}
