/*
 * Builds and submits a regular investment plan. refreshData starts the buy-info and period loads
 * side by side; the first buy-info answer then loads the card list when no card is chosen yet.
 * ScheduleBuyAmountTextWatcher reads fundInfo and selectedBankCard on every edit and sets
 * agreementChecked and the submit button. Submitting checks the agreement box and the period, then
 * runs the account check. bindTradeHandler opens the password dialog, whose message 2 stores
 * tradePassword and calls submitPlan; onSubmitResult picks the next step from the answer code.
 */
package com.talrevel.stock.fund.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.binding.ScheduleBuyBinding
import app.network.RxHttp
import app.request2.RequestConfig
import app.ui2.StatusBarHelper
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundScheduleOperateResponse
import com.talrevel.stock.data.entity.FundTableData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundBuyResponse
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardData
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.FundConfirmDialog
import com.talrevel.stock.ui.component.StepPickerPopup
import com.teldavan.library.data.model.ResultBean
import util3.DensityUtils
import util3.StringUtils2

/**
 * 定投: sets up a regular investment plan for one fund (a new plan, or a change of the plan whose
 * number is initRequest.id). The fund's limits and quick amounts come from the buy info (886), the
 * periods from the plan info (887), the cards from the card list (1030); the plan is submitted with
 * the trade password (890 new, 891 change).
 */
@SuppressLint("HandlerLeak")
class ScheduleBuyActivity : SystemBasicSubActivity() {

    /**
     * It is not private, because the amount watcher styles and reads these views directly.
     */
    lateinit var binding: ScheduleBuyBinding

    /** Limits (perminnum/permax), quick amounts and balance entries of the fund. */
    var fundInfo: FundBuyResponse? = null

    /** False while the amount fails a check (minimum, maximum, card limits, balance). */
    var agreementChecked = false

    /**
     * bindBankCard sets this from the card list; the watcher reads its payment type and limits.
     */
    var selectedBankCard: FundTradeBankCardInfo? = null

    /** Set by a quick-amount button for the one edit it causes. */
    var quickInputSelected = false

    private var bankCardData: FundTradeBankCardData? = null
    private var periodData: FundScheduleOperateResponse? = null
    private var periodPopup: StepPickerPopup? = null
    /**
     * The password from message 2 is held here until submitPlan puts it in the request; it stays
     * set afterwards.
     */
    private var tradePassword: String? = null

