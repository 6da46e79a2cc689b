/*
 * Shows the attention tab of the find page as a paged list backed by FindAttentionAdapter. After
 * setupViews builds the adapter on first visibility, pull-to-refresh and every resume reset the
 * boundaryId cursor to "0" and call requestData. Reaching the list end calls requestData with the
 * cursor unchanged. The response string comes back through the static dispatchData into
 * handleData, which replaces or appends rows and then moves boundaryId to the page's minimum
 * boundary id. Failures end both the refresh and load-more indicators as failed.
 */
package com.talrevel.stock.activity.main.fragment.find.attention;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import attention.AttentionResponseCallback;
import attention.ItemChildClickListener;
import json2.FindDynamicJsonParser;
import app.network.RxHttp;
import ui.refresh.OnRefreshListener2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 发现页中的关注tab页面
 */
public class FindAttentionFragment extends BaseFragment2 implements OnRefreshListener2, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FindAttentionAdapter adapter;
    /**
     * Stays null until the user first pulls to refresh, so loads started by a resume finish no
     * refresh indicator.
     */
    private RefreshLayout refreshHandle = null;
    private View emptyView;

    /**
     * Paging cursor sent as boundaryId; "0" marks a first-page load, which handleData treats as a
     * replace.
     */
    private String boundaryId = "0";//默认值
    private String userToken = "";//用户唯一标识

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
        // Both branches end in refreshData, so the list reloads from the first page on every
        // resume.
        if (!first) {
            refreshData();
        } else {
            refreshOnResume();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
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
        // Does nothing unless a load-more is in progress, so refresh and error paths can call it
        // without changing the footer.
        if(adapter!=null&&adapter.isLoading()){
            if (success) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    private void setupViews() {
        adapter = new FindAttentionAdapter(baseActivity, null);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Inflated against recyclerView without attaching, so it gets RecyclerView layout params.
        // handleData installs it only when a first page comes back empty. The top padding is 200
        // pixels.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ngw_list_empty, recyclerView, false);
        emptyView.setPadding(0, 200, 0, 0);
        TextView tv = emptyView.findViewById(R.id.description);
        tv.setText("暂无关注");
        adapter.setOnItemChildClickListener(new ItemChildClickListener(baseActivity));
        // The fragment itself is the RequestLoadMoreListener, so reaching the footer calls
        // onLoadMoreRequested and then loadMore.
        adapter.setOnLoadMoreListener(this, recyclerView);

    }

    public void refreshData() {
        boundaryId = "0";
        requestData();
    }

    private void refreshOnResume() {
        refreshData();
    }

    public void requestData() {

        List<KeyValueData> arrayList = new ArrayList<>();

        arrayList.add(new KeyValueData("boundaryId", boundaryId));
        arrayList.add(new KeyValueData("direction", -1));
        arrayList.add(new KeyValueData("order", -1));
        arrayList.add(new KeyValueData("size", 20));
        arrayList.add(new KeyValueData("userToken", UserManager.getUserToken()));


        RxHttp.requestStringWithError(471,
                arrayList, new AttentionResponseCallback(this), e -> handleError(e));

    }

    /**
     * Any failure ends both indicators, because the fragment does not record whether the request
     * was a refresh or a load-more.
     */
    private void handleError(Throwable e) {
        finishRefresh(false);
        finishLoadMore(false);
    }

    public static void dispatchData(FindAttentionFragment fragment, String msg) {
        fragment.handleData(msg);
    }

    private void handleData(String result) {
        FindDynamicResponse response = FindDynamicJsonParser.parse(result);
        if (response != null && response.getData() != null && response.getData() != null) {

            List<TopicData> topicDataList = response.getData();
            // With cursor "0", an empty page clears the list and shows emptyView. A page whose max
            // boundary id differs from "0" replaces the list and ends the refresh. A page whose
            // max is "0" is appended and ends a load-more. Any other cursor appends.
            if (topicDataList.isEmpty() && "0".equals(boundaryId)) {
                adapter.setNewData(topicDataList);
                adapter.setEmptyView(emptyView);
                finishRefresh(true);
            } else {
                if ("0".equals(boundaryId)) {
                    if (!boundaryId.equals(response.getMaxBoundaryId())) {
                        adapter.setNewData(topicDataList);
                        finishRefresh(true);
                    } else {
                        adapter.addData(topicDataList);
                        finishLoadMore(true);
                    }

                } else {
                    adapter.addData(topicDataList);
                    finishLoadMore(true);

                }

            }

            // The minimum boundary id becomes the next cursor. For example, a page with min "80"
            // and max "99" makes the next loadMore send boundaryId "80". When min equals max,
            // loadMoreEnd stops further paging.
            boundaryId = response.getMinBoundaryId();

            if (boundaryId.equals(response.getMaxBoundaryId())) {
                adapter.loadMoreEnd();
            }


        } else {
            finishRefresh(false);
            finishLoadMore(false);
        }
        userToken = UserManager.getUserToken();
    }

    @Override
    public void updateViewData(int requestId, String request, String result) {

    }

    /**
     * Keeps the current boundaryId, so the request continues from where the last response left
     * off.
     */
    public void loadMore() {

        requestData();

    }

}
