/*
 * Runs a chat room's message list. It holds up to 1000 MessageWrap rows in one LinkedList that
 * backs a MessageAdapter in a RecyclerView, and it drives two floating hints: a count of unseen
 * messages and an @-mention notice. Live batches from onReceiveMessages are filtered and appended
 * at the tail. History is requested through pageHost.listener with lastMessageId as a cursor, and
 * onHistoryLoaded prepends it at the head, shifting any stored mention positions. The constructor
 * registers NIM status and attachment-progress observers that patch rows in place by uuid;
 * unobserveMessages unregisters them, and clearCallbacks drops pending delayed runnables.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talrevel.stock.chatroom.common.recycler.MessageRecyclerView;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;

import app.chat.ChatParams;
import adapter.HolderProvider;
import adapter.MessageAdapter;
import adapter.ScrollUtils;
import bus.MessageBus;
import app.chat.message.BaseMessageItem;
import app.recycler.MultiTypeViewHolder;
import chatroom.message.MessageViewHolderFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Acts as the adapter's HolderProvider, supplying view holders per position, and as the
 * pull-to-refresh listener that requests older history.
 */
public class ChatRoomMessageListPresenter implements HolderProvider, SwipeRefreshLayout.OnRefreshListener {

    private MessageAdapter adapter;
    private MessageRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The same list is handed to the adapter. Indexes from findMessageIndex, the positions passed
     * to refreshItemAt and the positions in mentionStack all point into it.
     */
    private LinkedList<MessageWrap> messages;

    private View atMentionLayout;
    private TextView atMentionText;
    private ImageView atCloseImg;

    private View newMsgLayout;
    private TextView newMsgText;
    private ImageView newMsgCloseImg;

    /**
     * Kept so the first history load can add it if setPendingMessage ran while the list was still
     * empty.
     */
    private MessageWrap pendingMessage;

    private Handler handler;
    private boolean refreshEnabled = false;
    private boolean historyEnabled = false;
    /**
     * Unseen messages counted for the hint. It is reset to 0 when the list reaches its last row or
     * the hint is clicked.
     */
    private int newMsgCount = 0;

    /**
     * Makes LIVE_SCOLL_START post once per scroll, not on every non-idle state change.
     */
    boolean scrolling = false;

    /**
     * Holds pending mentions with the newest on top. Each position is a list index, and
     * shiftMentionPositions moves it when rows are inserted above.
     */
    private Stack<MentionEntry> mentionStack = new Stack<>();

    /**
     * History cursor passed to onMessageUpdate. It starts at "0" and then takes the id of the last
     * element of each non-empty history batch.
     */
    private String lastMessageId = "0";

    // 是否首次加载数据
    private boolean firstLoad = true;

    // 加载更多前 recyclerView 的 scrollOffset 偏移
    private int scrollOffset = 0;

    private ChatParams pageHost;

    private View rootView;

    /**
     * Builds the views and registers the SDK observers right away, so each instance needs a
     * matching unobserveMessages call.
     */
    public ChatRoomMessageListPresenter(
            ChatParams chatInfo,
            View rootView,
            boolean enableRefresh,
            boolean enableHistory ) {
        this.pageHost = chatInfo;
        this.rootView = rootView;
        this.refreshEnabled = enableRefresh;
        this.historyEnabled = enableHistory;

        init();
    }

