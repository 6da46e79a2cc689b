/*
 * Runs when a share completes. It adds one to the share count only if the shown video is still the
 * one that was shared, and redraws the cover. It then sends a type-2 action report with the shared
 * video id and the user id, using 0 when signed out. The report's subscription is added to the
 * host activity's disposables through ShareReportObserver.
 */
package com.talrevel.stock.finance.activity;

import android.text.TextUtils;

import com.talrevel.stock.data.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import app.http.CachingApiClient;
import app.request2.ApiClientHolder;
import app.imagecache.BaseVideoSource;

class ShareCallback extends BaseVideoSource {

    final VideoActionListener owner;
    /**
     * Id captured when the share started, so a page change during sharing does not change what is
     * counted or reported.
     */
    private final String sharedVideoId;

    ShareCallback(VideoActionListener owner, String videoId) {
        super(videoId);
        this.owner = owner;
        this.sharedVideoId = videoId;
    }

    @Override
    public void onResult(int requestCode) {
        // Uses the video id passed to the constructor; the shown video is only updated if it is that one.
        if (owner.host.currentVideo != null && TextUtils.equals(owner.host.currentVideo.videoid, sharedVideoId)) {
            owner.host.currentVideo.shares = owner.host.currentVideo.shares + 1;
            owner.holder.coverGroup.setData(owner.host.currentVideo);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(sharedVideoId)) {
            // videoid is left out when the id is empty.
            paramsMap.put("videoid", Long.parseLong(sharedVideoId));
        }
        paramsMap.put("type", 2);
        if (!TextUtils.isEmpty(UserManager.getUserId())) {
            paramsMap.put("userid", Long.parseLong(UserManager.getUserId()));
        } else {
            paramsMap.put("userid", 0);
        }

        ApiClientHolder.getClient().reportVideoAction(paramsMap)
                .compose(CachingApiClient.applySchedulers())
                .subscribe(new ShareReportObserver(this));
    }
}
