/*
 * Drives a trading account screen: header figures, an expandable asset grid, a horizontal row of
 * shortcut operations, a currency picker, two optional banners, and a three-page pager of
 * position, order and conditional-order lists. Views are built lazily in onFirstVisible. After
 * that, requestData sends request 533 keyed by the selected currency code, and requestAdLink sends
 * request 804. Both replies come back through updateViewData under the "account" tag. The parsed
 * account object is kept in accountData and fanned out by applyAccountData to the header, lists,
 * tab counts, warning strip and banner, while the ad reply feeds the image banner.
 * Pull-to-refresh, resume, reconnect and currency changes all lead back to requestData.
 */
package com.talrevel.stock.fragment.trade;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import json2.JsonParser;
import json2.ResponseParser3;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.talrevel.stock.ABrokersActivity;
import com.talrevel.stock.TradeForeignRecordActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.AccessData;
import com.talrevel.stock.data.entity.AssetBottomData;
import com.talrevel.stock.data.entity.ForeignAccountAllData;
import com.talrevel.stock.data.entity.GivePositionListBean;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.fragment.daytrade.MarketDayTradeActivity;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.ExpandableLayout;
import com.talrevel.stock.ui.component.FixHeightViewPager;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui2.StatusBarHelper;

import util3.DensityUtils;
import util3.StringUtils2;

import app.color.QuoteFormatter;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ui.refresh.OnRefreshListener2;

import app.adapter2.AssetBottomAdapter;
import app.adapter2.GivePositionAdapter;

import java.util.ArrayList;
import java.util.List;

public class HkTradeFragment extends BaseFragment2 {
    /**
     * view
     */
    //持仓tab布局
    private FixHeightViewPager positionPager;
    private TabSegment tabLayout;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout givePositionLayout;
    private GivePositionAdapter givePositionAdapter;
    private RecyclerView givePositionRecycler;
    private ImageView guPiaoNiuImage;
    private ADLinkData guPiaoNiuAd;
    private TextView buyPowerText;
    private TextView restText;
    private RelativeLayout restLayout;
    private ImageView warningImg;
    private ImageView realRestImg;
    private LinearLayout simulateButton;
    private TextView simulateText;
    private TextView accountIdText;
    private TextView advertisingTitle;
    private TextView currencyText;
    private TextView activityText;
    RecyclerView assetRecycler;
    AssetBottomAdapter assetAdapter;
    private ImageView expandArrow;
    private ExpandableLayout expandLayout;
    private RecyclerView operationRecycler;
    /**
     * Its item order decides what each tap does, because onOperationClick switches on the adapter
     * position rather than on the item's content.
     */
    private TradeOperationAdapter operationAdapter;
    private TradeForeignPositionFragment positionFragment;
    private TradeOrderListFragment entrustFragment;
    private TradeOrderListFragment conditionFragment;
    /**
     * Page list read by TabPagerAdapter; the order is positions, entrusted orders, then
     * conditional orders, matching indices 0 to 2 of tabTitles.
     */
    private ArrayList<Fragment> fragments;
    private LinearLayout positionWarnView;
    private TextView totalValueText;
    private TextView depositText;
    /**
     * Built in setupCurrencyPopup, so it stays null until the view has first become visible.
     */
    private PopupWindow currencyPopup;
    private TextView currencyHkText;
    private TextView currencyUsText;
    private TextView profitText;
    private TextView currencyNyText;
    private TextView marketValueText;
    /**
     * data
     */
    private ForeignAccountAllData accountData;
    /**
     * Starting backing list handed to AssetBottomAdapter; later data reaches the grid through
     * updateItems, not through this field.
     */
    List<AssetBottomData> assetList = new ArrayList<>();
    /**
     * Indexed in step with currencyCodes and currencyIndex: index 1 shows "美元" and requests "USD".
     * Any index outside 0 to 2 would throw here.
     */
    private String[] currencyNames = new String[]{"    港币", "    美元", "人民币"};
    private String[] currencyCodes = new String[]{"HKD", "USD", "CNY"};
    /**
     * Shared index into both arrays; restored from ForeignTradeManager in setupCurrencyPopup and
     * changed only through selectCurrency.
     */
    private int currencyIndex = 0;
    /**
     * Cached by bindAccountInfo and read by updateRestStatus, so the header must be bound before
     * the rest status is styled.
     */
    private String accountStateType;
    private ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * True until the first account reply applies the "tabIndex" argument; after that, refreshes
     * leave the user's chosen page alone.
     */
    private boolean needsTabSelect = true;
    /**
     * Read from the arguments; when false, the broker-switch link is made invisible but keeps its
     * layout space.
     */
    private boolean canChangeTrade = true;
    /**
     * Read from the arguments; when true, initView hides the top spacer instead of sizing it under
     * the status bar.
     */
    private boolean fromHkTradeActivity = false;
    /**
     * Replaced by reference with the server's list in updateGivePositions.
     */
    List<GivePositionListBean> givePositions = new ArrayList<>();

