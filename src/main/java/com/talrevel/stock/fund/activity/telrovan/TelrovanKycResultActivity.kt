/*
 * Shows a saved plan's allocation result and lets the user adjust it. refreshData fetches the
 * result for planId and stores it in kycResult, and showData then fills the header, the answers,
 * the pie chart with its tag rows and the explanation list. The adjust button switches the same
 * screen into an edit mode with three percentage editors. These are prefilled from kycResult and
 * submitted only when they sum to exactly 100, after which the data is fetched again. onResume
 * always resets the screen to view mode and refetches, so the first load and every return to this
 * screen go through the same path.
 */
package com.talrevel.stock.fund.activity.telrovan

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import databinding.ActivityTrisectionKycResultBinding
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.AnimationHelper
import util3.StringUtils2
import java.util.ArrayList

/**
 * Fund type 1, 2 and 3 map to the first, second and third editor row. They use the same three dot
 * colors in the pie tags and the editors, so the two modes line up visually.
 */
class TelrovanKycResultActivity : SystemBasicSubActivity() {

    /**
     * Created in setLayout. Any access before that call throws, so everything that touches views
     * must run after it.
     */
    private lateinit var binding: ActivityTrisectionKycResultBinding
    /**
     * Empty until initData copies the request id. If there is no id it stays empty and is sent
     * as-is in both requests.
     */
    private var planId = ""
    /**
     * The last successfully loaded result, null until the first success. showData, the editor
     * prefill and the web-link clicks all read it, so they see the latest response.
     */
    private var kycResult: FundTelrovanData.KycResultData? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        findViews = false
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout.statusBarView)
        binding.titleLayout.shareBtn.setVisible(false)
        binding.titleLayout.titleText.text = "淘金三分法"
        // initData must run before the first refresh, because it sets planId, which refreshData
        // sends. The first fetch happens in onResume, which Android calls after onCreate.
        initData()
        binding.refreshLayout.setOnRefreshListener { refreshData() }
    }


    /**
     * Leaving edit mode here discards any unsubmitted editor values whenever the screen comes back
     * to the foreground, for example after returning from the fund list or a web page.
     */
    override fun onResume() {
        super.onResume()
        binding.pieTagsLayout.visibility = View.VISIBLE
        binding.changePercentBtn.text = "调整比例"
        binding.editPercentTagLayout.setVisible(false)
        refreshData()
    }

    /**
     * Loads the result with request id 1036 using the user token and planId, with retry off and a
     * loading dialog. On success it stops the pull-to-refresh spinner, caches the data and calls
     * showData. On error it only stops the spinner, so the previously shown data stays on screen.
     */
    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundTelrovanData.KycResultData>>()
        config.setRequestId(1036)
        config.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("planId", planId)
            )
        )
        config.setUseRetry(false)
        config.setShowDialog(true)
        config.setSilent(true)
        config.setOnSuccess {
            binding.refreshLayout.finishRefresh()
            kycResult = it.data
            showData()
        }
        config.setOnError {
            it?.displayMessage
            binding.refreshLayout.finishRefresh()
        }
        // Both callbacks below dismiss the same dialog id 0, so the dialog closes on either
        // outcome.
        if (config.isShowDialog()) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isPost(),
                config.isEncrypt(),
                config.isJsonBody(),
                config.isCache(),
                config.isRetry(),
                config.getRequestId(),
                config.getParams(),
                config.getExtraParams(),
                object : ApiStringCallback<BaseResponse<FundTelrovanData.KycResultData>>(
                    config.getResponseType(),
                    config.getResponseClass()
                ) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog()) {
                            dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        // Whether this toast appears depends on the config default, since this
                        // method never sets the error-toast flag.
                        if (config.isShowErrorToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<FundTelrovanData.KycResultData>) {
                        if (config.isShowDialog()) {
                            dismissDialog(0)
                        }
                        config.getOnSuccess()?.invoke(result)
                        // Only a success clears isFirstTag, so isFirst keeps returning true after
                        // failed attempts.
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return isFirstTag
                    }
                }
            )
        )
    }

    override fun setLayout() {
        binding = ActivityTrisectionKycResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initData() {
        binding.titleLayout.backButton.setOnClickListener(this::onBackClick)

        // Falls back to an empty string when there is no request context or no id.
        planId = initRequest?.id ?: ""
        binding.infoRecyclerView.layoutManager = LinearLayoutManager(this)
        setupPieChart()
        binding.changePercentBtn.setOnClickListener(this::onChangePercentClick)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The visibility of the tag layout acts as the mode flag. If the tags are visible, the screen
     * is in view mode and switches to editing. Otherwise the user is pressing "done", which
     * validates and submits.
     */
    private fun onChangePercentClick(view: View) {
        if (binding.pieTagsLayout.visibility == View.VISIBLE) {
            binding.changePercentBtn.text = "完成"
            binding.pieTagsLayout.setVisible(false)
            binding.editPercentTagLayout.setVisible(true)
            bindRatioEditors()
        } else {
            checkRatiosAndSubmit()
        }
    }

    /**
     * Empty editors count as 0, and the three values must total exactly 100. For example, 40, 40
     * and an empty third editor give 80, so a toast is shown and nothing is sent, while 50, 30 and
     * 20 are submitted.
     */
    private fun checkRatiosAndSubmit() {

        val percent1: EditText =
            binding.editLayout1.bannerView.findViewById(R.id.valuePercentEditText)
        val percent2: EditText =
            binding.editLayout2.bannerView.findViewById(R.id.valuePercentEditText)
        val percent3: EditText =
            binding.editLayout3.bannerView.findViewById(R.id.valuePercentEditText)

        val value1 = if (percent1.text.toString().isNotEmpty()) {
            percent1.text.toString().toInt()
        } else {
            0
        }

        val value2 = if (percent2.text.toString().isNotEmpty()) {
            percent2.text.toString().toInt()
        } else {
            0
        }

        val value3 = if (percent3.text.toString().isNotEmpty()) {
            percent3.text.toString().toInt()
        } else {
            0
        }

        if (value1 + value2 + value3 != 100) {
            ToastTool.showToast("您的组合配置比例不满足100%，请重新调整")
            return
        }

        submitRatios(value1, value2, value3)
    }

    /**
     * A null or empty list returns early and leaves the previous chart and tags unchanged.
     */
    private fun setPieData(ratioList: ArrayList<FundTelrovanData.Ratio>?) {
        ratioList ?: return
        if (ratioList.isEmpty()) {
            return
        }
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        // Old tag rows are cleared before rebuilding, so each refresh does not append duplicates.
        binding.pieTagsLayout.removeAllViews()
        for (i in ratioList.indices) {
            // Negative ratios get neither a slice nor a tag. Entries and colors are added in the
            // same iteration, so the two lists stay index-aligned.
            if (ratioList[i].ratio < 0) {
                continue
            }
            entries.add(PieEntry(ratioList[i].ratio, ""))
            val tagsView: View =
                layoutInflater.inflate(R.layout.item_telrovan_pie_tag, null)
            val dot: View = tagsView.findViewById(R.id.dot)
            val fundTypeName: TextView = tagsView.findViewById(R.id.fundTypeName)
            val fundTypeValue: TextView = tagsView.findViewById(R.id.fundTypeValue)
            val addTag: TextView = tagsView.findViewById(R.id.addTag)
            val type = ratioList[i].fundType
            fundTypeName.text = ratioList[i].fundTypeName
            addTag.text = ratioList[i].text
            addTag.setVisible(!ratioList[i].text.isNullOrEmpty())
            fundTypeValue.text = ratioList[i].ratioSymbol
            // Any fund type other than 1 or 2 gets the third color.
            when (type) {
                1 -> {
                    colors.add(Color.parseColor("#FF9000"))
                    dot.setBackgroundColor(Color.parseColor("#FF9000"))
                }
                2 -> {
                    colors.add(Color.parseColor("#1B78FF"))
                    dot.setBackgroundColor(Color.parseColor("#1B78FF"))
                }
                else -> {
                    colors.add(Color.parseColor("#1BCEFF"))
                    dot.setBackgroundColor(Color.parseColor("#1BCEFF"))
                }
            }
            binding.pieTagsLayout.addView(tagsView)
            ratioList[i].fundTypeName
            ratioList[i].ratio
        }
        //----饼形图设置
        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(10f, 0f)
        //饼状Button被选中时变化的距离
        dataSet.selectionShift = 5f
        // Slice colors follow entry order, as built in the loop above.
        dataSet.colors = colors
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        // A text size of 0 hides the slice values. The tag rows show ratioSymbol instead.
        data.setValueTextSize(0f)
        data.setValueTextColor(Color.WHITE)
        binding.pieChart?.setData(data)
        // Clears any earlier highlight so a refreshed chart starts unselected.
        binding.pieChart?.highlightValues(null)
        binding.pieChart?.invalidate()

    }

    /**
     * One-time chart styling, applied in initData before any data arrives, so the no-data text
     * shows until setPieData runs.
     */
    private fun setupPieChart() {
        binding.pieChart?.setUsePercentValues(true)
        binding.pieChart?.description?.isEnabled = false
        binding.pieChart?.setCenterText("大类资产")
        binding.pieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.NC1))
        binding.pieChart?.isDrawHoleEnabled = true
        binding.pieChart?.setHoleColor(Color.WHITE)
        binding.pieChart?.setTransparentCircleColor(Color.WHITE)
        binding.pieChart?.setTransparentCircleAlpha(110)
        binding.pieChart?.holeRadius = 60f
        binding.pieChart?.transparentCircleRadius = 61f
        binding.pieChart?.setDrawCenterText(true)
        binding.pieChart?.rotationAngle = 0f
        binding.pieChart?.isRotationEnabled = true
        // With tap highlighting off, the selectionShift set in setPieData does not come into play
        // through taps.
        binding.pieChart?.isHighlightPerTapEnabled = false
        binding.pieChart?.setNoDataText("暂无数据")
        // The animation is started here at setup time, before data is set.
        binding.pieChart?.animateY(1400, Easing.EasingOption.EaseInOutQuad)
        val l: Legend? = binding.pieChart?.legend
        if (l != null) {
            l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            l.orientation = Legend.LegendOrientation.VERTICAL
            l.setDrawInside(false)
            //下面属性为图例东西
            l.xEntrySpace = 7f
            l.yEntrySpace = 0f
            l.yOffset = 0f
            //几种类型图例
            l.form = Legend.LegendForm.NONE
        }
        //关闭图形字体
        binding.pieChart?.setDrawEntryLabels(false)
    }

    /**
     * Styles the three editor rows with fixed names and colors and clears them. Each row gets an
     * over-100 watcher, and the editors are then prefilled from kycResult by fund type. Ratios are
     * truncated by toInt, so 33.7 becomes "33". Fund types other than 1 to 3 are ignored, and
     * their editors stay empty, which counts as 0 on submit.
     */
    private fun bindRatioEditors() {
        val dot: View = binding.editLayout1.bannerView.findViewById(R.id.dot)
        val fundTypeName: TextView =
            binding.editLayout1.bannerView.findViewById(R.id.fundTypeName)
        val error: TextView = binding.editLayout1.bannerView.findViewById(R.id.error_info)
        val percent: EditText =
            binding.editLayout1.bannerView.findViewById(R.id.valuePercentEditText)
        dot.setBackgroundColor(Color.parseColor("#FF9000"))
        fundTypeName.text = "偏债类"
        percent.setText("")
        // A watcher is added on every entry into edit mode.
        percent.addTextChangedListener(PercentTextWatcher(error))

//-----------------

        val dot2: View = binding.editLayout2.bannerView.findViewById(R.id.dot)
        val fundTypeName2: TextView =
            binding.editLayout2.bannerView.findViewById(R.id.fundTypeName)
        val error2: TextView =
            binding.editLayout2.bannerView.findViewById(R.id.error_info)
        val percent2: EditText =
            binding.editLayout2.bannerView.findViewById(R.id.valuePercentEditText)
        dot2.setBackgroundColor(Color.parseColor("#1B78FF"))
        fundTypeName2.text = "偏股类"
        percent2.setText("")
        percent2.addTextChangedListener(PercentTextWatcher(error2))

//-----------------

        val dot3: View = binding.editLayout3.bannerView.findViewById(R.id.dot)
        val fundTypeName3: TextView =
            binding.editLayout3.bannerView.findViewById(R.id.fundTypeName)
        val error3: TextView =
            binding.editLayout3.bannerView.findViewById(R.id.error_info)
        val percent3: EditText =
            binding.editLayout3.bannerView.findViewById(R.id.valuePercentEditText)
        dot3.setBackgroundColor(Color.parseColor("#1BCEFF"))
        fundTypeName3.text = "商品类"
        percent3.setText("")
        percent3.addTextChangedListener(PercentTextWatcher(error3))
        // Without a loaded result all three editors stay empty.
        val kycResultData1: FundTelrovanData.KycResultData? = kycResult
        if (kycResultData1 != null) {
            for (data in kycResultData1.ratioList) {
                when (data.fundType) {
                    1 -> percent.setText(data.ratio.toInt().toString() + "")
                    2 -> percent2.setText(data.ratio.toInt().toString() + "")
                    3 -> percent3.setText(data.ratio.toInt().toString() + "")
                }
            }
        }
    }

    /**
     * Does nothing until a result is loaded. Each call rebinds the click listeners and creates a
     * new list adapter, so repeated refreshes replace state instead of stacking it.
     */
    private fun showData() {
        val data: FundTelrovanData.KycResultData = kycResult ?: return
        StringUtils2.loadImage(data.imgHeadUrl, binding.bannerSection.bannerView, R.drawable.img_telrovan_top)
        binding.bannerSection.basicTag1.text = data.headTitle
        binding.bannerSection.basicInfoLayout.text = data.headText

        // A step greater than 2 hides the adjust button, so ratios can only be changed at step 2
        // or below.
        if (data.step > 2) {
            binding.changePercentBtn.setVisible(false)
        } else {
            binding.changePercentBtn.setVisible(true)
        }
        binding.createFunctionBtn.setOnClickListener(this::onCreateFundClick)
        binding.planTarget.text = data.planTarget
        binding.questionTitle1.text = data.questionTitle1
        binding.answer1.text = data.answer1
        binding.questionTitle2.text = data.questionTitle2
        binding.answer2.text = data.answer2
        binding.questionTitle3.text = data.questionTitle3
        binding.answer3.text = data.answer3
        binding.ratioText.text = data.ratioText
        setPieData(data.ratioList)
        // Passes -1 as the placeholder, unlike the header image, which has a drawable fallback.
        StringUtils2.loadImage(data.imgBottomUrl, binding.bottomBanner, -1)
        binding.changeKycBtn.setOnClickListener(this::onChangeKycClick)
        binding.bottomBanner.setOnClickListener(this::onWelcomeClick)
        binding.infoRecyclerView.adapter = object :
            BaseQuickAdapter<FundTelrovanData.Info, BaseViewHolder>(
                R.layout.item_telrovan_kyc_reslut_info,
                data.explainList
            ) {
            override fun convert(helper: BaseViewHolder, item: FundTelrovanData.Info) {
                helper.setText(R.id.title, item.title)
                helper.setText(R.id.content, item.explain)
            }
        }
    }


    /**
     * Clicks are throttled by isClickAllowed. The risk-assessment check runs first, and only its
     * callback opens the page.
     */
    private fun onChangeKycClick(view: View) {
        if (!AnimationHelper.isClickAllowed()) {
            return
        }
        FundNavigator.checkRiskAssessment(this, planId, false) { onKycResultClick(it) }

    }

    /**
     * The result argument is not used. The URL is read from kycResult when the callback fires, so
     * it reflects the latest load and may be null.
     */
    private fun onKycResultClick(resultBean: ResultBean<*>) {
        AppNavigator.openWebUrl(kycResult?.kycUrl)
    }

    /**
     * Uses welUrl from the latest result, which is null before the first successful load.
     */
    private fun onWelcomeClick(view: View?) {
        AppNavigator.openWebUrl(kycResult?.welUrl)
    }

    private fun onCreateFundClick(view: View) {
        if (!AnimationHelper.isClickAllowed()) {
            return
        }
        FundNavigator.checkRiskAssessment(this, planId, false) { onCreateFundListClick(it) }


    }

    /**
     * Passes the original request id rather than planId, so there is no empty-string fallback
     * here.
     */
    private fun onCreateFundListClick(resultBean: ResultBean<*>) {
        val activityRequestContext = ActivityRequestContext()
        activityRequestContext.id = initRequest?.id
        moveNextActivity(CreateTrisactionFundListActivity::class.java, activityRequestContext)
    }


    /**
     * Only shows or hides a warning under one editor when its value exceeds 100. It does not block
     * submission. For example, "150" shows the message, while "100" or an empty field hides it.
     */
    inner class PercentTextWatcher(private val textView: TextView) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?, i: Int, i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            if (!TextUtils.isEmpty(editable)) {
                if (Integer.parseInt(editable.toString()) > 100) {
                    textView.visibility = View.VISIBLE
                    textView.text = "单一类资产的比例不能超过100%"
                } else {
                    textView.visibility = View.GONE
                }
            } else {
                textView.visibility = View.GONE
            }
        }

    }

    /**
     * Sends the three ratios with request id 1054. The first editor's value goes as bondRatio, the
     * second as stockRatio and the third as commodityRatio.
     */
    private fun submitRatios(bonds: Int, stocks: Int, commodities: Int) {
        var params = ArrayList<KeyValueData>()

        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        params.add(KeyValueData("planId", planId))
        params.add(KeyValueData("bondRatio", bonds))
        params.add(KeyValueData("stockRatio", stocks))
        params.add(KeyValueData("commodityRatio", commodities))


        val config = RequestConfig<BaseResponse<String>>()
        config.setRequestId(1054)
        config.setParams(params)
        config.setUseRetry(false)
        config.setShowDialog(true)
        config.setSilent(true)
        // On success the server message is shown, the screen returns to view mode and the result
        // is refetched, so the chart reflects the saved ratios.
        config.setOnSuccess {
            ToastTool.showToast(it.message)
            binding.pieTagsLayout.setVisible(true)
            binding.editPercentTagLayout.setVisible(false)
            binding.changePercentBtn.text = "调整比例"
            refreshData()
        }
        // On error the screen stays in edit mode with the entered values, so the user can correct
        // them and press done again.
        config.setOnError {
            ToastTool.showToast(it?.message)
            it?.printStackTrace()
        }
        // Both callbacks below dismiss dialog 0, which keeps the dialog from staying open after
        // either outcome.
        if (config.isShowDialog()) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isPost(),
                config.isEncrypt(),
                config.isJsonBody(),
                config.isCache(),
                config.isRetry(),
                config.getRequestId(),
                config.getParams(),
                config.getExtraParams(),
                object : ApiStringCallback<BaseResponse<String>>(
                    config.getResponseType(),
                    config.getResponseClass()
                ) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog()) {
                            dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowErrorToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<String>) {
                        if (config.isShowDialog()) {
                            dismissDialog(0)
                        }
                        config.getOnSuccess()?.invoke(result)
                        // Clearing this shared flag here also affects the isFirst result that
                        // refreshData's callback reports afterward.
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return isFirstTag
                    }
                }
            )
        )

    }
}
