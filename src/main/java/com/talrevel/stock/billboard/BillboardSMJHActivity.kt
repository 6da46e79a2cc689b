/*
 * Shows a pull-to-refresh list of sell-area rows, with a paged focus header above it and a row of
 * selectable tags that filter both. Three requests go out through addRequestToRequestCache with
 * ids 705 (focus pages), 712 (list pages) and 713 (tags), and updateViewData routes each JSON
 * answer by that id. The shared fields searchDate, tagId and pageIndex are read when every request
 * is built. They are written by the date picker, by tag selection, by load-more and by the list
 * response itself. initView must run before any response arrives, since it creates the adapters
 * and lateinit header views the handlers use. Tag lists longer than four are split between a
 * visible row and an expandable row, and a selected hidden tag is moved to the front when that row
 * collapses.
 */
package com.talrevel.stock.billboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayout
import com.talrevel.stock.R
import com.talrevel.stock.InfoDialogFragment
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.BillBoardForce
import com.talrevel.stock.data.entity.kotlinData.SMJHListData
import com.talrevel.stock.data.entity.kotlinData.TagList
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.ui.component.CircleIndicator
import com.talrevel.stock.ui.component.ExpandableLayout
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.talrevel.stock.ui.component.OutTouchFrameLayout
import com.talrevel.stock.ui.component.calendar.CustomDate
import com.talrevel.stock.ui.component.flexboxlayout.TagFlowAdapter
import com.talrevel.stock.ui.component.flexboxlayout.TagFlowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.ui2.StatusBarHelper
import json2.JsonParser
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import pager.FocusPagerAdapter
import kotterknife.bindView
import java.util.Collections

/**
 *明星席位
 */
