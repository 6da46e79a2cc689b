/*
 * Shows two paged stock lists in a tab pager, one StockMoveAdapter and RecyclerView per tab (index
 * 0 and 1), each with load-more. The selected tab decides which list a pull-to-refresh or
 * refreshData call requests, and both lists share one page counter that refresh resets to 1 and
 * each load-more raises before its request. The success handlers replace the list and adapter data
 * on page 1 and append on later pages. A separate lock-tips request writes status and url into
 * StockMoveSettings and hands the result to both adapters, and a "CLOSE_REFRESH_CURRENT_PAGE" bus
 * event schedules a delayed refreshData.
 */
package com.talrevel.stock.stockwatching

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.LockTips
import com.talrevel.stock.data.entity.kotlinData.StockMoveData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.stockwatching.adapter.StockMoveAdapter
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.talrevel.stock.ui.component.tabIndicator.TabSegment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bramevan.library.widget.AutofitViewPager
import kotterknife.lazyView
import util3.DensityUtils
import network.RequestClient
import com.talrevel.stock.stockwatching.adapter.ViewPagerAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import bus.MessageBus
import util3.StringUtils2
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Pull-to-refresh reaches onRefresh because initView registers this activity on refreshLayout.
 */
class StockMoveDetailsActivity: SystemBasicSubActivity(), OnRefreshListener {

    private val refreshLayout by lazyView<SmartRefreshLayout>(R.id.refreshLayout)
    private val stockMoveTabLayout by lazyView<TabSegment>(R.id.stockMoveTabLayout)
    private val stockMoveViewPager by lazyView<AutofitViewPager>(R.id.stockMoveViewPager)

    /**
     * The order of these titles matches the views given to ViewPagerAdapter and the
     * selectedPosition values: index 0 is the highStocks list, index 1 the lowStocks list.
     */
    private val pageTitles = arrayOf(
        "创新高",
        "创新低"
    )
    /**
     * The second constructor argument equals the tab index this adapter is shown under.
     */
    private val highData = StockMoveAdapter(this, 0)
    private val lowData = StockMoveAdapter(this, 1)
    /**
     * One counter serves both lists; the success handlers compare it with 1 to choose between
     * replacing and appending, so it must be set before each request is sent.
     */
    private var page = 1
    /**
     * Starts as initRequest.type (set in initView) and then follows tab selection.
     */
    private var selectedPosition: Int = 0
    /**
     * True only when the last lock-tips status equals StockMoveSettings.typeTwoCode.
     */
    private var orderStatus: Boolean = false
    private var initType: Int = 0
    /**
     * Rows held for tab 0; while it is empty, selecting that tab triggers a request.
     */
    private var highStocks = ArrayList<StockMoveData.Stock>()
    private var lowStocks = ArrayList<StockMoveData.Stock>()
    /**
     * Placeholder with four empty strings until a lock-tips response replaces it.
     */
    private var lockTips = LockTips("", "", "", "")
    /**
     * Carries the delayed refresh from onCloseRefreshEvent; onDestroy clears it.
     */
    private val msgHandler: Handler = ActivityHandler(this)

