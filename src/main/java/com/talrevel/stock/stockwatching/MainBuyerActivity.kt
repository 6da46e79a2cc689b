/*
 * Shows a paged, sortable list of stocks that it loads from the server with request 816, with
 * pull-to-refresh, loading more rows at the bottom, and a re-fetch of a row range once scrolling
 * stops. onCreate wires the listeners and the RecyclerView, then loads the first page.
 * loadStockPage replaces the list when start is 0 and appends to it otherwise, while
 * fetchStockRange overwrites rows already held in stockList in place. Both requests read the
 * shared sort and sortName fields, so a header tap changes them and then reloads from 0. The
 * loadingMore flag blocks range re-fetches, and drops their results, while a page append is
 * pending.
 */
package com.talrevel.stock.stockwatching

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import kotterknife.bindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.StockRankingAStockActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.MainBuyData
import com.talrevel.stock.data.entity.kotlinData.MainBuyData.MainStock
import com.talrevel.stock.data.manager.ActionRouter
import com.talrevel.stock.data.manager.MarketMapper
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.resolver.impl.JsonResolver
import com.talrevel.stock.image.basic.ChangeColorUtil
import com.talrevel.stock.network.NetworkClient
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import ui.recycler.RecyclerScrollSync
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 主力增仓Activity
 */
class MainBuyerActivity : SystemBasicSubActivity(), View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {


    /**
     * Header labels; all three get the click listener, but onClick acts only on mainComeTag, and
     * taps on the other two fall into its empty else branch.
     */
    private val priceTag by bindView<TextView>(R.id.priceTag)
    private val updownRateTag by bindView<TextView>(com.talrevel.stock.R.id.updownRateTag)
    private val mainComeTag by bindView<TextView>(R.id.mainComeTag)

    private val mainRv by bindView<RecyclerView>(com.talrevel.stock.R.id.recyclerView)
    private val refreshLayout by bindView<SmartRefreshLayout>(com.talrevel.stock.R.id.refreshLayout)
    private val pagerIndexTv by bindView<TextView>(R.id.pagerIndexTv)

    private lateinit var mainAdapter: BaseQuickAdapter<MainStock, BaseViewHolder>
    /**
     * Total row count reported by the last page response; it is the denominator of the
     * "shown/total" counter and the end limit checked on a page error.
     */
    private var totalRecord = 0
    /**
     * Set true in onLoadMoreRequested and cleared by the page result or error callback.
     */
    private var loadingMore = false
    /**
     * Set to the first visible position when scrolling stops, and to the last adapter index after
     * a page loads; refreshData loads from this value.
     */
    private var pageIndex = 0
    /**
     * Running sum of vertical scroll in pixels; lastScrollPosition holds its value at the last
     * idle state, and their difference decides whether a range re-fetch is sent.
     */
    private var scrollDistance: Int = 0

    private var lastScrollPosition: Int = 0
    private val ADDINGMONEY_SORT_NAME = "addingmoney"
    private val SORT_ASC = 1
    private val SORT_DESC = 2

    /**
     * Ids of the sortable headers; updateSortTag resets every entry except the tapped one to the
     * neutral icon.
     */
    private val tagViewArr = arrayOf(R.id.mainComeTag)

    private var sort = SORT_DESC
    private var sortName = ADDINGMONEY_SORT_NAME

    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Backing list handed to the adapter; the click listener and the range re-fetch index into it
     * directly.
     */
    private val stockList = ArrayList<MainStock>()

    override fun setLayout() {
        setContentView(R.layout.layout_main_buyer_details)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        initTitle()
        initListeners()
        initRecyclerView()
        refreshData()
    }

    private fun initTitle() {
        titleNameView.text = "主力增仓"
        // Starting the tag at SORT_DESC makes the first tap switch the sort to ascending.
        mainComeTag.tag = SORT_DESC
    }

