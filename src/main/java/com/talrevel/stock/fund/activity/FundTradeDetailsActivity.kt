/*
 * Loads one fund order and offers to cancel it. refreshData sends request 952 with the token and
 * initRequest's id and fund code, and stores the answer in tradeDetails for bindDetails to draw.
 * Only bindDetails can show the title button, and only when canCancel is true. A tap opens the
 * pay-password dialog, which answers through handler: message 2 calls cancelOrder with
 * tradeDetails' order number. A successful cancel goes through onCancelResult back to refreshData,
 * so the new status is read from the server again.
 */
package com.talrevel.stock.fund.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.FundTradeDetailsBinding
import app.ext.setVisible
import app.network.RxHttp
import app.request2.RequestConfig
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupTradeDetailsResponse
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.manager.WebPageLauncher
import util3.StringUtils2

/**
 * 交易明细 of one fund order (buy, sell, convert, schedule): its status, fund, amounts and
 * order number, read with request 952 (id and fund code from initRequest). An order that can
 * still be cancelled gets a "撤销" button in the title bar: it asks for the trade password and
 * cancels the order, then reloads the details.
 */
@SuppressLint("HandlerLeak")
class FundTradeDetailsActivity : SystemBasicSubActivity() {

    private lateinit var binding: FundTradeDetailsBinding
    /**
     * This is the last loaded answer. A password that arrives while it is still null, or has no
     * orderNo, cancels nothing.
     */
    private var tradeDetails: FundGroupTradeDetailsResponse? = null

    /** Messages of the pay-password dialog: 2 carries the password, 4 opens password recovery. */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // msg.obj is cast to String. The order number comes from the loaded details, not
                // from initRequest.
                2 -> tradeDetails?.orderNo?.let { cancelOrder(it, msg.obj as String) }
                4 -> moveNextActivity(ForgetTradePwdActivity::class.java, null)
            }
        }
    }

    companion object {
        /** A cancelled order is shown again with its new status. */
        @JvmStatic
        fun onCancelResult(activity: FundTradeDetailsActivity, cancelled: Boolean) {
            // On false the screen keeps what it shows.
            if (cancelled) {
                activity.refreshData()
            }
        }
    }

    override fun setLayout() {
        binding = FundTradeDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView?.text = "交易明细"
        talkText?.text = "撤销"
        talkText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The button stays hidden until a loaded order has canCancel set.
        talkBtn?.visibility = View.GONE
        // The dialog sends its results to handler, which routes them to cancelOrder or password
        // recovery.
        talkBtn?.setOnClickListener { FundNavigator.showPayPwdDialog(handler) }
        binding.refreshLayout.setOnRefreshListener { refreshData() }
        binding.copyNumBtn.setOnClickListener {
            StringUtils2.copyToClipboard(this, binding.orderNum.text.toString())
        }
        refreshData()
    }

    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundGroupTradeDetailsResponse>>()
        config.requestId = 952
        config.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("Id", initRequest?.id),
            KeyValueData("FundCode", initRequest?.stockCode)
        )
        // Both callbacks call finishRefresh, so the pull-to-refresh spinner stops whether the
        // request succeeds or fails.
        config.successCallback = { response ->
            binding.refreshLayout.finishRefresh()
            tradeDetails = response.data
            bindDetails(response.data)
        }
        config.errorCallback = { e ->
            binding.refreshLayout.finishRefresh()
            e?.printStackTrace()
        }
        // The disposable is kept in mDisposables together with the screen's other requests.
        mDisposables.add(
            RxHttp.requestGeneric(
                false, false, false, false, false, config.requestId, config.params, config.headers,
                FundRequestCallback(config, this, config.genericType, config.resultClass)
            )
        )
    }

    private fun bindDetails(data: FundGroupTradeDetailsResponse?) {
        // A null answer leaves the fields and the cancel button as they were.
        data ?: return
        binding.fundName.text = data.fundName
        binding.fundName.setOnClickListener { WebPageLauncher.openFundDetail(data.fundCode, data.fundName) }
        binding.operateType.text = data.tradeTypeDesc
        binding.operateValue.text = "${data.tradeAmount}元"
        binding.tradeStatus.text = data.tradeStatusDesc
        binding.statusText1.text = data.paymentStatus
        binding.statusText2.text = data.tradeStatusDesc
        // Failed orders (3, 9) show their status in red.
        val failed = data.tradeStatus == 3 || data.tradeStatus == 9
        // The same color is applied to tradeStatus and statusText1, so both turn red together.
        val color = ContextCompat.getColor(this, if (failed) R.color.NC12 else R.color.NC1)
        binding.tradeStatus.setTextColor(color)
        binding.statusText1.setTextColor(color)
        binding.orderNum.text = data.orderNo
        // The failure reason is shown only for the failed statuses 3 and 9.
        binding.failureReason.setVisible(failed)
        // Without a phone number no listener is set, so any listener from an earlier load stays.
        data.customerServiceTel?.let { tel ->
            binding.callCustomerService.setOnClickListener { StringUtils2.callPhone(this, tel) }
        }
        // Each reload sets the button again, so an order that is no longer cancellable hides it.
        talkBtn?.visibility = if (data.canCancel) View.VISIBLE else View.GONE
    }

    /** Cancels the order with the entered trade password; type follows the fund category (initRequest.index). */
    private fun cancelOrder(orderNo: String, password: String) {
        // The last argument is initRequest.index, or 0 when there is no request context.
        FundNavigator.submitCancelOrder(this, orderNo, password, object : FundNavigator.TradeResultCallback {
            override fun onSuccess(orderNo: String) {
                onCancelResult(this@FundTradeDetailsActivity, true)
            }

            override fun onRetry() {
                // The same handler is reused, so the next password again reaches cancelOrder
                // through message 2.
                FundNavigator.showPayPwdDialog(handler)
            }

            override fun onFailure(title: String?, errorMessage: String?) {
            }

            override fun onForgetPassword() {
                // This goes through message 4, so recovery opens the same way as from the dialog
                // itself.
                handler.sendEmptyMessage(4)
            }
        }, initRequest?.index ?: 0)
    }
}
