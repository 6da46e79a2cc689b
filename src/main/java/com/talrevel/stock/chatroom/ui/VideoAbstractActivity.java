/*
 * Base screen for video pages. It reads the live, video and user ids from the launching intent,
 * shows a loading dialog and asks LiveManager for the video info and the user's course list. It
 * then routes each response by request code through updateViewData to the abstract hooks that
 * subclasses implement. The prev* fields let onNewIntent compare new ids with old ones and
 * re-request only what changed. Orientation is handled two ways: rotateScreen forces portrait or
 * landscape and sets manualFullScreen, while AutoRotateListener follows the sensor when system
 * auto-rotate is on, without undoing a manual landscape.
 */
package com.talrevel.stock.chatroom.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.LiveParseUtil;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.Course;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.tool.ToastTool;

import friend.FriendManager;

import java.util.List;

/**
 * 视频页面基类
 */
public abstract class VideoAbstractActivity extends SystemBasicShareActivity {

    /**
     * Current ids, read from the intent extras "userId", "liveId" and "videoId" and overwritten by
     * each refreshIntentParams call.
     */
    protected String userId;
    protected String liveId;
    protected String videoId;
    /**
     * Ids from before the last refreshIntentParams call. After onCreate they are all null, and
     * onNewIntent compares them with the new ids.
     */
    protected String prevUserId;
    protected String prevLiveId;
    protected String prevVideoId;
    protected List<Course> courseList;

    /**
     * Follow relation from the last code-68 response. It starts empty, so onClick sends an empty
     * relation if tapped before that response arrives.
     */
    protected String relation = "";
    /**
     * Last parsed video-info response. videoEntity holds its data, and the code-68 branch also
     * writes the relation into it.
     */
    protected CommResponse<VideoEntity> response;
    protected VideoEntity videoEntity;

    /**
     * Created in onCreate on the main looper, so work posted through getHandler runs on the UI
     * thread. It is null before onCreate.
     */
    private Handler handler;

    //是否已经加载了视频消息
    protected boolean videoInfoLoaded = false;
    /**
     * True after rotateScreen switches to landscape. While it is set, the sensor listener ignores
     * portrait positions, so a user-chosen full screen is not undone by tilting the device.
     */
    protected boolean manualFullScreen = false;

    private AutoRotateListener orientationListener;

