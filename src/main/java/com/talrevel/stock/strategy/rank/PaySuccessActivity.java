/*
 * Shows the page reached after paying for the strategy rank course. It asks for the page content
 * with request 623, fills the views from the parsed reply, and lets the user turn notifications on
 * or off through request 624. onCreate sends the load request and disables the switch, phone text
 * and button. Only a successful 623 reply in updateViewData runs fillViews and then bindListeners,
 * which enables those controls again and attaches their handlers. The switch's click handler sends
 * its new state, while its checked-change handler only toggles the note text mText5, and the
 * button opens StrategyRankActivity and closes this page.
 */
package com.talrevel.stock.strategy.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.StrategyRankSuccessEntity;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;

import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessActivity extends SystemBasicSubActivity {

    @BindView(R.id.img1)
    ImageView mImg1;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;
    @BindView(R.id.text3)
    TextView mText3;
    @BindView(R.id.text4)
    TextView mText4;
    @BindView(R.id.switchBtn1)
    Switch mSwitchBtn1;
    @BindView(R.id.text5)
    TextView mText5;
    @BindView(R.id.text6)
    TextView mText6;
    @BindView(R.id.text7)
    TextView mText7;
    @BindView(R.id.text8)
    TextView mText8;
    @BindView(R.id.text9)
    TextView mText9;
    @BindView(R.id.button1)
    Button mButton1;

    /**
     * Runs on click, after the Switch has already toggled itself, so isChecked is the state the
     * user just chose. Because the request is sent from the click listener and not the
     * checked-change one, the setChecked calls made by fillViews on a reload send no request.
     */
    private void onNotifySwitchClicked(View view) {
        requestNotificationSetting(mSwitchBtn1.isChecked());
    }

    /**
     * Finishing here takes this page off the back stack, so going back from the rank page does not
     * return to the payment result.
     */
    private void onStrategyRankClicked(View view){
        StrategyRankActivity.start(this);
        finish();
    }

    /**
     * Shows the notification note only while the switch is on. This listener is attached after
     * fillViews, so the switch state set on the first load does not update the note.
     */
    private void onNotifySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mText5.setVisibility(View.VISIBLE);
        } else {
            mText5.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        titleNameView.setText("策略金榜");
        // controls stay disabled until the page data has loaded
        mSwitchBtn1.setEnabled(false);
        mText7.setEnabled(false);
        mButton1.setEnabled(false);
    }

    private static void onTelClicked(String tel, View view) {
        StringUtils2.dial(view.getContext(), tel);
    }

    /**
     * Opens the explanation page in WebActivity with the url from the reply. The click is wired
     * even when that url is empty, and in that case mText8 is hidden.
     */
    private void onExplainClicked(String url, View view) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(-1);
        requestContext.setUrl(url);
        moveNextActivity(WebActivity.class, requestContext);
    }

    /**
     * Sends the switch state as status "1" for on or "0" for off, together with the user token.
     * The reply is handled under id 624 in updateViewData.
     */
    private void requestNotificationSetting(boolean isCheck) {
        ActivityRequestContext requestContext = new ActivityRequestContext(624);
        List<KeyValueData> keys = new ArrayList<>();
        keys.add(new KeyValueData("userToken", UserManager.getUserToken()));
        keys.add(new KeyValueData("status", isCheck ? "1" : "0"));
        requestContext.setKeyValueDatas(keys);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Each section of the reply is optional and is skipped when null, which leaves those views
     * with their earlier text. A notiswitchstatus of 0 unchecks the switch, and any other value,
     * such as 1 or 2, checks it.
     */
    private void fillViews(StrategyRankSuccessEntity data){
        if(data == null){
            return;
        }
        if(data.getContent() != null){
            mText1.setText(data.getContent().getTitle());
            mText2.setText(data.getContent().getText());
            mText3.setText(data.getContent().getPs());
        }
        if(data.getNotification() != null){
            if(data.getNotification().getNotiswitchstatus() == 0){
                mSwitchBtn1.setChecked(false);
            }else{
                mSwitchBtn1.setChecked(true);
            }
            mText4.setText(data.getNotification().getTitle());
            mText5.setText(data.getNotification().getPs());
        }

        if(data.getService() != null){
            mText6.setText(data.getService().getTitle());
            mText7.setText(data.getService().getTel());
        }

        // mText8 is shown only when an explain url is present.
        if(TextUtils.isEmpty(data.getExplainurl())){
            mText8.setVisibility(View.GONE);
        }else {
            mText8.setVisibility(View.VISIBLE);
        }

        mText9.setText(data.getPrompt());
    }

    /**
     * Id 623 ties the reply to the first case in updateViewData. This is called on create and
     * again from refreshData.
     */
    private void requestPaySuccessData(){
        ActivityRequestContext requestContext = new ActivityRequestContext(623);
        List<KeyValueData> keys = new ArrayList<>();
        keys.add(new KeyValueData("userToken", UserManager.getUserToken()));
        requestContext.setKeyValueDatas(keys);
        addRequestToRequestCache(requestContext);
    }

    /**
     * Must run after fillViews so that the first setChecked fires no checked-change callback.
     * Without a phone number, for example when the service section is missing and an empty string
     * is passed, the phone text is enabled but gets no click handler.
     */
    private void bindListeners(String tel, String explain){
        mSwitchBtn1.setEnabled(true);
        mText7.setEnabled(true);
        mButton1.setEnabled(true);
        mSwitchBtn1.setOnClickListener(this::onNotifySwitchClicked);
        mButton1.setOnClickListener(this::onStrategyRankClicked);
        mSwitchBtn1.setOnCheckedChangeListener(this::onNotifySwitchChanged);
        if(!TextUtils.isEmpty(tel)) {
            mText7.setOnClickListener(view1 -> onTelClicked(tel, view1));
        }
        mText8.setOnClickListener(view1 -> onExplainClicked(explain, view1));
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, PaySuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPaySuccessData();
        initViews();
    }

    @Override
    protected void refreshData() {
        requestPaySuccessData();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.strategy_rank_pay_success_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void updateViewData(int requestId, String res) {
        super.updateViewData(requestId, res);
        switch (requestId){
            case 623: {
                // An empty reply is ignored without a message. Only a reply that fails to parse or
                // has a code other than 200 shows the error toast.
                if (TextUtils.isEmpty(res)) {
                    return;
                }
                StrategyRankSuccessEntity data = JsonParser.parse(res, StrategyRankSuccessEntity.class);
                if (data == null || data.getCode() != 200) {
                    ToastTool.showToast("数据错误");
                    return;
                }
                fillViews(data);
                // The tel falls back to an empty string when the service section is absent, and
                // bindListeners treats that as no phone number.
                bindListeners(data.getService() != null ? data.getService().getTel() : "",
                        data.getExplainurl());
                break;
            }
            case 624:{
                // The reply to the switch request is not parsed, so the switch keeps the state the
                // user set.
                if(TextUtils.isEmpty(res)){
                    return;
                }
                break;
            }
            default:
                break;
        }
    }
}
