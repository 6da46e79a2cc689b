/*
 * Shows a fund redemption screen. It loads the sell details for one fund code and its trade
 * accounts, then fills in the fund name, the rules, a fee estimate, the receipt-mode cards, the
 * quick-ratio buttons and a settlement timeline. Every change to the share field goes through a
 * text watcher. The watcher checks the amount against the available, per-sale minimum and
 * retained-share limits, switches the sell button on or off and refreshes the fee text. The
 * selected receiptType and the isBatchSell flag are shared state: they decide whether the amount
 * can be edited and which timeline is shown. A sell tap opens a password dialog, which answers
 * through Handler messages; message 2 leads to submitSell.
 */
package com.talrevel.stock.fund.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.ext.setVisible
import app.binding.FundSellBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.entity.kotlinData.FundSellResponse
import com.talrevel.stock.data.entity.kotlinData.ReceiptTypeData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fragment.basic.BaseFragment2
import com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity
import com.talrevel.stock.fund.util.DecimalInputWatcher
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.network.exception.ApiException

import util3.NetworkUtils
import util3.StringUtils2

import java.util.Calendar
import java.util.Locale

/**
 * Lifecycle hooks from BaseFragment2 drive the work here: onFirstVisible does the one-time setup,
 * each onFragmentResume reloads the sell details and onFragmentPause hides the loading indicator.
 */
class FundSellFragment : BaseFragment2() {

   
    /**
     * Set in onCreateView and cleared in onDestroyView. The binding getter uses !!, so any
     * callback that reads binding after the view is destroyed throws.
     */
    private var _binding: FundSellBinding? = null
    
    private val binding: FundSellBinding get() = _binding!!


    /**
     * Read from the arguments in onFirstVisible. Its parcelData is cast to the list of
     * trade-account strings both when requesting data and when submitting, so it must be set
     * before either of those runs.
     */
    private var requestContext: ActivityRequestContext? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FundSellBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    /**
     * True while a multi-icon (batch) receipt card is selected. While it is true, updateSellMode
     * fixes the amount at the full available share count.
     */
    private var isBatchSell = false

    /**
     * A quick-ratio button sets this just before it writes the amount. For that one change the
     * watcher then skips rebuilding the buttons, which would otherwise recreate them all
     * unchecked. The watcher clears the flag afterwards.
     */
    private var isQuickInputActive = false
    private var fundCode: String? = null
    private var sellData: FundSellResponse? = null
    private var timeLineAdapter: TimeLineAdapter? = null
    /**
     * Time of the last accepted sell tap. Any tap that comes less than clickIntervalMs (1000 ms)
     * after it is ignored.
     */
    private var lastClickTime: Long = 0
    private val clickIntervalMs = 1000

    /**
     * receiptType of the selected receipt-mode card. It picks the timeline entry and is sent as
     * text by submitSell. It stays 0 until a default card is bound or a card is tapped.
     */
    private var receiptType: Int = 0
    /**
     * Order id delivered in Handler message 2 and read by submitSell.
     */
    private var orderId: String? = null


    override fun onFirstVisible() {
        super.onFirstVisible()

        // Reads the keys written by newInstance. The cast to the non-null ActivityRequestContext
        // throws if dataContext is missing.
        fundCode = arguments?.getString("fundCode")
        requestContext = arguments?.getSerializable("dataContext") as ActivityRequestContext
        setTipView(binding.mapView)
        // The indicator stays visible until the request answers or the fragment pauses.
        tipsHelper?.showLoading(true)
        binding.timeLineRecyclerView.layoutManager = LinearLayoutManager(baseActivity)
        timeLineAdapter = TimeLineAdapter()
        binding.timeLineRecyclerView.adapter = timeLineAdapter
        // Listeners are attached once here, so the reload on every resume does not stack extra
        // text watchers.
        setEvent()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fund_sell_new
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Hides the indicator so it does not stay on screen while a request is still pending.
        tipsHelper?.hideLoading()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Refetches on every resume, so coming back from the password or forgot-password screens
        // reloads the available share count.
        requestData()
    }

