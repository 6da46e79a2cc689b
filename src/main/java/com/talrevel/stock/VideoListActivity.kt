/*
 * Shows a row of video-type radio buttons above a list of videos filtered by the selected type.
 * refreshData resets the type to 0 and sends two independent requests. One fetches the types and
 * rebuilds the buttons. The other fetches the videos for selectedTypeId, fills the adapter and
 * sets the screen title. Checking a button stores its id in selectedTypeId and reloads the list.
 * Each request's Disposable is added to mDisposables, and pull-to-refresh reruns the same path.
 */
package com.talrevel.stock

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.activity.main.fragment.FindNewFragment
import com.talrevel.stock.data.entity.BaseResponse
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.kotlinData.FindNewResponse
import com.talrevel.stock.data.manager.UserSession
import com.talrevel.stock.tool.ToastTool
import com.teldavan.library.network.exception.ApiException
import app.binding.VideoListBinding
import app.ext.setVisible
import network.NetworkManager
import app.request2.ApiStringCallback
import app.request2.RequestConfig
import util3.DensityUtils
class VideoListActivity : SystemBasicSubActivity() {
    private var adapter: FindNewFragment.VideoAdapter? = null
    /**
     * Sent as typeId with the video request. refreshData resets it to 0, and a checked type button
     * sets it to that type's typeid.
     */
    private var selectedTypeId: Int = 0

    private lateinit var binding: VideoListBinding

    override fun setLayout() {
        binding = VideoListBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
    }

    /**
     * The two requests run in parallel, so the video list for type 0 can arrive before or after
     * the buttons are built.
     */
    override fun refreshData() {
        selectedTypeId = 0
        loadVideoTypes()
        loadVideoList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translatedStatusBar()
        setStatusBarPaddingAndHeight(mainTitleLayout)
        setVisible(mainTitleLine, false)

        // The adapter is attached before refreshData, so the video success callback always has an
        // adapter to fill.
        binding.videoRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = FindNewFragment.VideoAdapter()
        binding.videoRecyclerView.adapter = adapter

        setEvent()

        refreshData()
    }

