/*
 * Drives a market-watching screen that fills several sections from one combined request:
 * market-emotion counts, an event list, a limit-up list with a ball view, a main-buyer grid and a
 * two-tab high/low list. Two more requests run beside it, one for the index bar and one
 * timed-stock request for the AI chart. Results arrive either through NetworkClient callbacks or
 * through updateViewData, keyed by caseID. A Timer re-requests the index bar every five seconds;
 * it starts on resume and when the expanded index panel closes, and stops on pause and while the
 * panel is open. Tapping the index bar builds a five-page looping ViewPager of BottomChartFragment
 * pages, with three indexes per group.
 */
package com.talrevel.stock.stockwatching

import android.os.Bundle
import android.os.Parcelable
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.MyApplication
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.ActivityRequestFactory
import com.talrevel.stock.ai.AiStockBorderView
import com.talrevel.stock.ai.AiStockView
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.QuantLinkTimeData
import com.talrevel.stock.data.entity.ScrollbarZSDataInfo
import com.talrevel.stock.data.entity.kotlinData.ScrollIndexData
import com.talrevel.stock.data.entity.kotlinData.StockMoveData
import com.talrevel.stock.data.entity.kotlinData.JalnoZoData
import com.talrevel.stock.data.manager.QuoteDataManager
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.resolver.impl.JsonResolver
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment
import util3.DensityUtils
import com.talrevel.stock.network.NetworkClient
import app.core.JsonParser
import com.talrevel.stock.stockwatching.adapter.ConceptEventStockAdapter
import com.talrevel.stock.stockwatching.adapter.MainBuyerAdapter
import com.talrevel.stock.stockwatching.adapter.StockMoveAdapter
import com.talrevel.stock.stockwatching.adapter.UpStockAdapter
import com.talrevel.stock.stockwatching.adapter.ViewPagerAdapter
import com.talrevel.stock.stockwatching.view.UpdownView
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.QuoteZSInfoView
import com.talrevel.stock.ui.component.TopSmoothScroller
import com.talrevel.stock.ui.component.tabIndicator.TabSegment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.bramevan.library.widget.AutofitViewPager

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import skin.support.widget.SkinCompatSupportable

/**
 * The fragment implements the refresh, ball-click and skin interfaces itself, so it passes `this`
 * as the listener in initListeners and setUpdownClickListeners.
 */
class StockWatchingFragment : BaseLazyLoadFragment(),View.OnClickListener ,UpdownView.BallClickListener, OnRefreshListener ,SkinCompatSupportable{
    companion  object Factory{
        /**
         * setInflateLazy(true) leaves view inflation to BaseLazyLoadFragment's lazy path. The
         * arguments are an empty Bundle, so nothing is read back from them.
         */
        fun createFragment() :StockWatchingFragment{
            val args = Bundle()
            val fragment = StockWatchingFragment()
            fragment.setInflateLazy(true)
            fragment.arguments= args
            return fragment
        }
    }

    /**
     * Every view field is resolved lazily from rootView on first access. None may be touched
     * before initView has a rootView.
     */
    private val refreshLayout: SmartRefreshLayout by lazy { rootView.findViewById<SmartRefreshLayout>(com.talrevel.stock.R.id.refreshLayout) }

    /**
     * A ConstraintLayout Group only groups views; it does not pass clicks on. So its referencedIds
     * are used to put a listener on each member view.
     */
    private val emotionGroup : Group by lazy { rootView.findViewById<Group>(R.id.emotionGroup) }
    private val upStockNum : TextView by lazy { rootView.findViewById<TextView>(R.id.upStockNum) }
    private val upStopNum : TextView by lazy { rootView.findViewById<TextView>(R.id.upStopNum) }
    private val downStockNum : TextView by lazy { rootView.findViewById<TextView>(R.id.downStockNum) }
    private val downStopNum : TextView by lazy { rootView.findViewById<TextView>(R.id.downStopNum) }
    private val stayStockNum : TextView by lazy { rootView.findViewById<TextView>(R.id.stayStockNum) }
    private val stopStockNum : TextView by lazy { rootView.findViewById<TextView>(R.id.stopStockNum) }
    private val emotionTipsText : TextView by lazy { rootView.findViewById<TextView>(R.id.emotionTipsText) }
    private val emotionScoreText : TextView by lazy { rootView.findViewById<TextView>(R.id.emotionScoreText) }

