/*
 * Loads the user's fund holdings with the current sortType and shows totals at the top and one row
 * per holding. A load runs on every resume, on pull-to-refresh and after a sort choice.
 * refreshData sends the user token and sortType, and on success stores the response in fundData
 * and calls bindData, which fills the header, the list and a new empty view. fundData stays null
 * until the first success, so the header links, the sort button and the empty-view links do
 * nothing before then. SortItemClickListener writes the chosen sortType and label back into this
 * activity and then reloads.
 */
package com.talrevel.stock.fund.activity

import com.teldavan.library.data.model.ResultBean
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util3.StringUtils2
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.manager.WebPageLauncher
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.StepPickerPopup
import androidx.core.content.ContextCompat
import app.binding.FundTradePositionPrivateListBinding
import app.ext.setVisible
import network.HttpRequester
import app.color.QuoteFormatter
import app.request2.RequestConfig
import com.tordevik.trade.R as TradeR

class FundTradePrivatePositionListActivity : SystemBasicSubActivity() {

    /**
     * Assigned only in setLayout; onCreate reads it after super.onCreate, so setLayout must
     * already have run by then or the lateinit access throws.
     */
    private lateinit var binding: FundTradePositionPrivateListBinding
    /**
     * Last successful response; it is kept unchanged when a later request fails.
     */
    private var fundData: FundPostionAllBean.FundPostionData? = null
    /**
     * Rebuilt on each sort-button click; SortItemClickListener dismisses it with !!, so it has to
     * be set before any sort option is tapped.
     */
    private var sortPopup: StepPickerPopup? = null

