/*
 * Shows a password management menu with rows for changing the login password, changing the trade
 * password and recovering a forgotten trade password. On creation it reads the login type from the
 * initial request, wires one shared click listener to all three rows, and queues a request that
 * carries only the user token. The reply, handled in updateViewData, shows or hides the two trade
 * password rows, so their visibility depends on the server's answer.
 */
package com.talrevel.stock.fund.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrevel.stock.PwUpdateActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.TradePwdSetResetActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.tool.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class FundPwdManagerActivity extends SystemBasicSubActivity {
    private RelativeLayout loginPwdLayout;
    private RelativeLayout tradePwdLayout;
    private RelativeLayout forgetTradePwdLayout;
    private String loginType;

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.pwd_manager_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleNameView.setText("密码管理");
        titleRefreshBtn.setVisibility(View.GONE);
        // A null or empty id here later blocks the login password row with a toast instead of
        // opening the change screen.
        loginType = initRequest.getId();
        loginPwdLayout = (RelativeLayout) findViewById(R.id.loginPwdUpdate);
        tradePwdLayout = (RelativeLayout) findViewById(R.id.tradepwdUpdate);
        forgetTradePwdLayout = (RelativeLayout) findViewById(R.id.forgetTradepwd);
        loginPwdLayout.setOnClickListener(menuClickListener);
        tradePwdLayout.setOnClickListener(menuClickListener);
        forgetTradePwdLayout.setOnClickListener(menuClickListener);
        checkPwdExists();
    }

    /**
     * Branches on the clicked view's ID. Each row opens a different activity, and only the login
     * row has a precondition.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.loginPwdUpdate) {
                if (loginType == null || "".equals(loginType)) {
                    ToastTool.showToast("此登录方式不支持修改密码");
                } else {
                    moveNextActivity(PwUpdateActivity.class, null);
                }
            } else if (id == R.id.tradepwdUpdate) {
                // The trade password screen receives a context built with -1 and index 2, while
                // the other two rows pass no context.
                ActivityRequestContext activityRequestContext = new ActivityRequestContext(
                        -1);
                activityRequestContext.setIndex(2);
                moveNextActivity(TradePwdSetResetActivity.class,
                        activityRequestContext);
            } else if (id == R.id.forgetTradepwd) {
                moveNextActivity(FundFindPwdActivity.class, null);
            }
        }
    };

    /**
     * 检测交易密码是否存在
     */
    private void checkPwdExists() {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("usertoken", UserManager
                .getUserToken()));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        // Only a usertoken is sent. updateViewData acts on the reply only when its action is
        // isexsitpwd.
        requestContext.setType(8);
        requestContext.setRequestID(251);
        requestContext.setKeyValueDatas(keyValueDatas);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void updateViewData(int requestId, String content) {
        super.updateViewData(requestId, content);
        if (requestId == 251) {
            FundBaseResponse baseResponse = JsonResolver.parseObject(
                    content, FundBaseResponse.class);
            // A reply that fails to parse is ignored, so the rows keep whatever visibility they
            // already have.
            if (baseResponse == null) return;
            if (baseResponse.getAction().equals("isexsitpwd")) {
                // A result of 1 shows both trade password rows, and any other value, such as 0,
                // hides them. The change and recovery screens are therefore reachable only when
                // the server reports 1.
                if (baseResponse.getResult() == 1) {
                    // 交易密码存在
                    tradePwdLayout.setVisibility(View.VISIBLE);
                    forgetTradePwdLayout.setVisibility(View.VISIBLE);
                } else {
                    //交易密码不存在
                    tradePwdLayout.setVisibility(View.GONE);
                    forgetTradePwdLayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
