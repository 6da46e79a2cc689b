/*
 * Shows a market emotion index score and counts of rising, falling and limit-up stocks, with a
 * title bar that fades in as the app bar collapses. Each resume calls refreshData, which sends two
 * independent network requests (551 and 646). Their callbacks fill the score views and the chart,
 * trace and count views. The app bar offset listener posts work that writes offsetY and
 * navigationBarBgSet and recolours the title bar. The click handler handles back, the settings
 * screen (behind a login check) and an expand toggle whose open or closed state is kept in the
 * view's tag.
 */
package com.talrevel.stock.stockwatching

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.talrevel.stock.R
import com.talrevel.stock.PushSettingsEmotionIndexActivity
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.EmotionIndexData
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.data.entity.UpDownDetailData
import com.talrevel.stock.data.manager.UserManager
import com.talrevel.stock.network.NetworkClient
import util3.StringUtils2
import com.talrevel.stock.ui.component.ColorArcProgressBar
import com.talrevel.stock.ui.component.UpADownTraceView
import com.talrevel.stock.ui.component.UpDownChartView
import app.ui2.StatusBarHelper
import kotterknife.bindView
import java.util.Locale

class EmotionUpdownActivity : SystemBasicSubActivity(), android.view.View.OnClickListener {
    /**
     * Set true the first time the offset is below 110, after the drawable background replaces the
     * solid colour; cleared at 110 or more so the drawable is applied again on the next return
     * below 110.
     */
    private var navigationBarBgSet = false
    /**
     * Positive distance the app bar has collapsed, the negated verticalOffset.
     */
    private var offsetY: Int = 0

    private val titleBack: ImageView by bindView(R.id.titleBack)
    private val titleSettingBtn: ImageView by bindView(com.talrevel.stock.R.id.titleSettingBtn)
    private val appBarLayout: AppBarLayout by bindView(R.id.appBarLayout)
    private val emotionTitleLayout: ConstraintLayout by bindView(com.talrevel.stock.R.id.emotionTitleLayout)
    private val toolbarFind: Toolbar by bindView(com.talrevel.stock.R.id.toolbarFind)
    private val titleName: TextView by bindView(com.talrevel.stock.R.id.titleName)
    private val emotionIndexLayout: LinearLayout by bindView(com.talrevel.stock.R.id.emotionIndexLayout)
    private val tv_emotion_score: TextView by bindView(com.talrevel.stock.R.id.tv_emotion_score)
    private val tv_emotionindex_desc: TextView by bindView(com.talrevel.stock.R.id.tv_emotionindex_desc)
    private val progressbar_score: ColorArcProgressBar by bindView(com.talrevel.stock.R.id.progressbar_score)
    private val tv_update_time: TextView by bindView(com.talrevel.stock.R.id.tv_update_time)
    private val upDownChartView: UpDownChartView by bindView(com.talrevel.stock.R.id.upDownChartView)
    private val upADownTraceView: UpADownTraceView by bindView(com.talrevel.stock.R.id.upADownTraceView)
    private val noOneUpLimitNum: TextView by bindView(com.talrevel.stock.R.id.noOneUpLimitNum)
    private val up5Num: TextView by bindView(com.talrevel.stock.R.id.up5Num)
    private val downs5Num: TextView by bindView(com.talrevel.stock.R.id.downs5Num)
    private val noOneUpTraceLimitNum: TextView by bindView(com.talrevel.stock.R.id.noOneUpTraceLimitNum)
    private val upTraceNum: TextView by bindView(com.talrevel.stock.R.id.upTraceNum)
    private val downsTraceNum: TextView by bindView(com.talrevel.stock.R.id.downsTraceNum)
    private val expandLayout: RelativeLayout by bindView(com.talrevel.stock.R.id.expandLayout)
    private val iv_emotion_ad: ImageView by bindView(com.talrevel.stock.R.id.iv_emotion_ad)
    private val infoLayout: LinearLayout by bindView(R.id.infoLayout)

    protected override fun setLayout() {
        setContentView(com.talrevel.stock.R.layout.activity_emotion_updown)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        findViews = false
        super.onCreate(savedInstanceState)
        // bindView resolves views lazily on first access, so these calls need the layout to be in
        // place by this point.
        initStatusBar()
        setupAppBarListener()
        bindListeners()
    }

