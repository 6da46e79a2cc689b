package com.talrevel.stock;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.talrevel.stock.chatroom.ui.HKUSVideoAbstractActivity;
import com.talrevel.stock.data.entity.PlayVideoData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.fragment.GeniusSchoolVideoContentFragment;
import com.talrevel.stock.fragment.GeniusSchoolVideoPlayFragment;

import live.video.ShareHelper;

/**
 * 牛人学堂视频: plays one school video (request 425, extras "section" and "videoid") on top and
 * lists the videos of the same series below. Started through
 * {@code HKUSVideoAbstractActivity.start(context, section, videoid, GeniusSchoolVideoActivity.class)}.
 * Both fragments read their data from this activity; every 425 reply reaches the list tab.
 */
public class GeniusSchoolVideoActivity extends HKUSVideoAbstractActivity {

    private GeniusSchoolVideoPlayFragment playFragment;
    private GeniusSchoolVideoContentFragment contentFragment;
    private View videoLayout;
    private View contentLayout;
    /** Set by the list tab while its page request runs; cleared when a video is opened. */
    private boolean listRequest;
    /** Replay URL last handed to the player, so list replies do not restart the same video. */
    private String playingUrl;
    private ShareHelper shareHelper;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_genius_school_video);
        videoLayout = findViewById(R.id.videoFragmentLayout);
        contentLayout = findViewById(R.id.contentFragmentLayout);
        shareHelper = new ShareHelper(this);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // getVideoId() reads videoId, the extra arrives as videoid.
        videoId = videoid;
    }

    @Override
    protected void initView() {
        if (playFragment != null) {
            return;
        }
        playFragment = new GeniusSchoolVideoPlayFragment();
        contentFragment = new GeniusSchoolVideoContentFragment();
        // Committed now: refreshVideo right after needs the player fragment added.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.videoFragmentLayout, playFragment)
                .replace(R.id.contentFragmentLayout, contentFragment)
                .commitNow();
        // Later 425 replies (list pages, another video) keep these fragments.
        setRefresh(true);
    }

    @Override
    protected void onDataLoaded() {
        closeDialog(Process_Dialog);
        PlayVideoData.DataBean info = getVideoInfo();
        if (playFragment != null && info != null && !TextUtils.equals(playingUrl, info.getReplayUrl())) {
            playingUrl = info.getReplayUrl();
            playFragment.resetPlayback();
            playFragment.refreshVideo();
        }
    }

    @Override
    protected void finishActivity() {
        finish();
    }

    @Override
    protected void refreshData() {
        loadData();
    }

    /** Requests page {@link #getPage()} of the series (request 425); the reply goes to both fragments. */
    public void loadData() {
        getHKUSLiveData();
    }

    public PlayVideoData.DataBean getVideoInfo() {
        return getVideoEntity();
    }

    public boolean isListRequest() {
        return listRequest;
    }

    public void setListRequest(boolean listRequest) {
        this.listRequest = listRequest;
    }

    public void shareVideo() {
        PlayVideoData.DataBean info = getVideoInfo();
        if (info == null || shareHelper == null) {
            return;
        }
        shareHelper.share(info.getTitle(), info.getTitle(), null, ShareTypeEnum.VIDEO.getValue(), info.getReplayUrl());
    }

    @Override
    protected void updateViewData(int requestID, String value, String tag) {
        if (requestID == 425 && contentFragment != null && contentFragment.isAdded()) {
            contentFragment.updateViewData(requestID, value, tag);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rotateView(videoLayout);
        contentLayout.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        if (playFragment != null) {
            playFragment.updateVideoLayout();
        }
    }

    @Override
    protected void onDestroy() {
        shareHelper = null;
        super.onDestroy();
    }
}