class BillboardSMJHActivity : SystemBasicSubActivity(), OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private lateinit var recyclerAdapter: BillBoardMainForceAdapter
    private lateinit var circleIndicator: CircleIndicator
    private lateinit var focusPagerAdapter: FocusPagerAdapter
    /**
     * Holds the last parsed tag response, so a later identical response does not rebuild the tag
     * rows.
     */
    private var selectedTagList: TagList? = null
    private val titleBack by bindView<ImageButton>(R.id.titleBack)
    private val titleName by bindView<TextView>(R.id.titleName)
    private val rightDateChoose by bindView<TextView>(R.id.rightDateChoose)
    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val flexBoxLayoutOuter by bindView<TagFlowLayout>(R.id.flexBoxLayoutOuter)
    private val imgToggle by bindView<ImageView>(R.id.imgToggle)
    private val flexBoxLayoutInner by bindView<TagFlowLayout>(R.id.flexBoxLayoutInner)
    private val flexBoxExpandLayout by bindView<ExpandableLayout>(R.id.flexBoxExpandLayout)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private val outerTouchLayout by bindView<OutTouchFrameLayout>(R.id.outerFrameLayout)
    private val tagLayout by bindView<ConstraintLayout>(R.id.tagLayout)
    /**
     * One-based page of the list that was last requested. Load-more increments it, and every full
     * reload or tag change resets it to 1.
     */
    private var pageIndex = 1
    /**
     * Starts from the launching request's startDate, or empty if there is none. Each 712 response
     * then overwrites it with the date the server reports.
     */
    private var searchDate = ""
    /**
     * Stays -1 until a tag is selected, and -1 is sent as the tagId in that case.
     */
    private var tagId: Int = -1

    override fun setLayout() {
        setContentView(R.layout.activity_billboard_private)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setup(this)
        // This is read before initView so that the date label set there already shows the incoming
        // date.
        searchDate = initRequest?.startDate ?: ""
        initView()
        requestTagList()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        refreshData()
    }

    override fun onLoadMoreRequested() {
        // The pre-increment means the first load-more asks for page 2. The page number stays
        // advanced even if that request returns nothing.
        requestSellAreaList(searchDate, tagId, ++pageIndex)
    }

    override fun refreshData() {
        // Resetting the page first makes the 712 response replace the list instead of appending to
        // it.
        pageIndex = 1
        requestFocusList(searchDate, tagId)
        requestSellAreaList(searchDate, tagId, pageIndex)
        // The tags are fetched again on each refresh, but the 713 branch rebinds them only when
        // the response changed.
        requestTagList()
    }

    override fun updateViewData(requestId: Int, jsonData: String) {
        super.updateViewData(requestId, jsonData)
        when (requestId) {
            712 -> {
                val data = JsonParser.parse(jsonData, SMJHListData::class.java)
                val list = data.sellAreaInfo.sellAreaList
                // The refresh spinner is stopped on every list response, including load-more
                // pages.
                refreshLayout.finishRefresh()
                searchDate = data.sellAreaInfo.searchDate
                rightDateChoose.text = searchDate
                // On page 1 the adapter data is replaced. An empty page 1 shows six placeholder
                // rows instead of an empty list, and load-more is disabled when the rows do not
                // fill the view.
                if (pageIndex == 1) {
                    if (list.isEmpty()) {
                        recyclerAdapter.setNewData(buildEmptyList())
                    } else {
                        recyclerAdapter.setNewData(list)
                    }
                    recyclerAdapter.disableLoadMoreIfNotFullPage()
                } else {
                    // For later pages, an empty result marks the end of the data, and any other
                    // result is appended and ends the loading footer.
                    if (list.isEmpty()) {
                        recyclerAdapter.loadMoreEnd()
                    } else {
                        recyclerAdapter.addData(list)
                        recyclerAdapter.loadMoreComplete()
                    }
                }
            }
            705 -> {
                val force = JsonParser.parse(jsonData, BillBoardForce::class.java)
                val list = force.stockAttendInfo.stockAttendList
                // The focus pager gets the list together with the response's own searchDate. The
                // indicator is then told to redraw its dots for the new page count.
                focusPagerAdapter.setData(list, force.searchDate)
                circleIndicator.notifyDataChanged()
            }
            713 -> {
                val data = JsonParser.parse(jsonData, TagList::class.java)
                val list = data.tagInfo.tagList
                // The comparison uses equals on the parsed TagList, so the rows and their current
                // selection are rebuilt only on the first response or when the content differs.
                if (selectedTagList == null || selectedTagList != data) {
                    bindTagLists(list)
                }
                selectedTagList = data
            }
        }
    }

    private fun initView() {
        titleBack.setOnClickListener { finish() }
        titleName.text = "明星席位"
        rightDateChoose.setOnClickListener { showDatePicker() }
        rightDateChoose.text = searchDate
        refreshLayout.setOnRefreshListener(this)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerAdapter = BillBoardMainForceAdapter()
        recyclerView.adapter = recyclerAdapter
        addHeaderViews()
        // The decoration is added after the header views, so it applies to the adapter with its
        // headers in place.
        recyclerView.addItemDecoration(ItemDecorationBuilder(this).build())
        recyclerAdapter.setOnLoadMoreListener(this, recyclerView)
        recyclerAdapter.setLoadMoreView(LoadMoreFooterView())
        // Placeholder rows equal emptySellArea, so tapping them opens nothing. Real rows open the
        // detail screen with their name and id.
        recyclerAdapter.setOnItemClickListener { adapter, _, position ->
            val sellArea = adapter.getItem(position) as SMJHListData.SellAreaInfo.SellArea
            if (sellArea != emptySellArea) {
                openStockDetail(sellArea.name, sellArea.id)
            }
        }
    }

    /**
     * This is initialised when the activity is constructed, so it already exists when onCreate
     * reaches initRecyclerView and the item click listener.
     */
    private val emptySellArea = SMJHListData.SellAreaInfo.SellArea("--", "--", "--", "--", emptyList())

    /**
     * Builds six references to the same placeholder so the first page is never blank.
     */
    private fun buildEmptyList(): List<SMJHListData.SellAreaInfo.SellArea> {
        val list = ArrayList<SMJHListData.SellAreaInfo.SellArea>()
        for (i in 0 until 6) {
            list.add(emptySellArea)
        }
        return list
    }

    private fun addHeaderViews() {
        // Both headers are inflated without being attached, because the adapter adds them itself.
        // The focus header goes in first, so it sits above the title header.
        val focusHeader = LayoutInflater.from(this@BillboardSMJHActivity).inflate(R.layout.layout_transaction_focus, recyclerView, false)
        val titleHeader = LayoutInflater.from(this@BillboardSMJHActivity).inflate(R.layout.layout_billboard_main_force_header, recyclerView, false)
        bindFocusHeader(focusHeader)
        recyclerAdapter.addHeaderView(focusHeader)
        recyclerAdapter.addHeaderView(titleHeader)
        // This keeps the headers visible even when the adapter shows its empty view.
        recyclerAdapter.setHeaderAndEmpty(true)
    }

    private fun bindFocusHeader(header: View) {
        //标题导航
        header.findViewById<View>(R.id.fourRightBtn).setOnClickListener { openFocusPage() }
        header.findViewById<View>(com.talrevel.stock.R.id.title).setOnClickListener { showQuestionInfo() }
        //关注个股
        val focusViewPager = header.findViewById<ViewPager>(R.id.focusViewPager)
        // circleIndicator and focusPagerAdapter are assigned only here, so a 705 response that
        // arrives before this point would hit uninitialised lateinit fields.
        circleIndicator = header.findViewById<View>(R.id.circleIndicator) as CircleIndicator
        focusPagerAdapter = FocusPagerAdapter(2)
        focusViewPager.adapter = focusPagerAdapter
        // ViewPager takes its page margin in pixels. The offscreen limit keeps three pages on each
        // side of the current one alive.
        focusViewPager.pageMargin = 20
        focusViewPager.offscreenPageLimit = 3
        circleIndicator.setViewPager(focusViewPager)
    }

    private fun openFocusPage() {
        val context = ActivityRequestContext()
        // The focus screen receives the current date and tag filter, so it opens with the same
        // filter.
        context.startDate = searchDate
        context.intTag = tagId
        moveNextActivity(BillBoardFocusActivity::class.java, context)
    }

    private fun openStockDetail(stockName: String, id: String) {
        val context = ActivityRequestContext()
        context.intTag = 1
        context.id = id
        context.stockName = stockName
        moveNextActivity(BillBoardSalesDetailActivity::class.java, context)
    }

    private fun requestFocusList(date: String, tagId: Int) {
        val context = ActivityRequestContext().apply {
            requestID = 705
            // Focus requests always ask for page 1 with 25 items and sort order 1, filtered only
            // by date and tag.
            keyValueDatas = listOf(KeyValueData("searchDate", date),
                    KeyValueData("tagId", tagId),
                    KeyValueData("pageSize", 25),
                    KeyValueData("pageIndex", 1),
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("sortOrder", 1))
        }
        addRequestToRequestCache(context)
    }

    private fun requestSellAreaList(date: String, tagId: Int = -1, pageIndex: Int = 1) {
        val context = ActivityRequestContext().apply {
            requestID = 712
            // List requests use DEFAULT_PAGE_SIZE (20). The caller's pageIndex decides whether the
            // response replaces the list or is appended to it.
            keyValueDatas = listOf(KeyValueData("searchDate", date),
                    KeyValueData("pageSize", DEFAULT_PAGE_SIZE),
                    KeyValueData("pageIndex", pageIndex),
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("tagId", tagId))
        }
        addRequestToRequestCache(context)
    }

    private fun requestTagList() {
        val context = ActivityRequestContext().apply {
            requestID = 713
            keyValueDatas = listOf(KeyValueData("usertoken", UserManager.getUserToken()))
        }
        addRequestToRequestCache(context)
    }

    private fun showDatePicker() {
        // The picker opens on the current searchDate, and a chosen day is passed to applyDate.
        CalendarDialogFragment.newInstance(searchDate).apply {
            setCalendarDateClickListener { customDate, date ->
                applyDate(customDate, date)
            }
        }.show(supportFragmentManager, "canlendar")
    }

    private fun showQuestionInfo() {
        InfoDialogFragment.newInstance(getString(R.string.billboard_question_info)).show(supportFragmentManager, "")
    }

    private fun applyDate(customDate: CustomDate, date: String) {
        rightDateChoose.text = customDate.dateString
        // Only customDate's string is used, both for the label and for the filter, before a full
        // reload from page 1.
        searchDate = customDate.dateString
        refreshData()
    }

    /**
     * Example with six tags A to F: the outer row shows A to D, the inner expandable row shows E
     * and F, and both rows allow one selection. Each adapter clears the other's selection, so only
     * one tag is active across both rows. With four or fewer tags, the toggle and the expandable
     * row are hidden.
     */
    private fun bindTagLists(list: List<TagList.TagInfo.Tag>?, initTag: Int = 0) {
        val outerAdapter: TagAdapter?
        val innerAdapter: TagAdapter?
        if (list != null && list.size > 4) {
            outerAdapter = TagAdapter(list.subList(0, 4))
            flexBoxLayoutOuter.setAdapter(outerAdapter)
            // initTag picks which outer tag starts selected, and every call here passes 0.
            outerAdapter.selectPosition(initTag)
            flexBoxLayoutOuter.setMaxSelectCount(1)
            innerAdapter = TagAdapter(list.subList(4, list.size))
            flexBoxLayoutInner.setAdapter(innerAdapter)
            flexBoxLayoutInner.setMaxSelectCount(1)
            outerAdapter.setDependAdapter(innerAdapter)
            innerAdapter.setDependAdapter(outerAdapter)
        } else {
            if (list != null) {
                imgToggle.visibility = View.GONE
                flexBoxExpandLayout.visibility = View.GONE
                outerAdapter = TagAdapter(list)
                flexBoxLayoutOuter.setAdapter(outerAdapter)
                outerAdapter.selectPosition(initTag)
                flexBoxLayoutOuter.setMaxSelectCount(1)
            } else {
                outerAdapter = null
            }
            innerAdapter = null
        }
        // Each call replaces these listeners. The new closures capture the new list and adapters,
        // so later swaps work on the current order.
        imgToggle.setOnClickListener {
            // When the row is expanded, a click first moves any selected inner tag to the front
            // and then collapses the row. When it is collapsed, the click only expands it.
            if (flexBoxExpandLayout.isExpanded()) {
                swapTagOrder(list, outerAdapter, innerAdapter)
                flexBoxExpandLayout.toggle()
            } else {
                flexBoxExpandLayout.toggle()
            }
        }
        outerTouchLayout.setTouchChild(tagLayout)
        // While the row is expanded, this listener swaps any selected inner tag to the front and
        // then collapses the row.
        outerTouchLayout.setOuterTouchListener {
            if (flexBoxExpandLayout.isExpanded()) {
                swapTagOrder(list, outerAdapter, innerAdapter)
                flexBoxExpandLayout.collapse()
                imgToggle.rotation = 180f
            }
        }
        // The arrow rotates in step with the expansion, from 0 degrees when collapsed to 180
        // degrees when fully open.
        flexBoxExpandLayout.setOnExpansionUpdateListener { expansionFraction ->
            imgToggle.rotation = expansionFraction * 180
        }
    }

    /**
     * Nothing happens unless both rows exist and an inner tag is selected.
     */
    private fun swapTagOrder(list: List<TagList.TagInfo.Tag>?, outerAdapter: TagAdapter?, innerAdapter: TagAdapter?) {
        if (list != null) {
            if (outerAdapter != null && innerAdapter != null) {
                val firstTag = outerAdapter.getItemAt(0)
                val selectedTag = innerAdapter.getSelectedTag()
                if (selectedTag != null) {
                    // Example: with [A,B,C,D,E,F] and E selected, the copy becomes [E,B,C,D,A,F].
                    // Rebinding with initTag 0 then shows E first in the outer row, and A moves
                    // down to the inner row.
                    val swapped = ArrayList(list)
                    Collections.swap(swapped, swapped.indexOf(firstTag), swapped.indexOf(selectedTag))
                    bindTagLists(swapped, 0)
                }
            }
        }
    }

    companion object {
        /**
         * This is the page size sent with every list request. The focus request uses its own fixed
         * size instead.
         */
        const val DEFAULT_PAGE_SIZE = 20

        const val REQUEST_PAGE_INDEX = "pageIndex"
        const val REQUEST_PAGE_SIZE = "pageSize"
        const val REQUEST_SORT_ORDER = "sortOrder"
        const val REQUEST_SORT_TAG_ID = "tagId"
        const val REQUEST_SEARCH_DATE = "searchDate"
        const val REQUEST_USER_TOKEN = "usertoken"

        const val DEFAULT_SORT_ORDER = 1
    }

    /**
     * An inner class, so a selection can write the activity's tagId and pageIndex and start
     * reloads.
     */
    private inner class TagAdapter(private var tags: List<TagList.TagInfo.Tag>) : TagFlowAdapter<TagList.TagInfo.Tag>(tags) {
        private var selectedPosition = -1
        /**
         * This starts true and is never changed in the code here, so every selection reloads the
         * list and the focus pages.
         */
        private var singleSelect = true
        /**
         * The adapter of the other tag row, whose selection is cleared whenever this row selects a
         * tag.
         */
        private var dependAdapter: TagAdapter? = null

        override fun onItemSelected(position: Int, view: View?) {
            super.onItemSelected(position, view)
            selectedPosition = position
            // The partner row's position is reset as well, so its getSelectedTag no longer returns
            // a stale tag.
            dependAdapter?.clearSelection()
            dependAdapter?.selectedPosition = -1
            view?.setBackgroundResource(R.drawable.shape_billboard_period_bg_check)
            // The chosen tag's id becomes the filter for every later request, including refreshes
            // and load-more.
            tagId = tags[position].id
            if (singleSelect) {
                val id = tagId
                // Page 1 is requested again, so the 712 response replaces the list rather than
                // appending to it.
                pageIndex = 1
                requestSellAreaList(searchDate, tagId, pageIndex)
                requestFocusList(searchDate, id)
            }
        }

        override fun onItemUnselected(position: Int, view: View?) {
            super.onItemUnselected(position, view)
            view?.setBackgroundResource(R.drawable.shape_billboard_period_bg_defualt)

        }

        fun setDependAdapter(adapter: TagAdapter) {
            dependAdapter = adapter
        }

        /**
         * Returns null while nothing is selected, which is -1, and otherwise the tag at the
         * selected position in the base class's dataList.
         */
        fun getSelectedTag() =
                if (selectedPosition == -1) {
                    null
                } else {
                    dataList[selectedPosition]
                }

        override fun createTagView(layout: FlexboxLayout?, position: Int, tag: TagList.TagInfo.Tag?): View {
            // The tag view is inflated from the row's context, and the view returned is its
            // TextView with id item, showing the tag's name.
            val tvItem = LayoutInflater.from(layout!!.context).inflate(R.layout.layout_flex_box_tag_view, layout, false).findViewById<TextView>(R.id.item)
            tvItem.text = tag?.tagName
            return tvItem
        }
    }
}
