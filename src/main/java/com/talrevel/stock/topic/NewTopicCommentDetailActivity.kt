/*
 * Shows one topic's comment thread: the first comment of page 1 becomes a header with like and
 * star controls, and every loaded comment fills a paged RecyclerView. Intent extras supply the
 * topic id and display flags. refreshData then requests the page held in pageIndex.
 * onTopicDataLoaded appends that page to the shared comments list, while onLoadError rolls the
 * page counter back. Pull-to-refresh, a successful like request and the keyboard container hiding
 * all clear comments and reset pageIndex to 1 before requesting again, so the list is rebuilt from
 * the first page. EventBus registration lasts from onCreate to onDestroy.
 */
package com.talrevel.stock.topic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.NewTopicDetailBinding
import app.face.EmojiSpanner
import app.network.RxHttp
import app.request2.ApiStringCallback
import util3.DensityUtils
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.DraftLocalData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.NewTopicData
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment
import com.talrevel.stock.data.entity.kotlinData.NewTopicLikePeopleData
import com.talrevel.stock.data.manager.DraftStorage
import com.talrevel.stock.data.manager.TypedRequestSender
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.keybord.DispatchLinearLayout
import com.talrevel.stock.keybord.SoftKeyboard
import com.talrevel.stock.tool.ToastTool
import com.talrevel.stock.ui.component.loading.LoadingDialog
import util3.ViewResizer
import util.Logger2
class NewTopicCommentDetailActivity: SystemBasicSubActivity() {

    private lateinit var binding: NewTopicDetailBinding
    private lateinit var topicId: String
    private var starred: Boolean = false
    private lateinit var topicData: NewTopicData;
    private var showLike = true;
    private var pageIndex = 1
    /**
     * Built in init over the same comments list, so adding to or clearing that list plus a notify
     * call is how the rows change.
     */
    private val adapter: NewTopicAdapter
    private val comments = ArrayList<NewTopicDataComment>()
    /**
     * Created on first use; initData shows it and both the success and error paths dismiss it only
     * if it is still showing.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this).setStyle(1).create()
    }
    /**
     * The header comment, set only when page 1 returns at least one comment; every !! on it
     * assumes that load has happened.
     */
    private var currentComment: NewTopicDataComment? = null

