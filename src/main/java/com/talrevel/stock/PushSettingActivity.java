/*
 * Shows push notification settings. The sound and shake switches only change the in-memory flags
 * in PushSettings, which are saved on pause. The three server-side switches are sent together as
 * request 124 whenever one of them changes; if the network is down, the changed switch is flipped
 * back and nothing is sent. A reply to request 125 can turn server switches off, while replies to
 * 124 are only parsed.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.SlipButton;

import json2.AlertDataParser;

/**
 * 推送设置界面
 */

public class PushSettingActivity extends SystemBasicSubActivity {

	private SlipButton soundSwitch, shakeSwitch;
	/**
	 * Server-side switches; positions 0, 1 and 2, in onSwitchChanged and in the settings array,
	 * map to them in this order.
	 */
	private SlipButton stockPushSwitch, geniusPushSwitch, newsPushSwitch;
	private LinearLayout userPushLayout;

	/**
	 * 开关发生改变
	 */
	private void onSwitchChanged(int position, boolean isChecked) {
		// With no network, the switch at the given position is set back to the opposite of
		// isChecked so the screen shows the unchanged state, and the method returns without
		// sending anything.
		boolean isNetworkAvail = DeviceInfo.isNetworkAvailable(this);
		if (!isNetworkAvail) {
			ToastTool.showToast("当前网络不稳定,请稍后再试");
			if (position == 0) {
				stockPushSwitch.setCheck(!isChecked);
				stockPushSwitch.invalidate();
			}else if (position == 1) {
				geniusPushSwitch.setCheck(!isChecked);
				geniusPushSwitch.invalidate();
			}else if (position == 2) {
				newsPushSwitch.setCheck(!isChecked);
				newsPushSwitch.invalidate();
			}
			return;
		}
		// All three flags are read from the current switch states, not from isChecked, so each
		// change resends the whole set; for example, stock on with the other two off gives "0",
		// "1", "1".
		String[] alertSwitches = new String[3];
		// 参数 0,1,2,依次为：关注的股票、牛人关注、牛股牛文；0为接收，1为不接收
		if (stockPushSwitch.isChecked()) {
			alertSwitches[0] = "0";
		} else {
			alertSwitches[0] = "1";
		}
		if (geniusPushSwitch.isChecked()) {
			alertSwitches[1] = "0";
		} else {
			alertSwitches[1] = "1";
		}
		if (newsPushSwitch.isChecked()) {
			alertSwitches[2] = "0";
		} else {
			alertSwitches[2] = "1";
		}
		ActivityRequestContext requestContext = new ActivityRequestContext(124);
		requestContext.setAlertDatas(alertSwitches);
		addRequestToRequestCache(requestContext);
	}

	/**
	 * The switches start on, set in onCreate. Only entries that are neither empty nor "0" turn the
	 * matching switch off, so "1" at index 1 clears the second switch. Entries past index 2 are
	 * ignored, and a null or empty array changes nothing.
	 */
	private void initData(String[] settings) {
		if (settings != null && settings.length > 0) {
			for (int i = 0; i < settings.length; i++) {
				String switchStr = settings[i];
				if ("".equals(switchStr) || "0".equals(switchStr)) {
					continue;
				}
				if (i == 0) {
					stockPushSwitch.setCheck(false);
					stockPushSwitch.invalidate();
				} else if (i == 1) {
					geniusPushSwitch.setCheck(false);
					geniusPushSwitch.invalidate();
				} else if (i == 2) {
					newsPushSwitch.setCheck(false);
					newsPushSwitch.invalidate();
				}
			}
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.pushsetting);
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void updateViewData(final int mRequsetID, final String jsonString) {
		super.updateViewData(mRequsetID, jsonString);
		if (mRequsetID == 125) {
			String[] strs = AlertDataParser.parseAlertSettings(jsonString);
			if (strs == null)
				return;
			initData(strs);
		}else if (mRequsetID == 124) {
			AlertDataParser.parseAlertResult(jsonString);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleNameView.setText("推送设置");
		titleRefreshBtn.setVisibility(View.GONE);

		// Loads the stored sound and shake flags into PushSettings before the switches below are
		// set from them.
		PushSettings.readSettings(this);
		soundSwitch = (SlipButton) this.findViewById(R.id.soundBtn);
		shakeSwitch = (SlipButton) this.findViewById(R.id.shakeBtn);
		stockPushSwitch = (SlipButton) this.findViewById(R.id.stockPushBtn);
		geniusPushSwitch = (SlipButton) this.findViewById(R.id.geniusPushBtn);
		newsPushSwitch = (SlipButton) this.findViewById(R.id.newsPushBtn);

		stockPushSwitch.setCheck(true);
		geniusPushSwitch.setCheck(true);
		newsPushSwitch.setCheck(true);

		userPushLayout = (LinearLayout) this
				.findViewById(R.id.userPushLayout);

		// The user push section stays hidden on this screen.
		userPushLayout.setVisibility(View.GONE);

		if (PushSettings.soundEnabled)
			soundSwitch.setCheck(true);
		else
			soundSwitch.setCheck(false);

		if (PushSettings.shakeEnabled)
			shakeSwitch.setCheck(true);
		else
			shakeSwitch.setCheck(false);

		soundSwitch.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {

			@Override
			public void onChanged(boolean isChecked) {
				// Only the in-memory flag changes here; onPause persists it.
				PushSettings.soundEnabled = isChecked;
			}
		});

		shakeSwitch.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {

			@Override
			public void onChanged(boolean isChecked) {
				PushSettings.shakeEnabled = isChecked;
			}
		});

		stockPushSwitch.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {

			@Override
			public void onChanged(boolean isChecked) {
				onSwitchChanged(0, isChecked);
			}
		});
		geniusPushSwitch.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {

			@Override
			public void onChanged(boolean isChecked) {
				onSwitchChanged(1, isChecked);
			}
		});
		newsPushSwitch.SetOnChangedListener(new SlipButton.OnCheckChangedListener() {

			@Override
			public void onChanged(boolean isChecked) {
				onSwitchChanged(2, isChecked);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		PushSettings.saveSettings(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
