/*
 * Shows the user's fund-portfolio holdings screen: a header with total assets, latest daily income
 * and accumulated income, and a list of held portfolios below it. Each onResume, pull-to-refresh
 * or sort choice calls refreshData, which sends request 1061 with the user token and the current
 * sortType. On success the response is stored in positionData, and bindPositionData redraws the
 * header and list from it. The sort popup reads the same positionData, so it can only open after a
 * successful load. Its listener writes sortType back into the activity before refreshing, and
 * tapping a row opens a detail screen chosen by the row's type.
 */
package com.talrevel.stock.fund.activity

import com.teldavan.library.data.model.ResultBean
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundTradePositionListBinding
import app.ext.setVisible
import margin.MarginUtils
import app.network.RxHttp
import app.request2.RequestConfig
import app.color.QuoteFormatter
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.fund.activity.telrovan.TelrovanPositionActivity
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.StepPickerPopup
import util3.StringUtils2

class FundGroupPostionListActivity : SystemBasicSubActivity() {

    /**
     * Holds the last successful response and stays null until the first load succeeds; while it is
     * null, rendering and the sort popup do nothing.
     */
    private  var positionData: FundPostionAllBean.FundPostionData? = null


    private var listAdapter: ListAdapter? = null

    /**
     * Replaced each time the sort label is tapped; SortOptionClickListener dismisses the popup
     * through this field.
     */
    internal var sortPopup: StepPickerPopup? = null
    /**
     * Sort key sent with every request; it starts at 1 and is replaced by the key of the chosen
     * popup option.
     */
    internal var sortType = 1


    /**
     * Also read from SortOptionClickListener; it must be assigned in setLayout before any other
     * method touches it, because an unassigned lateinit property throws on access.
     */
    internal lateinit var binding: FundTradePositionListBinding


