/*
 * Shows a small chat-room overlay with three parts: a message list filled through appendMessage,
 * an input panel with an emoji face panel, and landscape-only controls that show or hide the list
 * and buttons. From onCreate to onDestroy it watches the chat-room receive stream, and it keeps
 * only custom messages that come from other accounts and belong to this room. Sending is passed to
 * the ChatRoomListener the host sets, and the edit box is cleared only when that listener reports
 * success. onCreate reads the room id from the arguments, so the fragment is expected to come from
 * newInstance. handleBackPressed lets the host close the face panel first, then the input panel.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicTextRenderer;
import com.talrevel.stock.data.manager.UserSession;

import com.talrevel.stock.chatroom.common.fragment.TFragment;
import app.face.EmojiSpanner;
import app.face.FacePanel;
import util3.StringUtils2;
import listutil.ListScroller;
import app.core.ViewFinder;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天室底部输入框部分
 */
public class ChatRoomSmallFragment extends TFragment {
    private ListView msgListView;
    private View inputLayout;
    private View faceLayout;
    private View editLayout;
    private EditText messageEdit;
    private ImageView faceButton;
    private Button sendButton;
    private CheckBox checkBox;
    /**
     * Backing list for MessageAdapter in arrival order; appendMessage adds at the end, matching
     * the scroll to the last row after each add.
     */
    private LinkedList<MessageWrap> messages = new LinkedList();
    private MessageAdapter adapter = new MessageAdapter();
    private ChatRoomSmallFragment.ChatRoomListener listener;
    private String roomId;
    private String userId;
    /**
     * 0 means not yet measured; the first layout pass that sees a nonzero height fixes it as the
     * one-line baseline.
     */
    private int editHeight = 0;