    private fun bindListeners() {
        titleBack!!.setOnClickListener(this)
        titleSettingBtn!!.setOnClickListener(this)
        expandLayout!!.setOnClickListener(this)
        // Tag 0 means the info section is collapsed; onClick casts the tag to Int, so it must hold
        // 0 or 1 before the first click.
        expandLayout!!.tag = 0
    }

    protected override fun onResume() {
        super.onResume()
        // Refetching on every resume also updates the screen after returning from the settings
        // activity.
        refreshData()
    }

    /**
     * Sends request 551 with the user token and adds the subscription to mDisposables; errors go
     * to an empty callback, so the views keep whatever they last showed.
     */
    private fun requestEmotionIndex() {

        val inList: MutableList<KeyValueData> = ArrayList()
        inList.add(KeyValueData("usertoken", UserManager.getUserToken()))
        val requestContext = ActivityRequestContext()
        requestContext.setRequestID(551)
        requestContext.setKeyValueDatas(inList)

        mDisposables.add(
            NetworkClient.request(
                551,
                inList,
                EmotionIndexData::class.java,
                object : NetworkClient.ResponseCallback<EmotionIndexData> {
                    override fun onResult(response: EmotionIndexData?) {
                        onEmotionIndex(response as EmotionIndexData)
                    }

                    // The index section is made visible only once a result has arrived.
                    fun onEmotionIndex(emotionIndex: EmotionIndexData) {
                        emotionIndexLayout!!.visibility = View.VISIBLE

                        updateEmotionIndex(emotionIndex)
                    }
                },
                NetworkClient.ErrorCallback { }
            )
        )
    }

    /**
     * Request 646 is sent with null parameters; as with the index request, errors leave the views
     * unchanged.
     */
    private fun requestUpDownDetail() {
        val params: List<KeyValueData>? = null
        val requestContext = ActivityRequestContext()
        requestContext.setRequestID(646)

        mDisposables.add(
            NetworkClient.request(
                646,
                params,
                UpDownDetailData::class.java,
                object : NetworkClient.ResponseCallback<UpDownDetailData> {
                    override fun onResult(response: UpDownDetailData?) {
                        onUpDownDetail(response as UpDownDetailData)
                    }

                    fun onUpDownDetail(upDownDetailData: UpDownDetailData) {
                        // A null data block leaves the chart, the trace view and every count as
                        // they were.
                        if (upDownDetailData.data != null) {
                            upDownChartView!!.setData(upDownDetailData.data)
                            val traceList = upDownDetailData.data.tracedata
                            upADownTraceView!!.setData(traceList)
                            val updownstockBean = upDownDetailData.data.updownstock
                            // The three counts are written only when updownstock is present; the
                            // trace texts below are still updated even without it.
                            if (updownstockBean != null) {
                                noOneUpLimitNum!!.text = String.format(
                                    Locale.CHINA,
                                    "%d家",
                                    updownstockBean.limitup
                                )
                                up5Num!!.text =
                                    String.format(Locale.CHINA, "%d家", updownstockBean.up5)
                                downs5Num!!.text =
                                    String.format(Locale.CHINA, "%d家", updownstockBean.down5)
                            }
                            updateTraceTexts(traceList)
                        }
                    }
                },
                NetworkClient.ErrorCallback { }
            )
        )
    }

    /**
     * Takes the last entry as the latest sample; with three entries it reads index 2. A null list,
     * an empty list or a null last entry changes nothing.
     */
    private fun updateTraceTexts(traceList: List<UpDownDetailData.DataBean.TracedataBean?>?) {
        traceList?.let {
            if (it.isEmpty()) return
            val traceDataBean = it[it.size - 1]
            if (traceDataBean != null) {
                noOneUpTraceLimitNum!!.text =
                    String.format(Locale.CHINA, "%d家", traceDataBean.notonelimitupcount)
                upTraceNum!!.text = String.format(Locale.CHINA, "%d家", traceDataBean.limitup)
                downsTraceNum!!.text = String.format(Locale.CHINA, "%d家", traceDataBean.limitdown)
            }
        }
    }

