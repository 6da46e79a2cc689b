/*
 * Composes and publishes a forum post or reply, with an optional image and @-mentions, in two
 * steps: editing, then choosing a course (when isInCharge is 1) or a forum block. onCreate sets
 * the title and draft key, requests the block list (ID 116) when fid is the text "null", and
 * requests the course list (ID 465); updateViewData fills the list or adds the course fragment
 * when the replies arrive. The talk button moves from editing to selection, then calls sendTalk,
 * which stores the title, content and ids in fields and runs startUpLoad on a worker thread. The
 * upload reports through uploadHandler, which finishes the activity on success or re-enables the
 * button on failure.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.JsonParser;
import json2.ListParser;
import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicTalkActivity;
import com.talrevel.stock.data.entity.BbsBlockData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PostSelectCourseResponse;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.DraftStorage;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.TypedRequestSender;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;

import util3.BitmapUtils2;
import util3.BitmapUtils3;
import util3.FileUploader;
import util3.StringUtils2;
import util3.ViewResizer;

import java.util.ArrayList;
import java.util.List;

import trade.CourseSelectFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发股海言
 */
public class StockTalkActivity extends SystemBasicTalkActivity implements View.OnClickListener{

	// 板块选择列表相关
	private RelativeLayout talkLayout, talkBtnLayout;
	private ListView blockListView;
	private LayoutInflater inflater;
	FrameLayout fragmentContainer;
	/**
	 * Stays null until the course list reply arrives with result 1, so publishing as isInCharge 1
	 * toasts and stops while it is null.
	 */
	CourseSelectFragment courseFragment;
	private String title;// 上传请求的标题参数
	private String content;// 内容

	/**
	 * Copied from the request context in sendTalk so the upload thread reads values fixed at
	 * submit time.
	 */
	private String mid2, innerCode2, sid2;// 上传请求用的参数
	private String uploadUrl = "https://bbsapi.stockforum.example/api/bbspost_app.ashx";

	/**
	 * Read from courseFragment when publishing and sent only on the isInCharge 1 upload path.
	 */
	private String courseId;
	private String slogan;

	private BlockAdapter blockAdapter;

	private List<BbsBlockData> blockList = new ArrayList<>();

	/**
	 * Row 0 is highlighted from the start; fid follows the highlighted row when the list loads and on a tap.
	 */
	private int selectedBlockIndex = 0;

	/**
	 * Holds at most one entry per non-null user id, added in onResume and turned into JSON by
	 * buildMentionJson for the upload.
	 */
	private List<Mention> mentions = new ArrayList<Mention>();

	/**
	 * Set at the start of sendTalk to block a second upload; cleared by a failed checkInput or a
	 * failure message, while the success path finishes the activity instead.
	 */
	private boolean submitting = false;


	class  Mention {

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

		/**
		 * Two mentions match only when both ids are non-null and equal, so a mention with a null
		 * id never matches and is added again on each resume.
		 */
		@Override
		public boolean equals(Object o) {
			boolean isMention = o instanceof Mention;
			Mention other = (Mention) o;
			return userId != null && other.getUserId() != null && userId.equals(other.getUserId());
		}

	}

	/**
	 * A title is required only when mid is empty, that is for a new post rather than a reply;
	 * content is always required. A failure clears submitting so the next tap can retry.
	 */
	private boolean checkInput(String title,String content) {
		if (StringUtils2.isEmpty(mid)) {
			if (StringUtils2.isEmpty(title)) {
				ToastTool.showToast("请输入标题");
				submitting = false;
				return false;
			}
		}
		if (StringUtils2.isEmpty(content)) {
			ToastTool.showToast("请输入内容");
			submitting = false;
			return false;
		}
        return true;
	}

