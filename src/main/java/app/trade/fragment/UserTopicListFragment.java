/*
 * Shows one user's posts as a paged list. onCreate reads the user id from the fragment arguments,
 * and onFirstVisible builds the adapter. The first onFragmentResume queues one request, and later
 * loads come from pull-down (restart from cursor "0") and pull-up (continue from the stored
 * cursor). Responses for request ids 303 or 473 arrive in updateViewData, and the refreshing flag
 * set by the caller decides whether the page replaces the list or is appended to it. boundaryId
 * carries the paging cursor between responses and the next request.
 */
package app.trade.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FindDynamicResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TopicData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseRecyclerFragment;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.talrevel.stock.ui.component.DynamicFeedAdapter;

import json2.FindDynamicJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 个人帖子列表
 */
public class UserTopicListFragment extends BaseRecyclerFragment {

    /**
     * Wrapped by the LRecyclerViewAdapter in initRecyclerView. It stays null until onFirstVisible
     * runs, so appendTopics and replaceTopics need that to have happened first.
     */
    private DynamicFeedAdapter adapter12;
    /**
     * replaceTopics swaps in the response's own list, and appendTopics grows whatever list is held
     * at that moment.
     */
    private List<TopicData> topics = new ArrayList<>();
    private String userId;
    /**
     * Last type passed to requestTopics, reused by pull-down and pull-up. The shown code only ever
     * uses 0.
     */
    private int feedType = 0;
    /**
     * Makes the first-resume request fire once, so later resumes keep the loaded list.
     */
    private boolean requested;
    /**
     * Paging cursor: "0" asks for the first page, and after each non-empty page it holds that
     * page's minimum boundary id.
     */
    private String boundaryId = "0";
    /**
     * True means the next response replaces the list; false means it is appended.
     */
    private boolean refreshing;

    /**
     * Null data is ignored. Otherwise the whole accumulated list is handed back to the adapter,
     * followed by a full refresh.
     */
    private void appendTopics(List<TopicData> data) {
        if (data != null) {
            topics.addAll(data);
            adapter12.setData(topics);
            adapter12.notifyDataSetChanged();
        }
    }

    /**
     * Assumes the arguments were set, as newInstance does. With no arguments, getString is called
     * on null and throws NullPointerException.
     */
    private void readUserId() {
        Bundle args = getArguments();
        userId = args.getString("userId");
    }

    public static UserTopicListFragment newInstance(String userId) {
        UserTopicListFragment fragment = new UserTopicListFragment();
        Bundle args = new Bundle();
        // Key must match the one readUserId reads back.
        args.putString("userId",userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview_fragment;
    }


    private void initRecyclerView() {
        // The host activity must be a SystemBasicSubActivity, or this cast throws
        // ClassCastException.
        adapter12 = new DynamicFeedAdapter((SystemBasicSubActivity) getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LRecyclerViewAdapter(adapter12);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so userId is set before onFragmentResume can send the first request.
        readUserId();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initRecyclerView();
    }


    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Only the first resume loads; requestTopics is not called again on later resumes.
        if (requested) {
            return;
        }
        requested = true;
        // Marks the first response as a replacement rather than an append.
        refreshing = true;
        requestTopics(feedType,"0");
    }


    /**
     * Records type as feedType, then queues a request with id 473 on the host activity. The
     * parameters are the user id, type, cursor, direction -1, order -1, page size 20 and the
     * current user token.
     */
    private void requestTopics(int type, String boundaryId) {
        this.feedType = type;
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("userId", userId));
        list.add(new KeyValueData("type", type));
        list.add(new KeyValueData("boundaryId", boundaryId));
        list.add(new KeyValueData("direction", -1));
        list.add(new KeyValueData("order", -1));
        list.add(new KeyValueData("size", 20));
        list.add(new KeyValueData("userToken", UserManager.getUserToken()));
        // 473 is one of the two ids updateViewData accepts, which links this request to its
        // response handling.
        ActivityRequestContext requestContext = new ActivityRequestContext(473);
        requestContext.setKeyValueDatas(list);
        // The host must be a SystemBasicActivity, or this cast throws.
        SystemBasicActivity activity = (SystemBasicActivity) getActivity();
        activity.addRequestToRequestCache(requestContext);
    }


    @Override
    protected void pullDownRefresh() {
        setStart();
        // Resetting the cursor to "0" makes updateViewData treat an empty result as the first
        // page.
        boundaryId = "0";
        refreshing = true;
        requestTopics(feedType, boundaryId);
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void pullUpRefresh() {
        // Appends the next page, requested with the minimum boundary id kept from the last
        // response.
        refreshing = false;
        requestTopics(feedType, boundaryId);
    }


    /**
     * Clears the held list first, then adopts the response list itself as the new backing list.
     */
    private void replaceTopics(List<TopicData> data) {
        this.topics.clear();
        if (data != null) {
            this.topics = data;
            adapter12.setData(data);
            adapter12.notifyDataSetChanged();
        }
    }

    @Override
    public void updateViewData(int mRequestId, String response, String message) {
        // Only request ids 303 and 473 are handled; other responses are ignored.
        if(mRequestId == 303||mRequestId==473){
            FindDynamicResponse data = FindDynamicJsonParser.parse(response);
            // A null parse result stops further loading.
            if (data == null) {
                setEnd();
                return;
            }
            // On an empty page loading stops. If the cursor is still "0", one default-constructed
            // TopicData is added so the adapter shows a single item instead of nothing.
            if (data.getData().isEmpty()) {
                setEnd();
                if ("0".equals(boundaryId)) {
                    data.getData().add(new TopicData());
                    replaceTopics(data.getData());
                }
                return;
            }
            // refreshing picks the path: false (pull-up) appends after setList, true (first load
            // or pull-down) replaces after setStart.
            if (!refreshing) {
                setList();
                appendTopics(data.getData());
            } else {
                setStart();
                replaceTopics(data.getData());
            }
            // Example: a page with min "120" and max "140" makes the next pull-up send "120". If
            // min and max are both "120", loading ends.
            boundaryId = data.getMinBoundaryId();
            if (boundaryId.equals(data.getMaxBoundaryId())) {
                setEnd();
            }
        }

    }
}
