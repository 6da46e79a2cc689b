/*
 * Shows a paged list of replies addressed to the signed-in user, lets them answer any reply from a
 * bottom input bar with an emoji panel, and lets them hide or restore replies from a person, a
 * post or a comment. Every server call goes through the base activity's request cache with a
 * request ID, and updateViewData routes each result back by that ID: 606 loads a page, 525 sends a
 * comment reply, 598 hides and 608 restores, while post replies go out on a worker thread that
 * reports through sendHandler. Tapping a row's reply or more button stores that row in
 * currentLikeData, and the send path, blackHandler and the result branches all read it later.
 * blackHandler also passes blackType, targetId and type from the popup choice to the later confirm
 * message, so those fields must be set before the confirm arrives. A global layout listener on the
 * window works out whether the keyboard is showing from the visible frame and scrolls the tapped
 * row above the input bar.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.BaseDataResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LikemeData.LikeData;
import com.talrevel.stock.data.entity.ReplymeData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.TopicTextRenderer;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.TwoSelectionPopup;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.face.EmojiSpanner;
import app.face.FacePanel;

import app.ui.util.FloatingPanel;
import app.ui.util.KeyboardUtil;

import json2.JsonParser;

import util3.FileUploader;
import util3.StringUtils2;
import util3.ViewResizer;

import java.util.ArrayList;
import java.util.List;

public class ReplymeActivity extends SystemBasicRecyclerActivity implements View.OnClickListener, TwoSelectionPopup.LikeReloadListener {
    View bottomLayout;
    View editLayout;
    EditText contentEdit;
    View emojiBtn;
    View sendBtn;
    /**
     * One-based page number sent as "index" by refreshData; pullDownRefresh resets it to 1 and
     * pullUpRefresh increments it, and updateViewData replaces the list only when it is 1 and
     * appends otherwise.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private ReplymeData replymeData;
    private LikeAdapter likeAdapter;
    /**
     * Backing list for LikeAdapter; a first-page result replaces this reference with the parsed
     * list instead of copying into it, so nothing else should keep the old reference.
     */
    private List<LikeData> likeList = new ArrayList<>();
    private int clickedPosition = 0;
    private View currentItemView;
    /**
     * Row the user last acted on, set by a row's reply or more button; sending a reply and every
     * hide or restore step read it, and sendReply sends nothing while it is null.
     */
    private LikeData currentLikeData;
    /**
     * Sum of the bottom input bar's height and the reported keyboard height, used as the threshold
     * for scrolling the tapped row into view.
     */
    private int keyboardHeight = 0;
    /**
     * Set while a post reply is in flight so a second tap cannot start another upload thread; only
     * sendHandler clears it, on either success or failure.
     */
    private boolean sending = false;
    private String replyUrl = "https://bbsapi.forum.example/api/bbspost_app.ashx";
    private FacePanel faceView;
    private View faceLayout;

    /**
     * Handles the emoji button, the send button and the title bar's manage button, which setEvent
     * wires to this listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.emoji_btn) {
                sendBtn.setVisibility(View.VISIBLE);
                toggleFacePanel();

            } else if (i == R.id.sendBtn) {
                // When checkLoginOrBind reports true the tap stops here and nothing is sent or
                // cleared.
                if (UserSession.checkLoginOrBind(ReplymeActivity.this)) {
                    return;
                }
                if (StringUtils2.isNullOrEmpty(contentEdit.getText().toString().trim())) {
                    return;
                }
                // The reply is sent before the field is cleared because sendCommentReply reads the
                // text from contentEdit itself rather than from its argument.
                sendReply(contentEdit.getText().toString().trim());
                contentEdit.getText().clear();
                StringUtils2.hideSoftInput(ReplymeActivity.this, contentEdit);
                updateFacePanel();

            } else if (i == R.id.talkBtn) {
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                // Type 1 is passed on to BlackListManagerActivity in the request context.
                activityRequestContext.setType(1);
                moveNextActivity(BlackListManagerActivity.class, activityRequestContext);
            }
        }
    };
    /**
     * Set on the recycler view so that touching the list hides the send button, the input bar, the
     * keyboard and the emoji panel together.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            sendBtn.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            StringUtils2.hideSoftInput(ReplymeActivity.this, contentEdit);
            updateFacePanel();
            // Returning false leaves the event unconsumed, so the list still scrolls and rows
            // still receive clicks.
            return false;
        }
    };
    /**
     * Receives the result of a post reply: what 0 means success and what 1 means failure, whose
     * Bundle may carry a "message" string shown in place of the network hint.
     */
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    msg.getData();
                    ToastTool.showToast("发送成功");
                    contentEdit.setText("");
                    // Clearing the flag here is what allows the next post reply to be sent.
                    sending = false;
                    break;
                case 1:
                    Bundle data0 = msg.getData();
                    String message = data0.getString("message");
                    if (message != null) {
                        ToastTool.showToast(message);
                    } else {
                        ToastTool.showToast("请检测网络状态");
                    }
                    sending = false;
                    // Only the failure branch closes dialog 0.
                    closeDialog(0);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Content type of the row last passed in a blackHandler message; it stays at its last value
     * when a message carries no row, as the confirm message may.
     */
    int type = 1;
    /**
     * Drives the hide and restore flow; the popup and the confirmation dialog are both given this
     * handler, what 1001 is the person choice, what 1002 is the post or comment choice and what 0
     * is the confirm step.
     */
    Handler blackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj may be null, in which case type keeps the value stored by the earlier choice
            // message.
            LikeData likeData = (LikeData) msg.obj;
            if (likeData != null) {
                type = likeData.getBbsInfo().getType();
            }
            switch (msg.what) {
                // Confirm step: records blackType on the current row if it is not already there,
                // so icons can update at once, then sends request 598 with the blackType and
                // targetId chosen earlier; a failed 598 takes that entry back.
                case 0:
                    if (!(currentLikeData.getUserInfo().getBlackUserType().contains(blackType))) {
                        currentLikeData.getUserInfo().getBlackUserType().add(blackType);
                    }

                    submitBlackType(type);
                    break;
                // Person choice: kind 1 targets the reply author's user ID. If the row already
                // hides this person, the kind is taken off locally and a restore request 608 is
                // sent without any dialog; otherwise a confirmation dialog is shown.
                case 1001:
                    blackType = 1;
                    targetId = likeData.getUserInfo().getUserId();
                    List<Integer> blackUserType = likeData.getUserInfo().getBlackUserType();
                    // Scans the row's hidden kinds for 1; finding it means this tap is a restore,
                    // so the method returns right after sending it.
                    for (int i : blackUserType) {
                        if (i == 1) {
                            if (currentLikeData.getUserInfo().getBlackUserType().contains(i)) {
                                currentLikeData.getUserInfo().getBlackUserType().remove((Integer) i);
                            }
                            submitBlackRequest(likeData, likeData.getUserInfo().getUserId(), 1);
                            return;
                        }
                    }
                    // The dialog gets blackHandler so that its confirm can come back here as what
                    // 0, which relies on blackType and targetId just set above.
                    new CustomDialog(ReplymeActivity.this, true, blackHandler, true, "不再显示此人回复", "你将不再接受此人回复的任何提醒，对方对你的任何帖子、评论回复，都将不再显示在此列表中").show();
                    break;
                case 1002:
                    // Content type 1 is a post and uses kind 2 with the post ID; any other type
                    // uses kind 3 with the comment ID. For example a type 2 row whose kinds are
                    // [3] gets kind 3 taken off and a restore sent.
                    if (type == 1) {
                        blackType = 2;
                        targetId = likeData.getBbsInfo().getId();
                        List<Integer> blackUserType1 = likeData.getUserInfo().getBlackUserType();
                        for (int i : blackUserType1) {
                            if (i == 2) {
                                submitBlackRequest(likeData, likeData.getBbsInfo().getId(), 2);
                                if (currentLikeData.getUserInfo().getBlackUserType().contains(i)) {
                                    currentLikeData.getUserInfo().getBlackUserType().remove((Integer) i);
                                }
                                return;
                            }
                        }
                        new CustomDialog(ReplymeActivity.this, true, blackHandler, true, "不再显示此帖子的回复", "你将不再接受此帖子的任何回复提醒，任何人对此帖的回复，都将不再显示在此列表中").show();
                    } else {
                        targetId = likeData.getBbsInfo().getCommentId();
                        blackType = 3;
                        List<Integer> blackUserType1 = likeData.getUserInfo().getBlackUserType();
                        for (int i : blackUserType1) {
                            if (i == 3) {
                                submitBlackRequest(likeData, likeData.getBbsInfo().getCommentId(), 3);
                                if (currentLikeData.getUserInfo().getBlackUserType().contains(i)) {
                                    currentLikeData.getUserInfo().getBlackUserType().remove((Integer) i);
                                }
                                return;
                            }
                        }
                        new CustomDialog(ReplymeActivity.this, true, blackHandler, true, "不再显示此评论的回复", "你将不再接受此评论的任何回复提醒，任何人对此评论的回复，都将不再显示在此列表中").show();

                    }
                    break;
            }
        }
    };

    /**
     * Runs after a successful hide request 598. When the current row now hides its author (kind
     * 1), every row by the same user ID gets kind 1 too, so all their icons and labels change
     * together; otherwise the current row is written back in place. The adapter is refreshed in
     * every case.
     */
    private void updateBlackState() {
        if (currentLikeData != null) {
            if (currentLikeData.getUserInfo().getBlackUserType().contains(1)) {
                for (LikeData likeData : likeList) {
                    if (likeData.getUserInfo().getUserId().equals(currentLikeData.getUserInfo().getUserId())) {
                        // Rows whose kind list is null are skipped, and kind 1 is never added
                        // twice.
                        if (likeData.getUserInfo().getBlackUserType() != null && !likeData.getUserInfo().getBlackUserType().contains(1)) {
                            likeData.getUserInfo().getBlackUserType().add(1);
                        }
                    }
                }
            } else if (likeList.contains(currentLikeData)) {
                int index = likeList.indexOf(currentLikeData);
                likeList.set(index, currentLikeData);
            }
        } else {
            if (likeList.contains(currentLikeData)) {
                int index = likeList.indexOf(currentLikeData);
                likeList.set(index, currentLikeData);
            }
        }
        likeAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the send button, schedules the emoji panel to hide and opens the keyboard, so only one
     * of the panel and the keyboard is up at a time.
     */
    private void showInputPanel() {
        sendBtn.setVisibility(View.VISIBLE);
        updateFacePanel();
        StringUtils2.showSoftInput(this, contentEdit);
    }

    /**
     * Hides the emoji panel 100 ms later through a FloatingPanel built for faceLayout rather than
     * hiding it at once.
     */
    private void updateFacePanel() {
        faceLayout.postDelayed(FloatingPanel.create(this, faceLayout).hideRunnable, 100);
    }

    /**
     * Builds restore request 608 for the given kind and target. Here "blackType" carries the row's
     * content type and "type" carries the kind, the reverse of submitBlackType, so the two must
     * not be merged without matching the field names.
     */
    private void submitBlackRequest(LikeData likeData, String targetId, int type) {
        ActivityRequestContext yRequestContext = new ActivityRequestContext();
        yRequestContext.setRequestID(608);

        List<KeyValueData> keyValueData = new ArrayList<>();

        keyValueData.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueData.add(new KeyValueData("category", 1));
        keyValueData.add(new KeyValueData("blackType", likeData.getBbsInfo().getType()));
        keyValueData.add(new KeyValueData("blackId", targetId));
        keyValueData.add(new KeyValueData("type", type));

        yRequestContext.setKeyValueDatas(keyValueData);
        addRequestToRequestCache(yRequestContext);

    }

    /**
     * Kind (1 person, 2 post, 3 comment) and target ID chosen by the latest 1001 or 1002 message,
     * and read later by the confirm step and the 598 result.
     */
    private int blackType = 1;
    private String targetId;


    // 已屏蔽的类型改为对应的恢复显示文字
    private String[] getBlackTexts(LikeData likeData, String blackPersonText, String blackReplyText) {
        // Swaps each label for its restore text when that kind is already hidden. For example
        // kinds [1, 3] give the restore-person text and the restore-comment text; kinds 2 and 3
        // both write the second label, so the later one in the list wins.
        for (int i = 0; i < likeData.getUserInfo().getBlackUserType().size(); i++) {
            int integer = likeData.getUserInfo().getBlackUserType().get(i);
            if (integer == 1) {
                blackPersonText = "恢复显示此人回复";
            } else if (integer == 2) {
                blackReplyText = "恢复显示此帖子的回复";
            } else if (integer == 3) {
                blackReplyText = "恢复显示此评论的回复";
            }
        }
        return new String[]{blackPersonText, blackReplyText};
    }


    /**
     * Builds hide request 598 from the shared blackType and targetId; the argument becomes
     * "blackType", holding the content type, and "category" is fixed at 1.
     */
    private void submitBlackType(int type) {
        ActivityRequestContext yRequestContext = new ActivityRequestContext();
        yRequestContext.setRequestID(598);

        List<KeyValueData> keyValueData = new ArrayList<>();
        keyValueData.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueData.add(new KeyValueData("type", blackType));
        keyValueData.add(new KeyValueData("id", targetId));
        keyValueData.add(new KeyValueData("blackType", type));
        keyValueData.add(new KeyValueData("category", 1));

        yRequestContext.setKeyValueDatas(keyValueData);
        addRequestToRequestCache(yRequestContext);

    }

    /**
     * Picks the channel by content type: types 1 and 2 reply to a post through the upload thread,
     * any other type replies to a comment with request 525.
     */
    private void sendReply(String replyText) {
        if (currentLikeData != null) {
            if (currentLikeData.getBbsInfo().getType() == 1 || currentLikeData.getBbsInfo().getType() == 2) {
                sendBbsReply(replyText);
            } else {
                sendCommentReply(replyText);
            }
        }
    }

    private void sendBbsReply(String replyText) {
        // A reply is already in flight, so this tap is dropped; sendHandler resets the flag when
        // that reply finishes.
        if (sending) {
            return;
        }
        sending = true;
        if (StringUtils2.isNullOrEmpty(replyText)) {
            ToastTool.showToast("内容不能为空");
            return;
        }
        ToastTool.showToast("发送中...");
        ActivityRequestContext activityRequestContext = new ActivityRequestContext(37);
        activityRequestContext.setMid(currentLikeData.getBbsInfo().getId());
        activityRequestContext.setTitle("回复帖子");
        activityRequestContext.setContent(replyText);
        // The upload runs off the main thread and gets sendHandler so its outcome can reach the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUploader.publishPost(null, replyUrl, UserSession.getUserToken(),
                            "", 0, currentLikeData.getBbsInfo().getId(), currentLikeData.getBbsInfo().getCommentId(), "回复帖子", replyText, "", "", "", sendHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is turned into a what 1 message with no data, so the toast
                    // falls back to the network hint and the sending flag is cleared.
                    Message msg = new Message();
                    msg.what = 1;
                    sendHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Builds request 525 from the field's current text, using the row's ID as "commentid";
     * "quoteid" is added only when the row has a non-empty comment ID.
     */
    private void sendCommentReply(String replyText) {
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        list.add(new KeyValueData("content", contentEdit.getText().toString()));
        list.add(new KeyValueData("commentid", currentLikeData.getBbsInfo().getId()));
        if (!StringUtils2.isNullOrEmpty(currentLikeData.getBbsInfo().getCommentId()))
            list.add(new KeyValueData("quoteid", currentLikeData.getBbsInfo().getCommentId()));
        ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(525);
        context.setKeyValueDatas(list);
        addRequestToRequestCache(context);
    }

    /**
     * Row clicks from bindLikeItem: the avatar and user area open the author's profile, and the
     * item body opens the source, a topic list for types 1 and 2 and a trade detail for types 3
     * and 4.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_likeme || i == R.id.ll_user) {
            // Each clickable view carries its row's LikeData as a tag, set in bindLikeItem.
            LikeData likeData = (LikeData) view.getTag();
            if (likeData.getUserInfo() != null) {
                AppNavigator.openPersonPage(50, likeData.getUserInfo().getUserId(), likeData.getUserInfo().getUserName(), true);
            }
        } else if (i == R.id.itemLayout) {
            LikeData likeData0 = (LikeData) view.getTag();
            int type = likeData0.getBbsInfo().getType();
            if (type == 1 || type == 2) {
                AppNavigator.openTopicListWithStart(likeData0.getBbsInfo().getId(), likeData0.getBbsInfo().getCommentId(), true, 1);
            } else if (type == 3 || type == 4) {
                AppNavigator.openTradeChanceDetail(54, likeData0.getBbsInfo().getListid(), 0, "", "", "", "", "", true);
            }
        }
    }

    /**
     * Holds the views of one R.layout.likeme row, looked up once when the holder is created so
     * binding does not search the tree again.
     */
    class LikeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout userLayout;
        ImageView avatarView;
        TextView userNameView;
        TextView likeTimeView;
        TextView likeTextView;
        TextView originView;
        ImageView topicImageView;
        ImageView moreBtn;
        RelativeLayout topicSourceLayout;
        RelativeLayout tradeSourceLayout;
        TextView topicTitleView;
        TextView topicContentView;
        TextView tradeDetailView;
        TextView traderView;
        LinearLayout itemLayout;
        TextView replyView;
        ImageView blackPersonIcon;
        ImageView blackReplyIcon;

        public LikeViewHolder(View itemView) {
            super(itemView);
            bindViews(this, itemView);
        }

        private void bindViews(LikeViewHolder mHolder, View itemView) {
            mHolder.avatarView = itemView.findViewById(R.id.iv_likeme);
            mHolder.userNameView = itemView.findViewById(R.id.tv_username);
            mHolder.likeTimeView = itemView.findViewById(R.id.tv_like_time);
            mHolder.moreBtn = itemView.findViewById(R.id.iv_more);
            mHolder.likeTextView = itemView.findViewById(R.id.tv_like_text);
            mHolder.originView = itemView.findViewById(R.id.tv_like_origin);
            mHolder.topicSourceLayout = itemView.findViewById(R.id.rl_topic_source);
            mHolder.topicTitleView = itemView.findViewById(R.id.tv_topic_title);
            mHolder.topicContentView = itemView.findViewById(R.id.tv_topic_content);
            mHolder.topicImageView = itemView.findViewById(R.id.iv_topic);
            mHolder.tradeSourceLayout = itemView.findViewById(R.id.rl_trade_source);
            mHolder.tradeDetailView = itemView.findViewById(R.id.tv_trade_details);
            mHolder.traderView = itemView.findViewById(R.id.tv_trader);
            mHolder.userLayout = itemView.findViewById(R.id.ll_user);
            mHolder.itemLayout = itemView.findViewById(R.id.itemLayout);
            mHolder.replyView = itemView.findViewById(R.id.tv_reply);
            mHolder.blackPersonIcon = itemView.findViewById(R.id.iv_black_person);
            mHolder.blackReplyIcon = itemView.findViewById(R.id.iv_black_reply);

        }
    }

    /**
     * Handles every result by request ID after the base class has seen it; results that fail to
     * parse are dropped silently.
     */
    @Override
    protected void updateViewData(final int requestID, String result) {
        super.updateViewData(requestID, result);
        if (requestID == 606) {
            replymeData = JsonParser.fromJson(result, ReplymeData.class);
            if (replymeData != null) {
                // Page 1 replaces the list and picks the end or start state; later pages only
                // append when non-empty, otherwise they mark the end.
                if (pageIndex == 1) {
                    if (likeList != null) {
                        likeList.clear();
                    }
                    // The parsed list becomes the adapter's backing list by reference.
                    likeList = replymeData.getBbsReplyList();
                    if (StringUtils2.isEmptyList(replymeData.getBbsReplyList())) {
                        setEnd();
                    } else {
                        setStart();
                    }
                } else {
                    if (StringUtils2.isEmptyList(replymeData.getBbsReplyList())) {
                        setEnd();
                    } else {
                        setList();
                        likeList.addAll(replymeData.getBbsReplyList());
                    }
                }
                likeAdapter.notifyDataSetChanged();
            }
        } else if (requestID == 598) {
            BaseDataResponse baseDataResponse = JsonParser.fromJson(result, BaseDataResponse.class);
            if (baseDataResponse != null) {
                ToastTool.showToast(baseDataResponse.getMessage());
                // A code of -1 counts as failure and takes back the kind added locally before the
                // request. The server message is shown in every case.
                if (baseDataResponse.getCode() != -1) {
                    updateBlackState();
                } else if (currentLikeData != null) {
                    currentLikeData.getUserInfo().getBlackUserType().remove((Integer) blackType);
                }
            }
        } else if (requestID == 525) {
            BaseDataResponse baseDataResponse = JsonParser.fromJson(result, BaseDataResponse.class);
            if (baseDataResponse != null && baseDataResponse.getCode() != -1) {
                ToastTool.showToast("发送成功");
            } else if (baseDataResponse != null) {
                ToastTool.showToast(baseDataResponse.getMessage());
            }
        } else if (requestID == 608) {
            // Restore result: after a success, kind 1 is taken off every row by the same user once
            // the current row no longer hides that person, and matching rows are otherwise written
            // back with the current row.
            BaseDataResponse baseDataResponse = JsonParser.fromJson(result, BaseDataResponse.class);
            if (baseDataResponse == null) {
                return;
            }
            ToastTool.showToast(baseDataResponse.getMessage());
            if (baseDataResponse.getCode() != -1) {
                for (LikeData likeData : likeList) {
                    if (likeData.getUserInfo().getUserId().equals(currentLikeData.getUserInfo().getUserId())) {
                        // Removing kind 1 from the other rows only when the current row lacks it
                        // keeps all of one user's rows in the same state; continue skips the
                        // write-back for that row.
                        if (likeData.getUserInfo().getBlackUserType() != null && !currentLikeData.getUserInfo().getBlackUserType().contains(1)
                                && likeData.getUserInfo().getBlackUserType().contains(1)) {
                            likeData.getUserInfo().getBlackUserType().remove((Integer) 1);
                            continue;
                        }
                        if (likeList.contains(currentLikeData)) {
                            int index = likeList.indexOf(currentLikeData);
                            likeList.set(index, currentLikeData);
                        }
                    }
                }
                likeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.replyme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are looked up before the adapter and listeners use them, and
        // the first page is requested last.
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        ViewResizer.assistActivity(this);
        initView();
        initData();
        setEvent();
        refreshData();
    }

    /**
     * Fetches the input bar views; the title bar views and recyclerView come from the base class.
     */
    private void initView() {
        bottomLayout = findViewById(R.id.bottomLayout);
        editLayout = findViewById(R.id.editLayout);
        contentEdit = findViewById(R.id.msgContent);
        emojiBtn = findViewById(R.id.emoji_btn);
        sendBtn = findViewById(R.id.sendBtn);
        faceLayout = findViewById(R.id.faceLayout);
    }

    /**
     * Wraps LikeAdapter in LRecyclerViewAdapter so the list gets the base class's pull-to-refresh
     * and load-more support.
     */
    private void initData() {
        titleNameView.setText("回复我的");
        talkBtn.setVisibility(View.VISIBLE);
        talkText.setText("管理");
        talkText.setTextColor(getResColor(R.color.C1));

        likeAdapter = new LikeAdapter(this);
        // Keeping the list out of touch-mode focus stops it from taking focus away from the reply
        // field.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setBackgroundColor(getResColor(R.color.color_white));
        adapter = new LRecyclerViewAdapter(likeAdapter);
        setupItemClickListener(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnabled(true);
        // See touchListener: touching the list closes the input bar.
        recyclerView.setOnTouchListener(touchListener);

    }

    /**
     * Fills one row from likeList at the given position. The row's listeners capture its own
     * LikeData, so a recycled holder always acts on the row it was last bound to.
     */
    private void bindLikeItem(LikeViewHolder mHolder, int position) {
        if (!StringUtils2.isEmptyList(likeList)) {
            LikeData dataEntity = likeList.get(position);
            mHolder.replyView.setVisibility(View.VISIBLE);
            if (dataEntity != null) {
                if (dataEntity.getUserInfo() != null) {
                    StringUtils2.loadImage(dataEntity.getUserInfo().getUserLogoUrl(), mHolder.avatarView, R.drawable.user_male);
                    mHolder.userNameView.setText(dataEntity.getUserInfo().getUserName());
                    mHolder.likeTimeView.setText(dataEntity.getUserInfo().getAddTime());
                    bindTopicContent(dataEntity, dataEntity.getUserInfo().getContentList(), mHolder.likeTextView);
                }
                if (dataEntity.getBbsInfo() != null) {
                    mHolder.userLayout.setTag(dataEntity);
                    mHolder.userLayout.setOnClickListener(this);
                    mHolder.avatarView.setTag(dataEntity);
                    mHolder.avatarView.setOnClickListener(this);
                    int type = dataEntity.getBbsInfo().getType();
                    mHolder.itemLayout.setTag(dataEntity);
                    mHolder.itemLayout.setOnClickListener(this);
                    // Both hidden icons are reset first because holders are reused, then shown
                    // again from the row's kinds: kind 1 shows the person icon, kinds 2 and 3 the
                    // reply icon.
                    mHolder.blackPersonIcon.setVisibility(View.GONE);
                    mHolder.blackReplyIcon.setVisibility(View.GONE);
                    for (int i = 0; i < dataEntity.getUserInfo().getBlackUserType().size(); i++) {
                        int integer = dataEntity.getUserInfo().getBlackUserType().get(i);
                        if (integer == 1) {
                            mHolder.blackPersonIcon.setVisibility(View.VISIBLE);
                        } else if (integer == 2) {
                            mHolder.blackReplyIcon.setVisibility(View.VISIBLE);
                        } else if (integer == 3) {
                            mHolder.blackReplyIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    // Type 1 and 3 rows show the source flat with no padding or margin; types 2
                    // and 4 show it boxed with 10 dp padding, a 12 dp top margin and the origin
                    // text from the link list above it.
                    switch (type) {
                        case 1:
                            mHolder.originView.setVisibility(View.GONE);
                            mHolder.topicSourceLayout.setVisibility(View.VISIBLE);
                            mHolder.tradeSourceLayout.setVisibility(View.GONE);
                            // Every branch sets background, padding and layout params again, since
                            // a reused holder may still carry the boxed style of another type.
                            mHolder.topicSourceLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                            mHolder.topicSourceLayout.setPadding(0, 0, 0, 0);
                            LinearLayout.LayoutParams topicLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            topicLp.setMargins(0, 0, 0, 0);
                            mHolder.topicSourceLayout.setLayoutParams(topicLp);

                            mHolder.topicTitleView.setText(dataEntity.getBbsInfo().getTitle());
                            SpannableString spannableString = new SpannableString(dataEntity.getBbsInfo().getContent());
                            EmojiSpanner.setExpressionText(this, spannableString, mHolder.topicContentView.getTextSize());
                            mHolder.topicContentView.setText(spannableString);
                            if (!StringUtils2.isNullOrEmpty(dataEntity.getBbsInfo().getImgUrl())) {
                                mHolder.topicImageView.setVisibility(View.VISIBLE);
                                StringUtils2.loadCornerImage(dataEntity.getBbsInfo().getImgUrl(), mHolder.topicImageView, 4);
                            } else {
                                mHolder.topicImageView.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            mHolder.originView.setVisibility(View.VISIBLE);


                            mHolder.topicSourceLayout.setVisibility(View.VISIBLE);
                            mHolder.tradeSourceLayout.setVisibility(View.GONE);
                            mHolder.topicSourceLayout.setBackgroundResource(R.drawable.shape_rect_stroke_c19_inner_c9);
                            // dpToPx converts the dp values to pixels for this device's density.
                            int padding = DeviceInfo.dpToPx(10, this);
                            mHolder.topicSourceLayout.setPadding(padding, padding, padding, padding);
                            int margin = DeviceInfo.dpToPx(12, this);
                            LinearLayout.LayoutParams topicRLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            topicRLp.setMargins(0, margin, 0, 0);
                            mHolder.topicSourceLayout.setLayoutParams(topicRLp);
                            mHolder.topicTitleView.setText(dataEntity.getBbsInfo().getTitle());
                            SpannableString spannable = new SpannableString(dataEntity.getBbsInfo().getContent());
                            EmojiSpanner.setExpressionText(this, spannable, mHolder.topicContentView.getTextSize());
                            mHolder.topicContentView.setText(spannable);
                            bindTopicContent(dataEntity, dataEntity.getBbsInfo().getLinkList(), mHolder.originView);
                            if (!StringUtils2.isNullOrEmpty(dataEntity.getBbsInfo().getImgUrl())) {
                                mHolder.topicImageView.setVisibility(View.VISIBLE);
                                StringUtils2.loadImage(dataEntity.getBbsInfo().getImgUrl(), mHolder.topicImageView, R.drawable.message_like_default);
                            } else {
                                mHolder.topicImageView.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            mHolder.originView.setVisibility(View.VISIBLE);
                            mHolder.topicSourceLayout.setVisibility(View.GONE);
                            mHolder.tradeSourceLayout.setVisibility(View.VISIBLE);
                            mHolder.tradeSourceLayout.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                            mHolder.tradeSourceLayout.setPadding(0, 0, 0, 0);
                            LinearLayout.LayoutParams topicSLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            topicSLp.setMargins(0, 0, 0, 0);
                            mHolder.tradeSourceLayout.setLayoutParams(topicSLp);
                            // Type 3 rows end with the origin text hidden even though it was made
                            // visible at the top of this branch.
                            mHolder.originView.setVisibility(View.GONE);


                            mHolder.tradeDetailView.setText(dataEntity.getBbsInfo().getTitle());
                            mHolder.traderView.setText(dataEntity.getBbsInfo().getUserName());

                            break;
                        case 4:
                            mHolder.originView.setVisibility(View.VISIBLE);

                            mHolder.topicSourceLayout.setVisibility(View.GONE);
                            mHolder.tradeSourceLayout.setVisibility(View.VISIBLE);
                            mHolder.originView.setVisibility(View.VISIBLE);
                            mHolder.tradeSourceLayout.setBackgroundResource(R.drawable.shape_rect_stroke_c19_inner_c9);
                            int paddingS = DeviceInfo.dpToPx(10, this);
                            mHolder.tradeSourceLayout.setPadding(paddingS, paddingS, paddingS, paddingS);
                            int marginS = DeviceInfo.dpToPx(12, this);
                            LinearLayout.LayoutParams tradeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tradeLp.setMargins(0, marginS, 0, 0);
                            mHolder.tradeSourceLayout.setLayoutParams(tradeLp);

                            bindTopicContent(dataEntity, dataEntity.getBbsInfo().getLinkList(), mHolder.originView);
                            mHolder.tradeDetailView.setText(dataEntity.getBbsInfo().getTitle());
                            mHolder.traderView.setText(dataEntity.getBbsInfo().getUserName());
                            break;
                    }
                    // Opens the hide or restore popup for this row with labels from getBlackTexts,
                    // anchored on the more button and reporting to blackHandler; it also records
                    // this row as the current one.
                    mHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mHolder.moreBtn.setTag(dataEntity);
                            String blackPersonText = "不再显示此人回复";
                            String blackReplyText = "";
                            // Content type 1 uses the post wording and any other type the comment
                            // wording, matching how blackHandler picks kind 2 or 3.
                            if (dataEntity.getBbsInfo().getType() == 1) {
                                blackReplyText = "不再显示此帖子的回复";
                            } else {
                                blackReplyText = "不再显示此评论的回复";
                            }
                            String[] strings = getBlackTexts(dataEntity, blackPersonText, blackReplyText);
                            blackPersonText = strings[0];
                            blackReplyText = strings[1];
                            new TwoSelectionPopup(ReplymeActivity.this, mHolder.moreBtn, blackHandler, ReplymeActivity.this).show(blackPersonText, blackReplyText);
                            currentLikeData = dataEntity;
                        }
                    });
                    // Opens the input bar for this row: records the row view for keyboard
                    // scrolling, puts the author's name in the hint and focuses the field before
                    // showing the keyboard.
                    mHolder.replyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickedPosition = position;
                            currentItemView = mHolder.itemView;
                            bottomLayout.setVisibility(View.VISIBLE);
                            contentEdit.setHint("回复" + dataEntity.getUserInfo().getUserName());
                            contentEdit.requestFocus();
                            showInputPanel();
                            currentLikeData = dataEntity;
                        }
                    });

                }
            }
        }
    }

    /**
     * Renders the first entry of the given content list with TopicTextRenderer; if the list is
     * empty it falls back to the row's plain content, and when that is empty too the view keeps
     * whatever text it had.
     */
    private void bindTopicContent(LikeData dataEntity, List<TopicContentData> list, TextView textView) {
        if (!StringUtils2.isEmptyList(list)) {
            TopicContentData topicContentData = list.get(0);
            topicContentData.setStockList(topicContentData.getStockList());
            TopicTextRenderer.setTopicText(ReplymeActivity.this, textView, topicContentData);
        } else {
            if (!StringUtils2.isNullOrEmpty(dataEntity.getBbsInfo().getContent()))
                textView.setText(dataEntity.getBbsInfo().getContent());
        }
    }

    /**
     * Pull down starts again from page 1, which makes the result replace the list.
     */
    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        refreshData();
    }

    /**
     * Pull up asks for the next page, which is appended; an empty page marks the end.
     */
    @Override
    protected void pullUpRefresh() {
        pageIndex++;
        refreshData();
    }

    /**
     * Sends request 606 with the token, the current page number and a page size of 20.
     */
    @Override
    protected void refreshData() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(606);
        List<KeyValueData> keyValueDataList = new ArrayList<>();
        keyValueDataList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueDataList.add(new KeyValueData("index", pageIndex));
        keyValueDataList.add(new KeyValueData("size", pageSize));
        activityRequestContext.setKeyValueDatas(keyValueDataList);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Registers the keyboard listener and the touch and click handlers; it must run after
     * initView, since it uses those views.
     */
    private void setEvent() {
        softKeyBoardListener = new SoftKeyBoardListener() {
            @Override
            public void onSoftKeyBoardChanged(boolean visible, int keyBoardheight) {
                // For example a 120 px input bar and a 600 px keyboard give a threshold of 720, so
                // a tapped row whose bottom is at 1000 px is scrolled up by 280 px.
                keyboardHeight = bottomLayout.getHeight() + keyBoardheight;
                // Only changes of more than 100 px count as a real keyboard, and nothing scrolls
                // until a reply button has set currentItemView.
                if (currentItemView != null && keyBoardheight > 100 && currentItemView.getBottom() > keyboardHeight) {
                    recyclerView.smoothScrollBy(0, currentItemView.getBottom() - keyboardHeight);
                }
            }
        };
        addOnSoftKeyBoardVisibleListener(this, softKeyBoardListener);
        // Returning false keeps the field's normal touch handling, so the cursor still moves,
        // while the finger lifting also opens the input panel.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showInputPanel();
                }
                return false;
            }
        });
        emojiBtn.setOnClickListener(clickListener);
        sendBtn.setOnClickListener(clickListener);
        talkBtn.setOnClickListener(clickListener);
    }

    SoftKeyBoardListener softKeyBoardListener;

    /**
     * Left empty because rows handle their own clicks through the listeners set in bindLikeItem.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * Callback for keyboard show and hide, with the height difference between the window and its
     * visible frame.
     */
    public interface SoftKeyBoardListener {
        void onSoftKeyBoardChanged(boolean visible, int keyBoardheight);
    }

    /**
     * Last keyboard state seen by the layout listener, so the callback fires only when the state
     * flips.
     */
    boolean keyboardVisible = false;

    /**
     * Listens to every global layout pass of the window's decor view and compares the visible
     * frame with the full height to infer whether the keyboard is up.
     */
    public void addOnSoftKeyBoardVisibleListener(Activity activity, final SoftKeyBoardListener softKeyBoardListener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // 可见区域高度
                int screenHeight = rect.bottom - rect.top;
                // Height hidden below the visible frame, passed to the callback as the keyboard
                // height.
                int heightDifference = decorView.getHeight() - screenHeight;
                // 可见区域低于 0.8 时，说明已经弹出软键盘
                boolean isKeyboardShowing = false;
                // For example a 2000 px decor view with a 1400 px visible frame gives 0.7, which
                // counts as the keyboard showing, with a difference of 600 px.
                if ((double) screenHeight / decorView.getHeight() < 0.8) {
                    isKeyboardShowing = true;
                }
                // 不相等表示键盘状态发生变化，此时触发函数回调
                if (isKeyboardShowing != keyboardVisible) {
                    softKeyBoardListener.onSoftKeyBoardChanged(isKeyboardShowing, heightDifference);
                }
                // 更新状态
                keyboardVisible = isKeyboardShowing;
            }
        });
    }


    /**
     * Called by TwoSelectionPopup with a scroll distance: the list scrolls first and the popup is
     * reopened on the same anchor with fresh labels 200 ms later, after the scroll has had time to
     * move.
     */
    @Override
    public void reload(int length, View view, LikeData likeData) {
        recyclerView.smoothScrollBy(0, length);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String blackPersonText = "不再显示此人回复";
                String blackReplyText = "";
                if (likeData.getBbsInfo().getType() == 1) {
                    blackReplyText = "不再显示此帖子的回复";
                } else {
                    blackReplyText = "不再显示此评论的回复";
                }
                String[] strings = getBlackTexts(likeData, blackPersonText, blackReplyText);
                blackPersonText = strings[0];
                blackReplyText = strings[1];
                new TwoSelectionPopup(ReplymeActivity.this, view, blackHandler, ReplymeActivity.this).show(blackPersonText, blackReplyText);
            }
        }, 200);
    }

    /**
     * Adapter over likeList that inflates R.layout.likeme rows and delegates binding to
     * bindLikeItem in the activity.
     */
    private class LikeAdapter extends RecyclerListBaseAdapter<Object> {
        private LayoutInflater inflater;

        public LikeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LikeViewHolder(inflater.inflate(R.layout.likeme, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindLikeItem((LikeViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 whenever StringUtils2 reports the list empty, so a missing first page
            // shows an empty list.
            return StringUtils2.isEmptyList(likeList) ? 0 : likeList.size();
        }
    }

    /**
     * Connects the emoji panel to the reply field: chosen emoji spans are inserted at the cursor,
     * and delete removes one character or a whole bracketed tag.
     */
    FacePanel.FaceOperateListener faceListener = new FacePanel.FaceOperateListener() {

        @Override
        public void onFaceSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                // Inserting at the selection start keeps the cursor position; null selections are
                // ignored.
                contentEdit.getText()
                        .insert(contentEdit.getSelectionStart(), spanEmojiStr);
            }
        }

        @Override
        public void onDeleteClick() {
            // Deletes backwards from the cursor; nothing happens at position 0.
            int index = contentEdit.getSelectionStart();
            String str = contentEdit.getText().toString();
            if (index > 0) {
                String content = str.substring(index - 1, index);
                // A closing bracket just before the cursor removes back to the nearest opening
                // bracket: for "hi[smile]" with the cursor at 9, lastIndexOf finds 2 and positions
                // 2 to 9 are deleted, leaving "hi". Without an opening bracket only one character
                // goes.
                if ("]".equals(content)) {
                    int lastindex = str.lastIndexOf("[", index - 1);
                    if (lastindex >= 0) {
                        contentEdit.getText().delete(lastindex, index);
                        return;
                    }
                }
                contentEdit.getText().delete(index - 1, index);
            }
        }
    };

    /**
     * Switches between the emoji panel and the keyboard: a visible panel is hidden and the
     * keyboard forced up for the focused view, otherwise the panel is shown.
     */
    private void toggleFacePanel() {
        // The FacePanel is built once, on first use, and its listener attached then; later toggles
        // reuse it.
        if (faceView == null) {
            faceView = new FacePanel(this, faceLayout);
            faceView.setFaceOpreateListener(faceListener);
        }
        if (FloatingPanel.create(this, faceLayout).isVisible()) {
            KeyboardUtil.forceShowSoftInput(getCurrentFocus());
            FloatingPanel.create(this, faceLayout).hide();
        } else {
            FloatingPanel.create(this, faceLayout).show();
        }
    }

}
