/*
 * Lets the user enter a real name and an ID number and submit them as request 250. When the
 * launching request has type 1, it instead shows an already verified name and ID in masked form.
 * Two text watchers copy each field into userName and cardId, show the matching tv_ view (clicking
 * that view clears its field) and switch the submit button between its active and gray
 * backgrounds. submitDisabled carries that state, and onClick checks it before submitVerify queues
 * the request. updateViewData parses the reply and toasts its message when the code is 0.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.resolver.impl.FundBindStepResolver;
import com.talrevel.stock.tool.ToastTool;
import util3.StringUtils2;

/**
 * 实名认证
 */
public class RealIdentityVerify extends SystemBasicSubActivity implements View.OnClickListener {
    private TextView realNameView;     // 真实姓名
    private TextView idNumView;            // 身份证号

    private EditText realNameInput;
    private EditText idNumInput;

    private Button submitButton;// 提交认证
    private TextView tipsView; // tips
    /**
     * True until both fields hold non-blank text. Only this flag blocks submission, not the
     * button's enabled state.
     */
    private boolean submitDisabled;

    private int requestType=0; // 请求方式  为 1 时展示已认证信息

    // 真实姓名 身份证号码
    public String userName;
    /**
     * In editable mode both start as empty strings in initView, so each watcher can trim the other
     * field before anything has been typed there.
     */
    public String cardId;

    @Override
    protected void setLayout() {
        setContentView(R.layout.real_identity_verify);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initView();
    }

    @Override
    protected void refreshData() {
        refreshContent();
    }

    private void bindViews() {
        submitButton = (Button) findViewById(com.talrevel.stock.R.id.submitBtn);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        realNameInput = (EditText) findViewById(R.id.et_realName);
        idNumInput = (EditText) findViewById(R.id.et_idNum);
        realNameView = (TextView) findViewById(R.id.tv_realName);
        idNumView = (TextView) findViewById(R.id.tv_idNum);

        realNameInput.addTextChangedListener(realNameWatcher);
        idNumInput.addTextChangedListener(idNumWatcher);

        realNameView.setOnClickListener(this);
        idNumView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Must run after bindViews, since the verified state writes into the views it looks up. With
     * type 1, initRequest's name and card id are read directly by showVerifiedState.
     */
    private void initView() {
        titleNameView.setText("实名认证");
        titleRefreshBtn.setVisibility(View.GONE);
        requestType=initRequest.getType();
        if(requestType==1){
            cardId=initRequest.getCardID();
            userName=initRequest.getUserName();
            showVerifiedState();
        }else{
            cardId="";
            userName="";
        }
        // Blocks submission until a watcher finds both fields filled.
        submitDisabled = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshData only calls refreshContent, which is empty, so resuming changes nothing on
        // screen.
        refreshData();
    }

    //实名认证提交
    public void submitVerify() {
        // Re-reads both inputs rather than relying on the watcher copies. Nothing is sent when
        // either value is blank after trimming, and the untrimmed text is what goes into the
        // request.
        userName = realNameInput.getText().toString();
        cardId = idNumInput.getText().toString();

        if (!"".equals(userName.trim()) && !"".equals(cardId.trim())) {
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(250);
            requestContext.setUserName(userName);
            requestContext.setIcCode(cardId);
            // The reply to request 250 comes back through updateViewData under the same id.
            addRequestToRequestCache(requestContext);
        }
    }

    public void refreshContent() {

    }

    @Override
    protected void updateViewData(int requestId, String data) {
        if(requestId==250){

            // A null parse result is ignored; only a code of 0 gives feedback, as a toast with the
            // response's message.
            FundBaseResponse response = FundBindStepResolver.parseResponse(data);

            if(response==null){
                return;
            }
            if(response.getCode()==0){
                ToastTool.showToast(response.getMessage());
            }
        }
    }

    private TextWatcher realNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            userName = s.toString();
            if (!StringUtils2.isEmpty(userName)) {
                realNameView.setVisibility(View.VISIBLE);
            } else {
                realNameView.setVisibility(View.GONE);
            }
            // The other field's value comes from its shared field, so typing into either input
            // re-evaluates the button with the latest text of both.
            if (!"".equals(cardId.trim()) && !"".equals(userName.trim())) {
                updateSubmitButton(true);
            } else {
                updateSubmitButton(false);
            }
        }
    };

    private TextWatcher idNumWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            cardId = s.toString();
            if (!StringUtils2.isEmpty(cardId)) {
                idNumView.setVisibility(View.VISIBLE);
            } else {
                idNumView.setVisibility(View.GONE);
            }
            if (!"".equals(cardId.trim()) && !"".equals(userName.trim())) {
                updateSubmitButton(true);
            } else {
                updateSubmitButton(false);
            }
        }

    };


    /**
     * Only changes the flag and the background. The Button stays clickable, and onClick drops
     * clicks while submitDisabled is true.
     */
    private void updateSubmitButton(boolean enabled) {
        submitDisabled = !enabled;
        if (enabled) {
            submitButton.setBackgroundResource(R.drawable.shape_pick_prize);
        } else {
            submitButton.setBackgroundResource(R.drawable.shape_button_gray_n);

        }
    }

    /**
     * Verified mode ignores clears. Setting an input to empty also fires its watcher, which hides
     * that clear view and keeps the button gray.
     */
    private void onClearClick(View view) {
        if (requestType == 1) return;
        switch (view.getId()) {
            case R.id.tv_realName:
                userName = "";
                realNameInput.setText(userName);
                break;

            case R.id.tv_idNum:
                cardId = "";
                idNumInput.setText(cardId);
                break;
        }
        updateSubmitButton(false);
    }

    private void showVerifiedState() {
        realNameInput.setVisibility(View.GONE);
        idNumInput.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        realNameView.setVisibility(View.VISIBLE);
        idNumView.setVisibility(View.VISIBLE);

        realNameView.setCompoundDrawables(null, null, null, null);
        idNumView.setCompoundDrawables(null, null, null, null);

        // Masks the name by replacing its first character with '*'; for example, a three-character
        // name shows as '*' plus its last two characters. userName must hold at least one
        // character here.
        realNameView.setText("*" + userName.substring(1));
        String idNum = "";
        // IDs of at least 14 characters keep characters 0 to 5, get eight stars, then keep
        // everything from index 14 on, so an 18-character value shows 6 + 8 + 4 = 18 characters.
        // Shorter values show blank.
        if (cardId.length() >= 14) {
            idNum = cardId.substring(0, 6) + "********" + cardId.substring(14);
            idNumView.setText(idNum);
        } else {
            idNumView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_realName:
                onClearClick(v);
                break;
            case R.id.tv_idNum:
                onClearClick(v);
                break;
            case com.talrevel.stock.R.id.submitBtn:
                if (submitDisabled) return;
                submitVerify();
                break;
            // 返回上一页
            case R.id.fund_titleBackBtn:
                finish();
                break;
        }
    }
}
