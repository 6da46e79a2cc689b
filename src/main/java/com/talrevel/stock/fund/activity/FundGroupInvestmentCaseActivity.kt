/*
 * Shows the investment plan of a fund portfolio as a pull-to-refresh list of dated entries, each
 * with a collapsible detail area. refreshData sends one request built from the portfolio's name,
 * code and inner code in initRequest. On success it feeds the result list to DateAdapter, or shows
 * a full-width empty view when the list is empty. Each DateAdapter row holds its own nested list
 * that BuyAdapter fills with per-fund position changes before and after the plan. Tapping a fund
 * row opens that fund through AppNavigator.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.InvestmentCaseBinding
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
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.ExpandableLayout
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import util3.StringUtils2

/**
 * 基金组合-投资方案
 */
class FundGroupInvestmentCaseActivity : SystemBasicSubActivity() {
    /**
     * Assigned only in setLayout, so setLayout must run before onCreate or refreshData touch
     * binding; otherwise the lateinit access throws.
     */
    private lateinit var binding: InvestmentCaseBinding

    /**
     * Created in onCreate before the first refreshData, so the null-safe calls in the callbacks
     * only skip work if a response arrives before onCreate has run.
     */
    private var dateAdapter: DateAdapter? = null


    /**
     * Builds a fresh empty view for each empty response, parented to the list only for layout
     * params (attachToRoot is false) and sized to the screen width and two sixths of the screen
     * height.
     */
    private fun createEmptyView(recyclerView: RecyclerView): View {
        val emptyView =
            layoutInflater.inflate(R.layout.ngw_list_empty, recyclerView, false)
        val emptyImg: ImageView = emptyView.findViewById(R.id.emptyImg)
        emptyImg.setImageResource(R.drawable.fund_trade_no_data)
        val emptyLP = emptyView.getLayoutParams()
        emptyLP.width = DeviceInfo.screenWidth
        // Integer division runs first, e.g. a screen height of 1920 gives 1920 / 6 = 320, times 2
        // = 640 px; a height of 1000 gives 166 * 2 = 332.
        emptyLP.height = DeviceInfo.screenHeight / 6 * 2
        return emptyView
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text ="投资方案"
        // Configures the outer list before the first load so the first response has an adapter to
        // fill.
        binding.dateRecyclerView.layoutManager = LinearLayoutManager(this)
        dateAdapter = DateAdapter()
        binding.dateRecyclerView.adapter = dateAdapter
        binding.dateRecyclerView.addItemDecoration(
            ItemDecorationBuilder(this)
                .setType(2)
                .build()
        )

        // Loads once on creation; each pull gesture repeats the same request, and both callbacks
        // end the refresh animation.
        refreshData()
        binding.refreshLayout.setOnRefreshListener { refreshData() }

    }

    /**
     * Keeps the caching flag turned off for every call, so each refresh asks the server again. The
     * loading dialog, the callbacks and the first-request flag are all driven from this one config
     * object.
     */
    override fun refreshData() {
        val config = RequestConfig<BaseResponse<FundGroupResponse.CaseResponse>>()
        config.requestID = 941
        config.paramsList = arrayListOf(
            KeyValueData("fofFundName", initRequest?.stockName),
            KeyValueData("fofFundCode", initRequest?.stockCode),
            KeyValueData("innercode", initRequest?.innerCode),
        )
        config.isCacheEnabled = false
        // Called from onSuccess after the loading dialog is dismissed; finishRefresh runs first so
        // the spinner stops whatever the data.
        config.successCallback = {
            binding.refreshLayout.finishRefresh()
            if (StringUtils2.isEmpty(it.data.list)) {
                dateAdapter?.setEmptyView(createEmptyView(binding.dateRecyclerView))
                dateAdapter?.setNewData(null)
            } else {
                dateAdapter?.setNewData(it.data.list)
            }
        }
        // Receives the ApiException, or null, from onApiError; the toast, when enabled, is shown
        // there after this runs.
        config.errorCallback = {
            binding.refreshLayout.finishRefresh()
            it?.displayMessage
        }
        // Shown before the request starts and dismissed in both onApiError and onSuccess, so the
        // dialog closes on either outcome.
        if (config.isShowLoading) {
            showDialog(0)
        }
        // The subscription goes into mDisposables so it can be disposed together with the
        // activity's other requests.
        mDisposables.add(
            RxHttp.request(
                config.isPostRequest,
                config.isJsonBody,
                config.isEncrypted,
                config.isRetryEnabled,
                config.isCacheEnabled,
                config.requestID,
                config.paramsList,
                config.extraParamsList,
                object : ApiStringCallback<BaseResponse<FundGroupResponse.CaseResponse>>(config.type, config.clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowLoading) {
                            dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.isShowErrorToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(data: BaseResponse<FundGroupResponse.CaseResponse>) {
                        if (config.isShowLoading) {
                            dismissDialog(0)
                        }
                        config.successCallback?.invoke(data)
                        // 首次请求成功后清除首次标记
                        this@FundGroupInvestmentCaseActivity.isFirstTag = false
                    }

                    // Reports the activity's flag, which stays true until the first successful
                    // response clears it, so a failed first load still counts as first on the next
                    // try.
                    override fun isFirst(): Boolean = this@FundGroupInvestmentCaseActivity.isFirstTag
                }
            )
        )
    }