    /**
     * Sort key sent with every request; it starts at 1, and an option whose key is "3" makes the
     * next refreshData send 3.
     */
    var sortType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        mainTitleLayout.setBackgroundColor(getResColor(TradeR.color.transparent))
        mainTitleLine.setVisible(false)
        titleNameView.setVisible(false)
        titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon)
        binding.mainTitleLayout.titleImg.setVisible(true)
        // The adapter and refresh listener are set up here, before onResume starts the first
        // request.
        initData()
        setEvent()
    }

    private fun initData() {
        binding.refreshLayout.setOnRefreshListener { refreshData() }
        binding.fundRecyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = ListAdapter()
        binding.fundRecyclerView.adapter = listAdapter
        val itemDecoration = ItemDecorationBuilder(this).setType(4)
            .setMarginExtra(dpToPxInt(8))
            .build()
        binding.fundRecyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * Binds one holding per row from fundData.items: the name with badges, assets, and latest and
     * holding income, each income colored by QuoteFormatter from its own string.
     */
    inner class ListAdapter :
        BaseQuickAdapter<FundPostionAllBean.FundData, BaseViewHolder>(R.layout.item_fund_asset_new_home) {

        override fun convert(helper: BaseViewHolder, item: FundPostionAllBean.FundData) {
            StringUtils2.setNameWithBadges(
                this@FundTradePrivatePositionListActivity,
                item.name,
                helper.getView(R.id.fundName),
                item.badges
            )
            helper.setText(R.id.totalValue, item.assets)
            helper.setText(R.id.yesterdayProfit, item.latestIncome)
            helper.setTextColor(
                R.id.yesterdayProfit,
                QuoteFormatter.getPercentSignColor(item.latestIncome)
            )
            helper.setText(TradeR.id.totalProfit, item.holdingIncome)
            helper.setTextColor(
                TradeR.id.totalProfit,
                QuoteFormatter.getPercentSignColor(item.holdingIncome)
            )
            // Only a detailSkip of type 1 opens its skipUrl; a tap on a row of any other type does
            // nothing.
            helper.itemView.setOnClickListener {
                if (item.detailSkip.type == 1) {
                    WebPageLauncher.openWebUrl(item.detailSkip.skipUrl)
                }
            }
        }
    }

    /**
     * Created in initData; bindData reaches it through null-safe calls.
     */
    private var listAdapter: ListAdapter? = null

    /**
     * Builds the view shown when the list has no items: full screen width, two thirds of the
     * screen height, shadow hidden, and a tips line that opens fundData.priFundListUrl.
     */
    private fun createEmptyView(parent: RecyclerView): View {
        val view = layoutInflater.inflate(R.layout.footer_fund_assets_new_home, parent, false)
        val imageView = view.findViewById<ImageView>(R.id.trade_ad_img)
        imageView.setImageResource(R.drawable.trade_position_no_data)
        val noDataText = view.findViewById<TextView>(R.id.noDataText)
        val btnFooterMore = view.findViewById<SuperButton>(R.id.btn_footer_more)
        val bootomTips = view.findViewById<TextView>(R.id.bootomTips)
        val yellowShadow = view.findViewById<ImageView>(R.id.yellowShadow)
        view.layoutParams.width = DeviceInfo.screenWidth
        // Integer division runs first: a 1000 px screen gives 1000 / 3 = 333, then 666 px, not
        // 667.
        view.layoutParams.height = DeviceInfo.screenHeight / 3 * 2
        yellowShadow.setVisible(false)
        noDataText.setVisible(true)
        noDataText.text = "暂无数据"
        btnFooterMore.text = "您还没有买入私募"
        // The button gets new LinearLayout params, which are MarginLayoutParams, so the cast below
        // succeeds and the top margin is set on them.
        btnFooterMore.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        btnFooterMore.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)?.topMargin = LayoutUtils.dpToPxScaled(10)
        }
        btnFooterMore.setShapeSolidColor(ContextCompat.getColor(this, TradeR.color.transparent)).setUseShape()
        bootomTips.setVisible(true)
        bootomTips.text = "立即选购产品"
        bootomTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        bootomTips.setTextColor(ContextCompat.getColor(this, R.color.NC13))
        (bootomTips.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = LayoutUtils.dpToPxScaled(-8)
        bootomTips.setOnClickListener {
            this.fundData?.let { WebPageLauncher.openWebUrl(it.priFundListUrl) }
        }
        // A tap anywhere in the empty view opens the same list page as the tips line.
        view.setOnClickListener {
            this.fundData?.let { WebPageLauncher.openWebUrl(it.priFundListUrl) }
        }
        return view
    }

    /**
     * Each link reads its URL from fundData at click time, so it follows the latest response;
     * history opens the trade record through FundNavigator with 0 rather than a URL.
     */
    private fun setEvent() {
        binding.profitDetailsBtn.setOnClickListener {
            fundData?.let { WebPageLauncher.openWebUrl(it.signingUrl) }
        }
        binding.goHistory.setOnClickListener {
            FundNavigator.openTradeAllRecord(0)
        }
        binding.goHopeRecord.setOnClickListener {
            fundData?.let { WebPageLauncher.openWebUrl(it.hopeTradeRecordUrl) }
        }
        // The popup lists fundData.sortString and is shown at the bottom center over the refresh
        // layout.
        binding.sortByTextView.setOnClickListener {
            fundData?.let {
                sortPopup = StepPickerPopup(
                    this,
                    it.sortString,
                    "",
                    SortItemClickListener(it, this), 68, null
                )
                sortPopup?.showAtLocation(findViewById<View>(R.id.refreshLayout), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }

        }
    }

    /**
     * Reloads on every resume, including the first one after onCreate.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    /**
     * Hands the config to HttpRequester together with a PositionResultCallback, which routes the
     * parsed result into the onSuccess or onError block set here.
     */
    override fun refreshData() {
        val config = RequestConfig<ResultBean<FundPostionAllBean.FundPostionData>>()
        config.requestId = 1062
        config.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("sortType", sortType)
        )
        // With loading off, the showDialog branch below is skipped, and PositionResultCallback
        // skips dismissDialog.
        config.loadingShown = false
        config.onSuccess {
            tipsHelper?.hideLoading()
            binding.refreshLayout.finishRefresh()
            // Stored before binding, because bindData and the URL click handlers read fundData.
            fundData = it.data
            bindData()
        }
        // On error, fundData and the screen keep their previous contents; the spinner stops and a
        // toast shows the message.
        config.onError {
            tipsHelper?.hideLoading()
            binding.refreshLayout.finishRefresh()
            ToastTool.showToast(it?.displayMessage)
        }
        if (config.loadingShown) {
            showDialog(0)
        }
        // The request's disposable is kept in mDisposables with the activity's other
        // subscriptions.
        mDisposables.add(
            HttpRequester.request(
                config.isPost,
                config.isJson,
                config.isEncrypt,
                config.isCache,
                config.isRetry,
                config.requestId,
                config.params,
                config.headers,
                PositionResultCallback(config, this, config.dataType, config.dataClass)
            )
        )
    }

    override fun setLayout() {
        binding = FundTradePositionPrivateListBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
    }

    /**
     * Does nothing if the response carried no data.
     */
    private fun bindData() {
        fundData?.let {
            binding.tvTotalSum.text = it.totalAssets
            binding.value1.text = it.totalHoldingIncome
            binding.value2.text = it.totalAccumIncome
            binding.value1.setTextColor(
                QuoteFormatter.getPercentSignColor(it.totalHoldingIncome)
            )
            binding.value2.setTextColor(
                QuoteFormatter.getPercentSignColor(it.totalAccumIncome)
            )
            // Missing or zero income shows "--" in white; only the exact string "0.00" counts as
            // zero, so "0" or "-0.00" still show as colored numbers.
            if (it.totalHoldingIncome.isNullOrEmpty() || it.totalHoldingIncome == "0.00") {
                binding.value1.text = "--"
                binding.value1.setTextColor(Color.WHITE)
            }
            if (it.totalAccumIncome.isNullOrEmpty() || it.totalAccumIncome == "0.00") {
                binding.value2.text = "--"
                binding.value2.setTextColor(Color.WHITE)
            }
            listAdapter?.setNewData(it.items)
            // The sort button is shown only when the response has sort types.
            binding.sortByTextView.setVisible(it.sortTypes.isNotEmpty())
            // A new empty view is set on each bind, and the adapter shows it only while items is
            // empty.
            listAdapter?.setEmptyView(createEmptyView(binding.fundRecyclerView))
        }
    }

    /**
     * Handles a tap on one popup option; each option view carries its index in sortString as its
     * tag.
     */
    class SortItemClickListener(private val data: FundPostionAllBean.FundPostionData,
        private val activity: FundTradePrivatePositionListActivity) :
        View.OnClickListener {

        override fun onClick(v: View) {
            // The tag holds the index as text; with three options, the tags run from 0 to 2.
            val i = v.tag.toString().toInt()
            // the last option only closes the popup
            if (i != data.sortString.size - 1) {
                val key = data.sortString[i]!!.key
                // The key must parse as an integer; otherwise toInt throws before the label or the
                // request changes.
                activity.sortType = key.toInt()
                activity.binding.sortByTextView.text = data.sortString[i]!!.value
                activity.refreshData()
            }
            // Dismissed in both cases.
            activity.sortPopup!!.dismiss()
        }
    }
}
