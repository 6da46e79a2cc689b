/*
 * Builds the fund home screen as a fragment whose RecyclerView shows fund ranking rows between a
 * large header and footer that hold the other sections: top entries, the xjb card, combinations,
 * the hot list, the rise-down block, managers, fofs and the disclosure text. On first visibility
 * it inflates and attaches the header and footer, then sends request 375. That response's JSON is
 * cached, parsed into a FundShowResponse and handed to the bind methods in turn. Type tabs send
 * request 336, which refills the ranking rows, and the rise-down topic popup sends request 432,
 * which refills the rise-down block. The shared fields fundType, sortType, selectedTopic and
 * selectedRank carry these choices between requests, while pageState keeps requests and results to
 * the resumed state.
 */
package com.talrevel.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.hkus.widget.supert.SuperButton;
import com.talrevel.stock.fund.activity.FundCompanyActivity;
import com.talrevel.stock.FundCompanyListActivity;
import com.talrevel.stock.fund.activity.FundThemeListActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.event.SkinChangeEvent;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FundGoupData;
import com.talrevel.stock.data.entity.FundHotData;
import com.talrevel.stock.data.entity.FundManagerData;
import com.talrevel.stock.data.entity.FundRankingData;
import com.talrevel.stock.data.entity.FundSelectData;
import com.talrevel.stock.data.entity.FundSelectItem;
import com.talrevel.stock.data.entity.FundShowResponse;
import com.talrevel.stock.data.entity.FundTopicData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.PlateNavigator;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.EventTracker;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.manager.AdBannerManager;
import com.talrevel.stock.data.resolver.impl.StockDataParser;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.QuoteActivityCache;
import com.talrevel.stock.fragment.basic.BaseLazyLoadRecyclerListFragment;
import util.Logger2;
import com.talrevel.stock.image.basic.ColorResolver;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;
import util3.NetworkUtils;
import com.talrevel.stock.ui.component.CarouselView;
import com.talrevel.stock.ui.component.DropDownPopup;
import com.talrevel.stock.ui.component.LinkMovementHelper;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基金首页
 */
