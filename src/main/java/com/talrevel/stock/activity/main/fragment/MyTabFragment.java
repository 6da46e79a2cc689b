package com.talrevel.stock.activity.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.appbar.AppBarLayout;
import com.talrevel.stock.MessageCenterActivity;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.SettingsActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.event.SkinChangeEvent;
import com.talrevel.stock.data.entity.EntranceData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MyTabData;
import com.talrevel.stock.data.manager.ActionRouter;
import com.talrevel.stock.data.manager.DisplayUtil;
import com.talrevel.stock.data.manager.EventTracker;
import com.talrevel.stock.data.manager.ShareHelper;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import json2.DynamicDataParser;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.MyTabActivityCache;
import com.talrevel.stock.fragment.base.BaseTabFragment;
import com.talrevel.stock.fragment.trade.UserLoginEvent;
import com.talrevel.stock.fragment.trade.LogoutEvent;
import util.Logger2;
import com.talrevel.stock.util.DeviceUtil;
import app.ui2.StatusBarHelper;
import com.talrevel.stock.network.NetworkClient;
import util3.StringUtils2;
import util3.NetworkUtils;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.AppConstants;
import com.fenvalor.xbuttonlib.XButton;
import bus.MessageBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTabFragment extends BaseTabFragment implements View.OnClickListener {

    private static final String className = "MyTabFragment";

    // 顶部用户信息布局
    private View headerView;

    // 导航栏
    private LinearLayout networkUnavailableBar;
    View backLayout;
    View setupLayout;
    View lineSign;
    View signLayout;
    XButton dotSign;
    View msgLayout;
    TextView dotMsg;

    View bullBaoLayout;
    TextView bullBaoCount;

    ImageView bannerImage;
    ConstraintLayout loginLayout;

    private TextView titleCenterName;

    LinearLayout followContainer;

    private View userNameLayout;
    private ImageView userImage;
    private TextView userName, slogan;

    private ImageView userIcon1;

    private ImageView userIcon2;

    private ImageView userIcon3;

    private ImageView userIcon4;

    private MenuAdapter adapter;
    private int messageCount;
    private boolean hasMessage;

    private static final int HEADERICONCOUNT = 4;

    private ViewGroup firstLayout;
    private View largerIconDivider;
    private View[] menuLayouts = new View[HEADERICONCOUNT];
    private ImageView[] menuIcons = new ImageView[HEADERICONCOUNT];

    private TextView[] menuTexts = new TextView[HEADERICONCOUNT];

    private String[] defaultMenuTitles = new String[]{"", "", "", ""};

    private int[] defaultMenuIcons = new int[]{R.drawable.home_my_icon_dk, R.drawable.home_my_icon_celue, R.drawable.home_my_icon_qingxu, R.drawable.home_my_icon_more};

    private MyTabData myTabData;

    private EntranceData entranceData;

    private List<MyTabData.Menu> menuList = new ArrayList<>();

    //是否有未读问答消息
    private boolean hasUnreadQuestion = false;
    public static boolean unreadOwnerQuestion = false;

    private boolean needsRefresh = false;

    private int questionCount;

    @Override
    protected int getLayoutId() {
        return R.layout.user_tab_layout;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

        //1.初始化控件
        initHeaderViews();
        //2.调整状态栏
        adjustStatusBarPadding();
        //3.创建列表
        setupRecycler();
        //4.设置事件监听
        setupClickListeners();
        //5.注册总线
        registerBusListeners();
        //6.加载缓存数据
        loadCachedData();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        //刷新数据
        setupScrollListener();
        requestData();
        loadMessageCount();

        requestEntrance();

        loadQuestionCount();
    }

    /**
     * 加载缓存数据
     */
    private void loadCachedData() {
        MyTabActivityCache myTabActivityCache = DaoUtil.getMyTabActivityInstance(getContext()).getMyTabCache(405, className);
        if (myTabActivityCache != null) {
            myTabData = JsonResolver.parse(myTabActivityCache.getData(), MyTabData.class);
            if (myTabData != null) {
                needsRefresh = true;
                refreshViews();
            }
        }
    }

    /**
     * 创建列表
     */
    private void setupRecycler() {
        //RecyclerView
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.color_white));
        adapter = new MenuAdapter(getContext());
        adapter.setDataList(menuList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        setPullRefreshEnabled(true);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLoadMoreEnabled(false);
        lRecyclerViewAdapter.addHeaderView(headerView);
    }

    private void initHeaderViews() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_my_tab_new, null);

        networkUnavailableBar = (LinearLayout) headerView.findViewById(com.talrevel.stock.R.id.network_unavailable_bar);

        userNameLayout = headerView.findViewById(R.id.userNameLayout);
        userImage = (ImageView) headerView.findViewById(R.id.user_img);

        userName = headerView.findViewById(com.talrevel.stock.R.id.userName);
        slogan = headerView.findViewById(R.id.slogan);

        userIcon1 = (ImageView) headerView.findViewById(R.id.img1);

        userIcon2 = (ImageView) headerView.findViewById(R.id.img2);

        userIcon3 = (ImageView) headerView.findViewById(R.id.img3);

        userIcon4 = (ImageView) headerView.findViewById(R.id.img4);

        //列表
        firstLayout = (ViewGroup) headerView.findViewById(R.id.myFirstLayout);
        largerIconDivider = headerView.findViewById(R.id.largerIconDivider);

        backLayout = headerView.findViewById(R.id.backLayout);
        setupLayout = headerView.findViewById(R.id.setupLayout);
        lineSign = headerView.findViewById(R.id.line_sign);
        signLayout = headerView.findViewById(R.id.signLayout);
        dotSign = (XButton) headerView.findViewById(R.id.dot_sign);
        msgLayout = headerView.findViewById(R.id.msgLayout);
        dotMsg = (TextView) headerView.findViewById(R.id.dot_msg);

        bullBaoLayout = headerView.findViewById(R.id.bullBaoLayout);
        bullBaoCount = (TextView) headerView.findViewById(R.id.tv_bullBao_count);

        bannerImage = (ImageView) headerView.findViewById(R.id.iv_banner);

        loginLayout = (ConstraintLayout) headerView.findViewById(R.id.rl_login_layout);

        titleCenterName = (TextView) headerView.findViewById(R.id.titleCenterName);

        followContainer = (LinearLayout) headerView.findViewById(R.id.followContainer);

        for (int i = 0; i < HEADERICONCOUNT; i++) {
            menuLayouts[i] = firstLayout.getChildAt(i);
            menuIcons[i] = (ImageView) menuLayouts[i].findViewById(R.id.icon);
            menuTexts[i] = (TextView) menuLayouts[i].findViewById(R.id.title);
            //默认图标
            menuIcons[i].setImageResource(defaultMenuIcons[i]);
            //默认标题
            menuTexts[i].setText(defaultMenuTitles[i]);
        }

        appBarLayout = (AppBarLayout) getActivity().findViewById(com.talrevel.stock.R.id.appBarLayout);
        titlebarLayout = (RelativeLayout) getActivity().findViewById(R.id.titlebarLayout);

        backLayout = getActivity().findViewById(R.id.backLayout);
        setupLayout = getActivity().findViewById(R.id.setupLayout);
        lineSign = getActivity().findViewById(R.id.line_sign);
        signLayout = getActivity().findViewById(R.id.signLayout);
        dotSign = (XButton) getActivity().findViewById(R.id.dot_sign);
        msgLayout = getActivity().findViewById(R.id.msgLayout);
        dotMsg = (TextView) getActivity().findViewById(R.id.dot_msg);
        if (getActivity() instanceof MainActivity) {
            backLayout.setVisibility(View.GONE);
        }
    }

    AppBarLayout appBarLayout;
    RelativeLayout titlebarLayout;

    /**
     * 调整状态栏
     */
    private void adjustStatusBarPadding() {
        StatusBarHelper.addStatusBarPadding(titlebarLayout, getContext());
        StatusBarHelper.setTranslucentStatus(getActivity());
        if (DeviceUtil.supportsTranslucentStatus(baseActivity)) {
            loginLayout.setLayoutParams(new LinearLayout.LayoutParams(loginLayout.getLayoutParams().width, loginLayout.getLayoutParams().height + StatusBarHelper.getStatusBarHeight(getContext())));
            loginLayout.setPadding(loginLayout.getPaddingLeft(), loginLayout.getPaddingTop() + StatusBarHelper.getStatusBarHeight(getContext()), loginLayout.getPaddingRight(), loginLayout.getPaddingBottom());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            loginLayout.setLayoutParams(new LinearLayout.LayoutParams(loginLayout.getLayoutParams().width, loginLayout.getLayoutParams().height + StatusBarHelper.getStatusBarHeight(getContext())));
            loginLayout.setPadding(loginLayout.getPaddingLeft(), loginLayout.getPaddingTop() + StatusBarHelper.getStatusBarHeight(getContext()), loginLayout.getPaddingRight(), loginLayout.getPaddingBottom());
        }
    }

    private int scrollDistance = 0;

    private void setupScrollListener() {
        setTitleAlpha(0);
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                Logger2.d("SkinChangeEvent", "distanceY " + distanceY);
                // 标题栏透明度随列表顶部滚动距离变化
                if (recyclerView.getChildAt(0).getTop() <= 0) {
                    int top = Math.abs(recyclerView.getChildAt(0).getTop());
                    scrollDistance = top;
                    if (top <= 110) {
                        int al = Math.round(Math.abs(top) / 183.4F * 255.0F);
                        setTitleAlpha(al);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (titlebarLayout.getBackground().getAlpha() == 255)
                                return;
                        }
                        setTitleAlpha(255);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (titlebarLayout.getBackground().getAlpha() == 255)
                            return;
                    }
                    setTitleAlpha(255);
                }
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }

    private void setTitleAlpha(int alpha) {
        titlebarLayout.setBackgroundColor(Color.argb(alpha, 255, 76, 81));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 500)
    public void onSkinChange(SkinChangeEvent event) {
        Logger2.d("SkinChangeEvent", "mytab " + event.getValue());
    }

    /**
     * 设置点击事件
     */
    private void setupClickListeners() {
        networkUnavailableBar.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        userImage.setOnClickListener(this);
        backLayout.setOnClickListener(this::onBackClick);
        setupLayout.setOnClickListener(this::onSettingsClick);
        msgLayout.setOnClickListener(this::onMessageClick);
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void onSettingsClick(View view) {
        baseActivity.moveNextActivity(SettingsActivity.class, null);
    }

    private void onMessageClick(View view) {

        if (UserManager.checkLoginForMessageCenter(baseActivity)) {
            return;
        }
        baseActivity.moveNextActivity(MessageCenterActivity.class, null);
    }

    @Override
    public void onFragmentResume(boolean isVisibleToUser) {
        super.onFragmentResume(isVisibleToUser);
        if (!NetworkUtils.isNetworkAvailable()) {
            networkUnavailableBar.setVisibility(View.VISIBLE);
        } else {
            networkUnavailableBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetWorkChange(boolean isNetworkEnable) {
        super.onNetWorkChange(isNetworkEnable);
        if (isNetworkEnable) {
            networkUnavailableBar.setVisibility(View.GONE);
            if (myTabData == null || needsRefresh) {
                requestData();

                loadMessageCount();

                loadQuestionCount();
            }
        } else {
            networkUnavailableBar.setVisibility(View.VISIBLE);
            if (myTabData == null) {
                loadCachedData();
            }
        }
    }

    @Override
    protected void onRefresh() {
        requestData();
    }

    @Override
    protected void onItemClick(int page) {
        MyTabData.Menu menu = adapter.getDataList().get(page);
        int type = menu.getType();
        handleMenuAction(type, menu);
    }

    @Override
    public void requestData() {
        super.requestData();
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(405);
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        activityRequestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(activityRequestContext);
    }

    @Override
    public void updateViewData(int requestId, String caller, String result) {
        refreshComplete();

        if (requestId == 405) {
            myTabData = JsonResolver.parse(caller, MyTabData.class);
            if (myTabData != null) {
                DaoUtil.getMyTabActivityInstance().saveMyTabCache(405, className, caller);
                needsRefresh = false;
                refreshViews();
            }
        } else if (requestId == 519) {
            entranceData = JsonResolver.parse(caller, EntranceData.class);
        } else if (requestId == 615) {
            if (!TextUtils.isEmpty(caller)) {
                JSONObject json;
                try {
                    json = new JSONObject(caller);
                    if (json.has("data")) {
                        questionCount = json.getInt("data");
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 刷新视图
     */
    private void refreshViews() {
        if (myTabData != null) {
            updateUserInfoViews();
        }
        updateUserFlags();
        updateMenuList();
    }

    /**
     * 获取未读消息数量
     */
    protected void loadMessageCount() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        String userToken = UserManager.getUserToken();
        keyValueDatas.add(new KeyValueData("usertoken", userToken));

        mDisposables.add(NetworkClient.request(296, keyValueDatas, new NetworkClient.ResponseCallback() {
            @Override
            public void onResult(Object object) {
                handleResult((String) object);
            }

            public void handleResult(String result) {
                messageCount = DynamicDataParser.parseMessageCount(result);

                hasMessage = messageCount > 0;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                String msgCount = "";

                if (messageCount > 99) {
                    msgCount = "99+";
                } else {
                    msgCount = String.valueOf(messageCount);
                }

                if (msgCount.length() > 1) {
                    dotMsg.setBackgroundResource(R.drawable.dot_msg_num_long_bg);
                } else {
                    dotMsg.setBackgroundResource(R.drawable.dot_msg_num_bg);
                }

                if (!UserManager.isLogin() || messageCount == 0) {
                    dotMsg.setVisibility(View.GONE);
                } else {
                    dotMsg.setVisibility(View.VISIBLE);
                    dotMsg.setText(msgCount);
                }
            }
        }));
    }


    /**
     * 获取未读问答数量
     */
    protected void loadQuestionCount() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        String userToken = UserManager.getUserToken();
        keyValueDatas.add(new KeyValueData("usertoken", userToken));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(615);
        activityRequestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(activityRequestContext);
    }

    public void requestEntrance() {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(519);
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("innercode", ""));
        activityRequestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * 更新用户标签
     */
    private void updateUserFlags() {
        if (myTabData != null && myTabData.getUserInfo() != null) {
            hasUnreadQuestion = myTabData.getUserInfo().getUnreadQuestionManager() > 0;

            unreadOwnerQuestion = myTabData.getUserInfo().getUnreadOwnerQuestion() > 0;
        } else {
            hasUnreadQuestion = false;
            unreadOwnerQuestion = false;
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfoViews() {
        titleCenterName.setText(myTabData.getTitle());
        titleCenterName.setVisibility(View.GONE);

        if (!StringUtils2.isEmpty(myTabData.getMenuTop())) {
            followContainer.setVisibility(View.VISIBLE);
            followContainer.removeAllViews();
            for (int i = 0; i < myTabData.getMenuTop().size(); i++) {
                MyTabData.Menu menu = myTabData.getMenuTop().get(i);
                String number = "";
                if (myTabData.getUserInfo() != null && 29 == menu.getType()) {
                    number = myTabData.getUserInfo().getInterestedNumber();
                } else if (myTabData.getUserInfo() != null && 30 == menu.getType()) {
                    number = myTabData.getUserInfo().getFollowerNumber();
                }
                TextView tv = new TextView(getActivity());
                tv.setTextColor(baseActivity.getResColor(R.color.C9));
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.screenWidth / myTabData.getMenuTop().size(), LinearLayout.LayoutParams.MATCH_PARENT));
                tv.setTextSize(12);
                String left = MessageFormat.format("{0} {1}", String.valueOf(number), menu.getTitle());
                SpannableString spannableString = new SpannableString(left);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
                spannableString.setSpan(absoluteSizeSpan, 0, String.valueOf(number).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, 0, String.valueOf(number).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv.setText(spannableString);
                tv.setOnClickListener(view -> {
                    onMenuClick(menu, view);
                });
                if (i != 0) {
                    TextView textView = new TextView(getActivity());
                    textView.setWidth(DisplayUtil.dip2px(1.0F, getActivity()));
                    textView.setHeight(DisplayUtil.dip2px(18.0F, getActivity()));
                    textView.setBackgroundColor(Color.BLACK);
                    textView.setAlpha((float) 0.1);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    followContainer.addView(textView);

                }
                followContainer.addView(tv);
            }
        } else {
            followContainer.setVisibility(View.GONE);

        }

        List<List<MyTabData.Menu>> menuExt = myTabData.getMenuExt();
        if (menuExt != null && !menuExt.isEmpty()) {
            List<MyTabData.Menu> firstExt = menuExt.get(0);
            if (firstExt == null || firstExt.size() <= 0) {
                firstLayout.setVisibility(View.GONE);
                largerIconDivider.setVisibility(View.VISIBLE);
            } else {
                firstLayout.setVisibility(View.VISIBLE);
                largerIconDivider.setVisibility(View.VISIBLE);
                int iconCount = firstExt.size();
                for (int i = 0; i < HEADERICONCOUNT; i++) {
                    if (i < iconCount) {
                        menuLayouts[i].setVisibility(View.VISIBLE);
                        menuLayouts[i].setTag(firstExt.get(i));
                        menuTexts[i].setText(firstExt.get(i).getTitle());
                        StringUtils2.loadImage(firstExt.get(i).getIconUrl(), menuIcons[i], defaultMenuIcons[i]);
                        menuLayouts[i].setOnClickListener(this);
                    } else {
                        for (int j = i; j < HEADERICONCOUNT; j++) {
                            menuLayouts[j].setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        } else {
            firstLayout.setVisibility(View.GONE);
            largerIconDivider.setVisibility(View.GONE);
        }

        firstLayout.setVisibility(View.GONE);
        largerIconDivider.setVisibility(View.VISIBLE);


        if (!UserManager.isLogin()) {
            Glide.with(this)
                    .load(R.drawable.profile_head)
                    .transform(new CircleCrop())
                    .into(userImage);
            userName.setText("");

            slogan.setText(myTabData.getStaticString() != null && !TextUtils.isEmpty(myTabData.getStaticString().getNotLoginTip()) ? myTabData.getStaticString().getNotLoginTip() : "");

            TopicHelper.setUserIcons(myTabData.getUserInfo() != null ? myTabData.getUserInfo().getUserIcons() : null, userIcon1, userIcon2, userIcon3, userIcon4);
        } else {
            StringUtils2.loadImage(myTabData.getUserInfo().getUserLogoUrl(), userImage, R.drawable.profile_head);

            UserManager.saveUserLogo(myTabData.getUserInfo().getUserLogoUrl(), getContext());
            userName.setText(myTabData.getUserInfo().getUserName());
            slogan.setText(myTabData.getUserInfo().getSlogan());

            reserved(myTabData.getContestInfo().getId());
            TopicHelper.setUserIcons(myTabData.getUserInfo().getUserIcons(), userIcon1, userIcon2, userIcon3, userIcon4);

        }

        updateAdAndSign();
    }

    private void reserved(int contestId) {
    }

    /**
     * 更新菜单列表
     */
    private void updateMenuList() {
        if (myTabData != null && myTabData.getMenuList() != null) {
            adapter.setDataList(myTabData.getMenuList());
            adapter.notifyDataSetChanged();
        }
    }

    private class MenuAdapter extends RecyclerListBaseAdapter<MyTabData.Menu> {

        private LayoutInflater inflater;

        public MenuAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.item_my_tab, viewGroup, false);
            MenuViewHolder menuViewHolder = new MenuViewHolder(view);
            return menuViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            bindMenuItem(menuViewHolder, position);
        }

        private class MenuViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;
            TextView descView;

            TextView newMessageView;


            LinearLayout itemLayout;

            View topDivider, bottomDivider;

            public MenuViewHolder(View itemView) {
                super(itemView);
                bindItemViews(this, itemView);
            }
        }

        private void bindItemViews(MenuViewHolder holder, View v) {
            holder.iconView = (ImageView) v.findViewById(R.id.myIcon);
            holder.titleView = (TextView) v.findViewById(R.id.myText);
            holder.newMessageView = (TextView) v.findViewById(R.id.newMessage);
            holder.descView = (TextView) v.findViewById(R.id.desc);
            holder.itemLayout = (LinearLayout) v.findViewById(R.id.myItemLayout);
            holder.topDivider = v.findViewById(R.id.topDivider);
            holder.bottomDivider = v.findViewById(R.id.bottomDivider);
        }

        private void bindMenuItem(MenuViewHolder holder, int position) {
            if (mDataList != null && mDataList.size() > 0) {

                MyTabData.Menu menu = mDataList.get(position);
                int menuType = menu.getType();

                StringUtils2.loadImage(menu.getIconUrl(), holder.iconView, R.drawable.home_my_market);
                holder.titleView.setText(menu.getTitle());

                if (menuType == 14 && hasUnreadQuestion) {
                    holder.newMessageView.setVisibility(View.VISIBLE);
                    holder.newMessageView.setBackgroundResource(R.drawable.profile_label_new2);
                    holder.newMessageView.setText("");
                } else if ((hasMessage && menuType == 4) || (menuType == 22 && questionCount > 0)) {
                    holder.newMessageView.setVisibility(View.VISIBLE);

                    int count = menuType == 4 ? messageCount : questionCount;
                    String msgCount = count > 99 ? "" : String.valueOf(count);
                    holder.newMessageView.setText(msgCount);
                    if (msgCount.length() > 1) {
                        holder.newMessageView.setBackgroundResource(R.drawable.dot_msg_num_long_bg);
                    } else {
                        holder.newMessageView.setBackgroundResource(R.drawable.dot_msg_num_bg);
                    }
                } else {
                    holder.newMessageView.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(menu.getDesc())) {
                    holder.descView.setVisibility(View.GONE);
                } else {
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.setText(menu.getDesc());
                }

                if (getItemCount() >= 2) {
                    if (position == getItemCount() - 2) {
                        holder.topDivider.setVisibility(View.VISIBLE);
                    } else {
                        holder.topDivider.setVisibility(View.GONE);
                    }
                }

                if (getItemCount() >= 3) {
                    if (position == getItemCount() - 1 || position == getItemCount() - 3) {
                        holder.bottomDivider.setVisibility(View.GONE);
                    } else {
                        holder.bottomDivider.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    private void onMenuClick(MyTabData.Menu menu, View view) {
        if (29 == menu.getType()) {
            ActionRouter.startFollowPage(180, UserManager.getUserId(), 2, 1, true);
        } else if (30 == menu.getType()) {
            if (UserManager.needLogin(getActivity(), 1)) {
                return;
            }

            ActionRouter.startFollowPage(180, UserManager.getUserId(), 3, 1, true);
        } else {
            if (UserManager.needLogin(getActivity(), 1)) {
                return;
            }

            ActionRouter.startPage(74, 1, true);
            EventTracker.onEvent(getActivity(), "my_collection");
        }
    }

    private void updateAdAndSign() {
        if (myTabData == null) {
            return;
        }

        if (!StringUtils2.isEmpty(myTabData.getUpdownUrl())) {
            bannerImage.setVisibility(View.VISIBLE);
            StringUtils2.loadBannerImage(myTabData.getUpdownUrl().get(0).getDisplayContent(), bannerImage, R.drawable.bbs_img_default_rect, true);
            bannerImage.setOnClickListener(this::onAdClick);
        } else {
            bannerImage.setVisibility(View.GONE);
        }

        if (myTabData.getUserInfo() != null) {

            //sign
            bullBaoCount.setText(String.format(Locale.CHINA, "", myTabData.getUserInfo().getNiuCoins()));
            if (!UserManager.isLogin()) {
                bullBaoCount.setVisibility(View.GONE);
            } else {
                bullBaoCount.setVisibility(View.VISIBLE);
            }

            if (1 == myTabData.getUserInfo().getIsSign()) {
                signLayout.setVisibility(View.GONE);
                lineSign.setVisibility(View.GONE);
                dotSign.setVisibility(View.GONE);
            } else {
                signLayout.setVisibility(View.VISIBLE);
                lineSign.setVisibility(View.VISIBLE);
                if (!UserManager.isLogin()) {
                    dotSign.setVisibility(View.VISIBLE);
                } else {
                    dotSign.setVisibility(View.VISIBLE);
                }
            }

            signLayout.setVisibility(View.GONE);
            setupLayout.setVisibility(View.VISIBLE);
            lineSign.setVisibility(View.INVISIBLE);

            signLayout.setOnClickListener(this::onSignClick);
            bullBaoLayout.setOnClickListener(MyTabFragment::onBullBaoClick);
        }
    }

    private void onAdClick(View view) {
        if (myTabData == null) {
            return;
        }

        if (StringUtils2.isEmpty(myTabData.getUpdownUrl())) {
            return;
        }
        EventTracker.openWebPage(myTabData.getUpdownUrl().get(0).getTitle(), myTabData.getUpdownUrl().get(0).getUrl());
    }

    private void onSignClick(View view) {
        if (myTabData == null) {
            return;
        }
        if (UserManager.needLogin(getActivity(), 1)) {
            return;
        }

        EventTracker.openSignPage(getActivity(), AppConstants.signTask.getTaskId());

    }

    private static void onBullBaoClick(View view) {
        EventTracker.openBullBaoPage();
    }

    private void registerBusListeners() {
        EventBus.getDefault().register(this);

        //注册总线
        MessageBus.getInstance().subscribe(this, "BULL_BAO_SIGN_SUCCESS", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String o) {
                if (String.valueOf(AppConstants.signTask.getTaskId()).equals(o)) {
                    requestData();
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.talrevel.stock.R.id.network_unavailable_bar) {
            //网络不可用
            baseActivity.moveNextActivity(NetworkUnAvailableActivity.class, new ActivityRequestContext());
            return;
        }
        switch (id) {
            case R.id.userNameLayout:
            case R.id.user_img: {
                if (UserManager.needLogin(getActivity(), 1)) {
                    return;
                }
                ActionRouter.startUserPage(50, UserManager.getUserId(), UserManager.getUserName(), true);

                break;
            }
            case R.id.layout1:
            case R.id.layout2:
            case R.id.layout3:
            case R.id.layout4: {
                //头部菜单
                MyTabData.Menu menu = (MyTabData.Menu) view.getTag();
                if (menu != null) {
                    handleMenuAction(menu.getType(), menu);
                }
                break;
            }
        }
    }

    /**
     * 处理菜单点击事件
     */
    private void handleMenuAction(int menuType, MyTabData.Menu menu) {
        switch (menuType) {
            case 2: {
                menu.setEvent("my_match");
                break;
            }
            case 4: {
                //我的消息
                if (UserManager.checkLoginForMessages(getActivity())) {
                    return;
                }
                hasMessage = false;
                adapter.notifyDataSetChanged();
                break;
            }
            case 5: {
                menu.setEvent("my_discuss");
            }
            break;
            case 6: {
                menu.setEvent("my_collection");
            }
            break;
            case 9: {
                //设置
                if (myTabData != null && myTabData.getShareInfo() != null) {
                    ActivityRequestContext context = new ActivityRequestContext();
                    context.setTitle(myTabData.getShareInfo().getTitle());
                    context.setContent(myTabData.getShareInfo().getDesc());
                    context.setUrl(myTabData.getShareInfo().getValue());
                    baseActivity.moveNextActivity(SettingsActivity.class, context);
                }
                break;
            }
            case 14: {
                hasUnreadQuestion = false;
                adapter.notifyDataSetChanged();
            }
            break;
            case 10: {
                ShareHelper.share(baseActivity, myTabData.getShareInfo());
                break;
            }
            default:
                break;
        }

        ShareHelper.handleMenuClick(baseActivity, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().unsubscribe(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogOut(LogoutEvent logout) {
        requestData();

        loadMessageCount();

        requestEntrance();

        loadQuestionCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserLogIn(UserLoginEvent login) {
        requestData();

        loadMessageCount();

        requestEntrance();

        loadQuestionCount();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLoadMore() {
    }
}
