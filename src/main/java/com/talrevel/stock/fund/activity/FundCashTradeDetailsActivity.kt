/*
 * Loads and shows the details of one trade, picking one of three backend requests from the launch
 * request's index. onCreate copies the trade type and starts refreshData, and a pull-to-refresh
 * repeats the same request. Each request builds a RequestConfig, sends it through RequestManager,
 * and uses a callback that closes the dialog, runs the config's handler and clears isFirstTag.
 * Success handlers store the response in fundGroupDetails or telrovanDetails, then fill numbered
 * tag/name rows or a list layout. The binder helpers read the stored field, so it must be assigned
 * before they run.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.SpanClickMovementMethod
import com.teldavan.library.network.exception.ApiException
import app.binding.FundCashTradeDetailsBinding
import app.ext.setVisible
import app.color.QuoteFormatter
import network.RequestManager
import request.RequestCallback
import app.request2.RequestConfig
import util3.StringUtils2
/**
 * 交易明细页
 */
class FundCashTradeDetailsActivity : SystemBasicSubActivity() {

    /**
     * Assigned only in setLayout; onCreate, the binders and every request handler read it, so
     * setLayout has to run before any of them.
     */
    private lateinit var binding: FundCashTradeDetailsBinding
    /**
     * Written by both the index-3 group request and the default fund request, since both return
     * the same type. The binder helpers read this field, not a parameter, and several of them
     * dereference it with !!.
     */
    private var fundGroupDetails: FundGroupResponse.FundGroupTradeDetailsResponse? = null
    /**
     * Filled only by the index-4 request and read only by showTelrovanData.
     */
    private var telrovanDetails: FundTelrovanData.TradeDetailsData? = null
    /**
     * Copied from initRequest.type in onCreate and used only by bindTradeDetails to choose which
     * rows to fill; it stays 0 until then.
     */
    private var requestType = 0

    /**
     * Inflates the view binding and makes its root the content view.
     */
    override fun setLayout() {
        binding = FundCashTradeDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "交易明细"
        // Read before the first refreshData call so the first fund-trade response is bound with
        // the right type.
        requestType = initRequest.type
        refreshData()
        // Each pull reruns the same request; both the success and error handlers call
        // finishRefresh, so the spinner stops either way.
        binding.refreshLayout.setOnRefreshListener { refreshData() }
    }

    override fun refreshData() {
        loadTradeDetails()
    }

    /**
     * A null initRequest or index, like any value other than 3 or 4, goes to the fund-trade
     * request.
     */
    private fun loadTradeDetails() {
        // index 3：投顾组合交易，4：三分交易，其余：基金交易
        when (initRequest?.index) {
            3 -> requestFundGroupDetails()
            4 -> requestTelrovanDetails()
            else -> requestFundBuyDetails()
        }
    }

