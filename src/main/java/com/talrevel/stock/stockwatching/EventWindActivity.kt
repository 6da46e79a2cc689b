/*
 * Shows a paged list of events under a header that holds a chart view. Each refresh sets the page
 * back to 1 and starts two requests. One is a timed stock request put in the base request cache,
 * whose reply comes back through updateViewData with case 5. The other is request 811 for events,
 * whose callbacks fill the adapter and the chart's flags. Scrolling to the end raises pageIndex
 * and asks for the next page. Each callback checks the page number it captured against pageIndex
 * before it acts.
 */
package com.talrevel.stock.stockwatching

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotterknife.bindView
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.ActivityRequestFactory
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.ai.AiStockView
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.QuantLinkTimeData
import com.talrevel.stock.data.entity.kotlinData.EventData
import com.talrevel.stock.data.resolver.impl.JsonResolver
import com.talrevel.stock.network.NetworkClient
import com.talrevel.stock.stockwatching.adapter.ConceptEventStockAdapter
import util3.StringUtils2
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import util3.DensityUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 事件风口
 */
class EventWindActivity : SystemBasicSubActivity(), OnRefreshListener {
    /**
     * Both views are looked up on first access, so they must not be read before the content view
     * is set.
     */
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.recyclerView)

    /**
     * This is the 1-based page number sent as pageindex. Load-more raises it before each request,
     * and a failed later page lowers it again.
     */
    private var pageIndex = 1
    private lateinit var headerView: View
    private lateinit var adapter: ConceptEventStockAdapter
    private lateinit var aiChartView: AiStockView

    override fun setLayout() {
        setContentView(com.talrevel.stock.R.layout.layout_event_stock)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        initViews()
        refreshData()
    }

    private fun initViews() {
        refreshLayout.setOnRefreshListener(this)
        titleNameView.text = "事件风口"

        val linearLayoutManager = LinearLayoutManager(this)
        // The header is inflated with no parent. It is attached to the adapter once the adapter
        // exists.
        headerView = layoutInflater.inflate(com.talrevel.stock.R.layout.header_event_wind, null)
        initHeaderView(headerView)
        recyclerView.layoutManager = linearLayoutManager
        // The 15dp value goes in as headerHeight and ends up as the decoration's extra margin.
        recyclerView.addItemDecoration(createItemDecoration(DensityUtils.dp2px(15)))
        adapter = ConceptEventStockAdapter(this)
        recyclerView.adapter = adapter
        adapter.addHeaderView(headerView)
        // The page number is raised before requestEvents runs, so the request sends the next page
        // number.
        adapter.setOnLoadMoreListener({
            pageIndex += 1
            requestEvents()
        }, recyclerView)
    }

    private fun initHeaderView(headerView: View) {
        aiChartView = headerView.findViewById(com.talrevel.stock.R.id.aiChartView)
    }

    private fun requestEvents() {
        val requestParams = ArrayList<KeyValueData>()
        requestParams.add(KeyValueData("pageindex", pageIndex))
        requestParams.add(KeyValueData("pagesize", 20))
        // The page number is captured here because pageIndex can change before the reply arrives,
        // through another load-more or a refresh.
        val requestPage = pageIndex
        val contextentity = ActivityRequestContext()
        contextentity.requestID = 811
        contextentity.keyValueDatas = requestParams
        mDisposables.add(NetworkClient.request<EventData>(811, requestParams, EventData::class.java, object : NetworkClient.ResponseCallback<EventData> {
            override fun onResult(data: EventData) {
                // A later page asked for before a refresh reset pageIndex is dropped.
                if (requestPage > 1 && requestPage != pageIndex) return
                val eventData: EventData = data as EventData
                handleEventData(eventData)
            }

            private fun handleEventData(bean: EventData) {
                refreshLayout.finishRefresh()
                if (bean.data != null && !StringUtils2.isListEmpty(bean.data.events)) {
                    // The handler uses the page number that was sent with this request, so a
                    // later page never replaces the list.
                    if (requestPage > 1) {
                        adapter.loadMoreComplete()
                        adapter.addData(bean.data.events)
                    } else {
                        adapter.setNewData(bean.data.events)
                        // This runs after setNewData, so the check sees the first page that was
                        // just loaded.
                        adapter.disableLoadMoreIfNotFullPage(recyclerView)
                        adapter.loadMoreComplete()
                    }
                } else {
                    // An empty or missing event list ends load-more, whether it came from the
                    // first page or a later one.
                    adapter.loadMoreEnd(false)
                }
                // Topic traces are applied on their own terms, even when the events list is empty.
                if (bean.data != null && !StringUtils2.isListEmpty(bean.data.topictraces)) {
                    aiChartView.setFlagsData(bean.data.topictraces)
                }
            }
        }, NetworkClient.ErrorCallback {
            refreshLayout.finishRefresh()
            // Only a later page rolls back. For example, if page 3 fails while pageIndex is still
            // 3, pageIndex drops to 2 and the next load-more asks for page 3 again. If a refresh
            // has already reset pageIndex to 1, it is left alone.
            if (requestPage > 1) {
                if (pageIndex == requestPage) {
                    pageIndex -= 1
                }
                adapter.loadMoreFail()
            }
        }))
    }

    override fun refreshData() {
        // The reset comes first so that requestEvents sends page 1 and late replies for older
        // pages are dropped.
        pageIndex = 1
        requestQuantLinkData()
        requestEvents()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }


    private fun requestQuantLinkData() {
        // Request id 5 and code "2318" must match the caseID and innercode checks in
        // updateViewData.
        val context = ActivityRequestFactory.newTimedStockRequest(5, "2318", "", "", "")!!
        context.type = -1
        addRequestToRequestCache(context)
    }

    override fun updateViewData(caseID: Int, result: String?) {
        super.updateViewData(caseID, result)
        if (caseID == 5) {
            // A reply that fails to parse, or that is for another code, leaves the chart as it is.
            val data = JsonResolver.parse<QuantLinkTimeData>(result, QuantLinkTimeData::class.java)
                    ?: return
            if ("2318" != data.innercode) {
                return
            }
            aiChartView.setData(data)
        }
    }

    private fun createItemDecoration(headerHeight: Int): RecyclerView.ItemDecoration {
        // The start, top and end margins are 15dp and the bottom margin is 10dp. The extra margin
        // comes from the headerHeight argument.
        val h1 = ItemDecorationBuilder(this).setType(4).setMarginStart(DensityUtils.dp2px(15)).setMarginTop(DensityUtils.dp2px(15)).setMarginEnd(DensityUtils.dp2px(15)).setMarginBottom(DensityUtils.dp2px(10)).setMarginExtra(headerHeight).build()
        return h1
    }

}
