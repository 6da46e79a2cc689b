/*
 * Shows a live room's list of scheduled, live and past sessions as a tab in the chat room. From
 * this list the user can set or cancel a start reminder, play a replay, or go back to the live
 * stream. requestPreviewList fetches the list on tab load, pull-to-refresh and resume, and again
 * when a chat-room tip message carries a "livestate" extension of "0" or "1". Playback goes
 * through a LiveRoomPresenter handed in by deliver. The fragment and its inner adapter share
 * previewList: click handlers change its entries in place and refresh single rows, while each
 * successful load replaces it.
 */
package com.talrevel.stock.chatroom.ui.text_live

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotterknife.bindView
import app.chatroom2.ValueCallback2
import app.network.RxHttp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2
import com.talrevel.stock.data.entity.BaseDataResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.LivePreviewData
import com.talrevel.stock.data.manager.UserManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fenvalor.xbuttonlib.XButton
import util3.StringUtils2

class LiveCourseController: RoomTabFragment(), ValueCallback2<LiveRoomPresenter> {

    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)

    /**
     * Assigned only in setupRecyclerView, which onTabLoad runs before bindingEvent attaches
     * listeners to it.
     */
    private lateinit var adapter: BaseQuickAdapter<LivePreviewData.PreviewLive, BaseViewHolder>

    private var liveId: String? = null
    /**
     * Read once in onCreate from the "roomEntity" argument; only its liveId is used, and it is
     * sent with every list and reminder request.
     */
    private var room: LiveRoomEntity2.Room? = null
    /**
     * Stays null until deliver is called, so until then every presenter call below (resumeRoom,
     * playVideoAd, onAdFinished) does nothing because of the safe calls.
     */
    private var liveController: LiveRoomPresenter? = null

    /**
     * True from the moment a replay row is started until the user goes back to live through the
     * onLive button or a live row click.
     */
    private var isReplaing: Boolean = false
    private var emptyView: View? = null

    private var previewList = ArrayList<LivePreviewData.PreviewLive>()
    /**
     * Index in previewList of the row currently shown as replaying (buttonstatus 6), or -1 when
     * none is.
     */
    private var selectPosition: Int = -1

    /**
     * When true, the next successful load scrolls to the position the server returns;
     * pull-to-refresh sets it again.
     */
    private var firstLoad = true

    override fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        room = arguments?.getSerializable("roomEntity") as LiveRoomEntity2.Room
        liveId = room?.liveId
    }

    /**
     * Handles only the first tip message in a batch that carries "livestate". "0" with a session
     * id, or "1", triggers a reload; any other value is ignored and stops the scan. For a batch of
     * [text, tip{livestate:"1"}, tip{livestate:"0"}], exactly one reload happens, from the first
     * tip. A null or empty batch returns at once.
     */
    private val messageObserver = Observer<List<ChatRoomMessage>> {
        val size = it?.size ?: 0
        if (it == null || size <= 0) {
            return@Observer
        }

        for (item in it) {

            if (item.msgType == MsgTypeEnum.tip) {
                if (item.remoteExtension.containsKey("livestate")) {
                    val state = item.remoteExtension["livestate"] as String?
                    if (TextUtils.equals(state, "0") && item.sessionId != null) {
                        requestPreviewList()
                        break
                    }

                    if (TextUtils.equals(state, "1")) {
                        requestPreviewList()
                    }
                    // only the first livestate tip is handled
                    break
                } // end remoteExtension
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Paired with the registration in onFragmentResume, so tip messages cause no reloads while the
     * tab is hidden.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        observeChatRoomMessages(false)
    }

    /**
     * The two checks exclude each other (one needs a null presenter, the other a non-null one), so
     * at most one reload happens here. With a presenter, the list is not reloaded while adPlaying
     * is true. On the first resume without a presenter, onTabLoad does the loading instead.
     */
    override fun onFragmentResume(isFirst: Boolean) {
        super.onFragmentResume(isFirst)
        if (!isFirst && liveController == null) {
            requestPreviewList()
        }

        if (liveController != null && !liveController!!.adPlaying) {
            requestPreviewList()
        }

        observeChatRoomMessages(true)
    }

    override fun onTabLoad() {
        // setupRecyclerView must run first, because bindingEvent sets a listener on the adapter it
        // creates.
        setupRecyclerView()
        bindingEvent()

        requestPreviewList()
    }

    /**
     * Callback through which the room hands over its presenter; the fragment holds the last one
     * delivered.
     */
    override fun deliver(result: LiveRoomPresenter) {
        liveController = result
    }

    private fun bindingEvent() {
        refreshLayout.setOnRefreshListener {
            firstLoad = true
            requestPreviewList()
        }

        // The clicked item comes from the tag that convert puts on changeBtn, and position indexes
        // previewList directly.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.changeBtn) {
                val previewLive = view.tag as LivePreviewData.PreviewLive

                // 0 无法操作 1.提醒 2.已提醒 3.直播中 4.回放 5.已结束 6.回放中
                when (previewLive.buttonstatus) {
                    1 -> {
                        val type = 0 // remind create
                        toggleRemind(type, position, previewLive.livepreviewid)
                    }

                    2 -> {
                        val type = 1 // cancel
                        toggleRemind(type, position, previewLive.livepreviewid)

                    }

                    3 -> {
                        liveController?.resumeRoom()
                    }

                    4 -> {
                        // Only one row is marked as replaying at a time. If row 2 is replaying and
                        // the user taps replay on row 5, row 2 goes back to status 4 with the
                        // "观看回放" label, row 5 becomes status 6 "回放中", and selectPosition becomes
                        // 5. Tapping a status 6 row matches no branch and does nothing.
                        isReplaing = true
                        // 更换选中项
                        if (selectPosition != -1) {
                            previewList[selectPosition].button = "观看回放"
                            previewList[selectPosition].buttonstatus = 4
                            adapter.notifyItemChanged(selectPosition)
                        }
                        selectPosition = position
                        startReplay(previewLive.buttonurl)
                        previewList[position].button = "回放中"
                        previewList[position].buttonstatus = 6
                        adapter.notifyItemChanged(position)
                    }
                }
            } else if (view.id == R.id.onLive) {
                // back to chatroom
                if (isReplaing) {
                    // Resets the replaying row and clears the replay state before handing control
                    // back to the live room and stopping the replay player.
                    if (selectPosition > -1) {
                        previewList[selectPosition].button = "观看回放"
                        previewList[selectPosition].buttonstatus = 4
                        adapter.notifyItemChanged(selectPosition)
                    }
                    isReplaing = false
                    selectPosition = -1
                }

                liveController?.resumeRoom()
                stopPlayer()
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(baseActivity)
        recyclerView.layoutManager = layoutManager

        adapter = LivePreviewAdapter()
        recyclerView.adapter = adapter

        refreshLayout.setEnableLoadMore(false)

        emptyView = LayoutInflater.from(context).inflate(R.layout.ngw_list_empty, recyclerView, false)
    }

    private fun startReplay(url: String) {
        liveController?.playVideoAd(url, false)
    }

    /**
     * The same messageObserver instance is always passed, so the unregister call removes exactly
     * the observer that was registered.
     */
    private fun observeChatRoomMessages(registerOrUnregister: Boolean) {
        val service = NIMClient.getService(ChatRoomServiceObserver::class.java)
        service.observeReceiveMessage(messageObserver, registerOrUnregister)
    }

    /**
     * Sends the user token and liveId. The subscription goes into mDisposables, and the result
     * goes to onListLoaded or onLoadError.
     */
    private fun requestPreviewList() {
        val params = ActivityRequestContext()
        val keyValues: MutableList<KeyValueData> = ArrayList()
        keyValues.add(KeyValueData("userToken", UserManager.getUserToken()))
        keyValues.add(KeyValueData("liveid", liveId))
        params.setKeyValueDatas(keyValues)

        mDisposables.add(RxHttp.requestWithError(838, keyValues, LivePreviewData::class.java, this::onListLoaded, this::onLoadError))
    }

    /**
     * Replaces previewList and gives the same list to the adapter, so click handlers that index
     * previewList by adapter position stay in step with what is shown.
     */
    private fun onListLoaded(listData: LivePreviewData) {
        previewList = listData.data

        adapter.setNewData(previewList)

        refreshLayout.finishRefresh()
        adapter.notifyDataSetChanged()

        if (firstLoad) {
            firstLoad = false

            // Waits 500 ms so the new rows can be laid out. It then puts row listData.position at
            // the top with no offset.
            recyclerView.postDelayed({
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(listData.position, 0)
            }, 500)
        }
    }

    /**
     * Only stops the refresh animation; the list keeps its previous contents.
     */
    private fun onLoadError(error: Throwable) {
        refreshLayout.finishRefresh()
    }

    private fun stopPlayer() {
        liveController?.onAdFinished()
    }

    private fun toggleRemind(type: Int, position: Int, previewId: String?) {
        val params = ActivityRequestContext()
        val keyValues: MutableList<KeyValueData> = ArrayList()
        keyValues.add(KeyValueData("userToken", UserManager.getUserToken()))
        keyValues.add(KeyValueData("liveid", liveId))
        keyValues.add(KeyValueData("livepreviewid", previewId))
        keyValues.add(KeyValueData("type", type))
        params.setKeyValueDatas(keyValues)

        // position and type are captured in the lambda, so the response updates the row that was
        // tapped, using the request type that was sent.
        mDisposables.add(RxHttp.requestWithError(839, keyValues, BaseDataResponse::class.java, { response -> onRemindResponse(position, type, response) }, this::onRemindError))
    }

    /**
     * The server message is shown in both cases. On code 0, a row changes only if its status still
     * fits the request. For status 1 with type 0 and lookcount 10, the row becomes status 2,
     * "取消提醒", with lookcount 11. For status 2 with type 1, it goes back to 1 and the count drops
     * by one. Any other pairing leaves the row as it is but still refreshes it.
     */
    private fun onRemindResponse(position: Int, type: Int, response: BaseDataResponse<*>) {
        if (response.code == 0) {
            Toast.makeText(baseActivity, response.message, Toast.LENGTH_SHORT).show()

            val status = previewList[position].buttonstatus
            if (status == 1 && type == 0) {
                previewList[position].buttonstatus = 2
                previewList[position].button = "取消提醒"
                previewList[position].lookcount++
            } else if (status == 2 && type == 1) {
                previewList[position].buttonstatus = 1
                previewList[position].button = "开播提醒"
                previewList[position].lookcount--
            }
            adapter.notifyItemChanged(position)
        } else {
            Toast.makeText(baseActivity, response.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onRemindError(error: Throwable) {

    }

    /**
     * Inner class so that convert and onItemClick can read and change the fragment's previewList,
     * isReplaing and selectPosition. It is built over the list that exists when setupRecyclerView
     * runs.
     */
    private inner class LivePreviewAdapter : BaseQuickAdapter<LivePreviewData.PreviewLive, BaseViewHolder>(R.layout.live_preview, previewList) {

        override fun convert(helper: BaseViewHolder, item: LivePreviewData.PreviewLive) {
            // Each view is set in both branches because row holders are reused. Only position 0
            // shows the top spacer.
            if (helper.layoutPosition == 0) {
                helper.setVisible(R.id.topSpaceView, true)
            } else {
                helper.setGone(R.id.topSpaceView, false)
            }
            // Hidden here by default and shown again only for status 2. The onLive view below
            // follows the same pattern for status 3.
            helper.setGone(R.id.liveNearTag, false)

            helper.setText(R.id.livePreviewTime, item.time)
            helper.setText(R.id.liveTitle, item.description)
            helper.setText(R.id.changeBtn, item.button)
            helper.setText(R.id.liveTeacherName, item.username)
            helper.setText(R.id.watchedCount, "${item.lookcount}${item.looktext}")

            StringUtils2.loadImage(item.userimage, helper.getView<View>(R.id.liveTeacherImg) as ImageView, R.drawable.user_male)

            // 1. for watch users
            if (item.lookerimages.isNotEmpty()) {
                helper.setVisible(R.id.watchImgLayout, true)
                StringUtils2.loadImage(item.lookerimages[0], helper.getView<View>(R.id.user1) as ImageView, R.drawable.user_male)
                if (item.lookerimages.size == 1) {
                    helper.setGone(R.id.user2, false)
                    helper.setGone(R.id.user3, false)
                    helper.setGone(R.id.user4, false)
                } else if (item.lookerimages.size == 2) {
                    StringUtils2.loadImage(item.lookerimages[1], helper.getView<View>(R.id.user2) as ImageView, R.drawable.user_male)
                    helper.setVisible(R.id.user2, true)
                    helper.setGone(R.id.user3, false)
                    helper.setGone(R.id.user4, false)
                } else if (item.lookerimages.size == 3) {
                    StringUtils2.loadImage(item.lookerimages[1], helper.getView<View>(R.id.user2) as ImageView, R.drawable.user_male)
                    StringUtils2.loadImage(item.lookerimages[2], helper.getView<View>(R.id.user3) as ImageView, R.drawable.user_male)
                    helper.setVisible(R.id.user2, true)
                    helper.setVisible(R.id.user3, true)
                    helper.setGone(R.id.user4, false)
                } else {
                    StringUtils2.loadImage(item.lookerimages[1], helper.getView<View>(R.id.user2) as ImageView, R.drawable.user_male)
                    StringUtils2.loadImage(item.lookerimages[2], helper.getView<View>(R.id.user3) as ImageView, R.drawable.user_male)
                    StringUtils2.loadImage(item.lookerimages[3], helper.getView<View>(R.id.user4) as ImageView, R.drawable.user_male)
                    helper.setVisible(R.id.user2, true)
                    helper.setVisible(R.id.user3, true)
                    helper.setVisible(R.id.user4, true)
                }
            } else {
                helper.setGone(R.id.watchImgLayout, false)
            }

            // 2. for bg pic
            if (!StringUtils2.isEmpty(item.backgroundimge)) {
                helper.setVisible(R.id.liveBanner, true)
                StringUtils2.loadImage(item.backgroundimge, helper.getView<View>(R.id.liveBanner) as ImageView, R.drawable.default_logo_small)
            } else {
                helper.setGone(R.id.liveBanner, false)
            }
            helper.setGone(R.id.onLive, false)
            // The child click handler reads the item from changeBtn's tag.
            helper.itemView.tag = item

            helper.addOnClickListener(R.id.changeBtn)
            helper.addOnClickListener(R.id.onLive)
            val changeBtn = helper.getView<View>(R.id.changeBtn) as XButton
            // Made visible again on every bind, because a reused holder may have hidden it for
            // status 3 or buttonstatus 5.
            changeBtn.visibility = View.VISIBLE

            changeBtn.tag = item

            // 直播预告状态ID 1.未开播 2.即将开播 3.直播中 4.直播结束
            when (item.status) {
                1 -> helper.setImageResource(R.id.pointImg, R.drawable.live_preview_point_off)
                2 -> {
                    // 2.即将开播
                    helper.setImageResource(R.id.pointImg, R.drawable.live_preview_point_off)
                    helper.setVisible(R.id.liveNearTag, true)
                }

                3 -> {
                    // 直播中
                    helper.setImageResource(R.id.pointImg, R.drawable.live_preview_point_on)
                    helper.setText(R.id.livePreviewTime, item.statustext)
                    helper.setVisible(R.id.onLive, true)
                    helper.setGone(R.id.changeBtn, false)
                    helper.setText(R.id.onLive, item.button)
                }

                4 -> helper.setImageResource(R.id.pointImg, R.drawable.live_preview_point_off)
            }

            // 直播预告状态			// 0 无法操作 1.提醒 2.已提醒 3.直播中 4.回放 5.已结束 6.观看回放中
            when (item.buttonstatus) {
                2 -> {
                    changeBtn.setPressedColor(Color.parseColor("#E8E8E8"))
                    changeBtn.setSolidColor(Color.parseColor("#E8E8E8"))
                    changeBtn.setTextColor(Color.parseColor("#878790"))
                }
                5 -> {
                    helper.setGone(R.id.changeBtn, false)
                }
                else -> {
                    changeBtn.setPressedColor(Color.parseColor("#21458cf5"))
                    changeBtn.setSolidColor(Color.parseColor("#21458cf5"))
                    changeBtn.setTextColor(Color.parseColor("#458CF5"))
                }
            }
            // The row click does the same as the onLive button, but only for status 3 rows: it
            // clears any replay marking, resumes the room and stops the player.
            helper.itemView.setOnClickListener {
                onItemClick(item, it)
            }
        }

        private fun onItemClick(item: LivePreviewData.PreviewLive, it: View?) {
            when (item.status) {
                3 -> {
                    if (isReplaing) {
                        if (selectPosition > -1) {
                            previewList[selectPosition].button = "观看回放"
                            previewList[selectPosition].buttonstatus = 4
                            adapter.notifyItemChanged(selectPosition)
                        }
                        isReplaing = false
                        selectPosition = -1
                    }
                    liveController?.resumeRoom()
                    stopPlayer()
                }
            }
        }
    }
}
