/*
 * Shows one of two rankings depending on initRequest. With type 1 it lists the stocks inside one
 * region, identified by initRequest.id; otherwise it lists region blocks. The same type test is
 * repeated in initViews, initRecyclerView and refreshData to choose the titles and sortable
 * column, the one lateinit adapter that gets created, and the request that runs. Every reload
 * (onResume, pull-to-refresh or a tap on the sortable header) passes through refreshData, and each
 * response callback ends the refresh and fills the adapter belonging to its mode. Both modes share
 * sortOrder and send it as the "type" parameter.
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
import com.talrevel.stock.data.entity.kotlinData.RegionDetailsData
import com.talrevel.stock.quotes.adapter.RegionDetailsRankingAdapter
import com.talrevel.stock.quotes.adapter.RegionRankingAdapter
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import net.RequestHelper
import ui.refresh.OnRefreshListener2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui2.StatusBarHelper
import util3.StringUtils2

/**
 * @desc: 地域板块排行
 */
class RegionRankingActivity : SystemBasicSubActivity(), OnRefreshListener2 {

    private val titleBack by bindView<ImageButton>(R.id.titleBack)
    private val titleName by bindView<TextView>(R.id.titleName)
    private val rankingRecyclerView by bindView<RecyclerView>(R.id.rankingRecyclerView)
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)

    private val firstTitle by bindView<TextView>(R.id.tv_first_title)
    private val secondTitle by bindView<TextView>(R.id.tv_second_title)
    private val thirdTitle by bindView<TextView>(R.id.tv_third_title)


    /**
     * Only one of these two adapters is initialized, chosen in initRecyclerView. Each data
     * callback writes to the adapter for its own mode, so the three mode checks must stay in step
     * or a lateinit access will throw.
     */
    private lateinit var rankingAdapter: RegionRankingAdapter//排行列表适配器
    private lateinit var rankingDetailsAdapter: RegionDetailsRankingAdapter//地域下的个股列表

    /**
     * 1 shows fall_img and 0 shows rise_img; each header tap switches between these two values.
     */
    private var sortOrder = 1//排序方式

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs here, before onResume, so the adapter exists when the first request's
        // callback arrives.
        initData()
    }

    override fun setLayout() {
        setContentView(R.layout.layout_region_ranking)
    }

    private fun initData() {
        initSystemBar()
        initViews()
        initRecyclerView()
    }

    //初始化状态栏
    private fun initSystemBar() {
        StatusBarHelper.setTranslucentStatus(this)
        StatusBarHelper.setStatusBarTextColor(this)
    }

    //初始化视图
    private fun initViews() {

        // A null initRequest falls into region mode, so that branch never reads initRequest's
        // fields.
        if (initRequest == null || initRequest.type != 1) {
            titleName.setText("地域板块")
            firstTitle.setText("地域代码")
            secondTitle.setText("涨跌幅")
            thirdTitle.setText("领涨股")
            setSortArrow(secondTitle)
        } else {
            // In detail mode the title comes from the caller, and sorting moves to the third
            // column, which shows the change.
            titleName.text = initRequest.mainTitleName
            firstTitle.text = "名称代码"
            secondTitle.text = "最新价"
            thirdTitle.text = "涨跌幅"
            setSortArrow(thirdTitle)
        }


        // The click listener is bound only on the column that shows the arrow, so the other header
        // does nothing when tapped.
        if (initRequest == null || initRequest.type != 1) {
            secondTitle.setOnClickListener {
                // Toggling before the reload makes the request send the new order.
                toggleSortArrow(secondTitle)
                refreshData()
            }
        } else {
            thirdTitle.setOnClickListener {
                toggleSortArrow(thirdTitle)
                refreshData()
            }
        }

        titleBack.setOnClickListener {
            finish()
        }

    }

    // 默认排序布局
    private fun setSortArrow(layout: TextView) {
        // Bounds are set because setCompoundDrawables draws with the drawable's existing bounds.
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

    // 切换排序布局
    private fun toggleSortArrow(layout: TextView) {
        val leftDrawable = resources.getDrawable(R.drawable.fall_img)
        leftDrawable.setBounds(0, 0, leftDrawable.minimumWidth, leftDrawable.minimumHeight)

        val rightDrawable = resources.getDrawable(R.drawable.rise_img)
        rightDrawable.setBounds(0, 0, leftDrawable.minimumWidth, leftDrawable.minimumHeight)

        // For example, with sortOrder 1 a tap shows rise_img and stores 0, and the next tap
        // restores fall_img and 1.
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
        val layoutManager = LinearLayoutManager(this@RegionRankingActivity, RecyclerView.VERTICAL, false)
        rankingRecyclerView.layoutManager = layoutManager

        // This must match the test in refreshData, because the adapter created here is the one the
        // matching callback writes to.
        if (initRequest != null && initRequest.type == 1) {
            rankingDetailsAdapter = RegionDetailsRankingAdapter()
            rankingRecyclerView.adapter = rankingDetailsAdapter
        } else {
            rankingAdapter = RegionRankingAdapter()
            rankingRecyclerView.adapter = rankingAdapter
        }



        rankingRecyclerView.addItemDecoration(ItemDecorationBuilder(this@RegionRankingActivity).setMarginStart(15).build())

        refreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    /**
     * Reloads each time the activity returns to the foreground, as well as on first display.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun refreshData() {
        // Uses the same mode test as initViews and initRecyclerView. In detail mode initRequest is
        // non-null, which requestDetails relies on when it reads the id.
        if (initRequest != null && initRequest.type == 1) {
            requestDetails()
        } else {
            requestRegions()
        }
    }

    //----------------------- 地域排行榜 start----------------------//
    //请求地域板块
    private fun requestRegions() {
        val requestKey = 791

        val dataList = ArrayList<KeyValueData>()

        with(ActivityRequestContext()) {

            this.requestID = requestKey
            // The region list sends the current order and asks for rows 0 to 100.
            dataList.add(KeyValueData("type", sortOrder))
            dataList.add(KeyValueData("start", 0))
            dataList.add(KeyValueData("end", 100))

            this.keyValueDatas = dataList

        }
        // The response is parsed as RegionData and written to rankingAdapter, which exists only in
        // region mode.
        RequestHelper.requestWithError(requestKey, dataList, RegionData::class.java, { onRegionDataLoaded(it) }, { onRegionDataError(it) })
    }

    private fun onRegionDataLoaded(regionData: RegionData) {
        // The refresh ends first, so the spinner stops even for an empty result.
        refreshLayout.finishRefresh(true)
        // An empty list leaves the previously shown regions in place.
        if (!StringUtils2.isEmpty((regionData.list))) {
            rankingAdapter.setNewData(regionData.list)
        }
    }

    private fun onRegionDataError(it: Throwable) {
        // On failure both refresh and load-more close as unsuccessful, and the list is not
        // cleared.
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
    }
    //----------------------- 地域排行榜 end----------------------//

    //---------------------- 地域板块-个股详情 start--------------//

    private fun requestDetails() {
        val requestKey = 792
        val dataList = ArrayList<KeyValueData>()

        with(ActivityRequestContext()) {

            this.requestID = requestKey
            dataList.add(KeyValueData("type", sortOrder))
            // pid is the region id from the launching request and selects whose stocks are ranked;
            // the sort code is fixed at 15.
            dataList.add(KeyValueData("pid", initRequest.id))
            dataList.add(KeyValueData("sort", 15))

            this.keyValueDatas = dataList

        }
        // The response is parsed as RegionDetailsData and written to rankingDetailsAdapter, which
        // is created only in detail mode.
        RequestHelper.requestWithError(requestKey, dataList, RegionDetailsData::class.java, { onDetailsDataLoaded(it) }, { onDetailsDataError(it) })
    }

    private fun onDetailsDataLoaded(regionDetailsData: RegionDetailsData) {
        refreshLayout.finishRefresh(true)
        // An empty result keeps the previous stock rows on screen.
        if (!StringUtils2.isEmpty((regionDetailsData.list))) {
            rankingDetailsAdapter.setNewData(regionDetailsData.list)
        }
    }

    private fun onDetailsDataError(it: Throwable) {
        // Both refresh states close as failed, and the stock rows already shown remain.
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
    }

}
