/*
 * Shows a discussion topic: the topic body sits in a WebView placed inside a scroll layout, and
 * below it one shared adapter shows either the comments or the people who liked the topic.
 * onCreate runs initView to wire listeners and initData to request the first comment page and the
 * like list. onTopicCommentsLoaded takes the first item of comment page 1 as the topic head, and
 * initHeadInfo then loads the web page and sets up the share, like, follow and favorite controls.
 * Comments page through initRequest.page and likes through likePeopleIndex, and each list keeps
 * its own can-load-more flag so switching tabs restores the right footer state.
 */
package com.talrevel.stock.topic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.NewTopicBinding
import app.face.EmojiSpanner
import util.Logger2
import util3.NetworkUtils
import app.network.RxHttp
import app.ui2.NavigationBarUtil
import com.talrevel.stock.R
import com.talrevel.stock.ImagePagerActivity
import com.talrevel.stock.WebActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicShareActivity
import com.talrevel.stock.data.entity.DraftLocalData
import com.talrevel.stock.data.entity.FriendData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.ShareTypeEnum
import com.talrevel.stock.data.entity.UserData
import com.talrevel.stock.data.entity.kotlinData.NewTopicData
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment
import com.talrevel.stock.data.entity.kotlinData.NewTopicLikePeopleData
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.data.manager.DraftStorage
import com.talrevel.stock.data.manager.TypedRequestSender
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.keybord.DispatchLinearLayout
import com.talrevel.stock.keybord.SoftKeyboard
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.loading.LoadingDialog
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import util3.IntCallback
import util3.StringUtils2
import util3.ViewResizer

class NewTopicActivity : SystemBasicShareActivity() {

    private lateinit var binding: NewTopicBinding

    private lateinit var wvContent: WebView

    /**
     * Holds only replies, never the topic head, because the first item of page 1 is removed before
     * the page is appended. The adapter is built over this same list object, so
     * notifyDataSetChanged shows new additions.
     */
    private val topicCommentList = ArrayList<NewTopicDataComment>()
    /**
     * Typed as NewTopicDataComment so that the same adapter can show it after setNewData.
     */
    private val topicLikePeople = ArrayList<NewTopicDataComment>()
    private val adapter = NewTopicAdapter(topicCommentList)
    private lateinit var mNewTopicData: NewTopicData
    /**
     * The first item of the page-1 comment response, treated as the topic's own post. It stays
     * null until that page arrives.
     */
    private var headInfo: NewTopicDataComment? = null

    /**
     * Selects which list refreshData, loadMore and showNoMoreData act on. The two bottom tabs
     * toggle it.
     */
    private var isShowingComment = true
    /**
     * One-based page of the like list. A value of 1 marks a refresh, so onLikePeopleLoaded
     * finishes the refresh rather than load-more.
     */
    private var likePeopleIndex = 1
    /**
     * Remembers whether more comment pages exist, so the comments tab can re-enable load-more when
     * the user switches back to it.
     */
    private var templeCommentCanLoadMore = false

    /**
     * The like-list counterpart of templeCommentCanLoadMore. It also decides whether the no-more
     * footer shows for likes.
     */
    private var templeLikePeopleCanLoadMore = false

    /**
     * Gates the one-time head setup in initHeadInfo. refreshData and onStarEvent set it, and the
     * first pass through the head setup clears it.
     */
    private var refreshHead = true
    private var mainUserId: String? = null

    /**
     * Set once the bottom of the web content scrolls above the comment bar, so readAll runs only
     * once. onPause resets it.
     */
    private var readAll = false

