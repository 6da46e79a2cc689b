/*
 * Shows the details of one fund trade order loaded from the server, and lets the user copy bank
 * and order data, call customer service and cancel the order with a trade password. onCreate sets
 * up the title bar, the record list and the listeners, then calls refreshData, which picks one of
 * two requests by booFlag. Each request's callback object dismisses the loading dialog and runs
 * the config's success lambda. That lambda stores the response in tradeDetails and hands it to
 * bindTradeDetails and bindTradeStatus to fill the views. Cancelling goes through the pay-password
 * dialog, which posts to ActivityHandler; the password then reaches verifyTradePassword, and a
 * successful cancel calls refreshData again.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupTradeDetails
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupTradeDetailsResponse
import com.talrevel.stock.data.manager.FundRequestFactory
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.manager.WebPageLauncher
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.SpanClickMovementMethod
import com.teldavan.library.network.exception.ApiException
import app.binding.LargeTransferDetailsBinding
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.color.QuoteFormatter
import androidx.core.content.ContextCompat
import util3.StringUtils2
import java.lang.ref.WeakReference
import java.lang.reflect.Type

/**
 * 大额转账
 */
class FundLargeTransferDetailsActivity : SystemBasicSubActivity() {

    /**
     * Assigned only in setLayout, and every view access below goes through it, so setLayout must
     * have run before onCreate reaches its first binding use.
     */
    private lateinit var binding: LargeTransferDetailsBinding
    /**
     * Last password delivered by handler message 2, kept only to pass on to verifyTradePassword.
     */
    private var tradePassword: String? = null
    /**
     * Copied from initRequest.isBoo in onCreate. True selects the request that also returns child
     * records, and it is sent as 1 (true) or 0 (false) with the cancel request.
     */
    private var booFlag: Boolean = false
    /**
     * Created in onCreate; its list is filled only on the booFlag path.
     */
    private var tradeAdapter: TradeRecordAdapter? = null

    /**
     * Latest response body, null until the first successful load; message 2 reads the order number
     * from it, so a password arriving before any load cancels nothing.
     */
    private var tradeDetails: FundGroupTradeDetailsResponse? = null

    /**
     * Passed to showPayPwdDialog and used by the forget-password path, so dialog results come back
     * through handleMessage.
     */
    private val handler = ActivityHandler(this)

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * finished activity in memory; messages are dropped once the reference is cleared.
     */
    class ActivityHandler(activity: SystemBasicActivity) : Handler() {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            // The as? cast also drops messages if a different activity type was passed to the
            // constructor.
            val activity = activityRef.get() as? FundLargeTransferDetailsActivity ?: return

            when (msg.what) {
                2 -> {
                    // The sender must put a String in obj; any other type makes this cast throw.
                    activity.tradePassword = msg.obj as String
                    // A cancel is submitted only when details are loaded and carry an order
                    // number.
                    activity.tradeDetails?.orderNo?.let { orderId ->
                        activity.verifyTradePassword(orderId, activity.tradePassword!!)
                    }
                }

                4 -> {
                    // Reached from onForgetPassword in verifyTradePassword, which posts message 4
                    // instead of calling this directly.
                    activity.moveNextActivity(
                        ForgetTradePwdActivity::class.java,
                        null
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout) // 设置标题栏的避让
        titleNameView.text = "交易明细"

        // The title bar's talk button is reused as the cancel action. It starts grey (NC4), and
        // bindTradeDetails later turns it NC1 or disables it.
        talkText.text = "撤销"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC4))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        talkBtn.visibility = View.VISIBLE

        // Must be set before refreshData below, because refreshData branches on it.
        booFlag = initRequest.isBoo
        binding.tradeDetailsRecyclerView.layoutManager = LinearLayoutManager(this)
        tradeAdapter = TradeRecordAdapter()
        binding.tradeDetailsRecyclerView.adapter = tradeAdapter

        // First load; pull-to-refresh and a successful cancel call the same method again.
        refreshData()

        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }

        // Copies whatever text the view shows at tap time, which is the company account name after
        // showCompanyBankInfo has run.
        binding.copyNameBtn.setOnClickListener {
            StringUtils2.copyToClipboard(
                this,
                binding.openAccountName.text.toString()
            )
            ToastTool.showToast("已复制")
        }
        binding.copyNumBtn.setOnClickListener {
            StringUtils2.copyToClipboard(this, binding.openAccountNum.text.toString())
            ToastTool.showToast("已复制")
        }
        // bindTradeDetails disables this button when canCancel is false, so the dialog opens only
        // for cancellable orders or before the first load finishes.
        talkBtn.setOnClickListener {
            FundRequestFactory.showPayPwdDialog(handler)
        }
        // Colours the first occurrence of 联系客服 in the view's existing text with NC13; the tap
        // listener that dials is attached later, once a phone number arrives.
        val content = QuoteFormatter.highlightFirst(
            binding.callCustomerService.text.toString(),
            "联系客服",
            R.color.NC13
        )