    private val eventGroup : Group by lazy { rootView.findViewById<Group>(R.id.eventGroup) }
    private val upStocksGroup : Group by lazy { rootView.findViewById<Group>(R.id.upStocksGroup) }

    private val chartBorderView by lazy{rootView.findViewById<AiStockBorderView>(R.id.chartBorderView)}
    private val aiStockView by lazy{rootView.findViewById<AiStockView>(R.id.aiChartView)}
    private val eventListRecyclerView by lazy{rootView.findViewById<RecyclerView>(R.id.eventListRecyclerView)}
    /**
     * Assigned in initAdapters. The render methods read these adapters, and initView calls
     * initAdapters before requestData, so they exist before any response arrives.
     */
    private lateinit var eventAdapter: ConceptEventStockAdapter
    private val updownListRecyclerView  by lazy{rootView.findViewById<RecyclerView>(R.id.updownListRecyclerView)}
    /**
     * Kept as a field because onBallClick starts its smooth scroll on this same manager.
     */
    private lateinit var upLayoutManager: LinearLayoutManager
    private lateinit var upStockAdapter:UpStockAdapter
    private val adUpBanner by lazy{rootView.findViewById<TextView>(R.id.adUpBanner)}

    private val updownView by lazy{rootView.findViewById<UpdownView>(R.id.updownTopView)}

    private val mainBuyerGroup : Group by lazy { rootView.findViewById<Group>(R.id.mainBuyerGroup) }
    private val mainBuyerRecyclerView  by lazy{rootView.findViewById<RecyclerView>(R.id.mainBuyerRecyclerView)}
    private  lateinit var mainBuyerAdapter: MainBuyerAdapter
    private val mainBuyerBanner by lazy{rootView.findViewById<TextView>(R.id.mainBuyerBanner)}

    private val stockMoveGroup : Group by lazy { rootView.findViewById<Group>(R.id.stockMoveGroup) }
    private val stockMoveTabLayout by lazy{rootView.findViewById<TabSegment>(R.id.stockMoveTabLayout)}
    private val stockMoveViewPager  by lazy{rootView.findViewById<AutofitViewPager>(R.id.stockMoveViewPager)}
    /**
     * Both adapters are assigned inside createStockMoveViews while initAdapters builds the tab
     * pager. renderStockMove then fills them.
     */
    private lateinit var stockMoveUpAdapter: StockMoveAdapter
    private lateinit var stockMoveDownAdapter:StockMoveAdapter


    private val zsExpandedLayout : FrameLayout by lazy { rootView.findViewById<FrameLayout>(R.id.zsExpandedLayout) }

    /**
     * Stays null until renderZsInfo first inflates the ViewStub; after that the same view is
     * reused.
     */
    private  var  zsInfoView: QuoteZSInfoView? = null
    /**
     * Drives the index bar and the chart-page grouping. It is set only by the 817 response.
     */
    private var verticalScrollIndexData: ScrollIndexData? = null
    /**
     * Serialized into every chart page. It is set by the 817 response (the same object as
     * verticalScrollIndexData) and by ScrollIndexCallback.
     */
    private var chartScrollIndexData: ScrollIndexData? = null
    /// 股票指数组1
    private lateinit var zsData1: List<ScrollbarZSDataInfo.IndexinfoBean>
    /// 股票指数组2
    private lateinit var zsData2: List<ScrollbarZSDataInfo.IndexinfoBean>
    /// 股票指数组3
    private lateinit var zsData3: List<ScrollbarZSDataInfo.IndexinfoBean>
    /**
     * Tab order matches createStockMoveViews: tab 0 is the up adapter (type 0) and tab 1 the down
     * adapter (type 1).
     */
    private val tabTitles = arrayOf("创新高", "创新低")


    /// 股票指数详情 五页图表
    /// 创建5个Fragment
    private val bottomChartFragments = arrayOfNulls<BottomChartFragment>(5)
    /**
     * Holds the five BottomChartFragment pages that showZsPager creates.
     */
    private val zsViewpager : ViewPager by lazy { rootView.findViewById<ViewPager>(R.id.zsViewpager) }
    /**
     * Null means the chart pager has not been built. showZsPager builds it once; later calls only
     * move it back to page 1.
     */
    private var pagerAdapter: MyPagerAdapter? = null