    init {
        adapter = NewTopicAdapter(comments, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only picker requests go to the keyboard view; super still receives every result.
        if (binding.skBoard.isPickRequest(requestCode)){
            binding.skBoard.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setLayout() {
        binding = NewTopicDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so setLikeView stops receiving events once the
        // activity is gone.
        EventBus.getDefault().register(this)
        // initView attaches the adapter and listeners before initData starts the first request
        // that fills them.
        initView()
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initData(){

        val idEx = intent.getStringExtra("topicId")
        // The topicId extra is required; if it is absent, !! throws a NullPointerException here.
        topicId = idEx!!
        starred = intent.getBooleanExtra("isStar", false)
        showLike = intent.getBooleanExtra("isShowLike", true)
        loadingDialog.show()

        // With likes hidden, the header like and star controls are removed and the adapter is told
        // to hide likes in its rows too.
        if (!showLike){
            binding.tvLike.visibility = View.GONE
            binding.ivLike.visibility = View.GONE
            binding.ivStar.visibility = View.GONE
            adapter.setLikeVisible(showLike)
            binding.skBoard.setFid("15")
        }

        // Loads page 1, then fills the comment bar from a stored draft, because null makes
        // showDraft read storage.
        refreshData()
        showDraft(null)
    }

    private fun onTopicDataLoaded(it: NewTopicData){
        // Load-more stays on while pages remain: with dataIndex 2 of dataTotalPage 3 it is
        // enabled; at 3 of 3 it turns off.
        binding.refresh.setEnableLoadMore(it.dataIndex < it.dataTotalPage)
        topicData = it
        // Page 1 answers a refresh and later pages answer a load-more, so only the matching
        // indicator is stopped.
        if (it.dataIndex == 1){
            binding.refresh.finishRefresh()
        }
        else
            binding.refresh.finishLoadMore()
        if (topicData.setting != null){
            adapter.setSettings(topicData.setting!!)
        }
        if (!it.data.isEmpty()) {
            if (it.dataIndex == 1) {
                // The header comment is also appended below, so it appears as the first list row
                // as well.
                currentComment = it.data!![0]
                bindHeaderComment()
            }
            comments.addAll(it.data!!)
            binding.rvContent.visibility = View.VISIBLE
            binding.rvContent.adapter?.notifyDataSetChanged()
            // The "no more" label shows only on the last page, e.g. index 3 of 3.
            binding.tvHaveNoMore.visibility = if (it.dataIndex < it.dataTotalPage) View.GONE else View.VISIBLE
        }
        // Reached even when the page is empty, so the dialog never stays up after a successful
        // response.
        if (loadingDialog.isShowing){
            loadingDialog.dismiss()
        }
    }

    private fun initView() {
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        ViewResizer.assistActivity(this)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Refresh restarts from page 1 and drops old rows, so onTopicDataLoaded's append does not
        // duplicate them.
        binding.refresh.setOnRefreshListener{
            comments.clear()
            pageIndex = 1
            refreshData()
        }

        binding.refresh.setOnLoadMoreListener{
            // The counter advances before the request; onLoadError steps it back if the request
            // fails.
            pageIndex++
            refreshData()
        }

        binding.rvContent.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only adapter position 0, the header row, gets a 10dp bottom gap; all other rows
                // get none.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.bottom = DensityUtils.dp2px(this@NewTopicCommentDetailActivity, 10)
                } else {
                    outRect.bottom = 0
                }
            }
        })
        binding.rvContent.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        binding.rvContent.adapter = adapter
        adapter.setOnReplyClickListener(object : NewTopicAdapter.OnReplyClickListener {
            // Reused by both screen-location reads below, first for the tapped row and then for
            // the keyboard.
            private val location = IntArray(2)

            override fun onReplyClick(position: Int, item: NewTopicDataComment) {
                // A true result from the login check stops the reply.
                if(UserSession.checkLoginOrBindType(this@NewTopicCommentDetailActivity, 1)) {
                    return
                }

                val view = binding.rvContent.getChildAt(position)
                view.getLocationOnScreen(location)
                // The screen y of the tapped row's bottom edge; a row whose top is at 900 with
                // height 200 gives 1100.
                val yPosition = location[1] + view.measuredHeight
                Logger2.debug("location", location[1].toString())
                // Opens a reply to that comment under the header's main ID, with the input
                // prefixed by "@" and the user name.
                binding.skBoard.openEditor(currentComment!!.mainID.toString(), item.id.toString(), "@" + item.userName)
                //解决点击后软键盘调起时显示位置问题
                Handler().postDelayed({
                    //获取键盘在屏幕上的位置
                    binding.skBoard.getLocationOnScreen(location)
                    Logger2.debug("location", location[1].toString())
                    if (yPosition > location[1]) { //键盘遮住view时候，滑动一定距离，显示出view
                        // With the row bottom at 1100 and the keyboard top at 800, both calls use
                        // the 300px overlap to bring the row into view.
                        binding.scroller.fling(yPosition - location[1])
                        binding.scroller.smoothScrollBy(0, yPosition - location[1])
                    }
                }, 300)
            }
        })

        binding.clShowComment.setOnClickListener {
            if(UserSession.checkLoginOrBindType(this, 1)) {
                return@setOnClickListener
            }
            // A top-level comment can only be started once the header comment has loaded.
            if (currentComment?.mainID != null) {
                binding.skBoard.openEditor(currentComment!!.mainID.toString(), topicId)
            }
        }

        binding.skBoard.init(this, binding.refresh)
        binding.skBoard.setOnSoftContainerVisibilityChangeListener(object : SoftKeyboard.OnSoftContainerChangeListener {
            override fun onVisibilityChanged(isVisible: Boolean) {
                // On close, the comment bar shows whatever draft the keyboard holds; the bar is
                // hidden while the container is open.
                if(!isVisible){
                    val draft = binding.skBoard.draft
                    showDraft(draft)
                }
                binding.clShowComment.visibility = if (isVisible) View.GONE else View.VISIBLE
            }

            override fun onHidden() {
                // The list is cleared at once, but the reload and the topicData broadcast wait one
                // second.
                comments.clear()
                pageIndex = 1
                Handler().postDelayed({
                    refreshData()
                    EventBus.getDefault().post(topicData)
                }, 1000)
                val draft = binding.skBoard.draft
                showDraft(draft)
            }

        })

        val touchListener = object : DispatchLinearLayout.OnDispatchTouchEventListener {
            // Decided on ACTION_DOWN and kept for the rest of the gesture, so a touch that starts
            // while the editor is open is swallowed in full after closing it.
            private var isConsume = false
            override fun onDispatchTouchEvent(ev: MotionEvent): Boolean {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    if (binding.skBoard.visibility == View.VISIBLE) {
                        binding.skBoard.resetInput()
                        isConsume = true
                    } else {
                        isConsume = false
                    }
                }
                return isConsume
            }
        }

