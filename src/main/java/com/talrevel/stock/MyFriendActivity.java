/*
 * Shows the user's friend list inside a scroll view, under a header that leads to the new-friend
 * and contact screens and previews new friends. initData fills friendList with two fixed rows,
 * wraps them in a response, and renders them through refreshViews. A pull-down queues request 288,
 * and its parsed result replaces response and is rendered the same way. refreshViews reassigns
 * friendList from response; both the adapter and the row click listener read that field. Pull-up
 * does nothing.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FriendMineData;
import com.talrevel.stock.data.entity.FriendMineResponse;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import json2.ResponseParser2;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends SystemBasicScrollActivity {
    private ListView listView;
    private MyFriendActivity.FriendAdapter adapter;
    /**
     * Read by the adapter and the item click listener; refreshViews swaps in the list from each
     * response.
     */
    List<FriendMineData> friendList = new ArrayList<FriendMineData>();
    LayoutInflater inflater;
    private View contentView;
    private RelativeLayout newFriendLayout;        //新的好友
    private LinearLayout headImgLayout;                //头像布局
    private ImageView newFriendDot;            //新的好友提醒点
    private RelativeLayout contactsLayout;        //手机联系人朋友
    private RelativeLayout noFoundContainer;
    private TextView totalView;

    /**
     * The response last rendered by refreshViews; updateViewData parses into a local of the same
     * name and then stores it here.
     */
    private FriendMineResponse response;

    @Override
    protected void setLayout() {
        setContentView(R.layout.myfriend);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must come first: initData uses listView, and the adapter and refreshViews use
        // the inflater and header views that initView sets up.
        initView();
        initData();
        setEvent();
    }

    private void initView() {
        this.titleNameView.setText("我的好友");
        this.titleRefreshBtn.setVisibility(View.GONE);

        inflater = LayoutInflater.from(this);
        // Inflated without a parent and added to the base class's scrollView; setFillViewport
        // stretches the content to at least the viewport's height.
        contentView = inflater.inflate(R.layout.myfriend_content, null);
        scrollView.addView(contentView);
        scrollView.setFillViewport(true);

        listView = (ListView) contentView.findViewById(R.id.myfriend_listview);
        totalView = (TextView) contentView.findViewById(R.id.myfriend_total);
        noFoundContainer = (RelativeLayout) contentView.findViewById(R.id.myfriend_no_found_container);

        newFriendLayout = (RelativeLayout) contentView.findViewById(R.id.myfriend_header_new_layout);
        headImgLayout = (LinearLayout) contentView.findViewById(R.id.myfriend_header_headImg_layout);
        newFriendDot = (ImageView) contentView.findViewById(R.id.myfriend_new_friend_dot);
        contactsLayout = (RelativeLayout) contentView.findViewById(R.id.myfriend_header_contacts_layout);
    }

    private void setEvent() {
        newFriendLayout.setOnClickListener(headerClickListener);
        contactsLayout.setOnClickListener(headerClickListener);
        listView.setOnItemClickListener(itemClickListener);

    }


    /**
     * Both header rows open the next screen with a context whose id is
     * ForeignTradeManager.virtualHkAccountId.
     */
    View.OnClickListener headerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.myfriend_header_new_layout:
                    ActivityRequestContext reqContext = new ActivityRequestContext();
                    reqContext.setId(ForeignTradeManager.virtualHkAccountId);
                    moveNextActivity(MyNewFriendActivity.class,reqContext);
                    break;
                case R.id.myfriend_header_contacts_layout:
                    ActivityRequestContext reqContext2 = new ActivityRequestContext();
                    reqContext2.setId(ForeignTradeManager.virtualHkAccountId);
                    moveNextActivity(MyContactFriendActivity.class,reqContext2);
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes friendList directly; that row's id and name are passed on with the
            // constant 50.
            AppNavigator.openPersonPage(50, friendList.get(position).getUserId(), friendList.get(position).getUserName(), true);
        }
    };

    public void initData() {

        // The adapter has no inflater of its own and uses the activity's, so initView must already
        // have run.
        adapter = new MyFriendActivity.FriendAdapter();
        listView.setAdapter(adapter);


        FriendMineData friend = new FriendMineData();
        friend.setUserId("5588257");
        friend.setUserName("sampleuser02");
        friend.setRemarkName("我的备注名字1");
        friend.setRelationPhotoUrl("http://images.example/photo/avatar1.jpg/100");
        friend.setSubTitle("W");

        FriendMineData friend1 = new FriendMineData();
        friend1.setUserId("25087");
        friend1.setUserName("示例用户01");
        friend1.setRemarkName("我的备注名字2");
        friend1.setRelationPhotoUrl("http://images.example/photo/avatar2.jpg");

        friendList.add(friend);
        friendList.add(friend1);


        // The wrapped response has no new-friend list, so refreshViews shows the text label in the
        // header.
        response = new FriendMineResponse();
        response.setMyFriendList(friendList);
        refreshViews();

    }


    class FriendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return friendList == null ? 0 : friendList.size();
        }

        @Override
        public Object getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendViewHolder holder = null;
            View view = null;
            // A row is inflated only when no recycled view is offered; otherwise the holder comes
            // back from the view's tag.
            if (convertView == null) {
                holder = new FriendViewHolder();
                view = inflater.inflate(R.layout.myfriend_item, null);
                holder.titleView = (TextView) view.findViewById(R.id.myfriend_item_title);
                holder.titleLine = view.findViewById(R.id.myfriend_item_title_line) ;
                holder.avatar = (ImageView) view.findViewById(R.id.myfriend_item_userImg);
                holder.remarkNameView = (TextView) view.findViewById(R.id.myfriend_item_remarkName);
                holder.userNameView = (TextView) view.findViewById(R.id.myfriend_item_userName);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (FriendViewHolder) convertView.getTag();
            }

            FriendMineData data = friendList.get(position);
            if (data != null) {
                StringUtils2.displayImage(data.getRelationPhotoUrl(), holder.avatar, R.drawable.user_male);
                holder.remarkNameView.setText(data.getRemarkName());
                holder.userNameView.setText(data.getUserName());
                // Rows with an empty subtitle hide the section header and its line. The first
                // fixed row ("W") shows a header; the second hides it.
                if(util3.StringUtils2.isEmpty(data.getSubTitle())){
                    holder.titleView.setVisibility(View.GONE);
                    holder.titleLine.setVisibility(View.GONE);
                }else{
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleLine.setVisibility(View.VISIBLE);
                    holder.titleView.setText(data.getSubTitle());
                }
            }

            return view;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    /**
     * Left empty because this list is not paged.
     */
    @Override
    protected void pullUpToRefresh() {

    }


    @Override
    protected void refreshData() {
        // Unlike the contact screen, request 288 carries only the initRequest id and no page
        // number.
        ActivityRequestContext reqContext = new ActivityRequestContext();
        reqContext.setRequestID(288);
        reqContext.setId(this.initRequest.getId());
        addRequestToRequestCache(reqContext);
    }

    class FriendViewHolder {
        TextView titleView;    //标题
        View titleLine;
        ImageView avatar;  //用户图像
        TextView userNameView;    //用户昵称
        TextView remarkNameView;    //用户备注名
    }

    @Override
    protected void updateViewData(final int requestID, final String result) {
        super.updateViewData(requestID, result);

        if (requestID == 288) {
            // These run before parsing, so the pull indicator stops even when the response fails
            // to parse; a null response leaves the previous view in place.
            this.setEnd();
            this.refreshComplete();

            FriendMineResponse response = ResponseParser2.parseFriendMineResponse(result);

            if (response == null) {
                return;
            }

            this.response = response;

            refreshViews();

        }
    }

    private void refreshViews() {

        if (response == null) {
            return;
        }

        // Swapping the reference is enough, because the adapter reads the field on every call once
        // notifyDataSetChanged runs.
        friendList = response.getMyFriendList();

        // When the list is empty or missing, the list and total are hidden; notifyDataSetChanged
        // runs only in the non-empty branch.
        if (friendList == null || friendList.size() <= 0) {
            noFoundContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            totalView.setVisibility(View.GONE);
        } else {
            noFoundContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            totalView.setVisibility(View.VISIBLE);
            totalView.setText(friendList.size() + "位联系人");

            adapter.notifyDataSetChanged();
        }

        // The header is cleared on every call, so repeated refreshes do not stack avatars.
        headImgLayout.removeAllViews();

        if (response.getNewFriendList() != null && response.getNewFriendList().size() > 0) {
            newFriendDot.setVisibility(View.VISIBLE);

            for (FriendMineData data : response.getNewFriendList()) {
                ImageView headImg = new ImageView(this);
                // Each avatar is 40 dp square with a 15 dp right margin, converted by truncation.
                // For example, density 1.5 gives 60 px and a 22 px margin (22.5 truncated).
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (40 * DeviceInfo.displayMetrics.density), (int) (40 * DeviceInfo.displayMetrics.density));
                params.setMargins(0, 0, (int) (15 * DeviceInfo.displayMetrics.density), 0);
                headImg.setLayoutParams(params);
                StringUtils2.displayImage(data.getRelationPhotoUrl(), headImg, R.drawable.user_male);
                headImgLayout.addView(headImg);
            }
        } else {
            newFriendDot.setVisibility(View.GONE);

            // With no new friends, a single text label is added instead of avatars;
            // setTextSize(17) is in sp.
            TextView headImg = new TextView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headImg.setLayoutParams(params);
            headImg.setTextColor(getResColor(R.color.color_first_text));
            headImg.setTextSize(17);
            headImg.setText("新的朋友");
            headImgLayout.addView(headImg);
        }
    }
}
