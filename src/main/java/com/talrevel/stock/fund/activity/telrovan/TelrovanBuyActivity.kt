/*
 * Runs a purchase form for one plan: on every resume it fetches the plan's front data, then the
 * user's payment cards, and renders the plan text, quick-amount buttons and the chosen card.
 * buyFrontData, bankCardData and selectedBankCard are the shared state. Card loading waits until
 * front data exists, and validation and submission need both front data and a selected card. Each
 * edit of the amount field goes through AmountTextWatcher into validateInput, which checks
 * balance, minimum, plan cap and card limits and drives the next button. A valid submit opens the
 * details page, while a password-driven path through the handler posts an encrypted buy request
 * and dispatches on its result code.
 */
package com.talrevel.stock.fund.activity.telrovan

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.telrovan.TelrovanBuyResultCallback
import com.bumptech.glide.Glide
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundBankInfoData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.DialogBean
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardData
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardInfo
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.BankCardListActivity
import com.talrevel.stock.fund.activity.FundCashInActivity
import com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity
import com.talrevel.stock.fund.dialog.ChangePaymentNewDialog
import com.talrevel.stock.fund.dialog.CommonTipDialog
import com.talrevel.stock.fund.dialog.OpenPayChannelListDialog
import com.talrevel.stock.fund.util.DecimalInputWatcher
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialog
import com.talrevel.stock.ui.component.FundConfirmDialog
import com.teldavan.library.network.exception.ApiException
import app.callbacks.GuomiCipher
import app.binding.FundInvestmentBuyBinding
import util3.DensityUtils
import app.ext.setDebouncedClickListener
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.AnimationHelper
import util3.StringUtils2

/**
 * Implements PaymentCallback so ChangePaymentNewDialog can hand the chosen card back through
 * setPayment(FundTradeBankCardInfo).
 */
class TelrovanBuyActivity : SystemBasicSubActivity(), View.OnClickListener, ChangePaymentNewDialog.PaymentCallback {

    private val requestCode = 1000
    /**
     * Card currently shown and validated against. It is null until refreshBankCardView picks one
     * or the dialog returns one, and validateInput returns false while it is null.
     */
    private var selectedBankCard: FundTradeBankCardInfo? = null
    /**
     * Latest card list from loadBankCards. refreshBankCardView does nothing while it is null.
     */
    private var bankCardData: FundTradeBankCardData? = null
    private lateinit var binding: FundInvestmentBuyBinding
    /**
     * Plan data from refreshData. While it is null, onResume skips card loading, validation fails,
     * quick inputs are not filled and the change-payment dialog is not opened.
     */
    var buyFrontData: FundTelrovanData.BuyFrontData? = null
    /**
     * Created on first need and reused. Its listener is set again each time it is shown.
     */
    private var tipDialog: CommonTipDialog? = null
    /**
     * Starts at 0. It is passed to the change-payment dialog as the current mode and sent as the
     * Payment field in submitBuy.
     */
    private var payment = 0
    /**
     * bindBuyFrontData runs after every successful refresh, and so on every resume. This flag
     * attaches AmountTextWatcher only once, so watchers don't stack and run validation several
     * times per keystroke.
     */
    private var amountWatcherAdded = false
    /**
     * A quick button sets this to true just before it fills the field, so the watcher that setText
     * triggers skips rebuilding the buttons and the checked one stays checked. The watcher sets it
     * back to false after each numeric change it handles.
     */
    var fromQuickInput = false
    /**
     * Extra gate ANDed with the read checkbox result before the button is enabled. It starts true.
     */
    var isEnable = true