        // Both layouts share one listener, and therefore one isConsume flag.
        binding.dllContent.setOnDispatchTouchEventListener(touchListener)
        binding.dllTitle.setOnDispatchTouchEventListener(touchListener)
    }

    override fun refreshData() {
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        // pageIndex selects the page; the other entries are the same on every call.
        params.add(KeyValueData("index", pageIndex))
        params.add(KeyValueData("id", topicId))
        params.add(KeyValueData("sorttype", 2))

        // Kept in mDisposables; the two lambdas send the result to onTopicDataLoaded or
        // onLoadError.
        mDisposables.add(
            RxHttp.requestWithError(
                314,
                params,
                NewTopicData::class.java,
                { data -> this@NewTopicCommentDetailActivity.onTopicDataLoaded(data) },
                { e: Throwable? -> this@NewTopicCommentDetailActivity.onLoadError(e) }
            )
        )
    }

    private fun onLoadError(e: Throwable?) {
        // Undoes the load-more increment so a retry asks for the same page; page 1 stays at 1.
        if (pageIndex > 1) {
            pageIndex--
        }
        // Both indicators are stopped because the failed request may have come from either
        // gesture.
        binding.refresh.finishRefresh()
        binding.refresh.finishLoadMore()
        if (loadingDialog.isShowing){
            loadingDialog.dismiss()
        }
    }


    private fun bindHeaderComment(){
        currentComment!!.let {
            // A count of 0 leaves the label's previous text unchanged.
            if (it.replyNum > 0) {
                binding.tvCommentNum.text = TopicCommentFormatter.formatCount(it.replyNum)
            }

            val params = ArrayList<KeyValueData>()
            params.add(KeyValueData("userToken", UserSession.getUserToken()))
            params.add(KeyValueData("mid", it.mainID.toString()))
            params.add(KeyValueData("id", it.id.toString()))
            // Held as its own object so onLikeButtonClick can rewrite the op value inside this
            // params list before each send.
            val opKeyValueData = KeyValueData("op", it.like)
            params.add(opKeyValueData)
            // Rebound on every page-1 load, so the click uses the latest header's IDs.
            binding.ivLike.setOnClickListener {
                onLikeButtonClick(opKeyValueData, params)
            }
            setLikeView(it)

            binding.ivStar.setOnClickListener {
                onStarButtonClick()
            }
            setFavorite()
        }
    }

    private fun setFavorite() {
        // The icon follows the starred flag, which starts from the isStar extra.
        binding.ivStar.setImageResource(if (!starred) R.drawable.new_topic_star else R.drawable.new_topic_stared)
    }

    private fun onStarButtonClick(){
        if(UserSession.checkLoginOrBindType(this, 1)) {
            return
        }
        // Toggles the flag; topicData.favorited becomes the 0 or 1 sent as op below.
        if (starred) {
            topicData.favorited = 0
            starred = false
        } else {
            starred = true
            topicData.favorited = 1
            // Runs only when starring; pendingType 0, 1 or 2 picks the request code, and any other
            // value sends nothing.
            when (TypedRequestSender.pendingType) {
                0 -> {
                    TypedRequestSender.sendTypedRequest(32, currentComment!!.mainID.toString(), "")
                }
                1 -> {
                    TypedRequestSender.sendTypedRequest(37, currentComment!!.mainID.toString(), "")
                }
                2 -> {
                    TypedRequestSender.sendTypedRequest(47, currentComment!!.mainID.toString(), "")
                }
            }
        }
        val params = ArrayList<KeyValueData>()
        params.add(KeyValueData("usertoken", UserSession.getUserToken()))
        params.add(KeyValueData("id", currentComment!!.mainID.toString()))
        params.add(KeyValueData("op", topicData.favorited))
        // The star is disabled for one second to blunt rapid repeat taps.
        binding.ivStar.isClickable = false
        Handler().postDelayed(
            { binding.ivStar.isClickable = true },
            1000
        )
        mDisposables.add(
            RxHttp.requestGeneric(
                false,
                false,
                false,
                true,
                false,
                52,
                params,
                null,
                object : ApiStringCallback<NewTopicLikePeopleData>() {
                    // On success the server message is shown and topicData is posted to EventBus
                    // subscribers.
                    public override fun onSuccess(it: NewTopicLikePeopleData) {
                        ToastTool.showNewToast(it.message)
                        EventBus.getDefault().post(topicData)
                    }
                }
            )
        )
        // The icon changes right away, before the server answers.
        setFavorite()
    }

    private fun onLikeButtonClick(
        opKeyValueData: KeyValueData,
        params: java.util.ArrayList<KeyValueData>
    ) {
        if(UserSession.checkLoginOrBindType(this, 1)) {
            return
        }
        // Toggling off: like 1 becomes 0 and likeNum 5 becomes 4. Toggling on does the reverse.
        if (currentComment!!.like == 1) {
            currentComment!!.like = 0
            opKeyValueData.setValue("0")
            currentComment!!.likeNum = currentComment!!.likeNum - 1
            // After the server replies, page 1 reloads, which rebinds the header from fresh data.
            mDisposables.add(
                RxHttp.requestString(
                    89,
                    params,
                    { _: String ->
                        pageIndex = 1
                        comments.clear()
                        refreshData()
                    }
                )
            )
        } else {
            currentComment!!.like = 1
            opKeyValueData.setValue("1")
            currentComment!!.likeNum = currentComment!!.likeNum + 1
            mDisposables.add(
                RxHttp.requestString(
                    89,
                    params,
                    { _: String ->
                        pageIndex = 1
                        comments.clear()
                        refreshData()
                    })
            )
            // Only a new like sends the typed request and shows the like toast.
            when (TypedRequestSender.pendingType) {
                0 -> {
                    TypedRequestSender.sendTypedRequest(31, currentComment!!.mainID.toString(), currentComment!!.id.toString())
                }
                1 -> {
                    TypedRequestSender.sendTypedRequest(36, currentComment!!.mainID.toString(), currentComment!!.id.toString())
                }
                2 -> {
                    TypedRequestSender.sendTypedRequest(46, currentComment!!.mainID.toString(), currentComment!!.id.toString())
                }
            }
            ToastTool.showLikeToast(this)
        }
        // The header updates at once from the locally changed comment.
        setLikeView(currentComment!!)
    }

    /**
     * Called directly after binding or a click, and also by EventBus whenever a
     * NewTopicDataComment is posted.
     */
    @Subscribe
    fun setLikeView(headInfo: NewTopicDataComment){
        // A count of 0 or less clears the label instead of showing a number.
        if (headInfo.likeNum > 0) {
            binding.tvLike.text = TopicCommentFormatter.formatCount(headInfo.likeNum)
        } else {
            binding.tvLike.text = ""
        }
        // A like value of 0 shows the unliked icon; any other value shows the liked icon.
        if (headInfo.like == 0) {
            binding.ivLike.setImageResource(R.drawable.new_topic_support)
        } else {
            binding.ivLike.setImageResource(R.drawable.new_topic_supported)
        }
    }

    fun showDraft(draft: DraftLocalData?){
        // With no draft passed in, the first stored draft for this topic is used, or an empty
        // DraftLocalData if none is stored.
        var draftLocalData = if (draft == null) DraftStorage.loadDrafts(topicId).run {
            if (!isNullOrEmpty()) this[0]
            else DraftLocalData()
        } else draft
        // Non-blank content is rendered with emoji spans at the label's text size; otherwise the
        // fixed hint text is shown.
        if (!TextUtils.isEmpty(draftLocalData?.content.toString().trim())){
            binding.tvComment.text = EmojiSpanner.buildExpressionString(this, draftLocalData?.content, binding.tvComment!!.textSize)
        }
        else{
            binding.tvComment.text = "股评大神就是你..."
        }
    }

    companion object{
        /**
         * Shorthand that keeps likes visible.
         */
        fun start(context: Context, topicId: String, isStar: Boolean){
           startWithLikeVisibility(context, topicId, isStar, true)
        }

        /**
         * The extra keys must match those read in initData.
         */
        fun startWithLikeVisibility(context: Context, topicId: String, isStar: Boolean, isShowLike: Boolean){
            Intent(context, NewTopicCommentDetailActivity::class.java).apply {
                putExtra("topicId", topicId)
                putExtra("isStar", isStar)
                putExtra("isShowLike", isShowLike)
                context.startActivity(this)
            }
        }
    }

}
