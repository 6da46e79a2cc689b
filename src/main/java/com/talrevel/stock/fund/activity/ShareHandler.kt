/*
 * Handles share messages. msg.what carries a button view id, and each known id calls
 * ShareHelper.share2 for one SHARE_MEDIA platform. The share fields are read from
 * FundDetailsNewActivity when the message is handled. Unknown ids are ignored.
 */
package com.talrevel.stock.fund.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import app.ui2.ShareHelper
import com.talrevel.stock.R
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * The no-argument Handler constructor binds to the looper of the constructing thread, so it must
 * be created on a thread that has one.
 */
@SuppressLint("HandlerLeak")
internal class ShareHandler(private val activity: FundDetailsNewActivity) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            R.id.weixinBtn -> {
                val wechatType = SHARE_MEDIA.WEIXIN
                ShareHelper.create(activity).share2(wechatType, activity.shareContent, activity.shareTitle, activity.shareUrl, activity.shareId, activity.shareType, activity.shareContentType, activity.mBitmap)
            }
            R.id.circleBtn -> {
                val wechatType_ = SHARE_MEDIA.WEIXIN_CIRCLE
                // The circle share replaces the title with fundname followed by shareContent in
                // parentheses.
                ShareHelper.create(activity).share2(wechatType_, activity.shareContent, activity.fundDetails?.fundname + " (" + activity.shareContent + ")", activity.shareUrl, activity.shareId, activity.shareType, activity.shareContentType, activity.mBitmap)
            }
            R.id.qqBtn -> {
                val wechatType2 = SHARE_MEDIA.QQ
                ShareHelper.create(activity).share2(wechatType2, activity.shareContent, activity.shareTitle, activity.shareUrl, activity.shareId, activity.shareType, activity.shareContentType, activity.mBitmap)
            }
            R.id.qzoneBtn -> {
                val wechatType3 = SHARE_MEDIA.QZONE
                ShareHelper.create(activity).share2(wechatType3, activity.shareContent, activity.shareTitle, activity.shareUrl, activity.shareId, activity.shareType, activity.shareContentType, activity.mBitmap)
            }
            R.id.sinaBtn -> {
                val wechatType4 = SHARE_MEDIA.SINA
                // This write stays on the activity, so shares to other platforms made afterwards
                // also pass 1.
                activity.shareContentType = 1
                // Sina sends shareUrl as the content and prefixes a fixed label to shareTitle.
                ShareHelper.create(activity).share2(wechatType4, activity.shareUrl, "示例财富-" + activity.shareTitle, activity.shareUrl, activity.shareId, activity.shareType, activity.shareContentType, activity.mBitmap)
            }
            else -> {
            }
        }
    }
}
