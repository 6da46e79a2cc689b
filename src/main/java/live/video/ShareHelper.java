/*
 * Shows a share popup and shares a web page to the social platform picked in it. share stores the
 * title, content, image, URL and type in fields, then opens SharePopupWindow with resultHandler.
 * The handler treats msg.what as the pressed button's id, maps it to a SHARE_MEDIA value and calls
 * SocialShareHelper with the stored fields, so the share always uses whatever the latest share
 * call stored.
 */
package live.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.SharePopupWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

import share.SocialShareHelper;

import util3.IntCallback;

public class ShareHelper {

    private Activity activity;
    private IntCallback listener;
    /**
     * When set to 1 and a listener exists, the pressed id is also passed to the listener before
     * sharing; no other value is checked.
     */
    private int callbackMode;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        init();
    }

    public void init() {

    }

    private String shareContent;
    private String shareImageUrl;
    private String shareTitle;
    private String shareUrl;
    private int shareType;


    /**
     * Content longer than 80 characters is cut to its first 80, so 120 characters become 80; null
     * content stays null. Any exception while storing or opening the popup is printed and
     * swallowed.
     */
    public void share(String title, String content, String imgUrl, int shareType, String shareUrl) {
        try {

            this.shareType = shareType;
            this.shareUrl = shareUrl;
            this.shareTitle = title;

            this.shareImageUrl = imgUrl;
            this.shareContent = content;
            if (shareContent != null && shareContent.length() > 80) {
                shareContent = shareContent.substring(0, 80);
            }
            new SharePopupWindow(activity, resultHandler).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids other than the six share buttons do nothing beyond the optional listener call, and
     * exceptions from sharing are printed rather than rethrown.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (callbackMode == 1 && listener != null) {
                    listener.onResult(msg.what);
                }
                switch (msg.what) {

                    case R.id.weixinBtn:
                        // A new SocialShareHelper is created on the stored activity for each
                        // share.
                        SocialShareHelper.create(activity).shareWeb(SHARE_MEDIA.WEIXIN, shareContent, shareTitle, shareImageUrl, shareUrl, shareType);
                        break;
                    case R.id.circleBtn:
                        SocialShareHelper.create(activity).shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE, shareContent, shareTitle, shareImageUrl, shareUrl, shareType);
                        break;

                    case R.id.sinaBtn:
                        SocialShareHelper.create(activity).shareWeb(SHARE_MEDIA.SINA, shareContent, shareTitle, shareImageUrl, shareUrl, shareType);
                        break;
                    case R.id.qzoneBtn:
                        SocialShareHelper.create(activity).shareWeb(SHARE_MEDIA.QZONE, shareContent, shareTitle, shareImageUrl, shareUrl, shareType);
                        break;

                    case R.id.qqBtn:
                        SocialShareHelper.create(activity).shareWeb(SHARE_MEDIA.QQ, shareContent, shareTitle, shareImageUrl, shareUrl, shareType);
                        break;

                    case R.id.smsBtn:
                        SocialShareHelper.create(activity).shareWeb(SHARE_MEDIA.SMS, shareContent, shareTitle, shareImageUrl, shareUrl, shareType);
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