    /**
     * Copied from each index response's hashklevel2 and handed to each BottomChartFragment when it
     * is created. Pages that already exist keep the value they were given.
     */
    private var canViewHKLevel2 = false
    protected fun setCanViewHKLevel2(canViewHKLevel2: Boolean) {
        this.canViewHKLevel2 = canViewHKLevel2
    }



    /**
     * Order matters: listeners, then adapters, then the two requests. Responses render into the
     * lateinit adapters created here.
     */
    override fun initView(rootView: View?) {
        super.initView(rootView)

        initListeners()
        initAdapters()

        requestQuantLinkData()

        requestData()
    }

    /**
     * Reapplies the skin, starts the five-second index polling (nothing happens if it already
     * runs) and fetches every section again.
     */
    public override fun onFragmentResume() {
        super.onFragmentResume()
        applySkin()
        startTimer()
        requestData()

        requestQuantLinkData()
    }

    /**
     * hideZsExpandedLayout calls startTimer. stopTimer must therefore run after it, or polling
     * would go on while the fragment is paused.
     */
    public override fun onFragmentPause() {
        super.onFragmentPause()
        hideZsExpandedLayout()
        baseActivity?.stopRefresh(562, 579, 580, 6)
        stopTimer()
    }

    /**
     * The field is cleared so the next startTimer builds a new Timer; a cancelled java.util.Timer
     * cannot be scheduled again.
     */
    private fun stopTimer() {
        if (null != timer){
            timer?.cancel()
            timer = null
        }
    }

    /**
     * Switches the shared QuoteDataManager off with setActive(false) when the fragment leaves its
     * activity.
     */
    override fun onDetach() {
        super.onDetach()
        QuoteDataManager.setActive(false)
    }

    private fun initAdapters() {
        val linearManager = LinearLayoutManager(baseActivity)
        eventListRecyclerView.layoutManager = linearManager
        // The event list uses the divider with a 0dp top margin; the stock-move lists use 15dp.
        eventListRecyclerView.addItemDecoration(createItemDecoration(0))
        eventListRecyclerView.isNestedScrollingEnabled = false
        eventAdapter = ConceptEventStockAdapter(baseActivity)
        eventListRecyclerView.adapter = eventAdapter

        chartBorderView.setApplySkin(true)

        upLayoutManager = LinearLayoutManager(baseActivity)
        updownListRecyclerView.layoutManager = upLayoutManager
        QuoteDataManager.getInstance().refresh()
        upStockAdapter = UpStockAdapter(baseActivity)
        updownListRecyclerView.adapter = upStockAdapter

        // Four columns, built with vertical scrolling turned off (see createGridLayoutManager).
        mainBuyerRecyclerView.layoutManager = createGridLayoutManager(4)
        mainBuyerAdapter = MainBuyerAdapter(baseActivity)
        mainBuyerRecyclerView.adapter = mainBuyerAdapter

        // createStockMoveViews runs here, so both stock-move adapters are assigned before the tab
        // layout is bound to the pager.
        stockMoveViewPager.adapter = ViewPagerAdapter(tabTitles,createStockMoveViews())
        stockMoveTabLayout.setupWithViewPager(stockMoveViewPager)
    }

    private fun initListeners() {
        refreshLayout.setOnRefreshListener(this)
        setEmotionClickListeners()
        setEventClickListeners()
        setUpdownClickListeners()
        setMainBuyerClickListeners()
        setStockMoveClickListeners()
    }

    /**
     * Builds a divider that starts 15dp in, with a top margin of topMargin dp converted to pixels.
     */
    private fun createItemDecoration(topMargin: Int): RecyclerView.ItemDecoration {
        return ItemDecorationBuilder(baseActivity).setOrientation(4).setPaddingStart(DensityUtils.dp2px(15))
                .setMarginTop(DensityUtils.dp2px(topMargin)).build()
    }

