/*
 * Lets the user tick one or more share cards for a fund and then opens a cash-out or sell screen
 * with the chosen trade accounts. newInstance stores the fund code, trade type and an
 * ActivityRequestContext in arguments. onCreateView inflates the binding, wires the buttons in
 * initView, reads arguments and builds the adapter in initData, and then calls requestShares,
 * whose response fills the adapter. Tapping a row toggles its checked flag. The sure button
 * gathers the accounts of every checked card into the request context and opens the screen chosen
 * by tradeType, which also picks the request id, parameter name, title and row layout.
 */
package com.talrevel.stock.fund.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.DialogChooseSharesCardBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundSharesCardData
import com.talrevel.stock.data.entity.kotlinData.FundSharesCardInfo
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.activity.FundCashOutActivity
import com.talrevel.stock.fund.activity.FundGroupWithInvestmentSellActivity
import com.talrevel.stock.fund.activity.telrovan.TelrovanSellActivity
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

import util3.StringUtils2

class ChooseSharesCardDialog : DialogFragment(), View.OnClickListener {
    private var binding: DialogChooseSharesCardBinding? = null
    /**
     * Valid only while the view exists; binding is nulled in onDestroyView.
     */
    private val getBinding get() = binding!!
    private var paymentAdapter: PaymentAdapter? = null
    /**
     * Values 0 to 3 drive every branch; any other value sends empty params with request id -1 and
     * opens nothing on confirm.
     */
    private var tradeType = 0
    private var requestContext: ActivityRequestContext? = null
    /**
     * For tradeType 2 and 3 this value is sent as strategyCode or planId instead of fundCode.
     */
    private var fundCode: String = ""


    private fun initData() {
        // These are read after initView but before requestShares, which needs both.
        fundCode = arguments?.getString("fundCode") ?: ""
        tradeType = arguments?.getInt("tradeType") ?: 0
        paymentAdapter = PaymentAdapter()
        getBinding.paymentRecyclerView.layoutManager = LinearLayoutManager(context)
        getBinding.paymentRecyclerView.adapter = paymentAdapter
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        getBinding.cancelBtn.setOnClickListener(this)
        getBinding.container.setOnClickListener(this)
        setEvent()
        // The sure listener reads this field at click time, so setting it after setEvent is
        // enough.
        requestContext = arguments?.getSerializable("dataContext") as? ActivityRequestContext


    }

