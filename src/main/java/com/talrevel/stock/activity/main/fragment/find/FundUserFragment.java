/*
 * Drives the fund advisory profile tab: it binds its views on first visibility, fades the title
 * bar in as the page scrolls, and routes taps on profile, list, service and settings rows to other
 * screens, most of them behind a login check. Each resume or pull-to-refresh queues requests 291,
 * 850 and 864 through addRequestToRequestCache. Their results come back to updateViewData by ID.
 * There 291 fills the menu-derived fields that onClick later reads, 864 fills the profile and
 * banner, and 850 stores message info in UserManager. bannerList is shared by the banner widget,
 * the click handler and the response handler.
 */
package com.talrevel.stock.activity.main.fragment.find;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talrevel.stock.AboutActivity;
import com.talrevel.stock.LoginDialogActivity;
import com.talrevel.stock.LoginNewActivity;
import com.talrevel.stock.MessageCenterActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;
import com.talrevel.stock.SettingsActivity;
import com.talrevel.stock.UserAlertListActivity;
import com.talrevel.stock.UserTopicActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.activity.main.fragment.find.top.FindBannerViewHolder;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.FundUserInfoData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MainUserResponse;
import com.talrevel.stock.data.entity.PersonData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AdBannerManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.BullBaoNavigator;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.EventTracker;
import com.talrevel.stock.data.resolver.impl.UserDataResolver;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment;
import com.talrevel.stock.fund.activity.FundBankCardActivity;
import app.ui2.StatusBarHelper;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.NestedObservableScrollView;
import com.talrevel.stock.ui.component.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 基金投顾-个人页面
 */
