/*
 * Shows a paged list of fund messages for one category and opens the matching screen when a
 * message is tapped. The list comes from the base recycler activity, which calls getItemLayoutId,
 * getContentView and getRecyclerView, then binds rows through itemConvert and sends taps to
 * itemClick. Pull-to-refresh and load-more both go through loadData. loadData shares pageIndex
 * with the refresh and load-more listeners, and its success and fail handlers keep that page
 * number in step with what the adapter shows. Taps are routed on skipCategory and pageCategory,
 * and trade-detail messages go on to dealFundTradeDetails.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerViewWithNoBgBinding
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import broker.trade.BoolFlag
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.MessageData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import margin.MarginUtils
import util3.AppManager

class FundTradeMessageActivity : SystemBasicRecyclerViewActivity<MessageData.Record>() {

    /**
     * Set in getContentView, so it must not be read before the base class has asked for the
     * content view.
     */
    private lateinit var binding: RecyclerViewWithNoBgBinding

    /**
     * The page is numbered from 1. Refresh resets it to 1, load-more raises it before the request,
     * and a failed later page lowers it again so the next attempt asks for the same page.
     */
    private var pageIndex = 1

    override fun getItemLayoutId(): Int {
        // Category 3 uses the system-message row layout. Every other category uses the trade row,
        // which also gets the card styling in onCreate.
        return if (initRequest?.type == 3) R.layout.item_fundmsg_system else R.layout.item_fundmsg_trade
    }

    override fun getContentView(): View {
        binding = RecyclerViewWithNoBgBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only non-type-3 lists get the background colour, an 8dp top margin, 12dp start and end
        // margins and an 8dp divider. The layout params are changed in place, and each cast is
        // skipped if the parent does not supply margin params.
        if (initRequest.type != 3) {
            binding.recyclerView.setBackgroundColor(ContextCompat.getColor(this@FundTradeMessageActivity, R.color.NC9))
            (binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                LayoutUtils.dpToPxScaled(8)
            (binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                MarginUtils.setMarginStart(it, LayoutUtils.dpToPxScaled(12))
            }
            (binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                MarginUtils.setMarginEnd(it, LayoutUtils.dpToPxScaled(12))
            }
            binding.recyclerView.addItemDecoration(
                ItemDecorationBuilder(this@FundTradeMessageActivity)
                    .setType(2)
                    .setOrientation(dpToPxInt(8))
                    .setColor(ContextCompat.getColor(this@FundTradeMessageActivity, R.color.NC8))
                    .build()
            )
        }

        // A refresh always reloads from the first page, so the success handler replaces the list
        // rather than appending to it.
        binding.refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadData()
        }
        // Load-more is tied to the recycler view. It increments pageIndex before loadData, which
        // means the success and fail handlers can tell an appended page from a reload.
        adapter?.setOnLoadMoreListener({
            pageIndex++
            loadData()
        }, binding.recyclerView)
    }

    override fun getTitleText(): String {
        return initRequest.title
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }


    override fun loadData() {
        // Page 1 replaces the list, later pages are appended
        val requestConfig = RequestConfig<BaseResponse<MessageData.OneTypeData>>()
        requestConfig.requestId = 972
        // The page size is fixed at 20. The category sent is the same initRequest.type that picks
        // the row layout.
        requestConfig.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("Category", initRequest.type),
            KeyValueData("PageIndex", pageIndex),
            KeyValueData("PageSize", 20)
        )
        requestConfig.isShowDialog = false
        requestConfig.success = {
            with(binding) {
                refreshLayout.finishRefresh()
                adapter?.loadMoreComplete()
                if (pageIndex == 1) {
                    // The empty view ("暂无消息") is attached only when the adapter has no rows yet
                    // and page 1 also comes back empty. A refresh that empties an existing list
                    // still clears it through setNewData but keeps the previous empty view.
                    if (adapter?.data.isNullOrEmpty() && it.data.data.isNullOrEmpty()) adapter?.emptyView =
                        setEmptyView(
                            recyclerView,
                            "暂无消息",
                            R.drawable.empty_message, -1
                        )
                    adapter?.setNewData(it.data.data)
                } else {
                    if (it.data.data.isNullOrEmpty()) {
                        // An empty later page ends loading. With 5 or more rows loaded, the normal
                        // end footer is shown. With fewer, true is passed, which in this adapter
                        // library hides the end footer. The !! assumes the adapter exists once a
                        // later page has been requested.
                        if (adapter?.data!!.size >= 5) adapter?.loadMoreEnd() else adapter?.loadMoreEnd(
                            true
                        )
                    } else adapter?.addData(it.data.data)
                }
            }
        }
        // Refresh failures keep the current rows. For a later page, the page number is rolled back
        // and the adapter is put in its retry state. The error's displayMessage is shown either
        // way.
        requestConfig.fail = {
            binding.refreshLayout.finishRefresh()
            if (pageIndex > 1) {
                pageIndex--
                adapter?.loadMoreFail()
            }
            ToastTool.showToast(it?.displayMessage)
        }
        if (requestConfig.isShowDialog) {
            showDialog(0)
        }
        // The request's disposable joins the activity's other disposables. The anonymous callback
        // re-creates the RequestConfig handling: it closes the dialog, runs the fail or success
        // lambda, and shows an optional toast.
        mDisposables.add(
            RxHttp.request(
                requestConfig.isPost,
                requestConfig.isJson,
                requestConfig.isEncrypt,
                requestConfig.isCache,
                requestConfig.isSign,
                requestConfig.requestId,
                requestConfig.params,
                requestConfig.extraParams,
                object : ApiStringCallback<BaseResponse<MessageData.OneTypeData>>(requestConfig.type, requestConfig.clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (requestConfig.isShowDialog) {
                            this@FundTradeMessageActivity.dismissDialog(0)
                        }
                        requestConfig.fail?.invoke(e)
                        if (requestConfig.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<MessageData.OneTypeData>) {
                        if (requestConfig.isShowDialog) {
                            this@FundTradeMessageActivity.dismissDialog(0)
                        }
                        requestConfig.success?.invoke(data)
                        // isFirstTag is cleared only after a successful response. The callback
                        // reads it through isFirst, so it stays true until one request succeeds.
                        this@FundTradeMessageActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundTradeMessageActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * Each row fills the same three views from the record: title, send time and content. Both row
     * layouts must contain these ids.
     */
    override fun itemConvert(helper: BaseViewHolder, item: MessageData.Record) {
        helper.setText(R.id.msgTitle, item.title)
        helper.setText(R.id.msgTime, item.sendTime)
        helper.setText(R.id.msgContent, item.content)
    }

    /**
     * skipCategory 0 opens an in-app page chosen by the string pageCategory. 1 opens the message
     * URL in a web page titled with the message title. 10 opens a topic list, passing the same id
     * twice. Any other value, or an unlisted pageCategory, does nothing.
     */
    override fun itemClick(helper: BaseViewHolder, item: MessageData.Record) {

        var bundle: ActivityRequestContext? = ActivityRequestContext()
        val skipCategory = item.pageParams.skipCategory
        when (skipCategory) {
            0 -> {
                when (item.pageParams.pageCategory) {
                    "1" -> {
                        //交易详情
                        dealFundTradeDetails(item)
                    }
                    "2" -> {
                        //定投计划
                        moveNextActivity(FundScheduleManageActivity::class.java,null)
                    }
                    "4" -> {
                        //交易详情页
                        AppNavigator.openTradeFundDetail(item.pageParams.fundCode, item.pageParams.fundName)
                    }
                    "3", "8", "9" -> {
                        AppNavigator.openFundDetail(item.pageParams.fundCode, item.pageParams.fundName)
                    }
                    "5" -> {
                        // Closes every activity stacked above MainActivity and then posts
                        // BoolFlag(false) on the default EventBus for whichever subscriber handles
                        // it.
                        AppManager.getInstance()
                            .finishActivitiesAbove(com.talrevel.stock.activity.main.MainActivity::class.java)
                        EventBus.getDefault().post(BoolFlag(false))

                    }
                    "6" -> {
                        //策略详情，直接跳转到投资案例详情页

                        bundle?.stockName = item.pageParams.fundName
                        // Cases 6 and 7 fill the same four fields from the fund fields of
                        // pageParams and differ only in the screen they open.
                        bundle?.stockCode = item.pageParams.fundCode
                        bundle?.innerCode = item.pageParams.innerCode
                        bundle?.stockMark = item.pageParams.market

                        moveNextActivity(
                            FundGroupInvestmentCaseActivity::class.java,
                            bundle
                        )
                    }
                    "7" -> {
                        //交易跟买
                        bundle?.stockName = item.pageParams.fundName
                        bundle?.stockCode = item.pageParams.fundCode
                        bundle?.innerCode = item.pageParams.innerCode
                        bundle?.stockMark = item.pageParams.market

                        moveNextActivity(
                            FundGroupFollowBuyActivity::class.java,
                            bundle
                        )
                    }
                    "31" -> moveNextActivity(
                        FundGroupInvestmentRebalanceRecordActivity::class.java,
                        bundle?.apply {
                            // For case 31 the strategy code travels in the stockCode field of the
                            // request context.
                            stockCode = (item.pageParams.strategyCode)
                        })
                }
            }
            1 -> {
                AppNavigator.openWebWithTitle(item.pageParams.url, item.title)
            }
            10 -> {
                AppNavigator.openTopicListSimple(
                    item.pageParams.id,
                    item.pageParams.id,
                    true
                )
            }
        }
    }

    /**
     * fundCategory 1 decides most of the routing. Those messages skip FundTradeDetailsActivity and
     * reach the group trade record screen at the end, unless a case returns first. Example:
     * tradeCategoryInt 5 with fundCategory 1 skips the branch and opens
     * FundGroupTradeRecordDetailsActivity. With fundCategory 0, it opens FundTradeDetailsActivity
     * with type 5.
     */
    fun dealFundTradeDetails(item: MessageData.Record) {
        var bundle: ActivityRequestContext? = ActivityRequestContext()
        bundle?.id = item.pageParams.id
        bundle?.stockName = item.pageParams.fundName
        bundle?.stockCode = item.pageParams.fundCode
        bundle?.innerCode = item.pageParams.innerCode
        bundle?.stockMark = item.pageParams.market

        when (item.pageParams.tradeCategoryInt) {
            0, 1 -> {
                if (item.pageParams.fundCategory != 1) {
                    bundle?.type = item.pageParams.tradeCategoryInt
                    moveNextActivity(FundTradeDetailsActivity::class.java, bundle)
                }
            }
            2 -> {
                // For trade category 2 only the flag is set. A fundCategory 1 message then opens
                // the group record screen with boo true, and any other fundCategory opens nothing.
                bundle?.boo=true

            }
            3 -> {
                if (item.pageParams.fundCategory == 1) {
                    bundle?.boo=true
                    moveNextActivity(FundLargeTransferDetailsActivity::class.java, bundle)
                    // Returning here keeps the final fundCategory check from opening a second
                    // screen for a fundCategory 1 message.
                    return
                }else{
                    bundle?.type = item.pageParams.tradeCategoryInt
                    moveNextActivity(FundTradeDetailsActivity::class.java, bundle)
                }
            }
            5, 7 -> {
                if (item.pageParams.fundCategory != 1) {
                    bundle?.type = item.pageParams.tradeCategoryInt
                    moveNextActivity(FundTradeDetailsActivity::class.java, bundle)
                }
            }
            14 -> {
                bundle?.type = item.pageParams.tradeCategoryInt
                moveNextActivity(FundTradeDetailsActivity::class.java, bundle)
                // Category 14 always opens FundTradeDetailsActivity, whatever fundCategory is, and
                // returns so the group record screen is never added on top.
                return
            }
            11,12->{
                if (item.pageParams.fundCategory != 1) {
                    bundle?.type = item.pageParams.tradeCategoryInt
                    moveNextActivity(FundTradeDetailsActivity::class.java, bundle)
                }
            }
            else -> {
                if (item.pageParams.fundCategory != 1) {
                    bundle?.type = item.pageParams.tradeCategoryInt
                    moveNextActivity(FundTradeDetailsActivity::class.java, bundle)
                }
            }
        }

        // Reached by every case except 3 with fundCategory 1 and 14. For fundCategory 1 it opens
        // the group trade record with the id, code, name, inner code and market filled in above.
        if (item.pageParams.fundCategory == 1) moveNextActivity(FundGroupTradeRecordDetailsActivity::class.java, bundle)
    }

}
