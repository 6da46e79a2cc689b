/*
 * Shows the details of one trade in a fund plan and lets the user cancel it. refreshData loads a
 * TradeDetailsData into the shared tradeDetails field on every resume or pull-to-refresh.
 * updateViews then fills the header and calls the timeline, category-list and fund-list builders,
 * each of which returns early while that field is null. Cancelling is a chain: the title-bar
 * button runs requestCancelTrade, which fetches the dialog text for showCancelDialog, then
 * showConfirmCancel, then the payment-password dialog. The password comes back through
 * messageHandler into submitCancelOrder, and a successful cancel reloads the screen one second
 * later.
 */
package com.talrevel.stock.fund.activity.telrovan

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundTelrovanTradeDetailsBinding
import app.color.QuoteFormatter
import app.ext.setVisible
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.FundGroupBuyActivity
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.SpanClickMovementMethod
import com.teldavan.library.network.exception.ApiException
import app.network.RxHttp
import util3.StringUtils2

/**
 * The title-bar pair talkBtn/talkText serves as the cancel-order button, and this class keeps it
 * in step with the loaded trade.
 */
class TelrovanTradeDetailsActivity : SystemBasicSubActivity() {


    private lateinit var binding: FundTelrovanTradeDetailsBinding
    /**
     * Stays null until the first successful details response, and every view builder below returns
     * without drawing while it is null.
     */
    private var tradeDetails: FundTelrovanData.TradeDetailsData? = null
    /**
     * Created on the first non-empty timeline and kept afterwards, so later refreshes only swap
     * its data with setNewData.
     */
    private var timeLineAdapter: TelrovanTradeDetailsActivity.TimeLineAdapter? = null

    /**
     * Receives the payment-password dialog results (what 2 and 4) that
     * FundNavigator.showPayPwdDialog sends to it.
     */
    private val messageHandler: Handler = ActivityHandler(this)
    /**
     * Set only from a what=2 message, just before the cancel request that uses it.
     */
    private var password: String? = null

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * screen alive. A message is dropped when the reference has been cleared or the activity is
     * not a TelrovanTradeDetailsActivity.
     */
    class ActivityHandler(activity: SystemBasicActivity) : android.os.Handler() {
        private val activityRef: java.lang.ref.WeakReference<SystemBasicActivity> =
            java.lang.ref.WeakReference(activity)

        override fun handleMessage(msg: android.os.Message) {
            val activity = activityRef.get() as? TelrovanTradeDetailsActivity ?: return
            when (msg.what) {
                // what=2 carries the entered password as msg.obj, and the cast throws if obj is
                // not a String. Nothing is submitted while tradeDetails is still null.
                2 -> {
                    activity.password = msg.obj as String
                    activity.tradeDetails?.orderNo?.let { orderNo ->
                        activity.submitCancelOrder(orderNo, activity.password!!)
                    }
                }

                // what=4 is sent by submitCancelOrder's onForgetPassword callback and opens the
                // trade-password reset screen.
                4 -> {
                    activity.moveNextActivity(ForgetTradePwdActivity::class.java, null)
                }
            }
        }
    }