    /** Messages of the pay-password dialog: 1 reopens it, 2 submits with the password, 4 opens password recovery. */
    val messageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Here `this` is the handler itself, so the reopened dialog answers back here.
                1 -> FundNavigator.showPayPwdDialog(this)
                2 -> {
                    tradePassword = msg.obj as String
                    submitPlan()
                }
                4 -> moveNextActivity(ForgetTradePwdActivity::class.java, null)
            }
        }
    }

    companion object {
        /** Opens the pay-password dialog once the account check answers true. */
        @JvmStatic
        fun bindTradeHandler(activity: ScheduleBuyActivity, ok: Boolean) {
            // On false nothing opens.
            if (ok) {
                FundNavigator.showPayPwdDialog(activity.messageHandler)
            }
        }

        /** Answer of the 601 check; nothing more happens on this screen. */
        @JvmStatic
        fun noopObject(result: Any?) {
        }
    }

    override fun setLayout() {
        binding = ScheduleBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.white))
        titleNameView?.text = "定投"
        binding.fundName.text = initRequest?.stockName
        // The button starts disabled; only the checkbox listener or the amount watcher enables it.
        setSubmitEnabled(false)
        binding.inputNumEditText.addTextChangedListener(ScheduleBuyAmountTextWatcher(this, binding.inputNumEditText))
        // For example, ticking the box with a valid non-empty amount enables submit; ticking it
        // with an empty field or a failed check leaves it disabled.
        binding.readCheckBox.setOnCheckedChangeListener { _, isChecked ->
            setSubmitEnabled(isChecked && agreementChecked && binding.inputNumEditText.text.isNotEmpty())
        }
        binding.periodLayout.setOnClickListener { showPeriodPicker() }
        binding.submitBtn.setOnClickListener { startSubmit() }
        binding.changePayType.setOnClickListener { moveNextActivity(BankCardListActivity::class.java, null) }
        refreshData()
    }

    override fun refreshData() {
        // The two answers may arrive in either order; each one fills only its own part of the
        // screen.
        loadFundInfo()
        loadPeriods()
    }

    private fun loadFundInfo() {
        val config = RequestConfig<BaseResponse<FundBuyResponse>>()
        config.requestId = 886
        config.params = arrayListOf(
            KeyValueData("usertoken", UserSession.getUserToken()),
            KeyValueData("FundCode", initRequest?.stockCode)
        )
        config.successCallback = { response ->
            fundInfo = response.data
            bindFundInfo()
            // Checks an amount typed before the limits arrived.
            binding.inputNumEditText.text = binding.inputNumEditText.text
            if (selectedBankCard == null) {
                loadBankCards()
            }
        }
        config.errorCallback = { e -> e?.printStackTrace() }
        send(config, ScheduleBuyQueryCallback(anyConfig(config), this, config.genericType, config.resultClass))
    }

    private fun loadPeriods() {
        val config = RequestConfig<ResultBean<FundScheduleOperateResponse>>()
        config.requestId = 887
        val params = arrayListOf(
            KeyValueData("userToken", UserSession.getUserToken()),
            KeyValueData("FundCode", initRequest?.stockCode)
        )
        // A plan number is sent only when changing a plan, so the period request names that plan.
        if (!initRequest?.id.isNullOrEmpty()) {
            params.add(KeyValueData("ScheduledProtocolID", initRequest?.id))
        }
        config.params = params
        config.successCallback = { result ->
            periodData = result.data
            refreshPeriodDisplay()
        }
        config.errorCallback = { e -> e?.printStackTrace() }
        send(config, ScheduleBuyRequestCallback(anyConfig(config), this, config.genericType, config.resultClass))
    }

    private fun loadBankCards() {
        val config = RequestConfig<BaseResponse<FundTradeBankCardData>>()
        config.requestId = 1030
        config.params = arrayListOf(
            KeyValueData("usertoken", UserSession.getUserToken()),
            KeyValueData("fundCode", initRequest?.stockCode)
        )
        config.successCallback = { response ->
            bankCardData = response.data
            bindBankCard()
        }
        config.errorCallback = { e -> e?.printStackTrace() }
        send(config, ScheduleBuyRequestCallback(anyConfig(config), this, config.genericType, config.resultClass))
    }

    /**
     * Generics are erased at runtime, so this cast cannot fail; it lets each typed config go to
     * callbacks that take RequestConfig<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    private fun anyConfig(config: RequestConfig<*>): RequestConfig<Any?> = config as RequestConfig<Any?>

    private fun send(config: RequestConfig<*>, callback: app.request2.ApiStringCallback<Any?>) {
        if (config.isShowLoading) {
            // The loading dialog opens only when the config asks for it.
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.requestGeneric(
                false, false, false, false, false,
                config.requestId, config.params, config.headers, callback
            )
        )
    }

    private fun bindFundInfo() {
        val info = fundInfo ?: return
        binding.fundName.text = info.fundname
        // perminnum is joined as text, so "100" becomes "100元起投".
        binding.warnTips.text = info.perminnum + "元起投"
        binding.tradeTips.text = info.ruleText
        refreshQuickInputs()
        updateFeeHint()
    }

    /** Keeps the chosen card when it is still offered, else takes the default one. */
    private fun bindBankCard() {
        val data = bankCardData ?: return
        for (item in data.items) {
            // Cards are matched with equals. If the chosen card is not in the new list, the
            // selection and the card views stay unchanged.
            if (item == selectedBankCard || (selectedBankCard == null && item.isDefault)) {
                selectedBankCard = item
                StringUtils2.loadImage(item.bankIcon, binding.bankImg)
                binding.bankName.text = item.bankTitle
                binding.bankTips.text = item.tip
                break
            }
        }
        updateFeeHint()
    }

    /** Rebuilds the quick-amount buttons; a tap fills the amount. */
    fun refreshQuickInputs() {
        val info = fundInfo ?: return
        // Old buttons are removed first, so repeated rebuilds don't add duplicates.
        binding.quickBuyLayout.removeAllViews()
        for (item in info.quickInputItems) {
            val button = RadioButton(this)
            val params = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, DensityUtils.dpToPx(10), 0)
            button.layoutParams = params
            button.text = item.key
            button.setTextColor(Color.parseColor("#686871"))
            button.textSize = 12f
            button.gravity = Gravity.CENTER
            button.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // The transparent drawable hides the radio circle, and the background drawable shows
            // the checked state.
            button.setButtonDrawable(android.R.color.transparent)
            button.setBackgroundResource(R.drawable.fundgroup_sell_radiobutton)
            button.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // The flag is set before setText because setText runs the watcher at once, and
                    // the watcher reads and clears the flag.
                    quickInputSelected = true
                    binding.inputNumEditText.setText(item.value)
                    // This moves the cursor to the end of the filled amount.
                    binding.inputNumEditText.setSelection(binding.inputNumEditText.text.length)
                }
            }
            binding.quickBuyLayout.addView(button)
        }
    }

    /** The card's input hint, or the fund's buy rule text when no card is chosen. */
    fun updateFeeHint() {
        val card = selectedBankCard
        if (card != null) {
            // With no card, the hint keeps its previous value.
            binding.inputNumEditText.hint = card.inputPlaceHolder
        }
        binding.buyTips.text = fundInfo?.ruleText
    }

    fun setSubmitEnabled(enabled: Boolean) {
        binding.submitBtn.isEnabled = enabled
        // A disabled button is drawn at half opacity.
        binding.submitBtn.alpha = if (enabled) 1f else 0.5f
    }

    private fun showPeriodPicker() {
        val data = periodData ?: return
        // Without period units there is nothing to pick, so no popup opens.
        if (StringUtils2.isListEmpty(data.periodUnitTextDatas)) return
        StringUtils2.hideKeyboard(this)
        periodPopup = StepPickerPopup(this, data.periodUnitTextDatas, null, View.OnClickListener { v ->
            periodPopup?.dismiss()
            // The picked row's index arrives in the view's tag.
            val index = v.tag as Int
            if (data.periodUnitIndex != index) {
                // Rule indexes belong to the previous unit's list.
                data.periodUnitIndex = index
                // Picking the same unit keeps the current rule; a new unit always starts at its
                // first rule.
                data.periodRuleIndex = 0
                refreshPeriodDisplay()
            }
        }, 66, null)
        periodPopup?.showAtLocation(binding.root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun selectedRule(): FundTableData? {
        val data = periodData ?: return null
        // isIndexValid guards the two-level lookup before periodRules is indexed.
        if (!data.isIndexValid) return null
        // periodRules is indexed by unit and then by rule; for example, unit 1 and rule 0 give the
        // first rule of the second unit.
        return data.periodRules[data.periodUnitIndex][data.periodRuleIndex]
    }

    private fun refreshPeriodDisplay() {
        val data = periodData ?: return
        if (!data.isIndexValid) return
        val rule = selectedRule()
        // The unit text is followed by the rule's key; with a null rule only the unit text shows.
        binding.dateText.text = data.periodUnitTexts[data.periodUnitIndex] + (rule?.key ?: "")
        binding.periodTextTip.text = rule?.fixAllotText
    }

    /** Asks for the trade password once the amount, the agreement and a period are in place. */
    private fun startSubmit() {
        if (!binding.readCheckBox.isChecked) {
            ToastTool.showToast("请先阅读并同意相关协议")
            return
        }
        // The amount is not checked here; the submit button's enabled state, set by the watcher,
        // covers it.
        if (selectedRule() == null) {
            ToastTool.showToast("请选择定投周期")
            return
        }
        StringUtils2.hideKeyboard(this)
        // The password dialog follows only through this account-check callback, not directly.
        FundNavigator.invokeWithTrue(this, ScheduleBuyResultCallback(this))
    }

    private fun submitPlan() {
        // The rule is read again at send time; if the period choice is no longer valid, nothing is
        // sent.
        val rule = selectedRule() ?: return
        val config = RequestConfig<ResultBean<Any>>()
        val params = arrayListOf(
            KeyValueData("userToken", UserSession.getUserToken()),
            KeyValueData("FundCode", initRequest?.stockCode),
            KeyValueData("FirstExchDate", rule.firstExchDate),
            KeyValueData("TradePeriod", rule.tradePeriod),
            KeyValueData("Balance", binding.inputNumEditText.text.toString()),
            KeyValueData("ProtocolFixDay", rule.protocolFixDay),
            KeyValueData("ProtocolPeriodUnit", rule.protocolPeriodUnit),
            KeyValueData("TradePassword", tradePassword)
        )
        // A plan number means the plan is changed, not created.
        if (initRequest?.id.isNullOrEmpty()) {
            config.requestId = 890
        } else {
            // For example, with initRequest.id set, request 891 also sends FixState 0 and the plan
            // number; without it, request 890 sends neither.
            config.requestId = 891
            params.add(KeyValueData("FixState", 0))
            params.add(KeyValueData("ScheduledProtocolID", initRequest?.id))
        }
        config.params = params
        config.loadingShown = true
        config.successCallback = { result -> onSubmitResult(result, rule) }
        // A failed request shows the exception's message as a toast.
        config.errorCallback = { e -> ToastTool.showToast(e?.message) }
        send(config, ScheduleBuyResubmitCallback(anyConfig(config), this, config.genericType, config.resultClass))
    }

    private fun onSubmitResult(result: ResultBean<Any>, rule: FundTableData) {
        when (result.code) {
            200 -> {
                // The result page receives the fund name, the server's info as tag, the first
                // exchange date and the shown period text. finish then closes this screen, so Back
                // does not return to it.
                val context = ActivityRequestContext()
                context.stockName = binding.fundName.text.toString()
                context.tag = result.info
                context.startDate = rule.firstExchDate
                context.endDate = binding.dateText.text.toString()
                moveNextActivity(PayResultScheduleFinishActivity::class.java, context)
                finish()
            }
            // Wrong password: retry opens the dialog again, the other button recovers the password.
            417 -> FundConfirmDialog(this, "", result.info, "重试", "找回密码", ConfirmDialogListener(this)).show()
            // This runs the account check again with ScheduleBuyStaticResultCallback instead of
            // the callback startSubmit uses.
            601 -> FundNavigator.invokeWithTrue(this, ScheduleBuyStaticResultCallback())
            else -> ToastTool.showToast(result.info)
        }
    }
}
