/*
 * Runs a question-and-answer chat screen about stocks: the user types or taps a question, it is
 * shown at once as the user's own bubble, sent to the server, and the robot's answer replaces a
 * loading placeholder in the list. sendQuestion drives that path by moving between io and main
 * threads, and handleRobotResponse with its helpers then swaps the server replies into
 * chatAdapter's list and inserts any further replies. Other handlers in the shared clickListener
 * add or remove watch-list stocks, open stock, plate, live-text and web pages, and handle the Dk
 * status and payment flow through refreshDkStatus. onCreate must call initData, which builds the
 * adapters and the welcome header, before refreshData loads the quick-search welcome content that
 * updateViewData and onScrolled rely on.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.talrevel.stock.R;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.activity.askStock.adapter.AskStockChatAdapter;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.AskStockChatListResponse;
import com.talrevel.stock.data.entity.AskStockMsgSendResp;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.AskStockReplyBreakResistanceData;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.data.entity.AskStockReplyDkData;
import com.talrevel.stock.data.entity.AskStockReplyEmotionData;
import com.talrevel.stock.data.entity.AskStockRobotMsgResponse;
import com.talrevel.stock.data.entity.CommonData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.AskStockNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.exception.ApplicationException;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.stockwatching.StockMoveSettings;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import app.api.RetryTransformers;
import app.quasatro.GuidePagerAdapter;
import app.network.RequestUrlBuilder;
import app.ui2.ShareHelper;

import util3.DensityUtils;
import util3.DialogHelper;
import util3.NetworkUtils;
import util3.StringUtils2;
import util3.ViewResizer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import json2.ResponseParser;

import bus.MessageBus;
import util.json.JsonUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the list's LScrollListener, which initData registers, so that onScrolled can fade
 * the title bar as the welcome header scrolls away.
 */