    private fun updateEmotionIndex(data: EmotionIndexData) {
        // The score is shown with two leading spaces and a unit suffix, and it is also passed to
        // the arc bar as a float.
        tv_emotion_score!!.text = "  " + data!!.data.score + "分"
        tv_emotionindex_desc!!.text = data.data.des
        progressbar_score!!.setCurrentValues(data.data.score.toFloat())
        progressbar_score!!.setUnit(data.data.title)
        // The update time is shown with its prefix only when it is non-empty; otherwise the view
        // is removed from the layout with GONE.
        if (!StringUtils2.isEmpty(data.data.updateTime)) {
            tv_update_time!!.visibility = View.VISIBLE
            tv_update_time!!.text = "更新时间：" + data.data.updateTime
        } else {
            tv_update_time!!.visibility = View.GONE
        }
    }

    private fun initStatusBar() {
        StatusBarHelper.setTranslucent(this)
        StatusBarHelper.setLightStatusBar(this)
        StatusBarHelper.setStatusBarPadding(emotionTitleLayout, this)
    }

    /**
     * Paints the title bar RGB(29,31,56) at the given alpha. The title text appears only for alpha
     * 122 to 255, faded to alpha/255; for example, 128 gives a text alpha of about 0.50, and
     * anything below 122 blanks the text.
     */
    private fun updateTitleAlpha(titleAlpha: Int) {
        emotionTitleLayout!!.setBackgroundColor(Color.argb(titleAlpha, 29, 31, 56))
        if (122 > titleAlpha || 255 < titleAlpha) {
            titleName!!.text = ""
        } else {
            titleName!!.text = "金叶情绪指数"
            titleName!!.alpha = titleAlpha / 255f
        }
    }

    private fun setupAppBarListener() {
        updateTitleAlpha(0)
        appBarLayout!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Posting defers the update to a later pass of the main thread instead of running
                // it inside the offset callback.
                appBarLayout.post(object : Runnable {
                    override fun run() {
                        offsetY = -verticalOffset
                        if (offsetY < 110) {
                            //根据下拉高度计算标题栏透明度，值从0到255
                            val titleAlpha = Math.round(Math.abs(offsetY) / 183.4f * 255)
                            updateTitleAlpha(titleAlpha)
                            if (!navigationBarBgSet) {
                                emotionTitleLayout!!.setBackgroundResource(com.talrevel.stock.R.drawable.emotion_navigation_bar)
                                navigationBarBgSet = !navigationBarBgSet
                            }
                        } else {
                            // Returns early when the toolbar's background is already fully opaque,
                            // which skips both the solid 255 colour and the flag reset.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && toolbarFind!!.background != null) {
                                val alpha = (toolbarFind!!.background).alpha
                                if (alpha == 255) return
                            }
                            updateTitleAlpha(255)
                            // Clearing the flag lets the drawable background be applied again once
                            // the offset drops below 110.
                            if (navigationBarBgSet) {
                                navigationBarBgSet = !navigationBarBgSet
                            }
                        }
                    }
                })
            }
        })
    }

    override fun onClick(v: android.view.View?) {
        when (v?.id) {
            R.id.titleBack -> finish()
            com.talrevel.stock.R.id.titleSettingBtn -> {
                // The settings screen opens only when checkLoginOrPrompt returns false.
                if (UserManager.checkLoginOrPrompt(this)) {
                    return
                }
                moveNextActivity(PushSettingsEmotionIndexActivity::class.java, null)
            }
            com.talrevel.stock.R.id.expandLayout -> {
                // Toggles the tag between 0 and 1 while switching the arrow icon and the info
                // section; any other tag value does nothing.
                val tag: Int = v!!.tag as Int
                if (tag == 0) {
                    iv_emotion_ad!!.setImageResource(com.talrevel.stock.R.drawable.upward)
                    infoLayout!!.visibility = View.VISIBLE
                    expandLayout!!.tag = 1
                } else if (tag == 1) {
                    expandLayout!!.tag = 0
                    infoLayout!!.visibility = View.GONE
                    iv_emotion_ad!!.setImageResource(com.talrevel.stock.R.drawable.downward)
                }
            }
        }
    }

    /**
     * The two requests run independently, so their responses can arrive and update the screen in
     * either order.
     */
    protected override fun refreshData() {
        requestEmotionIndex()
        requestUpDownDetail()
    }
}
