/*
 * Shows one trade comment's author, like count, body and time in a list header, with a paged list
 * below it of either replies or liking users, chosen by the static tab index currentItem. Requests
 * are queued through addRequestToRequestCache under IDs 524 (comment detail and replies), 525
 * (send a reply) and 599 (liking users), and each result comes back to updateViewData under the
 * same ID. Each tab pages by a boundary id: "0" asks for the first page, each response's minimum
 * boundary id feeds the next request, and a returned "0" makes pullUpRefresh stop paging. The
 * input box replies either to the comment itself or, after replyQuote, to a quoted item, and
 * touching the list switches it back.
 */
package com.talrevel.stock;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TradeCommentData;
import com.talrevel.stock.data.entity.TradeCommentDetailResponse;
import com.talrevel.stock.data.entity.TradeCommentLikeData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.ui.component.TradeCommentAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import json2.JsonParser;
import util3.StringUtils2;
import util3.ViewResizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易评论细节
 */
public class TradeCommentDetailActivity extends SystemBasicRecyclerActivity {
    /**
     * Lives inside the list header, so it scrolls with the comment; updateViewData shows it only
     * when the active tab's first page comes back empty.
     */
    View emptyView;
    TextView emptyTextView;//空提示内容


    ImageView userImgView;//用户头像
    TextView userNameView;//用户名字

    View goodLayout;
    ImageView goodImgView;
    TextView goodNumView;//点赞数

    TextView commentContentView;//评论内容
    TextView timeView;//时间

    View editLayout;//底部
    EditText msgInput;//评论输入
    ImageView goodBtn;
    View sendBtn;//发送按钮


    LinearLayout commentTabLayout;//评论tab
    TextView commentTabTag;
    TextView commentCountView;//评论数


    LinearLayout likeTabLayout;//点赞tab
    TextView likeTabTag;
    TextView likeCountView;//点赞数

    /**
     * Holds the last parsed response for request 524; it is replaced on every comment page,
     * including appended pages.
     */
    TradeCommentDetailResponse detailResponse;//详情
    /**
     * The comment shown in the header, set only from a first-page 524 response; the like handlers
     * return early while it is still null.
     */
    TradeCommentData commentData;//评论数据
    TradeCommentLikeData likeData;//点赞数据

    //列表头部view
    View headerView;
    /**
     * The inner list adapter, wrapped by LRecyclerViewAdapter so that the header can sit above its
     * rows; it holds both reply rows and like users, and the tab handlers call
     * notifyDataSetChanged after switching.
     */
    TradeCommentAdapter adapter9;


    //评论id
    String commentId;
    /**
     * Page counters only tell a first page (1) from a later one; the request itself pages by
     * boundary id, not by page number.
     */
    int commentPage = 1;
    int likePage = 1;
    /**
     * "0" requests the newest page; after each response it holds the server's minimum boundary id,
     * and pullUpRefresh treats "0" as the end of the list.
     */
    String commentBoundaryId = "0";
    String likeBoundaryId = "0";
    /**
     * Empty means a plain reply to the comment; sendComment adds the quoteid parameter only when
     * this is non-empty.
     */
    String quoteId = "";//回复内容id

    /**
     * Shared by every instance because it is static; 0 selects the comment tab and 1 the like tab.
     * initData resets it to 0 each time the screen opens, and onResume puts back this screen's tab.
     */
    public static int currentItem = 0;//0评论,1点赞

