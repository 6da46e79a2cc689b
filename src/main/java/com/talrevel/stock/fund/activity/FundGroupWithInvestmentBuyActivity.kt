/*
 * Drives a purchase screen for an advisory fund portfolio. onResume fetches the purchase data and
 * then the payment options. refreshBankCard picks the active card and sets payment. Every edit of
 * the amount runs checkInputValid, which checks it against that card and the portfolio limits and
 * updates warnTips and the buy button. Tapping buy runs through the agreement check, an optional
 * bank-pay confirmation, the 1-second throttle, the KYC and risk-status gates and the password
 * dialog. The password then comes back through the Handler, and buyWithTradePassword sends the
 * order, with handleBuyResult routing on the response code.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bumptech.glide.Glide
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundBankInfoData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.DialogBean
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardData
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardInfo
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.dialog.ChangePaymentNewDialog
import com.talrevel.stock.fund.dialog.CommonTipDialog
import com.talrevel.stock.fund.dialog.OpenPayChannelListDialog
import com.talrevel.stock.fund.util.DecimalInputWatcher
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialog
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.FundConfirmDialog
import com.teldavan.library.network.exception.ApiException
import app.binding.FundInvestmentBuyBinding
import app.ext.setDebouncedClickListener
import app.ext.setVisible
import app.callbacks.GuomiCipher
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.DensityUtils
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import util3.StringUtils2
import java.util.Calendar
import org.json.JSONArray

/**
 * Receives the card chosen in ChangePaymentNewDialog through PaymentCallback.setPayment, which
 * re-renders the card section and revalidates the amount.
 */
