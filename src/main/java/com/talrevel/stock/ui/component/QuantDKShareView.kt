/*
 * Shows share buttons for WeChat, WeChat Moments, QQ and Weibo, each visible only when DeviceUtils
 * reports its app as installed. The title row is hidden when none of them is. A tap passes the
 * matching SHARE_MEDIA to share. share does nothing until setShareData has stored the page to
 * share, then hands it to ShareHelper with the user id and a fixed share type.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicActivity
import com.talrevel.stock.data.entity.ShareTypeEnum
import com.talrevel.stock.data.manager.UserSession
import util3.DeviceUtils
import app.ui2.ShareHelper
import com.umeng.socialize.bean.SHARE_MEDIA

class QuantDKShareView : FrameLayout {

    internal lateinit var shareTitle: String
    /**
     * Read once when the view is built, so a later change of user is not picked up.
     */
    internal var shareId: String = UserSession.getUserId()
    /**
     * Fixed at construction; setShareData does not change it.
     */
    internal var shareType: Int =  ShareTypeEnum.NIVICE_CLASS.value
    internal lateinit var shareContent: String
    internal lateinit var shareUrl: String
    internal lateinit var activity: SystemBasicActivity
    private var inflater: LayoutInflater? = null
    internal lateinit var dataView: LinearLayout

    var titleLayout: View? = null
    var tv_friend_summary: TextView? = null

    var btnWinxin: TextView? = null
    var btnCircle: TextView? = null
    var btnQQ: TextView? = null
    var btnWeibo: TextView? = null


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }


    private fun initView(mContext: Context) {

        // Later replaced by the activity passed to setShareData.
        activity = mContext as SystemBasicActivity
        inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        dataView = inflater!!.inflate(R.layout.quant_dk_share_view,null)  as LinearLayout
        // Attached at once, so the buttons appear before any share data is set.
        addView(dataView)



        titleLayout = dataView.findViewById<View>(R.id.titleLayout)
        tv_friend_summary = dataView.findViewById<View>(R.id.tv_friend_summary) as TextView

        btnWinxin = dataView.findViewById<View>(R.id.btnWinxin) as TextView
        btnCircle = dataView.findViewById<View>(R.id.btnCircle) as TextView
        btnQQ = dataView.findViewById<View>(R.id.btnQQ) as TextView
        btnWeibo = dataView.findViewById<View>(R.id.btnWeibo) as TextView

        // One WeChat check controls both the chat button and the Moments button.
        if (DeviceUtils.isWeChatInstalled(activity)) {
            btnWinxin?.visibility = View.VISIBLE
            btnCircle?.visibility = View.VISIBLE
        } else {
            btnWinxin?.visibility = View.GONE
            btnCircle?.visibility = View.GONE
        }
        if (DeviceUtils.isQqInstalled(activity)) {
            btnQQ?.visibility = View.VISIBLE
        } else {
            btnQQ?.visibility = View.GONE
        }

        if (DeviceUtils.isWeiboInstalled(activity)) {
            btnWeibo?.visibility = View.VISIBLE
        } else {
            btnWeibo?.visibility = View.GONE
        }

        // The title is hidden only when all three checks fail; with just QQ installed it stays
        // visible.
        if(!DeviceUtils.isWeChatInstalled(activity) && !DeviceUtils.isQqInstalled(activity) && !DeviceUtils.isWeiboInstalled(activity)) {
            titleLayout?.visibility = View.GONE
        }else{
            titleLayout?.visibility = View.VISIBLE
        }

        // A GONE button gets no clicks, so only the visible buttons can call share.
        btnWinxin?.setOnClickListener { share(SHARE_MEDIA.WEIXIN) }
        btnCircle?.setOnClickListener { share(SHARE_MEDIA.WEIXIN_CIRCLE) }
        btnQQ?.setOnClickListener { share(SHARE_MEDIA.QQ) }
        btnWeibo?.setOnClickListener { share(SHARE_MEDIA.SINA) }
    }

    /** The text shown above the buttons and the page (title, summary, url) the buttons share. */
    fun setShareData(activity: SystemBasicActivity, friendSummary: String, title: String, summary: String, url: String) {
        // Shares started after this call use this activity instead of the one from the
        // constructor.
        this.activity = activity
        tv_friend_summary?.text = friendSummary
        shareTitle = title
        shareContent = summary
        shareUrl = url
    }

    private fun share(media: SHARE_MEDIA) {
        // setShareData assigns title, content and url together, so a set url means the other two
        // are set as well.
        if (!::shareUrl.isInitialized) {
            return
        }
        ShareHelper.create(activity).shareWeb(media, shareContent, shareTitle, shareUrl, shareId, shareType)
    }

}
