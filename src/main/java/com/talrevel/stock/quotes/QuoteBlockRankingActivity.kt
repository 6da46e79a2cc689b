/*
 * Shows a ranked list of sector blocks whose kind (industry, concept, region or theme) comes from
 * initRequest.type. onCreate sets up the status bar, the column titles, the sort arrow and the
 * list with its refresh listener. onResume, pull-to-refresh and taps on the second header column
 * all go through refreshData to requestData. The response goes to onDataLoaded or onDataError,
 * which end the refresh animation and, on success, replace the adapter's rows. sortOrder and
 * currentType are shared state that every request reads.
 */
package com.talrevel.stock.quotes

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotterknife.bindView
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.RegionData
import com.talrevel.stock.quotes.adapter.RegionRankingAdapter
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.RequestHelper
import ui.refresh.OnRefreshListener2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui2.StatusBarHelper
import util3.StringUtils2

/**
 * @desc: 板块排行列表
 */
class QuoteBlockRankingActivity : SystemBasicSubActivity(), OnRefreshListener2 {

    private val titleBack by bindView<ImageButton>(R.id.titleBack)
    private val titleName by bindView<TextView>(R.id.titleName)
    private val rankingRecyclerView by bindView<RecyclerView>(R.id.rankingRecyclerView)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)

    private val firstTitle by bindView<TextView>(R.id.tv_first_title)
    private val secondTitle by bindView<TextView>(R.id.tv_second_title)
    private val thirdTitle by bindView<TextView>(R.id.tv_third_title)

    /**
     * Created in initRecyclerView during onCreate, which runs before onResume starts the first
     * request, so it exists by the time onDataLoaded uses it.
     */
    private lateinit var rankingAdapter: RegionRankingAdapter//排行列表适配器

    /**
     * A value of 1 shows fall_img and any other value shows rise_img. toggleSortArrow flips it
     * between 1 and 0, and each request sends it as the "type" parameter.
     */
    private var sortOrder = 1//排序方式

    /**
     * Block kind codes compared against initRequest.type. Through currentType the chosen code is
     * also sent unchanged as the "ptype" request parameter.
     */
    private val blockIndustry = 1//概念版块类型:行业
    private val blockPlate = 2//概念版块类型:概念板块
    private val blockRegion = 3//概念版块类型:地域
    private val blockTheme = 4//概念版块类型:主题
    /**
     * Overwritten in initViews from initRequest before any request is made.
     */
    private var currentType = 4//默认为概念版块

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSystemBar()
        initViews()
        initRecyclerView()
    }

    override fun setLayout() {
        setContentView(R.layout.layout_region_ranking)
    }

    //初始化状态栏
    private fun initSystemBar() {
        StatusBarHelper.setTranslucentStatus(this)
        StatusBarHelper.setStatusBarTextColor(this)
    }

    //初始化视图
    private fun initViews() {

        // Defaults are set first so that a type matching none of the four codes still shows the
        // concept-block titles.
        titleName.text = "概念板块"
        firstTitle.text = "板块名称"
        secondTitle.text = "涨跌幅"
        thirdTitle.text = "领涨股"
        // initRequest must be non-null here, because the !! operator throws otherwise.
        currentType = initRequest!!.type

        if (currentType == blockIndustry) {
            titleName.text = "行业板块"
            firstTitle.text = "行业名称"
        } else if (currentType == blockTheme) {
            titleName.text = "概念板块"
            firstTitle.text = "板块名称"
        } else if (currentType == blockRegion) {
            titleName.text = "地域板块"
            firstTitle.text = "地域名称"
        } else if (currentType == blockPlate) {
            titleName.text = "概念板块"
            firstTitle.text = "板块名称"
        }

        // Draws the arrow for the initial sortOrder of 1 (fall_img) on the change column.
        setSortArrow(secondTitle)

        secondTitle.setOnClickListener {
            // Toggling before the reload makes the request carry the new order. For example, 1
            // becomes 0 and the list is fetched with type=0.
            toggleSortArrow(secondTitle)
            refreshData()
        }

        titleBack.setOnClickListener {
            finish()
        }

    }

    // 默认排序布局
    private fun setSortArrow(layout: TextView) {
        // Only the right-hand compound drawable is set. Bounds are required because
        // setCompoundDrawables draws with each drawable's existing bounds rather than its
        // intrinsic size.
        val leftDrawable = resources.getDrawable(R.drawable.fall_img)
        leftDrawable.setBounds(0, 0, leftDrawable.minimumWidth, leftDrawable.minimumHeight)

        val rightDrawable = resources.getDrawable(R.drawable.rise_img)
        rightDrawable.setBounds(0, 0, leftDrawable.minimumWidth, leftDrawable.minimumHeight)

        if (sortOrder == 1) {
            layout.setCompoundDrawables(null, null, leftDrawable, null)
        } else {
            layout.setCompoundDrawables(null, null, rightDrawable, null)
        }
    }

    //切换排序
    private fun toggleSortArrow(layout: TextView) {
        val leftDrawable = resources.getDrawable(R.drawable.fall_img)
        leftDrawable.setBounds(0, 0, leftDrawable.minimumWidth, leftDrawable.minimumHeight)

        val rightDrawable = resources.getDrawable(R.drawable.rise_img)
        rightDrawable.setBounds(0, 0, leftDrawable.minimumWidth, leftDrawable.minimumHeight)

        // The icon reflects the new order: leaving 1 shows rise_img and stores 0, while any other
        // value shows fall_img and stores 1.
        if (sortOrder == 1) {
            layout.setCompoundDrawables(null, null, rightDrawable, null)
            sortOrder = 0
        } else {
            layout.setCompoundDrawables(null, null, leftDrawable, null)
            sortOrder = 1
        }
    }

    //初始化列表
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this@QuoteBlockRankingActivity, RecyclerView.VERTICAL, false)
        rankingRecyclerView.layoutManager = layoutManager

        rankingAdapter = RegionRankingAdapter()
        rankingRecyclerView.adapter = rankingAdapter

        // Adds a divider decoration with a start margin of 15.
        rankingRecyclerView.addItemDecoration(ItemDecorationBuilder(this@QuoteBlockRankingActivity).setMarginStart(15).build())

        refreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    /**
     * Runs after onCreate and again on every return to the foreground, so the list reloads
     * whenever the screen becomes visible, not only on pull-to-refresh.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun refreshData() {
        requestData()
    }

    //请求数据
    private fun requestData() {
        val requestKey = 823

        val dataList = ArrayList<KeyValueData>()

        with(ActivityRequestContext()) {

            this.requestID = requestKey
            // Sends the current order, rows 0 to 500, the block kind and a fixed sort code of 15.
            dataList.add(KeyValueData("type", sortOrder))
            dataList.add(KeyValueData("start", 0))
            dataList.add(KeyValueData("end", 500))
            dataList.add(KeyValueData("ptype", currentType))
            dataList.add(KeyValueData("sort", 15))

            this.keyValueDatas = dataList

        }
        // Only dataList is passed to the request. The response is parsed as RegionData and routed
        // to one of the two callbacks.
        RequestHelper.requestWithError(requestKey, dataList, RegionData::class.java, { onDataLoaded(it) }, { onDataError(it) })
    }

    private fun onDataLoaded(regionData: RegionData) {
        // The refresh ends before the data is checked, so the spinner stops even when the result
        // is empty.
        refreshLayout.finishRefresh(true)
        // An empty result leaves the rows from the previous load on screen instead of clearing
        // them.
        if (!StringUtils2.isEmpty((regionData.list))) {
            rankingAdapter.setNewData(regionData.list)
        }
    }

    private fun onDataError(it: Throwable) {
        // Closes both the refresh and load-more states as failed, and the rows already shown stay
        // in place.
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
    }

    /**
     * These accessors expose the four block kind codes (1 to 4) outside the class.
     */
    fun getBLOCK_INDUSTRY(): Int {
        return blockIndustry
    }

    fun getBLOCK_PLATE(): Int {
        return blockPlate
    }

    fun getBLOCK_REGION(): Int {
        return blockRegion
    }

    fun getBLCOK_THEME(): Int {
        return blockTheme
    }

}