    /**
     * 设置靠下方的视图中心对齐居中
     */
    private fun alignBelow(align: View, under: View) {
        // Cloning copies the current constraints of topLayout, so applying the set changes only
        // the aligned view and leaves every other view where it was.
        val set = ConstraintSet()
        set.clone(binding.topLayout)
        set.clear(align.id)
        set.constrainWidth(align.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(align.id, ConstraintSet.WRAP_CONTENT)

        // Pinning both start and end to the same view centres align horizontally under it, while
        // the top edge sits 5dp below under's bottom edge.
        set.connect(align.id, ConstraintSet.START, under.id, ConstraintSet.START, 0)
        set.connect(align.id, ConstraintSet.END, under.id, ConstraintSet.END, 0)
        set.connect(align.id, ConstraintSet.TOP, under.id, ConstraintSet.BOTTOM, dpToPxInt(5))
        set.applyTo(binding.topLayout)
    }


    /**
     * Builds a fresh empty-state view as wide as the screen and two thirds as tall; because of
     * integer division, a 2400px screen gives 2400 / 3 * 2 = 1600px, while 1000px gives 333 * 2 =
     * 666px.
     */
    private fun createEmptyView(root: RecyclerView): View {
        val view = layoutInflater.inflate(R.layout.footer_fund_assets_new_home, root, false)
        val iv_footer_ad = view.findViewById<ImageView>(R.id.trade_ad_img)
        iv_footer_ad.setImageResource(R.drawable.trade_position_no_data)
        val noDataText = view.findViewById<TextView>(R.id.noDataText)
        val btn_footer_more = view.findViewById<SuperButton>(R.id.btn_footer_more)
        val bootomTips = view.findViewById<TextView>(R.id.bootomTips)
        val params = view.layoutParams
        params.width = DeviceInfo.screenWidth
        params.height = DeviceInfo.screenHeight / 3 * 2
        noDataText.setVisible(true)
        noDataText.text = "当前暂无基金持仓"
        btn_footer_more.text = "去基金市场转转"
        bootomTips.setVisible(false)
        btn_footer_more.setOnClickListener {
            // The fund market opens only when moveFundBindStep() returns false.
            if (!moveFundBindStep()) FundNavigator.openShopWindow()
        }
        return view
    }

    override fun setLayout() {
        binding = FundTradePositionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initData() {
        (binding.tag1.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            MarginUtils.setStartMargin(it, LayoutUtils.dpToPx(70))
        }
        (binding.tag3.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            MarginUtils.setEndMargin(it, LayoutUtils.dpToPx(70))
        }
        binding.tag2.setVisible(false)
        binding.value2.setVisible(false)
        binding.topBg.setBackgroundResource(R.drawable.position_top_group)
        binding.refreshLayout.setOnRefreshListener { refreshData() }
        binding.fundRecyclerView.layoutManager = LinearLayoutManager(this)
        listAdapter = ListAdapter()
        binding.fundRecyclerView.adapter = listAdapter
        binding.fundRecyclerView.addItemDecoration(ItemDecorationBuilder(this).setType(4).build())
        // Runs after the margins are set, so each value centres under its label in the label's
        // final position.
        alignBelow(binding.value1, binding.tag1)
        alignBelow(binding.value3, binding.tag3)
    }

    /**
     * 渲染页面
     */
    private fun bindPositionData() {
        // Does nothing until a response has been stored.
        val asset = this.positionData ?: return
        val assets = asset.totalAssets
        binding.tvTotalSum.text = assets
        val date = asset.latestIncomeDate
        binding.tag1.text = "日收益($date)"
        val totalLatestIncome = asset.totalLatestIncome
        binding.value1.text = totalLatestIncome
        // The colour is derived from the same income string that is displayed.
        binding.value1.setTextColor(QuoteFormatter.getPercentSignColor(totalLatestIncome))
        val totalAccumIncome = asset.totalAccumIncome
        binding.value3.text = totalAccumIncome
        binding.value3.setTextColor(QuoteFormatter.getPercentSignColor(totalAccumIncome))
        listAdapter?.setNewData(asset.items)
        // When the response offers no sort types, the sort label is hidden, so the popup cannot be
        // opened.
        binding.sortByTextView.setVisible(asset.sortTypes.isNotEmpty())
        // A new empty view is built on every bind; the adapter shows it only while the item list
        // is empty.
        listAdapter?.setEmptyView(createEmptyView(binding.fundRecyclerView))
    }

    private  fun setEvent(){
        binding.profitDetailsBtn.setOnClickListener {
            moveNextActivity(FundTradeProfitDetailsActivity::class.java, null)
        }
        binding.goHistory.setOnClickListener {
            FundNavigator.openTradeAllRecord(0)
        }
        binding.sortByTextView.setOnClickListener {
            // Without loaded data there are no sort options to offer, so the tap is ignored.
            val data = positionData ?: return@setOnClickListener
            // A new popup is built on each tap from the current sortString and kept in sortPopup,
            // so the option listener can dismiss it.
            sortPopup = StepPickerPopup(this@FundGroupPostionListActivity,
                data.sortString, "", SortOptionClickListener(data, this@FundGroupPostionListActivity), 68, null)
            sortPopup?.showAtLocation(findViewById<View>(R.id.refreshLayout), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        this.setStatusBarPaddingAndHeight(mainTitleLayout)
        mainTitleLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent))
        mainTitleLine.setVisible(false)
        titleNameView.text = "组合"
        initData()
        setEvent()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the holdings current after returning from any screen
        // opened here.
        refreshData()
    }

    /**
     * Also called by pull-to-refresh and by a sort choice; each call sends the sortType in effect
     * at that moment.
     */
    override fun refreshData() {
        RequestConfig<ResultBean<FundPostionAllBean.FundPostionData>>().apply {
            this.requestCode = 1061
            this.params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("sortType", sortType)

            )
            this.isCacheEnabled = false
            // Both callbacks hide the loading tip and stop the refresh animation; only success
            // replaces positionData, so after a failed refresh the previous data stays on screen.
            this.successCallback = {
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                this@FundGroupPostionListActivity.positionData = it.data
                bindPositionData()
            }
            this.errorCallback = {
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                it?.displayMessage
            }
        }.let {
            // The dialog shown here with id 0 is dismissed by PositionRequestCallback when the
            // config reports loadingShown.
            if (it.isLoadingShown) {
                showDialog(0)
            }
            // The request is added to mDisposables, the activity's disposable set.
            mDisposables.add(
                RxHttp.requestGeneric(
                    it.isShowDialog,
                    it.isSilent,
                    it.isCancelable,
                    it.isEnabled,
                    it.isCacheEnabled,
                    it.requestCode,
                    it.params,
                    it.headers,
                    PositionRequestCallback(it,this, it.genericType, it.resultClass),

                )
            )
        }

    }

    /**
     * Handles a tap on one popup option; the option's position in sortString is read from the
     * tapped view's tag.
     */
    class SortOptionClickListener(
        private val positionData: FundPostionAllBean.FundPostionData,
        private val activity: FundGroupPostionListActivity
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val index = view.tag.toString().toInt()
            val sortString = positionData.sortString
            // Choosing the last option changes nothing and only closes the popup. Any other index
            // takes that entry's key as sortType and its value as the label text, then reloads;
            // for example, index 0 of three options sends the key of option 0.
            if (index != sortString.size - 1) {
                activity.sortType = sortString[index]!!.key.toInt()
                activity.binding.sortByTextView.text = sortString[index]!!.value
                activity.refreshData()
            }
            // The sort label's click handler creates both this listener and the popup, so
            // sortPopup is already set whenever this runs.
            activity.sortPopup!!.dismiss()
        }
    }

    /**
     * Declared inner so that row taps can open screens through the activity's moveNextActivity.
     */
    inner class ListAdapter : BaseQuickAdapter<FundPostionAllBean.FundData, BaseViewHolder>(R.layout.item_fund_asset_new_home) {
        override fun convert(helper: BaseViewHolder, item: FundPostionAllBean.FundData) {
            StringUtils2.setNameWithBadges(
                this@FundGroupPostionListActivity,
                item.name,
                helper.getView<TextView>(R.id.fundName),
                item.badges
            )
            helper.setText(R.id.totalValue, item.assets)
            helper.setText(R.id.yesterdayProfit, item.latestIncome)
            helper.setTextColor(R.id.yesterdayProfit, QuoteFormatter.getPercentSignColor(item.latestIncome))
            helper.setText(com.tordevik.trade.R.id.totalProfit, item.accumIncome)
            helper.setTextColor(com.tordevik.trade.R.id.totalProfit, QuoteFormatter.getPercentSignColor(item.accumIncome))
            helper.itemView.setOnClickListener {
                // Only types 1 and 2 navigate, and both pass the item's code as stockCode; taps on
                // rows of any other type are ignored.
                when (item.type) {
                    1 -> {//组合投资
                        val requestContext = ActivityRequestContext()
                        requestContext.stockCode = item.code
                        moveNextActivity(FundGroupTradeWithInvestmentActivity::class.java, requestContext)
                    }
                    2 -> {//三分法投资
                        val requestContext = ActivityRequestContext()
                        requestContext.stockCode = item.code
                        moveNextActivity(TelrovanPositionActivity::class.java, requestContext)
                    }
                }
            }
        }
    }

}
