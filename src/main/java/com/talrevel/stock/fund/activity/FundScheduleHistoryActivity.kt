/*
 * Shows a paged list of the user's fund fixed-investment history and opens a plan's detail screen
 * when a row is tapped. Pull-to-refresh resets pageIndex to 1, and scrolling to the bottom
 * advances it; both then call refreshData. refreshData posts the page number, page size and user
 * token through RxHttp. Its success closure either replaces or appends rows depending on
 * pageIndex, and its error closure steps pageIndex back. ScheduleHistoryAdapter binds each
 * FundRealCompoundData row.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundRealCompoundData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.FundRequestFactory
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.teldavan.library.network.exception.ApiException
import app.binding.RecyclerViewWithNoBgBinding
import util3.DensityUtils
import app.network.RxHttp
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.StringUtils2

/**
 * Function: 基金定投列表
 */
class FundScheduleHistoryActivity : SystemBasicSubActivity() {

    private var adapter: ScheduleHistoryAdapter? = null

    /**
     * Assigned in setLayout. Every use in onCreate relies on setLayout having run first, because
     * reading a lateinit property before assignment throws.
     */
    private lateinit var binding: RecyclerViewWithNoBgBinding

    /**
     * One-based page number sent as PageIndex. A value of 1 means the next response replaces the
     * list instead of extending it.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "历史定投"
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        val itemDecoration = ItemDecorationBuilder(this)
            .setType(4)
            .setMarginExtra(DensityUtils.dpToPx(10))
            .setMarginEnd(DensityUtils.dpToPx(12))
            .build()
        binding.recyclerView.addItemDecoration(itemDecoration)

        binding.refreshLayout.setOnRefreshListener {
            // Resetting here makes the success closure call setNewData, so stale later pages are
            // dropped.
            pageIndex = 1
            refreshData()
        }

        adapter = ScheduleHistoryAdapter()

        adapter?.setLoadMoreView(LoadMoreFooterView())
        binding.recyclerView.adapter = adapter
        // 上拉加载，滚动到底部
        adapter?.setEnableLoadMore(true)
        adapter?.setLoadMoreView(LoadMoreFooterView())
        adapter?.setOnLoadMoreListener({
            // Incremented before the request. The error closure undoes this, so a failed page 4
            // returns pageIndex to 3 and the next scroll asks for 4 again.
            pageIndex++
            refreshData()
        }, binding.recyclerView)

    }


    override fun onResume() {
        super.onResume()
        // Refetching only while on the first page keeps rows already loaded from later pages when
        // the screen resumes. It also covers the initial load after onCreate.
        if (pageIndex == 1) {
            refreshData()
        }
    }

    override fun refreshData() {

        val config = RequestConfig<BaseResponse<FundRealCompoundData>>()
        config.requestId = 893
        config.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("PageIndex", pageIndex),
            KeyValueData("PageSize", 20),
            KeyValueData("AllotType", 2),
        )
        config.showDialog = false
        // Runs after the indicators are stopped. An empty or missing fixAllots ends load-more on
        // any page, and installs the empty view only on page 1. For example, an empty page 3
        // leaves pageIndex at 3 and stops further paging.
        config.success = {

            binding.refreshLayout.finishRefresh()
            adapter?.loadMoreComplete()

            if (StringUtils2.isListEmpty(it.data.fixAllots)) {
                adapter?.loadMoreEnd(false)
                if (pageIndex == 1) {
                    adapter?.emptyView = binding.recyclerView?.let { recyclerView -> createEmptyView(recyclerView) }
                }
            }

            if (pageIndex == 1) {
                adapter?.setNewData(it.data.fixAllots)
            } else {
                adapter?.addData(it.data.fixAllots)
            }
        }
        // On failure the refresh indicator is stopped, and a failed later page is stepped back
        // and marked as failed so it can be retried. The toast comes from onError when
        // showToast is set.
        config.error = { e ->
            binding.refreshLayout.finishRefresh()
            if (pageIndex > 1) {
                pageIndex--
                adapter?.loadMoreFail()
            }
            e?.displayMessage
        }
        if (config.showDialog) {
            showDialog(0)
        }
        // the callback closes the dialog and shows the error toast as the config asks
        mDisposables.add(
            RxHttp.request(
                config.usePost,
                config.needSign,
                config.needEncrypt,
                config.jsonBody,
                config.useCache,
                config.requestId,
                config.params,
                config.headers,
                object : ApiStringCallback<BaseResponse<FundRealCompoundData>>(config.type, config.clazz) {
                    // The dialog is closed before config.error runs, so the error closure sees the
                    // screen without it.
                    override fun onApiError(e: ApiException?) {
                        if (config.showDialog) {
                            this@FundScheduleHistoryActivity.dismissDialog(0)
                        }
                        config.error?.invoke(e)
                        if (config.showToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<FundRealCompoundData>) {
                        if (config.showDialog) {
                            this@FundScheduleHistoryActivity.dismissDialog(0)
                        }
                        config.success?.invoke(data)
                        // Cleared only after a successful response. isFirst reports this flag to
                        // the callback.
                        this@FundScheduleHistoryActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@FundScheduleHistoryActivity.isFirstTag
                    }
                }
            )
        )
    }

    /**
     * Inflates the view binding and makes its root the content view. This is the point at which
     * binding becomes usable.
     */
    override fun setLayout() {
        binding = RecyclerViewWithNoBgBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    /**
     * Inflated with the RecyclerView as parent but not attached, so the view gets that parent's
     * layout params while the adapter decides where it is shown. The button opens the fund market
     * through FundRequestFactory.
     */
    private fun createEmptyView(parent: RecyclerView): View {
        val view = layoutInflater.inflate(R.layout.common_empty_view_new, parent, false)

        val emptyImg = view.findViewById<ImageView>(R.id.emptyImg)
        val emptyText = view.findViewById<TextView>(R.id.emptyText)
        val mSubBtn = view.findViewById<SuperButton>(R.id.goBtn)

        mSubBtn.text = "去市场转转 发现定投机会"
        emptyImg.setImageResource(R.drawable.fund_trade_no_data)
        emptyText.text = "暂无定投记录"

        mSubBtn.setOnClickListener {
            FundRequestFactory.openShopWindow()
        }
        return view
    }


    /**
     * Binds one history row per FundRealCompoundData. A tap opens ScheduleCaseActivity with the
     * row's buy plan number as the id and boo set to true.
     */
    class ScheduleHistoryAdapter : BaseQuickAdapter<FundRealCompoundData, BaseViewHolder>(R.layout.item_schedule_history) {
        override fun convert(helper: BaseViewHolder, item: FundRealCompoundData) {
            helper.setText(R.id.fundName,item.fundname)
                .setText(R.id.value1,item.amount)
                .setText(R.id.value2,item.day)
                .setText(R.id.value3,item.totalTradeTimes)
                .setText(R.id.value4,item.sumamount)
                .setText(R.id.nextDate,"下一次扣款日期 ${item.nextday}")

            helper.itemView.setOnClickListener {
                // mContext must be a FundScheduleHistoryActivity. If this adapter is hosted
                // anywhere else, the cast throws a ClassCastException on click.
                val mActivity = (mContext as FundScheduleHistoryActivity)
                val id = ActivityRequestContext()
                id.id = item.getBuyplanno()
                id.boo = true
                mActivity.moveNextActivity(ScheduleCaseActivity::class.java, id)
            }
        }
    }

}