    // 1: ask for the trade password, 2: submit with the entered password, 4: reset the trade password
    private val handler = object : Handler() {
        // For what 2, msg.obj must be the password String or the cast throws. Any other code is
        // ignored.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Passes this handler itself, so the password dialog has a handler to post its
                // answer to.
                1 -> FundNavigator.showPayPwdDialog(this)
                2 -> {
                    val pwdplainText = msg.obj as String
                    // The plain password goes straight to submitBuy, which encrypts it before
                    // sending.
                    submitBuy(pwdplainText)
                }
                4 -> moveNextActivity(ForgetTradePwdActivity::class.java, null)
            }
        }
    }

    /**
     * Clicks are wired through the lambdas and method references in setEvent instead of this
     * listener.
     */
    override fun onClick(v: View?) {}

    /**
     * binding is a lateinit read right after super.onCreate, so setLayout must have inflated it by
     * then, or the access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        binding.buyBtn.text = "下一步"
        binding.checkBoxLayout.setVisible(false)
        binding.chargeBtn.setDebouncedClickListener {
            moveNextActivity(FundCashInActivity::class.java, null)
        }
        setEvent()
    }

    override fun setLayout() {
        binding = FundInvestmentBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Each click target is bound to a private handler that takes the clicked View.
     */
    private fun setEvent() {
        binding.chargeBtn.setDebouncedClickListener {
            moveNextActivity(FundCashInActivity::class.java, null)
        }
        // Opens the trade rules page, using the URL from buyFrontData.
        binding.tradeRules.setOnClickListener(::onTradeRuleClick)
        binding.addNewCardLayout.setOnClickListener(::onBankCardListClick)
        binding.buyBtn.setOnClickListener(::onSubmitClick)
        binding.changePayType.setOnClickListener(::onChangePaymentClick)
    }

    private fun onFlagChanged(isChecked: Boolean) {
    }

    /**
     * Refreshes on every resume so the screen shows current data after returning from the card
     * list or a top-up. On the first resume buyFrontData is null, so only refreshData runs; its
     * success then loads the cards when none is selected. On later resumes both requests start
     * here.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        if (buyFrontData != null) loadBankCards()
    }

    /**
     * Posts the user token and the plan id from initRequest. On success it stores the list and
     * re-renders the card row. Errors are only printed.
     */
    private fun loadBankCards() {
        val config = RequestConfig<BaseResponse<FundTradeBankCardData>>().apply {
            retryCount = 1070
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("planId", initRequest?.id))
            showDialog = false
            successCallback = { response ->
                bankCardData = response.data
                refreshBankCardView()
            }
            errorCallback = { error -> error?.printStackTrace() }
        }
        // showDialog is set to false above, so no progress dialog is shown here or dismissed in
        // the callbacks.
        if (config.showDialog) {
            showDialog(0)
        }
        // The returned handle goes into mDisposables, the activity's collection of pending
        // requests.
        mDisposables.add(RxHttp.request(config.postRequest, config.encryptParams, config.cacheEnabled,
            config.jsonBody, config.autoLogin, config.retryCount, config.params, config.extraParams,
            object : ApiStringCallback<BaseResponse<FundTradeBankCardData>>(config.type, config.clazz) {
                override fun onApiError(e: ApiException?) {
                    if (config.showDialog) {
                        this@TelrovanBuyActivity.dismissDialog(0)
                    }
                    config.errorCallback?.invoke(e)
                    if (config.showErrorToast) {
                        ToastTool.showToast(e?.message)
                    }
                }

                override fun onSuccess(data: BaseResponse<FundTradeBankCardData>) {
                    if (config.showDialog) {
                        this@TelrovanBuyActivity.dismissDialog(0)
                    }
                    config.successCallback?.invoke(data)
                    // Any of the three requests clears isFirstTag on its first success, and
                    // isFirst reports the flag to the callback.
                    this@TelrovanBuyActivity.isFirstTag = false
                }

                override fun isFirst(): Boolean = this@TelrovanBuyActivity.isFirstTag
            }))
    }

    /**
     * Fetches plan front data with the token, app version, plan id and pack type. Parameters are
     * sent unencrypted and uncached, so each resume reaches the server. On success it hides the
     * loading tips, stores and binds the data, and loads cards if none is selected yet.
     */
    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundTelrovanData.BuyFrontData>>().apply {
            retryCount = 1044
            params = arrayListOf(
                KeyValueData("userToken", UserSession.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("planId", initRequest?.id),
                KeyValueData("packType", DeviceInfo.appStatus))
            showDialog = false
            encryptParams = false
            cacheEnabled = false
            successCallback = { response ->
                getTipsHelper()?.hideLoading()
                buyFrontData = response.data
                bindBuyFrontData()
                if (selectedBankCard == null) loadBankCards()
            }
            errorCallback = { error ->
                getTipsHelper()?.hideLoading()
                error?.printStackTrace()
            }
        }
        if (config.showDialog) {
            showDialog(0)
        }
        mDisposables.add(RxHttp.request(config.postRequest, config.encryptParams, config.cacheEnabled,
            config.jsonBody, config.autoLogin, config.retryCount, config.params, config.extraParams,
            object : ApiStringCallback<BaseResponse<FundTelrovanData.BuyFrontData>>(config.type, config.clazz) {
                override fun onApiError(e: ApiException?) {
                    if (config.showDialog) {
                        this@TelrovanBuyActivity.dismissDialog(0)
                    }
                    config.errorCallback?.invoke(e)
                    if (config.showErrorToast) {
                        ToastTool.showToast(e?.message)
                    }
                }

                override fun onSuccess(data: BaseResponse<FundTelrovanData.BuyFrontData>) {
                    if (config.showDialog) {
                        this@TelrovanBuyActivity.dismissDialog(0)
                    }
                    config.successCallback?.invoke(data)
                    this@TelrovanBuyActivity.isFirstTag = false
                }

                override fun isFirst(): Boolean = this@TelrovanBuyActivity.isFirstTag
            }))
    }

    /**
     * Runs after each successful refresh. It rebuilds the quick buttons, which drops any checked
     * one, attaches the amount watcher only the first time, and replaces the read checkbox
     * listener.
     */
    private fun bindBuyFrontData() {
        val data = buyFrontData ?: return
        titleNameView.text = data.pageTitle
        binding.companyInfo.text = data.appTip
        binding.fundName.text = "${data.planName}"
        binding.tips.text = data.warmPrompt

        buildQuickInputButtons()
        if (!amountWatcherAdded) {
            binding.inputNumEditText.addTextChangedListener(AmountTextWatcher(this, binding.inputNumEditText))
            amountWatcherAdded = true
        }
        // Thanks to &&, validateInput runs only when the box is checked. The result then overrides
        // the button state that validateInput set itself, so an unchecked box always disables the
        // button.
        binding.readCheckBox.setOnCheckedChangeListener { _, isChecked ->
            val valid = isChecked && validateInput()
            updateSubmitButton(isEnable && valid)
        }
    }

    /**
     * removeAllViews first keeps repeated calls from adding duplicates. Each item's key becomes
     * the label and its value is the amount filled in.
     */
    private fun buildQuickInputButtons() {
        val data = buyFrontData ?: return
        binding.quickBuyLayout.removeAllViews()
        for (item in data.quickInputItems) {
            val btn = RadioButton(this)
            val params = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, DensityUtils.dp2px(10), 0)
            btn.text = item.key
            btn.setTextColor(Color.parseColor("#686871"))
            btn.textSize = 12f
            btn.width = DensityUtils.dp2px(68)
            btn.gravity = Gravity.CENTER
            btn.setPadding(DensityUtils.dp2px(5), DensityUtils.dp2px(5), DensityUtils.dp2px(5), DensityUtils.dp2px(5))
            // With a transparent button drawable, only the background selector shows the checked
            // state.
            btn.setButtonDrawable(android.R.color.transparent)
            btn.setBackgroundResource(R.drawable.fundgroup_sell_radiobutton)
            btn.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            btn.layoutParams = params
            // Acts only when the button becomes checked. Setting fromQuickInput before the fill
            // stops the watcher, which setText triggers at once, from rebuilding the buttons and
            // unchecking this one.
            btn.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    fromQuickInput = true
                    StringUtils2.hideKeyboard(this)
                    fillInputAmount(item.value)
                }
            }
            binding.quickBuyLayout.addView(btn)
        }
    }

    /**
     * setText fires AmountTextWatcher, so the amount is validated at once. The cursor is then
     * moved to the end.
     */
    private fun fillInputAmount(value: String) {
        if (buyFrontData == null) return
        binding.inputNumEditText.setText(value)
        binding.inputNumEditText.setSelection(binding.inputNumEditText.text.length)
    }

    /**
     * Recreates every quick button unchecked. The watcher calls it after typed input so that no
     * stale quick choice stays checked.
     */
    fun rebuildQuickInputs() = buildQuickInputButtons()

    // ---------- Input validation --------------------------------------------------------

    private fun validateInput(): Boolean {
        val data = buyFrontData ?: return false
        val card = selectedBankCard ?: return false
        val amount = binding.inputNumEditText.text.toString()
        if (amount.isEmpty()) return false
        val min = card.minAmount.toDouble()

        // Payment 0 is paid from balance. An insufficient balance is reported before the minimum
        // rule. With a balance of 50 and an amount of 80, the first branch fails.
        if (card.payment == 0) {
            // Balance payment
            if (card.balance.toDouble() < amount.toDouble()) {
                binding.warnTips.setVisible(true)
                val warnTips = try {
                    binding.warnTips
                } catch (e: Exception) {
                    TODO("Not yet implemented")
                }
                warnTips.text = "快盈宝余额不足"
                binding.warnTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                updateSubmitButton(false)
                return false
            } else if (card.balance.toDouble() < min) {
                binding.warnTips.setVisible(true)
                binding.warnTips.text = "您的可用余额小于最低申购金额" + card.minAmount + "元,请点击转入补充资金"
                binding.warnTips.setVisible(true)
                binding.warnTips.text = min.toString() + "元起申购"
                binding.warnTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                updateSubmitButton(false)
                return false
            }
        }

        // The minimum applies to every payment type. Double.toString makes a minimum of 100 read
        // as "100.0".
        if (amount.toDouble() < min) {
            binding.warnTips.setVisible(true)
            binding.warnTips.text = min.toString() + "元起申购"
            binding.warnTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
            updateSubmitButton(false)
            return false
        }

        val maxMoney = data.maxMoney
        // A maxMoney of 0.0 means no plan cap. With a cap of 50000, an amount of 60000 fails here.
        if (maxMoney != 0.0 && amount.toDouble() > maxMoney) {
            updateSubmitButton(false)
            binding.warnTips.text = "买入金额超过组合最大单次购买限制"
            binding.warnTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
            return false
        }

        // Payment 1 is a bank card. The single limit is checked before the daily limit, and either
        // failure also opens the limit dialog. With oneLimit 5000 and dayLimit 20000, an amount of
        // 8000 fails the single-limit check.
        if (card.payment == 1) {
            val oneLimit = card.oneLimit.toDouble()
            val dayLimit = card.dayLimit.toDouble()
            if (amount.toDouble() > oneLimit) {
                binding.warnTips.setVisible(true)
                binding.warnTips.text = "买入金额超过银行卡限额"
                showMaxLimitDialog()
                binding.warnTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                updateSubmitButton(false)
                return false
            }
            if (amount.toDouble() > dayLimit) {
                binding.warnTips.setVisible(true)
                binding.warnTips.text = "累计买入超过银行卡每日限额"
                showMaxLimitDialog()
                binding.warnTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                updateSubmitButton(false)
                return false
            }
        }

        // All checks passed: the card's placeholder text serves as a neutral tip.
        binding.warnTips.text = card.inputPlaceHolder
        binding.warnTips.setTextColor(ContextCompat.getColor(this, R.color.NC4))
        updateSubmitButton(true)
        return true
    }

    /**
     * The disabled state uses a translucent fill and leaves the text color as it was. The enabled
     * state sets both the text and fill colors.
     */
    fun updateSubmitButton(enable: Boolean) {
        if (!enable) {
            binding.buyBtn.isEnabled = false
            binding.buyBtn.setShapeSolidColor(Color.parseColor("#4CFFC343")).setUseShape()
        } else {
            binding.buyBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.buyBtn.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC15)).setUseShape()
            binding.buyBtn.isEnabled = true
        }
    }

    // ---------- Bank card selection ------------------------------------------------------

    fun setPayment(data: FundBankInfoData?) {}

    /**
     * Callback from ChangePaymentNewDialog. The choice is stored first, then matched against the
     * loaded list. If no list is loaded yet, the choice is kept but nothing is rendered.
     */
    override fun setPayment(info: FundTradeBankCardInfo?) {
        selectedBankCard = info
        refreshBankCardView()
    }

    /**
     * Matches the stored card by equals, or, when none is stored, a card flagged isDefault. Once
     * the first default is stored, later defaults no longer match, so the first one wins. If
     * nothing matches, the row is unchanged and selectedBankCard stays null, so validation fails.
     */
    private fun refreshBankCardView() {
        val data = bankCardData ?: return
        for (info in data.items) {
            if ((selectedBankCard != null && info == selectedBankCard) ||
                (selectedBankCard == null && info.isDefault)) {
                // Replaces the stored card with the list's instance, so later checks read the
                // balance and limits from the latest response.
                selectedBankCard = info
                Glide.with(this).load(selectedBankCard!!.bankIcon)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.bankImg)
                binding.bankName.text = info.bankTitle
                binding.bankTips.text = info.tip
                // A bank card (payment 1) hides both buttons. Other payment types show the top-up
                // button. The change-card button is hidden in both cases.
                if (selectedBankCard!!.payment == 1) {
                    binding.changeCardBtn.setVisible(false)
                    binding.chargeBtn.setVisible(false)
                    binding.changeCardBtn.text = "换卡"
                } else {
                    binding.changeCardBtn.setVisible(false)
                    binding.chargeBtn.setVisible(true)
                    binding.changeCardBtn.setVisible(false)
                }
                binding.inputNumEditText.hint = info.inputPlaceHolder
                // Setting the text to itself fires AmountTextWatcher, which checks the current
                // amount against the new card's limits.
                binding.inputNumEditText.setText(binding.inputNumEditText.text.toString())
                binding.inputNumEditText.setSelection(binding.inputNumEditText.text.length)
            }
        }
    }

    // ---------- Navigation triggers ----------------------------------------------------

    private fun onTradeRuleClick(v: View) {
        AppNavigator.openWebWithTitle(buyFrontData?.tradeRuleUrl, "交易规则")
    }

    private fun onBankCardListClick(v: View) {
        moveNextActivity(BankCardListActivity::class.java, null)
    }

    /**
     * isClickAllowed throttles repeated taps. On failure the input field shakes if it is empty,
     * otherwise the warning shakes. This path only opens the details page and does not submit a
     * purchase.
     */
    private fun onSubmitClick(v: View) {
        if (!AnimationHelper.isClickAllowed()) return
        if (!validateInput()) {
            if (binding.inputNumEditText.text.toString().isEmpty()) {
                StringUtils2.shakeView(binding.inputNumEditText, this)
            } else {
                StringUtils2.shakeView(binding.warnTips, this)
            }
            return
        }
        goToBuyDetailsPage()
    }

    private fun onChangePaymentClick(v: View) {
        if (!AnimationHelper.isClickAllowed()) return
        // cardId may be null when nothing is selected, and the dialog gets it as is.
        val cardId = selectedBankCard?.id
        // Does nothing if the front data has not loaded yet.
        val planId = buyFrontData?.planId ?: return
        val dialog = ChangePaymentNewDialog.newInstance(DialogBean(cardId, planId, 4, true, true), payment)
        dialog.show(supportFragmentManager, "")
        dialog.setPaymentCallback(this)
    }

    /**
     * The dialog is built on first use. Confirm opens the pay-channel list for the selected card;
     * validateInput calls this only with a card selected, which the !! relies on. Cancel opens the
     * card list.
     */
    private fun showMaxLimitDialog() {
        if (tipDialog == null) {
            tipDialog = CommonTipDialog().newInstance("提示", "当前购买金额超过已签约银行卡支付渠道最大限额，请开通更多银行卡或者支付通道后再进行购买。")
        }
        tipDialog?.setListener(object : CommonTipDialog.CommonTipListener {
            override fun onConfirm() {
                val info = selectedBankCard
                OpenPayChannelListDialog.newInstance(info!!.bankCardId).show(supportFragmentManager, "")
            }
            override fun onCancel() {
                if (selectedBankCard != null) {
                    moveNextActivity(BankCardListActivity::class.java, null)
                }
            }
        })
        tipDialog?.showInActivity(this)
    }

    /**
     * Called only after validateInput returned true, so selectedBankCard is not null here. It
     * passes the plan id, payment type, amount text and the card itself.
     */
    private fun goToBuyDetailsPage() {
        val context = ActivityRequestContext().apply {
            id = initRequest?.id
            type = selectedBankCard!!.payment
            moneyValue = binding.inputNumEditText.text.toString()
            parcelData = selectedBankCard
        }
        moveNextActivity(TelrovanBuyDetailsPageActivity::class.java, context)
    }

    // ---------- Buy API with retry pwd ---------------------------------------------------

    private fun submitBuy(pwdplainText: String) {
        val config = RequestConfig<BaseResponse<FundInvestmentData.BuyResultData>>().apply {
            retryCount = 998
            params = arrayListOf(
                KeyValueData("userToken", UserSession.getUserToken()),
                KeyValueData("TradePassword", GuomiCipher.encrypt(pwdplainText, true)),
                KeyValueData("Money", binding.inputNumEditText.text.toString()),
                KeyValueData("strategyCode", initRequest?.stockCode),
                KeyValueData("Payment", payment),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("packType", DeviceInfo.appStatus))
            showDialog = false
            encryptParams = true
            cacheEnabled = false
            jsonBody = false
            successCallback = { response -> handleBuyResult(response) }
            errorCallback = { error -> error?.printStackTrace() }
        }
        if (config.showDialog) {
            showDialog(0)
        }
        mDisposables.add(RxHttp.request(config.postRequest, config.encryptParams, config.cacheEnabled,
            config.jsonBody, config.autoLogin, config.retryCount, config.params, config.extraParams,
            object : ApiStringCallback<BaseResponse<FundInvestmentData.BuyResultData>>(config.type, config.clazz) {
                override fun onApiError(e: ApiException?) {
                    if (config.showDialog) {
                        this@TelrovanBuyActivity.dismissDialog(0)
                    }
                    config.errorCallback?.invoke(e)
                    if (config.showErrorToast) {
                        ToastTool.showToast(e?.message)
                    }
                }

                override fun onSuccess(data: BaseResponse<FundInvestmentData.BuyResultData>) {
                    if (config.showDialog) {
                        this@TelrovanBuyActivity.dismissDialog(0)
                    }
                    config.successCallback?.invoke(data)
                    this@TelrovanBuyActivity.isFirstTag = false
                }

                override fun isFirst(): Boolean = this@TelrovanBuyActivity.isFirstTag
            }))
    }

    /**
     * Dispatches on the business code in the response, not on the transport result.
     */
    private fun handleBuyResult(response: BaseResponse<FundInvestmentData.BuyResultData>) {
        when (response.code) {
            // Success opens the result page with the application number, type 4 and the plan name
            // and id. finish() keeps Back from returning to this form.
            0 -> {
                val context = ActivityRequestContext().apply {
                    parcelData = response.data
                    id = response.data.applicationNo
                    type = 4
                    stockName = buyFrontData?.planName
                    cardID = buyFrontData?.planId
                }
                moveNextActivity(PayResultFundPurchaseActivity::class.java, context)
                finish()
            }
            601 -> FundNavigator.invokeWithTrue(this, TelrovanBuyResultCallback())
            // onCancel reopens the password dialog for another try. onConfirm posts what 4, which
            // opens the password reset page.
            417 -> {
                val dialog = FundConfirmDialog(this, "提示", response.message, "重试", "找回密码", object : FundConfirmDialog.ConfirmListener {
                    override fun onCancel() { FundNavigator.showPayPwdDialog(handler) }
                    override fun onConfirm() { handler.sendEmptyMessage(4) }
                })
                dialog.show()
            }
            // Shows the server message in a custom toast layout. Any other code shows the message
            // in a CustomDialog.
            600 -> ToastTool.showCustomViewToast(this, response.message, "账号冻结中",
                R.layout.layout_toast_trade_error, Gravity.CENTER)
            else -> CustomDialog(this, 0, null, false, "", response.message).show()
        }
    }

    /**
     * Runs after the base watcher. Non-empty text grows to 30sp and empty text shrinks to 20sp.
     * Numeric text with front data loaded makes the warning visible, validates, and rebuilds the
     * quick buttons unless a quick button caused the change. Empty text disables the button.
     */
    class AmountTextWatcher(val activity: TelrovanBuyActivity, text: EditText) : DecimalInputWatcher(text) {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            if (s.toString().isNotEmpty()) {
                activity.binding.inputNumEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
                if (StringUtils2.isNumber(s.toString())) {
                    s.toString().toDouble()
                    if (activity.buyFrontData != null) {
                        activity.binding.warnTips.visibility = View.VISIBLE
                        val temp = s.toString()
                        // "12." matches and is validated as 12.0. ".5" does not match, so it is
                        // not validated here and the button keeps its previous state.
                        if (temp.matches("""\d+\.?\d*""".toRegex())) {
                            if (activity.validateInput()) {
                                activity.updateSubmitButton(true)
                            }
                        }
                        if (!activity.fromQuickInput) {
                            activity.rebuildQuickInputs()
                        }
                        activity.fromQuickInput = false
                    }
                }
            } else {
                activity.binding.inputNumEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                activity.updateSubmitButton(false)
                activity.binding.warnTips.setTextColor(ContextCompat.getColor(activity, R.color.NC4))
            }
        }
    }

    companion object {
        /** Answer of the 601 check (FundNavigator.invokeWithTrue); nothing more happens on this screen. */
        @JvmStatic
        fun setFlagChanged(changed: Boolean) {
        }
    }
}