public class AskStockChatActivity extends SystemBasicRecyclerActivity implements LRecyclerView.LScrollListener {
    /**
     * onActivityResult only treats a result as a stock pick when it comes back with this code and
     * RESULT_OK.
     */
    private final int searchRequestCode = 0x3E9;//搜索的请求码
    @BindView(R.id.root_layout)
    View root_layout;
    @BindView(R.id.titleLayout)
    View titleLayout;
    @BindView(R.id.addBtn)
    ImageView addBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.msgContent)
    EditText inputET;
    @BindView(R.id.sendBtn)
    Button sendBtn;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.backImg)
    ImageView backImg;

    /**
     * Handed to chatAdapter in initData, so it holds every message, both user and robot, that the
     * chat list shows.
     */
    List<AskStockReplyBaseData> dataList = new ArrayList<>();

    /**
     * The welcome header and its title, content and pager are created in setupWelcomeHeader and
     * filled in later by showQuickSearch.
     */
    View welcomeView;
    TextView welcomeTitle;
    TextView welcomeContent;
    ViewPager welcomePager;
    /**
     * Added as a footer in setupWelcomeHeader, set to the server tip text in showQuickSearch and
     * made visible again each time appendReply adds a message.
     */
    TextView tipView;//提示语


    AskStockChatAdapter chatAdapter;
    /**
     * Holds the reply whose Dk status was "0" when its button was tapped, so the
     * CLOSE_REFRESH_CURRENT_PAGE event can refresh it later; it stays null until that button is
     * used.
     */
    private AskStockReplyData pendingDkReply;
    /**
     * Set only once the chat list response has quick-search info; onScrolled does nothing until
     * then.
     */
    AskStockChatListResponse chatListResponse;

    @Override
    protected void setLayout() {
        setContentView(R.layout.ask_stock_chat_layout);
        // Runs before ButterKnife.bind so the root view is adjusted before the fields are bound to
        // it.
        ViewResizer.assistView(findViewById(R.id.root_layout));
        ButterKnife.bind(this);
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * One listener serves the toolbar buttons and every clickable row view in chatAdapter; most
     * branches read what they need from the view's tag, which the adapter is expected to set.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.backImg:
                    AskStockChatActivity.this.finish();
                    break;
                case R.id.add_stock_btn_inner:
                case R.id.add_stock_btn: {
                    // The same branch handles the inner and outer add buttons, and the tapped view
                    // is cast to TextView so its label can switch between added and not added.
                    AskStockReplyBaseData.StockTitleData stockTitleData = (AskStockReplyBaseData.StockTitleData) view.getTag();
                    if (stockTitleData == null) return;
                    toggleOptionalStock(stockTitleData.getInnerCode(), stockTitleData.getMarket(), (TextView) view);
                }
                break;
                // Opens the fund search screen with a request context of type 2, and the result
                // returns in onActivityResult under searchRequestCode.
                case R.id.addStockBtn:
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setRequestID(-1);
                    requestContext.setType(2);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("initRequest", requestContext);
                    intent.putExtras(bundle);
                    intent.setClass(AskStockChatActivity.this, FundSearchActivity.class);
                    AskStockChatActivity.this.startActivityForResult(intent, searchRequestCode);
                    break;
                case R.id.msgContent:
                    // Scrolls to getItemCount(), one position past the last index, which
                    // RecyclerView clamps to the final row.
                    AskStockChatActivity.this.recyclerView.smoothScrollToPosition(AskStockChatActivity.this.recyclerView.getAdapter().getItemCount());
                    break;
                case R.id.stock_info_item_layout:
                    AskStockReplyData.RobotReplayBlockData stockItemInfo = (AskStockReplyData.RobotReplayBlockData) view.getTag();
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(stockItemInfo.getMarket()), stockItemInfo.getInnerCode(), stockItemInfo.getStockCode(), stockItemInfo.getStockName(), stockItemInfo.getMarket());
                    break;
                case R.id.replay_layout_left:
                    AskStockReplyBaseData.AskStockReplySrcData srcData = (AskStockReplyBaseData.AskStockReplySrcData) view.getTag();
                    // Opens another chat screen for the source question and assignment that the
                    // left reply bubble carries.
                    AskStockNavigator.openAskStockChat(AskStockChatActivity.this, srcData.getQuestionId(), srcData.getAssignId());
                    break;
                case R.id.bt_use_total_dk_chart:
                    if (view.getTag() == null || !(view.getTag() instanceof AskStockReplyData))
                        return;
                    final AskStockReplyData data = (AskStockReplyData) view.getTag();
                    // With status "0" the Dk flow is handed to StockMoveSettings and the reply is
                    // saved so the bus event in initData can refresh it; any other status starts a
                    // course payment instead.
                    if ("0".equals(data.getDkStatus())) {
                        pendingDkReply = data;   //保存引用

                        StockMoveSettings.Companion.setLockStatus(data.getDkStatus());
                        StockMoveSettings.Companion.handleDingAction(AskStockChatActivity.this, data.getDkAlertTitle(), data.getDkAlertText(), "18");

                    } else {
                        // A result code of 0 from the payment callback is treated as success, and
                        // only then is the Dk status fetched again for this reply.
                        CoursePayNavigator.payCourse(AskStockChatActivity.this, "4357", new PayResultCallBack() {
                            @Override
                            public void onResult(int resultCode, Object result) {
                                if (resultCode == 0) {
                                    //购买成功, 刷新当前打卡状态
                                    refreshDkStatus(data);
                                }
                            }
                        });
                    }
                    break;
                case R.id.recommend_tv:
                case R.id.recommend_tv_1:
                case R.id.recommend_tv_2:
                    // Recommendation and guide rows carry the question text as their tag and send
                    // it as a preset question, so the input box is not cleared.
                    String question = (String) view.getTag();
                    sendQuestion(question, true);
                    break;
                case R.id.guide_layout:
                    String text = (String) view.getTag();
                    sendQuestion(text, true);
                    break;
                case R.id.stock_info_layout:
                case R.id.pic_iv:
                    // The tag type picks the target: a block whose type is "1" opens a concept
                    // stock list and type "2" opens a ranking, while a stock title opens the fund
                    // or stock page.
                    if (view.getTag() instanceof AskStockReplyData.RobotReplayBlockData) {
                        AskStockReplyData.RobotReplayBlockData robotReplayBlockData = (AskStockReplyData.RobotReplayBlockData) view.getTag();
                        if (robotReplayBlockData == null) return;
                        if ("1".equals(robotReplayBlockData.getType())) {
                            AppNavigator.openConceptStockList(robotReplayBlockData.getStockPlateId(), robotReplayBlockData.getStockPlateName());
                        } else if ("2".equals(robotReplayBlockData.getType())) {
                            AppNavigator.openStockRanking(robotReplayBlockData.getStockPlateId(), robotReplayBlockData.getStockPlateName());
                        }
                    } else if (view.getTag() instanceof AskStockReplyBaseData.StockTitleData) {
                        AskStockReplyBaseData.StockTitleData titleData = (AskStockReplyBaseData.StockTitleData) view.getTag();
                        AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(titleData.getMarket()), titleData.getInnerCode(), titleData.getStockCode(), titleData.getStockName(), titleData.getMarket());
                    }

                    break;
                case R.id.message_layout_left:
                    AskStockReplyData.RobotReplayBlockData robotReplayBlockData = (AskStockReplyData.RobotReplayBlockData) view.getTag();
                    if (robotReplayBlockData == null) return;
                    final String jumpType = robotReplayBlockData.getJumpType();
                    // Jump type "1" copies the reply's contact id to the clipboard and offers to
                    // launch the chat app; "2" opens text live for the reply's user and "3" opens
                    // its URL in WebActivity; any other value does nothing.
                    if ("1".equals(jumpType)) {
                        // Without the chat app installed it stops after a toast, before anything
                        // is copied.
                        if (!ShareHelper.create(AskStockChatActivity.this).isWeChatInstalled()) {
                            ToastTool.showToast("没有安装微信客户端");
                            return;
                        }
                        StringUtils2.copyText(robotReplayBlockData.getWx(), AskStockChatActivity.this);
                        DialogHelper.showSimpleInfoDialogForCurrent("微信号" + robotReplayBlockData.getWx() + "复制成功，马上跳转至微信加好友", "复制成功", "取消", "跳转微信", R.color.C1, R.color.C12, null, new DialogHelper.DialogClickCallback() {
                            @Override
                            public void onDialogClick() {
                                //跳转到微信
                                Intent intent = new Intent();
                                // Launches the external app by its explicit launcher component in
                                // a new task; the request code 0 is not handled in
                                // onActivityResult.
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                AskStockChatActivity.this.startActivityForResult(intent, 0);
                            }
                        });
                    } else if ("2".equals(jumpType)) {//文字直播
                        LiveManager.moveToTextLive(AskStockChatActivity.this, robotReplayBlockData.getUserId(), null, 0);
                    } else if ("3".equals(jumpType)) {//跳转H5
                        ActivityRequestContext requestContext1 = new ActivityRequestContext();
                        requestContext1.setRequestID(-1);
                        requestContext1.setUrl(robotReplayBlockData.getJumpUrl());
                        AskStockChatActivity.this.moveNextActivity(WebActivity.class, requestContext1);
                    }
                    break;
                case R.id.sendBtn:
                    // Typed text goes through the same pipeline as preset questions, but with
                    // isPresetQuestion false so the box is cleared once the question is accepted.
                    sendQuestion(inputET.getText().toString(), false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Checks group 0 of the local watch list to decide whether this tap adds or removes the stock;
     * the add and remove paths both update the button text and the matching titles in the list.
     */
    private void toggleOptionalStock(String innerCode,String market,TextView btnView) {
        if (OptionalStockManager.containsCode(innerCode, 0)) {
            removeOptionalStock(innerCode, market, btnView);
        } else {
            addOptionalStock(innerCode, market, btnView);
        }
    }

    /**
     * Must run after initData has created this.adapter, because it adds the tip footer and the
     * welcome header to that wrapper adapter.
     */
    private void setupWelcomeHeader() {
        this.tipView = new TextView(this);
        this.tipView.setGravity(Gravity.CENTER);
        this.tipView.setTextColor(getResources().getColor(R.color.color_standard_gray));
        this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        RelativeLayout.LayoutParams tipParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 15dp bottom margin keeps the tip text off the bottom edge of the list.
        tipParam.setMargins(0, 0, 0, DeviceInfo.dpToPx(15.0f, this));
        this.tipView.setLayoutParams(tipParam);
        this.adapter.addFooterView(this.tipView);
        // Inflated with the recycler view as parent but not attached (false), so it gets the right
        // layout params and the header wrapper adds it itself.
        this.welcomeView = LayoutInflater.from(this).inflate(R.layout.ask_stock_chat_welcome, this.recyclerView, false);
        this.welcomeTitle = this.welcomeView.findViewById(R.id.text1);
        this.welcomeContent = this.welcomeView.findViewById(R.id.text2);
        this.welcomePager = this.welcomeView.findViewById(R.id.viewPager);
        this.welcomePager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.space_width));
        this.adapter.addHeaderView(this.welcomeView);
        welcomePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Padding is changed in a posted runnable after selection: page 0 gets 15dp left
                // and 40dp right so the second page peeks in on the right, and other pages get the
                // mirror so the first page peeks in on the left.
                welcomePager.post(new Runnable() {
                    @Override
                    public void run() {
                        //设置padding
                        if (position == 0) {
                            welcomePager.setPadding(DensityUtils.dp2px(welcomePager.getContext(), 15.0f), 0, DensityUtils.dp2px(welcomePager.getContext(), 40.0f), 0);
                        } else {
                            welcomePager.setPadding(DensityUtils.dp2px(welcomePager.getContext(), 40.0f), 0, DensityUtils.dp2px(welcomePager.getContext(), 15.0f), 0);
                        }
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }


    @Override
    protected void pullDownRefresh() {

    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    protected void refreshData() {
        // Only loads the welcome and quick-search data; chat messages are added locally by
        // sendQuestion, not fetched here.
        requestChatList();
    }

    @Override
    protected void updateViewData(int requestID, String resultStr) {
        super.updateViewData(requestID, resultStr);
        // Only the chat list request ID 433, set in requestChatList, is handled here; the response
        // is parsed on io and applied on the main thread.
        if (requestID == 433) {
            Observable.just(resultStr)
                    .map(new Function<String, AskStockChatListResponse>() {
                        @Override
                        public AskStockChatListResponse apply(String s) throws Exception {
                            return ResponseParser.fromJson(s, AskStockChatListResponse.class);
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AskStockChatListResponse>() {
                        @Override
                        public void accept(AskStockChatListResponse chatListResponse) throws Exception {
                            if (chatListResponse != null) {
                                // A response without quick-search info is neither shown nor
                                // stored, so chatListResponse stays null and title fading in
                                // onScrolled stays off.
                                if (chatListResponse.getQuickSearchInfo() != null) {
                                    AskStockChatListResponse.QuickSearchInfo quickSearchInfo = chatListResponse.getQuickSearchInfo();
                                    showQuickSearch(quickSearchInfo, clickListener);
                                    AskStockChatActivity.this.chatListResponse = chatListResponse;
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A parse failure is only printed, and the welcome header keeps its
                            // empty views.
                            throwable.printStackTrace();
                        }
                    });
        }
    }


    /**
     * Adds a loading placeholder tagged with the question id; replaceLoadingReply later finds it
     * by that id and the loading flag and puts the robot's answer in its place.
     */
    private int addLoadingReply(String questionId) {
        AskStockReplyData replyData = new AskStockReplyData();
        replyData.setLoadingMsg(true);
        replyData.setQuestionId(questionId);
        this.appendReply(replyData);
        // indexOf looks up the position of the item just appended, so the return value is the list
        // index of the new placeholder.
        return chatAdapter.getDataList().indexOf(replyData);
    }

    // 把另外的回复加进去
    private void appendReply(AskStockReplyData replyData) {
        this.tipView.setVisibility(View.VISIBLE);
        chatAdapter.getDataList().add(replyData);
        // A full refresh is used instead of a ranged insert notification.
        chatAdapter.notifyDataSetChanged();
    }


    //修改标题栏透明度
    private void setTitleAlpha(double alpha) {
        // Maps alpha from 0 to 1 onto a white background with alpha 0 to 255; for example alpha
        // 0.5 gives (int)127.5 = 127, and since 0.5 is not above 0.5 the white title and white
        // back icon are kept.
        int titlebg = Color.argb((int) (alpha * 255), 255, 255, 255);
        titleLayout.setBackgroundColor(titlebg);
        if (alpha > 0.5) {
            title.setTextColor(getResColor(R.color.C1));
            backImg.setImageResource(R.drawable.titlebar_black_lefterbackicon_no_skin);
        } else {
            title.setTextColor(getResColor(R.color.white));
            backImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);
        }
    }


    @SuppressLint("CheckResult")
    private void addOptionalStock(final String innerCode, final String market, final TextView textView) {
        // The add call blocks on the network, so it runs on io; a missing network and a failed
        // request each become an ApplicationException whose message the error consumer shows as a
        // toast.
        Observable.create(new ObservableOnSubscribe<CommonData>() {
            @Override
            public void subscribe(ObservableEmitter<CommonData> emitter) throws Exception {
                if (NetworkUtils.isNetworkAvailable()) {
                    try {
                        CommonData commonData = requestAddOptional(innerCode);
                        emitter.onNext(commonData);
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(new ApplicationException("服务器异常"));
                    }
                } else {
                    emitter.onError(new ApplicationException("网络异常"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonData>() {
                    @Override
                    public void accept(CommonData commonData) throws Exception {
                        // On success the stock is added to local group 0, the button reads as
                        // added, and every matching stock title in the chat is marked optional; a
                        // server refusal only shows the server's info text.
                        if (commonData == null) return;
                        if (commonData.isSuccessBoo()) {
                            OptionalStockManager.addToList(innerCode, 0);   //group默认是0
                            if (textView != null) {
                                textView.setText("已添加");
                            }
                            updateOptionalState(innerCode, market, true);

                            ToastTool.showToast("已添加自选");
                        } else {
                            ToastTool.showToast(commonData.getInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastTool.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Builds the user's own bubble locally from session data; it has no question id until
     * sendQuestion sets the id returned by the send request.
     */
    private AskStockReplyData buildUserReply(String question) {
        AskStockReplyData replyData = new AskStockReplyData();
        // A new formatter is made on each call, and the time shows only month, day, hour and
        // minute.
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        replyData.setAddTime(time);
        replyData.setSendId(UserSession.getUserIdOrDevice(true));
        replyData.setSendName(UserSession.getUserName());
        replyData.setUserLogoUrl(UserSession.getUserLogoUrl());
        TopicContentData textContent = new TopicContentData();
        textContent.setText(question);
        // The single content block carries the raw question with an empty stock list.
        textContent.setStockList(new ArrayList<>());
        ArrayList<TopicContentData> topicContents = new ArrayList<>();
        topicContents.add(textContent);
        replyData.setContent(topicContents);
        return replyData;
    }

    @SuppressLint("CheckResult")
    private void removeOptionalStock(final String innerCode,final String market,final TextView textView) {
        // The local list is changed first and the UI update is emitted before sendStockRequest
        // runs, so the button and titles flip without waiting for the server.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                // Uses group 0, the same group toggleOptionalStock checks and addOptionalStock
                // adds to.
                OptionalStockManager.removeFromList(innerCode,0);//默认组
                emitter.onNext("");
                OptionalStockManager.sendStockRequest(AskStockChatActivity.this,
                        31, innerCode, market, 0,"");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (textView != null) {
                            textView.setText("+自选");
                        }
                        updateOptionalState(innerCode, market, false);

                        ToastTool.showToast("已删除自选");
                    }
                });
    }


    //刷新当前页面的打卡状态
    private void refreshDkStatus(final AskStockReplyData data) {
        // With a null reply, as when the bus event fires before any Dk button was tapped, nothing
        // is requested.
        if (data == null) return;
        Observable.create(new ObservableOnSubscribe<AskStockRobotMsgResponse>() {
            @Override
            public void subscribe(ObservableEmitter<AskStockRobotMsgResponse> emitter) throws Exception {
                AskStockRobotMsgResponse askStockRobotMsgResponse = null;
                try {
                    // A failed request leaves the response null, and it is still emitted so the
                    // map step below substitutes an empty object.
                    askStockRobotMsgResponse = requestRobotReply(data.getQuestionId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onNext(askStockRobotMsgResponse);
                emitter.onComplete();
            }
        }).map(new Function<AskStockRobotMsgResponse, AskStockReplyBaseData>() {
            @Override
            public AskStockReplyBaseData apply(AskStockRobotMsgResponse askStockRobotMsgResponse) throws Exception {
                AskStockReplyBaseData replyData = null;
                if (askStockRobotMsgResponse != null) {
                    // The answer is taken from index 1 when there are two or more replies and from
                    // index 0 when there is one, the same choice pickReplyData makes.
                    if (askStockRobotMsgResponse.getReplyDatas().size() > 1) {
                        replyData = askStockRobotMsgResponse.getReplyDatas().get(1);
                    } else if (askStockRobotMsgResponse.getReplyDatas().size() == 1) {
                        replyData = askStockRobotMsgResponse.getReplyDatas().get(0);
                    }
                }
                if (replyData == null) {
                    // An empty response still emits an empty object and a failed one reaches
                    // onError, so the adapter is notified either way.
                    replyData = new AskStockReplyBaseData();
                } else {
                    //把返回的更新到指定打卡界面上
                    List<AskStockReplyBaseData> dataList = chatAdapter.getDataList();
                    if (!StringUtils2.isEmpty(dataList)) {
                        for (AskStockReplyBaseData data : dataList) {
                            // Every formatted reply of type "15" in the list gets the new Dk
                            // status, Dk permission and Dk guide, not only the reply that started
                            // the refresh.
                            if ("1".equals(data.getIsFormate()) && "15".equals(data.getReplyType())) {
                                data.setDkStatus(replyData.getDkStatus());
                                data.setHasDkPri(replyData.getHasDkPri());
                                data.setDkGuide(replyData.getDkGuide());
                            }
                        }
                    }
                }
                return replyData;
            }
        }).compose(RetryTransformers.subscribeIoObserveMain())
                .subscribe(new Observer<AskStockReplyBaseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AskStockReplyBaseData replayData) {
                        chatAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        chatAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Marks every stock title in the chat that matches both innerCode and market as "1" or "0",
     * and notifies the adapter only when at least one flag really changed; empty code or market
     * makes it a no-op.
     */
    private void updateOptionalState(String innerCode,String market,boolean inWatchList) {
        if (TextUtils.isEmpty(innerCode) || TextUtils.isEmpty(market))
            return;
        List<AskStockReplyBaseData> dataList = chatAdapter.getDataList();
        boolean isChanged = false;
        String isOptional = inWatchList ? "1" : "0";
        if (!StringUtils2.isEmpty(dataList)) {
            for (AskStockReplyBaseData replayData : dataList) {
                AskStockReplyBaseData.StockTitleData titleData = replayData.getStockTitle();
                // The flag is compared as a string first, so titles already showing the target
                // state are not counted as changes.
                if (titleData != null && innerCode.equals(titleData.getInnerCode()) && market.equals(titleData.getMarket()) && !isOptional.equals(titleData.getIsOptional())) {
                    titleData.setIsOptional(isOptional);
                    isChanged = true;
                }
            }
        }
        if (isChanged) {
            chatAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs the add request synchronously on the calling thread with op "0", so it must be called
     * off the main thread, as addOptionalStock does; network and parse errors are thrown to the
     * caller.
     */
    private CommonData requestAddOptional(String innerCode) throws Exception {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        params.add(new KeyValueData("code", innerCode));
        params.add(new KeyValueData("op", "0"));
        KeyValueRequest request = new KeyValueRequest(30, params);
        RequestUrlBuilder.send(request);
        // The raw response string is read from the request after send returns and parsed into the
        // success flag and info text.
        CommonData commonData = json2.JsonParser.parseCommonData((String) request.getData());
        return commonData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //搜索创建匹配
        if (requestCode == searchRequestCode && resultCode == RESULT_OK) {
            String stockText = data.getStringExtra("stockText");
            inputET.getText().insert(inputET.getSelectionStart(), stockText);
            //点击搜索框来匹配股票，搜索之后需要唤起键盘
            inputET.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInputKeyboard();
                }
            }, 500);
        }
    }

    /**
     * Queues request 433 through the base activity's request cache, and the reply arrives in
     * updateViewData; page index and page size are both sent as "0".
     */
    private void requestChatList() {
        List<KeyValueData> valueDatas = new ArrayList<>();
        valueDatas.add(new KeyValueData("pageIndex", "0"));//第几页pageindex
        valueDatas.add(new KeyValueData("pageSize", "0"));//每页条数相当于pagesize
        valueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(433);
        context.setKeyValueDatas(valueDatas);
        addRequestToRequestCache(context);
    }

    /**
     * Blocks on the network, so callers run it on io; it fetches all replies for one question id
     * and parses each reply element into the subclass its fields select.
     */
    private AskStockRobotMsgResponse requestRobotReply(String questionId) throws Exception {
        List<KeyValueData> valueDatas = new ArrayList<>();
        valueDatas.add(new KeyValueData("questionId", questionId));
        valueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        KeyValueRequest request = new KeyValueRequest(435, valueDatas, true);
        RequestUrlBuilder.send(request);
        // The custom deserializer is registered for the base reply type, so each element of the
        // reply list passes through it.
        AskStockRobotMsgResponse msgResponse = JsonUtils.fromJsonWithAdapter((String) request.getData(), AskStockRobotMsgResponse.class, new TypeToken<AskStockReplyBaseData>() {
        }.getType(), new JsonDeserializer<AskStockReplyBaseData>() {
            @Override
            public AskStockReplyBaseData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                JsonObject jsonObject = json.getAsJsonObject();
                String isFormate = jsonObject.get("isFormate").getAsString();
                String replyType = jsonObject.get("replyType").getAsString();
                // Only formatted replies ("isFormate" of "1") are mapped by type: "14" becomes
                // emotion data, "8", "9", "11", "12" and "13" become break-resistance data, "10"
                // becomes Dk data, and all others, including unformatted ones, become plain reply
                // data.
                if (TextUtils.equals("1", isFormate) && TextUtils.equals("14", replyType)) {
                    return new Gson().fromJson(json, AskStockReplyEmotionData.class);
                } else if (TextUtils.equals("1", isFormate) && TextUtils.equals("8", replyType)) {
                    return new Gson().fromJson(json, AskStockReplyBreakResistanceData.class);
                } else if (TextUtils.equals("1", isFormate) && TextUtils.equals("9", replyType)) {
                    return new Gson().fromJson(json, AskStockReplyBreakResistanceData.class);
                } else if (TextUtils.equals("1", isFormate) && TextUtils.equals("11", replyType)) {
                    return new Gson().fromJson(json, AskStockReplyBreakResistanceData.class);
                } else if (TextUtils.equals("1", isFormate) && TextUtils.equals("12", replyType)) {
                    return new Gson().fromJson(json, AskStockReplyBreakResistanceData.class);
                } else if (TextUtils.equals("1", isFormate) && TextUtils.equals("13", replyType)) {
                    return new Gson().fromJson(json, AskStockReplyBreakResistanceData.class);
                } else if (TextUtils.equals("1", isFormate) && TextUtils.equals("10", replyType)) {
                    return new Gson().fromJson(json, AskStockReplyDkData.class);
                } else {
                    return new Gson().fromJson(json, AskStockReplyData.class);
                }
            }
        });
        return msgResponse;
    }

    /**
     * Searches from the end so the newest message with this question id is replaced; loading
     * placeholders are skipped, so with a multi-reply answer it is the user's own bubble, which
     * got the same id in sendQuestion, that is replaced.
     */
    private void replaceReply(AskStockReplyBaseData replayData) {
        if (replayData == null || StringUtils2.isBlank(replayData.getQuestionId()))
            return;
        List<AskStockReplyBaseData> dataList = chatAdapter.getDataList();
        for (int i = dataList.size() - 1; i >= 0; i--) {
            AskStockReplyBaseData data = dataList.get(i);
            if (data.isLoadingMsg()) {
                continue;
            }
            if (replayData.getQuestionId().equals(data.getQuestionId())) {
                dataList.set(i, replayData);
                // Only the first match from the end is changed, and only that row is notified.
                chatAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @OnTouch(R.id.recyclerView)
    public boolean recyclerListOnTouch(View view, MotionEvent motionEvent) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard on any touch of the list; any exception from the system service
            // is only printed.
            imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and rows still
        // get clicks.
        return false;
    }

    @OnTextChanged(value = R.id.msgContent, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void OnInputChanged(Editable editable) {
        // The send button background only reflects whether there is text; blank-only text still
        // counts as non-empty here, but sendQuestion filters it out.
        if (TextUtils.isEmpty(editable)) {
            sendBtn.setBackgroundResource(R.drawable.bar_send);
        } else {
            sendBtn.setBackgroundResource(R.drawable.bar_send_select);
        }
    }

    @SuppressLint("CheckResult")
    private void sendQuestion(final String question, final boolean isPresetQuestion) {
        // Because of subscribeOn(io) near the end, the filter and the first map run on io; the
        // observeOn calls then move between main for list changes and io for network calls, in
        // that order.
        Observable.just(question)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Blank input stops here without emitting, so no later step runs and only
                        // the completion action fires, which shows the empty-input toast.
                        return !TextUtils.isEmpty(s.trim());
                    }
                })
                .map(new Function<String, AskStockReplyData>() {//创建数据源
                    @Override
                    public AskStockReplyData apply(String s) throws Exception {
                        if (!NetworkUtils.isNetworkAvailable())
                            throw new ApplicationException("网络异常");
                        // The network is checked before the bubble is built, so with no network
                        // nothing is added to the list and the error toast is shown.
                        return buildUserReply(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AskStockReplyData>() {//显示到列表里
                    @Override
                    public void accept(AskStockReplyData replyData) throws Exception {
                        // Preset questions, from recommendation or guide taps and the start
                        // intent, leave the user's draft in the input box.
                        if (!isPresetQuestion) {
                            inputET.setText("");
                        }
                        StringUtils2.hideKeyboard(AskStockChatActivity.this, inputET);
                        AskStockChatActivity.this.appendReply(replyData);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<AskStockReplyData, AskStockMsgSendResp>() {//发送消息到服务器
                    @Override
                    public AskStockMsgSendResp apply(AskStockReplyData replyData) throws Exception {
                        if (!NetworkUtils.isNetworkAvailable())
                            throw new ApplicationException("网络异常");
                        AskStockMsgSendResp msgSendResp = null;
                        try {
                            // The send call's own exception is only printed; a null or non-1
                            // result then becomes one failure error, and the user bubble stays in
                            // the list.
                            msgSendResp = requestSendMessage(question);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (msgSendResp == null || msgSendResp.getResult() != 1) {
                            throw new ApplicationException("发送信息失败");
                        } else {
                            //获取返回的questionId
                            replyData.setQuestionId(msgSendResp.getQuestionInfo().getQuestionId());
                        }
                        return msgSendResp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AskStockMsgSendResp>() {//新增另个加载中的数据到列表里
                    @Override
                    public void accept(AskStockMsgSendResp replyData) throws Exception {
                        // The placeholder is added on the main thread only after the send
                        // succeeds, so it always carries the server's question id.
                        addLoadingReply(replyData.getQuestionInfo().getQuestionId());
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<AskStockMsgSendResp, AskStockRobotMsgResponse>() {//从服务器获取数据
                    @Override
                    public AskStockRobotMsgResponse apply(AskStockMsgSendResp msgSendResp) throws Exception {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            throw new ApplicationException("网络异常");
                        }
                        AskStockRobotMsgResponse robotMsgResponse = null;
                        try {
                            robotMsgResponse = requestRobotReply(msgSendResp.getQuestionInfo().getQuestionId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //这里如果没有获得返回值，直接抛出异常，提示没有获得回答
                        if (robotMsgResponse == null || robotMsgResponse.getReplyDatas() == null || robotMsgResponse.getReplyDatas().size() <= 0) {
                            throw new ApplicationException("获取牛小量的回复失败");
                        }
                        return robotMsgResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AskStockRobotMsgResponse>() {
                    @Override
                    public void accept(AskStockRobotMsgResponse robotResp) throws Exception {
                        handleRobotResponse(robotResp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Adding "" keeps the toast text from being null when the throwable has no
                        // message.
                        ToastTool.showToast(throwable.getMessage() + "");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // This action also runs after a successful send, so it checks the question
                        // again and only shows the prompt when the text was blank.
                        if (TextUtils.isEmpty(question.trim())) {
                            ToastTool.showToast("请输入内容后再发送");
                        }
                    }
                });
    }


    private AskStockMsgSendResp requestSendMessage(String question) throws Exception {
        List<KeyValueData> valueDatas = new ArrayList<>();

        // The size sent is the screen width minus 112dp, with height at 11/15 of width in integer
        // math; for example a 1080px screen at density 3 gives 1080 - 336 = 744 wide and 744 * 11
        // / 15 = 545 high.
        int width = DeviceInfo.screenWidth - DeviceInfo.dpToPx(112.0f, this);
        int height = width * 11 / 15;
        valueDatas.add(new KeyValueData("ownerIds", ""));
        valueDatas.add(new KeyValueData("ownerNames", ""));
        // The question is URL-encoded as UTF-8 before being added, and the owner fields are sent
        // empty.
        valueDatas.add(new KeyValueData("content", URLEncoder.encode(question, "utf-8")));
        valueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        valueDatas.add(new KeyValueData("width", width));
        valueDatas.add(new KeyValueData("height", height));
        KeyValueRequest request = new KeyValueRequest(434, valueDatas, true);
        RequestUrlBuilder.send(request);
        // Runs synchronously on the caller's thread and returns the parsed response, whose
        // question id sendQuestion then uses for the placeholder and the robot request.
        AskStockMsgSendResp sendResp = ResponseParser.fromJson((String) request.getData(), AskStockMsgSendResp.class);
        return sendResp;
    }

    //展示快速搜索
    private void showQuickSearch(AskStockChatListResponse.QuickSearchInfo quickSearchInfo, View.OnClickListener listener) {
        // The tip is set even when the welcome part is missing, and in that case the header text
        // and pager are left as they were.
        this.tipView.setText(quickSearchInfo.getTip());
        AskStockChatListResponse.Welcome welcome = quickSearchInfo.getWelcome();
        if (welcome == null || welcome.getQuickSearchList() == null) return;

        //设置welcomePageView的文本
        this.welcomeTitle.setText(welcome.getTitle());
        this.welcomeContent.setText(welcome.getContent());
        //设置viewpager的adapter
        List guides = new ArrayList<>();
        // The pager gets two pages, the quick-search list and the smart-search list, both read
        // from the same welcome object; the smart list is passed on even if it is null.
        guides.add(quickSearchInfo.getWelcome().getQuickSearchList());
        guides.add(quickSearchInfo.getWelcome().getSmartSearchList());
        this.welcomePager.setAdapter(new GuidePagerAdapter(this, guides, listener));
    }


    private void showInputKeyboard() {
        StringUtils2.showKeyboard(this, inputET);
    }


    /**
     * Matches only loading placeholders whose question id equals the answer's id.
     */
    private static boolean isLoadingReplyFor(AskStockReplyBaseData replayData, AskStockReplyBaseData targetReplay) throws Exception {
        return targetReplay.isLoadingMsg() && TextUtils.equals(targetReplay.getQuestionId(), replayData.getQuestionId());
    }

    private static boolean isPositiveIndex(Integer integer) throws Exception {
        // Index 0 is filtered out along with -1, so a placeholder at the very first list position
        // would not be replaced.
        return integer > 0;
    }

    /**
     * indexOf returns the first element equal to the placeholder, or -1 if it is no longer in the
     * list.
     */
    private Integer indexOfReply(AskStockReplyBaseData replayData) throws Exception {
        return chatAdapter.getDataList().indexOf(replayData);
    }

    private void setReplyAt(AskStockReplyBaseData data, Integer integer) throws Exception {
        chatAdapter.getDataList().set(integer, data);
    }

    /**
     * Iterates a snapshot array of the list, so changing the live list in doOnNext does not
     * disturb the iteration; each index emitted has already received the answer.
     */
    private ObservableSource<Integer> replaceLoadingReply(final AskStockReplyBaseData data) throws Exception {
        return Observable.fromArray(chatAdapter.getDataList().toArray(new AskStockReplyBaseData[0]))
                .filter((targetReplay) -> {
                    return AskStockChatActivity.isLoadingReplyFor(data, targetReplay);
                })
                .map((replayData) -> {
                    return indexOfReply(replayData);
                })
                .filter((integer) -> {
                    return AskStockChatActivity.isPositiveIndex(integer);
                })
                .doOnNext((integer) -> {
                    setReplyAt(data, integer);
                });
    }

    /**
     * Caller must supply at least one reply, as sendQuestion ensures; with two or more replies the
     * second is the answer shown in the placeholder, otherwise the only one, and the response's
     * chart data is attached to it.
     */
    private static AskStockReplyBaseData pickReplyData(AskStockRobotMsgResponse askStockRobotMsgResponse) throws Exception {
        AskStockReplyBaseData replyData = null;
        if (askStockRobotMsgResponse.getReplyDatas().size() > 1) {
            replyData = askStockRobotMsgResponse.getReplyDatas().get(1);
        } else if (askStockRobotMsgResponse.getReplyDatas().size() == 1) {
            replyData = askStockRobotMsgResponse.getReplyDatas().get(0);
        }
        replyData.setChartData(askStockRobotMsgResponse.getChartData());
        return replyData;
    }

    /**
     * With more than one reply the first goes to replaceReply, which puts it in place of the
     * user's bubble; a single reply leaves the bubble unchanged.
     */
    private void saveFirstReply(AskStockRobotMsgResponse askStockRobotMsgResponse) throws Exception {
        if (askStockRobotMsgResponse.getReplyDatas().size() > 1) {
            replaceReply(askStockRobotMsgResponse.getReplyDatas().get(0));
        }
    }

    //滚动到底部
    private void scrollToBottom() {
        ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset((this.chatAdapter.getItemCount() + this.adapter.getHeaderViewsCount()) - 1, 100);
    }

    @SuppressLint("CheckResult")
    private void handleRobotResponse(final AskStockRobotMsgResponse askStockRobotMsgResponse) {
        // saveFirstReply runs on the main thread because it notifies the adapter. Picking the
        // answer runs on io and placing it runs on the main thread. appendExtraReplies then runs
        // on the main thread once per replaced placeholder.
        Observable.just(askStockRobotMsgResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::saveFirstReply)
                .observeOn(Schedulers.io())
                .map((robotMsgResponse) -> {
                    return pickReplyData(robotMsgResponse);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((replyData) -> {
                    return replaceLoadingReply(replyData);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((integer) -> {
                    // Runs once for each placeholder index that replaceLoadingReply emitted; if
                    // none matched, no extra replies are added and the list does not scroll.
                    appendExtraReplies(askStockRobotMsgResponse, integer);
                });

    }

    /**
     * Replies from index 2 on are inserted right after the replaced placeholder; for example with
     * 4 replies and the placeholder at 5, replies 2 and 3 go to 6 and 7, then row 5 is refreshed.
     */
    private void appendExtraReplies(AskStockRobotMsgResponse askStockRobotMsgResponse, Integer integer) throws Exception {
        if (askStockRobotMsgResponse.getReplyDatas().size() > 2) {
            List<AskStockReplyBaseData> subList = askStockRobotMsgResponse.getReplyDatas().subList(2, askStockRobotMsgResponse.getReplyDatas().size());
            chatAdapter.getDataList().addAll(integer + 1, subList);
            chatAdapter.notifyItemRangeInserted(integer + 1, subList.size());
        }
        chatAdapter.notifyItemChanged(integer);
        // The 50ms delay lets the inserted rows lay out before scrolling to the new last item.
        this.recyclerView.postDelayed(this::scrollToBottom, 50);
    }


    /**
     * The "stockCode" extra set here is read in onCreate and sent as a question automatically.
     */
    public static Intent getStartIntent(Context context, String stockCode) {
        Intent intent = new Intent(context, AskStockChatActivity.class);
        intent.putExtra("stockCode", stockCode);
        return intent;
    }

    private void sendInitialQuestion(String stockCode) {
        sendQuestion(stockCode, true);
    }


    private void initData() {
        space.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(clickListener);
        sendBtn.setOnClickListener(clickListener);
        inputET.setOnClickListener(clickListener);
        backImg.setOnClickListener(clickListener);
        // dataList becomes the adapter's backing list, and the same clickListener handles both row
        // clicks and toolbar clicks.
        chatAdapter = new AskStockChatAdapter(this);
        chatAdapter.setOnClickListener(clickListener);
        chatAdapter.setDataList(dataList);
        // The wrapper adapter must exist before setupWelcomeHeader, which adds its header and
        // footer to it.
        adapter = new LRecyclerViewAdapter(chatAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Paging and pull refresh are turned off, which matches the empty pullDownRefresh and
        // pullUpRefresh methods.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
       recyclerView.setLScrollListener(this);
        recyclerView.setFocusableInTouchMode(false);
        setupWelcomeHeader();

        // A stock code from the request context is only inserted into the input box, unlike the
        // intent extra in onCreate, which is sent.
        if (this.initRequest != null) {
            String stockCode = this.initRequest.getStockCode();
            if (!StringUtils2.isBlank(stockCode)) {//如果股票代码不为空，则添加代码到输入栏
                inputET.getText().insert(inputET.getSelectionStart(), stockCode);
            }
        }
        MessageBus.getInstance().subscribe(this, "CLOSE_REFRESH_CURRENT_PAGE", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                // The sticky copy is removed so the same event does not fire again on a later
                // subscribe, and then the saved Dk reply is refreshed.
                MessageBus.getInstance().removeSticky("CLOSE_REFRESH_CURRENT_PAGE", String.class);
                refreshDkStatus(pendingDkReply);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarFontDark(false);
        // initData must run before refreshData, because the reply handled in updateViewData writes
        // into the header views that initData creates.
        initData();
        refreshData();

        //如果传入的是需要直接发送的股票,则发送
        if (getIntent() != null && getIntent().hasExtra("stockCode")) {
            final String stockCode = getIntent().getStringExtra("stockCode");
            // Sent after 500ms, and as a preset question, so any draft in the input box is kept.
            inputET.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendInitialQuestion(stockCode);
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a static sort key shared through StockMarketUtils when this screen closes.
        StockMarketUtils.selectedSortKey = "";
    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {
        // 监听滚动位置，改变顶部标题的透明度
        if (chatListResponse == null)
            return;
        if (recyclerView.getLayoutManager() == null) return;
        if (chatAdapter == null) return;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first_pos = linearLayoutManager.findFirstVisibleItemPosition();
        // Only when position 1 is the first visible row does the fade follow that row's offset;
        // any other position gives a fully opaque title with dark status-bar text.
        if (first_pos == 1) {
            // The fade runs over 50dp; for example at density 3 that is 150px, so a top offset of
            // 75px gives alpha 0.5 and anything past 150px is fully opaque.
            int dy = (int) (50 * getResources().getDisplayMetrics().density);//50dp
            View firstItemView = recyclerView.getChildAt(0);
            int top = firstItemView.getTop();
            top = Math.abs(top);
            if (top > dy) {
                setTitleAlpha(1);
                setStatusBarFontDark(true);
            } else if (top > 0) {
                setTitleAlpha(top / (dy * 1.0));
            } else {
                setTitleAlpha(0);
                // At offset 0 the title is fully transparent and the status-bar text goes back to
                // light.
                setStatusBarFontDark(false);
            }
        } else {
            setTitleAlpha(1);
            setStatusBarFontDark(true);
        }
    }

    @Override
    public void onScrollDown() {

    }

    @Override
    public void onScrollStateChanged(int i) {

    }


}
