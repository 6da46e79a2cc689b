/*
 * Shows a user's profile page. The user ID and name from the launching intent drive a person-page
 * request, and its response fills the header counts, description, avatar and follow button. When
 * the user has at least one trade account, that response also builds a two-tab pager. Every
 * response comes back through updateViewData, keyed by request ID. The follow button keeps the
 * current relation string in its view tag, so a click picks an add or del request, and the
 * relation request that follows refreshes the label; responses not handled here go to the tab
 * fragment that owns them.
 */
package com.talrevel.stock.strategy.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import json2.PersonDataParser;
import json2.UserDataParser;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.entity.PersonData;
import com.talrevel.stock.data.entity.TradeAccountData;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CircleImageView;

import app.trade.fragment.TradeVirtualFragment;
import app.trade.fragment.UserTopicListFragment;

import util3.DensityUtils;
import util3.StringUtils2;

public class StrategyRankUserActivity extends SystemBasicSubActivity {

    /**
     * Read from the intent extras in getIntentExtraData before any request is sent; userId
     * identifies the profile in every navigation and follow call.
     */
    private String userId, userName;
    /**
     * Set from the first trade account of the person response, before bindPersonData runs, so the
     * strategy tab fragment is created with it.
     */
    private String accountId;

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.backImg)
    ImageView mBackImg;
    @BindView(R.id.titleTv)
    TextView mTitleTv;
    @BindView(R.id.avatarImg)
    CircleImageView mAvatarImg;
    @BindView(R.id.tv_others_mystock)
    TextView mTvOthersMystock;
    @BindView(R.id.tv_others_focus)
    TextView mTvOthersFocus;
    @BindView(R.id.tv_others_fans)
    TextView mTvOthersFans;
    @BindView(R.id.ll_others)
    LinearLayout mLlOthers;
    @BindView(R.id.descTv)
    TextView mDescTv;
    @BindView(R.id.btn_others_focus)
    Button btnOthersFocus;
    @BindView(R.id.btn_others_messages)
    Button mBtnOthersMessages;
    @BindView(R.id.ll_others_action)
    LinearLayout mLlOthersAction;

    /**
     * The array length sets the pager's page count; position 0 is the strategy tab and position 1
     * the topic list tab.
     */
    private static final String[] tabTitles = new String[]{"投资策略", "动态"};

    private TabPagerAdapter pagerAdapter;
    /**
     * Created lazily by the adapter and kept here so updateViewData can route responses to them;
     * each stays null until the pager first asks for its page.
     */
    private TradeVirtualFragment strategyFragment;
    private UserTopicListFragment dynamicFragment;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context, because starting an activity
     * from such a context without it fails.
     */
    public static final void start(Context context, String userID, String userName) {
        Intent i = new Intent(context, StrategyRankUserActivity.class);
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("userID", userID);
        i.putExtra("userName", userName);
        context.startActivity(i);
    }

    public void getIntentExtraData() {
        userId = getIntent().getStringExtra("userID");
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be bound before initViews touches them, and the extras must be
        // read before loadUserData uses userId.
        ButterKnife.bind(this);
        getIntentExtraData();
        loadUserData();
        initViews();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.strategy_rank_user_activity);
    }

    @Override
    protected void updateViewData(int requestId, String result) {
        // Request 50 is the person-page request sent by loadUserData, 46 is the follow add/del
        // sent by onFocusClicked, and 68 is the relation query sent after 46 completes.
        if (requestId == 50) {
            PersonData data = PersonDataParser.parsePersonData(result);
            if (data == null) {
                return;
            }
            // Only the first account is used; with an empty list accountId stays null and
            // bindPersonData builds no pager.
            if (!data.getAccountList().isEmpty()) {
                TradeAccountData accountData = data.getAccountList().get(0);
                accountId = accountData.getAccountID();
            }
            // bindPersonData first applies data.getState() to the follow button, then a non-null
            // friend relation overrides it.
            bindPersonData(data);
            FriendData friendData = data.getFriendData();
            if (friendData != null) {
                setFocusBtn(friendData.getRelation());
            }
        } else if (requestId == 46) {
            UserData userData = UserDataParser.parseUserData(result);
            if(userData == null) {
                return;
            }
            // The new relation is fetched with request 68 rather than assumed from the add/del
            // that was sent.
            ToastTool.showToast(userData.getMessage());
            AppNavigator.requestOperate(68,"",userId);
        } else if (requestId == 68) {
            FriendData friendData = UserDataParser.parseFriendData(result);
            if(friendData == null) {
                return;
            }
            setFocusBtn(friendData.getRelation());
        } else if (requestId == 303 || requestId == 473) {
            if (dynamicFragment != null) dynamicFragment.updateViewData(requestId, result);
        } else {
            if (strategyFragment != null) strategyFragment.updateViewData(requestId, result);
        }

    }

    /**
     * Relation "1" or "2" counts as followed and any other non-null value shows the follow label.
     * The relation is stored as the button tag, which onViewClick reads back; null leaves both the
     * text and the tag unchanged.
     */
    public void setFocusBtn(String relation) {
        if (relation == null) {
            return;
        }
        if (relation.equals("1") || relation.equals("2")) {
            btnOthersFocus.setText("已关注");
        } else {
            btnOthersFocus.setText("+关注");
        }
        btnOthersFocus.setTag(relation);
    }

    private void initViews() {
        mTitleTv.setText(userName + "");
        // The default tag "0" reads as not followed, so a click before any response sends an add
        // request.
        btnOthersFocus.setTag("0");
        mBackImg.setOnClickListener(clickListener);
        mTvOthersMystock.setOnClickListener(clickListener);
        mTvOthersFocus.setOnClickListener(clickListener);
        mTvOthersFans.setOnClickListener(clickListener);
        btnOthersFocus.setOnClickListener(clickListener);
        mBtnOthersMessages.setOnClickListener(clickListener);
        // Follow and message actions are hidden on the viewer's own profile.
        if (UserManager.isCurrentUser(userId)) {
            mLlOthersAction.setVisibility(View.GONE);
        } else {
            mLlOthersAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Description: 绑定用户数据
     */
    private void bindPersonData(PersonData data) {
        // The adapter is created once, and only when an account exists, because the strategy tab
        // needs accountId; later responses only refresh the header.
        if (pagerAdapter == null && !data.getAccountList().isEmpty()) {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            mTabs.setupWithViewPager(mViewPager);
            DensityUtils.initTabLayout(mTabs, 2, 60);
        }
        mTitleTv.setText(userName + "");
        mTvOthersMystock.setText("自选 " + data.getTotalStock());
        mTvOthersFocus.setText("关注 " + data.getInterestedNum());
        mTvOthersFans.setText("粉丝 " + data.getFollowNum());
        // VIP info takes precedence over the slogan; if both are empty the description keeps its
        // previous text.
        if (StringUtils2.isEmpty(data.getVipInfo())) {
            if (!StringUtils2.isEmpty(data.getSlogan())) {
                mDescTv.setText(data.getSlogan());
            }
        } else {
            mDescTv.setText(data.getVipInfo());
        }
        StringUtils2.loadImage(data.getLogoPhoneUrl(), mAvatarImg, R.drawable.user_male);
        // Captured in a local so the click lambda uses this response's URL; each bind replaces the
        // avatar listener.
        String userLogoLargeUrl = data.getUserLogoUrlLarge();
        mAvatarImg.setOnClickListener((v) -> {
            onAvatarClick(userLogoLargeUrl, v);
        });
        setFocusBtn(data.getState());
    }

    /**
     * Description: 加载用户数据
     */
    private void loadUserData() {
        // Sends request 50, whose response returns through updateViewData.
        AppNavigator.openPersonPage(50,userId,userName,false);
    }

    private View.OnClickListener clickListener = v -> {
        onViewClick(v);
    };

    /**
     * Description: 头像点击事件
     */
    private void onAvatarClick(String userLogoLargeUrl, View v) {
        // Tapping your own avatar opens settings; tapping another user's avatar shows the large
        // image in a single-item preview.
        if (UserManager.isCurrentUser(userId)) {
            AppNavigator.openUserSetting(67,userId,true);
        } else {
            String url = "" + userLogoLargeUrl;
            StringUtils2.showImagePreview(0, new String[]{url}, this);
        }
    }

    private void onViewClick(View v) {
        if (v.getId() == R.id.btn_others_focus) {
            // The tag holds the last relation set by setFocusBtn, or "0" from initViews.
            String relation = (String) v.getTag();
            onFocusClicked(relation);
        } else if (v.getId() == R.id.tv_others_mystock) {
            AppNavigator.openMyStock(userId, 1, true);
        } else if (v.getId() == R.id.tv_others_focus) {
            // Follows and fans open the same list call, differing only in the third argument, 2 or
            // 3.
            AppNavigator.openFriendList(61,userId,2,1,true);
        } else if (v.getId() == R.id.tv_others_fans) {
            AppNavigator.openFriendList(61,userId,3,1,true);
        } else if (v.getId() == R.id.btn_others_messages) {
            // A true result stops here, so the talk record list opens only when checkLoginOrBind
            // returns false.
            if(UserManager.checkLoginOrBind(this)) {
                return;
            }
            AppNavigator.openTalkRecordList(1,userId,userName,true);
        } else if (v.getId() == R.id.backImg) {
            onBackPressed();
        }
    }

    /**
     * Description: 关注按钮点击事件
     */
    public void onFocusClicked(String relation) {
        // Followed relations send del and anything else, including null, sends add; both use
        // request 46, so the response shows a toast and then queries the relation again.
        if ("1".equals(relation) || "2".equals(relation)) {
            AppNavigator.requestOperate(46,"del", userId);
        } else {
            AppNavigator.requestOperate(46,"add", userId);
        }
    }

    /**
     * An inner class, so getItem can read userId and accountId and cache fragments in the
     * activity's fields.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the page's fragment is not already in
            // the manager; caching keeps the same instance that updateViewData routes to.
            if (position == 0) {
                if (strategyFragment == null) {
                    strategyFragment = TradeVirtualFragment.newInstance(userId, accountId);
                }
                return strategyFragment;
            } else {
                if (dynamicFragment == null) {
                    dynamicFragment = UserTopicListFragment.newInstance(userId);
                }
                return dynamicFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position is in 0..getCount()-1, so it always indexes tabTitles within bounds.
            return tabTitles[position];
        }
    }

}
