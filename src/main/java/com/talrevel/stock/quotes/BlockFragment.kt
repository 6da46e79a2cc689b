/*
 * Shows a ranked stock list for one block, given by its inner code and a market type. requestData
 * turns the market into a request: "26", "27" and "28" ask for region rankings, and "29" asks for
 * an event theme. Each result replaces the rows of RankingAdapter, which reads item fields by the
 * same market. A request is sent on every resume and after each sort toggle. updateViewContent can
 * switch the code and market, and it rebuilds the adapter when the market changes.
 */
package com.talrevel.stock.quotes

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.EventDetailsData
import com.talrevel.stock.data.entity.kotlinData.EventThemeData
import com.talrevel.stock.data.entity.kotlinData.RegionDetailsData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import app.color.QuoteFormatter
import kotterknife.bindView
import app.network.RxHttp
import util3.StringUtils2

class BlockFragment : BaseFragment2() {
    /**
     * Starts as "" but becomes null when the arguments or bundle lack the key; the null is then
     * sent as the "code" value.
     */
    private var innerCode: String? = ""
    /**
     * A null market makes requestData send nothing.
     */
    private var stockMarket: String? = ""
    /**
     * Set in onFirstVisible; updateViewContent checks isInitialized before replacing it.
     */
    private lateinit var rankingAdapter: RankingAdapter
    // 1 shows the fall order, 0 the rise order
    private var sortOrder = 1
    private val rankingRecyclerView : RecyclerView by bindView(R.id.rankingRecyclerView)
    private val updownRateTitle : TextView by bindView(R.id.title_fourth)
    private val updownRateTag : ImageView by bindView(R.id.fourthTagImg)

    override fun getLayoutId(): Int {
        return R.layout.fragment_quote_block_layout
    }

    override fun initView(view: View?) {
    }

    /**
     * Reads only the market and inner code that newInstance stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            this.stockMarket = arguments.getString("EXTRA_STOCK_MARKET")
            this.innerCode = arguments.getString("EXTRA_INNER_CODE")
        }

    }

    /**
     * The list setup runs here, once, rather than in initView.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        val layoutManager = LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false)
        rankingRecyclerView.layoutManager = layoutManager
        // The adapter keeps the market passed here to pick row types; updateViewContent builds a
        // new one when the market changes.
        rankingAdapter = RankingAdapter(stockMarket)
        rankingRecyclerView.adapter = rankingAdapter
        rankingRecyclerView.addItemDecoration(
            ItemDecorationBuilder(baseActivity)
                .setMarginStart(15)
                .useSkinDivider()
                .build()
        )
        // Tapping the change-rate column title flips the sort order and asks again.
        updownRateTitle.setOnClickListener { _ -> onUpdownRateClick() }
    }

    /**
     * Data is requested again on every resume, not only on first display.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        requestData()
    }

    /**
     * Flips between the two orders and shows the matching arrow. For example, sortOrder 1 becomes
     * 0, shows rise_img and asks again with type 0. Any other value is left unchanged, but a
     * request is still sent.
     */
    private fun onUpdownRateClick() {
        when (sortOrder) {
            0 -> {
                sortOrder = 1
                updownRateTag.setImageResource(R.drawable.fall_img)
            }
            1 -> {
                sortOrder = 0
                updownRateTag.setImageResource(R.drawable.rise_img)
            }
            else -> {
            }
        }
        requestData()
    }

    /**
     * Mapping: "27" → request 135, "26" → 4, "28" → 792, "29" → 813; any other market sends
     * nothing.
     */
    override fun requestData() {
        // The market type picks which ranking request is sent
        stockMarket?.run {
            when (this) {
                "27" -> requestRegion135()
                "26" -> requestRegion4()
                "28" -> requestRegion792()
                "29" -> requestEventTheme()
                else -> {
                }
            }
        }
    }

    /**
     * The sort order goes in "type", while "sort" always carries 15. The disposable is kept in
     * mDisposables, so updateViewContent can drop the reply if the market changes.
     */
    private fun requestRegion135() {
        val list = arrayListOf<KeyValueData>()
        val context = ActivityRequestContext()
        context.requestID = 135

        list.add(KeyValueData("type", sortOrder))
        list.add(KeyValueData("code", innerCode))
        list.add(KeyValueData("sort", 15))

        context.keyValueDatas = list
        val subscription = RxHttp.requestWithError(
            135,
            list,
            RegionDetailsData::class.java, this::onRegion135Result, this::onRegion135Error
        )
        mDisposables.add(subscription)
    }

