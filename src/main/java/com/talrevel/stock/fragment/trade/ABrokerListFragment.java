/*
 * Shows a list of brokers with an open-account button, an ad banner and a service phone row, and
 * sends each tap to the matching account-opening flow. On every resume the fragment registers with
 * EventBus and queues request 256 (broker list and service phone) and request 874 (banner ads);
 * updateViewData parses each reply and fills the adapter, phone row and banner. Open-button taps
 * go through openBrokerAccount, which branches on broker ID. For IDs 2, 3 and 6 it stores
 * selectedBroker, which a later sticky AccountOpenEvent of type 4 uses to record pendingBroker and
 * open the account. Bind and row taps post a BrokerSelectEvent instead.
 */
package com.talrevel.stock.fragment.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.BrokerDataParser;
import json2.JsonParser;

import butterknife.BindView;

import cn.ixrira.data.UserInfo;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.torvora.app.sjkh.util.SJKH;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.entity.BrokerOpenData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.haitongtrade.HaitongKaihuActivity;
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder;

import event.AccountOpenEvent;

import ui.UiUtils;

import util3.StockSubscribeUtil;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import broker.trade.BrokerSelectEvent;

/**
 * A股开户
 */
public class ABrokerListFragment extends BaseFragment2 {

    @BindView(R.id.telLayout)
    RelativeLayout telLayout;
    @BindView(R.id.telText)
    TextView telText;
    @BindView(R.id.bannerView)
    ConvenientBanner<ADLinkData> bannerView;
    @BindView(R.id.brokerRecyclerView)
    RecyclerView brokerRecyclerView;
    @BindView(R.id.bannerDefaultView)
    ImageView bannerDefaultView;

    /**
     * Latest broker list from request 256; handed whole to BrokerTradeHelper.openFirstBroker for
     * broker "1".
     */
    private List<BrokerData> brokerList = new ArrayList<>();
    /**
     * Filled from the request 256 reply, so it stays null until that reply arrives.
     */
    private String serviceTel;
    private BrokerAdapter adapter;
    private String accountToken = "";
    /**
     * Last broker tapped among IDs 2, 3 and 6; onAKaihuEvent does nothing while this is null.
     */
    private BrokerData selectedBroker;
    /**
     * Set when a type-4 AccountOpenEvent arrives, so a later open tap on the same broker ID opens
     * the account directly instead of starting mobile verification.
     */
    private BrokerTarget pendingBroker;
    /**
     * Ads the banner was last given; onBannerClick indexes into it by page position, and the same
     * list is passed to setPages so positions line up.
     */
    private List<ADLinkData> bannerList = new ArrayList<>();

    private void initData() {

    }


    private void onTelClick(View view) {
        StockSubscribeUtil.dialPhone(baseActivity, serviceTel);
    }



    /**
     * 点击广告
     */
    private void onBannerClick(int i) {
        // Guards against clicks before any ad list has arrived.
        if (null == bannerList || bannerList.isEmpty()) {
            return;
        }
        AdLinkManager.navigateByAdLink(bannerList.get(i), baseActivity);
    }

