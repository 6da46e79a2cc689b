/*
 * Shows a private-message conversation with one relation, chosen by the intent extras name and
 * userid, and lets the user send, copy and delete messages that carry emoji and clickable stock
 * links. onCreate reads the extras, which queues request 59 for the message list when a name is
 * present, then wires the views and registers a broadcast receiver. Network work goes through
 * addRequestToRequestCache with request IDs 59 (list), 60 (send) and 275 (delete), and
 * updateViewData handles each reply by its ID. The messages field backs MessageAdapter; replies
 * replace it, append to it or remove from it, and each change is followed by notifyDataSetChanged.
 * initRequest is queued again to reload the list after a send, on refresh and on a "new_message"
 * broadcast.
 */
package com.talrevel.stock.fund.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MessageData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicStockData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.AutoSplitTextView;
import com.talrevel.stock.ui.component.SpanClickMovementMethod;

import app.face.EmojiSpanner;
import app.face.FacePanel;
import json2.MessageParser;
import util3.StringUtils2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 私信详情
 */
public class FundBullTalkRecordActivity extends SystemBasicShareActivity{

    private EditText msgInput;
    private Button sendBtn;
    private ListView msgListView;
    private View faceLayout;
    private ImageView faceBtn;
    private MessageReceiver messageReceiver;
    private MessageAdapter adapter;
    /**
     * Backing list that MessageAdapter reads directly; setMsgList swaps in a new list object, so
     * any code holding the old reference no longer sees the rows on screen.
     */
    private List<MessageData> messages = new ArrayList<>();

    private String relationId;
    private String relationName;
    /**
     * Raw input captured when Send is pressed; the success reply to request 60 reuses it to build
     * the local copy of the sent message, so that copy is untrimmed while the request itself
     * carries the trimmed text.
     */
    private String msgContent;
    private String userId = "";
    private String name = ""; // 发信人
    private int fromType = 0;
    private int notificationId = -1;// 点击通知的id
    /**
     * Kept in step with faceLayout's visibility; every path that shows or hides the panel updates
     * both together.
     */
    private boolean faceVisible;// 是否显示表情版
    private FacePanel facePanel;
    /**
     * Messages whose delete request (275) has been queued, oldest first; each 275 reply consumes
     * the first entry.
     */
    private List<MessageData> pendingDeletes = new ArrayList<>();

    /**
     * Runs after readIntentExtras in onCreate, so when a name extra was given the relation id and
     * name copied here are the ones requestMessageList just stored in initRequest.
     */
    private void initData() {
        if (initRequest != null) {
            relationId = initRequest.getRelationId();
            relationName = initRequest.getRelationName();
        }
        titleRefreshBtn.setVisibility(View.GONE);
        titleNameView.setText(relationName);
        msgListView = findViewById(R.id.msgListView);
        adapter = new MessageAdapter(this);
        msgListView.setAdapter(adapter);
        if (MyApplication.getInstance().openAccountResponse == null) {
            AppNavigator.checkFundBind();
        }
    }

    /**
     * setEvent attaches listeners to these views, so this lookup must run before it, as onCreate
     * orders it.
     */
    private void initView() {
        faceLayout = findViewById(R.id.faceLayout);
        faceBtn = findViewById(R.id.faceBtn);
        msgInput = findViewById(R.id.msgContent);
        sendBtn = findViewById(R.id.sendBtn);
    }

    // 目前不做任何处理
    private void applyNotificationId(int notificationId) {
    }

