/*
 * Shows one user's profile page. A header view with avatar, counts, live room, best video, course
 * and investment-account tabs sits at the top of a paged list of that user's trends. onCreate
 * reads the profile's user id and name before initView looks them up, and initView wires every
 * clickable view to the single onClick dispatcher. Server responses come back through
 * updateViewData, keyed by request id. The profile response fills the header and then starts the
 * trends request, and follow actions chain into a relation refresh. The shared boundaryId cursor
 * and trendType drive trend paging, and the scroll listener fades the title bar as the header
 * scrolls away.
 */
package com.talrevel.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import json2.PersonDataParser;
import json2.UserDataParser;

import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.ui.OtherNiceVideoActivity;
import com.talrevel.stock.data.entity.CourseData;
import com.talrevel.stock.data.entity.DynamicTradeData;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LiveData;
import com.talrevel.stock.data.entity.PersonBestVideoData;
import com.talrevel.stock.data.entity.PersonData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.entity.TradeAccountData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.entity.UserTrendData;
import com.talrevel.stock.data.entity.UserTrendResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.TrendAdapter;
import com.hz.hkus.widget.tab.XTabLayout;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;
import com.fenvalor.xbuttonlib.XButton;

import trade.AccountListFragment;

import util.json.JsonUtils;
import util3.DensityUtils;
import util3.ListItemFactory;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own scroll listener, for the title-bar fade, and its own click listener. One
 * switch in onClick serves the header views, the title buttons and the rows built elsewhere with
 * ids 62 and 63.
 */
public class UserProfileActivity extends SystemBasicRecyclerActivity implements LRecyclerView.LScrollListener, View.OnClickListener {
    private RelativeLayout titleLayout;//标题栏
    private Button focusButton;//标题栏关注按钮
    private ImageView titleAvatarView;//标题栏头像

    private View headerView;//头部
    private RelativeLayout headerLayout;//头部布局父布局
    private View anchorView;//锚点
    private LinearLayout actionLayout;//关注、私信操作布局
    private ImageView othersAvatarView;//头像
    private ImageView genderIcon;//性别
    private TextView nameView;//名字View
    private ImageView icon1;//图标1
    private ImageView icon2;//图标2
    private TextView myStockView;//我的股票
    private TextView focusCountView;//关注
    private TextView fansCountView;//粉丝
    private TextView introduceView;//介绍部分
    private TextView practisCertView;//实战证书
    private XButton othersFocusButton;//关注
    private XButton othersMessagesButton;//私信

    //视频分析、高端课程布局
    private LinearLayoutCompat videoCourseLayout;

    //视频直播布局
    private RelativeLayout liveLayout;
    private TextView studioNameView;//名字
    private TextView studioThemeView;//话题
    private TextView studioStateView;//状态
    private ImageView studioStateIcon;

    private RelativeLayout videoLayout;//视频分析布局
    private ImageView videoNewIcon;//视频新标识
    private TextView videoNameView;//视频分析名称
    private TextView videoDetailsView;//视频分析内容
    private TextView videoCountView;//视频分析个数

    private RelativeLayout courseLayout;//课程布局
    private TextView courseNameView;//课程名称
    private TextView courseDetailsView;//课程内容
    private TextView courseFromView;//操作人

    //用户的投资组合
    private LinearLayoutCompat investmentCombinationLayout;
    private XTabLayout investTabLayout;//投资组合切换
    private XTabLayout dynamicTabLayout;//用户动态tab切换
    private ViewPager viewPager;

    Map<String, List<TradeAccountData>> accountMap = new LinkedHashMap<>();
    /**
     * Replaced by the server's account list on the first profile response that has accounts.
     * showInvestment indexes it by tab position, so its order must match the tab order built from
     * the same list.
     */
    List<TradeAccountData> accountList = new ArrayList<>();//投资组合账户列表

    private TrendAdapter trendAdapter;
    /**
     * Backing list for TrendAdapter. setTrends swaps in the response's own list object, and
     * appendTrends then adds later pages to whichever list is current.
     */
    private List<UserTrendData> trendList = new ArrayList<>();
    /**
     * Tab order matters: onTabSelect maps positions 0, 1 and 2 to trend types 0, 3 and 1, and
     * showEmptyTip picks its text from those types.
     */
    private String[] tabTitles = {"全部", "主帖", "交易"};
    private String liveSwitch = "";//直播开关


    private String liveId;//直播ID
    private LiveData.Data liveData;
    private String isAuthFundUser;//是否是基金
    private String blueDiamondUrl;//蓝钻地址
    private String userId;//用户账户
    private String userName;//用户昵称
    private String largeLogoUrl = "";//大头像地址
    private String accountId;//账户id
    private String courseId;//课程id
    private String courseUrl;//课程链接

