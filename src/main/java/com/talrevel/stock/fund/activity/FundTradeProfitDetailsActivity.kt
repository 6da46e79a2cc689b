/*
 * Shows a paged list of daily income records for a fund, a strategy or, when no initRequest is
 * given, the whole account, and draws each record as a bar scaled against the largest absolute
 * income loaded so far. onCreate sets up the title, list and refresh listeners, then calls
 * refreshData. refreshData picks one of three request shapes, sends it through RxHttp, and a
 * callback class forwards the result to the config's success or error lambda. showIncomeData
 * merges each page into the adapter and sets the load-more state. pageIndex, incomeList and
 * maxAbsIncome are shared between these steps, and a pull-to-refresh resets paging by setting
 * pageIndex back to 1 before it requests again.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

import app.binding.FundTradeProfitDetailsBinding
import app.ui2.AppLog
import util3.DensityUtils
import app.color.QuoteFormatter
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig

import java.lang.reflect.Type
import kotlin.math.abs

class FundTradeProfitDetailsActivity : SystemBasicSubActivity() {

    private lateinit var binding: FundTradeProfitDetailsBinding
    private var adapter: TradeDetailsAdapter? = null
    /**
     * The next page to request, starting at 1. Requests treat any value above 1 as load-more, and
     * a failed load-more steps this back by one.
     */
    private var pageIndex: Int = 1
    /** 当前累计的收益列表 */
    private var incomeList: ArrayList<FundGroupResponse.IncomeData> = arrayListOf()
    /** 已加载各页中的最大绝对值 */
    private var maxAbsIncome: Double = 0.0

    companion object {}

    override fun setLayout() {
        binding = FundTradeProfitDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        mainTitleLine.visibility = View.GONE
        // With no initRequest the screen uses a fixed title. With isBoo false it shows the stock
        // name and code. With isBoo true the strategy request later sets the name from its
        // response.
        if (initRequest == null) {
            this.quoteTitleName.text = "收益明细"
        }
        initRequest?.let {
            if (!it.isBoo) {
                quoteTitleName.text = it.stockName
                quoteTitleInfo.text = it.stockCode
            }
        }
        adapter = TradeDetailsAdapter()
        // 初始化信息
        val manager = LinearLayoutManager(this)
        binding.profitRecyclerView.layoutManager = manager
        binding.profitRecyclerView.isNestedScrollingEnabled = false
        binding.profitRecyclerView.adapter = adapter
        // The adapter's own load-more is turned off, so paging is driven only by refreshLayout's
        // listeners.
        adapter?.setEnableLoadMore(false)

        // 下拉刷新和上拉加载
        binding.refreshLayout.setOnRefreshListener {
            // 下拉刷新：重置页码，重新加载数据
            pageIndex = 1
            // Clears any earlier "no more data" state so load-more works again after a refresh.
            binding.refreshLayout.setNoMoreData(false)
            refreshData()
        }

        binding.refreshLayout.setOnLoadMoreListener {
            // 上拉加载：页码+1，追加加载数据
            pageIndex++
            refreshData()
        }

        refreshData()
    }

    override fun refreshData() {
        // Captured before sending so that the callbacks, which run later, still know which kind of
        // load this was even if pageIndex changes meanwhile.
        val isLoadMore = pageIndex > 1
        val isStrategy = initRequest == null
        // The value given to retryCount depends only on whether initRequest is null. The isBoo
        // branch returns before this value is read.
        val dialog = if (isStrategy) 964 else 949
        val params = when {
            // isBoo is checked first, so a strategy request with its own parameters takes over
            // whenever isBoo is true.
            initRequest?.isBoo == true -> {
                requestStrategyIncome()
                return
            }
            initRequest == null -> {
                arrayListOf(
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("PageSize", 30),
                    KeyValueData("PageIndex", pageIndex),
                )
            }
            else -> {
                arrayListOf(
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("innercode", initRequest?.innerCode),
                    KeyValueData("fundCode", initRequest?.stockCode),
                    KeyValueData("PageSize", 30),
                    KeyValueData("PageIndex", pageIndex)
                )
            }
        }
        val config =
            RequestConfig<BaseResponse<FundGroupResponse.FundGroupIncomeResponse>>().apply {
                retryCount = dialog
                this.params = params
                this.cacheEnabled = false
                successCallback = { body ->
                    val tagData = body.data
                    showIncomeData(tagData, isLoadMore)
                }
                // On failure the spinner is stopped and a failed load-more rolls pageIndex back,
                // so the next pull-up asks for the same page again. The empty view appears only
                // when a first-page load fails and the list holds nothing.
                errorCallback = {
                    setRefreshing(isLoadMore)
                    if (isLoadMore) pageIndex--
                    it?.stackTrace
                    val isEmpty = adapter?.data.isNullOrEmpty()
                    if (isLoadMore.not() && isEmpty) {
                        adapter?.setEmptyView(createEmptyView(binding.profitRecyclerView))
                    }
                }
            }
        // The loading dialog is shown with id 0, and both callback classes dismiss id 0 under the
        // same loadingShown check, so a show is always paired with its dismiss.
        if (config.loadingShown) showDialog(0)
        mDisposables.add(
            RxHttp.requestGeneric(
                config.showDialog,
                config.silent,
                config.cancelable,
                config.enabled,
                config.cacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                IncomeListCallback(config, this, config.genericType, config.resultClass)
            )
        )
    }

    /**
     * 请求策略收益明细（isBoo=true 时使用）
     */
    private fun requestStrategyIncome() {
        // Same paging rules as refreshData, but the page number goes in "Page" and the request
        // also carries the app version and packType.
        val isLoadMore = pageIndex > 1
        val params = arrayListOf(
            KeyValueData("userToken", UserManager.getUserToken()),
            KeyValueData("version", DeviceInfo.versionName),
            KeyValueData("strategyCode", initRequest?.stockCode),
            KeyValueData("PageSize", 30),
            KeyValueData("Page", pageIndex),
            KeyValueData("packType", DeviceInfo.appStatus)
        )
        val config =
            RequestConfig<BaseResponse<FundGroupResponse.FundGroupIncomeResponse>>().apply {
                retryCount = 1003
                this.params = params
                this.cacheEnabled = false
                // No toast and no loading dialog for this request, so errors only stop the refresh
                // spinner and may show the empty view.
                showToast = false
                loadingShown = false
                successCallback = { body ->
                    titleNameView.text = body.data.strategyName
                    showIncomeData(body.data, isLoadMore)
                }
                errorCallback = {
                    it?.displayMessage
                    setRefreshing(isLoadMore)
                    if (isLoadMore) pageIndex--
                    it?.stackTrace
                    val isEmpty = adapter?.data.isNullOrEmpty()
                    if (isLoadMore.not() && isEmpty) {
                        adapter?.setEmptyView(createEmptyView(binding.profitRecyclerView))
                    }
                }
            }
        if (config.loadingShown) showDialog(0)
        mDisposables.add(
            RxHttp.requestGeneric(
                config.showDialog,
                config.silent,
                config.cancelable,
                config.enabled,
                config.cacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                StrategyIncomeCallback(config, this, config.genericType, config.resultClass)
            )
        )
    }

    /**
     * 展示收益数据
     * @param data 收益数据响应
     * @param isLoadMore 是否为加载更多
     */
    private fun showIncomeData(
        data: FundGroupResponse.FundGroupIncomeResponse,
        isLoadMore: Boolean
    ) {
        // The spinner is stopped first, so it ends whether or not the page has rows.
        setRefreshing(isLoadMore)
        val list = data.incomes ?: emptyList()
        
        // 第一页：清空列表
        if (!isLoadMore) {
            incomeList.clear()
            // 更新总收益
            binding.totalProfit.text = data.totalIncome
            binding.totalProfit.setTextColor(QuoteFormatter.getZeroAwareColor(data.totalIncome))
            // The adapter is emptied before page-one rows arrive, so a refresh that returns
            // nothing leaves no stale rows behind the empty view.
            adapter?.setNewData(null)
            binding.refreshLayout.setNoMoreData(false)
        }
        
        if (list.isNotEmpty()) {
            incomeList.addAll(list)
            // maxAbsIncome keeps the largest value of the pages loaded since the first page, so
            // all rows are sized against the same maximum.
            val pageMax = data.maxAbsIncome.toDouble()
            // Rows that are already bound were sized against the old maximum. For example, if page
            // 1 has a maximum of 100 and page 2 has 250, maxGrew is true and every row is rebound
            // against 250. If page 2 has a maximum of 80, the value stays at 100 and only the new
            // rows are bound.
            val maxGrew = isLoadMore && pageMax > maxAbsIncome
            // A first page replaces the maximum outright, so values from a list that was cleared
            // no longer count.
            maxAbsIncome = if (isLoadMore) maxOf(maxAbsIncome, pageMax) else pageMax
            adapter?.updateMaxAbsIncome(maxAbsIncome)
            // 使用 setData / addData 更新列表
            if (!isLoadMore) {
                adapter?.setNewData(list)
            } else {
                adapter?.addData(list)
                if (maxGrew) adapter?.notifyDataSetChanged()
            }
            // 判断是否还有更多数据
            val hasMore = list.size >= 30
            setHasMoreData(hasMore)
        } else {
            if (!isLoadMore) {
                // 第一页无数据，显示空布局并禁用上拉加载
                binding.refreshLayout.setEnableLoadMore(false)
                adapter?.setEmptyView(createEmptyView(binding.profitRecyclerView))
            } else {
                // 已经没有更多数据
                binding.refreshLayout.setNoMoreData(true)
            }
        }
    }

    /**
     * 设置刷新状态
     * @param isLoadMore true-加载更多，false-下拉刷新
     */
    private fun setRefreshing(isLoadMore: Boolean) {
        if (isLoadMore) {
            // 上拉加载完成
            binding.refreshLayout.finishLoadMore()
        } else {
            // 下拉刷新完成
            binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * 分页数据设置
     * @param hasMore true-还有更多数据，false-没有更多数据了
     */
    private fun setHasMoreData(hasMore: Boolean) {
        // Load-more is turned on again here because an empty first page turns it off.
        binding.refreshLayout.setEnableLoadMore(true)
        // 设置是否没有更多数据
        if (!hasMore) {
            binding.refreshLayout.setNoMoreData(true)
        } else {
            binding.refreshLayout.setNoMoreData(false)
        }
    }
    
    /**
     * 创建空视图
     */
    private fun createEmptyView(recyclerView: RecyclerView): View {
        // The view is inflated against the RecyclerView without attaching it, so it gets layout
        // params. These are then set to the full screen width and the screen height minus
        // dp2px(200).
        val emptyView = layoutInflater.inflate(R.layout.ngw_list_empty, recyclerView, false)
        val imgEmpty = emptyView.findViewById<ImageView>(R.id.emptyImg)
        // 设置空数据占位布局的宽高
        val layoutParams = emptyView.layoutParams.apply {
            width = DeviceInfo.screenWidth
            height = DeviceInfo.screenHeight - DensityUtils.dp2px(200)
        }
        return emptyView
    }

    /**
     * Binds each income record as a date plus a coloured bar whose width shows dayincome relative
     * to maxAbsIncome. The activity must call updateMaxAbsIncome before rows bind.
     */
    class TradeDetailsAdapter :
        BaseQuickAdapter<FundGroupResponse.IncomeData, BaseViewHolder>(R.layout.item_fund_trade_profit_details) {
        /** 最大绝对值（用于计算进度条宽度，由外部设置） */
        private var maxAbsIncome = 0.0
        
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.IncomeData) {
            helper.setText(R.id.date, item.time)
            // 根据明细进行判断
            val layout: ConstraintLayout = helper.getView(R.id.layout)
            val profitUpdownText: TextView = helper.getView(R.id.profitUpdownText)
            val profitUpdownTextBg: View = helper.getView(R.id.progressBg)
            // The widest a bar may be: screen width minus dp2px(32), dp2px(97) and dp2px(8).
            val maxWidth: Int = (DeviceInfo.screenWidth - DensityUtils.dp2px(32) - DensityUtils.dp2px(97) - DensityUtils.dp2px(8))
            AppLog.logDebugTagged("maxWidth:", "$maxWidth")
            // 开始布局调整 - 这个是用于设置横向布局的大小
            val set = ConstraintSet()
            // The constraints are cloned from the row and the bar's old constraints cleared, so a
            // recycled row does not keep the width from its last binding.
            set.clone(layout)
            set.clear(profitUpdownText.id)
            set.constrainWidth(profitUpdownText.id, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A height of 0 with top and bottom tied to progressBg makes the bar exactly as tall
            // as that background.
            set.constrainHeight(profitUpdownText.id, 0)
            set.connect(
                profitUpdownText.id, ConstraintSet.TOP,
                profitUpdownTextBg.id, ConstraintSet.TOP, 0
            )
            set.connect(
                profitUpdownText.id, ConstraintSet.BOTTOM,
                profitUpdownTextBg.id, ConstraintSet.BOTTOM, 0
            )
            set.connect(
                profitUpdownText.id, ConstraintSet.START,
                profitUpdownTextBg.id, ConstraintSet.START, DensityUtils.dp2px(0)
            )
            // 设置进度条宽度（基于最大绝对值）
            val dayIncome = item.dayincome.toDouble()
            // Width is proportional to |dayincome| / maxAbsIncome. For example, with maxWidth 600,
            // a maximum of 200 and an income of -50, the bar is 150. A zero maximum gives
            // Infinity, which is clamped to maxWidth, or NaN, which becomes 0 and is then raised
            // to the minimum.
            var viewMarginWidth = (maxWidth * abs(dayIncome) / maxAbsIncome).toInt()
            // Any width under dp2px(60) is set to dp2px(54), so even small values leave room for
            // the text.
            if (viewMarginWidth < DensityUtils.dp2px(60)) {
                viewMarginWidth = DensityUtils.dp2px(54)
            }
            if (viewMarginWidth > maxWidth) {
                viewMarginWidth = maxWidth
            }
            AppLog.logDebugTagged("maxWidth1:", "$viewMarginWidth")
            set.constrainWidth(profitUpdownText.id, viewMarginWidth)
            // 设置进度条背景颜色
            when {
                dayIncome > 0 -> {
                    // 收益为正，红色
                    profitUpdownText.setBackgroundColor(Color.parseColor("#CCFF424A"))
                }
                // A zero income overrides the computed width with dp2px(54) and uses a grey
                // background.
                dayIncome == 0.0 -> {
                    // 收益为0，恢复默认样式
                    set.constrainWidth(profitUpdownText.id, DensityUtils.dp2px(54))
                    profitUpdownText.setBackgroundColor(Color.parseColor("#66687F"))
                }
                else -> {
                    // 收益为负，绿色
                    profitUpdownText.setBackgroundColor(Color.parseColor("#CC00A93B"))
                }
            }
            // The constraint changes take effect only here, after both the width and the
            // zero-income override have been set.
            set.applyTo(layout)
            profitUpdownText.text = item.dayincome
        }

        fun updateMaxAbsIncome(value: Double) {
            maxAbsIncome = value
        }
    }

    /**
     * Sends a fund or account income response to the config's lambdas. It dismisses the loading
     * dialog first, shows the error message as a toast only when showToast is on, and clears the
     * activity's isFirstTag after the first success. isFirst reports that flag back to the base
     * callback.
     */
    private class IncomeListCallback internal constructor(
        private val config: RequestConfig<BaseResponse<FundGroupResponse.FundGroupIncomeResponse>>,
        private val activity: SystemBasicActivity,
        type: Type,
        clazz: Class<*>
    ) : ApiStringCallback<BaseResponse<FundGroupResponse.FundGroupIncomeResponse>>(type, clazz as Class<BaseResponse<FundGroupResponse.FundGroupIncomeResponse>>) {

        override fun onApiError(e: ApiException?) {
            if (config.loadingShown) activity.dismissDialog(0)
            config.errorCallback?.invoke(e)
            if (config.showToast) ToastTool.showToast(e?.message)
        }

        override fun onSuccess(any: BaseResponse<FundGroupResponse.FundGroupIncomeResponse>) {
            if (config.loadingShown) activity.dismissDialog(0)
            config.successCallback?.invoke(any)
            activity.isFirstTag = false
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    /**
     * Handles strategy requests in the same way as IncomeListCallback. Because
     * requestStrategyIncome turns off loadingShown and showToast, only the lambdas and the
     * isFirstTag update have any effect here.
     */
    private class StrategyIncomeCallback internal constructor(
        private val config: RequestConfig<BaseResponse<FundGroupResponse.FundGroupIncomeResponse>>,
        private val activity: SystemBasicActivity,
        type: Type,
        clazz: Class<*>
    ) : ApiStringCallback<BaseResponse<FundGroupResponse.FundGroupIncomeResponse>>(type, clazz as Class<BaseResponse<FundGroupResponse.FundGroupIncomeResponse>>) {

        override fun onApiError(e: ApiException?) {
            if (config.loadingShown) activity.dismissDialog(0)
            config.errorCallback?.invoke(e)
            if (config.showToast) ToastTool.showToast(e?.message)
        }

        override fun onSuccess(any: BaseResponse<FundGroupResponse.FundGroupIncomeResponse>) {
            if (config.loadingShown) activity.dismissDialog(0)
            config.successCallback?.invoke(any)
            activity.isFirstTag = false
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }
}
