/*
 * Shows a user's holding in an advisory fund portfolio: a position summary, a bottom trade bar and
 * one of two return charts chosen by tab. onCreate wires the period radio group and the tabs, then
 * refreshData sends the position request plus the chart request for the selected tab. Each request
 * builds a RequestConfig with success and error lambdas and hands it to RxHttp through a nested
 * callback class that closes the dialog and runs those lambdas. Responses are stored in the cached
 * fields, which the bind methods render and the tab listener reuses to restore header values. Both
 * chart requests share chartRequestSeq, so only the newest chart response is drawn.
 */
package com.talrevel.stock.fund.activity

import com.google.android.material.tabs.TabLayout
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.color.QuoteFormatter
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicShareActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView
import com.talrevel.stock.fund.ui.view.chart.IndexChartView
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom
import com.teldavan.library.network.exception.ApiException
import app.ext.setDebouncedClickListener
import app.ext.setVisible
import java.lang.reflect.Type
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.StringUtils2
import app.binding.FundGroupInvestmentBinding

/**
 * 持仓投顾组合页面
 */
class FundGroupTradeWithInvestmentActivity : SystemBasicShareActivity(), View.OnClickListener {
    /**
     * Assigned in setLayout. onCreate reads it right after super.onCreate returns, so setLayout
     * must have run by then, or the lateinit access throws.
     */
    private lateinit var binding: FundGroupInvestmentBinding

    // 数据缓存
    private var linesData: FundInvestmentData.LinesData? = null
    /**
     * Last earnings-curve response drawn, with linesData holding the same for the benchmark chart.
     * The tab listener reads these to fill the header before the reload answers.
     */
    private var positionLineData: FundInvestmentData.UserPositionLineData? = null
    /**
     * Last position summary. It is kept so the in-transit tip popup and the trade-record click can
     * read it after binding.
     */
    private var positionData: FundInvestmentData.UserPositionData? = null
    /**
     * Period code sent as the period parameter: 0 one month, 1 three months, 2 six months, 3 one
     * year, 4 all, as mapped from the radio group. It stays 0 until a radio button is checked.
     */
    private var period = 0

    /**
     * Increases with every chart request, so only the latest chart response is shown.
     */
    private var chartRequestSeq = 0

    /**
     * Holds only the most recently created tips popup; each showTipsPopup call replaces it.
     */
    var popupwindow: PopupWindow? = null

    /**
     * Inflates the view binding and makes its root the content view; all later view access goes
     * through binding.
     */
    override fun setLayout() {
        binding = FundGroupInvestmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Cleared before super.onCreate, so the base class already sees false while it creates the
        // screen.
        findViews = false
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout.container)

        binding.titleLayout.titleView.text = "持仓投顾组合"
        setVisible(binding.titleLayout.shareBtn, false)

        // Listeners are attached before the first load, so tab and period changes made while the
        // first responses are pending already trigger reloads.
        setEvent()
        // Sends the position and chart requests. The bottom bar set just below starts in
        // sell-and-buy mode, and bindPositionData replaces that once canBuy and canSell arrive.
        refreshData()

