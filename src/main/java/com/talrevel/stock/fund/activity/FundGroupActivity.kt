/*
 * Shows the detail page of one fund portfolio. refreshData fetches the whole page into pageData.
 * renderPage then draws the header figures, the return line charts, a holdings pie chart with up
 * to four text rows, the holdings list and the adjustment notes, and bindBottomView sets up the
 * bottom action bar. Picking a period in the radio group runs loadKline, which replaces only
 * pageData.kline and redraws the charts. ChartPointerListener reads the chart's lines and pageData
 * to show per-point values while the index chart is touched. Both request callbacks clear the
 * activity's shared isFirstTag flag on success.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundGroupDetailsBinding
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import app.color.QuoteFormatter
import androidx.core.content.ContextCompat
import app.ext.setVisible
import app.network.RxHttp
import app.quotes.detail.BitmapLoadListener
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.BitmapUtils2
import util3.StringUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui2.AppLog
import util3.DensityUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicShareActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.ShareTypeEnum
import com.talrevel.stock.data.entity.kotlinData.FundDayLineModel
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.entity.kotlinData.KLineItemKLineItem
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView
import com.talrevel.stock.fund.ui.view.chart.IndexChartView
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap

/**
 * Handles view clicks by id in onClick. As a BitmapLoadListener, it opens the share dialog when
 * imageLoadFinish receives a loaded bitmap.
 */