    /**
     * Inflates the view binding and makes its root the content view; all binding fields used later
     * depend on this.
     */
    override fun setLayout() {
        binding = InvestmentCaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    /**
     * Renders one dated plan entry: the date, an optional description box and a buy list. The sell
     * section is always hidden.
     */
    class DateAdapter :
        BaseQuickAdapter<FundGroupResponse.OneCaseData, BaseViewHolder>(R.layout.item_fundgroup_investment_date) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.OneCaseData) {

            val layout = helper.getView<ExpandableLayout>(R.id.detailsLayout)  //展开和收起的语句
            val expandView = helper.getView<ImageView>(R.id.expandView)  //展开和收起的语句
            // The click only toggles the layout; the arrow rotation follows from the expansion
            // listener below.
            expandView.setOnClickListener {
                if (layout.isExpanded()) {
                    layout.collapse()
                } else {
                    layout.expand()
                }
            }
            // Only the row at adapter position 0 is expanded during binding; no other row is
            // expanded or collapsed here.
            if (helper.adapterPosition == 0) {
                layout.expand()
            }
            // Rotates the arrow in step with the animation: fraction 0 gives 0°, 0.5 gives 90°,
            // and fully expanded (1) gives 180°.
            layout.setOnExpansionUpdateListener { expansionFraction: Float ->
                helper.getView<ImageView>(R.id.expandView)?.rotation = 180 * expansionFraction
            }

            val buyRecyclerView = helper.getView<RecyclerView>(R.id.buyRecyclerView)
            val sellRecyclerView = helper.getView<RecyclerView>(R.id.sellRecyclerView)
            val transferRecyclerView = helper.getView<RecyclerView>(R.id.transferRecyclerView)
            helper.setText(R.id.date, item.time)
            // setGone with false hides the box entirely; with text, it is made visible and filled.
            if (item.description.isNullOrEmpty()) {
                helper.setGone(R.id.caseBg, false)
            } else {
                helper.setVisible(R.id.caseBg, true)
                helper.setText(R.id.caseInfo, item.description)
            }
            // A null or empty fund list hides the whole buy group. Otherwise a new
            // LinearLayoutManager and a new BuyAdapter are attached on every bind, so the nested
            // list always shows this item's funds.
            if (item.list.isNullOrEmpty()) {
                helper.setGone(R.id.buyGroup, false)
            } else {
                helper.setVisible(R.id.buyGroup, true)
                buyRecyclerView.layoutManager = LinearLayoutManager(mContext)
                val buyAdapter = BuyAdapter()
                buyRecyclerView.adapter = buyAdapter
                buyAdapter.setNewData(item.list)
            }


            // Runs for every item regardless of its data, so the sell group never appears.
            helper.setGone(R.id.sellGroup, false)
        }
    }

    /**
     * Binds a fund's name, code and before/after positions, and opens that fund on tap. It is the
     * same as BuyAdapter except that it has no direction arrow.
     */
    class SellAdapter :
        BaseQuickAdapter<FundGroupResponse.FundData, BaseViewHolder>(R.layout.item_fundgroup_investment_sell) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.FundData) {
            helper.setText(R.id.fundName, item.fundname)
            helper.setText(R.id.fundCode, item.fundcode)
            helper.setText(R.id.changePercent, item.positionbefor)
            helper.setText(R.id.afterChangePercent, item.positionafter)
            // Passes the market's type code from StockMarketUtils together with the fund's
            // identifiers and the fixed "real" argument.
            helper.itemView.setOnClickListener {
                AppNavigator.openFundGroup(
                    StockMarketUtils.getStockTypeCode(item.market), item.innercode, item.fundcode, item.fundname, item.market,
                    "real"
                )
            }
        }
    }

    /**
     * Binds one fund row like SellAdapter does and adds an arrow that shows the direction of the
     * position change.
     */
    class BuyAdapter :
        BaseQuickAdapter<FundGroupResponse.FundData, BaseViewHolder>(R.layout.item_fundgroup_investment_buy) {
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.FundData) {
            helper.setText(R.id.fundName, item.fundname)
            helper.setText(R.id.fundCode, item.fundcode)
            helper.setText(R.id.changePercent, item.positionbefor)
            helper.setText(R.id.afterChangePercent, item.positionafter)
            helper.itemView.setOnClickListener {
                AppNavigator.openFundGroup(
                    StockMarketUtils.getStockTypeCode(item.market), item.innercode, item.fundcode, item.fundname, item.market,
                    "real"
                )
            }

            // Values 1, 2 and 3 select the buy, sell and unchanged arrows; any other value sets no
            // image in this bind.
            when (item.buyorsale) {
                1 -> {//买入
                    helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_buy_arrow)
                }
                2 -> {//卖出
                    helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_sell_arrow)
                }
                3 -> {//不变
                    helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_nochange_arrow)
                }
            }

        }
    }

    /**
     * Leaves each row exactly as inflated from its layout, because convert binds nothing.
     */
    class TransferAdapter :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_fundgroup_investment_transfer) {
        override fun convert(helper: BaseViewHolder, item: Any) {

        }
    }


}
