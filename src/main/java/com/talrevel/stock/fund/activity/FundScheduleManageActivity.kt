/*
 * Shows the user's fund auto-investment plans as a paged list with pull-to-refresh and load-more,
 * plus links to the rules page, the history screen and the fund shop window. onCreate wires the
 * list, adapter and listeners; resume, refresh and load-more all go through refreshData.
 * refreshData builds a RequestConfig, sends it with RxHttp and hands the result to
 * ScheduleRequestCallback. That callback closes the loading dialog and forwards to the config's
 * success or error lambdas, which update the adapter and the shared pageIndex. Tapping a row opens
 * the plan detail screen with that plan's number.
 */
package com.talrevel.stock.fund.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundRealCompoundData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.LoadMoreFooterView
import com.teldavan.library.network.exception.ApiException
import app.binding.FundScheduleManageBinding
import java.lang.reflect.Type
import margin.MarginUtils
import app.network.RxHttp
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.DensityUtils
import util3.StringUtils2
import app.ext.setVisible
/**
 * 基金定投管理页面（支持分页加载）
 */
class FundScheduleManageActivity : SystemBasicSubActivity(), View.OnClickListener {
    /**
     * Assigned in setLayout; because it is lateinit, any read before that throws.
     */
    private lateinit var binding: FundScheduleManageBinding

    /**
     * Created in onCreate and null before that, so every use goes through a safe call.
     */
    private var scheduleAdapter: ScheduleAdapter? = null

    /**
     * 1-based page number sent as PageIndex. It is raised before a load-more request and stepped
     * back when that page comes back empty or fails, so the next load-more asks for the same page
     * again.
     */
    private var pageIndex = 1

    private fun openManage(view: View) {
        FundNavigator.openShopWindow()
    }

    @SuppressLint("SetTextI18n")
    private fun createEmptyView(parent: RecyclerView): View {
        val binding = layoutInflater
            .inflate(R.layout.common_empty_view_new, parent, false)

        val emptyImg = binding.findViewById<ImageView>(R.id.emptyImg)
        val emptyText = binding.findViewById<TextView>(R.id.emptyText)
        val goBtn = binding.findViewById<SuperButton>(R.id.goBtn)
        binding.setBackgroundResource(R.drawable.shape_white_dialog_bg)
        goBtn.setText("去市场转转 发现定投机会")
        emptyImg.setImageResource(R.drawable.fund_trade_no_data)
        emptyText.text = "暂无定投记录"
        goBtn.setOnClickListener {
            openManage(it)
        }
        return binding
    }

    private fun openHistory(it: View) {
        moveNextActivity(FundScheduleHistoryActivity::class.java, null)
    }

    /**
     * Called by the adapter when the list reaches its end; the page number is raised first so
     * refreshData asks for the next page.
     */
    private fun onLoadMoreListener() {
        pageIndex++
        refreshData()
    }

    /**
     * Pull-to-refresh restarts at page 1, and a successful page 1 replaces the list instead of
     * appending to it.
     */
    private fun onRefreshListener(it: RefreshLayout) {
        pageIndex = 1
        refreshData()
    }

