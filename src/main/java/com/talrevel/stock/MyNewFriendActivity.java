/*
 * Shows a list of new-friend entries, each with an action button, plus header rows that open the
 * contacts screen or share a fixed web link to QQ or Weixin. onCreate builds the views and a
 * full-screen popup for an add-friend message, and fills friendList with four preset entries. It
 * then creates the adapter and queues request 290, and updateViewData replaces friendList from the
 * parsed reply and redraws the list. One click listener serves the header rows, the popup buttons
 * and each row's state button, choosing by view id, and a row button carries its state code in its
 * view tag.
 */
package com.talrevel.stock;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.ResponseParser2;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;
import com.talrevel.stock.data.entity.FriendContactResponse;
import com.talrevel.stock.data.entity.FriendMineData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.WebPageLauncher;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.ui2.ShareHelper;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MyNewFriendActivity extends
        SystemBasicScrollActivity {

    private View contentView;

    /**
     * Holds the full-screen dialog layout; opened by the add action and closed through dismiss().
     */
    PopupWindow popupWindow;
    LayoutInflater inflater;

    ListView listView;

    RelativeLayout contactsLayout;
    RelativeLayout qqLayout;
    RelativeLayout wxLayout;

    RelativeLayout sendTipLayout;

    EditText descEdit;
    Button sendButton;
    Button cancelButton;

    NewFriendAdapter adapter;

    /**
     * The adapter reads this field on every call, so replacing the reference in updateViewData
     * shows up after notifyDataSetChanged.
     */
    List<FriendMineData> friendList = new ArrayList<>();

    /**
     * Set once in initView and passed unchanged to ShareHelper by both share methods.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String defaultShareUrl = "http://www.stockshare.example";
    private int shareType;
    private String shareUserName;

    /**
     * Shares the preset title, text and link as a web page to SHARE_MEDIA.QQ; shareToWeixin passes
     * the same arguments to another target.
     */
    private void shareToQq() {
        ShareHelper.create(this).shareWeb(SHARE_MEDIA.QQ, shareContent, shareTitle, shareUrl, shareUserName, shareType);
    }


    private void shareToWeixin() {
        ShareHelper.create(this).shareWeb(SHARE_MEDIA.WEIXIN, shareContent, shareTitle, shareUrl, shareUserName, shareType);
    }


    /**
     * Shared by header rows, popup buttons and row state buttons; each case is picked by the
     * clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.myfriend_header_contacts_layout:
                    ActivityRequestContext acq = new ActivityRequestContext();
                    // The contacts screen receives HkTradeNavigator.virtualHkAccountId as its
                    // request id.
                    acq.setId(HkTradeNavigator.virtualHkAccountId);
                    moveNextActivity(MyContactFriendActivity.class, acq);

                    break;
                case R.id.myfriend_header_qq_layout:
                    shareToQq();
                    break;
                case R.id.myfriend_header_wx_layout:
                    shareToWeixin();
                    break;
                case R.id.btn_send:
                    // The popup closes first, so the confirmation tip appears over the plain page.
                    MyNewFriendActivity.this.dismiss();
                    sendTipLayout.setVisibility(View.VISIBLE);
                    // Fade-in takes 200 ms; the fade-out below starts 2000 ms after the set starts
                    // and ends at 2500 ms, leaving the tip visible but at alpha 0.
                    ObjectAnimator sendShow = ObjectAnimator.ofFloat(sendTipLayout, "alpha", 0, 1).setDuration(200);
                    ObjectAnimator sendDiss = ObjectAnimator.ofFloat(sendTipLayout, "alpha", 1, 0).setDuration(500);

                    AnimatorSet sendSet = new AnimatorSet();
                    sendSet.play(sendShow);
                    sendSet.play(sendDiss).after(2000);
                    sendSet.start();
                    break;
                case R.id.btn_cancel:
                    MyNewFriendActivity.this.dismiss();
                    break;
                case R.id.myfriend_item_state://添加，接受
                    // getView tags the button "1" for the add state and "3" for the accept state.
                    if ("1".equals(v.getTag())) {// 添加
                        descEdit.setText("我是" + UserSession.getUserName());
                        // Moves the cursor past the prefilled "我是" plus user name, so typing
                        // appends to it.
                        descEdit.setSelection(descEdit.getText().length());
                        // Centred on the window's decor view; the popup fills the screen anyway.
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } else if ("3".equals(v.getTag())) {//接受

                    }
                    break;

            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData and setEvent use the views it finds.
        initView();
        initData();
        // The adapter is created before the request is queued, since updateViewData calls
        // notifyDataSetChanged on it.
        refreshData();
        setEvent();
    }

    private void initData() {
        adapter = new NewFriendAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initView() {
        titleNameView.setText("新的好友");
        titleRefreshBtn.setVisibility(View.GONE);
        inflater = LayoutInflater.from(this);
        contentView = inflater.inflate(R.layout.myfriend_new_content, null);
        scrollView.addView(contentView);
        // Makes the inflated content stretch to the scroll view's height even when it is shorter.
        scrollView.setFillViewport(true);

        contactsLayout = (RelativeLayout) findViewById(R.id.myfriend_header_contacts_layout);
        qqLayout = (RelativeLayout) findViewById(R.id.myfriend_header_qq_layout);
        wxLayout = (RelativeLayout) findViewById(R.id.myfriend_header_wx_layout);
        listView = (ListView) findViewById(R.id.myfriend_new_listview);

        sendTipLayout = (RelativeLayout) findViewById(R.id.send_tip);

        // Inflated without a parent; it is only ever shown inside popupWindow.
        RelativeLayout dialogLayout = (RelativeLayout) inflater.inflate(R.layout.myfriend_dialog, null);
        descEdit = (EditText) dialogLayout.findViewById(R.id.et_desc);
        cancelButton = (Button) dialogLayout.findViewById(R.id.btn_cancel);
        sendButton = (Button) dialogLayout.findViewById(R.id.btn_send);

        // Touches that reach the dialog's root layout close the popup; returning false leaves the
        // event unconsumed.
        dialogLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyNewFriendActivity.this.dismiss();
                return false;
            }

        });
        // Sized to match the parent in both directions, so the dialog layout covers the whole
        // window.
        popupWindow = new PopupWindow(dialogLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background lets the popup react to outside touches and the back key on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        shareTitle = "跟牛人,免费找牛股!";
        shareContent = "跟牛人,免费找牛股!";
        shareUrl = defaultShareUrl;
        shareType = -1;
        // Logged-in users share under their user id; otherwise an empty name is passed.
        shareUserName = UserSession.isLoggedIn() ? UserSession.getUserId() : "";


        // data sets no state; data1 to data3 use state codes 1, 2 and 3, one for each button style
        // in getView.
        FriendMineData data = new FriendMineData();
        data.setUserId("25087");
        data.setUserName("测试用户01");
        data.setRemarkName("我的备注名字");
        data.setRelationPhotoUrl("http://i0.stockshare.example/SavePhoto/2014/0429/3/P_B4A528955B84F584974E92D025A75D1F.jpg/100");
        data.setSubTitle("W");


        FriendMineData data1 = new FriendMineData();
        data1.setUserId("25087");
        data1.setUserName("测试用户01");
        data1.setRemarkName("我的备注名字1");
        data1.setRelationPhotoUrl("http://i0.stockshare.example/SavePhoto/2014/0429/3/P_B4A528955B84F584974E92D025A75D1F.jpg/100");
        data1.setState("1");

        FriendMineData data2 = new FriendMineData();
        data2.setUserId("25087");
        data2.setUserName("测试用户01");
        data2.setRemarkName("我的备注名字2");
        data2.setRelationPhotoUrl("http://i0.stockshare.example/SavePhoto/2016/0202/19246/P_A14FE13CFA262645E39EED1E7D335F71.jpg");
        data2.setState("2");

        FriendMineData data3 = new FriendMineData();
        data3.setUserId("25087");
        data3.setUserName("测试用户01");
        data3.setRemarkName("我的备注名字3");
        data3.setRelationPhotoUrl("http://i0.stockshare.example/SavePhoto/2016/0202/19246/P_A14FE13CFA262645E39EED1E7D335F71.jpg");
        data3.setState("3");


        friendList.add(data);
        friendList.add(data1);
        friendList.add(data2);
        friendList.add(data3);


    }

    /**
     * Row state buttons are not wired here; getView attaches clickListener to them as rows are
     * drawn.
     */
    private void setEvent() {
        contactsLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        wxLayout.setOnClickListener(clickListener);

        cancelButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);

        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnItemClickListener(itemClickListener);

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the tapped entry's person page by its user id and name; 50 and true are passed
            // through as they are.
            WebPageLauncher.openPersonPage(50, friendList.get(position).getUserId(), friendList.get(position).getUserName(), true);
        }
    };

    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            AlertDialog.Builder alert = new AlertDialog.Builder(MyNewFriendActivity.this);
            alert.setItems(new String[]{"删除", "取消"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 is "删除" and 1 is "取消"; either choice closes the dialog.
                    if (0 == which) {
                        dialog.dismiss();
                    } else if (1 == which) {
                        dialog.dismiss();
                    }
                }
            }).show();
            return true;
        }
    };

    /**
     * Does nothing when the popup is null or already hidden, so popup buttons and the touch
     * listener can all call it.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.myfriend);
    }

    @Override
    protected void pullDownRefresh() {
        // A pull-down refresh repeats the same request 290.
        refreshData();
    }

    @Override
    protected void pullUpToRefresh() {
    }

    @Override
    protected void refreshData() {
        // Request 290 carries the id from the screen's initRequest; updateViewData matches its
        // reply by that id.
        ActivityRequestContext acq = new ActivityRequestContext();
        acq.setRequestID(290);
        acq.setId(initRequest.getId());
        addRequestToRequestCache(acq);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void updateViewData(int requestID, String value) {
        super.updateViewData(requestID, value);
        if (requestID == 290) {
            // The refresh state ends before parsing, so the pull indicator stops even when the
            // reply cannot be parsed.
            setEnd();
            refreshComplete();
            FriendContactResponse friendContactResopnse = ResponseParser2.parseFriendContactResponse(value);
            // A null reply or missing list keeps the current friendList, and the adapter redraws
            // it unchanged.
            if (friendContactResopnse != null && friendContactResopnse.getNewFriendList() != null) {
                friendList = friendContactResopnse.getNewFriendList();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws rows from the activity's friendList field; getCount treats a null list as empty.
     */
    class NewFriendAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public NewFriendAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (friendList == null) {
                return 0;
            }
            return friendList.size();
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
            FriendItemHolder holder = null;
            // A fresh row is inflated and its views cached in a FriendItemHolder tag; a recycled
            // row reuses that holder.
            if (convertView == null) {
                holder = new FriendItemHolder();
                convertView = inflater.inflate(R.layout.myfriend_item, null);
                holder.userImage = (ImageView) convertView.findViewById(R.id.myfriend_item_userImg);
                holder.remarkNameView = (TextView) convertView.findViewById(R.id.myfriend_item_remarkName);
                holder.userNameView = (TextView) convertView.findViewById(R.id.myfriend_item_userName);
                holder.stateView = (TextView) convertView.findViewById(R.id.myfriend_item_state);
                convertView.setTag(holder);
            } else {
                holder = (FriendItemHolder) convertView.getTag();
            }

            FriendMineData mineData = friendList.get(position);

            // Loads the photo into the row, with user_male as the fallback image.
            StringUtils2.loadImage(mineData.getRelationPhotoUrl(), holder.userImage, R.drawable.user_male);
            holder.remarkNameView.setText(mineData.getRemarkName());
            holder.userNameView.setText(mineData.getUserName());

            // State "1" shows a white "添加" button on a dark shape, "2" a grey "已添加" label, "3" a
            // yellow "接受" button; any other value hides the button.
            if ("1".equals(mineData.getState())) {// 添加
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setBackgroundResource(R.drawable.shape_air_black_p);
                holder.stateView.setText("添加");
                holder.stateView.setTextColor(getResColor(R.color.color_white));

                holder.stateView.setTag(mineData.getRelationId());
                holder.stateView.setOnClickListener(clickListener);
                // This tag is what clickListener checks to open the add popup.
                holder.stateView.setTag("1");
            } else if ("2".equals(mineData.getState())) {// 已添加
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setBackgroundResource(R.color.color_white);
                holder.stateView.setText("已添加");
                holder.stateView.setTextColor(getResColor(R.color.color_gray_text));
                // 5 dp of horizontal padding in pixels: at density 2.0, (int)(5 * 2.0) gives 10 px
                // on each side.
                holder.stateView.setPadding((int) (5 * DeviceInfo.displayMetrics.density), 0, (int) (5 * DeviceInfo.displayMetrics.density), 0);
                // A recycled row may carry a listener from state 1 or 3, so it is cleared and made
                // not clickable.
                holder.stateView.setOnClickListener(null);
                holder.stateView.setClickable(false);
            } else if ("3".equals(mineData.getState())) {//接受
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setBackgroundResource(R.drawable.shape_button_yellow);
                holder.stateView.setTag(mineData.getRelationId());
                holder.stateView.setText("接受");
                holder.stateView.setTextColor(getResColor(R.color.color_white));
                holder.stateView.setOnClickListener(clickListener);
                // Tag "3" sends clicks to clickListener's accept branch.
                holder.stateView.setTag("3");
            } else {
                holder.stateView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    class FriendItemHolder {
        //用户头像
        ImageView userImage;
        //备注名
        TextView remarkNameView;
        //用户名
        TextView userNameView;
        //添加状态(添加、接受、已添加)
        TextView stateView;
    }

}
