/*
 * Shows the user's fund holdings as a summary header of total assets and incomes above a list of
 * held funds, loaded by a request that carries the user token and the chosen sort type. Data is
 * fetched on every resume, on pull-to-refresh and after a sort choice. A successful response is
 * stored in positionData and then rendered by showPositionData. The sort popup reads that stored
 * response, and its option listener writes sortType back before requesting again. When the list is
 * empty, an inflated placeholder view offers a way into the fund market.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.data.entity.kotlinData.FundPostionAllBean
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.talrevel.stock.ui.component.StepPickerPopup
import com.teldavan.library.data.model.ResultBean
import app.color.QuoteFormatter
import app.binding.FundTradePositionListBinding
import app.ext.setVisible
import network.RequestManager
import app.request2.RequestConfig
import util3.StringUtils2

class FundTradePublicPositionListActivity : SystemBasicSubActivity() {

    /**
     * Assigned in setLayout; any binding access that comes before that assignment throws.
     */
    private lateinit var binding: FundTradePositionListBinding
    /**
     * Last successful response; it is null until the first request succeeds, which keeps
     * showPositionData and the sort popup from doing anything.
     */
    private var positionData: FundPostionAllBean.FundPostionData? = null

    private var adapter: ListAdapter? = null

    private var sortPopup: StepPickerPopup? = null

    /**
     * Sort key sent with every request; it starts at 1 and changes only through a popup choice.
     */
    private var sortType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)

        mainTitleLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent))
        mainTitleLine.setVisible(false)

        titleNameView.text = "基金"
        binding.divider1.setBackgroundColor(Color.parseColor("#D7DAE8"))
        binding.divider2.setBackgroundColor(Color.parseColor("#D7DAE8"))


        initData()
        setEvent()
    }

    /**
     * Reloads each time the screen becomes visible again, including the first show after onCreate.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun refreshData() {
        val config = RequestConfig<ResultBean<FundPostionAllBean.FundPostionData>>()
        config.requestID = 1060
        config.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("sortType", sortType),
        )
        // With loadingShown false the dialog below is skipped, and progress is shown only by the
        // pull indicator.
        config.loadingShown = false
        // Both callbacks call finishRefresh, so the pull indicator stops whether the request
        // succeeds or fails.
        config.successCallback = { result ->
            tipsHelper?.hideTips()
            binding.refreshLayout.finishRefresh()
            positionData = result.data
            showPositionData()
        }
        // On failure the previous positionData and list stay on screen, and the error's message is
        // shown as a toast.
        config.errorCallback = { e ->
            tipsHelper?.hideTips()
            binding.refreshLayout.finishRefresh()
            ToastTool.showToast(e?.displayMessage)
        }
        if (config.loadingShown) {
            showDialog(0)
        }
        // The request's disposable is added to mDisposables, tying it to the activity's disposable
        // collection.
        mDisposables.add(
            RequestManager.request(
                config.postRequest,
                config.jsonBody,
                config.encrypted,
                config.cached,
                config.tokenRequired,
                config.requestID,
                config.params,
                config.extraParams,
                PositionRequestCallback(config, this, config.type, config.classType)
            )
        )
    }


    private fun initData() {
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        binding.fundRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ListAdapter()
        binding.fundRecyclerView.adapter = adapter
        binding.fundRecyclerView.addItemDecoration(ItemDecorationBuilder(this).setType(4).build())
    }

    private fun showPositionData() {
        // Does nothing until a response has been stored.
        positionData?.let { data ->
            binding.tvTotalSum.text = data.totalAssets
            binding.tag1.text = "日收益(${data.latestIncomeDate})"
            binding.value1.text = data.totalLatestIncome


            binding.value2.text = data.totalHoldingIncome
            binding.value2.setTextColor(QuoteFormatter.getPercentSignColor(data.totalHoldingIncome))
            binding.value3.text = data.totalAccumIncome
            binding.value3.setTextColor(QuoteFormatter.getPercentSignColor(data.totalAccumIncome))

            adapter?.setNewData(data.items)
            // The sort label is shown only when the response lists at least one sort type.
            binding.sortByTextView.setVisible(data.sortTypes.isNotEmpty())

            // A fresh placeholder is inflated on every render; the adapter displays it only while
            // items is empty.
            adapter?.emptyView = createEmptyView(binding.fundRecyclerView)
        }
    }

    private fun createEmptyView(recyclerView: RecyclerView): View {
        val emptyView = layoutInflater.inflate(R.layout.footer_fund_assets_new_home, recyclerView, false)
        val ivAdBanner = emptyView.findViewById<ImageView>(R.id.trade_ad_img)
        ivAdBanner.setImageResource(R.drawable.trade_position_no_data)
        val tvNoData = emptyView.findViewById<TextView>(R.id.noDataText)
        val tvMore = emptyView.findViewById<SuperButton>(R.id.btn_footer_more)
        val bootomTips = emptyView.findViewById<TextView>(R.id.bootomTips)
        emptyView.layoutParams.width = DeviceInfo.screenWidth
        // Integer division happens first, so a screenHeight of 1000 gives 333 * 2 = 666, not 667.
        emptyView.layoutParams.height = DeviceInfo.screenHeight / 3 * 2
        tvNoData.setVisible(true)
        tvNoData.text = "当前暂无基金持仓"
        tvMore.text = "去基金市场转转"
        bootomTips.setVisible(false)
        tvMore.setOnClickListener {
            // The fund shop window opens only when moveFundBindStep() returns false.
            if (!moveFundBindStep()){
                FundNavigator.openShopWindow()
            }
        }
        return emptyView
    }

    /**
     * Binds one held fund per row: the name with its badges, the assets, and two income figures
     * coloured by their sign.
     */
    inner class ListAdapter : BaseQuickAdapter<FundPostionAllBean.FundData, BaseViewHolder>(R.layout.item_fund_asset_new_home) {
        override fun convert(helper: BaseViewHolder, item: FundPostionAllBean.FundData) {
            StringUtils2.setNameWithBadges(
                this@FundTradePublicPositionListActivity,
                item.name,
                helper.getView<TextView>(R.id.fundName),
                item.badges
            )

            helper.setText(R.id.totalValue, item.assets)

            helper.setText(R.id.yesterdayProfit, item.latestIncome)
            helper.setTextColor(R.id.yesterdayProfit, QuoteFormatter.getPercentSignColor(item.latestIncome))

            // These two ids come from a different R class than the other row views.
            helper.setText(com.tordevik.trade.R.id.totalProfit, item.accumIncome)
            helper.setTextColor(com.tordevik.trade.R.id.totalProfit, QuoteFormatter.getPercentSignColor(item.accumIncome))

            // Tapping a row opens the trade fund detail for that fund's code and name.
            helper.itemView.setOnClickListener {
                AppNavigator.openTradeFundDetail(item.code, item.name)
            }
        }
    }


    /**
     * Handles taps in the sort popup; each option view's tag holds its index into data.sortString.
     */
    inner class SortOptionClickListener(val data: FundPostionAllBean.FundPostionData) : View.OnClickListener {

        override fun onClick(v: View) {
            // The tag must be a numeric string, or toInt throws.
            val currentPIdx = v.tag.toString().toInt()
            val sortTypes = data.sortString
            // the last entry only closes the popup
            if (currentPIdx != sortTypes.size-1) {
                val currentType = sortTypes[currentPIdx]!!
                // The entry's key must parse as an Int for the next request.
                sortType = currentType.key.toInt()
                binding.sortByTextView.text = sortTypes[currentPIdx]!!.value
                refreshData()
            }
            // sortPopup is assigned by the sort label's click before any option can be tapped, so
            // it is non-null here.
            sortPopup!!.dismiss()
        }
    }

    private fun setEvent() {
        binding.profitDetailsBtn.setOnClickListener {
            moveNextActivity(FundTradeProfitDetailsActivity::class.java, null)
        }

        binding.goHistory.setOnClickListener {
            FundNavigator.openTradeAllRecord(0)
        }

        // The popup opens only once data has loaded, and it is rebuilt on each tap from the latest
        // response's sortString.
        binding.sortByTextView.setOnClickListener{
            positionData?.let { data ->
                sortPopup = StepPickerPopup(this, data.sortString, "", SortOptionClickListener(data), 68, null)
                sortPopup!!.showAtLocation(findViewById<View>(R.id.refreshLayout), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            }
        }
    }


    /**
     * Inflates the view binding and makes its root the content view; binding depends on this
     * having run.
     */
    override fun setLayout() {
        binding = FundTradePositionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

}
