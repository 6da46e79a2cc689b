/*
 * Shows a paged list of discussion posts for one stock and lets the user like posts, expand long
 * text, open images, and reply either to a post or to a single reply without leaving the list.
 * Pages are requested through the base fragment's request cache with request ID 121;
 * updateViewData replaces the list on page one and appends later pages, while
 * responseErrorCallBack lowers the page index again. TopicListAdapter builds each row, turning
 * post and reply content into spannable text whose clickable ranges open stock, web, plate or user
 * pages through one shared click listener. Replies are typed into the fast-reply view, sent on a
 * worker thread, and reported back through messageHandler, which adds a local copy of the reply to
 * the row on success. A global-layout listener on the window's decor view detects the soft
 * keyboard and scrolls the list so the tapped reply anchor sits just above it.
 */
package com.talrevel.stock.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrevel.stock.R;
import com.talrevel.stock.ImagePagerActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.StockRankingActivity;
import com.talrevel.stock.StockTalkActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.entity.ImageSizeData;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.entity.TopicReplyData;
import com.talrevel.stock.data.entity.TopicStockData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.MarketTypeHelper;
import com.talrevel.stock.data.manager.TopicTextRenderer;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.MultiGridView;
import com.talrevel.stock.ui.component.StockFastReplyView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.color.QuoteFormatter;
import app.face.EmojiSpanner;
import json2.TopicJsonParser;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import util3.FileUploader;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class StockTopicFragment extends BaseFragment2 implements OnRefreshLoadMoreListener, StockDataCallback {
    /**
     * Post list type read from the "type" argument; it is sent with each published reply and
     * passed to the compose screen.
     */
    private int listType;
    /**
     * Endpoint passed to publishPost when a reply is sent.
     */
    private String apiUrl = "https://bbsapi.forum.example/api/bbspost_app.ashx";
    /**
     * Last keyboard state seen by checkKeyboardVisibility; the listener is called only when a new
     * check differs from it.
     */
    boolean keyboardShown = false;
    private String stockName;
    /**
     * The view the user tapped to start a reply; the keyboard listener scrolls the list relative
     * to its bottom edge on screen, and nothing scrolls while it is null.
     */
    private View replyAnchor;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.dataListView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fastReplyLayout)
    StockFastReplyView stockFastReplyView;
    @BindView(R.id.stockTopicBtn)
    RelativeLayout stockTopicBtn;
    @BindView(R.id.btnLayout)
    LinearLayout btnLayout;
    /**
     * Header above the list, hidden when showTopView is false; onDataChanged fills it and sets the
     * list's top margin to its height.
     */
    @BindView(R.id.stickyMarketHeader)
    MarketStickyHeader stickyMarketHeader;

    /**
     * Stays true until the first response with request ID 121 arrives, so onNetWorkChange can
     * retry a first load that never succeeded.
     */
    private boolean firstLoad = true;
    /**
     * Backing list for the adapter; replaceTopics swaps in the parsed list itself, so later
     * appends and local edits write into that list.
     */
    protected List<TopicData> topicList = new ArrayList<>();
    /**
     * One-based page number; onRefresh resets it to 1, onLoadMore raises it before requesting, and
     * an error on a later page lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Size suffixes taken from the first post of each non-empty response and appended to image
     * URLs by ImageGridAdapter.getItem, so image cells read it only after a page has loaded.
     */
    private ImageSizeData imageSize;
    private String innerCode;
    private String stockMarket;
    private String stockCode;
    /**
     * mainId and topId say what a reply is sent to: a post reply takes both from the post, while a
     * reply to a reply takes the reply's main ID and its own ID.
     */
    private String mainId;
    private String topId;
    /**
     * 0 when replying to a post and 1 when replying to another reply; addLocalReply uses it to
     * decide whether the local copy names a source user.
     */
    private int replyType;
    /**
     * Row index of the post being replied to; -1 until a reply is started.
     */
    private int replyPosition = -1;
    private TopicReplyData replyTarget;
    private String replyContent;
    /**
     * Cap on the replies kept in a row and the threshold for the "view all" link in bindReplyList;
     * page requests ask for 20 items instead.
     */
    protected int pageSize = 30;
    /**
     * Row whose reply count is raised when a send starts; it is set together with replyPosition.
     */
    private int pendingPosition = 0;
    /**
     * Blocks a second send until messageHandler gets a result and clears it.
     */
    private boolean isSending = false;
    /**
     * Keyboard height plus the button bar height, as measured when the keyboard last opened.
     */
    private int keyboardHeight = 0;
    private TopicListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stocktopic;
    }
    private boolean showTopView = true;

    /**
     * Set once the list's top margin has been matched to the sticky header, so onDataChanged
     * resizes again only when the stock name changes.
     */
    private boolean stickyMarginSet = false;

    /**
     * Packs the stock identity, list type and header flag into the arguments bundle under the keys
     * onCreate reads back; keeping them in arguments lets them survive fragment re-creation.
     */
    public static StockTopicFragment newInstance(String innerCode, String stockCode, String stockMarket, String stockName, int type,boolean isShowTopView) {
        final Bundle args = new Bundle();
        final StockTopicFragment fragment = new StockTopicFragment();
        args.putString("EXTRA_INNER_CODE", innerCode);
        args.putString("EXTRA_STOCK_CODE", stockCode);
        args.putString("EXTRA_STOCK_MARKET", stockMarket);
        args.putString("EXTRA_STOCK_NAME", stockName);
        args.putInt("type", type);
        args.putBoolean("isShowTopView",isShowTopView);
        fragment.setArguments(args);
        return fragment;
    }
    private KeyboardVisibilityListener keyboardListener;
    /**
     * Kept so onDestroy can detach the exact global-layout listener that addKeyboardListener
     * registered on this decor view.
     */
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default; a missing isShowTopView defaults to
        // showing the header.
        Bundle argus = getArguments();
        if(argus != null) {
            innerCode = argus.getString("EXTRA_INNER_CODE");
            stockMarket = argus.getString("EXTRA_STOCK_MARKET");
            stockCode = argus.getString("EXTRA_STOCK_CODE");
            stockName = argus.getString("EXTRA_STOCK_NAME");
            listType = argus.getInt("type");
            showTopView =argus.getBoolean("isShowTopView", true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued send results so handleMessage does not touch views after the fragment is
        // gone.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        // The decor view outlives the fragment, so the layout listener is removed here; both
        // fields stay null if initView never ran.
        if (keyboardDecorView != null && keyboardLayoutListener != null) {
            keyboardDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    /**
     * Builds one reply line as "name : text", or "name回复source : text" when the reply has a
     * source, and makes each user name a type-2 link that opens that user's page. It returns
     * early, leaving the view unchanged, when the reply or its text is null or empty.
     */
    private void bindReplyText(TopicReplyData reply, TextView txtView) {
        if (reply == null) {
            return;
        }
        String userID = reply.getUserId();
        String userName = reply.getUserName();
        String sourceUserName = reply.getSourceUserName();
        String sourceUserId = reply.getSourceUserId();
        int sourceID = reply.getSourceId();
        String text = reply.getContent();
        if (text == null || "".equals(text)) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(userName);
        // addLocalReply sets sourceId to 1 for replies to replies, and that value is what turns on
        // the "回复" part here.
        if (sourceID > 0) {
            buffer.append("回复");
            buffer.append(sourceUserName);
        }
        buffer.append(" : ").append(text);
        TopicContentData contentData = new TopicContentData();
        contentData.setText(buffer.toString());
        try {
            if (!StringUtils2.isEmpty(userName)) {
                List<TopicStockData> stockList = new ArrayList<TopicStockData>();
                TopicStockData topicStock = new TopicStockData();
                topicStock.setType(2);
                topicStock.setUserId(userID);
                topicStock.setUserName(userName);
                topicStock.setIndex(0);
                topicStock.setLength(userName.length());
                stockList.add(topicStock);
                if (sourceID > 0 && !StringUtils2.isEmpty(sourceUserName)) {
                    // The source name starts after the user name plus the two characters of "回复";
                    // for user "Amy" and source "Bob" the text is "Amy回复Bob : hi", so Bob's span
                    // starts at 3 + 2 = 5 and covers 3 characters.
                    int sIndex = userName.length() + 2;
                    TopicStockData sTopicStock = new TopicStockData();
                    sTopicStock.setType(2);
                    sTopicStock.setUserId(sourceUserId);
                    sTopicStock.setUserName(sourceUserName);
                    sTopicStock.setIndex(sIndex);
                    sTopicStock.setLength(sourceUserName.length());
                    stockList.add(sTopicStock);
                }
                contentData.setStockList(stockList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 2 picks the reply text selector in TopicStockSpan; LinkMovementMethod is needed for
        // the name spans to receive taps.
        txtView.setText(buildClickableText(contentData, 2, txtView.getTextSize()));
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
        // Text color follows the skin, black for SKIN_MODE 0 and white otherwise, while the
        // highlight uses the night variant only for SKIN_MODE 1.
        if (MyApplication.SKIN_MODE == 0) {
            txtView.setTextColor(Color.BLACK);
        } else {
            txtView.setTextColor(Color.WHITE);
        }
        if (1 == MyApplication.SKIN_MODE) {
            txtView.setHighlightColor(QuoteFormatter.getNightHighlightColor());
        } else {
            txtView.setHighlightColor(QuoteFormatter.getDayHighlightColor());
        }
    }

    /**
     * Opens the full-screen pager on the tapped image; the URLs are the bare image URLs, without
     * the size suffix used for grid cells.
     */
    private void openImagePager(int position, String[] urls) {
        Intent intent = new Intent(baseActivity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        baseActivity.startActivity(intent);
    }

    /**
     * Runs from onFirstVisible, so the adapter, click listeners and keyboard listener exist only
     * after the fragment has first been shown.
     */
    private void initView() {
        if(stickyMarketHeader!=null){
            stickyMarketHeader.setVisibility(showTopView? View.VISIBLE: View.GONE);
        }

        listAdapter = new TopicListAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(listAdapter);
        stockFastReplyView.sendButton.setOnClickListener(clickListener);
        stockFastReplyView.replyLayout.setOnClickListener(clickListener);
        stockTopicBtn.setOnClickListener(clickListener);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        keyboardListener =   new KeyboardVisibilityListener() {
            @Override
            public void onKeyboardChanged(boolean isVisible, int keyboardHeight) {
                // Only the change from hidden to shown, with an anchor set, does anything; hiding
                // the keyboard leaves the scroll position as it is.
                if (isVisible && replyAnchor != null) {
                    // 获取键盘高度
                    StockTopicFragment.this.keyboardHeight = keyboardHeight+ btnLayout.getHeight();;

                    // 获取输入框的位置
                    int[] location = new int[2];
                    // Compares the anchor's bottom on screen with screenHeight - (keyboard +
                    // button bar) + 40; for a 2000 px screen, an 800 px keyboard and a 100 px bar,
                    // keyboardTop = 2000 - 900 + 40 = 1140.
                    replyAnchor.getLocationOnScreen(location);
                    int inputViewY = location[1]+replyAnchor.getHeight();

                    // 计算键盘顶部位置
                    int keyboardTop = DeviceInfo.screenHeight - StockTopicFragment.this.keyboardHeight+40;

                    // 如果输入框被键盘遮挡，滚动列表
                    if (replyAnchor != null) {
                        // The list scrolls either way so that the anchor's bottom lands on
                        // keyboardTop: a bottom at 1500 scrolls down by 360, and a bottom at 1000
                        // scrolls back by 140.
                        if (inputViewY > keyboardTop) {
                            int scrollDistance = inputViewY - keyboardTop;
                            mRecyclerView.smoothScrollBy(0, scrollDistance);
                        } else {
                            mRecyclerView.smoothScrollBy(0, -(keyboardTop - inputViewY));
                        }
                    }
                }
            }
        };
        // The host activity's window is observed, so any keyboard shown in that activity is seen.
        addKeyboardListener(baseActivity,keyboardListener);

    }

    /**
     * Registers a global-layout listener on the activity's decor view and stores both, so
     * onDestroy can remove the listener; every layout pass re-runs checkKeyboardVisibility.
     */
    public void addKeyboardListener(Activity activity,KeyboardVisibilityListener listener) {

        final View decorView = activity.getWindow().getDecorView();
        keyboardDecorView = decorView;
        keyboardLayoutListener = () -> {
            checkKeyboardVisibility(decorView, listener);
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }
    /**
     * Treats the keyboard as shown when the visible window frame is under 80% of the root view's
     * height, and reports only changes of that state. For example, a root 2000 px tall with a
     * visible frame from 0 to 1200 gives a ratio of 0.6, so the keyboard counts as shown with
     * height 2000 - 1200 + 0 = 800.
     */
    private void checkKeyboardVisibility(View rootView, KeyboardVisibilityListener listener) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getHeight();
        int keyboardHeight = screenHeight - r.bottom + r.top;

        // 判断键盘是否显示
        boolean isKeyboardShowing = ((double) (r.bottom - r.top) / screenHeight) < 0.8;

        if (isKeyboardShowing != keyboardShown) {
            listener.onKeyboardChanged(isKeyboardShowing, keyboardHeight);
        }
        // Updated after the callback, so each transition is reported once.
        keyboardShown = isKeyboardShowing;
    }

    // 键盘状态变化监听器
    public interface KeyboardVisibilityListener {
        void onKeyboardChanged(boolean isVisible, int keyboardHeight);
    }

    /**
     * New stock context from the host: switches market and inner code, resets to page 1 and
     * refetches, but only after the fragment has been shown; before that, onFirstVisible makes the
     * first request.
     */
    @Override
    public void onContextChanged(ActivityRequestContext indexData) {
        if (indexData != null) {
            stockMarket = indexData.getStockMark();
            innerCode = indexData.getInnerCode();
            pageIndex = 1;
            if (hasFirstVisible()) {
                requestData();
            }
        }
    }

    /**
     * Adds a later page at the end of the list; listAdapter must already exist, which holds once
     * onFirstVisible has run.
     */
    public void appendTopics(List<TopicData> topics) {
        topicList.addAll(topics);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Handles clicks that clickListener passes on: starting a reply to a post, opening all replies
     * of a post, sending, closing the reply box, opening the compose screen and, for any other
     * view, starting a reply to a single reply line.
     */
    protected void handleItemClick(View view) {
        int id = view.getId();
        if (id == R.id.topicReplyBtn) {
            // The reply button's tag holds its row position, set in bindData; the reply target and
            // position are stored before the login check, so a tap while logged out still changes
            // them.
            replyPosition = (int) view.getTag();
            TopicData topic = topicList.get(replyPosition);
            replyType = 0;
            pendingPosition = replyPosition;
            mainId = topic.getMainID();
            topId = topic.getTopId();
            if (UserSession.checkLoginOrBindType(baseActivity, 1)) {
                return;
            }
            btnLayout.setVisibility(View.GONE);
            stockFastReplyView.replyInput.setHint("评论 " + topic.getUserName());
            // The draft key joins the inner code and the post's main ID, for example "A1&77", so
            // each post keeps its own draft in the fast-reply view.
            String recordKey = innerCode + "&" + topic.getMainID();
            startReplyTo(recordKey);
            replyAnchor = view;

        } else if (id == R.id.replyText) {
            // The "view all replies" link carries its post as its tag, set in bindReplyList.
            TopicData topic = (TopicData) view.getTag();
            WebPageLauncher.openTopicListSimple(topic.getMainID(), topic.getTopId(), true);
        } else if (id == R.id.sendBtn) {
            replyContent = stockFastReplyView.replyInput.getText().toString();
            if (StringUtils2.isEmpty(replyContent)) {
                ToastTool.showToast("请输入评论内容");
                return;
            } else {
                // A send while logged out stops without a toast.
                if (!UserSession.isLoggedIn()) {
                    return;
                }
                if (!isSending) {
                    // publishPost runs off the main thread and reports back through
                    // messageHandler, which clears isSending and, on success, calls onReplySent.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUploader.publishPost(null, apiUrl, UserSession.getUserToken(), innerCode, listType, mainId, topId, "", replyContent, "1", "", "", messageHandler);
                        }
                    }).start();
                    isSending = true;
                    if (topicList != null && topicList.size() > pendingPosition) {
                        TopicData topicData = topicList.get(pendingPosition);
                        // The count is incremented so the row shows replies at once.
                        topicData.setReplyNum(String.valueOf(Integer.parseInt(topicData.getReplyNum()) + 1));
                        listAdapter.notifyDataSetChanged();
                    }
                }

            }
        } else if (id == R.id.replyLayout) {
            // Closing the reply box restores the button bar, hides the keyboard and clears both
            // input and hint, so the typed text is discarded here rather than saved as a draft.
            stockFastReplyView.setTopic(stockFastReplyView.topicId);
            btnLayout.setVisibility(View.VISIBLE);
            StringUtils2.hideSoftInput(baseActivity, stockFastReplyView.replyInput);
            stockFastReplyView.replyInput.getText().clear();
            stockFastReplyView.replyInput.setHint("");

        } else if (id == R.id.stockTopicBtn) {
            if (UserSession.checkLoginOrBindType(baseActivity, 1)) {
                return;
            }
            // Opens the compose screen for this stock with the current list type, sliding in from
            // the bottom.
            ActivityRequestContext indexData = ActivityRequestFactory.newStockRequest(-1, innerCode, stockCode, stockName, "");
            indexData.setType(listType);
            baseActivity.moveNextActivity(StockTalkActivity.class, indexData);
            baseActivity.overridePendingTransition(R.anim.bottom_in, R.anim.nochange_inout);

        } else {
            // Reply lines built in bindReplyList have no id, so their taps land here; their tags
            // hold the reply under tag_second and the row position under tag_third.
            if (UserSession.checkLoginOrBindType(baseActivity, 1)) {
                return;
            }
            replyTarget = (TopicReplyData) view.getTag(R.id.tag_second);
            replyPosition = (int) view.getTag(R.id.tag_third);
            pendingPosition = replyPosition;
            replyType = 1;
            btnLayout.setVisibility(View.GONE);
            // The draft key joins the inner code and the reply's ID.
            String recordKey = innerCode + "&" + replyTarget.getId();
            stockFastReplyView.openForTopic(recordKey);
            stockFastReplyView.replyInput.requestFocus();
            StringUtils2.showSoftInput(baseActivity, stockFastReplyView.replyInput);
            stockFastReplyView.replyInput.setHint("回复 " + replyTarget.getUserName());
            replyAnchor = view;
            // A send now targets this reply, with mainId from the reply and topId set to the
            // reply's own ID.
            mainId = replyTarget.getMainId();
            topId = replyTarget.getId();
        }
    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so the
     * result depends on the current state.
     */
    public void toggleSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the reply box with the draft for recordKey, focuses the input and toggles the
     * keyboard; the send area's background is set 1500 ms later.
     */
    public void startReplyTo(String recordKey) {
        stockFastReplyView.openForTopic(recordKey);
        stockFastReplyView.replyInput.requestFocus();
        this.toggleSoftKeyboard(baseActivity);
        stockFastReplyView.sendLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                stockFastReplyView.sendLayout.setBackgroundResource(R.drawable.stocktopicbg);
            }
        }, 1500);
    }

    /**
     * Wraps the content text in a SpannableString, places a TopicStockSpan over each linked range
     * from index to index + length, then replaces emoji codes. Link type 0 opens a stock page, 1 a
     * web page, 2 a user page and 3 a plate ranking; the type argument only picks the tap
     * background.
     */
    protected SpannableString buildClickableText(TopicContentData contentData, final int type, float txtSize) {
        OnClickListener clicker = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // TopicStockSpan.onClick stores its data under tag_first just before calling
                    // this listener, so the tag tells which link was tapped.
                    TopicStockData topicStock = (TopicStockData) v.getTag(R.id.tag_first);
                    int linkType = topicStock.getType();
                    if (linkType == 1) {
                        ActivityRequestContext indexData = new ActivityRequestContext();
                        indexData.setRequestID(-1);
                        indexData.setTitle(topicStock.getText());
                        indexData.setUrl(topicStock.getUrl());
                        indexData.setType(1);

                        baseActivity.moveNextActivity(WebActivity.class, indexData);
                    } else if (linkType == 2) {
                        WebPageLauncher.openPersonPage(50, topicStock.getUserId(), topicStock.getUserName(), true);
                    } else if (linkType == 3) {
                        int requestId = -1;
                        int titleId = 0;
                        // Plate type 1 maps to request ID 4 and type 2 to 135; any other keeps -1.
                        if (topicStock.getPlateType() == 1) {
                            requestId = 4;
                        } else if (topicStock.getPlateType() == 2) {
                            requestId = 135;
                        }
                        ActivityRequestContext indexData = ActivityRequestFactory.newPagedRequest(requestId, topicStock.getPlateID(), titleId, 45, 1, 15);
                        indexData.setMainTitleName(topicStock.getPlateName());
                        indexData.setRankingIndex(1);
                        baseActivity.moveNextActivity(StockRankingActivity.class, indexData);
                    } else if (linkType == 0) {
                        String stockCode = topicStock.getStockCode();
                        String stockName = topicStock.getStockName();
                        String innerCode = topicStock.getInnerCode();
                        String stockMarket = topicStock.getStockMarket();
                        WebPageLauncher.openFundOrStock(MarketTypeHelper.getStockTypeCode(stockMarket), innerCode, stockCode, stockName, stockMarket);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        SpannableString spannableString = new SpannableString(contentData.getText());
        try {
            List<TopicStockData> topicStockArray = contentData.getStockList();
            // A span outside the text throws and is caught below, so the remaining links and the
            // emoji step are skipped, but the text is still returned.
            for (int i = 0; topicStockArray != null && i < topicStockArray.size(); i++) {
                TopicStockData topicStock = topicStockArray.get(i);
                TopicStockSpan span = new TopicStockSpan(clicker, topicStock, type);
                spannableString.setSpan(span, topicStock.getIndex(), topicStock.getIndex() + topicStock.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            EmojiSpanner.setExpressionText(baseActivity, spannableString, txtSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }


    /**
     * [为了点击Text区域的监听]
     */

    View.OnTouchListener spanTouchListener = new View.OnTouchListener() {
        // Maps the touch point to a character offset and fires the first ClickableSpan there on
        // ACTION_UP; DOWN and UP over a link are consumed so the row does not also take them, and
        // everything else returns false.
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            Spanned stext = Spannable.Factory.getInstance().newSpannable(text);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Removing the padding and adding the scroll puts x and y in the text layout's
                // coordinates before the line and offset are looked up.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Fills the sticky header with the stock's icons, quote and plate link when the stock data
     * changes; null data is ignored.
     */
    @Override
    public void onDataChanged(IEntityData entityData) {
        if(entityData != null) {
            if( stickyMarketHeader!=null){
                stickyMarketHeader.setMarketImages(entityData.getStockImageIcon());
                stickyMarketHeader.updateStock(true, entityData);
                stickyMarketHeader.bindPlateClick(stockMarket, entityData);
                // Matches the list's top margin to the header height so the first row is not
                // covered, on the first call and again whenever the header's stock name differs
                // from the new data; the cast needs the list to sit in a FrameLayout.
                if (!stickyMarginSet || stickyMarketHeader.getStickyStockName()==null||!stickyMarketHeader.getStickyStockName().equals(entityData.stockName())) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
                    params.topMargin = stickyMarketHeader.getMeasuredHeight();
                    mRecyclerView.setLayoutParams(params);
                    stickyMarginSet = true;
                }
            }

        }

    }

    /**
     * Clickable range over a stock, link, plate or user name; it stores its data on the widget,
     * picks a tap background by skin and span type, then forwards the tap to the shared listener.
     */
    class TopicStockSpan extends ClickableSpan implements OnClickListener {
        private TopicStockData topicStock;
        private OnClickListener clickListener;
        private int spanType;

        public TopicStockSpan(OnClickListener listener, TopicStockData T, int type) {
            topicStock = T;
            clickListener = listener;
            spanType = type;
        }


        @Override
        public void onClick(View view) {
            // The shared listener reads this tag to learn which link was tapped.
            view.setTag(R.id.tag_first, topicStock);
            // The night skin (SKIN_MODE 1) always uses the transparent selector; other skins give
            // type 1, type 2 and every other type their own selector.
            if (1 == MyApplication.SKIN_MODE) {
                view.setBackgroundResource(R.drawable.toolselector_lucency);
            } else {
                    if (spanType == 1) {
                        view.setBackgroundResource(R.drawable.stextselector);

                    } else if (spanType == 2) {
                        view.setBackgroundResource(R.drawable.stocktopictextselector);
                    } else {
                        view.setBackgroundResource(R.drawable.textselector);
                    }

            }
            clickListener.onClick(view);
        }

        /**
         * Draws links in the quote link color without an underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) // override updateDrawState
        {
            super.updateDrawState(ds);
            ds.setColor(QuoteFormatter.getLinkColor());
            ds.setUnderlineText(false);
        }
    }

    /**
     * Joins the "Complex" and "Text" nodes of a post into one spanned text and skips other node
     * types. Text over 150 characters is cut to 148 plus "..." with a "查看全文" button unless the
     * post is expanded, in which case the full text shows and the button reads "收起"; shorter text
     * hides the button.
     */
    protected void bindContentText(TopicData itemData, TextView txtView, TextView lookAllBtn, int type) {
        if (itemData == null) {
            return;
        }
        
        List<TopicContentData> contentList = itemData.getContentList();
        if (contentList == null) {
            return;
        }
        int size = contentList.size();
        SpannableStringBuilder totalText = new SpannableStringBuilder();
        StringBuffer totalBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            TopicContentData contentData = contentList.get(i);
            String nodeType = contentData.getType();
            if (nodeType.equals("Complex") || nodeType.equals("Text")) {
                TopicTextRenderer.trimLeadingSpaces(contentData);
                totalText.append(buildClickableText(contentData, type, txtView.getTextSize()));
                totalBuffer.append(contentData.getText());
            }
        }

        // A 200-character post with showAll 0 shows its first 148 characters and "...", 151 in
        // all.
        if (totalText.length() > 150) {
            if (itemData.getShowAll() == 0) {
                txtView.setText(totalText.subSequence(0, 148));
                txtView.append("...");
                lookAllBtn.setText("查看全文");
            } else {
                txtView.setText(totalText);
                lookAllBtn.setText("收起");
            }
            lookAllBtn.setVisibility(View.VISIBLE);
        } else {
            txtView.setText(totalText);
            lookAllBtn.setVisibility(View.GONE);
        }
        // Uses spanTouchListener instead of LinkMovementMethod, so taps away from a link are not
        // consumed by the text.
        txtView.setOnTouchListener(spanTouchListener);
        if (1 == MyApplication.SKIN_MODE) {
            txtView.setHighlightColor(QuoteFormatter.getNightHighlightColor());
        } else {
            txtView.setHighlightColor(QuoteFormatter.getDayHighlightColor());
        }
    }

    /**
     * Runs after a successful send: hides the keyboard, clears and closes the reply box, shows the
     * button bar, adds the local reply copy to the row and deletes the saved draft.
     */
    protected void onReplySent() {
        StringUtils2.hideSoftInput(baseActivity, stockFastReplyView.replyInput);
        stockFastReplyView.replyInput.getText().clear();
        stockFastReplyView.replyInput.setHint("");
        stockFastReplyView.replyLayout.setVisibility(View.GONE);
        btnLayout.setVisibility(View.VISIBLE);
        addLocalReply(replyTarget, replyPosition, replyType);
        listAdapter.notifyDataSetChanged();
        stockFastReplyView.deleteDraft();
    }

    /**
     * Created with the no-argument constructor on the thread that builds the fragment, so results
     * sent from the upload thread are handled on that thread and may touch views.
     */
    @SuppressLint("HandlerLeak")
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any result frees the send guard, so a failed send can be retried.
            isSending = false;
            switch (msg.what) {
                // what 0 is success; what 1 carries an error text under "message" in the data
                // bundle, shown as a toast before the activity's dialog is closed.
                case 0:
                    ToastTool.showToast("发表成功");
                    onReplySent();
                    break;
                case 1:
                    String message = msg.getData().getString("message");
                    ToastTool.showToast(message);
                    baseActivity.closeDialog(0);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds a reply from the logged-in user and the sent text and adds it to the row's reply
     * list, so it shows without a reload. Type 0 has no source, while type 1 names the replied-to
     * user, which bindReplyText renders with "回复".
     */
    protected void addLocalReply(TopicReplyData sourceReply, int position, int type) {
        try {
            TopicReplyData reply = new TopicReplyData();
            reply.setUserId(UserSession.getUserId());
            reply.setUserName(UserSession.getUserName());
            reply.setMainId(mainId);
            reply.setContent(replyContent);
            if (type == 0) {
                reply.setSourceId(0);
            } else if (type == 1) {
                reply.setSourceId(1);
                reply.setSourceUserId(sourceReply.getUserId());
                reply.setSourceUserName(sourceReply.getUserName());
            }
            TopicData topicData = topicList.get(position);
            List<TopicReplyData> replyList = topicData.getReplyList();
            // A post with no reply list gets no local copy; only the count raised when sending
            // shows the new reply.
            if (replyList != null) {
                // Keeps the row at pageSize replies: at 30 the oldest is dropped before adding, so
                // the list stays at 30.
                if (replyList.size() >= pageSize) {
                    replyList.remove(0);
                }
                replyList.add(reply);
            }
            topicList.set(position, topicData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter over topicList; each row inflates stocktopicitem_skin and is filled by bindData.
     */
    private class TopicListAdapter extends RecyclerListBaseAdapter<TopicData> {

        private LayoutInflater inflater;

        public TopicListAdapter(Context mContext) {
            super();
            inflater = LayoutInflater.from(mContext);
            this.mContext=mContext;
        }

        class TopicViewHolder extends RecyclerView.ViewHolder {
            ImageView userAvatar;
            TextView contentText;
            TextView lookAllButton;
            TextView userNameText;
            TextView timeText;
            RelativeLayout replyButtonLayout;
            TextView stockLinkText;
            TextView stockLinkTipText;
            TextView replyNumText;
            LinearLayout imageLayout;
            MultiGridView imageGrid;
            RelativeLayout imageHeaderLayout;
            RelativeLayout mainLayout;
            View dividerLine;
            ImageView image1;
            ImageView image2;
            ImageView image3;
            ImageView image4;
            LinearLayout goodButtonLayout;
            ImageView goodImage;
            TextView goodNumText;
            LinearLayout sourceLayout;

            public TopicViewHolder(@NonNull View itemView) {
                super(itemView);
                bindViews(this, itemView);
            }
        }

        /**
         * Looks up every row view once per holder, so bindData can reuse them for each position.
         */
        private void bindViews(TopicViewHolder holder, View view) {
             holder.userAvatar = view.findViewById(R.id.userImg);
             holder.contentText = view.findViewById(R.id.topicContent);
             holder.lookAllButton = view.findViewById(R.id.lookAll);
             holder.userNameText = view.findViewById(R.id.topicUserName);
             holder.timeText = view.findViewById(R.id.topicTime);
             holder.replyButtonLayout = view.findViewById(R.id.topicReplyBtn);
             holder.stockLinkText = view.findViewById(R.id.stockLink);
             holder.stockLinkTipText = view.findViewById(R.id.stockLinkTip);
             holder.replyNumText = view.findViewById(R.id.topicReplyNum);
             holder.imageLayout = view.findViewById(R.id.topicImgLayout);
             holder.imageGrid = view.findViewById(R.id.imgGridView);
             holder.imageHeaderLayout = view.findViewById(R.id.imgheaderLayout);
             holder.mainLayout = view.findViewById(R.id.topicMainLayout);
             holder.dividerLine = view.findViewById(R.id.divierLine);
             holder.image1 = view.findViewById(R.id.img1);
             holder.image2 = view.findViewById(R.id.img2);
             holder.image3 = view.findViewById(R.id.img3);
             holder.image4 = view.findViewById(R.id.img4);
             holder.goodButtonLayout = view.findViewById(R.id.topicGoodBtn);
             holder.goodImage = view.findViewById(R.id.topicGoodImg);
             holder.goodNumText = view.findViewById(R.id.topicGoodNum);
             holder.sourceLayout = view.findViewById(R.id.sourceLayout);
        }

        /**
         * Fills one row from topicList at position and wires its views to clickListener through
         * tags: the reply button and content text carry the position, the like button carries the
         * like-count view, name and avatar carry the post, and the stock link carries its stock
         * data.
         */
        private void bindData(TopicViewHolder holder, int position) {

                TopicData headData =topicList.get(position);
                // The reply count must be integer text. It is shown only when above zero.
                if (Integer.parseInt(headData.getReplyNum()) > 0) {
                    holder.replyNumText.setText(headData.getReplyNum());
                } else {
                    holder.replyNumText.setText("");
                }
                TopicTextRenderer.setUserBadges(headData.getUserIcons(), holder.image1, holder.image2, holder.image3, holder.image4);
                holder.dividerLine.setVisibility(View.VISIBLE);
                StringUtils2.loadAvatar(headData.getUserLogoUrl(), holder.userAvatar, 4);
                // A new grid adapter is set on every bind, so a recycled row takes the new post's
                // images.
                if (holder.imageGrid != null) {
                    ImageGridAdapter imgGridAdapter = new ImageGridAdapter(headData.getImageList(), getContext());
                    holder.imageGrid.setAdapter(imgGridAdapter);
                }
                bindContentText(headData, holder.contentText, holder.lookAllButton, 0);
                // 点击查看所有的时候
                holder.contentText.setTag(position);
                // The look-all button points at the content view, whose tag is the position;
                // clickListener follows both tags to toggle showAll.
                holder.lookAllButton.setTag(holder.contentText);
                holder.lookAllButton.setOnClickListener(clickListener);

                // 帖子图片集合
                List<TopicContentData> imgList = headData.getImageList();
                // imgList must not be null here; an empty list leaves the grid's column count and
                // width as last set for that holder.
                if (imgList.size() > 0) {
                    bindImageGrid(holder.imageGrid, imgList);
                }

                holder.userNameText.setText(headData.getUserName());
                // 显示评论时间
                if (headData.getTimeType() == 1) {
                    // Time type 1 shows the post time; any other shows the last reply time.
                    holder.timeText.setText(headData.getAddTime());
                } else {
                    holder.timeText.setText(headData.getLastReplyTime());
                }

                // 设置回复按钮
                holder.replyButtonLayout.setTag(position);
                holder.replyButtonLayout.setOnClickListener(clickListener);
                // toggleTopState reads the row position from this view's tag.
                holder.goodNumText.setTag(position);
                int topNum = headData.getTopNum();
                // Zero or less shows the word "赞" instead of a number.
                if (topNum <= 0) {
                    holder.goodNumText.setText("赞");
                } else {
                    holder.goodNumText.setText("" + topNum);
                }

                holder.goodButtonLayout.setTag(holder.goodNumText);
                holder.goodButtonLayout.setOnClickListener(clickListener);
                // "1" means the user has liked the post; any other value, or null, shows the
                // unliked icon.
                if (headData.getTopDownValue() != null) {
                    if (headData.getTopDownValue().equals("1")) {
                        holder.goodImage.setImageResource(R.drawable.find_like_press);
                    } else {
                        holder.goodImage.setImageResource(R.drawable.find_like);
                    }
                } else {
                    holder.goodImage.setImageResource(R.drawable.find_like);
                }

                // 显示评论
                List<TopicReplyData> replyList = headData.getReplyList();
                bindReplyList(holder.sourceLayout, headData, replyList, position);
                holder.userAvatar.setTag(headData);
                holder.userNameText.setTag(headData);
                holder.userNameText.setOnClickListener(clickListener);
                holder.userAvatar.setOnClickListener(clickListener);

                // Only the first linked stock is shown; without one, the link views are INVISIBLE
                // and keep their space.
                if (headData.getStockList() != null && headData.getStockList().size() > 0) {
                    holder.stockLinkText.setVisibility(View.VISIBLE);
                    holder.stockLinkTipText.setVisibility(View.VISIBLE);

                    StockDataContext stockData = headData.getStockList().get(0);
                    holder.stockLinkText.setText(stockData.getStockName());
                    holder.stockLinkText.setTag(stockData);
                    holder.stockLinkText.setOnClickListener(clickListener);
                } else {
                    holder.stockLinkText.setVisibility(View.INVISIBLE);
                    holder.stockLinkTipText.setVisibility(View.INVISIBLE);
                }
                holder.imageGrid.setOnTouchInvalidPositionListener(new MultiGridView.OnInvalidPositionListener() {
                    @Override
                    public boolean onInvalidPosition(int motionPosition) {
                        return false;
                    }
                });

            }

        @Override
        public int getItemCount() {
            return topicList == null ? 0 : topicList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindData((TopicViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View itemView = inflater.inflate(R.layout.stocktopicitem_skin, parent,false);
            return new TopicViewHolder(itemView);
        }

    }

    /**
     * Rebuilds a row's reply block with one TextView per reply, then a right-aligned "查看全部N条评论>"
     * link when the post has more than pageSize replies; a null or empty list hides the block.
     */
    protected void bindReplyList(LinearLayout layout, TopicData topic, List<TopicReplyData> replyList, final int position) {
        if (replyList == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        int size = replyList.size();
        layout.setVisibility(View.VISIBLE);
        // An empty or null list hides the block.
        if (size <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        if (layout.getRootView() != null) {
            // The layout belongs to a recycled holder, so old reply lines are removed before the
            // new ones are added.
            layout.removeAllViews();
        }
        // Two dp of top and bottom padding for each line.
        int interVal = DeviceInfo.dpToPx(2.0F, baseActivity);
        for (int i = 0; i < size; i++) {
            TopicReplyData data = replyList.get(i);
            TextView text = new TextView(baseActivity);
            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            text.setPadding(0, interVal, 0, interVal);
            bindReplyText(data, text);
            // handleItemClick reads these two tags when the line is tapped, to reply to it.
            text.setTag(R.id.tag_second, data);
            text.setTag(R.id.tag_third, position);
            text.setOnClickListener(clickListener);
            layout.addView(text);
        }

        try {
            // The reply count must parse as an integer, or the exception is caught and the link is
            // left out; a count of 45 exceeds 30 and shows "查看全部45条评论>".
            int replyNum = Integer.valueOf(topic.getReplyNum());
            if (replyNum > pageSize) {
                TextView lookText = new TextView(baseActivity);
                if (1 == MyApplication.SKIN_MODE) {
                    lookText.setTextColor(baseActivity.getResColor(R.color.C3_skin_night));
                } else {
                    lookText.setTextColor(baseActivity.getResColor(R.color.C3));
                }
                // This id routes taps to the replyText branch of handleItemClick, which opens the
                // full reply list.
                lookText.setId(R.id.replyText);
                lookText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lookText.setPadding(0, interVal, 0, interVal);
                lookText.setGravity(Gravity.RIGHT);
                lookText.setText("查看全部" + replyNum + "条评论>");
                lookText.setTag(topic);
                lookText.setOnClickListener(clickListener);
                layout.addView(lookText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the column count and width of a post's image grid and opens the pager on tap. Exactly 4
     * images use 2 columns that are two cells wide; any other count uses 3 columns. On a 1080 px
     * screen where 117 dp is 351 px, 4 images give (729 / 3) * 2 - 10 = 476 px, otherwise 1080 -
     * 351 - 10 = 719 px.
     */
    private void bindImageGrid(MultiGridView imageGrid, List<TopicContentData> imgList) {
        if (imageGrid == null) {
            return;
        }
        // The URLs go into an array held by the click listener, so the pager gets the images bound
        // at this point.
        final String[] smallImgUrls = new String[imgList.size()];

        for (int i = 0; i < imgList.size(); i++) {
            TopicContentData contentData = imgList.get(i);
            String imageUrl = contentData.getImgUrl();
            smallImgUrls[i] = imageUrl;
        }

        if (imgList.size() == 4) {
            imageGrid.setNumColumns(2);
            int marginH = DeviceInfo.dpToPx(117.0F, getActivity());
            int itemW = (DeviceInfo.screenWidth - marginH) / 3 * 2 - 10;
            imageGrid.setLayoutParams(new LinearLayout.LayoutParams(itemW, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            imageGrid.setNumColumns(3);
            int marginH = DeviceInfo.dpToPx(117.0F, getActivity());
            int itemW = DeviceInfo.screenWidth - marginH - 10;
            imageGrid.setLayoutParams(new LinearLayout.LayoutParams(itemW, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openImagePager(position, smallImgUrls);
            }
        });
    }

    /**
     * Grid adapter for one post's images; cells load each URL with a size suffix from imageSize,
     * the small one for a single image and the thumbnail otherwise.
     */
    public class ImageGridAdapter extends BaseAdapter {

        private List<TopicContentData> items;
        private LayoutInflater inflater;

        public ImageGridAdapter(List<TopicContentData> list, Context context) {
            inflater = LayoutInflater.from(context);
            items = list;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int position) {
            // Reads imageSize, which updateViewData sets from the first post of a loaded page.
            if (items.size() == 1) {
                String url = items.get(position).getImgUrl() + imageSize.getSmall();
                return url;
            } else {
                String url = items.get(position).getImgUrl() + imageSize.getThumbnail();
                return url;
            }
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View viewLayout = null;
            ImageViewHolder viewHolder;
            // Cell size is set only when a cell is first inflated; a reused convertView keeps its
            // earlier size.
            if (convertView == null) {
                viewHolder = new ImageViewHolder();
                viewLayout = inflater.inflate(R.layout.stockimgeitem, parent, false);
                viewHolder.imageView = viewLayout.findViewById(R.id.stockimage);
                int marginH = DeviceInfo.dpToPx(117.0F, getActivity());
                int itemWidth = (DeviceInfo.screenWidth - marginH) / 3 - 10;
                AbsListView.LayoutParams rl = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
                viewLayout.setMinimumWidth(itemWidth);
                viewLayout.setMinimumHeight(itemWidth);
                // A single image keeps its aspect ratio at a width of screenWidth / 3 - 10, and
                // tall images are capped: on a 1080 px screen the width is 350, and a 400x1000
                // bitmap scales to 875, which is at least 700, so it becomes 525. Several images
                // get square cells of (screenWidth - 117 dp) / 3 - 10.
                if (items.size() == 1) {
                    int widthOri = items.get(position).getBitmapWidth();
                    int heightOri = items.get(position).getBitmapHeight();
                    int itemW = DeviceInfo.screenWidth / 3 - 10;
                    int itemH = heightOri * itemW / widthOri;
                    if (itemH >= itemW * 2) {
                        itemH = itemW * 3 / 2;
                    }
                    rl = new AbsListView.LayoutParams(itemW, itemH);
                } else {
                    int imgW = (DeviceInfo.screenWidth - marginH) / 3 - 10;
                    rl = new AbsListView.LayoutParams(imgW, imgW);
                }
                viewLayout.setLayoutParams(rl);
                viewLayout.setTag(viewHolder);
            } else {
                viewLayout = convertView;
                viewHolder = (ImageViewHolder) convertView.getTag();
            }
            StringUtils2.loadImage(getItem(position), viewHolder.imageView, R.drawable.bbs_img_default_rect);
            return viewLayout;
        }

        private class ImageViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Shared click listener for row views and buttons; it handles like, stock link, user name or
     * avatar, look-all and the compose button, and passes any other view to handleItemClick. Any
     * exception is printed and the click is dropped.
     */
    protected OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.topicGoodBtn) {
                    if (UserSession.checkLoginOrBindType(baseActivity, 1)) {
                        return;
                    }
                    LinearLayout layout = (LinearLayout) v;
                    // The like button's tag is the count view, whose own tag is the row position.
                    TextView tag = (TextView) layout.getTag();
                    toggleTopState(tag);
                    listAdapter.notifyDataSetChanged();
                } else if (id == R.id.stockLink) {
                    StockDataContext stockData = (StockDataContext) v.getTag();
                    if (stockData != null) {
                        String innerCode = stockData.getInnerCode();
                        // The stock code comes from getFundCode here.
                        String stockCode = stockData.getFundCode();
                        String stockName = stockData.getStockName();
                        String stockMarket = stockData.getStockMarket();
                        WebPageLauncher.openFundOrStock(MarketTypeHelper.getStockTypeCode(stockMarket), innerCode, stockCode, stockName, stockMarket);
                    }
                } else if (id == R.id.topicUserName || id == R.id.userImg) {
                    TopicData topic = (TopicData) v.getTag();
                    WebPageLauncher.openPersonPage(50, topic.getUserID(), topic.getUserName(), true);
                } else if (id == R.id.lookAll) {
                    // lookAll's tag is the content text view, and that view's tag is the row
                    // position.
                    TextView btn = (TextView) v.getTag();
                    int position = (int) btn.getTag();
                    TopicData topic = topicList.get(position);
                    if (topic.getShowAll() == 0) {
                        topic.setShowAll(1);
                    } else {
                        topic.setShowAll(0);
                    }
                    topicList.set(position, topic);
                    listAdapter.notifyDataSetChanged();
                } else if (id == R.id.stockTopicBtn) {
                    if (UserSession.checkLoginOrBindType(baseActivity, 1)) {
                        return;
                    }
                    ActivityRequestContext indexData = ActivityRequestFactory.newStockRequest(-1, innerCode, stockCode, stockName, "");
                    indexData.setType(listType);
                    baseActivity.moveNextActivity(StockTalkActivity.class, indexData);
                    baseActivity.overridePendingTransition(R.anim.bottom_in, R.anim.nochange_inout);
                } else {
                    handleItemClick(v);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Flips the user's like on a post: an unliked post gains one and sends value 1, while a liked
     * one loses one, never going below zero, and sends 0. For example, topNum 4 unliked becomes 5
     * with "1", and a liked post at 0 stays 0 with "0"; the count changes locally before any
     * result returns.
     */
    protected void toggleTopState(TextView tv) {
        try {
            // Record ID passed to requestSorted as an integer.
            String recordID = "89";
            int position = (int) tv.getTag();
            TopicData topicData = topicList.get(position);
            String upDownValue = topicData.getTopDownValue();
            String mainId = topicData.getMainID();
            String topId = topicData.getTopId();
            int topNum = topicData.getTopNum();
            if (!"1".equals(upDownValue)) {
                topNum = topNum + 1;
                topicData.setTopDownValue("1");
                WebPageLauncher.requestSorted(Integer.parseInt(recordID), mainId, topId, 1);

            } else {
                topNum = topNum > 0 ? topNum - 1 : 0;
                topicData.setTopDownValue("0");
                WebPageLauncher.requestSorted(Integer.parseInt(recordID), mainId, topId, 0);

            }
            topicData.setTopNum(topNum >= 0 ? topNum : 0);
            topicList.set(position, topicData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for the next page; an error lowers pageIndex again so the same page is retried.
     */
    @Override
    public void onLoadMore(RefreshLayout layout) {
        pageIndex++;
        requestData();
    }


    /**
     * Reloads from page 1, so updateViewData replaces the list instead of appending.
     */
    @Override
    public void onRefresh(RefreshLayout layout) {
        pageIndex = 1;
        requestData();
    }


    /**
     * First display builds the views, attaches the loading tip to the list and starts the first
     * request.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initView();
        setTipView(mRecyclerView);
        getTipsHelper().showLoading(true,true);
        requestData();
    }

    /**
     * Hides the keyboard and saves the typed reply as a draft under its current key when the
     * fragment pauses.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (null != stockFastReplyView) {
            stockFastReplyView.hideKeyboard();
            stockFastReplyView.saveDraft();
        }
    }

    /**
     * A restored network retries only a first load that has not yet succeeded on page 1; every
     * other case ends any running refresh or load-more as failed.
     */
    @Override
    public void onNetWorkChange(boolean isWorking) {
        super.onNetWorkChange(isWorking);
        if (isWorking  && firstLoad && pageIndex == 1) {
            requestData();
        } else  {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Queues a page request (ID 121) for the current inner code and page with 20 items, with the
     * market mapped to a type code; the response comes back through updateViewData or
     * responseErrorCallBack.
     */
    @Override
    public void requestData() {
        // A missing market defaults to "1".
        if (StringUtils2.isEmpty(stockMarket)) {
            stockMarket = "1";
        }
        ActivityRequestContext indexData = new ActivityRequestContext();
        indexData.setRequestID(121);
        indexData.setInnerCode(innerCode);
        indexData.setIndex(pageIndex);
        indexData.setSize(20);
        indexData.setType(MarketTypeHelper.getMarketTypeCode(stockMarket));
        indexData.setFid("1");
        addRequestToRequestCache(indexData);

    }

    @Override
    public void responseErrorCallBack(int requestID, Exception error) {
        super.responseErrorCallBack(requestID, error);
        // A failed page 3 sets pageIndex to 2, so the next load-more asks for page 3 again; page 1
        // is never lowered.
        if (requestID == 121 && pageIndex > 1) {
            pageIndex--;
        }
        if (getTipsHelper() != null) {
            getTipsHelper().hideTips();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Takes the given list as the backing list without copying it.
     */
    public void replaceTopics(List<TopicData> topicData) {
        topicList = topicData;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles only responses with request ID 121. A non-empty page clears tips, stores the image
     * size suffixes, and replaces the list on page 1 or appends it otherwise. An empty page shows
     * the empty tip only when nothing is listed, and ends load-more with no more data.
     */
    @Override
    public void updateViewData(int requestID, String json,String otherJson) {
        if (requestID == 121) {
            firstLoad = false;
            List<TopicData> topics = TopicJsonParser.parseTopicList(json);
            if (topics != null && topics.size() > 0) {
                getTipsHelper(mRecyclerView).hideTips();
                // Every image cell URL relies on this value being set.
                imageSize = topics.get(0).getSizeData();
                if (pageIndex <= 1) {
                    refreshLayout.finishRefresh(true);
                    replaceTopics(topics);
                } else {
                    refreshLayout.finishLoadMore(true);
                    appendTopics(topics);
                }
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                if (topicList == null || topicList.size() == 0) {
                    getTipsHelper(mRecyclerView).showEmpty("还没有人评论，快来说两句吧！");
                }
                // In SmartRefreshLayout, finishLoadMore(delay, success, noMoreData) marks the list
                // as having no more data, and finishRefresh ends the refresh as a success.
                refreshLayout.finishLoadMore(1,true,true);
                refreshLayout.finishRefresh(1,true,false);
            }

        }

    }
}
