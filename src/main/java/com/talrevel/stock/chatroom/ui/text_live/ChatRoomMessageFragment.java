/*
 * Shows the messages of one chat room. onCreate reads the room id, user id and flags from the
 * arguments. onActivityCreated then registers the receive-message observer and builds a
 * ChatRoomMessageListPresenter on the inflated view. Each incoming batch goes through
 * messageObserver, which can filter it by the sender's first user icon, before it reaches the
 * presenter; addMessage injects messages produced locally. The fragment also acts as the
 * presenter's ChatMessageListener: it relays send-start and room-entered events to a
 * MessageListener that the host sets, and it forwards pause, resume and destroy to the presenter.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.talrevel.stock.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;

import java.util.ArrayList;
import java.util.List;

import com.talrevel.stock.chatroom.common.fragment.TFragment;
import app.chat.ChatMessageListener;
import app.chat.ChatParams;
import app.chatroom2.AppSession;
import app.core.JsonParser;

public class ChatRoomMessageFragment extends  TFragment implements ChatMessageListener{

    /**
     * Callbacks to the hosting screen; the fragment calls them from onSendStart and
     * onMessageUpdate.
     */
    public interface  MessageListener {
        void onRoomEntered(String roomId, String userId, boolean visibleRoom);
        void hideKeyboard();
        void clearInput();
    }

    private MessageListener listener;

    private String roomId;
    private String userId;
    /**
     * Guards sendWelcomeMessage so the welcome is injected at most once per fragment instance; it
     * is set before parsing, so a parse failure is not retried.
     */
    private boolean welcomeSent = false;
    /**
     * Read from the "bool" argument. When true, incoming batches are filtered by icon and
     * addMessage drops local messages; it is also reported as visibleRoom in onRoomEntered.
     */
    private boolean filterIcons = false;
    private boolean isVipRoom = false;
    private boolean isHkusRoom = false;

    /**
     * Stays null until setupChat runs; clearMessages and appendMessages dereference it directly,
     * so they must not be called before onActivityCreated.
     */
    protected ChatRoomMessageListPresenter messageView;

    /**
     * The argument keys written here must match those read in onCreate; filterIcons is stored
     * under the key "bool".
     */
    public static ChatRoomMessageFragment newInstance(String roomId, String userId,
                                                      boolean filterIcons,
                                                      boolean isVipRoom,
                                                      boolean isHkusRoom) {
        ChatRoomMessageFragment fragment = new ChatRoomMessageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("room_id", roomId);
        arguments.putBoolean("bool", filterIcons);
        arguments.putBoolean("isVipRoom", isVipRoom);
        arguments.putBoolean("is_hkus_room", isHkusRoom);
        arguments.putString("userId", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void initState() {

    }

    @Override
    public void requestData() {

    }

    /**
     * Registers the observer first, then builds the presenter only if none exists yet. Finally it
     * tints the root view according to isVipRoom.
     */
    private void setupChat() {
        if (!isAdded()) {
            return;
        }

        startChat();
        if (messageView == null) {
            // Passing this as the listener is how the presenter calls back into onSendStart,
            // shouldShow and onMessageUpdate.
            ChatParams params = new ChatParams(getActivity(), roomId, SessionTypeEnum.ChatRoom, this, userId, isVipRoom);
            messageView = new ChatRoomMessageListPresenter(params,  getView(), true, filterIcons);
        }

        if (getView() != null) {
            getView().setBackgroundColor(getResources().getColor(isVipRoom ? R.color.chat_room_fee_bg : R.color.chat_room_free_bg));
        }
    }

    /**
     * true adds the observer and false removes it; startChat and onDestroy form the pair.
     */
    private void observeMessages(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, register);
    }

    /**
     * Drops empty batches, and drops everything that arrives before the presenter exists.
     */
    Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) { return; }
            if (messageView == null) { return; }
            if (filterIcons) {
                List<ChatRoomMessage> msgs = new ArrayList<>();
                for (ChatRoomMessage message : messages) {
                    // In filtered mode, a message that cannot be parsed or has no custom payload
                    // is dropped.
                    MessageWrap messageWrap = MessageWrap.getInstanceWithParse(message);
                    if (messageWrap == null || messageWrap.getCustomMessage() == null) continue;

                    // a parsed message without user icons is skipped
                    if (messageWrap.getCustomMessage().getUserIcons() != null
                            && !messageWrap.getCustomMessage().getUserIcons().isEmpty()) {
                        // Only the first icon decides. Example: with icons [11, 9], the message is
                        // dropped in a non-HKUS room because 11 is not 9, but it is kept in an
                        // HKUS room, which accepts 9, 11 and 12.
                        int icon = messageWrap.getCustomMessage().getUserIcons().get(0);
                        if (!isHkusRoom) {
                            if (icon == 9){
                                msgs.add(message);
                            }
                        } else {
                            if (icon == 9 ||
                                    icon == 11 ||
                                    icon == 12){
                                msgs.add(message);
                            }
                        }
                    } else continue;
                }
                // The filtered list is handed over even when nothing passed the filter.
                messageView.onReceiveMessages(msgs);
            } else {
                messageView.onReceiveMessages(messages);
            }
        }
    };

    /**
     * Clears the input and hides the keyboard through the host; does nothing if no listener is
     * set.
     */
    @Override
    public void onSendStart() {
        //清除输入，收起键盘等
        if(listener != null){
            listener.clearInput();
            listener.hideKeyboard();
        }
    }

    /**
     * Scrolls the list to the bottom after a delay; does nothing before the presenter exists.
     */
    public void clearView() {
        if(messageView!=null) {
            messageView.scrollToBottomDelayed();
        }
    }

    @Override
    protected void initView(View showView) {}

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * initState is empty, so in practice this only registers the message observer.
     */
    protected void startChat() {
        initState();
        observeMessages(true);
    }

    public void resetChat() {
        clearView();
    }

    /**
     * Delegates to the presenter's onLoadHistoryFailed.
     */
    public void clearMessages() {
        messageView.onLoadHistoryFailed();
    }

    /**
     * Passes a loaded history batch to the presenter.
     */
    public void appendMessages(List<MessageWrap> messages) {
        messageView.onHistoryLoaded(messages);
    }

    /**
     * Requires that the fragment is attached, that the presenter exists, that targetId matches
     * this room and that the room is not filtered. Example: targetId "a" with roomId "b" is
     * ignored. TextUtils.equals treats two nulls as a match.
     */
    public void addMessage(String targetId, MessageWrap msg) {
        if (!isAdded()) { return; }
        if (messageView == null) {
            return;
        }
        if (!TextUtils.equals(targetId, roomId)) { return; }
        if (filterIcons) { return; }
        messageView.addMessage(msg);
    }

    public void setListener(MessageListener listener){
        this.listener= listener;
    }

    /**
     * Returns false before the presenter exists; otherwise it returns whatever the presenter's
     * clearCallbacks returns.
     */
    public boolean hasMessages() {
        return messageView != null && messageView.clearCallbacks();
    }

    /**
     * setupChat runs here because the presenter needs getView(), which exists once onCreateView
     * has returned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("activities", "MessageFragment # onActivityCreated() # savedInstanceState == "
                + (savedInstanceState == null ? "null" : savedInstanceState));
        setupChat();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("activities", "MessageFragment # onCreate() # savedInstanceState == "
                + (savedInstanceState == null ? "null" : savedInstanceState));

        // getArguments() is dereferenced, so the fragment must be built through newInstance.
        // "bool" has no explicit default and reads false when absent.
        roomId = getArguments().getString("room_id");
        filterIcons = getArguments().getBoolean("bool");
        isVipRoom = getArguments().getBoolean("isVipRoom", false);
        isHkusRoom = getArguments().getBoolean("is_hkus_room", false);
        userId = getArguments().getString("userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
        Log.d("activities", "MessageFragment # onCreateView() # savedInstanceState == "
                + (savedInstanceState == null ? "null" : savedInstanceState));
        return inflater.inflate(R.layout.chat_room_message_fragment3, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("activities", "MessageFragment # onDestroy()");
        // Undoes the registration made in startChat and stops the presenter's own observation.
        observeMessages(false);
        if (messageView != null) {
            messageView.unobserveMessages();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("activities", "MessageFragment # onPause()");
        if (messageView != null) {
            messageView.onHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("activities", "MessageFragment # onResume()");
        if (messageView != null) {
            messageView.onShow();
        }
    }

    /**
     * Reads the "welcome" entry of the room extension and builds a local custom message from it.
     * The message is marked successful, its sender comes from the payload, and it goes to the
     * presenter as a pending message.
     */
    public void sendWelcomeMessage(ChatRoomInfo info) {
        if (info == null || messageView == null) { return; }
        if (welcomeSent) { return; }

        if (info.getExtension() != null && info.getExtension().containsKey("welcome")) {
            welcomeSent = true;
            // The extension value is a generic object; turning it into JSON text lets it be parsed
            // back into the typed ChatRoomCustomMessage.
            String welcome = JsonParser.getInstance().toJson(info.getExtension().get(
                "welcome")).toString();
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
            message.setStatus(MsgStatusEnum.success);

            try {
                ChatRoomCustomMessage chatRoomCustomMessage = JsonParser.getInstance().parse(
                        welcome, ChatRoomCustomMessage.class);
                message.setFromAccount(chatRoomCustomMessage.getUserId());
                MessageWrap instance = MessageWrap.getInstance(
                        message, chatRoomCustomMessage);
                messageView.setPendingMessage(instance);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.e("chat", "欢迎语json解析异常");
            }
        }
    }

    /**
     * Accepts every message wrap passed in.
     */
    @Override
    public boolean shouldShow(MessageWrap messageWrap) {
        AppSession.getAuthService();
        return true;
    }

    /**
     * Relays the room and user to the host, with filterIcons as the visibleRoom flag.
     */
    @Override
    public void onMessageUpdate(String roomId, String userId) {
        if(listener != null) {
            listener.onRoomEntered(roomId, userId, filterIcons);
        }
    }
}