        binding.callCustomerService.text = content
    }

    override fun setLayout() {
        binding = LargeTransferDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * On the booFlag path, fundsDeatilsLayout is made visible here; the other path never hides it,
     * leaving it as the layout defines it.
     */
    override fun refreshData() {
        if (booFlag) {
            requestTradeDetailWithChildren()
            binding.fundsDeatilsLayout.setVisible(true)
        } else {
            requestTradeDetail()
        }
    }

    private fun requestTradeDetail() {
        val config: RequestConfig<BaseResponse<FundGroupTradeDetailsResponse>> = RequestConfig()

        // Both requests send the same three parameters and differ only in this key and in what the
        // success lambda fills.
        config.apiKey = 952
        config.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("Id", initRequest?.id),
            KeyValueData("FundCode", initRequest?.stockCode)
        )
        // Caching is off, so every refresh and every post-cancel reload goes to the server.
        config.cacheEnabled = false
        // Runs from TradeDetailCallback.onSuccess. It stops the refresh spinner first, then stores
        // the body so the handler can read orderNo, then binds the views.
        config.successCallback = { data ->
            binding.refreshLayout.finishRefresh()
            tradeDetails = data.data
            bindTradeDetails(data.data)
        }
        // Stops the spinner so a failed pull-to-refresh does not keep spinning.
        config.errorCallback = { error ->
            binding.refreshLayout.finishRefresh()
            error?.displayMessage
        }
        // Pairs with dismissDialog(0) in the callback; both check the same loadingShown flag, so a
        // dialog is closed only if one was opened.
        if (config.loadingShown) showDialog(0)
        // The subscription is kept in mDisposables together with the activity's other requests.
        mDisposables.add(
            RxHttp.requestGeneric(
                config.showDialog, config.silent, config.cancelable, config.enabled,
                config.cacheEnabled, config.retryCount, config.params, config.headers,
                TradeDetailCallback(config, this, config.genericType, config.resultClass)
            )
        )
    }

    /**
     * Turns ApiStringCallback results into calls to the config's lambdas. It has the same body as
     * TradeDetailWithChildrenCallback, and both are given the activity explicitly instead of being
     * inner classes.
     */
    private class TradeDetailCallback(
        private val config: RequestConfig<BaseResponse<FundGroupTradeDetailsResponse>>,
        private val activity: SystemBasicActivity,
        type: Type?,
        c: Class<*>?
    ) : ApiStringCallback<BaseResponse<FundGroupTradeDetailsResponse>>(type, c as Class<BaseResponse<FundGroupTradeDetailsResponse>>?) {
        override fun onApiError(e: ApiException?) {
            // Order on error: close the dialog, run errorCallback, then show a toast if showToast
            // is set.
            if (config.loadingShown) activity.dismissDialog(0)
            config.errorCallback?.invoke(e)
            if (config.showToast) ToastTool.showToast(e?.message)
        }

        override fun onSuccess(response: BaseResponse<FundGroupTradeDetailsResponse>?) {
            if (config.loadingShown) activity.dismissDialog(0)
            config.successCallback?.invoke(response)
            // Cleared only after the success lambda has run, so isFirst reports true for every
            // response until one load succeeds.
            activity.isFirstTag = false
        }

        override fun isFirst(): Boolean = activity.isFirstTag
    }

    /**
     * Same request shape as requestTradeDetail, except for the key and an extra step that fills
     * the child record list.
     */
    private fun requestTradeDetailWithChildren() {
        val config: RequestConfig<BaseResponse<FundGroupTradeDetailsResponse>> = RequestConfig()

        config.apiKey = 934
        config.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("Id", initRequest?.id),
            KeyValueData("FundCode", initRequest?.stockCode)
        )
        config.cacheEnabled = false
        // Besides binding the header views, replaces the adapter's whole list with data.children,
        // so each refresh shows only the latest children.
        config.successCallback = { data ->
            binding.refreshLayout.finishRefresh()
            tradeDetails = data.data
            bindTradeDetails(data.data)
            tradeAdapter?.setNewData(data.data.children)
        }
        config.errorCallback = { error ->
            binding.refreshLayout.finishRefresh()
            error?.displayMessage
        }
        if (config.loadingShown) showDialog(0)
        mDisposables.add(
            RxHttp.requestGeneric(
                config.showDialog, config.silent, config.cancelable, config.enabled,
                config.cacheEnabled, config.retryCount, config.params, config.headers,
                TradeDetailWithChildrenCallback(config, this, config.genericType, config.resultClass)
            )
        )
    }

    /**
     * Mirrors TradeDetailCallback step by step; a change to one likely belongs in both.
     */
    private class TradeDetailWithChildrenCallback(
        private val config: RequestConfig<BaseResponse<FundGroupTradeDetailsResponse>>,
        private val activity: SystemBasicActivity,
        type: Type?,
        c: Class<*>?
    ) : ApiStringCallback<BaseResponse<FundGroupTradeDetailsResponse>>(type, c as Class<BaseResponse<FundGroupTradeDetailsResponse>>?) {
        override fun onApiError(e: ApiException?) {
            if (config.loadingShown) activity.dismissDialog(0)
            config.errorCallback?.invoke(e)
            if (config.showToast) ToastTool.showToast(e?.message)
        }

        override fun onSuccess(response: BaseResponse<FundGroupTradeDetailsResponse>?) {
            if (config.loadingShown) activity.dismissDialog(0)
            config.successCallback?.invoke(response)
            activity.isFirstTag = false
        }

        override fun isFirst(): Boolean = activity.isFirstTag
    }

    /**
     * 展示公司银行账户信息
     */
    private fun showCompanyBankInfo(data: FundGroupTradeDetailsResponse) {
        // When companyBankInfo is null, the three views keep their previous text.
        data.companyBankInfo?.let { bankInfo ->
            binding.openAccountBank.text = bankInfo.bankfullname
            binding.openAccountName.text = bankInfo.bankaccountname
            binding.openAccountNum.text = bankInfo.bankaccount
        }
    }

    /**
     * Shows the order number followed by a tappable 复制. For example, orderNO "A1" gives "A1  复制"
     * (6 chars); indexOf(" 复制") is 3, so the span covers 3 to 3+2+1=6, that is, the second space
     * plus 复制. The whole text is first coloured NC1 by highlightFirst.
     */
    fun setCopyOrderEvent(orderView: TextView, orderNO: String) {
        val originText = "$orderNO  复制"
        val lastText = "复制"
        val content = QuoteFormatter.highlightFirst(originText, originText, R.color.NC1)
        // Tapping shows the toast first, then copies only the order number without the 复制 suffix.
        val copyBtn = FundGroupBuyActivity.LinkSpan {
            ToastTool.showToast("复制成功")
            StringUtils2.copyToClipboard(this, orderNO)
        }
        content.setSpan(
            copyBtn,
            originText.indexOf(" $lastText"),
            originText.indexOf(" $lastText") + lastText.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without this movement method the TextView would not deliver taps to the span.
        orderView.movementMethod = SpanClickMovementMethod.getInstance()
        orderView.text = content
    }

    /**
     * A null body returns early and leaves every view as it was.
     */
    private fun bindTradeDetails(data: FundGroupTradeDetailsResponse?) {
        if (data == null) {
            return
        }

        // The dial listener is attached only when a number is present. A later response without
        // one keeps the old listener.
        data.customerServiceTel?.let {
            binding.callCustomerService.setOnClickListener {
                StringUtils2.callPhone(
                    this,
                    data.customerServiceTel
                )
            }
        }

        // 撤销按钮
        if (data.canCancel) {
            talkText.setTextColor(ContextCompat.getColor(this, R.color.NC1))
        } else {
            talkText.setTextColor(ContextCompat.getColor(this, R.color.NC4))
            // No branch re-enables the button, so once disabled it stays disabled for later
            // refreshes on this screen.
            talkBtn.isEnabled = false
        }

        binding.typeName.text = data.tradeTypeDesc

        // name1 is set only when userBankName is non-null; otherwise it keeps its layout or
        // previous text.
        data.userBankName?.let {
            binding.name1.text =
                "${data.userBankName}(${data.userBankAccount})"
        }

        binding.name2.text = "${data.bankName}(${data.bankAccount})"
        // name3 and name6 both show tradeAmount with the 元 suffix, for example 5000 becomes
        // "5000元".
        binding.name3.text = "${data.tradeAmount}元"
        binding.name4.text = data.createOn
        binding.name5.text = data.fundName
        binding.name6.text = "${data.tradeAmount}元"
        bindTradeStatus(data)

        binding.name5.setOnClickListener {
            WebPageLauncher.openFundDetail(data.fundCode,data.fundName)
        }
    }

    /**
     * Chooses which status views are shown from tradeStatus: 1, 2, 5 and 7 have their own
     * branches, while 3 and 9 share one. Any other value changes nothing. Branches only switch on
     * the views they use and do not reset views a previous refresh showed.
     */
    private fun bindTradeStatus(data: FundGroupTradeDetailsResponse) {


        when (data.tradeStatus) {
            // Status 1 is the only branch that shows the company bank block, so the account-copy
            // buttons have data only in this state.
            1->{
                binding.statusText1.setVisible(true)
                binding.statusText2.setVisible(true)

                binding.statusText1.text = data.paymentStatus
                binding.statusText2.text = data.tradeStatusDesc

                binding.fundBankLayout.visibility = View.VISIBLE
                showCompanyBankInfo(data)

                binding.bottomGroup.setVisible(true)
                binding.transferBottomTag1.text = "订单号"
                binding.transferBottomName1.text = data.orderNo

                setCopyOrderEvent(binding.transferBottomName1, data.orderNo)
            }
            // Statuses 2 and 5 move the fund name and amount into the middle group and hide
            // tag5/name5 and tag6/name6. Unlike status 5, this branch also hides statusText2.
            2->{
                binding.statusText1.setVisible(true)
                binding.statusText2.setVisible(false)
                binding.middleStatusText.setVisible(true)

                binding.statusText1.text = data.paymentStatus
                binding.middleStatusText.text = data.tradeStatusDesc


                binding.tag5.setVisible(false)
                binding.name5.setVisible(false)

                binding.tag6.setVisible(false)
                binding.name6.setVisible(false)

                binding.middleGroup.setVisible(true)
                binding.middleTag1.text = "买入基金"
                binding.middleName1.text = data.fundName
                binding.middleName1.setOnClickListener {
                    WebPageLauncher.openFundDetail(data.fundCode,data.fundName)
                }


                binding.middleTag2.setVisible(true)
                binding.middleName2.setVisible(true)
                binding.middleTag2.text = "买入金额"
                binding.middleName2.text = "${data.tradeAmount}元"

                binding.bottomGroup.setVisible(true)
                binding.transferBottomTag1.text = "订单号"
                binding.transferBottomName1.text =data.orderNo

                setCopyOrderEvent(binding.transferBottomName1, data.orderNo)

            }
            // Failure-style layout: status texts turn NC12, the amount moves to bottom row 1 and
            // the order number to bottom row 2.
            3,9->{
                binding.tag6.setVisible(false)
                binding.name6.setVisible(false)

                binding.statusText1.setVisible(true)
                binding.statusText2.setVisible(false)

                binding.statusTextBottom.setVisible(true)
                binding.errorInfo.setVisible(true)
                binding.statusText1.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                binding.statusTextBottom.setTextColor(ContextCompat.getColor(this, R.color.NC12))

                binding.statusText1.text = data.paymentStatus
                binding.statusTextBottom.text = data.tradeStatusDesc

                // A null or empty payMsg hides the error line; otherwise it is shown with the
                // message.
                if (data.payMsg?.isEmpty() ?: true) {
                    binding.errorInfo.setVisible(false)
                } else {
                    binding.errorInfo.setVisible(true)
                    binding.errorInfo.text = data.payMsg
                }

                binding.bottomGroup.setVisible(true)
                binding.transferBottomTag1.text = "买入金额"
                binding.transferBottomName1.text = "${data.tradeAmount}元"

                binding.transferBottomTag2.setVisible(true)
                binding.transferBottomName2.setVisible(true)
                binding.transferBottomTag2.text = "订单号"
                binding.transferBottomName2.text =data.orderNo

                setCopyOrderEvent(binding.transferBottomName2, data.orderNo)

            }
            // Shows the confirmation figures in middle rows 1 to 5 and the buying account in
            // tag7/name7.
            7->{
                binding.statusText1.setVisible(true)
                binding.statusText1.text = data.paymentStatus

                binding.statusText2.setVisible(true)
                binding.statusText2.text = data.tradeStatusDesc

                binding.tag7.setVisible(true)
                binding.tag7.text = "买入账户"
                binding.name7.setVisible(true)
                binding.name7.text = "${data.userBankName}(${data.userBankAccount})"

                binding.middleGroup.setVisible(true)

                binding.middleTag1.text = "确认金额"
                binding.middleName1.text = "${data.confirmAmount}元"

                binding.middleTag2.setVisible(true)
                binding.middleName2.setVisible(true)
                binding.middleTag2.text = "确认份额"
                binding.middleName2.text = "${data.tradeShares}份"

                binding.middleTag3.setVisible(true)
                binding.middleName3.setVisible(true)
                binding.middleTag3.text = "确认净值"
                binding.middleName3.text = data.netValue

                binding.middleTag4.setVisible(true)
                binding.middleName4.setVisible(true)
                binding.middleTag4.text = "手续费"
                binding.middleName4.text = "${data.tradeFee}元"

                binding.middleTag5.setVisible(true)
                binding.middleName5.setVisible(true)
                binding.middleTag5.text = "确认时间"
                binding.middleName5.text = data.confirmOn

                binding.bottomGroup.setVisible(true)

                binding.transferBottomTag1.text = "订单号"
                // The bottom row text is set only through setCopyOrderEvent, which writes the
                // order number plus 复制.
                setCopyOrderEvent(binding.transferBottomName1, data.orderNo)

            }
            5->{
                binding.statusText1.setVisible(true)
                binding.middleStatusText.setVisible(true)

                binding.statusText1.text = data.paymentStatus
                binding.middleStatusText.text = data.tradeStatusDesc

                binding.tag5.setVisible(false)
                binding.name5.setVisible(false)

                binding.tag6.setVisible(false)
                binding.name6.setVisible(false)

                binding.middleGroup.setVisible(true)
                binding.middleTag1.text = "买入基金"
                binding.middleName1.text = data.fundName
                binding.middleName1.setOnClickListener {
                    WebPageLauncher.openFundDetail(data.fundCode,data.fundName)
                }

                binding.middleTag2.setVisible(true)
                binding.middleName2.setVisible(true)
                binding.middleTag2.text = "买入金额"
                binding.middleName2.text = "${data.tradeAmount}元"

                binding.bottomGroup.setVisible(true)
                binding.transferBottomTag1.text = "订单号"

                setCopyOrderEvent(binding.transferBottomName1, data.orderNo)

            }
        }
    }

    /**
     * Row colour of tradeState by status: 0, 1, 4, 5 and 6 use NC13; 3 and 9 use NC12; any other
     * value uses NC1. buyRate is made visible on every bind.
     */
    inner class TradeRecordAdapter : BaseQuickAdapter<FundGroupTradeDetails, BaseViewHolder>(
        R.layout.item_fund_trade_record_details
    ) {
        override fun convert(helper: BaseViewHolder, item: FundGroupTradeDetails) {
            helper.setText(R.id.fundName, item.fundName)
            helper.setText(R.id.tradeState, item.tradeStatusDesc)
            helper.setVisible(R.id.buyRate, true)
            helper.setText(R.id.buyRate, item.rateDesc)
            helper.setText(R.id.buyMoney, item.tradeAmount)
            when (item.tradeStatus) {
                0, 1 -> helper.setTextColor(
                    R.id.tradeState, ContextCompat.getColor(
                        mContext,
                        R.color.NC13
                    )
                )

                5, 4, 6 -> helper.setTextColor(
                    R.id.tradeState, ContextCompat.getColor(
                        mContext,
                        R.color.NC13
                    )
                )
                3, 9-> helper.setTextColor(
                    R.id.tradeState, ContextCompat.getColor(
                        mContext,
                        R.color.NC12
                    )
                )

                else -> helper.setTextColor(
                    R.id.tradeState, ContextCompat.getColor(
                        mContext,
                        R.color.NC1
                    )
                )
            }
        }
    }

    /**
     * Submits the cancel for the given order with the password entered; the last argument is 1 on
     * the booFlag path and 0 otherwise.
     */
    private fun verifyTradePassword(orderNo: String, tradePassword: String) {
        FundRequestFactory.submitCancelOrder(
            this,
            orderNo,
            tradePassword,
            object : FundRequestFactory.TradeResultCallback {
                override fun onSuccess(transId: String) {
                    // Reloads so the new status and the canCancel state replace the old views.
                    refreshData()
                }

                override fun onFailure(errorCode: String, errorMessage: String) {

                }

                // Reopens the password dialog with the same handler, so the next password again
                // goes through message 2.
                override fun onRetry() {
                    FundRequestFactory.showPayPwdDialog(handler)
                }

                override fun onForgetPassword() {
                    // 跳转忘记密码
                    handler.sendEmptyMessage(4)
                }
            },
                if (booFlag) 1 else 0
        )
    }

}
