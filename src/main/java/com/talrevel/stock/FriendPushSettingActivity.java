/*
 * Shows four switches for the relation with one user and sends each change to the server. Starting
 * values come from initRequest, and syncSwitches puts them onto the switches. refreshData then
 * sends request 68, and updateViewData replaces the values with the parsed reply and syncs again.
 * Every switch listener goes through onSwitchChanged, which undoes the toggle when offline and
 * otherwise maps the switch to a request id and a mode string. Turning the blacklist switch on
 * first opens a confirm dialog, whose result comes back through handler.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FriendData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.SlipButton;

import util3.StringUtils2;

public class FriendPushSettingActivity extends SystemBasicSubActivity {
	
	private SlipButton bbsSignButton;
	private SlipButton tradeSignButton;
	private SlipButton tradePushSignButton;
	private SlipButton blackSignButton;
	/**
	 * Each sign is a string where "0" means checked and "1" means unchecked, the same rule
	 * getSignValue uses in the other direction.
	 */
	private String bbsSign, tradeSign, tradePushSign,userId,relation;
	private LinearLayout relationLayout;

	@Override
	protected void setLayout() {
		setContentView(R.layout.friend_push_setting);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
        // initView has to run first, because syncSwitches in initData writes to the switch views.
        // Listeners are attached only after the first sync.
        initData();
        setEvent();
	}

	private void initView() {
		bbsSignButton = (SlipButton) findViewById(R.id.bbsSignBtn);
		tradeSignButton = (SlipButton) findViewById(R.id.tradeSignBtn);
		tradePushSignButton = (SlipButton) findViewById(R.id.tradePushSignBtn);
		blackSignButton = (SlipButton) findViewById(R.id.blackSignBtn);
		
		relationLayout = (LinearLayout) findViewById(R.id.relationLayout);
	}

	private void initData() {
		titleNameView.setText("关注设置");
		bbsSign = initRequest.getFid();
		tradeSign = initRequest.getMid();
		tradePushSign = initRequest.getSid();
		userId = initRequest.getUserId();
		relation=initRequest.getRelationId();
		syncSwitches();
		refreshData();
	}

	private void syncSwitches() {
		// The blacklist switch starts off in every case, and only relation "4" or "5" turns it on.
		if(StringUtils2.isEmpty(relation))
		{
			blackSignButton.setCheck(false);
			blackSignButton.invalidate();
		}
		else
		{
			blackSignButton.setCheck(false);
			blackSignButton.invalidate();
			// Relation "0", "4", "5" or "6" hides the relation row, and any other non-empty value
			// shows it.
			if(relation.equals("0") || relation.equals("4") || relation.equals("5") || relation.equals("6"))
			{
				relationLayout.setVisibility(View.GONE);
			}
			else
			{
				relationLayout.setVisibility(View.VISIBLE);
			}
			
			// When the user is blacklisted, the return skips the three push switches, so they keep
			// their earlier state.
			if(relation.equals("4") || relation.equals("5"))
			{		
				blackSignButton.setCheck(true);
				blackSignButton.invalidate();
				return;
			}
		}
		
		
		// If any one of the three signs is missing, all three switches are turned off together.
		if(StringUtils2.isEmpty(bbsSign)||StringUtils2.isEmpty(tradePushSign)||StringUtils2.isEmpty(tradeSign))	{
			bbsSignButton.setCheck(false);
			tradePushSignButton.setCheck(false);
			tradeSignButton.setCheck(false);
			bbsSignButton.invalidate();
			tradeSignButton.invalidate();
			tradePushSignButton.invalidate();
			return;
		}
		// A value other than "0" or "1" leaves that switch as it was.
		if(bbsSign.equals("1")){
			bbsSignButton.setCheck(false);	
		}
		else if(bbsSign.equals("0")){
			bbsSignButton.setCheck(true);
		}
		
		if(tradePushSign.equals("1"))
			tradePushSignButton.setCheck(false);
		else if(tradePushSign.equals("0"))
			tradePushSignButton.setCheck(true);
		
		if(tradeSign.equals("1"))
			tradeSignButton.setCheck(false);
		else if(tradeSign.equals("0"))
			tradeSignButton.setCheck(true);
		bbsSignButton.invalidate();
		tradeSignButton.invalidate();
		tradePushSignButton.invalidate();
	}

	private void setEvent() {
		bbsSignButton.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {
			@Override
			public void onChanged(boolean checked)
			{
				// Switch codes are 0 for trade push, 1 for trade, 2 for bbs and 3 for blacklist;
				// onSwitchChanged uses them to pick the button and the request id.
				onSwitchChanged(2, checked);
			}
		});

		tradePushSignButton.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {
			@Override
			public void onChanged(boolean checked)
			{
				onSwitchChanged(0, checked);
			}
		});

		tradeSignButton.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {
			@Override
			public void onChanged(boolean checked)
			{
				onSwitchChanged(1, checked);
			}
		});

		blackSignButton.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {
			@Override
			public void onChanged(boolean checked)
			{
				onSwitchChanged(3, checked);
			}
		});

	}

	private void onSwitchChanged(int what, boolean on)	{
		
		// When offline, no request is sent and the switch is set back to !on, its position before
		// the toggle.
		if (!DeviceInfo.isNetworkAvailable(this))
		{
			ToastTool.showToast("当前网络不稳定,请稍后再试");
			if (what == 0)
			{
				tradePushSignButton.setCheck(!on);
				tradePushSignButton.invalidate();
			}
			else if (what == 1)
			{
				tradeSignButton.setCheck(!on);
				tradeSignButton.invalidate();
			}
			else if (what == 2)
			{
				bbsSignButton.setCheck(!on);
				bbsSignButton.invalidate();
			}
			else if (what == 3)
			{
				blackSignButton.setCheck(!on);
				blackSignButton.invalidate();
			}
			return;
		}

		// For example, checking tradeSignButton gives mode "0" and request 182.
		int requestId = -1;
		String mode = "";
		
		if (what == 0)
		{
			mode = getSignValue(tradePushSignButton);
			requestId = 183;
		}
		else if (what == 1)
		{
			mode = getSignValue(tradeSignButton);
			requestId = 182;
		}
		else if (what == 2)
		{
			mode = getSignValue(bbsSignButton);
			requestId = 181;
		}
		else if (what == 3){
			mode = getSignValue(blackSignButton);
			// Checking the blacklist switch sends nothing yet; the dialog posts to handler, and
			// handler sends request 209 with "1". Unchecking it sends request 209 with mode "0".
			if (mode.equals("0"))
			{
				new CustomDialog(FriendPushSettingActivity.this, 0, handler, true,
						"",
						"加入黑名单后，你们将自动解除关注关系，Ta不能再关注你或给你发评论、私信，且你们的私信将被删除").show();
			
				return;
			}
			else if (mode.equals("1"))
			{
				requestId = 209;
				mode = "0";
			}
		}
		AppNavigator.requestOperateRelation(requestId, mode, userId);
	}

	/**
	 * Checked maps to "0" and unchecked maps to "1".
	 */
	private String getSignValue(SlipButton slipButtonView)	{
		String mode = "";
		if (slipButtonView.isChecked()){
			mode = "0";
		}
		else{
			mode = "1";
		}
		return mode;
	}
	
	@Override
	protected void refreshData(){
		// The request 68 reply comes back in updateViewData.
		AppNavigator.requestOperate(68, "", userId);
	}
	
	@Override
	protected void updateViewData(int requestId, String result)
	{
		super.updateViewData(requestId, result);
		if(requestId==68)
		{
			FriendData friendData = UserDataParser.parsePushSetting(result);
			// If the parse fails, the values taken from initRequest stay in place.
			if (friendData == null)
			{
				return;
			}
			bbsSign = friendData.getBbsSign();
			tradeSign = friendData.getTradeSign();
			tradePushSign = friendData.getTradePushSign();
			relation = friendData.getRelation();
			syncSwitches();
		}

	}
	
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// When what is 0, the switch is still checked, so value becomes "1" and request 209 is
			// sent through the activity's requestID field; any other what turns the switch back
			// off.
			if (msg.what == 0)
			{
				String value = getSignValue(blackSignButton);	
				if(value.equals("0"))
					value = "1";
				requestID = 209;
				AppNavigator.requestOperateRelation(requestID, value, userId);
			}
			else
			{
				blackSignButton.setCheck(false);
				blackSignButton.invalidate();
			}
		}
	};
}
