/*
 * Shows a fund company page: a header with logo, name, collapsible profile, banner and a block for
 * the response's fundad, above a list filled from hotlist. loadData sends request 986 with the
 * user token and initRequest.stockCode, and passes a FundRequestCallback that runs the config's
 * success or error lambda. On success the response is kept, bindHeader fills the header and the
 * list data is replaced. The header is inflated and attached in onCreate before the first load,
 * and pull-to-refresh reruns loadData.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.FundManagerListActivty
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundF10Data.CompanyHotFund
import com.talrevel.stock.data.entity.kotlinData.FundF10Data.FundCompanyResponse
import com.talrevel.stock.data.manager.AdLinkManager
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UserManager
import app.binding.FundCompanyHeaderBinding
import app.binding.RecyclerViewWithNoBgBinding
import com.talrevel.stock.fund.util.dpToPxInt as dp2Px
import app.ext.setVisible
import util3.StringUtils2
import network.ApiRequester
import app.color.QuoteFormatter
import app.request2.RequestConfig

class FundCompanyActivity : SystemBasicRecyclerViewActivity<CompanyHotFund>(), View.OnClickListener {

    private lateinit var binding: RecyclerViewWithNoBgBinding
    private lateinit var headView: FundCompanyHeaderBinding
    /**
     * Last successful response; onClick reads its fundad, so it is null until the first load
     * succeeds.
     */
    private var companyResponse: FundCompanyResponse? = null
    private var isExpanded = false

    override fun getContentView(): View {
        binding = RecyclerViewWithNoBgBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getTitleText(): String = "基金公司"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainTitleLayout.setBackgroundColor(ContextCompat.getColor(this, com.tordevik.trade.R.color.transparent))

        // 初始化头部
        headView = FundCompanyHeaderBinding.inflate(layoutInflater)
        // headView must exist before loadData runs, because the success path calls bindHeader,
        // which touches the lateinit headView.
        adapter?.addHeaderView(headView.root)

        loadData()
        setTipView(binding.refreshLayout)
        // Hidden again only in successCallback; on failure showErrorLayout replaces it.
        tipsHelper?.showLoading(true)
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
    }

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun getItemLayoutId(): Int = R.layout.item_fund_company_new

    override fun loadData() {
        val config = RequestConfig<FundCompanyResponse>()
        config.requestID = 986
        config.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("fundcode", initRequest.stockCode)
        )
        // With this false, the showDialog branch below is skipped and FundRequestCallback does not
        // dismiss dialog 0, so only the tipsHelper loading view is used.
        config.isLoadingShown = false
        config.successCallback = { value ->
            tipsHelper?.hideLoading()
            binding.refreshLayout.finishRefresh()
            companyResponse = value
            bindHeader(value)
            adapter?.setNewData(value.hotlist)
        }
        // Ends the refresh animation so a failed pull does not keep spinning; any toast is decided
        // by isShowToast inside FundRequestCallback.
        config.errorCallback = {
            binding.refreshLayout.finishRefresh()
            showErrorLayout()
            it?.displayMessage
        }
        if (config.isLoadingShown) {
            showDialog(0)
        }
        // The returned disposable joins mDisposables so it is tracked with the activity's other
        // requests.
        mDisposables.add(
            ApiRequester.request(
                config.isPost,
                config.isJsonBody,
                config.isEncrypt,
                config.isSign,
                config.isCache,
                config.requestID,
                config.params,
                config.headers,
                FundRequestCallback(config, this, config.type, config.clazz)
            )
        )
    }

    /**
     * Runs again on every refresh, so each listener is replaced and the tag row is rebuilt rather
     * than appended to.
     */
    private fun bindHeader(value: FundCompanyResponse) {
        val logo = value.url
        StringUtils2.loadRoundImage(logo, headView.fundCompanyIcon, 0, true, 2.dp2Px())
        headView.fundCompanyName.text = value.company
        // The profile section appears only when companyinfo is neither null nor empty.
        headView.specLayout.setVisible(!value.companyinfo.isNullOrEmpty())
        headView.specTwoLines.text = value.companyinfo
        headView.upDownImg.setOnClickListener {
            toggleCompanyInfo(value)
        }

        // value.banner is read directly, so the response must always carry a banner object; only
        // an empty image hides the view.
        headView.bannerView.setVisible(!value.banner.img.isNullOrEmpty())
        StringUtils2.loadRoundImage(value.banner.img, headView.bannerView, 0, true, 4.dp2Px())
        headView.bannerView.setOnClickListener {
            AdLinkManager.navigateByAdLink(value.banner, this)
        }
        // When fundad is null the block is hidden but keeps whatever text an earlier response put
        // in it.
        headView.hotScheduleFundLayout.setVisible(value.fundad != null)
        value.fundad?.apply {
            headView.hotScheduleFundName.text = fundname
            headView.hotFundUpdownRate.text = rate

            headView.hotFundUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(rate))
            // Cleared first, or each refresh would add the tags again.
            headView.tagsLayout.removeAllViews()
            headView.hotScheduleFundLayout.setOnClickListener {
                AppNavigator.openFundDetail(fundcode, fundname)
            }
            // Each tag adds a label and then a 6dp spacer, so 3 tags give 6 children, ending with
            // a spacer.
            tags.forEach {
                val tagView = TextView(this@FundCompanyActivity).apply {
                    text = it
                    setTextColor(ContextCompat.getColor(this@FundCompanyActivity, R.color.NC4))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    setPadding(4.dp2Px(), 2.dp2Px(), 4.dp2Px(), 2.dp2Px())
                    setBackgroundColor(Color.parseColor("#199999A3"))
                }
                val spaceView = View(this@FundCompanyActivity).apply {
                    layoutParams = RecyclerView.LayoutParams(6.dp2Px(),ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                headView.tagsLayout.addView(tagView)
                headView.tagsLayout.addView(spaceView)
            }
        }
    }

    override fun itemConvert(helper: BaseViewHolder, item: CompanyHotFund) {

        helper.setText(R.id.fundName, item.fundname)
        helper.setText(R.id.fundCode, item.fundcode)
        helper.setText(R.id.updownRate, item.rate)

        // 设置涨跌幅字体颜色
        helper.setTextColor(
            R.id.updownRate,
            QuoteFormatter.getChangeTextColor(item.rate)
        )

        // Reset to "--" because recycled rows may still hold an earlier fund's manager.
        val managerTextView = helper.getView<TextView>(R.id.fundManager)
        managerTextView.text = "--" // 默认显示
        // With 2 or more managers, the first name plus a more icon is shown and a tap opens the
        // manager list with this page's initRequest, not the row's fund.
        if (item.manager.size > 1) {
            managerTextView.text = item.manager[0]
            val drawable = ContextCompat.getDrawable(this, R.drawable.icon_small_more)
            drawable?.run {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }
            managerTextView.setCompoundDrawables(null, null, drawable, null) // 显示"更多"图标
            managerTextView.setOnClickListener {
                moveNextActivity(FundManagerListActivty::class.java, initRequest)
            }
        } else {
            // A single manager shows its name, while an empty list keeps "--". The icon and
            // listener are reset for recycled rows.
            if (item.manager.isNotEmpty()) {
                managerTextView.text = item.manager[0]
            }
            managerTextView.setCompoundDrawables(null, null, null, null) // 移除"更多"图标
            managerTextView.setOnClickListener {
                AppNavigator.openFundDetail(item.fundcode, item.fundname)
            }
        }
    }

    override fun itemClick(helper: BaseViewHolder, item: CompanyHotFund) {
        AppNavigator.openFundDetail(item.fundcode, item.fundname)
    }

    /**
     * Does nothing before a successful load or when the response has no fundad.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.goDetailsBtn -> companyResponse?.fundad?.run {
                AppNavigator.openFundDetail(fundcode, fundname)
            }

        }
    }

    /**
     * The branch depends on specContent's current visibility, not on isExpanded. If the view is
     * INVISIBLE, neither branch runs and only invalidate happens.
     */
    private fun toggleCompanyInfo(value: FundCompanyResponse) {
        // 根据 specContent 的可见性切换展开/收起
        if (headView.specContent.visibility == View.GONE) {
            // 当前收起，展开公司简介
            isExpanded = true
            // The !! throws if the drawable cannot be resolved.
            val upArrow = ContextCompat.getDrawable(this@FundCompanyActivity, R.drawable.all_arrow_grey_up)!!
            upArrow.run {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }
            headView.upDownImg.setCompoundDrawables(null, null, upArrow, null)
            headView.upDownImg.text = "收起"

            // The full text is copied in on every expand, so a refreshed profile appears the next
            // time the section is opened.
            headView.specContent.text = value.companyinfo
            headView.scrollView.visibility = View.VISIBLE
            headView.specTwoLines.visibility = View.GONE
            headView.specContent.visibility = View.VISIBLE
        } else if (headView.specContent.visibility == View.VISIBLE) {
            // 当前展开，收起公司简介
            isExpanded = false
            val downArrow = ContextCompat.getDrawable(this@FundCompanyActivity, R.drawable.all_arrow_grey_under)!!
            downArrow.run {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }
            // 恢复箭头为向下，隐藏完整简介，恢复文本
            headView.upDownImg.setCompoundDrawables(null, null, downArrow, null)
            headView.scrollView.visibility = View.GONE
            headView.specTwoLines.visibility = View.VISIBLE
            headView.specContent.visibility = View.GONE
            headView.upDownImg.text = "查看更多"
        }
        headView.root.invalidate()
    }

}
