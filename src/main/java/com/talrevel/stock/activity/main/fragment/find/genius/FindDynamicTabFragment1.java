/*
 * Shows a paged feed of hot dynamic items, held in videoItems as FindVideoItem wrappers, and
 * tracks which rows are on screen for exposure handling. requestData posts request 509 with the
 * boundaryId cursor, and handleData rebuilds videoItems from each page and redraws the adapter.
 * Each raw page is also saved to the local cache, which loadCache replays when there is no
 * network. boundaryId and pageCount form the paging cursor that refreshData resets, and each
 * resume also sends typed request 15.
 */
package com.talrevel.stock.activity.main.fragment.find.genius;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.main.fragment.find.genius.provider.BaseLiveViewHolder;
import com.talrevel.stock.data.entity.DynamicHotData;
import com.talrevel.stock.data.entity.FindVideoItem;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.TypedRequestSender;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.db.greendao.base.DaoUtil;
import com.talrevel.stock.db.greendao.entity.FindDynamicCache;
import com.talrevel.stock.fragment.basic.BaseFragment2;

import app.find.listeners.FindTab1ResultCallback;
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

public class FindDynamicTabFragment1 extends BaseFragment2 implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener2 {

    /**
     * Filled by FindDynamicTabFragment1_ViewBinding from R.id.recyclerView; it is null before
     * binding and after unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private FindGeniusTabAdapter adapter;

    /**
     * Pages accepted since the last reset; handleData increments it before choosing between the
     * first-page and later-page branches.
     */
    private int pageCount = 0;
    /**
     * Paging cursor sent as boundaryId; "0" starts from the top, and a later page that returns "0"
     * ends paging.
     */
    private String boundaryId = "0";

    /**
     * Assigned only in onRefresh, so it is null until the first pull to refresh; every use checks
     * for null.
     */
    private RefreshLayout refreshLayout;
    private ListLayout visibilityHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Token used by the last request; a different session token on resume triggers a reload.
     */
    private String userToken = "";

    /**
     * The list the adapter and the visibility tracker both read. It is cleared and refilled but
     * never reassigned, and it must stay declared above exposureListener because field
     * initializers run in order.
     */
    private List<FindVideoItem> videoItems = new ArrayList<>();
    private View emptyView;


    /**
     * Last seek extra returned for request code 10000.
     */
    private int seekPosition;

    /**
     * Every FindVideoItem is built with this controller; stopAll runs on pause, and resetCurrent
     * runs when the tracker activates an item.
     */
    private final ExposureController<ExposureEvent> exposureController = new DefaultExposureController(FindDynamicTabFragment1::onExposureEvent);
    /**
     * Latest scroll state, passed to the tracker with each onScrolled call.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private final ExposureListener exposureListener = new ItemVisibilityTracker(new ItemVisibilityTracker.ItemVisibilityListener<ExposableView>() {
        @Override
        public void onItemActivated(ExposableView item, View itemView, int position) {
            exposureController.resetCurrent();
        }

        @Override
        public void onItemVisible(ExposableView item, View itemView, int position) {
            // Visibility is examined only on Wi-Fi, and only for items with a nonzero visible
            // share.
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
     * Same list setup as FindDynamicTabFragment, without click listeners, decoration or footers;
     * the load-more listener is always attached.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FindGeniusTabAdapter(this.baseActivity, videoItems);
        visibilityHelper = new RecyclerViewListLayout(layoutManager, recyclerView);
        recyclerView.addOnScrollListener(new ScrollListener());
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Created detached; handleData attaches it only when a failed load leaves the adapter
        // empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ngw_list_empty, recyclerView, false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Posting waits for the pending layout pass so visible positions match the new items; it is
     * skipped while videoItems is empty.
     */
    private void postExposureCheck() {
        if (!videoItems.isEmpty()) {
            recyclerView.post(this::checkExposure);
        }
    }

