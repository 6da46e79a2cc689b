/*
 * Shows a vertically paged feed of short videos, starting from the cached list and opening at the
 * index passed in the intent. Only one video plays at a time. A single player is moved between
 * pages: playVideoAt finds the attached page for a position and binds it through prepareHolder,
 * which sets currentHolder and currentVideo, loads the first comment page and reports the action.
 * It then attaches the player to that page and starts it. Pull-down refresh and pull-up load-more
 * page through ShortVideoCache, but only at the first or last page. VideoActionListener and the
 * comment popup read currentVideo and currentHolder, and login or logout events reload the
 * comments.
 */
package com.talrevel.stock.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.talrevel.stock.R;
import com.lxj.xpopup.XPopup;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShortVideoBean;
import com.talrevel.stock.data.entity.kotlinData.NewTopicData;
import com.talrevel.stock.data.manager.SharedPreferencesManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.finance.adapter.FinanceKnowVideoAdapter;
import com.talrevel.stock.finance.dialog.FinanceKnowCommentPopup;
import com.talrevel.stock.finance.dialog.FinanceKnowVeticalCommentPopup;
import com.talrevel.stock.fragment.trade.UserLogoutEvent;
import com.talrevel.stock.fragment.trade.UserLoginEvent;
import com.teldavan.library.data.model.ResultBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.http.ApiObserver;
import app.http.CachingApiClient;
import io.reactivex.Observable;
import ui.refresh.OnRefreshLoadMoreListener;
import app.network.RxHttp;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;
import app.request2.ApiClientHolder;
import androidx.core.content.ContextCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import shortvideo.ShortVideoCallback;
import app.ui2.StatusBarHelper;
import util3.StringUtils2;
import app.imagecache.ShortVideoCache;
import app.imagecache.VideoCacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName FinanceKnowVerticalDetailActivity
 * @Description 短视频详情
 */
public class FinanceKnowVerticalDetailActivity extends SystemBasicShareActivity implements FinanceKnowCommentPopup.TopicCommentFetcher {

    /**
     * Created in setLayout; onCreate reads it right after super.onCreate, so it must already exist
     * by then.
     */
    private FinanceKnowDetailViewHolder detailViewHolder;
    /**
     * Supplies the proxied play URL for each video and pauses or resumes preloading while the
     * pager is dragged.
     */
    private VideoCacheManager playStatsTracker;
    private FinanceKnowVeticalCommentPopup commentPopup;
    /**
     * Backing list handed to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private List<ShortVideoBean> videoList = new ArrayList<>();
    private FinanceKnowVideoAdapter videoAdapter;
    /**
     * Starts at the cache's current page, so the first load-more asks for the page after it;
     * refresh resets it to 1.
     */
    private int pageNumber = ShortVideoCache.getInstance().getCurrentPage();


    /**
     * One player instance shared by all pages and re-parented into whichever page is playing.
     */
    VideoView videoView;
    /**
     * Position of the page whose video was last started; it starts at 0, which is why page 0 is
     * never started from onPageSelected.
     */
    private int currentIndex;
    private StandardVideoController videoController;

    /**
     * Package-private, together with currentVideo, so VideoActionListener and ShareCallback can
     * read what is on screen; both are set together in prepareHolder.
     */
    FinanceKnowVideoAdapter.ViewHolder currentHolder;
    ShortVideoBean currentVideo;


    @Override
    protected void setLayout() {
        detailViewHolder = new FinanceKnowDetailViewHolder(this);
        setContentView(detailViewHolder.getRootLayout());
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // a full-screen pager with its own back button: no title bar of the base screen to look up
        findViews = false;
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTransparentStatusBar(this);
        // Pushes the back button below the transparent status bar.
        setViewMarginTopAsStatusBarHeight(detailViewHolder.getBackButton());
        initView();
    }

