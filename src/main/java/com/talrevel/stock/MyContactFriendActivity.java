/*
 * Shows a paged list of friend entries with a per-row state button, and a popup for writing a
 * message before a request is sent. onCreate builds the views and a full-screen popup, wires the
 * popup buttons, fills the list with four fixed rows, and queues request 289 for page 1.
 * updateViewData parses each response and either replaces the rows (page 1) or appends them (later
 * pages), switching between the list and an empty-state container. The adapter reads the shared
 * friendList field, so each change to it is followed by notifyDataSetChanged. A row in state "1"
 * opens the popup, and sending closes it and fades a tip in and out.
 */
package com.talrevel.stock;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicListActivity;
import com.talrevel.stock.data.entity.FriendContactResponse;
import com.talrevel.stock.data.entity.FriendMineData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserSession;
import json2.ResponseParser2;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MyContactFriendActivity extends SystemBasicListActivity {


    /**
     * Used only to inflate the popup layout; the adapter keeps its own inflater.
     */
    private LayoutInflater inflater;

    private List<FriendMineData> friendList;
    private FriendContactResponse contactResponse;
    private ContactFriendAdapter adapter;
    /**
     * One-based page sent by refreshData: pull-down resets it to 1, pull-up adds one, and a
     * response that fails to parse steps it back.
     */
    private int pageIndex = 1;

    RelativeLayout notFoundContainer;
    RelativeLayout sendTip;
    PopupWindow popupWindow;
    EditText descInput;
    Button cancelButton;
    Button sendButton;

    @Override
    protected void setLayout() {
        setContentView(R.layout.myfriend_contact);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: setEvent attaches listeners to buttons that initView creates, and
        // initData creates the adapter before refreshData can bring back a response that calls
        // notifyDataSetChanged.
        initView();
        setEvent();
        initData();
        refreshData();
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        this.titleNameView.setText("新的好友");
        this.titleRefreshBtn.setVisibility(View.GONE);
        notFoundContainer = (RelativeLayout) findViewById(R.id.myfriend_contact_no_found_container);
        sendTip = (RelativeLayout)findViewById(R.id.send_tip);

        // Inflated with no parent because the popup, not the activity layout, holds this view.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.myfriend_dialog, null);//内容布局
        descInput = (EditText) layout.findViewById(R.id.et_desc);
        cancelButton = (Button)layout.findViewById(R.id.btn_cancel);
        sendButton = (Button)layout.findViewById(R.id.btn_send);

        // A touch that reaches the popup's root layout closes it; returning false leaves the event
        // unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        // Both dimensions are FILL_PARENT, so the popup covers the whole window rather than only
        // the dialog content.
        popupWindow = new PopupWindow(layout, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);		//将布局填入窗口中
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup needs a non-null background for outside touches and the back key to dismiss it
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());		//设置弹出菜单背景为透明

    }

    private void setEvent() {
        cancelButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
    }

    /**
     * Replaces the list reference the adapter reads, turning null into an empty list so getCount
     * and getView never see null, then hands off to setList.
     */
    private void setFriendList(List<FriendMineData> list) {
        if (list == null)
            friendList = new ArrayList<FriendMineData>();
        else
            friendList = list;
        adapter.notifyDataSetChanged();
        setList();
    }

    /**
     * Appends to the current list in place; updateViewData only calls this with a non-empty list.
     */
    private void addFriendList(List<FriendMineData> list) {
        friendList.addAll(list);
        adapter.notifyDataSetChanged();
        setList();
    }

    /**
     * The list starts with four fixed rows: one with no state and one each in states "1", "2" and
     * "3", so each state branch in getView is rendered. A page-1 response replaces them through
     * setFriendList.
     */
    private void initData() {
        friendList = new ArrayList<FriendMineData>();
        adapter = new ContactFriendAdapter(this);
        listView.setAdapter(adapter);

        FriendMineData friend = new FriendMineData();
        friend.setUserId("25087");
        friend.setUserName("示例用户01");
        friend.setRemarkName("我的备注名字");
        friend.setRelationPhotoUrl("http://images.example/photo/avatar1.jpg/100");
        friend.setSubTitle("W");

        FriendMineData friend1 = new FriendMineData();
        friend1.setUserId("25087");
        friend1.setUserName("示例用户01");
        friend1.setRemarkName("我的备注名字1");
        friend1.setRelationPhotoUrl("http://images.example/photo/avatar1.jpg/100");
        friend1.setState("1");


        FriendMineData friend2 = new FriendMineData();
        friend2.setUserId("25087");
        friend2.setUserName("示例用户01");
        friend2.setRemarkName("我的备注名字2");
        friend2.setRelationPhotoUrl("http://images.example/photo/avatar2.jpg");
        friend2.setState("2");


        FriendMineData friend3 = new FriendMineData();
        friend3.setUserId("25087");
        friend3.setUserName("示例用户01");
        friend3.setRemarkName("我的备注名字3");
        friend3.setRelationPhotoUrl("http://images.example/photo/avatar2.jpg");
        friend3.setState("3");

        friendList.add(friend);
        friendList.add(friend1);
        friendList.add(friend2);
        friendList.add(friend3);

        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shared by the popup's two buttons and every row's state view, and dispatched on the clicked
     * view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismiss();
                    break;
                case R.id.btn_send:
                    dismiss();
                    sendTip.setVisibility(View.VISIBLE);

                    // Timeline: fade-in runs from 0 to 200 ms, and fade-out starts at 2000 ms and
                    // ends at 2500 ms. Afterwards the tip is fully transparent, but its visibility
                    // is still VISIBLE.
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(sendTip, "alpha", 0f, 1f).setDuration(200);
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(sendTip, "alpha", 1f, 0f).setDuration(500);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(fadeIn);
                    animatorSet.play(fadeOut).after(2000);
                    animatorSet.start();

                    break;
                case R.id.myfriend_item_state:
                    // Concatenating with "" turns a null tag into the string "null" instead of
                    // throwing.
                    String tag = v.getTag()+"";

                    // State "1" prefills the editor with the user name, moves the cursor to the
                    // end, and shows the popup centred on the window's decor view.
                    if("1".equals(tag)){
                        descInput.setText("我是"+ UserSession.getUserName());
                        descInput.setSelection(descInput.getText().length());
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }else if("3".equals(tag)){

                    }
                    break;
            }
        }
    };

    /**
     * 收起popupWindow
     */
    public void dismiss() {
        // The guard makes dismiss a no-op when the popup is missing or already hidden, so the
        // touch listener and both buttons can call it freely.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    @Override
    protected void pullDownRefresh() {
        pageIndex = 1;
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
        pageIndex += 1;
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Each request carries ID 289, the id from initRequest and the current page. It is queued
        // through addRequestToRequestCache, and its result comes back through updateViewData.
        ActivityRequestContext reqContext = new ActivityRequestContext();
        reqContext.setRequestID(289);
        reqContext.setId(this.initRequest.getId());
        reqContext.setCurPage(pageIndex);
        addRequestToRequestCache(reqContext);
    }

    @Override
    protected void updateViewData(final int requestID, final String result) {
        super.updateViewData(requestID, result);

        if (requestID == 289) {

            FriendContactResponse response = ResponseParser2.parseFriendContactResponse(result);

            // An unparseable response keeps the rows already shown, steps a pulled-up page back so
            // it is requested again, and calls setList.
            if (response == null) {
                if (pageIndex > 1)
                    pageIndex -= 1;
                this.setList();
                return;
            }

            contactResponse = response;

            List<FriendMineData> list = contactResponse.getContactFriendList();

            // A missing or empty list marks the end of paging. The rows are cleared and the empty
            // view is shown only on page 1. For example, an empty page 3 keeps the rows from pages
            // 1 and 2 on screen.
            if (list == null || list.size() == 0) {
                this.setEnd();

                if (pageIndex == 1) {
                    // Passing null here is turned into an empty list by setFriendList.
                    this.setFriendList(list);

                    notFoundContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                return;
            }

            notFoundContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // Example: at pageIndex 2 the new rows are appended. At pageIndex 1, setStart runs and
            // then the list is replaced.
            if (pageIndex > 1) {
                addFriendList(list);
            } else {
                setStart();
                this.setFriendList(list);
            }

        }
    }

    @Override
    protected void itemClick(int arg2) {
        // arg2 is the clicked row's position in friendList; that row's id and name are passed on
        // with the constant 50.
        AppNavigator.openPersonPage(50, friendList.get(arg2).getUserId(), friendList.get(arg2).getUserName(), true);
    }


    /**
     * Caches a row's subviews and is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    class ContactFriendViewHolder {
        ImageView avatar;  //用户图像
        TextView userNameView;    //用户昵称
        TextView remarkNameView;    //用户备注名
        TextView stateView;    //好友状态按钮
    }

    class ContactFriendAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public ContactFriendAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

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
            // A new row is inflated only when there is no recycled convertView; otherwise the
            // holder comes back from its tag.
            ContactFriendViewHolder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new ContactFriendViewHolder();
                view = inflater.inflate(R.layout.myfriend_item, null);
                holder.avatar = (ImageView) view.findViewById(R.id.myfriend_item_userImg);
                holder.remarkNameView = (TextView) view.findViewById(R.id.myfriend_item_remarkName);
                holder.userNameView = (TextView) view.findViewById(R.id.myfriend_item_userName);
                holder.stateView = (TextView) view.findViewById(R.id.myfriend_item_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ContactFriendViewHolder) convertView.getTag();
            }

            FriendMineData data = friendList.get(position);
            StringUtils2.displayImage(data.getRelationPhotoUrl(), holder.avatar, R.drawable.user_male);
            holder.remarkNameView.setText(data.getRemarkName());
            holder.userNameView.setText(data.getUserName());
            // The state string picks how the button looks. States "1" and "3" get the shared
            // clickListener. In each branch the last setTag wins, so onClick reads "1" or "3".
            if("1".equals(data.getState())){
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setBackgroundResource(R.drawable.shape_air_black_p);
                holder.stateView.setText("添加");
                holder.stateView.setTextColor(getResColor(R.color.color_white));
                holder.stateView.setTag(data.getRelationId() );
                holder.stateView.setOnClickListener(clickListener);
                holder.stateView.setTag("1");
            }else if("2".equals(data.getState())){
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setBackgroundResource(R.color.color_white);
                holder.stateView.setText("已添加");
                holder.stateView.setTextColor(getResColor(R.color.color_gray_text));
                holder.stateView.setPadding((int) (5 * DeviceInfo.displayMetrics.density),0,(int) (5 * DeviceInfo.displayMetrics.density),0);
                holder.stateView.setTag("2");
            }else if("3".equals(data.getState())){
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setBackgroundResource(R.drawable.shape_button_yellow);
                holder.stateView.setTag(data.getRelationId());
                holder.stateView.setOnClickListener(clickListener);
                holder.stateView.setText("接受");
                holder.stateView.setTextColor(getResColor(R.color.color_white));
                holder.stateView.setOnClickListener(clickListener);
                holder.stateView.setTag("3");
            }else{
                holder.stateView.setVisibility(View.GONE);
            }

            return view;

        }
    }
}
