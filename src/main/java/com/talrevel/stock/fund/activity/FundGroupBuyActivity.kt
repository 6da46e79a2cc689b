/*
 * Runs the screen where a user buys a fund portfolio, identified by the stock code carried in
 * initRequest. onResume calls refreshData, which loads the page data, then bindPageData and
 * bindBankInfo fill the form and pick the payment card. Each edit of the amount runs
 * AmountTextWatcher, which checks the amount against the minimum, maximum and card limits, stores
 * the result in the enabled flag, sets the buy button, and splits the amount across the sub-funds
 * shown in the list. onBuyClick runs the risk checks and opens the trade-password dialog with the
 * handler; message 2 on that handler stores the password and calls submitBuy. pageData,
 * selectedBank, transferMode and enabled are shared by all these steps, so most handlers need
 * pageData loaded first.
 */
package com.talrevel.stock.fund.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundBankInfoData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.network.exception.ApiException
import app.binding.FundGroupBuyBinding
import app.ui.dialog.ConsentDialog
import app.ext.addTextWatcher
import app.ext.hideKeyboard
import app.ext.setDebouncedClickListener
import app.ext.setVisible
import app.color.QuoteFormatter
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import network.HttpRequests
import util3.StringUtils2

/**
 * Implements ConsentDialog.ConsentListener so the risk-level dialog opened in
 * showRiskAssessmentDialog can report its two buttons through OkClick and cancelClick.
 */
class FundGroupBuyActivity : SystemBasicSubActivity(), View.OnClickListener, ConsentDialog.ConsentListener {

    // ViewBinding
    private lateinit var binding: FundGroupBuyBinding

    // Adapter for fund details list
    private var detailsAdapter: FundDetailsAdapter? = null

    // Page data
    private var pageData: FundGroupResponse.FundGroupBuyPageResponse? = null

    /**
     * Sub-funds of the loaded portfolio. refreshData replaces this list and gives it to
     * detailsAdapter. AmountTextWatcher writes each item's tradeAmount and then notifies the
     * adapter, which is how the split amounts reach the rows.
     */
    @JvmField
    var subFunds: ArrayList<FundGroupResponse.SubFund>? = ArrayList()

    /**
     * True while the transfer checkbox is checked. It makes mintransferamount the minimum instead
     * of minBuyingAmount, skips the drawmax checks, and makes submitBuy send payment "2".
     */
    @JvmField
    var transferMode: Boolean = false

    // Refresh flag
    private var needRefresh: Boolean = true

    // Trade password
    private var tradePassword: String? = null

    // Currently selected bank for payment
    @JvmField
    var selectedBank: FundGroupResponse.BankInfo? = null

    // Request enable flag
    private var enabled: Boolean = true

