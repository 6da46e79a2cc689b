/*
 * Shows a paged feed of mixed discovery items in a RecyclerView and tracks which rows are on
 * screen for exposure handling. requestData posts request 509 with the current boundaryId, and the
 * response reaches handleData. handleData replaces the list on the first page, appends on later
 * ones, and stores each raw page in a local cache. boundaryId and pageCount form the paging cursor
 * shared by requestData, handleData and refreshData, and refreshing resets both. When isMainTab is
 * false the list shows one item followed by a see-more footer, and paging is switched off.
 */
package com.talrevel.stock.activity.main.fragment.find.genius;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.main.RecommandTopicActivity;
import com.talrevel.stock.activity.main.fragment.find.FindFooterView;
import com.talrevel.stock.activity.main.fragment.find.genius.provider.BaseLiveViewHolder;
import com.talrevel.stock.data.entity.FindDataNewResponse;
import com.talrevel.stock.data.entity.FindVideoItem;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder;

import app.find.listeners.FindTabChildClickListener;
import app.find.listeners.FindTabItemClickListener;
import app.find.listeners.FindTabResultCallback;
import app.network.RxHttp;

import positions.ListLayout;
import positions.RecyclerViewListLayout;
import json2.JsonParser;
import ui.refresh.OnRefreshListener2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import exposure.DefaultExposureController;
import exposure.ExposureController;
import util3.ItemVisibilityTracker;
import util3.NetworkUtils;
import events.ExposureEvent;
import visibility.ExposureListener;
import items.ExposableView;

import java.util.ArrayList;
import java.util.List;

public class FindDynamicTabFragment extends BaseFragment2 implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener2 {

    /**
     * Filled by FindDynamicTabFragment_ViewBinding from R.id.recyclerView; it is null before
     * binding and after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private FindGeniusTabAdapter adapter;

    /**
     * Pages accepted since the last reset; handleData increments it before branching, so 1 marks a
     * first page that replaces the list and anything higher marks an appended page.
     */
    private int pageCount = 0;
    /**
     * Paging cursor sent as the boundaryId parameter; "0" means start from the top, and a later
     * page that returns "0" means the feed has ended.
     */
    private String boundaryId = "0";

    /**
     * Set only in onRefresh, so it stays null until the first pull to refresh; every use checks
     * for null.
     */
    private RefreshLayout refreshLayout;
    private ListLayout visibilityHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Token sent with the last request; onFragmentResume compares it with the current session
     * token to detect a login change.
     */
    private String userToken = "";

    /**
     * Shared by reference with the adapter and the visibility tracker, so it must stay declared
     * above exposureListener (field initializers run in order) and be changed in place rather than
     * reassigned.
     */
    private List<FindVideoItem> videoItems = new ArrayList<>();
    private View emptyView;

    /**
     * Read from the arguments in initView; decides whether setupRecyclerView enables paging and
     * whether handleData keeps only the first item.
     */
    boolean isMainTab;

    /**
     * Last value of the seek extra returned for request code 10000.
     */
    private int seekPosition;

    /**
     * stopAll runs when the fragment pauses; resetCurrent runs when the tracker reports a newly
     * activated item.
     */
    private final ExposureController<ExposureEvent> exposureController = new DefaultExposureController(FindDynamicTabFragment::onExposureEvent);
    /**
     * Latest state from onScrollStateChanged, passed along with each onScrolled call so the
     * tracker knows whether the list is still moving.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Turns the scroll callbacks and forced checks below into per-item callbacks over videoItems.
     */
    private final ExposureListener exposureListener = new ItemVisibilityTracker(new ItemVisibilityTracker.ItemVisibilityListener<ExposableView>() {
        @Override
        public void onItemActivated(ExposableView item, View itemView, int position) {
            exposureController.resetCurrent();
        }

        @Override
        public void onItemVisible(ExposableView item, View itemView, int position) {
            // Visibility is examined only on a Wi-Fi connection, and only for items that report a
            // nonzero visible share.
            if (NetworkUtils.isWifiConnected()) {
                if (item.getVisibilityPercents(itemView) != 0) {
                    View child = layoutManager.findViewByPosition(position);
                    boolean isLiveHolder = recyclerView.getChildViewHolder(child) instanceof BaseLiveViewHolder;
                }
            }
        }
    }, videoItems);

