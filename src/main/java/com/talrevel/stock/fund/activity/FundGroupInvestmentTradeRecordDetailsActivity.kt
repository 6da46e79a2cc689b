/*
 * Shows one fund-portfolio trade's details and lets the user cancel it. refreshData posts request
 * 1004 with the user token and the allotNo and FundCode values taken from initRequest. It stores
 * the reply in tradeDetails and calls bindTradeDetails, which fills the header and delegates to
 * bindTimeLine, showBlockList and bindFundDetails for the three lists. The cancel button opens a
 * pay-password dialog that is given ActivityHandler; message 2 carries a transId that, together
 * with the loaded orderNo, drives cancelOrder, whose callbacks reload the data or show a result
 * dialog. Pull-to-refresh and every onResume rerun the same request.
 */
package com.talrevel.stock.fund.activity

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import util3.StringUtils2
import androidx.core.content.ContextCompat
import app.binding.FundTelrovanTradeDetailsBinding
import app.ext.setVisible
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import app.color.QuoteFormatter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.ForgetTradePwdActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData.TradeDetailsData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData.TradeDetailsFundData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData.TradeItemData
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData.TradeOutLooksData
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.SpanClickMovementMethod
import com.teldavan.library.network.exception.ApiException

import java.lang.ref.WeakReference

/**
 * 单个基金组合交易明细
 */
class FundGroupInvestmentTradeRecordDetailsActivity : SystemBasicSubActivity() {
    /**
     * Last loaded trade details; null until a successful response assigns it, and the bind methods
     * skip their content while it is null.
     */
    private var tradeDetails: TradeDetailsData? = null
    /**
     * Created on the first non-empty timeline and then reused; later refreshes only replace its
     * data.
     */
    private var timeLineAdapter: TimeLineAdapter? = null
    /**
     * Lateinit and assigned only in setLayout, so any access before that runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FundTelrovanTradeDetailsBinding

    /**
     * Receives the messages routed through the handler given to FundNavigator.showPayPwdDialog and
     * from onForgetPassword. It holds the activity only through a WeakReference, so a pending
     * message does not keep a destroyed screen in memory.
     */
    class ActivityHandler(activity: SystemBasicActivity) : Handler() {