class FundGroupWithInvestmentBuyActivity : SystemBasicSubActivity(), View.OnClickListener,
    ChangePaymentNewDialog.PaymentCallback {

    /**
     * Last bank-card list from loadBankCards; refreshBankCard reads its items to find the card to
     * show, and does nothing while it is null.
     */
    private var bankCardData: FundTradeBankCardData? = null
    /**
     * The card whose limits, balance and minimum drive checkInputValid and whose trade accounts go
     * into the order; null until a list arrives, and most checks return false while it is null.
     */
    private var selectedBankCard: FundTradeBankCardInfo? = null
    /**
     * Purchase-page data from refreshData; null until the first successful response, and several
     * methods return early or refuse to validate while it is null.
     */
    private var buyFrontData: FundInvestmentData.BuyFrontData? = null
    /**
     * Time of the last accepted submitBuy call, compared against clickIntervalMillis to drop
     * repeat taps.
     */
    private var lastClickTime = 0L
    private val clickIntervalMillis: Int = 1000
    /**
     * Payment type copied from the selected card; per the code's own note 0 is 快盈宝 balance and 1
     * is bank card, and 1 adds a confirmation dialog before submitting.
     */
    private var payment: Int = 0
    /**
     * Combined with the agreement state in onAgreementChecked; it stays true unless other code
     * changes it.
     */
    var isEnable: Boolean = true
    /**
     * Set while a quick-input button fills the amount, so the text watcher skips rebuilding the
     * buttons and leaves that button checked.
     */
    var quickInputChecked: Boolean = false
    /**
     * Built once on first use and reused; its listener is set again on each show.
     */
    private var limitDialog: CommonTipDialog? = null
    private var amountWatcher: DecimalInputWatcher? = null

    lateinit var binding: FundInvestmentBuyBinding

    override fun onClick(v: View?) {
    }

    /**
     * binding is lateinit and is read right after super.onCreate, so setLayout must have inflated
     * it by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)

        titleNameView.text = "投顾转入"
        binding.chargeBtn.setDebouncedClickListener(listener = {
            moveNextActivity(FundCashInActivity::class.java, null)
        })

        setEvent()
    }


    /**
     * Runs on first show and on return from other screens such as card management, so the purchase
     * data and card list are fetched again each time.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        // On the first resume buyFrontData is still null, and the cards load from refreshData's
        // success path; on later resumes the old data is kept, so the cards are refreshed at once.
        if (buyFrontData != null) {
            loadBankCards()
        }
    }

    /**
     * Runs after each refreshData success, so it can run many times; the quick buttons and the
     * amount watcher are rebuilt each time.
     */
    private fun bindBuyData() {
        buyFrontData?.apply {
            binding.companyInfo.text = appTip
            binding.fundName.text = portfolioName.toString()
            binding.inputNumEditText.hint = "${minMoney}元起申购"
            binding.tips.text = warmPrompt
            binding.agreementText.text = promise
            addQuickInputButtons()

            // addTextChangedListener adds a watcher rather than replacing one, so the previous
            // watcher is removed before a new one is registered on this input.
            amountWatcher?.let { binding.inputNumEditText.removeTextChangedListener(it) }
            val watcher = object :
                DecimalInputWatcher(binding.inputNumEditText) {
                // Runs on every edit, including the setText calls in fillInputAmount and
                // refreshBankCard, which makes those calls revalidate the amount.
                override fun afterTextChanged(s: Editable) {
                    super.afterTextChanged(s)
                    if (s.isNotEmpty()) {
                        if (StringUtils2.isDecimal(s.toString())) {
                            // 用户输入了有效的数字
                            val amount = s.toString().toDouble()
                            if (!(buyFrontData == null)) {
                                binding.warnTips.visibility = View.VISIBLE
                                // 使用正则表达式判断输入字符串是否为有效的数字
                                val input = s.toString()
                                // Accepts digits with an optional point and more digits, such as
                                // "12", "12." or "12.5"; ".5" fails, so the button is not enabled
                                // by this branch.
                                val numberRegex = Regex("\\d+\\.?\\d*")
                                if (numberRegex.matches(input)) {
                                    // 输入是数字
                                    if (checkInputValid()) {
                                        updateSubmitButton(true)
                                    }
                                }


                                // Typing by hand rebuilds the quick buttons, clearing any checked
                                // one; a fill from a quick button keeps it checked, and the flag
                                // is then reset for the next edit.
                                if (!quickInputChecked) {
                                    refreshQuickInputButtons()
                                }

                                quickInputChecked = false
                            }
                        }
                    } else {
                        // An emptied field always disables buying, whatever the agreement state.
                        updateSubmitButton(false)
                        binding.warnTips.setTextColor(
                            ContextCompat.getColor(
                                this@FundGroupWithInvestmentBuyActivity,
                                R.color.NC4
                            )
                        )
                    }
                }

            }
            binding.inputNumEditText.addTextChangedListener(watcher)
            amountWatcher = watcher
            
            binding.readCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                // 处理勾选状态变化
                onAgreementChecked(buttonView, isChecked)
            }
        }
    }

    /**
     * Unchecking always disables the button; checking enables it only if checkInputValid also
     * passes, so ticking the box with an empty amount leaves it disabled.
     */
    private fun onAgreementChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // 处理勾选状态变化
        var canSubmit = isChecked
        if (isChecked) {
            canSubmit = checkInputValid()
        }
        updateSubmitButton(isEnable && canSubmit)
    }

    /**
     * 更新提交按钮状态
     */
    fun updateSubmitButton(isEnable: Boolean) {
        // The parameter shadows the field of the same name; the button is enabled only when the
        // caller allows it and the agreement box is ticked, otherwise it falls through to the
        // disabled style.
        if (isEnable) {
            if (binding.readCheckBox.isChecked) {
                binding.buyBtn.setTextColor(
                    ContextCompat.getColor(
                        this@FundGroupWithInvestmentBuyActivity,
                        R.color.NC1
                    )
                )
                binding.buyBtn.setShapeSolidColor(
                    ContextCompat.getColor(
                        this@FundGroupWithInvestmentBuyActivity,
                        R.color.NC15
                    )
                )
                    .setUseShape()
                binding.buyBtn.isEnabled = true
                return
            }
        }
        binding.buyBtn.isEnabled = false
        // The disabled state uses a fixed color instead of a color resource.
        binding.buyBtn.setShapeSolidColor(Color.parseColor("#4CFFC343")).setUseShape()
    }

    // 新增函数处理快速买入按钮
    private fun addQuickInputButtons() {
        if (buyFrontData == null) return

        // Clearing first keeps repeated calls from refreshData and the text watcher from stacking
        // duplicate buttons.
        binding.quickBuyLayout.removeAllViews()
        // Each entry's key is the label and its value is the amount filled in; each button's
        // listener captures its own entry.
        for (i in 0 until buyFrontData!!.quickInputItems.size) {
            val keyValueData = buyFrontData!!.quickInputItems[i] as KeyValueData
            val button = RadioButton(this)
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // Only a right margin, so the buttons sit in a row 10dp apart.
            params.setMargins(0, 0, DensityUtils.dpToPx(10), 0)
            button.text = buyFrontData!!.quickInputItems[i].key
            button.setTextColor(Color.parseColor("#686871"))
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            button.width = DensityUtils.dpToPx(68)
            button.gravity = Gravity.CENTER
            button.setPadding(
                DensityUtils.dpToPx(8),
                DensityUtils.dpToPx(5),
                DensityUtils.dpToPx(8),
                DensityUtils.dpToPx(5)
            )
            // Hides the radio circle so only the background drawable shows the checked state.
            button.setButtonDrawable(android.R.color.transparent)
            button.setBackgroundResource(R.drawable.fundgroup_sell_radiobutton)
            button.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            button.layoutParams = params

            // 直接在创建时绑定 OnCheckedChangeListener
            button.setOnCheckedChangeListener { buttonView, isChecked ->
                onQuickInputChecked(keyValueData, buttonView, isChecked)
            }
            binding.quickBuyLayout.addView(button)
        }
    }

    /**
     * Only the checked transition acts; the flag is set before fillInputAmount so the watcher that
     * setText fires sees it.
     */
    private fun onQuickInputChecked(
        keyValueData: KeyValueData,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // 处理快速入金按钮勾选状态变化
        if (isChecked) {
            quickInputChecked = true
            StringUtils2.hideKeyboard(this@FundGroupWithInvestmentBuyActivity)
            fillInputAmount(keyValueData.value)
        }
    }


    /**
     * Shown by submitBuy when riskStatus is 0; the right button opens the risk-test page from the
     * app-wide open-account response.
     */
    private fun showRiskTestDialog() {
        CustomDialogWithBuilderMode.Builder(this)
            .setTitle("风险测评", 16, R.color.NC1).setTitleMargins(0, 20, 0, 0).setTitleBold()
            .setCancelable2(true)
            .setContent(buyFrontData!!.riskTip).setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(20, 20, 20, 20).setContentGravity(128)
            .setLeftButton(true, "暂不测评", R.color.NC8, R.color.NC13, 16, 2)
            .setRightButton(true, "重新测评", R.color.NC13, R.color.white, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    AppNavigator.openWebWithTitle(
                        MyApplication.getInstance().openAccountResponse.testurl,
                        "风险测评"
                    )
                    return false
                }

                override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, v: View) =
                    false

                override fun onBannerClick(dialog: CustomDialogWithBuilderMode, v: View) = false

                override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, v: View) = false
            }).showDialog()
    }

    /**
     * Checks run in a fixed order and the first failure wins: balance (payment 0 only), minimum,
     * portfolio maximum, then card limits (payment 1 only). Each failure writes warnTips and
     * disables buying; success restores the card placeholder and enables it. With balance 500 and
     * amount 800 on payment 0, it stops at the balance message.
     */
    private fun checkInputValid(): Boolean {
        if (buyFrontData == null) return false
        if (selectedBankCard == null) return false
        val amountStr = binding.inputNumEditText.text.toString()
        // Empty input returns false without touching warnTips, so the previous message stays.
        if (amountStr.isEmpty()) return false

        val minMon = selectedBankCard!!.minAmount
        val qtype: Int = selectedBankCard!!.payment


        // Payment 0 draws on the in-app balance, so the balance must cover the amount.
        if (qtype == 0) {
            if (selectedBankCard!!.balance.toDouble() < amountStr.toDouble()) {
                setVisible(binding.warnTips, true)
                binding.warnTips.text = "快盈宝余额不足"
                binding.warnTips.setTextColor(
                    ContextCompat.getColor(
                        this@FundGroupWithInvestmentBuyActivity,
                        R.color.NC12
                    )
                )
                updateSubmitButton(false)
                return false
            }

            // The amount case was already caught above, so only a balance below the minimum
            // reaches here; the first message is replaced at once, so "{min}元起申购" is what shows.
            if (selectedBankCard!!.balance.toDouble() < minMon.toDouble() || selectedBankCard!!.balance.toDouble() < amountStr.toDouble()) {
                setVisible(binding.warnTips, true)
                binding.warnTips.text =
                    "您的可用余额小于最低申购金额" + minMon + "元,请点击转入补充资金"
                setVisible(binding.warnTips, true)
                binding.warnTips.text =
                    minMon + "元起申购"
                binding.warnTips.setTextColor(
                    ContextCompat.getColor(
                        this@FundGroupWithInvestmentBuyActivity,
                        R.color.NC12
                    )
                )
                updateSubmitButton(false)
                return false
            }
        }

        // Applies to every payment type: with minimum 100, an amount of 50 shows "100元起申购".
        if (amountStr.toDouble() < minMon.toDouble()) {
            setVisible(binding.warnTips, true)
            binding.warnTips.text = minMon + "元起申购"
            binding.warnTips.setTextColor(
                ContextCompat.getColor(
                    this@FundGroupWithInvestmentBuyActivity,
                    R.color.NC12
                )
            )
            updateSubmitButton(false)
            return false
        }

        // A maxMoney of 0.0 means no cap; with maxMoney 10000, an amount of 12000 is refused.
        if (buyFrontData!!.maxMoney != 0.0 && amountStr.toDouble() > buyFrontData!!.maxMoney) {
            updateSubmitButton(false)
            binding.warnTips.text = "买入金额超过组合最大单次购买限制"
            binding.warnTips.setTextColor(
                ContextCompat.getColor(
                    this@FundGroupWithInvestmentBuyActivity,
                    R.color.NC12
                )
            )
            return false
        }

        // Bank-card payment is also checked against the card's single and daily limits; with
        // oneLimit 5000, an amount of 6000 fails the first test and opens the limit dialog.
        if (selectedBankCard!!.payment == 1 && selectedBankCard != null) {
            val oneLimit = selectedBankCard!!.oneLimit.toDouble()
            val dayLimit = selectedBankCard!!.dayLimit.toDouble()
            if (amountStr.toDouble() > oneLimit) {
                setVisible(binding.warnTips, true)
                binding.warnTips.text = "买入金额超过银行卡限额"
                binding.warnTips.setTextColor(
                    ContextCompat.getColor(
                        this@FundGroupWithInvestmentBuyActivity,
                        R.color.NC12
                    )
                )
                updateSubmitButton(false)
                showMaxLimitDialog()
                return false
            }

            // Compares only this amount against the daily limit; no earlier purchases that day are
            // added.
            if (amountStr.toDouble() > dayLimit) {
                setVisible(binding.warnTips, true)
                binding.warnTips.text = "累计买入超过银行卡每日限额"
                binding.warnTips.setTextColor(
                    ContextCompat.getColor(
                        this@FundGroupWithInvestmentBuyActivity,
                        R.color.NC12
                    )
                )
                updateSubmitButton(false)
                showMaxLimitDialog()
                return false
            }
        }

        // Reached only when every check passed; the warning line goes back to the card's neutral
        // placeholder text.
        binding.warnTips.text = selectedBankCard!!.inputPlaceHolder
        binding.warnTips.setTextColor(
            ContextCompat.getColor(
                this@FundGroupWithInvestmentBuyActivity,
                R.color.NC4
            )
        )
        updateSubmitButton(true)
        return true
    }

    /**
     * Bound to the looper of the thread that builds the activity, so the password dialog's replies
     * run on the main thread; message 2 carries the password string in obj.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Message 1 opens the password dialog again with this same handler, so its
                    // reply also comes back here.
                    FundNavigator.showPayPwdDialog(this)
                }

                2 -> {
                    val p = msg.obj as String
                    buyWithTradePassword(p)
                }

                // Opens the KYC test with the purchase data's kycUrl; buyFrontData must be loaded.
                999 -> {
                    FundNavigator.openRiskTest(0, buyFrontData!!.kycUrl)
                }

                4 -> {
                    moveNextActivity(ForgetTradePwdActivity::class.java, null)
                }
            }
        }
    }

    // 发起交易
    private fun submitBuy() {
        if (buyFrontData == null) return
        val currentTime = Calendar.getInstance().timeInMillis

        // 点击事件间隔不足
        if (currentTime - lastClickTime < clickIntervalMillis) return

        lastClickTime = currentTime
        StringUtils2.hideKeyboard(this)
        if (!buyFrontData!!.isMatch) {
            showKycRiskDialog()
            return
        }

        // 风险测评检测，如果没有则弹窗拉去测评
        if (buyFrontData!!.riskStatus == 0) {
            showRiskTestDialog()
            return
        }

        // The order is not sent here; it is sent when the dialog posts message 2 with the password
        // to the handler.
        FundNavigator.showPayPwdDialog(handler)
    }

    /**
     * Fetches the payment options for this portfolio, keyed by the user token and the strategy
     * code from the launch request, and hands the list to refreshBankCard.
     */
    private fun loadBankCards() {
        val ren = RequestConfig<BaseResponse<FundTradeBankCardData>>()
        ren.entrancePackage = 1071
        ren.params = ArrayList()
        ren.params!!.add(KeyValueData("usertoken", UserSession.getUserToken()))
        ren.params!!.add(KeyValueData("strategyCode", initRequest?.stockCode))
        ren.cacheEnabled = false
        // Replaces the whole stored list before re-rendering, so a card removed elsewhere
        // disappears on the next resume.
        ren.successCallback = { baseResponse ->
            val bankCardList = baseResponse.data
            bankCardData = bankCardList
            refreshBankCard()
        }
        ren.errorCallback = { e ->
            e?.displayMessage
        }
        if (ren.showProgressDialog) {
            showDialog(0)
        }
        // Added to mDisposables, the activity's shared subscription container, like the other two
        // requests.
        mDisposables.add(
            RxHttp.request(
                ren.isPost, ren.isEncrypted, ren.isSigned, ren.isRetryEnabled, ren.isUseCache,
                ren.entrancePackage, ren.params, ren.extraParams,
                object : ApiStringCallback<BaseResponse<FundTradeBankCardData>>(
                    ren.responseType, ren.responseClass
                ) {
                    override fun onApiError(e: ApiException?) {
                        if (ren.showProgressDialog) {
                            dismissDialog(0)
                        }
                        ren.errorCallback?.invoke(e)
                        if (ren.toastOnError) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<FundTradeBankCardData>) {
                        if (ren.showProgressDialog) {
                            dismissDialog(0)
                        }
                        ren.successCallback?.invoke(result)
                        // Cleared after the first success so that isFirst reports false on later
                        // requests.
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean = isFirstTag
                })
        )
    }

    // 网络请求调用交易
    private fun buyWithTradePassword(password: String) {
        val ren = RequestConfig<BaseResponse<FundInvestmentData.BuyResultData>>()
        ren.entrancePackage = 998
        val params: ArrayList<KeyValueData> = ArrayList()
        params.add(KeyValueData("userToken", UserSession.getUserToken()))
        params.add(
            KeyValueData(
                "TradePassword",
                GuomiCipher.encrypt(password, true)
            )
        )
        // The amount is sent as the raw field text, the same text checkInputValid parsed.
        params.add(KeyValueData("Money", binding.inputNumEditText.text.toString()))
        params.add(KeyValueData("strategyCode", initRequest?.stockCode))
        params.add(KeyValueData("Payment", payment))
        params.add(KeyValueData("version", DeviceInfo.versionName))
        params.add(KeyValueData("packType", DeviceInfo.appStatus))
        // The card's trade-account strings are sent as a JSON array, not as a joined string.
        val generateJsonArray = generateJsonArray(selectedBankCard!!.tradeAccountList)
        params.add(KeyValueData("tradeAccountList", generateJsonArray))
        ren.params = params
        ren.cacheEnabled = false
        ren.isShowLoading = true
        ren.isShowEmptyView = true
        // The request is not cancelable, so once sent it cannot be cancelled from the progress UI.
        ren.cancelable = false
        ren.changeLoad2Progressbar = false
        ren.successCallback = { baseResponse ->
            handleBuyResult(baseResponse)
        }
        ren.errorCallback = { e ->
            e?.displayMessage
        }
        if (ren.showProgressDialog) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                ren.isPost, ren.isEncrypted, ren.isSigned, ren.isRetryEnabled, ren.isUseCache,
                ren.entrancePackage, ren.params, ren.extraParams,
                object : ApiStringCallback<BaseResponse<FundInvestmentData.BuyResultData>>(
                    ren.responseType, ren.responseClass
                ) {
                    override fun onApiError(e: ApiException?) {
                        if (ren.showProgressDialog) {
                            dismissDialog(0)
                        }
                        ren.errorCallback?.invoke(e)
                        if (ren.toastOnError) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<FundInvestmentData.BuyResultData>) {
                        if (ren.showProgressDialog) {
                            dismissDialog(0)
                        }
                        ren.successCallback?.invoke(result)
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean = isFirstTag
                })
        )
    }

    /**
     * Copies the strings in list order; an empty list gives an empty array.
     */
    fun generateJsonArray(list: ArrayList<String>): JSONArray {
        val jsonArray = JSONArray()
        for (i in list.indices) {
            jsonArray.put(list[i])
        }
        return jsonArray
    }

    /**
     * Fetches the purchase-page data; on success it binds the UI and, if no card is selected yet,
     * chains loadBankCards so checks have a card to use.
     */
    override fun refreshData() {
        val ren = RequestConfig<BaseResponse<FundInvestmentData.BuyFrontData>>()
        ren.entrancePackage = 997
        ren.params = arrayListOf(
            KeyValueData("userToken", UserSession.getUserToken()),
            KeyValueData("version", DeviceInfo.versionName),
            KeyValueData("strategyCode", initRequest?.stockCode),
            KeyValueData("packType", DeviceInfo.appStatus),
        )
        ren.cacheEnabled = false
        ren.isShowLoading = false
        ren.cancelable = false
        ren.successCallback = { response ->
            tipsHelper?.hideLoading()
            buyFrontData = response.data
            bindBuyData()
            if (selectedBankCard == null) {
                loadBankCards()
            }
        }
        ren.errorCallback = { e ->
            tipsHelper?.hideLoading()
            e?.displayMessage
        }
        if (ren.showProgressDialog) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                ren.isPost, ren.isEncrypted, ren.isSigned, ren.isRetryEnabled, ren.isUseCache,
                ren.entrancePackage, ren.params, ren.extraParams,
                object : ApiStringCallback<BaseResponse<FundInvestmentData.BuyFrontData>>(
                    ren.responseType, ren.responseClass
                ) {
                    override fun onApiError(e: ApiException?) {
                        if (ren.showProgressDialog) {
                            dismissDialog(0)
                        }
                        ren.errorCallback?.invoke(e)
                        if (ren.toastOnError) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<FundInvestmentData.BuyFrontData>) {
                        if (ren.showProgressDialog) {
                            dismissDialog(0)
                        }
                        ren.successCallback?.invoke(result)
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean = isFirstTag
                })
        )
    }

    private fun setEvent() {

        binding.chargeBtn.setDebouncedClickListener(listener = {
            moveNextActivity(FundCashInActivity::class.java, null)
        })

        // buyFrontData may still be null here, and the safe call then passes a null URL.
        binding.tradeRules.setOnClickListener {
            AppNavigator.openWebWithTitle(buyFrontData?.tradeRuleUrl, "交易规则")
        }

        // Empty input shakes the amount field; any other failure shakes the warning line that
        // names the problem; an unticked agreement shakes the checkbox.
        binding.buyBtn.setOnClickListener {
            val checkInputResult = checkInputValid()
            if (!checkInputResult) {
                if (binding.inputNumEditText.text.toString().isEmpty()) {
                    StringUtils2.shakeView(binding.inputNumEditText, this)
                } else {
                    StringUtils2.shakeView(binding.warnTips, this)
                }
                return@setOnClickListener
            }
            if (!binding.readCheckBox.isChecked) {
                StringUtils2.shakeView(binding.readCheckBox, this)
                return@setOnClickListener
            }
            // Bank-card payment shows bankPayTip first, and submitBuy runs only from that dialog's
            // right button.
            if (payment == 1) {
                showBankPayConfirmDialog()
            } else {
                submitBuy()

            }
        }

        binding.changePayType.setOnClickListener {
            // Shared click guard against opening the payment dialog twice.
            if (!StringUtils2.isClickAllowed()) return@setOnClickListener
            ChangePaymentNewDialog.newInstance(
                DialogBean(
                    selectedBankCard?.id,
                    initRequest?.stockCode!!, 2, true, true
                ), payment
            ).apply {
                show(supportFragmentManager, "")
                // The callback is set after show; the chosen card comes back through
                // setPayment(FundTradeBankCardInfo).
                setPaymentCallback(this@FundGroupWithInvestmentBuyActivity)
            }
        }

        binding.addNewCardLayout.setOnClickListener {
            moveNextActivity(BankCardListActivity::class.java, null)
        }
    }


    fun setPayment(result: FundBankInfoData?) {}

    /**
     * Stores the chosen card and re-renders; refreshBankCard then matches it against the loaded
     * list by equality.
     */
    override fun setPayment(bankCardData: FundTradeBankCardInfo?) {
        selectedBankCard = bankCardData
        refreshBankCard()
    }

    /**
     * 填充可以选择的值
     */
    private fun fillInputAmount(text: String) {
        // Ignored until purchase data is loaded, so quick buttons cannot fill the field early.
        if (buyFrontData == null) return

        binding.inputNumEditText.setText(text)
        // Moves the cursor to the end of the filled text so further typing appends to it.
        binding.inputNumEditText.setSelection(binding.inputNumEditText.getText().toString().length)
    }

    /**
     * 显示最大限制弹窗，需要跳转
     */
    private fun showMaxLimitDialog() {
        if (limitDialog == null) {
            limitDialog = CommonTipDialog().newInstance(
                "提示",
                "当前购买金额超过已签约银行卡支付渠道最大限额，请开通更多银行卡或者支付通道后再进行购买。"
            )
        }

        // The listener is set again on every show, so the callbacks use the card selected at that
        // time.
        limitDialog?.setListener(object : CommonTipDialog.CommonTipListener {
            override fun onConfirm() {
                // Confirm opens the pay-channel list for the selected card's bankCardId; a card
                // must be selected.
                val dialog: OpenPayChannelListDialog =
                    OpenPayChannelListDialog.newInstance(selectedBankCard!!.bankCardId)
                dialog.show(supportFragmentManager, "")
            }

            override fun onCancel() {
                // Cancel goes to card management only when a card is selected.
                if (selectedBankCard == null) return
                moveNextActivity(BankCardListActivity::class.java, null)
            }

        })

        limitDialog?.showInActivity(this)
    }


    // 交易提交
    private fun handleBuyResult(res: BaseResponse<FundInvestmentData.BuyResultData>) {
        // Routes on the response code: 0 shows the result screen, 600 a frozen-account toast, 601
        // a check through FundNavigator, 417 a retry-or-reset-password choice, and any other code
        // shows the server message.
        when (res.code) {
            0 -> {
                val request = ActivityRequestContext()
                request.parcelData = res.data
                request.id = res.data.applicationNo
                request.type = 3
                // Type 3 and applicationNo identify the order on the result screen; finishing this
                // screen keeps back navigation from returning to the filled form.
                moveNextActivity(PayResultFundPurchaseActivity::class.java, request)
                this.finish()
            }

            600 -> {
                ToastTool.showCustomViewToast(
                    this,
                    res.message, "账号冻结中", R.layout.layout_toast_trade_error, Gravity.CENTER
                )
            }

            601 -> {
                FundNavigator.invokeWithTrue(
                    this@FundGroupWithInvestmentBuyActivity,
                    FundGroupWithInvestmentBuyResultCallback()
                )
            }

             417 -> {
                 // Per its own labels, the cancel side retries by reopening the password dialog
                 // and the confirm side recovers the password through handler message 4.
                 FundConfirmDialog(this, "提示", res.message, "重试", "找回密码",
                     object : FundConfirmDialog.ConfirmListener{
                         override fun onCancel() {
                             // 重试
                             FundNavigator.showPayPwdDialog(handler)
                         }

                         override fun onConfirm() {
                             // 找回密码
                             handler.sendEmptyMessage(4)
                         }

                     }).show()
            }

            else -> {
                // 显示错误信息
                CustomDialog(this, 0, null, false, "", res.message).show()
            }
        }
    }


    /**
     * Confirmation for bank-card payment; only the right button continues to submitBuy, so its
     * throttle and risk gates still apply.
     */
    private fun showBankPayConfirmDialog() {
        CustomDialogWithBuilderMode.Builder(this).
            setTitle("提示", 18, R.color.NC1).setContentBackground(true, R.drawable.shape_white_dialog_bg).setTitleBold().setTitleMargins(0, 20, 0, 0)
            .setContent(buyFrontData?.bankPayTip).setContentTextStyle(R.color.NC1, 14).
            setContentMargins(20, 39, 20, 20).setContentGravity(Gravity.START)
            .setLeftButton(true,"取消支付", R.color.NC8, R.color.NC4, 16, 2)
            .setRightButton(true, "继续交易", R.color.NC13, R.color.NC9, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    submitBuy()
                    return false
                }

                override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, v: View) = false

                override fun onBannerClick(dialog: CustomDialogWithBuilderMode, v: View) = false

                override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, v: View) = false
            }).showDialog()
    }



    /**
     * Matches by equality with the current card, or by isDefault when none is chosen; the first
     * default found becomes selected, and after that only items equal to it match. If nothing
     * matches, the screen and payment stay as they were.
     */
    private fun refreshBankCard() {
        // 回显上一次选中的银行卡
        if (bankCardData == null) return
        for (i in 0 until bankCardData!!.items.size) {
            val data = bankCardData!!.items[i] as FundTradeBankCardInfo

            if (selectedBankCard != null && data == selectedBankCard || selectedBankCard == null && data.isDefault) {
                selectedBankCard = data
                // Keeps payment in sync with the displayed card, since the buy button and the
                // order request read this field.
                payment = data.payment
                val requestBuilder = Glide.with(this@FundGroupWithInvestmentBuyActivity)
                    .load(data.bankIcon)
                    .transition(DrawableTransitionOptions.withCrossFade())
                requestBuilder.into(binding.bankImg)
                binding.bankName.text = data.bankTitle
                binding.bankTips.text = data.tip
                binding.inputNumEditText.hint = data.inputPlaceHolder
                // payment：0 快盈宝，1 银行卡
                if (data.payment == 1) {
                    setVisible(binding.changeCardBtn, false)
                    setVisible(binding.chargeBtn, false)
                    binding.changeCardBtn.text = "换卡"
                } else {
                    setVisible(binding.chargeBtn, true)
                    setVisible(binding.changeCardBtn, false)
                }
                // Writing the same text back fires the amount watcher, so the amount is
                // revalidated against the newly selected card's balance and limits.
                binding.inputNumEditText.setText(binding.inputNumEditText.text.toString())
                binding.inputNumEditText.setSelection(binding.inputNumEditText.text.length)
            }
        }
    }


    /**
     * Uses kycRiskTip and kycUrl, unlike showRiskTestDialog, and only shows when the purchase data
     * reports no match.
     */
    private fun showKycRiskDialog() {
        if(!buyFrontData!!.isMatch){
            CustomDialogWithBuilderMode.Builder(this)
                .setTitle("风险测评", 16, R.color.NC1).setTitleMargins(0, 20, 0, 0).setTitleBold()
                .setCancelable2(true)
                .setContent(buyFrontData!!.kycRiskTip).setContentTextStyle(R.color.NC1, 14)
                .setContentMargins(20, 20, 20, 20).setContentGravity(128)
                .setLeftButton(true, "暂不测评", R.color.NC8, R.color.NC13, 16, 2)
                .setRightButton(true, "重新测评", R.color.NC13, R.color.white, 16, 2)
                .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                    override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                        AppNavigator.openWebWithTitle(
                            buyFrontData!!.kycUrl,
                            "风险测评"
                        )
                        return false
                    }

                    override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, v: View) =
                        false

                    override fun onBannerClick(dialog: CustomDialogWithBuilderMode, v: View) = false

                    override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, v: View) =
                        false
                }).showDialog()
        }
    }

    /**
     * 刷新快速买入按钮列表
     *
     */
    fun refreshQuickInputButtons() {
        // Rebuilding the buttons clears any checked state, and the text watcher relies on that
        // after manual edits.
        addQuickInputButtons()
    }


    /**
     * Inflates the view binding and sets it as content; this must run before any binding access.
     */
    override fun setLayout() {
        binding = FundInvestmentBuyBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    companion object {
        /** Answer of the 601 check (FundNavigator.invokeWithTrue); nothing more happens on this screen. */
        @JvmStatic
        fun noopToggle(value: Boolean) {
        }
    }
}
