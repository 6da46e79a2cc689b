/*
 * Shows the emotion index push setting as a switch list. onCreate sets up the recycler view and
 * queues request 700 with the user token and the "feelIndex" item, and a successful reply fills
 * keyValueList and the adapter. Flipping a switch writes "0" when checked or "1" when unchecked
 * into the matching item, then sends all current key-value pairs as request 266. A successful
 * reply to 266 or 701 shows a toast. The adapter takes the bound item from its own data list but
 * reads keyValueList by the same position, so the two must stay aligned.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicRecyclerActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PushSettingsUniteResponse;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.SlipButton;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import util3.StringUtils2;
import json2.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//情绪指数设置
public class PushSettingsEmotionIndexActivity extends SystemBasicRecyclerActivity {


	LayoutInflater inflater;
	PushSettingsUniteResponse response;
	/**
	 * Rows from the last successful request 700; switch changes modify them in place and
	 * submitEmotionSettings sends them all.
	 */
	List<KeyValueData> keyValueList;
	private EmotionAdapter emotionAdapter;
	private TextView tipsBottom;
	View pageLayout;


	/**
	 * Marks the first item of each run of equal non-empty types as a header (showType true) and
	 * the rest as false, and always marks item 0. Items with an empty type are left untouched and
	 * do not break a run. Example: types A, A, B, A give true, false, true, true. The items change
	 * in place, and the same list is returned; an empty list comes back unchanged.
	 */
	private List<KeyValueData> markShowTypeHeaders(List<KeyValueData> list) {
		if (list.size() < 1) {
			return list;
		}

		String type = "";
		if (!StringUtils2.isEmpty(list.get(0).getType())) {
			type = list.get(0).getType();
		}

		for (int i = 0; i < list.size(); i++) {
			if (!StringUtils2.isEmpty(list.get(i).getType())) {
				if (type.equals(list.get(i).getType())) {
					list.get(i).setShowType(false);
				} else {
					type = list.get(i).getType();
					list.get(i).setShowType(true);
				}
			}
		}
		list.get(0).setShowType(true);
		return list;
	}



	/**
	 * The item adapter is wrapped in LRecyclerViewAdapter before it is set, because the header
	 * view is added through that wrapper. The header is a 21-pixel spacer in the page background
	 * colour.
	 */
	@SuppressLint("NewApi")
	private void initData() {
		titleNameView.setText("情绪指数设置");
		recyclerView.setFocusableInTouchMode(false);
		recyclerView.setHasFixedSize(false);
		emotionAdapter = new EmotionAdapter(this);
		adapter = new LRecyclerViewAdapter(emotionAdapter);
		setupItemClickListener(true);

		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
		recyclerView.setLoadMoreEnabled(false);

		final View view = new View(PushSettingsEmotionIndexActivity.this);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				21
		));
		view.setBackgroundColor(getResColor(R.color.color_main_bg));
		adapter.addHeaderView(view);
		pageLayout.setBackgroundColor(getResColor(R.color.color_main_bg));
		tipsBottom.setVisibility(View.VISIBLE);
		tipsBottom.setText("如不需要，请手动关闭，关闭后将不再收到提醒消息。");
	}

	private void initView() {
		inflater = LayoutInflater.from(this);
		pageLayout = this.findViewById(R.id.pageLayout);
		tipsBottom = (TextView) this.findViewById(R.id.tipsBottom);
	}





	@Override
	protected void itemClick(int position) {

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.profile_recycler_list);
	}

	@Override
	protected void pullDownRefresh() {
		refreshData();
	}

	@Override
	protected void pullUpRefresh() {
	}


	/**
	 * Queues request 700 with the session token and the "feelIndex" item.
	 */
	@Override
	protected void refreshData() {

		List<KeyValueData> keys = new ArrayList<KeyValueData>();
		keys.add(new KeyValueData("usertoken", UserSession.getUserToken()));
		keys.add(new KeyValueData("ditems", "feelIndex"));
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(700);
		requestContext.setKeyValueDatas(keys);
		addRequestToRequestCache(requestContext);
		addRequestToRequestCache(requestContext);
	}

	@Override
	protected void updateViewData(final int mRequsetID, final String jsonString) {
		super.updateViewData(mRequsetID, jsonString);
		setEnd();
		if (mRequsetID == 700) {
			PushSettingsUniteResponse response = JsonParser.parse(jsonString, PushSettingsUniteResponse.class);
			if (response == null) {
				return;
			}
			if ("success".equals(response.getStatus())) {
				this.response = response;
			}
			// The assignment inside the condition reloads keyValueList from the last successful
			// response. A failed status falls back to the earlier one, and with no successful
			// response yet nothing is shown.
			if (this.response == null || StringUtils2.isEmptyList(keyValueList = this.response.getList())) {
				return;
			}
			// Header flags are computed before the list is handed to the adapter.
			markShowTypeHeaders(keyValueList);
			emotionAdapter.setDataList(keyValueList);

		} else if (mRequsetID == 266) {
			PushSettingsUniteResponse response = JsonParser.parse(jsonString,
					PushSettingsUniteResponse.class);
			if (response == null) {
				return;
			}
			if ("success".equals(response.getStatus())) {
				ToastTool.showToast("设置成功");
			}
		} else if (mRequsetID == 701) {
			PushSettingsUniteResponse response = JsonParser.parse(jsonString,
					PushSettingsUniteResponse.class);
			if (response == null) {
				return;
			}
			if ("success".equals(response.getStatus())) {
				ToastTool.showToast("设置成功");
			}
		}
	}







	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		translatedStatusBar();
		setStatusBarPaddingAndHeight(mainTitleLayout);

		initView();
		initData();
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}






	@Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists PushSettings on leaving, through the same store the general push settings
        // screen saves to.
        PushSettings.saveSettings(this);
    }
    /**
     * Puts every non-null item into a key-to-value map and sends it as request 266; for duplicate
     * keys the later item wins. Does nothing before a list has loaded.
     */
    private void submitEmotionSettings() {

		if (keyValueList == null || keyValueList.size() == 0) {
			return;
		}
		Map<String,String> keys = new HashMap<>();
		for (KeyValueData keyValueData : keyValueList) {
			if (keyValueData != null){
				keys.put(keyValueData.getKey(),keyValueData.getValue());
			}
		}
		ActivityRequestContext requestContext = new ActivityRequestContext();
		requestContext.setRequestID(266);
		requestContext.setValueMap(keys);
		addRequestToRequestCache(requestContext);

	}

	//情绪推送开关监听
	private class EmotionSwitchListener implements SlipButton.OnCheckChangedListener {

		SlipButton switchButton;
		int position;

		public EmotionSwitchListener(SlipButton switchButton, int position) {
			this.switchButton = switchButton;
			this.position = position;
		}

		/**
		 * Sets the button to the new state, then writes "0" for checked or "1" for unchecked into
		 * the item at this position and resubmits all settings. The position is the one captured
		 * in onBindViewHolder and indexes keyValueList directly.
		 */
		@Override
		public void onChanged(boolean isChecked) {
			switchButton.setCheck(isChecked);
			KeyValueData item = keyValueList.get(position);
			if (isChecked) {
				item.setValue("0");
			} else {
				item.setValue("1");
			}
			submitEmotionSettings();
		}
	}

	private class EmotionAdapter extends RecyclerListBaseAdapter<KeyValueData> {

		public EmotionAdapter(Context context) {
			this.mContext = context;
		}


		/**
		 * The last row shows the bottom line instead of the divider, and the type label views are
		 * always hidden. The "feelIndex" item gets a fixed label in place of its name. A value of
		 * "1" shows the switch off; anything else, null included, shows it on. A new listener is
		 * attached on every bind so a recycled holder reports the position it now shows.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			KeyValueData dataItem = mDataList.get(position);
			EmotionItemViewHolder viewHolder = (EmotionItemViewHolder) holder;

			if (position == keyValueList.size() - 1) {
				viewHolder.bottomLine.setVisibility(View.VISIBLE);
				viewHolder.dividerLine.setVisibility(View.GONE);
			} else {
				viewHolder.bottomLine.setVisibility(View.GONE);
				viewHolder.dividerLine.setVisibility(View.VISIBLE);
			}
			KeyValueData item = keyValueList.get(position);
			if (item == null) {
				return;
			}

			viewHolder.typeLine.setVisibility(View.GONE);
			viewHolder.typeText.setVisibility(View.GONE);

			viewHolder.pushText.setText(item.getName());
			if (item.getKey().equals("feelIndex")) {
				viewHolder.pushText.setText("接收情绪指数推送");
			}

			if (item.getValue() != null && "1".equals(item.getValue())) {
				viewHolder.pushSwitch.setCheck(false);
			} else {
				viewHolder.pushSwitch.setCheck(true);
			}
			viewHolder.pushSwitch
					.SetOnChangedListener(new EmotionSwitchListener(viewHolder.pushSwitch, position));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new EmotionItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_push_settings_unite, parent, false));
		}
	}

	/**
	 * Looks up the row's views once per inflated row so each bind can reuse them.
	 */
	class EmotionItemViewHolder extends RecyclerView.ViewHolder {
		final View rootView;
		View bottomLine, dividerLine, typeLine;
		TextView typeText, pushText;
		SlipButton pushSwitch;


		public EmotionItemViewHolder(View root) {
			super(root);
			rootView = root;

			bottomLine = root.findViewById(R.id.bottomLine);
			dividerLine = root.findViewById(R.id.dividerLine);
			typeLine = root.findViewById(R.id.typeLine);
			typeText = (TextView) root.findViewById(R.id.tvType);
			pushText = (TextView) root.findViewById(R.id.pushText);
			pushSwitch = (SlipButton) root.findViewById(R.id.tradePushSignBtn);


		}


	}


}
