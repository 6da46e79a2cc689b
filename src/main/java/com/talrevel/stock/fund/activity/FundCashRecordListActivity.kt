/*
 * Shows the paginated list of fund-account trade records, filtered by three tabs. Tab changes,
 * pull-to-refresh, load-more and every resume all lead into refreshData, which builds the request
 * from the shared pageIndex and tradeCategory fields, so callers set those fields first. Results
 * come back through RecordRequestCallback into the success or error lambdas. The success lambda
 * replaces the adapter's data on page 1 and appends it on later pages. Tapping a row opens
 * FundCashTradeDetailsActivity with identifiers taken from that record.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import app.binding.AllTradeRecordBinding
import app.ext.setVisible
import app.network.RxHttp
import app.request2.RequestConfig
import util3.DensityUtils
import util3.StringUtils2

/**
 * 资金账户交易记录
 */
class FundCashRecordListActivity : SystemBasicSubActivity() {

    private lateinit var binding: AllTradeRecordBinding
    /**
     * Page number sent as PageIndex; it is reset to 1 for any fresh load, incremented by load-more
     * and stepped back when a later page fails.
     */
    private var pageIndex = 1
    private var tradeCategory = 0 //0-全部，11-转入，12-转出
    private var adapter: TradeRecordAdapter? = null

    /**
     * Builds the view shown when page 1 returns no rows, sized to the screen width and to the
     * screen height minus 200dp.
     */
    private fun createEmptyView(pvRecords: RecyclerView): View {
        val v: View = layoutInflater.inflate(R.layout.ngw_list_empty, pvRecords, false)
        val emptyImg = v.findViewById<ImageView>(R.id.emptyImg)
        val layoutParams = v.layoutParams
        layoutParams.width = DeviceInfo.screenWidth
        layoutParams.height = DeviceInfo.screenHeight - DensityUtils.dp2px(200)
        return v
    }

