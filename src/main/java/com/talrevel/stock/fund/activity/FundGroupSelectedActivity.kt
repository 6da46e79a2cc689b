/*
 * Shows fund groups as tabs, with a list of funds under the selected tab. loadData fetches
 * FindTopData and stores its fundlist in fundList, then updateTabs builds one tab per group, sets
 * the header text and hands the selected group's list to the adapter. selectedTabIndex is the
 * shared state: it starts from the launch request in onCreate, changes in the tab listener, and is
 * read by itemConvert and itemClick to pick behaviour from the group's displaytype.
 * FundListCallback passes network results to the lambdas stored in RequestConfig. binding is used
 * after super.onCreate returns, so getContentView must already have run by then.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.activity.basic.SystemBasicRecyclerViewActivity
import com.talrevel.stock.data.entity.FindTopData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.OptionalStockManager
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.teldavan.library.network.exception.ApiException
import app.binding.ActivityFundgroupSelectedBinding
import app.ext.setVisible
import java.lang.reflect.Type
import network.RequestExecutor
import app.color.QuoteFormatter
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import androidx.core.content.ContextCompat as ResUtils
import util3.DensityUtils
/**
 * 基金组合精选
 */
class FundGroupSelectedActivity : SystemBasicRecyclerViewActivity<FindTopData.FundData>() {

    /**
     * Index into fundList of the group on screen. Every fundList!![selectedTabIndex] read needs it
     * to be below fundList's size.
     */
    private var selectedTabIndex: Int = 0

    /**
     * Header row added to the adapter in onCreate. Its text always mirrors the text field of the
     * selected group.
     */
    private var headerView: TextView? = null

    private lateinit var binding: ActivityFundgroupSelectedBinding

    /**
     * Null until the first successful load. Each successful load replaces it as a whole.
     */
    private var fundList: MutableList<FindTopData.ProductData>? = null

    /**
     * Inflated with no parent view. The R.id.customTab TextView inside it is what the tab listener
     * restyles on selection changes.
     */
    private fun createTabView(title: String): View {
        val view = LayoutInflater.from(this).inflate(R.layout.custom_tab_layout, null)
        val customTextView = view.findViewById<TextView>(R.id.customTab)
        customTextView.text = title
        return view
    }

    /**
     * Builds the tab bar from fundList. If fundList is null or empty, it shows the empty view,
     * hides the tabs and leaves the adapter alone. Otherwise it fills the header and list,
     * reinstalls the listener, then selects the stored tab. Example: with 3 groups and
     * selectedTabIndex 2, it adds three tabs, shows group 2's text and list, and selects tab 2.
     */
    private fun updateTabs() {
        if (fundList.isNullOrEmpty()) {
            setEmptyView(binding.recyclerView, "暂无数据", R.drawable.empty_message, -1)
            setVisible(binding.tabsLayout, false)
        } else {
            // 移除现有所有Tab
            binding.tabsLayout.removeAllTabs()
            // updateTabs runs after every successful load, including pull-to-refresh. Removing the
            // old tabs first keeps them from being added twice.
            setVisible(binding.tabsLayout, true)
            // 添加新的Tab
            fundList!!.forEachIndexed { index, tabData ->
                val tab = binding.tabsLayout.newTab()
                val tabTitle = tabData.title // 从数据中获取Tab标题
                tab.customView = createTabView(tabTitle) // 使用自定义视图
                if (index == 0) {
                    tab.select()
                }

                binding.tabsLayout.addTab(tab)
            }
            // The header and list are filled here directly, because the listener below is only
            // attached afterwards.
            headerView?.text = fundList!![selectedTabIndex].text

            adapter?.setNewData(fundList!![selectedTabIndex].list)
            // 设置Tab选择监听器

            binding.tabsLayout.clearOnTabSelectedListeners()
            // The old listener is cleared first, so exactly one listener stays attached however
            // many refreshes occur. Stacked listeners would each call setNewData on every tab
            // change.
            binding.tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Applies the selected style (16sp, dark, fake bold), then switches the header,
                // the index and the list. An empty group gets the empty view instead of rows.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        val selectedTextView: TextView? =
                            tab.customView?.findViewById(R.id.customTab)
                        selectedTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        selectedTextView?.setTextColor(Color.parseColor("#20202A"))
                        selectedTextView?.paint?.isFakeBoldText = true
                        // Tab.position is -1 for a tab not attached to a TabLayout. The guard then
                        // keeps the previous index, so the previous group's list is reloaded.
                        if (tab.position >= 0) {
                            headerView?.text = fundList!![tab.position].text
                            selectedTabIndex = tab.position
                        }
                        adapter?.setNewData(fundList!![selectedTabIndex].list)
                        //如果没有数据，显示空视图
                        if (fundList!![selectedTabIndex].list.isNullOrEmpty()) {
                            setEmptyView(binding.recyclerView, "暂无数据", R.drawable.empty_message, -1)
                        }
                    }
                }

