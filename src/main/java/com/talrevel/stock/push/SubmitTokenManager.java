/*
 * Chooses the push token, records it in DeviceInfo.userId, and then submitToken asks AppNavigator
 * to request initial data. getToken compares a supplied token with the JPush registration id.
 */
package com.talrevel.stock.push;

import cn.jpush.android.api.JPushInterface;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;

import util3.StringUtils2;

public class SubmitTokenManager implements SubmitPushTokenInterface {
    private static SubmitTokenManager instance = null;

    private SubmitTokenManager(){
        instance =  this;
    }

    public static SubmitTokenManager getInstance(){
        if ( null == instance){
            new SubmitTokenManager();
        }
        return instance;
    }

    /**
     * Returns the supplied token only when it is non-empty and differs from the JPush id;
     * otherwise returns the JPush id. Example: token "abc" with JPush id "xyz" sets userId to
     * "abc" and returns it. An empty token with an empty JPush id leaves userId unchanged.
     */
    public String getToken(int pushType, String token) {
        String nToken = "";

        String jToken = JPushInterface.getRegistrationID(MyApplication.getInstance());
        if (StringUtils2.isEmpty(token)) {
            if (!StringUtils2.isEmpty(jToken)) {
                nToken = jToken;
                DeviceInfo.userId = nToken;
            }

        } else {
            nToken = token;
            if (nToken.equals(jToken)) {
                DeviceInfo.userId = nToken;
            } else {
                DeviceInfo.userId = nToken;
                return nToken;
            }
        }

        return jToken;
    }


    @Override
    public void submitToken(int pushType, String token) {
        // The returned token is discarded; only the userId update is kept, and it happens before
        // the init data request.
        getToken(pushType, token);
        AppNavigator.requestInitData();
    }
}
