/*
 * Shows a paged conversation about one question between the viewer, a featured responder and other
 * users, and lets the viewer reply with text that can carry tagged live and course
 * recommendations. onCreate wires the views and then refreshData queues request 438.
 * updateViewData turns its result into the responder header, the follow button, the reply rows and
 * the recommendation grid, and onScrolled asks for older pages whenever the list reaches its top.
 * ChatAdapter picks a row layout from each reply's userType, isFormate and replyType and binds it
 * through one of two view holders. Recommendation texts put into the input are tracked as
 * character ranges that inputWatcher shifts or drops on each edit and that sendReply serializes
 * with the message.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.color.QuoteFormatter;
import app.network.RequestUrlBuilder;
import json2.JsonParser;
import json2.UserDataParser;
import util3.StringUtils2;

import com.google.gson.Gson;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.AskStockChatRecommendBaseData;
import com.talrevel.stock.data.entity.AskStockChatRecommendCourseData;
import com.talrevel.stock.data.entity.AskStockChatRecommendLiveData;
import com.talrevel.stock.data.entity.AskStockGeniusChatListResponse;
import com.talrevel.stock.data.entity.AskStockGeniusListResp;
import com.talrevel.stock.data.entity.AskStockMsgSendResp;
import com.talrevel.stock.data.entity.AskStockRecommendCourseSendData;
import com.talrevel.stock.data.entity.AskStockRecommendLiveSendData;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.AskStockDataFHAdapter;
import com.talrevel.stock.ui.component.AskStockDataNewsAdapter;
import com.talrevel.stock.ui.component.AskStockDataSectionAdapter;
import com.talrevel.stock.ui.component.AskStockDataStockAdapter;
import com.talrevel.stock.ui.component.AskStockDataZJAdapter;
import com.talrevel.stock.ui.component.GridSpacingItemDecoration;
import com.talrevel.stock.ui.component.MsgLoadingView;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.StockAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * Hosts the chat list in the base recycler activity, whose recyclerView, adapter, titleNameView
 * and initRequest members it uses without declaring them. It registers itself as the list's
 * LScrollListener, and onScrolled is the only callback of that listener that does any work.
 */
public class AskStockChatGeniusActivity extends SystemBasicRecyclerActivity implements LRecyclerView.LScrollListener {
    /**
     * Page number sent with request 438. It starts at 1, and onScrolled increments it before each
     * older-page request, so the first scroll to the top asks for page 2, the next one for page 3.
     */
    int pageIndex = 1;
    /**
     * Replies per page. A page that returns fewer rows than this, for example 7 of 10, clears
     * hasMore so that scrolling stops asking for further pages.
     */
    int pageSize = 10;

    /**
     * Both ids come from initRequest in initView, default to empty strings and go into every list
     * request and every send. sendReply may replace assignId with the one the server returns, and
     * goBack hands it back to the caller.
     */
    String questionId = "";
    String assignId = "";

    /**
     * hasMore turns false once a short page arrives. isLoadingMore is set when onScrolled requests
     * a page and cleared when its result or its error comes back, so only one page request is
     * pending at a time.
     */
    boolean hasMore = true;
    boolean isLoadingMore = false;
    /**
     * Header row of the chat list. It shows the tip text of the latest reply-list response and is
     * added to the wrapping adapter in initView.
     */
    TextView tipView;
    /**
     * Holds the replies of the latest page only. For later pages it becomes that page followed by
     * the rows already shown before it is handed to chatAdapter.
     */
    List<AskStockReplyData> replyList = new ArrayList<>();
    /**
     * Viewer's follow state toward the responder. An isWatch value of "1" shows the followed style
     * and makes the next tap on the follow button send "del" instead of "add".
     */
    AskStockGeniusListResp.UserData userInfo;
    LinearLayout editLayout;
    TextView followButton;


    LinearLayout geniusLayout;
    ImageView geniusImg;
    TextView usernameTv;
    TextView userDescTv;
    /**
     * Last parsed list response. setBtn changes nothing until this has been set.
     */
    AskStockGeniusChatListResponse chatResponse;
    /**
     * Featured responder taken from the response. It fills the header, it is the target of the
     * follow requests, and the header click opens its page.
     */
    AskStockGeniusListResp.UserData geniusData;
    AskStockGeniusListResp.UserData senderData;
    /**
     * Live recommendation of the latest response. It counts toward liveCount only when its name is
     * non-empty, and it is shown as the first grid item.
     */
    AskStockChatRecommendLiveData liveData;
    //@模块
    ImageView atButton;
    //添加模块(推荐课程/直播)
    ImageView addButton;
    //输入框
    EditText inputEdit;
    Button sendButton;
    ImageView addStockButton;

    /**
     * Row view types returned by ChatAdapter.getItemViewType. As bound below, typeLeftText is the
     * viewer's own text drawn on the right and typeRightText is another user's text drawn on the
     * left. typeFund uses AskStockDataNewsAdapter, typeNews uses AskStockDataZJAdapter, and
     * typeZijin is the plate card with its stock and section lists.
     */
    final private int typeNone = -1;//加载中
    final private int typeLeftText = 0;//自己发送的文字(右侧)
    final private int typeRightText = 1;//其他用户的文字(左侧)
    final private int typeLeftPerson = 2;//牛人的左边文字
    final private int typeLeftPlain = 3;//股票列表块
    final private int typeStockCard = 4;//股票卡片
    final private int typeStockList = 5;//股票分红卡片
    final private int typeFund = 6;//新闻
    final private int typeNews = 7;//资金
    final private int typeZijin = 8;//板块
    final private int typeRobotBlock = 9;//对方发送的图片
    final private int typeImage = 10;//自己发送的图片

    /**
     * Set in updateViewData: typeRightText in question mode, typeLeftText when the viewer sent the
     * question, and otherwise it keeps its earlier value, which starts as typeNone.
     */
    private int chatMode = typeNone;
    /**
     * Chosen once in initView. In updateViewData it titles the screen with the sender's name,
     * hides the responder header and shows the recommendation button.
     */
    boolean isQuestionMode = false;
    /**
     * Course recommendations of the latest response, replaced by an empty list when the response
     * has none. Grid items after the live item index into this list.
     */
    List<AskStockChatRecommendCourseData> courseData = new ArrayList<>();
    //底部推荐区是否被展示出来
    boolean isRecommendShown = false;
    /**
     * Three-column grid that the add button toggles. Its adapter reads liveData, courseData and
     * both counts, so updateViewData notifies it after changing any of them.
     */
    RecyclerView recommendRecyclerView;
    /**
     * Recommendations inserted into the input, each holding the [low, high] character range of its
     * text. inputWatcher keeps these ranges aligned with later edits, and sendReply serializes
     * both lists and then empties them.
     */
    List<AskStockRecommendLiveSendData> liveSendList = new ArrayList<>();
    List<AskStockRecommendCourseSendData> courseSendList = new ArrayList<>();
    /**
     * 推荐区中直播的数量(0或1)与课程的数量
     */
    int liveCount = 0;
    int courseCount = 0;

    /**
     * The order matters. initData creates the adapter that initView then adds the tip header to,
     * and initView reads the ids that refreshData sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        refreshData();
    }

    /**
     * Sets up the chat list itself: the title, the adapter chain, a reversed linear layout and a
     * touch listener that hides the keyboard.
     */
    private void initData() {
        titleNameView.setText("牛人观点");

        recyclerView.setFocusableInTouchMode(false);

        //LRecyclerView
        chatAdapter = new ChatAdapter(this);
        // chatAdapter is wrapped by LRecyclerViewAdapter, and it is this wrapper that takes the
        // tip header in initView.
        adapter = new LRecyclerViewAdapter(chatAdapter);
        recyclerView.setAdapter(adapter);
        // The reversed layout puts position 0 at the bottom. ChatAdapter maps position 0 to the
        // last list element, so the newest reply sits at the bottom and older pages grow upward.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);

        // The list's own pull refresh and load-more are switched off. Older pages are requested
        // from onScrolled instead.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLScrollListener(this);

        // Any touch on the list hides the soft keyboard. Both paths return false, which leaves the
        // touch to the list so it still scrolls.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Reads the ids and the mode from initRequest, looks up the header and input widgets, builds
     * the tip header, and sets up the recommendation grid.
     */
    private void initView() {
        // Null ids become empty strings, so the request parameters always carry a value.
        questionId = initRequest.getId() == null ? "" : initRequest.getId();
        assignId = initRequest.getRelationId() == null ? "" : initRequest.getRelationId();

        //type为1时为提问模式
        if (initRequest.getType() == 1) {
            isQuestionMode = true;
        }

        // The responder header stays hidden until a response shows it.
        geniusLayout = (LinearLayout) findViewById(R.id.genius_layout);
        geniusImg = (ImageView) findViewById(R.id.genius_img);
        usernameTv = (TextView) findViewById(R.id.username_tv);
        userDescTv = (TextView) findViewById(R.id.user_desc_tv);
        followButton = (TextView) findViewById(R.id.followBtn);
        geniusLayout.setVisibility(View.GONE);
        followButton.setOnClickListener(clickListener);

        inputEdit = (EditText) findViewById(R.id.msgContent);
        inputEdit.addTextChangedListener(inputWatcher);

        // No code here makes the at button visible again. The add button is shown later only in
        // question mode, and it is hidden again when the response carries no course.
        atButton = (ImageView) findViewById(R.id.atBtn);
        atButton.setOnClickListener(clickListener);
        atButton.setVisibility(View.GONE);

        addButton = (ImageView) findViewById(R.id.addBtn);
        addButton.setOnClickListener(clickListener);
        addButton.setVisibility(View.GONE);

        addStockButton = (ImageView) findViewById(R.id.addStockBtn);
        addStockButton.setOnClickListener(clickListener);

        sendButton = (Button) findViewById(R.id.sendBtn);
        sendButton.setOnClickListener(clickListener);

        // The tip header is built in code: centered gray 10sp text with 15dp side margins and 30dp
        // top and bottom margins, placed above every reply row.
        tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(getResources().getColor(R.color.color_standard_gray));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int horizontal = DeviceInfo.dpToPx(15, this);
        int vertical = DeviceInfo.dpToPx(30, this);
        layoutParam.setMargins(horizontal, vertical, horizontal, vertical);
        tipView.setLayoutParams(layoutParam);
        adapter.addHeaderView(tipView);
        // Tapping the input also goes through clickListener, which closes the recommendation grid
        // and brings the newest reply into view.
        inputEdit.setOnClickListener(clickListener);

        editLayout = (LinearLayout) findViewById(R.id.editLayout);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.recommend_link_recyclerView);
        // Three columns, with spacing values of 7.5dp and 15dp converted to pixels.
        recommendRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DeviceInfo.dpToPx(7.5f, this), DeviceInfo.dpToPx(15, this)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recommendRecyclerView.setLayoutManager(gridLayoutManager);
        recommendRecyclerView.setAdapter(new RecommendAdapter());
    }