    /**
     * One handler shared by the expand header, the popup entries, the rest area, the banner and
     * the ad image, dispatched on view ID.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.pHeaderRow3) {
                // Both expand paths flip the arrow and toggle the layout together, so the arrow
                // stays in step with the expanded state whichever view is tapped.
                expandArrow.setVisibility(expandArrow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                expandLayout.toggle();
            } else if (id == R.id.expand_layout) {
                expandArrow.setVisibility(expandArrow.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                expandLayout.toggle();
            } else if (id == R.id.tradeCurrency) {
                if (currencyPopup != null && currencyPopup.isShowing()) {
                    currencyPopup.dismiss();
                } else {
                    // Shifts the popup left by the anchor width minus 102dp. For example, a
                    // 60px-wide label at density 2 gives 60 - 204 = -144px, so a 102dp-wide popup
                    // ends flush with the label's right edge.
                    int offsetX = currencyText.getWidth() - DeviceInfo.dpToPx(102f, getActivity());
                    currencyPopup.showAsDropDown(currencyText, offsetX, 0);
                }
            } else if (id == R.id.currencyHK) {
                // Each currency entry sets and persists the index, closes the popup, then reloads
                // the account in that currency.
                selectCurrency(0);
                requestData();
            } else if (id == R.id.currencyUS) {
                selectCurrency(1);
                requestData();
            } else if (id == R.id.currencyNY) {
                selectCurrency(2);
                requestData();
            } else if (id == R.id.realRestLayout) {
                // Before the first account reply there is no state to route on, so the tap does
                // nothing.
                if (accountData == null) {
                    return;
                }
                String accountStateType = accountData.getAccountStateType();
                // State "0" opens the user tip page and "1" opens the account-state page. Any
                // other state shows a dialog saying the figure reflects the account's risk, and
                // that excess liquidity near zero means near the liquidation line.
                if ("0".equals(accountStateType)) {
                    ActivityRequestContext webContext = new ActivityRequestContext();
                    webContext.setRequestID(-1);
                    webContext.setUrl(accountData.getUserTipUrl());
                    moveNextActivity(WebActivity.class, webContext);
                } else if ("1".equals(accountStateType)) {
                    ActivityRequestContext webContext = new ActivityRequestContext();
                    webContext.setRequestID(-1);
                    webContext.setUrl(accountData.getAccountStateUrl());
                    moveNextActivity(WebActivity.class, webContext);
                } else {
                    new CustomDialog(getActivity(), null, false, "", "综合表现为当前账户的风险水平。剩余流动性越接近0，说明越接近平仓线。", "", "", "").show();
                }
            } else if (id == R.id.changeTrade) {
                // Returns early whenever needLogin reports true, so the broker list opens only
                // after that check passes.
                if (UserManager.needLogin(getActivity(), 1)) {
                    return;
                }
                baseActivity.moveNextActivity(ABrokersActivity.class, null);
            } else if (id == R.id.simulate_activity_btn) {
                // Only the first ad entry is used. Jump type "1" opens a text live room, "2" a web
                // URL and "3" a topic page. Any other type, or an empty ad list, does nothing.
                if (accountData != null && accountData.getAd() != null && accountData.getAd().size() > 0) {
                    if ("1".equals(accountData.getAd().get(0).jumptype)) {
                        LiveManager.moveToTextLive(getActivity(), accountData.getAd().get(0).jumpurl, null);
                    } else if ("2".equals(accountData.getAd().get(0).jumptype)) {
                        AppNavigator.openWebUrl(accountData.getAd().get(0).jumpurl);
                    } else if ("3".equals(accountData.getAd().get(0).jumptype)) {
                        AppNavigator.openNewTopic(120, accountData.getAd().get(0).jumpurl, 1, 0);
                    }
                }

            } else if (id == R.id.openGuPiaoNiuImage) {
                // Set only by applyAdLink, so a tap before the ad reply arrives is ignored.
                if (guPiaoNiuAd == null) {
                    return;
                }
                openAdLink(guPiaoNiuAd);
            }
        }
    };

    private void selectInitialTab(FixHeightViewPager positionPager) {
        // Uses the "tabIndex" argument from newInstance. The flag is cleared so later data
        // refreshes do not pull the user back to this page.
        positionPager.setCurrentItem(getArguments().getInt("tabIndex"));
        needsTabSelect = false;
    }

    private void openAdLink(ADLinkData adLink) {
        if (adLink == null) {
            return;
        }
        AdLinkManager.navigateByAdLink(adLink, baseActivity);

    }

    private void openAccountDetail(String url) {
        // A null URL opens nothing; the same guard appears in openRecharge.
        if (url == null) {
            return;
        }
        ActivityRequestContext webContext = new ActivityRequestContext();
        webContext.setRequestID(-1);
        webContext.setUrl(url);
        webContext.setTitle("账户详情");
        moveNextActivity(WebActivity.class, webContext);
    }

    private void openRecharge(String url) {
        if (url == null) {
            return;
        }
        ActivityRequestContext webContext = new ActivityRequestContext();
        webContext.setRequestID(-1);
        webContext.setUrl(url);
        webContext.setTitle("入金");
        moveNextActivity(WebActivity.class, webContext);
    }

    private void updatePositionWarn() {
        // Hides the strip when there is no close title; the view may not exist yet if the stub was
        // never inflated.
        if (accountData == null || StringUtils2.isEmpty(accountData.getCloseTitle())) {
            if (positionWarnView != null) {
                positionWarnView.setVisibility(View.GONE);
            }
            return;
        }
        if (positionWarnView == null) {
            // A ViewStub can be inflated only once, so the inflated strip is kept in
            // positionWarnView and later calls just make it visible again.
            positionWarnView = (LinearLayout) ((ViewStub) rootView.findViewById(R.id.positionWarnStub)).inflate();
            depositText = positionWarnView.findViewById(R.id.depoistText);
        } else {
            positionWarnView.setVisibility(View.VISIBLE);
        }
        depositText.setText(accountData.getCloseTitle());
    }

    private void setupAssetList() {
        // The recycler is found in setupViews, which must run first; otherwise no adapter is
        // created.
        if (assetRecycler != null) {
            assetAdapter = new AssetBottomAdapter(assetList, baseActivity);
            assetRecycler.setFocusableInTouchMode(false);
            // Three columns, so for example seven asset cells lay out as three rows of 3, 3 and 1.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(baseActivity, 3);
            assetRecycler.setLayoutManager(linearLayoutManager);
            assetRecycler.setAdapter(assetAdapter);
            // Tapping any asset cell toggles the expandable area the same way the header does.
            assetAdapter.setListener(new AssetBottomAdapter.ContentClickListener() {
                @Override public void onContentClick() {
                    expandArrow.setVisibility(expandArrow.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    expandLayout.toggle();
                }
            });
        }
    }

    private void setupPositionPager(View rootView) {
        positionPager = rootView.findViewById(R.id.vp_position);
        // Keeping up to three offscreen pages keeps all three list fragments alive, so each keeps
        // its scroll and data while tabs switch.
        positionPager.setOffscreenPageLimit(3);
        setupFragments(positionPager);
        setupTabLayout(rootView, positionPager);
    }

    private void updateGivePositions() {
        if (givePositionRecycler == null) {
            return;
        }

        // The adapter and recycler settings are applied once, on the first call; later calls only
        // swap the items.
        if (givePositionAdapter == null) {
            givePositionAdapter = new GivePositionAdapter(givePositions, baseActivity);
            givePositionRecycler.setLayoutManager(new LinearLayoutManager(baseActivity));
            givePositionRecycler.setHasFixedSize(true);
            givePositionRecycler.setNestedScrollingEnabled(false);
            givePositionRecycler.setFocusableInTouchMode(false);
            givePositionRecycler.setAdapter(givePositionAdapter);
        }
        // Hides the whole section when there is no data, a null list or an empty list, leaving the
        // previous items in the adapter.
        if (accountData == null || accountData.getGivePositionList() == null || accountData.getGivePositionList().size() <= 0) {
            givePositionLayout.setVisibility(View.GONE);
            return;
        }
        givePositionLayout.setVisibility(View.VISIBLE);
        givePositions = accountData.getGivePositionList();
        givePositionAdapter.updateItems(givePositions);
    }

    private void setupOperationList(View rootView) {
        operationRecycler = rootView.findViewById(R.id.horizontal_operation_list);
        // Horizontal layout so the shortcuts scroll sideways in one row.
        LinearLayoutManager accountLayoutManager = new LinearLayoutManager(getContext());
        accountLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        operationRecycler.setLayoutManager(accountLayoutManager);

        operationAdapter = new TradeOperationAdapter(1);
        operationRecycler.setAdapter(operationAdapter);
        // Taps are routed by position to onOperationClick.
        operationAdapter.setOnItemsClickListener((view, position) -> onOperationClick(view, position));
    }

    private void setupCurrencyPopup() {
        View currencyView = LayoutInflater.from(getContext()).inflate(R.layout.tradecurrencyselect, null);
        // Both dimensions are wrap-content, so the popup sizes to its inflated layout.
        currencyPopup = new PopupWindow(currencyView, -2, -2);
        currencyPopup.setFocusable(true);
        // Being focusable with a background lets a touch outside the popup, or the back key,
        // dismiss it.
        currencyPopup.setBackgroundDrawable(new BitmapDrawable());
        currencyHkText = currencyView.findViewById(R.id.currencyHK);
        currencyUsText = currencyView.findViewById(R.id.currencyUS);
        currencyNyText = currencyView.findViewById(R.id.currencyNY);
        currencyHkText.setOnClickListener(clickListener);
        currencyUsText.setOnClickListener(clickListener);
        currencyNyText.setOnClickListener(clickListener);
        // Restores the persisted index; selectCurrency then recolours the entries, sets the label
        // and writes the same index back.
        currencyIndex = ForeignTradeManager.getCurrency(getContext());
        selectCurrency(ForeignTradeManager.getCurrency(getContext()));
    }

    private void setupTabLayout(View rootView, ViewPager positionPager) {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
            // Selecting a tab scrolls that page's list to the top; null checks cover any tab event
            // before the fragments exist.
            @Override public void onTabSelected(int index) {
                if (index == 0 && positionFragment != null) {
                    positionFragment.scrollToTop();
                } else if (index == 1 && entrustFragment != null) {
                    entrustFragment.scrollToTop();
                } else if (index == 2 && conditionFragment != null) {
                    conditionFragment.scrollToTop();
                }
            }
        });
        // The listener is attached before the pager is bound, so selections made during binding
        // are already handled.
        tabLayout.setupWithViewPager(positionPager, true);
    }

    private void setupFragments(FixHeightViewPager positionPager) {
        // The order of adds fixes the page order and must match the three titles added below.
        fragments = new ArrayList<>();

        //当前持仓
        positionFragment = TradeForeignPositionFragment.newInstance();
        Bundle positionBundle = new Bundle();
        positionBundle.putInt("ListType", 1);
        positionFragment.setArguments(positionBundle);

        fragments.add(positionFragment);

        //委托
        entrustFragment = TradeOrderListFragment.newInstance(0);
        fragments.add(entrustFragment);

        conditionFragment = TradeOrderListFragment.newInstance(2);
        fragments.add(conditionFragment);

        // Placeholder counts of zero until the first account reply runs updateTabCounts.
        tabTitles.add("当前持仓(0)");
        tabTitles.add("当前委托(0)");
        tabTitles.add("条件单(0)");

        TabPagerAdapter viewpagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        positionPager.setOffscreenPageLimit(3);
        positionPager.setAdapter(viewpagerAdapter);
    }

    private void setupViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // A pull gesture reissues the account request; the spinner is stopped in updateViewData or
        // responseErrorCallBack.
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override public void onRefresh(@NonNull RefreshLayout layout) {
                HkTradeFragment.this.requestData();
            }
        });

        accountIdText = rootView.findViewById(R.id.trade_account_id);
        currencyText = rootView.findViewById(R.id.tradeCurrency);
        TextView changeTrade = rootView.findViewById(R.id.changeTrade);
        changeTrade.setOnClickListener(clickListener);
        // INVISIBLE, not GONE, keeps the header layout from shifting when switching is disabled.
        changeTrade.setVisibility(canChangeTrade ? View.VISIBLE : View.INVISIBLE);
        currencyText.setOnClickListener(clickListener);

        totalValueText = rootView.findViewById(R.id.realTotalValue);
        profitText = rootView.findViewById(R.id.realProfit);
        marketValueText = rootView.findViewById(R.id.realTotalMarket);
        buyPowerText = rootView.findViewById(R.id.realBuyPower);
        restText = rootView.findViewById(R.id.realRest);
        restLayout = rootView.findViewById(R.id.restLayout);
        RelativeLayout realRestLayout = rootView.findViewById(R.id.realRestLayout);
        realRestLayout.setOnClickListener(clickListener);
        warningImg = rootView.findViewById(R.id.warningImg);
        realRestImg = rootView.findViewById(R.id.real_rest_img);
        assetRecycler = rootView.findViewById(R.id.assetList);
        simulateButton = rootView.findViewById(R.id.simulate_activity_btn);
        simulateText = rootView.findViewById(R.id.simulate_text);
        // setSelected(true) is applied so the banner text view is drawn in its selected state from
        // the start.
        simulateText.setSelected(true);
        advertisingTitle = rootView.findViewById(R.id.advertising_title);
        activityText = rootView.findViewById(R.id.activity_tv);
        simulateButton.setOnClickListener(clickListener);
        expandArrow = rootView.findViewById(R.id.expand_arr);
        View expandHeadTitle = rootView.findViewById(R.id.pHeaderRow3);
        ImageView expandCloseArrow = rootView.findViewById(R.id.expand_close_arr);
        expandLayout = rootView.findViewById(R.id.expand_layout);
        expandHeadTitle.setOnClickListener(clickListener);
        // Both the header row and the expandable body toggle the section through clickListener.
        expandLayout.setOnClickListener(clickListener);
        givePositionLayout = rootView.findViewById(R.id.givePositionListLlayout);
        givePositionRecycler = rootView.findViewById(R.id.givePositionListView);
        guPiaoNiuImage = rootView.findViewById(R.id.openGuPiaoNiuImage);
        guPiaoNiuImage.setOnClickListener(clickListener);
    }

    private void onOperationClick(View view, int position) {
        // The item is looked up by the same position used to pick the action, so the server's list
        // order must match the cases below.
        AccessData accessData = operationAdapter.getItem(position);
        // Position 0 is recharge, 1 the IPO centre, 2 day trading, 3 trade history and 4 account
        // details; any later position does nothing.
        switch (position) {
            case 0:
                //入金
                openRecharge(accessData.getItemurl());
                VivoEventReporter.reportVivoEvent(baseActivity, "lingguaccount_recharge");
                break;
            case 1:
                openIpoCenter(accessData.getItemurl());
                VivoEventReporter.reportVivoEvent(baseActivity, "lingguaccount_ipocenter");
                break;
            case 2:
                // Day trading opens directly; the item's URL is not used for this case.
                startActivity(new Intent(baseActivity, MarketDayTradeActivity.class));
                VivoEventReporter.reportVivoEvent(baseActivity, "lingguaccount_daytrade");
                break;
            case 3:
                openTradeHistory();
                VivoEventReporter.reportVivoEvent(baseActivity, "lingguaccount_tradehistory");
                break;
            case 4:
                openAccountDetail(accessData.getItemurl());
                VivoEventReporter.reportVivoEvent(baseActivity, "lingguaccount_accountdetails");
                break;
        }
    }

    /**
     * 解析数据，绑定数据
     */
    private void applyAccountData(ForeignAccountAllData accountData) {
        // The field is set first because updateGivePositions and updatePositionWarn read
        // this.accountData, not the argument.
        this.accountData = accountData;
        hideLoading();
        if (this.accountData != null) {
            updateGivePositions();
            bindAccountInfo(this.accountData);
            updateTabCounts(this.accountData);
            updatePositionWarn();
            // Passes the server's auto-refresh value to the host activity; onFragmentPause passes
            // "0" to the same call.
            baseActivity.stopRefresh(accountData.getAutoRefresh());
            if (getTipsHelper() != null) {
                getTipsHelper().hideTips();
            }
            // The banner is refreshed last, and only when a parsed account is present.
            updateAdBanner(accountData);
        }
    }