    private String bbsSign;
    private String tradeSign;
    /**
     * Follow state from the server. setFocusBtn and the follow click both treat "1" or "2" as
     * already followed and anything else as not followed. The default "0" applies until a
     * FriendData arrives.
     */
    private String relation = "0";
    private String tradePushSign;
    /**
     * Paging cursor for trends. "0" means the first page; after each non-empty page it takes the
     * response's min boundary id. Changing tabs and pulling down both reset it to "0".
     */
    private String boundaryId = "0";
    /**
     * Last requested trend type, reused by pullUpRefresh, by the re-request after a profile load
     * and by showEmptyTip.
     */
    private int trendType = 0;//动态类型
    TabLayoutIndicatorWidthCustom accountTabLayout;

    private PersonData.ShareInfoBean shareInfo;
    /**
     * Set once the account tabs have been built, so a later profile response (for example after
     * pull-down) does not add the tabs and listener a second time.
     */
    private boolean accountTabsLoaded;

    /**
     * 根据滑动状态更改titlebar透明度
     *
     * @param defaultAlpha 默认titlebar级别
     * @param nowAlpha     当前滑动变化值
     */
    private void updateTitleAlpha(int defaultAlpha, int nowAlpha) {
        // defaultAlpha works as a mode switch. 0 gives the see-through header state: background
        // alpha is set to nowAlpha, the title avatar, name and follow button are hidden, and the
        // settings button is shown for other users. Any other value makes the bar fully opaque,
        // shows the avatar and name, hides the settings button and shows the follow button only
        // for other users.
        if (defaultAlpha == 0) {
            titleLayout.getBackground().setAlpha(nowAlpha);
            titleAvatarView.setVisibility(View.GONE);
            titleNameView.setVisibility(View.GONE);
            focusButton.setVisibility(View.GONE);
            if (!UserSession.isCurrentUser(userId)) {
                titleMoreBtn.setVisibility(View.VISIBLE);
            }
        } else {
            titleLayout.getBackground().setAlpha(255);
            titleAvatarView.setVisibility(View.VISIBLE);
            titleNameView.setVisibility(View.VISIBLE);
            titleMoreBtn.setVisibility(View.GONE);
            if (!UserSession.isCurrentUser(userId)) {
                focusButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        // The fade runs only while the item at position 1 is the first visible one and its top has
        // reached or passed the list's top edge. Any other scroll position falls to the else
        // branch.
        if (position == 1 && recyclerView.getChildAt(0).getTop() <= 0) {
            //根据滑动的距离改变titlebar透明度
            int i = recyclerView.getChildAt(0).getTop();
            int absValue = Math.abs(i);
            if (absValue <= 500) {
                // Worked example: a top of -300 gives 300 / 600 * 255 = 127.5, which rounds to
                // 128. At the 500 limit the alpha is 500 / 600 * 255 ≈ 213, so this branch never
                // reaches 255. Past 500 the code switches to opaque mode instead.
                int nowAlpha = Math.round(Math.abs(i) / (600.0f) * 255);
                updateTitleAlpha(0, nowAlpha);
            } else {
                // Already opaque, so the visibility changes are skipped on every further scroll
                // event.
                if (titleLayout.getBackground().getAlpha() == 255) {
                    return;
                }
                updateTitleAlpha(1, 0);
            }
        } else {
            // Outside the fade zone an opaque bar is left as is. Otherwise only a first visible
            // position above 1 forces opaque mode. Position 0, or position 1 with its top below
            // the edge, leaves the current state untouched.
            if (titleLayout.getBackground().getAlpha() == 255) {
                return;
            }
            if (position > 1) {
                updateTitleAlpha(1, 0);
            }
        }
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // These must be read before initView, which calls UserSession.isCurrentUser(userId) to
        // decide which title and action buttons to show.
        userId = initRequest.getUserId();
        userName = initRequest.getUserName();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleShareBtn://分享
                // shareInfo stays null until a profile response arrives, so the button does
                // nothing before then. The share is tagged with the logged-in user's id, not the
                // viewed profile's id.
                if (shareInfo != null) {
                    openShare(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getUrl(), ShareTypeEnum.OTHERS_100.getValue(), UserSession.getUserId());
                }
                break;
            case R.id.titleMoreBtn://设置
                // Hands the push and follow flags from the last FriendData to the settings page.
                // They are null, and relation is "0", until a profile or relation response has set
                // them.
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                activityRequestContext.setUserId(userId);// 把选择对象的ID告诉过去
                activityRequestContext.setFid(bbsSign);
                activityRequestContext.setMid(tradeSign);
                activityRequestContext.setSid(tradePushSign);
                activityRequestContext.setRelationId(relation);
                moveNextActivity(FriendPushSettingActivity.class, activityRequestContext);
                break;
            case R.id.rl_others_live://直播
                // liveData is set only by showLive when the profile carries at least one live
                // entry.
                if (liveData == null) {
                    return;
                }
                //判断是否在直播
                if (TextUtils.equals(liveData.getLivestatus(), "1")) {
                    LiveManager.moveToTextLive(this, liveId + "");
                } else if (TextUtils.equals(liveData.getLivestatus(), "2")) {
                    LiveManager.moveToTextLive(this, userId, liveData.getLiveid());
                } else if (TextUtils.equals(liveData.getLivestatus(), "3")) {
                    Toast.makeText(v.getContext(), "视频暂未开播", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(liveData.getLivestatus(), "4")) {
                    LiveManager.moveToTextLive(this, liveId + "");
                }
                break;
            case R.id.rl_others_video://视频分析
                // Hides the new-video badge on this screen only; nothing here tells the server.
                videoNewIcon.setVisibility(View.INVISIBLE);//点过不显示新
                ActivityRequestContext videoRequrst = new ActivityRequestContext();
                videoRequrst.setRequestID(-1);
                videoRequrst.setUserId(userId);
                moveNextActivity(OtherNiceVideoActivity.class, videoRequrst);
                break;

            case R.id.rl_others_course://查看课程
                // Without a course URL the course is opened natively by courseId. With one, it
                // opens in WebActivity. Both values come from showCourse.
                if (TextUtils.isEmpty(courseUrl)) {
                    CoursePayNavigator.openCourseDetail(this, courseId);
                    return;
                }
                ActivityRequestContext activityRequestContextCourse = new ActivityRequestContext();
                activityRequestContextCourse.setRequestID(-1);
                activityRequestContextCourse.setUrl(courseUrl);
                moveNextActivity(WebActivity.class, activityRequestContextCourse);
                break;
            // 62 is the id that showInvestment passes to ListItemFactory for the account rows, and
            // the view's tag carries the TradeAccountData. Targets "40" (fund route), "50"
            // (virtual trade request 53) and "60" (foreign portfolio) are routed; any other target
            // is ignored.
            case 62://投资组合列表点击
            case R.id.ll_warehouse://投资组合点击
                TradeAccountData tradeAccountData = (TradeAccountData) v.getTag();
                String type = tradeAccountData.getTarget();
                if ("40".equals(type)) {
                    FundNavigator.routeIfNotFlag(tradeAccountData.getAccountID(), userId, isAuthFundUser, tradeAccountData.getFid());
                } else if ("50".equals(type)) {
                    AppNavigator.openVirtualTradeRequest(53, tradeAccountData.getAccountID(), userId, "", true);
                } else if ("60".equals(type)) {//跳转合约交易
                    AppNavigator.openForeignPortfolio(tradeAccountData.getAccountID());
                }
                break;
            case 63://动态点击
                // The tag holds the trend row's DynamicTradeData.ListBean. tradeType 2 goes to
                // foreign history. Position detail is opened for tradeType 0, for tradeType 1 when
                // IsTeacher is 1, or for any row on the user's own profile. All other rows open
                // the linked course.
                DynamicTradeData.ListBean listBean = (DynamicTradeData.ListBean) v.getTag();
                //跳转到个人持仓列表（看的是别人的）
                if (listBean.tradeType == 2) {//合约
                    AppNavigator.openForeignHistory(listBean.listId, 0);
                } else if (listBean.tradeType == 0 || (listBean.tradeType == 1 && listBean.IsTeacher == 1) || UserSession.isCurrentUser(userId)) {//股票

                    // The profile's user id is passed in the name slot, blanked when viewing one's
                    // own profile.
                    String userName2 = userId;
                    if (UserSession.isCurrentUser(userId)) {
                        userName2 = "";
                    }
                    AppNavigator.openPositionOrFund(54, listBean.listId, 0, listBean.innerCode, listBean.stockCode, listBean.stockName, listBean.market, userName2, true);
                } else {
                    //跳转到课程
                    CoursePayNavigator.openCourseDetail(this, listBean.CourseId);
                }
                break;
            case R.id.btn_warehouse_buy://点击了买
                DynamicTradeData.ListBean listBean2 = (DynamicTradeData.ListBean) v.getTag();
                //跳转课程
                if (listBean2.viewType == 0) {
                    CoursePayNavigator.openCourseDetail(this, listBean2.CourseId);
                    return;
                }
                //登录判断
                if (UserSession.checkLoginOrBind(this)) {
                    return;
                }
                String market = listBean2.market;
                // HK or ETF markets, and market "7", use the foreign buy screen. Every other
                // market goes to TradeActivity with buy/sell type 0.
                if (StockMarketUtils.isHkOrEtfType(market) || market.equals("7")) {
                    ForeignTradeManager.openBuyActivity(this, 0, listBean2.stockName, listBean2.stockCode, listBean2.innerCode, market);
                    return;
                }
                ActivityRequestContext buyRequest = ActivityRequestFactory.newStockRequest(-1, listBean2.innerCode, listBean2.stockCode, listBean2.stockName, "");
                buyRequest.setBuySellType(0);
                moveNextActivity(TradeActivity.class, buyRequest);

                break;
            case R.id.tv_others_mystock://跳转自选
                AppNavigator.openMyStock(userId, 1, true);
                break;
            case R.id.tv_others_focus://跳转关注
                AppNavigator.openFriendList(61, userId, 2, 1, true);
                break;
            case R.id.tv_others_fans://跳转粉丝列表
                AppNavigator.openFriendList(61, userId, 3, 1, true);
                break;
            case R.id.focusBtn://关注股民
            case R.id.btn_others_focus:
                // Request 46 with "del" for relation "1"/"2", otherwise "add". Its response in
                // updateViewData toasts the message and then fetches the relation again with
                // request 68, which updates both follow buttons.
                if ("1".equals(relation) || "2".equals(relation)) {
                    AppNavigator.requestOperate(46, "del", userId);
                    return;
                }
                AppNavigator.requestOperate(46, "add", userId);
                break;
            case R.id.btn_others_messages://发起私信
                if (UserSession.checkLoginOrBind(this)) {
                    return;
                }
                AppNavigator.openTalkRecordList(1, userId, userName, true);
                break;
            case R.id.iv_others_avatar://头像
            case R.id.tv_others_name:
                // On one's own profile the avatar and name open user settings. On others' profiles
                // they open the image viewer on the large avatar URL, which is "" until a profile
                // response sets it.
                if (UserSession.isCurrentUser(userId)) {
                    AppNavigator.openUserSetting(67, userId, true);
                    break;
                }
                //跳转图片浏览器
                StringUtils2.showImages(0, new String[]{largeLogoUrl + ""}, this);
                break;
            case R.id.iv_others_icon2://蓝钻
                // The blue-diamond badge is clickable only once the profile supplied a non-empty
                // URL.
                if (StringUtils2.isEmpty(blueDiamondUrl)) {
                    return;
                }
                String insteadUrl = blueDiamondUrl;
                AppNavigator.openStockAccountWeb(insteadUrl);
                break;
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_others);//设置页面布局
    }

    @Override
    protected void refreshData() {
    }

    /**
     * 初始化View
     */
    private void initView() {

        // Background alpha starts at 0 to match the see-through mode that onScrolled restores near
        // the top.
        titleLayout = (RelativeLayout) findViewById(R.id.mainTitleLayout);
        titleLayout.setClickable(true);
        titleLayout.setBackgroundResource(R.drawable.other_bg_image_top);
        titleLayout.getBackground().setAlpha(0);
        titleBackBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        titleBackImg.setImageResource(R.drawable.titlebar_white_lefterbackicon);

        mainTitleLine.setVisibility(View.GONE);
        titleNameView.setPadding(0, 0, 150, 0);
        titleNameView.setMaxEms(9);
        titleNameView.setTextColor(Color.WHITE);
        titleNameView.setVisibility(View.GONE);
        focusButton = (Button) findViewById(R.id.focusBtn);
        titleAvatarView = (ImageView) findViewById(R.id.avatarImg);

        //LRecyclerView
        headerView = LayoutInflater.from(this).inflate(R.layout.user_profile_header, null);

        headerLayout = (RelativeLayout) headerView.findViewById(R.id.rl_others_header);
        anchorView = headerView.findViewById(R.id.anchor_view);
        actionLayout = (LinearLayout) headerView.findViewById(R.id.ll_others_action);

        titleShareBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
        titleShareImg.setImageResource(R.drawable.titlebar_white_shareicon);
        titleShareBtn.setVisibility(View.VISIBLE);
        //判断是否为当前用户
        if (UserSession.isCurrentUser(userId)) {
            anchorView.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
        } else {
            titleMoreBtn.setBackgroundResource(com.tordevik.trade.R.color.transparent);
            titleMoreImg.setImageResource(R.drawable.titlebar_white_setupicon);
            titleMoreBtn.setVisibility(View.VISIBLE);
        }
        othersAvatarView = (ImageView) headerView.findViewById(R.id.iv_others_avatar);//头像
        genderIcon = headerView.findViewById(R.id.iv_others_gender);//性别

        nameView = (TextView) headerView.findViewById(R.id.tv_others_name);//名字
        icon1 = (ImageView) headerView.findViewById(R.id.iv_others_icon1);//图标1
        icon2 = (ImageView) headerView.findViewById(R.id.iv_others_icon2);//图标2
        myStockView = (TextView) headerView.findViewById(R.id.tv_others_mystock);//我的股票
        focusCountView = (TextView) headerView.findViewById(R.id.tv_others_focus);//关注
        fansCountView = (TextView) headerView.findViewById(R.id.tv_others_fans);//粉丝
        introduceView = (TextView) headerView.findViewById(R.id.tv_others_introduce);//个人介绍
        practisCertView = (TextView) headerView.findViewById(R.id.tv_others_practisCert);//实战证书
        othersFocusButton = (XButton) headerView.findViewById(R.id.btn_others_focus);//关注
        othersMessagesButton = (XButton) headerView.findViewById(R.id.btn_others_messages);//私信

        videoCourseLayout = (LinearLayoutCompat) headerView.findViewById(R.id.ll_video_course);//根布局
        //直播信息
        liveLayout = (RelativeLayout) headerView.findViewById(R.id.rl_others_live);
        studioStateIcon = (ImageView) headerView.findViewById(R.id.iv_other_studio_state);//状态图标
        studioNameView = (TextView) headerView.findViewById(R.id.tv_others_studio_name);//直播间名称
        studioThemeView = (TextView) headerView.findViewById(R.id.tv_others_studio_theme);//直播间主题
        studioStateView = (TextView) headerView.findViewById(R.id.tv_others_studio_state);//状态文本
        //最佳视频分析信息
        videoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_others_video);
        videoNewIcon = (ImageView) headerView.findViewById(R.id.iv_others_video_new);//最新标识
        videoNameView = (TextView) headerView.findViewById(R.id.tv_others_video_name);//名称
        videoDetailsView = (TextView) headerView.findViewById(R.id.tv_others_video_details);//详情
        videoCountView = (TextView) headerView.findViewById(R.id.tv_others_video_count);//视频个数
        //课程信息
        courseLayout = (RelativeLayout) headerView.findViewById(R.id.rl_others_course);
        courseNameView = (TextView) headerView.findViewById(R.id.tv_others_course_name);//课程名称
        courseDetailsView = (TextView) headerView.findViewById(R.id.tv_others_course_details);//课程详情
        courseFromView = (TextView) headerView.findViewById(R.id.tv_others_course_from);//来源
        //组合切换部分
        viewPager = (ViewPager) headerView.findViewById(R.id.pager);
        accountTabLayout = (TabLayoutIndicatorWidthCustom) headerView.findViewById(R.id.tabLayout);
        //组合详情部分
        investmentCombinationLayout = (LinearLayoutCompat) headerView.findViewById(R.id.ll_investment_combination);
        //用户动态tab
        dynamicTabLayout = (XTabLayout) headerView.findViewById(R.id.tab_layout_dynamic);
        dynamicTabLayout.setData(tabTitles);
        dynamicTabLayout.setTabSelectListener(new XTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab switch restarts paging: the cursor goes back to "0" and old rows are
                // cleared before the new type is requested.
                boundaryId = "0";
                trendList.clear();
                switch (position) {
                    case 0:
                        requestTrends(0);
                        break;
                    case 1:
                        requestTrends(3);
                        break;
                    case 2:
                        requestTrends(1);
                        break;
                }
            }
        });