public class FundUserFragment extends BaseLazyLoadFragment implements View.OnClickListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private FrameLayout titleLayout;
    private NestedObservableScrollView scrollView;

    /**
     * Assigned only in initViews. refreshPage treats a null here as the sign that no view has been
     * bound yet.
     */
    private View userInfoLayout;


    private View niubaoButton;


    private TextView userNameView;
    private TextView userPhoneView;
    private TextView userCountView;//关注数
    private TextView fansCountView;//粉丝数
    private TextView niubaoValueView;

    private RoundImageView userAvatar;
    private ImageView headerNavView;


    private RelativeLayout feedbackLayout;
    private RelativeLayout pushSetLayout;
    private RelativeLayout aboutMeLayout;
    private RelativeLayout investInfoLayout;
    private RelativeLayout bankCardLayout;
    private RelativeLayout riskTestLayout;
    private RelativeLayout topicLayout;
    private RelativeLayout priceTipsLayout;
    private View settingLayout;
    private View messageLayout;

    private ConvenientBanner<ADLinkData> bannerView;

    private List<ADLinkData> bannerList = new ArrayList<>();

    /**
     * Set by parseMenu from the request 291 response. Until that arrives, onClick passes null for
     * the risk-test address, feedback ID and about-page data.
     */
    private String riskTestValue, h5Url, customPhone, reliefUrl, feedbackId;

    public static FundUserFragment newInstance() {
        Bundle bundle = new Bundle();
        FundUserFragment fragment = new FundUserFragment();
        fragment.setArguments(bundle);
        fragment.setInflateLazy(true);
        return fragment;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Views are looked up first because initBanner configures the bannerView field that
        // initViews assigns.
        initViews();
        initBanner();
    }
    private void initBanner() {
        // Banner pages are built by FindBannerViewHolder from bannerList itself, so later changes
        // to that list feed the same banner.
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new FindBannerViewHolder(itemView, FundUserFragment.this);
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_banner_img2;
            }
        },  bannerList).setPageIndicator(new int[]{R.drawable.shape_rect_unselect, R.drawable.shape_rect_red_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerView.setIndicatorImageViewSpace(10);
        bannerView.setIndicatorBottomMargin(5);
        bannerView.setOnItemClickListener( i -> this.onBannerClick(i));
    }

    private void onBannerClick(int position){
        // bannerList stays empty until a request 864 response carries banners. The position comes
        // from the banner and indexes bannerList directly.
        if (bannerList == null || bannerList.isEmpty()) return;
        ADLinkData data = bannerList.get(position);
        AdBannerManager.handleClick(data, baseActivity);
        EventTracker.trackEvent(getContext(),"mine_banner",data.getId());
    }

    private void initViews() {
        titleLayout = (FrameLayout) rootView.findViewById(R.id.mainTitleLayout);
        // mutate() gives this view its own drawable state before the alpha changes, so the fade
        // does not alter other users of the same background. Alpha 0 makes the bar start fully
        // transparent.
        titleLayout.getBackground().mutate().setAlpha(0);
        initStatusBar();
        adjustTopPadding(titleLayout);

        scrollView = (NestedObservableScrollView) rootView.findViewById(R.id.scroll_view);
        // The lambda forwards every scroll event. onScrollChanged ignores the given coordinates
        // and reads getScrollY itself.
        scrollView.setOnScrollChangedListener((scrollView, x, y, oldX, oldY) -> this.onScrollChanged(scrollView,  x,  y,  oldX,  oldY));
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshListener(this);

        userInfoLayout = rootView.findViewById(R.id.userInfoLayout);
        headerNavView = (ImageView) rootView.findViewById(R.id.headerNav);
        userAvatar = (RoundImageView) rootView.findViewById(R.id.userImg);

        userNameView = (TextView) rootView.findViewById(R.id.userName);
        userCountView = (TextView) rootView.findViewById(R.id.userCount);
        fansCountView = (TextView) rootView.findViewById(R.id.tvFans);
        userPhoneView = (TextView) rootView.findViewById(R.id.userPhone);
        bannerView = (ConvenientBanner<ADLinkData>) rootView.findViewById(R.id.bannerView);
        riskTestLayout = (RelativeLayout) rootView.findViewById(R.id.riskTestLayout);
        settingLayout = rootView.findViewById(R.id.settingLayout);
        messageLayout = rootView.findViewById(R.id.messageLayout);
        topicLayout = (RelativeLayout) rootView.findViewById(R.id.topicLayout);
        priceTipsLayout = (RelativeLayout) rootView.findViewById(R.id.priceTipsLayout);
        pushSetLayout = (RelativeLayout) rootView.findViewById(R.id.pushSetLayout);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.feedbackLayout);
        aboutMeLayout = (RelativeLayout) rootView.findViewById(R.id.aboutMeLayout);
        investInfoLayout = (RelativeLayout) rootView.findViewById(R.id.investInfoLayout);
        bankCardLayout = (RelativeLayout) rootView.findViewById(R.id.bankCardLayout);
        niubaoValueView = (TextView) rootView.findViewById(R.id.niubaoValue);
        niubaoButton = rootView.findViewById(R.id.niubaoBtn);

        // The coupon row is looked up only to register the click, so it has no field.
        rootView.findViewById(R.id.CouponLayout).setOnClickListener(this);
        riskTestLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        priceTipsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        pushSetLayout.setOnClickListener(this);
        aboutMeLayout.setOnClickListener(this);
        investInfoLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        userCountView.setOnClickListener(this);
        fansCountView.setOnClickListener(this);
        headerNavView.setOnClickListener(this);
        userAvatar.setOnClickListener(this);
        niubaoButton.setOnClickListener(this);
    }



    private void onScrollChanged(NestedObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        updateTitleAlpha(scrollView.getScrollY());
    }

    /**
     * Chooses the mode for setTitleAlpha: fade with a computed alpha, or fully opaque.
     */
    private static final int TITLE_ONNLY_SHADOW = 0, TITLE_SHOW_TEXT = 1; // 只显示阴影效果, 显示文字

    private void updateTitleAlpha(int y) {

        // At or below 110 px the alpha is y / 183.4 * 255, so y = 55 gives round(76.47) = 76 and y
        // = 110 gives 153. Past 110 the bar jumps straight to 255. Math.abs keeps an overscrolled
        // negative y from giving a negative alpha: y = -20 gives 28.
        if (y <= 110) { // 根据此变量显示背景图的显示层次
            setTitleAlpha(TITLE_ONNLY_SHADOW, Math.round(Math.abs(y)  / 183.4f * 255));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Drawable.getAlpha exists only from API 19. The early return that skips repeated
                // setAlpha(255) calls is therefore limited to KITKAT and up, and older devices set
                // 255 again on every scroll past 110.
                if (titleLayout.getBackground().getAlpha() == 0xff) {
                    return;
                }
            }
            setTitleAlpha(TITLE_SHOW_TEXT, 0);
        }
    }

    private void setTitleAlpha(int type, int alpha) {
        // In fade mode the given alpha is applied. Any other type ignores the alpha argument and
        // sets full opacity.
        if (type == TITLE_ONNLY_SHADOW) {

            titleLayout.getBackground().mutate().setAlpha(alpha);

        } else {

            titleLayout.getBackground().mutate().setAlpha(255);

        }
    }

    protected void initStatusBar() {
        StatusBarHelper.setStatusBarStyle(baseActivity);
        StatusBarHelper.setStatusBarMode(baseActivity);
    }

    /**
     * 沉浸状态栏
     */
    protected void adjustTopPadding(View view) {
        // Below API 23 the view keeps its layout size. From 23 on, the top padding becomes the
        // status bar height and the height becomes that plus 45dp. For example, a 72 px status bar
        // at density 3 gives 72 + 135 = 207 px.
        if (Build.VERSION.SDK_INT >= 23) {
            if (view != null) {
                int status_height = StatusBarHelper.getStatusBarHeight(getContext());
                int titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                        getResources().getDisplayMetrics());
                view.setPadding(view.getPaddingLeft(), status_height, view.getPaddingRight(), view.getPaddingBottom());
                view.getLayoutParams().height = status_height + titleHeight;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userImg:
            case R.id.userName:
            case R.id.headerNav:
                // Own profile, following, fans, feedback and bank card are behind a login check.
                // Both list pages differ only in the third argument, 2 or 3.
                if (UserManager.needLoginByContext(getContext())) return;
                StockNavigator.moveToUserPage(67, UserManager.getUserId(), true);
                break;
            case R.id.userCount:
                if (UserManager.needLoginByContext(getContext())) return;
                StockNavigator.moveToUserListPage(180, UserManager.getUserId(), 2, 1, true);
                break;
            case R.id.tvFans:
                if (UserManager.needLoginByContext(getContext())) return;
                StockNavigator.moveToUserListPage(180, UserManager.getUserId(), 3, 1, true);
                break;
            case R.id.feedbackLayout:
                if (UserManager.needLoginByContext(getContext())) return;
                StockNavigator.moveToTitledPage(1, feedbackId, "意见反馈");
                break;
            case R.id.bankCardLayout:
                if (UserManager.needLoginByContext(getContext())) return;
                moveNextActivity(FundBankCardActivity.class, null);
                break;
            case R.id.settingLayout:
                // Settings opens without a login check.
                baseActivity.moveNextActivity(SettingsActivity.class, null);
                break;
            case R.id.userNoLoginLayout:
                if (!UserManager.isLogin()) {
                    moveNextActivity(LoginNewActivity.class, null, 1008);
                }
                break;
            case R.id.CouponLayout:
                // Coupons and the message center check login with needLogin on baseActivity rather
                // than needLoginByContext.
                if (UserManager.needLogin(baseActivity)) {
                    return;
                }
                BullBaoNavigator.moveToCoupon();
                break;
            case R.id.aboutMeLayout:
                // The about page receives the contact phone as its ID and the relief URL as its
                // URL, both from parseMenu.
                ActivityRequestContext requestContext = new ActivityRequestContext(-1);
                requestContext.setId(customPhone);
                requestContext.setUrl(reliefUrl);
                moveNextActivity(AboutActivity.class, requestContext);
                break;
            case R.id.messageLayout:
                if (UserManager.needLogin(baseActivity)) {
                    return;
                }
                baseActivity.moveNextActivity(MessageCenterActivity.class, null);
                break;
            case R.id.topicLayout:
                // interceptMove with 1 can stop the move. The cast below requires the host
                // activity to be a SystemBasicShareActivity, otherwise it throws
                // ClassCastException.
                if (UserManager.interceptMove(getActivity(), 1)) {
                    return;
                }
                ((SystemBasicShareActivity) getActivity()).moveNextActivity(UserTopicActivity.class, null);
                break;
            case R.id.priceTipsLayout:
                if (UserManager.interceptMove(getActivity(), 1)) {
                    return;
                }
                if (!UserManager.isLogin()) { //未登录，点击引导登录
                    ActivityRequestContext rc = new ActivityRequestContext();
                    rc.setTitle("登录可立即享受股价提醒服务\n实时接收股价变动推送信息");
                    ((SystemBasicShareActivity) getActivity()).moveNextActivity(LoginDialogActivity.class, rc);
                    // This break keeps a logged-out tap from also opening the alert list.
                    break;
                }
                ((SystemBasicShareActivity) getActivity()).moveNextActivity(UserAlertListActivity.class, null);
                break;
            case R.id.investInfoLayout:
                // Dials the customer mobile only when user data exists and the number is
                // non-empty. Otherwise the tap does nothing.
                if (UserManager.getUserData() != null) {
                    if (!TextUtils.isEmpty(UserManager.getUserData().getCustomMobile())) {
                        StringUtils2.callPhone(baseActivity, UserManager.getUserData().getCustomMobile());
                    }
                }
                break;
            case R.id.riskTestLayout:
               // checkRiskTestAccess returns true when it has already dealt with the tap. The test
               // page opens only for a logged-in user at risk level 4, with riskTestValue from
               // parseMenu as its address.
               if(!checkRiskTestAccess()){
                    FundNavigator.moveToWebPage("风险测试", riskTestValue);
                }
                break;
            case R.id.niubaoBtn:
                // This button has no login check here, but refreshPage hides it while logged out.
                BullBaoNavigator.moveToNiubao();
                break;
            default:
                break;
        }
    }

    /**
     * 返回 true 表示已被拦截（需要登录或风险等级不符）
     */
    public boolean checkRiskTestAccess() {
        // The login check comes first, so riskLevel is read only for logged-in users. Any level
        // other than 4 is handed to FundNavigator.handleRiskLevel, and the tap is blocked.
        if (UserManager.needLogin(getBaseActivity())) {
            return true;
        }
        int riskLevel = MyApplication.getInstance().riskLevel;
        if (riskLevel != 4) {
            FundNavigator.handleRiskLevel(riskLevel);
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is ended in updateViewData when request 291 answers, not here.
        refreshPage();
    }

    @Override
    public void onFragmentResume(boolean isFragmentVisible) {
        super.onFragmentResume(isFragmentVisible);
        // refreshPage runs on every resume, whatever isFragmentVisible says.
        refreshPage();
    }

    protected void refreshPage() {
        // Resume can arrive before onFirstVisible has run initViews, while every view field is
        // still null.
        if (userInfoLayout == null) {
            return;
        }
        // The push-settings row is hidden again on every refresh.
        pushSetLayout.setVisibility(View.GONE);
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // Three requests are queued: 291 with no parameters, 850 through requestMainUser, and 864
        // with the user token. updateViewData handles each one by its ID.
        requestContext.setRequestID(291);
        addRequestToRequestCache(requestContext);
        requestMainUser();
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        ActivityRequestContext requestData = new ActivityRequestContext();
        requestData.setRequestID(864);
        requestData.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestData);
        // Logged out, the profile shows fixed placeholders and the niubao button is hidden. Logged
        // in, the real values come later from bindUserInfo.
        if (UserManager.isLogin()) {
            niubaoButton.setVisibility(View.VISIBLE);
        } else {
            niubaoButton.setVisibility(View.GONE);
            userNameView.setText("立即登录/注册");
            userPhoneView.setText("点击登录 享受更多精彩信息");
            userCountView.setText("0关注");
            fansCountView.setText("0粉丝");
            userAvatar.setImageResource(R.drawable.my_icon_txmoren);

        }
    }
    protected void requestMainUser() {
        List<KeyValueData> requestData = new ArrayList<>();
        requestData.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(850);
        requestContext.setKeyValueDatas(requestData);
        addRequestToRequestCache(requestContext);
    }
    private void parseMenu(PersonData response){
        h5Url ="https://h5.app.example/appinline/fund-info-center/index.html#/";
        // Reads only menu group 1, which must hold at least four entries so that index 3 exists.
        // Otherwise all four fields keep their previous values. riskTest and contact name the same
        // list.
        if (response.getMenu() != null && response.getMenu().size() > 1 && response.getMenu().get(1).size() > 3) {
            List<PersonData.MenuBean> riskTest = response.getMenu().get(1);
            riskTestValue = riskTest.get(1).getValue();
            List<PersonData.MenuBean> contact = response.getMenu().get(1);
            // Entry 3 must carry a contactUs object, because its phone and relief fields are read
            // without a null check. Entry 1 gives the risk-test value and entry 2 the feedback ID.
            customPhone = contact.get(3).getContactUs().getPhone();
            reliefUrl = contact.get(3).getContactUs().getRelief();
            feedbackId = contact.get(2).getValue();
        }
    }
    @Override
    public void updateViewData(int requestID, String result, String id) {
        // Only requestID and result are passed on to super, and id is not used.
        super.updateViewData(requestID, result);
        try {

            // Requests 291 and 864 are matched in one chain and 850, 62 and 851 in a second. No ID
            // appears in both chains, so each result runs at most one branch.
            if (requestID == 291) {
                // Ending the refresh before parsing means it stops even when the body is null or
                // malformed.
                finishRefresh();
                PersonData menuResponse = new Gson().fromJson(result, PersonData.class);
                if (menuResponse == null) {
                    return;
                }
                parseMenu(menuResponse);
            } else if (requestID == 864) {//个人详情
                FundUserInfoData response = JsonResolver.parse(result, FundUserInfoData.class);
                // The response is passed on even when null, and bindUserInfo's own checks decide
                // what is shown.
                bindUserInfo(response);

            }
            if (requestID == 850) {//查询用户最新信息
                MainUserResponse response = JsonResolver.parse(result, MainUserResponse.class);
                if (response == null) {
                    return;
                }
                // Only the message info is kept from this response.
                UserManager.setMessageInfo(response.getMessageInfo());
            }  else if (requestID == 62) {//显示注销状态
                UserData userData = UserDataResolver.parse(result);
                if (userData == null) {
                    ToastTool.showToast("退出失败,请重试");
                    return;
                }
                String logoutStatus = userData.getResult();
                // Only result "1" counts as a successful logout. Then the message is shown, login
                // is cleared and refreshPage redraws the logged-out placeholders. Any other result
                // only shows the message.
                if (logoutStatus != null && "1".equals(logoutStatus)) {
                    ToastTool.showToast(userData.getMessage());
                    UserManager.clearLogin(getBaseActivity());
                    refreshPage();
                } else {
                    ToastTool.showToast(userData.getMessage());
                }
            }else if (requestID == 851) {//显示注销状态
                FundBaseResponse baseResponse= JsonResolver.parse(result, FundBaseResponse.class);
                if (baseResponse == null) {
                    ToastTool.showToast("退出失败,请重试");
                    return;
                }
                // Same handling as request 62, with the result compared as the number 1.
                if (1==baseResponse.getResult()) {
                    ToastTool.showToast(baseResponse.getMessage());
                    UserManager.clearLogin(getBaseActivity());
                    refreshPage();
                } else {
                    ToastTool.showToast(baseResponse.getMessage());

                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void bindUserInfo(FundUserInfoData infoResponse) {
        // Logged out, the profile fields are left as refreshPage set them. The banner part below
        // still runs when the response is non-null.
        if (UserManager.isLogin()) {
            // Logged in, a missing response or userInfo returns here and also skips the banner
            // update below.
            if (infoResponse == null || infoResponse.getUserInfo() == null) {
                return;
            }
            StringUtils2.loadImage(infoResponse.getUserInfo().getUserLogoUrl(), userAvatar, R.drawable.ic_launcher);
            FundUserInfoData.UserInfo userInfo = infoResponse.getUserInfo();
            // An empty name clears the field instead of keeping the logged-out placeholder.
            if (!TextUtils.isEmpty(userInfo.getUserName())) {
                userNameView.setText(userInfo.getUserName());
            } else {
                userNameView.setText("");
            }


            userPhoneView.setText(userInfo.getSlogan());
            userCountView.setText(userInfo.getInterestedNumber() + "关注");
            fansCountView.setText(userInfo.getFollowerNumber() + "粉丝");
            // %d needs an integral niu point, otherwise format throws. Locale.CHINA fixes the
            // digit style.
            niubaoValueView.setText(String.format(Locale.CHINA,"%d", infoResponse.getUserInfo().getNiuPoint()));

        }
        if (infoResponse == null) {
            return;
        }
        // A null or empty banner list only hides the banner. bannerList keeps its earlier entries.
        if(infoResponse.getBanner() == null || infoResponse.getBanner().size()==0) {
            bannerView.setVisibility(View.GONE);
        }else{
            bannerView.setVisibility(View.VISIBLE);
            // The list object given to setPages is cleared and refilled in place rather than
            // replaced.
            bannerList.clear();
            bannerList.addAll(infoResponse.getBanner());
            bannerView.a();
        }

    }
    public void finishRefresh() {
        refreshLayout.g();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_user_layout;
    }
}
