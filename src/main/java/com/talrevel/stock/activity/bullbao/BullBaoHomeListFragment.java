/*
 * Drives a points home screen built as one list. A header holds the user's totals, a seven-column
 * daily sign-in strip, a banner grid and a two-tab selector, and the rows below show either tasks
 * or gifts. onFirstVisible builds the title bar, list, header, refresh listener and bus
 * subscriptions. Resume, pull-to-refresh, some bus events and some tab switches call refreshData,
 * which sends the home request for the header and the list request for the current tab. The
 * listType field is shared state: it picks the list endpoint, the cache a response fills and the
 * layout of every row. List responses refill displayItems, the backing list of groupAdapter, while
 * list scroll-state events slide and shake a bottom ad.
 */
package com.talrevel.stock.activity.bullbao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.BullBaoItemData;
import com.talrevel.stock.data.entity.BullBaoListResponse;
import com.talrevel.stock.data.entity.BullBaoResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.data.manager.SkipService;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.BullBaoRuleDialog;
import com.talrevel.stock.ui.component.BullBaoSignDialog;
import com.talrevel.stock.ui.component.BullBaoTipsDialog;
import com.talrevel.stock.ui.component.NoTransViewPager;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenvalor.xcomponentlib.ximageview.RatioImageView;

import network.ApiRequests;
import app.color.QuoteFormatter;
import app.ui2.StatusBarHelper;
import app.ui.util.DensityUtil;
import util3.StringUtils2;
import util.json.JsonUtils;
import span.SpanBuilder;
import bus.MessageBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BullBaoHomeListFragment extends BaseFragment2 implements OnRefreshListener {
    /**
     * Selected tab, where 0 is tasks and 1 is gifts. It is read from arguments and changed by tab
     * selection. It also serves as the view type of every row.
     */
    private int listType;

    /**
     * Puts the initial tab into the fragment arguments, and initView reads it back from there.
     */
    public static BullBaoHomeListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("listType", type);
        BullBaoHomeListFragment fragment = new BullBaoHomeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bullbao_list_fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Without arguments listType keeps its default of 0, the tasks tab.
        if (getArguments() != null) {
            listType = getArguments().getInt("listType");
        }
    }

    /**
     * Builds the title bar, the status bar, the list with its header, the refresh listener and the
     * bus subscriptions. initList must run before anything touches headerHolder or groupAdapter,
     * because both are created inside it.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        titleName.setText("赚牛宝");
        titleName.setTextColor(ContextCompat.getColor(getContext(), R.color.NC1));
        titleName.setTextSize(18);

        Drawable rightDraw = ContextCompat.getDrawable(getContext(), R.drawable.bull_home_titlebar_black_helpicon);
        titleName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDraw, null);
        titleName.setCompoundDrawablePadding(DensityUtil.dpToPxInt(8));
        // Tapping the title opens the rule dialog. The dialog shows nothing until a home response
        // has filled ruleText.
        titleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDialog();
            }
        });

        // The share slot is made visible but opens the record screen, and the back button finishes
        // the hosting activity.
        titleShareBtn.setVisibility(View.VISIBLE);
        titleBackBtn.setOnClickListener(this::onBackClicked);
        titleShareBtn.setOnClickListener(BullBaoHomeListFragment::onShareClicked);
        StatusBarHelper.setTransparent(getActivity());
        // Skin mode 1 gets light status-bar icons and the white history icon. Any other mode gets
        // dark icons and the black icon.
        if (MyApplication.SKIN_MODE == 1) {
            StatusBarHelper.setLightStatusBar(getActivity());
            titleShareImg.setImageResource(R.drawable.titlebar_white_history);
        } else {
            StatusBarHelper.setDarkStatusBar(getActivity());
            titleShareImg.setImageResource(R.drawable.bull_home_titlebar_black_jilu);
        }
        // Sizes the placeholder view under the transparent status bar so the content starts below
        // it.
        StatusBarHelper.adjustStatusBarInsert(rootView.findViewById(R.id.statusBarInsert), getContext());
        initList();
        initRefresh();
        registerEvents();
        closeBottomAdImage.setOnClickListener(this::onCloseBottomAd);
        // Turns list scroll state into bus posts. START is posted once per gesture and END
        // whenever the list settles. This fragment subscribes to both: START slides the bottom ad
        // almost out of place, and END slides it back and starts it shaking.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                    MessageBus.getInstance().post("LIVE_SCOLL_END", "");
                } else {
                    // Non-idle states such as dragging and settling can arrive several times in
                    // one gesture. The flag limits START to one post until the next idle.
                    if (!isScrolling) {
                        MessageBus.getInstance().post("LIVE_SCOLL_START", "");
                        isScrolling = true;
                    }

                }

            }
        });
    }

    /**
     * Reloads both the header and the list every time the fragment resumes.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        refreshData();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Sends the home and list requests independently. Their responses can arrive in either order,
     * and each one updates only its own part of the screen.
     */
    public void refreshData() {

        requestHome();
        requestList();
    }

    private void showRuleDialog() {
        // ruleText comes only from a home response. Before the first response, or when the
        // response has no rule text, a tap does nothing.
        if (TextUtils.isEmpty(ruleText)) return;
        BullBaoRuleDialog.Companion.newInstance("牛宝规则", ruleText)
                .show(baseActivity.getSupportFragmentManager(), "niuBaoRuleDialog");
    }

    /**
     * Load-more is registered with this empty callback. The whole list comes from one request, and
     * loadMoreEnd marks it finished after each response.
     */
    private static void onLoadMoreNoop() {
    }


    /**
     * This pull-to-refresh handler is the one registered on refreshLayout; onRefresh is the
     * interface method and has the same effect.
     */
    private void onRefreshRequest(RefreshLayout refreshLayout) {
        refreshData();
    }

    private void onBackClicked(View view) {
        Objects.requireNonNull(getActivity()).finish();
    }

    /**
     * Static because it uses no fragment state; it opens the record screen with argument 1.
     */
    private static void onShareClicked(View view) {
        NavigationHelper.openBullBaoRecord(1);
    }

    /**
     * Endless shake on the bottom ad, started after the ad slides back into place. It is kept in a
     * field so that closing the ad can cancel it.
     */
    Animation shakeAnimation;

    /**
     * Closing hides the ad for good here: showBottomAd and hideBottomAd both return early on a
     * GONE layout. Any running shake is cancelled first so the animation does not keep running on
     * a hidden view.
     */
    private void onCloseBottomAd(View view) {
        if (bottomAdLayout.getVisibility() == View.GONE) return;
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
            bottomAdLayout.clearAnimation();
        }
        adHidden = true;
        bottomAdLayout.setVisibility(View.GONE);
    }


    /**
     * Two empty placeholder fragments back the pager so the tab segment has pages to bind to. The
     * visible tab content is the outer list, not these pages.
     */
    private List<Fragment> tabFragments = new ArrayList<>(2);
    /**
     * Pager titles indexed by tab position, so this array needs at least as many entries as
     * tabFragments.
     */
    public static final String[] TAB_TITLES = new String[]{"赚牛宝", "兑好礼"};
    /**
     * Rows currently shown. The list is handed to TaskGroupAdapter when it is built, and
     * showFlatList and showTreeList refill it in place before notifying the adapter.
     */
    private List<BullBaoItemData> displayItems = new ArrayList<>();

    /**
     * Inflates the header and adds it to groupAdapter, so groupAdapter must already exist. It then
     * wires the sign grid, the invite button and the tabs. The header takes adapter position 0, so
     * data rows start at position 1.
     */
    private void initHeader() {
        View headerView = getLayoutInflater().inflate(R.layout.header_bull_bao_home, null);
        groupAdapter.addHeaderView(headerView);
        headerHolder = new HeaderViewHolder(headerView);
        // Seven columns place the sign-in days as one row per seven entries.
        GridLayoutManager signLayoutManager = new GridLayoutManager(getActivity(), 7);
        headerHolder.signRecyclerView.setLayoutManager(signLayoutManager);
        signAdapter = new SignAdapter();
        headerHolder.signRecyclerView.setAdapter(signAdapter);
        headerHolder.invite_friends_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the invite screen with argument 0. Task type 2 uses the same argument, and
                // task type 9 uses 1.
                NavigationHelper.openBullBaoInvite(0);
            }
        });
        initTabs();

    }

    /**
     * Holds the header's views. ButterKnife fills the fields through the generated binding when
     * the holder is constructed.
     */
    protected class HeaderViewHolder {
        @BindView(R.id.tv_username)
        TextView tv_username;
        @BindView(R.id.xbtnSign)
        SuperButton xbtnSign;
        @BindView(R.id.tv_left1)
        TextView tv_left1;
        @BindView(R.id.tv_left2)
        TextView tv_left2;
        @BindView(R.id.tv_right1)
        TextView tv_right1;
        @BindView(R.id.tv_right2)
        TextView tv_right2;
        @BindView(R.id.tv_sign_tips)
        TextView tv_sign_tips;
        @BindView(R.id.signRecyclerView)
        RecyclerView signRecyclerView;
        @BindView(R.id.tabSegment)
        TabSegment tabSegment;
        @BindView(R.id.bottomPager)
        NoTransViewPager bottomPager;
        @BindView(R.id.invite_friends_btn)
        SuperButton invite_friends_btn;
        @BindView(R.id.bannerRecyclerView)
        RecyclerView bannerRecyclerView;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Created in initHeader. handleHomeResponse and initTabs use it without a null check, so a
     * home response must not be handled before initList has run.
     */
    HeaderViewHolder headerHolder;

    /**
     * Order matters here: the adapter and layout manager are set before initHeader, because
     * initHeader adds the header to groupAdapter.
     */
    private void initList() {
        groupAdapter = new TaskGroupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        recyclerView.setAdapter(groupAdapter);
        // The no-op callback keeps the adapter's load-more footer machinery active, and each list
        // response ends it.
        groupAdapter.setOnLoadMoreListener(BullBaoHomeListFragment::onLoadMoreNoop, recyclerView);
        initHeader();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this::onRefreshRequest);
    }

    /**
     * Subscribes this fragment to five bus events. The sign-success event refreshes only when its
     * payload equals the check-in type converted to a string, while the home-receive event always
     * refreshes. The three scroll and finish events are sticky, and each handler removes its
     * stored sticky event before acting on it.
     */
    private void registerEvents() {
        MessageBus.getInstance().subscribe(this, "BULL_BAO_SIGN_SUCCESS", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                if (String.valueOf(BullBaoSignDialog.Companion.getTypeCheckIn()).equals(s))
                    refreshData(); //签到成功消息
            }
        });

        MessageBus.getInstance().subscribe(this, "BULL_BAO_HOME_RECEIVE", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                refreshData();
            }
        });
        MessageBus.getInstance().subscribeSticky(this, "LIVE_SCOLL_START", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                MessageBus.getInstance().removeSticky("LIVE_SCOLL_START", String.class);
                showBottomAd();
            }
        });
        MessageBus.getInstance().subscribeSticky(this, "LIVE_SCOLL_END", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                MessageBus.getInstance().removeSticky("LIVE_SCOLL_END", String.class);
                hideBottomAd();
            }
        });
        // Ends the bottom ad: it drops any running animation and hides the layout at once, without
        // setting adHidden.
        MessageBus.getInstance().subscribeSticky(this, "LIVE_GETGOLD_FINISH", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                MessageBus.getInstance().removeSticky("LIVE_GETGOLD_FINISH", String.class);
                bottomAdLayout.clearAnimation();
                bottomAdLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The pager cannot be swiped and keeps both pages alive. Switching tabs swaps the outer list
     * through the listener rather than changing page content. selectTab(listType) applies the
     * initial tab before the listener is added, so that call cannot trigger a reload.
     */
    private void initTabs() {
        tabFragments.add(new Fragment());
        tabFragments.add(new Fragment());
        headerHolder.bottomPager.setNoScroll(true);
        headerHolder.bottomPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        headerHolder.bottomPager.setOffscreenPageLimit(2);

        // Tab text colors are set twice, first through the default colors and then through
        // setTextColors, and the later call sets its own pair.
        headerHolder.tabSegment.setDefaultNormalColor(Color.parseColor("#878790"));
        headerHolder.tabSegment.setDefaultSelectedColor(QuoteFormatter.getColorById(R.color.C1));
        headerHolder.tabSegment.setMode(1);
        headerHolder.tabSegment.setTypefaceProvider(new TabSegment.TabSegmentStyle() {
            @Override
            public boolean isSelectedBold() {
                return false;
            }

            @Override
            public boolean isNormalBold() {
                return true;
            }
        });
        headerHolder.tabSegment.setTextColors(ContextCompat.getColor(headerHolder.tabSegment.getContext(), R.color.C9),
                ContextCompat.getColor(headerHolder.tabSegment.getContext(), R.color.divider));
        headerHolder.tabSegment.setupWithViewPager(headerHolder.bottomPager, true, false);
        headerHolder.tabSegment.selectTab(listType);
        // A tab switch updates listType first, then shows that tab's cache if it holds rows, or
        // reloads otherwise. For example, the first switch to gifts finds giftCache empty and
        // calls refreshData, which requests the gift list because listType is already 1.
        headerHolder.tabSegment.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                listType = index;
                if (listType == 1) {
                    if (StringUtils2.isEmptyList(giftCache)) {
                        refreshData();
                    } else {
                        showFlatList(giftCache);
                    }
                } else {
                    if (StringUtils2.isEmptyList(taskCache)) {
                        refreshData();
                    } else {
                        showTreeList(taskCache);
                    }
                }
            }
        });

    }

    /**
     * Serves the placeholder pages and their titles. getCount follows tabFragments, and each
     * position indexes both lists.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }

    SignAdapter signAdapter;


    /**
     * Fills the header from a home response. The refresh spinner stops first, even for a null
     * response. The expiring-points tip shows only when the monthly overdue score is positive and
     * tip text exists, and it is hidden if the same text was closed before. A showrule value of 1
     * opens the rule dialog on every such response.
     */
    private void handleHomeResponse(BullBaoResponse response) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
        }
        if (null == response || null == response.getData()) return;
        if (null != response.getData() && null != response.getData().getNiubao()
                && response.getData().getNiubao().getMonthoverduescore() > 0
                && !TextUtils.isEmpty(response.getData().getNiubao().getOverduescoretext())) {
            String preTipsStr = response.getData().getNiubao().getOverduescoretext();
            // 保存提示语
            String saveTipStr = getActivity().getSharedPreferences("AdTips", Context.MODE_PRIVATE).getString("preTips", "");
            // A tip equal to the text the user last closed stays hidden, while new text shows
            // again. For example, with "A" saved and "B" received, the tip shows, and closing it
            // saves "B".
            if (TextUtils.equals(preTipsStr, saveTipStr)) {
                tv_ad_layout.setVisibility(View.GONE);
            } else {
                tv_ad_layout.setVisibility(View.VISIBLE);
                tv_ad_tips.setText(preTipsStr);
                ad_tips_close.setOnClickListener(view -> dismissAdTips(preTipsStr, view));
            }
        } else {
            tv_ad_layout.setVisibility(View.GONE);
        }
        // ruleText is replaced only when niubao data is present, so a response without it keeps
        // the previous rule text.
        if (response.getData().getNiubao() != null) {
            ruleText = response.getData().getNiubao().getPointrule();
            if (response.getData().getNiubao().getShowrule() == 1) {
                showRuleDialog();
            }
        }
        if (response.getData().getNiubao() != null) {
            headerHolder.tv_username.setText(response.getData().getNiubao().getUsername());
            headerHolder.tv_left1.setText(response.getData().getNiubao().getTotalscore());
            headerHolder.tv_right1.setText(response.getData().getNiubao().getTodayscore());
        }
        // The unsigned label is set here and then overwritten below according to todaysign.
        headerHolder.xbtnSign.setText("签到");
        headerHolder.tv_sign_tips.setText(response.getData().getSignindays());
        signItems = response.getData().getList();
        signAdapter.replaceData(signItems);
        // If not signed today, the button is clickable with a dark fill. If already signed, it is
        // not clickable and shows the signed label on a yellow fill.
        if (!response.getData().isTodaysign()) {
            headerHolder.xbtnSign.setClickable(true);
            headerHolder.xbtnSign.setText("签到");
            headerHolder.xbtnSign.setTextColor(QuoteFormatter.getColorById(R.color.C9));
            headerHolder.xbtnSign.setSolidColor(Color.parseColor("#454750")).setStrokeColor(Color.parseColor("#202430")).update();
        } else {
            headerHolder.xbtnSign.setClickable(false);
            headerHolder.xbtnSign.setText("已签到");
            headerHolder.xbtnSign.setTextColor(QuoteFormatter.getColorById(R.color.C9));
            headerHolder.xbtnSign.setSolidColor(Color.parseColor("#F2CD21")).setStrokeColor(Color.parseColor("#E8AA00")).update();
        }
        // The listener captures this response, so a tap checks the todaysign flag from the latest
        // home response.
        headerHolder.xbtnSign.setOnClickListener(v -> onSignClicked(response, v));

        setupBanner(response.getData().getBanner());

    }

    /**
     * Rule text from the last home response that carried niubao data. showRuleDialog shows nothing
     * while it is empty.
     */
    private String ruleText;

    /**
     * Opens the check-in dialog only if the captured response says the user has not signed today.
     * A later sign-success event carrying the check-in type then refreshes the screen.
     */
    private void onSignClicked(BullBaoResponse response, View view) {
        if (!response.getData().isTodaysign()) {
            NavigationHelper.showSignDialog(getActivity(), BullBaoSignDialog.Companion.getTypeCheckIn());
        }
    }

    /**
     * Hides the tip and stores its text, so handleHomeResponse keeps an identical tip hidden on
     * later loads.
     */
    private void dismissAdTips(String preTipsStr, View view) {
        tv_ad_layout.setVisibility(View.GONE);
        getActivity().getSharedPreferences("AdTips", Context.MODE_PRIVATE).edit().putString("preTips", preTipsStr).apply();

    }

    /**
     * signItems holds the last sign-strip data. taskCache and giftCache hold the last non-empty
     * list for each tab, so switching tabs can redraw without a request.
     */
    List<BullBaoItemData> signItems = new ArrayList<>();
    List<BullBaoItemData> taskCache = new ArrayList<>();
    List<BullBaoItemData> giftCache = new ArrayList<>();
    private TaskGroupAdapter groupAdapter;

    /**
     * Handles the list for the current tab. A null or empty list leaves the caches and
     * displayItems untouched, so the previous rows stay on screen. Otherwise it replaces that
     * tab's cache and rebuilds the rows. In both cases load-more is then marked ended.
     */
    private void handleListResponse(String response) {
        List<BullBaoItemData> list;
        if (listType == 1) {
            list = (JsonUtils.fromJson2(response, BullBaoListResponse.class)).getData();
        } else {
            list = (JsonUtils.fromJson2(response, BullBaoListResponse.class)).getData();
        }
        if (null == list || list.size() == 0) {
            //没有数据
            groupAdapter.loadMoreComplete();
        } else {
            if (listType == 0) {
                taskCache.clear();
                taskCache.addAll(list);
            } else {
                giftCache.clear();
                giftCache.addAll(list);
            }
            // When no rows were shown yet, the refresh spinner is also stopped here. Both branches
            // complete the pending load-more.
            if (StringUtils2.isEmptyList(displayItems)) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
                groupAdapter.loadMoreComplete();
            } else {
                groupAdapter.loadMoreComplete();
            }
            if (listType == 1) {
                showFlatList(list);
            } else {
                showTreeList(list);
            }
        }
        // Runs for both empty and non-empty results, telling the adapter there is nothing more to
        // load.
        groupAdapter.loadMoreEnd(true);
    }

    /**
     * On the gift tab each group becomes one row, and its cards are laid out inside that row.
     */
    private void showFlatList(List<BullBaoItemData> list) {
        displayItems.clear();
        displayItems.addAll(list);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Flattens task groups: every template of every group becomes one row. Only a group's first
     * template carries the group's task name as treeTitle, which the adapter draws as a section
     * header. For example, group A with t1 and t2 plus group B with t3 gives rows t1 ("A"), t2
     * (""), t3 ("B"). The titles are written into the template objects themselves, so showing the
     * cache again gives the same result.
     */
    private void showTreeList(List<BullBaoItemData> list) {
        displayItems.clear();
        for (int i = 0; i < list.size(); i++) {
            BullBaoItemData item = list.get(i);
            List<BullBaoItemData> small = new ArrayList<>();
            for (int k = 0; k < item.getTemplates().size(); k++) {
                BullBaoItemData template = item.getTemplates().get(k);
                if (k == 0) {
                    template.setTreeTitle(item.getTaskname());
                } else {
                    template.setTreeTitle("");
                }
                small.add(template);
            }
            displayItems.addAll(small);
        }
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * After a claim request, success shows the interactive dialog with the item's score, and
     * failure shows the server message as a toast. Both outcomes reload the header and the list.
     */
    private void handleRedeemResult(BullBaoItemData item, BullBaoResponse response) {
        if (response.isSuccess()) {
            BullBaoSignDialog.Companion.newInstance(BullBaoSignDialog.Companion.getTypeInteractive(), item.getScore(), response)
                    .show(baseActivity.getSupportFragmentManager(), "dialog");
            refreshData();
        } else {
            ToastTool.showToast(response.getMessage());
            refreshData();
        }
    }

    /**
     * Requests the header data with the user token, and tracks the call in mDisposables.
     */
    private void requestHome() {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("userToken", UserSession.getUserToken()));

        mDisposables.add(ApiRequests.request(752, params, BullBaoResponse.class, this::handleHomeResponse));
    }

    /**
     * The endpoint depends on the tab: listType 0 uses 787 and any other value uses 875. The type
     * parameter is sent as well.
     */
    private void requestList() {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("userToken", UserSession.getUserToken()));
        params.add(new KeyValueData("type", listType));

        // A response for a tab that is no longer selected is dropped.
        final int requestedType = listType;
        mDisposables.add(ApiRequests.requestString(listType == 0 ? 787 : 875, params, response -> {
            if (requestedType == listType) handleListResponse(response);
        }));
    }

    /**
     * Claims the reward for one task by its assignment id. handleRedeemResult receives the result
     * and refreshes the whole screen either way.
     */
    private void requestSignTask(BullBaoItemData item) {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("userToken", UserSession.getUserToken()));
        params.add(new KeyValueData("assignId", item.getAssignmentid()));

        ApiRequests.requestWithFirst(true, false, 788, params, BullBaoResponse.class,
                response -> handleRedeemResult(item, response));
    }

    /**
     * Builds a two-column banner grid only when the list has entries. With a null or empty list,
     * whatever adapter was set before stays in place. A new adapter is created on every home
     * response that has banners.
     */
    private void setupBanner(List<ADLinkData> banner) {
        if (!StringUtils2.isEmptyList(banner)) {

            BannerAdapter bannerAdapter = new BannerAdapter(banner);
            headerHolder.bannerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            headerHolder.bannerRecyclerView.setNestedScrollingEnabled(true);
            headerHolder.bannerRecyclerView.setAdapter(bannerAdapter);
            ((SimpleItemAnimator) headerHolder.bannerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }


    /**
     * Draws each sign-in day cell from its status and day index. Statuses "0", "1" and "2" each
     * pick a label icon and a packet image, and any other status hides the label. Day 2, and day 7
     * in the last branch, shows a gift bag with the top tip text instead of the score text under
     * the packet.
     */
    private class SignAdapter extends BaseQuickAdapter<BullBaoItemData, BaseViewHolder> {


        SignAdapter() {
            super(R.layout.item_bull_bao_sign);
        }

        @Override
        protected void convert(BaseViewHolder helper, BullBaoItemData item) {
            // The score is written to both text views, and visibility decides which one is seen.
            ImageView iv_status = helper.getView(R.id.iv_status);
            ImageView iv_redpack = helper.getView(R.id.iv_redpack);
            TextView tv_redpack = helper.getView(R.id.tv_redpack);
            TextView tv_toptips = helper.getView(R.id.tv_toptips);
            TextView tv_time = helper.getView(R.id.tv_time);

            tv_redpack.setText(item.getScore());
            tv_toptips.setText(item.getScore());
            // The label is the day index followed by a day suffix; for example, index 3 gives
            // "3天".
            tv_time.setText(item.getIndex() + "天");

            if ("0".equals(item.getStatus())) {
                if (2 == item.getIndex()) {
                    tv_toptips.setVisibility(View.VISIBLE);
                    tv_redpack.setVisibility(View.GONE);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.drawable.redpacket_gray_label);
                    iv_redpack.setImageResource(R.drawable.niubao_giftbag_gray);
                    tv_redpack.setTextColor(Color.parseColor("#ffffff"));

                } else {
                    tv_toptips.setVisibility(View.GONE);
                    tv_redpack.setVisibility(View.VISIBLE);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.drawable.redpacket_gray_label);
                    iv_redpack.setImageResource(R.drawable.redpacket_gray);
                    tv_redpack.setTextColor(Color.parseColor("#dadada"));

                }
            } else if ("1".equals(item.getStatus())) {
                if (2 == item.getIndex()) {
                    tv_toptips.setVisibility(View.VISIBLE);
                    tv_redpack.setVisibility(View.GONE);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.drawable.redpacket_get_label);
                    iv_redpack.setImageResource(R.drawable.niubao_giftbag);
                    tv_redpack.setTextColor(Color.parseColor("#feeb78"));

                } else {
                    tv_toptips.setVisibility(View.GONE);
                    tv_redpack.setVisibility(View.VISIBLE);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.drawable.redpacket_get_label);
                    iv_redpack.setImageResource(R.drawable.redpacket_get);
                    tv_redpack.setTextColor(Color.parseColor("#ffe270"));

                }
            } else if ("2".equals(item.getStatus())) {
                if (2 == item.getIndex()) {
                    tv_toptips.setVisibility(View.VISIBLE);
                    tv_redpack.setVisibility(View.GONE);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.drawable.redpacket_hint_label);
                    iv_redpack.setImageResource(R.drawable.niubao_giftbag);
                    tv_redpack.setTextColor(Color.parseColor("#feeb78"));

                } else {
                    tv_toptips.setVisibility(View.GONE);
                    tv_redpack.setVisibility(View.VISIBLE);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.drawable.redpacket_hint_label);
                    iv_redpack.setImageResource(R.drawable.redpacket_cannotget);
                    tv_redpack.setTextColor(Color.parseColor("#feeb78"));

                }
            } else {
                // For a status outside "0" to "2", the label is made INVISIBLE rather than GONE,
                // so the cell keeps its layout space.
                if (2 == item.getIndex()) {
                    tv_toptips.setVisibility(View.VISIBLE);
                    tv_redpack.setVisibility(View.GONE);
                    iv_status.setVisibility(View.INVISIBLE);
                    iv_redpack.setImageResource(R.drawable.niubao_giftbag);
                    tv_redpack.setTextColor(Color.parseColor("#feeb78"));

                } else if (7 == item.getIndex()) {
                    tv_toptips.setVisibility(View.VISIBLE);
                    tv_redpack.setVisibility(View.GONE);
                    iv_status.setVisibility(View.INVISIBLE);
                    iv_redpack.setImageResource(R.drawable.niubao_giftbag);
                    tv_redpack.setTextColor(Color.parseColor("#feeb78"));
                } else {
                    tv_toptips.setVisibility(View.GONE);
                    tv_redpack.setVisibility(View.VISIBLE);
                    iv_status.setVisibility(View.INVISIBLE);
                    iv_redpack.setImageResource(R.drawable.redpacket_cannotget);
                    tv_redpack.setTextColor(Color.parseColor("#feeb78"));

                }

            }


        }
    }


    /**
     * The single outer list adapter. A row's type comes from listType, not from the item, so every
     * row uses the task layout on tab 0 and the gift layout on tab 1. displayItems must therefore
     * match the tab whenever listType changes.
     */
    private class TaskGroupAdapter extends BaseMultiItemQuickAdapter<BullBaoItemData, BaseViewHolder> {


        public TaskGroupAdapter() {
            super(displayItems);
            addItemType(0, R.layout.item_bull_bao_home_task);
            addItemType(1, R.layout.item_bull_bao_home_gift);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BullBaoItemData item) {
            if (item == null) return;
            // The layout position counts the header at 0, so data rows run from 1 to
            // getData().size(), and comparing with size finds the last row. For example, with
            // three rows at positions 1, 2 and 3 and a size of 3, only position 3 shows the bottom
            // decoration.
            final int position = helper.getLayoutPosition();
            if (helper.getItemViewType() == 0) {
                View top_banner = helper.getView(R.id.top_banner);
                View bottom_banner = helper.getView(R.id.bottom_banner);
                TextView tv_list_title = helper.getView(R.id.tv_list_title);
                TextView tv_gold_num = helper.getView(R.id.tv_gold_num);
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView xbtnRight = helper.getView(R.id.xbtnRight);


                if (position == getData().size()) {
                    bottom_banner.setVisibility(View.VISIBLE);
                } else {
                    bottom_banner.setVisibility(View.GONE);
                }
                // Only the first template of each group has a non-empty treeTitle, set in
                // showTreeList, so the section header appears once per group.
                if (StringUtils2.isEmptyString(item.getTreeTitle())) {
                    top_banner.setVisibility(View.GONE);
                    tv_list_title.setVisibility(View.GONE);
                } else {
                    top_banner.setVisibility(View.VISIBLE);
                    tv_list_title.setVisibility(View.VISIBLE);
                    tv_list_title.setText(item.getTreeTitle());

                }
                tv_name.setText(item.getTemplatename());
                tv_content.setText(item.getTemplatedescription());
                if (StringUtils2.isEmptyString(item.getButton())) {
                    xbtnRight.setVisibility(View.GONE);
                } else {
                    xbtnRight.setVisibility(View.VISIBLE);
                    xbtnRight.setText(item.getButton());
                }
                // The score gets a leading plus sign; for example, a score of 20 shows "+20".
                tv_gold_num.setText(MessageFormat.format("+{0}", item.getScore()));
                // The default coin icon and color are set on every bind, so a recycled view that
                // last showed the grey completed state is reset.
                Drawable drawableLeft = getResources().getDrawable(R.drawable.cattle_coin);//左
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tv_gold_num.setCompoundDrawables(drawableLeft, null, null, null);
                tv_gold_num.setTextColor(baseActivity.getResColor(R.color.C15));
                // Record status 3 disables the button and greys the coin and score. Status 2 uses
                // the blue button, and any other status uses the default enabled button.
                if ("3".equals(item.getUserrecordstatus())) {
                    xbtnRight.setBackgroundResource(R.drawable.getbtn_n);
                    xbtnRight.setEnabled(false);
                    tv_gold_num.setTextColor(baseActivity.getResColor(com.tordevik.trade.R.color.C2));
                    Drawable drawableLeftGray = getResources().getDrawable(R.drawable.cattle_coin_gray);//左
                    drawableLeftGray.setBounds(0, 0, drawableLeftGray.getMinimumWidth(), drawableLeftGray.getMinimumHeight());
                    tv_gold_num.setCompoundDrawables(drawableLeftGray, null, null, null);

                } else if ("2".equals(item.getUserrecordstatus())) {
                    xbtnRight.setBackgroundResource(R.drawable.getbtn_blue);
                    xbtnRight.setEnabled(true);
                } else {
                    xbtnRight.setBackgroundResource(R.drawable.getbtn);
                    xbtnRight.setEnabled(true);

                }
                // The click handler looks at both the record status and the template type, as
                // described in onTaskAction.
                xbtnRight.setOnClickListener(v -> onTaskAction(item, v));
            } else if (1 == helper.getItemViewType()) {
                TextView tv_list_title = helper.getView(R.id.tv_list_title);
                RecyclerView cy_recyclerview = helper.getView(R.id.cy_recyclerview);
                View line_bottom = helper.getView(R.id.line_bottom);
                LinearLayout btn_bottom = helper.getView(R.id.btn_bottom);
                if (position == getData().size()) {
                    line_bottom.setVisibility(View.GONE);
                    btn_bottom.setVisibility(View.VISIBLE);
                } else {
                    line_bottom.setVisibility(View.VISIBLE);
                    btn_bottom.setVisibility(View.GONE);
                }
                // The title is built only when a group title exists, and a subhead is added at
                // 0.78 of the size. Without a title, setText is skipped and the view keeps its
                // previous text.
                SpanBuilder.Builder titleBuilder = null;
                if (!TextUtils.isEmpty(item.getGrouptitle())) {
                    titleBuilder = SpanBuilder.of(item.getGrouptitle());
                }
                if (titleBuilder != null && !TextUtils.isEmpty(item.getGroupsubhead())) {
                    titleBuilder.append(item.getGroupsubhead()).relativeSize(0.78f);
                }
                // A rule icon on the title marks groups that have a description. Tapping the title
                // opens that description, or does nothing when there is none.
                if (!TextUtils.isEmpty(item.getGroupdescription())) {
                    tv_list_title.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.bull_home_niubao_icon_rule), null);
                } else {
                    tv_list_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                if (titleBuilder != null)
                    tv_list_title.setText(titleBuilder.build());
                tv_list_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.getGroupdescription())) return;
                        BullBaoRuleDialog.Companion.newInstance("温馨提示", item.getGroupdescription())
                                .show(baseActivity.getSupportFragmentManager(), "ruleDialog");

                    }
                });

                // Each bind creates a new horizontal adapter and layout manager for the group's
                // cards.
                TaskListAdapter listAdapter = new TaskListAdapter(item.getTasklist());

                LinearLayoutManager layoutManager_horizontal = new LinearLayoutManager(getActivity());
                layoutManager_horizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
                cy_recyclerview.setLayoutManager(layoutManager_horizontal);
                cy_recyclerview.setNestedScrollingEnabled(true);
                cy_recyclerview.setAdapter(listAdapter);
                ((SimpleItemAnimator) cy_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

                // The footer button shown on the last gift row opens the record screen with
                // argument 2.
                btn_bottom.setOnClickListener(this::onGiftClick);
            }
        }

        /**
         * Record status 2 claims the reward at once, whatever the template type. Otherwise the
         * type picks a destination: 1 opens a user setting page, 2 and 9 open the invite screen,
         * and 11 opens the fund account step. Types 3 and 10 open the main screen on status 0, and
         * 4 and 5 open the item URL on status 0. Any other type opens the URL when its type is -1
         * and the main screen otherwise.
         */
        private void onTaskAction(BullBaoItemData item, View v) {
            if ("2".equals(item.getUserrecordstatus())) {
                requestSignTask(item);
                return;
            }
            if ("1".equals(item.getTemplatetype())) {
                AppNavigator.openUserSetting(67, UserSession.getUserId(), true);
            } else {
                if ("3".equals(item.getTemplatetype()) || "10".equals(item.getTemplatetype())) {
                    if ("0".equals(item.getUserrecordstatus())) {
                        NavigationHelper.openMainAfterBullBao(item.getTemplatetype());
                    } else if ("2".equals(item.getUserrecordstatus())) {
                        requestSignTask(item);
                    } else if ("3".equals(item.getUserrecordstatus())) {
                        return;
                    }
                } else if ("2".equals(item.getTemplatetype())) {
                    //邀请好友
                    NavigationHelper.openBullBaoInvite(0);
                } else if ("4".equals(item.getTemplatetype())) {
                    if ("0".equals(item.getUserrecordstatus())) {
                        NavigationHelper.openWebPage(item.getUrl());
                    } else if ("2".equals(item.getUserrecordstatus())) {
                        requestSignTask(item);
                    } else if ("3".equals(item.getUserrecordstatus())) {
                        return;
                    }
                } else if ("5".equals(item.getTemplatetype())) {
                    if ("0".equals(item.getUserrecordstatus())) {
                        NavigationHelper.openWebPage(item.getUrl());
                    } else if ("2".equals(item.getUserrecordstatus())) {
                        requestSignTask(item);
                    } else if ("3".equals(item.getUserrecordstatus())) {
                        return;
                    }
                } else if ("11".equals(item.getTemplatetype())) {
                    FundNavigator.openOpenAccount(MyApplication.getInstance().FUND_IDENTIFY_STEP);

                } else if ("9".equals(item.getTemplatetype())) {
                    NavigationHelper.openBullBaoInvite(1);
                } else {
                    if (-1 == item.getType()) {
                        NavigationHelper.openWebPage(item.getUrl());
                    } else {
                        NavigationHelper.openMainAfterBullBao(item.getTemplatetype());
                    }
                }
            }
        }

        private void onGiftClick(View view) {
            NavigationHelper.openBullBaoRecord(2);
        }

        /**
         * Ignores the position: every data row gets the current listType as its view type.
         */
        @Override
        protected int getDefItemViewType(int position) {
            return listType;
        }
    }

    /**
     * 横向的内层可处理图片、文字详情的List
     */
    private class TaskListAdapter extends RecyclerView.Adapter {
        /**
         * Cards of one gift group, taken from getTasklist; this can be null, which getItemCount
         * treats as empty.
         */
        private List<BullBaoItemData> items;


        class TaskViewHolder extends RecyclerView.ViewHolder {

            final View itemRoot;
            ConstraintLayout itemLayout;
            RatioImageView bannerImage;
            TextView cardText;
            TextView titleText;
            TextView contentText;

            public TaskViewHolder(View itemView) {
                super(itemView);
                this.itemRoot = itemView;
                this.itemLayout = itemView.findViewById(R.id.item_layout);
                this.bannerImage = itemView.findViewById(R.id.iv_banner);
                this.cardText = itemView.findViewById(R.id.tv_card);
                this.titleText = itemView.findViewById(R.id.tv_title);
                this.contentText = itemView.findViewById(R.id.tv_content);
            }

        }


        TaskListAdapter(List<BullBaoItemData> data) {
            this.items = data;
        }

        /**
         * Cards without score text ignore taps. Otherwise the tips dialog opens, and a code chosen
         * by matching substrings in the title is submitted; for one title the worth value also
         * decides. For example, a "DK趋势" title with worth "7天" submits 76, a different worth
         * submits nothing, and titles that match none of the checks submit nothing.
         */
        private void onTaskClick(BullBaoItemData item, View v) {
            if (TextUtils.isEmpty(item.getScore())) return;
            BullBaoTipsDialog.Companion.newInstance(BullBaoTipsDialog.Companion.getDefaultType(), item)
                    .show(baseActivity.getSupportFragmentManager(), "dialog");
            String title = item.getTitle();
            if (title.contains("涨停先知")) {
                SkipService.javaSubmit(72, "", "");
            } else if (title.contains("DK趋势")) {
                if ("15天".equals(item.getWorth())) {
                    SkipService.javaSubmit(74, "", "");
                } else if ("7天".equals(item.getWorth())) {
                    SkipService.javaSubmit(76, "", "");
                }
            } else if (title.contains("实战宝典")) {
                SkipService.javaSubmit(68, "", "");
            } else if (title.contains("电子版")) {
                SkipService.javaSubmit(70, "", "");
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty card list gives zero cards.
            return StringUtils2.isEmptyList(items) ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BullBaoItemData item = items.get(position);
            TaskListAdapter.TaskViewHolder taskViewHolder = (TaskListAdapter.TaskViewHolder) holder;
            if (!TextUtils.isEmpty(item.getViewline1())) {
                SpanBuilder.Builder bannerCardLabelStyleBuilder = SpanBuilder.of(item.getViewline1())
                        .relativeSize(1.29f)
                        .bold()
                        .append("\n" + item.getViewline2());
                taskViewHolder.cardText.setText(bannerCardLabelStyleBuilder.build());
            } else {
                taskViewHolder.cardText.setText("");
            }

            StringUtils2.loadImage(item.getBackgroundimg(), taskViewHolder.bannerImage, R.drawable.banner_default);
            taskViewHolder.titleText.setText(item.getTitle());
            taskViewHolder.contentText.setText(item.getScore());
            // Each card is half of the screen width minus 20 dp. For example, a 1080 px screen at
            // density 3 gives (1080 − 60) / 2 = 510 px.
            taskViewHolder.itemLayout.setLayoutParams(new ViewGroup.LayoutParams((int) ((DeviceInfo.screenWidth - DeviceInfo.density * 20) / 2), ViewGroup.LayoutParams.WRAP_CONTENT));
            taskViewHolder.itemRoot.setOnClickListener(v -> onTaskClick(item, v));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskListAdapter.TaskViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_bull_bao_home_inner_card, parent, false));
        }
    }


    /**
     * True from the first non-idle scroll state until the next idle state, and used to post START
     * only once per gesture.
     */
    boolean isScrolling;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mainTitleLayout)
    View mainTitleLayout;
    @BindView(R.id.titleBackBtn)
    View titleBackBtn;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.titleShareBtn)
    View titleShareBtn;
    @BindView(R.id.titleShareImg)
    ImageView titleShareImg;
    /*底部广告*/
    @BindView(R.id.bottomAdLayout)
    FrameLayout bottomAdLayout;
    /**
     * The bottom ad's close button, wired to onCloseBottomAd in onFirstVisible.
     */
    @BindView(R.id.closeBottomAdImage)
    ImageView closeBottomAdImage;
    @BindView(R.id.bottomAdImage)
    ImageView bottomAdImage;
    /**
     * True while the ad is slid aside. showBottomAd sets it and hideBottomAd clears it, so
     * repeated START events do not restart the slide.
     */
    boolean bottomAdAnimating;
    /**
     * Set when the user closes the ad.
     */
    boolean adHidden = false;
    /*ad tips*/
    @BindView(R.id.ad_tips_layout)
    View tv_ad_layout;//提示信息布局
    @BindView(R.id.tv_ad_tips)
    TextView tv_ad_tips;//提示信息
    @BindView(R.id.ad_tips_close)
    ImageView ad_tips_close;//关闭

    /**
     * Loads the shake animation and gives it two cycles per 2-second run, repeating forever on the
     * given view. It is stored in shakeAnimation so that closing the ad can cancel it.
     */
    private void startShakeAnimation(View consentStatements) {
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_horizontal);// 加载动画效果。
        CycleInterpolator interpolator = new CycleInterpolator(2);
        shakeAnimation.setInterpolator(interpolator);// 摇动的节奏
        shakeAnimation.setDuration(2000); //摇动的时常 毫秒
        shakeAnimation.setRepeatCount(-1);//无限循环
        consentStatements.startAnimation(shakeAnimation);
    }

    /**
     * Slides the ad back to its place over one second, then starts the endless shake once the
     * slide ends. It clears bottomAdAnimating so the next scroll can slide the ad aside again, and
     * it does nothing when the ad is GONE.
     */
    public void hideBottomAd() {
        if (bottomAdLayout.getVisibility() == View.GONE) return;
        bottomAdAnimating = false;
        // The slide starts from the offset where showBottomAd left the ad; for example, a 200 px
        // wide ad starts 180 px to the right.
        Animation translate = new TranslateAnimation((float) (bottomAdLayout.getWidth() - 20), 0f, 0f, 0f);//平移动画
        translate.setDuration(1000);
        translate.setFillAfter(true);
        bottomAdLayout.setAnimation(translate);
        bottomAdLayout.startAnimation(translate);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomAdLayout.clearAnimation();
                startShakeAnimation(bottomAdLayout);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Slides the ad right by its width minus 20 px over one second and holds it there with
     * fillAfter. It does nothing while the ad is already aside or is GONE.
     */
    public void showBottomAd() {

        if (bottomAdAnimating || bottomAdLayout.getVisibility() == View.GONE) return;
        bottomAdAnimating = true;
        Animation translate = new TranslateAnimation(0f, (float) (bottomAdLayout.getWidth()) - 20, 0f, 0f);//平移动画
        translate.setDuration(1000);
        translate.setFillAfter(true);
        bottomAdLayout.setAnimation(translate);
        bottomAdLayout.startAnimation(translate);
    }

    /**
     * Banner grid cells load their image with Glide and navigate by the banner's ad link when
     * tapped.
     */
    private class BannerAdapter extends RecyclerView.Adapter {
        private List<ADLinkData> items;


        class BannerViewHolder extends RecyclerView.ViewHolder {

            final View itemRoot;
            ConstraintLayout itemLayout;
            ImageView bannerImage;

            public BannerViewHolder(View itemView) {
                super(itemView);
                this.itemRoot = itemView;
                this.itemLayout = itemView.findViewById(R.id.item_layout);
                this.bannerImage = itemView.findViewById(R.id.iv_banner);
            }

        }


        BannerAdapter(List<ADLinkData> items) {
            this.items = items;
        }

        private void onBannerClick(ADLinkData item, View v) {
            AdLinkManager.navigateByAdLink(item, baseActivity);
        }

        @Override
        public int getItemCount() {
            // setupBanner builds this adapter only from a non-empty list, so items is never null
            // here.
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ADLinkData item = items.get(position);
            BannerViewHolder taskViewHolder = (BannerViewHolder) holder;
            Glide.with(getContext()).load(item.getImg()).into(taskViewHolder.bannerImage);
            taskViewHolder.itemRoot.setOnClickListener(v -> onBannerClick(item, v));


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflation needs an attached activity, and requireNonNull fails at once if there is
            // none.
            Activity activity = getActivity();
            Objects.requireNonNull(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.item_bull_bao_home_banner, parent, false);
            return new BannerViewHolder(view);
        }
    }
}
