/*
 * Shows a stock-pool home screen: a pull-to-refresh list whose header holds a horizontal rank
 * strip, a category selector, a sort toggle and a video block, plus a fixed title bar and a bottom
 * bar. refreshData starts three independent requests (home data, active status, entrance info).
 * Their callbacks fill shared fields such as response, todayPoolList, showMask, the share texts
 * and telList, and CurrentAdapter reads those fields while it binds each row. RxBus and EventBus
 * events from other screens can start a payment, a share, closing, or a delayed refresh. Each
 * successful PayManager payment (status 0) calls refreshData again.
 */
package com.talrevel.stock.activity.quant

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrevel.stock.LocalSearchActivity
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity
import app.chatroom2.AuthFragment
import com.talrevel.stock.chatroom.ui.dialog.WxCodeDialog
import com.talrevel.stock.data.entity.ADLinkData
import com.talrevel.stock.data.entity.DKDialogData
import com.talrevel.stock.data.entity.EntranceData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.PayResultCallBack
import com.talrevel.stock.data.entity.QuantDKHomePlusResponse
import com.talrevel.stock.data.entity.QuantDKPlusItemData
import com.talrevel.stock.data.entity.QuantDkActiveResponse
import com.talrevel.stock.data.entity.QuantServiceGuideResponse
import com.talrevel.stock.data.entity.ShareTypeEnum
import com.talrevel.stock.data.entity.UpdateSoftData
import com.talrevel.stock.data.manager.ActionManager
import com.talrevel.stock.data.manager.ActionRouter
import com.talrevel.stock.data.manager.DisplayUtil
import com.talrevel.stock.data.manager.EventTracker
import com.talrevel.stock.data.manager.MarketMapper
import com.talrevel.stock.data.manager.PayManager
import com.talrevel.stock.data.manager.OptionalStockManager
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.data.manager.UpdateManager
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.data.manager.VersionComparer
import com.talrevel.stock.data.resolver.impl.FindDataResolver
import com.talrevel.stock.data.resolver.impl.JsonResolver
import com.talrevel.stock.image.basic.ChangeColorUtil
import com.talrevel.stock.network.NetworkClient
import util3.AppManager
import util3.StringUtils2
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialog
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.GetDkDialogFromFindPageView
import com.talrevel.stock.ui.component.LiveCourseView
import com.talrevel.stock.ui.component.QuantDKBottomView
import com.talrevel.stock.ui.component.QuantDKSelectView
import com.talrevel.stock.ui.component.QuantDKShareView
import com.talrevel.stock.ui.component.dialog.CustomDialogFragment
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter
import util.Logger2
import app.ui2.StatusBarHelper
import com.fenvalor.xbuttonlib.XButton
import com.fenvalor.xlibkit.rxbus.RxBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

/**
 * The base class supplies recyclerView, initRequest, mDisposables, refreshComplete,
 * moveNextActivity and updateViewData, which this class uses without declaring them.
 */
class QuantDkHomePlusActivity : SystemBasicRecyclerActivity() {

    private var tvColumnTitle3: TextView? = null
    private var liveCourseView: LiveCourseView? = null
    private var arrowDrawableLeft: Drawable? = null
    private var arrowDrawableRight: Drawable? = null
    private var tvColumnTitle11: TextView? = null
    private var tvColumnTitle1: TextView? = null
    private var unLoginView: GetDkDialogFromFindPageView? = null

    companion object {
        /**
         * In this class the handler only runs the delayed refreshData posts from the two sticky
         * RxBus callbacks. The no-argument Handler constructor binds to the looper of the thread
         * that builds the activity, so those posts run on the main thread.
         */
        private class WeakHandler(activity: QuantDkHomePlusActivity) : Handler() {
            private val activityRef = WeakReference(activity)
            override fun handleMessage(msg: Message?) {
                if (activityRef.get() == null) {
                    return
                }
            }
        }

        /**
         * 按涨跌幅排序时取用的数值，无法解析时按0处理
         */
        private fun rateOf(data: QuantDKPlusItemData): Double {
            // Removes every "%" and then parses the rest, so "-2.10%" gives -2.1 and "+3.5%" gives
            // 3.5. A null rate or text such as "--" gives 0.0, so such items sort as if flat,
            // between the rising and the falling ones.
            return data.updownrate?.replace("%", "")?.toDoubleOrNull() ?: 0.0
        }
    }

    /**
     * 今日牛股池描述
     */
    private var todayDesc: String? = null
    /**
     * 电话列表
     */
    private var telList: List<QuantDKPlusItemData>? = ArrayList()
    /**
     * 排序布局
     */
    private var sortLayout: View? = null
    /**
     * Shows fall_img while the list is sorted highest-first (sortMode 1) and rise_img while it is
     * sorted lowest-first (sortMode -1).
     */
    private var sortIcon: ImageView? = null
    /**
     * 当前排序方式
     */
    private var sortMode = 1
    /**
     * A separate list, so sorting never reorders todayPoolList. It holds the same item objects, so
     * changes to isuserstock made through todayPoolList also appear in the sorted view.
     */
    private var sortedList: MutableList<QuantDKPlusItemData> = ArrayList<QuantDKPlusItemData>()

    private var videoLayout: View? = null
    private var tvColumnTitle2: TextView? = null
    private var tvVideoTitle: TextView? = null
    private var tvVideoTips: TextView? = null
    private var btnVideo: XButton? = null
    private var courseId: String? = null
    private var purchaseStatus = 2
    private var shareTitle: String? = null
    private var shareSummary: String? = null
    private var shareUrl: String? = null
    private var shareFriendSummary: String? = null
    /**
     * 状态，决定底部悬浮栏
     */
    private var activeResponse: QuantDkActiveResponse? = null
    private var bottomView: QuantDKBottomView? = null

    /**
     * 下拉选择
     */
    private var selectView: QuantDKSelectView? = null
    /**
     * Sent as the "type" key of the home request. The selector sets it to the chosen tag's type
     * before reloading.
     */
    var type: String? = "0"
    /**
     * The tab index passed to selectView.init. While it is 0, bindResponse shows the first tag's
     * about text.
     */
    var selectIndex: Int? = 0
    private var tagInfos: List<KeyValueData>? = null

    /**
     * The ad dialog most recently built by showAdDialog. onAuth dismisses it after a successful
     * authorization.
     */
    private var dialogFragment: CustomDialogFragment? = null

