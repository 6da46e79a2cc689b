/*
 * Shows one stock's billboard detail for a date: the header quote fields, the buy, sell and net
 * totals, and two ranked lists of trading branches. onCreate reads the launch request into the
 * code, name, date and id fields, binds the views, then calls refreshData. Until the user picks a
 * date, each fetch is request 721 with the stock id; after a pick, each fetch is request 711. Both
 * responses reach updateViewData, which parses StockDetailInfo and hands it to bindStockDetail to
 * rewrite the screen. innerCode and market are taken from the last bound response, so the jump to
 * the stock page depends on an earlier successful load.
 */
package com.talrevel.stock.billboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.color.QuoteFormatter
import app.ui2.StatusBarHelper
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.StockDetailInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.ui.component.calendar.CustomDate
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import json2.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotterknife.bindView
class BillboardRealStockDetailActivity: SystemBasicSubActivity(), com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    private val titleBack by bindView<ImageButton>(R.id.titleBack)
    private val titleName by bindView<TextView>(R.id.titleName)
    private val rightDateChoose by bindView<TextView>(R.id.rightDateChoose)
    private val stockNameTitle by bindView<TextView>(R.id.stockName)
    private val stockSymbol by bindView<TextView>(R.id.stockSymbol)
    private val stockDes by bindView<TextView>(R.id.stockDes)
    private val price by bindView<TextView>(R.id.price)
    private val upDownRate by bindView<TextView>(R.id.upDownRate)
    private val plate by bindView<TextView>(R.id.plate)
    private val marketValue by bindView<TextView>(R.id.marketValue)
    private val capital by bindView<TextView>(R.id.capital)
    private val reasonOfRankDes by bindView<TextView>(R.id.reasonOfRankDes)
    private val buyTotalValue by bindView<TextView>(R.id.buyTotalValue)
    private val sellTotalValue by bindView<TextView>(R.id.sellTotalValue)
    private val cleanSellTotalValue by bindView<TextView>(R.id.cleanSellTotalValue)
    private val moveToStockDetail by bindView<TextView>(R.id.moveToStockDetail)
    private val contentContainer by bindView<LinearLayout>(R.id.contentContainer)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)

    /**
     * Builds today's date as yyyy-MM-dd when the launch request has no start date; the locale is
     * fixed, so the output does not change with device settings.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * Date sent with every request and preselected in the calendar; starts as the launch date or
     * today and is replaced only by onDateSelected.
     */
    private var searchDate: String = ""
    /**
     * Stays false until a date is picked in the calendar and is never reset, so after the first
     * pick every refresh, including pull-to-refresh, uses request 711.
     */
    private var dateChosen:Boolean = false

    /**
     * Code, name and id default to an empty string when the launch request lacks them, and are
     * still sent as request parameters in that case.
     */
    private var stockCode:String = ""
    private var market:String = ""
    private var stockNameString:String = ""
    private var stockId:String = ""

    /**
     * Opens the sales detail for one branch row, passing the row id as a string together with
     * intTag 1.
     */
    private fun openSalesDetail(stockName: String, id: Int) {
        val request = ActivityRequestContext().apply {
            this.intTag = 1
            this.id = id.toString()
            this.stockName = stockName
        }
        moveNextActivity(
            BillBoardSalesDetailActivity::class.java,
            request
        )
    }

    /**
     * Uses innerCode and market from the last bound response; before any load succeeds, market is
     * still its empty initial value.
     */
    private fun moveToStock2() {
        moveToStock(innerCode, stockCode, stockNameString, market)
    }

    // Once a date has been picked, search by code and date; otherwise request the detail with the stock id.
    private fun requestSearchData(searchDate:String, stockCode:String) {
            // This path sends only the code, token and date, with no jqkaId, unlike request 721.
            val r = ActivityRequestContext()
        if (dateChosen) {
            r.requestID = 711
            r.keyValueDatas = listOf(
                KeyValueData("stockCode", stockCode),
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("searchDate", searchDate),
            )
            addRequestToRequestCache(r);
        } else {
            requestStockDetail(searchDate, stockCode)
        }
    }

    /**
     * Request 721 adds the stock id as jqkaId; it serves the first load and every refresh made
     * before a date is picked.
     */
    private fun requestStockDetail(searchDate:String, stockCode:String) {
        val r = ActivityRequestContext().apply {
            requestID = 721
            keyValueDatas = listOf(
                KeyValueData("stockCode", stockCode),
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("jqkaId", stockId),
                KeyValueData("searchDate", searchDate),
            )
        }
        addRequestToRequestCache(r)
    }

    /**
     * Must run before initView, which shows these values. For example, a launch with no startDate
     * on a given day sets searchDate to that day in yyyy-MM-dd form.
     */
    private fun initData() {
        stockCode = initRequest?.stockCode ?: ""
        stockNameString = initRequest?.stockName ?: ""
        searchDate = initRequest?.startDate ?: dateFormat.format(Date())
        stockId = initRequest?.id ?: ""
    }

    private fun showCalendar() {
        // The calendar opens on the current searchDate, and a picked date goes to onDateSelected;
        // the endTime it reports is not used there.
        val dialogFragment = CalendarDialogFragment.newInstance(searchDate)
        dialogFragment.setCalendarDateClickListener { date, endTime ->
            onDateSelected(date, endTime)
        }
        dialogFragment.show(supportFragmentManager, "canlendar")
    }

    /**
     * Appends a title row and then one inflated row per entry to contentContainer without clearing
     * it, so the caller must clear the container first. Tapping a row opens that branch's sales
     * detail.
     */
    private fun addBuyRankItems(list:List<StockDetailInfo.StockChartsDetail.BuySellAreaSort>) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.layout_biliborad_stock_rank_title, contentContainer, false)
        val textView = view.findViewById<TextView>(R.id.titleName)
        textView.text = "买入前五营业部"
        contentContainer.addView(view)

        for (item in list) {
            val itemView = inflater.inflate(R.layout.layout_billboard_stock_rank_item, contentContainer, false)
            val stockName = itemView.findViewById<TextView>(R.id.stockName).apply {
                text = item.name
            }
            val buyCount = itemView.findViewById<TextView>(R.id.buyCount).apply {
                text = item.buyAmount
            }

            val sellCount = itemView.findViewById<TextView>(R.id.sellCount).apply {
                text = item.sellAmount
            }

            val dayUpRate = itemView.findViewById<TextView>(R.id.dayUpRate).apply {
                text = item.successRate
            }
            val tag1 = itemView.findViewById<TextView>(R.id.tag1)
            val tag2 = itemView.findViewById<TextView>(R.id.tag2)
            // Tag rule: no tags hides both views, one tag shows only tag1, and two or more show
            // the first two. For example, three tags show only tagName[0] and tagName[1].
            if (item.tagName.isEmpty()) {
                tag1.visibility = View.GONE
                tag2.visibility = View.GONE
            } else if (item.tagName.size == 1) {
                tag1.visibility = View.VISIBLE
                tag2.visibility = View.GONE
                tag1.text = item.tagName[0]
            } else if (item.tagName.size >= 2) {
                tag1.visibility = View.VISIBLE
                tag2.visibility = View.VISIBLE
                tag1.text = item.tagName[0]
                tag2.text = item.tagName[1]
            }
            contentContainer.addView(itemView)
            itemView.setOnClickListener { openSalesDetail(item.name, item.id) }
        }
    }
    /**
     * Same layout, tag rule and click behavior as the buy list, with the sell title and rows taken
     * from sellSellAreaSort.
     */
    private fun addSellRankItems(list:List<StockDetailInfo.StockChartsDetail.SellSellAreaSort>) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.layout_biliborad_stock_rank_title, contentContainer, false)
        val textView = view.findViewById<TextView>(R.id.titleName)
        textView.text = "卖出前五营业部"
        contentContainer.addView(view)

        for (item in list) {
            val itemView = inflater.inflate(R.layout.layout_billboard_stock_rank_item, contentContainer, false)
            itemView.findViewById<TextView>(R.id.stockName).text = item.name
            itemView.findViewById<TextView>(R.id.buyCount).text = item.buyAmount
            itemView.findViewById<TextView>(R.id.sellCount).text = item.sellAmount
            itemView.findViewById<TextView>(R.id.dayUpRate).text = item.successRate
            val tag1 = itemView.findViewById<TextView>(R.id.tag1)
            val tag2 = itemView.findViewById<TextView>(R.id.tag2)
            if (item.tagName.isEmpty()) {
                tag1.visibility = View.GONE
                tag2.visibility = View.GONE
            } else if (item.tagName.size == 1) {
                tag1.visibility = View.VISIBLE
                tag2.visibility = View.GONE
                tag1.text = item.tagName[0]
            } else if (item.tagName.size >= 2) {
                tag1.visibility = View.VISIBLE
                tag2.visibility = View.VISIBLE
                tag1.text = item.tagName[0]
                tag2.text = item.tagName[1]
            }
            contentContainer.addView(itemView)
            itemView.setOnClickListener { openSalesDetail(item.name, item.id) }
        }
    }

    /**
     * A pick updates the label and searchDate, switches fetching to request 711 for good, and
     * requests that date at once.
     */
    private fun onDateSelected(date: CustomDate, endTime: String) {
        rightDateChoose.text = date.dateString
        searchDate = date.dateString
        dateChosen = true
        requestSearchData(searchDate, stockCode)
    }



    /**
     * A null detail returns early and leaves the previous content on screen. Buy and sell totals
     * use the fixed colors C12 and C14, while the net value and the price fields are colored by
     * QuoteFormatter from their own strings.
     */
    private fun bindStockDetail(data: StockDetailInfo.StockChartsDetail?) {
        if (data == null)
            return
        stockDes.text = data.onListInfo
        innerCode = data.innerCode
        market = data.market
        price.text = data.price
        price.setTextColor(QuoteFormatter.getVolumeColor(data.riseAndFall))
        upDownRate.text = data.riseAndFall
        upDownRate.setTextColor(QuoteFormatter.getVolumeColor(data.riseAndFall))
        // An empty plate string shows a dash placeholder in place of a blank field.
        plate.text = if (data.plate.isEmpty()) "-  -" else data.plate
        marketValue.text = data.MarketValue
        capital.text = data.MarketShareCapital
        reasonOfRankDes.text = data.reason
        buyTotalValue.text = data.aggregateBuy
        sellTotalValue.text = data.sellTogether
        cleanSellTotalValue.text = data.buyAmount
        buyTotalValue.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.C12))
        sellTotalValue.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.C14))
        cleanSellTotalValue.setTextColor(QuoteFormatter.getVolumeColor(data.buyAmount))
        // The old rows are cleared before rebuilding, so repeated refreshes do not stack duplicate
        // lists. The buy section is always placed above the sell section.
        contentContainer.removeAllViews()
        addBuyRankItems(data.buySellAreaSort)
        addSellRankItems(data.sellSellAreaSort)

    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        titleBack.setOnClickListener { finish() }
        titleName.text = stockNameString
        stockNameTitle.text = stockNameString
        stockSymbol.text = "(${stockCode})"
        rightDateChoose.text = searchDate
        rightDateChoose.setOnClickListener { showCalendar() }
        refreshLayout.setOnRefreshListener(this)
        moveToStockDetail.setOnClickListener { moveToStock2() }
    }

    /**
     * Order matters: initData fills the fields, initView displays them, then refreshData sends the
     * first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.initStatusBar(this)
        initData()
        initView()
        refreshData()
    }

    /**
     * Ends the pull-to-refresh animation after a 1000 ms delay and marks it as failed; the
     * previously bound content stays on screen.
     */
    override fun onRequestErrorCallBack(requestId: Int, e: java.lang.Exception?) {
        super.onRequestErrorCallBack(requestId, e)
        refreshLayout.finishRefresh(1000, false, false)
    }
    override fun setLayout() {
        setContentView(R.layout.activity_billboard_stock_search_detial)
    }

    override fun refreshData() {
        requestSearchData(searchDate, stockCode)
    }

    /**
     * Requests 711 and 721 share one handler: it stops the refresh animation before parsing, then
     * binds stockChartsDetail.
     */
    override fun updateViewData(requestId: Int, result: String?) {
        super.updateViewData(requestId, result)
        when(requestId) {
            711,
            721 -> {
                refreshLayout.finishRefresh()
                val jsonData = JsonParser.parse(result, StockDetailInfo::class.java)
                bindStockDetail(jsonData.stockChartsDetail)
            }
        }

    }

    override fun onRefresh(refreshlayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        refreshData()
    }


    /**
     * These keys are the same strings that the request builders above write inline.
     */
    companion object {
        const val REQUEST_USER_TOKEN = "usertoken"
        const val REQUEST_STOCK_CODE = "stockCode"
        const val REQUEST_SEARCH_DATE = "searchDate"
        const val REQUEST_STOCK_ID = "jqkaId"
    }

}
