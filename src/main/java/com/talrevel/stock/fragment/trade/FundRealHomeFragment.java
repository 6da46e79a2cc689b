/*
 * Drives a fund home screen built from a pull-to-refresh list that has a header, a footer and
 * three row sections: pending orders, then holdings or selected funds, then cleared holdings. On
 * each resume, positionMode is read from the application's user info and decides which request
 * requestData queues (id "getposandhisfund" when it is 1, "gethotfundinfo" otherwise).
 * updateViewData matches each reply by request number 343 or by the id string inside the JSON,
 * then refills the header text and the three lists that FundListAdapter counts and draws. Later
 * pages of cleared holdings come through loadMoreData and requestHistoryPage, and are appended
 * only when pageIndex is above 1. While the list is touched, a background thread wakes every 50 ms
 * and posts updateFloatTitle to the UI thread, which sets a floating section title from the first
 * visible row.
 */
package com.talrevel.stock.fragment.trade;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.FundSearchActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FundMoreSelectResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundRealHomeResponse;
import com.talrevel.stock.data.entity.FundSelectItem;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.ResponseIdParser;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.manager.FundNavigator;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import json2.ResponseParser;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.image.basic.ColorResolver;
import com.talrevel.stock.tool.DialogTool;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.PullToRefreshBase;
import com.talrevel.stock.ui.component.PullToRefreshListView;
import com.talrevel.stock.ui.component.TopViewPopup;
import com.talrevel.stock.ui.component.SelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for the title bar, header and footer buttons, which onClick
 * tells apart by view id.
 */
