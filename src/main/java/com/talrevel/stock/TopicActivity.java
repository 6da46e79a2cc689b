/*
 * Shows one discussion thread as a paged list and lets the user reply with text, emoji, one photo,
 * a quote and @-mentions, plus favorite, share, report, copy, like and text-size actions. Requests
 * go out through base-class and manager helpers, and their answers come back as tagged JSON in
 * updateViewData, which fills topicList and the adapter and keeps curPage, totalPage, favSign and
 * mainId current. A reply runs sendTopic, then startUpLoad on a worker thread, then replyHandler
 * on the main thread, and the sending flag blocks a second send in between. Unsent text and image
 * live in a DraftLocalData that is stored under draftKey on pause and restored into the input box,
 * marked as a draft. Two timers start a reading-task check once the list shows more than its first
 * row.
 */
package com.talrevel.stock;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import json2.TopicJsonParser;
import json2.UserDataParser;

import com.yanzhenjie.permission.AndPermission;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.DraftLocalData;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.entity.TaskInfoData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.TopicPrize;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.entity.UserResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.DraftStorage;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.TypedRequestSender;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.TopicListAdapter;

import app.face.EmojiSpanner;
import app.face.FacePanel;

import app.network.RxHttp;

import app.ui.util.FloatingPanel;
import app.ui.util.KeyboardUtil;

import app.ui2.StatusBarHelper;
import util3.BitmapUtils2;
import util3.BitmapUtils3;
import util3.FileUploader;
import util3.IntCallback;
import util3.OscillatingInterpolator;
import util3.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on a list activity whose listView, title views, request cache and setStart/setEnd/setList
 * paging hooks are used throughout. It is its own OnTouchListener, so touching the list collapses
 * the reply area, and it implements TopicCallback, which gives the adapter the onChange entry
 * point.
 */
public class TopicActivity extends SystemBasicListActivity implements View.OnTouchListener, TopicListAdapter.TopicCallback {

	//当权限被拒绝时需要提示的内容
	private final String permissionTip = "请在【设置-应用-淘金者-权限管理】中开启相机权限，开通后你可以使用拍照等功能";
	
	/**
	 * Static, so it is shared by every instance; 0 routes pull-up paging and onResume to topics, 1
	 * routes pull-up paging to the like list. initData resets it to 0.
	 */
	public static int currentItem; //0 帖子 1 顶贴
	/**
	 * Static as well, so it outlives the activity unless releaseResources clears it.
	 */
	public static TopicPrize prizeData;
	private TopicListAdapter adapter;	//adapter
	/**
	 * Starts as the id from the launch request and is then overwritten by applyTopicHeader with
	 * the first row's first main id; it feeds the list, like-list, counter and typed requests.
	 */
	private String mainId;				//帖子最大的Id	
	private List<TopicData> topicList = new ArrayList<TopicData>(); //本地的帖子列表
	/**
	 * Holds the last parsed batch; onNetworkChanged treats an empty or null batch as nothing
	 * loaded yet.
	 */
	private List<TopicData> responseTopics = new ArrayList<TopicData>();// 服务器返回的帖子列表
	private int curPage = 1;			//当前页数
	private int totalPage;				//总共页数
	/**
	 * Sent with every topic-list request and picks the label that updateTitle shows.
	 */
	private int viewMode = 0;			//显示模式 0 全部帖子 1楼主发言
	private int favSign;			    //收藏标记
	/**
	 * When true, a response for page 2 or later replaces the list instead of being appended.
	 * Refresh, page jump and the onResume reload set it; pull-up paging clears it.
	 */
	private boolean resetPage = false;	//是否要重置帖子列表
	/**
	 * True until the first batch is shown, which scrolls to that batch's own position; onResume
	 * skips its reload while it is still true.
	 */
	private boolean firstLoad = false;	//第一次进来
	private int initialPosition;		//初始位置
	/**
	 * Page index sent by requestLikeList: incremented by pull-up in like mode, reset to 1 by
	 * pull-down and by onChange(1).
	 */
	private int likePageCount = 1;		//点赞的页数
	/**
	 * Set by the three-second delayTimer when the list had not moved yet, so that pollHandler runs
	 * the task check later.
	 */
	boolean pendingTaskCheck = false; //待检测的任务
	/**
	 * One-shot flag so the highlight of a target row runs only for the first topic-list response.
	 */
	private boolean scrollToTarget = true;

	/**
	 * Looks up every view this screen uses; it must run before initData and setEvent, which both
	 * dereference these fields.
	 */
	private void initView() {
		View titleLayout = findViewById(R.id.titleLayout);
		translatedStatusBar();
		setStatusBarPaddingAndHeight(titleLayout);
		StatusBarHelper.register(this);
		//重加载
		networkUnavailableLayout = (RelativeLayout)findViewById(R.id.network_unavailable_layout);
		reloadButton = (TextView)findViewById(R.id.reload_btn);
		// 底部的布局
		bottomBtnLayout = (LinearLayout)findViewById(R.id.btnLayout);
		collectBtnLayout = (RelativeLayout)findViewById(R.id.topicCollectBtn);
		shareBtnLayout = (RelativeLayout)findViewById(R.id.shareBtn);
		pageBtnLayout = (RelativeLayout)findViewById(R.id.topicPageBtn);
		replyBtnLayout = (RelativeLayout)findViewById(R.id.titleReplyBtn);
		collectIcon = (ImageView)findViewById(R.id.topicCollectImg);
		popupLayout = (RelativeLayout)findViewById(R.id.functionLayout);
		reportBtnView = (TextView)findViewById(R.id.reportBtn);
		copyBtnView = (TextView)findViewById(R.id.copyBtn);
		cancelBtnView = (TextView)findViewById(R.id.cancelBtn);
		pageLayout = (RelativeLayout)findViewById(R.id.pageLayout);
		pageCancelLayout = (RelativeLayout)findViewById(R.id.pageCancel);
		pageOkLayout = (RelativeLayout)findViewById(R.id.pageOk);
		pageEditText = (EditText)findViewById(R.id.pageText);
		pageInfoText = (TextView)findViewById(R.id.pageInfo);
		moreLayout = (RelativeLayout)findViewById(R.id.moreLayout);
		moreSelectionLayout=(LinearLayout)findViewById(R.id.more_selection_layout);
		textSizeLayout = (RelativeLayout)findViewById(R.id.setTextsizeLayout);
		viewTypeBtn = (LinearLayout)findViewById(R.id.viewTypeBtn);
		viewAllBtn = (LinearLayout)findViewById(R.id.viewAllBtn);
		resizeBtn = (LinearLayout)findViewById(R.id.resizeBtn);
		textSizeSeekBar = (SeekBar)findViewById(R.id.seekbar_set_textsize);
		moreCancelBtn = (Button)findViewById(R.id.btn_more_cancel);
		//回复布局
		addLayout = (LinearLayout)findViewById(R.id.addLayout);
		addMoreIcon = (ImageView)findViewById(R.id.iv_addmore);
		picNumIcon = (ImageView)findViewById(R.id.iv_picNum);	
		keyboardIcon = (ImageView)findViewById(R.id.iv_keyboard);	
		emojIcon = (ImageView)findViewById(R.id.iv_emoj);	
		replyEditText = (EditText)findViewById(R.id.et_reply);	
		sendButton = (Button)findViewById(R.id.sendBtn);
		facePanel = findViewById(R.id.faceLayout);
		addMoreLayout = (LinearLayout)findViewById(R.id.addMoreLayout);
		// activePanel starts as the add-more panel, so hideInputPanel(true) has a view on which to
		// post its hide runnable before any panel button was pressed.
		activePanel = addMoreLayout;
		addPicNumIcon = (ImageView)findViewById(R.id.iv_addPicNum);
		addPicIcon = (ImageView)findViewById(R.id.iv_toAddPic);
		addQuoteIcon = (ImageView)findViewById(R.id.iv_toAddQuote);
		addFriendsIcon = (ImageView)findViewById(R.id.iv_toAddFriends);
		picLayout = (RelativeLayout)findViewById(R.id.picLayout);
		showPicImage= (ImageView)findViewById(R.id.iv_showpic);
		deletePicIcon = (ImageView)findViewById(R.id.iv_delpic);
		emptyPicIcon = (ImageView)findViewById(R.id.iv_addpic);
		firstFunctionLayout = (LinearLayout)findViewById(R.id.fundctionFirstLayout);
		photoChooseLayout = (RelativeLayout)findViewById(R.id.photoLayout);
		photoTextView = (TextView)findViewById(R.id.photoBtn);
		choosePhotoText = (TextView)findViewById(R.id.choosePhotoBtn);
		cancelPhotoText = (TextView)findViewById(R.id.cancelChoosePhoteBtn);
		largeImageLayout = (RelativeLayout)findViewById(R.id.imageLayout);
		largeImage = (ImageView)findViewById(R.id.largeImg);
		delImageIcon = (ImageView)findViewById(R.id.delImgBtn);
		inputView = findViewById(R.id.hideInputView);
		commentBottomLayout=(RelativeLayout)findViewById(R.id.commentBottomBtn);
		commentNumText=(TextView)findViewById(R.id.tv_bottom_comment_num);
		goodIcon=(ImageView)findViewById(R.id.iv_bottom_good);
		goodBtnLayout=(LinearLayout)findViewById(R.id.goodBottomBtn);
	}

	/**
	 * Copies paging state from the launch request and builds the adapter on topicList; that list
	 * object stays with the adapter until setTopicList swaps it. draftKey is fixed here to the
	 * launch id, so the draft keeps its key even after applyTopicHeader changes mainId.
	 */
	private void initData() {
		titleNameView.setText("全部话题");
		titleRefreshBtn.setVisibility(View.GONE);
		titleMoreBtn.setVisibility(View.VISIBLE);
		currentItem = 0;
		this.requestID = this.initRequest.getRequestID();
		mainId = initRequest.getMid();
		curPage = initRequest.getCurPage();
		// A page of 0 from the request means none was given; pages here count from 1.
		if(curPage == 0) {
			curPage = 1;
		}
		startIndex = initRequest.getStartIndex();
		adapter = new TopicListAdapter(this,topicList);
		adapter.setLikeSource(mainId,this);
		this.listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(itemLongClickListener);
		this.replyBtnLayout.setVisibility(View.GONE);
		draft = new DraftLocalData();
		firstLoad = true;
		draftKey = mainId;
		TopicHelper.topicClicked = false;
		TopicHelper.containsType = false;
		// Paging stays ended until a non-empty topic-list response calls setStart.
		this.setEnd();
		initTextSize();
		// Needs draftKey from above; any stored draft appears in the input box before the first
		// response arrives.
		restoreDraft();
	}