    companion object {
        // Holds the activity only through a WeakReference, so queued messages do not keep the
        // activity reachable.
        private class ActivityHandler(activity: StockMoveDetailsActivity) : Handler() {
            private val activityWeakReference: WeakReference<StockMoveDetailsActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                activityWeakReference.get()
            }
        }
    }


    /**
     * initView must run before refreshData, because refreshData picks the list to load from
     * selectedPosition, which initView takes from initRequest.type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        initView()
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, including a refreshData still
        // waiting out its 1000 ms delay.
        msgHandler.removeCallbacksAndMessages(null)
        MessageBus.getInstance().unsubscribe(this)
    }

    /**
     * Restarts the visible tab's list from page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        when (selectedPosition) {
            0 -> {
                requestHighStocks()
            }
            1 -> {
                requestLowStocks()
            }
        }
        if (lockTips == null) {
            requestLockTips()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds a list that fills its parent, uses the given layout manager, adds a decoration with a
     * 15 dp bottom margin and binds the adapter to it; the returned view becomes one pager page.
     */
    protected fun createRecyclerView( quickAdapter: BaseQuickAdapter<StockMoveData.Stock, BaseViewHolder>, layoutManager:RecyclerView.LayoutManager): View {
        val mList = RecyclerView(this)
        mList.isFocusable = false
        mList.isNestedScrollingEnabled = true
        mList.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        mList.layoutManager = layoutManager
        mList.addItemDecoration(createItemDecoration(15))
        quickAdapter.bindToRecyclerView(mList)
        return mList
    }

    /**
     * Unlike onRefresh, this always requests the lock tips as well.
     */
    override fun refreshData() {
        page = 1
        when(selectedPosition){
            0 -> { requestHighStocks() }
            1 -> { requestLowStocks() }
        }
        requestLockTips()
    }

    override fun setLayout() {
        setContentView(R.layout.layout_stock_move)
    }

    private fun initView() {
        titleNameView.text = "个股异动"
        refreshLayout.setOnRefreshListener(this)
        // Inside each apply block, this is the view returned by createRecyclerView, which is
        // always a RecyclerView, so the cast that binds the load-more listener to that list holds.
        val tabPagerAdapter = ViewPagerAdapter(pageTitles, arrayListOf(
                createRecyclerView(highData, LinearLayoutManager(this)).apply {
                    highData.setEnableLoadMore(true)
                    highData.setLoadMoreView(LoadMoreFooterView())
                    highData.setOnLoadMoreListener({ loadMoreHigh() }, this as RecyclerView)
                },
                createRecyclerView(lowData, LinearLayoutManager(this)).apply {
                    lowData.setEnableLoadMore(true)
                    lowData.setLoadMoreView(LoadMoreFooterView())
                    lowData.setOnLoadMoreListener({ loadMoreLow() }, this as RecyclerView)
                }
        ))
        stockMoveViewPager.adapter = tabPagerAdapter
        stockMoveTabLayout.setupWithViewPager(stockMoveViewPager)
        // With a type other than 0 or 1, the when blocks in refreshData and onRefresh request no
        // list.
        initType = initRequest.type
        selectedPosition = initType
        stockMoveTabLayout.selectTab(selectedPosition)
        // The listener is added after selectTab, so the initial selection is loaded by refreshData
        // in onCreate, not by this listener.
        stockMoveTabLayout.addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener() {
            override fun onTabReselected(index: Int) {
            }

            override fun onTabUnselected(index: Int) {
            }

            override fun onTabSelected(index: Int) {
                selectedPosition = index
                when (selectedPosition) {
                    0 -> {
                        // Only an empty list is requested, so switching back to an already loaded
                        // tab keeps its rows without a new request.
                        if (highStocks.isEmpty())requestHighStocks()
                    }
                    1 -> {
                        if (lowStocks.isEmpty())requestLowStocks()
                    }
                    else -> return
                }
            }

            override fun onDoubleTap(index: Int) {
            }
        })
        // Subscribed with this as owner, and removed again in onDestroy.
        MessageBus.getInstance().observe<String>(this, "CLOSE_REFRESH_CURRENT_PAGE") { value -> onCloseRefreshEvent(value) }
    }

    /**
     * Incrementing first makes the request use the next page: after page 1, a load-more asks for
     * page 2, and the success handler appends because page > 1.
     */
    private fun loadMoreHigh() {
        page++
        requestHighStocks()
    }

    private fun loadMoreLow() {
        page++
        requestLowStocks()
    }

    /**
     * The parameter is used as the bottom margin in dp, so createItemDecoration(15) gives a 15 dp
     * bottom margin alongside the fixed 15 dp extra margin.
     */
    private fun createItemDecoration(color: Int): RecyclerView.ItemDecoration{
        return ItemDecorationBuilder(this)
                .setType(4)
                .setMarginExtra(DensityUtils.dp(15))
                .setMarginBottom(DensityUtils.dp(color))
                .build()
    }

    private fun onCloseRefreshEvent(value: String) {
        // Removes the sticky copy of the event before the refresh is scheduled.
        MessageBus.getInstance().removeSticky("CLOSE_REFRESH_CURRENT_PAGE", String::class.java)
        // Posted through msgHandler so that onDestroy can cancel it if the activity closes within
        // the 1000 ms.
        msgHandler.postDelayed({refreshData()}, 1000)
    }

    private fun requestLockTips() {
        val id = 815

        val request = ActivityRequestContext().apply {
            requestID = id
        }

        val keyValues = mutableListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("action", "dingstatus"),
            KeyValueData("courseid", "4357"),
            KeyValueData("dingtype", StockMoveSettings.codeTwentySeven)
        )

        // On success lockingStatus stores the result; on failure onLockTipsError receives the
        // throwable. The subscription is tracked in mDisposables.
        mDisposables.add(RequestClient.requestWithError(id, keyValues, LockTips::class.java, lockingStatus,  onLockTipsError))

    }

    /**
     * Copies status and url into the StockMoveSettings companion, where jumpToStockDetail and
     * handleDingAction read them.
     */
    private val lockingStatus: (lockTips: LockTips) -> Unit = { lockTips ->
        this.lockTips = lockTips
        StockMoveSettings.lockStatus = this.lockTips.status
        StockMoveSettings.lockUrl = this.lockTips.url
        orderStatus = StockMoveSettings.lockStatus == StockMoveSettings.typeTwoCode
        lowData.setLockTips(lockTips)
        highData.setLockTips(lockTips)
    }

    /**
     * Stops the refresh indicator in every case; a null data object or empty stocks list ends
     * load-more and leaves the rows already shown unchanged.
     */
    private val highStocksSuccessHandler: (response: StockMoveData) -> Unit = { response ->
        this.refreshLayout.finishRefresh()
        if (response.data == null || StringUtils2.isEmpty(response.data.stocks)) {
            highData.loadMoreEnd(false)
        }else {
            // For page > 1 the new rows are appended to both highStocks and the adapter; for page
            // 1 both are replaced.
            if (page > 1) {
                this.highData.loadMoreComplete()
                this.highStocks.addAll(response.data.stocks)
                this.highData.addData(response.data.stocks)
            }else {
                // This replaces the list reference with the response's own list, so later pages
                // are appended to that object; the adapter gets a copy, to which addData appends.
                this.highStocks = response.data.stocks
                this.highData.setNewData(ArrayList(highStocks))
                this.highData.loadMoreComplete()
            }
        }
    }

    private val highStocksErrorHandler: (thr: Throwable) -> Unit = { thr ->

    }

    /**
     * Mirrors highStocksSuccessHandler for the tab 1 list: page > 1 appends, page 1 replaces, and
     * an empty result ends load-more.
     */
    private val lowStocksSuccessHandler: (response: StockMoveData) -> Unit = { response ->
        this.refreshLayout.finishRefresh()
        if (response.data == null || StringUtils2.isEmpty(response.data.stocks)) {
            lowData.loadMoreEnd(false)
        }else {
            if (page > 1) {
                lowData.loadMoreComplete()
                this.lowStocks.addAll(response.data.stocks)
                this.lowData.addData(response.data.stocks)
            }else {
                this.lowStocks = response.data.stocks
                this.lowData.setNewData(ArrayList(lowStocks))
                this.lowData.loadMoreComplete()
            }
        }
    }

    private val lowStocksErrorHandler: (thr: Throwable) -> Unit = { thr ->

    }

    private val onLockTipsError: (thr: Throwable) -> Unit = { thr ->

    }

    /**
     * Sends the current page with a page size of 20; unlike requestLowStocks it sends no user
     * token.
     */
    private fun requestHighStocks() {
        val id = 809
        val kvList = ArrayList<KeyValueData>()
        kvList.add(KeyValueData("pageindex", this.page))
        kvList.add(KeyValueData("pagesize", 20))

        val request = ActivityRequestContext().apply {
            requestID = id
            keyValueDatas = kvList
        }

        mDisposables.add(RequestClient.requestWithError(id, kvList, StockMoveData::class.java, highStocksSuccessHandler,  highStocksErrorHandler))
    }

    /**
     * Same paging as requestHighStocks, plus the user token.
     */
    private fun requestLowStocks() {
        val id = 810

        val kvList = ArrayList<KeyValueData>()
        kvList.add(KeyValueData("usertoken", UserManager.getUserToken()))
        kvList.add(KeyValueData("pageindex", this.page))
        kvList.add(KeyValueData("pagesize", 20))

        val request = ActivityRequestContext().apply {
            requestID = id
            keyValueDatas = kvList
        }

        mDisposables.add(RequestClient.requestWithError(id, kvList, StockMoveData::class.java, lowStocksSuccessHandler,  lowStocksErrorHandler))
    }


}
