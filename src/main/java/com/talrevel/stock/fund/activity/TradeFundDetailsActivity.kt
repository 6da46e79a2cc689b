/*
 * Shows a user's holding in one fund and keeps it current: refreshData fetches the position on
 * every resume or pull-to-refresh, and showPosition then fills the header, detail rows, bottom
 * trade buttons, subscription timeline and one of two charts. The income chart (tab 0) reads
 * incomeLine, which loadIncomeLine fetches on demand. The performance chart (tab 1) reads
 * fundPosition.fundDayKLine, which loadPeriodLine replaces when a period radio button is checked.
 * isMoneyFund is derived in showPosition and switches labels, plotted series and number precision
 * in every drawing method. binding is lateinit, so setLayout must have assigned it before onCreate
 * or any callback reads it.
 */
package com.talrevel.stock.fund.activity

import com.google.android.material.tabs.TabLayout
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.core.content.ContextCompat
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundDayLineModel
import com.talrevel.stock.data.entity.kotlinData.FundTradePostionResponse
import com.talrevel.stock.data.entity.kotlinData.IncomeLineModel
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView
import com.talrevel.stock.fund.ui.view.chart.IndexChartView
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom
import app.binding.TradeFundDetailsBinding
import app.ext.setVisible
import app.ui2.AppLog
import app.network.RxHttp
import app.color.QuoteFormatter
import app.request2.RequestConfig
import util3.AppManager
import util3.StringUtils2

/**
 * Screen state lives in three fields filled by network callbacks; views are redrawn from those
 * fields, not from request results directly. onClick routes taps by view id, so it only reacts for
 * views whose click listener is this activity.
 */
class TradeFundDetailsActivity : SystemBasicSubActivity(), View.OnClickListener {
    
    /**
     * 布局binding类
     */
    internal lateinit var binding: TradeFundDetailsBinding

    /**
     * 持仓数据
     */
    private var fundPosition: FundTradePostionResponse? = null

    /**
     * 收益曲线数据
     */
    private var incomeLine: IncomeLineModel? = null

    /**
     * 是否是货基
     */
    private var isMoneyFund: Boolean = false

    /**
     * 刷新持仓数据
     */
    override fun refreshData() {

        // Both request parameters come from the session token and initRequest's stock code; a null
        // initRequest sends a null FundCode.
        val requestConfig = RequestConfig<BaseResponse<FundTradePostionResponse>>()
        requestConfig.retryCount = 956
        requestConfig.params = arrayListOf(
            KeyValueData("UserToken", UserSession.getUserToken()),
            KeyValueData("FundCode", initRequest?.stockCode)
        )

        // The loading tip and the refresh spinner are stopped before the data is stored, so they
        // end even when result.data is null and showPosition returns early.
        requestConfig.successCallback =
            { result: BaseResponse<FundTradePostionResponse> ->
                getTipsHelper()?.hideLoading()
                binding.refreshLayout.finishRefresh()
                fundPosition = result.data
                showPosition()
            }

        // Failure performs the same UI cleanup as success, so neither the loading tip from
        // onCreate nor the pull-to-refresh spinner is left running.
        requestConfig.errorCallback = {
            getTipsHelper()?.hideLoading()
            binding.refreshLayout.finishRefresh()
            it?.displayMessage
        }

        // With caching off, every resume and pull-to-refresh reaches the server instead of reusing
        // an earlier response.
        requestConfig.setCacheEnabled(false)
        if (requestConfig.isLoadingShown) {
            showDialog(0)
        }
        // The request is kept in mDisposables with the other requests of this screen;
        // FundRequestCallback is handed the config that holds the success and error lambdas above.
        mDisposables.add(
            RxHttp.requestGeneric(
                requestConfig.isShowDialog, requestConfig.isSilent, requestConfig.isCancelable,
                requestConfig.isEnabled, requestConfig.isCacheEnabled, requestConfig.retryCount,
                requestConfig.params, requestConfig.headers,
                FundRequestCallback(requestConfig, this, requestConfig.genericType, requestConfig.resultClass)
            ))
    }

    /**
     * Must run before any binding access, because binding is lateinit and throws if read
     * unassigned.
     */
    override fun setLayout() {
        binding = TradeFundDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout.statusBar, 54)
        // Default title; the scroll listener from initData swaps it for the fund name and restores
        // this same text when the header scrolls back.
        binding.titleLayout.titleText.text = "持仓基金"

