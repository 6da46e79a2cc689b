/*
 * Shows a refreshable list of previews for one live room and lets the user book or cancel
 * reminders, enter the running live, or play a replay through the attached TextLiveCallback.
 * onCreate reads the room from the fragment arguments, and requestData fetches the list into
 * previewList. After setNewData, previewList is the same list the adapter draws from, so edits to
 * its items show after notifyItemChanged. Taps are handled in setListeners and in the row click
 * set in addData; they change an item's button text and buttonstatus locally and call back into
 * the view. While resumed, a chat room observer reloads the list on live state tips; pause
 * unregisters it.
 */
package com.talrevel.stock.chatroom.ui.text_live

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.chatroom.LiveCallbackBinder
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2
import com.talrevel.stock.data.entity.BaseDataResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.LivePreviewData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.network.NetworkClient
import util3.StringUtils2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fenvalor.xbuttonlib.XButton

class LivePreviewFragment : RoomTabFragment(), LiveCallbackBinder<TextLiveCallback> {

    /**
     * Taken from the room in the arguments and sent with both the list request and the reminder
     * request.
     */
    private var liveId: String? = null
    /**
     * Becomes true once a replay has been started from a row. Together with selectedIndex it
     * decides whether entering the live first reverts the playing row's button.
     */
    private var liveStarted = false
    /**
     * When true, the next successful load scrolls to the position returned by the server.
     * Pull-to-refresh sets it again so the scroll repeats.
     */
    private var firstLoad = true
    /**
     * Index of the row whose replay is playing, or -1 when none. It is reset to -1 on every reload
     * because the rows are replaced.
     */
    private var selectedIndex = -1
    private var previewList: ArrayList<LivePreviewData.PreviewLive> = ArrayList()
    private lateinit var adapter: BaseQuickAdapter<LivePreviewData.PreviewLive, BaseViewHolder>
    private var room: LiveRoomEntity2.Room? = null
    private var emptyView: View? = null
    /**
     * Set through attachView. Every call on it is null-guarded, so before attachView the taps that
     * need it do nothing.
     */
    private var view: TextLiveCallback? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun attachView(view: TextLiveCallback) {
        this.view = view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        room = arguments?.getSerializable("roomEntity") as LiveRoomEntity2.Room
        liveId = room?.liveId
    }

    /**
     * Order matters: the adapter must exist before setListeners attaches the item listener to it
     * and before requestData calls setNewData on it.
     */
    override fun initViews() {
        initPreView()
        setListeners()
        requestData()
    }

    override fun onFragmentCreate() {
        super.onFragmentCreate()
    }


    private fun initPreView() {
        val layoutManager = LinearLayoutManager(baseActivity)
        recyclerView.layoutManager = layoutManager
        adapter = PreviewAdapter()
        recyclerView.adapter = adapter
        refreshLayout.a(false)
        emptyView = LayoutInflater.from(context).inflate(R.layout.ngw_list_empty, recyclerView, false)
    }

    /**
     * 注册/注销聊天室 消息监听
     */
    private fun observeChatMessages(enable: Boolean) {
        // Called with true on resume and false on pause with the same chatObserver instance, so
        // the observer that was added is the one removed.
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(chatObserver, enable)
    }

    //接收聊天室消息
    private val chatObserver = Observer<List<ChatRoomMessage>> { message ->
        if (message != null && message.isNotEmpty()) {

            // Only tip messages are inspected. The loop stops at the first tip that carries the
            // "livestate" key, whatever its value, so a batch causes at most one reload. "0" with
            // a session id and "1" both reload; any other value is ignored.
            for (msg in message) {
                if (msg.msgType == MsgTypeEnum.tip) {
                    if (msg.remoteExtension.containsKey("livestate")) {
                        val value = msg.remoteExtension["livestate"] as String?
                        if (TextUtils.equals(value, "0") && msg.sessionId != null) {
                            requestData()
                        } else if (TextUtils.equals(value, "1")) {
                            requestData()
                        }
                        break
                    }
                }
            }
        }

    }