    /**
     * Request 1057 for advisory group trades; on success the data goes into fundGroupDetails and
     * is drawn by bindGroupTradeFields.
     */
    private fun requestFundGroupDetails() {
        val config = RequestConfig<BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>>()
        config.setRequestId(1057)
        // The three endpoints send the same initRequest.id under different keys: allotNo here,
        // applicationNo for telrovan and Id for fund trades.
        config.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("allotNo", initRequest?.id),
                KeyValueData("isKyb", 1),
                KeyValueData("FundCode", initRequest?.stockCode)
            )
        )
        // With toasts off, the callback's onError shows nothing, and the error handler below only
        // ends the refresh.
        config.setShowToast(false)
        // Runs inside the callback's onSuccess, while isFirstTag still has its old value.
        config.setOnSuccess { response: BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse> ->
            binding.refreshLayout.finishRefresh()
            fundGroupDetails = response.data
            bindGroupTradeFields()
        }
        config.setOnError { e: ApiException? ->
            binding.refreshLayout.finishRefresh()
            e?.displayMessage
        }
        // The dialog opens only when the config asks for it, and each callback branch closes
        // dialog 0 under the same check, so the two stay paired.
        if (config.isShowDialog()) {
            showDialog(0)
        }
        // The returned subscription is kept in mDisposables with the activity's other requests.
        mDisposables.add(
            RequestManager.request(
                config.isPost(),
                config.isJson(),
                config.isEncrypt(),
                config.isCache(),
                config.isSign(),
                config.getRequestId(),
                config.getParams(),
                config.getHeaders(),
                object : RequestCallback<BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>>(
                    config.getType(),
                    config.getDataClass()
                ) {
                    // Order: close the dialog, run the config's error handler, then toast only if
                    // toasts are enabled, which they are not here.
                    override fun onError(e: ApiException?) {
                        if (config.isShowDialog()) {
                            this@FundCashTradeDetailsActivity.dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    // isFirstTag is cleared only after the handler has run, so the first success
                    // still sees it as true.
                    override fun onSuccess(data: BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>) {
                        if (config.isShowDialog()) {
                            this@FundCashTradeDetailsActivity.dismissDialog(0)
                        }
                        config.getOnSuccess()?.invoke(data)
                        this@FundCashTradeDetailsActivity.isFirstTag = false
                    }

                    // Reads the activity-wide flag, so after any of the three requests succeeds
                    // once, later requests of every kind report false.
                    override fun isFirst(): Boolean {
                        return this@FundCashTradeDetailsActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * Request 1058 for index-4 trades; the result is stored in telrovanDetails and drawn by
     * showTelrovanData, not by the numbered rows.
     */
    private fun requestTelrovanDetails() {
        val config = RequestConfig<BaseResponse<FundTelrovanData.TradeDetailsData>>()
        config.setRequestId(1058)
        config.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("applicationNo", initRequest?.id),
                KeyValueData("isKyb", 1),
                KeyValueData("FundCode", initRequest?.stockCode)
            )
        )
        // Toasts are off for the same reason as in the group request: the error handler only ends
        // the refresh.
        config.setShowToast(false)
        // Runs from the callback's onSuccess before isFirstTag is cleared.
        config.setOnSuccess { response: BaseResponse<FundTelrovanData.TradeDetailsData> ->
            binding.refreshLayout.finishRefresh()
            telrovanDetails = response.data
            showTelrovanData()
        }
        config.setOnError { e: ApiException? ->
            binding.refreshLayout.finishRefresh()
            e?.displayMessage
        }
        // Paired with the dismissDialog calls in both callback branches.
        if (config.isShowDialog()) {
            showDialog(0)
        }
        mDisposables.add(
            RequestManager.request(
                config.isPost(),
                config.isJson(),
                config.isEncrypt(),
                config.isCache(),
                config.isSign(),
                config.getRequestId(),
                config.getParams(),
                config.getHeaders(),
                object : RequestCallback<BaseResponse<FundTelrovanData.TradeDetailsData>>(
                    config.getType(),
                    config.getDataClass()
                ) {
                    // Same order as the group request: dialog, handler, optional toast.
                    override fun onError(e: ApiException?) {
                        if (config.isShowDialog()) {
                            this@FundCashTradeDetailsActivity.dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    // isFirstTag goes false only after the handler below has run.
                    override fun onSuccess(data: BaseResponse<FundTelrovanData.TradeDetailsData>) {
                        if (config.isShowDialog()) {
                            this@FundCashTradeDetailsActivity.dismissDialog(0)
                        }
                        config.getOnSuccess()?.invoke(data)
                        this@FundCashTradeDetailsActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundCashTradeDetailsActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * Request 984 for plain fund trades, the default for every index but 3 and 4. It returns the
     * group response type and is drawn by bindTradeDetails according to requestType.
     */
    private fun requestFundBuyDetails() {
        val config = RequestConfig<BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>>()
        config.setRequestId(984)
        config.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("Id", initRequest?.id),
                KeyValueData("isKyb", 1),
                KeyValueData("FundCode", initRequest?.stockCode)
            )
        )
        // Failures are silent here as well; only the refresh spinner is stopped.
        config.setShowToast(false)
        config.setOnSuccess { response: BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse> ->
            binding.refreshLayout.finishRefresh()
            // Must be set before binding, because the type-specific helpers read fundGroupDetails
            // rather than the argument passed in.
            fundGroupDetails = response.data
            bindTradeDetails(response.data)
        }
        config.setOnError { e: ApiException? ->
            binding.refreshLayout.finishRefresh()
            e?.displayMessage
        }
        if (config.isShowDialog()) {
            showDialog(0)
        }
        // Kept in mDisposables like the other two requests.
        mDisposables.add(
            RequestManager.request(
                config.isPost(),
                config.isJson(),
                config.isEncrypt(),
                config.isCache(),
                config.isSign(),
                config.getRequestId(),
                config.getParams(),
                config.getHeaders(),
                object : RequestCallback<BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>>(
                    config.getType(),
                    config.getDataClass()
                ) {
                    override fun onError(e: ApiException?) {
                        if (config.isShowDialog()) {
                            this@FundCashTradeDetailsActivity.dismissDialog(0)
                        }
                        config.getOnError()?.invoke(e)
                        if (config.isShowToast()) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    // Runs the success handler first and then clears the shared first-request
                    // flag.
                    override fun onSuccess(data: BaseResponse<FundGroupResponse.FundGroupTradeDetailsResponse>) {
                        if (config.isShowDialog()) {
                            this@FundCashTradeDetailsActivity.dismissDialog(0)
                        }
                        config.getOnSuccess()?.invoke(data)
                        this@FundCashTradeDetailsActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundCashTradeDetailsActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * A null bean returns at once and leaves earlier content in place. That check also covers the
     * !! reads in the helpers, because the bean is the value just stored in fundGroupDetails.
     */
    private fun bindTradeDetails(bean: FundGroupResponse.FundGroupTradeDetailsResponse?) {
        bean ?: return

        binding.typeName.text = bean.tradeTypeDesc
        // Any type not listed falls back to the sell rows, e.g. a type of 7 is shown through
        // bindSellFields.
        when (requestType) {
            10 -> bindSellConfirmFields()
            9 -> bindSellFields()
            8 -> bindTransferFields()
            6 -> bindBuyFields()

            else -> {
                bindSellFields()
            }
        }

        // Set on every bind; a new listener replaces the previous one, and tapping the fund name
        // opens the cash home page whatever the type.
        binding.name1.setOnClickListener {
            FundNavigator.openCashHome()
        }
    }

    /**
     * Index-4 results go to a list layout rather than the numbered rows.
     */
    private fun showTelrovanData() {
        // Telrovan results use their own layout, so the common detail layout is hidden here. The
        // common binders never switch it back.
        setVisible(binding.commonDetailsLayout, false)
        setVisible(binding.telrovanDetailsLayout, true)
        // A new layout manager and a new adapter are set on every refresh, replacing the previous
        // ones.
        binding.tradeDetailsRecyclerView.layoutManager = LinearLayoutManager(this)

        telrovanDetails?.let {
            binding.typeTelrovanName.text = it.tradeTypeDesc
            // Only the first outlook's items are listed; if there are no outlooks, items is null.
            val items = telrovanDetails!!.tradeOutlooks.firstOrNull()?.items
            binding.tradeDetailsRecyclerView.adapter =
                object : BaseQuickAdapter<FundTelrovanData.TradeItemData, BaseViewHolder>(
                    R.layout.item_telrovan_traderecord,
                    items
                ) {
                    // Each row shows the item's content in name1 and its category in tag1.
                    override fun convert(helper: BaseViewHolder, item: FundTelrovanData.TradeItemData) {
                        helper.getView<TextView>(R.id.name1).text = item.content
                        helper.setText(R.id.tag1, item.category)
                    }
                }
        }
    }

    /**
     * 基金买入（6）
     */
    private fun bindBuyFields() {

        // tag1 is not set here, so it keeps whatever text it already has. Amounts get a 元 suffix,
        // e.g. 100.5 shows as 100.5元.
        binding.name1.text = fundGroupDetails?.fundName
        binding.tag2.text = "买入金额"
        binding.name2.text = "${fundGroupDetails?.tradeAmount}元"
        binding.tag3.text = "买入时间"
        binding.name3.text = fundGroupDetails?.createOn
    }

    /**
     * 转入（8）
     */
    private fun bindTransferFields() {
        binding.tag1.text = "买入基金"
        binding.name1.text = fundGroupDetails?.fundName
        binding.tag2.text = "转入金额"
        binding.name2.text = "${fundGroupDetails?.tradeAmount}元"
        binding.tag3.text = "转入时间"
        binding.name3.text = fundGroupDetails?.createOn
        // A null or empty createOn hides the whole time row; nothing here shows it again if a
        // later refresh has a time.
        if (fundGroupDetails!!.createOn.isNullOrEmpty()) {
            setVisible(binding.tag3, false)
            setVisible(binding.name3, false)
        }
        // The pay message is shown in colour NC12 only when present; otherwise leftValue is left
        // unchanged.
        if (!fundGroupDetails?.payMsg.isNullOrEmpty()) {
            setVisible(binding.leftValue, true)
            binding.leftValue.text = fundGroupDetails?.payMsg
            binding.leftValue.setTextColor(ContextCompat.getColor(this, R.color.NC12))
        }
        // 转入类型显示转入流程时间线
        if (!fundGroupDetails?.timeLine1.isNullOrEmpty()) {
            // timeLine2 and timeLine3 are copied whenever timeLine1 is present, even if they are
            // empty.
            setVisible(binding.buyTimeLineLayout, true)
            binding.title1.text = fundGroupDetails?.timeLine1
            binding.title2.text = fundGroupDetails?.timeLine2
            binding.title3.text = fundGroupDetails?.timeLine3
        }
    }

    /**
     * Draws index-3 group trades from fundGroupDetails and returns if it is null.
     */
    private fun bindGroupTradeFields() {
        val data = fundGroupDetails ?: return

        binding.typeName.text = data.tradeTypeDesc
        // tradeType: 0=买入投顾组合，1=卖出投顾组合
        when (data.tradeType) {
            0 -> {
                binding.tag1.text = "买入投顾组合"
                binding.name1.text = data.fundName
                binding.tag2.text = "买入金额"
                binding.name2.text = "${data.tradeAmount}元"
                binding.tag3.text = "实际买入金额"
                binding.name3.text = data.confirmAmount
                // Rows 4 and up are made visible explicitly, while rows 1 to 3 are only given
                // text.
                setVisible(binding.tag4, true)
                setVisible(binding.name4, true)
                binding.tag4.text = "交易失败金额"
                // Numeric fields are turned to text with toString and, unlike name2, get no 元
                // suffix.
                binding.name4.text = data.failAmount.toString()
                setVisible(binding.tag5, true)
                setVisible(binding.name5, true)
                binding.tag5.text = "待确认金额"
                binding.name5.text = data.onWayAmount.toString()
                setVisible(binding.tag6, true)
                setVisible(binding.name6, true)
                binding.tag6.text = "买入账户"
                binding.name6.text = data.tradeAccount.toString()
                setVisible(binding.tag7, true)
                setVisible(binding.name7, true)
                binding.tag7.text = "下单时间"
                binding.name7.text = data.tradeTime
            }

            // The sell case fills six rows and leaves row 7 in whatever state it had before.
            1 -> {
                // 卖出
                binding.tag1.text = "卖出投顾组合"
                binding.name1.text = data.fundName
                binding.tag2.text = "成交金额"
                binding.name2.text = data.confirmAmount
                binding.tag3.text = "到账金额"
                binding.name3.text = data.creditedAmount
                setVisible(binding.tag4, true)
                setVisible(binding.name4, true)
                binding.tag4.text = "在途资产"
                binding.name4.text = data.onWayAmount.toString()
                setVisible(binding.tag5, true)
                setVisible(binding.name5, true)
                binding.tag5.text = "到账账户"
                binding.name5.text = data.tradeAccount.toString()
                setVisible(binding.tag6, true)
                setVisible(binding.name6, true)
                binding.tag6.text = "下单时间"
                binding.name6.text = data.tradeTime.toString()
            }

            else -> {}
        }
    }

    /**
     * Type 10: the time row uses confirmOn and is hidden when confirmOn is null or empty.
     */
    private fun bindSellConfirmFields() {

        binding.tag1.text = "卖出基金"
        binding.name1.text = fundGroupDetails?.fundName
        binding.tag2.text = "入账金额"
        binding.name2.text = "${fundGroupDetails?.tradeAmount}元"
        binding.tag3.text = "入账时间"
        binding.name3.text = fundGroupDetails?.confirmOn
        // The !! relies on bindTradeDetails having checked the same value for null.
        if (fundGroupDetails!!.confirmOn.isNullOrEmpty()) {
            setVisible(binding.tag3, false)
            setVisible(binding.name3, false)
        }
    }

    /**
     * 卖出（9）
     */
    private fun bindSellFields() {

        binding.tag1.text = "卖出基金"
        binding.name1.text = fundGroupDetails?.fundName
        binding.tag2.text = "转出金额"
        binding.name2.text = "${fundGroupDetails?.tradeAmount}元"
        binding.tag3.text = "卖出时间"
        binding.name3.text = fundGroupDetails?.createOn
        setVisible(binding.tag4, true)
        setVisible(binding.name4, true)
        binding.tag4.text = "到账账户"
        binding.name4.text = fundGroupDetails?.tradeAccount

        // Unlike row 3 in the other helpers, row 5 is switched both ways, so a later refresh with
        // a confirm time shows it again.
        if (fundGroupDetails!!.confirmOn.isNullOrEmpty()) {
            setVisible(binding.tag5, false)
            setVisible(binding.name5, false)
        } else {
            setVisible(binding.tag5, true)
            setVisible(binding.name5, true)
            binding.tag5.text = "到账时间"
            binding.name5.text = fundGroupDetails!!.confirmOn
        }
    }

    /**
     * Makes the order number text end in a tappable copy link that copies only orderNO.
     */
    fun setCopyOrderEvent(orderView: TextView, orderNO: String) {
        // Two spaces separate the number from the link; the span below starts at the second one.
        val content = "$orderNO  复制"
        val str =
            QuoteFormatter.highlightFirst(content, content, R.color.NC1)
        // Range example: for orderNO "A1" the content is "A1  复制", " 复制" is found at index 3, and
        // the span covers indexes 3 to 6, the space and both characters. If orderNO itself
        // contains " 复制", indexOf finds that earlier match instead.
        str.setSpan(
            FundGroupBuyActivity.LinkSpan {
                // The toast is shown before the copy is made.
                ToastTool.showToast("复制成功")
                StringUtils2.copyToClipboard(this, orderNO)
            },
            content.indexOf(" 复制"),
            content.indexOf(" 复制") + 3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A movement method is needed for the TextView to pass taps to the span; it is set before
        // the text.
        orderView.movementMethod = SpanClickMovementMethod.getInstance()
        orderView.text = str
    }

}
