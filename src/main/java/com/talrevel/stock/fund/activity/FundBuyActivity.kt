/*
 * Runs the fund purchase screen. On each resume it fetches the fund's purchase info and the
 * payment card list, then renders the card, fee text, quick-amount buttons and agreement text. The
 * amount field's watcher reruns updateFeeText and validateAmount, which check the entry against
 * the selected card's limits. The buy button is enabled only when validation passes and the read
 * checkbox is ticked. A tap then runs startPayment, which debounces, checks tradability and risk
 * status, and opens a password dialog; that dialog answers through the handler, whose message 2
 * passes its string to submitOrder and on to the result screen. buyInfo, bankCardData,
 * selectedBankCard and isTransferPayment are shared by all these steps, and refreshBankCard must
 * set the last two before fee text or validation can use them.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.ContextCompat

import app.binding.ActivityFundBuyNewBinding
import app.color.QuoteFormatter
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.ui.dialog.ConsentDialog
import util3.DensityUtils
import app.ui2.StatusBarHelper
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundBankInfoData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.DialogBean
import com.talrevel.stock.data.entity.kotlinData.FundBuyResponse
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardData
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardInfo
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.dialog.ChangePaymentNewDialog
import com.talrevel.stock.fund.dialog.CommonTipDialog
import com.talrevel.stock.fund.dialog.OpenPayChannelListDialog
import com.talrevel.stock.fund.util.DecimalInputWatcher
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.FundConfirmDialog
import com.talrevel.stock.ui.component.FundPayPwdDialog
import com.teldavan.library.network.exception.ApiException
import util3.StringUtils2

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar

/**
 * 基金买入页面
 */
class FundBuyActivity : SystemBasicSubActivity(), View.OnClickListener, ChangePaymentNewDialog.PaymentCallback {

    /**
     * Built once on first use and then reused; the listener is set again on every show, so the
     * latest selectedBankCard id is read when confirm is pressed.
     */
    private var limitExceededDialog: CommonTipDialog? = null

    /**
     * Latest card list from loadBankCards; stays null until that request succeeds, and
     * refreshBankCard does nothing while it is null.
     */
    private var bankCardData: FundTradeBankCardData? = null
    /**
     * Drives the hint, fee text, limit checks and order submission. It is chosen by
     * refreshBankCard from the list's default or by setPayment from the change-payment dialog, and
     * stays null until one of those runs.
     */
    private var selectedBankCard: FundTradeBankCardInfo? = null
    /**
     * Set by a quick-amount button just before fillAmount changes the text, so AmountTextWatcher
     * can tell a programmatic fill from typing; the watcher clears it after every non-empty
     * change.
     */
    internal var quickInputSelected: Boolean = false
    private lateinit var binding: ActivityFundBuyNewBinding
    /**
     * Fund purchase info from refreshData. Most methods return early while it is null, but the
     * handler, submitOrder and the dialogs use !! on it, so they assume it has loaded.
     */
    var buyInfo: FundBuyResponse? = null

    //是否是转账汇款
    private var isTransferPayment = false
    private var paymentType = -1
    private var payPwdDialog: FundPayPwdDialog? = null
    //上次点击时间
    private var lastClickTime: Long = 0
    private val minClickInterval: Int = 1000