    /**
     * Fetches the preview list for liveId with the user token. On success the rows are replaced;
     * on error only the refresh layout is called, so the old rows stay.
     */
    private fun requestData() {
        val dto = ActivityRequestContext()
        val list: MutableList<KeyValueData> = ArrayList()
        list.add(KeyValueData("userToken", UserManager.getUserToken()))
        list.add(KeyValueData("liveid", liveId))
        dto.setKeyValueDatas(list)
        mDisposables.add(NetworkClient.request(
                838, list,
                LivePreviewData::class.java,
                object : NetworkClient.ResultCallback {
                    override fun onResult(result: Any) {
                        val data = result as LivePreviewData
                        // From here previewList and the adapter share the new server list, so the
                        // row indexes used by the click handlers refer to these rows.
                        previewList = data.data
                        // A row marked as playing belonged to the old list, so the selection is
                        // cleared.
                        selectedIndex = -1
                        adapter.setNewData(previewList)
                        refreshLayout.g()
                        adapter.notifyDataSetChanged()
                        if (firstLoad) {
                            firstLoad = false
                            // Only on a first load, half a second later, the row at data.position
                            // is scrolled to the top. For example, position 3 puts the fourth row
                            // at offset 0.
                            recyclerView.postDelayed({
                                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(data.position, 0)
                            }, 500)

                        }


                    }
                },
                object : NetworkClient.ErrorCallback {
                    override fun onError(e: Throwable?) {
                        refreshLayout.g()
                    }

                }))

    }