    override fun refreshData() {
        // A non-empty stock code in the launch request narrows the list to one fund: it selects
        // the other request code and adds a FundCode parameter.
        val isRefreshHold = !this.initRequest?.stockCode.isNullOrEmpty()
        val config =
            RequestConfig<BaseResponse<FundRealCompoundData>>().apply {
                requestCode = if (isRefreshHold) 979 else 893
                params =
                    arrayListOf(
                        KeyValueData("usertoken", UserSession.getUserToken()),
                        KeyValueData("PageIndex", pageIndex),
                        KeyValueData("PageSize", 20),
                        KeyValueData("AllotType", 1)

                    )
                    if (!this@FundScheduleManageActivity.initRequest?.stockCode.isNullOrEmpty()) {
                        this.params.add(KeyValueData("FundCode", this@FundScheduleManageActivity.initRequest?.stockCode))
                    }
                cacheEnabled = false
                successCallback = {
                    binding.refreshLayout.finishRefresh()
                    this@FundScheduleManageActivity.scheduleAdapter?.loadMoreComplete()
                    this@FundScheduleManageActivity.binding.goHistorySchedule.setVisible(it.data.isHasHistory)
                    if (StringUtils2.isEmpty(it.data.fixAllots)) {
                        // An empty page ends load-more. On page 1 the empty view is shown; on a
                        // later page load-more is switched off and pageIndex steps back. For
                        // example, with pages 1 and 2 loaded (up to 40 rows), load-more asks for
                        // page 3, gets nothing, and pageIndex returns to 2.
                        this@FundScheduleManageActivity.scheduleAdapter?.loadMoreEnd(true)
                        if (pageIndex == 1) {
                            this@FundScheduleManageActivity.scheduleAdapter?.setEmptyView(
                                this@FundScheduleManageActivity.binding.scheduleRecyclerView?.let {
                                    this@FundScheduleManageActivity.createEmptyView(it)
                                }
                            )
                        } else {
                            this@FundScheduleManageActivity.scheduleAdapter?.setEnableLoadMore(false)
                            pageIndex--
                        }
                    } else {
                        // Page 1 replaces the adapter's data, so a refresh drops rows from earlier
                        // pages; later pages are appended.
                        if (pageIndex == 1) {
                            this@FundScheduleManageActivity.scheduleAdapter?.setNewData(it.data.fixAllots)
                        } else {
                            this@FundScheduleManageActivity.scheduleAdapter?.addData(it.data.fixAllots)
                        }
                    }
                }
                // Only a failed load-more rolls back the page number and shows the footer's
                // failure state; a failed first page just stops the refresh spinner.
                errorCallback = {
                    binding.refreshLayout.finishRefresh()
                    if (pageIndex > 1) {
                        this@FundScheduleManageActivity.scheduleAdapter?.loadMoreFail()
                        pageIndex--
                    }
                    it?.displayMessage
                }
            }
        // The dialog with id 0 opened here is closed by ScheduleRequestCallback on both the
        // success and the error path.
        if (config.isLoadingShown) {
            showDialog(0)
        }
        // The returned disposable is kept in mDisposables together with the activity's other
        // requests.
        mDisposables.add(
            RxHttp.request(
                config.isPost,
                config.isEncrypt,
                config.isJsonBody,
                config.isFullUrl,
                config.isRetry,
                config.requestCode,
                config.params,
                config.extraParams,
                ScheduleRequestCallback(config, this, config.responseType, config.responseClass)
            )
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        translatedStatusBar();
        // binding is read here, so setLayout must already have run by this point; this class never
        // calls it itself.
        setStatusBarPaddingAndHeight(this.binding.titleLayout.container)

        binding.titleLayout.titleView.setText("定投管理")// 定投管理
        this.binding.titleLayout.shareBtn.setVisible(false)
        this.binding.titleLayout.rightText.setVisible(true)
        this.binding.titleLayout.rightText.text = "定投规则"
        this.binding.titleLayout.rightText.setOnClickListener {
            this.openRules(it)
        }

        binding.scheduleRecyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.scheduleRecyclerView.addItemDecoration(
            ItemDecorationBuilder(this).setType(4)
                .setMarginExtra(DensityUtils.dpToPx(10)).build()
        )
        binding.refreshLayout.setOnRefreshListener {
            this.onRefreshListener(it)
        }
        scheduleAdapter = ScheduleAdapter()
        binding.scheduleRecyclerView.setAdapter(scheduleAdapter)
        scheduleAdapter?.setEnableLoadMore(true)
        scheduleAdapter?.setLoadMoreView(LoadMoreFooterView())
        // The load-more trigger is tied to the RecyclerView. With a preload number of 0 it fires
        // only when the end of the list is reached, and disableLoadMoreIfNotFullPage keeps it off
        // while the rows do not fill the screen.
        scheduleAdapter?.setOnLoadMoreListener({
            this.onLoadMoreListener()
        }, binding.scheduleRecyclerView)
        scheduleAdapter?.disableLoadMoreIfNotFullPage()
        scheduleAdapter?.setPreLoadNumber(0)

        this.binding.goHistorySchedule.setOnClickListener {
            this.openHistory(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first page is reloaded on every resume, but only while no further page has been
        // loaded; once pageIndex is above 1, resuming keeps the current list.
        if(pageIndex == 1) {
            refreshData()
        }
    }

    /**
     * Binds each plan to item_schedule_manage and sends row taps to the plan detail screen.
     */
    class ScheduleAdapter : BaseQuickAdapter<FundRealCompoundData, BaseViewHolder>(
        R.layout.item_schedule_manage
    ) {
        override fun convert(helper: BaseViewHolder, item: FundRealCompoundData) {
            helper.setText(R.id.fundName, item.fundname)
            helper.setText(R.id.value1, item.amount + "元")
            helper.setText(R.id.value2, item.day)
            helper.setText(R.id.value3, item.totalTradeTimes)
            helper.setText(R.id.value4, item.sumamount + "元")
            helper.setText(R.id.nextDate, "下一次扣款日期 ${item.nextday}")
            helper.itemView.setOnClickListener { v: View? ->
                openCaseDetail(item, this, v)
            }
            helper.setText(R.id.statusText, item.statusname)
            // For "进行中" the status label is gone and the pause group is shown. Otherwise the label
            // is shown, with a top margin of 0 when the fund name wraps to several lines and 4 dp
            // when it fits on one, and the pause group is gone only for "已暂停".
            if ("进行中" == item.statusname) {
                helper.setGone(R.id.statusText, false)
                helper.setVisible(R.id.pauseGroup, true)
            } else {
                helper.setVisible(R.id.statusText, true)
                val nameText = helper.getView<TextView>(R.id.fundName)
                val statusText = helper.getView<SuperButton>(R.id.statusText)
                if (nameText.lineCount > 1) {
                    (statusText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        MarginUtils.setTopMargin(it, LayoutUtils.dp(0))
                    }
                } else {
                    (statusText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        MarginUtils.setTopMargin(it, LayoutUtils.dp(4))
                    }
                }
                if ("已暂停" == item.statusname) {
                    helper.setGone(R.id.pauseGroup, false)
                } else {
                    helper.setVisible(R.id.pauseGroup, true)
                }
            }
        }

        /**
         * Relies on the adapter's context being a FundScheduleManageActivity; the plan number
         * travels to ScheduleCaseActivity as the request context's id.
         */
        private fun openCaseDetail(item: FundRealCompoundData, adapter: ScheduleAdapter, v: View?) {
            val context = ActivityRequestContext()
            context.id = item?.buyplanno
            (adapter.mContext as FundScheduleManageActivity
                ).moveNextActivity(ScheduleCaseActivity::class.java, context)
        }
    }

    /**
     * Bridges RxHttp's string callback to the lambdas held in RequestConfig, closing the loading
     * dialog first on both paths.
     */
    class ScheduleRequestCallback(
        private val config: RequestConfig<BaseResponse<FundRealCompoundData>>,
        private val activity: SystemBasicActivity,
        type: Type, c: Class<*>
    ) :
        ApiStringCallback<BaseResponse<FundRealCompoundData>>(type, c as Class<BaseResponse<FundRealCompoundData>>) {
        /**
         * Reports the activity's first-request flag, which onSuccess clears after the first
         * successful response.
         */
        override fun isFirst(): Boolean = activity.isFirstTag

        override fun onSuccess(t: BaseResponse<FundRealCompoundData>) {
            if (config.isLoadingShown) activity.dismissDialog(0)
            config.successCallback?.invoke(t)
            activity.isFirstTag = false
        }

        override fun onApiError(e: ApiException?) {
            if (config.isLoadingShown) activity.dismissDialog(0)
            config.errorCallback?.invoke(e)
            // The toast is shown only when the config asks for it, after the error lambda has
            // already run.
            if (config.isShowToast) ToastTool.showToast(e?.message)
        }


    }

    /**
     * Inflates the view binding and makes its root the content view; every later binding access
     * depends on this.
     */
    override fun setLayout() {
        binding = FundScheduleManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun openRules(it: View) {
        AppNavigator.openWebWithTitle("https://s3.invest.example/timer-manage/rules", "定投规则")
    }

    /**
     * Only the back button id is handled, and it closes the screen.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.titleBack->{
                finish()
            }
        }
    }

}
