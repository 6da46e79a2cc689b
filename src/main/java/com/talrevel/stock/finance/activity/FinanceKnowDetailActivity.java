/*
 * Plays one short finance video full screen and shows its topic's top post and comments over it.
 * The video details come either from the launching intent or from a fetch by video id in
 * refreshData. initData then derives the topic id and share URL and starts playback.
 * getTopicCommentData loads the first comment page and splits off the top post, which drives the
 * overlay's like, author and share actions. The overlay forwards taps through a ControlListener, a
 * lazily built comment popup pages further comments back through this activity as its fetcher,
 * sticky login and logout events re-run the detail fetch, and lifecycle callbacks pause, resume
 * and release the player.
 */
package com.talrevel.stock.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.talrevel.stock.R;
import com.lxj.xpopup.XPopup;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.entity.ShortVideoBean;
import com.talrevel.stock.data.entity.TaskInfoData;
import com.talrevel.stock.data.entity.kotlinData.NewTopicData;
import com.talrevel.stock.data.entity.kotlinData.NewTopicDataComment;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.finance.dialog.FinanceKnowCommentPopup;
import com.talrevel.stock.fragment.trade.LikeChangedEvent;
import com.talrevel.stock.fragment.trade.UserLogoutEvent;
import com.talrevel.stock.fragment.trade.UserLoginEvent;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.player.FinanceKnowControlView;
import com.teldavan.library.data.model.ResultBean;
import com.teldavan.library.network.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util3.IntCallback;
import util3.StringUtils2;

import app.imagecache.VideoCacheManager;
import app.network.ResultUtil;
import app.network.RxHttp;
import app.http.ApiObserver;
import app.http.CachingApiClient;
import app.request2.ApiClientHolder;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

import controls.ControlListener;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;

import androidx.core.view.ViewCompat;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the comment popup's data source, so the overlay and the popup use one request path and
 * the same mDisposables.
 */
public class FinanceKnowDetailActivity extends SystemBasicShareActivity implements FinanceKnowCommentPopup.TopicCommentFetcher
{

    /**
     * Intent extra key for the video id that refreshData sends to the detail request.
     */
    public static String BUNDLE_VIDEO_ID = "bundle_video_id";
    /**
     * Intent extra key for a ShortVideoBean; when it is present, playback starts at once without
     * waiting for the detail request.
     */
    public static String BUNDLE_VIDEO_DETAIL = "bundle_video_detail";

    /**
     * Last first-page comment response; its title, content and main id feed setShareInfo.
     */
    private NewTopicData topicData;

    private String videoId;

    private ShortVideoBean videoBean;

    /**
     * Share URL taken from the video details, with a packtype parameter appended by initData when
     * none is present.
     */
    private String shareUrl;

    /**
     * First entry of the first comment page; it stays null until that page arrives, and every
     * overlay action that needs it returns early while it is null.
     */
    private NewTopicDataComment topComment;

    private FrameLayout videoContainer;

    protected VideoView videoView;

    private StandardVideoController videoController;

    private FinanceKnowControlView controlView;

    /**
     * Topic id copied from the video details; when it is empty, no comments are requested.
     */
    private String topicId;

    /**
     * First-page entries left after the top post is removed; they are handed to the popup when it
     * is first built.
     */
    private ArrayList<NewTopicDataComment> comments;

    /**
     * Built on the first comment tap and reused afterwards.
     */
    private FinanceKnowCommentPopup commentPopup;

    public FinanceKnowDetailActivity()
    {
        this.comments = null;
        this.topComment = null;
    }

