/*
 * Shows a paged list of likes the user has received and lets the user hide likes by liker, by post
 * or by comment. refreshData queues request 597 for the current page. updateViewData then replaces
 * or extends likeList, which LikeAdapter draws through bindLikeItem. Tapping a row's more icon
 * records currentItem and opens a two-option popup that is given handler. Handler either sends
 * request 608 at once, when the chosen kind is already in the row's black list, or opens a
 * confirmation dialog that receives the same handler; message 0 then adds the kind locally and
 * sends request 598. Replies to 598 and 608 update the black kinds of matching rows and redraw the
 * list.
 */
package com.talrevel.stock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.talrevel.stock.data.entity.LikemeData;
import com.talrevel.stock.data.entity.LikemeData.LikeData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.TwoSelectionPopup;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.face.EmojiSpanner;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses fields inherited from SystemBasicRecyclerActivity, such as recyclerView, adapter,
 * titleNameView, talkBtn and talkText. The activity is also the click listener for row views and
 * the manage button, and the popup's reload listener.
 */
public class LikemeListActivity extends SystemBasicRecyclerActivity
        implements View.OnClickListener, TwoSelectionPopup.LikeReloadListener {

    /**
     * One-based page number sent as index. pullDownRefresh resets it to 1 and pullUpRefresh
     * increments it before each request, so page 1 replaces the list and any later page appends to
     * it.
     */
    private int pageIndex = 1;

    /**
     * Sent as size with every 597 request and only read in this class.
     */
    private int pageSize = 20;
    /**
     * Last parsed 597 reply; only its like list is used.
     */
    private LikemeData likemeData;
    private LikeAdapter adapter7;
    /**
     * Kind set by the last 1001/1002 message: 1 for the liker, 2 for a post, 3 for a comment or
     * trade item. Request 598 sends it as type, and a -1 reply to 598 removes this same value from
     * currentItem.
     */
    private int blackType = 1;// 拉黑类型
    /**
     * Id sent with request 598. It is the liker's user id for kind 1 and the post id for kind 2.
     * For kind 3 it is the comment id, or the post id when the item type is 3.
     */
    private String targetId;// 目标ID
    /**
     * Data source shared with LikeAdapter. Page 1 replaces this reference with the list from the
     * parsed reply instead of copying into it.
     */
    private List<LikeData> likeList = new ArrayList<>();
    /**
     * Row whose more icon was tapped last. Handler and the 598/608 replies read and change its
     * black kinds without a null check, so it has to be set before any popup choice is handled.
     */
    private LikeData currentItem;
    private LikeData pendingBlackItem;

    @Override
    protected void setLayout() {
        setContentView(R.layout.likeme_layout);
    }

    @Override
    protected void refreshData() {
        // Request 597 fetches one page of likes for the session token; the reply returns through
        // updateViewData under the same id.
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(597);
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        list.add(new KeyValueData("index", pageIndex));
        list.add(new KeyValueData("size", pageSize));
        activityRequestContext.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    protected void updateViewData(int requestId, String responseJson) {
        super.updateViewData(requestId, responseJson);
        if (requestId == 597) {
            likemeData = JsonParser.parse(responseJson, LikemeData.class);
            if (likemeData != null) {
                // Page 1 clears the old list and then points the field at the new server list. For
                // example, pulling down after three pages leaves only the rows of the fresh first
                // page.
                if (pageIndex == 1) {
                    if (likeList != null) {
                        likeList.clear();
                    }
                    likeList = likemeData.getBbsLikeList();
                    // An empty first page calls setEnd; otherwise setStart is called.
                    if (StringUtils2.isListEmpty(likemeData.getBbsLikeList())) {
                        setEnd();
                    }else{
                        setStart();
                    }
                }else{
                    // For later pages, an empty reply calls setEnd and leaves the list as it is,
                    // while a non-empty one is appended after setList.
                    if (StringUtils2.isListEmpty(likemeData.getBbsLikeList())) {
                        setEnd();
                    } else {
                        setList();
                        likeList.addAll(likemeData.getBbsLikeList());
                    }
                }
                // The redraw happens only when the reply parsed; a null parse leaves the rows as
                // they were.
                adapter7.notifyDataSetChanged();
            }
        } else if (requestId == 598) {
            // Reply to requestBlackType, which message 0 sends after adding a kind to currentItem.
            BaseDataResponse baseDataResponse = JsonParser.parse(responseJson, BaseDataResponse.class);
            if (baseDataResponse != null) {
                ToastTool.showToast(baseDataResponse.getMessage());
                // The server message is shown for every parsed response. A code of -1 takes back
                // the kind added locally before the request.
                if (baseDataResponse.getCode() != -1) {
                    applyBlackChange();
                } else if (currentItem != null) {
                    // The cast selects remove(Object), so the kind is removed by value. Without
                    // it, remove(2) would drop the third element instead of the value 2.
                    currentItem.getUserInfo().getBlackUserType().remove((Integer) blackType);
                }
            }
        } else if (requestId == 608) {
            // Reply to requestBlockItem, which is sent when the chosen kind was already in the
            // row's black list.
            BaseDataResponse baseDataResponse = JsonParser.parse(responseJson, BaseDataResponse.class);
            if (baseDataResponse != null) {
                ToastTool.showToast(baseDataResponse.getMessage());
                if (baseDataResponse.getCode() != -1) {
                    // Walks every row from the same liker as currentItem. If currentItem no longer
                    // has kind 1 but such a row still does, kind 1 is removed from that row too.
                    // Dropping the liker kind on one row thus clears it on all of that liker's
                    // rows.
                    for (LikeData likeData : likeList) {
                        if (likeData.getUserInfo().getUserId().equals(currentItem.getUserInfo().getUserId())) {
                            if (likeData.getUserInfo().getBlackUserType() != null
                                    && !currentItem.getUserInfo().getBlackUserType().contains(1)
                                    && likeData.getUserInfo().getBlackUserType().contains(1)) {
                                // new Integer(1) again forces removal by value rather than at
                                // index 1.
                                likeData.getUserInfo().getBlackUserType().remove(new Integer(1));
                                continue;
                            }
                            // currentItem is taken from likeList, so setting it at its own index
                            // leaves the content unchanged; the redraw below shows the kinds
                            // already removed from it in handler.
                            if (likeList.contains(currentItem)) {
                                int index = likeList.indexOf(currentItem);
                                likeList.set(index, currentItem);
                            }
                        }
                    }
                    adapter7.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void pullUpRefresh() {
        // Next page; updateViewData appends its rows.
        pageIndex++;
        refreshData();
    }

    @Override
    protected void pullDownRefresh() {
        // Back to page 1 so that the reply replaces the list.
        pageIndex = 1;
        refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run before refreshData because the 597 reply calls
        // adapter7.notifyDataSetChanged, and adapter7 is created in initData.
        initData();
        refreshData();
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
    }

    private void initData() {
        titleNameView.setText("赞我的");

        // The title bar's talk button serves as the manage button; its click reaches onClick under
        // R.id.talkBtn.
        talkBtn.setVisibility(View.VISIBLE);
        talkText.setText("管理");
        talkText.setTextColor(getResColor(R.color.C1));
        talkBtn.setOnClickListener(this);


        // adapter7 holds the row logic. The LRecyclerViewAdapter wrapper, stored in the inherited
        // adapter field, is the adapter set on the recycler view.
        adapter7 = new LikeAdapter(this);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setBackgroundColor(getResColor(R.color.color_white));
        adapter = new LRecyclerViewAdapter(adapter7);
        setupItemClickListener(false);//绑定点击事件
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadMoreEnabled(true);

    }

    /**
     * Keeps no data of its own and reads likeList directly, so every change to that list needs
     * adapter7.notifyDataSetChanged.
     */
    private class LikeAdapter extends RecyclerListBaseAdapter<Object> {
        private LayoutInflater inflater;

        public LikeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return StringUtils2.isListEmpty(likeList) ? 0 : likeList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // There is one view type, so every holder is a LikeViewHolder.
            bindLikeItem((LikeViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LikeViewHolder(inflater.inflate(R.layout.likeme, parent, false));
        }
    }

    /**
     * Holds the views of one likeme row. bindLikeItem fills them and shows or hides the topic and
     * trade blocks by item type.
     */
    class LikeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvUsername;
        TextView tvLikeTime;
        ImageView ivMore;
        TextView tvLikeText;

        TextView tvLikeOrigin;

        RelativeLayout rlTopicSource;
        TextView tvTopicTitle;
        TextView tvTopicContent;
        ImageView ivTopic;

        RelativeLayout rlTradeSource;
        TextView tvTradeDetails;
        TextView tvTrader;
        RelativeLayout llUser;
        LinearLayout itemLayout;
        ImageView ivBlackPerson;
        ImageView ivBlackReply;

        public LikeViewHolder(View itemView) {
            super(itemView);
            bindViews(this, itemView);
        }

        private void bindViews(LikeViewHolder holder, View itemView) {
            holder.ivAvatar = itemView.findViewById(R.id.iv_likeme);
            holder.tvUsername = itemView.findViewById(R.id.tv_username);
            holder.tvLikeTime = itemView.findViewById(R.id.tv_like_time);
            holder.ivMore = itemView.findViewById(R.id.iv_more);
            holder.tvLikeText = itemView.findViewById(R.id.tv_like_text);
            holder.tvLikeOrigin = itemView.findViewById(R.id.tv_like_origin);
            holder.rlTopicSource = itemView.findViewById(R.id.rl_topic_source);
            holder.tvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            holder.tvTopicContent = itemView.findViewById(R.id.tv_topic_content);
            holder.ivTopic = itemView.findViewById(R.id.iv_topic);
            holder.rlTradeSource = itemView.findViewById(R.id.rl_trade_source);
            holder.tvTradeDetails = itemView.findViewById(R.id.tv_trade_details);
            holder.tvTrader = itemView.findViewById(R.id.tv_trader);
            holder.llUser = itemView.findViewById(R.id.ll_user);
            holder.itemLayout = itemView.findViewById(R.id.itemLayout);
            holder.ivBlackPerson = itemView.findViewById(R.id.iv_black_person);
            holder.ivBlackReply = itemView.findViewById(R.id.iv_black_reply);
        }
    }

    /**
     * Item type of the last LikeData passed to handler, 1 by default. It picks the post or comment
     * branch of message 1002 and is sent as blackType by message 0. A message without an object
     * keeps the previous value.
     */
    int itemType = 1;// 类型
    /**
     * Handles messages 1001 and 1002, which carry a LikeData in msg.obj, and message 0. The same
     * handler is passed to TwoSelectionPopup and to each CustomDialog opened here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LikeData likeDataForGet = (LikeData) msg.obj;
            if (likeDataForGet != null) {
                itemType = likeDataForGet.getBbsInfo().getType();
            }
            LikeData currentLikeData;
            switch (msg.what) {
                case 0: {
                    // 调用刷新接口
                    if (!currentItem.getUserInfo().getBlackUserType().contains(blackType)) {
                        currentItem.getUserInfo().getBlackUserType().add(blackType);
                    }
                    //拉黑所有类型刷新接口
                    requestBlackType(itemType);
                    break;
                }
                case 1001: { // 不再显示此人点赞
                    // Kind 1 targets the liker. Example: black kinds [1] skip the dialog, drop
                    // kind 1 from currentItem and queue 608 with type 1. Black kinds [] open the
                    // confirmation dialog instead.
                    blackType = 1;
                    LikeData likeData = likeDataForGet;
                    targetId = likeData.getUserInfo().getUserId();
                    for (int type : likeData.getUserInfo().getBlackUserType()) {
                        if (type == 1) {
                            pendingBlackItem = likeData;
                            if (currentItem.getUserInfo().getBlackUserType().contains(type)) {
                                currentItem.getUserInfo().getBlackUserType().remove(new Integer(type));
                            }
                            requestBlockItem(likeData, likeData.getUserInfo().getUserId(), 1);
                            return;
                        }
                    }
                    new CustomDialog(LikemeListActivity.this, true, handler, true,
                            "不再显示此人点赞",
                            "你将不再接受此人点赞的任何提醒，对方对你的任何帖子、评论点赞，都将不再显示在此列表中").show();

                    break;
                }
                case 1002: { // 不再显示此动态/评论的赞
                    // Item type 1 is a post, so kind 2 and the post id are used; every other type
                    // falls to kind 3.
                    if (itemType == 1) {
                        blackType = 2;
                        currentLikeData = likeDataForGet;
                        targetId = currentLikeData.getBbsInfo().getId();
                        // Here 608 is queued before kind 2 is removed from currentItem.
                        // requestBlockItem reads only the item type and the given id and kind, so
                        // this order does not change what is sent.
                        for (int type : currentLikeData.getUserInfo().getBlackUserType()) {
                            if (type == 2) {
                                pendingBlackItem = currentLikeData;
                                requestBlockItem(currentLikeData, currentLikeData.getBbsInfo().getId(), 2);
                                if (currentItem.getUserInfo().getBlackUserType().contains(type)) {
                                    currentItem.getUserInfo().getBlackUserType().remove(new Integer(type));
                                }
                                return;
                            }
                        }
                        new CustomDialog(LikemeListActivity.this, true, handler, true,
                                "不再显示此帖子的赞",
                                "你将不再接受此帖子的任何点赞提醒，任何人对此帖的点赞，都将不再显示在此列表中").show();
                        break;
                    } else {
                        LikeData likeData1 = likeDataForGet;
                        // The comment id is the default target; item type 3 uses the post id.
                        // Example: type 2 gives commentId, type 3 gives the bbs id, type 4 gives
                        // commentId.
                        targetId = likeData1.getBbsInfo().getCommentId();
                        if (itemType == 3) {
                            targetId = likeData1.getBbsInfo().getId();
                        }
                        blackType = 3;
                        for (int type : likeData1.getUserInfo().getBlackUserType()) {
                            if (type == 3) {
                                pendingBlackItem = likeData1;
                                requestBlockItem(likeData1, targetId, 3);
                                if (currentItem.getUserInfo().getBlackUserType().contains(type)) {
                                    currentItem.getUserInfo().getBlackUserType().remove(new Integer(type));
                                }
                                return;
                            }
                        }
                        new CustomDialog(LikemeListActivity.this, true, handler, true,
                                "不再显示此评论的赞",
                                "你将不再接受此评论的任何点赞提醒，任何人对此评论的点赞，都将不再显示在此列表中").show();

                    }
                    break;
                }
            }
        }
    };


    // type 1:用户id，2:帖子id，3:评论或交易id
    private void requestBlackType(int applyType) {
        // Request 598 takes blackType and targetId from the fields set by the last 1001/1002
        // message, so it has to follow one. applyType is the item type held in itemType.
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(598);
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        list.add(new KeyValueData("type", blackType));
        list.add(new KeyValueData("id", targetId));
        list.add(new KeyValueData("blackType", applyType));
        activityRequestContext.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * Runs after a successful 598 reply. When currentItem now has kind 1, every row from the same
     * user that lacks kind 1 gets it, so all of that liker's rows show the person icon; rows with
     * a null black list are skipped. Otherwise only currentItem changed, and the self-set plus
     * redraw shows it.
     */
    private void applyBlackChange() {
        if (currentItem != null && currentItem.getUserInfo().getBlackUserType().contains(1)) {
            // 根据userId刷新其余相同的点赞item数据

            for (LikeData likeData : likeList) {
                if (likeData.getUserInfo().getUserId().equals(currentItem.getUserInfo().getUserId())) {
                    if (likeData.getUserInfo().getBlackUserType() != null) {
                        if (!likeData.getUserInfo().getBlackUserType().contains(1)) {
                            likeData.getUserInfo().getBlackUserType().add(1);
                        }
                    }
                }
            }

        } else {
            if (likeList.contains(currentItem)) {
                int index = likeList.indexOf(currentItem);
                likeList.set(index, currentItem);
            }
        }
        adapter7.notifyDataSetChanged();
    }

    private void requestBlockItem(LikeData
                                          likeData, String id, int blackType) {
        // Request 608 carries category 0, the item's own type as blackType, the target id as
        // blackId and the kind as type. The blackType parameter hides the field of the same name.
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(608);
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        list.add(new KeyValueData("category", 0));
        list.add(new KeyValueData("blackType", likeData.getBbsInfo().getType()));
        list.add(new KeyValueData("blackId", id));
        list.add(new KeyValueData("type", blackType));
        activityRequestContext.setKeyValueDatas(list);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * 根据点赞数据动态生成弹窗菜单的两个选项标题
     */
    private String[] getBlackMenuLabels(LikeData likeData,
                                        String userBlackText, String contentBlackText) {
        // Starts from the default labels and swaps in the restore text for each kind already
        // present. Example: black kinds [1, 3] give the restore-liker text on the left and the
        // restore-comment text on the right. With both 2 and 3, the later entry sets the right
        // label.
        String left = userBlackText;
        String right = contentBlackText;

        for (int i = 0; i < likeData.getUserInfo().getBlackUserType().size(); i++) {
            int type = likeData.getUserInfo().getBlackUserType().get(i);

            if (type == 1) {
                left = "恢复显示此人点赞";
            } else if (type == 2) {
                right = "恢复显示此帖子的点赞";
            } else if (type == 3) {
                right = "恢复显示此评论的点赞";
            }
        }
        return new String[]{left, right};
    }

    /**
     * Click listeners for the avatar, the user block and the whole row are routed to onClick with
     * the LikeData as tag. They, the black icons, the type layout and the more button are set only
     * when bbsInfo is present.
     */
    private void bindLikeItem(LikeViewHolder holder, int position) {
        if (StringUtils2.isListEmpty(likeList)) return;
        LikeData likeData = likeList.get(position);
        if (likeData == null) return;
        if (likeData.getUserInfo() != null) {
            StringUtils2.loadImage(likeData.getUserInfo().getUserLogoUrl(), holder.ivAvatar, 6);
            holder.tvUsername.setText(likeData.getUserInfo().getUserName());
            holder.tvLikeTime.setText(likeData.getUserInfo().getAddTime());
            holder.tvLikeText.setText(likeData.getUserInfo().getContent());
        }
        if (likeData.getBbsInfo() != null) {
            holder.llUser.setTag(likeData);
            holder.llUser.setOnClickListener(this);
            holder.ivAvatar.setTag(likeData);
            holder.ivAvatar.setOnClickListener(this);
            int type = likeData.getBbsInfo().getType();
            holder.itemLayout.setTag(likeData);
            holder.itemLayout.setOnClickListener(this);
            // Both black icons are hidden first because holders are reused. Then the kinds in this
            // row's list turn them back on: kind 1 the person icon, kinds 2 and 3 the reply icon.
            holder.ivBlackPerson.setVisibility(View.GONE);
            holder.ivBlackReply.setVisibility(View.GONE);
            for (int i = 0; likeData.getUserInfo() != null && likeData.getUserInfo().getBlackUserType() != null
                    && i < likeData.getUserInfo().getBlackUserType().size(); i++) {
                int blackType = likeData.getUserInfo().getBlackUserType().get(i);
                if (blackType == 1) {
                    holder.ivBlackPerson.setVisibility(View.VISIBLE);// 人
                } else if (blackType == 2) {
                    holder.ivBlackReply.setVisibility(View.VISIBLE);// 帖子
                } else if (blackType == 3) {
                    holder.ivBlackReply.setVisibility(View.VISIBLE);// 评论

                }
            }
            // The item type picks the layout. Type 1 shows a flat topic block, type 2 a framed
            // topic block with the liked text above it, and types 3 and 4 the trade block.
            switch (type) {
                case 1: {// 点赞动态
                    holder.tvLikeOrigin.setVisibility(View.GONE);
                    holder.rlTopicSource.setVisibility(View.VISIBLE);
                    holder.rlTradeSource.setVisibility(View.GONE);

                    // Type 1 clears the frame, padding and margin that a type 2 binding may have
                    // left on the same reused view.
                    holder.rlTopicSource.setBackgroundColor(getResColor(com.tordevik.trade.R.color.transparent));
                    holder.rlTopicSource.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams rivStockCodeLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rivStockCodeLayoutParams.setMargins(0, 0, 0, 0);
                    holder.rlTopicSource.setLayoutParams(rivStockCodeLayoutParams);


                    holder.tvTopicTitle.setText(likeData.getBbsInfo().getTitle());
                    SpannableString expression = new SpannableString(likeData.getBbsInfo().getContent());
                    EmojiSpanner.setExpressionText(LikemeListActivity.this, expression, holder.tvTopicContent.getTextSize());
                    holder.tvTopicContent.setText(expression);
                    if (!StringUtils2.isStringEmpty(likeData.getBbsInfo().getImgUrl())) {
                        holder.ivTopic.setVisibility(View.VISIBLE);
                        StringUtils2.loadImageWithDefault(likeData.getBbsInfo().getImgUrl(), holder.ivTopic,
                                R.drawable.message_like_default);
                    } else {
                        holder.ivTopic.setVisibility(View.GONE);
                    }
                }
                break;
                case 2: {// 评论
                    holder.tvLikeOrigin.setVisibility(View.VISIBLE);
                    holder.rlTopicSource.setVisibility(View.VISIBLE);
                    holder.rlTradeSource.setVisibility(View.GONE);

                    holder.rlTopicSource.setBackgroundResource(R.drawable.shape_rect_stroke_c19_inner_c9);
                    // A 10 dp padding and a 12 dp top margin are converted to pixels for this
                    // device.
                    int paddingSize = DeviceInfo.dpToPx(10f, LikemeListActivity.this);
                    holder.rlTopicSource.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
                    LinearLayout.LayoutParams rivStockCodeLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int margin = DeviceInfo.dpToPx(12f, LikemeListActivity.this);
                    rivStockCodeLayoutParams.setMargins(0, margin, 0, 0);
                    holder.rlTopicSource.setLayoutParams(rivStockCodeLayoutParams);


                    holder.tvTopicTitle.setText(likeData.getBbsInfo().getTitle());
                    SpannableString expression = new SpannableString(likeData.getBbsInfo().getContent());
                    EmojiSpanner.setExpressionText(LikemeListActivity.this, expression, holder.tvTopicContent.getTextSize());
                    holder.tvTopicContent.setText(expression);
                    bindLinkText(likeData, holder.tvLikeOrigin);
                    if (!StringUtils2.isStringEmpty(likeData.getBbsInfo().getImgUrl())) {
                        holder.ivTopic.setVisibility(View.VISIBLE);
                        StringUtils2.loadImageWithDefault(likeData.getBbsInfo().getImgUrl(), holder.ivTopic, R.drawable.message_like_default);
                    } else {
                        holder.ivTopic.setVisibility(View.GONE);
                    }
                }
                break;
                case 3:
                case 4: {
                    holder.tvLikeOrigin.setVisibility(View.VISIBLE);
                    holder.rlTopicSource.setVisibility(View.GONE);
                    holder.rlTradeSource.setVisibility(View.VISIBLE);

                    bindLinkText(likeData, holder.tvLikeOrigin);
                    holder.tvTradeDetails.setText(likeData.getBbsInfo().getTitle());
                    holder.tvTrader.setText(likeData.getBbsInfo().getUserName());
                }
                break;
            }
            // A new listener is set on each bind so that it captures this row's likeData and
            // holder.
            holder.ivMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    holder.ivMore.setTag(likeData);
                    String originStr = likeData.getBbsInfo().getType() == 1 ?
                            "不再显示此帖子的赞" : "不再显示此评论的赞";
                    String userStr = "不再显示此人点赞";
                    String[] labels = getBlackMenuLabels(likeData, userStr, originStr);
                    userStr = labels[0];
                    originStr = labels[1];
                    new TwoSelectionPopup(LikemeListActivity.this, holder.ivMore, handler, LikemeListActivity.this
                    )
                            .show(userStr, originStr);
                    // currentItem is assigned once the popup is shown, and handler reads it when
                    // an option comes back.
                    currentItem = likeData;
                }
            });
        }
    }

    private void bindLinkText(LikeData
                                        likeData, TextView textView) {
        // Only the first entry of the link list is shown. With no links and empty content, the
        // view is cleared.
        if (!StringUtils2.isListEmpty(likeData.getBbsInfo().getLinkList())) {
            TopicContentData topicContentData = likeData.getBbsInfo().getLinkList().get(0);
            topicContentData.setStockList(topicContentData.getStockList());
            TopicHelper.showTopicContent(this, textView, topicContentData);
        } else {
            if (!StringUtils2.isStringEmpty(likeData.getBbsInfo().getContent())) {
                textView.setText(likeData.getBbsInfo().getContent());
            } else {
                textView.setText("");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each row view carries its LikeData as tag from bindLikeItem, and the view id chooses the
        // action.
        switch (view.getId()) {
            case R.id.itemLayout: {
                LikeData likeData = (LikeData) view.getTag();
                // Type 1 opens the post and type 2 opens the topic list with the post id and
                // comment id. Any other type opens the position or fund page by listid.
                int type = likeData.getBbsInfo().getType();
                if (type == 1) {
                    AppNavigator.openNewTopic(120, likeData.getBbsInfo().getId(), 1, 0);
                } else if (type == 2) {
                    AppNavigator.openTopicListWithStart(likeData.getBbsInfo().getId(),
                            likeData.getBbsInfo().getCommentId(),
                            true, 1);
                } else {
                    AppNavigator.openPositionOrFund(54,
                            likeData.getBbsInfo().getListid(),
                            0, "", "", "", "", "", true);
                }
            }
            break;
            case R.id.iv_likeme:
            case R.id.ll_user: {
                LikeData likeData1 = (LikeData) view.getTag();
                // The avatar and the user block both open the liker's personal page; rows without
                // user info do nothing.
                if (likeData1.getUserInfo() != null) {
                    AppNavigator.openPersonPage(50, likeData1.getUserInfo().getUserId(),
                            likeData1.getUserInfo().getUserName(), true);
                }
            }
            break;
            case R.id.talkBtn: {// 点击管理
                // The manage button opens BlackListManagerActivity with a request context of type
                // 0.
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                activityRequestContext.setType(0);
                moveNextActivity(BlackListManagerActivity.class, activityRequestContext);
            }
            break;
        }
    }

    @Override
    public void reload(int scrollHeight, View view, LikeData likeData) {
        recyclerView.smoothScrollBy(0, scrollHeight);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TwoSelectionPopup twoSelectionPopup = new TwoSelectionPopup(LikemeListActivity.this, view,
                        handler, LikemeListActivity.this);
                String originStr = likeData.getBbsInfo().getType() == 1 ?
                        "不再显示此帖子的赞" : "不再显示此评论的赞";
                String userStr = "不再显示此人点赞";
                String[] labels = getBlackMenuLabels(likeData, userStr, originStr);
                userStr = labels[0];
                originStr = labels[1];
                twoSelectionPopup.show(userStr, originStr);
            }
        }, 200);
    }

    @Override
    protected void itemClick(int position) {
    }
}
