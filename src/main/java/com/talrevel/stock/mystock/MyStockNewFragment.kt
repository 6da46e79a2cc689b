/*
 * Shows the user's watch list of funds and stocks for one market type (fundType). It fetches the
 * column titles and the list over HTTP, splits the list into per-market buckets and optional
 * auto-rank groups, and sorts it by the selected column. Each row renders as a horizontal inner
 * list that RecyclerScrollSync keeps level with the title row. Live prices come over a quote
 * socket and patch rows in place, and stub layouts stand in for empty, offline and timeout states.
 * The main data path is onFragmentResume → refreshData → requestMyStock → onMyStockLoaded →
 * updateStockList → sortStockList → refreshList, then connectQuotes. stockDataInfoList holds the
 * rows on screen, while allStockList holds the full order mirrored into
 * OptionalStockManager.stockList.
 */
package com.talrevel.stock.mystock

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.MyStockEditActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.MyStock
import com.talrevel.stock.data.entity.kotlinData.MyStockHoldData
import com.talrevel.stock.data.entity.kotlinData.MyStockTitle
import com.talrevel.stock.data.entity.kotlinData.StockComparator
import com.talrevel.stock.data.entity.kotlinData.StockData
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.OptionalStockManager
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.data.manager.MarketTypeResolver
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.resolver.impl.StockDataContext
import com.talrevel.stock.db.greendao.entity.MyStockEventCache
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.activity.FundSearchActivity
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialog
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.StockItemMenu
import com.talrevel.stock.ui.component.doublescroll.MaskLinearLayout
import app.model.FlagValue
import app.model.BoolValue
import app.model.IndexValue
import app.ext.setVisible
import util3.DensityUtils
import util.Logger2
import network.RequestManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import parser.DataParser
import quote.QuoteProtocol
import quote.QuoteSocketClient
import quote.QuoteListener
import quote.QuoteStockData
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import ui.recycler.RecyclerScrollSync
import app.skin.Skinnable
import app.color.QuoteFormatter
import util3.NetworkUtils
import com.talrevel.stock.tool.StockListHolder
import util3.StringUtils2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Receives socket callbacks as a QuoteListener (onConnected, onMessage) and hot-list and
 * empty-view callbacks through the two view interfaces. As Skinnable it restyles itself in
 * applySkin.
 */
