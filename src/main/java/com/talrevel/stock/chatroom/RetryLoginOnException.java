/*
 * Posted 500 ms after a login exception; runs loginIm again on the callback's service with its
 * account and token.
 */
package com.talrevel.stock.chatroom;

class RetryLoginOnException implements Runnable {

    final LoginCallback loginCallback;

    RetryLoginOnException(LoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void run() {
        loginCallback.service.loginIm(loginCallback.account, loginCallback.token);
    }
}