    /**
     * Reset to false by every bindResponse and set by onAuth. While it is true, showAdDialog shows
     * nothing.
     */
    private var authorized = false

    private var dialogBuilder: CustomDialogWithBuilderMode.Builder? = null
    /**
     * True when response.showalert is 1. In that case the title bar's right button opens the
     * purchase dialog instead of the history screen.
     */
    private var showAlert = true
    private var alertMobile: String? = ""
    private var alertText: String? = ""
    /**
     * When this is 1, bindResponse cuts the pool down to its first item and every row is bound as
     * the locked mask row.
     */
    private var showMask = 0
    private var maskText = ""
    private var maskTitle = ""
    private var maskTitleIcon = ""
    private var maskIcon = ""
    private val handler = WeakHandler(this)
    /**
     * Keeps onResume from registering the sticky STOCK_DETAIL_ADD_DELETE subscription more than
     * once for this activity.
     */
    private var addDeleteSubscribed = false
    private var inflater: LayoutInflater? = null
    /**
     * The last home response received through a full request. A watchlist-only refresh never
     * replaces it. bindResponse, payForCourse, shareActivity and the row binding all read it.
     */
    var response: QuantDKHomePlusResponse? = null
    private var headerView: View? = null
    private var footerView: View? = null
    private var adapter: CurrentAdapter? = null
    /** The list adapter wrapping [adapter] with header and footer (the base class field is not used). */
    private lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    private var backButton: View? = null
    private var rightButton: View? = null
    private var titleName: TextView? = null

    /**
     * 帮助链接
     */
    private var helpUrl: String? = null


    /**
     * 客户服务ID
     */
    private var customerServiceId: String? = null
    private var customerServiceName: String? = null
    private var mobile: String? = null

    private var trialStatus = 0
    /**
     * 客服描述
     */
    private var customerServiceText: SpannableString? = null

    private var tel: String? = null
    private var updateTimeView: TextView? = null
    /**
     * 今日牛股池
     */
    private var todayPoolList: MutableList<QuantDKPlusItemData>? = ArrayList()

    private var bubbleLayout: View? = null
    private var bubbleClose: View? = null
    /**
     * 牛股天榜
     */
    private var rankList: List<QuantDKPlusItemData>? = null
    /**
     * The rank strip container. bindRankList shows it, or hides it when rankList is empty.
     */
    private var horizonLayout: View? = null
    private var hScrollLayout: LinearLayout? = null
    /**
     * initViews looks up the title bar, the bottom bar and unLoginView in this layout.
     */
    override fun setLayout() {
        setContentView(R.layout.quant_dk_plus_home)
    }