        //初始化相关控件
        initViews()
        //设置加载初始化默认提示
        setTipView(binding.containerLayout)
        // The loading tip stays up until refreshData's success or error callback hides it.
        getTipsHelper()?.showLoading(true)

    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Runs on first show and on every return, so coming back from trade, record or share screens
     * always reloads the position.
     */
    override fun onResume() {
        super.onResume()
        // If a FundSellOrTransferMiddleActivity is still in the app's activity stack, it is opened
        // again with the same initRequest.
        if (AppManager.getInstance().hasActivity(FundSellOrTransferMiddleActivity::class.java)) {
            FundNavigator.openSellOrTransferMiddle(initRequest)
        }
        if (UserSession.isLoggedIn()) {
            UserSession.refreshOpenAccount()
        }

        // The position reload happens after the optional navigation and account refresh above.
        refreshData()
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        // Name and code from the launch request are shown right away, before the network answers;
        // showPosition later overwrites them with the server values.
        if (initRequest != null) {
            binding.fundName.text = initRequest!!.stockName
            binding.fundCode.text = initRequest!!.stockCode
            binding.goFundDetails.setOnClickListener {
                AppNavigator.openFundDetail(initRequest!!.stockCode, initRequest!!.stockName)
            }
            // The bottom bar starts in schedule-only mode; updateBottomView sets the real button
            // states once a position exists.
            binding.fundGroupBottomLayout.updateMode(
                FundQuoteBottomView.modeScheduleOnly,
                FundQuoteBottomView.BottomData(
                    initRequest?.stockCode,
                    initRequest?.stockName
                )
            )
        }
        binding.titleLayout.backButton.setOnClickListener { finish() }
        binding.refreshLayout.setOnRefreshListener() { refreshData() }
        binding.titleLayout.shareButton.setOnClickListener {

            moveNextActivity(TradeFundDetailsShareActivity::class.java, initRequest)
        }

        // Maps each period button to the PeriodUnit sent by loadPeriodLine: all → 5, one year → 3,
        // six months → 2, three months → 1, one month → 0. Any other checked id sends nothing.
        binding.peroidRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.all -> {
                    loadPeriodLine(5)
                }
                R.id.oneYear -> {
                    loadPeriodLine(3)
                }

                R.id.oneMonth -> {
                    loadPeriodLine(0)
                }

                R.id.sixMonth -> {
                    loadPeriodLine(2)
                }
                R.id.threeMonth -> {
                    loadPeriodLine(1)
                }

                else -> {}
            }
        }
    }

    /**
     * tab切换相关数据加载方式
     */
    private fun initData() {
        // Called from showPosition, so the tab and scroll listeners are attached only after
        // position data exists and fund type is known.
        binding.tabsLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 1 draws the performance chart; tab 0 and any other position draw the income
                // chart with the same steps.
                when (tab.position) {
                    0 -> {
                        //盈亏走势
                        setVisible(binding.peroidRadioGroup, false)
                        setVisible(binding.fundGroup, true)
                        //开始再请求一次数据
                        if (incomeLine == null) {
                            loadIncomeLine()
                        }
                        if (incomeLine != null) {
                            updateIncomeChart()
                        }
                    }
                    1 -> {
                        //业绩走势
                        updateDayLineChart()
                        // For money funds the performance tab hides the fund group and net value
                        // fields that updateDayLineChart just made visible or labelled.
                        if (isMoneyFund) {
                            setVisible(binding.fundGroup, false)
                            setVisible(binding.netvalue, false)
                            setVisible(binding.netvalueTag, false)
                        }
                    }
                    else -> {
                        //盈亏走势
                        setVisible(binding.peroidRadioGroup, false)
                        setVisible(binding.fundGroup, true)
                        if (incomeLine == null) {
                            loadIncomeLine()
                        }
                        if (incomeLine != null) {
                            updateIncomeChart()
                        }
                    }
                }
            }
        })
        // One array is reused for every scroll event instead of allocating a new one per callback.
        val location = IntArray(2)
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            binding.fundName.getLocationInWindow(location)
            val top = location[1]
            AppLog.logDebugTagged("binding.nestedScrollView", top.toString())
            // When the fund name's top in the window is above 100 px, the header is treated as
            // scrolled away: the title bar shows the fund name at 13sp with two key figures.
            // Otherwise the default title at 18sp returns and the figures hide.
            if (top < 100) {
                binding.titleLayout.titleText.text = binding.fundName.text.toString()
                binding.titleLayout.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                setVisible(binding.titleLayout.leftTag, true)
                setVisible(binding.titleLayout.leftValue, true)
                setVisible(binding.titleLayout.rightTag, true)
                setVisible(binding.titleLayout.rightValue, true)
                val position = fundPosition
                // The four title-bar views are already visible at this point, so with no position
                // yet they show whatever text they held before.
                if (position == null) {
                    return@OnScrollChangeListener
                }

                // Money funds show the seven-day annualised rate and per-ten-thousand income;
                // other funds show change rate and net value, both dated by netValueDate.
                if (isMoneyFund) {
                    binding.titleLayout.leftTag.text = "七日年化"
                    binding.titleLayout.leftValue.text =
                        position.sevenDayIncomeRate
                    binding.titleLayout.leftValue.setTextColor(QuoteFormatter.getZeroAwareColor(position.sevenDayIncomeRate))

                    binding.titleLayout.rightTag.text =
                        "万份收益(" + position.netValueDate + ")"
                    binding.titleLayout.rightValue.text = position.wanUnitIncome
                } else {
                    binding.titleLayout.leftValue.text =
                        position.updownRate
                    binding.titleLayout.leftValue.setTextColor(QuoteFormatter.getZeroAwareColor(position.updownRate))

                    binding.titleLayout.rightTag.text =
                        "净值(" + position.netValueDate + ")"
                    binding.titleLayout.rightValue.text = position.fundNetValue
                }
            } else {
                binding.titleLayout.titleText.text = "持仓基金"
                binding.titleLayout.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                setVisible(binding.titleLayout.leftTag, false)
                setVisible(binding.titleLayout.leftValue, false)
                setVisible(binding.titleLayout.rightTag, false)
                setVisible(binding.titleLayout.rightValue, false)
            }
        })
    }

    /**
     * 更新业绩图表
     */
    private fun updateDayLineChart() {
        // For non-money funds the touch fields start hidden until the pointer is used, and the
        // comparison-index legend is shown.
        if (!isMoneyFund) {
            setVisible(binding.dayUpdaterateTag, false)
            setVisible(binding.dayUpdaterate, false)
            setVisible(binding.netvalueTag, false)
            binding.netvalueTag.text = "净值"

            setVisible(binding.netvalue, false)
            binding.dotTag1.text = "本产品"
            setVisible(binding.hsDot, true)
            setVisible(binding.dotTag2, true)
            setVisible(binding.currentHsUpdownRate, true)

        }
        // The period selector appears only on the performance chart; the income tab hides it.
        setVisible(binding.peroidRadioGroup, true)

        // With no day line in the position, nothing below runs and both charts keep their previous
        // data.
        fundPosition?.fundDayKLine?.let {
            val kLineItems = it.lines

            //沪深300和基金标题
            binding.dotTag2.text = it.comparedIndexName
            // A position without the comparison index hides its legend, dot and figure, and later
            // steps never fill line2 for it.
            if (!it.isShowHs300) {
                binding.hsDot.visibility = View.GONE
                binding.dotTag2.visibility = View.GONE
                binding.currentHsUpdownRate.visibility = View.GONE
            }

            // let is inline, so this return leaves updateDayLineChart. Only chartView is cleared;
            // indexChartView keeps the series it had.
            if (kLineItems.isNullOrEmpty()) {
                binding.chartView.setLine1Data(null)
                binding.chartView.setLine2Data(null)
                binding.chartView.invalidate()
                return
            }

            val line1 = java.util.ArrayList<String>()
            var line2 = java.util.ArrayList<String>()

            //X坐标数据
            val xCoordinateList = java.util.ArrayList<String>()

            //交易点
            val tradePointDataList = java.util.ArrayList<Int>()

            // Each item adds one x label, one trade type and values with "%" stripped, so "1.25%"
            // is stored as "1.25". Money funds plot sevenDayRate alone; others plot fundUpdown
            // and, when the index is shown, hsUpdown.
            for (item in kLineItems) {
                xCoordinateList.add(item.quoteDate)
                tradePointDataList.add(item.tradeType)

                if (!isMoneyFund) {

                    line1.add(item.fundUpdown.replace("%", ""))
                    if (it.isShowHs300) {
                        line2.add(item.hsUpdown.replace("%", ""))
                    }
                } else {
                    line1.add(item.sevenDayRate.replace("%", ""))
                }
            }

            // Percent tags with no four-decimal format are the defaults; money funds switch to
            // four decimals just below.
            binding.chartView.setNeedPercentTag(true)
            binding.indexChartView.setNeedPercentTag(true)
            binding.chartView.setNeed4Float(false)
            binding.indexChartView.setNeed4Float(false)

            // For money funds line2 becomes a new empty list. The loop above never added to it for
            // them, so the second series stays blank.
            if (isMoneyFund || !it.isShowHs300) {
                binding.hsDot.visibility = View.GONE
                binding.dotTag2.visibility = View.GONE
                binding.currentHsUpdownRate.visibility = View.GONE
                if (isMoneyFund) {
                    binding.chartView.setNeedPercentTag(true)
                    binding.indexChartView.setNeedPercentTag(true)
                    binding.chartView.setNeed4Float(true)
                    binding.indexChartView.setNeed4Float(true)

                    line2 = java.util.ArrayList()
                }
            }

            // Both views receive the same x labels and series. Only chartView gets trade points
            // and the second-line stroke; indexChartView supplies the touch pointer.
            binding.chartView.setXCoordinateList(xCoordinateList)
            binding.chartView.setLine1Data(line1)
            binding.chartView.setLine2Data(line2)
            binding.chartView.setTradePointData(tradePointDataList)
            binding.chartView.setScaleEnabled(false)
            binding.chartView.setSecondLineStroke(1)
            binding.chartView.setSpecialTotalCount(-1)

            binding.indexChartView.setXCoordinateList(xCoordinateList)
            binding.indexChartView.setLine1Data(line1)
            binding.indexChartView.setLine2Data(line2)
            binding.indexChartView.setSpecialTotalCount(-1)
            binding.indexChartView.setScaleEnabled(false)

            binding.indexChartView.setPointerInterface(object : IndexChartView.PointerInterface {

                override fun onPointerChanged(index: Int) {

                    // Money funds do not react to the pointer, so their touch fields stay as they
                    // are.
                    if (isMoneyFund) {
                        return
                    }

                    var positionValue = index

                    // An index past the end is pulled back to the last item; for example, with 30
                    // items an index of 32 reads item 29.
                    if (positionValue > kLineItems.size - 1) {
                        positionValue = kLineItems.size - 1
                    }

                    // Index -1 means no touch point: touch views hide and the figures return to
                    // the whole-period change rates of fund and index, each with "%" appended when
                    // present.
                    if (index == -1) {
                        setTouchIndexVisible(false)
                        if (fundPosition?.fundDayKLine?.fundPeriodUpdownRate != null) {
                            binding.currentDotUpdownRate.text =
                                "" + fundPosition?.fundDayKLine?.fundPeriodUpdownRate + "%"
                            binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(fundPosition?.fundDayKLine?.fundPeriodUpdownRate))
                        }
                        if (fundPosition?.fundDayKLine?.hsPeriodUpdownRate != null) {
                            binding.currentHsUpdownRate.text =
                                "" + fundPosition?.fundDayKLine?.hsPeriodUpdownRate + "%"
                            binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(fundPosition?.fundDayKLine?.hsPeriodUpdownRate))
                        }
                    } else {
                        // A touched point shows that day's fund and index change, daily change,
                        // net value and date, each change coloured by
                        // QuoteFormatter.getZeroAwareColor.
                        setTouchIndexVisible(true)
                        val item = kLineItems[positionValue]
                        binding.currentDotUpdownRate.text = item.fundUpdown + "%"
                        binding.currentDotUpdownRate.setTextColor(
                            QuoteFormatter.getZeroAwareColor(
                                item.fundUpdown
                            )
                        )
                        binding.currentHsUpdownRate.text = item.hsUpdown + "%"
                        binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(item.hsUpdown))
                        binding.dayUpdaterate.text = item.fundDayUpdown + "%"
                        binding.dayUpdaterate.setTextColor(QuoteFormatter.getZeroAwareColor(item.fundDayUpdown))

                        binding.netvalue.text = item.netValue
                        binding.netvalue.setTextColor(ContextCompat.getColor(this@TradeFundDetailsActivity, R.color.NC1))
                        binding.touchDate.text = item.quoteDate
                    }
                }
            })

            binding.chartView.invalidate()
            binding.indexChartView.invalidate()
        }
    }

    private fun updateBottomView() {
        //可用份额只做数值解析
        fundPosition?.enableShares?.toDouble()

        var fundStatus = 0
        // Status 6 gives fundStatus 1, which sets the first button state to 2 below only when
        // canAllot is false.
        if (fundPosition?.status == 6) {
            fundStatus = 1
        }

        // The first argument is 1 if canAllot, else 2 when status is 6, else 0; redeem, convert
        // and fixed-allot flags map to 1 or 0. The !! calls rely on showPosition having checked
        // fundPosition.
        binding.fundGroupBottomLayout.updateStatus(
            if (fundPosition!!.canAllot) 1
            else if (fundStatus == 1) 2
            else 0,
            if (fundPosition!!.canRedeem) 1 else 0,
            if (fundPosition!!.canConvert) 1 else 0,
            if (fundPosition!!.canFixAllot) 1 else 0,
            FundQuoteBottomView.BottomData(
                initRequest?.stockCode,
                initRequest?.stockName,
            )
        )


    }

    /**
     * Labels and visibility switch to income mode before the null check, so the tab looks right
     * even while incomeLine is still loading.
     */
    private fun updateIncomeChart() {
        binding.dotTag1.text = "最新收益"

        setVisible(binding.dayUpdaterateTag, false)
        setVisible(binding.dayUpdaterate, false)
        setVisible(binding.netvalueTag, true)

        setVisible(binding.netvalue, true)
        setVisible(binding.hsDot, false)
        setVisible(binding.dotTag2, false)
        binding.netvalueTag.text = "累计收益"

        setVisible(binding.currentHsUpdownRate, false)
        // Without income data nothing is plotted; loadIncomeLine's success callback calls this
        // method again.
        var it = incomeLine ?: return
        binding.currentDotUpdownRate.text = it.latestIncome
        binding.netvalue.text = it.latestAccume

        binding.currentDotUpdownRate.setTextColor(
            QuoteFormatter.getZeroAwareColor(
                it.latestIncome
            )
        )
        binding.netvalue.setTextColor(QuoteFormatter.getZeroAwareColor(it.latestAccume))

        val incomes = it.incomes
        // An empty curve clears only chartView and returns, so indexChartView keeps its earlier
        // series.
        if (incomes.isNullOrEmpty()) {
            binding.chartView.setLine1Data(null)
            binding.chartView.setLine2Data(null)
            binding.chartView.invalidate()
            return
        }

        //累计收益
        val line1 = java.util.ArrayList<String>()

        //X坐标数据
        val xCoordinateList = java.util.ArrayList<String>()
        // The cumulative income of each point is plotted with "%" stripped, and its date becomes
        // the x label.
        for (item in incomes) {
            item.let {
                xCoordinateList.add(it.incomeDate)
                line1.add(it.accumIncome.replace("%", ""))
            }
        }

        // Income values are plotted without a percent tag or four-decimal format, unlike the
        // performance chart.
        binding.chartView.setNeedPercentTag(false)
        binding.indexChartView.setNeedPercentTag(false)
        binding.chartView.setNeed4Float(false)
        binding.indexChartView.setNeed4Float(false)

        binding.chartView.setLine2Data(null)
        binding.chartView.setXCoordinateList(xCoordinateList)
        binding.chartView.setLine1Data(line1)
        // The income curve has no trade markers, so any set by the performance chart are removed.
        binding.chartView.setTradePointData(null)
        binding.chartView.setScaleEnabled(false)
        // With fewer than 10 points both views get a special total count of 10; for example, 4
        // points still get 10. With 10 or more, the count set by updateDayLineChart (-1) stays.
        if (line1.size < 10) {
            binding.chartView.setSpecialTotalCount(10)

            binding.indexChartView.setSpecialTotalCount(10)
        }

        binding.indexChartView.setXCoordinateList(xCoordinateList)
        binding.indexChartView.setLine1Data(line1)
        binding.indexChartView.setLine2Data(null)
        binding.indexChartView.setScaleEnabled(false)

        // Pointer handling for the income chart goes to IncomeChartListener, given the current
        // incomeLine and this activity.
        binding.indexChartView.setPointerInterface(IncomeChartListener(it, this))
        binding.chartView.invalidate()
        binding.indexChartView.invalidate()
    }

    /**
     * Tab titles and the comparison-index legend depend only on fund type; called at the start of
     * each showPosition.
     */
    private fun updateTabs() {
        if (isMoneyFund) {
            setVisible(binding.noneMoneyFundValueGroup, false)
            binding.tabsLayout.getTabAt(0)?.text = "盈亏走势"
            binding.tabsLayout.getTabAt(1)?.text = "  七日年化业绩走势  "
            binding.hsDot.visibility = View.GONE
            binding.dotTag2.visibility = View.GONE
            binding.currentHsUpdownRate.visibility = View.GONE
        } else {
            setVisible(binding.noneMoneyFundValueGroup, true)
            binding.tabsLayout.getTabAt(0)?.text = "盈亏走势"
            binding.tabsLayout.getTabAt(1)?.text = "  业绩走势  "
            setVisible(binding.fundGroup, true)
            binding.hsDot.visibility = View.VISIBLE
            binding.dotTag2.visibility = View.VISIBLE
            binding.currentHsUpdownRate.visibility = View.VISIBLE
        }
    }

    /**
     * 申购确认情况
     */
    private fun updateSubscribe() {
        // Without a subscription model newFundLayout keeps whatever visibility the layout gives
        // it, and nothing below runs.
        var subscribeModel = this.fundPosition?.subscribeModel ?: return

        setVisible(binding.newFundLayout, true)


        if (fundPosition?.lockShares != null && fundPosition?.lockShares!!.isNotEmpty() && fundPosition?.lockShares!!.toDouble() > 0) {
            setVisible(binding.lockNum, true)
            binding.lockNum.text = "当前锁定份额" + fundPosition?.lockShares + "份"
        }


        // The timeline is read at indexes 0 to 2, so the server must send at least three entries
        // or this throws.
        binding.newFundStateText1.text = subscribeModel.subscribeTimeLine[0]
        binding.newFundStateText2.text = subscribeModel.subscribeTimeLine[1]
        binding.newFundStateText3.text = subscribeModel.subscribeTimeLine[2]

        // The value marks how far the subscription has progressed: 0 colours step 1 only, 1 steps
        // 1 and 2, 2 all three. Any other value leaves the colours as they were.
        when (subscribeModel.subscribeTimeLineVal) {
            0 -> {
                binding.newFundStep1Img.setImageResource(R.drawable.round_blue)
                binding.newFundTimeLine1.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine2.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine3.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundStep2Img.setImageResource(R.drawable.round_gray)
                binding.newFundTimeLine4.setBackgroundColor(Color.parseColor("#C8C8D2"))
                binding.newFundTimeLine5.setBackgroundColor(Color.parseColor("#C8C8D2"))
                binding.newFundTimeLine6.setBackgroundColor(Color.parseColor("#C8C8D2"))
                binding.newFundStep3Img.setImageResource(R.drawable.round_gray)
                binding.newFundTimeLine7.setBackgroundColor(Color.parseColor("#C8C8D2"))
                binding.newFundTimeLine8.setBackgroundColor(Color.parseColor("#C8C8D2"))
                binding.newFundTimeLine9.setBackgroundColor(Color.parseColor("#C8C8D2"))
            }
            1 -> {
                binding.newFundStep1Img.setImageResource(R.drawable.round_blue)
                binding.newFundTimeLine1.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine2.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine3.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundStep2Img.setImageResource(R.drawable.round_blue)
                binding.newFundTimeLine4.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine5.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine6.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundStep3Img.setImageResource(R.drawable.round_gray)
                binding.newFundTimeLine7.setBackgroundColor(Color.parseColor("#C8C8D2"))
                binding.newFundTimeLine8.setBackgroundColor(Color.parseColor("#C8C8D2"))
                binding.newFundTimeLine9.setBackgroundColor(Color.parseColor("#C8C8D2"))
            }
            2 -> {
                binding.newFundStep1Img.setImageResource(R.drawable.round_blue)
                binding.newFundTimeLine1.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine2.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine3.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundStep2Img.setImageResource(R.drawable.round_blue)
                binding.newFundTimeLine4.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine5.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine6.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundStep3Img.setImageResource(R.drawable.round_blue)
                binding.newFundTimeLine7.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine8.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
                binding.newFundTimeLine9.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.NC13
                    )
                )
            }
        }

        // Only the first two tips are shown; extra entries are skipped, and tip views are only
        // ever made visible here.
        subscribeModel.subscribeTips.forEachIndexed { index, s ->
            when (index) {
                0 -> {
                    setVisible(binding.newFundTipsDot1, true)
                    setVisible(binding.newFundTips1, true)
                    binding.newFundTips1.text = subscribeModel.subscribeTips[index]
                }
                1 -> {
                    setVisible(binding.newFundTipsDot2, true)
                    setVisible(binding.newFundTips2, true)
                    binding.newFundTips2.text = subscribeModel.subscribeTips[index]
                }
            }
        }

    }

    /**
     * 设置触摸线的显示隐藏
     */
    internal fun setTouchIndexVisible(isVisible: Boolean) {
        // On tab 1 a touch also reveals the daily change. Hiding on tab 1 also hides net value,
        // while on the income tab net value stays visible because it shows cumulative income.
        if (isVisible) {
            setVisible(binding.touchIndexBg, true)
            setVisible(binding.netvalueTag, true)
            setVisible(binding.netvalue, true)
            setVisible(binding.touchDate, true)
            if (binding.tabsLayout.selectedTabPosition == 1) {
                setVisible(binding.dayUpdaterateTag, true)
                setVisible(binding.dayUpdaterate, true)

            }
        } else {
            setVisible(binding.touchIndexBg, false)

            setVisible(binding.dayUpdaterateTag, false)
            setVisible(binding.dayUpdaterate, false)
            setVisible(binding.touchDate, false)
            if (binding.tabsLayout.selectedTabPosition == 1) {

                setVisible(binding.netvalueTag, false)
                setVisible(binding.netvalue, false)
            }
        }
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            // Any profit label, value, the arrow or the details area toggles the expandable
            // details. Two of these ids come from a different R class than the rest.
            R.id.yesterdayProfitTag,
            R.id.totalProfitTag,
            R.id.totalProfitRateTag,
            com.tordevik.trade.R.id.totalProfit,
            R.id.yesterdayProfit,
            com.tordevik.trade.R.id.totalProfitRate,
            R.id.detailsArrow,
            R.id.detailsLayout -> {
                binding.detailsLayout.toggle()
                // The arrow turns with the expansion fraction, for example 0.5 → 90°. The listener
                // is set again on every tap.
                binding.detailsLayout.setOnExpansionUpdateListener { expansionFraction ->
                    binding.detailsArrow.rotation = expansionFraction * 180
                }
            }
            R.id.tradeRecordBtn -> {
                moveNextActivity(FundTradeRecordActivity::class.java, initRequest)
            }
            R.id.profitDetailsBtn -> {
                moveNextActivity(FundTradeProfitDetailsActivity::class.java, initRequest)
            }
            // Before opening schedule management, the shared initRequest is given the position's
            // fixed-plan id and fund code, so later screens opened with initRequest also carry
            // them. Nothing happens before the first position loads.
            R.id.scheduleRecordBtn -> {
                if (fundPosition != null) {
                    initRequest.id = fundPosition?.fixProtocolId
                    initRequest.stockCode = fundPosition?.fundCode

                    fundPosition?.fixAllotCount
                    moveNextActivity(FundScheduleManageActivity::class.java, initRequest)
                }
            }
            else -> {}
        }
    }

    /**
     * 展示持仓数据，刷新相关组件
     */
    private fun showPosition() {
        // With no position data nothing is redrawn and the screen keeps its previous content.
        val position = fundPosition ?: return

        // Fund type "2" marks a money fund; every later drawing step reads this flag.
        isMoneyFund = position.fundType == "2"

        // Tabs and listeners are set up first, so fund type is fixed before text fields, bottom
        // bar, subscription block and chart are filled in that order.
        updateTabs()
        initData()

        binding.fundName.text = position.fundName
        binding.fundCode.text = position.fundCode
        binding.totalValue.text = position.fundValue
        // The date is added to the latest-income label only when present. Profit texts change only
        // when non-empty, but their colours are always recomputed.
        if (!StringUtils2.isEmpty(position.latestIncomeDate)) {
            binding.yesterdayProfitTag.text = "最新收益(" + position.latestIncomeDate + ")"
        }

        if (!position.latestIncome.isNullOrEmpty()) {
            binding.yesterdayProfit.text = position.latestIncome
        }
        binding.yesterdayProfit.setTextColor(QuoteFormatter.getZeroAwareColor(position.latestIncome))

        if (!position.holdIncome.isNullOrEmpty()) {
            binding.totalProfit.text = position.holdIncome
        }
        binding.totalProfit.setTextColor(QuoteFormatter.getZeroAwareColor(position.holdIncome))

        //非货币基金
        if (!isMoneyFund) {
            // Non-money funds fill six detail values plus the net value shown beside total profit.
            binding.detailsLeftValue1.text = position.updownRate
            binding.detailsLeftValue1.setTextColor(QuoteFormatter.getZeroAwareColor(position.updownRate))

            binding.detailsLeftValue2.text = position.fundShares
            binding.detailsLeftValue3.text = position.fundCost

            binding.detailsRightTag1.text = "净值(" + position.netValueDate + ")"
            binding.detailsRightValue1.text = position.fundNetValue

            binding.totalProfitRateTag.text = "净值(" + position.netValueDate + ")"
            binding.totalProfitRate.text = position.fundNetValue

            binding.detailsRightValue2.text = position.confirmingAmount
            binding.detailsRightValue3.text = position.bonusAmount
        } else {
            //货币基金

            binding.detailsLeftTag1.text = "持有份额"
            // Money funds relabel the first two rows and the right-hand second row, and leave
            // bonus amount unset.
            binding.detailsLeftValue1.text = position.fundShares
            binding.detailsLeftTag2.text = "持仓成本价"
            binding.detailsLeftValue2.text = position.fundCost

            binding.detailsRightTag1.text = "净值(" + position.netValueDate + ")"
            binding.detailsRightValue1.text = position.fundNetValue

            binding.totalProfitRateTag.text = "净值(" + position.netValueDate + ")"
            binding.totalProfitRate.text = position.fundNetValue

            binding.detailsRightTag2.text = "待确认金额"
            binding.detailsRightValue2.text = position.confirmingAmount
        }

        binding.scheduleRecordBtn.text = "定投(" + position.fixAllotCount + ")"


        //定投文案情况
        setVisible(binding.scheduleRecord, position.hasFixAllot)
        setVisible(binding.scheduleRecordBtn, position.hasFixAllot)
        setVisible(binding.secondDivider, position.hasFixAllot)

        binding.scheduleRecord.text = position.fixContent

        //底部服务信息
        binding.footerText.text = position.companyService

        updateBottomView()

        //基金申购
        updateSubscribe()


        // The chart redrawn matches the selected tab. On the income tab a missing curve is
        // requested first; updateIncomeChart then sets labels and returns early until the load
        // finishes and calls it again.
        if (binding.tabsLayout.selectedTabPosition == 1) {
            updateDayLineChart()
        } else {
            if (incomeLine == null) {
                loadIncomeLine()
            }
            updateIncomeChart()
        }


    }

    private fun loadIncomeLine() {
        val requestConfig = RequestConfig<BaseResponse<IncomeLineModel>>()
        requestConfig.retryCount = 961
        requestConfig.params = arrayListOf(
            KeyValueData("UserToken", UserSession.getUserToken()),
            KeyValueData("FundCode", initRequest?.stockCode)
        )

        // Success stores the curve and redraws; it does not touch the refresh spinner or loading
        // tip, which refreshData already handles.
        requestConfig.successCallback =
            { result: BaseResponse<IncomeLineModel> ->
                incomeLine = result.data
                updateIncomeChart()
            }

        // A failure only ends pull-to-refresh; incomeLine stays null, so the next tab selection or
        // position load requests it again.
        requestConfig.errorCallback = {
            binding.refreshLayout.finishRefresh()
            it?.displayMessage
        }

        requestConfig.setCacheEnabled(false)
        if (requestConfig.isLoadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.requestGeneric(
                requestConfig.isShowDialog, requestConfig.isSilent, requestConfig.isCancelable,
                requestConfig.isEnabled, requestConfig.isCacheEnabled, requestConfig.retryCount,
                requestConfig.params, requestConfig.headers,
                FundRequestCallback(requestConfig, this, requestConfig.genericType, requestConfig.resultClass)
            ))
    }

    /**
     * Sends the period code chosen in initViews together with the token and fund code from the
     * launch request.
     */
    private fun loadPeriodLine(peroid: Int) {
        val requestConfig = RequestConfig<BaseResponse<FundDayLineModel>>()
        requestConfig.retryCount = 957
        requestConfig.params = arrayListOf(
            KeyValueData("PeriodUnit", peroid),
            KeyValueData("UserToken", UserSession.getUserToken()),

            KeyValueData("FundCode", initRequest?.stockCode)
        )

        // The new line replaces the day line inside the current position, so tab switches and
        // touch handling use the chosen period. If no position is loaded, the result is dropped.
        requestConfig.successCallback =
            { result: BaseResponse<FundDayLineModel> ->
                fundPosition?.fundDayKLine = result.data
                updateDayLineChart()
            }

        // Failures leave the previous chart and day line in place without a message.
        requestConfig.errorCallback = {
        }
        requestConfig.setCacheEnabled(false)
        if (requestConfig.isLoadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.requestGeneric(
                requestConfig.isShowDialog, requestConfig.isSilent, requestConfig.isCancelable,
                requestConfig.isEnabled, requestConfig.isCacheEnabled, requestConfig.retryCount,
                requestConfig.params, requestConfig.headers,
                FundRequestCallback(requestConfig, this, requestConfig.genericType, requestConfig.resultClass)
            ))
    }
}
