/*
 * Shows fund advisory strategies grouped into tabs, all built from one request. loadData fetches
 * an InvestmentList and stores it in investmentList. setData then rebuilds the header image, the
 * link button and one tab per group. Selecting a tab puts that group's strategy list into the
 * adapter, and itemConvert binds each row. selectedTabPosition is saved before leaving through the
 * link button or a row click. Because onResume reloads the data, that saved tab is reselected
 * after each rebuild.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.FundInvestmentAdvisorListBinding
import app.color.QuoteFormatter
import net.ApiRequest
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.util.dpToPxInt
import com.talrevel.stock.fund.util.layout.LayoutUtils
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import util3.StringUtils2

/**
 * Rows are StrategyData items drawn with item_fund_one_product by itemConvert and opened by
 * itemClick.
 */
class FundInvestmentAdvisorListActivity:SystemBasicRecyclerViewActivity<FundInvestmentData.StrategyData>() {

    /**
     * Inflated in getContentView; every other member reads it, so it must exist before any of them
     * run.
     */
    private lateinit var binding: FundInvestmentAdvisorListBinding

    /**
     * Last successful response, null until the first one arrives; tab index N shows items[N], and
     * a failed reload leaves the previous value in place.
     */
    private var investmentList:FundInvestmentData.InvestmentList?= null

    /**
     * Tab to reselect after the next rebuild; 0 needs no restore because the first tab added is
     * selected anyway.
     */
    private var selectedTabPosition = 0

    override fun getItemLayoutId(): Int {
        return R.layout.item_fund_one_product
    }

    /**
     * Sends one request; on success it stores the response and rebuilds the screen through
     * setData, and on failure it shows the error layout, stopping the loading tip and
     * pull-to-refresh in both cases.
     */
    override fun loadData() {
        val config = RequestConfig<BaseResponse<FundInvestmentData.InvestmentList>>().apply {
            retryCount = 990
            params = arrayListOf(
                KeyValueData("usertoken", UserManager.getUserToken()),
                KeyValueData("version", DeviceInfo.versionName),
                KeyValueData("packType", DeviceInfo.appStatus)
            )
            // Caching is off, so each call, including the one from every onResume, fetches fresh
            // data.
            isCacheEnabled = false
            successCallback = { result: BaseResponse<FundInvestmentData.InvestmentList> ->
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                investmentList = result.data
                setData()
            }
            // investmentList is not cleared here, so tab clicks keep working on the previous data.
            errorCallback = { error: ApiException? ->
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                showErrorLayout()
                error?.displayMessage
            }
        }

        // Dialog 0 is shown only under this flag, and both callbacks dismiss it under the same
        // flag, so show and dismiss stay paired.
        if (config.isLoadingShown) {
            showDialog(0)
        }
        // The subscription is kept in mDisposables together with the activity's other
        // subscriptions.
        mDisposables.add(
            ApiRequest.requestGeneric(
                config.isShowDialog,
                config.isSilent,
                config.isCancelable,
                config.isEnabled,
                config.isCacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                object : ApiStringCallback<BaseResponse<FundInvestmentData.InvestmentList>>(config.genericType, config.resultClass) {
                    // Reports isFirstTag, which turns false only after a success, so a failed
                    // first load still counts as first on the next try.
                    override fun isFirst(): Boolean {
                        return isFirstTag
                    }

                    override fun onSuccess(result: BaseResponse<FundInvestmentData.InvestmentList>) {
                        if (config.isLoadingShown) {
                            dismissDialog(0)
                        }
                        config.successCallback?.invoke(result)
                        isFirstTag = false
                    }

                    override fun onApiError(error: ApiException?) {
                        if (config.isLoadingShown) {
                            dismissDialog(0)
                        }
                        config.errorCallback?.invoke(error)
                        if (config.isShowToast) {
                            ToastTool.showToast(error?.message)
                        }
                    }


                }
            ))
    }

