/*
 * Builds the discovery home tab: a collapsing header with a banner carousel, a four-column icon
 * menu, a scrolling text line and two course lists, above a three-page tab pager. Setup waits for
 * onFirstVisible, which wires the views, registers with EventBus and RxBus and shows a loading
 * tip. Header data comes from requestTopData on each resume, on pull-to-refresh and when the
 * network returns. A successful JSON result is bound to the header and cached, and loadFromCache
 * reads that cache while offline. Two app-bar offset listeners share the scroll position: one
 * fades the toolbar colour, the other shows the post button only on the third page when the header
 * is fully collapsed.
 */
package com.talrevel.stock.activity.main.fragment.find;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.MessageCenterActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.NetworkUnAvailableActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.StockTalkActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.main.UserTabActivity;
import com.talrevel.stock.activity.main.fragment.FindSearchActivity;
import com.talrevel.stock.activity.main.fragment.find.adapter.HomeManagementClassAdapter;
import com.talrevel.stock.activity.main.fragment.find.adapter.HomeOprartingClassAdapter;
import com.talrevel.stock.activity.main.fragment.find.attention.FindAttentionFragment;
import com.talrevel.stock.activity.main.fragment.find.genius.FindDynamicTabFragment;
import com.talrevel.stock.activity.main.fragment.find.top.FindBannerViewHolder;
import com.talrevel.stock.activity.main.fragment.find.top.MenuIconAdapter;
import com.talrevel.stock.common.FragmentStateListener;
import app.ui2.StatusBarHelper;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FindTopData;
import com.talrevel.stock.data.entity.HomeCourseEntity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AdBannerManager;
import com.talrevel.stock.data.manager.EventTracker;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.GeniusActivityCache;
import com.talrevel.stock.event.PopBannerEvent;
import com.talrevel.stock.event.SkinChangeEvent;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fragment.basic.BaseLazyLoadFragment;
import com.talrevel.stock.network.NetworkClient;
import app.network.RxHttp.ResultCallback;
import util3.AnimationHelper;
import util3.DensityUtils;
import util3.NetworkUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.find.adapter.FindMenuClickListener;
import app.nav.MenuNavigator;
import json2.DynamicDataParser;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenvalor.xlibkit.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-发现页
 */
public class GeniusFragment extends BaseLazyLoadFragment implements FragmentStateListener {

    @BindView(R.id.toolbarFind)
    Toolbar toolbarFind;
    @BindView(R.id.bannerView)
    ConvenientBanner<ADLinkData> bannerView;
    @BindView(R.id.carouselView)
    TextView carouselView;
    @BindView(R.id.menu_icon_grid)
    RecyclerView menuIconGrid;
    @BindView(R.id.strategy_recyclerview)
    RecyclerView strategyRecyclerview;
    @BindView(R.id.trade_recyclerview)
    RecyclerView tradeRecyclerview;
    @BindView(R.id.topLayout)
    View topLayout;
    @BindView(R.id.tabSegment)
    TabSegment tabSegment;
    @BindView(R.id.bottomPager)
    ViewPager bottomPager;
    @BindView(R.id.network_unavailable_bar)
    LinearLayout networkUnavailableBar;
    @BindView(R.id.title_search_iv)
    ImageView titleSearchIv;
    @BindView(R.id.title_search_hint_tv)
    TextView titleSearchHintTv;
    @BindView(R.id.title_search_tv_layout)
    LinearLayout titleSearchTvLayout;
    @BindView(R.id.title_info_redDot)
    TextView titleRedDot;
    @BindView(R.id.titleMessageImg)
    ImageView titleMessageImg;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(com.talrevel.stock.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.news_btn_post)
    ImageButton newsBtnPost;
    @BindView(R.id.geniusTitleLayout)
    ConstraintLayout titleLayout;

    @BindView(R.id.userTabIcon)
    ImageView userTabIcon;

    private HomeOprartingClassAdapter operatingAdapter;
    private HomeManagementClassAdapter managementAdapter;
    private List<ADLinkData> banners = new ArrayList<>();
    private MenuIconAdapter menuIconAdapter;
    /**
     * Page titles by tab position, read by TabPagerAdapter.getPageTitle; the array length is also
     * the pager's offscreen limit, so it must stay in step with the order of fragments added in
     * initPager.
     */
    public static final String[] TITLES = new String[]{"财知道", "我的关注", "推荐专栏"};
    /**
     * Last network response that parsed; null until the first success and reset to null by a
     * failed parse. Click handlers read it for the text-line link and the strategy "more" URL, and
     * onNetWorkChange re-requests while it is null.
     */
    private FindTopData topData;

