/*
 * Shows a paged list of fund trade records with two tabs, a type filter and a date-range filter.
 * Tapping a row opens a detail screen chosen by its trade and fund category. refreshData builds
 * each request from the shared fields pageIndex, tradeCategory, startDate, endDate and
 * selectedTabIndex. Its success callback fills the adapter and, on the first response that carries
 * them, builds the filter tag grids from selectItems. Tag taps and date pickers only stage values
 * in these fields and in the date text views. A request is sent only by the confirm button, a tab
 * change, pull-to-refresh, load-more or onResume; page 1 replaces the list and later pages are
 * appended.
 */
package com.talrevel.stock.fund.activity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AllTradeRecordBinding2
import app.ext.setVisible
import app.network.RxHttp
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import app.request2.RequestConfig
import util3.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FundGroupResponse
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.fund.activity.telrovan.TelrovanTradeDetailsActivity
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.LoadMoreFooterView
import androidx.core.content.ContextCompat
import util3.DateUtil
import util3.StringUtils2
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class FundTradeRecordActivity : SystemBasicSubActivity() {

    /**
     * One-based page sent as PageIndex. Load-more increments it before the request and onError
     * steps it back, so after a failed later page it again names the last page that loaded.
     */
    private var pageIndex = 1
    /**
     * Starts at -1, not 0, so the first time the listener sees either tab it is never treated as a
     * repeat. A value of 1 makes refreshData drop the date range.
     */
    private var selectedTabIndex = -1
    /**
     * Tab 0 uses the chosen type filter; tab 1 forces ChooseTradeCategory to 1.
     */
    private val tabTitles = arrayOf("全部", "在途")
    /**
     * Options built from selectItems[0]. Once non-empty it is never rebuilt, so later responses
     * cannot change the type grid.
     */
    private var typeList: ArrayList<KeyValueData>? = null
    /**
     * Value of the checked type tag. While it is 0, the first type tag built is drawn as checked.
     */
    private var typeTag: Int = 0
    /**
     * Options built from selectItems[1], and only when the response has at least two select items.
     */
    private var timeList: ArrayList<KeyValueData>? = null
    /**
     * Value of the checked time tag, with 99 meaning a range picked by hand. While it is 0, the
     * first time tag built starts checked.
     */
    private var timeTag: Int = 0
    /**
     * Set when a row is tapped; onResume clears it while resetting to page 1.
     */
    private var needReload: Boolean = false
    /**
     * Sent as ChooseTradeCategory. Tab 1 sets it to 1, and tab 0 restores defaultTradeCategory.
     */
    private var tradeCategory: Int = 0
    /**
     * The last type tag chosen, kept so that returning to tab 0 restores the type filter instead
     * of leaving 1.
     */
    private var defaultTradeCategory: Int = 0
    /**
     * The range actually sent as StartTime/EndTime. The date text views hold a staged range that
     * is copied here on confirm; time tag 0 and setDateRange also write here directly.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * Built anew on each showDatePicker call. setPickerDate needs it assigned first.
     */
    private var datePicker: TimePickerView? = null
    private lateinit var binding: AllTradeRecordBinding2
    private var adapter: TradeRecordAdapter? = null
    /**
     * True until the first response arrives. While true, an empty list with hasConfirming moves
     * the user to tab 1.
     */
    private var isFirstLoad = false

    /**
     * Binds one trade row. Views are recycled, so every view whose state differs by row (prefix,
     * transfer views, font size) is set in both branches.
     */
    inner class TradeRecordAdapter : BaseQuickAdapter<FundGroupResponse.TotalTradeRecord, BaseViewHolder>(R.layout.item_fund_trade_record_new) {

        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.TotalTradeRecord) {
            helper.setVisible(R.id.nameGroup, true)
            helper.setText(R.id.fundName, item.fundName)
            helper.setText(R.id.recordValue, item.amount)
            // Fund category picks the name prefix: 1, 3 and 4 get their own labels. Any other
            // category gets the fund label, except on transfer rows, which keep the bare name set
            // just above.
            when (item.fundCategory) {
                1 -> {
                    helper.setText(R.id.fundName, "组合 | ${item.fundName}")
                }
                3 -> {
                    helper.setText(R.id.fundName, "投顾 | ${item.fundName}")
                }
                4 -> {
                    helper.setText(R.id.fundName, "三分法 | ${item.fundName}")
                }
                else -> {
                    // Trade categories 4 and 15 are transfers, and the target fund is shown next
                    // to the name instead of a prefix.
                    if (item.tradeCategoryInt !=4 && item.tradeCategoryInt !=15){
                        helper.setText(R.id.fundName, "基金 | ${item.fundName}")
                    }
                }
            }
            helper.setText(R.id.recordState, item.tradeStatusDesc)
            helper.setText(R.id.recordType, item.tradeCategory)
            helper.setText(R.id.recordTime, item.tradeTime)
            // Status 2 uses NC1, statuses 3 and 9 use NC12, and every other status falls back to
            // NC13.
            when (item.tradeStatus) {
                2 -> helper.setTextColor(R.id.recordState, ContextCompat.getColor(mContext, R.color.NC1))
                3,9 -> helper.setTextColor(R.id.recordState, ContextCompat.getColor(mContext, R.color.NC12))
                else -> helper.setTextColor(R.id.recordState, ContextCompat.getColor(mContext, R.color.NC13))
            }
            // Transfer rows show the arrow image and target fund name and shrink the name to 13sp
            // so both fit. Other rows hide them and go back to 14sp.
            if (item.tradeCategoryInt ==4 || item.tradeCategoryInt ==15){
                helper.setVisible(R.id.transferImg, true)
                helper.setVisible(R.id.transferName, true)
                helper.setText(R.id.transferName, item.targetFundName)
                helper.getView<TextView>(R.id.fundName).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }else{
                helper.setGone(R.id.transferImg, false)
                helper.setGone(R.id.transferName, false)
                helper.getView<TextView>(R.id.fundName).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            // Routes by trade category first, then by fund category. The request always carries
            // innerCode, fund code, fund name, the trade category as type and the record id; some
            // branches then replace id with allotNo or type with the fund category.
            helper.itemView.setOnClickListener {
                needReload = true
                val request = ActivityRequestContext()
                request.innerCode = item.innerCode
                request.stockCode = item.fundCode
                request.stockName = item.fundName
                request.type = item.tradeCategoryInt
                request.id = item.id

                when(item.tradeCategoryInt){
                    // Within these trade categories, fund category 3 opens the group investment
                    // screen keyed by allotNo, and any fund category other than 1 or 3 opens the
                    // generic detail screen.
                    0, 1, 5, 6, 7, 11, 12 -> {
                        if (item.fundCategory != 1){
                            request.type = item.tradeCategoryInt
                            if (item.fundCategory == 3){
                                request.id = item.allotNo
                                moveNextActivity(FundGroupInvestmentTradeRecordDetailsActivity::class.java, request)
                            }else{
                                moveNextActivity(FundTradeDetailsActivity::class.java, request)
                            }
                        }
                    }
                    2 -> {
                        request.boo = true
                    }
                    // Fund category 1 opens the large-transfer screen with boo set; any other fund
                    // category opens the generic detail screen.
                    3 -> {
                        if (item.fundCategory == 1){  //大额
                            request.boo = true
                            moveNextActivity(FundLargeTransferDetailsActivity::class.java, request)
                        }else{
                            request.type = item.tradeCategoryInt
                            moveNextActivity(FundTradeDetailsActivity::class.java, request)
                        }

                    }
                    14->{
                        request.type = item.tradeCategoryInt
                        moveNextActivity(FundTradeDetailsActivity::class.java, request)
                    }
                    // Here type carries the fund category instead of the trade category, and the
                    // screen is keyed by allotNo.
                    17, 18, 19 -> {
                        request.id = item.allotNo
                        request.type = item.fundCategory
                        moveNextActivity(FundGroupInvestmentTradeRecordDetailsActivity::class.java, request)
                    }
                    // Keyed by allotNo, like the 17 to 19 branch.
                    21,22,23 ->{ //三分法
                        request.id = item.allotNo
                        moveNextActivity(TelrovanTradeDetailsActivity::class.java, request)
                    }
                    else -> {
                        // Any category not listed above still opens the telrovan screen when
                        // fundCategory is 4.
                        if (item.fundCategory == 4) { //三分法
                            request.id = item.allotNo
                            moveNextActivity(TelrovanTradeDetailsActivity::class.java, request)
                        } else {
                            request.type = item.tradeCategoryInt
                            moveNextActivity(FundTradeDetailsActivity::class.java, request)
                        }
                    }
                }
            }
        }

    }


    /**
     * onCreate reads binding views right after super.onCreate, so this lateinit binding has to be
     * inflated by then.
     */
    override fun setLayout() {
        binding = AllTradeRecordBinding2.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        quoteTitleName.text = initRequest?.stockName
        quoteTitleInfo.text = initRequest?.stockCode
        // When a plan id is present, the subtitle stays blank instead of showing the fund code.
        if (initRequest?.planId?.isNotEmpty() == true){
            quoteTitleInfo.text = ""
        }
        // Enables the one-time switch to tab 1 in refreshData's success callback.
        isFirstLoad = true
        setTipView(binding.refreshLayout)
        tipsHelper?.showLoading(true)
        binding.recordRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TradeRecordAdapter()
        binding.recordRecyclerView.adapter = adapter
        // Pull-to-refresh always restarts at page 1, so the response replaces the list.
        binding.refreshLayout.setOnRefreshListener {
            pageIndex = 1
            refreshData()
        }
        adapter?.let {
            it.setEnableLoadMore(true)
            it.setLoadMoreView(LoadMoreFooterView())
            // Advances the page before loading. onError undoes this if the page fails.
            it.setOnLoadMoreListener({
                pageIndex++
                refreshData()
            }, binding.recordRecyclerView)
        }
        // Tabs are added before setEvent registers the selection listener. TabLayout auto-selects
        // the first tab it gets, and that selection reaches no listener, so it starts no request.
        tabTitles.forEachIndexed { index, title ->
            binding.tabsLayout.addTab(
                binding.tabsLayout.newTab().setCustomView(createTabView(index, title, false))
            )
        }
        setEvent()
    }

    override fun onResume() {
        // Every resume reloads from page 1, so later pages are not appended a second time.
        super.onResume()
        if (needReload || pageIndex > 1) {
            pageIndex = 1
            needReload = false
        }
        // This also performs the first load after onCreate, because the initial tab selection
        // triggered none.
        refreshData()
    }

    /**
     * Only position 0 starts bold, matching the tab TabLayout selects first; afterwards the tab
     * listener toggles boldness. Every caller here passes false for showDivider.
     */
    private fun createTabView(position: Int, title: String, showDivider: Boolean): View {
        val tabView = LayoutInflater.from(this).inflate(R.layout.data_view_tab, null)
        tabView.findViewById<TextView>(R.id.tvTab).text = title
        tabView.findViewById<TextView>(R.id.tvTab).textSize = 15f
        if (position == 0) {
            tabView.findViewById<TextView>(R.id.tvTab).paint?.isFakeBoldText = true
        }
        tabView.findViewById<View>(R.id.divider).visibility = if (showDivider) View.VISIBLE else View.GONE
        return tabView
    }

    /**
     * Sends one page request using the current fields. The callbacks below handle refresh and
     * load-more state, the empty view, the one-time filter grids and whether the page replaces or
     * extends the list.
     */
    override fun refreshData() {
        var start = startDate
        var end = endDate
        // The second tab queries without any date range, whatever range is staged or applied.
        if (selectedTabIndex == 1) {
            start = ""
            end = ""
        }
        val config = RequestConfig<BaseResponse<FundGroupResponse.TotalTradeRecordNewResponse>>()
        config.retryCount = 1032
        config.params = arrayListOf(
            KeyValueData("usertoken", UserManager.getUserToken()),
            KeyValueData("PageIndex", pageIndex),
            KeyValueData("PageSize", 15),
            KeyValueData("ChooseTradeCategory", tradeCategory),
            KeyValueData("fundCode", initRequest?.stockCode),
            KeyValueData("StartTime", start),
            KeyValueData("EndTime", end)
        )
        config.isCacheEnabled = false
        config.onSuccess {
                binding.refreshLayout.finishRefresh()
                adapter?.loadMoreComplete()
                // A non-200 code ends load-more and shows the message, but the code below still
                // runs, so filters and the list are updated from whatever data came back.
                if (it.code != 200) {
                    ToastTool.showToast(it.message)
                    adapter?.loadMoreEnd()
                }
                // adapter data is read before this response is applied below, so on the first load
                // it is still empty. The 200 ms post runs the selection after this callback;
                // selecting tab 1 fires the listener, which reloads page 1 with category 1 and no
                // dates.
                if (it.data?.hasConfirming == true) {
                    if (adapter?.data.isNullOrEmpty() && isFirstLoad) {
                        binding.tabsLayout.postDelayed({
                            binding.tabsLayout.getTabAt(1)?.select()
                        }, 200)
                    }
                }
                // Cleared after the first response whether or not it switched tabs, so later empty
                // results never move the tab.
                isFirstLoad = false
                tipsHelper?.hideLoading()
                // An empty page stops load-more. On page 1 it also shows the empty placeholder,
                // which the adapter displays when its data is empty.
                if (it.data == null || StringUtils2.isEmptyList(it.data.tradeHistories)) {
                    adapter?.loadMoreEnd()
                    if (pageIndex == 1) {
                        adapter?.setEmptyView(createEmptyView(binding.recordRecyclerView))
                    }
                }
                // Built only while typeList is null or empty, so the grid comes from the first
                // response with select items. The first item is cast to RecordBean for its title
                // and options.
                if (it.data != null && !StringUtils2.isEmptyList(it.data.selectItems)) {
                    if (typeList == null || typeList?.isEmpty() == true) {
                        binding.selectTypeTitle.text = (it.data.selectItems[0] as FundGroupResponse.RecordBean).title
                        typeList = (it.data.selectItems[0] as FundGroupResponse.RecordBean).otherSelectItems
                        renderTypeTags()
                    }
                }

                // The time grid needs a second select item. With only one, timeList stays empty
                // and is retried on each later response.
                if (it.data != null && !StringUtils2.isEmptyList(it.data.selectItems)) {
                    if (timeList == null||timeList?.isEmpty()==true) {
                        if (it.data.selectItems.size >1){
                            binding.selectTimeTitle.setText((it.data.selectItems[1] as FundGroupResponse.RecordBean).title)
                            timeList = (it.data.selectItems[1] as FundGroupResponse.RecordBean).otherSelectItems
                            renderTimeTags()
                        }
                    }
                }
                //第一页的数据替换
                if (pageIndex == 1) {
                    // A null payload on page 1 clears the list instead of leaving stale rows.
                    if (it.data == null) {
                        adapter?.setNewData(null)
                    } else {
                        adapter?.setNewData(it.data?.tradeHistories)
                    }
                } else {
                    // Later pages append, and a null list adds nothing.
                    it.data?.tradeHistories?.let { histories -> adapter?.addData(histories) }
                }
            }
        // Always stops the refresh spinner and loading tip, then shows the error text.
        config.onError {
                binding.refreshLayout.finishRefresh()
                tipsHelper?.hideLoading()
                ToastTool.showToast(it?.displayMessage)
                // Rolls back the increment made by load-more and marks it failed, so the next
                // scroll retries the same page. A failed page 1 leaves the current list.
                if (pageIndex > 1) {
                    pageIndex--
                    adapter?.loadMoreFail()
                }
            }
        // config is passed, together with its callbacks, to RecordRequestCallback. The
        // subscription is added to mDisposables.
        if (config.isLoadingShown) showDialog(0)
        mDisposables.add(
            RxHttp.requestGeneric(
                config.isShowDialog,
                config.isSilent,
                config.isCancelable,
                config.isEnabled,
                config.isCacheEnabled,
                config.retryCount,
                config.params,
                config.headers,
                RecordRequestCallback(config, this@FundTradeRecordActivity, config.genericType, config.resultClass)
            )
        )
    }

    /**
     * The height uses integer division before multiplying. For example, a 1920 px screen gives
     * 1920 / 6 = 320, then 320 * 2 = 640 px.
     */
    private fun createEmptyView(className: RecyclerView): View {
        val emptyView = layoutInflater.inflate(R.layout.ngw_list_empty, className, false)
        emptyView.findViewById<TextView>(R.id.description).text = "暂无交易记录"
        emptyView.findViewById<ImageView>(R.id.emptyImg).setImageResource(R.drawable.fund_trade_no_data)
        val params = emptyView.layoutParams
        params.width = DeviceInfo.screenWidth
        params.height = DeviceInfo.screenHeight / 6 * 2
        return emptyView
    }

    /**
     * Wires the confirm button, panel and tab controls, and the two date fields. It runs once,
     * from onCreate, after the tabs exist.
     */
    private fun setEvent() {
        // Works only while the filter panel is expanded; taps on a collapsed panel do nothing.
        binding.sureTimeBtn.setOnClickListener {
            if (binding.typesLayout.isExpanded) {
                // The check runs only when a start date is staged. If
                // StringUtils2.isDateOnOrAfter(start, end) returns false, a toast is shown and
                // neither date is applied.
                if (binding.startTimeTextView.text.toString().isNotEmpty()) {
                    val startText = binding.startTimeTextView.text.toString()
                    if (!StringUtils2.isDateOnOrAfter(startText, binding.endTimeTextView.text.toString())) {
                        ToastTool.showToast("结束时间小于开始时间")
                        return@setOnClickListener
                    }
                }
                // Copies the staged text into the range used by refreshData. The type tag has
                // already set tradeCategory, so one confirm applies both filters.
                startDate = binding.startTimeTextView.text.toString()
                endDate = binding.endTimeTextView.text.toString()
                resetDateFieldStyles()
                resetFilterPanel()
                // Restarts at page 1 so the filtered result replaces the list.
                pageIndex = 1
                refreshData()
            }
        }

        // On the second tab this button only switches back to tab 0 and leaves the panel alone. On
        // tab 0 it collapses the panel.
        binding.thirdTabBtn.setOnClickListener {
            if (binding.tabsLayout.selectedTabPosition != 0) {
                binding.tabsLayout.getTabAt(0)?.select()
                return@setOnClickListener
            }
            resetFilterPanel()
        }

        binding.typesLayout.setOnClickListener {
            resetFilterPanel()
        }

        // Selecting a tab sets tradeCategory and selectedTabIndex, then reloads page 1. Bold text
        // follows the selection.
        binding.tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = true
                if (tab != null) {
                    // Selecting the position already loaded is ignored, so the delayed auto-switch
                    // or repeated selection does not send a second request.
                    if (selectedTabIndex == tab.position) {
                        return // 如果和上次选中的位置相同，则不重复刷新
                    }
                }
                when (tab?.position) {
                    0 -> {
                        // Restores the last type tag's category, undoing the 1 forced by tab 1.
                        tradeCategory = defaultTradeCategory
                        pageIndex = 1
                        selectedTabIndex = 0
                        refreshData()
                    }
                    1 -> {
                        // Tab 1 always queries category 1. refreshData also drops the dates
                        // because selectedTabIndex is now 1.
                        tradeCategory = 1
                        pageIndex = 1
                        selectedTabIndex = 1
                        refreshData()
                        if (binding.typesLayout.isExpanded) {
                            resetFilterPanel()
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = false
            }

            // Only tab 0 reacts to a second tap, by collapsing the filter panel.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    resetFilterPanel()
                }
            }
        })


        // Opening either date field marks the range as custom: timeTag becomes 99, and the
        // highlight moves to the last time tag.
        binding.startTimeTextView.setOnClickListener {
            timeTag = 99
            showDatePicker(1, 99)
            // Each tag adds a RadioButton followed by a spacer view, so the last RadioButton sits
            // at childCount - 2. With 5 tags there are 10 children, and index 8 is checked.
            for (i in 0..binding.selectTimeLayout.childCount) {
                val child = binding.selectTimeLayout.getChildAt(i)
                if (child is RadioButton) {
                    child.isChecked = false
                    child.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    child.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                    if (i == binding.selectTimeLayout.childCount - 2) {
                        child.isChecked = true
                        child.setTextColor(Color.parseColor("#F19508"))
                        child.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }
            }
        }

        // Same as the start field, but the picker edits the end date.
        binding.endTimeTextView.setOnClickListener {
            timeTag = 99
            showDatePicker(2, 99)
            for (i in 0..binding.selectTimeLayout.childCount) {
                val child = binding.selectTimeLayout.getChildAt(i)
                if (child is RadioButton) {
                    child.isChecked = false
                    child.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    child.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                    if (i == binding.selectTimeLayout.childCount - 2) {
                        child.isChecked = true
                        child.setTextColor(Color.parseColor("#F19508"))
                        child.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }
            }
        }
    }

    /**
     * Collapses the filter panel and rebinds the arrow to its expansion. The arrow turns
     * expansionFraction * 180 degrees, so half-open gives 90 and fully open gives 180.
     */
    private fun resetFilterPanel() {
        binding.typesLayout.collapse()
        binding.typesLayout.setOnExpansionUpdateListener { expansionFraction ->
            binding.detailsArrow.rotation = expansionFraction * 180
        }
    }

    /**
     * Adds one checkable tag plus a spacer to tagsLayout. Its click handler checks only this tag
     * within the same grid and stages its value; nothing is requested until confirm.
     */
    private fun addTagButton(tag: KeyValueData, index: Int, tagsLayout: FlexboxLayout) {
        tagsLayout.visibility = View.VISIBLE
        val textTag = RadioButton(this)
        textTag.text = tag.key
        textTag.setButtonDrawable(com.tordevik.trade.R.color.transparent)
        textTag.setBackgroundResource(R.drawable.radio_record)
        textTag.setTextColor(ContextCompat.getColor(this, R.color.NC2))
        textTag.setTypeface(textTag.typeface, Typeface.NORMAL)
        textTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textTag.gravity = Gravity.CENTER
        // The tag value becomes the view id. The click handler finds the checked button by
        // comparing ids within one grid, so values must be distinct inside a grid.
        textTag.id = tag.value.toInt()
        val tagMargin = DensityUtils.dp(12)
        // Fits four tags per row, each followed by a tagMargin spacer. With a 1080 px screen and a
        // 36 px margin: (1080 - 36) / 4 - 36 = 225. Then 4 × (225 + 36) = 1044 px, which is 36 px
        // short of the full width.
        val tagWidth = (DeviceInfo.screenWidth - tagMargin) / 4 - tagMargin
        val tagHeight = DensityUtils.dp(36)
        val lp = FlexboxLayout.LayoutParams(tagWidth, tagHeight)
        lp.setMargins(0, 0, 0, tagMargin)
        textTag.layoutParams = lp
        val margin = View(this)
        margin.layoutParams = FlexboxLayout.LayoutParams(tagMargin, tagMargin)
        tagsLayout.addView(textTag)
        tagsLayout.addView(margin)
        // Checks the tapped tag and unchecks the rest in this grid, restyling each, and records
        // the value in timeTag or typeTag.
        textTag.setOnClickListener {
            for (i in 0..tagsLayout.childCount) {
                val child = tagsLayout.getChildAt(i)
                if (child is RadioButton) {
                    val checkedButton = child
                    checkedButton.isChecked = checkedButton.id == textTag.id
                    checkedButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    if (checkedButton.isChecked) {
                        checkedButton.setTextColor(Color.parseColor("#F19508"))
                        checkedButton.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        // Either grid renames tab 0 to the chosen tag's text.
                        binding.tabsLayout.getTabAt(0)?.text = tag.key
                        if (tagsLayout == binding.selectTimeLayout) {
                            timeTag = tag.value.toInt()
                        } else {
                            typeTag = tag.value.toInt()
                        }
                    } else {
                        checkedButton.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                        child.setTypeface(child.typeface, Typeface.NORMAL)
                    }
                }
            }
            pageIndex = 1
            if (tagsLayout == binding.selectTimeLayout) {
                timeTag = tag.value.toInt()
                when (tag.value.toInt()) {
                    // A custom range: shows the date fields, fills both with today, and opens the
                    // start picker. That click also resets timeTag to 99 and rehighlights the last
                    // tag.
                    99 -> {
                        binding.sureTimeBtn.setVisible(true)
                        binding.timeGroup.setVisible(true)
                        binding.startTimeTextView.text = StringUtils2.getCurrentDate()
                        binding.endTimeTextView.text = StringUtils2.getCurrentDate()
                        binding.startTimeTextView.performClick()
                    }
                    // No time limit: hides the fields and clears the applied range at once. The
                    // list still reloads only on confirm.
                    0 -> {
                        binding.sureTimeBtn.setVisible(true)
                        binding.timeGroup.setVisible(false)
                        binding.startTimeTextView.text = ""
                        binding.endTimeTextView.text = ""
                        startDate = ""
                        endDate = ""
                    }
                    else -> {
                        binding.sureTimeBtn.setVisible(true)
                        binding.timeGroup.setVisible(true)
                        // Any other value is a preset range. setDateRange writes the applied range
                        // and the field text, and the fields are restyled as inactive.
                        setDateRange(tag.value.toInt())
                        resetDateFieldStyles()
                    }
                }
            } else {
                // Stores the type both as the current category and as the one tab 0 restores
                // later.
                binding.sureTimeBtn.setVisible(true)
                tradeCategory = tag.value.toInt()
                defaultTradeCategory = tag.value.toInt()
            }
        }
        // Marks the first tag as checked only while the stored tag for that grid is still 0.
        if (tagsLayout == binding.selectTimeLayout) {
            if (timeTag == 0 && index == 0) {
                textTag.isChecked = true
                textTag.setTextColor(Color.parseColor("#F19508"))
                textTag.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        } else {
            if (typeTag == 0 && index == 0) {
                textTag.isChecked = true
                textTag.setTextColor(Color.parseColor("#F19508"))
                textTag.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    /**
     * Clears the grid before adding tags, so a rebuild never duplicates them. Indices are passed
     * so the first tag can start checked.
     */
    private fun renderTypeTags() {
        binding.selectTypeLayout.removeAllViews()
        for (i in typeList?.indices!!) {
            val tag = typeList?.get(i)
            addTagButton(tag!!, i, binding.selectTypeLayout)
        }
    }

    /**
     * Same as renderTypeTags, but for the time grid and timeList.
     */
    private fun renderTimeTags() {
        binding.selectTimeLayout.removeAllViews()
        for (i in timeList?.indices!!) {
            val tag = timeList?.get(i)
            addTagButton(tag!!, i, binding.selectTimeLayout)
        }
    }

    /**
     * Highlights the field being edited and dims the other one, then opens a day picker seeded
     * from that field's text. position 1 edits the start date and 2 the end date.
     */
    private fun showDatePicker(position: Int, tag: Int) {
        var selectStartDate = ""
        when (position) {
            1 -> {
                selectStartDate = binding.startTimeTextView.text.toString()
                binding.startTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC1))
                binding.startTimeTextView.shapeBuilder
                    ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
                    ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC8))
                    ?.setShapeStrokeWidth(1)
                    ?.into(binding.startTimeTextView)


                binding.endTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                binding.endTimeTextView.shapeBuilder
                    ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
                    ?.setShapeStrokeWidth(1)
                    ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC9))
                    ?.into(binding.endTimeTextView)
            }
            2 -> {
                selectStartDate = binding.endTimeTextView.text.toString()
                binding.endTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC1))
                binding.endTimeTextView.shapeBuilder
                    ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
                    ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC8))
                    ?.setShapeStrokeWidth(1)
                    ?.into(binding.endTimeTextView)


                binding.startTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                binding.startTimeTextView.shapeBuilder
                    ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
                    ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC9))
                    ?.setShapeStrokeWidth(1)
                    ?.into(binding.startTimeTextView)
            }
        }

        // The picker offers year, month and day only. A pick writes the date into the field text
        // and restores both field styles; the applied range changes only on confirm.
        datePicker = TimePickerBuilder(this
        ) { date, v -> // 选中事件回调
            when (position) {
                1 -> {
                    binding.startTimeTextView.text = DateUtil.dayFormat.format(date!!)
                }
                2 -> {
                    binding.endTimeTextView.text = DateUtil.dayFormat.format(date!!)
                }
            }
            resetDateFieldStyles()
        }.setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false)
            .build()
        // This must come after build, because setPickerDate writes into datePicker. An empty field
        // leaves the picker on its default date.
        setPickerDate(selectStartDate)
        datePicker!!.show()
    }

    /**
     * Sets endDate to today and moves startDate back by the preset: 1 month, 3 months, 6 months or
     * 1 year for tags 1 to 4. Tag 0 clears both, and any other value keeps the old startDate.
     */
    private fun setDateRange(tag: Int) {
        endDate = StringUtils2.getCurrentDate()
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        when (tag) {
            0 -> {
                startDate = ""
                endDate = ""
            }
            1 -> {
                // Calendar clamps to the end of the shorter month, so the 31st minus one month
                // lands on that month's last day.
                cal.add(Calendar.MONTH, -1)
                startDate = sdf.format(cal.time)
            }
            2 -> {
                cal.add(Calendar.MONTH, -3)
                startDate = sdf.format(cal.time)
            }
            3 -> {
                cal.add(Calendar.MONTH, -6)
                startDate = sdf.format(cal.time)
            }
            4 -> {
                cal.add(Calendar.YEAR, -1)
                startDate = sdf.format(cal.time)
            }
            else -> {
            }
        }
        // Writes the computed range into the fields as well, so confirm copies the same values
        // back.
        binding.startTimeTextView.text = startDate
        binding.endTimeTextView.text = endDate
    }

    /**
     * Returns both date fields to the inactive look used when no picker is open.
     */
    private fun resetDateFieldStyles() {
        binding.startTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC2))
        binding.startTimeTextView.shapeBuilder
            ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
            ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC9))
            ?.setShapeStrokeWidth(1)
            ?.into(binding.startTimeTextView)

        binding.endTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC2))
        binding.endTimeTextView.shapeBuilder
            ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
            ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC9))
            ?.setShapeStrokeWidth(1)
            ?.into(binding.endTimeTextView)
    }


    /**
     * Seeds the picker from yyyy-MM-dd text. Empty text returns early and keeps the picker's
     * default date.
     */
    private fun setPickerDate(date: String) {
        if (TextUtils.isEmpty(date)) return
        val cal = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date1 = simpleDateFormat.parse(date)
        cal.setTime(date1)
        datePicker?.setDate(cal)
    }
}
