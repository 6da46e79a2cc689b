/*
 * Shows one recurring fund investment plan. On every resume and pull-to-refresh it requests the
 * plan detail, fills the header views and a list of deduction records, and shows or hides the
 * status label and the top-right menu button based on fixStatus. A choice in the bottom menu sets
 * pendingResume or pendingPause and starts FundNavigator.invokeWithTrue, which can open a
 * pay-password dialog that is given the handler. Message 2 from that dialog stores verifyToken,
 * and ActivityHandler reads the two flags to call resumeSchedule, pauseSchedule or
 * terminateSchedule, so the flags must be set before verification begins.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutFundScheduleCaseBinding
import androidx.core.content.ContextCompat
import app.ext.setVisible
import margin.MarginUtils
import app.network.RxHttp
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.lxj.xpopup.XPopup
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundScheduleDetailResponse
import com.talrevel.stock.data.entity.FundTableData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import util3.AppManager
import util3.StringUtils2
import java.lang.ref.WeakReference

class ScheduleCaseActivity : SystemBasicSubActivity() {
    private lateinit var binding: LayoutFundScheduleCaseBinding
    private var adapter: ScheduleAdapter? = null
    /**
     * Holds the last successfully loaded detail. It is null until the first response arrives, so
     * the menu treats the plan as not paused and openBuyPage does nothing until then.
     */
    private var detailResponse: FundScheduleDetailResponse? = null
    /**
     * Written only by handler message 2, then passed to whichever FundNavigator call the pending
     * flags select.
     */
    private var verifyToken: String? = null
    /**
     * After a menu choice, at most one of these two flags is true. When both are false, the
     * handler takes the terminateSchedule branch.
     */
    private var pendingResume = false
    private var pendingPause = false
    /**
     * ActivityHandler keeps only a weak reference to the activity, so a message that arrives after
     * the activity is gone is dropped.
     */
    private val handler: Handler = ActivityHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "定投方案"
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setText("修改方案")
        // When the request has isBoo set, the edit button is hidden from the start, and bindDetail
        // keeps it hidden in every status branch.
        val request = initRequest
        if (request != null && request.isBoo) {
            setVisible(talkBtn, false)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ScheduleAdapter()
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh and onResume both lead to refreshData, so the plan reloads whenever the
        // user returns from pages such as ScheduleBuyActivity or FundTradeDetailsActivity.
        binding.refreshLayout.setOnRefreshListener { onRefreshRequested(it) }
        talkBtn.setOnClickListener { v -> onTalkClicked(v) }
    }

    private fun onRefreshRequested(it: RefreshLayout) {
        refreshData()
    }

    private fun onTalkClicked(v: View?) {
        showActionMenu()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun refreshData() {
        // Both callbacks run through ScheduleRequestCallback, and both finish the refresh
        // indicator, so a failed request does not leave the spinner running.
        val config = RequestConfig<BaseResponse<FundScheduleDetailResponse>>().apply {
            requestType = 894
            params = arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("ScheduledProtocolID", initRequest?.id)
            )
            isCacheEnabled = false
            successCallback = {
                binding.refreshLayout.finishRefresh()
                setVisible(binding.titleGroup, true)
                detailResponse = it.data
                if (StringUtils2.isEmpty(it.data.tableList)) {
                    adapter?.setEmptyView(binding.recyclerView?.let { view -> createEmptyView(view) })
                }
                adapter?.setNewData(it.data.tableList)
                bindDetail(it.data)
            }
            errorCallback = {
                binding.refreshLayout.finishRefresh()
                ToastTool.showToast(it?.displayMessage)
            }
        }
        // The loading dialog with id 0 is shown here and dismissed by ScheduleRequestCallback,
        // under the same isShowDialog flag.
        if (config.isShowDialog) {
            showDialog(0)
        }
        // Adding the request to mDisposables ties the request's subscription to the activity's
        // disposable set.
        mDisposables.add(
            RxHttp.requestGeneric(
                config.isPost,
                config.isEncrypt,
                config.isJsonBody,
                config.isRetry,
                config.isNeedLogin,
                config.requestType,
                config.params,
                config.extraParams,
                ScheduleRequestCallback(config, this)
            )
        )
    }

    private fun bindDetail(response: FundScheduleDetailResponse) {
        binding.fundName.text = response.fundname
        binding.fundName.setOnClickListener { v -> openFundTrade(response, v) }
        binding.goDetailsBtn.setOnClickListener { v -> openFundTradeByName(response, v) }

        // Amounts get a yuan suffix, so an amount of 100 shows as "100元". The next line shows day
        // as it arrives.
        binding.topLayoutBinding.value1.text = "${response.amount}元"
        binding.topLayoutBinding.value2.text = response.day
        binding.topLayoutBinding.value3.text = response.totalTradeTimes
        binding.topLayoutBinding.value4.text = "${response.sumamount}元"
        binding.topLayoutBinding.nextDate.text = "下一次扣款日期 ${response.nextday}"
        val req = initRequest
        // The status branch below keeps talkBtn hidden in that case.
        if (req != null && req.isBoo) {
            // Along with the menu button, isBoo also hides the next deduction date and its
            // divider.
            setVisible(binding.topLayoutBinding.nextDate, false)
            setVisible(binding.topLayoutBinding.divider, false)
        }
        // Status 0 shows "已终止" (terminated) and always hides the button. Status 2 shows "已暂停"
        // (paused). Any other value hides the status label and shows pauseGroup. For example,
        // fixStatus 2 with isBoo false shows both the button and the paused label.
        when (response.fixStatus) {
            0 -> {
                setVisible(talkBtn, false)
                setVisible(binding.statusText, true)
                binding.statusText.text = "已终止"
                setVisible(binding.topLayoutBinding.pauseGroup, false)
            }
            2 -> {
                setVisible(talkBtn, req?.isBoo != true)
                setVisible(binding.statusText, true)
                binding.statusText.text = "已暂停"
                setVisible(binding.topLayoutBinding.pauseGroup, false)
            }
            else -> {
                setVisible(talkBtn, req?.isBoo != true)
                setVisible(binding.statusText, false)
                setVisible(binding.topLayoutBinding.pauseGroup, true)
            }
        }
        // If the fund name wraps onto more than one line, the status label gets no start margin.
        // On a single line it gets a 4dp gap.
        if (binding.fundName.lineCount > 1) {
            (binding.statusText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                MarginUtils.setMarginStart(it, LayoutUtils.dpToPx(0))
            }
        } else {
            (binding.statusText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                MarginUtils.setMarginStart(it, LayoutUtils.dpToPx(4))
            }
        }
    }

    /**
     * Both click targets open the fund page with the same arguments, with "real" passed as the
     * last one.
     */
    private fun openFundTrade(response: FundScheduleDetailResponse, v: View?) {
        AppNavigator.openFundGroup(
                StockMarketUtils.getStockTypeCode(response.market),
                response.innerCode,
                response.fundcode,
                response.fundname,
                response.market,
                "real"
        )
    }

    private fun openFundTradeByName(response: FundScheduleDetailResponse, v: View?) {
        AppNavigator.openFundGroup(
                StockMarketUtils.getStockTypeCode(response.market),
                response.innerCode,
                response.fundcode,
                response.fundname,
                response.market,
                "real"
        )
    }

    /**
     * The view is inflated without attaching it to the RecyclerView, because the adapter places
     * it. As a side effect it hides titleGroup.
     */
    private fun createEmptyView(container: RecyclerView): View {
        val emptyView = layoutInflater.inflate(R.layout.ngw_list_empty, container, false)
        val emptyImg = emptyView.findViewById<ImageView>(R.id.emptyImg)
        val description = emptyView.findViewById<TextView>(R.id.description)
        emptyImg.setImageResource(R.drawable.fund_trade_no_data)
        description.text = "暂无定投记录"
        setVisible(binding.titleGroup, false)
        return emptyView
    }

    private fun showActionMenu() {
        val items = arrayOf("修改", "暂停", "终止", "取消")
        // For a paused plan (fixStatus 2), the second item reads "恢复" (resume) instead of "暂停"
        // (pause). Item positions stay the same, so onActionSelected works by index. Position 3,
        // "取消" (cancel), has no branch and only closes the list.
        val actions = if (detailResponse != null && detailResponse!!.fixStatus == 2) {
            arrayOf("修改", "恢复", "终止", "取消")
        } else {
            items
        }
        XPopup.Builder(this).asBottomList(
                null,
                actions,
                null,
                -1,
                false,
                { position, text -> onActionSelected(position, text) },
                R.layout.bottom_recyclerview,
                R.layout.item_popview_textview
        ).show()
    }

    private fun onActionSelected(position: Int, text: String?) {
        // Index 1 picks resume or pause with the same fixStatus test the menu used. Index 2 clears
        // both flags so the handler ends up in terminateSchedule.
        when (position) {
            0 -> {
                openBuyPage()
            }
            1 -> {
                if (detailResponse != null && detailResponse!!.fixStatus == 2) {
                    pendingResume = true
                    pendingPause = false
                    submitChange()
                } else {
                    pendingPause = true
                    pendingResume = false
                    submitChange()
                }
            }
            2 -> {
                if (detailResponse != null && detailResponse!!.fixStatus == 2) {
                    pendingPause = false
                    pendingResume = false
                }
                pendingPause = false
                pendingResume = false
                retrySubmit()
            }
        }
    }

    private fun openBuyPage() {
        if (detailResponse != null) {
            // The buy page gets the current plan id, the fund code and name, and isBoo true.
            val req = ActivityRequestContext().apply {
                id = initRequest.id
                stockCode = detailResponse?.fundcode
                stockName = detailResponse?.fundname
                isBoo = true
            }
            moveNextActivity(ScheduleBuyActivity::class.java, req)
        }
    }

    private fun submitChange() {
        // The password dialog opens only when the callback reports true. A false result does
        // nothing, and the pending flags stay as they are.
        FundNavigator.invokeWithTrue(this) { verified -> sendVerifiedMessage(verified) }
    }

    private fun retrySubmit() {
        submitChange()
    }

    private fun resumeSchedule() {
        // On success it shows "恢复成功" (resumed) and reloads. onRetry reopens the password dialog
        // with the same handler. onForgetPassword posts message 4. onFailure has no body.
        FundNavigator.suspendScheduledProtocol(this, initRequest?.id, verifyToken, object : FundNavigator.TradeResultCallback {
            override fun onSuccess(transId: String) {
                ToastTool.showToast("恢复成功")
                reloadData()
            }

            override fun onFailure(errorId: String?, msg: String?) {}

            override fun onRetry() {
                FundNavigator.showPayPwdDialog(handler)
            }

            override fun onForgetPassword() {
                handler.sendEmptyMessage(4)
            }
        })
    }

    private fun pauseSchedule() {
        // This has the same callback shape as resumeSchedule, but the success toast reads "暂停成功"
        // (paused).
        FundNavigator.terminateScheduledProtocol(this, initRequest?.id, verifyToken, object : FundNavigator.TradeResultCallback {
            override fun onSuccess(transId: String) {
                ToastTool.showToast("暂停成功")
                reloadData()
            }

            override fun onFailure(errorId: String?, msg: String?) {}

            override fun onRetry() {
                FundNavigator.showPayPwdDialog(handler)
            }

            override fun onForgetPassword() {
                handler.sendEmptyMessage(4)
            }
        })
    }

    private fun terminateSchedule() {
        // On success, the shared initRequest.id is replaced with the returned transId before the
        // pay result page opens and this activity closes.
        FundNavigator.submitAllotRequest(this, initRequest?.id, verifyToken, object : FundNavigator.TradeResultCallback {
            override fun onSuccess(transId: String) {
                initRequest?.id = transId
                FundNavigator.openPayResult(initRequest)
                goBack()
            }

            override fun onFailure(errorId: String?, msg: String?) {}

            override fun onRetry() {
                FundNavigator.showPayPwdDialog(handler)
            }

            override fun onForgetPassword() {
                handler.sendEmptyMessage(4)
            }
        })
    }

    private fun sendVerifiedMessage(verified: Boolean) {
        if (verified) {
            FundNavigator.showPayPwdDialog(handler)
        }
    }

    private fun reloadData() {
        refreshData()
    }

    /**
     * The class is nested rather than inner, and receives the config and the activity explicitly.
     * It dismisses the loading dialog, forwards the result to the config callbacks, and after the
     * first success clears isFirstTag, which isFirst reports to ApiStringCallback.
     */
    private class ScheduleRequestCallback(
            private val requestConfig: RequestConfig<BaseResponse<FundScheduleDetailResponse>>,
            private val activity: SystemBasicActivity
    ) : ApiStringCallback<BaseResponse<FundScheduleDetailResponse>>(
            requestConfig.resultType,
            requestConfig.resultClass
    ) {
        override fun onSuccess(response: BaseResponse<FundScheduleDetailResponse>) {
            if (requestConfig.isShowDialog) {
                activity.dismissDialog(0)
            }
            requestConfig.successCallback?.invoke(response)
            activity.isFirstTag = false
        }

        override fun onApiError(e: ApiException?) {
            if (requestConfig.isShowDialog) {
                activity.dismissDialog(0)
            }
            requestConfig.errorCallback?.invoke(e)
            // This extra toast appears only when isShowCustomToast is set. This screen's
            // errorCallback already shows displayMessage.
            if (requestConfig.isShowCustomToast) {
                ToastTool.showToast(e?.message)
            }
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }

    /**
     * The adapter is an inner class so item clicks can read detailResponse and call
     * moveNextActivity.
     */
    inner class ScheduleAdapter : BaseQuickAdapter<FundTableData, BaseViewHolder>(R.layout.item_schedule_case) {
        override fun convert(helper: BaseViewHolder, item: FundTableData) {
            helper.setText(R.id.value1, item.key)
            helper.setText(R.id.value2, "${item.value}元")
            helper.setText(R.id.value3, item.statusDesc)
            // Status 1 colours the status text NC1 and status 2 colours it NC12. Other statuses
            // get no setTextColor call.
            when (item.status) {
                1 -> helper.setTextColor(R.id.value3, ContextCompat.getColor(mContext, R.color.NC1))
                2 -> helper.setTextColor(R.id.value3, ContextCompat.getColor(mContext, R.color.NC12))
            }
            helper.itemView.setOnClickListener { v -> openTradeDetails(item, v) }
            // When the previous activity is FundTradeDetailsActivity, the row's drawables are
            // removed and openTradeDetails returns early, so tapping a row does nothing.
            if (AppManager.getInstance().isPreviousActivity(FundTradeDetailsActivity::class.java)) {
                helper.getView<TextView>(R.id.value3).setCompoundDrawables(null, null, null, null)
            }
        }

        private fun openTradeDetails(item: FundTableData, v: View?) {
            if (AppManager.getInstance().isPreviousActivity(FundTradeDetailsActivity::class.java)) return
            // The details page gets the fund identity from detailResponse and the record id from
            // the row.
            val req = ActivityRequestContext().apply {
                innerCode = detailResponse?.innerCode
                stockCode = detailResponse?.fundcode
                stockName = detailResponse?.fundname
                id = item.id
                type = 5
            }
            moveNextActivity(FundTradeDetailsActivity::class.java, req)
        }
    }

    class ActivityHandler(activity: SystemBasicActivity) : Handler() {
        private val activityRef = WeakReference(activity)

        // 2: trade password verified (obj holds the token), 4: user chose to reset the password
        override fun handleMessage(msg: Message) {
            // A non-null activity is cast to ScheduleCaseActivity. If it has already been
            // collected, the message is ignored.
            val activity = activityRef.get() as ScheduleCaseActivity? ?: return
            when (msg.what) {
                2 -> {
                    activity.verifyToken = msg.obj as String
                    // Nothing is submitted when initRequest or its id is null, even though the
                    // token has been stored.
                    if (activity.initRequest != null && activity.initRequest?.id != null) {
                        if (activity.pendingResume) {
                            activity.resumeSchedule()
                        } else if (activity.pendingPause) {
                            activity.pauseSchedule()
                        } else {
                            activity.terminateSchedule()
                        }
                    }
                }
                4 -> {
                    activity.moveNextActivity(ForgetTradePwdActivity::class.java, null)
                }
            }
        }
    }

    /**
     * onCreate reads the lateinit binding right after super.onCreate, so the binding has to be
     * assigned by the time that call returns.
     */
    override fun setLayout() {
        binding = LayoutFundScheduleCaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