    private static void onExposureEvent(ExposureEvent event) {

    }


    /**
     * Runs once, when the fragment is first visible, and wires the adapter over videoItems to the
     * scroll and load-more listeners, the click listeners and the decoration. It reads isMainTab,
     * so initView must already have run.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FindGeniusTabAdapter(this.baseActivity, videoItems);
        visibilityHelper = new RecyclerViewListLayout(layoutManager, recyclerView);
        recyclerView.addOnScrollListener(new ScrollListener());
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Inflated with the list as parent but not attached; handleData installs it only when a
        // failed load leaves the adapter empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ngw_list_empty, recyclerView, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new FindTabChildClickListener(this));
        adapter.setOnItemClickListener(new FindTabItemClickListener(this));


        recyclerView.addItemDecoration(new ItemDecorationBuilder(baseActivity)
                .setType(2)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setMarginStart(16)
                .setMarginTop(16)
                .build());

        // Outside the main tab, load more is turned off and its listener removed. Two footers are
        // added: a see-more row that opens RecommandTopicActivity, and a FindFooterView.
        if (!isMainTab) {
            adapter.setEnableLoadMore(false);
            adapter.setOnLoadMoreListener(null);
            View moreView = getLayoutInflater().inflate(R.layout.footer_see_more, null);
            adapter.addFooterView(moreView);
            FindFooterView blankFooterView = new FindFooterView(baseActivity);
            adapter.addFooterView(blankFooterView);
            moreView.setOnClickListener(this::onFooterClick);
        }
    }

    /**
     * Posting defers the check until after the pending layout pass, so the first and last visible
     * positions reflect the new data; nothing is posted while videoItems is empty.
     */
    private void postExposureCheck() {
        if (!videoItems.isEmpty()) {
            recyclerView.post(this::checkExposure);
        }
    }

    private void onFooterClick(View view) {
        baseActivity.moveNextActivity(RecommandTopicActivity.class, null);
    }


    private void checkExposure() {
        ((ItemVisibilityTracker) exposureListener).forceVisibilityCheck(visibilityHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
    }


    /**
     * Feeds scrolling into the tracker, but only while videoItems has entries.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            scrollState = newState;

            if (newState == RecyclerView.SCROLL_STATE_IDLE && !videoItems.isEmpty()) {
                exposureListener.onScrollStateIdle(visibilityHelper,
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition());
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!videoItems.isEmpty()) {
                // The second argument is the visible row count: with first 2 and last 5 it is 5 -
                // 2 + 1 = 4.
                exposureListener.onScroll(visibilityHelper,
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1,
                        scrollState);
            }
        }
    }

    @Override
    public void updateViewData(int requestId, String result, String shijianchuo) {

    }


    /**
     * Parses one response page and updates the list, paging state, refresh indicator and cache; a
     * null body or missing data takes the error path.
     */
    private void handleData(String result) {
        FindDataNewResponse findNewBeanInfo = JsonParser.parse(result, FindDataNewResponse.class);

        if (findNewBeanInfo != null && findNewBeanInfo.getData() != null) {
            FindDataNewResponse.Data findDataNewData = findNewBeanInfo.getData();

            // The server returned the same cursor that was sent, and it is not the initial "0", so
            // there is nothing older to load: paging stops and no state changes. For example,
            // "123" was sent and "123" came back.
            if (TextUtils.equals(boundaryId, findDataNewData.getMinboundaryid()) && !TextUtils.equals("0", boundaryId)) {
                adapter.loadMoreEnd();
                return;
            }
            // Advances the cursor: with boundaryId "0" and a response cursor of "123", pageCount
            // becomes 1 and the next request sends "123".
            pageCount++;
            boundaryId = findDataNewData.getMinboundaryid();
            // The typed list is rebuilt from the raw JSON through parseFindData.
            findDataNewData.setList(FindDataNewResponse.parseFindData(result));

            List<FindDataNewResponse.FindDataType> dataList = findDataNewData.getList();

            // Outside the main tab only the first item is shown
            if (!isMainTab && dataList.size() > 0) {
                // Uses a one-element view of the page and returns before the cache and exposure
                // steps, so this tab writes nothing to the cache.
                adapter.setNewData(dataList.subList(0, 1));
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                return;
            }
            if (pageCount > 1) {
                adapter.addData(dataList);
                // A later page that carries cursor "0" is the last one, so load more is marked
                // ended rather than just complete.
                if ("0".equals(boundaryId)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }

            } else {
                adapter.setNewData(dataList);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Old cached pages are dropped on a first page, so the save below starts a fresh
                // set.
                DaoUtil.getGeniusActivityInstance(getContext()).clearFindDynamicCache();
            }

            postExposureCheck();
            // Stores the raw response under request id 509 with its page number;
            // FindDynamicTabFragment1 reads the same key back when offline.
            DaoUtil.getGeniusActivityInstance(getContext()).saveFindDynamicCache(509, "find_dynamic_cache", result, pageCount);

        } else {
            // Reuses handleError to stop the refresh and load-more indicators; the empty view
            // appears only when nothing was loaded before.
            handleError(null);
            if (adapter.getData().isEmpty()) {
                adapter.setEmptyView(emptyView);
            }
        }
    }

    /**
     * Called by the network layer on failure and by handleData on bad data. adapter and
     * refreshLayout are both null-checked, so it can run before setup or before the first pull to
     * refresh.
     */
    private void handleError(Throwable throwable) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
        }
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    private void loadPlaceholder() {
        // No offline content for this tab
    }