    private void applyAdLink(ADLinkData adLinkData) {
        // Hides the image when the reply is null, has no ads or its first ad is null; otherwise
        // the first ad is kept for clicks.
        if (adLinkData == null || StringUtils2.isListEmpty(adLinkData.getAdList()) || adLinkData.getAdList().get(0) == null) {
            guPiaoNiuImage.setVisibility(View.GONE);
        } else {
            guPiaoNiuAd = adLinkData.getAdList().get(0);
            guPiaoNiuImage.setVisibility(View.VISIBLE);
            // Glide loads the ad's display content, centre-cropped into the image.
            Glide.with(baseActivity).load(adLinkData.getAdList().get(0).getDisplayContent()).centerCrop().into(guPiaoNiuImage);
        }
    }

    private void requestAccount(String key) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // Request 533 carries the currency code as its stock mark and the "account" tag, which
        // updateViewData checks before parsing.
        requestContext.setRequestID(533);
        requestContext.setStockMark(key);
        requestContext.setTag("account");
        requestContext.setNeedRefresh(true);
        addRequestToRequestCache(requestContext);
    }

    private void openIpoCenter(String url) {
        // No null check here, so the URL is passed to the web screen as it is.
        ActivityRequestContext webContext = new ActivityRequestContext();
        webContext.setRequestID(-1);
        webContext.setUrl(url);
        webContext.setTitle("新股申购");
        moveNextActivity(WebActivity.class, webContext);
    }

    private void openTradeHistory() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // Trade history opens with user trade type 0.
        requestContext.setUserTradeType(0);
        moveNextActivity(TradeForeignRecordActivity.class, requestContext);
    }

    public static HkTradeFragment newInstance(int tabIndex, boolean fromHkTradeActivity, boolean canChangeTrade) {
        // Arguments are read back in onCreate for the flags and in selectInitialTab for
        // "tabIndex".
        Bundle args = new Bundle();
        HkTradeFragment fragment = new HkTradeFragment();
        args.putString("tag", "HKTradeFragment");
        args.putInt("tabIndex", tabIndex);
        args.putBoolean("canChangeTrade", canChangeTrade);
        args.putBoolean("fromHkTradeActivity", fromHkTradeActivity);
        fragment.setArguments(args);
        // With lazy inflation, view setup waits for onFirstVisible, not initView.
        fragment.setInflateLazy(true);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing keys fall back to allowing the broker switch and to not coming from the HK trade
        // activity.
        canChangeTrade = bundle.getBoolean("canChangeTrade", true);
        fromHkTradeActivity = bundle.getBoolean("fromHkTradeActivity", false);
    }

    @Override protected int getLayoutId() {
        return R.layout.layout_hk_trade_fragment;
    }

    @Override protected void initView(View rootView) {
        View topSpace = rootView.findViewById(R.id.topSpace);
        // When the fragment is hosted by the HK trade activity, the spacer is removed; otherwise
        // it is sized to sit under the status bar.
        if (fromHkTradeActivity) {
            topSpace.setVisibility(View.GONE);
        } else {
            topSpace.setVisibility(View.VISIBLE);
            setStatusBarPaddingAndHeight(topSpace);
        }
    }

    private void bindAccountInfo(ForeignAccountAllData accountData) {
        // The fund account is shown after a fixed broker label.
        accountIdText.setText(String.format("示例券商 %s", accountData.getFundAccount()));
        accountStateType = accountData.getAccountStateType();
        totalValueText.setText(QuoteFormatter.formatValue(accountData.getTotalValue()));
        // Shows the profit followed by its rate in brackets, for example "120.50  (3.2%)" when the
        // server sends those two strings.
        profitText.setText(String.format("%s  (%s)", accountData.getTotalProfit(), accountData.getTotalProfitRate()));
        marketValueText.setText(QuoteFormatter.formatValue(accountData.getValue11()));
        buyPowerText.setText(QuoteFormatter.formatValue(accountData.getValue21()));
        restText.setText(accountData.getValue31());

        // An empty or missing asset list leaves the grid showing its previous items.
        if (accountData.getAssetList() != null && accountData.getAssetList().size() > 0) {
            assetAdapter.updateItems(accountData.getAssetList());
        }
        // Runs after accountStateType is cached above, because the rest styling depends on it.
        updateRestStatus(accountData);
        updateOperationList(accountData.getAccessList());
    }

    private void updateOperationList(List<AccessData> accessList) {
        // Decoration is re-evaluated only when there is no data yet or the item count changes; six
        // or more items get edge padding.
        if (operationAdapter.getData() == null || accessList.size() != operationAdapter.getData().size()) {
            if (accessList.size() >= 6) {
                // Removing before adding ensures the decoration is never attached twice across
                // refreshes.
                operationRecycler.removeItemDecoration(itemOffsetDecoration);
                operationRecycler.addItemDecoration(itemOffsetDecoration);
            } else {
                operationRecycler.removeItemDecoration(itemOffsetDecoration);
            }
        }
        // accessList goes in as the callback's first argument, and the callback reads its fields
        // crosswise, so DiffUtil treats the adapter's current data as the old list and accessList
        // as the new one.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<AccessData>(accessList, operationAdapter.getData()));
        diffResult.dispatchUpdatesTo(operationAdapter);

        // The adapter's list is replaced only after the diff has been computed against its
        // previous contents.
        operationAdapter.setItems(accessList);
    }

    private void updateRestStatus(ForeignAccountAllData accountData) {
        // Resets the rest views to a plain 15sp baseline first, because the same views are reused
        // for every state type and earlier styling would otherwise carry over.
        restLayout.setVisibility(View.GONE);
        restText.setBackgroundDrawable(null);
        restText.setCompoundDrawables(null, null, null, null);
        realRestImg.setVisibility(View.INVISIBLE);
        restText.setTextSize(15.0f);
        // State "0" shows the server's state name in smaller text on a bordered background.
        if ("0".equals(accountStateType)) {
            restText.setTextSize(12.0f);
            restText.setText(accountData.getAccountStateName());
            restText.setBackgroundResource(R.drawable.shape_rectangle_write_2px);
        } else if ("1".equals(accountStateType)) {
            restText.setText("未融资沽空");
            restText.setTextSize(15.0f);
            Drawable drawable = getResources().getDrawable(R.drawable.tradenote);
            // setCompoundDrawables draws nothing without bounds, so the icon is given its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            restText.setCompoundDrawablePadding(5);
            restText.setCompoundDrawables(null, null, drawable, null);
        } else if ("2".equals(accountStateType) || "3".equals(accountStateType)) {
            restLayout.setVisibility(View.VISIBLE);
            restText.setTextSize(15f);
            restText.setPadding(0, 0, 0, 0);
            restText.setText(QuoteFormatter.formatValue(accountData.getExcessLiquidity()));
            warningImg.setVisibility(View.VISIBLE);
            warningImg.setBackgroundResource(R.drawable.tradenote);

            if ("3".equals(accountStateType)) {
                realRestImg.setVisibility(View.VISIBLE);
                StringUtils2.loadImage(accountData.getSafeLeveUrl(), realRestImg, R.drawable.tradenote);
            }
        }
    }

    @Override public void onFirstVisible() {
        super.onFirstVisible();
        // Order matters: setupViews finds the views that the asset list, the operation list and
        // selectCurrency (via setupCurrencyPopup) all write to.
        setupViews(rootView);
        setupAssetList();
        setupPositionPager(rootView);
        setupOperationList(rootView);
        setupCurrencyPopup();
        setRootBackground();
        // Only the ad request is sent here; account data comes from onFragmentResume or later
        // triggers.
        requestAdLink();
        setTipView(refreshLayout);
        // Tips are shown while needsTabSelect is still true, until the first account reply clears
        // the flag.
        getTipsHelper().showTips(needsTabSelect);
    }

    @Override public void onFragmentPause() {
        super.onFragmentPause();
        // Passes "0" to the host's refresh control while paused; applyAccountData passes the
        // server value again on the next reply.
        if (baseActivity != null)
            baseActivity.stopRefresh("0");
        // Ends any pull-to-refresh animation left running when the fragment is paused.
        refreshLayout.finishRefresh(true);
    }

    @Override public void onFragmentResume() {
        super.onFragmentResume();
        // Every resume refetches the account in the current currency.
        requestData();
    }

    @Override public void onNetWorkChange(boolean isConnected) {
        super.onNetWorkChange(isConnected);
        // Only a regained connection triggers a reload; losing it changes nothing here.
        if (isConnected) {
            requestData();
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // The currency code comes from the shared index, so after selectCurrency(2) this requests
        // "CNY".
        requestAccount(currencyCodes[currencyIndex]);
    }

    @Override
    public void responseErrorCallBack(int requestID, Exception e) {
        if (refreshLayout != null) {
            // The false flag ends the spinner as a failed refresh; the last bound account figures
            // stay on screen.
            refreshLayout.finishRefresh(false);
        }
        if (getTipsHelper() != null) {
            getTipsHelper().hideTips();
        }
    }

    public void reloadAccount() {
        // Unlike requestData, this shows the loading indicator and skips the base-class
        // requestData call.
        showLoading();
        requestAccount(currencyCodes[currencyIndex]);
    }

    @Override
    public void updateViewData(int requestID, String resultStr, String tag) {
        // A reply with ID 784 triggers a full reload whatever its tag.
        if (requestID == 784) {
            requestData();
        }
        if ("account".equals(tag)) {
            if (requestID == 533) {
                if (refreshLayout != null) {
                    // The spinner is stopped before parsing, so it ends even if parsing yields no
                    // account.
                    refreshLayout.finishRefresh();
                }
                // The parsed account goes through the base class's parseData into
                // applyAccountData.
                parseData(ResponseParser3.parseForeignAccount(resultStr), data -> applyAccountData(data));
            } else if (requestID == 804) {
                // The ad reply arrives under the same "account" tag and is told apart only by its
                // ID.
                parseData(JsonParser.fromJson(resultStr, ADLinkData.class), data -> applyAdLink(data));
            }
        }
    }

    private RecyclerView.ItemDecoration itemOffsetDecoration = new RecyclerView.ItemDecoration() {
        @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first item gets 10dp on its left and the last gets 10dp on its right. With a
            // single item, only the left inset applies, because the first branch wins.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = DensityUtils.dp2px(view.getContext(), 10);
            } else if (parent.getChildAdapterPosition(view) == operationAdapter.getItemCount() - 1) {
                outRect.right = DensityUtils.dp2px(view.getContext(), 10);
            }
        }
    };

    private void setStatusBarPaddingAndHeight(View topSpace) {
        // Below API 23 the spacer keeps its layout height unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int status = StatusBarHelper.getStatusBarHeight(topSpace.getContext());
            // For example, a 24dp status bar at density 3 is 72px, plus 45dp (135px) gives a 207px
            // spacer.
            topSpace.getLayoutParams().height = status + DensityUtils.dp2px(getContext(), 45);
        }
    }

    private void requestAdLink() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // Request 804 is tagged "account" so its reply is routed through the account branch of
        // updateViewData.
        requestContext.setRequestID(804);
        requestContext.setTag("account");
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("type", "93"));

        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    private void updateAdBanner(ForeignAccountAllData accountData) {
        // The banner shows only when the first ad has non-empty icontext; its click routing lives
        // in clickListener.
        if (accountData.getAd() != null && accountData.getAd().size() > 0 && !StringUtils2.isEmpty(accountData.getAd().get(0).icontext)) {
            simulateButton.setVisibility(View.VISIBLE);
            advertisingTitle.setText(accountData.getAd().get(0).icontext);
            simulateText.setText(accountData.getAd().get(0).jumpcontent);
            activityText.setText(accountData.getAd().get(0).buttontext);
        } else {
            simulateButton.setVisibility(View.GONE);
        }
    }

    private void setRootBackground() {
        // rootView can be null if the base class has not inflated the layout.
        if (rootView != null) {
            rootView.setBackgroundResource(R.drawable.simulate_hk_bg);
        }
    }

    private void selectCurrency(int currencyIndex) {
        // The index must be 0 to 2, matching currencyNames and currencyCodes; the chosen entry is
        // coloured red and the others get the normal text colour.
        this.currencyIndex = currencyIndex;
        if (currencyIndex == 0) {
            currencyHkText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fund_f23030));
            currencyUsText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
            currencyNyText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
        } else if (currencyIndex == 1) {
            currencyHkText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
            currencyUsText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fund_f23030));
            currencyNyText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
        } else if (currencyIndex == 2) {
            currencyHkText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
            currencyUsText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_first_text));
            currencyNyText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fund_f23030));
        }
        currencyText.setText(currencyNames[currencyIndex]);
        // Dismissed in every case, so a selection made in the popup closes it.
        if (currencyPopup != null) {
            currencyPopup.dismiss();
        }
        // Persisted so setupCurrencyPopup restores the same currency the next time the view is
        // built.
        ForeignTradeManager.setCurrency(getContext(), currencyIndex);
    }

    private void updateTabCounts(ForeignAccountAllData accountData) {
        if (accountData == null) {
            return;
        }
        //委托数量

        entrustFragment.setStockList(accountData.getEntrustList());

        //持仓数量
        positionFragment.updatePositions(accountData);

        //条件单数量
        conditionFragment.setStockList(accountData.getConditionList());
        // The conditional page also receives the count of executed orders from the account reply.
        conditionFragment.updateTriggerCount(accountData.getExecutedOrdCount());

        // The position tab counts both lists: for example, 3 positions and 2 entries in the dlp
        // list give "当前持仓(5)".
        int positionCount = 0;
        if (!accountData.getPositionList().isEmpty()) {
            positionCount += accountData.getPositionList().size();
        }

        if (!accountData.getDlplist().isEmpty()) {
            positionCount += accountData.getDlplist().size();
        }

        // Applies the starting page once, after the first data load.
        if (needsTabSelect) {
            selectInitialTab(positionPager);
        }

        // Counts replace the placeholder titles at fixed indices 0 to 2.
        tabTitles.set(0, String.format("当前持仓(%s)", positionCount));
        tabTitles.set(1, String.format("当前委托(%s)", accountData.getEntrustList().size()));
        tabTitles.set(2, String.format("条件单(%s)", accountData.getConditionList().size()));
        refreshTabTitles();

        // Hides loading again here, in addition to the call in applyAccountData.
        hideLoading();
    }

    private void refreshTabTitles() {
        // Each stored title is pushed into the tab bar, then notifyDataChanged redraws it.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.updateTabText(i, tabTitles.get(i));
        }
        tabLayout.notifyDataChanged();
    }

    /**
     * Serves pages from fragments and titles from tabTitles, so both lists must stay the same
     * length.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            // Always three pages, as built in setupFragments.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read live from tabTitles, so they reflect the latest counts whenever the
            // pager asks.
            return tabTitles.get(position);
        }
    }

    /**
     * Items count as the same only when equals holds, so the equals implementation of the item
     * type decides which rows are kept, moved or rebound.
     */
    private static class ListDiffCallback<T> extends DiffUtil.Callback {
        private List<T> oldList;
        private List<T> newList;

        public ListDiffCallback(List<T> oldList, List<T> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // The old position indexes newList and the new position indexes oldList, consistent
            // with the crosswise size methods below.
            return newList.get(oldItemPosition).equals(oldList.get(newItemPosition));
        }

        @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return newList.get(oldItemPosition).equals(oldList.get(newItemPosition));
        }

        @Override
        public int getNewListSize() {
            // A null list counts as zero items.
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getOldListSize() {
            return newList == null ? 0 : newList.size();
        }
    }
}