    private fun setEmotionClickListeners() {
        // Every member of the emotion group opens EmotionUpdownActivity without a request context.
        emotionGroup.referencedIds.forEach {
            view!!.findViewById<View>(it).setOnClickListener {
                baseActivity!!.moveNextActivity(EmotionUpdownActivity::class.java, null)
            }
        }
    }

    private fun setEventClickListeners() {
        eventGroup.referencedIds.forEach {
            view!!.findViewById<View>(it).setOnClickListener {
                moveNextActivity(EventWindActivity::class.java, null)
            }
        }
    }

    /**
     * Ball taps in the updown view go to onBallClick, and taps on the group members open
     * UpTopStockActivity.
     */
    private fun setUpdownClickListeners() {
        updownView.setBallClickListener(this)
        upStocksGroup.referencedIds.forEach {
            view!!.findViewById<View>(it).setOnClickListener{
                moveNextActivity(UpTopStockActivity::class.java,null)
            }
        }
    }

    private fun setMainBuyerClickListeners() {
        mainBuyerGroup.referencedIds.forEach {
            view!!.findViewById<View>(it).setOnClickListener {
                moveNextActivity(MainBuyerActivity::class.java, null)
            }
        }
    }

    /**
     * The tab index is read when the click happens, not when the listener is set. So the detail
     * screen gets the tab currently shown: 0 for the high list, 1 for the low list.
     */
    private fun setStockMoveClickListeners() {
        stockMoveGroup.referencedIds.forEach {
            view!!.findViewById<View>(it).setOnClickListener {
                val currentIndex = stockMoveTabLayout.selectedIndex
                moveNextActivity(StockMoveDetailsActivity::class.java, ActivityRequestContext().apply { type = currentIndex })
            }
        }
    }

    private fun requestQuantLinkData(){
        // Queued with caseID 5; the parsed result comes back in updateViewData under that same
        // caseID.
        addRequestToRequestCache(ActivityRequestFactory.newTimedStockRequest(5, "2318", "", "", "").apply { type = -1 })
    }

    /**
     * For caseID 5 the result is kept in quantLinkTimeData, and the AI chart is fed only when
     * innercode equals the "2318" that was requested. Results for caseIDs 562, 579 and 580 go
     * through parseData to ScrollIndexCallback, which replaces only chartScrollIndexData. Any
     * other caseID is handled only by super.
     */
    override fun updateViewData(caseID: Int, result: String?, url: String?) {
        super.updateViewData(caseID, result, url)
        if (caseID == 5){
            quantLinkTimeData = JsonResolver.parse(result,QuantLinkTimeData::class.java)
            quantLinkTimeData?.run {
                if ("2318" == innercode){
                    aiStockView.setData(quantLinkTimeData)
                    return
                }
            }
        }else if (caseID == 562 || caseID == 579 || caseID == 580) {
            parseData(JsonResolver.parse(result, ScrollIndexData::class.java), ScrollIndexCallback(this))
        }
    }

    /**
     * Request 814 carries the user token. On success every section is rendered and pull-to-refresh
     * ends. On error only pull-to-refresh ends, so the old content stays. The index-bar request is
     * sent right after, and the two responses can come back in either order.
     */
    override fun requestData() {
        val keyValueDatas = ArrayList<KeyValueData>().apply {
            add(KeyValueData("usertoken", UserManager.getUserToken()))
        }
        val context = ActivityRequestContext().apply {
            requestID = 814
            this.keyValueDatas = keyValueDatas
        }
        mDisposables.add(NetworkClient.request(814, keyValueDatas, JalnoZoData::class.java,
                NetworkClient.ResultCallback<JalnoZoData> { renderJalnoZoData(it) },
                NetworkClient.ErrorCallback { refreshLayout.finishRefresh() }))
        requestScrollIndexData()
    }