    /**
     * Requests the first page when a network is available; otherwise it falls back to
     * loadPlaceholder, which shows nothing.
     */
    private void loadInitialData() {
        if (NetworkUtils.isNetworkAvailable()) {
            requestData();
        } else {
            loadPlaceholder();
        }

    }

    private void loadNextPage() {
        requestData();
    }

    /**
     * isMainTab goes into the arguments, which keeps it across fragment recreation, and the
     * fragment is marked for lazy inflation.
     */
    public static FindDynamicTabFragment newInstance(boolean isMainTab) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("isMainTab", isMainTab);
        FindDynamicTabFragment fragment = new FindDynamicTabFragment();
        fragment.setArguments(bundle);
        fragment.setInflateLazy(true);
        return fragment;
    }

    /**
     * Asks request 509 for 20 items from boundaryId, with direction and order set to -1, and
     * records the token it used. The result goes to FindTabResultCallback and failures go to
     * handleError.
     */
    public void requestData() {
        userToken = UserSession.getUserToken();
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("boundaryId", boundaryId));
        list.add(new KeyValueData("direction", -1));
        list.add(new KeyValueData("order", -1));
        list.add(new KeyValueData("size", 20));
        list.add(new KeyValueData("userToken", UserSession.getUserToken()));
        RxHttp.requestStringWithError(509, list, new FindTabResultCallback(this), this::handleError);
    }

    /**
     * Resets the cursor so the next response counts as page 1 and replaces the list.
     */
    private void refreshData() {
        pageCount = 0;
        boundaryId = "0";
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.find_dynamic_tab_layout;
    }

    @Override
    protected void initView(View inflateView) {
        super.initView(inflateView);
        // Expects the bundle set by newInstance; without arguments this line throws.
        isMainTab = getArguments().getBoolean("isMainTab");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10000 && data != null) {
            if (data.hasExtra("seek")) {
                seekPosition = data.getIntExtra("seek", 0);
            }
        }


    }


    /**
     * Setup must come before loading because handleData and handleError use the adapter created
     * there.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        setupRecyclerView();
        loadInitialData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        exposureController.stopAll();
    }

    /**
     * On later resumes, a changed login token reloads from page 1; otherwise only the exposure
     * check is repeated for the rows already on screen.
     */
    @Override
    public void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        if (!first) {
            if (!UserSession.getUserToken().equals(userToken)) {
                refreshData();
            } else {
                postExposureCheck();
            }
        }
    }


    /**
     * Static entry point that hands a response body to the private handleData.
     */
    public static void handleResponse(FindDynamicTabFragment view, String result) {
        view.handleData(result);
    }

    /**
     * Keeps the refresh layout so the response handlers can finish its animation, then reloads
     * from page 1; outside the main tab the layout's own load more is disabled as well.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshData();

        if (!isMainTab) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Called by the adapter at the end of the list; continues from the current boundaryId.
     */
    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }


    @Override
    public void responseErrorCallBack(int requestId, Exception e) {
        super.responseErrorCallBack(requestId, e);
    }
}
