/*
 * Shows the outcome of a fund sell order. It requests the result for the order id carried by
 * initRequest, then fills in the title, fund name, amount and receiving account and builds a
 * vertical timeline of steps. refreshData wraps a RequestConfig in a FundCallback and sends the
 * success response to showResult, which rebuilds stepLayout each time. The done button and the
 * back key both close the screen and then navigate away.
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
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.PurchaseResultResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.remote.FundCallback
import app.request2.RequestConfig
import app.ext.inflate3
import app.ext.setVisible
import com.talrevel.stock.network.NetworkApi
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException

class PayResultFundSellActivity : SystemBasicSubActivity() {
    override fun setLayout() {
        setContentView(R.layout.activity_sell_result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        talkBtn.visibility = View.VISIBLE
        // Shows the name passed in right away. showResult overwrites it with the server's fundName
        // once the request succeeds.
        findViewById<TextView>(R.id.fundName).text = initRequest?.stockName
        talkText.text = "完成"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        refreshData()

        // finish runs before navigating, and isBoo chooses between going home and opening tab 0.
        talkBtn.setOnClickListener {
            finish()
            if (initRequest.isBoo){
                AppNavigator.goHome()
            } else {
                AppNavigator.navigateToTab(0)
            }
        }
    }
    override fun refreshData() {
        val request = RequestConfig<BaseResponse<PurchaseResultResponse>>().apply {
            timeout = 960
            // The order is identified by the signed-in user's token plus initRequest's id, sent
            // under the AllotNo key.
            params = listOf(KeyValueData("usertoken", UserManager.getUserToken()), KeyValueData("AllotNo", initRequest?.id))
            // With showToast off, a failure shows no toast and only reaches onError.
            showToast = false
            onSuccess = {
                showResult(it.data)
            }
            onError = { it?.displayMessage }
            // Any loading dialog opened here is closed in both callbacks, so success and failure
            // each dismiss it.
            if (showLoading) showDialog(0)
        }

        mDisposables.add(NetworkApi.request(
                request.isPost, request.isEncrypted, request.isCache, request.isRefresh,
                request.isSecure, request.timeout, request.params, request.files,
                object : FundCallback<BaseResponse<PurchaseResultResponse>>(request.resultType, request.resultClass) {
                    override fun onSuccess(t: BaseResponse<PurchaseResultResponse>) {
                        if (request.showLoading) dismissDialog(0)
                        request.onSuccess?.invoke(t)
                        // isFirstTag turns false after the first success, so isFirst reports true
                        // only until one request has succeeded.
                        isFirstTag = false
                    }

                    override fun onFailure(e: ApiException?) {
                        if (request.showLoading) dismissDialog(0)
                        request.onError?.invoke(e)
                        if (request.showToast) ToastTool.showToast(e?.message)
                    }

                    override fun isFirst() = isFirstTag
                }
        ))

    }

    /**
     * Unlike the done button, the back key always goes to tab 0, whatever isBoo holds.
     */
    override fun onBackPressed() {
        finish()
        AppNavigator.navigateToTab(0 )
    }

    private fun showResult(response: PurchaseResultResponse) {
        titleNameView.text = response.pageTitle
        findViewById<TextView>(R.id.fundName).text = response.fundName
        findViewById<TextView>(R.id.doneValue).text = response.amount
        findViewById<TextView>(R.id.account).text = response.receivedAccount
        // Clearing first keeps repeated refreshes from stacking duplicate step rows.
        findViewById<LinearLayout>(R.id.stepLayout).removeAllViews()

        // One timeline row per step: the first step is highlighted, the line ends are hidden
        for (index in 0 until response.contentResults.size) {
            // The row is inflated without a parent and attached by addView at the end of the loop.
            val view = inflate3(R.layout.item_trade_result, null, false)
            val topLine = view.findViewById<View>(R.id.topLine)
            val dot = view.findViewById<ImageView>(R.id.dot)
            val bottomLine = view.findViewById<View>(R.id.bottomLine)
            val status = view.findViewById<TextView>(R.id.status)
            val time = view.findViewById<TextView>(R.id.time)
            status.text = response.contentResults[index].content
            time.text = response.contentResults[index].subContent

            // For example, with three steps, row 0 has no top line and is coloured NC13, row 1
            // shows both lines, and row 2 has no bottom line. With a single step only this branch
            // runs, so its bottom line stays visible.
            if (index == 0) {
                setVisible(topLine, false)
                setVisible(bottomLine, true)
                bottomLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC13))
                dot.setBackgroundResource(R.drawable.shape_circle_nc13)
                status.setTextColor(ContextCompat.getColor(this, R.color.NC13))
            } else {
                // Steps after the first share the NC7 lines and dot and the NC1 text; only which
                // lines are visible differs.
                if (index == response.contentResults.size - 1) {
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
            }
            findViewById<LinearLayout>(R.id.stepLayout).addView(view)
        }
    }
}
