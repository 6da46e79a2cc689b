/*
 * Shows the depth tab of the find page as a paged news list, and opens a tapped item's link in
 * WebActivity. After setupViews builds the adapter on first visibility, a refresh resets lastTid
 * to 0 and calls requestData, while load-more calls it with lastTid unchanged. The response comes
 * back through the static dispatchData into handleData. handleData replaces rows when lastTid is
 * 0, appends them otherwise, and then advances lastTid to the last item's tid. A later resume
 * reloads only when the list is empty.
 */
package com.talrevel.stock.activity.main.fragment.find.depth;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.DynamicDepthData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.ActionRecorder;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.ui.component.ItemDecoration.ItemDecorationBuilder;

import app.res3.UserTokenHelper;
import app.find.depth.DepthResultCallback;
import json2.JsonParser;
import app.network.RxHttp;
import ui.refresh.OnRefreshListener2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import util3.DensityUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页中的深度tab页面
 */
public class FindDepthFragment extends BaseFragment2 implements OnRefreshListener2, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FindDepthAdapter adapter;
    private RefreshLayout refreshHandle;

    /**
     * Paging cursor sent as tid; 0 marks a first-page load, which handleData turns into a replace.
     */
    private int lastTid = 0;//默认值

    @Override
    protected int getLayoutId() {
        return R.layout.find_dynamic_tab_layout;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        setupViews();
    }

    @Override
    public void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        if (first) {
            refreshOnResume();
        } else {
            // On later resumes the existing rows are kept, and only an empty list is fetched
            // again.
            if (StringUtils2.isEmptyList(adapter.getData())) {
                refreshOnResume();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout handle) {
        refreshHandle = handle;
        refreshData();
    }

    private void finishRefresh(boolean success) {
        if (refreshHandle != null) {
            refreshHandle.finishRefresh(success);
        }
    }

    private void finishLoadMore(boolean success) {
        // Acts only while a load-more is in progress, so refresh and error paths can call it
        // without touching the footer otherwise.
        if (adapter != null && adapter.isLoading()) {
            if (success) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreFail();
            }
        }

    }


    private void setupViews() {
        adapter = new FindDepthAdapter(null);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The method reference serves as the RequestLoadMoreListener, so reaching the footer calls
        // loadMore.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);

        // Start and end padding of 15 dp are converted to pixels for the activity's screen density
        // before the decoration is built.
        RecyclerView.ItemDecoration decoration = new ItemDecorationBuilder(baseActivity)
                .setPaddingStart(DensityUtils.dpToPx(baseActivity, 15.0F))
                .setPaddingEnd(DensityUtils.dpToPx(baseActivity, 15.0F))
                .build();
        recyclerView.addItemDecoration(decoration);

    }


    public void refreshData() {
        lastTid = 0;
        requestData();
    }

    private void refreshOnResume() {
        refreshData();
    }

    public void requestData() {

        List<KeyValueData> arrayList = new ArrayList<>();

        arrayList.add(new KeyValueData("tid", lastTid));
        arrayList.add(new KeyValueData("userToken", UserTokenHelper.getToken()));

        RxHttp.requestStringWithError(650,
                arrayList, new DepthResultCallback(this), e -> handleError(e));

    }

    private void handleError(Throwable e) {
        finishRefresh(false);
        finishLoadMore(false);
    }

    public static void dispatchData(FindDepthFragment fragment, String data) {
        fragment.handleData(data);
    }

    private void handleData(String result) {
        DynamicDepthData dynamicDepthData = JsonParser.parseObject(result, DynamicDepthData.class);

        if (dynamicDepthData != null && dynamicDepthData.getData() != null && dynamicDepthData.getData().getItems() != null) {

            List<DynamicDepthData.Items> depthList = dynamicDepthData.getData().getItems();

            // lastTid 0 means this page answers a refresh. It replaces the list, shows the empty
            // layout if there are no items, and ends the refresh. Otherwise the page is appended
            // and the load-more is ended.
            if (lastTid == 0) {
                adapter.setNewData(depthList);
                if (StringUtils2.isEmptyList(depthList)) {
                    adapter.setEmptyView(R.layout.emptydata, recyclerView);
                }
                finishRefresh(true);
            } else {
                adapter.addData(depthList);
                adapter.loadMoreComplete();
            }

            // 以最后一条的 tid 作为下一页的起点
            if (!depthList.isEmpty()) {
                // For example, a page whose last item has tid 31 makes the next loadMore send tid
                // 31. An empty page leaves lastTid unchanged and calls loadMoreEnd to stop paging.
                lastTid = depthList.get(depthList.size() - 1).getTid();
            } else {
                adapter.loadMoreEnd();
            }

        } else {
            // A null body, data or item list counts as a failure and ends both indicators.
            finishRefresh(false);
            finishLoadMore(false);
        }

    }

    @Override
    public void updateViewData(int requestId, String request, String result) {

    }

    public void loadMore() {
        requestData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // getItem gives null for a position outside the adapter's data, so such clicks do nothing.
        DynamicDepthData.Items item = (DynamicDepthData.Items) adapter.getItem(position);

        if (item != null) {
            // Opens the item's link in WebActivity with a fixed title and request id -1, then
            // records action 38.
            ActivityRequestContext activityRequestContext = new ActivityRequestContext();
            activityRequestContext.setRequestID(-1);
            activityRequestContext.setTitle("深度详情");
            activityRequestContext.setUrl(item.getLink());
            baseActivity.moveNextActivity(WebActivity.class, activityRequestContext);
            ActionRecorder.record(38, "", "");
        }
    }
}
