package share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import app.ui2.ShareHelper;

/**
 * Shares a web page to one platform; the app's ShareHelper does the work.
 */
public class SocialShareHelper {

    private final ShareHelper shareHelper;

    private SocialShareHelper(Activity activity) {
        shareHelper = ShareHelper.create(activity);
    }

    public static SocialShareHelper create(Activity activity) {
        return new SocialShareHelper(activity);
    }

    /**
     * The page at url, with its title and text; no thumbnail is attached (imageUrl is not used).
     */
    public void shareWeb(SHARE_MEDIA media, String content, String title, String imageUrl, String url, int shareType) {
        shareHelper.shareWeb(media, content, title, url, "", shareType);
    }
}
