/*
 * Shows the bank account to pay into for a large transfer, next to the amount passed in through
 * initRequest. onCreate fills in the title bar and the amount, then refreshData posts a
 * RequestConfig through NetworkApi. Its nested RequestCallback delivers the reply to
 * showCompanyInfo, which writes the bank name, account name and account number. Two copy buttons
 * put the shown account name or number on the clipboard, and both done and back leave the screen
 * for tab 0.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.allen.library.SuperButton
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.fund.remote.FundCallback
import app.request2.RequestConfig
import com.talrevel.stock.network.NetworkApi
import util3.StringUtils2
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

/**
 * Shows the bank account for a large transfer. It is loaded with apiCode 951, which is sent
 * without key values.
 */
class PayResultLargeTransferActivity : SystemBasicSubActivity() {

    override fun setLayout() {
        setContentView(R.layout.activity_fund_large_transfer_result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.setText("大额转账结果")
        talkBtn.visibility=View.VISIBLE
        talkText.text="完成"
        talkText.setTextColor(ContextCompat.getColor(this,R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The amount comes from the caller's initRequest with a unit suffix added; it is not taken
        // from the response.
        findViewById<TextView>(R.id.doneValue).setText("${initRequest?.moneyValue}元")
        refreshData()

        talkBtn.setOnClickListener { onDoneClick(it) }
        findViewById<SuperButton>(R.id.copyNameBtn).setOnClickListener{ onCopyNameClick(it) }
        findViewById<SuperButton>(R.id.copyNumBtn).setOnClickListener{ onCopyNumClick(it) }
    }

    private fun onDoneClick(it: View?) {
        finish()
        AppNavigator.navigateToTab(0)
    }
    private fun onCopyNameClick(it:View?){
        // The text is read from the view at tap time, so before showCompanyInfo has run this
        // copies whatever text the layout holds.
        StringUtils2.copyToClipboard(this,findViewById<TextView>(R.id.openAccountName).text.toString())
        ToastTool.showToast("已复制")
    }
    private fun onCopyNumClick(it:View?){
        StringUtils2.copyToClipboard(this,findViewById<TextView>(R.id.openAccountNum).text.toString())
        ToastTool.showToast("已复制")
    }


    override fun refreshData() {
        val fundRequest = RequestConfig<BaseResponse<FundGroupResponse.FundCompanyResponse>>()
        fundRequest.apply {
            apiCode = 951

            // Because showDialog is false, no loading dialog is shown here, and RequestCallback
            // also skips dismissDialog(0) for this request.
            showDialog=false
            onSuccess = {
                showCompanyInfo(it.data)
            }
            onError = { it?.displayMessage }
        }
        if (fundRequest.showDialog) {
            showDialog(0)
        }
        // The returned disposable goes into mDisposables together with the activity's other
        // subscriptions.
        fundRequest.run {
            NetworkApi.postRequest(
                fundRequest.isEncrypt,
                fundRequest.isPost,
                fundRequest.isLogin,
                fundRequest.isCache,
                fundRequest.isRefresh,
                fundRequest.apiCode,
                fundRequest.paramList,
                fundRequest.headerList,
                RequestCallback(
                    fundRequest,
                    this@PayResultLargeTransferActivity,
                    fundRequest.responseType,
                    fundRequest.responseClass
                )
            ).also { mDisposables.add(it) }
        }
    }

    /**
     * The same adapter as in the conversion result screen: it maps FundCallback's results onto the
     * config's onSuccess and onError lambdas and reports isFirstTag through isFirst.
     */
    private class RequestCallback<T>(
        private val request: RequestConfig<T>,
        private val activity: SystemBasicActivity,
        type: Type,
        clazz: Class<*>
    ) : FundCallback<Any?>(type, clazz) {
        override fun onError(e: ApiException?) {
            if (request.showDialog) {
                activity.dismissDialog(0)
            }
            if (request.onError != null) {
                request.onError?.invoke(e)
            }
            if (request.toastOnError) {
                ToastTool.showToast(e?.message)
            }
        }

        /**
         * On success the dialog is closed if it was opened, the response is cast to T and passed
         * to onSuccess, and isFirstTag is then cleared so isFirst returns false from then on.
         */
        override fun onSuccess(response: Any?) {
            if (request.showDialog) {
                activity.dismissDialog(0)
            }
            if (request.onSuccess != null) {
                @Suppress("UNCHECKED_CAST")
                request.onSuccess?.invoke(response as T)
            }
            activity.isFirstTag=false
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }


    /**
     * Only these three views depend on the response, and the two copy buttons read the name and
     * number back from them.
     */
    private fun showCompanyInfo(companyResponse: FundGroupResponse.FundCompanyResponse) {
        findViewById<TextView>(R.id.openAccountBank).setText(companyResponse.bankfullname)
        findViewById<TextView>(R.id.openAccountName).setText(companyResponse.bankaccountname)
        findViewById<TextView>(R.id.openAccountNum).setText(companyResponse.bankaccount)

    }

    /**
     * Skips super, so back behaves like the done button: it finishes the screen and selects tab 0.
     */
    override fun onBackPressed() {
        finish()
        AppNavigator.navigateToTab(0)
    }



}
