/*
 * Base screen for video pages. In onCreate, and again in onNewIntent, it reads section and videoid
 * from the intent, shows dialog 0 and queues request 425 with those values plus a page index and
 * page size. When updateViewData receives a non-empty response for 425, it parses it into
 * PlayVideoData and stores the data bean only if it carries a non-null replay URL. It then calls
 * initView unless refresh is set, calls onDataLoaded and marks dataLoaded. Subclasses supply those
 * two hooks and finishActivity, which a back press reaches only when the screen is not in
 * landscape full-screen.
 */
package com.talrevel.stock.chatroom.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.Course;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PlayVideoData;
import com.talrevel.stock.data.manager.AppNavigator;
import friend.FriendManager;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.List;

public abstract class HKUSVideoAbstractActivity extends SystemBasicSubActivity {


  protected String videoId;
  protected String source = "";
  PlayVideoData playVideoData;
  PlayVideoData.DataBean videoData;
  protected VideoEntity chatRoomData;
  protected List<Course> courseList;
  //获取联播数据分页参数
  protected  String section;
  protected  String videoid;
  /**
   * readIntentExtras fills these with the values held just before the intent is re-read.
   */
  protected String previousSection;
  protected String previousVideoid;
  protected String userId;



  protected abstract void finishActivity();
  protected abstract void onDataLoaded();
  protected abstract void initView();

