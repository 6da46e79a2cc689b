/*
 * Drives a password and account-closing settings screen: it shows login or trade password rows,
 * opens the matching set, change or reset screens, and decides what tapping the logout row does.
 * onCreate hides rows depending on whether FundAccountManageActivity is open in AppManager, then
 * asks request 1009 whether the trade rows should show. Each onResume refreshes the logout status
 * (1014) and the asset figures (877) and calls AppNavigator.openUserSetting with 67.
 * updateViewData handles results for 251 and 67. The logout click reads the shared fields
 * assetInfo and logoutCode at click time, so it always acts on the latest responses rather than on
 * values captured earlier.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import json2.ResponseParser;
import json2.PersonDataParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevel.stock.R;
import com.talrevel.stock.accountmanage.FundAccountManageActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BaseResponse;
import com.talrevel.stock.data.entity.FundAssetNewHomeResponse;
import com.talrevel.stock.data.entity.FundBaseResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PersonData;
import com.talrevel.stock.data.entity.kotlinData.UserInfo;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.fund.activity.LogOutActivity;
import com.talrevel.stock.fund.activity.LogOutFinishActivity;
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode;
import com.teldavan.library.data.model.ResultBean;

import app.ui2.AppLog;
import app.network.RxHttp;
import app.request2.ApiStringCallback;
import app.ui.dialog.ConsentDialog;
import codec.ParamEncoder;
import util3.AppManager;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class PwdManagerActivity extends SystemBasicSubActivity {

    private RelativeLayout loginPwdLayout;
    private RelativeLayout tradePwdLayout;
    private RelativeLayout forgetTradePwdLayout;
    private RelativeLayout logoutLayout;

    private TextView loginPwdStateText;
    private String userPhone;
    /**
     * Starts at 1, so until a request 67 result is parsed the login row opens PwUpdateActivity
     * rather than SetLoginPwd.
     */
    private int isSetPassword = 1;
    /**
     * Set only in onCreate; both the 1009 callback and the 251 handler need it to be true before
     * they show the trade password rows.
     */
    private boolean hasTradeAccount = false;
    /**
     * -1 matches neither branch of the logout click, so tapping logout does nothing until a 1014
     * response stores 0 or 1.
     */
    private int logoutCode = -1;
    /**
     * Stays null until a 877 response parses; the logout click treats null as having no assets.
     */
    private FundAssetNewHomeResponse assetInfo;
    /**
     * Set once updateViewData has parsed a request 67 response and installed its logout listener.
     */
    private boolean personDataLoaded = false;

    /**
     * Sends request 877 with the token and SortBy "0", then parses the raw string with Gson. The
     * TypeToken subclass keeps the generic ResultBean<FundAssetNewHomeResponse> type, which a
     * plain class literal would lose to erasure.
     */
    private void loadAssetInfo() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        keyValueDatas.add(new KeyValueData("SortBy", "0"));

        mDisposables.add(RxHttp.requestGeneric(false, false, false, true, false,
                877, keyValueDatas, null,
                new ApiStringCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A null body keeps whatever assetInfo held before, so an earlier result
                        // still governs the logout click.
                        if (data == null)
                            return;
                        AppLog.logDebugTagged("test", data);
                        Gson gson = new Gson();//创建解析对象
                        ResultBean<FundAssetNewHomeResponse> syncAppBeanFromJsonStr = gson.fromJson(data, new TypeToken<ResultBean<FundAssetNewHomeResponse>>() {
                        }.getType());

                        assetInfo = syncAppBeanFromJsonStr.data();


                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }));


    }

    /**
     * Shows both trade rows only when the server answers true and hasTradeAccount is set; any
     * other combination hides both. onCreate sets hasTradeAccount before calling this.
     */
    private void checkTradePwdVisibility() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));

        mDisposables.add(RxHttp.requestGeneric(false, false, false, true, false,
                1009, keyValueDatas, null,
                new ApiStringCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {

                        if (response.getData() && hasTradeAccount) {
                            tradePwdLayout.setVisibility(View.VISIBLE);
                            forgetTradePwdLayout.setVisibility(View.VISIBLE);
                        } else {
                            tradePwdLayout.setVisibility(View.GONE);
                            forgetTradePwdLayout.setVisibility(View.GONE);
                        }

                    }
                }));
    }

    /**
     * Stores only the response code. Because onResume calls this, returning from the logout
     * screens refreshes the code before the next tap.
     */
    private void loadLogoutCheck() {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));

        mDisposables.add(RxHttp.requestGeneric(false, false, false, true, false,
                1014, keyValueDatas, null,
                new ApiStringCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        logoutCode = response.getCode();
                    }
                }));
    }

    /**
     * A dialog with a single acknowledge button, shown instead of the logout flow when the account
     * still holds assets. setContentLink styles a sub-phrase of the content text.
     */
    private void showAssetsDialog() {
        CustomDialogWithBuilderMode.Builder builder = new CustomDialogWithBuilderMode.Builder(this)
                .setTitleBold()
                .setTitle("温馨提示", 18, R.color.NC1)
                .setTitleMargins(0, 20, 0, 0)
                .setContentBackground(true, R.drawable.shape_white_dialog_bg)
                .setContent("您的账号内有资产份额或者有在途资产，暂时不能销户，请您卖掉您的份额并等到资金已经全部到账到您的银行卡以后再申请销户。")
                .setOkButton("我知道了")
                .setOkButtonStyle(16,
                        R.color.NC9, R.color.NC13, -1, 2)
                .setContentTextStyle(R.color.NC1, 14)
                .setContentLink(true, "请您卖掉您的份额并等到资金已经全部到账到您的银行卡以后", 1, "");

        builder.showDialog();
    }

    /**
     * A consent dialog loads the page from data.getLogoutUrl() and needs its checkbox ticked
     * before the user can go on. Confirming opens LogOutActivity with the user's phone, and
     * cancelling only dismisses the dialog.
     */
    private void showLogoutNotice(PersonData data) {

        final ConsentDialog dialog = ConsentDialog.newInstance("", "\n帐号注销须知", data.getLogoutUrl(), "继续操作", false);
        dialog.setCancelableFlag(true);
        dialog.showIn(this);
        dialog.setButtons("申请注销", "取消注销");
        dialog.setCheckRequired(true);
        dialog.setListener(new ConsentDialog.ConsentListener() {
            @Override
            public void OkClick() {
                ActivityRequestContext context = new ActivityRequestContext();
                String phone = data.getPhoneNum();
                // A phone string containing "*" is treated as masked, and the full number is taken
                // from getMcrpt() through ParamEncoder.decode instead.
                if (phone.contains("*")) {
                    phone = ParamEncoder.decode(data.getMcrpt());
                }
                context.setUserPhone(phone);
                moveNextActivity(LogOutActivity.class, context);
            }

            @Override
            public void cancelClick() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        translatedStatusBar();
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleRefreshBtn.setVisibility(View.GONE);
        loginPwdLayout = (RelativeLayout) findViewById(R.id.loginPwdUpdate);
        tradePwdLayout = (RelativeLayout) findViewById(R.id.tradepwdUpdate);
        forgetTradePwdLayout = (RelativeLayout) findViewById(R.id.forgetTradepwd);
        logoutLayout = (RelativeLayout) findViewById(R.id.logoutLayout);
        loginPwdStateText = findViewById(R.id.loginPwdState);
        loginPwdLayout.setOnClickListener(menuClickListener);
        tradePwdLayout.setOnClickListener(menuClickListener);
        forgetTradePwdLayout.setOnClickListener(menuClickListener);

        // The logout row stays visible only when the caller passed a non-empty title. With the
        // default title it is hidden.
        if (initRequest != null && !StringUtils2.isEmpty(initRequest.getTitle())) {
            titleNameView.setText(initRequest.getTitle());
        } else {
            titleNameView.setText("密码管理");
            logoutLayout.setVisibility(View.GONE);
        }

        // If FundAccountManageActivity is in the stack, the login row is hidden and the trade rows
        // are left for checkTradePwdVisibility to decide. Otherwise the trade rows are hidden
        // here. The 1009 callback or a 251 result can still show them again.
        boolean hasTrade = AppManager.getInstance().hasActivity(FundAccountManageActivity.class);
        if (hasTrade) {
            hasTradeAccount = true;
            loginPwdLayout.setVisibility(View.GONE);
        } else {
            tradePwdLayout.setVisibility(View.GONE);
            forgetTradePwdLayout.setVisibility(View.GONE);
        }
        checkTradePwdVisibility();
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));

        // Request 67 sent directly from here installs an early logout listener that opens the
        // logout web page and sets the login label from the same response when tapped.
        mDisposables.add(RxHttp.requestGeneric(false, false, false, true, false,
                67, keyValueDatas, null,
                new ApiStringCallback<BaseResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> response) {
                        // Once updateViewData has handled a request 67 result, its listener is kept
                        // and this one is not set.
                        if (personDataLoaded)
                            return;
                        logoutLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppNavigator.openWebWithTitle(response.getData().getLogoutUrl(), "注销帐号");
                                if (response.getData().isSetPassword() == 0) {
                                    loginPwdStateText.setText("设置登录密码");
                                } else {
                                    loginPwdStateText.setText("修改登录密码");
                                }
                            }
                        });
                    }
                }));

    }

    /**
     * Refreshes logout status and assets each time the screen returns to the front, so the logout
     * click sees current values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLogoutCheck();
        AppNavigator.openUserSetting(67, UserSession.getUserId(), false);
        loadAssetInfo();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.pwdmanager);
    }

    @Override
    protected void refreshData() {

    }


    /**
     * Request 251 handles only the action "isexsitpwd". A result of 1 together with
     * hasTradeAccount shows the trade rows, and anything else hides them. Request 67 parses
     * PersonData and replaces the logout listener.
     */
    @Override
    protected void updateViewData(int requestID, String jsonString) {
        super.updateViewData(requestID, jsonString);
        if (requestID == 251) {

            FundBaseResponse response = ResponseParser.parseFundBaseResponse(jsonString);
            if (response == null)
                return;

            if (response.getAction().equals("isexsitpwd")) {
                if (response.getResult() == 1 && hasTradeAccount) {
                    tradePwdLayout.setVisibility(View.VISIBLE);
                    forgetTradePwdLayout.setVisibility(View.VISIBLE);
                } else {
                    tradePwdLayout.setVisibility(View.GONE);
                    forgetTradePwdLayout.setVisibility(View.GONE);
                }
            }
        } else if (requestID == 67) {
            PersonData data = PersonDataParser.parsePersonData(jsonString);
            if (data == null)
                return;

            // Set before the listener below is installed, so a later onCreate 67 callback returns
            // early instead of replacing it.
            personDataLoaded = true;
            isSetPassword = data.getIsSetPassword();
            userPhone = data.getPhoneNum();

            // 0 means no login password yet, so the label reads as "set". Any other value,
            // including the default 1, reads as "change".
            if (isSetPassword == 0) {
                loginPwdStateText.setText("设置登录密码");
            } else {
                loginPwdStateText.setText("修改登录密码");
            }


            // The assets string is parsed as a double at click time. For example, "12.5" shows the
            // assets dialog, while "0" or an empty value falls through to logoutCode. There, 0
            // opens the notice and 1 opens LogOutFinishActivity.
            logoutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //有资产时弹窗提示，否则按注销状态处理
                    if (assetInfo != null && !StringUtils2.isEmpty(assetInfo.getAssets()) && Double.parseDouble(assetInfo.getAssets()) > 0) {
                        showAssetsDialog();
                    } else {
                        if (logoutCode == 0) {
                            showLogoutNotice(data);
                        } else if (logoutCode == 1) {
                            moveNextActivity(LogOutFinishActivity.class, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * One listener shared by the three password rows, branching on the clicked view's id.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.loginPwdUpdate) {

                // With no login password set, SetLoginPwd receives the phone saved from the 67
                // result. Otherwise PwUpdateActivity opens with no context.
                if (isSetPassword == 0) {
                    ActivityRequestContext context = new ActivityRequestContext();
                    context.setUserPhone(userPhone);
                    moveNextActivity(SetLoginPwd.class, context);
                } else {
                    moveNextActivity(PwUpdateActivity.class, null);
                }

            } else if (id == R.id.tradepwdUpdate) {
                ActivityRequestContext context = new ActivityRequestContext(-1);
                context.setIndex(2);
                moveNextActivity(TradePwdSetResetActivity.class, context);
            } else if (id == R.id.forgetTradepwd) {
                moveNextActivity(ForgetTradePwdActivity.class, null);
            }
        }
    };

}