	/**
	 * Remembers which row was long-pressed for the report and copy buttons; returning true
	 * consumes the press so no item click follows.
	 */
	AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			longClickPosition = position;
			popupLayout.setVisibility(View.VISIBLE);
			return true;
		}
	};

	/**
	 * One listener for every view wired in setEvent. Cases such as et_reply, personLayout and the
	 * default branch read the view's tag, so views reaching them must carry a TopicData or an
	 * Integer row index.
	 */
	View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
			case R.id.reload_btn://点击刷新加载
				loadTopics();
				requestPrize();
				break;
			//跳转至评论视图
			case R.id.commentBottomBtn:
				// Row 0 holds the main post, so selecting row 1 jumps to the first reply.
				listView.setSelection(1);
				break;
			case R.id.topicCollectBtn: //点击收藏
				// Stops here when checkLoginOrBind returns true; every branch below assumes a
				// logged-in user.
				if (UserSession.checkLoginOrBind(TopicActivity.this)) return;
				if(topicList.size() <= 0) return;
				TopicData topic = topicList.get(0);
				int collect = 1;
				// Any non-zero favSign counts as already favorited, so collect becomes 0 and no
				// typed request is sent. Only adding sends one, chosen by pendingType 0, 1 or 2;
				// any other value, such as the -1 set in releaseResources, sends none. favSign
				// itself flips only when the tag 52 response reports success.
				if(favSign == 1 || favSign != 0) {
					collect = 0;
				}else{
					if(TypedRequestSender.pendingType == 0){
						TypedRequestSender.sendTypedRequest(32,mainId,"");//收藏
					} else if(TypedRequestSender.pendingType == 1){
						TypedRequestSender.sendTypedRequest(37,mainId,"");//收藏
					}  else if(TypedRequestSender.pendingType == 2){
						TypedRequestSender.sendTypedRequest(47,mainId,"");//收藏
					}
				}
				// The answer comes back to updateViewData as tag 52.
				AppNavigator.requestWithMid(52, topic.getFirstMainId(),collect);
				return;
			//分享
			case R.id.shareBtn:
				if(topicList.size() <= 0) return;
				TopicData shareTopic = topicList.get(0);
				// The share link is the shareUrl taken from the last topic-list response. The
				// callback receives the id of the button pressed: cancel ends here, anything else
				// counts the share with bbsCounter type 2, sends the pendingType request and
				// checks task 47.
				openShare(shareTopic.getFirstTitle(),shareTopic.getFirstContent(),
						getShareUrl2(shareTopic.getFirstMainId()),
						ShareTypeEnum.TOPIC_10.getValue(), shareTopic.getFirstMainId(),
						1, new IntCallback() {
							@Override
							public void onResult(int result) {
								if (result == R.id.cancelShareBtn) {
									return;
								}
								bbsCounter(shareTopic.getFirstMainId(), 2);
								if(TypedRequestSender.pendingType == 0){
									TypedRequestSender.sendTypedRequest(29,mainId,"");//分享
								} else if(TypedRequestSender.pendingType == 1){
									TypedRequestSender.sendTypedRequest(34,mainId,"");//分享
								}  else if(TypedRequestSender.pendingType == 2){
									TypedRequestSender.sendTypedRequest(44,mainId,"");//分享
								}
								checkTaskStatus(47);
							}
						});
				return;
			//点击显示分页	
			case R.id.topicPageBtn:
				showPagePanel();
				pageEditText.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			    inputManager.showSoftInput(pageEditText, InputMethodManager.SHOW_FORCED);
				// Falls back to curPage when the lookup below throws. Otherwise the page is that
				// of the first visible row: if row 25 belongs to page 2 of 7, the panel reads 2/7.
				// On an empty list totalPage keeps its previous value.
				int visiblePage = curPage;
				try{
					totalPage = topicList.get(0).getTotalPage();
					int index = listView.getFirstVisiblePosition();
					visiblePage = topicList.get(index).getCurPage();
				}catch(Exception e){
					e.printStackTrace();
				}	
				pageInfoText.setText("当前"+visiblePage+"/"+totalPage+"页");
				return;
			//回复布局
			case R.id.et_reply:
				TopicData replyData = (TopicData)v.getTag();
				// A TopicData tag means a specific row is being answered, so another screen
				// handles the reply. Otherwise the inline input opens, and a panel that is still
				// visible is hidden 500 ms later so the keyboard comes up first. topicClicked
				// makes the next setTopicList keep the scroll position.
				if(replyData != null) {
					TopicHelper.openReply(TopicActivity.this, replyData);
				}else if (!UserSession.checkLoginOrBind(TopicActivity.this)) {
					KeyboardUtil.setSoftInputEnabled(true);
					if(FloatingPanel.create(TopicActivity.this, activePanel).isVisible()){
						activePanel.postDelayed(FloatingPanel.create(TopicActivity.this, activePanel).hideRunnable,500);
					}
					showTextInput();
				}
				TopicHelper.topicClicked = true;
				break;
			case R.id.hideInputView:
				// The overlay behind the open input was tapped: collapse the input; hideInputPanel
				// also stores any typed text as a draft.
				inputView.setVisibility(View.GONE);
				updateTitle();
				hideInputManager();
				resetInputArea();
				hideInputPanel(true);
				return;
			case R.id.iv_keyboard://点击显示键盘
				showKeyboard3();
				break;
			//切换表情面板
			case R.id.iv_emoj:
				// Toggles between the emoji panel and the keyboard. If the panel is already
				// showing, the keyboard is forced up and the panel hidden after 500 ms; otherwise
				// the add-more icon is reset and the panel shown through FloatingPanel.
				activePanel = facePanel;
				showFacePanel();
				if(FloatingPanel.create(TopicActivity.this,facePanel).isVisible()){
					emojIcon.setImageResource(R.drawable.topic_emoj);
					KeyboardUtil.forceShowSoftInput(getCurrentFocus());
					facePanel.postDelayed(FloatingPanel.create(TopicActivity.this,facePanel).hideRunnable,500);
				} else {
					addMoreIcon.setImageResource(R.drawable.topic_add_more);
					emojIcon.setImageResource(R.drawable.topic_keyboard);
					FloatingPanel.create(TopicActivity.this,facePanel).show();
				}
				break;
			case R.id.iv_addmore://点击切换添加面板
				// The photo and emoji panels are hidden first so only one panel is on screen, then
				// the add-more panel toggles with the keyboard the same way as the emoji panel.
				if (picLayout.getVisibility() == View.VISIBLE) {
					picLayout.setVisibility(View.GONE);
				}
				activePanel = addMoreLayout;
				if (facePanel.getVisibility() == View.VISIBLE) {
					facePanel.setVisibility(View.GONE);
				}
				if (addPicIcon.getVisibility() == View.GONE) {
					addPicIcon.setVisibility(View.VISIBLE);
				}
				if(FloatingPanel.create(TopicActivity.this, addMoreLayout).isVisible()) {
					addMoreIcon.setImageResource(R.drawable.topic_add_more);
					KeyboardUtil.forceShowSoftInput(getCurrentFocus());
					addMoreLayout.postDelayed(FloatingPanel.create(TopicActivity.this, addMoreLayout).hideRunnable,500);
				} else {
					emojIcon.setImageResource(R.drawable.topic_emoj);
					addMoreIcon.setImageResource(R.drawable.topic_keyboard);
					FloatingPanel.create(TopicActivity.this, addMoreLayout).show();
				}
				break;
			case R.id.iv_toAddPic://点击打开图片面板
			case R.id.iv_addpic:
				addMoreIcon.setImageResource(R.drawable.topic_add_more);
				// showPicPanel overwrites this right away with picLayout.
				activePanel = addPicIcon;
				showPicPanel();
				break;
			case R.id.iv_toAddQuote://点击调用引用
				// Opens the search screen in type 2; on return onResume appends whatever
				// StockMarketUtils.quoteText holds.
				ActivityRequestContext request = new ActivityRequestContext();
				request.setRequestID(-1);
				request.setType(2);
				moveNextActivity(FundSearchActivity.class, request);
				break;
			case R.id.iv_toAddFriends:
				moveNextActivity(SearchGeniusActivity.class, true);
				break;
			case R.id.iv_delpic://点击删除图片
				clearPic();
				break;
			case R.id.iv_showpic://点击查看图片
				// Only a draft with an image opens the full view. The previous large bitmap is
				// recycled before decoding again, and the new one is turned by the angle
				// readImageRotation reports for the file.
				if (draft != null && !StringUtils2.isEmpty(draft.getImageUri())) {
			    	largeImageLayout.setVisibility(View.VISIBLE);
			    	largeImage.setVisibility(View.VISIBLE);
					if (largeBitmap != null && !largeBitmap.isRecycled() ) {
						largeBitmap.recycle();
					}
					largeBitmap = BitmapUtils3.decodeStreamWithSize(draft.getImageUri(),10);
					largeBitmap = BitmapUtils2.rotateBitmap(largeBitmap,BitmapUtils2.readImageRotation(draft.getImageUri()));
					largeImage.setImageBitmap(largeBitmap);
					hideInputManager();
				}
				break;
			case R.id.imageLayout://点击隐藏大图
			    largeImageLayout.setVisibility(View.GONE);
			    largeImage.setVisibility(View.GONE);
				break;
			case R.id.delImgBtn://点击删除图片
				// Clears the image from the draft, both image views and the preview state, then
				// frees the large bitmap.
				draft.setImageUri(null);
			    largeImageLayout.setVisibility(View.GONE);
			    largeImage.setVisibility(View.GONE);
				showPicImage.setImageDrawable(null);
				showPicImage.setVisibility(View.GONE);
				largeImage.setImageDrawable(null);
				clearPic();
				if (largeBitmap != null && !largeBitmap.isRecycled() ) {
					largeBitmap.recycle();
				}
				break;
			case R.id.photoBtn://点击调用相机
				//申请权限
				requestCameraPermission();
				break;
			case R.id.choosePhotoBtn:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
			    intent.addCategory(Intent.CATEGORY_OPENABLE);  
			    intent.setType("image/*");
			    // Request code 1 is handled by the gallery branch of onActivityResult.
			    startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
				photoChooseLayout.setVisibility(View.GONE);
				break;
			case R.id.cancelChoosePhoteBtn:
				photoChooseLayout.setVisibility(View.GONE);
				break;	
			case R.id.personLayout://点击跳转至用户主页
				// Rows pass their TopicData as the tag of the author area.
				TopicData personData = (TopicData)v.getTag();
				AppNavigator.openPersonPage(50, personData.getUserID(), personData.getUserName(), true);
				TopicHelper.topicClicked = true;
				break;
			case R.id.functionLayout:
				popupLayout.setVisibility(View.GONE);
				break;
			case R.id.reportBtn://举报
				if (UserSession.checkLoginOrBind(TopicActivity.this)) return;
				popupLayout.setVisibility(View.GONE);
				// Bounds check on the long-press position: with 5 rows, position 5 or more is
				// ignored because the last index is 4.
				int len1 = topicList.size();
				if(len1 <= 0) return;
				if(longClickPosition > len1 - 1) return;
				TopicData topicData = topicList.get(longClickPosition);
				AppNavigator.requestWithMid(90, topicData.getTopId(), -1);
				break;
			case R.id.copyBtn://复制
				popupLayout.setVisibility(View.GONE);
				int len2 = topicList.size();
				if(len2 <= 0) return;
				if(longClickPosition > len2 - 1) return;
				TopicData topicData2 = topicList.get(longClickPosition);
				StringUtils2.copyToClipboard(topicData2.getContent(), TopicActivity.this);
				ToastTool.showToast("复制成功");
				break;
			case R.id.cancelBtn://取消
				popupLayout.setVisibility(View.GONE);
				break;
			case R.id.pageLayout://关闭分页面板
				hidePagePanel();
				break;
			case R.id.pageCancel://取消
				hidePagePanel();
				break;
			case R.id.viewAllBtn://全部话题
				// Page 1 with resetPage still false makes updateViewData replace the list, since
				// appending needs curPage above 1.
				viewMode = 0;
				curPage = 1;
				loadTopics();
				moreLayout.setVisibility(View.GONE);
				break;
			case R.id.viewTypeBtn://楼主发言
				viewMode = 1;
				curPage = 1;
				loadTopics();
				moreLayout.setVisibility(View.GONE);
				break;
			case R.id.pageOk://确定
				jumpToPage();
				break;
			case R.id.titleMoreBtn://打开更多功能
				moreLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.moreLayout:
			// Putting the panel back to its selection view means the next opening starts there
			// rather than on the text-size slider.
			case R.id.btn_more_cancel:
				moreLayout.setVisibility(View.GONE);
				moreSelectionLayout.setVisibility(View.VISIBLE);
				textSizeLayout.setVisibility(View.GONE);
				break;
			case R.id.resizeBtn:
				moreSelectionLayout.setVisibility(View.GONE);
				textSizeLayout.setVisibility(View.VISIBLE);
				break;
			// These panels get the listener only so taps inside them do nothing instead of
			// reaching the closing moreLayout behind them.
			case R.id.setTextsizeLayout:
			case R.id.more_selection_layout:
				break;
			case R.id.sendBtn:
				// sendTopic runs only when checkLoginOrBind returns false.
				if (!UserSession.checkLoginOrBind(TopicActivity.this)) {
					sendTopic();
				}
				break;
			default://点击跳转至帖子详情
				// Rows not matched above carry their index as an Integer tag. Opening the row
				// records its page in curPage, and a sign other than "0" also passes the row's top
				// id as sid.
				if (UserSession.checkLoginOrBind(TopicActivity.this)) return;
				int index = (Integer)v.getTag();
				TopicData topicData1 = topicList.get(index);
				curPage = topicData1.getCurPage();
				ActivityRequestContext context = new ActivityRequestContext();
				context.setRequestID(-1);
				context.setMid(topicData1.getMainID());
				if (!topicData1.getSign().equals("0")) {
					context.setSid(topicData1.getTopId());
				}
				moveNextActivity(StockTalkActivity.class, context);
				overridePendingTransition(R.anim.bottom_in, R.anim.nochange_inout);
				break;
			}
		}
	};

	/**
	 * Wires listeners and starts pollTimer; it runs after initView and initData because it needs
	 * the views and listView.
	 */
	private void setEvent() {
		reloadButton.setOnClickListener(clickListener);
		collectBtnLayout.setOnClickListener(clickListener);
		shareBtnLayout.setOnClickListener(clickListener);
		pageBtnLayout.setOnClickListener(clickListener);
		replyBtnLayout.setOnClickListener(clickListener);
		popupLayout.setOnClickListener(clickListener);
		reportBtnView.setOnClickListener(clickListener);
		copyBtnView.setOnClickListener(clickListener);
		cancelBtnView.setOnClickListener(clickListener);
		pageLayout.setOnClickListener(clickListener);
		pageCancelLayout.setOnClickListener(clickListener);
		pageOkLayout.setOnClickListener(clickListener);
		titleMoreBtn.setOnClickListener(clickListener);
		titleMoreBtn.setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		moreCancelBtn.setOnClickListener(clickListener);
		viewTypeBtn.setOnClickListener(clickListener);
		viewAllBtn.setOnClickListener(clickListener);
		resizeBtn.setOnClickListener(clickListener);
		moreSelectionLayout.setOnClickListener(clickListener);
		textSizeLayout.setOnClickListener(clickListener);
		keyboardIcon.setOnClickListener(clickListener);
		emojIcon.setOnClickListener(clickListener);
		replyEditText.setOnClickListener(clickListener);
		addMoreIcon.setOnClickListener(clickListener);
		photoTextView.setOnClickListener(clickListener);
		choosePhotoText.setOnClickListener(clickListener);
		addPicIcon.setOnClickListener(clickListener);
		cancelPhotoText.setOnClickListener(clickListener);
		deletePicIcon.setOnClickListener(clickListener);
		emptyPicIcon.setOnClickListener(clickListener);
		addQuoteIcon.setOnClickListener(clickListener);
		addFriendsIcon.setOnClickListener(clickListener);
		showPicImage.setOnClickListener(clickListener);
		delImageIcon.setOnClickListener(clickListener);
		largeImageLayout.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		inputView.setOnClickListener(clickListener);
		commentBottomLayout.setOnClickListener(clickListener);
		this.listView.setOnTouchListener(this);
		
		// Only the final slider position counts; applyTextSize snaps it to one of three steps.
		textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
			@Override   
            public void onStopTrackingTouch(SeekBar seekBar) {   
            	// 停止拖动时按进度设置文字大小
            	int progress = seekBar.getProgress();
            	applyTextSize(progress,seekBar);
            }   
        
            @Override   
            public void onStartTrackingTouch(SeekBar seekBar) {   
            }   
        
            @Override   
            public void onProgressChanged(SeekBar seekBar, int progress,   
                            boolean fromUser) {   
            }   
    });  
		
		// Gaining focus expands the input to five lines with the cursor at the end, unless
		// checkLoginOrBind returns true; losing focus hides the keyboard.
		replyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				replyEditText.setMaxLines(5);
				if (hasFocus) {
					if (UserSession.checkLoginOrBind(TopicActivity.this)) return;
					showTextInput();
					hideFacePanel();
					resetInputArea();
					inputView.setVisibility(View.VISIBLE);
					addMoreLayout.setVisibility(View.GONE);
					replyEditText.setSelection(replyEditText.getText().toString().length());
					replyEditText.setSingleLine(false);
					replyEditText.setMaxLines(5);
				}else {
					hideInputManager();
				}
			}
		});
		
		// First tick after 1 s, then every 2 s. The Timer thread only posts a message, so
		// pollHandler, built on the main thread, does the list reads there.
		pollTimer = new Timer();	
		pollTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				pollHandler.sendEmptyMessage(0);
			}
		}, 1000, 2000);
	}
	
	/**
	 * Shows the photo panel in place of the face and add-more panels. With a draft image it
	 * decodes a thumbnail and turns it upright; without one it opens the camera or gallery
	 * chooser.
	 */
	private void showPicPanel() {
		hideFacePanel();
		hideInputManager();
		addMoreLayout.setVisibility(View.GONE);
		activePanel = picLayout;
		picLayout.setVisibility(View.VISIBLE);
		emojIcon.setVisibility(View.VISIBLE);
		keyboardIcon.setVisibility(View.GONE);
		addMoreIcon.setVisibility(View.VISIBLE);
		if (draft != null && !StringUtils2.isEmpty(draft.getImageUri())) {
			picNumIcon.setVisibility(View.VISIBLE);
			emptyPicIcon.setVisibility(View.GONE);
			deletePicIcon.setVisibility(View.VISIBLE);
			showPicImage.setVisibility(View.VISIBLE);
			photoBitmap = BitmapUtils3.decodeSampledFile(
					draft.getImageUri(), 300);
			photoBitmap = BitmapUtils2.rotateBitmap(photoBitmap,BitmapUtils2.readImageRotation(draft.getImageUri()));
			showPicImage.setImageBitmap(photoBitmap);
		}else{
			picNumIcon.setVisibility(View.GONE);
			photoChooseLayout.setVisibility(View.VISIBLE);
			emptyPicIcon.setVisibility(View.VISIBLE);
			deletePicIcon.setVisibility(View.GONE);
			showPicImage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Starts the permission chain: camera first, then storage in onCameraAllowed, then takePhoto.
	 */
	private void requestCameraPermission() {
		AndPermission.with(this).runtime().permission("android.permission.CAMERA")
				.onGranted(list -> onCameraAllowed(list))
				.onDenied(list -> showPermissionDialog(list))
				.start();
	}

	/**
	 * Resets all three sources startUpLoad looks at (imagePath, tempPhotoPath and the draft's
	 * image), so the next reply goes without a picture.
	 */
	private void clearPic() {
		draft.setImageUri(null);
		imagePath = "";
		tempPhotoPath = null;
		showPicImage.setImageDrawable(null);
		deletePicIcon.setVisibility(View.GONE);
		showPicImage.setVisibility(View.GONE);
		picNumIcon.setVisibility(View.GONE);
		emptyPicIcon.setVisibility(View.VISIBLE);
		if (largeBitmap != null && !largeBitmap.isRecycled() ) {
			largeBitmap.recycle();
		}
	}
	
	/**
	 * Strips the draft marker as soon as the user edits, rebuilds emoji spans at the field's text
	 * size and moves the cursor to the end.
	 */
	private void resetInputArea() {
		String text = replyEditText.getText().toString();
		if (text.contains("[草稿]")) {
			text = text.replace("[草稿]", "");
			replyEditText.setText(EmojiSpanner.buildExpressionString(TopicActivity.this, text, replyEditText.getTextSize()));
			replyEditText.setSelection(replyEditText.getText().toString().length());
		}
		replyEditText.setSingleLine(false);
    	replyEditText.setMaxLines(5);
	}

	//定时检查列表是否已滑动，滑动后检测浏览任务
	Handler pollHandler = new Handler(){

		// Each tick records the list's scroll state. The check fires once pendingTaskCheck is set
		// and either the first visible row is past 0 or the last visible row is past 0, i.e. at
		// least two rows show. The timer is then cancelled, so task 45 is checked only once from
		// here.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			firstVisible = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			firstChildTop = (v == null) ? 0 : v.getTop();
			int top = listView.getLastVisiblePosition();
			if ((listView.getFirstVisiblePosition() > 0 && pendingTaskCheck) || (top > 0 && pendingTaskCheck)) {
				pendingTaskCheck = false;
				checkTaskStatus(45);
				if (pollTimer != null) {
					pollTimer.cancel();
				}
			}
		}
		
	};

	@Override
	protected boolean hasNetworkUnavailableLayout() {
		return true;
	}

	@Override
	protected void itemClick(int index) {
	}
	
	/**
	 * Dispatches on the request tag; any response first hides the offline layout.
	 */
	@Override
	protected void updateViewData(int tag,String jsonData) {
		super.updateViewData(tag,jsonData);
		this.networkUnavailableLayout.setVisibility(View.GONE);
		
		if(tag == 39 || tag == 120){
			responseTopics = TopicJsonParser.parseTopicList(jsonData);
			// shareFlag is a static on the parser set by the parse just above; 0 hides the share
			// button.
			if(TopicJsonParser.shareFlag == 0) {
				shareBtnLayout.setVisibility(View.GONE);
			} else {
				shareBtnLayout.setVisibility(View.VISIBLE);
			}
			
			// An empty or failed batch ends paging and returns before the title, selection or
			// bottom bar change.
			if(responseTopics == null || responseTopics.size() <= 0) {
				this.setEnd();
				return;
			}
			this.applyTopicHeader(responseTopics);
			// Image size and share link are taken from the first row of each batch.
			TopicHelper.imageSize = responseTopics.get(0).getSizeData();
			shareUrl = responseTopics.get(0).getShareUrl();
			this.setStart();
			
			// Page 3 from pull-up with resetPage false is appended; a refresh, page jump or
			// onResume reload sets resetPage and replaces the list.
			if(curPage > 1 && !resetPage) {
				this.addTopicList(responseTopics);
			}else{
				if(responseTopics != null && !responseTopics.isEmpty()) {
					// mainUserId comes from the first row of the new list, so requestRelation can
					// now ask about that user.
					mainUserId=responseTopics.get(0).getMainUserID();
					requestPrize();
					requestRelation();
				}
				this.setTopicList(responseTopics);
				// A replaced batch with fewer than 20 rows is treated as the last page.
				if(responseTopics.size() < 20) {
					this.setEnd();
				}
			}
			updateTitle();
			// startIndex from the launch request is used once, then cleared.
			if (startIndex != 0) {
				listView.setSelection(startIndex);
				startIndex = 0;
			}
			// Runs only for a launch with a topic id and only once. The target row is the first
			// row's getPosition. After 200 ms the row view is found by its offset from the first
			// visible row: target 12 with first visible 10 gives child 2. A row that is off screen
			// by then gets no highlight.
			if (initRequest != null && !StringUtils2.isEmpty(initRequest.getTopicId()) && scrollToTarget) {
				scrollToTarget = false;
				int targetIndex = responseTopics.get(0).getPosition();
				listView.setSelection(targetIndex);
				if (delayHandler == null) {
					delayHandler = new Handler();
				}
				delayHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						View view = listView.getChildAt(targetIndex - listView.getFirstVisiblePosition());
						if (view != null) {
							LinearLayout changeLayout= (LinearLayout) view.findViewById(R.id.changeBgLayout);
							if (changeLayout != null) {					
							changeLayout.setBackgroundColor(Color.parseColor("#fff7df"));
							// The background is set first, then the row's alpha goes from 0 to 1
							// over 2000 ms with the oscillating interpolator.
							ObjectAnimator animator=ObjectAnimator.ofFloat(changeLayout, "alpha", 0f,1f);
							animator.setDuration(2000);
							animator.setInterpolator(new OscillatingInterpolator());
							animator.setRepeatMode(ValueAnimator.REVERSE);
							animator.start();
							}
						}
					}
				}, 200);
			}
			// The bottom bar is refreshed from topicList.get(0) only for page-1 responses.
			if (curPage == 1) {
				setTopicMainData();
			}
			
		}else if(tag == 90) {
			// No parse result shows a failure toast; result "1" shows success; any other result
			// shows the server's message.
			UserData report = UserDataParser.parseResult(jsonData);
			if(report == null) {
				if(tag == 90) {
					ToastTool.showToast("举报失败");
				}
				return ;
			}
			String result = report.getResult();
			if(result != null && "1".equals(result)){
				if(tag == 90) {
					ToastTool.showToast("举报成功");
				}
			}else {
				ToastTool.showToast(report.getMessage());
			}
		}else if(tag == 52){

			// A null response shows the failure toast only when favSign is not 1. Only result "1"
			// flips favSign and the icon; either way the first row's favSign is synced so the
			// adapter draws the same state.
			UserData response = UserDataParser.parseResult(jsonData);
			if(response == null) {
				if(favSign != 1) {
					ToastTool.showToast("收藏失败");
				}
				return ;
			}
			String result = response.getResult();
			if(result != null && "1".equals(result)){
				ToastTool.showToast(response.getMessage());
				
				if(favSign != 1) {
					favSign = 1;
					collectIcon.setImageResource(R.drawable.essay_bar_collect_click);
				}else{
					favSign = 0;
					collectIcon.setImageResource(R.drawable.essay_bar_collect_normal);
				}
				
			}else {
				ToastTool.showToast(response.getMessage());
			}

			if(!StringUtils2.isEmptyList(topicList)) {
				topicList.get(0).setFavSign(favSign);
				adapter.notifyDataSetChanged();
			}
		}else if(tag == 89) {
			// Acts only when the like button set containsType. The returned user is removed when
			// the like list already contains an equal entry and otherwise inserted at the front
			// under the session user name; the placeholder is then fixed and the flag cleared.
			likeResult = UserDataParser.parseLikeUser(jsonData);
			if(TopicHelper.containsType) {
				if(topicList.get(0).getLikeList().contains(likeResult)){
					topicList.get(0).getLikeList().remove(likeResult);
					fixLikeListPlaceholder();
				} else{
					likeResult.setUserName(UserSession.getUserName());
					topicList.get(0).getLikeList().add(0,likeResult);
					fixLikeListPlaceholder();
				}
				adapter.notifyDataSetChanged();
				TopicHelper.containsType = false;
			}
		}else if(tag == 68){
			// A null parse leaves the list as it is; otherwise the adapter redraws with the new
			// friendData.
			friendData = UserDataParser.parseFriendData(jsonData);
			if (friendData == null)
				return;
			adapter.notifyDataSetChanged();
		}else if(tag == 46) {
			UserData response = UserDataParser.parseResult(jsonData);
			if(response == null) {
				return ;
			}
			ToastTool.showToast(response.getMessage());
		}else if(tag == 350) {
			// Like-list pages: index 1 replaces the list and restarts paging; a later index
			// appends, or ends paging when it brings no users. likeUsers is created here before
			// addUserList needs it.
			UserResponse userResponse = TopicJsonParser.parseUserResponse(jsonData);
			likeResponse = userResponse;
			if(likeResponse != null) {
				if(likeResponse.getData().getDataIndex() == 1) {
					this.setStart();
					this.setUserList(likeResponse.getData().getDataList());
				}else if(likeResponse.getData().getDataIndex() > 1) {
					if(likeUsers == null) {
						likeUsers = new ArrayList<UserResponse.Data.User>();
					}
					if(likeResponse.getData().getDataList() == null || likeResponse.getData().getDataList().size() == 0) {
						this.setEnd();
						return;
					}
					this.addUserList(likeResponse.getData().getDataList());
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	//点赞列表为空时放一个占位项，有数据时去掉占位项
	private void fixLikeListPlaceholder() {
		// With two or more likers, an entry equal to a freshly built UserData, the placeholder, is
		// removed; with exactly one entry it stays. An empty list gets one placeholder so the like
		// row still has an item.
		if(StringUtils2.isEmptyList(topicList)){
			return;
		}
		if(!StringUtils2.isEmptyList(topicList.get(0).getLikeList())){
			if(topicList.get(0).getLikeList().size()>1){
				UserData placeHolder = new UserData();
				if(topicList.get(0).getLikeList().contains(placeHolder)){
					topicList.get(0).getLikeList().remove(placeHolder);
				}
			}
		}else if(topicList.get(0).getLikeList().size()==0){
			UserData placeHolder = new UserData();
			topicList.get(0).getLikeList().add(placeHolder);
		}
	}

	/**
	 * Task types 45, 46 and 47 show the same toast of the task text plus "+" and the score; other
	 * types and reports with empty text show nothing. report.getData() must not be null.
	 */
	private void showTaskToast(int tag,TaskInfoData report) {
		if(report != null && !StringUtils2.isEmpty(report.getData().getText())) {
			if(tag == 45) {
				ToastTool.showCustomViewToast(TopicActivity.this,report.getData().getText(), "+"+report.getData().getScore()+"牛宝",
						R.layout.layout_toast_task, Gravity.CENTER);
			}else if(tag == 46) {
				ToastTool.showCustomViewToast(TopicActivity.this,report.getData().getText(), "+"+report.getData().getScore()+"牛宝",
						R.layout.layout_toast_task, Gravity.CENTER);
			}else if(tag == 47) {
				ToastTool.showCustomViewToast(TopicActivity.this,report.getData().getText(), "+"+report.getData().getScore()+"牛宝",
						R.layout.layout_toast_task, Gravity.CENTER);
			}
		}
	}

	/**
	 * Static bridge so code outside the class can reach the private showTaskToast with a given
	 * activity.
	 */
	public static void dispatchTaskToast(TopicActivity activity, int type, TaskInfoData data) {
		activity.showTaskToast(type, data);
	}

	/**
	 * Task-check errors are dropped without any message to the user.
	 */
	private static void ignoreError(Throwable error) {
	}

	/**
	 * initView, initData and setEvent must run in that order. bbsCounter type 1 counts the visit.
	 * An exception in setup is only printed, leaving the screen partly set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initView();
			initData();
			setEvent();
			requestLikeList();
			bbsCounter(mainId, 1);
			if (delayTimer == null) {
				delayTimer = new Timer();
				delayTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						// After 3 s: if at least two rows are visible or the list has moved, task
						// 45 is checked at once; otherwise pendingTaskCheck hands the check to
						// pollHandler.
						if (listView != null && (listView.getFirstVisiblePosition() > 0
								|| listView.getLastVisiblePosition() > 0)) {
							checkTaskStatus(45);
						} else {
							pendingTaskCheck = true;
						}
					}
				}, 3000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * releaseResources already ran from onPause when the activity was finishing, setting
	 * destroyed, so it is not repeated here; the flag is then reset.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!destroyed) {
			releaseResources();
		}
		destroyed = false;
	}

	@Override
	public void onNetworkChanged(boolean connected) {
		super.onNetworkChanged(connected);
		// Acts only while nothing has loaded: reconnecting reloads unless the screen was opened
		// with a topic id, and losing the network shows the offline layout.
		if (responseTopics == null || responseTopics.size() == 0) {
			if (connected) {
				if (initRequest.getTopicId() == null) {
					loadTopics();
					requestPrize();
				}
			} else {
				networkUnavailableLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Clears the quote and @ caches so that onResume appends only what was set while this screen
	 * was away.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		StockMarketUtils.quoteText = "";
		UserSession.openAccountCache = "";
		UserSession.openAccountCacheG = "";
	}
	
	/**
	 * Only in topic mode. The flags saved in onPause are put back into TopicHelper before deciding
	 * whether to reload; the first resume after onCreate skips this because firstLoad is still
	 * true.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(currentItem == 0) {
			requestRelation();//检测是否关注了楼主
			if (!firstLoad) {
				TopicHelper.topicClicked=savedReplyFlag;
				TopicHelper.containsType=savedLikeFlag;
				// When the restored flag is true, the flag is consumed and the list keeps its rows
				// and position; the quote and @ text below are still appended.
				if (TopicHelper.topicClicked) {
					TopicHelper.topicClicked=false;
				} else {
					TopicHelper.topicClicked=true;
					resetPage = true;
					loadTopics();
					requestPrize();
				}
			}
			// The quote is appended with a separating space when the input already has text.
			if(!StringUtils2.isEmpty(StockMarketUtils.quoteText)) {
				if(!StringUtils2.isEmpty(replyEditText.getText().toString())) {
					replyEditText.append(" " + StockMarketUtils.quoteText);
				}else{
					replyEditText.append(StockMarketUtils.quoteText);
				}
			}
			// The @ name goes into the text and its id into atUsers, which is sent as JSON with
			// the reply.
			if(UserSession.openAccountCache != null && !"".equals(UserSession.openAccountCache)) {
				replyEditText.append(" @" + UserSession.openAccountCache);
				addAtUser();
			}
		}
	}

	/**
	 * Sends a request with the current mainId, curPage and viewMode; callers set curPage and
	 * resetPage first, since the response handling reads them.
	 */
	private void loadTopics(){
		AppNavigator.requestTopicList(mainId, curPage, viewMode);
	}

	/**
	 * The sending flag blocks repeat taps until replyHandler clears it; trimmed empty text unlocks
	 * it at once. Title, content and mainId are copied into fields that the worker thread in
	 * startUpLoad reads.
	 */
	private void sendTopic() {
		if (sending) return;
		sending = true;
		// 内容
		String topicContent = replyEditText.getText().toString().trim();
		if(StringUtils2.isEmpty(topicContent)) {
			ToastTool.showToast("内容不能为空");
			sending = false;
			return;
		}
		ToastTool.showToast("发送中...");
		ActivityRequestContext reuqestData = new ActivityRequestContext(37);
		reuqestData.setMid(mainId);
		reuqestData.setTitle("回复帖子");
		reuqestData.setContent(topicContent);
		replyTitle = "回复帖子";
		replyContent = topicContent;
		replyMainId = reuqestData.getMid();
		// 图片
		startUpLoad();
	}
	
	@Override
	protected void pullUpRefresh() {
		if(currentItem == 0) {
			// The next page follows the last loaded row: last row on page 4 gives a request for
			// page 5. The request is sent before the clamp to totalPage.
			int len = topicList.size();
			if(len > 0) {
				int lastPage = topicList.get(len - 1).getCurPage();
				resetPage = false;
				curPage = lastPage + 1;
				loadTopics();
				if(curPage > totalPage) {
					curPage = totalPage;
				}
			}
		}else if(currentItem == 1) {
			likePageCount++;
			requestLikeList();
		}
	}

	@Override
	protected void pullDownRefresh() {
		// Reloads topics in both modes; in like mode the like list also restarts from index 1.
		refreshData();
		if(currentItem == 0){
			requestPrize();
		}else if(currentItem == 1){
			likePageCount = 1;
			requestLikeList();
		}
	}

	@Override
	protected void refreshData() {
		// Reloads the page before the first loaded one, not below 1: first row on page 3 loads
		// page 2, page 1 stays 1. resetPage makes the response replace the list.
		try{
			if(topicList == null || topicList.size() == 0) return;
			curPage = topicList.get(0).getCurPage() - 1;
			if(curPage < 1) {
				curPage = 1;
			}
		}catch(Exception e){
			e.printStackTrace();
			curPage = 1;
		}
		resetPage = true;
		loadTopics();
	}

	/**相机权限通过后，申请存储的读写权限*/
	private void onCameraAllowed(List list) {
		// Asks for storage read and write after the camera grant; both granted go on to takePhoto,
		// any refusal goes to onStorageAllowed.
		AndPermission.with(this).runtime().permission(
				"android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE"
			).onGranted(grantedList -> onCameraAllowedAfterStorage(grantedList))
			.onDenied(deniedList -> onStorageAllowed(deniedList))
			.start();
	}

	/**存储的读写权限通过后拍照*/
	private void onCameraAllowedAfterStorage(List list){
		takePhoto();
	}
	
	/**存储的读写权限被拒绝时*/
	private void onStorageAllowed(List list) {
		// A permanent refusal opens the system settings screen; an ordinary one only shows a
		// toast.
		if(AndPermission.hasAlwaysDeniedPermission(this,list)){
			AndPermission.with(this).runtime().setting().start(0);
		}else{
			ToastTool.showToast("授权失败，无法执行该功能！");
		}
	}
	
	/**相机权限被拒绝时*/
	private void showPermissionDialog(List list) {
		// Permanent refusal gets a dialog leading to settings; otherwise the explaining dialog's
		// OK asks again, which can repeat until the user grants or cancels. Neither dialog can be
		// dismissed by tapping outside.
		if(AndPermission.hasAlwaysDeniedPermission(this,list)){
			new AlertDialog.Builder(this)
			.setCancelable(false)
			.setTitle("权限申请")
			.setMessage(permissionTip)
			.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AndPermission.with(TopicActivity.this).runtime().setting().start(0);
					}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
			}).show();
		}else{
			new AlertDialog.Builder(this)
			.setCancelable(false)
			.setTitle("权限申请")
			.setMessage("淘金者需要使用相机权限，以保证发图片功能的正常运行。")
			.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestCameraPermission();
					}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
			}).show();
		}
	}
	
	private void takePhoto() {
		// Needs mounted external storage; otherwise it only shows a toast.
		photoChooseLayout.setVisibility(View.GONE);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				String dirPath = Environment
						.getExternalStorageDirectory().getAbsolutePath()+"/stockapp_cache";
				File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdir();
				}
				// One fixed temp file is reused; the old file is deleted and recreated so the
				// camera writes a fresh image there.
				tempPhotoPath = dirPath + "/photo_temp.jpg";
				// 临时的保存路径需要跟拍照后的保存路径一致
				tempPhotoFile = new File(tempPhotoPath);
				tempPhotoFile.delete();
				if (!tempPhotoFile.exists()) {
					tempPhotoFile.createNewFile();
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera gets a file URI from AndPermission.getFileUri plus read permission on
				// it; request code 0 is handled by the camera branch of onActivityResult.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, AndPermission.getFileUri(this,tempPhotoFile));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivityForResult(intent, 0);
			} catch (Exception e) {
				e.printStackTrace();
				ToastTool.showToast("数据为空");
			}
		} else {
			ToastTool.showToast("无sd卡");
		}
		// Only the File is dropped; tempPhotoPath stays for onActivityResult and startUpLoad.
		tempPhotoFile = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the list still scroll; each touch collapses the input without
		// forcing the keyboard.
		v.performClick();
		v.requestFocus();
		updateTitle();
		resetInputArea();
    	hideInputPanel(false);
		return false;
	}
	
	/**
	 * Adapter callback: type 0 shows dividers, type 1 hides them, restarts like paging and puts in
	 * the like-list placeholder; both reopen paging.
	 */
	public void onChange(int type) {
		if(type == 0) {
			listView.setDividerHeight(1);
			setStart();
		}else if(type == 1) {
			listView.setDividerHeight(0);
			setStart();
			likePageCount = 1;
			fixLikeListPlaceholder();
		}
		adapter.notifyDataSetChanged();
	}
	
	public void cancelAnimation() {
		// Stops the three-second task timer when the screen is finishing.
		if(delayTimer != null){
			delayTimer.cancel();
			delayTimer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// TopicHelper's flags are statics that other screens can change, so this screen's values
		// are saved here and restored in onResume.
		savedReplyFlag=TopicHelper.topicClicked;
		savedLikeFlag=TopicHelper.containsType;
		// Empty text without an image deletes the stored draft; otherwise text without the draft
		// marker, plus the image, is stored under draftKey.
		if (StringUtils2.isEmpty(replyEditText.getText().toString())) {
			if (draft == null || StringUtils2.isEmpty(draft.getImageUri())) {
				DraftStorage.clearDrafts(draftKey);
			}else{
				draft.setTopicId(mainId);
				draft.setContent(replyEditText.getText().toString().replace("[草稿]", ""));
				DraftStorage.saveDraftByTopic(draftKey, draft);
			}
		}else{
			draft.setTopicId(mainId);
			draft.setContent(replyEditText.getText().toString().replace("[草稿]", ""));
			DraftStorage.saveDraftByTopic(draftKey, draft);
		}
		// Finishing releases now, before onDestroy, which then skips releasing a second time.
		if(isFinishing()){
			cancelAnimation();
			releaseResources();
		}
	}

	//发帖结果回调
	@SuppressLint("HandlerLeak")
	Handler replyHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// what 0 is success and what 1 failure; FileUploader gets this handler, and the catch
			// in startUpLoad also sends what 1.
			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				String shareError = bundle.getString("shareError");
				TopicHelper.saveShareSettings(shareError, TopicActivity.this);
				ToastTool.showToast("发表成功");
				replyEditText.setText("");
				DraftStorage.clearDrafts(draftKey);
				picNumIcon.setVisibility(View.GONE);
				addPicNumIcon.setVisibility(View.GONE);
				clearPic();
				atUsers.clear();
				hideInputPanel(true);
				sending = false;
				// After success the list is reloaded only while fewer than 10 rows are loaded.
				if (topicList.size()<10) {
					loadTopics();
				}
				// The typed request uses replyMainId captured in sendTopic, then task 46 is
				// checked.
				if(TypedRequestSender.pendingType == 0){
					TypedRequestSender.sendTypedRequest(30,replyMainId,"");//回复
				} else if(TypedRequestSender.pendingType == 1){
					TypedRequestSender.sendTypedRequest(35,replyMainId,"");//回复
				}  else if(TypedRequestSender.pendingType == 2){
					TypedRequestSender.sendTypedRequest(45,replyMainId,"");//回复
				}
				checkTaskStatus(46);
				break;
			case 1:
				// The failure message is taken from the bundle when present; a message without
				// data yields an empty bundle, so the network-status toast is shown.
				Bundle bundle2 = msg.getData();
				String errorMsg = bundle2.getString("message");
				if (errorMsg != null) {
					ToastTool.showToast(errorMsg);
				}
				else{
					ToastTool.showToast("请检测网络状态");
				}
				sending = false;
				closeDialog(0);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sends request 834 with the task type, operate 1 and the user token; the disposable is kept
	 * in mDisposables and errors go to ignoreError.
	 */
	private void checkTaskStatus(int type) {
		List<KeyValueData> dataList = new ArrayList<KeyValueData>();
		dataList.add(new KeyValueData("assignId",type));
		dataList.add(new KeyValueData("operate",1));
		dataList.add(new KeyValueData("userToken", UserSession.getUserToken()));
		mDisposables.add(RxHttp.requestWithError(834, dataList,
				TaskInfoData.class,
				new TopicActivityCallback(this, type),
				error -> ignoreError(error)));
	}

	FacePanel.FaceOperateListener faceListener = new FacePanel.FaceOperateListener(){
		@Override
		public void onFaceSelected(SpannableString facename) {
			if (facename != null) 
				replyEditText.append(facename);
		}
		@Override
		public void onDeleteClick() {
			// Deletes the emoji code before the cursor as a unit: in "hi[smile]" with the cursor
			// at 9, the "]" at 8 leads back to "[" at 2, so 2..9 goes. Without a matching "[" one
			// character is deleted, and at position 0 nothing.
			int index = replyEditText.getSelectionStart();
			String reply = replyEditText.getText().toString();
			if(index > 0){
				int prev = index - 1;
				// 光标前是表情结尾时整段删除表情
				if ("]".equals(reply.substring(prev, index))) {
					int start = reply.lastIndexOf("[", prev);
					if (start >= 0) {
						replyEditText.getText().delete(start, index);
						return;
					}
				}
				replyEditText.getText().delete(prev,index);
			}
		}
	};
	
	/**
	 * Users @-mentioned in the current reply; sent as JSON with the upload and cleared after
	 * success.
	 */
	private List<ReplyUser> atUsers=new ArrayList<ReplyUser>();

	private void addAtUser() {
		// The flag starts true and turns false when an equal user, by id, is already listed, so
		// the same id is not added twice.
		ReplyUser user=new ReplyUser();
		user.setUserId(UserSession.openAccountCacheG);
		user.setUserName(UserSession.openAccountCache);
		boolean contains=true;
		for (ReplyUser contain : atUsers) {
			if (contain.equals(user)) {
				contains=false;
			}
		}
		if(contains)
		atUsers.add(user);
	}

	/**
	 * Temp camera file, only set during takePhoto.
	 */
	private File tempPhotoFile;
	/**
	 * Where the camera writes; startUpLoad uses it when imagePath is empty.
	 */
	protected String tempPhotoPath;
	/**
	 * Gallery or result image path; empty after a capture so that startUpLoad falls back to
	 * tempPhotoPath.
	 */
	protected String imagePath = "";
	/**
	 * Endpoint passed to FileUploader.publishPost for replies.
	 */
	private String uploadUrl= "https://bbsapi.example/api/bbspost_app.ashx";

	/**
	 * Thumbnail in the picture panel, recycled before it is replaced in onActivityResult and in
	 * releaseResources.
	 */
	protected Bitmap photoBitmap;
	protected Bitmap largeBitmap;
	private ImageView addMoreIcon;
	private ImageView keyboardIcon;
	private ImageView emojIcon;
	private ImageView picNumIcon;
	
	private EditText replyEditText;
	private Button sendButton;
	private ImageView showPicImage;
	private RelativeLayout picLayout;
	private RelativeLayout commentBottomLayout;
	private TextView commentNumText;
	private ImageView goodIcon;
	private LinearLayout goodBtnLayout;
	// emoj
	private FacePanel faceHelper;
	/**
	 * Read by goBack to decide whether back closes the face panel.
	 */
	private boolean faceShown;
	private View facePanel;
	/**
	 * Panel that hideInputPanel(true) hides when the input collapses.
	 */
	private View activePanel;
	// more
	private LinearLayout addMoreLayout;
	private LinearLayout addLayout;
	private ImageView addPicNumIcon;
	private ImageView addPicIcon;
	private ImageView addQuoteIcon;
	private ImageView addFriendsIcon;
	private ImageView deletePicIcon;
	private ImageView emptyPicIcon;
	private LinearLayout firstFunctionLayout;
	
	private LinearLayout bottomBtnLayout;
	private RelativeLayout collectBtnLayout;
	private RelativeLayout shareBtnLayout;
	private RelativeLayout pageBtnLayout;
	private RelativeLayout replyBtnLayout;
	private ImageView collectIcon;
	private RelativeLayout popupLayout;
	private TextView reportBtnView;
	private TextView copyBtnView;
	private TextView cancelBtnView;
	private RelativeLayout pageLayout;
	private RelativeLayout pageCancelLayout;
	private RelativeLayout pageOkLayout;
	private EditText pageEditText;
	private TextView pageInfoText;
	private RelativeLayout moreLayout;
	private LinearLayout moreSelectionLayout;
	private RelativeLayout textSizeLayout;
	private LinearLayout viewTypeBtn;
	private LinearLayout viewAllBtn;
	private LinearLayout resizeBtn;
	private SeekBar textSizeSeekBar;
    
	private Button moreCancelBtn;

	private RelativeLayout photoChooseLayout;
	private TextView photoTextView;
	private TextView choosePhotoText;
	private TextView cancelPhotoText;

	private RelativeLayout largeImageLayout;
	private ImageView largeImage;
	private ImageView delImageIcon;
	
	private UserData likeResult;//点赞返回的用户
	/**
	 * Row to select after the first response, used once.
	 */
	private int startIndex = 0;
	
	private View inputView;
	
	private List<UserResponse.Data.User> likeUsers;
	private UserResponse likeResponse;
	/**
	 * Set by the long-click listener and bounds-checked before report and copy use it.
	 */
	private int longClickPosition;//长按位置
	
	/**
	 * Key for DraftStorage; the launch id, kept even after mainId changes.
	 */
	protected String draftKey;
	private DraftLocalData draft;
	/**
	 * Kept so that releaseResources can close the gallery query cursor.
	 */
	private Cursor cursor = null;
	public FriendData friendData; 
	private RelativeLayout networkUnavailableLayout;
	private TextView reloadButton;
	public String mainUserId;
	/**
	 * True once releaseResources has run, so onDestroy does not run it again.
	 */
	boolean destroyed = false;
	private String replyTitle;
	private String replyContent;
	private String replyMainId;
	private String shareUrl;
	/**
	 * Guards against a second send until replyHandler answers.
	 */
	private boolean sending = false;
	Handler delayHandler;
	int firstVisible;
	int firstChildTop;
	/**
	 * Copies of TopicHelper's static flags taken in onPause.
	 */
	private boolean savedLikeFlag=false;
	private boolean savedReplyFlag=false;
	Timer delayTimer;
	private Timer pollTimer;

	// 初始化文字大小
	private void initTextSize(){
		// Inverse of applyTextSize: 20, 15 and 17 put the slider at 100, 0 and 50; any other
		// stored size leaves it where it is.
		TopicHelper.loadTopicTextSize(this);
		int textSize = DeviceInfo.topicTextSize;
		if (textSize == 20) {
			textSizeSeekBar.setProgress(100);
		}else if(textSize==15){
			textSizeSeekBar.setProgress(0);
		}else if (textSize==17) {
			textSizeSeekBar.setProgress(50);
		}
	}
	
	private void hideFacePanel() {
		// Also clears faceShown, so back then closes the screen instead of this panel.
		faceShown = false;
		facePanel.setVisibility(View.GONE);
	}
	
	//输入框的处理
	private void showTextInput() {
		// Switches the bottom bar to input mode: panel icons reset, buttons hidden, the input row
		// and send shown, then the keyboard.
		addMoreIcon.setImageResource(R.drawable.topic_add_more);
		emojIcon.setImageResource(R.drawable.topic_emoj);				
		firstFunctionLayout.setVisibility(View.GONE);
		addLayout.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		replyEditText.setCompoundDrawables(null, null, null, null);
		showKeyboard3();
	}
	
	private void hidePagePanel() {
		// Brings the bottom buttons back and hides the keyboard opened for page entry.
		pageLayout.setVisibility(View.GONE);
		bottomBtnLayout.setVisibility(View.VISIBLE);
		hideInputManager();
	}
	
	public void hideInputManager() {
		// pageEditText's window token stands for the whole window, so this hides the keyboard
		// whichever field holds it; failures are ignored.
		try {
			InputMethodManager mIMEMgr = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			mIMEMgr.hideSoftInputFromWindow(TopicActivity.this.pageEditText.getWindowToken(), 0);
		} catch (Exception e) {}
	}
	
	public void addTopicList(List<TopicData> topicData) {
		// Appends to the list the adapter already holds, then tells the adapter the current page
		// before redrawing.
		topicList.addAll(topicData);
		adapter.setMode(curPage);
		adapter.setData(topicList);
		adapter.notifyDataSetChanged();
		this.setList();
		// The first batch scrolls to its first row's position, e.g. 14 when the screen was opened
		// deep in the thread.
		if(firstLoad) {
			initialPosition = topicData.get(0).getPosition();
			listView.setSelection(initialPosition);
			firstLoad = false;
		}
	}

	private void showPagePanel() {
		pageLayout.setVisibility(View.VISIBLE);
		bottomBtnLayout.setVisibility(View.GONE);		
	}
	
	private void jumpToPage() {
		// Empty input only closes the panel. Otherwise the page must be within 1..totalPage: with
		// 7 pages, "9" shows an error and keeps the panel open, and non-numeric text throws and
		// shows the same error.
		try {
			String page = pageEditText.getText().toString();
			if(!StringUtils2.isEmpty(page)) {
				int p = Integer.valueOf(page);
				if(p < 1 || p > totalPage) {
					ToastTool.showToast("输入的页码有误");
					return;
				}
				curPage = p;
				resetPage = true;
				loadTopics();
			}
			hidePagePanel();
			hideInputManager();
		} catch (Exception e) {
			e.printStackTrace();
			ToastTool.showToast("输入的页码有误");
		}
	}
	
	private void bbsCounter(String id,int type) {
		// Request 595 goes into the base request cache with the thread id and a counter type: 1 on
		// opening, 2 after a share.
		ActivityRequestContext reuqestData = new ActivityRequestContext();
		reuqestData.setRequestID(595);
		List<KeyValueData> dataList = new ArrayList<KeyValueData>();
		dataList.add(new KeyValueData("bbsId",id));
		dataList.add(new KeyValueData("type",type));
		reuqestData.setKeyValueDatas(dataList);
		addRequestToRequestCache(reuqestData);
	}

	//选好图片后的处理
	private void showPicPreview() {
		// Swaps the empty-picture icon for the thumbnail, badge and delete icon.
		picNumIcon.setVisibility(View.VISIBLE);
		showPicImage.setVisibility(View.VISIBLE);
		emptyPicIcon.setVisibility(View.GONE);
		deletePicIcon.setVisibility(View.VISIBLE);
	}

	//隐藏输入面板，并把未发送的内容保存为草稿
	private void hideInputPanel(boolean requestkbd) {
		// Restores the bottom buttons and hides the input row. With requestkbd the keyboard is
		// forced up and the active panel hidden 100 ms later. Any typed text is stored as a draft
		// and then shown again by restoreDraft with its red marker.
		firstFunctionLayout.setVisibility(View.VISIBLE);
		addLayout.setVisibility(View.GONE);
		sendButton.setVisibility(View.GONE);
		if (requestkbd) {
			KeyboardUtil.forceShowSoftInput(getCurrentFocus());
			View panel = activePanel;
			panel.postDelayed(FloatingPanel.create(TopicActivity.this, panel).hideRunnable,100);
		}
		getResources().getDrawable(R.drawable.write);
		if (!StringUtils2.isEmpty(replyEditText.getText().toString())) {
			if (draft == null) {
				draft = new DraftLocalData();
			}
			draft.setContent(replyEditText.getText().toString());
			draft.setTopicId(mainId);
			DraftStorage.saveDraftByTopic(draftKey, draft);
			replyEditText.setText("");
			restoreDraft();
		}
		hideInputManager();
		inputView.setVisibility(View.GONE);
	}

	//输入键盘
	private void showKeyboard3() {
		// Shows the keyboard and overlay, resets the field to multiline, and shows the picture
		// badges only when the draft holds an image.
		StringUtils2.showSoftInput(TopicActivity.this, replyEditText);
		inputView.setVisibility(View.VISIBLE);
		keyboardIcon.setVisibility(View.GONE);
		emojIcon.setVisibility(View.VISIBLE);
		addMoreIcon.setVisibility(View.VISIBLE);
		
		replyEditText.setMaxLines(5);
		replyEditText.setSingleLine(false);
		resetInputArea();
		if (draft != null && !StringUtils2.isEmpty(draft.getImageUri())) {
			picNumIcon.setVisibility(View.VISIBLE);
			addPicNumIcon.setVisibility(View.VISIBLE);
		}else{
			picNumIcon.setVisibility(View.GONE);
			addPicNumIcon.setVisibility(View.GONE);
		}
	}

	//把草稿恢复到输入框
	private void restoreDraft() {
		// Uses the first stored draft. Its text is shown single-line and ellipsized behind the
		// marker. An existing draft takes the stored text, and the stored image only if it has
		// none of its own.
		if (DraftStorage.loadDrafts(draftKey) != null && DraftStorage.loadDrafts(draftKey).size() > 0) {
			DraftLocalData saved = DraftStorage.loadDrafts(draftKey).get(0);
			if (saved != null) {
				if (!StringUtils2.isEmpty(saved.getContent())) {
					// "[草稿]" is four chars, so the red span 0..4 covers only the marker. The
					// marker is stripped by resetInputArea and before saving in onPause.
					SpannableString draftText = new SpannableString("[草稿]" + saved.getContent());
					draftText.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					EmojiSpanner.setExpressionText(this, draftText, replyEditText.getTextSize());
					replyEditText.setText(draftText);
					replyEditText.setCompoundDrawables(null, null, null, null);
					replyEditText.setSingleLine(true);
					replyEditText.setEllipsize(TextUtils.TruncateAt.END);
				}
				if (draft == null) {
					new DraftLocalData();
					draft = saved;
				} else {
					draft.setContent(saved.getContent());
					if (StringUtils2.isEmpty(draft.getImageUri()) && !StringUtils2.isEmpty(saved.getImageUri())) {
						draft.setImageUri(saved.getImageUri());
					}
				}
			}
		}
	}
	
	private void updateTitle(){
		// Shows the page of the first visible row: all-topics mode, a row on page 3 and 7 pages
		// gives the label followed by "(3/7)". On an empty list the field curPage and the old
		// totalPage are used.
		int curPage = this.curPage;
		try{
			totalPage = topicList.get(0).getTotalPage();
			int index = listView.getFirstVisiblePosition();
			if (index < topicList.size()) {
				curPage = topicList.get(index).getCurPage();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		String tip = "";
		if(viewMode == 0) {
			tip = "全部话题";
		}else if(viewMode == 1){
			tip = "只看楼主";
		}
		
		titleNameView.setText(tip +"("+curPage+"/"+totalPage+")");
	}
	
	private void applyTextSize(int i,SeekBar seekBar){
		// Snaps the slider and saves a size: 0–25 gives 0 and 15, 26–75 gives 50 and 17, above 75
		// gives 100 and 20. For example 60 becomes 50 with size 17.
		if (i<=25) {
			seekBar.setProgress(0);
			TopicHelper.saveTopicTextSize(this, 15);
		}else if(i>25&&i<=75){
			seekBar.setProgress(50);
			TopicHelper.saveTopicTextSize(this, 17);
		}else {
			seekBar.setProgress(100);
			TopicHelper.saveTopicTextSize(this, 20);
		}
		adapter.notifyDataSetChanged();
	}
	
	private void applyTopicHeader(List<TopicData> topicData) {
		// Takes thread-level data from the first row; the icon is set only for favSign 1 and not
		// reset for other values here.
		TopicData data = topicData.get(0);
		mainId = data.getFirstMainId();
		totalPage = data.getTotalPage();
		favSign = data.getFavSign();
		if(favSign == 1) {
			collectIcon.setImageResource(R.drawable.essay_bar_collect_click);
		}
	}
	
	private void requestRelation(){
		// Skipped until mainUserId is known, and for the user's own threads.
		if (!StringUtils2.isEmpty(this.mainUserId)&&!UserSession.isCurrentUser(mainUserId)) {
			AppNavigator.requestOperate(68, "",mainUserId);
		}
	}

	public void setTopicList(List<TopicData> topicData) {
		// The adapter is given this new list, so later appends go to it.
		topicList = topicData;
		// A first page holding only the main post gets an empty row added, so the list has two
		// rows.
		if(topicData.size() == 1 && curPage == 1) {
			topicData.add(new TopicData());
		}
		adapter.setMode(curPage);
		adapter.setData(topicList);
		adapter.notifyDataSetChanged();
		this.setList();
		if(firstLoad) {
			initialPosition = topicData.get(0).getPosition();
			listView.setSelection(initialPosition);
			firstLoad = false;
		}else{
			// With TopicHelper.topicClicked set the position is kept; otherwise a replaced list
			// scrolls to the top. The flag is consumed either way.
			if (!TopicHelper.topicClicked) {
				listView.setSelection(0);
			}
			TopicHelper.topicClicked=false;
		}
	}

	/**
	 * Fills the bottom bar from the first row and sets a new like listener on each call.
	 */
	public void setTopicMainData() {
		if (topicList != null && !topicList.isEmpty()) {
			TopicData mainData = topicList.get(0);
			commentNumText.setVisibility(View.VISIBLE);
			commentNumText.setText("" + mainData.getReplyNum());
			String topDownValue = mainData.getTopDownValue();
			if (topDownValue != null) {
				if (topDownValue.equals("1")) {
					goodIcon.setImageResource(R.drawable.essay_bar_praise_click);
				} else {
					goodIcon.setImageResource(R.drawable.essay_bar_praise_normal);
				}
			}
		} else {
			commentNumText.setVisibility(View.GONE);
		}
		//点击点赞按钮切换点赞样式
		goodBtnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the first row's like value and count, e.g. 8 becomes 9 on like or 7 on
				// unlike. Only liking sends the pendingType request; containsType lets the tag 89
				// response update the like list.
				if (UserSession.checkLoginOrBindType(TopicActivity.this, 1)) return;
				TopicData topicData0 = topicList.get(0);
				String topDownValue = topicData0.getTopDownValue();
				String topMainId = topicData0.getMainID();
				String topId = topicData0.getTopId();
				topicData0.getSign();
				int goodNum=topicData0.getTopNum();
				if ("1".equals(topDownValue)) {
					topicData0.setTopDownValue("0");
					goodNum--;
					AppNavigator.requestSorted(89,topMainId,topId,0);//取消点赞
					goodIcon.setImageResource(R.drawable.essay_bar_praise_normal);
				}else {
					topicData0.setTopDownValue("1");
					goodNum++;
					AppNavigator.requestSorted(89,topMainId,topId,1);//点赞
					goodIcon.setImageResource(R.drawable.essay_bar_praise_click);
					if(TypedRequestSender.pendingType == 0){
						TypedRequestSender.sendTypedRequest(31,mainId,"");//点赞
					} else if(TypedRequestSender.pendingType == 1){
						TypedRequestSender.sendTypedRequest(36,mainId,"");//点赞
					}  else if(TypedRequestSender.pendingType == 2){
						TypedRequestSender.sendTypedRequest(46,mainId,"");//点赞
					}
				}
				topicData0.setTopNum(goodNum);
				TopicHelper.containsType = true;
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void addUserList(List<UserResponse.Data.User> userData) {
		//添加之前删除占位item
		if(!StringUtils2.isEmptyList(topicList)&&!StringUtils2.isEmptyList(topicList.get(0).getLikeList())){
			UserData placeHolder=new UserData();
			if(StringUtils2.isEmpty(placeHolder.getUserId()))
			topicList.get(0).getLikeList().remove(placeHolder);
		}
		likeUsers.addAll(userData);
		List<UserData> userList=new ArrayList<UserData>();
		for (UserResponse.Data.User responseUser : userData) {
			UserData user=new UserData();
			user.setPhotoUrl(responseUser.getUserLogoUrl());
			user.setUserId(responseUser.getUserID());
			user.setUserName(responseUser.getUserName());
			userList.add(user);
		}
		topicList.get(0).getLikeList().addAll(userList);
		this.setList();
	}

	public void setUserList(List<UserResponse.Data.User> userData) {
		// Converts response users into UserData for the first row's like list; an empty result
		// gets a single placeholder.
		likeUsers=userData;
		List<UserData> userList=new ArrayList<UserData>();
		for (UserResponse.Data.User responseUser : likeUsers) {
			UserData user=new UserData();
			user.setPhotoUrl(responseUser.getUserLogoUrl());
			user.setUserId(responseUser.getUserID());
			user.setUserName(responseUser.getUserName());
			userList.add(user);
		}
		if (!StringUtils2.isEmptyList(topicList)) {
			if(StringUtils2.isEmptyList(userList)){
				//添加占位item
				userList.add(new UserData());
				topicList.get(0).setLikeList(userList);
			}
			topicList.get(0).setLikeList(userList);
		}
		this.setList();
	}

	public void requestLikeList() {
		// Asks for like-list page likePageCount of the current mainId; the answer arrives as tag
		// 350.
		List<KeyValueData> dataList = new ArrayList<KeyValueData>();
		ActivityRequestContext reuqestData = new ActivityRequestContext();
		reuqestData.setRequestID(350);
		dataList.add(new KeyValueData("index", "" + likePageCount));
		dataList.add(new KeyValueData("id", mainId));
		reuqestData.setKeyValueDatas(dataList);
		addRequestToRequestCache(reuqestData);
	}
	
	private void showFacePanel() {
		// The FacePanel is built once, on first use; the other two panels are hidden, while the
		// caller shows the face panel itself.
		if (faceHelper == null){
			faceHelper = new FacePanel(TopicActivity.this,facePanel);
			faceHelper.setFaceOpreateListener(faceListener);
		}
		if (addMoreLayout.getVisibility() == View.VISIBLE) {
			addMoreLayout.setVisibility(View.GONE);
		}
		if (picLayout.getVisibility() == View.VISIBLE) {
			picLayout.setVisibility(View.GONE);
		}
	}
	  
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the camera, 1 the gallery and 2 a returned draft.
		switch (requestCode) {
		case 0://拍照返回
			// Clears imagePath and the old thumbnail first. A canceled capture or missing temp
			// path stops there; otherwise the draft takes the temp path and the preview is
			// rebuilt.
			imagePath = "";
			if (photoBitmap != null && !photoBitmap.isRecycled()) {
				photoBitmap.recycle();
			}
			if (resultCode != RESULT_OK)
				return;
			if (tempPhotoPath == null || "".equals(tempPhotoPath))
				return;
			draft.setImageUri(tempPhotoPath);
			photoBitmap = BitmapUtils3.decodeSampledFile(
					tempPhotoPath, 300);
			photoBitmap = BitmapUtils2.rotateBitmap(photoBitmap,BitmapUtils2.readImageRotation(tempPhotoPath));
			showPicImage.setImageBitmap(photoBitmap);
			showPicPreview();
			break;
		case 1://从图库选择图片返回
			try {
				imagePath = "";
				if (data == null) return;
				Uri selectedImage = data.getData();
				if (selectedImage == null) {
					Toast.makeText(TopicActivity.this, "选择图片文件出错",
							Toast.LENGTH_LONG).show();
					return;
				}
				// Resolves a file path from the picked URI through the MediaStore data column. The
				// managedQuery cursor is kept in a field and closed in releaseResources.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				cursor = this.managedQuery(selectedImage, filePathColumn,
						null, null, null);
				if (cursor != null) {
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					imagePath = cursor.getString(columnIndex);
					// Document URIs carry an id after a colon: a document id "image:42" looks up
					// row 42 of the external images table.
					if (imagePath == null && selectedImage.toString().contains("documents")) {
						String wholeID = DocumentsContract.getDocumentId(selectedImage);
						String id = wholeID.split(":")[1];
						String[] column = { MediaStore.Images.Media.DATA };
						String sel = MediaStore.Images.Media._ID + "=?";
						Cursor docCursor = getContentResolver().
								query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
										column, sel, new String[]{ id }, null);
						try {
							int columnIndex2 = docCursor.getColumnIndex(column[0]);
							if (docCursor.moveToFirst()) {
							    imagePath = docCursor.getString(columnIndex2);
							}
						} finally {
							docCursor.close();
						}
					}
				} else {
					imagePath =selectedImage.toString().split("://")[1];
				}
				draft.setImageUri(imagePath);
				if (photoBitmap != null && !photoBitmap.isRecycled()) {
					photoBitmap.recycle();
				}
				photoBitmap = BitmapUtils3.decodeSampledFile(imagePath, 300);
				photoBitmap = BitmapUtils2.rotateBitmap(photoBitmap,BitmapUtils2.readImageRotation(imagePath));
				showPicImage.setImageBitmap(photoBitmap);
				showPicPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// The whole draft is replaced by the returned one; a draft without an image stops
				// after the old thumbnail is recycled.
				draft = (DraftLocalData) data.getSerializableExtra("result");
				if (photoBitmap != null && !photoBitmap.isRecycled() ) {
					photoBitmap.recycle();
				}
				if (draft.getImageUri() == null || "".equals(draft.getImageUri()))
					return;
				imagePath = draft.getImageUri();
				photoBitmap = BitmapUtils3.decodeSampledFile(imagePath, 300);
				photoBitmap = BitmapUtils2.rotateBitmap(photoBitmap,BitmapUtils2.readImageRotation(imagePath));
				showPicImage.setImageBitmap(photoBitmap);
				showPicPreview();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 释放资源
	 */
	private void releaseResources() {
		// Frees bitmaps and the cursor, stops polling, and sets pendingType to -1 so no branch of
		// the typed-request checks fires afterwards.
		prizeData = null;

		if (largeBitmap != null && !largeBitmap.isRecycled() ) {
			largeBitmap.recycle();
		}
		if (photoBitmap != null && !photoBitmap.isRecycled() ) {
			photoBitmap.recycle();
		}
		if (cursor != null) {
			cursor.close();
		}
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		if (pollHandler != null) {
			pollHandler.removeCallbacksAndMessages(null);
		}
		TypedRequestSender.pendingType = -1;
		destroyed = true;
		System.gc();
	}

	public void startUpLoad() {
		// Image order: imagePath, then tempPhotoPath, then the draft's image. For example, after a
		// capture imagePath is empty, so the temp file is sent. The picture is decoded, turned
		// upright and sent as JPEG bytes, or null when there is none. publishPost reports to
		// replyHandler; an exception here sends what 1.
		new Thread(new Runnable() {			
			@Override
			public void run() {	
				try {
					if (StringUtils2.isEmpty(imagePath)) {
						if (!StringUtils2.isEmpty(tempPhotoPath)) {
							imagePath = tempPhotoPath;
						}else if (draft != null) {
							imagePath = draft.getImageUri();
						}
					}
					byte [] largeBts = null;
					if (!StringUtils2.isEmpty(imagePath)) {
						Bitmap uploadBitmap = BitmapUtils3.decodeLimitedWidth(imagePath);
						uploadBitmap = BitmapUtils2.rotateBitmap(uploadBitmap,BitmapUtils2.readImageRotation(imagePath));
						largeBts = BitmapUtils3.bitmapToJpegBytes(uploadBitmap);
					}
					FileUploader.publishPost(largeBts,
							uploadUrl, 
							UserSession.getUserToken(), "", 0, replyMainId, "", replyTitle,
							replyContent, "", "",getAtUsersJson(),replyHandler);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 1;
					replyHandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	private String getShareUrl2(String mid){
		// Returns the link from the last topic-list response whatever id is passed.
		return shareUrl;
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.topic);
	}

	/**
	 * An @-mentioned user as stored for the reply JSON.
	 */
	class ReplyUser {
		private String userName;
		private String userId;
		public String getUserId() {
			return userId;
		}
		public String getUserName() {
			return userName;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
		@Override
		public boolean equals(Object obj) {
			// Compares ids only; a null id on either side never matches, so such entries are
			// always added.
			ReplyUser cus = (ReplyUser)obj;
			return userId!=null && cus.getUserId()!=null && userId.equals(cus.getUserId());
	    }
	}
	
	/**
	 * Builds a JSON array of userName and userID objects, e.g. [{"userName":"a","userID":"7"}];
	 * returns an empty string when there are no mentions.
	 */
	private String getAtUsersJson() {
		if (atUsers != null && atUsers.size() > 0) {
			JSONArray array = new JSONArray();
			try {
				for (ReplyUser user : atUsers) {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("userName", user.getUserName());
					jsonObj.put("userID", user.getUserId());
					array.put(jsonObj);
				}
				return array.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return  "";
	}
	
	@Override
	protected void goBack() {
		// Back first closes the page panel, then the face panel, and only then finishes the
		// screen.
		if(pageLayout.isShown())
		{
			hidePagePanel();
		}
		else if(faceShown) {
			faceShown = false;
			facePanel.setVisibility(View.GONE);
		}else {
			if(replyHandler!= null) {
				replyHandler.removeCallbacks(null);
			}
			if(this.delayHandler != null) {
				this.delayHandler.removeCallbacks(null);
			}
			finish();
		}
	}

	public void requestPrize() {
	}
}