    /**
     * An empty list leaves the previous rows on screen rather than clearing them.
     */
    private fun onRegion135Result(regionDetailsData: RegionDetailsData) {
        if (!StringUtils2.isEmpty(regionDetailsData.list)) {
            rankingAdapter.setNewData(regionDetailsData.list)
        }
    }

    /**
     * Failures are ignored, so the last loaded rows stay visible.
     */
    private fun onRegion135Error(e: Throwable) {
    }

    /**
     * Same parameters as request 135, sent for market "26".
     */
    private fun requestRegion4() {
        val list = arrayListOf<KeyValueData>()
        val context = ActivityRequestContext()
        context.requestID = 4
        list.add(KeyValueData("type", sortOrder))
        list.add(KeyValueData("code", innerCode))
        list.add(KeyValueData("sort", 15))
        context.keyValueDatas = list
        val subscription = RxHttp.requestWithError(
            4,
            list,
            RegionDetailsData::class.java, this::onRegion4Result, this::onRegion4Error
        )
        mDisposables.add(subscription)
    }

    private fun onRegion4Result(regionDetailsData: RegionDetailsData) {
        if (!StringUtils2.isEmpty(regionDetailsData.list)) {
            rankingAdapter.setNewData(regionDetailsData.list)
        }
    }

    private fun onRegion4Error(e: Throwable) {
    }

    /**
     * Same parameters as request 135, sent for market "28".
     */
    private fun requestRegion792() {
        val list = arrayListOf<KeyValueData>()
        val context = ActivityRequestContext()
        context.requestID = 792
        list.add(KeyValueData("type", sortOrder))
        list.add(KeyValueData("code", this.innerCode))
        list.add(KeyValueData("sort", 15))
        context.keyValueDatas = list
        val subscription = RxHttp.requestWithError(
            792,
            list,
            RegionDetailsData::class.java, this::onRegion792Result, this::onRegion792Error
        )
        mDisposables.add(subscription)
    }

    private fun onRegion792Result(regionDetailsData: RegionDetailsData) {
        if (!StringUtils2.isEmpty(regionDetailsData.list)) {
            rankingAdapter.setNewData(regionDetailsData.list)
        }
    }

    private fun onRegion792Error(e: Throwable) {
    }

    /**
     * Unlike the region requests, this one sends the user token and puts the sort order under
     * "sort", with no "type" entry.
     */
    private fun requestEventTheme() {
        val list = arrayListOf<KeyValueData>()
        list.add(KeyValueData("usertoken", UserSession.getUserToken()))
        list.add(KeyValueData("code", this.innerCode))
        list.add(KeyValueData("sort", sortOrder))
        val context = ActivityRequestContext()
        context.requestID = 813
        context.keyValueDatas = list
        val subscription = RxHttp.requestWithError(
            813,
            list, EventThemeData::class.java, this::onEventThemeResult, this::onEventThemeError
        )
        mDisposables.add(subscription)
    }

    /**
     * There is no empty check here, unlike the region handlers, so an empty stock list clears the
     * rows.
     */
    private fun onEventThemeResult(eventTheme: EventThemeData) {
        rankingAdapter.setNewData(eventTheme.data.stocks)
    }

    private fun onEventThemeError(e: Throwable) {
    }

    /**
     * innerCode is always overwritten from the bundle. When the market changes after the adapter
     * exists, pending requests are disposed and a new adapter is built. This matters because an
     * old reply of the other item type would be cast wrongly by the new adapter. The market is
     * stored even before the adapter exists, so onFirstVisible builds the adapter for it. A
     * request is sent only while the fragment is visible.
     */
    override fun updateViewContent(bundle: Bundle?, isVisibleToUser: Boolean) {
        super.updateViewContent(bundle, isVisibleToUser)
        bundle?.run {
            innerCode = getString("EXTRA_INNER_CODE")
            val market = getString("EXTRA_STOCK_MARKET")
            if (market != stockMarket && this@BlockFragment::rankingAdapter.isInitialized) {
                mDisposables.clear()
                rankingAdapter = RankingAdapter(market)
                rankingRecyclerView.adapter = rankingAdapter
            }
            stockMarket = market
            if (isVisibleToUser) requestData()
        }
    }

