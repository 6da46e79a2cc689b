/*
 * Shows the user's paged fund trade history in a list with two tabs, a collapsible filter panel
 * for trade type and time range, and a date picker for custom ranges. refreshData is the only
 * request path: pull-to-refresh, load-more, resume, tab changes and the confirm button each set
 * pageIndex and the filter fields, then call it. Its success callback fills or extends the
 * adapter, builds the filter buttons once from the response, and on first load may switch to the
 * second tab. Filter choices are stored in startDate, endDate and categoryFilter and apply to the
 * next request, which the confirm button issues from page 1. Tapping a row opens a detail screen
 * chosen by trade category and fund category.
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
import app.request2.RequestConfig
import util3.DensityUtils
import com.tordevik.trade.R as BrokerR
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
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
import com.teldavan.library.network.exception.ApiException
import androidx.core.content.ContextCompat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import util3.DateUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import util3.StringUtils2

class FundTradeAllRecordActivity : SystemBasicSubActivity() {
    private lateinit var binding: AllTradeRecordBinding2

    /**
     * Type filter options taken from the first entry of the response's selectItems; filled only
     * while null or empty, so the buttons are built once per activity.
     */
    private var typeList: ArrayList<KeyValueData>? = null
    /**
     * Time filter options taken from the second entry of selectItems, built once in the same way
     * and only when the response has at least two entries.
     */
    private var timeList: ArrayList<KeyValueData>? = null
    /**
     * Value of the checked time option; the date box handlers set 99 to mark a custom range, and 0
     * with index 0 decides which button starts checked.
     */
    private var timeSelected = 0
    private var typeSelected = 0
    private var needRefresh = false
    /**
     * Sent as ChooseTradeCategory; the type buttons set it, and tab 1 overrides it with 1 until
     * tab 0 restores categoryFilterSaved.
     */
    private var categoryFilter = 0

    private var adapter: TradeRecordAdapter? = null
    /**
     * 1-based page number sent as PageIndex; load-more increments it before requesting and the
     * error callback steps it back.
     */
    private var pageIndex = 1

    /**
     * Holds the picker built by the latest showDatePicker call so applyDateToPicker can preset its
     * date.
     */
    private var datePicker: TimePickerView? = null

    /**
     * True until the first response arrives; only that response may auto-switch to tab 1.
     */
    private var firstLoad = false

    //0 全部 1 在途
    private var lastTabPosition = -1

    override fun setLayout() {
        binding = AllTradeRecordBinding2.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private val tabTitles = arrayOf("全部", "在途")
    /**
     * Order matters here: setTipView must precede showLoading, the adapter must exist before
     * load-more is configured, and the tabs are added before setEvent registers the tab listener,
     * so adding them does not trigger a request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        titleNameView.text = "交易记录"
        firstLoad = true

        setTipView(binding.refreshLayout)
        tipsHelper?.showLoading(true)


        binding.recordRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TradeRecordAdapter()
        binding.recordRecyclerView.adapter = adapter
        // Pull-to-refresh always restarts from page 1, so the success callback replaces the list
        // instead of appending.
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            pageIndex = 1
            refreshData()
        }
        adapter?.setEnableLoadMore(true)
        adapter?.setLoadMoreView(LoadMoreFooterView())
        // Load-more asks for the next page of 15; if it fails, the error callback decrements
        // pageIndex, so the next attempt requests the same page again.
        val requestLoadMoreListener = BaseQuickAdapter.RequestLoadMoreListener {
            ++pageIndex
            refreshData()
        }

        adapter?.setOnLoadMoreListener(requestLoadMoreListener, binding.recordRecyclerView)
        // The only call passes hasDivider as false, so no tab shows its divider; tab 0 is drawn
        // bold because it starts selected.
        for (i in tabTitles.indices) {
            binding.tabsLayout.addTab(
                binding.tabsLayout.newTab().setCustomView(createTabView(i, tabTitles[i], false))
            )
        }
        setEvent()
    }

    /**
     * Every resume fetches again from page 1, and this also performs the first load after
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
        }
        pageIndex = 1
        refreshData()
    }

    /**
     * Remembers the user's last type choice so returning to tab 0 can restore it after tab 1
     * forced categoryFilter to 1.
     */
    private var categoryFilterSaved = 0

    override fun refreshData() {
        var start = startDate
        var end = endDate
        // On tab 1 the date range is sent blank, so the committed start and end dates apply only
        // to tab 0.
        if (lastTabPosition == 1L.toInt()) {
            start = ""
            end = ""
        }
        val config = RequestConfig<BaseResponse<FundGroupResponse.TotalTradeRecordNewResponse>>().apply {
            setRetryCount(1032)
            setParams(
                arrayListOf(
                    KeyValueData("usertoken", UserManager.getUserToken()),
                    KeyValueData("PageIndex", pageIndex),
                    KeyValueData("PageSize", 15),
                    KeyValueData("ChooseTradeCategory", categoryFilter),
                    KeyValueData("StartTime", start),
                    KeyValueData("EndTime", end)
                )
            )
            setCacheEnabled(false)
            // finishRefresh and loadMoreComplete run first so the spinners stop whatever the
            // result; a non-200 code shows the message and ends load-more, but the rest of the
            // callback still runs on the returned data.
            setSuccessCallback { result: BaseResponse<FundGroupResponse.TotalTradeRecordNewResponse> ->
                binding.refreshLayout.finishRefresh()
                adapter?.loadMoreComplete()
                if (result.code != 200) {
                    ToastTool.showToast(result.getMessage())
                    adapter?.loadMoreEnd()
                }

                // If the server reports confirming trades while the first page of history is empty
                // on first load, the screen jumps to tab 1; its listener then reloads after its
                // delay.
                if (result.data != null && result.data.hasConfirming) {
                    if (StringUtils2.isListEmpty(result.data.tradeHistories) && firstLoad) {
                        binding.tabsLayout.getTabAt(1)?.select()
                    }
                }
                firstLoad = false
                tipsHelper?.hideLoading()
                // An empty or missing list ends load-more; only on page 1 is the empty placeholder
                // shown, so a short last page keeps the rows already loaded.
                if (result.data == null || StringUtils2.isListEmpty(result.data.tradeHistories)) {
                    adapter?.loadMoreEnd()
                    if (pageIndex == 1) {
                        adapter?.setEmptyView(createEmptyView(binding.recordRecyclerView))
                    }
                }

                // The type title and options come from selectItems[0]; the cast assumes each entry
                // is a RecordBean.
                if (result.data != null && !StringUtils2.isListEmpty(result.data.selectItems)) {
                    if (typeList == null || typeList!!.isEmpty()) {
                        binding.selectTypeTitle.setText((result.data.selectItems[0] as FundGroupResponse.RecordBean).title)
                        typeList = (result.data.selectItems[0] as FundGroupResponse.RecordBean).otherSelectItems
                        renderTypeFilters()
                    }
                }


                if (result.data != null && !StringUtils2.isListEmpty(result.data.selectItems)) {
                    if (timeList == null || timeList!!.isEmpty()) {
                        if (result.data.selectItems.size > 1) {
                            binding.selectTimeTitle.setText((result.data.selectItems[1] as FundGroupResponse.RecordBean).title)
                            timeList = (result.data.selectItems[1] as FundGroupResponse.RecordBean).otherSelectItems
                            renderTimeFilters()
                        }
                    }
                }
                // Page 1 replaces the adapter contents (null clears it) and later pages append, so
                // pageIndex must be set before refreshData is called.
                if (pageIndex == 1) {
                    if (result.data == null) {
                        adapter?.setNewData(null)
                    } else {
                        result.data?.let { adapter?.setNewData(it.tradeHistories) }
                    }
                } else {
                    result.data?.let { adapter?.addData(it.tradeHistories) }
                }
            }
            // Stops both spinners and marks load-more as failed so its footer can retry; the step
            // back keeps pageIndex on the last page that loaded.
            setErrorCallback { error: ApiException? ->
                binding.refreshLayout.finishRefresh()
                tipsHelper?.hideLoading()
                adapter?.loadMoreFail()
                if (pageIndex > 1) {
                    pageIndex--
                }
                if (error != null) {
                    val message = error.displayMessage
                    ToastTool.showToast(message)
                }
            }
            // Dialog 0 opened here is dismissed by RecordCallback on both success and error.
            if (isLoadingShown) {
                showDialog(0)
            }
        }
        // The request settings are read back out of config, while RecordCallback receives config
        // itself so it can run the callbacks set above; the disposable is kept in mDisposables.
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
                RecordCallback(
                    config,
                    this,
                    config.genericType,
                    config.resultClass
                )
            )
        )
    }


    /**
     * Committed date range sent as StartTime and EndTime; written by the confirm button, by
     * setDateRange and by the clear option, and blank means no range.
     */
    private var startDate = ""
    private var endDate = ""
    private fun setEvent() {
        // Acts only while the filter panel is expanded; the range check runs only when a start
        // date is entered, and a failed check leaves the committed range and panel unchanged.
        binding.sureTimeBtn.setOnClickListener { v ->
            if (binding.typesLayout.isExpanded()) {
                if (binding.startTimeTextView.text.toString().length > 0) {
                    val startDate = binding.startTimeTextView.getText().toString()
                    val endDate = binding.endTimeTextView.getText().toString()
                    if (!StringUtils2.isRangeValid(startDate, endDate)) {
                        ToastTool.showToast("结束时间小于开始时间")
                        return@setOnClickListener
                    }
                }
                // Copies the boxes into the fields, restores the idle box style, collapses the
                // panel and reloads from page 1.
                startDate = binding.startTimeTextView.getText().toString()
                endDate = binding.endTimeTextView.getText().toString()
                updateDateColors()
                resetExpansion()
                pageIndex = 1
                refreshData()
            }
        }

        // When tab 1 is showing, this button only switches back to tab 0; on tab 0 it collapses
        // the panel.
        binding.thirdTabBtn.setOnClickListener { v: View? ->
            if (binding.tabsLayout.selectedTabPosition != 0) {
                binding.tabsLayout.getTabAt(0)?.select()
                return@setOnClickListener
            }
            resetExpansion()
        }

        binding.typesLayout.setOnClickListener { v: View? ->
            resetExpansion()
        }

        binding.tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Bolds the chosen tab before the duplicate check, so reselecting the current position
            // still bolds it but does not reload.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView;
                val tabTextView = tabView?.findViewById<TextView>(R.id.tvTab)
                val paint = tabTextView?.paint
                paint?.setFakeBoldText(true)
                if (tab != null && lastTabPosition == tab.position) {
                    return
                }
                when (tab?.position) {
                    0 -> {
                        categoryFilter = categoryFilterSaved
                        pageIndex = 1
                        lastTabPosition = 0
                        refreshData()
                    }
                    1 -> {
                        // The switch to tab 1 runs after 200 ms; categoryFilter is forced to 1 and
                        // categoryFilterSaved is left untouched so tab 0 can restore the user's
                        // choice.
                        binding.tabsLayout.postDelayed({
                            categoryFilter = 1
                            pageIndex = 1
                            lastTabPosition = 1
                            refreshData()
                            if (binding.typesLayout.isExpanded()) {
                                resetExpansion()
                            }
                        }, 200)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView;
                val tabTextView = tabView?.findViewById<TextView>(R.id.tvTab)
                val paint = tabTextView?.paint
                paint?.setFakeBoldText(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Tapping tab 0 again collapses the filter panel.
                if (tab?.position == 0) {
                    resetExpansion()
                }
            }

        })


        // Opening the start date picker marks the range as custom (99) and checks the last time
        // button. Each option adds a button followed by a spacer, so the last button sits at
        // childCount - 2: five options give ten children and index 8. The loop runs to count
        // inclusive; ViewGroup.getChildAt returns null there, and the null check skips it.
        binding.startTimeTextView.setOnClickListener { v: View? ->
            timeSelected = 99
            showDatePicker(1, 99)
            val count = binding.selectTimeLayout.getChildCount()
            var i = 0
            while (i <= count) {
                val view = binding.selectTimeLayout.getChildAt(i)
                if (view != null && view is RadioButton) {
                    val button = view
                    button.setChecked(false)
                    button.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                    button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    if (i == binding.selectTimeLayout.getChildCount() - 2) {
                        button.setChecked(true)
                        button.setTextColor(Color.parseColor("#F19508"))
                        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    }
                }
                i++
            }
        }

        // Same as the start box: marks a custom range and checks the last time button at
        // childCount - 2.
        binding.endTimeTextView.setOnClickListener { v: View? ->
            timeSelected = 99
            showDatePicker(2, 99)
            val count = binding.selectTimeLayout.getChildCount()
            var i = 0
            while (i <= count) {
                val view = binding.selectTimeLayout.getChildAt(i)
                if (view != null && view is RadioButton) {
                    val button = view
                    button.setChecked(false)
                    button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    button.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                    if (i == binding.selectTimeLayout.getChildCount() - 2) {
                        button.setChecked(true)
                        button.setTextColor(Color.parseColor("#F19508"))
                        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    }
                }
                i++
            }
        }

    }

    /**
     * Inflates a tab with the given title at 15sp; the divider is shown only when hasDivider is
     * true.
     */
    private fun createTabView(position: Int, text: String, hasDivider: Boolean): View {
        val tabView = LayoutInflater.from(this).inflate(R.layout.data_view_tab, null)
        val tabTextView = tabView.findViewById<TextView>(R.id.tvTab)
        tabTextView.text = text
        tabTextView.textSize = 15f
        if (position == 0) {
            val paint = tabView.findViewById<TextView>(R.id.tvTab)?.paint
            if (paint != null) {
                paint.setFakeBoldText(true)
            }
        }
        tabView.findViewById<View>(R.id.divider).visibility =
            if (hasDivider) View.VISIBLE else View.GONE
        return tabView
    }


    inner class TradeRecordAdapter :
        BaseQuickAdapter<FundGroupResponse.TotalTradeRecord, BaseViewHolder>(R.layout.item_fund_trade_record_new) {
        /**
         * Rows are recycled, so every branch sets all of its views. fundName is written twice and
         * ends as tagDesc + " | " + fundName.
         */
        override fun convert(helper: BaseViewHolder, item: FundGroupResponse.TotalTradeRecord) {
            helper.setVisible(R.id.nameGroup, true)
            helper.setText(R.id.fundName, item.fundName)
            helper.setText(R.id.recordValue, item.amount)
            helper.setText(R.id.fundName, item.tagDesc + " | " + item.fundName)
            helper.setText(R.id.recordState, item.tradeStatusDesc)
            helper.setText(R.id.recordType, item.tradeCategory)
            helper.setText(R.id.recordTime, item.tradeTime)
            // Status colour: 1 and unknown values use NC13, 2 uses NC1, and 3 and 9 use NC12.
            when (item.tradeStatus) {
                1 -> {
                    helper.setTextColor(
                        R.id.recordState,
                        ContextCompat.getColor(mContext, R.color.NC13)
                    )
                }

                2 -> {
                    helper.setTextColor(
                        R.id.recordState,
                        ContextCompat.getColor(mContext, R.color.NC1)
                    )
                }

                3, 9 -> {
                    helper.setTextColor(
                        R.id.recordState,
                        ContextCompat.getColor(mContext, R.color.NC12)
                    )
                }

                else -> {
                    helper.setTextColor(
                        R.id.recordState,
                        ContextCompat.getColor(mContext, R.color.NC13)
                    )
                }

            }

            // Categories 4 and 15 show the target fund beside an arrow image and shrink the name
            // to 13sp; other rows hide both views (setGone with false means GONE) and restore
            // 14sp.
            if (item.tradeCategoryInt == 4 || item.tradeCategoryInt == 15) {
                helper.setVisible(R.id.transferImg, true)
                helper.setVisible(R.id.transferName, true)
                helper.setText(R.id.transferName, item.targetFundName)
                helper.getView<TextView>(R.id.fundName).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            } else {
                helper.setGone(R.id.transferImg, false)
                helper.setGone(R.id.transferName, false)
                helper.getView<TextView>(R.id.fundName).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }

            // needRefresh is set before leaving. contextIn carries the trade's codes, name,
            // category and id; some branches replace id with allotNo.
            helper.itemView.setOnClickListener { v: View? ->
                needRefresh = true
                val contextIn = ActivityRequestContext()
                contextIn.innerCode = item.innerCode
                contextIn.stockCode = item.fundCode
                contextIn.stockName = item.fundName
                contextIn.type = item.tradeCategoryInt
                contextIn.id = item.id
                when (item.tradeCategoryInt) {
                    // For these categories, fundCategory 1 opens the group record details, 3 opens
                    // the investment details keyed by allotNo, and any other opens the plain trade
                    // details.
                    0, 1, 5, 6, 7, 11, 12 -> {
                        //组合
                        if (item.fundCategory == 1) {
                            moveNextActivity(
                                FundGroupTradeRecordDetailsActivity::class.java,
                                contextIn
                            )
                        } else {
                            contextIn.type = item.tradeCategoryInt
                            if(item.fundCategory==3){
                                contextIn.id = item.allotNo
                                moveNextActivity(
                                    FundGroupInvestmentTradeRecordDetailsActivity::class.java,
                                    contextIn
                                )
                            }else{
                                moveNextActivity(
                                    FundTradeDetailsActivity::class.java,
                                    contextIn
                                )
                            }
                        }
                    }

                    // Category 2 opens a screen only for fundCategory 1; for other fund categories
                    // the tap does nothing.
                    2 -> {
                        contextIn.isBoo = true
                        if (item.fundCategory == 1) {
                            moveNextActivity(
                                FundGroupTradeRecordDetailsActivity::class.java,
                                contextIn
                            )
                        }
                    }
                    // Category 3 opens the large transfer details with isBoo for fundCategory 1,
                    // otherwise the plain trade details.
                    3 -> {
                        if (item.fundCategory == 1) {
                            contextIn.isBoo = true
                            moveNextActivity(
                                FundLargeTransferDetailsActivity::class.java,
                                contextIn
                            )
                        } else {
                            contextIn.type = item.tradeCategoryInt
                            moveNextActivity(FundTradeDetailsActivity::class.java, contextIn)
                        }
                    }

                    14 -> {
                        contextIn.type = item.tradeCategoryInt
                        moveNextActivity(FundTradeDetailsActivity::class.java, contextIn)
                    }

                    // Categories 17 to 19 always open the investment details keyed by allotNo,
                    // whatever the fundCategory.
                    17, 18, 19 -> {
                        contextIn.id = item.allotNo
                        moveNextActivity(
                            FundGroupInvestmentTradeRecordDetailsActivity::class.java,
                            contextIn
                        )
                    }

                    else -> {
                        // fundCategory 4 opens the telrovan detail keyed by allotNo.
                        if (item.fundCategory == 4) {
                            contextIn.id = item.allotNo
                            moveNextActivity(
                                TelrovanTradeDetailsActivity::class.java,
                                contextIn
                            )
                        } else {
                            contextIn.type = item.tradeCategoryInt
                            moveNextActivity(FundTradeDetailsActivity::class.java, contextIn)
                        }
                    }
                }
            }
        }
    }


    /**
     * The placeholder spans the screen width and two sixths of its height, with integer division
     * first: a height of 2000 gives 333 * 2 = 666.
     */
    private fun createEmptyView(parent: RecyclerView): View {
        val emptyView =
            layoutInflater.inflate(R.layout.ngw_list_empty, parent, false)
        val descriptionView = emptyView.findViewById<TextView>(R.id.description)
        descriptionView.text = "暂无交易记录"
        val emptyImg =
            emptyView.findViewById<ImageView>(R.id.emptyImg)
        emptyImg.setImageResource(R.drawable.fund_trade_no_data)
        val layoutParams = emptyView.layoutParams
        layoutParams.width = DeviceInfo.screenWidth
        layoutParams.height = DeviceInfo.screenHeight / 6 * 2
        return emptyView
    }


    /**
     * textId 1 edits the start box and 2 the end box; the active box gets NC1 text on an NC8 fill
     * and the other returns to NC2 on NC9. A new picker is built on every call.
     */
    private fun showDatePicker(textId: Int, filerId: Int) {
        var time = ""
        when (textId) {
            1 -> {
                time = binding.startTimeTextView.getText().toString()
                binding.startTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC1))
                binding.startTimeTextView.getShapeBuilder()
                    ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
                    ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC8))
                    ?.setShapeStrokeWidth(1)?.into(binding.startTimeTextView)

                binding.endTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                binding.endTimeTextView.getShapeBuilder()
                    ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
                    ?.setShapeStrokeWidth(1)
                    ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC9))
                    ?.into(binding.endTimeTextView)
            }

            2 -> {
                time = binding.endTimeTextView.getText().toString()
                binding.endTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC1))
                binding.endTimeTextView.getShapeBuilder()
                    ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
                    ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC8))
                    ?.setShapeStrokeWidth(1)?.into(binding.endTimeTextView)

                binding.startTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                binding.startTimeTextView.getShapeBuilder()
                    ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
                    ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC9))
                    ?.setShapeStrokeWidth(1)?.into(binding.startTimeTextView)
            }

            else -> {}
        }
        //时间选择器
        val pvTime = TimePickerBuilder(
            this@FundTradeAllRecordActivity
        ) { date: Date?, v: View? ->
            when (textId) {
                1 -> {
                    // The chosen date goes only into the box; startDate and endDate change only
                    // when the confirm button is pressed.
                    binding.startTimeTextView.setText(DateUtil.dayFormat.format(date))
                }

                2 -> {
                    binding.endTimeTextView.setText(DateUtil.dayFormat.format(date))
                }

                else -> {
                }
            }
            updateDateColors()
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isCenterLabel(false)
            .build()

        // Assigned before applyDateToPicker, which presets this picker through the field.
        datePicker = pvTime
        applyDateToPicker(time)
        datePicker!!.show()
    }

    private fun addFilterButton(
        keyValueData: KeyValueData,
        index: Int,
        parentLayout: FlexboxLayout
    ) {
        // Each option adds a fixed-size RadioButton whose id is the option value, followed by a
        // 12dp spacer View, so children alternate button and spacer and the id is what the click
        // handler compares.
        parentLayout.visibility = View.VISIBLE
        val radioButton = RadioButton(this)
        radioButton.text = keyValueData.key
        radioButton.setButtonDrawable(BrokerR.color.transparent)
        radioButton.setBackgroundResource(R.drawable.radio_record)
        radioButton.setTextColor(ContextCompat.getColor(this, R.color.NC2))
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        radioButton.gravity = Gravity.CENTER
        radioButton.id = keyValueData.value.toInt()
        // 设置 margins
        val avgWith = (DeviceInfo.screenWidth - DensityUtils.dp(12)) / 4 - DensityUtils.dp(12)
        val layoutParam: FlexboxLayout.LayoutParams =
            FlexboxLayout.LayoutParams(avgWith, DensityUtils.dp(36))
        layoutParam.setMargins(0, 0, 0, DensityUtils.dp(12))
        radioButton.layoutParams = layoutParam


        val view = View(this)
        view.layoutParams = FlexboxLayout.LayoutParams(DensityUtils.dp(12), DensityUtils.dp(12))
        parentLayout.addView(radioButton)
        parentLayout.addView(view)



        // Checks only the button whose id matches, restyling the rest. Time options then act on
        // their value: 0 clears both boxes and the committed range, 99 fills both boxes with today
        // and opens the start picker, and any other value goes through setDateRange. Type options
        // set both categoryFilter and categoryFilterSaved.
        radioButton.setOnClickListener { v: View? ->
            val count = parentLayout.childCount
            var i = 0
            while (i <= count) {
                val view = parentLayout.getChildAt(i)
                if (view != null && view is RadioButton) {
                    val button = view
                    button.setChecked(button.id == radioButton.id)
                    if (button.isChecked) {
                        button.setTextColor(Color.parseColor("#F19508"))
                        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        if (parentLayout === binding.selectTimeLayout) {
                            timeSelected = keyValueData.value.toInt()
                        } else {
                            typeSelected = keyValueData.value.toInt()
                        }
                    } else {
                        button.setTextColor(ContextCompat.getColor(this, R.color.NC2))
                        button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    }
                }
                i++
            }
            pageIndex = 1
            if (parentLayout === binding.selectTimeLayout) {
                timeSelected = keyValueData.value.toInt()
                when (keyValueData.value.toInt()) {
                    0 -> {
                        setVisible(binding.sureTimeBtn, true)
                        setVisible(binding.timeGroup, false)
                        binding.startTimeTextView.text = ""
                        binding.endTimeTextView.text = ""
                        startDate = ""
                        endDate = ""
                    }

                    99 -> {
                        setVisible(binding.sureTimeBtn, true)
                        setVisible(binding.timeGroup, true)
                        binding.startTimeTextView.text = StringUtils2.getCurrentDate()
                        binding.endTimeTextView.text = StringUtils2.getCurrentDate()
                        binding.startTimeTextView.performClick()
                    }

                    else -> {
                        setVisible(binding.sureTimeBtn, true)
                        setVisible(binding.timeGroup, true)
                        setDateRange(keyValueData.value.toInt())
                        updateDateColors()
                    }
                }
            } else {
                setVisible(binding.sureTimeBtn, true)
                categoryFilter = keyValueData.value.toInt()
                categoryFilterSaved = keyValueData.value.toInt()
            }
        }

        // The first option starts checked only while nothing has been chosen yet (selection value
        // 0).
        if (parentLayout === binding.selectTimeLayout) {
            if (timeSelected == 0 && index == 0) {
                radioButton.setChecked(true)
                radioButton.setTextColor(Color.parseColor("#F19508"))
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
        } else {
            if (typeSelected == 0 && index == 0) {
                radioButton.setChecked(true)
                radioButton.setTextColor(Color.parseColor("#F19508"))
                radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
        }
    }

    /**
     * Rebuilds the time buttons from timeList, which must be non-null; index 0 lets the first
     * button start checked.
     */
    private fun renderTimeFilters() {
        binding.selectTimeLayout.removeAllViews()

        for (i in timeList!!.indices) {
            val keyValueData: KeyValueData = timeList!![i]
            addFilterButton(keyValueData, i, binding.selectTimeLayout)
        }
    }

    /**
     * Rebuilds the type buttons from typeList, which must be non-null.
     */
    private fun renderTypeFilters() {
        binding.selectTypeLayout.removeAllViews()

        for (i in typeList!!.indices) {
            val keyValueData: KeyValueData = typeList!![i]
            addFilterButton(keyValueData, i, binding.selectTypeLayout)
        }
    }

    // 根据 height 类型设置日期
    private fun setDateRange(height: Int) {
        val currentDate: String = StringUtils2.getCurrentDate()
        endDate = currentDate // 结束日期为当前日期

        val calendar = Calendar.getInstance()
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd")

        when (height) {
            0 -> {
                startDate = "";
                endDate = "";
                // 清零
            }

            1 -> {
                // 1个月
                calendar.add(Calendar.MONTH, -1)
                startDate = sdf.format(calendar.time)
            }

            2 -> {
                // 3个月
                calendar.add(Calendar.MONTH, -3)
                startDate = sdf.format(calendar.time)
            }

            3 -> {
                // 6个月
                calendar.add(Calendar.MONTH, -6)
                startDate = sdf.format(calendar.time)
            }

            4 -> {
                // 1年
                calendar.add(Calendar.YEAR, -1)
                startDate = sdf.format(calendar.time)
            }

            else -> {}
        }

        binding.startTimeTextView.setText(startDate) // 设置开始日期输入框
        binding.endTimeTextView.setText(endDate) // 设置结束日期输入框
    }


    /**
     * Collapses the filter panel and reinstalls the listener that turns the arrow with the
     * expansion: fraction 0 gives 0° and 1 gives 180°.
     */
    private fun resetExpansion() {
        binding.typesLayout.setExpanded(false, false)
        binding.typesLayout.setOnExpansionUpdateListener { fraction: Float ->
            binding.detailsArrow.rotation = fraction * 180 // 旋转箭头
        }
    }

    // 更新日期文本框的背景和字体颜色
    private fun updateDateColors() {
        binding.startTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC2))
        binding.startTimeTextView.getShapeBuilder()
            ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
            ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC9))
            ?.setShapeStrokeWidth(1)?.into(binding.startTimeTextView)

        binding.endTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.NC2))
        binding.endTimeTextView.getShapeBuilder()
            ?.setShapeStrokeColor(ContextCompat.getColor(this, R.color.divider))
            ?.setShapeSolidColor(ContextCompat.getColor(this, R.color.NC9))
            ?.setShapeStrokeWidth(1)?.into(binding.endTimeTextView)
    }


    /**
     * Empty text leaves the picker on its default date; otherwise the text must be in yyyy-MM-dd
     * form, as setDateRange writes it, or SimpleDateFormat.parse throws a ParseException.
     */
    private fun applyDateToPicker(dateStr: String?) {
        if (TextUtils.isEmpty(dateStr)) {
            return
        }
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = sdf.parse(dateStr)

        calendar.time = date
        datePicker?.setDate(calendar)
    }
}
