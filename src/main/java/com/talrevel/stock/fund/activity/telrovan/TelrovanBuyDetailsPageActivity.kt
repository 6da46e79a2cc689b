/*
 * Shows the confirmation page for buying a fund plan and submits the purchase once a trade
 * password is given. Each onResume runs refreshData (request 1045), and its result goes to
 * showPlanDetails, which fills the plan card, the ratio bars, the nested fund lists and the
 * agreement text. The buy button is usable only while the read checkbox is checked. A debounced
 * tap opens the password dialog with handler, message 2 on that handler carries the password into
 * requestBuy (request 1046), and handleBuyResult routes the response by code. Plan id, amount,
 * payment type and bank card info all come from initRequest.
 */
package com.talrevel.stock.fund.activity.telrovan

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.TelrovanBuyDetailsBinding
import app.callbacks.GuomiCipher
import app.color.QuoteFormatter
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.telrovan.TelrovanBuyDetailsPageResultCallback

import com.allen.library.shape.ShapeButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardInfo
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.FundGroupBuyActivity
import com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialog
import com.talrevel.stock.ui.component.FundConfirmDialog
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException

import androidx.core.content.ContextCompat
import app.ui2.AppLog
import util3.AppManager
import util3.StringUtils2

import java.util.ArrayList
import java.util.Calendar

import org.json.JSONArray

class TelrovanBuyDetailsPageActivity : SystemBasicSubActivity() {
    private lateinit var binding: TelrovanBuyDetailsBinding
    /**
     * Set from initRequest.parcelData in onCreate. requestBuy dereferences it with !!, so a page
     * opened without a FundTradeBankCardInfo fails only when the purchase is sent.
     */
    private var bankCardInfo: FundTradeBankCardInfo? = null

    /**
     * Epoch millis of the last accepted tap; starting at 0 means the first tap always passes.
     * Ignored taps do not update it, so taps at 5000, 5600 and 6100 ms give accept, ignore (600 <
     * 1000), then accept (1100 since 5000).
     */
    private var lastClickTime = 0L
    private val minClickIntervalMs = 1000
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, the main thread. Messages 1, 2 and 4 drive the password flow, and other codes
     * are ignored.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Inside the object, this is the Handler itself, so the dialog reopens wired to
                // the same message codes.
                1 -> FundNavigator.showPayPwdDialog(this) // 触发密码弹窗

                2 -> {
                    // obj must be a String or the cast throws; the raw password goes to
                    // requestBuy, which encrypts it before sending.
                    val password = msg.obj as String
                    requestBuy(password)
                }