    private void initViews() {

        // 列表以及数据适配器初始化
        this.messages = new LinkedList<>();
        // Passes this presenter as the HolderProvider, so holder creation and view types come from
        // MessageViewHolderFactory via the overrides below.
        this.adapter = new MessageAdapter(pageHost.activity, messages, this);
        this.adapter.setListener(new MessageItemEventListener());
        this.recyclerView = rootView.findViewById(R.id.messageListView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(pageHost.activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);

        this.refreshLayout = rootView.findViewById(R.id.messageRefreshLayout);

        this.recyclerView.requestDisallowInterceptTouchEvent(true);
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.recyclerView.setAdapter(adapter);

        // Any touch on the list calls the host listener's onSendStart.
        recyclerView.setListViewEventListener(new MessageRecyclerView.OnInteractionListener() {
            @Override
            public void onInteract() {
                pageHost.listener.onSendStart();
            }
        });

        // 下拉刷新
        if (refreshEnabled) {
            // With refresh enabled, the first history page is requested here, during construction.
            // Otherwise the pull gesture is switched off entirely.
            refreshLayout.setOnRefreshListener(this);
            loadHistory();
        } else {
            refreshLayout.setEnabled(false);
        }

        // Finds the new-message layout and its text child in one expression. The @-mention layout
        // below reuses the same child ids.
        newMsgText = (TextView) (newMsgLayout = rootView.findViewById(R.id.newMsgLayout)).findViewById(com.talrevel.stock.R.id.text);
        newMsgCloseImg = newMsgLayout.findViewById(R.id.closeImg);
        newMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing counted the click is ignored. Otherwise it jumps to the first
                // unseen row: an adapter count of 50 and 3 unseen gives position 47.
                if (newMsgCount == 0) {
                    return;
                }
                newMsgLayout.setVisibility(View.GONE);

                ScrollUtils.scrollToPosition2(recyclerView, adapter.getCount() - newMsgCount, 0);
                newMsgCount = 0;
            }
        });
        newMsgCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the hint. newMsgCount stays, so the next batch adds to it and
                // shows the hint again.
                newMsgLayout.setVisibility(View.GONE);
            }
        });

        atMentionText = (TextView) (atMentionLayout = rootView.findViewById(R.id.atLayout)).findViewById(com.talrevel.stock.R.id.text);
        atCloseImg = atMentionLayout.findViewById(R.id.closeImg);
        atMentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click pops the newest mention and scrolls to it. refreshAtLayout then shows
                // or hides the notice for whatever is left.
                if (mentionStack.isEmpty()) {
                    atMentionLayout.setVisibility(View.GONE);
                    return;
                }

                MentionEntry entry = mentionStack.pop();
                refreshAtLayout();

                ScrollUtils.scrollToPosition2(recyclerView, entry.position, 0);
            }
        });
        atCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing drops every pending mention, not just the top one.
                mentionStack.clear();
                refreshAtLayout();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // END posts on every idle state. START posts only once until idle clears the flag
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    scrolling = false;
                    MessageBus.getInstance().post("LIVE_SCOLL_END","");
                }else{
                    if (!scrolling) {
                        MessageBus.getInstance().post("LIVE_SCOLL_START","");
                        scrolling = true;
                    }
                }

                // 查找最后完全可见和显示的项
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if( !(layoutManager instanceof LinearLayoutManager) ) return;
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastIndex = lm.findLastCompletelyVisibleItemPosition();
                int firstVisibleIndex = lm.findFirstVisibleItemPosition();

                if (mentionStack.isEmpty()) {

                    atMentionLayout.setVisibility(View.GONE);
                } else {

                    // Walks from the top of the stack down and removes mentions whose row lies
                    // between the first visible and the last completely visible position. Going
                    // backwards means a removal shifts only entries already visited.
                    for (int index = mentionStack.size() - 1; index >= 0; index--) {

                        MentionEntry entry = mentionStack.get(index);
                        int en = entry.position;
                        if (en >= firstVisibleIndex && en <= lastIndex) {

                            mentionStack.remove(entry);
                            refreshAtLayout();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {

                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // When the last completely visible row is the last message, the user has
                    // caught up, so the unseen count is cleared.
                    if (messages != null && !messages.isEmpty() && lastVisibleItem == messages.size() - 1) {
                        //滑动到最底部
                        newMsgCount = 0;
                        newMsgLayout.setVisibility(View.GONE);

                    }
                }
            }
        });
    }

    private void init() {
        initViews();

        handler = new Handler();

        observeMessages(true);
    }

    /**
     * True when the remote extension's sourceUserId equals the current user or device id, or when
     * its string form is "-1". A missing key becomes "null" and matches neither.
     */
    private boolean isMentionOfMe(IMMessage message) {

        Map<String, Object> map = message.getRemoteExtension();
        if (map == null) {
            return false;
        }
        Map<String, Object> extension = message.getRemoteExtension();
        if (extension == null) {
            return false;
        }
        if ((extension.containsKey("sourceUserId") &&
                extension.get("sourceUserId") != null &&
                TextUtils.equals(UserManager.getUserIdOrDevice(true), String.valueOf(extension.get("sourceUserId")))) ||
                TextUtils.equals("-1", String.valueOf(extension.get("sourceUserId")))) {

            return true;
        }
        return false;
    }

    /**
     * Removes every pending runnable on the handler, including delayed hint updates and delayed
     * scrolls. It always returns false.
     */
    public boolean clearCallbacks() {
        handler.removeCallbacksAndMessages(null);
        return false;
    }

    /**
     * *********************** 消息接收观察者 **********************
     */

    Observer<ChatRoomMessage> messageObserver = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage message) {
            // Status events from other sessions are dropped before any list lookup.
            if (isCurrentSession(message))
                updateMessageStatus(message);
        }
    };

    /**
     * Progress events are matched by uuid only. There is no session check.
     */
    Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            updateAttachmentProgress(progress);
        }
    };

    public void unobserveMessages() {
        observeMessages(false);
    }

    /**
     * Ratio of transferred to total using float division. For example, 512 of 2048 gives 0.25, and
     * a zero total gives NaN or Infinity rather than an exception. An unknown uuid returns before
     * anything changes.
     */
    private void updateAttachmentProgress(AttachmentProgress progress) {

        final int position = findMessageIndex(progress.getUuid());
        if (position < 0 || position >= messages.size()) {
            return;
        }
        IMMessage message = messages.get(position).getMessage();
        float progressValue = (float) progress.getTransferred() / progress.getTotal();
        adapter.setProgress(message, progressValue);

        refreshItemAt(position);
    }

    /**
     * Copies the new status and attachment status onto the stored message object. The attachment
     * itself is replaced only for audio messages.
     */
    private void updateMessageStatus(IMMessage message) {

        int position = findMessageIndex(message.getUuid());
        if (position < 0 || position >= messages.size()) {
            return;
        }
        IMMessage msg = messages.get(position).getMessage();
        msg.setStatus(message.getStatus());
        msg.setAttachStatus(message.getAttachStatus());
        if (msg.getAttachment() instanceof AudioAttachment) {
            msg.setAttachment(message.getAttachment());
        }

        refreshItemAt(position);
    }

    private class MessageItemEventListener implements MessageAdapter.OnMessageActionListener {

        @Override
        public boolean onItemLongClick(View listView, View viewItem, IMMessage item) {
            // Long clicks are always consumed and do nothing.
            return true;
        }

        @Override
        public void onItemClick(IMMessage message) {
            // Outgoing failed messages and unsent outgoing non-file messages are resent. Outgoing file
            // messages with no local path or thumbnail, and every incoming message, go to
            // onAttachmentMissing.
            if (message.getDirect() == MsgDirectionEnum.Out) {

                // Outgoing failed messages are always resent. An outgoing file message is never
                // resent from here, whatever its status.
                if (message.getStatus() == MsgStatusEnum.fail) {

                    resendMessage(message);
                } else {

                    if (message.getAttachment() instanceof FileAttachment) {

                        FileAttachment attachment = (FileAttachment) message.getAttachment();
                        if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {

                            onAttachmentMissing(message);
                        }
                    } else if (message.getStatus() != MsgStatusEnum.success) {

                        resendMessage(message);
                    }
                }
            } else {

                onAttachmentMissing(message);
            }
        }

        private void onAttachmentMissing(IMMessage message) {
        }

        /**
         * 重发消息到服务器
         */
        private void resendMessage(IMMessage message) {

            int index = findMessageIndex(message.getUuid());
            if (index >= 0 && index < messages.size()) {

                messages.get(index).getMessage().setStatus(MsgStatusEnum.sending);
                refreshItemAt(index);
            }

            NIMClient.getService(ChatRoomService.class)
                    .sendMessage((ChatRoomMessage) message, true);
        }
    }

    public boolean isCurrentSession(IMMessage message) {

        // A message with a null session id never matches.
        return message.getSessionType() == pageHost.sessionType && message.getSessionId() != null
                && message.getSessionId().equals(pageHost.sessionId);
    }

    /**
     * Keeps only custom-type messages from other accounts in the current session. atBottom is
     * measured before any rows are added, so auto-scroll follows only a user who was already at
     * the bottom.
     */
    public void onReceiveMessages(List<ChatRoomMessage> messages) {

        if (messages == null || messages.isEmpty()) return;

        boolean newAdded = false;
        final boolean atBottom = ScrollUtils.isAtBottom(recyclerView);
        final List<IMMessage> newMessages = new ArrayList<>(messages.size());
        for (IMMessage message : messages) {

            if (message.getMsgType() != MsgTypeEnum.custom) continue;

            if (TextUtils.equals(message.getFromAccount(), UserManager.getUserIdOrDevice(true))) continue;

            if (isCurrentSession(message)) {

                MessageWrap msgWrap = MessageWrap.getInstanceWithParse(message);

                // A rejected message stops the rest of the batch. Rows already added still go
                // through the notify, scroll and hint steps below.
                if (!pageHost.listener.shouldShow(msgWrap)) break;

                addWrap(msgWrap, false);
                newAdded = true;

                newMessages.add(message);
            }
        }

        // Returns when nothing was kept, so no notify, scroll or hint happens for a batch with no
        // kept messages.
        if (newMessages.isEmpty()) {
            return;
        }

        if (newAdded) {
            adapter.notifyDataSetChanged();
        }

        if (isCurrentSession(newMessages.get(newMessages.size() - 1))) {

            // A user who was at the bottom is carried to the new last row, and both hints are
            // skipped.
            if (atBottom) {

                ScrollUtils.scrollToLast(recyclerView);
                return;
            }
        }

        // new messages arrive, show
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after a 300 ms delay. updateNewMessageHint checks the bottom position again
                // at that time.
                updateNewMessageHint(newMessages);
                showAtMention(newMessages);
            }
        }, 300);
    }


    /**
     * 加载历史消息
     */
    private void loadHistory() {
        // Records the first visible row's top before asking for more, so appendHistory can keep
        // the view in place after prepending.
        recordScrollOffset();
        pageHost.listener.onMessageUpdate( pageHost.sessionId, lastMessageId);
    }

    public void onLoadHistoryFailed() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ToastTool.showToast("加载历史消息失败");
    }

    /**
     * An empty or null result means there is no more history. A blank text message marked success
     * is inserted at the head, pull refresh is switched off and mentions shift down by one.
     */
    public void onHistoryLoaded(List<MessageWrap> result) {

        if (refreshLayout != null) {

            refreshLayout.setRefreshing(false);
        }

        // 首次加载时加入待显示的消息
        if (firstLoad) {

            // Uses contains, so the pending message is not added a second time if
            // setPendingMessage already appended it.
            if (pendingMessage != null && !messages.contains(pendingMessage))
                addWrap(pendingMessage, false);
        }

        if (result != null && !result.isEmpty()) {

            appendHistory(result);
            return;
        }

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(pageHost.sessionId, "");
        message.setStatus(MsgStatusEnum.success);
        addIMMessage(message, true);

        refreshLayout.setEnabled(false);
        shiftMentionPositions(1);
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Prepends a history page. On the first load it also removes live rows that match any history
     * row by isTheSame, so messages that arrived before history are not shown twice.
     */
    private void appendHistory(List<MessageWrap> result){
        if (result == null || result.isEmpty()){
            return;
        }

        // After addWraps inserts each row at index 0, this last element ends up as the topmost
        // row. For example, [m1,m2,m3] becomes m3,m2,m1 followed by the old rows.
        lastMessageId = result.get(result.size() - 1).getCustomMessage().getId();

        int duplicate = 0;
        if (messages.size() > 0 && firstLoad) {
            LinkedList<MessageWrap> oldMessages = new LinkedList<>();
            oldMessages.addAll(messages);
            for (MessageWrap newMsg : result) {

                for (MessageWrap oldMsg : messages) {

                if (oldMsg.getCustomMessage() == null) continue;

                    if (oldMsg.getCustomMessage().isTheSame(newMsg.getCustomMessage())) {
                        oldMessages.remove(oldMsg);
                    }
                }
            }
            // Number of live rows removed as matches. With 5 live rows, 2 matches and 10 history
            // rows, duplicate is 2, and mentions shift by the net change of 8.
            duplicate = messages.size() - oldMessages.size();
            messages.clear();
            messages.addAll(oldMessages);
        }

        addWraps(result, true);
        shiftMentionPositions(result.size() - duplicate);

        if (firstLoad) {
            scrollToBottomDelayed();
        } else {
            // On later loads no duplicates are removed, so the previous top row now sits at
            // result.size(). That index is passed with the recorded offset plus 50.
            ScrollUtils.scrollToPosition2(recyclerView, result.size(), scrollOffset + 50);
        }

        // Cleared only after a non-empty batch. An empty first result leaves firstLoad set.
        firstLoad = false;
    }

    /**
     * Appends, notifies and always scrolls to the last row, whatever the current scroll position.
     */
    public void addMessage(MessageWrap message) {
        addWrap(message, false);
        adapter.notifyDataSetChanged();
        ScrollUtils.scrollToLast(recyclerView);
    }

    /** implements HolderProvider start **/

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public MultiTypeViewHolder getViewHolder(Class<? extends MultiTypeViewHolder> cls) {
        return MessageViewHolderFactory.createHolder(cls, pageHost.activity);
    }

    @Override
    public int getViewTypeCount() {
        return MessageViewHolderFactory.getViewTypeCount();
    }

    @Override
    public void onRefresh() {
        loadHistory();
    }

    @Override
    public Class<? extends MultiTypeViewHolder> viewHolderAtPosition(int position) {
        // Picks the holder class from the MessageWrap at that index.
        return MessageViewHolderFactory.getHolderClass(messages.get(position));
    }

    /** implements HolderProvider end **/


    public void onShow() {
    }

    public void onHide() {

    }

    /**
     * true registers and false unregisters both observers. The same field instances are passed
     * each time so the SDK can match them.
     */
    private void observeMessages(boolean event) {

        ChatRoomServiceObserver service = NIMClient.getService(ChatRoomServiceObserver.class);
        service.observeMsgStatus(messageObserver, event);
        service.observeAttachmentProgress(progressObserver, event);
    }

    /**
     * Hides the notice when no mention is pending. Otherwise it shows a fixed label.
     */
    private void refreshAtLayout() {
        if (mentionStack.isEmpty()) {
            atMentionLayout.setVisibility(View.GONE);
            return;
        }

        MentionEntry entry = mentionStack.peek();
        if (entry == null) {
            return;
        }

        atMentionText.setText("有人@了你");
        if (atMentionLayout.getVisibility() != View.VISIBLE) {
            atMentionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes at most one mention per batch, the first one found. Its position assumes the batch
     * fills the last rows: count 40, batch of 3 and a match at i=1 gives 38.
     */
    private void showAtMention(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        for (int i = 0; i < messages.size(); i++) {
            IMMessage message = messages.get(i);

            if (message.getRemoteExtension() == null) {
                continue;
            }

            Map<String, Object> remoteExt = message.getRemoteExtension();
            if (remoteExt == null) {
                continue;
            }

            if (!isMentionOfMe(message)) {
                continue;
            }
            int position = adapter.getCount() - messages.size() + i;
            MentionEntry entry = new MentionEntry(position, remoteExt.get("userName") + "@了你");
            mentionStack.push(entry);
            break;
        }

        refreshAtLayout();
    }


    /**
     * Away from the bottom, a batch made only of mentions is not counted while the count is zero,
     * since the @ notice covers it. 120 unseen displays as "99+条新消息".
     */
    private void updateNewMessageHint(List<IMMessage> newMessages){
        if (newMsgLayout == null) {
            return;
        }

        boolean bottom = ScrollUtils.isAtBottom(recyclerView);
        if (bottom) {
            newMsgCount = 0;
            newMsgLayout.setVisibility(View.GONE);
            return;
        } else {
            if (newMessages == null || newMessages.isEmpty()){
                return;
            }
            if (newMsgCount == 0) {
                // 全部都是@我的消息时不显示新消息提示
                boolean allMentions = true;
                for (IMMessage message : newMessages) {
                    if (!isMentionOfMe(message)) {
                        allMentions = false;
                        break;
                    }
                }
                if (allMentions) {
                    return;
                }
            }
            newMsgCount += newMessages.size();
            newMsgText.setText("" + (newMsgCount > 99 ? "99+" : String.valueOf(newMsgCount)) + "条新消息");
            newMsgLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Adds offset to every stored position, because rows inserted at the head push existing rows
     * down.
     */
    private void shiftMentionPositions(int offset) {
        if (mentionStack.isEmpty()) {
            return;
        }

        for (MentionEntry entry : mentionStack) {
            entry.position += offset;
        }
    }

    /**
     * Posts to the UI thread. Only an item that ScrollUtils.findItem returns as a BaseMessageItem
     * is refreshed.
     */
    private void refreshItemAt(final int position) {
        pageHost.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (position < 0) {
                    return;
                }

                Object item = ScrollUtils.findItem(recyclerView, position);
                if (item instanceof BaseMessageItem) {
                    ((BaseMessageItem) item).refresh();
                }
            }
        });
    }

    /**
     * Stores the top pixel of the first visible row. If that index is 0 or has no view, the
     * previous value is kept.
     */
    private void recordScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int index = layoutManager.findFirstVisibleItemPosition();
        if (index > 0 && layoutManager.findViewByPosition(index) != null) {
            scrollOffset = layoutManager.findViewByPosition(index).getTop();
        }
    }

    /**
     * Linear scan that returns the first index whose uuid matches, or -1 if there is none.
     */
    private int findMessageIndex(String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            IMMessage message = messages.get(i).getMessage();
            if (TextUtils.equals(message.getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Wraps the message. At 1000 rows, poll drops the first row before the insert, whether the new
     * row goes to the head or the tail.
     */
    public synchronized void addIMMessage(IMMessage message, boolean addHead) {

        if (message == null) {
            return;
        }

        if (messages.size() >= 1000) {
            messages.poll();
        }
        if (addHead) {
            messages.add(0, MessageWrap.getInstanceWithParse(message));
        } else {

            messages.add(MessageWrap.getInstanceWithParse(message));
        }
    }

    /**
     * Same 1000-row cap as addIMMessage. A null wrap is ignored.
     */
    public synchronized void addWrap(MessageWrap wrap, boolean addHead) {

        if (wrap == null) {
            return;
        }

        if (messages.size() >= 1000) {
            messages.poll();
        }
        if (addHead) {
            messages.add(0, wrap);
        } else {
            messages.add(wrap);
        }
    }

    /**
     * With addHead each wrap goes to index 0 in turn, so the batch ends up in reverse order above
     * the old rows.
     */
    public synchronized void addWraps(List<MessageWrap> wraps, boolean addHead) {

        if (wraps == null || wraps.isEmpty()) return;

        for (MessageWrap wrap : wraps) {
            addWrap(wrap, addHead);
        }
    }

    /**
     * Waits 200 ms before scrolling to the last row.
     */
    public void scrollToBottomDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ScrollUtils.scrollToLast(recyclerView);
            }
        }, 200);
    }

    /**
     * While the list is empty the message is only stored, and the first history load adds it.
     * Otherwise it is appended right away without notifying the adapter.
     */
    public synchronized void setPendingMessage(MessageWrap message) {

        pendingMessage = message;

        if (messages.size() == 0) return;

        addWrap(message, false);
    }

    /**
     * position is mutable so that prepends and scroll checks can update or remove entries in
     * place.
     */
    static class MentionEntry {

        int position;
        String text;

        public MentionEntry(int position, String text) {
            this.position = position;
            this.text = text;
        }
    }
}