    private fun setData() {
        investmentList?.let {list->
            StringUtils2.loadImage(list.headerImg, binding.topImg, R.drawable.fund_investment_advisor_top_img)
            binding.goMyInvestmentBtn.text = list.linkText
            // The handler reads investmentList at click time, not the captured list, so it opens
            // the most recently loaded link.
            LayoutUtils.setOnClick(binding.goMyInvestmentBtn){
                //记录当前选中的Tab，返回后恢复
                selectedTabPosition = binding.tabLayout.selectedTabPosition
                AppNavigator.openWebUrl(investmentList!!.linkUrl)
            }

            // Tabs are cleared first because this runs on every reload; otherwise each resume
            // would append duplicates.
            binding.tabLayout.removeAllTabs()
            val lists = list.items
            if(!lists.isNullOrEmpty()){
                // Adding the first tab to an empty TabLayout selects it, which fires onTabSelected
                // and fills the adapter with items[0].list.
                lists.forEach {
                    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.tag))
                }
                // Example: leaving from tab 2 of 3 saves 2; the rebuild selects tab 0, then the
                // posted call selects tab 2 after the tabs are laid out.
                if(selectedTabPosition !=0) {
                    if (binding.tabLayout.tabCount > 1) {
                        binding.tabLayout.post {
                            restoreSelectedTab()
                        }
                    }
                }
            } else {
                // With no groups there are no tabs to fire onTabSelected, so the old rows are
                // cleared here.
                adapter?.setNewData(null)
            }
        }
    }

    //恢复上次选择的Tab
    private fun  restoreSelectedTab() {
         // An index past the new tab count gives null, and nothing changes.
         binding.tabLayout.getTabAt(selectedTabPosition)?.select()
    }

    override fun getContentView(): View {
        binding = FundInvestmentAdvisorListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    /**
     * The strategy code travels as stockCode, and the current tab is saved so the reload in
     * onResume can restore it.
     */
    override fun itemClick(
        helper: BaseViewHolder,
        item: FundInvestmentData.StrategyData,
    ) {
        val requestContext = ActivityRequestContext()
        requestContext.stockCode = item.strategyCode
        selectedTabPosition = binding.tabLayout.selectedTabPosition
        moveNextActivity(FundGroupWithInvestmentBankActivity::class.java, requestContext)
    }

    override fun itemConvert(
        helper: BaseViewHolder,
        item: FundInvestmentData.StrategyData,
    ) {
        // View holders are recycled, so every branch below sets or clears each view instead of
        // relying on its previous state.
        helper.itemView.setBackgroundResource(R.drawable.shape_rect_white_2dp)

        helper.setText(R.id.fundName, item.strategyName)
        // Example: "12.5%" shows "12.5" with the separate percent view visible, while "0.8" shows
        // as is; setGone with false hides the percent view.
        if (item.data1Value.contains("%")) {
            helper.setVisible(R.id.value1Percent, true)
            helper.setText(R.id.value1, item.data1Value.replace("%", ""))
        } else {
            helper.setText(R.id.value1, item.data1Value)
            helper.setGone(R.id.value1Percent, false)
        }
        val hasPercent = item.data2Value.contains("%")
        if (hasPercent) {
            helper.setVisible(R.id.value2Percent, true)
            helper.setText(R.id.value2, item.data2Value.replace("%", ""))
        } else {
            // An empty value also blanks the text, so a recycled row does not show an older
            // number.
            if (item.data2Value.isNullOrEmpty()) {
                helper.setGone(R.id.value2Percent, false)
                helper.setText(R.id.value2, "")
            } else {
                helper.setGone(R.id.value2Percent, false)
                helper.setText(R.id.value2, item.data2Value)
            }
        }

        helper.setText(R.id.value1Tag, item.data1Name)
        helper.setText(R.id.value2Tag, item.data2Name)

        // Colors are computed from the raw strings, including any "%", so a value and its percent
        // sign always share one color.
        helper.setTextColor(R.id.value1, QuoteFormatter.getChangeColorSkin(item.data1Value))
        helper.setTextColor(R.id.value1Percent, QuoteFormatter.getChangeColorSkin(item.data1Value))
        helper.setTextColor(R.id.value2, QuoteFormatter.getChangeColorSkin(item.data2Value))
        helper.setTextColor(R.id.value2Percent, QuoteFormatter.getChangeColorSkin(item.data2Value))

        //部分属性的提示语样式特殊处理
        val tvValue1Tag = helper.getView<TextView>(R.id.value1Tag)
        // Without a description, the info icon and click listener are removed so a recycled row
        // does not keep another item's dialog.
        if (item.dataType1Description.isNullOrEmpty()) {
            tvValue1Tag.setCompoundDrawables(null, null, null, null)
            tvValue1Tag.setOnClickListener(null)
        } else {
            val drawable = ContextCompat.getDrawable(this@FundInvestmentAdvisorListActivity, R.drawable.tag_info)
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // its minimum width and height.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvValue1Tag.setCompoundDrawables(null, null, drawable, null)
            tvValue1Tag.setOnClickListener {
                showDescriptionDialog(item.data1Name, item.dataType1Description)
            }
        }

        val tvValue2Tag = helper.getView<TextView>(R.id.value2Tag)
        if (item.dataType2Description.isNullOrEmpty()) {
            tvValue2Tag.setCompoundDrawables(null, null, null, null)
            tvValue2Tag.setOnClickListener(null)
        } else {
            val drawable = ContextCompat.getDrawable(this@FundInvestmentAdvisorListActivity, R.drawable.tag_info)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvValue2Tag.setCompoundDrawables(null, null, drawable, null)
            tvValue2Tag.setOnClickListener {
                showDescriptionDialog(item.data2Name, item.dataType2Description)
            }
        }

        val tagLayout = helper.getView<FlexboxLayout>(R.id.tagsLayout)
        val tags = item.labels

        if(!tags.isNullOrEmpty()){
            tagLayout.visibility = View.VISIBLE
            // Old label views are removed first because the holder may have shown another item's
            // labels.
            tagLayout.removeAllViews()
            for (tag in tags) {
                val itemView = TextView(this).apply {
                    text = tag
                    setTextColor(ContextCompat.getColor(this@FundInvestmentAdvisorListActivity, R.color.NC3))  // 标签文字颜色
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)  // 标签文字大小
                    setPadding(dpToPxInt(4), dpToPxInt(2), dpToPxInt(4), dpToPxInt(2))  // 标签文字内边距
                    setBackgroundColor(ContextCompat.getColor(this@FundInvestmentAdvisorListActivity, R.color.NC8))
                }
                // A 6dp spacer follows every label, the last included, to keep the labels apart
                // inside the flexbox.
                val space = View(this).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        dpToPxInt(6),
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                tagLayout.addView(itemView)
                tagLayout.addView(space)
            }
        } else {
            // Hidden rather than emptied, so rows without labels take up no space.
            tagLayout.visibility = View.GONE
        }
    }

    /**
     * 显示提示框，用于提示指标的含义
     * @param title String
     * @param content String
     */
    fun showDescriptionDialog(title: String, content: String) {
        // Content, title, margins and the single OK button are all set through the builder before
        // showDialog displays it.
        CustomDialogWithBuilderMode.Builder(this@FundInvestmentAdvisorListActivity)
            .setContent(content)
            .setTitle(title, 16, R.color.NC1)
            .setTitleBold()
            .setTitleMargins(0, 20, 0, 0)
            .setContentTextStyle(R.color.NC1, 14)
            .setContentMargins(10, 10, 10, 20)
            .setContentGravity(1)
            .setOkButtonStyle(14, R.color.NC1, R.color.NC15, R.drawable.shape_base_edge, 2)
            .setOkButton("我知道了")
            .showDialog()
    }

    override fun getTitleText(): String {
        return "基金投顾"
    }

    /**
     * The tab listener is registered before any data arrives so the automatic first-tab selection
     * fills the list; the load itself starts in onResume, and pull-to-refresh calls loadData
     * again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.setText("基金投顾")
        initTabListener()
        setTipView(binding.refreshLayout)
        tipsHelper?.showLoading(true)
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        binding.recyclerView?.addItemDecoration(
            ItemDecorationBuilder(this)
                .setType(4)
                .setMarginExtra(dpToPxInt(12))
                .build()
        )
    }

    private fun initTabListener() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The whole tab title gets a bold span; onTabUnselected replaces it with a normal
                // one over the same range.
                val text = tab?.text.toString()
                val spannableString = SpannableString(text)
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                tab?.setText(spannableString)
                //更新列表数据
                val pos = tab?.position!!
                investmentList?.let {
                    // The size check keeps a tab index from outrunning items when the tab count
                    // and the data disagree.
                    if(it.items != null && it.items!!.size>pos) {
                        val list = it.items!![pos].list
                        adapter?.setNewData(list)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val text = tab?.text.toString()
                val spannableString = SpannableString(text)
                spannableString.setSpan(
                    StyleSpan(Typeface.NORMAL), // 设置字体为不加粗
                    0,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                tab?.setText(spannableString)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun refreshData() {
    }

    /**
     * Each return, from a strategy page or the web link, reloads the list, and setData then
     * restores selectedTabPosition.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }
}
