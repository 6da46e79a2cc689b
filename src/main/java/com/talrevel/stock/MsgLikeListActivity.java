/*
 * Shows the signed-in user's "liked me" notifications as a paged list inside the pull-to-refresh
 * list that SystemBasicListActivity provides. onCreate finds the views, creates an empty dataList
 * and the adapter, then calls refreshData, which resets pageIndex to 1 and queues request 429. The
 * reply comes back through updateViewData, which replaces dataList on page 1 or appends to it on
 * later pages, switches between the list and the empty view, and sets the paging end state.
 * Pull-down starts again at page 1, and pull-up moves pageIndex forward before it requests.
 * LikeListAdapter reads dataList directly, so every change to the list must be followed by
 * notifyDataSetChanged.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.MsgDataItem;
import com.talrevel.stock.data.entity.MsgLikeListResponse;
import com.talrevel.stock.data.entity.TopicContentData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.TopicHelper;
import com.talrevel.stock.data.manager.UserSession;

import json2.JsonParser;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 - 点赞列表
 */

public class MsgLikeListActivity extends SystemBasicListActivity implements View.OnClickListener {

    private View titleBackBtn;
    private View titleShareBtn;
    private View titleDivider;
    private TextView titleName;

    private LayoutInflater inflater;
    private TextView noDataText;
    private LikeListAdapter adapter;

    private View noDataContainer;

    /**
     * One-based page number. It is raised before a load-more request and read again in
     * updateViewData to choose between replace and append, so each reply is handled with whatever
     * value the field holds when the reply arrives.
     */
    private int pageIndex = 1;
    /**
     * Created empty in initData so getCount works before the first reply. After that, the first
     * page's list replaces it and later pages are appended to it.
     */
    private List<MsgDataItem> dataList;

    @Override
    protected void setLayout() {
        setContentView(R.layout.msg_like_list);
    }

    @Override
    protected void itemClick(int position) {
    }

    /**
     * Looks up the title bar and the empty-state views. The share button gets this listener too,
     * but initData hides it and onClick only acts on the back button.
     */
    private void initView() {
        titleBackBtn = findViewById(R.id.fund_titleBackBtn);
        titleShareBtn = findViewById(R.id.fund_titleShareBtn);
        titleDivider = findViewById(R.id.fund_top_divider);

        titleName = (TextView) findViewById(R.id.tv_titleName);

        inflater = LayoutInflater.from(this);
        noDataText = (TextView) findViewById(R.id.tv_no_found);
        noDataContainer = findViewById(R.id.no_found_container);

        titleBackBtn.setOnClickListener(this);
        titleShareBtn.setOnClickListener(this);
    }