        private val activityRef: WeakReference<SystemBasicActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            // Drops the message when the activity has been collected; the cast assumes the handler
            // was built with this activity type.
            val activity = activityRef.get() as FundGroupInvestmentTradeRecordDetailsActivity? ?: return
            when (msg.what) {
                // Message 2 must carry the transaction id as a String in obj. It is stored in
                // transId and used to cancel the order only when trade details with an order
                // number are already loaded.
                2 -> {
                    activity.transId = (msg.obj as String)
                    val orderNo = activity.tradeDetails?.orderNo
                    if (orderNo != null) {
                        activity.cancelOrder(orderNo,activity.transId!!)
                    }
                }
                // Message 4 opens the forgot-trade-password screen without a request context.
                4 -> activity.moveNextActivity(
                    ForgetTradePwdActivity::class.java,
                    null
                )
            }
        }
    }

    /**
     * Transaction id from the most recent message 2; cancelOrder receives it as an argument.
     */
    private var transId: String? = null
    /**
     * Built at construction with this activity, so messages sent to it reach ActivityHandler for
     * this screen.
     */
    private val handler: Handler = ActivityHandler(this)

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "交易明细"
        // The title-bar action button is reused as the cancel-order button; bindTradeDetails later
        // greys, hides and disables it when the trade cannot be cancelled.
        talkText.text = "撤单"
        talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        talkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        talkBtn.visibility = View.VISIBLE

        // First load; onResume also calls refreshData, so the request is sent again as soon as the
        // activity resumes.
        refreshData()
        binding?.refreshLayout?.setOnRefreshListener {
            refreshData()
        }
        // Cancelling starts with the pay-password dialog; the order is cancelled only after the
        // handler receives message 2.
        talkBtn.setOnClickListener {
            FundNavigator.showPayPwdDialog(handler)
        }
        // Layout managers for these two lists are set once here; their adapters are replaced on
        // each bind.
        binding?.blockRecyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.tradeDetailsRecyclerView?.layoutManager = LinearLayoutManager(this)
    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the status is rebound after returning from another screen.
        refreshData()
    }

    override fun refreshData() {
        // The response body is parsed as a BaseResponse wrapping TradeDetailsData.
        val config = RequestConfig<BaseResponse<TradeDetailsData>>()
        config.requestID = 1004
        // allotNo and FundCode come from initRequest.id and initRequest.stockCode; both are null
        // when initRequest is null.
        config.params = arrayListOf(
            KeyValueData("userToken", UserSession.getUserToken()),
            KeyValueData("allotNo", initRequest?.id),
            KeyValueData("FundCode", initRequest?.stockCode)
        )
        // With no dialog, no cache and no error toast, the loading-dialog branches below never run
        // for this request, and failures show nothing to the user.
        config.isShowDialog = false
        config.isCache = false
        config.isShowErrorToast = false
        // Success ends the pull-to-refresh animation, replaces tradeDetails with the new data and
        // rebinds every section.
        config.onSuccess = {
            binding.refreshLayout.finishRefresh()
            tradeDetails = it.data
            bindTradeDetails()
        }
        // Errors only end the refresh and print the stack trace; tradeDetails keeps its previous
        // value, so the screen stays as last bound.
        config.onError = { e: ApiException? ->
            binding.refreshLayout.finishRefresh()
            e?.displayMessage
            e?.printStackTrace()
        }
        if (config.isShowDialog) {
            showDialog(0)
        }
        // The subscription is kept in mDisposables. The callback object forwards RxHttp results to
        // the config lambdas, dismissing the dialog and toasting only when those flags are set.
        mDisposables.add(
            RxHttp.request(
                config.isPost,
                config.isCache,
                config.isEncrypt,
                config.isRetry,
                config.isJsonBody,
                config.requestID,
                config.params,
                config.extraParams,
                object : ApiStringCallback<BaseResponse<TradeDetailsData>>(config.type, config.clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.onError?.invoke(e)
                        if (config.isShowErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<TradeDetailsData>) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.onSuccess?.invoke(result)
                        // isFirstTag is cleared after the first success and reported back to the
                        // callback through isFirst.
                        isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return isFirstTag
                    }
                }
            )
        )
    }

    // 订单号后拼接可点击复制的文字
    fun setCopyOrderEvent(orderView: TextView, orderNO: String) {
        // Two spaces separate the number from 复制. For example, orderNO "A1" gives "A1  复制", which
        // has length 6. indexOf(" 复制") returns 3, so the span covers 3 to 6: the second space plus
        // 复制. Only that part is clickable.
        val text = "$orderNO  复制"
        // The text is passed to QuoteFormatter.highlightFirst with NC1 to get a spannable that the
        // copy span can be added to.
        val spannable = QuoteFormatter.highlightFirst(text, text, R.color.NC1)
        // A click shows the toast and copies only the order number, without the 复制 label.
        val copySpan = FundGroupBuyActivity.LinkSpan {
            ToastTool.showToast("复制成功")
            StringUtils2.copyToClipboard(this, orderNO)
        }
        spannable.setSpan(
            copySpan,
            text.indexOf(" 复制"),
            text.indexOf(" 复制") + 3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        orderView.movementMethod = SpanClickMovementMethod.getInstance()
        orderView.text = spannable
    }


    @SuppressLint("SetTextI18n")
    private fun bindTradeDetails() {
        // Nothing is bound until a response has arrived.
        val y = tradeDetails ?: return

        // When the trade cannot be cancelled, the button is hidden and disabled and its text is
        // greyed with NC4.
        if (y.canCancel) {
            talkText.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        } else {
            talkBtn.setVisible(false)
            talkText.setTextColor(ContextCompat.getColor(this, R.color.NC4))
            talkBtn.isEnabled = false
        }

        binding.apply {
            fundName.text = y.strategyName
            // The click reads tradeDetails at click time, not y, and opens the portfolio screen
            // with strategyCode as stockCode.
            fundName.setOnClickListener {
                tradeDetails?.apply {
                    val request = ActivityRequestContext()
                    request.stockCode = this.strategyCode
                    this@FundGroupInvestmentTradeRecordDetailsActivity.moveNextActivity(
                        FundGroupWithInvestmentBankActivity::class.java,
                        request
                    )
                }

            }
            operateType.text = y.tradeTypeDesc
            operateValue.text = "${y.tradeAmountText}"
            setCopyOrderEvent(orderNum, y.orderNo)
            // The timeline is bound before the status switch below, because statuses 9 and 3 hide
            // it again whatever its data.
            bindTimeLine()
            showBlockList()
            bindFundDetails()
            //0买入 1卖出
            when (y.tradeType) {
                // Values other than 0 and 1 leave the column titles unchanged; titleTag2 is hidden
                // in both handled cases.
                0 -> {
                    titleTag2.text = "      "
                    titleTag2.setVisible(false)
                    titleTag3.text = "下单金额"
                    titleTag4.text = "买入状态"
                }
                1 -> {
                    titleTag2.text = " "
                    titleTag2.setVisible(false)
                    titleTag3.text = "卖出金额/份额"
                    titleTag4.text = "卖出状态"
                }
            }
            // Only statuses 0, 2, 3 and 9 touch tradeStatus; any other value leaves it as the
            // layout or a previous bind left it.
            when (y.tradeStatus) {
                0 -> {
                    tradeStatus.setVisible(true)
                    tradeStatus.text = y.tradeStatusDesc
                    tradeStatus.setTextColor(Color.parseColor("#3467FD"))
                }
                // These statuses hide the timeline and show failReason only when it is non-empty.
                9, 3 -> {
                    timeLineDivider.setVisible(false)
                    timeLineRecyclerView.setVisible(false)
                    tradeStatus.setVisible(true)
                    tradeStatus.text = y.tradeStatusDesc
                    tradeStatus.setTextColor(Color.parseColor("#FF424A"))
                    failureReason.setVisible(y.failReason.isNotEmpty())
                    failureReason.text = y.failReason
                }
                2 -> {
                    tradeStatus.setVisible(true)
                    tradeStatus.text = y.tradeStatusDesc
                    tradeStatus.setTextColor(Color.parseColor("#F19508"))
                }
            }

        }
    }

    /**
     * The section is shown only when fundDetail is present; a new adapter is built on each bind.
     */
    private fun bindFundDetails() {
        binding.fundsDetailsLayout.setVisible(tradeDetails?.fundDetail != null)
        tradeDetails?.apply {
            fundDetail?.apply {
                binding.title2.text = this.title
                binding.tradeDetailsRecyclerView.adapter =
                    object : BaseQuickAdapter<TradeDetailsFundData, BaseViewHolder>(
                        R.layout.item_fund_trade_record_details,
                        this.items
                    ) {
                        override fun convert(
                            helper: BaseViewHolder,
                            item: TradeDetailsFundData
                        ) {
                            helper.setText(R.id.fundName, item.fundName)
                            helper.setText(R.id.buyRate, item.ratioText)
                            helper.setText(R.id.buyMoney, item.assetText)
                            helper.setText(R.id.tradeState, item.tradeStatusDesc)
                            // In this adapter library, setGone with false sets the view to GONE,
                            // so buyRate is hidden on every row.
                            helper.setGone(R.id.buyRate, false)
                            // For a sell trade (tradeType 1), buyMoneyAmount shows assetText and
                            // buyMoney is overwritten with confirmAssetText; tradeDetails is read
                            // at row-bind time.
                            if (tradeDetails!!.tradeType == 1) {
                                helper.setVisible(R.id.buyMoneyAmount, true)
                                helper.setText(R.id.buyMoneyAmount, item.assetText)
                                helper.setText(R.id.buyMoney, item.confirmAssetText)
                            } else {
                                helper.setText(R.id.buyRate, item.ratioText)
                            }
                            // Row status 3 or 9 uses NC12 and any other status uses NC1. The
                            // colour is set in both branches because rows are recycled.
                            when (item.tradeStatus) {
                                3, 9 -> {
                                    helper.setTextColor(
                                        R.id.tradeState,
                                        ContextCompat.getColor(mContext, R.color.NC12)
                                    )
                                }
                                else -> {
                                    helper.setTextColor(
                                        R.id.tradeState,
                                        ContextCompat.getColor(mContext, R.color.NC1)
                                    )
                                }
                            }

                        }
                    }
            }
        }


    }

    /**
     * Builds a two-level list: one outer row per tradeOutlooks category with its title, and inside
     * each row a vertical RecyclerView of that category's items.
     */
    private fun showBlockList() {
        tradeDetails?.let {
            with(binding) {
                with(blockRecyclerView) {
                    adapter = object :
                        BaseQuickAdapter<TradeOutLooksData<TradeItemData>, BaseViewHolder>(
                            R.layout.item_telrovan_traderecord_category,
                            it.tradeOutlooks
                        ) {
                        override fun convert(
                            helper: BaseViewHolder,
                            item: TradeOutLooksData<TradeItemData>
                        ) {
                            helper.setText(R.id.typeNameTag, item.title)
                            val categoryRecyclerView =
                                helper.getView<RecyclerView>(R.id.categoryRecyclerView)
                            // The inner layout manager and adapter are recreated every time an
                            // outer row is bound.
                            categoryRecyclerView.layoutManager =
                                LinearLayoutManager(this@FundGroupInvestmentTradeRecordDetailsActivity)
                            categoryRecyclerView.adapter =
                                object : BaseQuickAdapter<TradeItemData, BaseViewHolder>(
                                    R.layout.item_telrovan_traderecord,
                                    item.items
                                ) {
                                    override fun convert(
                                        helper: BaseViewHolder,
                                        item: TradeItemData
                                    ) {
                                        val name1 = helper.getView<TextView>(R.id.name1)
                                        name1.text = item.content
                                        helper.setText(R.id.tag1, item.category)
                                        // The icon and arrow are attached asynchronously by
                                        // loadIcon.
                                        loadIcon(item.icon, name1,item.clickSkip)
                                    }
                                }

                        }
                    }
                }


            }
        }

    }

    /**
     * Clears any drawables left on a recycled view, tags it with the requested URL, then loads the
     * icon with Glide. The arrow appears on the right only when clickSkip is true and only
     * together with a loaded icon, so an empty URL leaves the text with no drawables.
     */
    private fun loadIcon(iconUrl: String?, name1: TextView,clickSkip: Boolean) {
        val drawableRight: Drawable? =
            if(clickSkip){
                // Compound drawables need bounds; the drawable's own minimum size is used.
                ContextCompat.getDrawable(this, R.drawable.arrow_small)?.apply {
                    //获取图片的宽高
                    setBounds(
                        0,
                        0,
                        this.minimumWidth,
                        this.minimumHeight
                    )
                }
            }else{
                null
            }
        name1.setCompoundDrawables(null, null, null, null)
        // The tag keyed by R.id.name1 records which URL this view currently expects.
        name1.setTag(R.id.name1, iconUrl)
        if (!iconUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(iconUrl)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // A recycled row may have been rebound to another URL before this load
                        // finished; such stale results are dropped.
                        if (name1.getTag(R.id.name1) != iconUrl) return
                        // The icon is forced to 17×17 dp whatever its source size.
                        resource.setBounds(
                            0,
                            0,
                            LayoutUtils.dp(17),
                            LayoutUtils.dp(17)
                        )
                        name1.setCompoundDrawables(resource, null, drawableRight, null)
                        name1.setCompoundDrawablePadding(LayoutUtils.dp(1))
                    }
                })
        }

    }

    /**
     * One-button information dialog used for cancel failures and the cancel result; all three
     * listener callbacks return false.
     */
    private fun showMessageDialog(title: String?, content: String?) {
        CustomDialogWithBuilderMode.Builder(this)
            .setTitle(title, 16, R.color.NC1)
            .setContentBackground(true, R.drawable.dialog_corner_bg)
            .setTitleMargins(0, 20, 0, 0)
            .setTitleBold()
            .setCancelable2(true)
            .setContent(content)
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(20, 20, 20, 20)
            .setContentGravity(128)
            .setOkButton("我知道了")
            .setOkButtonStyle(16, R.color.NC9, R.color.NC13, -1, 2)
            .setListener(object : CustomDialogWithBuilderMode.OnButtonClickListener {
                override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                    return false
                }

                override fun onCancelButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                    return false
                }

                override fun onCloseClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                    return false
                }
            })
            .showDialog()
    }

    /**
     * Submits the cancel through FundNavigator and handles each outcome. Retry reopens the
     * password dialog with the same handler, and failure and success each show a dialog.
     * Forgot-password goes through message 4, so navigation runs in handleMessage.
     */
    private fun cancelOrder(orderNo: String, transId: String) {
        FundNavigator.submitCancelOrder(this, orderNo, transId, object :
            FundNavigator.TradeResultCallback{
            override fun onRetry() {
                FundNavigator.showPayPwdDialog(handler)
            }

            override fun onFailure(title: String?, content: String?) {
                showMessageDialog(title,content)
            }

            override fun onForgetPassword() {
                handler.sendEmptyMessage(4)
            }

            // Success reloads the details, so the button state and status are rebound from the new
            // response, and shows the received transId as the dialog body.
            override fun onSuccess(transId: String) {
                refreshData()
                showMessageDialog("撤单提示",transId)
            }
        },1)

    }

    /**
     * A null or empty timeline hides the divider and list; otherwise the adapter is created once
     * and its data replaced on each refresh.
     */
    private fun bindTimeLine() {
        tradeDetails?.let {
            if (it.timeLine.isNullOrEmpty()) {
                binding.timeLineDivider.setVisible(false)
                binding.timeLineRecyclerView.setVisible(false)
            } else {
                binding.timeLineDivider.setVisible(true)
                binding.timeLineRecyclerView.setVisible(true)
                if (timeLineAdapter == null) {
                    binding.timeLineRecyclerView.layoutManager =
                        LinearLayoutManager(
                            this
                        )
                    timeLineAdapter = TimeLineAdapter()
                    binding.timeLineRecyclerView.adapter = timeLineAdapter
                }
                timeLineAdapter?.setNewData(it.timeLine)
            }
        }

    }

    /**
     * Inflates the view binding and makes its root the content view.
     */
    override fun setLayout() {
        binding = FundTelrovanTradeDetailsBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }

    /**
     * Draws the vertical progress timeline: each row has a dot, a status, a time and optional
     * tips, with line segments above, beside the tips and below.
     */
    inner class TimeLineAdapter :
        BaseQuickAdapter<FundGroupResponse.ResultBean, com.chad.library.adapter.base.BaseViewHolder>(
            R.layout.item_payresult_timeline
        ) {
        override fun convert(
            helper: BaseViewHolder,
            item: FundGroupResponse.ResultBean?
        ) {
            // item may be null, in which case the texts are set to null.
            helper.setText(R.id.status, item?.content)
            helper.setText(R.id.time, item?.time)


            // Tips are visible only when subContent is non-empty; the middle-line logic below
            // reads this visibility.
            var tipsView = helper.getView<TextView>(R.id.tips)
            tipsView.setVisible(!item?.subContent.isNullOrEmpty())
            helper.setText(R.id.tips, item?.subContent)

            val dot1 = helper.getView<ImageView>(R.id.dot1)
            val bottomLine1 = helper.getView<View>(R.id.bottomLine1)
            val topLine = helper.getView<View>(R.id.topLine)
            val middleLine1 = helper.getView<View>(R.id.middleLine1)


            // When active is 1, the status text and the top and bottom lines are coloured NC13,
            // the active dot is used and the text is bold. Any other value resets them to NC7/NC1,
            // the plain dot and normal weight, which matters because rows are recycled.
            if (item?.active == 1) {
                helper.setTextColor(
                    R.id.status,
                    ContextCompat.getColor(
                        this@FundGroupInvestmentTradeRecordDetailsActivity,
                        R.color.NC13
                    )
                )
                bottomLine1.setBackgroundColor(
                    ContextCompat.getColor(
                        this@FundGroupInvestmentTradeRecordDetailsActivity,
                        R.color.NC13
                    )
                )
                topLine.setBackgroundColor(
                    ContextCompat.getColor(
                        this@FundGroupInvestmentTradeRecordDetailsActivity,
                        R.color.NC13
                    )
                )

                dot1?.setBackgroundResource(R.drawable.dot_active)
                helper.setTypeface(
                    Typeface.defaultFromStyle(Typeface.BOLD),
                    R.id.status
                )
                // The line beside the tips is shown in NC13 only when this is not the last row and
                // the tips are visible; otherwise it is set to GONE.
                if (helper.layoutPosition < this.data.size - 1 && tipsView.visibility == View.VISIBLE) {
                    helper.setVisible(R.id.middleLine1, true)
                    middleLine1.setBackgroundColor(
                        ContextCompat.getColor(
                            this@FundGroupInvestmentTradeRecordDetailsActivity,
                            R.color.NC13
                        )
                    )
                } else {
                    helper.setGone(R.id.middleLine1, false)
                }
            } else {
                helper.setTypeface(
                    Typeface.defaultFromStyle(Typeface.NORMAL),
                    R.id.status
                )
                topLine.setBackgroundColor(
                    ContextCompat.getColor(
                        this@FundGroupInvestmentTradeRecordDetailsActivity,
                        R.color.NC7
                    )
                )
                bottomLine1.setBackgroundColor(
                    ContextCompat.getColor(
                        this@FundGroupInvestmentTradeRecordDetailsActivity,
                        R.color.NC7
                    )
                )
                helper.setTextColor(
                    R.id.status,
                    ContextCompat.getColor(
                        this@FundGroupInvestmentTradeRecordDetailsActivity,
                        R.color.NC1
                    )
                )
                dot1?.setBackgroundResource(R.drawable.shape_circle_nc7)
                // Inactive rows tie the middle line to tips visibility, including on the last row.
                middleLine1.setVisible(tipsView.visibility == View.VISIBLE)
            }

            // The position rules run last and override the line visibility set above. With three
            // rows, row 0 has no top line but a bottom line, row 1 has both, and row 2 has a top
            // line only. With a single row, row 0 has neither.
            if (helper.layoutPosition == 0) {
                helper.setGone(R.id.topLine, false)
                helper.setGone(R.id.bottomLine1, this.data.size > 1)
            } else {
                if (this.data.size > 0) {
                    helper.setVisible(R.id.topLine, true)
                    if (helper.layoutPosition == this.data.size - 1) {
                        helper.setGone(
                            R.id.bottomLine1,
                            false
                        )
                    } else {
                        helper.setVisible(
                            R.id.bottomLine1,
                            true
                        )
                    }

                }
            }
        }
    }
}
