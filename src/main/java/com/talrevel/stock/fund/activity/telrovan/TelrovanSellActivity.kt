/*
 * Lets the user sell a percentage of a trisection plan, from loading the sell page to handing the
 * placed order to the result page. onCreate wires the views and calls refreshData, whose success
 * stores sellPageData and builds the texts and receipt rows, and every later step reads that
 * field. A sell tap that passes checkSellAmount opens the password keypad through handler, and
 * message 2 brings the password to submitSell, whose answer handleSellResult routes by code. The
 * percentage field and the seek bar mirror each other, and the receipt rows share selectedReceipt
 * with the companion's tap handler.
 */
package com.talrevel.stock.fund.activity.telrovan

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.FundGroupInvestmentSellBinding
import app.callbacks.GuomiCipher
import app.ext.setDebouncedClickListener
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.telrovan.TelrovanSellClickListener
import app.telrovan.TelrovanSellResultCallback
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData
import com.talrevel.stock.data.entity.kotlinData.ReceiptTypeData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialog
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.FundConfirmDialog
import com.teldavan.library.network.exception.ApiException
import org.json.JSONArray
import util3.DensityUtils
import util3.StringUtils2

/**
 * 三分法卖出. Opened by FundNavigator.queryShareCardsAndRoute (type 3) or ChooseSharesCardDialog
 * with initRequest.id = planId and initRequest.parcelData = the chosen trade accounts (strings).
 * The page data comes from 1049 (trisection GetSellFrontInfo), the sale goes to 1050
 * (trisection Trade/Sell), and the result is polled by PayResultFundPurchaseActivity type 4 (1047),
 * as for a telrovan buy. The ratio is entered in whole percent (0–100), as on the investment
 * group sell page whose layout this screen shares.
 */
class TelrovanSellActivity : SystemBasicSubActivity() {

    /**
     * Filled in setLayout; as a lateinit property, reading it before that throws.
     */
    internal lateinit var binding: FundGroupInvestmentSellBinding

    /** Null until 1049 succeeds; every step returns early while it is null. */
    internal var sellPageData: FundTelrovanData.TelrovanSellPageData? = null

    /** The receipt mode the money goes back to; the page's default one until a row is tapped. */
    internal var selectedReceipt: ReceiptTypeData? = null

    /** Lets the re-issued sell tap pass the retain check once, after the user chose to clear out. */
    private var skipRetainCheck = false
    /**
     * Time of the last tap that passed checkSellAmount; another tap within 1000 ms of it is
     * dropped.
     */
    private var lastClickTime = 0L