    private val audioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Start of the five-second reading window used by readAll. onCreate sets it, and each finished
     * page load resets it.
     */
    private var initTime = 0L
    /**
     * Created in readAll and shut down in onPause.
     */
    private var scheduledService: ScheduledExecutorService? = null

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(this).setStyle(1).create()
    }

    override fun setLayout() {
        binding = NewTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initView() {

        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        ViewResizer.assistActivity(this)
        loadingDialog?.setCanceledOnTouchOutside(true)
        // Must run before anything touches wvContent, because the scroll listener below and
        // initHeadInfo both use it.
        initWeb()
        binding.titleBackBtn.setOnClickListener {
            finish()
        }

        binding.refresh.setOnRefreshListener { refreshData() }
        binding.refresh.setOnLoadMoreListener { loadMore() }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        adapter.setOnReplyClickListener(object : NewTopicAdapter.OnReplyClickListener {
            // Reused for every screen-coordinate lookup, first for the tapped row and then for the
            // editor.
            private var location = IntArray(2)
            override fun onReplyClick(position: Int, item: NewTopicDataComment) {
                // A true result ends the handler early, so the editor does not open.
                if (UserManager.checkLoginOrBindType(this@NewTopicActivity, 1)) {
                    return
                }

                val targetView: View = binding.recyclerView.getChildAt(position)
                targetView.getLocationOnScreen(location)
                // Screen Y of the bottom edge of the tapped row.
                val targetY = location[1] + targetView.measuredHeight
                Logger2.debug("location", location[1].toString())

                binding.skBoard.openEditor(
                    item.mainID.toString(),
                    item.id.toString(),
                    "@${item.userName}"
                )
                // After 300 ms the editor is laid out. If the row bottom lies below the editor
                // top, the content scrolls by the overlap. Example: a row bottom at 1500 and an
                // editor top at 1200 scroll the content by 300 px.
                handler.postDelayed(Runnable {
                    binding.skBoard.getLocationOnScreen(location)
                    Logger2.debug("location", location[1].toString())
                    if (targetY > location[1]) {
                        binding.scrollView.fling(targetY - location[1])
                        binding.scrollView.smoothScrollBy(0, targetY - location[1])
                    }
                }, 300)

            }
        })
        binding.topicBottom.commentTab.setOnClickListener {
            // The active tab is disabled so that it cannot be tapped again, and the other tab is
            // re-enabled.
            binding.topicBottom.commentTab.isEnabled = false
            binding.topicBottom.likeTab.isEnabled = true
            isShowingComment = true
            // Restores the remembered comment paging state before the adapter swaps back to the
            // comment list.
            binding.refresh.setEnableLoadMore(templeCommentCanLoadMore)
            adapter.setNewData(topicCommentList)
            showNoMoreData()
        }
        binding.topicBottom.likeTab.setOnClickListener {
            binding.topicBottom.commentTab.isEnabled = true
            binding.topicBottom.likeTab.isEnabled = false
            isShowingComment = false
            binding.refresh.setEnableLoadMore(templeLikePeopleCanLoadMore)
            adapter.setNewData(topicLikePeople)
            showNoMoreData()
        }
        binding.skBoard.init(this, binding.refresh)
        // The comment bar hides while the editor is open. When the editor closes, the bar shows
        // the current draft text.
        binding.skBoard.setOnSoftContainerVisibilityChangeListener(object : SoftKeyboard.OnSoftContainerChangeListener {
            override fun onVisibilityChanged(isShown: Boolean) {
                if (!isShown) {
                    showDraft(binding.skBoard.draft)
                }
                val visibility: Int = if (isShown) View.GONE else View.VISIBLE
                binding.commentBar.visibility = visibility
            }

            override fun onHidden() {
                showDraft(binding.skBoard!!.draft)

                // After one second, comments reload from page 1. refreshHead is not set here, so
                // initHeadInfo only updates the counts and skips the rest of the head setup.
                handler.postDelayed({
                    topicCommentList.clear()
                    initRequest.page = 1
                    getTopicCommentData()
                }, 1000)
            }
        })
        binding.replyCount.setOnClickListener {
            if (UserManager.checkLoginOrBindType(this, 1)) {
                return@setOnClickListener
            }
            binding.skBoard.openEditor(initRequest.mid)
        }
        binding.commentInput.setOnClickListener {
            if (UserManager.checkLoginOrBindType(this, 1)) {
                return@setOnClickListener
            }
            binding.skBoard.openEditor(initRequest.mid)
        }

        // One listener serves both layouts. On ACTION_DOWN it decides the result for the whole
        // gesture: if the editor is visible it closes the editor and consumes every later event of
        // that gesture, otherwise it passes events through.
        val listener = object : DispatchLinearLayout.OnDispatchTouchEventListener {
            private var consumed: Boolean = false

            override fun onDispatchTouchEvent(ev: MotionEvent): Boolean {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    consumed = if (binding.skBoard!!.visibility == View.VISIBLE) {
                        binding.skBoard!!.resetInput()
                        true
                    } else {
                        false
                    }
                }
                return consumed
            }
        }

        binding.contentLayout.setOnDispatchTouchEventListener(listener)
        binding.dispatchLayout.setOnDispatchTouchEventListener(listener)

        // Reused on every scroll callback so that scrolling does not allocate a new array.
        val outLocation = IntArray(2)
        // 处理文章已读
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
                _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            if (!readAll) {
                wvContent.getLocationOnScreen(outLocation)
                val webTop = outLocation[1]
                // 是否滑过评论栏
                binding.commentBar.getLocationOnScreen(outLocation)
                val commentTop = outLocation[1]
                // The content counts as read when the web view bottom is above the comment bar
                // top. Example: webTop -800 plus a height of 2000 gives 1200, which is less than a
                // commentTop of 1300.
                if (webTop + wvContent.measuredHeight < commentTop) {
                    readAll = true
                    readAll()
                }
            }
        })
    }

    private fun readAll() {
        // Time left until five seconds after initTime, clamped to zero below. Example: initTime
        // 10000 and now 12000 give a delay of 3000 ms.
        val delay = initTime + 1000 * 5 - System.currentTimeMillis()
        scheduledService = Executors.newScheduledThreadPool(1)

        // 创建简单的调度
        scheduledService!!.schedule(Runnable {
        }, if (delay <= 0) 0L else delay, TimeUnit.MILLISECONDS)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWeb() {
        val activity = this
        // Lets the WebView draw the whole document instead of only its visible part, which the
        // page screenshot in shareDownload relies on. It must be called before any WebView is
        // created.
        WebView.enableSlowWholeDocumentDraw()
        wvContent = WebView(this)
        // Removes these built-in bridge names before this activity registers its own.
        wvContent.removeJavascriptInterface("searchBoxJavaBridge_")
        wvContent.removeJavascriptInterface("accessibility")
        wvContent.removeJavascriptInterface("accessibilityTraversal")
        // The same activity object is exposed under two names. Page script can call only its
        // @JavascriptInterface members, such as isWifi and previewImage.
        wvContent.addJavascriptInterface(
            activity,
            "ngw"
        )
        wvContent.addJavascriptInterface(
            activity,
            "android"
        )

        // Nested scrolling is off so the outer NestedScrollView moves the content together with
        // the comment list.
        wvContent.isNestedScrollingEnabled = false

        wvContent.setInitialScale(1)
        val websettings = wvContent.settings
        websettings.javaScriptEnabled = true
        websettings.useWideViewPort = true

        // Text autosizing, together with the wide viewport and overview mode, fits the page to the
        // view width.
        websettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        websettings.loadWithOverviewMode = true
        websettings.useWideViewPort = true
        websettings.builtInZoomControls = true

        websettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Zoom stays disabled even though built-in zoom controls were enabled above.
        websettings.setSupportZoom(false)

        wvContent.webChromeClient = NewTopicChromeClient()

        wvContent.webViewClient = object : WebViewClient() {
            // Waits 500 ms, then reveals the bottom bar and the list that refreshData hid. It also
            // restarts initTime, so the reading window starts once the page has loaded.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                handler.postDelayed({
                    binding.topicBottom.bottomContent.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.VISIBLE
                    initTime = System.currentTimeMillis()
                }, 500L)

            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // Links with this prefix are handled in the app by TopicUrlParser and are never
                // loaded in the view.
                if (url.startsWith("niu://niumark.markdown")) {

                    TopicUrlParser.handleUrl(url, activity)
                    return true
                }
                // The base request overload passes the URL string to the overload below, so every
                // link not matched above ends up there too.
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Opens any URL that reaches this overload in a separate WebActivity, so the topic
            // view itself never navigates away.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                val context = ActivityRequestContext()
                context.requestID = -1
                context.url = url
                moveNextActivity(WebActivity::class.java, context)
                return true
            }
        }
    }

    private fun initData() {
        // Shows the loader, then requests comments and likes, fills the comment bar from a stored
        // draft and reports a view through bbsCounter.
        if (initRequest != null) {
            loadingDialog.show()
            refreshData()
            getTopicLikePeopleData()
            showDraft(null)
            bbsCounter(initRequest.mid, 1)
        }
    }

    private fun bbsCounter(mid: String, type: Int) {
        val list = ArrayList<KeyValueData>()
        list.add(KeyValueData("bbsId", mid))
        list.add(KeyValueData("type", type))
    }

    private fun checkTaskStatus(type: Int) {
    }

    /**
     * Advances only the page of the visible list. A failed comment request later rolls the page
     * back.
     */
    private fun loadMore() {
        if (isShowingComment) {
            initRequest.page++
            getTopicCommentData()
        } else {
            likePeopleIndex++
            getTopicLikePeopleData()
        }

    }

    /**
     * A comment refresh hides the bottom bar and the list until the page finishes loading or the
     * request fails. It also sets refreshHead so the head is rebuilt.
     */
    override fun refreshData() {
        if (isShowingComment) {
            initRequest.page = 1
            topicCommentList.clear()
            refreshHead = true
            binding.topicBottom.bottomContent.visibility = View.INVISIBLE
            binding.recyclerView.visibility = View.INVISIBLE
            getTopicCommentData()
        } else {
            likePeopleIndex = 1
            topicLikePeople.clear()
            getTopicLikePeopleData()
        }
    }

    private fun getTopicCommentData() {
        AppNavigator.requestTopicList(initRequest.mid, initRequest.page, 0)
        val listRequest: ArrayList<KeyValueData> = ArrayList()
        listRequest.add(KeyValueData("usertoken", UserManager.getUserToken()))
        listRequest.add(KeyValueData("mid", initRequest.mid))
        listRequest.add(KeyValueData("type", 0))
        listRequest.add(KeyValueData("id", ""))
        listRequest.add(KeyValueData("size", 20))
        listRequest.add(KeyValueData("sorttype", 2))
        // One-based page index, with pages of 20 items.
        listRequest.add(KeyValueData("index", initRequest.page))

        mDisposables.add(
            RxHttp.requestWithError(120, listRequest, NewTopicData::class.java, NewTopicDataCallback(this)) {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
                binding.refresh.finishRefresh()
                binding.refresh.finishLoadMore()
                binding.topicBottom.bottomContent.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                if (initRequest.page > 1) {
                    initRequest.page--
                }
            }
        )
    }

    private fun getTopicLikePeopleData() {
        val listRequest: ArrayList<KeyValueData> = ArrayList()
        listRequest.add(KeyValueData("index", likePeopleIndex))
        listRequest.add(KeyValueData("id", initRequest.mid))


        mDisposables.add(
            RxHttp.request(350, listRequest, NewTopicLikePeopleData::class.java, NewTopicLikeListCallback(this))
        )
    }

    private class NewTopicChromeClient : WebChromeClient()

    /**
     * Each handler takes the activity as a parameter and works directly on its private fields.
     */
    companion object {
        @JvmStatic
        fun onLikePeopleLoaded(activity: NewTopicActivity, data: NewTopicLikePeopleData) {
            activity.topicLikePeople.addAll(data.data.dataList)
            // More pages exist while the total page count exceeds the current index. Example: a
            // total of 3 with index 2 gives true.
            activity.templeLikePeopleCanLoadMore = data.data.dataTotalPage > data.data.dataIndex
            // While the comments tab is visible the data is only stored, and the tab click applies
            // it later.
            if (!activity.isShowingComment) {
                activity.binding.refresh.setEnableLoadMore(activity.templeLikePeopleCanLoadMore)
                if (activity.likePeopleIndex == 1) {
                    activity.binding.refresh.finishRefresh()
                } else {
                    activity.binding.refresh.finishLoadMore()
                }
                activity.adapter.notifyDataSetChanged()
                activity.showNoMoreData()
            }
        }

        @JvmStatic
        fun onRelationLoaded(activity: NewTopicActivity, listRequest: ArrayList<KeyValueData>, data: FriendData) {
            // A relation of "0" shows the follow button. A click copies the request list before
            // adding op=add, so the captured list stays unchanged for later clicks.
            if (data.relation == "0") {
                activity.binding.followBtn.visibility = View.VISIBLE
                activity.binding.followBtn.setOnClickListener {
                    val followRequest = ArrayList(listRequest)
                    followRequest.add(KeyValueData("op", "add"))
                    activity.mDisposables.add(
                        RxHttp.request(46, followRequest, UserData::class.java, NewTopicUserCallback(activity))
                    )
                }
            } else {
                activity.binding.followBtn.visibility = View.GONE
            }
        }

        @JvmStatic
        fun onLikeResponse(activity: NewTopicActivity, it: String) {
            // Reloads likes from page 1 so that the list reflects the change.
            activity.likePeopleIndex = 1
            activity.topicLikePeople.clear()
            activity.getTopicLikePeopleData()
        }

        @JvmStatic
        fun onRelationUpdated(activity: NewTopicActivity, userData: UserData) {
            // Hides the follow button only when the result is "1".
            if (userData.result == "1") {
                activity.binding.followBtn.visibility = View.GONE
            }
        }

        @JvmStatic
        fun onUnlikeResponse(activity: NewTopicActivity, it: String) {
            // Reloads likes from page 1, as onLikeResponse does.
            activity.likePeopleIndex = 1
            activity.topicLikePeople.clear()
            activity.getTopicLikePeopleData()
        }

        @JvmStatic
        fun showLikeError(data: NewTopicLikePeopleData) {
            ToastTool.showNewToast(data.message)
        }

        @JvmStatic
        fun onTopicCommentsLoaded(activity: NewTopicActivity, it: NewTopicData) {
            if (activity.loadingDialog!!.isShowing()) {
                activity.loadingDialog!!.dismiss()
            }

            activity.mNewTopicData = it

            if (it.setting != null) {
                activity.adapter.setSettings(activity.mNewTopicData.setting!!)
            }
            // Load-more stays on until the index equals the total. Example: index 2 of total 2
            // turns it off.
            activity.binding.refresh.setEnableLoadMore(activity.mNewTopicData.dataIndex != activity.mNewTopicData.dataTotalPage)
            activity.templeCommentCanLoadMore = activity.mNewTopicData.dataIndex != activity.mNewTopicData.dataTotalPage
            // On page 1 the first item becomes headInfo and is removed from the data before the
            // rest is appended. initHeadInfo runs on every page-1 response, but refreshHead limits
            // the full setup to one pass.
            if (it.dataIndex == 1) {
                activity.binding.refresh.finishRefresh()
                if (activity.mNewTopicData.data.isNotEmpty()) {
                    activity.headInfo = activity.mNewTopicData.data[0]
                    activity.mNewTopicData.data.removeAt(0)
                    activity.initHeadInfo()
                }
            } else {
                activity.binding.refresh.finishLoadMore()
            }
            activity.topicCommentList.addAll(activity.mNewTopicData.data)
            activity.adapter.notifyDataSetChanged()

            activity.showNoMoreData()
        }
    }

    /**
     * Updates the share visibility and reply count on every call. Everything after the refreshHead
     * check runs once per refresh.
     */
    private fun initHeadInfo() {
        mainUserId = headInfo!!.userID.toString()

        // allowShare 0 hides both share entry points.
        val jumpVisibility = if (mNewTopicData.allowShare == 0) View.GONE else View.VISIBLE
        binding.shareImg.visibility = jumpVisibility
        binding.topicBottom.shareGroup.visibility = jumpVisibility
        if (headInfo!!.replyNum > 0) {
            binding.replyCount.text = TopicCommentFormatter.formatCount(headInfo!!.replyNum)
        } else {
            binding.replyCount.text=""
        }

        if (!refreshHead) {
            return
        }
        refreshHead = false
        if (headInfo == null) {
            return
        }

        requestRelation()

        StringUtils2.loadImage(headInfo!!.userLogoUrl, binding.userLogo, 6)
        binding.userName.text = headInfo!!.userName

        val activity = this


        binding.userLogo.setOnClickListener {
            AppNavigator.openPersonPage(50, headInfo!!.userID.toString(),headInfo!!.userName, true)
        }
        binding.userName.setOnClickListener {
            AppNavigator.openPersonPage(50, headInfo!!.userID.toString(),headInfo!!.userName, true)
        }


        // Any share result except the cancel button counts as a share. pendingType 0, 1 or 2
        // selects the typed request to send, and any other value sends none.
        val shareListener = IntCallback { state ->
            Logger2.debug("share", "share")
            if (state != R.id.cancelShareBtn) {
                bbsCounter(mNewTopicData.mainId.toString(), 2)
                when (TypedRequestSender.pendingType) {
                    0 -> TypedRequestSender.sendTypedRequest(29, mNewTopicData.mainId.toString(), "")
                    1 -> TypedRequestSender.sendTypedRequest(34, mNewTopicData.mainId.toString(), "")
                    2 -> TypedRequestSender.sendTypedRequest(44, mNewTopicData.mainId.toString(), "")
                }
            }
        }
        // A null or empty share URL is passed through as it is. A URL that already contains
        // "packtype", in any case, stays as it is. Otherwise "&packtype=501" is appended, so a URL
        // ending in ?id=5 becomes ?id=5&packtype=501.
        val jumpUrl =  if (mNewTopicData.shareUrl.isNullOrEmpty()) mNewTopicData.shareUrl  else (
                if (mNewTopicData.shareUrl.lowercase(Locale.getDefault()).contains("packtype")) {
                    mNewTopicData.shareUrl.toString()
                } else  mNewTopicData.shareUrl.toString()+"&packtype=501"
                )
        setShareInfo(mNewTopicData.title,mNewTopicData.content,jumpUrl , ShareTypeEnum.TOPIC_10.value,mNewTopicData.mainId.toString(),1,shareListener)

        binding.shareImg.setOnClickListener {
            setShowDownload(true)
            openShare(
                mNewTopicData.title,mNewTopicData.content,
                jumpUrl, ShareTypeEnum.TOPIC_10.value,mNewTopicData.mainId.toString(),1,shareListener
            )
        }


        // The download button saves a page screenshot. Every other button posts its view id as a
        // message to handler.
        val listener = View.OnClickListener { v ->
            if (v.id == R.id.downloadBtn) {
                shareDownload()
            } else {
                handler.sendEmptyMessage(v.id)
            }
        }
        binding.topicBottom.shareWechat.setOnClickListener(listener)
        binding.topicBottom.shareMoments.setOnClickListener(listener)
        binding.topicBottom.shareQq.setOnClickListener(listener)
        binding.topicBottom.shareWeibo.setOnClickListener(listener)
        binding.topicBottom.shareImage.setOnClickListener(listener)
        binding.topicBottom.shareCopy.setOnClickListener(listener)


        // With both tag and color present, the label is URL-encoded as UTF-8 and sent with the
        // color.
        if (initRequest.topicTag != null && initRequest.topicTagColor != null) {
            wvContent.loadUrl(
                headInfo!!.h5url
                        + "?bbsid=" + initRequest.mid
                        + "&showpreview=0&usertoken=" + UserManager.getUserToken()
                        + "&label=" + URLEncoder.encode(initRequest.topicTag, "UTF-8")
                        + "&tcolor=" + initRequest.topicTagColor
            )
        } else {
            wvContent.loadUrl(
                headInfo!!.h5url
                        + "?bbsid=" + initRequest.mid
                        + "&showpreview=0&usertoken=" + UserManager.getUserToken()
            )
        }
        // 不输出带用户令牌的参数
        Logger2.debug("url", wvContent.url?.substringBefore("?"))
        // The web view is added only once. A second addView would throw because the view already
        // has a parent.
        if (wvContent.parent == null) {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            binding.contentLayout.addView(wvContent, 0, layoutParams)
        }

        setLikeView(headInfo!!)


        // The request list is built once per head setup. likedType is held by reference, so
        // changing its value on a click changes the op that every request from this list sends.
        val listRequest: ArrayList<KeyValueData> = ArrayList()
        listRequest.add(KeyValueData("userToken", UserManager.getUserToken()))
        listRequest.add(KeyValueData("mid", headInfo!!.mainID.toString()))
        listRequest.add(KeyValueData("id", headInfo!!.id.toString()))
        val likedType = KeyValueData("op", headInfo!!.like)
        listRequest.add(likedType)
        val listenerLike = View.OnClickListener {

            if (UserManager.checkLoginOrBindType(this@NewTopicActivity, 1)) {
                return@OnClickListener
            }
            // The local like state and count flip before the request is sent. Example: a liked
            // head with 10 likes becomes unliked with 9 and sends op "0".
            if (headInfo!!.like == 1) {
                headInfo!!.like = 0
                likedType.value = "0"
                headInfo!!.likeNum = headInfo!!.likeNum - 1
                mDisposables.add(RxHttp.requestString(89, listRequest, NewTopicTextCallback(activity)))

            } else {
                headInfo!!.like = 1
                likedType.value = "1"

                headInfo!!.likeNum = headInfo!!.likeNum + 1

                mDisposables.add(RxHttp.requestString(89, listRequest, NewTopicTitleCallback(activity)))

                // Only a new like sends a typed request, chosen by pendingType.
                when (TypedRequestSender.pendingType) {
                    0 -> TypedRequestSender.sendTypedRequest(31, headInfo!!.mainID.toString(), headInfo!!.id.toString())
                    1 -> TypedRequestSender.sendTypedRequest(36, headInfo!!.mainID.toString(), headInfo!!.id.toString())
                    2 -> TypedRequestSender.sendTypedRequest(46, headInfo!!.mainID.toString(), headInfo!!.id.toString())
                }
                ToastTool.showLikeToast(activity)


            }
            // Redraws from the updated local state without waiting for the server.
            setLikeView(headInfo!!)
        }
        binding.likeImg.setOnClickListener(listenerLike)
        binding.topicBottom.likeImgBig.setOnClickListener(listenerLike)

        binding.favoriteImg.setOnClickListener {
            if (UserManager.checkLoginOrBindType(this, 1)) {
                return@setOnClickListener
            }
            // Toggles between 1 and 0. Any other value is left unchanged but is still sent as op.
            if (mNewTopicData.favorited == 1) {
                mNewTopicData.favorited = 0
            } else if (mNewTopicData.favorited == 0) {
                mNewTopicData.favorited = 1
                when (TypedRequestSender.pendingType) {
                    0 -> TypedRequestSender.sendTypedRequest(32, headInfo!!.mainID.toString(), "")
                    1 -> TypedRequestSender.sendTypedRequest(37, headInfo!!.mainID.toString(), "")
                    2 -> TypedRequestSender.sendTypedRequest(47, headInfo!!.mainID.toString(), "")
                }
            }


            val params = ArrayList<KeyValueData>()
            params.add(KeyValueData("usertoken", UserManager.getUserToken()))
            params.add(KeyValueData("id", headInfo!!.mainID.toString()))
            params.add(KeyValueData("op", mNewTopicData.favorited))
            // Blocks repeat taps for one second.
            binding.favoriteImg.isClickable = false
            handler.postDelayed({ binding.favoriteImg.isClickable = true }, 1000)
            mDisposables.add(RxHttp.request(52, params, NewTopicLikePeopleData::class.java, NewTopicLikePeopleCallback()))

            setFavorite()
        }
        setFavorite()

    }

    private fun requestRelation() {

        // No relation is requested when there is no author id or the author is the current user.
        if (StringUtils2.isEmpty(mainUserId) || UserManager.isCurrentUser(mainUserId)) {
            return
        }
        val list = ArrayList<KeyValueData>()
        list.add(KeyValueData("usertoken", UserManager.getUserToken()))
        list.add(KeyValueData("relationID", mainUserId))

        mDisposables.add(RxHttp.request(68, list, FriendData::class.java, NewTopicFriendCallback(this, list)))


    }

    private fun setFavorite() {
        binding.favoriteImg.setImageResource(if (mNewTopicData.favorited == 0) R.drawable.new_topic_star else R.drawable.new_topic_stared)
        // The adapter's reply display follows the favorite state, shown when favorited is 1.
        adapter.setShowReply(mNewTopicData.favorited == 1)
    }

    private fun setLikeView(headInfo: NewTopicDataComment) {
        // A zero or negative count shows no number.
        if (headInfo.likeNum > 0) {
            binding.likeCount.text = TopicCommentFormatter.formatCount(headInfo.likeNum)
        }else {
            binding.likeCount.text=""
        }
        if (headInfo.like == 0) {
            binding.topicBottom.likeHint.text = "“点赞鼓励一下吧”"
            binding.topicBottom.likeHint.setTextColor(getResColor(R.color.NC2))
            binding.likeImg.setImageResource(R.drawable.new_topic_support)
            binding.topicBottom.likeImgBig.setImageResource(R.drawable.new_topic_support_big)
        } else {
            binding.topicBottom.likeHint.text = "“感谢你的支持”"
            binding.topicBottom.likeHint.setTextColor(getResColor(R.color.NC4))
            binding.likeImg.setImageResource(R.drawable.new_topic_supported)
            binding.topicBottom.likeImgBig.setImageResource(R.drawable.new_topic_supported_big)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes picker results to the editor before the base class handles them.
        if (binding.skBoard.isPickRequest(requestCode)) {
            binding.skBoard.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        autoRequestFlag = false
        super.onCreate(savedInstanceState)
        // Registers before the data loads, so a star event that arrives during loading still
        // reaches onStarEvent.
        EventBus.getDefault().register(this)
        initView()
        initData()
        initTime = System.currentTimeMillis()
    }


    override fun onDestroy() {
        // Destroys the web view before unregistering and before the base teardown.
        wvContent.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun showDraft(data: DraftLocalData?) {
        // A null argument loads the first stored draft for this topic id, or an empty draft when
        // none is stored.
        val draftData = data ?: run {
            val loadDrafts: List<DraftLocalData?>? = DraftStorage.loadDrafts(initRequest.mid ?: "")
            if (loadDrafts.isNullOrEmpty()) DraftLocalData(
            ) else loadDrafts[0]
        }

        // Blank content shows a placeholder. Otherwise the text is rendered with emoji spans at
        // the input's text size.
        if (TextUtils.isEmpty(draftData?.content.toString().trim())) {
            binding.commentInput.text = "股评大神就是你..."
        } else {
            binding.commentInput.text = EmojiSpanner.buildExpressionString(this, draftData?.content, binding.commentInput.textSize)
        }

    }

    private fun showNoMoreData() {
        // An empty list shows the empty state for the current tab. A non-empty list shows the
        // no-more footer only on its last page.
        if (isShowingComment) {
            if (topicCommentList.isEmpty()) {
                binding.noMoreData.visibility = View.GONE
                binding.emptyLayout.container.visibility = View.VISIBLE
                binding.emptyLayout.tipText.text = "暂无评论"
            } else {
                binding.emptyLayout.container.visibility = View.GONE
                // Reads the last comment response, so it relies on mNewTopicData having been set
                // by onTopicCommentsLoaded.
                binding.noMoreData.visibility = if (mNewTopicData.dataIndex != mNewTopicData.dataTotalPage) View.GONE else View.VISIBLE
            }
        } else {
            if (topicLikePeople.isEmpty()) {
                binding.noMoreData.visibility = View.GONE
                binding.emptyLayout.container.visibility = View.VISIBLE
                binding.emptyLayout.tipText.text = "暂无点赞"
            } else {
                binding.emptyLayout.container.visibility = View.GONE
                binding.noMoreData.visibility = if (templeLikePeopleCanLoadMore) View.GONE else View.VISIBLE
            }
        }
    }

    @get:JavascriptInterface
    val isWifi: Boolean
        get() = NetworkUtils.isConnected(this) && NetworkUtils.isWifi(this)

    /**
     * 预览图片
     */
    @JavascriptInterface
    fun previewImage(imgUrls: Array<String>, index: Int) {
        // Opens the image pager at the tapped index with all URLs from the page.
        val intent = Intent(this, ImagePagerActivity::class.java)
        intent.putExtra("image_urls", imgUrls)
        intent.putExtra("image_index", index)
        startActivity(intent)
    }



    /**
     * Any posted NewTopicData reloads comments from page 1 with a full rebuild of the head.
     */
    @Subscribe
    fun onStarEvent(data: NewTopicData) {
        initRequest.page = 1
        refreshHead = true
        topicCommentList.clear()
        getTopicCommentData()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes the editor, then steps back in the web history, and only after that
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.skBoard.isShown) {
                binding.skBoard.resetInput()
                return true
            } else if (wvContent.canGoBack()) {
                wvContent.goBack()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }


    override fun onPause() {
        super.onPause()
        wvContent.onPause()
        // Calls the page's own pause() function, for example to stop playing media.
        wvContent.evaluateJavascript("javascript:pause()") {
            Logger2.debug("topic", "pause()")
        }
        // Cancels a pending read timer and resets readAll, so reading can be detected again after
        // resume.
        scheduledService?.let { it.shutdownNow() }
        readAll = false
    }

    override fun onResume() {
        super.onResume()
        binding.skBoard.setIsNavigationBarShow(NavigationBarUtil.isNavigationBarShow(this))
        wvContent.onResume()
        // Resumes the page through its replay() function, mirroring the pause in onPause.
        wvContent.evaluateJavascript("javascript:replay()") { Logger2.debug("topic", "replay()") }
    }

    override fun shareDownload() {
        // Saves a screenshot of the web content, which depends on enableSlowWholeDocumentDraw in
        // initWeb.
        TopicShareHelper.saveWebPageScreenshot(this,wvContent)
    }

}
