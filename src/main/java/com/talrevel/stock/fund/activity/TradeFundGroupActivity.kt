/*
 * Shows the user's holding in one fund group: header figures, the sub-fund positions, two
 * switchable charts and a bottom trade bar, all filled from network responses. refreshData fetches
 * the position, stores it in positionResponse and then drives updateFundInfo and updateBottomView.
 * updateFundInfo picks the chart for the selected tab and fetches the income line only once, into
 * incomeLineModel. Tab 1 draws the day line from positionResponse.fundDayKLine, which loadDayLine
 * overwrites when a period is picked; tab 0 draws the income line. Each chart gets a pointer
 * listener that rewrites the figure labels during a drag and restores the totals on release.
 */
package com.talrevel.stock.fund.activity

import com.google.android.material.tabs.TabLayout
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundDayLineModel
import com.talrevel.stock.data.entity.kotlinData.FundTradePostionResponse
import com.talrevel.stock.data.entity.kotlinData.IncomeLineModel
import com.talrevel.stock.data.entity.kotlinData.KLineItemKLineItem
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView
import com.talrevel.stock.fund.ui.view.chart.IndexChartView
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom
import com.teldavan.library.network.exception.ApiException
import com.umeng.analytics.MobclickAgent
import app.binding.ActivityTradeFundgroupDetailsBinding
import app.ext.setVisible
import app.ui2.AppLog
import app.network.RxHttp
import app.color.QuoteFormatter
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.StringUtils2

/**
 * Click handling is a single onClick that dispatches on the view id.
 */
class TradeFundGroupActivity : SystemBasicSubActivity(), View.OnClickListener {

    /**
     * Assigned in setLayout. Every view access in this class goes through it, so nothing here may
     * run before setLayout has been called.
     */
    private lateinit var binding: ActivityTradeFundgroupDetailsBinding

    /**
     * Holds the latest position response and is replaced on every successful refreshData. It also
     * carries the day-line data that loadDayLine writes into fundDayKLine, so a later refresh
     * discards that data in favour of whatever the new response holds.
     */
    var positionResponse: FundTradePostionResponse? = null
    /**
     * Cached income-line data. It is set only by loadIncomeLine's success and never cleared here,
     * so after the first success, refreshes and tab switches reuse it without fetching again.
     */
    private var incomeLineModel: IncomeLineModel? = null

