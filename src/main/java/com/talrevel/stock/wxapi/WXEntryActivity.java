/*
 * Receives WeChat SDK callbacks: the IWXAPI handles each incoming intent and calls onReq or onResp
 * on this activity, which then closes. A successful login returns its auth code to the app through
 * a broadcast limited to this package, and a denied authorization shows a toast. Results of other
 * commands, apart from an auth-denied code, are passed on to the mWxHandler inherited from the
 * superclass.
 */
package com.talrevel.stock.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.talrevel.stock.tool.ToastTool;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    private final String appId = "YOUR_WX_APP_ID";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument false turns off the SDK's signature check; handleIntent then
        // dispatches the launching intent to onReq or onResp.
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it, then dispatches it, for when this
        // activity receives a new callback without being recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastTool.showNewToast("授权失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A cancelled login is dropped silently; cancelled results of other commands go to
                // the handler.
                if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
                    forwardToWxHandler(baseResp);
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp loginResp = (SendAuth.Resp) baseResp;
                    String wxCode = loginResp.code;
                    // Receivers of the wx_login action read the code from the wxCode extra, and
                    // setPackage limits delivery to this app.
                    Intent intent = new Intent();
                    intent.putExtra("wxCode", wxCode);
                    intent.setAction("wx_login");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                } else {
                    if (mWxHandler != null) {
                        try {
                            mWxHandler.getWXEventHandler().onResp(baseResp);
                        } catch (Exception e) {
                            SLog.error(e);
                        }
                    }
                }
                break;
            default:
                if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
                    forwardToWxHandler(baseResp);
                }
                break;
        }
        // Every response ends the activity, whatever its code.
        finish();
    }

    private void forwardToWxHandler(BaseResp baseResp) {
        if (mWxHandler != null) {
            try {
                mWxHandler.getWXEventHandler().onResp(baseResp);
            } catch (Exception e) {
                SLog.error(e);
            }
        }
    }


}