                // Posted by the confirm button of the 417 dialog in handleBuyResult.
                4 -> moveNextActivity(ForgetTradePwdActivity::class.java, null)

            }
        }
    }

    /**
     * onCreate reads binding right after super.onCreate, so the inflation here must already have
     * happened by then.
     */
    override fun setLayout() {
        binding = TelrovanBuyDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout) // 兼容状态栏
        titleNameView.text = "确认买入明细"

        // The plan card layout is shared, and its details button is hidden on this page.
        binding.functionCardLayout.goDetailsBtn.setVisible(false)
        binding.typeRecyclerView.layoutManager = LinearLayoutManager(this)

        // The nullable cast gives null when parcelData is null but throws if it holds another
        // type.
        bankCardInfo = initRequest?.parcelData as FundTradeBankCardInfo?

        binding.readCheckBox.setOnCheckedChangeListener { _, isChecked ->
            setSubmitEnabled(isChecked)
        }
        // The button's enabled state changes only through setSubmitEnabled from the checkbox
        // listener. When it is not enabled, a tap shows the hint on the checkbox instead of
        // submitting.
        binding.buyBtn.setOnClickListener {
            if (binding.buyBtn.isEnabled) {
                submitWithDebounce()
            } else {
                StringUtils2.showCheckHint(binding.readCheckBox, this)
            }

        }

    }
    /**
     * Disabled uses a translucent fill and leaves the text color as it was. Enabled sets NC1 text
     * and NC15 fill, and isEnabled is set after the styling. setUseShape applies the new fill to
     * the button.
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        if (!enabled) {
            binding.buyBtn.isEnabled = false
            binding.buyBtn.setShapeSolidColor(Color.parseColor("#4CFFC343")).setUseShape()
        } else {
            binding.buyBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.buyBtn.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC15)).setUseShape()
            binding.buyBtn.isEnabled = true
        }

    }

    /**
     * Drops taps within minClickIntervalMs of the last accepted one, so one burst of presses opens
     * a single password dialog. The time source is the wall clock read through Calendar.
     */
    private fun submitWithDebounce() {
        val now = Calendar.getInstance().timeInMillis
        if (now - lastClickTime < minClickIntervalMs) {
            // 忽略本次点击
            return
        }
        lastClickTime = now
        // 验证密码

        StringUtils2.hideSoftInput(this)
        FundNavigator.showPayPwdDialog(handler)

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the breakdown is also reloaded on return from the password
        // recovery page or any other screen.
        refreshData()
    }

    /**
     * Sends the purchase with the encrypted password, amount, plan id, payment type, app version
     * and the card's trade account list as a JSON array. initRequest.type and bankCardInfo are
     * forced with !!, so either being null throws here before any network call.
     */
    private fun requestBuy(password: String) {

        val config = RequestConfig<BaseResponse<FundTelrovanData.BuyResultData>>().apply {
            requestId = 1046
            params = arrayListOf(
                    KeyValueData("userToken", UserSession.getUserToken()),
                    KeyValueData("tradePassword", GuomiCipher.encrypt(password, true)),
                    KeyValueData("money", initRequest?.moneyValue),
                    KeyValueData("planId", initRequest?.id),
                    KeyValueData("Payment", initRequest?.type!!),
                    KeyValueData("version", DeviceInfo.versionName),
                    KeyValueData("packType", DeviceInfo.appStatus),
                    KeyValueData("tradeAccountList", generateJsonArray(bankCardInfo!!.tradeAccountList)),
            )
            // No loading dialog, an error toast on failure, and neither cache nor retry for a
            // purchase.
            showDialog = false
            showErrorToast = true
            cancelable = true
            cacheEnabled = false
            retryEnabled = false
            // The full response is passed on, so non-zero business codes reach handleBuyResult as
            // successful calls.
            successCallback = { response ->
                handleBuyResult(response)
            }
            errorCallback = { e ->
                e?.displayMessage
            }
        }
        // Opening and dismissing the loading dialog check the same flag, so they pair; with
        // showDialog false neither happens.
        if (config.showDialog) {
            showDialog(0)
        }
        val cancelable = config.cancelable
        val silent = config.silent
        val enabled = config.enabled
        val cacheEnabled = config.cacheEnabled
        val retryEnabled = config.retryEnabled
        val retryCount = config.requestId
        val params = config.params
        val headers = config.headers
        val genericType = config.genericType
        val resultClass = config.resultClass
        // The config fields are unpacked into requestGeneric's positional arguments. The returned
        // disposable joins mDisposables with the activity's other subscriptions.
        val disposable = RxHttp.requestGeneric(
                cancelable,
                silent,
                enabled,
                cacheEnabled,
                retryEnabled,
                retryCount,
                params,
                headers,
                object : ApiStringCallback<Any?>(genericType, resultClass as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (config.showDialog) {
                            dismissDialog(0)
                        }
                        // errorCallback runs before the optional toast, which shows the
                        // exception's message.
                        config.errorCallback?.invoke(e)
                        if (config.showErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    @Suppress("UNCHECKED_CAST")
                    override fun onSuccess(result: Any?) {
                        if (config.showDialog) {
                            dismissDialog(0)
                        }
                        config.successCallback?.invoke(result as BaseResponse<FundTelrovanData.BuyResultData>)
                        // isFirstTag is shared by both requests and cleared after any successful
                        // response; isFirst below reports it back to the callback.
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return isFirstTag
                    }
                })
        mDisposables.add(disposable)


    }

    /**
     * Routes the purchase response by code. 0 goes to the result page, 417 offers retry or
     * password recovery, 600 shows an account frozen toast, 601 goes to
     * FundNavigator.invokeWithTrue, and any other code shows the message in a dialog.
     */
    private fun handleBuyResult(response: BaseResponse<FundTelrovanData.BuyResultData>) {
        when (response.code) {
            0 -> {
                //成功
                ActivityRequestContext().apply {
                    // The result page gets the returned data, the plan id as cardID, the
                    // application number as id, and type 4.
                    parcelData = response.data
                    cardID=response.data.planId
                    id = response.data.applicationNo
                    type = 4
                    moveNextActivity(PayResultFundPurchaseActivity::class.java, this)
                }
                // 清除购买页面
                AppManager.getInstance().finishActivityOfClass(TelrovanBuyActivity::class.java)
                // Both the buy page and this page are closed after the result page starts, so
                // going back does not return into the purchase flow.
                finish()


            }

            417 -> {
                // Retry reopens the password dialog directly on the same handler, while password
                // recovery goes through message 4.
                FundConfirmDialog(this,
                        "提示",
                        response.message,
                        "重试",
                        "找回密码",
                        object : FundConfirmDialog.ConfirmListener {
                            override fun onCancel() {
                                FundNavigator.showPayPwdDialog(handler)
                            }

                            override fun onConfirm() {
                                handler.sendEmptyMessage(4)
                            }
                        }).show()
            }

            600 -> {
                // Shows the server message in the trade error toast layout, centered, with a fixed
                // title.
                ToastTool.showCustomViewToast(this, response.message, "账号冻结中", R.layout.layout_toast_trade_error, Gravity.CENTER)
            }

            601 -> {
                FundNavigator.invokeWithTrue(this,
                        TelrovanBuyDetailsPageResultCallback()
                )
            }

            else -> {
                //显示错误信息
                CustomDialog(this, 0, null, false, "", response.message).show()
            }
        }

    }

    /**
     * Loads the plan breakdown (request 1045) for the plan id, amount and payment type in
     * initRequest. type is forced with !! as in requestBuy, so a missing type throws before the
     * request.
     */
    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundTelrovanData.TelrovanBuyDetailsData>>().apply {
            requestId = 1045
            params = arrayListOf(
                    KeyValueData("usertoken", UserSession.getUserToken()),
                    KeyValueData("planId", initRequest?.id),
                    KeyValueData("applicationAmount", initRequest?.moneyValue),
                    KeyValueData("payment", initRequest?.type!!),
            )
            showDialog = false
            showErrorToast = true
            cancelable = true
            // Both callbacks end the pull-to-refresh, so the spinner stops whether the load
            // succeeds or fails; on failure the views keep their earlier content.
            successCallback = { response ->
                binding.refreshLayout.finishRefresh()
                this@TelrovanBuyDetailsPageActivity.showPlanDetails(response.data)
            }
            errorCallback = {
                it?.printStackTrace()
                binding.refreshLayout.finishRefresh()
            }
        }
        if (config.showDialog) {
            showDialog(0)
        }
        val cancelable = config.cancelable
        val silent = config.silent
        val enabled = config.enabled
        val cacheEnabled = config.cacheEnabled
        val retryEnabled = config.retryEnabled
        val retryCount = config.requestId
        val params = config.params
        val headers = config.headers
        val genericType = config.genericType
        val resultClass = config.resultClass
        // Same dispatch as in requestBuy: the paired dialog flag, the error toast and the shared
        // isFirstTag.
        val disposable = RxHttp.requestGeneric(
                cancelable,
                silent,
                enabled,
                cacheEnabled,
                retryEnabled,
                retryCount,
                params,
                headers,
                object : ApiStringCallback<Any?>(genericType, resultClass as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (config.showDialog) {
                            dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    @Suppress("UNCHECKED_CAST")
                    override fun onSuccess(result: Any?) {
                        if (config.showDialog) {
                            dismissDialog(0)
                        }
                        config.successCallback?.invoke(result as BaseResponse<FundTelrovanData.TelrovanBuyDetailsData>)
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return isFirstTag
                    }
                })
        mDisposables.add(disposable)
    }


    /**
     * Binds one card per fund type, each holding its own inner list of funds. The type marker uses
     * the same three colors, chosen by fundType 1, 2 or anything else, as the bars in
     * showRatioBars.
     */
    private fun showFundTypeList(funds: ArrayList<FundTelrovanData.FundDetailsData>) {
        binding.typeRecyclerView.adapter =
                object : BaseQuickAdapter<FundTelrovanData.FundDetailsData, BaseViewHolder>(
                        R.layout.item_telrovan_buy_details_type,
                        funds
                ) {
                    override fun convert(helper: BaseViewHolder, item: FundTelrovanData.FundDetailsData) {
                        val typeView = helper.getView<ShapeButton>(R.id.typeView)

                        helper.setText(R.id.typeDescription, item.title)
                        // The header counts the funds in that group, so a group of 3 shows
                        // 基金列表（3）.
                        helper.setText(R.id.listTitle1, "基金列表（${item.fundDetail.size}）")
                        when (item.fundType) {
                            1 -> typeView.shapeBuilder?.setShapeSolidColor(Color.parseColor("#FF9000"))?.into(typeView)
                            2 -> typeView.shapeBuilder?.setShapeSolidColor(Color.parseColor("#1B78FF"))?.into(typeView)
                            else -> typeView.shapeBuilder?.setShapeSolidColor(Color.parseColor("#1BCEFF"))?.into(typeView)
                        }

                        // convert runs again whenever a row is recycled, so the inner layout
                        // manager and adapter are replaced on each bind.
                        helper.getView<RecyclerView>(R.id.fundRecyclerView).run {

                            layoutManager = LinearLayoutManager(this@TelrovanBuyDetailsPageActivity)
                            // The count check stops a recycled row from stacking another 12 dp
                            // decoration on every bind.
                            if (itemDecorationCount == 0) {
                                addItemDecoration(ItemDecorationBuilder(this@TelrovanBuyDetailsPageActivity)
                                        .setPaddingStart(dpToPxInt(12))
                                        .setPaddingEnd(dpToPxInt(12))
                                        .build())
                            }
                            adapter =
                                    object : BaseQuickAdapter<FundTelrovanData.FundData, BaseViewHolder>(
                                            R.layout.item_telrovan_fundbuy_details_fund,
                                            item.fundDetail
                                    ) {
                                        override fun convert(helper: BaseViewHolder, item: FundTelrovanData.FundData) {
                                            helper.setText(R.id.fundName, item.fundName)
                                            helper.setText(R.id.fundValue, "${item.applicationAmount}元")
                                            helper.setText(R.id.fundCode, item.fundCode)
                                            helper.setText(R.id.fundRate, item.ratioSymbol)
                                            helper.itemView.setOnClickListener {
                                                // Tapping a fund row opens that fund's detail page
                                                // by its code and name.
                                                AppNavigator.openFundDetail(item.fundCode, item.fundName)
                                            }
                                        }

                                    }
                        }

                    }

                }
    }

    /**
     * Colors the whole read tip with NC4, then marks each agreement name with a LinkSpan whose
     * click does nothing; a tap on the text view as a whole opens tradeReadTipUrl. Each name is
     * found by its first case-sensitive match, so a tip "read A and B" with agreement "B" gets a
     * span from 11 to 12.
     */
    private fun showAgreementText(data: FundTelrovanData.TelrovanBuyDetailsData) {
        val agreementText = data.tradeReadTip
        val textColor = R.color.NC4
        val messageSpannable = QuoteFormatter.highlightFirst(agreementText, agreementText, textColor)
        data.agreements.forEach { agreement ->
            val agreementName = agreement.name
            messageSpannable.setSpan(FundGroupBuyActivity.LinkSpan { v: View ->
                noOpClick(v)
            }, agreementText.indexOf(agreementName, 0, false),
                    agreementText.indexOf(agreementName, 0, false) + agreementName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.agreementText.text = messageSpannable

        binding.agreementText.setOnClickListener {
            AppNavigator.openWebUrl(data.tradeReadTipUrl)
        }
    }

    /**
     * Target of the agreement spans, so clicking a span runs no action of its own.
     */
    private fun noOpClick(v: View) {
        // 不做任何处理
    }

    /**
     * A null result leaves the page as it was. Otherwise the card, amounts and date text are
     * filled, then the bars, fund groups and agreement text, in that order.
     */
    private fun showPlanDetails(data: FundTelrovanData.TelrovanBuyDetailsData?) {
        data?.let {
            binding.functionCardLayout.functionName.text = data.planName
            val spannable = SpannableString(data.ratioText)
            // Greys the first occurrence of fundCount inside ratioText: "包含5只基金" with count "5" is
            // colored from index 2 to 3. The step is skipped when the count is null or empty.
            if (!data.fundCount.isNullOrEmpty()) {
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#686971")),
                        data.ratioText.indexOf(data.fundCount.toString(), 0, false),
                        data.ratioText.indexOf(data.fundCount.toString(), 0, false) + data.fundCount.toString().length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.functionCardLayout.functionInfo.text = spannable

            binding.amountValue.text = "${data.applicationAmount}元"
            binding.feeText.text = "${data.fee}元"
            binding.confirmDate.text = data.feeText


            // 显示比例条
            showRatioBars(data.ratioList)
            showFundTypeList(data.planDetail)

            showAgreementText(data)
        }


    }

    /**
     * Draws one bar per ratio and fills three label slots. Bars go to view1, view2 or view3 by
     * fund type (1, 2, anything else), each 5 dp high and as wide as its percent of visibleWidth.
     */
    private fun showRatioBars(ratios: ArrayList<FundTelrovanData.Ratio>) {
        // Screen width less 32 dp and 24 dp. On a 1080 px screen at 3 px per dp that is 1080 - 96
        // - 72 = 912, so a ratio of 40 gives a 364 px bar (364.8 truncated by toInt).
        val visibleWidth = DeviceInfo.screenWidth - dpToPxInt(32) - dpToPxInt(24)
        // All three slots start visible, and they stay so when there are three or more ratios,
        // with each type in its own slot.
        binding.functionCardLayout.tagTotal.tag1Layout.setVisible(true)
        binding.functionCardLayout.tagTotal.tag2Layout.setVisible(true)
        binding.functionCardLayout.tagTotal.tag3Layout.setVisible(true)
        ratios.forEach {
            val percent = it.ratio
            when (it.fundType) {
                1 -> {
                    binding.functionCardLayout.tagTotal.view1.setBackgroundColor(Color.parseColor("#FF9000"))
                    AppLog.logDebugTagged("telrovan", "&&& ${percent * visibleWidth / 100f}")
                    binding.functionCardLayout.tagTotal.view1.layoutParams = LinearLayout.LayoutParams(
                            (percent * visibleWidth / 100f).toInt(),
                            dpToPxInt(5)
                    )
                    binding.functionCardLayout.tagTotal.tag1View.setBackgroundColor(Color.parseColor("#FF9000"))
                    binding.functionCardLayout.tagTotal.tag1Name.text = it.fundTypeName
                    binding.functionCardLayout.tagTotal.tag1Percent.text = it.ratioSymbol

                    // With one ratio, only the middle slot shows, taking this type's name, color
                    // and percent. With two, the left and right slots show, and type 1 keeps the
                    // left slot it just filled.
                    when (ratios.size) {
                        1 -> {
                            binding.functionCardLayout.tagTotal.tag1Layout.setVisible(false)
                            binding.functionCardLayout.tagTotal.tag2Layout.setVisible(true)
                            binding.functionCardLayout.tagTotal.tag3Layout.setVisible(false)
                            binding.functionCardLayout.tagTotal.tag2View.setBackgroundColor(Color.parseColor("#FF9000"))
                            binding.functionCardLayout.tagTotal.tag2Name.text = it.fundTypeName
                            binding.functionCardLayout.tagTotal.tag2Percent.text = it.ratioSymbol
                        }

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
                    binding.functionCardLayout.tagTotal.view2.layoutParams = LinearLayout.LayoutParams(
                            (percent * visibleWidth / 100f).toInt(),
                            dpToPxInt(5)
                    )
                    binding.functionCardLayout.tagTotal.tag2Name.text = it.fundTypeName
                    binding.functionCardLayout.tagTotal.tag2Percent.text = it.ratioSymbol
                    // Type 2 has already written the middle slot, so when alone it needs only the
                    // visibility change.
                    when (ratios.size) {
                        1 -> {
                            binding.functionCardLayout.tagTotal.tag1Layout.setVisible(false)
                            binding.functionCardLayout.tagTotal.tag2Layout.setVisible(true)
                            binding.functionCardLayout.tagTotal.tag3Layout.setVisible(false)

                        }

                        2 -> {
                            binding.functionCardLayout.tagTotal.tag1Layout.setVisible(true)
                            binding.functionCardLayout.tagTotal.tag2Layout.setVisible(false)
                            binding.functionCardLayout.tagTotal.tag3Layout.setVisible(true)
                            // With two ratios, type 2 takes the left slot when there is no type
                            // 1, and otherwise the right slot.
                            if (ratios.none { r -> r.fundType == 1 }) {
                                binding.functionCardLayout.tagTotal.tag1View.setBackgroundColor(Color.parseColor("#1B78FF"))

                                binding.functionCardLayout.tagTotal.tag1Name.text = it.fundTypeName
                                binding.functionCardLayout.tagTotal.tag1Percent.text = it.ratioSymbol
                            } else {
                                binding.functionCardLayout.tagTotal.tag3View.setBackgroundColor(Color.parseColor("#1B78FF"))
                                binding.functionCardLayout.tagTotal.tag3Name.text = it.fundTypeName
                                binding.functionCardLayout.tagTotal.tag3Percent.text = it.ratioSymbol
                            }
                        }
                    }
                }

                else -> {
                    binding.functionCardLayout.tagTotal.view3.setBackgroundColor(Color.parseColor("#1BCEFF"))
                    binding.functionCardLayout.tagTotal.tag3View.setBackgroundColor(Color.parseColor("#1BCEFF"))
                    binding.functionCardLayout.tagTotal.view3.layoutParams = LinearLayout.LayoutParams(
                            (percent * visibleWidth / 100f).toInt(),
                            dpToPxInt(5)
                    )
                    binding.functionCardLayout.tagTotal.tag3Name.text = it.fundTypeName
                    binding.functionCardLayout.tagTotal.tag3Percent.text = it.ratioSymbol
                    // A type other than 1 or 2 fills the right slot when there are two ratios and
                    // the middle slot when it is alone.
                    when (ratios.size) {
                        1 -> {
                            binding.functionCardLayout.tagTotal.tag1Layout.setVisible(false)
                            binding.functionCardLayout.tagTotal.tag2Layout.setVisible(true)
                            binding.functionCardLayout.tagTotal.tag3Layout.setVisible(false)
                            binding.functionCardLayout.tagTotal.tag2Name.text = it.fundTypeName
                            binding.functionCardLayout.tagTotal.tag2View.setBackgroundColor(Color.parseColor("#1BCEFF"))
                            binding.functionCardLayout.tagTotal.tag2Percent.text = it.ratioSymbol
                        }

                        2 -> {
                            binding.functionCardLayout.tagTotal.tag1Layout.setVisible(true)
                            binding.functionCardLayout.tagTotal.tag2Layout.setVisible(false)
                            binding.functionCardLayout.tagTotal.tag3Layout.setVisible(true)
                            binding.functionCardLayout.tagTotal.tag3Name.text = it.fundTypeName
                            binding.functionCardLayout.tagTotal.tag3Percent.text = it.ratioSymbol

                        }
                    }
                }
            }
        }
    }

    /**
     * passCheckedState hands its flag to doNothingWithState, so calling it has no effect on this
     * page.
     */
    companion object {
        @JvmStatic
        fun passCheckedState(checked: Boolean) {
            doNothingWithState(checked)
        }

        private fun doNothingWithState(state: Boolean) {
            // Intentionally empty.
        }
    }



    /**
     * Copies the strings into a new JSONArray in list order, and an empty list gives an empty
     * array. requestBuy uses it for the card's trade account list.
     */
    fun generateJsonArray(list: ArrayList<String>): JSONArray {
        val array = JSONArray()
        list.forEach {
            array.put(it)
        }
        return array
    }

}
