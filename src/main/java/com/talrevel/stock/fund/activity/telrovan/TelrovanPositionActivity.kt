/*
 * Shows the holdings of one plan, whose id comes from initRequest.stockCode: a summary card, a bar
 * split by fund type, and a nested list of funds for each type. refreshData runs on every onResume
 * and on pull-to-refresh, and sends its request through TelrovanRequestCallback. Its success
 * callback stores the response in positionData and calls updateViews, which fills the card, picks
 * the bottom bar mode, and hands off to updateRatioBars and setFundTypeList. Until the first
 * response arrives, positionData is null and the bottom bar stays in the transfer-in mode set in
 * onCreate.
 */
package com.talrevel.stock.fund.activity.telrovan

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.TelrovanPositionBinding
import app.color.QuoteFormatter
import app.ext.setVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AppLog
import com.allen.library.shape.ShapeButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.activity.FundTradeRecordActivity
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.network.RxHttp
import util3.StringUtils2
import app.request2.RequestConfig

class TelrovanPositionActivity : SystemBasicSubActivity(), View.OnClickListener {

    /**
     * Latest response body. It stays null until the first successful refreshData, so anything that
     * reads it earlier, such as onTradeRecordClick, gets nulls.
     */
    private var positionData: FundTelrovanData.PositionData? = null
    private lateinit var binding: TelrovanPositionBinding;

    /**
     * binding is assigned only here, and onCreate reads it right after super.onCreate, so this
     * must have run by then or those reads throw.
     */
    override fun setLayout() {
        binding = TelrovanPositionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        findViews = false
        super.onCreate(savedInstanceState)

        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayoutBinding.container)
        binding.titleLayoutBinding.titleView.text = "三分法持仓"
        binding.typeRecyclerView.setVisible(false)
        binding.typeRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.functionCardBinding.goDetailsBtn.setVisible(false)
        binding.titleLayoutBinding.shareBtn.setVisible(false)

        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.tradeRecordBtn.setOnClickListener { v -> onTradeRecordClick(v) }
        binding.titleLayoutBinding.titleBack.setOnClickListener { v -> onBackClick(v) }

