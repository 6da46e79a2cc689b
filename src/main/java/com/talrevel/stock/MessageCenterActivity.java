/*
 * Shows a paged list of messages and routes a tapped message to its matching screen. Page requests
 * (ID 271) and delete requests (ID 274) go through addRequestToRequestCache, and their responses
 * return through updateViewData. That method replaces the rows for page 1, appends later pages,
 * saves each raw page to the local cache and updates the empty view. curPage, keepListOnLoad and
 * clickedPosition carry state from a request to its response. When offline with nothing shown,
 * cached pages rebuild the list, and a new_message broadcast reloads the current page.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.MessageParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.MessageData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.AskStockNavigator;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.MessageCenterActivityCache;
import com.talrevel.stock.mystock.MystockReportListActivity;

import app.face.EmojiSpanner;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends SystemBasicListActivity {
	private List<MessageData> messageList = new ArrayList<MessageData>();
	private TextView emptyText;
	private RelativeLayout emptyLayout2;
	private TextView reloadBtn;
	private int curPage = 1;
	private MessageAdapter messageAdapter;
	private MessageReceiver receiver;
	/**
	 * Set before a reload that should not change the shown rows; updateViewData copies and clears
	 * it, and on pages after the first a set flag stops the response from being appended.
	 */
	private boolean keepListOnLoad = false;// 加载数据时保持列表的内容不变
	/**
	 * Holds the value parsed from the last page response, or the OR across cached pages when
	 * offline; it is passed to updateNewMessageFlag as its refresh argument.
	 */
	private boolean hasMore = false;
	private RelativeLayout networkUnavailableLayout;
	// 记录点击位置
	private int clickedPosition = -1;

	/**
	 * Long-press offers delete or cancel. Delete sends request 274 with the pressed row's relation
	 * ID and message type and stores the row in clickedPosition, which the 274 response uses to
	 * drop that row. Returning true consumes the long press so it is not also handled as a click.
	 */
	private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			new AlertDialog.Builder(MessageCenterActivity.this)
					.setItems(new String[] { "删除", "取消" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										// With no rows loaded, nothing is sent.
										if (messageList == null
												|| messageList.size() <= 0) {
											return;
										}
										ActivityRequestContext requestContext = new ActivityRequestContext();
										requestContext
												.setRequestID(274);
										requestContext
												.setRelationId(messageList.get(
														position)
														.getRelationId());
										requestContext.setBsType(messageList
												.get(position).getMessageType());
										MessageCenterActivity.this
												.addRequestToRequestCache(requestContext);
										clickedPosition = position;
										dialog.dismiss();
										break;
									case 1:
										dialog.dismiss();
										break;
									default:
										break;
									}
								}
							}).show();
			return true;
		}
	};

	/**
	 * 标记已读
	 */
	private void markItemRead(int position) {
		// Setting unread to "0" makes getView hide the badge, since only a parsed value above zero
		// shows it.
		MessageData data = messageList.get(position);
		data.setUnread("0");
		messageList.set(position, data);
		messageAdapter.notifyDataSetChanged();
	}

	/**
	 * @Title: updateNewMessageFlag
	 * @Description: 更新通知栏新的未读消息
	 * @param isRefresh
	 *            是否刷新操作
	 * @param msgList
	 *            消息列表
	 * @return void
	 */
	private void updateNewMessageFlag(boolean isRefresh,
			List<MessageData> msgList) {
		// Trace: all messages "0" with isRefresh false saves false; all "0" with isRefresh true
		// saves true; any unread value other than exactly "0", null included, saves true. Every
		// path also sends the unread broadcasts.
		boolean hasNewMsg = false;
		for (MessageData mData : msgList) {
			if (!"0".equals(mData.getUnread())) {
				hasNewMsg = true;
			}
		}
		if (!hasNewMsg) {
			if (isRefresh) {
				saveNewMessageFlag(true);
			} else {
				saveNewMessageFlag(false);
			}
		} else {
			saveNewMessageFlag(true);
		}
	}

	/**
	 * 发送消息未读状态
	 */
	private void sendUnreadBroadcasts() {
		Intent unreadMessageIntent = new Intent();
		unreadMessageIntent.setAction("unreadmessage");
		sendBroadcast(unreadMessageIntent);
		Intent unreadStateIntent = new Intent();
		unreadStateIntent.setAction("unreadstate");
		sendBroadcast(unreadStateIntent);
	}

	/**
	 * 发送当前页码消息列表请求
	 */
	private void sendCurrentPageRequest() {
		// updateViewData reads curPage when the response arrives, not the value sent here, to
		// choose between replacing and appending.
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(271);
		requestContext.setCurPage(curPage);
		addRequestToRequestCache(requestContext);
	}

	private void initData() {
    networkUnavailableLayout = (RelativeLayout)findViewById(R.id.network_unavailable_layout);
    reloadBtn = (TextView)findViewById(R.id.reload_btn);
    emptyLayout2 = (RelativeLayout)findViewById(R.id.emptyLayout);
    emptyText = (TextView)findViewById(R.id.emptytext);
    
		titleNameView.setText("我的消息");
		settingsBtn.setVisibility(View.VISIBLE);
		messageAdapter = new MessageAdapter(this);
		listView.setDivider(null);
		listView.setPadding(0, 15, 0, 0);
		listView.setAdapter(messageAdapter);
		listView.setOnItemLongClickListener(longClickListener);
		// The loading dialog opened here is closed at the start of updateViewData on the first
		// response.
		showDialog(0);
	}

	/*
	 * (non-Javadoc)
	 * @see 
	 * com.talrevel.stock.activity.basic.SystemBasicListActivity#hasNetworkUnavailableLayout
	 * ()
	 */
	@Override
	protected boolean hasNetworkUnavailableLayout() {
	  return true;
	}
	
	/**
	 * @Title: handleLoadedList
	 * @Description: 获取了有效消息列表的处理
	 * @param msgList	消息列表
	 * @return void
	 */
	private void handleLoadedList(List<MessageData> msgList) {
		// An empty or null page marks the list end and shows the empty view if no rows are loaded;
		// the unread flag is left unchanged.
		if (msgList == null || msgList.size() <= 0) {
			setEnd();
			updateEmptyView();
			return;
		}
		// hasMore is passed as isRefresh, so a page with no unread messages saves false only when
		// no further pages are reported.
		updateNewMessageFlag(hasMore, msgList);
		if (keepListOnLoad) {
			keepListOnLoad = false;
		}
	}
	
	/**
	 * @Title: updateEmptyView
	 * @Description: 更新空消息界面
	 * @return void
	 */
	private void updateEmptyView() {
		// The empty layout and the pull list are toggled together so exactly one of them is
		// visible.
		if (messageList == null || messageList.size() == 0) {
			emptyLayout2.setVisibility(View.VISIBLE);
			emptyText.setText("暂无消息");
			pullListView.setVisibility(View.GONE);
		}
		else {
			emptyLayout2.setVisibility(View.GONE);
			pullListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 处理任务精灵菜单
	 */
	private void handleXiaoniuMessage(List<MessageData> msgList, int position, String relationId){
		AppNavigator.openTalkRecordList(1, relationId, msgList.get(position).getRelationName(), true);
		if ("97".equals(relationId)) {
			VivoEventReporter.reportVivoEvent(this, "message_xiaoniu");
		}
	}
	
	/**
	 * 处理互动沟通菜单
	 */
	private void handleInteractMessage(List<MessageData> msgList, int position, String relationId){
		AppNavigator.openServiceCenter(relationId, msgList.get(position).getRelationName(), MessageType_NOREPLY);
	}
	
	/**
	 * @Title: openNoticeActivity
	 * @Description: 通过消息ID确定打开的公告/消息界面
	 * @param data	消息数据
	 * @param messageType	消息类型
	 * @param relationId	消息ID
	 * @return void
	 */
	private void openNoticeActivity(MessageData data, String messageType, String relationId) {
		String title = data.getRelationName();
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setTitle(title);
		requestContext.setRelationId(relationId);
		// messageType must be numeric text; itemClick calls this only for type "3", so the parse
		// yields 3.
		requestContext.setType(Integer.parseInt(messageType));
		if ("11".equals(relationId)) {
			VivoEventReporter.reportVivoEvent(this, "message_alarm");
		} else if ("12".equals(relationId)) {
			VivoEventReporter.reportVivoEvent(this, "message_annouce");
		}
		// Relation ID "11" opens the stock notice screen; every other ID, "12" included, opens the
		// general notice screen.
		if ("11".equals(relationId)){
		    moveNextActivity(StockNoticeActivity.class, requestContext);
		} else {
		    moveNextActivity(MsgNoticeActivity.class, requestContext);
		}
		
	}
	
	/**
	 * @Title: openReplyOrLikeList
	 * @Description: 打开回复消息或赞消息界面
	 * @param messageType 消息类型
	 * @return void
	 */
	private void openReplyOrLikeList(String messageType) {
		// Only "1" and "2" open a screen; any other value does nothing.
		if ("1".equals(messageType)) {
			moveNextActivity(ReplymeActivity.class, null);
			VivoEventReporter.reportVivoEvent(this, "message_reply");
		} else if ("2".equals(messageType)) {
			moveNextActivity(LikemeListActivity.class, null);
		}
		
	}
	
	/**
	 * @Title: saveNewMessageFlag
	 * @Description: 保存新消息到本地，用于在消息中心和系统通知栏显示
	 * @param hasNewMsg 是否有新消息
	 * @return void 
	 */
	private void saveNewMessageFlag(boolean hasNewMsg) {
		//存储到本地，用于再次打开应用时显示通知栏消息。 
		SharedPreferences sp = getSharedPreferences("newguwang_newmsg", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();  
		editor.putBoolean("newmsg_message", hasNewMsg);  
	    // apply writes in the background, so the broadcasts below go out without waiting for the
	    // write.
	    editor.apply();
	    sendUnreadBroadcasts();
	}
	
	/**
	 * @Title: refresh
	 * @Description: 下拉刷新
	 * @return void
	 */
	private void refresh() {
		// Page 1 makes the response replace the rows and clear the cache instead of appending.
		curPage = 1;
		sendCurrentPageRequest();
	}
	
	/**
	 * 消息接收广播
	 */
	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("new_message");
		// This receiver instance is the one onDestroy unregisters.
		receiver = new MessageReceiver();
		registerReceiver(receiver, intentFilter);
	}
	
	private void setEvent() {
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 重新开始刷新
				MessageCenterActivity.this.refresh();
			}
		});
		
		// 消息设置
		settingsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveNextActivity(PushSettingsUniteActivity.class, null);
			}
			
		});
	}
	/**
	 * 用于添加消息记录(获取更多数据)
	 *
	 */
	public void addMsgList(List<MessageData> msgList) {
		// Used for pages after the first; the adapter reads messageList directly, so notifying is
		// enough to show the new rows.
		messageList.addAll(msgList);
		messageAdapter.notifyDataSetChanged();
		setList();
	}
	
	/**
	 * 用于清空消息列表
	 */
	public void clearMsgList() {
		messageList.clear();
		messageAdapter.notifyDataSetChanged();
		listView.setAdapter(messageAdapter);
		setList();
		// The next page request starts over from page 1.
		curPage = 1;
	}
	
	/**
	 * 获取消息列表
	 * 
	 */
	public List<MessageData> getMsgList() {
		return messageList;
	}
	
    /*
     * @see com.talrevel.stock.activity.basic.SystemBasicListActivity#itemClick(int)
     */
    @Override
	protected void itemClick(int position) {		
		// Positions past the end are ignored, so a click on a row no longer in the list does
		// nothing.
		if (messageList.size() > 0) {
			if (position>=messageList.size()){
				return;
			}
			String id = messageList.get(position).getRelationId();
			String messageType = messageList.get(position).getMessageType();
			// This relation ID opens two screens and returns before markItemRead, so its row keeps
			// its unread badge.
			if ("10704056".equals(id)) {
				AppNavigator.openQuantTactics(UserSession.getUserId(), 1);
				AppNavigator.openTalkRecordList(1, id, "", false);
				return;
			} else if ("1".equals(messageType) || "5".equals(messageType) ) {
				openReplyOrLikeList(id);
			} else if ("2".equals(messageType)) {	
				handleXiaoniuMessage(messageList, position, id);
			} else if ("3".equals(messageType)) {
				openNoticeActivity(messageList.get(position), messageType, id);
			} else if ("4".equals(messageType)) {
				AskStockNavigator.openAskStockMsgList(this);
			} else if ("6".equals(messageType)) {
				moveNextActivity(MystockReportListActivity.class, null);
			} else if ("7".equals(messageType)) {
				handleInteractMessage(messageList, position, id);
			}
			// Every other clicked row is marked read, including one whose type matches no branch.
			markItemRead(position);
		}
	}
	
	@SuppressLint("NewApi")
  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before setEvent, which attaches listeners to the reloadBtn it looks
		// up.
		initData();
		registerBroadcast();
		setEvent();
		translatedStatusBar();
		setStatusBarPaddingAndHeight(mainTitleLayout);
		// Prepares the cache helper that onNetworkChanged, updateViewData and onDestroy use.
		DaoUtil.init(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DaoUtil.getMessageCenterActivityInstance().closeDataBase();
		// Pairs with registerBroadcast in onCreate.
		unregisterReceiver(receiver);
	}

	/**
	 * Skips the refresh on the first report of a working network; onResume already sends a page
	 * request.
	 */
	private boolean firstNetworkCheck = true;
	@Override
	public void onNetworkChanged(boolean hasNetwork) {
		super.onNetworkChanged(hasNetwork);
		if (hasNetwork) {
			if (!firstNetworkCheck && (messageList == null || messageList.size() == 0)) {
				refresh();
			}
			firstNetworkCheck = false;
		} else {
			// 如果没有可显示的数据，那么显示缓存数据或无网络页面
			if (messageList == null || messageList.size() == 0) {
				// With no rows shown while offline, every cached page saved under request 271 for
				// this screen is merged in order into one list.
				List<MessageCenterActivityCache> list  =  DaoUtil.getMessageCenterActivityInstance().getMessageCache(271, getLocalClassName());
				if (list != null) {
					// This local list shadows the field; setMsgList below makes it the shown list.
					List<MessageData> messageList = new ArrayList<>();
					for (MessageCenterActivityCache messageCache:list) {
					  List<MessageData> msgList = MessageParser.parseMessageList(messageCache.getData());
					  if (msgList != null) {
					    messageList.addAll(msgList);
					  }
					  // Once any cached page reports more, hasMore stays true.
					  hasMore = hasMore ? true : MessageParser.parseHasMore(messageCache.getData());
					}
					handleLoadedList(messageList);
					setStart();
					setMsgList(messageList);
					updateEmptyView();
					// With no cached rows at all, the network-unavailable layout appears alongside
					// the empty view.
					if (list.size() == 0) {
					  networkUnavailableLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// With rows shown, the current page is reloaded with keepListOnLoad set. On page 1 the
		// response still replaces the rows; on page 3, for example, page 3 is requested again but
		// its rows are not added a second time.
		if (this.messageList == null || messageList.size() <= 0) {
			curPage = 1;
		} else {
			keepListOnLoad = true;
		}
		sendCurrentPageRequest();
	}
	
	@Override
	protected void pullDownRefresh() {
		refresh();
		
	}
	
	@Override
	protected void pullUpRefresh() {
		// Incremented before the request, so the response sees curPage above 1 and appends.
		curPage = curPage + 1;
		sendCurrentPageRequest();
	}
	
	@Override
	protected void refreshData() {
		
		
	}
	/**
	 * @Title: requestMessageList
	 * @Description: 获取消息列表
	 * @return void
	 */
	public void requestMessageList() {
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(271);
		requestContext.setCurPage(curPage);
		addRequestToRequestCache(requestContext);
	}
	
	/**
	 * @Title: setCurPage
	 * @Description: 设置当前分页
	 * @param curPage 当前分页
	 * @return void
	 */
	public void setCurPage(int curPage) {
		// Changes which page the next request asks for and how its response is merged.
		this.curPage = curPage;
	}
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.base_listview);
		
	}
	
	/**
	 * @Title: setMsgList
	 * @Description: 设置消息列表
	 * @param msgList 消息列表
	 * @return void
	 */
	public void setMsgList(List<MessageData> msgList) {
		// Replaces the list by reference; the adapter reads the field on each call, so it sees the
		// new list.
		messageList = msgList;
		messageAdapter.notifyDataSetChanged();
		setList();
	}
	
	private final class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the current page, on page 1 replacing the rows and on later pages leaving
			// them alone.
			if ("new_message".equals(intent.getAction())) {
				keepListOnLoad = true;
				sendCurrentPageRequest();
			} 
		}
		
	}
	
	private class MessageAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MessageAdapter(Context context) {
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return messageList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			// A recycled row already carries its ViewHolder, so the view lookups run only for
			// newly inflated rows.
			if (convertView == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_msg_center, null);
				holder.userImageView = (ImageView) view
						.findViewById(R.id.userImg);
				holder.titleView = (TextView) view
						.findViewById(R.id.noticeTitle);
				holder.contentView = (TextView) view
						.findViewById(R.id.noticeContent);
				holder.timeView = (TextView) view
						.findViewById(R.id.noticeTime);
				holder.unreadView = (TextView) view
						.findViewById(R.id.msgNum);
				holder.dividerView = view.findViewById(R.id.dividerLine);
				holder.bottomLineView = view.findViewById(R.id.bottomLine);
				holder.image1View = (ImageView) view.findViewById(R.id.img1);
				holder.image2View = (ImageView) view.findViewById(R.id.img2);
				holder.image3View = (ImageView) view.findViewById(R.id.img3);
				holder.image4View = (ImageView) view.findViewById(R.id.img4);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			MessageData data = messageList.get(position);
			// 判断是否有未读消息
			try {
				// A missing or non-numeric value throws and hides the badge; "0" or below also
				// hides it, while "3" shows it.
				int unreadLong = Integer.parseInt(data.getUnread());
				if (unreadLong > 0) {
					holder.unreadView.setVisibility(View.VISIBLE);
				} else {
					holder.unreadView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.unreadView.setVisibility(View.GONE);
			}
			// Four badge image views are passed on every bind so a recycled row's badges are
			// overwritten.
			TopicHelper.showFourBadges(data.getUserIcons(), holder.image1View, holder.image2View, holder.image3View, holder.image4View);
			StringUtils2.displayImage(data.getLogoPhotoUrl(),
					holder.userImageView, 8);
			holder.unreadView.setText(data.getUnread());
			holder.titleView.setText(data.getRelationName());

			if (!StringUtils2.isEmpty(data.getMsgContent())) {
				holder.contentView.setText(EmojiSpanner.buildExpressionString(MessageCenterActivity.this,
						data.getMsgContent(), holder.contentView.getTextSize()));
			} else {
				holder.contentView.setText("");
			}
			if(!StringUtils2.isEmpty(data.getGetTime()))
			{
				holder.timeView.setVisibility(View.VISIBLE);
				holder.timeView.setText(data.getGetTime());
			}else{
				holder.timeView.setVisibility(View.GONE);
			}
			// Only the last row swaps the divider for a bottom line.
			if (position == messageList.size() - 1) {
				holder.dividerView.setVisibility(View.GONE);
				holder.bottomLineView.setVisibility(View.VISIBLE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
				holder.bottomLineView.setVisibility(View.GONE);
			}
			return view;
		}
	}
	
	public final class ViewHolder {
		ImageView userImageView;
		TextView titleView;
		TextView contentView;
		TextView timeView;
		TextView unreadView;
		View dividerView;
		View bottomLineView;
		ImageView image1View,image2View,image3View,image4View;
	}
	
	public static final int MessageType_NOREPLY = 7;//免费问股  
	@Override
	public void updateViewData(int requestId, String value) {
		// Every response closes the loading dialog and hides the network-unavailable layout,
		// whatever its request ID.
		closeDialog(0);
	       networkUnavailableLayout.setVisibility(View.GONE);
		if (requestId == 274) {
			// Removes the row chosen for deletion, then reloads the current page with
			// keepListOnLoad set so a later page is not appended again.
			if (clickedPosition >= 0 && messageList.size() > clickedPosition) {
				messageList.remove(clickedPosition);
				messageAdapter.notifyDataSetChanged();
				keepListOnLoad = true;
				sendCurrentPageRequest();
			}
		} else if (requestId == 271) { 
			List<MessageData> msgList = MessageParser.parseMessageList(value);
			// hasMore is updated even when the list fails to parse.
			hasMore = MessageParser.parseHasMore(value);
			
			// A null parse leaves keepListOnLoad set and the rows untouched.
			if (msgList == null) {
				return;
			}
			
			// The flag is copied and cleared before handleLoadedList runs.
			boolean keepList = keepListOnLoad;
			keepListOnLoad = false;
			handleLoadedList(msgList);
			
			// Trace: curPage 2 with keepList false appends; curPage 2 with keepList true leaves
			// the rows alone; curPage 1 replaces the rows and clears the cache regardless of
			// keepList.
			if (curPage > 1) {
				if (!keepList) {
					addMsgList(msgList);
				}
			}  else {
				setStart();
				setMsgList(msgList);
				DaoUtil.getMessageCenterActivityInstance().clearMessageCache();
			}
			
			// Each raw response is stored under its page number, so after a page-1 reset the cache
			// holds page 1 plus any later pages loaded since; onNetworkChanged rebuilds the list
			// from these.
			DaoUtil.getMessageCenterActivityInstance().saveMessageCache(271, getLocalClassName(), value, curPage);
			updateEmptyView();
		}
		
	}
	
}
