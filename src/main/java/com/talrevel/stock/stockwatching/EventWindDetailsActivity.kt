/*
 * Shows the detail screen for one event: a topic header, the event text, tags, related plates,
 * important stocks and a paged history list, under a title bar whose background fades in as the
 * app bar collapses. onResume, pull-to-refresh and a "CLOSE_REFRESH_CURRENT_PAGE" bus message all
 * end in refreshData. refreshData resets paging and sends request 805 for the event details and
 * request 815 for the lock tips. The 805 response sets eventData and topicId, which later steps
 * read: the title fade, the header click and the 812 history requests that the load-more button
 * sends, whose pages are appended to allHistoryList. The lock tips are copied into
 * StockMoveSettings and handed to the important-stock adapter.
 */
package com.talrevel.stock.stockwatching

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.EventDetailsData
import com.talrevel.stock.data.entity.kotlinData.EventHistoryData
import com.talrevel.stock.data.entity.kotlinData.LockTips
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.stockwatching.adapter.EventHistoryAdapter
import com.talrevel.stock.stockwatching.adapter.EventImportantStockAdapter
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.network.RxHttp
import util3.DensityUtils
import app.ui2.StatusBarHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import util3.StringUtils2
import kotterknife.ViewBindings
import bus.MessageBus
import java.lang.ref.WeakReference

/**
 * The activity is its own click and refresh listener, so setEvent and initData register it by
 * passing `this`.
 */