public class FundShowHomeFragment
        extends BaseLazyLoadRecyclerListFragment {

    /**
     * Arrow drawn to the right of riseDownTips while the topic popup is closed. Its bounds are set
     * in setupViews because setCompoundDrawables draws a drawable at its own bounds, and those
     * start out empty.
     */
    private Drawable downArrow;

    /**
     * Arrow drawn to the right of riseDownTips while the topic popup is open; popHandler swaps it
     * back to downArrow.
     */
    private Drawable upArrow;

    private View riseDownMoreLayout;

    private LinearLayout riseDownContainer;

    private TextView riseDownTips;

    private TextView xjbSlogan;

    RadioGroup dotIndexGroup;

    ViewPager pager;

    private LayoutInflater inflater;

    private RelativeLayout hotLayout;

    private TextView hotTitle;

    private LinearLayout topTypeContainer, bottomTypeContainer;

    private LinearLayout hotContainer;

    private RelativeLayout rankingMoreLayout;

    private TextView rankingTitle;

    private TextView riseDownTitle;

    private RelativeLayout uniteLayout;

    private TextView uniteTitle;

    private LinearLayout uniteContainer;

    private RelativeLayout choiceMoreLayout;

    private TextView choiceTitle;

    private LinearLayout choiceContainer;

    private RelativeLayout xjbLayout;

    private TextView xjbNameView;

    private CarouselView carousel;

    private LinearLayout xjbTagsContainer;

    private SuperButton goXjbButton;

    private TextView goDcText;

    private TextView xjbRateLabel, xjbRate;

    private RadioGroup fundTypeGroup;

    private RadioGroup riseDownGroup;

    private LinearLayout companyContainer;

    private RelativeLayout companyMoreLayout;

    private TextView companyName, checkQualification, bankName, telView, footerTips;

    /**
     * Combination section payload from the last home response, read by bindUniteCombination.
     */
    private FundGoupData combinationData;

    private View riskTestContainer;

    private TextView uniteRightButton, riskTips1, riskTips2, riskTips3,customTextView;

    /**
     * Adapter for the ranking rows. It is created in initView and wrapped in the
     * LRecyclerViewAdapter that also carries the header and footer views.
     */
    private FundShowHomeFragment.RankingAdapter rankingAdapter;

    private String uniteUrl;

    /**
     * Set by updateLoginState from the response. The re-test button opens a page only when this is
     * true.
     */
    private boolean isAnswered;

    /**
     * Analytics prefix for ranking row taps, rebuilt by buildIncomeKey before each event. The
     * initial value equals buildIncomeKey(5, 1), which matches the default sortType and fundType.
     */
    private String incomeKey = "martet_fund_income_stockfund_3month";

    /**
     * Rows parsed from the last 336 response, or null when parsing yielded nothing.
     */
    private List<FundRankingData> rankingResult = new ArrayList<>();

    /**
     * Fund rows of the rise-down tab currently bound by bindRankingItems.
     */
    private List<FundRankingData> industryList;

    /**
     * Index of the selected rise-down tab within increaseData's list, and also the RadioButton id
     * of that tab. Each home request resets it to 0, and so does a 432 response whose list is too
     * short for it.
     */
    private int selectedRank = 0;

    /**
     * Index chosen in the topic popup. It is sent as "type" in request 432 and picks the label
     * from rankingTypeList. A nonzero value, like a nonzero selectedRank, stops loadData from
     * refetching on resume.
     */
    private int selectedTopic = 0;

    private List<FundTopicData> themeList, typeList;

    private String industryName;

    private String industryId;

    /**
     * Topic names offered by the popup, built from rankingTypeList in bindRiseDownTabs. While this
     * is null, tapping the label does nothing.
     */
    private String[] industryNames;

    /**
     * Last successfully parsed home response. A null value means nothing has been bound yet;
     * loadData and onRequestTimeout check for that before falling back to the cache, and
     * handleAdClick reads account fields from it.
     */
    FundShowResponse response;

    /**
     * Sections of the home response for the xjb card, the footer disclosure and the rise-down
     * block. increaseData is also replaced by each 432 response.
     */
    private FundShowResponse.FundSimpleData xjbData, bottomData, increaseData;

    private FundSelectData fofsData;

    private FundHotData hotData;

    private List<FundRankingData> rankingList;

    private List<FundManagerData> managerList;

    private View headerView, footerView;

    /**
     * Entries for the top grid, and the banner list that openBanner indexes by carousel position.
     */
    private List<ADLinkData> topDataList, bannerList;

    /**
     * Topic entries of the rise-down block; popHandler and bindRiseDownTabs read the label from it
     * by selectedTopic.
     */
    private List<FundTopicData> rankingTypeList;

    /**
     * Pages read by MyPagerAdapter through its host field, paired by position with pageTitles.
     */
    List<androidx.fragment.app.Fragment> fragments;

    List<String> pageTitles;

    /**
     * Set when the re-test page is opened, so the next loadData refetches even when a topic or tab
     * is selected. requestHomeData clears it.
     */
    boolean forceRefresh = false;

    /**
     * Creates the fragment with an empty arguments bundle, so the "FundShopWindowActivity" check
     * in setupViews reads the Bundle default 0 unless a caller adds that key. Lazy inflation is
     * turned off.
     */
    public static FundShowHomeFragment newInstance() {
        Bundle bundle = new Bundle();
        FundShowHomeFragment fragment = new FundShowHomeFragment();
        fragment.setArguments(bundle);
        fragment.setInflateLazy(false);
        return fragment;
    }

    /**
     * Runs on first visibility. The header and footer must be inflated before setupViews attaches
     * them to the adapter built in initView. The home request is sent only while the ranking
     * adapter still has no rows.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initHeaderFooter();
        setupViews();
        if (isListEmpty()) {
            requestHomeData();
        }
    }

    /**
     * Sets up the list once the root view exists. The ranking adapter is wrapped so the header and
     * footer can be added later, and pull refresh and load more are off because all data comes
     * from explicit requests. The loading tip stays until a 375 response or a timeout hides it.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        recyclerView.setFocusableInTouchMode(false);
        rankingAdapter = new FundShowHomeFragment.RankingAdapter(rootView.getContext());
        adapter = new LRecyclerViewAdapter(rankingAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        setTipView(recyclerView);
        getTipsHelper().showLoading(true, true);
    }

    /**
     * Runs on each resume: reopens the request gate, reloads, and restarts carousel auto play.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // This must come before loadData, because requestHomeData returns early and updateViewData
        // drops results while pageState is -1.
        pageState = 3;
        loadData();
        if (carousel != null) {
            carousel.setAuto(true);
        }
    }

    /**
     * Closes the gate on pause. While pageState is -1, new home requests are skipped and incoming
     * results are dropped; carousel auto play also stops.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        pageState = -1;
        if (carousel != null) {
            carousel.setAuto(false);
        }
    }

    /**
     * Chooses between the cache and the network. When offline with nothing bound, the JSON saved
     * under 375 and this class name is replayed through updateViewData, the same path a live
     * response takes, and any failure reading it is ignored. Otherwise a refetch happens only when
     * both selections are 0 or forceRefresh is set. So a user who picked topic 2 and comes back
     * still sees that topic's data rather than a reset page.
     */
    private void loadData() {
        if (!NetworkUtils.isNetworkAvailable() && response == null) {
            try {
                QuoteActivityCache quoteActivityCache = DaoUtil.getQuoteActivityInstance().getQuoteCache(375, this.getClass().getName());
                if (quoteActivityCache != null) {
                    updateViewData(375, quoteActivityCache.getData(), "");
                }
            } catch (Exception ignored) {

            }
        } else {
            if ((selectedTopic == 0 && selectedRank == 0) || forceRefresh) {
                requestData();
            }
        }
    }

    /**
     * Inflates the header and footer without a parent and keeps every section view in fields. All
     * bind methods dereference these fields, so this must run before any response is bound. The
     * listed views share clickListener, which dispatches by view id.
     */
    private void initHeaderFooter() {
        inflater = LayoutInflater.from(baseActivity);
        headerView = inflater.inflate(R.layout.header_fund_show_new, null);
        footerView = inflater.inflate(R.layout.footer_fund_show_new, null);

        carousel = headerView.findViewById(R.id.carousel_topType);
        xjbLayout = headerView.findViewById(R.id.rl_xjb);
        xjbNameView = headerView.findViewById(R.id.tv_xjb_name);
        xjbRateLabel = headerView.findViewById(R.id.cash_bao_rate_lable);
        xjbRate = headerView.findViewById(R.id.cash_bao_rate);
        xjbTagsContainer = headerView.findViewById(R.id.ll_xjb_tags);
        goXjbButton = headerView.findViewById(R.id.tv_go_xjb);
        goDcText = headerView.findViewById(R.id.tv_go_dc);

        xjbSlogan = headerView.findViewById(R.id.cash_bao_rate_slogo);

        rankingTitle = headerView.findViewById(R.id.tv_fund_ranking_title);
        fundTypeGroup = headerView.findViewById(R.id.rg_fund_type);
        riseDownGroup = headerView.findViewById(R.id.rg_fund_risedown);
        uniteRightButton = headerView.findViewById(R.id.tv_unite_right);
        riskTips1 = headerView.findViewById(R.id.tv_risk_tips1);
        riskTips2 = headerView.findViewById(R.id.tv_risk_tips2);
        riskTips3 = headerView.findViewById(R.id.tv_risk_tips3);
        customTextView = headerView.findViewById(R.id.tv_custom);
        riskTestContainer = headerView.findViewById(R.id.risk_test_container);

        companyMoreLayout = footerView.findViewById(R.id.moreCompanyLayout);
        companyContainer = footerView.findViewById(R.id.fundCompanyLayout);
        companyName = footerView.findViewById(R.id.tv_companyname);
        footerTips = footerView.findViewById(R.id.tv_footer_tips);
        checkQualification = footerView.findViewById(R.id.tv_check_qualification);
        bankName = footerView.findViewById(R.id.tv_bank);
        telView = footerView.findViewById(R.id.tv_tel);

        hotLayout = headerView.findViewById(R.id.hotLayout);
        hotTitle = headerView.findViewById(R.id.tv_hot_title);
        hotContainer = headerView.findViewById(R.id.list_hot_container);

        uniteTitle = headerView.findViewById(R.id.tv_unite_title);
        uniteContainer = headerView.findViewById(R.id.list_unite_container);
        uniteLayout = headerView.findViewById(R.id.uniteLayout);

        topTypeContainer = headerView.findViewById(R.id.topTypeLayout);
        bottomTypeContainer = headerView.findViewById(R.id.bottomTypeLayout);

        rankingMoreLayout = headerView.findViewById(R.id.rankingMoreLayout);

        riseDownMoreLayout = headerView.findViewById(R.id.risedownMoreLayout);
        riseDownContainer = headerView.findViewById(R.id.list_risedown_container);
        riseDownTips = headerView.findViewById(R.id.tv_fund_risedown_tips);
        riseDownTitle = headerView.findViewById(R.id.tv_fund_risedown_title);

        dotIndexGroup = headerView.findViewById(R.id.rg_dot_index);
        pager = headerView.findViewById(R.id.pager);

        choiceMoreLayout = footerView.findViewById(R.id.moreChoiceLayout);
        choiceTitle = footerView.findViewById(R.id.tv_choice_title);
        choiceContainer = footerView.findViewById(R.id.fundChoiceLayout);

        goXjbButton.setOnClickListener(clickListener);
        goDcText.setOnClickListener(clickListener);
        xjbLayout.setOnClickListener(clickListener);
        uniteRightButton.setOnClickListener(clickListener);
        rankingMoreLayout.setOnClickListener(clickListener);
        riseDownMoreLayout.setOnClickListener(clickListener);
        riseDownTips.setOnClickListener(clickListener);
    }

    /**
     * Finishes view setup after initHeaderFooter: the carousel dot drawables, the header and
     * footer attached to the adapter, and the down arrow on the topic label.
     */
    private void setupViews() {
        carousel.setHighLightPointer(R.drawable.find_dot_focused);
        carousel.setLowLightPointer(R.drawable.find_dot);
        addHeaderAndFooter();
        uniteRightButton.setText("重新测评");
        downArrow = this.getResources().getDrawable(R.drawable.xiala_jiaobiao_down);
        upArrow = this.getResources().getDrawable(R.drawable.xiala_jiaobiao_up);
        if (downArrow != null) {
            // setCompoundDrawables uses each drawable's bounds as given, so they are first set to
            // the drawable's minimum size.
            downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        }
        if (upArrow != null) {
            upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
        }
        riseDownTips.setCompoundDrawables(null, null, downArrow, null);
        // Only when the arguments carry FundShopWindowActivity = 1 is data requested here. In that
        // case the list height is also cut to 44 dp, converted to pixels by DeviceInfo.
        if (getArguments() != null && getArguments().getInt("FundShopWindowActivity") == 1) {
            requestData();
            recyclerView.getLayoutParams().height = DeviceInfo.dpToPx(44, baseActivity);
        }
    }

    /**
     * Both views stay hidden until bindResponse finishes binding and shows them, so a page without
     * data shows only the loading tip.
     */
    private void addHeaderAndFooter() {
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void requestData() {
        super.requestData();
        requestHomeData();
    }

    /**
     * Sends the home request 375 with the user token through the fragment's own request cache,
     * while 336 and 432 go through baseActivity. Selections are reset first so the new response
     * binds the first rise-down tab and topic 0, and forceRefresh is consumed.
     */
    private void requestHomeData() {
        // Skipped while paused; onFragmentResume reopens the gate and calls loadData.
        if (pageState == -1) {
            return;
        }
        forceRefresh = false;
        selectedTopic = 0;
        selectedRank = 0;
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(375);
        requestContext.setKeyValueDatas(keyValueDatas);
        this.addRequestToRequestCache(requestContext);
    }

    /**
     * 生成收益的唯一Key
     *
     * @param incomeType 收益周期
     * @param fundType   基金类型
     */
    private void buildIncomeKey(int incomeType, int fundType) {
        // Joins the prefix with a fund type part and a period part; unknown codes add nothing. For
        // example, incomeType 2 and fundType 3 give "martet_fund_income_bondfund_month", while
        // incomeType 1 and fundType 0 leave just "martet_fund_income". The period code comes first
        // in the parameter list.
        StringBuilder builder = new StringBuilder();
        builder.append("martet_fund_income");
        if (fundType == 1) {
            builder.append("_stockfund");
        } else if (fundType == 2) {
            builder.append("_mixfund");
        } else if (fundType == 3) {
            builder.append("_bondfund");
        } else if (fundType == 4) {
            builder.append("_indexfund");
        }
        if (incomeType == 3) {
            builder.append("_year");
        } else if (incomeType == 2) {
            builder.append("_month");
        } else if (incomeType == 5) {
            builder.append("_3month");
        } else if (incomeType == 6) {
            builder.append("_6month");
        }
        incomeKey = builder.toString();
    }

    /**
     * Requests the top five funds for the current fundType, sorted by sortType. The values go both
     * onto the context and into the key-value list. The result arrives in updateViewData as 336
     * and replaces the ranking rows.
     */
    private void requestTypeRanking() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(336);
        requestContext.setRankingIndex(0);
        requestContext.setType(fundType);
        requestContext.setSort(sortType);
        requestContext.setSize(5);
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("type", String.valueOf(fundType)));
        keyValueDatas.add(new KeyValueData("count", String.valueOf(5)));
        keyValueDatas.add(new KeyValueData("sorttype", String.valueOf(sortType)));
        requestContext.setKeyValueDatas(keyValueDatas);
        baseActivity.addRequestToRequestCache(requestContext);
    }

    /**
     * Requests the rise-down block for the topic index in selectedTopic. The result arrives as 432
     * and replaces increaseData.
     */
    private void requestTopicData() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(432);
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("type", selectedTopic));
        requestContext.setKeyValueDatas(keyValueDatas);
        baseActivity.addRequestToRequestCache(requestContext);
    }

    /**
     * 基金经理
     */
    private void bindCompanyViews() {
        // Lays out at most four managers in one row. With weightSum 4 and weight 1 each, every
        // item gets a quarter of the width, so two managers fill half the row and leave the rest
        // empty. A null or empty list returns before the old views are removed.
        if (managerList == null || managerList.isEmpty()) {
            return;
        }
        companyContainer.removeAllViews();
        View itemView = null;
        ImageView companyImg;
        TextView companyName;
        companyContainer.setWeightSum(4f);

        for (int i = 0; i < managerList.size(); i++) {
            if (i > 3) {
                break;
            }
            FundManagerData data = managerList.get(i);
            itemView = inflater.inflate(R.layout.item_fund_main_company_dark, null);
            companyImg = itemView.findViewById(R.id.companyImg);
            companyName = itemView.findViewById(R.id.companyName);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            itemView.setLayoutParams(params);
            StringUtils2.loadImage(data.getUrl(), companyImg, R.drawable.fund_pic_idpic);
            companyName.setText(data.getManagername());
            companyContainer.addView(itemView);
            // The loop index is copied into a final local for the anonymous listener. A tap logs
            // "martet_fund_company" plus that index, for example "martet_fund_company2" for the
            // third item.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setStockCode(data.getFundcode());
                    baseActivity.moveNextActivity(FundCompanyActivity.class, requestContext);
                    EventTracker.onEvent(baseActivity, "martet_fund_company" + position);
                }
            });
        }
        // The "more" link passes the whole list, not just the four shown, to the list screen as a
        // Serializable extra.
        companyMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerList == null || managerList.size() <= 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(baseActivity, FundCompanyListActivity.class);
                intent.putExtra("companyList", (Serializable) managerList);
                startActivity(intent);
            }
        });
    }

    /**
     * position is an index into bannerList; with no banners this does nothing.
     */
    private void openBanner(int position) {
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        ADLinkData adLinkData = bannerList.get(position);
        AdBannerManager.openAd(adLinkData, baseActivity);
    }

    /**
     * 查看列表是否空
     *
     * @return 如果为空则返回true
     */
    public boolean isListEmpty() {
        // Counts only the ranking rows in rankingAdapter. The header and footer belong to the
        // wrapping adapter, so they do not make the list non-empty.
        return rankingAdapter.getItemCount() <= 0;
    }

    /**
     * Resets the ranking to fund type 1 and sort 5 before a full reload, so a refresh drops the
     * tab the user chose.
     */
    @Override
    protected void refreshData() {
        fundType = 1;
        sortType = 5;
        requestData();
    }

    /**
     * Only the home request is handled here. onRequestTimeout touches views, so it is run on the
     * UI thread.
     */
    public void onRequestFinished(int requestID) {
        if (requestID == 375) {
            baseActivity.runOnUiThread(this::onRequestTimeout);
        }
    }

    /**
     * Ends the loading state and, if nothing has been bound yet, retries through loadData, which
     * reads the cache only when the network is down. The toast is shown in every case.
     */
    private void onRequestTimeout() {
        completeLoading();
        if (getTipsHelper() != null) {
            getTipsHelper().hideLoading();
        }
        if (response == null) {
            loadData();
        }
        ToastTool.showToast("网络请求超时，请稍后再试");
    }

    /**
     * Dispatches results by request id. Results that arrive while the fragment is not visible or
     * is paused are dropped without being stored.
     */
    @Override
    public void updateViewData(final int requestID, final String data, String url) {
        if (!isVisible() || pageState == -1) {
            return;
        }
        if (requestID == 375) {
            // Binding of the home response waits 1000 ms on a Handler tied to the current thread's
            // looper, while the loading tip is hidden at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindResponse(data);
                }
            }, 1000);
            if (getTipsHelper() != null) {
                getTipsHelper().hideLoading();
            }
        } else if (requestID == 336) {
            rankingResult = StockDataParser.parseFundRanking(requestID, data);
            // A null parse result sets rankingList to null, and the adapter then receives null.
            // Otherwise the list is cleared and refilled, so five parsed rows replace whatever was
            // there.
            if (rankingResult == null) {
                rankingList = null;
            } else {
                // The ranking list is refilled in place instead of replaced, then handed to the
                // adapter, which keeps its own copy of the rows.
                if (rankingList == null) {
                    rankingList = new ArrayList<>();
                }
                rankingList.clear();
            }
            if (rankingResult != null) {
                for (int i = 0; i < rankingResult.size(); i++) {
                    FundRankingData item = rankingResult.get(i);
                    rankingList.add(item);
                }
            }
            completeLoading();
            rankingAdapter.setDataList(rankingList);
        } else if (requestID == 432) {
            // An unparseable 432 body leaves increaseData and the bound rows unchanged.
            FundShowResponse.FundSimpleData model = JsonResolver.fromJson(data, FundShowResponse.FundSimpleData.class);
            if (model == null) {
                return;
            }
            this.increaseData = model;
            List<FundRankingData> topicList = model.getList();
            // The previous tab index is kept when it still fits the new list. With selectedRank 3
            // and a two-entry list, it falls back to 0 before the tabs are rebuilt.
            if (topicList == null || selectedRank >= topicList.size()) {
                selectedRank = 0;
            }
            bindRiseDownTabs();
            bindRankingItems(selectedRank);
        }
    }

    /**
     * Parses and binds a home response. The raw JSON is saved under 375 and this class name before
     * any binding, so loadData can replay it offline. fundType is reset to 1 so the type-1 tab is
     * the one checked. The header and footer become visible only after every bind step has run.
     * Any exception is printed and stops the remaining steps, so the header and footer stay hidden
     * if it happens before they are shown.
     */
    private void bindResponse(String data) {
        try {
            FundShowResponse model = JsonResolver.fromJson(data, FundShowResponse.class);
            if (model == null) {
                return;
            }
            DaoUtil.getQuoteActivityInstance()
                    .saveQuoteCache(375, this.getClass().getName(), data);
            this.response = model;
            updateLoginState(model);
            fundType = 1;
            rankingList = model.getFund().getTimedata();
            xjbData = model.getXjb();
            managerList = model.getFund().getCtypes();

            bottomData = model.getBottom();
            increaseData = model.getIncreaseFund();
            hotData = model.getHotData();
            fofsData = model.getFofsDataSel();
            themeList = model.getThemeList();
            typeList = model.getFund().getTypelist();
            combinationData = model.getCombinationData();
            topDataList = model.getTopDataList();
            bannerList = model.getBannerUrl();

            onHeaderReady();

            bindTopEntries();
            bindXjbCard();
            bindUniteCombination();
            bindHotList();
            bindFofs();
            bindTypeTabs();
            bindRiseDownTabs();
            bindRankingItems(0);
            bindCompanyViews();
            bindFooter();
            completeLoading();
            headerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            rankingAdapter.setDataList(rankingList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHeaderReady() {
    }

    /**
     * An empty isAnswer counts as answered. "0" means not answered, which shows the risk test
     * block and hides the re-test button. A user without isLogin "1" sees the combination list
     * without the button, overriding the previous choice. The button is only ever hidden here,
     * never shown.
     */
    private void updateLoginState(FundShowResponse response) {
        if (StringUtils2.isEmpty(response.getIsAnswer())) {
            isAnswered = true;
        } else {
            isAnswered = !"0".equals(response.getIsAnswer());
        }
        if (isAnswered) {
            uniteContainer.setVisibility(View.VISIBLE);
            riskTestContainer.setVisibility(View.GONE);
        } else {
            uniteContainer.setVisibility(View.GONE);
            riskTestContainer.setVisibility(View.VISIBLE);
            uniteRightButton.setVisibility(View.GONE);
        }
        if (!"1".equals(response.getIsLogin())) {
            uniteContainer.setVisibility(View.VISIBLE);
            riskTestContainer.setVisibility(View.GONE);
            uniteRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the first four entries into the top row and the rest into the bottom row, so six
     * entries give four above and two below. An empty list keeps the old views. Each tap goes to
     * handleAdClick with the entry's target type and H5 URL.
     */
    private void bindTopEntries() {
        if (topDataList == null || topDataList.isEmpty()) {
            return;
        }
        topTypeContainer.removeAllViews();
        bottomTypeContainer.removeAllViews();
        View itemView = null;
        ImageView companyImg;
        TextView companyName;
        for (int i = 0; i < topDataList.size(); i++) {
            final ADLinkData item = topDataList.get(i);
            itemView = inflater.inflate(R.layout.item_fund_top_more, null);
            companyImg = itemView.findViewById(R.id.iv_fund_top);
            companyName = itemView.findViewById(R.id.tv_fund_more_name);
            StringUtils2.loadImage(item.getIcon(), companyImg, R.drawable.default_img, true);
            companyName.setText(item.getName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAdClick(item, item.getTargetType(), item.getH5url());
                }
            });
            // 前四个放第一行，其余放第二行
            if (i >= 0 && i <= 3) {
                topTypeContainer.addView(itemView);
            } else {
                bottomTypeContainer.addView(itemView);
            }
        }

    }

    /**
     * Routes an entry tap by its target type string. "1" opens the shop window, "2" the ranking
     * for the current fund type, "3" the theme list, and "4" and "5" a web page titled with the
     * entry name. "6" opens a route built from the response's account and authentication fields;
     * any other code does nothing.
     */
    private void handleAdClick(ADLinkData data, String targetType, String url) {
        if (targetType.equals("1")) {
            FundNavigator.openShopWindow();
        } else if (targetType.equals("2")) {
            // Fund types 1 to 4 map to themselves; any other value opens the type-1 ranking.
            int type = 1;
            if (fundType == 1) {
                type = 1;
            } else if (fundType == 2) {
                type = 2;
            } else if (fundType == 3) {
                type = 3;
            } else if (fundType == 4) {
                type = 4;
            }
            FundNavigator.openRanking(type);
        } else if (targetType.equals("3")) {
            baseActivity.moveNextActivity(FundThemeListActivity.class, null);
        } else if (targetType.equals("4")) {
            FundNavigator.openWebPage(data.getName(), url);
        } else if (targetType.equals("5")) {
            FundNavigator.openWebPage(data.getName(), url);
        } else if (targetType.equals("6")) {
            FundNavigator.routeByFlag(response.getAccountID(), null, response.getIsAuthentication(), UserManager.getUserId());
        }
    }

    /**
     * Removes every percent sign, so "3.25%" becomes "3.25"; null or empty input gives "".
     */
    public static String stripPercent(String yield) {
        if (TextUtils.isEmpty(yield)) {
            return "";
        }
        if (yield.contains("%")) {
            return yield.replace("%", "");
        } else {
            return yield;
        }
    }

    /**
     * Fills the xjb card from the response. The rate text loses its percent sign, and the slogan
     * is fixed text rather than server data.
     */
    private void bindXjbCard() {
        if (xjbData == null) {
            return;
        }
        xjbNameView.setText(xjbData.getTitle());
        xjbRateLabel.setText(xjbData.getInfo());
        xjbRate.setText(stripPercent(xjbData.getYield()));
        goXjbButton.setText(xjbData.getBtnText());
        goDcText.setText(xjbData.getBtnSave());
        xjbSlogan.setText("活期理财 天天计息 随取随用");
    }

    /**
     * Fills the footer disclosure. The URL and phone text are stored as view tags, which
     * clickListener reads back on tap. The bank line is hidden when no sub-name is sent.
     */
    private void bindFooter() {
        if (bottomData == null) {
            return;
        }
        footerTips.setText(this.bottomData.getTips());
        companyName.setText(bottomData.getName());
        checkQualification.setText(bottomData.getText());
        checkQualification.setMovementMethod(LinkMovementHelper.getInstance());
        checkQualification.setTag(bottomData.getUrl());
        checkQualification.setOnClickListener(clickListener);

        telView.setTag(bottomData.getTel());
        telView.setOnClickListener(clickListener);
        telView.setText(bottomData.getTel());

        if (!StringUtils2.isEmpty(bottomData.getSubname())) {
            bankName.setVisibility(View.VISIBLE);
            bankName.setText(bottomData.getSubname());
        } else {
            bankName.setVisibility(View.GONE);
        }
    }

    /**
     * The title falls back to fixed text when the server sends none. An empty combination list
     * returns before removeAllViews, so previously bound rows stay.
     */
    private void bindUniteCombination() {
        if (combinationData == null) {
            return;
        }
        if (!StringUtils2.isEmpty(combinationData.getText())) {
            uniteTitle.setText(combinationData.getText());
        } else {
            uniteTitle.setText("精选组合");
        }
        if (StringUtils2.isEmpty(combinationData.getComList())) {
            return;
        }
        uniteContainer.removeAllViews();
        for (int i = 0; i < combinationData.getComList().size(); i++) {
            FundSelectItem item = combinationData.getComList().get(i);
            View itemView = inflater.inflate(R.layout.item_fund_show_unite_new, null);
            View lineView = itemView.findViewById(R.id.line_space);
            View iv_tips2 = itemView.findViewById(R.id.iv_tips2);
            View iv_tips3 = itemView.findViewById(R.id.iv_tips3);
            TextView tv_left1 = itemView.findViewById(R.id.tv_left1);
            TextView tv_left2 = itemView.findViewById(R.id.tv_left2);
            ImageView iv_left3 = itemView.findViewById(R.id.iv_left3);
            TextView tv_right1 = itemView.findViewById(R.id.tv_right1);
            TextView tv_right2 = itemView.findViewById(R.id.tv_right2);
            TextView tv_right3 = itemView.findViewById(R.id.tv_right3);
            // The separator is hidden only on the last row.
            if (i == combinationData.getComList().size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            ((GradientDrawable) iv_tips2.getBackground()).setColor(getActivity().getResources().getColor(R.color.color_gray_text));
            ((GradientDrawable) iv_tips3.getBackground()).setColor(getActivity().getResources().getColor(R.color.hot_red));
            // Only the first dic entry is shown; its value picks the text colour and is formatted
            // as a rate.
            if (item.getDic().size() > 0) {
                tv_left1.setTextColor(ColorResolver.getValueColor(item.getDic().get(0).getValue()));
                tv_left1.setText(ColorResolver.getSizedTextByRegex(ColorResolver.formatRate(item.getDic().get(0).getValue())
                        , "\\%|\\+|\\-", 14));
                tv_left2.setText(item.getDic().get(0).getKey());
            }
            tv_right1.setText(item.getMainTitle());
            tv_right2.setText(item.getTactics());
            tv_right3.setText(item.getStartMoney());
            StringUtils2.loadImage(item.getYieldUrl(), iv_left3, R.drawable.bbs_img_default);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FundNavigator.openPortfolio("", item.getfID(), "");
                }
            });
            uniteContainer.addView(itemView);
        }
    }

    /**
     * The title falls back to fixed text. hotContainer is cleared before items are checked, so an
     * empty list leaves the section empty. A null entry ends the loop, so items after it are not
     * shown.
     */
    private void bindHotList() {
        if (hotData == null) {
            return;
        }
        if (!StringUtils2.isEmpty(hotData.getTitle())) {
            hotTitle.setText(hotData.getTitle());
        } else {
            hotTitle.setText("投资热点");
        }
        List<FundSelectItem> items = hotData.getData();
        hotContainer.removeAllViews();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final FundSelectItem item = items.get(i);
            if (item == null) {
                return;
            }
            View itemView = inflater.inflate(R.layout.item_fund_show_hot, null);
            TextView tv_left1 = itemView.findViewById(R.id.tv_left1);
            TextView tv_left2 = itemView.findViewById(R.id.tv_left2);
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            TextView tv_right1 = itemView.findViewById(R.id.tv_right1);
            RelativeLayout left_container = itemView.findViewById(R.id.left_container);
            LinearLayout tagsContainer = itemView.findViewById(R.id.ll_tags_container);

            tv_left1.setText(item.getYield());
            tv_left2.setText(item.getYieldText());
            tv_title.setText(item.getTitle());
            tv_right1.setText(item.getSubtitle());
            // Color.parseColor throws for text it cannot parse; that exception reaches the catch
            // in bindResponse, which is the only caller.
            if (!StringUtils2.isEmpty(item.getColor())) {
                ((GradientDrawable) left_container.getBackground()).setColor(Color.parseColor(item.getColor()));
            }
            ColorResolver.addTagViews(this.getActivity(), item.getTags(), tagsContainer, 0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "1" opens the H5 URL; anything else opens the topic by its theme id.
                    if ("1".equals(item.getType())) {
                        FundNavigator.openWebPage("", item.getH5Url());
                    } else {
                        FundNavigator.openSpecialTopic(item.getThemeId());
                    }
                }
            });
            hotContainer.addView(itemView);
        }
    }

    /**
     * 绑定股票/混合/指数/债券 类型
     */
    private void bindTypeTabs() {
        // Adds one RadioButton per fund type, with the type number as its view id so the checked
        // listener can copy it into fundType. The tab matching fundType is checked before its
        // listener is set, so binding does not fire request 336. For example, checking the tab
        // with type 3 sets fundType to 3 and requests the top five of type 3. A non-numeric type
        // makes parseInt throw.
        if (typeList == null || typeList.isEmpty()) {
            return;
        }
        fundTypeGroup.removeAllViews();
        RadioButton itemView = null;
        for (int i = 0; i < typeList.size(); i++) {
            FundTopicData item = typeList.get(i);
            itemView = new RadioButton(baseActivity);
            itemView.setBackgroundResource(R.drawable.radio_fund_type_new);
            itemView.setButtonDrawable(android.R.color.transparent);
            itemView.setPadding(15, 15, 15, 15);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setGravity(Gravity.CENTER);

            if (Integer.parseInt(item.getType()) == fundType) {
                itemView.setTextColor(baseActivity.getResColor(R.color.hot_red));
                itemView.setChecked(true);
            } else {
                itemView.setTextColor(baseActivity.getResColor(R.color.color_gray_text));
                itemView.setChecked(false);
            }

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            itemView.setLayoutParams(params);
            itemView.setId(Integer.parseInt(item.getType()));
            itemView.setText(item.getTypename());
            fundTypeGroup.addView(itemView);
            itemView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        buttonView.setTextColor(baseActivity.getResColor(R.color.hot_red));
                        fundType = buttonView.getId();
                        requestTypeRanking();
                    } else {
                        buttonView.setTextColor(baseActivity.getResColor(R.color.color_gray_text));
                    }
                }
            });
        }
    }

    /**
     * Hides the section when there is no fofs data. Rows are cleared before the empty check, and a
     * null entry stops the loop. The first row has no top separator.
     */
    private void bindFofs() {
        if (fofsData != null) {
            choiceContainer.setVisibility(View.VISIBLE);
            choiceTitle.setText(fofsData.getTitle());
            List<FundSelectItem> items = fofsData.getFofs();
            choiceContainer.removeAllViews();
            if (items == null || items.isEmpty()) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                final FundSelectItem item = items.get(i);
                if (item == null) {
                    return;
                }
                View itemView = inflater.inflate(R.layout.item_fund_main_choice, null);
                View line_space = itemView.findViewById(R.id.spaceline);
                TextView tv_fund_choic_updownrate = itemView.findViewById(R.id.tv_fund_choic_updownrate);
                TextView tv_fund_value_subtips = itemView.findViewById(R.id.tv_fund_value_subtips);
                TextView tv_fund_choic_updownrate_tip = itemView.findViewById(R.id.tv_fund_choic_updownrate_tip);
                LinearLayout llContainer = itemView.findViewById(R.id.ll_fund_choice_tags);
                TextView tv_fund_value_tip = itemView.findViewById(R.id.tv_fund_value_tip);

                if (i == 0) {
                    line_space.setVisibility(View.GONE);
                } else {
                    line_space.setVisibility(View.VISIBLE);
                }
                tv_fund_value_tip.setText(item.getTitle());
                if (!StringUtils2.isEmpty(item.getFundAbbr())) {
                    tv_fund_value_subtips.setVisibility(View.VISIBLE);
                    tv_fund_value_subtips.setText(item.getFundAbbr());
                } else {
                    tv_fund_value_subtips.setVisibility(View.GONE);
                }
                // The rate is shown only when info holds exactly one entry; its sign picks the
                // colour.
                if (item.getInfo() != null && item.getInfo().size() == 1) {
                    String value = item.getInfo().get(0).getValue();
                    tv_fund_choic_updownrate.setText(ColorResolver
                            .getSizedText(ColorResolver.formatRate(value),
                                    value.replace("%", "").replace("+", "").replace("-", ""), 24));
                    tv_fund_choic_updownrate.setTextColor(ColorResolver.getRiseColor(value));
                    tv_fund_choic_updownrate_tip.setText(item.getInfo().get(0).getKey());
                }
                ColorResolver.addTagViews(this.getActivity(), item.getTags(), llContainer, 1);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty URL opens a web page; otherwise the fund detail page opens
                        // with the request id resolved from the item's market.
                        if (!StringUtils2.isEmpty(item.getUrl())) {
                            FundNavigator.openWebPage(item.getFundAbbr(), item.getUrl());
                        } else {
                            PlateNavigator.openFundDetail(MarketTypeResolver.getRequestId(item.getMarket())
                                    , item.getInnerCode(), item.getFundCode(), item.getFundAbbr(), item.getMarket(), "real");
                        }
                    }
                });
                choiceContainer.addView(itemView);
            }
        } else {
            choiceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定领涨板块TAB
     */
    private void bindRiseDownTabs() {
        // Rebuilds the topic label, the popup names and the rise-down tabs from increaseData. Tab
        // ids equal list positions, so checking a tab stores its position in selectedRank and
        // rebinds the rows below. The label text is taken from rankingTypeList at selectedTopic.
        if (increaseData == null) {
            return;
        }
        rankingTypeList = increaseData.getTypelist();
        if (!StringUtils2.isEmpty(rankingTypeList)) {
            industryNames = new String[rankingTypeList.size()];
            for (int i = 0; i < rankingTypeList.size(); i++) {
                industryNames[i] = rankingTypeList.get(i).getName();
            }
            riseDownTips.setText(rankingTypeList.get(selectedTopic).getName());
        }
        if (StringUtils2.isEmpty(increaseData.getList())) {
            return;
        }
        List<FundRankingData> typeDatas = increaseData.getList();
        if (typeDatas == null || typeDatas.isEmpty()) {
            return;
        } else {
            // 不足4项时补一个空白项
            if (typeDatas.size() < 4) {
                // Only one blank entry is appended, and it goes into increaseData's own list, so
                // two entries become three tabs.
                FundRankingData data = new FundRankingData();
                data.setIndexname("");
                typeDatas.add(data);
            }
        }
        riseDownGroup.removeAllViews();
        // Positions are written into the items, and each tab's id and checked state are then taken
        // from them.
        for (int i = 0; i < typeDatas.size(); i++) {
            typeDatas.get(i).setIndex(i);
        }

        RadioButton itemView = null;
        for (int i = 0; i < typeDatas.size(); i++) {
            final FundRankingData item = typeDatas.get(i);
            itemView = new RadioButton(baseActivity);
            if (!StringUtils2.isEmpty(item.getIndustryname())) {
                itemView.setBackgroundResource(R.drawable.radio_fund_type_new);
            } else {
                // A blank tab gets no background and cannot be clicked.
                itemView.setClickable(false);
            }
            itemView.setButtonDrawable(android.R.color.transparent);
            itemView.setPadding(15, 15, 15, 15);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setGravity(Gravity.CENTER);

            if (item.getIndex() == selectedRank) {
                itemView.setTextColor(baseActivity.getResColor(R.color.hot_red));
                itemView.setChecked(true);
            } else {
                itemView.setTextColor(baseActivity.getResColor(R.color.color_gray_text));
                itemView.setChecked(false);
            }

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            itemView.setLayoutParams(params);
            itemView.setId(item.getIndex());
            itemView.setText(item.getIndustryname());
            // Two-character names get one space on each side, which widens their text by two
            // characters.
            if (!StringUtils2.isEmpty(item.getIndustryname()) && item.getIndustryname().length() == 2) {
                itemView.setText(" " + item.getIndustryname() + " ");
            }
            riseDownGroup.addView(itemView);
            itemView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Blank tabs are ignored even if they become checked.
                    if (StringUtils2.isEmpty(buttonView.getText().toString())) {
                        return;
                    }
                    if (isChecked) {
                        buttonView.setTextColor(baseActivity.getResColor(R.color.hot_red));
                        selectedRank = buttonView.getId();
                        bindRankingItems(selectedRank);
                    } else {
                        buttonView.setTextColor(baseActivity.getResColor(R.color.color_gray_text));
                    }
                }
            });
        }
    }

    /**
     * Binds the rows of the tab at index in increaseData's list. Callers pass 0 or a tab id, which
     * keeps index inside the list. It stores the tab's industry id, name and rows, then rebuilds
     * the container; a null row stops the loop.
     */
    private void bindRankingItems(int index) {
        if (increaseData == null) {
            return;
        }
        if (StringUtils2.isEmpty(increaseData.getList())) {
            return;
        }
        industryId = increaseData.getList().get(index).getIndustryid();
        industryName = increaseData.getList().get(index).getIndustryname();
        industryList = increaseData.getList().get(index).getList();
        riseDownTitle.setText("领涨板块");

        riseDownContainer.removeAllViews();
        if (industryList == null || industryList.isEmpty()) {
            return;
        }
        for (int i = 0; i < industryList.size(); i++) {
            final FundRankingData item = industryList.get(i);
            if (item == null) {
                return;
            }
            View itemView = inflater.inflate(R.layout.item_fund_show_risedown, null);

            TextView tv_fund_ranking_discount = itemView.findViewById(R.id.tv_fund_ranking_discount);
            TextView tv_fund_ranking_fundcode = itemView.findViewById(R.id.tv_fund_ranking_fundcode);
            TextView tv_fund_ranking_fundname = itemView.findViewById(R.id.tv_fund_ranking_fundname);
            TextView tv_ranking_tip = itemView.findViewById(R.id.tv_ranking_tip);
            TextView tv_fund_ranking_updownrate = itemView.findViewById(R.id.tv_fund_ranking_updownrate);
            Button button = itemView.findViewById(R.id.btn_fund_buy);

            View dividerLine = itemView.findViewById(R.id.dividerLine);
            View bottomLine = itemView.findViewById(R.id.bottomLine);

            // The divider is hidden only on the last row.
            if (i == industryList.size() - 1) {
                dividerLine.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }

            tv_fund_ranking_fundname.setText(item.getFundname());
            tv_fund_ranking_fundcode.setText(item.getFundcode());

            if (!StringUtils2.isEmpty(item.getShengourate())) {
                tv_fund_ranking_discount.setVisibility(View.VISIBLE);
                tv_fund_ranking_discount.setText(item.getShengourate());
            } else {
                tv_fund_ranking_discount.setVisibility(View.GONE);
            }
            // The sign of the rate picks the colour. The bare number, with +, - and % removed, is
            // handed with size 24 to getSizedText alongside the formatted rate.
            if (!StringUtils2.isEmpty(item.getRate())) {
                tv_fund_ranking_updownrate.setTextColor(ColorResolver.getRiseColor(item.getRate()));
                tv_fund_ranking_updownrate.setText(ColorResolver
                        .getSizedText(ColorResolver.formatRate(item.getRate()),
                                item.getRate().replace("+", "").replace("-", "").replace("%", ""), 24));
            }
            tv_ranking_tip.setText("收益率");

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StockNavigator.openStock(170, item.getInnercode(), item.getFundcode(), item.getFundname(), item.getMarket());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StockNavigator.openStock(170, item.getInnercode(), item.getFundcode(), item.getFundname(), item.getMarket());
                }
            });

            riseDownContainer.addView(itemView);
        }
    }

    /**
     * Binds carousel images with default_logo shown while loading, for an empty URI and on
     * failure. RGB_565 uses two bytes per pixel instead of four, and images are cached in memory.
     * A tap opens the banner at that position.
     */
    private CarouselView.CarouselListener carouselListener = new CarouselView.CarouselListener() {
        @Override
        public void bindBanner(ADLinkData data, CarouselView.CarouselHolder holder, ImageView view) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_logo)
                    .showImageForEmptyUri(R.drawable.default_logo)
                    .showImageOnFail(R.drawable.default_logo).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .displayer(new SimpleBitmapDisplayer()).build();
            ImageLoader.getInstance().displayImage(data.getDisplayContent(), view, options);
        }

        @Override
        public void onItemClick(int position, View view) {
            openBanner(position);
        }
    };

    /**
     * Same image binding and tap handling as carouselListener.
     */
    private CarouselView.CarouselListener carouselItemListener = new CarouselView.CarouselListener() {
        @Override
        public void bindBanner(ADLinkData data, CarouselView.CarouselHolder holder, ImageView view) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_logo)
                    .showImageForEmptyUri(R.drawable.default_logo)
                    .showImageOnFail(R.drawable.default_logo).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .displayer(new SimpleBitmapDisplayer()).build();
            ImageLoader.getInstance().displayImage(data.getDisplayContent(), view, options);
        }

        @Override
        public void onItemClick(int position, View view) {
            openBanner(position);
        }
    };

    /**
     * A message with what 200 turns carousel auto play on; any other message is ignored.
     */
    private Handler carouselHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                carousel.setIsCarouseAutoPlay(true);
            }
        }
    };


    @Override
    protected void loadMoreData() {

    }

    /**
     * Pending messages on both handlers are dropped so none touch views after destruction, and the
     * EventBus registration from onCreate is undone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (carouselHandler != null) {
            carouselHandler.removeCallbacksAndMessages(null);
        }
        if (popHandler != null) {
            popHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request gate: -1 while paused and 3 after resume. requestHomeData and updateViewData check
     * for -1.
     */
    private int pageState = -1;

    public void setPageState(int pageState) {
        this.pageState = pageState;
    }

    /**
     * Sets the paused state -1; the argument is not used.
     */
    public void resetPageState(int state) {
        this.pageState = -1;
    }

    /**
     * Also chooses the ranking page opened by "more" and by ad target "2", and the fund part of
     * incomeKey.
     */
    private int fundType = 1; // 1股票 2混合 3债券 4指数

    /**
     * Sent as "sorttype" with request 336; it also chooses the period label on each ranking row
     * and the period part of incomeKey.
     */
    private int sortType = 5;// 排序方式 2 1个月 3近1年 5近3个月 6近6个月

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_fragment;
    }

    @Override
    protected void handleItemClick(int position) {
    }

    /**
     * Ranking row adapter. Row content is read from the fragment's rankingList at the same
     * position rather than from mDataList, so both must hold the same rows. bindResponse and the
     * 336 branch hand rankingList itself to setDataList.
     */
    private class RankingAdapter
            extends RecyclerListBaseAdapter<FundRankingData> {

        RankingAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View item = inflater.inflate(R.layout.item_fund_show_ranking, parent, false);
            return new RankingViewHolder(item);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final FundRankingData dataForRow = mDataList.get(position);
            RankingViewHolder rankingViewHolder = (RankingViewHolder) holder;

            // The divider is hidden only on the last row.
            if (position == rankingList.size() - 1) {
                rankingViewHolder.dividerLine.setVisibility(View.GONE);
            } else {
                rankingViewHolder.dividerLine.setVisibility(View.VISIBLE);
            }
            if (rankingList == null || rankingList.isEmpty()) {
                return;
            }
            final FundRankingData item = rankingList.get(position);
            if (item == null) {
                return;
            }

            rankingViewHolder.nameText.setText(item.getFundname());
            rankingViewHolder.codeText.setText(item.getFundcode());

            if (!StringUtils2.isEmpty(item.getShengourate())) {
                rankingViewHolder.discountText.setVisibility(View.VISIBLE);
                rankingViewHolder.discountText.setText(item.getShengourate());
            } else {
                rankingViewHolder.discountText.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(item.getRiserate())) {
                rankingViewHolder.rateText.setTextColor(ColorResolver.getRiseColor(item.getRiserate()));
                rankingViewHolder.rateText.setText(ColorResolver
                        .getSizedText(ColorResolver.formatRate(item.getRiserate()),
                                item.getRiserate().replace("+", "").replace("-", "").replace("%", ""), 24));
            }
            // The label follows sortType; any other value leaves the recycled view's previous
            // text.
            if (sortType == 3) {
                rankingViewHolder.tipText.setText("近一年收益");
            } else if (sortType == 2) {
                rankingViewHolder.tipText.setText("近一月收益");
            } else if (sortType == 5) {
                rankingViewHolder.tipText.setText("近三月收益");
            } else if (sortType == 6) {
                rankingViewHolder.tipText.setText("近六月收益");
            }

            // A tap logs incomeKey plus the position plus "1". For example, sortType 5, fundType 2
            // and position 0 give "martet_fund_income_mixfund_3month01".
            rankingViewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildIncomeKey(sortType, fundType);
                    EventTracker.onEvent(baseActivity, incomeKey + position + "1");
                    StockNavigator.openStock(170, item.getInnercode(), item.getFundcode(), item.getFundname(), item.getMarket());
                }
            });
            rankingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildIncomeKey(sortType, fundType);
                    EventTracker.onEvent(baseActivity, incomeKey + position + "1");
                    StockNavigator.openStock(170, item.getInnercode(), item.getFundcode(), item.getFundname(), item.getMarket());
                }
            });
        }

        /**
         * Holds the row's views, looked up once per created view.
         */
        class RankingViewHolder
                extends RecyclerView.ViewHolder {
            final View itemView;

            TextView discountText, codeText, nameText, tipText, rateText;

            Button buyButton;

            View dividerLine;

            View bottomLine;

            public RankingViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                discountText = itemView.findViewById(R.id.tv_fund_ranking_discount);
                codeText = itemView.findViewById(R.id.tv_fund_ranking_fundcode);
                nameText = itemView.findViewById(R.id.tv_fund_ranking_fundname);
                tipText = itemView.findViewById(R.id.tv_ranking_tip);
                rateText = itemView.findViewById(R.id.tv_fund_ranking_updownrate);
                discountText = itemView.findViewById(R.id.tv_fund_ranking_discount);
                buyButton = itemView.findViewById(R.id.btn_fund_buy);
                dividerLine = itemView.findViewById(R.id.dividerLine);
                bottomLine = itemView.findViewById(R.id.bottomLine);

            }

        }

    }

    /**
     * Receives the popup result. what is the chosen index, or -2 when the popup closed without a
     * choice, which only restores the down arrow. Indexes 0 to 4 set selectedTopic and the label
     * from rankingTypeList. Any other value skips the switch but still sends the request with the
     * unchanged selectedTopic. For what 2, selectedTopic becomes 2 and request 432 is sent with
     * type 2.
     */
    Handler popHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = msg.what;
            Logger2.d("popHandler", "popHandler " + index);
            switch (index) {
                case -2:
                    riseDownTips.setCompoundDrawables(null, null, downArrow, null);
                    return;
                case 0:
                    selectedTopic = 0;
                    riseDownTips.setText(rankingTypeList.get(index).getName());
                    break;
                case 1:
                    selectedTopic = 1;
                    riseDownTips.setText(rankingTypeList.get(index).getName());
                    break;
                case 2:
                    selectedTopic = 2;
                    riseDownTips.setText(rankingTypeList.get(index).getName());
                    break;
                case 3:
                    selectedTopic = 3;
                    riseDownTips.setText(rankingTypeList.get(index).getName());
                    break;
                case 4:
                    selectedTopic = 4;
                    riseDownTips.setText(rankingTypeList.get(index).getName());
                    break;
            }
            riseDownTips.setCompoundDrawables(null, null, downArrow, null);
            requestTopicData();
        }
    };

    /**
     * Dispatches taps on the header and footer views by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rankingMoreLayout) {//更多
                try {
                    // Fund types 1 to 4 map to themselves; any other value opens type 1.
                    int fundTypeTemp = 1;
                    if (fundType == 1) {
                        fundTypeTemp = 1;
                    } else if (fundType == 2) {
                        fundTypeTemp = 2;
                    } else if (fundType == 3) {
                        fundTypeTemp = 3;
                    } else if (fundType == 4) {
                        fundTypeTemp = 4;
                    }
                    FundNavigator.openRanking(fundTypeTemp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == R.id.risedownMoreLayout) {//领涨板块更多
                // Opens the full rise-down list for the topic currently selected.
                FundNavigator.openRiseDownList(0, selectedTopic, "id", "领涨板块");
            } else if (i == R.id.tv_go_xjb || i == R.id.rl_xjb) {
                EventTracker.onEvent(baseActivity, "martet_fund_cashfund");
                // When moveFundBindStep returns false, the cash home opens for the current user
                // id.
                if (!baseActivity.moveFundBindStep()) {
                    FundNavigator.openCashHomeIfLogin(UserManager.getUserId());
                }
            } else if (i == R.id.tv_unite_right) {
                // Acts only when the user has answered. forceRefresh makes the next resume reload,
                // so the new test result shows.
                if (isAnswered) {//重新测评
                    forceRefresh = true;
                    FundNavigator.openWebPage("", uniteUrl);
                }
            } else if (i == R.id.tv_fund_risedown_tips) {
                if (industryNames == null) {
                    return;
                }
                // The up arrow shows while the popup is open; popHandler restores the down arrow.
                riseDownTips.setCompoundDrawables(null, null, upArrow, null);
                int[] location = new int[2];
                riseDownTips.getLocationInWindow(location);
                // The popup opens upward when the label sits low on the screen, otherwise just
                // below it (DropDownPopup decides from the label's position).
                new DropDownPopup(baseActivity, riseDownTips, popHandler, industryNames, selectedTopic).show();
            } else if (i == R.id.tv_check_qualification) {
                String url = (String) v.getTag();
                FundNavigator.openWebPage(checkQualification.getText().toString(), url);
            } else if (i == R.id.tv_tel) {
                String tel = (String) v.getTag();
                String telStr = null;
                if (!StringUtils2.isEmpty(tel)) {
                    // The number is everything after the first full-width colon, so "客服：X" gives
                    // "X". Without a colon, indexOf returns -1 and the whole text is dialled.
                    telStr = tel.substring(tel.indexOf("：") + 1, tel.length());
                    StringUtils2.dial(baseActivity, telStr);
                }
            }
        }
    };

    /**
     * Registers for events here; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * A skin change re-requests home data so every section is rebuilt. It runs on the main thread
     * with priority 500 among subscribers of this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 500)
    public void onSkinChange(SkinChangeEvent changeEvent) {
        requestHomeData();
    }

    /**
     * Pager adapter that reads titles and pages from host, which must be set before the pager asks
     * for its count.
     */
    public class MyPagerAdapter
            extends FragmentPagerAdapter {

        FundShowHomeFragment host;

        @Override
        public CharSequence getPageTitle(int position) {
            return host.pageTitles.get(position);
        }

        @Override
        public int getCount() {
            return host.pageTitles.size();
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int i) {
            return host.fragments.get(i);
        }

        protected MyPagerAdapter() {
            super(null);
        }

    }

}
