/*
 * Hosts the app's five bottom tabs and runs the start-up work that depends on the privacy
 * agreement. onCreate sends the user back through Splash when start-up state is missing. Otherwise
 * it builds the ViewPager tabs, registers receivers and a MessageBus subscription, reads launch
 * intents, and requests the agreement, the encryption type and the account status. The accepted
 * agreement version, or a browse-only flag, is kept in SharedPreferences, and update checks run
 * only once one of them is set. Intents, broadcasts, sticky EventBus events and public helpers all
 * change tabs through setMenuIndex, while onResume and onPause pair the EventBus registration and
 * the keyboard layout listener.
 */
package com.talrevel.stock.activity.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.jpush.android.api.JPluginPlatformInterface

import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.Splash
import com.talrevel.stock.UpdateSoftDialogActivity
import com.talrevel.stock.activity.basic.SystemBasicShareActivity
import com.talrevel.stock.activity.main.fragment.FindNewFragment
import com.talrevel.stock.activity.main.fragment.MarketFragment
import com.talrevel.stock.activity.main.fragment.MyTabFragment
import com.talrevel.stock.data.entity.BrowserUrlTypeEnum
import com.talrevel.stock.data.entity.ParamsList
import com.talrevel.stock.data.entity.kotlinData.AppTheme
import com.talrevel.stock.data.entity.kotlinData.PrivacyAgreementData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.UpdateManager
import com.talrevel.stock.data.manager.DeviceInfo
import com.talrevel.stock.data.manager.PushSettings
import com.talrevel.stock.data.manager.SharedPreferencesManager
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.data.manager.VersionManager
import com.talrevel.stock.db.greendao.base.DaoUtil
import com.talrevel.stock.fragment.FundShowHomeFragment
import com.talrevel.stock.fragment.basic.BaseFragment
import com.talrevel.stock.fragment.trade.TradeTabsFragment
import com.talrevel.stock.fund.ui.view.MainNormalItemView
import com.talrevel.stock.network.NetChangeReceiver
import com.talrevel.stock.push.PushManager
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import com.talrevel.stock.ui.component.NoTransViewPager
import app.ui2.AppLog
import com.talrevel.stock.util.FragmentBackPressListener
import app.ui2.StatusBarHelper
import com.teldavan.library.data.model.ResultBean
import com.umeng.analytics.MobclickAgent

import bus.MessageBus
import app.request2.ApiStringCallback
import app.callbacks.CertManager
import app.ui.dialog.ConsentDialog
import broker.trade.BoolFlag
import broker.trade.BrokerSelectEvent
import app.network.RxHttp
import result.ActivityResultEvent
import startup.StartupTask
import tabs.TabFragmentPagerAdapter
import util3.AppManager
import util3.StringUtils2
import util3.ViewResizer

import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.net.URLDecoder
import java.util.ArrayList

class MainActivity : SystemBasicShareActivity() {
    /**
     * Starts at INDEX_DEFAULT (-1); setMenuIndex only ever stores a value from 0 to 4.
     */
    private var currentIndex = INDEX_DEFAULT
    private var messageReceiver: MessageReceiver? = null
    private var lastBackPressTime: Long = 0//上一次点击返回按钮的时间，用双击退出使用
    private lateinit var bottomLayout: PageNavigationView
    private lateinit var mainViewPager: NoTransViewPager
    /**
     * Filled once by initFragments, in the same order as the tab items built in initView, so tab i
     * shows fragment i.
     */
    private val fragments = ArrayList<BaseFragment>(5)
    /**
     * Set only in onPageSelected, so it stays null until the pager first changes page; onKeyDown
     * offers back presses to it first.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * Public flag that onResume resets to false; nothing else in this class reads it.
     */
    var isClickRed = false

    private lateinit var pHuaweiPushInterface: JPluginPlatformInterface


    private var netChangeReceiver: NetChangeReceiver? = null

