// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// the WeChat handler that a WXCallbackActivity forwards responses to.
package com.umeng.socialize.handler;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public interface UmengWXHandler {
    IWXAPIEventHandler getWXEventHandler();
}
