// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// the sign-in side. Third-party sign-in needs the platforms' services, which are not here: it
// never succeeds (every request ends in onError), and there is no sign-in state to delete.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, 2, new IllegalStateException("no " + platform + " sign-in service"));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onComplete(platform, 1, java.util.Collections.<String, String>emptyMap());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