    /**
     * Fetches the position for the current user, inner code and fund code. On success it fills the
     * header, list, chart and bottom bar. It runs from onResume and from pull-to-refresh, so it
     * repeats each time the screen returns to the foreground.
     */
    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundTradePostionResponse>>()
        config.requestID = 943
        config.params = arrayListOf(
            KeyValueData("usertoken", UserSession.getUserToken()),
            KeyValueData("innercode", initRequest?.getInnerCode()),
            KeyValueData("FundCode", initRequest?.getStockCode())
        )
        // With the dialog flag off, the showDialog and dismissDialog branches below never run;
        // progress is shown only by the tips helper and the refresh layout.
        config.isShowDialog = false
        // The response is stored before updateFundInfo and updateBottomView run, because both read
        // positionResponse rather than taking it as an argument.
        config.successListener = {
            getTipsHelper()?.hideLoading()
            binding.refreshLayout.finishRefresh()
            positionResponse = it.data
            updateFundInfo()
            updateBottomView()
        }
        // Both outcomes hide the loading view and end the refresh gesture, so a failed request
        // does not leave the spinner running.
        config.errorListener = {
            getTipsHelper()?.hideLoading()
            binding.refreshLayout.finishRefresh()
            it?.displayMessage
        }
        if (config.isShowDialog) {
            showDialog(0)
        }
        // The subscription is added to mDisposables, which keeps it together with the activity's
        // other subscriptions.
        mDisposables.add(
            RxHttp.request(
                config.isCache, config.isPost, config.isJson, config.isLogin, config.isEncrypt,
                config.requestID, config.params, config.headers,
                object : ApiStringCallback<Any?>(config.type, config.clazz as Class<Any?>?) {
                    // Order on failure: dismiss the dialog if one was shown, run the error
                    // listener, then toast the exception message only when isShowToast is set.
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.errorListener?.invoke(e)
                        if (config.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: Any?) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        // The callback is typed Any?, so the parsed result is cast back to the
                        // response type that successListener expects.
                        config.successListener?.invoke(result as BaseResponse<FundTradePostionResponse>)
                        // isFirstTag is shared by all three requests in this class. The first
                        // success of any of them clears it, so every later request reports false
                        // from isFirst().
                        this@TradeFundGroupActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = this@TradeFundGroupActivity.isFirstTag
                }
            )
        )
    }

    /**
     * Does nothing until a position response exists. When one does, it refreshes the footer,
     * header and sub-fund list, then redraws the chart for the tab that is currently selected.
     */
    private fun updateFundInfo() {
        val detailData = positionResponse ?: return

        // The footer is written only when companyService is non-null; otherwise it keeps its
        // previous text.
        detailData.companyService?.let {
            binding.footerText.text = it
        }

        bindHeader()

        bindSubFunds()

        // Tab 1 draws from the day-line data already inside positionResponse. Any other tab uses
        // the income line, which is fetched only while the cache is empty.
        if (binding.tabsLayout.selectedTabPosition == 1) {
            showDayLineChart()
        } else {
            if (incomeLineModel == null) {
                loadIncomeLine()
            }
            // This runs even while the income data is still loading: it sets the labels and then
            // returns early. loadIncomeLine's success calls it again once the data is there.
            showIncomeLineChart()
        }

    }

    /**
     * Copies the header figures from positionResponse, with each profit figure coloured by
     * QuoteFormatter from the same string it displays.
     */
    private fun bindHeader(){
        StringUtils2.displayImage(positionResponse?.companyIcon, binding.fundGroupImg, R.drawable.my_icon_txmoren)
        binding.fundGroupName.text = positionResponse?.fundName
        binding.fundGroupInfoProvider.text = positionResponse?.companyName

        positionResponse?.let {
            binding.totalValue.text = it.fundValue //总计市值
            // When latestIncomeDate is null the tag keeps whatever text it already had.
            it.latestIncomeDate?.let {date->
                binding.yesterdayProfitTag.text = "最新收益(${date})"
            }
            //最新收益
            binding.yesterdayProfit.text = it.latestIncome
            binding.yesterdayProfit.setTextColor(QuoteFormatter.getZeroAwareColor(it.latestIncome))

            //累计收益
            binding.totalProfit.text = it.holdIncome
            binding.totalProfit.setTextColor(QuoteFormatter.getZeroAwareColor(it.holdIncome))

            //累计收益率
            binding.totalProfitRate.text = it.holdIncomeRate
            binding.totalProfitRate.setTextColor(QuoteFormatter.getZeroAwareColor(it.holdIncomeRate))

            //详细
            binding.detailsLeftValue1.text = it.updownRate
            binding.detailsLeftValue1.setTextColor(QuoteFormatter.getZeroAwareColor(it.updownRate))
            // The detail labels are set in code rather than taken from the response.
            binding.detailsRightTag1.text = "待确认金额"
            binding.detailsRightValue1.text = it.confirmingAmount
            binding.detailsLeftTag2.text = "现金分红"
            binding.detailsLeftValue2.text = it.bonusAmount

        }
    }

    /**
     * A null sub-fund list returns early and leaves the previous adapter in place. Otherwise each
     * refresh installs a new layout manager and a new PositionAdapter, both taken from
     * FundGroupPositionDetailsActivity.
     */
    private fun bindSubFunds() {
        val funds = positionResponse?.subFunds ?: return
        val adapter = FundGroupPositionDetailsActivity.PositionAdapter()
        binding.positionRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.positionRecyclerView.adapter = adapter
        adapter.setNewData(funds)
    }

    /**
     * Fetches the income line for the fund, caches it in incomeLineModel and redraws the income
     * chart.
     */
    private fun loadIncomeLine() {
        val config = RequestConfig<BaseResponse<IncomeLineModel>>()
        config.requestID = 961
        config.params = arrayListOf(
            KeyValueData("UserToken", UserSession.getUserToken()),
            KeyValueData("FundCode", initRequest?.getStockCode())
        )
        config.isShowDialog = false
        // The chart is redrawn on arrival without checking which tab is selected.
        config.successListener = {
            incomeLineModel = it.data
            showIncomeLineChart()
        }
        // On failure the cache stays null, so the next tab-0 selection or refresh requests it
        // again.
        config.errorListener = {
            binding.refreshLayout.finishRefresh()
            it?.displayMessage
        }
        if (config.isShowDialog) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isCache, config.isPost, config.isJson, config.isLogin, config.isEncrypt,
                config.requestID, config.params, config.headers,
                object : ApiStringCallback<Any?>(config.type, config.clazz as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.errorListener?.invoke(e)
                        if (config.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: Any?) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.successListener?.invoke(result as BaseResponse<IncomeLineModel>)
                        this@TradeFundGroupActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = this@TradeFundGroupActivity.isFirstTag
                }
            )
        )
    }

    /**
     * Switches the labels to the income layout, then draws accumulated income by date on both
     * chart views.
     */
    private fun showIncomeLineChart() {
        // The labels and visibility are set before the null check, so the tab shows the income
        // layout even while the data is still missing.
        binding.dotTag1.text = "最新收益"
        setVisible(binding.dayUpdaterateTag, false)
        setVisible(binding.dayUpdaterate, false)

        setVisible(binding.netvalueTag, true)
        setVisible(binding.netvalue, true)

        setVisible(binding.hsDot, false)
        setVisible(binding.dotTag2, false)

        binding.netvalueTag.text = "累计收益"
        setVisible(binding.currentHsUpdownRate, false)

        // With no data yet, the chart is left as it is; loadIncomeLine's success calls this method
        // again.
        val incomeData = incomeLineModel ?: return
        binding.currentDotUpdownRate.text = incomeData.latestIncome
        binding.netvalue.text = incomeData.latestAccume

        binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(incomeData.latestIncome))
        binding.netvalue.setTextColor(QuoteFormatter.getZeroAwareColor(incomeData.latestAccume))

        // An empty or null income list clears both lines instead of drawing.
        if (incomeData.incomes.isNullOrEmpty()) {
            binding.chartView.setLine1Data(null)
            binding.chartView.setLine2Data(null)
            binding.chartView.invalidate()
        } else {
            val yData1 = arrayListOf<String>()
            val xVals = ArrayList<String?>()

            for (i in 0 until incomeData.incomes.size) {
                val lineData = incomeData.incomes[i]
                xVals.add(lineData.incomeDate)
                // strip the percent sign for the chart values
                yData1.add(lineData.accumIncome.replace("%", ""))
            }
            // The percent tag is turned off here and on in showDayLineChart. Both tabs share the
            // same two chart views, so each draw must set every option again.
            binding.chartView.setNeedPercentTag(false)
            binding.indexChartView.setNeedPercentTag(false)
            binding.chartView.setNeed4Float(false)
            binding.indexChartView.setNeed4Float(false)
            binding.chartView.setLine2Data(null)
            binding.chartView.setXCoordinateList(xVals as ArrayList<String>)
            binding.chartView.setLine1Data(yData1)
            binding.chartView.setTradePointData(null)
            binding.chartView.setScaleEnabled(false) //不允许手势缩放
            // With fewer than 10 points, both charts get a special total count of 10. With 10 or
            // more, the count keeps its previous value until showDayLineChart sets it to -1.
            if (yData1.size < 10) {
                binding.chartView.setSpecialTotalCount(10)
                binding.indexChartView.setSpecialTotalCount(10)
            }
            binding.indexChartView.setXCoordinateList(xVals as ArrayList<String>)
            binding.indexChartView.setLine1Data(yData1)
            binding.indexChartView.setLine2Data(null)
            binding.indexChartView.setScaleEnabled(false)
            // The touch listener captures the model in use at this moment, so the chart and its
            // labels stay in step until the next redraw.
            binding.indexChartView.setPointerInterface(IncomeLineTouchListener(incomeData, this))
            binding.chartView.invalidate()
            binding.indexChartView.invalidate()

        }

    }

    /**
     * Loads the day line for one period unit. The unit codes come from the radio group mapping in
     * setEvent.
     */
    private fun loadDayLine(unit: Int) {
        val config = RequestConfig<BaseResponse<FundDayLineModel>>()
        config.requestID = 937
        config.params = arrayListOf(
            KeyValueData("PeriodUnit", unit),
            KeyValueData("UserToken", UserSession.getUserToken()),
            KeyValueData("FundCode", initRequest?.getStockCode())
        )
        config.isShowDialog = false
        // If positionResponse is still null, the loaded data is dropped, and showDayLineChart then
        // has nothing to draw.
        config.successListener = {
            positionResponse?.apply {
                fundDayKLine = it.data
            }
            showDayLineChart()
        }
        // On failure nothing is shown and the chart keeps its current data.
        config.errorListener = {
            it?.displayMessage
        }
        if (config.isShowDialog) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isCache, config.isPost, config.isJson, config.isLogin, config.isEncrypt,
                config.requestID, config.params, config.headers,
                object : ApiStringCallback<Any?>(config.type, config.clazz as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.errorListener?.invoke(e)
                        if (config.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: Any?) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.successListener?.invoke(result as BaseResponse<FundDayLineModel>)
                        this@TradeFundGroupActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = this@TradeFundGroupActivity.isFirstTag
                }
            )
        )
    }

    /**
     * Switches the labels to the performance layout, then draws the fund change and optionally the
     * comparison index from fundDayKLine.
     */
    private fun showDayLineChart() {
        setVisible(binding.dayUpdaterateTag, false)
        setVisible(binding.dayUpdaterate, false)

        // The net value is hidden here and reappears only while a point is touched, through
        // setTouchIndexVisible.
        setVisible(binding.netvalueTag, false)
        binding.netvalueTag.text = "净值"
        setVisible(binding.netvalue, false)

        binding.dotTag1.text = "本产品"
        setVisible(binding.hsDot, true)
        setVisible(binding.dotTag2, true)
        setVisible(binding.currentHsUpdownRate, true)
        setVisible(binding.peroidRadioGroup, true)
        // Without fundDayKLine the labels are still switched, but the chart keeps whatever it drew
        // last.
        positionResponse?.fundDayKLine?.let { dayLine ->
            val lines = dayLine.lines
            binding.dotTag2.text = dayLine.comparedIndexName

            // When isShowHs300 is false, the comparison dot, its name and its rate are hidden.
            if (!dayLine.isShowHs300) {
                binding.hsDot.visibility = View.GONE
                binding.dotTag2.visibility = View.GONE
                binding.currentHsUpdownRate.visibility = View.GONE
            }
            // A null or empty list clears both lines.
            if (lines == null || lines.isEmpty()) {
                binding.chartView.setLine1Data(null)
                binding.chartView.setLine2Data(null)
                binding.chartView.invalidate()
            } else {
                val yData1 = arrayListOf<String>()
                val yData2 = arrayListOf<String>()
                val xVals = ArrayList<String?>()

                val tradeType = ArrayList<Int>()
                for (i in lines.indices) {
                    val lineData = lines.get(i)

                    xVals.add(lineData.quoteDate)

                    // The trade type of each day is kept in the same order as the points and
                    // passed to setTradePointData.
                    tradeType.add(lineData.tradeType)
                    yData1.add(lineData.fundUpdown.replace("%", ""))

                    if (dayLine.isShowHs300) {
                        yData2.add(lineData.hsUpdown.replace("%", ""))
                    }
                }
                binding.chartView.setNeedPercentTag(true) //% for y axis
                binding.indexChartView.setNeedPercentTag(true)
                binding.chartView.setNeed4Float(false)
                binding.indexChartView.setNeed4Float(false)

                if (!dayLine.isShowHs300) {
                    binding.hsDot.visibility = View.GONE
                    binding.dotTag2.visibility = View.GONE
                    binding.currentHsUpdownRate.visibility = View.GONE
                }

                binding.chartView.setXCoordinateList(xVals as ArrayList<String>)
                binding.chartView.setLine1Data(yData1)
                binding.chartView.setLine2Data(yData2)
                binding.chartView.setTradePointData(tradeType)
                binding.chartView.setScaleEnabled(false) //不允许手势缩放
                binding.chartView.setSecondLineStroke(1)
                // Setting -1 overrides the count of 10 that the income chart may have set on these
                // same views.
                binding.chartView.setSpecialTotalCount(-1)
                binding.indexChartView.setXCoordinateList(xVals as ArrayList<String>)
                binding.indexChartView.setLine1Data(yData1)
                binding.indexChartView.setLine2Data(yData2)
                binding.indexChartView.setSpecialTotalCount(-1)
                binding.indexChartView.setScaleEnabled(false)
                binding.indexChartView.setPointerInterface(DayLineTouchListener(lines,this))
                binding.chartView.invalidate()
                binding.indexChartView.invalidate()
            }
        }
    }

    /**
     * Updates the figure labels as the pointer moves over the day-line chart, and restores the
     * period totals when it leaves.
     */
    private class DayLineTouchListener(val lines: ArrayList<KLineItemKLineItem>,private val activity: TradeFundGroupActivity): IndexChartView.PointerInterface{
        override fun onPointerChanged(pointerIndex: Int) {
            // Indexes past the end are clamped to the last point. For example, with 30 lines a
            // pointer index of 35 reads item 29.
            val dataIndex = if (pointerIndex > lines.size - 1) lines.size - 1 else pointerIndex
            // -1 means the pointer was released: the period rates return, each with "%" appended,
            // and the touch-only views are hidden.
            if (pointerIndex == -1) {
                activity.positionResponse?.fundDayKLine?.fundPeriodUpdownRate?.let {
                    activity. binding.currentDotUpdownRate.text = "$it%"
                    activity.binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(it))
                }
                activity.positionResponse?.fundDayKLine?.hsPeriodUpdownRate?.let {
                    activity.binding.currentHsUpdownRate.text = "$it%"
                    activity.binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(activity.positionResponse?.fundDayKLine?.hsPeriodUpdownRate))
                }
                activity.setTouchIndexVisible(false)
            } else {
                // Every value for the touched day is read from the same clamped index, so all the
                // labels describe one date.
                activity.setTouchIndexVisible(true)
                activity.binding.currentDotUpdownRate.text = "${lines[dataIndex].fundUpdown}%"
                activity.binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(lines[dataIndex].fundUpdown))
                activity.binding.currentHsUpdownRate.text = "${lines[dataIndex].hsUpdown}%"
                activity.binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(lines[dataIndex].hsUpdown))
                activity.binding.dayUpdaterate.text = "${lines[dataIndex].fundDayUpdown}%"
                activity.binding.dayUpdaterate.setTextColor(QuoteFormatter.getZeroAwareColor(lines[dataIndex].fundDayUpdown))
                activity.binding.netvalue.text = lines[dataIndex].netValue
                activity.binding.netvalue.setTextColor(ContextCompat.getColor(activity, R.color.NC1))
                activity.binding.touchDate.text = lines[dataIndex].quoteDate
            }
        }
    }

    /**
     * Does the same for the income chart. On release it restores the latest income and accumulated
     * income, and while touched it shows the income and accumulated income of the chosen day.
     */
    private class IncomeLineTouchListener(val model: IncomeLineModel,private val activity: TradeFundGroupActivity): IndexChartView.PointerInterface{
        override fun onPointerChanged(pointerIndex: Int) {
            val incomeData = model
            // Clamping works as in DayLineTouchListener. For example, with 5 incomes a pointer
            // index of 9 reads item 4.
            val dataIndex = if (pointerIndex > incomeData.incomes.size - 1) incomeData.incomes.size - 1 else pointerIndex
            if (pointerIndex == -1) {
                incomeData.latestIncome?.let{
                    activity.binding.currentDotUpdownRate.text = it
                    activity.binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(it))
                }
                incomeData.latestAccume?.let{
                    activity.binding.netvalue.text = it
                    activity.binding.netvalue.setTextColor(QuoteFormatter.getZeroAwareColor(it))
                }
                // On release the label goes back to "最新收益"; during a touch it reads "当日收益".
                activity.binding.dotTag1.text = "最新收益"
                activity.setTouchIndexVisible(false)
            } else {
                activity.binding.dotTag1.text = "当日收益"
                activity.setTouchIndexVisible(true)
                incomeData.incomes[dataIndex].let {
                    activity.binding.currentDotUpdownRate.text = it.currentIncome
                    activity.binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(it.currentIncome))
                    activity.binding.netvalue.text = it.accumIncome
                    activity.binding.netvalue.setTextColor(QuoteFormatter.getZeroAwareColor(it.accumIncome))
                    activity.binding.touchDate.text = it.incomeDate
                }
            }
        }
    }

    /**
     * Picks the bottom bar mode from the purchase and redemption flags of the current position,
     * and passes the request context to the bar.
     */
    private fun updateBottomView() {
        val item = positionResponse ?: return

        // The follow button type is true only when allowAjdust is exactly true.
        binding.fundGroupBottomLayout.setFollowBtnType(item?.allowAjdust == true)
        //AllowRedemption  AllowPurchase
        binding.fundGroupBottomLayout.setRequestContext(this.initRequest)
        // Neither purchase nor redemption allowed gives modeTransferOut. Only purchase blocked
        // gives modeOneClickBuyAlt. Only redemption blocked gives modeTransferOutAlt. Each of
        // these also sets the suspension reason.
        if (!item.allowPurchase &&!item.allowRedemption){
            binding.fundGroupBottomLayout.updateMode(
                FundQuoteBottomView.modeTransferOut,
                FundQuoteBottomView.BottomData(initRequest?.getStockCode(),initRequest?.getStockName())
            )
            binding.fundGroupBottomLayout.setNotBuyReason(item?.suspensionpurchasedescrition)
        }else{
            // When both are allowed, no branch runs, so the bar keeps the mode set in onCreate or
            // by an earlier refresh.
            if (!item.allowPurchase){
                binding.fundGroupBottomLayout.updateMode(
                    FundQuoteBottomView.modeOneClickBuyAlt,
                    FundQuoteBottomView.BottomData(initRequest?.getStockCode(),initRequest?.getStockName())
                )
                binding.fundGroupBottomLayout.setNotBuyReason(item?.suspensionpurchasedescrition)
            }else if (!item.allowRedemption){
                binding.fundGroupBottomLayout.updateMode(
                    FundQuoteBottomView.modeTransferOutAlt,
                    FundQuoteBottomView.BottomData(initRequest?.getStockCode(),initRequest?.getStockName())
                )
                binding.fundGroupBottomLayout.setNotBuyReason(item?.suspensionpurchasedescrition)
            }
        }
    }

    /**
     * Shows or hides the views used during a touch. The net value and daily rate are handled
     * differently per tab, because the income tab shows the net value field at all times.
     */
    fun setTouchIndexVisible(isVisible: Boolean) {
        if (isVisible) {
            setVisible(binding.touchIndexBg, true)
            setVisible(binding.netvalueTag, true)
            setVisible(binding.netvalue, true)
            setVisible(binding.touchDate, true)
            // The daily rate exists only for the day line, so it is shown only on tab 1.
            if (binding.tabsLayout.selectedTabPosition == 1) {
                setVisible(binding.dayUpdaterateTag, true)
                setVisible(binding.dayUpdaterate, true)
            }

        } else {
            setVisible(binding.touchIndexBg, false)
            setVisible(binding.dayUpdaterateTag, false)
            setVisible(binding.dayUpdaterate, false)
            setVisible(binding.touchDate, false)
            // On tab 0 the net value field holds the accumulated income, so it stays visible after
            // release.
            if (binding.tabsLayout.selectedTabPosition == 1) {
                setVisible(binding.netvalueTag, false)
                setVisible(binding.netvalue, false)
            }
        }
    }

    /**
     * Wires the scroll-driven title, the tab switch and the period picker. It is called once from
     * onCreate.
     */
    private fun setEvent() {

        // The array is allocated once and reused by every scroll callback.
        val location1 = IntArray(2)
        binding.nestedScrollView.setOnScrollChangeListener{ nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            binding.fundGroupName.getLocationInWindow(location1)
            AppLog.logDebugTagged("nestedScrollView", location1[1].toString())
            // once the fund name scrolls under the title bar, show the compact summary in the title
            if (location1[1] < 100) {
                binding.titleLayout.titleName.text = binding.fundGroupName.text.toString()
                binding.titleLayout.titleName.textSize = 13f
                setVisible(binding.titleLayout.leftTag, true)
                setVisible(binding.titleLayout.leftValue, true)
                setVisible(binding.titleLayout.rightTag, true)
                setVisible(binding.titleLayout.rightValue, true)

                positionResponse?.let {
                    binding.titleLayout.leftValue.text = it.updownRate
                    binding.titleLayout.leftValue.setTextColor(QuoteFormatter.getZeroAwareColor(it.updownRate))
                    binding.titleLayout.rightTag.text = "净值(${it.netValueDate})"
                    binding.titleLayout.rightValue.text = it.fundNetValue
                }
            } else {
                // Scrolling back restores the full-size "持仓基金" title and hides the summary fields.
                binding.titleLayout.titleName.text = "持仓基金"
                binding.titleLayout.titleName.textSize = 18f
                setVisible(binding.titleLayout.leftTag, false)
                setVisible(binding.titleLayout.leftValue, false)
                setVisible(binding.titleLayout.rightTag, false)
                setVisible(binding.titleLayout.rightValue, false)
            }
        }

        binding.tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 1 redraws the day line from data already held in positionResponse and logs
                // an analytics event.
                if (tab.position == 1) {
                    showDayLineChart()
                    MobclickAgent.onEvent(this@TradeFundGroupActivity, "groupp4ms_trade")
                } else {
                    setVisible(binding.peroidRadioGroup,false)
                    // If the request is still in flight, incomeLineModel is null here, and the
                    // chart is drawn from loadIncomeLine's success instead.
                    if (incomeLineModel == null) {
                        loadIncomeLine()
                    }
                    incomeLineModel?.let {
                        showIncomeLineChart()
                    }

                    MobclickAgent.onEvent(this@TradeFundGroupActivity, "groupfrofit_trade")
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Maps the checked period to the unit sent as PeriodUnit: threeMonth 1, sixMonth 2,
        // oneYear 3, all 5, and any other id 0.
        binding.peroidRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
            loadDayLine(
                when (i) {
                    R.id.oneYear -> 3
                    R.id.sixMonth -> 2
                    R.id.threeMonth -> 1
                    R.id.all -> 5
                    else -> 0
                }
            )
        }

    }

    /**
     * onCreate reads binding right after super.onCreate returns, so binding must be inflated here
     * by then.
     */
    override fun setLayout() {
        binding = ActivityTradeFundgroupDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // findViews is set before super.onCreate so that the base class already sees the new value
        // during creation.
        findViews = false
        super.onCreate(savedInstanceState)

        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout.titleBarLayout)
        binding.titleLayout.titleName.text = "持仓组合"
        binding.titleLayout.titleRightBtn.setVisibility(View.GONE)
        // The bar starts in modeOneClickBuy until the first response lets updateBottomView choose
        // the mode.
        binding.fundGroupBottomLayout.updateMode(
            FundQuoteBottomView.modeOneClickBuy,
            FundQuoteBottomView.BottomData(initRequest?.getStockCode(),initRequest?.getStockName())
        )
        setTipView(binding.refreshLayout)
        // The loading view stays up until refreshData's success or error listener hides it.
        getTipsHelper()?.showLoading(true)
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        setEvent()

        // The tab titles are set in code after the listeners are attached.
        binding.tabsLayout.getTabAt(1)?.apply {
            text = "  业绩走势  "
        }
        binding.tabsLayout.getTabAt(0)?.apply {
            text = "盈亏走势"
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titleBack -> {
                finish()
            }
            R.id.groupDetails -> {
                moveNextActivity(FundGroupActivity::class.java, initRequest)
                MobclickAgent.onEvent(this, "fundgroupholdmore")
            }
            R.id.profitDetailsBtn -> {
                moveNextActivity(FundTradeProfitDetailsActivity::class.java, initRequest)
            }
            R.id.tradeRecordBtn -> {
                moveNextActivity(FundTradeRecordActivity::class.java, initRequest)
            }
            // All of these views toggle the same expandable details section.
            R.id.yesterdayProfitTag, R.id.totalProfitTag, R.id.totalProfitRateTag,
            com.tordevik.trade.R.id.totalProfit, R.id.yesterdayProfit, com.tordevik.trade.R.id.totalProfitRate,
            R.id.detailsArrow, R.id.detailsLayout -> {
                binding.detailsLayout.toggle()
                // The arrow's rotation follows the expansion, from 0 to 180 degrees; an expansion
                // fraction of 0.5 gives 90. The listener is set again on every click.
                binding.detailsLayout.setOnExpansionUpdateListener { expansionFraction ->
                    binding.detailsArrow.setRotation(expansionFraction * 180)
                }
            }
            R.id.followRecordBtn -> {
                moveNextActivity(FundGroupFollowRecordActivity::class.java, initRequest)
            }
        }
    }

    /**
     * The data is reloaded each time the screen resumes, including the first time after onCreate.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }
}
