/*
 * Runs a one-to-one chat screen: it loads a conversation's history as request 59, then shows text,
 * topic-linked text, image bubbles and order cards in a ListView through MessageAdapter.
 * Everything renders from the shared messages list, which setMsgList replaces wholesale and
 * addMsg, uploadHandler and onNewMessages append to. Picked images are rotated and compressed on a
 * single-thread executor and handed to uploadHandler as what 3. That adds a placeholder row,
 * tracks it in unsentMessages and starts an upload thread; its outcome comes back as what 0 or 1.
 * New messages arrive either as a "new_message" broadcast, which reloads history, or through the
 * NIM observer, which appends rows directly. onCreate registers both listeners and onDestroy
 * unregisters them.
 */
package com.talrevel.stock;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import json2.MessageParser;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.AssistantInfo;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MessageData;
import com.talrevel.stock.data.entity.MessageOrderData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicStockData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.topic.NewTopicActivity;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.RoundRectImageView;
import com.talrevel.stock.ui.component.SpanClickMovementMethod;

import app.face.EmojiSpanner;
import app.face.FacePanel;

import app.color.QuoteFormatter;
import app.ui.util.FloatingPanel;
import app.ui.util.KeyboardUtil;
import app.dialog2.WechatNoticeDialog;
import me.nereo.multi_image_selector.MultiImageSelector;
import androidx.core.graphics.drawable.DrawableCompat;
import util3.BitmapUtils2;
import util3.BitmapUtils3;
import util3.FileUploader;
import util3.StringUtils2;
import util3.ViewResizer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkRecordActivity extends SystemBasicShareActivity {
	private String userId;
	private boolean isFree;
	/**
	 * Taken from the "userid" and "name" extras; partnerId serves as the relation id when there is
	 * no initRequest.
	 */
	private String partnerId = "", partnerName = "";
	private ImageView faceBtn;
	private Button sendBtn;
	private View facePanelLayout;
	/**
	 * Stays -1 unless the "notifactionId" extra is present, which is parsed as an int.
	 */
	private int notificationId = -1;
	private String relationId, sendText, relationName;
	private FacePanel facePanel;

	private EditText inputEdit;
	private RelativeLayout msgLayout;
	private View editLayout, contactLayout, phoneBtn, weChatBtn;
	private ListView messageList;
	private MessageAdapter adapter;
	private MessageReceiver receiver;
	private int fromSource = 0;
	/**
	 * Backing list the adapter reads on every call; setMsgList swaps the reference, so never cache
	 * it elsewhere.
	 */
	private List<MessageData> messages = new ArrayList<MessageData>();

	private String servicePhone;

	private ImageButton titlePhoneBtn;
	private View titleWeChatBtn;

	/**
	 * Last picker result, passed back to the picker as its preselection on the next pick.
	 */
	private ArrayList<String> selectedImagePaths;
	/**
	 * Latest image location requested for each bubble view, so a late load for a recycled view is
	 * not shown.
	 */
	private final Map<ImageView, String> bubbleImageUrls = new WeakHashMap<ImageView, String>();

	/**
	 * Row index waiting for a request 275 (delete) result; updateViewData removes that index when
	 * the result arrives.
	 */
	private int pendingDeletePos = -1;

	/**
	 * Local file and upload id of the failed image chosen for retry, read by retryHandler.
	 */
	private String pendingSdPath, pendingUploadId;

	/**
	 * Locally created image rows. They are re-appended after every history reload so placeholders
	 * and failed uploads survive a refresh.
	 */
	private List<MessageData> unsentMessages = new ArrayList<MessageData>();

	/**
	 * Set on tap of send and cleared in handleSendResult, so a second tap while a send is in
	 * flight is ignored.
	 */
	private boolean isSending = false;


	private ImageView pictureBtn;
	private int pageNo = 0;
	/**
	 * Order number from initRequest; when non-empty, the last history row's order card is flagged
	 * as sent.
	 */
	private String orderNo = "";
	/**
	 * Makes markOrderSent act only once per screen.
	 */
	private boolean orderSent = false;


	/**
	 * Scans from the newest row back and removes the first order card whose id equals orderNo and
	 * that is flagged sent, so at most one row goes. Example: rows [card X sent, text, card X
	 * sent] with orderNo X lose only the third row.
	 */
	private void removeSentOrder() {
		if (messages == null || messages.isEmpty()) return;
		for (int i = messages.size() - 1; i >= 0; i--) {
			MessageData d = messages.get(i);
			MessageOrderData order = d.getOrderData();
			
			if (order != null && !TextUtils.isEmpty(order.getOrderid()) && order.isSend()) {
				if(TextUtils.equals(order.getOrderid(),orderNo)) {
					messages.remove(i);
					return;
				}
				
			}
		}
	}


	/**
	 * Turns one content part into styled text: each stock entry gets a TopicStockSpan over [index,
	 * index+length), then emoji spans are applied. All spans share the listener below, which finds
	 * the clicked entry through the view tag.
	 */
	private SpannableString createTopicSpannable(final TopicContentData var, int positon, float textSize) {
		final View.OnClickListener lis = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// TopicStockSpan.onClick puts its entry in the tag just before calling this
					// listener.
					final TopicStockData data = (TopicStockData) v.getTag();
					int type = data.getType();

					switch (type) {
						case 1://外部链接
						{
							ActivityRequestContext req = new ActivityRequestContext();
							req.setRequestID(-1);
							req.setTitle(data.getText());
							req.setUrl(data.getUrl());
							req.setType(data.getTokenType());
							moveNextActivity(WebActivity.class, req);

						}
						break;
						case 2://个人页面
						{
							AppNavigator.openPersonPage(50, data.getUserId(), data.getUserName(),true);
						}
						break;
						case 3://股票列表
						{
							// Plate type 1 maps to request type 4 and plate type 2 maps to 135;
							// any other plate type passes -1.
							int r_type = -1;
							if (data.getPlateType() == 1) {
								r_type = 4;
							} else if (data.getPlateType() == 2) {
								r_type = 135;
							}
							ActivityRequestContext req = ActivityRequestFactory.newPagedRequest(r_type, data.getPlateID(), 0, 45, 1, 15);
							req.setMainTitleName(data.getPlateName());
							req.setRankingIndex(1);
							moveNextActivity(StockRankingActivity.class, req);
						}
						break;
						case 0://个股
						{
							String stockCode = data.getStockCode();
							String stockName = data.getStockName();
							String innerCode = data.getInnerCode();
							String marketID = data.getStockMarket();

							AppNavigator.openFundOrStock(StockMarketUtils.getStockRequestType(marketID), innerCode, stockCode, stockName,marketID);


						}
						break;
						case 4://话题讨论区
						{
							ActivityRequestContext req = new ActivityRequestContext();
							req.setRequestID(120);
							req.setMid("" + data.getMainID());
							req.setTopicId(data.getId() + "");
							req.setType(0);
							req.setContent(var.getText());
							req.setIndex(1);
							req.setSize(20);
							moveNextActivity(NewTopicActivity.class, req);
						}
						break;
						case 5:
						{
							StockNavigator.setSource(2);
							StockNavigator.open(data,TalkRecordActivity.this);
						}
						break;
						default:
							break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};


		SpannableString ss = new SpannableString(var.getText());
		try {
			List<TopicStockData> stocks = var.getStockList();
			for (int i = 0; stocks != null && i < stocks.size(); i++) {
				TopicStockData info = stocks.get(i);
				TopicStockSpan span = new TopicStockSpan(lis, info);
				// An index or length outside the text throws here. The catch then returns the text
				// with the spans set so far and without emoji.
				ss.setSpan(span, info.getIndex(), info.getIndex() + info.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			EmojiSpanner.setExpressionText(this, ss, textSize);
		} catch (Exception e) {
			e.printStackTrace();
			return ss;
		}


		return ss;
	}


	/**
	 * Listens for "new_message" and "preview" broadcasts with a non-exported receiver, and
	 * subscribes messageObserver to incoming NIM messages. onDestroy undoes both.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("new_message");
		intentFilter.addAction("preview");
		// 注册广播
		receiver = new MessageReceiver();
		registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);

	}

	/**
	 * Holds the relation id while this screen exists with an initRequest; onDestroy resets it to
	 * null.
	 */
	public static String localRelationId = null;

	/**
	 * A non-numeric "notifactionId" extra throws NumberFormatException from parseInt. A non-empty
	 * name becomes relationName, but initData overwrites it when initRequest exists.
	 */
	private void readIntentExtras() {
		Intent it = getIntent();
		partnerName = it.getStringExtra("name");
		partnerId = it.getStringExtra("userid");
		fromSource = it.getIntExtra("from", 0);
		String notificaionStr = it.getStringExtra("notifactionId");
		if (notificaionStr != null) {
			notificationId = Integer.parseInt(notificaionStr);
		}


		if (partnerName != null && !partnerName.equals("")) {
			copyNameToRelation();
		}
	}


	@Override
	protected void setLayout() {
		setContentView(R.layout.talkrecord1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: extras must be read before initData, which can override them, and views
		// must be found before initData and setEvent use them. History is requested here only when
		// there is no initRequest.
		super.onCreate(savedInstanceState);
		readIntentExtras();
		initView();
		initData();
		setEvent();
		translatedStatusBar();
		setStatusBarPaddingAndHeight(findViewById(R.id.layout2));

		ViewResizer.assistActivity(this);

		if (initRequest == null) {
			refreshData();
		}
		registerReceivers();
	}


	@Override
	protected void goBack() {
		// While skipBack is set, one back press is consumed and only clears the flag.
		if (skipBack) {
			skipBack = false;
		} else {
			super.goBack();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered; that case is ignored.
				unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
			}
			receiver = null;
		}
		TalkRecordActivity.localRelationId = null;

		// Passing false removes the observer so NIM stops delivering batches to the destroyed
		// screen.
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);

	}

	private boolean skipBack = false;

	@Override
	protected void onResume() {
		super.onResume();
		skipBack = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the emoji panel 100 ms after the screen pauses.
		facePanelLayout.postDelayed(FloatingPanel.create(this, facePanelLayout).hideRunnable, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 is the picker started in pickImages.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				selectedImagePaths = data.getStringArrayListExtra("select_result");
				// One worker processes the selected paths one after another. For each, it decodes
				// at a limited width, applies the stored rotation, saves to MediaStore, resolves
				// the file path, compresses with a limit of 512 and posts the path to
				// uploadHandler as what 3. A failure skips only that image.
				final ExecutorService executor = Executors.newSingleThreadExecutor();
				for (String path : selectedImagePaths) {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							try {

								Bitmap loadedBitmap = BitmapUtils3.decodeLimitedWidth(path);

								int rotate = BitmapUtils2.readImageRotation(path);

								Bitmap newBitmap = BitmapUtils2.rotateBitmap(loadedBitmap, rotate);


								String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), newBitmap, "", "");

								String sdPath = BitmapUtils3.getImagePathFromUri(TalkRecordActivity.this, Uri.parse(imagePath));
								BitmapUtils2.compressImageToLimit(TalkRecordActivity.this, sdPath, 512L);
								Message msg = new Message();
								msg.obj = sdPath;
								msg.what = 3;

								uploadHandler.sendMessage(msg);
								// Because the executor has a single thread, this pause separates
								// each image's post from the next image's processing by about a
								// second.
								Thread.sleep(1 * 1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					executor.execute(runnable);
				}
				// shutdown lets the queued images finish but accepts no new tasks.
				executor.shutdown();
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode == 101) {
			boolean isAllGranted = true;
			// Only the first result is checked. An empty array, for example from a cancelled
			// dialog, counts as denied.
			isAllGranted = isAllGranted && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			// After a grant, pickImages passes its permission check and opens the picker; a denial
			// does nothing.
			if (isAllGranted) {
				pickImages();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	@Override
	protected void updateViewData(int requestID, String result) {

		super.updateViewData(requestID, result);
		// 59 is the history load, 60 a send result, 275 a delete confirmation.
		if (requestID == 59) {
			List<MessageData> msgList = MessageParser.parseMessageList(result);
			bindAssistant(MessageParser.parseAssistant(result));

			if (!StringUtils2.isEmpty(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					// The title phone button appears only when the response has a non-null "tel";
					// otherwise it keeps its current visibility.
					if (!obj.isNull("tel")) {
						servicePhone = obj.getString("tel");
						titlePhoneBtn.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}


			// With no parsable list, only the assistant and phone bindings above take effect.
			if (msgList == null) {
				return;
			}
			// Time flags are computed before unsent rows are appended, so local placeholders never
			// get a separator from this pass.
			msgList = markTimeSeparators(msgList);
			if (!StringUtils2.isListEmpty(unsentMessages)) {
				msgList.addAll(unsentMessages);
			}
			setMsgList(msgList);
			if(!TextUtils.isEmpty(orderNo)) {
				markOrderSent();
			}
		} else if (requestID == 60) {
			handleSendResult(result);
		} else if (requestID == 275) {
			// pendingDeletePos is an index from request time, so the size check keeps a shorter
			// list from throwing.
			if (pendingDeletePos >= 0 && messages.size() > pendingDeletePos) {
				messages.remove(pendingDeletePos);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void handleSendResult(String result) {
		// Cleared before parsing, so send is enabled again after success, failure or an unparsable
		// reply.
		isSending = false;
		MessageData msg = MessageParser.parseSendResult(result);

		if (msg == null) return;
		// Only result "1" counts as success. A reply with a non-empty order id becomes an order
		// card, and any other reply becomes a text row.
		if (msg.getResult() != null && "1".equals(msg.getResult())) {
			if (null != msg.getOrderData() && !TextUtils.isEmpty(msg.getOrderData().getOrderid())) {
				handleOrderResult(msg);
			} else {
				handleTextResult(msg);
			}
		} else {
			if (!StringUtils2.isEmpty(msg.getInfo())) {
				ToastTool.showToast(msg.getInfo());
			}
		}
	}

	private void handleOrderResult(MessageData msg) {
		// Drops the earlier sent card for orderNo so only the new card remains. Its animation flag
		// is consumed by getView on the first draw.
		removeSentOrder();
		msg.getOrderData().setShowAnim(true);
		addMsg(msg);
	}

	private void handleTextResult(MessageData msg) {
		inputEdit.getText().clear();
		// Type "0" puts the row on the user's side in getView. The content is sendText as captured
		// at tap time, untrimmed, although the request carried the trimmed text.
		msg.setMsgType("0");
		msg.setMsgContent(sendText);

		addMsg(msg);
	}


	@Override
	protected void refreshData() {
		// Requests up to 20 history rows for the current relation. userId and isFree come only
		// from initRequest; without it they send null and "0".
		ActivityRequestContext request = new ActivityRequestContext();
		request.setRequestID(59);
		relationId = initRequest == null ? partnerId : initRequest.getRelationId();
		request.setRelationId(relationId);
		List<KeyValueData> keys = new ArrayList<KeyValueData>();
		keys.add(new KeyValueData("usertoken", UserSession.getUserToken()));
		keys.add(new KeyValueData("relationid", relationId));
		keys.add(new KeyValueData("pageSize", 20));

		keys.add(new KeyValueData("from", 0));
		keys.add(new KeyValueData("userId", userId));
		keys.add(new KeyValueData("isFree", isFree ? "1" : "0"));
		request.setKeyValueDatas(keys);
		addRequestToRequestCache(request);

	}


	/**
	 * Each append notifies the adapter and scrolls to the last row.
	 */
	public void addMsg(final MessageData msg) {
		messages.add(msg);
		adapter.notifyDataSetChanged();
		messageList.setSelection(adapter.getCount() - 1);
	}

	public void addMsgList(List<MessageData> list) {
		messages.addAll(list);
		adapter.notifyDataSetChanged();
		messageList.setSelection(adapter.getCount() - 1);
	}

	/**
	 * The adapter reads the messages field, so replacing the reference is enough for it to show
	 * the new list.
	 */
	public void setMsgList(List<MessageData> msgList) {
		messages = msgList;
		adapter.notifyDataSetChanged();
		messageList.setSelection(adapter.getCount() - 1);
	}

	/**
	 * Runs before setEvent because messageList and adapter are created here.
	 */
	private void initData() {
		if (initRequest != null) {
			relationId = initRequest.getRelationId();
			relationName = initRequest.getRelationName();
			userId = initRequest.getUserId();
			isFree = initRequest.isBoo();
			localRelationId = relationId;
			orderNo = initRequest.getOrderNO();
		}

		titleNameView.setText(relationName);
		if (!StringUtils2.isEmpty(relationName)) {
			// Names over 15 characters show their first 13 plus "..."; a 20-character name becomes
			// 16 characters.
			if (relationName.length() > 15) {
				titleNameView.setText(relationName.substring(0, 13) + "...");
			}
		}
		messageList = (ListView) findViewById(R.id.msgListView);
		adapter = new MessageAdapter(this);
		messageList.setAdapter(adapter);


		// Fetches the app-wide account status only when no value has been loaded yet.
		if (MyApplication.getInstance().userOpenAccountStatus == null) {
			AppNavigator.requestOpenAccountStatus();
		}
	}


	private void initView() {
		facePanelLayout = findViewById(R.id.faceLayout);
		faceBtn = (ImageView) findViewById(R.id.faceBtn);
		pictureBtn = (ImageView) findViewById(R.id.imgBtn);
		inputEdit = (EditText) findViewById(R.id.msgContent);
		msgLayout = (RelativeLayout) findViewById(R.id.msgLayout);

		editLayout = findViewById(R.id.editLayout);
		sendBtn = (Button) findViewById(R.id.sendBtn);
		contactLayout = findViewById(com.tordevik.trade.R.id.layout1);
		phoneBtn = findViewById(R.id.phoneBtn);
		weChatBtn = findViewById(R.id.weiXinBtn);


		mainTitleLine.setVisibility(View.GONE);

		titlePhoneBtn = (ImageButton) findViewById(R.id.titlePhoneBtn);
		titleWeChatBtn = findViewById(R.id.titleWeChatBtn);

		Drawable shape = ContextCompat.getDrawable(this, R.drawable.shape_rect_round);

		Drawable temp = DrawableCompat.wrap(shape);
		// Tints a wrapped copy of the rounded shape green for the title WeChat button.
		DrawableCompat.setTint(temp, Color.parseColor("#00bc00"));

		titleWeChatBtn.setBackground(temp);


		if (initRequest != null) {
			// Type 7 hides the input area, leaving the conversation read-only.
			if (initRequest.getType() == 7) {
				msgLayout.setVisibility(View.GONE);
			}
		}


	}

	/**
	 * Flags which rows show a timestamp. The first row is flagged, and later rows are flagged only
	 * when more than five whole minutes after the last flagged row, not after the previous row.
	 * Example: 10:00 is flagged, 10:03 and 10:05 are not (5 is not > 5), and 10:06 is. A time that
	 * fails to parse leaves its row unflagged.
	 */
	private List<MessageData> markTimeSeparators(List<MessageData> msgList) {
		List<Long> msTimes = new ArrayList<>();

		long curTime;

		for (int i = 0; i < msgList.size(); i++) {


			MessageData msgData = msgList.get(i);
			String time = msgData.getGetTime();

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				curTime = format.parse(time).getTime();

				if (i == 0) {
					msTimes.add(curTime);
					msgData.setShowTime(true);
					msgList.set(i, msgData);
				} else {
					long preTime = msTimes.get(msTimes.size() - 1);
					// Integer division truncates, so 5 min 59 s counts as 5 and is not flagged.
					long intervalTime = (curTime - preTime) / 1000 / 60;
					if (intervalTime > 5) {
						msTimes.add(curTime);
						msgData.setShowTime(true);
						msgList.set(i, msgData);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}


		}

		return msgList;
	}

	private void bindAssistant(final AssistantInfo info) {

		// Hides the contact bar when there is no assistant or both contacts are empty.
		if (info == null || (TextUtils.isEmpty(info.getWx()) && TextUtils.isEmpty(info.getMobile()))) {
			contactLayout.setVisibility(View.GONE);
		} else {
			// In this branch, an empty wx implies a non-empty mobile, so this path runs whenever a
			// mobile exists. Only the wx-only case, for example mobile "" with wx "abc", reaches
			// the title-button branch below.
			if (!TextUtils.isEmpty(info.getMobile())
					|| TextUtils.isEmpty(info.getWx())) {
				inputEdit.setHint("请输入您要咨询的问题");

				contactLayout.setVisibility(View.VISIBLE);
				titleWeChatBtn.setVisibility(View.GONE);

				weChatBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// Listeners check again at click time and show a toast instead of opening
						// an empty contact.
						if (TextUtils.isEmpty(info.getWx())) {
							ToastTool.showToast("抱歉，未获得助理微信号");
							return;
						}

						WechatNoticeDialog dialog = new WechatNoticeDialog(v.getContext(), info.getWx());
						dialog.show();

					}
				});

				phoneBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(info.getMobile())) {
							ToastTool.showToast("抱歉，未获得助理电话号码");
							return;
						}

						StringUtils2.callPhone(v.getContext(), info.getMobile());
					}
				});


			} else if (!TextUtils.isEmpty(info.getWx())) {
				contactLayout.setVisibility(View.GONE);

				titleWeChatBtn.setVisibility(View.VISIBLE);

				titleWeChatBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(info.getWx())) {
							ToastTool.showToast("抱歉，未获得助理微信号");
							return;
						}

						WechatNoticeDialog dialog = new WechatNoticeDialog(v.getContext(), info.getWx());
						dialog.show();
					}
				});
			}
		}
	}

	/**
	 * Looks only at the last row: if it is an order card, it is flagged sent, which makes bind
	 * show the card's button.
	 */
	private void markOrderSent() {
		if (messages == null || messages.isEmpty()) return;
		if (orderSent) return;
		orderSent = true;
		int lastIndex = messages.size() - 1;
		MessageData d = messages.get(lastIndex);
		MessageOrderData order = d.getOrderData();
		if (order != null && !TextUtils.isEmpty(order.getOrderid())) {
			order.setSend(true);
		}
	}

	private void setEvent() {
		// The four views share clickListener, which dispatches on view id.
		messageList.setOnItemLongClickListener(itemLongClickListener);
		sendBtn.setOnClickListener(clickListener);
		faceBtn.setOnClickListener(clickListener);
		pictureBtn.setOnClickListener(clickListener);
		inputEdit.setOnClickListener(clickListener);


		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Switches the send button background between its empty and filled states.
				if (TextUtils.isEmpty(s)) {
					sendBtn.setBackgroundResource(R.drawable.bar_send);
				} else {
					sendBtn.setBackgroundResource(R.drawable.bar_send_select);
				}
			}
		});
		messageList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideFacePanel();
				hideInputManager(TalkRecordActivity.this);
				// Returns false so the list still scrolls and handles clicks after hiding the
				// panel and keyboard.
				return false;
			}
		});
		titlePhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(servicePhone)) {
					ToastTool.showToast("抱歉，未获得客服电话号码");
					return;
				}
				StringUtils2.callPhone(v.getContext(), servicePhone);
			}
		});
	}

	private void hideFacePanel() {
		skipBack = false;
		facePanelLayout.postDelayed(FloatingPanel.create(TalkRecordActivity.this, facePanelLayout).hideRunnable, 100);
	}

	public void hideInputManager(Context context) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any failure, such as a missing window token, is ignored.
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	private void pickImages() {
		// Without read permission, asks with request code 101 and onRequestPermissionsResult calls
		// back here. Otherwise it opens a multi-picker with camera and up to 9 images, returning
		// under code 2.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			this.requestStoragePermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), 101);
		} else {
			MultiImageSelector imagePicker = MultiImageSelector.create();

			imagePicker.showCamera(true);
			imagePicker.count(9);
			imagePicker.multi();

			imagePicker.origin(selectedImagePaths);

			imagePicker.start(this, 2);
		}

	}

	private void requestStoragePermission(final String permission, String rationale, final int requestCode) {
		// Shows a rationale dialog first when the platform asks for one; OK requests the
		// permission and Cancel does nothing.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
			new androidx.appcompat.app.AlertDialog.Builder(this)
					.setTitle(R.string.mis_permission_dialog_title)
					.setMessage(rationale)
					.setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(TalkRecordActivity.this, new String[]{permission}, requestCode);
						}
					})
					.setNegativeButton(R.string.mis_permission_dialog_cancel, null)
					.create().show();

		} else {
			ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
		}
	}

	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

			MessageData var = messages.get(position);
			if (var != null) {
				// Image rows and sent order cards get no menu; returning true still consumes the
				// long press.
				if ("1".equals(var.getIsImg())) {
					return true;
				}
				MessageOrderData order = var.getOrderData();
				if (null != order && order.isSend()) {
					return true;
				}

			}
			new AlertDialog.Builder(TalkRecordActivity.this).setItems(new String[]{"删除", "复制"}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (which == 0) {
						if (messages != null && messages.size() > 0) {

							// Delete asks the server first, sending the message id in the relation
							// id field. The row is removed only when the 275 result arrives, using
							// pendingDeletePos.
							ActivityRequestContext requestContext = new ActivityRequestContext();
							requestContext.setRequestID(275);
							requestContext.setRelationId(messages.get(position).getMsgId());
							addRequestToRequestCache(requestContext);

							pendingDeletePos = position;
							dialog.dismiss();
						}
					} else if (which == 1) {

						StringUtils2.copyToClipboard(messages.get(position).getMsgContent(), TalkRecordActivity.this);

						ToastTool.showToast("复制成功");
						dialog.dismiss();
					}


				}

			}).show();
			return true;
		}

	};

	View.OnLongClickListener bubbleLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(final View v) {
			// Menu for image bubbles; the bubble's tag is its MessageData row.
			new AlertDialog.Builder(TalkRecordActivity.this).setItems(new String[]{"删除", "取消"}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (which == 0) {
						//区分本地数据和服务器数据
						MessageData temp = (MessageData) v.getTag();
						if (null == temp) {
							dialog.dismiss();
							return;
						}
						// Progress -1 with upload state 0 is what a successful upload leaves, so
						// such rows are deleted on the server. A row still sending or failed
						// exists only locally and is removed from both lists at once.
						if (temp.getSendingProgress() == -1 && temp.getUploadState() == 0) {
							for (int i = 0; i < messages.size(); i++) {
								if (messages.get(i).equalsId(temp)) {
									ActivityRequestContext requestContext = new ActivityRequestContext();
									requestContext.setRequestID(275);
									requestContext.setRelationId(messages.get(i).getMsgId());
									addRequestToRequestCache(requestContext);
									// When several rows match, the last matching index is the one
									// removed when the 275 result arrives.
									pendingDeletePos = i;
								}
							}
						} else {
							messages.remove(temp);
							unsentMessages.remove(temp);
							adapter.notifyDataSetChanged();
						}
						dialog.dismiss();
					} else if (which == 1) {
						dialog.dismiss();
					}


				}

			}).show();
			// Returns false, leaving the long press unconsumed.
			return false;
		}
	};


	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.sendBtn) {
				sendText = inputEdit.getText().toString();
				if (StringUtils2.isEmpty(sendText)) {
					return;
				}

				// Blocks a new send until handleSendResult clears the flag.
				if (isSending) {
					return;
				}
				isSending = true;

				AppNavigator.requestAddComment(relationId, relationName, sendText.trim());
			} else if (id == R.id.othersImg) {
				// The partner profile uses partnerId without initRequest and relationId with it;
				// an empty id opens nothing.
				if (initRequest == null) {
					if (!StringUtils2.isEmpty(partnerId)) {
						AppNavigator.openPersonPage(50, partnerId, partnerName,true);
					}
				} else {
					if (!StringUtils2.isEmpty(relationId)) {
						AppNavigator.openPersonPage(50, relationId, relationName,true);
					}
				}

			} else if (id == R.id.meImg) {
				// getView stores the row's MessageData in this avatar's tag.
				MessageData temp = (MessageData) v.getTag();
				AppNavigator.openPersonPage(50, UserSession.getUserId(), temp.getUserName(),true);
			} else if (id == R.id.faceBtn) {
				toggleFacePanel();
			} else if (id == R.id.msgContent) {
				// When the input is tapped, a visible emoji panel is hidden after 500 ms, the
				// keyboard is forced up and, 100 ms later, the list scrolls to its last row so the
				// newest message stays in view.
				KeyboardUtil.setSoftInputEnabled(true);
				if (FloatingPanel.create(TalkRecordActivity.this, facePanelLayout).isVisible()) {
					facePanelLayout.postDelayed(FloatingPanel.create(TalkRecordActivity.this, facePanelLayout).hideRunnable, 500);
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						messageList.setSelection(adapter.getCount() - 1);
					}
				}, 100);
			} else if (id == R.id.imgBtn) {
				pickImages();
			} else if (id == R.id.iv_bubble_left || id == R.id.iv_bubble_right) {
				// Previews the row's content: a local path for an unsent image or the server
				// address after upload.
				StringUtils2.previewImages(0, new String[]{((MessageData) v.getTag()).getMsgContent()}, TalkRecordActivity.this);
			} else if (id == R.id.iv_send_failure) {
				// Retry of a failed image. It keeps the path and upload id for retryHandler.
				// Confirming the dialog sends what 0 there, which resets the row to sending.
				MessageData temp = (MessageData) v.getTag();
				if (null != temp) {
					pendingSdPath = temp.getSdPath();
					pendingUploadId = temp.getUploadId();
					new CustomDialog(TalkRecordActivity.this, 0, retryHandler, true, "", "是否重发该消息").show();
				}

			}

		}
	};

	/**
	 * Puts its own stock entry in the clicked view's tag before calling the shared listener, so
	 * one listener can serve every span. It draws in the default quote color without underline.
	 */
	class TopicStockSpan extends ClickableSpan implements View.OnClickListener {
		private View.OnClickListener listener;
		private TopicStockData stock;

		public TopicStockSpan(View.OnClickListener view, TopicStockData data) {
			this.stock = data;
			listener = view;
		}

		@Override
		public void onClick(View view) {
			view.setTag(stock);
			// Clears the highlight left on the view by the click.
			view.setBackgroundColor(0x00000000);
			listener.onClick(view);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(QuoteFormatter.getDefaultTextColor());
			ds.setUnderlineText(false);
		}

	}

	/**
	 * Joins the styled parts of every content entry into one text. The movement method is what
	 * makes the ClickableSpans respond to taps. Rows without content parts show plain formatted
	 * text.
	 */
	private void setTopicText(MessageData var, TextView view) {
		if (var == null) return;

		List<TopicContentData> list = var.getContentList();
		if (list != null && list.size() > 0) {
			SpannableStringBuilder text = new SpannableStringBuilder();
			for (int i = 0; i < list.size(); i++) {
				TopicContentData tempData = list.get(i);
				SpannableString topicSpan = createTopicSpannable(tempData, 0, view.getTextSize());
				text.append(topicSpan);
				view.setText(text);
				view.setMovementMethod(SpanClickMovementMethod.getInstance());
				view.setHighlightColor(0xFFC6CEDC);
			}
		} else {
			view.setText(StringUtils2.formatMessageText(var.getMsgContent()));
		}
	}

	private final class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A "new_message" broadcast reloads the whole history through request 59.
			if ("new_message".equals(action)) {

				refreshData();

			} else if ("preview".equals(action)) {
				ArrayList<String> list = intent.getStringArrayListExtra("filePathList");
				List<String> uriList = new ArrayList<>();
				for (String str : list) {
					String imgUri = Uri.decode(String.valueOf(Uri.fromFile(new File(str))));
					uriList.add(imgUri);
				}
				String[] images = uriList.toArray(new String[uriList.size()]);
				StringUtils2.previewImages(0, images, TalkRecordActivity.this);
			}

		}
	}


	private void copyNameToRelation() {
		relationName = partnerName;
	}


	private void toggleFacePanel() {
		// The face panel is created once, on first use.
		if (null == facePanel) {
			facePanel = new FacePanel(this, facePanelLayout);
			facePanel.setFaceOpreateListener(faceListener);
		}

		// When the panel is visible, the keyboard is shown and the panel hidden after 500 ms;
		// otherwise the panel is shown.
		if (FloatingPanel.create(TalkRecordActivity.this, facePanelLayout).isVisible()) {
			KeyboardUtil.forceShowSoftInput(this.getCurrentFocus());
			facePanelLayout.postDelayed(FloatingPanel.create(TalkRecordActivity.this, facePanelLayout).hideRunnable, 500);

		} else {
			FloatingPanel.create(TalkRecordActivity.this, facePanelLayout).show();

		}
	}

	/**
	 * 响应点击事件
	 */
	FacePanel.FaceOperateListener faceListener = new FacePanel.FaceOperateListener() {

		/**
		 * 表情删除键被点击
		 */
		@Override
		public void onDeleteClick() {
			int iCursorStart = inputEdit.getSelectionStart();
			String strLeft = inputEdit.getText().toString();
			if (iCursorStart > 0) {
				// The substring runs to the end of the text, so the tag check matches only when
				// the cursor is at the end and the text ends with "]". Example: "hi[ab]" with the
				// cursor at 6 deletes from index 2 to 6, leaving "hi". Anywhere else one character
				// is deleted.
				String strTextCursorLeft = strLeft.substring(iCursorStart - 1);
				if ("]".equals(strTextCursorLeft)) {
					int iCursorEnd = strLeft.lastIndexOf("[");
					if (iCursorEnd >= 0) {
						inputEdit.getText().delete(iCursorEnd, iCursorStart);
						return;
					}
				}
				inputEdit.getText().delete(iCursorStart - 1, iCursorStart);
			}

		}

		/**
		 * 表情被点击
		 */
		@Override
		public void onFaceSelected(SpannableString face) {
			if (face != null)
				inputEdit.append(face);

		}
	};

	/**
	 * Renders messages with two row kinds: type 1 for rows with a non-empty order id (order cards)
	 * and type 0 for chat rows. getViewTypeCount must stay 2 so recycled views always carry the
	 * holder for their own kind.
	 */
	private class MessageAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public MessageAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return messages.size();

		}

		@Override
		public Object getItem(int pos) {
			// Returns null for an empty list instead of throwing.
			if (messages != null && messages.size() > 0) {
				return messages.get(pos);
			}
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public int getItemViewType(int pos) {
			MessageOrderData orderData = messages.get(pos).getOrderData();
			if (orderData != null && !TextUtils.isEmpty(orderData.getOrderid())) {
				return 1;
			} else {
				return 0;
			}

		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int pos, View contentView, ViewGroup viewGroup) {

			final MessageData msgData = messages.get(pos);

			if (getItemViewType(pos) == 0) {
				MessageViewHolder holder = null;
				// A holder is built once per inflated chat row and reused through the view tag.
				if (contentView == null) {
					holder = new MessageViewHolder();
					contentView = inflater.inflate(R.layout.talkrecorditem1, null);
					holder.meLayout = (RelativeLayout) contentView.findViewById(R.id.meLayout);
					holder.meText = (TextView) contentView.findViewById(R.id.meText);
					holder.meTime = (TextView) contentView.findViewById(R.id.meTime);
					holder.meImg = (ImageView) contentView.findViewById(R.id.meImg);
					holder.othersLayout = (LinearLayout) contentView.findViewById(R.id.othersLayout);
					holder.othersText = (TextView) contentView.findViewById(R.id.othersText);
					holder.othersTime = (TextView) contentView.findViewById(R.id.othersTime);
					holder.othersImg = (ImageView) contentView.findViewById(R.id.othersImg);

					holder.leftBubble = (RoundRectImageView) contentView.findViewById(R.id.iv_bubble_left);
					holder.rightBubble = (RoundRectImageView) contentView.findViewById(R.id.iv_bubble_right);
					holder.rightImgLayout = (LinearLayout) contentView.findViewById(R.id.ll_img_right);
					holder.leftImgLayout = (LinearLayout) contentView.findViewById(R.id.ll_img_left);

					holder.sendFailureImg = (ImageView) contentView.findViewById(R.id.iv_send_failure);
					holder.otherTextLayout = (LinearLayout) contentView.findViewById(R.id.otherTextLayout);
					holder.meTextLayout = (LinearLayout) contentView.findViewById(R.id.meTextLayout);

					holder.sendingLayout = (LinearLayout) contentView.findViewById(R.id.ll_sending_layout);

					contentView.setTag(holder);
				} else {
					holder = (MessageViewHolder) contentView.getTag();
				}

				if (!msgData.isShowTime()) {
					holder.meTime.setVisibility(View.GONE);
					holder.othersTime.setVisibility(View.GONE);

				} else {
					holder.meTime.setVisibility(View.VISIBLE);
					holder.othersTime.setVisibility(View.VISIBLE);
				}
				// Reset first because a recycled row may still show the icon from another message.
				holder.sendFailureImg.setVisibility(View.GONE);

				// isImg "1" marks an image row. msgType "0" is the user's own message on the
				// right; anything else is the partner's on the left.
				if (!StringUtils2.isEmpty(msgData.getIsImg()) && "1".equals(msgData.getIsImg())) {
					holder.otherTextLayout.setVisibility(View.GONE);
					holder.meTextLayout.setVisibility(View.GONE);

					if ("0".equals(msgData.getMsgType())) {
						holder.meLayout.setVisibility(View.VISIBLE);
						holder.othersLayout.setVisibility(View.GONE);
						holder.rightImgLayout.setVisibility(View.VISIBLE);
						holder.leftImgLayout.setVisibility(View.GONE);

						loadBubbleImage(holder.rightBubble, msgData.getMsgContent());
						StringUtils2.loadImage(msgData.getLogoPhotoUrl(), holder.meImg, 4);
						holder.meTime.setText(msgData.getGetTime());

						holder.meImg.setTag(msgData);
						holder.meImg.setOnClickListener(clickListener);

						holder.rightBubble.setTag(msgData);
						holder.rightBubble.setOnClickListener(clickListener);
						holder.rightBubble.setOnLongClickListener(bubbleLongClickListener);
						//发送图片的角标
						if (msgData.getSendingProgress() >= 0 && msgData.getSendingProgress() < 100) {

							// Progress in [0, 100) means uploading: grey tint and spinner. A new
							// placeholder has 0; after success or failure it is -1.
							holder.rightBubble.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
							holder.sendingLayout.setVisibility(View.VISIBLE);
						} else {
							holder.rightBubble.clearColorFilter();

							holder.sendingLayout.setVisibility(View.GONE);

							holder.sendFailureImg.setVisibility(View.GONE);
						}
						// uploadState -1, set by a failed upload, shows the failure icon; the
						// icon's tag supplies the row to retry.
						if (-1 == msgData.getUploadState()) {
							holder.sendFailureImg.setVisibility(View.VISIBLE);
							holder.sendFailureImg.setTag(msgData);
							holder.sendFailureImg.setOnClickListener(clickListener);
						} else {
							holder.sendFailureImg.setVisibility(View.GONE);
						}
					} else {
						holder.meLayout.setVisibility(View.GONE);
						holder.othersLayout.setVisibility(View.VISIBLE);
						holder.rightImgLayout.setVisibility(View.GONE);
						holder.leftImgLayout.setVisibility(View.VISIBLE);
						loadBubbleImage(holder.leftBubble, msgData.getMsgContent());
						holder.othersTime.setText(msgData.getGetTime());

						holder.othersImg.setOnClickListener(clickListener);
						StringUtils2.loadImage(msgData.getLogoPhotoUrl(), holder.othersImg, 4);

						holder.leftBubble.setTag(msgData);
						holder.leftBubble.setOnClickListener(clickListener);
						holder.leftBubble.setOnLongClickListener(bubbleLongClickListener);

					}
				} else {
					// Text rows hide both image areas and show only the side that matches msgType.
					holder.rightImgLayout.setVisibility(View.GONE);
					holder.leftImgLayout.setVisibility(View.GONE);
					if ("0".equals(msgData.getMsgType())) {
						holder.meLayout.setVisibility(View.VISIBLE);
						holder.othersLayout.setVisibility(View.GONE);
						holder.otherTextLayout.setVisibility(View.GONE);
						holder.meTextLayout.setVisibility(View.VISIBLE);

						StringUtils2.loadImage(msgData.getLogoPhotoUrl(), holder.meImg, 4);
						holder.meTime.setText(msgData.getGetTime());

						setTopicText(msgData, holder.meText);
						holder.meLayout.setTag(msgData);
						holder.meLayout.setOnClickListener(clickListener);
					} else {
						holder.meLayout.setVisibility(View.GONE);
						holder.othersLayout.setVisibility(View.VISIBLE);
						holder.otherTextLayout.setVisibility(View.VISIBLE);
						holder.meTextLayout.setVisibility(View.GONE);

						StringUtils2.loadImage(msgData.getLogoPhotoUrl(), holder.othersImg, 4);
						holder.othersTime.setText(msgData.getGetTime());

						setTopicText(msgData, holder.othersText);

						holder.othersImg.setOnClickListener(clickListener);
					}
				}
			} else {
				OrderViewHolder holder;
				if (contentView == null) {
					// Order cards are inflated against the parent without attaching, and their
					// views are bound through ButterKnife.
					contentView = inflater.inflate(R.layout.talkrecord_order_item, viewGroup, false);
					holder = new OrderViewHolder(contentView);
					contentView.setTag(holder);
				} else {
					holder = (OrderViewHolder) contentView.getTag();
				}

				holder.bind(msgData);
				// The flag is cleared after the first play, so scrolling and rebinding do not
				// replay the entry animation.
				if (msgData.getOrderData().isShowAnim()) {
					holder.playEnterAnimation(contentView);
					msgData.getOrderData().setShowAnim(false);
				}
			}

			return contentView;
		}

	}

	/**
	 * Loads a bubble image and scales it to a display size. The URL requested for each view is
	 * recorded, so a late result for a recycled view is dropped. Weak keys let views that are gone
	 * be collected.
	 */
	private void loadBubbleImage(final ImageView imageView, final String url) {
		bubbleImageUrls.put(imageView, url);
		Glide.with(AppNavigator.currentActivity).asBitmap().load(url)
				.error(R.drawable.talkrecord_img)
				.placeholder(R.drawable.talkrecord_img)
				.fallback(R.drawable.talkrecord_img).skipMemoryCache(false).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> glideAnimation) {
				if (null != loadedImage && TextUtils.equals(url, bubbleImageUrls.get(imageView))) {
					int width = loadedImage.getWidth();
					int height = loadedImage.getHeight();
					double rate = (width * 1.0) / (height * 1 * 1.0);
					int newWidth;
					int newHeight;
					// Landscape or square images get a width of a third of the screen; portrait
					// images get a quarter of the screen height, capped at a third of the width.
					// Example: on a 1080x1920 screen, 800x400 becomes 360x180 and 400x800 becomes
					// 240x480.
					if (width >= height) {
						newWidth = DeviceInfo.screenWidth / 3;
						newHeight = (int) (newWidth / rate);
					} else {
						newHeight = DeviceInfo.screenHeight / 4;
						newWidth = (int) (newHeight * rate);
						if (newWidth > DeviceInfo.screenWidth / 3) {
							newWidth = DeviceInfo.screenWidth / 3;
							newHeight = (int) (newWidth / rate);
						}
					}
					float scaleWidth = ((float) newWidth) / width;
					float scaleHeight = ((float) newHeight) / height;
					Matrix matrix = new Matrix();
					matrix.postScale(scaleWidth, scaleHeight);
					Bitmap bmpCompressed = Bitmap.createBitmap(loadedImage, 0, 0, width, height, matrix, true);
					imageView.setImageBitmap(bmpCompressed);
				}
			}
		});
	}

	Handler retryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Confirming a retry puts matching rows back to sending (grey tint, no failure icon)
			// and uploads again with the same upload id, so the result matches the same row.
			if (msg.what == 0) {
				for (MessageData data : messages) {
					if (TextUtils.equals(data.getUploadId(), pendingUploadId)) {
						data.setSendingProgress(0);
						data.setUploadState(0);
					}
				}
				adapter.notifyDataSetChanged();

				sendImageMessage(pendingSdPath, pendingUploadId);

			}
		}
	};

	/**
	 * A main-thread handler for upload events. what 3 comes from the image executor; what 0 and 1
	 * each carry a MessageData for a finished or failed upload.
	 */
	private Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					MessageData result = (MessageData) msg.obj;
					if (result != null) {

						for (MessageData data : messages) {
							// Rows are matched to the result through MessageData.equals.
							if (data.equals(result)) {
								boolean isDuplicateImageId = false;

								for (MessageData localData : unsentMessages) {
									if (localData.equals(result)) {
										isDuplicateImageId = true;
									}
								}
								if (isDuplicateImageId) {
									TalkRecordActivity.this.unsentMessages.remove(data);
								}

								// Progress -1 with state 0 marks the row as uploaded; the server's
								// address and message id replace the local values.
								data.setSendingProgress(-1);
								data.setLogoPhotoUrl(result.getLogoPhotoUrl());
								data.setMsgContent(result.getMsgContent());
								data.setMsgId(result.getMsgId());
								data.setUploadState(0);
								adapter.notifyDataSetChanged();
								// Only local files whose path contains "ngwimage_" are deleted
								// after a successful upload.
								if (!StringUtils2.isEmpty(data.getSdPath()) && data.getSdPath().contains("ngwimage_")) {
									File file = new File(data.getSdPath());
									if (file.exists()) {
										file.delete();
									}
								}
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										messageList.setSelection(adapter.getCount() - 1);
									}
								}, 100);
							}
						}

					}
					break;
				case 1:
					MessageData resultData = (MessageData) msg.obj;
					if (resultData != null) {
						if (!StringUtils2.isEmpty(resultData.getInfo())) {
							ToastTool.showToast(resultData.getInfo());
						}
						for (MessageData data : messages) {
							if (resultData.equals(data)) {
								data.setSendingProgress(-1);
								// State -1 shows the failure icon and enables retry.
								data.setUploadState(-1);
								adapter.notifyDataSetChanged();
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										messageList.setSelection(adapter.getCount() - 1);
									}
								}, 100);
							}
						}
					}
					break;

				case 3:
					String path = (String) msg.obj;
					// Builds the user's placeholder row. Its content is the decoded local path so
					// the bubble shows the file before the upload completes. A fresh upload id
					// ties the row to its upload result.
					MessageData imaData = new MessageData();
					imaData.setLogoPhotoUrl(UserSession.getUserLogoUrl());
					imaData.setMsgType("0");
					imaData.setSendingProgress(0);
					imaData.setIsImg("1");
					imaData.setSdPath(path);
					imaData.setMsgContent(Uri.decode(String.valueOf(path)));
					String uploadId = StringUtils2.generateUploadId();
					imaData.setUploadId(uploadId);
					unsentMessages.add(imaData);
					addMsg(imaData);
					sendImageMessage(path, uploadId);
					break;

			}
		}
	};

	/**
	 * Starts one new thread per upload, which sends the file with the session and app fields and
	 * reports back to uploadHandler under uploadId.
	 */
	private void sendImageMessage(final String path, final String uploadId) {
		Thread t_image = new Thread(new Runnable() {
			@Override
			public void run() {
				List<KeyValueData> keys = new ArrayList<KeyValueData>();
				keys.add(new KeyValueData("usertoken", UserSession.getUserToken()));
				keys.add(new KeyValueData("relationid", relationId));
				keys.add(new KeyValueData("version", DeviceInfo.versionName));
				keys.add(new KeyValueData("packtype", DeviceInfo.appStatus));
				FileUploader.uploadFile(path, "https://api.chat.example/api/addchatmessage.ashx", keys, uploadHandler, uploadId);
			}
		});
		t_image.start();
	}

	/**
	 * Caches the views of a chat row; both sides exist in every row and getView toggles their
	 * visibility.
	 */
	public final class MessageViewHolder {
		RelativeLayout meLayout;
		TextView meText;
		TextView meTime;
		ImageView meImg;
		LinearLayout othersLayout;
		TextView othersText;
		TextView othersTime;
		ImageView othersImg;
		RoundRectImageView leftBubble;
		RoundRectImageView rightBubble;
		ImageView sendFailureImg;
		LinearLayout otherTextLayout;
		LinearLayout meTextLayout;
		LinearLayout sendingLayout;
		LinearLayout rightImgLayout;
		LinearLayout leftImgLayout;
	}

	/**
	 * Views of an order card, filled in by the generated binding class when the constructor calls
	 * ButterKnife.bind.
	 */
	public final class OrderViewHolder {
		@BindView(R.id.text1)
		TextView mText1;
		@BindView(com.talrevel.stock.R.id.text2)
		TextView mText2;
		@BindView(R.id.text3)
		TextView mText3;
		@BindView(R.id.text4)
		TextView mText4;
		@BindView(R.id.divider1)
		View mDivider1;
		@BindView(R.id.text5)
		TextView mText5;
		@BindView(R.id.text6)
		TextView mText6;
		@BindView(R.id.text7)
		TextView mText7;
		@BindView(R.id.divider2)
		View mDivider2;
		@BindView(R.id.button1)
		Button mButton1;
		@BindView(com.talrevel.stock.R.id.time)
		TextView time;


		public OrderViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		private void onOrderButtonClick(MessageOrderData data, View v) {
			// Shows dialog 0, then sends the card's order id to the current relation.
			TalkRecordActivity.this.showDialog(0);
			AppNavigator.requestAddCommentWithFlag(relationId, relationName, data.getOrderid());
		}

		public void playEnterAnimation(View v) {
			Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.dynamic_bottom_in);
			// setAnimation only schedules the animation; it runs on the view's next draw.
			v.setAnimation(anim);
		}

		public void bind(MessageData msgData) {
			if(msgData.isShowTime()){
				time.setVisibility(View.VISIBLE);
				time.setText(msgData.getGetTime());
			}else{
				time.setVisibility(View.GONE);
			}


			final MessageOrderData data = msgData.getOrderData();

			if (data == null) return;

			// mText4 gets the strike-through flag OR-ed in, so it stays set on rebinds.
			mText1.setText(data.getCoursename());
			mText2.setText(data.getCost());
			mText3.setText("课程期限：" + data.getTerm());
			mText4.setText(data.getPrice());
			mText4.getPaint().setFlags(mText4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// Status 1 shows the creation time, 2 and 3 the pay and end times, 5 the creation and
			// close times, and 6 the pay time only.
			if (data.getOrderstatus() == 1) {
				mText5.setText("创建时间：" + data.getCreatetime());
				mText6.setVisibility(View.GONE);
			} else if (data.getOrderstatus() == 2) {
				mText5.setText("购买时间：" + data.getPaytime());
				mText6.setText("到期时间：" + data.getEndtime());
				mText6.setVisibility(View.VISIBLE);
			} else if (data.getOrderstatus() == 3) {
				mText5.setText("购买时间：" + data.getPaytime());
				mText6.setText("到期时间：" + data.getEndtime());
				mText6.setVisibility(View.VISIBLE);
			} else if (data.getOrderstatus() == 5) {
				mText5.setText("创建时间：" + data.getCreatetime());
				mText6.setText("关闭时间：" + data.getClosetime());
				mText6.setVisibility(View.VISIBLE);
			} else if (data.getOrderstatus() == 6) {
				mText5.setText("购买时间：" + data.getPaytime());
				mText6.setVisibility(View.GONE);
			}
			mText7.setText("订单编号：" + data.getOrdernum());
			final OrderViewHolder self = this;
			// The listener is replaced on each bind so a recycled card acts on its current order.
			mButton1.setOnClickListener(v -> self.onOrderButtonClick(data, v));

			// The button and its divider show only for cards flagged sent.
			if (data.isSend()) {
				mButton1.setVisibility(View.VISIBLE);
				mDivider2.setVisibility(View.VISIBLE);
			} else {
				mButton1.setVisibility(View.GONE);
				mDivider2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Forwards each NIM batch of received messages to onNewMessages.
	 */
	Observer<List<IMMessage>> messageObserver =
			new Observer<List<IMMessage>>() {
				@Override
				public void onEvent(final List<IMMessage> messages) {
					onNewMessages(messages);
				}
			};

	/**
	 * 收到新消息候的调用方法
	 *
	 * @param messages
	 */
	private void onNewMessages(List<IMMessage> messages) {
		// Each NIM message's content is parsed as JSON. Messages from the chat partner are added
		// as incoming ("1"). A message from the current user is skipped. A parse error ends the
		// batch.
		try {
			for (int i = 0; i < messages.size(); i++) {
				IMMessage message = messages.get(i);

				JSONObject obj = new JSONObject(message.getContent());
				MessageData data = MessageParser.parseMessage(obj);
				String fromId = message.getFromAccount();
				if (fromId.equals(relationId)) {
					data.setMsgType("1");
					// The parameter shadows the field, so "this." is needed. Rows added here are
					// not in unsentMessages, so the next history reload replaces them with the
					// server list.
					this.messages.add(data);
					adapter.notifyDataSetChanged();
					messageList.setSelection(adapter.getCount() - 1);
				} else if (fromId.equals(UserSession.getUserId())) {
					continue;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