    private fun setEvent() {
        // Pull-to-refresh drops the current type selection, because refreshData sets
        // selectedTypeId back to 0.
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            refreshData()
        }
    }

    private fun loadVideoList() {
        RequestConfig<BaseResponse<FindNewResponse.VideoModel>>().apply {
            loadingType = false;dispatcherType = true
            retryCount = 1023
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()),
                KeyValueData("typeId", selectedTypeId))
            // Stops the refresh spinner, takes the screen title from the response and replaces the
            // adapter's data.
            successCallback = {
                binding.refreshLayout.finishRefresh()
                titleNameView.text = it.data.title
                adapter?.setNewData(it.data.videolist)
            }
            // On error only the spinner stops, and the list keeps whatever it showed before.
            errorCallback = {
                binding.refreshLayout.finishRefresh()
            }
            // Sends the request and hands the result to the callbacks above
            if (isShowDialog) {
                showDialog(0)
            }
            // Keeps the RequestConfig in a named value, because inside the callback object below
            // `this` refers to the callback.
            val config = this
            mDisposables.add(NetworkManager.request(isPost, isEncrypt, isCache, isSync, isGzip, retryCount, params, fileParams,
                object : ApiStringCallback<BaseResponse<FindNewResponse.VideoModel>>(type, clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<FindNewResponse.VideoModel>) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.successCallback?.invoke(result)
                        // After the first successful response, isFirst reports false for later
                        // requests from this activity.
                        this@VideoListActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@VideoListActivity.isFirstTag
                    }
                }))
        }
    }

    private fun loadVideoTypes() {
        RequestConfig<BaseResponse<ArrayList<FindNewResponse.VideoType>>>().apply {
            loadingType = false;dispatcherType = true
            retryCount = 1022
            params = arrayListOf(
                KeyValueData("usertoken", UserSession.getUserToken()))
            // The types request does not stop the refresh spinner on success. The video request's
            // callbacks stop it.
            successCallback = {
                showTypeButtons(it.data)
            }
            errorCallback = {
                binding.refreshLayout.finishRefresh()
            }
            // Sends the request and hands the result to the callbacks above
            if (isShowDialog) {
                showDialog(0)
            }
            val config = this
            mDisposables.add(NetworkManager.request(isPost, isEncrypt, isCache, isSync, isGzip, retryCount, params, fileParams,
                object : ApiStringCallback<BaseResponse<ArrayList<FindNewResponse.VideoType>>>(type, clazz) {
                    override fun onApiError(e: ApiException?) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.errorCallback?.invoke(e)
                        if (config.isShowToast) {
                            ToastTool.showToast(e?.message)
                        }
                    }

                    override fun onSuccess(result: BaseResponse<ArrayList<FindNewResponse.VideoType>>) {
                        if (config.isShowDialog) {
                            dismissDialog(0)
                        }
                        config.successCallback?.invoke(result)
                        this@VideoListActivity.isFirstTag = false
                    }

                    override fun isFirst(): Boolean {
                        return this@VideoListActivity.isFirstTag
                    }
                }))
        }
    }

    private fun showTypeButtons(list: ArrayList<FindNewResponse.VideoType>?) {
        // A null or empty type list leaves the existing buttons in place.
        if (list == null || list.isEmpty()) return
        // Clears the old buttons so a refresh does not add a second set.
        binding.videoTypeGroup.removeAllViews()
        list.forEachIndexed { i, type ->
            val radioButton = RadioButton(this)
            radioButton.setBackgroundResource(R.drawable.radio_video_type)
            radioButton.setButtonDrawable(android.R.color.transparent)
            radioButton.setPadding(DensityUtils.dp2px(12), DensityUtils.dp2px(5), DensityUtils.dp2px(12), DensityUtils.dp2px(5))
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            radioButton.gravity = Gravity.CENTER
            val param = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            param.setMargins(0, 0, DensityUtils.dp2px(10), 0)
            // The first button gets 16dp on the left and the last gets 16dp on the right. Buttons
            // in between keep 10dp on the right. For three types the margins are (16,0,10,0),
            // (0,0,10,0) and (0,0,16,0). With a single type, index 0 equals size-1 and the first
            // branch wins, giving (0,0,16,0).
            when (i) {
                list.size - 1 -> param.setMargins(0, 0, DensityUtils.dp2px(16), 0)
                0 -> param.setMargins(DensityUtils.dp2px(16), 0, DensityUtils.dp2px(10), 0)
            }
            radioButton.layoutParams = param
            // The view id doubles as the type id, which the check listener copies into
            // selectedTypeId and RadioGroup uses to keep one button checked.
            radioButton.id = type.typeid.toInt()
            radioButton.text = type.typename
            binding.videoTypeGroup.addView(radioButton)
            // The listener is attached before isChecked is set below. When the button matching
            // selectedTypeId is checked, the listener fires, sets the colour to #FFB000 over the
            // NC15 set just before, and calls loadVideoList a second time.
            radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.typeface = if (isChecked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                if (isChecked) {
                    buttonView.setTextColor(Color.parseColor("#FFB000"))
                    selectedTypeId = buttonView.id
                    loadVideoList()
                } else {
                    // The unchecked style goes back to NC1 and normal weight.
                    buttonView.setTextColor(getResColor(R.color.NC1))
                    buttonView.setTypeface(buttonView.typeface, Typeface.NORMAL);
                }
            }
            if (type.typeid.toInt() == selectedTypeId) {
                radioButton.setTextColor(getResColor(R.color.NC15))
                radioButton.isChecked = true
            } else {
                radioButton.setTextColor(getResColor(R.color.NC1))
                // A new button is already unchecked, so this does not change its state, and the
                // listener does not fire.
                radioButton.isChecked = false
            }
        }
    }
}