    /**
     * Last agreement returned by loadPrivacyAgreement; null until that request succeeds.
     */
    var agreementData: PrivacyAgreementData? = null
    public fun getCurrentIndex(): Int {
        return currentIndex
    }

    private fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    private fun showPrivacyDialog(data: PrivacyAgreementData) {
        val dialog = ConsentDialog.newInstance(data.version, "\n隐私政策与服务协议", data.url + "?version=", "继续操作", false)
        dialog.showIn(this)

        dialog.setButtons("同意并继续", "我不同意")
        dialog.setListener(object : ConsentDialog.ConsentListener {
            override fun OkClick() {
                // Storing this version under PRIVATE_AGREEMENT_ID lets checkPrivacyAgreement pass
                // and stops loadPrivacyAgreement from showing the dialog again for the same
                // version.
                SharedPreferencesManager.putString(this@MainActivity, "PRIVATE_AGREEMENT_ID", data.version)
                dialogOkClick()
            }

            override fun cancelClick() {
                // Declining opens a second dialog that offers browse-only mode or acceptance.
                dialogCancelClick(data)
            }
        })
    }

    private fun setViewPagerItem(id: Int) {
        // Passing false switches pages without the scroll animation.
        mainViewPager.setCurrentItem(id, false)
    }


    private fun checkUpdate() {
        UpdateManager.checkUpdate { data ->
            AppLog.logError(Thread.currentThread().name + data)
            // The update prompt needs a server version newer than the installed versionName and an
            // upgradestatus other than 1; status 3 also removes cancelBtn, the only control here
            // that hides updateSoftLayout.
            if (VersionManager.isNewerVersion(DeviceInfo.versionName, data.version)) {
                if (data.upgradestatus != 1) {
                    val outerCustomContent = data.outerCustomContent
                    val dataStr = data.dataStr
                    val version = data.version
                    val filesize = data.filesize
                    val title = data.title
                    val summary = data.summary
                    if (3 == data.upgradestatus) {
                        cancelBtn.visibility = View.GONE
                    }
                    UpdateManager.showUpdateDialog(this, outerCustomContent, dataStr)

                    updateVersion.text = version
                    updateTitle.text = title
                    packageSize.text = filesize
                    updateContent.text = summary
                }
            }
        }
    }

    /**
     * Views of the in-layout update panel, bound in initUpdateSoftView; checkUpdate and the
     * checkVivoUpdate callback write into them, so those checks must not run before binding.
     */
    private lateinit var updateSoftLayout: RelativeLayout
    private lateinit var updateVersion: TextView
    private lateinit var updateTitle: TextView
    private lateinit var packageSize: TextView
    private lateinit var updateContent: TextView
    private lateinit var cancelBtn: RelativeLayout

    // 打开 Html5页面
    private fun openHtml5Url(url: String?) {
        // The value is decoded with URLDecoder using the platform default charset before
        // AppNavigator opens it.
        AppNavigator.openWebUrl(URLDecoder.decode(url))
    }

    /**
     * 注销网络广播
     */
    private fun unregisterNetChangeReceiver() {
        // The null check and reset make a repeated call do nothing, since unregisterReceiver
        // throws for a receiver that is not registered.
        if (null != netChangeReceiver) {
            unregisterReceiver(netChangeReceiver)
            netChangeReceiver = null
        }
    }

    /**
     * 已同意隐私协议或仅浏览时检测更新
     */
    private fun checkPrivacyAgreement() {
        val id = SharedPreferencesManager.getString2(this, "PRIVATE_AGREEMENT_ID")
        val isRead = SharedPreferencesManager.getBoolean2(this, "APP_READ_ONLY")
        // Neither accepted nor browse-only means no update checks yet; both consent dialogs call
        // back into this method once the user chooses.
        if (StringUtils2.isEmpty(id) && !isRead) {
            return
        }

        // The checkVivoUpdate result comes first, and the app's own checkUpdate runs only when it
        // returns null.
        UpdateManager.checkVivoUpdate(this) { data ->
            if (data != null) {
                UpdateManager.showUpdateDialog(this, "", "")
                updateVersion.text = data.version
            } else {
                checkUpdate()
            }
        }


    }