        // 设置底部栏
        binding.fundGroupBottomLayout.updateMode(
            FundQuoteBottomView.modeSellBuy,
            FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName)
        )
    }


    /**
     * 设置事件监听器
     */
    private fun setEvent() {

        // 周期选择
        binding.peroidRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            period = when (checkedId) {
                // Each radio id maps to a period code. An unknown id keeps the previous period, so
                // the reload below repeats the same range.
                R.id.oneMonth -> 0      // 1个月
                R.id.threeMonth -> 1   // 3个月
                R.id.sixMonth -> 2     // 6个月
                R.id.oneYear -> 3      // 1年
                R.id.all -> 4          // 全部
                else -> period
            }
            // 切换图表周期时重新加载图表数据
            if (binding.tabsLayout.selectedTabPosition == 0) {
                // Tab 0 is the earnings curve and any other tab is the benchmark comparison; only
                // the chart of the visible tab is reloaded for the new period.
                loadPositionLines(period)
            } else {
                loadBenchmarkLines(period)
            }
        }

        // Switching tabs reloads the chosen chart for the current period and relabels the legend
        // at once. The header is filled from that chart's cached response if one exists, and the
        // fresh values replace it when the reload binds.
        binding.tabsLayout.addOnTabSelectedListener(object : TabLayoutIndicatorWidthCustom.TabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    loadPositionLines(period)
                    binding.dotTag1.text = "收益"
                    // The earnings view draws a single line, so the second dot, its label and its
                    // rate are hidden.
                    setVisible(binding.hsDot, false)
                    setVisible(binding.dotTag2, false)
                    setVisible(binding.currentHsUpdownRate, false)
                    // The cached value may come from an earlier period; it is only shown until
                    // loadPositionLines binds the new response.
                    positionLineData?.let {
                        binding.currentDotUpdownRate.text = it.lastCumulativeRevenue
                        binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(it.lastCumulativeRevenue))
                    }
                } else {
                    loadBenchmarkLines(period)
                    binding.dotTag1.text = "本产品"
                    // The comparison view draws two lines, so the benchmark dot, label and rate
                    // are shown again.
                    setVisible(binding.hsDot, true)
                    setVisible(binding.dotTag2, true)
                    setVisible(binding.currentHsUpdownRate, true)
                    binding.dotTag2.text = "业绩基准"
                    linesData?.let {
                        binding.currentDotUpdownRate.text = it.lastCumulativeRate
                        binding.currentHsUpdownRate.text = it.lastBenchmarkCumulativeRate
                        binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(it.lastCumulativeRate))
                        binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(it.lastBenchmarkCumulativeRate))
                    }
                }
            }
            // Reselecting the current tab does nothing, so no reload is sent.
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.titleLayout.titleBack.setOnClickListener { onBackClick(it) }
    }

    /**
     * Closes the activity; it is wired to the title bar back button.
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 刷新所有数据
     */
    override fun refreshData() {
        // The position summary loads independently of the charts, and each response binds its own
        // part of the screen whenever it arrives.
        loadPositionData()
        // 根据当前选择的tab加载对应的图表数据
        if (binding.tabsLayout.selectedTabPosition == 0) {
            // 收益tab
            loadPositionLines(period)
        } else {
            // 本产品tab
            loadBenchmarkLines(period)
        }
    }

    // ========== 持仓数据API ==========

    /**
     * 获取持仓数据
     */
    private fun loadPositionData() {
        // The request is keyed by the user token and by the strategy code from the launching
        // request. Loading dialog and error toast are off, so a failure only hides the loading
        // tips and leaves the previous values on screen.
        val config = RequestConfig<BaseResponse<FundInvestmentData.UserPositionData>>().apply {
            cacheTime = 999
            params = arrayListOf(
                KeyValueData("userToken", UserSession.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("strategyCode", initRequest?.stockCode),
                KeyValueData("packType", DeviceInfo.appStatus)
            )
            cache = false
            showLoading = false
            showErrorToast = false
            // The response is stored before binding, because bindPositionData reads the field
            // rather than a parameter.
            onSuccess {
                tipsHelper?.hideLoading()
                positionData = it.data
                bindPositionData()
            }
            onError {
                tipsHelper?.hideLoading()
                it?.displayMessage
            }
        }
        // showLoading was set to false above, so no dialog opens here and PositionCallback skips
        // its dismiss as well.
        if (config.showLoading) {
            showDialog(0)
        }
        // The subscription is added to mDisposables together with the other requests of this
        // screen.
        mDisposables.add(
            RxHttp.request(
                config.cache, config.post, config.encrypt, config.needToken, config.retry,
                config.cacheTime, config.params, config.headers,
                PositionCallback(config, this, config.type, config.clazz)
            )
        )
    }

    /**
     * Bridges RxHttp results to the lambdas stored in the config. On success it closes dialog 0
     * only if showLoading is set, runs onSuccessGeneric and clears the activity's isFirstTag. On
     * an API error it closes the dialog, runs onError and shows a toast only when showErrorToast
     * is set. It is a nested, not inner, class and reaches the screen only through the activity it
     * is given.
     */
    class PositionCallback(
        private val config: RequestConfig<BaseResponse<FundInvestmentData.UserPositionData>>,
        private val activity: SystemBasicActivity,
        type: Type?,
        clazz: Class<*>?
    ) : ApiStringCallback<BaseResponse<FundInvestmentData.UserPositionData>>(type, clazz as Class<BaseResponse<FundInvestmentData.UserPositionData>>?) {
        override fun onSuccess(result: BaseResponse<FundInvestmentData.UserPositionData>?) {
            if (config.showLoading) {
                activity.dismissDialog(0)
            }

            // 执行成功回调
            config.onSuccessGeneric?.invoke(result)
            // All three callbacks clear this same activity flag, so the first success of any
            // request turns it off for every later request.
            activity.isFirstTag = false
        }

        override fun onApiError(error: ApiException?) {
            if (config.showLoading) {
                activity.dismissDialog(0)
            }

            // 执行错误回调
            config.onError?.invoke(error)

            // 显示错误提示
            if (config.showErrorToast) {
                ToastTool.showToast(error?.message)
            }
        }

        /**
         * Reads the flag at call time, so it reflects whichever callback last cleared it.
         */
        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    // 持仓数据HTTP回调

    // ========== 收益曲线API ==========

    /**
     * 获取收益曲线数据
     *
     * @param period 周期：4=全部, 3=1年, 2=6月, 1=3月, 0=1月
     */
    private fun loadPositionLines(period: Int) {
        // Pre-increment reserves this request's number before sending. The success lambda captures
        // seq and later compares it with the field.
        val seq = ++chartRequestSeq
        var config = RequestConfig<BaseResponse<FundInvestmentData.UserPositionLineData>>().apply {
            cacheTime = 1000
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("period", period),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("strategyCode", initRequest?.stockCode),
                KeyValueData("packType", DeviceInfo.appStatus)
            )

            cache = false
            // Loading tips and the pull-to-refresh state are closed before the staleness check, so
            // they end even when this response is discarded.
            onSuccess {
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                // Drops responses that a newer chart request has overtaken. Example: a period
                // switch sends seq 5 and a tab switch then sends seq 6. If 5 returns last, 5 != 6,
                // and neither the cache nor the chart changes.
                if (seq != chartRequestSeq) return@onSuccess
                positionLineData = it.data
                bindPositionLines(it.data)
            }
            // Errors are not checked against seq; they only close the loading and refresh states.
            onError {
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                it?.displayMessage
            }
        }

        // showLoading is never set in this config, so whether a dialog opens depends on
        // RequestConfig's default.
        if (config.showLoading) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.cache, config.post, config.encrypt, config.needToken, config.retry,
                config.cacheTime, config.params, config.headers,
                PositionLinesCallback(config, this, config.type, config.clazz)
            )
        )

    }

    /**
     * Same bridging as PositionCallback, typed for the earnings-curve response: dialog 0 is
     * dismissed only when showLoading is set, then the config's success or error lambda runs.
     */
    class PositionLinesCallback(
        private val config: RequestConfig<BaseResponse<FundInvestmentData.UserPositionLineData>>,
        private val activity: SystemBasicActivity,
        type: Type?,
        clazz: Class<*>?
    ) : ApiStringCallback<BaseResponse<FundInvestmentData.UserPositionLineData>>(type, clazz as Class<BaseResponse<FundInvestmentData.UserPositionLineData>>?) {
        override fun onSuccess(result: BaseResponse<FundInvestmentData.UserPositionLineData>?) {
            if (config.showLoading) {
                activity.dismissDialog(0)
            }

            // 执行成功回调
            config.onSuccessGeneric?.invoke(result)
            // Clears the shared first-request flag just as the position callback does.
            activity.isFirstTag = false
        }

        override fun onApiError(error: ApiException?) {
            if (config.showLoading) {
                activity.dismissDialog(0)
            }

            // 执行错误回调
            config.onError?.invoke(error)

            // 显示错误提示
            if (config.showErrorToast) {
                ToastTool.showToast(error?.message)
            }
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    // 持仓曲线数据HTTP回调

    /**
     * 获取业绩基准曲线数据
     *
     * @param period 周期：4=全部, 3=1年, 2=6月, 1=3月, 0=1月
     */
    private fun loadBenchmarkLines(period: Int) {

        // Shares chartRequestSeq with loadPositionLines, so a benchmark request also makes any
        // earnings-curve response still in flight stale, and the other way round.
        val seq = ++chartRequestSeq
        var config = RequestConfig<BaseResponse<FundInvestmentData.LinesData>>().apply {
            cacheTime = 994
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("period", period),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("strategyCode", initRequest?.stockCode),
                KeyValueData("packType", DeviceInfo.appStatus)
            )
            cache = false

            onSuccess {
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                // Same staleness rule as the earnings curve: the refresh state ends first, then an
                // outdated seq returns before linesData or the chart changes.
                if (seq != chartRequestSeq) return@onSuccess
                linesData = it.data
                bindBenchmarkLines(it.data)
            }
            onError {
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                it?.displayMessage
            }
        }
        if (config.showLoading) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.cache, config.post, config.encrypt, config.needToken, config.retry,
                config.cacheTime, config.params, config.headers,
                BenchmarkLinesCallback(config, this, config.type, config.clazz)
            )
        )
    }

    // 业绩基准曲线HTTP回调
    class BenchmarkLinesCallback(
        private val config: RequestConfig<BaseResponse<FundInvestmentData.LinesData>>,
        private val activity: SystemBasicActivity,
        type: Type?,
        clazz: Class<*>?
    ) : ApiStringCallback<BaseResponse<FundInvestmentData.LinesData>>(type, clazz as Class<BaseResponse<FundInvestmentData.LinesData>>?) {
        /**
         * Identical to the other two callbacks apart from the response type: the config's success
         * lambda runs, then isFirstTag is cleared.
         */
        override fun onSuccess(result: BaseResponse<FundInvestmentData.LinesData>?) {
            if (config.showLoading) {
                activity.dismissDialog(0)
            }

            // 执行成功回调
            config.onSuccessGeneric?.invoke(result)
            activity.isFirstTag = false
        }

        override fun onApiError(error: ApiException?) {
            if (config.showLoading) {
                activity.dismissDialog(0)
            }

            // 执行错误回调
            config.onError?.invoke(error)

            // 显示错误提示
            if (config.showErrorToast) {
                ToastTool.showToast(error?.message)
            }
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    // ========== UI显示辅助方法 ==========

    /**
     * 显示持仓数据
     */
    private fun bindPositionData() {
        // Does nothing while positionData is null, so a response without data leaves the summary
        // unchanged.
        positionData?.let {

            // 设置基金名称
            binding.fundGroupName.text = it.strategyName

            // 机构logo与名称
            val logoRes = it.organizationLogo
            // Loads the organisation logo into the image view, with my_icon_txmoren passed as the
            // fallback resource.
            StringUtils2.loadImage(logoRes, binding.investmentCompanyImg, R.drawable.my_icon_txmoren)
            binding.investmentCompany.text = it.organizationName

            // The listener is set again on each bind. It opens the bank detail screen with a new
            // request context that carries only the stock code.
            binding.groupDetails.setDebouncedClickListener {
                var context=ActivityRequestContext()
                context.stockCode=initRequest.stockCode
                moveNextActivity(FundGroupWithInvestmentBankActivity::class.java,context)
            }

            // 设置持有收益等数据
            binding.totalValue.text = it.totalAssets
            // The label puts the response's date field in parentheses after the fixed text.
            binding.yesterdayProfitTag.text = "最新收益(${it.date})"
            binding.yesterdayProfit.text = it.latestEarnings
            // QuoteFormatter picks the color from the same string that is displayed.
            binding.yesterdayProfit.setTextColor(QuoteFormatter.getChangeColorSkin(it.latestEarnings))
            binding.totalProfit.text = it.holdingEarnings
            binding.totalProfit.setTextColor(QuoteFormatter.getChangeColorSkin(it.holdingEarnings))
            // After confirmAmount, canBuy and canSell pick the bottom mode: both false gives
            // modeScheduled, canBuy false alone gives modeSellOnlyStop, canSell false alone gives
            // modeBuyOnly, and both true gives modeSellBuy.
            binding.confirm.text = it.confirmAmount


            // 根据canBuy和canSell设置底部栏的显示模式
            if (!it.canBuy && !it.canSell) {
                // 不可买卖
                binding.fundGroupBottomLayout.updateMode(
                    FundQuoteBottomView.modeScheduled,
                    FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName)
                )
            } else if (!it.canBuy) {
                // 仅卖出
                binding.fundGroupBottomLayout.updateMode(
                    FundQuoteBottomView.modeSellOnlyStop,
                    FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName)
                )
            } else if (!it.canSell) {
                // 仅买入
                binding.fundGroupBottomLayout.updateMode(
                    FundQuoteBottomView.modeBuyOnly,
                    FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName)
                )
            } else {
                // 可买卖
                binding.fundGroupBottomLayout.updateMode(
                    FundQuoteBottomView.modeSellBuy,
                    FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName)
                )
            }

            // The in-transit row is shown only when inTransitAssets is non-empty. Its click
            // listener is attached only here, once positionData holds a value.
            setVisible(binding.onWayAssetLayout, !(it.inTransitAssets.isNullOrEmpty()))
            binding.tvOnwayValue.text = "：${it.inTransitAssets}"
            binding.onWayAssetLayout.setOnClickListener(::onInTransitClick)
        }
    }

    private fun onInTransitClick(view: View) {
        // Reads the tip from the cached summary; bindPositionData attaches this listener only
        // after positionData has been assigned a non-null value.
        StringUtils2.showTipsPopup(this, binding.onWayAssetLayout, "在途资产", positionData!!.inTransitAssetsTip, true, null)
    }

    /**
     * 显示收益曲线
     */
    private fun bindPositionLines(d: FundInvestmentData.UserPositionLineData) {

        if(d!=null){
            binding.currentDotUpdownRate.text = d.lastCumulativeRevenue
            binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(d.lastCumulativeRevenue))

            d.items?.let {
                val y = ArrayList<Any>()
                val x = ArrayList<String>()
                for (i in it.indices) {
                    val s = it[i]
                    // x and y stay index-aligned: entry i holds the date label and the value from
                    // the same item.
                    x.add(s.netValueDate)
                    // Percent signs are stripped and the number is used unscaled, e.g. "3.25%"
                    // becomes 3.25f. Percent tags are turned off below to match.
                    y.add(s.cumulativeRevenue.replace("%", "").toFloat())
                }

                binding.chartView.setNeedPercentTag(false)
                binding.indexChartView.setNeedPercentTag(false)

                binding.chartView.setNeed4Float(false)
                binding.indexChartView.setNeed4Float(false)

                binding.chartView.setXCoordinateList(x)
                binding.chartView.setLine1Data(y)
                binding.chartView.setLine2Data(null)
                binding.chartView.setScaleEnabled(false)

                binding.indexChartView.setXCoordinateList(x)
                binding.indexChartView.setLine1Data(y)
                binding.indexChartView.setLine2Data(null)
                binding.indexChartView.setScaleEnabled(false)

                // Only indexChartView gets the pointer listener; it rewrites the header as the
                // touched index changes.
                binding.indexChartView.setPointerInterface(
                    object : IndexChartView.PointerInterface {
                        override fun onPointerChanged(index: Int) {
                            var position = index
                            // Indexes past the last item are clamped, e.g. with 20 items, index 23
                            // becomes 19.
                            if(position>it.size-1){
                                position=it.size-1
                            }

                            // Index -1 is tested before clamping and restores the header to the
                            // response's latest value instead of a point value.
                            if(index==-1){
                                var lastCumulativeRevenue=d.lastCumulativeRevenue
                                if(lastCumulativeRevenue!=null) {
                                    binding.currentDotUpdownRate.text = lastCumulativeRevenue
                                    binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(lastCumulativeRevenue))
                                }
                            }else{
                                val y=it[position].cumulativeRevenue.replace("%", "").toFloat()
                                // The point value is shown with two decimals and no percent sign,
                                // e.g. "3.256%" becomes 3.26; the touched date goes into
                                // touchDate.
                                binding.currentDotUpdownRate.text=String.format("%.2f",y)
                                binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(it[position].cumulativeRevenue))
                                binding.touchDate.text=it[position].netValueDate
                            }
                        }
                    }
                )


                // Both views are redrawn only after all setters, so they show the new data
                // together.
                binding.chartView.invalidate()
                binding.indexChartView.invalidate()
            }

        }
    }

    /**
     * 显示业绩基准曲线
     */
    private fun bindBenchmarkLines(d: FundInvestmentData.LinesData) {
        if (d != null) {
            binding.currentDotUpdownRate.text = d.lastCumulativeRate
            binding.currentHsUpdownRate.text = d.lastBenchmarkCumulativeRate

            binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(d.lastCumulativeRate))
            binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(d.lastBenchmarkCumulativeRate))

            // Set again on every bind, so the popup shows the benchmark text of the newest
            // response.
            binding.dotTag2.setDebouncedClickListener {
                showTipsPopup(binding.dotTag2,"业绩基准",d.benchmark)
            }
            d.items?.let {
                val y = ArrayList<Any>()
                val yBase = ArrayList<Any>()
                val x = ArrayList<String>()
                for (i in it.indices) {
                    val s = it[i]
                    // Any percent sign is stripped, then both rates are scaled by 100, e.g.
                    // "0.0523" becomes 5.23f. Percent tags are turned on below to match, and all
                    // three lists share one index.
                    x.add(s.netValueDate)

                    // 累计收益率
                    y.add(s.cumulativeRate.replace("%", "").toFloat() * 100f)
                    // 累计收益率（基准）
                    yBase.add(s.benchmarkCumulativeRate.replace("%", "").toFloat() * 100f)
                }

                binding.chartView.setNeedPercentTag(true)
                binding.indexChartView.setNeedPercentTag(true)

                binding.chartView.setNeed4Float(false)
                binding.indexChartView.setNeed4Float(false)

                binding.chartView.setXCoordinateList(x)
                binding.chartView.setLine1Data(y)
                binding.chartView.setLine2Data(yBase)
                binding.chartView.setScaleEnabled(false)
                binding.chartView.setSecondLineStroke(1)


                binding.indexChartView.setXCoordinateList(x)
                binding.indexChartView.setLine1Data(y)
                binding.indexChartView.setLine2Data(yBase)
                binding.indexChartView.setScaleEnabled(false)

                binding.indexChartView.setPointerInterface(
                    object : IndexChartView.PointerInterface {
                        override fun onPointerChanged(index: Int) {
                            var position = index
                            // Clamped exactly as in the earnings chart, so an index past the end
                            // shows the last item.
                            if(position>it.size-1){
                                position=it.size-1
                            }

                            // Index -1 restores each header rate separately from the response and
                            // skips any that is null.
                            if(index==-1){
                                var lastCumulativeRate=d.lastCumulativeRate
                                var lastBenchmarkCumulativeRate=d.lastBenchmarkCumulativeRate
                                if(lastCumulativeRate!=null){
                                    binding.currentDotUpdownRate.text=lastCumulativeRate
                                    binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(lastCumulativeRate))
                                }
                                if(lastBenchmarkCumulativeRate!=null){
                                    binding.currentHsUpdownRate.text=lastBenchmarkCumulativeRate
                                    binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(lastBenchmarkCumulativeRate))
                                }
                            }else{
                                // Scaled by 100 and shown with two decimals plus a percent sign,
                                // e.g. "0.0523" shows 5.23%; no percent sign is stripped here
                                // before parsing.
                                val y=it[position].cumulativeRate.toFloat()*100f
                                binding.currentDotUpdownRate.text=String.format("%.2f",y)+"%"
                                binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(it[position].cumulativeRate))
                                val yBase=it[position].benchmarkCumulativeRate.toFloat()*100f
                                binding.currentHsUpdownRate.text=String.format("%.2f",yBase)+"%"
                                binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(it[position].benchmarkCumulativeRate))
                                binding.touchDate.text=it[position].netValueDate
                            }
                        }
                    }
                )


                // Both views are redrawn after every setter has run.
                binding.chartView.invalidate()
                binding.indexChartView.invalidate()
            }
        }
    }


    // ========== 点击事件处理 ==========

    private fun showTipsPopup(view: View, title:String,content:String?) {
        // Inflates the tips layout without a parent, fills in its title and text, and shows it as
        // a dropdown below the anchor view. A null content leaves the text empty.
        val popupView = LayoutInflater.from(this).inflate(R.layout.drop_window_tips,null)
        // 设置其他属性
        val dropWindow = popupView.findViewById<LinearLayout>(R.id.dropWindow)
        val titleTips = popupView.findViewById<TextView>(R.id.titleTips)
        val explainText = popupView.findViewById<TextView>(R.id.explainText)

        titleTips.text=title
        explainText.text=content

        // 获取锚点视图在屏幕上的位置
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // 创建popupWindow
        popupwindow = PopupWindow(popupView, dpToPxInt(222), ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // Width is 222 dp converted to pixels and height wraps the content. Because the popup is
        // focusable and accepts outside touches, a tap outside it dismisses it.
        popupwindow!!.isTouchable = true // 确保PopupWindow是可点击的
        popupwindow!!.isOutsideTouchable = true // 允许外部点击事件
        // It is then anchored below view, shifted 85 pixels horizontally with END gravity.
        popupwindow!!.isFocusable = true // 使PopupWindow具有焦点


        // 以view为锚点显示PopupWindow，水平偏移85像素，靠右对齐
        popupwindow!!.showAsDropDown(view,85,0,Gravity.END)
    }
    /**
     * Acts on profitDetailsBtn and tradeRecordBtn by id; any other id, or a null view, does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.profitDetailsBtn -> {
                // 查看收益详情
                val context=ActivityRequestContext()
                // The profit-details screen gets a new context with boo set and the stock code
                // copied over.
                context.boo=true
                context.stockCode=initRequest?.stockCode
                moveNextActivity(FundTradeProfitDetailsActivity::class.java,context)
            }

            R.id.tradeRecordBtn -> {
                // 查看交易记录
                initRequest.stockName=positionData?.strategyName
                // Unlike the profit branch, this passes initRequest itself after overwriting its
                // stockName with the strategy name. stockName becomes null if no position has
                // loaded yet.
                moveNextActivity(FundTradeRecordActivity::class.java,initRequest)
            }
        }
    }

    /**
     * Each time the screen returns to the foreground, a logged-in user's open-account state is
     * refreshed; logged-out users skip the refresh.
     */
    override fun onResume() {
        super.onResume()
        if (UserSession.isLoggedIn()) {
            UserSession.refreshOpenAccount()
        }
    }

}
