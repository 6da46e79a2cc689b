/*
 * Runs the screen for moving money into a fund. It loads fund page data, then the user's payment
 * cards and limits, binds them into views, and checks the typed amount against the chosen card.
 * Loading is chained: refreshData stores pageData and calls loadCardLimits, whose result feeds
 * bindBankCard, which ends in validateAmount. Quick-input buttons, AmountTextWatcher and the
 * payment dialog all change the amount or the card and lead back into validateAmount, which owns
 * the error tip and the confirm button. A purchase goes through the pay-password dialog, whose
 * result reaches the handler and then submitPurchase.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.binding.ActivityCashTransferInNewBinding
import app.ext.setVisible
import network.ApiRequester
import app.request2.RequestConfig
import util3.DensityUtils
import app.ui2.StatusBarHelper
import com.bumptech.glide.Glide
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundBankInfoData
import com.talrevel.stock.data.entity.FundBankInfoResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.DialogBean
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardData
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardInfo
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.dialog.ChangePaymentNewDialog
import com.talrevel.stock.fund.dialog.CommonTipDialog
import com.talrevel.stock.fund.dialog.OpenPayChannelListDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import util3.AnimationHelper
import util3.StringUtils2

/**
 * Also acts as the payment-change dialog's callback and receives the user's picked card in
 * setPayment.
 */
class FundCashInActivity : SystemBasicSubActivity(), ChangePaymentNewDialog.PaymentCallback {

    /**
     * Inflated in setLayout; onCreate and all later handlers read their views through it.
     */
    lateinit var binding: ActivityCashTransferInNewBinding

    /**
     * Null until the first refreshData response arrives. Most handlers return early while it is
     * null, because fundCode and the quick-input items come from it.
     */
    private var pageData: FundBankInfoResponse? = null
    /**
     * A quick-input button sets this just before it writes the amount, so the text watcher skips
     * rebuilding the buttons for that one edit. The watcher clears it afterwards.
     */
    var fromQuickInput = false

    /**
     * bindBankCard picks the selection out of these items.
     */
    private var bankCardData: FundTradeBankCardData? = null
    /**
     * The card the amount is checked against and paid with. It is taken from the list's default
     * item, or set by the payment dialog through setPayment.
     */
    private var selectedBankCard: FundTradeBankCardInfo? = null

    /**
     * Created on the first limit breach and reused for every later breach.
     */
    private var limitDialog: CommonTipDialog? = null

