/*
 * Shows one stock's dated detail entries for a chosen period, each of which expands into two
 * groups of ranked rows, and fetches them page by page. onCreate reads the stock code and name
 * from initRequest, builds the title bar and the list with two headers (period selector, then
 * stock name row), and sends request 715 for page 1. The reply comes back through updateViewData,
 * where buildExpandableItems turns it into a three-level tree that either replaces the list on
 * page 1 or is appended to it. pageIndex and searchPeriod are shared state: the period selector,
 * pull-to-refresh and refreshData reset pageIndex to 1, while load-more increments it before
 * requesting.
 */
package com.talrevel.stock.billboard

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.SearchStockResult
import com.talrevel.stock.data.entity.kotlinData.SearchStockResultTitle
import com.talrevel.stock.data.entity.kotlinData.SearchStockSubTitle
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.ui2.StatusBarHelper
import util3.DensityUtils
import json2.JsonParser
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotterknife.ViewBindings
class SearchStockDetailActivity : SystemBasicSubActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page of the most recent request, starting at 1; updateViewData reads it to decide between
     * replacing and appending, so it must match the request whose reply is being handled.
     */
    private var pageIndex = 1
    /**
     * Holds one of the PERIOD_ constants and is sent as the searchPeriod parameter of every
     * request.
     */
    private var searchPeriod = PERIOD_MOUTH
    private lateinit var stockCode: String
    private lateinit var stockNameTitle: String
    private lateinit var stockCodeValue: String

    /**
     * Views inside the stock name header, assigned in addListHeaders.
     */
    private lateinit var stockName: TextView
    private lateinit var stockSymbol: TextView
    private lateinit var recyclerAdapter: SearchStockDetailAdapter

    /**
     * Any change of the checked button resets pageIndex to 1 before requesting, so the reply
     * replaces the list instead of being appended; an id outside the three cases keeps the current
     * period but still re-requests.
     */
    private fun addPeriodHeader() {
        val headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_billboard_period_header, recyclerView.parent as ViewGroup, false)
        headerView.findViewById<RadioGroup>(R.id.rgPeriod).setOnCheckedChangeListener { _, checkedId ->
            pageIndex = 1
            when (checkedId) {
                R.id.rbOneMonth -> searchPeriod = PERIOD_MOUTH
                R.id.rbThreeMonth -> searchPeriod = PERIOD_QUARTER
                R.id.rbSixMonth -> searchPeriod = PERIOD_HALF_YEAR
            }
            requestStockDetail(pageIndex)
        }
        // Headers appear in the order they are added, so this selector sits above the stock name
        // row added next in addListHeaders.
        recyclerAdapter.addHeaderView(headerView)
    }

    private val titleBack by ViewBindings.bindView<ImageButton>(this, R.id.titleBack)

    private val titleName by ViewBindings.bindView<TextView>(this, R.id.titleName)

    private val rightDateChoose by ViewBindings.bindView<TextView>(this, R.id.rightDateChoose)

    private val recyclerView by ViewBindings.bindView<RecyclerView>(this, R.id.recyclerView)

    private val refreshLayout by ViewBindings.bindView<SmartRefreshLayout>(this, R.id.refreshLayout)

    /**
     * A missing initRequest or null fields fall back to empty strings, so the lateinit fields are
     * set before initView and the header read them.
     */
    private fun initData() {
        stockCode = initRequest?.stockCode ?: ""
        stockNameTitle = initRequest?.stockName ?: ""
        stockCodeValue = stockCode
    }

    /**
     * Must run after initData because the title and the stock header use stockNameTitle and
     * stockCode.
     */
    private fun initView() {
        titleBack.setOnClickListener {
            this@SearchStockDetailActivity.finish()
        }
        titleName.text = stockNameTitle
        rightDateChoose.visibility = View.GONE
        initRecyclerView()
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecyclerView() {
        // The adapter is created first because addListHeaders adds headers to it.
        recyclerAdapter = SearchStockDetailAdapter(this)
        recyclerAdapter.setOnLoadMoreListener(this, recyclerView)
        recyclerAdapter.setLoadMoreView(LoadMoreFooterView())
        recyclerView.addItemDecoration(ItemDecorationBuilder(this).build())
        addListHeaders()
        recyclerView.adapter = recyclerAdapter
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Keeps the headers visible alongside the empty view when a first page comes back empty.
        recyclerAdapter.setHeaderAndEmpty(true)
    }

    @SuppressLint("SetTextI18n")
    private fun addListHeaders() {
        addPeriodHeader()
        val stockNameHeader = LayoutInflater.from(this)
                .inflate(R.layout.layout_billboard_section_stock_item, recyclerView.parent as ViewGroup, false)

        stockName = stockNameHeader.findViewById(R.id.stockName)
        stockSymbol = stockNameHeader.findViewById(R.id.stockSymbol)

        stockName.textSize = 18f
        stockName.typeface = Typeface.DEFAULT_BOLD
        stockName.text = stockNameTitle
        stockSymbol.text = "($stockCode)"

        // Fixes the header height at 50dp, converted to pixels for the current screen density.
        stockNameHeader.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 50f))
        recyclerAdapter.addHeaderView(stockNameHeader)
    }

    /**
     * For each dated entry, builds a title from adddate and buyAmountSum with two subtitle
     * children: the first collects rows of type 1 and the second rows of type 2, each in list
     * order. Rows of any other type are dropped, and both subtitles are added even when empty.
     * Example: types [1, 2, 1, 3] put rows 0 and 2 under the first subtitle, row 1 under the
     * second, and drop row 3.
     */
    private fun buildExpandableItems(list: List<SearchStockResult.SearchInfoBean.SellAreaListBean>): ArrayList<MultiItemEntity> {
        val expandList = ArrayList<MultiItemEntity>()

        var lv0: SearchStockResultTitle
        var subTitle: SearchStockSubTitle
        // One scratch list is reused for both filter passes and cleared before each, so rows from
        // one pass never leak into the next.
        val mustAddExpandList = ArrayList<SearchStockResult.SearchInfoBean.SellAreaListBean.SellAreaSortListBean>()

        for (item in list) {
            lv0 = SearchStockResultTitle(item.adddate, item.buyAmountSum)

            mustAddExpandList.clear()
            for (subData in item.sellAreaSortList) {
                if (subData.type == 1) {
                    mustAddExpandList.add(subData)
                }
            }
            subTitle = SearchStockSubTitle("买入前五营业部")
            for (subData in mustAddExpandList) {
                subTitle.addSubItem(subData)
            }
            lv0.addSubItem(subTitle)

            mustAddExpandList.clear()
            for (subData in item.sellAreaSortList) {
                if (subData.type == 2) {
                    mustAddExpandList.add(subData)
                }
            }
            subTitle = SearchStockSubTitle("卖出前五营业部")
            for (subData in mustAddExpandList) {
                subTitle.addSubItem(subData)
            }
            lv0.addSubItem(subTitle)

            expandList.add(lv0)
        }

        return expandList
    }

    override fun setLayout() {
        this.setContentView(R.layout.activity_bill_board_sales_rank_detail)
    }

    /**
     * Sends the user token, stock code, requested page, PAGER_SIZE and the current period under
     * request id 715; the reply is delivered to updateViewData with that same id.
     */
    private fun requestStockDetail(pageIndex: Int) {
        val request = ActivityRequestContext()
        request.requestID = 715
        request.keyValueDatas = listOf(
                KeyValueData(REQUEST_USER_TOKEN, UserManager.getUserToken()),
                KeyValueData(REQUEST_STOCKCODE, stockCode),
                KeyValueData(REQUEST_PAGE_INDEX, pageIndex),
                KeyValueData(REQUEST_PAGE_SIZE, PAGER_SIZE),
                KeyValueData(REQUEST_PERIOD, searchPeriod)
        )
        this.addRequestToRequestCache(request)
    }

    /**
     * Order matters: fields are read first, then views and headers are built, then page 1 is
     * requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.initStatusBar(this)
        initData()
        initView()
        requestStockDetail(pageIndex)
    }

    override fun onLoadMoreRequested() {
        // Increments before requesting so that updateViewData sees a page above 1 and appends.
        requestStockDetail(++pageIndex)
    }

    /**
     * Only replies to request 715 are handled; the refresh spinner is stopped on both the
     * first-page and later-page paths.
     */
    override fun updateViewData(requestID: Int, jsonString: String?) {
        super.updateViewData(requestID, jsonString)
        if (requestID == 715) {
            val result = JsonParser.parse(jsonString, SearchStockResult::class.java)
            val list = buildExpandableItems(result.searchInfo.sellAreaList)
            refreshLayout.finishRefresh()
            if (pageIndex == 1) {
                recyclerAdapter.setNewData(list)
                // Turns load-more off when the first page does not fill the screen, so a short
                // list does not trigger a second request.
                recyclerAdapter.disableLoadMoreIfNotFullPage(recyclerView)
                if (list.isEmpty()) {
                    recyclerAdapter.setEmptyView(R.layout.ngw_tips_empty, recyclerView)
                }
            } else {
                if (list.isEmpty()) {
                    // An empty later page ends paging; true hides the end-of-list footer.
                    recyclerAdapter.loadMoreEnd(true)
                } else {
                    recyclerAdapter.addData(list)
                    recyclerAdapter.loadMoreComplete()
                }
            }

        }
    }

    companion object {
        const val PERIOD_MOUTH = 1
        const val PERIOD_QUARTER = 2
        const val PERIOD_HALF_YEAR = 3

        /**
         * Number of entries asked for per page.
         */
        const val PAGER_SIZE = 20

        const val REQUEST_USER_TOKEN = "usertoken"
        const val REQUEST_STOCKCODE = "stockCode"
        const val REQUEST_PAGE_INDEX = "pageIndex"
        const val REQUEST_PAGE_SIZE = "pageSize"
        const val REQUEST_PERIOD = "searchPeriod"
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        refreshData()
    }

    /**
     * Resets to page 1 so the reply replaces the current list.
     */
    override fun refreshData() {
        pageIndex = 1
        requestStockDetail(pageIndex)
    }
}
