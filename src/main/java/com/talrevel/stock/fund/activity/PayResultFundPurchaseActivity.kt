/*
 * Shows the result of a fund trade application: it requests the result once, then fills the status
 * header, timeline, trade details, tip and transfer-account panels from the response.
 * `refreshData` sends the request, and `RequestCallback2` routes the reply to a success lambda
 * that stores it in `purchaseResult` and calls `bindResult`. While the application status is 0,
 * `bindResult` spins the status icon and schedules `pollResult` on the main-thread handler. That
 * handler re-requests through the `QueryResultListener` callbacks until the status changes or the
 * poll budget runs out, then shows a not-found state with a retry button. The "完成" button and back
 * press finish the screen and open a follow-up page chosen from fields of `initRequest`.
 */
package com.talrevel.stock.fund.activity

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.setVisible
import app.binding.PayResultBinding
import network.HttpRequester
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import java.lang.reflect.Type
import util3.StringUtils2

/**
 * Implements `QueryResultListener` itself, so the polling loop calls back into this same activity
 * through `queryListener`.
 */
class PayResultFundPurchaseActivity : SystemBasicSubActivity(), QueryResultListener {

    private lateinit var binding: PayResultBinding
    private var timeLineAdapter: TimeLineAdapter? = null
    private var contentAdapter: ContentAdapter? = null
    /**
     * Counts automatic re-queries made by `pollResult`. Nothing resets it, so it accumulates
     * across manual retries.
     */
    private var retryCount = 0
    private var tradeType = 1
    /**
     * Assigned only at the end of `onCreate`; until then the `?.` calls in `pollResult` do
     * nothing.
     */
    private var queryListener: QueryResultListener? = null
    /**
     * Bound to the main looper, so delayed polls run on the UI thread and can touch views
     * directly; `onDestroy` clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Latest successful response, kept so the type 4 branch of the "完成" button can read the plan
     * code and name.
     */
    private var purchaseResult: FundGroupResponse.PurchaseResultResponse? = null
    /**
     * Created lazily on the first start and reused afterwards, so repeated pending responses don't
     * build new animations.
     */
    private var rotateAnimation: android.view.animation.Animation? = null

    override fun setLayout() {
        binding = PayResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        mainTitleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        setVisible(mainTitleLine, false)
        titleNameView.text = "交易结果"
        talkBtn.visibility = View.VISIBLE
        talkText.text = "完成"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // Runs before the adapters are created; `bindResult` reaches them through `?.`, so a reply
        // bound while they are still null skips those list updates.
        refreshData()
        talkBtn.setOnClickListener { onTalkBtnClick(it) }
        binding.processRecyclerView.layoutManager = LinearLayoutManager(this)
        timeLineAdapter = TimeLineAdapter()
        binding.processRecyclerView.adapter = timeLineAdapter
        binding.tradeInfoRecyclerView.layoutManager = LinearLayoutManager(this)
        contentAdapter = ContentAdapter()
        binding.tradeInfoRecyclerView.adapter = contentAdapter
        queryListener = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending `pollResult`, so a delayed poll can't refresh or touch views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
    }


    override fun onBackPressed() {
        finish()
        // The trade record list is opened for every type except 4; for type 4 the screen just
        // closes.
        if (initRequest?.type != 4)
            FundNavigator.openTradeAllRecord(0)
    }

    private fun onTalkBtnClick(view: View) {
        finish()
        // Destination priority: `isBoo` opens the cash record list, then a non-empty `orderNO`
        // opens schedule management, then any type other than 4 opens the trade record list. Only
        // type 4 goes to `FundTradeRecordActivity`.
        if (initRequest?.isBoo == true) {
            FundNavigator.openCashRecordList()
        } else {
            if ((initRequest?.orderNO?.length ?: 0) > 0) {
                FundNavigator.openScheduleManage()
            } else {
                if (initRequest?.type != 4) {
                    FundNavigator.openTradeAllRecord(0)
                } else {
                    // If no result has arrived yet, the activity is already finished and nothing
                    // else opens.
                    val response = purchaseResult ?: return
                    initRequest?.stockName = initRequest?.stockName
                    // The request is reused as the next screen's argument: `id` becomes `planId`
                    // and the response's plan code and name fill the stock fields.
                    initRequest?.planId = initRequest?.id
                    initRequest?.stockCode = response.planCode
                    initRequest?.stockName = response.planName
                    moveNextActivity(FundTradeRecordActivity::class.java, initRequest)
                }
            }
        }
    }