    /** 1 opens the password keypad, 2 submits with the password in obj, 4 opens password recovery. */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> FundNavigator.showPayPwdDialog(this)
                // The keypad hands the password back as the message object, so obj must be a
                // String here or the cast throws.
                2 -> submitSell(msg.obj as String)
                4 -> moveNextActivity(ForgetTradePwdActivity::class.java, null)
            }
        }
    }

    override fun setLayout() {
        binding = FundGroupInvestmentSellBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        // Default title; showSellInfo replaces it with the page's pageTitle when that is
        // non-empty.
        titleNameView.text = "卖出"
        // Of the shared layout, this screen uses the top plan area and not the share list.
        binding.investmentTopLayout.setVisible(true)
        binding.sharesRecyclerView.setVisible(false)
        // Selling stays disabled until the text watcher sees a positive ratio on a page that
        // allows selling.
        setSellEnabled(false)
        setEvent()
        // The loading state lasts until 1049 answers, on success or on error.
        tipsHelper?.showLoading(true)
        refreshData()
    }

    private fun setEvent() {
        // Before the page data has loaded, a tap on the rules does nothing.
        binding.tradeRules.setOnClickListener {
            sellPageData?.let { AppNavigator.openWebWithTitle(it.tradeRuleUrl, "交易规则") }
        }
        binding.sellAllBtn.setDebouncedClickListener {
            // The field holds a percentage, so "100" sells the whole plan.
            binding.inputNumEditText.setText("100")
            StringUtils2.hideKeyboard(this)
        }
        binding.sellBtn.setOnClickListener {
            // A failed check shakes the field when it is empty, otherwise the warning line; when
            // the retain rule failed, the warning dialog is already open by now.
            if (!checkSellAmount()) {
                if (binding.inputNumEditText.text.toString().isEmpty()) {
                    StringUtils2.shakeView(binding.inputNumEditText, this)
                } else {
                    StringUtils2.shakeView(binding.warnTips, this)
                }
                return@setOnClickListener
            }
            // Debounce against double submission.
            val now = System.currentTimeMillis()
            if (now - lastClickTime < 1000) return@setOnClickListener
            // lastClickTime is only set after the checks pass, so the dialog's re-issued tap that
            // follows a failed check is not swallowed by the 1000 ms window.
            lastClickTime = now
            StringUtils2.hideKeyboard(this)
            // Cleared once the check has passed, so any later sell is held to the retain rule
            // again.
            skipRetainCheck = false
            FundNavigator.showPayPwdDialog(handler)
        }
        binding.inputNumEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Whole percent only, capped at 100.
                val value = text.toIntOrNull()
                // Any non-empty text that is not a whole number, or is over 100, becomes "100":
                // "150" and "12.5" both turn into "100".
                if (text.isNotEmpty() && (value == null || value > 100)) {
                    // The replace re-enters this watcher with "100", which then syncs the bar and
                    // the button; returning skips a second pass over the stale text.
                    s.replace(0, s.length, "100")
                    return
                }
                if (value != null && binding.progressBar.progress != value) {
                    binding.progressBar.progress = value
                }
                binding.warnTips.setVisible(false)
                // Empty text or "0" disables selling; "60" enables it only when the page data
                // allows selling.
                setSellEnabled(value != null && value > 0 && sellPageData?.canSell == true)
            }
        })
        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags are copied into the field, so progress set by the text watcher does
                // not loop back into setText.
                if (!fromUser) return
                // Dragging to 0 clears the field, and the watcher then disables selling.
                if (progress == 0) {
                    binding.inputNumEditText.setText("")
                } else {
                    binding.inputNumEditText.setText(progress.toString())
                    // Moves the caret to the end so typing continues after the number.
                    binding.inputNumEditText.setSelection(progress.toString().length)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun showSellInfo() {
        val data = sellPageData ?: return
        if (!data.pageTitle.isNullOrEmpty()) titleNameView.text = data.pageTitle
        binding.fundName.text = data.planName
        binding.title1.text = data.title
        binding.tips.text = data.warmPrompt
        binding.companyInfo.text = data.appTip
        binding.sellRate.text = data.sellTip
        binding.minPercentText.text = "0%"
        binding.maxPercentText.text = "100%"
        // The bar's range matches the 0–100 the watcher allows, so bar and field values map one to
        // one.
        binding.progressBar.max = 100
        // When selling is not allowed the field cannot be typed in, and the watcher keeps the
        // button disabled for any ratio the bar sets.
        binding.inputNumEditText.isEnabled = data.canSell
        populateReceiptViews(data)
    }

    /** One row per receipt mode: a single-card row, or a multi-card row of overlapping icons. */
    private fun populateReceiptViews(data: FundTelrovanData.TelrovanSellPageData) {
        val container = binding.bankLayout
        // More than one child means the rows were already added by an earlier load.
        if (container.childCount > 1) return
        // The mode flagged isDefault is preselected, else the first one; with no modes it stays
        // null and checkSellAmount fails on every tap.
        selectedReceipt = data.receiptMode.firstOrNull { it.isDefault } ?: data.receiptMode.firstOrNull()
        data.receiptMode.forEachIndexed { index, item ->
            val view: View
            // Zero or one icon uses the single-card row; with zero icons its image is left as
            // inflated.
            if (item.icons.size <= 1) {
                view = LayoutInflater.from(this).inflate(R.layout.item_sellpage_onecard, null)
                view.findViewById<TextView>(R.id.bankName).text = item.name
                view.findViewById<TextView>(R.id.bankTips).text = item.tip
                if (item.icons.isNotEmpty()) {
                    StringUtils2.loadImage(item.icons[0], view.findViewById<ImageView>(R.id.bankImg), R.drawable.bbs_img_default_rect)
                }
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.item_sellpage_multicard, null)
                view.findViewById<TextView>(R.id.cardsTitle).text = item.name
                val group = view.findViewById<LinearLayout>(R.id.iconLayout)
                item.icons.forEachIndexed { iconIndex, url ->
                    val image = ImageView(this)
                    val lp = LinearLayout.LayoutParams(DensityUtils.dp(36), DensityUtils.dp(36))
                    // Every icon after the first overlaps the previous one.
                    if (iconIndex > 0) lp.marginStart = -DensityUtils.dp(15)
                    image.layoutParams = lp
                    StringUtils2.loadImage(url, image, R.drawable.bbs_img_default_rect)
                    group.addView(image)
                }
            }
            // The tag holds the row's position in receiptMode.
            view.tag = index
            // The check mark shows on the selected row only when there is more than one mode to
            // choose from.
            view.findViewById<ImageView>(R.id.checkBox).setVisible(item == selectedReceipt && data.receiptMode.size > 1)
            if (index == data.receiptMode.size - 1) {
                view.findViewById<View>(R.id.divider).visibility = View.GONE
            }
            // Each row gives its own item, view, index and the page data to its tap listener.
            view.setOnClickListener(TelrovanSellClickListener(item, this, view, index, data))
            container.addView(view)
        }
    }

    internal fun setSellEnabled(enabled: Boolean) {
        binding.sellBtn.isEnabled = enabled
        if (enabled) {
            binding.sellBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.sellBtn.shapeBuilder?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC15))?.into(binding.sellBtn)
        } else {
            binding.sellBtn.setTextColor(Color.parseColor("#4C20202A"))
            binding.sellBtn.shapeBuilder?.setShapeSolidColor(Color.parseColor("#4CFFC343"))?.into(binding.sellBtn)
        }
    }

    /**
     * True when the page allows selling, a ratio is entered and a receipt mode is chosen. The
     * amount left, (1 - ratio) * availableBalance, must not fall below minRetainMoney unless the
     * user chose to clear out in the warning dialog.
     */
    private fun checkSellAmount(): Boolean {
        val data = sellPageData ?: return false
        if (!data.canSell) return false
        val ratio = binding.inputNumEditText.text.toString().toIntOrNull() ?: return false
        if (ratio <= 0 || selectedReceipt == null) return false
        // Example: ratio 80 on an availableBalance of 1000 leaves (1 - 0.8) * 1000 = 200; with a
        // minRetainMoney of 500 the dialog opens and the tap fails.
        val leftMoney = (1 - ratio / 100.0) * data.availableBalance
        // A ratio of 100 sells everything, so the remainder rule does not apply to it.
        if (ratio < 100 && leftMoney < data.minRetainMoney && !skipRetainCheck) {
            showRetainWarningDialog(data)
            return false
        }
        return true
    }

    private fun showRetainWarningDialog(data: FundTelrovanData.TelrovanSellPageData) {
        CustomDialogWithBuilderMode.Builder(this)
            .setContent("剩余金额小于最低持有金额${data.minRetainMoney}元，如继续卖出将触发清仓，建议您调低卖出比例。")
            .setTitle("温馨提示", 18, R.color.NC1)
            .setTitleBold()
            .setTitleMargins(0, 20, 0, 0)
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(20, 10, 20, 20)
            .setContentGravity(Gravity.LEFT)
            .setLeftButton(true, "清仓", R.color.NC8, R.color.NC4, 16, 2)
            .setRightButton(true, "暂不清仓", R.color.NC15, R.color.NC1, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                    // Clearing out: the flag lets the re-issued tap through, the field becomes 100
                    // so the watcher syncs bar and button, and the tap starts the password step.
                    skipRetainCheck = true
                    binding.inputNumEditText.setText("100")
                    binding.sellBtn.performClick()
                    return false
                }

                override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean = false
                override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean = false
                override fun onBannerClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean = false
            })
            .showDialog()
    }

    /** The trade accounts handed over by the caller, as one tradeAccountList pair each. */
    private fun tradeAccounts(): List<String?> =
        (initRequest?.parcelData as? ArrayList<*>)?.map { it?.toString() } ?: emptyList()

    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundTelrovanData.TelrovanSellPageData>>().apply {
            // retryCount carries the request number into RxHttp.request; 1049 is the sell page
            // query.
            retryCount = 1049
            params = arrayListOf(
                KeyValueData("userToken", UserSession.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("planId", initRequest?.id),
                KeyValueData("packType", DeviceInfo.appStatus))
            // Each account goes as its own tradeAccountList pair: ["A", "B"] gives two pairs.
            tradeAccounts().forEach { params.add(KeyValueData("tradeAccountList", it)) }
            cacheEnabled = false
            successCallback = { response ->
                tipsHelper?.hideLoading()
                sellPageData = response.data
                showSellInfo()
            }
            // On error only the loading state ends; sellPageData stays null, so selling stays
            // disabled.
            errorCallback = { error ->
                tipsHelper?.hideLoading()
                error?.displayMessage
            }
        }
        send(config)
    }

    private fun submitSell(payPwd: String) {
        val data = sellPageData ?: return
        // Unlike the page query, the accounts go as one JSON array: ["A", "B"] becomes a single
        // tradeAccountList value.
        val accounts = JSONArray()
        tradeAccounts().forEach { accounts.put(it) }
        val config = RequestConfig<BaseResponse<FundTelrovanData.BuyResultData>>().apply {
            retryCount = 1050
            // The password is encrypted with GuomiCipher before sending, and RollOutRate is the
            // field's text, a whole percent such as "60" once the watcher has checked it.
            params = arrayListOf(
                KeyValueData("userToken", UserSession.getUserToken()),
                KeyValueData("TradePassword", GuomiCipher.encrypt(payPwd, true)),
                KeyValueData("planId", data.planId),
                KeyValueData("RollOutRate", binding.inputNumEditText.text.toString()),
                KeyValueData("receiptType", selectedReceipt?.receiptType),
                KeyValueData("tradeAccountList", accounts),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("packType", DeviceInfo.appStatus))
            cacheEnabled = false
            // showDialog makes send show progress dialog 0 and dismiss it on success and on error.
            showDialog = true
            successCallback = { response -> handleSellResult(response) }
            // An error only prints its stack; the form and button stay as they were, so the user
            // can tap sell again.
            errorCallback = { error -> error?.printStackTrace() }
        }
        send(config)
    }

    private fun handleSellResult(response: BaseResponse<FundTelrovanData.BuyResultData>) {
        when (response.code) {
            0 -> {
                val context = ActivityRequestContext().apply {
                    parcelData = response.data
                    id = response.data?.applicationNo
                    type = 4
                    stockName = sellPageData?.planName
                    // Prefers the plan id in the answer and falls back to the page's own.
                    cardID = response.data?.planId ?: sellPageData?.planId
                }
                moveNextActivity(PayResultFundPurchaseActivity::class.java, context)
                // The sell form is closed so Back from the result page cannot resubmit it.
                finish()
            }
            601 -> FundNavigator.invokeWithTrue(this, TelrovanSellResultCallback())
            // For 417, onConfirm posts message 4 to open password recovery, and onCancel reopens
            // the keypad so the password can be entered again.
            417 -> FundConfirmDialog(this, "提示", response.message, "重试", "找回密码", object : FundConfirmDialog.ConfirmListener {
                override fun onConfirm() { handler.sendEmptyMessage(4) }
                override fun onCancel() { FundNavigator.showPayPwdDialog(handler) }
            }).show()
            // For 600, a centred toast uses the trade error layout with a fixed frozen-account
            // heading.
            600 -> ToastTool.showCustomViewToast(this, response.message, "账号冻结中",
                R.layout.layout_toast_trade_error, Gravity.CENTER)
            else -> CustomDialog(this, 0, null, false, "", response.message).show()
        }
    }

    /**
     * Runs a RequestConfig through RxHttp.request, adds the call to mDisposables, and maps its two
     * outcomes onto the config's callbacks.
     */
    private fun <T> send(config: RequestConfig<T>) {
        if (config.showDialog) showDialog(0)
        mDisposables.add(RxHttp.request(config.postRequest, config.encryptParams, config.cacheEnabled,
            config.jsonBody, config.autoLogin, config.retryCount, config.params, config.extraParams,
            object : ApiStringCallback<T>(config.type, config.clazz) {
                override fun onApiError(e: ApiException?) {
                    // The progress dialog closes before the callback runs, on both paths.
                    if (config.showDialog) this@TelrovanSellActivity.dismissDialog(0)
                    config.errorCallback?.invoke(e)
                    if (config.showErrorToast) ToastTool.showToast(e?.message)
                }

                override fun onSuccess(data: T) {
                    if (config.showDialog) this@TelrovanSellActivity.dismissDialog(0)
                    config.successCallback?.invoke(data)
                    // After the first success isFirstTag turns false, and isFirst reports that
                    // value for every later request.
                    this@TelrovanSellActivity.isFirstTag = false
                }

                override fun isFirst(): Boolean = this@TelrovanSellActivity.isFirstTag
            }))
    }

    companion object {
        /**
         * A tap on a receipt row: that mode becomes the one the money returns to, and only its row
         * shows the check mark.
         */
        @JvmStatic
        fun onMultiCardClick(receiptType: ReceiptTypeData, activity: TelrovanSellActivity, cardView: View,
                             index: Int, sellPageData: FundTelrovanData.TelrovanSellPageData, view: View) {
            // isDefault is rewritten by identity, so only the tapped item stays flagged in the
            // page data.
            sellPageData.receiptMode.forEach { it.isDefault = it === receiptType }
            activity.selectedReceipt = receiptType
            val container = activity.binding.bankLayout
            // Rows with no checkBox view are skipped by the safe call.
            for (i in 0 until container.childCount) {
                val row = container.getChildAt(i)
                row.findViewById<ImageView>(R.id.checkBox)?.setVisible(row === cardView)
            }
        }

        /** Answer of the 601 check (FundNavigator.invokeWithTrue); nothing more happens here. */
        @JvmStatic
        fun handleNoOp(value: Boolean) {
        }
    }
}