    // Handler for UI messages
    private val handler: Handler = object : Handler() {
        // Receives what the password dialog posts, because onBuyClick and OkClick pass this
        // handler to FundNavigator.showPayPwdDialog.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Inside the anonymous Handler, this is the handler itself, so the reopened dialog
                // reports back to the same place.
                1 -> FundNavigator.showPayPwdDialog(this)

                2 -> {
                    // obj must be a String; any other type throws ClassCastException here. The
                    // password is kept in a field because submitBuy reads it from there when it
                    // builds its parameters.
                    tradePassword = msg.obj as String
                    submitBuy()
                }

                // Opens the forgot-trade-password screen with no request context.
                4 -> moveNextActivity(ForgetTradePwdActivity::class.java, null)
            }
        }
    }

    /**
     * binding is lateinit and is assigned only in setLayout, so setLayout must have run before
     * these lines use binding. The loading view shown at the end stays up until a refreshData
     * callback hides it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "组合买入"
        talkBtn.visibility = View.VISIBLE
        talkText.setText("组合支付规则")
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        binding.buyDetailsFundRecyclerView.layoutManager = LinearLayoutManager(this)
        detailsAdapter = FundDetailsAdapter()
        binding.buyDetailsFundRecyclerView.adapter = detailsAdapter
        // Child clicks come from the three views that convert registers with addOnClickListener.
        // Both child clicks and whole-row clicks open the same fund page.
        detailsAdapter
            ?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                this.onDetailChildClick(
                    adapter, view, position
                )
            }
        detailsAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            this.onDetailItemClick(
                adapter, view, position
            )
        }
        // Wires every input listener before any data arrives. Handlers that read pageData!! throw
        // if the user triggers them before refreshData succeeds.
        setEvent()
        setTipView(binding.nestedScrollView)
        tipsHelper?.showLoading(true)
    }

    /**
     * The only place binding is assigned. Every other method depends on it.
     */
    override fun setLayout() {
        binding = FundGroupBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Loads the buy page for the portfolio in initRequest. The RequestConfig only collects
     * settings and callbacks. Its getters are passed to HttpRequests.request, and the
     * ApiStringCallback sends the outcome back to the stored callbacks. A success stores pageData,
     * replaces subFunds, fills the list and binds the form. Either outcome hides the loading view.
     */
    override fun refreshData() {
        val configData = RequestConfig<BaseResponse<FundGroupResponse.FundGroupBuyPageResponse>>()
        configData.setRetryCount(931)
        configData.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("PortfolioCode", initRequest?.getStockCode())
            )
        )
        configData.setCacheEnabled(false)
        configData.setSuccessCallback { response ->
            tipsHelper?.hideLoading()
            pageData = response.data

            // subFunds becomes null when pageData or its subFunds is null. AmountTextWatcher
            // checks for null or empty before it uses the list.
            subFunds = pageData?.subFunds
            detailsAdapter?.setNewData(subFunds)
            bindPageData()
        }
        configData.setErrorCallback { error ->
            tipsHelper?.hideLoading()
            error?.displayMessage
        }
        // Dialog 0 is shown only when isLoadingShown is true. onSuccess and onApiError dismiss it
        // under the same test, so show and dismiss stay paired.
        if (configData.isLoadingShown()) {
            showDialog(0)
        }
        // The returned disposable is added to mDisposables, so it is tracked with the activity's
        // other requests.
        mDisposables.add(
            HttpRequests.request(
                configData.isShowDialog(),
                configData.isSilent(),
                configData.isCancelable(),
                configData.isEnabled(),
                configData.isCacheEnabled(),
                configData.getRetryCount(),
                configData.getParams(),
                configData.getHeaders(),
                object : ApiStringCallback<Any?>(configData.getType(), configData.getResponseClass() as Class<Any?>?) {
                    override fun onSuccess(envelope: Any?) {
                        if (configData.isLoadingShown()) {
                            dismissDialog(0)
                        }

                        // Because of type erasure, this cast checks only the BaseResponse class. A
                        // payload of the wrong type fails later, when response.data is used.
                        configData.getSuccessCallback()
                            ?.invoke(envelope as BaseResponse<FundGroupResponse.FundGroupBuyPageResponse>)
                        // isFirstTag is cleared after the first success. The callback's isFirst
                        // reads it, so later requests are no longer reported as first.
                        this@FundGroupBuyActivity.isFirstTag = false
                    }

                    override fun onApiError(exception: ApiException?) {
                        if (configData.isLoadingShown()) {
                            dismissDialog(0)
                        }

                        configData.getErrorCallback()?.invoke(exception)

                        if (configData.isShowToast()) {
                            ToastTool.showToast(exception?.message)
                        }
                    }

                    override fun isFirst(): Boolean {
                        return this@FundGroupBuyActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * Reloads on every resume while needRefresh is true. A click on payLayout sets it to false, so
     * the next resume keeps the current pageData and selection. The right button of the risk-test
     * dialog sets it back to true, so the page reloads after the test.
     */
    override fun onResume() {
        super.onResume()
        if (this.needRefresh) {
            refreshData()
        }
    }

    /**
     * Must run after binding is set, because every listener here is attached to a bound view or to
     * the title button.
     */
    private fun setEvent() {
        talkBtn.setOnClickListener(View.OnClickListener { view: View? ->
            this.onPayRuleClick(
                view
            )
        })
        // The bank and transfer checkboxes act as a pair: checking one unchecks the other, through
        // the two handlers below.
        binding.bankCheckBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onDirectPayChecked(
                buttonView, isChecked
            )
        }
        binding.transferCheckBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onTransferChecked(
                buttonView, isChecked
            )
        }
        // Registers a fresh AmountTextWatcher's onTextChanged through the addTextWatcher
        // extension. All amount checks and the split across sub-funds run from there.
        binding.inputNumEditText.addTextWatcher {
            onChanged(AmountTextWatcher()::onTextChanged)
        }
        // Any scroll of the page hides the soft keyboard opened by the amount field.
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                this.onScrollChanged(
                    v,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY
                )
            })
        binding.buyBtn.setOnClickListener { view: View? -> this.onBuyClick(view) }
        // readCheckBox is the agreement box. Both the button state and onBuyClick require it to be
        // checked.
        binding.readCheckBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            this.onLargeTransferChecked(
                buttonView, isChecked
            )
        }
    }

    /**
     * The URL is read when the user clicks, so it is null until refreshData has stored pageData.
     */
    private fun onPayRuleClick(view: View?) {
        val url: String? = pageData?.payRuleUrl
        AppNavigator.openWebWithTitle(url, "组合支付规则")
    }

    /**
     * Setting the other box to !isChecked fires onTransferChecked with the opposite value. That
     * call sets this box to the value it already has, so Android fires no further event and the
     * two handlers do not loop. Example: check bank, then transfer becomes false, then bank is set
     * to true again, which is no change.
     */
    private fun onDirectPayChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.transferCheckBox.isChecked = !isChecked
        if (isChecked) {
            this.transferMode = false
            // Only the hint changes here. The warnTips text and the button keep their old state
            // until the amount text changes and the watcher runs again.
            binding.inputNumEditText
                .setHint("最低买入" + String.format("%.2f", pageData!!.minBuyingAmount) + "元")
        }
    }

    /**
     * Mirror of onDirectPayChecked. Turning transfer mode on switches the hint to
     * mintransferamount, formatted to two decimals.
     */
    private fun onTransferChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.bankCheckBox.isChecked = !isChecked
        if (isChecked) {
            this.transferMode = true
            binding.inputNumEditText
                .setHint("最低买入" + String.format("%.2f", pageData!!.mintransferamount) + "元")
        }
    }

    private fun onScrollChanged(
        view: NestedScrollView?,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int
    ) {
        // hideKeyboard is called on every scroll step, whatever the scroll distance.
        binding.inputNumEditText.hideKeyboard()
    }

    /**
     * Returns silently when the amount is empty, when pageData has not loaded, or when the
     * agreement box is unchecked. If it passes those checks, it runs the balance check, then the
     * risk checks, then opens the password dialog.
     */
    private fun onBuyClick(view: View?) {
        val num: String = binding.inputNumEditText.text.toString()
        if (num.isEmpty() || pageData == null) {
            return
        }
        if (!binding.readCheckBox.isChecked()) {
            return
        }

        val money = num.toDouble()
        // With payment 0 outside transfer mode the amount is checked against selectedBank.drawmax,
        // and anything above it stops here with a toast.
        if (pageData!!.payment == 0 && !this.transferMode) {
            if (selectedBank != null && !selectedBank!!.drawmax.isNullOrEmpty()) {
                if (money > selectedBank!!.drawmax.toDouble()) {
                    // 快盈宝余额不足
                    ToastTool.showToast("快盈宝余额不足，充值后即可快速买入基金，交易更快速。")
                    return
                }
            }
        }
        // matchedRisk is compared only with 0 and 2. Any other value, such as 1, falls through to
        // the password dialog.
        if (pageData!!.matchedRisk == 0) {
            // 打开风险测评
            showRiskTestDialog()
            return
        }
        if (pageData!!.matchedRisk == 2) {
            // 打开风险等级
            showRiskAssessmentDialog()
            return
        }

        // The dialog's result comes back through handler message 2, which stores the password and
        // calls submitBuy.
        FundNavigator.showPayPwdDialog(handler)
    }

    /**
     * Enabling the button needs three things: the box is checked, the amount is non-empty, and the
     * enabled flag from the last validation is true. Unchecking the box always disables the
     * button.
     */
    private fun onLargeTransferChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked && binding.inputNumEditText.text.toString().isNotEmpty()) {
            setBuyButtonEnabled(this.isEnable())
        } else {
            setBuyButtonEnabled(false)
        }
    }

    /**
     * The item is taken from the adapter's data by position, and opens the fund page with its
     * market type code, codes, name and the "real" argument.
     */
    private fun onDetailChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val fundItem = detailsAdapter?.getData()?.get(position)
        if (fundItem == null) {
            return
        }
        val recommendedFundItem = fundItem
        AppNavigator.openFundGroup(
            StockMarketUtils.getStockTypeCode(recommendedFundItem.market),
            recommendedFundItem.innerCode,
            recommendedFundItem.fundCode,
            recommendedFundItem.fundName,
            recommendedFundItem.market,
            "real"
        )
    }

    /**
     * Same navigation as onDetailChildClick, used when the whole row is tapped instead of one of
     * its registered child views.
     */
    private fun onDetailItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val fundItem = detailsAdapter?.getData()?.get(position)
        if (fundItem == null) {
            return
        }
        val recommendedFundItem = fundItem
        AppNavigator.openFundGroup(
            StockMarketUtils.getStockTypeCode(recommendedFundItem.market),
            recommendedFundItem.innerCode,
            recommendedFundItem.fundCode,
            recommendedFundItem.fundName,
            recommendedFundItem.market,
            "real"
        )
    }

    /**
     * Only sets the button's enabled state and its colors. It does not read or write the enabled
     * field, so callers combine the two themselves.
     */
    fun setBuyButtonEnabled(enabled: Boolean) {
        if (!enabled) {
            binding.buyBtn.isEnabled = false
            binding.buyBtn.setTextColor(ContextCompat.getColor(this, R.color.NC9))
            binding.buyBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.NC4))
        } else {
            binding.buyBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.buyBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.NC15))
            binding.buyBtn.isEnabled = true
        }
    }

    /**
     * Button callback from the risk-level dialog. It opens the password dialog and sends
     * requestFundRisk at the same time. The risk request's success callback is empty, so the buy
     * does not wait for it.
     */
    override fun OkClick() {
        FundNavigator.showPayPwdDialog(handler)
        requestFundRisk()
    }

    /**
     * The other risk-level dialog button. It opens the risk-test page, using the test URL from the
     * application's open-account response.
     */
    override fun cancelClick() {
        val url = MyApplication.getInstance().openAccountResponse.getTesturl()
        AppNavigator.openWebWithTitle(url, "风险测评")
    }

    /**
     * Submits the order with the raw amount text and the password that handler message 2 stored.
     * On code 200 it shows a toast that depends on transferMode, finishes this screen and opens
     * the pay-result page with the returned order number. Any other code shows the server message.
     */
    private fun submitBuy() {
        val amount: String = binding.inputNumEditText.text.toString()
        showDialog(0)

        val configData = RequestConfig<BaseResponse<FundGroupResponse.BuyResultResponse>>()
        configData.setRetryCount(932)
        configData.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("PortfolioCode", initRequest?.getStockCode()),
                KeyValueData("balance", amount),
                KeyValueData("tradePassword", tradePassword),
                KeyValueData("payment", if (this.transferMode) "2" else pageData!!.payment.toString()),
                KeyValueData("packType", 10001),
                KeyValueData("version", "2.8.2")
            )
        )
        configData.setCacheEnabled(false)
        // With showToast set, onApiError also shows the exception message, in addition to closing
        // the dialog in the error callback.
        configData.setShowToast(true)
        configData.setSuccessCallback { response ->
            closeDialog(0)

            if (response.code == 200) {
                if (this.transferMode) {
                    ToastTool.showToast("转账订单已提交，请在交易时间内及时转账。")
                } else {
                    ToastTool.showToast("交易确认中")
                }
                // 跳转到支付结果页
                val request = ActivityRequestContext()
                request.setId(response.data.orderNo)
                // finish is called before the result screen is started. The pay-result page then
                // replaces this one, and back does not return to the filled-in form.
                finish()
                moveNextActivity(PayResultFundGroupBuyActivity::class.java, request)
            } else {
                ToastTool.showToast(response.message)
            }
        }
        configData.setErrorCallback { error ->
            closeDialog(0)
            error?.displayMessage
        }

        if (configData.isLoadingShown()) {
            showDialog(0)
        }
        mDisposables.add(
            HttpRequests.request(
                configData.isShowDialog(),
                configData.isSilent(),
                configData.isCancelable(),
                configData.isEnabled(),
                configData.isCacheEnabled(),
                configData.getRetryCount(),
                configData.getParams(),
                configData.getHeaders(),
                object : ApiStringCallback<Any?>(configData.getType(), configData.getResponseClass() as Class<Any?>?) {
                    override fun onSuccess(envelope: Any?) {
                        if (configData.isLoadingShown()) {
                            dismissDialog(0)
                        }

                        configData.getSuccessCallback()
                            ?.invoke(envelope as BaseResponse<FundGroupResponse.BuyResultResponse>)
                        this@FundGroupBuyActivity.isFirstTag = false
                    }

                    override fun onApiError(exception: ApiException?) {
                        if (configData.isLoadingShown()) {
                            dismissDialog(0)
                        }

                        configData.getErrorCallback()?.invoke(exception)

                        if (configData.isShowToast()) {
                            ToastTool.showToast(exception?.message)
                        }
                    }

                    override fun isFirst(): Boolean {
                        return this@FundGroupBuyActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * Fills the header, the hint, the rule and notice texts and the agreement text from pageData.
     * It then adds the agreement links and the payment card. It does nothing when pageData is
     * null.
     */
    private fun bindPageData() {
        if (pageData == null) {
            return
        }
        binding.fundName.setText(pageData!!.portfolioName)
        binding.fundCode.setText(pageData!!.portfolioCode)
        // 计算最小买入金额
        val minBuy: String = String.format("%.2f", pageData!!.minBuyingAmount)
        binding.inputNumEditText.setHint("最低买入" + minBuy + "元")

        binding.tips.setText(pageData!!.ruleText)
        binding.companyText.setText(pageData!!.appTip)

        binding.agreementText.setText(pageData!!.readText)

        // Only the value 0 hides the large-transfer block and the bank checkbox. Any other value
        // leaves their visibility as the layout set it.
        if (pageData!!.enableHugeTransfer == 0) {
            binding.largeTransferLayout.setVisible(false)
            binding.bankCheckBox.setVisible(false)
        }
        // The listener reads pageData when clicked, so it opens the tip URL from the latest load.
        binding.transferInfo
            .setDebouncedClickListener {
                AppNavigator.openWebWithTitle(pageData?.hugeTransferTipUrl, "大额转账")
            }
        // Must run after the plain readText is set above, because it replaces that text with the
        // linked version.
        setAgreementSpans()
        bindBankInfo()
    }

    /**
     * Picks and shows the payment card. selectedBank is chosen only when it is null: the loop does
     * not stop at a match, so the last entry whose payType equals payment wins. Example: payment 1
     * with payTypes [0, 1, 1] selects the third card. A card already chosen, such as one from
     * onActivityResult, survives a reload. With a null or empty bankInfos list nothing is changed.
     */
    private fun bindBankInfo() {
        if (!pageData!!.bankInfos.isNullOrEmpty()) {
            val payType = pageData!!.payment
            if (selectedBank == null) {
                for (temp in pageData!!.bankInfos) {
                    if (temp.payType == payType) {
                        selectedBank = temp
                    }
                }
            }
            // From here on, selectedBank must be non-null, either from an earlier choice or from a
            // bankInfos entry whose payType matches payment.
            binding.payTypeName.setText(selectedBank!!.bankname)
            StringUtils2.loadImage(
                selectedBank!!.banklogo,
                binding.payTypeIcon,
                R.drawable.kuaiyingbao_icon
            )
            // 银行卡提升额度提示
            if (!selectedBank!!.bankLimitTip.isNullOrEmpty()) {
                // Shows the card-limit tip. Its link checks editable on whatever card is selected
                // at click time. A card that is not editable opens the customer-service dialog;
                // any other card opens FundAddBankCardActivity.
                binding.bankCardLinmitTipsLayout.setVisible(true)
                binding.bankCarLimitTips.setText(selectedBank!!.bankLimitTip)
                binding.goBankCardLimitList.setDebouncedClickListener {
                    if (!selectedBank!!.editable) {
                        val servicePhone: String = MyApplication.getInstance()
                            .openAccountResponse.getServicePhone()
                        showMistakeDialog(
                            "该银行卡对应的交易账户存在份额或者有在途交易或者有在途资金，暂不允许换卡或者解绑操作。如有疑问，请及时联系客服。",
                            servicePhone
                        )
                        return@setDebouncedClickListener
                    }
                    startActivity(
                        Intent(
                            this@FundGroupBuyActivity,
                            FundAddBankCardActivity::class.java
                        )
                    )
                }
            } else {
                binding.bankCardLinmitTipsLayout.setVisible(false)
            }

            // The layout branch depends on pageData.payment, not on selectedBank.payType. Payment
            // 0 shows drawmax as the available amount and shows the recommendation views.
            if (payType == 0) {
                // 快盈宝
                binding.avaliableMoney.setText("可用金额 " + selectedBank!!.drawmax + " 元")

                binding.recommandImg.visibility = View.VISIBLE
                binding.payTypeTips1.visibility = View.VISIBLE
                binding.payTypeTips2.visibility = View.VISIBLE
                binding.divider1.visibility = View.VISIBLE
            } else {
                // For card payment the name also shows the card number. payTypeTips1 is not hidden
                // in this branch, unlike payTypeTips2, recommandImg and divider1.
                binding.payTypeName.setText(selectedBank!!.bankname + "(" + selectedBank!!.cardno + ")")

                var singleAmount: String
                // The single limit is shown as it stands with 元 below 10000. From 10000 up it is
                // floored to whole 万: "5000" shows as "5000元", and "25000" shows as "2万". The
                // daily limit always uses 万: "200000" shows as "20万".
                if (selectedBank!!.onelimit.toDouble() < 10000) {
                    singleAmount = selectedBank!!.onelimit + "元"
                } else {
                    singleAmount =
                        String.format("%.0f万", Math.floor(selectedBank!!.onelimit.toDouble() / 10000))
                }
                val singleDayAmount: String =
                    String.format("%.0f万", Math.floor(selectedBank!!.daylimit.toDouble() / 10000))
                binding.avaliableMoney.setText("单笔限额" + singleAmount + "，单日限额" + singleDayAmount)

                binding.recommandImg.visibility = View.GONE
                binding.payTypeTips2.visibility = View.GONE
                binding.divider1.visibility = View.GONE
            }
        }
    }

    /**
     * Click routing by view id. The payTypeTips views open cash-in for the first bankInfos card,
     * whatever card is selected. The layout and checkbox ids check one payment box, and the change
     * listeners then update transferMode and the hint.
     */
    override fun onClick(view: View?) {
        val id: Int? = view?.id
        if (id == R.id.payTypeTips1 || id == R.id.payTypeTips2) {
            if (pageData != null) {
                val request = ActivityRequestContext()
                request.setType(0)
                request.setStockCode(pageData!!.bankInfos.get(0).cardno)
                moveNextActivity(FundCashInActivity::class.java, request)
            }
        } else if (id == R.id.payLayout) {
            // Only clears the reload flag, so the next onResume keeps the current pageData and
            // selectedBank.
            needRefresh = false
        } else if (id == R.id.largeTransferLayout || id == R.id.transferCheckBox) {
            if (!binding.transferCheckBox.isChecked()) {
                // Checking transfer already unchecks the bank box through onTransferChecked. The
                // explicit false on the next line is then no change and fires nothing.
                binding.transferCheckBox.setChecked(true)
                binding.bankCheckBox.setChecked(false)
            }
        } else if (id == R.id.bankLayout || id == R.id.bankCheckBox) {
            if (!binding.bankCheckBox.isChecked()) {
                binding.transferCheckBox.setChecked(false)
                binding.bankCheckBox.setChecked(true)
            }
        }
    }

    /**
     * Dialog shown when matchedRisk is 0. Its content is pageData.riskTip. Only the right button
     * acts: it sets needRefresh and opens the risk-test page, so matchedRisk is loaded again when
     * the user returns.
     */
    private fun showRiskTestDialog() {
        CustomDialogWithBuilderMode.Builder(this)
            .setTitle("风险测评", 16, R.color.NC1)
            .setTitleMargins(0, 20, 0, 0)
            .setCancelable2(true)
            .setTitleBold()
            .setContent(pageData!!.riskTip)
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(20, 20, 20, 20)
            .setContentGravity(128)
            .setLeftButton(true, "暂不测评", R.color.NC8, R.color.NC13, 16, 2)
            .setRightButton(true, "重新测评", R.color.NC13, R.color.white, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onOkButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onLeftButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }

                override fun onRightButtonClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    val url: String? = MyApplication.getInstance().openAccountResponse.getTesturl()
                    needRefresh = true
                    AppNavigator.openWebWithTitle(url, "风险测评")
                    return false
                }

                override fun onBannerClick(
                    dialog: CustomDialogWithBuilderMode,
                    view: View
                ): Boolean {
                    return false
                }
            })
            .showDialog()
    }

    /**
     * Dialog shown when matchedRisk is 2. It loads knowRiskThenGoOnUrl, and because this activity
     * is set as its listener, its two buttons arrive in OkClick and cancelClick.
     */
    private fun showRiskAssessmentDialog() {
        val dialog = ConsentDialog
            .newInstance("", "\n风险等级", pageData!!.knowRiskThenGoOnUrl, "继续操作", false)
        dialog.setListener(this)
        dialog.showIn(this)
        dialog.setCancelableFlag(true)
        dialog.setButtons("继续操作", "重新测评")
    }

    /**
     * Single-button dialog. Its OK button dials the servicePhone passed in, through
     * StringUtils2.callPhone.
     */
    private fun showMistakeDialog(message: String, servicePhone: String) {
        CustomDialogWithBuilderMode.Builder(this)
            .setContent(message)
            .setContentTextStyle(R.color.NC1, 16)
            .setContentMargins(20, 39, 20, 20)
            .setContentGravity(Gravity.START)
            .setOkButtonStyle(16, R.color.white, R.color.NC13, R.drawable.shape_base_edge, 2)
            .setOkButton("立即联系客服")
            .setListener(
                object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                    override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        StringUtils2.callPhone(this@FundGroupBuyActivity, servicePhone)
                        return false
                    }

                    override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }

                    override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }

                    override fun onBannerClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }
                })
            .showDialog()
    }

    /**
     * Sends the same stock code from initRequest under the name FundCode. The success callback is
     * empty. Errors reach the user only through the toast in onApiError, because showToast is set.
     */
    private fun requestFundRisk() {
        val configData = RequestConfig<BaseResponse<FundGroupResponse.BuyResultResponse>>()
        configData.setRetryCount(945)
        configData.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("FundCode", initRequest?.getStockCode()),
                KeyValueData("packType", 10001),
                KeyValueData("version", "2.8.2")
            )
        )
        configData.setCacheEnabled(false)
        configData.setShowToast(true)
        configData.setSuccessCallback { }
        configData.setErrorCallback { error ->
            error?.displayMessage
        }

        if (configData.isLoadingShown()) {
            showDialog(0)
        }
        mDisposables.add(
            HttpRequests.request(
                configData.isShowDialog(),
                configData.isSilent(),
                configData.isCancelable(),
                configData.isEnabled(),
                configData.isCacheEnabled(),
                configData.getRetryCount(),
                configData.getParams(),
                configData.getHeaders(),
                object : ApiStringCallback<Any?>(configData.getType(), configData.getResponseClass() as Class<Any?>?) {
                    override fun onSuccess(envelope: Any?) {
                        if (configData.isLoadingShown()) {
                            dismissDialog(0)
                        }

                        configData.getSuccessCallback()
                            ?.invoke(envelope as BaseResponse<FundGroupResponse.BuyResultResponse>)
                        this@FundGroupBuyActivity.isFirstTag = false
                    }

                    override fun onApiError(exception: ApiException?) {
                        if (configData.isLoadingShown()) {
                            dismissDialog(0)
                        }

                        configData.getErrorCallback()?.invoke(exception)

                        if (configData.isShowToast()) {
                            ToastTool.showToast(exception?.message)
                        }
                    }

                    override fun isFirst(): Boolean {
                        return this@FundGroupBuyActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * Handles the bank-card picker result for request code 1003, read from the "result" extra as
     * FundBankInfoData. payment becomes 1 when the bank name contains "银行" and 0 otherwise. That
     * value is copied into the new BankInfo, which is created with editable false. The method
     * needs pageData loaded, and it does nothing when the extra is missing or the bank name is
     * empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1003 && data != null) {
            val extra = data.getSerializableExtra("result")
            if (extra != null) {
                val result = extra as FundBankInfoData
                if (!StringUtils2.isEmpty(result.getBankname())) {
                    val name = result.getBankname()
                    if (name.contains("银行")) {
                        pageData!!.payment = 1
                    } else {
                        pageData!!.payment = 0
                    }
                    selectedBank = FundGroupResponse.BankInfo(
                        result.getBanklogo(),
                        result.getBankname(),
                        result.getOnelimit(),
                        result.getDaylimit(),
                        result.getDrawmax(),
                        result.getCardno(),
                        "",
                        pageData!!.payment,
                        false,
                        result.getComment(),
                        result.getBankLimitTip()
                    )
                    // bindBankInfo keeps this card because selectedBank is no longer null.
                    bindBankInfo()
                    val money = binding.inputNumEditText.text.toString()
                    // Setting the same text again fires the amount watcher, so the amount is
                    // checked again against the new card's limits and the split is recomputed.
                    binding.inputNumEditText.setText(money)
                }
            }
        }
    }

    /**
     * Writes the result of the latest amount check. The watcher sets it to true for non-empty
     * input and back to false on each failed check.
     */
    fun setEnable(enable: Boolean) {
        this.enabled = enable
    }

    /**
     * Read by onLargeTransferChecked and at the end of the watcher to decide whether the buy
     * button may be enabled.
     */
    fun isEnable(): Boolean {
        return this.enabled
    }

    /**
     * Builds the agreement text from readText and puts a LinkSpan over the first place each
     * product name appears. Example: for readText "我已阅读《A》" and the name "《A》", indexOf gives 4
     * and the span covers 4 up to 7.
     */
    private fun setAgreementSpans() {
        val originText: String? = pageData?.readText
        val highlightFirst = QuoteFormatter.highlightFirst(
            originText,
            originText,
            R.color.NC4
        )
        val productInfos = pageData!!.productInfos
        for (i in 0..<productInfos.size) {
            val title = productInfos[i].name
            val url = productInfos[i].url
            val start = originText!!.indexOf(title, 0)
            val span = LinkSpan(View.OnClickListener { view: View? ->
                this.onAgreementClick(
                    view
                )
            })
            highlightFirst.setSpan(span, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A click on the whole text view opens the agreement list screen, separately from the
        // spans on each product name.
        binding.agreementText?.setOnClickListener(View.OnClickListener { view: View? ->
            this.openAgreementList(
                view
            )
        })
        // Replaces the plain readText that bindPageData set with the spanned version.
        binding.agreementText?.setText(highlightFirst)
    }

    /**
     * Changes the shared initRequest in place before passing it on. The title, boo and type values
     * stay on that object, which the requests in this class also read for the stock code.
     */
    private fun openAgreementList(view: View?) {
        initRequest.setTitle("组合协议资料列表")
        initRequest.setBoo(true)
        initRequest.setType(0)

        moveNextActivity(FundProductProfileListActivity::class.java, initRequest)
    }

    private fun onAgreementClick(view: View?) {
    }

    /**
     * Link style for the agreement names: a fixed color and no underline. A click first sets the
     * clicked view's background to transparent and then calls the listener given to the
     * constructor.
     */
    class LinkSpan(private val listener: View.OnClickListener) : ClickableSpan(),
        View.OnClickListener {
        override fun onClick(view: View) {
            view.setBackgroundColor(Color.TRANSPARENT)
            this.listener.onClick(view)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = -13342723
            ds.isUnderlineText = false
        }
    }

    /**
     * Row adapter for the sub-funds. It shows rateDesc, fundName and tradeAmount. A tradeAmount
     * with no "-" is parsed and shown to two decimals, so "33.3" shows as "33.30". The "--"
     * placeholder and negative values are shown as they stand.
     */
    inner class FundDetailsAdapter :
        BaseQuickAdapter<FundGroupResponse.SubFund, BaseViewHolder>(R.layout.item_fundgroup_buy_details) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.SubFund?) {
            val recommendedFundItem = item
            helper.setText(R.id.buyRate, recommendedFundItem?.rateDesc)
            helper.setText(R.id.buyValue, recommendedFundItem?.tradeAmount)

            if (!StringUtils2.isEmpty(recommendedFundItem?.tradeAmount)) {
                if (!recommendedFundItem?.tradeAmount!!.contains("-")) {
                    val buyValue =
                        String.format("%.2f", recommendedFundItem?.tradeAmount!!.toDouble())
                    helper.setText(R.id.buyValue, buyValue)
                }
            }

            helper.setText(R.id.fundName, recommendedFundItem?.fundName)

            // Registers the three views whose taps arrive in onDetailChildClick.
            helper.addOnClickListener(R.id.fundName, R.id.buyRate, R.id.buyValue)
        }
    }

    /**
     * Runs on every edit of the amount field. It does nothing beyond resizing the text until
     * subFunds is non-empty. It checks the amount against the limits, updates warnTips, the
     * enabled flag and the button, and then splits the amount across the sub-funds.
     */
    private inner class AmountTextWatcher() {
        // Text changed callback, applies business logic on actual text changes
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Text is 24sp while the field has content and 18sp while it is empty.
            if (!TextUtils.isEmpty(s)) {
                binding.inputNumEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            } else {
                binding.inputNumEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            if (!StringUtils2.isNullOrEmpty(subFunds)
            ) {
                // 输入框是否有内容
                if (s.toString().isNotEmpty()) {
                    this@FundGroupBuyActivity.setEnable(true)
                    // Only numeric input is checked and split. Other non-empty text leaves the
                    // enabled flag true and the button and warnTips unchanged, but the adapter is
                    // still notified.
                    if (StringUtils2.isNumeric(s.toString())) {
                        val money = s.toString().toDouble()
                        if (pageData != null) {
                            // 显示提示语
                            binding.warnTips.setVisibility(View.VISIBLE)
                            // The minimum tip starts as the default message. It is turned to the
                            // NC4 color further down only while no check has failed.
                            binding.warnTips
                                .setText("最低买入" + String.format("%.2f", pageData!!.minBuyingAmount) + "元")

                            // The minimum depends on the mode. Example: mintransferamount 1000
                            // with 500 typed shows the red message and sets the enabled flag to
                            // false.
                            if (transferMode) {
                                binding.warnTips
                                    .setText("最低买入" + String.format("%.2f", pageData!!.mintransferamount) + "元")
                                if (money < pageData!!.mintransferamount) {
                                    binding.warnTips
                                        .setText("最低买入金额" + pageData!!.mintransferamount + "元")
                                    binding.warnTips
                                        .setTextColor(
                                            ContextCompat.getColor(
                                                this@FundGroupBuyActivity,
                                                R.color.NC12
                                            )
                                        )
                                    this@FundGroupBuyActivity.setEnable(false)
                                }
                            } else {
                                if (money < pageData!!.minBuyingAmount) {
                                    binding.warnTips
                                        .setText("最低买入金额" + pageData!!.minBuyingAmount + "元")
                                    binding.warnTips
                                        .setTextColor(
                                            ContextCompat.getColor(
                                                this@FundGroupBuyActivity,
                                                R.color.NC12
                                            )
                                        )
                                    this@FundGroupBuyActivity.setEnable(false)
                                }
                            }
                            if (this@FundGroupBuyActivity.isEnable()) {
                                binding.warnTips
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            this@FundGroupBuyActivity,
                                            R.color.NC4
                                        )
                                    )
                            }

                            // A maxBuyingAmount of 0.0 means no upper check is made.
                            if (pageData!!.maxBuyingAmount != 0.0) {
                                if (money > pageData!!.maxBuyingAmount) {
                                    binding.warnTips.setText("买入金额超过组合最大单次购买限制")
                                    binding.warnTips
                                        .setTextColor(
                                            ContextCompat.getColor(
                                                this@FundGroupBuyActivity,
                                                R.color.NC12
                                            )
                                        )
                                    this@FundGroupBuyActivity.setEnable(false)
                                }
                            }
                            // The checks run in a fixed order and each one writes warnTips, so
                            // when several fail, the text of the last failing one is shown.
                            // Payment 1 is checked against the card's single and daily limits; any
                            // other payment is checked against drawmax outside transfer mode.
                            if (pageData!!.payment == 1) {
                                if (selectedBank != null) {
                                    if (!selectedBank!!.onelimit.isNullOrEmpty()) {
                                        if (money > selectedBank!!.onelimit.toDouble()) {
                                            binding.warnTips.setText("买入金额超过银行卡支付限额，请修改")
                                            binding.warnTips.setTextColor(
                                                ContextCompat.getColor(
                                                    this@FundGroupBuyActivity,
                                                    R.color.NC12
                                                )
                                            )
                                            this@FundGroupBuyActivity.setBuyButtonEnabled(false)
                                            this@FundGroupBuyActivity.setEnable(false)
                                        }
                                    }
                                    if (!selectedBank!!.daylimit.isNullOrEmpty()) {
                                        if (money > selectedBank!!.daylimit.toDouble()) {
                                            binding.warnTips.setText("买入金额超过银行卡当日累计支付限额，请修改")
                                            binding.warnTips.setTextColor(
                                                ContextCompat.getColor(
                                                    this@FundGroupBuyActivity,
                                                    R.color.NC12
                                                )
                                            )
                                            this@FundGroupBuyActivity.setBuyButtonEnabled(false)
                                            this@FundGroupBuyActivity.setEnable(false)
                                        }
                                    }
                                }
                            } else {
                                // drawmax is compared only outside transfer mode. This matches the
                                // same check in onBuyClick.
                                if (selectedBank != null && !transferMode) {
                                    if (!selectedBank!!.drawmax.isNullOrEmpty()) {
                                        if (money > selectedBank!!.drawmax.toDouble()) {
                                            // 快盈宝余额不足
                                            binding.warnTips.setText("快盈宝余额不足")
                                            binding.warnTips.setTextColor(
                                                ContextCompat.getColor(
                                                    this@FundGroupBuyActivity,
                                                    R.color.NC12
                                                )
                                            )
                                            this@FundGroupBuyActivity.setBuyButtonEnabled(false)
                                            this@FundGroupBuyActivity.setEnable(false)
                                        }
                                    }
                                }
                            }

                            // The final button state needs both the agreement box and the enabled
                            // flag. This overrides any earlier setBuyButtonEnabled call in this
                            // pass.
                            if (binding.readCheckBox.isChecked() && isEnable()) {
                                this@FundGroupBuyActivity.setBuyButtonEnabled(true)
                            } else {
                                this@FundGroupBuyActivity.setBuyButtonEnabled(false)
                            }
                        }
                        // Each sub-fund except the last gets StringUtils2.roundDecimal of the
                        // amount and its rate over 100. The last gets the amount minus the sum of
                        // those same values, so the parts make up the full amount. Example: 100
                        // split at 33, 33 and 34 percent gives 33 and 33 to the first two, so the
                        // last gets 100 − 66 = 34.
                        for (i in subFunds!!.indices) {
                            if (i != subFunds!!.size - 1) {
                                subFunds!!.get(i).tradeAmount = StringUtils2.roundDecimal(
                                    money,
                                    subFunds!!.get(i).rate / 100f,
                                    2,
                                    0
                                ).toString()
                            } else {
                                // 最后一个特殊处理
                                var temp = 0.0
                                for (j in subFunds!!.indices) {
                                    if (j != subFunds!!.size - 1) {
                                        temp += StringUtils2.roundDecimal(
                                            money,
                                            subFunds!!.get(j).rate /
                                                    100f
                                        , 2, 0
                                        )
                                    }
                                }
                                subFunds!!.get(subFunds!!.size - 1).tradeAmount =
                                    StringUtils2.subtract(money, temp).toString()
                            }
                        }
                    }
                } else {
                    // Empty input shows "--" on every row, hides warnTips and disables the button.
                    for (item in subFunds!!) {
                        item.tradeAmount = "--"
                    }
                    binding.warnTips.setVisibility(View.GONE)
                    binding.buyBtn.setEnabled(false)
                    setBuyButtonEnabled(false)
                }
                // Rows are notified after both branches, so the new tradeAmount values or the "--"
                // placeholders reach the list.
                detailsAdapter?.notifyDataSetChanged()
            }
        }
    }
}
