/*
 * Shows a list of plans for the signed-in user: a banner with the user's name, description and
 * image, a purchase button, and one row per plan with a three-part bar and labelled tags. The list
 * reloads on every onResume and on pull-to-refresh. Both go through refreshData, which sends
 * request 1037 with the user token through RxHttp and passes the success data to bindPlanData.
 * That method rebuilds the banner, the button listener and a new adapter. Every method reads
 * binding, so setLayout must have assigned it first.
 */
package com.talrevel.stock.fund.activity.telrovan

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityTelrovanListBinding
import app.ext.setVisible
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.network.RxHttp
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
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import util3.AnimationHelper
import util3.StringUtils2

/**
 * The rows are built by an anonymous BaseQuickAdapter inside bindPlanData, and a new one replaces
 * the old on each successful load.
 */
class TelrovanListActivity : SystemBasicSubActivity() {

    /**
     * Reading this before setLayout assigns it throws UninitializedPropertyAccessException, so no
     * view work may come before that assignment.
     */
    private lateinit var binding: ActivityTelrovanListBinding

    override fun setLayout() {
        binding = ActivityTelrovanListBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so any use of it by the base class during its onCreate
        // already sees false.
        findViews = false
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        // Runs after translatedStatusBar so the title bar is padded below the status bar that
        // content now draws under.
        setStatusBarPaddingAndHeight(binding.titleLayout.container)
        binding.titleLayout.shareBtn.setVisible(false)
        binding.titleLayout.titleView.text = "淘金三分法"

        binding.titleLayout.titleBack.setOnClickListener(::onBackClick)
        binding.functionRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.refreshLayout.setOnRefreshListener { refreshData() }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means the list and the banner are fetched again after
        // returning from the detail or KYC screens, not only on first show.
        refreshData()
    }

