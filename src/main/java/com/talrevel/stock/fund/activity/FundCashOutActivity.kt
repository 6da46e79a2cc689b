/*
 * Redeems a fund wallet balance to one or more receipt cards. Each onResume calls refreshData,
 * which posts the user token and every trade account from the launching request. On success it
 * stores walletData and calls bindWalletData, which fills the fund header, the receipt card rows
 * and the payout choice checkboxes. Typing goes through AmountTextWatcher into validateInput,
 * which limits the input length and checks it against enableShares to switch the sell button. A
 * sell click opens the pay password dialog, whose password comes back to the handler as message 2
 * and is then submitted. walletData is the shared state, and several handlers return early while
 * it is still null.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.Choice
import com.talrevel.stock.data.entity.kotlinData.FundWalletPageData
import com.talrevel.stock.data.entity.kotlinData.ReceiptTypeData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.DecimalInputWatcher
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import app.binding.CashTransferOutNewBinding
import app.ext.setVisible
import java.lang.reflect.Type
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig

import util3.DensityUtils
import app.ui2.StatusBarHelper
import util3.StringUtils2
import margin.MarginUtils
//赎回页
class FundCashOutActivity : SystemBasicSubActivity() {
    /**
     * Assigned in setLayout; setEvent and every handler read it, so setLayout must run before
     * them.
     */
    private lateinit var binding: CashTransferOutNewBinding
    /**
     * Null until the first successful refresh, then replaced by each later refresh; enableShares
     * is the redeemable amount the input is checked against.
     */
    private var walletData:FundWalletPageData? = null
    /**
     * Id of the Choice tagged on whichever checkbox was last checked; stays "0" until a checkbox
     * with a Choice tag is checked, and is sent with the trade.
     */
    private var choiceId:String = "0"

    /**
     * Message 2 carries the entered trade password as a String in obj and submits it; message 4
     * opens the forgotten trade password screen.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                2 -> {//交易密码输入完成
                    submitCashOut(msg.obj as String)
                }
                4->{
                    moveNextActivity(ForgetTradePwdActivity::class.java,null)
                }
            }
        }
    }
    /**
     * Both states use NC1 text; only the background tells them apart, and the disabled one is a
     * translucent color.
     */
    fun setButtonEnabled(enable:Boolean){
        if(!enable){
            binding.sellBtn.isEnabled = false
            binding.sellBtn.setBackgroundColor(Color.parseColor("#4CFFC343"))
            binding.sellBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
        }else{
            binding.sellBtn.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            binding.sellBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.NC15))
            binding.sellBtn.isEnabled = true
        }
    }
    /**
     * Caps typed length before validating: once the text has two or more decimals, the cap is dot
     * index + 3, at most 9. For example, "1234.56" has its dot at 4, so the cap is 7; any other
     * text is capped at 9.
     */
    private fun validateInput():Boolean{
        val value = StringUtils2.isEmptyText(binding.editMoney.text.toString())
        if(!value && binding.editMoney.text.toString().matches("\\d+\\.\\d\\d+".toRegex())){
            val number = binding.editMoney.text.toString().indexOf(".")
            val limit = number + 2 + 1
            binding.editMoney.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(if (limit < 9) limit else 9))
        }else{
            //只能输入9位数字
            binding.editMoney.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
        }
        val balance = binding.editMoney.text.toString()
        // An empty field returns false without touching the tip or the button; the watcher handles
        // the empty case itself.
        if(balance.isEmpty())return false
        // Callers must only reach here after data has loaded.
        val walletData = walletData!!
        val canTransfer = walletData.enableShares.toDouble()
        // Example: with enableShares "100.00", typing 150 shows the limit tip in NC12 and disables
        // the button, while 80 hides the tip and enables it.
        if(balance.toDouble() > canTransfer){
            binding.errorTips.setVisible(true)
            binding.errorTips.text = "当前可转出${walletData.enableShares}元"
            binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC12))
            setButtonEnabled(false)
            return false
        }else{
            binding.errorTips.setVisible(false)
            setButtonEnabled(true)
        }
       return true
    }
    //提交赎回
    private fun submitCashOut(pwd:String){
        // The amount is read from the field again at submit time, so it is the value the password
        // was entered for.
        val amount = binding.editMoney.text.toString()
        val code = walletData!!.fundCode
        // The literal 2, choiceId and the trade account list from the launching request go to
        // FundNavigator unchanged; the callback below decides what happens next.
        FundNavigator.submitFundOperationSimple(this,2,amount,code,
            pwd,true,choiceId,"",initRequest!!.parcelData as ArrayList<String>,
            object : FundNavigator.TradeResultCallback {
                // Passes the amount, the returned transaction id and the stock name to the result
                // screen, then finishes so Back does not return to this form.
                override fun onSuccess(transId: String) {
                    val data = ActivityRequestContext().apply {
                        moneyValue = binding.editMoney.text.toString()
                        this.id = transId
                        boo = true
                        if(initRequest!=null){
                            stockName = initRequest.stockName
                        }
                    }
                    moveNextActivity(PayResultFundPurchaseActivity::class.java,data)
                    finish()
                }

                override fun onFailure(transId: String, message: String) {

                }

                // Reopens the password dialog with the same handler, so the new password arrives
                // as message 2 again.
                override fun onRetry() {
                    FundNavigator.showPayPwdDialog(handler)
                }

                // Goes through the handler, which runs the navigation as message 4.
                override fun onForgetPassword() {
                    handler.sendEmptyMessage(4)
                }

            })
    }
    /**
     * Does nothing until data has loaded.
     */
    private fun onHelpClick(v: View) {
        val walletData = walletData ?: return
        AppNavigator.openWebWithTitle(walletData.helpUrl,"转出帮助")
    }
    private fun onAllClick(v: View) {
        val walletData = walletData ?: return
        // setText fires AmountTextWatcher, so the full amount is validated and the button state
        // updated.
        binding.editMoney.setText(walletData.enableShares)
    }

    /**
     * The row clicks only ever check a box; the change listeners uncheck the other one.
     */
    private fun onCheck1LayoutClick(v: View) {
        binding.checkBox1.isChecked = true
    }

    private fun onCheck2LayoutClick(v: View) {
        binding.checkBox2.isChecked = true
    }

    private fun onCheckBox1Changed(compoundButton: CompoundButton, b: Boolean) {
        // Keeps the pair exclusive. Checking box 1 unchecks box 2, whose listener sets box 1 to
        // the value it already has, so CompoundButton fires no further event and the loop stops.
        binding.checkBox2.isChecked = !b
        if (b){
            (binding.checkBox1.tag as? Choice)?.let { choiceId = it.id }
        }
    }

    private fun onCheckBox2Changed(compoundButton: CompoundButton, b: Boolean) {
        binding.checkBox1.isChecked = !b
        // In the single-choice layout, box 1 sits in the hidden row.
        if (walletData?.choice?.size ==1 && !b){
            binding.checkBox1.isChecked = true
        }
        if (b){
            (binding.checkBox2.tag as? Choice)?.let { choiceId = it.id }
        }
    }
    /**
     * The password dialog opens only when data has loaded and the amount passes validation.
     */
    private fun onSellClick(v: View) {
        if (walletData == null) return
        if(validateInput()){
            FundNavigator.showPayPwdDialog(handler)
        }
    }
    /**
     * Called once from onCreate; data binding happens later on every resume.
     */
    private fun setEvent(){
        binding.helpInfo.setOnClickListener { this.onHelpClick(it) }
        binding.editMoney.addTextChangedListener(AmountTextWatcher(binding.editMoney))
        binding.allBtn.setOnClickListener { this.onAllClick(it) }
        binding.check1Layout.setOnClickListener { this.onCheck1LayoutClick(it) }
        binding.check2Layout.setOnClickListener { this.onCheck2LayoutClick(it) }
        binding.checkBox1.setOnCheckedChangeListener { compoundButton, b ->
            onCheckBox1Changed(
                compoundButton,
                b
            )
        }
        binding.checkBox2.setOnCheckedChangeListener { compoundButton, b ->
            onCheckBox2Changed(
                compoundButton,
                b
            )
        }
        binding.sellBtn.setOnClickListener { this.onSellClick(it) }
    }
    /**
     * Builds one row per receipt mode. Returns once bankLayout has more than one child, so later
     * refreshes stop adding rows once that count is reached.
     */
    private fun bindReceiptCards(){
        val walletData = walletData ?: return
        if(binding.bankLayout.childCount>1)return
        // An entry with exactly one icon gets the single-card row; any other icon count, including
        // zero, gets the multi-card row.
        walletData.receiptMode.forEachIndexed { index,data->
            if (data.icons.size == 1){//单卡

                val view = LayoutInflater.from(this).inflate(R.layout.item_sellpage_onecard, null)
                // The row's tag is its index in receiptMode.
                view.tag = index
                binding.bankLayout.addView(view)
                view.findViewById<TextView>(R.id.bankName).text = data.name
                view.findViewById<TextView>(R.id.bankTips).text = data.tip
                StringUtils2.loadRectImage(data.icons[0],view.findViewById<ImageView>(R.id.bankImg),R.drawable.bbs_img_default_rect)
                view.findViewById<ImageView>(R.id.checkBox).visibility = View.GONE
                view.findViewById<View>(R.id.divider).visibility = View.GONE
                view.setOnClickListener { v ->
                    selectSingleReceipt(data, v)
                }
                // Overwrites the "最多可转出" hint that bindWalletData set just before this call.
                binding.editMoney.hint = walletData.inputPlaceholder
                binding.errorTips.text = walletData.inputPlaceholder
                // When the request carries more than one trade account, the field is locked to the
                // full enableShares, so only a full redemption is possible.
                if((initRequest!!.parcelData as ArrayList<*>).size>1){
                    binding.editMoney.isEnabled = false
                    binding.editMoney.setText(walletData.enableShares)
                }else{
                    binding.editMoney.isEnabled = true
                }
            }else{//多卡
                val view = LayoutInflater.from(this).inflate(R.layout.item_sellpage_multicard, null)
                view.tag = index
                binding.bankLayout.addView(view)
                view.findViewById<TextView>(R.id.cardsTitle).text = data.name
                view.findViewById<ImageView>(R.id.checkBox).visibility = View.GONE
                view.findViewById<View>(R.id.divider).visibility = View.GONE
                view.setOnClickListener { v ->
                    selectMultiReceipt(data, v)
                }
                val group = view.findViewById<LinearLayout>(R.id.iconLayout)
                // Each icon is 36dp square; every icon after the first gets a negative margin so
                // the icons overlap in a row.
                data.icons.forEachIndexed { iconIndex, s ->
                    val image = ImageView(this)
                    image.layoutParams = LinearLayout.LayoutParams(DensityUtils.dp(36),DensityUtils.dp(36))
                    StringUtils2.loadRectImage(s,image,R.drawable.bbs_img_default_rect)
                    group.addView(image)
                    if (iconIndex>0){
                        image.layoutParams?.also {
                            (it as? ViewGroup.MarginLayoutParams)?.also {
                                MarginUtils.applyMargin(it,LayoutUtils.negativeMargin(-15))
                            }
                        }
                    }
                }
                // Any multi-card entry forces a full redemption with a locked field; the row
                // processed last decides the final field state.
                binding.editMoney.setText(walletData.enableShares)
                binding.editMoney.isEnabled = false
                binding.errorTips.text = "多银行卡赎回时，只支持全部赎回"
                binding.errorTips.setTextColor(ContextCompat.getColor(this, R.color.NC4))
            }
        }
    }
    /**
     * Only marks the entry as default; it does not clear the other entries or change the UI.
     */
    private fun selectSingleReceipt(data:ReceiptTypeData,v:View){
        data.isDefault = true

    }
    private fun selectMultiReceipt(data:ReceiptTypeData,v:View){
        // Same as the single-card case: only the flag on this entry changes.
        data.isDefault = true
    }
    /**
     * Order matters: the hint is set first, then bindReceiptCards may replace it. The choices are
     * bound last, and an empty or null list leaves the checkboxes as they were.
     */
    private fun bindWalletData(){
        val walletData = walletData ?: return
        //渲染业务编辑页
        //初始化输入框
        binding.editMoney.hint = "最多可转出${walletData.enableShares}元"
        //渲染接收方式
        bindReceiptCards()
        StringUtils2.loadIcon(walletData.fundWalletIcon,binding.fundIcon,R.drawable.kuaiyingbao_icon)
        binding.fundName.text = walletData.fundName+"("+walletData.fundCode+")"
        binding.companyTips.text = walletData.appTip
        val choiceList = walletData.choice
        if (choiceList.isNullOrEmpty())return
        // With one choice, only box 2 shows; checking it triggers its listener, which sets
        // choiceId from the tag.
        if (walletData.choice.size == 1){
            binding.check1Layout.setVisible(false)
            binding.checkText2.text = choiceList[0].title
            binding.checkTextTips2.text = choiceList[0].content
            binding.checkBox2.tag = choiceList[0]
            binding.checkBox2.isChecked = true
        }else{
            // With two or more choices, the first goes on box 1 and the second on box 2; any
            // choices after index 1 are never shown.
            binding.check1Layout.setVisible(true)
            walletData.choice.also {
                it?.also {
                    binding.checkText1.text = it[0].title
                    binding.checkTextTips1.text = it[0].content
                    binding.checkBox1.tag = it[0]
                    binding.checkBox1.isChecked = true

                    binding.checkText2.text = it[1].title
                    binding.checkTextTips2.text = it[1].content
                    binding.checkBox2.tag = it[1]
                    binding.checkBox2.isChecked = false
                }
            }
        }

    }

    /**
     * An empty field resets to a 20sp normal font, disables the button and shows the tip in NC4.
     * Any other text switches to a 30sp bold font and is validated.
     */
    inner class AmountTextWatcher(text: EditText?) : DecimalInputWatcher(text!!) {
        override fun afterTextChanged(s: Editable) {
            if (TextUtils.isEmpty(s)) {
                binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.editMoney.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                setButtonEnabled(false)
                binding.errorTips.setTextColor(ContextCompat.getColor(this@FundCashOutActivity, R.color.NC4))
                return
            }
            binding.editMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
            binding.editMoney.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // "12." passes, while "." or "1.2.3" returns here and leaves the button as it was.
            if (!s.toString().matches("\\d+\\.?\\d*".toRegex())) return
            // validateInput already enables the button when the amount is valid; this call sets
            // the same state.
            if(validateInput()){
                setButtonEnabled(true)
            }
        }


    }

    /**
     * Adds one "tradeAccountList" pair per account, so the key repeats once per entry; an empty
     * list adds nothing.
     */
    fun generateArray(list: ArrayList<String>, params: MutableList<KeyValueData>) {
        for (i in list.indices) {
            params.add(KeyValueData("tradeAccountList", list[i]))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this,ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setLightStatusBar(this)
        titleNameView.text = "转出"
        setEvent()
    }

    /**
     * Reloads on every resume, so the balance and choices are current after returning from other
     * screens.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun refreshData() {
        // Caching is off so each resume fetches a fresh balance. On error the loading view is
        // hidden and the exception is only logged, so walletData keeps its previous value.
        val config = RequestConfig<BaseResponse<FundWalletPageData>>().apply {
            retryCount = 1076
            params.add(KeyValueData("usertoken", UserSession.getUserToken()))
            generateArray(initRequest!!.parcelData as ArrayList<String>, this.params)
            cacheEnabled = false
            successCallback = {
                tipsHelper?.hideLoading()
                walletData = it.data
                bindWalletData()
            }
            errorCallback = { exception: ApiException? ->
                tipsHelper?.hideLoading()
                exception?.printStackTrace()
            }
        }
        // Dialog 0 shown here is dismissed by RequestCallback2 on success or error under the same
        // loadingShown check, so each show is matched by one dismiss.
        if (config.loadingShown){
            showDialog(0)
        }
        // The request's disposable is kept in mDisposables with the activity's other
        // subscriptions.
        mDisposables.add(
            RxHttp.requestGeneric(
                config.showDialog,
                config.silent,
                config.cancelable,
                config.enabled,
                config.cacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                RequestCallback2(config, this, config.genericType,config.resultClass)
            )
        )
    }

    /**
     * Connects ApiStringCallback to the lambdas in RequestConfig: it dismisses the loading dialog,
     * then calls the success or error callback. It also shows the error message as a toast when
     * showToast is set.
     */
    class RequestCallback2<T>(private val config: RequestConfig<T>, private val activity: SystemBasicActivity, type: Type,clazz: Class<*>) : ApiStringCallback<T>(type, clazz as Class<T>) {
        override fun onApiError(e: ApiException?) {
            if(config.loadingShown){
                activity.dismissDialog(0)
            }
            config.errorCallback?.invoke(e)
            if (config.showToast) {
                ToastTool.showToast(e?.message);
            }
        }

        override fun onSuccess(o: T) {
            if(config.loadingShown){
                activity.dismissDialog(0)
            }
            config.successCallback?.invoke(o)
            // Cleared only after a success; isFirst reports this flag back to the base callback.
            activity.isFirstTag = false
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }
    /**
     * The only place binding is assigned; the root view becomes the content view.
     */
    override fun setLayout() {
        binding = CashTransferOutNewBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
    }
}
