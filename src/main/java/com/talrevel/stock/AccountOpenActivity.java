/*
 * Lets the user choose between a low-risk and a high-risk option, submits that choice as request
 * 82, then reacts to the parsed reply. onCreate reads the title, openType and operate from
 * initRequest. operate can preselect an option, and openType decides the button label, the toast
 * wording and whether a success also opens FundSearchActivity. The click listener and onCreate
 * both write riskType, which is the value sent when the finish button is pressed.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.UserDataParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.UserData;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.talrevel.stock.tool.ToastTool;

import util3.StringUtils2;

public class AccountOpenActivity extends SystemBasicSubActivity {

    private ImageView lowRiskImage, highRiskImage;
    private RelativeLayout finishButton;
    private TextView finishButtonText;
    private String titleText;
    /**
     * 0 for the low-risk option, 1 for high. It starts at 0 to match the low-risk image that
     * onCreate marks as selected.
     */
    private int riskType = 0;
    private String operate = "-1";
    /**
     * 2 switches the screen to settings wording. On success, 1 only closes the screen, while any
     * other value except 2 also opens FundSearchActivity.
     */
    private int openType = -1;


    /**
     * Serves both option images and the finish button. A tap on an option swaps both images, so
     * only the tapped one uses its _p drawable.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.lowrisk) {
                lowRiskImage.setImageResource(R.drawable.lowrisk_p);
                highRiskImage.setImageResource(R.drawable.highrisk_n);
                riskType = 0;
            } else if (vId == R.id.highrisk) {
                lowRiskImage.setImageResource(R.drawable.lowrisk_n);
                highRiskImage.setImageResource(R.drawable.highrisk_p);
                riskType = 1;
            } else if (vId == R.id.finishBtn) {
                // Sends whatever riskType holds at tap time. The reply comes back to
                // updateViewData under the same code, 82.
                ActivityRequestContext pars = new ActivityRequestContext();
                pars.setRequestID(82);
                pars.setType(riskType);
                addRequestToRequestCache(pars);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleText = initRequest.getContent();
        openType = initRequest.getType();
        operate = initRequest.getOperate();
        titleNameView.setText(titleText);
        lowRiskImage = (ImageView) findViewById(R.id.lowrisk);
        highRiskImage = (ImageView) findViewById(R.id.highrisk);
        lowRiskImage.setOnClickListener(clickListener);
        highRiskImage.setOnClickListener(clickListener);
        lowRiskImage.setImageResource(R.drawable.lowrisk_p);//默认点击
        finishButton = (RelativeLayout) findViewById(R.id.finishBtn);
        finishButton.setOnClickListener(clickListener);
        finishButtonText = (TextView) findViewById(R.id.finishBtnText);

        if (openType == 2) {
            finishButtonText.setText("完成设置");
        }
        // An empty operate keeps the low-risk default, and values other than "0" or "1" also
        // change nothing.
        if (StringUtils2.isEmpty(operate)) return;
        if (operate.equals("0")) {
            lowRiskImage.setImageResource(R.drawable.lowrisk_p);
            highRiskImage.setImageResource(R.drawable.highrisk_n);
            riskType = 0;
        } else if (operate.equals("1")) {
            lowRiskImage.setImageResource(R.drawable.lowrisk_n);
            highRiskImage.setImageResource(R.drawable.highrisk_p);
            riskType = 1;
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.accountopen);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void updateViewData(int requestCode, String val) {
        super.updateViewData(requestCode, val);
        if (requestCode == 82) {
            UserData userData = UserDataParser.parse(val);
            // An unparsable reply shows the failure toast and keeps the screen open, so the user
            // can submit again.
            if (userData == null) {
                if (openType == 2) {
                    ToastTool.showToast("设置失败");
                } else {
                    ToastTool.showToast("账户开立失败,请稍后再试");
                }
                return;
            }

            // Only a result of "1" counts as success, and putting the literal first also copes
            // with a null result. Example: openType 0 shows the opening toast, opens
            // FundSearchActivity and then finishes.
            if ("1".equals(userData.getResult())) {
                if (openType == 2) {
                    ToastTool.showToast("设置成功");
                } else {
                    ToastTool.showToast("账户开立成功");
                    if (openType != 1) {
                        moveNextActivity(FundSearchActivity.class, true);
                    }

                }
                finish();
            } else {
                if (openType == 2) {
                    ToastTool.showToast("设置失败");
                } else {
                    ToastTool.showToast("账户开立失败,请稍后再试");
                }
            }
        }
    }
}
