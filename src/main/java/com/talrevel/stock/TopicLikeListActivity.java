/*
 * Lists the users who liked a topic, one page at a time. refreshData queues request 350 with the
 * current page index and the topic id from the launch request, and updateViewData parses the
 * reply. A reply for page 1 replaces the list and resets the end state. Later pages are appended
 * until an empty page, or the page count from the last reply, stops paging. Tapping a row opens
 * that user's personal page.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import json2.TopicJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.UserResponse;
import com.talrevel.stock.data.manager.AppNavigator;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题点赞用户列表
 */
public class TopicLikeListActivity extends SystemBasicListActivity {

    private UserListAdapter adapter;
    private LayoutInflater inflater;
    private List<UserResponse.Data.User> userList;
    /**
     * Last parsed reply; its page count bounds pull-up paging.
     */
    private UserResponse userResponse;
    /**
     * 1-based page number sent as the "index" parameter; pull-down sets it back to 1 and pull-up
     * increments it before requesting.
     */
    private int pageIndex = 1;
    private String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first so the adapter is attached and topicId is set before the first
        // request carries it.
        initData();
        refreshData();
    }

    private void initData() {
        titleNameView.setText("点赞列表");
        topicId = initRequest.getId();
        inflater = LayoutInflater.from(this);
        adapter = new UserListAdapter();
        listView.setAdapter(adapter);

    }

    @Override
    protected void pullDownRefresh() {
        // Restarting at page 1 makes the reply replace the current rows rather than append to
        // them.
        pageIndex=1;
        refreshData();

    }

    @Override
    protected void pullUpRefresh() {

        pageIndex++;
        // pageIndex has already been advanced. It is compared with the page count from the last
        // response, so with a count of 3, asking for page 4 ends paging without a request. With
        // no earlier response the page is simply requested.
        if (userResponse != null && pageIndex>userResponse.getData().getDataPageSize()) {
            setEnd();
            return;
        }
        refreshData();
    }


    /**
     * Keeps the parsed page's list object itself, not a copy, so addUserList later appends into
     * that same list.
     */
    public void setUserList(List<UserResponse.Data.User> userList) {
        this.userList = userList;
        this.adapter.notifyDataSetChanged();
        setList();
    }
    public void addUserList(List<UserResponse.Data.User> userList) {
        this.userList.addAll(userList);
        this.adapter.notifyDataSetChanged();
        setList();
    }

    @Override
    protected void updateViewData(int requestId, String Response) {
        super.updateViewData(requestId, Response);
        // Only replies to the request id this class sends in refreshData are handled; other ids go
        // to the base class alone.
        if(requestId==350){
            userResponse = TopicJsonParser.parseUserResponse(Response);
            if(userResponse!=null){
                // The page index echoed in the reply, not pageIndex, picks the branch. Index 1
                // replaces the list and clears the end state, an index above 1 appends, and zero
                // or a negative index changes nothing but the final notify.
                if(userResponse.getData().getDataIndex()==1){
                    setStart();
                    setUserList(userResponse.getData().getDataList());
                }else if(userResponse.getData().getDataIndex()>1){
                    // Lets an append work even when no page-1 list was stored first.
                    if(userList==null){
                        userList=new ArrayList<>();
                    }
                    // An empty or missing later page ends paging and leaves the current rows as
                    // they are.
                    if(userResponse.getData().getDataList()==null||userResponse.getData().getDataList().size()==0){
                        setEnd();
                        return;
                    }
                    addUserList(userResponse.getData().getDataList());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class UserListAdapter extends BaseAdapter{
        /**
         * One holder field is shared across getView calls and is reassigned on each call before it
         * is used.
         */
        UserViewHolder holder = null;
        @Override
        public int getCount() {
            // Zero rows until the first reply sets the list.
            return userList == null ? 0 : userList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView=inflater.inflate(R.layout.item_topic_like_list,null);
                holder=new UserViewHolder();
                holder.avatar=(ImageView)convertView.findViewById(R.id.userImg);
                holder.name=(TextView)convertView.findViewById(R.id.userName);
                convertView.setTag(holder);
            }else{
                holder=(UserViewHolder)convertView.getTag();
            }
            UserResponse.Data.User user=userList.get(position);
            if(user!=null){
                StringUtils2.loadImage(user.getUserLogoUrl(), holder.avatar, 4);
                // The name is cleared explicitly because the row view may be recycled from another
                // user.
                if (!StringUtils2.isEmpty(user.getUserName())) {
                    holder.name.setText(user.getUserName());
                } else {
                    holder.name.setText("");
                }
            }
            return convertView;
        }

    }

    private class UserViewHolder{
        ImageView avatar;
        TextView name;
    }

    @Override
    protected void itemClick(int position) {
        // Before any reply there is no user at the tapped position.
        if (this.userList == null)
            return;
        UserResponse.Data.User user = this.userList.get(position);
        AppNavigator.openPersonPage(50, user.getUserID(), user.getUserName(), true);
    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.common_list);
    }


    /**
     * Builds request 350 with "index" (pageIndex as text) and "id" (the topic id) and queues it;
     * the answer comes back through updateViewData. For example, after two pull-ups from page 1 it
     * sends index "3".
     */
    protected void refreshData() {
        List<KeyValueData> list = new ArrayList<KeyValueData>();
        ActivityRequestContext rc = new ActivityRequestContext();
        rc.setRequestID(350);
        list.add(new KeyValueData("index",""+pageIndex));
        list.add(new KeyValueData("id",topicId));
        rc.setKeyValueDatas(list);
        addRequestToRequestCache(rc);
    }
}
