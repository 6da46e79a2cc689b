/*
 * Shows and edits push-notification preferences: a header with sound and vibration switches, a
 * quiet-hours time range and a shortcut to the system notification settings, above a list of
 * per-topic switches. onCreate builds the views, wires the adapter and sends request 700 with the
 * user token, and updateViewData fills the header time and the list from a successful reply. Each
 * list toggle rewrites its row value in keyValueList and resends the whole list as request 266,
 * while a confirmed time range is sent as request 701. The sound and vibration flags live in
 * static PushSettings fields, read back in onResume and persisted in onPause.
 */
package com.talrevel.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.talrevel.stock.ui.component.TimeRangePickerDialog;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerViewAdapter;

import json2.ResponseParser;

import util3.StringUtils2;
import util3.NotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushSettingsUniteActivity extends SystemBasicRecyclerActivity {

    View pageLayout;
    /**
     * Holds the last reply whose status was "success"; a later failed reply leaves it in place, so
     * the page keeps showing the earlier data.
     */
    PushSettingsUniteResponse pushSettingsResponse;
    /**
     * Rows shown by the list, shared by the adapter's binding, SwitchItemListener and
     * submitSettings; null until the first reply that carries a non-empty list.
     */
    List<KeyValueData> keyValueList;
    /**
     * These views sit inside headerView, which is added as the list header rather than to the
     * activity layout.
     */
    View headerView, goPushView, setTimeView;
    TextView pushTimeText;
    LayoutInflater layoutInflater;
    private SlipButton soundSwitch, shakeSwitch;
    private SettingsAdapter settingsAdapter;

    @SuppressLint("NewApi")
    private void initData() {
        titleNameView.setText("推送设置");
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setHasFixedSize(false);
        settingsAdapter = new SettingsAdapter(this);
        // LRecyclerViewAdapter wraps SettingsAdapter so that headerView can sit above the rows.
        adapter = new LRecyclerViewAdapter(settingsAdapter);
        setupItemClickListener(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(getResColor(R.color.color_standard_white));
        // The list arrives in one reply, so paging is turned off; pullUpRefresh does nothing to
        // match.
        recyclerView.setLoadMoreEnabled(false);
        adapter.addHeaderView(headerView);
        //主题背景
        pageLayout.setBackgroundColor(getResColor(R.color.color_main_bg));

        // The header switches change only the static flags; these are written to storage in
        // onPause, not on each toggle.
        soundSwitch.SetOnChangedListener(checked -> {
            setSoundEnabled(checked);
        });
        shakeSwitch.SetOnChangedListener(checked -> {
            setShakeEnabled(checked);
        });
        goPushView.setOnClickListener(this::openNotificationSettings);
        setTimeView.setOnClickListener(this::showTimeRangeDialog);
    }

    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        pageLayout = findViewById(R.id.pageLayout);
        // Inflated with no parent because it is handed to the adapter as a header instead of being
        // attached here.
        headerView = layoutInflater.inflate(R.layout.push_setttings_unite_header, null);
        goPushView = headerView.findViewById(R.id.goPushLayout);
        setTimeView = headerView.findViewById(R.id.setTimeLayout);
        pushTimeText = (TextView) headerView.findViewById(R.id.tvPushTime);
        soundSwitch = (SlipButton) headerView.findViewById(R.id.soundBtn);
        shakeSwitch = (SlipButton) headerView.findViewById(R.id.shakeBtn);
    }

    /**
     * Sends every row's key and current value as one map, so a single toggle still submits the
     * full set. A null or empty list returns without sending anything, null rows are skipped, and
     * a repeated key keeps the value of its last row.
     */
    private void submitSettings() {
        if (keyValueList == null || keyValueList.size() == 0) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        for (KeyValueData data : keyValueList) {
            if (data != null) {
                paramsMap.put(data.getKey(), data.getValue());
            }
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(266);
        requestContext.setValueMap(paramsMap);
        addRequestToRequestCache(requestContext);
    }

    private static void setSoundEnabled(boolean z) {
        PushSettings.soundEnabled = z;
    }

    private static void setShakeEnabled(boolean z) {
        PushSettings.shakeEnabled = z;
    }

    /**
     * Opens the system page for this app's notifications; the package name and uid extras identify
     * the app to that settings screen.
     */
    private void openNotificationSettings(View view) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        localIntent.putExtra("app_package", this.getPackageName());
        localIntent.putExtra("app_uid", this.getApplicationInfo().uid);
        startActivity(localIntent);
    }

    /**
     * The current label, in the "start - end" form written by updateViewData and onConfirm, is
     * passed to the dialog as its starting range.
     */
    private void showTimeRangeDialog(View view) {
        TimeRangePickerDialog dialog = new TimeRangePickerDialog(this, pushTimeText.getText().toString(),
                new TimeRangePickerDialog.OnTimeRangeSelectedListener() {
                    @Override
                    public void onConfirm(String startTime, String endTime) {
                        // The label changes at once, before request 701 answers; cancelling leaves
                        // both the label and the server untouched.
                        pushTimeText.setText(startTime + " - " + endTime);
                        submitPushTime(startTime, endTime);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialog.show();
    }

    /**
     * Sends the token plus the start and end strings exactly as the dialog returned them; the
     * reply is handled in the 701 branch of updateViewData.
     */
    private void submitPushTime(String startTime, String endTime) {
        List<KeyValueData> pairs = new ArrayList<>();
        pairs.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        pairs.add(new KeyValueData("pushStartTime", startTime));
        pairs.add(new KeyValueData("pushEndTime", endTime));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(701);
        requestContext.setKeyValueDatas(pairs);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Binds one switch row per KeyValueData; the rows and their count come from keyValueList, the
     * same list updateViewData passes to setDataList.
     */
    private class SettingsAdapter extends RecyclerListBaseAdapter<KeyValueData> {

        public SettingsAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_push_settings_unite, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            KeyValueData keyValueData = mDataList.get(position);
            ItemViewHolder holder = (ItemViewHolder) viewHolder;

            // Only the last row shows bottomLine instead of dividerLine; with three rows, position
            // 2 gets the bottom line and positions 0 and 1 get the divider.
            if (position == keyValueList.size() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.VISIBLE);
            }

            final KeyValueData userData = keyValueList.get(position);
            if (userData != null) {
                // isShowType is set by markTypeVisibility, so a type heading appears only above
                // the first row of each run of equal types.
                if (userData.isShowType()) {
                    holder.typeLine.setVisibility(View.VISIBLE);
                    holder.typeText.setVisibility(View.VISIBLE);
                    holder.typeText.setText(userData.getTypename());
                } else {
                    holder.typeLine.setVisibility(View.GONE);
                    holder.typeText.setVisibility(View.GONE);
                }
                holder.pushText.setText(userData.getName());

                // A value of "1" shows the topic switched off, and any other value, including
                // null, shows it on; SwitchItemListener writes "0" for on and "1" for off.
                if (userData.getValue() != null && userData.getValue().equals("1")) {
                    holder.signSwitch.setCheck(false);
                } else {
                    holder.signSwitch.setCheck(true);
                }
                // A new listener is set on every bind, so a recycled holder reports the position
                // it was most recently bound to.
                holder.signSwitch.SetOnChangedListener(new SwitchItemListener(holder.signSwitch, position));

            }

        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final View itemView;
        TextView typeText;
        SlipButton signSwitch;
        TextView pushText;
        View bottomLine, dividerLine, typeLine;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            bottomLine = itemView.findViewById(R.id.bottomLine);
            dividerLine = itemView.findViewById(R.id.dividerLine);
            typeLine = itemView.findViewById(R.id.typeLine);
            typeText = (TextView) itemView.findViewById(R.id.tvType);
            pushText = (TextView) itemView.findViewById(R.id.pushText);
            signSwitch = (SlipButton) itemView.findViewById(R.id.tradePushSignBtn);
        }
    }

    /**
     * Keeps the row's switch and position so that a toggle can update the matching entry of
     * keyValueList.
     */
    private class SwitchItemListener implements SlipButton.OnCheckChangedListener {
        SlipButton button;
        int position;

        public SwitchItemListener(SlipButton button, int position) {
            this.button = button;
            this.position = position;
        }

        @Override
        public void onChanged(boolean checkState) {
            // Example: turning a row on sets its value to "0", and submitSettings then sends that
            // value together with all the other rows.
            button.setCheck(checkState);
            KeyValueData data = keyValueList.get(position);
            if (checkState) {
                data.setValue("0");
            } else {
                data.setValue("1");
            }
            submitSettings();
        }
    }

    /**
     * Decides which rows start a new type group, changing the list in place and returning it.
     * Example with types A, A, B, empty, B: rows 0 and 2 show a heading, rows 1 and 4 do not, and
     * the empty-typed row 3 keeps whatever flag it had. Row 0 is always forced to show. The list
     * and its entries must be non-null, and an empty list is returned unchanged.
     */
    private List<KeyValueData> markTypeVisibility(List<KeyValueData> optionalData) {
        if (optionalData.size() < 1) {
            return optionalData;
        }

        // firstType holds the type of the current group; empty-typed rows are skipped, so they
        // never start or end a group.
        String firstType = "";
        if (!StringUtils2.isEmpty(optionalData.get(0).getType())) {
            firstType = optionalData.get(0).getType();
        }
        for (int i = 0; i < optionalData.size(); i++) {
            if (!StringUtils2.isEmpty(optionalData.get(i).getType())) {
                if (firstType.equals(optionalData.get(i).getType())) {
                    optionalData.get(i).setShowType(false);
                } else {
                    firstType = optionalData.get(i).getType();
                    optionalData.get(i).setShowType(true);
                }
            }
        }
        optionalData.get(0).setShowType(true);
        return optionalData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView creates the views that initData wires, and refreshData runs last
        // so its reply finds the adapter already set.
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        initView();
        initData();
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the static sound and vibration flags set by the header switches.
        PushSettings.saveSettings(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置checkbox图标
        if (PushSettings.soundEnabled) {
            soundSwitch.setCheck(true);
        } else {
            soundSwitch.setCheck(false);
        }
        if (PushSettings.shakeEnabled) {
            shakeSwitch.setCheck(true);
        } else {
            shakeSwitch.setCheck(false);
        }
        // Checked on each resume, so the shortcut hides once the user enables notifications in
        // system settings and comes back.
        if (!NotificationUtils.isNotificationEnabled(this)) {
            goPushView.setVisibility(View.VISIBLE);
        } else {
            goPushView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.profile_recycler_list);
    }

    @Override
    protected void refreshData() {
        List<KeyValueData> pairs = new ArrayList<>();
        pairs.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(700);
        requestContext.setKeyValueDatas(pairs);
        addRequestToRequestCache(requestContext);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void pullDownRefresh() {
        refreshData();
    }

    @Override
    protected void pullUpRefresh() {
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void updateViewData(int requestId, String result) {
        super.updateViewData(requestId, result);
        // Runs for every response before the id is checked, whichever request it answers.
        setEnd();
        if (requestId == 700) {
            PushSettingsUniteResponse response = ResponseParser.fromJson(result, PushSettingsUniteResponse.class);
            if (response == null) {
                return;
            }
            // A failed status does not clear the stored reply, so the code below redraws from the
            // previous successful one, if there is one.
            if ("success".equals(response.getStatus())) {
                pushSettingsResponse = response;
            }
            if (pushSettingsResponse == null) {
                return;
            }
            pushTimeText.setText(pushSettingsResponse.getPushStartTime() + " - " + pushSettingsResponse.getPushEndTime());
            List<KeyValueData> newList = pushSettingsResponse.getList();
            // An empty or missing list keeps the rows already shown, while the time label above is
            // still updated.
            if (StringUtils2.isEmptyList(newList)) {
                return;
            }
            keyValueList = newList;
            markTypeVisibility(keyValueList);
            settingsAdapter.setDataList(keyValueList);
        } else if (requestId == 266) {
            // For toggle submissions only a success toast is shown; the row values already changed
            // locally stay as they are.
            PushSettingsUniteResponse response = ResponseParser.fromJson(result, PushSettingsUniteResponse.class);
            if (response == null) {
                return;
            }
            if ("success".equals(response.getStatus())) {
                ToastTool.showToast("设置成功");
            }
        } else if (requestId == 701) {
            PushSettingsUniteResponse response = ResponseParser.fromJson(result, PushSettingsUniteResponse.class);
            if (response == null) {
                return;
            }
            if ("success".equals(response.getStatus())) {
                ToastTool.showToast("设置成功");
            }
        }
    }
}
