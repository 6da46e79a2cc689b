/*
 * Shows the funds under one industry theme as a paged list, ranked by a period the user picks from
 * a collapsible panel, with a buy action on each row. onCreate wires pull-to-refresh, the buy
 * button and load-more; each of these, and every period choice in onClick, adjusts the shared sort
 * and page fields before calling loadData. loadData sends those two fields to the server, and its
 * success callback either replaces the rows (page 1) or appends them. itemConvert fills each row
 * and rebuilds its tag chips through addTagView.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundThemeDetailsBinding
import app.color.QuoteFormatter
import app.ext.setVisible
import app.network.RxHttp
import app.request2.RequestConfig
import util3.DensityUtils
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.FundRealCompoundData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundThemeResponse
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.StockMarketUtils
import com.talrevel.stock.data.manager.UserManager
import androidx.core.content.ContextCompat
class FundThemeDetailsActivity : SystemBasicRecyclerViewActivity<FundThemeResponse.FundThemeDetailsData>(),
    View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned only in getContentView; every other member reads it, so they depend on
     * getContentView having already run.
     */
    private lateinit var binding: FundThemeDetailsBinding

    /**
     * Makes the layout visible, then appends a small shaped tag button and a 6dp-wide empty View
     * as a spacer, so each tag adds two children; three tags give six children.
     */
    private fun addTagView(s: String, layout: FlexboxLayout) {
        layout.visibility = View.VISIBLE
        val tag = SuperButton(this)
        tag.text = s
        tag.setTextColor(ContextCompat.getColor(this, R.color.NC3))
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        tag.setPadding(DensityUtils.dpToPx(4), DensityUtils.dpToPx(2), DensityUtils.dpToPx(4), DensityUtils.dpToPx(2))
        tag.setShapeSolidColor(Color.parseColor("#1966687F"))
        tag.setShapeCornersRadius(1f)
        tag.layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(18))
        tag.setUseShape()
        val margin = View(this)
        margin.layoutParams = FlexboxLayout.LayoutParams(DensityUtils.dpToPx(6), FlexboxLayout.LayoutParams.WRAP_CONTENT)
        layout.addView(tag)
        layout.addView(margin)
    }

    /**
     * Period code sent as the "sort" parameter; onClick maps day to 1, week to 2, month to 3,
     * threeMonth to 4, sixMonth to 5, year to 6 and since to 8.
     */
    private var sort = 1

    /**
     * 1-based page sent with each request; refresh and period changes reset it to 1, and
     * onLoadMoreRequested increments it.
     */
    private var page = 1

    override fun getItemLayoutId(): Int {
        return R.layout.item_fund_theme_details
    }

    override fun getContentView(): View {
        binding = FundThemeDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Reads sort and page at call time, so callers set those fields first; page decides whether
     * the response replaces the list or extends it.
     */
    override fun loadData() {
        val config = RequestConfig<BaseResponse<FundThemeResponse.FundThemeDetailsResponse>>().apply {
            cacheEnabled = false
            params = arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("industryCode", initRequest?.id),
                KeyValueData("sort", sort),
                KeyValueData("asc", 0),
                KeyValueData("page", page)
            )
            retryCount = 963
            successCallback = {
                binding.refreshLayout.finishRefresh()
                tipsHelper?.hideLoading()
                if (it.data.list.isNullOrEmpty()) {
                    // An empty first page clears old rows, so a period with no funds doesn't keep
                    // showing the previous period's list; any empty page ends load-more.
                    if (page == 1) {
                        adapter?.setNewData(null)
                    }
                    adapter?.loadMoreEnd()
                } else {
                    // For example, page 1 replaces all rows, while page 3 appends to the rows
                    // already loaded from pages 1 and 2.
                    if (page == 1) {
                        adapter?.setNewData(it.data.list)
                    } else {
                        adapter?.addData(it.data.list)
                    }
                    adapter?.loadMoreComplete()
                }
            }
            errorCallback = {
                binding.refreshLayout.finishRefresh()
                showErrorLayout()
            }
        }
        // The loading dialog appears only when the config asks for it.
        if (config.isLoadingShown) {
            showDialog(0)
        }
        // The subscription is kept in mDisposables; the result reaches successCallback or
        // errorCallback through FundRequestCallback, which is built from config.
        mDisposables.add(
            RxHttp.request(
                config.isPost,
                config.isHttps,
                config.isEncrypt,
                config.isNeedLogin,
                config.cacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                FundRequestCallback(config, this, config.type, config.resClz)
            )
        )
    }

    override fun getTitleText(): String {
        // The local copy lets the null check smart-cast, so stockName can be read without a
        // further null check.
        val initRequest = initRequest
        return if (initRequest == null) {
            "行业主题详情"
        } else {
            initRequest.stockName
        }
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun itemClick(helper: BaseViewHolder, item: FundThemeResponse.FundThemeDetailsData) {
        // Opens the fund group screen, passing the market's type code from StockMarketUtils along
        // with the "real" string.
        AppNavigator.openFundGroup(
            StockMarketUtils.getStockTypeCode(item.market),
            item.innercode,
            item.fundcode,
            item.fundname,
            item.market,
            "real"
        )
    }

    override fun itemConvert(helper: BaseViewHolder, item: FundThemeResponse.FundThemeDetailsData) {
        helper.setText(R.id.fundName, item.fundname)
        helper.setText(R.id.updownRate, item.rate)
        helper.setText(R.id.updownRateTag, item.ratedesc)
        // The text and colour both come from item.rate; getZeroAwareColor picks the colour from
        // that same string.
        helper.setTextColor(R.id.updownRate, QuoteFormatter.getZeroAwareColor(item.rate))
        val layout = helper.getView<FlexboxLayout>(R.id.tagsLayout)
        // Rows are recycled, so tags from a previously bound fund are removed first; without this,
        // a reused row would show old tags plus the new ones.
        layout.removeAllViews()
        item.tags.forEach {
            addTagView(it, layout)
        }
        // Registers the buy button as a child click, so the item-child listener set in onCreate
        // receives it.
        helper.addOnClickListener(R.id.buyBtn)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // All three views toggle the panel; visibility follows the expanded state, and the
            // listener rotates the arrow by -180 times the fraction, for example -90 degrees at
            // 0.5.
            R.id.changeRankType, R.id.fundTypeLayout, R.id.changeArrow -> {
                binding.fundTypeLayout.toggle()
                if (binding.fundTypeLayout.isExpanded()) {
                    binding.fundTypeLayout.setVisible(true)
                } else {
                    binding.fundTypeLayout.setVisible(false)
                }
                binding.fundTypeLayout.setOnExpansionUpdateListener { f ->
                    binding.changeArrow.rotation = -180 * f;
                }
            }
            // Each period branch follows the same order: selectPeriodTab also resets page to 1, so
            // it runs before loadData to make the new period start from its first page; the branch
            // then collapses the panel and relabels it.
            R.id.day -> {
                selectPeriodTab(v!!.id)
                sort = 1
                loadData()
                binding.fundTypeLayout.toggle()
                binding.changeRankType.text = "日涨幅"
            }
            R.id.week -> {
                selectPeriodTab(v!!.id)
                sort = 2
                loadData()
                binding.fundTypeLayout.toggle()
                binding.changeRankType.text = "近一周"
            }
            R.id.month -> {
                selectPeriodTab(v!!.id)
                sort = 3
                loadData()
                binding.fundTypeLayout.toggle()
                binding.changeRankType.text = "近一月"
            }
            R.id.threeMonth -> {
                selectPeriodTab(v!!.id)
                sort = 4
                loadData()
                binding.fundTypeLayout.toggle()
                binding.changeRankType.text = "近三月"
            }
            R.id.sixMonth -> {
                selectPeriodTab(v!!.id)
                sort = 5
                loadData()
                binding.fundTypeLayout.toggle()
                binding.changeRankType.text = "近六月"
            }
            R.id.year -> {
                selectPeriodTab(v!!.id)
                sort = 6
                loadData()
                binding.fundTypeLayout.toggle()
                binding.changeRankType.text = "近一年"
            }
            R.id.since -> {
                selectPeriodTab(v!!.id)
                sort = 8
                loadData()
                binding.fundTypeLayout.toggle()
                binding.changeRankType.text = "成立以来"
            }
        }
    }

    // Checks only the radio button whose id matches, unchecking all others
    private fun selectPeriodTab(layoutId: Int) {
        page = 1 // a new period lists from its first page
        for (i in 0..binding.selectTypeLayout.childCount) {
            (binding.selectTypeLayout.getChildAt(i) as RadioButton?)?.apply {
                isChecked = false
                if (id == layoutId) {
                    isChecked = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pull-to-refresh restarts from page 1 and keeps the current sort.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }
        setTipView(binding.refreshLayout)
        // The loading tip stays up until a successful response hides it.
        tipsHelper?.showLoading(true)
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.buyBtn) {
                val fund = FundRealCompoundData()
                // Fields are copied with safe calls, so a null row yields a FundRealCompoundData
                // with null fields, which is then passed to openBuyFlowDefault with 1.
                val realData = adapter?.data?.get(position) as FundThemeResponse.FundThemeDetailsData?
                fund.fundcode = realData?.fundcode
                fund.fundname = realData?.fundname
                fund.innerCode = realData?.innercode
                fund.market = realData?.market
                FundNavigator.openBuyFlowDefault(fund, 1)
            }
        }
        // Scrolling to the end of the list calls onLoadMoreRequested on this activity.
        adapter?.setOnLoadMoreListener(this, binding.recyclerView)
    }

    override fun onLoadMoreRequested() {
        // The page is advanced before loadData, so the request asks for the next page and the
        // success callback appends it.
        page++
        loadData()
    }

}
