/*
 * Lets the user convert held shares of one fund into a target fund. onCreate wires the views and
 * calls refreshData, whose success stores the server's FundTransferResponse in pageData and passes
 * it to bindPageData; most later steps read pageData and return early while it is null. The amount
 * field is validated by checkInput, which also drives the submit button's look, and
 * updateRateDisplay shows either the rate text or an estimated fee. A valid submit tap opens the
 * payment-password dialog with handler as its target; a non-empty password arriving as message 2
 * starts requestSubmitData, whose response code picks a result page, a retry dialog, a toast or a
 * message dialog. pageData and initRequest are saved under one nested bundle and read back on
 * recreation.
 */
package com.talrevel.stock.fund.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.setVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseDataResponse
import com.talrevel.stock.data.entity.FundOperateResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.entity.kotlinData.FundTransferResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.FundGroupBuyActivity.LinkSpan
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialog
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.FundConfirmDialog
import com.teldavan.library.data.model.ResultBean
import com.teldavan.library.network.exception.ApiException
import app.binding.FundTransferNewBinding
import network.RequestExecutor
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import androidx.core.content.ContextCompat
import app.callbacks.GuomiCipher
import util3.DensityUtils
import app.ui2.StatusBarHelper
import app.color.QuoteFormatter
import org.json.JSONArray
import util3.AppManager
import util3.StringUtils2
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * 基金转换页
 */
class FundTransferActivity : SystemBasicSubActivity() {
    /**
     * Milliseconds; a submit tap that passes validation less than this long after the last
     * accepted one is ignored.
     */
    private val minClickInterval = 1000
    /**
     * Message 1 reopens the payment-password dialog; it starts no data request.
     */
    private val msgRefresh = 1
    private val msgPassword = 2
    /**
     * Must stay 4: FundConfirmListener.onConfirm sends the literal 4 to open the forgot-password
     * screen.
     */
    private val msgForgetPwd = 4
    /**
     * Set to true when a quick-input ratio button fills the amount.
     */
    var fromQuickInput = false
    private var lastClickTime: Long = 0

    /**
     * Null until the first successful refresh or a restore from saved state; replaced on every
     * successful refresh.
     */
    var pageData: FundTransferResponse? = null
    /**
     * Holds the password delivered by message 2; requestSubmitData reads it with !!, which is why
     * the handler calls that method only after a non-empty check.
     */
    private var tradePassword: String? = null

    lateinit var binding: FundTransferNewBinding
    /**
     * Created in onCreate and fed pageData.timeLine by updateTimeline.
     */
    private var timeLineAdapter: TimeLineAdapter? = null