class EventWindDetailsActivity : SystemBasicSubActivity(), View.OnClickListener, OnRefreshListener {
    companion object {
        /**
         * Holds the activity only through a WeakReference, so queued callbacks don't keep a
         * finished activity reachable; onDestroy clears its queue.
         */
        private class WeakHandler(activity: EventWindDetailsActivity) : Handler() {
            private val activityRef = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                activityRef.get()
            }
        }
    }

    /**
     * Each view is looked up lazily through ViewBindings on first access, so none is touched
     * before setContentView has run in setLayout.
     */
    private val refreshLayout: SmartRefreshLayout by ViewBindings.bind(this, R.id.refreshLayout)

    private val headerView: ImageView by ViewBindings.bind(this, R.id.headerView)
    private val blockTitle: TextView by ViewBindings.bind(this, R.id.blockTitle)
    private val blockInfoBrief: TextView by ViewBindings.bind(this, R.id.blockInfoBrief)
    private val referenceGroup: Group by ViewBindings.bind(this, R.id.referenceGroup)
    private val articleTitle: TextView by ViewBindings.bind(this, R.id.articleTitle)
    private val tag1: TextView by ViewBindings.bind(this, R.id.tag1)
    private val tag2: TextView by ViewBindings.bind(this, R.id.tag2)
    private val tag3: TextView by ViewBindings.bind(this, R.id.tag3)
    private val tag4: TextView by ViewBindings.bind(this, R.id.tag4)
    private val time: TextView by ViewBindings.bind(this, R.id.time)
    private val info: TextView by ViewBindings.bind(this, R.id.info)
    private val referenceBlock1: TextView by ViewBindings.bind(this, R.id.referenceBlock1)
    private val referenceBlock2: TextView by ViewBindings.bind(this, R.id.referenceBlock2)
    private val referenceBlock3: TextView by ViewBindings.bind(this, R.id.referenceBlock3)
    private val importantStockRecyclerView: RecyclerView by ViewBindings.bind(this, R.id.importantStockRecyclerView)
    private val historyNum: TextView by ViewBindings.bind(this, R.id.historyNum)
    private val importantGroup: Group by ViewBindings.bind(this, R.id.importantGroup)
    private val historyGroup: Group by ViewBindings.bind(this, R.id.historyGroup)
    
    private val titleBack: ImageView by ViewBindings.bind(this, R.id.titleBack)
    private val titleSettingBtn: ImageView by ViewBindings.bind(this, R.id.titleSettingBtn)
    private val appBarLayout: AppBarLayout by ViewBindings.bind(this, R.id.appBarLayout)
    private val emotionTitleLayout: ConstraintLayout by ViewBindings.bind(this, R.id.emotionTitleLayout)
    private val toolbarFind: Toolbar by ViewBindings.bind(this, R.id.toolbarFind)
    private val titleName: TextView by ViewBindings.bind(this, R.id.titleName)
    private val historyRecyclerView: RecyclerView by ViewBindings.bind(this, R.id.historyRecyclerView)
    private val loadMore: TextView by ViewBindings.bind(this, R.id.loadMore)
    private val warnTips: TextView by ViewBindings.bind(this, R.id.warnTips)

    private val handler = WeakHandler(this)

    /**
     * Assigned only in bindEvent, and only when the details response has a non-empty history. It
     * is the same list object the response carries, so pages appended later also grow eventData's
     * history list.
     */
    private lateinit var allHistoryList: ArrayList<EventDetailsData.HistoryData.History>
    private lateinit var eventId: String
    private lateinit var importantStockAdapter: EventImportantStockAdapter
    private lateinit var historyAdapter: EventHistoryAdapter
    /**
     * Records whether the navigation-bar drawable has been applied, so the scroll listener sets it
     * once per pass below the 110-pixel threshold and not on every offset change.
     */
    private var navBarShown = false
    /**
     * Number of pixels the app bar has collapsed: 0 when fully expanded, growing as the page
     * scrolls up.
     */
    private var scrollOffset = 0

    /**
     * Empty placeholder until the 815 response arrives; a failed request leaves the last value in
     * place.
     */
    private var lockTips = LockTips("", "", "", "")

    /**
     * Set only by bindTopic, so it stays uninitialized until the first details response; the
     * header click checks this before using it.
     */
    private lateinit var topicId: String

    /*
    0表示正在请求，1表示没有请求
     */
    private var pendingRefresh = 1

    /**
     * Replaced on each details response. applyHistoryResponse reads its history total and assumes
     * a details response has already arrived.
     */
    private lateinit var eventData: EventDetailsData.Event



    /**
     * 自定义线性布局，禁止垂直滚动
     */
    protected fun createLayoutManager(): LinearLayoutManager {
        // Both recycler views use this manager, so a vertical swipe over either list is not taken
        // by the list itself.
        return object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    private fun initData() {
        // The event to show comes from the request the base activity was opened with; every 805
        // request sends it.
        eventId = initRequest.id
        refreshLayout.setOnRefreshListener(this)
        importantStockRecyclerView.layoutManager = createLayoutManager()
        importantStockAdapter = EventImportantStockAdapter(this)
        importantStockRecyclerView.adapter = importantStockAdapter
        // A bottom margin of dp2px(0) adds no extra gap under the rows beyond the 15dp side margin
        // set in createItemDecoration.
        importantStockRecyclerView.addItemDecoration(createItemDecoration(DensityUtils.dp2px(0)))

        historyRecyclerView.layoutManager = createLayoutManager()
        historyAdapter = EventHistoryAdapter(this)
        historyRecyclerView.adapter = historyAdapter

        // The sticky message is removed before the refresh is scheduled, so it is not delivered
        // again to the next observer. The refresh runs after 1000 ms through the handler, whose
        // queue onDestroy clears.
        MessageBus.getInstance().observe<String>(this, "CLOSE_REFRESH_CURRENT_PAGE") {
            MessageBus.getInstance().removeSticky("CLOSE_REFRESH_CURRENT_PAGE", String::class.java)
            handler.postDelayed({ refreshData() }, 1000)
        }
    }

    private fun createItemDecoration(dividerSpace: Int): RecyclerView.ItemDecoration {
        return ItemDecorationBuilder(this)
            .setType(4)
            .setMarginExtra(DensityUtils.dp2px(15))
            .setMarginBottom(DensityUtils.dp2px(dividerSpace)).build()
    }

    private fun setEvent() {
        // The settings button is never used on this screen. Back, load-more and header clicks all
        // go to onClick.
        titleSettingBtn.visibility = View.GONE
        titleBack.setOnClickListener(this)
        loadMore.setOnClickListener(this)
        headerView.setOnClickListener(this)
    }

    override fun setLayout() {
        setContentView(R.layout.activity_event_details)
    }

    private fun setupStatusBar() {
        StatusBarHelper.setTranslucent(this)
        StatusBarHelper.setLightMode(this)
        StatusBarHelper.setStatusBarPadding(emotionTitleLayout, this)
    }

    private fun bindToolbarScroll() {
        // Starts the title bar transparent with no title, since no offset has been reported yet.
        updateTitleAlpha(0)
        appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                appBarLayout.post {
                    // verticalOffset is 0 or negative, so negating it gives pixels scrolled. For
                    // example, -55 gives 55, and 55 / 183.4 * 255 rounds to alpha 76. At 109 the
                    // alpha is 152, the largest value this branch produces before the jump to 255
                    // at 110.
                    scrollOffset = -verticalOffset
                    if (scrollOffset < 110) {
                        updateTitleAlpha(Math.round((Math.abs(scrollOffset.toFloat()) / 183.4f) * 255))
                        if (!navBarShown) {
                            emotionTitleLayout.setBackgroundResource(R.drawable.emotion_navigation_bar)
                            navBarShown = !navBarShown
                        }
                    } else if (toolbarFind.background == null || toolbarFind.background.alpha != 255) {
                        updateTitleAlpha(255)
                        if (navBarShown) {
                            // Resetting the flag makes the next drop below 110 apply the
                            // navigation-bar drawable again.
                            navBarShown = !navBarShown
                        }
                    }
                }
            })
    }

    private fun updateTitleAlpha(alpha: Int) {
        // The RGB value is fixed and only the alpha varies, so 0 makes the bar transparent and 255
        // makes it solid.
        emotionTitleLayout.setBackgroundColor(Color.argb(alpha, 29, 31, 56))
        // The title text appears only from alpha 122, which the formula above reaches at an offset
        // of about 88. Only this branch reads eventData, and only once applyEventDetails has
        // set it.
        if (alpha in 122..255 && ::eventData.isInitialized) {
            titleName.text = eventData.topictitle
            titleName.alpha = alpha / 255f
        } else {
            titleName.text = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        findViews = false
        super.onCreate(savedInstanceState)
        setupStatusBar()
        bindToolbarScroll()
        initData()
        setEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any delayed refresh posted by the bus observer, so it cannot run after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        MessageBus.getInstance().unsubscribe(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including the first one after onCreate, so the
        // screen always reloads when shown again.
        refreshData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titleBack -> {
                finish()
            }

            R.id.loadMore -> {
                loadNextHistoryPage()
            }

            R.id.headerView -> {
                //题材
                if (::topicId.isInitialized) AppNavigator.openRanking(4, topicId, "")
            }
        }
    }

    /**
     * Page 1 arrives inside the details response. Each load-more click asks for the next page, a
     * failed request steps the index back so the same page is asked for again, and refreshData
     * resets it to 1.
     */
    var pageIndex = 1

    private fun loadNextHistoryPage() {
        pageIndex++
        requestHistory()

    }

    private fun bindTopic(info: EventDetailsData.Event) {
        // The default banner is the placeholder drawable for the header image.
        StringUtils2.loadImage(info.imgurl, headerView, R.drawable.banner_default)
        blockTitle.text = info.topictitle
        blockInfoBrief.text = info.topiccontent
        topicId = info.topicid
    }

    private fun bindPlates(info: EventDetailsData.Event) {
        // All three plate views are hidden first, then one is shown per plate in order. With two
        // plates, block1 and block2 show and block3 stays hidden; plates beyond the third are not
        // shown.
        if (info.topicplates.isEmpty()) {
            referenceBlock1.visibility = View.GONE
            referenceBlock2.visibility = View.GONE
            referenceBlock3.visibility = View.GONE
            referenceGroup.visibility = View.GONE
        } else {
            referenceGroup.visibility = View.VISIBLE
            referenceBlock1.visibility = View.GONE
            referenceBlock2.visibility = View.GONE
            referenceBlock3.visibility = View.GONE
            val size = info.topicplates.size
            for (i in 0 until size) {
                when (i) {
                    0 -> {
                        referenceBlock1.visibility = View.VISIBLE
                        referenceBlock1.text = info.topicplates[i].platename
                        // The lambda captures this iteration's i, so each view opens the ranking
                        // for its own plate.
                        referenceBlock1.setOnClickListener {
                            AppNavigator.openRanking(
                                info.topicplates[i].platetype,
                                info.topicplates[i].plateid,
                                info.topicplates[i].platename
                            )
                        }
                    }

                    1 -> {
                        referenceBlock2.visibility = View.VISIBLE
                        referenceBlock2.text = info.topicplates[i].platename
                        referenceBlock2.setOnClickListener {
                            AppNavigator.openRanking(
                                info.topicplates[i].platetype,
                                info.topicplates[i].plateid,
                                info.topicplates[i].platename
                            )
                        }
                    }

                    2 -> {
                        referenceBlock3.visibility = View.VISIBLE
                        referenceBlock3.text = info.topicplates[i].platename
                        referenceBlock3.setOnClickListener {
                            AppNavigator.openRanking(
                                info.topicplates[i].platetype,
                                info.topicplates[i].plateid,
                                info.topicplates[i].platename
                            )
                        }
                    }
                }
            }
        }
    }

    private fun bindEvent(info: EventDetailsData.Event) {
        articleTitle.text = info.eventtitle
        time.text = info.createtime
        this.info.text = info.eventcontent
        warnTips.text = info.dangerous
        if (info.eventhistories != null) {
            // Shows the total history count in brackets. With no history object, the text from the
            // previous response is kept.
            historyNum.text = " (${info.eventhistories!!.totalrecord}条)"
        }
        if (info.eventhistories != null) {
            // One page holds 10 records, so the button appears only when more exist: a total of 10
            // hides it and a total of 11 shows it.
            if (info.eventhistories!!.totalrecord > 10) {
                loadMore.visibility = View.VISIBLE
            } else {
                loadMore.visibility = View.GONE
            }
        } else {
            loadMore.visibility = View.GONE
        }



        bindTags(info)
        bindPlates(info)

        // The adapter gets the dkright flag before its rows, so the rows are bound with it.
        importantStockAdapter.setRightData(info.dkright)
        importantStockAdapter.setNewData(info.eventstocks)
        /**
         * 如果关联异动数量列表为空，不显示该条内容
         */
        if (StringUtils2.isEmpty(info.eventstocks)) {
            importantGroup.visibility = View.GONE
        } else {
            importantGroup.visibility = View.VISIBLE
        }

        // The history section is hidden when the history object is missing or its list is empty;
        // allHistoryList is only assigned in the other case.
        if (info.eventhistories == null || StringUtils2.isEmpty(info.eventhistories!!.eventhistories)) {
            historyGroup.visibility = View.GONE
        } else {
            historyGroup.visibility = View.VISIBLE
            allHistoryList = info.eventhistories!!.eventhistories
            historyAdapter.setNewData(allHistoryList)
        }
    }

    private fun bindTags(info: EventDetailsData.Event) {
        // With no tags, the time text gets a 10dp top padding. Otherwise the padding is zero, all
        // four tag views are reset, and up to four tags are shown in order.
        if (info.eventtags.isEmpty()) {
            tag1.visibility = View.GONE
            tag2.visibility = View.GONE
            tag3.visibility = View.GONE
            tag4.visibility = View.GONE
            time.setPadding(0, DensityUtils.dp2px(10), 0, 0)
            return
        }
        time.setPadding(0, 0, 0, 0)
        tag1.visibility = View.GONE
        tag2.visibility = View.GONE
        tag3.visibility = View.GONE
        tag4.visibility = View.GONE

        val size = info.eventtags.size
        for (i in 0 until size) {
            when (i) {
                0 -> {
                    tag1.visibility = View.VISIBLE
                    tag1.text = info.eventtags[i].name
                    // Color.parseColor throws IllegalArgumentException if the tag's color string
                    // can't be parsed.
                    tag1.setBackgroundColor(Color.parseColor(info.eventtags[i].color))
                    tag1.setOnClickListener {
                        showTagDialog(info.eventtags[i])
                    }
                }

                1 -> {
                    tag2.visibility = View.VISIBLE
                    tag2.text = info.eventtags[i].name
                    tag2.setBackgroundColor(Color.parseColor(info.eventtags[i].color))
                    tag2.setOnClickListener {
                        showTagDialog(info.eventtags[i])
                    }
                }

                2 -> {
                    tag3.visibility = View.VISIBLE
                    tag3.text = info.eventtags[i].name
                    tag3.setBackgroundColor(Color.parseColor(info.eventtags[i].color))
                    tag3.setOnClickListener {
                        showTagDialog(info.eventtags[i])
                    }
                }

                3 -> {
                    tag4.visibility = View.VISIBLE
                    tag4.text = info.eventtags[i].name
                    tag4.setBackgroundColor(Color.parseColor(info.eventtags[i].color))
                    tag4.setOnClickListener {
                        showTagDialog(info.eventtags[i])
                    }
                }
            }
        }
    }

    private fun showTagDialog(tag: EventDetailsData.Tag) {
        // The dialog's title shows the tag name on the tag's own background color, and its body
        // shows the tag content.
        val builder = CustomDialogWithBuilderMode.Builder(this)
        builder.setContentBackground(true, R.drawable.shape_white_dialog_bg)
            .setCloseButton(R.drawable.popups_delete)
            .setTitleMargins(0, 20, 0, 0)
            .setTitle(tag.name, 12, R.color.C9)
            .setTitleBackgroundColor(tag.color)
            .setContent(tag.content)
            .setContentTextStyle(R.color.C1, 14)
            .setContentMargins(25, 15, 25, 30)
            .showDialog()
    }

    /*
    加载数据
     */
    override fun refreshData() {
        pendingRefresh = 0
        // The load-more text is reset because applyHistoryResponse may have changed it to the
        // no-more-messages text during the last session.
        pageIndex = 1
        loadMore.text = "点击加载更多"
        requestEventDetails()
        requestLockTips()
    }

    /*
   请求事件详情数据
 */
    private fun requestEventDetails() {
        // Details always come with history page 1, at page size 10. This is the same size the
        // greater-than-10 checks in bindEvent and applyHistoryResponse assume.
        val list = arrayListOf<KeyValueData>()
        list.add(KeyValueData("usertoken", UserManager.getUserToken()))
        list.add(KeyValueData("eventid", eventId))
        list.add(KeyValueData("pageindex", "1"))
        list.add(KeyValueData("pagesize", "10"))
        val param = ActivityRequestContext()
        param.requestID = 805
        param.keyValueDatas = list
        // On failure the refresh header closes in its failed state and the data already on screen
        // stays.
        mDisposables.add(RxHttp.requestWithError(805, list, EventDetailsData::class.java, { applyEventDetails(it) })
        { refreshLayout.finishRefresh(false) })
    }

    /*
    请求事件历史数据
  */
    private fun requestHistory() {
        val list = arrayListOf<KeyValueData>()
        list.add(KeyValueData("usertoken", UserManager.getUserToken()))
        list.add(KeyValueData("topicid", topicId))
        list.add(KeyValueData("pageindex", pageIndex))
        list.add(KeyValueData("pagesize", "10"))
        val param = ActivityRequestContext()
        param.requestID = 812
        param.keyValueDatas = list

        // The failure callback undoes the increment from loadNextHistoryPage, so the next click
        // asks for the same page.
        mDisposables.add(RxHttp.requestWithError(812, list, EventHistoryData::class.java, { applyHistoryResponse(it) })
        { pageIndex-- })

    }

    private fun requestLockTips() {

        val instance = ActivityRequestContext()
        instance.requestID = 815
        val list = ArrayList<KeyValueData>()
        list.add(KeyValueData("usertoken", UserManager.getUserToken()))
        list.add(KeyValueData("action", "dingstatus"))
        list.add(KeyValueData("courseid", "4357"))
        list.add(KeyValueData("dingtype", StockMoveSettings.codeTwentyFive))

        // Errors are ignored, so the adapter keeps whatever lock tips it last received.
        mDisposables.add(RxHttp.requestWithError(815, list, LockTips::class.java, { applyLockTips(it) })
        {})
    }

    /*
    渲染事件详情数据
 */
    private fun applyEventDetails(info: EventDetailsData) {
        // The refresh header is closed before binding, so it closes even if binding later throws.
        refreshLayout.finishRefresh()
        // Assigned before binding, so updateTitleAlpha and applyHistoryResponse see the new event.
        eventData = info.data
        bindTopic(info.data)
        bindEvent(eventData)
    }

    /*
   渲染事件详情历史数据
 */
    private fun applyHistoryResponse(info: EventHistoryData) {
        // An empty page means the history is exhausted, so the button is hidden.
        if (info.data.eventhistories.isEmpty()) {
            loadMore.text = "无更多消息"
            loadMore.visibility = View.GONE
            return
        }
        // The whole accumulated list is handed to the adapter again, not just the new page.
        allHistoryList.addAll(info.data.eventhistories)
        historyAdapter.setNewData(allHistoryList)

        // The button stays visible while fewer records are loaded than the total. With a total of
        // 25, page 2 brings the list to 20 and the button stays visible; page 3 adds 5, the list
        // reaches 25, and the button is hidden.
        if (eventData.eventhistories!!.totalrecord > 10 && allHistoryList.size < eventData.eventhistories!!.totalrecord) {
            loadMore.visibility = View.VISIBLE
        } else {
            loadMore.visibility = View.GONE
        }
    }

    private fun applyLockTips(response: LockTips) {
        // The status and URL go into StockMoveSettings, where any other code that reads those
        // fields sees the latest response.
        StockMoveSettings.lockStatus = response.status
        StockMoveSettings.lockUrl = response.url
        lockTips = response
        importantStockAdapter.setLockTips(lockTips)
        // A full notify is used because the lock tips can change how any row is drawn.
        importantStockAdapter.notifyDataSetChanged()
    }

}