    /**
     * Called from requestData and also every five seconds from the Timer's background thread. On
     * success both index fields point at the same response and the index bar is redrawn. Errors
     * are ignored, so the bar keeps its last data.
     */
    private fun requestScrollIndexData(){
        val keyValueDatas = ArrayList<KeyValueData>().apply {
            add(KeyValueData("usertoken", UserManager.getUserToken()))
        }
        val context = ActivityRequestContext().apply {
            requestID = 817
            this.keyValueDatas = keyValueDatas
        }
        mDisposables.add(
                NetworkClient.request(817, keyValueDatas, ScrollIndexData::class.java,
                        NetworkClient.ResultCallback<ScrollIndexData> {
                            // Stored before any chart page is built, so pages created afterwards
                            // get the latest permission flag.
                            setCanViewHKLevel2(it.hashklevel2)
                            verticalScrollIndexData = it
                            chartScrollIndexData = it

                            refreshZsInfoView()
                        },
                        NetworkClient.ErrorCallback { })
        )
    }

    /**
     * Stays null until the first caseID 5 response. renderEventList uses it to decide whether the
     * AI chart gets topic flags.
     */
    private var quantLinkTimeData : QuantLinkTimeData? = null

    /**
     * Holds the fragment weakly, so a pending parse does not keep it alive. If the fragment has
     * been collected, the result is dropped.
     */
    class ScrollIndexCallback(view: StockWatchingFragment) : BaseFragment.DataCallback<ScrollIndexData> {
        val mView = WeakReference<StockWatchingFragment>(view)

        override fun onResult(data: ScrollIndexData) {
            mView.get()?.let {
                it.onRequestScrollIndexSuccess(data)
            }
        }

        fun error(caseID: Int) {

        }
    }
    /**
     * Only chart data is replaced. The index bar still shows verticalScrollIndexData, so nothing
     * redraws here; chart pages built later serialize this data.
     */
    private fun onRequestScrollIndexSuccess(data: ScrollIndexData) {
        chartScrollIndexData = data
    }

    /**
     * Ends the refresh spinner first, then renders each section from its own sub-object of
     * data.data.
     */
    private fun renderJalnoZoData(data:JalnoZoData){
        refreshLayout.finishRefresh()
        renderMarketEmotion(data)
        renderEventList(data)
        renderLimitFaucet(data)
        renderMainBuyer(data)
        renderStockMove(data)
    }

    private fun renderMarketEmotion(data: JalnoZoData){
        // Counts are shown as their plain toString values; the emotion description is shown as it
        // arrives.
        upStockNum.text = data.data.marketemotion.up.toString()
        downStockNum.text = data.data.marketemotion.down.toString()
        stayStockNum.text = data.data.marketemotion.flat.toString()

        upStopNum.text = data.data.marketemotion.limitup.toString()
        downStopNum.text = data.data.marketemotion.limitdown.toString()
        stopStockNum.text = data.data.marketemotion.suspended.toString()

        emotionScoreText.text = data.data.marketemotion.feelscore.toString()
        emotionTipsText.text = data.data.marketemotion.feeldesc
    }

    /**
     * Topic traces reach the AI chart only once quantLinkTimeData is non-null. If 814 answers
     * before the caseID 5 request, the flags are skipped until the next requestData.
     */
    private fun renderEventList(data: JalnoZoData){
        eventAdapter.setNewData(data.data.eventvent.events)
        quantLinkTimeData?.run {
            aiStockView.setFlagsData(data.data.eventvent.topictraces)
        }
    }

    override fun onClick(v: View) {
    }