    override fun refreshData() {
        // Picks the command number from the trade type, e.g. type 3 gives 1034, type 4 gives 1047,
        // and types 1 or null give 959.
        val cmd = when (initRequest.type) {
            3 -> 1034
            4 -> 1047
            else -> 959
        }
        val config = RequestConfig<BaseResponse<FundGroupResponse.PurchaseResultResponse>>().apply {
            // Inside `apply` this sets the config's own `retryCount`, not the activity's poll
            // counter. That value is passed to `HttpRequester` in the `retryCount` position below.
            retryCount = cmd
            // `initRequest.id` is sent under both `AllotNo` and `ApplicationNo`, and `cardID` is
            // sent as `planId`.
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("planId", initRequest?.cardID),
                KeyValueData("AllotNo", initRequest?.id),
                KeyValueData("ApplicationNo", initRequest?.id)
            )
            isCacheEnabled = false
            // Stores the result before binding it, so the button handler sees the same data the
            // screen shows.
            setSuccessCallback { response: BaseResponse<FundGroupResponse.PurchaseResultResponse> ->
                purchaseResult = response.data
                bindResult(response.data)
            }
            // Errors go to the shared singleton handler. Any toast comes from `RequestCallback2`
            // when `isShowToast` is set.
            setErrorCallback(ErrorDisplayHandler.instance)
        }
        // The dialog with id 0 opened here is closed by `RequestCallback2` on both success and
        // error, under the same flag.
        if (config.isLoadingShown) {
            showDialog(0)
        }
        // 发起请求，结果由 RequestCallback2 分发到成功/失败回调
        mDisposables.add(
            HttpRequester.request(
                config.isPostRequest,
                config.isJsonBody,
                config.isEncrypted,
                config.isSignRequired,
                config.isCacheEnabled,
                config.retryCount,
                config.params,
                config.extraParams,
                RequestCallback2(config, this, config.type, config.clazz)
            )
        )
    }

    /**
     * Binds one response and picks the status branch. It runs again on every poll, so each panel
     * is reset or left as the code below decides. When `applyTip` or `transfer` is null, its view
     * keeps its previous visibility.
     */
    private fun bindResult(response: FundGroupResponse.PurchaseResultResponse) {
        tradeType = response.tradeType
        binding.resultState.text = response.applyResult
        binding.resultTime.text = response.applyTime
        val timeLine = response.timeLine
        setVisible(binding.timeLineLayout, !timeLine.isNullOrEmpty())
        // A null `tradeOutlooks` hides the details block. A non-null one shows it only when its
        // items list is non-empty.
        if (response.tradeOutlooks == null) {
            setVisible(binding.contentLayout, false)
        }
        if (response.tradeOutlooks != null) {
            binding.contentTitle.text = response.tradeOutlooks.title
            setVisible(binding.contentLayout, response.tradeOutlooks.items.isNotEmpty())
            contentAdapter?.setNewData(response.tradeOutlooks.items)
        }
        timeLineAdapter?.setNewData(response.timeLine)
        // The tip is shown only when it is non-empty. A null tip leaves the view as it was.
        if (response.applyTip != null) {
            setVisible(binding.scheduleTips, response.applyTip.isNotEmpty())
            binding.scheduleTips.text = response.applyTip
        }
        // The transfer panel is only ever shown here, never hidden. The copy buttons read back the
        // texts set on these views.
        if (response.transfer != null) {
            setVisible(binding.accountLayout, true)
            binding.title1.text = response.transfer.title
            binding.openAccountBank.text = response.transfer.items.bankfullname
            binding.openAccountName.text = response.transfer.items.bankaccountname
            binding.openAccountNum.text = response.transfer.items.bankaccount
            binding.copyNameBtn.setOnClickListener { copyBankAccountName(it) }
            binding.copyNumBtn.setOnClickListener { copyBankAccount(it) }
        }
        // Status 0 is pending, 1 is accepted and 2 is failed. Any other value changes none of the
        // status views.
        when (response.applyStatus) {
            0 -> {
                // 需要进行轮询查找申请记录的详情，并重新刷新列表的状态与流程
                setVisible(binding.timeLineLayout, false)
                binding.statusImg.setImageResource(R.drawable.finish_loading_img)
                setVisible(binding.failureText, true)
                setVisible(binding.retryBtn, false)
                startLoadingAnimation()
                // Each pending response schedules exactly one poll 3 s later; the next pending
                // response schedules the next, which forms the loop.
                handler.postDelayed({ pollResult() }, 3000)
            }

            1 -> {
                // 申请受理单成功
                setVisible(binding.timeLineLayout, !response.timeLine.isNullOrEmpty())
                stopLoadingAnimation()
                binding.statusImg.setImageResource(R.drawable.finish_img)
                setVisible(binding.retryBtn, false)
                setVisible(binding.failureText, false)
            }

            // On failure the server's `errReason` replaces the failure text, and the timeline is
            // hidden.
            2 -> {
                setVisible(binding.timeLineLayout, false)
                stopLoadingAnimation()
                binding.statusImg.setImageResource(R.drawable.finish_failure_img)
                setVisible(binding.retryBtn, false)
                setVisible(binding.failureText, true)
                binding.failureText.text = response.errReason
            }
        }
    }

    /**
     * Requests again without resetting `retryCount`. If the result is still pending, the next poll
     * sees the exhausted count and shows the not-found state after 3 s.
     */
    private fun onRetryClick(view: View) {
        refreshData()
    }

    private fun copyBankAccountName(view: View) {
        StringUtils2.copyToClipboard(this, binding.openAccountName.text.toString())
        ToastTool.showToast("已复制")
    }

    private fun copyBankAccount(view: View) {
        StringUtils2.copyToClipboard(this, binding.openAccountNum.text.toString())
        ToastTool.showToast("已复制")
    }

    private fun startLoadingAnimation() {
        if (rotateAnimation == null) {
            // Full turn around the image centre, 500 ms per turn, repeating forever at constant
            // speed until `stopLoadingAnimation` cancels it.
            rotateAnimation = android.view.animation.RotateAnimation(
                0.0f, 359.0f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 500
                repeatMode = android.view.animation.Animation.RESTART
                repeatCount = android.view.animation.Animation.INFINITE
                interpolator = LinearInterpolator()
                fillAfter = true
            }
        }
        binding.statusImg.startAnimation(rotateAnimation)
    }

    private fun stopLoadingAnimation() {
        // Safe to call before any start, because the animation field may still be null.
        rotateAnimation?.cancel()
    }

    private fun pollResult() {
        // Trace: the first pending reply polls with count 0→1, …, and the fifth poll sets 5. If
        // that reply is still pending, the next call takes the else branch. So 5 re-queries follow
        // the first request, about 18 s of waiting plus request time.
        if (retryCount < 5) {
            retryCount++
            queryListener?.onQueryResult()
        } else {
            queryListener?.onQueryFailedAferRetries()
        }
    }

    override fun onQueryResult() {
        refreshData()
    }

    /**
     * Shows the terminal not-found state. The retry button starts a fresh request through
     * `refreshData`.
     */
    override fun onQueryFailedAferRetries() {
        stopLoadingAnimation()
        binding.statusImg.setImageResource(R.drawable.finish_notfind)
        setVisible(binding.failureText, false)
        setVisible(binding.retryBtn, true)
        binding.resultState.text = "申请受理未查询到"
        binding.retryBtn.setOnClickListener { onRetryClick(it) }
    }

    inner class TimeLineAdapter : BaseQuickAdapter<FundGroupResponse.ResultBean, BaseViewHolder>(R.layout.item_payresult_timeline) {
        /**
         * An empty `subContent` renders the step in grey and hides its middle line. A non-empty
         * one renders it in the `NC13` colour with the tip text and middle line shown.
         */
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.ResultBean?) {
            helper.setText(R.id.status, item?.content)
            helper.setText(R.id.time, item?.time)
            val tips = helper.getView<TextView>(R.id.tips)
            setVisible(tips, !item?.subContent.isNullOrEmpty())
            helper.setText(R.id.tips, item?.subContent)
            val dot1 = helper.getView<ImageView>(R.id.dot1)
            val bottomLine1 = helper.getView<View>(R.id.bottomLine1)
            if (item?.subContent.isNullOrEmpty()) {
                bottomLine1.setBackgroundColor(ContextCompat.getColor(this@PayResultFundPurchaseActivity, R.color.NC7))
                helper.setTextColor(R.id.status, ContextCompat.getColor(this@PayResultFundPurchaseActivity, R.color.NC1))
                dot1.setBackgroundResource(R.drawable.shape_circle_nc7)
                helper.setGone(R.id.middleLine1, false)
            } else {
                helper.setTextColor(R.id.status, ContextCompat.getColor(this@PayResultFundPurchaseActivity, R.color.NC13))
                bottomLine1.setBackgroundColor(ContextCompat.getColor(this@PayResultFundPurchaseActivity, R.color.NC13))
                dot1.setBackgroundResource(R.drawable.shape_circle_nc13)
                helper.setVisible(R.id.middleLine1, true)
            }
            // Row 0 only hides its top connector. Later rows show it, and the last row hides
            // `bottomLine1`. With 3 items, row 1 shows both lines and row 2 shows only the top
            // one.
            if (helper.layoutPosition == 0) {
                helper.setGone(R.id.topLine, false)
            } else if (data.size > 0) {
                helper.setVisible(R.id.topLine, true)
                if (helper.layoutPosition == data.size - 1) {
                    helper.setGone(R.id.bottomLine1, false)
                } else {
                    helper.setVisible(R.id.bottomLine1, true)
                }
            }
        }
    }

    inner class ContentAdapter : BaseQuickAdapter<FundGroupResponse.Content, BaseViewHolder>(R.layout.item_payresult_content) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.Content?) {
            helper.setText(R.id.title, item?.category)
            helper.setText(R.id.content, item?.content)
            // Any non-empty `highlight` value turns the content orange; the value itself is not
            // read.
            if (!item?.highlight.isNullOrEmpty()) {
                helper.setTextColor(R.id.content, Color.parseColor("#F19508"))
            }
            // The icon loads asynchronously into `IconTarget` and appears as a left drawable on
            // the content text.
            if (!item?.icon.isNullOrEmpty()) {
                val contentView = helper.getView<TextView>(R.id.content)
                Glide.with(this@PayResultFundPurchaseActivity).load(item?.icon).into(IconTarget(contentView))
            }
        }
    }

    internal class IconTarget(val view: TextView) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Bounds must be set because `setCompoundDrawables` draws at the drawable's current
            // bounds; here it is 17×17 dp with a 1 dp gap.
            resource.setBounds(0, 0, LayoutUtils.dp2px(17), LayoutUtils.dp2px(17))
            view.setCompoundDrawables(resource, null, null, null)
            view.compoundDrawablePadding = LayoutUtils.dp2px(1)
        }
    }

    /**
     * Singleton function object used as a request error callback. `invoke` passes the exception,
     * possibly null, on to `showError`.
     */
    internal class ErrorDisplayHandler private constructor() : (ApiException?) -> Unit {
        override fun invoke(apiException: ApiException?) {
            showError(apiException)
        }

        private fun showError(error: ApiException?) {
            error?.displayMessage
        }

        companion object {
            val instance = ErrorDisplayHandler()
        }
    }

    /**
     * Adapts `ApiStringCallback` to a `RequestConfig`: it closes the loading dialog, then forwards
     * the outcome to the config's callbacks. The unchecked casts treat the config and class as
     * typed for `Any?`.
     */
    internal class RequestCallback2(
        private val config: RequestConfig<*>,
        private val activity: SystemBasicActivity,
        type: Type, c: Class<*>
    ) : ApiStringCallback<Any?>(type, c as Class<Any?>?) {

        /**
         * The dialog is closed before the error callback runs. A toast with the exception message
         * follows only when the config asks for it.
         */
        override fun onApiError(e: ApiException?) {
            if (config.isLoadingShown) {
                activity.dismissDialog(0)
            }
            config.errorCallback?.invoke(e)
            if (config.isShowToast) {
                ToastTool.showToast(e?.message)
            }
        }

        /**
         * After the success callback, `isFirstTag` is cleared, so `isFirst` reports false for
         * later requests from this activity.
         */
        override fun onSuccess(o: Any?) {
            if (config.isLoadingShown) {
                activity.dismissDialog(0)
            }
            (config as RequestConfig<Any?>).successCallback?.invoke(o)
            activity.isFirstTag = false
        }

        /**
         * Reports the activity's flag, which stays true until the first successful response.
         */
        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }
    }
}