    /**
     * Must run after initView, because it writes to the title and empty-state views that initView
     * stored.
     */
    private void initData() {

        titleName.setText("赞我的");
        titleShareBtn.setVisibility(View.GONE);
        titleDivider.setVisibility(View.GONE);

        noDataText.setText("暂时没有赞我的记录");
        // A null divider removes the separators between rows, so each row layout draws its own
        // spacing.
        listView.setDivider(null);
        dataList = new ArrayList<>();
        adapter = new LikeListAdapter();
        pullListView.setPullRefreshEnabled(true);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fund_titleBackBtn) {
            finish();
        }
    }

    /**
     * The order matters: initView fills the view fields, initData configures them and attaches the
     * adapter, and only then does the first request go out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // 请求列表
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs on every start, so the white backgrounds are reapplied. The footer stays hidden until
     * pullUpRefresh shows it, and a page-1 reply hides it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pullListView.setBackgroundColor(getResColor(R.color.color_white));
        listView.setBackgroundColor(getResColor(R.color.color_white));
        pullListView.getHeaderLoadingLayout().setBackgroundColor(getResColor(R.color.color_white));
        pullListView.getFooterLoadingLayout().setBackgroundColor(getResColor(R.color.color_white));
        pullListView.getFooterLoadingLayout().setVisibility(View.GONE);
    }

    /**
     * Resetting pageIndex here makes both the first load and pull-down treat the reply as page 1,
     * which replaces the list instead of appending to it.
     */
    @Override
    protected void refreshData() {
        pageIndex = 1;
        requestLikeList();
    }


    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * The footer is shown before pageIndex is raised, so the loading indicator is visible while
     * page N+1 is being fetched.
     */
    @Override
    protected void pullUpRefresh() {
        pullListView.getFooterLoadingLayout().setVisibility(View.VISIBLE);
        pageIndex++;
        requestLikeList();
    }


    /**
     * Handles only request id 429, which is the id requestLikeList queues.
     */
    @Override
    protected void updateViewData(int requestId, String value) {
        if (requestId == 429) {
            MsgLikeListResponse response = JsonParser.parseObject(value, MsgLikeListResponse.class);
            // A reply that cannot be parsed leaves the list, its visibility and the paging state
            // unchanged.
            if (response == null) {
                return;
            }
            // On page 1 an empty or missing data list clears the rows and shows the empty
            // container. On any page it stops further pull-up loading.
            if (response.getData() == null || response.getData().size() <= 0) {
                if (pageIndex == 1) {
                    dataList.clear();
                    pullListView.setVisibility(View.GONE);
                    noDataContainer.setVisibility(View.VISIBLE);
                }
                setEnd();
            } else {
                if (pageIndex == 1) {
                    pullListView.getFooterLoadingLayout().setVisibility(View.GONE);
                    pullListView.setVisibility(View.VISIBLE);
                    noDataContainer.setVisibility(View.GONE);
                    dataList = response.getData();
                    // 加载更多
                    if (StringUtils2.isEmptyList(dataList) || dataList.size() < 20) {
                        setEnd();
                    } else {
                        setStart();
                    }
                } else {
                    // A later page is appended as it arrives. Paging ends only when a later page
                    // comes back empty, through the branch above.
                    if (response.getData() != null && response.getData().size() > 0) {
                        dataList.addAll(response.getData());
                    }
                }
                reloadList();
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Passes the current list state to the base class through setList, then redraws the rows.
     */
    private void reloadList() {
        setList();
        adapter.notifyDataSetChanged();
    }


    /**
     * The page size is sent as the string "20" and the index as an int. The 20 must stay in step
     * with the threshold in updateViewData, or paging will stop too early or too late.
     */
    private void requestLikeList() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("index", pageIndex));
        keyValueDatas.add(new KeyValueData("size", "20"));
        keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(429);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }


    /**
     * Reads the activity's dataList field on every call, so assigning a new list to that field is
     * enough once notifyDataSetChanged follows.
     */
    class LikeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 when dataList is null, so an empty list never makes the list view call
            // getView.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the LikeItemHolder kept in the view's tag, so findViewById
         * runs only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LikeItemHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_msg_like_list, null);
                holder = new LikeItemHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_left1);
                holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_left2);

                holder.timeText = (TextView) convertView.findViewById(R.id.tv_right1);
                convertView.setTag(holder);
            } else {
                holder = (LikeItemHolder) convertView.getTag();
            }
            final MsgDataItem item = dataList.get(position);

            StringUtils2.displayImage(item.getUserLogoUrl(), holder.avatar, 8);

            holder.titleText.setText(item.getTitle());
            // The subtitle shows the text of only the first entry in the item's contentFormat
            // list.
            holder.subtitleText.setText(item.getContentFormat().get(0).getText());
            holder.timeText.setText(item.getAddTime());


            // Both listeners are set again on every bind because rows are recycled. Each one
            // captures the final item for this position, so a reused row opens the right user or
            // topic.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openPersonPage(50, item.getUserID(), item.getUserName(), true);
                }
            });


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicHelper.openTopicTarget(item.getBbsID(), item.getBbsType());
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the four child views of one row so getView can rebind them without looking them up
     * again.
     */
    class LikeItemHolder {
        ImageView avatar;
        TextView titleText;
        TextView subtitleText;

        TextView timeText;
    }

}