        investTabLayout = (XTabLayout) headerView.findViewById(R.id.tab_layout_invest);

        // TrendAdapter is wrapped in LRecyclerViewAdapter so the header view can be added on top.
        // onScrolled depends on the LinearLayoutManager set here, since it casts the layout
        // manager to that class.
        recyclerView.setFocusableInTouchMode(false);
        trendAdapter = new TrendAdapter(this);
        adapter = new LRecyclerViewAdapter(trendAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(headerView);//添加顶部
        recyclerView.setLScrollListener(this);

        //顶部部分部分点击事件
        othersAvatarView.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        icon2.setOnClickListener(this);
        //个人简介点击事件
        nameView.setOnClickListener(this);
        myStockView.setOnClickListener(this);
        focusCountView.setOnClickListener(this);
        fansCountView.setOnClickListener(this);
        //点击事件
        othersFocusButton.setOnClickListener(this);
        othersMessagesButton.setOnClickListener(this);

        titleMoreBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);

        //直播 视频分析 课程点击事件
        liveLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
    }


    /**
     * 追加用户动态
     *
     * @param userTrend
     */
    private void appendTrends(List<UserTrendData> userTrend) {
        // A null page is ignored. Otherwise the page is added to the current list, which is then
        // handed to the adapter whole, and a full refresh follows.
        if (userTrend == null) {
            return;
        }
        trendList.addAll(userTrend);
        trendAdapter.setItems(trendList);
        trendAdapter.notifyDataSetChanged();
    }

    /**
     * 请求用户动态
     */
    private void requestTrends(int type) {
        // Stores the type first so pull-up paging and the empty text follow the last request.
        // Sends request 473 with the current cursor and a page size of 20; its response is handled
        // in the 303/473 branch of updateViewData.
        this.trendType = type;
        List<KeyValueData> list = new ArrayList<>(7);
        list.add(new KeyValueData("userId", userId));
        list.add(new KeyValueData("type", type));
        list.add(new KeyValueData("boundaryId", boundaryId));
        list.add(new KeyValueData("direction", -1));
        list.add(new KeyValueData("order", -1));
        list.add(new KeyValueData("size", 20));
        list.add(new KeyValueData("userToken", UserSession.getUserToken()));
        ActivityRequestContext context = new ActivityRequestContext(473);
        context.setKeyValueDatas(list);
        addRequestToRequestCache(context);
    }

    /**
     * 设置用户动态
     *
     * @param userTrend
     */
    private void setTrends(List<UserTrendData> userTrend) {
        // Clears the current rows first. A null list therefore just leaves the list empty without
        // telling the adapter. Otherwise the response list itself becomes trendList, and the empty
        // text is set for the current type before the refresh.
        trendList.clear();
        if (userTrend == null) {
            return;
        }
        trendList = userTrend;
        trendAdapter.setItems(trendList);
        showEmptyTip();
        trendAdapter.notifyDataSetChanged();
    }

    private void showEmptyTip() {
        String msg;
        // Types 0, 1 and 3 match the three tabs; any other type gets the generic text.
        switch (trendType) {
            case 0:
                msg = "暂无动态";
                break;
            case 1:
                msg = "暂无交易";
                break;
            case 3:
                msg = "暂无主帖";
                break;
            default:
                msg = "暂无数据";
                break;
        }
        trendAdapter.setEmptyText(msg);
    }

    @Override
    protected void pullUpRefresh() {
        // Loads the next page of the current type from the cursor left by the last response.
        requestTrends(trendType);
    }

    @Override
    protected void pullDownRefresh() {
        // Resets paging and re-sends the initial request. When that response is the profile (id
        // 50), its branch calls requestTrends, which reloads trends from the first page.
        boundaryId = "0";
        setStart();
        addRequestToRequestCache(initRequest);
    }

    @Override
    protected void updateViewData(int reqID, String json) {
        super.updateViewData(reqID, json);
        // Request 50 is the profile. A null parse leaves the screen unchanged. Result code -22
        // redirects to the text live room for this user and closes the page.
        if (reqID == 50) {//获取用户信息
            PersonData resData = PersonDataParser.parsePersonData(json);
            if (resData == null) {
                return;
            }
            if (resData.getResultCode() == -22) {
                LiveManager.moveToTextLive(this, userId, liveId + "", 0);
                this.finish();
                return;
            }
            shareInfo = resData.getShareInfo();
            isAuthFundUser = resData.getIsAuthFundUser();
            blueDiamondUrl = resData.getBlueDiamondUrl();//蓝钻地址
            largeLogoUrl = resData.getUserLogoUrlLarge();//大头像地址
            accountId = resData.getAccountID();
            String logoUrl = resData.getLogoPhoneUrl();
            StringUtils2.loadImage(logoUrl, titleAvatarView, R.drawable.user_male);//标题头像
            StringUtils2.loadImage(logoUrl, othersAvatarView, R.drawable.user_male);//头像
            UserSession.setOtherGenderIcon(genderIcon, resData.getGenderType());//性别
            titleNameView.setText(resData.getUserName());//标题用户名
            nameView.setText(resData.getUserName());//用户名
            //徽章
            TopicHelper.showTwoBadges(resData.getUserIcons(), icon1, icon2);
            myStockView.setText("自选 " + resData.getTotalStock());//我的自选
            focusCountView.setText("关注 " + resData.getInterestedNum());//关注
            fansCountView.setText("粉丝 " + resData.getFollowNum());//粉丝
            //判断签名
            if (StringUtils2.isEmpty(resData.getVipInfo())) {
                if (!StringUtils2.isEmpty(resData.getSlogan())) {
                    introduceView.setText(resData.getSlogan());
                }
            } else {
                introduceView.setText(resData.getVipInfo());
            }
            // Only on other users' profiles, a practice certificate switches the header to a
            // taller 295dp background and shows the certificate text.
            if (!StringUtils2.isEmpty(resData.getPractisCert()) && !UserSession.isCurrentUser(userId)) {
                headerLayout.setBackgroundResource(R.drawable.other_background_590);
                ViewGroup.LayoutParams linearParams = headerLayout.getLayoutParams();
                linearParams.height = DensityUtils.dpToPx(this, 295.0f);
                headerLayout.setLayoutParams(linearParams);
                practisCertView.setVisibility(View.VISIBLE);
                practisCertView.setText(resData.getPractisCert());
            }

            FriendData friendData = resData.getFriendData();
            // Without FriendData the follow flags keep their earlier values and the follow buttons
            // keep their text.
            if (friendData != null) {
                bbsSign = friendData.getBbsSign();
                tradeSign = friendData.getTradeSign();
                tradePushSign = friendData.getTradePushSign();
                relation = friendData.getRelation();
                setFocusBtn(relation);
            }
            //设置直播
            showLive(resData.getLiveDatas());
            //设置最佳视频分析
            showBestVideo(resData.getBestVideo());
            //设置课程
            showCourse(resData.getCourseData());
            //切换
            if (!accountTabsLoaded) {
                List<TradeAccountData> fragmentList = new ArrayList<>();
                List<TradeAccountData> tradeAccountDataList = resData.getAccountList();
                List<String> titles = new ArrayList<>();
                List<Object> fragments = new ArrayList<>();

                if (!StringUtils2.isEmptyList(tradeAccountDataList)) {
                    accountTabLayout.setVisibility(View.VISIBLE);
                    accountList = tradeAccountDataList;
                    for (int i = 0; i < tradeAccountDataList.size(); i++) {
                        TradeAccountData tradeAccountData = tradeAccountDataList.get(i);
                        titles.add(tradeAccountData.getName());
                        fragments.add(AccountListFragment.newInstance(reqID, json, i, userId));
                        accountTabLayout.addTab(accountTabLayout.newTab().setText(tradeAccountData.getName()));
                    }
                    // Tab的切换
                    accountTabLayout.addOnTabSelectedListener(new TabLayoutIndicatorWidthCustom.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayoutIndicatorWidthCustom.Tab tab) {
                            showInvestment(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayoutIndicatorWidthCustom.Tab tab) {
                            showInvestment(tab.getPosition());
                        }

                        @Override
                        public void onTabReselected(TabLayoutIndicatorWidthCustom.Tab tab) {
                        }
                    });
                    accountTabLayout.getTabAt(0).select();
                    accountTabsLoaded = true;
                } else {
                    accountTabLayout.setVisibility(View.GONE);
                }
            }
            // Trends are requested after every profile load, with the current type and cursor.
            requestTrends(trendType);
        } else if (reqID == 89) {
            // Request 89 only triggers a trend reload.
            requestTrends(trendType);
        } else if (reqID == 46) {//关注或取消关注
            // Follow or unfollow result: the server message is shown as a toast, then request 68
            // reloads the relation.
            UserData userData = UserDataParser.parseUserData(json);
            if (userData == null) {
                return;
            }
            ToastTool.showToast(userData.getMessage());
            AppNavigator.requestOperate(68, "", userId);
        } else if (reqID == 68) {//刷新关系状态
            // Relation refresh: updates the push flags and follow state, then the button text.
            FriendData friendData = UserDataParser.parseFriendData(json);
            if (friendData == null) {
                return;
            }
            bbsSign = friendData.getBbsSign();
            tradeSign = friendData.getTradeSign();
            tradePushSign = friendData.getTradePushSign();
            relation = friendData.getRelation();
            setFocusBtn(relation);
        } else if (reqID == 303 || reqID == 473) {//用户动态
            // Responses 303 and 473 share one parser, with a custom deserializer registered for
            // String fields.
            UserTrendResponse response = JsonUtils.fromJsonWithAdapter(json, UserTrendResponse.class,
                    new TypeToken<String>() {
                    }.getType(), new JsonUtils.StringDeserializer());
            if (response == null) {
                setEnd();
                return;
            }
            // An empty page ends paging. On the first page one blank UserTrendData is inserted so
            // the list has a row to show the empty-state text.
            if (response.getData().isEmpty()) {
                setEnd();
                if ("0".equals(boundaryId)) {
                    response.getData().add(new UserTrendData());//暂无动态的item
                    setTrends(response.getData());
                }
                return;
            }
            // A first-page response whose max boundary differs from "0" replaces the list; every
            // other page is appended. Trace: cursor "0" with max "120" and min "101" replaces the
            // list and moves the cursor to "101". When a page's min equals its max, paging ends.
            if ("0".equals(boundaryId) && !boundaryId.equals(response.getMaxBoundaryId())) {
                setStart();
                setTrends(response.getData());
            } else {
                setList();
                appendTrends(response.getData());
            }
            boundaryId = response.getMinBoundaryId();
            if (boundaryId.equals(response.getMaxBoundaryId())) {
                setEnd();
            }
        }
    }

    public void setFocusBtn(String relation) {
        // A null relation is ignored. On one's own profile the follow buttons keep their text.
        if (relation == null) {
            return;
        }
        if (!UserSession.isCurrentUser(userId)) {
            if (relation.equals("1") || relation.equals("2")) {
                othersFocusButton.setText("已关注");
                focusButton.setText("已关注");
            } else {
                othersFocusButton.setText("+关注");
                focusButton.setText("+关注");
            }
        }
    }

    @Override
    protected void itemClick(int rowNum) {
    }

    /**
     * 展示直播
     *
     * @param liveDatas
     */
    private void showLive(LiveData liveDatas) {
        if (liveDatas == null) {
            return;
        }
        // Only the first live entry is used. It supplies liveId and liveData for the live click
        // and makes the live container visible.
        if (liveDatas.isResult() && liveDatas.getData() != null && liveDatas.getData().size() != 0) {
            liveData = liveDatas.getData().get(0);
            if (liveData == null) return;
            liveSwitch = liveData.getLiveswitch();
            liveId = liveData.getLiveid();

            videoCourseLayout.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.VISIBLE);
            studioNameView.setText(liveData.getLivetitle());
            studioStateView.setText(liveData.getDisplayone());
            // Status "1" and "2" get their own icons, and "3" and "4" get gray text with a gray
            // arrow. Any other status hides both the icon and the state text.
            if (TextUtils.equals(liveData.getLivestatus(), "1")) {
                studioStateIcon.setImageResource(R.drawable.otherpages_directseeding);
            } else if (TextUtils.equals(liveData.getLivestatus(), "2")) {
                studioStateIcon.setImageResource(R.drawable.otherpages_livevideo);
            } else if (TextUtils.equals(liveData.getLivestatus(), "3")) {
                studioStateView.setTextColor(getResources().getColor(R.color.color_gray_text));
                studioStateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.other_arrow_gray, 0);
            } else if (TextUtils.equals(liveData.getLivestatus(), "4")) {
                studioStateView.setTextColor(getResources().getColor(R.color.color_gray_text));
                studioStateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.other_arrow_gray, 0);
            } else {
                studioStateIcon.setVisibility(View.GONE);
                studioStateView.setVisibility(View.GONE);
            }
            //设置主题
            if (!TextUtils.isEmpty(liveData.getLivename())) {
                studioThemeView.setVisibility(View.VISIBLE);
                studioThemeView.setText(liveData.getLivename());
            } else {
                studioThemeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示最佳视频分析
     *
     * @param bestVideoData
     */
    private void showBestVideo(PersonBestVideoData bestVideoData) {
        // The video block is shown only when the result is "1" and the count is above zero;
        // otherwise it is hidden. The shared container is only ever made visible, here and in
        // showLive and showCourse.
        if (bestVideoData == null || !TextUtils.equals("1", bestVideoData.getResult())) {
            videoLayout.setVisibility(View.GONE);
            return;
        }
        if (bestVideoData.getData() == null || bestVideoData.getData().getCount() == 0) {
            videoLayout.setVisibility(View.GONE);
            return;
        } else {
            videoCourseLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
        }
        videoDetailsView.setText(bestVideoData.getData().getVideoName());
        // The count is shown with the suffix "个", for example "5个" for a count of 5.
        videoCountView.setText(bestVideoData.getData().getCount() + "个");
    }

    /**
     * 显示课程
     *
     * @param courseData
     */
    private void showCourse(CourseData courseData) {
        if (courseData == null) {
            courseLayout.setVisibility(View.GONE);
            return;
        }
        // Both the course name and the short description must be non-null, or the course block
        // stays hidden and courseId and courseUrl keep their old values.
        if (null == courseData.getCourseName() || null == courseData.getInshort()) {
            courseLayout.setVisibility(View.GONE);
            return;
        }
        courseId = courseData.getCourseId();
        courseUrl = courseData.getCourseUrl();
        videoCourseLayout.setVisibility(View.VISIBLE);
        courseLayout.setVisibility(View.VISIBLE);
        if (StringUtils2.isEmpty(courseData.getDiscount())) {
            courseNameView.setText(courseData.getCourseName());
        } else {
            // With a discount, the name reads "name • discount" and only the discount part is
            // highlighted, in opaque ARGB color 0xFFFF4C51.
            String mPay = courseData.getCourseName() + " • " + courseData.getDiscount();
            courseNameView.setText(StringUtils2.highlightText(mPay, courseData.getDiscount(), 0xFFFF4C51));
        }
        courseDetailsView.setText(courseData.getInshort());
        courseFromView.setText(courseData.getOperationText());
    }

    /**
     * 展示选中的投资组合
     */
    private void showInvestment(int position) {
        // Shows only the account at the tab position, inflated with click id 62 so onClick routes
        // its rows. position must be a valid index into accountList, which the tabs guarantee
        // because they were built from that same list.
        List<TradeAccountData> accountDataList = new ArrayList<>();
        accountDataList.add(accountList.get(position));
        if (!accountDataList.isEmpty()) {
            investmentCombinationLayout.setVisibility(View.VISIBLE);
            investmentCombinationLayout.removeAllViews();
            ListItemFactory.populateAccountList(this, investmentCombinationLayout, R.layout.item_user_profile_invest, accountDataList, 62, this);
        } else {
            investmentCombinationLayout.setVisibility(View.GONE);
        }
    }
}