    /**
     * binding is lateinit, so any use of it before this method has run throws instead of returning
     * null.
     */
    override fun setLayout() {
        binding = FundTelrovanTradeDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * The cancel button is made visible here, and only updateViews hides it when the loaded trade
     * cannot be cancelled. No data is requested here; the first load comes from onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "交易明细"
        talkText.text = "撤单"

        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        talkBtn.visibility = View.VISIBLE
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        talkBtn.setOnClickListener {
            requestCancelTrade()
        }


        // The timeline list is left out here because updateTimeline gives it a layout manager when
        // it first has rows.
        binding.blockRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.tradeDetailsRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Reloading on every resume makes the screen show the current state after the user returns
     * from the password-reset screen or the plan page.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Sends the user token and initRequest?.id as applicationNo, so the id can be null if
     * initRequest is absent. On success it stops the refresh spinner, stores the data and redraws.
     * On error it only stops the spinner and prints the stack trace, so the previous details stay
     * on screen.
     */
    override fun refreshData() {
        val requestConfig = RequestConfig<BaseResponse<FundTelrovanData.TradeDetailsData>>()
        requestConfig.requestID = 1051
        requestConfig.keyValueDatas = arrayListOf(
            KeyValueData("usertoken", UserSession.getUserToken()),
            KeyValueData("applicationNo", initRequest?.id)
        )
        // With isShowDialog false, none of the showDialog/dismissDialog branches in this request
        // run.
        requestConfig.isShowDialog = false
        requestConfig.onSuccess = {
            binding.refreshLayout.finishRefresh()
            tradeDetails = it.data
            updateViews()
        }
        requestConfig.onError = { e ->
            binding.refreshLayout.finishRefresh()
            e?.displayMessage
            e?.printStackTrace()
        }
        if (requestConfig.isShowDialog) {
            showDialog(0)
        }
        // The subscription is added to mDisposables alongside the other requests of this activity.
        mDisposables.add(
            RxHttp.request(
                requestConfig.isPost,
                requestConfig.isJson,
                requestConfig.isEncrypt,
                requestConfig.isNewUrl,
                requestConfig.isCache,
                requestConfig.requestID,
                requestConfig.keyValueDatas,
                requestConfig.headers,
                object : ApiStringCallback<Any?>(requestConfig.type, requestConfig.clazz as Class<Any?>?) {
                    // On error the callback closes the loading dialog if one was shown, runs the
                    // config's onError, and shows a toast only when isShowToast is set.
                    override fun onApiError(e: ApiException?) {
                        if (requestConfig.isShowDialog) {
                            this@TelrovanTradeDetailsActivity.dismissDialog(0)
                        }
                        requestConfig.onError?.invoke(e)
                        if (requestConfig.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    // The callback hands over an untyped value, and this cast makes a response of
                    // any other type fail with ClassCastException inside onSuccess.
                    @Suppress("UNCHECKED_CAST")
                    override fun onSuccess(data: Any?) {
                        if (requestConfig.isShowDialog) {
                            this@TelrovanTradeDetailsActivity.dismissDialog(0)
                        }
                        requestConfig.onSuccess?.invoke(data as BaseResponse<FundTelrovanData.TradeDetailsData>)
                        // isFirstTag is cleared after the first success and read back through
                        // isFirst, so only the very first request of the activity reports itself
                        // as first.
                        this@TelrovanTradeDetailsActivity.isFirstTag = false
                    }

                    // The callback uses this to tell the activity's first request apart from later
                    // ones.
                    override fun isFirst(): Boolean {
                        return this@TelrovanTradeDetailsActivity.isFirstTag
                    }
                }
            )
        )
    }


    /**
     * Order matters here: updateTimeline runs before the tradeStatus switch, so statuses 3 and 9
     * can hide the timeline that updateTimeline has just shown.
     */
    private fun updateViews() {
        val details = tradeDetails ?: return
        // Only the else branch changes the button's visibility and enabled state. A later refresh
        // with canCancel true resets the colour but does not show a button hidden earlier.
        if (details.canCancel) {
            talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        } else {
            talkBtn.setVisible(false)
            talkText.setTextColor(ContextCompat.getColor(this, R.color.NC4))
            talkBtn.isEnabled = false
        }
        binding.fundName.text = details.planName
        // The listener reads tradeDetails when it is clicked, so it opens the plan from the most
        // recent load rather than the one captured here.
        binding.fundName.setOnClickListener {
            if (it != null) {
                AppNavigator.openTelrovanDetail(
                    tradeDetails!!.planId
                )
            }
        }
        binding.operateType.text = details.tradeTypeDesc
        binding.operateValue.text = "${details.tradeAmountText}"
        // Shows the order number followed by a clickable copy label.
        setCopyOrderEvent(binding.orderNum, details.orderNo)
        updateTimeline()
        showBlockList()
        showFundList()
        // 1 and 2 choose buy or sell column titles. Any other value leaves the titles the layout
        // already has. For sells the ratio column title is blanked and hidden.
        when (details.tradeType) {
            1 -> {
                binding.titleTag2.text = "买入比例"
                binding.titleTag3.text = "下单金额"
                binding.titleTag4.text = "买入状态"
            }

            2 -> {
                binding.titleTag2.text = "      "
                binding.titleTag2.setVisible(false)
                binding.titleTag3.text = "卖出金额/份额"
                binding.titleTag4.text = "卖出状态"
            }
        }
        // Status 0, status 2, and statuses 3/9 each get their own label colour. Only 3 and 9 also
        // hide the timeline and may show a failure reason. Any other status leaves tradeStatus as
        // it was before.
        when (details.tradeStatus) {
            0 -> {
                binding.tradeStatus.setVisible(true)
                binding.tradeStatus.text = details.tradeStatusDesc
                binding.tradeStatus.setTextColor(Color.parseColor("#3467FD"))
            }

            3,
            9 -> {
                binding.timeLineDivider.setVisible(false)
                binding.timeLineRecyclerView.setVisible(false)
                binding.tradeStatus.setVisible(true)
                binding.tradeStatus.text = details.tradeStatusDesc
                binding.tradeStatus.setTextColor(Color.parseColor("#FF424A"))
                // The failure reason row shows only when the server sent a non-empty reason.
                binding.failureReason.setVisible(details.failReason.isNotEmpty())
                binding.failureReason.text = details.failReason
            }
            2 ->{
                binding.tradeStatus.setVisible(true)
                binding.tradeStatus.text = details.tradeStatusDesc
                binding.tradeStatus.setTextColor(Color.parseColor("#F19508"))
            }
        }
    }

    /**
     * A new adapter is built on each refresh. Rows take their column meaning from the parent
     * trade's tradeType, so every row in one adapter follows the same branch.
     */
    private fun showFundList() {
        val item = tradeDetails ?: return
        binding.title2.text = item.fundDetail.title
        // Row fields are filled first, then the sell branch below overrides them: fundName, ratio,
        // amount and status text.
        binding.tradeDetailsRecyclerView.adapter =
            object : BaseQuickAdapter<FundTelrovanData.TradeDetailsFundData, BaseViewHolder>(
                R.layout.item_fund_trade_record_details, item.fundDetail.items
            ) {
                override fun convert(helper: BaseViewHolder, bean: FundTelrovanData.TradeDetailsFundData) {
                    helper.setText(R.id.fundName, bean.fundName)
                    helper.setText(R.id.buyRate, bean.ratioText)
                    helper.setText(R.id.buyMoney, bean.assetText)
                    helper.setText(R.id.tradeState, bean.tradeStatusDesc)
                    // For a sell (tradeType 2) the ratio cell is emptied and set to GONE, because
                    // BaseViewHolder.setGone with false hides the view. buyMoneyAmount then shows
                    // assetText and buyMoney shows confirmAssetText instead.
                    if (item.tradeType == 2) {
                        helper.setText(R.id.buyRate, "")
                        helper.setGone(R.id.buyRate, false)
                        helper.setVisible(R.id.buyMoneyAmount, true)
                        helper.setText(R.id.buyMoneyAmount, bean.assetText)
                        helper.setText(R.id.buyMoney, bean.confirmAssetText)
                    } else {
                        helper.setText(R.id.buyRate, bean.ratioText)
                    }
                    // Failed rows (3 or 9) get NC12 and all other statuses get NC1, matching the
                    // failure statuses in the header switch.
                    when (bean.tradeStatus) {
                        3,
                        9 -> {
                            helper.setTextColor(R.id.tradeState, ContextCompat.getColor(mContext, R.color.NC12))
                        }
                        else -> {
                            helper.setTextColor(R.id.tradeState, ContextCompat.getColor(mContext, R.color.NC1))
                        }
                    }
                }
            }
    }

    private fun updateTimeline() {
        val details = tradeDetails ?: return
        val d = details
        val timeLine = d.timeLine
        // A null list and an empty list both hide the timeline block.
        val isGone = timeLine.isNullOrEmpty()
        if (isGone) {
            binding.timeLineDivider.setVisible(false)
            binding.timeLineRecyclerView.setVisible(false)
        } else {
            binding.timeLineDivider.setVisible(true)
            binding.timeLineRecyclerView.setVisible(true)
            // The manager and adapter are attached only once, and later calls reuse them.
            if (timeLineAdapter == null) {
                binding.timeLineRecyclerView.layoutManager = LinearLayoutManager(this)
                timeLineAdapter = TimeLineAdapter()
                binding.timeLineRecyclerView.adapter = timeLineAdapter
            }
            timeLineAdapter?.setNewData(d.timeLine)
        }
    }

    private fun showBlockList() {
        val details = tradeDetails ?: return
        // Builds a two-level list. Each outlook row shows a category title and holds its own
        // nested RecyclerView of items, whose manager and adapter are rebuilt every time the row
        // is bound.
        binding.blockRecyclerView.adapter = object : BaseQuickAdapter<FundTelrovanData.TradeOutLooksData<FundTelrovanData.TradeItemData>, BaseViewHolder>(
            R.layout.item_telrovan_traderecord_category, details.tradeOutlooks
        ) {
            override fun convert(helper: BaseViewHolder, item: FundTelrovanData.TradeOutLooksData<FundTelrovanData.TradeItemData>) {
                helper.setText(R.id.typeNameTag, item.title)
                val categoryRecyclerView = helper.getView<RecyclerView>(R.id.categoryRecyclerView)
                categoryRecyclerView.layoutManager = LinearLayoutManager(this@TelrovanTradeDetailsActivity)
                categoryRecyclerView.adapter =
                    object : BaseQuickAdapter<FundTelrovanData.TradeItemData, BaseViewHolder>(
                        R.layout.item_telrovan_traderecord, item.items
                    ) {

                        override fun convert(helper: BaseViewHolder, bean: FundTelrovanData.TradeItemData) {
                            // Each item shows its content text with an optional server icon on the
                            // left and a navigation arrow on the right when clickSkip is set.
                            val name1 = helper.getView<TextView>(R.id.name1)
                            name1.text = bean.content
                            helper.setText(R.id.tag1, bean.category)
                            loadIcon(bean.icon, name1, bean.clickSkip)
                        }
                    }
            }
        }

    }

    /**
     * Example: orderNO "A1" gives "A1  复制". indexOf(" 复制") finds the second space at 3, so the
     * clickable span covers indexes 3 to 6, that space plus the label. If orderNO itself contains
     * " 复制", the span lands on that earlier match instead.
     */
    fun setCopyOrderEvent(orderView: TextView, orderNO: String) {
        var str = "$orderNO  复制"
        val stylish = QuoteFormatter.highlightFirst(str, str, R.color.NC1)
        // Clicking the span shows the success toast first and then puts only orderNO, without the
        // label, on the clipboard.
        stylish.setSpan(FundGroupBuyActivity.LinkSpan { v ->
            ToastTool.showToast("复制成功")
            StringUtils2.copyToClipboard(this, orderNO)
        }, str.indexOf(" 复制"), str.indexOf(" 复制") + " 复制".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without a movement method on the TextView, clicks would not reach the span.
        orderView.movementMethod = SpanClickMovementMethod.getInstance()
        orderView.text = stylish
    }

    /**
     * Title and tip text come from the server response of requestCancelTrade. Only the right
     * button does something here, and it moves on to the confirmation step.
     */
    private fun showCancelDialog(data: FundGroupResponse.TradeContentBean) {
        CustomDialogWithBuilderMode.Builder(this)
            .setTitle(data.title, 16, R.color.NC1)
            .setContentBackground(true, R.drawable.dialog_corner_bg)
            .setTitleMargins(0, 20, 0, 0)
            .setTitleBold()
            .setCancelable2(true)
            .setContent(data.tip)
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(20, 20, 20, 20)
            .setContentGravity(128)
            .setLeftButton(true, "取消", R.color.NC8, R.color.NC4, 16, 2)
            .setRightButton(true, "继续撤单", R.color.NC13, R.color.white, 16, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    return false
                }

                override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    return false
                }

                override fun onBannerClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    return false
                }

                // Goes on to the confirmation and then the password dialog. Returning false
                // matches every other handler in this file.
                override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    showConfirmCancel()
                    return false
                }
            }).showDialog()
    }


    /**
     * The cancel pre-check sends only the user token, with no order number. On success its
     * TradeContentBean supplies the warning dialog text, and errors show nothing beyond an
     * optional toast.
     */
    private fun requestCancelTrade() {
        val requestConfig = RequestConfig<BaseResponse<FundGroupResponse.TradeContentBean>>()
        requestConfig.requestID = 1033
        requestConfig.keyValueDatas = arrayListOf(KeyValueData("usertoken", UserSession.getUserToken()))
        requestConfig.isShowDialog = false
        // it.data is passed straight to showCancelDialog, which reads title and tip from it.
        requestConfig.onSuccess = {
            var bean = it.data
            showCancelDialog(bean)
        }
        requestConfig.onError = { e ->
            e?.displayMessage
        }
        if (requestConfig.isShowDialog) {
            showDialog(0)
        }
        mDisposables.add(
            RxHttp.request(
                requestConfig.isPost,
                requestConfig.isJson,
                requestConfig.isEncrypt,
                requestConfig.isNewUrl,
                requestConfig.isCache,
                requestConfig.requestID,
                requestConfig.keyValueDatas,
                requestConfig.headers,
                object : ApiStringCallback<Any?>(requestConfig.type, requestConfig.clazz as Class<Any?>?) {
                    override fun onApiError(e: ApiException?) {
                        if (requestConfig.isShowDialog) {
                            this@TelrovanTradeDetailsActivity.dismissDialog(0)
                        }
                        requestConfig.onError?.invoke(e)
                        if (requestConfig.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    @Suppress("UNCHECKED_CAST")
                    override fun onSuccess(data: Any?) {
                        if (requestConfig.isShowDialog) {
                            this@TelrovanTradeDetailsActivity.dismissDialog(0)
                        }
                        requestConfig.onSuccess?.invoke(data as BaseResponse<FundGroupResponse.TradeContentBean>)
                        this@TelrovanTradeDetailsActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@TelrovanTradeDetailsActivity.isFirstTag
                    }
                }
            )
        )
    }

    private fun submitCancelOrder(orderNo: String, paymentPwd:String) {
        // Submits the cancel with the order number and entered password through FundNavigator. The
        // final argument 2 is passed through unchanged.
        FundNavigator.submitCancelOrder(this,
            orderNo,
            paymentPwd,
            object : FundNavigator.TradeResultCallback {
                // A failed cancel shows a single-button dialog, with reason0 as the title and
                // reason1 as the body.
                override fun onFailure(reason0: String?, reason1: String?) {
                    val builder = CustomDialogWithBuilderMode.Builder(this@TelrovanTradeDetailsActivity)
                    builder.setTitle(reason0, 16, R.color.NC1)
                        .setContentBackground(true, R.drawable.dialog_corner_bg)
                        .setTitleMargins(0, 20, 0, 0)
                        .setTitleBold()
                        .setCancelable2(true)
                        .setContent(reason1)
                        .setContentTextStyle(R.color.NC1, 14)
                        .setContentMargins(20, 20, 20, 20)
                        .setContentGravity(128)
                        .setOkButton("我知道了")
                        .setOkButtonStyle(16, R.color.NC9, R.color.NC13, -1, 2)
                        .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                            override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                                return false
                            }

                            override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                                return false
                            }

                            override fun onBannerClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                                return false
                            }

                            override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                                return false
                            }
                        })
                        .showDialog()
                }

                // The reload is posted on talkBtn with a one-second delay, after which refreshData
                // redraws the status and the button state.
                override fun onSuccess(transId: String) {
                    talkBtn.postDelayed({
                        refreshData()
                    }, 1000)
                }

                // Goes through the handler (what=4), so the reset screen opens only if the
                // activity is still alive.
                override fun onForgetPassword() {
                    messageHandler.sendEmptyMessage(4)
                }

                // Reopens the password dialog with the same handler, so a new password arrives
                // again as what=2 and resubmits.
                override fun onRetry() {
                    FundNavigator.showPayPwdDialog(messageHandler)
                }
            },
            2
        )
    }

    /**
     * Each node has a dot, status, time and optional tip, plus top, bottom and middle connector
     * lines. A node with active == 1 is drawn in NC13 with a bold status, and other nodes use NC7
     * lines and normal text.
     */
    inner class TimeLineAdapter :
        BaseQuickAdapter<FundGroupResponse.ResultBean, BaseViewHolder>(R.layout.item_payresult_timeline) {
        override fun convert(helper: BaseViewHolder, bean: FundGroupResponse.ResultBean?) {

            helper.setText(R.id.status, bean?.content)
            helper.setText(com.talrevel.stock.R.id.time, bean?.time)
            // 提示
            val tipView = helper.getView<TextView>(R.id.tips)
            // The tip's visibility is set here before the branches below read it to decide on the
            // middle line.
            tipView.setVisible(!bean?.subContent.isNullOrEmpty())
            helper.setText(R.id.tips, bean?.subContent)
            val dotView = helper.getView<ImageView>(R.id.dot1)
            val lineView = helper.getView<View>(R.id.bottomLine1)
            val topLine = helper.getView<View>(R.id.topLine)
            val middleLine1 = helper.getView<View>(R.id.middleLine1)
            // 第一个节点是显示的颜色_是否处于激活状态
            if (bean?.active == 1) {
                // For the active node, the middle line appears only when the node has a tip and is
                // not the last row, so the line never runs past the end.
                helper.setTextColor(R.id.status, ContextCompat.getColor(this@TelrovanTradeDetailsActivity, R.color.NC13))
                lineView.setBackgroundColor(ContextCompat.getColor(this@TelrovanTradeDetailsActivity, R.color.NC13))
                topLine.setBackgroundColor(ContextCompat.getColor(this@TelrovanTradeDetailsActivity, R.color.NC13))
                dotView.setBackgroundResource(R.drawable.dot_active)
                helper.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), R.id.status)
                // 节点下面有两行文字
                if (helper.layoutPosition < data.size - 1 && tipView.visibility == View.VISIBLE) {
                    helper.setVisible(R.id.middleLine1, true)
                    middleLine1.setBackgroundColor(
                        ContextCompat.getColor(
                            this@TelrovanTradeDetailsActivity,
                            R.color.NC13
                        )
                    )
                } else {
                    helper.setGone(R.id.middleLine1, false)
                }
            } else {
                // For an inactive node the middle line just follows the tip's visibility,
                // including on the last row.
                helper.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), R.id.status)
                topLine.setBackgroundColor(ContextCompat.getColor(this@TelrovanTradeDetailsActivity, R.color.NC7))
                lineView.setBackgroundColor(ContextCompat.getColor(this@TelrovanTradeDetailsActivity, R.color.NC7))
                helper.setTextColor(R.id.status, ContextCompat.getColor(this@TelrovanTradeDetailsActivity, R.color.NC1))
                dotView.setBackgroundResource(R.drawable.shape_circle_nc7)
                // 节点下面有两行文字
                middleLine1.setVisible(tipView.visibility == View.VISIBLE)
            }
            // 判断是不是第一个
            if (helper.layoutPosition == 0) {
                // 隐藏顶部竖线
                helper.setGone(R.id.topLine, false)
                // With setGone, true means visible. For three nodes: row 0 has no top line and a
                // bottom line; row 1 has both; row 2 has a top line and no bottom line. A single
                // node has neither line.
                helper.setGone(R.id.bottomLine1, data.size > 1)
            } else if (data.size > 0) {
                // 显示顶部竖线
                helper.setVisible(R.id.topLine, true)
                // 判断是不是最后一个
                if (helper.layoutPosition == data.size - 1) {
                    helper.setGone(R.id.bottomLine1, false)
                } else {
                    helper.setVisible(R.id.bottomLine1, true)
                }
            }
        }
    }

    /**
     * The text view's tag holds the URL requested last, and the Glide callback checks it. If a
     * recycled row was rebound to another icon, or to none, before the image arrived, the late
     * result is dropped.
     */
    private fun loadIcon(icon: String?, details: TextView, clickSkip: Boolean) {
        var rightDrawable: Drawable? = null
        // The right arrow is sized to its own minimum bounds, because setCompoundDrawables draws
        // nothing for a drawable without bounds.
        if (clickSkip) {
            rightDrawable = ContextCompat.getDrawable(
                this@TelrovanTradeDetailsActivity,
                R.drawable.arrow_small
            )
            rightDrawable?.setBounds(0, 0, rightDrawable.minimumWidth, rightDrawable.minimumHeight)
        }
        // 使用 Glide 加载图片
        details.setCompoundDrawables(null, null, rightDrawable, null)
        // Setting the tag even for a null or empty icon invalidates any load still pending for
        // this view. The line above has already cleared any left icon left over from recycling.
        details.setTag(R.id.name1, icon)
        if (!icon.isNullOrEmpty()) {
            Glide.with(this)
                .load(icon) // 直接使用 URL
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // The comparison is by string value, so a reload of the same URL is still
                        // applied.
                        if (details.getTag(R.id.name1) != icon) return
                        // 设置图片大小
                        resource.setBounds(
                            0,
                            0,
                            LayoutUtils.dpToPx(17),
                            LayoutUtils.dpToPx(17)
                        )
                        // The loaded icon is fixed at 17dp square with 1dp padding and keeps the
                        // arrow chosen above on the right.
                        details.setCompoundDrawables(resource, null, rightDrawable, null)
                        details.compoundDrawablePadding =
                            LayoutUtils.dpToPx(1) // 图片和文字之间的间距
                    }
                })
        }
    }

    /**
     * The password dialog opens only when the callback reports true. On false the cancel flow ends
     * here.
     */
    private fun showConfirmCancel() {
        FundNavigator.invokeWithTrue(this) { confirmed ->
            if (confirmed) {
                FundNavigator.showPayPwdDialog(messageHandler)
            }
        }
    }

}
