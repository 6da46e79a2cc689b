/*
 * Screen for transferring money out of an advisory fund portfolio. refreshData loads SellFrontInfo
 * into frontInfo, and showSellInfo fills the header, the account list and the receipt rows. The
 * account adapter calls updateSelectionUi each time it binds a row, which keeps selectedBank and
 * the input limits in line with the selection. The percentage lives in inputNumEditText and
 * progressBar, which SellAmountWatcher and the seek bar listener keep in step through manualInput.
 * The sell button runs checkSellAmount, then trySellSubmit opens the password dialog with handler,
 * and handler message 2 leads to sendSellRequest and the result screen.
 */
package com.talrevel.stock.fund.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData.SellBankData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData.SellFrontInfo
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData.SellResult
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialog
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.FundConfirmDialog
import com.teldavan.library.network.exception.ApiException
import app.callbacks.GuomiCipher
import app.binding.FundGroupInvestmentSellBinding
import app.ext.setDebouncedClickListener
import app.ext.setVisible
import app.ui2.AppLog
import app.network.RxHttp
import org.json.JSONArray
import app.request2.RequestConfig
import util3.StringUtils2
import java.util.Calendar

/**
 * 投顾转出
 */
class FundGroupWithInvestmentSellActivity:SystemBasicSubActivity(),View.OnClickListener {
    /**
     * Inflated in setLayout; since it is lateinit, any access before that throws. It is internal
     * so SellAmountWatcher can reach the views.
     */
    internal lateinit var binding: FundGroupInvestmentSellBinding

    /**
     * Server data for the screen, null until the refreshData request succeeds. Most methods return
     * early while it is null, and updateSelectionUi assumes it is set.
     */
    internal var frontInfo: SellFrontInfo? = null
    /**
     * The account whose minRate and maxRateTip set the input limits. It defaults to the first
     * listed account, follows taps in the list, and becomes null when no account is selected.
     */
    internal var selectedBank: SellBankData? = null

    /**
     * True once the user has typed a non-empty value, and false again after an out-of-range one.
     * The seek bar writes its progress into the input only while this is true or the input is
     * empty, so it leaves text the watcher just rejected alone.
     */
    internal var manualInput = false

    /**
     * Time of the last accepted submit tap. trySellSubmit compares it with minClickInterval to
     * drop taps less than a second apart.
     */
    private var lastClickTime = 0L
    /**
     * Set by the clearance button of the retain warning so that the next checkSellAmount skips the
     * minimum-holding check. trySellSubmit resets it, so it lasts for one submit only.
     */
    private var skipRetainCheck = false
    private val minClickInterval: Int = 1000 // 1秒间隔

