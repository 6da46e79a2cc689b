/*
 * Runs the sell screen for a fund portfolio. onCreate sets up the views and calls refreshData,
 * which loads the page for initRequest.stockCode and fills the header, the payment method and one
 * list row per sub-fund. The user picks a share of each holding (all, 1/2, 1/3 or 1/4);
 * recalcSellAmounts writes the result into the shared subFunds list, and the adapter checks each
 * row and sets canItemCommit, which checkSubmittable reads. Submitting opens a trade-password
 * dialog whose result comes back as handler message 2, and then submitSell sends the redeem
 * request. hasEdited must become true, through a ratio pick or an all-shares tap, before
 * submission is allowed.
 */
package com.talrevel.stock.fund.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.FundBankInfoData
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupBuyPageResponse
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.SubFund
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.network.exception.ApiException
import app.binding.FundGroupSellBinding
import org.json.JSONArray
import org.json.JSONObject
import util3.StringUtils2
import androidx.core.content.ContextCompat
import util3.DensityUtils
import app.network.RxHttp
import app.request2.RequestConfig
import app.request2.ApiStringCallback
import java.lang.reflect.Type

/**
 * onResume registers the screen as a layout-change listener on layoutView.
 */
class FundGroupSellActivity : SystemBasicSubActivity(), View.OnLayoutChangeListener {

    /**
     * onCreate uses binding right after super.onCreate returns, so setLayout must have run by
     * then.
     */
    private lateinit var binding: FundGroupSellBinding

    private var layoutView: View? = null
    private var screenHeight = 0
    /**
     * A third of the display height; a 2400 px display gives 800.
     */
    private var thirdScreenHeight = 0

    /**
     * Holds the last loaded page. Several methods dereference it with !!, so they need refreshData
     * to have succeeded first.
     */
    private var buyPage: FundGroupResponse.FundGroupBuyPageResponse? = null
    /**
     * The payment method on screen. refreshBankInfo picks it from buyPage.bankInfos only while it
     * is null; onActivityResult replaces it.
     */
    private var bankInfo: FundGroupResponse.BankInfo? = null

    private var adapter: FundDetailsAdapter? = null
    /**
     * This is the same list object handed to the adapter by setNewData, so edits made here show
     * after a notify.
     */
    private var subFunds = ArrayList<SubFund>()

    /**
     * When true, a tap on the blank scroll area also rebinds every row.
     */
    private var needRefresh = false

    private var paymentSelected = true
    private var skip7Days = false

    /**
     * Stays false until a ratio is picked or an all-shares link is tapped. While it is false, rows
     * are drawn grey and submission is refused.
     */
    private var hasEdited = false
    private var tradePassword: String? = null
    /**
     * For example, 0.3333 shows as "33.33%" and sells 99.99 of 300 shares.
     */
    private var sellRatio: Double = 1.0  // 当前选中的比例：1=全部, 0.5=1/2, 0.3333=1/3, 0.25=1/4

