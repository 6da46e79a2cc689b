/*
 * Shows the detail screen for one fund, identified by initRequest.stockCode. refreshData starts
 * four independent requests (history, details, F10 sections, trade rules); each is a RequestConfig
 * sent through requestGeneric, with its Disposable kept in mDisposables. The details response sets
 * sevenDayMode, which switches between the net-value and seven-day view groups and starts the
 * second history load and the first chart load. The chart reloads whenever the period radio, the
 * chart tab or the comparison index changes, and all three share periodIndex and indexId;
 * dayLineModel keeps the last chart response for the pointer readout and the index dialog. Sharing
 * captures the content layout into a cropped bitmap, imageLoadFinish then fills the share fields
 * and opens the share popup, and an app bar offset listener swaps the title bar between a plain
 * title and a compact quote built from lastResponse.
 */
package com.talrevel.stock.fund.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.allen.library.SuperButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.FundFileDetailsActivity
import com.talrevel.stock.FundHistoryValueActivity
import com.talrevel.stock.FundManagerActivity
import com.talrevel.stock.FundManagerListActivty
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicShareActivity
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.ShareTypeEnum
import com.talrevel.stock.data.entity.kotlinData.FundDayLineModel
import com.talrevel.stock.data.entity.kotlinData.FundDetailsResponse
import com.talrevel.stock.data.entity.kotlinData.FundF10Data
import com.talrevel.stock.data.entity.kotlinData.KLineItemKLineItem
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.OptionalStockManager
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.data.manager.WebPageLauncher
import com.talrevel.stock.fund.adapter.FundDetailsF10Adapter
import com.talrevel.stock.fund.dialog.SelectIndexDialog
import com.talrevel.stock.fund.ui.view.FundQuoteBottomView
import com.talrevel.stock.fund.ui.view.chart.IndexChartView
import com.talrevel.stock.ui.component.SharePopupWindow
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom
import com.teldavan.library.network.exception.ApiException
import com.bramevan.library.rxjava.permission.PermissionRequest
import com.umeng.analytics.MobclickAgent
import databinding.FundDetailsBinding
import util3.DensityUtils
import app.ext.setVisible
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import app.quotes.detail.BitmapLoadListener
import app.color.QuoteFormatter
import app.request2.RequestConfig
import app.network.RxHttp
import io.reactivex.disposables.Disposable
import util3.BitmapUtils2
import util3.StringUtils2
/**
 * Acts as its own click listener, receives bitmaps through imageLoadFinish, and receives the
 * comparison index chosen in SelectIndexDialog through selectId.
 */