    private void checkExposure() {
        ((ItemVisibilityTracker) exposureListener).forceVisibilityCheck(visibilityHelper, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
    }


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
                // Second argument is the visible count: with first 3 and last 6 it is 6 - 3 + 1 =
                // 4.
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
     * Parses one page of hot items, rebuilds videoItems, and updates the paging state, refresh
     * indicator and cache; a null body or missing info takes the error path.
     */
    private void handleData(String result) {
        DynamicHotData dynamicHotResponse = JsonParser.parse(result, DynamicHotData.class);

        if (dynamicHotResponse != null && dynamicHotResponse.getDynamicHotInfo() != null) {
            DynamicHotData.DynamicHotInfo dynamicHotInfo = dynamicHotResponse.getDynamicHotInfo();

            // Same cursor back, and not "0": the server has nothing older, so load more ends and
            // no state changes.
            if (TextUtils.equals(boundaryId, dynamicHotInfo.getMinBoundaryId()) && !TextUtils.equals("0", boundaryId)) {
                adapter.loadMoreEnd();
                return;
            }
            // With boundaryId "0" and response cursor "88", pageCount becomes 1 and the next
            // request sends "88".
            pageCount++;
            boundaryId = dynamicHotInfo.getMinBoundaryId();
            List<DynamicHotData.HotData> hotDataList = dynamicHotInfo.getDynamicHotList();

            // On later pages videoItems is cleared before appending, so it holds only the newest
            // page. The first page also replaces whatever is already there.
            if (pageCount > 1) {
                videoItems.clear();
                appendHotItems(hotDataList);
                // A later page that returns "0" is the last, so load more is ended rather than
                // completed.
                if ("0".equals(boundaryId)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                videoItems.clear();
                appendHotItems(hotDataList);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Cached pages from the previous run are dropped on the first page, so the save
                // below starts a fresh set.
                DaoUtil.getGeniusActivityInstance(getContext()).clearFindDynamicCache();
            }

            // Items were changed directly in videoItems, so the adapter is told to redraw
            // everything.
            adapter.notifyDataSetChanged();
            postExposureCheck();
            // Saves the raw page under request id 509 with its page number; loadCache reads these
            // back.
            DaoUtil.getGeniusActivityInstance(getContext()).saveFindDynamicCache(509, "find_dynamic_cache", result, pageCount);

        } else {
            // Stops the refresh and load-more indicators; the empty view appears only when the
            // adapter has no data.
            handleError(null);
            if (adapter.getData().isEmpty()) {
                adapter.setEmptyView(emptyView);
            }
        }
    }

    /**
     * Runs on network failure and on bad data; adapter and refreshLayout are null-checked so it
     * can run before setup.
     */
    private void handleError(Throwable throwable) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
        }
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }


    /**
     * Offline path: parses each cached page for request 509 in the order returned, joins their hot
     * lists and appends them to videoItems. Pages that fail to parse or have no list are skipped.
     */
    private void loadCache() {
        List<DynamicHotData.HotData> list = new ArrayList<>();
        List<FindDynamicCache> findDynamicCacheList = DaoUtil.getGeniusActivityInstance().getFindDynamicCache(509, "find_dynamic_cache");
        for (int i = 0; i < findDynamicCacheList.size(); i++) {
            DynamicHotData dynamicHotData = JsonParser.parse(findDynamicCacheList.get(i).getData(), DynamicHotData.class);
            if (dynamicHotData != null && dynamicHotData.getDynamicHotInfo().getDynamicHotList() != null) {
                list.addAll(dynamicHotData.getDynamicHotInfo().getDynamicHotList());
            }
        }
        appendHotItems(list);
        adapter.notifyDataSetChanged();
        postExposureCheck();
    }

    /**
     * Requests the first page when a network is available; otherwise shows the cached pages.
     */
    private void loadInitialData() {
        if (NetworkUtils.isNetworkAvailable()) {
            requestData();
        } else {
            loadCache();
        }

    }

    private void loadNextPage() {
        requestData();
    }


    /**
     * Wraps each hot entry in a FindVideoItem tied to exposureController and appends it; a null or
     * empty list changes nothing.
     */
    private void appendHotItems(List<DynamicHotData.HotData> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        for (DynamicHotData.HotData item : list) {
            videoItems.add(new FindVideoItem(exposureController, item, ""));
        }
    }


    /**
     * Asks request 509 for 20 items from boundaryId, with direction and order set to -1, and
     * records the token used; results go to FindTab1ResultCallback and failures go to handleError.
     */
    public void requestData() {
        userToken = UserSession.getUserToken();
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("boundaryId", boundaryId));
        list.add(new KeyValueData("direction", -1));
        list.add(new KeyValueData("order", -1));
        list.add(new KeyValueData("size", 20));
        list.add(new KeyValueData("userToken", UserSession.getUserToken()));
        RxHttp.requestStringWithError(509, list, new FindTab1ResultCallback(this), this::handleError);
    }

    /**
     * Resets the cursor so the next response is handled as page 1.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10000 && data != null) {
            if (data.hasExtra("seek")) {
                seekPosition = data.getIntExtra("seek", 0);
            }
        }


    }


    @Override
    public void onFirstVisible() {
        // Setup must come first because the response handlers use the adapter it creates.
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
     * On later resumes, a changed token reloads from page 1; otherwise the exposure check runs
     * again for the rows on screen.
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

        // Sent on every resume, including the first, after the reload decision.
        TypedRequestSender.sendTypedRequest(15, "", "");
    }


    /**
     * Static entry point that hands a response body to the private handleData.
     */
    public static void handleResponse(FindDynamicTabFragment1 view, String result) {
        view.handleData(result);
    }

    /**
     * Keeps the refresh layout for the response handlers and reloads from page 1; unlike
     * FindDynamicTabFragment, it leaves the layout's load more unchanged.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshData();

    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }


    @Override
    public void responseErrorCallBack(int requestId, Exception e) {
        super.responseErrorCallBack(requestId, e);
    }
}
