/*
 * Shows a paged, sortable fund ranking table made of three parts: a horizontal header RecyclerView
 * of column titles, a vertical list whose rows each hold a horizontal inner RecyclerView of
 * values, and a RadioGroup of ranking types built from a server response. Horizontal scrolling of
 * the header and of every row's inner list is passed through RecyclerScrollSync so the columns
 * stay aligned, and each newly bound row starts at its recorded first-visible position. Header
 * clicks, type switches, load-more callbacks and refreshData all end in a list request built from
 * rankingType, the SORT_NAME code at sortIndex, sortType and pageIndex. Page 1 replaces the rows
 * and later pages append to them. The companion's HEADER_LIST_DATA and SORT_NAME are shared across
 * instances and are swapped together between the fund set and the two-column set used for type 8,
 * so they must stay index-aligned with headList.
 */
package com.talrevel.stock

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import kotterknife.bindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundData
import com.talrevel.stock.data.entity.kotlinData.RankType
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.fund.activity.FundSearchActivity
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import network.RequestClient
import app.color.QuoteFormatter
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import ui.recycler.RecyclerScrollSync
import app.ui2.AppLog
import util3.DensityUtils
import app.ext.setVisible

/**
 * Implements RequestLoadMoreListener so the main adapter can call onLoadMoreRequested when its
 * load-more footer is reached; this is one of two paging paths, the other being the scroll check
 * in initScrollListeners.
 */
