/*
 * Shows a paged, pull-to-refresh list of BillboardBean entries for one master and live session.
 * Refresh resets pageIndex to 1 and load-more increments it, and both then call requestData, which
 * posts the page request through RxHttp with a BillboardResultCallback that holds this fragment.
 * Responses come back through handleResponse into applyResponse, which replaces the list for page
 * 1 and appends to it for later pages. Views are bound only in onTabLoad, so the view-related
 * calls need the tab to have loaded first.
 */
package com.talrevel.stock.chatroom.ui.strategy;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json2.JsonParser;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.ui.text_live.RoomTabFragment;
import com.talrevel.stock.data.entity.BillboardBean;
import com.talrevel.stock.data.entity.KeyValueData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.res3.UserTokenHelper;

import ui.refresh.OnLoadMoreListener2;
import ui.refresh.OnRefreshListener2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.network.RxHttp;

import prirara.BillboardResultCallback;

import app.find.adapters.BillboardAdapter;

public class BillboardFragment extends RoomTabFragment implements OnRefreshListener2, OnLoadMoreListener2 {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private BillboardAdapter adapter;

    /**
     * The single list handed to the adapter; it builds up across pages and is cleared only when
     * page 1 comes back with data.
     */
    private ArrayList<BillboardBean> billboardList = new ArrayList<>();

    /**
     * The page number sent as index; it is the only state applyResponse uses to choose between
     * replacing and appending.
     */
    private int pageIndex = 1;

    private Unbinder unbinder;

    private String masterId;
    private String liveId;

    @Override
    public void onLoadMore(RefreshLayout layout) {
        pageIndex++;
        requestData();
        // The footer is stopped right after the request is issued, not in the response path, which
        // never touches the refresh layout.
        finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        pageIndex = 1;
        requestData();
        finishRefresh();
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onTabLoad() {
        // Binding has to come first because initView uses the bound views at once, and getView()
        // must already be non-null here.
        unbinder = ButterKnife.bind(this, getView());
        initView();
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle; the userId argument is what gets sent to the server as
        // masterId.
        masterId = getArguments().getString("userId");
        liveId = getArguments().getString("liveId");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if the tab was never loaded, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void finishRefresh() {
        // refreshLayout is null before binding and after unbind, so the call is skipped in those
        // states.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    // Entry point used by the response callback to reach the private handler
    public static void handleResponse(BillboardFragment fragment, String json) {
        fragment.applyResponse(json);
    }

    private void applyResponse(String json) {
        BillboardBean bean = JsonParser.parseObject(json, BillboardBean.class);
        // A response with no rows changes nothing, so a refresh that returns an empty page leaves
        // the old rows on screen.
        if (bean != null && bean.data.size() > 0) {
            if (pageIndex == 1) {
                billboardList.clear();
            }
            billboardList.addAll(bean.data);
            adapter.setNewData(billboardList);
        }
    }

    private void onRequestFailed(Throwable throwable) {
        finishRefresh();
        finishLoadMore();
    }

    @Override
    public void requestData() {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("usertoken", UserTokenHelper.getToken()));
        params.add(new KeyValueData("masterId", masterId));
        params.add(new KeyValueData("liveId", liveId));
        // With pageIndex 3 and pagesize 20, the server is asked for page 3 at 20 rows per page.
        params.add(new KeyValueData("index", pageIndex));
        params.add(new KeyValueData("pagesize", 20));

        RxHttp.requestStringWithError(821,
                params,
                new BillboardResultCallback(this),
                throwable -> onRequestFailed(throwable));
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is created only once, so a repeated initView reattaches the same adapter
        // instead of a new one.
        if (adapter == null) {
            adapter = new BillboardAdapter();
        }
        mRecyclerView.setAdapter(adapter);

        // Both listeners are this fragment, which routes the gestures into onRefresh and
        // onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }
}