class FundGroupActivity : SystemBasicShareActivity(), View.OnClickListener,
    BitmapLoadListener {

    /**
     * Assigned in setLayout. Every other method reads views through it, so it must be set before
     * the body of onCreate runs.
     */
    private lateinit var binding: FundGroupDetailsBinding

    /**
     * 页面数据
     */
    private var pageData: FundGroupResponse.FundGroupPageResponse? = null

    override fun setLayout() {
        // Inflates the view binding and makes its root the content view, so all view access goes
        // through binding instead of findViewById.
        binding = FundGroupDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the base class sees the flag during its own setup.
        findViews = false
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout.titleBarLayout)
        binding.titleLayout.titleText.text = "基金组合"
        // The pie chart is configured here, before the first request is sent, so renderPieChart
        // only has to supply data.
        initPieChart()

        // Starts the bottom bar in modeNone with just the code and name. bindBottomView changes it
        // after the page data arrives.
        binding.fundGroupBottomLayout.updateMode(
            FundQuoteBottomView.modeNone,
            FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName)
        )
        binding.titleLayout.shareButton.setOnClickListener(this)
        // Sends the page request. Its callbacks hide the tip view and end the pull-to-refresh
        // started below.
        refreshData()

        setTipView(binding.refreshLayout)
        getTipsHelper()?.showLoading(true)
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        // Maps the checked period button to the PeriodUnit sent by loadKline: three months is 1,
        // six months 2, one year 3, all 5. Any other id gives 0.
        binding.peroidRadioGroup.setOnCheckedChangeListener { group, checkedId ->

            val peroidUnit = when (checkedId) {
                R.id.threeMonth -> 1
                R.id.sixMonth -> 2
                R.id.oneYear -> 3
                R.id.all -> 5
                else -> {
                    0
                }
            }
            loadKline(peroidUnit)
        }

        // 组合名称滚到顶部附近时，标题栏改为显示名称和净值
        var location = IntArray(2)
        // The location array is allocated once and reused on every scroll event. Each event reads
        // the name view's y position in the window.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            binding.fundGroupName.getLocationInWindow(location)
            val y = location[1]
            AppLog.logDebugTagged("binding.nestedScrollView", "${y}")
            // When the name scrolls above 100 px in the window, the title switches to the
            // portfolio name in 13sp and shows the four figure views. For example, y = 80 gives
            // this compact title, and y = 150 restores the caption in 18sp.
            if (y < 100) {
                binding.titleLayout.titleText.text = "${binding.fundGroupName.text}"
                binding.titleLayout.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
                setVisible(binding.titleLayout.leftTag, true)
                setVisible(binding.titleLayout.leftValue, true)
                setVisible(binding.titleLayout.rightTag, true)
                setVisible(binding.titleLayout.rightValue, true)


                // Before the page has loaded, only the title text and visibility change, and the
                // figure views keep whatever text they had.
                val data = pageData?.basicdata
                if (data != null) {
                    binding.titleLayout.leftValue.text = data?.changeoneday
                    binding.titleLayout.leftValue.setTextColor(
                        QuoteFormatter.getZeroAwareColor(data?.changeoneday)
                    )

                    // The label includes the net value date, e.g. "净值(date)". The value passes
                    // through formatNetValue, while the header elsewhere shows netvalue as
                    // received.
                    binding.titleLayout.rightTag.text =  "净值" + "(${data.netvaluetime})"
                    binding.titleLayout.rightValue.text = QuoteFormatter.formatNetValue(data.netvalue)
                }


            } else {
                binding.titleLayout.titleText.text = "基金组合"
                binding.titleLayout.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                setVisible(binding.titleLayout.leftTag, false)
                setVisible(binding.titleLayout.leftValue, false)
                setVisible(binding.titleLayout.rightTag, false)
                setVisible(binding.titleLayout.rightValue, false)
            }

        })


    }

    /**
     * K线请求回调
     */
    class KlineRequestCallback(
        private val requestConfig: RequestConfig<BaseResponse<FundDayLineModel>>,
        private val activity: SystemBasicActivity,
        type: Type,
        klass: Class<*>,
    ) : ApiStringCallback<BaseResponse<FundDayLineModel>>(type, klass) {
        /**
         * Closes the loading dialog only if one was shown, then hands the response to the config's
         * successCallback. It clears isFirstTag afterwards, so isFirst reports false for later
         * requests.
         */
        override fun onSuccess(data: BaseResponse<FundDayLineModel>) {
            // 隐藏加载对话框
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(data)
            activity.isFirstTag = false
        }

        /**
         * Closes the dialog and runs the error callback, but leaves isFirstTag unchanged, so a
         * failed first request still counts as first. A toast appears only when isShowToast is
         * set.
         */
        override fun onApiError(e: ApiException?) {
            // 隐藏加载对话框
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }

            requestConfig.errorCallback?.invoke(e)
            if (requestConfig.isShowToast) ToastTool.showToast(e?.message)
        }

        override fun isFirst(): Boolean {
            // Reads the flag owned by the activity, which this callback and PageRequestCallback
            // share.
            return activity.isFirstTag
        }
    }

    /**
     * Shows or hides the six views of the touch detail panel together. ChartPointerListener calls
     * it as the pointer appears or lifts.
     */
    fun setTouchIndexVisible(visibe: Boolean) {
        if (visibe) {
            setVisible(binding.touchIndexBg, true)
            setVisible(binding.netvalueTag, true)
            setVisible(binding.netvalue, true)
            setVisible(binding.touchDate, true)
            setVisible(binding.dayUpdaterateTag, true)
            setVisible(binding.dayUpdaterate, true)
        } else {
            setVisible(binding.touchIndexBg, false)
            setVisible(binding.dayUpdaterateTag, false)
            setVisible(binding.dayUpdaterate, false)
            setVisible(binding.touchDate, false)
            setVisible(binding.netvalueTag, false)
            setVisible(binding.netvalue, false)
        }
    }

    /**
     * 绑定底部按钮
     */
    private fun bindBottomView() {
        // The later !! reads of pageData depend on this early return.
        if (pageData == null) return
        binding.fundGroupBottomLayout.setRequestContext(initRequest)
        binding.fundGroupBottomLayout.setZixuanState(pageData!!.userfund)
        binding.fundGroupBottomLayout.setSellBtnStatusForFundGroup(pageData!!.salestatus)
        binding.fundGroupBottomLayout.setFollowBtnType(pageData!!.allowadjust)

        // Compares a nullable value with false, so only an explicit false takes this branch and
        // null counts as allowed. The branch switches the bar to modeBuyOnly and shows the
        // suspension text.
        if (pageData!!.allowpurchase == false) {
            binding.fundGroupBottomLayout.updateMode(
                FundQuoteBottomView.modeBuyOnly,
                FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName)
            )
            binding.fundGroupBottomLayout.setNotBuyReason(pageData!!.suspensionpurchasedescrition)
        }
    }

    /**
     * Builds a request with PeriodUnit and FundCode (taken from stockCode) and caching off.
     * Success writes the result into pageData.kline and redraws only the charts.
     */
    private fun loadKline(peroidUnit: Int) {
        val requestConfig: RequestConfig<BaseResponse<FundDayLineModel>> = RequestConfig()
        requestConfig.retryCount = 937
        requestConfig.params = arrayListOf(
            KeyValueData("PeriodUnit", peroidUnit),
            KeyValueData("FundCode", initRequest?.stockCode)
        )
        requestConfig.isCacheEnabled = false
        // If pageData is still null, the safe call drops the response. renderKline then finds no
        // lines, clears both chart lines and returns.
        requestConfig.successCallback = {
            pageData?.kline = it.data
            renderKline()
        }
        requestConfig.errorCallback = {
            it?.displayMessage
        }
        // Shows the dialog under the same isLoadingShown condition that KlineRequestCallback
        // checks before dismissing it.
        if (requestConfig.isLoadingShown) {
            showDialog(0)
        }
        // Adds the subscription to mDisposables, the activity's collection of request
        // subscriptions.
        mDisposables.add(
            RxHttp.requestGeneric<BaseResponse<FundDayLineModel>>(
                requestConfig.isShowDialog, requestConfig.isSilent, requestConfig.isCancelable, requestConfig.isEnabled,
                requestConfig.isCacheEnabled, requestConfig.retryCount, requestConfig.params, requestConfig.headerParams,
                KlineRequestCallback(
                    requestConfig,
                    this,
                    requestConfig.genericType,
                    requestConfig.resultClass
                )
            )
        )
    }

    /**
     * K线图渲染，包括对比指数
     */
    private fun renderKline() {
        // Label for the comparison index line. It is set before the checks below, so it updates
        // even when there are no lines.
        binding.dotTag2.text = pageData?.kline?.comparedIndexName


        // A null or empty list clears both lines. An empty list also continues past the next check
        // and sets empty lists on both charts.
        if (pageData?.kline?.lines == null || pageData?.kline?.lines.isNullOrEmpty()) {
            binding.chartView.setLine1Data(null)
            binding.chartView.setLine2Data(null)
            binding.chartView.invalidate()
        }

        if (pageData?.kline?.lines == null) return
        val lines = pageData?.kline?.lines
        val fundUpdownRates = ArrayList<Any>()
        val hsUpdownRates = ArrayList<Any>()
        val dateList = ArrayList<String>()
        for (i in 0 until lines!!.size) {
            dateList.add(lines[i].quoteDate)
            fundUpdownRates.add(lines[i].fundUpdown.replace("%", ""))
            if (pageData?.kline?.isShowHs300!!)
                hsUpdownRates.add(lines[i].hsUpdown.replace("%", ""))
        }

        binding.chartView.setNeedPercentTag(true)
        binding.indexChartView.setNeedPercentTag(true)
        binding.chartView.setNeed4Float(false)
        binding.indexChartView.setNeed4Float(false)

        // Hides the index dot, label and value when the comparison index is not shown. Nothing
        // here makes them visible again.
        if (!pageData?.kline?.isShowHs300!!) {
            binding.hsDot.visibility = View.GONE
            binding.dotTag2.visibility = View.GONE
            binding.currentHsUpdownRate.visibility = View.GONE
        }
        // chartView and indexChartView get the same dates and series. chartView additionally draws
        // without fill and with a thinner second line.
        binding.chartView.setXCoordinateList(dateList)
        binding.chartView.setLine1Data(fundUpdownRates)
        binding.chartView.setLine2Data(hsUpdownRates)
        binding.chartView.setFillEnabled(false)
        binding.chartView.setSecondLineStroke(1)

        binding.indexChartView.setXCoordinateList(dateList)
        binding.indexChartView.setLine1Data(fundUpdownRates)
        binding.indexChartView.setLine2Data(hsUpdownRates)
        
        // A new listener is bound on every render, so touch lookups always use the lines list just
        // drawn.
        binding.indexChartView.setPointerInterface(ChartPointerListener(lines, this))
        binding.chartView.invalidate()
        binding.indexChartView.invalidate()
    }


    private fun initPieChart() {
        // Slices are drawn as shares of the total, so proportions do not have to add up to 100.
        binding.pieChart.setUsePercentValues(true) // 使用百分比显示
        binding.pieChart.description.setEnabled(false)
        binding.pieChart.setCenterText("组合持仓")
        binding.pieChart.setDrawHoleEnabled(true) // 是否显示中间的洞
        binding.pieChart.setHoleColor(Color.WHITE) // 设置为白色的洞
        binding.pieChart.setTransparentCircleColor(Color.WHITE) // 设置是空心圆半透明
        binding.pieChart.setTransparentCircleAlpha(110)
        binding.pieChart.setHoleRadius(60f) // 空心圆的大小
        binding.pieChart.setTransparentCircleRadius(65f) // 半透明空心圆的大小
        binding.pieChart.setDrawCenterText(true) // 显示中心文字
        binding.pieChart.setRotationAngle(0f) // 设定pieChart图表起始角度
        binding.pieChart.setRotationEnabled(true) // 设定pieChart可以手动旋转
        // Tapping a slice does not highlight it. The legend form and entry labels are also turned
        // off below, and renderPieChart writes the names into the type1 to type4 views instead.
        binding.pieChart.setHighlightPerTapEnabled(false) // 禁止区域高亮显示

        binding.pieChart.setNoDataText("暂无数据") // 没有数据时的文本替代
        // Animates the slices along Y for 1400 ms.
        binding.pieChart.animateY(
            1400,
            Easing.EasingOption.EaseInOutQuad
        ) // 设置pieChart图表展示动画效果，动画运行1.4秒结束，并提供Y轴上的插值
        var l = binding.pieChart.legend
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        l.setOrientation(Legend.LegendOrientation.VERTICAL)
        l.setDrawInside(false)
        l.setXEntrySpace(7f)
        l.setYEntrySpace(0f)
        l.setYOffset(0f)
        l.setForm(Legend.LegendForm.NONE)
        binding.pieChart.setDrawEntryLabels(false) // 设置饼图上的标签是否显示
    }


    /**
     * count is the positiontype size passed by renderPage, and each index below reads that list
     * through !!.
     */
    private fun renderPieChart(count: Int, range: Float) {
        val xValues = ArrayList<PieEntry>()
        for (i in 0 until count) {
            val entry = pageData!!.position!!.positiontype[i]
            val percent = entry.proportion

            // Slices carry empty labels, because the names appear only in the text rows.
            xValues.add(PieEntry(percent.toFloat(), ""))
            val name = entry.name
            // Formats the proportion to two decimals, e.g. 33.3333 with name "Bonds" gives "Bonds
            // 33.33%".
            var proportion = String.format("%.2f", entry.proportion)
            var value = "$name $proportion%"
            // Only the first four entries get a dot and text row. Entries from the fifth on still
            // get a slice but no row.
            if (i == 0) {
                binding.dot1.visibility = View.VISIBLE
                binding.type1.visibility = View.VISIBLE
                binding.type1.text = "$value"
            } else if (i == 1) {
                binding.dot2.visibility = View.VISIBLE
                binding.type2.visibility = View.VISIBLE
                binding.type2.text = "$value"
            } else if (i == 2) {
                binding.dot3.visibility = View.VISIBLE
                binding.type3.visibility = View.VISIBLE
                binding.type3.text = "$value"
            } else if (i == 3) {
                binding.dot4.visibility = View.VISIBLE
                binding.type4.visibility = View.VISIBLE
                binding.type4.text = "$value"
            }
        }

        val pieDataSet = PieDataSet(xValues, "")
        pieDataSet.setDrawIcons(false)
        pieDataSet.setSliceSpace(0F)
        pieDataSet.setIconsOffset(MPPointF(10f, 0f))
        pieDataSet.setSelectionShift(5f)

        // 饼图颜色
        val colors = ArrayList<Int>()
        // Four slice colours. With more slices the chart library reuses the list cyclically.
        colors.add(Color.parseColor("#FF9843"))
        colors.add(Color.parseColor("#FFD676"))
        colors.add(Color.parseColor("#FFE743"))
        colors.add(Color.parseColor("#FFC343"))
        pieDataSet.setColors(colors)

        val data = PieData(pieDataSet)
        data.setValueFormatter(PercentFormatter())
        // A text size of 0 keeps percentages off the slices, even though a PercentFormatter is
        // set.
        data.setValueTextSize(0f)

        data.setValueTextColor(Color.WHITE)
        binding.pieChart.setData(data)

        // 撤销所有的亮点
        binding.pieChart.highlightValues(null)
        // 更新视图
        binding.pieChart.invalidate()
    }

    private fun renderAdjustData() {
        // Returns without touching any views when the page has no adjustment section.
        val adjustInfo = pageData?.adjust ?: return
        binding.caseUpdateDate.text = adjustInfo.updatetime
        // Hides the case block when the description is null or empty, so no blank text area shows.
        if(adjustInfo?.desciprtion.isNullOrEmpty()){
            binding.caseGroup.visibility = View.GONE
        }else{
            binding.caseGroup.visibility = View.VISIBLE
            binding.caseInfo.text = adjustInfo?.desciprtion
        }
        // A new layout manager and BuyAdapter are installed on every render, and the adapter gets
        // the whole list.
        if (!adjustInfo.list.isNullOrEmpty()) {
            binding.buyGroup.visibility = View.VISIBLE
            binding.buyRecyclerView.layoutManager = LinearLayoutManager(this)
            val buyAdapter = FundGroupInvestmentCaseActivity.BuyAdapter()
            binding.buyRecyclerView.adapter = buyAdapter
            buyAdapter.setNewData(adjustInfo.list)
        } else {
            binding.buyGroup.visibility = View.GONE
        }
        // The sell block is always hidden here, whatever the response holds.
        binding.sellGroup.visibility = View.GONE
    }


    private fun renderBasicInfo() {
        // Takes a local copy of pageData so every read below uses the same snapshot.
        val pageData = pageData
        // Loads the company icon, using the given default drawable as its fallback image.
        StringUtils2.loadImage(
            pageData?.companyicon,
            binding.fundGroupImg,
            R.drawable.my_icon_txmoren
        )
        binding.fundGroupName.text = pageData?.foffundname
        binding.fundGroupInfoProvider.text = pageData?.companyname
        // Hides the provider line when the company name is empty. Nothing in this method shows it
        // again.
        if (StringUtils2.isEmpty(pageData?.companyname)) {
            setVisible(binding.fundGroupInfoProvider, false)
        }
        // Replaces the footer only when the response carries a source description; otherwise the
        // footer keeps its existing text.
        pageData?.sourcedescription?.let {
            binding.footerText.text = it
        }
        if (pageData?.managerurl.isNullOrEmpty()) {
            setVisible(binding.moreAboutGroupManager, false)
        }

        // The info block and its arrow are shown or hidden together, depending on the portfolio
        // description.
        if (pageData?.foffunddescription.isNullOrEmpty()) {
            binding.infoLayout.visibility = View.GONE
            binding.topArrow.visibility = View.GONE
        } else {
            binding.infoLayout.visibility = View.VISIBLE
            binding.topArrow.visibility = View.VISIBLE
            binding.fundGroupInfo.text = pageData?.foffunddescription
        }

        val basicdata = pageData?.basicdata
        if (basicdata != null) {

            // Clears old tags first, so a refresh does not add them twice.
            binding.tagsLayout.removeAllViews()
            if (basicdata.tags.isNullOrEmpty() || basicdata.tags.size == 0)
                binding.tagsLayout.visibility = View.GONE
            else
                binding.tagsLayout.visibility = View.VISIBLE

            // Each tag becomes a small padded TextView followed by a 6 dp spacer view.
            for (i in 0 until basicdata.tags.size) {
                val view = TextView(this)
                view.text = pageData!!.basicdata!!.tags[i]
                view.setTextColor(ContextCompat.getColor(this, R.color.NC3))
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
                view.setPadding(
                    DensityUtils.toPx(4),
                    DensityUtils.toPx(2),
                    DensityUtils.toPx(4),
                    DensityUtils.toPx(2)
                )
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.NC8))
                val space = View(this)
                space.layoutParams =
                    RecyclerView.LayoutParams(DensityUtils.toPx(6), RecyclerView.LayoutParams.WRAP_CONTENT)
                binding.tagsLayout.addView(view)
                binding.tagsLayout.addView(space)
            }
            basicdata.updownratesince?.let {
                // Drops "%" from the text, e.g. "8.5%" becomes "8.5". The separate percent view
                // gets the same colour below.
                val changeValue = it.replace("%", "")
                binding.fundGroupUpdownRate.text = changeValue
            }
            // The tap handler is attached only when the response has a description for the
            // since-inception rate.
            basicdata?.updownratesincedescription?.let { desc ->
                binding.sinceProfitRate.setOnClickListener {
                    showDescriptionDialog(desc)
                }
            }

            // Colours come from the raw strings, including any "%" sign, via getChangeColorSkin.
            binding.fundGroupUpdownRatePercent.setTextColor(QuoteFormatter.getChangeColorSkin(basicdata?.updownratesince))
            binding.fundGroupUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(basicdata?.updownratesince))
            binding.fundGroupNetValue.text = basicdata?.netvalue
            // Shows the net value date in the label, e.g. "最新净值(date)".
            binding.netValueUpdateData.text = "最新净值" + "(${basicdata?.netvaluetime})"
            binding.dailyUpdownRate.text = basicdata?.changeoneday
            binding.dailyUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(basicdata?.changeoneday))
            binding.foundUpdownRate.text = basicdata?.annualizedincome
            binding.foundUpdownRate.setTextColor(QuoteFormatter.getChangeColorSkin(basicdata?.annualizedincome))
            binding.foundDays.text = basicdata?.duration
        }
    }


    private fun renderPositions() {
        val position = pageData?.position
        // The list is rebuilt only when the position block and its list are both present;
        // otherwise the previous adapter stays.
        if (position != null) {
            val positionList = position.list
            if (positionList != null) {
                val positionAdapter = FundGroupPositionDetailsActivity.PositionAdapter()
                binding.positionRecyclerView.layoutManager = LinearLayoutManager(this)
                binding.positionRecyclerView.adapter = positionAdapter
                positionAdapter.setNewData(positionList)
            }
        }
    }

    private fun renderPage() {
        // Returns without drawing when the response carried no data.
        if (pageData == null) return
        renderBasicInfo()
        renderKline()
        // The pie chart is drawn only when a position block exists, with one slice per
        // positiontype entry.
        pageData!!.position?.let { renderPieChart(it.positiontype.size, 100f) }
        renderPositions()
        // Runs last. Every render step reads pageData, which refreshData sets just before calling
        // this.
        renderAdjustData()
    }

    /**
     * Requests the page with the user token and innercode. Success stores the result, renders the
     * page and binds the bottom bar, in that order.
     */
    override fun refreshData() {
        val requestConfig: RequestConfig<BaseResponse<FundGroupResponse.FundGroupPageResponse>> =
            RequestConfig()

        requestConfig.retryCount = 936
        requestConfig.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("innercode", initRequest?.innerCode)
        )
        requestConfig.isCacheEnabled = false
        requestConfig.successCallback = {
            getTipsHelper()?.hide()
            binding.refreshLayout.finishRefresh()
            pageData = it.data
            renderPage()
            bindBottomView()
        }
        requestConfig.errorCallback = {
            getTipsHelper()?.hide()
            binding.refreshLayout.finishRefresh()
            it?.displayMessage
        }
        if (requestConfig.isLoadingShown) {
            showDialog(0)
        }

        mDisposables.add(
            RxHttp.requestGeneric(
                requestConfig.isShowDialog, requestConfig.isSilent, requestConfig.isCancelable, requestConfig.isEnabled,
                requestConfig.isCacheEnabled, requestConfig.retryCount, requestConfig.params, requestConfig.headerParams,
                PageRequestCallback(
                    requestConfig,
                    this,
                    requestConfig.genericType,
                    requestConfig.resultClass
                )
            )
        )
    }

    /**
     * 页面数据请求回调
     */
    class PageRequestCallback(
        private val requestConfig: RequestConfig<BaseResponse<FundGroupResponse.FundGroupPageResponse>>,
        private val activity: SystemBasicActivity,
        type: Type,
        klass: Class<*>,
    ) : ApiStringCallback<BaseResponse<FundGroupResponse.FundGroupPageResponse>>(type, klass) {
        /**
         * Same flow as KlineRequestCallback: close the dialog if one was shown, run the callback,
         * then clear the shared isFirstTag.
         */
        override fun onSuccess(data: BaseResponse<FundGroupResponse.FundGroupPageResponse>) {
            // 隐藏加载对话框
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(data)
            activity.isFirstTag = false
        }

        /**
         * On failure, the config's errorCallback still runs, which ends the refresh spinner in
         * refreshData.
         */
        override fun onApiError(e: ApiException?) {
            // 隐藏加载对话框
            if (requestConfig.isLoadingShown) {
                activity.dismissDialog(0)
            }

            requestConfig.errorCallback?.invoke(e)
            if (requestConfig.isShowToast) ToastTool.showToast(e?.message)
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    private fun share() {
        // Hides the back and share buttons so they do not appear in the captured image.
        binding.titleLayout.backButton.visibility = View.GONE
        binding.titleLayout.shareButton.visibility = View.GONE
        // Scrolls to the top so the captured content starts at the page header.
        binding.nestedScrollView.scrollTo(0, 0)
        var dividerTop = binding.dividerView1.top
        val bitmap = BitmapUtils2.viewToBitmap(binding.nestedScrollView)
        // Clamps the crop height to the bitmap's height. For example, a divider at 2400 on a
        // 2000-high bitmap crops 2000 rows.
        if (dividerTop > bitmap.height) dividerTop = bitmap.height
        val shareBitmap = Bitmap.createBitmap(bitmap, 0, 0, DeviceInfo.screenWidth, dividerTop)
        // Recycles the full capture once the cropped copy exists.
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        BitmapUtils2.shareImageWithQuote(shareBitmap, false, this)
        // Shows the buttons again after the share call returns.
        binding.titleLayout.backButton.visibility = View.VISIBLE
        binding.titleLayout.shareButton.visibility = View.VISIBLE
    }

    override fun imageLoadFinish(bitmap: Bitmap?) {
        // Emits the bitmap once on the main thread. A null bitmap emits nothing, so the share
        // dialog does not open.
        val d = Observable.create<Bitmap> { if (bitmap != null) it.onNext(bitmap) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                try {
                    try {
                        if (it != null) {
                            // Opens the share screen with the stock name, the STOCK_30 share type
                            // and the inner code as a string, or "" when it is null.
                            openShareImg(
                                initRequest?.stockName,
                                "",
                                it,
                                ShareTypeEnum.STOCK_30.value,
                                initRequest?.innerCode?.toString() ?: ""
                            )
                        }
                    } catch (e1: Exception) {
                        // Exceptions from the share screen are printed and swallowed. Other
                        // Throwables are rethrown by the outer catch.
                        e1.printStackTrace()
                    }
                } catch (e1: Throwable) {
                    throw e1
                }
            }
        // Kept in mDisposables together with the request subscriptions.
        mDisposables.add(d)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titleBack -> finish()
            R.id.historyNetValueMore -> {
                moveNextActivity(HistoryValueActivity::class.java, initRequest)
                MobclickAgent.onEvent(this, "fundgroup_trend")
            }
            R.id.morePosition -> {
                moveNextActivity(FundGroupPositionDetailsActivity::class.java, initRequest)
                MobclickAgent.onEvent(this, "fundgroup_hold")
            }
            R.id.moreCase -> {
                moveNextActivity(FundGroupInvestmentCaseActivity::class.java, initRequest)
            }
            R.id.shareButton -> {
                share()
                HashMap<String, String>().apply {
                    // If stockCode is null, this return leaves onClick, so the share still happens
                    // but no analytics event is sent.
                    this["fundcode"] = initRequest?.stockCode ?: return
                    MobclickAgent.onEvent(this@FundGroupActivity, "fundgroup_share", this)
                }
            }
            R.id.moreAboutGroupManager -> {
                pageData?.let {
                    // Opens the manager page titled "主理人" and logs an event only when managerurl
                    // is non-empty.
                    if (!TextUtils.isEmpty(pageData?.managerurl)) {
                        AppNavigator.openWebWithTitle(pageData?.managerurl, "主理人")
                        MobclickAgent.onEvent(this@FundGroupActivity, "fund-groupowner")
                    }
                }
            }
        }
    }

    class ChartPointerListener(
        private val lines: ArrayList<KLineItemKLineItem>,
        private val activity: FundGroupActivity
    ) : IndexChartView.PointerInterface {
        override fun onPointerChanged(valueId: Int) {
            // Caps index at the last element, e.g. 20 lines and valueId 25 give 19. The value is
            // read only in the touch branch.
            val index = if (valueId > lines.size - 1) lines.size - 1 else valueId

            // valueId -1 marks the end of a touch. The labels then show the period totals from
            // pageData and the detail panel hides.
            if (valueId == -1) {
                activity.pageData?.kline?.fundPeriodUpdownRate?.let {
                    activity.binding.currentDotUpdownRate.text = "$it%"
                    activity.binding.currentDotUpdownRate.setTextColor(
                        QuoteFormatter.getZeroAwareColor(it)
                    )
                }

                activity.pageData?.kline?.hsPeriodUpdownRate?.let {
                    activity.binding.currentHsUpdownRate.text = "$it%"
                    activity.binding.currentHsUpdownRate.setTextColor(
                        QuoteFormatter.getZeroAwareColor(it)
                    )
                }
                activity.setTouchIndexVisible(false)

            } else {
                // While the chart is touched, the panel shows that point's fund and index
                // cumulative rates, daily change, net value and date.
                activity.setTouchIndexVisible(true)

                activity.binding.currentDotUpdownRate.text = "${lines[index].fundUpdown}%"
                activity.binding.currentDotUpdownRate.setTextColor(
                    QuoteFormatter.getZeroAwareColor(lines[index].fundUpdown)
                )
                activity.binding.currentHsUpdownRate.text = "${lines[index].hsUpdown}%"
                activity.binding.currentHsUpdownRate.setTextColor(
                    QuoteFormatter.getZeroAwareColor(lines[index].hsUpdown)
                )
                activity.binding.dayUpdaterate.text = "${lines[index].fundDayUpdown}%"
                activity.binding.dayUpdaterate.setTextColor(
                    QuoteFormatter.getZeroAwareColor(lines[index].fundDayUpdown)
                )
                activity.binding.netvalue.text = lines[index].netValue
                activity.binding.touchDate.text = lines[index].quoteDate
            }
        }
    }
}