    public static ABrokerListFragment newInstance() {
        Bundle args = new Bundle();
        ABrokerListFragment fragment = new ABrokerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pairs a broker ID with the value BrokerTradeHelper.getSavedOpenValue returned for it; only
     * brokerId is compared, in openBrokerAccount.
     */
    class BrokerTarget {
        BrokerTarget(String info, String target) {
            this.info = info;
            this.brokerId = target;
        }

        String info;
        String brokerId;
    }

    /**
     * Stops at once when UserManager.checkLoginOrBindType returns true. Broker 4 returns before
     * the closing event report; every other path reports "tran_A_new" plus the ID. For example,
     * broker "3" with pendingBroker.brokerId "3" calls openAccountByBroker, while broker "3" with
     * no pendingBroker starts mobile verification.
     */
    private void openBrokerAccount(BrokerData brokerData) {
        if (UserManager.checkLoginOrBindType(AppNavigator.activity, 1)) return;
        AppNavigator.requestWithIdAndType(brokerData.getBrokerID(),0);
        String brokerID = brokerData.getBrokerID();
        // Broker "1": with a non-empty accountToken the helper opens it. Otherwise, if the client
        // mobile is known, SJKH.start gets the broker's download URL, channel, that mobile and the
        // package name; if not, a dedicated account-opening activity starts.
        if ("1".equals(brokerID)) {
            if (!StringUtils2.isEmpty(accountToken)) {
                BrokerTradeHelper.openFirstBroker(baseActivity, brokerList);
            } else {
                String brokerMobile = UserInfo.getInstance().getClientMobile();
                if (!StringUtils2.isEmpty(brokerMobile)) {
                    SJKH.start(baseActivity, brokerData.getDownUrl(), brokerData.getChannel(), brokerMobile,brokerData.getPackageName());
                } else {
                    baseActivity.moveNextActivity(HaitongKaihuActivity.class, null);
                }
            }

        } else if ("4".equals(brokerID)) {//外盘开户
            // A status other than -1 opens a fixed page in WebActivity; a null status or -1 starts
            // ForeignTradeManager's account-opening web flow.
            OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;
            if (null != openAccountData && openAccountData.getWaipanTradeOpenStatus() != -1) {
                ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                activityRequestContext.setRequestID(-1);
                activityRequestContext.setUrl("https://android.myapp.com/myapp/detail.htm?apkName=com.hyhk.stock&ADTAG=mobile");
                activityRequestContext.setType(0);
                moveNextActivity(WebActivity.class, activityRequestContext);
            } else {
                ForeignTradeManager.openOpenAccountWeb(AppNavigator.activity, false);
            }
            // Returning here skips the event report at the end, so broker 4 taps are never
            // reported.
            return;

        } else if ("2".equals(brokerID) || "3".equals(brokerID)|| "6".equals(brokerID)) {
            selectedBroker = brokerData;
            // A match means a type-4 event already arrived for this broker, so verification is
            // skipped.
            if (null != pendingBroker && brokerData.getBrokerID().equals(pendingBroker.brokerId)) {
                BrokerTradeHelper.openAccountByBroker(selectedBroker, baseActivity);
            } else {
                BrokerTradeHelper.startVerifyMobile(AppNavigator.activity, null, brokerData.getBrokerID(), 2);
            }
        } else if ("1".equals(brokerData.getIskhh5())) {//开户h5
            AppNavigator.openWebWithTitle(brokerData.getKhurl(), brokerData.getBrokerName() + "开户");
        }
        // Broker "2", for example, reports "tran_A_new2".
        VivoEventReporter.reportVivoEvent(AppNavigator.activity, "tran_A_new" + brokerData.getBrokerID());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.a_brokers_fragment;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // The adapter starts empty; rows arrive through setNewData in updateViewData.
        adapter = new BrokerAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
        brokerRecyclerView.setLayoutManager(linearLayoutManager);
        brokerRecyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = new ItemDecorationBuilder(baseActivity)
                .setType(2)
                .build();
        brokerRecyclerView.addItemDecoration(itemDecoration);
        telLayout.setOnClickListener(this::onTelClick);
    }


    /**
     * Sticky, so an event posted while the fragment is paused and unregistered is delivered when
     * onFragmentResume registers again; removing it stops it being delivered again on the
     * following resume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAKaihuEvent(AccountOpenEvent accountOpenEvent) {
        EventBus.getDefault().removeStickyEvent(accountOpenEvent);
        int evtType = accountOpenEvent.getType();
        accountOpenEvent.getMessage();
        // Only type 4 is acted on; other types are consumed and dropped.
        if (evtType == 4) {
            if (null == selectedBroker) {
                return;
            }
            pendingBroker = new BrokerTarget(BrokerTradeHelper.getSavedOpenValue(baseActivity, selectedBroker.getBrokerID()), selectedBroker.getBrokerID());
            BrokerTradeHelper.openAccountByBroker(selectedBroker, baseActivity);
        }
    }


    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pairs with the register in onFragmentResume, so events are only received while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this);
        if (null != bannerView) {
            bannerView.stopTurning();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both requests are queued on every resume, so the list and banner refresh each time the
        // fragment returns.
        requestData();
        if(!bannerView.isTurning()){
            // Advances a page every 5000 ms; turning stopped in onFragmentPause restarts here.
            bannerView.startTurning(5000);
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(256);
        activityRequestContext.setFragmentRequest(true);
        addRequestToRequestCache(activityRequestContext);

        ActivityRequestContext activityRequestContext3 = new ActivityRequestContext();
        activityRequestContext3.setRequestID(874);
        activityRequestContext3.setFragmentRequest(true);
        List<KeyValueData> keyValueDataList3 = new ArrayList<>();
        // Sends "1" when the app's userOpenAccountStatusValue is empty and "0" otherwise.
        keyValueDataList3.add(new KeyValueData("foreignOpenStatus", StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue) ? "1" : "0"));
        keyValueDataList3.add(new KeyValueData("PositionId", 80));
        activityRequestContext3.setKeyValueDatas(keyValueDataList3);
        addRequestToRequestCache(activityRequestContext3);
    }

    @Override
    public void updateViewData(int requestType, String resultValue, String extraValue) {
        super.updateViewData(requestType, resultValue, extraValue);
        // A reply that fails to parse returns early and leaves the current list, phone and banner
        // untouched.
        if (requestType == 256) {
            BrokerOpenData openData = BrokerDataParser.parseBrokerOpenData(resultValue);
            if (null == openData) {
                return;
            }
            serviceTel = openData.getServiceTel();
            // The phone row is made visible only for a non-empty number; for example "12345"
            // displays as "客服电话：12345".
            if (!StringUtils2.isEmpty(serviceTel)) {
                telLayout.setVisibility(View.VISIBLE);
                telText.setText(String.format("客服电话：%s", serviceTel));
            }
            // brokerList and the adapter receive the same list, so openFirstBroker sees exactly
            // the rows on screen.
            brokerList = openData.getBrokerList();

            adapter.setNewData(openData.getBrokerList());
        } else if (requestType == 874) {
            // The banner reply is parsed into BrokerOpenData, and only its new ad list is used.
            BrokerOpenData adListData = JsonParser.fromJson(resultValue, BrokerOpenData.class);
            if (null == adListData) {
                return;
            }

            if (!StringUtils2.isEmptyList(adListData.getNewAdList())) {
                bannerDefaultView.setVisibility(View.GONE);
                bannerList = adListData.getNewAdList();
                // Each page inflates layout_banner_img and is filled by a BannerViewHolder.
                bannerView.setPages(new CBViewHolderCreator() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.layout_banner_img;
                    }

                    @Override
                    public Holder createHolder(View itemView) {
                        return new BannerViewHolder(itemView, ABrokerListFragment.this);
                    }
                }, bannerList);
                int[] indicators = new int[]{R.drawable.rect_dot, R.drawable.rect_dot_focused};
                bannerView.setPageIndicator(indicators);
                bannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                bannerView.setOnItemClickListener(this::onBannerClick);
                bannerView.notifyDataSetChanged();
                bannerView.setVisibility(View.VISIBLE);
            } else {
                // A null or empty ad list hides the banner and shows the default image in its
                // place.
                bannerView.setVisibility(View.GONE);
                bannerDefaultView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the fragment so Glide loads follow its lifecycle.
     */
    public class BannerViewHolder extends Holder<ADLinkData> {


        private ImageView bannerImage;
        private ABrokerListFragment fragment;

        public BannerViewHolder(View itemView, ABrokerListFragment fragment) {
            super(itemView);
            this.fragment = fragment;
        }

        @Override
        protected void initView(View itemView) {
            bannerImage = itemView.findViewById(R.id.imageView);
        }

        @Override
        public void updateUI(ADLinkData data) {
            if (null != data) {
                String img = UiUtils.isNightMode(fragment.getContext()) ? data.getImg() : data.getImg();
                // Glide.with(fragment) ties the load to the fragment's lifecycle; the default
                // banner shows while loading and when loading fails.
                Glide.with(fragment).load(img)
                        .placeholder(R.drawable.banner_default)
                        .error(R.drawable.banner_default)
                        .into(bannerImage);
            }
        }
    }

    /**
     * Binds each BrokerData to a row and forwards the row's four tap targets to handlers that
     * check login first.
     */
    private class BrokerAdapter extends BaseQuickAdapter<BrokerData, BaseViewHolder> {

        BrokerAdapter() {
            super(R.layout.a_broker_item_open);
        }

        @Override
        protected void convert(BaseViewHolder holder, BrokerData item) {
            StringUtils2.loadImage(item.getBrokerImg(), (ImageView) holder.getView(R.id.brokerImg), R.drawable.default_task);
            holder.setText(R.id.brokerName, item.getBrokerName());
            holder.setText(R.id.openBtn, "开户");
            // In this adapter, setGone(id, false) hides a view completely. Recycled rows keep the
            // previous item's state, so all labels and dividers are hidden first and the checks
            // below show only those that have text.
            holder.setGone(R.id.label1, false);
            holder.setGone(R.id.label2, false);
            holder.setGone(R.id.label3, false);
            holder.setGone(R.id.divider1, false);
            holder.setGone(R.id.divider2, false);

            if (!StringUtils2.isEmpty(item.getTag())) {
                holder.setVisible(R.id.label1, true);
                holder.setText(R.id.label1, item.getTag());
            }
            // divider1 appears together with label2, and divider2 together with label3.
            if (!StringUtils2.isEmpty(item.getTag1())) {
                holder.setVisible(R.id.label2, true);
                holder.setText(R.id.label2, item.getTag1());
                holder.setVisible(R.id.divider1, true);
            }
            if (!StringUtils2.isEmpty(item.getTag2())) {
                holder.setVisible(R.id.label3, true);
                holder.setText(R.id.label3, item.getTag2());
                holder.setVisible(R.id.divider2, true);
            }
            // For broker 4 the bind button shows only when the foreign-account status exists and
            // is not -1; every other broker always shows it.
            if ("4".equals(item.getBrokerID())) {
                OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;
                if (null != openAccountData && openAccountData.getWaipanTradeOpenStatus() != -1) {
                    holder.setVisible(R.id.bindText, true);
                } else {
                    holder.setGone(R.id.bindText, false);
                }
            } else {
                holder.setVisible(R.id.bindText, true);
            }
            // Only broker "1" shows the extra board-opening link and its divider.
            if ("1".equals(item.getBrokerID())) {
                holder.setVisible(R.id.startTechText, true);
                holder.setVisible(R.id.divider3, true);
            } else {
                holder.setGone(R.id.startTechText, false);
                holder.setGone(R.id.divider3, false);
            }
            // Listeners are set again on every bind, so each one captures the row's current item
            // rather than a recycled one.
            holder.getView(R.id.bindText).setOnClickListener(v -> onBindClick(item, v));
            holder.getView(R.id.startTechText).setOnClickListener(ABrokerListFragment.BrokerAdapter::onKcbClick);
            holder.getView(R.id.linearLayout2).setOnClickListener(v -> onItemClick(item, v));
            holder.getView(R.id.openBtn).setOnClickListener(v -> onOpenClick(item, v));
        }

        /**
         * For brokers other than 4 the choice is posted as a BrokerSelectEvent; broker 4 uses the
         * same status split as openBrokerAccount.
         */
        private void onBindClick(BrokerData item, View v) {
            if (UserManager.checkLoginOrBindType(AppNavigator.activity, 1)) return;
            if (!"4".equals(item.getBrokerID())) {
                EventBus.getDefault().post(new BrokerSelectEvent(item));
            } else {
                //绑定外盘
                OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;
                if (null != openAccountData && openAccountData.getWaipanTradeOpenStatus() != -1) {
                    ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                    activityRequestContext.setRequestID(-1);
                    activityRequestContext.setUrl("https://android.myapp.com/myapp/detail.htm?apkName=com.hyhk.stock&ADTAG=mobile");
                    activityRequestContext.setType(0);
                    moveNextActivity(WebActivity.class, activityRequestContext);
                } else {
                    ForeignTradeManager.openOpenAccountWeb(AppNavigator.activity, false);
                }
            }
        }

        /**
         * Static because it needs neither item nor adapter; it opens a fixed web page with a title
         * after the login check.
         */
        private static void onKcbClick(View v) {
            if (UserManager.checkLoginOrBindType(AppNavigator.activity, 1)) return;
            AppNavigator.openWebWithTitle("https://bhmobile.ixrira.com/toU?u=kcb", "海通-开通科创板");
        }

        /**
         * Row taps on broker 4 do nothing beyond the login check.
         */
        private static void onItemClick(BrokerData item, View v) {
            if (UserManager.checkLoginOrBindType(AppNavigator.activity, 1)) return;
            if (!"4".equals(item.getBrokerID())) {
                EventBus.getDefault().post(new BrokerSelectEvent(item));
            }
        }

        /**
         * The open button shares the fragment's openBrokerAccount path.
         */
        private void onOpenClick(BrokerData item, View v) {
            openBrokerAccount(item);
        }
    }
}