    /**
     * Drives the password flow. Message 1 opens the password dialog with this handler. Message 2
     * takes the password from msg.obj as a String and submits the order. Message 4 opens the
     * forgot-password screen; the 417 response reuses it.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {//调密码键盘
                    FundNavigator.showPayPwdDialog(this)
                }
                2 -> {//提交交易
                    val payPwd = msg.obj as String
                    sendSellRequest(payPwd)
                }
                4 -> {
                    moveNextActivity(ForgetTradePwdActivity::class.java, null)
                }
            }
        }
    }

    override fun setLayout() {
        binding = FundGroupInvestmentSellBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    override fun onClick(v: View?) {

    }

    /**
     * setEvent runs before refreshData so every listener is in place before the response fills the
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "投顾转出"
        binding.investmentTopLayout.setVisible(true)
        setEvent()
        refreshData()
    }

    private fun setEvent(){
        // Opens the rule page only after frontInfo has loaded; earlier taps do nothing.
        binding.tradeRules.setOnClickListener {
            frontInfo?.let {
                AppNavigator.openWebWithTitle(it.tradeRuleUrl,"交易规则")
            }
        }
        // Fills in 100, meaning the whole position. SellAmountWatcher then validates the value and
        // moves the seek bar.
        binding.sellAllBtn.setDebouncedClickListener {
            binding.inputNumEditText.setText("100")
            StringUtils2.hideKeyboard(this)
        }
        // A failed check shakes the input when it is empty, and the warning text otherwise. This
        // includes the case where checkSellAmount has just opened the minimum-holding dialog.
        binding.sellBtn.setOnClickListener {
            if (!checkSellAmount()){
                if (binding.inputNumEditText.text.toString().isEmpty()){
                    StringUtils2.shakeView(binding.inputNumEditText,this)
                }else{
                    StringUtils2.shakeView(binding.warnTips,this)
                }
                return@setOnClickListener
            }
            trySellSubmit()
        }
        binding.inputNumEditText.addTextChangedListener(SellAmountWatcher(this,binding.inputNumEditText))
        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Does nothing until frontInfo has loaded. Progress 0 clears the input. Other values
            // are copied in only when manualInput is true or the input is empty, with the cursor
            // placed after the digits. Progress set in code also lands here, so
            // SellAmountWatcher's bar moves can write back into the input.
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, fromUser: Boolean) {
                frontInfo?.let {
                    if (i == 0){
                        binding.inputNumEditText.setText("")
                    }else{
                        if(manualInput || binding.inputNumEditText.text.toString().isEmpty()) {
                            binding.inputNumEditText.setText(i.toString())
                            binding.inputNumEditText.setSelection(i.toString().length)
                        }
                    }
                    selectedBank?.maxRate?.toDouble()?.let{
                        StringUtils2.toPercent(it,100.0)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    /**
     * Returns when frontInfo is missing or the tap comes within minClickInterval of the last
     * accepted one. For example, with taps at 5000 ms and 5600 ms only the first opens the
     * password dialog. lastClickTime moves only on accepted taps.
     */
    private fun trySellSubmit(){
        frontInfo?.let {
            val clickTime = Calendar.getInstance().timeInMillis
            if(clickTime - lastClickTime < minClickInterval){
                return
            }
            lastClickTime = clickTime
            StringUtils2.hideKeyboard(this)
            // Cleared so that a later attempt runs the minimum-holding check again.
            skipRetainCheck = false
            FundNavigator.showPayPwdDialog(handler)
        }
    }

    /**
     * Returns while frontInfo is null. Otherwise it builds the account list and the receipt rows
     * and then fills the text views. The seek bar max is 100 because the input is a percentage of
     * the holding.
     */
    private fun showSellInfo(){
        frontInfo?:return
        frontInfo?.let { info ->
            setupBankList()
            populateReceiptViews()
            binding.fundName.text = info.portfolioName
            binding.tips.text = info.warmPrompt
            binding.maxPercentText.text = "100%"

            binding.companyInfo.text = info.appTip

            binding.progressBar.max = 100

        }

    }

    /**
     * Does nothing when sellBankList is null or empty. On the first call it marks the first
     * account as selected; later calls keep the existing choice. Each row shows only the last six
     * characters of tradeAccount, so 1234567890 shows as 567890. Each bind calls updateSelectionUi
     * so the limits follow the selection.
     */
    private fun setupBankList(){
        frontInfo?.let {
            if (it.sellBankList.isNullOrEmpty()){
                return
            }
            if (selectedBank==null){
                selectedBank = it.sellBankList[0]
                selectedBank!!.isSelect = true    //默认选中第一个
            }


            binding.sharesRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.sharesRecyclerView.adapter = object : BaseQuickAdapter<SellBankData, BaseViewHolder>(R.layout.item_choose_shares_investment, it.sellBankList) {
                override fun convert(helper: BaseViewHolder, item: SellBankData) {
                    val tradeAccount = if (item.tradeAccount.length>6) {
                        val start = item.tradeAccount.length-6
                        val end = item.tradeAccount.length
                        item.tradeAccount.substring(start,end)
                    } else item.tradeAccount
                    helper.setVisible(R.id.tradeAccount,true)
                    helper.setText(R.id.tradeAccount, tradeAccount)
                    helper.setText(R.id.cardName,item.bankTitle)
                    StringUtils2.loadImage(item.bankIcon,helper.getView(R.id.cardImg),R.drawable.kuaiyingbao_icon)
                    if (item.isSelect){
                        helper.setChecked(R.id.checkBox,true)
                        helper.setVisible(R.id.checkBox,true)
                    }else{
                        helper.setChecked(R.id.checkBox,false)
                        helper.setGone(R.id.checkBox,false)
                    }
                    helper.itemView.setOnClickListener {
                        // A tap toggles one row, so several accounts may be selected at once. With
                        // several selected, selectedBank is the last one switched on. Switching off
                        // the row held in selectedBank moves it to another selected row;
                        // updateSelectionUi clears it when none remain.
                        item.isSelect = !item.isSelect
                        if (item.isSelect){
                            selectedBank = item
                        }else if (selectedBank == item){
                            selectedBank = frontInfo?.sellBankList?.lastOrNull { bank -> bank.isSelect }
                        }
                        // Rebinding the row runs convert again, which calls updateSelectionUi with
                        // the new selection count.
                        notifyItemChanged(helper.absoluteAdapterPosition)

                    }
                    updateSelectionUi()
                }
            }


        }

    }

