/*
 * Shows the result of a one-click follow investment as a list screen built on
 * SystemBasicRecyclerViewActivity. onCreate configures the title bar and calls refreshData, whose
 * success fills the header (fund name, apply status, time) and replaces the list with the
 * response's userAdjustments. Each row is drawn by itemConvert into item_fundgroup_investment_buy,
 * with the fund's before and after ratio and a direction arrow. Closing through the "完成" action or
 * the back key finishes the screen and opens the trade records.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityFundgroupFollowResultBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.FundRequestFactory
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
class PayResultFundGroupFollowActivity :
    SystemBasicRecyclerViewActivity<FundGroupResponse.FundGroupAdjustment>() {

    /**
     * Created in getContentView. getRecyclerView reads it, so the base class must call
     * getContentView first.
     */
    private lateinit var binding: ActivityFundgroupFollowResultBinding


    /**
     * This row layout must contain every id that itemConvert sets.
     */
    override fun getItemLayoutId(): Int {
        return R.layout.item_fundgroup_investment_buy
    }


    override fun getContentView(): View {
        binding = ActivityFundgroupFollowResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun loadData() {
    }

    override fun getTitleText(): String {
        return "一键跟投"
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.investmentRecyclerView
    }

    override fun itemClick(helper: BaseViewHolder, item: FundGroupResponse.FundGroupAdjustment) {
    }

    /**
     * Runs for each bound row. The before and after ratios are shown as the preformatted strings
     * from the response.
     */
    override fun itemConvert(helper: BaseViewHolder, item: FundGroupResponse.FundGroupAdjustment) {
        helper.setText(R.id.fundName, item.fundName)
        helper.setText(R.id.fundCode, item.fundCode)
        helper.setText(R.id.changePercent, item.ratioBeforeStr)
        helper.setText(R.id.afterChangePercent, item.ratioAfterStr)
        // The background is set on every bind, so recycled rows keep the NC9 color too.
        helper.itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.NC9))
        // Arrow icon by adjustment direction: 0 unchanged, 1 buy, 2 sell
        when (item.direction) {
            0 -> {
                helper.setImageResource(
                    R.id.changeImg,
                    R.drawable.fundgroup_investment_nochange_arrow
                )
            }

            1 -> {
                helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_buy_arrow)
            }

            // For example, direction 2 shows the sell arrow.
            2 -> {
                helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_sell_arrow)
            }
        }
    }

    override fun onBackPressed() {
        closeOnClick(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "一键跟投"
        talkBtn.setVisibility(View.VISIBLE)
        talkText.text = "完成"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        talkBtn.setOnClickListener {
            closeOnClick(it)
        }
        // The list is filled asynchronously, so the listener set just below is attached before any
        // rows arrive.
        refreshData()
        // If the base class has not created adapter yet, no listener is attached.
        adapter?.setOnItemChildClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemChildClick(
                adapter1,
                view,
                position
            )
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }


    // Loads the follow-investment result for the allotment passed in the init request
    override fun refreshData() {
        // This uses the same BuyFinishResultResponse type as the purchase result screen, but sends
        // the allotment number under the lowercase key allotNo.
        RequestConfig<BaseResponse<FundGroupResponse.BuyFinishResultResponse>>().apply {
            retryCount = 966
            params = arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("allotNo", initRequest?.id),
            )
            cacheEnabled = false
            successCallback = { response: BaseResponse<FundGroupResponse.BuyFinishResultResponse> ->
                showFollowResult(response.data)
            }
            errorCallback = ShowErrorCallback
            // Both callbacks dismiss the dialog under the same isLoadingShown check, so it closes
            // on success and on error.
            if (isLoadingShown) showDialog(0)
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
                        // Order on failure: hide the dialog, pass the exception to errorCallback,
                        // then toast its message when isShowToast is set.
                        override fun onApiError(e: ApiException?) {
                            if (isLoadingShown) dismissDialog(0)
                            errorCallback?.invoke(e)
                            if (isShowToast) ToastTool.showToast(e?.message)
                        }

                        override fun onSuccess(data: BaseResponse<FundGroupResponse.BuyFinishResultResponse>) {
                            if (isLoadingShown) dismissDialog(0)
                            successCallback?.invoke(data)
                            // Cleared only on success, so isFirst() reports true until a request
                            // succeeds.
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
     * Header fields come from the apply step of the response.
     */
    private fun showFollowResult(buyFinishResultResponse: FundGroupResponse.BuyFinishResultResponse) {
        binding.fundName.setText(buyFinishResultResponse.fundName)
        binding.status.setText(buyFinishResultResponse.applyContent)
        binding.time.setText(buyFinishResultResponse.applyDateStr)
        // setNewData replaces the rows instead of appending, so a repeated refresh shows only the
        // latest adjustments.
        adapter?.setNewData(buyFinishResultResponse.userAdjustments)
    }


    private object ShowErrorCallback : (ApiException?) -> Unit {
        override fun invoke(apiException: ApiException?) {
            apiException?.displayMessage
        }
    }

    private fun closeOnClick(view: View?) {
        finish()
        // finish() does not stop this method, so the trade record screen is still opened with
        // argument 0 after the activity is marked as finishing.
        FundRequestFactory.openTradeAllRecord(0)
    }
}
