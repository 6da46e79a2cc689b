// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// the activity WeChat calls back. With no Umeng share service there is no WeChat handler
// (mWxHandler stays null); the subclass handles WeChat's requests and responses.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.handler.UmengWXHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    protected UmengWXHandler mWxHandler;

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
