/*
 * Shows an event-theme screen: a collapsing header with an image, title and description above a
 * list of stocks, loaded from the server by theme id and sort direction. onCreate sets up the
 * status bar, reads the id from the launching request, builds the list, wires scroll, click and
 * refresh listeners, then fires the first request. The initial load, pull-to-refresh and the sort
 * toggle all go through requestThemeData. On success it stores the response, fills the header and
 * replaces the list rows; on failure it only ends the refresh animation.
 */
package com.talrevel.stock.stockwatching

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotterknife.viewVal
import com.google.android.material.appbar.AppBarLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.EventThemeData
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.stockwatching.adapter.StockThemeAdapter
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import ui.refresh.OnRefreshListener2
import app.network.RxHttp
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui2.StatusBarHelper
import util3.StringUtils2

/**
 *
 * @Description:事件题材
 */
class EventThemeActivity : SystemBasicSubActivity(), OnRefreshListener2 {
    
    private val refreshLayout: SmartRefreshLayout by viewVal(R.id.refreshLayout)
    private val headerView: ImageView by viewVal(com.tordevik.trade.R.id.headerView)
    private val blockTitle: TextView by viewVal(R.id.blockTitle)
    private val blockInfoBrief: TextView by viewVal(R.id.blockInfoBrief)
    private val titleBack: ImageView by viewVal(R.id.titleBack)
    private val titleSettingBtn: ImageView by viewVal(R.id.titleSettingBtn)
    private val appBarLayout: AppBarLayout by viewVal(R.id.appBarLayout)
    private val emotionTitleLayout: ConstraintLayout by viewVal(R.id.emotionTitleLayout)
    private val toolbarFind: Toolbar by viewVal(R.id.toolbarFind)
    private val titleName: TextView by viewVal(R.id.titleName)
    private val updownRateTag: TextView by viewVal(R.id.updownRateTag)
    private val themeRecyclerView: RecyclerView by viewVal(R.id.themeRecyclerView)

    
    /**
     * Positive distance the app bar has collapsed, set from the negated AppBarLayout offset.
     */
    private var scrollOffset = 0
    /**
     * Sent as the "sort" request parameter; starts at 1 and is flipped only by onRiseFallClick.
     */
    private var riseFallState = 1 //0升序 1降序
    /**
     * Must be assigned in initData before requestThemeData runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var themeId: String
    /**
     * Tracks whether the navigation-bar drawable has been applied, so it is set only once each
     * time the scroll enters the range below 110.
     */
    private var navBarShown = false

    override fun setLayout() {
        setContentView(R.layout.layout_event_theme)
    }

    private lateinit var stockAdapter: StockThemeAdapter
    
