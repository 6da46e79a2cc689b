/*
 * Shows the result of a portfolio sell by fetching it from the server instead of reading it from
 * the intent. onCreate styles the title bar and calls refreshData. refreshData builds a
 * RequestConfig, reads each setting back out of it and passes them to RxHttp.request. Its callback
 * shows and dismisses the loading dialog, runs the success or error handler, and clears isFirstTag
 * after a success. bindResponse fills three fixed status rows and a list of sub-funds. Both the
 * done button and the back key finish the screen and open the trade record list.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FundGroupSellResultBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

class PayResultFundGroupSellActivity : SystemBasicSubActivity() {
    private lateinit var binding: FundGroupSellResultBinding
    override fun setLayout() {
        binding = FundGroupSellResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Data is requested straight away here, so the page fills in when the response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()

        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "卖出结果"
        talkBtn.visibility = View.VISIBLE
        talkText.text = "完成"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        refreshData()
        talkBtn.setOnClickListener {
            finish()
            FundNavigator.openTradeAllRecord(0)
        }
    }

    /**
     * Replaces the default back behaviour so that leaving by back also lands on the trade record
     * list, just like the done button.
     */
    override fun onBackPressed() {
        finish()
        FundNavigator.openTradeAllRecord(0)
    }

    /**
     * The three status rows are fixed includes rather than rows inflated from a list. Each row's
     * views are looked up by the same ids inside its own container.
     */
    private fun bindResponse(response: FundGroupResponse.BuyFinishResultResponse) {
        binding.account.text = response.receivedAccount
        binding.doneValue.text = response.amount
        binding.fundName.text = response.fundName
        val topLine1 = binding.status1Layout.container.findViewById<View>(R.id.topLine)
        val dot1 = binding.status1Layout.container.findViewById<ImageView>(R.id.dot)
        val bottomLine1 = binding.status1Layout.container.findViewById<View>(R.id.bottomLine)
        val status1 = binding.status1Layout.container.findViewById<TextView>(R.id.status)
        val time1 = binding.status1Layout.container.findViewById<TextView>(com.talrevel.stock.R.id.time)

        val topLine2 = binding.status2Layout.container.findViewById<View>(R.id.topLine)
        val dot2 = binding.status2Layout.container.findViewById<ImageView>(R.id.dot)
        val bottomLine2 = binding.status2Layout.container.findViewById<View>(R.id.bottomLine)
        val status2 = binding.status2Layout.container.findViewById<TextView>(R.id.status)
        val time2 = binding.status2Layout.container.findViewById<TextView>(com.talrevel.stock.R.id.time)

        val topLine3 = binding.status3Layout.container.findViewById<View>(R.id.topLine)
        val dot3 = binding.status3Layout.container.findViewById<ImageView>(R.id.dot)
        val bottomLine3 = binding.status3Layout.container.findViewById<View>(R.id.bottomLine)
        val status3 = binding.status3Layout.container.findViewById<TextView>(R.id.status)
        val time3 = binding.status3Layout.container.findViewById<TextView>(com.talrevel.stock.R.id.time)

        // Row 1 has no top line and row 3 no bottom line, so the three rows join into one
        // continuous vertical track.
        topLine1.visibility = View.GONE
        bottomLine1.visibility = View.VISIBLE

        topLine2.visibility = View.VISIBLE
        bottomLine2.visibility = View.VISIBLE

        topLine3.visibility = View.VISIBLE
        bottomLine3.visibility = View.GONE


        // Connectors up to row 2 are NC13 and the connector into row 3 is NC7. The dots follow the
        // same split: rows 1 and 2 are NC13, row 3 is NC7.
        bottomLine1.setBackgroundColor(ContextCompat.getColor(this, R.color.NC13))
        topLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.NC13))
        bottomLine2.setBackgroundColor(ContextCompat.getColor(this, R.color.NC13))
        topLine3.setBackgroundColor(ContextCompat.getColor(this, R.color.NC7))

        dot1.setBackgroundResource(R.drawable.shape_circle_nc13)
        dot2.setBackgroundResource(R.drawable.shape_circle_nc13)
        dot3.setBackgroundResource(R.drawable.shape_circle_nc7)

        status1.setTextColor(ContextCompat.getColor(this, R.color.NC1))
        // Only row 2's text is highlighted in NC13, while rows 1 and 3 use NC1.
        status2.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        status3.setTextColor(ContextCompat.getColor(this, R.color.NC1))

        status1.text = response.applyContent
        time1.text = response.applyDateStr

        status2.text = response.confirmContent
        time2.text = response.confirmedDateStr

        status3.text = response.receivedContent
        time3.text = response.receivedDateStr

        // A new layout manager and adapter are attached on every call, so a repeated response
        // replaces the list rather than adding to it.
        binding.fundRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = FundDetailsAdapter()
        binding.fundRecyclerView.adapter = adapter
        adapter.setNewData(response.subFunds)
    }

    /**
     * Each setting is stored in config and then read back into locals, because RxHttp.request
     * takes them as separate arguments.
     */
    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundGroupResponse.BuyFinishResultResponse>>()
        config.setRetryCount(946)
        // AllotNo is initRequest?.id, so it is null when the screen was opened without an
        // initRequest.
        config.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("AllotNo", initRequest?.id)
            )
        )
        config.setCache(false)
        // Unwraps response.data before binding. The callback's onSuccess reaches this through
        // config.getOnSuccess().
        config.setOnSuccess { response ->
            bindResponse(response.data)
        }
        config.setOnError(ErrorLogger)
        // The dialog is shown with id 0 only when the config asks for it. Both callbacks dismiss
        // the same id under the same check.
        if (config.isShowDialog()) {
            showDialog(0)
        }
        val cache = config.isCache()
        val post = config.isPost()
        val encrypt = config.isEncrypt()
        val sign = config.isSign()
        val json = config.isJson()
        val retryCount = config.getRetryCount()
        val params = config.getParams()
        val headers = config.getHeaders()
        val type = config.getType()
        val dataClass = config.getDataClass()
        // The subscription is added to mDisposables, which belongs to the base class.
        mDisposables.add(
            RxHttp.request(
                cache, post, encrypt, sign, json, retryCount, params, headers,
                object : ApiStringCallback<BaseResponse<FundGroupResponse.BuyFinishResultResponse>>(type, dataClass) {
                    // On failure the dialog is dismissed, the registered handler receives the
                    // exception (which may be null), and a toast shows its message if the config
                    // enables toasts.
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog()) {
                            this@PayResultFundGroupSellActivity.dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    // isFirstTag is cleared only after the success handler has run, so isFirst()
                    // reports true until the first successful response.
                    override fun onSuccess(result: BaseResponse<FundGroupResponse.BuyFinishResultResponse>) {
                        if (config.isShowDialog()) {
                            this@PayResultFundGroupSellActivity.dismissDialog(0)
                        }
                        config.getOnSuccess()?.invoke(result)
                        this@PayResultFundGroupSellActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@PayResultFundGroupSellActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * Set as the config's error handler and invoked from onApiError with the possibly null
     * exception.
     */
    private object ErrorLogger : (ApiException?) -> Unit {
        override fun invoke(e: ApiException?) {
            e?.displayMessage
        }
    }

    /**
     * Binds each SubFund to a row showing its fund name and its redeemed share count with a unit
     * suffix.
     */
    inner class FundDetailsAdapter : BaseQuickAdapter<FundGroupResponse.SubFund, BaseViewHolder>(R.layout.item_trade_result_fund) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.SubFund?) {
            helper.setText(R.id.fundName, item?.fundName)
            helper.setText(R.id.sellNum, "${item?.redeemShares}份")
        }
    }
}