    /**
     * Adds one row to bankLayout for each receipt mode that has exactly one icon and skips modes
     * with any other icon count. It returns at once when the layout already holds more than one
     * child. Each row's tag is the mode's index and its check box is hidden. The divider is hidden
     * on the row for the last mode in the list.
     */
    private fun populateReceiptViews(){
        val container = binding.bankLayout
        if (container.childCount > 1) return

        frontInfo?.let {info ->
            info.receiptMode.forEachIndexed { index, item ->
                if (item.icons.size == 1) {
                    val view = LayoutInflater.from(this).inflate(R.layout.item_sellpage_onecard, null)
                    view.tag = index

                    container.addView(view)

                    view.findViewById<TextView>(R.id.bankName).text = item.name
                    view.findViewById<TextView>(R.id.bankTips).text = item.tip
                    StringUtils2.loadImage(item.icons[0],view.findViewById<ImageView>(R.id.bankImg), R.drawable.bbs_img_default_rect)
                    view.findViewById<ImageView>(R.id.checkBox).visibility = View.GONE

                    if (index == info.receiptMode.size-1){
                        view.findViewById<View>(R.id.divider).visibility = View.GONE
                    }
                }
            }
        }


    }

    /**
     * Enables or disables sellBtn and gives it the matching text and fill colours. Disabled uses
     * fixed ARGB colours; enabled uses the NC1 and NC15 resources. SellAmountWatcher also calls it
     * whenever the input's validity changes.
     */
    internal fun setSellEnabled(enabled: Boolean){
        if (!enabled){
            binding.sellBtn.isEnabled = false
            binding.sellBtn.setTextColor(Color.parseColor("#4C20202A"))
            binding.sellBtn.shapeBuilder?.setShapeSolidColor(Color.parseColor("#4CFFC343"))?.into(binding.sellBtn)
        }else{
            binding.sellBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.sellBtn.shapeBuilder?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC15))?.into(binding.sellBtn)
            binding.sellBtn.isEnabled = true
        }

    }

    /**
     * Needs frontInfo, which it reads with !!. Its only caller is the account adapter, which
     * exists only after frontInfo has loaded. With no selection it clears selectedBank and
     * disables selling. With one selected account it unlocks the input and the seek bar, and
     * enables selling only when the input is non-empty. With two or more it forces 100, locks the
     * input and hides the bar, so several accounts are always sent with 100.
     */
    private fun updateSelectionUi(){
        frontInfo!!.let{
            val selectCount = it.sellBankList.count { sell -> sell.isSelect }
            when(selectCount){
                0 -> {
                    selectedBank = null
                    setSellEnabled(false)
                }
                1 -> {
                    binding.inputNumEditText.isEnabled = true
                    binding.progressGroup.setVisible(true)
                    binding.sellRate.setVisible(true)
                    setSellEnabled(binding.inputNumEditText.text.toString().isNotEmpty())
                }
                else -> {
                    // Setting the text fires SellAmountWatcher, which validates it against
                    // selectedBank.
                    binding.inputNumEditText.setText("100")
                    binding.inputNumEditText.isEnabled = false
                    binding.progressGroup.setVisible(false)
                    binding.sellRate.setVisible(false)
                    setSellEnabled(true)
                }
            }

        }

        (selectedBank ?: return).let {
            binding.minPercentText.text = "${StringUtils2.toPercent(it.minRate.toDouble(),100.0)}%"
            binding.maxPercentText.text = "100%"
            // SeekBar.setMin exists only from API 26. On older devices the bar's minimum stays at
            // 0, and SellAmountWatcher is left to reject low values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                binding.progressBar.min = StringUtils2.toPercent(it.minRate.toDouble(),100.0).toInt()
            }

            binding.sellRate.text = it.maxRateTip
        }

    }

    /**
     * Returns whether the order may go on to the password step. It returns false when frontInfo is
     * missing, the input is empty, no account is selected, or one is selected without
     * selectedBank. With one account it works out the money left after the sale: applyRatio 0.2,
     * input 50 and availableBalance 10000 give (1 - 0.2 - 0.5) * 10000 = 3000. If that is under
     * minRetainMoney and skipRetainCheck is false, it shows the warning and returns false. Two or
     * more accounts pass without this check.
     */
    private fun checkSellAmount():Boolean{
        frontInfo?:return false
        val inputNum = binding.inputNumEditText.text.toString()
        if (inputNum.isEmpty()){
            return false
        }

        val sellSelectCount = frontInfo!!.sellBankList.count { it.isSelect }
        when(sellSelectCount){
            0 ->  return false
            1 -> {
                selectedBank?:return false
                selectedBank?.let {
                    //判断保留金额
                    val leftMoney = (1 - it.applyRatio- inputNum.toDouble()/100.0f) * it.availableBalance.toDouble()

                    AppLog.logDebugTagged("tougu","leftMoney:$leftMoney")
                    if ((leftMoney < frontInfo!!.minRetainMoney) && !skipRetainCheck){
                        showRetainWarningDialog()
                        return false
                    }
                }
            }
            else -> return true
        }
        return true
    }

    /**
     * Warns that the remaining amount would fall below the minimum holding. The left button sets
     * skipRetainCheck and clicks sellBtn again, so the same input passes checkSellAmount and goes
     * on to the password dialog. The right button does nothing more.
     */
    private fun showRetainWarningDialog(){
        CustomDialogWithBuilderMode.Builder(this)
            .setContent("剩余金额小于最低持有金额${frontInfo!!.minRetainMoney}元，如继续转出将触发清仓，建议您调低转出比例。")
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
                    skipRetainCheck = true
                    binding.sellBtn.performClick()
                    return false
                }

                override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                    return false
                }

                override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                    return false
                }

                override fun onBannerClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                    return false
                }
            })
            .showDialog()
    }

    /**
     * Loads the sell details. The params are the token, the app version, strategyCode from
     * initRequest, packType, and one tradeAccountList pair for each string in
     * initRequest.parcelData. initRequest must be set and its parcelData must be a non-null
     * ArrayList, or the cast throws. SellFrontInfoCallback routes the reply to the callbacks
     * below: success stores frontInfo and calls showSellInfo, and the error path only hides the
     * loading view.
     */
    override fun refreshData() {
        val requestConfig = RequestConfig<BaseResponse<SellFrontInfo>>()
        requestConfig.setRetryCount(1001)
        requestConfig.setParams(arrayListOf(
            KeyValueData("userToken",UserSession.getUserToken()),
            KeyValueData("version",DeviceInfo.versionName),
            KeyValueData("strategyCode",initRequest?.stockCode),
            KeyValueData("packType",DeviceInfo.appStatus)
        ))
        generateArray(initRequest!!.parcelData as ArrayList<String?>,requestConfig.params)

        requestConfig.setCacheEnabled(false)
        requestConfig.setShowDialog(false)
        requestConfig.setCancelable(false)
        requestConfig.setSuccessCallback { response: BaseResponse<SellFrontInfo> ->
                tipsHelper?.hideLoading()
                frontInfo = response.data
                showSellInfo()
            }
        requestConfig.setErrorCallback { e: ApiException? ->
                tipsHelper?.hideLoading()
                e?.displayMessage
            }
        // Shows dialog 0 when loading is on; the callback dismisses it under the same check.
        if (requestConfig.isLoadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                requestConfig.isCacheEnabled,
                requestConfig.isCancelable,
                requestConfig.isSilent,
                requestConfig.isFormBody,
                requestConfig.isEncrypted,
                requestConfig.retryCount,
                requestConfig.params,
                requestConfig.extraParams,
                SellFrontInfoCallback(requestConfig, this, requestConfig.type, requestConfig.clazz)
            )
        )
    }

    // 将 ArrayList<String> 转换为 ArrayList<KeyValueData>
    fun generateArray(
        parcelData: ArrayList<String?>?,
        params: MutableList<KeyValueData>?
    ) {
        // Adds one pair per element, all under the same key tradeAccountList, in list order. For
        // example, [A, B] adds tradeAccountList=A and tradeAccountList=B. A null list adds
        // nothing, and null elements are added as null values.
        if (parcelData != null) {
            for (i in parcelData.indices) {
                params?.add(KeyValueData("tradeAccountList", parcelData[i]))
            }
        }
    }

    /**
     * Returns null while frontInfo is missing. Otherwise it returns a JSON array of the
     * tradeAccount of each selected account in list order, which is empty when none is selected.
     */
    fun generateJsonArray(): JSONArray? {
        frontInfo ?: return null
        val params = JSONArray()
        for (i in frontInfo!!.sellBankList.indices) {
            if (frontInfo!!.sellBankList[i].isSelect)
                params.put(frontInfo!!.sellBankList[i].tradeAccount)
        }
        return params
    }

    /**
     * Submits the order with the password that came through the handler. The password goes through
     * GuomiCipher.encrypt before sending, RollOutRate is the raw text of the input, and
     * tradeAccountList is the JSON array from generateJsonArray.
     */
    private fun sendSellRequest(payPwd:String){
        val requestConfig = RequestConfig<BaseResponse<SellResult>>()
        requestConfig.setRetryCount(1002)
        val userToken = UserSession.getUserToken()
        val passWd = GuomiCipher.encrypt(payPwd, true)
        val transactionAmount = binding.inputNumEditText.text.toString()

        val strategyCode = initRequest?.stockCode
        val params:ArrayList<KeyValueData?> = arrayListOf(
            KeyValueData("userToken",userToken),
            KeyValueData("TradePassword",passWd),
            KeyValueData("RollOutRate",transactionAmount),
            KeyValueData("strategyCode",strategyCode),
            KeyValueData("version",DeviceInfo.versionName),
            KeyValueData("packType",DeviceInfo.appStatus),
            KeyValueData("tradeAccountList",generateJsonArray())
        )
        requestConfig.setParams(params)
        requestConfig.setCacheEnabled(false)
        requestConfig.setShowDialog(true)
        requestConfig.setSilent(true)
        requestConfig.setCancelable(false)
        // Branches on response.code. Code 0 opens PayResultFundGroupInvestmentSellActivity with
        // response.data both as parcelData of a new ActivityRequestContext under initRequest and
        // under serializable, then closes this screen. Code 600 shows a frozen-account toast. Code
        // 601 hands off to FundNavigator.invokeWithTrue. Code 417 offers either a password reset
        // or a new entry. Any other code shows response.message in a dialog.
        requestConfig.setSuccessCallback { response:BaseResponse<SellResult> ->
                when(response.code){
                    0 -> {
                        val  resultIntent= Intent()
                        val bundle = Bundle()
                        val initRequest_new = ActivityRequestContext()
                        initRequest_new.parcelData = response.data
                        bundle.putSerializable("initRequest",initRequest_new)
                        bundle.putSerializable("serializable", response.data)
                        resultIntent.putExtras(bundle)
                        resultIntent.setClass(this, PayResultFundGroupInvestmentSellActivity::class.java)
                        startActivity(resultIntent)
                        finish()
                    }

                    600 -> {
                        ToastTool.showCustomViewToast(this,response.message,"账号冻结中",R.layout.layout_toast_trade_error,Gravity.CENTER)
                    }

                    601 -> {
                        FundNavigator.invokeWithTrue(this, FundGroupWithInvestmentSellResultCallback())
                    }

                    417 -> {
                        FundConfirmDialog(this,"提示", response.message, "重试","找回密码", object : FundConfirmDialog.ConfirmListener {
                            // Goes through handler message 4, which opens ForgetTradePwdActivity.
                            override fun onConfirm() {
                                handler.sendEmptyMessage(4)
                            }

                            // Opens the password dialog again with the same handler.
                            override fun onCancel() {
                                FundNavigator.showPayPwdDialog(handler)
                            }

                        }).show()
                    }

                    else -> {
                        CustomDialog(this, 0, null, false, "",  response.message).show()
                    }
                }
            }
        // The error callback itself only prints the stack trace.
        requestConfig.setErrorCallback(SellErrorLogger)
        if (requestConfig.isLoadingShown) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                requestConfig.isCacheEnabled,
                requestConfig.isCancelable,
                requestConfig.isSilent,
                requestConfig.isFormBody,
                requestConfig.isEncrypted,
                requestConfig.retryCount,
                requestConfig.params,
                requestConfig.extraParams,
                SellSubmitCallback(requestConfig, this, requestConfig.type, requestConfig.clazz)
            )
        )

    }

    companion object {
        /** Answer of the 601 check (FundNavigator.invokeWithTrue); nothing more happens on this screen. */
        @JvmStatic
        fun relay(value: Boolean) {
        }
    }
}
