/*
 * Shows a ranked A-share stock table: a horizontally scrolling header of sort columns sits above a
 * vertical list, and each row holds its own horizontal list of column values, all kept at one
 * horizontal offset through RecyclerScrollSync. Pages are fetched sorted by the chosen header
 * column and appended to stockDataList, which both the adapter and the click handlers read.
 * Tapping a header cycles its sort state, bumps requestGeneration so late replies for the old
 * order are dropped, clears the list and fetches again from row 0. After a vertical scroll settles
 * far enough from where it last settled, the visible range is fetched again and written over the
 * loaded rows.
 */
package com.talrevel.stock

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import kotterknife.bindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.StockRiseFail
import com.talrevel.stock.data.entity.kotlinData.StockRiseFail.ItemData
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.FundSearchActivity
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import json2.JsonParser
import kotlin.math.abs
import kotlin.math.min
import net.RequestHelper
import app.color.QuoteFormatter
import ui.recycler.RecyclerScrollSync
import app.network.ResultCallback
import androidx.core.content.ContextCompat

/**
 * 股票排行a股
 */
class StockRankingAStockActivity : SystemBasicSubActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * kotterknife resolves these views lazily on first access, so they must not be touched before
     * the content view is set.
     */
    private val rightArrow: ImageView by bindView(R.id.right_arrow)
    /**
     * Scroll position readout, shown only while the main list is moving; its text is the last
     * visible row over totalCount.
     */
    private val pagerIndexTv: TextView by bindView(R.id.pagerIndexTv)
    private val titleRv: RecyclerView by bindView(R.id.titleRv)
    private val mainRv: RecyclerView by bindView(R.id.mainRv)
    /**
     * Tapping this strip scrolls the main list back to its first row.
     */
    private val tableTitle: View by bindView(R.id.tableTitle)

    /**
     * 存放股票列表的数据
     */
    private val stockDataList = ArrayList<ItemData>()

    //当前排序指标
    private var sortIndex = 1

    // 当前排序类型
    private var sortType = SORT_TYPE_UP
    /**
     * Assigned in initMainList and read by the scroll listener, so initMainList must run before
     * any scrolling.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Backing list of headerAdapter, with one state per HEADER_LIST_DATA entry; a header position
     * also indexes SORT_NAME.
     */
    private val headerItems = ArrayList<TitleItemState>()
    private lateinit var headerAdapter: BaseQuickAdapter<TitleItemState, BaseViewHolder>
    private lateinit var mainAdapter: BaseQuickAdapter<ItemData, BaseViewHolder>

    /**
     * First visible row after the last settled scroll, used as the start of a range refresh; reset
     * to 0 on a sort change and set to the last loaded index after each page.
     */
    private var lastItemIndex = 0

    // 排序切换后递增，用于丢弃旧排序的请求结果
    private var requestGeneration = 0

    // 二.请求状态：
    // 1.总列表数据总数（后台返回）
    private var totalCount = 0

    // 2.是否正在滑动
    private var isScrolling = false

    // 3.是否正在加载数据
    private var isLoading = false

    // 三.滑动相关参数
    private var totalScrollOffset = 0
    /**
     * Value of totalScrollOffset at the last idle state; the gap between the two is the vertical
     * distance scrolled since that settle.
     */
    private var lastScrollOffset = 0

    override fun setLayout() {
        setContentView(R.layout.layout_a_stock_ranking_list)
    }

    /**
     * Order matters: initMainList creates mainAdapter and linearLayoutManager, which the listeners
     * and the reply to the first refreshData both use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initHeaderList() // 表头列表
        initMainList() // 主体数据列表
        setupListeners()
        refreshData()
    }

    private fun initView() {
        mainTitleLayout!!.visibility = View.VISIBLE

        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)

        titleNameView.text = "股票榜"
        titleSearchBtn.visibility = View.VISIBLE
        titleSearchBtn.setOnClickListener {
            moveNextActivity(FundSearchActivity::class.java, null)
        }
    }

    private fun setupListeners() {
        // 1.点击表头回到列表顶部
        tableTitle.setOnClickListener {
            if (mainRv.layoutManager != null) {
                mainRv.layoutManager!!.scrollToPosition(0)
            }
        }

        // 2.主列表滑动监听事件
        mainRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A settle that happens while RecyclerScrollSync is passing a scroll on is treated
                // as still moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    !RecyclerScrollSync.syncing
                ) {
                    pagerIndexTv.visibility = View.GONE

                    lastItemIndex = linearLayoutManager.findFirstVisibleItemPosition()
                    isScrolling = false

                    // 滚动距离超过MIN_TO_REQUEST_SCROLL且没有正在请求数据时，刷新可见区域的数据
                    if (abs(lastScrollOffset - totalScrollOffset) > MIN_TO_REQUEST_SCROLL && !isLoading) {
                        // Example: the last settle was at 0 and the list now sits 250 pixels down,
                        // so 250 > 200 and rows from the first visible index are fetched again; a
                        // 150 pixel move is ignored.
                        refreshVisibleItems(lastItemIndex)
                    }
                    // Updated even when no refresh was sent, so the threshold is measured from
                    // each settle, not from the last refresh.
                    lastScrollOffset = totalScrollOffset
                } else {
                    pagerIndexTv.visibility = View.VISIBLE
                    isScrolling = true
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is signed, so scrolling back up lowers the running total.
                totalScrollOffset += dy
                RecyclerScrollSync.refreshAll()

                val lastItemIndex = linearLayoutManager.findLastVisibleItemPosition()
                // min caps the numerator at totalCount; for example, last visible index 45 with
                // 4000 total reads 45/4000.
                pagerIndexTv.text = "${min(lastItemIndex, totalCount)}" + "/" + "$totalCount"
            }
        })
    }

    /**
     * Handles one page reply: replaces totalCount with the server total, appends the page, and
     * tells the adapter whether more pages may follow; an empty page ends load-more for this sort.
     */
    private fun applyRankData(result: String) {
        val stockRiseFall = JsonParser.parse(result, StockRiseFail::class.java)
        totalCount = stockRiseFall.count
        mainAdapter.addData(stockRiseFall.list)

        // Points at the last loaded row and overwrites the value kept by the scroll listener.
        lastItemIndex = mainAdapter.data.size - 1
        if (stockRiseFall.list.isEmpty()) {
            mainAdapter.loadMoreEnd()
        } else {
            mainAdapter.loadMoreComplete()
        }
        // Cleared here and in the error path of requestSortedPage; while it is set, range
        // refreshes are neither sent nor applied.
        isLoading = false
    }

    /**
     * Types 1 and 2 show a colored tag with fixed text; any other value hides the tag, which also
     * clears a tag left on a recycled row.
     */
    private fun applyStockTag(stockType: Int, stockTag: TextView) {
        when (stockType) {
            1 -> {
                stockTag.setBackgroundColor(getResColor(R.color.C12))
                stockTag.text = "新股"
                stockTag.visibility = View.VISIBLE
            }
            2 -> {
                stockTag.text = "次新"
                stockTag.setBackgroundColor(getResColor(R.color.C15))
                stockTag.visibility = View.VISIBLE
            }
            else -> stockTag.visibility = View.GONE
        }
    }

    /**
     * The header is a horizontal list registered with RecyclerScrollSync like each row list, so
     * scrolling one moves the others.
     */
    private fun initHeaderList() {
        val lm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        titleRv.layoutManager = lm

        // 设置水平滚动监听事件
        titleRv.addOnScrollListener(HeaderScrollListener(lm, this))
        RecyclerScrollSync.register(titleRv)

        headerAdapter = HeaderAdapter()
        buildHeaderItems()
        // 设置表头点击事件
        headerAdapter.setOnItemClickListener { _, _, position ->
            if (isScrolling) run {
                // Header taps are ignored while the main list is moving, so a sort change never
                // lands in the middle of a fling.
                return@setOnItemClickListener
            }
            lastItemIndex = 0
            // Requests sent before this point carry an older generation, and their success
            // callbacks drop the reply.
            requestGeneration++

            // 如果点击的是同一个item，那么在升序、降序、默认之间跳转
            sortType = resolveSortType(position, sortType)

            // 所有需要更新的数据都重新设置，但是adapter仍然不变
            stockDataList.clear()
            // 3.刷新列表主体
            mainAdapter.notifyDataSetChanged()
            // 4.更新表头显示的箭头类型
            updateHeaderSelection(position)
            // 5.重新请求列表主体数据
            refreshData()

        }
        titleRv.adapter = headerAdapter

    }

    /**
     * Column 1 starts with the up state to match the initial sortIndex 1 and sortType
     * SORT_TYPE_UP; every other column starts in the default state.
     */
    private fun buildHeaderItems() {
        for ((index, value) in HEADER_LIST_DATA.withIndex()) {
            if (index != 1) {
                headerItems.add(TitleItemState(value, SORT_TYPE_DEF))
            } else {
                headerItems.add(TitleItemState(value, SORT_TYPE_UP))
            }
        }
    }
    /**
     * Works out the next sort state from the tapped column and the current state. A new column
     * always starts at UP and becomes sortIndex. The same column cycles UP to DOWN to DEF and back
     * to UP, since a DEF input leaves the initial UP in place. Example: tapping column 3 twice
     * while column 1 is sorted gives UP, then DOWN.
     */
    private fun resolveSortType(index: Int, clicked: Int): Int {
        var type = SORT_TYPE_UP
        if (index != sortIndex) {
            sortIndex = index
            type = SORT_TYPE_UP
        } else {
            if (clicked == SORT_TYPE_UP) {
                type = SORT_TYPE_DOWN
            } else if (clicked == SORT_TYPE_DOWN) {
                type = SORT_TYPE_DEF
            } else if (clicked != SORT_TYPE_DEF) {
                type = SORT_TYPE_DEF
            }
        }
        return type
    }

    /**
     * Only the tapped column shows the current state; every other column is reset to default.
     */
    private fun updateHeaderSelection(position: Int) {
        headerItems.forEachIndexed { index, item ->
            if (index == position) {
                item.iconType = sortType
            } else {
                item.iconType = SORT_TYPE_DEF
            }
        }
        headerAdapter.notifyDataSetChanged()
    }

    /**
     * Maps a state to its arrow drawable; any value other than UP or DOWN gets the neutral
     * triangle.
     */
    private fun getSortIcon(sortType: Int): Int {
        return when (sortType) {
            SORT_TYPE_UP -> R.drawable.fall_img
            SORT_TYPE_DOWN -> R.drawable.rise_img
            else -> R.drawable.market_triangle_c4
        }
    }

    /**
     * The adapter is given stockDataList as its data, so clearing or writing that list changes
     * what the adapter shows.
     */
    private fun initMainList() {
        linearLayoutManager = LinearLayoutManager(this)
        mainRv.layoutManager = linearLayoutManager
        // 使用Adapter并更新数据
        mainAdapter = MainAdapter()
        (mainRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mainRv.addItemDecoration(ItemDecorationBuilder(this).build())
        // Load-more calls onLoadMoreRequested when mainRv reaches its end; with a preload number
        // of 0 that happens at the last row.
        mainAdapter.setOnLoadMoreListener(this, mainRv)
        //是否先加载再显示
        mainAdapter.setPreLoadNumber(0)
        // Up to 3000 rows that scroll off screen are kept without being rebound.
        mainRv.setItemViewCacheSize(3000)
        mainAdapter.setOnItemChildClickListener { _, _, position ->
            val itemData = stockDataList[position]
            // Opens the detail page of the stock whose head_view was clicked.
            moveToStock(
                itemData.innercode,
                itemData.stockcode,
                itemData.stockname,
                itemData.market
            )
        }
        mainRv.adapter = mainAdapter

    }

    /**
     * Binds one stock row: code, name, tag and a horizontal list of its column values, which is
     * scrolled to the shared offset and joined to RecyclerScrollSync.
     */
    inner class MainAdapter : BaseQuickAdapter<ItemData, BaseViewHolder>(
        R.layout.a_stock_item_layout, stockDataList
    ) {
        private var viewPool: RecyclerView.RecycledViewPool? =
            null

        override fun convert(helper: BaseViewHolder, item: ItemData) {
            helper.setText(R.id.stockCode, item.stockcode).setText(R.id.stockName, item.stockname)
                .setNestView(R.id.a_stock_item)
                .addOnClickListener(R.id.head_view)
            // 设置新股or次新股
            val newTag = helper.getView<TextView>(R.id.stock_new_img)
            applyStockTag(item.stocktype, newTag)

            // 横向的数据列表
            val itemRv = helper.getView<RecyclerView>(R.id.itemRv)
            // 关闭条目刷新时的动画
            (itemRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            // A new layout manager and ColumnAdapter are created on every bind, so a recycled row
            // never shows the previous stock's values.
            val itemLm = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            itemLm.initialPrefetchItemCount = 7
            itemRv.setHasFixedSize(true)
            itemRv.isFocusableInTouchMode = false
            itemRv.overScrollMode = View.OVER_SCROLL_NEVER
            itemRv.layoutManager = itemLm
            // A tap on any column cell opens the same stock as its row.
            val itemAdapter = ColumnAdapter(item.getInnerList())
            itemAdapter.setOnItemClickListener { _, _, _ ->
                moveToStock(item.innercode, item.stockcode, item.stockname, item.market)
            }
            itemRv.adapter = itemAdapter
            // 滚动到与其他行一致的横向位置
            (itemRv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                RecyclerScrollSync.firstVisiblePosition,
                RecyclerScrollSync.firstVisibleOffset
            )
            RecyclerScrollSync.register(itemRv)

            // 因为有item的回收复用，所以每次需要先removeListener再addListener
            val tag = itemRv.tag
            // The tag holds the one listener of this inner list, so a recycled view never ends up
            // with two listeners that would each pass on the same scroll.
            val rowScrollListener: RecyclerView.OnScrollListener
            if (tag != null) {
                rowScrollListener = tag as RecyclerView.OnScrollListener
                itemRv.removeOnScrollListener(rowScrollListener)
            } else {
                rowScrollListener = ItemScrollListener()
                itemRv.tag = rowScrollListener
            }

            itemRv.addOnScrollListener(rowScrollListener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            viewPool = RecyclerView.RecycledViewPool()
            return super.onCreateViewHolder(parent, viewType)
        }
    }


    /**
     * Header cells show the column title and the arrow for its iconType.
     */
    private inner class HeaderAdapter :
        BaseQuickAdapter<TitleItemState, BaseViewHolder>(
            R.layout.layout_a_stock_header,
            headerItems
        ) {
        override fun convert(helper: BaseViewHolder, item: TitleItemState) {
            helper.setText(R.id.tv_title_name, item.content)
                .setImageResource(R.id.iv_draw_right, getSortIcon(item.iconType))
        }
    }

    /**
     * The next page starts at the number of loaded rows; a DEF state is sent as UP, as in
     * refreshData.
     */
    override fun onLoadMoreRequested() {
        isLoading = true
        requestSortedPage(SORT_NAME[sortIndex], if (sortType == SORT_TYPE_DEF) SORT_TYPE_UP else sortType, stockDataList.size)
    }

    /**
     * Cells for one row's columns, colored by position: the first three follow the rate in column
     * 2, the last two follow their own text, and the rest use C1.
     */
    private inner class ColumnAdapter(list: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_a_stock_h_item, list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // headerLayoutCount is subtracted so that position counts data items only.
            val position = helper.adapterPosition - headerLayoutCount
            // Branches are checked in order, so in a list of seven, indexes 0 to 2 take the rate
            // color, 5 and 6 their own color, and 3 and 4 C1; in a list of four, index 3 matches
            // data.size - 1 and takes its own color.
            when (position) {
                // 前三项（最新价、涨跌幅、涨跌额）按第三项的值着色
                0, 1, 2 -> helper.setTextColor(R.id.column, QuoteFormatter.getColorByRate(getItem(2)))
                // 最后两项按自身的值着色
                data.size - 1, data.size - 2 -> helper.setTextColor(R.id.column, QuoteFormatter.getColorByText(item))
                else -> helper.setTextColor(R.id.column, ContextCompat.getColor(helper.itemView.context, R.color.C1))
            }
            helper.setText(R.id.column, item)
        }
    }

    /**
     * DOWN, UP and DEF are the values held in sortType and TitleItemState.iconType; SORT_NAME
     * lists the sort codes in the same order as HEADER_LIST_DATA, so one header position indexes
     * both.
     */
    companion object {
        // 降序、升序
        @JvmStatic
        val SORT_TYPE_DOWN = 0
        @JvmStatic
        val SORT_TYPE_UP = 1
        // 默认
        @JvmStatic
        val SORT_TYPE_DEF = 2

        @JvmStatic
        val SORT_BY_UP_DOWN_RATE = 15
        @JvmStatic
        val SORT_BY_UP_DOWN_NUM = 14
        @JvmStatic
        val SORT_BY_PRICE = 4

        // 成交量
        @JvmStatic
        val SORT_BY_TOTAL_TRADE = 5
        @JvmStatic
        val SORT_BY_TURN_OVER_RATE = 25
        @JvmStatic
        val SORT_BY_AMPLITUDE = 17
        @JvmStatic
        val SORT_BY_FIVE_RISE_RATE = 26

        // 表头指标对应后台sortName
        @JvmStatic
        val SORT_NAME = arrayOf(
            SORT_BY_PRICE, SORT_BY_UP_DOWN_RATE, SORT_BY_UP_DOWN_NUM,
            SORT_BY_TOTAL_TRADE, SORT_BY_TURN_OVER_RATE, SORT_BY_AMPLITUDE,
            SORT_BY_FIVE_RISE_RATE
        )
        /**
         * Vertical pixels a scroll must cover between two settles before the visible rows are
         * fetched again.
         */
        @JvmStatic
        val MIN_TO_REQUEST_SCROLL = 200

        //列头的数据
        @JvmStatic
        val HEADER_LIST_DATA = arrayOf(
            "最新价", "涨跌幅", "涨跌额",
            "成交量", "换手率", "振幅",
            "5分钟"
        )
    }

    /**
     * Requests rows start to start + 30 for the given sort and type, capturing the generation now
     * so that a reply arriving after a header tap is ignored. Example: with 60 rows loaded, the
     * next page asks for 60 to 90.
     */
    private fun requestSortedPage(sortName:Int,sortType:Int,startPage:Int=0){
        val generation = requestGeneration
        mDisposables.add(
            RequestHelper.requestStringWithError(
                737,
                arrayListOf(
                    KeyValueData("usertoken", UserSession.getUserToken()),
                    KeyValueData("block", 252),
                    KeyValueData("sort", sortName),
                    KeyValueData("type", sortType),
                    KeyValueData("start",startPage),
                    KeyValueData("end", startPage + 30),
                ),
                { result -> if (generation == requestGeneration) applyRankData(result) },
                {
                    // On error, paging ends if the loaded rows already reach totalCount; otherwise
                    // the adapter shows its failed load-more state.
                    if (mainAdapter.data.size - 1 >= totalCount)
                        mainAdapter.loadMoreEnd()
                    else
                        mainAdapter.loadMoreFail()
                    isLoading = false
                }
            )
        )
    }

    /**
     * Fetches the rows from the first visible index again, sending DEF as UP as paging does.
     */
    private fun refreshVisibleItems(position: Int) {
        requestRangeUpdate(position, SORT_NAME[sortIndex], if (sortType == SORT_TYPE_DEF) SORT_TYPE_UP else sortType)
    }

    /**
     * 重新请求从start开始的一段数据，替换列表中已有的条目
     */
    private fun requestRangeUpdate(start: Int, sortName: Int, sortType: Int) {
        // Example: with 60 rows loaded and row 40 first visible, end is min(70, 59) = 59, so only
        // loaded positions are requested.
        val params = arrayListOf(
            KeyValueData("usertoken", UserSession.getUserToken()),
            KeyValueData("block", 252),
            KeyValueData("sort", sortName),
            KeyValueData("type", sortType),
            KeyValueData("start", start),
        )
        // 结束位置不超过已加载的列表长度
        val end = min(start + 30, stockDataList.size - 1)
        params.add(KeyValueData("end", end))
        // Captured so that a reply arriving after a sort change is discarded.
        val generation = requestGeneration
        mDisposables.add(
            RequestHelper.request(
                false, false, false, true, false, 737, params, null,
                object : ResultCallback<StockRiseFail>() {
                    override fun onResult(result: StockRiseFail?) {
                        // The reply is applied only when no horizontal sync or page load is in
                        // progress and the sort has not changed since the request.
                        if (!RecyclerScrollSync.syncing && !isLoading && generation == requestGeneration) {
                            for ((index, data) in result?.list?.withIndex()!!) {
                                // Each returned item replaces the loaded row at the same offset
                                // from start.
                                stockDataList[index + start] = data
                            }
                            // Rebinds 30 rows from start, whatever number of items came back.
                            mainAdapter.notifyItemRangeChanged(start, 30)
                        }
                    }
                }
            )
        )
    }

    /**
     * Loads the list from row 0 for the current sort; onCreate calls it, and so does a header tap
     * after it clears the list.
     */
    override fun refreshData() {
        // A DEF state requests column 1 with SORT_TYPE_UP and resets sortIndex to 1. sortType
        // itself stays SORT_TYPE_DEF; later pages and range updates also send SORT_TYPE_UP for it.
        if (sortType == SORT_TYPE_DEF){
            sortIndex = 1
            requestSortedPage(SORT_NAME[1],SORT_TYPE_UP)
        }else{
            requestSortedPage(SORT_NAME[sortIndex],sortType)
        }

    }


    /**
     * 表头滑动监听事件
     */
    private class HeaderScrollListener(
        private val manager: LinearLayoutManager,
        private val activity: StockRankingAStockActivity
    ) :
        RecyclerView.OnScrollListener() {
        /**
         * Passes the header's own scroll on to the rows unless that scroll came from a sync, then
         * updates the right arrow.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!RecyclerScrollSync.syncing) {
                // 列表的其他列需要跟随移动
                RecyclerScrollSync.syncScroll(recyclerView, dx, dy)
            }
            // 需要显示右箭头的条件
            val firstChild = manager.getChildAt(0)
            val left = firstChild?.left
            // The arrow shows when the header cannot move further in the direction of a
            // non-positive dx, or when its first cell's left edge sits exactly at 0.
            if ((!recyclerView.canScrollHorizontally(dx) && dx <= 0) ||
                (left != null && left == 0)) {
                activity.rightArrow.visibility = View.VISIBLE
            } else {
                activity.rightArrow.visibility = View.GONE
            }
        }
    }

    /**
     * 条目滚动监听事件
     */

    private class ItemScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Passes scrolls on as the header does, so a row dragged by the user moves the header and
         * every other registered row.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!RecyclerScrollSync.syncing) {
                RecyclerScrollSync.syncScroll(recyclerView, dx, dy)
            }
        }
    }

    /**
     * 表头内容的bean类
     */
    class TitleItemState(val content: String, var iconType: Int) {
        /**
         * Two states are equal when both title and iconType match; hashCode uses the same two
         * fields, so the two methods stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TitleItemState) return false
            if (content != other.content) return false
            return if (iconType != other.iconType) false else true
        }

        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + iconType
            return result
        }

        override fun toString(): String {
            return "TitleItemStateContent(content=$content, iconType=$iconType)"
        }
    }
}
