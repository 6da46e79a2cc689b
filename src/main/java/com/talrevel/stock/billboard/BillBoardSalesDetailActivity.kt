/*
 * Shows one seller area's detail as a header with summary figures and tags above a paged list of
 * its stock history. onCreate reads the source and id from initRequest, builds the list with its
 * headers, then sends request 708 for page 1. The result comes back through updateViewData, which
 * binds the header and fills the list. pageNumber and periodType are shared by every request path:
 * refresh and period changes reset the page to 1, and fillList reads pageNumber to decide whether
 * to replace the list or append to it.
 */
package com.talrevel.stock.billboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.SellDetailData
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.ui2.StatusBarHelper
import app.color.QuoteFormatter
import json2.JsonParser
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotterknife.bindView
class BillBoardSalesDetailActivity : SystemBasicSubActivity(), OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var recyclerAdapter: BillBoardSalesRankAdapter

    /**
     * Either FROM_RANK_LIST or FROM_SEARCH_LIST, taken from initRequest.intTag. It decides the
     * starting period and whether the period selector is shown.
     */
    private var fromSource = FROM_RANK_LIST
    private var requestId: Int = -1
    /**
     * Page numbers start at 1. onLoadMoreRequested increments this, and a refresh or a period
     * change sets it back to 1.
     */
    private var pageNumber = 1
    /**
     * Holds 1, 2 or 3 from the period selector, or 0 when the screen was not opened from the
     * search list.
     */
    private var periodType = PERIOD_MOUTH

    private val titleBack: ImageButton by bindView(R.id.titleBack)

    private val titleName: TextView by bindView(R.id.titleName)

    private val rightDateChoose: TextView by bindView(R.id.rightDateChoose)

    private val recyclerView: RecyclerView by bindView(R.id.recyclerView)

    private val refreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)

    /**
     * These are assigned in bindInfoHeader while the list is built. bindSalesInfo writes to them,
     * so a response must not be handled before initRecyclerView has run.
     */
    private lateinit var salesName: TextView
    private lateinit var day3Success: TextView
    private lateinit var day3Income: TextView
    private lateinit var capitalScale: TextView
    private lateinit var descLayout: ConstraintLayout
    private lateinit var tag1: TextView
    private lateinit var tag2: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.initStatusBar(this)
        initData()
        initView()
        // The first request is sent only after initView, so the adapter and header views already
        // exist when the response arrives.
        requestSalesPage(pageNumber)
    }

    private fun initData() {
        fromSource = initRequest.intTag
        // Opening from the search list starts at one month (1). Any other source sends 0, and
        // because its period header is never added, that value stays 0.
        periodType = if (fromSource == FROM_SEARCH_LIST) PERIOD_MOUTH else 0
        // A null id falls back to -1, and -1 is still sent as the "id" parameter.
        requestId = initRequest.id?.toInt() ?: -1
    }


    private fun initView() {
        titleBack.setOnClickListener { finish() }
        titleName.text = initRequest.stockName
        rightDateChoose.visibility = View.GONE
        initRecyclerView()
        refreshLayout.setOnRefreshListener(this)
    }

    /**
     * addHeaderView appends each header, so on screen the period selector (search list only) comes
     * first, then the info header, then the column-title row.
     */
    private fun addListHeaders() {
        addPeriodHeader()
        val header: View =
            LayoutInflater.from(this).inflate(R.layout.billboard_sale_rank_header, recyclerView, false)
        bindInfoHeader(header)
        val titleHeader: View? =
            LayoutInflater.from(this).inflate(R.layout.billboard_sale_rank_item_title, recyclerView, false)
        recyclerAdapter.addHeaderView(header)
        recyclerAdapter.addHeaderView(titleHeader)
    }

    private fun bindInfoHeader(header: View) {
        salesName = header.findViewById(R.id.salesName)
        capitalScale = header.findViewById(R.id.capitalScale)
        day3Success = header.findViewById(R.id.day3Success)
        day3Income = header.findViewById(R.id.day3Income)
        tag1 = header.findViewById(R.id.tag1)
        tag2 = header.findViewById(R.id.tag2)
        descLayout = header.findViewById(R.id.descLayout)
    }

    private fun addPeriodHeader() {
        val periodHeader: View =
            LayoutInflater.from(this).inflate(R.layout.layout_billboard_period_header, recyclerView, false)
        val rgPeriod: RadioGroup = periodHeader.findViewById(R.id.rgPeriod)
        // Every check change goes back to page 1 and sends a new request. An id that matches none
        // of the three buttons keeps the previous periodType but still sends the request.
        rgPeriod.setOnCheckedChangeListener { _, i ->
            pageNumber = 1
            when (i) {
                R.id.rbOneMonth -> {
                    periodType = PERIOD_MOUTH
                }
                R.id.rbThreeMonth -> {
                    periodType = PERIOD_QUARTER
                }
                R.id.rbSixMonth -> {
                    periodType = PERIOD_HALF_YEAR
                }
            }
            requestSalesPage(pageNumber)
        }
        if (fromSource == FROM_SEARCH_LIST) {
            recyclerAdapter.addHeaderView(periodHeader)
        }
    }

    private fun openStockDetail(item: SellDetailData.SellAreaInfo.StockHistory) {
        // The detail screen gets this row's date, code, name and id.
        val context = ActivityRequestContext().apply {
            startDate = item.adddate
            stockCode = item.stockCode
            stockName = item.stockName
            id = item.id
        }
        moveNextActivity(BillboardRealStockDetailActivity::class.java, context)
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerAdapter = BillBoardSalesRankAdapter()
        // Load more is tied to recyclerView, and LoadMoreFooterView is shown while the next page
        // loads.
        recyclerAdapter.setOnLoadMoreListener(this, recyclerView)
        recyclerAdapter.setLoadMoreView(LoadMoreFooterView())
        recyclerAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SellDetailData.SellAreaInfo.StockHistory
            openStockDetail(item)
        }
        recyclerView.adapter = recyclerAdapter
        recyclerView.addItemDecoration(ItemDecorationBuilder(this).build())
        // The headers are added last because they need recyclerAdapter and they assign the
        // lateinit header fields.
        addListHeaders()
    }

    /**
     * Request id 708 must match the branch in updateViewData. For example, after one load more on
     * the three-month period, this sends pageIndex 2, pageSize 20 and searchPeriod 2.
     */
    private fun requestSalesPage(page: Int = 1) {
        val requestData = ActivityRequestContext()
        requestData.requestID = 708
        requestData.keyValueDatas = listOf(
            KeyValueData(REQUEST_PAGE_INDEX, page),
            KeyValueData(REQUEST_PAGE_SIZE, 20),
            KeyValueData(REQUEST_PERIOD, periodType),
            KeyValueData(REQUEST_USER_TOKEN, UserSession.getUserToken()),
            KeyValueData(REQUEST_PAGE_ID, requestId)
        )
        addRequestToRequestCache(requestData)
    }

    private fun bindSalesInfo(salesInfo: SellDetailData.SellAreaInfo?) {
        // The parameter is the outer wrapper, and its own sellAreaInfo field holds the seller
        // figures. A null at either level leaves every text null.
        val salesInfo = salesInfo?.sellAreaInfo
        salesName.text = salesInfo?.name
        capitalScale.text = salesInfo?.useFunds
        day3Success.text = salesInfo?.successRateYear
        day3Success.setTextColor(QuoteFormatter.getVolumeColor(salesInfo?.successRateYear))
        day3Income.text = salesInfo?.successRateBuyYear
        day3Income.setTextColor(QuoteFormatter.getVolumeColor(salesInfo?.successRateBuyYear))

        val tagNames = salesInfo?.tagName
        // No tags hides the whole tag area, and one tag shows only tag1. With two or more tags the
        // first two are shown in reverse order: ["A","B","C"] puts "B" in tag1 and "A" in tag2.
        if (tagNames == null || tagNames.isEmpty()) {
            descLayout.visibility = View.GONE
        } else {
            if (tagNames.isNotEmpty()) {
                descLayout.visibility = View.VISIBLE
                if (tagNames!!.size >= 2) {
                    tag1.visibility = View.VISIBLE
                    tag2.visibility = View.VISIBLE
                    tag1.text = tagNames[1]
                    tag2.text = tagNames[0]
                } else {
                    tag1.visibility = View.VISIBLE
                    tag2.visibility = View.GONE
                    tag1.text = tagNames[0]
                }
            }
        }
    }

    private fun fillList(data: List<SellDetailData.SellAreaInfo.StockHistory>?) {
        // Page 1, from the first load, a refresh or a period change, replaces the whole list. It
        // shows the empty layout when nothing comes back, and it turns off load more when the rows
        // do not fill the screen.
        if (pageNumber == 1) {
            recyclerAdapter.setNewData(data)
            if (data == null || data.isEmpty()) {
                recyclerAdapter.setEmptyView(R.layout.ngw_tips_empty)
            } else {
                recyclerAdapter.disableLoadMoreIfNotFullPage()
            }
            // This also ends the pull-to-refresh animation on the first load, even though no pull
            // started it.
            refreshLayout.finishRefresh(true)
        } else {
            // On later pages, an empty result marks the end of loading with a visible end footer.
            // Otherwise the rows are appended and loading is re-armed for the next page.
            if (data == null || data.isEmpty()) {
                recyclerAdapter.loadMoreEnd(false)
            } else {
                recyclerAdapter.addData(data)
                recyclerAdapter.loadMoreComplete()
            }
        }
    }

    override fun updateViewData(result: Int, json: String?) {
        // The JSON is parsed for every result, but only result 708 is used. It updates both the
        // header and the list on every page, including load-more pages.
        super.updateViewData(result, json)
        val tradeQueryData = JsonParser.fromJson(json, SellDetailData::class.java)
        val saleInfo = tradeQueryData?.sellAreaInfo
        when (result) {
            708 -> {
                bindSalesInfo(saleInfo)
                fillList(saleInfo?.stockHistory)
            }
        }

    }

    override fun setLayout() {
        setContentView(R.layout.activity_bill_board_sales_rank_detail)
    }

    override fun onLoadMoreRequested() {
        pageNumber++
        requestSalesPage(pageNumber)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Load more is turned off while page 1 reloads, so a load-more callback cannot change
        // pageNumber partway through the refresh.
        recyclerAdapter.setEnableLoadMore(false)
        refreshData()
    }

    override fun refreshData() {
        pageNumber = 1
        requestSalesPage()
    }

    companion object {
        /**
         * Parameter names sent with request 708.
         */
        const val REQUEST_PAGE_ID = "id"
        const val REQUEST_PAGE_INDEX = "pageIndex"
        const val REQUEST_PAGE_SIZE = "pageSize"
        const val REQUEST_PERIOD = "searchPeriod"
        const val REQUEST_USER_TOKEN = "usertoken"
        /**
         * Period codes sent as searchPeriod, matching the one-, three- and six-month buttons.
         */
        const val PERIOD_MOUTH = 1
        const val PERIOD_QUARTER = 2
        const val PERIOD_HALF_YEAR = 3
        /**
         * Source codes compared against initRequest.intTag.
         */
        const val FROM_RANK_LIST = 1
        const val FROM_SEARCH_LIST = 2
    }
}