    // 2: trade password entered, 4: forgot password
    private val handler = object : Handler() {
        // obj is cast straight to String, so a message 2 must carry the password there.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                2 -> {
                    val password = msg.obj as String
                    submitPurchase(password)
                }
                4 -> moveNextActivity(ForgetTradePwdActivity::class.java, null)
            }
        }
    }

    /**
     * Only the enabled flag and the background change; the text color is the same in both states.
     */
    fun setConfirmEnabled(enabled: Boolean) {
        if (!enabled) {
            binding.buyBtn.setEnabled(false)
            binding.buyBtn.setBackgroundColor(Color.parseColor("#4CFFC343"))
            binding.buyBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
        } else {
            binding.buyBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.buyBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.NC15))
            binding.buyBtn.setEnabled(true)
        }
    }

    /**
     * Returns true only when page data, an amount and a selected card all exist and the amount
     * passes each check in order: card minimum, card maximum, then, for payment types other than
     * 2, the single and daily limits. The first failing check shows its tip in red, disables
     * confirm and returns false; the two limit breaches also open the limit dialog. Example: with
     * min 10, max 50000, oneLimit 5000, payment 1 and amount 8000, the range checks pass but the
     * single limit fails. With payment 2 the same amount passes.
     */
    fun validateAmount(): Boolean {
        if (pageData == null) return false

        val amount = binding.editMoney.text.toString()
        if (amount.isEmpty()) return false

        val card = selectedBankCard ?: return false
        if (card != null) {
            val minAmount = card.minAmount
            val maxAmount = card.maxAmount

            // A null or empty minimum or maximum means there is no bound on that side.
            if (!minAmount.isNullOrEmpty() && amount.toDouble() < minAmount.toDouble()) {
                setVisible(binding.errorTips, true)
                binding.errorTips.setText("$minAmount" + "起申购")
                binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                setConfirmEnabled(false)
                return false
            }

            if (!maxAmount.isNullOrEmpty() && amount.toDouble() > maxAmount.toDouble()) {
                setVisible(binding.errorTips, true)
                binding.errorTips.setText("最大申购额${maxAmount}")
                binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                setConfirmEnabled(false)
                return false
            }

            val oneLimit = card.oneLimit.toDouble()
            val dayLimit = card.dayLimit.toDouble()
            // Payment type 2, which bindBankCard gives a transfer-explanation button, skips these
            // checks. The daily limit is compared with this single amount only.
            if (card.payment != 2) {
                if (amount.toDouble() > oneLimit) {
                    setVisible(binding.errorTips, true)
                    binding.errorTips.setText("买入金额超过银行卡限额")
                    binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                    setConfirmEnabled(false)
                    showLimitDialog()
                    return false
                }
                if (amount.toDouble() > dayLimit) {
                    setVisible(binding.errorTips, true)
                    binding.errorTips.setText("累计买入超过银行卡每日限额")
                    binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                    setConfirmEnabled(false)
                    showLimitDialog()
                    return false
                }
            }
        }

        // Reached when every check passes.
        setVisible(binding.errorTips, false)
        setConfirmEnabled(true)
        return true
    }

    /**
     * Sends the buy order with the field text, pageData's fund code and the selected card's
     * payment type and trade accounts. Both pageData and selectedBankCard must be non-null. The
     * buy button only gets here after validateAmount has passed, and that requires both.
     */
    private fun submitPurchase(payPassword: String) {
        val tradeAmount = binding.editMoney.text.toString()
        val fundCode = pageData!!.fundCode
        FundNavigator.submitFundOperationWithPayment(
            this@FundCashInActivity,
            selectedBankCard?.payment.toString(),
            1,
            tradeAmount,
            fundCode,
            payPassword,
            true, "",
            selectedBankCard!!.tradeAccountList,
            object : FundNavigator.TradeResultCallback {
                // Gives the result screen the amount, the returned transaction id and, when one
                // exists, the initial request's stock name, then finishes this screen.
                override fun onSuccess(transId: String) {
                    val context = ActivityRequestContext()
                    context.moneyValue = binding.editMoney.text.toString()
                    context.id = transId
                    context.setBoo(true)

                    val request = initRequest
                    if (request != null) {
                        context.stockName = request.stockName
                    }
                    moveNextActivity(PayResultFundPurchaseActivity::class.java, context)
                    finish()
                }

                override fun onFailure(errorCode: String?, errorMessage: String?) {}

                // Shows the password dialog again with the same handler, so its message 2
                // re-enters submitPurchase.
                override fun onRetry() {
                    FundNavigator.showPayPwdDialog(handler)
                }

                override fun onForgetPassword() {
                    handler.sendEmptyMessage(4)
                }
            }
        )
    }

    /**
     * Needs pageData, because it reads fundCode from it. On success it stores the card list and
     * rebinds the card; errors go to IgnoreErrorAction. The request is tracked in mDisposables.
     */
    private fun loadCardLimits() {
        val config = RequestConfig<BaseResponse<FundTradeBankCardData>>().apply {
            retryCount = 1067
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("fundCode", pageData!!.fundCode)
            )
            cacheEnabled = false
            successCallback = { result ->
                bankCardData = result.data
                bindBankCard()
            }
            errorCallback = IgnoreErrorAction
        }
        // Dialog id 0 is the same one CashInLimitCallback dismisses on success or error.
        if (config.loadingShown) showDialog(0)
        mDisposables.add(
            ApiRequester.requestGeneric(
                config.showDialog, config.silent, config.cancelable, config.enabled,
                config.cacheEnabled, config.retryCount, config.params, config.headers,
                CashInLimitCallback(
                    config = config,
                    activity = this@FundCashInActivity,
                    type = config.genericType,
                    c = config.resultClass
                )
            )
        )
    }

    /**
     * AmountTextWatcher calls this after manual edits. The buttons are recreated, so none stays
     * checked once the user types.
     */
    fun refreshQuickInput() {
        buildQuickInputButtons()
    }

    /**
     * The listener is set again on every call. Confirm opens the pay-channel list for the card
     * selected at click time, and cancel opens the bank card list.
     */
    private fun showLimitDialog() {
        if (limitDialog == null) {
            limitDialog = CommonTipDialog().newInstance(
                "提示",
                "当前购买金额超过已签约银行卡支付渠道最大限额，请开通更多银行卡或者支付通道后再进行购买。"
            )
        }
        limitDialog?.setListener(object : CommonTipDialog.CommonTipListener {
            override fun onConfirm() {
                OpenPayChannelListDialog.newInstance(selectedBankCard!!.bankCardId)
                    .show(supportFragmentManager, "")
            }

            override fun onCancel() {
                if (selectedBankCard != null) {
                    moveNextActivity(BankCardListActivity::class.java, null)
                }
            }
        })
        limitDialog?.showInActivity(this@FundCashInActivity)
    }

    /**
     * Binds the list item equal to selectedBankCard, or the first default item when no card is
     * selected yet. Only the first match is bound. If the selected card is missing from the list,
     * nothing is rebound and the selection stays. Once the list exists, validateAmount runs at the
     * end, so the tip and button follow the card.
     */
    private fun bindBankCard() {
        bankCardData ?: return
        for (item in bankCardData!!.items) {
            if (item == selectedBankCard || (selectedBankCard == null && item.isDefault)) {
                selectedBankCard = item
                Glide.with(this).load(item.bankIcon)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.bankIcon)
                binding.bankTips.setText(item.tip)

                when (item.payment) {
                    // Types 1 and 2 fill in the name and hint. Type 2 also shows the change-card
                    // button, relabelled to open the card's explanation page. Other types keep
                    // only the icon and tip.
                    1, 2 -> {
                        setVisible(binding.changeCardBtn, false)
                        binding.bankName.setText(item.bankTitle)
                        binding.bankTips.setText(item.tip)
                        binding.editMoney.setHint(item.inputPlaceHolder)
                        if (item.payment == 2) {
                            setVisible(binding.changeCardBtn, true)
                            binding.changeCardBtn.setText("转账说明")
                            binding.changeCardBtn.setOnClickListener {
                                AppNavigator.openWebWithTitle(item.explanationPageUrl, "转账说明")
                            }
                        }
                    }
                }
                break
            }
        }
        validateAmount()
    }

    private fun setEvent() {
        binding.editMoney.addTextChangedListener(
            AmountTextWatcher(this, binding.editMoney)
        )

        // Validates again before asking for the password, even if the button is already enabled.
        binding.buyBtn.setOnClickListener {
            if (pageData == null) return@setOnClickListener
            if (validateAmount()) {
                FundNavigator.showPayPwdDialog(handler)
            }
        }

        // Ignores rapid repeat clicks and does nothing until a card is selected. The dialog
        // reports the user's pick back through setPayment.
        binding.changePayType.setOnClickListener {
            if (!AnimationHelper.isClickAllowed()) return@setOnClickListener
            if (selectedBankCard == null) return@setOnClickListener
            val dialogBean = DialogBean(selectedBankCard!!.id, "", 3, false, true)
            val dialog = ChangePaymentNewDialog.newInstance(dialogBean, 1)
            dialog.show(supportFragmentManager, "")
            dialog.setPaymentCallback(this)
        }

        binding.addNewCardLayout.setOnClickListener {
            moveNextActivity(BankCardListActivity::class.java, null)
        }
    }

    /**
     * Example: the name Alpha and the code 000123 give the title Alpha(000123). It ends by
     * building the quick-input buttons, which also need pageData.
     */
    private fun bindFundInfo() {
        if (pageData == null) return
        val fundName = pageData!!.fundName
        val fundCode = pageData!!.fundCode
        binding.fundName.setText(fundName + "" + "($fundCode)")
        StringUtils2.loadImage(pageData!!.fundWalletIcon, binding.fundIcon, R.drawable.kuaiyingbao_icon)
        binding.companyTips.setText(pageData!!.appTip)
        buildQuickInputButtons()
    }

    /**
     * Clears the layout and creates one radio button per item, labelled by the item's key.
     * Checking a button writes the item's value into the amount field.
     */
    private fun buildQuickInputButtons() {
        if (pageData == null) return
        binding.quickBuyItemsLayout.removeAllViews()

        for (i in pageData!!.buyQuickInputItems.indices) {
            val item = pageData!!.buyQuickInputItems[i] as KeyValueData
            val radioButton = RadioButton(this)

            val params = RadioGroup.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, DensityUtils.dp2px(10), 0)

            radioButton.setText((pageData!!.buyQuickInputItems[i] as KeyValueData).key)
            radioButton.setTextColor(Color.parseColor("#686871"))
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            radioButton.setWidth(DensityUtils.dp2px(68))
            radioButton.setGravity(Gravity.CENTER)
            radioButton.setPadding(
                DensityUtils.dp2px(8),
                DensityUtils.dp2px(5),
                DensityUtils.dp2px(8),
                DensityUtils.dp2px(5)
            )
            radioButton.setButtonDrawable(android.R.color.transparent)
            radioButton.setBackgroundResource(R.drawable.fundgroup_sell_radiobutton)
            radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            radioButton.setLayoutParams(params)

            // The flag is set before the text is written because setText runs AmountTextWatcher at
            // once, and the watcher must see the flag to skip the rebuild.
            radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    fromQuickInput = true
                    StringUtils2.hideSoftInput(this@FundCashInActivity)
                    val text = item.value
                    fillAmountFromOutside(text)
                }
            }
            binding.quickBuyItemsLayout.addView(radioButton)
        }
    }

    /**
     * Ignored until page data has loaded; the cursor is moved to the end of the new text.
     */
    fun fillAmountFromOutside(text: String) {
        if (pageData == null) return
        binding.editMoney.setText(text)
        binding.editMoney.setSelection(binding.editMoney.getText().toString().length)
    }

    /**
     * Reads binding, so setLayout must have inflated it before this runs. Data loading is left to
     * onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setLightMode(this)
        titleNameView.setText("转入快盈宝")
        binding.editMoney.setHint("建议转入100元以上")
        setEvent()
    }

    /**
     * On later resumes pageData is already set, so limits are fetched here and again when
     * refreshData's response arrives. On the first resume, only refreshData's chain fetches them.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        if (pageData != null) {
            loadCardLimits()
        }
    }

    /**
     * On success it stores pageData, fetches the card limits and binds the fund info, in that
     * order. Errors only go to PrintErrorAction.
     */
    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundBankInfoResponse>>().apply {
            retryCount = 899
            params = arrayListOf(KeyValueData("usertoken", UserSession.getUserToken()))
            cacheEnabled = false
            successCallback = { response ->
                pageData = response.data
                loadCardLimits()
                bindFundInfo()
            }
            errorCallback = PrintErrorAction
        }
        if (config.loadingShown) showDialog(0)
        mDisposables.add(
            ApiRequester.requestGeneric(
                config.showDialog, config.silent, config.cancelable, config.enabled,
                config.cacheEnabled, config.retryCount, config.params, config.headers,
                CashInCardCallback(
                    config = config,
                    activity = this@FundCashInActivity,
                    type = config.genericType,
                    `class` = config.resultClass
                )
            )
        )
    }

    override fun setLayout() {
        binding = ActivityCashTransferInNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * A null pick clears the selection, so bindBankCard falls back to the list's default item.
     */
    override fun setPayment(paymentInfo: FundTradeBankCardInfo?) {
        selectedBankCard = paymentInfo
        bindBankCard()
    }

    fun setPayment(data: FundBankInfoData?) {
        TODO("Not yet implemented")
    }
}