    /**
     * 是否横屏
     *
     * @return
     */
    private boolean isLandscape() {
        // Reads the applied configuration rather than the requested orientation.
        return   this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    
    /**
     * Launches clazz with the three ids as extras, with leaderId stored under "userId".
     * FLAG_ACTIVITY_SINGLE_TOP makes an activity already on top receive onNewIntent instead of a
     * new instance, and that is where changed ids are handled.
     */
    public static void start(Context context, String videoId, String liveId, String leaderId, Class<? extends Activity> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("liveId", liveId);
        intent.putExtra("videoId", videoId);
        intent.putExtra("userId", leaderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    protected boolean isUserUnchanged() {
        // TextUtils.equals treats two nulls as equal, so null to null counts as unchanged.
        return TextUtils.equals(prevUserId, userId);
    }

    protected boolean isSameVideo() {
        // Counts as the same only when both the live id and the video id match. A change in either
        // one re-requests video info in onNewIntent.
        return TextUtils.equals(prevLiveId, liveId) && TextUtils.equals(prevVideoId, videoId);
    }


    /**
     * video 正常
     */
    protected abstract void onVideoLoaded();

    /**
     * 视频加载错误
     */
    protected abstract void onVideoUnavailable();

    /**
     * 加载课程列表
     */
    protected abstract void onCourseListLoaded();


    /**
     * 刷新界面
     */
    protected abstract void refreshViews();

    /**
     * In landscape it rotates back to portrait and returns true, so the caller can treat the back
     * press as consumed. In portrait it returns false and does nothing.
     */
    public boolean exitFullScreen() {
        boolean landscape = isLandscape();
        if (landscape) {
            rotateScreen();
        }
        return landscape;
    }

    /**
     * 返回上一页面执行的操作。
     */
    protected abstract void onExitPage();

    /**
     * 显示错误视图并关闭页面。
     */
    protected void showErrorAndFinish() {
        // Appending "" turns a null message into the text "null" instead of passing null to the
        // toast.
        ToastTool.showToast(videoEntity.getMessage()+"");
        finish();
    }

    public VideoEntity getChatRoomData() {
        return videoEntity;
    }

    public List<Course> getCourseList() {
        return courseList;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getUserId_2() {
        return userId;
    }

    public VideoEntity getVideoEntity() {
        return videoEntity;
    }

    public String getVideoId() {
        return videoId;
    }


    /**
     * Both requests fire together, and their results come back through updateViewData under the
     * video-info and course-list codes.
     */
    protected void requestData() {
        LiveManager.requestVideoInfo(this, videoId, liveId); // 视频信息
        LiveManager.requestCourseList(this, userId); // 获取老师课程列表，
    }


    /**
     * Order matters: current ids are saved into prev* before being overwritten from getIntent().
     * onNewIntent must therefore call setIntent first for the new extras to be read.
     */
    protected void refreshIntentParams() {
        prevLiveId = liveId;
        prevUserId = userId;
        prevVideoId = videoId;

        liveId = getIntent().getStringExtra("liveId");
        userId = getIntent().getStringExtra("userId");
        videoId = getIntent().getStringExtra("videoId");
    }

    /**
     * 检测屏幕方向
     */
    protected void checkOrientation() {
        isLandscape();
    }

    @Override
    public void onBackPressed() {
        // A back press in landscape only leaves full screen. onExitPage runs only from portrait.
        if (exitFullScreen()) {
            return;
        }

        onExitPage();
    }

    public void onClick(View v) {
        if (R.id.addUserButton == v.getId()) {
            //用户关注
            if (videoEntity==null){
                return;
            }
            FriendManager.updateRelation(relation, videoEntity.getUserId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        handler = new Handler(getMainLooper());
        // Must run before requestData, which uses the ids read here.
        refreshIntentParams();
        orientationListener = new AutoRotateListener(this);
        // Sensor callbacks start here and are stopped in onDestroy.
        orientationListener.enable();
        // Loading dialog with id 0. It is shown again in onNewIntent when the video changes.
        showDialog(0);
        requestData();

    }


    @Override
    protected void onDestroy() {
        // Disabling stops orientation callbacks that would otherwise keep calling
        // setRequestedOrientation after destruction.
        if (orientationListener != null) {
            orientationListener.disable();
        }

        // The leave log is sent only if video info was parsed. The entity's stream and main ids
        // identify what is left.
        if (videoEntity != null) {
            LiveManager.requestRecordLogLeave(VideoAbstractActivity.this, videoEntity.getStreamId(), videoEntity.getMainId(), "2");
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Sends the back key through onBackPressed and returns true, so the key is
                // consumed here.
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so refreshIntentParams reads the new extras instead of the launching
        // intent.
        setIntent(intent);
        refreshIntentParams();

        // The course list depends only on the user, so it is re-requested only when the user id
        // differs.
        if (!isUserUnchanged()) {
            LiveManager.requestCourseList(VideoAbstractActivity.this, userId); // 获取老师课程列表
        }

        if (!isSameVideo()) {
            // The leave log for the old video is sent before videoEntity is replaced by the new
            // video-info response.
            if (videoEntity != null) {
                LiveManager.requestRecordLogLeave(VideoAbstractActivity.this, videoEntity.getStreamId(), videoEntity.getMainId(), "2");
            }
            LiveManager.requestVideoInfo(VideoAbstractActivity.this, videoId, liveId);// 视频信息
            showDialog(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requested on every resume so the relation stays current. updateViewData handles code 68
        // by parsing friend data and storing the relation.
        AppNavigator.requestOperate(68, "", userId);

    }

    /**
     * Toggles based on the applied orientation. From landscape it forces portrait and clears
     * manualFullScreen. Otherwise it forces landscape and sets the flag, so the sensor listener
     * does not flip back to portrait.
     */
    public void rotateScreen() {
        if (isLandscape()) {
            manualFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            manualFullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void rotateView(View view) {
        // Portrait gives full width, height wrapping the content, pinned to the top. Landscape
        // makes the view fill the parent on all four sides. The view must sit in a RelativeLayout
        // for these params to apply.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            view.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            view.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void updateViewData(int requestCode, String returnValue) {
        // Null or empty responses are dropped without calling any hook.
        if (TextUtils.isEmpty(returnValue)) return;

        if (requestCode == 387) { // 视频信息
            response = LiveParseUtil.parseVideoInfo(returnValue);
            // videoEntity is taken before the code check so showErrorAndFinish can read its
            // message.
            videoEntity = response.getData();
            // Codes 0 and -1 both keep the page and refresh it. Any other code shows the entity
            // message and finishes.
            if (response.getCode() == 0) { // 正常
                onVideoLoaded();
                refreshViews();
            } else if (response.getCode() == -1) { // 正常错误
                onVideoUnavailable();
                refreshViews();
            } else {
                showErrorAndFinish();
            }

            // Set after every video-info response, including one that finished the page.
            videoInfoLoaded = true;
        } else if (requestCode == 46) {//关注
            UserData userData = UserDataParser.parseUserData(returnValue);
            if (userData == null) {
                return;
            }
            ToastTool.showToast(userData.getMessage());
            // After showing the follow result message, the relation is requested again so the
            // code-68 branch stores the new value.
            AppNavigator.requestOperate(68, "", userId);
        } else if (requestCode == 68) {
            FriendData friendData = UserDataParser.parseFriendData(returnValue);
            if (friendData == null) {
                return;
            }
            // Kept for the next follow tap and copied onto the entity if one exists. refreshViews
            // runs either way.
            relation = friendData.getRelation();
            if (videoEntity != null) {
                videoEntity.setIsWatcher(relation);
            }
            refreshViews();
        } else if (requestCode == 389) {// 课程列表
            CommResponse<List<Course>> courseResponse = LiveParseUtil.parseCourses(returnValue);
            // If parsing returns null the previous list is kept, but onCourseListLoaded still
            // runs.
            if (courseResponse != null) {
                courseList = courseResponse.getData();
            }
            onCourseListLoaded();// 刷新 老师课程列表
        }
    }

    /**
     * Sensor-driven rotation that acts only while the system auto-rotate setting is on.
     */
    class AutoRotateListener extends OrientationEventListener {

        /**
         * Creates a AutoRotateListener.
         *
         * @param context Context.
         */
        public AutoRotateListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on. The default 0 covers a missing
            // setting, in which case the listener does nothing.
            boolean isAutoRotate = 1 == android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if (!isAutoRotate) {
                return;
            }
            // Comparing against the requested orientation avoids requesting the same one again on
            // every sensor tick.
            int currentOrientation = getRequestedOrientation();

            // Sensor degrees map as follows: 0 to 44 or above 315 is portrait, 226 to 314 is
            // landscape, 46 to 134 is reverse landscape and 136 to 224 is reverse portrait. For
            // example, 270 requests landscape and 90 requests reverse landscape. Exactly 45, 135,
            // 225, 315 and the unknown value -1 match no branch and leave the orientation as it
            // is.
            if ((orientation >= 0 && orientation < 45) || orientation > 315) { //设置竖屏
                // While manualFullScreen is set, portrait positions are skipped, but landscape
                // positions still switch between the two landscape sides.
                if (manualFullScreen) return;
                if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (orientation > 225 && orientation < 315) { //设置横屏
                if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (orientation > 45 && orientation < 135) { // 设置反向横屏
                if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if (orientation > 135 && orientation < 225) {
                //反向竖屏
                if (manualFullScreen) return;
                if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
            }

        }
    }


}