class MyStockNewFragment : BaseFragment2(), QuoteListener, HotStockView.HotStockListener,
    MyStockEmptyView.MyStockEmptyCallback, Skinnable {

    /**
     * Ordered rankmarket values from the last list response; when auto-rank is on, sortStockList
     * concatenates the rankStockArray groups in exactly this order.
     */
    private var autoRank: List<Int>? = null
    /**
     * Count from the last list response, handed to the edit screen as the request context type
     * when the tag icon is tapped.
     */
    private var autoNum = 0
    /**
     * True while the title row is dragging or settling; refreshList, onMyStockLoaded and
     * updateQuote skip screen changes while it or isMainScrolling is set.
     */
    internal var isTitleScrolling = false
    private lateinit var footerView: View
    private var myStockTitle: MyStockTitle? = null
    private var quoteSocketClient: QuoteSocketClient? = null
    /**
     * Subscription list built by connectQuotes from the rows on screen; it is sent on subscribe
     * and unsubscribe and lets onMessage recover a pushed record's inner code.
     */
    private var quoteStockList: ArrayList<QuoteStockData>? = null
    private var syncDialog: CustomDialog? = null
    private var hasQuoteUpdate = false
    /**
     * Deep-copied snapshot of the displayed rows, retaken after every successful list load;
     * refreshList only fills it when it is still empty.
     */
    private var originalStockList: ArrayList<StockData>? = null
    private lateinit var itemDecorationBuilder: ItemDecorationBuilder
    private var mainItemDecoration: RecyclerView.ItemDecoration? = null
    private var titleArrow: ImageView? = null
    /**
     * Hidden once the last title is fully visible, so the end shadow and arrow show only while
     * more columns remain to the right.
     */
    internal var endTitleGroup: Group? = null
    private var titleRv: RecyclerView? = null
    private var mainRv: RecyclerView? = null
    private var noLoginEmptyText: TextView? = null
    private var scrollDivider: ImageView? = null
    private var goSearchBtn: SuperButton? = null
    private var networkErrorStub: ViewStub? = null

    /**
     * 网络异常页面
     */
    private var networkErrorLayout: RelativeLayout? = null
    internal var hotStockView: HotStockView? = null

    /**
     * 重新加载
     */
    private var reloadBtn: TextView? = null
    private var shadowView: View? = null

    /**
     * 其它情况页面
     */
    private var otherEmptyStub: ViewStub? = null

    /**
     * 自选为空页面
     */
    private var emptyStockView: MyStockEmptyView? = null

    /**
     * 暂无数据View
     */
    private var emptyLayout: LinearLayout? = null

    /**
     * 暂无数据提示图
     */
    private var emptyDataImg: ImageView? = null

    /**
     * 暂无数据提示文案
     */
    private var emptyText: TextView? = null
    private var tagInfoIv: ImageView? = null
    private var noGeniusTitle: TextView? = null
    private var cancelRankTitle: TextView? = null
    private var radio1: RadioButton? = null
    private var radio2: RadioButton? = null
    private var rankGroup: RadioGroup? = null
    private var hotStockTopShadow: View? = null
    /**
     * Created in initTitleList; updateTitleIcon builds one itself if it runs before that, and
     * loadTitles replaces its data with titlesData.
     */
    private lateinit var headerAdapter: HeaderAdapter
    private var rootLayout: RelativeLayout? = null
    /**
     * Created in initMainList; several paths check isInitialized because refreshList, resetScroll
     * and updateQuote can be reached from callbacks.
     */
    private lateinit var mainAdapter: MainStockAdapter
    private var headerView: MyStockHeaderView? = null
    private var indexDialog: MyStockIndexViewDialog? = null
    private var myStockLayout: ConstraintLayout? = null
    private var titleEndShadow: ImageView? = null
    private var isShowBackground = false
    /**
     * Written by two scroll listeners on mainRv; the one from initMainList also counts an active
     * RecyclerScrollSync pass as scrolling.
     */
    internal var isMainScrolling = false
    /**
     * Rows currently shown, already filtered to this fragment's market and sorted; adapter
     * positions, popup indexes and quote updates all index into this list.
     */
    private var stockDataInfoList = arrayListOf<StockData>()
    private var allStockList = arrayListOf<StockData>()
    /**
     * Backing list of HeaderAdapter; each entry carries its column's sort icon, and
     * updateTitleIcon leaves at most one entry with a state other than SORT_NONE.
     */
    internal val titlesData = arrayListOf<TitleItemStateContent>()
    /**
     * Market type from the "type" argument, default 4; getTypeIndex maps 1 to 4 onto buckets 0 to
     * 3, and 0 shows the whole list with the auto-rank option.
     */
    private var fundType = 4
    /**
     * -1 means inactive, and updateViewData drops request 32 results while it holds that value;
     * onFragmentPause sets it to -1, and onFragmentResume restores it to fundType.
     */
    private var activeType = -1
    /**
     * 1 when auto-rank ordering is on, else -1; radio1 and radio2 set it, and sortStockList
     * reloads it from the "auto_rank" preference each time it runs.
     */
    private var autoRankSort = -1
    /**
     * Per-market buckets keyed 0 to 3, rebuilt by updateStockList; sortStockList sorts the bucket
     * list itself in place.
     */
    private var sortedStockArray = SparseArray<List<StockData>>()
    /**
     * Keyed by the rankmarket value, not by group index; each value is the same list object kept
     * in updateStockList's rankGroups.
     */
    private var rankStockArray = SparseArray<ArrayList<StockData>>()

    /**
     * mystockEventCache列表数据映射表
     */
    private val eventCacheMap = hashMapOf<String, List<MyStockEventCache>>()
    private var sortType = SORT_NONE // 初始没有选过title
    /**
     * Column index passed to StockComparator; it starts at 1 and only getSortType changes it.
     */
    private var sortPosition = 1
    private var needRefresh = true
    /**
     * Skin mode last applied to the divider decoration; applySkin rebuilds the decoration only
     * when MyApplication.SKIN_MODE differs.
     */
    private var skinMode = MyApplication.SKIN_MODE

    /**
     * 长按弹窗的回调：0 删除，1 置顶
     */
    @SuppressLint("HandlerLeak")
    private val popupHandler: Handler = object : Handler() {
        // arg1 is the row index in stockDataInfoList that the menu was opened on; any what other
        // than 0 or 1 is ignored.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            val arg1 = msg.arg1

            if (what != 0) {
                if (what == 1) {
                    moveToTop(arg1)
                }
            } else {
                // An index at or past the end, for example after a refresh shrank the list while
                // the menu was open, is dropped with no change.
                if (arg1 >= stockDataInfoList.size) {
                    return
                }
                val stockData = stockDataInfoList[arg1]
                stockDataInfoList.removeAt(arg1)
                // The row is removed from the screen and from the shared OptionalStockManager list
                // before the delete request goes out.
                mainAdapter.replaceData(stockDataInfoList)
                // remove matches by StockData equality; the manager's list is rebuilt from
                // allStockList so other screens see the shorter list at once.
                if (!StringUtils2.isEmpty(allStockList)) {
                    allStockList.remove(stockData)
                    OptionalStockManager.stockList.clear()
                    OptionalStockManager.stockList.addAll(toStockContexts(allStockList))
                }
                baseActivity?.stopRefresh("0")
                // Sends request 31; on success deleteStock saves allStockList and reloads, and on
                // failure the row stays off screen until the next refresh.
                deleteStock(stockData.stockcode)
                // Deleting the last row switches to the empty state right away, without waiting
                // for the server reply.
                if (stockDataInfoList.isEmpty()) {
                    showEmptyView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // activeType starts equal to fundType so that the first list response for this type passes
        // the check in updateViewData.
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fundType = arguments!!.getInt("type", 4)
            activeType = fundType
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zixuan_new
    }

    override fun initView(view: View) {
        super.initView(view)
        // findViews must run first because every later step reads the view fields it fills; a
        // loading indicator then stays up until requestMyStock succeeds or times out.
        findViews(view)
        initTitleList()
        initMainList()
        initListeners(view)
        setTipView(mainRv)
        tipsHelper?.showLoadingWithSkin(true, true)
        // The root layout is shown for type 0, or whenever isShowBackground is set.
        if (fundType == 0 || isShowBackground) {
            rootLayout?.visibility = View.VISIBLE
        }

        // Both branches show noGeniusTitle; non-zero types also hide the rank radio group, because
        // initListeners ignores it for them.
        if (fundType == 0) {
            noGeniusTitle?.visibility = View.VISIBLE
        } else {
            rankGroup?.visibility = View.GONE
            noGeniusTitle?.visibility = View.VISIBLE
        }

        hotStockView?.attach(this, fundType)
        skinMode = MyApplication.SKIN_MODE
    }

    private fun findViews(view: View?) {
        hotStockView = view?.findViewById(R.id.hotStockView)
        hotStockTopShadow = view?.findViewById(R.id.hotstockViewTopShadow)
        shadowView = view?.findViewById(R.id.shadowView)
        rootLayout = view?.findViewById(R.id.myStockFragment)
        myStockLayout = view?.findViewById(R.id.myStockLayout)
        titleEndShadow = view?.findViewById(R.id.titleEndShadow)
        titleArrow = view?.findViewById(R.id.titleArrow)
        endTitleGroup = view?.findViewById(R.id.endTitleGroup)
        titleRv = view?.findViewById(R.id.titleRv)
        mainRv = view?.findViewById(R.id.mainRv)
        scrollDivider = view?.findViewById(R.id.horizonlScrollDivider)
        networkErrorStub = view?.findViewById(R.id.viewstub_network_unavailable_layout)
        otherEmptyStub = view?.findViewById(R.id.viewStubOtherEmptyLayout)
        emptyStockView = view?.findViewById(R.id.emptyStockView)
        tagInfoIv = view?.findViewById(R.id.iv_tag_info)
        noGeniusTitle = view?.findViewById(R.id.noGeniusTitle)
        cancelRankTitle = view?.findViewById(R.id.cancelRankTitle)

        radio1 = view?.findViewById(R.id.radio1)
        radio2 = view?.findViewById(R.id.radio2)
        rankGroup = view?.findViewById(R.id.titleGeniusRankGroup)
    }

    private fun initTitleList() {
        // The title row scrolls horizontally; its listener drives every row's inner list through
        // RecyclerScrollSync, and a click on a title sorts by that column.
        val mTitleLayoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
        titleRv?.layoutManager = mTitleLayoutManager
        headerAdapter = HeaderAdapter()

        titleRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any non-idle state (dragging or settling) counts as scrolling; the divider
                // decision waits for the idle state.
                isTitleScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateDividerOnTitleIdle(recyclerView)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 主列表滑动时不处理标题滑动
                if (isMainScrolling) return

                Logger2.d("横向滑动", "1*****" + dx)
                // 标题滑动，主列表联动
                if (!RecyclerScrollSync.syncing) {
                    // The syncing check stops a scroll that RecyclerScrollSync itself applies to
                    // titleRv from being forwarded again.
                    RecyclerScrollSync.syncScroll(recyclerView, dx, dy)
                    Logger2.d("横向滑动", "titleRv横向滑动" + dx)
                }
                // A left edge of 0 on the first child means the row sits at its start.
                val left = mTitleLayoutManager.getChildAt(0)?.left

                try {
                    val lastVisibleItemPosition = mTitleLayoutManager.findLastCompletelyVisibleItemPosition()
                    Logger2.d("横向滑动", "2*****" + lastVisibleItemPosition)
                    // Example: with 6 titles, a last completely visible position of 5 is at least
                    // 5, so the end group hides; a position of 4 keeps it visible.
                    if (lastVisibleItemPosition >= titlesData.size - 1) {
                        endTitleGroup?.visibility = View.GONE
                    } else {
                        endTitleGroup?.visibility = View.VISIBLE
                    }
                } catch (e: NullPointerException) {
                    e.stackTrace
                }
                // canScrollHorizontally(dx) checks the direction of dx. For example, dx = -20 at
                // the start cannot scroll further left, so the divider hides; otherwise it shows
                // and is resized to the visible rows.
                if (!recyclerView.canScrollHorizontally(dx) && dx <= 0 || left != null && left == 0) {
                    scrollDivider?.let { setVisible(it, false) }
                } else {
                    scrollDivider?.let { setVisible(it, true) }
                    updateDividerPosition()
                }
            }
        })
        titleRv?.adapter = headerAdapter
        headerAdapter.setOnItemClickListener { _, _, position ->
            if (isMainScrolling) {
                return@setOnItemClickListener
            }
            // 点击标题切换排序
            sortType = getSortType(position, sortType)
            // getSortType has already stored the new sortType and, if the column changed, the new
            // sortPosition before the icons update.
            updateTitleIcon(position)
            showCancelRank()
            if (sortType != SORT_NONE) {
                // isResort true leaves allStockList as it was, so only the on-screen order
                // changes; the list then jumps to the top and the scroll links are re-registered.
                stockDataInfoList = sortStockList(stockDataInfoList, true)
                mainAdapter.replaceData(stockDataInfoList)
                mainRv?.smoothScrollToPosition(0)
                resetScroll()
            } else {
                refreshData()
            }
        }
    }

    private fun showCancelRank() {
        // Swaps the rank controls for the cancel label; the click listener is set again on every
        // call and resets the sort before reloading the list.
        cancelRankTitle?.visibility = View.VISIBLE
        rankGroup?.visibility = View.GONE
        noGeniusTitle?.visibility = View.GONE
        cancelRankTitle?.setOnClickListener {
            resetSort()
            requestMyStock()
        }
    }

    // 同一列再次点击时在升序和降序之间切换，换列时默认降序
    private fun getSortType(position: Int, currentSort: Int): Int {
        // Example: sortPosition 1 and a click on column 1 while falling gives rising; a click on
        // column 3 moves sortPosition to 3 and gives falling. SORT_NONE is never returned.
        return when {
            position != sortPosition -> {
                sortPosition = position
                FALL_TYPE
            }
            currentSort == RISE_TYPE -> {
                FALL_TYPE
            }
            currentSort == FALL_TYPE -> {
                RISE_TYPE
            }
            else -> FALL_TYPE
        }
    }

    private fun updateDividerPosition() {
        // Sizes the vertical divider to the height of the visible rows and pins it 185dp from the
        // layout's start.
        if (scrollDivider?.visibility == View.GONE) {
            return
        }
        val stockContainerTop = DensityUtils.dp2px(40)
        val codeContainerHeight = DensityUtils.dp2px(60)
        val mainRvLayoutManager = mainRv?.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = mainRvLayoutManager.findFirstVisibleItemPosition()
        // Reaches one row past the last visible one unless that is already the final adapter item
        // (the footer counts toward itemCount).
        val lastVisibleItemPosition = mainRvLayoutManager.findLastVisibleItemPosition().let {
            if (it == mainAdapter.itemCount - 1) {
                it
            } else {
                it + 1
            }
        }
        val visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1

        // Estimated height: 60dp per row plus 1px per row plus a 40dp top. Example: rows 0 to 4
        // visible out of 10 gives last = 5 and count = 6, so 6×60dp + 40dp + 6px; an attached view
        // at the last position replaces this with its top + 40dp.
        var mainHeightCondition = codeContainerHeight * visibleItemCount + stockContainerTop + visibleItemCount * 1
        val lastChildView = mainRvLayoutManager.findViewByPosition(lastVisibleItemPosition)
        if (lastChildView != null) {
            mainHeightCondition = lastChildView.top + stockContainerTop
        }
        val constraintSet = ConstraintSet()
        // Cloning keeps every other view's constraints; clearing drops the divider's old ones
        // before its size and anchors are set again.
        constraintSet.clone(myStockLayout)
        scrollDivider?.let { constraintSet.clear(it.id) }
        scrollDivider?.let { constraintSet.constrainWidth(it.id, DensityUtils.dp2px(15)) }
        scrollDivider?.let { constraintSet.constrainHeight(it.id, mainHeightCondition) }
        scrollDivider?.let { divider ->
            myStockLayout?.let {
                constraintSet.connect(divider.id, ConstraintSet.TOP, it.id, ConstraintSet.TOP, DensityUtils.dp2px(0))
            }
        }
        scrollDivider?.let { divider ->
            myStockLayout?.let {
                constraintSet.connect(divider.id, ConstraintSet.START, it.id, ConstraintSet.START, DensityUtils.dp2px(185))
            }
        }
        constraintSet.applyTo(myStockLayout)
    }

    private fun initMainList() {
        val mLayoutManager = LinearLayoutManager(baseActivity)
        mainRv?.layoutManager = mLayoutManager
        mainAdapter = MainStockAdapter()
        val itemAnimator = mainRv?.itemAnimator as SimpleItemAnimator
        // With change animations off, the notifyItemChanged calls from quote updates redraw rows
        // without a cross-fade.
        itemAnimator.supportsChangeAnimations = false
        val builder = ItemDecorationBuilder(baseActivity)
        itemDecorationBuilder = builder

        // The divider decoration starts 15dp in and follows the skin; applySkin swaps it when the
        // skin mode changes.
        val decoration = builder.setPaddingStart(DensityUtils.dp2px(15)).useSkinDivider().build()
        mainItemDecoration = decoration
        mainRv?.addItemDecoration(decoration)
        mainRv?.adapter = mainAdapter

        // Only child views registered in convert (head_view) raise these events. The long-click
        // handler returns false, so the event is reported as unhandled after the menu opens.
        mainAdapter.setOnItemChildClickListener { _, _, position -> itemClick(position) }
        mainAdapter.setOnItemChildLongClickListener { _, view, position ->
            showPopup(view, position)
            false
        }

        mainRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A sync pass in progress also counts as main-list scrolling, so title clicks and
                // data refreshes wait until it ends.
                isMainScrolling = newState != RecyclerView.SCROLL_STATE_IDLE || RecyclerScrollSync.syncing
            }

            @SuppressLint("SetTextI18n")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Each vertical scroll re-aligns newly visible rows with the shared horizontal
                // offset, then resizes the divider to the rows now on screen.
                RecyclerScrollSync.refreshAll()
                updateDividerPosition()
            }
        })
    }

    private fun showPopup(view: View, position: Int) {
        // The menu width is a third of the screen width; position -1 (no adapter position) opens
        // nothing.
        val widthPixels = DeviceInfo.screenWidth / 3
        if (-1 != position) {
            val cancelRank = cancelRankTitle
            // True when the cancel label is missing or not GONE, that is, whenever a column sort
            // may be active.
            val isNotRequireAutoScroll = !(cancelRank != null && cancelRank.visibility == View.GONE)
            StockItemMenu(baseActivity, view, position, widthPixels, isNotRequireAutoScroll, popupHandler).show()
        }
    }

    /**
     * Serializable so that deepCopy in loadTitles can copy titlesData through object streams.
     */
    data class TitleItemStateContent(val content: String, var iconType: Int) : Serializable

    private fun moveToTop(arg1: Int) {
        // Pins a row in one of two ways: in auto-rank mode it moves to the first index in
        // allStockList with the same rankmarket (the head of its group); otherwise it moves to
        // index 0.
        if (StringUtils2.isEmpty(stockDataInfoList)) {
            return
        }

        val stockData = stockDataInfoList[arg1]

        if (autoRankSort == 1) {
            // Example: if the row's group starts at index 3 of allStockList, the row at arg1 = 5
            // is removed and inserted at 3.
            val position = findRankPosition(stockData.rankmarket, allStockList)
            stockDataInfoList.removeAt(arg1)
            stockDataInfoList.add(position, stockData)

            if (fundType != 0) {
                allStockList.removeAt(arg1)
                allStockList.add(position, stockData)
            }

        } else {
            stockDataInfoList.removeAt(arg1)
            stockDataInfoList.add(0, stockData)

            // The full list is reordered only for non-zero types; a row missing from allStockList
            // leaves it unchanged.
            if (fundType != 0) {
                val index = allStockList.indexOf(stockData)
                if (index >= 0 && index < allStockList.size) {
                    allStockList.removeAt(index)
                    allStockList.add(0, stockData)
                }
            }
        }

        resetScroll()

        mainAdapter.replaceData(stockDataInfoList)

        // Request 96 sends the new full order as joined inner codes; its result is ignored, and
        // the shared list is mirrored locally right after.
        OptionalStockManager.sendStockRequestWithCallback(
            baseActivity,
            96,
            OptionalStockManager.joinInnerCodes(toStockContexts(allStockList)),
            ""
        ) { }

        OptionalStockManager.stockList.clear()
        OptionalStockManager.stockList.addAll(toStockContexts(allStockList))

        ToastTool.showToast("已置顶")
    }

    private fun updatePositions(datas: List<StockData>) {
    }

    private fun updateTitleIcon(position: Int) {
        // Gives the clicked column the current sortType, clears all other columns, and redraws
        // both the clicked and the previously sorted one.
        if (!::headerAdapter.isInitialized) {
            headerAdapter = HeaderAdapter()
        }

        // 记下之前选中的列，刷新时一并更新
        var selected = position

        // Example: column 2 was falling and column 4 is clicked, so selected becomes 2 and both 2
        // and 4 are notified. With no earlier sorted column, selected stays at position and that
        // item is notified twice.
        titlesData.forEachIndexed { index, content ->
            if (index == position) {
                content.iconType = sortType
            } else {
                if (content.iconType != SORT_NONE) {
                    selected = index
                }
                content.iconType = SORT_NONE
            }
        }

        try {
            headerAdapter.notifyItemChanged(selected)
            headerAdapter.notifyItemChanged(position)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun postShowTitleGuide() {
        // Waits 500 ms so the title list has data and a layout before the demo scroll runs.
        Handler().postDelayed({ showTitleGuide() }, 500L)
    }

    // 标题列较多时首次进入演示一次横向滑动
    private fun showTitleGuide() {
        // Runs only with more than 4 titles and only once, guarded by the "MYSTOCK_TITLE_MOVE"
        // preference. The target is index 5, or the last index when there are 5 or 6 titles (5
        // titles give 4, 6 give 5, 9 give 5), and after 1 s everything scrolls back to 0 and the
        // flag is written.
        if (::headerAdapter.isInitialized) {
            val data = headerAdapter.data
            if (data.size > 4) {
                if (SharedPreferencesManager.getIntWithDefault(baseActivity, "MYSTOCK_TITLE_MOVE", 0) != 0) {
                    return
                }
                val size = headerAdapter.data.size
                var scrollPosition = 5
                if (size in 5..6) {
                    scrollPosition = headerAdapter.data.size - 1
                }
                scrollDivider?.visibility = View.VISIBLE
                RecyclerScrollSync.scrollAllToPosition(scrollPosition)
                Handler().postDelayed({
                    RecyclerScrollSync.scrollAllToPosition(0)
                    scrollDivider?.visibility = View.GONE
                    SharedPreferencesManager.putInt2(baseActivity, "MYSTOCK_TITLE_MOVE", 1)
                }, 1000L)
            }
        }
    }

    private fun showEmptyView() {

        // Hides the lists, rank controls, edit icon and divider and clears any column sort before
        // choosing the empty layout for this type.
        titleRv?.visibility = View.GONE
        mainRv?.visibility = View.GONE
        resetSort()
        rankGroup?.visibility = View.GONE
        noGeniusTitle?.visibility = View.GONE
        tagInfoIv?.visibility = View.GONE
        endTitleGroup?.visibility = View.GONE
        scrollDivider?.visibility = View.GONE

        // Type 0 posts sticky IndexValue(1) and BoolValue(false) and shows emptyStockView with
        // this fragment as its callback; other types post BoolValue(true) and use the stub layout
        // instead.
        if (fundType == 0) {
            EventBus.getDefault().postSticky(IndexValue(1))
            // 网络异常也会走这里，所以需要在这里恢复下重试按钮
            networkErrorLayout?.visibility = View.GONE
            emptyStockView?.visibility = View.VISIBLE
            emptyStockView?.setFuncBack(this)

            EventBus.getDefault().postSticky(BoolValue(false))
        } else {
            emptyStockView?.visibility = View.GONE
            showOtherEmptyLayout()

            EventBus.getDefault().postSticky(BoolValue(true))
            emptyStockView?.setOnClickListener {
                baseActivity.moveNextActivity(FundSearchActivity::class.java, null)
            }
        }
    }

    private fun showOtherEmptyLayout() {

        // The stub is inflated on the first call and its child views are cached; later calls only
        // make the cached layout visible again.
        if (emptyLayout == null) {
            val layout = otherEmptyStub?.inflate() as LinearLayout?
            emptyLayout = layout
            emptyDataImg = layout?.findViewById(com.tordevik.trade.R.id.emptyDataImg)
            emptyText = emptyLayout?.findViewById(R.id.emptytext)
            noLoginEmptyText = emptyLayout?.findViewById(R.id.no_login_empty_text)
            goSearchBtn = emptyLayout?.findViewById(R.id.goSearchBtn)
        } else {
            emptyLayout?.visibility = View.VISIBLE
        }
        emptyDataImg?.setImageResource(R.drawable.empty_fundlist)
        // Type 4 gets a longer prompt; the login hint is shown only while logged out, and tapping
        // it starts the login or bind flow.
        if (fundType == 4) {
            emptyText?.text = "添加自选基金 不错过投资机会"
        } else {
            emptyText?.text = "添加基金"
        }
        noLoginEmptyText?.visibility = if (UserManager.isLogin()) View.GONE else View.VISIBLE
        noLoginEmptyText?.setOnClickListener { UserManager.checkLoginOrBind(baseActivity) }
        if (MyApplication.SKIN_MODE == 1) {
            emptyText?.setTextColor(baseActivity.getResColor(R.color.NC4_skin))
        } else {
            emptyText?.setTextColor(baseActivity.getResColor(R.color.NC4_skin))
        }
        // The button and the whole empty layout both open fund search.
        goSearchBtn?.setOnClickListener { baseActivity.moveNextActivity(FundSearchActivity::class.java, null) }
        emptyLayout?.setOnClickListener { baseActivity.moveNextActivity(FundSearchActivity::class.java, null) }

    }

    /**
     * Both empty-view callbacks lead to the same fund search screen.
     */
    override fun onSearchStockClick() = onAddStockClick()

    override fun onAddStockClick() {
        baseActivity.moveNextActivity(FundSearchActivity::class.java, null)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onHotStockViewEvent(event: FlagValue) {
        // Sticky FlagValue events toggle the shadow above the hot list; the subscription is
        // registered in onFragmentResume(hidden) and removed in onFragmentPause.
        if (event.getFlag()) {
            hotStockTopShadow?.visibility = View.VISIBLE
        } else {
            hotStockTopShadow?.visibility = View.GONE
        }
    }

    fun refreshList(dataList: ArrayList<StockData>) {

        // Dropped while either list is scrolling; the rows are then redrawn by the next load.
        if (isMainScrolling || isTitleScrolling) return

        if (StringUtils2.isEmpty(originalStockList)) {
            originalStockList = StringUtils2.deepCopy(dataList) as ArrayList<StockData>
        }

        if (::mainAdapter.isInitialized) {
            // Redraws from stockDataInfoList rather than from dataList; the only shown caller
            // passes that same list.
            mainAdapter.replaceData(stockDataInfoList)
        }

        updatePositions(dataList)

    }

    private fun deleteStock(stockCode: String) {
        // Request 31 deletes one code. On success allStockList, which already lacks the row, is
        // saved to the manager, the refresh restarts, the list reloads, and the hot list is
        // fetched again with 3.
        OptionalStockManager.sendStockRequestWithCallback(
            baseActivity,
            31,
            stockCode,
            ""
        ) { result ->
            val data = DataParser.parseCommonData(result)
            if (data.isSuccessBoo()) {
                OptionalStockManager.saveStockList(toStockContexts(allStockList))
                baseActivity?.reStartRefresh()
                refreshData()
                resetScroll()
                hotStockView?.requestHotFunds(3)
            } else {
                ToastTool.showToast(data.info)
            }
        }
    }

    /**
     * 持仓/定投数据返回后刷新列表标签
     */
    private fun onHoldDataLoaded(holdData: MyStockHoldData?) {
        // Null data is ignored. The adapter always receives non-null data, even when empty, and a
        // full redraw happens only when holding or fixallot has entries and nothing is scrolling
        // or syncing.
        if (holdData == null) return
        mainAdapter.setHoldData(holdData)

        val holding = holdData.holding
        val fixallot = holdData.fixallot
        val isEmptyHoldData = (holding == null || holding.isEmpty()) && (fixallot == null || fixallot.isEmpty())
        if (isEmptyHoldData) return

        if (!isMainScrolling && !RecyclerScrollSync.syncing && !isTitleScrolling)
            mainAdapter.notifyDataSetChanged()
    }

    /**
     * 创建标签 组合/持仓/定投
     */
    private fun setTags(stock: StockData, viewHolder: BaseViewHolder, holdData: MyStockHoldData?) {
        // Tags are rebuilt on every bind because rows are recycled; a group-market tag comes
        // first.
        val tagsLayout = viewHolder.getView<LinearLayout>(R.id.tagsLayout)
        tagsLayout.removeAllViews()
        if (MarketTypeResolver.isGroupMarket(stock.market)) {
            val color = ContextCompat.getColor(baseActivity, R.color.NC15)
            addTag("组合", color, tagsLayout)
        }

        //持仓
        val holding = holdData?.holding
        if (holding != null && holding.isNotEmpty()) {
            holding.forEach {
                if (it.fundcode == stock.stockcode) {
                    val color = Color.parseColor("#6236FF")
                    addTag("持仓", color, tagsLayout)
                    // return inside the inline forEach leaves setTags itself, so a row that
                    // matches a holding never reaches the fixed-investment check.
                    return
                }
            }
        }

        //定投
        val fixallot = holdData?.fixallot
        if (fixallot != null && fixallot.isNotEmpty()) {
            fixallot.forEach {
                if (it.fundcode == stock.stockcode) {
                    val color = ContextCompat.getColor(baseActivity, R.color.NC13)
                    addTag("定投", color, tagsLayout)
                    return
                }
            }
        }
    }

    /**
     * 创建自定义View标签
     */
    private fun addTag(content: String, color: Int, tagsLayout: LinearLayout) {
        // Builds an outlined tag 13dp tall with 9sp text and 3dp side padding, followed by a 4dp
        // spacer view. The GradientDrawable cast expects the background produced after
        // setUseShape, and that drawable then gets a 1px stroke in the tag colour.
        val button = SuperButton(baseActivity)
        button.setShapeCornersRadius(1.0f)
        button.setShapeSolidColor(Color.TRANSPARENT)
        button.setShapeStrokeColor(color)
        button.setShapeStrokeWidth(0)
        button.text = content
        button.setTextColor(color)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f)
        button.setUseShape()
        button.setPadding(DensityUtils.dp2px(3), 0, DensityUtils.dp2px(3), 0)
        val gradientDrawable = button.background as GradientDrawable
        gradientDrawable.setStroke(1, color)
        val linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(13))
        button.layoutParams = linearLayoutParams
        tagsLayout.addView(button)
        val view = View(baseActivity)
        val params = LinearLayout.LayoutParams(DensityUtils.dp2px(4), LinearLayout.LayoutParams.WRAP_CONTENT)
        view.layoutParams = params
        tagsLayout.addView(view)
    }

    private fun updateRankView() {
    }

    private fun showDataViews() {
        // Returns early while the cancel label is showing, so an active column sort keeps its
        // controls on screen.
        if (cancelRankTitle == null) {
            return
        }
        if (cancelRankTitle?.visibility == View.VISIBLE) {
            return
        }
        titleRv?.visibility = View.VISIBLE
        tagInfoIv?.visibility = View.VISIBLE
        if (fundType == 0) {
            noGeniusTitle?.visibility = View.VISIBLE
            cancelRankTitle?.visibility = View.GONE
        } else {
            noGeniusTitle?.visibility = View.VISIBLE
            rankGroup?.visibility = View.GONE
            cancelRankTitle?.visibility = View.GONE
        }
        // Posts sticky BoolValue(true) and IndexValue(2) after hiding the error and empty layouts,
        // so the list state takes over from them.
        EventBus.getDefault().postSticky(BoolValue(true))
        networkErrorLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.GONE
        EventBus.getDefault().postSticky(IndexValue(2))
    }

    private fun sortStockList(dataList: ArrayList<StockData>, isResort: Boolean): ArrayList<StockData> {
        // Three paths. Types 1 to 4 use their market bucket, sorted if a column is chosen. Type 0
        // with "auto_rank" = 1 concatenates the rank groups, each sorted on its own. Otherwise the
        // whole list is sorted or left as given.
        val index = getTypeIndex()
        var stockDataList = dataList

        if (!isResort) {
            // A fresh load (isResort false) first resets allStockList to a deep copy of the server
            // list.
            allStockList = StringUtils2.deepCopy(dataList) as ArrayList<StockData>
        }
        if (index >= 0) {
            val sortStockDatas = sortedStockArray[index]
            if (!StringUtils2.isEmpty(sortStockDatas)) {
                // The bucket object itself is returned and sorted in place. An empty bucket clears
                // the list passed in and returns it, which leaves the screen empty.
                stockDataList = sortStockDatas as ArrayList<StockData>
                if (sortType != SORT_NONE)
                    stockDataList.sortWith(StockComparator(sortPosition, sortType))
            } else {
                stockDataList.clear()
            }
        } else if (SharedPreferencesManager.getInt2(baseActivity, "auto_rank").also { autoRankSort = it } == 1 && fundType == 0) {
            if (rankStockArray.size() > 0 && autoRank != null) {
                stockDataList = arrayListOf()
                // Example: autoRank [3, 1] with groups 3 → [a, b] and 1 → [c] gives [a, b, c],
                // which also becomes allStockList; rank values with no group are skipped.
                for (i in autoRank!!.indices) {
                    if (rankStockArray[autoRank!![i]] != null) {
                        val comparator = StockComparator(sortPosition, sortType)
                        val sortStockDatas = rankStockArray[autoRank!![i]]
                        if (sortType != SORT_NONE)
                            sortStockDatas.sortWith(comparator)
                        stockDataList.addAll(sortStockDatas)
                    }
                }
                allStockList = stockDataList
            }

        } else {
            // When no column is sorted, the list is kept as the full order and returned unsorted.
            if (sortType == SORT_NONE) {
                allStockList = stockDataList
                return stockDataList
            }
            stockDataList.sortWith(StockComparator(sortPosition, sortType))
        }

        return stockDataList
    }

    private fun getTypeIndex(): Int {
        // Maps the market type to its bucket key in sortedStockArray; 0 and any other value give
        // -1, which selects the whole-list paths.
        return when (fundType) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            else -> -1
        }
    }

    fun pullDownRefresh() {
        // A pull-down reloads titles and the list and also fetches holding data.
        refreshData()
        requestHoldData(0)
    }

    /**
     * 刷新自选
     */
    private fun refreshData() {

        // Re-registers the scroll links first, then stops with a login prompt when there is
        // neither a login nor a token. The title and list requests are sent one after the other,
        // and nothing here orders their replies.
        resetScroll()

        if (!UserManager.isLogin() && StringUtils2.isEmptyString(UserManager.getUserToken())) {
            UserManager.checkLoginOrPrompt(baseActivity)
            return
        }

        requestTitles()
        requestMyStock()
    }

    /**
     * 重新登记需要联动滑动的列表
     */
    private fun resetScroll() {
        // Clears the sync registry and registers titleRv under id -111, a value that no row can
        // use because row ids are layout positions. notifyDataSetChanged makes convert register
        // each row's inner list again.
        if (!StringUtils2.isEmpty(RecyclerScrollSync.recyclerViews)) {
            RecyclerScrollSync.clear()
        }
        if (titleRv != null) {
            titleRv?.id = -111
            RecyclerScrollSync.register(titleRv)
        }
        if (::mainAdapter.isInitialized) {
            mainAdapter.notifyDataSetChanged()
        }

        RecyclerScrollSync.refreshAll()
    }

    private fun requestTitles() {
        // Request 871 with the user token. On success the companion title lists are filled and
        // both strings are cached in preferences before loadTitles runs, because loadTitles reads
        // them from there.
        val paramsKeyValues = ArrayList<KeyValueData>()
        val activityRequestContext = ActivityRequestContext()
        activityRequestContext.requestID = 871
        activityRequestContext.tag = fundType.toString()
        activityRequestContext.isFragmentRequest = true
        paramsKeyValues.add(KeyValueData("usertoken", UserManager.getUserToken()))
        activityRequestContext.keyValueDatas = paramsKeyValues
        RequestManager.request(
            false,
            false,
            false,
            true,
            false,
            871,
            paramsKeyValues,
            null,
            object : ApiStringCallback<MyStockTitle>() {
                override fun onSuccess(titleData: MyStockTitle) {
                    myStockTitle = titleData
                    titleNames = titleData.getTitleList()
                    titleIds = titleData.getTitleIdsList()
                    SharedPreferencesManager.putString(baseActivity, "MYSTOCK_TITLES_IDS", titleData.getTitleIDsStr())
                    SharedPreferencesManager.putString(baseActivity, "MYSTOCK_TITLES", titleData.getTitleStr())
                    loadTitles()
                }
            })
    }

    private fun requestMyStock() {

        val paramsKeyValues = ArrayList<KeyValueData>()
        val activityRequestContext = ActivityRequestContext()
        activityRequestContext.requestID = 32
        activityRequestContext.tag = fundType.toString()
        activityRequestContext.isFragmentRequest = true
        activityRequestContext.userId = UserManager.getUserId()
        activityRequestContext.type = 0
        activityRequestContext.isFragmentRequest = true
        paramsKeyValues.add(KeyValueData("usertoken", UserManager.getUserToken()))
        activityRequestContext.keyValueDatas = paramsKeyValues

        RequestManager.request(
            false,
            false,
            false,
            true,
            false,
            32, paramsKeyValues,
            null,
            object : ApiStringCallback<MyStock>() {
                override fun onSuccess(myStockData: MyStock) {
                    tipsHelper?.hideLoading()
                    EventBus.getDefault().postSticky(IndexValue(3))
                    // An offline reply with no rows shows the error layout. Otherwise the list
                    // loads, the title guide is queued, the displayed rows are snapshot, and the
                    // full order is mirrored into the manager.
                    if (!NetworkUtils.isNetworkAvailable() && myStockData.list.isNullOrEmpty()) {
                        checkNetworkError()
                    } else {
                        onMyStockLoaded(myStockData)
                        postShowTitleGuide()
                        originalStockList = StringUtils2.deepCopy(stockDataInfoList) as ArrayList<StockData>
                        OptionalStockManager.stockList.clear()
                        OptionalStockManager.stockList.addAll(toStockContexts(allStockList))
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    EventBus.getDefault().postSticky(IndexValue(3))
                    // Errors change the screen only while nothing is displayed: offline shows the
                    // network error, an empty full list posts IndexValue(1), and otherwise the
                    // empty layout appears.
                    if (StringUtils2.isEmpty(stockDataInfoList)) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            checkNetworkError()
                        } else if (StringUtils2.isEmpty(allStockList)) {
                            EventBus.getDefault().postSticky(IndexValue(1))
                        } else {
                            showEmptyView()
                        }
                    }

                }
            })

    }

    fun onRequestTimeout(requestId: Int) {
        // Handles timeouts only for requests 32 and 47, on the UI thread; the error layout appears
        // only when no rows are displayed, and the toast always appears.
        if (requestId == 32 || requestId == 47) {
            baseActivity?.runOnUiThread {
                tipsHelper?.hideLoading()
                if (StringUtils2.isEmpty(stockDataInfoList)) {
                    checkNetworkError()
                }
                ToastTool.showToast("网络请求超时，请稍后再试")
            }
        }
    }

    private fun checkNetworkError() {
        // The error layout appears only when offline with no rows; in every other case it is
        // hidden, so a successful reload clears it.
        if (!NetworkUtils.isNetworkAvailable() && StringUtils2.isEmpty(stockDataInfoList)) {
            showNetworkError()
            mainRv?.visibility = View.GONE
        } else {
            networkErrorLayout?.visibility = View.GONE
        }
    }

    private fun showNetworkError() {

        // The stub is inflated once and its reload button re-runs refreshData; later calls only
        // show the cached layout again.
        if (networkErrorLayout == null) {
            val layout = networkErrorStub?.inflate() as RelativeLayout
            networkErrorLayout = layout
            reloadBtn = layout.findViewById(R.id.reload_btn)
            reloadBtn?.setOnClickListener { refreshData() }

            val params = networkErrorLayout?.layoutParams

            // The error layout's height is fixed at 134dp.
            params?.height = DeviceInfo.dpToPx(134f, baseActivity)

        } else {
            networkErrorLayout?.visibility = View.VISIBLE
        }
    }

    fun setIndexViewDialog(indexView: MyStockIndexViewDialog) {
        indexDialog = indexView
    }

    private fun addFooter(stockDatas: ArrayList<StockData>) {

        // The footer is inflated once and reused. It is attached only when there are rows, and
        // existing footers are removed first so it never appears twice; tapping it opens fund
        // search.
        if (!::footerView.isInitialized) {
            footerView = baseActivity?.layoutInflater?.inflate(R.layout.footer_mystock, null)!!
        }
        if (stockDatas.size > 0 && ::mainAdapter.isInitialized) {
            val footer = footerView
            mainAdapter.removeAllFooterView()
            mainAdapter.addFooterView(footer)
            footer.setOnClickListener { onAddStockClick() }
        }

    }

    /**
     * 请求持仓/定投数据
     */
    fun requestHoldData(sortType: Int) {
        // Offline, only a toast is shown and no request is sent. Otherwise request 950 goes out
        // encrypted and unsigned, a reply goes to onHoldDataLoaded, and errors are ignored.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
        } else {
            val activityRequestOption = RequestConfig<BaseResponse<MyStockHoldData>>().apply {
                requestId = 950
                params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()))
                isSign = false
                isEncrypt = true
                successCallback = { response: BaseResponse<MyStockHoldData> ->
                    onHoldDataLoaded(response.data)
                }
                errorCallback = { }
            }
            if (activityRequestOption.isShowDialog()) {
                activity?.showDialog(0)
            }
            // The request's disposable joins mDisposables.
            mDisposables.add(
                RequestManager.request(
                    activityRequestOption.isPost,
                    activityRequestOption.isJson,
                    activityRequestOption.isSign,
                    activityRequestOption.isEncrypt,
                    activityRequestOption.isCache,
                    activityRequestOption.requestId,
                    activityRequestOption.params,
                    activityRequestOption.extraParams,
                    ResponseCallback(
                        activityRequestOption,
                        this,
                        activityRequestOption.responseType,
                        activityRequestOption.responseClass
                    )
                )
            )
        }
    }

    private fun onMyStockLoaded(mystockData: MyStock) {
        // A response that arrives while either list is scrolling is dropped except for hiding the
        // loading indicator; the next refresh applies the data.
        tipsHelper?.hideLoading()

        if (!isMainScrolling && !isTitleScrolling) {
            autoRank = mystockData.autorank
            autoNum = mystockData.autonum

            baseActivity?.stopRefresh(mystockData.update)

            // Indexes update before the list, and the sync question comes last, after the rows are
            // on screen.
            updateIndexes(mystockData)
            updateStockList(mystockData)
            showSyncDialog()
        }
    }

    private fun updateIndexes(mystockData: MyStock) {
        try {

            val mIndexes = mystockData.mindexes
            // The index dialog refreshes only when indexes came back. The header binds the user's
            // index only when it has none yet, then starts auto-switching, and any exception here
            // is caught and printed.
            if (!StringUtils2.isEmpty(mIndexes)) {
                indexDialog?.refreshData(mIndexes)
            }
            if (headerView?.currentIndex == null) {
                headerView?.bindIndex(mystockData.userIndex)
            }
            headerView?.startAutoSwitch(mIndexes)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 登录后本地有未同步的自选时询问是否同步
     */
    private fun showSyncDialog() {
        // Asks only when logged in with locally stored watch-list data. A dialog that is already
        // showing is not stacked, and cancelling clears the stored data.
        if (UserManager.isLogin() && !StringUtils2.isEmptyString(MyApplication.getInstance().myStockTemp)) {
            val dialog = syncDialog
            if (dialog != null && dialog.isShowing) {
                return
            }
            syncDialog = CustomDialog(
                baseActivity,
                CustomDialog.Builder(
                    MyStockHandler(this),
                    true,
                    "",
                    SpannableString("是否同步本地自选股")
                ).cancelable(true)
                    .onCancelListener {
                        MyApplication.getInstance().myStockTemp = null
                    }
                    .sureText("好的")
                    .cancelText("取消")
            )
            syncDialog?.show()
        }
    }

    private fun updateStockList(mystockData: MyStock) {
        val stockDatas = mystockData.list
        val autorank = mystockData.autorank
        // rankGroups is parallel to autorank by index: one empty list per rank value, or none when
        // autorank is null or empty.
        val groupSize = if (autorank == null || autorank.isEmpty()) 0 else autorank.size
        val rankGroups = ArrayList<Any>(groupSize)
        if (!StringUtils2.isEmpty(autorank)) {
            for (i in 0 until autorank!!.size) {
                rankGroups.add(i, ArrayList<StockData>())
            }
        }
        if (!StringUtils2.isEmpty(stockDatas)) {
            showDataViews()
            mainRv?.visibility = View.VISIBLE
            emptyStockView?.visibility = View.GONE
            // The full server list is saved to the manager before it is split, sorted or filtered.
            OptionalStockManager.saveStockList(toStockContexts(stockDatas!!))
            val hsList: MutableList<StockData> = ArrayList()
            val hkList: MutableList<StockData> = ArrayList()
            val usList: MutableList<StockData> = ArrayList()
            val fundList: MutableList<StockData> = ArrayList()
            ArrayList<StockData>()
            // Rank groups are rebuilt only when the response has rows, so an empty response keeps
            // the old groups.
            rankStockArray.clear()
            for (stock in stockDatas) {
                // Each market has the slot that getTypeIndex gives its fundType (沪深 1 -> 0, ...,
                // funds and fund groups 4 -> 3).
                if (stock.isHSType()) {
                    hsList.add(stock)
                } else if (stock.isHkType()) {
                    hkList.add(stock)
                } else if (stock.isUSType()) {
                    usList.add(stock)
                } else if (stock.isFund() || stock.isFundGroupType()) {
                    fundList.add(stock)
                }
                groupByRank(autorank, rankGroups, stock)
            }
            // These keys must match the indexes returned by getTypeIndex, or a type would read
            // another market's bucket.
            sortedStockArray.clear()
            sortedStockArray.put(0, hsList)
            sortedStockArray.put(1, hkList)
            sortedStockArray.put(2, usList)
            sortedStockArray.put(3, fundList)
            // isResort false resets allStockList from this response. If the bucket for this type
            // is empty, the check below shows the empty layout even though the server returned
            // rows.
            stockDataInfoList = sortStockList(stockDatas, false)
            addFooter(stockDataInfoList)
            refreshList(stockDataInfoList)
            connectQuotes()
            if (StringUtils2.isEmpty(stockDataInfoList)) {
                showEmptyView()
            }
        } else if (StringUtils2.isEmpty(mystockData.list)) {
            EventBus.getDefault().postSticky(IndexValue(1))
            showEmptyView()
        }
    }

    /**
     * 按 rankmarket 把基金归入 autorank 对应的分组
     */
    private fun groupByRank(rankList: ArrayList<Int>?, rankGroups: ArrayList<Any>, stock: StockData) {
        // Adds the stock to every group whose rank value equals its rankmarket. Example: autorank
        // [5, 2] and rankmarket 2 puts it in rankGroups[1], stored as rankStockArray[2]; the
        // stored value is the same list, so later additions show up there.
        if (StringUtils2.isEmpty(rankList) || StringUtils2.isEmpty(rankGroups)) {
            return
        }
        for (k in rankList!!.indices) {
            if (stock.rankmarket == rankList[k]) {
                val tempDatas = rankGroups[k] as ArrayList<StockData>
                tempDatas.add(stock)
                rankStockArray.put(rankList[k], tempDatas)
            }
        }
    }

    private fun getSortIcon(iconType: Int): Int {
        // Falling shows the fall icon, rising shows the rise icon, and SORT_NONE or anything else
        // shows the neutral triangle.
        return if (iconType == FALL_TYPE) R.drawable.fall_img else if (iconType == RISE_TYPE) R.drawable.rise_img else R.drawable.market_triangle_c4
    }

    private fun findRankPosition(rankMarket: Int, sortDatas: ArrayList<StockData>): Int {
        // Returns the first index whose rankmarket matches, or -1 when none does or the list is
        // empty.
        if (!StringUtils2.isEmpty(sortDatas)) {
            for (i in sortDatas.indices) {
                if (rankMarket == sortDatas[i].rankmarket) {
                    return i
                }
            }
        }
        return -1
    }

    override fun onAddZixuanClick(code: String, market: String, name: String) {
        // Request 30 adds the code in its market. The server message is always toasted, the list
        // reloads only on success, and the hot list reloads either way.
        OptionalStockManager.sendStockRequestWithCallback(
            baseActivity,
            30,
            code,
            market
        ) { result ->
            val data = DataParser.parseCommonData(result)
            ToastTool.showToast(data.info)
            if (data.isSuccessBoo()) {
                refreshData()
            }
            hotStockView?.requestHotFunds(3)
        }
    }

    /**
     * 用推送的行情更新对应基金
     */
    private fun updateQuote(quoteStockData: QuoteStockData?) {
        // A row matches on both inner code and stock code, every matching row is updated, and only
        // fields present in the push overwrite the row.
        if (StringUtils2.isEmpty(stockDataInfoList) || quoteStockData == null) {
            return
        }
        for (i in stockDataInfoList.indices) {
            if (stockDataInfoList[i].innercode == quoteStockData.innerCode && stockDataInfoList[i].stockcode == quoteStockData.stockCode) {
                val stockData: StockData = stockDataInfoList[i]

                quoteStockData.stockCode?.let { stockData.stockcode = it }
                quoteStockData.newPrice?.let { stockData.nowprice = it }
                quoteStockData.updown?.let { stockData.updown = it }
                quoteStockData.updownRate?.let { stockData.updownrateshow = it }
                quoteStockData.isShowQuotationInfo?.let { stockData.uspqphshow = it }
                quoteStockData.quotationPrice?.let { stockData.uspx = it }
                quoteStockData.quotationUpdownRate?.let { stockData.usupdownrate = it }
                quoteStockData.dayRange?.let { stockData.amplitude = it }
                quoteStockData.inner?.let { stockData.innervol = it }
                quoteStockData.outer?.let { stockData.outervol = it }
                quoteStockData.volume?.let { stockData.tradingvolume = it }
                quoteStockData.amount?.let { stockData.tradingamount = it }

                stockDataInfoList[i] = stockData

                // While scrolling, the data still changes but the row is not redrawn until its
                // next bind.
                if (!isMainScrolling && !isTitleScrolling) {
                    hasQuoteUpdate = true
                    if (::mainAdapter.isInitialized) {
                        mainAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun onDisconnected() {
    }

    override fun onConnected() {
        // Subscription waits for the connection, so a list built before connecting is sent here.
        subscribeQuotes()
    }

    /**
     * 订阅列表中股票的推送行情：连接后由 onConnected 订阅，已连接时直接订阅
     */
    private fun connectQuotes() {
        // Rebuilds the subscription from the rows on screen. A missing or disconnected client is
        // closed and replaced, and the new one subscribes in onConnected; a connected client
        // subscribes right away.
        quoteStockList = ArrayList(stockDataInfoList.map { stock ->
            QuoteStockData().apply {
                innerCode = stock.innercode
                stockCode = stock.stockcode
                stockMarket = stock.market
            }
        })
        val client = quoteSocketClient
        if (client == null || !client.isConnected()) {
            client?.close()
            quoteSocketClient = QuoteSocketClient().apply {
                configure("push.example", 8991, QuoteProtocol.buildLoginPacket())
                setListener(this@MyStockNewFragment)
                connect()
            }
        } else {
            subscribeQuotes()
        }
    }

    private fun subscribeQuotes() {

        // Does nothing without a client or a subscription list; 106 is the subscription code used
        // here and on unsubscribe.
        if (quoteSocketClient == null || StringUtils2.isEmpty(quoteStockList)) return

        quoteSocketClient?.send(QuoteProtocol.subscribeStocks(106, quoteStockList))

    }

    fun getAutoNum(): Int {
        return autoNum
    }

    fun isAutoRank(): Boolean {
        // Reflects autoRankSort as last set by a radio click or by sortStockList.
        return autoRankSort == 1
    }

    fun setActiveType(activeType: Int) {
        this.activeType = activeType
    }

    fun getStockContexts(): List<StockDataContext> {
        // Builds new context objects from the rows on screen on every call.
        return toStockContexts(stockDataInfoList)
    }

    fun onRefresh() {
        refreshData()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Titles are first rebuilt from the cached preferences, so columns appear before the
        // network reply, then the list and the hot funds are requested.
        if (activeType == -1) activeType = fundType
        loadTitles()
        refreshData()

        hotStockView?.requestHotFunds(3)
    }

    private fun loadTitles() {
        // Each preference falls back to a three-column default when missing, and the split drops
        // trailing empty parts. The companion lists are shared by all instances, so the last call
        // wins.
        val titleIdsStr = SharedPreferencesManager.getString2(baseActivity, "MYSTOCK_TITLES_IDS") ?: "1,2,18"
        titleIds = titleIdsStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            .toMutableList() as ArrayList<String>

        val titlesStr = SharedPreferencesManager.getString2(baseActivity, "MYSTOCK_TITLES") ?: "净值,日涨幅,自选日期"
        titleNames = titlesStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            .toMutableList() as ArrayList<String>

        var tempTitles = ArrayList<TitleItemStateContent>()
        // The copy keeps the old sort states, because titlesData is cleared next.
        if (titlesData.isNotEmpty()) {
            tempTitles = StringUtils2.deepCopy(titlesData).toMutableList() as ArrayList<TitleItemStateContent>
        }
        titlesData.clear()
        // 标题未变化的列保留之前的排序状态
        titleNames.forEachIndexed { index, contentName ->
            if (tempTitles.isNotEmpty() && tempTitles.size > index) {
                // A column keeps its sort icon only when the title at the same index is unchanged.
                // For example, an old column 0 with falling and the same name at 0 stays falling,
                // while a new name there resets to SORT_NONE.
                val tempName = tempTitles[index]
                val iconType = tempName.iconType
                if (iconType != SORT_NONE && contentName == tempName.content) {
                    titlesData.add(TitleItemStateContent(contentName, iconType))
                } else {
                    titlesData.add(TitleItemStateContent(contentName, SORT_NONE))
                }
            } else {
                titlesData.add(TitleItemStateContent(contentName, SORT_NONE))
            }
        }

        // sortType and sortPosition are not touched here; only the icons carry over.
        headerAdapter.replaceData(titlesData)
    }

    fun cancelRank() {
        try {
            // Runs the cancel label's listener (reset the sort, then reload the list) if
            // showCancelRank has set one.
            cancelRankTitle?.performClick()
            Logger2.d("删除完毕", "bugbugbug")
        } catch (e: IllegalStateException) {
        }

    }

    fun resetType(type: Int) {
        // Marks this fragment inactive only when the given type is its own.
        if (fundType == type) {
            activeType = -1
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()

        // Unregistering here pairs with the isRegistered check in onFragmentResume(hidden).
        EventBus.getDefault().unregister(this)

        baseActivity?.stopRefresh("0")
        baseActivity?.stopRefresh(32)

        // Unsubscribes only when still connected, then closes and drops the client, so
        // connectQuotes builds a new one on return.
        quoteSocketClient?.apply {
            if (isConnected()) {
                send(QuoteProtocol.unsubscribeStocks(106, quoteStockList))
            }
        }
        quoteSocketClient?.close()
        quoteSocketClient = null

        // Marks the fragment inactive so late request 32 results are dropped, and stops the header
        // timer.
        activeType = -1
        headerView?.stopTimer()
    }

    override fun onFragmentResume(hidden: Boolean) {
        super.onFragmentResume(hidden)

        // Registers once, guarded by isRegistered. Visible means a skin refresh, hidden means a
        // holding data request, and a shown empty layout gets its login hint updated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (!hidden) {
            updateRankView()
            applySkin()
        } else {
            requestHoldData(-1)
        }
        if (emptyLayout?.visibility == View.VISIBLE) {
            noLoginEmptyText?.visibility = if (UserManager.isLogin()) View.GONE else View.VISIBLE
        }
    }

    override fun updateViewData(requestId: Int, result: String?, tag: String?) {
        super.updateViewData(requestId, result, tag)
        // Request 30 is an add result. Request 32 is a list result, dropped while the fragment is
        // not visible, inactive, or tagged for another type; for example, tag "1" on a type-4
        // fragment is ignored.
        if (requestId != 30) {
            if (requestId == 32) {
                if (!isVisible || activeType == -1) {
                    return
                }
                if (tag != null && tag != fundType.toString()) {
                    return
                }
                val myStockData = DataParser.parseData(result, MyStock::class.java)
                onMyStockLoaded(myStockData)
                Logger2.d("嘿嘿", "wwww")
            }
        } else {
            // A null parse result ends the handling without a toast or reload.
            val data = DataParser.parseCommonData(result) ?: return
            if (data.isSuccessBoo()) {
                refreshData()
            } else {
                ToastTool.showToast(data.info)
            }
            hotStockView?.requestHotFunds(3)
        }
    }

    private fun initListeners(view: View?) {
        // Tapping the shadow collapses the hot list.
        hotStockTopShadow?.setOnClickListener {
            hotStockView?.showCollapseState()
        }
        rankGroup?.setOnCheckedChangeListener { _, checkedId ->
            Logger2.d("执行", "执行了1")
            // The rank group acts only for type 0. The checked radio gets the highlight background
            // (night variant in skin 1) and blue text, and the other radio loses its background
            // and turns grey.
            if (fundType != 0) return@setOnCheckedChangeListener
            val selectRadio = view?.findViewById<RadioButton>(checkedId)
            selectRadio?.background = baseActivity.getBasicDrawable(R.drawable.geniusstock_bg)
            if (MyApplication.SKIN_MODE == 1 && selectRadio != null) {
                selectRadio.background = baseActivity.getBasicDrawable(R.drawable.geniusstock_bg_night)
            }
            selectRadio?.setTextColor(Color.parseColor("#FF458CF5"))
            var sortRank = 0
            when (checkedId) {
                R.id.radio1 -> {
                    autoRankSort = 1
                    val otherRadio = view?.findViewById<RadioButton>(R.id.radio2)
                    otherRadio?.background = null
                    val unSelectRadio = view?.findViewById<TextView>(R.id.radio2)
                    unSelectRadio?.setTextColor(Color.parseColor("#B7B7BD"))
                    sortRank = 1
                }
                R.id.radio2 -> {
                    autoRankSort = -1
                    val otherRadio = view?.findViewById<RadioButton>(R.id.radio1)
                    otherRadio?.background = null
                    val unSelectRadio = view?.findViewById<TextView>(R.id.radio1)
                    unSelectRadio?.setTextColor(Color.parseColor("#B7B7BD"))
                }
            }
            // The choice is persisted under "auto_rank" because sortStockList reads it from there,
            // then the list and the holding data are requested again.
            SharedPreferencesManager.putInt2(baseActivity, "auto_rank", autoRankSort)
            needRefresh = true
            requestMyStock()
            requestHoldData(sortRank)
        }
        tagInfoIv?.setOnClickListener {
            // Clears any column sort before the edit screen opens. The edit screen receives the
            // rows on screen through the manager's list, plus the auto-rank flag and autoNum in
            // the context.
            cancelRank()
            val activityRequestContext = ActivityRequestContext()
            activityRequestContext.requestID = -1
            activityRequestContext.userId = UserManager.getUserId()
            activityRequestContext.setBoo(isAutoRank())
            activityRequestContext.type = getAutoNum()
            OptionalStockManager.stockList.clear()
            OptionalStockManager.stockList.addAll(toStockContexts(stockDataInfoList))
            baseActivity.moveNextActivity(MyStockEditActivity::class.java, activityRequestContext)
        }
        mainRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This listener counts only the scroll state of mainRv itself, not a sync pass.
                isMainScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }

    private fun resetSort() {
        // Clears sortType. Calling updateTitleIcon(1) with SORT_NONE then resets every column
        // icon, but sortPosition keeps its last value.
        cancelRankTitle?.visibility = View.GONE
        tagInfoIv?.visibility = View.VISIBLE
        sortType = SORT_NONE
        updateTitleIcon(1)
        if (fundType == 0) {
            noGeniusTitle?.visibility = View.VISIBLE
        } else {
            noGeniusTitle?.visibility = View.VISIBLE
            rankGroup?.visibility = View.GONE
        }
    }

    /**
     * 标题列表停止滑动后决定是否显示分割阴影
     */
    internal fun updateDividerOnTitleIdle(view: RecyclerView) {
        // Runs only when both lists are idle. With more than 3 titles and the last title not
        // visible, the divider depends on how far the first visible title has scrolled.
        if (!isMainScrolling && !isTitleScrolling) {
            val firstVisibleItemPosition = (view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val firstView = (view.layoutManager as LinearLayoutManager).findViewByPosition(firstVisibleItemPosition)
            val lastVisibleItemPosition = (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            val isLastTitleShown = lastVisibleItemPosition == headerAdapter.data.size - 1 && headerAdapter.data.size >= 4
            if (!isLastTitleShown && headerAdapter.data.size > 3) {
                if (firstView == null) {
                    return
                }
                val itemWidth = Math.abs(firstView.right - firstView.left)
                val scrolledX = -firstView.left
                var nextPosition = firstVisibleItemPosition + 1
                if (nextPosition < 0) {
                    nextPosition = 0
                } else if (nextPosition >= headerAdapter.data.size) {
                    nextPosition = headerAdapter.data.size - 1
                }
                // Example: an item 100px wide with left -60 has scrolled 60 ≥ 50, so the next
                // position (1) shows the divider. At left -30 it depends on whether the first
                // visible index is above 0.
                if (scrolledX >= itemWidth / 2) {
                    scrollDivider?.visibility = if (nextPosition > 0) View.VISIBLE else View.GONE
                    return
                }
                scrollDivider?.visibility = if (firstVisibleItemPosition > 0) View.VISIBLE else View.GONE
                return
            }
            // With fewer than 3 titles the divider is hidden.
            if (headerAdapter.data.size < 3) {
                scrollDivider?.visibility = View.GONE
            }
        }
    }

    private fun itemClick(position: Int) {
        // The row is looked up in fresh contexts from the rows on screen and bounds-checked; the
        // filtered list is stored for the detail screen before the quote opens.
        val size = stockDataInfoList.size
        val mystockfunddata = toStockContexts(stockDataInfoList)
        if (mystockfunddata.isNotEmpty() && position < size && position >= 0) {
            val stockContext = mystockfunddata[position]
            saveStockContexts(mystockfunddata)
            MarketTypeResolver.openStockQuote(stockContext)
        }
    }

    private fun toStockContexts(stockDatas: ArrayList<StockData>): List<StockDataContext> {
        // Copies only the identity fields (codes, name, market, rankmarket, fid); prices are not
        // carried over.
        val contexts = ArrayList<StockDataContext>()
        for (data in stockDatas) {
            val context = StockDataContext()
            context.setInnerCode(data.innercode)
            context.setFundCode(data.stockcode)
            context.setStockName(data.stockname)
            context.setInnerCode(data.innercode)
            context.setFundCode(data.stockcode)
            context.setStockName(data.stockname)
            context.setStockMarket(data.market)
            context.setRankmarket(data.rankmarket)
            context.setFid(data.fid)
            contexts.add(context)
        }
        return contexts
    }

    /**
     * 去掉组合等类型后保存供详情页切换使用的列表
     */
    private fun saveStockContexts(mystockfunddata: List<StockDataContext>) {
        // The copy goes through serialization, so the caller's list is untouched. The loop
        // advances only when nothing was removed, so adjacent group, index or plate entries are
        // all dropped.
        val copyList = deepCopy(mystockfunddata as ArrayList<StockDataContext>)
        var index = 0
        while (index < copyList.size) {
            val stockDataContext = copyList[index]
            val stockMarket = stockDataContext.stockMarket
            if (MarketTypeResolver.isGroupMarket(stockMarket) || MarketTypeResolver.isIndexMarket(stockMarket) || MarketTypeResolver.isPlateMarket(stockMarket)) {
                copyList.remove(stockDataContext)
            } else {
                index++
            }
        }
        StockListHolder.getInstance().stockList = copyList
    }

    override fun onDataLoaded(isVisible: Boolean) {
        // The shadow follows the visibility that the hot stock view reports.
        if (isVisible) {
            shadowView?.visibility = View.VISIBLE
        } else {
            shadowView?.visibility = View.GONE
        }
    }

    override fun onMessage(message: String) {
        val quoteStockData = QuoteProtocol.parseStockData(message)
        // The pushed record names the stock by code; its inner code is the subscribed stock's.
        quoteStockList?.firstOrNull { it.stockCode == quoteStockData.stockCode }?.let { quoteStockData.innerCode = it.innerCode }
        // Only records with code 106 are applied to the rows.
        if (quoteStockData.code == 106) {
            updateQuote(quoteStockData)
        }
    }

    /**
     * Shares titlesData as its list, so changing entries in titlesData and notifying redraws the
     * headers.
     */
    private inner class HeaderAdapter : BaseQuickAdapter<TitleItemStateContent, BaseViewHolder>(R.layout.mystock_header, titlesData) {

        override fun convert(helper: BaseViewHolder, item: TitleItemStateContent) {
            helper.setText(R.id.tv_title_name, item.content)
            helper.setImageResource(R.id.iv_draw_right, getSortIcon(item.iconType))
        }
    }

    /**
     * One row's cells, one string per column taken in titleIds order from the companion list; the
     * StockData is kept to draw pre-market, post-market and fund labels.
     */
    private inner class ItemAdapter(stockItemData: StockData) : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_mystock_item, stockItemData.getInnerList(titleIds)
    ) {
        private var stockData: StockData? = stockItemData

        override fun convert(helper: BaseViewHolder, item: String?) {
            // Both tags start hidden on every bind because cell views are recycled across columns
            // and rows.
            if (item == null) return
            val tagOne = helper.getView<TextView>(R.id.tag1)
            val tagTwo = helper.getView<TextView>(R.id.tag2)
            tagOne.visibility = View.GONE
            tagTwo.visibility = View.GONE
            // The column index, with header views excluded.
            val nowadapterPosition = helper.adapterPosition - headerLayoutCount
            val nowcolor = QuoteFormatter.getColor(item)
            if (nowadapterPosition == 1) {
                helper.setTextColor(R.id.column, QuoteFormatter.getColor(getItem(1)))
            } else {
                helper.setTextColor(R.id.column, nowcolor)
            }

            // 标题配置了配色方案时按该列数值着色
            val title = myStockTitle
            if (title != null) {
                val titleData = title.data
                // A title with a colour scheme colours its column by the cell's own value.
                if (titleData != null && titleData[nowadapterPosition].colorScheme) {
                    helper.setTextColor(R.id.column, QuoteFormatter.getColor(getItem(nowadapterPosition)))
                }
            }
            helper.setText(R.id.column, item)
            // Cells in the columns with these two titles show their value without plus or minus
            // signs.
            if (nowadapterPosition == titleNames.indexOf("最高") ||
                nowadapterPosition == titleNames.indexOf("最低")) {
                helper.setText(R.id.column, item.replace("+", "").replace("-", ""))
            }

            //动态设置文字大小
            val itemLength = item.length
            // Long text shrinks: more than 14 chars is 10sp, 11 to 14 is 12sp, 8 to 10 is 14sp,
            // else 15sp. For example, "12345.6789" (10 chars) gets 14sp.
            if (itemLength > 14) {
                helper.getView<TextView>(R.id.column).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            } else if (itemLength > 10) {
                helper.getView<TextView>(R.id.column).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            } else if (itemLength > 7) {
                helper.getView<TextView>(R.id.column).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            } else {
                helper.getView<TextView>(R.id.column).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }

            //设置盘前盘后
            if (stockData!!.isShowPanqianOrPanhou()) {
                // When pre-market or post-market data shows, column 0 gets the quoted price in
                // tag1 and column 1 the quoted rate plus tag2. tag2 is outlined and labelled by
                // the trading session.
                if (nowadapterPosition != 0) {
                    if (nowadapterPosition == 1) {
                        helper.setVisible(R.id.tag1, true)
                        helper.setVisible(R.id.tag2, true)
                        tagOne.text = stockData!!.usupdownrate
                    }
                } else {
                    helper.setVisible(R.id.tag1, true)
                    helper.setGone(R.id.tag2, false)
                    tagOne.text = stockData!!.uspx
                }
                (tagTwo.background as GradientDrawable).setStroke(
                    1,
                    baseActivity.getResColor(R.color.C3)
                )
                (tagTwo.background as GradientDrawable).setColor(
                    baseActivity.getResColor(com.tordevik.trade.R.color.transparent)
                )
                (tagTwo.background as GradientDrawable).cornerRadius = 2f
                val current = stockData
                if (current != null) {
                    if (current.isPanQian()) {
                        tagTwo.text = "盘前"
                    } else if (current.isPanHou()) {
                        tagTwo.text = "盘后"
                    }
                }
            } else {
                helper.setGone(R.id.tag2, false)
            }
            // For these funds, market "20" puts fixed labels on columns 0 and 1 only; other
            // markets hide both tags.
            if (stockData?.isFundM()!!) {
                if (stockData!!.market == "20") {
                    tagOne.visibility = View.VISIBLE
                    if (nowadapterPosition != 0) {
                        if (nowadapterPosition != 1) {
                            tagOne.visibility = View.GONE
                        } else {
                            tagOne.text = "七日年化"
                        }
                    } else {
                        tagOne.text = "万份收益"
                    }
                } else {
                    tagOne.visibility = View.GONE
                    tagTwo.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Every bind builds a new inner layout manager and ItemAdapter for the row. The new list
     * scrolls to the shared first position and offset so it lines up with the other rows.
     */
    inner class MainStockAdapter : BaseQuickAdapter<StockData, BaseViewHolder>(R.layout.item_mystock_main, stockDataInfoList) {

        private var viewPool: RecyclerView.RecycledViewPool? = null

        var scrollDistance = 0

        private var holdData: MyStockHoldData? = null

        override fun convert(helper: BaseViewHolder, item: StockData) {
            helper.setText(R.id.name_code_tv, item.stockname)
            helper.setText(R.id.code_value_tv, item.stockcode)
            helper.setNestView(R.id.a_stock_item)
            helper.addOnClickListener(R.id.head_view)
            helper.addOnLongClickListener(R.id.head_view)
            // Opts the row container into skin handling.
            helper.getView<MaskLinearLayout>(R.id.a_stock_item)
                .setApplySkin(true)

            setTags(item, helper, holdData)

            val itemRv = helper.getView<RecyclerView>(R.id.itemRv)

            (itemRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            val layoutManager = LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false)

            // Prefetches 7 cells while the row scrolls.
            layoutManager.initialPrefetchItemCount = 7
            itemRv.setHasFixedSize(true)
            itemRv.isFocusableInTouchMode = false

            itemRv.overScrollMode = View.OVER_SCROLL_NEVER

            itemRv.layoutManager = layoutManager

            val inlineAdapter = ItemAdapter(item)
            itemRv.adapter = inlineAdapter
            // A tap on a cell opens the same quote as a tap on the head view. A long press opens
            // the row menu by layout position and returns false.
            inlineAdapter.setOnItemClickListener { _, _, _ ->
                itemClick(helper.adapterPosition)
            }
            inlineAdapter.setOnItemLongClickListener { _, view, _ ->
                showPopup(view, helper.layoutPosition)
                false
            }

            (itemRv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                RecyclerScrollSync.firstVisiblePosition,
                RecyclerScrollSync.firstVisibleOffset
            )

            // The inner list's id is the row's layout position, set before registering; titleRv
            // uses -111 so the two never share an id.
            itemRv.id = helper.layoutPosition

            RecyclerScrollSync.register(itemRv)

            // 复用时先移除旧的联动监听再重新添加
            val listener: RecyclerView.OnScrollListener
            // The listener is kept in the view's tag, so a recycled row removes it and adds it
            // back, leaving one instance per view.
            if (itemRv.tag != null) {
                listener = itemRv.tag as RecyclerView.OnScrollListener
                itemRv.removeOnScrollListener(listener)
            } else {
                listener = ScrollListener(this@MyStockNewFragment, layoutManager, this@MainStockAdapter)
                itemRv.tag = listener
            }
            itemRv.addOnScrollListener(listener)
        }

        fun setHoldData(holdData: MyStockHoldData) {
            this.holdData = holdData
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Each new holder gets its own view pool before the base class builds the holder.
            viewPool = RecyclerView.RecycledViewPool()
            val holder = super.onCreateViewHolder(parent, viewType)
            return holder
        }

    }

    override fun applySkin() {
        // Puts the highlight background on the checked radio (night variant in skin 1) and clears
        // the other.
        if (MyApplication.SKIN_MODE == 1) {
            if (rankGroup?.checkedRadioButtonId == radio1?.id) {
                radio1?.background = baseActivity.getBasicDrawable(R.drawable.geniusstock_bg_night)
                radio2?.background = null
            } else {
                radio2?.background = baseActivity.getBasicDrawable(R.drawable.geniusstock_bg_night)
                radio1?.background = null
            }
        } else {
            if (rankGroup?.checkedRadioButtonId == radio1?.id) {
                radio1?.background = baseActivity.getBasicDrawable(R.drawable.geniusstock_bg)
                radio2?.background = null
            } else {
                radio2?.background = baseActivity.getBasicDrawable(R.drawable.geniusstock_bg)
                radio1?.background = null
            }
        }
        // 主题变化时重新设置分割线颜色
        if (::itemDecorationBuilder.isInitialized) {
            // The divider decoration is rebuilt only when the skin mode changed since the last
            // apply, so it is never added twice.
            if (skinMode != MyApplication.SKIN_MODE) {
                skinMode = MyApplication.SKIN_MODE
                mainItemDecoration?.let { mainRv?.removeItemDecoration(it) }
                val decoration = itemDecorationBuilder.useSkinDivider().build()
                mainItemDecoration = decoration
                mainRv?.addItemDecoration(decoration)
            }
        }
    }

    companion object {
        /**
         * 升序
         */
        private const val RISE_TYPE = 0

        /**
         * 降序
         */
        private const val FALL_TYPE = 1

        /**
         * 未升序也未降序
         */
        private const val SORT_NONE = 2

        /**
         * Shared by every instance; ItemAdapter reads titleIds to choose each row's cell values,
         * so the last loadTitles call decides the columns for all.
         */
        var titleNames = ArrayList<String>()

        var titleIds = ArrayList<String>()

        fun <E> deepCopy(src: ArrayList<E>): ArrayList<E> {
            // Copies by writing and reading the list through object streams, so every element must
            // be Serializable. Any failure is printed and yields an empty list rather than an
            // exception.
            return try {
                val byteOut = ByteArrayOutputStream()
                ObjectOutputStream(byteOut).writeObject(src)
                val byteIn = ByteArrayInputStream(byteOut.toByteArray())
                @Suppress("UNCHECKED_CAST")
                ObjectInputStream(byteIn).readObject() as ArrayList<E>
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList()
            }
        }

        fun newInstance(type: Int): MyStockNewFragment {
            // The type is stored under "type", which onCreate reads back, and inflation is lazy
            // for every type except 0.
            val bundle = Bundle()
            val fragment = MyStockNewFragment()
            bundle.putInt("type", type)
            fragment.setInflateLazy(type != 0)
            fragment.arguments = bundle
            return fragment
        }
    }

}