class FundDetailsNewActivity : SystemBasicShareActivity(), View.OnClickListener, BitmapLoadListener,
    SelectIndexDialog.IndexSelectListener
{
    // Built once, on first read, by TabTitlesProvider with no locking, so it should only be read
    // on the main thread; setupTabs adds one fragment tab per entry, in array order.
    private val TITLES: Array<String> by lazy(LazyThreadSafetyMode.NONE) { TabTitlesProvider() }
    // Replaced on every initF10List call, which refreshData makes, so each refresh binds a fresh
    // adapter to f10RecyclerView.
    var f10Adapter: FundDetailsF10Adapter? = null

    private fun share()
    {
        // The block below runs each time the permission request emits. Order matters here: the
        // chrome is hidden before viewToBitmap and is restored only after shareImageWithQuote
        // returns.
        PermissionRequest(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe {
            // The back and share buttons and the title bar are hidden so they do not appear in the
            // captured image.
            binding.titleLayout.backBtn.visibility = View.GONE
            binding.titleLayout.shareBtn.visibility = View.GONE
            // Sets the app bar offset to 0, its fully expanded position, before the capture.
            appBarLayoutExpanded(true)

            // By default the crop height ends at the top of historyLayout, so the image stops
            // where that section begins; with historyLayout.top at 1400, for example, the shared
            // image is 1400 pixels tall.
            var h = binding.historyLayout.top
            binding.titleLayout.titleLayout.setVisible(false)

            // 新发基金截图到新发基金区域底部
            if (isNewFund) h = binding.newFundLayout.bottom
            val bitmap = BitmapUtils2.viewToBitmap(binding.contentLayout)
            // The crop starts at the origin. Its width is DeviceInfo.screenWidth and its height is
            // h, so both must fit inside the captured bitmap, or Bitmap.createBitmap throws
            // IllegalArgumentException.
            val bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, DeviceInfo.screenWidth, h)
            if (!bitmap.isRecycled)
            {
                bitmap.recycle()
            }
            BitmapUtils2.shareImageWithQuote(bitmap1, false, this)

            // Restores the chrome that was hidden before the capture.
            binding.titleLayout.backBtn.visibility = View.VISIBLE
            binding.titleLayout.shareBtn.visibility = View.VISIBLE
            binding.titleLayout.titleLayout.setVisible(true)
        }
    }

    // Last details response, set by loadDetails and read by imageLoadFinish to build the share
    // title; while it is null, the share popup opens without new share fields.
    var fundDetails: FundDetailsResponse.FundDetailsResponse? = null
    // Copies the share values into the fields of SystemBasicShareActivity, always with
    // shareContentType 0.
    private fun setShareData(
        shareTitle: String, shareContent: String, shareUrl: String, mBitmap: Bitmap?,
        shareType: Int, shareId: String
    )
    {
        this.shareContentType = 0
        this.shareType = shareType
        this.mBitmap = mBitmap
        this.shareId = shareId
        this.shareTitle = shareTitle
        this.shareUrl = shareUrl
        this.shareContent = shareContent
        // The share text is capped at 80 characters: a 120-character sharecontent keeps characters
        // 0 to 79, and a 50-character one is kept whole.
        if (this.shareContent.length > 80)
        {
            this.shareContent = this.shareContent.substring(0, 80)
        }
    }

    // Moves the app bar by setting its behavior's offset directly. An offset of 0 shows the bar
    // fully, and minus its height hides it (for example -600 for a 600-pixel bar). Nothing happens
    // when the layout behavior is not an AppBarLayout.Behavior.
    private fun appBarLayoutExpanded(expand: Boolean)
    {
        val layoutParams = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior: CoordinatorLayout.Behavior<*>? = layoutParams.behavior
        if (behavior is AppBarLayout.Behavior)
        {
            if (expand)
            {
                behavior.setTopAndBottomOffset(0)
            }
            else
            {
                behavior.setTopAndBottomOffset(-binding.appBarLayout.height)
            }
        }
    }

    override fun imageLoadFinish(bitmap: Bitmap?)
    {
        // The observable emits only when the callback received a bitmap and it never completes, so
        // a null bitmap produces no popup; the result moves to the main thread before any view or
        // popup is touched.
        Observable.create(ObservableOnSubscribe<Bitmap> {
            if (bitmap != null) it.onNext(bitmap)
        })
            .observeOn(AndroidSchedulers.mainThread()).subscribe { it ->

                if (it == null) return@subscribe

                try
                {
                    val fundDetails = this.fundDetails
                    if (fundDetails != null)
                    {
                        // The title joins name and code: name Alpha with code 000001 gives
                        // Alpha(000001). The fund code also serves as the share id.
                        setShareData(
                            fundDetails.fundname + "(" + fundDetails.fundcode + ")",
                            fundDetails.sharecontent, fundDetails.shareurl, it,
                            ShareTypeEnum.STOCK_30.value, fundDetails.fundcode
                        )
                    }
                    // The popup is shown even while fundDetails is still null. Any exception
                    // thrown while setting share data or showing the popup is printed and dropped.
                    SharePopupWindow(this, true, shareHandler).show()
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }.also { mDisposables.add(it) }
    }

    // Last chart response from loadChartData. It supplies the comparison index list for
    // SelectIndexDialog, the period totals shown when the chart pointer is released, and
    // isShowHs300 for setTouchIndexVisible.
    private var dayLineModel: FundDayLineModel? = null
    private lateinit var binding: FundDetailsBinding
    // Dispatches by view id. onCreate registers this listener on shareBtn and on the four
    // comparison-index views, which all open the same dialog.
    override fun onClick(v: View?)
    {
        when (v?.id)
        {
            R.id.moreValue2 ->
            {
                val bundle = ActivityRequestContext()
                // type 1 and the title are passed unchanged to FundHistoryValueActivity.
                bundle.type = 1
                bundle.mainTitleName = "历史净值"
                bundle.stockCode = initRequest.stockCode
                moveNextActivity(FundHistoryValueActivity::class.java, bundle)
            }

            R.id.fundCompanyLayout ->
            {
                val bundle = ActivityRequestContext()
                bundle.stockCode = initRequest.stockCode
                moveNextActivity(FundCompanyActivity::class.java, bundle)
            }

            R.id.fundProfileLayout ->
            {
                val bundle = ActivityRequestContext()
                // The fund code goes in as innerCode here, while the other targets receive it as
                // stockCode.
                bundle.innerCode = initRequest.stockCode
                bundle.stockMark = initRequest.stockMark
                bundle.stockName = initRequest.stockName
                moveNextActivity(FundFileDetailsActivity::class.java, bundle)
            }

            R.id.fundManagerLayout ->
            {
                val bundle = ActivityRequestContext()
                bundle.stockCode = initRequest.stockCode
                // More than one manager opens the list screen; zero or one opens the
                // single-manager screen.
                if (managerCount > 1)
                    moveNextActivity(FundManagerListActivty::class.java, bundle)
                else
                    moveNextActivity(FundManagerActivity::class.java, bundle)
            }

            R.id.shareBtn ->
            {
                // When the stored APP_READ_ONLY flag is set, the share button only asks the user
                // to log in or bind instead of sharing.
                val isApkAppReadOnly =
                    SharedPreferencesManager.getBoolean2(this, "APP_READ_ONLY")
                if (isApkAppReadOnly)
                {
                    UserSession.checkLoginOrBind(this)
                }
                else
                {
                    // share() returns before the capture happens, because its work waits for the
                    // permission request. The analytics event is logged only when a stock code is
                    // known.
                    share()
                    val map = HashMap<String, String>()
                    val stockCode = initRequest?.stockCode
                    if (stockCode != null)
                    {
                        map["fundcode"] = stockCode
                        MobclickAgent.onEvent(this, "fundshare", map)
                    }
                }
            }

            R.id.currentHsUpdownRate, R.id.arrowSelectImg, R.id.dotTag2, R.id.hsDot ->
            {
                // The dialog opens only while arrowSelectImg is visible, which drawChart and
                // setTouchIndexVisible decide. It also needs a chart response with
                // comparisonBaseConfigs to have arrived.
                if (binding.arrowSelectImg.visibility == View.VISIBLE)
                {
                    dayLineModel?.comparisonBaseConfigs?.let {
                        val dialog = SelectIndexDialog.newInstance(it)
                        dialog.show(supportFragmentManager, "")
                        dialog.setSelectListener(this)
                    }
                }
            }

        }
    }

    // Keeps the chosen index id so later period and tab changes reuse it, then reloads the chart
    // for the current period.
    override fun selectId(id: String, indexName: String)
    {
        indexId = id
        loadChartData(periodIndex, id)
    }

    // binding is lateinit and onCreate reads it right after super.onCreate, so this inflation must
    // have run by then.
    override fun setLayout()
    {
        binding = FundDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    // Holds the F10 sections shown by f10Adapter. initF10List replaces it with an empty list on
    // each refresh so sections are not added twice.
    private var f10List: java.util.ArrayList<FundF10Data.F10>? = null
    private fun initF10List()
    {
        f10List = java.util.ArrayList()
        binding.f10RecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is built with the fund code known at this moment, and it is set up before
        // loadF10 so the response has a list and an adapter to fill.
        f10Adapter = FundDetailsF10Adapter(initRequest.stockCode)
        binding.f10RecyclerView.adapter = f10Adapter
        // This is the same list that loadF10 appends to before it calls notifyDataSetChanged.
        f10Adapter?.setNewData(f10List)
        loadF10()
    }

    // Always appends four sections, in type order 0 to 3, built from the response's info, config,
    // bonus and announcement parts. A part with no data still yields a section with an empty value
    // list, and a failed request leaves f10List empty.
    private fun loadF10()
    {
        val requestConfig = RequestConfig<FundF10Data.F10Response>()
        requestConfig.setRequestId(985)
        requestConfig.setParams(arrayListOf(KeyValueData("usertoken", UserSession.getUserToken()), KeyValueData("fundcode", initRequest?.stockCode)))
        requestConfig.setCacheEnabled(false)
        requestConfig.setSuccessCallback {
            val infoValues = java.util.ArrayList<Any>()
            if (!it.info.values.isNullOrEmpty())
            {
                infoValues.addAll(it.info.values)
            }
            val infoSection = FundF10Data.F10(0, infoValues)
            f10List?.add(infoSection)

            val configValues = java.util.ArrayList<Any>()
            // Config values are copied only when the list is non-empty and its first group has
            // values; a single group with no values, for example, gives an empty type 1 section.
            if (!it.config?.values.isNullOrEmpty() && !it.config?.values?.get(0)?.values.isNullOrEmpty())
            {
                configValues.addAll(it.config.values)
            }
            val configSection = FundF10Data.F10(1, configValues)
            f10List?.add(configSection)


            val bonusValues = java.util.ArrayList<Any>()
            if (!it.bonus.bonusinfo.isNullOrEmpty())
            {
                bonusValues.addAll(it.bonus.bonusinfo)
            }
            val bonusSection = FundF10Data.F10(2, bonusValues)
            f10List?.add(bonusSection)

            val noticeValues = java.util.ArrayList<Any>()
            if (!it.announcement.noticeinfo.isNullOrEmpty())
            {
                // 公告只取前4个
                if (it.announcement.noticeinfo.size > 4)
                {
                    // subList(0, 4) takes indices 0 to 3, so seven notices give four rows; three
                    // notices fall through to the branch below and give three.
                    noticeValues.addAll(it.announcement.noticeinfo.subList(0, 4))
                }
                else
                {
                    noticeValues.addAll(it.announcement.noticeinfo)
                }
            }
            val noticeSection = FundF10Data.F10(3, noticeValues)
            f10List?.add(noticeSection)
            // Sorting by type keeps the sections in order 0 to 3. setupTabs scrolls
            // f10RecyclerView to the selected tab's index.
            if (f10List != null && f10List!!.size > 1)
            {
                f10List!!.sortWith(compareBy { it.type })
            }
            f10Adapter?.notifyDataSetChanged()
        }
        // Errors are ignored, leaving the empty list built by initF10List.
        requestConfig.setErrorCallback {
        }

        // A progress dialog appears only when the config asks for one, and the Disposable joins
        // the other requests in mDisposables.
        if (requestConfig.isShowDialog()) showDialog(0)
        mDisposables.add(requestConfig.requestGeneric())
    }

    // findViews is switched off before super.onCreate, and binding is used only after that call.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        this.findViews = false
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(binding.titleLayout.titleLayout)
        binding.titleLayout.titleText.text = "基金详情"
        // The bottom view starts in modeNone until loadDetails, bindNewFund and updateBottomState
        // pick a mode.
        binding.fundQuoteBottomView.updateMode(FundQuoteBottomView.modeNone, FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName))
        binding.titleLayout.shareBtn.setOnClickListener(this)
        binding.currentHsUpdownRate.setOnClickListener(this)
        binding.arrowSelectImg.setOnClickListener(this)
        binding.dotTag2.setOnClickListener(this)
        binding.hsDot.setOnClickListener(this)
        initData()
        // Starts the four requests. The loading state shown below stays until loadDetails succeeds
        // or fails.
        refreshData()
        setupTabs()
        setTipView(binding.stateView)
        tipsHelper?.showLoading(true)
        // getTabAt returns null when tabsLayout has fewer tabs, and the label is then skipped; the
        // two labels read seven-day yield and income per ten thousand units.
        binding.tabsLayout.getTabAt(0)?.setText("七日年化")
        binding.tabsLayout.getTabAt(1)?.setText("  万份收益  ")

        binding.titleLayout.backBtn.setOnClickListener {
            finish()
        }
        binding.stateView.setOnRefreshListener {
            refreshData()
        }
        // Maps each period button to the PeriodUnit sent with the chart request: oneMonth 0,
        // threeMonth 1, sixMonth 2, oneYear 3 and all 5. Any other id keeps the previous
        // periodIndex, and the chart reloads in every case.
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, i ->

            when(i)
            {
                R.id.oneMonth -> periodIndex = 0
                R.id.threeMonth -> periodIndex = 1
                R.id.sixMonth -> periodIndex = 2
                R.id.oneYear -> periodIndex = 3
                R.id.all -> periodIndex = 5
            }
            loadChartData(periodIndex, indexId)
        }
        // Both tabs send the same request. The difference appears in drawChart, which reads
        // selectedTabPosition to plot wanUnitProfit on tab 1 and sevenDayRate on tab 0 in
        // seven-day mode.
        binding.tabsLayout.addOnTabSelectedListener(object :TabLayoutIndicatorWidthCustom.TabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0)
                {
                    loadChartData(periodIndex, indexId)
                }
                else
                {
                    loadChartData(periodIndex, indexId)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        OptionalStockManager.recordStock(initRequest.stockCode, 2)

        // One two-element array is shared by every offset callback, and getLocationInWindow
        // overwrites it each time with the x and y of fundName.
        val location:Ref.ObjectRef<IntArray> = Ref.ObjectRef()
        location.element = IntArray(2)

        // Switches the title bar by where fundName sits in the window. A y below 100 pixels, say
        // 80, shows the fund name at 13sp with two quote pairs; a y of 150 restores the default
        // title at 18sp and hides the pairs.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            binding.fundName.getLocationInWindow(location.element)
            // 基金名称滚出顶部后，标题栏显示名称和行情
            if (location.element[1] < 100)
            {
                binding.titleLayout.titleText.text = binding.fundName.text.toString()
                binding.titleLayout.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                binding.titleLayout.leftTag.setVisible(true)
                binding.titleLayout.leftValue.setVisible(true)
                binding.titleLayout.rightTag.setVisible(true)
                binding.titleLayout.rightValue.setVisible(true)
                // Until bindFundInfo has stored lastResponse, the compact title shows the name and
                // leaves the quote views as they are.
                if (lastResponse == null)
                {
                    return@OnOffsetChangedListener
                }
                // Seven-day mode shows the yield and the per-unit income with its formatted date.
                // Net-value mode shows the change rate and the net value with valuetime, and
                // leftTag keeps its existing text.
                if (sevenDayMode)
                {
                    binding.titleLayout.leftTag.text = "七日年化"
                    binding.titleLayout.leftValue.text = lastResponse!!.qiri
                    binding.titleLayout.leftValue.setTextColor(QuoteFormatter.getZeroAwareColor(lastResponse!!.qiri))
                    binding.titleLayout.rightTag.text = "万份收益" + "(" + StringUtils2.formatValueTime(lastResponse!!.date) + ")"
                    binding.titleLayout.rightValue.text = lastResponse!!.wanfen
                }
                else
                {
                    binding.titleLayout.leftValue.text = lastResponse!!.updownrate
                    binding.titleLayout.leftValue.setTextColor(QuoteFormatter.getZeroAwareColor(lastResponse!!.updownrate))
                    binding.titleLayout.rightTag.text = "净值" + "(" + StringUtils2.formatValueTime(lastResponse!!.valuetime) + ")"
                    binding.titleLayout.rightValue.text = QuoteFormatter.formatNetValue(lastResponse!!.newnetvalue)
                }
            }
            else
            {
                binding.titleLayout.titleText.text = "基金详情"
                binding.titleLayout.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                binding.titleLayout.leftTag.setVisible(false)
                binding.titleLayout.leftValue.setVisible(false)
                binding.titleLayout.rightTag.setVisible(false)
                binding.titleLayout.rightValue.setVisible(false)
            }
        })
    }

    // These are the default comparison configId and PeriodUnit. loadDetails always requests the
    // chart with period 0 and the current indexId, whatever periodIndex holds.
    private var indexId = "0"
    private var periodIndex = 0
    override fun onResume()
    {
        super.onResume()
        // refreshOpenAccount runs on every resume, but only for a logged-in user.
        if (UserSession.isLoggedIn())
        {
            UserSession.refreshOpenAccount()
        }
    }

    private fun initData()
    {
    }

    // managerCount chooses between the manager list screen and the single-manager screen in
    // onClick.
    private var managerCount = 0
    // lastResponse is written by bindFundInfo and read by the app bar listener. sevenDayMode is
    // true only when hsfundtype is 2. isNewFund is set by loadDetails and moves the share crop
    // down to the bottom of newFundLayout.
    private var lastResponse: FundDetailsResponse.FundDetailsResponse? = null
    private var sevenDayMode = false
    private var isNewFund = false
    // Called from onCreate and from pull-to-refresh. The four requests run independently with no
    // fixed finish order, and loadDetails requests the seven-day history (mtype 1) later, only
    // when it is needed.
    override fun refreshData()
    {
        loadHistory(0)
        loadDetails(0)
        initF10List()
        loadTradeRules()
    }

    // Binds one row of the mtype 0 history list: value1 shows type, value2 shows rank, and value3
    // shows updown colored by its text.
    class HistoryAdatper :
        BaseQuickAdapter<FundDetailsResponse.HistoryInfoData, BaseViewHolder>(R.layout.item_funddetails_historyinfo)
    {
        override fun convert(helper: BaseViewHolder, item: FundDetailsResponse.HistoryInfoData)
        {
            helper
                .setText(R.id.value1, item.type)
                .setTextColor(
                    R.id.value2,
                    ContextCompat.getColor(mContext, R.color.NC4)
                )
                .setText(R.id.value3, item.updown)
                .setTextColor(
                    R.id.value3,
                    QuoteFormatter.getColorByText(item.updown)
                )
            val view = helper.getView<TextView>(R.id.value2)
            view.text = item.rank
            view.setTextColor(ContextCompat.getColor(mContext, R.color.NC4))
            // A rank such as 12/345 has the part before the slash, 12, highlighted in NC1; a rank
            // without a slash, or of one character, stays plain NC4.
            if (item.rank != null && item.rank.contains("/") && item.rank.length > 1)
            {
                view.text = QuoteFormatter.highlightFirst(item.rank, item.rank.substringBefore("/"), R.color.NC1)
            }
        }
    }

    // Binds one row of the seven-day value list: the date, the per-ten-thousand income in NC1, and
    // the seven-day yield.
    class HistoryValueAdatper(private var fundType: Int) :
        BaseQuickAdapter<FundDetailsResponse.HistoryInfoData, BaseViewHolder>(R.layout.item_funddetails_historyinfo)
    {
        override fun convert(helper: BaseViewHolder, item: FundDetailsResponse.HistoryInfoData)
        {
            helper
                .setText(R.id.value1, item.date)
                .setText(R.id.value2, item.wanfen)
                .setTextColor(
                    R.id.value2,
                    ContextCompat.getColor(mContext, R.color.NC1)
                )
                .setText(R.id.value3, item.qiri)
        }
    }

    /**
     * 显示或隐藏涨跌幅，净值，万份收益
     */
    private fun setModeVisible(s: Boolean)
    {
        // true (seven-day mode) shows the profit group and hides the change-rate group,
        // quoteDivider and title1; false does the reverse.
        if (s)
        {
            setChangeRateVisible(false)
            setProfitVisible(true)
            binding.quoteDivider.setVisible(!s)
            binding.title1.setVisible(!s)
        }
        else
        {
            setChangeRateVisible(true)
            setProfitVisible(false)
            binding.quoteDivider.setVisible(!s)
            binding.title1.setVisible(!s)
        }
    }

    // Each call appends an 18dp-high tag pill and a 6dp-wide spacer to tagLayout and makes it
    // visible. bindFundInfo clears tagLayout first, so a refresh does not stack tags.
    private fun addTag(tagStr: String)
    {
        binding.tagLayout.visibility = View.VISIBLE
        val tagName = SuperButton(this)
        tagName.text = tagStr
        tagName.setTextColor(ContextCompat.getColor(this, R.color.NC3))
        tagName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
        tagName.setPadding(
            DensityUtils.dp(4), DensityUtils.dp(2),
            DensityUtils.dp(4), DensityUtils.dp(2)
        )
        tagName.setShapeSolidColor(Color.parseColor("#e5e6ec"))
        tagName.setShapeCornersRadius(1F)
        tagName.layoutParams = FlexboxLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp(18)
        )
        tagName.setUseShape()

        val blankLayout = View(this)
        blankLayout.layoutParams = FlexboxLayout.LayoutParams(
            DensityUtils.dp(6), ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        binding.tagLayout.addView(tagName)
        binding.tagLayout.addView(blankLayout)
    }

    /**
     * 加载走势图配置数据
     */
    private fun loadChartData(periodUnit: Int, indexId: String)
    {
        // Requests the chart lines for a period and a comparison index. On success it stores the
        // response in dayLineModel, labels dotTag2 with the compared index name and redraws both
        // charts; errors leave the previous chart in place.
        val requestConfig = RequestConfig<BaseResponse<FundDayLineModel>>()
        requestConfig.setRequestId(957)
        requestConfig.setParams(arrayListOf(KeyValueData("PeriodUnit", periodUnit), KeyValueData("configId", indexId), KeyValueData("UserToken", UserSession.getUserToken()), KeyValueData("FundCode", initRequest?.stockCode)))
        requestConfig.setCacheEnabled(false)
        requestConfig.setSuccessCallback {
            this.dayLineModel = it.data
            binding.dotTag2.text = it.data.comparedIndexName
            drawChart(it.data?.lines!!, it.data.isShowHs300)
        }
        requestConfig.setErrorCallback {

        }
        if (requestConfig.isShowDialog()) showDialog(0)
        mDisposables.add(requestConfig.requestGeneric())
    }

    // Groups the net-value mode views, including the comparison legend and the arrow that opens
    // SelectIndexDialog; drawChart and setTouchIndexVisible also change arrowSelectImg on their
    // own.
    private fun setChangeRateVisible(s: Boolean)
    {
        binding.dayUpdownRateTag.setVisible(s)
        binding.dayUpdownRate.setVisible(s)
        binding.newValue.setVisible(s)
        binding.newValueTag.setVisible(s)
        binding.fundDot.setVisible(s)
        binding.dotTag1.setVisible(s)
        binding.currentDotUpdownRate.setVisible(s)
        binding.hsDot.setVisible(s)
        binding.dotTag2.setVisible(s)
        binding.arrowSelectImg.setVisible(s)
        binding.currentHsUpdownRate.setVisible(s)
    }

    // Groups the seven-day mode views: per-unit income, the chart tab row and the short history
    // list.
    private fun setProfitVisible(s: Boolean)
    {
        binding.wanPerProfit.setVisible(s)
        binding.wanPerProfitTag.setVisible(s)
        binding.tabsLayout.setVisible(s)
        binding.title2.setVisible(s)
        binding.moreValue2.setVisible(s)
        binding.title2Divider.setVisible(s)
        binding.listTitle1.setVisible(s)
        binding.listTitle2.setVisible(s)
        binding.listTitle3.setVisible(s)
        binding.historyValueRecyclerView.setVisible(s)
        binding.dividerView3.setVisible(s)
    }

    // Feeds chartView and chartView2 the same series and sets their number formats from the mode
    // and the selected tab.
    private fun drawChart(data: ArrayList<KLineItemKLineItem>?, showHs300: Boolean)
    {
        // With no data, only chartView is cleared and redrawn, and the index arrow stays only in
        // net-value mode when a comparison line is available.
        if (data.isNullOrEmpty())
        {
            binding.chartView.setLine1Data(null)
            binding.chartView.setLine2Data(null)
            binding.chartView.invalidate()
            if (!sevenDayMode && showHs300)
            {

            }
            else
            {
                binding.arrowSelectImg.setVisible(false)
            }
            return
        }

        // Values are strings with the percent sign removed, so 1.23% becomes 1.23. In net-value
        // mode, line1 is the fund change and line2 is the comparison change when showHs300 is
        // true. In seven-day mode, line1 is wanUnitProfit on tab 1 or sevenDayRate on tab 0, and
        // line2 stays empty.
        val line1Values = java.util.ArrayList<Any>()
        val line2Values = java.util.ArrayList<Any>()
        val dataList = java.util.ArrayList<String>()
        data.forEach {
            dataList.add(it.quoteDate)
            if (!sevenDayMode)
            {
                line1Values.add(it.fundUpdown.replace("%", ""))
                if (showHs300)
                {
                    line2Values.add(it.hsUpdown.replace("%", ""))
                }

            }
            else
            {
                if (binding.tabsLayout.selectedTabPosition == 1)
                    line1Values.add(it.wanUnitProfit.replace("%", ""))
                else
                    line1Values.add(it.sevenDayRate.replace("%", ""))
            }
        }
        // The defaults are percent labels with setNeed4Float off. Seven-day mode turns
        // setNeed4Float on, and tab 1 also drops the percent label, so income per ten thousand
        // units is drawn as a plain number.
        binding.chartView.setNeedPercentTag(true)
        binding.chartView2.setNeedPercentTag(true)
        binding.chartView.setNeed4Float(false)
        binding.chartView2.setNeed4Float(false)
        // 七日年化或无沪深300数据时隐藏对比指数
        if (sevenDayMode || !showHs300)
        {
            binding.arrowSelectImg.setVisible(false)
            binding.hsDot.visibility = View.GONE
            binding.dotTag2.visibility = View.GONE
            binding.currentHsUpdownRate.visibility = View.GONE
            if (sevenDayMode)
            {
                binding.chartView.setNeedPercentTag(true)
                binding.chartView2.setNeedPercentTag(true)
                binding.chartView.setNeed4Float(true)
                binding.chartView2.setNeed4Float(true)
                if (binding.tabsLayout.selectedTabPosition == 1)
                {
                    binding.chartView.setNeedPercentTag(false)
                    binding.chartView2.setNeedPercentTag(false)
                    binding.chartView.setNeed4Float(true)
                    binding.chartView2.setNeed4Float(true)
                }
            }
        }

        binding.chartView.setXCoordinateList(dataList)
        binding.chartView.setLine1Data(line1Values)
        // line2Values stays empty when no comparison line is wanted, so the second line draws nothing.
        binding.chartView.setLine2Data(line2Values)
        binding.chartView.setScaleEnabled(false)
        binding.chartView.setSecondLineStroke(1)


        binding.chartView2.setXCoordinateList(dataList)
        binding.chartView2.setLine1Data(line1Values)
        binding.chartView2.setLine2Data(line2Values)
        binding.chartView2.setScaleEnabled(false)

        // Only chartView2 reports pointer moves, and the readout uses the data list passed to this
        // drawChart call.
        binding.chartView2.setPointerInterface(object : IndexChartView.PointerInterface
        {
            override fun onPointerChanged(i: Int)
            {
                // The readout updates only in net-value mode. An index past the end is clamped, so
                // with 20 points, i = 25 reads point 19.
                if (!sevenDayMode)
                {
                    var index = i
                    if (i > data.size - 1)
                    {
                        index = data.size - 1
                    }
                    // -1 means the pointer was released. The labels go back to the period totals
                    // from dayLineModel with a percent sign appended, and the touch views are
                    // hidden.
                    if (i == -1)
                    {
                        dayLineModel?.fundPeriodUpdownRate?.let {
                            binding.currentDotUpdownRate.text = it + "%"
                            binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(it))
                        }
                        dayLineModel?.hsPeriodUpdownRate?.let {
                            binding.currentHsUpdownRate.text = it + "%"
                            binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(it))
                        }
                        setTouchIndexVisible(false)
                        return
                    }
                    // For a touched point, the labels show that day's fund and comparison change,
                    // its daily change and its net value.
                    setTouchIndexVisible(true)
                    binding.currentDotUpdownRate.text = data[index].fundUpdown + "%"
                    binding.currentDotUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(data[index].fundUpdown))
                    binding.currentHsUpdownRate.text = data[index].hsUpdown + "%"
                    binding.currentHsUpdownRate.setTextColor(QuoteFormatter.getZeroAwareColor(data[index].hsUpdown))

                    binding.dayUpdaterate.text = data[index].fundDayUpdown + "%"
                    binding.dayUpdaterate.setTextColor(QuoteFormatter.getZeroAwareColor(data[index].fundDayUpdown))
                    binding.netvalue.text = data[index].netValue
                }
            }
        })
        binding.chartView.invalidate()
        binding.chartView2.invalidate()
    }

    // true shows the touch readout and hides the index arrow, showing the daily change only on tab
    // 0. false hides the readout and brings the arrow back in net-value mode or when the chart has
    // a comparison line; it hides the net value only on tab 0.
    private fun setTouchIndexVisible(s: Boolean)
    {
        if (s)
        {
            binding.touchIndexBg.setVisible(true)
            binding.netvalueTag.setVisible(true)
            binding.netvalue.setVisible(true)
            binding.arrowSelectImg.setVisible(false)
            if (binding.tabsLayout.selectedTabPosition == 0)
            {
                binding.dayUpdaterateTag.setVisible(true)
                binding.dayUpdaterate.setVisible(true)
            }

        }
        else
        {
            binding.touchIndexBg.setVisible(false)
            binding.dayUpdaterateTag.setVisible(false)
            binding.dayUpdaterate.setVisible(false)
            binding.touchDate.setVisible(false)
            if (!sevenDayMode || dayLineModel?.isShowHs300 == true)
            {
                binding.arrowSelectImg.setVisible(true)
            }
            if (binding.tabsLayout.selectedTabPosition == 0)
            {
                binding.netvalueTag.setVisible(false)
                binding.netvalue.setVisible(false)
            }

        }
    }

    // Adds one fragment tab per title, and selecting tab n scrolls f10RecyclerView so adapter
    // position n sits at the top with offset 0. onCreate calls this once; a second call would add
    // the tabs and the listener again.
    private fun setupTabs()
    {
        for (x in TITLES.indices)
        {
            val tab = binding.fragmentTabs.newTab().setText(TITLES[x])
            binding.fragmentTabs.addTab(tab)
        }
        binding.fragmentTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener
        {
            override fun onTabReselected(tab: TabLayout.Tab?)
            {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?)
            {
            }

            override fun onTabSelected(tab: TabLayout.Tab?)
            {
                if (tab != null)
                {
                    val layoutManager = binding.f10RecyclerView.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(tab.position, 0)
                }
            }
        })
    }

    /**
     * 加载详情数据
     */
    private fun loadDetails(index: Int)
    {
        // ntype carries index, which refreshData passes as 0. On success the steps run in a fixed
        // order: sevenDayMode is computed before setModeVisible, bindFundInfo and the chart load,
        // because all of them read it. hsfundtype 2 selects seven-day mode and also loads the
        // mtype 1 history; any other value, or null, keeps net-value mode.
        val requestConfig = RequestConfig<FundDetailsResponse.FundDetailsResponse>()
        requestConfig.setRequestId(942)
        requestConfig.setParams(arrayListOf(KeyValueData("ntype", index), KeyValueData("FundCode", initRequest?.stockCode)))
        requestConfig.setCacheEnabled(false)
        requestConfig.setSuccessCallback {
            tipsHelper?.hideLoading()
            binding.stateView.finishRefresh()
            this.fundDetails = it
            sevenDayMode = it.hsfundtype == "2"
            setModeVisible(sevenDayMode)
            if (sevenDayMode)
            {
                loadHistory(1)
            }
            bindFundInfo(it)
            if (it.isNewFund())
            {
                isNewFund = true
                bindNewFund(it)
            }
            // This runs after bindNewFund, so shengoustatus 0 switches the bottom view to
            // modeBuyOnly even when bindNewFund picked another mode.
            updateBottomState(it.shengoustatus)
            loadChartData(0, indexId)
        }
        // A failure only ends the loading and refresh states, and the screen keeps whatever it
        // already showed.
        requestConfig.setErrorCallback { e: ApiException? ->
            tipsHelper?.hideLoading()
            binding.stateView.finishRefresh()
            e?.printStackTrace()
        }
        if (requestConfig.isShowDialog()) showDialog(0)
        mDisposables.add(requestConfig.requestGeneric())
    }

    // Only shengoustatus 0 changes the mode; any other value, or null, keeps the mode set earlier.
    // The favourite state is switched on when the code is in the optional list, and this method
    // never switches it off.
    private fun updateBottomState(shengouStatus: String?)
    {
        if (shengouStatus == "0")
        {
            binding.fundQuoteBottomView.updateMode(
                FundQuoteBottomView.modeBuyOnly, FundQuoteBottomView.BottomData(
                    initRequest?.stockCode,
                    initRequest?.stockName
                )
            )
        }
        if (OptionalStockManager.containsCode(initRequest?.stockCode, 0))
        {
            binding.fundQuoteBottomView.setZixuanState(true)
        }
    }

    private fun bindFundInfo(q: FundDetailsResponse.FundDetailsResponse)
    {
        // 头部
        binding.fundName.text = q.fundname
        binding.fundCode.text = q.fundcode
        // The response's code and name are written back into initRequest, so the bottom view and
        // requests started after this point, such as later chart loads, use them.
        initRequest?.stockCode = q.fundcode
        initRequest?.stockName = q.fundname
        lastResponse = q
        // Old tags are removed first, then alertlevel and fundtype are added in that order, each
        // only when non-empty.
        binding.tagLayout.removeAllViews()
        if (!q.alertlevel.isNullOrEmpty())
        {
            addTag(q.alertlevel)
        }
        if (!q.fundtype.isNullOrEmpty())
        {
            addTag(q.fundtype)
        }

        binding.fundQuoteBottomView.setBottomType(FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName))

        if (!sevenDayMode)
        {
            // rate3 is shown only when it contains a percent sign: 5.20% shows 5.20, colored by
            // the original text. Otherwise the previous value stays.
            if (q.rate3 != null && q.rate3.contains("%"))
            {
                binding.rate3Value.text = q.rate3.replace("%", "")
                binding.rate3Value.setTextColor(QuoteFormatter.getChangeTextColor(q.rate3))
                binding.rate3Tag.setTextColor(QuoteFormatter.getChangeTextColor(q.rate3))
            }
            binding.rate3Label.text = "近三月收益"
            binding.dayUpdownRate.text = q.updownrate
            binding.dayUpdownRate.setTextColor(QuoteFormatter.getChangeTextColor(q.updownrate))
            binding.newValueTag.text = "净值(" + StringUtils2.formatValueTime(q.valuetime) + ")"
            binding.newValue.text = QuoteFormatter.formatNetValue(q.newnetvalue)
        }
        else
        {
            // In seven-day mode, rate3 shows the seven-day yield, and the income date is used raw,
            // unlike the title bar, which formats it.
            binding.rate3Label.text = "七日年化收益"
            q.qiri?.let {
                binding.rate3Value.text = it.replace("%", "")
                binding.rate3Value.setTextColor(QuoteFormatter.getChangeTextColor(q.qiri))
                binding.rate3Tag.setTextColor(QuoteFormatter.getChangeTextColor(q.qiri))
            }
            binding.wanPerProfit.text = QuoteFormatter.formatNetValue(q.wanfen)
            binding.wanPerProfit.setTextColor(QuoteFormatter.getChangeTextColor(q.wanfen))
            binding.wanPerProfitTag.text = "万份收益" + "(" + q.date + ")"
        }
    }

    // mtype 0 fills the history result list and mtype 1 fills the seven-day value list; both the
    // success and error paths end the pull-to-refresh.
    private fun loadHistory(mtype: Int)
    {
        val requestConfig = RequestConfig<BaseResponse<FundDetailsResponse.HistoryInfoResponse>>()
        requestConfig.setRequestId(218)
        requestConfig.setParams(arrayListOf(KeyValueData("mtype", mtype), KeyValueData("fundcode", initRequest?.stockCode)))
        requestConfig.setCacheEnabled(false)
        requestConfig.setSuccessCallback {
            binding.stateView.finishRefresh()
            setupHistoryList(it.data, mtype)
        }
        requestConfig.setErrorCallback { e: ApiException? ->
            binding.stateView.finishRefresh()
            e?.displayMessage
        }
        if (requestConfig.isShowDialog()) showDialog(0)
        mDisposables.add(requestConfig.requestGeneric())
    }

    // Builds a new adapter on every call. For index 1, at most the first five rows are shown:
    // eight rows show five, and three rows show three.
    private fun setupHistoryList(historyInfoResponse: FundDetailsResponse.HistoryInfoResponse, index: Int)
    {
        if (index == 0)
        {
            val mAdapter = HistoryAdatper()
            binding.historyResultRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.historyResultRecyclerView.adapter = mAdapter
            mAdapter.setNewData(historyInfoResponse.timedata)
            // An empty list hides the whole historyLayout.
            if (historyInfoResponse.timedata.isNullOrEmpty())
            {
                binding.historyLayout.setVisible(false)
            }
        }
        else
        {
            val mAdapter = HistoryValueAdatper(historyInfoResponse.nfundtype)
            binding.historyValueRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.historyValueRecyclerView.adapter = mAdapter


            val size = historyInfoResponse.timedata.size
            val i = if (historyInfoResponse.timedata.size > 5) 5 else size
            mAdapter.setNewData(historyInfoResponse.timedata.subList(0, i))
            if (historyInfoResponse.timedata.isNullOrEmpty())
            {
                binding.historyLayout.setVisible(false)
            }
        }
        // When titles are present, their first three entries are used, so the list must hold at
        // least three. They go to the headers above the seven-day values only in seven-day mode
        // with nfundtype 8 and index 1, and to the history headers otherwise.
        if (!historyInfoResponse.titles.isNullOrEmpty())
        {
            // 七日年化
            if (sevenDayMode && historyInfoResponse.nfundtype == 8 && index == 1)
            {
                binding.listTitle1.text = historyInfoResponse.titles[0]
                binding.listTitle2.text = historyInfoResponse.titles[1]
                binding.listTitle3.text = historyInfoResponse.titles[2]
            }
            else
            {
                binding.historyTitle1.text = historyInfoResponse.titles[0]
                binding.historyTitle2.text = historyInfoResponse.titles[1]
                binding.historyTitle3.text = historyInfoResponse.titles[2]
            }
        }
    }

    // Replaces the quote and history areas with the new-fund layout, then sets the state tag,
    // image and bottom mode from subscribestatus.
    private fun bindNewFund(fundDetailsResponse: FundDetailsResponse.FundDetailsResponse)
    {
        binding.topLayout.setVisible(false)
        binding.newFundLayout.setVisible(true)
        binding.newFundStateImg.setVisible(true)
        binding.newStateTag.setVisible(true)
        binding.quoteLayout.setVisible(false)
        binding.historyLayout.setVisible(false)
        if (fundDetailsResponse.subscribedetail != null)
        {
            // The state tag shows for any status except 0, and status 1 hides it again. Statuses 0
            // and 1 use modeTrialOff, while 2 and 3 use modeNone and show the same fundraising
            // text. Status 1 shows the start image and 3 shows the end image. Other values keep
            // the bottom mode already set.
            binding.newStateTag.setVisible(fundDetailsResponse.subscribedetail.subscribestatus != 0)

            when (fundDetailsResponse.subscribedetail.subscribestatus)
            {
                0 -> binding.fundQuoteBottomView.updateMode(FundQuoteBottomView.modeTrialOff, FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName))
                1 ->
                {
                    binding.newStateTag.setVisible(false)
                    binding.newFundStateImg.setVisible(true)
                    binding.newFundStateImg.setImageResource(R.drawable.new_fund_start)
                    binding.fundQuoteBottomView.updateMode(FundQuoteBottomView.modeTrialOff, FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName))
                }
                2 ->
                {
                    binding.newStateTag.text = "募集中"
                    binding.newFundStateImg.setVisible(false)
                    binding.fundQuoteBottomView.updateMode(FundQuoteBottomView.modeNone, FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName))
                }
                3 ->
                {
                    binding.newStateTag.text = "募集中"
                    binding.newFundStateImg.setVisible(true)
                    binding.newFundStateImg.setImageResource(R.drawable.new_fund_end)
                    binding.fundQuoteBottomView.updateMode(FundQuoteBottomView.modeNone, FundQuoteBottomView.BottomData(initRequest?.stockCode, initRequest?.stockName))
                }

            }
            // 认购时间
            binding.newFundState1.text = fundDetailsResponse.subscribedetail.begintime + " 至 " + fundDetailsResponse.subscribedetail.endtime

            // 各个节点的时间、状态
            for (i in fundDetailsResponse.subscribedetail.timeline.indices)
            {
                // Up to four timeline entries fill the four rows in order. Extra entries are
                // ignored, and missing ones leave their rows unchanged.
                when (i)
                {
                    0 ->
                    {
                        binding.newFundState2.text = fundDetailsResponse.subscribedetail.timeline[0].title
                        binding.newFundInfo1.text = fundDetailsResponse.subscribedetail.timeline[0].content
                    }
                    1 ->
                    {
                        binding.newFundState3.text = fundDetailsResponse.subscribedetail.timeline[1].title
                        binding.newFundInfo2.text = fundDetailsResponse.subscribedetail.timeline[1].content
                    }
                    2 ->
                    {
                        binding.newFundState4.text = fundDetailsResponse.subscribedetail.timeline[2].title
                        binding.newFundInfo3.text = fundDetailsResponse.subscribedetail.timeline[2].content
                    }
                    3 ->
                    {
                        binding.newFundState5.text = fundDetailsResponse.subscribedetail.timeline[3].title
                        binding.newFundInfo4.text = fundDetailsResponse.subscribedetail.timeline[3].content
                    }
                }
            }
        }
    }

    // nType 0 and Buy true are sent unchanged. A failed request hides the rules block, its title,
    // its divider and its link.
    private fun loadTradeRules()
    {
        val requestConfig = RequestConfig<BaseResponse<FundDetailsResponse.TradeRulesData>>()
        requestConfig.setRequestId(1029)
        requestConfig.setParams(arrayListOf(KeyValueData("usertoken", UserSession.getUserToken()), KeyValueData("fundCode", initRequest.stockCode), KeyValueData("nType", 0), KeyValueData("Buy", "true")))
        requestConfig.setCacheEnabled(false)
        requestConfig.setSuccessCallback {
            bindTradeRules(it.data)
        }
        requestConfig.setErrorCallback { e: ApiException? ->
            e?.displayMessage
            binding.rulesBlock.setVisible(false)
            binding.seeTradeRules.setVisible(false)
            binding.titleRules.setVisible(false)
            binding.dividerViewRules.setVisible(false)
        }
        if (requestConfig.isShowDialog()) showDialog(0)
        mDisposables.add(requestConfig.requestGeneric())
    }

    private fun bindTradeRules(data: FundDetailsResponse.TradeRulesData)
    {
        // A null result hides the same four views as the error path.
        if (data == null)
        {
            binding.rulesBlock.setVisible(false)
            binding.seeTradeRules.setVisible(false)
            binding.titleRules.setVisible(false)
            binding.dividerViewRules.setVisible(false)
            return
        }

        // The link opens the rules web page for this particular response.
        binding.seeTradeRules.setOnClickListener { view ->
            openTradeRules(data, view)
        }

        // A monetary fund drops the third node, shows the description and moves the second node.
        // Each ConstraintSet clones the current layout and is applied before the next one is
        // cloned, so each step builds on the one before.
        if (data.monetaryfund)
        {
            binding.rulesTopText3.setVisible(false)
            binding.rulesBottomText3.setVisible(false)
            binding.rulesDot3.setVisible(false)
            binding.rulesText.setVisible(true)
            binding.rulesText.text = data.describe

            // 货币基金只有两个节点，重新排列第二个节点
            val set1 = ConstraintSet()
            set1.clone(binding.rulesBlock)
            // Places dot 2 140dp from the block start and 6dp below top text 2.
            set1.clear(binding.rulesDot2.id)
            set1.constrainWidth(binding.rulesDot2.id, ConstraintSet.WRAP_CONTENT)
            set1.constrainHeight(binding.rulesDot2.id, ConstraintSet.WRAP_CONTENT)
            set1.connect(binding.rulesDot2.id, ConstraintSet.START, binding.rulesBlock.id, ConstraintSet.START, DensityUtils.dp(140))
            set1.connect(binding.rulesDot2.id, ConstraintSet.TOP, binding.rulesTopText2.id, ConstraintSet.BOTTOM, DensityUtils.dp(6))
            set1.applyTo(binding.rulesBlock)

            val set2 = ConstraintSet()
            set2.clone(binding.rulesBlock)
            set2.clear(binding.rulesLine2.id)
            set2.constrainWidth(binding.rulesLine2.id, DensityUtils.dp(0))
            set2.constrainHeight(binding.rulesLine2.id, DensityUtils.dp(2))
            set2.connect(binding.rulesLine2.id, ConstraintSet.START, binding.rulesDot2.id, ConstraintSet.END, 0)
            set2.connect(binding.rulesLine2.id, ConstraintSet.END, binding.rulesBlock.id, ConstraintSet.END, DensityUtils.dp(12))
            set2.connect(binding.rulesLine2.id, ConstraintSet.BOTTOM, binding.rulesDot2.id, ConstraintSet.BOTTOM, DensityUtils.dp(4))
            set2.applyTo(binding.rulesBlock)

            val set3 = ConstraintSet()
            set3.clone(binding.rulesBlock)
            // Places top text 2 level with the start of dot 2, 12dp below the block top.
            set3.clear(binding.rulesTopText2.id)
            set3.constrainWidth(binding.rulesTopText2.id, ConstraintSet.WRAP_CONTENT)
            set3.constrainHeight(binding.rulesTopText2.id, ConstraintSet.WRAP_CONTENT)
            set3.connect(binding.rulesTopText2.id, ConstraintSet.START, binding.rulesDot2.id, ConstraintSet.START, DensityUtils.dp(0))
            set3.connect(binding.rulesTopText2.id, ConstraintSet.TOP, binding.rulesBlock.id, ConstraintSet.TOP, DensityUtils.dp(12))
            set3.applyTo(binding.rulesBlock)

            val set4 = ConstraintSet()
            set4.clone(binding.rulesBlock)
            // Places bottom text 2 2dp in from the start of dot 2 and 8dp below it.
            set4.clear(binding.rulesBottomText2.id)
            set4.constrainWidth(binding.rulesBottomText2.id, ConstraintSet.WRAP_CONTENT)
            set4.constrainHeight(binding.rulesBottomText2.id, ConstraintSet.WRAP_CONTENT)
            set4.connect(binding.rulesBottomText2.id, ConstraintSet.START, binding.rulesDot2.id, ConstraintSet.START, DensityUtils.dp(2))
            set4.connect(binding.rulesBottomText2.id, ConstraintSet.TOP, binding.rulesDot2.id, ConstraintSet.BOTTOM, DensityUtils.dp(8))
            set4.applyTo(binding.rulesBlock)
        }
        else
        {
            binding.rulesText.setVisible(false)
        }
        // The first three rules fill the three nodes in order, and any further rules are ignored.
        // In a monetary fund, the third node's text is set but stays hidden.
        for (i in data.fundtrafficrule.indices)
        {
            when (i)
            {
                0 ->
                {
                    binding.rulesTopText1.text = data.fundtrafficrule[i].title
                    binding.rulesBottomText1.text = data.fundtrafficrule[i].time
                }
                1 ->
                {
                    binding.rulesTopText2.text = data.fundtrafficrule[i].title
                    binding.rulesBottomText2.text = data.fundtrafficrule[i].time
                }
                2 ->
                {
                    binding.rulesTopText3.text = data.fundtrafficrule[i].title
                    binding.rulesBottomText3.text = data.fundtrafficrule[i].time
                }
            }
        }
    }

    // Receives the TradeRulesData captured by the seeTradeRules listener, so the page URL comes
    // from the latest rules response.
    private fun openTradeRules(data: FundDetailsResponse.TradeRulesData, view: View)
    {
        WebPageLauncher.openWebPage(data.trafficruleh5, "交易规则")
    }

    /** Sends a configured request; FundRequestCallback hands the result to its callbacks. */
    private fun <T : Any> RequestConfig<T>.requestGeneric(): Disposable = RxHttp.requestGeneric(
        isShowDialog, isSilent, isCancelable, isEnabled, isCacheEnabled, requestId, params, headers,
        FundRequestCallback(this, this@FundDetailsNewActivity, genericType, resultClass))

    // Created on first use, when imageLoadFinish opens the share popup, and reused for every later
    // popup.
    private val shareHandler: Handler by lazy {
        ShareHandler(this)
    }

}