    private void initView() {
        playStatsTracker = VideoCacheManager.getInstance(this);
        detailViewHolder.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initVideoPlayer();
        initRefreshAndPager();

        // Must follow initRefreshAndPager, because it notifies videoAdapter, which is created
        // there.
        addData();

        // Needed for the login and logout handlers; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        int index = getIntent().getIntExtra("index", 0);
        // Posted so the pager has laid out its child pages, since playVideoAt only searches
        // attached children.
        detailViewHolder.getViewPager().post(() -> scrollToItem(index));

        // 首次进入时展示点赞引导，结束后隐藏
        if (TextUtils.isEmpty(SharedPreferencesManager.getString2(this, "short_video_like_guide"))) {
            // Emits 0, 1 and 2 one second apart after a one-second delay, so the hint shows at
            // about 1s and hides after the tick at about 3s.
            mDisposables.add(Observable.intervalRange(0, 3, 1000, 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onLikeGuideTick)
                    .doOnComplete(this::onLikeGuideDone)
                    .subscribe());
            // The flag is written at once, so the guide shows only once even if the screen closes
            // before it ends.
            SharedPreferencesManager.putString(this, "short_video_like_guide", "1");
        }
    }

    /**
     * index is the position in ShortVideoCache's list to open at.
     */
    public static void startActivity(Context activity, int index) {
        Intent intent = new Intent(activity, FinanceKnowVerticalDetailActivity.class);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }


    private void initVideoPlayer() {
        videoView = new VideoView(this);
        // Playback stops at the end of a video; onReplayClick restarts it.
        videoView.setLooping(false);
        videoView.setRenderViewFactory(TextureRenderViewFactory.create());
        videoController = new StandardVideoController(this);
        videoView.setVideoController(videoController);
    }

