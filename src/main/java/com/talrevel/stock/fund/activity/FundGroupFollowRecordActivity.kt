/*
 * Shows a fund portfolio's follow-investment history as a list of dated adjustment records, each
 * of which can expand to show the funds it changed. onCreate sets up the list with DateAdapter and
 * calls refreshData. refreshData posts the portfolio code and user token and hands the result to
 * FollowRecordCallback. Success either fills the adapter or shows an empty view, and both success
 * and error end the pull-to-refresh. DateAdapter nests a BuyAdapter in each record for its fund
 * changes, and a tap on a fund row opens that fund's page.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupAdjustment
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse.FundGroupFollowBuyResponse
import com.talrevel.stock.data.manager.WebPageLauncher
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.ui.component.ExpandableLayout
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder

import app.binding.InvestmentCaseBinding
import app.network.RxHttp
import app.request2.RequestConfig
import util3.StringUtils2
import com.talrevel.stock.R

class FundGroupFollowRecordActivity : SystemBasicSubActivity() {
    private var dateAdapter: DateAdapter? = null
    /**
     * Assigned only in setLayout, which must run before onCreate reaches the list setup, or this
     * lateinit access throws.
     */
    private lateinit var binding: InvestmentCaseBinding
    /**
     * Inflating against parent without attaching still gives the root layout params, which are
     * then sized to the full screen width and about a third of its height. Integer division runs
     * first, so a height of 1920 gives 1920 / 6 * 2 = 640.
     */
    private fun createEmptyView(parent: RecyclerView): View {
        val view: View = layoutInflater.inflate(R.layout.ngw_list_empty, parent, false)
        val imageView = view.findViewById<ImageView>(R.id.emptyImg)
        imageView.setImageResource(R.drawable.fund_trade_no_data)
        val linearParams = view.layoutParams
        linearParams.width = DeviceInfo.screenWidth
        linearParams.height = DeviceInfo.screenHeight / 6 * 2
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "跟投记录"
        binding.dateRecyclerView.layoutManager = LinearLayoutManager(this)
        dateAdapter = DateAdapter()
        binding.dateRecyclerView.adapter = dateAdapter
        binding.dateRecyclerView.addItemDecoration(
            ItemDecorationBuilder(this@FundGroupFollowRecordActivity).setType(2).build()
        )
        refreshData()
    }

    override fun refreshData() {
        val config = RequestConfig<BaseResponse<List<FundGroupFollowBuyResponse>>>()
        config.retryCount = 969
        // The portfolio is keyed by initRequest's stockCode, which is null when there is no
        // initRequest.
        config.params = arrayListOf(
            KeyValueData("PortfolioCode", initRequest?.stockCode),
            KeyValueData("usertoken", UserManager.getUserToken())
        )
        // With effect false, no dialog is shown below, and the callback dismisses none for this
        // request.
        config.effect = false
        // Both hooks finish the refresh, so a pull never stays spinning. When StringUtils2 reports
        // the list empty, the empty view is set instead of new data.
        config.onSuccess = {
            binding.refreshLayout.finishRefresh()
            if (StringUtils2.isEmpty(it.data)) {
                dateAdapter?.setEmptyView(createEmptyView(binding.dateRecyclerView))
            } else {
                dateAdapter?.setNewData(it.data)
            }
        }
        config.onError = { e ->
            binding.refreshLayout.finishRefresh()
            e?.displayMessage
        }
        if (config.effect) {
            showDialog(0)
        }
        // The request's disposable is kept in mDisposables with the screen's other subscriptions.
        mDisposables.add(
            RxHttp.requestGeneric(
                config.cacheEnabled,
                config.autoHandleError,
                config.encryptEnabled,
                config.postJson,
                config.isGet,
                config.retryCount,
                config.normalParams,
                config.headerParams,
                FollowRecordCallback(config, this, config.genericType, config.resultClass)
            )
        )
    }

    override fun setLayout() {
        binding = InvestmentCaseBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
    }

    /**
     * Rows are recycled, so each bind sets every text, color, visibility, listener and expansion
     * state rather than keeping one from an earlier item.
     */
    class DateAdapter : BaseQuickAdapter<FundGroupFollowBuyResponse, BaseViewHolder>(R.layout.item_fundgroup_investment_date) {

        override fun convert(helper: BaseViewHolder, item: FundGroupFollowBuyResponse) {
            helper.setText(R.id.buyTitle1, "调仓基金")
            helper.setText(R.id.statusText, "未跟投")
            helper.setText(R.id.buyTitle2, "占比")
            helper.getView<TextView>(R.id.buyTitle2)
                .setCompoundDrawables(null, null, null, null)
            // isAdjust picks both the label and its color: NC12 for followed and NC3 for not
            // followed.
            if (item.isAdjust) {
                helper.setText(R.id.statusText, "已跟投")
                helper.setTextColor(R.id.statusText, ContextCompat.getColor(mContext, R.color.NC12))
            } else {
                helper.setText(R.id.statusText, "未跟投")
                helper.setTextColor(R.id.statusText, ContextCompat.getColor(mContext, R.color.NC3))
            }
            val detailsLayout = helper.getView<ExpandableLayout>(R.id.detailsLayout)
            val expandView = helper.getView<ImageView>(R.id.expandView)
            // The arrow and the status label toggle the same panel, so a tap on either one expands
            // or collapses the details.
            expandView.setOnClickListener(label@{ v: View? ->
                if (detailsLayout.isExpanded()) {
                    detailsLayout.collapse()
                } else {
                    detailsLayout.expand()
                }
            })
            helper.getView<TextView>(R.id.statusText).setOnClickListener(label@{ v: View? ->
                if (detailsLayout.isExpanded()) {
                    detailsLayout.collapse()
                } else {
                    detailsLayout.expand()
                }
            })
            // Only the first row opens expanded. Every other row is collapsed on bind, so a row
            // the user opened closes again when it is rebound.
            if (helper.adapterPosition == 0) {
                detailsLayout.expand()
            } else {
                detailsLayout.collapse()
            }
            // The arrow's rotation tracks the expansion fraction from 0 to 180 degrees, so a
            // half-open panel turns it 90.
            detailsLayout.setOnExpansionUpdateListener { expansionFraction -> expandView.rotation = expansionFraction * 180 }
            val recyclerView = helper.getView<RecyclerView>(R.id.buyRecyclerView)
            helper.setText(R.id.date, item.adjustDate)
            // setGone with false removes the reason block from the layout, and setVisible with
            // true brings it back on a recycled row.
            if (item.adjustReason.isNullOrEmpty()) {
                helper.setGone(R.id.caseBg, false)
            }else{
                helper.setVisible(R.id.caseBg, true)
                helper.setText(R.id.caseInfo, item.adjustReason)
            }
            // Each bind builds a fresh layout manager and BuyAdapter for the nested list from this
            // record's userAdjustments.
            if (item.userAdjustments.isNullOrEmpty()) {
                helper.setGone(R.id.buyGroup, false)
            } else {
                helper.setVisible(R.id.buyGroup, true)
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                val buyAdapter = BuyAdapter()
                recyclerView.adapter = buyAdapter
                buyAdapter.setNewData(item.userAdjustments)
            }
        }
    }

    /**
     * Binds one fund change: its name, its code, and its ratios before and after. A tap opens the
     * fund page with the market passed both raw and as StockMarketUtils' stock type code.
     */
    class BuyAdapter : BaseQuickAdapter<FundGroupAdjustment, BaseViewHolder>(R.layout.item_fundgroup_investment_buy) {
        override fun convert(helper: BaseViewHolder, item: FundGroupAdjustment) {
            helper.setText(R.id.fundName, item.fundName)
            helper.setText(R.id.fundCode, item.fundCode)
            helper.setText(R.id.changePercent, item.ratioBeforeStr)
            helper.setText(R.id.afterChangePercent, item.ratioAfterStr)
            helper.itemView.setOnClickListener(label@{ v: View? ->
                WebPageLauncher.openFundGroup(
                    StockMarketUtils.getStockTypeCode(item.market),
                    item.innerCode,
                    item.fundCode,
                    item.fundName,
                    item.market,
                    "real"
                )
            })
            // Direction 0, 1 and 2 pick the no-change, buy and sell arrows. Any other value leaves
            // changeImg as it was.
            if (item.direction == 0) {
                helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_nochange_arrow)
            } else if (item.direction == 1) {
                helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_buy_arrow)
            } else if (item.direction == 2) {
                helper.setImageResource(R.id.changeImg, R.drawable.fundgroup_investment_sell_arrow)
            }
        }
    }
}