    /**
     * 动态生成点击股票的点击事件
     *
     */
    class TopicStockSpan extends ClickableSpan implements
            View.OnClickListener {
        /**
         * Every span forwards its click to one shared listener, so the stock that was tapped has
         * to travel in the clicked view's tag.
         */
        private View.OnClickListener clickListener;
        private TopicStockData stockData;

        public TopicStockSpan(View.OnClickListener _ClickListener,
                              TopicStockData _stockData) {
            stockData = _stockData;
            clickListener = _ClickListener;
        }

        @Override
        public void onClick(View widget) {
            // The tag is how spanClickListener learns which stock was tapped; it overwrites any
            // earlier tag on the text view.
            widget.setTag(stockData);
            widget.setBackgroundColor(Color.TRANSPARENT);
            clickListener.onClick(widget);
        }

        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Stock links are drawn in a fixed blue with no underline, whatever colour the
            // surrounding text has.
            ds.setColor(0xFF37589F);
            ds.setUnderlineText(false);
        }
    }


    // 文案点击事件监听
    View.OnClickListener spanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Only type 1 is handled: it opens WebActivity with the stock's text as title, its
                // URL and its token type; other types do nothing. A missing tag or one of another
                // class throws here and is caught below.
                TopicStockData stockData = (TopicStockData) v.getTag();

                switch (stockData.getType()) {
                    case 1:
                        ActivityRequestContext requestContext = new ActivityRequestContext();
                        requestContext.setRequestID(-1);
                        requestContext.setTitle(stockData.getText());
                        requestContext.setUrl(stockData.getUrl());
                        requestContext.setType(stockData.getTokenType());
                        moveNextActivity(WebActivity.class, requestContext);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 构建有点击的内容<br/>
     * 1,构建点击事件(股票)<br/>
     * 2，表情
     *
     * @param content  文案
     * @param textSize 字体大小
     */
    private SpannableString buildSpannableContent(TopicContentData content, float textSize) {
        // 点击股票
        SpannableString ss = new SpannableString(content.getText());
        // Each stock entry marks characters from index up to index + length of this segment's
        // text; for text "Buy ABC now", index 4 and length 3 cover "ABC". A range outside the text
        // throws, and the catch returns the string with only the spans set so far and without the
        // emoji pass.
        try {
            // 构建股票点击
            List<TopicStockData> stockDatas = content.getStockList();

            TopicStockSpan topicSpan = null;
            for (int i = 0; stockDatas != null && i < stockDatas.size(); i++) {
                TopicStockData stockData = stockDatas.get(i);

                topicSpan = new TopicStockSpan(spanClickListener, stockData);

                // 点击事件
                ss.setSpan(topicSpan, stockData.getIndex(),
                        stockData.getIndex() + stockData.getLength(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Emoji replacement runs on the same string after the stock spans are placed, sized to
            // the given text size.
            EmojiSpanner.setExpressionText(this, ss, textSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * 注册对话通知消息的接收器
     */
    private void registerMessageReceiver() {
        // The receiver stays registered for the whole life of the screen; onDestroy unregisters
        // it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("new_message");
        messageReceiver = new MessageReceiver();
        registerReceiver(messageReceiver, filter);
    }

    // ----------------列表ItemLongClick事件层 start--------------------
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // Option 0 deletes and option 1 copies; position is looked up in messages when an
            // option is chosen, not when the row was pressed.
            AlertDialog.Builder dialog = new AlertDialog.Builder(FundBullTalkRecordActivity.this);
            dialog.setItems(new String[]{"删除", "复制"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        if (messages != null && messages.size() > 0) {
                            ActivityRequestContext requestContext = new ActivityRequestContext();
                            // The delete request carries the message's id in the relation id slot.
                            requestContext.setRequestID(275);
                            requestContext.setRelationId(messages.get(position).getMsgId());
                            addRequestToRequestCache(requestContext);
                            // The 275 response carries no position, so the message to remove is kept
                            // here until updateViewData handles that response.
                            pendingDeletes.add(messages.get(position));
                            dialog.dismiss();
                        }
                    } else if (which == 1) {
                        StringUtils2.copyText(messages.get(position).getMsgContent(), FundBullTalkRecordActivity.this);
                        ToastTool.showToast("复制成功");
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
            // Returning true consumes the long press so no ordinary item click follows it.
            return true;
        }
    };

    // ----------------列表ItemLongClick事件层 end--------------------

    /**
     * 添加消息回复，添加完成后自动移动到对话列表最后一条记录
     */
    public void addMsg(MessageData item) {
        // getCount reads messages.size, so after the append the selection index points at the new
        // last row.
        messages.add(item);
        adapter.notifyDataSetChanged();
        msgListView.setSelection(adapter.getCount() - 1);
    }

    /**
     * 添加消息回复，添加完成后自动移动到对话列表最后一条记录
     */
    public void addMsgList(List<MessageData> newMessages) {
        // Same as addMsg for a batch of messages, appended in the order given.
        messages.addAll(newMessages);
        adapter.notifyDataSetChanged();
        msgListView.setSelection(adapter.getCount() - 1);
    }

    /**
     * 给对话加上时间标签<br/>
     * 并不需要每条消息都显示时间，只需每5分钟显示一条<br/>
     */
    private List<MessageData> markTimeSeparators(List<MessageData> messages) {
        // Only labelled times are recorded here, so each message is compared with the latest
        // labelled time, not with the message just before it.
        List<Long> timeStatistics = new ArrayList<>();
        MessageData msgData;
        String timeStr = "";
        long dealTime;
        long lastTime;
        long timeDiff;
        DateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 0; i < messages.size(); i++) {
            msgData = messages.get(i);
            timeStr = msgData.getGetTime();
            try {
                dealTime = simpleTimeFormat.parse(timeStr).getTime();
                if (i == 0) {
                    timeStatistics.add(dealTime);
                    msgData.setShowTime(true);
                    messages.set(i, msgData);
                    continue;
                }
                lastTime = timeStatistics.get(timeStatistics.size() - 1);
                // Whole minutes since the last label, rounded down. Example: messages at 10:00,
                // 10:03, 10:06 and 10:07 give labels on 10:00 (first), none on 10:03 (3), one on
                // 10:06 (6), none on 10:07 (1).
                timeDiff = (dealTime - lastTime) / 1000 / 60;
                // Strictly greater, so a gap of exactly 5 minutes gets no label.
                if (timeDiff > 5) {
                    timeStatistics.add(dealTime);
                    msgData.setShowTime(true);
                    messages.set(i, msgData);
                }
            } catch (Exception e) {
                // A time that fails to parse leaves that message without a label and does not move
                // the reference time.
                e.printStackTrace();
            }
        }
        return messages;
    }

    /**
     * 请求初始化的对话消息内容
     */
    private void requestMessageList() {
        // initRequest is pointed at the user from the intent with request ID 59 and the from type;
        // this same object is what later reloads queue again.
        if (initRequest == null) {
            initRequest = new ActivityRequestContext();
        }
        initRequest.setRelationId(userId);
        initRequest.setRelationName(name);
        initRequest.setRequestID(59);
        initRequest.setType(fromType);
        relationId = initRequest.getRelationId();
        relationName = initRequest.getRelationName();
        titleNameView.setText(relationName);
        applyNotificationId(notificationId);
        // The first load goes out as a separate request with key-value parameters: user token,
        // relation id, page size 20 starting at 0, empty userId and isFree "0".
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(59);
        // initRequest cannot be null at this point, so relationId ends up equal to userId.
        relationId = initRequest == null ? userId : initRequest.getRelationId();
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueDatas.add(new KeyValueData("relationid", relationId));
        keyValueDatas.add(new KeyValueData("pageSize", 20));
        keyValueDatas.add(new KeyValueData("from", 0));
        keyValueDatas.add(new KeyValueData("userId", ""));
        keyValueDatas.add(new KeyValueData("isFree", "0"));
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    /**
     * 设置回复内容的列表，刷新后直接移动到最后一条记录
     * 接收消息，加载历史记录使用
     */
    public void setMsgList(List<MessageData> messages) {
        // Replaces rather than merges: rows added locally by addMsg disappear unless the reply
        // includes them.
        this.messages = messages;
        adapter.notifyDataSetChanged();
        msgListView.setSelection(adapter.getCount() - 1);
    }

    /**
     * 绑定文案
     */
    private void bindMessageText(MessageData msgItem, AutoSplitTextView meText) {
        if (msgItem == null) return;
        List<TopicContentData> topicContentDatas = msgItem.getContentList();
        // Messages with structured content get rich text built from every segment; others show
        // msgContent formatted by StringUtils2.
        if (topicContentDatas != null && topicContentDatas.size() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int j = 0; j < topicContentDatas.size(); j++) {
                builder.append(buildSpannableContent(
                        topicContentDatas.get(j), meText.getTextSize()));
                // setText runs on each pass with the growing builder, so the last pass shows all
                // segments.
                meText.setText(builder);
                // A movement method is needed for taps on ClickableSpan text to reach the span;
                // the highlight colour tints the tapped link.
                meText.setMovementMethod(SpanClickMovementMethod.getInstance());
                meText.setHighlightColor(0xFFC6CEDC);
            }
        } else {
            meText.setText(StringUtils2.formatContent(msgItem.getMsgContent()));
        }
    }

    /**
     * 点击展开收缩表情盘
     */
    private void toggleFacePanel() {
        // The panel is created once, on first use, bound to faceLayout and the operate listener.
        if (facePanel == null) {
            facePanel = new FacePanel(this, faceLayout);
            facePanel.setFaceOpreateListener(faceOperateListener);
        }
        if (faceVisible) {
            faceVisible = false;
            faceLayout.setVisibility(View.GONE);
        } else {
            // Opening the panel hides the soft keyboard first so the two never share the screen.
            hideInputManager(this);
            faceVisible = true;
            faceLayout.setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the send button, face button, input field and row layouts,
            // switched on view id.
            switch (v.getId()) {
                case R.id.sendBtn:
                    msgContent = msgInput.getText().toString();
                    // Sends the trimmed text with this screen's relation id and name.
                    requestSendMsg(relationId, relationName, msgContent.trim());
                    break;
                case R.id.meLayout:
                    MessageData selectedMsg = (MessageData) v.getTag();
                    break;
                case R.id.faceBtn:
                    toggleFacePanel();
                    break;
                case R.id.msgContent:
                    // Tapping the input closes the face panel, and the list jumps to its last row
                    // 100 ms later.
                    hideFacePanel();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            msgListView.setSelection(adapter.getCount() - 1);
                        }
                    }, 100);

                    break;
            }
        }
    };

    FacePanel.FaceOperateListener faceOperateListener = new FacePanel.FaceOperateListener() {
        @Override
        public void onFaceSelected(SpannableString spannString) {
            if (spannString != null)
                msgInput.append(spannString);
        }

        @Override
        public void onDeleteClick() {
            // Deletes backwards from the cursor and does nothing at position 0. Example: in
            // "ab[smile]" with the cursor at 9, the character before it is "]", lastIndexOf finds
            // "[" at 2, and characters 2 to 9 go, leaving "ab".
            int iCursorEnd = msgInput.getSelectionStart();
            String text = msgInput.getText().toString();
            if (iCursorEnd > 0) {
                // substring takes the character before the cursor. It equals "]" when the cursor
                // sits right after a "]", and then the whole bracketed token back to the last "["
                // before the cursor is deleted.
                if ("]".equals(text.substring(iCursorEnd - 1, iCursorEnd)))// 判断光标后是否是"]"
                {
                    int iCursorStart = text.lastIndexOf("[", iCursorEnd - 1);
                    Editable edit = msgInput.getText();
                    // With no "[" before the cursor, only the "]" itself is removed.
                    edit.delete(iCursorStart >= 0 ? iCursorStart : iCursorEnd - 1, iCursorEnd);
                } else// 直接将光标前一位删除
                {
                    Editable edit = msgInput.getText();
                    edit.delete(iCursorEnd - 1, iCursorEnd);
                }
            }
        }
    };

    // ----------------表情盘操作end--------------------

    private void setEvent() {
        msgListView.setOnItemLongClickListener(itemLongClickListener);
        sendBtn.setOnClickListener(clickListener);
        faceBtn.setOnClickListener(clickListener);
        msgInput.setOnClickListener(clickListener);
        // Any touch on the list closes the face panel and the keyboard; returning false lets the
        // list still scroll and handle its own clicks.
        msgListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFacePanel();
                hideInputManager(FundBullTalkRecordActivity.this);
                return false;
            }
        });
    }

    public void hideInputManager(Context context) {
        // getCurrentFocus can return null when no view has focus, and a context that is not an
        // Activity fails the cast; either exception is swallowed and the call does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    private void hideFacePanel() {
        faceVisible = false;
        faceLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The face panel always starts hidden when the screen comes back to the front.
        faceVisible = false;
        faceLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that case is ignored.
                unregisterReceiver(messageReceiver);
            } catch (IllegalArgumentException e) {
            }
            messageReceiver = null;
        }
    }

    @Override
    protected void goBack() {
        // Back first closes an open face panel; only a back press with the panel closed leaves the
        // screen.
        if (faceVisible) {
            faceVisible = false;
            faceLayout.setVisibility(View.GONE);
        } else {
            super.goBack();
        }
    }

    /**
     * 通过name 和userid来进行标识
     */

    private void readIntentExtras() {
        // Only a non-empty name extra triggers the first list request; userid, from and
        // notifactionId are stored for requestMessageList and the receiver.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        userId = intent.getStringExtra("userid");
        fromType = intent.getIntExtra("from", 0);
        String notifactionIdStr = intent.getStringExtra("notifactionId");
        if (notifactionIdStr != null)
            notificationId = Integer.parseInt(notifactionIdStr);
        if (name != null && !name.equals("")) {
            requestMessageList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so requestMessageList can fill initRequest before initData copies
        // from it; views are found before setEvent, and the receiver is registered last.
        readIntentExtras();
        initView();
        initData();
        setEvent();
        registerMessageReceiver();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.talk_record);
    }


    public final class ViewHolder {
        /**
         * Each row holds both a sent-by-me layout and an others layout; getView shows one and
         * hides the other.
         */
        RelativeLayout meLayout;
        AutoSplitTextView meText;
        TextView meTime;
        ImageView meImg;
        LinearLayout othersLayout;
        AutoSplitTextView othersText;
        TextView othersTime;
        ImageView othersImg;
    }

    private class MessageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MessageAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts the field directly, so a list swapped in by setMsgList is picked up on the
            // next notifyDataSetChanged.
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages != null && messages.size() > 0 ? messages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled views carry their holder as the tag, so child lookups happen once per
            // inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_talk_record, null);
                holder.meLayout = convertView.findViewById(R.id.meLayout);
                holder.meText = convertView.findViewById(R.id.meText);
                holder.meTime = convertView.findViewById(R.id.meTime);
                holder.meImg = convertView.findViewById(R.id.meImg);

                holder.othersLayout = convertView.findViewById(R.id.othersLayout);
                holder.othersText = convertView.findViewById(R.id.othersText);
                holder.othersTime = convertView.findViewById(R.id.othersTime);
                holder.othersImg = convertView.findViewById(R.id.othersImg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MessageData msgItem = messages.get(position);
            // Both time views are toggled together; only the one in the visible layout is seen.
            if (!msgItem.isShowTime()) {
                holder.meTime.setVisibility(View.GONE);
                holder.othersTime.setVisibility(View.GONE);
            } else {
                holder.meTime.setVisibility(View.VISIBLE);
                holder.othersTime.setVisibility(View.VISIBLE);
            }
            // msgType "0" marks a message sent by this user; any other value shows it as received.
            if (msgItem.getMsgType().equals("0")) {// 我发的消息
                holder.meLayout.setVisibility(View.VISIBLE);
                holder.othersLayout.setVisibility(View.GONE);
                StringUtils2.loadAvatar(msgItem.getLogoPhotoUrl(), holder.meImg, R.drawable.icon_default_avatar);
                holder.meTime.setText(msgItem.getGetTime());
                bindMessageText(msgItem, holder.meText);
                // The tag lets the shared click listener read the message back from the clicked
                // layout.
                holder.meLayout.setTag(msgItem);
                holder.meLayout.setOnClickListener(clickListener);
            } else { // 别人发的消息
                holder.meLayout.setVisibility(View.GONE);
                holder.othersLayout.setVisibility(View.VISIBLE);
                StringUtils2.loadAvatar(msgItem.getLogoPhotoUrl(), holder.othersImg, R.drawable.icon_default_avatar);
                holder.othersTime.setText(msgItem.getGetTime());
                bindMessageText(msgItem, holder.othersText);
                holder.othersImg.setOnClickListener(clickListener);
            }
            return convertView;
        }
    }

    @Override
    protected void refreshData() {
        // Shows dialog 0 and queues initRequest again to reload the conversation.
        showDialog(0);
        addRequestToRequestCache(initRequest);
    }

    public void requestSendMsg(String relationId, String relationName, String msg) {
        // Request 60 carries the relation id, relation name and the text as content.
        showDialog(0);
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(60);
        requestContext.setRelationId(relationId);
        requestContext.setRelationName(relationName);
        requestContext.setContent(msg);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void updateViewData(int requestID, String responseValue) {
        super.updateViewData(requestID, responseValue);
        // A null parse result is ignored; otherwise times are labelled and the list is replaced.
        if (requestID == 59) {
            List<MessageData> messages = MessageParser.parseMessageList(responseValue);
            if (messages == null) return;
            setMsgList(markTimeSeparators(messages));
        } else if (requestID == 60) {
            // Only the status, photo URL, time and message fields of the reply are used.
            UserData openAccountResponse = new Gson().fromJson(responseValue, UserData.class);
            if (openAccountResponse == null) return;
            String status = openAccountResponse.getStatus();
            String sendMsgPhotoUrl = openAccountResponse.getPhotoUrl();
            String sendMsgTime = openAccountResponse.getTime();
            if ("success".equals(status)) {// 接口调用成功
                // On success the input is cleared and a local copy of the sent message, msgType
                // "0", is appended so it shows at once.
                msgInput.getText().clear();
                MessageData msgData = new MessageData();
                msgData.setMsgType(String.valueOf(0));
                msgData.setMsgContent(msgContent);
                msgData.setLogoPhotoUrl(sendMsgPhotoUrl);
                msgData.setGetTime(sendMsgTime);
                addMsg(msgData); // 添加一条自己发消息到消息列表
            } else {
                if (!StringUtils2.isBlankString(openAccountResponse.getMessage())) {
                    ToastTool.showToast(openAccountResponse.getMessage());
                }
            }
            // The list is reloaded after both success and failure, so the local copy is then
            // replaced by the server's list.
            addRequestToRequestCache(initRequest);
        } else if (requestID == 275) {//删除单条消息
            // The message was recorded when the delete was queued. A reload may have replaced the
            // list since then, so a message no longer in it removes nothing.
            if (pendingDeletes.isEmpty()) {
                return;
            }
            // List.remove(Object) matches by equals, and the adapter refreshes only when a row was
            // actually removed.
            if (messages.remove(pendingDeletes.remove(0))) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 消息接收器
     */
    private final class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "new_message" broadcast reloads the whole conversation through initRequest
            // rather than adding just the new message.
            if ("new_message".equals(intent.getAction())) {
                applyNotificationId(notificationId);
                addRequestToRequestCache(initRequest);
            }
        }
    }


}