    private fun renderLimitFaucet(data:JalnoZoData){
        // The same stock list feeds both the ball view and the list, so a ball's position equals
        // its row index. onBallClick relies on this.
        updownView.setStockList(data.data.limitfaucet.stocks)
        updownView.invalidate()
        upStockAdapter.setNewData(data.data.limitfaucet.stocks)

        val skip = data.data.limitfaucet.bottomskip
        // The banner shows only when bottomskip exists and has a non-empty tagname; otherwise it
        // is GONE.
        if (skip != null && !TextUtils.isEmpty(skip.tagname)) {
            adUpBanner.visibility = View.VISIBLE
            adUpBanner.text = skip.tagname
        } else {
            adUpBanner.visibility=View.GONE
        }

        // The listener is set again on every render and reads bottomskip from the captured data.
        // The banner can be clicked only while visible, which means bottomskip was non-null. The
        // market value picks the type code that AppNavigator uses to open the fund or stock page.
        adUpBanner.setOnClickListener{
            val context = ActivityRequestContext().apply {
                innerCode = data.data.limitfaucet.bottomskip.innercode
                stockName = data.data.limitfaucet.bottomskip.stockname
                stockCode = data.data.limitfaucet.bottomskip.stockcode
                stockMark = data.data.limitfaucet.bottomskip.market
            }
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(context.stockMark), context.innerCode, context.stockCode, context.stockName, context.stockMark)
        }
    }

    /**
     * Follows the same pattern as renderLimitFaucet: the grid gets the stocks, the banner depends
     * on bottomskip.tagname, and a click opens the linked fund or stock.
     */
    private fun renderMainBuyer(data:JalnoZoData){
        val masokura = data.data.mainmasukura
        mainBuyerAdapter.setNewData(masokura.stocks)
        val skip = masokura.bottomskip
        if (skip != null && !TextUtils.isEmpty(skip.tagname)) {
            mainBuyerBanner.visibility = View.VISIBLE
            mainBuyerBanner.text = skip.tagname
        } else {
            mainBuyerBanner.visibility=View.GONE
        }
        mainBuyerBanner.setOnClickListener {
            val context = ActivityRequestContext().apply {
                innerCode = data.data.mainmasukura.bottomskip.innercode
                stockName = data.data.mainmasukura.bottomskip.stockname
                stockCode = data.data.mainmasukura.bottomskip.stockcode
                stockMark = data.data.mainmasukura.bottomskip.market
            }
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(context.stockMark), context.innerCode, context.stockCode, context.stockName, context.stockMark)
        }
    }
    /**
     * Higher stocks fill tab 0 and lower stocks fill tab 1, matching tabTitles.
     */
    private fun renderStockMove(data: JalnoZoData){
        stockMoveUpAdapter.setNewData(data.data.unusualstocks.higherstocks)
        stockMoveDownAdapter.setNewData(data.data.unusualstocks.lowerstocks)

    }

    /**
     * The order of the views must match tabTitles. The first page is the up list (type 0) and the
     * second the down list (type 1).
     */
    private fun createStockMoveViews():MutableList<View>{
        val views = mutableListOf<View>()

        stockMoveUpAdapter = StockMoveAdapter(baseActivity,0)

        views.add(createStockMoveRecyclerView(stockMoveUpAdapter, createLinearLayoutManager()))

        stockMoveDownAdapter = StockMoveAdapter(baseActivity,1)
        views.add(createStockMoveRecyclerView(stockMoveDownAdapter,createLinearLayoutManager()))

        return views
    }


    /**
     * The list never scrolls vertically by itself; its rows move only with the enclosing layout.
     */
    protected fun createLinearLayoutManager(): LinearLayoutManager {
        return object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * Same as createLinearLayoutManager, but lays items out in spanCount columns.
     */
    protected fun createGridLayoutManager(spanCount: Int): GridLayoutManager {
        return object : GridLayoutManager(context, spanCount) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * Builds a non-focusable RecyclerView in code that fills its page, with a 15dp top-margin
     * divider. bindToRecyclerView attaches the adapter to it. context!! requires the fragment to
     * be attached.
     */
    protected fun createStockMoveRecyclerView(
            quickAdapter: BaseQuickAdapter<StockMoveData.Stock, BaseViewHolder>,
            layoutManager: RecyclerView.LayoutManager
    ): View {


        val view = RecyclerView(context!!)
        view.isFocusable = false
        view.isNestedScrollingEnabled = false
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.layoutManager = layoutManager
        view.addItemDecoration(createItemDecoration(15))
        quickAdapter.bindToRecyclerView(view)
        return view
    }
    private fun refreshZsInfoView(){
        renderZsInfo()
    }

    /**
     * The pager is built only on the first call. An offscreenPageLimit of 5 keeps all five pages
     * alive. Every call then moves to page 1, the first real group, without animation, 100 ms
     * later.
     */
    private fun showZsPager(){
        if (null == pagerAdapter) {
            createBottomChartFragments()
            pagerAdapter = MyPagerAdapter(childFragmentManager)
            zsViewpager.adapter = pagerAdapter
            zsViewpager.addOnPageChangeListener(PageChangeListener())
            zsViewpager.offscreenPageLimit = 5
        }
        zsViewpager.postDelayed({zsViewpager.setCurrentItem(1,false)},100)
    }

    /**
     * With nine indexes: group 1 is indexes 0 to 2, group 2 is 3 to 5 and group 3 is 6 to 8. The
     * pages are then [group 3, group 1, group 2, group 3, group 1]. Groups 1 and 3 each get two
     * separate fragment instances, because every pager page needs its own fragment.
     */
    private fun createBottomChartFragments(){

        verticalScrollIndexData?.run {
            /**
             * 后台返回9个指数，每3个一组分成3组
             * 共5个Fragment：第1个是第3组的图表，第5个是第1组的图表，中间依次为第1、2、3组
             * 滑到首尾时切换到对应的中间页，实现循环滑动
             */
            val indexData = data.indexes
            var firstChartFragmentPrevious : BottomChartFragment? = null
            var firstChartFragment : BottomChartFragment? = null
            var secondChartFragment : BottomChartFragment? = null
            var thirdChartFragment : BottomChartFragment? = null
            var firstChartFragmentNext : BottomChartFragment? = null
            if (!indexData.isEmpty()) {
                if (indexData.size > 2) {

                    // size > 2 guarantees that subList(0, 3) is in range; the same logic applies
                    // to size > 5 for subList(3, 6).
                    zsData1 = indexData.subList(0, 3).apply {
                        firstChartFragmentNext = createBottomChartFragment(this)
                        firstChartFragment = createBottomChartFragment(this)
                    }
                }
                if (indexData.size > 5) {
                    zsData2 = indexData.subList(3, 6).apply {
                        secondChartFragment = createBottomChartFragment(this)
                    }
                }
                if (indexData.size == 9) {
                    zsData3 = indexData.subList(6, 9).apply {
                        firstChartFragmentPrevious = createBottomChartFragment(this)
                        thirdChartFragment = createBottomChartFragment(this)
                    }
                }
            }
            bottomChartFragments[0] = firstChartFragmentPrevious!!
            bottomChartFragments[1] = firstChartFragment!!
            bottomChartFragments[2] = secondChartFragment!!
            bottomChartFragments[3] = thirdChartFragment!!
            bottomChartFragments[4] = firstChartFragmentNext!!
        }
    }

    /**
     * The shared object's indexes are swapped to this group, serialized, and then restored. Each
     * page gets a JSON snapshot with only its three indexes, while the object keeps the full list.
     * The caseID 6 request uses the group's first index; for group 3 that is indexes[6].
     */
    private fun createBottomChartFragment(list: List<ScrollbarZSDataInfo.IndexinfoBean>):BottomChartFragment{
        chartScrollIndexData!!.run {
            val savedIndexes = this.data.indexes
            this.data.indexes = list
            val jsonData = JsonParser.getInstance().toJson(chartScrollIndexData)
            this.data.indexes = savedIndexes
            val bottomChartFragment = BottomChartFragment.newInstance(

                   ActivityRequestFactory.newTimedStockRequest(6,
                            list[0].innercode,
                            list[0].stockcode,
                            list[0].indexname,
                            list[0].market
                    ),
                    jsonData,
                    canViewHKLevel2)
            return bottomChartFragment
        }


    }

    /**
     * position is the ball's index in the limit-up stocks, which is also the row in
     * upStockAdapter. The row is marked selected, jumped to, and then smooth-scrolled to with
     * TopSmoothScroller.
     */
    override fun onBallClick(position: Int) {
        upStockAdapter.setSelectedPosition(position)
        updownListRecyclerView.scrollToPosition(position)
        var topSmoothScroller = TopSmoothScroller(activity)
        topSmoothScroller.targetPosition = position
        upLayoutManager.startSmoothScroll(topSmoothScroller)
    }
    /**
     * 渲染指数信息栏
     */
    private fun renderZsInfo(){
        // A ViewStub can be inflated only once, so inflation happens only while zsInfoView is
        // null. Later renders just make the view visible again.
        if (null == zsInfoView){
            val stub = rootView.findViewById<View>(R.id.ZSInfo) as ViewStub
            zsInfoView = stub.inflate() as QuoteZSInfoView
        }else{
            zsInfoView!!.visibility = View.VISIBLE
        }
        zsInfoView!!.apply {
            // The listener is replaced on every render. A tap opens the expanded panel, shows the
            // chart pager and stops polling until hideZsExpandedLayout restarts it.
            setOnTextClickListener(object : QuoteZSInfoView.OnTextClickListener{
                override fun onTextClick(requestContext: ActivityRequestContext, data: String) {
                    zsExpandedLayout.visibility = View.VISIBLE
                    showZsPager()
                    stopTimer()
                }
            })
            setVerticalScreenChange(verticalScrollIndexData)
            updateData(verticalScrollIndexData)
        }
    }
    /**
     * Hides the panel, stops refresh for caseID 6 (the ID of the chart pages' requests) and
     * restarts index polling. It always returns false.
     */
    fun hideZsExpandedLayout(): Boolean {
        run {
            zsExpandedLayout.visibility = View.GONE
            baseActivity.stopRefresh(6)
            startTimer()
            return false
        }
    }

    override fun applySkin() {

        // SKIN_MODE 1 selects the night background for the limit-up list; any other value uses the
        // day drawable.
        if (MyApplication.SKIN_MODE == 1) {
            updownListRecyclerView.setBackgroundResource(R.drawable.shape_solid_c18_edge_c19_nocorners_skin_night)
        } else {
            updownListRecyclerView.setBackgroundResource(R.drawable.shape_solid_c18_edge_c19_nocorners)
        }
        chartBorderView.setApplySkin(true)
        aiStockView.setApplySkin(true)
        updownView.setApplySkin(true)

        // Chart pages that have not been created are null and are skipped.
        for (fragment in bottomChartFragments) {
            fragment?.refreshTabStyle()
        }
    }


    private var timer: Timer? = null
    /**
     * The null check stops repeated resumes from stacking timers. The first run comes after 5000
     * ms, then every 5000 ms.
     */
    private fun startTimer() {
        if (null == timer) {
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    requestScrollIndexData()
                }
            }, 5 * 1000, (5 * 1000).toLong())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stockwatching_layout
    }

    /**
     * Makes the five pages loop. With a count of 5: landing on page 4 (the copy of group 1) jumps
     * to page 1, and landing on page 0 (the copy of group 3) jumps to page 3. After a jump, the
     * page landed on is reset to its first page.
     */
    inner class PageChangeListener : ViewPager.OnPageChangeListener{
        override fun onPageSelected(page: Int) {
            // With one page or none there is nothing to wrap, so nothing is reset.
            if (bottomChartFragments.size <= 1 || pagerAdapter!!.count <= 1) {
                return
            }
            // 在最后一页
            if (page == pagerAdapter!!.count - 1) {
                //快速切换到第2个，不等手指离开后再切换
                zsViewpager.setCurrentItem(1, false)
                bottomChartFragments[1]!!.resetToFirstPage()
            } else if (page == 0) {
                //快速切换到倒数第2个，不等手指离开后再切换
                zsViewpager.setCurrentItem(pagerAdapter!!.count - 2, false)
                bottomChartFragments[pagerAdapter!!.count - 2]!!.resetToFirstPage()
            }else{
                // For the middle pages, currentItem equals page, and that page's own fragment is
                // reset.
                bottomChartFragments[zsViewpager.currentItem]!!.resetToFirstPage()
            }
        }

        override fun onPageScrolled(page1: Int, page2: Float, page3: Int) {

        }

        override fun onPageScrollStateChanged(page: Int) {

        }

    }

    /**
     * Pages come straight from bottomChartFragments. POSITION_NONE makes the ViewPager treat every
     * page as changed when the data set changes, and returning null from saveState saves no
     * adapter state.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return bottomChartFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return bottomChartFragments[position]!!
        }


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Casting checks that every instantiated item is a Fragment; the same object is
            // returned.
            return super.instantiateItem(container, position) as Fragment
        }

        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun saveState(): Parcelable? {
            return null
        }
    }
    /**
     * 下拉刷新触发
     *
     * @param refreshLayout RefreshLayout
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh sends both requests again and refreshes QuoteDataManager. The spinner is
        // ended by the 814 callbacks, on success or on error.
        requestData()
        requestQuantLinkData()
        QuoteDataManager.getInstance().refresh()
    }

    /**
     * Does nothing extra; the Timer is cancelled in onFragmentPause.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