    private var footerTipsView: TextView? = null
    private var searchTitleLayout: View? = null
    private var topTitleView: TextView? = null
    /**
     * initViews runs before initRecycler because initRecycler attaches headerView and footerView
     * and wires sortIcon. Both run before refreshData because the response callbacks call
     * adapter!!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        findViews = false
        // Closes the instances of this class that AppManager reports as open, before
        // super.onCreate adds this one to it.
        if(AppManager.getInstance().contains(QuantDkHomePlusActivity::class.java)){
            AppManager.getInstance().finishActivity(QuantDkHomePlusActivity::class.java)
        }
        super.onCreate(savedInstanceState)
        StatusBarHelper.applyStatusBarStyle(this)
        initViews()
        initRecycler()
        refreshData()
        // Any payload closes the screen.
        RxBus.getDefault().subscribe(this, "TYPE_EXPIRE_DISMISS", object : RxBus.RxBusCallback<String> {
            override fun onEvent(s: String) {
                finish()
            }
        })
        RxBus.getDefault().subscribe(this, "DK_SHARE_MEDIA", object : RxBus.RxBusCallback<String> {
            override fun onEvent(s: String) {
                Logger2.d("DK_SHARE_MEDIA", s)
            }
        })
        // Payload "1" starts payment and "2" starts sharing. Any other value is only logged.
        RxBus.getDefault().subscribe(this, "TYPE_EXPIRE_CLICK", object : RxBus.RxBusCallback<String> {
            override fun onEvent(s: String) {
                Logger2.d("TYPE_EXPIRE_CLICK", s)
                when (s) {
                    "1" -> {
                        payForCourse()
                    }
                    "2" -> {
                        shareActivity()
                    }
                }
            }
        })

        // The sticky event is removed first so it is not delivered again. The view is then hidden
        // and the data reloads after 1000 ms through the handler.
        RxBus.getDefault().subscribeSticky(this, "CLOSE_REFRESH_CURRENT_PAGE", object : RxBus.RxBusCallback<String> {
            override fun onEvent(s: String) {
                RxBus.getDefault().removeSticky("CLOSE_REFRESH_CURRENT_PAGE", String::class.java)
                unLoginView!!.visibility = View.GONE
                handler.postDelayed({
                    refreshData()
                }, 1000L)
            }
        })
        // Handled the same way as CLOSE_REFRESH_CURRENT_PAGE: remove the sticky event, hide
        // unLoginView, and reload after one second.
        RxBus.getDefault().subscribeSticky(this, "DK_OUTTIME", object : RxBus.RxBusCallback<String> {
            override fun onEvent(s: String) {
                RxBus.getDefault().removeSticky("DK_OUTTIME", String::class.java)
                unLoginView!!.visibility = View.GONE
                handler.postDelayed({
                    refreshData()
                }, 1000L)
            }
        })
    }
    /**
     * Has an effect only when the screen was opened with isFromDK. Otherwise the view keeps its
     * current visibility.
     */
    private fun showUnLoginView(){
        if(initRequest!!.isFromDK){
            unLoginView!!.visibility = View.VISIBLE
        }
    }
    /**
     * The dialog request runs on every resume. showAdDialog's stored key still limits each layer
     * and user pair to a single display.
     */
    override fun onResume() {
        super.onResume()
        //每次都检查是否需要弹框
        requestDkDialog()
        //监听添加自选后更新页面
        if (!addDeleteSubscribed) {
            addDeleteSubscribed = true
            // A watchlist change made on a stock detail page reloads only the isuserstock flags
            // through requestHomeData(true). It does not rebind the whole screen.
            RxBus.getDefault().subscribeSticky(this, "STOCK_DETAIL_ADD_DELETE", object : RxBus.RxBusCallback<String> {
                override fun onEvent(s: String) {
                   requestHomeData(true)
                    RxBus.getDefault().removeSticky("STOCK_DETAIL_ADD_DELETE", String::class.java)
                }
            })
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Drops every RxBus subscription registered with this activity, including the one added
        // in onResume.
        RxBus.getDefault().unregister(this)
    }
    /**
     * The header and footer are inflated without a parent and attached in initRecycler. The "as
     * TextView" and similar casts require these ids to exist in the layouts; a missing view makes
     * the cast throw.
     */
    private fun initViews() {
        inflater = LayoutInflater.from(this@QuantDkHomePlusActivity)
        headerView = inflater?.inflate(R.layout.quant_dk_home_plus_header, null)
        footerView = inflater?.inflate(R.layout.quant_dk_home_plus_footer, null)
        //header
        topTitleView = headerView?.findViewById<View>(R.id.tv_dk_top) as TextView
        horizonLayout = headerView?.findViewById(R.id.horizonLayout)
        hScrollLayout = headerView?.findViewById<View>(R.id.hScrollView) as LinearLayout
        tvColumnTitle11 = headerView?.findViewById<View>(R.id.tv_column_title11) as TextView
        tvColumnTitle1 = headerView?.findViewById<View>(R.id.tv_column_title1) as TextView
        updateTimeView = headerView?.findViewById<View>(R.id.tv_update_time) as TextView
        tvColumnTitle3 = headerView?.findViewById<View>(R.id.tv_column_title3) as TextView
        liveCourseView = headerView?.findViewById<View>(R.id.liveCourseView) as LiveCourseView
        videoLayout = headerView?.findViewById(R.id.video_layout)
        tvColumnTitle2 = headerView?.findViewById(R.id.tv_column_title2)
        tvVideoTitle = headerView?.findViewById(R.id.tv_video_title)
        tvVideoTips = headerView?.findViewById(R.id.tv_video_tips)
        btnVideo = headerView?.findViewById(R.id.btn_video)
        selectView = headerView?.findViewById<View>(R.id.selectView) as QuantDKSelectView
        sortLayout = headerView?.findViewById(R.id.sort_layout)
        sortIcon = headerView?.findViewById(R.id.iv_sort)
        //footer
        footerTipsView = footerView?.findViewById<View>(R.id.tv_footer_tips) as TextView

        searchTitleLayout = findViewById(R.id.searchTitleLayout)
        titleName = findViewById(R.id.tv_titleName)
        backButton = findViewById(R.id.titlebar_innerback)
        rightButton = findViewById(R.id.titlebar_innerright)
        bottomView = findViewById<View>(R.id.bottomView) as QuantDKBottomView
        bubbleLayout = findViewById(R.id.bubbleLayout)
        bubbleClose = findViewById(R.id.ivBubbleClose)
        unLoginView = findViewById(R.id.unLoginFromFind)
    }

    /**
     * On API 23 and above, the status bar height becomes the top padding, and the bar height is
     * set to 1.5 times that height plus 44dp. For example, a 72 px status bar at density 3 gives
     * 108 + 132 = 240 px. Below API 23 nothing changes.
     */
    override fun setStatusBarPaddingAndHeight(layout: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout?.let {
                val statusHeight: Int = StatusBarHelper.getStatusBarHeight(this)
                layout.setPadding(layout.paddingLeft, statusHeight, layout.paddingRight, layout.paddingBottom)
                val lp = layout.layoutParams
                lp.height = (statusHeight.toDouble() * 1.5 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44F, resources.displayMetrics).toInt()).toInt()
            }
        }
    }

    @SuppressLint("NewApi")
    private fun initRecycler() {
        StatusBarHelper.initStatusBar(this)
        setStatusBarPaddingAndHeight(findViewById(R.id.title_layout))
        arrowDrawableLeft = resources.getDrawable(R.drawable.dk_arrow)
        arrowDrawableRight = resources.getDrawable(R.drawable.dk_arrow)
        arrowDrawableLeft?.let { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }
        arrowDrawableRight?.let { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }
        recyclerView.setFocusableInTouchMode(false)
        adapter = CurrentAdapter(this@QuantDkHomePlusActivity)
        // LRecyclerViewAdapter wraps CurrentAdapter so the header and footer views can sit around
        // the pool rows.
        mLRecyclerViewAdapter = LRecyclerViewAdapter(adapter!!)
        recyclerView.setPullRefreshEnabled(true)
        recyclerView.setAdapter(mLRecyclerViewAdapter)
        recyclerView.layoutManager = LinearLayoutManager(this@QuantDkHomePlusActivity)
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white))
        recyclerView.setLoadMoreEnabled(false)
        mLRecyclerViewAdapter.addHeaderView(headerView)
        mLRecyclerViewAdapter.addFooterView(footerView)
        bubbleLayout?.visibility = View.GONE
        //btn
        backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View?) {
                finish()
            }
        })
        // While showAlert is true, this button offers the purchase dialog. Otherwise it opens the
        // history screen with context type 1.
        rightButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View?) {
                if (showAlert) {
                    showPurchaseDialog()
                } else {
                    val initContext = ActivityRequestContext()
                    initContext.type = 1
                    moveNextActivity(QuantDkPlusHistoryActivity::class.java, initContext)
                }
            }
        })
        // helpUrl is null until the first bindResponse.
        titleName?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View?) {
                EventTracker.trackEvent("pupil_help_click","")
                ActionManager.openWebView("", helpUrl)
            }
        })
        searchTitleLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View?) {
                val initContext = ActivityRequestContext()
                initContext.type = 102
                moveNextActivity(LocalSearchActivity::class.java, initContext)
            }
        })

        bubbleClose?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                bubbleLayout?.visibility = View.GONE
            }
        })

        sortMode = 1
        sortIcon?.setImageResource(R.drawable.fall_img)
        // Taps are ignored while the pool is empty. A tap switches between 1 and -1 (0 also goes
        // to 1), then rebuilds sortedList from todayPoolList. For example, rates 5%, 3% and -1%
        // are shown as [5, 3, -1]; one tap gives [-1, 3, 5] and the next gives [5, 3, -1] again.
        sortLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (StringUtils2.isEmptyList(todayPoolList)) return
                when (sortMode) {
                    -1 -> {
                        sortMode = 1
                    }
                    1 -> {
                        sortMode = -1
                    }
                    0 -> {
                        sortMode = 1
                    }
                }
                sortedList.clear()
                todayPoolList?.let { sortedList.addAll(it) }
                when (sortMode) {
                    -1 -> {
                        // sortWith is stable, so items with equal rates, including unparsable ones
                        // counted as 0, keep their order from todayPoolList.
                        sortedList.sortWith(Comparator<QuantDKPlusItemData> { o1, o2 -> rateOf(o1).compareTo(rateOf(o2)) })
                        sortIcon?.setImageResource(R.drawable.rise_img)
                    }
                    0 -> {
                        sortedList.clear()
                        todayPoolList?.let { sortedList.addAll(it) }
                        sortIcon?.setImageResource(R.drawable.tactics_sort)
                    }
                    1 -> {
                        sortedList.sortWith(Comparator<QuantDKPlusItemData> { o1, o2 -> rateOf(o2).compareTo(rateOf(o1)) })
                        sortIcon?.setImageResource(R.drawable.fall_img)
                    }
                }
                // From here on, the adapter shows sortedList. The next full load hands it
                // todayPoolList again.
                adapter!!.setDataList(sortedList)
            }

        })
    }

    /**
     * The three requests are independent and their callbacks can arrive in any order. For this
     * reason requestActiveStatus may read the response from the previous load, or null, when it
     * checks experience.
     */
    override fun refreshData() {
        requestHomeData(false)
        requestActiveStatus()
        requestEntranceInfo()
    }

    /**
     * The right button pays for response.purchaseinfo.courseid and refreshes everything on status
     * 0. If response or purchaseinfo is null, the button does nothing.
     */
    private fun showPurchaseDialog() {
        val builder = CustomDialogWithBuilderMode.Builder(this)
        builder
            .setContentBackground(true, R.drawable.shape_white_dialog_bg)
            .setTitle("", 18, R.color.C1)
            .setContent(alertText)
            .setRightButton(true, "立即拥有", R.drawable.shape_red_bg, R.color.C17, 16, 0)
            .setLeftButton(true, "关闭", R.drawable.shape_air_bg, R.color.C1, 16, 0)
            .setContentTextStyle(R.color.C1, 15)
            .setContentLink(true, alertMobile, 0, "")
            .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    response?.let { response ->
                        response.purchaseinfo?.let { purchaseInfo ->
                            PayManager.payCourse(this@QuantDkHomePlusActivity, purchaseInfo.courseid, object : PayResultCallBack {
                                override fun onResult(status: Int, data: Any?) {
                                    if (status == 0) {
                                        refreshData()
                                    }
                                }
                            })
                        }
                    }
                    return false
                }

                override fun onBannerClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    return false
                }

                override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    return false
                }

                override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, v: View): Boolean {
                    return false
                }
            })
        dialogBuilder = builder
        dialogBuilder?.showDialog()
    }


    /**
     * 获取主页信息
     */
    private fun requestHomeData(isRefreshSelf: Boolean){

        // The sort state goes back to descending on every full home request because bindResponse
        // always sorts the new pool by rate, highest first. The icon then matches the list the user sees.
        if (!isRefreshSelf) {
            sortMode = 1
            sortIcon?.setImageResource(R.drawable.fall_img)
        }
        val keys = ArrayList<KeyValueData>()
        keys.add(KeyValueData("usertoken", UserManager.getUserToken()))
        keys.add(KeyValueData("type", type))
        // This request is added to mDisposables, unlike the other requests in this class.
        mDisposables.add(NetworkClient.request(794, keys, object : NetworkClient.ResponseCallback<String> {
            override fun onResult(resultStr: String) {
                // The refresh indicator ends before the empty and parse checks, so it stops even
                // when no data comes back.
                stopLoading()
                finishRefresh()
                if (StringUtils2.isEmpty(resultStr)) {
                    return
                }
                // If the text cannot be parsed, the screen keeps showing the previous data.
                val response = JsonResolver.parse(resultStr, QuantDKHomePlusResponse::class.java) ?: return

                if(isRefreshSelf){
                    //刷新自选的
                    response.todaypool?.let {
                        //前后两次列表大小一致时，同步自选状态
                        if (!StringUtils2.isEmptyList(it.todaypooldata) &&
                                !StringUtils2.isEmptyList(todayPoolList)
                                && it.todaypooldata!!.size == todayPoolList!!.size) {
                            // Items are paired by innercode and market, since the local order may differ.
                            // When the two list sizes differ, nothing is copied, but the list is
                            // still redrawn.
                            for (item in todayPoolList!!) {
                                it.todaypooldata!!.firstOrNull { s -> s.innercode == item.innercode && s.market == item.market }?.let { s -> item.isuserstock = s.isuserstock }
                            }
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }else{
                    // The field is set before bindResponse because bindResponse reads several
                    // values through this.response and uses !! on it.
                    this@QuantDkHomePlusActivity.response = response
                    bindResponse(response)
                }
            }
        }))
    }

    /**
     * request牛股池弹框
     */
    private fun requestDkDialog() {
        val initContext = ActivityRequestContext()
        initContext.requestID = 818
        initContext.tag = "0"
        initContext.setFragmentRequest(true)
        val keys = ArrayList<KeyValueData>()
        keys.add(KeyValueData("usertoken", UserManager.getUserToken()))
        keys.add(KeyValueData("action", "getstockpooldktip"))
        keys.add(KeyValueData("courseid", "4357"))
        val key = keys as List<KeyValueData>
        initContext.keyValueDatas = key
        val judgeDialogItemData = DKDialogData::class.java
        NetworkClient.requestData(818, key, judgeDialogItemData, object : NetworkClient.ResponseCallback<DKDialogData> {
            override fun onResult(dkDialogData: DKDialogData) {
                if("0"==dkDialogData.closetip){
                    val detail = dkDialogData.detail
                    this@QuantDkHomePlusActivity.showAdDialog(detail, dkDialogData.layerid)
                }

            }
        })
    }

    /**
     * A new dialog instance is built on every call and stored before any check. The key is layerid
     * followed by the user id, for example "12" and "345" give "12345". When the stored key
     * matches, the dialog is not shown. A null layerid is concatenated as the text "null".
     */
    private fun showAdDialog(detail: ADLinkData, layerid: String?) {
        val activity = this@QuantDkHomePlusActivity
        val fragmentBuilder = CustomDialogFragment.Builder(activity)
        dialogFragment = CustomDialogFragment.newInstance(detail, fragmentBuilder)
        if (!authorized && dialogFragment != null && !dialogFragment!!.isVisible) {
            //同一弹框标识、同一用户只弹一次，弹出后保存弹框标识和用户
            if((layerid+UserManager.getUserId())!= SharedPreferencesManager.getString2(this@QuantDkHomePlusActivity,"DK_POOL_DIALOG_ID")){
                fragmentBuilder
                    .setTitle(detail.title)
                    .setContent(detail.dialogContent)
                    .setButtonText(detail.dialogButton)
                    .setCanceledOnTouchOutside(true)
                    .setDisplayContent(detail.displayContent)

                dialogFragment!!.show(getSupportFragmentManager(), "dialog")
                // The key is saved right after showing the dialog, so the same layer and user pair
                // is skipped on later resumes. onAuth clears the key.
                SharedPreferencesManager.putString(this@QuantDkHomePlusActivity, "DK_POOL_DIALOG_ID", layerid+UserManager.getUserId())
            }
        }
    }


    /**
     * 请求状态，决定底部悬浮栏
     */
    private fun requestActiveStatus() {
        val keyValues = ArrayList<KeyValueData>()
        keyValues.add(KeyValueData("userToken", UserManager.getUserToken()))
        keyValues.add(KeyValueData("action", "loadstatus"))
        keyValues.add(KeyValueData("courseid", "4357"))
        NetworkClient.requestData(735, keyValues, QuantDkActiveResponse::class.java, object : NetworkClient.ResponseCallback<QuantDkActiveResponse> {
            override fun onResult(data: QuantDkActiveResponse) {
                this@QuantDkHomePlusActivity.activeResponse = data
                // alertMore "1" or "2" starts an update check. The update dialog appears only when
                // the server version is newer than DisplayUtil.versionName and upgradestatus is
                // not 1.
                if ("0" != data.alertMore) {
                    if ("1" == data.alertMore ||
                            "2" == data.alertMore) {

                        UpdateManager.checkUpdate(data.alertContent, object : UpdateManager.UpdateCheckCallback {
                            override fun onUpdateCheck(updateSoftData: UpdateSoftData) {
                                val version = DisplayUtil.versionName
                                if (VersionComparer.hasNewVersion(version, updateSoftData.version)) {
                                    if (updateSoftData.upgradestatus != 1) {
                                        UpdateManager.showUpdateDialog(this@QuantDkHomePlusActivity, updateSoftData.outerCustomContent, updateSoftData.dataStr)
                                    }
                                }
                            }
                        })
                    }
                }
                RxBus.getDefault().postSticky("DK_LOAD_STATUS",data)
                // The bar is shown and filled, but it is hidden again when the current response
                // marks the user as experience (1). Its left button pays and its right button
                // shares.
                if ("1" == data.bottomstatus) {
                    bottomView?.visibility = View.VISIBLE
                    //体验用户navigationbar消失逻辑
                    if (response?.experience == 1) {
                        bottomView?.visibility = View.GONE
                    }
                    bottomView?.setData(data)
                    bottomView?.leftBottom?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            payForCourse()
                        }
                    })
                    bottomView?.rightBottom?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            shareActivity()
                        }
                    })

                } else {
                    bottomView?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * request 是否显示未登录状态
     */
     fun requestEntranceInfo() {
        if(!initRequest!!.isFromDK){
            return
        }
        val keyValues = ArrayList<KeyValueData>()
        keyValues.add(KeyValueData("userToken", UserManager.getUserToken()))
        keyValues.add(KeyValueData("innercode", ""))
        NetworkClient.requestData(519, keyValues, EntranceData::class.java, object : NetworkClient.ResponseCallback<EntranceData> {
            override fun onResult(data: EntranceData) {
                data.dkInfo?.let {
                    if(it.status==3){
                        initRequest!!.isFromDK
                    }else if(it.status==1){
                        showUnLoginView()
                        unLoginView!!.invalidate()
                    }else if(it.status==2){
                        unLoginView!!.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * 分享
     */
    private fun shareActivity() {
        if (response == null) {
            return
        }

        if (activeResponse == null) {
            return
        }
        if (StringUtils2.isEmpty(activeResponse!!.hassharetxt)) {
            openShare(shareTitle, shareSummary, shareUrl, ShareTypeEnum.NIVICE_CLASS.value, UserManager.getUserId())
        } else {
            ToastTool.showToast(activeResponse!!.hassharetxt)
        }
    }

    /**
     * 公用付费方法
     */
    private fun payForCourse() {
        if (response == null) {
            return
        }

        if (response!!.purchaseinfo == null) {
            return
        }


        PayManager.payCourse(this, response!!.purchaseinfo!!.courseid, object : PayResultCallBack {
            override fun onResult(status: Int, data: Any?) {
                if (status == 0) {
                    refreshData()
                }
            }
        })
    }

    override fun pullDownRefresh() {
        refreshData()
    }

    /** The list only shows the pool; rows handle their own taps. */
    override fun itemClick(position: Int) {
    }

    /** The older base class's names for ending the pull-to-refresh state. */
    private fun stopLoading() = refreshComplete()

    private fun finishRefresh() = refreshComplete()

    /**
     * Results that come back through the base class are routed by requestID. For 726, the video
     * block's texts, visibility and button action are updated. For 301, the first hot course is
     * shown, so that list must have at least one item. For 489, an application-submitted or error
     * dialog is shown.
     */
    override fun updateViewData(requestID: Int, resultStr: String) {
        super.updateViewData(requestID, resultStr)
        if (requestID == 726) {
            stopLoading()
            finishRefresh()
            if (StringUtils2.isEmpty(resultStr)) {
                return
            }
            val response = JsonResolver.parse(resultStr, QuantDKHomePlusResponse::class.java)
            if (response == null) {
                return
            }
            tvVideoTitle?.setText(response.largeItem)
            tvVideoTips?.setText(response.smallItem)
            btnVideo?.setText(response.receive)
            val showflag = response.showflag
            val wxcode = response.wxcode
            val choosetype = response.choosetype
            if ("1" == showflag) {
                videoLayout?.visibility = View.VISIBLE
            } else {
                videoLayout?.visibility = View.GONE
            }
            // choosetype "1" opens a dialog with wxcode, and "2" dials the tel from this response.
            // Any other value leaves the button's previous listener in place.
            if ("1" == choosetype) {
                btnVideo?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(arg0: View?) {
                        WxCodeDialog(this@QuantDkHomePlusActivity, wxcode).show()
                    }

                })
            } else if ("2" == choosetype) {
                btnVideo?.setOnClickListener(View.OnClickListener { v -> StringUtils2.callPhone(v.context, response.tel) })
            }
        } else if (requestID == 301) {
            val response = FindDataResolver.parse(resultStr)
            if (response != null) {
                liveCourseView?.setData(response.hotCourse[0])
            }
        } else if (requestID == 489) {
            stopLoading()
            finishRefresh()
            val response = JsonResolver.parse(resultStr, QuantServiceGuideResponse::class.java)
            if (response == null) {
                return
            }
            // On result 1, the submission is tracked, the page reloads, and customerServiceText
            // and tel are shown in the confirmation dialog.
            if (response.result == 1) {
                EventTracker.trackEvent("pupil_mobile_submit","")
                refreshData()
                CustomDialog(this, 0, null, false, "您的申请已成功提交！", customerServiceText, tel).show()
            } else {
                CustomDialog(this, 0, null, false, "", response.message).show()
            }
        }
    }

    /**
     * Receives the authorization result on the main thread and removes the sticky event so it is
     * not handled twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuth(auth: AuthFragment.ResultEvent) {
        EventBus.getDefault().removeStickyEvent(auth)
        // On success, the ad dialog is dismissed and the stored key is set to "". A later resume
        // could then show the dialog again, but authorized stays true and blocks it until the next
        // bindResponse resets it.
        if (auth.code == 0) {
            authorized = true
            if (dialogFragment != null) {
                dialogFragment!!.dismiss()
                SharedPreferencesManager.putString(this@QuantDkHomePlusActivity, "DK_POOL_DIALOG_ID", "")
            }
        } else {
            authorized = false
        }
    }

    /**
     * Reads both the parameter and this.response, which are the same object because
     * requestHomeData sets the field first. this.response must therefore be non-null here.
     */
    private fun bindResponse(response: QuantDKHomePlusResponse?) {
        if (response == null) {
            return
        }
        helpUrl = this.response!!.helpurl
        customerServiceId = this.response!!.customerserviceid
        customerServiceName = this.response!!.customerservicename
        shareTitle = response.sharetitle
        shareSummary = response.sharesummary
        shareUrl = response.shareurl
        shareFriendSummary = response.sharefriendsummary
        authorized = false
        // When purchase info is present, its status, trial status and course id are kept, and
        // AuthFragment is shown with liteid.
        if (this.response!!.purchaseinfo != null) {
            purchaseStatus = this.response!!.purchaseinfo!!.status
            trialStatus = this.response!!.purchaseinfo!!.trialstatus
            courseId = this.response!!.purchaseinfo!!.courseid
            AuthFragment.show(supportFragmentManager, this.response!!.liteid)
        }
        tel = this.response!!.tel
        // Highlights tel inside the text. For example, tel 12345 gives the fixed sentence followed
        // by 12345, with the number in the highlight color.
        customerServiceText = ChangeColorUtil.getHighlightText("客服会在24小时内为您开通服务\n咨询客服电话：" + tel, tel, R
                .color.fund_operate_blue)


        if (this.response!!.userinfo != null) {
            mobile = this.response!!.userinfo!!.mobile
        }
        val dkherorank = response.dkherorank
        dkherorank?.let {
            tvColumnTitle1?.setText(dkherorank.rankname)
            tvColumnTitle11?.setText(dkherorank.updatetext)
            rankList = dkherorank.dkherorankdata
            bindRankList()
        }

        // The old pool is cleared first. If the new response has no todaypool, todayPoolList stays
        // this now-empty list and the placeholder row is shown.
        todayPoolList?.clear()
        val todaypool = response.todaypool
        //牛股天最入池信息
        todaypool?.let {
            todayPoolList = todaypool.todaypooldata
            topTitleView?.setText(todaypool.rankname)
            todayDesc = todaypool.todaydesc
            tvColumnTitle3?.setText("")
            updateTimeView?.visibility = View.VISIBLE
            updateTimeView?.setText("${this.response?.updatedatetime}")
        }
        telList = response.tellist
        tagInfos = response.taginfos
        showAlert = 1 == response.showalert
        alertText = response.alerttext
        alertMobile = response.alertmobile
        showMask = response.showmask
        maskText = response.masktext
        maskTitle = response.masktitle
        maskTitleIcon = response.masktitleicon
        maskIcon = response.maskicon
        // The selector is initialized again on every bind. Picking a tab stores its index and
        // type, shows its about text, and starts a full reload that sorts and rebinds the list.
        if (tagInfos != null) {
            selectView?.visibility = View.VISIBLE
            if (selectIndex?.toInt() == 0 && tagInfos != null && !StringUtils2.isEmptyList(tagInfos) && tagInfos!![0].about != null) {
                selectView?.let { selectView!!.setAbout(tagInfos!![0].about!!) }
            }
            selectView?.let {
                selectView!!.init(selectIndex!!, tagInfos!!, object : QuantDKSelectView.OnSelectListener {
                    override fun onSelect(position: Int) {
                        selectIndex = position
                        type = tagInfos!![position].type
                        if (tagInfos!![position].about != null) {
                            selectView?.let { selectView!!.setAbout(tagInfos!![position].about!!) }
                        }
                        requestHomeData(false)
                    }
                })
            }

        } else {
            selectView?.setVisibility(View.GONE)
        }

        // An empty or missing pool shows the footer only in the non-empty case, and otherwise
        // shows a single placeholder item.
        if (!StringUtils2.isEmptyList(todayPoolList)) {
            footerView?.visibility = View.VISIBLE
            // Sorts in place by rate, highest first, which is the same as sortMode 1.
            todayPoolList?.sortWith(Comparator<QuantDKPlusItemData> { o1, o2 -> rateOf(o2).compareTo(rateOf(o1)) })
            if (showMask == 1) {
                // subList(0, 1) is a view that keeps only the highest-rate item. The list cannot
                // be empty here because of the check above.
                todayPoolList = todayPoolList!!.subList(0, 1)
            }
            adapter!!.setDataList(todayPoolList)
        } else {
            // The placeholder has isEmpty set, so onBindViewHolder binds the empty-text row. If
            // showMask is 1, the locked row is bound instead.
            val list: MutableList<Any> = ArrayList()
            var data = QuantDKPlusItemData()
            data.isEmpty = true
            list.add(data)
            adapter!!.setDataList(list)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindRankList() {
        if (!StringUtils2.isEmptyList(rankList)) {
            horizonLayout?.visibility = View.VISIBLE
        } else {
            horizonLayout!!.visibility = View.GONE
            return
        }
        hScrollLayout?.removeAllViews()
        for (i in rankList!!.indices) {
            val data = rankList!![i]
            val view: View? = inflater?.inflate(R.layout.item_quant_dk_plus_home_top, null)
            val spaceView = TextView(this@QuantDkHomePlusActivity)
            spaceView.width = DisplayUtil.dpToPx(10F, this@QuantDkHomePlusActivity)

            val titleView: TextView = view!!.findViewById(R.id.tv_title)
            val tipsView: TextView = view.findViewById(R.id.tv_title_tips)
            val priceView: TextView = view.findViewById(R.id.tv_updownrate)
            val descView: TextView = view.findViewById(R.id.tv_price_title)

            titleView.text = data.stockname
            tipsView.text = "(" + data.stockcode + ")"
            priceView.text = ChangeColorUtil.formatRateText(data.profit, "%", 14)
            priceView.setTextColor(ChangeColorUtil.getProfitColor(data.profit))
            descView.text = data.selecetdate + " · " + data.typename

            if (i == 0) {
                val blankView = TextView(this@QuantDkHomePlusActivity)
                blankView.width = DisplayUtil.dpToPx(15F, this@QuantDkHomePlusActivity)
                hScrollLayout?.addView(blankView)
            } else if (i == rankList!!.size - 1) {
                spaceView.width = DisplayUtil.dpToPx(15F, this@QuantDkHomePlusActivity)
            }

            hScrollLayout?.addView(view)
            hScrollLayout?.addView(spaceView)

            // Tapping the name or the whole card opens the same stock detail page.
            titleView.setOnClickListener(View.OnClickListener {
                ActionRouter.openStockDetail(MarketMapper.getStockType(data.market), data.innercode, data.stockcode, data.stockname, data.market)
            })
            view.setOnClickListener(View.OnClickListener {
                ActionRouter.openStockDetail(MarketMapper.getStockType(data.market), data.innercode, data.stockcode, data.stockname, data.market)
            })
        }
    }

    /**
     * 电话信息绑定
     */
    private fun bindTelList(holder: ItemViewHolder) {
        if (StringUtils2.isEmptyList(telList) == false) {
            holder.telLayout.removeAllViews()
            for (i in 0..telList!!.size - 1) {
                val telView = LayoutInflater.from(this).inflate(R.layout.item_dkpool_tel, null)
                val telName: TextView = telView.findViewById(R.id.telName)
                val phone: TextView = telView.findViewById(R.id.tel)
                val callBtn: TextView = telView.findViewById(R.id.call)
                telView.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        StringUtils2.callPhone(this@QuantDkHomePlusActivity,
                            telList!![i].tel)
                    }
                })
                val tel = telList!![i]
                telName.text = tel.title
                phone.text = tel.tel
                phone.setTextColor(Color.parseColor(tel.color))
                // mutate gives this button its own drawable state. The second background access
                // returns the same mutated drawable, so the stroke and the fill both apply to this
                // button only.
                val phoneGradientDrawable = callBtn.background.mutate() as GradientDrawable
                phoneGradientDrawable.setStroke(1, Color.parseColor(tel.color))
                val iconGradientDrawable = callBtn.background as GradientDrawable
                iconGradientDrawable.setColor(Color.parseColor(tel.color))
                holder.telLayout.addView(telView)
            }
        }
    }

    /**
     * Bound for every row when showMask is 1. It shows the mask with its icons and texts, plus the
     * tips, call rows and share view. Tapping the mask pays for the course, which requires
     * response and its purchaseinfo to be loaded.
     */
    private fun bindLockedHolder(holder: ItemViewHolder) {
        holder.itemLayout.setVisibility(View.GONE)
        holder.lineOuter.setVisibility(View.GONE)
        holder.emptyTextView.setVisibility(View.GONE)
        holder.maskLayout.setVisibility(View.VISIBLE)
        holder.bottomTipsView.setVisibility(View.VISIBLE)
        holder.telLayout.setVisibility(View.VISIBLE)
        holder.bottomTipsView.text = todayDesc
        holder.shareView.visibility = View.VISIBLE
        StringUtils2.loadImage(maskIcon, holder.lockImage, R.drawable.jiesuo_icon)
        StringUtils2.loadImage(maskTitleIcon, holder.arrowImage, R.drawable.arrow_right_red)
        holder.lockContentView.text = maskText
        holder.lockTextView.text = maskTitle
        holder.maskLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(arg0: View?) {
                PayManager.payCourse(this@QuantDkHomePlusActivity, response!!.purchaseinfo!!.courseid, object : PayResultCallBack {
                    override fun onResult(status: Int, data: Any?) {
                        if (status == 0) {
                            refreshData()
                        }
                    }
                })
            }
        })
        shareUrl?.let { holder.shareView.setShareData(this, shareFriendSummary.toString(), shareTitle.toString(), shareSummary.toString(), shareUrl!!) }
        bindTelList(holder)
    }

    /**
     * Bound for the isEmpty placeholder. It shows the empty text together with the tips, call rows
     * and share view that normally follow the last stock row.
     */
    private fun bindUnlockedHolder(holder: ItemViewHolder) {
        holder.itemLayout.setVisibility(View.GONE)
        holder.lineOuter.setVisibility(View.GONE)
        holder.maskLayout.setVisibility(View.GONE)
        holder.emptyTextView.setVisibility(View.VISIBLE)
        holder.bottomTipsView.setVisibility(View.VISIBLE)
        holder.telLayout.setVisibility(View.VISIBLE)
        holder.bottomTipsView.text = todayDesc
        holder.shareView.visibility = View.VISIBLE
        shareUrl?.let { holder.shareView.setShareData(this, shareFriendSummary.toString(), shareTitle.toString(), shareSummary.toString(), shareUrl!!) }
        bindTelList(holder)
    }

    private fun loadPage(page: Int) {
    }

    /**
     * Load-more is disabled in initRecycler, so no pull-up request is made.
     */
    override fun pullUpRefresh() {
    }


    /**
     * The element type is Any so the list can hold the placeholder, but onBindViewHolder casts
     * each element to QuantDKPlusItemData. Every row uses one layout, and binding switches its
     * parts on and off.
     */
    private inner class CurrentAdapter(context: Context) : RecyclerListBaseAdapter<Any>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_quant_dk_plus_home_current, parent, false)
            return ItemViewHolder(view)
        }
        override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
            var data = mDataList.get(position) as QuantDKPlusItemData
            val holder = holder1 as ItemViewHolder
            // Checked before isEmpty, so a masked screen always shows the locked row.
            if (showMask == 1) {
                bindLockedHolder(holder)
                // Repeats the experience check from requestActiveStatus at bind time, when
                // response has been set by the load that produced these rows.
                if (response != null && response?.experience == 1) {
                    bottomView?.visibility = View.GONE
                }
                return
            }

            if (data.isEmpty) {
                bindUnlockedHolder(holder)
            } else {
                holder.itemLayout.setVisibility(View.VISIBLE)
                holder.lineOuter.setVisibility(View.VISIBLE)
                holder.emptyTextView.setVisibility(View.GONE)
                holder.maskLayout.setVisibility(View.GONE)
                if ("1" == data.islock) {
                    holder.leftLabelView.setTextColor(ChangeColorUtil.getResColor(R.color.C13))
                } else {
                    holder.leftLabelView.setTextColor(ChangeColorUtil.getResColor(R.color.C1))
                }
                holder.leftLabelView.setText(data.stockname)
                holder.codeView.setText(data.stockcode)
                holder.priceView.setText(data.price)
                holder.rightLabelView.setText(data.selectedprice)
                holder.upDownRateView.setText(data.updownrate)
                holder.upDownRateView.setTextColor(ChangeColorUtil.getRateColor(data.updownrate))
                holder.priceView.setTextColor(ChangeColorUtil.getRateColor(data.updownrate))
                // Only the last row carries the share view, tips and call rows. For example, in a
                // pool of four, position 3 does. Recycled rows must hide these parts again, which
                // the else branch does.
                if (position == todayPoolList!!.size - 1) {
                    holder.shareView.visibility = View.VISIBLE
                    shareUrl?.let { holder.shareView.setShareData(this@QuantDkHomePlusActivity, shareFriendSummary.toString(), shareTitle.toString(), shareSummary.toString(), shareUrl!!) }
                    holder.bottomTipsView.visibility = View.VISIBLE
                    holder.bottomTipsView.text = todayDesc
                    holder.telLayout.visibility = View.VISIBLE
                    bindTelList(holder)
                } else {
                    holder.shareView.visibility = View.GONE
                    holder.bottomTipsView.visibility = View.GONE
                    holder.telLayout.visibility = View.GONE
                }
                // A locked item gets a disabled "+自选" button. A stock already in the watchlist
                // gets a disabled "已添加" button. Any other item gets an enabled button in the
                // active color.
                if ("1" == data.islock) {
                    holder.addButton.setEnabled(false)
                    holder.addButton.text = "+自选"
                    holder.addButton.setStrokeColor(ChangeColorUtil.getResColor(R.color.C4))
                    holder.addButton.setTextColor(ChangeColorUtil.getResColor(R.color.C4))
                } else if (1 == data.isuserstock) {
                    holder.addButton.setEnabled(false)
                    holder.addButton.text = "已添加"
                    holder.addButton.setStrokeColor(ChangeColorUtil.getResColor(R.color.C4))
                    holder.addButton.setTextColor(ChangeColorUtil.getResColor(R.color.C4))
                } else {
                    holder.addButton.setEnabled(true)
                    holder.addButton.text = "+自选"
                    holder.addButton.setStrokeColor(ChangeColorUtil.getResColor(R.color.C13))
                    holder.addButton.setTextColor(ChangeColorUtil.getResColor(R.color.C13))
                    holder.addButton.setPressedColor(ChangeColorUtil.getResColor(R.color.C9))

                }
                holder.stockLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tapping a locked item offers the purchase dialog instead of opening the
                        // stock detail page.
                        if ("1" == data.islock) {
                            showPurchaseDialog()
                        } else {
                            ActionRouter.openStockDetail(MarketMapper.getStockType(data.market), data.innercode, data.stockcode, data.stockname, data.market)
                        }

                    }
                })
                holder.addButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Toggling updates the item's isuserstock and redraws only the position
                        // captured at bind time.
                        OptionalStockManager.toggleStockWithListener(data.innercode, data.market, this@QuantDkHomePlusActivity, object : OptionalStockManager.OnToggleListener {
                            override fun onToggle(isAdd: Boolean) {
                                if (isAdd) {
                                    data.isuserstock = 1
                                } else {
                                    data.isuserstock = 0
                                }
                                adapter?.notifyItemChanged(position)
                            }
                        })
                    }

                })
                // Makes a tap anywhere on the row act like a tap on the stock area.
                holder.itemLayout.setOnClickListener(View.OnClickListener { holder.stockLayout.performClick() })

            }
        }

        init {
            // mContext is set here because onCreateViewHolder inflates rows through it.
            mContext = context
        }
    }

    /**
     * Holds every part of the row layout (stock line, tips, call rows, share view and mask). The
     * binding methods switch these parts on and off for each row type.
     */
    internal inner class ItemViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * 普通list
         */
        val stockLayout: View = itemView.findViewById(R.id.stockLayout)
        val bottomTipsView: TextView = itemView.findViewById(R.id.tv_bottom_tips)
        val emptyTextView: TextView = itemView.findViewById(R.id.tvEmpty)
        val leftLabelView: TextView = itemView.findViewById(R.id.tv_left1)
        val codeView: TextView = itemView.findViewById(R.id.tv_code)
        val priceView: TextView = itemView.findViewById(R.id.tv_price)
        val upDownRateView: TextView = itemView.findViewById(R.id.tv_updownrate)
        val rightLabelView: TextView = itemView.findViewById(R.id.tv_right1)
        val itemLayout: View = itemView.findViewById(R.id.itemLayout)
        val lineOuter: View = itemView.findViewById(R.id.lineOuter)
        val addButton: XButton = itemView.findViewById(R.id.xbtnAdd)
        val shareView: QuantDKShareView = itemView.findViewById(R.id.shareView)

        val telLayout: LinearLayout = itemView.findViewById(R.id.telLayout)

        /**
         * 遮罩层
         */
        val maskLayout: ConstraintLayout = itemView.findViewById(R.id.maskLayout)
        val lockImage: ImageView = itemView.findViewById(R.id.lockImg)
        val lockTextView: TextView = itemView.findViewById(R.id.lockText)
        val arrowImage: ImageView = itemView.findViewById(R.id.arrow)
        val lockContentView: TextView = itemView.findViewById(R.id.lockContent)

    }

}