    // 支付密码弹窗的回调消息
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Inside this object, this is the Handler, so the navigator gets the handler to
                // post later results back here.
                1 -> FundNavigator.showPayPwdDialog(this)
                2 -> submitOrder(msg.obj as String)
                4 -> moveNextActivity(ForgetTradePwdActivity::class.java, null)
                999 -> FundNavigator.openRiskTest(0, buyInfo!!.testurl)
            }
        }
    }

    /**
     * Setting the text fires AmountTextWatcher, which recomputes the fee and validation. Moving
     * the cursor to the end keeps further typing after the filled amount. It does nothing until
     * buyInfo has loaded.
     */
    private fun fillAmount(amount: String) {
        buyInfo ?: return
        binding.editMoney.setText(amount)
        binding.editMoney.setSelection(binding.editMoney.text.toString().length)
    }

    /**
     * Confirm opens the pay-channel list for the selected card, or for an empty id if no card is
     * selected; cancel goes to the bank card list.
     */
    private fun showLimitDialog() {
        if (limitExceededDialog == null) {
            limitExceededDialog =
                CommonTipDialog().newInstance("提示", "当前购买金额超过已签约银行卡支付渠道最大限额，请开通更多银行卡或者支付通道后再进行购买。")
        }
        limitExceededDialog?.setListener(object : CommonTipDialog.CommonTipListener {
            override fun onConfirm() {
                val bankId = selectedBankCard?.bankCardId ?: ""
                val dialog = OpenPayChannelListDialog.newInstance(bankId)
                dialog.show(supportFragmentManager, "")
            }

            override fun onCancel() {
                moveNextActivity(BankCardListActivity::class.java, null)
            }

        })
        limitExceededDialog?.showInActivity(this)
    }

    /**
     * Picks the first list item that equals the current selection or, when nothing is selected,
     * the first item marked default. It then sets the icon, title, tip and buttons by payment
     * code: 1 is card pay with no extra button, 0 is balance pay with the top-up button, and any
     * other value is transfer payment with an instructions button. If no item matches, the
     * selection and card views stay as they were, and updateFeeText still runs.
     */
    private fun refreshBankCard() {
        val cardData = bankCardData ?: return
        for (i in 0 until cardData.items.size) {
            val item = cardData.items[i]
            // Matching uses equals, so a card passed in through setPayment must equal a list item
            // for its views to refresh.
            if ((selectedBankCard != null && item == selectedBankCard) || (selectedBankCard == null && item.isDefault)) {
                selectedBankCard = item

                Glide.with(this@FundBuyActivity).load(item.bankIcon).apply(RequestOptions()).into(binding.bankImg)

                when (item.payment) {
                    1 -> {
                        isTransferPayment = false
                        setVisible(binding.changeCardBtn, false)
                        setVisible(binding.chargeBtn, false)
                        binding.changeCardBtn.text = "换卡"
                        binding.bankName.text = item.bankTitle
                        binding.bankTips.text = item.tip
                    }
                    0 -> {
                        //余额付
                        isTransferPayment = false
                        binding.bankTips.text = item.tip
                        binding.bankName.text = item.bankTitle.toString()
                        setVisible(binding.chargeBtn, true)
                        setVisible(binding.changeCardBtn, false)
                    }
                    else -> {
                        isTransferPayment = true
                        binding.bankName.text = item.bankTitle.toString()
                        binding.bankTips.text = item.tip
                        setVisible(binding.chargeBtn, false)
                        setVisible(binding.changeCardBtn, true)
                        binding.changeCardBtn.text = "转账说明"
                        // The listener is replaced on every refresh, so it always opens the
                        // explanation page of the card shown last.
                        binding.changeCardBtn.setOnClickListener {
                            AppNavigator.openWebWithTitle(item.explanationPageUrl, "转账说明")
                        }
                    }
                }

                break
            }
        }
        // Fee text depends on the isTransferPayment flag and the card just chosen, so it must run
        // after the selection above.
        updateFeeText()
    }

    /**
     * refreshBankCard runs first so that isTransferPayment and selectedBankCard are current before
     * setupSubscribeRule and the fee text read them.
     */
    private fun refreshFundInfo() {
        val info = buyInfo ?: return
        refreshBankCard()
        setupSubscribeRule()
        updateFeeText()
        // 刷新快捷金额
        refreshQuickInputs()
        //公司信息
        binding.companyInfo.text = info.appTip
        loadAgreement()
        //基金名称
        val name = info.fundname + "(" + info.fundcode + ")"
        val spannable = SpannableString(name)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#686971")),
            info.fundname.length,
            name.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.fundName.text = spannable
    }

    private fun updateFeeText() {
        buyInfo ?: return
        val card = selectedBankCard ?: return
        val amount = if (binding.editMoney.text.toString().isEmpty()) 0.0 else binding.editMoney.text.toString().toDouble()

        binding.editMoney.setHint(card.inputPlaceHolder)
        binding.errorTips.text = card.inputPlaceHolder
        val feeRules = buyInfo!!.tradeFeeRules
        if (feeRules == null || feeRules.isEmpty() || isTransferPayment) {
            if (isTransferPayment) {
                binding.errorTips.text = "转账汇款" + card.minAmount + "元起购"
                if (buyInfo!!.isNewFund()) {
                    binding.editMoney.setHint("转账汇款建议最低" + card.minAmount + "元起认购")
                }
                val customerLabel = getString(R.string.large_transferpay_tips)
                // The string resource is a format with one placeholder, filled with the customer
                // phone number, which StringUtils2 then renders as a tappable number in buyTips.
                val fullText = String.format(customerLabel, buyInfo!!.customerTel)
                StringUtils2.showCustomerTelTips(this, fullText, buyInfo!!.customerTel, binding.buyTips, 0, buyInfo!!.customerTel)
            } else {
                binding.buyTips.text = buyInfo!!.ruleText
            }
        } else {
            showFeeEstimate(amount)
        }
    }

    /**
     * Queries the trade agreement list for the fund code; on success it builds the disclaimer
     * text. Tapping anywhere on that text opens the agreement list screen with type 0 for the same
     * fund code.
     */
    private fun loadAgreement() {
        FundNavigator.queryTradeAgreement(
            this, initRequest.stockCode, 0,
            object : ApiStringCallback<ArrayList<KeyValueData>>() {
                override fun onSuccess(response: ArrayList<KeyValueData>) {

                    //免责声明文本
                    val stringC =
                        "我已阅读并理解且完全知悉当前《基金合同》、《基金产品概要》和《基金招募说明书》等相关内容，对其产生的投资风险责任自负。"
                    val hightlightedC = QuoteFormatter.highlightFirst(
                        stringC,
                        "我已阅读并理解且完全知悉当前《基金合同》、《基金产品概要》和《基金招募说明书》等相关内容，对其产生的投资风险责任自负。",
                        R.color.NC4
                    )
                    val linkWords = listOf<String>("《基金合同》", "《基金产品概要》", "《基金招募说明书》")
                    for (item in linkWords) {
                        hightlightedC.setSpan(
                            FundGroupBuyActivity.LinkSpan {

                            },
                            stringC.indexOf(item),
                            stringC.indexOf(item) + item.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.agreementText.text = hightlightedC
                    binding.agreementText.setOnClickListener {
                        val request = ActivityRequestContext()
                        request.title = "基金协议资料列表"
                        request.type = 0
                        request.stockCode = initRequest?.stockCode
                        moveNextActivity(
                            FundProductProfileListActivity::class.java,
                            request
                        )
                    }
                }
            })
    }

    /**
     * Shown when buyInfo says the user has no risk test on file; only confirm acts, by opening the
     * test page.
     */
    private fun showRiskTestDialog() {
        FundConfirmDialog(this, "风险等级", "您还未进行过风险测试，请先进行风险测试确定自己的风险类型。", "取消", "去测试",
            object : FundConfirmDialog.ConfirmListener {
                override fun onConfirm() {
                    FundNavigator.openRiskTest(0, buyInfo!!.testurl)
                }

                override fun onCancel() {

                }
            }
        ).show()
    }

    /**
     * Only new funds change the talk button and the amount label to the subscription wording; for
     * other funds the button keeps the visibility initData gave it.
     */
    private fun setupSubscribeRule() {
        if (buyInfo!!.isNewFund()) {
            setVisible(talkBtn, true)
            talkText.text = "认购规则"
            talkText.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            binding.buyTag.text = "认购金额"
            talkBtn.setOnClickListener {
                AppNavigator.openWebWithTitle(buyInfo!!.subscribeRuleUrl, "认购规则")
            }
        }
    }

    /**
     * Rebuilds one radio button per quick-input item, with key as the label and value as the
     * amount to fill. removeAllViews stops repeated calls from stacking duplicates, and also drops
     * any checked state. That is why the watcher calls this through refreshFeeRules on manual
     * typing.
     */
    private fun refreshQuickInputs() {
        buyInfo ?: return
        binding.quickBuyLayout.removeAllViews()
        for (i in 0 until buyInfo!!.quickInputItems.size) {
            val item = buyInfo!!.quickInputItems[i]
            val group = RadioButton(this)
            val params = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, DensityUtils.dpToPx(10), 0)
            group.text = buyInfo!!.quickInputItems[i].key
            group.setTextColor(Color.parseColor("#686871"))
            group.textSize = 12f
            group.width = DensityUtils.dpToPx(68)
            group.gravity = Gravity.CENTER
            group.setPadding(DensityUtils.dpToPx(8), DensityUtils.dpToPx(5), DensityUtils.dpToPx(8), DensityUtils.dpToPx(5))
            group.setButtonDrawable(android.R.color.transparent)
            group.setBackgroundResource(R.drawable.fundgroup_sell_radiobutton)
            group.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            group.layoutParams = params
            group.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // This must be set before fillAmount, because the text change it causes runs
                    // the watcher at once and would otherwise rebuild these buttons.
                    quickInputSelected = true
                    StringUtils2.hideKeyboard(this)
                    fillAmount(item.value)
                }
            }
            binding.quickBuyLayout.addView(group)
        }
    }

    /**
     * Handles only risk status "0" (a dialog whose right button reopens the test) and "2" (a
     * consent dialog that can continue to payment). Any other status shows nothing, so payment
     * does not start.
     */
    private fun showRiskAssessment() {
        if (buyInfo!!.custriskstatus == "0") {
            //风险测评弹窗
            CustomDialogWithBuilderMode.Builder(this).setTitle("风险测评", 16, R.color.NC1)
                .setTitleMargins(0, 20, 0, 0).setTitleBold().setCancelable2(true)
                .setContent(buyInfo!!.risktip).setContentTextStyle(R.color.NC1, 14)
                .setContentMargins(20, 20, 20, 20).setContentGravity(128)
                .setLeftButton(true, "暂不测评", R.color.NC8, R.color.NC13, 16, 2)
                .setRightButton(true, "重新测评", R.color.NC13, R.color.white, 16, 2)
                .setListener(RiskResultListener()).showDialog()
        } else if (buyInfo!!.custriskstatus == "2") {
            //风险等级提示弹窗 - 允许用户确认风险后继续
            val dialog: ConsentDialog = ConsentDialog.newInstance(
                "",
                "\n风险等级", buyInfo!!.knowRiskThenGoOnUrl, "继续操作", false
            )
            dialog.showIn(this@FundBuyActivity)
            dialog.setCancelableFlag(true)
            dialog.setListener(object : ConsentDialog.ConsentListener {
                override fun OkClick() {
                    // The consent path opens a new password dialog and also sends
                    // requestTradeToken, which the direct path in startPayment does not.
                    payPwdDialog = FundPayPwdDialog(this@FundBuyActivity, handler)
                    if (payPwdDialog?.isShowing == false) {
                        payPwdDialog?.show()
                    }
                    requestTradeToken()
                }

                override fun cancelClick() {
                    AppNavigator.openWebWithTitle(
                        MyApplication.getInstance().openAccountResponse.testurl,
                        "风险测评"
                    )
                }

            })
            dialog.setButtons("继续操作", "重新测评")
        }
    }

    /**
     * Only the right button acts, by opening the risk test URL held in the application's
     * open-account response; every handler returns false.
     */
    private class RiskResultListener : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
        override fun onLeftButtonClick(
            dialog: CustomDialogWithBuilderMode,
            leftButton: View
        ): Boolean {
            return false
        }

        override fun onRightButtonClick(
            dialog: CustomDialogWithBuilderMode,
            rightButton: View
        ): Boolean {
            AppNavigator.openWebWithTitle(
                MyApplication.getInstance().openAccountResponse.testurl,
                "风险测评"
            )
            return false
        }

        override fun onOkButtonClick(
            dialog: CustomDialogWithBuilderMode,
            okButton: View
        ): Boolean {
            return false
        }

        override fun onBannerClick(dialog: CustomDialogWithBuilderMode, banner: View): Boolean {
            return false
        }
    }

    /**
     * binding must already be inflated by setLayout here, because the lateinit field throws if
     * read first. The loading indicator stays up until a refreshData callback hides it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setupLightMode(this)
        titleNameView.text = "基金买入"
        initData()
        setTipView(binding.nestedScrollView)
        getTipsHelper()?.showLoading(true)
        setEvent()
    }

    /**
     * Fund info is fetched again on every resume, for example after coming back from top-up or the
     * card list. Cards are reloaded here only once buyInfo exists; on the first load,
     * refreshData's success handler loads them instead.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        buyInfo?.let { loadBankCards() }
    }

    /**
     * The talk button's first visibility comes from the caller's isBoo flag; setupSubscribeRule
     * may show it later for new funds.
     */
    private fun initData() {
        if (initRequest != null) {
            setVisible(talkBtn, initRequest!!.isBoo)
            talkText.text = "认购规则"
            talkText.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        }
    }



    /**
     * Fetches purchase info for the user token and fund code. On success it stores buyInfo,
     * redraws the screen and writes the current amount back into the field. Errors only hide the
     * loading indicator and print the trace.
     */
    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundBuyResponse>>()
        config.setRetryCount(886)
        config.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("FundCode", initRequest?.stockCode)
            )
        )
        config.setCacheEnabled(false)
        config.setEnabled(true)
        config.setSuccessCallback { response: BaseResponse<FundBuyResponse> ->
            getTipsHelper()?.hideLoading()
            buyInfo = response.data
            refreshFundInfo()
            // Writing the same text back fires AmountTextWatcher, so an amount typed before the
            // reload is checked against the new info.
            if (binding.editMoney.text.toString().isNotEmpty()){
                binding.editMoney.setText(binding.editMoney.text.toString())
                binding.editMoney.setSelection(binding.editMoney.text.toString().length)
            }
            // Cards are fetched here only when none is selected yet; onResume handles reloads once
            // buyInfo exists.
            if (this.selectedBankCard == null) {
                loadBankCards()
            }
        }
        config.setErrorCallback { e: ApiException? ->
            getTipsHelper()?.hideLoading()
            e?.printStackTrace()
        }
        if (config.isLoadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isCacheEnabled,
                config.isEnabled,
                config.isEncrypted,
                config.isPostRequest,
                config.isSignRequired,
                config.retryCount,
                config.params,
                config.extraParams,
                RequestCallback(config, this, config.type, config.clazz)
            )
        )
    }

    /**
     * Same request pattern as refreshData but for the card list; success stores it and reruns
     * refreshBankCard, and errors are only printed.
     */
    private fun loadBankCards() {
        val config = RequestConfig<BaseResponse<FundTradeBankCardData>>()
        config.setRetryCount(1030)
        config.setParams(
            arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("fundCode", initRequest?.stockCode)
            )
        )
        config.setCacheEnabled(false)
        config.setSuccessCallback { response: BaseResponse<FundTradeBankCardData> ->
            bankCardData = response.data
            refreshBankCard()
        }
        config.setErrorCallback { e: ApiException? -> e?.printStackTrace() }
        if (config.isLoadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                config.isCacheEnabled,
                config.isEnabled,
                config.isEncrypted,
                config.isPostRequest,
                config.isSignRequired,
                config.retryCount,
                config.params,
                config.extraParams,
                BankCardRequestCallback(config, this, config.type, config.clazz)
            )
        )
    }

    /**
     * Gates run in order: loaded info, the one-second debounce, tradability, then the risk checks.
     * Only when neither risk check applies does it open the password dialog at once.
     */
    private fun startPayment() {
        buyInfo ?: return
        val currentTime = Calendar.getInstance().timeInMillis
        if (currentTime - lastClickTime < minClickInterval) {
            return
        } else {
            lastClickTime = currentTime
        }

        if (!buyInfo!!.canTrade()) {
            ToastTool.showToast("该基金不支持交易")
            return
        }

        StringUtils2.hideKeyboard(this)
        // The no-test-on-file dialog takes priority; only when that is not needed is the risk
        // status checked.
        if (buyInfo!!.isShowTestDialog()) {
            showRiskTestDialog()
        } else {
            if (buyInfo!!.isNeedRiskTest()) {
                showRiskAssessment()
            } else {
                payPwdDialog = FundPayPwdDialog(this, handler)
                if (payPwdDialog?.isShowing == false) {
                    payPwdDialog?.show()
                }
            }
        }
    }

    /**
     * Sends the token and fund code with empty success and error handlers, so the response has no
     * effect on this screen.
     */
    private fun requestTradeToken() {
        val params = ArrayList<KeyValueData>()
        val token = UserSession.getUserToken()
        params.add(KeyValueData("usertoken", token))
        val code = buyInfo!!.fundcode
        params.add(KeyValueData("FundCode", code))
        mDisposables.add(
            RxHttp.requestWithFirstError(
                true,
                false,
                945,
                params,
                Any::class.java,
                { },
                { }
            )
        )
    }

    /**
     * tokeCode is the string the password dialog posts as message 2. New funds go through
     * submitBalanceOperation; other funds go through submitFundOperationWithPayment with the extra
     * fixed arguments. Both need selectedBankCard and pass the current field text as the amount.
     * On success both open the result screen with amount, fund name and transaction id, then
     * finish this screen.
     */
    private fun submitOrder(tokeCode: String) {
        val isNew = buyInfo!!.isNewFund()
        if (isNew) {
            FundNavigator.submitBalanceOperation(
                this,
                this.selectedBankCard!!.payment.toString(),
                binding.editMoney.text.toString(),
                this.buyInfo!!.fundcode,
                tokeCode,
                this.selectedBankCard!!.tradeAccountList,
                object : FundNavigator.TradeResultCallback {
                    override fun onSuccess(transId: String) {
                        val request = ActivityRequestContext()
                        request.moneyValue = binding.editMoney.text.toString()
                        request.id = transId
                        request.stockName = buyInfo!!.fundname
                        moveNextActivity(
                            PayResultFundPurchaseActivity::class.java,
                            request
                        )
                        finish()
                    }

                    override fun onRetry() {
                    }

                    override fun onForgetPassword() {
                    }

                    override fun onFailure(code: String?, msg: String?) {
                    }

                })
        } else {
            FundNavigator.submitFundOperationWithPayment(
                this,
                this.selectedBankCard!!.payment.toString(),
                1, binding.editMoney.text.toString(), this.buyInfo!!.fundcode, tokeCode,
                false, "",
                this.selectedBankCard!!.tradeAccountList,
                object : FundNavigator.TradeResultCallback {
                    override fun onSuccess(transId: String) {
                        val request = ActivityRequestContext()
                        request.moneyValue = binding.editMoney.text.toString()
                        request.stockName = buyInfo!!.fundname
                        request.id = transId
                        moveNextActivity(
                            PayResultFundPurchaseActivity::class.java,
                            request
                        )
                        finish()
                    }

                    override fun onRetry() {
                        // Only the non-new path reopens the password dialog on retry and sends
                        // message 4 on a forgotten password; the new-fund path leaves those
                        // callbacks empty.
                        FundNavigator.showPayPwdDialog(handler)
                    }

                    override fun onForgetPassword() {
                        handler.sendEmptyMessage(4)
                    }

                    override fun onFailure(code: String?, msg: String?) {
                    }

                }
            )
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
        }
    }

    /**
     * A true argument still disables the button while the read checkbox is unchecked, so both
     * conditions are needed for it to be pressable.
     */
    internal fun setConfirmEnabled(enabled: Boolean) {
        if (enabled && binding.readCheckBox.isChecked) {
            binding.buyBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.buyBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.NC15))
            binding.buyBtn.isEnabled = true
        } else {
            binding.buyBtn.isEnabled = false
            binding.buyBtn.setTextColor(Color.parseColor("#20202A"))
            binding.buyBtn.setBackgroundColor(Color.parseColor("#4CFFC343"))
        }
    }

    /**
     * Only rebuilds the quick-amount buttons, which clears whichever one was checked.
     */
    private fun refreshFeeRules() {
        refreshQuickInputs()
    }

    /**
     * An amount of zero or less shows the first rule's rate line, so tradeFeeRules must be
     * non-empty, which updateFeeText checks. A positive amount shows the fee for the rule whose
     * range holds it.
     */
    private fun showFeeEstimate(amount: Double) {
        val builder = StringBuilder()
        if (amount <= 0) {
            val rule = buyInfo!!.tradeFeeRules[0]
            val discountRate = rule.discountRate
            val discountRateStr = rule.discountRateStr
            val rateStr = rule.rateStr
            val rate = rule.rate
            // A discount is shown unless discountRate is 1.0 or both rates are zero. For example,
            // rate 0.015 with discount 0.0015 takes this branch.
            if (discountRate != 1.0 && (rate != 0.0 || discountRate != 0.0)) {
                builder.append("购买费率：$rateStr ${discountRateStr}").append("\n")
                    .append(buyInfo!!.ruleText)

                val spannable = SpannableString(builder.toString())
                // Index 5 is the length of the rate prefix, so the original rate is struck
                // through. For rateStr "1.50%" and discountRateStr "0.15%" the text is the prefix,
                // then "1.50% 0.15%"; indices 5 to 10 are struck and 11 to 16 turn orange.
                spannable.setSpan(
                    StrikethroughSpan(),
                    5,
                    5 + rateStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(getResColor(R.color.NC12)),
                    ("购买费率：" + rateStr).length + 1,
                    ("购买费率：" + rateStr + "  " + discountRateStr).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F19508")),
                    ("购买费率：" + rateStr + " ").length,
                    ("购买费率：" + rateStr + " " + discountRateStr).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.buyTips.text = spannable
            } else {
                builder.append("购买费率：" + rateStr).append("\n").append(buyInfo!!.ruleText)

                val spannable = SpannableString(builder.toString())
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F19508")),
                    5,
                    ("购买费率：" + rateStr).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.buyTips.text = spannable
            }
            return
        }
        // Ranges include min but not max, so with rules [0,100) and [100,500) an amount of 100
        // takes the second. If no rule matches, buyTips keeps its previous text.
        for (i in 0 until buyInfo!!.tradeFeeRules.size) {
            val rule = buyInfo!!.tradeFeeRules[i]
            val min = rule.minAmount
            val max = rule.maxAmount
            val discountRate = rule.discountRate
            val isRate = rule.isRate
            val feeStr = rule.rateStr
            val feeText = rule.rate
            if (amount >= min && amount < max) {
                // A discountRate of 1.0 means no discount. If isRate is set, the fee is computed
                // from rate; otherwise rateStr is shown as given. When a discount applies, the fee
                // is computed from discountRate instead.
                if (discountRate == 1.0) {
                    if (isRate) {
                        val feeDecimal = StringUtils2.calcFee(amount, feeText, 2, 0)
                        val feeStr = StringUtils2.formatAmount(feeDecimal)
                        builder.append("预估购买费用：${feeStr}元").append("\n").append(buyInfo!!.ruleText)

                        val spannable = SpannableString(builder.toString())
                        // Index 7 is the length of the estimated-fee prefix, so only the amount
                        // and unit are coloured.
                        spannable.setSpan(
                            ForegroundColorSpan(Color.parseColor("#F19508")),
                            7,
                            ("预估购买费用：${feeStr}元").length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.buyTips.text = spannable
                        return
                    }
                    builder.append("预估购买费用：${feeStr}").append("\n").append(buyInfo!!.ruleText)

                    val spannable = SpannableString(builder.toString())
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#F19508")),
                        7,
                        ("预估购买费用：${feeStr}").length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.buyTips.text = spannable
                    return
                }
                val feeDecimal = StringUtils2.calcFee(amount, discountRate, 2, 0)
                val feeStr = StringUtils2.formatAmount(feeDecimal)
                builder.append("预估购买费用：${feeStr}元").append("\n").append(buyInfo!!.ruleText)

                val spannable = SpannableString(builder.toString())
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F19508")),
                    7,
                    ("预估购买费用：${feeStr}元").length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.buyTips.text = spannable
                return
            }
        }
    }

    internal fun validateAmount(): Boolean {
        buyInfo ?: return false
        val card = selectedBankCard ?: return  false
        val input = binding.editMoney.text.toString()
        if (input.isNullOrEmpty()) return false
        val min = card.minAmount
        val max = card.maxAmount
        // For example, with min "10" and input "5", the error becomes the minimum-purchase message
        // and the button is disabled.
        if (input.toDouble() < min.toDouble()) {
            setVisible(binding.errorTips, true)
            if (isTransferPayment) {
                binding.errorTips.text = "转账汇款" + min + "元起购"
            } else {
                binding.errorTips.text = "${min}元起申购"
            }
            binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
            setConfirmEnabled(false)
            return false
        }
        if (input.toDouble() > max.toDouble()) {
            setVisible(binding.errorTips, true)
            binding.errorTips.text = "最大申购额" + max + "元"
            binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
            setConfirmEnabled(false)
            return false
        }
        // Transfer payment is checked only against min and max; balance and card limits apply to
        // codes 0 and 1.
        if (!isTransferPayment) {
            if (card.payment == 0) {
                val balance = card.balance.toDouble()
                val limit = card.maxAmount.toDouble()
                if (input.toDouble() > balance) {
                    setVisible(binding.errorTips, true)
                    binding.errorTips.text = "${card.bankTitle}可用余额不足"
                    binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                    setConfirmEnabled(false)
                    return false
                }
                if (input.toDouble() > limit) {
                    setVisible(binding.errorTips, true)
                    binding.errorTips.text = "当前购买金额超过已签约银行卡支付渠道最大限额，请开通更多银行卡或者支付通道后再进行购买。"
                    binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                    setConfirmEnabled(false)
                    showLimitDialog()
                    return false
                }
            } else if (card.payment == 1) {
                val singleLimit = card.oneLimit.toDouble()
                val dailyLimit = card.dayLimit.toDouble()
                if (input.toDouble() > singleLimit) {
                    setVisible(binding.errorTips, true)
                    binding.errorTips.text = "买入金额超过银行卡限额"
                    binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                    setConfirmEnabled(false)
                    showLimitDialog()
                    return false
                }
                if (input.toDouble() > dailyLimit) {
                    setVisible(binding.errorTips, true)
                    binding.errorTips.text ="累计买入超过银行卡每日限额"
                    binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                    setConfirmEnabled(false)
                    showLimitDialog()
                    return false
                }
            }
        }
        if (!isTransferPayment) {
            binding.errorTips.text = "${min}元起申购"
        } else {
            binding.errorTips.text = "转账汇款" + min + "元起购"
        }
        binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC4))
        setConfirmEnabled(true)
        return true
    }

    /**
     * Bridges RxHttp's callback to the lambdas stored in RequestConfig. It dismisses dialog 0 when
     * the config shows loading, calls the error or success lambda, and toasts the error message if
     * asked. A success clears the activity's isFirstTag, which isFirst reports back.
     */
    internal class RequestCallback
    constructor(
        private val config: RequestConfig<*>,
        private val activity: SystemBasicActivity,
        type: Type,
        clazz: Class<*>,
    ) : ApiStringCallback<Any?>(type, clazz as Class<Any?>) {

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }

        override fun onApiError(exception: ApiException?) {
            if (config.isLoadingShown) {
                activity.dismissDialog(0)
            }
            config.errorCallback?.invoke(exception)
            if (config.isShowToast) {
                ToastTool.showToast(exception?.message)
            }
        }

        override fun onSuccess(response: Any?) {
            if (config.isLoadingShown) {
                activity.dismissDialog(0)
            }
            // The config's type argument is erased, so the cast lets the typed success lambda take
            // Any?; a response of another type would fail with ClassCastException inside the
            // lambda call.
            @Suppress("UNCHECKED_CAST")
            (config as RequestConfig<Any?>).successCallback?.invoke(response)
            activity.isFirstTag = false
        }
    }

    /**
     * Same handling as RequestCallback, used only by loadBankCards.
     */
    internal class BankCardRequestCallback
    constructor(
        private val config: RequestConfig<*>,
        private val activity: SystemBasicActivity,
        type: Type,
        clazz: Class<*>,
    ) : ApiStringCallback<Any?>(type, clazz as Class<Any?>) {

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }

        override fun onApiError(exception: ApiException?) {
            if (config.isLoadingShown) {
                activity.dismissDialog(0)
            }
            config.errorCallback?.invoke(exception)
            if (config.isShowToast) {
                ToastTool.showToast(exception?.message)
            }
        }

        override fun onSuccess(response: Any?) {
            if (config.isLoadingShown) {
                activity.dismissDialog(0)
            }
            @Suppress("UNCHECKED_CAST")
            (config as RequestConfig<Any?>).successCallback?.invoke(response)
            activity.isFirstTag = false
        }
    }

    /**
     * While buyInfo is missing or isdeal is not "1", any change disables the button and shows the
     * not-tradable message, including text set before info loads. Otherwise non-empty text gets a
     * larger bold font and fresh fee text; empty text gets the normal font, the rate line and a
     * disabled button.
     */
    private class AmountTextWatcher(
        private val activity: FundBuyActivity,
        text: EditText,
    ) :
        DecimalInputWatcher(text) {
        override fun afterTextChanged(s: Editable) {
            if (activity.buyInfo?.isdeal == "1") {

                if (!TextUtils.isEmpty(s)) {
                    activity.binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30F)
                    activity.binding.editMoney.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    activity.updateFeeText()
                    // Validation runs only for digits with an optional dot and decimals: "12."
                    // passes, ".5" does not. Skipped text leaves the button as it was.
                    if (s.toString().matches(Regex("\\d+\\.?\\d*"))) {
                        if (activity.validateAmount()) {
                            activity.setConfirmEnabled(true)
                        }
                    }

                    //手动输入金额时重置快捷金额的选中状态
                    if (!activity.quickInputSelected) {
                        activity.refreshFeeRules()
                    }
                    activity.quickInputSelected = false
                } else {
                    activity.binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
                    activity.binding.editMoney.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    activity.setConfirmEnabled(false)
                    activity.updateFeeText()
                    activity.binding.errorTips.setTextColor(ContextCompat.getColor(activity, R.color.NC4))
                }

            } else {
                activity.setConfirmEnabled(false)
                setVisible(activity.binding.errorTips, true)
                activity.binding.errorTips.text = "该基金暂不支持交易"
                activity.binding.errorTips.setTextColor(ContextCompat.getColor(activity, R.color.NC12))
            }
        }
    }

    /**
     * Called once from onCreate; the amount watcher and every click listener are attached here.
     */
    private fun setEvent() {
        binding.tradeRules.setOnClickListener {
            AppNavigator.openWebWithTitle(buyInfo?.tradeRuleUrl,"交易规则")
        }

        binding.editMoney.addTextChangedListener(AmountTextWatcher(this, binding.editMoney))
        binding.changePayType.setOnClickListener {
            if (StringUtils2.isClickAllowed()) {
                // The change-payment dialog needs a card to start from, so the tap is ignored
                // until cards load. The dialog returns its choice through setPayment.
                val card = selectedBankCard ?: return@setOnClickListener
                val bean = DialogBean(card.id, initRequest!!.stockCode, 0, true, true)
                val dialog = ChangePaymentNewDialog.newInstance(bean, this.buyInfo!!.paytype)
                dialog.show(supportFragmentManager, "")
                dialog.setPaymentCallback(this)
            }
        }

        binding.chargeBtn.setOnClickListener {
            moveNextActivity(FundCashInActivity::class.java, null);
        }

        // Checks run in order: amount, then agreement checkbox, then startPayment. The shake goes
        // to the empty field or to the error tip, depending on which failed.
        binding.buyBtn.setOnClickListener {
            if (!validateAmount()) {
                if (binding.editMoney.text.toString().isEmpty()) {
                    StringUtils2.shakeView(binding.editMoney, this)
                } else {
                    StringUtils2.shakeView(binding.errorTips, this)
                }
                return@setOnClickListener
            }
            if (!binding.readCheckBox.isChecked) {
                StringUtils2.shakeView(binding.readCheckBox, this)
                return@setOnClickListener
            }
            startPayment()
        }

        // validateAmount runs even when the box is unticked, so the error text is refreshed either
        // way.
        binding.readCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (validateAmount() && isChecked) {
                setConfirmEnabled(true)
            }else {
                setConfirmEnabled(false)
            }
        }

        binding.addNewCardLayout.setOnClickListener {
            moveNextActivity(BankCardListActivity::class.java, null)
        }
    }

    /**
     * Must run before any binding access, since binding is lateinit.
     */
    override fun setLayout() {
        binding = ActivityFundBuyNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Called by ChangePaymentNewDialog and requires a non-null card. After refreshBankCard, the
     * amount is written back to itself so the watcher checks it against the new card's limits.
     */
    override fun setPayment(payment: FundTradeBankCardInfo?) {
        this.selectedBankCard = payment
        this.paymentType = payment!!.payment
        refreshBankCard()

        binding.editMoney.setText(binding.editMoney.text.toString())
        binding.editMoney.setSelection(binding.editMoney.text.length)
        binding.editMoney.setHint(payment.inputPlaceHolder)
    }

    fun setPayment(bankInfo: FundBankInfoData?) {

    }
}