  private boolean isLandscape() {
    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  /**
   * FLAG_ACTIVITY_SINGLE_TOP makes Android pass the intent to onNewIntent when this activity is
   * already on top, instead of creating a second instance. That path reloads page 1 for the new
   * video.
   */
  public static void start(Context context, String section, String videoid, Class<? extends Activity> activityClz) {
    Intent intent = new Intent(context, activityClz);
    intent.putExtra("section", section);
    intent.putExtra("videoid", videoid);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  protected void requestLiveData(){
    getHKUSLiveData();
  }
  /**
   * Returns true only when it had to rotate back out of landscape. onBackPressed uses that to
   * consume the press instead of finishing.
   */
  public boolean exitFullScreen() {
    boolean isLandscape = isLandscape();
    if (isLandscape) {
      rotateScreen();
    }
    return isLandscape;
  }

  /**
   * The old values are saved before they are overwritten. On the first call from onCreate both are
   * still null, so string concatenation makes previousVideoid the text "null".
   */
  protected  void readIntentExtras(){
    previousSection = section;
    previousVideoid= videoid+"";
    section = getIntent().getStringExtra("section");
    videoid = getIntent().getStringExtra("videoid");
  }
  public VideoEntity getChatRoomData() {
    return chatRoomData;
  }

  public List<Course> getCourseList() {
    return courseList;
  }
  public void getHKUSLiveData() {
    List<KeyValueData> keyValueDatas = new ArrayList<>();
    // section is sent only when it is non-null and not "0". For example, section "0" sends just
    // videoid, index and size.
    if(!"0".equals(section)&&section!=null){
      keyValueDatas.add(new KeyValueData("section", section + ""));
    }
    keyValueDatas.add(new KeyValueData("videoid", videoid + ""));

    // index is the current page, which starts at 1 and is reset to 1 by onNewIntent. size defaults
    // to 20.
    keyValueDatas.add(new KeyValueData("index", page + ""));
    keyValueDatas.add(new KeyValueData("size", pagesize + ""));
    ActivityRequestContext requestContext = new ActivityRequestContext();
    // updateViewData matches this same id to recognise the response.
    requestContext.setRequestID(425);
    requestContext.setKeyValueDatas(keyValueDatas);
    addRequestToRequestCache(requestContext);
  }

  public Handler getHandler() {
    return handler;
  }

  public String getLiveId() {
    return liveId;
  }

  public int getPage() {
    return page;
  }

  public int getPagesize() {
    return pagesize;
  }
  public String getSection() {
    return section;
  }
  public String getLiveUserId() {
    return userId;
  }

  public PlayVideoData.DataBean getVideoEntity() {
    return videoData;
  }

  public String getVideoId() {
    return videoId;
  }

  public String getVideoid() {
    return videoid;
  }

  public boolean isRefresh() {
    return refresh;
  }

  @Override
  public void onBackPressed() {
    if (exitFullScreen()) return;

    finishActivity();
  }


  /**
   * Only addButton is handled. The click is ignored while chatRoomData is null, since its user id
   * is needed.
   */
  public void onClick(View v) {
    if (R.id.addButton == v.getId()) {
      if (null == chatRoomData) {
        return;
      }
      FriendManager.addFriend(source, chatRoomData.getUserId());
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Bound to the main looper and handed out by getHandler, so posted work runs on the UI thread.
    handler = new Handler(getMainLooper());
    // The extras must be read before requestLiveData, because getHKUSLiveData sends section and
    // videoid.
    readIntentExtras();
    showDialog(0);
    requestLiveData();
  }

  @Override
  protected void onDestroy() {
    // The leave log is sent only when chatRoomData is set, because it needs its streamId and
    // mainId.
    if (chatRoomData != null) {
      LiveManager.requestRecordLogLeave(this, chatRoomData.getStreamId(), chatRoomData.getMainId(), "2");
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Routes the back key through onBackPressed, so it also leaves full-screen first. Returning
    // true consumes the event.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onBackPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent is needed because readIntentExtras uses getIntent(). Without it, the original
    // extras would be read again.
    setIntent(intent);
    readIntentExtras();
    showDialog(0);
    // getHKUSLiveData is called directly, so any subclass override of requestLiveData is bypassed
    // on this path.
    page = 1;
    getHKUSLiveData();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    AppNavigator.requestOperate(68, "", userId);
  }

  /**
   * Decides from the current configuration. Portrait switches to landscape and adds the
   * full-screen and no-limits window flags; any other orientation goes back to portrait and
   * removes both flags.
   */
  public void rotateScreen() {

    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attrs);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setAttributes(attrs);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


  }

  public void rotateView(View v) {
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      // 230 dp is converted to pixels. For example, at density 2.0 it becomes 460 px, pinned to
      // the top-left.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (230 * getResources().getDisplayMetrics().density));
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      v.setLayoutParams(layoutParams);
    } else {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      v.setLayoutParams(layoutParams);
    }
  }

  public void setPage(int page) {
    this.page = page;
  }

  public void setPagesize(int pagesize) {
    this.pagesize = pagesize;
  }

  public void setRefresh(boolean refresh) {
    this.refresh = refresh;
  }
  public void setSection(String section) {
    this.section = section;
  }
  public void setVideoid(String videoid) {
    this.videoid = videoid;
  }



  @Override
  protected void updateViewData(int requestID, String value) {
    // A null or empty response is dropped, so videoData and the hooks keep their previous state.
    if(TextUtils.isEmpty(value )){
      return;
    }
    if (requestID == 425) {
      playVideoData = JsonParser.fromJson(value, PlayVideoData.class);

      if (playVideoData != null && playVideoData.getData() != null) {
          // videoData is replaced only when the replay URL is non-null. Otherwise it keeps its
          // earlier value, which is null on the first load, while the hooks below still run.
          if(playVideoData.getData().getReplayUrl()!=null)
          videoData = playVideoData.getData();
        // With refresh true, initView is skipped and only onDataLoaded runs on the existing views.
        if (!refresh) {
          initView();
        }
        onDataLoaded();
        dataLoaded = true;
      }
    }
  }
  private Handler handler;
  protected boolean dataLoaded = false;
  protected String liveId;
  /**
   * page starts at 1 and pagesize at 20 until the setters change them.
   */
  int page = 1;
  int pagesize = 20;
  boolean refresh;

}