    /**
     * Runs once for each batch the SDK delivers; a null or empty batch is ignored.
     */
    private Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        public void onEvent(List<ChatRoomMessage> messages) {
            if(messages != null && !messages.isEmpty()) {
                Iterator iterator = messages.iterator();

                while(iterator.hasNext()) {
                    IMMessage message = (IMMessage)iterator.next();
                    // XOR with true negates the equality, so a message passes only if it is
                    // custom, comes from an account other than
                    // UserSession.getUserIdOrDevice(true), and belongs to this room.
                    if(message.getMsgType() == MsgTypeEnum.custom && (TextUtils.equals(message.getFromAccount(), UserSession.getUserIdOrDevice(true)) ^ true) && ChatRoomSmallFragment.this.isSameRoomMessage(message))
                        addMessage(message, false);
                }

            }
        }
    };
    private ViewFinder viewFinder;

    /**
     * The keys "room_id" and "userId" must match the ones onCreate reads back.
     */
    public static ChatRoomSmallFragment newInstance(String roomId, String userId) {
        ChatRoomSmallFragment fragment = new ChatRoomSmallFragment();
        Bundle arguments = new Bundle();
        arguments.putString("room_id", roomId);
        arguments.putString("userId", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.roomId = getArguments().getString("room_id");
        this.userId = getArguments().getString("userId");
        // Paired with the unregister in onDestroy, so the subscription lasts as long as the
        // fragment rather than its view.
        registerMessageObserver(true);
    }

    public void onDestroy() {
        super.onDestroy();
        registerMessageObserver(false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the panel makes initViews build a new FacePanel for the next view, bound to the
        // new faceLayout instead of the destroyed one.
        facePanel = null;
    }

    @Override
    public void requestData() {
    }

    @Override
    protected int getLayoutId()
    {
        return 0;
    }

    /**
     * The layout is inflated here directly; attachToRoot is false because the framework adds the
     * returned view to the container itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_small_fragment, container, false);
    }

    @Override
    protected void initView(View paramView) {
    }

    /**
     * By this point getView() is set, which initViews needs because findChildView returns null
     * without a view.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewFinder = new ViewFinder(view);

        msgListView = (ListView) view.findViewById(R.id.landMsgList); // 评论列表
        msgListView.setAdapter(adapter);

        // 说话 按钮
        viewFinder.findView(R.id.sayBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputPanel(); // 显示输入框
            }
        });

        // 全屏 按钮
        viewFinder.findView(R.id.fullBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ChatRoomSmallFragment.this.listener != null)
                    ChatRoomSmallFragment.this.listener.onFullScreenClicked();
            }
        });

        // 评论列表 的显示和隐藏
        ((ToggleButton)viewFinder.findView(R.id.commentBtn)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // setLandMessageListVisible reads this checked state to restore the list, so the
                // toggle also stores the user's choice.
                if (isChecked) {
                    viewFinder.findView(R.id.landMsgList).setVisibility(View.VISIBLE);
                } else {
                    viewFinder.findView(R.id.landMsgList).setVisibility(View.GONE);
                }
            }
        });

        initViews();
    }

    private void initViews() {

        inputLayout = findChildView(R.id.msgLayout);  // 输入框外层的布局
        messageEdit = (EditText) findChildView(R.id.msgContent); // 输入框
        faceButton = (ImageView) findChildView(R.id.faceBtn);  // 表情 按钮
        sendButton = (Button) findChildView(R.id.sendBtn);     // 发送 按钮
        faceLayout = findChildView(R.id.faceLayout); // 表情面板
        editLayout = findChildView(R.id.editLayout); // 输入框的背景布局
        checkBox = (CheckBox) findChildView(R.id.checkBox);

        // 监听输入框的高度 动态改变输入框的背景
        messageEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (editHeight == 0) {
                    editHeight = messageEdit.getMeasuredHeight();
                }
                // A height above the baseline means the text has wrapped: with a baseline of 40px,
                // a measured 80px selects the small-corner background.
                if (messageEdit.getMeasuredHeight() > editHeight) {
                    editLayout.setBackgroundResource(R.drawable.chat_room_input_small_corner_bg); // 当输入框 的行数大于1的时候为此动态背景
                } else {
                    editLayout.setBackgroundResource(R.drawable.chat_room_input_big_corner_bg); // 当输入框 的行数为1的时候为此动态背景
                }
            }
        });


        // Created once per view (onDestroyView clears it), so listeners are not attached twice.
        if (facePanel == null) {
            facePanel = new FacePanel(getActivity(), faceLayout);
            facePanel.setFaceOpreateListener(facePanelListener);
        }

        // Send path: it needs a live activity and a login, then checks the trimmed text, then
        // passes the untrimmed text to the listener.
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SystemBasicActivity activity = AppNavigator.activity;
                if (activity == null) return;
                // A true result stops the send here.
                if(UserSession.checkLoginOrBindType(activity, 1)) return;

                String text = ChatRoomSmallFragment.this.messageEdit.getText().toString();
                if(TextUtils.isEmpty(text.trim())) {
                    Toast.makeText(view.getContext(), "请输入内容后再发送", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed length must be under 500: 499 characters passes and 500 is rejected.
                if(text.trim().length() >= 500) {
                    Toast.makeText(view.getContext(), "输入的内容需小于500字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no listener nothing is sent and the input panel stays open.
                if(ChatRoomSmallFragment.this.listener != null) {
                    boolean ret = ChatRoomSmallFragment.this.listener.sendMessage(ChatRoomSmallFragment.this.roomId, text);
                    // On failure the text is kept so it can be sent again; the panel closes either
                    // way.
                    if(ret) {
                        ChatRoomSmallFragment.this.messageEdit.getText().clear();
                        ChatRoomSmallFragment.this.messageEdit.clearFocus();
                    }

                    hideInputPanel();
                }
            }
        });
        faceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ChatRoomSmallFragment.this.showFacePanel();
            }
        });
        // Tapping the edit box closes the face panel so it does not stay open beside the keyboard.
        messageEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ChatRoomSmallFragment.this.hideFacePanel();
            }
        });
        // Only the emoji and send controls are shown; the checkbox stays hidden.
        checkBox.setVisibility(View.GONE);
        faceButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    private void registerMessageObserver(boolean register) {
        // The same observer instance must be passed when unregistering, which is why it is kept in
        // a field.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this.messageObserver, register);
    }

    public void setListener(ChatRoomSmallFragment.ChatRoomListener listener) {
        this.listener = listener;
    }

    /**
     * A true result tells the caller the back press was consumed; a fragment that is not added
     * never consumes it.
     */
    public boolean handleBackPressed() {
        if(!isAdded()) return false;
        if(this.faceLayout != null && this.faceLayout.getVisibility() == View.VISIBLE) {
            this.hideFacePanel();
            return true;
        } else if(this.isInputPanelVisible()) {
            hideInputPanel();
            return true;
        } else {
            return false;
        }
    }

    public boolean isSameRoomMessage(IMMessage message) {
        // A null session id gives false even when roomId is null too.
        return message.getSessionType() == SessionTypeEnum.ChatRoom && message.getSessionId() != null && message.getSessionId().equals(this.roomId);
    }

    private boolean isLandscape() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        return this.getActivity().getResources().getConfiguration().orientation == 2;
    }

    /**
     * A custom message counts as an image only when its first content part has type 2; missing or
     * empty content does not count as an image.
     */
    private boolean isImageMessage(MessageWrap msg) {
        if(msg.getMessage().getMsgType() == MsgTypeEnum.custom) {
            ChatRoomCustomMessage customMessage = msg.getCustomMessage();
            if(customMessage.getContentFormat() == null || customMessage.getContentFormat().isEmpty()) {
                return false;
            }
            TopicContentData statusFormat = customMessage.getContentFormat().get(0);
            if(statusFormat != null && statusFormat.getMsgType() == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Parses the message; the local list is filled only through appendMessage.
     */
    private synchronized void addMessage(IMMessage message, boolean sendBoolean) {
        if(message == null) return;
        MessageWrap.getInstanceWithParse(message);
    }


    @SuppressWarnings("unchecked")
    protected <T extends View> T findChildView(int id) {
        // Returns null before onCreateView or after the view is destroyed; the cast is unchecked,
        // so a wrong target type fails at the caller with ClassCastException.
        return getView() != null ? (T)getView().findViewById(id) : null;
    }

    public void hideInputPanel() {
        if(!this.isAdded()) return;

        if (this.messageEdit != null) {
            this.messageEdit.clearFocus();
        }

        this.hideFacePanel();
        this.hideSoftInput(this.faceButton);
        this.inputLayout.setVisibility(View.GONE);
    }

    public boolean isInputPanelVisible() {
        return this.inputLayout == null?false:this.inputLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Expects initViews to have run, because inputLayout and messageEdit are used without null
     * checks.
     */
    public void showInputPanel() {
        this.inputLayout.setVisibility(View.VISIBLE);
        this.messageEdit.requestFocus();
        this.showSoftInput(true);
    }

    /**
     * Messages for another room, or messages that arrive while detached, are dropped; each add
     * refreshes the whole list and scrolls to the last row.
     */
    public void appendMessage(String roomId, MessageWrap msg) {
        if(this.isAdded() && msg != null) {
            if(!TextUtils.equals(this.roomId, roomId)) return;

            this.messages.add(msg);
            this.adapter.notifyDataSetChanged();
            ListScroller.scrollToBottom(this.msgListView);
        }
    }

    // 横屏时隐藏评论列表，或按评论按钮的状态恢复
    public void setLandMessageListVisible(boolean hidden) {
        if(!this.isAdded()) return;

        // In portrait the list is left unchanged.
        if(!this.isLandscape()) return;

        // true forces the list off; false restores it from commentBtn's checked state, so the
        // user's toggle choice survives.
        if(hidden) {
            viewFinder.findView(R.id.landMsgList).setVisibility(View.GONE);
        } else {
            viewFinder.findView(R.id.landMsgList).setVisibility((((ToggleButton) viewFinder.findView(R.id.commentBtn)).isChecked()) ? View.VISIBLE : View.GONE);
        }
    }

    // 是否显示评论 和说话
    public void setLandButtonsVisible(boolean visible) {
        if(!this.isAdded()) return;

        // In portrait the buttons are left unchanged.
        if(!this.isLandscape()) return;
        if(visible) {
            viewFinder.findView(R.id.commentBtn).setVisibility(View.VISIBLE);
            viewFinder.findView(R.id.sayBtn).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the buttons' space, so nearby views do not move.
            viewFinder.findView(R.id.commentBtn).setVisibility(View.INVISIBLE);
            viewFinder.findView(R.id.sayBtn).setVisibility(View.INVISIBLE);
        }
    }

    private FacePanel facePanel;
    /**
     * 显示表情面板
     */
    public void showFacePanel() {
        // The keyboard is hidden first and the panel is shown 50 ms later, so the panel appears
        // after the keyboard has started to close.
        hideSoftInput(faceButton);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                faceLayout.setVisibility(View.VISIBLE);
            }
        }, 50);
    }

    /**
     * 关闭表情面板
     */
    public void hideFacePanel() {
        faceLayout.setVisibility(View.GONE);
    }

    /**
     * Lets the face panel act as a keyboard for messageEdit, deleting text and inserting emoji.
     */
    private FacePanel.FaceOperateListener facePanelListener = new FacePanel.FaceOperateListener() {
        public void onDeleteClick() {
            // Deletes one character before the cursor, or a whole bracketed token. E.g. "hi[ok]"
            // with the cursor at 6: the last "[" before it is at 2, so delete(2, 6) leaves "hi".
            int start = messageEdit.getSelectionStart();
            String leftStr = messageEdit.getText().toString();
            if (start > 0) {
                // The character before the cursor, so a token is deleted wherever the cursor is.
                String left = leftStr.substring(start - 1, start);
                if ("]".equals(left)) {
                    int foredLength = leftStr.lastIndexOf("[", start - 1);
                    if (foredLength >= 0) {
                        messageEdit.getText().delete(foredLength, start);
                        return;
                    }
                }
                // If no "[" comes before a "]", this deletes only that one character.
                messageEdit.getText().delete(start - 1, start);
            }
        }

        public void onFaceSelected(SpannableString value) {
            if (value != null) {
                // The emoji is appended at the end of the text, not at the cursor, and is
                // converted to spans sized to the edit box's text size.
                messageEdit.append(EmojiSpanner.buildExpressionString(getActivity(), value.toString(), messageEdit.getTextSize()));
            }
        }
    };


    /**
     * A true result from sendMessage clears the input; the panel closes whatever it returns.
     */
    public interface ChatRoomListener {
        boolean sendMessage(String roomId, String text);

        void onFullScreenClicked();
    }

    /**
     * Item ids are simply positions in messages.
     */
    class MessageAdapter extends BaseAdapter {
        public int getCount() {
            return messages.size();
        }

        public Object getItem(int position) {
            return messages.get(position);
        }

        public long getItemId(int id) {
            return id;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ChatRoomSmallFragment.MessageAdapter.MessageViewHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_small_msg_item, parent, false);
                holder = new ChatRoomSmallFragment.MessageAdapter.MessageViewHolder();
                convertView.setTag(holder);
                holder.avatarImage = (ImageView)convertView.findViewById(R.id.img);
                holder.contentText = (TextView)convertView.findViewById(com.talrevel.stock.R.id.text);

            } else {
                holder = (ChatRoomSmallFragment.MessageAdapter.MessageViewHolder)convertView.getTag();
            }

            // The colour is set again on every bind because rows are reused.
            holder.contentText.setTextColor(ChatRoomSmallFragment.this.getResources().getColor(R.color.white));
            ChatRoomCustomMessage customMessage = messages.get(position).getCustomMessage();
            // Without a parsed custom message, the row shows the default avatar and empty text.
            if(customMessage == null) {
                holder.avatarImage.setImageResource(R.drawable.user_male);
                holder.contentText.setText("");
            } else {
                // Image messages show a fixed label instead of their content.
                if(isImageMessage(messages.get(position))) {
                    StringUtils2.loadImage(customMessage.getUserLogoUrl(), holder.avatarImage, R.drawable.user_male);
                    holder.contentText.setText(customMessage.getUserName() + ": [图片消息]");
                } else {
                    StringUtils2.loadImage(customMessage.getUserLogoUrl(), holder.avatarImage, R.drawable.user_male);
                    // With no content parts the row shows only "name: " and returns early.
                    if(customMessage.getContentFormat() == null || customMessage.getContentFormat().isEmpty()) {
                        holder.contentText.setText(customMessage.getUserName() + ": ");
                        return convertView;
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder(customMessage.getUserName() + ": ");
                    SpannableString ss;
                    // With no current activity, the row falls back to the first part's plain text
                    // without topic styling.
                    if (AppNavigator.activity != null)
                        ss = TopicTextRenderer.buildTopicSpannable(customMessage.getContentFormat().get(0), AppNavigator.activity, holder.contentText.getTextSize());
                    else
                        ss = new SpannableString(customMessage.getContentFormat().get(0).getText());

                    // A non-empty source message id marks a reply, rendered as "name: 回复@source
                    // name: text".
                    if(!TextUtils.isEmpty(customMessage.getSourceMsgId())) {
                        holder.contentText.setText(builder.append("回复@" + customMessage.getSourceUserName() + ": ").append(ss));
                    } else {
                        holder.contentText.setText(builder.append(ss));
                    }
                }
            }

            return convertView;
        }

        /**
         * Stored as the row view's tag so reused rows skip findViewById.
         */
        class MessageViewHolder {
            ImageView avatarImage;
            TextView contentText;
        }
    }
}