    /**
     * Filled by initPager in tab order and backs both the pager adapter and refreshCurrentPage,
     * which casts each entry to OnRefreshListener, so every page added here must implement that
     * interface or a pull-to-refresh throws ClassCastException.
     */
    private List<BaseFragment2> fragments = new ArrayList<>(4);

    /**
     * Set after the offline cache fallback and cleared after a successful network result, so
     * onNetWorkChange fetches fresh data once the connection comes back.
     */
    private boolean needRefresh = false;

    /**
     * Positive distance the header is collapsed, written by the listener in initAppBar and read by
     * the tab listener to decide whether the post button may appear.
     */
    private int scrollOffset = 0;

    public static GeniusFragment newInstance() {
        Bundle args = new Bundle();
        GeniusFragment fragment = new GeniusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_find_fragment;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    /**
     * Order matters: initBanner and initMenuAndLists create the adapters that loadCache binds
     * into, and initPager sets the pager adapter before initTabSegment links the tabs to it.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        StatusBarHelper.adjustTopPadding(titleLayout, getContext());
        userTabIcon.setOnClickListener(v -> onUserTabClick(v));
        initNetworkBar();
        initBanner();
        initMenuAndLists();
        initPager();
        initTitleScroll();
        initTabSegment();
        initRefresh();
        initAppBar();
        loadCache();
        //注册粘性事件
        EventBus.getDefault().register(this);

        // On a SCROLL_TOP bus event, selects the first tab and sets the app-bar offset to minus
        // the tab strip's y, collapsing the header until the tabs reach the top; with the tabs at
        // y = 600 the offset becomes -600.
        RxBus.getInstance().subscribe(this, "SCROLL_TOP", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                tabSegment.selectTab(0);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if(behavior instanceof AppBarLayout.Behavior){
                    int totalScrollRangeY = -(int) tabSegment.getY();
                    ((AppBarLayout.Behavior)behavior).setTopAndBottomOffset(totalScrollRangeY);
                }
            }
        });

        // The loading tip covers the top layout until onTopDataResult hides it on the first reply.
        setTipView(topLayout);
        if(getTipsHelper()!=null)
            getTipsHelper().showLoading(true);
    }

    private void onUserTabClick(View v) {
        baseActivity.moveNextActivity(UserTabActivity.class,null);
    }

    /**
     * Loads the user avatar cropped to a circle, showing the default head drawable until it
     * arrives and keeping the source data in Glide's disk cache.
     */
    private void loadUserIcon(){
        Glide.with(this)
                .load(UserManager.getUserLogoUrl())
                .transform(new CircleCrop())
                .placeholder(R.drawable.profile_head)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(userTabIcon);
    }

    /**
     * AppBarLayout reports 0 when expanded and a negative offset as it collapses, so negating it
     * gives the collapsed distance. With a scroll range of 500, an offset of -500 gives 500 >= 500
     * and the button slides in. The visibility checks make each animation play once per crossing
     * rather than on every offset change.
     */
    private void initAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                scrollOffset = -i;
                int offsetRange = appBarLayout.getTotalScrollRange();
                if (bottomPager.getCurrentItem() == 2) {
                    if (scrollOffset >= offsetRange && newsBtnPost.getVisibility() == View.GONE) {
                        //显示
                        newsBtnPost.setVisibility(View.VISIBLE);
                        AnimationHelper.play(baseActivity, newsBtnPost, R.anim.dynamic_bottom_in);
                    } else if (scrollOffset < offsetRange && newsBtnPost.getVisibility() == View.VISIBLE) {
                        AnimationHelper.play(baseActivity, newsBtnPost, R.anim.dynamic_bottom_out);
                        newsBtnPost.setVisibility(View.GONE);
                    }
                } else {
                    newsBtnPost.setVisibility(View.GONE);
                }
            }
        });
        newsBtnPost.setOnClickListener(v -> onNewsPostClick(v));
    }

    /**
     * Opens the post screen only when UserManager.needLogin returns false; the fid is the literal
     * text "null", not a null reference.
     */
    private void onNewsPostClick(View v) {
        if (!UserManager.needLogin(baseActivity, 1)) {

            ActivityRequestContext activityRequestContext = new ActivityRequestContext();
            activityRequestContext.setFid("null");
            baseActivity.moveNextActivity(StockTalkActivity.class, activityRequestContext);
        }
    }

    /**
     * The bar starts hidden; onFragmentResume and onNetWorkChange toggle it from connectivity.
     */
    private void initNetworkBar() {
        networkUnavailableBar.setVisibility(View.GONE);
        networkUnavailableBar.setOnClickListener(v -> onNetworkBarClick(v));
    }

    private void onNetworkBarClick(View v) {
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        baseActivity.moveNextActivity(NetworkUnAvailableActivity.class, activityRequestContext);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
    }

    /**
     * A pull reloads the header data and message count, then passes the same refresh layout to the
     * current page so that page can refresh its own content.
     */
    private void onRefresh(RefreshLayout layout) {
        requestMessageCount();
        requestTopData();
        refreshCurrentPage(layout);
    }

    /**
     * Guards the index before looking up the page fragment for the current pager position.
     */
    private void refreshCurrentPage(RefreshLayout layout) {
        int index = bottomPager.getCurrentItem();
        if (index < 0 || index >= 4) {
            return;
        }
        ((OnRefreshListener) fragments.get(index)).onRefresh(layout);
    }

    /**
     * The add order fixes the tab positions, and position 2 is the page the post-button logic
     * checks. An offscreen limit of TITLES.length (3) keeps every page alive while switching tabs.
     */
    private void initPager() {
        fragments.add(FinanceKnowFragment.newInstance(false));
        fragments.add(new FindAttentionFragment());
        fragments.add(FindDynamicTabFragment.newInstance(true));

        bottomPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        bottomPager.setOffscreenPageLimit(TITLES.length);
    }

    /**
     * Selected tab text is bold and unselected is not. The listener hides the post button whenever
     * a tab other than 2 is chosen, and shows it without animation on tab 2 only if the header is
     * already fully collapsed.
     */
    private void initTabSegment() {
        tabSegment.setMode(1);
        tabSegment.setTypefaceProvider(new TabSegment.TypefaceProvider() {
            @Override
            public boolean isNormalTabBold() {
                return false;
            }

            @Override
            public boolean isSelectedTabBold() {
                return true;
            }
        });
        tabSegment.setTabTextColors(ContextCompat.getColor(tabSegment.getContext(), R.color.C9),
                ContextCompat.getColor(tabSegment.getContext(), R.color.divider));
        tabSegment.setupWithViewPager(bottomPager, true, false);
        tabSegment.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                if (index != 2) {
                    //隐藏+按钮，否则不变
                    newsBtnPost.setVisibility(View.GONE);
                } else {
                    if (scrollOffset >= appBarLayout.getTotalScrollRange() && newsBtnPost.getVisibility() == View.GONE) {
                        newsBtnPost.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Starts fully transparent so the toolbar only gains colour as the header scrolls.
     */
    private void initTitleScroll() {
        setToolbarAlpha(0);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, i) -> updateTitleStyle(layout, i));
    }

    /**
     * Flipped each time the title resources are reapplied, so the below-threshold and
     * above-threshold branches each run their block once per crossing instead of on every scroll
     * frame.
     */
    private boolean titleStyleChanged = false;

    /**
     * Collapsed distance kept for onSkinChange, which recomputes the toolbar alpha from it.
     */
    private int scrollY = 0;

    /**
     * Below 110 px the alpha is scrollY / 183.4 × 255, rounded: 55 gives 76 and 109 gives 152, so
     * at 110 the toolbar jumps to 255. Above the threshold it returns early once the background is
     * already opaque. That check runs only on KitKat and later because Drawable.getAlpha exists
     * from API 19.
     */
    private void updateTitleStyle(AppBarLayout layout, int i) {
        scrollY = -i;
        if (scrollY < 110) {
            setToolbarAlpha(Math.round(Math.abs(scrollY) / 183.4f * 255));
            if (!titleStyleChanged) {
                titleSearchIv.setImageResource(R.drawable.find_search_gray);
                titleSearchHintTv.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.C4));
                titleSearchTvLayout.setBackgroundResource(R.drawable.find_search_bg);
                titleMessageImg.setImageResource(R.drawable.find_msg);
                titleStyleChanged = !titleStyleChanged;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (toolbarFind != null && toolbarFind.getBackground().getAlpha() == 255) {
                    return;
                }
            }
            setToolbarAlpha(255);
            if (titleStyleChanged) {
                titleSearchIv.setImageResource(R.drawable.find_search_gray);
                titleSearchHintTv.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.C4));
                titleSearchTvLayout.setBackgroundResource(R.drawable.find_search_bg);
                titleMessageImg.setImageResource(R.drawable.find_msg);
                titleStyleChanged = !titleStyleChanged;
            }
        }
    }

    /**
     * 延时50毫秒设置背景颜色；
     *
     * @param event 皮肤切换事件
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN,
            priority = 500 //优先级，越大优先级越高
    )
    public void onSkinChange(SkinChangeEvent event) {
        // Reapplies the current alpha so setToolbarAlpha picks the colour for the new skin mode;
        // below the threshold it uses the same formula as updateTitleStyle and posts the change on
        // the toolbar's queue.
        if (scrollY < 110) {
            final int alpha = Math.round(Math.abs(scrollY) / 183.4f * 255);
            toolbarFind.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setToolbarAlpha(alpha);
                }
            }, 50);
        } else {
            setToolbarAlpha(255);
        }
    }

    /**
     * A sticky subscription means registering in onFirstVisible delivers the last posted
     * PopBannerEvent at once; the handler deliberately consumes it without action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPopBannerEvent(PopBannerEvent event) {
        //不做处理
    }

    /**
     * Alpha runs 0–255 from the caller; skin mode 1 uses one fixed RGB and every other mode uses
     * the second.
     */
    private void setToolbarAlpha(int alpha) {
        if (MyApplication.SKIN_MODE == 1) {
            toolbarFind.setBackgroundColor(Color.argb(alpha, 31, 34, 45));
        } else {
            toolbarFind.setBackgroundColor(Color.argb(alpha, 236, 90, 88));
        }
    }

    /**
     * Each menu cell gets 13 dp of bottom spacing in a four-column grid. The menu adapter starts
     * with no data and is filled by bindMenus. One click listener serves both course lists and
     * casts every item to HomeCourseEntity, so both adapters must hold that type. It opens the
     * course detail URL and title in WebActivity with request id -1 and type 0.
     */
    private void initMenuAndLists() {
        menuIconGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtils.dip2px(view.getContext(), 13.0f);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        menuIconGrid.setLayoutManager(layoutManager);
        menuIconAdapter = new MenuIconAdapter(null);
        menuIconAdapter.setOnItemClickListener(new FindMenuClickListener(baseActivity));
        menuIconGrid.setAdapter(menuIconAdapter);
        BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeCourseEntity entity = (HomeCourseEntity) adapter.getItem(position);
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setRequestID(-1);
                requestContext.setUrl(entity.getCoursedetailurl());
                requestContext.setType(0);
                requestContext.setTitle(entity.getTitle());
                moveNextActivity(WebActivity.class, requestContext);
            }
        };

        operatingAdapter = new HomeOprartingClassAdapter();
        //操作策略
        strategyRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        strategyRecyclerview.setAdapter(operatingAdapter);
        operatingAdapter.setOnItemClickListener(onItemClickListener);

        managementAdapter = new HomeManagementClassAdapter();
        //投资管理
        tradeRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        tradeRecyclerview.setAdapter(managementAdapter);
        managementAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * The banner is given the shared banners list itself, so bindBanners must mutate that list in
     * place and notify rather than assign a new one. Pages use the banner image layout with
     * indicators centred, 25 apart and 10 from the bottom.
     */
    private void initBanner() {
        bannerView.setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new FindBannerViewHolder(itemView, GeniusFragment.this);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.layout_banner_img;
                    }
                }, banners)
                .setPageIndicator(new int[]{R.drawable.shape_rect_unselect, R.drawable.shape_rect_red_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerView.setIndicatorImageViewSpace(25);
        bannerView.setIndicatorBottomMargin(10);
        bannerView.setOnItemClickListener(i -> onBannerClick(i));
    }

    /**
     * The index refers to the shared banners list; clicks on an empty list are ignored. Each click
     * is handled by AdBannerManager and tracked under "home_banner" with the item id.
     */
    private void onBannerClick(int index) {
        if (banners == null || banners.isEmpty()) return;
        ADLinkData data = banners.get(index);
        AdBannerManager.handleClick(data, baseActivity);
        EventTracker.track(getContext(), "home_banner", data.getId());
    }

    /**
     * 获取缓存
     */
    private void loadCache() {
        // The cache is read only when offline; otherwise the resume request supplies fresh data.
        if (!NetworkUtils.isNetworkAvailable()) {
            loadFromCache();
        }
    }

    private void loadFromCache() {
        // Uses the same request code and key as the saveFindCache call in onTopDataResult, so
        // reads find what the last successful reply stored.
        GeniusActivityCache findCache = DaoUtil.getGeniusActivityInstance(getContext()).getFindCache(779, "find_genius_top_cache");
        if (findCache != null) {
            FindTopData topData = JsonResolver.parse(findCache.getData(), FindTopData.class);
            bindTopData(topData.data);
        }
        // Set whether or not a cache entry existed, so the next available-network event always
        // triggers a request.
        needRefresh = true;
    }

    /**
     * 获取顶部数据
     */
    private void requestTopData() {
        // Sends the user token with request 779 and routes the raw reply to onTopDataResult; each
        // call also refreshes the message count.
        List<KeyValueData> keyValueList = new ArrayList<>();
        keyValueList.add(new KeyValueData("userToken", UserManager.getUserToken()));
        NetworkClient.request(779, keyValueList, s -> onTopDataResult(s));
        requestMessageCount();
    }

    private void onTopDataResult(String s) {
        // The loading tip is hidden before parsing, so it clears even when the reply cannot be
        // parsed.
        if(getTipsHelper()!=null)
            getTipsHelper().hideLoading();
        topData = JsonResolver.parse(s, FindTopData.class);
        // A failed parse leaves topData null and skips both binding and caching, so the previous
        // header content stays on screen and only parsed replies are written to the cache.
        if (topData == null) {
            return;
        }
        bindTopData(topData.data);
        DaoUtil.getGeniusActivityInstance().saveFindCache(779, "find_genius_top_cache", s);
        needRefresh = false;
    }


    @Override
    public void onNetWorkChange(boolean isNetworkAvailable) {
        super.onNetWorkChange(isNetworkAvailable);
        // On reconnect the bar hides, and data is refetched only if the last load came from cache
        // or never succeeded.
        if (isNetworkAvailable) {
            networkUnavailableBar.setVisibility(View.GONE);
            if (needRefresh || topData == null) {
                requestTopData();
                loadUserIcon();
            }
        } else {
            networkUnavailableBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each section is bound only when present, so a missing section leaves its previous content in
     * place. The text line is marked selected because a TextView scrolls its marquee only while
     * selected or focused.
     */
    private void bindTopData(FindTopData.FindTopDataData data) {
        if (data == null) {
            return;
        }
        //轮播图
        bindBanners(data.banners);
        bindMenus(data.icons);
        //专资文案
        if (data.navtext != null) {
            carouselView.setSelected(true);
            carouselView.setText(data.navtext.text);
        }

        //投资管理与操作策略
        if (data.licaicourses != null) {
            managementAdapter.setNewData(data.licaicourses.courses);
        }
        if (data.shicaocourses != null) {
            operatingAdapter.setNewData(data.shicaocourses.courses);
        }
    }

    /**
     * Each resume syncs the offline bar with connectivity and reloads header, avatar and extra
     * data. The banner auto-turns every 5000 ms unless it is already turning; onFragmentPause
     * stops it.
     */
    @Override
    public void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        if (!NetworkUtils.isNetworkAvailable()) {
            networkUnavailableBar.setVisibility(View.VISIBLE);
        } else {
            networkUnavailableBar.setVisibility(View.GONE);
        }

        //刷新数据
        requestTopData();
        loadUserIcon();
        requestExtra();
        if (!bannerView.isTurning()) {
            //开始自动翻页
            bannerView.startTurning(5000L);
        }
    }

    /**
     * Sends the user token with request 830; the reply is passed to onExtraResult, which ignores
     * it.
     */
    private void requestExtra() {
        List<KeyValueData> parameters = new ArrayList<>();
        parameters.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        NetworkClient.request(830, parameters, String.class, s -> onExtraResult(s));
    }

    private static void onExtraResult(String s) {
        //结果暂不处理
    }

    /**
     * The subscription is added to mDisposables so it is tracked with the fragment's other
     * requests. A parsed count of 5 shows "5" on the short background. A count of 42 uses the long
     * background, and 150 shows "99+" on the long background. Zero or less hides the dot.
     */
    private void requestMessageCount() {
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        mDisposables.add(
                NetworkClient.request(296, list, new ResultCallback() {
                    @Override
                    public void onResult(Object cmdID) {
                        handleMessageCount((String) cmdID);
                    }

                    public void handleMessageCount(String str) {
                        int count = DynamicDataParser.parseMessageCount(str);
                        if (count > 0) {
                            titleRedDot.setVisibility(View.VISIBLE);
                            String c = String.valueOf(count);
                            if (count > 99) {
                                c = "99+";
                            }
                            titleRedDot.setText(c);

                            if (String.valueOf(count).length() > 1) {
                                titleRedDot.setBackgroundResource(R.drawable
                                        .dot_msg_num_long_bg);
                            } else {
                                titleRedDot.setBackgroundResource(R.drawable
                                        .dot_msg_num_bg);
                            }
                        } else {
                            titleRedDot.setVisibility(View.GONE);
                        }

                    }
                }));
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        bannerView.stopTurning();
    }

    /**
     * Null, empty or element-wise equal lists are ignored, so an empty server list keeps the old
     * banners and an unchanged list avoids resetting the carousel.
     */
    private void bindBanners(List<ADLinkData> beans) {
        if (beans == null || (beans.size() <= 0) || banners.equals(beans))
            return;
        banners.clear();
        banners.addAll(beans);
        bannerView.notifyDataSetChanged();
    }

    /**
     * The adapter's data is replaced with the list as given.
     */
    private void bindMenus(List<FindTopData.FindMenu> menus) {
        menuIconAdapter.setNewData(menus);
    }


    @OnClick({R.id.activity_acticle_layout, R.id.more_strategy_btn, R.id.title_search_tv_layout, R.id.title_info_redDot, R.id.titleMessageImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_acticle_layout:
                if (topData != null && topData.data != null && topData.data.navtext != null) {
                    MenuNavigator textHandler = new MenuNavigator(baseActivity);
                    textHandler.navigate(topData.data.navtext, topData.data.navtext.text);
                }
                //轮播专资文案
                break;
            case R.id.more_strategy_btn:
                //操作策略-更多
                if (topData != null && topData.data != null && topData.data.shicaocourses != null && !TextUtils.isEmpty(topData.data.shicaocourses.moreurl)) {
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setRequestID(-1);
                    requestContext.setUrl(topData.data.shicaocourses.moreurl);
                    requestContext.setType(0);
                    moveNextActivity(WebActivity.class, requestContext);
                }
                break;
            case R.id.title_info_redDot:
            case R.id.titleMessageImg:
                //跳转到消息中心
                onMessageClick();
                break;
            case R.id.title_search_tv_layout:
                //跳转到搜索页面
                onSearchClick();
                break;
        }
    }

    /**
     * The click is tracked before the login check, so it is counted even when login is required.
     * The dot is hidden before the message center opens.
     */
    private void onMessageClick() {
        EventTracker.track(baseActivity, "find_message");
        if (UserManager.needLoginByContext(baseActivity)) {
            return;
        }
        titleRedDot.setVisibility(View.GONE);
        baseActivity.moveNextActivity(MessageCenterActivity.class, null);
    }

    /**
     * Passing 0 and 0 to overridePendingTransition turns off the transition animation into the
     * search screen.
     */
    private void onSearchClick() {
        Intent intent = new Intent(baseActivity, FindSearchActivity.class);
        baseActivity.startActivity(intent);
        baseActivity.overridePendingTransition(0, 0);
    }


    /**
     * Undoes the EventBus registration made in onFirstVisible.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // 取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves pages from the fragments list and titles from TITLES by the same position, using the
     * child fragment manager passed in from initPager.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