    /**
     * Dispatches on the request id. 438 is the page request from refreshData, 46 answers a follow
     * or unfollow sent from the follow button, and 68 answers the relation query that a 46 result
     * triggers.
     */
    @Override
    protected void updateViewData(final int requestID, String result) {
        super.updateViewData(requestID, result);
        if (requestID == 438) {
            // Cleared before parsing, so a result that fails to parse still lets the next scroll
            // request a page.
            isLoadingMore = false;
            try {
                chatResponse = JsonParser.fromJson(result, AskStockGeniusChatListResponse.class);

                // Nothing changes unless both the responder and the sender data are present. Any
                // exception in this block is swallowed, which leaves the screen as it was.
                if (chatResponse != null
                        && chatResponse.getDataResult() != null
                        && chatResponse.getDataResult().getGeniusData() != null
                        && chatResponse.getDataResult().getSenderInfo() != null) {
                    geniusData = chatResponse.getDataResult().getGeniusData();
                    usernameTv.setText(geniusData.getUserName());
                    userDescTv.setText(geniusData.getSlogan());
                    StringUtils2.loadCircleImage(geniusData.getUserLogoUrl(), geniusImg, 4);
                    // The header opens the responder's page only after a response has set
                    // geniusData.
                    geniusLayout.setOnClickListener(clickListener);

                    senderData = chatResponse.getDataResult().getSenderInfo();

                    if (isQuestionMode) {//提问模式，标题显示提问者的名字
                        chatMode = typeRightText;
                        geniusLayout.setVisibility(View.GONE);
                        inputEdit.setHint("回复...");
                        titleNameView.setText(senderData.getUserName() + "的问题");
                        addButton.setVisibility(View.VISIBLE);
                    } else {
                        // Outside question mode, the header is shown only when the viewer is the
                        // sender. Otherwise it keeps its earlier visibility.
                        if (UserSession.isCurrentUser(senderData.getUserId())) {
                            chatMode = typeLeftText;
                            geniusLayout.setVisibility(View.VISIBLE);
                            inputEdit.setHint("回复 " + geniusData.getUserName());
                            addButton.setVisibility(View.GONE);
                        }
                    }

                    if (UserSession.isCurrentUser(geniusData.getUserId())) {//当前用户是牛人
                        followButton.setVisibility(View.GONE);
                    }


                    // An empty responder name hides the header even if a mode branch above has
                    // just shown it.
                    if (StringUtils2.isEmpty(geniusData.getUserName())) {
                        geniusLayout.setVisibility(View.GONE);
                    }

                    userInfo = chatResponse.getDataResult().getUserInfo();
                    // A missing userInfo falls back to the unfollowed style, the same as an
                    // isWatch value other than "1".
                    if (userInfo != null) {
                        if ("1".equals(userInfo.getIsWatch())) {
                            followButton.setText("已关注");
                            followButton.setTextAppearance(this, R.style.base_gray_button_short);
                            followButton.setBackgroundResource(R.drawable.shape_button_transparent_gray_edge);
                        } else {
                            followButton.setText("关注");
                            followButton.setTextAppearance(this, R.style.base_blue_button_short);
                            followButton.setBackgroundResource(R.drawable.shape_button_transparent_blue_edge);

                        }
                    } else {
                        followButton.setText("关注");
                        followButton.setTextAppearance(this, R.style.base_blue_button_short);
                        followButton.setBackgroundResource(R.drawable.shape_button_transparent_blue_edge);
                    }

                    // Only this inner block touches the rows and the recommendations; a response
                    // without a reply list leaves both as they were.
                    if (chatResponse != null &&
                            chatResponse.getDataResult() != null &&
                            chatResponse.getDataResult().getReplyList() != null) {
                        AskStockGeniusChatListResponse.AskStockReplyList replyListResponse = chatResponse.getDataResult().getReplyList();

                        tipView.setText(replyListResponse.getTip());

                        // A null list becomes empty. Its size of 0 is below pageSize, so hasMore
                        // turns false.
                        replyList = replyListResponse.getReplyList() == null ? new ArrayList<AskStockReplyData>() : replyListResponse.getReplyList();
                        if (replyList.size() < pageSize) {
                            hasMore = false;
                        }
                        // Page 1 or lower replaces all rows. Integer.parseInt throws on a
                        // non-numeric page, and the catch then skips the row and recommendation
                        // updates below.
                        if (Integer.parseInt(replyListResponse.getPage()) <= 1) {
                            chatAdapter.setDataList(replyList);
                            // Position 0 is the newest reply, which the reversed layout puts at
                            // the bottom.
                            recyclerView.scrollToPosition(0);
                            // After the new rows are laid out, the listener removes itself and
                            // resizes the list. If the list cannot scroll up, everything fits, so
                            // it wraps its content below the header. Otherwise it fills the space
                            // between the header and the input bar.
                            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                    if(!recyclerView.canScrollVertically(-1)){
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        layoutParams.addRule(RelativeLayout.BELOW, R.id.genius_layout);
                                        recyclerView.setLayoutParams(layoutParams);
                                    }else{
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                        layoutParams.addRule(RelativeLayout.BELOW, R.id.genius_layout);
                                        layoutParams.addRule(RelativeLayout.ABOVE, R.id.inputLayout);
                                        recyclerView.setLayoutParams(layoutParams);
                                    }
                                }
                            });
                        } else {
                            // The older page goes first, then the rows already shown. With 10 rows
                            // shown and 10 new ones, indices 0..9 hold the new older replies,
                            // which map to the highest positions and so appear above the rest.
                            replyList.addAll(chatAdapter.getDataList());
                            chatAdapter.setDataList(replyList);
                        }

                        liveData = replyListResponse.getLiveData();
                        courseData = replyListResponse.getCourseData() == null ? new ArrayList<AskStockChatRecommendCourseData>() : replyListResponse.getCourseData();
                        // For example, a live entry with a name plus 3 courses gives liveCount 1
                        // and courseCount 3, so the grid shows 4 items.
                        liveCount = (liveData == null || StringUtils2.isEmpty(liveData.getLiveName())) ? 0 : 1;
                        courseCount = courseData.size();
                        // With no course the add button is hidden, even when a live entry exists.
                        if(courseCount < 1){
                            addButton.setVisibility(View.GONE);
                        }
                        recommendRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        } else if (requestID == 46) {
            // A null parse ends here without a toast. So does a missing responder id, because the
            // relation query needs that id.
            UserData result1 = UserDataParser.parseUser(result);
            if (result1 == null) {
                return;
            }
            if (geniusData == null || StringUtils2.isEmpty(geniusData.getUserId())) {
                return;
            }

            ToastTool.showToast(result1.getMessage());
            // Follows the follow action with request 68, whose relation answer setBtn turns into
            // the button state.
            AppNavigator.requestOperate(68, "", geniusData.getUserId());
        } else if (requestID == 68) {
            FriendData friendData = UserDataParser.parseFriend(result);
            if (friendData == null) {
                return;
            }
            setBtn(friendData.getRelation());
        }
    }