    private fun setEvent() {
        getBinding.sureBtn.setOnClickListener {
            requestContext?.apply {
                val items = arrayListOf<String>()
                // Counts checked cards, not accounts; for example, two checked cards with three
                // accounts each give itemSize 2 and six items.
                var itemSize = 0
                paymentAdapter?.data?.forEach {
                    if (it.checked) {
                        items.addAll(it.tradeAccountList)
                        itemSize++
                    }
                }
                // With nothing checked, or only cards with empty account lists, the click returns
                // without dismissing.
                if (items.isEmpty()) return@setOnClickListener
                // The collected accounts are written into the shared request context that the next
                // screen receives.
                parcelData = items
                // Set only when more than one card is checked, and never cleared here, so a
                // context already carrying true keeps it.
                if (itemSize > 1) boo = true
                // Qualified because inside apply, this refers to the request context.
                when (this@ChooseSharesCardDialog.tradeType) {
                    0 -> {
                        AppNavigator.activity?.moveNextActivity(FundCashOutActivity::class.java, requestContext)
                    }
                    1 -> {
                        FundNavigator.openSellOrTransferMiddle(requestContext)
                    }
                    2 -> {
                        AppNavigator.activity.moveNextActivity(FundGroupWithInvestmentSellActivity::class.java, requestContext)
                    }
                    3 -> {
                        AppNavigator.activity.moveNextActivity(TelrovanSellActivity::class.java, requestContext)
                    }
                }


            }
            // Also reached when requestContext is null, in which case the dialog closes without
            // opening anything.
            dismissAllowingStateLoss()
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Only clicks from views with id cancelBtn or allBg, or from the container (the root, which
        // has no id), dismiss. The sure button has its own listener.
        if (id == R.id.cancelBtn || id == R.id.allBg || v === binding?.container) {
            dismissAllowingStateLoss()

        }
    }

    /**
     * Unlike initData, nothing from arguments is read here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bottom_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order matters: initData sets tradeType, fundCode and paymentAdapter, which requestShares
        // reads and fills.
        binding = DialogChooseSharesCardBinding.inflate(inflater, container, false)
        initView()
        initData()

        requestShares()
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        val dm = DisplayMetrics()
        activity?.apply {
            windowManager?.defaultDisplay?.getMetrics(dm)
        }

        dialog?.window?.setLayout(dm.widthPixels, dm.heightPixels)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commit()
    }

    /**
     * 按交易类型请求可选的份额卡
     */
    private fun requestShares() {
        // Stays -1 when tradeType matches none of the branches.
        var requestId = -1
        val params = when (tradeType) {
            0 -> {
                requestId = 1075
                arrayListOf(
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("fundCode", fundCode)
                )
            }
            1 -> {
                requestId = 1074
                arrayListOf(
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("fundCode", fundCode)
                )
            }
            2 -> {
                // Only types 2 and 3 retitle the dialog; others keep the layout's title.
                getBinding.dialogTitle.text = "请选择账户"
                requestId = 1078
                arrayListOf(
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("strategyCode", fundCode)
                )
            }
            3 -> {
                getBinding.dialogTitle.text = "请选择账户"
                requestId = 1079
                arrayListOf(
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("planId", fundCode)
                )
            }
            else -> arrayListOf<KeyValueData>()
        }

        // The request only goes out when the host is a SystemBasicActivity; otherwise the list
        // stays empty with no message.
        val activity = context as? SystemBasicActivity
        if (activity != null) {
            val config = RequestConfig<BaseResponse<FundSharesCardInfo>>()
            config.requestId = requestId
            config.params = params
            // With showLoading false, the showDialog and dismissDialog branches below are skipped.
            config.showLoading = false
            // Replaces all rows, so each card's checked state starts from the response.
            config.successCallback = {
                paymentAdapter?.setNewData(it.data.items)

            }
            config.errorCallback = { e: ApiException? ->
                e?.printStackTrace()

            }
            if (config.showLoading) {
                activity.showDialog(0)
            }
            // The subscription is kept in the activity's mDisposables, not in the dialog.
            activity.mDisposables.add(
                RxHttp.request(
                    config.isPost,
                    config.isJson,
                    config.isCache,
                    config.isEncrypt,
                    config.isAsync,
                    config.requestId,
                    config.params,
                    config.extraParams,
                    object : ApiStringCallback<BaseResponse<FundSharesCardInfo>>(config.type, config.clazz) {
                        override fun onApiError(e: ApiException?) {
                            if (config.showLoading) {
                                activity.dismissDialog(0)
                            }
                            config.errorCallback?.invoke(e)
                            if (config.showErrorToast) {
                                ToastTool.showToast(e?.message)
                            }
                        }

                        override fun onSuccess(result: BaseResponse<FundSharesCardInfo>) {
                            if (config.showLoading) {
                                activity.dismissDialog(0)
                            }
                            config.successCallback?.invoke(result)
                            // After the first success the activity's isFirstTag is cleared, and
                            // isFirst reports that flag to the callback.
                            activity.isFirstTag = false
                        }

                        override fun isFirst(): Boolean {
                            return activity.isFirstTag
                        }
                    }
                )
            )
        }
    }

    inner class PaymentAdapter :
        BaseQuickAdapter<FundSharesCardData, BaseViewHolder>(R.layout.item_choose_shares_card) {
        override fun convert(helper: BaseViewHolder, item: FundSharesCardData) {
            helper.setText(R.id.cardName, item.bankTitle)
            // Types 0 and 1 show available and total shares; type 2 or 3 hides those three views
            // instead.
            if (tradeType != 2 && tradeType != 3) {
                helper.setText(R.id.avaliableShares, item.totalEnableShares.toString())
                helper.setText(R.id.totalShares, "/${item.totalShares}份")
                if (tradeType == 0) {
                    helper.setText(R.id.tips1, "可用/持有金额")
                    // Overwrites the text set just above, dropping the unit suffix for cash-out.
                    helper.setText(R.id.totalShares, "/${item.totalShares}")

                }
            } else {
                // setGone with false hides the view.
                helper.setGone(R.id.tips1, false)
                helper.setGone(R.id.avaliableShares, false)
                helper.setGone(R.id.totalShares, false)
            }

            helper.setChecked(R.id.checkBox, item.checked)
            StringUtils2.loadImage(
                item.bankIcon,
                helper.getView(R.id.cardImg),
                R.drawable.kuaiyingbao_icon
            )
            // The listener is reset on each bind; it flips the item's flag and rebinds only that
            // row at its current layout position.
            helper.itemView.setOnClickListener {
                item.checked = !item.checked
                this.notifyItemChanged(helper.layoutPosition)
            }
        }

    }

    companion object {
        fun newInstance(
            fundCode: String,
            tradeType: Int,
            requestContext: ActivityRequestContext
        ): ChooseSharesCardDialog {
            // The request context must be Serializable to go into the Bundle; initView restores it
            // by a cast.
            val fragment = ChooseSharesCardDialog()
            val bundle = Bundle()
            bundle.putInt("tradeType", tradeType)
            bundle.putString("fundCode", fundCode)
            bundle.putSerializable("dataContext", requestContext)
            fragment.arguments = bundle
            return fragment
        }
    }

}
