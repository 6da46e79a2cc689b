/*
 * Displays the outcome of a fund conversion. onCreate sets up the done button in the title bar and
 * starts refreshData, which builds a RequestConfig, posts it through NetworkApi and hands the
 * reply to a nested RequestCallback. On success the callback passes the typed response to the
 * config's onSuccess lambda. That lambda calls showResult, which fills in the fund names, share
 * count and tip, and builds a vertical list of progress steps. Both the done button and the back
 * key close the screen and switch the app to tab 0.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.remote.FundCallback
import app.request2.RequestConfig
import com.talrevel.stock.fund.util.layout.LayoutUtils
import app.ext.setVisible
import com.talrevel.stock.network.NetworkApi
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import java.lang.reflect.Type

/**
 * Shows the result of a fund conversion. It loads the steps with apiCode 978, keyed by the
 * AllotNo taken from initRequest.id.
 */
class PayResultFundTransferActivity : SystemBasicSubActivity() {

    override fun setLayout() {
        setContentView(R.layout.activity_transfer_result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        talkBtn.visibility=View.VISIBLE
        // Shows stockName only until the response arrives, because showResult later writes the
        // share count into this same view.
        findViewById<TextView>(R.id.fundName).setText(initRequest?.stockName)
        talkText.text="完成"
        talkText.setTextColor(ContextCompat.getColor(this,R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        refreshData()

        talkBtn.setOnClickListener { onDoneClick(it) }
    }

    private fun onDoneClick(it: View?) {
        // The activity is finished before the tab switch, so this result screen is not left on the
        // stack behind the tab.
        finish()
        AppNavigator.navigateToTab(0)
    }


    override fun refreshData() {
        val fundRequest = RequestConfig<BaseResponse<FundGroupResponse.PurchaseResultResponse>>()
        fundRequest.apply {
            apiCode = 978

            params = listOf(
                KeyValueData("usertoken", UserManager.getToken()),
                KeyValueData("AllotNo", initRequest?.id)
            )
            // With showDialog false, the showDialog(0) call below is skipped and RequestCallback
            // also skips dismissDialog(0) on both paths. The flag is checked at both points, so
            // the dialog is dismissed only when it was shown.
            showDialog=false
            onSuccess = {
                showResult(it.data)
            }
            onError = { it?.displayMessage }
        }
        if (fundRequest.showDialog) {
            showDialog(0)
        }
        // The disposable returned by postRequest is added to mDisposables, so the request is
        // tracked with the activity's other subscriptions.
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
                    this@PayResultFundTransferActivity,
                    fundRequest.responseType,
                    fundRequest.responseClass
                )
            ).also { mDisposables.add(it) }
        }
    }

    /**
     * Connects FundCallback to the lambdas of one RequestConfig. It is declared over Any? and
     * casts to T only on success, and it reads and clears the activity's isFirstTag.
     */
    private class RequestCallback<T>(
        private val request: RequestConfig<T>,
        private val activity: SystemBasicActivity,
        type: Type,
        clazz: Class<*>
    ) : FundCallback<Any?>(type, clazz) {
        /**
         * On failure it first closes the loading dialog if this request opened one, then runs
         * onError, then shows a toast with the exception message when toastOnError is set.
         */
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

        override fun onSuccess(response: Any?) {
            if (request.showDialog) {
                activity.dismissDialog(0)
            }
            if (request.onSuccess != null) {
                // This cast is unchecked, so T has to match responseType and responseClass of the
                // same RequestConfig.
                @Suppress("UNCHECKED_CAST")
                request.onSuccess?.invoke(response as T)
            }
            // Cleared after each successful response, so isFirst below returns true only until the
            // first success has been handled.
            activity.isFirstTag=false
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }


    private fun showResult(data: FundGroupResponse.PurchaseResultResponse) {
        titleNameView.setText("转换结果")
        findViewById<TextView>(R.id.fundName).setText(data.shares.toString())
        findViewById<TextView>(R.id.fundName1).setText(data.fundName)
        findViewById<TextView>(R.id.fundName2).setText(data.targetFundName)
        findViewById<TextView>(R.id.tips).setText(data.convertTip)
        // The old rows are removed first, so another refreshData call replaces the steps instead
        // of adding a second copy.
        findViewById<LinearLayout>(R.id.stepLayout).removeAllViews()
        // Each entry becomes one row of a timeline. For three entries, index 0 gets no top line
        // and an NC13 bottom line, dot and status text. Index 1 gets both lines in NC7. Index 2
        // gets only an NC7 top line. An empty list adds no rows.
        for (i in data.contentResults.indices) {
            val inflateLayout =
                LayoutUtils.inflateLayout(this, R.layout.item_trade_result, null, false)
            val topLine = inflateLayout.findViewById<View>(R.id.topLine)
            val dot = inflateLayout.findViewById<ImageView>(R.id.dot)
            val bottomLine = inflateLayout.findViewById<View>(R.id.bottomLine)
            val status = inflateLayout.findViewById<TextView>(R.id.status)
            val time = inflateLayout.findViewById<TextView>(R.id.time)
            status.text = data.contentResults[i].content
            time.text = data.contentResults[i].subContent
            if (i == 0) {
                //第一个节点
                setVisible(topLine, false)
                setVisible(bottomLine, true)
                bottomLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC13))
                dot.setBackgroundResource(R.drawable.shape_circle_nc13)
                status.setTextColor(ContextCompat.getColor(this, R.color.NC13))
            } else if (i == data.contentResults.size - 1) {
                //最后一个节点
                setVisible(topLine, true)
                setVisible(bottomLine, false)
                topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC7))
                dot.setBackgroundResource(R.drawable.shape_circle_nc7)
                status.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            } else {
                setVisible(topLine, true)
                setVisible(bottomLine, true)
                topLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC7))
                bottomLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC7))
                dot.setBackgroundResource(R.drawable.shape_circle_nc7)
                status.setTextColor(ContextCompat.getColor(this, R.color.NC1))
            }

            findViewById<LinearLayout>(R.id.stepLayout).addView(inflateLayout)
        }

    }

    /**
     * Does not call super, so back acts the same as the done button: the screen finishes and tab 0
     * is selected.
     */
    override fun onBackPressed() {
        finish()
        AppNavigator.navigateToTab(0)
    }



}
