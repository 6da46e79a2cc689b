/*
 * Shows one fund-portfolio trade record and lets the user copy its order number or cancel the
 * order. onResume calls refreshData. Its success callback stores the response, fills the header
 * through bindDetails and hands the child rows to TradeRecordAdapter. bindDetails sets tradeType
 * before the rows are bound, because the adapter reads it. Cancelling goes through DetailHandler:
 * the cancel button opens the pay-password dialog with the handler, a message with what 2 and a
 * transaction id starts cancelOrder, and a successful cancel reloads the data.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TradeRecordDetailsBinding
import app.binding.TradeRecordDetailsBinding2
import app.color.QuoteFormatter
import androidx.core.content.ContextCompat
import network.ApiRequester
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.SpanClickMovementMethod
import com.teldavan.library.network.exception.ApiException
import java.lang.ref.WeakReference
import util3.StringUtils2

class FundGroupTradeRecordDetailsActivity : SystemBasicSubActivity() {
    private lateinit var bindingFenHong: TradeRecordDetailsBinding2
    private lateinit var binding: TradeRecordDetailsBinding
    /**
     * Built in a field initializer, so the no-argument Handler constructor ties it to the looper
     * of the thread creating the activity; password dialogs and cancel callbacks post back through
     * it.
     */
    private val handler: Handler = DetailHandler(this)
    /**
     * Copied from the last loaded detail in bindDetails and read by TradeRecordAdapter.convert for
     * every row; it stays 0 until the first load succeeds.
     */
    private var tradeType = 0
    private var transId: String? = null
    private var adapter: TradeRecordAdapter? = null
    /**
     * Kept so DetailHandler can read orderNo when a password result arrives; while it is null, a
     * cancel message does nothing.
     */
    private var detailResponse: FundGroupResponse.FundGroupTradeDetailsResponse? = null
    /**
     * The trailing 1 is passed through unchanged. A forgotten password is routed through the
     * handler as message 4. A retry reopens the password dialog. Success reloads the screen so
     * status and cancel visibility update. Failure does nothing here.
     */
    private fun cancelOrder(orderNo: String, transId: String) {
        FundNavigator.submitCancelOrder(this, orderNo, transId, object : FundNavigator.TradeResultCallback {
            override fun onForgetPassword() {
                handler.sendEmptyMessage(4)
            }

            override fun onRetry() {
                FundNavigator.showPayPwdDialog(handler)
            }

            override fun onSuccess(transId: String) {
                refreshData()
            }

            override fun onFailure(code: String?, message: String?) {}
        }, 1)
    }

    private fun copyOrderNo(orderNo: String, view: View) {
        ToastTool.showToast("复制成功")
        StringUtils2.copyToClipboard(this, orderNo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "交易明细"
        // initRequest is dereferenced with !! here, so the screen needs a request object even
        // though setLayout tolerates a null one.
        if (initRequest!!.isBoo) {
            titleNameView.text = "交易明细(分红)"
        }

        binding.tradeDetailsRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TradeRecordAdapter()
        binding.tradeDetailsRecyclerView.adapter = adapter
        setEvent()
        // Row taps open the portfolio named by the tapped child item; see ItemClickHandler.
        adapter?.onItemClickListener = ItemClickHandler()
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume also refreshes the record after returning from the
        // forgot-password screen or other pages.
        refreshData()
    }

    override fun refreshData() {
        val requestConfig = RequestConfig<BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>>()
        // Identifies the endpoint to ApiRequester; the parameters below pick the record by Id and
        // fund code for the current user token.
        requestConfig.requestId = 934
        requestConfig.params = arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("Id", initRequest?.id),
                KeyValueData("FundCode", initRequest?.stockCode)
        )
        // Caching is off so a cancelled or newly confirmed order shows its current status.
        requestConfig.cacheEnabled = false
        requestConfig.successCallback = { r ->
            detailResponse = r.data
            bindDetails(r.data)
            adapter?.setNewData(r.data.children)
        }
        requestConfig.errorCallback = {
            it?.displayMessage
        }
        // Loading dialog 0 is opened here and dismissed in both onApiError and onSuccess, so it
        // closes whether the request fails or succeeds.
        if (requestConfig.showLoading) {
            showDialog(0)
        }
        mDisposables.add(
                ApiRequester.request(
                        requestConfig.postRequest,
                        requestConfig.jsonRequest,
                        requestConfig.encryptRequest,
                        requestConfig.retryOnFail,
                        requestConfig.cacheResult,
                        requestConfig.requestId,
                        requestConfig.params,
                        requestConfig.headers,
                        object : ApiStringCallback<BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>>(
                                requestConfig.genericType,
                                requestConfig.responseClass
                        ) {
                            override fun onApiError(e: ApiException?) {
                                if (requestConfig.showLoading) {
                                    dismissDialog(0)
                                }
                                requestConfig.errorCallback?.invoke(e)
                                if (requestConfig.showErrorToast) {
                                    ToastTool.showToast(e?.message)
                                }
                            }

                            override fun onSuccess(result: BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>) {
                                if (requestConfig.showLoading) {
                                    dismissDialog(0)
                                }
                                requestConfig.successCallback?.invoke(result)
                                // After the first success, isFirst reports false to the callback
                                // for later reloads of the same activity.
                                isFirstTag = false
                            }

                            override fun isFirst(): Boolean {
                                return isFirstTag
                            }
                        }
                )
        )
    }

    private fun bindDetails(details: FundGroupResponse.FundGroupTradeDetailsResponse) {
        binding.tradeType.text = details.tradeTypeDesc
        binding.buyFundName.text = details.fundName
        binding.buyTime.text = details.createOn
        binding.buyAccount.text = details.tradeAccount
        tradeType = details.tradeType;
        setCopyOrderEvent(binding.orderNo, details.orderNo)

        //初始化要跳转详情的基金
        binding.buyFundName.setOnClickListener { view ->
            openFundDetail(details, view)
        }

        // The fee row appears only for statuses 4, 6 and 7. For example, status 6 with tradeFee
        // 1.50 shows "1.50元". Every other status hides both the tag and the value.
        if (ArrayList(listOf(4, 6, 7)).contains(details.tradeStatus)) {
            binding.totalFeeTag.visibility = View.VISIBLE
            binding.totalFee.visibility = View.VISIBLE
            binding.totalFee.text = "${details.tradeFee}元"
        } else {
            binding.totalFeeTag.visibility = View.GONE
            binding.totalFee.visibility = View.GONE
        }
        // The confirmed amount needs a non-empty value other than "0.00" and a status other than
        // 2; for a buy record, the branch below may hide it again.
        if (!details.confirmAmount.isNullOrEmpty() && details.confirmAmount != "0.00" && details.tradeStatus != 2) {
            binding.confirmAmountTag.visibility = View.VISIBLE
            binding.confirmAmount.visibility = View.VISIBLE
            binding.confirmAmount.text = "${details.confirmAmount}元"
        } else {
            binding.confirmAmountTag.visibility = View.GONE
            binding.confirmAmount.visibility = View.GONE
        }

        if (details.canCancel) {
            binding.cancelOrder.visibility = View.VISIBLE
        } else {
            binding.cancelOrder.visibility = View.GONE
        }

        // Only statuses 3 and 9 with a non-empty payMsg put the payment message on screen.
        if ((details.tradeStatus == 3 || details.tradeStatus == 9) && !details.payMsg.isNullOrEmpty()) {
            binding.buyAmountError.visibility = View.VISIBLE
            binding.buyAmountError.text = details.payMsg
        }

        // Labels and values depend on the trade type: 0 uses buy wording and a money amount, 1
        // uses sell wording and a share count, 2 writes to the dividend layout. Any other type
        // keeps the layout's default labels.
        when (details.tradeType) {
            0 -> {
                binding.buyFundNameTag.text = "买入组合"
                binding.buyAmountTag.text = "下单金额"
                binding.buyTimeTag.text = "买入时间"
                binding.totalFeeTag.text = "组合手续费"
                binding.buyAccountTag.text = "买入账户"
                binding.titleTag2.text = "买入比例"
                binding.titleTag3.text = "下单金额"
                binding.titleTag4.text = "买入状态"
                binding.needConfirmTag.setTextColor(ContextCompat.getColor(this, R.color.NC15))

                // For buy records, these statuses hide the confirmed amount even when the check
                // above showed it.
                if (details.tradeStatus == 0 || details.tradeStatus == 1 || details.tradeStatus == 5 || details.tradeStatus == 9 || details.tradeStatus == 3) {
                    binding.confirmAmountTag.visibility = View.GONE
                    binding.confirmAmount.visibility = View.GONE
                } else if (details.tradeStatus == 3 || details.tradeStatus == 9) {
                    binding.needConfirmTag.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                }

                binding.buyAmount.text = "${details.tradeAmount}元"
                binding.needConfirmTag.text = details.tradeStatusDesc
                binding.totalFee.text = "${details.tradeFee}元"
                binding.buyAccount.text = details.tradeAccount
            }
            1 -> {
                binding.buyFundNameTag.text = "卖出组合"
                binding.buyAmountTag.text = "下单份额"
                binding.buyTimeTag.text = "下单时间"
                binding.buyAccountTag.text = "赎回账户"
                binding.titleTag2.text = "卖出比例"
                binding.titleTag3.text = "卖出份额"
                binding.titleTag4.text = "卖出状态"


                // The confirmation-finish row is shown only when confirmOn has text.
                if (details.confirmOn.isNullOrEmpty()) {
                    binding.confirmFinishTimeTag.visibility = View.GONE
                    binding.confirmFinishTime.visibility = View.GONE
                } else {
                    binding.confirmFinishTimeTag.visibility = View.VISIBLE
                    binding.confirmFinishTime.visibility = View.VISIBLE
                    binding.confirmFinishTime.text = details.confirmOn
                }
                binding.buyAmount.text = "${details.tradeShares}份 "
                binding.needConfirmTag.text = details.tradeStatusDesc

                if (details.tradeStatus == 1 || details.tradeStatus == 4) {
                    binding.needConfirmTag.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                }

                // Sell records in statuses 0, 1 and 5 keep the fee row hidden.
                if (details.tradeStatus == 0 || details.tradeStatus == 1 || details.tradeStatus == 5) {
                    binding.totalFeeTag.visibility = View.GONE
                    binding.totalFee.visibility = View.GONE
                }
            }
            2 -> {
                // Only the dividend-layout values are filled here; the final status colour below
                // goes to the other layout's tag.
                bindingFenHong.confirmTime.text = details.confirmOn
                bindingFenHong.buyAmount.text = "${details.tradeAmount}元"
                bindingFenHong.needConfirmTag.text = details.tradeStatusDesc
                if (details.tradeStatus == 3 || details.tradeStatus == 9) {
                    bindingFenHong.needConfirmTag.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                }
            }
        }


        // Runs after the type-specific branches, so it decides the final colour of needConfirmTag
        // in the main binding: NC12 for 3 and 9, NC13 for the listed statuses, NC1 for any other
        // value.
        when (details.tradeStatus) {
            0, 1, 2, 4, 5, 6, 7 ->
                binding.needConfirmTag.setTextColor(ContextCompat.getColor(this, R.color.NC13))
            3, 9 ->
                binding.needConfirmTag.setTextColor(ContextCompat.getColor(this, R.color.NC12))
            else -> {
                binding.needConfirmTag.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            }
        }
    }


    //跳转详情的基金
    private fun openFundDetail(
            data: FundGroupResponse.FundGroupTradeDetailsResponse,
            view: View
    ) {
        AppNavigator.openFundDetail(data.fundCode, data.fundName)
    }

    private fun setEvent() {
        binding.cancelOrder.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onCancelClick(v: View?) {
        // The handler is passed so the dialog's result can come back as a message; case 2 in
        // DetailHandler continues the cancel.
        FundNavigator.showPayPwdDialog(handler)
    }

    /**
     * Appends four spaces and the word 复制 after the order number, then makes the last space plus
     * 复制 tappable, which copies the number.
     */
    fun setCopyOrderEvent(orderView: TextView, orderNO: String) {
        val source = "$orderNO    复制"
        val msg: SpannableString = QuoteFormatter.highlightFirst(
                source,
                source,
                R.color.NC1
        )
        val onTransfer = FundGroupBuyActivity.LinkSpan {
            copyOrderNo(orderNO, it)
        }
        // For orderNO "A1" the source is "A1    复制". " 复制" starts at index 5, so the span covers
        // indices 5 to 8: the fourth space and the two characters of 复制.
        val index = source.indexOf(" 复制")
        msg.setSpan(onTransfer, index, index + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        orderView.movementMethod = SpanClickMovementMethod.getInstance()
        orderView.text = msg
    }

    /**
     * Only the binding that matches isBoo is shown. The dividend variant also inflates binding off
     * screen, since onCreate and bindDetails read it. Reading bindingFenHong outside the dividend
     * variant throws UninitializedPropertyAccessException.
     */
    override fun setLayout() {
        if (initRequest != null && initRequest!!.isBoo) {
            bindingFenHong = TradeRecordDetailsBinding2.inflate(layoutInflater)
            binding = TradeRecordDetailsBinding.inflate(layoutInflater)
            setContentView(bindingFenHong.root)
        } else {
            binding = TradeRecordDetailsBinding.inflate(layoutInflater)
            setContentView(binding.root)
        }
    }

    /**
     * Inner so it can read tradeType. Every row in the list uses the same trade type as the
     * header.
     */
    inner class TradeRecordAdapter : BaseQuickAdapter<FundGroupResponse.FundGroupTradeDetails, BaseViewHolder>(R.layout.item_fund_trade_record_details) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.FundGroupTradeDetails) {
            helper.setText(R.id.fundName, item.fundName)
            helper.setText(R.id.tradeState, item.tradeStatusDesc)
            // Buy rows show the rate and a money amount, sell rows show the rate and shares,
            // dividend rows hide the rate and show the amount.
            when (tradeType) {
                0 -> {
                    helper.setVisible(R.id.buyRate, true)
                    helper.setText(R.id.buyRate, item.rateDesc)
                    helper.setText(R.id.buyMoney, item.tradeAmount)
                }
                1 -> {
                    helper.setVisible(R.id.buyRate, true)
                    helper.setText(R.id.buyRate, item.rateDesc)
                    helper.setText(R.id.buyMoney, item.tradeShares)
                }
                2 -> {
                    helper.setGone(R.id.buyRate, false)
                    helper.setText(R.id.buyMoney, item.tradeAmount)
                }
            }
            // Uses the same status split as the header: 3 and 9 get NC12, everything else NC13.
            if (item.tradeStatus == 3 || item.tradeStatus == 9) {
                helper.setTextColor(R.id.tradeState, ContextCompat.getColor(mContext, R.color.NC12))
            } else {
                helper.setTextColor(R.id.tradeState, ContextCompat.getColor(mContext, R.color.NC13))
            }
        }
    }

    /**
     * Not an inner class, so it uses only the adapter passed in and the item at the tapped
     * position.
     */
    class ItemClickHandler : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            adapter?.getItem(position)?.also {
                // The adapter holds FundGroupTradeDetails items, so the cast matches the data set
                // by setNewData.
                it as FundGroupResponse.FundGroupTradeDetails

                // The stock type code comes from the child's market through StockMarketUtils; the
                // last argument is an empty string.
                AppNavigator.openFundGroup(
                        StockMarketUtils.getStockTypeCode(it.market),
                        it.innerCode,
                        it.fundCode,
                        it.fundName,
                        it.market,
                        ""
                )
            }
        }
    }

    /**
     * Keeps only a weak reference so queued messages do not hold a finished activity; messages
     * arriving after it is collected are dropped.
     */
    class DetailHandler(activity: SystemBasicActivity) : Handler() {

        private val activityRef: WeakReference<SystemBasicActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            // The cast ties this handler to FundGroupTradeRecordDetailsActivity; a collected
            // activity makes the handler return early.
            val activity = activityRef.get() as FundGroupTradeRecordDetailsActivity? ?: return
            when (msg.what) {
                // Message 4 comes from cancelOrder's forgot-password callback and opens the
                // trade-password reset screen.
                4 -> {
                    activity.moveNextActivity(ForgetTradePwdActivity::class.java, null)
                }
                // Message 2 must carry a String in obj; the id is stored and the cancel is
                // submitted only if a loaded detail has an order number.
                2 -> {
                    activity.transId = msg.obj as String
                    activity.detailResponse?.orderNo?.also { orderNo ->
                        activity.cancelOrder(orderNo, activity.transId!!)
                    }
                }
            }
        }

    }
}
