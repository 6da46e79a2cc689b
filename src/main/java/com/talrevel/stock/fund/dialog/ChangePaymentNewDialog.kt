/*
 * Shows a full-screen bottom dialog listing bank cards or payment methods for a fund trade and
 * hands the tapped entry back through PaymentCallback. newInstance packs the DialogBean fields
 * into arguments. onCreateView then wires the clicks, reads those arguments and builds the adapter
 * in initData, and only then calls requestPaymentData. That method picks a request id from
 * tradeType, and its success callback replaces the adapter's rows. Each bound row shows a
 * checkmark when it matches cardId, and tapping a row moves the isDefault flag, calls the callback
 * and dismisses the dialog.
 */
package com.talrevel.stock.fund.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogChoosePaymentBinding
import network.RequestClient
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.DialogBean
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardData
import com.talrevel.stock.data.entity.kotlinData.FundTradeBankCardInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.manager.WebPageLauncher
import com.talrevel.stock.fund.activity.BankCardListActivity
import com.talrevel.stock.fund.activity.FundCashInActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import util3.StringUtils2

/**
 * The dialog is its own click listener, so cancelBtn and container share onClick.
 */
class ChangePaymentNewDialog : DialogFragment(), View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws a
     * NullPointerException outside that window.
     */
    private var binding: DialogChoosePaymentBinding? = null
    private val getBinding: DialogChoosePaymentBinding
        get() = binding!!
    /**
     * Filled from the response of the shared request branch; the tradeType 1 branch never assigns
     * it.
     */
    private var selectedCard: FundTradeBankCardData? = null
    /**
     * Inflated on first access with no parent; setEvent touches it first, from onCreateView, so a
     * context is already attached.
     */
    private val footerView by lazy { LayoutInflater.from(context).inflate(R.layout.footer_choose_payment,null) }
    private val getFooterView: View
        get() = footerView
    private var paymentAdapter: PaymentAdapter? = null

    private var paymentCallback: PaymentCallback? = null

    //当前的方式
    private var currentPayment = 0

    //传入数据的类型
    private var tradeType = 0

    //列表默认选中第一个
    private var selectedPosition = 0

    private var fundCode = ""

    private var cardId = ""

    /**
     * Maps tradeType to a request id and parameter key: 0→1030 fundCode, 2→1071 strategyCode,
     * 3→1067 fundCode, 4→1070 planId, 5→1072 fundCode. Each key takes its value from fundCode.
     * Type 1 sends its own request 1031 at once, and any other value sends nothing.
     */
    private fun requestPaymentData() {
        var params : ArrayList<KeyValueData> = ArrayList()
        // Stays -1 for tradeType 1 and for unknown types, which skips the shared request below.
        var type = -1
        if (tradeType == 0){
             params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()),
                 KeyValueData("fundCode",fundCode))
            type = 1030
        }else if (tradeType == 1){
            // Throws ClassCastException if the host activity is not a SystemBasicActivity.
            val activity = context as SystemBasicActivity
            val config = RequestConfig<BaseResponse<FundTradeBankCardData>>()
            config.requestId = 1031
            config.params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("fundCode",fundCode))
            config.cacheEnabled = false
            config.successCallback = {
                updateCardList(it.data.items)
            }
            config.errorCallback = {
                it?.displayMessage
            }
            // The loading dialog opened here is closed in both onApiError and onSuccess, so it
            // never stays up after a response.
            if (config.showLoading) {
                activity.showDialog(0)
            }
            //回调中关闭加载框并分发结果
            activity.mDisposables.add(RequestClient.request(config.isPost, config.isJsonBody, config.isEncrypt,
                config.needLogin, config.isRetry, config.requestId, config.params, config.headers,
                object : ApiStringCallback<BaseResponse<FundTradeBankCardData>>(config.responseType, config.responseClass) {
                    override fun onApiError(e: ApiException?) {
                        if (config.showLoading) {
                            activity.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<FundTradeBankCardData>) {
                        if (config.showLoading) {
                            activity.dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        // Clears the activity's first-request flag after any success; isFirst
                        // below reports that same flag to the callback.
                        activity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return activity.isFirstTag
                    }
                }))
        }else if (tradeType == 2){
            params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("strategyCode",fundCode))
            type = 1071
        }else if (tradeType == 3){
            params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("fundCode",fundCode))
            type = 1067
        }else if (tradeType == 4){
            params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("planId",fundCode))
            type = 1070
        }else if (tradeType == 5){
            params = arrayListOf(KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("fundCode",fundCode))
            type = 1072
        }
        // Example: tradeType 4 with fundCode "P1" sends usertoken plus planId=P1 under request id
        // 1070.
        if (type != -1){
            val activity = context as SystemBasicActivity
            val config = RequestConfig<BaseResponse<FundTradeBankCardData>>()
            config.requestId = type
            config.params = params
            config.cacheEnabled = false
            // Unlike the 1031 branch, this branch also keeps the whole response in selectedCard
            // before refreshing the list.
            config.successCallback = {
                selectedCard = it.data
                updateCardList(it.data.items)
            }
            config.errorCallback = {
                it?.printStackTrace()
            }
            if (config.showLoading) {
                activity.showDialog(0)
            }
            //回调中关闭加载框并分发结果
            activity.mDisposables.add(RequestClient.request(config.isPost, config.isJsonBody, config.isEncrypt,
                config.needLogin, config.isRetry, config.requestId, config.params, config.headers,
                object : ApiStringCallback<BaseResponse<FundTradeBankCardData>>(config.responseType, config.responseClass) {
                    override fun onApiError(e: ApiException?) {
                        if (config.showLoading) {
                            activity.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<FundTradeBankCardData>) {
                        if (config.showLoading) {
                            activity.dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        activity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return activity.isFirstTag
                    }
                }))
        }
    }

    /**
     * Opens the bank card list screen with no extras; the view argument is not read.
     */
    private fun openBankCardList(view: View) {
        (context as SystemBasicActivity).moveNextActivity(
            BankCardListActivity::class.java,null
        )
    }

    /**
     * A null or empty list returns early, so the rows already shown are kept rather than cleared.
     */
    private fun updateCardList(items: ArrayList<FundTradeBankCardInfo>?) {
        if (items.isNullOrEmpty()){
            return
        }
        paymentAdapter?.setNewData(items)
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so tradeType and currentPayment default to 0
     * whether the arguments or the key are absent.
     */
    private fun initData() {
        cardId = arguments?.getString("cardId") ?: ""
        fundCode = arguments?.getString("fundCode") ?: ""
        tradeType = arguments?.getInt("tradeType") ?: 0
        currentPayment = arguments?.getInt("currentPayment") ?: 0
        paymentAdapter = PaymentAdapter()
        getBinding.paymentRecyclerView.layoutManager = LinearLayoutManager(context)
        getBinding.paymentRecyclerView.adapter = paymentAdapter

        // Only tradeType 1 changes the title, to one asking for the receiving method; the other
        // types keep the layout's title.
        if (tradeType == 1){
            getBinding.dialogTitle.text = "请选择到账方式"
        }
        // The footer, whose click opens the card list, appears only for types 0, 2, 3 and 4.
        // Removing footers first keeps a repeated call from adding it twice.
        if (tradeType == 0 || tradeType == 2 || tradeType ==3 || tradeType ==4){
            paymentAdapter?.removeAllFooterView()
            paymentAdapter?.addFooterView(getFooterView)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        getBinding.cancelBtn.setOnClickListener(this@ChangePaymentNewDialog)
        getBinding.container.setOnClickListener(this@ChangePaymentNewDialog)
        setEvent()
    }

    private fun setEvent() {
        //点击添加
        getFooterView.setOnClickListener {
            openBankCardList(it)
        }

    }

    fun setPaymentCallback(callback: PaymentCallback) {
        this.paymentCallback = callback
    }

    /**
     * setPayment receives the tapped item after its isDefault flag has been set to true.
     */
    interface PaymentCallback {
        fun setPayment(
            paymentData: FundTradeBankCardInfo?
        )
    }

    /**
     * 设置支付方式布局和相关逻辑
     * */
    internal inner class PaymentAdapter : BaseQuickAdapter<FundTradeBankCardInfo, BaseViewHolder>(R.layout.item_choose_payment) {
        /**
         * Binds one row: name, tip, bank icon with a fallback drawable, the checkmark, and action
         * buttons chosen by item.payment.
         */
        override fun convert(helper: BaseViewHolder, item: FundTradeBankCardInfo){
            helper.setText(R.id.paymentName,item.bankTitle)
            helper.setText(R.id.paymentTips, item.tip)
            // With no cardId, the default card is marked; otherwise only the row whose id equals
            // cardId. Example: cardId "" and item.isDefault true shows the checkmark.
            // selectedPosition ends as the position of the last matching row bound.
            if ((cardId.isNullOrEmpty() && item.isDefault) || item.id == cardId){
                helper.setVisible(R.id.checkBox,true)
                selectedPosition = helper.absoluteAdapterPosition
            }else{
                helper.setGone(R.id.checkBox,false)
            }
            StringUtils2.loadImage(item.bankIcon, helper.getView<ImageView>(R.id.paymentImg),R.drawable.kuaiyingbao_icon)
            //点击
            helper.itemView.setOnClickListener {
                data[selectedPosition].isDefault = false
                item.isDefault = true
                paymentCallback?.setPayment(item)
                this@ChangePaymentNewDialog.dismissAllowingStateLoss()
            }

            //设置操作按钮
            when(item.payment){
                0 ->{
                    helper.setGone(R.id.paymentEvent1,false)
                    if (tradeType != 1){
                        //充值
                        helper.setVisible(R.id.paymentEvent2,true)
                    }else{
                        helper.setGone(R.id.paymentEvent2,false)
                    }
                    helper.setText(R.id.paymentEvent2,"充值")
                    // The recharge listener is attached even when the button is hidden for
                    // tradeType 1.
                    helper.getView<TextView>(R.id.paymentEvent2).setOnClickListener {
                        ((context as SystemBasicActivity).moveNextActivity(
                                FundCashInActivity::class.java, null))
                    }
                }
                1 ->{
                    //默认什么都没有
                    helper.setText(R.id.paymentName,item.bankTitle)
                    helper.setGone(R.id.paymentEvent2,false)
                    helper.setGone(R.id.paymentEvent1,false)
                }
                2 ->{
                    helper.setGone(R.id.paymentEvent2,false)
                    helper.setVisible(R.id.paymentEvent1,true)
                    //转账
                    helper.setText(R.id.paymentEvent1,"转账说明")
                    helper.getView<TextView>(R.id.paymentEvent1).setOnClickListener {
                        WebPageLauncher.openWebWithTitle(item.explanationPageUrl,"转账说明")
                    }
                }
            }
        }
    }

    /**
     * Only cancelBtn and allBg dismiss; clicks with any other id are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancelBtn, R.id.allBg -> dismissAllowingStateLoss()
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog exists, so the no-title bottom_dialog style
        // applies to it.
        setStyle(STYLE_NO_TITLE, R.style.bottom_dialog);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Order matters: requestPaymentData needs the adapter and tradeType that initData sets.
        // initView first inflates the footer and gives it its listener.
        binding = DialogChoosePaymentBinding.inflate(inflater, container, false)
        initView()
        initData()
        requestPaymentData()
        return getBinding.root
    }

    override fun onStart() {
        super.onStart()
        //控制弹窗的宽高
        val dm = DisplayMetrics()
        // Sizes the window to the full display width and height, measured from the host activity.
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.setLayout(dm.widthPixels, dm.heightPixels)
    }

    /**
     * Adds the dialog in a plain transaction; commit() throws IllegalStateException if the manager
     * has already saved its state.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        //开启一个事务，添加弹框并提交
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }

    companion object {
        /**
         * 根据dialog类型初始化数据
         * */
        fun newInstance(data: DialogBean, currentPayment: Int): ChangePaymentNewDialog {
            val args = Bundle()
            val fragment = ChangePaymentNewDialog()
            args.putSerializable("data",data)
            args.putInt("currentPayment",currentPayment)
            args.putInt("tradeType",data.tradeType)
            args.putString("fundCode",data.fundCode)
            args.putString("cardId",data.cardId)
            fragment.arguments = args
            return fragment
        }
    }

}