	private void initView() {
		// The block list is built only when fid holds the literal text "null"; otherwise
		// blockListView and talkBtnLayout are not looked up here.
		if (fid != null && fid.equals("null")) {
			talkLayout = (RelativeLayout) findViewById(R.id.talkLayout);
			initBlockList();
		}
		
		// 弹出输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED opens the keyboard right away so typing can start without a tap.
			imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 拼装提醒
	 */
	private String buildMentionJson() {

		// Produces an array such as [{"userName":"a","userID":"7"}]; with no mentions, or if a
		// JSONException is thrown, it returns an empty string and the upload gets that instead.
		if(mentions != null && mentions.size() > 0) {
			JSONArray jsonArray = new JSONArray();
			try {
				for(Mention mention : mentions) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("userName", mention.getUserName());
					jsonObject.put("userID", mention.getUserId());
					jsonArray.put(jsonObject);
				}
				return jsonArray.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}


		return "";
	}

	//返回编辑界面
	private void showPublishStep() {
		// Undoes showReplyStep: setting the label back to "下一步" is what makes the next talk button
		// tap validate and advance again rather than publish.
		if (isInCharge == 1) {
			fragmentContainer.setVisibility(View.GONE);
			talkLayout.setVisibility(View.VISIBLE);
			talkText.setText("下一步");
			titleNameView.setText("发表帖子");
			titleBackBtn.setVisibility(View.GONE);
			titleCloseBtn.setVisibility(View.VISIBLE);
		} else {
			blockListView.setVisibility(View.GONE);
			talkLayout.setVisibility(View.VISIBLE);
			talkText.setText("下一步");
			titleNameView.setText("发表帖子");
			titleBackBtn.setVisibility(View.GONE);
			titleCloseBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化课程选择fragment的容器
	 */
	private void initFragment() {
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		requestCourseList();
	}

	/**
	 * 查询课程列表
	 */
	private void requestCourseList() {
		// Asks for the courses of the current user; the reply arrives in updateViewData under ID
		// 465.
		List<KeyValueData> list = new ArrayList<>();
		list.add(new KeyValueData("nrid", UserSession.getUserId()));
		list.add(new KeyValueData("action", "getnrcourselist"));
		ActivityRequestContext temp = new ActivityRequestContext();
		temp.setRequestID(465);
		temp.setKeyValueDatas(list);
		addRequestToRequestCache(temp);
	}

	/**
	 * 向@列表中添加当前选择的用户
	 */
	private void addCurrentMention() {

		// Stays true while no existing mention has the cached user's id. For example, if mentions
		// already holds id "7" and the cache holds "7", nothing is added.
		boolean containSelf = true;
		// 判断是否已经提醒过该用户
		Mention current = new Mention();
		current.setUserId(UserSession.openAccountCacheG);
		current.setUserName(UserSession.openAccountCache);

		for(Mention mention : mentions) {
			// 已提醒过
			if(mention.equals(current)) {
				containSelf = false;
			}
		}

		if(containSelf) {
			mentions.add(current);
		}
	}

	//点击下一步后，显示选择课程或选择板块的界面
	private void showReplyStep() {
		// Switches to the selection step; the label "发表" marks this step for onClick, and the
		// visible back button marks it for onKeyDown.
		if (isInCharge == 1) {
			fragmentContainer.setVisibility(View.VISIBLE);
			talkLayout.setVisibility(View.GONE);
			talkText.setText("发表");
			titleNameView.setText("选择课程");
			titleBackBtn.setVisibility(View.VISIBLE);
			titleCloseBtn.setVisibility(View.GONE);
			hideInputManager(StockTalkActivity.this);
			titleBackBtn.setOnClickListener(StockTalkActivity.this);
		} else {
			blockListView.setVisibility(View.VISIBLE);
			talkLayout.setVisibility(View.GONE);
			talkText.setText("发表");
			titleNameView.setText("选择板块");
			titleBackBtn.setVisibility(View.VISIBLE);
			titleCloseBtn.setVisibility(View.GONE);
			hideInputManager(StockTalkActivity.this);
			titleBackBtn.setOnClickListener(StockTalkActivity.this);
		}
		// Grey text in skin mode 1 (C9), otherwise the grey text color.
		talkText.setTextColor(getResColor(MyApplication.SKIN_MODE == 1 ? R.color.C9 : R.color.color_gray_text));
	}

	//初始化板块listview和下一步按钮
	private void initBlockList() {
		//下一步按钮
		talkBtnLayout = (RelativeLayout) findViewById(R.id.talkBtn);
		talkText.setText("下一步");
		//板块选择listview
		blockListView = (ListView) findViewById(R.id.blockTypeListView);
		talkBtnLayout.setVisibility(View.VISIBLE);

		blockListView.setDividerHeight(0); // 去除板块列表的分割线

		inflater = LayoutInflater.from(this);

		blockAdapter = new BlockAdapter();

		talkBtnLayout.setOnClickListener(this);

		// Loads the blocks without a progress dialog; the reply is handled under ID 116.
		requestBlockListData(false);
		blockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Moves the highlight and, when blocks are loaded, points fid at the tapped block
				// so the upload uses it.
				selectedBlockIndex = position;
				blockAdapter.notifyDataSetChanged();

				if (blockList != null && blockList.size() > 0){
					StockTalkActivity.this.fid = blockList.get(position).getId();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.talkBtn:
			// The button label tells the step apart: "下一步" validates and advances, any other label
			// publishes.
			if (talkText.getText().toString().equals("下一步")) {
				String title = titleEdit.getText().toString().trim();
				String content = contentEdit.getText().toString().trim(); //将你输入的内容转成字符串
				if (!checkInput(title,content)) {
					break;
				}
				showReplyStep();
			} else {
				//判断是否选中了课程
				if (isInCharge == 1) {
					// Checks run in order: fragment, slogan, then course id; each failure toasts
					// and returns with the button still enabled.
					if (courseFragment == null) {
						ToastTool.showToast("至少选择一个课程");
						return;
					}
					courseId = courseFragment.selectedCourseId;
					slogan = courseFragment.keyword;
					if (StringUtils2.isEmpty(slogan)) {
						ToastTool.showToast("宣传语不能为空");
					    return;
					}
					if (StringUtils2.isEmpty(courseId)) {
						ToastTool.showToast("至少选择一个课程");
						return;
					}
				}

                // Disabled before sending to stop repeated taps; the failure branch of
                // uploadHandler enables it again.
                if(this.talkBtnLayout != null){
                    this.talkBtnLayout.setEnabled(false);
                }
				talkText.setTextColor(getResColor(MyApplication.SKIN_MODE == 1 ? R.color.C9 : R.color.color_gray_text));
				sendTalk();
			}
			break;
		case R.id.titleBackBtn:
			// Reacts only during the selection step, when the back button is shown.
			if (titleBackBtn.getVisibility() == View.VISIBLE) {
				showPublishStep();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		translatedStatusBar();
		setStatusBarPaddingAndHeight(mainTitleLayout);
		ViewResizer.assistActivity(StockTalkActivity.this);

		titleNameView.setText("发表帖子");
		draftListKey = "draft_publish_List";

		//股票来源时初始化标题和草稿key
		if (!StringUtils2.isEmpty(stockName)) {
			if (!StringUtils2.isEmpty(stockCode)){
				// For example, stock name "ABC" with code "600000" gives the default title
				// "ABC(600000)".
				defaultTitle = stockName + "(" + stockCode + ")";
			} else {
				defaultTitle = stockName;
				draftListKey = "draft_reply_List";
			}
			talkTitleLayout.setVisibility(View.GONE);
		}
		//回复时初始化标题和草稿key
		if (!StringUtils2.isEmpty(mid)) {
			talkTitleLayout.setVisibility(View.GONE);
			titleNameView.setText("回复帖子");
			draftListKey = "draft_reply_List";
		}
		// The key joins the prefix, user id and screen title, e.g. "draft_reply_List" + "u1" +
		// "回复帖子", so drafts are kept per user and per kind of post.
		draftListKey += UserSession.getUserId() + titleNameView.getText().toString().trim();
		initView(); //初始化界面
		initFragment(); //初始化fragment

		if(talkTitleLayout.getVisibility()==View.VISIBLE){
			titleEdit.requestFocus(); //获取焦点
		}
		else
		{
			contentEdit.requestFocus(); //获取焦点
		}
	}

	/**
	 * 覆写keyDown方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// During the selection step the back key returns to editing instead of leaving the screen.
		if (titleBackBtn.getVisibility() == View.VISIBLE){
			showPublishStep();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 覆写onResume方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The shared tag and mention caches are read on each resume; onStop empties them so the
		// same text is not appended twice.
		getCurrentEditText().append(StockMarketUtils.selectedSortKey); //添加tags
		if (UserSession.openAccountCache != null && !"".equals(UserSession.openAccountCache)){
			//添加@
			contentEdit.append("@" + UserSession.openAccountCache);
			//将提醒人加入到List
			addCurrentMention();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		StockMarketUtils.selectedSortKey = "";
		UserSession.openAccountCache = "";
		UserSession.openAccountCacheG = "";
	}

	// 板块请求
	public void requestBlockListData(boolean dialog) {

		// Only the caller's flag decides whether progress dialog 0 is shown before the request is
		// queued.
		if (dialog)
		{
			showDialog(0);
		}
		ActivityRequestContext temp = new ActivityRequestContext();
		temp.setRequestID(116);
		addRequestToRequestCache(temp);
	}

	/**
	 * Bound to the looper of the thread that builds the activity, so the worker's what 0 and what
	 * 1 messages are handled there.
	 */
	@SuppressLint("HandlerLeak")
	Handler uploadHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				Bundle responseBundle = msg.getData();
				String errorMessage = responseBundle.getString("shareError");
				TopicHelper.saveShareSettings(errorMessage, StockTalkActivity.this);
				ToastTool.showToast("发表成功");
				contentEdit.setText("");
				
				// 根据当前类型发送对应请求
				if (TypedRequestSender.pendingType == 0) {
					TypedRequestSender.sendTypedRequest(30, mid2, courseId);
				} else if (TypedRequestSender.pendingType == 1) {
					TypedRequestSender.sendTypedRequest(35, mid2, courseId);
				} else if (TypedRequestSender.pendingType == 2) {
					TypedRequestSender.sendTypedRequest(45, mid2, courseId);
				}
				
				// finish() does not end this method, so the draft is still removed after the exit
				// animation is set.
				finish();
				StockTalkActivity.this.overridePendingTransition(R.anim.nochange_inout, R.anim.top_out);
				
				DraftStorage.removeDraft(draftListKey, draft);

				break;
			case 1:
				Bundle bundle = msg.getData();
				String message = bundle.getString("message");
				// A failure message with no "message" text falls back to the network toast and
				// error view.
				if (message != null)
				{
					ToastTool.showToast(message);
				} else
				{
					ToastTool.showToast("请检测网络状态");
					showError(0);
				}
                if(talkBtnLayout != null){
                    talkBtnLayout.setEnabled(true);
                }
				// Restores the enabled red button and clears submitting so the user can publish
				// again.
				talkText.setTextColor(getResColor(R.color.color_main_red));
				submitting = false;
				closeDialog(0);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The upload blocks on a worker thread; the button is disabled right after the thread starts.
	 */
	public void startUpLoad()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// The tag selects the source: 1 decodes photoPath with sample factor 4, 2
					// decodes selectedImagePath at limited width, any other value leaves imageData null. A
					// null tag throws on unboxing and ends in the catch.
					int pickPhotoType = (Integer) imgBtn.getTag();
					byte[] imageData = null;
					if (pickPhotoType == 1)
					{
						largeBitmap = BitmapUtils3.decodeSampledStream(photoPath, 4);
						imageData = BitmapUtils3.bitmapToJpegBytes(BitmapUtils2.rotateBitmap(largeBitmap, BitmapUtils2.readImageRotation(photoPath)));
					} else if (pickPhotoType == 2)
					{
						largeBitmap = BitmapUtils3.decodeLimitedWidth(selectedImagePath);
						imageData = BitmapUtils3.bitmapToJpegBytes(BitmapUtils2.rotateBitmap(largeBitmap, BitmapUtils2.readImageRotation(selectedImagePath)));
					}
					
					// isInCharge 1 posts with the fixed type 61, block "14", the course id and
					// slogan; others use talkType and the selected fid.
					if (1 == isInCharge){
						FileUploader.publishPostWithSummary(imageData, uploadUrl,
								UserSession.getUserToken(), innerCode2, 61,
								mid2, sid2, title, content, "14", "",
								buildMentionJson(), courseId, slogan, uploadHandler);
					} else {
						FileUploader.publishPost(imageData, uploadUrl,
								UserSession.getUserToken(), innerCode2, talkType,
								mid2, sid2, title, content, fid, "",
								buildMentionJson(), uploadHandler);
					}

				} catch (Exception e)
				{
					e.printStackTrace();
					// This message has no bundle text, so the handler shows the network toast.
					Message msqError = new Message();
					msqError.what = 1;
					uploadHandler.sendMessage(msqError);
				}
			}
		}).start();

		if(this.talkBtnLayout != null){
			this.talkBtnLayout.setEnabled(false);
		}
		talkText.setTextColor(getResColor(MyApplication.SKIN_MODE == 1 ? R.color.C9 : R.color.color_gray_text));
	}

