/*
 * Shows a fund's history as two tab-switched lists, net values and period performance, both filled
 * from a single network request. onCreate sets the title, builds the tabs, attaches the adapters
 * and then fires the request, and pull-to-refresh reruns it. refreshData packs a RequestConfig
 * whose success callback fills both adapters and whose error callback shows a toast.
 * RequestCallback2 carries the network result back into that config, closing the loading dialog
 * first. binding is only assigned in setLayout, so that must have run before any method here reads
 * it.
 */
package com.talrevel.stock.fund.activity

import com.google.android.material.tabs.TabLayout
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundGroupHistoryBinding
import app.color.QuoteFormatter
import network.RequestManager
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type
import util3.StringUtils2

class HistoryValueActivity : SystemBasicSubActivity() {

    /**
     * lateinit, so any read before setLayout throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FundGroupHistoryBinding
    /**
     * Null until initData runs; the success callback uses safe calls, so a list whose adapter is
     * still null is silently skipped.
     */
    private var historyAdapter: HistoryAdapter? = null
    private var resultAdapter: ResultAdapter? = null

    /**
     * A new footer is built on each call because a View can have only one parent; the success path
     * removes old footers before adding this one.
     */
    private fun createFooterView(): TextView {
        return TextView(this).apply {
            text = "仅展示最近3个月数据"
            setTextColor(ContextCompat.getColor(this@HistoryValueActivity, R.color.NC4))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(LayoutUtils.dp(14), LayoutUtils.dp(14), LayoutUtils.dp(14), LayoutUtils.dp(14))
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        translatedStatusBar()

        setStatusBarPaddingAndHeight(mainTitleLayout)

        titleNameView.text = "历史净值及业绩"

        // Adapters must exist before refreshData runs, because its success callback writes into
        // them.
        setupTabs()
        initData()
        refreshData()
    }

    /**
     * Tab 0 shows historyLayout and any other position shows resultLayout; switching only toggles
     * visibility and never reloads data.
     */
    private fun setupTabs() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("历史净值"))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText("历史业绩"))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayoutIndicatorWidthCustom.TabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                if (position == 0) {
                    binding.historyLayout.visibility = View.VISIBLE
                    binding.resultLayout.visibility = View.GONE
                } else {
                    binding.historyLayout.visibility = View.GONE
                    binding.resultLayout.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun initData() {
        // 历史净值列表
        binding.historyRecyclerView.layoutManager = LinearLayoutManager(this)
        historyAdapter = HistoryAdapter()
        binding.historyRecyclerView.adapter = historyAdapter

        // 历史业绩列表
        binding.resultRecyclerView.layoutManager = LinearLayoutManager(this)
        resultAdapter = ResultAdapter()
        binding.resultRecyclerView.adapter = resultAdapter

        // Pull-to-refresh reruns the whole request, refilling both lists at once.
        binding.refreshLayout.setOnRefreshListener { refreshData() }
    }

    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundGroupResponse.FundGroupHistoryResponse>>()
        config.retryCount = 939
        // Values come from initRequest with safe calls, so a null initRequest sends null values
        // for all three keys.
        config.params = arrayListOf(
            KeyValueData("fofFundName", initRequest?.stockName),
            KeyValueData("fofFundCode", initRequest?.stockCode),
            KeyValueData("innercode", initRequest?.innerCode)
        )
        // Caching is off, so every refresh goes to the network.
        config.isCacheEnabled = false
        // Both the success and error paths end the refresh spinner. An empty list gets an empty
        // view and setNewData(null), which clears rows left from an earlier load.
        config.successCallback = { apiResponse ->
            binding.refreshLayout.finishRefresh()
            if (StringUtils2.isEmptyList(apiResponse.data.netvaluelist)) {
                historyAdapter?.setEmptyView(createEmptyView(binding.historyRecyclerView))
                historyAdapter?.setNewData(null)
            } else {
                historyAdapter?.setNewData(apiResponse.data.netvaluelist)
                // Clearing footers first keeps repeated refreshes from stacking one footer per
                // load.
                historyAdapter?.removeAllFooterView()
                historyAdapter?.addFooterView(createFooterView())
            }

            if (StringUtils2.isEmptyList(apiResponse.data.performancelist)) {
                resultAdapter?.setEmptyView(createEmptyView(binding.resultRecyclerView))
                resultAdapter?.setNewData(null)
            } else {
                resultAdapter?.setNewData(apiResponse.data.performancelist)
            }
        }
        config.errorCallback = { e ->
            binding.refreshLayout.finishRefresh()
            ToastTool.showToast(e?.displayMessage)
        }
        // The dialog id 0 and the isLoadingShown check match those used in RequestCallback2, so a
        // dialog opened here is closed by the callback.
        if (config.isLoadingShown) {
            showDialog(0)
        }
        // The returned disposable is kept in mDisposables alongside the activity's other
        // subscriptions.
        mDisposables.add(
            RequestManager.request(
                config.isPost,
                config.isJson,
                config.isEncrypt,
                config.isSign,
                config.isHttps,
                config.retryCount,
                config.params,
                config.headers,
                RequestCallback2(config, this, config.type, config.clazz)
            )
        )
    }

    /**
     * Inflated with the list as parent but not attached, so the empty view gets RecyclerView
     * layout params that can then be resized.
     */
    private fun createEmptyView(recyclerView: RecyclerView): View {
        val emptyView = layoutInflater.inflate(R.layout.ngw_list_empty, recyclerView, false)
        emptyView.findViewById<ImageView>(R.id.emptyImg).setImageResource(R.drawable.fund_trade_no_data)

        val layoutParams = emptyView.layoutParams
        layoutParams.width = DeviceInfo.screenWidth
        // Integer division runs first: a screen height of 2000 gives 2000 / 6 = 333, then 333 * 2
        // = 666, not 666.67.
        layoutParams.height = DeviceInfo.screenHeight / 6 * 2
        return emptyView
    }


    inner class HistoryAdapter :
        BaseQuickAdapter<FundGroupResponse.HistoryData, BaseViewHolder>(R.layout.item_fundgroup_historyvalue) {
        /**
         * The rate text is also passed to QuoteFormatter to pick its colour, so the same string
         * drives both the content and the colour.
         */
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.HistoryData) {
            helper.setText(R.id.date, item.time)
            helper.setText(R.id.value, item.netvalue)
            helper.setText(R.id.historyTitle3, item.rate)
            helper.setTextColor(R.id.historyTitle3, QuoteFormatter.getColorByText(item.rate))
        }
    }

    /**
     * Uses the same item type as HistoryAdapter but binds only the period and the rate.
     */
    inner class ResultAdapter :
        BaseQuickAdapter<FundGroupResponse.HistoryData, BaseViewHolder>(R.layout.item_fundgroup_result) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.HistoryData) {
            helper.setText(R.id.resultPeroid, item.time)
            helper.setText(R.id.resultUpdownRate, item.rate)
            helper.setTextColor(R.id.resultUpdownRate, QuoteFormatter.getColorByText(item.rate))
        }
    }

    // 请求回调：关闭加载框，并把结果转发给请求配置中的回调
    private class RequestCallback2<T>(
        private val requestConfig: RequestConfig<T>,
        private val activity: SystemBasicActivity,
        type: Type,
        clazz: Class<*>
    ) : ApiStringCallback<T>(type, clazz) {

        /**
         * The dialog is dismissed before the callback runs. Clearing isFirstTag afterwards makes
         * isFirst return false for later requests.
         */
        override fun onSuccess(o: T) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(o)
            activity.isFirstTag = false
        }

        /**
         * The config's error callback always runs. A second toast with e.message follows only when
         * isShowToast is set.
         */
        override fun onApiError(e: ApiException?) {
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.errorCallback?.invoke(e)
            if (requestConfig.isShowToast) {
                ToastTool.showToast(e?.message)
            }
        }

        /**
         * Reads the activity's flag, which stays true until the first successful response.
         */
        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    override fun setLayout() {
        // Creates the binding that every other method depends on, and sets its root as the content
        // view.
        binding = FundGroupHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