    override fun refreshData() {
        val request = RequestConfig<BaseResponse<FundTelrovanData.PlanListData>>()
        // With showLoading false, every showDialog and dismissDialog branch below is skipped and
        // the pull-to-refresh indicator is the only progress shown.
        request.requestId = 1037
        request.params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()))
        request.showLoading = false
        request.silent = true
        request.needToken = true
        request.onSuccess = {
            binding.refreshLayout.finishRefresh()
            bindPlanData(it.data)
        }
        // Whether the call succeeds or fails, it must call finishRefresh, or a pull-to-refresh
        // would keep spinning.
        request.onError = {
            it?.displayMessage
            binding.refreshLayout.finishRefresh()
        }
        if (request.showLoading) {
            showDialog(0)
        }
        // The subscription goes into mDisposables with the activity's other requests rather than
        // being held alone.
        mDisposables.add(
            RxHttp.request(
                request.isPost,
                request.isEncrypt,
                request.needToken,
                request.isJson,
                request.useCache,
                request.requestId,
                request.params,
                request.extraParams,
                object : ApiStringCallback<BaseResponse<FundTelrovanData.PlanListData>>(request.type, request.clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (request.showLoading) {
                            dismissDialog(0)
                        }
                        request.onError?.invoke(e)
                        if (request.showErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<FundTelrovanData.PlanListData>) {
                        if (request.showLoading) {
                            dismissDialog(0)
                        }
                        request.onSuccess?.invoke(result)
                        // Cleared only after the first success, so isFirst returns true for every
                        // request until one succeeds, including retries after errors.
                        this@TelrovanListActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean = this@TelrovanListActivity.isFirstTag
                }
            )
        )
    }

    private fun bindPlanData(data: FundTelrovanData.PlanListData?) {
        // On null data the banner, the button and the previous adapter are left as they were.
        data ?: return

        // The listener is replaced on each load, so a tap always uses the latest plan list's
        // kycUrl.
        binding.createFunctionBtn.setOnClickListener { onPurchaseClick(data) }
        binding.bannerLayout.userName.text = data.userName
        binding.bannerLayout.userInfoText.text = data.description

        StringUtils2.loadImage(data.imgHeadUrl, binding.bannerLayout.bannerRightImg, R.drawable.img_telrovan_top)


        // A new adapter is created per load and holds data.details directly, so every refresh
        // redraws all rows.
        binding.functionRecyclerView.adapter = object :
            BaseQuickAdapter<FundTelrovanData.PlanData, BaseViewHolder>(R.layout.item_telrovan_function, data.details) {
            override fun convert(helper: BaseViewHolder, item: FundTelrovanData.PlanData) {
                // Each click opens the detail screen for this row's planId only.
                helper.itemView.setOnClickListener {
                    moveNextActivity(
                        TelrovanFunctionDetailsActivity::class.java,
                        ActivityRequestContext().apply {
                            id = item.planId
                        }
                    )
                }

                helper.setText(R.id.functionName, item.planName)
                val functionInfoText = helper.getView<TextView>(R.id.functionInfo)
                val spannableString = SpannableString(item.planDescription)
                // Highlight the fund name inside the plan description
                val fundNameStart = item.planDescription.indexOf(item.fundName)
                // indexOf gives -1 when the fund name is absent, and the colour span is then
                // skipped.
                if (fundNameStart >= 0) {
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#686971")),
                        fundNameStart,
                        fundNameStart + item.fundName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                functionInfoText.text = spannableString

                val horizontalPercentLayout = helper.getView<LinearLayout>(R.id.horizontalPercentLayout)
                val segment1 = helper.getView<View>(R.id.view1)
                val segment2 = helper.getView<View>(R.id.view2)
                val segment3 = helper.getView<View>(R.id.view3)

                val tag1Layout = helper.getView<ConstraintLayout>(R.id.tag1Layout)
                val tag1View = helper.getView<View>(R.id.tag1View)
                val tag1Name = helper.getView<TextView>(R.id.tag1Name)
                val tag1Percent = helper.getView<TextView>(R.id.tag1Percent)

                val tag2Layout = helper.getView<ConstraintLayout>(R.id.tag2Layout)
                val tag2View = helper.getView<View>(R.id.tag2View)
                val tag2Name = helper.getView<TextView>(R.id.tag2Name)
                val tag2Percent = helper.getView<TextView>(R.id.tag2Percent)

                val tag3Layout = helper.getView<ConstraintLayout>(R.id.tag3Layout)
                val tag3View = helper.getView<View>(R.id.tag3View)
                val tag3Name = helper.getView<TextView>(R.id.tag3Name)
                val tag3Percent = helper.getView<TextView>(R.id.tag3Percent)

                // The bar width is the screen width less 32dp and 24dp. For example, a 1080px
                // screen at density 3 gives 1080 - 96 - 72 = 912px, and a 40% ratio then becomes
                // (912 * 40 / 100f).toInt() = 364px.
                val recyclerViewWidth =
                    DeviceInfo.screenWidth - dpToPxInt(32) - dpToPxInt(
                        24
                    )
                // Holders are recycled, so all three tags are shown again and every segment is
                // reset to zero width. A fund type missing from ratioList then draws no bar
                // segment.
                tag1Layout.setVisible(true)
                tag2Layout.setVisible(true)
                tag3Layout.setVisible(true)
                segment1.layoutParams = LinearLayout.LayoutParams(0, dpToPxInt(5))
                segment2.layoutParams = LinearLayout.LayoutParams(0, dpToPxInt(5))
                segment3.layoutParams = LinearLayout.LayoutParams(0, dpToPxInt(5))
                // A single ratio is shown in the middle tag, two ratios use the outer tags
                for (i in item.ratioList.indices) {
                    val dataItem = item.ratioList[i]
                    when (dataItem.fundType) {
                        1 -> {
                            segment1.setBackgroundColor(Color.parseColor("#FF9000"))
                            segment1.layoutParams = LinearLayout.LayoutParams(
                                (recyclerViewWidth * dataItem.ratio / 100.0f).toInt(),
                                dpToPxInt(5)
                            )
                            tag1View.setBackgroundColor(Color.parseColor("#FF9000"))
                            tag1Name.text = dataItem.fundTypeName
                            tag1Percent.text = dataItem.ratioSymbol
                            // When type 1 is the only ratio, its name, percent and orange colour
                            // are copied into tag2, the only tag left visible.
                            when (item.ratioList.size) {
                                1 -> {
                                    tag1Layout.setVisible(false)
                                    tag2Layout.setVisible(true)
                                    tag3Layout.setVisible(false)
                                    tag2View.setBackgroundColor(Color.parseColor("#FF9000"))
                                    tag2Name.text = dataItem.fundTypeName
                                    tag2Percent.text = dataItem.ratioSymbol
                                }
                                2 -> {
                                    tag1Layout.setVisible(true)
                                    tag2Layout.setVisible(false)
                                    tag3Layout.setVisible(true)
                                }
                            }
                        }
                        2 -> {
                            segment2.setBackgroundColor(Color.parseColor("#1B78FF"))
                            tag2View.setBackgroundColor(Color.parseColor("#1B78FF"))
                            segment2.layoutParams = LinearLayout.LayoutParams(
                                (recyclerViewWidth * dataItem.ratio / 100.0f).toInt(),
                                dpToPxInt(5)
                            )
                            tag2Name.text = dataItem.fundTypeName
                            tag2Percent.text = dataItem.ratioSymbol
                            // Tag2 was filled just above, so a lone type 2 only needs the
                            // visibility change.
                            when (item.ratioList.size) {
                                1 -> {
                                    tag1Layout.setVisible(false)
                                    tag2Layout.setVisible(true)
                                    tag3Layout.setVisible(false)
                                }
                                2 -> {
                                    tag1Layout.setVisible(true)
                                    tag2Layout.setVisible(false)
                                    tag3Layout.setVisible(true)
                                    // Without a type 1, the other ratio is type 3, which fills
                                    // tag3, so type 2 goes in tag1. Otherwise type 1 holds tag1,
                                    // so type 2 goes in tag3.
                                    if (item.ratioList.none { r -> r.fundType == 1 }) {
                                        tag1View.setBackgroundColor(Color.parseColor("#1B78FF"))
                                        tag1Name.text = dataItem.fundTypeName
                                        tag1Percent.text = dataItem.ratioSymbol
                                    } else {
                                        tag3View.setBackgroundColor(Color.parseColor("#1B78FF"))
                                        tag3Name.text = dataItem.fundTypeName
                                        tag3Percent.text = dataItem.ratioSymbol
                                    }
                                }
                            }
                        }
                        3 -> {
                            segment3.setBackgroundColor(Color.parseColor("#1BCEFF"));
                            tag3View.setBackgroundColor(Color.parseColor("#1BCEFF"));
                            segment3.layoutParams = LinearLayout.LayoutParams(
                                (recyclerViewWidth * dataItem.ratio / 100.0f).toInt(),
                                dpToPxInt(5)
                            )
                            tag3Name.text = dataItem.fundTypeName
                            tag3Percent.text = dataItem.ratioSymbol
                            // A lone type 3 moves its label and colour into tag2 in the same way
                            // as a lone type 1. With two ratios it stays in tag3, matching the
                            // placement type 2 expects.
                            when (item.ratioList.size) {
                                1 -> {
                                    tag1Layout.setVisible(false)
                                    tag2Layout.setVisible(true)
                                    tag3Layout.setVisible(false)
                                    tag2View.setBackgroundColor(Color.parseColor("#1BCEFF"));
                                    tag2Name.text = dataItem.fundTypeName
                                    tag2Percent.text = dataItem.ratioSymbol
                                }
                                2 -> {
                                    tag1Layout.setVisible(true)
                                    tag2Layout.setVisible(false)
                                    tag3Layout.setVisible(true)
                                    tag3Name.text = dataItem.fundTypeName
                                    tag3Percent.text = dataItem.ratioSymbol
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onPurchaseClick(data: FundTelrovanData.PlanListData) {
        // Tap throttling from AnimationHelper, so quick repeated taps do not start more than one
        // KYC query.
        if (!AnimationHelper.isClickAllowed()) return

        // The KYC step picks the destination. Steps 0 and 1 open the guide URL from the KYC
        // result, step 5 opens the plan list's own kycUrl, and any other step opens the KYC result
        // screen.
        FundNavigator.queryKycPlan(this) { resultBean ->
            val step =
                (resultBean.data as FundTelrovanData.KycPlanData).step
            when (step) {
                0 -> {
                    AppNavigator.openWebUrl((resultBean.data as FundTelrovanData.KycPlanData).fundTelrovanH5GuideUrl)
                }
                1 -> {
                    AppNavigator.openWebUrl((resultBean.data as FundTelrovanData.KycPlanData).fundTelrovanH5GuideUrl)
                }
                5 -> {
                    AppNavigator.openWebUrl(data.kycUrl)
                }
                else -> {
                    // The result screen gets the planId from the KYC result, not from a row in
                    // this list.
                    moveNextActivity(
                        TelrovanKycResultActivity::class.java,
                        ActivityRequestContext().apply {
                            id = (resultBean.data as FundTelrovanData.KycPlanData).planId
                        }
                    )
                    // This list is finished after the result screen opens, so going back skips it.
                    finish()
                }
            }
        }

    }
}
