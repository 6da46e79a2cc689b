/*
 * Shows the outcome of a fund-group purchase. onCreate sets up the title bar with a "完成" action
 * and then calls refreshData. refreshData requests the result by allotment number, and its success
 * callback passes the response data to showBuyResult, which fills in the amount, the fund name and
 * a two-step apply/confirm timeline. Both the action button and the back key go through
 * closeOnClick.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.FundGroupPurchaseResultBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.FundRequestFactory
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
class PayResultFundGroupBuyActivity :
    SystemBasicSubActivity() {

    /**
     * Assigned in setLayout. It must have run before showBuyResult reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FundGroupPurchaseResultBinding

    override fun setLayout() {
        binding = FundGroupPurchaseResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "买入结果"
        talkBtn.setVisibility(View.VISIBLE)
        talkText.text = "完成"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The "完成" action closes the screen the same way as the back key.
        talkBtn.setOnClickListener {
            closeOnClick(it)
        }
        // Called last, after the title bar is configured. The result arrives asynchronously and is
        // only drawn once the request succeeds.
        refreshData()
    }

    /**
     * super.onBackPressed is not called, so the screen is only finished by closeOnClick.
     */
    override fun onBackPressed() {
        closeOnClick(null)
    }

    /**
     * view is not read, which is why onBackPressed can pass null.
     */
    private fun closeOnClick(view: View?) {
        finish()
        // finish() only marks the activity as finishing, so this call still runs afterwards and
        // opens the trade record screen with argument 0.
        FundRequestFactory.openTradeAllRecord(0)
    }


    // Loads the purchase result for the allotment passed in the init request
    override fun refreshData() {
        // Every setting is made inside one apply block, and the request is issued from inside it.
        // That lets the anonymous callback below read the config's flags and callbacks directly.
        RequestConfig<BaseResponse<FundGroupResponse.BuyFinishResultResponse>>().apply {
            retryCount = 944
            // If initRequest is null, the AllotNo value sent is null.
            params = arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("AllotNo", initRequest?.id),
            )
            cacheEnabled = false
            successCallback = { response: BaseResponse<FundGroupResponse.BuyFinishResultResponse> ->
                showBuyResult(response.data)
            }
            errorCallback = ShowErrorCallback
            // The dialog shown here is dismissed in both onApiError and onSuccess under the same
            // isLoadingShown check, so each outcome closes it.
            if (isLoadingShown) showDialog(0)
            // The subscription is kept in mDisposables together with the activity's other
            // disposables.
            mDisposables.add(
                RxHttp.requestGeneric(
                    isShowDialog,
                    isSilent,
                    isCancelable,
                    isEnabled,
                    isCacheEnabled,
                    retryCount,
                    params,
                    headers,
                    object :
                        ApiStringCallback<BaseResponse<FundGroupResponse.BuyFinishResultResponse>>(
                            genericType,
                            resultClass
                        ) {
                        // Order on failure: hide the dialog, hand the exception to errorCallback,
                        // then toast its message if isShowToast is set.
                        override fun onApiError(e: ApiException?) {
                            if (isLoadingShown) dismissDialog(0)
                            errorCallback?.invoke(e)
                            if (isShowToast) ToastTool.showToast(e?.message)
                        }

                        // The whole BaseResponse is passed on, and successCallback unwraps .data
                        // for showBuyResult.
                        override fun onSuccess(data: BaseResponse<FundGroupResponse.BuyFinishResultResponse>) {
                            if (isLoadingShown) dismissDialog(0)
                            successCallback?.invoke(data)
                            // isFirstTag is cleared only after a success, so isFirst() stays true
                            // until a request succeeds.
                            isFirstTag = false
                        }

                        override fun isFirst(): Boolean {
                            return isFirstTag
                        }
                    })
            )
        }
    }

    /**
     * Both status rows include the same layout and share the ids topLine, dot, bottomLine, status
     * and time. Each view is therefore looked up inside its own container rather than through the
     * binding. Step 2 gets the shape_circle_nc7 dot, NC1 text and an NC7 connecting line.
     */
    private fun showBuyResult(buyFinishResultResponse: FundGroupResponse.BuyFinishResultResponse) {
        binding.doneValue.setText(buyFinishResultResponse.amount)
        binding.fundName.setText(buyFinishResultResponse.fundName)
        val status1TopLine: View = binding.status1Layout.container.findViewById(R.id.topLine)
        val status1Dot: ImageView = binding.status1Layout.container.findViewById(R.id.dot)
        val status1BottomLine: View = binding.status1Layout.container.findViewById(R.id.bottomLine)
        val status1: TextView = binding.status1Layout.container.findViewById(R.id.status)
        val status1Time: TextView = binding.status1Layout.container.findViewById(R.id.time)
        val status2TopLine: View = binding.status2Layout.container.findViewById(R.id.topLine)
        val status2Dot: ImageView = binding.status2Layout.container.findViewById(R.id.dot)
        val status2BottomLine: View = binding.status2Layout.container.findViewById(R.id.bottomLine)
        val status2: TextView = binding.status2Layout.container.findViewById(R.id.status)
        val status2Time: TextView = binding.status2Layout.container.findViewById(R.id.time)
        // First step has no line above it, last step no line below it
        status1TopLine.visibility = View.GONE
        status2BottomLine.visibility = View.GONE
        status2Dot.setBackgroundResource(R.drawable.shape_circle_nc7)
        status2.setTextColor(ContextCompat.getColor(this, R.color.NC1))
        status2TopLine.setBackgroundColor(ContextCompat.getColor(this, R.color.NC7))
        status1.setText(buyFinishResultResponse.applyContent)
        status1Time.setText(buyFinishResultResponse.applyDateStr)
        status2.setText(buyFinishResultResponse.confirmContent)
        status2Time.setText(buyFinishResultResponse.confirmedDateStr)

    }

    /**
     * Hides the timeline connectors by position. For three rows, row 0 loses its topLine, row 1
     * shows both lines, and row 2 loses its bottomLine. A single row takes the position-0 branch,
     * so its bottomLine stays visible.
     */
    inner class StatusAdpter protected constructor() :
        BaseQuickAdapter<FundGroupResponse.SubFund?, BaseViewHolder>(0) {
        override fun convert(helper: BaseViewHolder, fund: FundGroupResponse.SubFund?) {
            if (helper.adapterPosition == 0) {
                helper.setGone(R.id.topLine, false)
                helper.setVisible(R.id.bottomLine, true)
            } else {
                helper.setVisible(R.id.topLine, true)
                helper.setVisible(R.id.bottomLine, true)
                if (helper.adapterPosition == data.size - 1) {
                    helper.setGone(R.id.bottomLine, false)
                }
            }
        }
    }

    private object ShowErrorCallback : (ApiException?) -> Unit {
        override fun invoke(apiException: ApiException?) {
            apiException?.displayMessage
        }
    }
}