    private fun setListeners() {
        refreshLayout.setOnRefreshListener {
            firstLoad = true
            requestData() }
        // The tag on changeBtn is the item bound in addData, so the switch acts on the tapped
        // row's buttonstatus.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.changeBtn) {
                val remindText = view.tag as LivePreviewData.PreviewLive
                when (remindText.buttonstatus) {
                    1 -> {//预约
                        // Type 0 books a reminder and type 1 cancels it. setLiveRemind changes the
                        // row only if the server answers with code 0.
                        setLiveRemind(0, position, remindText.livepreviewid)
                    }
                    2 -> {//取消预约
                        setLiveRemind(1, position, remindText.livepreviewid)
                    }
                    3 -> {//进入直播开场
                        this.view?.enterLive()
                    }
                    4 -> {//观看回放
                        // The previously playing row, if any, is reverted to buttonstatus 4 with
                        // its replay label. The tapped row then becomes selected, starts playing
                        // and is marked 6. For example, with row 2 playing, tapping row 5 reverts
                        // row 2 and marks row 5. Status 6 has no branch here, so tapping the
                        // playing row again does nothing.
                        liveStarted = true
                        if (selectedIndex != -1) {
                            previewList[selectedIndex].button = "\u89c2\u770b\u56de\u653e"
                            previewList[selectedIndex].buttonstatus = 4
                            adapter.notifyItemChanged(selectedIndex)
                        }
                        selectedIndex = position
                        startPlayback(remindText.buttonurl);
                        previewList[position].button = "\u56de\u653e\u4e2d"
                        previewList[position].buttonstatus = 6
                        adapter.notifyItemChanged(position)
                    }
                    5 -> {//回放结束
                    }
                }
            } else if (view.id == R.id.onLive) {
                // If a replay row is playing, it is reverted to buttonstatus 4 first. Then the
                // live is entered, and only after that is the callback released.
                if (liveStarted && selectedIndex > -1) {
                    previewList[selectedIndex].button = "\u89c2\u770b\u56de\u653e"
                    previewList[selectedIndex].buttonstatus = 4
                    adapter.notifyItemChanged(selectedIndex)
                }
                this.view?.enterLive()
                finishView()
            }
        }
    }

    /**
     * Built over the initial empty previewList; requestData later hands it the server list.
     */
    private inner class PreviewAdapter : BaseQuickAdapter<LivePreviewData.PreviewLive, BaseViewHolder>(R.layout.live_preview, previewList) {
        override fun convert(items: BaseViewHolder, item: LivePreviewData.PreviewLive) {
            addData(items, item)
        }
    }

    /**
     * Binds one row. Rows are recycled, so it first resets what the status branches change: the
     * near tag is hidden, onLive is hidden and changeBtn is made visible. Only then does it apply
     * the item's status and buttonstatus.
     */
    private fun addData(helper: BaseViewHolder, items: LivePreviewData.PreviewLive) {
        // Only the first row shows the top spacer; every other row hides it.
        if (helper.layoutPosition == 0) {
            helper.setVisible(R.id.topSpaceView, true)
        } else {
            helper.setGone(R.id.topSpaceView, false)
        }
        helper.setGone(R.id.liveNearTag, false)
        helper.setText(R.id.livePreviewTime, items.time)// 直播开始时间
        helper.setText(R.id.liveTitle, items.description)// 直播预告标题
        helper.setText(R.id.changeBtn, items.button)
        helper.setText(R.id.liveTeacherName, items.username)//老师名称
        helper.setText(R.id.watchedCount, items.lookcount.toString() + items.looktext)//看过人数
        //老师头像
        var imagePath = items.userimage
        var img: ImageView = helper.getView(R.id.liveTeacherImg)
        StringUtils2.loadImage(imagePath, img, R.drawable.user_male)
        // Shows up to four viewer avatars from lookerimages and ignores further entries. For
        // example, size 3 fills user1 to user3 and hides user4, while size 6 fills all four slots.
        // An empty list hides the whole avatar layout.
        if (items.lookerimages.size != 0) {
            helper.setVisible(R.id.watchImgLayout, true)
            imagePath = items.lookerimages[0]
            img = helper.getView(R.id.user1)
            StringUtils2.loadImage(imagePath, img, R.drawable.user_male)

            if (items.lookerimages.size == 1) {
                helper.setGone(R.id.user2, false)
                helper.setGone(R.id.user3, false)
                helper.setGone(R.id.user4, false)
            } else if (items.lookerimages.size == 2) {
                imagePath = items.lookerimages[1]
                img = helper.getView(R.id.user2)
                StringUtils2.loadImage(imagePath, img, R.drawable.user_male)
                helper.setVisible(R.id.user2, true)
                helper.setGone(R.id.user3, false)
                helper.setGone(R.id.user4, false)
            } else if (items.lookerimages.size == 3) {
                imagePath = items.lookerimages[1]
                img = helper.getView(R.id.user2)
                StringUtils2.loadImage(imagePath, img, R.drawable.user_male)
                imagePath = items.lookerimages[2]
                img = helper.getView(R.id.user3)
                StringUtils2.loadImage(imagePath, img, R.drawable.user_male)

                helper.setVisible(R.id.user2, true)
                helper.setVisible(R.id.user3, true)
                helper.setGone(R.id.user4, false)
            } else {
                imagePath = items.lookerimages[1]
                img = helper.getView(R.id.user2)
                StringUtils2.loadImage(imagePath, img, R.drawable.user_male)
                imagePath = items.lookerimages[2]
                img = helper.getView(R.id.user3)
                StringUtils2.loadImage(imagePath, img, R.drawable.user_male)
                imagePath = items.lookerimages[3]
                img = helper.getView(R.id.user4)
                StringUtils2.loadImage(imagePath, img, R.drawable.user_male)
                helper.setVisible(R.id.user2, true)
                helper.setVisible(R.id.user3, true)
                helper.setVisible(R.id.user4, true)
            }
        } else {
            helper.setGone(R.id.watchImgLayout, false)
        }

        // The banner is shown only when backgroundimge has text; otherwise it is hidden so a
        // recycled row does not keep an old image.
        if (!StringUtils2.isEmptyText(items.backgroundimge)) {
            helper.setVisible(R.id.liveBanner, true)
            imagePath = items.backgroundimge
            img = helper.getView(R.id.liveBanner)
            StringUtils2.loadImage(imagePath, img, R.drawable.default_logo_samll_9)
        } else {
            helper.setGone(R.id.liveBanner, false)
        }
        helper.setGone(R.id.onLive, false)
        helper.itemView.tag = items
        helper.addOnClickListener(R.id.changeBtn)
        helper.addOnClickListener(R.id.onLive)
        val xb1: XButton = helper.getView(R.id.changeBtn)
        xb1.visibility = View.VISIBLE
        xb1.tag = items
        //处理复用
        when (items.status) {
            1 -> {//未直播
                helper.setImageResource(R.id.pointImg, R.drawable.live_preview_point_off)
            }
            2 -> {//快直播了
                helper.setImageResource(R.id.pointImg, R.drawable.live_preview_point_going)
                helper.setVisible(R.id.liveNearTag, true)
            }
            3 -> {//正在直播中
                helper.setImageResource(R.id.pointImg, R.drawable.live_preview_point_on)
                helper.setText(R.id.livePreviewTime, items.statustext)
                helper.setVisible(R.id.onLive, true)
                helper.setGone(R.id.changeBtn, false)
                helper.setText(R.id.onLive, items.button)// 进入直播间
            }
            4 -> {//直播回放
                helper.setImageResource(R.id.pointImg, R.drawable.live_preview_point_off)
            }
        }

        // buttonstatus 2 gets the first color set and 5 hides changeBtn. Any other value gets the
        // second color set, including 6 for the playing row.
        when (items.buttonstatus) {
            2 -> {//已预约
                xb1.setPressedColor(Color.parseColor("#E8E8E8"))
                xb1.setSolidColor(Color.parseColor("#E8E8E8"))
                xb1.setTextColor(Color.parseColor("#878790"))
            }
            5 -> {//回放结束
                helper.setGone(R.id.changeBtn, false)
            }
            else -> {
                xb1.setPressedColor(Color.parseColor("#21458cf5"))
                xb1.setSolidColor(Color.parseColor("#21458cf5"))
                xb1.setTextColor(Color.parseColor("#458CF5"))
            }

        }
        // Tapping anywhere on a status 3 row does the same as the onLive button; taps on other
        // rows are ignored. The listener uses the item bound at this moment.
        helper.itemView.setOnClickListener {
            if (items.status == 3) {
                if (liveStarted && selectedIndex > -1) {
                    previewList[selectedIndex].button = "\u89c2\u770b\u56de\u653e"
                    previewList[selectedIndex].buttonstatus = 4
                    adapter.notifyItemChanged(selectedIndex)
                }

                view?.enterLive()
                finishView()
            }
        }

    }


    /**
     * If isResume is false and no callback is attached, the list is reloaded. It is also reloaded
     * when a callback is attached and its liveStarted is false. The two cases exclude each other,
     * so there is at most one reload, and the observer is registered in every case.
     */
    override fun onFragmentResume(isResume: Boolean) {
        super.onFragmentResume(isResume)
        if (!isResume && view == null) {
            requestData()
        }
        if (view != null) {
            if (!view!!.liveStarted) {
                requestData()
            }
        }
        observeChatMessages(true)
    }

    /**
     * Removes the observer that onFragmentResume registered.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        observeChatMessages(false)
    }


    /**
     * 设置直播提醒
     * 0 设置，1 取消
     */
    private fun setLiveRemind(type: Int, position: Int, livePreviewId: String?) {
        val dto = ActivityRequestContext()
        val list: MutableList<KeyValueData> = ArrayList()
        list.add(KeyValueData("userToken", UserManager.getUserToken()))
        list.add(KeyValueData("liveid", liveId))
        list.add(KeyValueData("livepreviewid", livePreviewId))
        list.add(KeyValueData("type", type))
        dto.setKeyValueDatas(list)
        mDisposables.add(NetworkClient.request(
                839, list,
                BaseDataResponse::class.java,
                object : NetworkClient.ResultCallback {
                    override fun onResult(result: Any) {
                        val data = result as BaseDataResponse
                        if (data.code == 0) {
                            Toast.makeText(baseActivity, data.message, Toast.LENGTH_SHORT).show()
                            // position is the index captured when the button was tapped.
                            val buttonStatus = previewList[position].buttonstatus
                            if (buttonStatus == 1 && type == 0) {
                                previewList[position].buttonstatus = 2
                                previewList[position].button = "\u53d6\u6d88\u63d0\u9192"
                                previewList[position].lookcount = previewList[position].lookcount + 1
                            } else if (buttonStatus == 2 && type == 1) {
                                previewList[position].buttonstatus = 1
                                previewList[position].button = "\u5f00\u64ad\u63d0\u9192"
                                previewList[position].lookcount = previewList[position].lookcount - 1
                            }
                            adapter.notifyItemChanged(position)
                        } else {
                            // A non-zero code only shows the server message and leaves the row
                            // unchanged.
                            Toast.makeText(baseActivity, data.message, Toast.LENGTH_SHORT).show()
                        }

                    }
                },
                NoOpErrorListener))
    }

    /**
     * 开启回放播放
     */
    private fun startPlayback(url: String?) {
        // Passes the replay url to the callback; with no callback attached nothing plays.
        view?.playUrl(url, false)
    }

    /**
     * 释放资源
     */
    private fun finishView() {
        // Releases through the callback; with no callback attached nothing happens.
        view?.release()
    }


    /**
     * Used for reminder requests, so a failed request gives no message and leaves the row
     * unchanged.
     */
    private object NoOpErrorListener : NetworkClient.ErrorCallback {
        override fun onError(e: Throwable?) {
        }
    }

    /**
     * Looked up on each access through requireView, so it may only be used while the fragment's
     * view exists; otherwise requireView throws.
     */
    private val refreshLayout: SmartRefreshLayout
        get() = requireView().findViewById(com.talrevel.stock.R.id.refreshLayout)

    /**
     * Same rule as refreshLayout: it is looked up on each access, and requireView throws while the
     * view does not exist.
     */
    private val recyclerView: RecyclerView
        get() = requireView().findViewById(com.talrevel.stock.R.id.recyclerView)

}