    // 密码输入框处理Handler
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages that arrive while the activity is finishing or destroyed are dropped, so no
            // dialog or navigation starts on a closed screen.
            if (!isFinishing && !isDestroyed) {
                when (msg.what) {
                    // Passes the handler itself so the reopened dialog reports back here.
                    msgRefresh -> FundNavigator.showPayPwdDialog(this)

                    msgPassword -> {
                        // A payload that is not a String counts as no password; null or empty
                        // input ends here without a request.
                        tradePassword = if (msg.obj is String) msg.obj as String else null
                        if (!tradePassword.isNullOrEmpty()) {
                            requestSubmitData()
                        }
                    }

                    msgForgetPwd -> {
                        moveNextActivity(ForgetTradePwdActivity::class.java, null)
                    }
                }
            }
        }
    }


    override fun setLayout() {
        // binding is lateinit; every view access in this class goes through it.
        binding = FundTransferNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setTransparentStatusBar(this)
        // 支持进程恢复：从 savedInstanceState 恢复必要数据
        if (savedInstanceState != null) {
            // Keys match onSaveInstanceState; a missing nested bundle leaves both fields as they
            // were.
            val saved = savedInstanceState.getBundle("savedData")
            if (saved != null) {
                pageData = saved.getSerializable("pageData") as FundTransferResponse?
                initRequest = saved.getSerializable("initRequest") as ActivityRequestContext?
            }
        }
        titleNameView.text = "转换"
        talkText.text = "转换规则"

        // 时间线初始化
        binding.timeLineRecyclerView.layoutManager = LinearLayoutManager(this)
        timeLineAdapter = TimeLineAdapter()
        binding.timeLineRecyclerView.setAdapter(timeLineAdapter)

        // 设置事件
        setEvent()

        setTipView(binding.contentLayout)
        val tipsHelper = getTipsHelper()
        // The content area stays in its loading state until refreshData's callbacks replace it
        // with data or a retry prompt.
        tipsHelper?.showLoading(true)
        refreshData()
        // The agreement request runs alongside refreshData and does not read pageData.
        this.loadAgreementText()
    }

    override fun onResume() {
        super.onResume()
    }


    private fun loadAgreementText() {
        // Queries the trade agreement for initRequest's id with type 1; the returned list is not
        // read, and on success a fixed consent sentence is shown with the four document titles
        // marked as link spans.
        FundNavigator.queryTradeAgreement(
            this,
            initRequest.getId(),
            1,
            object : ApiStringCallback<ArrayList<KeyValueData?>?>() {
                override fun onSuccess(response: ArrayList<KeyValueData?>?) {
                    val ss = "我已阅读并理解且完全知悉当前《基金转换服务协议》、《基金合同》、《基金产品概要》和《基金招募说明书》等相关内容，对其产生的投资风险责任自负。"


                    // Wraps the whole sentence as one highlighted spannable so the link spans
                    // below can be added to it.
                    val result = QuoteFormatter.highlightFirst(
                        ss,
                        ss, R.color.NC4
                    )
                    val list = listOf<String?>(
                        "《基金转换服务协议》",
                        "《基金合同》",
                        "《基金产品概要》",
                        "《基金招募说明书》"
                    )
                    for (keyword in list) {
                        // All four titles occur in ss, so indexOf finds each one and the span
                        // covers exactly the title including its brackets.
                        val matchIndex = ss.indexOf(keyword!!)
                        result.setSpan(
                            LinkSpan(View.OnClickListener { v: View? ->
                            }), matchIndex, (matchIndex + keyword.length),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.agreementText.setText(result)
                    // Navigation to the agreement list is attached to the whole text view here.
                    binding.agreementText.setOnClickListener(View.OnClickListener { v: View? ->
                        val nextBundle = ActivityRequestContext()
                        nextBundle.setTitle("基金协议资料列表")
                        nextBundle.setType(1)
                        nextBundle.setStockCode(initRequest?.stockCode)
                        nextBundle.setId(initRequest.id)
                        moveNextActivity(FundProductProfileListActivity::class.java, nextBundle)
                    })
                }
            })
    }

    override fun goBack() {
        super.goBack()
        // After the base back handling, AppManager also finishes any FundTransferActivity it still
        // tracks.
        AppManager.getInstance().finishActivityOfClass(FundTransferActivity::class.java)
    }


    private fun setEvent() {
        binding.transferRateQuestImg.setOnClickListener(View.OnClickListener { v: View? ->
            showRateTipDialog()
        })

        binding.readCheckBox.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (!checkInput() || !isChecked) {
                setSubmitEnabled(false)
            } else {
                setSubmitEnabled(true)
            }
        })

        binding.editMoney.addTextChangedListener(TransferAmountTextWatcher(this,binding.editMoney))

        binding.transferBtn.setOnClickListener(View.OnClickListener { v: View? ->
            if (pageData == null) return@OnClickListener
            if (!pageData!!.canConvert!!) {
                ToastTool.showToast("当前基金不支持转换")
                return@OnClickListener
            }
            if (!checkInput()) {
                return@OnClickListener
            }
            // Reachable because setSubmitEnabled keeps the button clickable when only the box is
            // unchecked; such a tap shakes the checkbox row instead of submitting.
            if (!binding.readCheckBox.isChecked) {
                StringUtils2.hideKeyboardAndShake(binding.checkBoxLayout, this)
                return@OnClickListener
            }
            StringUtils2.hideKeyboard(this)
            val now = Calendar.getInstance().getTimeInMillis()
            // Example: a tap accepted at 5000 ms, then one at 5600 ms gives a gap of 600 < 1000
            // and is dropped; one at 6100 ms passes. Rejected taps never update lastClickTime.
            if ((now - lastClickTime) < minClickInterval) { // 防止多次点击
                return@OnClickListener
            }
            lastClickTime = now
            FundNavigator.showPayPwdDialog(handler)
        })

        binding.targetFundName.setOnClickListener(View.OnClickListener { v: View? ->
            val bundle2 = ActivityRequestContext()
            bundle2.setStockCode(initRequest.stockCode)
            bundle2.setId(initRequest.id)
            // 如果中间页已存在则直接返回栈，否则 fallback 打开
            if (AppManager.getInstance().hasActivity(FundSellOrTransferMiddleActivity::class.java)) {
                // REORDER_TO_FRONT brings the existing instance forward instead of stacking a new
                // one; the request context goes in under the key initRequest.
                val backIntent = Intent(this, FundSellOrTransferMiddleActivity::class.java)
                backIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                val backBundle = Bundle()
                backBundle.putSerializable("initRequest", bundle2)
                backIntent.putExtras(backBundle)
                startActivity(backIntent)
            } else {
                FundNavigator.openSellOrTransferMiddle(bundle2)
            }
        })


    }

    private fun showRateTipDialog() {
        // Shows rateTip's key as the title and its value as the body; rateTip is read with !!, so
        // the dialog depends on the server sending it.
        if (pageData == null) return
        val builder: CustomDialogWithBuilderMode.Builder? = CustomDialogWithBuilderMode.Builder(this).setTitleBold()
        builder!!
            .setTitle(pageData!!.rateTip!!.key, 18, R.color.NC1)
            .setTitleMargins(0, 20, 0, 0)
            .setContentBackground(true, R.drawable.shape_white_dialog_bg)
            .setContent(pageData!!.rateTip!!.value)
            .setOkButton("我知道了")
            .setOkButtonStyle(16, R.color.NC9, R.color.NC13, -1, 2)
            .setContentTextStyle(R.color.NC1, 14)
            .showDialog()
    }

    fun setSubmitEnabled(enabled: Boolean) {
        var enabled = enabled
        binding.transferBtn.setEnabled(enabled)
        // The enabled state follows the argument, but the look is dimmed whenever the agreement
        // box is unchecked. Example: valid amount with the box unchecked gives a clickable button
        // with the dimmed look, so the tap reaches the click listener; an invalid amount gives a
        // non-clickable, dimmed button.
        if (!binding.readCheckBox.isChecked && enabled) {
            binding.transferBtn.setEnabled(true)
            enabled = false
        }
        if (!enabled) {
            binding.transferBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.transferBtn.setBackgroundColor(Color.parseColor("#4CFFC343"))
        } else {
            binding.transferBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.transferBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.NC15))
        }
    }

    fun checkInput(): Boolean {
        // Validates the typed shares against pageData, writes the matching tip into errorTips and
        // sets the submit state; returns true only when every rule passes. Empty input only
        // disables submit and leaves the tip text unchanged.
        if (pageData == null) return false
        // 获取用户输入的转换份额
        val amount = binding.editMoney.getText().toString()
        // 获取每次赎回最小份数
        val minShares = pageData!!.perminnum
        // 可用份数
        val enableShares = pageData!!.enableShares
        val minRetainShare = pageData!!.minRetainShare
        // canConvert is compared with false, so a null value goes on to the amount rules.
        if (pageData!!.canConvert == false) {
            setVisible(binding.errorTips, true)
            binding.errorTips.text = "该基金当前暂不支持转换，请重新选择转入基金"
            binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
            return false
        } else {
            if (amount.isEmpty()) {
                setSubmitEnabled(false)
                return false
            }
            setVisible(binding.errorTips, true)
            // Rules in order, e.g. with 150 available, minimum 10 and retain 100: 200 fails the
            // maximum; 5 fails the minimum; 100 leaves 50, which is above 0 but under 100, so the
            // user must convert all; 150 leaves 0 and passes.
            if (amount.toDouble() > enableShares.toDouble()) {
                binding.errorTips.text = "最多转换" + enableShares + "份"
                binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                setSubmitEnabled(false)
                return false
            } else if (amount.toDouble() < minShares.toDouble() && (amount.toDouble() != enableShares.toDouble())) {
                binding.errorTips.text = "最少转换" + minShares + "份"
                binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                setSubmitEnabled(false)
                return false
            } else if ((enableShares.toDouble() - amount.toDouble()) < minRetainShare.toDouble() && (enableShares.toDouble() - amount.toDouble()) > 0) {
                setVisible(binding.errorTips, true)
                binding.errorTips.text = "交易后账面份额低于保留份额，请全部交易"
                binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
                setSubmitEnabled(false)
                return false
            }
            // On success the tip returns to the available amount in the normal color.
            binding.errorTips.text = "可转换" + enableShares + "份"
            binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC4))
            setSubmitEnabled(true)
            return true
        }
    }

    override fun refreshData() {
        // Loads the page data for the fund in initRequest.stockCode and the target in
        // initRequest.id, with every account from parcelData. Success stores and binds the result;
        // failure turns the content area into a tap-to-retry state that calls this method again.
        val config: RequestConfig<BaseDataResponse<FundTransferResponse>>? =
            RequestConfig<BaseDataResponse<FundTransferResponse>>()
        config!!.retryCount = 976
        config.params = arrayListOf(
            KeyValueData("usertoken", UserSession.getUserToken()),
            KeyValueData("FundCode", initRequest.stockCode),
            KeyValueData("TargetCode", initRequest.id)
        )
        // Each account becomes its own tradeAccountList pair here, whereas requestSubmitData sends
        // all accounts as one JSON array under the same key.
        this.generateArray(initRequest.getParcelData() as ArrayList<String>, config.params)
        config.cacheEnabled = false
        config.successCallback = { response: BaseDataResponse<FundTransferResponse> ->
            val tipsHelper = getTipsHelper()
            tipsHelper?.hideLoading()
            pageData = response.data
            bindPageData()
        }
        config.errorCallback = { e: ApiException? ->
            e?.printStackTrace()
            val tipsHelper = getTipsHelper()
            tipsHelper?.hideLoading()
            val helper = getTipsHelper()
            if (helper != null) {
                helper.showLoadingFailed(true, "网络异常，点击重新加载", View.OnClickListener { v: View? -> refreshData() })
            }
        }
        // A loading dialog opened here is closed by RefreshCallback, which checks the same
        // loadingShown flag.
        if (config.loadingShown) {
            showDialog(0)
        }
        // The request's disposable joins the activity's other requests in mDisposables.
        mDisposables.add(
            RequestExecutor.request(
                config.isPost,
                config.isEncrypted,
                config.isSigned,
                config.isJsonBody,
                config.isRetryEnabled,
                config.retryCount,
                config.params,
                config.headers,
                RefreshCallback(config, this, config.responseType, config.responseClass)
            )
        )
    }

    /** 将列表中的值加入到参数对象中 */
    fun generateArray(list: ArrayList<String>, params: MutableList<KeyValueData>) {
        // Appends one pair per element in list order; e.g. [A, B] adds tradeAccountList=A and then
        // tradeAccountList=B. An empty list adds nothing.
        for (i in list.indices) {
            params.add(KeyValueData("tradeAccountList", list[i]))
        }
    }

    /** 将列表中的值转换到JSONArray中 */
    fun generateJSONArray(list: ArrayList<String>?): JSONArray {
        // A null list gives an empty array; [A, B] gives ["A","B"].
        val result = JSONArray()
        if (list != null) {
            for (s in list) {
                result.put(s)
            }
        }
        return result
    }

    fun requestSubmitData() {
        // Submits the conversion with the encrypted password and the shares exactly as typed.
        // Codes 200 and 0 open the result page and close both the middle page and this one; 417
        // offers retry or password recovery through FundConfirmListener; 600 shows the
        // frozen-account toast; any other code shows the server message in a dialog. This dialog
        // opens even when loadingShown is false, and both callbacks close it.
        showDialog(0)
        val config: RequestConfig<ResultBean<FundOperateResponse>>? =
            RequestConfig<ResultBean<FundOperateResponse>>()
        config!!.retryCount = 977
        config.params = ArrayList<KeyValueData>(
            listOf<KeyValueData>(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("FundCode", initRequest.stockCode),
                KeyValueData("ToFundCode", initRequest.id),
                KeyValueData("TradePassword", GuomiCipher.encrypt(tradePassword!!, true)),
                KeyValueData("Shares", binding.editMoney.getText().toString())
            )
        )
        // The account list goes in as one JSON array value; a null parcel list sends an empty
        // array.
        config.params.add(
            KeyValueData(
                "tradeAccountList",
                this.generateJSONArray(initRequest.getParcelData() as ArrayList<String>?)
            )
        )
        config.cacheEnabled = false
        config.showToast = true
        config.silent = true
        config.successCallback = { response: ResultBean<FundOperateResponse> ->
            dismissDialog(0)
            if (response.code == 200 || response.code == 0) {
                if (!StringUtils2.isBlankText(response.info)) {
                    ToastTool.showToast(response.info)
                }
                val nextBundle = ActivityRequestContext()
                // The result page receives the typed shares, both fund names and the server's
                // transaction id.
                nextBundle.setMoneyValue(binding.editMoney.getText().toString())
                nextBundle.setStockName(this.pageData?.fundName)
                nextBundle.setTitle(pageData?.targetName)
                nextBundle.setId(response.data.transId)
                moveNextActivity(PayResultFundPurchaseActivity::class.java, nextBundle)
                AppManager.getInstance().finishActivityOfClass(FundSellOrTransferMiddleActivity::class.java)
                finish()
            } else if (response.code == 417) {
                FundConfirmDialog(
                    this,
                    "提示",
                    response.info,
                    "重试",
                    "找回密码",
                    FundConfirmListener(this)
                ).show()
            } else if (response.code == 600) {
                ToastTool.showCustomViewToast(
                    this,
                    response.getInfo(),
                    "账号冻结中",
                    R.layout.layout_toast_trade_error,
                    Gravity.CENTER
                )
            } else {
                CustomDialog(this, 0, null, false, "", response.info).show()
            }
        }
        // Errors only close the dialog here; the toast comes from SubmitCallback because showToast
        // is true.
        config.errorCallback = { error: ApiException? ->
            error?.getDisplayMessage()
            dismissDialog(0)
        }
        if (config.loadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            RequestExecutor.request(
                config.isPost,
                config.isEncrypted,
                config.isSigned,
                config.isJsonBody,
                config.isRetryEnabled,
                config.retryCount,
                config.params,
                config.headers,
                SubmitCallback(config, this, config.responseType, config.responseClass)
            )
        )
    }


    private fun onTransferAllClicked() {
        // Used by the all-shares button, which bindPageData shows only when partial redemption is
        // off.
        binding.editMoney.setText(pageData?.enableShares)
        StringUtils2.hideKeyboard(this)
    }

    /**
     * 根据用户输入的份额实时更新预估费用信息
     *
     * 输入份额为0时显示默认的费率说明文本，否则计算赎回金额与转换费用并展示预估转换手续费。
     */
    fun updateRateDisplay() {
        if (pageData == null) return
        val amountStr = binding.editMoney.getText().toString()
        // Empty input counts as 0 and shows the rate text instead of a fee estimate.
        val amount = (if (amountStr.length == 0) 0.0 else amountStr.toDouble())
        // 输入份额为0时，展示费率筛选结果
        if (amount == 0.0) {
            val dataStr = SpannableString(pageData!!.rateText)
            val keywords = listOf<String?>(
                pageData!!.highlightSellRate.toString(), pageData!!.highlightConvertRate
                    .toString()
            )
            // The sell-rate keyword is matched at its first occurrence and the convert-rate
            // keyword at its last, so two equal rate strings color two different places. A match
            // at index 0, or no match (-1), stays uncolored.
            for (i in keywords.indices) {
                val keyword = keywords[i]
                var index = dataStr.indexOf(keyword!!)
                if (i != 0) {
                    index = dataStr.lastIndexOf(keyword) }
                if (index > 0) {
                    dataStr.setSpan(
                        ForegroundColorSpan(Color.parseColor("#F19508")),
                        index,
                        index + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            binding.transferRate.setText(dataStr)
        } else {
            // The sellAmount argument is built from the NAV and the typed shares; the convertFee
            // argument from sellRate, the NAV and the shares, held along the way in the locals
            // named sellNav and sellRate.
            val perRate = pageData!!.sellRate.toDouble()
            val sellNav = StringUtils2.scaleValue(perRate, pageData!!.sellNav.toDouble(), 4, 0)
            val sellRate = StringUtils2.scaleValue(sellNav, amount, 2, 0)
            showConvertFeeHint(StringUtils2.scaleValue(pageData!!.sellNav.toDouble(), amount, 4, 0), sellRate)
        }
    }

    /**
     * 显示转换费用提示信息到界面上
     *
     * 根据基金赎回金额和赎回费用，结合转换费率规则计算总费用，
     * 并在转换费用展示区域显示详细的费用明细和汇总金额。
     * 当预估到账金额不大于0时不展示相关内容。
     */
    private fun showConvertFeeHint(sellAmount: Double, convertFee: Double) {
        val sb = StringBuilder()
        // The negated comparison also returns for NaN; returning leaves whatever transferRate
        // already showed.
        if (!(sellAmount > 0.0)) { // 预估到账为0 不展示相关内容
            return
        }

        // Without rules the total is just convertFee, shown as X元 (X+0元). The span starts at 8,
        // the length of the prefix 预估转换手续费：, and ends after the first 元; e.g. if formatAmount
        // gives 1.50 the text is 预估转换手续费：1.50元 (1.50+0元) and characters 8 to 13 are colored.
        if (pageData!!.convertFeeRules == null || pageData!!.convertFeeRules
                .isEmpty()
        ) {
            val convertFeeStr = StringUtils2.formatAmount(convertFee)
            sb.append("预估转换手续费：" + convertFeeStr + "元 (" + convertFeeStr + "+0元)")
            val dataStr = SpannableString(sb.toString())
            dataStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#F19508")),
                8,
                ("预估转换手续费：" + convertFeeStr + "元").length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.transferRate.setText(dataStr)
            return
        } else {
            // The first rule whose range holds sellAmount wins and ends the method; ranges are
            // half-open, so with [0, 1000) and [1000, 5000) an amount of 1000 uses the second. If
            // no rule matches, transferRate keeps its previous text.
            for (i in pageData!!.convertFeeRules!!.indices) {
                // 对照转换费率列表，查询产生费用范围
                val item = pageData!!.convertFeeRules!!.get(i)

                val rangeLow = item.minAmount
                val rangeHigh = item.maxAmount
                val discountRate = item.discountRate!!
                val feeByRate: Boolean = item.isRate
                val feeValue = item.rate
                if (sellAmount < rangeLow || sellAmount >= rangeHigh) {
                    continue
                }
                if (discountRate == 1.0) { // 原价，可以是具体值或者费率
                    // When isRate is set the rule fee comes from sellAmount and rate through
                    // scaleValue; otherwise rate is added as a fixed amount.
                    if (feeByRate) { // 按费率
                        val amountFee =
                            StringUtils2.scaleValue(sellAmount, feeValue, 2, 0)
                        val t0Sum = StringUtils2.addNumbers(
                            amountFee,
                            convertFee
                        )
                        // Every branch shows the total followed by (convertFee元+rule fee元) and
                        // colors from index 8 through the total's 元; the span end recomputes the
                        // same sum.
                        sb.append(
                            "预估转换手续费："
                                    + StringUtils2.formatAmount(t0Sum.toDouble()) + "元 ("
                                    + StringUtils2.formatAmount(convertFee) + "元+"
                                    + StringUtils2.formatAmount(amountFee) + "元)"
                        )
                        val dataStr = SpannableString(sb.toString())
                        dataStr.setSpan(
                            ForegroundColorSpan(Color.parseColor("#F19508")),
                            8,
                            ("预估转换手续费："
                                    + StringUtils2.formatAmount(
                                StringUtils2.addNumbers(
                                    amountFee,
                                    convertFee
                                ).toDouble()
                            ) + "元").length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.transferRate.setText(dataStr)
                    } else { // 按具体值
                        val tmpTransactionFee = StringUtils2.addNumbers(
                            feeValue,
                            convertFee
                        )
                        sb.append(
                            "预估转换手续费："
                                    + StringUtils2.formatAmount(tmpTransactionFee.toDouble()) + "元 ("
                                    + StringUtils2.formatAmount(convertFee) + "元+"
                                    + StringUtils2.formatAmount(feeValue) + "元)"
                        )
                        val dataStr = SpannableString(sb.toString())
                        dataStr.setSpan(
                            ForegroundColorSpan(Color.parseColor("#F19508")),
                            8,
                            ("预估转换手续费："
                                    + StringUtils2.formatAmount(
                                StringUtils2.addNumbers(feeValue, convertFee).toDouble()
                            ) + "元").length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.transferRate.setText(dataStr)
                    }
                } else { // 是折扣
                    // Discounted rules derive the fee from sellAmount and discountRate; rate is
                    // not used on this path.
                    val amountFee = StringUtils2.scaleValue(
                        sellAmount,
                        discountRate,
                        2,
                        0
                    )
                    /* 总转换费用 */
                    val promotionSum = StringUtils2.addNumbers(
                        amountFee,
                        convertFee
                    )
                    sb.append(
                        "预估转换手续费："
                                + StringUtils2.formatAmount(promotionSum.toDouble()) + "元 ("
                                + StringUtils2.formatAmount(convertFee) + "元+"
                                + StringUtils2.formatAmount(amountFee) + "元)"
                    )
                    val dataStr = SpannableString(sb.toString())
                    dataStr.setSpan(
                        ForegroundColorSpan(Color.parseColor("#F19508")),
                        8,
                        ("预估转换手续费："
                                + StringUtils2.formatAmount(
                            StringUtils2.addNumbers(
                                amountFee,
                                convertFee
                            ).toDouble()
                        ) + "元").length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.transferRate.setText(dataStr)
                }
                // Stops after the first matching rule so later overlapping ranges cannot overwrite
                // the text.
                return
            }
        }
    }

    private fun onRuleClicked() {
        // 转换规则
        AppNavigator.openWebWithTitle(pageData?.convertRuleUrl, "转换规则")
    }

    private fun fillTransferShares(ratio: Double) {
        val bd = pageData?.enableShares?.toDouble()?.times(ratio) ?: return
        binding.editMoney.setText(String.format(Locale.US, "%.2f", bd))
        if (binding.editMoney.getText().toString().length > 0) {
            binding.editMoney.setSelection(binding.editMoney.getText().toString().length)
        }
    }

    private fun updateTimeline() {
        val data = pageData ?: return
        // 时间线显示
        timeLineAdapter?.setNewData(data.timeLine)
    }

    private fun bindPageData() {
        // Fills the views from pageData after a successful refresh; later steps can override
        // earlier ones, such as the button visibility set in step 3.
        val data = pageData ?: return

        // 1. 基本文本设置
        binding.transferFundName.setText(
            StringUtils2.buildColoredLabel(
                pageData?.fundName + "(" + pageData?.fundCode + ")",
                "(" + pageData?.fundCode + ")",
                Color.parseColor("#686971")
            )
        )
        binding.targetFundName.setText(
            StringUtils2.buildColoredLabel(
                pageData?.targetName + "(" + pageData?.targetCode + ")",
                "(" + pageData?.targetCode + ")",
                Color.parseColor("#686971")
            )
        )
        binding.companyInfo.text = data.appTip
        binding.editMoney.setHint("可转换${data.enableShares}份")

        // 2. 规则跳转
        talkBtn.setOnClickListener { onRuleClicked() }

        // 3. 快速录入按钮
        if (pageData!!.canPartialRedeem) {
            buildQuickInputButtons()
            setVisible(binding.transferAllBtn, false)
        } else {
            binding.quickSellLayout.removeAllViews()
            setVisible(binding.transferAllBtn, true)
        }

        // 4. 全仓事件绑定
        binding.transferAllBtn.setOnClickListener { onTransferAllClicked() }

        // 5. 错误文案和颜色
        if (pageData!!.canConvert==false){
            setVisible(binding.errorTips,true)
            binding.errorTips.text = "该基金当前暂不支持转换，请重新选择转入基金"
            binding.errorTips.setTextColor(ContextCompat.getColor(this,R.color.NC12))
        }

        // 6. 时间线
        updateTimeline()

        // 7. 重刷金额状态
        if (binding.editMoney.getText().toString().length > 0) {
            // Setting the text to itself fires the amount field's text watcher again, so
            // validation and the fee display rerun against the freshly loaded pageData.
            binding.editMoney.setText(binding.editMoney.getText().toString())
            binding.editMoney.setSelection(binding.editMoney.getText().toString().length)
        }

        // 8. 预估金额
        updateRateDisplay()


        // 多个交易账户且 isBoo 时固定为全部份额
        if ((initRequest.parcelData as ArrayList<*>).size >1&&initRequest.isBoo){
            setVisible(binding.transferAllBtn,false)
            binding.editMoney.setText(pageData?.enableShares)
            binding.editMoney.setEnabled(false)
            binding.quickSellLayout.removeAllViews()
        }

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Reads the same nested bundle as onCreate; since it runs after onCreate, these values
        // replace what onCreate restored.
        super.onRestoreInstanceState(savedInstanceState)
        // 将该 Activity的状态数据从 Bundle 中恢复到成员变量
        val saved = savedInstanceState.getBundle("savedData")
        if (saved != null) {
            pageData = saved.getSerializable("pageData") as FundTransferResponse?
            initRequest = saved.getSerializable("initRequest") as ActivityRequestContext?
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Handles a reused instance: the new request replaces initRequest, and data and agreement
        // text reload only when its stock code is non-empty. A missing intent or extras keeps the
        // current request.
        super.onNewIntent(intent)
        // 空值检查
        if (intent == null) return

        val bundle = intent.extras ?: return
        val ctx = bundle.getSerializable("initRequest") as ActivityRequestContext
        initRequest = ctx

        // 检查必要参数
        if (!ctx.getStockCode().isNullOrEmpty()) {
            refreshData()
            loadAgreementText()
        }
    }

    // 保存必要数据以支持系统在内存紧张时终止应用后，通过 onRestoreInstanceState 恢复
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values sit in one bundle under savedData, the key that onCreate and
        // onRestoreInstanceState read.
        val savedBundle = Bundle()
        savedBundle.putSerializable("pageData", pageData)
        savedBundle.putSerializable("initRequest", initRequest)
        outState.putBundle("savedData", savedBundle)
    }

    private fun buildQuickInputButtons() {
        // Rebuilds the ratio buttons from scratch, one per quickInputItems entry, with the entry's
        // key as the label and its value as the ratio; nothing is built unless canPartialRedeem is
        // set.
        val data = pageData ?: return
        if (!data.canPartialRedeem) {
            return
        }
        binding.quickSellLayout.removeAllViews()
        for (i in pageData!!.quickInputItems.indices) {
            val item = pageData!!.quickInputItems.get(i)
            val button = RadioButton(this)
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, DensityUtils.dp2px(10), 0)
            button.text = pageData!!.quickInputItems.get(i).key
            button.setTextColor(Color.parseColor("#686871"))
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            button.setWidth(DensityUtils.dp2px(68))
            button.setGravity(Gravity.CENTER)
            button.setPadding(DensityUtils.dp2px(8), DensityUtils.dp2px(5), DensityUtils.dp2px(8), DensityUtils.dp2px(5))
            // A transparent button drawable hides the radio mark, so only the background drawable
            // shows the checked state.
            button.setButtonDrawable(android.R.color.transparent)
            button.setBackgroundResource(R.drawable.fundgroup_sell_radiobutton)
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            button.layoutParams = params
            // Only the change to checked acts: the entry's value is parsed as a double and applied
            // to the available balance by fillTransferShares.
            button.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {
                    fromQuickInput = true
                    StringUtils2.hideKeyboard(this)
                    val percent = item.value.toDouble()
                    fillTransferShares(percent)
                }
            })
            binding.quickSellLayout.addView(button)
        }
    }

    /**
     * 根据用户输入与canPartialRedeem刷新一键录入按钮
     */
    fun refreshQuickInputs() {
        buildQuickInputButtons()
    }

    /**
     * Inside convert, data is the adapter's own item list, not the activity's pageData.
     */
    inner class TimeLineAdapter : BaseQuickAdapter<FundGroupResponse.ResultBean?, BaseViewHolder>(R.layout.item_fund_sell_timeline) {
        override fun convert(
            helper: BaseViewHolder,
            bean: FundGroupResponse.ResultBean?
        ) {
            helper.setText(R.id.timeText, bean?.content)
            // Rows without subContent hide the tip line entirely.
            if (!bean?.subContent.isNullOrEmpty()) {
                helper.setVisible(R.id.timeTextTip, true)
                helper.setText(R.id.timeTextTip, bean?.subContent)
            } else {
                helper.setGone(R.id.timeTextTip, false)
            }

            // The first row hides divider1 and the last row hides divider2, while middle rows show
            // both; with a single row only the first-row branch runs.
            val pos = helper.layoutPosition
            if (pos == 0) {
                helper.setGone(R.id.timelineDivider1, false)
            } else if (pos == data.size - 1) {
                helper.setGone(R.id.timelineDivider2, false)
            } else {
                helper.setVisible(R.id.timelineDivider1, true)
                helper.setVisible(R.id.timelineDivider2, true)
            }
        }
    }
}
