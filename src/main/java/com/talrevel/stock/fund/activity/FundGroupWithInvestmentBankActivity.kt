/*
 * Shows one fund advisory portfolio, identified by initRequest's stockCode, as a scrolling page:
 * header figures and tags, a return chart against a benchmark, a holdings pie chart with a legend
 * list, the top holdings, and rules text. refreshData sends four independent requests. Each builds
 * a RequestConfig, hands it to RxHttp.request, and keeps the subscription in mDisposables. Each
 * success lambda fills one section, and the first success to arrive hides the loading view and
 * ends the pull-to-refresh. The loaders share isFirstTag, and the period radio group reloads only
 * the chart. onCreate reads binding right after super.onCreate, and only setLayout assigns binding
 * in this class.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundGroupInvestmentBinding2
import app.ext.setDebouncedClickListener
import app.ext.setVisible
import app.network.RxHttp
import app.quotes.detail.BitmapLoadListener
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicShareActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.ShareTypeEnum
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView
import com.talrevel.stock.fund.ui.view.chart.IndexChartView
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import com.umeng.analytics.MobclickAgent
import androidx.core.content.ContextCompat
import app.color.QuoteFormatter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import com.scwang.smart.refresh.layout.api.RefreshLayout
import util3.BitmapUtils2
import util3.StringUtils2
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF

class FundGroupWithInvestmentBankActivity : SystemBasicShareActivity(), View.OnClickListener, BitmapLoadListener {

    /**
     * Assigned in setLayout; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FundGroupInvestmentBinding2
    /**
     * Passed to every tip popup call; this class itself never assigns it.
     */
    var popupwindow: PopupWindow? = null
    /**
     * Set by the group details success lambda before setData reads it. onResume treats a non-null
     * value as proof that one details load has finished.
     */
    private var groupDetails: FundInvestmentData.GroupDetailsData? = null
    /**
     * Period sent by refreshData. onPeriodChecked updates it whenever the user picks a period.
     */
    private var period = 0
    /**
     * The four loads run in parallel and none waits for another, so sections fill in whatever
     * order the responses come back. onCreate, pull-to-refresh and the retry action in
     * loadGroupDetails' error lambda all call this.
     */
    override fun refreshData() {
        loadGroupDetails()
        loadRules()
        loadPosition()
        loadLines(period)
    }

    /**
     * Sends the period code to the server and hands the response data to bindLines. Its error
     * lambda only hides the loading view, so a failed chart load leaves the previous chart in
     * place.
     */
    private fun loadLines(peroid: Int) {
        val config = RequestConfig<BaseResponse<FundInvestmentData.LinesData>>()
        config.setRetryCount(994)
        config.setParams(arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("period", peroid),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("strategyCode", initRequest?.stockCode),
                KeyValueData("packType", DeviceInfo.appStatus)))
        // With caching off, config.isUseCache() below is forwarded to RxHttp.request together with
        // the other flags.
        config.setCacheEnabled(false)
        config.setSuccess { response: BaseResponse<FundInvestmentData.LinesData> ->
            tipsHelper?.hideLoading()
            binding.refreshLayout.finishRefresh()
            bindLines(response.data)
        }
        config.setError { e: ApiException? ->
            tipsHelper?.hideLoading()
            e?.displayMessage
        }
        if (config.isShowDialog()) {
            showDialog(0)
        }
        // The anonymous callback routes the server result back into the lambdas stored in config,
        // and each of the four loaders repeats this same wiring.
        mDisposables.add(RxHttp.request(config.isPostRequest(), config.isJsonRequest(), config.isUseCache(),
                config.isSignRequest(), config.isEncryptRequest(), config.getRetryCount(), config.getParams(),
                config.getHeaders(), object : ApiStringCallback<Any?>(config.getResponseType(), config.getResponseClass() as Class<Any?>?) {
            // Order on failure: close the dialog if one was opened, run the config's error lambda,
            // then toast the message if the config asks for it.
            override fun onApiError(e: ApiException?) {
                if (config.isShowDialog()) {
                    dismissDialog(0)
                }
                config.getError()?.invoke(e)
                if (config.isShowToast()) {
                    ToastTool.showToast(e?.message)
                }
            }

            override fun onSuccess(result: Any?) {
                if (config.isShowDialog()) {
                    dismissDialog(0)
                }
                // The cast checks only the raw BaseResponse type, not its generic argument, so a
                // wrong payload type fails later when a data field is read.
                @Suppress("UNCHECKED_CAST")
                config.getSuccess()?.invoke(result as BaseResponse<FundInvestmentData.LinesData>)
                // isFirstTag is shared by all four loaders, so the first success of any of them
                // clears it for the rest.
                isFirstTag = false
            }

            // Lets the callback ask whether this is still the first load, using the activity-wide
            // flag.
            override fun isFirst(): Boolean = isFirstTag
        }))
    }

    /**
     * Loads the header data. Its success lambda is the only path that sets groupDetails and calls
     * setData.
     */
    private fun loadGroupDetails() {
        val config = RequestConfig<BaseResponse<FundInvestmentData.GroupDetailsData>>()
        config.setRetryCount(991)
        config.setParams(arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("strategyCode", initRequest?.stockCode),
                KeyValueData("packType", DeviceInfo.appStatus)))
        config.setCacheEnabled(false)
        // groupDetails must be stored before setData, which reads the field rather than a
        // parameter.
        config.setSuccess { response: BaseResponse<FundInvestmentData.GroupDetailsData> ->
            tipsHelper?.hideLoading()
            binding.refreshLayout.finishRefresh()
            groupDetails = response.data
            setData()
        }
        // Of the four loaders, only this one shows the full failure view. Its retry action shows
        // loading again and calls refreshData, so all four sections reload, not just the header.
        config.setError { e: ApiException? ->
            binding.refreshLayout.finishRefresh()
            tipsHelper?.showLoadingFailed(true, "数据异常 请点击重新加载") {
                tipsHelper?.showLoading(true)
                refreshData()
            }
            e?.displayMessage
        }
        if (config.isShowDialog()) {
            showDialog(0)
        }
        mDisposables.add(RxHttp.request(config.isPostRequest(), config.isJsonRequest(), config.isUseCache(),
                config.isSignRequest(), config.isEncryptRequest(), config.getRetryCount(), config.getParams(),
                config.getHeaders(), object : ApiStringCallback<Any?>(config.getResponseType(), config.getResponseClass() as Class<Any?>?) {
            override fun onApiError(e: ApiException?) {
                if (config.isShowDialog()) {
                    dismissDialog(0)
                }
                config.getError()?.invoke(e)
                if (config.isShowToast()) {
                    ToastTool.showToast(e?.message)
                }
            }

            override fun onSuccess(result: Any?) {
                if (config.isShowDialog()) {
                    dismissDialog(0)
                }
                @Suppress("UNCHECKED_CAST")
                config.getSuccess()?.invoke(result as BaseResponse<FundInvestmentData.GroupDetailsData>)
                isFirstTag = false
            }

            override fun isFirst(): Boolean = isFirstTag
        }))
    }

    /**
     * Loads holdings and hands them to setPositionData, which fills both the pie chart and the
     * top-holdings list.
     */
    private fun loadPosition() {
        val config = RequestConfig<BaseResponse<FundInvestmentData.PositionData>>()
        config.setRetryCount(993)
        config.setParams(arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("strategyCode", initRequest?.stockCode),
                KeyValueData("packType", DeviceInfo.appStatus)))
        config.setCacheEnabled(false)
        config.setSuccess { response: BaseResponse<FundInvestmentData.PositionData> ->
            tipsHelper?.hideLoading()
            binding.refreshLayout.finishRefresh()
            setPositionData(response.data)
        }
        config.setError { e: ApiException? ->
            tipsHelper?.hideLoading()
            e?.displayMessage
        }
        if (config.isShowDialog()) {
            showDialog(0)
        }
        mDisposables.add(RxHttp.request(config.isPostRequest(), config.isJsonRequest(), config.isUseCache(),
                config.isSignRequest(), config.isEncryptRequest(), config.getRetryCount(), config.getParams(),
                config.getHeaders(), object : ApiStringCallback<Any?>(config.getResponseType(), config.getResponseClass() as Class<Any?>?) {
            override fun onApiError(e: ApiException?) {
                if (config.isShowDialog()) {
                    dismissDialog(0)
                }
                config.getError()?.invoke(e)
                if (config.isShowToast()) {
                    ToastTool.showToast(e?.message)
                }
            }

            override fun onSuccess(result: Any?) {
                if (config.isShowDialog()) {
                    dismissDialog(0)
                }
                @Suppress("UNCHECKED_CAST")
                config.getSuccess()?.invoke(result as BaseResponse<FundInvestmentData.PositionData>)
                isFirstTag = false
            }

            override fun isFirst(): Boolean = isFirstTag
        }))
    }

    /**
     * Adapter so a method reference fits the refresh listener; the RefreshLayout argument is
     * ignored.
     */
    private fun onRefreshAction(tt: RefreshLayout): Unit {
        refreshData()
    }

    /**
     * Loads the rules section; the success lambda passes response.data straight to setRules.
     */
    private fun loadRules() {
        val config = RequestConfig<BaseResponse<FundInvestmentData.Rules>>()
        config.setRetryCount(992)
        config.setParams(arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("strategyCode", initRequest?.stockCode),
                KeyValueData("packType", DeviceInfo.appStatus)))
        config.setCacheEnabled(false)
        config.setSuccess { response: BaseResponse<FundInvestmentData.Rules> ->
            tipsHelper?.hideLoading()
            binding.refreshLayout.finishRefresh()
            setRules(response.data)
        }
        config.setError { e: ApiException? ->
            tipsHelper?.hideLoading()
            e?.displayMessage
        }
        if (config.isShowDialog()) {
            showDialog(0)
        }
        mDisposables.add(RxHttp.request(config.isPostRequest(), config.isJsonRequest(), config.isUseCache(),
                config.isSignRequest(), config.isEncryptRequest(), config.getRetryCount(), config.getParams(),
                config.getHeaders(), object : ApiStringCallback<Any?>(config.getResponseType(), config.getResponseClass() as Class<Any?>?) {
            override fun onApiError(e: ApiException?) {
                if (config.isShowDialog()) {
                    dismissDialog(0)
                }
                config.getError()?.invoke(e)
                if (config.isShowToast()) {
                    ToastTool.showToast(e?.message)
                }
            }

            override fun onSuccess(result: Any?) {
                if (config.isShowDialog()) {
                    dismissDialog(0)
                }
                @Suppress("UNCHECKED_CAST")
                config.getSuccess()?.invoke(result as BaseResponse<FundInvestmentData.Rules>)
                isFirstTag = false
            }

            override fun isFirst(): Boolean = isFirstTag
        }))
    }

    /**
     * Inflates the view binding and makes its root the content view.
     */
    override fun setLayout() {
        binding = FundGroupInvestmentBinding2.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Maps each radio button to the server's period code: all=4, one year=3, six months=2, three
     * months=1. Any other id leaves 0. The value is stored in the field and passed to loadLines.
     */
    private fun onPeriodChecked(group: RadioGroup, checkedId: Int) {
        period = 0
        when (checkedId) {
            R.id.all -> period = 4
            R.id.oneYear -> period = 3
            R.id.sixMonth -> period = 2
            R.id.threeMonth -> period = 1
        }
        // Only the chart reloads; the header, holdings and rules are not requested again.
        loadLines(period)
    }

    /**
     * A null argument does nothing. Otherwise it writes the latest fund and benchmark rates into
     * the header, then fills both chart views from items. Strings with a leading "-" are handled
     * by getZeroAwareColor, which picks the colour from the string value.
     */
    private fun bindLines(d: FundInvestmentData.LinesData?) {
        d?.run {
            binding.currentDotUpdownRate.text = d.lastCumulativeRate
            binding.currentHsUpdownRate.text = d.lastBenchmarkCumulativeRate
            binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(d.lastCumulativeRate))
            binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(d.lastBenchmarkCumulativeRate))
            // Replaced on every call, so the popup always shows the benchmark from the latest
            // response.
            binding.dotTag2.setDebouncedClickListener {
                StringUtils2.showTipPopup(this@FundGroupWithInvestmentBankActivity, binding.dotTag2, "业绩基准", d.benchmark, false, popupwindow)
            }
            // With a null items list, the header text is updated but both charts keep their old
            // data.
            items?.run {
                val dotLines = ArrayList<Any>()
                val hsLines = ArrayList<Any>()
                val xCoordinateList = ArrayList<String>()
                // Index i of the three lists describes the same item, which lets the pointer
                // callback map a chart index back to items[i]. For example, cumulativeRate "1.25%"
                // becomes "1.25" and then 125f. A string that is still not a number after removing
                // "%" throws NumberFormatException.
                for (line in this) {
                    xCoordinateList.add(line.netValueDate)
                    dotLines.add(line.cumulativeRate.replace("%", "", false).toFloat() * 100)
                    hsLines.add(line.benchmarkCumulativeRate.replace("%", "", false).toFloat() * 100)
                }
                binding.chartView.setNeedPercentTag(true)
                binding.indexChartView.setNeedPercentTag(true)
                binding.chartView.setNeed4Float(false)
                binding.indexChartView.setNeed4Float(false)
                binding.chartView.setXCoordinateList(xCoordinateList)
                binding.chartView.setLine1Data(dotLines)
                binding.chartView.setLine2Data(hsLines)
                binding.chartView.setScaleEnabled(false)
                binding.chartView.setSecondLineStroke(1)
                binding.indexChartView.setXCoordinateList(xCoordinateList)
                binding.indexChartView.setLine1Data(dotLines)
                binding.indexChartView.setLine2Data(hsLines)
                binding.indexChartView.setScaleEnabled(false)
                // Called as the user drags across indexChartView. It switches the header between
                // the touched point's values and the latest values.
                binding.indexChartView.setPointerInterface(object : IndexChartView.PointerInterface {
                    override fun onPointerChanged(index: Int) {
                        // Clamps an index past the end. With 10 items, index 12 becomes position
                        // 9.
                        val position = if (index > items!!.size - 1) {
                            items!!.size - 1
                        } else {
                            index
                        }
                        // -1 means no point is selected: show the latest values
                        if (index == -1) {
                            if (d.lastCumulativeRate != null) {
                                binding.currentDotUpdownRate.text = d.lastCumulativeRate
                                binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(d.lastCumulativeRate))
                            }
                            if (d.lastBenchmarkCumulativeRate != null) {
                                binding.currentHsUpdownRate.text = d.lastBenchmarkCumulativeRate
                                binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(d.lastBenchmarkCumulativeRate))
                            }
                            onChartHighlightChanged(false)
                        } else {
                            onChartHighlightChanged(true)
                            // Here the raw string is parsed without removing "%", so this path
                            // expects a plain number. For example, "0.0523" gives 5.23 and is
                            // shown as "5.23%".
                            binding.currentDotUpdownRate.text = String.format("%.2f", items!![position].cumulativeRate.toFloat() * 100) + "%"
                            binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(items!![position].cumulativeRate))
                            binding.currentHsUpdownRate.text = String.format("%.2f", items!![position].benchmarkCumulativeRate.toFloat() * 100) + "%"
                            binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(items!![position].benchmarkCumulativeRate))
                            // dayUpdaterate is written only for a selected point; the -1 branch
                            // leaves the last date shown.
                            binding.dayUpdaterate.text = items!![position].netValueDate
                        }
                    }
                })
                // Forces both views to redraw with the new lists.
                binding.chartView.invalidate()
                binding.indexChartView.invalidate()
            }
        }
    }

    fun onChartHighlightChanged(flag: Boolean) {
    }

    /**
     * Turns each fund class into one pie slice of its fundPercent value with an empty label. List
     * order sets both slice order and legend row order.
     */
    private fun setPieData(list: ArrayList<FundInvestmentData.FundTypeData>, total: Float) {
        val entries = ArrayList<PieEntry>()
        for (data in list) {
            var data1 = data.fundPercent.toFloat()
            entries.add(PieEntry(data1, ""))
        }
        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(0f)
        dataSet.setIconsOffset(MPPointF(10f, 0f))
        dataSet.setSelectionShift(5f)
        // The legend looks colors up by row position, wrapping around the list as the pie slices
        // do.
        val colors = ArrayList<Int>()
        colors.add(Color.parseColor("#FF9843"))
        colors.add(Color.parseColor("#FFE743"))
        colors.add(Color.parseColor("#FFD676"))
        colors.add(Color.parseColor("#FFC343"))
        colors.add(Color.parseColor("#F77559"))
        dataSet.setColors(colors)
        val pieData = PieData(dataSet)
        pieData.setValueFormatter(PercentFormatter())
        // A value text size of 0 keeps the percentages off the slices; the legend rows show
        // fundPercentText instead.
        pieData.setValueTextSize(0f)
        pieData.setValueTextColor(Color.WHITE)
        binding.pieChart.setData(pieData)
        // Clears any highlight left over from the previous data set.
        binding.pieChart.highlightValues(null)
        binding.pieChart.invalidate()
        binding.positionTypeRecyclerView.layoutManager = LinearLayoutManager(this@FundGroupWithInvestmentBankActivity)
        // The adapter gets the same colors list object, so row i's dot uses the colour of slice i.
        binding.positionTypeRecyclerView.adapter = PieLegendAdapter(list, colors)
    }

    /**
     * Legend list for the pie chart: one row per fund class, with a coloured dot, the class name
     * and its percent text.
     */
    class PieLegendAdapter(list: ArrayList<FundInvestmentData.FundTypeData>, private val colors: ArrayList<Int>) : BaseQuickAdapter<FundInvestmentData.FundTypeData, BaseViewHolder>(R.layout.item_position_type, list) {
        override fun convert(helper: BaseViewHolder, item: FundInvestmentData.FundTypeData) {
            val dot = helper.getView<SuperButton>(R.id.dot)
            helper.setText(R.id.type, item.fundClassName + "   " + item.fundPercentText)
            // The position wraps over the five colours. With 7 rows, row 6 uses index 6 % 5 = 1,
            // the second colour.
            dot.setShapeSolidColor(colors.get(helper.getAdapterPosition() % colors.size))
            dot.setUseShape()
        }
    }

    /**
     * A null argument does nothing. Otherwise it fills the pie chart and legend and lists at most
     * three holdings.
     */
    private fun setPositionData(data: FundInvestmentData.PositionData?) {
        data?.let {
            // The see-more link shows only when there are more holdings than the list displays.
            // With 5 items, it shows and opens data.url.
            binding.seeMorePosition.setVisible(data.items.size > 3)
            binding.seeMorePosition.setDebouncedClickListener {
                AppNavigator.openWebUrl(data.url)
            }
            // Opens the rebalance history screen for the same request.
            binding.recordMore.setOnClickListener(::openRebalanceRecord)
            setPieData(it.fundClassDistributions, 100f)
            var list: List<FundInvestmentData.FundData> = data.items
            if (list.size > 3) {
                // subList returns a view of data.items; for 5 items, positions 0 to 2 are shown.
                list = list.subList(0, 3)
            }
            binding.positionRecyclerView.layoutManager = LinearLayoutManager(this@FundGroupWithInvestmentBankActivity)
            binding.positionRecyclerView.adapter = PositionDetailAdapter(list)
        }
    }

    /**
     * One row per holding: name (at most three lines), code, class, percent text and risk level.
     */
    class PositionDetailAdapter(list: List<FundInvestmentData.FundData>) : BaseQuickAdapter<FundInvestmentData.FundData, BaseViewHolder>(R.layout.item_fundgroup_positiondetail, list) {
        override fun convert(helper: BaseViewHolder, item: FundInvestmentData.FundData) {
            helper.setVisible(R.id.posiotnUpdownRate, true)
            helper.setText(R.id.positionFundName, item.fundName)
            helper.setText(R.id.fundcode, item.fundCode)
            helper.getView<TextView>(R.id.positionFundName).maxLines = 3
            helper.setText(R.id.positionPercent, item.fundClassName)
            helper.setText(R.id.posiotnUpdownRate, item.fundPercentText)
            helper.setText(R.id.riskTag, item.riskLevel)
        }
    }

    /**
     * Expects at least three ruleItems; fewer throws IndexOutOfBoundsException. The fee text is
     * appended to the description and coloured NC13.
     */
    private fun setRules(rules: FundInvestmentData.Rules) {
        binding.ruleTitle1.text = rules.ruleItems[0].key
        binding.ruleContent1.text = rules.ruleItems[0].value
        binding.ruleTitle2.text = rules.ruleItems[1].key
        binding.ruleContent2.text = rules.ruleItems[1].value
        binding.ruleTitle3.text = rules.ruleItems[2].key
        binding.ruleContent3.text = rules.ruleItems[2].value
        val ruleText = rules.description + rules.fees
        val text = SpannableString(ruleText)
        // The span covers only the fee part. With a 20-character description and 6-character fees,
        // it runs from 20 to 26.
        text.setSpan(ForegroundColorSpan(getResColor(R.color.NC13)), ruleText.length - rules.fees.length, ruleText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.ruleDescription.text = text
        // Opens rules.url and uses the link's own label as the page title.
        binding.ruleMore.setDebouncedClickListener {
            AppNavigator.openWebWithTitle(rules.url, binding.ruleMore.text.toString())
        }
    }

    /**
     * Fills the header from groupDetails and does nothing while it is null. It runs again on every
     * details reload, so it clears or replaces what it adds.
     */
    private fun setData() {
        groupDetails?.run {
            // Only status 0 switches the bottom bar to modeOneClickBuy. Any other status leaves
            // the mode the bar already has, which onCreate sets to modeOneClickBuyAlt.
            if (tradeStatus == 0) {
                binding.fundGroupBottomLayout.updateMode(FundQuoteBottomView.modeOneClickBuy,
                        FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName))
            }
            StringUtils2.loadImage(organizationLogo, binding.investmentCompanyImg, R.drawable.my_icon_txmoren)
            binding.investmentCompanyName.text = organizationName
            // The manager link shows only when orgLinkUrl is non-empty. The click reads
            // groupDetails at click time, so it follows the latest response.
            binding.moreAboutGroupManager.setVisible(!orgLinkUrl.isNullOrEmpty())
            LayoutUtils.setClickListener(binding.moreAboutGroupManager) {
                AppNavigator.openWebUrl(groupDetails!!.orgLinkUrl)
            }
            binding.fundGroupName.text = strategyName
            // Removing old tags first keeps a reload from duplicating them.
            binding.tagsLayout.removeAllViews()
            if (labels.isNullOrEmpty()) {
                binding.tagsLayout.visibility = View.GONE
            } else {
                binding.tagsLayout.visibility = View.VISIBLE
            }

            // Each label adds a TextView followed by a 6dp spacer, so 3 labels give 6 child views.
            for (i in labels.indices) {
                val textView = TextView(this@FundGroupWithInvestmentBankActivity)
                textView.text = labels[i]
                textView.setTextColor(ContextCompat.getColor(this@FundGroupWithInvestmentBankActivity, R.color.NC3))
                textView.textSize = 10.toFloat()
                textView.setPadding(dpToPxInt(4), dpToPxInt(2), dpToPxInt(4), dpToPxInt(2))
                textView.setBackgroundColor(ContextCompat.getColor(this@FundGroupWithInvestmentBankActivity, R.color.NC8))
                val space = View(this@FundGroupWithInvestmentBankActivity)
                space.layoutParams = RecyclerView.LayoutParams(dpToPxInt(6), RecyclerView.LayoutParams.WRAP_CONTENT)
                binding.tagsLayout.addView(textView)
                binding.tagsLayout.addView(space)
            }
            // The "%" is dropped from the number, for example "12.34%" becomes "12.34". A null
            // totalRevenue leaves the previous text, while the colour is still recomputed.
            totalRevenue?.run {
                binding.updownRate.text = this.replace("%", "", false)
            }
            binding.updownRate.setTextColor(QuoteFormatter.getChangeColorSkin(totalRevenue))
            binding.updownRatePercent.setTextColor(QuoteFormatter.getChangeColorSkin(totalRevenue))
            // Reads totalRevenueTip from groupDetails when tapped, not when bound.
            LayoutUtils.setClickListener(binding.updownRateTag) {
                StringUtils2.showTipPopup(this@FundGroupWithInvestmentBankActivity, binding.updownRateTag, "成立以来收益", groupDetails!!.totalRevenueTip, false, popupwindow)
            }

            binding.dayUpdownRate.text = dayTrip
            binding.dayUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(dayTrip))
            binding.sinceFoundedRate.text = totalAnnual
            binding.sinceFoundedRate.setTextColor(QuoteFormatter.getChangeColorSkin(totalAnnual))
            binding.foundDays.text = establishDays
            // The view is hidden when there is no description, although its text is still set
            // below.
            binding.fundGroupInfo.setVisible(!description.isNullOrEmpty())
            // The text starts with four spaces. The ImageSpan over indices 0 to 2 draws the icon
            // in place of the first two. The bold span over 2 to 8 covers the other two spaces and
            // the first four characters of the fixed label.
            val span1 = ImageSpan(this@FundGroupWithInvestmentBankActivity, R.drawable.fundgroup_info_img)
            val span = StyleSpan(Typeface.BOLD)
            var text = SpannableString("    " + "组合解读:$description")
            text.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            text.setSpan(span, 2, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            // With a descriptionUrl, the text is rebuilt with a two-character suffix, coloured
            // NC13, and a tap opens the full text.
            if (!descriptionUrl.isNullOrEmpty()) {
                val colorSpan = ForegroundColorSpan(getResColor(R.color.NC13))
                text = SpannableString("    " + "组合解读:$description" + "...全文")
                text.setSpan(span1, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                text.setSpan(span, 2, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                text.setSpan(colorSpan, text.length - 2, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.fundGroupInfo.setDebouncedClickListener {
                    AppNavigator.openWebUrl(descriptionUrl)
                }
            }
            binding.fundGroupInfo.text = text
            // Both links open a web page with a fixed title, using URLs from the latest details.
            binding.title5.setDebouncedClickListener {
                AppNavigator.openWebWithTitle(disclosureUrl, "信息披露")
            }
            binding.title6.setDebouncedClickListener {
                AppNavigator.openWebWithTitle(instructionUrl, "策略说明书")
            }
            binding.stragyRecyclerView.layoutManager = LinearLayoutManager(this@FundGroupWithInvestmentBankActivity)
            // A new adapter is built from extendTexts on every call.
            binding.stragyRecyclerView.adapter = StrategyAdapter(extendTexts)
            // The decoration is added only once, although setData runs again on each reload.
            if (binding.stragyRecyclerView.itemDecorationCount == 0) {
                binding.stragyRecyclerView.addItemDecoration(ItemDecorationBuilder(this@FundGroupWithInvestmentBankActivity)
                        .setType(4)
                        .setMarginExtra(dpToPxInt(12))
                        .build())
            }
            binding.footerText.text = riskTip
        }
    }

    /**
     * Only the period radio group is wired here; onCreate calls this before the first refreshData.
     */
    private fun setEvent() {
        binding.peroidRadioGroup.setOnCheckedChangeListener(::onPeriodChecked)
    }

    /**
     * Hides the share button so it is not captured, scrolls to the top, and captures the whole
     * scroll view. It then crops the image at dividerView1 and shares it.
     */
    private fun share() {
        binding.titleLayout.shareBtn.visibility = View.GONE
        binding.nestedScrollView.scrollTo(0, 0)
        val top = binding.dividerView1.top
        val one = BitmapUtils2.viewToBitmap(binding.nestedScrollView)
        // Crops at the divider unless the capture is shorter. With top 1800 and height 2400 it
        // keeps 1800; with top 3000 and height 2000 it keeps 2000.
        val height = if (top > one.height) one.height else top
        // The crop width is the screen width, so the captured bitmap must be at least that wide or
        // createBitmap throws IllegalArgumentException.
        var two = Bitmap.createBitmap(one, 0, 0, DeviceInfo.screenWidth, height)
        if (!one.isRecycled) {
            one.recycle()
        }
        BitmapUtils2.shareImageWithQuote(two, false, this)
        // Restores the button, which was hidden only for the capture.
        binding.titleLayout.shareBtn.visibility = View.VISIBLE
    }

    /**
     * Called by the image loader. With no subscribeOn, emitBitmap runs on the calling thread and
     * only delivery to acceptValue moves to the main thread.
     */
    override fun imageLoadFinish(bitmap: Bitmap?) {
        val disposable = Observable.create(ObservableOnSubscribe<Bitmap> { emitBitmap(bitmap, it) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::acceptValue)
        mDisposables.add(disposable)
    }

    private fun emitBitmap(bitmap: Bitmap?, emitter: ObservableEmitter<Bitmap>): Unit {
        // A null bitmap is not emitted, so it never reaches acceptValue.
        if (bitmap != null) emitter.onNext(bitmap)
    }

    /**
     * Opens the share sheet for the stock. Any exception it throws is caught and printed, so a
     * failed share does not close the screen.
     */
    private fun acceptValue(bitmap: Bitmap?): Unit {
        if (bitmap != null) {
            try {
                openShareImg(initRequest?.stockName, "", bitmap, ShareTypeEnum.STOCK_30.value, initRequest?.innerCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Passes initRequest on, so the record screen sees the same strategy code.
     */
    private fun openRebalanceRecord(view: View) {
        moveNextActivity(FundGroupInvestmentRebalanceRecordActivity::class.java, initRequest)
    }


    /**
     * Shows each extendTexts pair: key as title, value as content.
     */
    class StrategyAdapter(list: ArrayList<KeyValueData>) : BaseQuickAdapter<KeyValueData, BaseViewHolder>(R.layout.item_fundgroup_strategy, list) {
        override fun convert(helper: BaseViewHolder, item: KeyValueData) {
            helper.setText(com.talrevel.stock.R.id.title, item.key)
            helper.setText(com.talrevel.stock.R.id.content, item.value)
        }

    }


    /**
     * onCreate registers this listener on shareBtn. titleBack closes the screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titleBack -> {
                finish()
            }
            R.id.shareBtn -> {
                share()
                val hash: HashMap<String, String> = hashMapOf<String, String>()
                // The analytics event is sent only when a stock code exists, with it under
                // "fundcode".
                initRequest?.stockCode?.run {
                    hash.put("fundcode", this)
                    MobclickAgent.onEvent(this@FundGroupWithInvestmentBankActivity, "fundgroup_share", hash)
                }
            }
        }
    }

    /**
     * findViews is set before super.onCreate so the base class sees it while creating. Everything
     * after super.onCreate relies on binding already being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        findViews = false
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout.container)
        binding.titleLayout.titleView.text = "基金投顾组合"
        setTipView(binding.refreshLayout)
        // Shown until the first successful load hides it, or replaced by the failure view from
        // loadGroupDetails.
        tipsHelper?.showLoading(true)

        // Initial bottom bar mode; setData may switch it once details arrive.
        binding.fundGroupBottomLayout.updateMode(FundQuoteBottomView.modeOneClickBuyAlt,
                FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName))
        setEvent()
        refreshData()
        binding.refreshLayout.setOnRefreshListener(::onRefreshAction)
        // The pie chart is configured after the requests are sent; its data is set only when the
        // position response arrives, in setPieData.
        setupPieChart()
        binding.titleLayout.shareBtn.setOnClickListener(this)
    }

    /**
     * Reloads only the header, and only after one details load has finished, so the first resume
     * right after onCreate usually skips it. It also refreshes account-opening state for a
     * logged-in user.
     */
    override fun onResume() {
        super.onResume()
        if (groupDetails != null) {
            loadGroupDetails()
        }
        if (UserSession.isLoggedIn()) {
            UserSession.refreshOpenAccount()
        }
    }

    /**
     * Configures the pie as a ring: a 60% white hole, a translucent ring to 65%, and fixed centre
     * text. Rotation is allowed, tap highlighting is off, and entry labels are hidden.
     */
    private fun setupPieChart() {
        binding.pieChart.setUsePercentValues(true)
        binding.pieChart.description.isEnabled = false
        binding.pieChart.setCenterText("组合持仓")
        binding.pieChart.setDrawHoleEnabled(true)
        binding.pieChart.setHoleColor(Color.WHITE)
        binding.pieChart.setTransparentCircleColor(Color.WHITE)
        binding.pieChart.setTransparentCircleAlpha(110)
        binding.pieChart.holeRadius = 60f
        binding.pieChart.setTransparentCircleRadius(65f)
        binding.pieChart.setDrawCenterText(true)
        binding.pieChart.setRotationAngle(0f)
        binding.pieChart.isRotationEnabled = true
        binding.pieChart.isHighlightPerTapEnabled = false
        binding.pieChart.setNoDataText("暂无数据")
        binding.pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad)
        val l = binding.pieChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.setXEntrySpace(7f)
        l.setYEntrySpace(0f)
        l.setYOffset(0f)
        // A legend form of NONE means the built-in legend draws no markers; the RecyclerView built
        // in setPieData serves as the legend.
        l.form = Legend.LegendForm.NONE
        binding.pieChart.setDrawEntryLabels(false)
    }

}