    /**
     * Builds a RequestConfig with the user token, the fund code and one tradeAccountList pair per
     * account, then hands its fields to RxHttp.requestGeneric and keeps the disposable in
     * mDisposables. On success it stores result.data in sellData and rebuilds the page through
     * bindPageData. On error it only hides the indicator and prints the stack trace.
     */
    override fun requestData() {
        super.requestData()

        // When offline it returns after a toast asking the user to check the connection, and
        // nothing on this path hides the loading indicator shown in onFirstVisible.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastTool.showToast("请检测网络连接")
            return
        }

        val requestConfig = RequestConfig<BaseResponse<FundSellResponse>>().apply {
            retryCount = 885
            params.add(KeyValueData("usertoken", UserSession.getUserToken()))
            params.add(KeyValueData("fundCode", fundCode))
            // Each account becomes its own parameter under the same key.
            appendTradeAccounts(requestContext!!.parcelData as ArrayList<String>, params)
            useCacheFallback = false
            onSuccess = { result ->
                tipsHelper?.hideLoading()
                sellData = result.data
                bindPageData()
            }
            onError = { error ->
                tipsHelper?.hideLoading()
                error?.printStackTrace()
            }
        }

        // 执行网络请求
        if (requestConfig.showLoadingDialog) {
            // The dialog shown here is dismissed in both onSuccess and onApiError, so keep the
            // three checks in step.
            activity?.showDialog(0)
        }
        // requestGeneric takes the config fields by position, so this argument order must match
        // its parameter list.
        mDisposables.add(RxHttp.requestGeneric(
            requestConfig.showDialog,
            requestConfig.showToast,
            requestConfig.cancelable,
            requestConfig.enableLog,
            requestConfig.useCacheFallback,
            requestConfig.retryCount,
            requestConfig.params,
            requestConfig.headers,
            object : ApiStringCallback<BaseResponse<FundSellResponse>>(
                requestConfig.genericType,
                requestConfig.clazz
            ) {
                override fun onSuccess(data: BaseResponse<FundSellResponse>) {
                    if (requestConfig.showLoadingDialog) {
                        activity?.dismissDialog(0)
                    }
                    requestConfig.onSuccess?.invoke(data)
                    // Cleared after the first success, and isFirst reports the flag back to the
                    // callback. Later reloads are therefore not treated as the first load.
                    isFirstTag = false
                }

                override fun isFirst(): Boolean {
                    return isFirstTag
                }

                override fun onApiError(e: ApiException?) {
                    if (requestConfig.showLoadingDialog) {
                        activity?.dismissDialog(0)
                    }
                    requestConfig.onError?.invoke(e)
                    // The error message is toasted only when toastError is set; onError above runs
                    // in any case.
                    if (requestConfig.toastError) ToastTool.showToast(e?.message)
                }
            })
        )
    }

    /**
     * Appends one pair per entry, in list order. For example, ["A", "B"] adds two tradeAccountList
     * pairs, and an empty list adds none.
     */
    fun appendTradeAccounts(list: ArrayList<String>, params: MutableList<KeyValueData>) {
        for (i in 0 until list.size) {
            params.add(KeyValueData("tradeAccountList", list[i]))
        }
    }

    /**
     * Rebuilding recreates every RadioButton unchecked, so a ratio that was highlighted is cleared
     * once the user types a value by hand.
     */
    private fun refreshQuickInputs() {
        buildQuickInputs()
    }

    private fun checkSellInput(): Boolean {
        val sellBean = sellData ?: return false

        // 实际输入的份额
        val sellAmount = binding.editMoney.text.toString()
        // 单次最小赎回份额
        val minSingleSell = sellBean.perminnum
        // 可卖份额
        val available = sellBean.available
        // 最小保留份额
        val minKeep = sellBean.minRetainShare

        if (sellAmount.isEmpty()) {
            changeButtonBg(false)
            return false
        }


        // Example: with available "100", typing 120 shows "sell at most 100 shares".
        if (sellAmount.toDouble() > available.toDouble()) {
            binding.errorTips.setVisible(true)
            binding.errorTips.text = "最多卖出${available}份"
            binding.errorTips.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC12))
            changeButtonBg(false)
            return false
        }

        // An amount below the minimum still passes when it equals the whole holding. With
        // perminnum 10 and available 5, typing 5 passes, while typing 3 fails.
        if (sellAmount.toDouble() < minSingleSell.toDouble() && sellAmount.toDouble() != available.toDouble()) {
            binding.errorTips.setVisible(true)
            binding.errorTips.text = "最少卖出${minSingleSell}份"
            binding.errorTips.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC12))
            changeButtonBg(false)
            return false
        }

        //可卖出份额-卖出份额<最小保留份额，且可卖出份额>卖出份额，提示“交易后账面份额低于保留份额，请全部交易
        if (available.toDouble() - sellAmount.toDouble()  < minKeep && (available.toDouble() - sellAmount.toDouble()) > 0) {
            binding.errorTips.setVisible(true)
            binding.errorTips.text = "交易后账面份额低于保留份额，请全部交易"
            binding.errorTips.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC12))
            changeButtonBg(false)
            return false
        }

        binding.errorTips.setVisible(true)
        binding.errorTips.text = "可卖出${available}份"
        binding.errorTips.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4))
        changeButtonBg(true)
        return true
    }

    /**
     * Applies isBatchSell and the account count to the amount field. In batch mode, or with more
     * than one account in initRequest's parcelData, it fills in the full available count and
     * disables editing. With a single account and no batch mode it enables editing again. It does
     * nothing before sellData arrives.
     */
    private fun updateSellMode() {
        val sellBean = sellData ?: return
        if (isBatchSell) {
            // setText fires the text watcher, which then validates the amount and updates the fee.
            binding.editMoney.setText(sellData?.available)
            binding.editMoney.isEnabled = false
            binding.errorTips.text = "批量卖出时，仅支持卖出全部份额"
            binding.quickSellLayout.setVisible(false)
        } else {
            // 只有支持分批交易时可以快捷输入
            if (sellBean.canPartialRedeem) {
                binding.quickSellLayout.setVisible(true)
            }
            // 多个交易账户时只能卖出全部份额
            if ((initRequest!!.parcelData as ArrayList<*>).size > 1) {
                binding.editMoney.isEnabled = false

                binding.editMoney.setText(sellData?.available)
                binding.quickSellLayout.setVisible(false)

            } else {
                binding.editMoney.isEnabled = true
                binding.quickSellLayout.setVisible(true)

            }
            binding.errorTips.text = "可卖出${sellData?.available}份"
            binding.errorTips.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4))

        }
    }

    /**
     * false disables the button and gives it the translucent background; true enables it with
     * NC15. The text color is NC1 either way.
     */
    private fun changeButtonBg(state: Boolean) {
        if (!state) {
            binding.sellBtn.isEnabled = false
            binding.sellBtn.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC1))
            binding.sellBtn.setBackgroundColor(Color.parseColor("#4CFFC343"))
        } else {
            binding.sellBtn.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC1))
            binding.sellBtn.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.NC15))
            binding.sellBtn.isEnabled = true
        }
    }

    /**
     * 绑定页面数据
     */
    @SuppressLint("SetTextI18n")
    private fun bindPageData() {
        // Rebuilds every view from sellData and is called after each successful load. The receipt
        // cards are added only once, as guarded inside bindReceiptModes.
        val sellBean = sellData ?: return
        binding.editMoney.hint = "最多可卖${sellBean.available}份"
        val fundName = SpannableString("${sellBean.fundName}(${sellBean.fundCode})")
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#686971"))
        // fundName must not be null. Example: name "ABC" and code "001" give "ABC(001)", and the
        // span from 3 to 8 colors "(001)" gray.
        val startLen = sellBean.fundName!!.length
        val endLen = "${sellBean.fundName}(${sellBean.fundCode})".length
        fundName.setSpan(foregroundColorSpan, startLen, endLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.fundName.text = fundName
        binding.sellTips.text = sellBean.ruleText
        binding.companyInfo.text = sellBean.appTip

        // Funds that allow partial redemption get the quick-ratio buttons and no sell-all button;
        // all other funds get the sell-all button and an empty quick layout.
        if (sellBean.canPartialRedeem) {
            buildQuickInputs()
            binding.sellAllBtn.setVisible(false)
        } else {
            binding.sellAllBtn.setVisible(true)
            binding.quickSellLayout.removeAllViews()
        }
        updateFeeText()
        binding.sellAllBtn.setOnClickListener {
            // Fills in the full available count; the text watcher then runs the validation.
            binding.editMoney.setText(sellData?.available)
            StringUtils2.hideKeyboard(baseActivity)
        }

        // An isdeal of "0" marks the fund as not tradable. The watcher allows selling only when
        // isdeal is "1".
        if (sellBean.isdeal == "0") {
            binding.errorTips.setVisible(true)
            binding.errorTips.text = "该基金暂不支持交易"
            binding.errorTips.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC12))
        }
        // Order matters: the receipt cards set receiptType first, and updateTimeLine then picks
        // the timeline that matches it.
        bindReceiptModes()
        updateTimeLine()
    }


    /**
     * Inflates one card per receipt mode into bankLayout and tags each card with its list index,
     * so the selection handlers can map a view back to sellBean.receiptMode. A mode with one icon
     * gets the single-card layout; a mode with several icons gets a row of overlapping icons. The
     * card marked isDefault sets receiptType, and for a multi-icon mode it also turns on batch
     * mode.
     */
    private fun bindReceiptModes() {
        // With more than one child, the cards are treated as already bound. A reload on resume
        // therefore does not append a second set of cards.
        if (binding.bankLayout.childCount > 1) {
            return
        }
        val sellBean = sellData ?: return

        sellBean.receiptMode.forEachIndexed { index, receiptTypeData ->
            // icon数量为1说明支持单个持仓
            if (receiptTypeData.icons.size == 1) {
                val card = LayoutInflater.from(context).inflate(R.layout.item_sellpage_onecard, null)
                // The selection handlers compare this tag with the tapped index and cast it to Int
                // to look up the receiptMode entry.
                card.tag = index
                binding.bankLayout.addView(card)
                card.findViewById<TextView>(R.id.bankName).text = receiptTypeData.name
                card.findViewById<TextView>(R.id.bankTips).text = receiptTypeData.tip
                StringUtils2.loadImage(receiptTypeData.icons[0],card.findViewById(R.id.bankImg),R.drawable.bbs_img_default_rect)
                val imgCheckbox = card.findViewById<ImageView>(R.id.checkBox)
                // isBatchSell is left as it is here, so a default single card keeps whatever batch
                // state was already set.
                if (receiptTypeData.isDefault) {
                    receiptType = receiptTypeData.receiptType
                    updateSellMode()
                    imgCheckbox.setBackgroundResource(R.drawable.fund_oprate_icon_xuanze)
                } else {
                    imgCheckbox.setBackgroundResource(R.drawable.fund_oprate_icon_weixuan)
                }
                card.setOnClickListener {
                    selectSingleCard(receiptTypeData, this@FundSellFragment, card, index, sellBean)
                }
                // The last card in the list hides its divider.
                if (index == sellBean.receiptMode.size - 1) {
                    card.findViewById<View>(R.id.divider).visibility = View.GONE
                }
            } else {// icon数量 》1 说明支持批量处理
                val card = LayoutInflater.from(context).inflate(R.layout.item_sellpage_multicard, null)

                card.tag = index
                binding.bankLayout.addView(card)
                card.findViewById<TextView>(R.id.cardsTitle).text = receiptTypeData.name
                val imgCheckbox = card.findViewById<ImageView>(R.id.checkBox)

                if (receiptTypeData.isDefault) {
                    receiptType = receiptTypeData.receiptType
                    isBatchSell = true
                    updateSellMode()
                    imgCheckbox.setBackgroundResource(R.drawable.fund_oprate_icon_xuanze)

                } else {
                    imgCheckbox.setBackgroundResource(R.drawable.fund_oprate_icon_weixuan)
                }
                card.setOnClickListener {
                    selectBatchCard(receiptTypeData, this@FundSellFragment, card, index, sellBean)
                }
                val iconLayout = card.findViewById<LinearLayout>(R.id.iconLayout)

                // 动态添加图标
                for (index in receiptTypeData.icons.indices) {
                    val icon = ImageView(baseActivity)
                    val params = LinearLayout.LayoutParams(
                        DensityUtils.dpToPx(36),
                        DensityUtils.dpToPx(36)
                    )
                    icon.layoutParams = params
                    StringUtils2.loadImage(receiptTypeData.icons[index],icon,R.drawable.bbs_img_default_rect)
                    iconLayout.addView(icon)
                    if (index > 0) {
                        val marginParams = icon.layoutParams as? ViewGroup.MarginLayoutParams
                        marginParams?.let {
                            // Every icon after the first gets a start margin of -15 dp, so it
                            // overlaps the icon before it.
                            MarginLayoutParamsCompat.setMarginStart(it, LayoutUtils.dpToPx(-15))
                        }
                    }
                }

                if (index == sellBean.receiptMode.size - 1) {
                    card.findViewById<View>(R.id.divider).visibility = View.GONE
                }
            }
        }

        // 进入页面 根据当前选择的卡片 更新页面显示
        updateSellMode()
    }

    /**
     * 绑定页面 快捷输入
     */
    private fun buildQuickInputs() {
        // Clears quickSellLayout and adds one RadioButton per quickInputItems entry. Each item's
        // key is the label and its value is the ratio of the available count to fill in. Nothing
        // changes when sellData is null or partial redemption is not allowed.
        val detail = sellData ?: return
        if (!detail.canPartialRedeem) {
            return
        }

        binding.quickSellLayout.removeAllViews()
        detail.quickInputItems.indices.forEach { index ->
            val item = detail.quickInputItems[index] as KeyValueData
            val radioButton = RadioButton(baseActivity)

            // 设置布局参数
            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, DensityUtils.dpToPx(10), 0)  // 设置右侧间距

            // 配置RadioButton属性
            radioButton.apply {
                text = item.key
                setTextColor(Color.parseColor("#686871"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                width = DensityUtils.dpToPx(68)
                gravity = Gravity.CENTER
                setPadding(
                    DensityUtils.dpToPx(8), DensityUtils.dpToPx(5), DensityUtils.dpToPx(8),
                    DensityUtils.dpToPx(5)
                )
                setButtonDrawable(android.R.color.transparent)
                setBackgroundResource(R.drawable.fundgroup_sell_radiobutton)
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setLayoutParams(layoutParams)
                // Example: a value of "0.5" with available 200 writes "100.00". The flag is set
                // first, so the watcher keeps this button checked.
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // 选中状态回调
                        isQuickInputActive = true
                        StringUtils2.hideKeyboard(baseActivity)
                        fillSellAmountByRatio(item.value.toDouble())

                    }
                }
            }

            binding.quickSellLayout.addView(radioButton)
        }
    }

    private fun fillSellAmountByRatio(ratio: Double) {
        val available = sellData?.available ?: return
        val amount = available.toDouble() * ratio
        binding.editMoney.setText(String.format(Locale.US, "%.2f", amount))
        if (binding.editMoney.text.toString().isNotEmpty()) {
            binding.editMoney.setSelection(binding.editMoney.text.toString().length)
        }
    }

    /**
     * Shows the items of the first timeLine entry whose receiptType matches the selected one. When
     * no entry matches, the adapter keeps its previous list.
     */
    private fun updateTimeLine() {
        val currentSellData = sellData ?: return
        for (index in currentSellData.timeLine.indices) {
            if (currentSellData.timeLine[index].receiptType == receiptType) {
                timeLineAdapter?.setNewData(currentSellData.timeLine[index].items as MutableList<FundGroupResponse.ResultBean?>)
                return
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateFeeText() {
        val detail = sellData ?: return
        val sellAmount = if (binding.editMoney.text.toString().isEmpty()) {
            0.0
        } else {
            binding.editMoney.text.toString().toDouble()
        }
        if (sellAmount == 0.0) {
            val rateText = detail.rateText
            if (rateText != null) {
                val highLightText = StringUtils2.highlightText(
                    rateText, detail.highlightRate!!, Color.parseColor("#F19508")
                )
                binding.sellRate.text = highLightText
            }

        } else {
            // 费率*净值*份额
            val tmpPrice =
                StringUtils2.multiplyRounded(
                    StringUtils2.multiplyRounded(
                        detail.sellRate!!.toDouble(),
                        detail.sellNav!!.toDouble(), 4, 0
                    ), sellAmount, 2, 0
                )
            val formattedPrice = StringUtils2.formatMoney(tmpPrice)
            val tagStr =
                "预估卖出费用：${formattedPrice}元（以最新净值预估，实际费用以基金公司确认为主）"
            val highlightTextStr = StringUtils2.highlightText(
                tagStr, "${formattedPrice}元", Color.parseColor("#F19508")
            )
            binding.sellRate.text = highlightTextStr
        }
    }

    /**
     * Each listener reads sellData when it fires and does nothing until the data has loaded.
     */
    private fun setEvent() {
        binding.tradeRules.setOnClickListener {
            val bean = sellData ?: return@setOnClickListener
            AppNavigator.openWebWithTitle(bean.tradeRuleUrl, "交易规则")
        }
        binding.sellRateQuestImg.setOnClickListener {
            val bean = sellData ?: return@setOnClickListener
            CustomDialogWithBuilderMode.Builder(baseActivity).setTitleBold()
                .setTitle(bean.rateTip.key, 18, R.color.NC1).setTitleMargins(0, 20, 0, 0)
                .setContentBackground(true, R.drawable.shape_white_dialog_bg)
                .setContent(bean.rateTip.value).setOkButton("我知道了")
                .setOkButtonStyle(16, R.color.NC9, R.color.NC13, -1, 2)
                .setContentTextStyle(R.color.NC1, 14).showDialog()
        }

        // Runs on every change, including programmatic setText from quick buttons, sell-all and
        // updateSellMode. For a tradable fund, a valid amount goes through checkSellInput; an
        // empty or invalid amount disables the button and shows the available-shares tip again.
        // The fee text is refreshed after either case. For any other fund, the button is always
        // disabled.
        binding.editMoney.addTextChangedListener(object : DecimalInputWatcher(binding.editMoney) {
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s)) {
                    binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30F)
                    binding.editMoney.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
                    binding.editMoney.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }

                if (sellData?.isdeal == "1") {
                    if (!TextUtils.isEmpty(s) && StringUtils2.isValidAmount(s.toString())) {
                        val input = s.toString()
                        // 判断输入是否符合金额要求
                        val amountPattern = "\\d+\\.?\\d*".toRegex()
                        if (amountPattern.matches(input)) {
                            if (checkSellInput()) {
                                changeButtonBg(true)
                            }
                        }
                        // A change made by a quick button keeps that button checked. Any other
                        // change rebuilds the buttons, so none of them stays checked.
                        if (!isQuickInputActive) {
                            refreshQuickInputs()
                        }
                            isQuickInputActive = false
                    } else {
                        changeButtonBg(false)
                        binding.errorTips.text = "可卖出${sellData?.available}份"
                        binding.errorTips.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC4))
                    }
                    updateFeeText()
                } else {
                    changeButtonBg(false)
                    binding.errorTips.setVisible(true)
                    binding.errorTips.text = "该基金暂不支持交易"
                    binding.errorTips.setTextColor(ContextCompat.getColor(baseActivity, R.color.NC12))
                }
            }
        })

        // Runs in this order: tradability check, validation, hiding the keyboard, the double-tap
        // guard, then the password dialog. The guard comes after validation, so a rejected tap
        // does not update lastClickTime.
        binding.sellBtn.setOnClickListener {
            val detail = sellData ?: return@setOnClickListener
            if (detail.isdeal == "0") {
                ToastTool.showToast("该基金暂不支持交易")
                return@setOnClickListener
            }
            // 先进行最基本的输入项合法性检测，再尝试调起密码输入窗口
            if (!checkSellInput()) {
                return@setOnClickListener
            }
            StringUtils2.hideKeyboard(baseActivity)

            val currentTime = Calendar.getInstance().timeInMillis
            // Example: a tap at 5000 ms followed by one at 5600 ms gives a gap of 600, which is
            // under 1000, so the second tap is ignored.
            if (currentTime - lastClickTime < clickIntervalMs) {
                return@setOnClickListener // 忽略短时间内的重复点击
            }
            lastClickTime = currentTime

            FundNavigator.showPayPwdDialog(handler)
        }
    }


    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    FundNavigator.showPayPwdDialog(this)
                }

                2 -> { //调用接口
                    // msg.obj must be a String, or this cast throws.
                    orderId = msg.obj as String
                    submitSell()
                }
                4 -> {
                    moveNextActivity(ForgetTradePwdActivity::class.java, null)
                }
                999 -> {
                    val openBean = MyApplication.getInstance().openAccountResponse
                    FundNavigator.openRiskTest(0, openBean?.testurl)
                }
            }
        }
    }

    /**
     * Sends receiptType as text, the literal 2, the typed share count, the fund code, the order id
     * and the account list to submitFundOperationWithPayment. On success it passes the amount,
     * fund name and transaction id to PayResultFundPurchaseActivity and finishes the host
     * activity. onRetry reopens the password dialog.
     */
    fun submitSell() {
        val receiptType = this.receiptType.toString()
        val fee = binding.editMoney.text.toString()
        val fundcode = fundCode
        val ostag = orderId
        FundNavigator.submitFundOperationWithPayment(baseActivity,
            receiptType,
            2,
            fee,
            fundcode,
            ostag,
            false,
            "",
            requestContext!!.parcelData as ArrayList<String>,
            object : FundNavigator.TradeResultCallback {
                override fun onSuccess(transId: String) {
                    val context = ActivityRequestContext().apply {
                        // Reads binding, so the view must still exist when this callback arrives.
                        moneyValue = binding.editMoney.text.toString()
                        stockName = sellData?.fundName
                        id = transId
                    }
                    moveNextActivity(PayResultFundPurchaseActivity::class.java, context)
                    baseActivity.finish()
                }


                override fun onFailure(errorCode: String?, errorMsg: String?) {
                }

                override fun onForgetPassword() {
                    handler.sendEmptyMessage(4)

                }

                override fun onRetry() {
                    FundNavigator.showPayPwdDialog(handler)
                }
            })
    }

    /**
     * Binds each timeline entry. The content is always set; subContent is shown only when it is
     * not empty. Row 0 passes false to setGone for timelineDivider1, the last row does the same
     * for timelineDivider2, and middle rows make both visible. A one-item list takes only the
     * first branch.
     */
    inner class TimeLineAdapter : BaseQuickAdapter<FundGroupResponse.ResultBean?, BaseViewHolder>(R.layout.item_fund_sell_timeline) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.ResultBean?) {
            helper.setText(R.id.timeText, item?.content)
            if (item?.subContent.isNullOrEmpty()) {
                helper.setGone(R.id.timeTextTip,false)
            } else {
                helper.setVisible(R.id.timeTextTip, true)
                helper.setText(R.id.timeTextTip, item?.subContent)
            }
            val position = helper.layoutPosition
            if (position == 0) {
                helper.setGone(R.id.timelineDivider1, false)
            } else if (position == data.size - 1) {
                helper.setGone(R.id.timelineDivider2, false)
            } else {
                helper.setVisible(R.id.timelineDivider1, true)
                helper.setVisible(R.id.timelineDivider2, true)
            }
        }
    }

    companion object {

        /**
         * 银行卡类型选择
         */
        private fun selectSingleCard(
            def: ReceiptTypeData,
            fragment: FundSellFragment,
            card: View, index: Int, sellBean: FundSellResponse
        ) {
            // Marks this mode as the default, records its receiptType, leaves batch mode and
            // reapplies the sell mode. Every other card with a checkBox is then unchecked, and its
            // receiptMode entry's isDefault is cleared, so only this entry stays default. Finally
            // the timeline is switched.
            def.isDefault = true
            fragment.receiptType = def.receiptType
            fragment.isBatchSell = false
            fragment.updateSellMode()
            card.findViewById<ImageView>(R.id.checkBox).setBackgroundResource(R.drawable.fund_oprate_icon_xuanze)
            for (childIndex in 0 until fragment.binding.bankLayout.childCount) {
                val childView = fragment.binding.bankLayout.getChildAt(childIndex)
                // Children without a checkBox view are skipped, so their tags are never cast to
                // Int.
                if (childView.tag != index) {
                    val checkBox = childView.findViewById<ImageView>(R.id.checkBox)
                    if (checkBox != null) {
                        checkBox.setBackgroundResource(R.drawable.fund_oprate_icon_weixuan)
                        sellBean.receiptMode[childView.tag as Int].isDefault = false
                    }
                }
            }
            fragment.updateTimeLine()
        }


        /**
         * 批量卖出时 会影响其他的组件的显示 需要重新调整
         */
        private fun selectBatchCard(
            def: ReceiptTypeData,
            fragment: FundSellFragment,
            card: View, index: Int, sellBean: FundSellResponse
        ) {
            // Same steps as selectSingleCard, except it turns batch mode on, so updateSellMode
            // fills in and locks the full available amount.
            def.isDefault = true
            fragment.receiptType = def.receiptType
            fragment.isBatchSell = true
            // 根据当前选择的卡片 更新页面显示
            fragment.updateSellMode()
            card.findViewById<ImageView>(R.id.checkBox).setBackgroundResource(R.drawable.fund_oprate_icon_xuanze)
            for (childIndex in 0 until fragment.binding.bankLayout.childCount) {
                val childView = fragment.binding.bankLayout.getChildAt(childIndex)
                if (childView.tag != index) {
                    val checkBox = childView.findViewById<ImageView>(R.id.checkBox)
                    if (checkBox != null) {
                        checkBox.setBackgroundResource(R.drawable.fund_oprate_icon_weixuan)
                        sellBean.receiptMode[childView.tag as Int].isDefault = false
                    }
                }
            }
            fragment.updateTimeLine()
        }

        /**
         * 获取页面入参
         */
        fun newInstance(
            fundCode: String, requestContext: ActivityRequestContext
        ): FundSellFragment {
            // These argument keys are the ones onFirstVisible reads back, so renaming either key
            // means changing both places.
            val fragment = FundSellFragment()
            val args = Bundle()
            args.putString("fundCode", fundCode)
            args.putSerializable("dataContext", requestContext)
            fragment.arguments = args
            return fragment
        }
    }
}
