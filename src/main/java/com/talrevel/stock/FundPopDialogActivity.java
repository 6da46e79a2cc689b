/*
 * Shows an agreement-confirmation page on the login_new layout. refreshData sends request 450 with
 * the user token, and a non-empty reply that parses as LoginNewResponse sets a fixed title and
 * statement text. Tapping the bottom tips toggles agreed, the check icon, and the submit button's
 * background and tag. A submit is refused with a toast until agreed is true, and an accepted
 * submit sets result code 0x0c and sends request 450 again. Backing out goes through a
 * confirmation dialog.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.FundConfirmDialog;

import json2.JsonParser;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundPopDialogActivity extends SystemBasicSubActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView bottomTipsView;
    private ImageView agreeIcon;

    private View submitBtn;
    /**
     * Agreement flag toggled by the bottom tips. It gates submit and decides how the submit button
     * looks.
     */
    boolean agreed;
    /**
     * Only the value 1 turns on the slide-in and slide-out transitions in onResume and onPause.
     */
    int animType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while the base class
        // initializes.
        this.findViews = false;

        super.onCreate(savedInstanceState);
        initView();
        initData();

        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (animType == 1) {
            overridePendingTransition(R.anim.nochange_inout_fast, R.anim.bottom_activity_out_fast);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (animType == 1) {
            overridePendingTransition(R.anim.bottom_in_fast, R.anim.nochange_inout_fast);
        }
    }

    @Override
    protected void refreshData() {
        requestAgreement();
    }

    @Override
    protected void goBack() {
        // The cancel callback finishes the screen, while the confirm callback does nothing, so
        // choosing it keeps the user on this page.
        FundConfirmDialog dialog = new FundConfirmDialog(this, "", "确定放弃阅读",
                "放弃", "继续", new FundConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
            }
        });
        dialog.show();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.login_new);
    }

    @Override
    protected void updateViewData(int caseKey, String result) {
        super.updateViewData(caseKey, result);
        if (caseKey == 450) {
            // Empty or unparsable replies leave the texts unset. The parsed response is only
            // checked for null, because the text shown is fixed.
            if (StringUtils2.isEmpty(result)) {
                return;
            }
            LoginNewResponse response = JsonParser.fromJson(result, LoginNewResponse.class);
            if (response == null) {
                return;
            }
            showAgreementText();
        }
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);

        bottomTipsView = (TextView) findViewById(R.id.tv_bottom_tips);
        agreeIcon = (ImageView) findViewById(R.id.iv_bottom_tips);
        submitBtn = findViewById(R.id.btnSubmit);
    }

    private void initData() {
        bottomTipsView.setOnClickListener(this);
    }

    private boolean isClickAllowed(int id) {
        if (id == R.id.btnSubmit && !agreed) {
            ToastTool.showToast("未选中");
            return false;
        }
        return true;
    }

    private void updateSubmitState(View btnSubmit) {
        // Acts only when given the submit button. The tag holds agreed as a Boolean, set together
        // with the enabled or disabled background.
        if (btnSubmit.getId() == R.id.btnSubmit) {
            if (agreed) {
                submitBtn.setTag(true);
                submitBtn.setBackgroundResource(R.drawable.login_btn);
            } else {
                submitBtn.setTag(false);
                submitBtn.setBackgroundResource(R.drawable.login_btn_disable);
            }
        }
    }

    private void requestAgreement() {
        List<KeyValueData> kvPairs = new ArrayList<>();
        kvPairs.add(new KeyValueData("usertoken", UserSession.getUserToken()));

        ActivityRequestContext tradeRuleRequest = new ActivityRequestContext();
        tradeRuleRequest.setRequestID(450);
        tradeRuleRequest.setKeyValueDatas(kvPairs);
        addRequestToRequestCache(tradeRuleRequest);
    }

    private void showAgreementText() {
        titleView.setText("声明");
        contentView.setText("根据协议我已经阅读");
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The button's look is synced to agreed before the submit gate, and again after each
        // toggle below so it matches the new value.
        updateSubmitState(submitBtn);
        if (!isClickAllowed(id)) {
            return;
        }
        if (id == R.id.tv_bottom_tips) {
            if (agreed) {
                agreeIcon.setImageResource(R.drawable.icon_fund_selectno);
                agreed = false;
                updateSubmitState(submitBtn);
            } else {
                agreeIcon.setImageResource(R.drawable.icon_fund_selected);
                agreed = true;
                updateSubmitState(submitBtn);
            }
        } else if (id == R.id.btnSubmit) {
            this.setResult(0x0c);
            requestAgreement();
        } else if (id == R.id.btnClose) {
            goBack();
        }
    }
}