    /**
     * The market is fixed when the adapter is built. Items must be RegionDetailsData.Stock for
     * "26", "27" and "28", and EventDetailsData.EventStock for "29".
     */
    class RankingAdapter(private val stockMarket: String?) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_fragment_quote_block, arrayListOf()) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            // The "" defaults make an unknown market render blank rows. Event stocks have no
            // seltype or selid, so those stay "" when a row is clicked.
            var stockName = ""
            var stockCode = ""
            var stockUpDownValue = ""
            var stockUpDownRate = ""
            var stockPrice = ""
            var stockMarket = ""
            var innerCode = ""
            var selType=""
            var selId=""
            when (this.stockMarket) {
                "26",
                "27",
                "28" -> {
                    val stock = item as RegionDetailsData.Stock
                    stockName = stock.stockname
                    stockCode = stock.stockcode
                    stockUpDownValue = stock.updown
                    stockUpDownRate = stock.updownrate
                    stockPrice = stock.nowv
                    stockMarket = stock.market
                    innerCode = stock.innercode
                    selType=stock.seltype
                    selId=stock.selid
                }
                "29" -> {
                    val stock = item as EventDetailsData.EventStock
                    stockName = stock.stockname
                    stockCode = stock.stockcode
                    stockUpDownValue = stock.updown
                    stockUpDownRate = stock.updownrate
                    stockPrice = stock.nowprice
                    stockMarket = stock.market
                    innerCode = stock.innercode
                }
                else -> {
                }
            }

            helper.setText(
                R.id.tv_stock_name,
                stockName
            )
            helper.setText(
                R.id.tv_stock_code,
                stockCode
            )
            // Signs are stripped from the price and change value, so "-0.35" shows as "0.35".
            // Direction then comes only from the colour picked from the rate text, which keeps its
            // sign.
            helper.setText(
                R.id.tv_stock_price,
                stockPrice.replace("+", "").replace("-", "")
            )
            helper.setText(
                R.id.tv_stock_updownvalue,
                stockUpDownValue.replace("+", "").replace("-", "")
            )
            helper.setText(
                R.id.tv_stock_updowwnrate,
                stockUpDownRate
            )
            helper.setTextColor(
                R.id.tv_stock_updownvalue,
                QuoteFormatter.getColorByText(stockUpDownRate)
            )
            helper.setTextColor(
                R.id.tv_stock_updowwnrate,
                QuoteFormatter.getColorByText(stockUpDownRate)
            )
            // The listener captures this row's values and is replaced on every bind, so a recycled
            // view opens the stock it currently shows.
            helper.itemView.setOnClickListener { v: View? -> onRankingItemClick(stockMarket, innerCode,
                stockCode,stockName,selType,selId) }
        }

        /**
         * The stock type code is derived from the market, and it is passed together with the raw
         * market and identifiers.
         */
        private fun onRankingItemClick(stockMarket: String, innerCode: String, stockCode: String, stockName: String,selType:String,selId:String) {
            AppNavigator.openFundOrStockSelection(
                    StockMarketUtils.getStockTypeCode(stockMarket),
                    innerCode,
                stockCode,
                stockName,
                stockMarket,
                selType,
                selId
            )
        }

    }

    companion object {
        /**
         * Stores four arguments under the keys read in onCreate and updateViewContent; name and
         * code are stored but not read in this class.
         */
        fun newInstance(
            innerCode: String?,
            stockMarket: String?,
            stockName: String,
            stockCode: String
        ): BlockFragment {
            val arguments = Bundle()
            arguments.putString("EXTRA_INNER_CODE", innerCode)
            arguments.putString("EXTRA_STOCK_MARKET", stockMarket)
            arguments.putString("EXTRA_STOCK_NAME", stockName)
            arguments.putString("EXTRA_STOCK_CODE", stockCode)
            val fragment = BlockFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

}
