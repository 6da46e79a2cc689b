/*
 * Shows one user's activity feed in a list that pages by boundary IDs instead of page numbers. The
 * user ID comes from the arguments or from updateViewContent, and requestTrends asks for 20 items
 * older than boundaryId; a boundaryId of "0" means the first page. updateViewData replaces the
 * list when a first page brings new data and appends otherwise, then moves boundaryId to the
 * reply's minimum ID and stops paging once the minimum equals the maximum. Pull refresh and load
 * more are switched off, so paging is driven by the base class calling requestData.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import json2.JsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.UserTrendData;
import com.talrevel.stock.data.entity.UserTrendResponse;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.TrendAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserTrendFragment extends BaseRecyclerFragment {

    LayoutInflater inflater;

    View headerView;

    private String userId;

    private final int startBoundary = 0;
    /**
     * Cursor for the next request; "0" marks the first page, after a reply it holds the reply's
     * minimum boundary ID.
     */
    private String boundaryId = "0";

    private List<UserTrendData> trends = new ArrayList<>();

    private TrendAdapter trendAdapter;

    public UserTrendFragment() {
    }

    /**
     * A null list is ignored; otherwise items are added to the current list and the whole list is
     * handed to the adapter again.
     */
    private void appendTrends(List<UserTrendData> trends) {

        if (trends != null) {
            this.trends.addAll(trends);
            trendAdapter.setItems(this.trends);
            trendAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The user ID travels in the fragment arguments under EXTRA_ID so it survives recreation;
     * onCreate reads it back.
     */
    public static UserTrendFragment newInstance(String userId) {
        UserTrendFragment fragment = new UserTrendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends direction and order -1 with boundaryId as the cursor and a page size of 20, queued as
     * request 473.
     */
    private void requestTrends() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userId", userId));
        keyValueDatas.add(new KeyValueData("type", 0));
        keyValueDatas.add(new KeyValueData("boundaryId", boundaryId));
        keyValueDatas.add(new KeyValueData("direction", -1));
        keyValueDatas.add(new KeyValueData("order", -1));
        keyValueDatas.add(new KeyValueData("size", 20));
        keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        ActivityRequestContext activityRequestContext = new ActivityRequestContext(473);
        activityRequestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(activityRequestContext);
    }

    /**
     * 替换trends数组 并刷新adapter
     * @param trends
     */
    private void replaceTrends(List<UserTrendData> trends) {
        // After this the field is the caller's list itself, so later appends add to the response
        // list; a null argument leaves the field an empty list and the adapter is not updated.
        this.trends.clear();
        if (trends != null) {
            this.trends = trends;
            trendAdapter.setItems(trends);
            showEmptyText();
            trendAdapter.notifyDataSetChanged();
        }
    }

    private void showEmptyText() {
        trendAdapter.setEmptyText("暂无动态");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv_home;
    }

    @Override
    protected void itemClick(int position) {

    }

    /**
     * Relies on onViewCreated, which runs before this, having created the wrapping adapter; the
     * header is an empty, hidden view.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(getContext());
        headerView = new View(getActivity());
        headerView.setVisibility(View.GONE);
        adapter.addHeaderView(headerView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is read only when isHasChangeStock returns false; otherwise userId stays
        // unset until updateViewContent supplies it.
        if (getArguments() != null && !isHasChangeStock()) {
            userId = getArguments().getString("EXTRA_ID");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setFocusableInTouchMode(false);
        trendAdapter = new TrendAdapter(baseActivity);
        adapter = new LRecyclerViewAdapter(trendAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Refresh and load more are disabled, so the empty pullDownRefresh and pullUpRefresh
        // overrides are never needed.
        recyclerView.setRefreshProgressStyle(-1);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        setTipView(recyclerView);
        getTipsHelper().showLoading(true, true);
        requestData();
    }

    @Override
    protected void pullDownRefresh() {

    }

    @Override
    protected void pullUpRefresh() {

    }

    @Override
    public void requestData() {
        super.requestData();
        requestTrends();
    }

    @Override
    public void updateViewContent(Bundle extras, boolean hasInit) {
        super.updateViewContent(extras, hasInit);
        if (extras != null) {
            userId = extras.getString("EXTRA_ID");
            // A new user on an already-initialised fragment restarts from the first page; before
            // initialisation only the ID is stored and onViewCreated makes the first request.
            if(hasInit){
                boundaryId = "0";
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(int requestID, String jsonObject, String message) {
        // Replies with ID 303 are handled the same way as the feed request 473.
        if (requestID == 303 || requestID == 473) {
            getTipsHelper().hideLoading();
            UserTrendResponse response = JsonParser.fromJson(jsonObject, UserTrendResponse.class);
            if (response == null) {
                this.setEnd();
                return;
            }
            // An empty first page gets one default-constructed item added, so the adapter receives
            // a one-item list rather than an empty one; an empty later page only ends paging.
            if (response.getData().isEmpty()) {
                this.setEnd();
                if ("0".equals(boundaryId)) {
                    response.getData().add(new UserTrendData());
                    replaceTrends(response.getData());
                }
                return;
            }

            // Example: the first reply with maximum "120" and minimum "101" replaces the list, and
            // the next request sends "101"; a reply whose maximum is also "0" is appended instead.
            if ("0".equals(boundaryId) && !boundaryId.equals(response.getMaxBoundaryId())) {
                this.setStart();
                replaceTrends(response.getData());
            } else {
                this.setList();
                appendTrends(response.getData());
            }

            boundaryId = response.getMinBoundaryId();
            // A reply whose minimum and maximum match, such as a one-item page, is taken as the
            // last page.
            if (boundaryId.equals(response.getMaxBoundaryId())) {
                this.setEnd();
            }
        }
    }

    
}