                // The elvis return exits when the tab has no custom view. Size stays at 16sp, as
                // in the selected state, so only colour and weight mark the difference.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        val selectedTextView: TextView =
                            tab.customView?.findViewById(R.id.customTab) ?: return
                        selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        selectedTextView.setTextColor(Color.parseColor("#686971"))
                        selectedTextView.paint.isFakeBoldText = false
                    }
                }

                // Reselecting repeats the selection work without the position guard, so tapping
                // the current tab reloads its list.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        val selectedTextView: TextView? =
                            tab.customView?.findViewById(R.id.customTab)
                        selectedTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        selectedTextView?.setTextColor(Color.parseColor("#20202A"))
                        selectedTextView?.paint?.isFakeBoldText = true
                        headerView?.text = fundList!![it.position].text
                        selectedTabIndex = it.position
                        adapter?.setNewData(fundList!![selectedTabIndex].list)
                        //如果没有数据，显示空视图
                        if (fundList!![selectedTabIndex].list.isNullOrEmpty()) {
                            setEmptyView(binding.recyclerView, "暂无数据", R.drawable.empty_message, -1)
                        }
                    }
                }
            })


            // Selecting the stored tab fires onTabSelected, or onTabReselected when that tab is
            // already selected. For example, with index 0 after tab 0 was selected above, the
            // reselect callback applies the selected style.
            binding.tabsLayout.selectTab(binding.tabsLayout.getTabAt(selectedTabIndex))
        }
    }


    /**
     * Row layout that itemConvert fills for each FindTopData.FundData.
     */
    override fun getItemLayoutId(): Int {
        return R.layout.item_fund_one_product
    }

    override fun getContentView(): View {
        // Must run before any use of binding, since binding is lateinit.
        binding = ActivityFundgroupSelectedBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * Also triggered by the pull-to-refresh listener set in onCreate. On success it hides loading,
     * ends the refresh, stores fundlist and rebuilds the tabs. On error it shows the error layout
     * and ends the refresh.
     */
    override fun loadData() {
        val config = RequestConfig<FindTopData>().apply {
            this.params = arrayListOf(KeyValueData("usertoken", UserSession.getUserToken()))
            this.retryCount = 779
            // Caching is off, so every call asks the server again instead of reusing an earlier
            // answer.
            this.isCacheEnabled = false
            this.isShowToast = true
            this.successCallback = {
                tipsHelper?.hideLoading()
                binding.refreshLayout.finishRefresh()
                fundList = it.data.fundlist
                updateTabs()
            }
            this.errorCallback = { exception ->
                exception?.printStackTrace()
                showErrorLayout()
                binding.refreshLayout.finishRefresh()
            }
        }
        // Dialog 0 is dismissed by FundListCallback under the same isLoadingShown check, so each
        // show is paired with a dismiss on both success and error.
        if (config.isLoadingShown) {
            showDialog(0)
        }
        // The config fields are passed by position, so their order must match requestGeneric's
        // parameters. Adding the returned disposable to mDisposables ties the request to the
        // activity's disposable container.
        mDisposables.add(
            RequestExecutor.requestGeneric(
                config.isShowDialog,
                config.isSilent,
                config.isCancelable,
                config.isEnabled,
                config.isCacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                FundListCallback(config, this, config.genericType, config.resultClass)
            )
        )
    }


    override fun getTitleText() = "理财组合精选"

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The double bang throws if initRequest or its index is null. The activity must therefore
        // be started with a request that carries the starting tab index.
        selectedTabIndex = initRequest?.index!!
        //添加状态视图控制
        setTipView(binding.refreshLayout)
        // Loading state is shown until the success callback hides it.
        tipsHelper?.showLoading(true)
        // 创建一个新的TextView用于显示。
        headerView = TextView(this)
        headerView!!.setTextColor(Color.parseColor("#9999A3"))
        headerView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        headerView!!.setPadding(0, DensityUtils.dp(12), 0, DensityUtils.dp(12))
        adapter?.addHeaderView(headerView)
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (UserSession.isLoggedIn()) {
            UserSession.refreshOpenAccount()
        }
        // Rebinding every row makes itemConvert read watchlist membership from
        // OptionalStockManager again, so the add button label is current.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Adapts ApiStringCallback results to the config's lambdas. It reaches the activity only
     * through the reference passed in, which it uses for dialogs and the isFirstTag flag.
     */
    class FundListCallback(
        private val config: RequestConfig<FindTopData>,
        private val activity: SystemBasicActivity,
        genericType: Type?,
        resultClass: Class<*>?
    ) : ApiStringCallback<FindTopData>(genericType, resultClass) {

        override fun onSuccess(data: FindTopData) {
            if (config.isLoadingShown) {
                activity.dismissDialog(0)
            }
            config.successCallback?.invoke(data)
            // isFirst reports this flag, so it stays true until a success first passes through
            // here.
            activity.isFirstTag = false
        }

        override fun isFirst(): Boolean {
            return activity.isFirstTag
        }

        /**
         * A null exception still runs errorCallback, with null, and passes a null message to
         * ToastTool when isShowToast is set.
         */
        override fun onApiError(e: ApiException?) {
            if (config.isLoadingShown) {
                activity.dismissDialog(0)
            }
            config.errorCallback?.invoke(e)
            if (config.isShowToast) {
                ToastTool.showToast(e?.message)
            }
        }
    }

    /**
     * Click behaviour depends on the selected group's displaytype. For anything other than 3, type
     * 1 opens the cash home with the user id and any other type opens fund detail by code and
     * name. Type 3 runs login/bind checks and a bind step, then queries KYC. If KYC is complete it
     * opens FundGroupWithInvestmentBankActivity with fundcode as stockCode; otherwise it opens
     * kycUrl.
     */
    override fun itemClick(helper: BaseViewHolder, item: FindTopData.FundData) {
        if (fundList!![selectedTabIndex].displaytype != 3) {
            if (fundList!![selectedTabIndex].displaytype == 1) {
                FundNavigator.openCashHomeIfLogin(UserSession.getUserId())
            } else {
                AppNavigator.openFundDetail(item.fundcode, item.fundname)
            }
            return
        }
        // Each check that returns true ends the flow here. The KYC query only runs once both pass.
        if (UserSession.checkLoginOrBind(this@FundGroupSelectedActivity)) return
        if (moveFundBindStep()) return
        FundNavigator.queryKycData(this@FundGroupSelectedActivity) { bean ->
            val data = bean.data as FundInvestmentData.KycData
            if (data.isComplete) {
                //是否填写过kyc资料，如果填写过，则进入后面的流程，如果没有填写过，则进入kyc界面
                val request = ActivityRequestContext()
                request.stockCode = item.fundcode
                moveNextActivity(
                    FundGroupWithInvestmentBankActivity::class.java,
                    request
                )
            } else {
                //跳转对应的网址
                AppNavigator.openWebUrl(data.kycUrl)
            }
        }
    }

    /**
     * Fills two metric columns with the same rule. Datatype 8 shows title and subtitle in bold
     * 17sp NC1 with no percent sign or info icon. Other types show the value at 20sp coloured by
     * QuoteFormatter, with a "%" moved into its own view. Example: "+12.5%" shows "+12.5" with
     * value1Percent visible. Rows are recycled, so each branch resets the drawables, listeners and
     * visibility the other branch sets.
     */
    override fun itemConvert(helper: BaseViewHolder, item: FindTopData.FundData) = with(helper) {
        setText(R.id.fundName, item.fundname)
        // BaseViewHolder.setGone takes visibility as its flag: false hides the manager line, true
        // shows it.
        if (item.managername.isNullOrEmpty()) {
            setGone(R.id.fundManagerCompany, false)
        } else {
            setGone(R.id.fundManagerCompany, true)
            setText(R.id.fundManagerCompany, item.managername)
        }
        if (item.datatype1 != 8) {
            setText(R.id.value1, item.data1value)
            // 单独判断——指标带%
            if (item.data1value.contains("%")) {
                setText(R.id.value1, item.data1value.replace("%", ""))
                setVisible(R.id.value1Percent, true)
            } else setGone(R.id.value1Percent, false)
            val textView = getView<TextView>(R.id.value1)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setText(R.id.value1Tag, item.data1name)
            // The colour is taken from the original string, so the stripped text and the percent
            // view share one colour.
            setTextColor(R.id.value1, QuoteFormatter.getChangeColorSkin(item.data1value))
            setTextColor(R.id.value1Percent, QuoteFormatter.getChangeColorSkin(item.data1value))
            val value1 = getView<TextView>(R.id.value1Tag)
            if (item.datatype1description.isNullOrEmpty()) {
                // 清除 TextView 的 drawableEnd
                value1.setCompoundDrawables(null, null, null, null)
                value1.setOnClickListener(null)
            } else {
                val drawable = ResUtils.getDrawable(this@FundGroupSelectedActivity ,R.drawable.tag_info)
                // setCompoundDrawables draws with the bounds as set, so the bounds must be given
                // before the call or the icon will not size correctly.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 设置 drawableEnd
                value1.setCompoundDrawables(null, null, drawable, null)
                // 设置点击事件
                value1.setOnClickListener {
                    showDescriptionDialog(item.data1name, item.datatype1description)
                }
            }
        } else {
            val textView = getView<TextView>(R.id.value1)
            setGone(R.id.value1Percent, false)
            val value1 = getView<TextView>(R.id.value1Tag)
            value1.setCompoundDrawables(null, null, null, null)
            value1.setOnClickListener(null)
            textView.text = item.datatype1title
            textView.setTextColor(ResUtils.getColor(this@FundGroupSelectedActivity, R.color.NC1))
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                17f
            )
            textView.setTypeface(textView.typeface, Typeface.BOLD)
            setText(R.id.value1Tag, item.datatype1subtitle)
        }

        val textView2 = getView<TextView>(R.id.value2)
        // The raw value is set before the branch. The non-8 path without a "%" keeps it, and the
        // "%" path overwrites it with the stripped text.
        textView2.text = item.data2value
        val value2 = getView<TextView>(R.id.value2Tag)
        if (item.datatype2 != 8) {
            // 单独判断——指标带%
            if (item.data2value.contains("%")) {
                setText(R.id.value2, item.data2value.replace("%", ""))
                setVisible(R.id.value2Percent, true)
            } else setGone(R.id.value2Percent, false)
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setText(R.id.value2Tag, item.data2name)
            setTextColor(R.id.value2, QuoteFormatter.getChangeColorSkin(item.data2value))
            setTextColor(R.id.value2Percent, QuoteFormatter.getChangeColorSkin(item.data2value))
            if (item.datatype2description.isNullOrEmpty()) {
                // 清除 TextView 的 drawableEnd
                value2.setCompoundDrawables(null, null, null, null)
                value2.setOnClickListener(null)
            } else {
                val drawable = ResUtils.getDrawable(this@FundGroupSelectedActivity ,R.drawable.tag_info)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 设置 drawableEnd
                value2.setCompoundDrawables(null, null, drawable, null)
                // 设置点击事件
                value2.setOnClickListener {
                    showDescriptionDialog(item.data2name, item.datatype2description)
                }
            }
        } else {
            setGone(R.id.value2Percent, false)
            // 清除 TextView 的 drawableEnd
            value2.setCompoundDrawables(null, null, null, null)
            value2.setOnClickListener(null)
            textView2.text = item.datatype2title
            textView2.setTextColor(ResUtils.getColor(this@FundGroupSelectedActivity, R.color.NC1))
            textView2.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                17f
            )
            textView2.setTypeface(textView2.typeface, Typeface.BOLD)
            setText(R.id.value2Tag, item.datatype2subtitle)
        }


        //tag的部分
        val flexboxLayout = getView<FlexboxLayout>(R.id.tagsLayout)
        // Each tag becomes a 10sp NC3 label on an NC8 background, followed by a 6dp-wide blank
        // View that acts as a gap. Views are cleared first because the row may be recycled. When
        // there are no tags the layout is hidden instead.
        if (!item.tags.isNullOrEmpty()) {
            flexboxLayout.visibility = View.VISIBLE
            flexboxLayout.removeAllViews()
            item.tags.forEach { tagText ->
                val tagTextView = TextView(this@FundGroupSelectedActivity)
                tagTextView.text = tagText
                tagTextView.setTextColor(ResUtils.getColor(this@FundGroupSelectedActivity, R.color.NC3))
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                tagTextView.setPadding(DensityUtils.dp(4), DensityUtils.dp(2), DensityUtils.dp(4), DensityUtils.dp(2))
                tagTextView.setBackgroundColor(
                    ResUtils.getColor(
                        this@FundGroupSelectedActivity,
                        R.color.NC8
                    )
                )

                val paramsView = View(this@FundGroupSelectedActivity)
                val params =
                    RecyclerView.LayoutParams(DensityUtils.dp(6), RecyclerView.LayoutParams.WRAP_CONTENT)
                paramsView.layoutParams = params

                flexboxLayout.addView(tagTextView)
                flexboxLayout.addView(paramsView)
            }
        } else {
            flexboxLayout.visibility = View.GONE
        }

        val addBtn = getView<SuperTextView>(R.id.addStockBtn)
        // The button is visible only when the group's displaytype is neither 1 nor 3.
        setVisible(addBtn, fundList!![selectedTabIndex].displaytype != 1 && fundList!![selectedTabIndex].displaytype != 3)
        addBtn.setOnClickListener {
            // Watchlist membership decides the request: 30 when the fund is absent and 31 when it
            // is present. The callback flips the flag, shows a toast and updates the local
            // watchlist to match.
            var addOrDelete = OptionalStockManager.containsCode(item.fundcode, 0)
            val buyValue = if (!addOrDelete) 30 else 31
            OptionalStockManager.sendStockRequestWithCallback(
                AppNavigator.activity,
                buyValue, item.fundcode, ""
            ) {
                addOrDelete = !addOrDelete
                if (addOrDelete) {
                    ToastTool.showToast("添加成功")
                    // 添加到自选列表
                    OptionalStockManager.addToList(item.fundcode, 0)
                } else {
                    ToastTool.showToast("已删除自选")
                    // 从自选列表删除
                    OptionalStockManager.removeFromList(item.fundcode, 0)
                }
                // layoutPosition already counts the header row, which is the position
                // notifyItemChanged expects. Rebinding the row redraws the button label below.
                this@FundGroupSelectedActivity.adapter?.notifyItemChanged(layoutPosition)
            }
        }
        // The label and colours follow current membership: "已添加" on light grey when added, "加自选"
        // on pale orange otherwise. This styling applies for every displaytype except 1.
        if (fundList!![selectedTabIndex].displaytype != 1) {
            if (OptionalStockManager.containsCode(item.fundcode, 0)) {
                addBtn.setCenterString("已添加").setCenterTextColor(Color.parseColor("#9999A3"))
                addBtn.centerTextView.paint.isFakeBoldText = true
                addBtn.shapeBuilder.setShapeSolidColor(Color.parseColor("#F7F8FA")).into(addBtn)
            } else {
                addBtn.setCenterString("加自选").setCenterTextColor(Color.parseColor("#FFB000"))
                addBtn.centerTextView.paint.isFakeBoldText = true
                addBtn.shapeBuilder.setShapeSolidColor(Color.parseColor("#FFF4DD")).into(addBtn)
            }
        }
    }

    /**
     * Opened from the info icon next to a metric tag. It shows the metric name as the title and
     * its description as the body, with a single "我知道了" button.
     */
    fun showDescriptionDialog(title: String, content: String) {
        CustomDialogWithBuilderMode.Builder(this@FundGroupSelectedActivity)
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
}
