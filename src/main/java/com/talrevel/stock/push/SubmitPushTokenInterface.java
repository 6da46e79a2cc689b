package com.talrevel.stock.push;

/**
 * Hands a push channel's device token to the app (pushType: the channel).
 */
public interface SubmitPushTokenInterface {
    void submitToken(int pushType, String token);
}