    private void initRefreshAndPager() {
        SmartRefreshLayout refreshLayout = detailViewHolder.getRefreshLayout();
        // Load-more runs only when the user pulls, never automatically at the bottom.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);

        int white = ContextCompat.getColor(this, R.color.white);

        RefreshFooter footer = new ClassicsFooter(this);
        if (footer instanceof ClassicsFooter) {
            ((ClassicsFooter) footer).setAccentColor(white);
        }
        refreshLayout.setRefreshFooter(footer);

        RefreshHeader header = new ClassicsHeader(this);
        if (header instanceof ClassicsHeader) {
            ((ClassicsHeader) header).setAccentColor(white);
        }
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; loadVideos steps it back if the response is null.
                pageNumber++;
                loadVideos();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes loadVideos replace the whole list instead of appending.
                pageNumber = 1;
                loadVideos();
            }
        });

        // Keeps up to four pages on each side attached, so more neighbours stay findable by
        // playVideoAt.
        detailViewHolder.getViewPager().setOffscreenPageLimit(4);

        videoAdapter = new FinanceKnowVideoAdapter(videoList);

        // Gates pulls on currentIndex: with 5 videos, refresh works only at index 0 and load-more
        // only at index 4, while a single video allows both.
        refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View view) {
                return videoAdapter.getCount() == 1 || currentIndex == 0;
            }

            @Override
            public boolean canLoadMore(View view) {
                return videoAdapter.getCount() == 1 || currentIndex == videoAdapter.getCount() - 1;
            }
        });


        detailViewHolder.getViewPager().setAdapter(videoAdapter);
        detailViewHolder.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        detailViewHolder.getViewPager().setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Page that was current when the drag began.
            private int startPage;

            // True when the drag heads to a lower index; passed to the preload calls.
            private boolean movingBackward;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Any non-idle state pauses preloading and idle resumes it, both with the current
                // index and direction.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    startPage = detailViewHolder.getViewPager().getCurrentItem();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    playStatsTracker.resumePreload(currentIndex, movingBackward);
                } else {
                    playStatsTracker.pausePreload(currentIndex, movingBackward);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Positions equal to startPage keep the last direction: from page 3, a backward
                // drag reports 2 and sets true, while a later position of 4 sets false.
                if (position == startPage) {
                    return;
                }
                movingBackward = position < startPage;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips a page that is already playing.
                if (position == currentIndex) {
                    return;
                }
                playVideoAt(position);
            }
        });
    }

    /**
     * For index 0 the pager is already on page 0 and currentIndex is 0, so onPageSelected would
     * not start it; any other index is reached without animation and played from onPageSelected.
     */
    private void scrollToItem(int index) {
        if (index == 0) {
            playVideoAt(index);
        } else {
            detailViewHolder.getViewPager().setCurrentItem(index, false);
        }
    }


    /**
     * A null holder is ignored. The holder's list item becomes the current video and gets a fresh
     * action listener.
     */
    private void prepareHolder(FinanceKnowVideoAdapter.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        currentHolder = holder;
        currentVideo = videoList.get(holder.position);
        currentHolder.coverGroup.setCallback(new VideoActionListener(this, holder));
        // Reads currentVideo and currentHolder, so it has to come after they are assigned.
        getTopicCommentData(1, null);


        Map<String, Object> paramsMap = new HashMap<>();
        if (currentVideo != null && !TextUtils.isEmpty(currentVideo.videoid)) {
            // videoid is left out when the bean has none.
            paramsMap.put("videoid", Long.parseLong(currentVideo.videoid));
        }
        paramsMap.put("type", 1);
        if (!TextUtils.isEmpty(UserManager.getUserId())) {
            paramsMap.put("userid", Long.parseLong(UserManager.getUserId()));
        } else {
            // A signed-out user is reported as user 0.
            paramsMap.put("userid", 0);
        }
        ApiClientHolder.getClient().reportVideoAction(paramsMap)
                .compose(CachingApiClient.applySchedulers())
                .subscribe(new ApiObserver<ResultBean<ShortVideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Tracked with the activity's other requests; the reply is ignored.
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(ResultBean<ShortVideoBean> shortVideoBeanResultBean) {

                    }
                });
    }

    /**
     * 自动播放第N条视频
     *
     * @param position
     */
    private void playVideoAt(int position) {
        // Searches only the pages attached as children; if the page for position is not attached,
        // nothing plays and currentIndex stays unchanged.
        int count = detailViewHolder.getViewPager().getChildCount();

        int i = 0;

        while (i < count) {
            View view = detailViewHolder.getViewPager().getChildAt(i);
            // Each page's tag is its adapter ViewHolder, carrying the list position it shows.
            FinanceKnowVideoAdapter.ViewHolder holder = (FinanceKnowVideoAdapter.ViewHolder) view.getTag();

            if (holder.position != position) {
                i++;
                continue;
            }
            prepareHolder(holder);

            // Stops the previous video before the player leaves its old page.
            videoView.release();

            // A view can have only one parent, so the player must be detached before the new page
            // adds it.
            StringUtils2.removeViewFromParent(videoView);

            ShortVideoBean videoBean = videoList.get(position);
            // Plays through the cache manager's URL rather than the raw download URL.
            String proxyUrl = playStatsTracker.getPlayUrl(videoBean.videoDownloadUrl);
            videoView.setUrl(proxyUrl);
            videoController.addControlComponent(holder.coverGroup, true);

            //把视频添加到item中，并开始播放
            holder.layout.addView(videoView, 0);

            videoView.start();

            //保存当前索引，利用它实现滑动时自动暂停和播放
            currentIndex = position;
            break;
        }
    }


    /**
     * Returns when checkLoginOrBind reports true. It also does nothing until the first comment
     * page has filled headInfo. The popup is built once and rebound to the current video on later
     * calls.
     */
    final void showCommentPopup() {
        if (UserManager.checkLoginOrBind(this)) {
            return;
        }

        if (currentVideo != null && currentVideo.headInfo != null) {
            if (commentPopup == null) {
                XPopup.Builder builder = new XPopup.Builder(this);

                commentPopup = new FinanceKnowVeticalCommentPopup(this)
                        .bindData(currentVideo.bbsid, currentVideo.headInfo, currentVideo.author, currentVideo.mNewTopicDataComments)
                        .setFetcher(this);

                builder.asCustom(commentPopup).show();
            } else {
                commentPopup.bindData(currentVideo.bbsid, currentVideo.headInfo, currentVideo.author, currentVideo.mNewTopicDataComments).show();
            }
        }
    }


    /**
     * Tick 0 is the first emission, about one second after start.
     */
    private void onLikeGuideTick(Long aLong) throws Exception {
        if (aLong == 0) {
            detailViewHolder.getLikeHintLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once, after the third tick.
     */
    private void onLikeGuideDone() throws Exception {
        detailViewHolder.getLikeHintLayout().setVisibility(View.GONE);
    }


    /**
     * Page 1 replaces the list and later pages append. A page shorter than 20 items ends paging:
     * for example, page 3 returning 12 items is appended and load-more finishes with no more data.
     * A null response on a later page lowers pageNumber again, so the next pull retries the same
     * page.
     */
    private void loadVideos() {
        ShortVideoCache.getInstance().loadVideos(pageNumber, new ApiObserver<ResultBean<List<ShortVideoBean>>>(pageNumber) {
            @Override
            public void onSuccess(ResultBean<List<ShortVideoBean>> resultBean) {
                // A null response leaves the list untouched and ends the refresh or load-more.
                if (resultBean == null || resultBean.data() == null) {
                    if (pageNumber == 1) {
                        detailViewHolder.getRefreshLayout().finishRefresh();
                    } else {
                        pageNumber--;
                        detailViewHolder.getRefreshLayout().finishLoadMore();
                    }
                    return;
                }
                if (pageNumber == 1) {
                    detailViewHolder.getRefreshLayout().finishRefresh();
                    videoList.clear();
                    videoList.addAll(resultBean.data());
                    SmartRefreshLayout refreshLayout = detailViewHolder.getRefreshLayout();
                    // Clears the no-more-data state after a full first page, so load-more works
                    // again.
                    refreshLayout.setNoMoreData(StringUtils2.isEmpty(resultBean.data()) || resultBean.data().size() < 20);
                } else {
                    if (StringUtils2.isEmpty(resultBean.data()) || resultBean.data().size() < 20) {
                        detailViewHolder.getRefreshLayout().finishLoadMoreWithNoMoreData();
                    } else {
                        detailViewHolder.getRefreshLayout().finishLoadMore();
                    }
                    videoList.addAll(resultBean.data());
                }
                videoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends the cache's videos without clearing, so it is only run once, from initView.
     */
    public void addData() {
        List<ShortVideoBean> cacheVideos = ShortVideoCache.getInstance().getVideoList();
        videoList.addAll(cacheVideos);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the first comment page so the like state and head info match the new user; this only
     * happens once a video is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogIn(UserLoginEvent event) {
        if (currentVideo != null) {
            getTopicCommentData(1, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogOut(UserLogoutEvent event) {
        if (currentVideo != null) {
            getTopicCommentData(1, null);
        }
    }

    /**
     * Serves both prepareHolder, with page 1 and no callback, and the comment popup, with its own
     * page and callback. It requests 20 items per page and needs a non-null currentVideo.
     */
    @Override
    public void getTopicCommentData(int page, RxHttp.ResultCallback<NewTopicData> callback) {
        ArrayList<KeyValueData> commentRequestData = new ArrayList<>();
        commentRequestData.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        commentRequestData.add(new KeyValueData("mid", currentVideo.bbsid));
        commentRequestData.add(new KeyValueData("type", 0));
        commentRequestData.add(new KeyValueData("id", ""));
        commentRequestData.add(new KeyValueData("size", 20));
        commentRequestData.add(new KeyValueData("sorttype", 2));
        commentRequestData.add(new KeyValueData("index", page));
        mDisposables.add(RxHttp.request(120, commentRequestData,
                NewTopicData.class, new ShortVideoCallback<NewTopicData>(currentVideo, currentHolder) {
                    @Override
                    public void handleResult(NewTopicData topicData) {
                        if (callback != null) {
                            callback.onResult(topicData);
                        }
                        if (topicData == null) {
                            return;
                        }
                        if (page == 1 && !StringUtils2.isEmpty(topicData.getData())) {
                            // On page 1 the first item is taken as head info and the rest as
                            // comments, so 20 items give a head plus 19 comments. The head's like
                            // count is then set from video.likes.
                            video.headInfo = topicData.getData().get(0);
                            topicData.getData().remove(0);
                            video.mNewTopicDataComments = topicData.getData();
                            if (video != null) {
                                video.headInfo.setLikeNum(video.likes);
                            }
                            holder.coverGroup.setData(video.headInfo);
                        }
                    }
                }));
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the comment popup before the base class handles them.
        if (commentPopup != null) {
            commentPopup.forwardActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The player handles back first; the screen closes only when it does not consume it.
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and drops the event subscription when the screen goes away.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }

        EventBus.getDefault().unregister(this);
    }
}