class FundRankingActivity : SystemBasicSubActivity() ,BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Shown while the last header column is not yet completely visible; both the header listener
     * and each row's inner listener toggle it.
     */
    private val rightArrow: ImageView by bindView(R.id.right_arrow)
    private  val pagerIndexTv : TextView by bindView(R.id.pagerIndexTv)
    /**
     * Header row of column titles; it is registered with RecyclerScrollSync like every row's inner
     * list.
     */
    private val titleRv: RecyclerView by bindView(R.id.titleRv)
    //底部列表
    private val mainRv: RecyclerView by bindView(R.id.mainRv)
    /**
     * Tapping it scrolls the main list back to the first row.
     */
    private val tableTitle: View by bindView(R.id.tableTitle)
    //类型选择rg
    private val rgFundType: RadioGroup by bindView(R.id.rg_fund_type)
    /**
     * Hidden while the header sits at its leftmost position and shown once it has scrolled right.
     */
    private val horizonlScrollDivider : ImageView by bindView(R.id.horizonlScrollDivider)

    /**
     * Backing list handed to MainAdapter; onHeaderItemClick clears it together with
     * mainAdapter.data.
     */
    private val mList = ArrayList<FundData>()
    private lateinit var mainAdapter: BaseQuickAdapter<FundData, BaseViewHolder>
    private lateinit var headerAdapter: BaseQuickAdapter<TitleItemStateContent, BaseViewHolder>
    private lateinit var linearLayoutManager : LinearLayoutManager
    //判断列表滚动状态
    private var scrolling: Boolean = false
    /**
     * Recorded when the main list settles and reset to 0 on a header click.
     */
    private var firstVisibleItem: Int = 0
    /**
     * 请求更多的item下标
     */
    private var mCurrentCounter: Int = 0
    /**
     * 当前排序列的下标
     */
    private var sortIndex = 1
    /**
     * 排序icon类型
     */
    private var sortType = SORT_TYPE_DOWN
    /**
     * 是否正在加载中
     */
    private var isLoadMore: Boolean = false
    /**
     * 列表Type
     */
    private var rankingType: Int=0
    /**
     * 只要翻页就必须调
     * 默认为1
     */
    private var pageIndex: Int = 1

    /**
     * Guarantees that initRequest.type is applied only once, even though both onResume and
     * setRankingType call checkInitialType.
     */
    private var initialTypeChecked = false

    /**
     * Cleared when a header click starts a reload, and set again by requestFundList's success or
     * error callback, so a second click cannot start an overlapping sort.
     */
    var isHeaderClickEnable = true
    /**
     * 纵向滚动的总距离 类属性
     */
    private var totalDx:Int = 0
    /**
     * 记录上一次停止滚动时的总距离
     */
    private var lastDx=0
    /**
     * Header items backing HeaderAdapter; buildHeaderItems fills it from HEADER_LIST_DATA, so it
     * is cleared first whenever the column set changes.
     */
    private val headList = ArrayList<TitleItemStateContent>()

    /**
     * Order matters here. initView swaps the companion arrays before initTitleRecycler builds the
     * header from them, and both adapters are assigned before refreshData, whose callbacks use the
     * lateinit mainAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initTitleRecycler()
        initMainRecycler()
        initScrollListeners()
        refreshData()
        loadRankingTypes()
    }

    override fun setLayout()  = setContentView(R.layout.layout_a_stock_ranking_list)

    override fun onResume() {
        super.onResume()
        // The delay gives loadRankingTypes time to fill the group; setRankingType runs the same
        // check when the group fills later. The initial type is checked only once, and is skipped
        // while the group is still empty or the type is -1. Checking the button fires its
        // listener, which reloads the list.
        rgFundType.postDelayed({
            checkInitialType()
        },500)
    }

    /**
     * The button is looked up by id because setRankingType uses each type value as its button's
     * id.
     */
    private fun checkInitialType() {
        if (!initialTypeChecked && rgFundType.childCount>0&&(initRequest.type!=-1)){
            initialTypeChecked = true
            val v:RadioButton = rgFundType.findViewById(initRequest.type)
            v.isChecked = true
        }
    }

    /**
     * When sortType is SORT_TYPE_DEF, the request falls back to column 1 descending and resets
     * sortIndex to 1, but it leaves sortType as DEF; otherwise it uses the current column and
     * direction.
     */
    override fun refreshData() {
        if (sortType == SORT_TYPE_DEF){
            sortIndex = 1
            requestFundList(SORT_NAME[1], SORT_TYPE_DOWN)
        }
        else {
            requestFundList(SORT_NAME[sortIndex], sortType)
        }
    }

    /**
     * Sets isLoadMore so the scroll path will not also page. The page is incremented before the
     * request because the parameters are captured when it is built, and any pageIndex above 1
     * makes the success callback append.
     */
    override fun onLoadMoreRequested() {
        isLoadMore = true
        pageIndex++
        requestFundList(SORT_NAME[sortIndex], sortType)
    }

    /**
     * The companion arrays are static and may still hold the money set from an earlier screen, so
     * they are reset to the fund set here before the header is built.
     */
    private fun initView() {
        mainTitleLayout!!.visibility = View.VISIBLE
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "基金排行"
        HEADER_LIST_DATA = HEADER_LIST_FUND_DATA
        SORT_NAME = SORT_FUND_NAME
        titleSearchBtn.visibility = View.VISIBLE
        titleSearchBtn.setOnClickListener {
            openSearch()
        }
    }

    /**
     * RecyclerScrollSync is cleared before titleRv registers, and row lists register later as they
     * bind.
     */
    private fun initTitleRecycler() {
        //header部分的RecyclerView
        headList.clear()
        RecyclerScrollSync.clear()
        //对header数据初始化
        buildHeaderItems()
        //盛放title的recyclerView
        headerAdapter = HeaderAdapter()
        //指定水平方向的线性布局管理器
        val manager1 = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        titleRv.layoutManager = manager1

        //滚动监听,判断titleRV的滚动事件
       val syncScrollListener= object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //未处于同步滚动中时
                if (!RecyclerScrollSync.syncing) {
                    //同步其它列表的滚动
                    RecyclerScrollSync.syncScroll(recyclerView, dx, dy)
                }
                // A left of 0 on the first attached child means the first column is flush with the
                // left edge.
                val firstVisibleChild = manager1.getChildAt(0)
                val firstVisibleX = firstVisibleChild?.left
                //如果已经到了最左边
                if ((!recyclerView.canScrollHorizontally(dx) && dx <= 0) || (firstVisibleX != null && firstVisibleX == 0)) {
                    //不要显示拉动条
                    setVisible(horizonlScrollDivider,false)
                } else {
                    //显示拉动条
                    // 横向滚动中
                    setVisible(horizonlScrollDivider, true)

                }
                //以防空指针
                try {
                    // The result is -1 when no column is fully visible. With 8 headers the arrow
                    // shows for positions 0 to 6 and hides at 7, when the last column is fully in
                    // view.
                    val position = manager1.findLastCompletelyVisibleItemPosition()
                    AppLog.logDebugTagged("横向滑动", "2*****" + position + "titleRvid:" + titleRv.adapter?.itemCount?.toString())
                    if (position < headList.size - 1 && position != -1) {
                        rightArrow.visibility = View.VISIBLE
                    } else {
                        rightArrow.visibility = View.GONE
                    }
                } catch (e: NullPointerException) {
                    e.stackTrace
                }
            }
        }
        headerAdapter.setOnItemClickListener { adapter, view, position ->
            onHeaderItemClick(adapter, view, position)
        }
        titleRv.adapter = headerAdapter
        // A negative id cannot coincide with the row lists' ids, which come from layoutPosition
        // and are therefore 0 or more.
        titleRv.id = -111
        RecyclerScrollSync.register(titleRv)
        //一个是header的RecyclerView，还有一个是RecyclerView的
        titleRv.removeOnScrollListener(syncScrollListener)
        titleRv.addOnScrollListener(syncScrollListener)
    }


    private fun initMainRecycler() {

        linearLayoutManager = LinearLayoutManager(this)
        mainRv.layoutManager = linearLayoutManager
        //自定义RecyclerView
        mainAdapter = MainAdapter()
        (mainRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val itemDecoration = ItemDecorationBuilder(this)
                .build()
        mainRv.addItemDecoration(itemDecoration)

        // Routes the adapter's load-more event to onLoadMoreRequested for mainRv, with the preload
        // distance set to 0 rows.
        mainAdapter.setOnLoadMoreListener(this, mainRv)
        mainAdapter.setPreLoadNumber(0)

        //最大缓存数
        mainRv.setItemViewCacheSize(3000)
        // Only head_view is registered through addOnClickListener in convert, so this opens
        // details for taps on that view.
        mainAdapter.setOnItemChildClickListener { adapter, view, position ->
            openFundDetail(adapter, view, position)
        }
        mainRv.adapter = mainAdapter
    }

    private fun initScrollListeners() {
        tableTitle.setOnClickListener {  scrollMainToTop(it)  }


        mainRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This check runs only when the list settles and RecyclerScrollSync is not
                // syncing; any other state marks the list as scrolling, which blocks header
                // clicks.
                if (newState == RecyclerView.SCROLL_STATE_IDLE&&!RecyclerScrollSync.syncing) {
                    //当前显示的第一个item
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    scrolling = false

                    //滚动距离超过一定范围 同时不能处于正在加载的状态时，尝试加载下一页
                    if ((kotlin.math.abs(lastDx - totalDx) > MIN_TO_REQUEST_SCROLL)&&!isLoadMore) {
                        loadNextPageIfNeeded(lastVisibleItem)
                    }
                    //记录上一次滚动的位置
                    lastDx = totalDx
                } else {
                    scrolling = true
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //当前的总的滚动距离，类属性
                totalDx += dy
                //同步刷新滑动事件
                RecyclerScrollSync.refreshAll()
                linearLayoutManager.findLastVisibleItemPosition()
            }
        })
    }

    /**
     * 加载排行类型
     */
    private fun loadRankingTypes() {
        // Fetches the ranking types with empty parameters and no cache, and hands the list to
        // setRankingType; the error callback does nothing, so a failure leaves the radio group as
        // it was.
        val request = RequestConfig<BaseResponse<List<RankType>>>()
        request.retryCount = 928
        request.params = ArrayList()
        request.isCacheEnabled = false
        request.successCallback = { r: BaseResponse<List<RankType>> ->
            val fundRankList = r.data
            setRankingType(fundRankList)
        }
        request.errorCallback = { }
        if (request.isShowDialog) showDialog(0)
        mDisposables.add(RequestClient.request(request.isCacheEnabled, request.isSilent, request.isCancelable,
                request.isEnabled, request.isHandleError, request.retryCount, request.params, request.headers, object : ApiStringCallback<BaseResponse<List<RankType>>>(request.genericType, request.resultClass) {
            // isFirstTag is shared by every request here, and the first successful response clears
            // it.
            override fun isFirst(): Boolean =
                this@FundRankingActivity.isFirstTag
            override fun onApiError(e: ApiException?) {
                if (request.isShowDialog) dismissDialog(0)
                val error = request.errorCallback
                error?.invoke(e)
                if (request.isShowToast) ToastTool.showToast(e?.message)
            }
            override fun onSuccess(response: BaseResponse<List<RankType>>) {
                if (request.isShowDialog) dismissDialog(0)
                val success = request.successCallback
                if (null != success) success(response as BaseResponse<List<RankType>>)
                this@FundRankingActivity.isFirstTag = false
            }
        }))
    }

    /**
     * Example with the defaults (rankingType 0, sortIndex 1, sortType DOWN, pageIndex 1): the
     * request sends type 0, sorttype SORT_NAME[1] = 1, risefall 0, count 25 and index 1.
     */
    private fun requestFundList(sort: Int, risefall: Int) {
        val request = RequestConfig<BaseResponse<List<FundData>>>()
        request.retryCount = 336
        val map = arrayListOf(KeyValueData("type",  rankingType),
                KeyValueData("sorttype",  sort),
                KeyValueData("risefall", risefall),
                KeyValueData("count", 25),//每页显示的个数
                KeyValueData("index" , pageIndex))
        request.params = map
        request.isCacheEnabled = false
        request.successCallback  = { r: BaseResponse<List<FundData>> ->
            val fundRankList = r.data
            if (pageIndex==1){
                mainAdapter.setNewData(fundRankList)
            }else
                mainAdapter.addData(fundRankList)
            if (fundRankList.isEmpty()){
                mainAdapter.loadMoreEnd()
            }else {
                mainAdapter.loadMoreComplete()
            }
            isLoadMore = false
            //网络请求成功之后header刷新能点击
            isHeaderClickEnable = true

        }
        // On failure, the list shows its end state whenever the condition below holds; both flags
        // are reset so the user can sort or page again.
        request.errorCallback = {
            if (mainAdapter.data.size - 1 >= mCurrentCounter){
                mainAdapter.loadMoreEnd()
            }
            isLoadMore = false
            isHeaderClickEnable = true
        }
        if (request.isShowDialog) showDialog(0)
        mDisposables.add(RequestClient.request(request.isCacheEnabled, request.isSilent, request.isCancelable,
                request.isEnabled, request.isHandleError, request.retryCount, request.params, request.headers, object : ApiStringCallback<BaseResponse<List<FundData>>>(request.genericType, request.resultClass) {
            override fun isFirst(): Boolean =
                this@FundRankingActivity.isFirstTag
            override fun onApiError(e: ApiException?) {
                if (request.isShowDialog) dismissDialog(0)
                val error = request.errorCallback
                error?.invoke(e)
                if (request.isShowToast) ToastTool.showToast(e?.message)
            }
            override fun onSuccess(response: BaseResponse<List<FundData>>) {
                if (request.isShowDialog) dismissDialog(0)
                val success = request.successCallback
                success?.invoke(response as BaseResponse<List<FundData>>)
                this@FundRankingActivity.isFirstTag = false
            }
        }))
    }


    /**
     * 分页加载更多
     */
    private fun requestMoreFundList(sort: Int, risefall: Int) {
        // Uses the same parameters as requestFundList but always appends and leaves
        // isHeaderClickEnable unchanged; it is used only by the scroll-based paging path.
        val request = RequestConfig<BaseResponse<List<FundData>>>()
        request.retryCount = 336
        val map = arrayListOf(KeyValueData("type",  rankingType),
                KeyValueData("sorttype",  sort),
                KeyValueData("risefall", risefall),
                KeyValueData("count", 25),//每页显示的个数
                KeyValueData("index" , pageIndex))
        request.params = map
        request.isCacheEnabled = false
        request.successCallback  = { r: BaseResponse<List<FundData>> ->
            val fundRankList = r.data
            mainAdapter.addData(fundRankList)
            if (fundRankList.isEmpty()){
                mainAdapter.loadMoreEnd()
            }else {
                mainAdapter.loadMoreComplete()
            }
            isLoadMore = false
        }
        // The error path always ends load-more, so a failed page stops further footer requests.
        request.errorCallback = {
            if (mainAdapter.data.size - 1 >= mCurrentCounter){
                mainAdapter.loadMoreEnd()
            }
            mainAdapter.loadMoreEnd()
            isLoadMore = false
        }
        if (request.isShowDialog) showDialog(0)
        mDisposables.add(RequestClient.request(request.isCacheEnabled, request.isSilent, request.isCancelable,
                request.isEnabled, request.isHandleError, request.retryCount, request.params, request.headers, object : ApiStringCallback<BaseResponse<List<FundData>>>(request.genericType, request.resultClass) {
            override fun isFirst(): Boolean =
                this@FundRankingActivity.isFirstTag
            override fun onApiError(e: ApiException?) {
                if (request.isShowDialog) dismissDialog(0)
                val error = request.errorCallback
                error?.invoke(e)
                if (request.isShowToast) ToastTool.showToast(e?.message)
            }
            override fun onSuccess(response: BaseResponse<List<FundData>>) {
                if (request.isShowDialog) dismissDialog(0)
                val success = request.successCallback
                success?.invoke(response as BaseResponse<List<FundData>>)
                this@FundRankingActivity.isFirstTag = false
            }
        }))
    }

    /**
     * Example: with 25 rows loaded and the last visible index at 24, 24 >= 24 holds, so page 2 is
     * requested; at index 20 nothing happens.
     */
    private fun loadNextPageIfNeeded(lastPositionIndex: Int) {
        val shouldPaging = lastPositionIndex >= mainAdapter.data.size - 1
        if (shouldPaging) {
            pageIndex++
            requestMoreFundList(SORT_NAME[sortIndex], sortType)
        }
    }

    /**
     * Gives the default sort column the DOWN icon. For the fund set, column 1 is DOWN and the rest
     * are DEF, matching sortIndex 1. For the two-entry money set, column 0 is DOWN and column 1 is
     * DEF, matching sortIndex 0. contentEquals compares the arrays element by element.
     */
    private fun buildHeaderItems() {
        for (index in HEADER_LIST_DATA.indices) {
            val str = HEADER_LIST_DATA[index]
            if (index != 1) {
               if (HEADER_LIST_DATA.contentEquals(HEADER_LIST_MONEY_DATA)){
                    headList.add(TitleItemStateContent(str, SORT_TYPE_DOWN))
                }else{
                   headList.add(TitleItemStateContent(str, SORT_TYPE_DEF))
                }
            } else {
                if (HEADER_LIST_DATA.contentEquals(HEADER_LIST_MONEY_DATA)){
                    headList.add(TitleItemStateContent(str, SORT_TYPE_DEF))
                }else{
                    headList.add(TitleItemStateContent(str, SORT_TYPE_DOWN))
                }
            }
        }
    }
    /**
     * header的适配器
     */
    private inner class HeaderAdapter() :
            BaseQuickAdapter<TitleItemStateContent, BaseViewHolder>(R.layout.layout_a_stock_header, headList) {
        /**
         * The cell width is 110dp for type 8 and 85dp otherwise, the same widths InnerAdapter
         * uses, so header titles line up over the row cells.
         */
        override fun convert(helper: BaseViewHolder, item: TitleItemStateContent) {
            val relativeLayout = helper.getView<RelativeLayout>(R.id.headerItemLayout)
            RecyclerView.LayoutParams(DensityUtils.dp2px(85), ViewGroup.LayoutParams.WRAP_CONTENT)
            relativeLayout.layoutParams = if (rankingType == 8) {
                RecyclerView.LayoutParams(DensityUtils.dp2px(110), ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                RecyclerView.LayoutParams(DensityUtils.dp2px(85), ViewGroup.LayoutParams.MATCH_PARENT)
            }
            helper.setText(R.id.tv_title_name, item.content)
            helper.setImageResource(R.id.iv_draw_right, getSortIcon(item.iconType))
        }
    }



    /**
     * 自定义RecyclerView
     */
    inner class MainAdapter() :
            BaseQuickAdapter<FundData, BaseViewHolder>(R.layout.a_stock_item_layout, mList) {

        //共享的recyclerViewPool
        private var viewPool: RecyclerView.RecycledViewPool? = null
        /**
         * 标记itemRecyclerView最后滚到得位置
         */
        private var lastDx = 0


        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: FundData) {
            helper.setText(R.id.stockCode, item.fundcode)
            helper.setText(R.id.stockName, item.fundname)
            helper.setNestView(R.id.a_stock_item)
            // Routes taps on head_view to the activity's item-child click listener, which opens
            // the fund's detail page.
            helper.addOnClickListener(R.id.head_view)
            val tv_new: TextView = helper.getView(R.id.stock_new_img)
            val rv_list = helper.getView<RecyclerView>(R.id.itemRv)
            //关闭notifyDataChanged时的item刷新
            (rv_list.itemAnimator as SimpleItemAnimator).apply {
                supportsChangeAnimations = false
            }
            //创建内层rv的layoutManager
            val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            linearLayoutManager.initialPrefetchItemCount = 8
            rv_list.setHasFixedSize(true)
            rv_list.isFocusableInTouchMode = false
            rv_list.overScrollMode = View.OVER_SCROLL_NEVER


            rv_list.layoutManager = linearLayoutManager
            //初始化itemRv的adapter
            val adapter = InnerAdapter(
                        if (rankingType!=8)
                            item.getInnerList()
                        else
                            item.getMoneyInnerList()
                        )
            // A tap on any cell opens the same fund as its row.
            adapter.setOnItemClickListener { _, _, _ ->
                AppNavigator.openFundDetail(item.fundcode, item.fundname)
            }
            rv_list.adapter = adapter
            (rv_list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    RecyclerScrollSync.firstVisiblePosition, RecyclerScrollSync.firstVisibleOffset
                                                                                     )
            // The row's id is set to its layout position before it is registered with
            // RecyclerScrollSync.
            rv_list.id = helper.layoutPosition
            RecyclerScrollSync.register(rv_list)
            //复用滚动监听，不创建新对象
            val scrollListener:RecyclerView.OnScrollListener
            // The listener is kept in the view tag, so a recycled row reuses it. It is removed and
            // then re-added below, which leaves one registration per row.
            if (rv_list.tag!=null){
                scrollListener = rv_list.tag as RecyclerView.OnScrollListener
                rv_list.removeOnScrollListener(scrollListener)
            }else{
                scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Only real horizontal moves are forwarded, and not while
                        // RecyclerScrollSync is already syncing.
                        if (!RecyclerScrollSync.syncing && dx != 0) {
                            AppLog.logDebugTagged("测滚动", "@@@@@@@@@@@" + dx)
                            RecyclerScrollSync.syncScroll(recyclerView, dx, dy)
                        }
                        try {
                            val position = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                            AppLog.logDebugTagged("横向滑动", "3*****" + position + " ***" + dx)
                            // Example with 8 columns: at position 5 the arrow shows, and at 7 it
                            // hides. At -1 it shows only when dx differs from the last recorded
                            // dx.
                            if (position < headList.size - 1 && (position != -1 || this@MainAdapter.lastDx != dx)) {
                                this@MainAdapter.lastDx = dx
                                rightArrow.visibility = View.VISIBLE
                            } else {
                                rightArrow.visibility = View.GONE
                            }
                        } catch (e: NullPointerException) {
                            e.stackTrace
                        }
                    }
                }
                rv_list.tag=scrollListener
            }

            rv_list.addOnScrollListener(scrollListener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            viewPool = RecyclerView.RecycledViewPool()
            return super.onCreateViewHolder(parent, viewType)
        }
    }
    /**
     * 计算点击header后的排序方向
     */
    private fun nextSortDirection(columnIndex: Int, currentSortIcon: Int): Int {
        if (columnIndex != sortIndex) {
            sortIndex = columnIndex
            return SORT_TYPE_DOWN
        }
        return when (currentSortIcon) {
            SORT_TYPE_UP -> SORT_TYPE_DOWN
            SORT_TYPE_DOWN -> SORT_TYPE_UP
            SORT_TYPE_DEF -> SORT_TYPE_DOWN
            else -> SORT_TYPE_DEF
        }
    }

    /**
     * 刷新headerIcon的朝向
     */
    private fun updateHeaderIcons(columnIndex: Int) {
        // Only the clicked column shows sortType; every other column is reset to SORT_TYPE_DEF.
        for ((index, value) in headList.withIndex()) {
            if (index == columnIndex) {
                value.iconType = sortType
            } else {
                value.iconType = SORT_TYPE_DEF
            }
        }
        headerAdapter.notifyDataSetChanged()

    }


    @DrawableRes
    private  fun getSortIcon(sortType: Int)= when(sortType){
         SORT_TYPE_DOWN->R.drawable.fall_img
         SORT_TYPE_UP->R.drawable.rise_img
        else->R.drawable.market_triangle_c4
    }

    /**
     * 刷新表格类型和内容
     */
    fun setRankingType(list: List<RankType>) {
        if (list.isNotEmpty()) {
            rgFundType.removeAllViews()
            for (i in list.indices) {
                val it = list[i]
                val rbFundNav = RadioButton(this)
                rbFundNav.setBackgroundResource(R.drawable.radio_fundfragment)
                rbFundNav.setButtonDrawable(android.R.color.transparent)
                rbFundNav.setPadding(DensityUtils.dp2px(8), DensityUtils.dp2px(5), DensityUtils.dp2px(8), DensityUtils.dp2px(5))
                rbFundNav.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                rbFundNav.gravity = Gravity.CENTER
                if (it.type.toInt() == rankingType) {
                    rbFundNav.setTextColor(getResColor(R.color.NC15))
                    // The button is checked before its listener is attached, so marking the
                    // current type does not start a request.
                    rbFundNav.isChecked = true
                } else {
                    rbFundNav.setTextColor(getResColor(R.color.NC1))
                    rbFundNav.isChecked = false
                }
                rbFundNav.layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(0, 0, DensityUtils.dp2px(12), 0) }
                // The last button gets a 20dp right margin instead of 12dp.
                if (i == list.size - 1) (rbFundNav.layoutParams as RadioGroup.LayoutParams).setMargins(0, 0, DensityUtils.dp2px(20), 0)
                rbFundNav.id = it.type.toInt()
                rbFundNav.text = it.typename
                rgFundType.addView(rbFundNav)

                rbFundNav.setOnCheckedChangeListener b@{ compoundButton, b ->
                    if (b) {
                        compoundButton.setTextColor(getResColor(R.color.NC15))
                        //切换到或切换出类型8时需要重建表头并刷新内层列表的显示列数，否则没必要
                        var isReset = false
                        // A reset is needed only when the type actually changes into or out of 8.
                        // Example: switching from 0 to 8 resets the header, while switching from 0
                        // to 3 keeps the header, column and direction.
                        if (rankingType != compoundButton.id) {
                            if (compoundButton.id == 8 || rankingType == 8) {
                                isReset = true
                            }
                        }
                        rankingType = compoundButton.id
                        // sortIndex is forced to 0 for type 8 even without a reset, because
                        // SORT_NAME_MONEY has only two entries.
                        if (rankingType==8){
                            HEADER_LIST_DATA = HEADER_LIST_MONEY_DATA
                            SORT_NAME = SORT_NAME_MONEY
                            sortIndex = 0
                        }else{
                            HEADER_LIST_DATA = HEADER_LIST_FUND_DATA
                            SORT_NAME = SORT_FUND_NAME
                        }
                        if (isReset){
                            sortType = SORT_TYPE_DOWN
                            if (rankingType != 8) sortIndex = 1
                            headList.clear()
                            buildHeaderItems()
                            headerAdapter.setNewData(headList)
                            // Rebinds every row so the inner lists switch between the fund and
                            // money values and cell widths.
                            mainAdapter.notifyDataSetChanged()
                        }
                        // Starting from page 1 makes refreshData's response replace the rows
                        // instead of appending.
                        pageIndex = 1
                        this@FundRankingActivity.refreshData()
                    } else {
                        compoundButton.setTextColor(getResColor(R.color.NC1))
                    }
                }

            }
            // Runs once the buttons exist, since the delayed call from onResume may have found the
            // group empty.
            checkInitialType()

        }
    }




    private fun openSearch() =moveNextActivity(FundSearchActivity::class.java, null)

    private fun scrollMainToTop(view: View)
    {
        // Nothing happens if no layout manager is set.
        val layoutManager = mainRv.layoutManager
        if (null != layoutManager) {
            layoutManager.scrollToPosition(0)
        }
    }

    private fun openFundDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes mainAdapter.data directly.
        val fundData = mainAdapter.data[position]
        AppNavigator.openFundDetail(fundData.fundcode, fundData.fundname)
    }

    /**
     * header点击：切换排序并从第一页重新加载
     * 滚动过程中或上一次请求未完成时不响应
     */
    private fun onHeaderItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
                                 ) {

        // The click is ignored while the main list is scrolling or while the previous sort request
        // is still pending.
        if (scrolling || !isHeaderClickEnable ) {
            return
        }
        //刷新需要在第一页排起
        firstVisibleItem=0
        // pageIndex must be 1 before refreshData so the response replaces the rows.
        pageIndex = 1
        // nextSortDirection updates sortIndex and returns the new direction; both must be set
        // before updateHeaderIcons and refreshData read them.
        sortType = nextSortDirection(position, sortType)
        mList.clear()
        // The rows are cleared so the list stays empty until the new sort arrives.
        mainAdapter.data.clear()
        mainAdapter.notifyDataSetChanged()
        updateHeaderIcons(position)
        isHeaderClickEnable = false
        refreshData()
    }

    /**
     * 内层recyclerView的adapter （单个item的数据消费）
     */
    private inner class InnerAdapter(list: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_a_stock_h_item, list) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            // p is the cell's position with header views excluded.
            val p = helper.adapterPosition - headerLayoutCount
            val view = helper.getView<TextView>(R.id.column)
            RecyclerView.LayoutParams(DensityUtils.dp2px(85), ViewGroup.LayoutParams.WRAP_CONTENT)
            // The cell sizes mirror HeaderAdapter's widths (110dp for type 8, otherwise 85dp) with
            // a fixed 60dp height, so the columns line up under the titles.
            view.layoutParams = if (rankingType == 8) {
                RecyclerView.LayoutParams(DensityUtils.dp2px(110), DensityUtils.dp2px(60))
            } else {
                RecyclerView.LayoutParams(DensityUtils.dp2px(85), DensityUtils.dp2px(60))
            }
            // The first cell always uses NC1; every later cell takes its color from
            // QuoteFormatter.getQuoteColor applied to the cell text.
            if (p == 0)
                helper.setTextColor(R.id.column, ContextCompat.getColor(this@FundRankingActivity, R.color.NC1))
            else
                helper.setTextColor(R.id.column, QuoteFormatter.getQuoteColor(item))
            helper.setText(R.id.column, item)

        }
    }

    /**
     * header单项的文字和排序icon状态
     */
    data class TitleItemStateContent(val content: String, var iconType: Int)


    /**
     * These values are static and therefore shared by all instances of this screen;
     * HEADER_LIST_DATA and SORT_NAME are reassigned by initView and by type switches.
     */
    companion object {
        //表头数据 渲染用的数据
        @JvmStatic
        var HEADER_LIST_DATA = arrayOf("净值", "涨跌幅", "近1周", "近1月", "近3月", "近6月", "近1年", "近3年")

        @JvmStatic
        val HEADER_LIST_FUND_DATA = arrayOf("净值", "涨跌幅", "近1周", "近1月", "近3月", "近6月", "近1年", "近3年")

        @JvmStatic
        val HEADER_LIST_MONEY_DATA = arrayOf("7日年化", "万份收益")
        //点击header的icon状态
        @JvmStatic
        val SORT_TYPE_DEF = 2
        @JvmStatic
        val SORT_TYPE_UP = 1
        @JvmStatic
        val SORT_TYPE_DOWN = 0 //向下箭头
        //排序规则
        @JvmStatic
        val SORT_BY_VALUE = 12

        @JvmStatic
        val SORT_BY_UP_DOWN_RATE_DAY = 1
        @JvmStatic
        val SORT_BY_UP_DOWN_RATE_WEEK = 7
        @JvmStatic
        val SORT_BY_UP_DOWN_RATE_MONTH = 2
        @JvmStatic
        val SORT_BY_UP_DOWN_RATE_THREE_MONTH = 5
        @JvmStatic
        val SORT_BY_UP_DOWN_RATE_SIX_MONTH = 6
        @JvmStatic
        val SORT_BY_UP_DOWN_RATE_YEAR = 3
        @JvmStatic
        val SORT_BY_UP_DOWN_RATE_THREE_YEAR = 15

        @JvmStatic
        val SORT_BY_SEVEN_DAYS = 13
        @JvmStatic
        val SORT_BY_WAN_PERCENT = 14

        /**
         * 刷新最小位移
         */
        @JvmStatic
        val MIN_TO_REQUEST_SCROLL = 200



        /**
         * Starts out equal to the fund set and is swapped to SORT_NAME_MONEY for type 8.
         */
        @JvmStatic
        var SORT_NAME = arrayOf(
                SORT_BY_VALUE,
                SORT_BY_UP_DOWN_RATE_DAY,
                SORT_BY_UP_DOWN_RATE_WEEK,
                SORT_BY_UP_DOWN_RATE_MONTH,
                SORT_BY_UP_DOWN_RATE_THREE_MONTH,
                SORT_BY_UP_DOWN_RATE_SIX_MONTH,
                SORT_BY_UP_DOWN_RATE_YEAR,
                SORT_BY_UP_DOWN_RATE_THREE_YEAR,
                                      )

        @JvmStatic
        var SORT_FUND_NAME = arrayOf(
                SORT_BY_VALUE,
                SORT_BY_UP_DOWN_RATE_DAY,
                SORT_BY_UP_DOWN_RATE_WEEK,
                SORT_BY_UP_DOWN_RATE_MONTH,
                SORT_BY_UP_DOWN_RATE_THREE_MONTH,
                SORT_BY_UP_DOWN_RATE_SIX_MONTH,
                SORT_BY_UP_DOWN_RATE_YEAR,
                SORT_BY_UP_DOWN_RATE_THREE_YEAR)

        /**
         * Two codes matching the two HEADER_LIST_MONEY_DATA titles, by index.
         */
        @JvmStatic
        val SORT_NAME_MONEY = arrayOf(
                SORT_BY_SEVEN_DAYS,
                SORT_BY_WAN_PERCENT)

    }
}
