/*
 * Shows the details of one investment plan, identified by initRequest's id, and lets the user go
 * on to buy it. Every onResume and every pull-to-refresh calls refreshData, which sends request
 * 1038 with the user token and plan id. On success, bindPlanDetails fills the header and the
 * description card, bindRatioBars sizes up to three colored bars and legend slots from ratioList,
 * and showFundTypeList builds the list of fund types, each holding its own nested fund list. Every
 * method reads the binding created in setLayout, and the buy button passes through a
 * risk-assessment check before TelrovanBuyActivity opens.
 */
package com.talrevel.stock.fund.activity.telrovan

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TelrovanFunctionBinding
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.allen.library.shape.ShapeButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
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
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import util3.AnimationHelper

class TelrovanFunctionDetailsActivity : SystemBasicSubActivity() {

    /**
     * Assigned only in setLayout. onCreate reads it right after super.onCreate returns, so the
     * code relies on the base class calling setLayout during its own onCreate; reading a lateinit
     * before it is assigned throws.
     */
    private lateinit var binding: TelrovanFunctionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because a flag the base class reads during its own setup
        // would have no effect if set afterwards.
        this.findViews = false
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout.container)

        binding.titleLayout.shareBtn.setVisible(false)
        binding.titleLayout.titleView.text = "配置明细"

        // Only the outer list gets its layout manager here; each nested fund list gets its own
        // inside the outer adapter's convert.
        binding.typeRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.titleLayout.titleBack.setOnClickListener {
            this.finish()
        }

        // Pull-to-refresh reloads the same plan. The spinner is stopped in both the success and
        // the error callbacks of refreshData.
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }

        binding.buyBtn.setOnClickListener {
            // When isClickAllowed returns false the tap is dropped, so rapid repeated taps do not
            // start several risk checks.
            if (!AnimationHelper.isClickAllowed()) {
                return@setOnClickListener
            }
            requestPlanStatus()
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate never calls refreshData, so the first load happens here. Loading on every
        // resume also refreshes the page when the user comes back from the buy screen.
        refreshData()
    }

    private fun requestPlanStatus() {
        // The lambda opens TelrovanBuyActivity with a new request context carrying the same plan
        // id; checkRiskAssessment decides whether and when it runs.
        FundNavigator.checkRiskAssessment(this, initRequest?.id, true) {
            val context = ActivityRequestContext()
            context.id = initRequest?.id
            moveNextActivity(TelrovanBuyActivity::class.java, context)
        }
    }

    override fun refreshData() {
        // The request is built by hand and passed straight to RxHttp, so the dialog and toast
        // flags below take effect only through the checks written in the callback object.
        val config = RequestConfig<BaseResponse<FundTelrovanData.PlanDetailsData>>()
        config.requestId = 1038
        // The plan id is null when initRequest is null, and it is sent as is.
        config.params = arrayListOf(
            KeyValueData("usertoken", UserSession.getUserToken()),
            KeyValueData("planId", initRequest?.id)
        )
        // With showDialog false, neither the showDialog call below nor the dismissDialog branches
        // in the callback run for this request.
        config.showDialog = false
        config.cancelable = true
        config.silent = true
        // finishRefresh comes before binding, so the spinner stops even when bindPlanDetails
        // returns early on null data.
        config.onSuccess = {
            binding.refreshLayout.finishRefresh()

            bindPlanDetails(it.data)
        }
        // Shows the exception's display message. toastOnError is checked separately in onApiError,
        // so when that flag is set a second toast with the raw message follows.
        config.onError = {
            it?.displayMessage
            ToastTool.showToast(it?.displayMessage)
            binding.refreshLayout.finishRefresh()
        }
        if (config.showDialog) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isPost,
                config.isJson,
                config.needToken,
                config.isEncrypt,
                config.useCache,
                config.requestId,
                config.params,
                config.extraParams,
                object : ApiStringCallback<BaseResponse<FundTelrovanData.PlanDetailsData>>(config.type, config.clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (config.showDialog) {
                            this@TelrovanFunctionDetailsActivity.dismissDialog(0)
                        }
                        // The dialog is dismissed before the caller's handler runs, and the
                        // handler is invoked even when e is null.
                        config.onError?.invoke(e)
                        if (config.toastOnError) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<FundTelrovanData.PlanDetailsData>) {
                        if (config.showDialog) {
                            this@TelrovanFunctionDetailsActivity.dismissDialog(0)
                        }
                        // isFirstTag is cleared only after the success handler has run, so isFirst
                        // keeps returning true until the first successful load; errors leave it
                        // unchanged.
                        config.onSuccess?.invoke(data)
                        this@TelrovanFunctionDetailsActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@TelrovanFunctionDetailsActivity.isFirstTag
                    }
                }
            )
        )
    }

    private fun bindPlanDetails(baseData: FundTelrovanData.PlanDetailsData?) {
        // A null data field leaves every view showing what it had before, so a page that loaded
        // once keeps its old details.
        baseData ?: return
        // DiskCacheStrategy.ALL keeps both the source image and the transformed image in Glide's
        // disk cache, so each resume can reuse the cached avatar instead of downloading it again.
        Glide.with(this)
            .load(baseData.imgHeadUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.userImg)


        binding.userName.text = baseData.userName
        binding.target.text = baseData.planTarget

        binding.functionCardLayout.functionName.text = baseData.planName
        binding.functionCardLayout.goDetailsBtn.setVisible(false)
        // 设置某几个字颜色不一样
        val style = SpannableString(baseData.planDescription)
        // indexOf returns only the first match, so a fund name that appears twice is colored once;
        // -1 means no match and no span. Example: description "Buy Alpha now" with fund name
        // "Alpha" gives start 4 and end 9, coloring exactly those five characters.
        val startNum = baseData.planDescription.indexOf(baseData.fundName, 0)
        if (startNum != -1) {
            style.setSpan(
                ForegroundColorSpan(Color.parseColor("#686971")),
                startNum,
                baseData.planDescription.indexOf(baseData.fundName, 0) + baseData.fundName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.functionCardLayout.functionInfo.text = style

        bindRatioBars(baseData)
        // A new outer adapter replaces the old one on every successful refresh.
        showFundTypeList(baseData.planDetail)
    }


    /**
     * Sizes the three bars and fills up to three legend slots from ratioList, keyed by fundType: 1
     * uses view1 in orange, 2 uses view2 in blue, and any other value uses view3 in cyan. Entries
     * with a null ratio are skipped entirely, bar and legend alike. All legend slots are shown
     * first and then narrowed: a single entry with a ratio ends up in the middle slot, and two
     * entries fill the outer slots with the middle one hidden. Three or more entries, or none,
     * leave all three slots visible.
     */
    private fun bindRatioBars(baseData: FundTelrovanData.PlanDetailsData) {
        // Bar track width in pixels is the screen width less 32dp and 24dp. Example: a 1080px
        // screen at density 3 gives 1080 - 96 - 72 = 912px, so a ratio of 40 gives a bar 364px
        // wide after 364.8 is truncated.
        val fullWidth = (DeviceInfo.screenWidth - dpToPxInt(32) - dpToPxInt(24)).toFloat()
        binding.functionCardLayout.tagTotal.tag1Layout.setVisible(true)
        binding.functionCardLayout.tagTotal.tag2Layout.setVisible(true)
        binding.functionCardLayout.tagTotal.tag3Layout.setVisible(true)
        for (index in baseData.ratioList.indices) {
            val item = baseData.ratioList[index]
            // ratio is read as a percentage of fullWidth, and every bar is a fixed 5dp high.
            item.ratio?.let {
                when (item.fundType) {
                    1 -> {
                        binding.functionCardLayout.tagTotal.view1.setBackgroundColor(Color.parseColor("#FF9000"))
                        binding.functionCardLayout.tagTotal.view1.layoutParams =
                            LinearLayout.LayoutParams(
                                (it * fullWidth / 100f).toInt(),
                                dpToPxInt(5)
                            )
                        binding.functionCardLayout.tagTotal.tag1View.setBackgroundColor(Color.parseColor("#FF9000"))
                        binding.functionCardLayout.tagTotal.tag1Name.text = item.fundTypeName
                        binding.functionCardLayout.tagTotal.tag1Percent.text = item.ratioSymbol
                        // These branches go by the length of the whole list, not by how many
                        // entries were drawn. A size-2 list whose other entry has a null ratio
                        // still takes the two-slot layout.
                        when (baseData.ratioList.size) {
                            // A lone entry is copied into the middle slot, because the first and
                            // third slots are hidden just below.
                            1 -> {
                                binding.functionCardLayout.tagTotal.tag1Layout.setVisible(false)
                                binding.functionCardLayout.tagTotal.tag2Layout.setVisible(true)
                                binding.functionCardLayout.tagTotal.tag3Layout.setVisible(false)
                                binding.functionCardLayout.tagTotal.tag2View.setBackgroundColor(Color.parseColor("#FF9000"))
                                binding.functionCardLayout.tagTotal.tag2Name.text = item.fundTypeName
                                binding.functionCardLayout.tagTotal.tag2Percent.text = item.ratioSymbol
                            }

                            // With two entries the orange one keeps the first slot, filled above,
                            // and the other entry fills the third.
                            2 -> {
                                binding.functionCardLayout.tagTotal.tag1Layout.setVisible(true)
                                binding.functionCardLayout.tagTotal.tag2Layout.setVisible(false)
                                binding.functionCardLayout.tagTotal.tag3Layout.setVisible(true)
                            }
                        }
                    }

                    2 -> {
                        binding.functionCardLayout.tagTotal.view2.setBackgroundColor(Color.parseColor("#1B78FF"))
                        binding.functionCardLayout.tagTotal.tag2View.setBackgroundColor(Color.parseColor("#1B78FF"))
                        binding.functionCardLayout.tagTotal.view2.layoutParams =
                            LinearLayout.LayoutParams(
                                (it * fullWidth / 100f).toInt(),
                                dpToPxInt(5)
                            )
                        binding.functionCardLayout.tagTotal.tag2Name.text = item.fundTypeName
                        binding.functionCardLayout.tagTotal.tag2Percent.text = item.ratioSymbol
                        when (baseData.ratioList.size) {
                            // The middle slot already holds this entry from the lines above, so
                            // only visibility changes here.
                            1 -> {
                                binding.functionCardLayout.tagTotal.tag1Layout.setVisible(false)
                                binding.functionCardLayout.tagTotal.tag2Layout.setVisible(true)
                                binding.functionCardLayout.tagTotal.tag3Layout.setVisible(false)
                            }

                            2 -> {
                                binding.functionCardLayout.tagTotal.tag1Layout.setVisible(true)
                                binding.functionCardLayout.tagTotal.tag2Layout.setVisible(false)
                                binding.functionCardLayout.tagTotal.tag3Layout.setVisible(true)
                                // In a two-entry list the blue entry takes the orange slot when no
                                // orange entry is present, and the cyan slot otherwise.
                                if (baseData.ratioList.none { r -> r.fundType == 1 }) {
                                    binding.functionCardLayout.tagTotal.tag1View.setBackgroundColor(Color.parseColor("#1B78FF"))
                                    binding.functionCardLayout.tagTotal.tag1Name.text =
                                        item.fundTypeName
                                    binding.functionCardLayout.tagTotal.tag1Percent.text =
                                        item.ratioSymbol
                                } else {
                                    binding.functionCardLayout.tagTotal.tag3View.setBackgroundColor(Color.parseColor("#1B78FF"))
                                    binding.functionCardLayout.tagTotal.tag3Name.text =
                                        item.fundTypeName
                                    binding.functionCardLayout.tagTotal.tag3Percent.text =
                                        item.ratioSymbol
                                }
                            }
                        }
                    }

                    else -> {
                        // Any fundType other than 1 or 2 lands here and is drawn as the third,
                        // cyan segment.
                        binding.functionCardLayout.tagTotal.view3.setBackgroundColor(Color.parseColor("#1BCEFF"))
                        binding.functionCardLayout.tagTotal.tag3View.setBackgroundColor(Color.parseColor("#1BCEFF"))
                        binding.functionCardLayout.tagTotal.view3.layoutParams =
                            LinearLayout.LayoutParams(
                                (it * fullWidth / 100f).toInt(),
                                dpToPxInt(5)
                            )
                        binding.functionCardLayout.tagTotal.tag3Name.text = item.fundTypeName
                        binding.functionCardLayout.tagTotal.tag3Percent.text = item.ratioSymbol
                        when (baseData.ratioList.size) {
                            1 -> {
                                binding.functionCardLayout.tagTotal.tag1Layout.setVisible(false)
                                binding.functionCardLayout.tagTotal.tag2Layout.setVisible(true)
                                binding.functionCardLayout.tagTotal.tag3Layout.setVisible(false)
                                binding.functionCardLayout.tagTotal.tag2Name.text = item.fundTypeName
                                binding.functionCardLayout.tagTotal.tag2View.setBackgroundColor(Color.parseColor("#1BCEFF"))
                                binding.functionCardLayout.tagTotal.tag2Percent.text = item.ratioSymbol
                            }

                            // Unlike the blue case, this entry always takes the third slot,
                            // whatever the other entry's type.
                            2 -> {
                                binding.functionCardLayout.tagTotal.tag1Layout.setVisible(true)
                                binding.functionCardLayout.tagTotal.tag2Layout.setVisible(false)
                                binding.functionCardLayout.tagTotal.tag3Layout.setVisible(true)
                                binding.functionCardLayout.tagTotal.tag3Name.text = item.fundTypeName
                                binding.functionCardLayout.tagTotal.tag3Percent.text = item.ratioSymbol
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Each row shows one fund type with a colored marker in the same colors bindRatioBars uses,
     * plus its own nested fund list rebuilt on every bind. The list passed in is used directly as
     * the adapter's data.
     */
    private fun showFundTypeList(fundTypeList: ArrayList<FundTelrovanData.FundDetailsData>) {
        binding.typeRecyclerView.adapter =
            object :
                BaseQuickAdapter<FundTelrovanData.FundDetailsData, BaseViewHolder>(R.layout.item_telrovan_details_type, fundTypeList) {
                override fun convert(helper: BaseViewHolder, item: FundTelrovanData.FundDetailsData) {
                    val typeView = helper.getView<ShapeButton>(R.id.typeView)
                    helper.setText(R.id.typeDescription, item.title)
                    helper.setText(R.id.source, item.source)
                    // The count in the heading is the size of this type's nested fund list.
                    helper.setText(R.id.listTitle1, "基金列表（${item.fundDetail.size}）")
                    when (item.fundType) {
                        1 -> {
                            // shapeBuilder is a nullable chain; when it is null no color is
                            // applied and the marker keeps its layout color.
                            typeView.shapeBuilder?.setShapeSolidColor(Color.parseColor("#FF9000"))?.into(typeView)
                        }

                        2 -> {
                            typeView.shapeBuilder?.setShapeSolidColor(Color.parseColor("#1B78FF"))?.into(typeView)
                        }

                        else -> {
                            typeView.shapeBuilder?.setShapeSolidColor(Color.parseColor("#1BCEFF"))?.into(typeView)
                        }
                    }

                    val fundRecyclerView = helper.getView<RecyclerView>(R.id.fundRecyclerView)
                    // A new layout manager and adapter are attached on each bind, because a
                    // recycled row view may still hold the previous type's funds.
                    fundRecyclerView.layoutManager = LinearLayoutManager(this@TelrovanFunctionDetailsActivity)
                    // Decorations pile up on a RecyclerView, so one is added only the first time
                    // this row view is bound; recycled rows keep the one they already have.
                    if (fundRecyclerView.itemDecorationCount == 0) {
                        fundRecyclerView.addItemDecoration(
                            ItemDecorationBuilder(this@TelrovanFunctionDetailsActivity)
                                .setPaddingStart(dpToPxInt(12))
                                .setPaddingEnd(dpToPxInt(12))
                                .build()
                        )
                    }

                    fundRecyclerView.adapter =
                        object : BaseQuickAdapter<FundTelrovanData.FundData, BaseViewHolder>(R.layout.item_telrovan_details_fund, item.fundDetail) {
                            override fun convert(helper: BaseViewHolder, item: FundTelrovanData.FundData) {
                                helper.setText(R.id.fundName, item.fundName)
                                helper.setText(R.id.fundRate, item.ratioSymbol)
                                helper.setText(R.id.fundCode, item.fundCode)
                                helper.setText(R.id.fundType, item.tags)
                                helper.setText(R.id.fundContent, item.description)
                                // The marker next to the description is shown only when there is
                                // description text.
                                helper.setVisible(
                                    R.id.startView,
                                    !item.description.isNullOrEmpty(),
                                )

                                helper.itemView.setOnClickListener {
                                    // Tapping a fund row opens that fund's detail by its code and
                                    // name.
                                    AppNavigator.openFundDetail(item.fundCode, item.fundName)
                                }

                                val fundContent = helper.getView<TextView>(R.id.fundContent)
                                // The expanded state lives in this bind's closures, so each bind
                                // starts it at false for the fund being shown.
                                var isExpanded = false
                                val showMoreImg = helper.getView<ImageView>(R.id.showMoreImg)
                                // lineCount is only valid once the text has been laid out, so the
                                // check is posted to run after layout instead of reading it now.
                                fundContent.post {
                                    if (fundContent.lineCount > 1) {// 当文本行数 > 1 时展示图标
                                        showMoreImg.setVisible(true)
                                        // A long description is cut to one line with a trailing
                                        // ellipsis until the icon is tapped.
                                        fundContent.maxLines = 1
                                        fundContent.ellipsize = TextUtils.TruncateAt.END
                                    } else {
                                        showMoreImg.setVisible(false)
                                    }
                                }
                                showMoreImg.setOnClickListener {
                                    // The icon turns from 0 to 180 degrees when expanding and from
                                    // 180 back to 0 when collapsing; the direction is chosen from
                                    // the state before the toggle.
                                    val rotate = ObjectAnimator.ofFloat(
                                        showMoreImg,
                                        "rotation",
                                        if (isExpanded) 180f else 0f,
                                        if (isExpanded) 0f else 180f
                                    )
                                    rotate.duration = 300
                                    rotate.start()

                                    // 切换状态
                                    fundContent.maxLines = if (isExpanded) 1 else Int.MAX_VALUE
                                    fundContent.ellipsize = if (isExpanded) TextUtils.TruncateAt.END else null
                                    // The flag is flipped only after the animation and the text
                                    // limits have both been chosen from its old value.
                                    isExpanded = !isExpanded
                                }
                            }
                        }
                }
            }
    }

    override fun setLayout() {
        // The binding is inflated here rather than in onCreate, so the base class's onCreate must
        // call this method before anything reads binding.
        binding = TelrovanFunctionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

}
