/*
 * Answers the treasure module's queries about the host app by reading its singletons: login state
 * and token from UserSession, skin mode from MyApplication and a formatted device ID from
 * DeviceInfo.
 */
package com.talrevel.stock.router;

import treasure.TreasureInfo;

import android.content.Context;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.ChannelConfig;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserSession;

import util3.StringUtils2;

public class TreasureInfoImpl implements TreasureInfo {

    private Context context;

    public TreasureInfoImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /**
     * The reported version name is the channel name from ChannelConfig, looked up with the
     * constructor's context.
     */
    @Override
    public String getVersionName() {
        String versionName = ChannelConfig.getChannelName(context);
        return versionName;
    }

    @Override
    public int getSkinMode() {
        return MyApplication.SKIN_MODE;
    }

    /**
     * The raw IMEI is passed through StringUtils2.formatDeviceId before it is returned.
     */
    @Override
    public String getDeviceId() {
        String deviceId = StringUtils2.formatDeviceId(DeviceInfo.imei);
        return deviceId;
    }

    @Override
    public String getUserToken() {
        return UserSession.getUserToken();
    }
}
