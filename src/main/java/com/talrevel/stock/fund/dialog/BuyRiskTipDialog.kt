/*
 * Shows a risk notice before a fund strategy purchase, built from a strategy code and a tip item
 * passed in the fragment arguments. onCreate reads both back, onCreateView inflates the binding
 * and wires the text and buttons, and onStart sizes the window. Continue acts only once the read
 * checkbox is ticked. It then sends the purchase request through the host activity, calls the
 * listener from setListener and closes the dialog.
 */
package com.talrevel.stock.fund.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import app.binding.DialogFundRiskBinding
import network.RequestClient
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

class BuyRiskTipDialog : DialogFragment() {

    private var _binding: DialogFundRiskBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws,
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    private var strategyCode: String = ""
    private var buyTipItem: FundInvestmentData.BuyTipItem? = null
    private var listener: (() -> Unit)? = null

    companion object {
        fun newInstance(
            strategyCode: String,
            buyTipItem: FundInvestmentData.BuyTipItem
        ): BuyRiskTipDialog {
            // The values go in the arguments bundle so that they come back when the system
            // recreates the fragment. onCreate reads them under the same keys.
            return BuyRiskTipDialog().apply {
                arguments = Bundle().apply {
                    putString("strategyCode", strategyCode)
                    putSerializable("buyTipItem", buyTipItem)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog)

        // 从参数中初始化
        strategyCode = arguments?.getString("strategyCode", "") as String
        // The safe cast leaves buyTipItem null if the entry is missing or has another type.
        // initView then skips the text and checkbox setup.
        buyTipItem = arguments?.getSerializable("buyTipItem") as? FundInvestmentData.BuyTipItem
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogFundRiskBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        buyTipItem?.let { tip ->
            val fullText = tip.buyFundRiskTip
            // Spans are set on a copy of the tip text. Each of the three names, if it is not
            // empty, is highlighted everywhere it appears.
            val spannable = SpannableString(fullText)
            // 高亮替换
            highlightKeyword(spannable, fullText, tip.strategyName)
            highlightKeyword(spannable, fullText, tip.strategyRiskLevel)
            highlightKeyword(spannable, fullText, tip.userRiskLevel)

            binding.content.text = spannable
            binding.title.text = tip.buyFundRiskTitle
            binding.viewDetails.setOnClickListener { onTipClick(it) }
            // Continue is enabled only while the box is ticked. This hook-up happens only when a
            // tip item exists.
            binding.readCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onRiskCheckChanged(buttonView, isChecked)
            }
        }

        binding.cancelBtn.setOnClickListener { onCancelClick(it) }
        binding.continueBtn.setOnClickListener { onConfirmClick(it) }
        // Set after the let block, this replaces the viewDetails listener assigned there. A tap
        // therefore opens the proportion page, not onTipClick.
        binding.viewDetails.setOnClickListener {
            onProportionClick(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val params = attributes
            // Width is 80% of the screen, e.g. 864 px on a 1080 px display. Height follows the
            // content.
            params.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Taps are ignored until the box is ticked, whatever the button's enabled state.
        if (!binding.readCheckBox.isChecked) {
            return
        }
        // This only starts the request. The listener runs and the dialog closes at once, without
        // waiting for the response.
        submitBuyRequest()
        listener?.invoke()
        dismiss()
    }

    private fun onTipClick(view: View) {
    }


    private fun onProportionClick(view: View) {
        // proportionUrl is null when no tip item was passed.
        AppNavigator.openWebUrl(buyTipItem?.proportionUrl)
    }

    private fun onRiskCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.continueBtn.isEnabled = isChecked
    }

    private fun highlightKeyword(spannable: SpannableString, fullText: String, keyword: String?) {
        if (keyword.isNullOrEmpty()) return
        // Example: for "A risk B risk" with keyword "risk", spans cover 2–6 and then 9–13, and the
        // next indexOf returns -1. The search resumes after each match, so overlapping matches are
        // skipped: "aa" in "aaa" is marked only at 0–2.
        var startIndex = fullText.indexOf(keyword)
        while (startIndex != -1) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#3467FD")),
                startIndex,
                startIndex + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 继续查找下一个匹配项
            startIndex = fullText.indexOf(keyword, startIndex + keyword.length)
        }
    }

    /**
     * With no listener set, confirming still sends the request and closes the dialog.
     */
    fun setListener(listener: () -> Unit) {
        this.listener = listener

    }

    private fun submitBuyRequest() {
        // The host must be a SystemBasicActivity. Its loading dialog, disposables and isFirstTag
        // serve the request.
        val activity = context as SystemBasicActivity
        val config = RequestConfig<BaseResponse<Any>>().apply {
            retryCount = 1092
            // Sends the current user token together with the strategy code being bought.
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("strategyCode", strategyCode),
            )
            cacheEnabled = false
            showDialog = true
            silent = true
            successCallback = { }
            errorCallback = {
                it?.printStackTrace()
            }
        }

        // Loading dialog 0 is shown only when config.loadingShown is true. Both onSuccess and
        // onApiError dismiss it under the same check.
        if (config.loadingShown) {
            activity.showDialog(0)
        }

        // The subscription is added to the activity's disposables, not the dialog's. This is why
        // its callbacks use the activity after the dialog is gone.
        activity.mDisposables.add(
            RequestClient.requestGeneric<BaseResponse<Any>>(
                config.showDialog, config.silent, config.cancelable, config.enabled,
                config.cacheEnabled, config.retryCount, config.params, config.headers,
                object : ApiStringCallback<BaseResponse<Any>>(
                    config.genericType,
                    config.resultClass
                ) {
                    override fun onSuccess(result: BaseResponse<Any>) {
                        if (config.loadingShown) {
                            activity.dismissDialog(0)
                        }
                        config.successCallback?.invoke(result)
                        // A successful response clears isFirstTag, which isFirst then reports to
                        // the request client.
                        activity.isFirstTag = false
                    }

                    override fun onApiError(e: ApiException?) {
                        if (config.loadingShown) {
                            activity.dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.showToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun isFirst(): Boolean {
                        return activity.isFirstTag
                    }
                }
            )
        )
    }

}
