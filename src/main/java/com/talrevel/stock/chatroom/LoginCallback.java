/*
 * Receives the outcome of the SDK login started by NimLoginService.loginIm. Each outcome first
 * removes the service's pending what-0 message, which cancels the five-second timeout login.
 * Success stores the account and token, broadcasts nim_login and stops the service; failure or
 * exception repeats the login with the same pair after 500 ms. The fields are package-visible so
 * the retry runnables can read them.
 */
package com.talrevel.stock.chatroom;

import android.content.Intent;
import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.chatroom2.ChatUserSession;
import app.session.SessionStore;

class LoginCallback implements RequestCallback<LoginInfo> {


    final String account;
    final String token;
    final NimLoginService service;

    LoginCallback(NimLoginService service, String account, String token) {
        this.service = service;
        this.account = account;
        this.token = token;
    }


    @Override
    public void onSuccess(LoginInfo param) {
        // Must run before stopSelf so the timeout message cannot start another login afterwards.
        service.handler.removeMessages(0);
        Log.d("NimLoginService", "登录IM:onSuccess");
        ChatUserSession.setToken(account);
        SessionStore.setAccount(account);
        SessionStore.setToken(token);

        service.sendBroadcast(new Intent("nim_login"));
        service.stopSelf();
    }

    @Override
    public void onFailed(int code) {
        service.handler.removeMessages(0);
        Log.d("NimLoginService", "登录IM:onFailed\nCode = " + code);
        // No counter limits these retries; they continue until a success or until the handler is
        // cleared.
        service.handler.postDelayed(new RetryLoginOnFailed(this), 500);
    }

    @Override
    public void onException(Throwable exception) {
        service.handler.removeMessages(0);
        Log.d("NimLoginService", "登录IM:onException\nexception = " + exception.getMessage());
        service.handler.postDelayed(new RetryLoginOnException(this), 500);
    }
}