        // Sets the bottom bar state shown before any data arrives; updateViews later replaces it
        // with a mode based on canBuy and canSell.
        binding.bottomLayout.updateMode(
            FundQuoteBottomView.modeTransferIn,
            FundQuoteBottomView.BottomData(
                fundCode = initRequest?.stockCode,
                fundName = initRequest?.stockName
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one after onCreate, so coming back from the
        // trade record or details screen shows fresh holdings.
        refreshData()
        if (UserManager.isLoggedIn()) {
            UserManager.refreshOpenAccount()
        }
    }

    /**
     * Only goFundDetails acts: it opens the plan details with the plan id. The profit labels and
     * the arrow are matched only so they return without doing anything.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.goFundDetails -> {
                val params: ActivityRequestContext = ActivityRequestContext()
                params.id = initRequest?.stockCode
                moveNextActivity(TelrovanFunctionDetailsActivity::class.java, params)
            }
            R.id.yesterdayProfitTag, R.id.totalProfitTag, R.id.totalProfitRateTag, com.tordevik.trade.R.id.totalProfit, R.id.yesterdayProfit, com.tordevik.trade.R.id.totalProfitRate, R.id.detailsArrow -> return //点击持仓收益
            else -> {}
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }

    /**
     * Builds a one-off RequestConfig and copies its flags into RxHttp.request.
     * TelrovanRequestCallback reads the success and error callbacks back from the same config when
     * the response arrives, so they are set before the request is made.
     */
    override fun refreshData() {
        val requestConfig: RequestConfig<BaseResponse<FundTelrovanData.PositionData>> =
            RequestConfig<BaseResponse<FundTelrovanData.PositionData>>()
        requestConfig.setRetryCount(1048)
        // planId carries initRequest.stockCode, the same id used for the bottom bar and the
        // details screen.
        requestConfig.setParams(
            arrayListOf(
                KeyValueData("userToken", UserManager.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("planId", initRequest?.stockCode),
                KeyValueData(
                    "packType",
                    DeviceInfo.appStatus
                )
            )
        )
        requestConfig.setCacheEnabled(false)
        // With the dialog off, the showDialog branch below is skipped, and TelrovanRequestCallback
        // also skips dismissDialog.
        requestConfig.setShowDialog(false)
        requestConfig.setCancelable(false)
        // On success this stops the pull-to-refresh spinner, stores the body and redraws. The
        // error callback only stops the spinner and hides loading, so positionData and the views
        // keep their previous content.
        requestConfig.setSuccessCallback { data ->
            tipsHelper?.hideLoading()
            binding.refreshLayout.finishRefresh()
            positionData = data.data
            updateViews()
        }
        requestConfig.setErrorCallback { e ->
            binding.refreshLayout.finishRefresh()
            tipsHelper?.hideLoading()
            e?.displayMessage
        }
        if (requestConfig.isShowDialog) {
            showDialog(0)
        }
        // The request is added to mDisposables, which ties its subscription to that collection.
        mDisposables.add(
            RxHttp.request(
                requestConfig.isCacheEnabled,
                requestConfig.isCancelable,
                requestConfig.isPostRequest,
                requestConfig.isJsonBody,
                requestConfig.isNeedToken,
                requestConfig.getRetryCount(),
                requestConfig.getParams(),
                requestConfig.getExtraParams(),
                TelrovanRequestCallback(
                    requestConfig,
                    this,
                    requestConfig.getType(),
                    requestConfig.getResultClass()
                )
            )
        )
    }

    /**
     * Does nothing before the first response. Each call rewrites the views from positionData, so
     * repeated refreshes just redraw.
     */
    private fun updateViews() {
        val data = positionData ?: return

        // Update based on capabilities; default to transfer-in layout.
        val mode =
            when {
                !data.canBuy && !data.canSell -> FundQuoteBottomView.modeBuyNoAdd
                !data.canBuy -> FundQuoteBottomView.modeQuoteOnly
                !data.canSell -> FundQuoteBottomView.modeQuoteOnly
                else -> FundQuoteBottomView.modeTransferIn
            }
        binding.bottomLayout.updateMode(mode, FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName))

        // The row is shown only when inTransitAssets is non-empty, but its text is set either way.
        // The click listener is replaced on each update and reads positionData when tapped.
        binding.onWayAssetLayout.setVisible(!data.inTransitAssets.isNullOrEmpty())
        binding.tvOnwayValue.text = "：${data.inTransitAssets}"
        binding.onWayAssetLayout.setOnClickListener { onInTransitAssetsClick(it) }

        binding.fundName.text = data.planName
        binding.totalValue.text = data.totalAssets
        binding.yesterdayProfitTag.text = "最新收益(${data.date})"
        binding.yesterdayProfit.text = data.latestEarnings
        binding.yesterdayProfit.setTextColor(QuoteFormatter.getChangeColorSkin(data.latestEarnings))
        binding.totalProfit.text = data.holdingEarnings
        binding.totalProfit.setTextColor(QuoteFormatter.getChangeColorSkin(data.holdingEarnings))
        // The rate view shows confirmAmount, not a rate.
        binding.totalProfitRate.text = data.confirmAmount //'确认成本'

        // 功能信息
        binding.functionCardBinding.functionName.text = data.planName
        // The ratio bars are redrawn only when a description exists; otherwise they keep whatever
        // the previous update drew.
        if (data.planDescription.isNotEmpty()) {
            val spanText =
                SpannableString(data.planDescription)
            // For example, description "abcXYZd" with fundName "XYZ" gives a start of 3, so the
            // span covers 3 to 6.
            val fundNameStart = data.planDescription.indexOf(data.fundName)
            // Highlight the fund name only when the description contains it
            if (fundNameStart >= 0) {
                spanText.setSpan(
                    ForegroundColorSpan(Color.parseColor("#686971")),
                    fundNameStart,
                    fundNameStart + data.fundName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.functionCardBinding.functionInfo.text = spanText
            updateRatioBars(data)
        }
        setFundTypeList(data.positionDetail)
    }

    /**
     * This listener is installed only inside updateViews, after positionData has been checked as
     * non-null, so positionData is set whenever it fires.
     */
    private fun onInTransitAssetsClick(view: View) {
        val context = this@TelrovanPositionActivity
        StringUtils2.showTip(context, binding.onWayAssetLayout, "在途资产", positionData!!.inTransitAssetsTip, true, null)
    }

    /**
     * Lays out up to three colored bars and three label slots from ratioList. Each bar's width is
     * a percentage of barWidth: scale * barWidth / 100, truncated to whole pixels, with a fixed
     * height of 5dp.
     */
    private fun updateRatioBars(data: FundTelrovanData.PositionData) {
        // Worked example: on a 1080 px screen where dpToPxInt(32) and dpToPxInt(24) come to 96 and
        // 72 px, barWidth is 912, so a ratio of 40 gives 364 px.
        val barWidth: Float =
            (DeviceInfo.screenWidth - dpToPxInt(32) - dpToPxInt(24)).toFloat()
        // All three slots start visible, and that layout is kept for three or more entries. Lists
        // with one or two entries turn slots off inside the loop.
        binding.functionCardBinding.tagTotal.tag1Layout.setVisible(true)
        binding.functionCardBinding.tagTotal.tag2Layout.setVisible(true)
        binding.functionCardBinding.tagTotal.tag3Layout.setVisible(true)
        for (i in data.ratioList.indices) {
            val ratio: FundTelrovanData.Ratio = data.ratioList[i]
            val scale = ratio.ratio
            val fundType = ratio.fundType

            // Type 1 is colored #FF9000, type 2 #1B78FF, and any other type #1BCEFF. Each type
            // draws only its own bar: view1, view2 or view3.
            when (fundType) {
                1 -> {
                    binding.functionCardBinding.tagTotal.view1.setBackgroundColor(
                        Color.parseColor("#FF9000")
                    )
                    val widthBg2: Float = scale * barWidth / 100f
                    AppLog.logDebugTagged("telrovan", "&&& $widthBg2")
                    binding.functionCardBinding.tagTotal.view1.layoutParams = LinearLayout.LayoutParams(
                        widthBg2.toInt(), dpToPxInt(5)
                    )
                    binding.functionCardBinding.tagTotal.tag1View.setBackgroundColor(
                        Color.parseColor("#FF9000")
                    )
                    binding.functionCardBinding.tagTotal.tag1Name.text = ratio.fundTypeName
                    binding.functionCardBinding.tagTotal.tag1Percent.text = ratio.ratioSymbol
                    // With a single entry only the middle slot, tag2, is visible, so the type-1
                    // label is copied there. With two entries the outer slots tag1 and tag3 are
                    // shown, and tag1 already holds this label.
                    when (data.ratioList.size) {
                        1 -> {
                            binding.functionCardBinding.tagTotal.tag1Layout.setVisible(false)
                            binding.functionCardBinding.tagTotal.tag2Layout.setVisible(true)
                            binding.functionCardBinding.tagTotal.tag3Layout.setVisible(false)
                            binding.functionCardBinding.tagTotal.tag2View.setBackgroundColor(
                                Color.parseColor("#FF9000")
                            )
                            binding.functionCardBinding.tagTotal.tag2Name.text = ratio.fundTypeName
                            binding.functionCardBinding.tagTotal.tag2Percent.text = ratio.ratioSymbol
                        }
                        2 -> {
                            binding.functionCardBinding.tagTotal.tag1Layout.setVisible(true)
                            binding.functionCardBinding.tagTotal.tag2Layout.setVisible(false)
                            binding.functionCardBinding.tagTotal.tag3Layout.setVisible(true)
                        }
                    }
                }
                2 -> {
                    binding.functionCardBinding.tagTotal.view2.setBackgroundColor(
                        Color.parseColor("#1B78FF")
                    )
                    binding.functionCardBinding.tagTotal.tag2View.setBackgroundColor(
                        Color.parseColor("#1B78FF")
                    )
                    val width1: Int = (scale * barWidth / 100f).toInt()
                    binding.functionCardBinding.tagTotal.view2.layoutParams = LinearLayout.LayoutParams(
                        width1, dpToPxInt(5)
                    )
                    binding.functionCardBinding.tagTotal.tag2Name.text = ratio.fundTypeName
                    binding.functionCardBinding.tagTotal.tag2Percent.text = ratio.ratioSymbol
                    // With one entry the label already sits in tag2, the only slot left visible.
                    when (data.ratioList.size) {
                        1 -> {
                            binding.functionCardBinding.tagTotal.tag1Layout.setVisible(false)
                            binding.functionCardBinding.tagTotal.tag2Layout.setVisible(true)
                            binding.functionCardBinding.tagTotal.tag3Layout.setVisible(false)
                        }
                        2 -> {
                            binding.functionCardBinding.tagTotal.tag1Layout.setVisible(true)
                            binding.functionCardBinding.tagTotal.tag2Layout.setVisible(false)
                            binding.functionCardBinding.tagTotal.tag3Layout.setVisible(true)
                            // The type-2 label takes the orange slot when no type-1 entry is
                            // present, and the cyan slot otherwise.
                            if (data.ratioList.none { r -> r.fundType == 1 }) {
                                binding.functionCardBinding.tagTotal.tag1View.setBackgroundColor(
                                    Color.parseColor("#1B78FF")
                                )
                                binding.functionCardBinding.tagTotal.tag1Name.text = ratio.fundTypeName
                                binding.functionCardBinding.tagTotal.tag1Percent.text = ratio.ratioSymbol
                            } else {
                                binding.functionCardBinding.tagTotal.tag3View.setBackgroundColor(
                                    Color.parseColor("#1B78FF")
                                )
                                binding.functionCardBinding.tagTotal.tag3Name.text = ratio.fundTypeName
                                binding.functionCardBinding.tagTotal.tag3Percent.text = ratio.ratioSymbol
                            }
                        }
                    }
                }
                else -> {
                    binding.functionCardBinding.tagTotal.view3.setBackgroundColor(
                        Color.parseColor("#1BCEFF")
                    )

                    binding.functionCardBinding.tagTotal.tag3View.setBackgroundColor(
                        Color.parseColor("#1BCEFF")
                    )

                    val width2: Int = (scale * barWidth / 100f).toInt()
                    binding.functionCardBinding.tagTotal.view3.layoutParams =
                        LinearLayout.LayoutParams(width2, dpToPxInt(5))
                    binding.functionCardBinding.tagTotal.tag3Name.text = ratio.fundTypeName
                    binding.functionCardBinding.tagTotal.tag3Percent.text = ratio.ratioSymbol
                    // With one entry the label and color are copied into the visible tag2 slot.
                    // With two entries it stays in tag3, one of the two visible slots.
                    when (data.ratioList.size) {
                        1 -> {
                            binding.functionCardBinding.tagTotal.tag1Layout.setVisible(false)
                            binding.functionCardBinding.tagTotal.tag2Layout.setVisible(true)
                            binding.functionCardBinding.tagTotal.tag3Layout.setVisible(false)
                            binding.functionCardBinding.tagTotal.tag2Name.text = ratio.fundTypeName
                            binding.functionCardBinding.tagTotal.tag2View.setBackgroundColor(
                                Color.parseColor("#1BCEFF")
                            )
                            binding.functionCardBinding.tagTotal.tag2Percent.text = ratio.ratioSymbol
                        }
                        2 -> {
                            binding.functionCardBinding.tagTotal.tag1Layout.setVisible(true)
                            binding.functionCardBinding.tagTotal.tag2Layout.setVisible(false)
                            binding.functionCardBinding.tagTotal.tag3Layout.setVisible(true)
                            binding.functionCardBinding.tagTotal.tag3Name.text = ratio.fundTypeName
                            binding.functionCardBinding.tagTotal.tag3Percent.text = ratio.ratioSymbol
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the plan name and code from positionData; before the first response both are null.
     */
    private fun onTradeRecordClick(view: View) {
        val params: ActivityRequestContext = ActivityRequestContext()
        params.setStockName(positionData?.planName)
        params.setStockCode(positionData?.planCode)
        moveNextActivity(FundTradeRecordActivity::class.java, params)
    }

    /**
     * Installs a new adapter on every update. Each outer row is one fund type, with a colored
     * marker, its title, and a nested list of its funds.
     */
    private fun setFundTypeList(list: ArrayList<FundTelrovanData.FundDetailsData>) {
        binding.typeRecyclerView.adapter =
            object: BaseQuickAdapter<FundTelrovanData.FundDetailsData, BaseViewHolder>(
                R.layout.item_telrovan_buy_details_type,
                list
            ) {
                override fun convert(
                    holder: BaseViewHolder,
                    type: FundTelrovanData.FundDetailsData
                ) {
                    val typeView: ShapeButton = holder.getView<ShapeButton>(R.id.typeView)
                    holder.setText(R.id.typeDescription, type.title)
                    holder.setVisible(R.id.listTitleMiddle, true)
                    holder.setText(R.id.listTitle2, "金额/收益率")
                    // The header count is the size of that type's fundDetail list; for example, 3
                    // funds shows （3）.
                    holder.setText(R.id.listTitle1, "基金列表（" + type.fundDetail.size + "）")

                    when (type.fundType) {
                        1 -> {
                            typeView.getShapeBuilder()?.setShapeSolidColor(
                                Color.parseColor("#FF9000")
                            )?.into(typeView)
                        }

                        2 -> {
                            typeView.getShapeBuilder()?.setShapeSolidColor(
                                Color.parseColor("#1B78FF")
                            )?.into(typeView)
                        }

                        else -> {
                            typeView.getShapeBuilder()?.setShapeSolidColor(
                                Color.parseColor("#1BCEFF")
                            )?.into(typeView)
                        }
                    }

                    // Rows are recycled, so the layout manager and adapter are reassigned on each
                    // bind. The decoration is added only once per RecyclerView; without the count
                    // check, every rebind would stack another decoration.
                    val recyclerView = holder.getView<RecyclerView>(R.id.fundRecyclerView)
                    recyclerView.layoutManager = LinearLayoutManager(this@TelrovanPositionActivity)
                    if (recyclerView.itemDecorationCount == 0) {
                        recyclerView.addItemDecoration(
                            ItemDecorationBuilder(this@TelrovanPositionActivity)
                            .setPaddingStart(dpToPxInt(12))
                            .setPaddingEnd(dpToPxInt(12))
                            .build()
                        )
                    }
                    recyclerView.adapter =
                        object : BaseQuickAdapter<FundTelrovanData.FundData, BaseViewHolder>(
                            R.layout.item_telrovan_position_fund,
                            type.fundDetail
                        ) {
                            override fun convert(helper: BaseViewHolder, item: FundTelrovanData.FundData) {
                                helper.setText(R.id.fundName, item.fundName)
                                helper.setText(R.id.fundCode, item.fundCode)
                                helper.setText(R.id.fundDayProfit, item.latestEarnings)
                                helper.setText(R.id.fundDate, item.date)
                                helper.setText(R.id.fundValue, item.amount)
                                helper.setText(R.id.fundProfitRate, item.earningsRate)
                                helper.setTextColor(
                                    R.id.fundDayProfit, QuoteFormatter.getChangeColorSkin(
                                        item.latestEarnings
                                    )
                                )
                                helper.setTextColor(
                                    R.id.fundProfitRate, QuoteFormatter.getChangeColorSkin(
                                        item.earningsRate
                                    )
                                )
                                // Tapping a fund row opens that fund's detail screen by code and
                                // name.
                                helper.itemView.setOnClickListener {  AppNavigator.openFundDetail(item.fundCode, item.fundName) }

                                // Shrinks the text by string length: fewer than 9 characters gets
                                // 14sp, 9 or 10 gets 12sp, and 11 or more gets 10sp. For example,
                                // "+1,234.56" has 9 characters and gets 12sp. An empty string
                                // leaves the size unchanged.
                                if (item.latestEarnings.isNotEmpty()) {
                                    val fundDayProfitTextView =
                                        helper.getView<TextView>(R.id.fundDayProfit)

                                    if (item.latestEarnings.length < 9) {
                                        fundDayProfitTextView.setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            14f
                                        )
                                    } else if (item.latestEarnings.length >= 9 && item.latestEarnings.length < 11) {
                                        fundDayProfitTextView.setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            12f
                                        )
                                    } else {
                                        fundDayProfitTextView.setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            10f
                                        )
                                    }
                                }
                                // Applies the same length thresholds to the amount text.
                                if (item.amount.isNotEmpty()) {
                                    val fundValueTextView = helper.getView<TextView>(R.id.fundValue)
                                    if (item.amount.length < 9) {
                                        fundValueTextView.setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            14f
                                        )
                                    } else if (item.amount.length >= 9 && item.amount.length < 11) {
                                        fundValueTextView.setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            12f
                                        )
                                    } else {
                                        fundValueTextView.setTextSize(
                                            TypedValue.COMPLEX_UNIT_SP,
                                            10f
                                        )
                                    }
                                }
                            }
                        }
                }
            }
    }

    private fun onBackClick(view: View) {
        finish()
    }

}