    @Override
    protected void setLayout() {
        setContentView(R.layout.trade_comment_detail_layout);//设置界面
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Only the reply target is taken from the launch request here; every list request reads
        // initRequest.getId() directly instead of this field.
        commentId = initRequest.getId();
        // Must run before the first refreshData in onCreate, so a new screen always opens on the
        // comment tab even if another instance left the static index at 1.
        currentItem = 0;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleNameView.setText("详情");
        // Inflated without a parent because the view is handed to the wrapping adapter as its
        // header instead of being attached here.
        headerView = LayoutInflater.from(this).inflate(R.layout.trade_comment_header, null);
        //评论列表
        emptyView = headerView.findViewById(R.id.emptyDataLayout);
        emptyTextView = headerView.findViewById(R.id.emptytext);
        userImgView = headerView.findViewById(R.id.user_img);

        userNameView = headerView.findViewById(R.id.user_name);
        goodLayout = headerView.findViewById(R.id.good_layout);
        goodImgView = headerView.findViewById(R.id.good_img);

        goodNumView = headerView.findViewById(R.id.good_num);
        commentContentView = headerView.findViewById(R.id.comment_content);
        timeView = headerView.findViewById(R.id.time_tv);

        commentTabLayout = headerView.findViewById(R.id.ll_comment_layout);
        likeTabLayout = headerView.findViewById(R.id.ll_like_layout);


        commentCountView = headerView.findViewById(R.id.tv_comment_num);//评论数
        commentTabTag = headerView.findViewById(R.id.tv_comment_num_tag);//评论tag

        likeCountView = headerView.findViewById(R.id.tv_like_num);//点赞数
        likeTabTag = headerView.findViewById(R.id.tv_like_num_tag);//点赞tag

        editLayout = findViewById(R.id.editLayout);//底部布局
        msgInput = findViewById(R.id.msgContent);//输入
        goodBtn = findViewById(R.id.good_btn);
        sendBtn = findViewById(R.id.sendBtn);//发送


        // With touch-mode focus turned off, the list does not take focus from the input box.
        recyclerView.setFocusableInTouchMode(false);
        adapter9 = new TradeCommentAdapter(this, 2);
        LRecyclerViewAdapter dataListAdapter = new LRecyclerViewAdapter(adapter9);
        // Also stored in the superclass field, which the inherited refresh and paging helpers
        // presumably work through.
        adapter = dataListAdapter;
        recyclerView.setAdapter(dataListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataListAdapter.addHeaderView(headerView);

        // The touch listener resets the input whenever the list is touched, so a half-typed reply
        // to a quoted item is discarded on scroll.
        recyclerView.setOnTouchListener(touchListener);//触摸事件监听
    }

    /**
     * 绑定控件点击事件
     */
    private void bindClickListeners() {
        msgInput.setOnClickListener(clickListener);//发表评论
        goodBtn.setOnClickListener(clickListener);//点赞
        sendBtn.setOnClickListener(clickListener);//发送评论
        commentTabLayout.setOnClickListener(clickListener);//评论
        likeTabLayout.setOnClickListener(clickListener);//点赞
    }

    /**
     * Returns false so the touch is not consumed and the list still scrolls; before that it points
     * the input back at this screen's comment, clears the quote and the text, hides the send
     * button and closes the keyboard.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            commentId = initRequest.getId();
            quoteId = "";//回复内容id
            msgInput.getText().clear();
            msgInput.setHint("评论...");
            sendBtn.setVisibility(View.GONE);
            StringUtils2.hideSoftInput(TradeCommentDetailActivity.this, msgInput);
            return false;
        }
    };

    /**
     * Handles every clickable view by id; the author image and name carry their TradeCommentData
     * as a view tag set in updateViewData, so they do nothing until the first comment page loads.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.user_img://用户头像
                case R.id.user_name://用户名字
                    TradeCommentData userData = (TradeCommentData) view.getTag();
                    if (userData == null) {
                        return;
                    }
                    AppNavigator.openPersonPage(50, userData.getUserId(), userData.getUserName(), true);
                    break;
                case R.id.good_layout://点赞区域
                case R.id.good_btn://点赞
                    //点赞
                    //刷新数据
                    if (commentData == null) {
                        return;
                    }
                    // Starts as a like; the branch below flips it to "-1" when the comment is
                    // already liked, and the outer catch sends an empty operation if an exception
                    // escapes.
                    String isLikeOperate = "1";
                    try {
                        if ("1".equals(commentData.getIsLike())) {
                            //取消点赞
                            commentData.setIsLike("0");
                            isLikeOperate = "-1";
                            try {
                                goodImgView.setImageResource(R.drawable.comment_favoursmall_button);
                                goodBtn.setImageResource(R.drawable.comment_favoursmall_button);

                                // Unlike is clamped at zero, for example a count of "0" gives -1,
                                // which becomes 0; a count that cannot be parsed jumps to the
                                // inner catch, leaving the shown number unchanged although isLike
                                // has already flipped.
                                int likeNum = Integer.parseInt(commentData.getLikeNum()) - 1;
                                if (likeNum < 0) {
                                    likeNum = 0;
                                }
                                commentData.setLikeNum(likeNum + "");
                                goodNumView.setText(likeNum + "");
                            } catch (Exception e) {
                            }
                        } else {
                            //点赞
                            commentData.setIsLike("1");
                            try {
                                goodImgView.setImageResource(R.drawable.comment_favoursmall_button_press);
                                goodBtn.setImageResource(R.drawable.comment_favoursmall_button_press);

                                // Like adds one to the parsed count, so "3" becomes "4"; the
                                // request below is sent whether or not the count could be updated.
                                String likeNum = Integer.parseInt(commentData.getLikeNum()) + 1 + "";
                                commentData.setLikeNum(likeNum + "");
                                goodNumView.setText(likeNum);
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                        isLikeOperate = "";
                    }
                    // The local model and views are updated at once, and the server is told
                    // afterwards without waiting for or checking a reply.
                    AppNavigator.requestCommentOperate(commentData.getCommentId(), isLikeOperate);
                    break;
                case R.id.msgContent://发表评论
                    sendBtn.setVisibility(View.VISIBLE);
                    //弹出软键盘
                    StringUtils2.showSoftInput(TradeCommentDetailActivity.this, msgInput);
                    break;
                case R.id.sendBtn://发送按钮，发射
                    if (StringUtils2.isEmpty(msgInput.getText().toString().trim())) {
                        return;
                    }
                    // The text is read inside sendComment, so it must be sent before the input is
                    // cleared on the next line.
                    sendComment(commentId, quoteId);
                    msgInput.getText().clear();
                    StringUtils2.hideSoftInput(TradeCommentDetailActivity.this, msgInput);
                    break;
                case R.id.ll_comment_layout:
                    // Each tab switch resets that tab to its first page and boundary "0" before
                    // loading, so switching back always reloads from the top rather than keeping
                    // the earlier scroll position.
                    setStart();
                    currentItem = 0;
                    commentPage = 1;
                    commentBoundaryId = "0";

                    //评论
                    commentTabTag.setTextColor(getResColor(R.color.C1));
                    commentTabTag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    commentCountView.setTextColor(getResColor(R.color.C1));
                    commentCountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    likeCountView.setTextColor(getResColor(R.color.C4));
                    likeCountView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    //点赞
                    likeTabTag.setTextColor(getResColor(R.color.C4));
                    likeTabTag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    emptyTextView.setText("暂无评论");

                    // With currentItem now 0, refreshData issues request 524, which reloads both
                    // the header comment and the first reply page.
                    refreshData();
                    adapter9.notifyDataSetChanged();
                    break;
                case R.id.ll_like_layout://点赞
                    setStart();
                    currentItem = 1;
                    likePage = 1;
                    likeBoundaryId = "0";

                    //点赞
                    likeTabTag.setTextColor(getResColor(R.color.C1));
                    likeTabTag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    likeCountView.setTextColor(getResColor(R.color.C1));
                    likeCountView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    commentTabTag.setTextColor(getResColor(R.color.C4));
                    commentTabTag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    commentCountView.setTextColor(getResColor(R.color.C4));
                    commentCountView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    emptyTextView.setText("暂无点赞");

                    // Calls the like request directly; with currentItem set to 1, refreshData
                    // would issue the same request.
                    requestLikeList();
                    adapter9.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 发送评论
     *
     * @param commentid 评论id
     * @param quoteId   回复内容id
     */
    private void sendComment(String commentid, String quoteId) {
        // Builds request 525; its result only schedules a reload of the active tab in
        // updateViewData.
        List<KeyValueData> keyValueData = new ArrayList<>();
        keyValueData.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueData.add(new KeyValueData("content", msgInput.getText().toString()));
        keyValueData.add(new KeyValueData("commentid", commentid));
        if (!StringUtils2.isEmpty(quoteId)) {
            keyValueData.add(new KeyValueData("quoteid", quoteId));
        }
        ActivityRequestContext s17RequestContext = new ActivityRequestContext();
        s17RequestContext.setRequestID(525);
        s17RequestContext.setKeyValueDatas(keyValueData);
        addRequestToRequestCache(s17RequestContext);
    }

    /**
     * Requests 20 liking users older than likeBoundaryId, with the same direction and order values
     * as the reply request.
     */
    private void requestLikeList() {
        List<KeyValueData> keyValueData = new ArrayList<>();
        keyValueData.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        keyValueData.add(new KeyValueData("commentId", initRequest.getId()));
        keyValueData.add(new KeyValueData("boundaryId", likeBoundaryId));
        keyValueData.add(new KeyValueData("direction", "-1"));
        keyValueData.add(new KeyValueData("order", "-1"));
        keyValueData.add(new KeyValueData("size", "20"));
        ActivityRequestContext s17RequestContext = new ActivityRequestContext();
        s17RequestContext.setRequestID(599);
        s17RequestContext.setKeyValueDatas(keyValueData);
        addRequestToRequestCache(s17RequestContext);
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status-bar and resize helpers run before initView, which must come before
        // bindClickListeners because the listeners are attached to the views it looks up.
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        ViewResizer.assistActivity(this);
        initView();
        initData();
        //绑定控件事件
        bindClickListeners();

        refreshData();
    }

    /**
     * Keeps this screen's tab because currentItem is shared; a second instance opened on top sets
     * it to 0 in initData, and onResume puts this value back.
     */
    int savedItem = 0;//本界面选中的tab

    @Override
    protected void onPause() {
        savedItem = currentItem;
        super.onPause();
    }

    @Override
    protected void onResume() {
        currentItem = savedItem;
        super.onResume();
    }

    @Override
    protected void pullDownRefresh() {
        // Only the visible tab is reset, so the other tab keeps its page and boundary until it is
        // chosen again.
        if (currentItem == 0) {
            commentPage = 1;
            commentBoundaryId = "0";
        } else if (currentItem == 1) {
            likePage = 1;
            likeBoundaryId = "0";
        }
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        if (currentItem == 0) {
            // A boundary of "0" here means the last response had nothing older, so the footer is
            // set to its end state and no request is sent.
            if ("0".equals(commentBoundaryId)) {
                setEnd();
                setList();
                return;
            }
            commentPage++;
        }
        if (currentItem == 1) {
            if ("0".equals(likeBoundaryId)) {
                setEnd();
                setList();
                return;
            }
            likePage++;
        }
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Request 524 returns the comment itself and its reply list together, which is why a first
        // comment page also refreshes the header.
        if (currentItem == 0) {
            List<KeyValueData> keyValueData = new ArrayList<>();
            keyValueData.add(new KeyValueData("usertoken", UserSession.getUserToken()));
            keyValueData.add(new KeyValueData("commentId", initRequest.getId()));
            keyValueData.add(new KeyValueData("boundaryId", commentBoundaryId));
            keyValueData.add(new KeyValueData("direction", "-1"));
            keyValueData.add(new KeyValueData("order", "-1"));
            keyValueData.add(new KeyValueData("size", "20"));
            ActivityRequestContext s17RequestContext = new ActivityRequestContext();
            s17RequestContext.setRequestID(524);
            s17RequestContext.setKeyValueDatas(keyValueData);
            addRequestToRequestCache(s17RequestContext);
        }
        if (currentItem == 1) {
            requestLikeList();
        }
    }

    /**
     * Posted 500 ms after a reply is sent (result 525) and reloads the first page of whichever tab
     * is active, so on the like tab the like list reloads instead of the replies.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            pullDownRefresh();//评论
        }
    };

    /**
     * After a first like page this points at the parsed response's own list, so later pages are
     * added into that list and an empty first page clears it.
     */
    List<TradeCommentLikeData.User> likeUsers = new ArrayList<>();//点赞用户

    @Override
    protected void updateViewData(int mark, String result) {
        super.updateViewData(mark, result);
        if (mark == 524) {
            detailResponse = JsonParser.parse(result, TradeCommentDetailResponse.class);
            if (detailResponse != null) {
                // The boundary is stored before the page check so that pullUpRefresh sees the
                // server's value; when the response fails to parse, the old boundary stays.
                commentBoundaryId = detailResponse.getMinBoundaryId();
            }
            if (currentItem == 0) {
                emptyView.setVisibility(View.GONE);
            }
            // A later page only appends replies; the header and empty view are left as they were.
            if (commentPage > 1) {
                if ("0".equals(commentBoundaryId)) {
                    setEnd();
                }
                setList();
                if (detailResponse != null && detailResponse.getData() != null && detailResponse.getData().getReplyList() != null) {
                    adapter9.addAll(detailResponse.getData().getReplyList());
                }
            } else {
                setStart();
                if (detailResponse != null && detailResponse.getData() != null && detailResponse.getData().getCommentInfo() != null) {
                    commentData = detailResponse.getData().getCommentInfo();
                    // The header comment's id replaces the launch id as the reply target, and any
                    // quote selected earlier is dropped.
                    commentId = commentData.getCommentId();
                    quoteId = "";
                    //回复头像
                    StringUtils2.loadImage(commentData.getUserLogoUrl(), userImgView, 4);
                    //回复名字
                    userNameView.setText(commentData.getUserName());
                    userImgView.setTag(commentData);
                    userNameView.setTag(commentData);
                    // Author clicks are wired here rather than in bindClickListeners because the
                    // tag they read exists only after this response.
                    userImgView.setOnClickListener(clickListener);
                    userNameView.setOnClickListener(clickListener);
                    //点赞数
                    likeCountView.setText(commentData.getLikeNum());
                    //评论数
                    commentCountView.setText(commentData.getReplyNum());

                    if ("1".equals(commentData.getIsLike())) {
                        goodImgView.setImageResource(R.drawable.comment_favoursmall_button_press);
                        goodBtn.setImageResource(R.drawable.comment_favoursmall_button_press);
                    } else {
                        goodImgView.setImageResource(R.drawable.comment_favoursmall_button);
                        goodBtn.setImageResource(R.drawable.comment_favoursmall_button);
                    }
                    goodNumView.setText(commentData.getLikeNum());//点赞数
                    goodLayout.setOnClickListener(clickListener);
                    if (commentData.getContentJson() != null && commentData.getContentJson().size() > 0) {
                        //设置文本
                        TopicHelper.showTopicContent(this, commentContentView, commentData.getContentJson().get(0));
                    }
                    //时间
                    timeView.setText(commentData.getAddTime());
                }

                // A missing reply list returns early and shows the empty view on the comment tab,
                // while an empty list also shows it but still clears the adapter through
                // setDataList.
                if (detailResponse != null && detailResponse.getData() != null && detailResponse.getData().getReplyList() != null) {
                    if (detailResponse.getData().getReplyList().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    adapter9.setDataList(detailResponse.getData().getReplyList());
                } else {
                    if (currentItem == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
        }
        if (mark == 525) {
            recyclerView.postDelayed(refreshRunnable, 500);
        }
        // This check is separate from the 524 one, while the 523 branch below is reached only when
        // the mark is not 599.
        if (mark == 599) {
            likeData = JsonParser.parse(result, TradeCommentLikeData.class);
            if (likeData != null) {
                likeBoundaryId = likeData.getMinBoundaryId();
            }
            // The server's like total overrides the header comment's count when present; an empty
            // first like page then resets the shown count to "0" below.
            if (likeData != null && !StringUtils2.isEmpty(likeData.getLikeNum())) {
                likeCountView.setText(likeData.getLikeNum());
            }
            if (currentItem == 1) {
                emptyView.setVisibility(View.GONE);
            }

            //用户数据
            List<TradeCommentLikeData.User> users = likeData == null ? null : likeData.getUserList();

            // For example, on page 2 a response with boundary "0" ends paging but still appends
            // its users when the list is not empty.
            if (likePage > 1) {
                if ("0".equals(likeBoundaryId)) {
                    setEnd();
                }
                setList();
                if (likeData == null || StringUtils2.isEmptyList(likeData.getUserList())) {
                    return;
                }
                //加载更多
                likeUsers.addAll(users);
                adapter9.setLikeUsers(likeUsers);
            } else {
                setStart();
                if (likeData != null && !StringUtils2.isEmptyList(likeData.getUserList())) {
                    //下拉刷新
                    likeUsers = users;
                    adapter9.setLikeUsers(likeUsers);
                } else {
                    // Clears the list in place, which on a repeat refresh also empties the
                    // previous response's list that likeUsers points at.
                    likeUsers.clear();
                    if (currentItem == 1) {
                        emptyView.setVisibility(View.VISIBLE);//点击点赞的时候才显示此处
                    }
                }
                if (StringUtils2.isEmptyList(likeUsers)) {
                    likeCountView.setText("0");
                }
            }
            adapter9.notifyDataSetChanged();
        } else if (mark == 523) {
            //请求点赞列表
            requestLikeList();
        }
    }

    /**
     * 用户回复
     *
     * @param commentid
     * @param quoteid
     * @param content
     */
    public void replyQuote(String commentid, String quoteid, String content) {
        // Points the next sendComment at the given comment and quote, shows the item's text in the
        // hint, and opens the keyboard; the touch listener undoes all of this.
        commentId = commentid;
        quoteId = quoteid;
        msgInput.getText().clear();
        msgInput.setHint("回复" + content);
        sendBtn.setVisibility(View.VISIBLE);
        StringUtils2.showSoftInput(TradeCommentDetailActivity.this, msgInput);
    }
}