    // 1: 输入交易密码, 2: 密码输入完成, 4: 忘记密码, 5: 校验是否可提交
    private val handler: Handler = object : Handler() {
        // The password dialog reports back through these message codes.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Passes this handler, the same one onSubmitClick gives the dialog.
                1 -> FundNavigator.showPayPwdDialog(this)
                2 -> {
                    // The cast fails with a ClassCastException if obj is not a String. It must run
                    // before submitSell, which reads tradePassword.
                    tradePassword = msg.obj as String
                    submitSell()
                }

                4 -> moveNextActivity(ForgetTradePwdActivity::class.java, null)
                // Re-checks in silent mode, so only the button colour changes and no tip dialog
                // appears.
                5 -> checkSubmittable(false)
            }
        }
    }

    override fun setLayout() {
        binding = FundGroupSellBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        layoutView = binding.buyDetailsFundRecyclerView
        screenHeight = windowManager.defaultDisplay.height
        thirdScreenHeight = screenHeight / 3
        titleNameView.text = "组合卖出"
        talkBtn.visibility = View.VISIBLE
        talkText.text = "组合支付规则"
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        binding.buyDetailsFundRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = FundDetailsAdapter()
        binding.buyDetailsFundRecyclerView.adapter = adapter
        // Listeners are bound before the first load, so early taps already reach the handlers.
        setEvent()
        refreshData()
        setTipView(binding.nestedScrollView)
        // The loading view is hidden again by both callbacks in refreshData.
        tipsHelper?.showLoading(true)
    }


    /**
     * Builds the page request and sends it through RxHttp with a RefreshCallback. The subscription
     * goes into mDisposables, which ties it to the activity.
     */
    override fun refreshData() {
        val requestConfig1 = RequestConfig<BaseResponse<FundGroupBuyPageResponse>>().apply {
            retryCount = 935
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("PortfolioCode", initRequest?.stockCode)
            )
            cacheEnabled = false
            // The order matters. subFunds is replaced before the header is drawn, and the ratio is
            // reset to 1.0 before recalculating, so each redeemable fund starts at its full
            // holding.
            successCallback = { data ->
                tipsHelper?.hideLoading()
                buyPage = data.data
                subFunds = buyPage?.subFunds!!
                adapter?.setNewData(subFunds)
                refreshPortfolioViews()
                sellRatio = 1.0
                recalcSellAmounts()
            }
            errorCallback = { error ->
                tipsHelper?.hideLoading()
                error?.displayMessage
            }
        }.let { it ->
            val request1 = it
            // The loading dialog shows only when the flag is set, and RefreshCallback dismisses it
            // under the same flag.
            if (request1.showDialog)
                showDialog(0)
            mDisposables.add(
                RxHttp.subscribeObject(
                    request1.cacheEnabled, request1.cancelable, request1.silent,
                    request1.enabled, request1.retryOnFail, request1.retryCount,
                    request1.params, request1.headers,
                    RefreshCallback(
                        request1, this, request1.genericType, request1.resultClass
                    )
                )
            )
        }
    }

    // ==================== 刷新页面 ====================

    private fun refreshPortfolioViews() {
        // Does nothing until a page has loaded.
        val data = buyPage ?: return
        binding.title1.text = data.portfolioName
        binding.fundCode.text = data.portfolioCode
        binding.appTips.text = data.appTip
        binding.tips.text = data.ruleText
        refreshBankInfo()
    }

    private fun refreshBankInfo() {
        // Requires a loaded page. Callers are refreshPortfolioViews after its guard, and
        // onActivityResult.
        val data = buyPage!!
        if (data.bankInfos.isNullOrEmpty()) return
        val payment = data.payment
        // If several entries share the page's payment type, the last one wins. A method chosen in
        // onActivityResult is kept across later refreshes because the field is no longer null.
        if (bankInfo == null) {
            for (pt in data.bankInfos) {
                if (pt.payType == payment) bankInfo = pt
            }
        }
        // If no entry matched the payment type, bankInfo is still null and this throws.
        bankInfo!!.let { bank ->
            binding.payTypeName.text = bank.bankname
            StringUtils2.loadImage(
                bank.banklogo, binding.payTypeIcon, R.drawable.kuaiyingbao_icon
            )
            // onActivityResult sets payment 1 for names containing "银行" and 0 for the rest, so 0
            // gets the recommendation views and other values get the card layout.
            if (payment == 0) {
                binding.payTypeTips1.visibility = View.VISIBLE
                binding.divider1.visibility = View.VISIBLE
                binding.recommandImg.visibility = View.VISIBLE
            } else {
                // 银行卡
                DensityUtils.dp2px(4)
                // Appends the card number, for example "XX银行(1234)".
                binding.payTypeName.text = "${bank.bankname}(${bank.cardno})"
                // Limits are shown in whole units of 万, rounded down: 50000 becomes "5万" and 15000
                // "1万".
                val onelimit = String.format("%.0f万", Math.floor(bank.onelimit.toDouble() / 10000))
                val daylimit = String.format("%.0f万", Math.floor(bank.daylimit.toDouble() / 10000))
                binding.avaliableMoney.text = "单笔限额${onelimit}，单日限额${daylimit}"
                binding.payTypeTips1.visibility = View.GONE
                binding.recommandImg.visibility = View.GONE
            }
        }
    }

    // ==================== 事件绑定 ====================

    private fun setEvent() {
        // 支付规则
        talkBtn.setOnClickListener { onPayRuleClick(it) }
        // 切换支付方式
        binding.changePayType.setOnClickListener { onPaymentClick(it) }
        // 提交按钮
        binding.sellBtn.setOnClickListener { onSubmitClick(it) }
        // Binds the four ratio checkboxes.
        bindRatioSwitches()
        // 点击空白收起键盘
        binding.nestedScrollView.setOnClickListener { onTipCloseClick(it) }
    }

    private fun onPayRuleClick(v: View?){
        // Before the page loads, the URL passed is null.
        AppNavigator.openWebWithTitle(buyPage?.payRuleUrl, "组合支付规则")
    }

    private fun onPaymentClick(v: View?) {
        paymentSelected = false
        FundNavigator.openPayChannel("选择付款方式", 1)
    }

    private fun onSubmitClick(v: View?) {
        // Validates with toast=true, so the user gets a tip dialog; the password dialog opens only
        // when every check passes.
        if(checkSubmittable(true)) FundNavigator.showPayPwdDialog(handler)
    }

    /**
     * Only the first call flips hasEdited and rebinds all rows, so their grey text turns normal;
     * later calls do nothing.
     */
    private fun notifyAdapterChanged(){
        if(!hasEdited) {
            hasEdited = true
            adapter?.notifyDataSetChanged()
        }
    }
    private fun onTipCloseClick(v: View?){
        StringUtils2.hideKeyboard(this)
        if (needRefresh) {
            needRefresh = false
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The four checkboxes act as one radio group. Checking one unchecks the other three, which
     * fires their listeners with false and hides their layouts. Each box controls its own layout:
     * all uses layout2, 1/2 uses layout1, 1/3 uses layout3 and 1/4 uses layout4. Unchecking a box
     * hides its layout and leaves sellRatio unchanged.
     */
    private fun bindRatioSwitches() {
        // 全部
        binding.allRadio.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.layout2.visibility = View.VISIBLE
                binding.halfRadio.isChecked = false
                binding.thirdRadio.isChecked = false
                binding.fourthRadio.isChecked = false
                sellRatio = 1.0
                recalcSellAmounts()
                notifyAdapterChanged()
                // The check is posted as a message rather than called directly, so it runs after
                // the current listener chain, including the uncheck callbacks, has finished.
                handler.sendEmptyMessage(5)

            } else {
                binding.layout2.visibility = View.GONE
            }
        }

        // 1/2
        binding.halfRadio.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.layout1.visibility = View.VISIBLE
                binding.allRadio.isChecked = false
                binding.thirdRadio.isChecked = false
                binding.fourthRadio.isChecked = false
                sellRatio = 0.5
                recalcSellAmounts()
                notifyAdapterChanged()
                handler.sendEmptyMessage(5)
            } else {
                binding.layout1.visibility = View.GONE
            }
        }

        // 1/3
        binding.thirdRadio.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.layout3.visibility = View.VISIBLE
                binding.allRadio.isChecked = false
                binding.halfRadio.isChecked = false
                binding.fourthRadio.isChecked = false
                // 0.3333 stands for one third, so 300 shares gives 99.99.
                sellRatio = 0.3333
                recalcSellAmounts()
                notifyAdapterChanged()
                handler.sendEmptyMessage(5)
            } else {
                binding.layout3.visibility = View.GONE
            }
        }

        // 1/4
        binding.fourthRadio.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.layout4.visibility = View.VISIBLE
                binding.allRadio.isChecked = false
                binding.halfRadio.isChecked = false
                binding.thirdRadio.isChecked = false
                sellRatio = 0.25
                recalcSellAmounts()
                notifyAdapterChanged()
                handler.sendEmptyMessage(5)
            } else {
                binding.layout4.visibility = View.GONE
            }
        }
    }

    // ==================== 核心计算逻辑 ====================

    private fun recalcSellAmounts() {
        // Rows marked "--" keep their values. For all others, with ratio 0.5 and 1234.5 shares,
        // sellAmount becomes 617.25, sellShowAmount "617.25" and rateShow "50.00%".
        subFunds.forEach {
            if(it.sellShowAmount == "--") return@forEach
            it.rate = StringUtils2.multiply(sellRatio, 100.0, 2, 0)
            it.rateShow = String.format("%.2f", sellRatio*100)+"%"
            // sellAmount keeps the unrounded product. With 0.3333 × 100.01, it holds 33.333333
            // while "33.33" is shown.
            it.sellAmount = it.shares * sellRatio
            it.sellShowAmount = String.format("%.2f", it.shares * sellRatio)
        }
        adapter?.notifyDataSetChanged()
    }

    // ==================== 提交卖出 ====================

    private fun submitSell() {
        // Opens the progress dialog regardless of showDialog; both callbacks close it.
        showDialog(0)
        val request1 = RequestConfig<BaseResponse<FundGroupResponse.BuyResultResponse>>().apply {
            retryCount = 938
            params =  arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("PortfolioCode", initRequest?.stockCode),
                KeyValueData("tradePassword", tradePassword),
                KeyValueData("payment", buyPage!!.payment.toString()),
                KeyValueData("RedeemContent", buildRedeemJson()),
                KeyValueData("packType", 10001),
                KeyValueData("version", "2.8.2"),
            )
            cacheEnabled = false
            silent = true
            successCallback = { data ->
                closeDialog(0)
                if (data.code == 200) {
                    ToastTool.showToast("卖出成功")
                    // 跳转到卖出结果页
                    moveNextActivity(
                        PayResultFundGroupSellActivity::class.java,
                        ActivityRequestContext().apply {
                            // The order number goes to the result screen as its id.
                            id = data.data.orderNo
                        }
                    )
                    // Finishing means Back from the result screen skips this sell form.
                    finish()
                } else {
                    ToastTool.showToast(data.message)
                }
            }
            errorCallback = { error ->
                closeDialog(0)
                error?.displayMessage
            }
        }.let { it ->
            val request1 = it
            if (request1.showDialog)
                showDialog(0)
            mDisposables.add(
                RxHttp.subscribeObject(
                    request1.cacheEnabled, request1.cancelable, request1.silent,
                    request1.enabled, request1.retryOnFail, request1.retryCount,
                    request1.params, request1.headers,
                    SellCallback(
                        request1, this, request1.genericType, request1.resultClass
                    )
                )
            )
        }
    }

    /**
     * Only rows that can be redeemed and have a non-zero amount are sent. An example is
     * [{"FundCode":"…","ShareType":…,"RedeemShares":617.25}]; if no row qualifies, the result is
     * "[]".
     */
    private fun buildRedeemJson(): String {
        val array = JSONArray()
        subFunds.filter { it.canRedeem != 0 && it.sellAmount != 0.0 }
            .forEach { fund ->
                val obj = JSONObject()
                obj.put("FundCode", fund.fundCode)
                obj.put("ShareType", fund.shareType)
                obj.put("RedeemShares", fund.sellAmount)
                array.put(obj)
            }
        return array.toString()
    }

    // ==================== 工具方法 ====================

    private fun setSubmitEnabled(enabled: Boolean) {
        val binding = binding
        if (!enabled) {
            binding.sellBtn.setTextColor(ContextCompat.getColor(this, R.color.NC9))
            binding.sellBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.NC4))
        } else {
            binding.sellBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.sellBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.NC15))
        }
    }

    /**
     * Starts from "the list is not empty". Before any edit, silent mode only disables the button,
     * while toast mode shows a tip and returns false without recolouring it. Then any row with
     * canItemCommit false disables the button. Last, the holdings are summed; for example, 100 and
     * 0 give 100, which passes.
     */
    private fun checkSubmittable(toast: Boolean): Boolean {
        var canCommit = subFunds.isNotEmpty()
        if(!hasEdited) {
            if(!toast){
                canCommit = false
            }else{
                showTipDialog("请选择卖出仓位")
                return false
            }
        }
        // The sum uses each fund's shares, not the amount chosen to sell.
        val totalValue = subFunds.indices.sumOf { subFunds[it].run { if(!canItemCommit) {canCommit = false }
            shares } }
        if (totalValue <= 0) { canCommit = false }
        setSubmitEnabled(canCommit)
        return canCommit
    }

    /**
     * Shows a centred message with a single confirm button.
     */
    private fun showTipDialog(msg: String) {
        CustomDialogWithBuilderMode.Builder(this)
            .setContent(msg)
            .setContentTextStyle(R.color.NC1, 16)
            .setContentMargins(
                20,
                20,
                20,
                20
            ).setContentGravity(1)
            .setOkButtonStyle(16, R.color.NC1, R.color.NC15, -1, 2)
            .setOkButton("我知道了")
            .showDialog()
    }


    // ==================== 付款方式回传 ====================

    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1003 carries the chosen method as a FundBankInfoData under "result". A
            // result with an empty name is ignored.
            1003 -> if (data != null) {
                val result = data.getSerializableExtra("result") as FundBankInfoData?
                if (result != null && !StringUtils2.isEmpty(result.bankname)) {
                    // A name containing "银行" switches to card payment (1); any other name switches
                    // to 0.
                    if (result.bankname.contains("银行")) {
                        buyPage!!.payment = 1
                    } else {
                        buyPage!!.payment = 0
                    }
                        // Rebuilds the BankInfo from the returned data with the new payment type.
                        // Setting it here stops refreshBankInfo from picking one from the page
                        // list.
                        bankInfo = FundGroupResponse.BankInfo(
                            result.banklogo,
                            result.bankname,
                            result.onelimit,
                            result.daylimit,
                            result.drawmax,
                            result.cardno,
                            "",
                            buyPage!!.payment,
                            false,
                            result.comment,
                            result.bankLimitTip
                        )
                        // Redraws the payment views from the new bankInfo.
                        refreshBankInfo()

                    }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each touch-down hides the keyboard for the focused view, then the event is dispatched as
        // usual.
        if(ev?.action == MotionEvent.ACTION_DOWN)
            StringUtils2.hideKeyboardForView(this, currentFocus)
        return super.dispatchTouchEvent(ev)
    }

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {

    }

    override fun onResume() {
        super.onResume()
        // Called on every resume.
        layoutView?.addOnLayoutChangeListener(this)
    }

    // ==================== Adapter ====================

    inner class FundDetailsAdapter :
        BaseQuickAdapter<SubFund, BaseViewHolder>(R.layout.item_fundgroup_sell_details) {

        /**
         * For a holding of 100 shares with a minimum of 10, entering 120 shows the maximum, 5
         * shows the minimum, and 95 asks the user to sell all because 5 would remain. 50 is
         * accepted and stored as sellAmount. Empty text counts as selling 0, and "--" changes
         * nothing.
         */
        private fun updateItemState(
            item: SubFund, amountStr: String?,
            sellAmountView: TextView, allSharesView: TextView, minTipsView: TextView
        ) {
            if (!amountStr.isNullOrEmpty() && item.sellShowAmount != "--") {
                sellAmountView.isEnabled = true
                val amount = amountStr.toDouble()
                // canItemCommit is reset first, so each branch leaves it set.
                item.canItemCommit = false
                if (amount > item.shares) {
                    minTipsView.visibility = View.VISIBLE
                    minTipsView.text = "最多可卖出${item.shares}份"
                    item.canItemCommit = false
                } else if (amount < item.allowedMinShares && amount!=0.0) {
                    // Selling an entire holding below the minimum is allowed; for example, 6
                    // shares with a minimum of 10, selling 6.
                    if(item.shares == amount){
                        item.canItemCommit = true
                        minTipsView.visibility = View.INVISIBLE
                    }else {
                        minTipsView.visibility = View.VISIBLE
                        minTipsView.text = "最低卖出份额${item.allowedMinShares}份"
                        item.canItemCommit = false
                    }
                } else if (item.shares - amount > 0 && item.shares - amount < item.allowedMinShares) {
                    minTipsView.visibility = View.VISIBLE
                    minTipsView.text = "当前仓位占比卖出后，剩余持仓小于最低份额，请全部卖出。"
                    item.canItemCommit = false
                } else {
                    minTipsView.visibility = View.INVISIBLE
                    item.canItemCommit = true
                    item.sellAmount = amount
                }
            } else if (amountStr.isNullOrEmpty()) {
                item.canItemCommit = true
                item.sellAmount = 0.0
                minTipsView.visibility = View.INVISIBLE
            }
        }

        /**
         * Binds one sub-fund row. It also writes canItemCommit and sellAmount back into the item,
         * where checkSubmittable reads them.
         */
        override fun convert(helper: BaseViewHolder, item: SubFund) {
            helper.setText(R.id.sellRate, item.rateShow)
            val warningText = helper.getView<TextView>(R.id.warningText)
            val sellAmountView = helper.getView<TextView>(R.id.sellAmount)
            val allSharesView = helper.getView<TextView>(R.id.allShares)
            val sellRateView = helper.getView<TextView>(R.id.sellRate)
            helper.setText(R.id.fundName, item.fundName)
            sellAmountView.text = item.sellShowAmount
            when (item.canRedeem) {
                // For a non-redeemable row, the early return keeps the row disabled and marks it
                // as not committable.
                0 -> {
                    helper.setText(R.id.sellRate, "暂不支持赎回")
                    helper.setText(R.id.sellAmount, "--")
                    allSharesView.visibility = View.GONE
                    sellAmountView.isEnabled = false
                    item.canItemCommit = false
                    return
                }
            }
            sellAmountView.isEnabled = true
            // Reads back the text just set from sellShowAmount, so the check covers exactly what
            // is displayed.
            val amountStr = sellAmountView.text.toString()
            updateItemState(item, amountStr, sellAmountView, allSharesView, warningText)
            sellAmountView.setOnClickListener { }
            // Fills in the whole holding; 150.5 shares show as "150.50" and sellAmount becomes
            // 150.5.
            allSharesView.setOnClickListener {
                if(sellAmountView.isEnabled) {
                    item.sellShowAmount = String.format("%.2f", item.shares * 1)
                    item.sellAmount = item.shares
                    sellAmountView.text = item.sellShowAmount
                    updateItemState(item, item.sellShowAmount, sellAmountView, allSharesView, warningText)
                    // A first tap here also counts as an edit and rebinds all rows.
                    if(!hasEdited) {
                        hasEdited = true
                        notifyDataSetChanged()
                    }
                }
            }
            // Amounts stay grey until hasEdited is true.
            if(!hasEdited) {
                sellAmountView.setTextColor(ContextCompat.getColor(
                    this@FundGroupSellActivity,
                              R.color.NC4))
            }else{
                sellAmountView.setTextColor(ContextCompat.getColor(
                    this@FundGroupSellActivity,
                    R.color.NC1))
            }
        }
    }

    // ==================== 回调 ====================

    class RefreshCallback constructor(
        private val request: RequestConfig<BaseResponse<FundGroupResponse.FundGroupBuyPageResponse>>,
        private val activity: SystemBasicActivity,
        type: Type?, cls: Class<*>?
    ) : ApiStringCallback<BaseResponse<FundGroupResponse.FundGroupBuyPageResponse>>(type, cls) {
        /**
         * Dismisses the dialog only under the same showDialog flag that opened it, then runs the
         * screen's error callback, and shows a toast if showToast is set.
         */
        override fun onApiError(ex: ApiException?) {
            if(request.showDialog) activity.dismissDialog(0)
            request.errorCallback?.invoke(ex)
            if (request.showToast) ToastTool.showToast(ex?.message)
        }

        override fun onSuccess(data: BaseResponse<FundGroupResponse.FundGroupBuyPageResponse>?) {
            if(request.showDialog) activity.dismissDialog(0)
            request.successCallback?.invoke(data)
            // The flag is cleared after the first success, and isFirst reports it back to the base
            // callback.
            activity.isFirstTag = false
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    class SellCallback constructor(
        private val request: RequestConfig<BaseResponse<FundGroupResponse.BuyResultResponse>>,
        private val activity: SystemBasicActivity,
        type: Type?, cls: Class<*>?
    ) : ApiStringCallback<BaseResponse<FundGroupResponse.BuyResultResponse>>(type, cls) {
        /**
         * Mirrors RefreshCallback for the sell response type.
         */
        override fun onApiError(ex: ApiException?) {
            if(request.showDialog) activity.dismissDialog(0)
            request.errorCallback?.invoke(ex)
            if (request.showToast) ToastTool.showToast(ex?.message)
        }

        override fun onSuccess(user: BaseResponse<FundGroupResponse.BuyResultResponse>?) {
            if(request.showDialog) activity.dismissDialog(0)
            // Delivers the result to submitSell's success callback, which closes the progress
            // dialog and checks the code.
            request.successCallback?.invoke(user)
            activity.isFirstTag = false
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }
}