    /**
     * Applies a relation string to the follow button. "1" or "2" shows the followed style and sets
     * isWatch to "1"; any other value shows the follow style and sets it to "0", so the next tap
     * sends the opposite action. The button is hidden when the viewer is the responder. Null
     * input, or no response yet, changes nothing.
     */
    public void setBtn(String result) {
        if (result == null || chatResponse == null) {
            return;
        }
        if (!UserSession.isCurrentUser(geniusData.getUserId())) {
            followButton.setVisibility(View.VISIBLE);
            if (result.equals("1") || result.equals("2")) {
                if (userInfo != null) userInfo.setIsWatch("1");
                followButton.setText("已关注");
                followButton.setTextAppearance(this, R.style.base_gray_button_short);
                followButton.setBackgroundResource(R.drawable.shape_button_transparent_gray_edge);
            } else {
                if (userInfo != null) userInfo.setIsWatch("0");
                followButton.setText("关注");
                followButton.setTextAppearance(this, R.style.base_blue_button_short);
                followButton.setBackgroundResource(R.drawable.shape_button_transparent_blue_edge);
            }
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a locally built reply to the end of the data list, which the position mapping shows
     * at the bottom. After layout it resizes the list with the same fit-or-fill rule that
     * updateViewData uses.
     */
    private void addReplyItem(AskStockReplyData data) {
        chatAdapter.getDataList().add(data);
        chatAdapter.notifyDataSetChanged();
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if(!recyclerView.canScrollVertically(-1)){
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.genius_layout);
                    recyclerView.setLayoutParams(layoutParams);
                }else{
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.genius_layout);
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.inputLayout);
                    recyclerView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Queues request 438 for the current pageIndex with both ids and the user token, through the
     * base class's request cache. The answer arrives in updateViewData or in
     * onRequestErrorCallBack.
     */
    @Override
    protected void refreshData() {
        List<KeyValueData> keys = new ArrayList<>();
        keys.add(new KeyValueData("pageIndex", pageIndex + ""));
        keys.add(new KeyValueData("pageSize", pageSize + ""));
        keys.add(new KeyValueData("questionId", questionId));
        keys.add(new KeyValueData("assignId", assignId));
        keys.add(new KeyValueData("userToken", UserSession.getUserToken()));
        ActivityRequestContext myrequest = new ActivityRequestContext();
        myrequest.setRequestID(438);
        myrequest.setKeyValueDatas(keys);
        addRequestToRequestCache(myrequest);
    }

    /**
     * canScrollVertically(-1) is false at the top edge, which in the reversed layout is the oldest
     * reply. There, if more pages exist and none is pending, the next page is requested.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        if (hasMore && !isLoadingMore && !recyclerView.canScrollVertically(-1)) {
            isLoadingMore = true;
            pageIndex++;
            refreshData();
        }
    }

    @Override
    protected void onRequestErrorCallBack(int requestID, Exception e) {
        super.onRequestErrorCallBack(requestID, e);
        // A failed page load must not keep further pages from being asked for.
        if (requestID == 438) {
            isLoadingMore = false;
        }
    }

    /**
     * The scroll-state, direction and pull callbacks are left empty; paging relies on onScrolled
     * alone.
     */
    @Override
    public void onScrollStateChanged(int state) {

    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollDown() {

    }

    /**
     * Row taps are not handled here. Views inside the rows get their own listener, clickListener,
     * when they are bound.
     */
    @Override
    protected void itemClick(int position) {

    }

    /**
     * The layout must provide every id looked up in initView, plus inputLayout, which the list
     * resize rules place the list above.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.ask_stock_chat_genius_layout);
    }

    @Override
    protected void pullDownRefresh() {

    }

    @Override
    protected void pullUpRefresh() {

    }

    /**
     * Adapts AskStockReplyData rows from mDataList to two kinds of holder. getItemViewType,
     * bindLeftMessage and bindDataMessage each map the adapter position backward into the list.
     */
    class ChatAdapter extends RecyclerListBaseAdapter {

        public ChatAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Chooses a layout from three string fields of the row. None of them is parsed as a
         * number, so an unexpected value falls into the last branch of its group.
         */
        @Override
        public int getItemViewType(int position) {
            // Position 0 maps to the last element. With 5 rows, position 0 gives |0-5|-1 = 4 and
            // position 4 gives |4-5|-1 = 0.
            int dataPosition = Math.abs(position - mDataList.size()) - 1;

            AskStockReplyData data = (AskStockReplyData) mDataList.get(dataPosition);

            //userType: 0自己, 1牛人, 其他为其他用户
            if ("0".equals(data.getUserType())) {
                // A viewer row with replyType "6" is an image; any other replyType is drawn as the
                // viewer's text.
                if ("6".equals(data.getReplyType())) {
                    return typeImage;
                } else {
                    return typeLeftText;
                }
            } else if ("1".equals(data.getUserType())) {
                //格式化
                if ("0".equals(data.getIsFormate())) {
                    return typeLeftPerson;
                } else if ("1".equals(data.getIsFormate()) && "0".equals(data.getReplyType())) {
                    return typeLeftPlain;
                } else if ("1".equals(data.getIsFormate()) && "1".equals(data.getReplyType())) {
                    return typeStockCard;
                } else if ("1".equals(data.getIsFormate()) && "2".equals(data.getReplyType())) {
                    return typeStockList;
                } else if ("1".equals(data.getIsFormate()) && "3".equals(data.getReplyType())) {
                    return typeFund;
                } else if ("1".equals(data.getIsFormate()) && "4".equals(data.getReplyType())) {
                    return typeNews;
                } else if ("1".equals(data.getIsFormate()) && "5".equals(data.getReplyType())) {
                    return typeZijin;
                } else {
                    return typeLeftPerson;
                }
            } else {
                // Rows from other users: replyType "6" is an image, and anything else is left-side
                // text.
                if ("6".equals(data.getReplyType())) {
                    return typeRobotBlock;
                } else {
                    return typeRightText;
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The view type is recomputed so that the binder matches the holder created for it.
            // The first seven types share TextMessageViewHolder, and the five data types share
            // DataMessageViewHolder.
            int itemType = getItemViewType(position);
            switch (itemType) {
                case typeNone:
                case typeLeftText:
                case typeRightText:
                case typeLeftPerson:
                case typeLeftPlain:
                case typeRobotBlock:
                case typeImage:
                    bindLeftMessage(holder, position, itemType);
                    break;
                case typeStockCard:
                case typeStockList:
                case typeFund:
                case typeNews:
                case typeZijin:
                    bindDataMessage(holder, position, itemType);
                    break;
                default:
                    break;
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items are inflated without a parent. The binders then give each item view a
            // match-parent, wrap-content layout of its own.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case typeNone:
                case typeLeftText:
                case typeRightText:
                case typeLeftPerson:
                case typeLeftPlain:
                case typeRobotBlock:
                case typeImage:
                    return new TextMessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ask_stock_chat, null));
                case typeStockCard:
                case typeStockList:
                case typeFund:
                case typeNews:
                case typeZijin:
                    return new DataMessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ask_stock_chat_data, null));
            }
            // Reached only for a view type outside the cases listed above, which getItemViewType
            // does not return.
            return holder;
        }

        /**
         * Binds the text, image and stock-block rows to TextMessageViewHolder by toggling its left
         * and right parts.
         */
        private void bindLeftMessage(RecyclerView.ViewHolder holder, int position, int itemType) {
            TextMessageViewHolder mHolder = (TextMessageViewHolder) holder;
            int dataPosition = Math.abs(position - mDataList.size()) - 1;
            AskStockReplyData data = (AskStockReplyData) mDataList.get(dataPosition);

            // These params are set on every bind, because the item was inflated without a parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mHolder.itemView.setLayoutParams(layoutParams);

            // The time line appears only on rows flagged with isShowTime "1".
            if ("1".equals(data.getIsShowTime())) {
                mHolder.timeTv.setText(data.getAddTime());
                mHolder.timeTv.setVisibility(View.VISIBLE);
            } else {
                mHolder.timeTv.setVisibility(View.GONE);
            }

            // Holders are reused across these types, so each case sets the visibility of the parts
            // it relies on instead of trusting what the last bind left.
            switch (itemType) {
                case typeNone:
                    mHolder.loadingView.setVisibility(View.VISIBLE);
                    mHolder.messageTvLeft.setVisibility(View.GONE);
                    mHolder.stockBlockListView.setVisibility(View.GONE);
                    mHolder.usernameTvLeft.setVisibility(View.GONE);
                    mHolder.replayLayoutLeft.setVisibility(View.GONE);
                    mHolder.personMessageLayoutLeft.setVisibility(View.GONE);
                    mHolder.imgMessageIvLeft.setVisibility(View.GONE);
                    mHolder.loadingView.startDotAnimations();
                    break;
                // Responder text in the left bubble, under the sender name. Only the first content
                // element is shown; with no content the text is cleared.
                case typeLeftPerson:
                    mHolder.loadingView.setVisibility(View.GONE);
                    StringUtils2.loadCircleImage(data.getUserLogoUrl(), mHolder.userImgLeft, 4);
                    // The avatar carries its row in its tag, so that clickListener can decide
                    // whether to open a profile.
                    mHolder.userImgLeft.setTag(data);
                    mHolder.userImgLeft.setOnClickListener(clickListener);

                    mHolder.userImgRight.setVisibility(View.GONE);
                    mHolder.messageTvRight.setVisibility(View.GONE);
                    mHolder.imgMessageLayoutRight.setVisibility(View.GONE);
                    mHolder.imgMessageIvRight.setVisibility(View.GONE);

                    mHolder.userImgLeft.setVisibility(View.VISIBLE);
                    mHolder.messageLayoutLeft.setVisibility(View.VISIBLE);
                    mHolder.usernameTvLeft.setVisibility(View.VISIBLE);
                    mHolder.messageTvLeft.setVisibility(View.VISIBLE);
                    mHolder.stockBlockListView.setVisibility(View.GONE);
                    mHolder.replayLayoutLeft.setVisibility(View.GONE);
                    mHolder.personMessageLayoutLeft.setVisibility(View.GONE);
                    mHolder.imgMessageIvLeft.setVisibility(View.GONE);

                    mHolder.usernameTvLeft.setText(data.getSendName());
                    if (data.getContent() != null && data.getContent().size() > 0) {
                        mHolder.messageTvLeft.setText(data.getContent().get(0).getText());
                    } else {
                        mHolder.messageTvLeft.setText("");
                    }
                    break;
                // The viewer's own text on the right. The first content element is rendered
                // through TopicHelper instead of being set as plain text.
                case typeLeftText:
                    mHolder.userImgRight.setVisibility(View.VISIBLE);
                    mHolder.messageTvRight.setVisibility(View.VISIBLE);
                    mHolder.imgMessageLayoutRight.setVisibility(View.GONE);
                    mHolder.imgMessageIvRight.setVisibility(View.GONE);

                    mHolder.userImgLeft.setVisibility(View.GONE);
                    mHolder.messageLayoutLeft.setVisibility(View.GONE);
                    mHolder.personMessageLayoutLeft.setVisibility(View.GONE);
                    mHolder.usernameTvLeft.setVisibility(View.GONE);
                    mHolder.imgMessageIvLeft.setVisibility(View.GONE);

                    StringUtils2.loadCircleImage(data.getUserLogoUrl(), mHolder.userImgRight, 4);
                    mHolder.userImgRight.setTag(data);
                    mHolder.userImgRight.setOnClickListener(clickListener);
                    if (data.getContent() != null && data.getContent().size() > 0) {
                        TopicHelper.showTopicContent(AskStockChatGeniusActivity.this, mHolder.messageTvRight, data.getContent().get(0));
                    } else {
                        mHolder.messageTvRight.setText("");
                    }
                    break;
                // Another user's text in the left person bubble, without a name line, again
                // rendered from the first content element.
                case typeRightText:
                    mHolder.userImgRight.setVisibility(View.GONE);
                    mHolder.messageTvRight.setVisibility(View.GONE);
                    mHolder.imgMessageLayoutRight.setVisibility(View.GONE);
                    mHolder.imgMessageIvRight.setVisibility(View.GONE);

                    mHolder.userImgLeft.setVisibility(View.VISIBLE);
                    mHolder.messageLayoutLeft.setVisibility(View.GONE);
                    mHolder.messageTvLeft.setVisibility(View.GONE);
                    mHolder.stockBlockListView.setVisibility(View.GONE);
                    mHolder.personMessageLayoutLeft.setVisibility(View.VISIBLE);
                    mHolder.personMessageTvLeft.setVisibility(View.VISIBLE);
                    mHolder.usernameTvLeft.setVisibility(View.GONE);
                    mHolder.imgMessageIvLeft.setVisibility(View.GONE);

                    StringUtils2.loadCircleImage(data.getUserLogoUrl(), mHolder.userImgLeft, 4);
                    mHolder.userImgLeft.setTag(data);
                    mHolder.userImgLeft.setOnClickListener(clickListener);
                    if (data.getContent() != null && data.getContent().size() > 0) {
                        TopicHelper.showTopicContent(AskStockChatGeniusActivity.this, mHolder.personMessageTvLeft, data.getContent().get(0));
                    } else {
                        mHolder.personMessageTvLeft.setText("");
                    }
                    break;
                // A responder row whose blocks are shown as a nested stock list under the sender
                // name, with the plain message text hidden.
                case typeLeftPlain:
                    mHolder.userImgRight.setVisibility(View.GONE);
                    mHolder.messageTvRight.setVisibility(View.GONE);
                    mHolder.imgMessageLayoutRight.setVisibility(View.GONE);
                    mHolder.imgMessageIvRight.setVisibility(View.GONE);
                    mHolder.userImgLeft.setVisibility(View.VISIBLE);
                    mHolder.messageLayoutLeft.setVisibility(View.VISIBLE);
                    mHolder.personMessageLayoutLeft.setVisibility(View.GONE);
                    mHolder.imgMessageIvLeft.setVisibility(View.GONE);

                    mHolder.loadingView.setVisibility(View.GONE);

                    StringUtils2.loadImage(data.getUserLogoUrl(), mHolder.userImgLeft, R.drawable.user_male);
                    mHolder.userImgLeft.setTag(data);
                    mHolder.userImgLeft.setOnClickListener(clickListener);
                    mHolder.usernameTvLeft.setVisibility(View.VISIBLE);
                    mHolder.messageTvLeft.setVisibility(View.GONE);
                    mHolder.stockBlockListView.setVisibility(View.VISIBLE);

                    mHolder.usernameTvLeft.setText(data.getSendName());
                    if (data.getRobotReplyBlock() != null) {
                        // The nested list keeps its StockAdapter across rebinds, and only the data
                        // is swapped. A null block list leaves whatever data the recycled holder
                        // already had.
                        if (mHolder.stockBlockListView.getAdapter() == null) {
                            // 创建Adapter
                            RecyclerListBaseAdapter adapter = new StockAdapter(AskStockChatGeniusActivity.this, "");
                            mHolder.stockBlockListView.setAdapter(adapter);
                            // 设置布局管理器
                            LinearLayoutManager layoutManager = new LinearLayoutManager(AskStockChatGeniusActivity.this);

                            mHolder.stockBlockListView.setLayoutManager(layoutManager);

                            adapter.setDataList(data.getRobotReplyBlock());
                        } else {
                            ((StockAdapter) mHolder.stockBlockListView.getAdapter()).setDataList(data.getRobotReplyBlock());
                        }

                    }
                    break;
                // An image from another user on the left. The first content element's src is both
                // loaded and stored as the tag that the click handler opens.
                case typeRobotBlock:
                    mHolder.userImgRight.setVisibility(View.GONE);
                    mHolder.messageTvRight.setVisibility(View.GONE);
                    mHolder.imgMessageLayoutRight.setVisibility(View.GONE);
                    mHolder.imgMessageIvRight.setVisibility(View.GONE);
                    mHolder.userImgLeft.setVisibility(View.VISIBLE);
                    mHolder.messageLayoutLeft.setVisibility(View.GONE);
                    mHolder.messageTvLeft.setVisibility(View.GONE);
                    mHolder.stockBlockListView.setVisibility(View.GONE);
                    mHolder.personMessageLayoutLeft.setVisibility(View.VISIBLE);
                    mHolder.personMessageTvLeft.setVisibility(View.GONE);
                    mHolder.usernameTvLeft.setVisibility(View.GONE);
                    mHolder.imgMessageIvLeft.setVisibility(View.VISIBLE);
                    StringUtils2.loadImage(data.getUserLogoUrl(), mHolder.userImgLeft, R.drawable.user_male);
                    mHolder.userImgLeft.setTag(data);
                    mHolder.userImgLeft.setOnClickListener(clickListener);
                    if (data.getContent() != null && data.getContent().size() > 0) {
                        StringUtils2.loadImage(data.getContent().get(0).getSrc(), mHolder.imgMessageIvLeft, 0);
                        mHolder.imgMessageIvLeft.setTag(data.getContent().get(0).getSrc());
                        mHolder.imgMessageIvLeft.setOnClickListener(clickListener);
                    }
                    break;
                // The viewer's own image on the right, with the same src tag used to open a full
                // view.
                case typeImage:
                    mHolder.userImgRight.setVisibility(View.VISIBLE);
                    mHolder.messageTvRight.setVisibility(View.GONE);
                    mHolder.imgMessageLayoutRight.setVisibility(View.VISIBLE);
                    mHolder.imgMessageIvRight.setVisibility(View.VISIBLE);
                    mHolder.userImgLeft.setVisibility(View.GONE);
                    mHolder.messageLayoutLeft.setVisibility(View.GONE);
                    mHolder.personMessageLayoutLeft.setVisibility(View.GONE);
                    mHolder.usernameTvLeft.setVisibility(View.GONE);
                    mHolder.imgMessageIvLeft.setVisibility(View.GONE);
                    StringUtils2.loadImage(data.getUserLogoUrl(), mHolder.userImgRight, R.drawable.user_male);
                    mHolder.userImgRight.setTag(data);
                    mHolder.userImgRight.setOnClickListener(clickListener);
                    if (data.getContent() != null && data.getContent().size() > 0) {
                        StringUtils2.loadImage(data.getContent().get(0).getSrc(), mHolder.imgMessageIvRight, 0);
                        mHolder.imgMessageIvRight.setTag(data.getContent().get(0).getSrc());
                        mHolder.imgMessageIvRight.setOnClickListener(clickListener);
                    }
                    break;
            }
            // The reply and recommend parts are hidden for every type after the switch.
            mHolder.replayLayoutLeft.setVisibility(View.GONE);
            mHolder.recommendTv.setVisibility(View.GONE);
        }

        /**
         * Binds the five data card types to DataMessageViewHolder. The sender line is shared, and
         * each case toggles its title layouts, nested lists and stock header. Any exception is
         * swallowed, which leaves the holder partly bound.
         */
        private void bindDataMessage(RecyclerView.ViewHolder holder, int position, int itemType) {
            try {
                DataMessageViewHolder mHolder = (DataMessageViewHolder) holder;
                int dataPosition = Math.abs(position - mDataList.size()) - 1;
                AskStockReplyData data = (AskStockReplyData) mDataList.get(dataPosition);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mHolder.itemView.setLayoutParams(layoutParams);

                if ("1".equals(data.getIsShowTime())) {
                    mHolder.timeTv.setText(data.getAddTime());
                    mHolder.timeTv.setVisibility(View.VISIBLE);
                } else {
                    mHolder.timeTv.setVisibility(View.GONE);
                }

                mHolder.loadingView.setVisibility(View.GONE);
                StringUtils2.loadImage(data.getUserLogoUrl(), mHolder.userImgLeft, R.drawable.user_male);
                mHolder.userImgLeft.setTag(data);
                mHolder.userImgLeft.setOnClickListener(clickListener);
                mHolder.usernameTvLeft.setText(data.getSendName());

                // The 15dp bottom padding is restored on every bind, because the typeFund case
                // sets it to 0 on a list that may be recycled for another type.
                mHolder.dataBlockList.setPadding(0, 0, 0, DeviceInfo.dpToPx(15, AskStockChatGeniusActivity.this));
                switch (itemType) {
                    case typeNone:
                        mHolder.loadingView.setVisibility(View.VISIBLE);
                        //卡片布局
                        mHolder.fenhongTitleLayout.setVisibility(View.GONE);
                        mHolder.zijinTitleLayout.setVisibility(View.GONE);
                        mHolder.messageTvLeft.setVisibility(View.GONE);
                        mHolder.dataBlockList.setVisibility(View.GONE);
                        mHolder.sectionLayout.setVisibility(View.GONE);
                        mHolder.stockInfoLayout.setVisibility(View.GONE);

                        mHolder.loadingView.startDotAnimations();
                        break;
                    // A single-stock card: the stock header plus the content text of the first
                    // block, when there is one.
                    case typeStockCard:
                        //股票个股
                        mHolder.fenhongTitleLayout.setVisibility(View.GONE);
                        mHolder.zijinTitleLayout.setVisibility(View.GONE);
                        mHolder.messageTvLeft.setVisibility(View.VISIBLE);
                        mHolder.dataBlockList.setVisibility(View.GONE);
                        mHolder.sectionLayout.setVisibility(View.GONE);
                        mHolder.stockInfoLayout.setVisibility(View.VISIBLE);

                        bindStockTitle(mHolder, data);

                        if (data.getRobotReplyBlock() != null && data.getRobotReplyBlock().size() > 0) {
                            mHolder.messageTvLeft.setText(data.getRobotReplyBlock().get(0).getContent());
                        }

                        break;
                    // Uses AskStockDataFHAdapter over all blocks, with its title row shown. A
                    // fresh adapter and layout manager are made on each bind, unlike the stock
                    // list in bindLeftMessage.
                    case typeStockList:
                        //股票分红
                        mHolder.fenhongTitleLayout.setVisibility(View.VISIBLE);
                        mHolder.zijinTitleLayout.setVisibility(View.GONE);
                        mHolder.messageTvLeft.setVisibility(View.GONE);
                        mHolder.dataBlockList.setVisibility(View.VISIBLE);
                        mHolder.sectionLayout.setVisibility(View.GONE);

                        mHolder.stockInfoLayout.setVisibility(View.VISIBLE);
                        bindStockTitle(mHolder, data);
                        if (data.getRobotReplyBlock() != null) {
                            // 创建Adapter
                            RecyclerListBaseAdapter adapter = new AskStockDataFHAdapter(AskStockChatGeniusActivity.this);
                            mHolder.dataBlockList.setAdapter(adapter);
                            // 设置布局管理器
                            LinearLayoutManager layoutManager = new LinearLayoutManager(AskStockChatGeniusActivity.this);

                            mHolder.dataBlockList.setLayoutManager(layoutManager);

                            adapter.setDataList(data.getRobotReplyBlock());
                        }
                        break;
                    // Uses AskStockDataNewsAdapter over all blocks, with no bottom padding and no
                    // title row.
                    case typeFund:
                        //新闻
                        mHolder.fenhongTitleLayout.setVisibility(View.GONE);
                        mHolder.zijinTitleLayout.setVisibility(View.GONE);
                        mHolder.messageTvLeft.setVisibility(View.GONE);
                        mHolder.dataBlockList.setVisibility(View.VISIBLE);
                        mHolder.dataBlockList.setPadding(0, 0, 0, 0);
                        mHolder.sectionLayout.setVisibility(View.GONE);

                        mHolder.stockInfoLayout.setVisibility(View.VISIBLE);
                        bindStockTitle(mHolder, data);

                        if (data.getRobotReplyBlock() != null) {
                            // 创建Adapter
                            RecyclerListBaseAdapter adapter = new AskStockDataNewsAdapter(AskStockChatGeniusActivity.this);
                            mHolder.dataBlockList.setAdapter(adapter);
                            // 设置布局管理器
                            LinearLayoutManager layoutManager = new LinearLayoutManager(AskStockChatGeniusActivity.this);

                            mHolder.dataBlockList.setLayoutManager(layoutManager);

                            adapter.setDataList(data.getRobotReplyBlock());
                        }
                        break;
                    // Uses AskStockDataZJAdapter over all blocks, under the zijin title row.
                    case typeNews:
                        //资金
                        mHolder.fenhongTitleLayout.setVisibility(View.GONE);
                        mHolder.zijinTitleLayout.setVisibility(View.VISIBLE);
                        mHolder.messageTvLeft.setVisibility(View.GONE);
                        mHolder.dataBlockList.setVisibility(View.VISIBLE);
                        mHolder.sectionLayout.setVisibility(View.GONE);

                        mHolder.stockInfoLayout.setVisibility(View.VISIBLE);
                        bindStockTitle(mHolder, data);
                        if (data.getRobotReplyBlock() != null) {
                            // 创建Adapter
                            RecyclerListBaseAdapter adapter = new AskStockDataZJAdapter(AskStockChatGeniusActivity.this);
                            mHolder.dataBlockList.setAdapter(adapter);
                            // 设置布局管理器
                            LinearLayoutManager layoutManager = new LinearLayoutManager(AskStockChatGeniusActivity.this);

                            mHolder.dataBlockList.setLayoutManager(layoutManager);

                            adapter.setDataList(data.getRobotReplyBlock());
                        }
                        break;
                    // A plate card built from the first block: name, change rate, chart image,
                    // plus nested stock and section lists.
                    case typeZijin:
                        //板块
                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        int marginHorizontal = DeviceInfo.dpToPx(15, AskStockChatGeniusActivity.this);
                        int marginVertical = DeviceInfo.dpToPx(5, AskStockChatGeniusActivity.this);
                        layoutParams1.setMargins(marginHorizontal, marginVertical, marginHorizontal, 0);
                        layoutParams1.addRule(RelativeLayout.BELOW, R.id.user_layout);
                        mHolder.messageLayoutLeft.setLayoutParams(layoutParams1);

                        mHolder.fenhongTitleLayout.setVisibility(View.GONE);
                        mHolder.zijinTitleLayout.setVisibility(View.GONE);
                        mHolder.messageTvLeft.setVisibility(View.GONE);
                        mHolder.dataBlockList.setVisibility(View.GONE);
                        mHolder.sectionLayout.setVisibility(View.VISIBLE);

                        mHolder.stockInfoLayout.setVisibility(View.VISIBLE);
                        // The plate header has no code or price change, so those fields are hidden
                        // and priceTv carries the rate.
                        mHolder.stockCode.setVisibility(View.GONE);
                        mHolder.updownPrice.setVisibility(View.GONE);
                        mHolder.updownRate.setVisibility(View.GONE);

                        if (data.getRobotReplyBlock() != null && data.getRobotReplyBlock().size() > 0) {
                            // The header and the chart share the block as their tag. clickListener
                            // opens a concept list or a ranking from the block's type.
                            mHolder.stockInfoLayout.setTag(data.getRobotReplyBlock().get(0));
                            mHolder.stockInfoLayout.setOnClickListener(clickListener);
                            mHolder.picIv.setTag(data.getRobotReplyBlock().get(0));
                            mHolder.picIv.setOnClickListener(clickListener);
                            mHolder.stockName.setText(data.getRobotReplyBlock().get(0).getStockPlateName());
                            // The plus sign is stripped for display, but the arrow is chosen from
                            // the raw value: "+1.20" shows an up arrow, "-0.50" a down arrow, and
                            // anything else none.
                            mHolder.priceTv.setText(QuoteFormatter.stripPlusSign(data.getRobotReplyBlock().get(0).getUpDownRate()));
                            if (data.getRobotReplyBlock().get(0).getUpDownRate().startsWith("+")) {
                                mHolder.upDownImg.setVisibility(View.VISIBLE);
                                mHolder.upDownImg.setImageResource(R.drawable.askstock_white_uparrow);
                            } else if (data.getRobotReplyBlock().get(0).getUpDownRate().startsWith("-")) {
                                mHolder.upDownImg.setVisibility(View.VISIBLE);
                                mHolder.upDownImg.setImageResource(R.drawable.askstock_white_downarrow);
                            } else {
                                mHolder.upDownImg.setVisibility(View.GONE);
                            }

                            StringUtils2.loadImage(data.getRobotReplyBlock().get(0).getChartUrl(), mHolder.picIv, R.drawable.banner_default);

                            // 创建Adapter
                            RecyclerListBaseAdapter adapter = new AskStockDataStockAdapter(AskStockChatGeniusActivity.this);
                            mHolder.stockListView.setAdapter(adapter);
                            // 设置布局管理器
                            LinearLayoutManager layoutManager = new LinearLayoutManager(AskStockChatGeniusActivity.this);

                            mHolder.stockListView.setLayoutManager(layoutManager);

                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mHolder.stockListView.setLayoutParams(layoutParams2);

                            // The stock and section lists are filled only when the block has their
                            // data. Otherwise the fresh adapters stay empty.
                            if (data.getRobotReplyBlock().get(0).getStockListDatas() != null) {
                                adapter.setDataList(data.getRobotReplyBlock().get(0).getStockListDatas());
                            }

                            // 创建Adapter
                            RecyclerListBaseAdapter sectionAdapter = new AskStockDataSectionAdapter(AskStockChatGeniusActivity.this);
                            mHolder.sectionListView.setAdapter(sectionAdapter);
                            // 设置布局管理器
                            LinearLayoutManager sectionLayoutManager = new LinearLayoutManager(AskStockChatGeniusActivity.this);

                            mHolder.sectionListView.setLayoutManager(sectionLayoutManager);

                            if (data.getRobotReplyBlock().get(0).getSectionListDatas() != null) {
                                sectionAdapter.setDataList(data.getRobotReplyBlock().get(0).getSectionListDatas());
                            }
                        }

                        // Reuses the params object set above, applying match-parent width and
                        // wrap-content height to it again.
                        layoutParams = (RelativeLayout.LayoutParams) mHolder.messageLayoutLeft.getLayoutParams();
                        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        mHolder.messageLayoutLeft.setLayoutParams(layoutParams);
                        break;
                }

                mHolder.recommendTv.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Created in initData and wrapped by the base class's adapter, which also holds the tip
     * header.
     */
    ChatAdapter chatAdapter;

    /**
     * Looks up every part of the ask_stock_chat item once, so that bindLeftMessage only toggles
     * visibility and fills content.
     */
    class TextMessageViewHolder extends RecyclerView.ViewHolder {
        public TextMessageViewHolder(View view) {
            super(view);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            loadingView = (MsgLoadingView) view.findViewById(R.id.loading_layout);
            userImgRight = (ImageView) view.findViewById(R.id.user_img_right);
            messageTvRight = (TextView) view.findViewById(R.id.message_tv_right);
            personMessageLayoutLeft = (LinearLayout) view.findViewById(R.id.person_message_layout_left);
            personMessageTvLeft = (TextView) view.findViewById(R.id.person_message_tv_left);
            stockBlockListView = (NoScrollRecyclerView) view.findViewById(R.id.stock_block_listview);
            userImgLeft = (ImageView) view.findViewById(R.id.user_img_left);
            messageLayoutLeft = (LinearLayout) view.findViewById(R.id.message_layout_left);
            usernameTvLeft = (TextView) view.findViewById(R.id.username_tv_left);
            messageTvLeft = (TextView) view.findViewById(R.id.message_tv_left);
            replayLayoutLeft = (RelativeLayout) view.findViewById(R.id.replay_layout_left);
            recommendTv = (TextView) view.findViewById(R.id.recommend_tv);
            geniusImgLeft = (ImageView) view.findViewById(R.id.genius_img_left);
            replayTipTv = (TextView) view.findViewById(R.id.replay_tip_tv);
            replayShortTv = (TextView) view.findViewById(R.id.replay_short_tv);
            imgMessageIvLeft = (ImageView) view.findViewById(R.id.img_message_iv_left);
            imgMessageLayoutRight = view.findViewById(R.id.img_message_layout_right);
            imgMessageIvRight = (ImageView) view.findViewById(R.id.img_message_iv_right);
        }

        TextView timeTv;
        //自己提问的时候出现:加载动画
        MsgLoadingView loadingView;
        //右侧自己提问
        ImageView userImgRight;
        TextView messageTvRight;
        //image 类型的消息，自己
        View imgMessageLayoutRight;
        ImageView imgMessageIvRight;
        //左侧消息
        LinearLayout personMessageLayoutLeft;
        TextView personMessageTvLeft;

        /**
         * Nested list that only typeLeftPlain rows show; its StockAdapter is created on first use
         * and kept.
         */
        NoScrollRecyclerView stockBlockListView;
        ImageView userImgLeft;
        LinearLayout messageLayoutLeft;
        TextView usernameTvLeft;
        TextView messageTvLeft;
        RelativeLayout replayLayoutLeft;
        TextView recommendTv;

        ImageView geniusImgLeft;
        TextView replayTipTv;
        TextView replayShortTv;
        //image 类型的消息，对方
        ImageView imgMessageIvLeft;

    }

    /**
     * Looks up every part of the ask_stock_chat_data item used by the five data card types.
     */
    class DataMessageViewHolder extends RecyclerView.ViewHolder {
        public DataMessageViewHolder(View view) {
            super(view);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            usernameTvLeft = (TextView) view.findViewById(R.id.username_tv_left);
            loadingView = (MsgLoadingView) view.findViewById(R.id.loading_layout);
            fenhongTitleLayout = (RelativeLayout) view.findViewById(R.id.fenhong_title_layout);
            zijinTitleLayout = (RelativeLayout) view.findViewById(R.id.zijin_title_layout);
            dataBlockList = (NoScrollRecyclerView) view.findViewById(R.id.data_block_listview);
            userImgLeft = (ImageView) view.findViewById(R.id.user_img_left);
            messageLayoutLeft = (LinearLayout) view.findViewById(R.id.message_layout_left);
            messageTvLeft = (TextView) view.findViewById(R.id.message_tv_left);
            recommendLayout = (LinearLayout) view.findViewById(R.id.recommend_layout);
            recommendTv = (TextView) view.findViewById(R.id.recommend_tv);
            sectionLayout = (LinearLayout) view.findViewById(R.id.section_layout);
            stockInfoLayout = (RelativeLayout) view.findViewById(R.id.stock_info_layout);
            stockName = (TextView) view.findViewById(R.id.stock_name);
            stockCode = (TextView) view.findViewById(R.id.stock_code);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            upDownImg = (ImageView) view.findViewById(R.id.up_down_img);
            updownPrice = (TextView) view.findViewById(R.id.updownPrice);
            updownRate = (TextView) view.findViewById(R.id.updownRate);
            picIv = (ImageView) view.findViewById(R.id.pic_iv);
            stockListView = (NoScrollRecyclerView) view.findViewById(R.id.stock_listview);
            sectionListView = (NoScrollRecyclerView) view.findViewById(R.id.section_listview);
        }

        TextView timeTv;

        TextView usernameTvLeft;
        //自己提问的时候出现加载动画
        MsgLoadingView loadingView;
        RelativeLayout fenhongTitleLayout;//分红
        RelativeLayout zijinTitleLayout;//资金
        NoScrollRecyclerView dataBlockList;

        //左侧通用
        ImageView userImgLeft;
        LinearLayout messageLayoutLeft;
        TextView messageTvLeft;
        LinearLayout recommendLayout;
        TextView recommendTv;

        /**
         * Plate and stock header parts. stockInfoLayout holds the stock title from bindStockTitle,
         * or the plate header in typeZijin rows.
         */
        LinearLayout sectionLayout;
        RelativeLayout stockInfoLayout;
        TextView stockName;
        TextView stockCode;
        TextView priceTv;
        ImageView upDownImg;
        TextView updownPrice;
        TextView updownRate;
        ImageView picIv;
        NoScrollRecyclerView stockListView;
        NoScrollRecyclerView sectionListView;
    }

    /**
     * A single listener for the screen's buttons and for views inside rows, chosen by view id. Row
     * views carry their data in the tag, and a missing or wrongly typed tag ends the click.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Toggles between the recommendation grid and the keyboard. The icon shows what
                // the next tap opens, and isRecommendShown records the current side.
                case R.id.addBtn://打开/关闭底部推荐模块
                    if (isRecommendShown) {
                        recommendRecyclerView.setVisibility(View.GONE);
                        StringUtils2.showSoftInput(AskStockChatGeniusActivity.this, inputEdit);
                        addButton.setImageResource(R.drawable.askstock_add_button);
                        isRecommendShown = false;
                    } else {
                        recommendRecyclerView.setVisibility(View.VISIBLE);
                        StringUtils2.hideSoftInput(AskStockChatGeniusActivity.this, inputEdit);
                        addButton.setImageResource(R.drawable.askstock_keyboard_button);
                        isRecommendShown = true;
                    }
                    break;
                case R.id.addStockBtn://添加自选股
                    // Opens FundSearchActivity with a type-2 request and id -1. The picked text
                    // comes back to onActivityResult under stockRequestCode.
                    ActivityRequestContext quote = new ActivityRequestContext();
                    quote.setRequestID(-1);
                    quote.setType(2);
                    Intent quoteIntent = new Intent();
                    Bundle quoteBundle = new Bundle();
                    quoteBundle.putSerializable("initRequest", quote);
                    quoteIntent.putExtras(quoteBundle);
                    quoteIntent.setClass(AskStockChatGeniusActivity.this, FundSearchActivity.class);
                    startActivityForResult(quoteIntent, stockRequestCode);
                    break;
                case R.id.user_img_right:
                case R.id.user_img_left:
                    AskStockReplyData replyData = (AskStockReplyData) v.getTag();
                    if (replyData == null) {
                        return;
                    }
                    // Responder rows, whose userType is "1", open nothing; any other row opens the
                    // sender's profile page.
                    if ("1".equals(replyData.getUserType())) {
                        return;
                    } else {
                        AppNavigator.openPersonPage(50, replyData.getSendId(), replyData.getSendName(), true);
                    }
                    break;
                case R.id.pic_iv:
                case R.id.stock_info_layout:
                    // The tag's class decides the target. A plate block of type "1" opens its
                    // concept list, type "2" opens its ranking, and other types do nothing. A
                    // stock title opens its quote page, with the type code derived from its
                    // market.
                    if (v.getTag() instanceof AskStockReplyData.RobotReplayBlockData) {
                        AskStockReplyData.RobotReplayBlockData blockData = (AskStockReplyData.RobotReplayBlockData) v.getTag();
                        if (blockData == null) {
                            return;
                        }
                        if ("1".equals(blockData.getType())) {
                            AppNavigator.openConceptStockList(blockData.getStockPlateId(), blockData.getStockPlateName());
                        } else if ("2".equals(blockData.getType())) {
                            AppNavigator.openStockRanking(blockData.getStockPlateId(), blockData.getStockPlateName());
                        }
                    } else if (v.getTag() instanceof AskStockReplyBaseData.StockTitleData) {
                        AskStockReplyBaseData.StockTitleData mStockTitle = (AskStockReplyBaseData.StockTitleData) v.getTag();

                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(mStockTitle.getMarket()), mStockTitle.getInnerCode(), mStockTitle.getStockCode(), mStockTitle.getStockName(), mStockTitle.getMarket());
                    }
                    break;
                case R.id.genius_layout:
                    if (geniusData != null) {
                        AppNavigator.openPersonPage(50, geniusData.getUserId(), geniusData.getUserName(), true);
                    }
                    break;
                case R.id.msgContent:
                    // Brings the newest reply into view as the keyboard opens, and closes the
                    // recommendation grid.
                    recyclerView.scrollToPosition(0);
                    recommendRecyclerView.setVisibility(View.GONE);
                    StringUtils2.showSoftInput(AskStockChatGeniusActivity.this, inputEdit);
                    addButton.setImageResource(R.drawable.askstock_add_button);
                    isRecommendShown = false;
                    break;
                case R.id.sendBtn:
                    sendReply();
                    break;
                case R.id.followBtn:
                    if (geniusData == null || StringUtils2.isEmpty(geniusData.getUserId())) {
                        return;
                    }
                    // Sends "del" when isWatch is "1" and "add" otherwise. The answer arrives as
                    // request 46.
                    if (userInfo != null && "1".equals(userInfo.getIsWatch())) {
                        AppNavigator.requestOperate(46, "del", geniusData.getUserId());
                    } else {
                        AppNavigator.requestOperate(46, "add", geniusData.getUserId());
                    }
                    break;
                case R.id.img_message_iv_left:
                case R.id.img_message_iv_right:
                    // Opens the tapped image alone, from the src stored in its tag.
                    StringUtils2.openImages(0, new String[]{(String) v.getTag()}, AskStockChatGeniusActivity.this);
                    break;
            }
        }
    };

    /**
     * Sends the input text with the tracked recommendations. The row is shown locally first, and
     * then request 439 is posted from a worker thread. A returned assignId replaces the current
     * one for later sends and for goBack.
     */
    private void sendReply() {
        // Whitespace-only input is rejected with a toast, but the untrimmed text is what gets
        // sent.
        if (inputEdit.getText().toString().trim().length() > 0) {
            final String content = inputEdit.getText().toString();
            // Both lists are serialized and emptied before the input is cleared, so the watcher no
            // longer holds ranges for the text that is about to disappear.
            final String courseInfo = new Gson().toJson(courseSendList);
            final String liveInfo = new Gson().toJson(liveSendList);
            liveSendList.clear();
            courseSendList.clear();

            // The request is sent off the main thread, and its response is read from the request
            // object right after send returns.
            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    // The local row uses userType "0", so it binds as the viewer's own text,
                    // stamped with the current time as month-day hour:minute.
                    final AskStockReplyData data = new AskStockReplyData();
                    data.setAddTime(simpleDateFormat.format(new Date()));
                    data.setSendId(UserSession.getUserId());
                    data.setSendName(UserSession.getUserName());
                    data.setUserType("0");
                    data.setUserLogoUrl(UserSession.getUserLogoUrl());

                    TopicContentData topicData = new TopicContentData();
                    topicData.setText(content);
                    ArrayList<TopicContentData> datas = new ArrayList<>();
                    datas.add(topicData);
                    data.setContent(datas);

                    List<KeyValueData> datas2 = new ArrayList<>();
                    try {
                        datas2.add(new KeyValueData("questionId", questionId));
                        datas2.add(new KeyValueData("assignId", assignId));
                        // Only the content is URL-encoded, as UTF-8. The serialized recommendation
                        // lists go in as they are.
                        datas2.add(new KeyValueData("content", URLEncoder.encode( content,"utf-8")));
                        datas2.add(new KeyValueData("userToken", UserSession.getUserToken()));
                        datas2.add(new KeyValueData("courseInfo", courseInfo));
                        datas2.add(new KeyValueData("liveInfo", liveInfo));

                        // The row appears and the input empties before the request goes out, so
                        // the row stays even when the send fails.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inputEdit.setText("");
                                addReplyItem(data);
                            }
                        });

                        KeyValueRequest request = new KeyValueRequest(439, datas2);
                        RequestUrlBuilder.send(request);

                        AskStockMsgSendResp msgResp = JsonParser.fromJson((String) request.getData(), AskStockMsgSendResp.class);

                        // An empty returned assignId keeps the current one. A parsed response with
                        // another result shows nothing; only a null parse or an exception shows
                        // the failure toast.
                        if (msgResp != null &&
                                msgResp.getResult() == 1 &&
                                msgResp.getQuestionInfo() != null) {
                            if (!StringUtils2.isEmpty(msgResp.getQuestionInfo().getAssignId())) {
                                assignId = msgResp.getQuestionInfo().getAssignId();
                            }
                        } else if (msgResp == null) {
                            showSendFailed();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        showSendFailed();
                    }
                }
            });


        } else {
            ToastTool.showToast("请输入内容后再发送");
        }
    }

    /**
     * Posts the failure toast to the UI thread, because sendReply calls this from its worker.
     */
    private void showSendFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastTool.showToast("发送失败");
            }
        });
    }

    //股票卡片的标题
    private void bindStockTitle(DataMessageViewHolder mHolder, AskStockReplyData data) {
        // Fills the stock header of a data card from the row's stock title, or hides it when there
        // is no title or its name is empty. Any exception is swallowed.
        try {
            if (data.getStockTitle() == null || StringUtils2.isEmpty(data.getStockTitle().getStockName())) {
                mHolder.stockInfoLayout.setVisibility(View.GONE);
                return;
            }

            mHolder.stockInfoLayout.setVisibility(View.VISIBLE);
            mHolder.stockInfoLayout.setOnClickListener(clickListener);
            // The title object is the tag that clickListener uses to open the stock's quote page.
            mHolder.stockInfoLayout.setTag(data.getStockTitle());
            mHolder.stockName.setText(data.getStockTitle().getStockName());
            mHolder.stockCode.setText(data.getStockTitle().getStockCode());
            mHolder.priceTv.setText(data.getStockTitle().getLastPrice());
            mHolder.updownPrice.setText(data.getStockTitle().getUpDownValue());
            mHolder.updownRate.setText(data.getStockTitle().getUpDownRate());

            // The sign of the rate picks the arrow and the box: "+" gives an up arrow on the red
            // box, "-" a down arrow on the green box, and anything else no arrow on the gray box.
            if (data.getStockTitle().getUpDownRate().startsWith("+")) {
                mHolder.upDownImg.setVisibility(View.VISIBLE);
                mHolder.upDownImg.setImageResource(R.drawable.askstock_white_uparrow);
                mHolder.stockInfoLayout.setBackgroundResource(R.drawable.askstock_red_box);
            } else if (data.getStockTitle().getUpDownRate().startsWith("-")) {
                mHolder.upDownImg.setVisibility(View.VISIBLE);
                mHolder.upDownImg.setImageResource(R.drawable.askstock_white_downarrow);
                mHolder.stockInfoLayout.setBackgroundResource(R.drawable.askstock_green_box);
            } else {
                mHolder.upDownImg.setVisibility(View.GONE);
                mHolder.stockInfoLayout.setBackgroundResource(R.drawable.askstock_gray_box);
            }

            // Padding is 12dp on the sides, 20dp on top and 15dp at the bottom, set again on every
            // bind after the background change.
            int padding = DeviceInfo.dpToPx(12, this);
            int paddingTop = DeviceInfo.dpToPx(20, this);
            int paddingBottom = DeviceInfo.dpToPx(15, this);
            mHolder.stockInfoLayout.setPadding(padding, paddingTop, padding, paddingBottom);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps each tracked recommendation range in step with the input text. An edit that cuts into
     * a range drops its entry, a backspace on the space after a range removes the whole text, and
     * later ranges shift by the net length change.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This branch covers deletions and replacements, which are any change with before
            // greater than 0.
            if(before > 0){
                // end is the last removed index; deleting 3 chars from index 4 covers 4..6.
                int end = start+before-1;
                List<Integer> flagsLeft = new ArrayList<>();
                List<Integer> flagsRight = new ArrayList<>();
                //标识推荐内容被整体删除
                boolean flag = false;
                for(int key=0; key<liveSendList.size(); key++){
                    AskStockRecommendLiveSendData liveData = liveSendList.get(key);
                    // Inclusive overlap test. An entry at 4..9 is hit by deleting 2 chars at 7,
                    // since 7 <= 9 and 8 >= 4. A deletion at 12 misses it.
                    if(start <= liveData.getHigh() && end >= liveData.getLow()){
                        flagsLeft.add(key);
                    }
                    // The inserted text is followed by a space at index high. Backspacing that
                    // single char, with start 9 for an entry at 4..9, also deletes 4..9, and that
                    // delete re-enters this watcher, which drops the entry as overlapped. A later
                    // entry moves back 5 in that nested call and 1 more here.
                    if(before == 1 && count == 0 && start == liveData.getHigh()){
                        inputEdit.getText().delete(liveData.getLow(), liveData.getHigh());
                        flag = true;
                    }
                }
                // After a whole-text delete, the overlapped entries are left to the nested watcher
                // call. Removing them again here by their old indices could hit the wrong entries.
                if(!flag){
                    for(int key= flagsLeft.size()-1; key >= 0;key--){
                        liveSendList.remove((int)flagsLeft.get(key));
                    }
                }
                //标识推荐内容被整体删除
                flag = false;
                // Courses follow the same rules as the live entries, using their own list of hit
                // indices.
                for(int key=0; key<courseSendList.size(); key++){
                    AskStockRecommendCourseSendData courseData = courseSendList.get(key);
                    if(start <= courseData.getHigh() && end >= courseData.getLow()){
                        flagsRight.add(key);
                    }
                    if(before == 1 && count == 0 && start == courseData.getHigh()){
                        inputEdit.getText().delete(courseData.getLow(), courseData.getHigh());
                        flag = true;
                    }
                }
                if(!flag){
                    for(int key= flagsRight.size()-1; key >= 0;key--){
                        courseSendList.remove((int)flagsRight.get(key));
                    }
                }
            }else{
                // A pure insertion drops an entry only when it lands strictly inside its range.
                // For an entry at 4..9, typing at 6 drops it, while typing at 4 keeps it and
                // shifts it below.
                if(before == 0){
                    List<Integer> flagsLeft = new ArrayList<>();
                    List<Integer> flagsRight = new ArrayList<>();
                    for(int key=0; key<liveSendList.size(); key++){
                        AskStockRecommendLiveSendData liveData = liveSendList.get(key);
                        if(start > liveData.getLow() && start < liveData.getHigh()){
                            flagsLeft.add(key);
                        }
                    }
                    // Indices are removed from last to first, so that each removal leaves the
                    // remaining stored indices valid.
                    for(int key= flagsLeft.size()-1; key >= 0;key--){
                        liveSendList.remove((int)flagsLeft.get(key));
                    }
                    for(int key=0; key<courseSendList.size(); key++){
                        AskStockRecommendCourseSendData courseData = courseSendList.get(key);
                        if(start > courseData.getLow() && start < courseData.getHigh()){
                            flagsRight.add(key);
                        }
                    }
                    for(int key= flagsRight.size()-1; key >= 0;key--){
                        courseSendList.remove((int)flagsRight.get(key));
                    }
                }
            }
            // Ranges after the edit point move by the net length change. Inserting 2 chars at 3
            // moves a range 10..13 to 12..15; deleting 4 chars there moves it to 6..9. A range
            // whose low equals start moves as well.
            for(AskStockRecommendLiveSendData liveData :  liveSendList){
                if(start <= liveData.getLow()){
                    int index = count-before;
                    liveData.setLow(liveData.getLow()+index);
                    liveData.setHigh(liveData.getHigh()+index);
                }
            }
            for(AskStockRecommendCourseSendData courseData : courseSendList){
                if(start <= courseData.getLow()){
                    int index = count-before;
                    courseData.setLow(courseData.getLow()+index);
                    courseData.setHigh(courseData.getHigh()+index);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Grid adapter for the recommendations: the live item comes first, then the courses. Tapping
     * an item inserts its text into the input and records its range for sending.
     */
    class RecommendAdapter extends RecyclerView.Adapter implements View.OnClickListener{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item view is the inflated recommend_item root, which the binder casts to
            // TextView.
            return new RecommendViewHolder(LayoutInflater.from(AskStockChatGeniusActivity.this).inflate(R.layout.recommend_item, null));
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below liveCount are the live item. With liveCount 1, position 0 is live
            // and position 2 is course index 1.
            if(position<liveCount){
                return 0;
            }else{
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The grid shows the alias of the live item or course, and the item object itself is
            // stored as the tag that onClick reads back.
            if(getItemViewType(position) == 0){
                ((TextView)holder.itemView).setText(liveData.getLiveAlias());
                holder.itemView.setTag(liveData);
            }else if(getItemViewType(position)== 1){
                ((TextView)holder.itemView).setText(courseData.get((position-liveCount)).getCourseAlias());
                holder.itemView.setTag(courseData.get((position-liveCount)));
            }
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            StringBuilder sb = new StringBuilder();
            AskStockChatRecommendBaseData baseData = (AskStockChatRecommendBaseData)obj;
            // high is low plus the text length, which is the index of the space added after the
            // text. At cursor 4 with a 5-char text, the text takes 4..8, the space sits at 9, and
            // high is 9.
            int low = inputEdit.getSelectionStart();
            int high = low+baseData.getText().length()+1-1;
            AskStockRecommendLiveSendData addedLive = null;
            AskStockRecommendCourseSendData addedCourse = null;
            if(obj instanceof AskStockChatRecommendLiveData){
                // An item whose id is already tracked is not inserted a second time.
                for(AskStockRecommendLiveSendData sends : liveSendList){
                    if(sends.getLiveId().equals((((AskStockChatRecommendLiveData) baseData).getLiveId()))){
                        return;
                    }
                }
                AskStockRecommendLiveSendData sendData = new AskStockRecommendLiveSendData();
                sendData.setLiveId(((AskStockChatRecommendLiveData) baseData).getLiveId());
                sendData.setLiveText(((AskStockChatRecommendLiveData) baseData).getLiveName());
                sendData.setUserId(UserSession.getUserId());
                sendData.setLow(low);
                sendData.setHigh(high);
                addedLive = sendData;
            }else if(obj instanceof AskStockChatRecommendCourseData){
                for(AskStockRecommendCourseSendData sends : courseSendList){
                    if(sends.getCourseId().equals((((AskStockChatRecommendCourseData) baseData).getCourseId()))){
                        return;
                    }
                }
                AskStockRecommendCourseSendData sendData = new AskStockRecommendCourseSendData();
                sendData.setCourseId(((AskStockChatRecommendCourseData) baseData).getCourseId());
                sendData.setCourseText(((AskStockChatRecommendCourseData) baseData).getCourseName());
                sendData.setLow(low);
                sendData.setHigh(high);
                addedCourse = sendData;
            }
            // The trailing space is the marker that inputWatcher treats as the end of the whole
            // text on backspace.
            sb.append(baseData.getText()).append(" ");
            inputEdit.getText().insert(inputEdit.getSelectionStart(),sb.toString());
            // The entry is recorded after the insert, so the watcher does not shift its own range.
            if(addedLive != null){
                liveSendList.add(addedLive);
            }
            if(addedCourse != null){
                courseSendList.add(addedCourse);
            }
            // Moves the cursor just past the space: 10 in the example above.
            inputEdit.setSelection(high+1);
        }

        @Override
        public int getItemCount() {
            // The live item, if any, plus every course.
            return liveCount+courseCount;
        }

        class RecommendViewHolder extends RecyclerView.ViewHolder {

            public RecommendViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Returns the question and assign ids to the caller only when assignId is non-empty, before
     * the base class closes the screen.
     */
    @Override
    protected void goBack() {
        if(!StringUtils2.isEmpty(assignId)){
            Intent intent = new Intent();
            intent.putExtra("questionID",questionId);
            intent.putExtra("assignID",assignId);
            setResult(Activity.RESULT_OK,intent);
        }
        super.goBack();
    }

    /**
     * Request code that ties the stock picker launched by addStockBtn to onActivityResult.
     */
    private final int stockRequestCode = 1001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == stockRequestCode && resultCode == Activity.RESULT_OK){
            String stockText = data.getStringExtra("stockText");
            inputEdit.getText().insert(inputEdit.getSelectionStart(),stockText);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    StringUtils2.showSoftInput(AskStockChatGeniusActivity.this, inputEdit);
                }
            },500);
        }
    }


}