    private fun setEvent() {
        binding.tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            // Maps tab position to the server's ChooseTradeCategory code: 0→0, 1→11, 2→12; a null
            // tab keeps the current category but still reloads page 1.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position
                when (position) {
                    0 -> {
                        tradeCategory = 0
                    }
                    1 -> {
                        tradeCategory = 11
                    }
                    2 -> {
                        tradeCategory = 12
                    }
                }
                pageIndex = 1
                refreshData()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.setText("交易记录")
        binding.recordRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TradeRecordAdapter()
        binding.recordRecyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            pageIndex = 1
            refreshData()
        }
        adapter?.setEnableLoadMore(true)
        adapter?.setLoadMoreView(LoadMoreFooterView())
        // Load-more advances pageIndex before fetching; if that page fails, the error lambda rolls
        // it back so the next attempt asks for the same page.
        adapter?.setOnLoadMoreListener({
            pageIndex++
            refreshData()
        }, binding.recordRecyclerView)
        val tabAll = binding.tabsLayout.newTab().setText("全部")
        val tabIn = binding.tabsLayout.newTab().setText("转入")
        val tabOut = binding.tabsLayout.newTab().setText("转出")
        binding.tabsLayout.addTab(tabAll)
        binding.tabsLayout.addTab(tabIn)
        binding.tabsLayout.addTab(tabOut)
        binding.detailsArrow.setVisible(false)
        // The listener is attached only after the three tabs are added, so the automatic selection
        // of the first tab does not trigger a load; the default tradeCategory of 0 already matches
        // that tab.
        setEvent()
    }

    /**
     * Reloads from page 1 on every resume with whatever tradeCategory is current.
     */
    override fun onResume() {
        super.onResume()
        pageIndex = 1
        refreshData()
    }

    /**
     * Requests 20 records for the current pageIndex and tradeCategory; for example, the second
     * load-more on the 转出 tab sends PageIndex=3 with ChooseTradeCategory=12.
     */
    override fun refreshData() {
        val requestConfig = RequestConfig<BaseResponse<FundGroupResponse.TotalTradeRecordResponse>>()
        requestConfig.retry(933)
        requestConfig.params(
            arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("PageIndex", pageIndex),
                KeyValueData("PageSize", 20),
                KeyValueData("isKyb", 1),
                KeyValueData("ChooseTradeCategory", tradeCategory) //交易记录时 =11(转入) 12(转出) 0(全部）
            )
        )
        requestConfig.showLoading(false)
        requestConfig.success { response: BaseResponse<FundGroupResponse.TotalTradeRecordResponse> ->
            binding.refreshLayout.finishRefresh()
           adapter?.loadMoreComplete()
           // An empty page marks the list as fully loaded so the footer stops asking for more;
           // this check also runs on page 1, before the data is applied.
           if (StringUtils2.isEmpty(response.data.tradeHistories)){
               adapter?.loadMoreEnd()
           }
            if (pageIndex == 1) {
                adapter?.setNewData(response.data.tradeHistories)
                // The empty view is set on every first-page load, and the adapter shows it only
                // while the list has no items.
                adapter?.setEmptyView(binding.recordRecyclerView?.let { createEmptyView(it) })
            }else {
                adapter?.addData(response.data.tradeHistories)
            }
        }
        requestConfig.error { e: ApiException? ->
            binding.refreshLayout.finishRefresh()
            // Only load-more failures undo the page increment; a failed page-1 load leaves
            // pageIndex at 1.
            if (pageIndex > 1) {
                pageIndex--
                adapter?.loadMoreFail()
            }
            ToastTool.showToast(e?.displayMessage)
            Unit
        }
        // Dialog id 0 is the one RecordRequestCallback dismisses when the response or error
        // arrives.
        if (requestConfig.isLoadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                requestConfig.isPost,
                requestConfig.isJson,
                requestConfig.isEncrypt,
                requestConfig.isSync,
                requestConfig.isCache,
                requestConfig.requestId,
                requestConfig.keyValueDatas,
                requestConfig.extraKeyValueDatas,
                RecordRequestCallback(requestConfig, this, requestConfig.genericType, requestConfig.resultClass)
            )
        )
    }

    override fun setLayout() {
        binding = AllTradeRecordBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
    }

    inner class TradeRecordAdapter :
        BaseQuickAdapter<FundGroupResponse.TotalTradeRecord, BaseViewHolder>(R.layout.item_fundcash_record_new) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.TotalTradeRecord) {
            helper.setText(
                R.id.recordType,
                item.tradeCategory
            ).setText(
                R.id.recordTime,
                item.tradeTime
            ).setText(
                R.id.moneyValue,
                item.amount
            ).setText(
                R.id.tradeStatusText,
                item.tradeStatusDesc
            )
            // Status colour: 2 uses NC1, 3 and 9 share NC12, and every other status falls back to
            // NC13.
            when (item.tradeStatus) {
                2 -> {
                    helper.setTextColor(R.id.tradeStatusText, ContextCompat.getColor(mContext, R.color.NC1))
                }
                3, 9 -> {
                    helper.setTextColor(R.id.tradeStatusText, ContextCompat.getColor(mContext, R.color.NC12))
                }
                else -> {
                    helper.setTextColor(R.id.tradeStatusText, ContextCompat.getColor(mContext, R.color.NC13))
                }
            }
            // The click listener is set again on each convert, so a recycled row opens the record
            // it currently shows.
            helper.itemView.setOnClickListener { v: View? ->
                val context = ActivityRequestContext()
                context.innerCode = item.innerCode
                context.stockCode = item.fundCode
                context.stockName = item.fundName
                context.id = item.id
                context.type = item.tradeCategoryInt
                context.index = item.fundCategory
                // For fundCategory 3 or 4 the id passed on is allotNo, replacing the record id set
                // above; for example, a category-4 record opens details keyed by its allotNo, and
                // a category-1 record by its id.
                when (item.fundCategory){
                    3 -> {
                        context.id = item.allotNo
                    }
                    4 -> {
                        context.id = item.allotNo
                    }
                    else -> {
                        context.id = item.id
                    }
                }
                moveNextActivity(FundCashTradeDetailsActivity::class.java, context)
            }
        }

    }
}