    /**
     * initData must precede requestThemeData because the request reads themeId, and initView must
     * create stockAdapter before any response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        initData()
        initView()
        initListeners()
        setEvent()
        requestThemeData()
    }
    
    private fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.applyStatusBarTheme(this)
        StatusBarHelper.fitStatusBarHeight(emotionTitleLayout, this)
    }
    
    private fun initData() {
        themeId = initRequest.id
    }
    
    private fun initView() {
        titleSettingBtn.visibility= View.GONE
        stockAdapter = StockThemeAdapter(this)
        themeRecyclerView.layoutManager = LinearLayoutManager(this)
        themeRecyclerView.adapter = stockAdapter
        themeRecyclerView.addItemDecoration(createItemDecoration())
    }
    
    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationBuilder(this)
                .setType(2)
                .setMarginExtra(1)
                .build()
    }
    
    private fun initListeners() {
        applyTitleAlpha(0)
        // Posting defers the handling until after the offset callback returns.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            appBarLayout.post { handleScrollOffset(offset) }
        })
    }
    
    private fun handleScrollOffset(offset: Int) {
        scrollOffset = -offset
        // Example: offset -92 gives scrollOffset 92, so 92 / 183.4 * 255 = 127.9, rounded to 128.
        // That is at least 122, so the title shows at about half opacity. In this branch alpha
        // peaks at 152 (scrollOffset 109), and the title first appears at scrollOffset 88 (alpha
        // 122).
        if (scrollOffset < 110) {
            val alpha = Math.round(Math.abs(scrollOffset) / 183.4f * 255).toInt()
            applyTitleAlpha(alpha)
            // The drawable is applied only on the first entry into this range. Later calls here
            // only change the background color through applyTitleAlpha.
            if (!navBarShown) {
                emotionTitleLayout.setBackgroundResource(R.drawable.emotion_navigation_bar)
                navBarShown = !navBarShown
            }
        } else {
            // At 110 or more, nothing changes while toolbarFind has a fully opaque background.
            // Otherwise the bar goes to full alpha.
            if (toolbarFind.background != null && toolbarFind.background!!.alpha == 255) {
                return
            }
            applyTitleAlpha(255)
            // Clearing the flag lets the drawable be reapplied on the next scroll back below 110.
            if (navBarShown) {
                navBarShown = !navBarShown
            }
        }
    }
    
    private fun applyTitleAlpha(alpha: Int) {
        // The RGB stays fixed and only alpha varies. titleName.alpha maps 0–255 onto 0–1, so 255
        // gives 1.0.
        emotionTitleLayout.setBackgroundColor(Color.argb(alpha, 29, 31, 56))
        // the title is only shown once theme data has been loaded
        if (122 <= alpha && alpha < 256 && ::data.isInitialized) {
            titleName.text = data.data!!.title
            titleName.alpha = alpha / 255f
        } else {
            titleName.text = ""
        }
    }
    
    private fun setEvent() {
        titleBack.setOnClickListener { view: View -> onBackClick(this, view) }
        refreshLayout.setOnRefreshListener(this)
        updownRateTag.setOnClickListener { view: View -> onRiseFallClick(this, view) }
    }
    
    private fun onBackClick(activity: EventThemeActivity, view: View) {
        activity.finish()
    }
    
    private fun onRiseFallClick(activity: EventThemeActivity, view: View) {
        val rise = activity.resources.getDrawable(R.drawable.rise_img)
        // setCompoundDrawables draws using each drawable's bounds, so they are set to the
        // intrinsic minimum size first.
        rise.setBounds(0, 0, rise.minimumWidth, rise.minimumHeight)
        val fall = activity.resources.getDrawable(R.drawable.fall_img)
        fall.setBounds(0, 0, fall.minimumWidth, fall.minimumHeight)
        // Toggles 1 to 0 with the rise icon and 0 to 1 with the fall icon, then reloads with the
        // new sort value.
        if (activity.riseFallState == 1) {
            activity.riseFallState = 0
            activity.updownRateTag.setCompoundDrawables(null, null, rise, null)
        } else {
            activity.riseFallState = 1
            activity.updownRateTag.setCompoundDrawables(null, null, fall, null)
        }
        activity.requestThemeData()
    }

    override fun refreshData() {}
    /**
     * The refresh indicator is closed later by updateEventTheme or onRequestError.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestThemeData()
    }
    
    private lateinit var data: EventThemeData
    
    /**
     * 请求题材数据
     */
    private fun requestThemeData() {
        // Parameters sent: user token, theme id and the current sort state.
        val requestData: MutableList<KeyValueData> = ArrayList()
        val usertoken = UserSession.getUserToken()
        requestData.add(KeyValueData("usertoken", usertoken))
        requestData.add(KeyValueData("id", themeId))
        requestData.add(KeyValueData("sort", riseFallState))
        val requestContext = ActivityRequestContext()
        requestContext.requestID = 813 //请求码
        requestContext.setKeyValueDatas(requestData)
        // The subscription is held in the inherited mDisposables. Results go to updateEventTheme
        // and errors to onRequestError.
        mDisposables.add(
            RxHttp.requestWithError(
                813,
                requestData,
                EventThemeData::class.java,
                { eventTheme: EventThemeData -> updateEventTheme(eventTheme) },
                { t: Throwable -> onRequestError(t) })
        )
    }

    private fun onRequestError(t: Throwable) {
        // Header and list keep their previous content; only the refresh animation is ended, marked
        // as failed.
        refreshLayout.finishRefresh(false)
    }

    /**
     * 处理题材数据结果
     */
    private fun updateEventTheme(eventThemeData: EventThemeData) {
        refreshLayout.finishRefresh()
        // Storing the response lets applyTitleAlpha show the title. The title text itself updates
        // only on the next scroll event.
        this.data = eventThemeData
        bindThemeData(eventThemeData.data)
        // Replaces all list rows with the stocks from this response.
        stockAdapter.setNewData(eventThemeData.data.stocks)
    }
    
    private fun bindThemeData(data: EventThemeData.Data) {
        // The banner_default drawable is passed to loadImage along with the URL and the target
        // view.
        StringUtils2.loadImage(data.imgurl, headerView, R.drawable.banner_default)
        blockTitle.text = data.title
        blockInfoBrief.text = data.description
    }
}