    private fun loadAppTheme() {

        mDisposables.add(
            RxHttp.requestGeneric(false, false, false, true, false, 1018, null, null, object : ApiStringCallback<ResultBean<AppTheme>>() {
                override fun onSuccess(response: ResultBean<AppTheme>) {
                    // Runs on every onResume; type 1 greys the whole window by drawing the decor
                    // view through a hardware layer whose paint has saturation 0, and any other
                    // type leaves the current layer as it is.
                    if (response.data.type == 1) {// 灰色背景色
                        val decorView = window.decorView
                        val grayPaint = Paint()
                        val colorMatrix = ColorMatrix()
                        colorMatrix.setSaturation(0f)
                        grayPaint.setColorFilter(ColorMatrixColorFilter(colorMatrix))
                        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint)
                    }
                }
            })
        )
    }

    private fun loadEncryptType() {
        // EncryptTypeCallback stores the response in MyApplication.encryptType.
        mDisposables.add(RxHttp.requestGeneric(false, false, false, true, false, 1020, null, null, EncryptTypeCallback()))
    }

    private fun loadPrivacyAgreement() {
        mDisposables.add(
            RxHttp.requestGeneric(false, false, false, true, false, 819, null, null, object : ApiStringCallback<ResultBean<PrivacyAgreementData>>() {
                override fun onSuccess(response: ResultBean<PrivacyAgreementData>) {
                    agreementData = response.data
                    val id = SharedPreferencesManager.getString2(this@MainActivity, "PRIVATE_AGREEMENT_ID")
                    val isRead = SharedPreferencesManager.getBoolean2(this@MainActivity, "APP_READ_ONLY")
                    // The dialog appears when the server's version differs from the accepted one
                    // and browse-only is off, so a new agreement version prompts users who
                    // accepted an older one again; any open UpdateSoftDialogActivity is finished
                    // at the same time.
                    if (agreementData!!.version != id && !isRead) {
                        showPrivacyDialog(agreementData!!)
                        AppManager.getInstance().finishActivity(UpdateSoftDialogActivity::class.java)
                    }
                }
            })
        )
    }

    private fun initView() {
        // ViewResizer.assistActivity is applied only from API 23 (M) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewResizer.assistActivity(this)
        }

        StatusBarHelper.initStatusBar(this)

        val content: FrameLayout = findViewById(android.R.id.content)
        // contentView is the root of the inflated layout; observeGlobalLayout does nothing while
        // it is null.
        contentView = content.getChildAt(0)
        bottomLayout = findViewById(R.id.bottomLayout)
        // Must run first because it binds mainViewPager, which setupWithViewPager below needs.
        initFragments()
        // Items are added in fragment order; the first argument is the icon file name that
        // createTabItem passes to MainNormalItemView.
        bottomLayout.custom()
                .addItem(createTabItem("shouye.json", "首页"))
                .addItem(createTabItem("hangqing.json", "自选"))
                .addItem(createTabItem("faxian.json", "发现"))
                .addItem(createTabItem("jiaoyi.json", "交易"))
                .addItem(createTabItem("wode.json", "我的"))
                .build()
                .setupWithViewPager(mainViewPager)
    }

    /**
     * 注册广播
     */
    private fun registerMessageReceiver() {
        // MessageReceiver acts only on new_message and force_logout, and unreadstate has no branch
        // there.
        val filter = IntentFilter().apply {
            addAction("new_message")
            addAction("unreadstate")
            addAction("force_logout")
        }

        if (messageReceiver == null) {
            messageReceiver = MessageReceiver()
        }

        // Registers on every call; onResume calls this only while messageReceiver is null, which
        // after onCreate happens only if onDestroy cleared it.
        registerReceiver(messageReceiver, filter)

    }

    private fun registerForceUpdateExit() {
        // A FORCE_UPDATE_EXIT_APP message finishes this activity; onDestroy unsubscribes it from
        // MessageBus.
        MessageBus.getInstance().subscribe(this, "FORCE_UPDATE_EXIT_APP", object : MessageBus.EventCallback<String>() {
            override fun onEvent(s: String) {
                finish()
            }
        }
        )
    }

    private fun initFragments() {
        fragments.add(FundShowHomeFragment.newInstance())
        fragments.add(MarketFragment.newInstance())
        fragments.add(FindNewFragment.newInstance())
        fragments.add(TradeTabsFragment.create())
        fragments.add(MyTabFragment())

        mainViewPager = findViewById(R.id.groupLayout)
        // A limit equal to the page count keeps all five fragments alive, so switching tabs does
        // not recreate them.
        mainViewPager.offscreenPageLimit = fragments.size
        mainViewPager.adapter = TabFragmentPagerAdapter(supportFragmentManager, fragments, null)
        // Swiping is turned off, so pages change only through the tab bar or setMenuIndex.
        mainViewPager.setNoScroll(true)

        mainViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                setMenuIndex(position)
                currentFragment = fragments[position]
                // Analytics events are sent for positions 0 to 3; position 4 sends none.
                if (position == 0) {
                    MobclickAgent.onEvent(this@MainActivity, "hometab")
                } else if (position == 1) {
                    MobclickAgent.onEvent(this@MainActivity, "fundtab")
                } else if (position == 2) {
                    MobclickAgent.onEvent(this@MainActivity, "tradetab")
                } else if (position == 3) {
                    MobclickAgent.onEvent(this@MainActivity, "mytab")
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


    }

    private fun initUpdateSoftView() {
        // The panel starts hidden, and cancelBtn hides it again.
        updateSoftLayout = findViewById(R.id.updateSoftLayout)
        updateSoftLayout.visibility = View.GONE

        updateVersion = findViewById(R.id.updateVersion)
        updateTitle = findViewById(R.id.updateTitle)
        packageSize = findViewById(R.id.packageSize)
        updateContent = findViewById(R.id.updateContent)
        cancelBtn = findViewById(R.id.cancelBtn)
        cancelBtn.setOnClickListener {
            updateSoftLayout.visibility = View.GONE
        }
        // Called last because the update callbacks it may trigger write into the views bound
        // above.
        checkPrivacyAgreement()
    }


    /**
     * Example: with a 2340 px screen and a 1500 px visible frame, the difference is 840, so the
     * tab bar is hidden; a 100 px difference keeps it visible, and Math.abs lets a frame taller
     * than the screen count as well.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        //比较屏幕高度与窗口可见区域高度
        val rect = Rect()
        contentView?.getWindowVisibleDisplayFrame(rect)
        val heightDiff: Int = Math.abs(resources.displayMetrics.heightPixels - (rect.bottom - rect.top))
        if (heightDiff >= 300) {
            //相差300及以上时，一般为显示虚拟键盘事件
            //显示虚拟键盘时隐藏布局
            bottomLayout.visibility = View.GONE
        } else {
            //隐藏虚拟键盘时显示布局
            bottomLayout.visibility = View.VISIBLE
        }
    }

    private var contentView: View? = null

    override fun refreshData() {
    }

    // The broker choice that last led to the trade tab: its sticky event stays for the broker page
    // (BrokerTradeFragment removes it), so each choice leads there once, not on every onResume.
    private var tradeTabBrokerSelect: BrokerSelectEvent? = null

    /**
     * EventBus redelivers a sticky event on each register in onResume; comparing by identity lets
     * the same instance switch tabs only the first time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBrokerSelectEvent(event: BrokerSelectEvent) {
        if (event !== tradeTabBrokerSelect) {
            tradeTabBrokerSelect = event
            setMenuIndex(INDEX_TRADE)
        }
    }

    /**
     * 底部导航栏Tab样式处理
     *
     * @param ico           ICON 文件名
     * @param text          底部导航标题
     * @return BaseTabItem
     */
    private fun createTabItem(ico: String, text: String): BaseTabItem {
        val item = MainNormalItemView(this)
        item.initialize(ico, text)
        // Label colours are packed ARGB ints, the first for unchecked and the second for checked
        // items.
        item.setTextDefaultColor(-6710877)
        item.setTextCheckedColor(-15549)
        return item
    }

    private fun observeGlobalLayout(set: Boolean) {
        // contentView is set in initView; without it there is no view tree to observe.
        if (null == contentView) {
            return
        }
        if (set) {
            //设置软键盘的监听
            contentView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        } else {
            //移除软键盘的监听
            contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    private fun setStatusBarColor(index: Int) {
        StatusBarHelper.applyStatusBarStyle(this)
    }

    fun toQuoteTab() {
        setMenuIndex(2)
    }

    /**
     * Page 3 is INDEX_TRADE; onToTradeTab uses this helper.
     */
    fun toTradeTab() {
        setMenuIndex(3)
    }

    /**
     * All tab changes pass through here. Out-of-range values fall back to INDEX_FIND, so both the
     * default -1 from handleMenuIntent and 5 select page 0. ViewPager calls onPageSelected only
     * when the page actually changes, so selecting the current page leaves currentFragment
     * unchanged.
     */
    fun setMenuIndex(index: Int) {
        var mIndex = index
        if (index < 0 || index >= 5) {
            mIndex = INDEX_FIND
        }


        setViewPagerItem(mIndex)


        setCurrentIndex(mIndex)
        setStatusBarColor(index)

    }

    private fun registerNetChangeReceiver() {
        // The null check prevents double registration; unregisterNetChangeReceiver clears the
        // field in onDestroy.
        if (netChangeReceiver == null) {
            netChangeReceiver = NetChangeReceiver(this)
            val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            registerReceiver(netChangeReceiver, intentFilter)
        }
    }

    private fun checkAccountStatus() {
        // Requests the status only while MyApplication's userOpenAccountStatus is still null.
        if (MyApplication.getInstance().userOpenAccountStatus == null) {
            AppNavigator.requestOpenAccountStatus()
        }
    }

    fun dialogCancelClick(agreementData: PrivacyAgreementData) {
        // Shown after the consent dialog is declined: the left button sets browse-only, and the
        // right button stores the version exactly as the first dialog's OK does.
        CustomDialogWithBuilderMode.Builder(this)
                .setTitleBold()
                .setCancelable2(false)
                .setContent(agreementData.disAgree.content)
                .setContentLinks(true, agreementData.disAgree.list)
                .setContentBold()
                .setContentTextStyle(R.color.NC1, 14)
                .setLeftButton(true, "仅浏览", R.color.NC8, R.color.NC4, 16, 2)
                .setRightButton(true, "同意并继续", R.color.NC13, R.color.NC9, 16, 2)
                .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                    override fun onLeftButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        // 浏览
                        SharedPreferencesManager.putBoolean2(this@MainActivity, "APP_READ_ONLY", true)
                        // Browse-only now passes the check, so update checks run, but StartupTask
                        // is not started, unlike acceptance in dialogOkClick.
                        checkPrivacyAgreement()
                        return false
                    }

                    override fun onRightButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        // 同意并继续
                        SharedPreferencesManager.putString(this@MainActivity, "PRIVATE_AGREEMENT_ID", agreementData.version)
                        dialogOkClick()
                        return false
                    }


                    override fun onBannerClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }

                    override fun onOkButtonClick(dialog: CustomDialogWithBuilderMode, view: View): Boolean {
                        return false
                    }

                })
                .showDialog()
    }

    fun dialogOkClick() {
        // StartupTask starts first, then the update checks, which pass because
        // PRIVATE_AGREEMENT_ID was stored just before.
        StartupTask(this).start()
        checkPrivacyAgreement()
    }

    private fun handleIntent() {
        val intent = intent
        // The extra is read twice, with -1 to test whether it is present and then with 0 as
        // default; for example, an extra of 3 selects the trade tab.
        if (intent.getIntExtra("is_go_tab_index", -1) != -1) {
            val index = intent.getIntExtra("is_go_tab_index", 0)
            setMenuIndex(index)

            intent.getStringExtra(BUNDLE_ACTION_HOME)
        }
        val urlType = intent.getStringExtra("urlType")
        // Without a urlType there is no link to open.
        if (StringUtils2.isEmpty(urlType)) {
            return
        }
        val id = intent.getStringExtra("id")
        // If the params extra is missing, the cast of null to ParamsList throws and the catch
        // skips opening the page, so params must be present even though only urlType and id choose
        // the target.
        try {
            val params = intent.getSerializableExtra("params") as ParamsList
            params.params
            // Only the HTML5 type is handled, with id carrying the URL.
            if (BrowserUrlTypeEnum.HTML5.value == urlType) {
                openHtml5Url(id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendUpdateInform() {
        val intent = Intent()
        // Each new_message broadcast is relayed as an update_inform broadcast.
        intent.action = "update_inform"
        sendBroadcast(intent)
    }

    private fun handleMenuIntent() {

        val intent = intent
        // An absent extra gives INDEX_DEFAULT, which setMenuIndex maps to page 0; any explicit
        // value other than -1 also hands the intent to PushManager.pushOnHome.
        val menuIndex = intent.getIntExtra("menuIndex", INDEX_DEFAULT)
        setMenuIndex(menuIndex)
        if (menuIndex != INDEX_DEFAULT) {
            PushManager.pushOnHome(intent, this)
        }

    }

    /**
     * Declared inner so it can switch tabs on this activity; force_logout returns to page 0.
     */
    private inner class MessageReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "new_message" -> {
                    sendUpdateInform()
                }
                "force_logout" -> {
                    setMenuIndex(0)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        findViews = false
        isRegistermMessageStateListener = true
        super.onCreate(savedInstanceState)
        initView()
        // initView has already built the views and tabs, but everything below is skipped when the
        // activity is sent back through Splash.
        if (reStartActivity()) {
            return
        }
        registerMessageReceiver()
        handleMenuIntent()
        handleIntent()
        registerNetChangeReceiver()
        registerForceUpdateExit()
        initUpdateSoftView()
        loadPrivacyAgreement()
        // Created here because onStart, onStop and onActivityResult forward to it; when finish()
        // is called during onCreate, Android goes straight to onDestroy, which does not use it.
        pHuaweiPushInterface = JPluginPlatformInterface(applicationContext)
        // Requested every time here; onResume's checkAccountStatus only requests again while no
        // status is stored.
        AppNavigator.requestOpenAccountStatus()
        loadEncryptType()
        // Certificate permissions are requested only for a logged-in user whose sign SDK is not
        // initialised and whose encryptType is 1; EncryptInitCallback then checks the certificate.
        if (!MyApplication.hasInitSignSDK && UserSession.isLoggedIn() && MyApplication.encryptType == 1) {
            CertManager.requestPermissions(EncryptInitCallback())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageBus.getInstance().unsubscribe(this)
        if (messageReceiver != null) {
            // The receiver may already be unregistered, so the IllegalArgumentException from
            // unregisterReceiver is ignored.
            try {
                unregisterReceiver(messageReceiver)
            } catch (e: IllegalArgumentException) {
            }

            messageReceiver = null
        }
        unregisterNetChangeReceiver()
        DaoUtil.getMyStockEventInstance().closeDataBase()
    }

    override fun setLayout() {
        setContentView(R.layout.group_main_new)
    }


    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the keyboard listener and EventBus subscriptions are active
        // only in the foreground, and sticky events posted meanwhile wait for the next onResume.
        observeGlobalLayout(false)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result goes to the JPush interface and is also posted on EventBus as an
        // ActivityResultEvent for other subscribers.
        pHuaweiPushInterface.onActivityResult(this, requestCode, resultCode, data)
        EventBus.getDefault().post(ActivityResultEvent(requestCode, resultCode, data))
    }

    override fun onNetworkChanged(connected: Boolean) {
        // Only the selected tab is told; INDEX_DEFAULT or an out-of-range index is ignored, and so
        // is a fragment that is not yet attached.
        if (currentIndex > INDEX_DEFAULT && currentIndex < fragments.size) {
            val fragment = fragments[currentIndex]
            if (fragment.isAdded) {
                fragment.onNetWorkChange(connected)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent that handleIntent reads; menuIndex is
        // not read again on this path.
        setIntent(intent)
        handleIntent()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The current tab may consume back first by returning true from check(). Otherwise a
            // second press within 2000 ms finishes the activity: presses at 0 and 1500 ms exit,
            // while presses at 0 and 2500 ms only show the toast again.
            if (currentFragment is FragmentBackPressListener) {
                if ((currentFragment as FragmentBackPressListener).check()) {
                    return true
                }
            }
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastTool.showToast("再按一次返回键退出程序")
                lastBackPressTime = System.currentTimeMillis()
            } else {
                this.finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onToTradeTab(event: BoolFlag) {
        toTradeTab()
        EventBus.getDefault().removeStickyEvent(event)
    }


    override fun onStart() {
        super.onStart()
        pHuaweiPushInterface.onStart(this)
    }


    override fun onStop() {
        super.onStop()
        pHuaweiPushInterface.onStop(this)
    }

    fun reStartActivity(): Boolean {
        // Without Splash's start-up (display metrics unset, e.g. after the process was killed) the
        // app goes back through Splash, and the caller skips the rest of its setup.
        if (DeviceInfo.displayMetrics == null) {
            finish()
            val intent = Intent()
            intent.setClass(this, Splash::class.java)
            startActivity(intent)
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Registering delivers pending sticky BrokerSelectEvent and BoolFlag events at once, on
        // the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        observeGlobalLayout(true)
        PushSettings.checkPush(this, 1)
        if (messageReceiver == null) {
            registerMessageReceiver()
        }
        // With no login and no token, the device is registered and the rest of onResume is
        // skipped, including theme loading and certificate checks.
        if (!UserSession.isLoggedIn() && StringUtils2.isEmpty(UserSession.getUserToken())) {
            UserSession.registerDevice(this, true)
            return
        }

        if (UserSession.isLoggedIn()) {
            checkAccountStatus()
        }
        UserSession.refreshOpenAccount()

        loadAppTheme()
        isClickRed = false
        // With the sign SDK already initialised and needCheckSignSDK set to 1, dialog 0 is shown
        // for 5000 ms before the certificate check, and this repeats on each onResume that meets
        // the condition.
        if (UserSession.isLoggedIn() && MyApplication.hasInitSignSDK && MyApplication.needCheckSignSDK == 1 && MyApplication.encryptType == 1) {
            showDialog(0)
            Handler().postDelayed({
                closeDialog(0)
                CertManager.checkCert(UserSession.getUserPhone(), null)
            }, 5000)
        }
    }

    companion object {
        const val BUNDLE_ACTION_HOME = "bundle_action_home"
        const val BUNDLE_VALUE_GO_STRATEGY_GROUD = "go_strategy_groud"
        const val BUNDLE_VALUE_GO_SMART_STRATEGY = "go_smart_strategy"
        /**
         * Same string that handleIntent reads as a literal.
         */
        const val BUNDLE_IS_GO_TAB_INDEX = "is_go_tab_index"
        @JvmField
        var INDEX_FIND = 0
        @JvmField
        var INDEX_TRADE = 3
        @JvmField
        var INDEX_DEFAULT = -1

    }
}
