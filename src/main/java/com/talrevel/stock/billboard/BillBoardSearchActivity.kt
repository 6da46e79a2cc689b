/*
 * Implements a search screen with two parts: hot lists shown when it opens, and a live keyword
 * search. initView binds the views and both adapters. refreshData then queues two cached requests,
 * and updateViewData renders their responses into a three-column stock grid and a column of
 * sell-area rows. Text typed into the SearchView becomes an Rx stream: it is debounced, each
 * keyword becomes a blocking request, and results come back on the main thread. The results fill a
 * sectioned list, and its visibility follows the query text. Taps on hot items or results open a
 * stock detail page or a sales detail page.
 */
package com.talrevel.stock.billboard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talrevel.stock.R
import com.talrevel.stock.R as AuthR
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.HotSearchSale
import com.talrevel.stock.data.entity.kotlinData.HotSearchStock
import com.talrevel.stock.data.entity.kotlinData.SearchHead
import com.talrevel.stock.data.entity.kotlinData.SearchResult
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.data.request.KeyValueRequest
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import app.network.RequestUrlBuilder
import app.ui2.AppLog
import app.ui2.StatusBarHelper
import app.ui.util.DensityUtil
import json2.JsonParser
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import kotterknife.ViewBindings
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.min

class BillBoardSearchActivity : SystemBasicSubActivity() {

    companion object {
        /**
         * Parameter names for the search request built in requestSearchResult. The hot-list
         * requests write the same token name as a literal.
         */
        const val REQUEST_SEARCH_TEXT = "searchTxt"
        const val REQUEST_USER_TOKEN = "usertoken"
    }

    private val titleBack: ImageButton by ViewBindings.bindView(this, R.id.titleBack)
    private val titleName: TextView by ViewBindings.bindView(this, R.id.titleName)

    private val rightDateChoose: TextView by ViewBindings.bindView(this, R.id.rightDateChoose)
    private val searchView: SearchView by ViewBindings.bindView(this, R.id.searchView)
    private val hotStockSection: RecyclerView by ViewBindings.bindView(this, R.id.hotStockSection)
    private val hotSalesSection: LinearLayout by ViewBindings.bindView(this, R.id.hotSalesSection)
    private val searchResultList: RecyclerView by ViewBindings.bindView(this, R.id.searchResultList)


    /**
     * initView must run before refreshData, because handling the hot-list responses writes into
     * the lateinit hotSearchRecyclerAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setup(this)
        initView()
        refreshData()
    }

    override fun onDestroy() {
        // Disposing ends the search chain, so no debounced search can reach the views after the
        // activity is gone.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroy()
    }

    private lateinit var hotSearchRecyclerAdapter: HotSearchRecyclerAdapter

    private lateinit var billBoardSearchResultAdapter: BillBoardSearchResultAdapter

    private fun initView() {
        setupViews()
        // Hot stocks are laid out three per row.
        hotStockSection.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        hotSearchRecyclerAdapter = HotSearchRecyclerAdapter()
        hotStockSection.adapter = hotSearchRecyclerAdapter
        val itemDecoration = ItemDecorationBuilder(this).setType(5).setColor(Color.WHITE).setOrientation(DensityUtil.dpToPxInt(8)).build()
        hotStockSection.addItemDecoration(itemDecoration)
        // The grid only holds Hotstock items (set under type 709), so the cast matches its data.
        hotSearchRecyclerAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as HotSearchStock.HotstockInfo.Hotstock
            openStockDetail(item.stockCode, item.stockName)
        }
    }

    private fun openStockDetail(stockCode: String, stockName: String) {
        val context = ActivityRequestContext()
        context.stockCode = stockCode
        context.stockName = stockName
        moveNextActivity(SearchStockDetailActivity::class.java, context)
    }

    /**
     * The type values match the requestID set in requestHotStocks (709) and requestHotSellAreas
     * (710). The safe calls pass a null parse result on as null data.
     */
    override fun updateViewData(type: Int, json: String?) {
        super.updateViewData(type, json)
        when (type) {
            709 -> {
                val hotSearchStock = JsonParser.fromJson(json, HotSearchStock::class.java)
                hotSearchRecyclerAdapter.setNewData(hotSearchStock?.hotstockInfo?.hotstocks)
            }
            710 -> {
                val hotSearchSale = JsonParser.fromJson(json, HotSearchSale::class.java)
                renderHotSellAreas(hotSearchSale?.hotSellAreaInfo?.hotSellAreaList)
            }
        }
    }

    override fun refreshData() {
        requestHotStocks()
        requestHotSellAreas()
    }