public class FundRealHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built in initHeaderViews from the title bar and the float layout, shown or dismissed by
     * updateFloatTitle, and dismissed once more in onDestroy.
     */
    private TopViewPopup floatPopup;
    protected PullToRefreshListView pullListView;
    /**
     * The ListView inside pullListView, taken through getRefreshableView; the header, footer,
     * adapter and touch listener are all attached to it.
     */
    protected ListView listView;
    /**
     * Layout resource for this screen; initView looks up its views in the root built from this
     * layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fund_real_home;
    }

    /**
     * Rows for the middle section when positionMode is not 1; set only by the reply with request
     * number 343, and counted by getPositionCount in that mode.
     */
    private List<FundSelectItem> selectItems;
    /** title */
    private ImageView leftImage;
    private ImageView titleImage;
    private RelativeLayout titleLayout;
    private RelativeLayout backButton;
    private TextView titleNameText;
    private RelativeLayout shareButton;
    private ImageView rightImage;
    private View topDivider;
    private RelativeLayout floatLayout;

    private TextView titleRightText;
    /** header */
    private View headerView;
    private View headerContainer;
    /**
     * Header figures, filled from the response in applyHotData.
     */
    private TextView sumAssetsText, wayValueText;
    private View goBuyInView, goTradeRecordView, wayValueContainer;
    private TextView tabValue1Text, tabValue3Text;
    /** footer */
    private View footerView;
    private Button moreButton;
    /**
     * Backing data for the adapter's three sections, in this order: pending orders, holdings,
     * cleared holdings. Replies swap in new lists; only a cleared-holdings page after the first
     * appends to the existing list.
     */
    private List<FundRealCompoundData> delegateList, positionList, clearStockList;
    /**
     * Built once in initHeaderViews; every reply that changes the lists ends with
     * notifyDataSetChanged on it.
     */
    private FundListAdapter listAdapter;
    private View noFoundContainer;
    private TextView noFoundText;
    private LayoutInflater inflater;
    /**
     * One-based page of cleared holdings. reloadData resets it to 1, loadMoreData raises it, and
     * an unmatched reply in updateViewData lowers it again, never below 1.
     */
    private int pageIndex = 1;
    /** 记录顶部浮层标题文案内容 */
    private String positionCount, holdingCount, sumFloat, historySumFloat;
    /**
     * 1 selects holdings mode, which requests holdings and history, pages history and shows the
     * holdings rows; any other value shows the selected-fund cards. It is set to 0 when no user
     * info is present.
     */
    private int positionMode;
    /** 分享数据 */
    private String shareTitle, shareContent, shareUrl, accountId, testUrl, onPassage;
    private int shareType;
    private String userKey;
    private String pageTitle;
    /** 是否继续监听列表滚动 */
    private boolean scrolling = true;

    /**
     * Last polling thread started by startScrollWatcher; kept so that a second one is started only
     * after it has finished.
     */
    private Thread refreshThread;
    @Override
    public void onResume() {
        super.onResume();

        // positionMode is worked out again on every resume, so a login or logout made elsewhere
        // changes which request and which row layout come next.
        if (((MyApplication) getActivity().getApplication()).userInfo == null) {
            positionMode = 0;
        } else {
            positionMode = ((MyApplication) getActivity().getApplication()).userInfo.getIsPosition();
        }

        // Both views exist only after initView, so this guard also keeps reloadData from running
        // before the list and adapter are set up.
        if (headerContainer != null && titleImage != null) {
            if (UserManager.isValid(userKey)) {
                headerContainer.setVisibility(View.VISIBLE);
                titleImage.setVisibility(View.GONE);
            } else {
                headerContainer.setVisibility(View.VISIBLE);
                titleImage.setVisibility(View.GONE);
            }

            reloadData();
        }
    }

    @Override
    protected void initView(View layoutRoot) {
        // initListView needs both list fields, so they must be assigned before it is called;
        // initHeaderViews comes last because it uses every title, header and footer view found
        // below.
        pullListView = (PullToRefreshListView) layoutRoot.findViewById(com.talrevel.stock.R.id.dataListView);
        pullListView.setBackgroundColor(getActivity().getResources().getColor(R.color.color_main_bg));
        listView = pullListView.getRefreshableView();
        initListView();
        leftImage = (ImageView) layoutRoot.findViewById(R.id.iv_left);
        rightImage = (ImageView) layoutRoot.findViewById(R.id.iv_right);
        titleImage = (ImageView) layoutRoot.findViewById(R.id.titleImg);
        topDivider = layoutRoot.findViewById(R.id.fund_top_divider);
        titleLayout = (RelativeLayout) layoutRoot.findViewById(R.id.fund_title_layout);
        backButton = (RelativeLayout) layoutRoot.findViewById(R.id.fund_titleBackBtn);
        titleNameText = (TextView) layoutRoot.findViewById(R.id.tv_titleName);
        titleRightText = (TextView) layoutRoot.findViewById(R.id.tv_titleRight);
        shareButton = (RelativeLayout) layoutRoot.findViewById(R.id.fund_titleShareBtn);
        floatLayout = (RelativeLayout) layoutRoot.findViewById(R.id.floatLayout);
        noFoundContainer = layoutRoot.findViewById(R.id.no_found_container);
        noFoundText = (TextView) layoutRoot.findViewById(R.id.tv_no_found);

        // Kept in a field because the adapter's getView inflates item layouts with it.
        inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because the view is attached later through addHeaderView in
        // initHeaderViews.
        headerView =  inflater.inflate(R.layout.header_fund_real_home, null);
        headerContainer = (View) headerView.findViewById(R.id.header_fund_container);
        goBuyInView = (View) headerView.findViewById(R.id.go_buy_in);
        wayValueContainer = (View) headerView.findViewById(R.id.way_value_container);
        goTradeRecordView = (View) headerView.findViewById(R.id.go_trade_record);
        sumAssetsText = (TextView) headerView.findViewById(R.id.tv_sum_assets);
        wayValueText = (TextView) headerView.findViewById(R.id.tv_way_value);

        footerView = inflater.inflate(R.layout.footer_fund_asset_home, null);
        moreButton = (Button) footerView.findViewById(R.id.btn_footer_more);

        tabValue1Text = (TextView) headerView.findViewById(R.id.tv_tab_value1);
        tabValue3Text = (TextView) headerView.findViewById(R.id.tv_tab_value3);

        // These fields are declared further down the class; they live inside the header, and
        // applyHotData shows or hides them.
        tipsLayout = headerView.findViewById(R.id.tipsLayout);
        tipsText = (TextView) headerView.findViewById(R.id.tv_tips);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        goBuyInView.setOnClickListener(this);
        goTradeRecordView.setOnClickListener(this);
        wayValueContainer.setOnClickListener(this);
        tipsLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        initHeaderViews();
    }

    private void initListView() {
        // setOverScrollMode only exists from API level 9, so older systems skip the call.
        if (StringUtils2.getSdkVersion() >= 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        listView.setSelector(R.drawable.functionselector);
        listView.setDivider(getResources().getDrawable(R.drawable.line));
        listView.setDividerHeight(1);

        listView.setBackgroundColor(getResource().getColor(R.color.color_main_bg));
        // A zero cache colour hint is transparent, so the list background shows through while
        // scrolling.
        listView.setCacheColorHint(0);
        listView.setScrollingCacheEnabled(false);
        listView.getDrawingCache(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);
        // Loading is started by scrolling to the end rather than by pulling up; setNoMoreData and
        // setHasMoreData switch that scroll-loading on and off later.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);

        // Pull-down runs refreshData, which reloads page 1; the pull-up callback runs loadMoreData
        // for the next page.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新业务
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多业务
                loadMoreData();
            }
        });
        // Initial "last updated" label; finishRefreshing sets it again after every finished load.
        pullListView.setLastUpdatedLabel(StringUtils2.getUpdateTime());
    }

    /**
     * 初始化header上的视图
     */
    private void initHeaderViews() {
        // Runs after initListView, so the null divider here replaces the line drawable set there
        // and rows have no divider.
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setCacheColorHint(getActivity().getResources().getColor(R.color.transparent));
        listView.setDivider(null);
        titleImage.setVisibility(View.GONE);

        titleLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.fund_home_header_blue_bg));
        titleNameText.setTextColor(getActivity().getResources().getColor(R.color.color_white));
        titleImage.setImageResource(R.drawable.icon_fund_title_revise);
        leftImage.setImageResource(R.drawable.icon_arrow_left);
        rightImage.setImageResource(R.drawable.icon_nav_test);
        rightImage.setVisibility(View.VISIBLE);
        titleRightText.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        topDivider.setBackgroundColor(getActivity().getResources().getColor(R.color.color_fund_white_line));

        // userKey is captured once here; onResume passes it to UserManager.isValid on each resume.
        userKey = UserManager.getUserId();
        // The title starts empty and nothing later in this class sets another one.
        pageTitle = "";
        wayValueContainer.setVisibility(View.GONE);

        titleNameText.setText(pageTitle);



        // Empty lists let the adapter report zero rows before the first reply; the replies replace
        // these lists.
        positionList = new ArrayList<>();
        delegateList = new ArrayList<>();
        clearStockList = new ArrayList<>();

        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);

        /**添加到listView中*/
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listAdapter = new FundListAdapter();
        listView.setAdapter(listAdapter);
        // Every touch restarts the float-title watcher; returning false leaves the touch to the
        // list so that scrolling still works.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startScrollWatcher();
                return false;
            }
        });

        floatPopup = new TopViewPopup(getActivity(), titleLayout, floatLayout, 1);
        // The footer button label; onClick sends btn_footer_more to FundNavigator.openFundSelect.
        moreButton.setText("查看精选基金");
    }

    /**
     * 下拉刷新业务
     */
    protected void refreshData() {
        // 下拉刷新业务
        reloadData();
    }

    /**
     * 加载更多业务
     */
    protected void loadMoreData() {
        // Only holdings mode has paged cleared holdings. In any other mode the load ends at once
        // and scroll-loading is switched off.
        if(positionMode == 1) {
            pageIndex++;
            requestHistoryPage();
        }else {
            setNoMoreData();
        }
    }

    /**
     * 重新加载数据
     */
    protected void reloadData() {
        // Going back to page 1 makes the next load-more ask for page 2 and lets a first-page reply
        // replace the lists.
        pageIndex = 1;
        requestData();
    }

    @Override
    public void requestData() {
        // Both requests carry no parameters. Their replies are later recognised by the id string
        // set here, which updateViewData compares with ResponseIdParser.getRequestId.
        if(positionMode == 1) {
            ArrayList<KeyValueData> data = new ArrayList<>();
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(307);
            requestContext.setId("getposandhisfund");
            requestContext.setKeyValueDatas(data);
            addRequestToRequestCache(requestContext);
        } else {
            FundNavigator.prepare();
            ArrayList<KeyValueData> data = new ArrayList<>();
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(298);
            requestContext.setId("gethotfundinfo");
            requestContext.setKeyValueDatas(data);
            addRequestToRequestCache(requestContext);
        }
    }

    private void requestHistoryPage() {
        List<KeyValueData> data = new ArrayList<>();
        // Both pairs use the key "item": the first holds the fixed value "20" and the second the
        // page number. After one load-more, pageIndex is 2 and the pairs are ("item","20") and
        // ("item","2").
        data.add(new KeyValueData("item", "20"));
        data.add(new KeyValueData("item", "" + pageIndex));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(307);
        requestContext.setId("gethisfund");
        requestContext.setKeyValueDatas(data);
        addRequestToRequestCache(requestContext);
    }

    @Override
    public void updateViewData(int requestId, String jsonData, String id) {
        // The base class gets the request number and JSON; the id argument is not used in this
        // method.
        super.updateViewData(requestId, jsonData);

        // Reply for the selected-fund list: it fills selectItems and the section title, then
        // decides whether the footer and its "more" button show.
        if (requestId == 343) {
            FundMoreSelectResponse response = ResponseParser.parseFundMoreSelectResponse(jsonData);
            if (response == null) {
                pullListView.setVisibility(View.GONE);
                return;
            }
            // Reads getFofsDataSel() without a check, so a parsed response must carry that object.
            selectItems = response.getFofsDataSel().getFofs();
            positionCount = response.getFofsDataSel().getTitle();

            // Each size counts a null list as zero, so the emptiness test below cannot throw on a
            // list that is missing.
            int selectSize = selectItems == null ? 0 : selectItems.size();
            int clearSize = clearStockList == null ? 0 : clearStockList.size();
            int delegateSize = delegateList == null ? 0 : delegateList.size();

            // Both branches show the footer only in holdings mode; the sum only decides whether
            // loading is ended for good. Example: 0 selected, 0 cleared and 0 pending adds up to
            // 0, so setNoMoreData runs.
            if (selectSize + clearSize + delegateSize == 0) {
                if(positionMode == 1) {
                    moreButton.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                }
                else {
                    moreButton.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                }
                pullListView.setVisibility(View.VISIBLE);
                setNoMoreData();
            } else {
                if(positionMode == 1) {
                    moreButton.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                }
                else {
                    moreButton.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                }
                pullListView.setVisibility(View.VISIBLE);
            }
            listAdapter.notifyDataSetChanged();
        } else if ("gethotfundinfo".equals(ResponseIdParser.getRequestId(jsonData))) {
            FundRealHomeResponse response = ResponseParser.parseFundRealHomeResponse(jsonData);
            if (response == null) {
                return;
            }
            // Result -1 hides the list and shows the server message in the empty-state view;
            // result 1 applies the data; any other result shows the message in a dialog and leaves
            // the list as it was.
            if (response.getResult() == -1) {
                noFoundText.setText(response.getMessage());
                noFoundContainer.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
            } else if (response.getResult() == 1) {
                applyHotData(response);
                listAdapter.notifyDataSetChanged();
            } else {
                new CustomDialog(getActivity(), 0, null, false, "", response.getMessage()).show();
            }
        } else if ("getposandhisfund".equals(ResponseIdParser.getRequestId(jsonData))) {
            FundRealHomeResponse response = ResponseParser.parseFundRealHomeResponse(jsonData);
            if (response == null) {
                return;
            }
            // Same result handling as the hot-fund reply; applyHotData reads positionMode, so the
            // holdings fields are filled only in holdings mode.
            if (response.getResult() == -1) {
                noFoundText.setText(response.getMessage());
                noFoundContainer.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.GONE);
            } else if (response.getResult() == 1) {
                applyHotData(response);
                listAdapter.notifyDataSetChanged();
            } else {
                new CustomDialog(getActivity(), 0, null, false, "", response.getMessage()).show();
            }
        } else if ("gethisfund".equals(ResponseIdParser.getRequestId(jsonData))) {
            FundRealHomeResponse response = ResponseParser.parseFundRealHomeResponse(jsonData);
            if (response == null) {
                return;
            }
            // On page 1 a non-empty list replaces clearStockList and scroll-loading stays on. On
            // later pages the rows are appended and loading is switched off, so at most one page
            // is added after the first.
            if (response.getClearStockList() != null && response.getClearStockList().size() > 0) {
                if (pageIndex == 1) {
                    pullListView.setVisibility(View.VISIBLE);
                    clearStockList = response.getClearStockList();
                    setHasMoreData();
                } else {
                    setNoMoreData();
                    // The subtitle of the first appended row is cleared, so a later page does not
                    // repeat the section subtitle.
                    response.getClearStockList().get(0).setSubTitle("");
                    clearStockList.addAll(response.getClearStockList());
                }
            } else {
                // An empty first page clears any cleared rows left over from an earlier load; an
                // empty later page only ends loading.
                if (pageIndex == 1) {
                    clearStockList.clear();
                }
                setNoMoreData();
            }
            listAdapter.notifyDataSetChanged();
        } else {
            // A reply that matches no branch undoes the page increase from loadMoreData, so the
            // same page is asked for again next time. Example: pageIndex 3 becomes 2.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * 应用页面数据
     * @param response
     */
    private void applyHotData(FundRealHomeResponse response) {
        shareTitle = response.getShareTitle();
        shareContent = response.getShareContent();
        shareUrl = response.getShareUrl();
        // The share type is fixed from the enum and does not come from the response.
        shareType = ShareTypeEnum.FUND_POSITION_22.getValue();
        // accountId stays empty while no user is logged in.
        accountId = UserManager.isLogin() ? UserManager.getUserId() : "";
        testUrl = response.getTestUrl();

        // The header figures are set in both modes; the code below them runs only in holdings
        // mode.
        sumAssetsText.setText(response.getAssets());
        tabValue1Text.setText(response.getYestincome());
        tabValue3Text.setText(response.getAddincome());

        if(positionMode == 1) {
            setNoMoreData();
        }else {
            setNoMoreData();
        }

        // Saved for the passage dialog, the section header rows and the floating title.
        onPassage = response.getOnpassage();
        holdingCount = response.getHispositioncount();
        sumFloat = response.getSumfloat();
        historySumFloat = response.getHissumfloat();

        if (positionMode == 1) {
            // An in-transit value that is empty, "0" or "0.00" counts as none.
            if (StringUtils2.isEmpty(response.getOnpassage()) || "0".equals(response.getOnpassage()) || "0.00".equals(response.getOnpassage())) {
                wayValueContainer.setVisibility(View.GONE);
            } else {
                wayValueText.setText(response.getOnpassage());
                wayValueContainer.setVisibility(View.GONE);
            }

            // The tips row stays hidden when its text is empty or the deal count is exactly "0";
            // otherwise it shows the text, and tapping it opens the trade record.
            if (StringUtils2.isEmpty(response.getDealcounttxt()) || "0".equals(response.getDealcount())) {
                tipsLayout.setVisibility(View.GONE);
            } else {
                tipsText.setText(response.getDealcounttxt());
                tipsLayout.setVisibility(View.VISIBLE);
            }

            // The response's lists replace all three sections. The sum below reads each size
            // directly, so in this mode the response must supply all three lists.
            positionCount = response.getPositioncount();
            delegateList = response.getDelegateList();
            positionList = response.getPositionList();
            clearStockList = response.getClearStockList();
            // When all three sections are empty, one row made from a fixed label is added to
            // positionList, so the list shows a single holdings-type row instead of nothing, and
            // further loading is ended.
            if ((positionList.size() + clearStockList.size() + delegateList.size()) == 0) {
                footerView.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.VISIBLE);
                positionList.add(new FundRealCompoundData("暂无持仓记录"));
                setNoMoreData();
            } else {
                footerView.setVisibility(View.VISIBLE);
                pullListView.setVisibility(View.VISIBLE);
            }

            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the polling loop of refreshThread after its current sleep; the next touch on the
        // list starts it again.
        scrolling = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is tied to the activity window, so it is dismissed before the fragment goes
        // away.
        if (floatPopup != null) {
            floatPopup.dismissPopup();
        }
    }

    /**
     * 开启浮动层监听
     */
    private void startScrollWatcher() {
        // The flag is set before the alive check, so a thread that is still looping keeps running,
        // and a new one is started only when none is running.
        scrolling = true;
        if (refreshThread == null || !refreshThread.isAlive()) {
            refreshThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (scrolling) {
                        try {
                            // A 50 ms sleep gives about twenty title updates per second while the
                            // flag stays true.
                            Thread.sleep(50);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        // View changes must run on the main thread, so each tick posts
                        // updateFloatTitle there instead of calling it from this thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != floatLayout) {
                                    updateFloatTitle();
                                }
                            }
                        });
                    }
                }
            });
            refreshThread.start();
        }
    }


    /**
     * 更新浮动标题
     */
    private void updateFloatTitle() {
        if (floatPopup == null) {
            return;
        }

        String leftText = "", rightText = "";
        // The list header sits at list position 0, so subtracting 1 gives the adapter row.
        // Example: first visible position 0 gives -1, which dismisses the popup; position 4 gives
        // row 3, which with 2 pending orders and 5 holdings is type 1 and uses positionCount and
        // sumFloat.
        int index = listView.getFirstVisiblePosition() - 1;

        // getItemViewType returns 0 for -1 as well, because -1 is below any pending-order count;
        // the -1 check further down still dismisses the popup in that case.
        if (listAdapter.getItemViewType(index) == 0) {
            leftText = "" + delegateList.size() + ")";
        } else if (listAdapter.getItemViewType(index) == 1) {
            leftText = positionCount;
            rightText = sumFloat;
        } else if (listAdapter.getItemViewType(index) == 2) {
            leftText = holdingCount;
            rightText = historySumFloat;
        }

        // The popup is not shown over a finishing activity or while the header is still the first
        // visible row.
        if (getActivity().isFinishing() || index == -1) {
            floatPopup.dismissPopup();
        } else {
            // Holdings mode passes an empty second argument to show, other modes pass null; the
            // first argument is the section text chosen above.
            if (positionMode == 1) {
                floatPopup.show(leftText, "", null);
            } else {
                floatPopup.show(leftText, null, null);
            }
        }

        if (index == -1) {
            floatPopup.dismissPopup();
        }
    }

    /**
     * Found in the header in initView and shown or hidden by applyHotData from the deal-count
     * text.
     */
    private TextView tipsText;
    private View tipsLayout;

    /**
     * View holder for a pending-order row; getView stores it as the row's tag, so the views are
     * looked up only once per inflated row.
     */
    private class DelegateHolder {
        RelativeLayout entrustNumLayout;
        TextView entrustNumText;
        LinearLayout titleContainer;
        TextView titleNameText, titleCodeText, titleOperateText, titleStatusText, moneyTitleText, moneyText, timeTitleText, timeText;
        View cancelContainer, cancelButton, spaceLine;
    }

    /**
     * Holder for the row that getView is binding right now; it is reassigned on every call before
     * the fill method reads it.
     */
    DelegateHolder delegateHolder;

    /**
     * 绑定委托item的视图布局
     *
     * @param holder
     * @param view
     */
    private void bindDelegateViews(DelegateHolder holder, View view) {
        // Runs once for each newly inflated pending-order row; reused rows get their holder back
        // from the view tag.
        holder.entrustNumLayout = (RelativeLayout) view.findViewById(R.id.entrustNumLayout);
        holder.entrustNumText = (TextView) view.findViewById(R.id.entrustNum);
        holder.titleContainer = (LinearLayout) view.findViewById(R.id.title_container);
        holder.titleNameText = (TextView) view.findViewById(R.id.tv_title_name);
        holder.titleCodeText = (TextView) view.findViewById(R.id.tv_title_code);
        holder.titleOperateText = (TextView) view.findViewById(R.id.tv_title_operate);
        holder.titleStatusText = (TextView) view.findViewById(R.id.tv_title_status);
        holder.moneyTitleText = (TextView) view.findViewById(R.id.tv_money_title);
        holder.moneyText = (TextView) view.findViewById(R.id.tv_money);
        holder.timeTitleText = (TextView) view.findViewById(R.id.tv_time_title);
        holder.timeText = (TextView) view.findViewById(R.id.tv_time);
        holder.cancelContainer = (View) view.findViewById(R.id.cancelContainer);
        holder.cancelButton = (View) view.findViewById(R.id.cancelBtn);
        holder.spaceLine = (View) view.findViewById(R.id.spaceLine);
    }

    /**
     * One holder serves two row forms: a holding row inside dataContainer, a selected-fund card
     * inside guideContainer, and an empty-state text; fillPositionItem chooses which one is
     * visible.
     */
    private class PositionHolder {
        TextView noFoundText;
        View numTextLayout;
        TextView positionTitleNum;
        TextView positionProfitSum;
        TextView titleText;
        TextView titleTipsText;
        TextView left1Text;
        TextView left2Text;
        TextView right1Text;
        TextView right2Text;
        TextView leftTitle1Text;
        TextView leftTitle2Text;
        TextView rightTitle1Text;
        TextView rightTitle2Text;
        View stockLayout;
        View detailsButton;
        View transformButton;
        View buyButton;
        View sellButton;
        View dataContainer;
        View guideContainer;
        View blankTop;
        ImageView choiceImage;
        TextView updownRateText;
        TextView updownRateTagText;
        TextView updownRateTipText;
        TextView fundNameText;
        LinearLayout tagsLayout;
        TextView fundValueTipText;
        TextView fundValueText;
        TextView introductionText;
    }

    PositionHolder positionHolder;

    /**
     * 绑定持仓item的视图布局
     *
     * @param holder
     * @param view
     */
    private void bindPositionViews(PositionHolder holder, View view) {
        holder.noFoundText = (TextView) view.findViewById(R.id.tv_no_found);
        holder.stockLayout = (View) view.findViewById(R.id.stockLayout);
        holder.detailsButton = (View) view.findViewById(R.id.detailsBtn);
        holder.transformButton = (View) view.findViewById(R.id.transformBtn);
        holder.buyButton = (View) view.findViewById(R.id.buyBtn);
        holder.sellButton = (View) view.findViewById(R.id.sellBtn);

        holder.numTextLayout = (View) view.findViewById(R.id.numTextLayout);
        holder.positionTitleNum = (TextView) view.findViewById(R.id.positionTitleNum);
        holder.positionProfitSum = (TextView) view.findViewById(R.id.positionProfitSum);

        holder.titleText = (TextView) view.findViewById(R.id.tv_title);
        holder.titleTipsText = (TextView) view.findViewById(R.id.tv_title_tips);
        holder.left1Text = (TextView) view.findViewById(R.id.tv_left1);
        holder.left2Text = (TextView) view.findViewById(R.id.tv_left2);
        holder.right1Text = (TextView) view.findViewById(R.id.tv_right1);
        holder.right2Text = (TextView) view.findViewById(R.id.tv_right2);
        holder.leftTitle1Text = (TextView) view.findViewById(R.id.tv_left_title1);
        holder.leftTitle2Text = (TextView) view.findViewById(R.id.tv_left_title2);
        holder.rightTitle1Text = (TextView) view.findViewById(R.id.tv_right_title1);
        holder.rightTitle2Text = (TextView) view.findViewById(R.id.tv_right_title2);
        holder.dataContainer = (View) view.findViewById(R.id.data_container);
        holder.guideContainer = (View) view.findViewById(R.id.guide_container);

        holder.blankTop = (View) view.findViewById(R.id.blankTop);
        holder.choiceImage = (ImageView) view.findViewById(R.id.iv_choice);
        holder.updownRateText = (TextView) view.findViewById(R.id.tv_fund_choic_updownrate);
        holder.updownRateTagText = (TextView) view.findViewById(R.id.tv_fund_choic_updownrate_tag);
        holder.updownRateTipText = (TextView) view.findViewById(R.id.tv_fund_choic_updownrate_tip);
        holder.fundNameText = (TextView) view.findViewById(R.id.tv_fund_choic_updownrate_fundname);
        holder.tagsLayout = (LinearLayout) view.findViewById(R.id.ll_fund_choice_tags);
        holder.fundValueTipText = (TextView) view.findViewById(R.id.tv_fund_value_tip);
        holder.fundValueText = (TextView) view.findViewById(R.id.tv_fund_value);
        holder.introductionText = (TextView) view.findViewById(R.id.tv_fund_choic_introduction);
    }

    /**
     * View holder for cleared rows; as with positions, dataContainer holds the holdings form and
     * guideContainer the other form.
     */
    private class HistoryHolder {
        View numTextLayout;
        TextView positionTitleNum;
        TextView positionProfitSum;
        TextView titleText;
        TextView titleTipsText;
        TextView left1Text;
        TextView left2Text;
        TextView right1Text;
        TextView right2Text;
        TextView leftTitle1Text;
        TextView leftTitle2Text;
        TextView rightTitle1Text;
        TextView rightTitle2Text;
        View stockLayout;
        View detailsButton;
        View buyButton;
        View dataContainer;
        View guideContainer;
        ImageView rightImage;
        TextView guideTitleText;
        TextView tips1Text;
        TextView tips2Text;
        TextView guideLeft1Text;
        TextView guideLeft2Text;
        TextView guideRight1Text;
        TextView guideRight2Text;
        TextView bottomTipsText;
        TextView bottomMoreText;
    }

    HistoryHolder historyHolder;

    /**
     * 绑定历史持仓item的视图布局
     *
     * @param holder
     * @param view
     */
    private void bindHistoryViews(HistoryHolder holder, View view) {
        // The ids of the shared fields match those in bindPositionViews, since the two row layouts
        // reuse the same view ids.
        holder.stockLayout = (View) view.findViewById(R.id.stockLayout);
        holder.detailsButton = (View) view.findViewById(R.id.detailsBtn);
        holder.buyButton = (View) view.findViewById(R.id.buyBtn);

        holder.numTextLayout = (View) view.findViewById(R.id.numTextLayout);
        holder.positionTitleNum = (TextView) view.findViewById(R.id.positionTitleNum);
        holder.positionProfitSum = (TextView) view.findViewById(R.id.positionProfitSum);
        holder.titleText = (TextView) view.findViewById(R.id.tv_title);
        holder.titleTipsText = (TextView) view.findViewById(R.id.tv_title_tips);
        holder.left1Text = (TextView) view.findViewById(R.id.tv_left1);
        holder.left2Text = (TextView) view.findViewById(R.id.tv_left2);
        holder.right1Text = (TextView) view.findViewById(R.id.tv_right1);
        holder.right2Text = (TextView) view.findViewById(R.id.tv_right2);
        holder.leftTitle1Text = (TextView) view.findViewById(R.id.tv_left_title1);
        holder.leftTitle2Text = (TextView) view.findViewById(R.id.tv_left_title2);
        holder.rightTitle1Text = (TextView) view.findViewById(R.id.tv_right_title1);
        holder.rightTitle2Text = (TextView) view.findViewById(R.id.tv_right_title2);
        holder.dataContainer = (View) view.findViewById(R.id.data_container);
        holder.guideContainer = (View) view.findViewById(R.id.guide_container);
        holder.rightImage = (ImageView) view.findViewById(R.id.iv_right);
        holder.guideTitleText = (TextView) view.findViewById(R.id.tv_guide_title);
        holder.tips1Text = (TextView) view.findViewById(R.id.tv_tips1);
        holder.tips2Text = (TextView) view.findViewById(R.id.tv_tips2);
        holder.guideLeft1Text = (TextView) view.findViewById(R.id.tv_guide_left1);
        holder.guideLeft2Text = (TextView) view.findViewById(R.id.tv_guide_left2);
        holder.guideRight1Text = (TextView) view.findViewById(R.id.tv_guide_right1);
        holder.guideRight2Text = (TextView) view.findViewById(R.id.tv_guide_right2);
        holder.bottomTipsText = (TextView) view.findViewById(R.id.tv_bottom_tips);
        holder.bottomMoreText = (TextView) view.findViewById(R.id.tv_bottom_more);
    }

    /**
     * 填充委托item布局
     */
    private void fillDelegateItem(DelegateHolder holder, int position) {
        // Pending orders come first in the adapter, so the adapter position is also the index into
        // delegateList.
        FundRealCompoundData data = delegateList.get(position);
        if (data == null) {
            return;
        }

        // Only the first pending row shows the section header, which holds the list size followed
        // by ")".
        if (position == 0) {
            holder.entrustNumLayout.setVisibility(View.VISIBLE);
            holder.entrustNumText.setText("" + delegateList.size() + ")");
        } else {
            holder.entrustNumLayout.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(data.getFundname())) {
            // Names of six or more characters use 15 sp and shorter or empty names use 17 sp.
            // Example: a 7-character name gets 15.
            if (data.getFundname().length() >= 6) {
                holder.titleNameText.setTextSize(15f);
                holder.titleCodeText.setTextSize(15f);
            } else {
                holder.titleNameText.setTextSize(17f);
                holder.titleCodeText.setTextSize(17f);
            }
        } else {
            holder.titleNameText.setTextSize(17f);
            holder.titleCodeText.setTextSize(17f);
        }

        // Both views carry the row's data in their tag, so the one shared titleClickListener can
        // read back which fund was tapped.
        holder.cancelButton.setTag(data);
        holder.cancelButton.setOnClickListener(titleClickListener);
        holder.titleContainer.setTag(data);
        holder.titleContainer.setOnClickListener(titleClickListener);
    }

    /**
     * 填充持仓item布局
     */
    private void fillPositionItem(PositionHolder holder, int position) {
        // Holdings follow the pending orders. Example: with 2 pending orders, adapter position 4
        // reads positionList index 2.
        int index = position - getDelegateCount();
        FundSelectItem selectData = null;
        FundRealCompoundData data = null;

        if (positionMode == 1) {
            data = positionList.get(index);

            // A row whose data type is "nullDataType" shows only the empty-state text; every other
            // row shows the data block.
            if (!StringUtils2.isEmpty(data.getDataType()) && "nullDataType".equals(data.getDataType())) {
                holder.noFoundText.setVisibility(View.VISIBLE);
                holder.dataContainer.setVisibility(View.GONE);
                holder.guideContainer.setVisibility(View.GONE);
            } else {
                holder.noFoundText.setVisibility(View.GONE);
                holder.dataContainer.setVisibility(View.VISIBLE);
                holder.guideContainer.setVisibility(View.GONE);
            }

            // Only the first row of the section shows its header, with positionCount and sumFloat
            // coloured by its sign; the sum view is then hidden for every row.
            if (position == getDelegateCount()) {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                holder.positionTitleNum.setText(positionCount);
                holder.positionProfitSum.setText(ColorResolver.getColoredText("" + sumFloat, sumFloat, ColorResolver.getColorByValue(sumFloat)));
            } else {
                holder.numTextLayout.setVisibility(View.GONE);
            }
            holder.positionProfitSum.setVisibility(View.GONE);

            // The transfer button shows only when iscantrans is exactly "1".
            if (!StringUtils2.isEmpty(data.getIscantrans()) && "1".equals(data.getIscantrans())) {
                holder.transformButton.setVisibility(View.VISIBLE);
            } else {
                holder.transformButton.setVisibility(View.GONE);
            }

            // The font threshold here is nine characters, while pending rows switch at six.
            if (!StringUtils2.isEmpty(data.getFundname())) {
                if (data.getFundname().length() >= 9) {
                    holder.titleText.setTextSize(15f);
                    holder.titleTipsText.setTextSize(15f);
                } else {
                    holder.titleText.setTextSize(17f);
                    holder.titleTipsText.setTextSize(17f);
                }
            } else {
                holder.titleText.setTextSize(17f);
                holder.titleTipsText.setTextSize(17f);
            }

            holder.titleText.setText(data.getFundname());
            holder.titleTipsText.setVisibility(View.GONE);
            holder.left1Text.setText(data.getTotalfundmarketvalue_mode1());
            holder.left2Text.setText(data.getLast_fundvol());
            holder.right1Text.setText(data.getAddincomerate());
            holder.right1Text.setTextColor(ColorResolver.getTextColor(data.getAddincomerate()));
            holder.right2Text.setText(data.getFloatprofit());
        } else {
            // In selection mode the adapter position itself is used as the index into selectItems.
            selectData = selectItems.get(position);

            holder.noFoundText.setVisibility(View.GONE);
            holder.dataContainer.setVisibility(View.GONE);
            holder.guideContainer.setVisibility(View.VISIBLE);

            if (position == getDelegateCount()) {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                holder.positionTitleNum.setText(positionCount);
                holder.positionProfitSum.setText(ColorResolver.getColoredText("" + sumFloat, sumFloat, ColorResolver.getColorByValue(sumFloat)));
            } else {
                holder.numTextLayout.setVisibility(View.GONE);
            }
            holder.positionProfitSum.setVisibility(View.GONE);
            if (position == 0) {
                holder.blankTop.setVisibility(View.GONE);
            } else {
                holder.blankTop.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(selectData.getIntroduction())) {
                holder.introductionText.setText(selectData.getIntroduction());
            } else {
                holder.introductionText.setVisibility(View.GONE);
            }

            holder.fundNameText.setText(selectData.getFundAbbr());

            // Info is used only when it holds exactly two entries: the first fills the value label
            // and value, the second fills the rate and its tip.
            if (selectData.getInfo() != null && selectData.getInfo().size() == 2) {
                holder.fundValueTipText.setText(selectData.getInfo().get(0).getKey());
                holder.fundValueText.setText(selectData.getInfo().get(0).getValue());

                String value = selectData.getInfo().get(1).getValue();
                // Plus and percent signs are removed for display, while the colour comes from the
                // original text. Example: "+1.23%" shows as "1.23".
                holder.updownRateText.setText(value.replace("+", "").replace("%", ""));
                holder.updownRateText.setTextColor(ColorResolver.getRateColor(value));
                holder.updownRateTagText.setTextColor(ColorResolver.getRateColor(value));
                holder.updownRateTipText.setTextColor(ColorResolver.getRateColor(value));
                holder.updownRateTipText.setText(selectData.getInfo().get(1).getKey());
            }

            if (selectData.getTags() != null && !selectData.getTags().isEmpty()) {
                {
                    // Chips are rebuilt on every bind, and clearing first keeps a reused row from
                    // keeping the previous fund's tags.
                    holder.tagsLayout.removeAllViews();
                    for (int k = 0; k < selectData.getTags().size(); k++) {
                        TextView tv = new TextView(getActivity());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Margins and padding are given in raw pixels, while the text size is 12
                        // sp.
                        lp.setMargins(8, 10, 8, 10);
                        tv.setPadding(15, 10, 15, 10);
                        tv.setSingleLine(true);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setTextColor(getActivity().getResources().getColor(R.color.fund_operate_blue));
                        tv.setBackgroundResource(R.drawable.shape_button_white_blueoutside_transparentinside);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv.setLayoutParams(lp);
                        tv.setText(selectData.getTags().get(k));
                        holder.tagsLayout.addView(tv);
                    }
                }
            }

            if ("1".equals(selectData.getIsHot())) {
                holder.choiceImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not move
                // between hot and other funds.
                holder.choiceImage.setVisibility(View.INVISIBLE);
            }
        }

        // Final copies for the listeners below. In selection mode data stays null, so these
        // listeners receive null.
        final FundRealCompoundData clickedData = data;
        holder.sellButton.setTag(data);
        holder.sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sell button passes 2 and the buy button passes 1 to the same trade launcher.
                FundNavigator.openTrade(clickedData, 2);
            }
        });
        holder.buyButton.setTag(data);
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundNavigator.openTrade(clickedData, 1);
            }
        });
        holder.transformButton.setTag(data);
        holder.transformButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundNavigator.openTransform(clickedData, 1001);
            }
        });
        holder.detailsButton.setTag(data);
        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundNavigator.openDetails(clickedData, UserManager.getUserId(), 0);
            }
        });
        holder.stockLayout.setTag(data);
        holder.stockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fund is read back from the tag, which was set to this row's data just above.
                FundRealCompoundData data = (FundRealCompoundData) v.getTag();
                StockNavigator.openStockDetail(MarketTypeResolver.resolve(data.getMarket()), data.getInnerCode(),
                        data.getFundcode(), data.getFundname(), data.getMarket(), "real");
            }
        });

        final FundSelectItem clickedSelectData = selectData;
        // A selected-fund card opens its URL in the web page when one is present, and otherwise
        // the fund's detail screen; in holdings mode clickedSelectData is null and this container
        // is hidden.
        holder.guideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils2.isEmpty(clickedSelectData.getUrl())) {
                    openWebPage(clickedSelectData.getFundAbbr(), clickedSelectData.getUrl());
                } else {
                    StockNavigator.openStockDetail(MarketTypeResolver.resolve(clickedSelectData.getMarket()), clickedSelectData.getInnerCode(),
                            clickedSelectData.getFundCode(), clickedSelectData.getFundAbbr(), clickedSelectData.getMarket(), "real");
                }
            }
        });
    }

    /**
     * 填充已清仓item布局
     */
    private void fillHistoryItem(HistoryHolder holder, int position) {
        // Cleared rows come after both earlier sections. Example: with 1 pending order and 3
        // holdings, adapter position 6 reads clearStockList index 2.
        int index = position - getDelegateCount() - getPositionCount();
        final FundRealCompoundData data = clearStockList.get(index);

        if (positionMode == 1) {
            holder.dataContainer.setVisibility(View.VISIBLE);
            holder.guideContainer.setVisibility(View.GONE);

            // The first cleared row carries the section header with holdingCount and
            // historySumFloat; the sum itself is hidden.
            if (position == (getDelegateCount() + getPositionCount())) {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                holder.positionTitleNum.setText(holdingCount);
                holder.positionProfitSum.setText(ColorResolver.getColoredText("" + historySumFloat, historySumFloat, ColorResolver.getColorByValue(historySumFloat)));
            } else {
                holder.numTextLayout.setVisibility(View.GONE);
            }
            holder.positionProfitSum.setVisibility(View.GONE);

            if (data.getFundname().length() >= 9) {
                holder.titleText.setTextSize(15f);
                holder.titleTipsText.setTextSize(15f);
            } else {
                holder.titleText.setTextSize(17f);
                holder.titleTipsText.setTextSize(17f);
            }

            // The title joins the fund name and code with a single space.
            holder.titleText.setText(data.getFundname() + " " + data.getFundcode());
            holder.titleTipsText.setVisibility(View.GONE);
            holder.left1Text.setTextColor(ColorResolver.getTextColor(data.getAddincomerate()));
            holder.left1Text.setText(data.getAddincomerate());
            holder.left2Text.setText(data.getHoldingperiod());
            holder.right1Text.setText(data.getFloatprofit());
            // The profit colour is set only when the profit text is not empty; otherwise the view
            // keeps its previous colour.
            if (!StringUtils2.isEmpty(data.getFloatprofit())) {
                holder.right1Text.setTextColor(ColorResolver.getTextColor(data.getFloatprofit()));
            }
            holder.right2Text.setText(data.getClearanceTime());
        } else {
            holder.dataContainer.setVisibility(View.GONE);
            holder.guideContainer.setVisibility(View.VISIBLE);

            if (position == (getDelegateCount() + getPositionCount())) {
                holder.numTextLayout.setVisibility(View.VISIBLE);
                holder.positionTitleNum.setText(holdingCount);
                holder.positionProfitSum.setText(ColorResolver.getColoredText("" + historySumFloat, historySumFloat, ColorResolver.getColorByValue(historySumFloat)));
                holder.positionProfitSum.setVisibility(View.GONE);
            } else {
                holder.numTextLayout.setVisibility(View.GONE);
            }

            // This form reads tags 0 and 1 and hot-combine entries 0 and 1 without size checks, so
            // each row needs at least two of each.
            holder.guideTitleText.setText(data.getName());
            // The background is cast to a GradientDrawable so it can get a 1-pixel blue outline
            // that matches the text colour.
            GradientDrawable drawable1 = (GradientDrawable) holder.tips1Text.getBackground();
            drawable1.setStroke(1, getActivity().getResources().getColor(R.color.fund_operate_blue));
            holder.tips1Text.setTextColor(getActivity().getResources().getColor(R.color.fund_operate_blue));
            holder.tips1Text.setText(data.getTags().get(0));
            if (!StringUtils2.isEmpty(data.getTags().get(1))) {
                GradientDrawable drawable2 = (GradientDrawable) holder.tips2Text.getBackground();
                drawable2.setStroke(1, getActivity().getResources().getColor(R.color.fund_operate_blue));
                holder.tips2Text.setTextColor(getActivity().getResources().getColor(R.color.fund_operate_blue));
                holder.tips2Text.setText(data.getTags().get(1));
            } else {
                holder.tips2Text.setVisibility(View.GONE);
            }
            holder.guideLeft1Text.setText(data.getHotCombineDatas().get(0).getKey());
            holder.guideLeft2Text.setText(data.getHotCombineDatas().get(0).getValue());
            holder.guideRight1Text.setText(data.getHotCombineDatas().get(1).getKey());
            holder.guideRight2Text.setText(data.getHotCombineDatas().get(1).getValue());
            holder.bottomTipsText.setText(data.getStock());
            // Loads the yield image into the row and uses the default image as placeholder.
            StringUtils2.loadImage(data.getYieldUrl(), holder.rightImage, R.drawable.bbs_img_default);
        }
        holder.stockLayout.setTag(data);
        holder.stockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundRealCompoundData data = (FundRealCompoundData) v.getTag();
                StockNavigator.openStockDetail(MarketTypeResolver.resolve(data.getMarket()), data.getInnerCode(),
                        data.getFundcode(), data.getFundname(), data.getMarket(), "real");
            }
        });
        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared rows pass 1 as the last argument, while holding rows pass 0.
                FundNavigator.openDetails(data, UserManager.getUserId(), 1);
            }
        });
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundNavigator.openTrade(data, 1);
            }
        });
        holder.bottomMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockNavigator.openStockDetail(MarketTypeResolver.resolve(data.getMarket()), data.getInnerCode(),
                        data.getFundcode(), data.getFundname(), data.getMarket(), "real");
            }
        });
        holder.guideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The portfolio is opened from the row's account and user ids, with an empty first
                // argument.
                FundNavigator.openPortfolio("", data.getAccountID(), data.getUserID(), 1);
            }
        });
    }

    /**
     * Adapter over the three sections; its count and row types come from the same three count
     * methods that the fill methods use to turn positions into list indexes.
     */
    class FundListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return getDelegateCount() + getPositionCount() + getHistoryCount();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every row; the fill methods read the lists directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Three types, 0 to 2, matching the cases in getView, so a recycled row is only handed
            // back to the same type and its holder cast holds.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            int delegateCount = getDelegateCount();
            int positionCount = getPositionCount();
            int historyCount = getHistoryCount();

            // Example: 2 pending and 3 holdings give positions 0–1 type 0, 2–4 type 1 and 5 onward
            // type 2. With no pending orders, no position is type 0.
            if (position <= delegateCount - 1) {
                return 0;
            }
            if (position >= delegateCount && position <= delegateCount + positionCount - 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View view = convertView;
            // A new row is inflated and gets a fresh holder stored in its tag; a recycled row gets
            // its holder back from the tag in the else branch.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        view = inflater.inflate(R.layout.item_fund_real_home_delegate, null);
                        delegateHolder = new DelegateHolder();
                        bindDelegateViews(delegateHolder, view);
                        view.setTag(delegateHolder);
                        break;
                    case 1:
                        view = inflater.inflate(R.layout.item_fund_real_home_position, null);
                        positionHolder = new PositionHolder();
                        bindPositionViews(positionHolder, view);
                        view.setTag(positionHolder);
                        break;
                    case 2:
                        view = inflater.inflate(R.layout.item_fund_real_home_history, null);
                        historyHolder = new HistoryHolder();
                        bindHistoryViews(historyHolder, view);
                        view.setTag(historyHolder);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        delegateHolder = (DelegateHolder) view.getTag();
                        break;
                    case 1:
                        positionHolder = (PositionHolder) view.getTag();
                        break;
                    case 2:
                        historyHolder = (HistoryHolder) view.getTag();
                        break;
                }
            }
            // Binding runs for new and reused rows alike, so every field that a fill method leaves
            // untouched keeps the earlier row's value.
            switch (type) {
                case 0:
                    fillDelegateItem(delegateHolder, position);
                    break;
                case 1:
                    fillPositionItem(positionHolder, position);
                    break;
                case 2:
                    fillHistoryItem(historyHolder, position);
                    break;
            }
            return view;
        }

    }

    /**
     * 获取委托数目
     *
     * @return
     */
    private int getDelegateCount() {
        // A null list counts as zero, so the adapter can be asked for its size before any reply
        // arrives.
        if (delegateList != null) {
            return delegateList.size();
        } else {
            return 0;
        }
    }

    /**
     * 获取持仓数目
     *
     * @return
     */
    private int getPositionCount() {
        // The source follows the mode: positionList in holdings mode, selectItems otherwise. It
        // must match the list that fillPositionItem reads, or the row indexes go past the list
        // end.
        if (positionMode == 1) {
            if (positionList != null) {
                return positionList.size();
            } else {
                return 0;
            }
        } else {
            if (selectItems != null) {
                return selectItems.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * 获取已清仓数目
     *
     * @return
     */
    private int getHistoryCount() {
        // Null counts as zero, as in the other two count methods.
        if (clearStockList != null) {
            return clearStockList.size();
        } else {
            return 0;
        }
    }

    /**
     * Shared by every pending row; only a tap on the title container opens the fund detail, using
     * the data stored in its tag.
     */
    View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_container:
                    FundRealCompoundData data = (FundRealCompoundData) v.getTag();
                    StockNavigator.openStockDetail(MarketTypeResolver.resolve(data.getMarket()), data.getInnerCode(),
                            data.getFundcode(), data.getFundname(), data.getMarket(), "real");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Handles the title bar, header and footer buttons that initView registered with this
        // fragment.
        switch (v.getId()) {
            case R.id.fund_titleBackBtn:
                break;
            case R.id.fund_titleShareBtn:
                // The share button opens testUrl from the last response; initHeaderViews hides
                // this button.
                openWebPage("", testUrl);
                break;
            case R.id.go_buy_in:
                // Opens fund search with type 1001 set on the request context.
                ActivityRequestContext ARC = new ActivityRequestContext();
                ARC.setType(1001);
                moveNextActivity(FundSearchActivity.class, ARC);
                break;
            case R.id.go_trade_record:
                FundNavigator.openTradeRecord(0);
                break;
            case R.id.tipsLayout:
                // The tips row and the trade-record button open the same screen.
                FundNavigator.openTradeRecord(0);
                break;
            case R.id.way_value_container:
                // Shows the last in-transit value saved by applyHotData.
                DialogTool.showDialog(onPassage, "", R.color.fund_operate_blue);
                break;
            case R.id.btn_footer_more:
                FundNavigator.openFundSelect();
                break;
            default:
                break;
        }
    }


    SelectPopupWindow popupDialog;
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed before the tapped item is handled.
            popupDialog.dismiss();
            switch (v.getId()) {
                case R.id.btn_pop_select1:
                    StringUtils2.isEmpty(shareTitle);
                    break;
                default:
                    break;
            }
        }
    };

    private void openWebPage(String title, String url) {
        // An empty URL does nothing, so callers need not check it.
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        // The user token is added after "?", which assumes the URL has no query yet. Example: a
        // URL ending in /detail becomes /detail?usertoken= followed by the token.
        String realUrl = url + "?usertoken=" + UserManager.getUserToken();
        ActivityRequestContext ARC = new ActivityRequestContext();
        // Request id -1 is set on the context for the web page.
        ARC.setRequestID(-1);
        ARC.setTitle(title);
        ARC.setUrl(realUrl);
        moveNextActivity(WebActivity.class, ARC);
    }

    /**
     * 结束刷新并关闭加载更多
     */
    protected void setNoMoreData() {
        // Ends any running refresh and switches off scroll-loading, so reaching the end of the
        // list no longer calls loadMoreData.
        finishRefreshing();
        pullListView.setScrollLoadEnabled(false);
    }

    /**
     * 结束刷新并开启加载更多
     */
    protected void setHasMoreData() {
        // Same as setNoMoreData, except that scroll-loading stays on for the next page.
        finishRefreshing();
        pullListView.setScrollLoadEnabled(true);
    }

    /**
     * 完成加载更多和刷新的状态
     */
    public void finishRefreshing() {
        // Both pull-down and pull-up states are ended, because callers do not know which kind of
        // load started the request.
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setLastUpdatedLabel(StringUtils2.getUpdateTime());
    }
}