    private fun initRecyclerView() {
        linearLayoutManager = LinearLayoutManager(this)
        mainRv.layoutManager = linearLayoutManager
        mainAdapter = MainBuyAdapter()
        (mainRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mainRv.addItemDecoration(ItemDecorationBuilder(this).build())
        mainAdapter.setOnLoadMoreListener(this, mainRv)
        // With preload 0, load-more fires only when the last item becomes visible.
        mainAdapter.setPreLoadNumber(0)
        // Keeps up to 3000 off-screen item views cached.
        mainRv.setItemViewCacheSize(100 * 30)

        mainAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The adapter position is used as an index into stockList.
                val stockObj = stockList[position]
                moveToStock(stockObj.innercode, stockObj.stockcode, stockObj.stockname, stockObj.market)
            }
        }
        mainRv.adapter = mainAdapter
    }

    private fun initListeners() {
        priceTag.setOnClickListener(this)
        updownRateTag.setOnClickListener(this)
        mainComeTag.setOnClickListener(this)
        refreshLayout.setOnRefreshListener(this)
        mainRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("SetTextI18n")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is signed, so scrolling down and back up by the same amount leaves the sum
                // unchanged and no range request follows.
                scrollDistance += dy
                RecyclerScrollSync.refreshAll()
                val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
                // The counter is capped at the total: with last visible position 45 and
                // totalRecord 40 it reads "40/40".
                pagerIndexTv.text = Math.min(lastPosition, totalRecord).toString() + "/" + totalRecord
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Work runs only on the idle state and not while RecyclerScrollSync is syncing;
                // every other state shows the counter instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !RecyclerScrollSync.syncing) {
                    pagerIndexTv.visibility = View.GONE
                    val position = linearLayoutManager.findFirstVisibleItemPosition()
                    pageIndex = position
                    // Example: lastScrollPosition 1000 and scrollDistance 3500 give a distance of
                    // 2500, which must exceed MIN_TO_REQUEST_SCROLL before rows from the first
                    // visible position are re-fetched.
                    if (Math.abs(lastScrollPosition - scrollDistance) > StockRankingAStockActivity.MIN_TO_REQUEST_SCROLL && !loadingMore) {
                        requestStockRange(position)
                    }
                    // Recorded even when no request is sent, so the next check measures only the
                    // scroll since this idle state.
                    lastScrollPosition = scrollDistance
                } else {
                    pagerIndexTv.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // The !! throws if onClick is called with a null view.
        when (v!!.id) {
            R.id.mainComeTag//主力
            -> {
                sortName = ADDINGMONEY_SORT_NAME
                updateSortTag(v as TextView)
            }
            else -> {
            }
        }

    }

    override fun refreshData() {
        // Continues from pageIndex, which may be nonzero; onRefresh resets it to 0 so a pull
        // reloads the first page.
        loadStockPage(pageIndex)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 0
        loadStockPage(pageIndex)
    }

    /**
     * 根据tag获取当前状态，更新UI

     * @param textView
     */
    private fun updateSortTag(textView: TextView) {

        //设置Tag
        val upRiseDrawable = resources.getDrawable(
                R.drawable.rise_img)
        upRiseDrawable.setBounds(0, 0, upRiseDrawable.minimumWidth,
                upRiseDrawable.minimumHeight)
        val downRiseDrawable = resources.getDrawable(
                R.drawable.fall_img)
        downRiseDrawable.setBounds(0, 0, downRiseDrawable.minimumWidth,
                downRiseDrawable.minimumHeight)

        val normalRiseDrawable = resources.getDrawable(
                R.drawable.stocksign_long)
        normalRiseDrawable.setBounds(0, 0, normalRiseDrawable.minimumWidth,
                normalRiseDrawable.minimumHeight)
        for (i in tagViewArr.indices) {
            // 当前按钮
            if (tagViewArr[i] == textView.id) {

                // Tag cycle for the tapped header: SORT_ASC goes to SORT_DESC with fall_img,
                // SORT_DESC goes to SORT_ASC with rise_img, and -1, any other value or null goes
                // to SORT_DESC.
                if (textView.tag != null) {
                    if (textView.tag == SORT_ASC) { // 当前按钮为升序
                        textView.setCompoundDrawables(null, null,
                                downRiseDrawable, null)
                        textView.tag = SORT_DESC
                        sort = SORT_DESC
                    } else if (textView.tag == SORT_DESC) { // 当前按钮为降序
                        textView.setCompoundDrawables(null, null,
                                upRiseDrawable, null)
                        textView.tag = SORT_ASC
                        sort = SORT_ASC
                    } else if (textView.tag == -1) {
                        textView.setCompoundDrawables(null, null,
                                downRiseDrawable, null)
                        textView.tag = SORT_DESC
                        sort = SORT_DESC
                    } else {
                        textView.setCompoundDrawables(null, null,
                                downRiseDrawable, null)
                        sort = SORT_DESC
                        textView.tag = SORT_DESC
                    }
                } else {
                    textView.setCompoundDrawables(null, null,
                            downRiseDrawable, null)
                    sort = SORT_DESC
                    textView.tag = SORT_DESC
                }
            } else {
                // Other headers get the neutral icon and tag -1, so the next tap on them starts
                // with descending.
                val view = findViewById<View>(tagViewArr[i]) as TextView
                view.setCompoundDrawables(null, null, normalRiseDrawable,
                        null)
                view.tag = -1
            }

        }
        // A new sort order makes the rows already held stale, so the list reloads from the first
        // row.
        pageIndex = 0
        loadStockPage(pageIndex)

    }

    private fun requestStockRange(position: Int) {
        fetchStockRange(position)
    }


    private fun fetchStockRange(start: Int) {
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserManager.getUserToken()))
        params.add(KeyValueData("sort", sort))
        params.add(KeyValueData("sortname", sortName))
        params.add(KeyValueData("start", start))
        // End is capped at the last index held: start 60 with 100 rows gives 90, while start 80
        // gives 99.
        val end = Math.min(start + 30, stockList.size - 1)
        params.add(KeyValueData("end", end))
        mDisposables.add(NetworkClient.request(816, params, MainBuyData::class.java, object : NetworkClient.ResponseCallback<MainBuyData> {
            override fun onResult(obj: MainBuyData) {
                handleRangeData(obj)
            }

            private fun handleRangeData(stockRiseFail: MainBuyData) {
                // The response arrives asynchronously, so it is dropped if a sync or a page append
                // started meanwhile.
                if (RecyclerScrollSync.syncing || loadingMore) return

                val infos = stockRiseFail.data.stocks
                var index = 0
                for (info in infos) {
                    // Each returned stock overwrites the slot at start plus its position in the
                    // response.
                    val realIndex = start + index
                    stockList[realIndex] = info
                    index++
                }
                // Always notifies 30 rows from start, whatever number of stocks came back.
                mainAdapter.notifyItemRangeChanged(start, 30)
            }
        }))
    }

    private fun loadStockPage(start: Int) {
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserManager.getUserToken()))
        params.add(KeyValueData("sort", sort))
        params.add(KeyValueData("sortname", sortName))
        params.add(KeyValueData("start", start))
        // Page requests are not capped at the list size: start 0 asks for rows 0 to 30.
        val end = start + 30
        params.add(KeyValueData("end", end))
        mDisposables.add(NetworkClient.requestStringWithError(816, params, object : NetworkClient.ResponseCallback<String> {
            override fun onResult(obj: String) {
                handleResult(obj)
            }

            private fun handleResult(result: String) {
                val mainBuyData = JsonResolver.parse(result,
                        MainBuyData::class.java)
                totalRecord = mainBuyData.data.totalrecord
                refreshLayout.finishRefresh()
                // Start 0 comes from a pull-to-refresh, a sort change or a refreshData call at
                // index 0, and replaces the rows; any other start appends.
                if (start == 0)
                    mainAdapter.replaceData(mainBuyData.data.stocks)
                else mainAdapter.addData(mainBuyData.data.stocks)
                // Points at the last row held: 31 rows give 30.
                pageIndex = mainAdapter.data.size - 1
                // An empty page ends load-more, so the adapter stops asking for further pages.
                if (mainBuyData.data.stocks.isEmpty()) {
                    mainAdapter.loadMoreEnd()
                } else {
                    mainAdapter.loadMoreComplete()
                }
                loadingMore = false
            }
        }, object : NetworkClient.ErrorCallback {
            override fun onError(e: Throwable?) {
                refreshLayout.finishRefresh()
                val size = mainAdapter.data.size
                // On error, load-more ends only when the rows held already reach totalRecord;
                // otherwise its state is not changed here.
                if (size >= totalRecord) mainAdapter.loadMoreEnd()
                loadingMore = false
            }
        }))
    }

    override fun onLoadMoreRequested() {
        loadingMore = true
        // The next page starts right after the rows already held.
        loadStockPage(stockList.size)
    }

    inner class MainBuyAdapter : BaseQuickAdapter<MainStock, BaseViewHolder>(R.layout.item_mainbuy, stockList) {

        private var recycledViewPool: RecyclerView.RecycledViewPool? = null

        override fun convert(helper: BaseViewHolder, item: MainStock) {
            bindItem(helper, item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            recycledViewPool = RecyclerView.RecycledViewPool()
            val viewHolder = super.onCreateViewHolder(parent, viewType)
            return viewHolder
        }

        /**
         * addingmoney picks the color of the inflow cell, and updownrate picks the color of both
         * the price cell and the rate cell; a row tap opens the stock with its market mapped by
         * MarketMapper.
         */
        protected fun bindItem(helper: BaseViewHolder, item: MainStock) {
            helper.setText(R.id.stockCode, item.stockcode)
            helper.setText(R.id.stockName, item.stockname)
            helper.setText(R.id.mainCome, item.addingmoney)

            helper.setText(R.id.price, ChangeColorUtil.formatPrice(item.nowprice))
            helper.setText(com.talrevel.stock.R.id.updownRate, item.updownrate)

            helper.setTextColor(R.id.mainCome, ChangeColorUtil.getRiseFallColor(item.addingmoney))
            helper.setTextColor(R.id.price, ChangeColorUtil.getRiseFallColor(item.updownrate))
            helper.setTextColor(com.talrevel.stock.R.id.updownRate, ChangeColorUtil.getRiseFallColor(item.updownrate))
            helper.itemView.setOnClickListener { ActionRouter.openStock(MarketMapper.mapMarket(item.market), item.innercode, item.stockcode, item.stockname, item.market) }
        }
    }
}