	@Override
	protected void setLayout()
	{
		setContentView(R.layout.stocktalk);
	}

	@Override
	protected void updateViewData(final int requestID, final String jsonString)
	{
		super.updateViewData(requestID, jsonString);
		// ID 37 checks for result "1"; any other result shows the server message.
		if (requestID == 37)
		{
			UserData userData = UserDataParser.parseUserData(jsonString);
			if (userData == null)
			{
				ToastTool.showToast("发表失败");
				return;
			}
			String resultCode = userData.getResult();
			if (resultCode != null && "1".equals(resultCode))
			{
				ToastTool.showToast("发表成功");
				finish();
			} else
			{
				ToastTool.showToast(userData.getMessage());
			}
		}
		else if (requestID == 116) {
			List<BbsBlockData> shareList = ListParser.parseBlockList(jsonString, "data");
			// An empty or unparsable reply keeps the blocks already shown.
			if (shareList == null || shareList.size() == 0) {
				return;
			}
			blockList.clear();
			blockList.addAll(shareList);

			// Blocks with forum status 3 are dropped before fid is set, so the index refers to the
			// filtered list. For example, [A(1), B(3), C(1)] with index 0 gives A's id, and a
			// later tap on row 1 picks C.
			List<BbsBlockData> blockListToBroken = new ArrayList<BbsBlockData>();
			for (BbsBlockData block : blockList){
				if (block.getForumStatus() == 3){
					blockListToBroken.add(block);
				}
			}

			blockList.removeAll(blockListToBroken);
			if (selectedBlockIndex >= 0 && selectedBlockIndex < blockList.size()) {
				fid = blockList.get(selectedBlockIndex).getId();
			}
			// Setting the adapter here makes the rows appear only after data has arrived.
			blockListView.setAdapter(blockAdapter);
		}else if(requestID == 465){
			PostSelectCourseResponse courseResponse  = JsonParser.fromJson(jsonString, PostSelectCourseResponse.class);
			// The fragment is created only for result 1 and is put on the back stack inside
			// fragment_container.
			if(courseResponse != null && courseResponse.getResult() == 1) {
				courseFragment = new CourseSelectFragment(this, courseResponse);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, courseFragment).addToBackStack(null).commit();
			}
		}
	}

	@Override
	protected void sendTalk()
	{
		// Ignores calls while an upload is in flight.
		if (!submitting)
		{
			submitting = true;
			String title = titleEdit.getText().toString().trim();
			String content = contentEdit.getText().toString().trim(); //将你输入的内容转成字符串
			// An empty title takes defaultTitle, which for stock posts is the name and code built
			// in onCreate.
			if (StringUtils2.isEmpty(title)) {
				title = defaultTitle;
			}
			if (!checkInput(title,content)) {
				return;
			}
			// The context gathers the ids: with no innerCode, parentId is used as the inner code
			// along with mid and sid; otherwise only innerCode is set.
			ActivityRequestContext temp = new ActivityRequestContext(37);
			if (StringUtils2.isEmpty(innerCode))
			{
				temp.setInnerCode(parentId);
				temp.setMid(mid);
				temp.setSid(sid);
			} else
			{
				temp.setInnerCode(innerCode);
			}
			temp.setTitle(title);
			temp.setContent(content);
			showDialog(0);
			this.title = title;
			this.content = content;
			// Whatever the context holds is copied into fields for the upload thread.
			this.mid2 = temp.getMid();
			this.innerCode2 = temp.getInnerCode();
			this.sid2 = temp.getSid();
			startUpLoad();
		}
	}

	/**
	 * Caches one block row's views so they are looked up once per inflated row.
	 */
	public class BlockViewHolder {
		ImageView img;
		ImageView selectedIcon;
		View startLine;
		View spaceLine;
		View endLine;
		TextView name;
		TextView intro;
	}

	class BlockAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// An empty or null list gives zero rows.
			if(blockList != null) {
				return blockList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (blockList != null && blockList.size() > 0){
				return blockList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {

			BlockViewHolder holder = null;

			// Recycled rows reuse the holder stored in their tag; new rows are inflated and
			// tagged.
			if (view == null) {
				holder = new BlockViewHolder();
				view = inflater.inflate(R.layout.item_bbs_block, null);

				holder.endLine = view
						.findViewById(R.id.bbs_blockEndLine);
				holder.img = (ImageView) view
						.findViewById(R.id.bbs_blockImg);
				holder.name = (TextView) view
						.findViewById(R.id.bbs_blockName);
				holder.spaceLine = view
						.findViewById(R.id.bbs_blockSpcaeLine);
				holder.startLine = view
						.findViewById(R.id.bbs_blockStartLine);
				holder.selectedIcon = (ImageView) view.findViewById(R.id.bbs_selected);
				holder.intro = (TextView) view.findViewById(R.id.bbs_blockIntroduction);
				view.setTag(holder);

			} else {
				holder = (BlockViewHolder) view.getTag();
			}
			// Line visibility and intro height are reset on every bind because a recycled row
			// keeps what its last position set.
			holder.spaceLine.setVisibility(View.VISIBLE);
			holder.endLine.setVisibility(View.GONE);
			holder.startLine.setVisibility(View.GONE);

			holder.intro.setHeight(1);

			if (blockList != null) {
				if (blockList.size() > 0) {
					BbsBlockData model = blockList.get(position);
					holder.name.setText(model.getForumName());
					StringUtils2.loadImage(model.getForumLogo(), holder.img,
							R.drawable.bbs_img_default);
					// The check icon shows only on the row at selectedBlockIndex, and
					// notifyDataSetChanged after a tap moves it.
					if (selectedBlockIndex != -1 && selectedBlockIndex == position){
						holder.selectedIcon.setVisibility(View.VISIBLE);
					} else {
						holder.selectedIcon.setVisibility(View.GONE);
					}
				}
			}
			return view;
		}
	}
}