    /**
     * Lets the default handling consume the insets, then zeroes only the top system-window inset,
     * so the layout extends under the status bar while the left, right and bottom insets are kept.
     */
    private static WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
        return defaultInsets.replaceSystemWindowInsets(
                defaultInsets.getSystemWindowInsetLeft(),
                // change the top inset
                0,
                defaultInsets.getSystemWindowInsetRight(),
                defaultInsets.getSystemWindowInsetBottom());
    }

    /**
     * Makes the status bar transparent and lets content draw under it; requestApplyInsets
     * re-dispatches insets right away, so the new listener takes effect without waiting for the
     * next inset change.
     */
    protected void setupStatusBar() {
        View decorView = getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener((v, insets) -> applyWindowInsets(v, insets));
        ViewCompat.requestApplyInsets(decorView);
        getWindow().setStatusBarColor(
                ContextCompat.getColor(this, android.R.color.transparent));
    }

    @Override
    protected void setLayout()
    {

        setContentView(R.layout.activity_finance_know_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setStatusBarPaddingAndHeight(findViewById(R.id.mainTitleLayout11));
        // Must run before the callback is set below, because it looks up controlView and
        // videoContainer.
        initView();
        if (getIntent() != null)
        {
            videoId = getIntent().getStringExtra(BUNDLE_VIDEO_ID);
            // The extra is read as Serializable and kept only if it is a ShortVideoBean; otherwise
            // videoBean stays null and loadContent fetches details by videoId.
            Serializable item = getIntent().getSerializableExtra(BUNDLE_VIDEO_DETAIL);
            if (item != null && item instanceof ShortVideoBean)
            {
                videoBean = (ShortVideoBean)item;
            }
        }
        // Registering after videoId is read matters: the handlers are sticky, so a stored login or
        // logout event is delivered here and starts refreshData.
        EventBus.getDefault().register(this);

        // These listener methods run later, on taps, so they can use videoView even though it is
        // created below.
        controlView.setCallback(new ControlListener()
        {
            @Override
            public void onCommentClick()
            {
                showCommentPopup();
            }

            @Override
            public void onUserClick()
            {
                // Profile navigation needs the top post's author, so the tap does nothing before
                // the first comment page loads.
                if (topComment == null)
                {
                    return;
                }
                AppNavigator.openPersonPage(
                        50, String.valueOf(topComment.getUserID()), topComment.getUserName(), true
                );
            }

            @Override
            public void onLikeClick()
            {
                if (topComment == null)
                {
                    return;
                }
                // The params are the token, main id, post id and op; op first holds the current
                // like state and is overwritten below with the new state before sending.
                ArrayList<KeyValueData> keyValueList = new ArrayList<>();
                keyValueList.add(new KeyValueData("userToken", UserSession.getUserToken()));
                keyValueList.add(new KeyValueData("mid", String.valueOf(topComment.getMainID())));
                keyValueList.add(new KeyValueData("id", String.valueOf(topComment.getId())));
                KeyValueData likeData = new KeyValueData("op", topComment.getLike());
                keyValueList.add(likeData);

                // The request is sent only when this check returns false; when it returns true,
                // nothing changes locally.
                if (!UserSession.checkLoginOrBindType(FinanceKnowDetailActivity.this, 1))
                {
                    // Toggles locally before the request: with like 1 and 10 likes, the post
                    // becomes like 0 with 9 likes and op "0"; the overlay redraws only when the
                    // server answers.
                    if (topComment.getLike() == 1)
                    {
                        topComment.setLike(0);
                        likeData.setValue("0");
                        topComment.setLikeNum(topComment.getLikeNum() - 1);
                        mDisposables.add(
                                RxHttp.requestString(
                                        89, keyValueList, new RxHttp.ResultCallback<String>()
                                        {
                                            @Override
                                            public void onResult(String mData)
                                            {
                                                // After the server replies, other screens are told
                                                // through LikeChangedEvent, and the overlay redraws
                                                // the updated top post.
                                                EventBus.getDefault().post(new LikeChangedEvent());
                                                controlView.setData(topComment);
                                            }

                                            @Override
                                            public boolean isFirst()
                                            {
                                                return ResultUtil.isCacheFirst(this);
                                            }
                                        }));
                    }
                    else
                    {
                        // Mirrors the branch above in the other direction, so like 0 with 10 likes
                        // becomes like 1 with 11 likes and op "1"; only this branch shows the like
                        // toast.
                        topComment.setLike(1);
                        likeData.setValue("1");
                        topComment.setLikeNum(topComment.getLikeNum() + 1);
                        mDisposables.add(
                                RxHttp.requestString(
                                        89, keyValueList, new RxHttp.ResultCallback<String>()
                                        {
                                            @Override
                                            public void onResult(String mData)
                                            {
                                                EventBus.getDefault().post(new LikeChangedEvent());
                                                controlView.setData(topComment);
                                            }

                                            @Override
                                            public boolean isFirst()
                                            {
                                                return ResultUtil.isCacheFirst(this);
                                            }
                                        }));
                        ToastTool.showLikeToast(FinanceKnowDetailActivity.this);
                    }

                }
            }

            @Override
            public void onBackClick()
            {
                onBackPressed();
            }

            @Override
            public void seekTo(long position)
            {
                videoView.seekTo(position);
            }

            @Override
            public void onShareClick()
            {
                // Sharing needs the video title and share text, so it is ignored until details are
                // known; shareUrl and topicId are set by initData.
                if (videoBean == null)
                {
                    return;
                }
                openShare(
                        videoBean.title, videoBean.sharecontent, shareUrl, ShareTypeEnum.TOPIC_10.getValue(),
                        topicId, 1, shareCallback
                );
            }

            @Override
            public void onCourseClick()
            {
                if (videoBean == null)
                {
                    return;
                }
                // Opens the course page in WebActivity with the video's course URL and course name
                // as the title; request id -1 and type 0 are passed as they are set here.
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setRequestID(-1);
                requestContext.setUrl(videoBean.courseurl);
                requestContext.setType(0);
                requestContext.setTitle(videoBean.coursename);
                moveNextActivity(WebActivity.class, requestContext);
            }

            @Override
            public void onReplayClick()
            {
                videoView.replay(true);
            }
        });

        // videoView must exist before initData, which sets its URL and starts it; controlView is
        // added to the controller so the player drives it as a control component.
        videoView = new VideoView(this);
        videoView.setRenderViewFactory(TextureRenderViewFactory.create());
        videoController = new StandardVideoController(this);
        videoView.setVideoController(videoController);
        videoController.addControlComponent(controlView, true);
        videoView.release();
        StringUtils2.initVideoView(videoView);
        // initData acts only if the intent carried a bean; the player view goes in at index 0, so
        // it sits beneath any other children of videoContainer.
        initData();
        videoContainer.addView(videoView, 0);
        // Chooses between fetching details and fetching only comments.
        loadContent();

    }

    /**
     * Receives the id of the tapped share control; a cancel stops here, and any other result
     * reports task 47 through checkTaskStatus.
     */
    IntCallback shareCallback = new IntCallback()
    {
        @Override
        public void onResult(int status)
        {
            if (status == R.id.cancelShareBtn)
            {
                return;
            }
            // 获取任务信息
            checkTaskStatus(47);
        }
    };

    /**
     * Sends the assign id, operate 1 and the token as request 834; the TaskInfoData reply is
     * ignored, and the subscription is kept in mDisposables.
     */
    private void checkTaskStatus(int assignId)
    {
        ArrayList<KeyValueData> keyValueList = new ArrayList<>();
        keyValueList.add(new KeyValueData("assignId", assignId));
        keyValueList.add(new KeyValueData("operate", 1));
        keyValueList.add(new KeyValueData("userToken", UserSession.getUserToken()));

        mDisposables.add(
                RxHttp.request(
                        834, keyValueList, TaskInfoData.class, new RxHttp.ResultCallback<TaskInfoData>()
                        {
                            @Override
                            public void onResult(TaskInfoData mData)
                            {
                                // nothing need to do
                            }

                            @Override
                            public boolean isFirst()
                            {
                                return ResultUtil.isCacheFirst(this);
                            }
                        })
        );
    }

    private void initView()
    {
        controlView = (FinanceKnowControlView)findViewById(R.id.cover_group_layout);
        videoContainer = (FrameLayout)findViewById(com.talrevel.stock.R.id.container);
    }

    private void initData()
    {
        // Does nothing until videoBean is set; it is called from onCreate with the intent's bean
        // and again from refreshData with fetched details, so it can restart playback with a new
        // URL.
        if (videoBean != null)
        {
            topicId = videoBean.bbsid;

            shareUrl = videoBean.shareurl;
            // The check skips empty URLs and ignores case; a URL ending in "?id=5" becomes
            // "?id=5&packtype=501", while one already containing "PackType" is left as it is.
            if (!TextUtils.isEmpty(shareUrl) && !shareUrl.toLowerCase().contains("packtype"))
            {
                shareUrl += "&packtype=501";
            }
            controlView.setData(videoBean);
            // Playback goes through VideoCacheManager's proxy URL for the download address instead
            // of the raw address.
            String url = VideoCacheManager.getInstance(this).getProxyUrl(videoBean.videoDownloadUrl);
            videoView.setUrl(url);
            videoView.start();
        }
    }

    private void loadContent()
    {
        // With no bean from the intent, refreshData fetches the details and then loads comments
        // itself; otherwise only the first comment page is needed.
        if (videoBean == null)
        {
            // 第一次加载
            refreshData();
        }
        else
        {
            if (!TextUtils.isEmpty(topicId))
            {
                getTopicCommentData(1, null);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // The player gets the back press first, and the activity closes only when the player does
        // not consume it.
        if (videoView == null || !videoView.onBackPressed())
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (videoView != null)
        {
            videoView.pause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (videoView != null)
        {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Releases the player and unregisters from EventBus, pairing with the register call in
        // onCreate.
        super.onDestroy();
        if (videoView != null)
        {
            videoView.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests page index, 20 comments with sort type 2, as request 120; the popup's callback gets
     * every reply, null included, before the local handling below.
     */
    @Override
    public void getTopicCommentData(int index, RxHttp.ResultCallback<NewTopicData> callback)
    {
        ArrayList<KeyValueData> keyValueList = new ArrayList<>();
        keyValueList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueList.add(new KeyValueData("mid", topicId));
        keyValueList.add(new KeyValueData("type", 0));
        keyValueList.add(new KeyValueData("id", ""));
        keyValueList.add(new KeyValueData("size", 20));
        keyValueList.add(new KeyValueData("sorttype", 2));
        keyValueList.add(new KeyValueData("index", index));
        mDisposables.add(
                RxHttp.request(
                        120, keyValueList, NewTopicData.class, new RxHttp.ResultCallback<NewTopicData>()
                        {
                            @Override
                            public void onResult(NewTopicData mData)
                            {
                                if (callback != null)
                                {
                                    callback.onResult(mData);
                                }
                                if (mData == null)
                                {
                                    return;
                                }

                                // Only page 1 updates local state; later pages reach only the
                                // popup through its callback.
                                if (index == 1)
                                {
                                    topicData = mData;
                                    if (topicData != null)
                                    {
                                        setShareInfo(
                                                topicData.getTitle(),
                                                topicData.getContent(),
                                                shareUrl,
                                                ShareTypeEnum.TOPIC_10.getValue(),
                                                String.valueOf(topicData.getMainId()),
                                                1,
                                                shareCallback);
                                    }

                                    // the first entry is the video's own topic post, the rest are comments
                                    if (!StringUtils2.isEmpty(mData.getData()))
                                    {
                                        // remove(0) changes the response list itself, so comments
                                        // holds that same list without the top post; the like
                                        // count from the video details then replaces the post's
                                        // own count.
                                        topComment = mData.getData().get(0);
                                        mData.getData().remove(0);
                                        comments = mData.getData();
                                        if (videoBean != null)
                                        {
                                            topComment.setLikeNum(videoBean.likes);
                                        }
                                        controlView.setData(topComment);
                                    }
                                }
                            }

                            @Override
                            public boolean isFirst()
                            {
                                return ResultUtil.isCacheFirst(this);
                            }
                        }));
    }

    private void showCommentPopup()
    {
        // The constructor arguments are read only on the first tap, so topComment and comments are
        // whatever has loaded by then; later taps show the same popup again.
        if (commentPopup == null)
        {

            new XPopup.Builder(this)
                                                 .asCustom(
                                                         commentPopup =
                                                                 new FinanceKnowCommentPopup(FinanceKnowDetailActivity.this, topicId, topComment,
                                                                                             comments).setFetcher(this)
                                                 ).show();
        }
        else
        {
            commentPopup.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The popup sees results before the base class, so screens it started can report back to
        // it.
        if (commentPopup != null)
        {
            commentPopup.forwardActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * detail may be null, in which case the activity loads the details by videoId.
     */
    public static void startActivity(Context context, String videoId, ShortVideoBean detail)
    {
        Intent intent = new Intent(context, FinanceKnowDetailActivity.class);
        intent.putExtra(BUNDLE_VIDEO_ID, videoId);
        intent.putExtra(BUNDLE_VIDEO_DETAIL, detail);
        context.startActivity(intent);
    }

    /**
     * Both login and logout re-run refreshData, which reloads the details and the first comment
     * page; that comment request carries the current user token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogIn(UserLoginEvent login)
    {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogOut(UserLogoutEvent logout)
    {
        refreshData();
    }

    @Override
    protected void refreshData()
    {
        // Fetches details by videoId; a null result or null data is ignored, otherwise the new
        // bean replaces the old one, initData restarts playback, and page 1 comments reload when
        // the topic id is set. API errors leave the screen as it is.
        ApiClientHolder.getClient()
                       .getShortVideoDetail(videoId)
                       .compose(CachingApiClient.applySchedulers())
                       .subscribe(new ApiObserver<ResultBean<ShortVideoBean>>()
                       {
                           @Override
                           public void onSuccess(ResultBean<ShortVideoBean> result)
                           {
                               if (result == null || result.data() == null)
                               {
                                   return;
                               }
                               videoBean = result.data();
                               initData();
                               if (!TextUtils.isEmpty(topicId))
                               {
                                   getTopicCommentData(1, null);
                               }
                           }

                           @Override
                           public void onApiError(ApiException e)
                           {

                           }

                           @Override
                           public void onSubscribe(Disposable disposable)
                           {
                               mDisposables.add(disposable);
                           }
                       });
    }
}