    /**
     * 搜索框查询事件数据源
     */
    private lateinit var observable: Observable<String>

    /**
     * Subscription for the whole search chain built in bindSearchView. It is disposed and cleared
     * in onDestroy.
     */
    private var searchDisposable: Disposable? = null

    private fun setupViews() {
        titleBack.setOnClickListener { finish() }
        titleName.text = "异动搜索"
        rightDateChoose.visibility = View.GONE

        // initResultList runs before bindSearchView, so billBoardSearchResultAdapter exists before
        // any result can reach showSearchResult.
        initResultList()
        bindSearchView()
    }

    private fun bindSearchView() {
        val theTextArea = searchView.findViewById<SearchView.SearchAutoComplete>(AuthR.id.search_src_text)
        val closeButton = searchView.findViewById<View>(AuthR.id.search_close_btn) as ImageView
        closeButton.setImageDrawable(null)
        // 设置点击取消时，不关闭列表页
        closeButton.setOnClickListener(null)
        theTextArea.setPadding(0, 0, 0, 0)
        theTextArea.setTextColor(ContextCompat.getColor(this, R.color.C1))
        theTextArea.setHintTextColor(ContextCompat.getColor(this, R.color.C4))
        theTextArea.textSize = 13f
        // 将搜索框默认显示，替换search图标位置
        searchView.onActionViewExpanded()

        // 搜索框输入事件源
        observable = createTextChangeObservable()

        // debounce waits for 300 ms of quiet, so typing "6", "60", "600" in quick succession sends
        // one search, for "600". switchMap drops the pending result of an older keyword as soon as
        // a newer one arrives.
        searchDisposable = observable.debounce(300, TimeUnit.MILLISECONDS)
                .switchMap { keyword: String ->
                    // 搜索事件
                    createSearchObservable(keyword)
                            .doOnError { e -> AppLog.logDebugTagged("搜索失败", "关键词为：$keyword, $e") }
                            .onErrorResumeNext(Observable.empty<SearchResult>())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<SearchResult>() {
                    override fun onNext(result: SearchResult) {
                        AppLog.logDebugTagged("搜索完成", "关键词为：$result")
                        // 搜索完成
                        showSearchResult(result)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 搜索事件
     */
    private fun createSearchObservable(key: String): Observable<SearchResult> {
        // The request runs synchronously inside the emitter. A null result only completes the
        // stream, so the list keeps whatever it showed before.
        return Observable.create { emitter: ObservableEmitter<SearchResult> ->
            val result = requestSearchResult(key)
            if (result != null) {
                AppLog.logDebugTagged("搜索", "关键词为：$key")
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * 创建搜索框输入事件源
     */
    private fun createTextChangeObservable(): Observable<String> {
        // Subscribing installs a QueryTextListener on searchView, replacing any earlier listener.
        // From then on, each change or submit is pushed into this emitter.
        return Observable.create { emitter ->
            val listener = QueryTextListener(emitter)
            searchView.setOnQueryTextListener(listener)
        }
    }

    /**
     * 搜索请求
     * @param searchKey 关键字
     */
    private fun requestSearchResult(searchKey: String): SearchResult? {
        val keyValues = listOf(
                KeyValueData(REQUEST_USER_TOKEN, UserSession.getUserToken()),
                KeyValueData(REQUEST_SEARCH_TEXT, searchKey))
        val request = KeyValueRequest(714, keyValues)
        // request.data is read right after send and cast to String, so this relies on send having
        // filled it. It is only called from createSearchObservable, inside the Rx chain.
        RequestUrlBuilder.send(request)
        val json = request.data as String
        return JsonParser.fromJson(json, SearchResult::class.java)
    }


    /**
     * Builds a flat list with a header before each non-empty group. For example, two stocks and
     * one sell area give five items: head, stock, stock, head, area. An empty group adds no
     * header.
     */
    private fun showSearchResult(result: SearchResult) {
        val searchInfo = result.searchInfo
        val data: MutableList<MultiItemEntity> = ArrayList()
        if (searchInfo.stocks.isNotEmpty()) {
            data.add(SearchHead("股票"))
            for (i in searchInfo.stocks.indices) {
                data.add(searchInfo.stocks[i])
            }

        }
        if (searchInfo.sellAreas.isNotEmpty()) {
            data.add(SearchHead("营业部"))
            for (i in searchInfo.sellAreas.indices) {
                data.add(searchInfo.sellAreas[i])
            }
        }
        // The whole list is replaced on each result, not appended.
        billBoardSearchResultAdapter.setNewData(data)
        updateEmptyState(data)

    }

    /**
     * An empty list with an empty query hides the list. An empty list with a non-empty query, for
     * example "abc" with no hits, keeps it visible, so the empty-tips layout set in initResultList
     * shows.
     */
    private fun updateEmptyState(data: List<MultiItemEntity?>?) {
        if (data == null || data.isEmpty()) {
            val query = searchView.query
            if (query.isEmpty()) {
                searchResultList.visibility = View.GONE
                return
            }
        }
        if (searchResultList.visibility == View.GONE) {
            searchResultList.visibility = View.VISIBLE
        }
    }

    /**
     * Appends one inflated row per area to hotSalesSection and fills at most two tags. For
     * example, an area with three tag names shows the first two.
     */
    private fun renderHotSellAreas(hotSellAreaList: List<HotSearchSale.HotSellAreaInfo.HotSellArea>?) {
        if (hotSellAreaList.isNullOrEmpty()) {
            return
        }
        for (area in hotSellAreaList) {
            // Passing false lets addView below attach the row, while the container still supplies
            // the layout params.
            val itemView = LayoutInflater.from(this).inflate(R.layout.layout_hot_section_item, hotSalesSection, false)
            itemView.findViewById<TextView>(R.id.itemName).text = area.name
            val templeTextViews = arrayOf(itemView.findViewById<TextView>(R.id.tag1),itemView.findViewById<TextView>(R.id.tag2))
            if (area.tagName.isNotEmpty()) {
                val tagNum = min(2, area.tagName.size)
                for (index in 0 until tagNum) {
                    when (index) {
                        0, 1 -> {
                            templeTextViews[index].text = area.tagName[index]
                            templeTextViews[index].visibility = View.VISIBLE
                        }
                        else -> {
                        }
                    }
                }
            }
            itemView.setOnClickListener {
                // The numeric id is turned into a string to fit openSalesDetail, which is shared
                // with search results.
                openSalesDetail(area.name, area.id.toString())
            }
            hotSalesSection.addView(itemView)
        }

    }

    private fun initResultList() {
        billBoardSearchResultAdapter = BillBoardSearchResultAdapter()
        searchResultList.layoutManager = LinearLayoutManager(this)
        searchResultList.adapter = billBoardSearchResultAdapter
        billBoardSearchResultAdapter.setEmptyView(R.layout.ngw_tips_empty, searchResultList)
        // Only stock and sell-area rows navigate. Header rows fall to the empty branch.
        billBoardSearchResultAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter!!.getItem(position) as MultiItemEntity
            when (item.itemType) {
                BillBoardSearchResultAdapter.TYPE_STOCK -> {
                    val stock = item as SearchResult.SearchInfo.Stock
                    openStockDetail(stock.stockcode, stock.stockname)
                }
                BillBoardSearchResultAdapter.TYPE_SELL_AREA -> {
                    val sellArea = item as SearchResult.SearchInfo.SellArea
                    openSalesDetail(sellArea.name, sellArea.id)
                }
                else -> {
                }

            }
        }
    }

    /**
     * Shared by hot sell-area rows and sell-area search results.
     */
    private fun openSalesDetail(name: String, id: String) {
        val context = ActivityRequestContext()
        context.intTag = 2
        context.id = id
        context.stockName = name
        moveNextActivity(BillBoardSalesDetailActivity::class.java, context)
    }

    /**
     * 异动个股的接口拉取
     */
    private fun requestHotStocks() {
        // Queued through the request cache. The response is handled under type 709 in
        // updateViewData.
        val context = ActivityRequestContext()
        context.requestID = 709
        context.keyValueDatas = listOf(KeyValueData("usertoken", UserSession.getUserToken()))
        addRequestToRequestCache(context)
    }

    /**
     * 热搜营业部的接口拉取
     */
    private fun requestHotSellAreas() {
        // Handled under type 710 in updateViewData.
        val context = ActivityRequestContext()
        context.requestID = 710
        context.keyValueDatas = listOf(KeyValueData("usertoken", UserSession.getUserToken()))
        addRequestToRequestCache(context)
    }

    override fun setLayout() {
        setContentView(R.layout.layout_billboard_search)
    }

    /**
     * Forwards every non-null text, including the empty string left after clearing, so clearing
     * also triggers a search. A submit re-sends the current text, which starts a fresh debounced
     * search. Returning false leaves SearchView's default handling in place.
     */
    private class QueryTextListener internal constructor(private val emitter: ObservableEmitter<String>) :
        SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            query?.let {
                emitter.onNext(it)
            }
            return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            newText?.let {
                emitter.onNext(it)
            }
            return false
        }

    }

}
